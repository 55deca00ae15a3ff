/*
 * Robolectric tests that log in the demo account, drive the abnormal-event screens by pressing
 * buttons and following the activities they start, and check what each screen shows or passes on.
 * A BackendServer started before each test serves the data, which a test can edit as JSON before a
 * screen fetches it, and every screen is closed afterwards. The helpers summary and detail walk
 * from the map through the query to the summary and a detail screen, and returnTo hands a finished
 * screen's result to its parent by hand.
 */
package com.jalvazo.jonney.personal.loactiondog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jalvazo.jonney.personal.loactiondog.database.Input_UnusualPaper;
import com.jalvazo.jonney.personal.loactiondog.database.TrackCar_UnusualPaperAll;
import com.jalvazo.jonney.personal.loactiondog.database.TrackCar_UnusualPaperDetail;
import com.jalvazo.jonney.personal.loactiondog.global.Data_Global;
import com.jalvazo.jonney.personal.loactiondog.global.Data_UnusualSet;
import com.jalvazo.jonney.personal.loactiondog.servlet.UnusualPaperAll_SL;
import com.jalvazo.jonney.personal.loactiondog.servlet.UnusualPaperDetail_SL;
import com.jalvazo.jonney.personal.loactiondog.servlet.UnusualPaperTempName_SL;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.BackendServer;

/** The abnormal-event reports: query, counts per car, detail, one event on the map, open cases. */
@RunWith(RobolectricTestRunner.class)
public class AbnormalReportTest {
    /**
     * Dates are taken relative to the day the tests run, so expected times are built from it
     * rather than written out.
     */
    private static final LocalDate TODAY = LocalDate.now();
    private BackendServer server;
    private UnusualPaper_Activity query;

    @Before
    public void startBackend() throws Exception {
        // A fresh backend for each test, so data edited by one test does not reach the next.
        server = TestSupport.backend();
    }

    @After
    public void closeScreens() {
        TestSupport.closeScreens();
    }

    @Test
    public void queryChecksItsInputAndPassesTheStatus() {
        OneCar_Activity map = TestSupport.loginDemo();
        TestSupport.press(map.findViewById(R.id.btn_onecarset));
        // Brought up without its first layout, so its car list has not been asked for yet.
        ActivityController<UnusualPaper_Activity> screen = TestSupport.build(UnusualPaper_Activity.class,
                UnusualSetTest.started(map, UnusualPaper_Activity.class)).create().start().resume();
        query = screen.get();
        // Before the car list loads, a search is refused with msg_010.
        assertEquals(query.getString(R.string.msg_010), search());
        screen.visible();
        Spinner car = query.findViewById(R.id.spr_car), stat = query.findViewById(R.id.spr_stat);
        // Waits for the car list the screen loads once it is laid out.
        TestSupport.waitUntil(() -> car.getAdapter() != null && car.getCount() == 7);
        assertEquals(query.getString(R.string.all), car.getSelectedItem());
        // An end day before the start day gives msg_011.
        HistoryTrackTest.dates(query, TODAY, TODAY.minusDays(1));
        assertEquals(query.getString(R.string.msg_011), search());
        HistoryTrackTest.dates(query, TODAY.minusDays(7), TODAY); // 7 days and 23 hours
        assertEquals(query.getString(R.string.msg_012), search());

        // Six days back passes, so the searches below reach the summary screen.
        HistoryTrackTest.dates(query, TODAY.minusDays(6), TODAY);
        String[] status = {"-1", "2", "4", "7"};
        Bundle x = null;
        // Position i maps to status[i]: 0 to -1, 1 to 2, 2 to 4 and 3 to 7; position 0 comes last
        // so x holds the extras of the all-status search checked below.
        for (int position : new int[] {1, 2, 3, 0}) {
            stat.setSelection(position, false);
            // Runs the spinner's selection callback before the button is pressed.
            shadowOf(Looper.getMainLooper()).idle();
            TestSupport.press(query.findViewById(R.id.btn_select));
            x = UnusualSetTest.started(query, UnusualPaperAll.class).getExtras();
            assertEquals(status[position], x.getString("AbnormalStatus"));
        }
        assertFalse(x.getBoolean("GCM"));
        assertEquals(TODAY.minusDays(6) + " 00:00:00", x.getString("TimeStart"));
        // This query ends its last day at 23:00:00, not at the day's last second.
        assertEquals(TODAY + " 23:00:00", x.getString("TimeEnd"));
        // With all teams chosen, the demo account's own team and customer ids are sent, and the
        // car is ALL.
        assertEquals("101", x.getString("Team_ID"));
        assertEquals("1001", x.getString("Cust_ID"));
        assertEquals("ALL", x.getString("Car_Unicode"));
        assertEquals(query.getString(R.string.allteam), x.getString("SelectAll"));
    }

