// Stand-in for ksoap2-android's SoapSerializationEnvelope: writes bodyOut (a SoapObject whose
// properties are sent as text) into a SOAP 1.1/1.2 envelope, and reads the answer's Body: a Fault
// becomes a SoapFault, anything else a tree of SoapObject (elements with children) and
// SoapPrimitive (text-only elements). With dotNet the properties are written in the method's
// namespace, otherwise unqualified.
package org.ksoap2.serialization;

import android.util.Xml;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;

public class SoapSerializationEnvelope extends SoapEnvelope {
    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    /** The first property of the response element; null if nothing was received. */
    public Object getResponse() throws SoapFault {
        if (bodyIn instanceof SoapFault) {
            throw (SoapFault) bodyIn;
        }
        // When the response element has several properties this stub answers only the first,
        // unlike ksoap2-android, which answers a Vector of all of them; with one property both
        // answer it, and with none both answer null.
        if (bodyIn instanceof SoapObject && !((SoapObject) bodyIn).values.isEmpty()) {
            return ((SoapObject) bodyIn).values.get(0);
        }
        return null;
    }

    /**
     * This stub's write builds the whole request as one string, unlike ksoap2-android, whose write
     * takes an XmlSerializer and writes the envelope through it.
     */
    @Override
    public String write() {
        String env = version == VER12 ? ENV12 : ENV11;
        SoapObject call = (SoapObject) bodyOut;
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
                .append("<v:Envelope xmlns:v=\"").append(env).append("\"><v:Body>");
        String tag = dotNet ? call.name : "n0:" + call.name;
        xml.append('<').append(tag).append(dotNet ? " xmlns=\"" : " xmlns:n0=\"")
                .append(escape(call.namespace)).append("\">");
        for (int i = 0; i < call.names.size(); i++) {
            Object value = call.values.get(i);
            xml.append('<').append(call.names.get(i)).append('>')
                    .append(value == null ? "" : escape(value.toString()))
                    .append("</").append(call.names.get(i)).append('>');
        }
        xml.append("</").append(tag).append("></v:Body></v:Envelope>");
        return xml.toString();
    }

    @Override
    public void parse(InputStream in) throws IOException, XmlPullParserException {
        XmlPullParser parser = Xml.newPullParser();
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
        parser.setInput(in, null);
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            if (parser.getEventType() == XmlPullParser.START_TAG && "Body".equals(parser.getName())) {
                while (parser.next() != XmlPullParser.START_TAG) {
                    if (parser.getEventType() == XmlPullParser.END_TAG) {
                        return; // empty Body
                    }
                }
                Object body = read(parser);
                bodyIn = "Fault".equals(parser.getName()) ? new SoapFault(faultText(body)) : body;
                return;
            }
        }
    }

    /** Reads the element at the parser's START_TAG up to its END_TAG. */
    private static Object read(XmlPullParser parser) throws IOException, XmlPullParserException {
        String namespace = parser.getNamespace();
        String name = parser.getName();
        SoapObject complex = null;
        StringBuilder text = new StringBuilder();
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() == XmlPullParser.START_TAG) {
                if (complex == null) {
                    complex = new SoapObject(namespace, name);
                }
                String childName = parser.getName();
                complex.addProperty(childName, read(parser));
            } else if (parser.getEventType() == XmlPullParser.TEXT) {
                text.append(parser.getText());
            }
        }
        return complex != null ? complex : new SoapPrimitive(text.toString());
    }

    /** faultstring (SOAP 1.1) or Reason/Text (SOAP 1.2). */
    private static String faultText(Object fault) {
        if (fault instanceof SoapObject) {
            SoapObject f = (SoapObject) fault;
            for (int i = 0; i < f.names.size(); i++) {
                Object v = f.values.get(i);
                if ("faultstring".equals(f.names.get(i))) {
                    return v.toString();
                }
                if ("Reason".equals(f.names.get(i)) && v instanceof SoapObject
                        && !((SoapObject) v).values.isEmpty()) {
                    return ((SoapObject) v).values.get(0).toString();
                }
            }
        }
        return String.valueOf(fault);
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
