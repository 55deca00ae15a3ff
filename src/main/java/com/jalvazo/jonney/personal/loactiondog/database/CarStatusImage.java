/*
 * Holds the URL of a vehicle status image, which is null until set.
 */
package com.jalvazo.jonney.personal.loactiondog.database;

public class CarStatusImage {
    private String CarStatusImageURL;


    public String getCarStatusImageURL() {
        return this.CarStatusImageURL;
    }

    public void setCarStatusImageURL(String _CarStatusImageURL) {
        this.CarStatusImageURL = _CarStatusImageURL;
    }

}
