/*
 * Renders each BookingDetails row into a recycled list item, prefixing a label to every field, and
 * shows the row's button only when the bean asks for it. A click on that button is routed by its
 * label. "Cancel reservation", in any letter case, sends the booking number to OnCancelClick. Any
 * other label runs a date and time check that either reports the booking through OnUpdateClick or
 * opens UpdateBookingActivity. The two modified flags are fields shared by all rows, so a value
 * set by one click carries into the next.
 */
package com.normeria.carclub.adapters;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.normeria.carclub.beans.BookingDetails;
import com.fenrimex.carclub.R;
import com.fenrimex.carclub.activities.UpdateBookingActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class BookingDetialsAdapter extends ArrayAdapter<BookingDetails> {

	/**
	 * Receives the booking number when a cancel button is pressed; the owner supplies it at
	 * construction.
	 */
	private OnCancelClick btnClick;
	/**
	 * Receives the booking when the update check finds the reporting date or time too close or
	 * past.
	 */
	private OnUpdateClick btnUpClick;

	private ArrayList<BookingDetails> list_data;
	private Context context;
	private int resId;
	/**
	 * Shared by every row and kept between clicks; the past-date branch sets only isDateModified,
	 * so isTimeModified keeps whatever the previous click left in it.
	 */
	boolean isTimeModified=false,isDateModified=false;

	public BookingDetialsAdapter(Context context, int textViewResourceId,
			ArrayList<BookingDetails> list_booking, OnCancelClick btnClick,
			OnUpdateClick btnUpClick) {
		super(context, textViewResourceId, list_booking);

		this.context = context;
		this.resId = textViewResourceId;
		this.list_data = list_booking;
		this.btnClick = btnClick;
		this.btnUpClick = btnUpClick;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {

		// Each view is inflated once and gets a ViewHolder stored as its tag, so a recycled view
		// skips the findViewById lookups.
		ViewHolder holder = null;
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		if (view == null) {

			view = mInflater.inflate(resId, null);

			holder = new ViewHolder();

			holder.txtBookingNumber = (TextView) view
					.findViewById(R.id.canclebooking_textViewBookingnumber);

			holder.txtCityName = (TextView) view
					.findViewById(R.id.canclebooking_textViewCity);

			holder.txtCarType = (TextView) view
					.findViewById(R.id.canclebooking_textViewCar);

			holder.txtReportingDate = (TextView) view
					.findViewById(R.id.canclebooking_textViewReportingDate);

			holder.txtReportingTime = (TextView) view
					.findViewById(R.id.canclebooking_textViewReportingTime);

			holder.txtReportingAddress = (TextView) view
					.findViewById(R.id.canclebooking_textViewReportingAddress);

			holder.booking = (Button) view
					.findViewById(R.id.canclebooking_button_cancel);

			view.setTag(holder);
		} else {

			holder = (ViewHolder) view.getTag();

		}

		holder.txtBookingNumber.setText("Booking Number : "
				+ list_data.get(position).getBookingNumber());

		holder.txtCityName.setText("City Name : "
				+ list_data.get(position).getCityName());

		holder.txtCarType.setText("Car Type : "
				+ list_data.get(position).getCarType());

		holder.txtReportingDate.setText("Reporting Date : "
				+ list_data.get(position).getReportingDate());

		holder.txtReportingTime.setText("Reporting Time : "
				+ list_data.get(position).getReportingTime());

		holder.txtReportingAddress.setText("Reporting Address : "
				+ list_data.get(position).getReportingAddress().trim());

		if (list_data.get(position).isCheckButtonVisibility()) {

			holder.booking.setVisibility(View.VISIBLE);
			holder.booking
					.setText(list_data.get(position).getButtonName());

		} else {

			holder.booking.setVisibility(View.GONE);
		}

		// The listener is set again on every bind, so a recycled view acts on its current position
		// and not on the row it first showed.
		holder.booking.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (list_data.get(position).getButtonName()
						.equalsIgnoreCase("Cancel reservation")) {

					btnClick.onCancelClick(list_data.get(position)
							.getBookingNumber());
				} else {

					Log.d("Bookingbadapter On button click", " update click");

					// The intent is filled before the checks but is started only in the two
					// branches that allow the update screen.
					Intent in = new Intent(context, UpdateBookingActivity.class);
					in.putExtra("BookingId", list_data.get(position)
							.getBookingNumber());
					in.putExtra("CityName", list_data.get(position)
							.getCityName());
					in.putExtra("CarType", list_data.get(position).getCarType());
					in.putExtra("RepDate", list_data.get(position)
							.getReportingDate());
					in.putExtra("RepTime", list_data.get(position)
							.getReportingTime());
					in.putExtra("RepAddress", list_data.get(position)
							.getReportingAddress());

					// The reporting date must be in dd/MM/yyyy form to be parsed below.
					String selectedDate = list_data.get(position)
							.getReportingDate().toString();
					System.out.println("booked date :" + selectedDate);

					try {

						Date now1 = new Date();

						SimpleDateFormat dateFormat = new SimpleDateFormat(
								"dd/MM/yyyy");

						System.out.println(dateFormat.format(now1));

						Date curDate = null;
						SimpleDateFormat sdf = new SimpleDateFormat(
								"dd/MM/yyyy");

						Date bookedDate = null;
						try {
							// Formatting the current time and parsing it back drops the time of
							// day, so both dates are at midnight and compareTo compares days only.
							curDate = sdf.parse(dateFormat.format(now1));
							bookedDate = sdf.parse(selectedDate);
						} catch (ParseException e) {
							e.printStackTrace();
						}

						System.out.println("booked date :" + bookedDate);
						System.out.println("cur date :" + curDate);
						System.out.println("diff : "
								+ bookedDate.compareTo(curDate));

						// A negative result means the booked day is before today; the listener is
						// notified with isDateModified true and the screen is not opened.
						if (bookedDate.compareTo(curDate) < 0) {
							isDateModified = true;
							btnUpClick.onUpdateClick(list_data.get(position)
									.getBookingNumber(), list_data
									.get(position).getReportingDate(),
									list_data.get(position).getReportingTime(),
									isDateModified, isTimeModified);
							System.out
									.println("bookedDate is before curDate");

						} else {
							isDateModified = false;

							// Today is recomputed at midnight, this time with the default locale,
							// for the same-day test below.
							Calendar now = Calendar.getInstance();
							SimpleDateFormat format = new SimpleDateFormat(
									"dd/MM/yyyy", Locale.getDefault());

							Date currDate = now.getTime();
							String currFormatedDate = format.format(currDate);

							try {

								Date selDate = null;
								try {
									currDate = format.parse(currFormatedDate);
									selDate = format.parse(selectedDate);
								} catch (ParseException e) {
									e.printStackTrace();
								}
								Log.d(getClass().getName(),
										"select package date : " + selDate);
								Log.d(getClass().getName(),
										"current date : " + currDate);

								// Both values are midnight in the default zone, so equal strings
								// mean the booking is for today.
								if (selDate.toString().equalsIgnoreCase(
										currDate.toString())) {

									// Seconds since midnight, truncated to whole minutes, for
									// example 13:31 gives 48660.
									long currTime = (now
											.get(Calendar.HOUR_OF_DAY) * 3600)
											+ (now.get(Calendar.MINUTE) * 60);

									String selectedTime = list_data.get(
											position).getReportingTime()
											.toString();
									// The text before the first colon is read as hours and
									// everything after it as minutes, so only an H:MM or HH:MM
									// form parses, for example "14:30" gives 52200.
									int colonIndex = selectedTime.indexOf(":");
									String hr = selectedTime.substring(0,
											colonIndex);
									String minute = selectedTime.substring(
											colonIndex + 1,
											selectedTime.length());

									Long selectedBookTime = (Long
											.parseLong(hr) * 3600)
											+ (Long.parseLong(minute) * 60);
									
									// one hour before the reporting time
									selectedBookTime= selectedBookTime - 3600;

									Log.d(getClass().getName(),
											"Selected Time :"
													+ ((Long.parseLong(hr) * 3600) + (Long
															.parseLong(minute) * 60)));
									Log.d(getClass().getName(), "Current Time :"
											+ currTime);

									// With a 14:30 booking the limit is 48600 (13:30); at 13:31
									// the listener is called with isTimeModified false, while at
									// exactly 13:30 the screen still opens because the test is
									// strictly greater.
									if (currTime > (selectedBookTime )) {
										isTimeModified = false;
										Log.d(getClass().getName(),
												"Toaday Date can't be modified");

										btnUpClick.onUpdateClick(list_data.get(
												position).getBookingNumber(),
												list_data.get(position)
														.getReportingDate(),
												list_data.get(position)
														.getReportingTime(),
												isDateModified, isTimeModified);

									} else {
										isTimeModified = true;
										// CLEAR_TOP removes any activities above an existing
										// UpdateBookingActivity in the task before it is shown.
										in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
										context.startActivity(in);
									}
								} else {
									// A future day needs no time check and always opens the update
									// screen.
									isTimeModified = true;
									in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									context.startActivity(in);
								}
							} catch (android.net.ParseException e) {
								e.printStackTrace();
							}
						}
					} catch (android.net.ParseException e1) {
						e1.printStackTrace();
					}
				}
			}
		});

		return view;
	}

	/**
	 * Views looked up once per inflated row and reused through the view tag.
	 */
	private class ViewHolder {

		TextView txtBookingNumber;
		TextView txtCityName;
		TextView txtCarType;
		TextView txtReportingDate;
		TextView txtReportingTime;
		TextView txtReportingAddress;
		Button booking;
	}

	/**
	 * Implemented by the owner to run the cancellation for a booking number.
	 */
	public interface OnCancelClick {

		void onCancelClick(String bookingNumber);
	}

	/**
	 * Implemented by the owner to handle a booking whose update was not opened; the flags report
	 * which check decided it.
	 */
	public interface OnUpdateClick {

		void onUpdateClick(String bookingNumber, String reportingDate,
				String reportingTime, boolean isDateModified,
				boolean isTimeModified);
	}

}
