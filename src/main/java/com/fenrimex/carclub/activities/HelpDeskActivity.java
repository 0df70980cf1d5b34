/*
 * Help-desk screen with the shared custom title bar and two buttons. The website button hands the
 * club's address to an external browser through ACTION_VIEW. The privacy button opens an address
 * inside PrivacyWebViewActivity by passing it as the "URL" extra. Home returns to HomeActivity
 * with FLAG_ACTIVITY_CLEAR_TOP, and back just finishes this screen.
 */
package com.fenrimex.carclub.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.fenrimex.carclub.R;

//HelpDeskActivity for the services from the Club

public class HelpDeskActivity extends Activity {

	private TextView title;
	private TextView back;
	private TextView home;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Must come before setContentView, and the title layout is applied with setFeatureInt
		// after it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		/* for Title bar */
		setContentView(R.layout.helpdesk);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.main_title_bar);
		title = (TextView) findViewById(R.id.textViewTitle);
		back = (TextView) findViewById(R.id.textViewBack);
		home = (TextView) findViewById(R.id.textView_contactus);
		title.setText("");

		// These buttons are the package-private fields declared at the end of the class.
		text_link = (Button) findViewById(R.id.buttonwebsite);
		txt_privacy = (Button) findViewById(R.id.buttonprivacy);

		/* for Home button */
		home.setClickable(true);
		home.setMovementMethod(LinkMovementMethod.getInstance());
		home.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent in = new Intent(HelpDeskActivity.this,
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

		text_link.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// ACTION_VIEW with an http URI lets the system choose an app that can show web
				// pages, which leaves this app.
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri
						.parse("http://www.rentals.example"));
				startActivity(browserIntent);

			}
		});
		txt_privacy.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String Url = "http://www.rentals.example/";
				Intent in = new Intent(HelpDeskActivity.this,
						PrivacyWebViewActivity.class);
				// The "URL" key must match the name PrivacyWebViewActivity reads with
				// getStringExtra.
				in.putExtra("URL", Url);
				startActivity(in);
			}
		});
	}

	Button text_link;
	Button txt_privacy;
}
