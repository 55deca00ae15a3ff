/*
 * Carries eight string fields: SID, Team_ID, Car_Unicode and a start and end time, plus
 * AbnormalStatus, SelectAll and Cust_ID, each with a getter and setter.
 */
package com.jalvazo.jonney.personal.loactiondog.database;

public class Input_UnusualPaper {
    private String SID;
    private String Team_ID;
    private String Car_Unicode;
    /**
     * Time bounds are stored as given, with no parsing and no check that TimeStart precedes
     * TimeEnd.
     */
    private String TimeStart;
    private String TimeEnd;
    private String AbnormalStatus;
    /**
     * SelectAll is a String, not a boolean, so whatever text the caller puts here is stored
     * unchanged.
     */
    private String SelectAll;
    private String Cust_ID;

    public String getCust_ID() {
        return Cust_ID;
    }

    /**
     * Setters write straight to the fields, so null clears a value, and no field starts with a
     * default.
     */
    public void setCust_ID(String cust_ID) {
        Cust_ID = cust_ID;
    }

    public String getSelectAll() {
        return SelectAll;
    }

    public void setSelectAll(String selectAll) {
        SelectAll = selectAll;
    }

    public String getAbnormalStatus(){
        return this.AbnormalStatus;
    }
    public void setAbnormalStatus(String data){
        this.AbnormalStatus=data;
    }

    public String getSID(){
        return this.SID;
    }
    public void setSID(String data){
        this.SID=data;
    }

    public String getTeam_ID(){
        return this.Team_ID;
    }
    public void setTeam_ID(String data){
        this.Team_ID=data;
    }

    public String getCar_Unicode(){
        return this.Car_Unicode;
    }
    public void setCar_Unicode(String data){
        this.Car_Unicode=data;
    }

    public String getTimeStart(){
        return this.TimeStart;
    }
    public void setTimeStart(String data){
        this.TimeStart=data;
    }

    public String getTimeEnd(){
        return this.TimeEnd;
    }
    public void setTimeEnd(String data){
        this.TimeEnd=data;
    }
}
