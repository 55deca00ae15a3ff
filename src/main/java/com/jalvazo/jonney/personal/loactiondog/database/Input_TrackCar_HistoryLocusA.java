/*
 * Carries five strings, SID, Team_ID, Car_Unicode, TimeStart and TimeEnd, each with a getter and
 * setter and no other logic.
 */
package com.jalvazo.jonney.personal.loactiondog.database;

public class Input_TrackCar_HistoryLocusA {
    private String SID;
    private String Team_ID;
    private String Car_Unicode;
    /**
     * TimeStart and TimeEnd stay raw strings; their format and their order are not checked here,
     * and every field starts null.
     */
    private String TimeStart;
    private String TimeEnd;

    public String getSID()
    {
        return this.SID;
    }
    public void setSID(String data)
    {
        this.SID = data;
    }

    public String getTeam_ID()
    {
        return this.Team_ID;
    }
    public void setTeam_ID(String data)
    {
        this.Team_ID = data;
    }

    public String getCar_Unicode()
    {
        return this.Car_Unicode;
    }
    public void setCar_Unicode(String data)
    {
        this.Car_Unicode = data;
    }

    public String getTimeStart()
    {
        return this.TimeStart;
    }
    public void setTimeStart(String data)
    {
        this.TimeStart = data;
    }

    public String getTimeEnd()
    {
        return this.TimeEnd;
    }
    public void setTimeEnd(String data)
    {
        this.TimeEnd = data;
    }
}
