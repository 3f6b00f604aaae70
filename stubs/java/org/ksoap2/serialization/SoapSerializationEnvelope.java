/*
 * Stand-in for the ksoap2 library (no registry serves it): writes the request body and reads the
 * reply into SoapObjects.
 */
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SoapSerializationEnvelope extends SoapEnvelope {
	public boolean dotNet;
	/**
	 * These two flags are ignored; ksoap2 omits type and id attributes by them.
	 */
	public boolean implicitTypes;
	private boolean addAdornments = true;

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	public void setAddAdornments(boolean addAdornments) {
		this.addAdornments = addAdornments;
	}

	/** The result: the first property of the reply's body element, or null when there is none. */
	public Object getResponse() {
		if (!(bodyIn instanceof SoapObject) || ((SoapObject) bodyIn).getPropertyCount() == 0) {
			return null;
		}
		return ((SoapObject) bodyIn).getProperty(0);
	}

	/** The request as a SOAP 1.1 envelope; in .NET mode the parameters take the method's namespace. */
	public String writeRequest() {
		SoapObject request = (SoapObject) bodyOut;
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
				.append("<soap:Envelope xmlns:soap=\"").append(ENV).append("\"><soap:Body>")
				.append('<').append(request.getName()).append(" xmlns=\"").append(request.getNamespace()).append("\">");
		for (int i = 0; i < request.getPropertyCount(); i++) {
			String name = request.getPropertyName(i);
			xml.append('<').append(name).append(dotNet ? "" : " xmlns=\"\"").append('>')
					.append(escape(String.valueOf(request.getProperty(i)))).append("</").append(name).append('>');
		}
		return xml.append("</").append(request.getName()).append("></soap:Body></soap:Envelope>").toString();
	}

	/** Reads the body's first element into bodyIn. */
	public void readBody(Element body) {
		for (Node node = body.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node instanceof Element) {
				bodyIn = read((Element) node);
				return;
			}
		}
	}

	private static Object read(Element element) {
		SoapObject object = new SoapObject(element.getNamespaceURI(), "anyType");
		for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node instanceof Element) {
				object.addProperty(node.getLocalName(), read((Element) node));
			}
		}
		String text = element.getTextContent();
		if (object.getPropertyCount() == 0 && text.length() > 0) {
			// A leaf is a String here; ksoap2 gives a SoapPrimitive.
			return text;
		}
		return object;
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
