package com.fenrimex.carclub.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.fenrimex.carclub.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * Month grid for picking a date. The "date" extra is "yyyy-M-d" with a zero-based month, as a
 * DatePicker gives it; a tapped day is returned in the "date" extra as dd/MM/yyyy.
 */
public class CalendarView extends Activity {

	private Calendar month;
	private GridView grid;
	private TextView title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calendar);
		grid = (GridView) findViewById(R.id.gridview);
		title = (TextView) findViewById(R.id.title);

		String[] date = getIntent().getStringExtra("date").split("-");
		month = Calendar.getInstance();
		month.clear();
		month.set(Integer.parseInt(date[0]), Integer.parseInt(date[1]), 1);
		showMonth();

		findViewById(R.id.previous).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				month.add(Calendar.MONTH, -1);
				showMonth();
			}
		});
		findViewById(R.id.next).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				month.add(Calendar.MONTH, 1);
				showMonth();
			}
		});
		grid.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String day = (String) parent.getItemAtPosition(position);
				// the blank cells before the first of the month are not dates
				if (day.length() != 0) {
					month.set(Calendar.DAY_OF_MONTH, Integer.parseInt(day));
					Intent result = new Intent();
					result.putExtra("date", new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
							.format(month.getTime()));
					setResult(RESULT_OK, result);
					finish();
				}
			}
		});
	}

	private void showMonth() {
		title.setText(new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(month.getTime()));
		ArrayList<String> days = new ArrayList<String>();
		// blank cells so the first of the month falls under its weekday
		for (int i = Calendar.SUNDAY; i < month.get(Calendar.DAY_OF_WEEK); i++) {
			days.add("");
		}
		for (int day = 1; day <= month.getActualMaximum(Calendar.DAY_OF_MONTH); day++) {
			days.add(String.valueOf(day));
		}
		grid.setAdapter(new ArrayAdapter<String>(this, R.layout.calendar_item, R.id.date, days));
	}
}
