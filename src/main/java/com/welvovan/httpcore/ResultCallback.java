/*
 * Bridges OkHttp callbacks to listener-style callbacks on the Android main thread. OkHttp calls
 * onResponse(Response) or onFailure(Request, IOException) on a background thread. The response is
 * parsed there, and the outcome is posted as a SUCCESSFUL, FAILED or PROGRESS message to a
 * ResultHandler bound to the main looper. The handler then calls the subclass's onResponse(T),
 * onFailure(int, String) or onProgress. getHandler exposes the handler so parsers and requestors
 * can post progress too.
 */
package com.welvovan.httpcore;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.welvovan.httpcore.parser.FileOutputParser;
import com.welvovan.httpcore.parser.IResponseParser;
import com.welvovan.httpcore.parser.StringParser;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

public abstract class ResultCallback<T> implements IResultCallback<T>, com.squareup.okhttp.Callback {
    public static final String TAG = "ResultCallback";
    public static final int SUCCESSFUL = 1;
    public static final int FAILED = 2;
    public static final int PROGRESS = 3;
    private ResultHandler<T> mHandler;
    private IResponseParser<T> mParser;

    /**
     * The parser is required here. The other constructors supply a FileOutputParser or a
     * StringParser, whose output is cast unchecked to T.
     */
    public ResultCallback(IResponseParser<T> parser) {
        if (parser == null) {
            throw new IllegalArgumentException("Respnose Parser can't be null");
        }
        mParser = parser;
        mHandler = new ResultHandler<T>(this);
    }

    /**
     * The handler is created first because FileOutputParser receives it.
     */
    public ResultCallback(String defaultFolderPath, String defaultFileName) {
        mHandler = new ResultHandler<T>(this);
        mParser = (IResponseParser<T>) new FileOutputParser(defaultFileName, defaultFolderPath, mHandler);
    }

    public ResultCallback() {
        mHandler = new ResultHandler<T>(this);
        mParser = (IResponseParser<T>) new StringParser();
    }

    public Handler getHandler() {
        return mHandler;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        // Transport errors carry code -1, which sets them apart from HTTP status codes.
        mHandler.sendMessage(mHandler.obtainMessage(FAILED, new ResponseException(-1, "IOException:" + e.getMessage())));
    }

    @Override
    public void onResponse(Response response) {
        // Parsing runs on the OkHttp thread, so the main thread receives only the finished object.
        // A parser exception is reported as FAILED with the HTTP status, for example 200, and the
        // exception's message.
        if (response.isSuccessful()) {
            T t;
            try {
                t = mParser.parse(response);
                mHandler.sendMessage(mHandler.obtainMessage(SUCCESSFUL, t));
            } catch (Exception e) {
                mHandler.sendMessage(mHandler.obtainMessage(FAILED, new ResponseException(response.code(), e.getMessage())));
            }
        } else {
            mHandler.sendMessage(mHandler.obtainMessage(FAILED, new ResponseException(response.code(), response.message())));
            try {
                // Only unsuccessful bodies are closed here; the success branch leaves the body to
                // the parser.
                response.body().close();
            } catch (IOException e) {
                Log.d(TAG, "close body failed: " + e.getMessage());
            }
        }
    }

    @Override
    public void onProgress(long currentBytes, long contentLength) {

    }

    static class ResultHandler<T> extends Handler {
        private ResultCallback<T> mResultCallback;

        public ResultHandler(ResultCallback<T> resultCallback) {
            // Bound to the main looper whichever thread builds the callback, so handleMessage
            // always runs on the UI thread.
            super(Looper.getMainLooper());
            mResultCallback = resultCallback;
        }


        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SUCCESSFUL:
                    T result = (T) msg.obj;
                    if (mResultCallback != null) {
                        mResultCallback.onResponse(result);
                    } else {
                        Log.d(TAG, "resultcallback success is null!");
                    }
                    break;
                case FAILED:
                    ResponseException exception = (ResponseException) msg.obj;
                    if (mResultCallback != null) {
                        mResultCallback.onFailure(exception.getErrCode(), exception.getMessage());
                    } else {
                        Log.d(TAG, "resultcallback success is null!");
                    }
                    break;
                case PROGRESS:
                    // PROGRESS messages must carry a long[] holding the current bytes, then the
                    // total length.
                    long[] progress = (long[]) msg.obj;
                    if (mResultCallback != null) {
                        mResultCallback.onProgress(progress[0], progress[1]);
                    }
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    }
}
