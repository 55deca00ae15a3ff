/*
 * Holds one vehicle's record as string and flag fields, most of which default to empty strings so
 * their getters return "" instead of null until set. The playback menu uses Car_NumDriver as the
 * display label, Car_3GDVRID to find a camera mapping, and PlayerType to exclude the value "0". It
 * uses Dvr_Unicode as the device id, with CM_Unicode as the fallback.
 */
package com.jalvazo.jonney.personal.loactiondog.database;

public class Car {
    private String CM_Unicode = "";
    private String Car_NumDriver = "";
    private String Car_Style = "";
    private String Car_DriverTel = "";
    private String Car_DriverTel2 = "";
    private boolean is3GDVR = false;
    private String DVR_Type = "";
    /**
     * Matched against Camera_Mapping Unicode when the playback vehicle list is built.
     */
    private String Car_3GDVRID = "";
    /**
     * A value of "0" keeps the car out of the playback vehicle list.
     */
    private String PlayerType = "";
    private String sortTage = "";
    /**
     * The first choice for the device id; CM_Unicode is used when this is null or empty.
     */
    private String Dvr_Unicode = "";
    /**
     * LT_ID and oroTireType have no initial value, so their getters return null until set.
     */
    String LT_ID;
    private boolean IsLimitQuery = false;
    private String oroTireType;

    public String getsortTage() {
        return this.sortTage;
    }

    public void setsortTage(String _sortTage) {
        this.sortTage = _sortTage;
    }

    public String getDVR_Type() {
        return this.DVR_Type;
    }

    public void setDVR_Type(String _DVR_Type) {
        this.DVR_Type = _DVR_Type;
    }

    public void setIs3GDVR(boolean _3GDVR){
        this.is3GDVR =_3GDVR;
    }

    public String getCM_Unicode() {
        return this.CM_Unicode;
    }

    public void setCM_Unicode(String _CM_Unicode) {
        this.CM_Unicode = _CM_Unicode;
    }

    public String getCar_NumDriver() {
        return this.Car_NumDriver;
    }

    public void setCar_NumDriver(String _Car_NumDriver) {
        this.Car_NumDriver = _Car_NumDriver;
    }

    public String getCar_Style() {
        return this.Car_Style;
    }

    public void setCar_Style(String _Car_Style) {
        this.Car_Style = _Car_Style;
    }

    public String getCar_DriverTel() {
        return this.Car_DriverTel;
    }

    public void setCar_DriverTel(String _Car_DriverTel) {
        this.Car_DriverTel = _Car_DriverTel;
    }

    public String getCar_DriverTel2() {
        return this.Car_DriverTel2;
    }

    public void setCar_DriverTel2(String _Car_DriverTel2) {
        // Text that trims to "null" is stored as empty; any other text is stored untrimmed. A null
        // argument throws, since trim is called on it.
        if (_Car_DriverTel2.trim().equals("null"))
            _Car_DriverTel2 = "";

        this.Car_DriverTel2 = _Car_DriverTel2;
    }

    public void setCar_3GDVRID(String _Car_3GDVRID) {
        this.Car_3GDVRID = _Car_3GDVRID;
    }

    public String getCar_3GDVRID() {
        return this.Car_3GDVRID;
    }

    public String getPlayerType() {
        return this.PlayerType;
    }

    public void setPlayerType(String _PlayerType) {
        this.PlayerType = _PlayerType;
    }

    public String getLT_ID() {
        return this.LT_ID;
    }

    public void setLT_ID(String _LT_ID) {
        this.LT_ID = _LT_ID;
    }

    public String getDvr_Unicode() {
        return this.Dvr_Unicode;
    }

    public void setDvr_Unicode(String _Dvr_Unicode) {
        this.Dvr_Unicode = _Dvr_Unicode;
    }

    public boolean isLimitQuery(){ return this.IsLimitQuery; }

    public void setIsLimitQuery(boolean _IsLimitQuery){ this.IsLimitQuery = _IsLimitQuery; }

    public void setOroTireType(String _OroTireType) { this.oroTireType = _OroTireType; }

    public String getOroTireType() { return this.oroTireType; }
}
