/*
 * Holds a vehicle's current status for display: GPS, direction and status text, plate label,
 * device id, sort tag, a picture, tire and container lists, and four temperature readings. Text
 * fields start as empty strings; the picture and both lists start as null. The list setters store
 * the reference they are given.
 */
package com.jalvazo.jonney.personal.loactiondog.database;

import android.graphics.drawable.Drawable;

import java.util.List;

public class CarStatus {
    private String GPS = "";
    private String Direction = "";
    private String Status = "";
    private String Car_NumDriver = "";
    private String CM_Unicode = "";
    private String sortTage = "";

    /**
     * Null until setCarPic is called.
     */
    private Drawable CarPic;
    private List<TireInfo> listTireInfo;
    /**
     * The four temperature fields are public with no accessors and start as null.
     */
    public String Log_Temperature;
    public String Log_Temperature2;
    public String Log_Temperature3;
    public String Log_Temperature4;

    public List<TireInfo> getListTireInfo() { return this.listTireInfo; }

    public String getsortTage() {
        return this.sortTage;
    }

    public void setsortTage(String _sortTage) {
        this.sortTage = _sortTage;
    }

    public String getGPS() {
        return this.GPS;
    }

    public void setGPS(String _GPS) {
        this.GPS = _GPS;
    }

    public String getDirection() {
        return this.Direction;
    }

    public void setDirection(String _Direction) {
        this.Direction = _Direction;
    }

    public String getStatus() {
        return this.Status;
    }

    public void setStatus(String _Status) {
        this.Status = _Status;
    }

    public String getCar_NumDriver() {
        return this.Car_NumDriver;
    }

    public void setCar_NumDriver(String _car_Numdriver) {
        this.Car_NumDriver = _car_Numdriver;
    }

    public String getCM_Unicode() {
        return this.CM_Unicode;
    }

    public void setCM_Unicode(String _unicode) {
        this.CM_Unicode = _unicode;
    }

    public Drawable getCarPic() {
        return this.CarPic;
    }

    public void setCarPic(Drawable _carPic) {
        this.CarPic = _carPic;
    }

    /**
     * Paired with getListTireInfo; the method names differ, but both use listTireInfo.
     */
    public void setTireInfo(List<TireInfo> _data){
        this.listTireInfo = _data;
    }

    /**
     * Null until setListContainerInfo is called.
     */
    private List<Containers> listContainerInfo;
    public List<Containers> getListContainerInfo() { return this.listContainerInfo; }

    public void setListContainerInfo(List<Containers> _data) { this.listContainerInfo = _data; }
}
