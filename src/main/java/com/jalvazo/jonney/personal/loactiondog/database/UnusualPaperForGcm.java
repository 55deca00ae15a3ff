/*
 * Holds the fields of one abnormal-status notification as a mutable record with only getters and
 * setters. Every field is a String defaulting to "", except AbnormaStatus, which starts as "0".
 */
package com.jalvazo.jonney.personal.loactiondog.database;

public class UnusualPaperForGcm {
    private String Title="";
    private String Driver="";
    private String AbnormaStatus="0";
    private String DateT="";
    private String Unicode="";
    private String Number="";
    private String StatusName="";



    /**
     * Leaves every field at its declared default, so a fresh instance reports AbnormaStatus "0"
     * and "" everywhere else.
     */
    public UnusualPaperForGcm(){}

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getDriver() {
        return Driver;
    }

    public void setDriver(String driver) {
        Driver = driver;
    }

    public String getAbnormaStatus() {
        return AbnormaStatus;
    }

    /**
     * This is the only setter for AbnormaStatus, and it pairs with getAbnormaStatus even though
     * the two names differ.
     */
    public void setAbnormaStatusr(String abnormaStatus) {
        AbnormaStatus = abnormaStatus;
    }

    public String getDateT() {
        return DateT;
    }

    public void setDateT(String dateT) {
        DateT = dateT;
    }

    public String getUnicode() {
        return Unicode;
    }

    public void setUnicode(String unicode) {
        Unicode = unicode;
    }

    public String getNumber() {
        return Number;
    }

    public void setNumber(String number) {
        Number = number;
    }

    public String getStatusName() {
        return StatusName;
    }

    public void setStatusName(String statusName) {
        StatusName = statusName;
    }
}
