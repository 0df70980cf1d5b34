/*
 * Holds the current session's values in the process-wide Android Application object so any screen
 * can read them through getApplicationContext(). The values cover the authenticated user's
 * details, the selected city and car type, the company and guest codes, the contact fields, and
 * the psngr fields. Every field starts as null and changes only through its setter. Nothing here
 * checks or persists the values, so they last only as long as the process does.
 */
package com.normeria.carclub.application;

import android.app.Application;

import com.normeria.carclub.beans.AuthenticationServiceBean;

public class ApplicationDetails extends Application {
	/**
	 * Set with the bean that AuthenticationService delivers on success; it stays null until then.
	 */
	private AuthenticationServiceBean authDetails;
	/**
	 * These are plain strings with no validation; each one starts as null and is overwritten by
	 * its setter.
	 */
	private String selectedCity,selectedCarType,companyCode,guestCode,guestName,GuestEmailID,MobileNo,psngrname,psngrEmail,compnyName;

	public String getGuestCode() {
		return guestCode;
	}


	public void setGuestCode(String guestCode) {
		this.guestCode = guestCode;
	}


	public String getGuestName() {
		return guestName;
	}


	public void setGuestName(String guestName) {
		this.guestName = guestName;
	}


	public String getGuestEmailID() {
		return GuestEmailID;
	}


	public void setGuestEmailID(String guestEmailID) {
		GuestEmailID = guestEmailID;
	}


	public AuthenticationServiceBean getAuthDetails() {
		return authDetails;
	}


	public void setAuthDetails(AuthenticationServiceBean authDetails) {
		this.authDetails = authDetails;
	}


	public String getSelectedCity() {
		return selectedCity;
	}



	public String getMobileNo() {
		return MobileNo;
	}


	public void setMobileNo(String mobileNo) {
		MobileNo = mobileNo;
	}


	public String getPsngrname() {
		return psngrname;
	}


	public void setPsngrname(String psngrname) {
		this.psngrname = psngrname;
	}


	public String getPsngrEmail() {
		return psngrEmail;
	}


	public void setPsngrEmail(String psngrEmail) {
		this.psngrEmail = psngrEmail;
	}


	public String getCompnyName() {
		return compnyName;
	}


	public void setCompnyName(String compnyName) {
		this.compnyName = compnyName;
	}


	public void setSelectedCity(String selectedCity) {
		this.selectedCity = selectedCity;
	}


	public String getSelectedCarType() {
		return selectedCarType;
	}


	public void setSelectedCarType(String selectedCarType) {
		this.selectedCarType = selectedCarType;
	}


	public String getCompanyCode() {
		return companyCode;
	}


	public void setCompanyCode(String companyCode) {
		this.companyCode = companyCode;
	}
	
}
