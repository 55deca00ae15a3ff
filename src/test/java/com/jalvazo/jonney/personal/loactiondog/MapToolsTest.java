/*
 * Robolectric tests drive the map screen, opened through the demo login against the stub backend
 * with a mocked map delegate, and check the places layer and its search, Street View, directions
 * to the car, the tire page and the test-mode log. open() records each map in maps so that
 * markerView can reach the first map's drawing helper. What the screen drew is read back from
 * Mockito's record of calls on the delegate, and background work is awaited with
 * TestSupport.waitUntil. stop() closes the screens and puts back the static state the tests
 * change: the icon factory field, the show-places flag, the place list and the log's test mode.
 */
package com.jalvazo.jonney.personal.loactiondog;

import static com.jalvazo.jonney.personal.loactiondog.TestSupport.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.RETURNS_MOCKS;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockingDetails;
import static org.mockito.Mockito.when;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.maps.zze;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.JsonObject;
import com.jalvazo.jonney.personal.loactiondog.global.Data_Global;
import com.jalvazo.jonney.personal.loactiondog.tool.Log_Tool;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubs.backend.BackendServer;

/**
 * Tools of the map screen: the account's places and their search, Street View, navigating to the
 * car, the tire page and the hidden log.
 */
@RunWith(RobolectricTestRunner.class)
public class MapToolsTest {
    private BackendServer server;
    /**
     * Mocked map delegate shared by every map opened in a test; its recorded calls are how drawn()
     * and MapHost.marker see what the screen put on the map.
     */
    private IGoogleMapDelegate host;
    /**
     * The static icon factory as found before the test, kept so stop() can put it back after a
     * test replaces it.
     */
    private zze factory;
    /**
     * Maps opened in this test, in order; markerView reads only the first.
     */
    private final List<OneCar_Activity> maps = new ArrayList<>();

    @Before
    public void start() throws Exception {
        server = TestSupport.backend();
        host = MapHost.mockDelegate();
        factory = ReflectionHelpers.getStaticField(BitmapDescriptorFactory.class, "zzcm");
        // Clears the current car so that a later wait for "30001" sees this test's map choosing
        // it, not a value left by an earlier test.
        Data_Global.setCurrent_Unicode("");
    }

    @After
    public void stop() {
        TestSupport.closeScreens();
        // Restores the factory even when the places test fails midway; otherwise later tests would
        // get that test's mock icons.
        ReflectionHelpers.setStaticField(BitmapDescriptorFactory.class, "zzcm", factory);
        // Show-places, the place list and test mode are static and would otherwise carry over into
        // the next test.
        Data_Global.setShowTraget(false);
        Data_Global.getListLocTarget().clear();
        Log_Tool.blnTestMode = false;
    }

    @Test
    public void placesAreDrawnWithTheirIconsAndTheSearchedOneIsCentred() throws Exception {
        // Each icon the map is given carries the Target_Tool picture and label of the shared marker view.
        zze icons = mock(zze.class, RETURNS_MOCKS);
        // The answer reads the shared marker view at the moment each icon is made, because the
        // view is refilled for every place; the result is a wrapped [picture resource, label] pair
        // that drawn() unwraps.
        when(icons.zza(any(android.graphics.Bitmap.class))).thenAnswer(i -> ObjectWrapper.wrap(Arrays.asList(
                shadowOf(((ImageView) markerView().findViewById(R.id.marker_nearby_landmark_icon)).getDrawable()).getCreatedFromResId(),
                ((TextView) markerView().findViewById(R.id.marker_nearby_landmark_content)).getText().toString())));
        // Play services sets its factory once; the test's stands in while it runs.
        ReflectionHelpers.setStaticField(BitmapDescriptorFactory.class, "zzcm", icons);
        // The map setting "show places", as the settings screen saves it.
        RuntimeEnvironment.getApplication().getSharedPreferences("eupdog", 0).edit().putBoolean("ShowTraget", true).commit();
        OneCar_Activity map = open();
        // Only customer 1001's places are expected, since that is the customer the demo login's
        // session carries.
        List<JsonObject> places = rows("places").filter(p -> p.get("Cust_ID").getAsString().equals("1001")).collect(Collectors.toList());
        // Polls until every expected place position has a marker drawn with one of the test's
        // icons.
        TestSupport.waitUntil(() -> drawn().keySet().containsAll(places.stream().map(MapToolsTest::position).collect(Collectors.toList())));
        // At the map's zoom 15 (draw level 2) a place has its big picture and its name.
        assertEquals(15f, map.mapManager.getMap().getCameraPosition().zoom, 0);
        // Indexed by LT_PicIndex, so a place with index 2 is expected to show tool_target_big_2.
        int[] big = {0, R.drawable.tool_target_big_1, R.drawable.tool_target_big_2, R.drawable.tool_target_big_3};
        for (JsonObject p : places)
            assertEquals(Arrays.asList(big[p.get("LT_PicIndex").getAsInt()], p.get("LT_Name").getAsString()), drawn().get(position(p)));

        TestSupport.press(map.findViewById(R.id.searchbtn));
        LocTargetSearchActivity search = TestSupport.next(map, LocTargetSearchActivity.class);
        SearchView query = search.findViewById(R.id.searchView);
        ListView list = search.findViewById(R.id.list);
        // "OFF" matching "Neihu Office" shows that the filter ignores case.
        query.setQuery("OFF", false);
        assertEquals(Arrays.asList("Neihu Office"), items(list));
        // An empty query lists every place again, in the order of the account's rows.
        query.setQuery("", false);
        assertEquals(places.stream().map(p -> p.get("LT_Name").getAsString()).collect(Collectors.toList()), items(list));
        query.setQuery("port", false);
        // "port" leaves the wanted place first in the list; clicking it closes the search screen
        // and centres the map on that place.
        shadowOf(list).performItemClick(0);
        assertTrue(search.isFinishing());
        // The map opens at zoom 15, so reaching 19 shows that the jump to the chosen place has
        // happened.
        TestSupport.waitUntil(() -> map.mapManager.getMap().getCameraPosition().zoom == 19f);
        CameraPosition camera = map.mapManager.getMap().getCameraPosition();
        assertEquals(new LatLng(25.15, 121.39), camera.target);
    }

