/*
 * Pairs a city name with its city code, stored and returned unchanged by plain getters and
 * setters.
 */
package com.normeria.carclub.beans;

public class CityDetailsBean {
	private String CityName;
	private String CityCode;

	public String getCityName() {
		return CityName;
	}

	public void setCityName(String cityName) {
		CityName = cityName;
	}

	public String getCityCode() {
		return CityCode;
	}

	public void setCityCode(String cityCode) {
		CityCode = cityCode;
	}

}
