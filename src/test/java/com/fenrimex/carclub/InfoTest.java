/*
 * Covers the deals list and its web page, the help desk links and the ServiceType task. Screens
 * reached by an intent are rebuilt with Robolectric from the recorded intent. They are then
 * checked by the URL their WebView last loaded.
 */
package com.fenrimex.carclub;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrimex.carclub.activities.DealsListActivity;
import com.fenrimex.carclub.activities.HelpDeskActivity;
import com.fenrimex.carclub.activities.HomeActivity;
import com.fenrimex.carclub.activities.PrivacyWebViewActivity;
import com.fenrimex.carclub.activities.WebviewDeals;
import com.normeria.carclub.async.ServiceType;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class InfoTest extends AppTest {

	@Test
	public void dealOpensItsLink() throws Exception {
		DealsListActivity deals = start(DealsListActivity.class);
		ListView list = (ListView) deals.findViewById(R.id.listViewdeals);
		waitFor(() -> list.getAdapter() != null);
		// The second of the two rows is checked below.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Airport transfers at a flat rate",
				((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.text_descp)).getText().toString());

		// Clicking position 1 must open the second deal's link, which is checked on the built
		// page.
		list.performItemClick(null, 1, 1);
		Intent opened = nextStarted(deals);
		assertEquals(WebviewDeals.class.getName(), opened.getComponent().getClassName());
		WebviewDeals page = Robolectric.buildActivity(WebviewDeals.class, opened).setup().get();
		assertEquals("http://www.rentals.example/deals/airport",
				shadowOf((WebView) page.findViewById(R.id.webViewDeals)).getLastLoadedUrl());
	}

	@Test
	public void helpDeskOpensTheWebSiteAndThePrivacyPage() {
		HelpDeskActivity help = start(HelpDeskActivity.class);
		help.findViewById(R.id.buttonwebsite).performClick();
		Intent site = nextStarted(help);
		// The website goes to an outside viewer through ACTION_VIEW, not to an in-app page.
		assertEquals(Intent.ACTION_VIEW, site.getAction());
		assertEquals("http://www.rentals.example", site.getDataString());

		help.findViewById(R.id.buttonprivacy).performClick();
		Intent privacy = nextStarted(help);
		assertEquals(PrivacyWebViewActivity.class.getName(), privacy.getComponent().getClassName());
		PrivacyWebViewActivity page = Robolectric.buildActivity(PrivacyWebViewActivity.class, privacy).setup().get();
		// Compared exactly, trailing slash included, unlike the website link above.
		assertEquals("http://www.rentals.example/",
				shadowOf((WebView) page.findViewById(R.id.privacy_webView1)).getLastLoadedUrl());
	}

	@Test
	public void serviceTypesOfACompany() throws Exception {
		List<Message> replies = new ArrayList<Message>();
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// A copy is kept because the original message may be recycled once handleMessage
				// returns.
				replies.add(Message.obtain(msg));
			}
		};
		// Runs the task with a started activity as its context and company code "101".
		new ServiceType(handler, start(HomeActivity.class)).execute("101");
		waitFor(() -> !replies.isEmpty());
		assertEquals(1, replies.get(0).arg1);
		// Only the first reply is checked; its obj must be a list of three entries.
		assertEquals(3, ((List<?>) replies.get(0).obj).size());
	}
}
