package com.jalvazo.jonney.personal.loactiondog.mapv2.draw;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class PathDraw {
    private GoogleMap mMap;
    private List<LatLng> listMapRoute = new ArrayList<>();
    private Polyline polyline;
    private int color;

    private static final int INITIAL_STROKE_WIDTH_PX = 7;

    public PathDraw(GoogleMap mMap) {
        this.mMap = mMap;
    }

    public void draw(){
        // An empty route draws nothing and leaves any polyline already on the map unchanged.
        if(listMapRoute.isEmpty()){
            System.out.println("listMapRoute is empty");
            return;
        }
        drawPolyline();
    }

    /**
     * The polyline is built on the first draw after creation or clear(), with the color and width
     * current then. Later calls only replace its points, so a new color applies only after clear().
     */
    private void drawPolyline(){
        if (polyline == null) {
            PolylineOptions polylineOptions = new PolylineOptions()
                    .addAll(listMapRoute)
                    .color(color)
                    .width(INITIAL_STROKE_WIDTH_PX)
                    .geodesic(true);
            polyline = mMap.addPolyline(polylineOptions);
        } else {
            polyline.setPoints(listMapRoute);
        }
    }

    public void setListMapRoute(List<LatLng> listMapRoute) {
        this.listMapRoute = listMapRoute;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void clear() {
        if (polyline != null) {
            polyline.remove();
            polyline = null;
        }
    }
}
