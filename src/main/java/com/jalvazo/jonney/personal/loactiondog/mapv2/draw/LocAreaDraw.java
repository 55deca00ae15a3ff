/*
 * Draws named areas on a Google map. Each RangeLocArea becomes a circle or a polygon, plus a text
 * label at its centre, all stored by area ID. Every draw first removes all existing shapes. It
 * then shows nothing when the zoom's draw level is 0, and otherwise rebuilds every area in the
 * current list. Outline and fill colours come from the area's own hex colour, a fixed colour when
 * Type_Factory is "1", or red when parsing fails.
 */
package com.jalvazo.jonney.personal.loactiondog.mapv2.draw;

import android.content.Context;
import android.graphics.Color;

import com.jalvazo.jonney.personal.loactiondog.R;
import com.jalvazo.jonney.personal.loactiondog.database.PolygonPoint;
import com.jalvazo.jonney.personal.loactiondog.database.RangeLocArea;
import com.jalvazo.jonney.personal.loactiondog.tool.GoogleMapUtils;
import com.jalvazo.jonney.personal.loactiondog.tool.Main_Tool;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.maps.android.ui.IconGenerator;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 作用與繪製區域物件在地圖上
 */
public class LocAreaDraw implements IEupMapDraw {
    private Context mContext;
    private GoogleMap map;
    private List<RangeLocArea> listRangeLocArea;

    private Map<String, Circle> circles;
    private Map<String, Polygon> polygons;
    private Map<String, Marker> textInfoMarkers;

    /**
     * Stroke width in pixels for circles and polygons, fixed at 2.
     */
    private int paintSize;
    private IconGenerator iconFactory;

    public LocAreaDraw(Context mContext, GoogleMap map, List<RangeLocArea> listRangeLocArea) {
        this.mContext = mContext;
        this.map = map;
        this.listRangeLocArea = listRangeLocArea;

        paintSize = 2;
        circles = new HashMap<>();
        polygons = new HashMap<>();
        textInfoMarkers = new HashMap<>();
        iconFactory = new IconGenerator(mContext);
    }

    @Override
    public void draw(String uuid) {
        RangeLocArea rangeLocArea;
        LatLng latLng;
        int color;
        int fillColor;
        // Because everything is removed first, the maps are empty when the loop starts. The update
        // branches in addCircle, addPolygon and addTextInfoMarker therefore run only for an ID
        // that repeats within one list.
        clear();

        int drawLV = GoogleMapUtils.getDrawLV(map.getCameraPosition().zoom);
        // At draw level 0 the map is left without areas, because clear has already run.
        if (drawLV == 0) {
            return;
        }

        for (int i = 0; i < listRangeLocArea.size(); i++) {
            rangeLocArea = listRangeLocArea.get(i);
            color = getColor(rangeLocArea.getWorkPlaceColor(), rangeLocArea.getType_Factory());
            fillColor = getFillColor(rangeLocArea.getWorkPlaceColor(), rangeLocArea.getType_Factory());
            // The centre comes from Main_Tool by area ID and is used both for the circle and for
            // the label.
            latLng = Main_Tool.GetCenterLatlng(rangeLocArea.getID());

            //判斷圖形
            if (rangeLocArea.getShape().equals("1")) {
                // The cast applies to the parsed float before halving, so the radius in metres
                // comes from integer division: "301.7" gives 301, then 150.
                addCircle(rangeLocArea, latLng, (int) Float.parseFloat(rangeLocArea.getRound_Length()) / 2, color, fillColor);
            } else {
                // Any shape other than "1" is read as a polygon from the area's point list. An
                // empty point list gives an empty array.
                LatLng[] aryPolygonPoint = new LatLng[rangeLocArea.Polygon.size()];
                PolygonPoint polygonPoint;
                for (int j = 0; j < rangeLocArea.Polygon.size(); j++) {
                    polygonPoint = rangeLocArea.Polygon.get(j);
                    // Points are stored as integers scaled by a million, with GISY as latitude and
                    // GISX as longitude: "25033000" becomes 25.033. A decimal string throws from
                    // parseInt.
                    aryPolygonPoint[j] = new LatLng(
                            Integer.parseInt(polygonPoint.getF_GISY()) * 1.0 / 1000000,
                            Integer.parseInt(polygonPoint.getF_GISX()) * 1.0 / 1000000);
                }
                addPolygon(rangeLocArea, aryPolygonPoint, color, fillColor);
            }
            addTextInfoMarker(rangeLocArea, latLng);
        }
    }

