/*
 * Describes one billed line of a pay code: ItemID, ItemName, ItemCount, ItemPrice, ItemUnit,
 * TotalPrice, PayMode and a DateStart to DateEnd range, all strings that start empty. TotalPrice
 * is stored independently and is not computed from ItemCount and ItemPrice. The class is
 * Serializable, so it can travel inside the serializable PayCodeDetail and PayCodeHistory lists.
 */
package com.jalvazo.jonney.personal.loactiondog.database;

import java.io.Serializable;

public class PayCodeItem implements Serializable {
	String ItemID = "";
	String ItemName = "";
	String ItemCount= "";
	String ItemPrice= "";
	String ItemUnit = "";
	String TotalPrice = "";
	String PayMode = "";
	String DateStart = "";
	String DateEnd = "";
	
	/**
	 * The no-argument constructor adds nothing beyond the field initializers, which already set
	 * every field to an empty string.
	 */
	public PayCodeItem(){
		
	}
	
	public String getItemID() {
		return ItemID;
	}
	public void setItemID(String itemID) {
		ItemID = itemID;
	}
	public String getItemName() {
		return ItemName;
	}
	public void setItemName(String itemName) {
		ItemName = itemName;
	}
	public String getItemCount() {
		return ItemCount;
	}
	public void setItemCount(String itemCount) {
		ItemCount = itemCount;
	}
	public String getItemPrice() {
		return ItemPrice;
	}
	public void setItemPrice(String itemPrice) {
		ItemPrice = itemPrice;
	}
	public String getItemUnit() {
		return ItemUnit;
	}
	public void setItemUnit(String itemUnit) {
		ItemUnit = itemUnit;
	}
	public String getTotalPrice() {
		return TotalPrice;
	}
	public void setTotalPrice(String totalPrice) {
		TotalPrice = totalPrice;
	}
	public String getPayMode() {
		return PayMode;
	}
	public void setPayMode(String payMode) {
		PayMode = payMode;
	}
	public String getDateStart() {
		return DateStart;
	}
	public void setDateStart(String dateStart) {
		DateStart = dateStart;
	}
	public String getDateEnd() {
		return DateEnd;
	}
	public void setDateEnd(String dateEnd) {
		DateEnd = dateEnd;
	}
	
	
	
}
