/*
 * Pairs a car type code with its display name, stored and returned unchanged by plain getters and
 * setters.
 */
package com.normeria.carclub.beans;

public class CarTypeDetails {
	private String CarTypeCode;
	private String CarType;

	public String getCarTypeCode() {
		return CarTypeCode;
	}

	public void setCarTypeCode(String carTypeCode) {
		CarTypeCode = carTypeCode;
	}

	public String getCarType() {
		return CarType;
	}

	public void setCarType(String carType) {
		CarType = carType;
	}

}
