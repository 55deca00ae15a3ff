/*
 * Replays a recorded trip on the map, with one point per history record kept in listMapRoute in
 * record order. The whole route is drawn in red, the part from the start up to the selected index
 * in blue, and a locus point marks that index. The info window, which stays hidden at start, shows
 * the selected record's time and speed when detail is requested. showContentMap and showMap do
 * nothing here, so the base class redraw after camera animations has no effect, and a user pan or
 * zoom calls ShowMap again at the current index with detail hidden.
 */
package com.jalvazo.jonney.personal.loactiondog.mapv2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.jalvazo.jonney.personal.loactiondog.HistoryLocus_Activity;
import com.jalvazo.jonney.personal.loactiondog.database.TrackCar_HistoryLocusA;
import com.jalvazo.jonney.personal.loactiondog.mapv2.draw.LocusPointDraw;
import com.jalvazo.jonney.personal.loactiondog.mapv2.draw.PathDraw;
import com.jalvazo.jonney.personal.loactiondog.tool.Car_Tool;
import com.jalvazo.jonney.personal.loactiondog.tool.Drawable_Tool;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class HistoryLocusMap extends GoogleMapMain {
    List<TrackCar_HistoryLocusA> listTrackCar_HistoryLocusA;

    PathDraw hisPathDraw;
    PathDraw lastPathDraw;
    LocusPointDraw locusPointDraw;

    List<LatLng> listMapRoute = new ArrayList();
    List<LatLng> lastListMapRoute = new ArrayList();

    int currentNum;

    HistoryLocusMap(Context context) {
        super(context);

        // The info window stays hidden until a point is chosen with detail.
        showCarInfoWhenInit = false;
    }

    @Override
    public void showContentMap() {

    }

    @Override
    public void initCar() {
        // The path and point drawers are created only after the base setup, so
        // setTrackCar_HistoryLocusA and ShowMap must come after initCar.
        super.initCar();

        hisPathDraw = new PathDraw(mMap);
        hisPathDraw.setColor(Color.RED);

        lastPathDraw = new PathDraw(mMap);
        lastPathDraw.setColor(Color.BLUE);

        locusPointDraw = new LocusPointDraw.LocusPointDrawBuilder().withContext(context).withMap(mMap).builder();

    }

    /**
     * num must be a valid index into listMapRoute; get(num) below throws otherwise.
     */
    public void ShowMap(int num, boolean isDisplayDetail) {
        currentNum = num;

        lastListMapRoute.clear();
        // Copies the points at indexes 0 to num; for example num 2 on a five-point route gives
        // three blue points.
        for (int i = 0; i < listMapRoute.size(); i++) {
            if (i <= num)
                lastListMapRoute.add(listMapRoute.get(i));
        }

        lastPathDraw.setListMapRoute(lastListMapRoute);

        hisPathDraw.draw();
        lastPathDraw.draw();

        locusPointDraw.setNum(num);
        locusPointDraw.setLatLng(listMapRoute.get(num));
        locusPointDraw.draw();

        // Without detail the car info window is hidden.
        if (isDisplayDetail)
            drawDetail(num);
        else
            carFragment.hideCarInfo();
    }

    private void drawDetail(int num) {
        // Indexes match listMapRoute, because setupListMapRoute adds exactly one point for each
        // record in the same order.
        TrackCar_HistoryLocusA trackCar_HistoryLocusA = listTrackCar_HistoryLocusA.get(num);
        String detial = trackCar_HistoryLocusA.getDateT() + " 速" + trackCar_HistoryLocusA.getSpeed();

        Drawable drawable = Drawable_Tool.GetExplanPic(context);

        carFragment.setCarDetail(detial);
        carFragment.setCarDetailColor("Default");
        carFragment.setBgCarDetailDrawble(drawable);
        // Anchors the info window at the selected point before centering the camera on it.
        carWindow.setPosition(listMapRoute.get(num));

        carFragment.showCarInfo();
        infoWindowManager.centerInfoWindow();
    }

    @Override
    public void updateWhenClickCar(String unicode) {
        // Marker tags here are point indexes; a non-numeric tag throws NumberFormatException, and
        // the context must be a HistoryLocus_Activity.
        int num = Integer.parseInt(unicode);
        ((HistoryLocus_Activity) context).ShowDetail(num);
    }

    @Override
    protected void onCamerbMapChanged() {
        // Guards the listMapRoute.get call in ShowMap when no track is loaded yet.
        if (listMapRoute.isEmpty())
            return;
        ShowMap(currentNum, false);
    }

    public void setTrackCar_HistoryLocusA(List<TrackCar_HistoryLocusA> listTrackCar_HistoryLocusA) {
        this.listTrackCar_HistoryLocusA = listTrackCar_HistoryLocusA;
        setupListMapRoute(listTrackCar_HistoryLocusA);
        locusPointDraw.setListTrackCar_HistoryLocusA(this.listTrackCar_HistoryLocusA);
    }

    @Override
    public boolean isShowMileage() {
        return false;
    }

    @Override
    public void showMap(String unicode) {

    }

    @Override
    public void setShowMileage(boolean blnShowMileage) {

    }

    private void setupListMapRoute(List<TrackCar_HistoryLocusA> listTrackCar_HistoryLocusA) {
        listMapRoute.clear();
        // A null list leaves the route empty and still hands that empty list to the red path.
        if (listTrackCar_HistoryLocusA != null) {
            for (TrackCar_HistoryLocusA trackCar_HistoryLocusA : listTrackCar_HistoryLocusA) {
                listMapRoute.add(Car_Tool.getLatLng(trackCar_HistoryLocusA.getGPS()));
            }
        }

        hisPathDraw.setListMapRoute(listMapRoute);
    }

    public List<LatLng> getListMapRoute() {
        return listMapRoute;
    }

    /**
     * Also empties both route lists, so ShowMap cannot be called until a new track is set.
     */
    @Override
    public void clear() {
        super.clear();

        if (hisPathDraw != null)
            hisPathDraw.clear();

        if (lastPathDraw != null)
            lastPathDraw.clear();

        if (locusPointDraw != null)
            locusPointDraw.clear();

        lastListMapRoute.clear();
        listMapRoute.clear();
    }

    private void setReset() {

    }

    @Override
    public void showTireWebView() {

    }
}
