/*
 * Asks the booking service whether a guest already has a booking with a company for a reporting
 * date, and forwards the service's raw answer. doInBackground sends the three trimmed arguments,
 * follows a fixed path down the response and passes the value it reaches to sendMessage as a
 * String under RESULT_SUCCESS. Any exception on the way yields RESULT_FAILURE with null.
 * onPreExecute shows the loading dialog that onPostExecute dismisses.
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

public class DuplicateCheckService extends CommonService {

    private String NAMESPACE = "http://www.booking-portal.example/";
    private String METHOD_NAME = "DuplicateCheck";
    private String SOAP_ACTION = "http://www.booking-portal.example/DuplicateCheck";
    private String URL = "http://www.booking-portal.example/BCRM01/Service.asmx?op=DuplicateCheck";

    ProgressDialog pDialog;
    private Context context;

    public DuplicateCheckService(Handler messenger, Context context) {
        super(messenger, context);
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        pDialog = ProgressDialog.show(context, "", "Loading...");
    }

    @Override
    protected String doInBackground(Object... args) {
        // args must hold three non-null Strings in the order company code, guest code, reporting
        // date. A null or missing argument throws here, outside the try, so no message is sent.
        String CompanyCode = ((String) args[0]).trim();
        String guestcode = ((String) args[1]).trim();
        String reportingdate = ((String) args[2]).trim();

        try {

            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

            request.addProperty("companycode", CompanyCode);
            request.addProperty("guestcode", guestcode);
            request.addProperty("reportingdate", reportingdate);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;

            envelope.setOutputSoapObject(request);

            final HttpTransportSE androidHttpTransport
                    = new HttpTransportSE(URL);
            androidHttpTransport.debug = true;
            androidHttpTransport.call(SOAP_ACTION, envelope);
            SoapObject result = (SoapObject) envelope.getResponse();
            // The path is position 1, then 0, then 0, then the first value of that row. If any
            // level is missing or is not a SoapObject, the cast or lookup throws and the catch
            // reports failure.
            SoapObject result_properity = (SoapObject) result.getProperty(1);
            SoapObject result_property = (SoapObject) result_properity.getProperty(0);
            SoapObject result_new = (SoapObject) result_property.getProperty(0);
            // RESULT_SUCCESS here only means the value was reached. The caller must read the text
            // of the value to know whether a duplicate exists.
            sendMessage(Constants.RESULT_SUCCESS, result_new.getProperty(0).toString());
            System.out.println("Duplicate Check Response : " + result.toString());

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
