/*
 * Fills the profile form after login. onCreate reads the saved Mobile_Num preference, or an empty
 * string if it is absent, and passes it to AuthenticationService, whose result arrives in
 * authenticationHandler. On success the returned AuthenticationServiceBean is stored on the
 * application object, and its mobile, name, company and email fill the four fields. On failure a
 * toast is shown and the fields stay empty. The next button goes to the menu whatever state the
 * lookup is in, and finishes this screen so Back from the menu does not return here.
 */
package com.fenrimex.carclub.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.normeria.carclub.application.ApplicationDetails;
import com.normeria.carclub.async.AuthenticationService;
import com.normeria.carclub.beans.AuthenticationServiceBean;
import com.normeria.carclub.utility.Constants;
import com.normeria.carclub.utility.SharedPreferencesUtility;
import com.fenrimex.carclub.R;

/**
 * Shown after a login: confirms the member's details, looked up by the saved mobile number.
 */
public class UserProfileActivity extends Activity {

	private EditText editMobileno, editPasangerName, editCompanyName, editPasangerEmail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.user_profile);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.main_title_bar);
		((TextView) findViewById(R.id.textViewTitle)).setText(R.string.ttl_userorofile);
		editMobileno = (EditText) findViewById(R.id.userprofile_editTextmobileno);
		editPasangerName = (EditText) findViewById(R.id.userprofile_editTextPassangername);
		editCompanyName = (EditText) findViewById(R.id.userprofile_editTextCompanyname);
		editPasangerEmail = (EditText) findViewById(R.id.userprofile_editTextPassangeremail);

		findViewById(R.id.userprofile_buttonnext).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(UserProfileActivity.this, HomeActivity.class));
				finish();
			}
		});

		new AuthenticationService(authenticationHandler, this).execute(
				new SharedPreferencesUtility(this).getPreferenceString("Mobile_Num", ""));
	}

	private Handler authenticationHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Only Constants.RESULT_FAILURE in arg1 counts as an error; anything else is read as a
			// bean in msg.obj.
			if (msg.arg1 == Constants.RESULT_FAILURE) {
				Toast.makeText(UserProfileActivity.this, "Unable to load your profile.",
						Toast.LENGTH_LONG).show();
			} else {
				AuthenticationServiceBean authBean = (AuthenticationServiceBean) msg.obj;
				((ApplicationDetails) getApplication()).setAuthDetails(authBean);
				editMobileno.setText(authBean.getGuestMobile());
				editPasangerName.setText(authBean.getGuestName());
				editCompanyName.setText(authBean.getCompany_name());
				editPasangerEmail.setText(authBean.getGuestEmailID());
			}
		}
	};
}
