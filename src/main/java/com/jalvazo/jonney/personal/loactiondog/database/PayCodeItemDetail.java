/*
 * Holds one per-car charge entry: Date, CarUnicode, CarNumber, Scheme, PayMode and Cost. Each is a
 * string that defaults to empty and passes through its getter and setter unchanged, with no
 * parsing of Cost or Date.
 */
package com.jalvazo.jonney.personal.loactiondog.database;

public class PayCodeItemDetail {
	String Date = "";
	String CarUnicode = "";
	String CarNumber = "";
	String Scheme = "";
	String PayMode = "";
	String Cost = "";
	
	public String getDate() {
		return Date;
	}
	public void setDate(String date) {
		Date = date;
	}
	public String getCarUnicode() {
		return CarUnicode;
	}
	public void setCarUnicode(String carUnicode) {
		CarUnicode = carUnicode;
	}
	public String getCarNumber() {
		return CarNumber;
	}
	public void setCarNumber(String carNumber) {
		CarNumber = carNumber;
	}
	public String getScheme() {
		return Scheme;
	}
	public void setScheme(String scheme) {
		Scheme = scheme;
	}
	public String getPayMode() {
		return PayMode;
	}
	public void setPayMode(String payMode) {
		PayMode = payMode;
	}
	public String getCost() {
		return Cost;
	}
	public void setCost(String cost) {
		Cost = cost;
	}
	
	
	
}
