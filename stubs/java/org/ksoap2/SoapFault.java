// Stand-in for ksoap2-android's SoapFault: a SOAP Fault found in a response body.
package org.ksoap2;

import java.io.IOException;

public class SoapFault extends IOException {
    public SoapFault(String message) {
        super(message);
    }
}
