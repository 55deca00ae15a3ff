/*
 * Mutable holder of four identifier strings and a customer name, each with a plain getter and
 * setter. Nothing is validated or defaulted, so every field is null until set, and setters accept
 * null or empty text as given.
 */
package com.jalvazo.jonney.personal.loactiondog.database;

public class CustCID {
    private String Cust_ID;
    private String SID;
    private String Team_ID;
    private String Cust_Name;
    private String Cust_IMID;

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

    public String getCust_ID() {
        return Cust_ID;
    }
    public void setCust_ID(String cust_ID) {
        Cust_ID = cust_ID;
    }

    public String getCust_Name() {
        return Cust_Name;
    }
    public void setCust_Name(String cust_Name) {
        Cust_Name = cust_Name;
    }

    public String getCust_IMID() {
        return Cust_IMID;
    }
    public void setCust_IMID(String cust_IMID) {
        Cust_IMID = cust_IMID;
    }

}
