/*
 * Keeps one car icon marker and at most one text label marker per car on a Google map, keyed by
 * car unicode, and refreshes them from the current CarStatus list on each draw call. The global
 * show-all-cars flag decides whether every car or only the selected one is drawn, and flipping it
 * wipes all markers. The selected car gets a higher z-index, an orange label and the floating info
 * window. Other cars get grey labels, up to a per-pass limit. Markers are reused between passes
 * until clear, a mode switch or off-screen pruning removes them from both the map and the lookup
 * maps.
 */
package com.jalvazo.jonney.personal.loactiondog.mapv2.draw;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;

import com.jalvazo.jonney.personal.loactiondog.R;
import com.jalvazo.jonney.personal.loactiondog.database.CarStatus;
import com.jalvazo.jonney.personal.loactiondog.global.Data_Global;
import com.jalvazo.jonney.personal.loactiondog.mapv2.CarFragment;
import com.jalvazo.jonney.personal.loactiondog.mapv2.interactiveinfowindow.InfoWindow;
import com.jalvazo.jonney.personal.loactiondog.mapv2.interactiveinfowindow.InfoWindowManager;
import com.jalvazo.jonney.personal.loactiondog.tool.BitmapUtils;
import com.jalvazo.jonney.personal.loactiondog.tool.Car_Tool;
import com.jalvazo.jonney.personal.loactiondog.tool.Drawable_Tool;
import com.jalvazo.jonney.personal.loactiondog.tool.GoogleMapUtils;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.VisibleRegion;
import com.google.maps.android.ui.IconGenerator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 在地圖上繪製車牌
 */
public class CarDraw implements IEupMapDraw {
    private Context context;
    private GoogleMap mMap;
    private CarFragment carFragment;
    private InfoWindow carWindow;
    private InfoWindowManager infoWindowManager;

    private List<CarStatus> listCarStatus;
    /**
     * Car icon markers by car unicode. Each entry stays on the map until clear, pruning or a mode
     * switch removes it.
     */
    private Map<String, Marker> carMarkerMap;
    /**
     * Text label markers by car unicode, created through iconFactory and reused while the key
     * stays present.
     */
    private Map<String, Marker> detailMarkerMap;

    private IconGenerator iconFactory;
    /**
     * 車子的mark是否只顯示在畫面內
     */
    private boolean checkScreenSize;
    /**
     * Last seen value of the global show-all flag, compared on each draw to detect a switch.
     */
    private boolean isShowAllCarCache;
    private int carMarkerSize = 0;
    /**
     * Unicode that the previous draw pass ended on. Each non-selected car handled in the next pass
     * removes the label stored under this key.
     */
    String oldUnicode = "";
    /**
     * Cap on grey labels fetched for non-selected cars in one draw pass. Cars past the cap get no
     * new label.
     */
    int showCarDetailMax = 30;

    public CarDraw(Context context, GoogleMap mMap, CarFragment carFragment, InfoWindow carWindow
            , InfoWindowManager infoWindowManager, List<CarStatus> listCarStatus) {
        checkScreenSize = true;
        this.context = context;
        this.mMap = mMap;
        this.carMarkerMap = new HashMap<>();
        this.detailMarkerMap = new HashMap<>();
        this.carFragment = carFragment;
        this.carWindow = carWindow;
        this.infoWindowManager = infoWindowManager;
        this.listCarStatus = listCarStatus;

        iconFactory = new IconGenerator(context);
        // Edge length in pixels of a 40dp square. Every car bitmap is scaled to this size.
        carMarkerSize = GoogleMapUtils.dpToPx(context, 40);

        isShowAllCarCache = Data_Global.isShowAllCar();

        //讀取已儲存的顯示全部車輛設定
        SharedPreferences settings = context.getSharedPreferences("eupdog", 0);
        // The saved ShowAllCar preference can only switch the global flag on. A saved true with a
        // false global sets both to true, while a saved false leaves the global untouched.
        Boolean showAllCar = settings.getBoolean("ShowAllCar", false);
        if (!isShowAllCarCache && showAllCar) {
            isShowAllCarCache = true;
            Data_Global.setShowAllCar(true);
        }
    }

