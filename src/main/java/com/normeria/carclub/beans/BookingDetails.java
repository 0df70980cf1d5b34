/*
 * Plain holder for one booking row: its number, city, car type and reporting date, time and
 * address, plus the caption and visibility flag of a per-row button. Every field has a matching
 * getter and setter with no checks, so any value, null included, is stored as given. Unset strings
 * read back as null and the flag as false.
 */
package com.normeria.carclub.beans;

public class BookingDetails {
	private String BookingNumber;
	private String CityName;
	private String CarType;
	private String ReportingDate;
	private String ReportingTime;
	private String ReportingAddress;
	/**
	 * Caption for the row's action button; it goes together with CheckButtonVisibility.
	 */
	private String ButtonName;
	private boolean CheckButtonVisibility;

	public String getBookingNumber() {
		return BookingNumber;
	}

	public void setBookingNumber(String bookingNumber) {
		BookingNumber = bookingNumber;
	}

	public String getCityName() {
		return CityName;
	}

	public void setCityName(String cityName) {
		CityName = cityName;
	}

	public String getCarType() {
		return CarType;
	}

	public void setCarType(String carType) {
		CarType = carType;
	}

	public String getReportingDate() {
		return ReportingDate;
	}

	public void setReportingDate(String reportingDate) {
		ReportingDate = reportingDate;
	}

	public String getReportingTime() {
		return ReportingTime;
	}

	public void setReportingTime(String reportingTime) {
		ReportingTime = reportingTime;
	}

	public String getReportingAddress() {
		return ReportingAddress;
	}

	public void setReportingAddress(String reportingAddress) {
		ReportingAddress = reportingAddress;
	}

	public String getButtonName() {
		return ButtonName;
	}

	public void setButtonName(String buttonName) {
		ButtonName = buttonName;
	}

	public boolean isCheckButtonVisibility() {
		return CheckButtonVisibility;
	}

	public void setCheckButtonVisibility(boolean checkButtonVisibility) {
		CheckButtonVisibility = checkButtonVisibility;
	}

}
