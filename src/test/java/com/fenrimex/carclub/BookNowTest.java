/*
 * Drives BookNowActivity against the local booking service. bookNow seeds the preferences the
 * reservation screens would leave and starts the screen. Each test then pays a different way and
 * checks both the dialog shown and what the service's booking history holds. Card payments go
 * through payByAmex, and gateway payments through payThroughGateway, which captures the order
 * intent, runs the gateway activity on it and feeds its result back. The gateway's answer is a
 * static switch that is reset after each test.
 */
package com.fenrimex.carclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.fenrimex.carclub.activities.BookNowActivity;
import com.fenrimex.carclub.activities.HomeActivity;
import com.normeria.carclub.utility.SharedPreferencesUtility;
import com.renreren.activity.RenrerenActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class BookNowTest extends AppTest {

	/**
	 * Runs after every test, so a test that sets the gateway to paid cannot carry that into the
	 * next one.
	 */
	@After
	public void gatewayAnswersUnpaidAgain() {
		RenrerenActivity.answerPaid(false);
	}

	// The preferences MakeReservationActivity and SelectPackageActivity leave for a Delhi sedan
	private BookNowActivity bookNow(String company) {
		// "514" gets its own seeded member; any other string logs in the default member of company
		// 101.
		if (company.equals("514")) {
			loggedIn("G5141", "Ravi Menon", "9800000514", "ravi.menon@orion.example", "514", "Orion Travels");
		} else {
			loggedInAsAsha();
		}
		SharedPreferencesUtility prefs = new SharedPreferencesUtility(context());
		// Key and value pairs are written in order. The reporting date is four days ahead, and the
		// time 10:15, the rate 2400 and the address come back in the assertions.
		String[] reservation = { "CityCode", "DEL", "CarCategoryCode", "CC11", "CarTypeCode", "CT1", "PickHour", "10",
				"PickMin", "15", "ReportingDate", day(4), "ServiceId", "1", "Rate", "2400", "Address", "12 Park Street" };
		for (int i = 0; i < reservation.length; i += 2) {
			prefs.setString(reservation[i], reservation[i + 1]);
		}
		return start(BookNowActivity.class);
	}

	private static AlertDialog payByAmex(BookNowActivity screen, String card) throws Exception {
		((EditText) screen.findViewById(R.id.booknow_editText_creditcard_number)).setText(card);
		screen.findViewById(R.id.booknow_edittext_expirydate).performClick();
		// The expiry picker is the latest dialog right after the click. It is also passed to
		// waitForAlert, so the picker is not taken for the result.
		AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
		picker.findViewById(R.id.button_exSet).performClick();
		screen.findViewById(R.id.booknow_button_done).performClick();
		return waitForAlert(picker);
	}

	@Test
	public void amexCardConfirmsTheBooking() throws Exception {
		BookNowActivity screen = bookNow("101");
		AlertDialog confirmed = payByAmex(screen, "378282246310005");

		assertTrue(message(confirmed), message(confirmed).startsWith("Your booking is confirmed. Booking number: "));
		// The booking number is the text after the last space of the message.
		String number = message(confirmed).substring(message(confirmed).lastIndexOf(' ') + 1);
		// history() gives each booking as number, date, time and address. Index 0 relies on the
		// per-test server holding no other bookings for this member.
		assertEquals(number + " " + day(4) + " 10:15 12 Park Street", history().get(0));
		press(confirmed, AlertDialog.BUTTON_POSITIVE);
		assertEquals(HomeActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
	}

	@Test
	public void invalidAmexCardIsRefused() throws Exception {
		BookNowActivity screen = bookNow("101");
		AlertDialog refused = payByAmex(screen, "378282246310006");

		assertEquals("The card number is not valid.", message(refused));
		press(refused, AlertDialog.BUTTON_POSITIVE);
		assertEquals("", ((EditText) screen.findViewById(R.id.booknow_editText_creditcard_number)).getText().toString());
		assertTrue(history().isEmpty());
	}

	@Test
	public void emptyCardIsMarked() {
		BookNowActivity screen = bookNow("101");
		screen.findViewById(R.id.booknow_button_done).performClick();
		assertEquals("Please enter credit card number.",
				((EditText) screen.findViewById(R.id.booknow_editText_creditcard_number)).getError());
	}

	@Test
	public void company514BooksWithoutCard() throws Exception {
		BookNowActivity screen = bookNow("514");
		// For company 514 the card field and the payment choice are hidden, so done books without
		// any card data.
		assertEquals(View.INVISIBLE, screen.findViewById(R.id.booknow_editText_creditcard_number).getVisibility());
		assertEquals(View.INVISIBLE, screen.findViewById(R.id.radioGroupSelect).getVisibility());
		screen.findViewById(R.id.booknow_button_done).performClick();

		// null because no dialog was open before, so any new alert counts.
		AlertDialog confirmed = waitForAlert(null);
		assertTrue(message(confirmed).startsWith("Your booking is confirmed. Booking number: "));
		assertEquals(1, soap("Bookings_History", "mobile", "9800000514", "company_code", "514").size());
	}

	// "Others" books, hands the order to the gateway and returns the gateway's reply to the screen
	private static AlertDialog payThroughGateway(BookNowActivity screen) throws Exception {
		screen.findViewById(R.id.radioOther).performClick();
		assertEquals(View.INVISIBLE, screen.findViewById(R.id.booknow_editText_creditcard_number).getVisibility());
		screen.findViewById(R.id.booknow_button_done).performClick();
		// The order intent appears only after the booking request completes, so the test polls the
		// main looper for it.
		waitFor(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
		Intent order = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(RenrerenActivity.class.getName(), order.getComponent().getClassName());
		assertEquals("2400", order.getStringExtra("AMOUNT"));
		// FIRSTNAME carries only the first word of the stored passenger name.
		assertEquals("Asha", order.getStringExtra("FIRSTNAME"));

		RenrerenActivity gateway = Robolectric.buildActivity(RenrerenActivity.class, order).setup().get();
		// Delivers the gateway's result code and intent to the screen as if the gateway had
		// finished and returned.
		shadowOf(screen).receiveResult(order, shadowOf(gateway).getResultCode(), shadowOf(gateway).getResultIntent());
		return waitForAlert(null);
	}

	@Test
	public void unpaidGatewayLeavesTheBookingUnconfirmed() throws Exception {
		AlertDialog failed = payThroughGateway(bookNow("101"));
		assertEquals("Transaction failed. Please try again. ", message(failed));
		assertTrue(history().isEmpty());
	}

	@Test
	public void paidGatewayConfirmsTheBooking() throws Exception {
		RenrerenActivity.answerPaid(true);
		AlertDialog confirmed = payThroughGateway(bookNow("101"));
		assertTrue(message(confirmed).startsWith("Your booking is confirmed. Booking number: "));
		assertEquals(1, history().size());
	}
}
