/*
 * Holds six strings tied to one Car_Unicode: DVRD_DeviceID plus account, password, address and
 * port values, each with a getter and setter and no other logic.
 */
package com.jalvazo.jonney.personal.loactiondog.database;

public class DVRDeviceInfo {
    private String Car_Unicode;
    private String DVRD_DeviceID;
    /**
     * Setters assign without checks, so account and password are kept exactly as given, including
     * null.
     */
    private String DVRI_Account;
    private String DVRI_Password;
    private String DVRI_Address;
    /**
     * Port is stored as text; no numeric range check or conversion happens here, so callers parse
     * it if they need a number.
     */
    private String DVRI_Port;

    public String getCar_Unicode()
    {
        return this.Car_Unicode;
    }
    public void setCar_Unicode(String data)
    {
        this.Car_Unicode = data;
    }


    public String getDVRD_DeviceID()
    {
        return this.DVRD_DeviceID;
    }
    public void setDVRD_DeviceID(String data)
    {
        this.DVRD_DeviceID = data;
    }


    public String getDVRI_Account()
    {
        return this.DVRI_Account;
    }
    public void setDVRI_Account(String data)
    {
        this.DVRI_Account = data;
    }


    public String getDVRI_Password()
    {
        return this.DVRI_Password;
    }
    public void setDVRI_Password(String data)
    {
        this.DVRI_Password = data;
    }


    public String getDVRI_Address()
    {
        return this.DVRI_Address;
    }
    public void setDVRI_Address(String data)
    {
        this.DVRI_Address = data;
    }


    public String getDVRI_Port()
    {
        return this.DVRI_Port;
    }
    public void setDVRI_Port(String data)
    {
        this.DVRI_Port = data;
    }
}
