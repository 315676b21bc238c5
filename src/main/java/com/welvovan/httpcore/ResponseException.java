package com.welvovan.httpcore;

/**
 * A failed request: the HTTP status (or -1 for a network error) and its message.
 */
public class ResponseException extends Exception {
    private final int errCode;

    public ResponseException(int errCode, String message) {
        super(message);
        this.errCode = errCode;
    }

    public int getErrCode() {
        return errCode;
    }
}
