/*
 * Holds eight strings for one area: Cust_ID, Main_CustID, ID, AreaName, GISX and GISY coordinates,
 * Type_Factory and InCharge, each with a getter and setter.
 */
package com.jalvazo.jonney.personal.loactiondog.database;

public class LocArea {
    /**
     * Fields are package-private, so code in the same package can read or write them without going
     * through the setters.
     */
    String Cust_ID;
    String Main_CustID;
    String ID;
    String AreaName;
    /**
     * Coordinates stay as strings; nothing here parses them or checks their range.
     */
    String GISX;
    String GISY;
    String Type_Factory;
    String InCharge;

    public String getCust_ID()
    {
        return this.Cust_ID;
    }
    public void setCust_ID(String data)
    {
        this.Cust_ID = data;
    }
    public String getMain_CustID()
    {
        return this.Main_CustID;
    }
    public void setMain_CustID(String data)
    {
        this.Main_CustID = data;
    }

    public String getID(){
        return this.ID;
    }
    public void setID(String data){
        this.ID=data;
    }

    public String getAreaName(){
        return this.AreaName;
    }
    public void setAreaName(String data){
        this.AreaName=data;
    }

    public String getGISX(){
        return this.GISX;
    }
    public void setGISX(String data){
        this.GISX=data;
    }

    public String getGISY(){
        return this.GISY;
    }
    public void setGISY(String data){
        this.GISY=data;
    }


    public String getType_Factory(){
        return this.Type_Factory;
    }
    public void setType_Factory(String data){
        this.Type_Factory=data;
    }

    public String getInCharge(){
        return this.InCharge;
    }
    public void setInCharge(String data){
        this.InCharge=data;
    }
}
