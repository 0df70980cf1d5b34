/*
 * Full-screen web viewer that loads the address passed in the "URL" intent extra into a WebView
 * with JavaScript enabled. A non-cancelable progress dialog stays up until a page finishes
 * loading. MyWebViewClient keeps followed links inside the WebView, and the done button closes the
 * screen.
 */
package com.fenrimex.carclub.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.fenrimex.carclub.R;

public class PrivacyWebViewActivity extends Activity {
	private ProgressDialog pBar;
	Context ctx = this;
	private Button done;
	private WebView webview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// NO_TITLE has to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.privacywebviewlayout);

		done = (Button) findViewById(R.id.privacy_buttondone);
		webview = (WebView) findViewById(R.id.privacy_webView1);

		String Url = getIntent().getStringExtra("URL");

		webview.setWebViewClient(new MyWebViewClient());
		webview.getSettings().setJavaScriptEnabled(true);
		webview.getSettings().setLoadsImagesAutomatically(true);
		// Non-cancelable, so the user cannot close it with back. It stays up until onPageFinished
		// dismisses it.
		pBar = new ProgressDialog(ctx);
		pBar.setCancelable(false);
		pBar.setMessage("loading..");
		pBar.show();
		webview.loadUrl(Url);

		done.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	private class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loading the link here and returning true keeps navigation inside this WebView
			// instead of handing it to another app.
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Runs for each page that finishes, including followed links. Dismissing a dialog that
			// is no longer showing has no effect.
			pBar.dismiss();
		}

	}

}
