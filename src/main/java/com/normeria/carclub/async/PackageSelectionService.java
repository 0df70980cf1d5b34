/*
 * Looks up the rental packages a company offers for a car type, city and service type, and returns
 * them as PackageDetails objects. onPreExecute shows a loading dialog. doInBackground sends the
 * four trimmed arguments, converts each response row and sends RESULT_SUCCESS with the list
 * through the inherited sendMessage. onPostExecute dismisses the dialog. The server signals "no
 * packages" either with an empty container or with a sentinel row, and both end in RESULT_FAILURE
 * with null, as do exceptions.
 */
package com.normeria.carclub.async;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;

import com.normeria.carclub.beans.PackageDetails;
import com.normeria.carclub.utility.Constants;

import java.util.ArrayList;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class PackageSelectionService extends CommonService {

    private String NAMESPACE = "http://www.booking-portal.example/";
    private String METHOD_NAME = "Package";
    private String SOAP_ACTION = "http://www.booking-portal.example/Package";
    private String URL = "http://www.booking-portal.example/BCRM01/Service.asmx?op=Package";

    ProgressDialog pDialog;
    private Context context;

    public PackageSelectionService(Handler messenger, Context context) {
        super(messenger, context);
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        pDialog = ProgressDialog.show(context, "", "Loading...");
    }

    @Override
    protected String doInBackground(Object... args) {
        // args must hold four non-null Strings in the order company code, car type code, city
        // code, service type. A missing or null argument throws before the try and sends nothing.
        String companyCode = ((String) args[0]).trim();
        String carTypeCode = ((String) args[1]).trim();
        String cityCode = ((String) args[2]).trim();
        String serviceType = ((String) args[3]).trim();

        try {

            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
            request.addProperty("Company_Code", companyCode);
            request.addProperty("Car_Type_Code", carTypeCode);
            request.addProperty("City_Code", cityCode);
            request.addProperty("Service_type", serviceType);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;

            envelope.setOutputSoapObject(request);

            final HttpTransportSE androidHttpTransport
                    = new HttpTransportSE(URL);
            androidHttpTransport.debug = true;
            androidHttpTransport.call(SOAP_ACTION, envelope);
            SoapObject result = (SoapObject) envelope.getResponse();

            SoapObject temp = (SoapObject) result.getProperty(1);
            // An empty container at position 1 is one of the two ways "no packages" reaches the
            // caller as failure.
            if (temp.getPropertyCount() != 0) {
                SoapObject dataSet = (SoapObject) temp.getProperty(0);

                ArrayList<PackageDetails> _list = new ArrayList<PackageDetails>();

                for (int i = 0; i < dataSet.getPropertyCount(); i++) {
                    SoapObject dataSet_temp = (SoapObject) dataSet.getProperty(i);

                    // A row whose first field is "NO PACKAGE AVAILABLE", ignoring case, stops the
                    // loop at once and discards rows already collected. For example, rows (A, B,
                    // sentinel) send failure and drop A and B.
                    if (dataSet_temp.getProperty(0).toString().equalsIgnoreCase("NO PACKAGE AVAILABLE")) {
                        sendMessage(Constants.RESULT_FAILURE, null);
                        return null;

                    } else {
                        PackageDetails _bean = new PackageDetails();
                        // Nine fields are read at fixed positions: 0 traffic code, 1 package name,
                        // 2 rate, 3 extra km rate, 4 extra hour rate, 5 outstation allowance, 6
                        // night stay, 7 airport, 8 service type.
                        _bean.setTraficCode(dataSet_temp.getProperty(0).toString());
                        _bean.setPackageName(dataSet_temp.getProperty(1).toString());
                        _bean.setRate(dataSet_temp.getProperty(2).toString());
                        _bean.setExtraKmRate(dataSet_temp.getProperty(3).toString());
                        _bean.setExtraHrRate(dataSet_temp.getProperty(4).toString());
                        _bean.setOutStationAllowance(dataSet_temp.getProperty(5).toString());
                        _bean.setNightStay(dataSet_temp.getProperty(6).toString());
                        _bean.setAirport(dataSet_temp.getProperty(7).toString());
                        _bean.setServiceType(dataSet_temp.getProperty(8).toString());


                        _list.add(_bean);
                    }

                }
                // This is reached only when no row was the sentinel, so the list holds one bean
                // per row in server order.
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
