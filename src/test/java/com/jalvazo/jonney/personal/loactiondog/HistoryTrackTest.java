/*
 * Exercises the history-track flow with Robolectric against a backend started fresh before each
 * test. The selector screen checks the chosen car and date range, then passes them in extras to
 * the track screen. The track screen draws the route on a map whose delegate is a Mockito mock and
 * replays it by seek bar, text list and timed play. Each test logs in through TestSupport, presses
 * the map's history button and follows the started intents from screen to screen. Expected points
 * come from the backend's own "tracks" data. The last test checks the formatter behind the
 * playback clock.
 */
package com.jalvazo.jonney.personal.loactiondog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.verify;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jalvazo.jonney.personal.loactiondog.tool.Main_Tool;

import java.time.LocalDate;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.ArgumentCaptor;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.BackendServer;

/** Choosing a car and time range and replaying its history track on the map. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTrackTest {
    /**
     * Both dates are fixed once when the class loads, so every date range a test sets and every
     * extra it expects are built from the same day.
     */
    private static final LocalDate TODAY = LocalDate.now(), YESTERDAY = TODAY.minusDays(1);
    /**
     * Kept per test so the track test can read the backend's data and lock on it.
     */
    private BackendServer server;

    @Before
    public void startBackend() throws Exception {
        server = TestSupport.backend();
    }

    @After
    public void closeScreens() {
        TestSupport.closeScreens();
    }

    @Test
    public void selectorChecksCarAndRangeThenOpensTheTrack() {
        // loginDemo gives the live map screen, whose history button opens the selector.
        OneCar_Activity map = TestSupport.loginDemo();
        // Brought up without its first layout, so the team spinner has not yet asked for its cars.
        ActivityController<HistoryLocusSelect_Activity> screen = TestSupport.build(HistoryLocusSelect_Activity.class,
                UnusualSetTest.started(pressed(map, R.id.btn_historylocusselect), HistoryLocusSelect_Activity.class)).create().start().resume();
        HistoryLocusSelect_Activity select = screen.get();
        // Pressing search before any car is chosen must give the msg_010 toast.
        assertEquals(select.getString(R.string.msg_010), search(select));
        // The screen is made visible only after that first check.
        screen.visible();

        // chooseCar waits until the team's three cars are listed; index 1 is then picked.
        Spinner car = chooseCar(select, "North Team", 3);
        car.setSelection(1);
        assertEquals("ABC-1002,Lin Mei", car.getSelectedItem());
        // The end date lies before the start date, which gives msg_011.
        dates(select, TODAY, YESTERDAY);
        assertEquals(select.getString(R.string.msg_011), search(select));
        dates(select, TODAY.minusDays(7), TODAY); // 7 days and 23:59:59
        assertEquals(select.getString(R.string.msg_012), search(select));
        // Six days back gives a span of 6 days and 23:59:59, which the selector accepts.
        dates(select, TODAY.minusDays(6), TODAY);
        // Search now starts HistoryLocus_Activity, and its extras carry the range widened to whole
        // days.
        Bundle x = UnusualSetTest.started(pressed(select, R.id.btn_select), HistoryLocus_Activity.class).getExtras();
        assertEquals(TODAY.minusDays(6) + " 00:00:00", x.getString("TimeStart"));
        assertEquals(TODAY + " 23:59:59", x.getString("TimeEnd"));
        // Team and car ids belong to the car picked at index 1 of North Team.
        assertEquals("102", x.getString("Team_ID"));
        assertEquals("30002", x.getString("Car_Unicode"));
        assertTrue(x.containsKey("SID"));
    }

    @Test
    public void trackIsDrawnAndStepsThroughItsPoints() throws Exception {
        HistoryLocusSelect_Activity select = TestSupport.next(pressed(TestSupport.loginDemo(), R.id.btn_historylocusselect), HistoryLocusSelect_Activity.class);
        chooseCar(select, "North Team", 3).setSelection(0); // ABC-1001, four points yesterday
        dates(select, YESTERDAY, YESTERDAY);
        TestSupport.press(select.findViewById(R.id.btn_select));
        // The intent is kept so the track's result can later be handed back to the selector.
        Intent intent = UnusualSetTest.started(select, HistoryLocus_Activity.class);
        IGoogleMapDelegate host = MapHost.mockDelegate();
        ActivityController<HistoryLocus_Activity> screen;
        synchronized (server) { // the stand-in answers nothing meanwhile: the host's map is in before the track
            screen = TestSupport.build(HistoryLocus_Activity.class, intent).create().start();
            // onMapReady is called by hand with a GoogleMap over the mocked delegate, so verify on
            // host sees everything the screen draws.
            screen.get().onMapReady(new GoogleMap(host));
            shadowOf(Looper.getMainLooper()).idle();
            // The user pans the map before the track is in: nothing to redraw yet.
            screen.get().mapManager.onCameraMoveStarted(GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE);
            // A gesture start followed by camera idle runs the pan handlers while no track is
            // loaded.
            screen.get().mapManager.onCameraIdle();
        }
        // The lifecycle is finished outside the lock; the hidden progress bar marks that loading
        // ended.
        HistoryLocus_Activity track = screen.postCreate(null).resume().visible().get();
        TestSupport.waitUntil(() -> track.findViewById(R.id.progressbar).getVisibility() == View.GONE);

        // Expected points are car 30001's rows logged yesterday, in backend order, turned into
        // LatLng by degrees.
        List<LatLng> points = StreamSupport.stream(server.data().getAsJsonArray("tracks").spliterator(), false).map(JsonElement::getAsJsonObject)
                .filter(t -> t.get("Car_Unicode").getAsString().equals("30001") && t.get("Log_DTime").getAsString().startsWith(YESTERDAY.toString()))
                .map(HistoryTrackTest::degrees).collect(Collectors.toList());
        assertEquals(4, points.size());
        ArgumentCaptor<PolylineOptions> lines = ArgumentCaptor.forClass(PolylineOptions.class);
        verify(host, atLeastOnce()).addPolyline(lines.capture());
        // The route is the first red polyline; its points must match the expected ones in order.
        PolylineOptions route = lines.getAllValues().stream().filter(l -> l.getColor() == Color.RED).findFirst().get();
        assertPoints(points, route.getPoints());
        // MapHost.marker returns the newest marker with tag 0, which must sit on the first point.
        assertEquals(points.get(0), MapHost.marker(host, 0).getPosition());
        assertEquals(4, ((ListView) track.findViewById(R.id.historyList_table)).getAdapter().getCount());

        // The seek bar: a drag that ends on a point moves the car there.
        SeekBar seek = track.findViewById(R.id.sb_play);
        // Four points give seek indexes 0 to 3.
        assertEquals(3, seek.getMax());
        seek.setProgress(2);
        // setProgress alone does not end a drag, so the listener's onStopTrackingTouch is called
        // directly.
        shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
        assertEquals(points.get(2), MapHost.marker(host, 2).getPosition());

        // The text list: tapping a row centres that point and closes the list.
        TestSupport.press(track.findViewById(R.id.btn_historylocusliteral));
        View literal = track.findViewById(R.id.ll_literal);
        assertEquals(View.VISIBLE, literal.getVisibility());
        ListView rows = track.findViewById(R.id.lv_table_literal);
        // Row 1's view is built from the adapter to read its address text.
        assertEquals("Zhongxiao W Rd, Taipei", ((TextView) rows.getAdapter().getView(1, null, rows).findViewById(R.id.tv_address)).getText().toString());
        // Tapping row 0 must hide the list and put the seek bar back to 0.
        rows.performItemClick(null, 0, 0);
        assertEquals(View.GONE, literal.getVisibility());
        assertEquals(0, seek.getProgress());
        // (Point 1 heads 120°: its turned icon fails under Robolectric's legacy graphics, so no point taps land on it.)
        assertEquals(points.get(0), MapHost.marker(host, 0).getPosition());

        // Play at 10X runs the car to the last point, where playback stops.
        Button speed = track.findViewById(R.id.btn_speed);
        // Two presses step the speed label to 10X.
        TestSupport.press(speed);
        TestSupport.press(speed);
        assertEquals("10X", speed.getText().toString());
        TestSupport.press(track.findViewById(R.id.btn_play));
        // Playback is awaited through the play button's background resource; once it is
        // historylocus_stop, the seek bar must be at index 3.
        TestSupport.waitUntil(() -> shadowOf(track.findViewById(R.id.btn_play).getBackground()).getCreatedFromResId() == R.drawable.historylocus_stop);
        assertEquals(3, seek.getProgress());
        assertEquals(points.get(3), MapHost.marker(host, 3).getPosition());
        List<PolylineOptions> blue = lines.getAllValues().stream().filter(l -> l.getColor() == Color.BLUE).collect(Collectors.toList());
        assertEquals(1, blue.size()); // drawn once, then its points follow the car

        // Back to the map: RESULT_OK, which also closes the selector.
        TestSupport.press(track.findViewById(R.id.btn_onecar));
        // btn_onecar finishes the track screen with RESULT_OK.
        assertTrue(track.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(track).getResultCode());
        // receiveResult hands that result to the selector, as onActivityResult would, and the
        // selector must finish too.
        shadowOf(select).receiveResult(intent, shadowOf(track).getResultCode(), shadowOf(track).getResultIntent());
        assertTrue(select.isFinishing());
    }

    @Test
    public void playbackClockCountsWholeMinutesAndHours() {
        Context app = RuntimeEnvironment.getApplication();
        // 60 seconds gives "00:01:00" and 3600 gives "01:00:00".
        assertEquals("00:01:00", Main_Tool.GetTimeFormat_BySecond(60, app));
        assertEquals("01:00:00", Main_Tool.GetTimeFormat_BySecond(3600, app));
    }

    /**
     * Returns the same activity, so a press can be chained into UnusualSetTest.started.
     */
    private static Activity pressed(Activity a, int button) {
        TestSupport.press(a.findViewById(button));
        return a;
    }

    /** Presses the search button; the toast it shows, if any. */
    private static String search(Activity select) {
        // The reset clears any earlier toast; if search shows none, the result is null.
        ShadowToast.reset();
        TestSupport.press(select.findViewById(R.id.btn_select));
        return ShadowToast.getTextOfLatestToast();
    }

    /** Picks the team once the all-teams car list is in, and waits for that team's cars. */
    static Spinner chooseCar(Activity select, String team, int cars) {
        Spinner teams = select.findViewById(R.id.spr_team), car = select.findViewById(R.id.spr_car);
        // First waits for the car spinner's initial, non-empty list, then switches teams.
        TestSupport.waitUntil(() -> car.getAdapter() != null && car.getCount() > 0);
        for (int i = 0; i < teams.getCount(); i++) {
            if (team.equals(teams.getItemAtPosition(i)))
                teams.setSelection(i, false);
        }
        TestSupport.waitUntil(() -> car.getCount() == cars);
        return car;
    }

    /**
     * DatePicker months run from 0, hence getMonthValue() - 1; for example, March (3) is passed as
     * 2.
     */
    static void dates(Activity select, LocalDate start, LocalDate end) {
        ((DatePicker) select.findViewById(R.id.dp_start)).updateDate(start.getYear(), start.getMonthValue() - 1, start.getDayOfMonth());
        ((DatePicker) select.findViewById(R.id.dp_end)).updateDate(end.getYear(), end.getMonthValue() - 1, end.getDayOfMonth());
    }

    private static LatLng degrees(JsonObject t) {
        // Log_GISY becomes latitude and Log_GISX longitude, each divided by 1E6; for example,
        // 25033000 gives 25.033.
        return new LatLng(t.get("Log_GISY").getAsDouble() / 1E6, t.get("Log_GISX").getAsDouble() / 1E6);
    }

    /**
     * The lists are compared element by element within 1e-9, because LatLng.equals would need
     * exactly equal doubles.
     */
    private static void assertPoints(List<LatLng> expected, List<LatLng> actual) {
        assertEquals(expected.size(), actual.size());
        for (int i = 0; i < expected.size(); i++) {
            assertEquals(expected.get(i).latitude, actual.get(i).latitude, 1e-9);
            assertEquals(expected.get(i).longitude, actual.get(i).longitude, 1e-9);
        }
    }
}
