/*
 * Reports a payment transaction's details to the RenrerenTransactionCapture SOAP operation on a
 * background thread. It shows no dialog, because onPreExecute and onPostExecute are both empty.
 * Five String arguments are sent in order: Amount, ApTransactionID, Message, TransactionID and
 * TransactionStatus. Any parsed reply is sent unexamined to the caller's Handler with
 * RESULT_SUCCESS, so any check on the reply belongs to the receiver. Any exception sends
 * RESULT_FAILURE with null.
 */
package com.normeria.carclub.async;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.normeria.carclub.utility.Constants;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class RenrerenTransactionCapture extends CommonService
{
	ProgressDialog pDialog;
	private String NAMESPACE = "http://www.booking-service.example/";
	private String METHOD_NAME = "RenrerenTransactionCapture";
	private String SOAP_ACTION = "http://www.booking-service.example/RenrerenTransactionCapture";
	private String URL = "http://www.booking-service.example/BCRM01/Service.asmx?op=RenrerenTransactionCapture";
	private Context context;

	public RenrerenTransactionCapture(Handler messenger,Context appContext)
	{
		super(messenger,appContext);
		context = appContext;
	}

	@Override
	protected void onPreExecute() 
	{
	}

	@Override
	protected String doInBackground(Object... params) 
	{
		// All five arguments must be non-null Strings. They are read outside the try, so a missing
		// one throws instead of sending a failure message.
		String Amount = ((String) params[0]).trim();
		String ApTransactionID = ((String) params[1]).trim();
		String Message = ((String) params[2]).trim();
		String TransactionID = ((String) params[3]).trim();
		String TransactionStatus = ((String) params[4]).trim();
		
		try {
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
			request.addProperty("Amount", Amount);
			request.addProperty("ApTransactionID", ApTransactionID);
			request.addProperty("Message", Message);
			request.addProperty("TransactionID", TransactionID);
			request.addProperty("TransactionStatus", TransactionStatus);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
			androidHttpTransport.debug = true;
			androidHttpTransport.call(SOAP_ACTION, envelope);
			// requestDump is filled only because debug is set to true on the transport; the
			// outgoing XML is logged for diagnosis.
			Log.d("Renreren parameter", androidHttpTransport.requestDump
					.toString());
					SoapObject Result = (SoapObject) envelope.getResponse();
					// The reply is sent unparsed as a SoapObject, and it counts as success
					// whatever it contains.
					sendMessage(Constants.RESULT_SUCCESS, Result);

			}catch (Exception e) {
				sendMessage(Constants.RESULT_FAILURE, null);
			e.printStackTrace();
		}
		return null;

	}
	 
	

	@Override
	protected void onPostExecute(String result) 
	{
	}
}
