/*
 * Submits a new car booking with payment card details to the Create_Booking SOAP operation and
 * reports the result to the caller's Handler. A "Loading..." dialog brackets the call, from
 * onPreExecute to onPostExecute. The caller must pass exactly eighteen Strings in a fixed order,
 * and each one is trimmed before it is sent. The first row of the reply is copied column by column
 * into a CreateBookingBean. Column 1 decides the outcome: "Success" gives RESULT_SUCCESS and
 * anything else gives INVALID_CARD, with the bean sent in both cases. Exceptions give
 * RESULT_FAILURE with a null payload.
 */
package com.normeria.carclub.async;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.normeria.carclub.beans.CreateBookingBean;
import com.normeria.carclub.utility.Constants;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class CreateBooking extends CommonService {
	ProgressDialog pDialog;
	private String NAMESPACE = "http://www.booking-service.example/";
	private String METHOD_NAME = "Create_Booking";
	private String SOAP_ACTION = "http://www.booking-service.example/Create_Booking";
	private String URL = "http://www.booking-service.example/BCRM01/Service.asmx?op=Create_Booking";
	private Context context;

	public CreateBooking(Handler messenger,Context appContext) 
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
	protected String doInBackground(Object... params) {
		// The argument positions are fixed, from params[0] for CCType to params[17] for blockamt.
		// Fewer than eighteen arguments, or any null, throws here, before the try block, instead
		// of sending a failure message.
		String CCType = ((String) params[0]).trim();
		String CompanyCode = ((String) params[1]).trim();
		String ContactNo = ((String) params[2]).trim();
		String EmailID = ((String) params[3]).trim();
		String GuestName = ((String) params[4]).trim();
		String GuestCode = ((String) params[5]).trim();
		String CreditCardNo = ((String) params[6]).trim();
		String CreditCardExpiryMonth = ((String) params[7]).trim();
		String CreditcarExpiryYear = ((String) params[8]).trim();
		String CityCode = ((String) params[9]).trim();
		String CategoryCode = ((String) params[10]).trim();
		String CarTypeCode = ((String) params[11]).trim();
		String PickupHrs = ((String) params[12]).trim();
		String PickupMin = ((String) params[13]).trim();
		String Address = ((String) params[14]).trim();
		String ReportingDate = ((String) params[15]).trim();
		String ServiceType = ((String) params[16]).trim();
		String blockamt = ((String) params[17]).trim();

		try {
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
			// The request properties are added in the same order as the arguments are read, and
			// each name must match the service's parameter name exactly.
			request.addProperty("CCType", CCType);
			request.addProperty("CompanyCode", CompanyCode);
			request.addProperty("ContactNo", ContactNo);
			request.addProperty("EmailID", EmailID);
			request.addProperty("GuestName", GuestName);
			request.addProperty("GuestCode", GuestCode);
			request.addProperty("CreditCardNo", CreditCardNo);
			request.addProperty("CreditCardExpiryMonth", CreditCardExpiryMonth);
			request.addProperty("CreditcarExpiryYear", CreditcarExpiryYear);
			request.addProperty("CityCode", CityCode);
			request.addProperty("CategoryCode", CategoryCode);
			request.addProperty("CarTypeCode", CarTypeCode);
			request.addProperty("PickupHrs", PickupHrs);
			request.addProperty("PickupMin", PickupMin);
			request.addProperty("Address", Address);
			request.addProperty("ReportingDate", ReportingDate);
			request.addProperty("ServiceType", ServiceType);
			request.addProperty("blockamt", blockamt);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
			androidHttpTransport.debug = true;
			androidHttpTransport.call(SOAP_ACTION, envelope);
			SoapObject Result = (SoapObject) envelope.getResponse();
			// Logs the whole reply, and later column 4, at debug level to aid diagnosis.
			Log.d("Remarks Res ", Result.toString());
			  // Index 1 of the reply holds the data, and its first table's first row is the
			  // booking result; a missing level throws and ends in RESULT_FAILURE.
			  SoapObject object=(SoapObject)Result.getProperty(1);
			  SoapObject res=(SoapObject)object.getProperty(0);
			  SoapObject item=(SoapObject)res.getProperty(0);
			  CreateBookingBean bookingBean = new CreateBookingBean();
			  System.out.println(item.getPropertyCount());
			  // Columns are mapped by position from 0 (status) to 10 (block amount). A row with
			  // fewer than eleven columns throws before any message is sent.
			  bookingBean.setStatus(item.getProperty(0).toString());
			  bookingBean.setRemarks(item.getProperty(1).toString());
			  bookingBean.setMailStatus(item.getProperty(2).toString());
			  bookingBean.setCctType(item.getProperty(3).toString());
			  bookingBean.setMessage(item.getProperty(4).toString());
			  bookingBean.setEmailID(item.getProperty(5).toString());
			  bookingBean.setPhone(item.getProperty(6).toString());
			  bookingBean.setFirstName(item.getProperty(7).toString());
			  bookingBean.setLastName(item.getProperty(8).toString());
			  bookingBean.setOrderID(item.getProperty(9).toString());
			  System.out.println(item.getProperty(9).toString());
			  bookingBean.setAmount_Block(item.getProperty(10).toString());
			  
			  
			  Log.d("Remarks ", item.getProperty(4).toString());

			// The outcome depends on column 1 (remarks), not column 0 (status), and the match
			// ignores case. For example, "SUCCESS" counts as success and "Declined" gives
			// INVALID_CARD.
			if (item.getProperty(1).toString().equalsIgnoreCase("Success")) 
			{
				sendMessage(Constants.RESULT_SUCCESS, bookingBean);
			}
			else
			{
				// The bean is sent even on a decline, so the caller can still show the message and
				// the other fields that the service returned.
				sendMessage(Constants.INVALID_CARD, bookingBean);
			}

		} 
		catch (Exception e) 
		{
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
