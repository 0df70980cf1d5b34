package com.fenrimex.carclub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import bookingservice.BookingServer;

import com.normeria.carclub.utility.SharedPreferencesUtility;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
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
		// A phone's clock shows today; Robolectric's paused clock starts in 1970 unless set.
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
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
				&& !(ShadowDialog.getLatestDialog() instanceof ProgressDialog)
				&& ShadowDialog.getLatestDialog() != previous && ShadowDialog.getLatestDialog().isShowing());
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	/** Presses a dialog button; the dialog hands the press on through the main looper. */
	protected static void press(AlertDialog alert, int which) {
		alert.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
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

	/** A day relative to today, as dd/MM/yyyy. */
	protected static String day(int fromToday) {
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_MONTH, fromToday);
		return new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(day.getTime());
	}

	/** Calls an operation of the booking services directly; the reply's table rows. */
	protected static List<SoapObject> soap(String op, String... params) throws IOException {
		SoapObject request = new SoapObject("http://www.booking-service.example/", op);
		for (int i = 0; i < params.length; i += 2) {
			request.addProperty(params[i], params[i + 1]);
		}
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		new HttpTransportSE("http://www.booking-service.example/BCRM01/Service.asmx").call(op, envelope);
		SoapObject diffgram = (SoapObject) ((SoapObject) envelope.getResponse()).getProperty(1);
		List<SoapObject> rows = new ArrayList<SoapObject>();
		for (int i = 0; diffgram.getPropertyCount() != 0 && i < ((SoapObject) diffgram.getProperty(0)).getPropertyCount(); i++) {
			rows.add((SoapObject) ((SoapObject) diffgram.getProperty(0)).getProperty(i));
		}
		return rows;
	}

	/** Books a confirmed Delhi sedan for member G1001 (Asha Rao); the booking number. */
	protected static String book(String date, String hour, String minute) throws IOException {
		return soap("Create_Booking", "CCType", "NA", "CompanyCode", "101", "ContactNo", "9800000001", "EmailID",
				"asha.rao@acme.example", "GuestName", "Asha Rao", "GuestCode", "G1001", "CreditCardNo", "NA",
				"CreditCardExpiryMonth", "01", "CreditcarExpiryYear", "2030", "CityCode", "DEL", "CategoryCode",
				"CC11", "CarTypeCode", "CT1", "PickupHrs", hour, "PickupMin", minute, "Address", "12 Park Street",
				"ReportingDate", date, "ServiceType", "1", "blockamt", "0").get(0).getProperty(0).toString();
	}

	/** Asha Rao's bookings as Bookings_History lists them: "number date time address" each. */
	protected static List<String> history() throws IOException {
		List<String> bookings = new ArrayList<String>();
		for (SoapObject row : soap("Bookings_History", "mobile", "9800000001", "company_code", "101")) {
			bookings.add(row.getProperty(0) + " " + row.getProperty(3) + " " + row.getProperty(4) + " "
					+ row.getProperty(5));
		}
		return bookings;
	}

	protected static void loggedInAsAsha() {
		loggedIn("G1001", "Asha Rao", "9800000001", "asha.rao@acme.example", "101", "Acme Industries");
	}
}
