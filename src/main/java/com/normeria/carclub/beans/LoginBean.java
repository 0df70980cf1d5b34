/*
 * Holds a login reply: guest code, name, mobile, email, company code and company name, plus the
 * server's remarks and status. Each field has a plain getter and setter, so strings are stored as
 * given and unset ones read back as null.
 */
package com.normeria.carclub.beans;

public class LoginBean {
	private String GuestCode;
	private String GuestName;
	private String Mobile;
	private String EmailID;
	private String CompanyCode;
	/**
	 * Company_Name keeps its underscore, matching the accessors getCompany_Name and
	 * setCompany_Name.
	 */
	private String Company_Name;
	private String Remarks;
	private String Status;

	public String getGuestCode() {
		return GuestCode;
	}

	public void setGuestCode(String guestCode) {
		GuestCode = guestCode;
	}

	public String getGuestName() {
		return GuestName;
	}

	public void setGuestName(String guestName) {
		GuestName = guestName;
	}

	public String getMobile() {
		return Mobile;
	}

	public void setMobile(String mobile) {
		Mobile = mobile;
	}

	public String getEmailID() {
		return EmailID;
	}

	public void setEmailID(String emailID) {
		EmailID = emailID;
	}

	public String getCompanyCode() {
		return CompanyCode;
	}

	public void setCompanyCode(String companyCode) {
		CompanyCode = companyCode;
	}

	public String getCompany_Name() {
		return Company_Name;
	}

	public void setCompany_Name(String company_Name) {
		Company_Name = company_Name;
	}

	public String getRemarks() {
		return Remarks;
	}

	public void setRemarks(String remarks) {
		Remarks = remarks;
	}

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		Status = status;
	}

}
