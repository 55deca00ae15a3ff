/*
 * Holds one container record of four string fields that Gson maps from JSON keys with the same
 * names as the fields. Each field carries @Expose, so it is still read and written when Gson is
 * built to skip unexposed fields. The class is Serializable, so instances can go through Java
 * object serialization; every field is a String, which is serializable too.
 */
package com.jalvazo.jonney.personal.loactiondog.database;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Containers implements Serializable {
    @Expose
    @SerializedName("Container_Unicode")
    private String Container_Unicode;

    @Expose
    @SerializedName("Container_CarNumber")
    private String Container_CarNumber;

    @Expose
    @SerializedName("Container_StartTime")
    private String Container_StartTime;

    /**
     * Total time is kept as the raw JSON string; nothing here parses or checks it.
     */
    @Expose
    @SerializedName("Container_TotalTime")
    private String Container_TotalTime;

    public String getContainer_CarNumber(){
        return Container_CarNumber;
    }
    public void setContainer_CarNumber(String Container_CarNumber){
        this.Container_CarNumber=Container_CarNumber;
    }

    public String getContainer_Unicode(){
        return Container_Unicode;
    }
    public void setContainer_Unicode(String Container_Unicode){
        this.Container_Unicode=Container_Unicode;
    }

    public String getContainer_StartTime(){
        return Container_StartTime;
    }
    public void setContainer_StartTime(String Container_StartTime){
        this.Container_StartTime=Container_StartTime;
    }

    public String getContainer_TotalTime(){
        return Container_TotalTime;
    }
    public void setContainer_TotalTime(String Container_TotalTime){
        this.Container_TotalTime=Container_TotalTime;
    }



}
