/*
 * Tests ParseTransAction on its own, without Android. XML holding TRANSACTION elements becomes a
 * list of Transaction objects, and a reply cut off midway keeps what was read before the break.
 */
package com.fenrimex.carclub;

import static org.junit.Assert.assertEquals;

import com.renreren.activity.ParseTransAction;
import com.renreren.activity.Transaction;

import java.util.List;

import org.junit.Test;

public class ParseTransActionTest {

	@Test
	public void everyTransactionIsRead() {
		ParseTransAction parser = new ParseTransAction("<RESPONSE>"
				+ "<TRANSACTION><STATUS>200</STATUS><STATUSMSG>Transaction successful</STATUSMSG>"
				+ "<TRANSACTIONID>T1</TRANSACTIONID><TRANSACTIONAMT>2400</TRANSACTIONAMT>"
				+ "<TRANSACTIONSTATUS>SUCCESS</TRANSACTIONSTATUS><MERCHANTTRANSACTIONID>900001</MERCHANTTRANSACTIONID>"
				+ "</TRANSACTION><TRANSACTION><STATUS>402</STATUS><TRANSACTIONID>T2</TRANSACTIONID></TRANSACTION>"
				+ "</RESPONSE>");
		// parse() gives 1 here, and also for the truncated reply below.
		assertEquals(1, parser.parse());
		List<Transaction> transactions = parser.getParseTransactionList();
		assertEquals(2, transactions.size());
		assertEquals("200", transactions.get(0).getSTATUS());
		assertEquals("Transaction successful", transactions.get(0).getSTATUSMSG());
		assertEquals("2400", transactions.get(0).getTRANSACTIONAMT());
		assertEquals("900001", transactions.get(0).getMERCHANTTRANSACTIONID());
		// The second entry lacks most elements, so only those present are checked.
		assertEquals("402", transactions.get(1).getSTATUS());
		assertEquals("T2", transactions.get(1).getTRANSACTIONID());
	}

	@Test
	public void brokenReplyKeepsWhatWasReadBeforeTheFault() {
		ParseTransAction parser = new ParseTransAction("<RESPONSE><TRANSACTION><STATUS>200</STATUS></TRANSACTION>"
				+ "<TRANSACTION><STATUS>402</STATU");
		assertEquals(1, parser.parse());
		assertEquals(1, parser.getParseTransactionList().size());

		// Input that is not XML at all gives 0.
		assertEquals(0, new ParseTransAction("not xml").parse());
	}
}