    @Override
    public void draw(String unicode) {
        try {
            // Returns before touching any marker, so a null or empty list leaves the existing
            // markers on the map.
            if (listCarStatus == null || listCarStatus.size() == 0) {
                return;
            }

            //如果有切換顯示全部車牌
            if (isShowAllCarCache != Data_Global.isShowAllCar()) {
                // Clearing on a switch makes the loop rebuild every marker under the new mode
                // rather than keep leftovers from the old one.
                isShowAllCarCache = Data_Global.isShowAllCar();
                clear();
            }
            // In single-car mode, if the selected car has no marker yet (a first draw or a new
            // selection), every existing marker is dropped so only this car remains.
            if (!Data_Global.isShowAllCar() && carMarkerMap.get(unicode) == null) {
                clear();
            }
            VisibleRegion visibleRegion = mMap.getProjection().getVisibleRegion();
            LatLngBounds latLngBounds = visibleRegion.latLngBounds;
            CarStatus carMarker;
            String thisUnicode = unicode;
            int showCarDetailCount = 0;
            // Runs once per list entry. Each step asks Car_Tool for the next car relative to the
            // previous step's unicode, starting from the selected one. thisUnicode carries the
            // walk forward, so skipped cars still advance it.
            for (int i = 0, size = listCarStatus.size(); i < size; i++) {
                carMarker = Car_Tool.GetSelectCurrentCar(Car_Tool.Car_select.next, listCarStatus, thisUnicode);
                thisUnicode = carMarker.getCM_Unicode();
                //判斷畫面上顯示的車或是全部顯示
                if (!Data_Global.isShowAllCar() && !thisUnicode.equals(unicode)) {
                    continue;
                }

                LatLng currentPos = Car_Tool.getLatLng(carMarker.getGPS());
                //如果這台車不是在螢幕內要清空
                if (Data_Global.isShowAllCar() && checkScreenSize && !latLngBounds.contains(currentPos)) {
                    if (carMarkerMap.containsKey(thisUnicode)) {
                        Marker carMarker1 = carMarkerMap.get(thisUnicode);
                        carMarker1.remove();
                        carMarkerMap.remove(thisUnicode);
                    }
                    if (detailMarkerMap.containsKey(thisUnicode)) {
                        Marker detailMarker = detailMarkerMap.get(thisUnicode);
                        detailMarker.remove();
                        detailMarkerMap.remove(thisUnicode);
                    }
                    continue;
                }

                Marker mCarMarker = getCarMarker(thisUnicode, currentPos);
                // The icon is refreshed on every pass from the car's picture and scaled to a
                // carMarkerSize square without filtering.
                Bitmap bm = BitmapUtils.drawableToBitmap(carMarker.getCarPic());
                bm = Bitmap.createScaledBitmap(bm, carMarkerSize, carMarkerSize, false);
                mCarMarker.setIcon(BitmapDescriptorFactory.fromBitmap(bm));
                mCarMarker.setPosition(currentPos);

                //車牌與溫度的顯示訊息
                String carDetailMsg = setMsg(carMarker);
                // Two lines when temperatures follow the plate, otherwise one. The count picks the
                // info window background for the selected car.
                int carDetailLine = carDetailMsg.contains("\n") ? 2 : 1;

                //偵測是否點選的車，並且貼上顯示車牌訊息與溫度
                if (!carMarker.getCM_Unicode().equals(unicode)) {
                    if (Data_Global.isShowCarDetail() && showCarDetailCount < showCarDetailMax) {
                        // Drops the label keyed by oldUnicode before this car's label is fetched.
                        // The next time that car is handled, its label is created fresh.
                        if (detailMarkerMap.containsKey(oldUnicode)) {
                            Marker detailMarker = detailMarkerMap.get(oldUnicode);
                            detailMarker.remove();
                            detailMarkerMap.remove(oldUnicode);
                        }

                        mCarMarker.setZIndex(1.0f);

                        // Colour and text style must be set before getDetailMarker, because
                        // makeIcon renders with the generator's current settings. An already
                        // existing label keeps the icon it was created with and is only moved.
                        iconFactory.setColor(Color.DKGRAY);
                        iconFactory.setTextAppearance(R.style.cardetail_TextAppearance_Write);
                        Marker detailMarker = getDetailMarker(thisUnicode, currentPos, carDetailMsg);
                        detailMarker.setZIndex(1.0f);
                        detailMarker.setPosition(currentPos);
                        // Counts toward showCarDetailMax. With a cap of 30, the 31st non-selected
                        // car in a pass takes the else branch and gets no label created.
                        showCarDetailCount++;
                    } else {
                        if (detailMarkerMap.containsKey(oldUnicode)) {
                            Marker detailMarker = detailMarkerMap.get(oldUnicode);
                            detailMarker.remove();
                            detailMarkerMap.remove(oldUnicode);
                        }
                    }
                } else {
                    // The selected car sits above the others for both icon and label, at z-index 2
                    // against 1.
                    mCarMarker.setZIndex(2.0f);

                    carFragment.setCarDetail(carDetailMsg);
                    carFragment.setCarDetailColor("Orange");
                    //依訊息行數選擇背景
                    carFragment.setBgCarDetailResource(Drawable_Tool.GetExplanPicResource(carDetailLine));
                    // The info window follows the car's current position and is re-centred on
                    // every draw.
                    carWindow.setPosition(currentPos);
                    infoWindowManager.centerInfoWindow();

                    // The selected car's label is always removed and recreated, so its text and
                    // orange style match this pass's message.
                    if (detailMarkerMap.containsKey(unicode)) {
                        Marker detailMarker = detailMarkerMap.get(unicode);
                        detailMarker.remove();
                        detailMarkerMap.remove(unicode);
                    }

                    iconFactory.setColor(Color.DKGRAY);
                    iconFactory.setTextAppearance(R.style.cardetail_TextAppearance_Orage);
                    Marker detailMarker = getDetailMarker(thisUnicode, currentPos, carDetailMsg);
                    detailMarker.setZIndex(2.0f);
                    detailMarker.setPosition(currentPos);
                }
            }
            // Saved only after the loop finishes. An exception inside the loop leaves the value
            // from the earlier pass.
            oldUnicode = thisUnicode;
        } catch (Exception e) {
            // Any failure in the pass, such as a parse or null error from car data, is logged and
            // stops the remaining cars for this call.
            Log.e("CarDraw", "draw failed", e);
        }
    }

