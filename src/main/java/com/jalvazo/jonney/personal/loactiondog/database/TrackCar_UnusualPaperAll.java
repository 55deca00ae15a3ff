/*
 * Carries TmpAbnormalCount, StayTooLongCount and OverSpeedCount as public strings that callers
 * read and write directly, with no accessors. Statistics, Car_NumDriver and Unicode are private
 * and go through getters and setters. Every field is null until set.
 */
package com.jalvazo.jonney.personal.loactiondog.database;

public class TrackCar_UnusualPaperAll {
	
	public String TmpAbnormalCount;
	public String StayTooLongCount;
	public String OverSpeedCount;

	private String Statistics;
	private String Car_NumDriver;
	private String Unicode;

	public String getUnicode() {
		return this.Unicode;
	}

	public void setUnicode(String Unicode) {
		this.Unicode = Unicode;
	}

	public String getCar_NumDriver() {
		return this.Car_NumDriver;
	}

	public void setCar_NumDriver(String Car_NumDriver) {
		this.Car_NumDriver = Car_NumDriver;
	}

	public String getStatistics() {
		return this.Statistics;
	}

	public void setStatistics(String Statistics) {
		this.Statistics = Statistics;
	}

}
