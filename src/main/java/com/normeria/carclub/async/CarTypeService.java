/*
 * Lists the car types available for a company in a city through the CarType SOAP operation and
 * sends them to the caller's Handler. A non-cancellable "Loading..." dialog is shown from
 * onPreExecute until onPostExecute. The arguments are the company code and the city code, both
 * trimmed. Each returned row becomes a CarTypeDetails with its code from column 0 and its name
 * from column 1. The whole list goes out with RESULT_SUCCESS. An empty table, or any exception,
 * sends RESULT_FAILURE with null.
 */
package com.normeria.carclub.async;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;

import com.normeria.carclub.beans.CarTypeDetails;
import com.normeria.carclub.utility.Constants;

import java.util.ArrayList;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class CarTypeService extends CommonService {
	ProgressDialog pDialog;
	private String NAMESPACE = "http://www.booking-service.example/";
	private String METHOD_NAME = "CarType";
	private String SOAP_ACTION = "http://www.booking-service.example/CarType";
	private String URL = "http://www.booking-service.example/BCRM01/Service.asmx?op=CarType";
	private Context context;

	public CarTypeService(Handler messenger,Context appContext) {
		super(messenger, appContext);
		context = appContext;
	}

	@Override
	protected void onPreExecute() {
		pDialog = ProgressDialog.show(context,"", "Loading...");
		pDialog.setCancelable(false);
	}

	@Override
	protected String doInBackground(Object... params) {
		String company_code = ((String) params[0]).trim();
		String City_Code = ((String) params[1]).trim();
		try {
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
			request.addProperty("Company_Code", company_code);
			request.addProperty("City_Code", City_Code);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
			androidHttpTransport.debug = true;
			androidHttpTransport.call(SOAP_ACTION, envelope);

			SoapObject response = (SoapObject) envelope.getResponse();
			SoapObject object = (SoapObject) response.getProperty(1);
			// A data node with no children counts as failure, so the caller never receives an
			// empty list with RESULT_SUCCESS.
			if (object.getPropertyCount() != 0) {
				SoapObject response_array = (SoapObject) object.getProperty(0);
				ArrayList<CarTypeDetails> carTypeDetailsList = new ArrayList<CarTypeDetails>();

				// For example, a table with four rows produces four beans, in the order the
				// service returned them.
				for (int i = 0; i < response_array.getPropertyCount(); i++) {
					SoapObject vect = (SoapObject) response_array.getProperty(i);
					CarTypeDetails carTypeBean = new CarTypeDetails();
					carTypeBean.setCarTypeCode(vect.getProperty(0).toString());
					carTypeBean.setCarType(vect.getProperty(1).toString());
					carTypeDetailsList.add(carTypeBean);
				}
				sendMessage(Constants.RESULT_SUCCESS, carTypeDetailsList);
			}
			else
			{
				sendMessage(Constants.RESULT_FAILURE, null);
			}

		}catch (Exception exception){
			sendMessage(Constants.RESULT_FAILURE, null);
			exception.printStackTrace();
		}
		return null;
	}

	@Override

	protected void onPostExecute(String result) {
		pDialog.dismiss();
	}
}
