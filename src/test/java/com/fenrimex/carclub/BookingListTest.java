/*
 * Exercises the booking lists and the update screen: row text of a future booking, cancelling
 * through a confirmation, changing the date through the calendar, an empty update field, and
 * refusals for past or imminent bookings. Each test makes its bookings and sets the logged-in
 * member before starting a screen, so the rows that screen fetches include them. Outcomes are read
 * back through history(), whose entries join number, date, time and address with spaces.
 */
package com.fenrimex.carclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrimex.carclub.activities.CalendarView;
import com.fenrimex.carclub.activities.CancelbookingActivity;
import com.fenrimex.carclub.activities.EditBookingActivty;
import com.fenrimex.carclub.activities.FutureActivity;
import com.fenrimex.carclub.activities.HomeActivity;
import com.fenrimex.carclub.activities.UpdateBookingActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;

public class BookingListTest extends AppTest {

	/** Starts a list screen for Asha Rao and waits for its rows; the first row's view. */
	private View firstRow(Activity screen) throws Exception {
		ListView list = (ListView) screen.findViewById(R.id.listViewdata);
		// The adapter is set only after the rows load, so a non-null adapter is the wait. The
		// caller must already have started the screen. Row 0 is then built with no view to
		// recycle.
		waitFor(() -> list.getAdapter() != null);
		return list.getAdapter().getView(0, null, list);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void futureBookingsAreListed() throws Exception {
		String number = book(day(5), "8", "45");
		loggedInAsAsha();
		FutureActivity screen = start(FutureActivity.class);
		View row = firstRow(screen);

		assertEquals(1, ((ListView) screen.findViewById(R.id.listViewdata)).getAdapter().getCount());
		assertEquals("Booking Number : " + number, text(row, R.id.canclebooking_textViewBookingnumber));
		assertEquals("City Name : Delhi", text(row, R.id.canclebooking_textViewCity));
		assertEquals("Car Type : Sedan", text(row, R.id.canclebooking_textViewCar));
		assertEquals("Reporting Date : " + day(5), text(row, R.id.canclebooking_textViewReportingDate));
		// The booking was made with hour "8", so this also checks that the hour is zero-padded.
		assertEquals("Reporting Time : 08:45", text(row, R.id.canclebooking_textViewReportingTime));
		// The button is hidden here; the cancel and edit lists reuse this button id and show it
		// with their own label.
		assertEquals(View.GONE, row.findViewById(R.id.canclebooking_button_cancel).getVisibility());
	}

	@Test
	public void cancelledBookingLeavesTheList() throws Exception {
		String number = book(day(6), "9", "00");
		loggedInAsAsha();
		CancelbookingActivity screen = start(CancelbookingActivity.class);
		Button cancel = (Button) firstRow(screen).findViewById(R.id.canclebooking_button_cancel);
		assertEquals("Cancel reservation", cancel.getText().toString());
		cancel.performClick();
		AlertDialog confirm = waitForAlert(null);
		assertTrue(message(confirm).contains(number));
		press(confirm, AlertDialog.BUTTON_POSITIVE);

		// Confirming finishes the screen and starts it again to reload the list. The empty history
		// shows the booking is gone.
		waitFor(screen::isFinishing);
		assertEquals(CancelbookingActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
		assertTrue(history().isEmpty());
	}

	@Test
	public void modifiedBookingShowsItsNewDate() throws Exception {
		String number = book(day(7), "9", "00");
		loggedInAsAsha();
		EditBookingActivty list = start(EditBookingActivty.class);
		Button modify = (Button) firstRow(list).findViewById(R.id.canclebooking_button_cancel);
		assertEquals("Modify reservation", modify.getText().toString());
		modify.performClick();
		Intent opened = nextStarted(list);
		assertEquals(UpdateBookingActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(number, opened.getStringExtra("BookingId"));

		// Robolectric only records the start, so the recorded intent is replayed into a real
		// activity.
		UpdateBookingActivity screen = Robolectric.buildActivity(UpdateBookingActivity.class, opened).setup().get();
		assertEquals(day(7), ((EditText) screen.findViewById(R.id.update_booking_edittext_reportingdate)).getText().toString());
		screen.findViewById(R.id.update_booking_edittext_reportingdate).performClick();
		Intent calendar = nextStarted(screen);
		assertEquals(CalendarView.class.getName(), calendar.getComponent().getClassName());
		// Delivers the calendar's answer as if day(8) were picked. The date field takes it before
		// update is pressed.
		shadowOf(screen).receiveResult(calendar, Activity.RESULT_OK, new Intent().putExtra("date", day(8)));
		screen.findViewById(R.id.update_booking_button_update).performClick();
		AlertDialog updated = waitForAlert(null);
		press(updated, AlertDialog.BUTTON_POSITIVE);

		assertEquals(HomeActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
		// Only the date changes. The time stays 09:00, and the address is the one stored with the
		// booking, since none is entered here.
		assertEquals(number + " " + day(8) + " 09:00 12 Park Street", history().get(0));
	}

	@Test
	public void emptyUpdateFieldStopsTheUpdate() throws Exception {
		String number = book(day(7), "9", "00");
		// The screen is started from extras with an empty RepAddress, so update meets a blank
		// field.
		UpdateBookingActivity screen = Robolectric.buildActivity(UpdateBookingActivity.class,
				new Intent(context(), UpdateBookingActivity.class).putExtra("BookingId", number)
						.putExtra("RepDate", day(7)).putExtra("RepTime", "09:00").putExtra("RepAddress", ""))
				.setup().get();
		screen.findViewById(R.id.update_booking_button_update).performClick();
		assertEquals("Please fill in all the fields.", message(waitForAlert(null)));
		assertEquals(number + " " + day(7) + " 09:00 12 Park Street", history().get(0));

		screen.findViewById(R.id.textView_contactus).performClick();
		Intent home = nextStarted(screen);
		assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
		// The flags are compared with equality, so no flag other than clear-top may be set.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags());
		screen.findViewById(R.id.textViewBack).performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void pastOrTooLateBookingsCannotBeModified() throws Exception {
		// Yesterday's booking must fail the date check, and one at the current minute today must
		// fail the time check, in that row order.
		book(day(-1), "9", "00");
		// At 14:07, for example, this gives hour "14" and minute "07" via substring.
		String now = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(Calendar.getInstance().getTime());
		book(day(0), now.substring(0, 2), now.substring(3));
		loggedInAsAsha();
		EditBookingActivty list = start(EditBookingActivty.class);
		ListView rows = (ListView) list.findViewById(R.id.listViewdata);
		// This call only waits for the adapter; the returned row is unused.
		firstRow(list);

		String[] reasons = { "lead date", "lead time" };
		AlertDialog previous = null;
		for (int i = 0; i < reasons.length; i++) {
			rows.getAdapter().getView(i, null, rows).findViewById(R.id.canclebooking_button_cancel).performClick();
			// Passing the dialog from the previous turn lets the wait tell the new alert from the
			// old one.
			AlertDialog sorry = waitForAlert(previous);
			assertTrue(message(sorry), message(sorry).endsWith("Can't modify, as the " + reasons[i] + " been overlaped.!!"));
			press(sorry, AlertDialog.BUTTON_POSITIVE);
			assertFalse(sorry.isShowing());
			previous = sorry;
		}
		// Neither refusal opened the update screen.
		assertNull(nextStarted(list));
	}
}
