/*
 * Holds one abnormal-event entry for a vehicle as a mutable record, with every value kept as a
 * String rather than as a parsed number or date. Every field starts as an empty string except
 * Direction, which starts as "2", so each getter returns a non-null value until a setter is passed
 * null. Callers fill the record through the setters and read it back through the getters, and no
 * method checks or converts what is stored.
 */
package com.jalvazo.jonney.personal.loactiondog.database;

public class TrackCar_UnusualPaperDetail {
    private String Status = "";//異常狀態
    private String Car_NumDriver = "";//車牌號碼
    private String DateT="";//異常日期
    private String Address="";//地址
    private String Value="";//數值
    private String OverSpeed="";//超速限制
    private String Speed = "";//時速
    private String Unicode="";//車Unicode
    /**
     * getDirection returns this "2" when setDirection has never been called, while every other
     * field returns "" in that case.
     */
    private String Direction="2";//方向
    private String GPSX="";
    private String GPSY="";
    private String Temp="";

    public String getDirection() {
        return Direction;
    }

    public void setDirection(String direction) {
        Direction = direction;
    }

    public String getGPSX() {
        return GPSX;
    }

    public void setGPSX(String GPSX) {
        this.GPSX = GPSX;
    }

    public String getGPSY() {
        return GPSY;
    }

    public void setGPSY(String GPSY) {
        this.GPSY = GPSY;
    }

    public String getUnicode() {
        return Unicode;
    }

    public void setUnicode(String unicode) {
        Unicode = unicode;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getCar_NumDriver() {
        return Car_NumDriver;
    }

    public void setCar_NumDriver(String car_NumDriver) {
        Car_NumDriver = car_NumDriver;
    }

    public String getTemp() {
        return Temp;
    }

    public void setTemp(String temp) {
        Temp = temp;
    }

    /**
     * TName and TDuration are declared partway down the class but work like the other fields, with
     * empty-string defaults and a plain get and set.
     */
    private String TName="";
    private String TDuration="";
    public String getTName() {
        return TName;
    }

    public void setTName(String TName) {
        this.TName = TName;
    }

    public String getTDuration() {
        return TDuration;
    }

    public void setTDuration(String TDuration) {
        this.TDuration = TDuration;
    }

    public String getDateT() {
        return DateT;
    }

    public void setDateT(String dateT) {
        DateT = dateT;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    /**
     * Value, OverSpeed and Speed are all stored as text, so comparing a speed with its limit means
     * parsing both strings first, and "" must be handled when a field was never set.
     */
    public String getValue() {
        return Value;
    }

    public void setValue(String value) {
        Value = value;
    }

    public String getOverSpeed() {
        return OverSpeed;
    }

    public void setOverSpeed(String overSpeed) {
        OverSpeed = overSpeed;
    }

    public String getSpeed() {
        return Speed;
    }

    public void setSpeed(String speed) {
        Speed = speed;
    }
}
