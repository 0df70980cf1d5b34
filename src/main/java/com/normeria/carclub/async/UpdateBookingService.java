/*
 * Changes the reporting date, time and address of an existing booking through the booking SOAP
 * service and reports only whether the server accepted it. onPreExecute shows a loading dialog.
 * doInBackground sends the four trimmed arguments, reads one flag from the reply and sends
 * RESULT_SUCCESS or RESULT_FAILURE with a null payload through the inherited sendMessage.
 * onPostExecute dismisses the dialog. Exceptions also produce RESULT_FAILURE, so callers cannot
 * tell a rejected update from a failed call.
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

public class UpdateBookingService extends CommonService {

    private String NAMESPACE = "http://www.booking-portal.example/";
    private String METHOD_NAME = "updateBookings";
    private String SOAP_ACTION = "http://www.booking-portal.example/updateBookings";
    private String URL = "http://www.booking-portal.example/BCRM01/Service.asmx?op=updateBookings";

    ProgressDialog pDialog;
    private Context context;

    public UpdateBookingService(Handler messenger, Context context) {
        super(messenger, context);
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        pDialog = ProgressDialog.show(context, "", "Loading...");
    }

    @Override
    protected String doInBackground(Object... args) {
        // args must hold four non-null Strings in the order booking number, reporting date,
        // reporting time, reporting address. A missing or null argument throws before the try, so
        // nothing is sent.
        String Actual_bk_num = ((String) args[0]).trim();
        String reportingdate = ((String) args[1]).trim();
        String reportingtime = ((String) args[2]).trim();
        String reportingaddress = ((String) args[3]).trim();

        try {

            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
            request.addProperty("Actual_bk_num", Actual_bk_num);
            request.addProperty("reportingdate", reportingdate);
            request.addProperty("reportingtime", reportingtime);
            request.addProperty("reportingaddress", reportingaddress);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;

            envelope.setOutputSoapObject(request);

            final HttpTransportSE androidHttpTransport
                    = new HttpTransportSE(URL);
            androidHttpTransport.debug = true;
            androidHttpTransport.call(SOAP_ACTION, envelope);
            SoapObject result = (SoapObject) envelope.getResponse();

            // The path is position 1, then 0, then 0, with no emptiness check. A reply without a
            // row throws and is reported as failure by the catch.
            SoapObject temp = (SoapObject) result.getProperty(1);
            SoapObject dataSet = (SoapObject) temp.getProperty(0);

            SoapObject finalResult = (SoapObject) dataSet.getProperty(0);

            // Only a first field equal to "true", ignoring case, counts as accepted. For example,
            // "True" gives success, while "false", "1" or an empty value give failure. The payload
            // is null either way.
            if (finalResult.getProperty(0).toString().equalsIgnoreCase("true")) {
                sendMessage(Constants.RESULT_SUCCESS, null);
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
