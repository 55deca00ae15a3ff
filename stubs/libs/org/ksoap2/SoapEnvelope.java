// Stand-in for ksoap2's org.ksoap2.SoapEnvelope: only the SOAP 1.2 version constant.
package org.ksoap2;

public class SoapEnvelope {
    public static final int VER12 = 120;
}
