/*
 * Collects one car's statistics as strings: Normal, TrunOff, Stay_Long, Over_Speed, TotalMiles,
 * stopCount, driveTime, stopTime and totalTime, plus an isDone flag. Every string starts as null
 * and is stored exactly as given, so any arithmetic or formatting has to happen where the values
 * are produced or shown.
 */
package com.jalvazo.jonney.personal.loactiondog.database;

public class OneCarStatistics_OneCarA_servlet {

	private String Normal;
	private String TrunOff;
	private String Stay_Long;
	private String Over_Speed;
	private String TotalMiles;
	private String stopCount;
	private String driveTime;
	private String stopTime;
	private String totalTime;
	/**
	 * Starts false, so an object reads as not done until setDone(true) is called. The string
	 * fields have no such default and read null until set.
	 */
	private boolean isDone = false;

	public String getNormal() {
		return this.Normal;
	}

	public void setNormal(String Normal) {
		this.Normal = Normal;
	}

	public String getTrunOff() {
		return this.TrunOff;
	}

	public void setTrunOff(String TrunOff) {
		this.TrunOff = TrunOff;
	}

	public String getStay_Long() {
		return this.Stay_Long;
	}

	public void setStay_Long(String Stay_Long) {
		this.Stay_Long = Stay_Long;
	}

	public String getOver_Speed() {
		return this.Over_Speed;
	}

	public void setOver_Speed(String Over_Speed) {
		this.Over_Speed = Over_Speed;
	}

	public String getTotalMiles() {
		return TotalMiles;
	}

	public void setTotalMiles(String TotalMiles) {
		this.TotalMiles = TotalMiles;
	}

	public String getStopCount() {
		return stopCount;
	}

	public void setStopCount(String stopCount) {
		this.stopCount = stopCount;
	}

	public String getDriveTime() {
		return driveTime;
	}

	public void setDriveTime(String driveTime) {
		this.driveTime = driveTime;
	}

	public String getStopTime() {
		return stopTime;
	}

	public void setStopTime(String stopTime) {
		this.stopTime = stopTime;
	}

	public String getTotalTime() {
		return totalTime;
	}

	public void setTotalTime(String totalTime) {
		this.totalTime = totalTime;
	}

	/**
	 * The is/set naming pair makes bean-style tools see this as a boolean property named done.
	 */
	public boolean isDone() {
		return isDone;
	}

	public void setDone(boolean isDone) {
		this.isDone = isDone;
	}

}
