/*
 * Collects a car reservation's city, car type, usage, reporting date, pickup time and address,
 * then checks for a duplicate booking before moving on to package selection. Loading is chained:
 * the city list is requested on create, and its handler preselects the first city, stores its
 * code, then requests that city's car types and the usage list; each handler fills its field and
 * choice array. Selected codes and values go into SharedPreferencesUtility under keys such as
 * CityCode, CarTypeCode, ServiceType, ServiceId, ReportingDate, PickHour, PickMin and Address. A
 * pickup time can only be set once a date exists, and Next validates the fields, runs the
 * duplicate check, and that reply opens SelectPackageActivity or first asks the user.
 */
package com.fenrimex.carclub.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.normeria.carclub.application.ApplicationDetails;
import com.normeria.carclub.async.CarCategory;
import com.normeria.carclub.async.CarTypeService;
import com.normeria.carclub.async.DuplicateCheckService;
import com.normeria.carclub.async.GetCityListService;
import com.normeria.carclub.async.UsageService;
import com.normeria.carclub.beans.CarTypeDetails;
import com.normeria.carclub.beans.CityDetailsBean;
import com.normeria.carclub.beans.UsageDetails;
import com.normeria.carclub.utility.Constants;
import com.normeria.carclub.utility.SharedPreferencesUtility;
import com.normeria.carclub.utility.Utils;
import com.fenrimex.carclub.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

@SuppressLint("HandlerLeak")
public class MakeReservationActivity extends Activity {

	
	/**
	 * Preference store used by every handler and dialog; it supplies the company and guest codes
	 * and receives each selected code.
	 */
	private SharedPreferencesUtility shrpf;
	private ApplicationDetails appDetails;
	private ArrayList<CityDetailsBean> cityDetailsList;
	private ArrayList<CarTypeDetails> carTypeDetailsList;
	private ArrayList<UsageDetails> usageDetailsList;
	/**
	 * Display names for the three choice dialogs, filled by the matching handlers; they stay null
	 * until those lists arrive.
	 */
	private String city_items[] ;
	private String car_items[] ;
	private String usage_items[] ;
	private TextView title,back,home;
	private EditText editTextCity,editTextCarType,editTextPicktime,editTextreportingdate,editTextusage,editTextAddress;
	 private DatePicker dp;
	/**
	 * Context used for network checks and toasts; it is this activity.
	 */
	private Context ctx=this;
	/**
	 * Checked row for every choice dialog; being static, one value is shared by the city, car and
	 * usage lists and across instances, and onStart resets it to 0.
	 */
	private static int selectedItemPosition;
	private Button next;
	private TimePicker timePicker1;
	/**
	 * Set while onTimeChanged moves the minute itself, so the callback fired by that
	 * setCurrentMinute call is ignored instead of snapping again.
	 */
	private boolean mIgnoreEvent = false;


	private RelativeLayout layout2;

	/**
	 * Trimmed field values captured by getValidation; str_date and str_time also appear in the
	 * duplicate warning text.
	 */
	private String str_city,str_car,str_date,str_time,str_usage,	str_address;			
	private int first_duplicateFlag=0;

 

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		
		 
