/*
 * Copies a file or folder tree from the app's assets to external storage on a background thread
 * and reports the result on the main thread. getInstance returns one shared instance that keeps
 * the context from its first call. copyAsync starts a thread that resets copySucceeded, runs the
 * recursive copyAssets and then sends message 1 on success, or 0 with errorMessage, to a
 * main-looper handler. The handler passes the result to the listener held when the message is
 * handled, and drops it if none is set.
 */
package com.telnono.smartpos.hsjapos.util;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class AssetCopier {
    /**
     * Created lazily on the first getInstance call; contexts passed in later calls are ignored.
     */
    private static AssetCopier instance;
    private  Context context;

    // Static method to get the singleton instance
    public static AssetCopier getInstance(Context cx) {
        if (instance == null) {
            instance = new AssetCopier(cx);
        }
        return instance;
    }

    // Private constructor to prevent direct instantiation
    private AssetCopier(Context cx) {
        this.context = cx;
    }


    /**
     * Written inside copyAssets and read back after the recursion returns.
     */
    private volatile boolean copySucceeded;


    public AssetCopier copyAsync(String sourceFolder, String destFolder){
        new Thread(new Runnable() {
            @Override
            public void run() {
                copySucceeded = true;
                copyAssets(context,sourceFolder,destFolder);
                if(copySucceeded)
                    handler.obtainMessage(1).sendToTarget();
                else
                    handler.obtainMessage(0,errorMessage).sendToTarget();

            }
        }).start();

        // Returning this lets setListener be chained. When copyAsync runs on the main thread, a
        // listener set right after still receives the result, because the handler can only process
        // the message once the main thread is free.
        return this;
    }

    private  String errorMessage;

    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (listener != null) {
                if (msg.what == 1) {
                    listener.onCopySuccess();
                }
                if (msg.what == 0) {
                    // String.valueOf turns a null exception message into the text "null".
                    listener.onCopyFailure(String.valueOf(msg.obj));

                }
            }
        }
    };

    private CopyListener listener;

    public interface CopyListener {
        void onCopySuccess();

        void onCopyFailure(String message);

    }

    public void setListener(CopyListener listener) {
        this.listener = listener;
    }


    /**
     * An asset path that lists no entries is treated as a file and streamed out; otherwise it is
     * treated as a folder and each child is copied recursively. Example: source "fonts" with child
     * "a.ttf" and destination "app/fonts" copies "fonts/a.ttf" to "app/fonts/a.ttf" under the
     * external storage root.
     */
    private void copyAssets(Context context, final String sourceFolder, final String destFolder) {
        try {
            String[] assetFiles = context.getAssets().list(sourceFolder);
            // An empty asset folder also lists nothing, so it takes this branch; open then fails
            // and the copy is marked failed.
            if (assetFiles.length <= 0) {
                File targetFile =
                        new File(Environment.getExternalStorageDirectory(), destFolder);
                InputStream openTarget = context.getAssets().open(sourceFolder);
                FileOutputStream createTarget = null;
                try {
                    createTarget = new FileOutputStream(targetFile);
                    byte[] buffer = new byte[1024];
                    int readed = -1;
                    while ((readed = openTarget.read(buffer)) != -1) {
                        createTarget.write(buffer, 0, readed);
                    }
                    createTarget.flush();
                } finally {
                    try {
                        openTarget.close();
                    } finally {
                        if (createTarget != null) {
                            createTarget.close();
                        }
                    }
                }
            } else {
                File directory =
                        new File(Environment.getExternalStorageDirectory(), destFolder);
                if (!directory.exists()) {
                    directory.mkdirs();
                }
                for (String item : assetFiles) {
                    // At the asset root (empty source), the child path is the bare item name, so
                    // no leading separator is added.
                    if (!sourceFolder.equals("")) {
                        copyAssets(context, sourceFolder + File.separator + item, destFolder
                                + File.separator + item);
                    } else {
                        copyAssets(context, item, destFolder + File.separator + item);
                    }
                }
            }

            // copyAsync sets this flag before the outermost call, and any failing call clears it.


        } catch (Exception e) {
            // Each call catches its own errors, so a failed child does not stop its siblings. When
            // several fail, the last message recorded is the one reported.
            e.printStackTrace();
            errorMessage = e.getMessage();
            copySucceeded = false;
        }
    }
}
