/*
 * Lists the user's reservations for modification. It uses the same fetch path as the cancel
 * screen, but passes "Modify reservation" as the task argument. It registers itself as the
 * adapter's update listener instead of the cancel listener. onUpdateClick uses the two flags from
 * the adapter to pick one of two "Sorry" dialogs. Each dialog shows the booking number, date and
 * time and closes on Ok.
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
import com.normeria.carclub.adapters.BookingDetialsAdapter.OnUpdateClick;
import com.normeria.carclub.async.BookingHistory;
import com.normeria.carclub.beans.BookingDetails;
import com.normeria.carclub.utility.Constants;
import com.normeria.carclub.utility.SharedPreferencesUtility;
import com.normeria.carclub.utility.Utils;
import com.fenrimex.carclub.R;

import java.util.ArrayList;

public class EditBookingActivty extends Activity implements OnUpdateClick{
	private TextView title, back, home;
	private Context ctx = this;
	private ListView list;
	private ArrayList<BookingDetails> bookingDetailsData;
	private BookingDetialsAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_future);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.main_title_bar);
		title = (TextView) findViewById(R.id.textViewTittle);
		back = (TextView) findViewById(R.id.textViewBack);
		home = (TextView) findViewById(R.id.textView_contactus);
		title.setText(R.string.ttl_editBooking);
		list = (ListView) findViewById(R.id.listViewdata);

		home.setClickable(true);
		home.setMovementMethod(LinkMovementMethod.getInstance());
		home.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent in = new Intent(EditBookingActivty.this,
						HomeActivity.class);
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

		// Without a network no request is made, so the list stays empty and only the toast is
		// shown.
		if (Utils.isNetworkAvailable(ctx)) {
			new BookingHistory(bookingListHandler, EditBookingActivty.this)
					.execute(new SharedPreferencesUtility(ctx)
							.getPreferenceString("companyCode", ""),
							new SharedPreferencesUtility(ctx)
									.getPreferenceString("Mobile_Num", ""),
							true, "Modify reservation");
		} else {
			Toast toast = Toast.makeText(ctx, " No Internet Connection.",
					Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			toast.show();
		}
	}



	private Handler bookingListHandler = new Handler() {

		public void handleMessage(Message msg) {

			// Any arg1 other than the failure code is treated as success, with obj cast to the
			// booking list.
			if (msg.arg1 != Constants.RESULT_FAILURE) {

				bookingDetailsData = (ArrayList<BookingDetails>) msg.obj;

				// Null is passed for the cancel listener and this activity for the update
				// listener, so only update taps reach onUpdateClick.
				adapter = new BookingDetialsAdapter(EditBookingActivty.this,R.layout.cancel_booking_items,bookingDetailsData, null,EditBookingActivty.this);
				list.setAdapter(adapter);

			} else {

				Toast.makeText(EditBookingActivty.this,
						"No reservations available.", Toast.LENGTH_LONG).show();

			}

		}

	};

	/**
	 * Not cancelable, so the user has to press Ok. The message embeds the booking id, date and
	 * time exactly as received.
	 */
	private void ShowLeadTimeMsg(Context ctx, String bookingId,String date,String time) {
		Builder builder = new AlertDialog.Builder(ctx);
		builder.setCancelable(false);
		builder.setTitle(" Sorry ");
		builder.setMessage(" Booking Number : "+bookingId+"\n Reporting Date : "+date + "\n Reporting Time : "+time+ "\n Can't modify, as the lead time been overlaped.!!");
		builder.setPositiveButton(" Ok ", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface alert, int which) {
				alert.dismiss();
			}
		});
		AlertDialog alert = builder.create();
		alert.show();

	}
	/**
	 * Same as ShowLeadTimeMsg except that the last line refers to the lead date.
	 */
	private void ShowLeadDateMsg(Context ctx, String bookingId,String date,String time) {
		Builder builder = new AlertDialog.Builder(ctx);
		builder.setCancelable(false);
		builder.setTitle(" Sorry ");
		builder.setMessage(" Booking Number : "+bookingId+"\n Reporting Date : "+date + "\n Reporting Time : "+time+ "\n Can't modify, as the lead date been overlaped.!!");
		builder.setPositiveButton(" Ok ", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface alert, int which) {
				alert.dismiss();
			}
		});
		AlertDialog alert = builder.create();
		alert.show();

	}



	@Override
	public void onUpdateClick(String bookingId, String date, String time,boolean hasDateChanged,boolean hasTimeChanged) {
		// The date flag is checked first, so a true hasDateChanged shows the date dialog whatever
		// hasTimeChanged is. For example, (true, false) shows the date dialog, (false, false)
		// shows the time dialog, and (false, true) shows no dialog.
		if(hasDateChanged){
			ShowLeadDateMsg(ctx,bookingId,date,time);
		} else if(!hasTimeChanged){
			ShowLeadTimeMsg(ctx, bookingId, date, time);
		}


	}

}
