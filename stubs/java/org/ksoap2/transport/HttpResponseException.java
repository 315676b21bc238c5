// Stand-in for ksoap2-android's HttpResponseException: an HTTP status that carries no SOAP answer.
package org.ksoap2.transport;

import java.io.IOException;

public class HttpResponseException extends IOException {
    public HttpResponseException(String message) {
        super(message);
    }
}
