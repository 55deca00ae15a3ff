/*
 * Drives the live map screen after a demo login, with the map's delegate a Mockito mock from
 * MapHost so markers, polylines and projection calls can be verified. Setup starts a fresh
 * backend, clears the current car and saves showAllCar true in the default preferences. Teardown
 * closes screens and clears two Data_Global flags that tests change. Expected positions and
 * statuses come from the backend's "cars" and "status" rows through TestSupport.rows. Tests edit
 * those rows in place to make a car move between refreshes. Results between screens are handed
 * back by hand with receiveResult.
 */
package com.jalvazo.jonney.personal.loactiondog;

import static com.jalvazo.jonney.personal.loactiondog.TestSupport.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.atLeast;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.verify;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.gson.JsonObject;
import com.jalvazo.jonney.personal.loactiondog.global.Data_Global;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.ArgumentCaptor;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.BackendServer;

/** The live map, calling the driver from its info window, the menu's log-out and leaving the map. */
@RunWith(RobolectricTestRunner.class)
public class LiveMapTest {
    private BackendServer server;
    /**
     * A new mock per test, given to the map through open, so verify sees only what this test's
     * screen drew.
     */
    private IGoogleMapDelegate host;

    @Before
    public void start() throws Exception {
        server = TestSupport.backend();
        host = MapHost.mockDelegate();
        Data_Global.setCurrent_Unicode(""); // no car selected yet, as in a fresh start
        // The display option "show every car", as the map settings screen saves it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("showAllCar", true).commit();
    }

    @After
    public void stop() {
        TestSupport.closeScreens();
        // Tests turn these flags on, so they are cleared for the next test.
        Data_Global.setShowAllCar(false);
        Data_Global.setShow_login(false);
    }

    @Test
    public void mapShowsEveryCarTheSelectedCarsStatusAndMovesCarsOnRefresh() throws Exception {
        OneCar_Activity map = open(TestSupport.pressLogin("demo", "demo", "demo123"));
        // The unicode of every car whose Cust_ID is 1001.
        Set<String> cars = rows("cars").filter(c -> c.get("Cust_ID").getAsString().equals("1001"))
                .map(c -> c.get("Car_Unicode").getAsString()).collect(Collectors.toSet());
        // Waits until each of those cars has a marker tagged with its unicode.
        TestSupport.waitUntil(() -> cars.stream().allMatch(u -> MapHost.marker(host, u) != null));
        ArgumentCaptor<MarkerOptions> drawn = ArgumentCaptor.forClass(MarkerOptions.class);
        verify(host, atLeast(cars.size())).addMarker(drawn.capture());
        // Car markers are told apart from other markers by anchorV 0.5. Their positions, as a set,
        // must equal the backend's status positions; as sets, duplicate positions count once.
        assertEquals(cars.stream().map(this::position).collect(Collectors.toSet()), drawn.getAllValues().stream()
                .filter(o -> o.getAnchorV() == 0.5f).map(MarkerOptions::getPosition).collect(Collectors.toSet()));

        // With no car chosen, 30001 becomes the current one.
        assertEquals("30001", Data_Global.getCurrent_Unicode());
        String label = text(map, R.id.car_detail);
        assertTrue(label, label.contains("ABC-1001,Chen Wei") && label.contains("4.5°C"));
        // The current car's position is projected to the screen at least once.
        verify(host.getProjection(), atLeastOnce()).toScreenLocation(position("30001"));
        assertEquals(map.getString(R.string.normal), text(map, R.id.tv_status));
        assertEquals(status("30001").get("Address").getAsString(), text(map, R.id.tv_address));

        // The status row is changed in place, so the next refresh sees the new position.
        status("30002").addProperty("Log_GISX", "121.6000");
        status("30002").addProperty("Log_GISY", "25.1000");
        map.Current_Time = 0; // the countdown to the next refresh runs out
        // Here the status holds plain degrees: X 121.6 and Y 25.1 give LatLng(25.1, 121.6), with
        // no scaling.
        TestSupport.waitUntil(() -> new LatLng(25.1, 121.6).equals(MapHost.marker(host, "30002").getPosition()));
        assertFalse(map.isFinishing()); // the screen's error path (back to the login) was not taken
    }

