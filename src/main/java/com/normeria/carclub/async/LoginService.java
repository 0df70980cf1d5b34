/*
 * Validates a login ID and password against the booking SOAP service and returns the guest's
 * profile as LoginBean objects. doInBackground sends both trimmed values, reads one guest row from
 * the response and picks the result code from that row's remarks and status fields. onPreExecute
 * shows the loading dialog and onPostExecute dismisses it. Three outcomes reach sendMessage:
 * RESULT_SUCCESS with the list, RESULT_FAILURE with the list when the account is not fully
 * registered, and RESULT_ERROR with null when no row comes back. RESULT_FAILURE with null is sent
 * if anything throws.
 */
package com.normeria.carclub.async;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.normeria.carclub.beans.LoginBean;
import com.normeria.carclub.utility.Constants;

import java.util.ArrayList;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class LoginService extends CommonService {

    private String NAMESPACE = "http://www.booking-portal.example/";
    private String METHOD_NAME = "ValidateLogin";
    private String SOAP_ACTION = "http://www.booking-portal.example/ValidateLogin";
    private String URL = "http://www.booking-portal.example/BCRM01/Service.asmx?op=ValidateLogin";

    ProgressDialog pDialog;
    private Context context;

    public LoginService(Handler messenger, Context context) {
        super(messenger, context);
        this.context=context;
    }

    @Override
    protected void onPreExecute() {
        pDialog = ProgressDialog.show(context, "", "Loading...");
    }

    @Override
    protected String doInBackground(Object... args) {

        // args must hold the login ID and then the password, both non-null Strings. A null or
        // missing argument throws before the try, so no message is sent at all.
        String loginId = ((String) args[0]).trim();
        String password = ((String) args[1]).trim();
        System.out.println(loginId);
        try {

            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

            // Parameter names LoginID and Password must match the service's names exactly.
            request.addProperty("LoginID", loginId);
            request.addProperty("Password", password);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            final HttpTransportSE androidHttpTransport
                    = new HttpTransportSE(URL);
            androidHttpTransport.debug = true;
            androidHttpTransport.call(SOAP_ACTION, envelope);
            SoapObject result = (SoapObject) envelope.getResponse();

            Log.d("loginService","Response : " + result.toString());
            // An empty container at position 1 means no matching account. It is reported as
            // RESULT_ERROR, separate from the failure code used for unregistered accounts and
            // exceptions.
            SoapObject temp = (SoapObject) result.getProperty(1);
            if (temp.getPropertyCount() != 0) {
                // This goes one level deeper than the list services: position 0 of the container,
                // then position 0 again, yields a single guest row whose fields are read directly.
                SoapObject dataSet_temp = (SoapObject) temp.getProperty(0);
                SoapObject dataSet = (SoapObject) dataSet_temp.getProperty(0);
                System.out.println(dataSet.getPropertyCount());

                ArrayList<LoginBean> _list = new ArrayList<LoginBean>();

                for (int i = 0; i < dataSet.getPropertyCount(); i++) {
                    LoginBean _bean = new LoginBean();

                    // Field positions are fixed: 0 guest code, 1 name, 2 mobile, 3 email, 4
                    // company code, 5 company name, 6 remarks, 7 status.
                    _bean.setGuestCode(dataSet.getProperty(0).toString());
                    _bean.setGuestName(dataSet.getProperty(1).toString());
                    _bean.setMobile(dataSet.getProperty(2).toString());
                    _bean.setEmailID(dataSet.getProperty(3).toString());
                    _bean.setCompanyCode(dataSet.getProperty(4).toString());
                    _bean.setCompany_Name(dataSet.getProperty(5).toString());
                    _bean.setRemarks(dataSet.getProperty(6).toString());
                    _bean.setStatus(dataSet.getProperty(7).toString());

                    Log.d("loginService","setGuestCode : " + dataSet.getProperty(0).toString());
                    Log.d("loginService","setGuestName : " + dataSet.getProperty(1).toString());
                    Log.d("loginService","setMobile : " + dataSet.getProperty(2).toString());
                    Log.d("loginService","setEmailID : " + dataSet.getProperty(3).toString());
                    Log.d("loginService","setCompanyCode : " + dataSet.getProperty(4).toString());
                    Log.d("loginService","setRemarks : " + dataSet.getProperty(6).toString());

                    _list.add(_bean);

                }
                // Success needs both remarks and status to equal "Registered", ignoring case. For
                // example, remarks "registered" with status "Pending" sends RESULT_FAILURE, still
                // carrying the list so the caller can show the guest's details.
                if (dataSet.getProperty(6).toString().equalsIgnoreCase("Registered") && dataSet.getProperty(7).toString().equalsIgnoreCase("Registered"))
                    sendMessage(Constants.RESULT_SUCCESS, _list);
                else {
                    sendMessage(Constants.RESULT_FAILURE, _list);
                }

            } else {
                sendMessage(Constants.RESULT_ERROR, null);
            }

        } catch (Exception e) {
            // Here the payload is null, which is how a caller tells a thrown error apart from an
            // unregistered account.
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
