/*
 * Lists the rental packages the server returns for choices stored in shared preferences. It reuses
 * the activity_future layout and title bar, and wires home and back the same way as the other
 * screens. It reads the saved company code, city code, car type code and service type, each
 * defaulting to an empty string, and sends them to a PackageSelectionService task when the network
 * is available. packageHandler receives the reply: a failure shows a toast, and any other result
 * binds the PackageDetails list to the ListView through a SelectPackageAdapter.
 */
package com.fenrimex.carclub.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.normeria.carclub.adapters.SelectPackageAdapter;
import com.normeria.carclub.async.PackageSelectionService;
import com.normeria.carclub.beans.PackageDetails;
import com.normeria.carclub.utility.Constants;
import com.normeria.carclub.utility.SharedPreferencesUtility;
import com.normeria.carclub.utility.Utils;
import com.fenrimex.carclub.R;

import java.util.ArrayList;

//Select Package lists the packages that come from the server for selection.

public class SelectPackageActivity extends Activity{
	
	/**
	 * Starts as an empty list in onCreate and is replaced by the list the task delivers.
	 */
	private ArrayList<PackageDetails>packageDeatailsList;
	private SelectPackageAdapter adapter;
	private ListView list;
	private TextView title, back, home;
	private SharedPreferencesUtility shrpf;
	
	private Context ctx=this;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		// Shares FutureActivity's layout, which is why the same view ids are looked up.
		setContentView(R.layout.activity_future);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.main_title_bar);
		title = (TextView) findViewById(R.id.textViewTittle);
		back = (TextView) findViewById(R.id.textViewBack);
		home = (TextView) findViewById(R.id.textView_contactus);
		title.setText(R.string.ttl_selectpackage);
		// One preferences helper is kept for the four reads below.
		shrpf=new SharedPreferencesUtility(this);
		list=(ListView)findViewById(R.id.listViewdata);
		
		/* for Home button */
		home.setClickable(true);
		home.setMovementMethod(LinkMovementMethod.getInstance());
		home.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent in = new Intent(SelectPackageActivity.this,
						HomeActivity.class);
				in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(in);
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
		packageDeatailsList=new ArrayList<PackageDetails>();
		String companyCode=shrpf.getPreferenceString("companyCode", "");
		String cityCode=shrpf.getPreferenceString("CityCode", "");
		String carTypeCode=shrpf.getPreferenceString("CarTypeCode", "");
		String serviceType=shrpf.getPreferenceString("ServiceType", "");
		if (Utils.isNetworkAvailable(ctx)) {
			// The arguments go in the order company, car type, city, service type, which is not
			// the order they are read in. The task receives them by position.
			new PackageSelectionService(packageHandler, SelectPackageActivity.this).execute(companyCode,carTypeCode,cityCode,serviceType);
		} else {
			Toast toast = Toast.makeText(ctx,
					" No Internet Connection.", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			toast.show();
		}
	}
	
	private Handler packageHandler=new Handler(){
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message message) {
			// Only RESULT_FAILURE is treated as an error. Any other arg1 means obj holds an
			// ArrayList of PackageDetails.
			if(message.arg1==Constants.RESULT_FAILURE){
				Toast.makeText(SelectPackageActivity.this, "NO packages available.", Toast.LENGTH_LONG).show();
				
			}else{
				packageDeatailsList=(ArrayList<PackageDetails>)message.obj;
				// Each package row is drawn with the select_package_items layout.
				adapter=new SelectPackageAdapter(SelectPackageActivity.this, R.layout.select_package_items, packageDeatailsList);
				list.setAdapter(adapter);
			}
		};
	};

}