			// requestWindowFeature must come before setContentView, which throws otherwise; the
			// title layout is applied after the content is set.
			requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
			setContentView(R.layout.makereservation);
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.main_title_bar);
			
			title=(TextView)findViewById(R.id.textViewTitle);
			back=(TextView)findViewById(R.id.textViewBack);
			home=(TextView) findViewById(R.id.textView_contactus);
			layout2=(RelativeLayout)findViewById(R.id.linearLayout2_make);
			title.setText(R.string.ttl_makereservation);
			
		shrpf=new SharedPreferencesUtility(MakeReservationActivity.this);
		appDetails=	(ApplicationDetails) getApplication();	
		
		editTextCity=(EditText) findViewById(R.id.makereservation_editetxt_city);
		editTextCarType=(EditText) findViewById(R.id.makereservation_editetxt_cartype);
		editTextPicktime=(EditText) findViewById(R.id.makereservation_editTextPicktime);
		editTextreportingdate=(EditText) findViewById(R.id.makereservation_editTextReportingdate);
		editTextusage=(EditText) findViewById(R.id.makereservation_editetxt_usage);
		editTextAddress=(EditText) findViewById(R.id.makereservation_editTextreportingaddress);
		next=(Button) findViewById(R.id.makereservation_buttonNext);
		
		if(Utils.isNetworkAvailable(ctx)){
		// Starts the loading chain: only the city list is requested here, and car types and usages
		// are requested from cityHandler once a city is known. The company code comes from
		// preferences, empty if never stored.
		new GetCityListService(cityHandler,MakeReservationActivity.this).execute(shrpf.getPreferenceString("companyCode", ""));
		}else{
			
			// Without a network nothing is loaded, so the choice arrays stay null.
			Toast toast=Toast.makeText(ctx, " No Internet Connection.", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			toast.show();
		}
		
		// The picker stays hidden (see onStart); it only supplies the starting year, month and day
		// handed to CalendarView.
		dp=(DatePicker) findViewById(R.id.datePickerMakeRes);
		

		// TYPE_NULL keeps the soft keyboard away, so the city can only be changed through the
		// selection dialog.
		editTextCity.setInputType(InputType.TYPE_NULL);
		editTextCity.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				String title="Select city";
				showSelectionList(city_items,title,Constants.selectcity);
				
			}
		});

		editTextCarType.setOnClickListener(new OnClickListener() {

			
			public void onClick(View v) {

				
					
				String title="Select Car ";
				showSelectionList(car_items,title,Constants.selectcar);
			
			}

		});

		
		editTextAddress.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			}
		});
		
		editTextPicktime.setOnClickListener(new OnClickListener() {

		@Override
		public void onClick(View v) {
			
			// The time is checked against the chosen date, so a date must exist first; the
			// warning's Ok clears this field.
			if(editTextreportingdate.getText().length()==0)
			{
				ShowAlertMsgError(MakeReservationActivity.this, "Warning","Please select date first");
			}
			else
			{
				
				LayoutInflater li = LayoutInflater.from(MakeReservationActivity.this);
				final View view1 = li.inflate(R.layout.timepicker, null);
			 
				editTextAddress.setFocusable(true);
				
				AlertDialog.Builder builder = new AlertDialog.Builder(
						MakeReservationActivity.this);

				builder.setCancelable(false);

				builder.setTitle(" Set Time ");
				builder.setView(view1);
			
			    timePicker1 = (TimePicker)view1.findViewById(R.id.timePicker1);
                
				Button set = (Button) view1.findViewById(R.id.buttonset);
				Button cancel = (Button) view1.findViewById(R.id.buttoncancle);
				
				// The listener snaps the minute to the picker interval; see monchangelistner.
				timePicker1.setOnTimeChangedListener(monchangelistner);
				timePicker1.setIs24HourView(true);
				timePicker1.setCurrentHour(24);
				timePicker1.setCurrentMinute(0);
				
				final AlertDialog alert = builder.create();
				
				set.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {

                        String hr=String.valueOf(timePicker1.getCurrentHour());
                        // Selected time of day in milliseconds since midnight; for 14:30 this is
                        // 14*3600000 + 30*60000 = 52200000.
                        long selectedTime=(timePicker1.getCurrentHour()*60*60*1000)+(timePicker1.getCurrentMinute()*60*1000); 
                        // cal is read once, so the time of day and the date compared below come
                        // from the same moment.
                        Calendar cal=Calendar.getInstance();
                        // current time of day plus the 3 hour lead time
                        long currTime=(cal.get(Calendar.HOUR_OF_DAY)*60*60*1000)+(cal.get(Calendar.MINUTE)*60*1000)+ (3*60*60*1000);
                        Log.d("Current Time ",""+currTime);
                        Log.d("Selected Time ",""+selectedTime);

                        // The date text is parsed as dd/MM/yyyy; if parsing fails the lead-time
                        // check is skipped, but the time is still shown.
                        String selectedDate=editTextreportingdate.getText().toString();
                        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("dd/MM/yyyy",Locale.getDefault());
                        Date curDate=cal.getTime();
                        String simpleCurrDate=simpleDateFormat.format(curDate);
                       try {
                    	    
                    	  Date selectDate=simpleDateFormat.parse(selectedDate);
                    	   // Formatting and reparsing drops the time of day, so both dates are at
                    	   // midnight and days counts whole days from today. After 21:00 the
                    	   // lead time reaches into tomorrow.
                    	   curDate=simpleDateFormat.parse(simpleCurrDate);
                    	   // Math.round absorbs a day that is an hour short or long across a
                    	   // daylight-saving change, e.g. 23 hours gives 0.958, which rounds to 1.
                    	   long days=Math.round((selectDate.getTime()-curDate.getTime())/(24*60*60*1000.0));
                    	   // Past dates (negative days) get no lead-time check.
                    	   if(days>=0){
                    		   // Both sides are measured from today's midnight. Example: at 22:30
                    		   // now, currTime is 25.5 hours; picking 00:00 tomorrow gives 0 + 24
                    		   // = 24 hours, below the limit, so it warns, while 02:00 tomorrow
                    		   // gives 26 hours and passes.
                    		   if(selectedTime+days*24*60*60*1000<currTime)
                    		   {
                    			   // The warning does not return early; the time below is still
                    			   // shown, and pressing the warning's Ok clears the field.
                    			   ShowAlertMsgError(MakeReservationActivity.this,"Warning","Lead Time to make reservation is 3 hours, Please call 011-00000000");
                    			   
                    		   }
                    	   }
                    	    
                       }catch(ParseException p){
                    	   p.printStackTrace();
                       }
						String min=String.valueOf(timePicker1.getCurrentMinute()) ;
                        // Pads to two digits: a one-digit hour gains a leading zero and a minute
                        // of 0 becomes 00, so 9:00 shows as "09 : 00" and 14:30 as "14 : 30";
                        // other one-digit minutes are left unpadded.
                        if(hr.length()<=1)
                          {
                             if(min.equalsIgnoreCase("0") ||min.equalsIgnoreCase("00") )
                            {
                              hr="0"+hr;
                              min="0"+min;
                              editTextPicktime.setText(hr+" : "+min);
                              }
                              else{
                            	  hr="0"+hr;
                            	  editTextPicktime.setText(hr+" : "+min); 
                              }
                           }
                             else{
                            	   if(min.equalsIgnoreCase("0") ||min.equalsIgnoreCase("00") )
                                     {
                                         min="0"+min;
                                         editTextPicktime.setText(hr+" : "+min);
                                       
                                         }
                                       else
                                          editTextPicktime.setText(hr+" : "+min);
                                      }
                              // The stored hour and minute are the same padded strings shown in
                              // the field.
                              shrpf.setString("PickHour", hr);
							  shrpf.setString("PickMin", min);
							  
						
						Log.d("Current time",""+hr+":::::"+min);
						alert.dismiss();
						

					}
				});

				cancel.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						alert.dismiss();

					}
				});

				alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
				// Anchors the time dialog at the bottom of the screen.
				alert.getWindow().getAttributes().gravity = Gravity.BOTTOM;
				alert.show();

			
			
			}
			
		}
	 
        });

		editTextreportingdate.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Clears the time so it must be picked again and re-checked against the new date.
				editTextPicktime.setText("");
				
				editTextAddress.setFocusable(true);
				Intent intent = new Intent(v.getContext(),CalendarView.class);
				// DatePicker months are zero-based, so this year-month-day string carries a month
				// one lower than the calendar month.
				intent.putExtra("date", dp.getYear()+"-"+dp.getMonth()+"-"+dp.getDayOfMonth());
				// The chosen date returns through onActivityResult under PICK_DATE_MAKE.
				startActivityForResult(intent, Constants.PICK_DATE_MAKE);
				
			}
		});

		editTextusage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {		
				
				String title="Select Usage";
				showSelectionList(usage_items,title,Constants.selectusage);
				

			}

		});
		
		next.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The duplicate check runs only when all six fields hold text, keyed by company
				// code, guest code and the reporting date; its reply goes to
				// duplicateBookingHandler.
				if(getValidation()){
					String compnayCode=shrpf.getPreferenceString("companyCode", "");
					String GuestCode=shrpf.getPreferenceString("GuestCode", "");
					Log.d("inside duplicate ",""+first_duplicateFlag);
		           
						new DuplicateCheckService(duplicateBookingHandler,MakeReservationActivity.this).execute(compnayCode,GuestCode,str_date);
				}else{
					Utils.ShowAlertMsg(MakeReservationActivity.this);
				}
				
			
			}
		});

	

		home.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent in=new Intent(MakeReservationActivity.this,HomeActivity.class);	
				// CLEAR_TOP returns to a HomeActivity already in the task, closing the activities
				// above it, this one included.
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
		
		
		// Detects the soft keyboard by comparing the root view's height with the visible window
		// frame; layout2 is hidden while the gap exceeds 100 pixels and shown otherwise. Example:
		// a 1920-pixel root with a visible frame of 1100 pixels gives 820 and hides it.
		final View activityRootView = findViewById(R.id.make_reservation);
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
 
            @Override
            public void onGlobalLayout() {
	     Rect r = new Rect();
             activityRootView.getWindowVisibleDisplayFrame(r);

              int heightDiff = activityRootView.getRootView().getHeight() - (r.bottom - r.top);
              if (heightDiff > 100) { // if more than 100 pixels, its probably a keyboard...
                  
            	  layout2.setVisibility(View.GONE);
              }else{
            	  
            	  layout2.setVisibility(View.VISIBLE);
            	  
              }
           }
        });

		
	}
	/**
	 * Reads all six fields, trimmed, into the str_ fields used by the duplicate check and its
	 * warning text, and returns true only if each one is non-empty; a field holding only spaces
	 * counts as empty.
	 */
	protected boolean getValidation() {
	
		str_city=editTextCarType.getText().toString().trim();
		str_car=editTextCity.getText().toString().trim();
		str_date=editTextreportingdate.getText().toString().trim();
		str_time=editTextPicktime.getText().toString().trim();
		str_usage=editTextusage.getText().toString().trim();
		str_address=editTextAddress.getText().toString().trim();
			

		if (!(str_city.equalsIgnoreCase("")) && str_city.length() >= 0) {
			
			if(!(str_car.equalsIgnoreCase("")) && str_car.length() >= 0)
			{
				
				if(!(str_date.equalsIgnoreCase("")) && str_date.length() >= 0)
				{
					
					if(!(str_time.equalsIgnoreCase("")) && str_time.length() >= 0)
					{
						
						if(!(str_usage.equalsIgnoreCase("")) && str_usage.length() >= 0)
						{
							if(!(str_address.equalsIgnoreCase("")) && str_address.length() >= 0)
							{
								
								return true;
							}
							else{
									
									
									return false;
								}
							
							
						}
						else{
								
								
								return false;
							}
						
					}
					else{
							
							
							return false;
						}
					
					
				}
				else{
			
						return false;
					}
			}
			else{
		
		
					return false;
				}
				
			
		}else{
			
		
			return false;
		}
		

	
	}

	
	@Override
	protected void onStart() {
		super.onStart();
		// The inline date picker stays hidden; dates are chosen in CalendarView.
		dp.setVisibility(View.GONE);
		
		// Each return to this screen restarts every choice dialog at its first row.
		selectedItemPosition = 0;
		
	}

	private TimePicker.OnTimeChangedListener monchangelistner=new  TimePicker.OnTimeChangedListener() {

		@Override
		public void onTimeChanged(TimePicker timepicker, int hour, int minute) {
			// snap minutes to quarter hours; one step up from a quarter jumps to the next quarter
			if (!mIgnoreEvent) {
				// Distance of the minute from the last interval mark; zero means it is already on
				// the grid and nothing changes.
				int minutes = minute%Constants.TIME_PICKER_INTERVAL;
				if (minutes != 0) {
					minute -= minutes;
				// A remainder of 1 comes from stepping up and jumps to the next mark; any other
				// remainder drops to the previous one. With quarter hours: 16 gives 30, 14
				// (stepping down from 15) gives 0, 59 (stepping down from 0) gives 45, and 46
				// gives 60, wrapped to 0 by the modulo below.
				minute += (minutes == 1)?Constants.TIME_PICKER_INTERVAL:0;
				minute %= 60;
				mIgnoreEvent = true;
				timePicker1.setCurrentMinute(minute);
				mIgnoreEvent = false;

				}
				}

			}

	};


	/**
	 * Runs on the main thread with the city service result; on failure it does nothing. On success
	 * the list must be non-empty, since the first city is preselected and its code is stored and
	 * used for the car type request.
	 */
	private Handler cityHandler =new  Handler(){

		@Override
		public void handleMessage(Message msg) {
			
			if(msg.arg1!=Constants.RESULT_FAILURE)
			{
				cityDetailsList=( ArrayList<CityDetailsBean>) msg.obj;
				city_items = new String[cityDetailsList.size()];	
				editTextCity.setText(cityDetailsList.get(0).getCityName());
				shrpf.setString("CityCode", cityDetailsList.get(0).getCityCode());
				Log.d("city list length",""+cityDetailsList.size());
				for(int i=0;i<cityDetailsList.size();i++)
				{
					city_items[i]=cityDetailsList.get(i).getCityName();
				}
				
				// Records in preferences that the city list has loaded.
				new SharedPreferencesUtility(MakeReservationActivity.this).setServiceBoolean("CityListServiceBoolean", true);
				if(Utils.isNetworkAvailable(ctx)){
				// Both follow-up requests run only with a network: car types for the first city,
				// usages for the company.
				new CarTypeService(carTypeHandler,MakeReservationActivity.this).execute(shrpf.getPreferenceString("companyCode", ""),cityDetailsList.get(0).getCityCode());
				Log.d("City code",cityDetailsList.get(0).getCityCode());
				Log.d("CompanyCode",""+shrpf.getPreferenceString("companyCode", ""));
				new UsageService(usageHandler,MakeReservationActivity.this).execute(shrpf.getPreferenceString("companyCode", ""));
				}else{
					
					Toast toast=Toast.makeText(ctx, " No Internet Connection.", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
					toast.show();
				}
				
				
			}
			
		
		}
	};
	
	/**
	 * On success msg.obj is the service's reply text; on failure a toast is shown and the screen
	 * stays put.
	 */
	private Handler duplicateBookingHandler=new  Handler(){

		@SuppressLint("HandlerLeak") @Override
		public void handleMessage(Message msg) {
			
			if(msg.arg1==Constants.RESULT_FAILURE)
			{
				Toast.makeText(MakeReservationActivity.this, "Booking failed. ", Toast.LENGTH_LONG).show();
			}			
			else{		
				final String dupBooking	=(String) msg.obj;
				

				if(Utils.isNetworkAvailable(ctx)){
					// The car category request starts for the stored car type code whatever the
					// reply says, before any navigation; its result reaches categoryHandler.
					new CarCategory(categoryHandler,MakeReservationActivity.this).execute(shrpf.getPreferenceString("CarTypeCode", ""));
				}else{
					
					Toast toast=Toast.makeText(ctx, " No Internet Connection.", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
					toast.show();
				}
				
				// Only this exact reply, ignoring case, means no booking exists yet and goes
				// straight to package selection with the address stored; any other reply shows the
				// Ok/Cancel prompt of ShowAlertMsg.
				if(dupBooking.equalsIgnoreCase("Booking Dose Not Exists"))
				{
					
					shrpf.setString("Address",editTextAddress.getText().toString());
					Intent in=new Intent(MakeReservationActivity.this,SelectPackageActivity.class);
					in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(in);
					
				}else{
					
					ShowAlertMsg(MakeReservationActivity.this, "Warning", "Booking for  <<"+shrpf.getPreferenceString("companyName", "")+">> , "+shrpf.getPreferenceString("Pessanger_Name", "")+", "+str_date+"  & "+str_time+" already Exists , Do you Want to add Again ? (Click Ok For Yes and Cancel for No)");
					
				}
			

			}
			
		
		}
	};

	/**
	 * Called on the first load and again whenever another city is chosen; it replaces the car list
	 * and choice array, preselects the first car type and stores its code, overwriting any earlier
	 * car choice. On failure it only shows a toast.
	 */
	private Handler carTypeHandler=new  Handler(){

		@Override
		public void handleMessage(Message msg) {
			

			if(msg.arg1==Constants.RESULT_FAILURE)
			{
				Toast.makeText(MakeReservationActivity.this, " fialure of cartype data", Toast.LENGTH_LONG).show();
			}						
			else{
				carTypeDetailsList=(ArrayList<CarTypeDetails>) msg.obj;
				Log.d("Car list size",""+carTypeDetailsList.size());
				car_items=new String[carTypeDetailsList.size()];
				editTextCarType.setText(carTypeDetailsList.get(0).getCarType());
				shrpf.setString("CarTypeCode", carTypeDetailsList.get(0).getCarTypeCode());
				for(int i=0;i<carTypeDetailsList.size();i++)
				{
					car_items[i]=carTypeDetailsList.get(i).getCarType();
				}
				
				
			
			}
			
		}
	};


	/**
	 * Preselects the first usage and stores both its service type and id; on failure the field and
	 * choice array are left untouched.
	 */
	private Handler usageHandler=new Handler(){

		@Override
		public void handleMessage(Message msg) {
			
			if(msg.arg1!=Constants.RESULT_FAILURE)
			{
				usageDetailsList=(ArrayList<UsageDetails>) msg.obj;
				usage_items = new String[usageDetailsList.size()];	
				editTextusage.setText(usageDetailsList.get(0).getServiceType());
				shrpf.setString("ServiceType", usageDetailsList.get(0).getServiceType());
				shrpf.setString("ServiceId", usageDetailsList.get(0).getServiceTypeId());
				for(int i=0;i<usageDetailsList.size();i++)
				{
					Log.d("MakeReservationActivity", usageDetailsList.get(i).getServiceType());
					usage_items[i]=usageDetailsList.get(i).getServiceType();
				
				}
				
				
				
			}
			
		
		}
	};
	
	/**
	 * Receives the car category result; neither outcome changes anything on this screen.
	 */
	private Handler categoryHandler=new  Handler(){

		@Override
		public void handleMessage(Message msg) {
			
			if(msg.arg1==Constants.RESULT_FAILURE)
			{
			
			}
	
		}
	};

	/**
	 * type selects the target field: selectcity, selectcar or selectusage from Constants. The item
	 * text is matched back to its bean by name, ignoring case.
	 */
	protected void showSelectionList(final String[] items, final String title,final int type) {

		// Tapping a row both applies the choice and dismisses the dialog, so there is no confirm
		// button; the checked row is the shared selectedItemPosition, not the field's current
		// value.
		AlertDialog.Builder builder = new AlertDialog.Builder(MakeReservationActivity.this);
		builder.setTitle(title);
		builder.setSingleChoiceItems(items, selectedItemPosition,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Saving the row here makes it the checked row the next time any of the
						// three dialogs opens.
						selectedItemPosition = which;
						if(type==Constants.selectcity)
						{
							editTextCity.setText(items[selectedItemPosition]);

							// A city choice also refetches car types for that city, and
							// carTypeHandler then resets the car field to the new list's first
							// entry. If no name matches, CityCode keeps its previous value and no
							// request is made.
							if(cityDetailsList!=null){
								for( CityDetailsBean bean:cityDetailsList)
								{
									
									if(bean.getCityName().equalsIgnoreCase(items[selectedItemPosition]))
									{
									
										shrpf.setString("CityCode", bean.getCityCode());
										new CarTypeService(carTypeHandler,MakeReservationActivity.this).execute(shrpf.getPreferenceString("companyCode", ""),bean.getCityCode());
										Log.d("City code",bean.getCityCode());
										Log.d("CompanyCode",""+shrpf.getPreferenceString("companyCode", ""));
										
									}
								}
								
							}

							dialog.dismiss();
						}else if(type==Constants.selectcar){
							
							// If no car name matches, CarTypeCode keeps its earlier value while
							// the field shows the new text.
							for( CarTypeDetails bean:carTypeDetailsList)
							{
								if(bean.getCarType().equalsIgnoreCase(items[selectedItemPosition]))
								{
								  shrpf.setString("CarTypeCode", bean.getCarTypeCode());
								}
							}
							editTextCarType.setText(items[selectedItemPosition]);
							dialog.dismiss();
						}else if(type==Constants.selectusage){
							
								// ServiceType and ServiceId change only on a name match; the field
								// text changes regardless.
								for( UsageDetails	bean:usageDetailsList)
							   {
									
									if(bean.getServiceType().equalsIgnoreCase(items[selectedItemPosition]))
									{
									
										shrpf.setString("ServiceType", bean.getServiceType());
										shrpf.setString("ServiceId", bean.getServiceTypeId());
										
									}
								}
								
								editTextusage.setText(items[selectedItemPosition]);
								dialog.dismiss();
								
						}
					
						
					}

				});

		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
			
		
		// PICK_DATE_MAKE is the request code used when starting CalendarView.
		if (requestCode == Constants.PICK_DATE_MAKE) {
			// A cancelled calendar leaves the date field and the stored ReportingDate as they
			// were.
			if(resultCode == Activity.RESULT_OK){
				// The same returned text is both shown and stored as ReportingDate.
				editTextreportingdate.setText(data.getStringExtra("date").toString());
				shrpf.setString("ReportingDate", data.getStringExtra("date").toString());
				
			}
		}
	}
	
   /**
    * Asks whether to book again when a matching booking exists; the dialog cannot be dismissed
    * with back, so one button must be chosen. Ok stores the address and opens package selection as
    * the no-duplicate path does; Cancel returns home and finishes this screen.
    */
   private void ShowAlertMsg(Context ctx,String title,String message)
   {
   	   
   	AlertDialog.Builder builder=new AlertDialog.Builder(ctx);
   		
   		builder.setCancelable(false);
   		
   		builder.setTitle(title);
   		builder.setMessage(message);
   		
   		builder.setPositiveButton(" Ok ", new DialogInterface.OnClickListener() {
   			
   			@Override
   			public void onClick(DialogInterface dialog, int which) {
   				
   				shrpf.setString("Address", editTextAddress.getText().toString());
   				Intent in=new Intent(MakeReservationActivity.this,SelectPackageActivity.class);
				in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(in);
   				dialog.dismiss();
   			}
   		});
   		
   	
   		
   		builder.setNegativeButton(" Cancel ", new DialogInterface.OnClickListener() {
   			
   			@Override
   			public void onClick(DialogInterface dialog, int which) {
   				
   				Intent in=new Intent(MakeReservationActivity.this,HomeActivity.class);	
				in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(in);
   				dialog.dismiss();
   				finish();
   			
   				
   				
   			}
   		});
   		
   	
   			AlertDialog alert=builder.create();
   			
   		alert.show();
   		
   			
   	}

   /**
    * Not cancelable; its only button clears the pickup time, so a rejected or premature time must
    * be chosen again.
    */
   private void ShowAlertMsgError(Context ctx,String title,String message)
	 {
	 	   
	 	AlertDialog.Builder builder=new AlertDialog.Builder(ctx);
	 		
	 		builder.setCancelable(false);
	 		
	 		builder.setTitle(title);
	 		builder.setMessage(message);
	 		
	 		builder.setPositiveButton(" Ok ", new DialogInterface.OnClickListener() {
	 			
	 			@Override
	 			public void onClick(DialogInterface dialog, int which) {
	 				editTextPicktime.setText("");
	 				dialog.dismiss();
	 			}
	 		});
	 		
	 		AlertDialog alert=builder.create();
	 			
	 		alert.show();
	 		
	 			
	 	}
	

	
}
