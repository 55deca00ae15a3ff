/*
 * Keeps one map marker for each location target that lies inside the visible map area. Each draw
 * checks the show-target setting and the zoom level, turns the integer coordinates into a LatLng
 * and removes markers for targets off screen. Targets on screen get an icon rendered from one
 * shared inflated view, and their markers are created once and updated on later draws. clear()
 * removes all markers, and TargetBuilder only collects the map and context for the constructor.
 */
package com.jalvazo.jonney.personal.loactiondog.mapv2.draw;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvazo.jonney.personal.loactiondog.R;
import com.jalvazo.jonney.personal.loactiondog.database.LocTarget;
import com.jalvazo.jonney.personal.loactiondog.global.Data_Global;
import com.jalvazo.jonney.personal.loactiondog.tool.GoogleMapUtils;
import com.jalvazo.jonney.personal.loactiondog.tool.Target_Tool;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.ui.IconGenerator;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class TargetDraw implements IEupMapDraw{

    private GoogleMap map;
    private Context context;
    private IconGenerator targetFactory;
    private View targetView;
    /**
     * Keyed by LatLng.toString() of the position, so two targets at identical coordinates share
     * one marker, and the later one in the list overwrites its icon.
     */
    private Map<String, Marker> markerMap;
    /**
     * Holds the show-target setting seen at the last draw, so a change between draws clears every
     * marker before redrawing.
     */
    private boolean isShowTargetCache;

    public TargetDraw(GoogleMap map, Context context) {
        this.map = map;
        this.context = context;
        markerMap = new HashMap<String, Marker>();

        isShowTargetCache = Data_Global.isShowTraget();

        targetFactory = new IconGenerator(context);
        // One view serves all icons: its image and text are overwritten for each target, so
        // makeIcon must run right after they are set.
        targetView = LayoutInflater.from(context).inflate(R.layout.marker_nearby_landmark,null,false);
        targetFactory.setContentView(targetView);
        targetFactory.setBackground(null);
    }

    @Override
    public void draw(String width) {

        // When targets get hidden, the drawing loop below is skipped, so this clear is what takes
        // the old markers off the map.
        if(isShowTargetCache!=Data_Global.isShowTraget()){
            clear();
            isShowTargetCache = Data_Global.isShowTraget();
        }

        // At draw level 0 every marker is removed and nothing is drawn.
        if (GoogleMapUtils.getDrawLV(map.getCameraPosition().zoom) == 0) {
            clear();
            return;
        }

        if (Data_Global.isShowTraget()) {
            int LocTargetNum = Data_Global.getListLocTarget().size();
            LatLngBounds currentScreen = map.getProjection().getVisibleRegion().latLngBounds;
            for (int i = 0; i < LocTargetNum; i++) {

                LocTarget curLocTarget = (LocTarget) Data_Global.getListLocTarget().get(i);
                int tmpGISX = Integer.parseInt(curLocTarget.getLT_GISX());
                int tmpGISY = Integer.parseInt(curLocTarget.getLT_GISY());
                // The stored values are millionths of a degree, with Y as latitude and X as
                // longitude; e.g. GISY "25033000" becomes latitude 25.033.
                LatLng currentTarget = new LatLng(tmpGISY * 1.0 / 1000000.0, tmpGISX * 1.0 / 1000000.0);
                String curTargetName = curLocTarget.getLT_Name();
                String curTargetPos = currentTarget.toString();
                // Removing off-screen markers keeps markerMap limited to targets in the current
                // view.
                if (!currentScreen.contains(currentTarget)) {
                    if (markerMap.containsKey(curTargetPos)){
                        markerMap.get(curTargetPos).remove();
                        markerMap.remove(curTargetPos);
                    }
                    continue;
                }

                int lvDraw = GoogleMapUtils.getDrawLV(map.getCameraPosition().zoom);
                int drawLT_PIC = Target_Tool.GetPicID(Integer.parseInt(curLocTarget.getLT_PicIndex()),lvDraw);

                String markerStr;
                // The name label appears only above draw level 1; at level 1 the icon has an empty
                // label.
                if (lvDraw > 1)
                    markerStr = curTargetName;
                else
                    markerStr = "";

                ImageView imageView = (ImageView) targetView.findViewById(R.id.marker_nearby_landmark_icon);
                imageView.setImageResource(drawLT_PIC);
                TextView textView = (TextView) targetView.findViewById(R.id.marker_nearby_landmark_content);
                textView.setText(markerStr);

                // An existing marker is moved and given a fresh icon, since the image and label
                // depend on the current draw level.
                if (markerMap.containsKey(curTargetPos)){
                    Marker  marker = markerMap.get(curTargetPos);
                    marker.setPosition(currentTarget);
                    marker.setIcon(BitmapDescriptorFactory.fromBitmap(targetFactory.makeIcon()));
                }else {
                    Marker  marker = map.addMarker(new MarkerOptions()
                            .position(currentTarget)
                            .zIndex(0.0f)
                            .icon(BitmapDescriptorFactory.fromBitmap(targetFactory.makeIcon())));
                    markerMap.put(curTargetPos, marker);
                }

            }
        }

    }

    public void clear() {
        // Each marker is taken off the map before the map of references is emptied, so none stay
        // drawn.
        for (Iterator it = markerMap.values().iterator(); it.hasNext();) {
            Marker  marker = (Marker ) it.next();
            marker.remove();
        }
        markerMap.clear();
    }

    /**
     * Collects the map and context and passes them unchanged to the constructor.
     */
    public static class TargetBuilder {

        private GoogleMap map;
        private Context context;

        public TargetBuilder withMap(GoogleMap map) {
            this.map = map;
            return this;
        }

        public TargetBuilder withContext(Context context) {
            this.context = context;
            return this;
        }

        public TargetDraw build() {
            return new TargetDraw(map, context);
        }

    }
}
