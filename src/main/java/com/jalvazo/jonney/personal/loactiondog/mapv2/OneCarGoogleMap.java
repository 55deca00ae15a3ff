/*
 * Live map for one car, whose context must be a OneCar_Activity because the mileage, follow and
 * tire state are read from and written to that activity. Each showContentMap draws the
 * forbidden-area path when zoom is at least 14, then the history path when the servlet type is
 * "vn", then the target and the car for carUnicode. When the activity's mileage flag is set it
 * also fills and shows the mileage and tire panels. In videomap mode, car clicks, mileage toggles
 * and the tire view request are ignored. Any camera change the user makes with a gesture triggers
 * a full redraw.
 */
package com.jalvazo.jonney.personal.loactiondog.mapv2;

import android.content.Context;
import android.graphics.Color;

import com.jalvazo.jonney.personal.loactiondog.OneCar_Activity;
import com.jalvazo.jonney.personal.loactiondog.R;
import com.jalvazo.jonney.personal.loactiondog.database.ForbiddenGPS;
import com.jalvazo.jonney.personal.loactiondog.database.TrackCar_HistoryLocusA;
import com.jalvazo.jonney.personal.loactiondog.global.Data_Global;
import com.jalvazo.jonney.personal.loactiondog.mapv2.draw.PathDraw;
import com.jalvazo.jonney.personal.loactiondog.tool.Car_Tool;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class OneCarGoogleMap extends GoogleMapMain {

    private PathDraw forbiddenDraw;
    private PathDraw hisPathDraw;

    OneCarGoogleMap(Context context) {
        super(context);
    }

    @Override
    public void showContentMap() {
        // Below zoom 14 the forbidden path is neither updated nor redrawn.
        if (getZoomLevel() >= 14f) {
            setDataForbidden();
            forbiddenDraw.draw();
        }

        // decide to set server data or not
        if (Data_Global.getservletType().equals("vn")) {
            setDataHistory();
            hisPathDraw.draw();
        }

        targetDraw.draw(carUnicode);
        carDraw.draw(carUnicode);

        if (isShowMileage()) {
            carFragment.showOnecarMileageLayout(fmileage);
            carFragment.setMileageData(fmileage, oneCarOneCarA, listOneCarStatisticsOneCarA, listOneCarStatisticsOneCarAServlet);
            carFragment.showTireBlockLayout();
            // Needs oneCarOneCarA to be set whenever mileage is shown.
            carFragment.drawTireBlock(oneCarOneCarA.getTireInfo(), carUnicode);
        }
    }

    @Override
    public void initCar() {
        super.initCar();

        // Created after the base setup because they draw on mMap, which setMap assigns.
        forbiddenDraw = new PathDraw(mMap);
        forbiddenDraw.setColor(Color.parseColor("#7700BB"));

        hisPathDraw = new PathDraw(mMap);
        hisPathDraw.setColor(Color.parseColor("#CC0000"));
    }

    private void setDataHistory() {
        // With no car data or an empty history the route is left unchanged, so the last route is
        // drawn again.
        if (oneCarOneCarA != null && oneCarOneCarA.getListTrackCar_HistoryLocusA().size() > 0) {
            List<LatLng> listMapRoute = new ArrayList();
            for (TrackCar_HistoryLocusA trackCar_historyLocusA : oneCarOneCarA.getListTrackCar_HistoryLocusA()) {
                listMapRoute.add(Car_Tool.getLatLng(trackCar_historyLocusA.getGPS()));
            }
            hisPathDraw.setListMapRoute(listMapRoute);
        }
    }

    public void setDataForbidden() {
        if (oneCarOneCarA != null) {
            List<ForbiddenGPS> listGPS = oneCarOneCarA.GPSList();
            List<LatLng> listMapRoute = new ArrayList();

            if (listGPS != null) {
                for (ForbiddenGPS forbiddenGPS : listGPS) {
                    // Coordinates are integer strings scaled by a million, with Y as latitude and
                    // X as longitude; for example "24101392" gives 24.101392. A non-numeric string
                    // throws NumberFormatException.
                    float gpsY = (float) (Integer.parseInt(forbiddenGPS.getGPSY())) * 1f / 1000000;
                    float gpsX = (float) (Integer.parseInt(forbiddenGPS.getGPSX())) * 1f / 1000000;
                    listMapRoute.add(new LatLng(gpsY, gpsX));
                }
            }
            // When the GPS list is null an empty route is set, which replaces any earlier
            // forbidden path.
            forbiddenDraw.setListMapRoute(listMapRoute);
        }
    }

    @Override
    public boolean isShowMileage() {
        return ((OneCar_Activity) context).blnShowMileage;
    }

    @Override
    public void showTireWebView() {
        if (mapmode == Data_Global.mapType.videomap)
            return;
        else {
            ((OneCar_Activity) context).showTireWebView();
        }
    }

    @Override
    public void setShowMileage(boolean blnShowMileage) {
        if (mapmode == Data_Global.mapType.videomap)
            return;
        else {
            ((OneCar_Activity) context).blnShowMileage = blnShowMileage;
            // Turning mileage on also sets the activity's update flag; turning it off leaves that
            // flag as it is.
            if (blnShowMileage)
                ((OneCar_Activity) context).blnUpdateMileage = true;
        }

    }

    @Override
    public void updateWhenClickCar(String unicode) {
        if (mapmode == Data_Global.mapType.videomap)
            return;
        else {
            // Makes the clicked car the current one, and switches to follow mode with the matching
            // button image if it was off.
            Data_Global.setCurrent_Unicode(unicode);
            if (((OneCar_Activity) context).blnFollow_Car == false) {
                ((OneCar_Activity) context).btn_control_stare.setBackgroundResource(R.drawable.onecar_stare_no_small);
                ((OneCar_Activity) context).blnFollow_Car = true;
            }
        }
    }

    @Override
    protected void onCamerbMapChanged() {
        showContentMap();
    }

    @Override
    public void clear() {
        super.clear();

        if (forbiddenDraw != null)
            forbiddenDraw.clear();

        if (hisPathDraw != null)
            hisPathDraw.clear();
    }
}
