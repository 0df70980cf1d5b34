/*
 * Holds the text of one transaction element, one String field per child element that
 * ParseTransAction matches. Values are stored exactly as read, so amounts and statuses stay
 * unparsed text, and a field whose element was missing stays null.
 */
package com.renreren.activity;

import java.io.Serializable;

/**
 * Implementing Serializable lets instances, and lists of them, be written with Java serialization.
 */
public class Transaction implements Serializable {

	/**
	 * Package-private, so classes in this package may also read and write them directly, bypassing
	 * the accessors.
	 */
	String STATUS;
	String STATUSMSG;
	String TXN_MODE;
	String TRANSACTIONID;
	String TRANSACTIONAMT;
	String TRANSACTIONSTATUS;
	String MERCHANTTRANSACTIONID;
	String MERCHANTPOSTTYPE;
	String MERCHANTKEY;

	public String getSTATUS() {
		return STATUS;
	}

	public void setSTATUS(String sTATUS) {
		STATUS = sTATUS;
	}

	public String getSTATUSMSG() {
		return STATUSMSG;
	}

	public void setSTATUSMSG(String sTATUSMSG) {
		STATUSMSG = sTATUSMSG;
	}

	public String getTXN_MODE() {
		return TXN_MODE;
	}

	public void setTXN_MODE(String tXN_MODE) {
		TXN_MODE = tXN_MODE;
	}

	public String getTRANSACTIONID() {
		return TRANSACTIONID;
	}

	public void setTRANSACTIONID(String tRANSACTIONID) {
		TRANSACTIONID = tRANSACTIONID;
	}

	public String getTRANSACTIONAMT() {
		return TRANSACTIONAMT;
	}

	public void setTRANSACTIONAMT(String tRANSACTIONAMT) {
		TRANSACTIONAMT = tRANSACTIONAMT;
	}

	public String getTRANSACTIONSTATUS() {
		return TRANSACTIONSTATUS;
	}

	public void setTRANSACTIONSTATUS(String tRANSACTIONSTATUS) {
		TRANSACTIONSTATUS = tRANSACTIONSTATUS;
	}

	public String getMERCHANTTRANSACTIONID() {
		return MERCHANTTRANSACTIONID;
	}

	public void setMERCHANTTRANSACTIONID(String mERCHANTTRANSACTIONID) {
		MERCHANTTRANSACTIONID = mERCHANTTRANSACTIONID;
	}

	public String getMERCHANTPOSTTYPE() {
		return MERCHANTPOSTTYPE;
	}

	public void setMERCHANTPOSTTYPE(String mERCHANTPOSTTYPE) {
		MERCHANTPOSTTYPE = mERCHANTPOSTTYPE;
	}

	public String getMERCHANTKEY() {
		return MERCHANTKEY;
	}

	public void setMERCHANTKEY(String mERCHANTKEY) {
		MERCHANTKEY = mERCHANTKEY;
	}

}
