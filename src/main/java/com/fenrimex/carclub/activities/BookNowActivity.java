/*
 * Collects the payment choice for a car booking whose details were stored earlier in shared
 * preferences, sends it through the CreateBooking task and follows up on the result. The Done
 * button reads the checked radio option. The Others option and company code 514 book without card
 * input, while other options need a card number and a month/year expiry picked in a bottom dialog.
 * booknowHandler receives the booking result and either confirms it, warns, or starts the payment
 * activity with request code 120. onActivityResult then reports the first returned transaction
 * through RenrerenTransactionCapture and, on status 200, through MasterVisaService, using the
 * order id saved from the booking response.
 */
package com.fenrimex.carclub.activities;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ParseException;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.NumberPicker.OnValueChangeListener;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.renreren.activity.RenrerenActivity;
import com.renreren.activity.ResponseMessage;
import com.renreren.activity.Transaction;
import com.normeria.carclub.async.RenrerenTransactionCapture;
import com.normeria.carclub.async.CreateBooking;
import com.normeria.carclub.async.MasterVisaService;
import com.normeria.carclub.beans.CreateBookingBean;
import com.normeria.carclub.utility.Constants;
import com.normeria.carclub.utility.SharedPreferencesUtility;
import com.normeria.carclub.utility.Utils;
import com.fenrimex.carclub.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class BookNowActivity extends Activity implements OnClickListener, ResponseMessage {

	/**
	 * Same object as the activity, kept as a field so the anonymous listeners and handlers can
	 * pass it to Toast, AlertDialog and network checks.
	 */
	private Context ctx = this;
	private TextView back, home, title;

	/**
	 * Its checked button decides the booking path in onClick, and its change listener shows or
	 * hides the card fields.
	 */
	private RadioGroup rgOpinion;
	private String opinion;
	private TextView txt_estimtcost, text_expiryDate;
	private EditText edit_creditCradNo, edit_expiryDate;
	private boolean mIgnoreEvent = false;
	private Button btnDone;
	private SharedPreferencesUtility shrpf;
	/**
	 * str_creditno and str_expirydate are refreshed on each getValidation call; ttl_amt holds the
	 * blocked amount from the booking response.
	 */
	private String str_creditno, str_expirydate, ttl_amt;
	private static final int TIME_PICKER_INTERVAL = 15;
	/**
	 * Filled from the booking response just before the payment activity starts, and read back in
	 * onActivityResult for MasterVisaService, so that response must arrive first.
	 */
	private String order_id;
	/**
	 * c is taken once in onCreate, so every current month and year below refers to the moment the
	 * screen opened; curFormatYear gives four digits and dateFormatMonth gives two.
	 */
	Calendar c;
	SimpleDateFormat curFormatYear, dateFormatMonth;
	private TextView txt_creditcard_number;
	String compnayCode;
	/**
	 * Expiry month and year as strings, sent to CreateBooking; set in onCreate for company 514 and
	 * otherwise by showPicker and its listeners.
	 */
	private String str_Months, str_Year;
	/**
	 * Kept as a field because the payment branch of booknowHandler reads several of its values
	 * into the payment bundle.
	 */
	CreateBookingBean createBookingBeanRes;
	/**
	 * Result list read from the payment activity's returned extras; only its first element is
	 * used.
	 */
	ArrayList<Transaction> transactionList;
	/**
	 * Handed to the payment activity under RESPONSEMESSAGE after a cast to Parcelable.
	 */
	ResponseMessage resp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.book_now);
		shrpf = new SharedPreferencesUtility(this);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.main_title_bar);
		title = (TextView) findViewById(R.id.textViewTitle);
		back = (TextView) findViewById(R.id.textViewBack);
		home = (TextView) findViewById(R.id.textView_contactus);
		title.setText(R.string.ttl_booknow);
		rgOpinion = (RadioGroup) findViewById(R.id.radioGroupSelect);
		txt_estimtcost = (TextView) findViewById(R.id.book_now_textView_estimated_cost);
		edit_creditCradNo = (EditText) findViewById(R.id.booknow_editText_creditcard_number);
		edit_expiryDate = (EditText) findViewById(R.id.booknow_edittext_expirydate);
		btnDone = (Button) findViewById(R.id.booknow_button_done);
		txt_creditcard_number = (TextView) findViewById(R.id.book_now_textView_creditcard_number);
		text_expiryDate = (TextView) findViewById(R.id.booknow_textView_expirydate);
		// Rate is the estimate saved in preferences by an earlier step; if the key is absent, only
		// the label shows.
		txt_estimtcost.setText("Estimated Cost : " + shrpf.getPreferenceString("Rate", ""));
		// Starts unfocusable so the card field does not take focus and raise the keyboard when the
		// screen opens; the touch listener below turns focus on.
		edit_creditCradNo.setFocusable(false);
		c = Calendar.getInstance();
		curFormatYear = new SimpleDateFormat("yyyy");
		dateFormatMonth = new SimpleDateFormat("MM");
		compnayCode = shrpf.getPreferenceString("companyCode", "");
		// company 514 books without card details, so the payment fields are hidden
		if (compnayCode.equalsIgnoreCase("514")) {
			// For company 514, the expiry is preset to the current month and year because the
			// picker is never shown and onClick sends these fields.
			str_Months = dateFormatMonth.format(c.getTime());
			str_Year = curFormatYear.format(c.getTime());
			rgOpinion.setVisibility(View.INVISIBLE);
			edit_creditCradNo.setVisibility(View.INVISIBLE);
			edit_expiryDate.setVisibility(View.INVISIBLE);
			text_expiryDate.setVisibility(View.INVISIBLE);
			txt_creditcard_number.setVisibility(View.INVISIBLE);
		} else {
			rgOpinion.setVisibility(View.VISIBLE);
			edit_creditCradNo.setVisibility(View.VISIBLE);
			edit_expiryDate.setVisibility(View.VISIBLE);
			text_expiryDate.setVisibility(View.VISIBLE);
			txt_creditcard_number.setVisibility(View.VISIBLE);

		}

		btnDone.setOnClickListener(this);
		home.setClickable(true);
		home.setMovementMethod(LinkMovementMethod.getInstance());
		home.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent in = new Intent(BookNowActivity.this, HomeActivity.class);
				in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(in);

			}
		});
		
		edit_creditCradNo.setOnTouchListener(new View.OnTouchListener() {

			// Enables focus on first touch and returns false, so the normal touch handling still
			// runs and places the cursor.
			public boolean onTouch(View v, MotionEvent event) {
				v.setFocusable(true);
				v.setFocusableInTouchMode(true);
				return false;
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

		edit_expiryDate.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showPicker();
			}
		});

		rgOpinion.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Only the radioAmex option shows the card fields. Any other choice hides them,
				// although onClick still validates them unless Others is chosen or the company is
				// 514.
				if (checkedId == R.id.radioAmex) {
					edit_creditCradNo.setVisibility(View.VISIBLE);
					edit_expiryDate.setVisibility(View.VISIBLE);
					text_expiryDate.setVisibility(View.VISIBLE);
					txt_creditcard_number.setVisibility(View.VISIBLE);
				} else {
					edit_creditCradNo.setVisibility(View.INVISIBLE);
					edit_expiryDate.setVisibility(View.INVISIBLE);
					text_expiryDate.setVisibility(View.INVISIBLE);
					txt_creditcard_number.setVisibility(View.INVISIBLE);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.booknow_button_done:
			// Looks up the checked button by id, so one option must be checked for the text to be
			// read.
			RadioButton checkedRadioButton = (RadioButton) findViewById(rgOpinion.getCheckedRadioButtonId());
			opinion = checkedRadioButton.getText().toString();
			// Others path: books with the chosen option name, a fixed ten-zero card value and the
			// current month and year, without calling getValidation.
			if (opinion.equalsIgnoreCase("Others")) {
				String cityCode = shrpf.getPreferenceString("CityCode", "");
				String catCode = shrpf.getPreferenceString("CarCategoryCode", "");
				String carTypeCode = shrpf.getPreferenceString("CarTypeCode", "");
				String pickHour = shrpf.getPreferenceString("PickHour", "");
				String pickMin = shrpf.getPreferenceString("PickMin", "");
				String reportingDate = shrpf.getPreferenceString("ReportingDate", "");
				String serviceType = shrpf.getPreferenceString("ServiceId", "");
				String estimatedCost = shrpf.getPreferenceString("Rate", "");
				String Mobile_Num = shrpf.getPreferenceString("Mobile_Num", "");
				String Pessanger_Name = shrpf.getPreferenceString("Pessanger_Name", "");
				String Pessanger_Email = shrpf.getPreferenceString("Pessanger_Email", "");
				String GuestCode = shrpf.getPreferenceString("GuestCode", "");
				String Address = shrpf.getPreferenceString("Address", "");
				if (Utils.isNetworkAvailable(ctx)) {
					CreateBooking bookNow = new CreateBooking(booknowHandler, BookNowActivity.this);
					// Argument order shared by every CreateBooking call here: card type, company,
					// mobile, email, name, guest code, card number, month, year, city, category,
					// car type, hour, minute, address, reporting date, service, cost.
					bookNow.execute(opinion, compnayCode, Mobile_Num, Pessanger_Email, Pessanger_Name, GuestCode, "0000000000", dateFormatMonth.format(c.getTime()), curFormatYear.format(c.getTime()), cityCode, catCode, carTypeCode, pickHour, pickMin, Address, reportingDate, serviceType, estimatedCost);

				} else {
					Toast toast = Toast.makeText(ctx, " No Internet Connection.", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
					toast.show();
				}

			} else {
				String Mobile_Num = shrpf.getPreferenceString("Mobile_Num", "");
				String Pessanger_Name = shrpf.getPreferenceString("Pessanger_Name", "");
				String Pessanger_Email = shrpf.getPreferenceString("Pessanger_Email", "");
				String GuestCode = shrpf.getPreferenceString("GuestCode", "");
				String cityCode = shrpf.getPreferenceString("CityCode", "");
				String catCode = shrpf.getPreferenceString("CarCategoryCode", "");
				String carTypeCode = shrpf.getPreferenceString("CarTypeCode", "");
				String pickHour = shrpf.getPreferenceString("PickHour", "");
				String pickMin = shrpf.getPreferenceString("PickMin", "");
				String reportingDate = shrpf.getPreferenceString("ReportingDate", "");
				String serviceType = shrpf.getPreferenceString("ServiceId", "");
				String Address = shrpf.getPreferenceString("Address", "");
				String estimatedCost = shrpf.getPreferenceString("Rate", "");
				if (compnayCode.equalsIgnoreCase("514")) {
					if (Utils.isNetworkAvailable(ctx)) {
						CreateBooking bookNow = new CreateBooking(booknowHandler, BookNowActivity.this);
						// Company 514 sends NA for card type and number and 0 as the cost, with
						// the month and year preset in onCreate.
						bookNow.execute("NA", compnayCode, Mobile_Num, Pessanger_Email, Pessanger_Name, GuestCode, "NA", str_Months, str_Year, cityCode, catCode, carTypeCode, pickHour, pickMin, Address, reportingDate, serviceType, "0");
					} else {
						Toast toast = Toast.makeText(ctx, " No Internet Connection.", Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
						toast.show();
					}
				} else {
					// Card path: sends the typed card number and the picker's month and year only
					// when both fields are non-empty.
					if (getValidation()) {
						if (Utils.isNetworkAvailable(ctx)) {
						CreateBooking bookNow = new CreateBooking(booknowHandler, BookNowActivity.this);
						bookNow.execute(opinion, compnayCode, Mobile_Num, Pessanger_Email, Pessanger_Name, GuestCode, edit_creditCradNo.getText().toString(), str_Months, str_Year, cityCode, catCode, carTypeCode, pickHour, pickMin, Address, reportingDate, serviceType, estimatedCost);
						} else {
							Toast toast = Toast.makeText(ctx, " No Internet Connection.", Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
							toast.show();
						}
					}
				}
			}
			break;
		}
	}

	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void showPicker() {
		// Builds a non-cancelable month/year dialog from a custom layout; only its own Set and
		// Cancel buttons close it.
		View view1 = LayoutInflater.from(ctx).inflate(R.layout.expirydate_datedialog, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		builder.setCancelable(false);
		builder.setTitle("Select Date");
		builder.setView(view1);
		final NumberPicker npMonths = (NumberPicker) view1.findViewById(R.id.numberPickerMonths);
		final NumberPicker npYear = (NumberPicker) view1.findViewById(R.id.numberPickerYear);
		Button set = (Button) view1.findViewById(R.id.button_exSet);
		Button cancel = (Button) view1.findViewById(R.id.button_exCancel);
		final SimpleDateFormat sdf = new SimpleDateFormat("yyyy");

		npMonths.setMaxValue(12);
		// The month range starts at the current month because the year picker opens on the current
		// year. For example, with the current month at 7, the choices are 7 to 12.
		npMonths.setMinValue(Integer.parseInt(dateFormatMonth.format(c.getTime())));
		// Years run from the current year to fifty years later.
		npYear.setMaxValue(Integer.parseInt(curFormatYear.format(c.getTime())) + 50);
		npYear.setMinValue(Integer.parseInt(curFormatYear.format(c.getTime())));
		// Blocking descendant focus stops the pickers' text from being edited by keyboard, so
		// values change only by scrolling.
		npYear.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		npMonths.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		final AlertDialog alert = builder.create();

		// Reset on every opening so that pressing Set without scrolling gives the current month
		// and year.
		str_Months = dateFormatMonth.format(c.getTime());
		str_Year = curFormatYear.format(c.getTime());

		npMonths.setOnValueChangedListener(new OnValueChangeListener() {

			@TargetApi(Build.VERSION_CODES.HONEYCOMB)
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				// Holds the unpadded number, such as 3; the Set button adds the leading zero.
				str_Months = String.valueOf(newVal).trim();
			}
		});

		npYear.setOnValueChangedListener(new OnValueChangeListener() {

			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				str_Year = String.valueOf(newVal).trim();

				Date expiryDate;
				try {
					// Both years are parsed with the yyyy format, so the dates compare by year
					// alone. A later year opens months 1 to 12, and the current year restarts at
					// the current month.
					expiryDate = sdf.parse(str_Year);
					Date curDate = sdf.parse(curFormatYear.format(c.getTime()));
					if (expiryDate.compareTo(curDate) > 0) {
						npMonths.setMaxValue(12);
						npMonths.setMinValue(1);
					} else if (expiryDate.compareTo(curDate) == 0) {
						npMonths.setMaxValue(12);
						npMonths.setMinValue(Integer.parseInt(dateFormatMonth.format(c.getTime())));
					}
				} catch (ParseException e) {
					e.printStackTrace();
				} catch (java.text.ParseException e) {
					e.printStackTrace();
				}
			}
		});

		set.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Pads one-digit months so the field reads MM/yyyy. For example, month 3 becomes
				// 03 and is shown as 03 followed by a slash and the year.
				if (str_Months.length() <= 1) {
					str_Months = "0" + str_Months;
				}
				edit_expiryDate.setText(str_Months + "/" + str_Year);
				alert.dismiss();
			}
		});
		cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				alert.dismiss();
			}
		});
		// Drops the window title and pins the dialog to the bottom of the screen before it is
		// shown.
		alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
		alert.getWindow().getAttributes().gravity = Gravity.BOTTOM;
		alert.show();

	}

	private Handler booknowHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// arg1 carries the result code from CreateBooking, and obj carries a CreateBookingBean
			// on the invalid-card and success branches.
			if (msg.arg1 == Constants.RESULT_FAILURE) {
				ShowAlertMsg(ctx, "Warning", " Booking Not Confirmed.", Constants.BOOKING_ERROR);
			} else if (msg.arg1 == Constants.INVALID_CARD) {
				CreateBookingBean createBookingBean = (CreateBookingBean) msg.obj;
				// The response's status is saved under BookingId even though the card was refused.
				shrpf.setString("BookingId", createBookingBean.getStatus());
				ShowAlertMsg(ctx, "Booking not confirmed", createBookingBean.getMessage(), Constants.INVALID_CARD);
			} else {
				createBookingBeanRes = (CreateBookingBean) msg.obj;
				// A success with the card type compared here is confirmed at once. Company 514 is
				// confirmed without saving BookingId, and every other success goes on to the
				// payment activity.
				if (createBookingBeanRes.getCctType().equalsIgnoreCase("Amex")) {
					shrpf.setString("BookingId", createBookingBeanRes.getStatus());
					ShowAlertMsg(ctx, "Booking confirmed", "" + createBookingBeanRes.getMessage(), Constants.BOOKING_SUCCESS);
				} else if (compnayCode.equalsIgnoreCase("514")) {
					ShowAlertMsg(ctx, "Booking confirmed", "" + createBookingBeanRes.getMessage(), Constants.BOOKING_SUCCESS);
				} else {
					shrpf.setString("BookingId", createBookingBeanRes.getStatus());
					System.out.println("Order_id>>" + createBookingBeanRes.getOrderID().trim());
					// Trimmed order id and blocked amount are kept for the payment follow-up in
					// onActivityResult.
					order_id = createBookingBeanRes.getOrderID().trim();
					ttl_amt = createBookingBeanRes.getAmount_Block().trim();
					Intent myIntent = new Intent(ctx, RenrerenActivity.class);
					Bundle b = new Bundle();
					// The bundle carries account credentials, customer details from the booking
					// response, blank address fields, the order id, the blocked amount, a success
					// URL and the callback object.
					b.putString("SECRET", "YOUR_SECRET_KEY"); // PROVIDE SECRET KEY
															// FOR YOUR ACCOUNT
					b.putString("USERNAME", "YOUR_USERNAME"); // PROVIDE USER NAME OF
														// YOUR ACCOUNT
					b.putString("PASSWORD", "YOUR_PASSWORD"); // PROVIDE PASSWORD
															// FOR YOUR
															// ACCOUNT
					b.putString("MERCHANT_ID", "YOUR_MERCHANT_ID"); // PROVIDE MERCHANT ID
															// FOR YOUR ACCOUNT
					b.putString("EMAIL", "" + createBookingBeanRes.getEmailID().trim()); // PROVIDE
																							// THE
																							// EMAIL
																							// ID
																							// FOR
																							// TRANSACTION
					b.putString("PHONE", "" + createBookingBeanRes.getPhone().trim()); // PROVIDE
																						// THE
																						// PHONE
																						// NO.
																						// FOR
																						// TRANSACTION
					b.putString("FIRSTNAME", "" + createBookingBeanRes.getFirstName().trim()); // PROVIDE
																								// THE
																								// FIRST
																								// NAME
																								// FOR
																								// TRANSACTION
					b.putString("LASTNAME", "" + createBookingBeanRes.getLastName().trim()); // PROVIDE
																								// THE
																								// LAST
																								// NAME
																								// FOR
																								// TRANSACTION
					b.putString("ADDRESS", ""); // PROVIDE THE ADDRESS NAME FOR
												// TRANSACTION
					b.putString("CITY", ""); // PROVIDE THE CITY NAME
												// FOR TRANSACTION
					b.putString("STATE", ""); // PROVIDE THE STATE NAME FOR
												// TRANSACTION
					b.putString("COUNTRY", ""); // PROVIDE THE COUNTRY NAME FOR
												// TRANSACTION
					b.putString("PIN_CODE", ""); // PROVIDE PIN CODE
													// FOR TRANSACTION
					b.putString("ORDER_ID", createBookingBeanRes.getOrderID().trim());
					b.putString("AMOUNT", createBookingBeanRes.getAmount_Block().trim()); // PROVIDE
																							// THE
																							// ORDER
																							// AMOUNT
					b.putString("SUCCESS_URL", "http://www.booking-portal.example/success.php"); // PROVIDE
																							// THE
																							// SUCCESS
																							// URL
					b.putParcelable("RESPONSEMESSAGE", (Parcelable) resp); // PASS THE
																// RESPONSEMESSAGE
																// CLASS
																// REFERENCE
					myIntent.putExtras(b);
					// Request code 120 marks this launch, though onActivityResult handles any
					// result it receives.
					startActivityForResult(myIntent, 120);
				}
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		try {
			// A null data Intent, a missing DATA entry of another type or an empty list throws
			// inside the try and is only printed, so nothing is shown to the user.
			Bundle bundle = data.getExtras();
			transactionList = (ArrayList<Transaction>) bundle.getSerializable("DATA");
			if (transactionList != null) {
				System.out.println("TXN ID -->>" + transactionList.get(0).getTRANSACTIONID());
				System.out.println("MERChent TXN ID -->>" + transactionList.get(0).getMERCHANTTRANSACTIONID());
				System.out.println("STATUS -->>" + transactionList.get(0).getSTATUS());
				System.out.println("STATUS MSG -->>" + transactionList.get(0).getSTATUSMSG());
				System.out.println("TXN MSG -->>" + transactionList.get(0).getTRANSACTIONSTATUS());
				// Status 200 reports the capture and then asks MasterVisaService to settle the
				// saved order id; visaHandler shows the outcome.
				if (transactionList.get(0).getSTATUS().equalsIgnoreCase("200")) {
					if (Utils.isNetworkAvailable(ctx)) {
						RenrerenTransactionCapture renreren = new RenrerenTransactionCapture(renrerenHandler, BookNowActivity.this);
						renreren.execute(transactionList.get(0).getTRANSACTIONAMT(), transactionList.get(0).getTRANSACTIONID(), transactionList.get(0).getSTATUSMSG(), transactionList.get(0).getMERCHANTTRANSACTIONID(), transactionList.get(0).getSTATUS());
						MasterVisaService master = new MasterVisaService(visaHandler, BookNowActivity.this);
						master.execute(order_id, transactionList.get(0).getSTATUS());
					} else {
						Toast toast = Toast.makeText(ctx, " No Internet Connection.", Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
						toast.show();
					}
				} else {
					if (Utils.isNetworkAvailable(ctx)) {
						// Failed payments are still reported for capture before the retry message;
						// that dialog's button only closes it.
						RenrerenTransactionCapture renreren = new RenrerenTransactionCapture(renrerenHandler, BookNowActivity.this);
						renreren.execute(transactionList.get(0).getTRANSACTIONAMT(), transactionList.get(0).getTRANSACTIONID(), transactionList.get(0).getSTATUSMSG(), transactionList.get(0).getMERCHANTTRANSACTIONID(), transactionList.get(0).getSTATUS());
						ShowAlertMsg(ctx, "Sorry", "Transaction failed. Please try again. ", Constants.BOOKING_SUCCESS_OTHERS);
					} else {
						Toast toast = Toast.makeText(ctx, " No Internet Connection.", Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
						toast.show();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private Handler renrerenHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
		}
	};

	private Handler visaHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Only RESULT_SUCCESS gives feedback, using the bean's remarks as the title and its
			// message as the body.
			if (msg.arg1 == Constants.RESULT_SUCCESS) {
				CreateBookingBean createBookingBean = (CreateBookingBean) msg.obj;
				ShowAlertMsg(ctx, createBookingBean.getRemarks(), "" + createBookingBean.getMessage(), Constants.BOOKING_SUCCESS);
			}
		}
	};

	/**
	 * Returns true only when both the trimmed card number and expiry text are non-empty. The card
	 * field is checked first, so at most one error mark is set per call.
	 */
	private boolean getValidation() {
		boolean msg = false;

		str_creditno = edit_creditCradNo.getText().toString().trim();
		str_expirydate = edit_expiryDate.getText().toString().trim();
		if (str_creditno.length() >= 0 && !str_creditno.equalsIgnoreCase("")) {
			if (str_expirydate.length() >= 0 && !str_expirydate.equalsIgnoreCase("")) {
				msg = true;
			} else {
				edit_expiryDate.setError("Please enter expiry date.");

			}
		} else {
			edit_creditCradNo.setError("Please enter credit card number.");

		}

		return msg;
	}

	/**
	 * Always non-cancelable. The button action depends on bookingCode: error and invalid-card
	 * clear the card number, failed-transaction only dismisses, and success returns to
	 * HomeActivity with CLEAR_TOP and finishes this screen.
	 */
	private void ShowAlertMsg(final Context ctx, final String title, final String message, final int bookingCode) {
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		builder.setCancelable(false);
		builder.setTitle(title);
		builder.setMessage(message);
		if (bookingCode == Constants.BOOKING_ERROR) {
			builder.setPositiveButton(" Ok ", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					edit_creditCradNo.setText("");
					edit_creditCradNo.setFocusable(true);
					dialog.dismiss();
				}
			});
		} else if (bookingCode == Constants.INVALID_CARD) {
			builder.setPositiveButton(" Ok ", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					edit_creditCradNo.setText("");
					edit_creditCradNo.setFocusable(true);
					dialog.dismiss();
				}
			});
		} else if (bookingCode == Constants.BOOKING_SUCCESS_OTHERS) {
			builder.setPositiveButton(" Ok ", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
		} else if (bookingCode == Constants.BOOKING_SUCCESS) {
			builder.setPositiveButton(" Ok ", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					Intent in = new Intent(BookNowActivity.this, HomeActivity.class);
					in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(in);
					finish();
					dialog.dismiss();
				}
			});
		}

		AlertDialog alert = builder.create();
		alert.show();
	}

	@Override
	public void callback(ArrayList<Transaction> transactionList, boolean bConnectionError) {

	}
}
