/*
 * Holds a service type id and name; both have setters only, so neither can be read here.
 */
package com.normeria.carclub.beans;

public class ServiceTypeBean {
	private String ServiceTypeId;
	private String ServiceType;

	public void setServiceTypeId(String serviceTypeId) {
		ServiceTypeId = serviceTypeId;
	}

	public void setServiceType(String serviceType) {
		ServiceType = serviceType;
	}

}
