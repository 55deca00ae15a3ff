/*
 * Holds one mileage summary row keyed by unicode: startTime, endTime, fuelCost and totalOil as
 * text, plus a numeric mile value. Each field has a plain getter and setter, with no checks and no
 * derived values.
 */
package com.jalvazo.jonney.personal.loactiondog.database;

public class MileStatisItem {
	String unicode = "";
	String startTime = "";
	String endTime = "";
	String fuelCost = "";
	String totalOil = "";
	/**
	 * This is the only numeric field and it starts at 0.0. The string fields start as empty
	 * strings, so an unset item never returns null from any getter.
	 */
	double mile = 0.0;

	public String getUnicode() {
		return unicode;
	}

	public void setUnicode(String unicode) {
		this.unicode = unicode;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getFuelCost() {
		return fuelCost;
	}

	public void setFuelCost(String fuelCost) {
		this.fuelCost = fuelCost;
	}

	public String getTotalOil() {
		return totalOil;
	}

	public void setTotalOil(String totalOil) {
		this.totalOil = totalOil;
	}

	public double getMile() {
		return mile;
	}

	public void setMile(double mile) {
		this.mile = mile;
	}

}
