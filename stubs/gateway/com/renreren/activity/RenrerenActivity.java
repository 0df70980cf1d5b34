/*
 * Stand-in for the payment gateway's activity (a billing service, which is not rebuilt here).
 * It takes no payment: it answers with an unpaid transaction in the gateway's reply form, read
 * back with ParseTransAction and returned in the "DATA" extra. Only a test's own call to
 * answerPaid(true) makes it answer paid.
 */
package com.renreren.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class RenrerenActivity extends Activity {

	private static boolean paid = false;

	public static void answerPaid(boolean answerPaid) {
		paid = answerPaid;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle request = getIntent().getExtras();
		String reply = "<RESPONSE><TRANSACTION>"
				+ "<STATUS>" + (paid ? "200" : "402") + "</STATUS>"
				+ "<STATUSMSG>" + (paid ? "Transaction successful" : "Payment not made") + "</STATUSMSG>"
				+ "<TRANSACTIONID>" + System.currentTimeMillis() + "</TRANSACTIONID>"
				+ "<TRANSACTIONAMT>" + request.getString("AMOUNT") + "</TRANSACTIONAMT>"
				+ "<TRANSACTIONSTATUS>" + (paid ? "SUCCESS" : "FAILED") + "</TRANSACTIONSTATUS>"
				+ "<MERCHANTTRANSACTIONID>" + request.getString("ORDER_ID") + "</MERCHANTTRANSACTIONID>"
				+ "</TRANSACTION></RESPONSE>";
		ParseTransAction parser = new ParseTransAction(reply);
		parser.parse();
		Intent result = new Intent();
		result.putExtra("DATA", parser.getParseTransactionList());
		setResult(RESULT_OK, result);
		finish();
	}
}
