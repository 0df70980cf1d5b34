/*
 * Holds one guest's sign-in result as plain strings: guest code, authentication value, company
 * code and name, guest name, mobile, email and a contact number. Each field is read and written
 * only through its getter and setter pair, with no validation or conversion, so any field never
 * set stays null.
 */
package com.normeria.carclub.beans;

public class AuthenticationServiceBean {
	private String GuestCode;
	private String Authentication;
	private String CompanyCode;
	private String Company_name;
	private String GuestName;
	private String GuestMobile;
	private String GuestEmailID;
	
	/**
	 * ContactNo is independent of GuestMobile; setting one does not change the other.
	 */
	private String ContactNo;
	public String getContactNo() {
		return ContactNo;
	}
	public void setContactNo(String contactNo) {
		ContactNo = contactNo;
	}
	public String getAuthentication() {
		return Authentication;
	}
	public void setAuthentication(String authentication) {
		Authentication = authentication;
	}
	public String getGuestCode() {
		return GuestCode;
	}
	public void setGuestCode(String guestCode) {
		GuestCode = guestCode;
	}
	public String getCompanyCode() {
		return CompanyCode;
	}
	public void setCompanyCode(String companyCode) {
		CompanyCode = companyCode;
	}
	public String getCompany_name() {
		return Company_name;
	}
	public void setCompany_name(String company_name) {
		Company_name = company_name;
	}
	public String getGuestName() {
		return GuestName;
	}
	public void setGuestName(String guestName) {
		GuestName = guestName;
	}
	public String getGuestMobile() {
		return GuestMobile;
	}
	public void setGuestMobile(String guestMobile) {
		GuestMobile = guestMobile;
	}
	public String getGuestEmailID() {
		return GuestEmailID;
	}
	public void setGuestEmailID(String guestEmailID) {
		GuestEmailID = guestEmailID;
	}
	
	

}
