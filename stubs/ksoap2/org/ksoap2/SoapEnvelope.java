/*
 * Stand-in for the ksoap2 SOAP client library, which no package registry reachable here serves.
 * Written from the app's callers only: the SOAP version constant and the envelope's version.
 */
package org.ksoap2;

public class SoapEnvelope {

	public static final int VER11 = 110;

	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	public int version;

	public SoapEnvelope(int version) {
		this.version = version;
	}
}
