// Stand-in for ksoap2-android's SoapEnvelope: the SOAP version and the outgoing/incoming body of one
// call, written to and read from the wire by the subclass.
package org.ksoap2;

import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;

public abstract class SoapEnvelope {
    public static final int VER11 = 110;
    public static final int VER12 = 120;
    public static final String ENV11 = "http://schemas.xmlsoap.org/soap/envelope/";
    public static final String ENV12 = "http://www.w3.org/2003/05/soap-envelope";

    public final int version;
    public Object bodyOut;
    public Object bodyIn;

    protected SoapEnvelope(int version) {
        this.version = version;
    }

    /** The request document for bodyOut. */
    public abstract String write();

    /** Reads a response document into bodyIn. */
    public abstract void parse(InputStream in) throws IOException, XmlPullParserException;
}
