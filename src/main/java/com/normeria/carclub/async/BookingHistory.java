/*
 * Fetches a guest's bookings for one company from the Bookings_History SOAP operation and delivers
 * them to the caller's Handler as an ArrayList of BookingDetails. A non-cancellable "Loading..."
 * dialog stays up from onPreExecute until onPostExecute. The caller passes four arguments in
 * order: company code, mobile, a boolean and a button name. Each returned row becomes one
 * BookingDetails. The boolean and the button name are copied unchanged onto every item so the list
 * can carry them to its display. An empty result table, or any exception, sends RESULT_FAILURE
 * with null.
 */
package com.normeria.carclub.async;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;

import com.normeria.carclub.beans.BookingDetails;
import com.normeria.carclub.utility.Constants;

import java.util.ArrayList;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class BookingHistory extends CommonService 
{
	ProgressDialog pDialog;
	private String NAMESPACE = "http://www.booking-service.example/";
	private String METHOD_NAME = "Bookings_History";
	private String SOAP_ACTION = "http://www.booking-service.example/Bookings_History";
	private String URL = "http://www.booking-service.example/BCRM01/Service.asmx?op=Bookings_History"; 
	private Context context;

	public BookingHistory(Handler messenger,Context appContext)
	{
		super(messenger,appContext);
		context = appContext;
	}

	@Override
	protected void onPreExecute() 
	{
		pDialog = ProgressDialog.show(context,"", "Loading...");
		// Because the dialog cannot be cancelled, the user cannot dismiss it while the call runs;
		// onPostExecute closes it.
		pDialog.setCancelable(false);
	}

	@Override
	protected String doInBackground(Object... params) 
	{
		String company_code = ((String) params[0]).trim();
		String mobile = ((String) params[1]).trim();
		// This unboxes a Boolean; a null or non-Boolean third argument throws here, before the try
		// block.
		boolean checkButtonVisibility = ((boolean) params[2]);
		String ButtonName = ((String) params[3]);
		try {
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
			// The mobile number is added before company_code, even though the arguments arrive in
			// the opposite order.
			request.addProperty("mobile", mobile);
			request.addProperty("company_code", company_code);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
			androidHttpTransport.debug = true;
			androidHttpTransport.call(SOAP_ACTION, envelope);

			SoapObject response = (SoapObject) envelope.getResponse();
			SoapObject object = (SoapObject) response.getProperty(1);	
			// An empty data node means there are no bookings, and that is reported as
			// RESULT_FAILURE rather than as an empty list.
			if (object.getPropertyCount() != 0) 
			{
				SoapObject responseBody = (SoapObject) response.getProperty(1);
				SoapObject result = (SoapObject) responseBody.getProperty(0);
				ArrayList<BookingDetails> BookingDetailsList = new ArrayList<BookingDetails>();
				// For example, three rows in the table give a list of three items, each with
				// columns 0 to 5 mapped to booking number, city, car type, date, time and address.
				for (int i = 0; i < result.getPropertyCount(); i++) 
				{
					
					SoapObject booking = (SoapObject) result.getProperty(i);
					BookingDetails Details = new BookingDetails();
					Details.setCheckButtonVisibility(checkButtonVisibility);
					Details.setButtonName(ButtonName);
					Details.setBookingNumber(booking.getProperty(0)
							.toString());
					Details.setCityName(booking.getProperty(1).toString());
					Details.setCarType(booking.getProperty(2).toString());
					Details.setReportingDate(booking.getProperty(3)
							.toString());
					Details.setReportingTime(booking.getProperty(4)
							.toString());
					Details.setReportingAddress(booking.getProperty(5)
							.toString());
					
					BookingDetailsList.add(Details);
	
				}
				

				sendMessage(Constants.RESULT_SUCCESS, BookingDetailsList);
			}
			else
			{
				sendMessage(Constants.RESULT_FAILURE, null);
			}
		} catch (Exception e) 
		{
			sendMessage(Constants.RESULT_FAILURE, null);
			e.printStackTrace();
		}
		return null;
	}

	
	@Override
	protected void onPostExecute(String result) 
	{
		pDialog.dismiss();
	}
}
