/*
 * Holds eight strings describing one location target: ID, name, description, GISX and GISY
 * coordinates, a picture index and two share values, each exposed through a getter and setter.
 */
package com.jalvazo.jonney.personal.loactiondog.database;

public class LocTarget {
    private String LT_ID;
    private String LT_Name;
    private String LT_Desc;
    /**
     * Coordinates are kept as text and never parsed here, so malformed values pass through
     * unchanged.
     */
    private String LT_GISX;
    private String LT_GISY;
    /**
     * LT_PicIndex is a String, so any conversion to a number happens outside this class.
     */
    private String LT_PicIndex;
    /**
     * LT_PShare and LT_CShare are stored as given, with no check of their content, and start null.
     */
    private String LT_PShare;
    private String LT_CShare;

    public String getLT_ID()
    {
        return this.LT_ID;
    }
    public void setLT_ID(String data)
    {
        this.LT_ID = data;
    }

    public String getLT_Name()
    {
        return this.LT_Name;
    }
    public void setLT_Name(String data)
    {
        this.LT_Name = data;
    }

    public String getLT_Desc()
    {
        return this.LT_Desc;
    }
    public void setLT_Desc(String data)
    {
        this.LT_Desc = data;
    }

    public String getLT_GISX()
    {
        return this.LT_GISX;
    }
    public void setLT_GISX(String data)
    {
        this.LT_GISX = data;
    }

    public String getLT_GISY()
    {
        return this.LT_GISY;
    }
    public void setLT_GISY(String data)
    {
        this.LT_GISY = data;
    }

    public String getLT_PicIndex()
    {
        return this.LT_PicIndex;
    }
    public void setLT_PicIndex(String data)
    {
        this.LT_PicIndex = data;
    }

    public String getLT_PShare()
    {
        return this.LT_PShare;
    }
    public void setLT_PShare(String data) {this.LT_PShare = data;}

    public String getLT_CShare() {return this.LT_CShare;}
    public void setLT_CShare(String data) {this.LT_CShare = data;}
}
