/*
 * Static helpers shared by the screens: a connectivity check and the warning dialog for empty
 * fields.
 */
package com.normeria.carclub.utility;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Utils {

	// True when there is an active network that is connected
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// getActiveNetworkInfo gives null when there is no default network, and that counts as
		// offline.
		return info != null && info.isConnected();
	}

	// The alert shown when a field is left empty
	public static void ShowAlertMsg(Context ctx) {
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		// Not cancelable, so the dialog closes only through Ok, which just dismisses it and leaves
		// the form unchanged.
		builder.setCancelable(false);
		builder.setTitle("Warning");
		builder.setMessage("Please fill in all the fields.");
		builder.setPositiveButton(" Ok ", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}
}
