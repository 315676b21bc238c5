package com.welvovan.httpcore;

/**
 * Callback that ResultCallback fills: the parsed body, a failure with its code, or transfer progress.
 */
public interface IResultCallback<T> {
    void onResponse(T response);

    void onFailure(int errCode, String errMsg);

    void onProgress(long currentBytes, long contentLength);
}
