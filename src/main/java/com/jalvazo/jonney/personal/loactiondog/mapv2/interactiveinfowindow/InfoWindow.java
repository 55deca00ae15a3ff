/*
 * Bundles a map position, a pixel offset and the fragment to show there; InfoWindowManager reads
 * all three each time it places the window.
 */
package com.jalvazo.jonney.personal.loactiondog.mapv2.interactiveinfowindow;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.model.LatLng;

/**
 * A fragment shown over a map position, offset in pixels.
 */
public class InfoWindow {
    private LatLng position;
    private final MarkerSpecification markerSpec;
    private final Fragment windowFragment;

    public InfoWindow(LatLng position, MarkerSpecification markerSpec, Fragment windowFragment) {
        this.position = position;
        this.markerSpec = markerSpec;
        this.windowFragment = windowFragment;
    }

    public LatLng getPosition() {
        return position;
    }

    /**
     * Setting a new position moves nothing by itself; the window follows on the manager's next
     * centring, such as the next camera move.
     */
    public void setPosition(LatLng position) {
        this.position = position;
    }

    public MarkerSpecification getMarkerSpec() {
        return markerSpec;
    }

    public Fragment getWindowFragment() {
        return windowFragment;
    }

    /**
     * Pixel offset of the window's centre from the position's screen point; negative Y is up.
     */
    public static class MarkerSpecification {
        private int offsetX;
        private int offsetY;

        public MarkerSpecification(int offsetX, int offsetY) {
            this.offsetX = offsetX;
            this.offsetY = offsetY;
        }

        public int getOffsetX() {
            return offsetX;
        }

        public int getOffsetY() {
            return offsetY;
        }

        /**
         * Only the vertical offset can change; like the position, it takes effect on the next
         * centring.
         */
        public void setOffsetY(int offsetY) {
            this.offsetY = offsetY;
        }
    }
}
