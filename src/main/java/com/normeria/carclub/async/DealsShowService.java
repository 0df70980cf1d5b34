/*
 * Fetches the current deals from the booking SOAP service, sending no request parameters, and
 * reports the outcome through the inherited sendMessage. onPreExecute shows a "Loading..." dialog.
 * doInBackground calls the service, turns each returned row into a Dealsbean and sends
 * RESULT_SUCCESS with the list. onPostExecute dismisses the dialog, so it depends on onPreExecute
 * having set pDialog first. An empty result, a malformed response or a network error each end in
 * RESULT_FAILURE with a null payload.
 */
package com.normeria.carclub.async;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;

import com.normeria.carclub.beans.Dealsbean;
import com.normeria.carclub.utility.Constants;

import java.util.ArrayList;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class DealsShowService extends CommonService {

    private String NAMESPACE = "http://www.booking-portal.example/";
    private String METHOD_NAME = "DealsShow";
    /**
     * The action string is NAMESPACE followed by METHOD_NAME, and URL names the same operation, so
     * renaming the operation means changing all three together.
     */
    private String SOAP_ACTION = "http://www.booking-portal.example/DealsShow";
    private String URL = "http://www.booking-portal.example/BCRM01/Service.asmx?op=DealsShow";

    ProgressDialog pDialog;
    private Context context;

    public DealsShowService(Handler messenger, Context context) {
        super(messenger, context);
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        pDialog = ProgressDialog.show(context, "", "Loading...");
        // Unlike the sibling tasks, this dialog cannot be dismissed with the back key, so only
        // onPostExecute removes it.
        pDialog.setCancelable(false);
    }

    @Override
    protected String doInBackground(Object... args) {
        try {

            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // A SOAP 1.1 envelope with dotNet set makes ksoap2 write the request in the form ASMX
            // services expect.
            envelope.dotNet = true;

            envelope.setOutputSoapObject(request);

            final HttpTransportSE androidHttpTransport
                    = new HttpTransportSE(URL);
            androidHttpTransport.debug = true;
            androidHttpTransport.call(SOAP_ACTION, envelope);
            SoapObject result = (SoapObject) envelope.getResponse();

            // Position 1 of the response is taken as the row container, and position 0 is never
            // read. A container with no children is reported as failure rather than as an empty
            // list.
            SoapObject temp = (SoapObject) result.getProperty(1);
            if (temp.getPropertyCount() != 0) {
                SoapObject dataSet = (SoapObject) temp.getProperty(0);

                ArrayList<Dealsbean> _list = new ArrayList<Dealsbean>();

                // Each child is one row whose fields are read by position, so description, link
                // and active flag must stay at 0, 1 and 2. For example, three rows give a list of
                // three beans in the order the server sent them.
                for (int i = 0; i < dataSet.getPropertyCount(); i++) {
                    Dealsbean _bean = new Dealsbean();

                    SoapObject finalResult = (SoapObject) dataSet.getProperty(i);

                    _bean.setDescription(finalResult.getProperty(0).toString());
                    _bean.setLink(finalResult.getProperty(1).toString());
                    _bean.setActiveFlag(finalResult.getProperty(2).toString());

                    _list.add(_bean);

                }
                sendMessage(Constants.RESULT_SUCCESS, _list);
            }else
            {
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
