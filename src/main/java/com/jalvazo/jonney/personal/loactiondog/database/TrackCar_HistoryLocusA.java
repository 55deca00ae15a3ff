/*
 * Holds one point of a car's history track: Temperature, Temperature2, Address, WorkTime,
 * Direction, Status, Speed, DateT, GPS, Mile and StatisTime, all strings that start as null.
 * Unlike OneCar_OneCarA, the temperature setters store text unchanged, with no parsing and no °C
 * suffix. A history point therefore keeps the raw value it was given.
 */
package com.jalvazo.jonney.personal.loactiondog.database;

public class TrackCar_HistoryLocusA {


	private String Temperature;
	private String Temperature2;
	private String Address;
	private String WorkTime;
	private String Direction;
	private String Status;
	private String Speed;
	/**
	 * DateT is stored verbatim with no format check, so sorting points by it depends on the format
	 * the caller supplies.
	 */
	private String DateT;
	private String GPS;
	/**
	 * Mile is text here, while MileStatisItem keeps mile as a double, so moving values between the
	 * two needs parsing.
	 */
	private String Mile;
	private String StatisTime;
	
	public String getTemperature() {
		return this.Temperature;
	}

	public void setTemperature(String Temperature) {
		try {
			this.Temperature = Temperature;
		} catch (Exception e) {
			this.Temperature = "";
		}
	}

	public String getTemperature2() {
		return this.Temperature2;
	}

	public void setTemperature2(String Temperature2) {
		try {
				this.Temperature2 = Temperature2;
		} catch (Exception e) {
			this.Temperature2 = "";
		}
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String Address) {
		this.Address = Address;
	}
	
	public String getWorkTime() {
		return WorkTime;
	}

	public void setWorkTime(String WorkTime) {
		this.WorkTime = WorkTime;
	}	

	public String getDateT() {
		return this.DateT;
	}

	public void setDateT(String DateT) {
		this.DateT = DateT;
	}

	public String getGPS() {
		return this.GPS;
	}

	public void setGPS(String GPS) {
		this.GPS = GPS;
	}

	public String getSpeed() {
		return this.Speed;
	}

	public void setSpeed(String Speed) {
		this.Speed = Speed;
	}

	public String getDirection() {
		return this.Direction;
	}

	public void setDirection(String Direction) {
		this.Direction = Direction;
	}

	public String getStatus() {
		return this.Status;
	}

	public void setStatus(String Status) {
		this.Status = Status;
	}
	
	public String getMile() {
		return Mile;
	}

	public void setMile(String Mile) {
		this.Mile = Mile;
	}	
	
	public String getStatisTime() {
		return StatisTime;
	}

	public void setStatisTime(String StatisTime) {
		this.StatisTime = StatisTime;
	}	
}
