/*
 * Lets the member change one booking: onCreate fills the date, time and address fields from the
 * RepDate, RepTime and RepAddress extras and keeps BookingId for the request. Tapping the date
 * field opens CalendarView for a result, and onActivityResult writes the returned dd/MM/yyyy text
 * back. Tapping the time field opens a 24-hour picker dialog. The update button checks that no
 * field is blank after trimming, then runs UpdateBookingService, whose outcome arrives in
 * updateHandler and ends in either a toast or a confirmation that leads back to the menu.
 */
package com.fenrimex.carclub.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.normeria.carclub.async.UpdateBookingService;
import com.normeria.carclub.utility.Constants;
import com.normeria.carclub.utility.Utils;
import com.fenrimex.carclub.R;

/**
 * Changes the date, time and address of the booking whose number comes in the BookingId extra.
 */
public class UpdateBookingActivity extends Activity {

	private EditText editDate, editTime, editAddress;
	/**
	 * Read only to seed the calendar with its current year, zero-based month and day; nothing here
	 * sets it from editDate, so the calendar opens on the picker's month.
	 */
	private DatePicker dp;
	private String bookingId;
	private TextView back, home;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.update_booking);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.main_title_bar);
		((TextView) findViewById(R.id.textViewTitle)).setText(R.string.ttl_updatebooking);
		editDate = (EditText) findViewById(R.id.update_booking_edittext_reportingdate);
		editTime = (EditText) findViewById(R.id.update_booking_edittext_reportingtime);
		editAddress = (EditText) findViewById(R.id.update_booking_edittextreportingaddress);
		dp = (DatePicker) findViewById(R.id.datePickerUpdate);
		back = (TextView) findViewById(R.id.textViewBack);
		home = (TextView) findViewById(R.id.textView_contactus);

		home.setClickable(true);
		home.setMovementMethod(LinkMovementMethod.getInstance());
		home.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent in = new Intent(UpdateBookingActivity.this, HomeActivity.class);
				// FLAG_ACTIVITY_CLEAR_TOP removes every screen above the existing HomeActivity in
				// the task, so Back from the menu does not come back here.
				in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(in);
			}
		});
		back.setClickable(true);
		back.setMovementMethod(LinkMovementMethod.getInstance());
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		bookingId = getIntent().getStringExtra("BookingId");
		editDate.setText(getIntent().getStringExtra("RepDate"));
		editTime.setText(getIntent().getStringExtra("RepTime"));
		editAddress.setText(getIntent().getStringExtra("RepAddress"));

		editDate.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(v.getContext(), CalendarView.class);
				// CalendarView splits this on '-' and passes the month straight to Calendar, which
				// counts from zero like the DatePicker. So a picker on day 15 of month index 2
				// sends "Y-2-15" and opens the third month, with no +1 needed.
				intent.putExtra("date", dp.getYear() + "-" + dp.getMonth() + "-" + dp.getDayOfMonth());
				startActivityForResult(intent, Constants.PICK_DATE_UPDATE);
			}
		});

		editTime.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				View view = LayoutInflater.from(UpdateBookingActivity.this).inflate(R.layout.timepicker, null);
				final TimePicker timePicker = (TimePicker) view.findViewById(R.id.timePicker1);
				timePicker.setIs24HourView(true);
				final AlertDialog alert = new AlertDialog.Builder(UpdateBookingActivity.this)
						.setView(view).create();
				view.findViewById(R.id.buttonset).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// %02d pads both parts, so hour 9 and minute 5 become 09:05.
						editTime.setText(String.format("%02d:%02d", timePicker.getCurrentHour(),
								timePicker.getCurrentMinute()));
						alert.dismiss();
					}
				});
				view.findViewById(R.id.buttoncancle).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						alert.dismiss();
					}
				});
				alert.show();
			}
		});

		findViewById(R.id.update_booking_button_update).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String date = editDate.getText().toString().trim();
				String time = editTime.getText().toString().trim();
				String address = editAddress.getText().toString().trim();
				// Whitespace-only input counts as empty because of the trims; the shared warning
				// dialog is shown and no request is sent.
				if (date.length() == 0 || time.length() == 0 || address.length() == 0) {
					Utils.ShowAlertMsg(UpdateBookingActivity.this);
				} else {
					// Parameters go in the order booking id, date, time, address; updateHandler
					// reads the outcome from msg.arg1.
					new UpdateBookingService(updateHandler, UpdateBookingActivity.this)
							.execute(bookingId, date, time, address);
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled calendar does not return RESULT_OK, so the date field keeps its previous
		// text.
		if (requestCode == Constants.PICK_DATE_UPDATE && resultCode == RESULT_OK) {
			editDate.setText(data.getStringExtra("date"));
		}
	}

	private Handler updateHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Any arg1 other than Constants.RESULT_FAILURE is treated as success.
			if (msg.arg1 == Constants.RESULT_FAILURE) {
				Toast.makeText(UpdateBookingActivity.this, "Update booking failed.", Toast.LENGTH_LONG).show();
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(UpdateBookingActivity.this);
				// Not cancelable, so the only way out is Ok, which returns to the menu and
				// finishes this screen.
				builder.setCancelable(false);
				builder.setTitle("Update Booking");
				builder.setMessage("Booking number " + bookingId + " has been updated.");
				builder.setPositiveButton(" Ok ", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent in = new Intent(UpdateBookingActivity.this, HomeActivity.class);
						in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(in);
						finish();
						dialog.dismiss();
					}
				});
				builder.create().show();
			}
		}
	};
}
