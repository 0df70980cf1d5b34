/*
 * Shows the stored profile (mobile number, company name, passenger name and email) and lets the
 * user save a new name and email. All fields start non-focusable, and touching the name or email
 * field makes that field editable. Update copies both values, checks that neither is empty and
 * that the email fits a simple pattern, then checks the network. It then sends the guest code,
 * name and email to UpdateProfileService. saveProfileHandler shows a failure toast, or an alert
 * with the returned text whose Ok leads back to HomeActivity.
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
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.normeria.carclub.application.ApplicationDetails;
import com.normeria.carclub.async.UpdateProfileService;
import com.normeria.carclub.utility.Constants;
import com.normeria.carclub.utility.SharedPreferencesUtility;
import com.normeria.carclub.utility.Utils;
import com.fenrimex.carclub.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EditProfileActivity extends Activity {
	private TextView title, back, home;
	/**
	 * Assigned in onCreate from getApplication(). The cast requires the app's Application class to
	 * be ApplicationDetails.
	 */
	private ApplicationDetails appDetails;
	private Context ctx = this;

	private EditText editMobileno, editPasangerName, editCompanyName,editPasangerEmail;
	private Button update;
	/**
	 * Refilled from the text fields on every Update tap. getValidation and the service call read
	 * these fields, so they must be set before validation runs.
	 */
	private String str_PsngrName,str_PsngrEmail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.edit_profile);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.main_title_bar);
		title = (TextView) findViewById(R.id.textViewTitle);
		back = (TextView) findViewById(R.id.textViewBack);
		home = (TextView) findViewById(R.id.textView_contactus);
		title.setText(R.string.ttl_editprofile);
		update=(Button)findViewById(R.id.editprofile_buttonupdate);
		editMobileno=(EditText)findViewById(R.id.editprofile_editTextmobileno);
		editPasangerName=(EditText)findViewById(R.id.editprofile_editTextPassangername);
		editCompanyName=(EditText)findViewById(R.id.editprofile_editTextCompanyname);
		editPasangerEmail=(EditText)findViewById(R.id.editprofile_editTextPassangeremail);
		appDetails = (ApplicationDetails) EditProfileActivity.this.getApplication();
        // Each value comes from shared preferences, with an empty string when the key is missing.
        editMobileno.setText(new SharedPreferencesUtility(ctx).getPreferenceString("Mobile_Num",""));
        editCompanyName.setText(new SharedPreferencesUtility(ctx).getPreferenceString("Company_Name",""));
		editPasangerEmail.setText(new SharedPreferencesUtility(ctx).getPreferenceString("Pessanger_Email",""));
        editPasangerName.setText(new SharedPreferencesUtility(ctx).getPreferenceString("Pessanger_Name",""));
		
		// Mobile number and company name are never made focusable again, so they stay
		// display-only. Name and email are unlocked by the touch listeners below.
		editMobileno.setFocusable(false);
		editCompanyName.setFocusable(false);
        editPasangerName.setFocusable(false);
        editPasangerEmail.setFocusable(false);
        
        // Email and name become editable only once the user touches them
        editPasangerEmail.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false does not consume the event, so the EditText still handles this
				// touch itself after becoming focusable.
				v.setFocusable(true);
				v.setFocusableInTouchMode(true);
				return false;
			}
		});
        editPasangerName.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				v.setFocusable(true);
				v.setFocusableInTouchMode(true);
				return false;
			}
		});

		home.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent in = new Intent(EditProfileActivity.this,
						HomeActivity.class);
				in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(in);
			}
		});

		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		update.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
				
				str_PsngrEmail=editPasangerEmail.getText().toString();
				str_PsngrName=editPasangerName.getText().toString();
				
				// Checks run in order: both fields non-empty, then email format, then network.
				// Each failure shows its own message and stops before the service call.
				if(getValidation()){
					
					if(emailIsvalid(str_PsngrEmail)){
				        
				        // Falls back to an empty string when no guest code was saved, and that
				        // value is still sent to the service.
				        String guestCode= new SharedPreferencesUtility(ctx).getPreferenceString(
								"GuestCode", "");
				        
				        if (Utils.isNetworkAvailable(ctx)) {
				        	
				        	new UpdateProfileService(saveProfileHandler, EditProfileActivity.this).execute(guestCode,str_PsngrName,str_PsngrEmail);
				        } else {
							Toast toast = Toast.makeText(ctx, " No Internet Connection.", Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
							toast.show();
						}
					}else{
						Toast.makeText(ctx,"Please enter a valid email address", Toast.LENGTH_SHORT).show();
					}
				}else{
					Utils.ShowAlertMsg(ctx);
				}
			}
		});

	}

	protected boolean emailIsvalid(String email) {
		Pattern pattern = Pattern.compile(".+@.+\\.[a-z]+");
		Matcher matcher = pattern.matcher(email);
		boolean matchFound = matcher.matches();
		return matchFound;
	}

	protected boolean getValidation() {
		
		// Returns true only when neither email nor name equals the empty string. For example, an
		// empty name gives false, which leads to the generic alert from Utils.
		return ((str_PsngrEmail.length() >= 0 && !str_PsngrEmail.equalsIgnoreCase("")) &&
				(str_PsngrName.length() >=0 && !str_PsngrName.equalsIgnoreCase("")));
	}
	
	private Handler saveProfileHandler = new Handler() {

		public void handleMessage(Message msg) {

			// On success obj is cast to a String and shown as the alert's message.
			if (msg.arg1 == Constants.RESULT_FAILURE) {

				Toast.makeText(EditProfileActivity.this, " Saving Profile failed.", Toast.LENGTH_LONG).show();
           
			} else {
			    
			    String result=(String)msg.obj;
			    ShowAlertMsg(ctx, "Save Profile.", result);
			    
			}
		}
	};
	
	/**
	 * Not cancelable, so the user must press Ok. Ok opens HomeActivity with CLEAR_TOP and finishes
	 * this screen, so Back after saving does not return to the form.
	 */
	private void ShowAlertMsg(Context ctx,String title,String message){
		
		Builder builder = new AlertDialog.Builder(ctx);
		builder.setCancelable(false);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton(" Ok ",new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface alert, int which) {
				
			    Intent in = new Intent(EditProfileActivity.this, HomeActivity.class);
				in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(in);
				finish();
				alert.dismiss();
			}
		});
		
		AlertDialog alert = builder.create();
		alert.show();
    
	   
	}

}
