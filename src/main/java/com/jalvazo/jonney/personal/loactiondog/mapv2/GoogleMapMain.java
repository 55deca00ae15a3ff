/*
 * Base controller for one Google Map that shows a car with an info window above it and keeps the
 * camera and redraws in step. setInfoWindowManager must be called before setMap, because setMap
 * posts initCar and initCar shows the car window through that manager. initCar builds the car
 * fragment, the info window and the car and target drawers, and subclasses add their own drawers
 * after it. Programmatic camera moves go through setMoveCenter and setMoveCenterAndZoom, which use
 * isMoveLatlangDone and isMaptouched so they don't fight a running animation or a user gesture.
 * Each finished or cancelled animation calls showContentMap once.
 */
package com.jalvazo.jonney.personal.loactiondog.mapv2;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;

import com.jalvazo.jonney.personal.loactiondog.database.CarStatus;
import com.jalvazo.jonney.personal.loactiondog.database.OneCarStatistics_OneCarA;
import com.jalvazo.jonney.personal.loactiondog.database.OneCarStatistics_OneCarA_servlet;
import com.jalvazo.jonney.personal.loactiondog.database.OneCar_OneCarA;
import com.jalvazo.jonney.personal.loactiondog.global.Data_Global;
import com.jalvazo.jonney.personal.loactiondog.mapv2.draw.CarDraw;
import com.jalvazo.jonney.personal.loactiondog.mapv2.draw.TargetDraw;
import com.jalvazo.jonney.personal.loactiondog.mapv2.interactiveinfowindow.InfoWindow;
import com.jalvazo.jonney.personal.loactiondog.mapv2.interactiveinfowindow.InfoWindowManager;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;

import java.util.List;

