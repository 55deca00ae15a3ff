/*
 * Describes one named area: ID, AreaName, Shape, Type_Factory and WorkPlaceColor, plus a
 * Round_GISX/Round_GISY coordinate pair with Round_Length, and a list of PolygonPoint vertices.
 * The round fields and the polygon list coexist, and nothing here checks either against Shape.
 * Readers must decide from Shape which of them to use.
 */
package com.jalvazo.jonney.personal.loactiondog.database;

import java.util.ArrayList;
import java.util.List;

public class RangeLocArea {
    String ID;
    String AreaName;
    String Shape;
    String Type_Factory;

    String WorkPlaceColor;

    String Round_GISX;
    String Round_GISY;
    String Round_Length;
	/**
	 * This field is public and pre-filled with an empty ArrayList, unlike the other fields, which
	 * are null until set. It has no accessor pair, so callers add PolygonPoint entries to it
	 * directly.
	 */
	public List<PolygonPoint> Polygon = new ArrayList<PolygonPoint>();


    public String getID() {
        return ID;
    }

    public void setID(String id) {
        ID = id;
    }


    public String getAreaName() {
        return AreaName;
    }

    public void setAreaName(String areaname) {
        AreaName = areaname;
    }

    public String getShape() {
        return Shape;
    }

    public void setShape(String shape) {
        Shape = shape;
    }

     public String getType_Factory() {
        return Type_Factory;
    }

    public void setType_Factory(String typefactory) {
        Type_Factory = typefactory;
    }

    public String getWorkPlaceColor() {
        return WorkPlaceColor;
    }

    public void setWorkPlaceColor(String workplacecolor) {
        WorkPlaceColor = workplacecolor;
    } 
    
    public String getRound_GISX() {
        return Round_GISX;
    }

    public void setRound_GISX(String round_gisx) {
        Round_GISX = round_gisx;
    } 
    
    public String getRound_GISY() {
        return Round_GISY;
    }

    public void setRound_GISY(String round_gisy) {
        Round_GISY = round_gisy;
    } 
        
    public String getRound_Length() {
        return Round_Length;
    }

    public void setRound_Length(String round_length) {
        Round_Length = round_length;
    }         
   
}
