/*
 * Holds the reply to a booking request: status, remarks and mail status, the card type and
 * message, the member's email, phone and first and last names, the order id and the blocked
 * amount. The accessors copy values in and out without checks. MailStatus alone has no getter, so
 * it can be set but not read back.
 */
package com.normeria.carclub.beans;

public class CreateBookingBean {
	private String Status;
	private String Remarks;
	private String MailStatus;
	private String CctType;
	private String Message;
	private String EmailID;
	private String Phone;
	private String FirstName;
	private String LastName;
	/**
	 * The order id and Amount_Block are kept as strings, so any arithmetic on the amount has to
	 * parse it first.
	 */
	private String OrderID;
	private String Amount_Block;

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		Status = status;
	}

	public String getRemarks() {
		return Remarks;
	}

	public void setRemarks(String remarks) {
		Remarks = remarks;
	}

	public void setMailStatus(String mailStatus) {
		MailStatus = mailStatus;
	}

	public String getCctType() {
		return CctType;
	}

	public void setCctType(String cctType) {
		CctType = cctType;
	}

	public String getMessage() {
		return Message;
	}

	public void setMessage(String message) {
		Message = message;
	}

	public String getEmailID() {
		return EmailID;
	}

	public void setEmailID(String emailID) {
		EmailID = emailID;
	}

	public String getPhone() {
		return Phone;
	}

	public void setPhone(String phone) {
		Phone = phone;
	}

	public String getFirstName() {
		return FirstName;
	}

	public void setFirstName(String firstName) {
		FirstName = firstName;
	}

	public String getLastName() {
		return LastName;
	}

	public void setLastName(String lastName) {
		LastName = lastName;
	}

	public String getOrderID() {
		return OrderID;
	}

	public void setOrderID(String orderID) {
		OrderID = orderID;
	}

	public String getAmount_Block() {
		return Amount_Block;
	}

	public void setAmount_Block(String amount_Block) {
		Amount_Block = amount_Block;
	}

}
