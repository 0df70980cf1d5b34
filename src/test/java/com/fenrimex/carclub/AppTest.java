package com.fenrimex.carclub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import bookingservice.BookingServer;

import com.normeria.carclub.utility.SharedPreferencesUtility;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Runs the app under Robolectric against the booking-service replacement, started on a free port
 * for each test, with the JVM's HTTP proxy pointing the app's requests at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	protected BookingServer server;

	@Before
	public void startServer() throws Exception {
		server = BookingServer.start(0, BookingServer.DEFAULT_SEED);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
	}

	@After
	public void stopServer() {
		server.stop();
	}

	protected static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	/** Idles the main looper until the condition holds, for at most ten seconds. */
	protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		do {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			Thread.sleep(20);
		} while (System.currentTimeMillis() < end);
		throw new AssertionError("timed out waiting for the app");
	}

	protected static <T extends Activity> T start(Class<T> screen) {
		return Robolectric.buildActivity(screen, new Intent(context(), screen)).setup().get();
	}

	/** The activity that the given one started last, or null. */
	protected static Intent nextStarted(Activity from) {
		return shadowOf(from).getNextStartedActivity();
	}

	/** Waits for a new alert dialog and returns it. */
	protected static AlertDialog waitForAlert(AlertDialog previous) throws InterruptedException {
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
				&& ShadowDialog.getLatestDialog() != previous && ShadowDialog.getLatestDialog().isShowing());
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	protected static String message(AlertDialog alert) {
		return ((TextView) alert.findViewById(android.R.id.message)).getText().toString();
	}

	/** Logs a seeded member in as LoginActivity would leave the preferences. */
	protected static void loggedIn(String guestCode, String name, String mobile, String email, String company,
			String companyName) {
		SharedPreferencesUtility prefs = new SharedPreferencesUtility(context());
		prefs.setString("GuestCode", guestCode);
		prefs.setString("Pessanger_Name", name);
		prefs.setString("Mobile_Num", mobile);
		prefs.setString("Pessanger_Email", email);
		prefs.setString("companyCode", company);
		prefs.setString("companyName", companyName);
		prefs.setString("Company_Name", companyName);
	}
}
