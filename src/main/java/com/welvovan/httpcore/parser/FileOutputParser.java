/*
 * Streams an OkHttp response body into a file under a set directory and returns the file's
 * absolute path. The constructor stores the file name, directory and Handler, and parse does the
 * copying. After each chunk it posts the running byte count and the total to the Handler. Both
 * streams are closed in the finally block whether the copy succeeds or not.
 */
package com.welvovan.httpcore.parser;

import android.os.Handler;

import com.squareup.okhttp.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 返回文件地址
 * 
 * @ClassName: FileOutputParser
 */
final public class FileOutputParser implements IResponseParser<String> {
    private Handler mHandler;

    /**
     * 文件输出目录
     */
    private String destDir;
    /**
     * 文件名
     */
    private String filename;

    public FileOutputParser(String filename, String destDir, Handler handler) {
        this.destDir = destDir;
        this.filename = filename;
        this.mHandler = handler;
    }

    /**
     * Writes the body to destDir/filename and returns the absolute path, or null if the directory
     * can't be made. A failed read or write is thrown, so the download fails.
     */
    @Override
    public String parse(Response response) throws Exception {
        FileOutputStream fos = null;
        InputStream is = null;
        File file = null;

        // Each read posts one message. A 10,000-byte body gives at least five messages, or more if
        // reads return fewer than 2048 bytes.
        byte[] buf = new byte[1024 * 2];
        int len = 0;
        long progress = 0L;
        try {
            is = response.body().byteStream();
            // OkHttp reports -1 when the length is unknown, and that value is passed on unchanged
            // as the total.
            long total = response.body().contentLength();

            File dir = new File(destDir);
            // exists() short-circuits, so mkdirs() runs only when the directory is absent.
            if (dir.exists() || dir.mkdirs()) {
                file = new File(dir, filename);
                // FileOutputStream truncates any existing file with the same name.
                fos = new FileOutputStream(file);
            } else {
                return null;
            }

            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
                progress += len;
                // 3: progress message carrying {transferred, total}
                mHandler.sendMessage(mHandler.obtainMessage(
                        3, new long[] { progress, total }));
            }
            fos.flush();

            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            // The exception is printed and then rethrown, so the caller still sees the failure,
            // and the finally block still closes the streams.
            throw e;
        } finally {
            // Each close has its own catch, so a failed close of the file does not skip closing
            // the input stream.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