    @Test
    public void streetViewButtonDraggedOntoTheMapOpensThatPoint() throws Exception {
        // Screen point (x, y) maps to latitude 25 + y/1e4 and longitude 121 + x/1e4; for example,
        // point (300, 200) gives 25.02, 121.03. This lets the expected URL be computed from where
        // the button lands.
        when(host.getProjection().fromScreenLocation(any())).thenAnswer(i -> {
            Point p = (Point) ObjectWrapper.unwrap(i.getArgument(0));
            return new LatLng(25 + p.y / 1e4, 121 + p.x / 1e4);
        });
        OneCar_Activity map = open();
        View button = map.findViewById(R.id.btn_googlestree);
        // The map-type buttons may still be folded away when the map opens.
        if (button.getVisibility() != View.VISIBLE)
            TestSupport.press(map.findViewById(R.id.btn_seconds)); // opens the map-type buttons
        assertEquals(View.VISIBLE, button.getVisibility());
        float x = button.getX(), y = button.getY();
        // Down at (100, 100), then move and up at (130, 150): the button should follow the touch
        // by 30 right and 50 down.
        touch(button, MotionEvent.ACTION_DOWN, 100, 100);
        assertFalse(map.Current_run); // the worker stops while the button is dragged
        touch(button, MotionEvent.ACTION_MOVE, 130, 150);
        touch(button, MotionEvent.ACTION_UP, 130, 150);
        assertEquals(x + 30, button.getX(), 0);
        assertEquals(y + 50, button.getY(), 0);
        // The viewpoint is the projection of the button's new position; the int casts match
        // Point's integer coordinates, so y + 50 = 250.0 gives latitude 25.025.
        Intent view = next(map, Intent.ACTION_VIEW);
        assertEquals("https://www.google.com/maps/@?api=1&map_action=pano&viewpoint=" + (25 + (int) (y + 50) / 1e4) + ","
                + (121 + (int) (x + 30) / 1e4), view.getDataString());
        // Dropping the button starts the worker again.
        assertTrue(map.Current_run);
    }

