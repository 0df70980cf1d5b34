/*
 * Shows the signed-in member's bookings in a list under the shared custom title bar. On creation
 * it wires the title bar's home and back views. If the network is available, it then starts a
 * BookingHistory task with the company code and mobile number that sign-in saved in shared
 * preferences. The task reports back through bookingListHandler, which either binds the returned
 * BookingDetails list to the ListView or shows a toast. Without a network no request is sent, and
 * the list stays empty.
 */
package com.fenrimex.carclub.activities;

import android.app.Activity;
import android.content.Context;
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
import com.normeria.carclub.application.ApplicationDetails;
import com.normeria.carclub.async.BookingHistory;
import com.normeria.carclub.beans.BookingDetails;
import com.normeria.carclub.utility.Constants;
import com.normeria.carclub.utility.SharedPreferencesUtility;
import com.normeria.carclub.utility.Utils;
import com.fenrimex.carclub.R;

import java.util.ArrayList;

public class FutureActivity extends Activity {

	private ListView list;
	private TextView title;
	private TextView back;
	private TextView home;
	private BookingDetialsAdapter adapter;
	private ApplicationDetails appDetails;
	private ArrayList<BookingDetails> futureDetailsData;
	/**
	 * The activity itself, kept as a Context for network checks, preference reads and toasts.
	 */
	private Context ctx=this;
	ArrayList<BookingDetails> items;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// A custom title must be requested before setContentView, and its layout is installed with
		// setFeatureInt only after the content view is set.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_future);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.main_title_bar);
		title = (TextView) findViewById(R.id.textViewTittle);
		back = (TextView) findViewById(R.id.textViewBack);
		home = (TextView) findViewById(R.id.textView_contactus);
		list=(ListView)findViewById(R.id.listViewdata);
		appDetails=(ApplicationDetails)this.getApplication();
		list.smoothScrollToPositionFromTop(5, 50);
		title.setText(R.string.ttl_futurebooking);
		//for home button
		home.setClickable(true);
		home.setMovementMethod(LinkMovementMethod.getInstance());
		home.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent in = new Intent(FutureActivity.this,
						HomeActivity.class);
				// CLEAR_TOP removes any activities above an existing HomeActivity, so this returns
				// to it instead of stacking a new copy.
				in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(in); 
			}
		});
		//for back button
		back.setClickable(true);
		back.setMovementMethod(LinkMovementMethod.getInstance());
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		if (Utils.isNetworkAvailable(ctx)) {
			// Both preference reads default to an empty string when no sign-in has stored the
			// keys, so the task still runs with blank values.
			new BookingHistory(bookingListHandler, FutureActivity.this).execute(
					new SharedPreferencesUtility(ctx).getPreferenceString("companyCode", ""),
					new SharedPreferencesUtility(ctx).getPreferenceString("Mobile_Num", ""),false,"");
		} else {
			Toast toast = Toast.makeText(ctx, " No internet connection.",
					Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			toast.show();
		}
	}

	
	/**
	 * Created during field initialisation, so it delivers the task's result on the thread that
	 * built the activity, where list views may be changed.
	 */
	private Handler bookingListHandler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message message) {
			// Any arg1 other than RESULT_FAILURE counts as success, and obj is then expected to
			// hold an ArrayList of BookingDetails.
			if (message.arg1!= Constants.RESULT_FAILURE) {
				futureDetailsData = (ArrayList<BookingDetails>) message.obj;
				
				// Each booking row uses the cancel_booking_items layout, and the last two adapter
				// arguments are passed as null.
				adapter=new BookingDetialsAdapter(FutureActivity.this, R.layout.cancel_booking_items,futureDetailsData, null, null);
				list.setAdapter(adapter);

			} else {
				Toast.makeText(FutureActivity.this, "No reservations available.", Toast.LENGTH_LONG).show();

			}
		}

	};
}
