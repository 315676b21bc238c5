package com.welvovan.httpcore;

/**
 * Listener of RequestManager.get/post: the parsed answer or the failure code and message.
 */
public interface OnResponseListener<T> {
    void onSuccess(T result);

    void onFailure(int errCode, String errMsg);
}
