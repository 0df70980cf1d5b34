/*
 * Opens whatever activity the manifest marks as the launcher and walks its view tree, printing
 * each visible input field and non-empty label.
 */
package com.fenrimex.carclub;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Starts the app: the launcher activity from the manifest, inside ApplicationDetails, against the
 * booking-service replacement, and prints what the first screen shows.
 * Run with: mvn test -Dtest=Launch
 */
public class Launch extends AppTest {

	@Test
	public void launch() throws Exception {
		// The package manager resolves the launcher entry, so no activity class is named here.
		Intent launcher = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
		// asSubclass throws ClassCastException if the launcher class is not an Activity.
		Activity screen = Robolectric.buildActivity(
				Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher)
				.setup().get();
		System.out.println("Booking services on 127.0.0.1:" + server.port() + " (HTTP proxy of the app)");
		System.out.println("Screen " + screen.getClass().getSimpleName() + " of " + screen.getApplication().getClass().getName());
		print(screen.getWindow().getDecorView());
	}

	private static void print(View view) {
		// Returning before the child loop skips a hidden container's whole subtree, not just the
		// container.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// EditText is a TextView subclass, so it must be tested first. It prints hint and text
		// even when the text is empty.
		if (view instanceof EditText) {
			System.out.println("  [" + ((EditText) view).getHint() + ": " + ((EditText) view).getText() + "]");
		} else if (view instanceof TextView && ((TextView) view).getText().length() != 0) {
			System.out.println("  " + view.getClass().getSimpleName() + " " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
