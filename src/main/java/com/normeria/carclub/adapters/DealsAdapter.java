/*
 * Shows each Dealsbean's description in a single TextView. The row layout is inflated only when no
 * recycled view is passed in, and that TextView is then cached in a ViewHolder kept as the view's
 * tag.
 */
package com.normeria.carclub.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.normeria.carclub.beans.Dealsbean;
import com.fenrimex.carclub.R;

import java.util.ArrayList;

public class DealsAdapter extends ArrayAdapter<Dealsbean> {

	private ArrayList<Dealsbean> list_data;
	private Context context;
	private int resId;

	public DealsAdapter(Context context, int textViewResourceId,
			ArrayList<Dealsbean> list_booking) {
		super(context, textViewResourceId, list_booking);

		this.context = context;
		this.resId = textViewResourceId;
		this.list_data = list_booking;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {

		ViewHolder holder = null;
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// A recycled view already carries its holder, so only new views are inflated and searched.
		if (view == null) {

			view = mInflater.inflate(resId, null);

			holder = new ViewHolder();

			holder.txtDescription = (TextView) view
					.findViewById(R.id.text_descp);

			view.setTag(holder);
		} else {

			holder = (ViewHolder) view.getTag();

		}

		holder.txtDescription.setText(list_data.get(position).getDescription());

		return view;
	}

	/**
	 * Holds the description view found once per inflated row.
	 */
	private class ViewHolder {

		TextView txtDescription;
	}

}