    @Test
    public void callButtonOfTheTappedCarCallsItsDriverOnceCallingIsAllowed() throws Exception {
        OneCar_Activity map = open(TestSupport.pressLogin("demo", "demo", "demo123"));
        TestSupport.waitUntil(() -> MapHost.marker(host, "30002") != null);
        MapHost.tapMarker(host, "30002");
        View panel = map.findViewById(R.id.onecar_mileage_item);
        TestSupport.waitUntil(() -> panel.getVisibility() == View.VISIBLE);
        assertTrue(text(map, R.id.car_detail).contains("ABC-1002"));
        assertEquals("0912000102", ((TextView) panel.findViewById(R.id.tv_onecar_call)).getText().toString());
        // Drains activities started earlier, so the later checks see only what the call button
        // starts.
        while (shadowOf(map).getNextStartedActivity() != null) {
        }

        TestSupport.press(panel.findViewById(R.id.btn_onecar_call));
        // Without CALL_PHONE, the press shows openPermissionPhone and starts nothing.
        assertEquals(map.getString(R.string.openPermissionPhone), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(map).getNextStartedActivity());

        // The permission is granted through the shadow application, and the same press is
        // repeated.
        shadowOf(map.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        TestSupport.press(panel.findViewById(R.id.btn_onecar_call));
        Intent call = shadowOf(map).getNextStartedActivity();
        // The call goes straight to the number shown in the panel, as a tel: URI.
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0912000102", call.getDataString());
    }

    @Test
    public void tappedCarOnAForbiddenLineShowsTheLineAndItsPanel() throws Exception {
        OneCar_Activity map = open(TestSupport.pressLogin("demo", "demo", "demo123"));
        TestSupport.waitUntil(() -> MapHost.marker(host, "30005") != null);
        MapHost.tapMarker(host, "30005");
        View panel = map.findViewById(R.id.onecar_fmileage_item);
        TestSupport.waitUntil(() -> panel.getVisibility() == View.VISIBLE);
        assertEquals("Roosevelt Rd", ((TextView) panel.findViewById(R.id.forLineName)).getText().toString());
        ArgumentCaptor<PolylineOptions> line = ArgumentCaptor.forClass(PolylineOptions.class);
        // verify without a count means exactly one polyline was added, the forbidden line.
        verify(host).addPolyline(line.capture());
        List<LatLng> points = line.getValue().getPoints();
        assertEquals(3, points.size());
        // Only the first point's latitude and the last point's longitude are checked, within 1e-5.
        assertEquals(25.0262, points.get(0).latitude, 1e-5);
        assertEquals(121.538, points.get(2).longitude, 1e-5);
    }

    @Test
    public void menuLogOutReturnsToTheLoginForm() {
        Login_Activity login = TestSupport.pressLogin("demo", "demo", "demo123");
        OneCar_Activity map = open(login);
        TestSupport.press(map.findViewById(R.id.btn_menu));
        Menu_Activity menu = TestSupport.next(map, Menu_Activity.class);
        TestSupport.press(menu.findViewById(R.id.btn_logout));
        assertTrue(menu.isFinishing());
        // The menu's result is passed to the map, which must finish on log-out.
        shadowOf(map).receiveResult(menu.getIntent(), shadowOf(menu).getResultCode(), shadowOf(menu).getResultIntent());
        assertTrue(map.isFinishing());
        // Not RESULT_OK, which would make the login screen log in again.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(map).getResultCode());
        shadowOf(login).receiveResult(map.getIntent(), shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        // The login form is shown again, not a fresh login.
        assertEquals(View.VISIBLE, login.findViewById(R.id.ll_login).getVisibility());
    }

    @Test
    public void backOnTheMapAsksBeforeLeaving() {
        OneCar_Activity map = open(TestSupport.pressLogin("demo", "demo", "demo123"));
        // Cleared so that the final check shows that leaving set it.
        Data_Global.setShow_login(false);
        for (int button : new int[] {DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
            // Both the press and the release are sent, as a real back key would send them.
            map.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            map.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            assertFalse(map.isFinishing()); // the key's release leaves the choice to the dialog
            AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(map.getString(R.string.leaveOneCar), shadowOf(ask).getMessage());
            // The negative button comes first and must keep the map; the positive one must then
            // finish it. The idle runs work the click posted.
            ask.getButton(button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(button == DialogInterface.BUTTON_POSITIVE, map.isFinishing());
        }
        // Leaving through the dialog sets Show_login.
        assertTrue(Data_Global.getShow_login());
    }

    private OneCar_Activity open(Login_Activity login) {
        return TestSupport.openMap(login, host);
    }

    private JsonObject status(String car) {
        // The first status row for that car; get() throws when there is none.
        return rows("status").filter(s -> s.get("Car_Unicode").getAsString().equals(car)).findFirst().get();
    }

    private LatLng position(String car) {
        JsonObject s = status(car);
        // Status rows store degrees as strings; Log_GISY is parsed as latitude.
        return new LatLng(Double.parseDouble(s.get("Log_GISY").getAsString()), Double.parseDouble(s.get("Log_GISX").getAsString()));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
