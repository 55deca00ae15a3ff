/*
 * Gives map screens a shared start-up: onCreate builds the subclass's GoogleMapMain,
 * onCreateMapAsync puts a MapInfoWindowFragment in the subclass's container and asks it for the
 * map, and onMapReady wires the fragment's InfoWindowManager to the map before handing both to
 * mapManager.
 */
package com.jalvazo.jonney.personal.loactiondog;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.jalvazo.jonney.personal.loactiondog.mapv2.GoogleMapMain;
import com.jalvazo.jonney.personal.loactiondog.mapv2.interactiveinfowindow.InfoWindowManager;
import com.jalvazo.jonney.personal.loactiondog.mapv2.interactiveinfowindow.MapInfoWindowFragment;

/**
 * Base of the map screens: shows the map in getGoogleMapID()'s container and hands it to mapManager.
 */
public abstract class TrackerMapActivity extends TrackerActivity implements OnMapReadyCallback {
    protected GoogleMapMain mapManager;
    protected MapInfoWindowFragment mapInfoWindowFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses use mapManager in their setLayout, before onCreateMapAsync.
        mapManager = createMapManager();
    }

    protected abstract GoogleMapMain createMapManager();

    protected abstract int getGoogleMapID();

    protected boolean isRouteDisplayed() {
        return false;
    }

    protected void onCreateMapAsync() {
        FragmentManager fm = getSupportFragmentManager();
        // After re-creation the fragment manager has already restored the fragment in that
        // container, so it is reused instead of adding a second map.
        mapInfoWindowFragment = (MapInfoWindowFragment) fm.findFragmentById(getGoogleMapID());
        if (mapInfoWindowFragment == null) {
            mapInfoWindowFragment = new MapInfoWindowFragment();
            fm.beginTransaction().add(getGoogleMapID(), mapInfoWindowFragment).commit();
        }
        // The add is committed asynchronously, so the fragment may have no view yet;
        // MapInfoWindowFragment holds the callback until its MapView exists.
        mapInfoWindowFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap map) {
        InfoWindowManager manager = mapInfoWindowFragment.infoWindowManager();
        // This makes the manager the map's camera and click listener.
        manager.onMapReady(map);
        // The manager must be set before the initCar that setMap posts runs.
        mapManager.setInfoWindowManager(manager);
        mapManager.setMap(map);
    }
}
