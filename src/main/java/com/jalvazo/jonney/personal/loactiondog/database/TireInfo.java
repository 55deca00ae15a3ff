/*
 * Models one tyre reading read from JSON by Gson. Each field's @SerializedName gives its JSON key,
 * for example tire_pressure for tirePressure. @Expose keeps the field when Gson is built to
 * exclude unannotated fields. Status values stay as strings, while temperature and pressure are
 * boxed Integers, so a missing key leaves them null instead of 0. The class is Serializable and
 * travels inside OneCar_OneCarA's TireInfo list.
 */
package com.jalvazo.jonney.personal.loactiondog.database;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.json.JSONObject;

public class TireInfo implements Serializable {
    @SerializedName("tire_logdtimestatus")
    @Expose
    private String tireLogdtimestatus;

    @SerializedName("tire_position")
    @Expose
    private String tirePosition;

    @SerializedName("tire_log_dtime")
    @Expose
    private String tireLogDtime;

    @SerializedName("tire_pressurestatus")
    @Expose
    private String tirePressurestatus;

    @SerializedName("tire_batterystatus")
    @Expose
    private String tireBatterystatus;

    /**
     * As a boxed Integer, Gson fills this from an integral JSON number, and a quoted "25" is also
     * accepted. A fractional value such as 25.5 makes parsing fail rather than rounding.
     */
    @SerializedName("tire_temperature")
    @Expose
    private Integer tireTemperature;

    @SerializedName("tire_temperaturestatus")
    @Expose
    private String tireTemperaturestatus;

    /**
     * Uses the same Integer handling as tireTemperature. If the key is absent, getTirePressure
     * returns null, and unboxing that into an int throws NullPointerException.
     */
    @SerializedName("tire_pressure")
    @Expose
    private Integer tirePressure;

    @SerializedName("tire_connectionstatus")
    @Expose
    private String tireConnectionstatus;

    /**
     * Unlike the other keys, this one has no tire_ prefix. Renaming the Java field is harmless,
     * but changing this SerializedName value stops it matching the incoming JSON.
     */
    @SerializedName("all_tire_position_status")
    @Expose
    private String allTirePositionStatus;


    public String getTireLogdtimestatus() {
        return tireLogdtimestatus;
    }

    public void setTireLogdtimestatus(String tireLogdtimestatus) {
        this.tireLogdtimestatus = tireLogdtimestatus;
    }

    public String getTirePosition() {
        return tirePosition;
    }

    public void setTirePosition(String tirePosition) {
        this.tirePosition = tirePosition;
    }

    public String getTireLogDtime() {
        return tireLogDtime;
    }

    public void setTireLogDtime(String tireLogDtime) {
        this.tireLogDtime = tireLogDtime;
    }

    public String getTirePressurestatus() {
        return tirePressurestatus;
    }

    public void setTirePressurestatus(String tirePressurestatus) {
        this.tirePressurestatus = tirePressurestatus;
    }

    public String getTireBatterystatus() {
        return tireBatterystatus;
    }

    public void setTireBatterystatus(String tireBatterystatus) {
        this.tireBatterystatus = tireBatterystatus;
    }

    public Integer getTireTemperature() {
        return tireTemperature;
    }

    public void setTireTemperature(Integer tireTemperature) {
        this.tireTemperature = tireTemperature;
    }

    public String getTireTemperaturestatus() {
        return tireTemperaturestatus;
    }

    public void setTireTemperaturestatus(String tireTemperaturestatus) {
        this.tireTemperaturestatus = tireTemperaturestatus;
    }

    public Integer getTirePressure() {
        return tirePressure;
    }

    public void setTirePressure(Integer tirePressure) {
        this.tirePressure = tirePressure;
    }

    public String getTireConnectionstatus() {
        return tireConnectionstatus;
    }

    public void setTireConnectionstatus(String tireConnectionstatus) {
        this.tireConnectionstatus = tireConnectionstatus;
    }

    public String getAllTirePositionStatus() {
        return allTirePositionStatus;
    }

    public void setAllTirePositionStatus(String allTirePositionStatus) {
        this.allTirePositionStatus = allTirePositionStatus;
    }

    // No tire series data is available; always returns null
    public JSONObject getTireSeries00(String position) {
        return null;
    }

}
