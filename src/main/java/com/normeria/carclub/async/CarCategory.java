/*
 * Looks up the category for a car type code through the CarCategory SOAP operation. It stores the
 * code from the first returned row in shared preferences under the key "CarCategoryCode". No
 * dialog is shown and no onPostExecute is defined. Nothing is sent to the Handler on any path, so
 * the stored preference is the only result. Anything that needs the category code must read it
 * after this task has finished.
 */
package com.normeria.carclub.async;

import android.content.Context;
import android.os.Handler;

import com.normeria.carclub.beans.CarCategoryBean;
import com.normeria.carclub.utility.SharedPreferencesUtility;

import java.util.ArrayList;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class CarCategory extends CommonService {
    private String NAMESPACE = "http://www.booking-service.example/";
    private String METHOD_NAME = "CarCategory";
    private String SOAP_ACTION = "http://www.booking-service.example/CarCategory";
    private String URL = "http://www.booking-service.example/BCRM01/Service.asmx?op=CarCategory";

    private Context context;

    public CarCategory(Handler messenger, Context appContext) {
        super(messenger, appContext);
        context = appContext;
    }

    @Override
    protected String doInBackground(Object... params) {

        // Expects one String argument, the car type code; it is trimmed and sent as Car_TypeCode.
        String car_type = ((String) params[0]).trim();

        try {
            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

            request.addProperty("Car_TypeCode", car_type);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
            androidHttpTransport.debug = true;
            androidHttpTransport.call(SOAP_ACTION, envelope);

            SoapObject response = (SoapObject) envelope.getResponse();
            SoapObject object = (SoapObject) response.getProperty(1);
            // If the data node is empty, the preference is left as it was. Any earlier value under
            // that key stays in place.
            if (object.getPropertyCount() != 0) {
                SoapObject response_array = (SoapObject) object.getProperty(0);
                ArrayList<CarCategoryBean> carCategoryDetailsList = new ArrayList<CarCategoryBean>();

                // Only the first category row is used
                    SoapObject vect = (SoapObject) response_array.getProperty(0);
                    CarCategoryBean carCategoryBean = new CarCategoryBean();
                    carCategoryBean.setCarCategoryCode(vect.getProperty(0).toString());
                    carCategoryBean.setCarCategory(vect.getProperty(1).toString());
                    carCategoryDetailsList.add(carCategoryBean);
                SharedPreferencesUtility preferencesUtility = new SharedPreferencesUtility(context);
                // This overwrites any previous value under the same key. The value comes from
                // column 0 of the first row, the same value that was put in the bean.
                preferencesUtility.setString("CarCategoryCode",vect.getProperty(0).toString());

            }

        }catch (Exception exception){
            // Network or parsing errors are only printed; the preference keeps its previous value.
            exception.printStackTrace();
        }

        return null;
    }
}
