/*
 * Stand-in for the ksoap2 library (no registry serves it): the SOAP 1.1 envelope, with the members
 * the app calls.
 */
package org.ksoap2;

/**
 * The version is ignored here; ksoap2 picks its envelope namespaces by it.
 */
public class SoapEnvelope {
	public static final int VER11 = 110;
	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	/** The parsed body of the reply: a SoapObject for its first element. */
	public Object bodyIn;
	/** The request object written into the body. */
	public Object bodyOut;

	public SoapEnvelope(int version) {
	}

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = soapObject;
	}
}
