/*
 * Lists PackageDetails rows with labelled package name, rate, extra hour and kilometre rates and
 * service type, reusing inflated views through a ViewHolder tag. Pressing a row's Book Now button
 * stores that package's rate under the key "Rate" with SharedPreferencesUtility and then starts
 * BookNowActivity. The rate is written before the activity starts, so it is already stored when
 * the next screen opens.
 */
package com.normeria.carclub.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.normeria.carclub.beans.PackageDetails;
import com.normeria.carclub.utility.SharedPreferencesUtility;
import com.fenrimex.carclub.R;
import com.fenrimex.carclub.activities.BookNowActivity;

import java.util.ArrayList;

public class SelectPackageAdapter extends ArrayAdapter<PackageDetails> {

	private ArrayList<PackageDetails> list_data;
	private Context context;
	private int resId;

	public SelectPackageAdapter(Context context, int textViewResourceId,
			ArrayList<PackageDetails> list_data) {
		super(context, textViewResourceId, list_data);

		this.context = context;
		this.resId = textViewResourceId;
		this.list_data = list_data;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {

		ViewHolder holder = null;
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Inflation and view lookup happen only for new views; recycled ones reuse the holder from
		// their tag.
		if (view == null) {

			view = mInflater.inflate(resId, null);

			holder = new ViewHolder();

			holder.txtPackageName = (TextView) view
					.findViewById(R.id.selectpackage_textView_packagename);

			holder.txtRate = (TextView) view
					.findViewById(R.id.selectpackage_textView_rate);

			holder.txtExtraHrRate = (TextView) view
					.findViewById(R.id.selectpackage_textView_extra_hr_rate);

			holder.txtExtraKmRate = (TextView) view
					.findViewById(R.id.selectpackage_textView_extra_km_rate);

			holder.txtServiceType = (TextView) view
					.findViewById(R.id.selectpackage_textView_service_type);

			holder.btBookNow = (Button) view
					.findViewById(R.id.selectpackage_button_book_now);

			view.setTag(holder);

		} else {

			holder = (ViewHolder) view.getTag();

		}

		holder.txtPackageName.setText("Package Name : "
				+ list_data.get(position).getPackageName());

		holder.txtRate.setText("Rate : " + list_data.get(position).getRate());

		holder.txtExtraHrRate.setText("Extra HR Rate : "
				+ list_data.get(position).getExtraHrRate());

		holder.txtExtraKmRate.setText("Extra KM Rate : "
				+ list_data.get(position).getExtraKmRate());

		holder.txtServiceType.setText("Service Type : "
				+ list_data.get(position).getServiceType());

		// Set on every bind so the captured position matches the row currently shown in a recycled
		// view.
		holder.btBookNow.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				SharedPreferencesUtility sp=new SharedPreferencesUtility(context);
				// Overwrites any rate stored by an earlier press, so only the most recently chosen
				// package's rate is kept.
				sp.setString("Rate", list_data.get(position).getRate());
				
				Intent in = new Intent(context, BookNowActivity.class);
				// CLEAR_TOP removes activities above an existing BookNowActivity in the task
				// instead of stacking a new one over them.
				in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(in);
				
			}
		});

		return view;
	}

	/**
	 * Views looked up once per inflated row.
	 */
	private class ViewHolder {

		TextView txtPackageName;
		TextView txtRate;
		TextView txtExtraHrRate;
		TextView txtExtraKmRate;
		TextView txtServiceType;
		Button btBookNow;
	}

}
