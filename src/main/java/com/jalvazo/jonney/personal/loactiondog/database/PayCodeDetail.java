/*
 * Holds one pay code document: Sum, contact person, company name, three barcode strings,
 * payNumber, payEndDate, car number, invoice text, an isPaid flag and a list of PayCodeItem lines.
 * All strings start empty and isPaid starts false, so a fresh object reads as an unpaid document
 * with blank values rather than nulls. Sum is stored as given and is not computed from the items.
 */
package com.jalvazo.jonney.personal.loactiondog.database;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PayCodeDetail implements Serializable {
	String Sum = "";
	String contactPerson = "";
	String CompanyName = "";
	
	String FristBarcode = "";
	String SecondBarcode = "";
	String ThirdBarcode = "";

	//缴费单号
	String payNumber = "";
	//缴费单到期日
	String payEndDate = "";
	String CarNumber = "";
	String Invoice = ""; // 发票内容
	boolean isPaid = false;

	
	/**
	 * Starts as an empty ArrayList, and getItemList returns this same list, so callers can add
	 * items in place. setItemList replaces the reference, and passing null makes later getItemList
	 * calls return null.
	 */
	List<PayCodeItem> ItemList=new ArrayList<PayCodeItem>();

	
	public String getContactPerson() {
		return contactPerson;
	}

	public void setContactPerson(String contactPerson) {
		this.contactPerson = contactPerson;
	}
	
	public String getCompanyName() {
		return CompanyName;
	}

	public void setCompanyName(String companyName) {
		CompanyName = companyName;
	}

	public String getpayNumber() {
		return payNumber;
	}

	public void setpayNumber(String payNumber) {
		this.payNumber = payNumber;
	}

	public String getSum() {
		return Sum;
	}

	public void setSum(String sum) {
		Sum = sum;
	}


	public String getFristBarcode() {
		return FristBarcode;
	}

	public void setFristBarcode(String fristBarcode) {
		FristBarcode = fristBarcode;
	}

	public String getSecondBarcode() {
		return SecondBarcode;
	}

	public void setSecondBarcode(String secondBarcode) {
		SecondBarcode = secondBarcode;
	}

	public String getThirdBarcode() {
		return ThirdBarcode;
	}

	public void setThirdBarcode(String thirdBarcode) {
		ThirdBarcode = thirdBarcode;
	}

	public String getCarNumber() {
		return CarNumber;
	}

	public void setCarNumber(String carNumber) {
		CarNumber = carNumber;
	}

	public String getInvoice() {
		return Invoice;
	}

	public void setInvoice(String invoice) {
		Invoice = invoice;
	}
	public String getPayEndDate() {
		return payEndDate;
	}

	public void setPayEndDate(String payEndDate) {
		this.payEndDate = payEndDate;
	}


	public boolean isPaid() {
		return isPaid;
	}

	public void setPaid(boolean isPaid) {
		this.isPaid = isPaid;
	}

	public List<PayCodeItem> getItemList() {
		return ItemList;
	}

	public void setItemList(List<PayCodeItem> itemList) {
		ItemList = itemList;
	}
	


}
