/*
 * Holds one GPSX and GPSY coordinate pair as unparsed strings with getters and setters; both start
 * null.
 */
package com.jalvazo.jonney.personal.loactiondog.database;

public class ForbiddenGPS {
    private String GPSX;
    private String GPSY;

    public String getGPSX() {
        return GPSX;
    }

    public void setGPSX(String GPSX) {
        this.GPSX = GPSX;
    }

    public String getGPSY() {
        return GPSY;
    }

    public void setGPSY(String GPSY) {
        this.GPSY = GPSY;
    }
}
