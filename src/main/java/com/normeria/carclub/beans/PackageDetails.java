/*
 * Carries one rental package's terms as unparsed strings: a code, name, rate, extra per-km and
 * per-hour rates, outstation allowance, night stay, airport and service type. Callers fill the
 * fields one at a time through the setters, and toString prints every field by name.
 */
package com.normeria.carclub.beans;

public class PackageDetails {

	private String traficCode;
	private String packageName;
	/**
	 * Rates are stored as text, so any arithmetic must parse them first; a null or non-numeric
	 * value passes through here unchanged.
	 */
	private String rate;
	private String extraKmRate;
	private String extraHrRate;
	private String outStationAllowance;
	private String nightStay;
	private String airport;
	private String serviceType;

	public String getTraficCode() {
		return traficCode;
	}

	public void setTraficCode(String traficCode) {
		this.traficCode = traficCode;
	}

	

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getRate() {
		return rate;
	}

	public void setRate(String rate) {
		this.rate = rate;
	}

	public String getExtraKmRate() {
		return extraKmRate;
	}

	public void setExtraKmRate(String extraKmRate) {
		this.extraKmRate = extraKmRate;
	}

	public String getExtraHrRate() {
		return extraHrRate;
	}

	public void setExtraHrRate(String extraHrRate) {
		this.extraHrRate = extraHrRate;
	}

	public String getOutStationAllowance() {
		return outStationAllowance;
	}

	public void setOutStationAllowance(String outStationAllowance) {
		this.outStationAllowance = outStationAllowance;
	}

	public String getNightStay() {
		return nightStay;
	}

	public void setNightStay(String nightStay) {
		this.nightStay = nightStay;
	}

	public String getAirport() {
		return airport;
	}

	public void setAirport(String airport) {
		this.airport = airport;
	}

	public String getServiceType() {
		return serviceType;
	}

	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}

	/**
	 * Fields are concatenated directly, so an unset field prints as the text null, for example
	 * "rate=null".
	 */
	@Override
	public String toString() {
		return "PackageDetails [traficCode=" + traficCode + ", packageName="
				+ packageName + ", rate=" + rate + ", extraKmRate="
				+ extraKmRate + ", extraHrRate=" + extraHrRate
				+ ", outStationAllowance=" + outStationAllowance
				+ ", nightStay=" + nightStay + ", airport=" + airport
				+ ", serviceType=" + serviceType + "]";
	}

	

}