    /**
     * 貼上溫度與顯示車牌
     */
    private String setMsg(CarStatus carMarker) {
        //車子的貼紙
        //溫度說明
        boolean showMultipleDefaultT = Data_Global.isShowTemperature();
        String currentT = "";
        // The first reading is gated by isShowTemperature, the second by isMultipleTemperature,
        // and the third and fourth both by is34Temperature. Empty readings are skipped, and each
        // kept reading ends with " ~ ".
        if (showMultipleDefaultT) {
            if (!carMarker.Log_Temperature.equals(""))
                currentT += carMarker.Log_Temperature + "°C ~ ";
        }
        if (Data_Global.isMultipleTemperature())
            if (!carMarker.Log_Temperature2.equals(""))
                currentT += carMarker.Log_Temperature2 + "°C ~ ";

        if (Data_Global.is34Temperature())
            if (!carMarker.Log_Temperature3.equals(""))
                currentT += carMarker.Log_Temperature3 + "°C ~ ";

        if (Data_Global.is34Temperature())
            if (!carMarker.Log_Temperature4.equals(""))
                currentT += carMarker.Log_Temperature4 + "°C ~ ";

        boolean showAllCar = Data_Global.isShowAllCar();
        boolean isOnlyshowlicenseplate = Data_Global.isOnlyshowlicenseplate();
        String carNumDriver = carMarker.getCar_NumDriver();
        // With show-all and the plate-only setting both on, only the text before the first comma
        // of Car_NumDriver is kept, e.g. "AB-123,xyz" becomes "AB-123".
        if (showAllCar && isOnlyshowlicenseplate) {
            carNumDriver = carMarker.getCar_NumDriver().split(",")[0];
        }

        // The last three characters, the trailing " ~ ", are cut. Readings 4.5 and -18 give "4.5°C
        // ~ -18°C ~ ", which becomes the plate, a newline, then "4.5°C ~ -18°C". With no reading
        // the result is the plate alone.
        return carNumDriver + (!currentT.equals("") ? "\n" + currentT.substring(0, currentT.length() - 3) : "");
    }

