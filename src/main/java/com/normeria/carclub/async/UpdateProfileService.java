/*
 * Sends a guest's code, name and email to a remote SOAP operation. On a successful reply it caches
 * the name and email in shared preferences and reports one value taken from deep inside the
 * response through sendMessage. onPreExecute shows a modal loading dialog and reads the
 * application object. doInBackground builds and sends the request, and onPostExecute closes the
 * dialog that onPreExecute stored in pDialog. Any exception during the call or while walking the
 * reply sends RESULT_FAILURE with a null payload instead.
 */
package com.normeria.carclub.async;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.normeria.carclub.application.ApplicationDetails;
import com.normeria.carclub.utility.Constants;
import com.normeria.carclub.utility.SharedPreferencesUtility;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class UpdateProfileService extends CommonService {

	private Context context;
	ProgressDialog pDialog;
	private String NAMESPACE = "http://www.rentalservice.example/";
	private String METHOD_NAME = "Update_User_Profile";
	/**
	 * SOAP_ACTION and URL are both built from METHOD_NAME, so renaming the operation changes the
	 * action header and the query string together.
	 */
	private String SOAP_ACTION = "http://www.rentalservice.example/" + METHOD_NAME;
	private String URL = "http://www.rentalservice.example/BCRM01/Service.asmx?op="
			+ METHOD_NAME;
	ApplicationDetails appDetails;

	public UpdateProfileService(Handler messenger, Context context) {
		super(messenger, context);
		this.context = context;

	}

	@Override
	protected void onPreExecute() {
		pDialog = ProgressDialog.show(context, "", "Loading...");
		// The cast requires the app's application context to be an ApplicationDetails; otherwise a
		// ClassCastException is thrown here, before any request starts.
		appDetails = (ApplicationDetails) context.getApplicationContext();
	}

	@Override
	protected String doInBackground(Object... arg0) {
		// Arguments are positional: index 0 is the guest code, 1 the name and 2 the email. The
		// casts and trims run outside the try block, so a null or non-String argument throws
		// instead of sending RESULT_FAILURE.
		String guestCode = ((String) arg0[0]).trim();
		String GuestName = ((String) arg0[1]).trim();
		String EmailID = ((String) arg0[2]).trim();

		Log.d("Guestcode :-", guestCode);
		Log.d("GuestName :-", GuestName);
		Log.d("EmailID :-", EmailID);

		try {
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

			request.addProperty("GuestCode", guestCode);
			request.addProperty("emailid", EmailID);
			request.addProperty("GuestName", GuestName);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			// Turns on ksoap2's .NET-compatible encoding, which suits an .asmx service.
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
			androidHttpTransport.debug = true;
			androidHttpTransport.call(SOAP_ACTION, envelope);
			SoapObject response = (SoapObject) envelope.getResponse();
			Log.d("Update profle", "Response : " + response.toString());

			// The reply is read by position: its second property, then the first child twice, then
			// that node's first property is the success payload. A reply of any other shape throws
			// and is reported as failure.
			SoapObject obj1 = (SoapObject) response.getProperty(1);
			SoapObject obj2 = (SoapObject) obj1.getProperty(0);
			SoapObject obj3 = (SoapObject) obj2.getProperty(0);

			SharedPreferencesUtility preferencesUtility = new SharedPreferencesUtility(
					context);
			// Preferences are written only after the reply has been parsed, so a failed call
			// leaves the cached name and email unchanged.
			preferencesUtility.setString("Pessanger_Name", GuestName);
			preferencesUtility.setString("Pessanger_Email", EmailID);
			sendMessage(Constants.RESULT_SUCCESS, obj3.getProperty(0)
					.toString());

		} catch (Exception e) {
			sendMessage(Constants.RESULT_FAILURE, null);
			e.printStackTrace();
		}
		return null;

	}

	@Override
	protected void onPostExecute(String result) {

		pDialog.dismiss();
	}
}
