/*
 * Holds one company's fuel prices as four separate double fields, one per grade. Each has a plain
 * accessor pair with no checks, rounding or unit handling.
 */
package com.jalvazo.jonney.personal.loactiondog.database;

public class OilPriceItem {
	String company = "";
	/**
	 * Every price field defaults to 0.0, so an unset grade reads as zero rather than as missing,
	 * and callers cannot tell the two apart.
	 */
	double oil_92 = 0.0;
	double oil_95 = 0.0;
	double oil_98 = 0.0;
	double oil_Diesel = 0.0;

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public double getOil_92() {
		return oil_92;
	}

	public void setOil_92(double oil_92) {
		this.oil_92 = oil_92;
	}

	public double getOil_95() {
		return oil_95;
	}

	public void setOil_95(double oil_95) {
		this.oil_95 = oil_95;
	}

	public double getOil_98() {
		return oil_98;
	}

	public void setOil_98(double oil_98) {
		this.oil_98 = oil_98;
	}

	public double getOil_Diesel() {
		return oil_Diesel;
	}

	public void setOil_Diesel(double oil_Diesel) {
		this.oil_Diesel = oil_Diesel;
	}

}
