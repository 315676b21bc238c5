package com.newland.newpaysdk.exceptions;

/**
 * Thrown for SDK misuse: no init, no key, or a request parameter in the wrong format.
 */
public class NewPayRuntimeException extends RuntimeException {
    public NewPayRuntimeException(String message) {
        super(message);
    }
}
