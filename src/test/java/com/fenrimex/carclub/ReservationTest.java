/*
 * Drives a reservation from the form through the calendar and time picker to the package list and
 * book-now, plus the checks that stop it along the way. The form loads its choices asynchronously,
 * so openForm waits for them. Choices reach the package screen through shared preferences.
 * packagesFor writes those directly, so that screen can be tested on its own.
 */
package com.fenrimex.carclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.fenrimex.carclub.activities.BookNowActivity;
import com.fenrimex.carclub.activities.CalendarView;
import com.fenrimex.carclub.activities.MakeReservationActivity;
import com.fenrimex.carclub.activities.SelectPackageActivity;
import com.normeria.carclub.utility.SharedPreferencesUtility;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ReservationTest extends AppTest {

	private MakeReservationActivity openForm() throws Exception {
		loggedInAsAsha();
		MakeReservationActivity form = start(MakeReservationActivity.class);
		// Car type and usage are filled by an asynchronous load; both must have text before the
		// form is used.
		waitFor(() -> text(form, R.id.makereservation_editetxt_cartype).length() != 0
				&& text(form, R.id.makereservation_editetxt_usage).length() != 0);
		return form;
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	// The date field opens CalendarView; the day it returns is the one the test picks
	private static void pickDate(MakeReservationActivity form, String date) {
		form.findViewById(R.id.makereservation_editTextReportingdate).performClick();
		Intent calendar = nextStarted(form);
		assertEquals(CalendarView.class.getName(), calendar.getComponent().getClassName());
		Calendar now = Calendar.getInstance();
		// Calendar.MONTH counts from 0, so in March the month part is 2. The form hands the
		// calendar a date in this zero-based form, like the extra used in the calendar test below.
		assertTrue(calendar.getStringExtra("date").startsWith(now.get(Calendar.YEAR) + "-" + now.get(Calendar.MONTH) + "-"));
		// The calendar's answer is delivered directly, so the picked date is the test's own.
		shadowOf(form).receiveResult(calendar, Activity.RESULT_OK, new Intent().putExtra("date", date));
	}

	private static TimePicker openTimePicker(MakeReservationActivity form) {
		form.findViewById(R.id.makereservation_editTextPicktime).performClick();
		// The time dialog is the latest one shown, and it holds the picker.
		return (TimePicker) ShadowDialog.getLatestDialog().findViewById(R.id.timePicker1);
	}

	private static void setTime(MakeReservationActivity form, int hour, int minute) {
		TimePicker picker = openTimePicker(form);
		picker.setCurrentHour(hour);
		picker.setCurrentMinute(minute);
		ShadowDialog.getLatestDialog().findViewById(R.id.buttonset).performClick();
	}

	@Test
	public void reservationGoesOnToThePackages() throws Exception {
		MakeReservationActivity form = openForm();
		assertEquals("Delhi", text(form, R.id.makereservation_editetxt_city));
		assertEquals("Sedan", text(form, R.id.makereservation_editetxt_cartype));
		assertEquals("Local", text(form, R.id.makereservation_editetxt_usage));
		// every usage row is listed, the one with a date and no user id too
		form.findViewById(R.id.makereservation_editetxt_usage).performClick();
		assertEquals(3, ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getCount());
		ShadowDialog.getLatestDialog().dismiss();

		pickDate(form, day(2));
		setTime(form, 9, 30);
		// Hour and minute are zero-padded and joined by " : ".
		assertEquals("09 : 30", text(form, R.id.makereservation_editTextPicktime));
		((EditText) form.findViewById(R.id.makereservation_editTextreportingaddress)).setText("12 Park Street");
		form.findViewById(R.id.makereservation_buttonNext).performClick();
		// Next works asynchronously. Peeking waits for the start without consuming it, so
		// nextStarted below still sees it.
		waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);

		assertEquals(SelectPackageActivity.class.getName(), nextStarted(form).getComponent().getClassName());
		SharedPreferencesUtility prefs = new SharedPreferencesUtility(form);
		assertEquals(day(2), prefs.getPreferenceString("ReportingDate", ""));
		// Codes are stored, not names: Delhi becomes DEL and Sedan becomes CT1.
		assertEquals("DEL", prefs.getPreferenceString("CityCode", ""));
		assertEquals("CT1", prefs.getPreferenceString("CarTypeCode", ""));
		// Only the hour is kept under PickHour.
		assertEquals("09", prefs.getPreferenceString("PickHour", ""));
		assertEquals("12 Park Street", prefs.getPreferenceString("Address", ""));
		// The car category code is stored after the start, so it needs its own wait.
		waitFor(() -> "CC11".equals(prefs.getPreferenceString("CarCategoryCode", "")));
	}

	@Test
	public void timeNeedsTheDateFirstAndThreeHoursLeadToday() throws Exception {
		MakeReservationActivity form = openForm();
		form.findViewById(R.id.makereservation_editTextPicktime).performClick();
		AlertDialog warning = waitForAlert(null);
		assertEquals("Please select date first", message(warning));

		pickDate(form, day(0));
		// The current hour with minute 0 is now or already past, well inside three hours; at 14:20
		// this picks 14:00.
		setTime(form, Calendar.getInstance().get(Calendar.HOUR_OF_DAY), 0);
		// The earlier warning is passed, so the wait returns the new alert.
		AlertDialog lead = waitForAlert(warning);
		assertTrue(message(lead).startsWith("Lead Time to make reservation is 3 hours"));
		press(lead, AlertDialog.BUTTON_POSITIVE);
		// The refused time is cleared from the field.
		assertEquals("", text(form, R.id.makereservation_editTextPicktime));
	}

	@Test
	public void minutesSnapToQuarterHours() throws Exception {
		MakeReservationActivity form = openForm();
		pickDate(form, day(1));
		TimePicker picker = openTimePicker(form);
		// Starts from a known quarter, so the next two steps show the snapping.
		picker.setCurrentMinute(15);
		picker.setCurrentMinute(16);
		// One minute up from 15 jumps to the next quarter, 30.
		assertEquals(30, (int) picker.getCurrentMinute());
		picker.setCurrentMinute(29);
		// One minute down from 30 drops to the previous quarter, 15.
		assertEquals(15, (int) picker.getCurrentMinute());
	}

	@Test
	public void duplicateBookingAsksFirst() throws Exception {
		book(day(3), "10", "00");
		MakeReservationActivity form = openForm();
		pickDate(form, day(3));
		setTime(form, 11, 0);
		((EditText) form.findViewById(R.id.makereservation_editTextreportingaddress)).setText("12 Park Street");
		form.findViewById(R.id.makereservation_buttonNext).performClick();
		AlertDialog dialog = waitForAlert(null);

		// The same day counts as a duplicate although the times differ, 10:00 booked and 11:00
		// chosen. The alert names the member, the date and the new time.
		assertTrue(message(dialog), message(dialog).contains("Asha Rao, " + day(3) + "  & 11 : 00 already Exists"));
		press(dialog, AlertDialog.BUTTON_POSITIVE);
		// Confirming goes on to the packages anyway.
		assertEquals(SelectPackageActivity.class.getName(), nextStarted(form).getComponent().getClassName());
	}

	@Test
	public void emptyFieldStopsTheReservation() throws Exception {
		MakeReservationActivity form = openForm();
		form.findViewById(R.id.makereservation_buttonNext).performClick();
		assertEquals("Please fill in all the fields.", message(waitForAlert(null)));
	}

	@Test
	public void calendarShowsTheMonthAndReturnsTheDay() {
		CalendarView calendar = Robolectric.buildActivity(CalendarView.class,
				new Intent(context(), CalendarView.class).putExtra("date", "2027-0-20")).setup().get();
		assertEquals("January 2027", text(calendar, R.id.title));
		calendar.findViewById(R.id.next).performClick();
		assertEquals("February 2027", text(calendar, R.id.title));
		calendar.findViewById(R.id.previous).performClick();
		calendar.findViewById(R.id.previous).performClick();
		// Two steps back from February cross into December of the year before.
		assertEquals("December 2026", text(calendar, R.id.title));

		GridView grid = (GridView) calendar.findViewById(R.id.gridview);
		// December 2026 starts on a Tuesday: two blank cells, then the days
		assertEquals(2 + 31, grid.getAdapter().getCount());
		// Cells 0 and 1 are blank, so day n sits at position n + 1; position 26 is the 25th.
		grid.performItemClick(null, 2 + 24, 0);
		assertTrue(calendar.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(calendar).getResultCode());
		// The result is day/month/year, with the month counted from 1, unlike the zero-based
		// input.
		assertEquals("25/12/2026", shadowOf(calendar).getResultIntent().getStringExtra("date"));
	}

	private SelectPackageActivity packagesFor(String carType, String usage) {
		loggedInAsAsha();
		// Writes what the form would have stored, so the package screen starts without the form.
		SharedPreferencesUtility prefs = new SharedPreferencesUtility(context());
		prefs.setString("CityCode", "DEL");
		prefs.setString("CarTypeCode", carType);
		prefs.setString("ServiceType", usage);
		return start(SelectPackageActivity.class);
	}

	@Test
	public void bookNowStoresThePackageRate() throws Exception {
		SelectPackageActivity screen = packagesFor("CT1", "Local");
		ListView list = (ListView) screen.findViewById(R.id.listViewdata);
		waitFor(() -> list.getAdapter() != null);
		// CT1 with Local has one package.
		assertEquals(1, list.getAdapter().getCount());
		android.view.View row = list.getAdapter().getView(0, null, list);
		assertEquals("Package Name : 8 Hrs / 80 Km", ((TextView) row.findViewById(R.id.selectpackage_textView_packagename)).getText().toString());
		assertEquals("Rate : 2400", ((TextView) row.findViewById(R.id.selectpackage_textView_rate)).getText().toString());

		row.findViewById(R.id.selectpackage_button_book_now).performClick();
		// The rate is stored before book-now opens.
		assertEquals("2400", new SharedPreferencesUtility(screen).getPreferenceString("Rate", ""));
		assertEquals(BookNowActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
	}

	@Test
	public void noPackageGivesAToast() throws Exception {
		SelectPackageActivity screen = packagesFor("CT2", "Airport");
		waitFor(() -> "NO packages available.".equals(ShadowToast.getTextOfLatestToast()));
		// With no packages, no adapter is ever set.
		assertEquals(null, ((ListView) screen.findViewById(R.id.listViewdata)).getAdapter());
	}
}
