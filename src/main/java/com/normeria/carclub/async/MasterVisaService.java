/*
 * Sends a card payment status for an order to the booking SOAP service and returns the resulting
 * booking record as one CreateBookingBean. onPreExecute shows a loading dialog. doInBackground
 * sends the trimmed order number and status, reads a single row from the response and sends the
 * filled bean with RESULT_SUCCESS through the inherited sendMessage. onPostExecute dismisses the
 * dialog. Any exception, including a response with fewer rows or fields than expected, yields
 * RESULT_FAILURE with null.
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

public class MasterVisaService extends CommonService {

    private String NAMESPACE = "http://www.booking-portal.example/";
    private String METHOD_NAME = "MasterVisa";
    private String SOAP_ACTION = "http://www.booking-portal.example/MasterVisa";
    private String URL = "http://www.booking-portal.example/BCRM01/Service.asmx?op=MasterVisa";

    ProgressDialog pDialog;
    private Context context;

    public MasterVisaService(Handler messenger, Context context) {
        super(messenger, context);
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        pDialog = ProgressDialog.show(context, "", "Loading...");
    }

    @Override
    protected String doInBackground(Object... args) {
        // args must hold the order number and then the status, both non-null Strings. Either one
        // missing or null throws before the try, so no message is sent.
        String ID_Number = ((String) args[0]).trim();
        String status = ((String) args[1]).trim();


        try {

            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
            request.addProperty("Order_ID_Number", ID_Number);
            request.addProperty("Status", status);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;

            envelope.setOutputSoapObject(request);

            final HttpTransportSE androidHttpTransport
                    = new HttpTransportSE(URL);
            androidHttpTransport.debug = true;
            androidHttpTransport.call(SOAP_ACTION, envelope);
            // get response
            SoapObject result = (SoapObject) envelope.getResponse();
            Log.v("Result visa", "" + result.toString());

            // The path is position 1, then 0, then 0. There is no emptiness check, so a reply
            // without a row throws, and the catch turns that into failure.
            SoapObject temp = (SoapObject) result.getProperty(1);
            SoapObject temp_dataSet = (SoapObject)temp.getProperty(0);

            SoapObject dataSet = (SoapObject)temp_dataSet.getProperty(0);
            CreateBookingBean _bean = new CreateBookingBean();

            // Eleven fields are read at fixed positions 0 to 10: status, remarks, mail status,
            // card type, message, email, phone, first name, last name, order ID, and the amount
            // field. A row with only ten fields throws at position 10, so no partial bean is ever
            // sent.
            _bean.setStatus(dataSet.getProperty(0).toString());
            _bean.setRemarks(dataSet.getProperty(1).toString());
            _bean.setMailStatus(dataSet.getProperty(2).toString());
            _bean.setCctType(dataSet.getProperty(3).toString());
            _bean.setMessage(dataSet.getProperty(4).toString());
            _bean.setEmailID(dataSet.getProperty(5).toString());
            _bean.setPhone(dataSet.getProperty(6).toString());
            _bean.setFirstName(dataSet.getProperty(7).toString());
            _bean.setLastName(dataSet.getProperty(8).toString());
            _bean.setOrderID(dataSet.getProperty(9).toString());
            System.out.println(dataSet.getProperty(9).toString());
            _bean.setAmount_Block(dataSet.getProperty(10).toString());

            // Success only means the row was parsed; the server's own verdict is in the bean's
            // status and message, which the caller must check.
            sendMessage(Constants.RESULT_SUCCESS, _bean);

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
