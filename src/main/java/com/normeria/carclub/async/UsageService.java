/*
 * Fetches the list of service-type rows for a company code from a remote SOAP operation and turns
 * each row into a UsageDetails bean. onPreExecute shows a loading dialog, doInBackground performs
 * the call and parses the reply, and onPostExecute dismisses the dialog. Results travel only
 * through sendMessage: RESULT_SUCCESS with an ArrayList when the list node has content, otherwise
 * RESULT_FAILURE with null. The String that doInBackground returns is always null.
 */
package com.normeria.carclub.async;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;

import com.normeria.carclub.beans.UsageDetails;
import com.normeria.carclub.utility.Constants;

import java.util.ArrayList;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class UsageService extends CommonService {

	private Context context;
	ProgressDialog pDialog;
	private String NAMESPACE = "http://www.rentalservice.example/";
	private String METHOD_NAME = "Usage";
	private String SOAP_ACTION = "http://www.rentalservice.example/" + METHOD_NAME;
	private String URL = "http://www.rentalservice.example/BCRM01/Service.asmx?op="
			+ METHOD_NAME;

	public UsageService(Handler messenger, Context context) {
		super(messenger, context);
		this.context = context;
	}

	@Override
	protected void onPreExecute() {
		pDialog = ProgressDialog.show(context, "", "Loading...");
	}

	@Override
	protected String doInBackground(Object... arg0) {
		// Only arg0[0] is read. It is cast and trimmed outside the try block, so a null or
		// non-String company code throws rather than reporting failure.
		String companyCode = ((String) arg0[0]).trim();

		try {
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
			request.addProperty("Company_Code", companyCode);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
			androidHttpTransport.debug = true;
			androidHttpTransport.call(SOAP_ACTION, envelope);
			SoapObject response = (SoapObject) envelope.getResponse();

			SoapObject usagelist = (SoapObject) response.getProperty(1);
			// If the second property of the reply is empty, the call reports failure rather than
			// success with an empty list.
			if (usagelist.getPropertyCount() != 0) {
				SoapObject servicetype = (SoapObject) usagelist.getProperty(0);
				ArrayList<UsageDetails> bookingdetails = new ArrayList<UsageDetails>();

				// Each child of the first list node is one row, and its first three fields are
				// read by position. A row with fewer than three properties throws, and the whole
				// call then reports failure and discards the rows already parsed.
				for (int i = 0; i < servicetype.getPropertyCount(); i++) {
					SoapObject data = (SoapObject) servicetype.getProperty(i);
					UsageDetails details = new UsageDetails();
					details.setServiceTypeId(data.getProperty(0).toString());
					details.setServiceType(data.getProperty(1).toString());
					details.setActive(data.getProperty(2).toString());
					// Userid and USer_Date are looked up by name and may be absent. The names must
					// match the reply's element names exactly, and a missing one leaves that bean
					// field unset.
					if (data.hasProperty("Userid")) {
						details.setUserId(data.getProperty("Userid").toString());
					}
					if (data.hasProperty("USer_Date")) {

						details.setUserDate(data.getProperty("USer_Date").toString());
					}
					bookingdetails.add(details);
				}
				sendMessage(Constants.RESULT_SUCCESS, bookingdetails);
			} else {
				sendMessage(Constants.RESULT_FAILURE, null);
			}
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
