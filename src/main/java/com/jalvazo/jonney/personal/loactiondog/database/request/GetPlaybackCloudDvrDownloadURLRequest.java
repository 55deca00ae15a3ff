/*
 * Request body for the GetPlaybackCloudDvrDownloadURL call, filled through setters and annotated
 * for Gson, which takes each @SerializedName as the JSON key for its field. methodName is set when
 * the object is built and has a getter but no setter, so every instance carries the same method
 * name. Unset int fields stay 0 and unset String fields stay null.
 */
package com.jalvazo.jonney.personal.loactiondog.database.request;

import com.google.gson.annotations.SerializedName;

public class GetPlaybackCloudDvrDownloadURLRequest {


	@SerializedName("Cust_ID")
	private String custId;
	@SerializedName("Car_Unicode")
	private String carUnicode;
	@SerializedName("StartTime")
	private String startTime;
	@SerializedName("EndTime")
	private String endTime;
	/**
	 * SEEK, DURATION and ChannelNum are primitive ints, so a value that was never set is written
	 * as 0 rather than left out.
	 */
	@SerializedName("SEEK")
	private int seek;
	@SerializedName("DURATION")
	private int duration;
	@SerializedName("ChannelNum")
	private int channelNum;
	@SerializedName("SESSION_ID")
	private String sessionId;
	/**
	 * The JSON key and the Java field share this upper-case name, and its accessors are getNEWKEY
	 * and setNEWKEY.
	 */
	@SerializedName("NEWKEY")
	private String NEWKEY;
	/**
	 * No setter exists, so this value names the remote method on every request built from this
	 * class.
	 */
	@SerializedName("MethodName")
	private String methodName = "GetPlaybackCloudDvrDownloadURL";




	public String getCustId() {
		return custId;
	}
	public void setCustId(String custId) {
		this.custId = custId;
	}
	public String getCarUnicode() {
		return carUnicode;
	}
	public void setCarUnicode(String carUnicode) {
		this.carUnicode = carUnicode;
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
	public int getSeek() {
		return seek;
	}
	public void setSeek(int seek) {
		this.seek = seek;
	}
	public int getDuration() {
		return duration;
	}
	public void setDuration(int duration) {
		this.duration = duration;
	}
	public int getChannelNum() {
		return channelNum;
	}
	public void setChannelNum(int channelNum) {
		this.channelNum = channelNum;
	}
	public String getMethodName() {
		return methodName;
	}
	public String getSessionId() {
		return sessionId;
	}
	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
	public String getNEWKEY() {
		return NEWKEY;
	}
	public void setNEWKEY(String NEWKEY) {
		this.NEWKEY = NEWKEY;
	}



}