    @Test
    public void summaryCountsEventsPerCar() {
        ListView list = summary().findViewById(R.id.lv_detal);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            rows.add(text(row, R.id.Num) + "|" + text(row, R.id.Driver) + "|" + text(row, R.id.Total));
        }
        // Plate, driver and event total per car; ABC-1005 has no row.
        assertEquals(Arrays.asList("ABC-1001|Chen Wei|3", "ABC-1002|Lin Mei|1", "ABC-1003|Wang Hao|1", "ABC-1004|Huang Yu|1",
                "ABC-1006|Kuo Lan|1"), rows);

        // One car chosen: its row carries the per-type counts too, which the detail screen's buttons show.
        Input_UnusualPaper one = Data_UnusualSet.getlistInput_UnusualPaper();
        // 30001 is ABC-1001, whose three speed events make up its whole total.
        one.setCar_Unicode("30001");
        List<TrackCar_UnusualPaperAll> single = new ArrayList<>();
        assertTrue(new UnusualPaperAll_SL(one).GetResult(list.getContext(), single));
        TrackCar_UnusualPaperAll car = single.get(0);
        assertEquals("3", car.getStatistics());
        assertEquals("3 speed, 0 stop, 0 temperature", car.OverSpeedCount + " speed, " + car.StayTooLongCount + " stop, "
                + car.TmpAbnormalCount + " temperature");
    }

    @Test
    public void detailListsTheTemperatureEventsOfOneCar() {
        UnusualPaperDetail_Activity detail = detail(summary(), 3); // ABC-1004, the refrigerated truck
        // The summary passes the car's temperature count to the detail screen, which writes it
        // after the button label.
        assertEquals("1", detail.getIntent().getStringExtra("TmpAbnormalCount"));
        assertEquals(detail.getString(R.string.temUnusaul) + "(1)", text(detail, R.id.btn_temp));
        ListView temp = detail.findViewById(R.id.lv_detal_temp);
        assertEquals(2, temp.getAdapter().getCount());
        View row = temp.getAdapter().getView(0, null, temp);
        assertEquals("-8.5", text(row, R.id.temp_temp));
        assertEquals("-10.0", text(row, R.id.temp_name)); // the second reading
        assertEquals("Kangding Rd, Wanhua Dist, Taipei", text(row, R.id.temp_addr));
        assertEquals("", text(temp.getAdapter().getView(1, null, temp), R.id.temp_name)); // no second reading
        TestSupport.press(detail.findViewById(R.id.btn_temp));
        assertEquals(View.VISIBLE, temp.getVisibility());
        TestSupport.press(detail.findViewById(R.id.btn_overspeed));
        // This car has no speed events, so its speed tab shows the no-data view.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.speed_nodata).getVisibility());

        // Loading the same car again into the same lists replaces each of them.
        List<TrackCar_UnusualPaperDetail> speed = new ArrayList<>(), stop = new ArrayList<>(), temps = new ArrayList<>();
        UnusualPaperDetail_SL load = new UnusualPaperDetail_SL(Data_UnusualSet.getlistInput_UnusualPaper());
        assertTrue(load.GetResult(detail, speed, stop, temps));
        assertTrue(load.GetResult(detail, speed, stop, temps));
        assertEquals(2, temps.size());

        // The names of that car's temperature inputs reach the caller.
        String[] names = {"", ""};
        // GetResult fills the given array in place, the first input name at index 0.
        assertTrue(new UnusualPaperTempName_SL("30004").GetResult(detail, names));
        assertEquals("Front,Rear", names[0] + "," + names[1]);
    }

    @Test
    public void eventShownOnTheMapAndBackToTheMapClosesTheReports() {
        UnusualPaperAll all = summary();
        UnusualPaperDetail_Activity detail = detail(all, 0); // ABC-1001, four points over speed
        ListView speed = detail.findViewById(R.id.lv_detal_speed);
        assertEquals(4, speed.getAdapter().getCount());
        speed.performItemClick(speed.getAdapter().getView(0, null, speed), 0, 0);
        Intent intent = UnusualSetTest.started(detail, UnusualPaperMap_Activity.class);
        // An item from the speed list opens the map with stat 0.
        assertEquals(0, intent.getIntExtra("stat", -1));
        IGoogleMapDelegate host = MapHost.mockDelegate();
        ActivityController<UnusualPaperMap_Activity> screen = TestSupport.build(UnusualPaperMap_Activity.class, intent).create().start();
        // The screen hands its record to the map 200 ms after onMapReady, by when the map's set-up (posted) must have run;
        // the first set-up in a JVM can take longer, so the host hands the map twice.
        for (int i = 0; i < 2; i++) {
            screen.get().onMapReady(new GoogleMap(host));
            shadowOf(Looper.getMainLooper()).idle();
        }
        // postCreate and the rest of the start-up run only after the map has been handed over.
        UnusualPaperMap_Activity map = screen.postCreate(null).resume().visible().get();
        assertEquals("Xinyi Rd, Taipei", text(map, R.id.textaddr));
        String explain = text(map, R.id.tv_explain);
        // The explanation begins with the event's time, its date written with slashes, and ends
        // with the speed.
        assertTrue(explain, explain.startsWith(TODAY.minusDays(2).toString().replace('-', '/') + " 08:40:00")
                && explain.endsWith(map.getString(R.string.Speed) + ":96"));
        // The marker is added asynchronously, under the car's unicode.
        TestSupport.waitUntil(() -> MapHost.marker(host, "30001") != null);
        assertEquals(new LatLng(25.035, 121.55), MapHost.marker(host, "30001").getPosition());

        // Back to the map finishes with RESULT_OK; each returnTo delivers it one level up, where
        // it finishes that screen in turn, until the query screen closes.
        TestSupport.press(map.findViewById(R.id.btn_onecar));
        returnTo(detail, map);
        returnTo(all, detail);
        returnTo(query, all);
        assertTrue(query.isFinishing());
    }

    @Test
    public void pagedDetailOpensAndAnEventsCarBecomesTheMapsCar() {
        OneCar_Activity map = TestSupport.loginDemo();
        Input_UnusualPaper input = new Input_UnusualPaper();
        input.setTimeStart(TODAY.minusDays(1) + " 00:00:00");
        input.setTimeEnd(TODAY + " 23:00:00");
        input.setTeam_ID("101");
        input.setCar_Unicode("30004");
        input.setAbnormalStatus("-1");
        // The paged detail screen reads its query from Data_UnusualSet, so the query is stored
        // there before the screen is built.
        Data_UnusualSet.setlistInput_UnusualPaper(input);
        UnusualPaperDM_Activity paged = TestSupport.build(UnusualPaperDM_Activity.class,
                new Intent(map, UnusualPaperDM_Activity.class).putExtra("GCM", false)).setup().get();
        // The explanation ends with the car's plate and driver, which for 30004 is ABC-1004.
        assertTrue(paged.tv_explaindetail.getText().toString().endsWith("ABC-1004,Huang Yu"));
        assertFalse(paged.isFinishing());
        // The stand-in has no paged-detail data, and the screen says so instead of "updating".
        String noData = paged.getString(R.string.msg_005), updating = paged.getString(R.string.dataUpdateing);
        // Waiting for either message lets the assertion below name a wrong message instead of
        // timing out.
        TestSupport.waitUntil(() -> ShadowToast.showedToast(noData) || ShadowToast.showedToast(updating));
        assertTrue(ShadowToast.showedToast(noData));

        // Unusual_Activity makes the passed car the current one, reopens the map with clear-top
        // and single-top so the existing map screen is brought back, and finishes.
        Unusual_Activity unusual = TestSupport.build(Unusual_Activity.class, new Intent().putExtra("Unicode", "30003")).create().get();
        assertEquals("30003", Data_Global.getCurrent_Unicode());
        Intent next = shadowOf(unusual).getNextStartedActivity();
        assertEquals(OneCar_Activity.class.getName(), next.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, next.getFlags());
        assertTrue(unusual.isFinishing());
        // Data_Global outlives the test, so the current car set above is put back.
        Data_Global.setCurrent_Unicode("");
    }

    @Test
    public void openCasesButtonFollowsTheBackendAndOpensItsPage() throws Exception {
        // An account without option BJ never gets the button, open cases or not.
        JsonObject demo = server.data().getAsJsonArray("customers").get(0).getAsJsonObject();
        // Dropping ,BJ, from the option list removes the option.
        demo.addProperty("Cust_Option", demo.get("Cust_Option").getAsString().replace(",BJ,", ","));
        for (JsonElement e : server.data().getAsJsonArray("events"))
            e.getAsJsonObject().addProperty("Closed", false);
        // With option BJ missing the button stays hidden even though every event is open.
        assertEquals(View.GONE, TestSupport.loginDemo().findViewById(R.id.btn_TsmcPage).getVisibility());
        server = TestSupport.backend(); // closes that map; the data as shipped, with BJ

        OneCar_Activity map = TestSupport.loginDemo();
        View button = map.findViewById(R.id.btn_TsmcPage);
        // Open, closed, open again: the button must follow each refresh both ways.
        for (boolean closed : new boolean[] {false, true, false}) {
            for (JsonElement e : server.data().getAsJsonArray("events"))
                e.getAsJsonObject().addProperty("Closed", closed);
            map.Current_Time = 0; // the next refresh
            // Each round waits for the polling refresh to show or hide the button.
            TestSupport.waitUntil(() -> button.getVisibility() == (closed ? View.GONE : View.VISIBLE));
        }
        TestSupport.press(button);
        No_Finsh_List page = TestSupport.next(map, No_Finsh_List.class);
        WebView web = page.findViewById(R.id.webView1);
        // The page is the open-case page on the app's web host.
        assertEquals(Data_Global.strwebUrl + "tscm_unclose_case_app.html", shadowOf(web).getLastLoadedUrl());
        Object js = shadowOf(web).getJavascriptInterface("Android");
        // The interface's type is not visible here, so getSession is called by reflection.
        JSONObject session = new JSONObject((String) js.getClass().getMethod("getSession").invoke(js));
        assertEquals(Data_Global.getSession_ID(), session.getString("Session_ID"));
        assertEquals("demo", session.getJSONObject("Login_param").getString("Account"));
    }

    /** From the map, the query for all cars over the last three days, and the summary it opens. */
    private UnusualPaperAll summary() {
        OneCar_Activity map = TestSupport.loginDemo();
        TestSupport.press(map.findViewById(R.id.btn_onecarset));
        query = TestSupport.next(map, UnusualPaper_Activity.class);
        Spinner car = query.findViewById(R.id.spr_car);
        // Seven entries once the car list has loaded, the all entry included.
        TestSupport.waitUntil(() -> car.getAdapter() != null && car.getCount() == 7);
        HistoryTrackTest.dates(query, TODAY.minusDays(2), TODAY);
        TestSupport.press(query.findViewById(R.id.btn_select));
        UnusualPaperAll all = TestSupport.next(query, UnusualPaperAll.class);
        TestSupport.waitUntil(() -> all.findViewById(R.id.progressbar).getVisibility() == View.GONE);
        return all;
    }

    /**
     * Clicks the given summary row and waits until the detail screen has finished loading.
     */
    private static UnusualPaperDetail_Activity detail(UnusualPaperAll all, int row) {
        ((ListView) all.findViewById(R.id.lv_detal)).performItemClick(null, row, 0);
        UnusualPaperDetail_Activity detail = TestSupport.next(all, UnusualPaperDetail_Activity.class);
        TestSupport.waitUntil(() -> detail.findViewById(R.id.progressbar).getVisibility() == View.GONE);
        return detail;
    }

    /** The child's result goes back to the screen that started it: RESULT_OK, which closes that one too. */
    private static void returnTo(Activity parent, Activity child) {
        assertTrue(child.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(child).getResultCode());
        // Robolectric does not deliver results between activities by itself, so the child's code
        // and intent are handed to the parent here.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    private String search() {
        // Clears earlier toasts, so the text returned comes from this press.
        ShadowToast.reset();
        TestSupport.press(query.findViewById(R.id.btn_select));
        return ShadowToast.getTextOfLatestToast();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
