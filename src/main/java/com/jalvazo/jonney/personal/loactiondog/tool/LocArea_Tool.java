/*
 * Looks up a LocArea in a list by ID or by area name, scanning in order and returning the first
 * match, or null when nothing matches or the list is empty.
 */
package com.jalvazo.jonney.personal.loactiondog.tool;

import com.jalvazo.jonney.personal.loactiondog.database.LocArea;

import java.util.List;

public class LocArea_Tool {

    public static LocArea GetLocAreaByID(List<LocArea> ListLocArea, int iAreaID) {
        for (LocArea locArea : ListLocArea) {
            if (locArea.getID().equals(iAreaID)) {
                return locArea;
            }
        }
        return null;
    }

    public static LocArea GetLocAreaByName(List<LocArea> ListLocArea, String strName) {
        for (LocArea locArea : ListLocArea) {
            if (locArea.getAreaName().equals(strName)) {
                return locArea;
            }
        }
        return null;
    }
}
