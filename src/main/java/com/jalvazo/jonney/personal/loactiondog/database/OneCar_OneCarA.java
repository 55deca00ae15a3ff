/*
 * Describes one car's current reading as strings (GPS, Date, Speed, Direction, Address, Status,
 * Town, County, LineName, RoadType and others). It also holds lists of ForbiddenGPS,
 * TrackCar_HistoryLocusA, TireInfo and Containers entries. Most setters store their argument
 * unchanged, but the four temperature setters normalise input into a number followed by "°C", or
 * an empty string. The lists are held by reference, so edits through a returned list change this
 * object.
 */
package com.jalvazo.jonney.personal.loactiondog.database;

import java.io.Serializable;
import java.util.List;

public class OneCar_OneCarA implements Serializable {

	private String GPS;
	private String Date;
	private String Speed;
	private String Direction;
	private String Address;
	private String Status;
	private String Car_NumDriver;
	private String Town; //乡镇
	private String County;//县市
	private String LineName;//入县路线名称
	private String RoadType;//道路类型
	private String Memo; //备注
	private String LineID; 
	private String CarUnicode;
	/**
	 * The four temperature fields start as empty strings, not null, so a car whose temperatures
	 * were never set reads as blank text.
	 */
	private String Temperature="";
	private String Temperature2="";
	private String Temperature3="";
	private String Temperature4="";
	private List<ForbiddenGPS> GPSList;
	private List<TrackCar_HistoryLocusA> listTrackCar_HistoryLocusA;
	private List<TireInfo> TireInfo;
	private List<Containers> ContainersInfo;

	public String getTemperature() {
		return this.Temperature;
	}

	/**
	 * Parses the text as a double and re-prints it with Double.toString. For example, "25" becomes
	 * "25.0°C", and " 3.5 " becomes "3.5°C" because parseDouble trims surrounding whitespace.
	 * Empty input gives "". Null or non-numeric input throws inside the try and also leaves "".
	 * Passing back a value read from the getter, such as "25.0°C", fails to parse and clears the
	 * field.
	 */
	public void setTemperature(String Temperature) {
		try {
			if (!Temperature.equals("")) {
				this.Temperature = Double.valueOf(Double.parseDouble(Temperature)).toString() + "°C";
			} else {
				this.Temperature = "";
			}
		} catch (Exception e) {
			this.Temperature = "";
		}
	}

	public String getTemperature2() {
		return this.Temperature2;
	}

	/**
	 * Uses the same rule as setTemperature: numeric text becomes the parsed double's text plus
	 * "°C", while empty, null or unparsable text gives "".
	 */
	public void setTemperature2(String Temperature2) {
		try {
			if (!Temperature2.equals("")) {
				this.Temperature2 = Double.valueOf(Double.parseDouble(Temperature2)).toString() + "°C";
			} else {
				this.Temperature2 = "";
			}
		} catch (Exception e) {
			this.Temperature2 = "";
		}
	}

	public String getTemperature3() {
		return Temperature3;
	}

	/**
	 * Uses the same parse-and-format rule as the other temperature setters; "-2" is stored as
	 * "-2.0°C".
	 */
	public void setTemperature3(String temperature3) {
		try {
			if (!temperature3.equals("")) {
				Temperature3 = Double.valueOf(Double.parseDouble(temperature3)).toString() + "°C";
			} else {
				Temperature3 = "";
			}
		} catch (Exception e) {
			Temperature3 = "";
		}
	}

	public String getTemperature4() {
		return Temperature4;
	}

	/**
	 * Uses the same rule again; "1e2" is stored as "100.0°C" because parseDouble accepts exponent
	 * notation.
	 */
	public void setTemperature4(String temperature4) {
		try {
			if (!temperature4.equals("")) {
				Temperature4 = Double.valueOf(Double.parseDouble(temperature4)).toString() + "°C";
			} else {
				Temperature4 = "";
			}
		} catch (Exception e) {
			Temperature4 = "";
		}
	}

	public String getGPS() {
		return this.GPS;
	}

	public void setGPS(String GPS) {
		this.GPS = GPS;
	}

	public String getDate() {
		return this.Date;
	}

	public void setDate(String Date) {
		this.Date = Date;
	}

	public String getSpeed() {
		return Speed;
	}

	public void setSpeed(String Speed) {
		this.Speed = Speed;
	}

	public String getDirection() {
		return Direction;
	}

	public void setDirection(String Direction) {
		this.Direction = Direction;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String Address) {
		this.Address = Address;
	}

	public String getStatus() {
		return this.Status;
	}

	public void setStatus(String Status) {
		this.Status = Status;
	}
	
	public String getCar_NumDriver() {
		return Car_NumDriver;
	}

	public void setCar_NumDriver(String car_num_driver) {
		this.Car_NumDriver = car_num_driver;
	}

	public String getTown() {
		return Town;
	}

	public void setTown(String town) {
		Town = town;
	}

	public String getRoadType() {
		return RoadType;
	}

	public void setRoadType(String roadtype) {
		RoadType = roadtype;
	}

	public String getLineName() {
		return LineName;
	}

	public void setLineName(String lineName) {
		LineName = lineName;
	}

	public String getCounty() {
		return County;
	}

	public void setCounty(String county) {
		County = county;
	}
	
	public String getMemo() {
		return Memo;
	}

	public void setMemo(String memo) {
		Memo = memo;
	}

	public String getLineID() {
		return LineID;
	}

	public void setLineID(String lineid) {
		LineID = lineid;
	}
	/**
	 * Returns the ForbiddenGPS list by reference. It is null until setGPSList is called, since the
	 * field has no initializer.
	 */
	public List<ForbiddenGPS> GPSList() {
		return this.GPSList;
	}

	public void setGPSList(List<ForbiddenGPS> GPSList) {
		this.GPSList = GPSList;
	}
	
	public List<TrackCar_HistoryLocusA> getListTrackCar_HistoryLocusA() {
		return listTrackCar_HistoryLocusA;
	}
	
	public void setListTrackCar_HistoryLocusA(List<TrackCar_HistoryLocusA> listTrackCar_HistoryLocusA) {
		this.listTrackCar_HistoryLocusA = listTrackCar_HistoryLocusA;
	}

	public List<TireInfo> getTireInfo() {
		return TireInfo;
	}

	public void setTireInfo(List<TireInfo> tireInfo) {
		TireInfo = tireInfo;
	}
	
	public List<Containers> getContainersInfo() {
		return ContainersInfo;
	}

	public void setContainersInfo(List<Containers> containersInfo) {
		ContainersInfo = containersInfo;
	}
	
	//车和车厢的公用标识
	public String getCarUnicode() {
		return CarUnicode;
	}

	public void setCarUnicode(String carunicode) {
		CarUnicode = carunicode;
	}
}
