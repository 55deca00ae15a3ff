// Stand-in for ksoap2's org.ksoap2.serialization.SoapSerializationEnvelope: writes the SOAP 1.2
// request from bodyOut and parses the reply's body element into bodyIn.
package org.ksoap2.serialization;

import java.io.IOException;
import java.io.InputStream;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SoapSerializationEnvelope {
    public Object bodyIn, bodyOut;
    public boolean dotNet;

    /**
     * The version argument is ignored and write always emits a SOAP 1.2 envelope, unlike ksoap2,
     * which picks the envelope namespaces from this version.
     */
    public SoapSerializationEnvelope(int version) { }

    public void setOutputSoapObject(Object soapObject) { bodyOut = soapObject; }

    public String write() {
        SoapObject o = (SoapObject) bodyOut;
        StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap12:Envelope"
                + " xmlns:soap12=\"http://www.w3.org/2003/05/soap-envelope\"><soap12:Body><");
        b.append(o.name).append(" xmlns=\"").append(esc(o.namespace)).append("\">");
        for (int i = 0; i < o.names.size(); i++) {
            String n = o.names.get(i);
            b.append('<').append(n).append('>').append(esc(String.valueOf(o.values.get(i)))).append("</").append(n).append('>');
        }
        return b.append("</").append(o.name).append("></soap12:Body></soap12:Envelope>").toString();
    }

    public void parse(InputStream in) throws IOException {
        Element e;
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            e = f.newDocumentBuilder().parse(in).getDocumentElement();
        } catch (Exception ex) {
            throw new IOException(ex);
        }
        Element body = child(e);
        while (body != null && !"Body".equals(body.getLocalName())) body = next(body);
        Element resp = body == null ? null : child(body);
        if (resp == null) throw new IOException("no SOAP body");
        // A Fault reply throws a plain IOException here, unlike ksoap2, which parses the fault
        // into a SoapFault object.
        if ("Fault".equals(resp.getLocalName())) throw new IOException("SOAP Fault: " + resp.getTextContent().trim());
        bodyIn = toObject(resp);
    }

    private static SoapObject toObject(Element e) {
        SoapObject o = new SoapObject(e.getNamespaceURI(), e.getLocalName());
        for (Element c = child(e); c != null; c = next(c)) {
            o.addProperty(c.getLocalName(), child(c) != null ? toObject(c) : c.getTextContent());
        }
        return o;
    }

    private static Element child(Node n) {
        Node c = n.getFirstChild();
        return c == null || c instanceof Element ? (Element) c : next(c);
    }

    private static Element next(Node n) {
        for (n = n.getNextSibling(); n != null; n = n.getNextSibling()) if (n instanceof Element) return (Element) n;
        return null;
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
