/*
 * Builds a GoogleMap whose delegate is a Mockito mock that keeps just enough state for the screens
 * under test. That state is a camera position changed by camera calls, a list of drawn markers
 * that each remember their position and tag, and a fixed projection. mockDelegate also passes
 * mocks to CameraUpdateFactory.zza and BitmapDescriptorFactory.zza, so each call replaces them for
 * the whole process. Camera updates are wrapped UnaryOperators, which apply unwraps and runs on
 * the current camera. The marker list is reached through Supplier, added as an extra interface on
 * the mock; marker and tapMarker look markers up through find, newest first.
 */
package com.jalvazo.jonney.personal.loactiondog;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.RETURNS_MOCKS;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;
import static org.mockito.Mockito.withSettings;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.maps.zze;
import com.google.android.gms.internal.maps.zzt;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.internal.IProjectionDelegate;
import com.google.android.gms.maps.internal.zzar;
import com.google.android.gms.maps.internal.zzc;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.VisibleRegion;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import java.util.function.UnaryOperator;

import org.mockito.ArgumentCaptor;
import org.mockito.invocation.InvocationOnMock;

/**
 * The host's part of Google Maps, which Play services would give: a map whose delegate is a Mockito mock.
 * Camera updates move the camera at once (an animation's callback comes in a later main-loop turn),
 * markers keep their position and tag, the whole world is in view and every position shows at one point.
 */
final class MapHost {
    private MapHost() {
    }

    static GoogleMap mockMap() {
        // For screens whose drawing the test does not verify.
        return new GoogleMap(mockDelegate());
    }