    private Marker getCarMarker(String Unicode, LatLng position) {
        Marker marker;
        if (carMarkerMap.containsKey(Unicode)) {
            marker = carMarkerMap.get(Unicode);
        } else {
            // A new icon marker is centred on the point and tagged with the car's unicode. A
            // reused marker keeps its tag, and the caller sets its position.
            marker = mMap.addMarker(new MarkerOptions().zIndex(1.0f).anchor(0.5f, 0.5f).position(position));
            marker.setTag(Unicode);
            carMarkerMap.put(Unicode, marker);
        }
        return marker;
    }

    private Marker getDetailMarker(String Unicode, LatLng position, String carDetailMsg) {
        Marker marker;
        if (detailMarkerMap.containsKey(Unicode)) {
            marker = detailMarkerMap.get(Unicode);
        } else {
            // An anchor V of 1.4 puts the anchor point below the label bitmap, so the text floats
            // above the car icon. The label text is fixed once the marker is created.
            marker = mMap.addMarker(new MarkerOptions()
                    .position(position)
                    .anchor(iconFactory.getAnchorU(), 1.4f)
                    .icon(BitmapDescriptorFactory.fromBitmap(iconFactory.makeIcon(carDetailMsg))));
            detailMarkerMap.put(Unicode, marker);
        }
        return marker;
    }

    /*----------SET-----------*/
    public void setCheckScreenSize(boolean checkScreenSize) {
        this.checkScreenSize = checkScreenSize;
    }

    /**
     * Removes every marker from the map before emptying both maps. Emptying the maps alone would
     * leave the markers drawn with no way to reach them.
     */
    public void clear() {
        Marker carMarker;
        for (Map.Entry<String, Marker> entry : carMarkerMap.entrySet()) {
            carMarker = entry.getValue();
            carMarker.remove();
        }
        carMarkerMap.clear();

        Marker detailMarker;
        for (Map.Entry<String, Marker> entry : detailMarkerMap.entrySet()) {
            detailMarker = entry.getValue();
            detailMarker.remove();
        }
        detailMarkerMap.clear();
    }

    /**
     * Takes effect on the next draw. Existing markers are not touched here.
     */
    public void setListCarStatus(List<CarStatus> listCarStatus) {
        this.listCarStatus = listCarStatus;
    }

    public int getCarMarkerSize() {
        return carMarkerSize;
    }

    /**
     * Unset fields reach the constructor as null. The constructor uses the context straight away
     * for preferences, sizing and the icon generator, so a context is needed.
     */
    public static class CarBuilder {
        private Context context;
        private GoogleMap map;
        private CarFragment carFragment;
        private InfoWindow carWindow;
        private InfoWindowManager infoWindowManager;
        private List<CarStatus> listCarStatus;

        public CarBuilder() {
        }

        public CarBuilder withContext(Context context) {
            this.context = context;
            return this;
        }

        public CarBuilder withFragment(CarFragment carFragment) {
            this.carFragment = carFragment;
            return this;
        }

        public CarBuilder withMap(GoogleMap map) {
            this.map = map;
            return this;
        }

        public CarBuilder withInfoWindow(InfoWindow carWindow) {
            this.carWindow = carWindow;
            return this;
        }

        public CarBuilder withInfoWindowManager(InfoWindowManager infoWindowManager) {
            this.infoWindowManager = infoWindowManager;
            return this;
        }

        public CarBuilder withCarStatusList(List<CarStatus> listCarStatus) {
            this.listCarStatus = listCarStatus;
            return this;
        }

        public CarDraw build() {
            return new CarDraw(context, map, carFragment, carWindow, infoWindowManager, listCarStatus);
        }
    }
}