    private void addCircle(RangeLocArea rangeLocArea, LatLng latLng, int radius, int color, int fillColor) {
        // An existing circle for this ID is updated in place rather than added a second time.
        if (circles.get(rangeLocArea.getID()) != null) {
            Circle circle = circles.get(rangeLocArea.getID());
            circle.setCenter(latLng);
            circle.setFillColor(fillColor);
            circle.setStrokeColor(color);
            circle.setRadius(radius);
            circle.setStrokeWidth(paintSize);
        } else {
            Circle circle = map.addCircle(new CircleOptions()
                    .center(latLng)
                    .fillColor(fillColor)
                    .strokeWidth(paintSize)
                    .strokeColor(color)
                    .radius(radius));

            //add
            circles.put(rangeLocArea.getID(), circle);
        }
    }

    private void addPolygon(RangeLocArea rangeLocArea, LatLng[] aryPolygonPoint, int color, int fillColor) {
        if (polygons.get(rangeLocArea.getID()) != null) {
            Polygon polygon = polygons.get(rangeLocArea.getID());
            // Arrays.asList wraps the array without copying it.
            polygon.setPoints(Arrays.asList(aryPolygonPoint));
            polygon.setFillColor(fillColor);
            polygon.setStrokeColor(color);
            polygon.setStrokeWidth(paintSize);
        } else {
            Polygon polygon = map.addPolygon(new PolygonOptions()
                    .add(aryPolygonPoint)
                    .fillColor(fillColor)
                    .strokeWidth(paintSize)
                    .strokeColor(color));

            //add
            polygons.put(rangeLocArea.getID(), polygon);
        }
    }

    private void addTextInfoMarker(RangeLocArea rangeLocArea, LatLng latLng) {
        // An existing label is only moved. Its text image is not regenerated if the area name
        // changed.
        if (textInfoMarkers.get(rangeLocArea.getID()) != null)
            textInfoMarkers.get(rangeLocArea.getID()).setPosition(latLng);
        else {
            // A null background leaves just the styled text, with no bubble behind the name.
            iconFactory.setBackground(null);
            iconFactory.setTextAppearance(R.style.locarea_TextAppearance_Black);
            Marker mk = map.addMarker(new MarkerOptions()
                    .position(latLng)
                    .anchor(0.5f, 0.5f)
                    .icon(BitmapDescriptorFactory.fromBitmap(iconFactory.makeIcon(rangeLocArea.getAreaName()))));

            textInfoMarkers.put(rangeLocArea.getID(), mk);
        }
    }

    /*--------set--------*/
    public void setListRangeLocArea(List<RangeLocArea> listRangeLocArea) {
        this.listRangeLocArea = listRangeLocArea;
    }

    /**
     * Type_Factory "1" takes priority over the area colour. workPlaceColor must be six or eight
     * hex digits without '#'. Any parse failure or null input falls back to opaque red.
     */
    private int getColor(String workPlaceColor, String Type_Factory) {
        try {
            if (Type_Factory.equals("1"))
                return Color.parseColor("#AC55FF");
            else
                return Color.parseColor("#" + workPlaceColor);
        } catch (Exception ex) {
            return Color.parseColor("#ff0000");
        }
    }

    /**
     * Makes the same choice as getColor, with a 0x40 alpha prefix (about 25% opacity), e.g.
     * "00FF00" becomes "#4000FF00". An eight-digit workPlaceColor makes the string too long, so it
     * falls back to translucent red.
     */
    private int getFillColor(String workPlaceColor, String Type_Factory) {
        try {
            if (Type_Factory.equals("1"))
                return Color.parseColor("#40AC55FF");
            else
                return Color.parseColor("#40" + workPlaceColor);
        } catch (Exception ex) {
            return Color.parseColor("#40ff0000");
        }
    }

    /**
     * Removes every shape and label from the map, then empties the maps so the next draw creates
     * fresh objects.
     */
    public void clear() {
        for (Circle circle : circles.values()) {
            circle.remove();
        }
        for (Polygon polygon : polygons.values()) {
            polygon.remove();
        }
        for (Marker mk : textInfoMarkers.values()) {
            mk.remove();
        }

        circles.clear();
        polygons.clear();
        textInfoMarkers.clear();
    }

    /**
     * Unset fields reach the constructor as null. draw needs a list, set here or through
     * setListRangeLocArea.
     */
    public static class LocAreaDrawBuilder {
        private Context mContext;
        private GoogleMap map;
        private List<RangeLocArea> listRangeLocArea;


        public LocAreaDrawBuilder withContext(Context mContext) {
            this.mContext = mContext;
            return this;
        }

        public LocAreaDrawBuilder withMap(GoogleMap map) {
            this.map = map;
            return this;
        }

        public LocAreaDrawBuilder withListRangeLocArea(List<RangeLocArea> listRangeLocArea) {
            this.listRangeLocArea = listRangeLocArea;
            return this;
        }

        public LocAreaDraw build() {
            return new LocAreaDraw(mContext, map, listRangeLocArea);
        }
    }
}
