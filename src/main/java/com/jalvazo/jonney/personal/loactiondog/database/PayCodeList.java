/*
 * Lists one pay code by payNumber, payDate and payLastDate, three strings that start empty and are
 * stored with no parsing or date checks.
 */
package com.jalvazo.jonney.personal.loactiondog.database;

public class PayCodeList {

	String payNumber = "";

	String payDate = "";

	String payLastDate = "";


	public String getpayNumber() {
		return payNumber;
	}

	public void setpayNumber(String payNumber) {
		this.payNumber = payNumber;
	}

	public String getpayDate() {
		return payDate;
	}

	public void setpayDate(String payDate) {
		this.payDate = payDate;
	}

	public String getpayLastDate() {
		return payLastDate;
	}

	public void setpayLastDate(String payLastDate) {
		this.payLastDate = payLastDate;
	}


	
}
