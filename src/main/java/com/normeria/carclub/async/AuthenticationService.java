/*
 * Checks a mobile number against the booking web service's Authentication SOAP operation on a
 * background thread and reports the outcome to the caller's Handler. onPreExecute shows a
 * "Loading..." dialog and onPostExecute dismisses it, so those two calls must run in that order on
 * the UI thread. doInBackground sends the number and reads the first row of the returned table. If
 * the row's flag is "true", it packs the row into an AuthenticationServiceBean and sends it with
 * RESULT_SUCCESS. Any other flag, or any exception, sends RESULT_FAILURE with a null payload.
 */
package com.normeria.carclub.async;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;

import com.normeria.carclub.beans.AuthenticationServiceBean;
import com.normeria.carclub.utility.Constants;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class AuthenticationService extends CommonService{

	/**
	 * Created in onPreExecute and dismissed in onPostExecute; onPostExecute would throw if it ran
	 * without onPreExecute having run first.
	 */
	ProgressDialog pDialog;
	private String NAMESPACE = "http://www.booking-service.example/";
	private String METHOD_NAME = "Authentication";
	private String SOAP_ACTION = "http://www.booking-service.example/Authentication";
	private String URL = "http://www.booking-service.example/BCRM01/Service.asmx?op=Authentication"; 
	private Context context;

	public AuthenticationService(Handler messenger,Context appContext) 
	{
		super(messenger,appContext);
		// Kept so onPreExecute can show the dialog; it must be a context that is able to host a
		// dialog.
		context = appContext;
	}

	@Override
	protected void onPreExecute() 
	{
		pDialog = ProgressDialog.show(context,"", "Loading...");
	}

	@Override
	protected String doInBackground(Object... params) {
		// This cast and trim run outside the try, so a missing, null or non-String argument throws
		// instead of sending RESULT_FAILURE.
		String mobile = ((String) params[0]).trim();

		try {
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
			request.addProperty("mobile",mobile);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
			androidHttpTransport.debug = true;
			androidHttpTransport.call(SOAP_ACTION, envelope);

			// Index 1 of the response holds the result data, and index 0 of that holds the row
			// list; a shorter structure throws and ends in RESULT_FAILURE.
			SoapObject response = (SoapObject) envelope.getResponse();
			SoapObject response_array = (SoapObject) response.getProperty(1);
			SoapObject var = (SoapObject) response_array.getProperty(0);
			// First row of the result table; its first column is the authentication flag
			SoapObject checkAuthentication = (SoapObject) var.getProperty(0);



			// The match ignores case, so "True" and "TRUE" both pass; columns 1 to 6 are then read
			// by position, from guest code through email.
			if(checkAuthentication.getProperty(0).toString().equalsIgnoreCase("true"))
			{
					AuthenticationServiceBean authBean = new AuthenticationServiceBean();
					authBean.setAuthentication(checkAuthentication.getProperty(0).toString());
					authBean.setGuestCode(checkAuthentication.getProperty(1).toString());
					authBean.setCompanyCode(checkAuthentication.getProperty(2).toString());
					authBean.setCompany_name(checkAuthentication.getProperty(3).toString());
					authBean.setGuestName(checkAuthentication.getProperty(4).toString());
					authBean.setGuestMobile(checkAuthentication.getProperty(5).toString());
					authBean.setGuestEmailID(checkAuthentication.getProperty(6).toString());
					
					sendMessage(Constants.RESULT_SUCCESS, authBean);
				}
			else{
				sendMessage(Constants.RESULT_FAILURE, null);
			}


		}catch (Exception e) 
		{
			sendMessage(Constants.RESULT_FAILURE, null);
			e.printStackTrace();
		}
		// The result is always null, so onPostExecute only closes the dialog; the caller gets the
		// outcome through the Handler message.
		return null;
	}
	@Override
	protected void onPostExecute(String result) 
	{
		pDialog.dismiss();
	}


}
