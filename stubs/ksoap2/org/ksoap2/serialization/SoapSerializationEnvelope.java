/*
 * Stand-in for the ksoap2 SOAP client library, which no package registry reachable here serves.
 * Writes the SOAP 1.1 request for the outgoing SoapObject and reads the reply with the
 * platform's XML parser: getResponse() is the first child of the reply's response element.
 */
package org.ksoap2.serialization;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.ksoap2.SoapEnvelope;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SoapSerializationEnvelope extends SoapEnvelope {

	public boolean dotNet;
	private SoapObject bodyOut;
	private Object response;

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	public void setOutputSoapObject(SoapObject soapObject) {
		bodyOut = soapObject;
	}

	public Object getResponse() {
		return response;
	}

	/** The request document; .NET services expect the parameters in the method's namespace. */
	public String createRequest() {
		String prefix = dotNet ? "n0:" : "";
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		xml.append("<v:Envelope xmlns:v=\"").append(ENV).append("\"><v:Body>");
		xml.append("<n0:").append(bodyOut.getName()).append(" xmlns:n0=\"")
				.append(escape(bodyOut.getNamespace())).append("\">");
		for (int i = 0; i < bodyOut.getPropertyCount(); i++) {
			String name = prefix + bodyOut.getPropertyName(i);
			xml.append('<').append(name).append('>').append(escape(String.valueOf(bodyOut.getProperty(i))))
					.append("</").append(name).append('>');
		}
		xml.append("</n0:").append(bodyOut.getName()).append("></v:Body></v:Envelope>");
		return xml.toString();
	}

	/** Reads a reply: Body -> response element -> its first child becomes the response. */
	public void parseResponse(InputStream in) throws IOException {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			Document document = factory.newDocumentBuilder().parse(in);
			Element body = firstChild((Element) document.getElementsByTagNameNS(ENV, "Body").item(0));
			if (body == null) {
				throw new IOException("SOAP reply has an empty body");
			}
			if (body.getLocalName().equals("Fault")) {
				throw new IOException("SOAP fault: " + body.getTextContent());
			}
			Element result = firstChild(body);
			response = result == null ? null : read(result);
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			throw new IOException("Unreadable SOAP reply", e);
		}
	}

	// An element with child elements is a SoapObject, one with only text is that text, and an
	// empty element is a SoapObject with no properties.
	private static Object read(Element element) {
		Element child = firstChild(element);
		if (child == null && element.getTextContent().length() != 0) {
			return element.getTextContent();
		}
		SoapObject object = new SoapObject(element.getNamespaceURI(), element.getLocalName());
		for (; child != null; child = nextSibling(child)) {
			object.addProperty(child.getLocalName(), read(child));
		}
		return object;
	}

	private static Element firstChild(Element parent) {
		return parent == null ? null : element(parent.getFirstChild());
	}

	private static Element nextSibling(Element element) {
		return element(element.getNextSibling());
	}

	private static Element element(Node node) {
		while (node != null && node.getNodeType() != Node.ELEMENT_NODE) {
			node = node.getNextSibling();
		}
		return (Element) node;
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
