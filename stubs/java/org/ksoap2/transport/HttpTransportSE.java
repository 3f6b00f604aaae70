/*
 * Stand-in for the ksoap2 library (no registry serves it): posts a SOAP 1.1 request with its
 * SOAPAction header and parses the reply; a SOAP fault or an HTTP error throws an IOException.
 */
package org.ksoap2.transport;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class HttpTransportSE {
	private final String url;
	public boolean debug;
	public String requestDump;
	public String responseDump;

	public HttpTransportSE(String url) {
		this.url = url;
	}

	public void call(String soapAction, SoapEnvelope envelope) throws IOException {
		// Only a SoapSerializationEnvelope works here, since the cast fails for any other
		// envelope; ksoap2's HttpTransportSE writes any SoapEnvelope.
		SoapSerializationEnvelope soap = (SoapSerializationEnvelope) envelope;
		byte[] request = soap.writeRequest().getBytes("UTF-8");
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setDoOutput(true);
		connection.setConnectTimeout(20000);
		connection.setReadTimeout(20000);
		connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
		connection.setRequestProperty("SOAPAction", soapAction);
		OutputStream out = connection.getOutputStream();
		out.write(request);
		out.close();
		int status = connection.getResponseCode();
		InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
		ByteArrayOutputStream reply = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; in != null && (n = in.read(buffer)) > 0;) {
			reply.write(buffer, 0, n);
		}
		connection.disconnect();
		requestDump = debug ? new String(request, "UTF-8") : null;
		responseDump = debug ? reply.toString("UTF-8") : null;

		Element body;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			Element root = factory.newDocumentBuilder()
					.parse(new ByteArrayInputStream(reply.toByteArray())).getDocumentElement();
			NodeList bodies = root.getElementsByTagNameNS(SoapEnvelope.ENV, "Body");
			body = (Element) bodies.item(0);
		} catch (Exception e) {
			throw new IOException("HTTP " + status + ": not a SOAP reply", e);
		}
		if (body == null) {
			throw new IOException("HTTP " + status + ": no SOAP body");
		}
		// A fault ends the call with a plain IOException carrying the fault's text, where ksoap2
		// reports a fault as a SoapFault with its code and string.
		NodeList faults = body.getElementsByTagNameNS(SoapEnvelope.ENV, "Fault");
		if (faults.getLength() > 0) {
			throw new IOException("SOAP fault: " + faults.item(0).getTextContent().trim());
		}
		soap.readBody(body);
	}
}
