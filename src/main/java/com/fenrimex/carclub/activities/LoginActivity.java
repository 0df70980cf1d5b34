/*
 * Sign-in screen that checks the member id and password fields and sends them to a LoginService
 * task when the network is up. The reply arrives in loginHandler. On success, the first
 * LoginBean's guest, contact and company details are copied into the app-wide ApplicationDetails
 * object and into shared preferences, where FutureActivity and SelectPackageActivity later read
 * them. UserProfileActivity then replaces this screen. On failure, the status and remarks text
 * choose which alert showAlert builds, and the join and update buttons open external web pages
 * directly.
 */
package com.fenrimex.carclub.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.normeria.carclub.application.ApplicationDetails;
import com.normeria.carclub.async.LoginService;
import com.normeria.carclub.beans.LoginBean;
import com.normeria.carclub.utility.Constants;
import com.normeria.carclub.utility.SharedPreferencesUtility;
import com.normeria.carclub.utility.Utils;
import com.fenrimex.carclub.R;

import java.util.ArrayList;

public class LoginActivity extends Activity {
	private EditText edit_user, editpass;
	private Button btn_login;
	private Button btnUpadte;
	private Button btnJoin;
	private String strPass, strUser;
	private Context ctx = this;
	private ApplicationDetails appDetails;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		// ADJUST_NOTHING leaves the layout unchanged when the soft keyboard appears, so the
		// keyboard may cover the lower fields.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
		setContentView(R.layout.loginscreen);

		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.main_title_bar);

		/* declaring the below fields... */
		btn_login = (Button) findViewById(R.id.buttonlogin);
		edit_user = (EditText) findViewById(R.id.editTextlogin);
		editpass = (EditText) findViewById(R.id.editTextPasword);
		btnUpadte = (Button) findViewById(R.id.buttonUpdate);
		btnJoin = (Button) findViewById(R.id.buttonJoin);

		appDetails = (ApplicationDetails) this.getApplication();
		
		/*if you are an existing member...*/
		btn_login.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// getValidation runs first and marks the empty field with an error. The request is
				// only sent when both trimmed fields are non-blank.
				if (getValidation()) {
					if (Utils.isNetworkAvailable(ctx)) {
						// Sends the field text as typed. The trimmed copies in strUser and strPass
						// are only used for validation.
						new LoginService(loginHandler, LoginActivity.this)
						.execute(edit_user.getText().toString(),
								editpass.getText().toString());
								
					} else {
						Toast toast = Toast.makeText(ctx,
								" No Internet Connection.", Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
						toast.show();
					}
				}
			}
		});
		
		/*if you are a new user...*/
		btnJoin.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String url = "http://www.rentals.example/CarClub_MobileApps_join_now.aspx";
				Intent browserIntent = new Intent(Intent.ACTION_VIEW,
						Uri.parse(url));
				startActivity(browserIntent);
			}
		});
		
		/*if you want update your profile...*/
		btnUpadte.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				String url = "http://www.rentals.example/CarClub_MobileApps_login.aspx";
				Intent browserIntent = new Intent(Intent.ACTION_VIEW,
						Uri.parse(url));
				startActivity(browserIntent);
			}
		});
	}

	// Handles the login result posted by LoginService
	private Handler loginHandler = new Handler() {

		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message message) {
			
			
			// The reply list is read in both branches, and only its first element is used.
			ArrayList<LoginBean> loginList = (ArrayList<LoginBean>) message.obj;
			// A failure is routed by status "Not Registered" plus an exact remark, both compared
			// ignoring case. For example, the remark "Invalid user id and password." selects code
			// 3, an alert with Ok and Cancel.
			if (message.arg1 == Constants.RESULT_FAILURE) {
				if (loginList.get(0).getStatus()
						.equalsIgnoreCase("Not Registered")
						&& loginList.get(0)
								.getRemarks()
								.equalsIgnoreCase("Your profile is not updated please click on Update Profile")) {

					// The server's remark is shown as the dialog message, so the alert text comes
					// from the reply.
					showAlert(loginList.get(0).getRemarks(), 1);
				} else if (loginList.get(0).getStatus()
						.equalsIgnoreCase("Not Registered")
						&& loginList
								.get(0)
								.getRemarks()
								.equalsIgnoreCase(
										"You are not registered with Car club.Click on Join Now to create your profile.")) {
					showAlert(loginList.get(0).getRemarks(), 2);

				} else if (loginList.get(0).getStatus()
						.equalsIgnoreCase("Not Registered")
						&& loginList.get(0)
								.getRemarks()
								.equalsIgnoreCase("Invalid user id and password.")) {
					showAlert(loginList.get(0).getRemarks(), 3);

				} else {
					// A failure that matches none of the three remarks only prints to standard
					// output, and the user sees no dialog.
					System.out.println("No case found here");
					System.out.println("Remarks :"
							+ loginList.get(0).getRemarks());
					System.out.println("Status :" + loginList.get(0).getStatus());

				}

			} else {

				Intent in = new Intent(LoginActivity.this,
						UserProfileActivity.class);
				
				// Stores the member's details on the Application object so other screens can read
				// them while the process lives.
				appDetails.setGuestCode(loginList.get(0).getGuestCode());
				appDetails.setGuestName(loginList.get(0).getGuestName());
				appDetails.setGuestEmailID(loginList.get(0).getEmailID());
				appDetails.setMobileNo(loginList.get(0).getMobile());
				appDetails.setCompanyCode(loginList.get(0).getCompanyCode());
				appDetails.setCompnyName(loginList.get(0).getCompany_Name());
				
				//save the user's details in shared preferences
				new SharedPreferencesUtility(LoginActivity.this).setString("companyCode", loginList.get(0).getCompanyCode());
				new SharedPreferencesUtility(LoginActivity.this).setString("companyName", loginList.get(0).getCompany_Name());
				new SharedPreferencesUtility(ctx).setString("Mobile_Num", loginList.get(0).getMobile());
				new SharedPreferencesUtility(ctx).setString("Pessanger_Name", loginList.get(0).getGuestName());
				new SharedPreferencesUtility(ctx).setString("Company_Name", loginList.get(0).getCompany_Name());
				new SharedPreferencesUtility(ctx).setString("Pessanger_Email", loginList.get(0).getEmailID());
				new SharedPreferencesUtility(ctx).setString("GuestCode", loginList.get(0).getGuestCode());
				// Boolean flag recording that member details have been saved.
				new SharedPreferencesUtility(ctx).setBoolean("Users_Data", true);
				
				startActivity(in);
				// Finishing removes the login screen from the back stack, so back from the profile
				// does not return here.
				finish();

			}
		}
	};

	/**
	 * Builds a non-cancelable alert, so the user can close it only with a button. Code 1 adds
	 * Update Profile, which opens the update page. Code 2 adds Join Now, which opens the join
	 * page. Code 3 adds Ok. Any other code gets only Cancel, and every variant has Cancel.
	 */
	protected void showAlert(String msg, final int errorCode) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setCancelable(false);
		builder.setMessage(msg);

		if (errorCode == 1) {
			builder.setPositiveButton(" Update Profile ",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							arg0.dismiss();
							String url = "http://www.rentals.example/CarClub_MobileApps_login.aspx";
							Intent browserIntent = new Intent(
									Intent.ACTION_VIEW, Uri.parse(url));
							startActivity(browserIntent);

						}
					});
		} else if (errorCode == 2) {
			builder.setPositiveButton(" Join Now ",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							arg0.dismiss();
							String url = "http://www.rentals.example/CarClub_MobileApps_join_now.aspx";
							Intent browserIntent = new Intent(
									Intent.ACTION_VIEW, Uri.parse(url));
							startActivity(browserIntent);

						}
					});

		} else if (errorCode == 3) {
			builder.setPositiveButton(" Ok ",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							arg0.dismiss();
						}
					});
		}
		// Added for every error code, so each alert can be closed.
		builder.setNegativeButton(" Cancel ",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

		AlertDialog alert = builder.create();
		alert.show();

	}

	/**
	 * Stores the trimmed field text and returns true only when both fields are non-empty. The
	 * member id is checked first, so at most one error is set per call. For example, a member id
	 * of "  " trims to "", which sets the member id error and leaves the password unchecked.
	 */
	protected boolean getValidation() {

		boolean check = false;
		strUser = edit_user.getText().toString().trim();
		strPass = editpass.getText().toString().trim();

		if (strUser.length() >= 0 && !strUser.equalsIgnoreCase("")) {
			if (strPass.length() >= 0 && !strPass.equalsIgnoreCase("")) {
				check = true;
			} else {
				editpass.setError("Please Enter Password.");
			}
		} else {
			edit_user.setError("Please Enter Member Id.");
		}
		return check;
	}
}
