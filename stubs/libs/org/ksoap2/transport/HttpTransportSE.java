// Stand-in for ksoap2's org.ksoap2.transport.HttpTransportSE: POSTs the SOAP 1.2 envelope over
// HttpURLConnection and returns the reply's headers.
package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.ksoap2.HeaderProperty;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class HttpTransportSE {
    private final String url;
    private final int timeout;

    public HttpTransportSE(String url, int timeout) { this.url = url; this.timeout = timeout; }

    /**
     * soapAction is never sent in this stub; ksoap2 sends it as a SOAPAction header, but only for
     * envelopes other than SOAP 1.2.
     */
    public List<HeaderProperty> call(String soapAction, SoapSerializationEnvelope envelope, List<HeaderProperty> headers)
            throws IOException {
        byte[] body = envelope.write().getBytes("UTF-8");
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try {
            c.setConnectTimeout(timeout);
            c.setReadTimeout(timeout);
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/soap+xml;charset=utf-8");
            if (headers != null) for (HeaderProperty h : headers) c.setRequestProperty(h.getKey(), h.getValue());
            c.setFixedLengthStreamingMode(body.length);
            OutputStream os = c.getOutputStream();
            os.write(body);
            os.close();
            int code = c.getResponseCode();
            List<HeaderProperty> reply = new ArrayList<>();
            for (Map.Entry<String, List<String>> e : c.getHeaderFields().entrySet())
                for (String v : e.getValue()) reply.add(new HeaderProperty(e.getKey(), v));
            InputStream in = code >= 400 ? c.getErrorStream() : c.getInputStream();
            if (in == null) throw new IOException("HTTP " + code);
            try { envelope.parse(in); } finally { in.close(); }
            return reply;
        } finally {
            c.disconnect();
        }
    }
}