    @Test
    public void streetViewScreenOpensTheEnteredPointAndNeedsBothFields() {
        // The Street View entry screen is built on its own, without the map.
        AndroidIntentGoogleMaps screen = TestSupport.build(AndroidIntentGoogleMaps.class).setup().get();
        ((EditText) screen.findViewById(R.id.etLat)).setText("25.0478");
        screen.findViewById(R.id.btn).performClick();
        assertEquals(screen.getString(R.string.enterRealLocation), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
        ((EditText) screen.findViewById(R.id.etLong)).setText(" 121.517 ");
        screen.findViewById(R.id.btn).performClick();
        Intent view = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("google.streetview:cbll=25.0478,121.517", view.getDataString());
    }

    @Test
    public void navigateToTheCarTakesOneFixAndOpensDirections() {
        OneCar_Activity map = open();
        // Waits until the map has chosen car 30001 and placed its marker, so that the directions
        // have a destination.
        TestSupport.waitUntil(() -> "30001".equals(Data_Global.getCurrent_Unicode()) && MapHost.marker(host, "30001") != null);
        LocationManager location = (LocationManager) map.getSystemService(Context.LOCATION_SERVICE);
        // GPS is on and fine location is granted, the two checks that the next test shows blocking
        // the press.
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(map.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Drains intents started while the map opened, so that next() only sees what the button
        // starts.
        skipStarted(map);
        TestSupport.press(map.findViewById(R.id.btn_searchCar));
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(25.01);
        fix.setLongitude(121.45);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        // One fix at 25.01, 121.45 becomes saddr; daddr is the car's Log_GISY then Log_GISX,
        // latitude first.
        shadowOf(location).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        Intent directions = next(map, Intent.ACTION_VIEW);
        JsonObject car = status("30001");
        assertEquals("http://maps.google.com/maps?saddr=25.01,121.45&daddr=" + car.get("Log_GISY").getAsString() + ","
                + car.get("Log_GISX").getAsString(), directions.getDataString());
        // The directions go explicitly to the Maps app's activity, not to any viewer of the URL.
        assertEquals("com.google.android.maps.MapsActivity", directions.getComponent().getClassName());
        shadowOf(location).simulateLocation(fix); // the listener took one fix and stopped
        shadowOf(Looper.getMainLooper()).idle();
        // With no second directions intent, the listener must have been removed after the first
        // fix.
        assertNull(shadowOf(map).getNextStartedActivity());
    }

    @Test
    public void navigateToTheCarNeedsLocationOnAndPermitted() {
        OneCar_Activity map = open();
        LocationManager location = (LocationManager) map.getSystemService(Context.LOCATION_SERVICE);
        // With both providers off, the press only toasts that location is off and registers no
        // listener.
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        TestSupport.press(map.findViewById(R.id.btn_searchCar));
        assertEquals("定位功能已被關閉，請確認是否有開啟", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(location).getLocationUpdateListeners().isEmpty());

        // Network alone counts as location on; the press then stops at the missing permission,
        // still without a listener.
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        TestSupport.press(map.findViewById(R.id.btn_searchCar));
        assertEquals(map.getString(R.string.openPermissionLocation), ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(location).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void tireBlockOfTheSelectedCarOpensTheTirePageWithTheSession() throws Exception {
        OneCar_Activity map = open();
        TestSupport.waitUntil(() -> MapHost.marker(host, "30001") != null);
        // Selecting the car's marker fills the info table whose parent is the tire block.
        MapHost.tapMarker(host, "30001");
        TestSupport.waitUntil(() -> map.findViewById(R.id.tableLayout) != null
                && ((View) map.findViewById(R.id.tableLayout).getParent()).getVisibility() == View.VISIBLE);
        // Drains earlier intents so that TestSupport.next finds the tire page.
        skipStarted(map);
        ((View) map.findViewById(R.id.tableLayout).getParent()).performClick();
        TireActivity tire = TestSupport.next(map, TireActivity.class);
        WebView page = tire.findViewById(R.id.tire_web_view);
        assertEquals(Data_Global.strwebUrl + "fleet_report.html", shadowOf(page).getLastLoadedUrl());
        // The web base URL must point at the stub backend, whose address comes from the
        // loactiondog.backend system property.
        assertTrue(Data_Global.strwebUrl, Data_Global.strwebUrl.startsWith(System.getProperty("loactiondog.backend")));
        Object bridge = shadowOf(page).getJavascriptInterface("Android");
        // Calls getSession reflectively, as the page would through the "Android" bridge.
        JSONObject session = new JSONObject((String) bridge.getClass().getMethod("getSession").invoke(bridge));
        assertEquals("30001", session.getString("CarUnicode"));
        assertEquals(Data_Global.getSession_ID(), session.getString("Session_ID"));
        assertEquals("demo", session.getJSONObject("Login_param").getString("Account"));
        assertEquals("1001", session.getJSONObject("AccountInfo").getString("Cust_ID"));
        // The session carries the car's tire_info from its status row; the third tire's pressure
        // is 82.
        assertEquals(status("30001").getAsJsonArray("tire_info").size(), session.getJSONArray("tire_info").length());
        assertEquals(82, session.getJSONArray("tire_info").getJSONObject(2).getInt("tire_pressure"));
        TestSupport.assertLinksLeaveOnlyToTheBrowser(tire, page);
    }

    @Test
    public void loginTitleTurnsTestModeOnAndTheMapTitleThenShowsTheLog() {
        // The login screen is kept so that its title can be long-pressed before the map opens.
        Login_Activity login = TestSupport.pressLogin("demo", "demo", "demo123");
        TextView version = login.findViewById(R.id.tv_version);
        // The version label stays hidden until the long press, which toasts the package and
        // version and turns test mode on.
        assertEquals(View.GONE, version.getVisibility());
        login.findViewById(R.id.tv_longin).performLongClick();
        assertEquals(login.getPackageName() + "\nV" + Data_Global.getProgVerName(), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, version.getVisibility());
        assertTrue(Log_Tool.blnTestMode);
        // The map is opened from this login, so test mode is already on while it runs.
        OneCar_Activity map = open(login);
        // The selected car's video player writes to the log.
        TestSupport.waitUntil(() -> log().stream().anyMatch(l -> l.endsWith("30001:Vlc")));

        map.findViewById(R.id.driveTitle).performLongClick();
        AlertDialog log = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Log", shadowOf(log).getTitle());
        String text = shadowOf(log).getMessage().toString();
        // The dialog joins log lines with \r\n, and the newest line must be among them.
        assertTrue(text, text.contains("30001:Vlc\r\n"));
        assertTrue(text.split("\r\n").length <= 50); // the newest 50 lines
        // The positive button copies exactly the shown text to the clipboard.
        log.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) map.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(text, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        map.findViewById(R.id.driveTitle).performLongClick();
        // Snapshot of the log just before the neutral button clears it.
        List<String> shown = log();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // The check below compares by identity (==), so lines the player writes later with the
        // same text do not count as left over.
        shadowOf(Looper.getMainLooper()).idle();
        // The player goes on writing; none of the lines shown is left.
        assertTrue(log().stream().noneMatch(l -> shown.stream().anyMatch(s -> s == l)));
    }

    @Test
    public void mapTitleShowsNothingOutsideTestMode() {
        // Test mode is off here because stop() resets it, so the long press opens no dialog.
        OneCar_Activity map = open();
        map.findViewById(R.id.driveTitle).performLongClick();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    private OneCar_Activity open() {
        // Logs in as the demo account and opens its map.
        return open(TestSupport.pressLogin("demo", "demo", "demo123"));
    }

    private OneCar_Activity open(Login_Activity login) {
        OneCar_Activity map = TestSupport.openMap(login, host);
        maps.add(map);
        return map;
    }

    /** The next intent the map sends out with this action (the product notice may come meanwhile). */
    private static Intent next(Activity from, String action) {
        // One-slot array so that the lambda can store the intent it found.
        Intent[] started = new Intent[1];
        // Each poll consumes one started intent; intents with another action are thrown away, so
        // call this only when they are not needed.
        TestSupport.waitUntil(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null && action.equals(started[0].getAction()));
        return started[0];
    }

    /** A copy of the app's log, which the video players' threads may write to meanwhile. */
    private static List<String> log() {
        // Retries the copy until it finishes without a ConcurrentModificationException from a
        // concurrent write.
        while (true) {
            try {
                return new ArrayList<>(Log_Tool.listLog);
            } catch (java.util.ConcurrentModificationException e) {
                // copied while a player wrote: again
            }
        }
    }

    private static void skipStarted(Activity a) {
        // Empties the activity's queue of started intents.
        while (shadowOf(a).getNextStartedActivity() != null) {
        }
    }

    private static void touch(View v, int action, float x, float y) {
        // Down and event times and meta state are 0; idling the main looper runs whatever the
        // touch handler posted.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The marker view that TargetDraw fills for each place before making its icon. */
    private View markerView() {
        // Reads private fields by name, so it needs at least one map opened in this test.
        Object draw = ReflectionHelpers.getField(maps.get(0).mapManager, "targetDraw");
        return ReflectionHelpers.getField(draw, "targetView");
    }

    /** Each position drawn with one of the icons made above, with its picture and label. */
    private Map<LatLng, List<?>> drawn() {
        // Keeps only addMarker calls whose icon wraps an ObjectWrapper, which only the test's
        // factory makes. When a position is drawn twice, (a, b) -> b keeps the later icon, so
        // redraws show what is currently on the map.
        return mockingDetails(host).getInvocations().stream().filter(i -> i.getMethod().getName().equals("addMarker"))
                .map(i -> (MarkerOptions) i.getArgument(0)).filter(o -> o.getIcon() != null && o.getIcon().zzb() instanceof ObjectWrapper)
                .collect(Collectors.toMap(MarkerOptions::getPosition, o -> (List<?>) ObjectWrapper.unwrap(o.getIcon().zzb()), (a, b) -> b));
    }

    private static List<String> items(ListView list) {
        List<String> names = new ArrayList<>();
        // Reads the names from the adapter, so the result reflects the current filter.
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            names.add((String) list.getAdapter().getItem(i));
        return names;
    }

    private static LatLng position(JsonObject place) {
        // Coordinates are integer millionths of a degree, GISY being latitude: 25150000 becomes
        // 25.15.
        return new LatLng(place.get("LT_GISY").getAsInt() / 1e6, place.get("LT_GISX").getAsInt() / 1e6);
    }

    private JsonObject status(String car) {
        // The first status row of the car; get() throws if the backend has none.
        return rows("status").filter(s -> s.get("Car_Unicode").getAsString().equals(car)).findFirst().get();
    }
}
