/*
 * Turns an XML string into Transaction objects with a SAX handler. parse() feeds the string's
 * bytes to a namespace-aware parser that calls back into this object. startElement creates a
 * Transaction at each TRANSACTION start and clears the buffered text, and characters collects the
 * current element's text. endElement copies that text into the matching field, compared
 * case-insensitively, and adds the Transaction to the list when its TRANSACTION element closes.
 * parse returns 1 when the list holds at least one transaction and 0 otherwise, including after an
 * exception, which is printed and not rethrown.
 */
package com.renreren.activity;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ParseTransAction extends DefaultHandler {

	String tempVal;
	String data;
	String previousChunk;
	Transaction transaction;
	/**
	 * Created once and never cleared, so a second parse on the same object appends to the results
	 * of the first.
	 */
	ArrayList<Transaction> transactionList = new ArrayList<Transaction>();

	public ParseTransAction(String data) {
		this.data = data;
	}

	public byte parse() {
		InputStream is = null;
		try {
			is = new ByteArrayInputStream(data.getBytes());
			SAXParserFactory spf = SAXParserFactory.newInstance();
			if (spf != null) {
				// the handler matches on localName, which only a namespace-aware parser fills
				spf.setNamespaceAware(true);
				SAXParser sp = spf.newSAXParser();
				sp.parse(is, this);
			}
		} catch (Exception e) {
			System.out.println("Exception: " + e);
			e.printStackTrace();
		} finally {
			if (is != null)
				try {
					is.close();
				} catch (Exception ex) {
				}

		}

		// Returns 1 when at least one TRANSACTION element was closed, even if parsing failed
		// afterwards.
		if (transactionList != null && transactionList.size() > 0) {
			return 1;
		}

		return 0;
	}

	// External entities are never fetched; they resolve to empty content
	@Override
	public InputSource resolveEntity(String publicId, String systemId)
			throws IOException, SAXException {
		return new InputSource(new StringReader(""));
	}

	/**
	 * Text can arrive in several chunks. A chunk holding "]" is joined after the last chunk
	 * without one in the same element, so a value split at that point is rebuilt. Otherwise
	 * tempVal holds only the latest chunk.
	 */
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// Example: chunks "12" and "3]4" leave tempVal as "123]4", while chunks "ab" and "cd"
		// leave only "cd".
		tempVal = new String(ch, start, length);

		if (!tempVal.contains("]"))
			previousChunk = tempVal;

		if (tempVal.contains("]"))
			if (previousChunk != null)
				tempVal = previousChunk + tempVal;
	}

	/**
	 * Holds results only after parse has run; before that the list is empty.
	 */
	public ArrayList<Transaction> getParseTransactionList() {
		return transactionList;
	}

	// Event Handlers
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		// reset
		tempVal = "";
		// Clearing the previous chunk keeps text from an earlier element from being joined onto
		// this one.
		previousChunk = null;
		if (localName.equalsIgnoreCase("TRANSACTION")) {
			transaction = new Transaction();
		}
	}

	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		// The same Transaction object stays current after it is added, so field elements that
		// follow, until the next TRANSACTION start, write into it.
		if (localName.equalsIgnoreCase("TRANSACTION")) {
			transactionList.add(transaction);
		}

		// tempVal holds the text collected since this element started, because every startElement
		// resets it.
		if (localName.equalsIgnoreCase("STATUS")) {
			transaction.setSTATUS(tempVal);
		}
		if (localName.equalsIgnoreCase("STATUSMSG")) {
			transaction.setSTATUSMSG(tempVal);
		}

		if (localName.equalsIgnoreCase("TXN_MODE")) {
			transaction.setTXN_MODE(tempVal);
		}
		if (localName.equalsIgnoreCase("TRANSACTIONID")) {
			transaction.setTRANSACTIONID(tempVal);
		}
		if (localName.equalsIgnoreCase("TRANSACTIONAMT")) {
			transaction.setTRANSACTIONAMT(tempVal);
		}
		if (localName.equalsIgnoreCase("TRANSACTIONSTATUS")) {
			transaction.setTRANSACTIONSTATUS(tempVal);
		}
		if (localName.equalsIgnoreCase("MERCHANTTRANSACTIONID")) {
			transaction.setMERCHANTTRANSACTIONID(tempVal);
		}
		if (localName.equalsIgnoreCase("MERCHANTPOSTTYPE")) {
			transaction.setMERCHANTPOSTTYPE(tempVal);
		}
		if (localName.equalsIgnoreCase("MERCHANTKEY")) {
			transaction.setMERCHANTKEY(tempVal);
		}
	}
}
