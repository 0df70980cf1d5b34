/*
 * Fetches the service types a company offers from the booking SOAP service and returns them as
 * ServiceTypeBean objects. onPreExecute shows a loading dialog. doInBackground sends the trimmed
 * company code, turns each response row into a bean and sends RESULT_SUCCESS with the list through
 * the inherited sendMessage. onPostExecute dismisses the dialog. An empty result, a malformed
 * reply or any exception gives RESULT_FAILURE with null.
 */
package com.normeria.carclub.async;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;

import com.normeria.carclub.beans.ServiceTypeBean;
import com.normeria.carclub.utility.Constants;

import java.util.ArrayList;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class ServiceType extends CommonService {

    private String NAMESPACE = "http://www.booking-portal.example/";
    /**
     * The operation name must match the server's spelling exactly and appears again in SOAP_ACTION
     * and URL, so all three change together.
     */
    private String METHOD_NAME = "SeriveType";
    private String SOAP_ACTION = "http://www.booking-portal.example/SeriveType";
    private String URL = "http://www.booking-portal.example/BCRM01/Service.asmx?op=SeriveType";

    ProgressDialog pDialog;
    private Context context;

    public ServiceType(Handler messenger, Context context) {
        super(messenger, context);
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        pDialog = ProgressDialog.show(context, "", "Loading...");
    }

    @Override
    protected String doInBackground(Object... args) {
        // args[0] must be a non-null String company code; otherwise the cast or trim throws before
        // the try and no message is sent.
        String companyCode = ((String) args[0]).trim();

        try {

            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
            request.addProperty("companycode", companyCode);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;

            envelope.setOutputSoapObject(request);

            final HttpTransportSE androidHttpTransport
                    = new HttpTransportSE(URL);
            androidHttpTransport.debug = true;
            androidHttpTransport.call(SOAP_ACTION, envelope);
            SoapObject result = (SoapObject) envelope.getResponse();

            SoapObject temp = (SoapObject) result.getProperty(1);
            // Zero children under position 1 are reported as failure, so callers see "no service
            // types" and an error the same way.
            if (temp.getPropertyCount() != 0) {
                SoapObject dataSet = (SoapObject) temp.getProperty(0);

                ArrayList<ServiceTypeBean> _list = new ArrayList<ServiceTypeBean>();

                for (int i = 0; i < dataSet.getPropertyCount(); i++) {
                    ServiceTypeBean _bean = new ServiceTypeBean();

                    SoapObject finalResult = (SoapObject) dataSet.getProperty(i);

                    // The id is read from field 0 and the label from field 1. For example, two
                    // rows give two beans whose id and label come straight from those positions,
                    // in server order.
                    _bean.setServiceTypeId(finalResult.getProperty(0).toString());
                    _bean.setServiceType(finalResult.getProperty(1).toString());

                    _list.add(_bean);

                }
                sendMessage(Constants.RESULT_SUCCESS, _list);
            }else
            {
                sendMessage(Constants.RESULT_FAILURE, null);
            }

        } catch (Exception e) {
            // A row with fewer than two fields, or a non-object child, throws in the loop and ends
            // here.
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