public abstract class GoogleMapMain implements GoogleMap.OnMarkerClickListener,
        GoogleMap.OnCameraIdleListener, GoogleMap.OnCameraMoveStartedListener, CarFragmentListener {
    private static final String TAG = GoogleMapMain.class.getSimpleName();

    /**
     * Zoom applied with CAR_DEFAULT when the map is first attached.
     */
    public static final float ZOOM_DEFAULT = 15.0f;
    /**
     * onCameraIdle animates the camera back to this zoom whenever it ends up above it.
     */
    public static final float ZOOM_MAX = 18.5f;
    public static final LatLng CAR_DEFAULT = new LatLng(24.101392, 120.624437);
    /**
     * Static, so every map manager instance reads and writes the same mode; subclasses check it to
     * ignore clicks in videomap mode.
     */
    public static Data_Global.mapType mapmode = Data_Global.mapType.general;

    protected GoogleMap mMap;

    protected List<CarStatus> listCarStatus;
    protected OneCar_OneCarA oneCarOneCarA;
    protected List<OneCarStatistics_OneCarA> listOneCarStatisticsOneCarA;
    protected OneCarStatistics_OneCarA_servlet listOneCarStatisticsOneCarAServlet;

    protected CarFragment carFragment;
    protected InfoWindowManager infoWindowManager;

    protected InfoWindow carWindow;
    protected InfoWindow.MarkerSpecification markerSpec;
    protected String carUnicode;
    protected Context context;
    CarDraw carDraw;
    TargetDraw targetDraw;

    /**
     * Passed to the car fragment to choose which mileage layout to measure and show.
     */
    boolean fmileage = false;
    /**
     * initCar opens the car info window on its first pre-draw only while this is true; subclasses
     * may turn it off in their constructor.
     */
    boolean showCarInfoWhenInit = true;

    /*-----try to decide map moving when user touched map---*/
    boolean isMaptouched = false;
    /**
     * Last zoom seen when the camera came to rest, or 0 before the first idle event.
     */
    float currentZoom = 0;

    /*-----try to fix mapcam moving----*/
    boolean isMoveLatlangDone = true;
    /**
     * Makes changeCameraDone redraw only once for each animation started by setMoveCenter or
     * setMoveCenterAndZoom.
     */
    boolean reShowMapWhenAnimateMapDone = true;
    /*--------------------------------*/

    public GoogleMapMain(Context context) {
        this.context = context;
    }

    /*------------------取得目前 CAR info--------------------*/
    public abstract void showContentMap();

    public abstract void updateWhenClickCar(String unicode);

    /**
     * Stores the car id for showContentMap to use, then redraws.
     */
    public void showMap(String unicode) {
        System.out.println("---------showMap----------- " + unicode);
        this.carUnicode = unicode;
        showContentMap();
    }

    /*------------------------------------------------------*/

    public void setInfoWindowManager(InfoWindowManager infoWindowManager) {
        this.infoWindowManager = infoWindowManager;
        // Tap and fling on the map must not close the car window; only onHideWhenClickExit hides
        // parts of it.
        this.infoWindowManager.setHideOnFling(false);
        this.infoWindowManager.setHideWhenClickMap(false);
        // Camera events are registered through the info window manager with this object as the
        // listener, so onCameraIdle and onCameraMoveStarted run here.
        this.infoWindowManager.setOnCameraIdleListener(this);
        this.infoWindowManager.setOnCameraMoveStartedListener(this);
    }

    public void setMap(GoogleMap map) {
        mMap = map;
        mMap.setOnMarkerClickListener(this);
        // Jumps to the default position without animation before any car data is drawn.
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(CAR_DEFAULT, ZOOM_DEFAULT));
        UiSettings settings = mMap.getUiSettings();
        settings.setMyLocationButtonEnabled(false);
        settings.setMapToolbarEnabled(false);
        settings.setCompassEnabled(false);
        settings.setMapToolbarEnabled(false);
        // The no-argument Handler uses the calling thread's Looper, so initCar runs on that thread
        // once the current message has been handled, not inside setMap.
        final Handler handler = new Handler();

        handler.post(new Runnable() {
            @Override
            public void run() {
                initCar();
            }
        });
    }

    public void initCar() {
        System.out.println(" -------initCar------- ");
        // Clears any earlier drawers and resets the camera flags, so initCar can run again on the
        // same map.
        clear();

        carFragment = new CarFragment();
        carFragment.setListener(this);

        markerSpec = new InfoWindow.MarkerSpecification(0, 0);
        carWindow = new InfoWindow(CAR_DEFAULT, markerSpec, carFragment);

        // Throws if setInfoWindowManager has not been called yet.
        infoWindowManager.show(carWindow);

        carDraw = new CarDraw.CarBuilder()
                .withContext(context)
                .withMap(mMap)
                .withFragment(carFragment)
                .withInfoWindow(carWindow)
                .withInfoWindowManager(infoWindowManager)
                .withCarStatusList(listCarStatus)
                .build();

        carDraw.setCheckScreenSize(true);

        targetDraw = new TargetDraw.TargetBuilder().withMap(mMap).withContext(context).build();

        // Layout heights are only known once the fragment has been measured, so the window offset
        // is set just before its first draw.
        carFragment.getParentView().getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {

                // Raises the window above the marker by half the marker size, the full mileage
                // layout height and half the car info height; for example 60, 100 and 40 give -30
                // - 100 - 20 = -150.
                markerSpec.setOffsetY(-carDraw.getCarMarkerSize() / 2
                        - carFragment.getOnecarMileageLayout(fmileage).getHeight()
                        - carFragment.getCarInfoLayout().getHeight() / 2);

                if (showCarInfoWhenInit)
                    carFragment.showCarInfo();

                // Removing the listener makes this run only once; returning true lets the draw go
                // ahead.
                carFragment.getParentView().getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Only tagged markers react, and the tag is used as the car id; returning true at the end
        // stops the map's default marker click handling for every marker.
        if (marker.getTag() != null) {

            if (!isShowMileage())
                setShowMileage(true);

            updateWhenClickCar(String.valueOf(marker.getTag()));
        }
        return true;
    }

    /**
     * decide if map changed when user touched
     */

    @Override
    public void onCameraIdle() {
        // Animated clamp back to ZOOM_MAX. That animation ends in another idle event, which then
        // finds the zoom in range.
        if (mMap.getCameraPosition().zoom > ZOOM_MAX) {
            setZoom(GoogleMapMain.ZOOM_MAX, true);
        }

        currentZoom = mMap.getCameraPosition().zoom;

        // Only moves the user started by gesture trigger onCamerbMapChanged, and the flag is
        // cleared so one gesture causes one redraw.
        if (isMaptouched) {
            onCamerbMapChanged();
            isMaptouched = false;
        }
    }

    @Override
    public void onCameraMoveStarted(int i) {
        // Animations and moves made by the code itself don't set the flag, so they never trigger
        // onCamerbMapChanged.
        if (i == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) {
            isMaptouched = true;
        }
    }

    protected abstract void onCamerbMapChanged();

    public void setMoveCenter(double lat, double lon) {
        setMoveCenter(new LatLng(lat, lon));
    }

    /**
     * Dropped while an earlier animation is still running, or after a gesture until the next idle
     * event clears isMaptouched.
     */
    public void setMoveCenter(LatLng latLng) {
        if (!isMoveLatlangDone)
            return;

        /*-----try to decide map moving when user touched map---*/
        if (isMaptouched)
            return;
        /*------------------------------------------------------*/

        isMoveLatlangDone = false;
        reShowMapWhenAnimateMapDone = true;
        changeCamera(CameraUpdateFactory.newLatLng(latLng), new GoogleMap.CancelableCallback() {
            @Override
            public void onFinish() {
                changeCameraDone(0);
            }

            @Override
            public void onCancel() {
                changeCameraDone(1);
            }
        }, true);
    }

    /**
     * When move is true both guards are skipped and the flags are taken anyway; the camera is
     * animated in either case.
     */
    public void setMoveCenterAndZoom(LatLng latLng, float zoom, boolean move) {
        if (!move) {
            if (!isMoveLatlangDone)
                return;

            if (isMaptouched)
                return;
        }
        isMoveLatlangDone = false;
        reShowMapWhenAnimateMapDone = true;

        changeCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom), new GoogleMap.CancelableCallback() {
            @Override
            public void onFinish() {
                changeCameraDone(0);
            }

            @Override
            public void onCancel() {
                //this was cancel, re-draw data
                changeCameraDone(1);
            }
        }, true);
    }

    /**
     * Runs on both finish and cancel, so isMoveLatlangDone cannot stay false after an interrupted
     * animation.
     */
    private void changeCameraDone(int i) {
        isMoveLatlangDone = true;
        if (reShowMapWhenAnimateMapDone)
            showContentMap();

        reShowMapWhenAnimateMapDone = false;
    }

    /**
     * Needs initCar to have run first, since carDraw is created there.
     */
    public void setListCarStatus(List<CarStatus> listCarStatus) {
        this.listCarStatus = listCarStatus;
        carDraw.setListCarStatus(listCarStatus);
    }

    public void setFmileage(boolean fmileage) {
        this.fmileage = fmileage;
    }

    public abstract boolean isShowMileage();

    public abstract void setShowMileage(boolean blnShowMileage);

    public void setOneCarOneCarA(OneCar_OneCarA oneCarOneCarA) {
        this.oneCarOneCarA = oneCarOneCarA;
    }

    public void setListOneCarStatisticsOneCarA(List<OneCarStatistics_OneCarA> OneCarStatisticsOneCarA) {
        this.listOneCarStatisticsOneCarA = OneCarStatisticsOneCarA;
    }

    public void setListOneCarStatisticsOneCarAServlet(OneCarStatistics_OneCarA_servlet listOneCarStatisticsOneCarAServlet) {
        this.listOneCarStatisticsOneCarAServlet = listOneCarStatisticsOneCarAServlet;
    }

    public void setMileageView(View mileageContentView) {

    }

    /**
     * Only acts while mileage is shown; it turns the flag off and hides the mileage and tire
     * layouts.
     */
    @Override
    public void onHideWhenClickExit() {
        if (isShowMileage()) {
            setShowMileage(false);
            carFragment.hideOnecarMileageLayout();
            carFragment.hideTireBlockLayout();
        }
    }

    /**
     * Null checks are needed because initCar calls this before the drawers exist.
     */
    public void clear() {
        isMoveLatlangDone = true;
        reShowMapWhenAnimateMapDone = true;

        if (carDraw != null)
            carDraw.clear();

        if (targetDraw != null)
            targetDraw.clear();
    }

    public void setSatellite(boolean blnSatellite) {
        if (blnSatellite) {
            // Hybrid shows satellite imagery with road and place labels.
            mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
        } else {
            mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        }
    }

    public void setTraffic(boolean blnTraffic) {
        if (mMap != null)
            mMap.setTrafficEnabled(blnTraffic);
    }

    public GoogleMap getMap() {
        return mMap;
    }

    public float getCurrentZoom() {
        return currentZoom;
    }

    /*-----map settings---*/
    public void setZoom(float zoom, boolean move) {
        changeCamera(CameraUpdateFactory.zoomTo(zoom), move);
    }

    /**
     * Changes zoom by an amount rather than to a level, and without animation; for example 15 with
     * 2 gives 17.
     */
    public void setZoom(float zoom) {
        changeCamera(CameraUpdateFactory.zoomBy(zoom), false);
    }

    public void setZoom(float amount, GoogleMap.CancelableCallback c, boolean move) {
        changeCamera(CameraUpdateFactory.zoomTo(amount), c, move);
    }

    public void changeCamera(CameraUpdate update, boolean move) {
        changeCamera(update, null, move);
    }

    /**
     * The callback is used only when animating; moveCamera jumps straight away and c is ignored.
     */
    public void changeCamera(CameraUpdate update, GoogleMap.CancelableCallback c, boolean move) {
        if (move)
            mMap.animateCamera(update, c);
        else
            mMap.moveCamera(update);
    }

    public float getZoomLevel() {
        return mMap.getCameraPosition().zoom;
    }

    /**
     * LatLngBounds.Builder.build throws if no marker was passed; padding is in pixels around the
     * bounds.
     */
    public void zoomToFitMarkers(Marker... markers) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();

        for (Marker marker : markers) {
            builder.include(marker.getPosition());
        }

        int padding = 5;      // padding around the markers

        LatLngBounds bounds = builder.build();
        CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, padding);

        mMap.animateCamera(cu);
    }

    public void zoomToFitLatLongs(List<LatLng> latLongs) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();

        for (LatLng latLong : latLongs) {
            builder.include(latLong);
        }

        // Larger margin than zoomToFitMarkers, so route ends stay clear of the screen edges.
        int padding = 200; // padding around the markers

        LatLngBounds bounds = builder.build();
        CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, padding);

        mMap.animateCamera(cu);
    }
    /*-------------------*/

    public void setMapType(Data_Global.mapType type) {
        mapmode = type;
    }

    public Data_Global.mapType getMapType() {
        return mapmode;
    }
}
