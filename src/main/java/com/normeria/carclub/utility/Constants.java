/*
 * Shared constants for the app: result codes sent with service messages, key names for booking
 * data, button labels, and numeric request codes. Fields declared in an interface are implicitly
 * public, static and final, so any implementing or importing class can use them directly.
 */
package com.normeria.carclub.utility;

public interface Constants {

	public static final int TIME_PICKER_INTERVAL = 15;
	/**
	 * The async services pass RESULT_SUCCESS or RESULT_FAILURE to sendMessage, so receivers must
	 * compare the message code against these values.
	 */
	public final static int RESULT_SUCCESS = 1;
	public final static int RESULT_FAILURE = 0;
	public final static int RESULT_ERROR = -1;
	public final static int BOOKING_ERROR = 400;
	public final static int BOOKING_SUCCESS_OTHERS = 600;
	public final static int BOOKING_SUCCESS = 500;

	public static final String bookingId = "BookingId";
	public static final String serviceId = "ServiceId";

	public static final String cityCode = "CityCode";
	public static final String serviceType = "ServiceType";
	public static final String carTypeCode = "CarTypeCode";
	public static final String reportingDate = "ReportingDate";
	public static final String pickHour = "PickHour";

	public static final String pickMin = "PickMin";
	public static final String carCategoryCode = "CarCategoryCode";
	public static final String estimatedCost = "Rate";
	public static final String companyCode = "companyCode";
	public static final String companyName = "companyName";

	public static final String cancelButtonName = "Cancel reservation";
	public static final String updateButtonName = "Modify reservation";

	public final static int INVALID_CARD = 2;
	/**
	 * Some codes share values: PICK_DATE_MAKE and selectcity are both 100, and PICK_DATE_UPDATE
	 * and selectcar are both 200. A receiver that handles codes from both groups cannot tell them
	 * apart by value alone.
	 */
	public final static int PICK_DATE_MAKE = 100;
	public final static int PICK_DATE_UPDATE = 200;
	public final static int selectcity = 100;
	public final static int selectcar = 200;
	public final static int selectusage = 300;
}
