/*
 * Holds at most one current InfoWindow and places its fragment's container over the window's map
 * position. MapInfoWindowFragment supplies the fragment manager and container through
 * onParentViewCreated, which must run before show, and onMapReady makes this object the map's
 * listener. Every camera move, camera idle and container resize re-centres the window; a gesture
 * fling or a map click can hide it when enabled.
 */
package com.jalvazo.jonney.personal.loactiondog.mapv2.interactiveinfowindow;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

/**
 * Shows one InfoWindow's fragment over the map and keeps it over its position while the camera moves.
 */
public class InfoWindowManager implements GoogleMap.OnCameraIdleListener,
        GoogleMap.OnCameraMoveStartedListener, GoogleMap.OnCameraMoveListener, GoogleMap.OnMapClickListener {
    /**
     * MapInfoWindowFragment uses this tag to find and remove a window fragment left over from
     * re-creation.
     */
    static final String TAG_INFO = "InfoWindow";

    private FragmentManager fragmentManager;
    private ViewGroup container;
    private GoogleMap map;
    private InfoWindow currentWindow;
    private boolean hideOnFling;
    private boolean hideWhenClickMap;
    private GoogleMap.OnCameraIdleListener onCameraIdleListener;
    private GoogleMap.OnCameraMoveStartedListener onCameraMoveStartedListener;

    /**
     * Called by the map fragment once its view exists; a container resize re-centres the window.
     */
    void onParentViewCreated(FragmentManager fragmentManager, ViewGroup container) {
        this.fragmentManager = fragmentManager;
        this.container = container;
        container.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                // Only a size change re-centres, because placing uses half the width and height;
                // for example the first layout after show, from 0 to the real size, moves the
                // window to its proper spot.
                if (r - l != or - ol || b - t != ob - ot)
                    centerInfoWindow();
            }
        });
    }

    /**
     * The map holds one listener of each kind, so other code must use setOnCameraIdleListener and
     * setOnCameraMoveStartedListener here instead of setting its own on the map, which would
     * replace these.
     */
    public void onMapReady(GoogleMap map) {
        this.map = map;
        map.setOnCameraIdleListener(this);
        map.setOnCameraMoveStartedListener(this);
        map.setOnCameraMoveListener(this);
        map.setOnMapClickListener(this);
    }

    /**
     * Replaces the shown window. The fragment is added at once, so its view exists on return.
     */
    public void show(InfoWindow window) {
        currentWindow = window;
        fragmentManager.beginTransaction()
                .replace(container.getId(), window.getWindowFragment(), TAG_INFO)
                .commitNow();
        container.setVisibility(View.VISIBLE);
        centerInfoWindow();
    }

    /**
     * Hiding keeps the fragment and currentWindow, so camera moves still reposition it; only the
     * next show makes it visible again.
     */
    private void hide() {
        container.setVisibility(View.INVISIBLE);
    }

    /**
     * Places the container's centre at the window position's screen point plus its offset.
     */
    public void centerInfoWindow() {
        if (currentWindow == null || map == null || container == null)
            return;
        Point p = map.getProjection().toScreenLocation(currentWindow.getPosition());
        InfoWindow.MarkerSpecification spec = currentWindow.getMarkerSpec();
        // Example: screen point (500, 800), offset (0, -60) and a 200 by 100 container give X =
        // 500 + 0 - 100 = 400 and Y = 800 - 60 - 50 = 690.
        container.setX(p.x + spec.getOffsetX() - container.getWidth() / 2f);
        container.setY(p.y + spec.getOffsetY() - container.getHeight() / 2f);
    }

    /**
     * Runs the given work on the main thread.
     */
    public void updateViewRunnable(Runnable runnable) {
        // Posted, so the work runs later even when this is called on the main thread.
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public void setHideOnFling(boolean hideOnFling) {
        this.hideOnFling = hideOnFling;
    }

    public void setHideWhenClickMap(boolean hideWhenClickMap) {
        this.hideWhenClickMap = hideWhenClickMap;
    }

    public void setOnCameraIdleListener(GoogleMap.OnCameraIdleListener listener) {
        this.onCameraIdleListener = listener;
    }

    public void setOnCameraMoveStartedListener(GoogleMap.OnCameraMoveStartedListener listener) {
        this.onCameraMoveStartedListener = listener;
    }

    @Override
    public void onCameraIdle() {
        centerInfoWindow();
        if (onCameraIdleListener != null)
            onCameraIdleListener.onCameraIdle();
    }

    @Override
    public void onCameraMoveStarted(int reason) {
        // Only user gestures hide the window; camera moves started by code or animation leave it
        // shown.
        if (hideOnFling && reason == REASON_GESTURE && currentWindow != null)
            hide();
        if (onCameraMoveStartedListener != null)
            onCameraMoveStartedListener.onCameraMoveStarted(reason);
    }

    @Override
    public void onCameraMove() {
        centerInfoWindow();
    }

    @Override
    public void onMapClick(LatLng latLng) {
        if (hideWhenClickMap && currentWindow != null)
            hide();
    }
}
