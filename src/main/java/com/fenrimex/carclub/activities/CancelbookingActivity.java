/*
 * Lists the user's reservations and lets the user cancel one. onCreate sets up the title bar and,
 * if a network is available, starts a BookingHistory task with the stored company code and mobile
 * number. bookingListHandler receives the list and binds it to an adapter, which reports cancel
 * taps back through onCancelClick. That call shows a Yes/No dialog, and Yes starts a CancelBooking
 * task. cancelHandler then either shows a failure toast or relaunches this screen, so the list is
 * fetched again.
 */
package com.fenrimex.carclub.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.normeria.carclub.adapters.BookingDetialsAdapter;
import com.normeria.carclub.adapters.BookingDetialsAdapter.OnCancelClick;
import com.normeria.carclub.adapters.BookingDetialsAdapter.OnUpdateClick;
import com.normeria.carclub.async.BookingHistory;
import com.normeria.carclub.async.CancelBooking;
import com.normeria.carclub.beans.BookingDetails;
import com.normeria.carclub.utility.Constants;
import com.normeria.carclub.utility.SharedPreferencesUtility;
import com.normeria.carclub.utility.Utils;
import com.fenrimex.carclub.R;

import java.util.ArrayList;

public class CancelbookingActivity extends Activity implements OnCancelClick,OnUpdateClick {
	/**
	 * Held so that listeners and helpers can use the activity as a Context without the qualified
	 * this.
	 */
	private Context ctx = this;
	private TextView title, back, home;
	private ListView list;
	private ArrayList<BookingDetails> bookingDetailsData;
	private BookingDetialsAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestWindowFeature has to run before setContentView, or the framework throws.
		// setFeatureInt then fills the custom title area with the shared title bar layout.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_future);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.main_title_bar);
		title = (TextView) findViewById(R.id.textViewTittle);
		back = (TextView) findViewById(R.id.textViewBack);
		home = (TextView) findViewById(R.id.textView_contactus);
		title.setText(R.string.ttl_cancelbooking);
		list = (ListView) findViewById(R.id.listViewdata);

		home.setClickable(true);
		home.setMovementMethod(LinkMovementMethod.getInstance());
		home.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent in = new Intent(CancelbookingActivity.this,
						HomeActivity.class);
				// With CLEAR_TOP, if HomeActivity is already in the back stack, the activities
				// above it are closed instead of a second home screen being stacked on top.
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

		// Without a network no task is started, so the list stays empty and only the toast
		// appears.
		if (Utils.isNetworkAvailable(ctx)) {

			// Both preference lookups fall back to an empty string when the key was never saved.
			// The last two arguments are passed to the task as given.
			new BookingHistory(bookingListHandler, CancelbookingActivity.this)
					.execute(new SharedPreferencesUtility(ctx)
							.getPreferenceString("companyCode", ""),
							new SharedPreferencesUtility(ctx)
									.getPreferenceString("Mobile_Num", ""),
							true, "Cancel reservation");

		} else {
			Toast toast = Toast.makeText(ctx, " No internet connection.",
					Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			toast.show();
		}
	}

	/**
	 * Created while the activity is constructed on the main thread, so handleMessage runs there
	 * and can touch the ListView directly.
	 */
	private Handler bookingListHandler = new Handler() {

		public void handleMessage(Message msg) {

			// Any arg1 other than the failure code counts as success, and obj is then cast to the
			// booking list.
			if (msg.arg1 != Constants.RESULT_FAILURE) {

				bookingDetailsData = (ArrayList<BookingDetails>) msg.obj;

				// This activity is passed as the cancel listener and null as the update listener,
				// so only cancel taps come back to this screen.
				adapter = new BookingDetialsAdapter(
						CancelbookingActivity.this,
						R.layout.cancel_booking_items, bookingDetailsData,
						CancelbookingActivity.this,null);
				list.setAdapter(adapter);

			} else {

				Toast.makeText(CancelbookingActivity.this,
						"No reservations available.", Toast.LENGTH_LONG)
						.show();

			}

		}

	};

	@Override
	public void onCancelClick(String val) {
		// val comes from the tapped row. It is shown in the prompt and passed on unchanged as the
		// booking id for the cancel request.
		String message = "Do you realy want to cancel booking number: \n“"
				+ val + "”.";
		ShowCancelMsg(ctx, " Cancel Booking ", message, val);

	}

	private void ShowCancelMsg(Context ctx, String title, String message,
			final String bookingId) {
		Builder builder = new AlertDialog.Builder(ctx);
		// Not cancelable, so Back or an outside tap won't close it and the user must choose Yes or
		// No.
		builder.setCancelable(false);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton(" Yes ",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface alert, int which) {

						// Sends the booking id and the fixed code "ROC" to the cancel task. Its
						// result arrives later in cancelHandler, not here.
						new CancelBooking(cancelHandler, CancelbookingActivity.this).execute(bookingId, "ROC");
						alert.dismiss();

					}
				});

		builder.setNegativeButton(" No ", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface alert, int which) {
				alert.dismiss();
			}
		});
		AlertDialog alert = builder.create();
		alert.show();

	}
	private Handler cancelHandler = new Handler() {

		public void handleMessage(Message msg) {

			if (msg.arg1 == Constants.RESULT_FAILURE) {

				Toast.makeText(CancelbookingActivity.this, "Cancel booking failed. " , Toast.LENGTH_LONG).show();

			} else {

				// Restart this screen so the list reflects the cancellation
				Intent in = new Intent(ctx,CancelbookingActivity.class);
				// Starting a fresh instance with CLEAR_TOP and finishing this one runs onCreate
				// again, which repeats the booking history request.
				in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(in);
				finish();

			}

		}
	};
	/**
	 * Required by the update interface. This screen registers null as the update listener, so
	 * nothing is done here.
	 */
	@Override
	public void onUpdateClick(String val, String date, String time,
			boolean hasDateChanged, boolean hasTimeChanged) {
		
	}
}
