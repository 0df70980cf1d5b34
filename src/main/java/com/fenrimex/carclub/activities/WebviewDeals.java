/*
 * Shows a web page inside a WebView, under a custom title bar with back and home links, taking the
 * address from the launching intent's "URL" extra. A blocking progress dialog appears before the
 * first load. The nested client shows the dialog again whenever a page starts. It dismisses the
 * dialog only when a page finishes with no redirect pending, using the shared loadingFinished and
 * redirect flags. The picture listener also dismisses it whenever a new picture is drawn.
 */
package com.fenrimex.carclub.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Picture;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.fenrimex.carclub.R;

public class WebviewDeals extends Activity {
	private Context ctx = this;
	private WebView webview;
	private ProgressDialog pBar;
	private TextView back, home, title;

	@SuppressLint("SetJavaScriptEnabled")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestWindowFeature must run before setContentView, or Android throws; the title layout
		// is applied once content is set.
		requestWindowFeature(android.view.Window.FEATURE_CUSTOM_TITLE);

		setContentView(R.layout.webviewlayout_deals);

		this.getWindow().setFeatureInt(android.view.Window.FEATURE_CUSTOM_TITLE, R.layout.main_title_bar);

		back = (TextView) findViewById(R.id.textViewBack);
		home = (TextView) findViewById(R.id.textView_contactus);
		title = (TextView) findViewById(R.id.textViewTitle);

		home.setClickable(true);
		title.setText("Latest deals");

		home.setMovementMethod(LinkMovementMethod.getInstance());
		home.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent in = new Intent(WebviewDeals.this, HomeActivity.class);
				// CLEAR_TOP finishes any activities above an existing HomeActivity instead of
				// stacking a second copy.
				in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(in);
			}
		});

		back.setClickable(true);
		back.setMovementMethod(LinkMovementMethod.getInstance());
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				finish();
			}
		});

		webview = (WebView) findViewById(R.id.webViewDeals);
		webview.setWebViewClient(new MyWebViewClient());
		webview.getSettings().setJavaScriptEnabled(true);
		webview.getSettings().setLoadsImagesAutomatically(true);
		// This can close the dialog before onPageFinished; pBar is assigned below, before the load
		// starts.
		webview.setPictureListener(new WebView.PictureListener() {

			@Override
			public void onNewPicture(WebView webView, Picture picture) {

				pBar.dismiss();
			}
		});
		pBar = new ProgressDialog(ctx);
		// Not cancelable, so a back press cannot dismiss it during loading.
		pBar.setCancelable(false);
		pBar.setMessage("Loading..");
		pBar.show();
		String url = getIntent().getStringExtra("URL");
		webview.loadUrl(url);

	}

	// Track redirects so the progress dialog is only dismissed once the final page has loaded
	boolean loadingFinished = true;
	boolean redirect = false;

	private class MyWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// An override that arrives while a page is still loading counts as a redirect.
			if (!loadingFinished) {
				redirect = true;
			}

			loadingFinished = false;
			// Loading the URL here and returning true keeps links inside this WebView.
			webview.loadUrl(url);
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			System.out.println("flag:" + pBar.isShowing());
			loadingFinished = false;
			if (!pBar.isShowing()) {
				pBar.show();
			}
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);

			// For example, page A redirects to B: the override sets redirect, A's finish only
			// clears it, and B's finish dismisses the dialog.
			if (!redirect) {
				loadingFinished = true;
			}

			if (loadingFinished && !redirect) {
				pBar.dismiss();
			} else {
				redirect = false;
			}
		}
	}
}
