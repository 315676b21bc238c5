package com.welvovan.httpcore;

/**
 * Listener of RequestManager.uploadFiles/downFile: the answer text (or file path), progress, failure.
 */
public interface OnFileResponseListener {
    void onSuccess(String result);

    void onProgress(long currentBytes, long contentLength);

    void onFailure(int errCode, String errMsg);
}
