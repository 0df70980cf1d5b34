/*
 * Callback that receives parsed Transaction objects and an autoRedirect flag.
 */
package com.renreren.activity;

import java.util.ArrayList;

public interface ResponseMessage {

	public void callback(ArrayList<Transaction> transactions,
			boolean autoRedirect);
}
