/*
 * Shows a list of deals and opens the tapped deal's link in WebviewDeals. onCreate starts
 * DealsShowService, which posts its result to dealsListHandler. The handler keeps the data in
 * dealsList and binds it through DealsAdapter, and the item click reads the link from that same
 * list by position. index and top hold the first visible position and its top offset, and
 * onScrollStateChanged scrolls by top.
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
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.normeria.carclub.adapters.DealsAdapter;
import com.normeria.carclub.async.DealsShowService;
import com.normeria.carclub.beans.Dealsbean;
import com.normeria.carclub.utility.Constants;
import com.fenrimex.carclub.R;

import java.util.ArrayList;

public class DealsListActivity extends Activity implements OnScrollListener {
	private ListView list;

	private ArrayAdapter<Dealsbean> adapter;
	private TextView title, back, home;
	private ArrayList<Dealsbean> dealsList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.dealslist_screen);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.main_title_bar);
		title = (TextView) findViewById(R.id.textViewTitle);
		back = (TextView) findViewById(R.id.textViewBack);
		home = (TextView) findViewById(R.id.textView_contactus);
		title.setText(R.string.deals);
		list = (ListView) findViewById(R.id.listViewdeals);
		// Requests a 10-pixel scroll over 1000 milliseconds, made while the list has no adapter
		// yet.
		list.smoothScrollBy(10, 1000);

		new DealsShowService(dealsListHandler, DealsListActivity.this)
				.execute();
		// Read right after the task starts and before any data is bound. The list usually has no
		// children yet, so top falls back to 0.
		index = list.getFirstVisiblePosition();
		View v = list.getChildAt(0);
		top = (v == null) ? 0 : v.getTop();

		list.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				Intent in = new Intent(DealsListActivity.this,
						WebviewDeals.class);
				// position indexes dealsList, the same list the adapter was built from, so each
				// row maps to its own link.
				in.putExtra("URL", dealsList.get(position).getLink());
				startActivity(in);
			}
		});
		home.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent in = new Intent(DealsListActivity.this,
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
	}

	private Handler dealsListHandler = new Handler() {
		public void handleMessage(Message msg) {
			// On failure no adapter is set and no message is shown, so the list simply stays
			// empty.
			if (msg.arg1 != Constants.RESULT_FAILURE) {
				dealsList = (ArrayList<Dealsbean>) msg.obj;

				adapter = new DealsAdapter(DealsListActivity.this,
						R.layout.deals_item_list, dealsList);
				list.setAdapter(adapter);
			}
		};

	};

	private int index, top;

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Scrolls by top on both axes. When top is 0, as it is when onCreate found no child view,
		// this moves nothing.
		list.scrollBy(top, top);

	}

}
