/*
 * Cancels one booking through the Cancel_Booking SOAP operation on a background thread. A
 * "Loading..." dialog is shown in onPreExecute and dismissed in onPostExecute. The two arguments,
 * a booking id and roc, are both required Strings. On a response, the second column of the first
 * result row is sent to the Handler as a String with RESULT_SUCCESS. Any exception, including a
 * response with no rows, sends RESULT_FAILURE with null.
 */
package com.normeria.carclub.async;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;

import com.normeria.carclub.utility.Constants;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class CancelBooking extends CommonService{
	ProgressDialog pDialog;
	private String NAMESPACE = "http://www.booking-service.example/";
	private String METHOD_NAME = "Cancel_Booking";
	private String SOAP_ACTION = "http://www.booking-service.example/Cancel_Booking";
	private String URL = "http://www.booking-service.example/BCRM01/Service.asmx?op=Cancel_Booking";
	private Context context;

	public CancelBooking(Handler messenger,Context appContext) 
	{
		super(messenger, appContext);
		context = appContext;
	}

	@Override
	protected void onPreExecute() 
	{
		pDialog = ProgressDialog.show(context,"", "Loading...");
	}

	@Override
	protected String doInBackground(Object... params) 
	{
		String bookingid = ((String) params[0]).trim();
		String roc = ((String) params[1]).trim();
		
		try {
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
			request.addProperty("bookingid", bookingid);
			request.addProperty("roc",roc);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
			androidHttpTransport.debug = true;
			androidHttpTransport.call(SOAP_ACTION, envelope);

			// The nested lookups assume at least one row with at least two columns; otherwise
			// getProperty throws and the catch reports failure.
			SoapObject response = (SoapObject) envelope.getResponse();
			SoapObject object = (SoapObject) response.getProperty(1);
			SoapObject obj1 = (SoapObject) object.getProperty(0);
			SoapObject obj2 = (SoapObject) obj1.getProperty(0);
			// Success here only means that a reply was parsed; the text in column 1 is passed on
			// as is for the caller to interpret.
			sendMessage(Constants.RESULT_SUCCESS, obj2.getProperty(1).toString());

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
