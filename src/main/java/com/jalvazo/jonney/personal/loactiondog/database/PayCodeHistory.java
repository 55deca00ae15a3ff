/*
 * Records one completed payment: Sum, payNumber, payDate, car number and invoice text as strings
 * that start empty, plus the PayCodeItem lines behind it. It handles its item list the same way as
 * PayCodeDetail, but has no barcodes, due date or paid flag.
 */
package com.jalvazo.jonney.personal.loactiondog.database;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PayCodeHistory implements Serializable {
	String Sum = "";

	//缴费单号
	String payNumber = "";
	String payDate = "";
	String CarNumber = "";
	String Invoice = ""; // 发票内容


	
	/**
	 * getItemList returns this list by reference, so edits made through the getter change this
	 * record. setItemList replaces it wholesale.
	 */
	List<PayCodeItem> ItemList=new ArrayList<PayCodeItem>();//历史记录详情



	public String getSum() {
		return Sum;
	}

	public void setSum(String sum) {
		Sum = sum;
	}

	public String getPayNumber() {
		return payNumber;
	}

	public void setPayNumber(String payNumber) {
		this.payNumber = payNumber;
	}

	public String getPayDate() {
		return payDate;
	}

	public void setPayDate(String payDate) {
		this.payDate = payDate;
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

	public List<PayCodeItem> getItemList() {
		return ItemList;
	}

	public void setItemList(List<PayCodeItem> itemList) {
		ItemList = itemList;
	}

	
}
