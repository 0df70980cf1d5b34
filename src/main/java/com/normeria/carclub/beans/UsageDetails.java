/*
 * One usage record, all strings: service type id and name, an active flag, a user id and a user
 * date. Only the service type id and name have getters; the other three are write-only.
 */
package com.normeria.carclub.beans;

public class UsageDetails {
	private String ServiceTypeId;
	private String ServiceType;
	private String Active;
	private String UserId;
	private String UserDate;

	public String getServiceTypeId() {
		return ServiceTypeId;
	}

	public void setServiceTypeId(String serviceTypeId) {
		ServiceTypeId = serviceTypeId;
	}

	public String getServiceType() {
		return ServiceType;
	}

	public void setServiceType(String serviceType) {
		ServiceType = serviceType;
	}

	public void setActive(String active) {
		Active = active;
	}

	public void setUserId(String userId) {
		UserId = userId;
	}

	public void setUserDate(String userDate) {
		UserDate = userDate;
	}

}
