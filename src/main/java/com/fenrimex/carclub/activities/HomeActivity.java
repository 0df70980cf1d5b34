/*
 * Main menu screen: onCreate installs the custom title bar, hides its back item and puts the
 * contact string on the textView_contactus item. It then registers the activity itself as click
 * listener on every id in BUTTONS, and onClick dispatches on the clicked view's id. Most entries
 * start another screen and leave the menu on the back stack. Logout clears the stored Users_Data
 * flag, opens the login screen and finishes this one, so Back cannot return to the menu.
 */
package com.fenrimex.carclub.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

import com.normeria.carclub.utility.SharedPreferencesUtility;
import com.fenrimex.carclub.R;

/**
 * The menu every screen's Home item returns to. The title bar's contact item opens the help desk.
 */
public class HomeActivity extends Activity implements OnClickListener {

	/**
	 * Ids wired to onClick in onCreate; an id added here needs a matching case in onClick, or
	 * tapping it does nothing.
	 */
	private static final int[] BUTTONS = { R.id.home_screen_buttonmakeRes,
			R.id.home_screen_button_futureBooking,
			R.id.home_screen_buttoncancelbooking,
			R.id.home_screen_buttoneditbooking,
			R.id.home_screen_buttoneditprofile, R.id.home_screen_logout,
			R.id.textViewDeals, R.id.textView_contactus };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, and the title layout is installed
		// by setFeatureInt only after the content is set.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.mainscreen);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.main_title_bar);
		((TextView) findViewById(R.id.textViewBack)).setVisibility(View.INVISIBLE);
		((TextView) findViewById(R.id.textView_contactus)).setText(R.string.txt_contact);
		for (int id : BUTTONS) {
			findViewById(id).setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.home_screen_buttonmakeRes:
			startActivity(new Intent(this, MakeReservationActivity.class));
			break;
		case R.id.home_screen_button_futureBooking:
			startActivity(new Intent(this, FutureActivity.class));
			break;
		case R.id.home_screen_buttoncancelbooking:
			startActivity(new Intent(this, CancelbookingActivity.class));
			break;
		case R.id.home_screen_buttoneditbooking:
			startActivity(new Intent(this, EditBookingActivty.class));
			break;
		case R.id.home_screen_buttoneditprofile:
			startActivity(new Intent(this, EditProfileActivity.class));
			break;
		case R.id.textViewDeals:
			startActivity(new Intent(this, DealsListActivity.class));
			break;
		case R.id.textView_contactus:
			startActivity(new Intent(this, HelpDeskActivity.class));
			break;
		case R.id.home_screen_logout:
			// log out: forget the logged-in flag and go back to the login screen
			new SharedPreferencesUtility(this).setBoolean("Users_Data", false);
			startActivity(new Intent(this, LoginActivity.class));
			finish();
			break;
		}
	}
}
