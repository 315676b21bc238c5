package com.newland.newpaysdk;

/**
 * Result of an NldPaySDK request: the answer, or an error code with its message.
 */
public interface OnResultListener<T> {
    void onSuccess(T result);

    void onFailure(int errorCode, String errorMessage);
}