    /** The delegate behind a map, for tests that verify what was drawn (e.g. addMarker's options). */
    static IGoogleMapDelegate mockDelegate() {
        try {
            // Each factory call is answered with a wrapped UnaryOperator that cameraUpdate builds
            // from the method's name and arguments.
            CameraUpdateFactory.zza(mock(ICameraUpdateFactoryDelegate.class, i -> ObjectWrapper.wrap(cameraUpdate(i))));
            // RETURNS_MOCKS makes descriptor calls return mocks instead of null.
            BitmapDescriptorFactory.zza(mock(zze.class, RETURNS_MOCKS));
            // A one-element array holds the current camera so the answers below can replace it; it
            // starts at (0, 0), zoom 2.
            CameraPosition[] camera = {new CameraPosition(new LatLng(0, 0), 2, 0, 0)};
            List<zzt> markers = new ArrayList<>();
            // The Supplier extra interface lets the same mock object hand out its marker list.
            IGoogleMapDelegate map = mock(IGoogleMapDelegate.class, withSettings().defaultAnswer(RETURNS_MOCKS).extraInterfaces(Supplier.class));
            when(((Supplier<?>) map).get()).thenAnswer(i -> markers);
            IProjectionDelegate projection = mock(IProjectionDelegate.class);
            LatLngBounds world = new LatLngBounds(new LatLng(-85, -180), new LatLng(85, 179.99));
            // The corners are passed as near-left (south-west), near-right (south lat, east lng),
            // far-left (north lat, west lng) and far-right (north-east), followed by the bounds.
            when(projection.getVisibleRegion()).thenReturn(new VisibleRegion(world.southwest,
                    new LatLng(world.southwest.latitude, world.northeast.longitude),
                    new LatLng(world.northeast.latitude, world.southwest.longitude), world.northeast, world));
            // Every position maps to the same screen point, with a new Point each call.
            when(projection.toScreenLocation(any())).thenAnswer(i -> ObjectWrapper.wrap(new Point(540, 960)));
            when(map.getProjection()).thenReturn(projection);
            when(map.getCameraPosition()).thenAnswer(i -> camera[0]);
            // Both moveCamera and animateCamera apply the update at once.
            doAnswer(i -> camera[0] = apply(i.getArgument(0), camera[0])).when(map).moveCamera(any());
            doAnswer(i -> camera[0] = apply(i.getArgument(0), camera[0])).when(map).animateCamera(any());
            // The update is applied at once, but the callback is posted to the main looper, so it
            // runs only when that looper is idled. A RemoteException fails the test.
            doAnswer(i -> {
                camera[0] = apply(i.getArgument(0), camera[0]);
                zzc callback = i.getArgument(1);
                if (callback != null)
                    new Handler(Looper.getMainLooper()).post(() -> {
                        try {
                            callback.onFinish();
                        } catch (RemoteException e) {
                            throw new AssertionError(e);
                        }
                    });
                return null;
            }).when(map).animateCameraWithCallback(any(), any());
            // Each addMarker call appends a new mock built from the options, so the list keeps
            // drawing order.
            when(map.addMarker(any())).thenAnswer(i -> {
                zzt marker = marker(i.getArgument(0));
                markers.add(marker);
                return marker;
            });
            return map;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The last marker drawn with this tag (a car's unicode), or null. */
    static Marker marker(IGoogleMapDelegate map, Object tag) {
        // Null when no marker has the tag; otherwise a new Marker around the found mock.
        zzt marker = find(map, tag);
        return marker == null ? null : new Marker(marker);
    }

    /** Taps the last marker drawn with this tag, through the map's marker click listener. */
    static void tapMarker(IGoogleMapDelegate map, Object tag) throws RemoteException {
        ArgumentCaptor<zzar> listener = ArgumentCaptor.forClass(zzar.class);
        // getValue gives the last listener the screen registered; if no marker has the tag, null
        // is passed to it.
        verify(map, atLeastOnce()).setOnMarkerClickListener(listener.capture());
        listener.getValue().zza(find(map, tag));
    }

    @SuppressWarnings("unchecked")
    private static zzt find(IGoogleMapDelegate map, Object tag) {
        List<zzt> markers = ((Supplier<List<zzt>>) map).get();
        // The search runs backwards so a car drawn again is found by its newest marker. Tags are
        // compared with equals, so Integer 0 and "0" differ.
        for (int i = markers.size() - 1; i >= 0; i--) {
            if (tag.equals(new Marker(markers.get(i)).getTag()))
                return markers.get(i);
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static CameraPosition apply(IObjectWrapper update, CameraPosition c) {
        // The unchecked cast holds only for wrappers made by cameraUpdate.
        return ((UnaryOperator<CameraPosition>) ObjectWrapper.unwrap(update)).apply(c);
    }

    private static UnaryOperator<CameraPosition> cameraUpdate(InvocationOnMock i) {
        Object[] a = i.getArguments();
        // Chosen by the mocked method's name. Bounds keep the zoom and move the target to their
        // centre. zoomBy adds its amount and ignores any focus, so zoom 2 zoomed by 1.5 becomes
        // 3.5. Unknown methods leave the camera unchanged.
        switch (i.getMethod().getName()) {
            case "newCameraPosition":
                return c -> (CameraPosition) a[0];
            case "newLatLng":
                return c -> new CameraPosition((LatLng) a[0], c.zoom, c.tilt, c.bearing);
            case "newLatLngZoom":
                return c -> new CameraPosition((LatLng) a[0], (Float) a[1], c.tilt, c.bearing);
            case "newLatLngBounds":
            case "newLatLngBoundsWithSize":
                return c -> new CameraPosition(((LatLngBounds) a[0]).getCenter(), c.zoom, c.tilt, c.bearing);
            case "zoomTo":
                return c -> new CameraPosition(c.target, (Float) a[0], c.tilt, c.bearing);
            case "zoomBy":
            case "zoomByWithFocus":
                return c -> new CameraPosition(c.target, c.zoom + (Float) a[0], c.tilt, c.bearing);
            case "zoomIn":
                return c -> new CameraPosition(c.target, c.zoom + 1, c.tilt, c.bearing);
            case "zoomOut":
                return c -> new CameraPosition(c.target, c.zoom - 1, c.tilt, c.bearing);
            default:
                return c -> c;
        }
    }

    private static zzt marker(MarkerOptions options) throws Exception {
        zzt marker = mock(zzt.class);
        // Position and tag sit in one-element arrays so the answers can change them; the tag
        // starts as a wrapped null.
        LatLng[] position = {options.getPosition()};
        IObjectWrapper[] tag = {ObjectWrapper.wrap(null)};
        doAnswer(i -> position[0] = i.getArgument(0)).when(marker).setPosition(any());
        when(marker.getPosition()).thenAnswer(i -> position[0]);
        // Whatever zze receives, zzk returns afterwards.
        doAnswer(i -> tag[0] = i.getArgument(0)).when(marker).zze(any());
        when(marker.zzk()).thenAnswer(i -> tag[0]);
        // zzj answers true only when given this same mock.
        when(marker.zzj(any(zzt.class))).thenAnswer(i -> i.getArgument(0) == marker);
        return marker;
    }
}
