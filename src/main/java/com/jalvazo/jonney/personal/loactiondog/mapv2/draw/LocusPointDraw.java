/*
 * Draws one history track point as a car-shaped marker. Its image comes from the status and
 * direction of entry num in the history list. Callers set the index, list and position through the
 * setters or the builder, then call draw. Nothing changes on the map until draw runs again.
 */
package com.jalvazo.jonney.personal.loactiondog.mapv2.draw;

import android.content.Context;
import android.graphics.Bitmap;

import com.jalvazo.jonney.personal.loactiondog.database.TrackCar_HistoryLocusA;
import com.jalvazo.jonney.personal.loactiondog.global.Data_Concrete;
import com.jalvazo.jonney.personal.loactiondog.tool.Car_Tool;
import com.jalvazo.jonney.personal.loactiondog.tool.GoogleMapUtils;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.List;

/**
 * One marker showing a single history track point; draw reuses the same marker until clear() removes it.
 */
public class LocusPointDraw {
    private Context context;
    private GoogleMap map;
    private LatLng latLng;
    /**
     * Index into the history list for the point shown. draw reads that entry and stores the index
     * as the marker tag.
     */
    private int num;
    private List<TrackCar_HistoryLocusA> listTrackCar_HistoryLocusA;

    /**
     * Pixel size of 30dp, computed at construction and exposed through getLocusSize.
     */
    private int locusSize;
    private Marker locusMarker;

    public LocusPointDraw(Context context, GoogleMap map, int num, List<TrackCar_HistoryLocusA> listTrackCar_HistoryLocusA, LatLng latLng) {
        this.context = context;
        this.map = map;
        this.num = num;
        this.listTrackCar_HistoryLocusA = listTrackCar_HistoryLocusA;
        this.latLng = latLng;

        this.locusSize = GoogleMapUtils.dpToPx(context, 30);
    }

    /**
     * 繪製軌跡點圖釘
     */
    public void draw() {
        Bitmap carBitmap;
        // The icon is chosen from the entry's status and direction plus the global Data_Concrete
        // type. An index outside the list throws before any marker changes.
        carBitmap = Car_Tool.GetCarLocus(
                this.context,
                listTrackCar_HistoryLocusA.get(num).getStatus(),
                listTrackCar_HistoryLocusA.get(num).getDirection(),
                Data_Concrete.getType()).getBitmap();
        // Halves both sides with integer division, e.g. 61x40 becomes 30x20.
        carBitmap = Bitmap.createScaledBitmap(carBitmap, carBitmap.getWidth() / 2, carBitmap.getHeight() / 2, false);
        // Reuses the single marker, moving it and swapping its icon, so repeated draws never stack
        // markers.
        if (locusMarker != null) {
            locusMarker.setPosition(latLng);
            locusMarker.setIcon(BitmapDescriptorFactory.fromBitmap(carBitmap));
        } else {
            locusMarker = map.addMarker(new MarkerOptions()
                    .position(latLng)
                    .anchor(0.5f, 0.5f)
                    .icon(BitmapDescriptorFactory.fromBitmap(carBitmap)));
        }
        // The tag is refreshed on every draw so it matches the index currently shown.
        locusMarker.setTag(num);
    }

    /*----------set----------*/
    public void setNum(int num) {
        // Setters only store values. Call draw to show the change.
        this.num = num;
    }

    public void setListTrackCar_HistoryLocusA(List<TrackCar_HistoryLocusA> listTrackCar_HistoryLocusA) {
        this.listTrackCar_HistoryLocusA = listTrackCar_HistoryLocusA;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    public int getLocusSize() {
        return locusSize;
    }

    /*---------clear-----------*/
    public void clear() {
        // Nulling the field makes the next draw add a new marker instead of updating a removed
        // one.
        if (locusMarker != null) {
            locusMarker.remove();
            locusMarker = null;
        }
    }

    public static class LocusPointDrawBuilder {
        private Context context;
        private GoogleMap map;
        private LatLng latLng;
        private int num;
        private List<TrackCar_HistoryLocusA> listTrackCar_HistoryLocusA;

        public LocusPointDrawBuilder withContext(Context context) {
            this.context = context;
            return this;
        }

        public LocusPointDrawBuilder withMap(GoogleMap map) {
            this.map = map;
            return this;
        }

        public LocusPointDrawBuilder withNum(int num) {
            this.num = num;
            return this;
        }

        public LocusPointDrawBuilder withTrackCarHistoryLocusA(List<TrackCar_HistoryLocusA> listTrackCar_HistoryLocusA) {
            this.listTrackCar_HistoryLocusA = listTrackCar_HistoryLocusA;
            return this;
        }

        public LocusPointDrawBuilder withPosition(LatLng latLng) {
            this.latLng = latLng;
            return this;
        }

        /**
         * Unset fields reach the constructor as null or 0. The constructor converts 30dp with the
         * context right away.
         */
        public LocusPointDraw builder() {
            return new LocusPointDraw(context, map, num, listTrackCar_HistoryLocusA, latLng);
        }
    }
}
