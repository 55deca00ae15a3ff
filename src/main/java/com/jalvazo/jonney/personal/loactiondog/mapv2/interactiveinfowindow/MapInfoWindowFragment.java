/*
 * Builds a frame with a full-size MapView and, above it, an initially invisible wrap-content
 * container whose child fragments are the info windows. It forwards its lifecycle to the MapView,
 * saves the map's state under KEY_MAP and hands its child fragment manager and container to its
 * InfoWindowManager.
 */
package com.jalvazo.jonney.personal.loactiondog.mapv2.interactiveinfowindow;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.jalvazo.jonney.personal.loactiondog.mapv2.interactiveinfowindow.customview.DisallowInterceptLayout;

/**
 * A MapView with a DisallowInterceptLayout over it, into which its InfoWindowManager puts the window's fragment.
 */
public class MapInfoWindowFragment extends Fragment {
    private static final String KEY_MAP = "MapInfoWindowFragment.map";

    private MapView mapView;
    private InfoWindowManager infoWindowManager;
    private OnMapReadyCallback pendingCallback;

    /**
     * Created on first use, so callers can get the manager before the fragment's view exists.
     */
    public InfoWindowManager infoWindowManager() {
        if (infoWindowManager == null)
            infoWindowManager = new InfoWindowManager();
        return infoWindowManager;
    }

    /**
     * Asked before the view exists, the request waits for the MapView.
     */
    public void getMapAsync(OnMapReadyCallback callback) {
        // Only one waiting callback is kept; a second request before the view exists replaces the
        // first.
        if (mapView != null)
            mapView.getMapAsync(callback);
        else
            pendingCallback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        mapView = new MapView(inflater.getContext());
        root.addView(mapView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        DisallowInterceptLayout container = new DisallowInterceptLayout(inflater.getContext());
        // A fresh id for each view, which the manager's replace uses to find the container.
        container.setId(View.generateViewId());
        container.setDisallowParentIntercept(true);
        container.setVisibility(View.INVISIBLE);
        root.addView(container, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The MapView gets only its own part of the saved state, not the fragment's other keys.
        mapView.onCreate(savedInstanceState == null ? null : savedInstanceState.getBundle(KEY_MAP));
        infoWindowManager().onParentViewCreated(getChildFragmentManager(), container);
        // A map request made before this view existed is served now.
        if (pendingCallback != null) {
            mapView.getMapAsync(pendingCallback);
            pendingCallback = null;
        }
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A window restored after re-creation points at a container id that no longer exists.
        Fragment old = getChildFragmentManager().findFragmentByTag(InfoWindowManager.TAG_INFO);
        if (old != null)
            getChildFragmentManager().beginTransaction().remove(old).commitNow();
    }

    /**
     * MapView has no lifecycle of its own, so each fragment lifecycle step is passed on to it.
     */
    @Override
    public void onStart() {
        super.onStart();
        mapView.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        mapView.onStop();
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        mapView.onDestroy();
        // With mapView null, later getMapAsync calls wait for the next view, and onLowMemory and
        // onSaveInstanceState skip the map.
        mapView = null;
        super.onDestroyView();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mapView != null)
            mapView.onLowMemory();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null) {
            Bundle mapState = new Bundle();
            mapView.onSaveInstanceState(mapState);
            outState.putBundle(KEY_MAP, mapState);
        }
    }
}
