/*
 * Carries one status entry as four strings (StatusNo, StatusName, Value and UnitTypeID) through
 * plain getters and setters. Every field is null until set, and no numeric parsing happens here,
 * so Value keeps whatever text was stored.
 */
package com.jalvazo.jonney.personal.loactiondog.database;

public class OneCarStatistics_OneCarA {

	private String StatusNo;
	private String StatusName;
	private String Value;
	private String UnitTypeID;

	public String getStatusNo() {
		return this.StatusNo;
	}

	public void setStatusNo(String StatusNo) {
		this.StatusNo = StatusNo;
	}

	public String getStatusName() {
		return this.StatusName;
	}

	public void setStatusName(String StatusName) {
		this.StatusName = StatusName;
	}

	public String getValue() {
		return this.Value;
	}

	public void setValue(String Value) {
		this.Value = Value;
	}

	public String getUnitTypeID() {
		return this.UnitTypeID;
	}

	public void setUnitTypeID(String UnitTypeID) {
		this.UnitTypeID = UnitTypeID;
	}

}
