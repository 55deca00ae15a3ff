/*
 * These Robolectric tests exercise, against the stub backend, the map's car table, the two car
 * pickers and the status colour legend. The map helper waits until the map has finished its
 * car-list load, because the table joins statuses with that list. The carList helper waits for a
 * filled table. The row helpers build each row view from the adapter and read one TextView. A pick
 * is checked through Data_Global's current car id, which is cleared before each test.
 */
package com.jalvazo.jonney.personal.loactiondog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalvazo.jonney.personal.loactiondog.global.Data_Global;
import com.jalvazo.jonney.personal.loactiondog.tool.Car_Tool;

import java.time.Duration;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import stubs.backend.BackendServer;

/** The car table, picking one car and the status colour legend, from the map screen. */
@RunWith(RobolectricTestRunner.class)
public class CarListTest {
    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = TestSupport.backend();
        // Cleared so that the current car id asserted after a pick can come only from that pick.
        Data_Global.setCurrent_Unicode("");
    }

    @After
    public void closeScreens() {
        TestSupport.closeScreens();
    }

    @Test
    public void carTableListsEveryCarWithItsStatusAndAPickedRowBecomesTheMapsCar() {
        // Each cell shows plate and driver on separate lines. The sixth car's cell has a third,
        // bracketed line.
        CarList_Activity list = carList(map());
        assertEquals(List.of("ABC-1001\nChen Wei", "ABC-1002\nLin Mei", "ABC-1003\nWang Hao", "ABC-1004\nHuang Yu",
                "ABC-1005\nTsai Jun", "ABC-1006\nKuo Lan\n(TR-8801)"), cells(list, R.id.tv_car_numdriver));
        // The servlet's statuses in the app's own codes: 1 normal, 2 speeding, 0 off, 7 temperature, 15 forbidden line, 4 stalled.
        List<String> status = new ArrayList<>();
        // Reads the activity's status list field directly, in table order.
        list.listCarStatus_CarListA.forEach(c -> status.add(c.getStatus()));
        assertEquals(List.of("1", "2", "0", "7", "15", "4"), status);
        // Its picture is the asset for a car in that status (carPic/Car_Green_Right.png), not the missing-picture box.
        assertEquals(Color.rgb(30, 170, 60), ((BitmapDrawable) list.listCarStatus_CarListA.get(0).getCarPic()).getBitmap().getPixel(16, 16));
        assertEquals("Songshan Depot", cells(list, R.id.tv_address).get(2)); // a target's name before the address
        // Work time is formatted in hours and minutes.
        assertEquals("1 hr 35 min", cells(list, R.id.tv_worktime).get(0));

        ListView table = list.findViewById(R.id.historyList_table);
        // A tap with a null view at position 1 makes the second car (30002) the map's car and
        // finishes the table.
        table.performItemClick(null, 1, 0);
        assertEquals("30002", Data_Global.getCurrent_Unicode());
        TestSupport.waitUntil(list::isFinishing);
    }

    @Test
    public void teamSpinnerNarrowsTheTableAndHeaderTapsSortBothWays() {
        CarList_Activity list = carList(map());
        Spinner team = list.findViewById(R.id.spr_team);
        assertEquals(View.VISIBLE, team.getVisibility());
        // Spinner index 2 is the South Team, which narrows the table to two cars. Index 0 brings
        // back all six.
        team.setSelection(2);
        assertEquals("South Team", team.getSelectedItem());
        TestSupport.waitUntil(() -> rows(list) == 2);
        assertEquals(List.of("ABC-1003\nWang Hao", "ABC-1004\nHuang Yu"), cells(list, R.id.tv_car_numdriver));

        team.setSelection(0);
        TestSupport.waitUntil(() -> rows(list) == 6);
        // The first press sorts by speed ascending and the second descending. Two cars tie at 0.
        TestSupport.press(list.findViewById(R.id.btn_speed_title));
        assertEquals(List.of("0", "0", "25", "30", "42", "98"), cells(list, R.id.tv_speed));
        TestSupport.press(list.findViewById(R.id.btn_speed_title));
        assertEquals(List.of("98", "42", "30", "25", "0", "0"), cells(list, R.id.tv_speed));
        // Sorting by the plate-and-driver column puts ABC-1001 first. The two humidity headers are
        // checked only through the sort state they set.
        TestSupport.press(list.findViewById(R.id.btn_car_numdriver_title));
        assertEquals("ABC-1001\nChen Wei", cells(list, R.id.tv_car_numdriver).get(0));
        TestSupport.press(list.findViewById(R.id.btn_humidity3_title));
        assertEquals(CarList_Activity.ListSort.humidity3_btt, list.listSort);
        TestSupport.press(list.findViewById(R.id.btn_humidity4_title));
        assertEquals(CarList_Activity.ListSort.humidity4_btt, list.listSort);
    }

    @Test
    public void carsTheLimitQueryBlocksNowAreLeftOutOfTheMapsTable() {
        // Period 1 blocks this hour and the next for cars marked IsLimitQuery (ABC-1003).
        int hour = LocalDateTime.now().getHour();
        // Period 1 of the first customer's limit is set to run from the current hour to the next.
        JsonObject limit = server.data().getAsJsonArray("customers").get(0).getAsJsonObject().getAsJsonObject("limit");
        limit.addProperty("Period1Open", true);
        limit.addProperty("PeriodStart1", hour);
        limit.addProperty("PeriodEnd1", hour + 1);
        CarList_Activity list = carList(map());
        // The map starts the table with isNeedLimit set, and the table then drops the limited car,
        // leaving five rows.
        assertTrue(list.getIntent().getBooleanExtra("isNeedLimit", false));
        TestSupport.waitUntil(() -> rows(list) == 5);
        assertFalse(cells(list, R.id.tv_car_numdriver).contains("ABC-1003\nWang Hao"));
    }

    @Test
    public void phoneCellCallsTheDriverAndTireBlockOpensTheTireScreen() {
        CarList_Activity list = carList(map());
        ListView table = list.findViewById(R.id.historyList_table);
        View first = table.getAdapter().getView(0, null, table);
        // The phone cell of the first row starts an ACTION_CALL to that driver's number.
        first.findViewById(R.id.btn_driverphone2).performClick();
        Intent call = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0223450101", call.getDataString());

        // The block ignores taps within 1 s of the last one (the first tap included): a device's clock counts from boot.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        first.findViewById(R.id.inc_tiretype).performClick();
        TireActivity tires = TestSupport.next(list, TireActivity.class);
        // The tire screen gets the car's id and its tire data as JSON text.
        assertEquals("30001", tires.getIntent().getStringExtra("cm_unicode"));
        assertTrue(tires.getIntent().getStringExtra("tire_info").contains("\"tire_pressure\":82"));
        // A car without tire data has no tire block to tap.
        assertFalse(table.getAdapter().getView(1, null, table).findViewById(R.id.inc_tiretype).hasOnClickListeners());
    }

    @Test
    public void carPickerListsTheCarsAndAPickSetsTheCurrentCar() {
        OneCar_Activity map = map();
        TestSupport.press(map.findViewById(R.id.btn_carselect));
        OneCarSelect_Activity select = TestSupport.next(map, OneCarSelect_Activity.class);
        ListView table = select.findViewById(R.id.historyList_table);
        TestSupport.waitUntil(() -> table.getAdapter() != null && table.getAdapter().getCount() == 6);
        // Position 3 makes the fourth car (30004) current and finishes the picker.
        table.performItemClick(null, 3, 3);
        assertEquals("30004", Data_Global.getCurrent_Unicode());
        assertTrue(select.isFinishing());
    }

    @Test
    public void carPickerTeamSearchAndStatusTabsNarrowTheList() {
        OneCar_Activity map = map();
        TestSupport.press(map.findViewById(R.id.btn_carselect));
        OneCarSelect_Activity select = TestSupport.next(map, OneCarSelect_Activity.class);
        ListView table = select.findViewById(R.id.historyList_table);
        TestSupport.waitUntil(() -> table.getAdapter() != null && table.getAdapter().getCount() == 6);
        // The tabs count the whole list; ABC-1006 has stood too long.
        assertEquals("1" + select.getString(R.string.carUnit), ((TextView) select.findViewById(R.id.btn_countStall)).getText().toString());
        // The stall tab narrows the list to the one stalled car, and the all tab restores it
        // before searching.
        TestSupport.press(select.findViewById(R.id.btn_countStall));
        assertEquals(List.of("ABC-1006,Kuo Lan"), picks(select));
        TestSupport.press(select.findViewById(R.id.btn_countAll));
        // The search matches plate or driver without regard to case: a common plate prefix keeps
        // all six cars, and an upper-case name keeps one.
        select.searchView.setQuery("abc-100", false);
        assertEquals(6, picks(select).size());
        select.searchView.setQuery("HUANG", false);
        assertEquals(List.of("ABC-1004,Huang Yu"), picks(select));

        Spinner team = select.findViewById(R.id.spr_team);
        // Spinner index 1 is the North Team, which holds three cars, ABC-1006 among them.
        team.setSelection(1);
        assertEquals("North Team", team.getSelectedItem());
        TestSupport.waitUntil(() -> table.getAdapter().getCount() == 3);
        assertEquals(List.of("ABC-1001,Chen Wei", "ABC-1002,Lin Mei", "ABC-1006,Kuo Lan"), picks(select));
    }

    @Test
    public void olderCarPickerThatNothingStartsOpensWithTheCars() {
        map();
        // Built directly because nothing in the app starts this picker. map() runs first so the
        // car list it lists is already loaded.
        OneCarSelect2 select = TestSupport.build(OneCarSelect2.class).setup().get();
        ListView table = select.findViewById(R.id.payHistory_table222);
        TestSupport.waitUntil(() -> table.getAdapter() != null && table.getAdapter().getCount() == 6);
        // Position 4 makes the fifth car (30005) current and finishes the picker.
        table.performItemClick(null, 4, 4);
        assertEquals("30005", Data_Global.getCurrent_Unicode());
        assertTrue(select.isFinishing());
    }

    @Test
    public void colourLegendShowsTheAccountsStatusesEachInItsOwnPlace() {
        OneCar_Activity map = map();
        TestSupport.press(map.findViewById(R.id.btn_colorexplain));
        CarColorExplain_Activity legend = TestSupport.next(map, CarColorExplain_Activity.class);
        android.widget.RelativeLayout view = legend.findViewById(R.id.colorView2);
        List<String> labels = new ArrayList<>(), places = new ArrayList<>();
        // Text children are the legend's labels, and the other children are gathered by their left
        // and top margins.
        for (int i = 0; i < view.getChildCount(); i++) {
            View v = view.getChildAt(i);
            if (v instanceof TextView) {
                labels.add(((TextView) v).getText().toString());
            } else {
                android.widget.RelativeLayout.LayoutParams p = (android.widget.RelativeLayout.LayoutParams) v.getLayoutParams();
                places.add(p.leftMargin + "," + p.topMargin);
            }
        }
        // The demo account's options add working (03), off-line (49) and status 8 (28) to the five fixed ones.
        for (String s : new String[] {"0", "3", "1", "2", "4", "5", "6", "8"}) {
            // Each expected label is the HTML from Car_Tool.GetCarStatus for that status, rendered
            // to plain text.
            assertTrue(s, labels.contains(android.text.Html.fromHtml(Car_Tool.GetCarStatus(s, legend)).toString()));
        }
        // No two non-text children share the same margins, so no two swatches are drawn in the
        // same place.
        assertEquals(places.size(), places.stream().distinct().count());
    }

    private static OneCar_Activity map() {
        OneCar_Activity map = TestSupport.loginDemo();
        // The table joins the statuses with the map's car list, which the map's first pass may load again.
        TestSupport.waitUntil(() -> !map.upCarinfo && Car_Tool.getCarinList("30006") != null);
        return map;
    }

    private static CarList_Activity carList(OneCar_Activity map) {
        TestSupport.press(map.findViewById(R.id.btn_carlist));
        CarList_Activity list = TestSupport.next(map, CarList_Activity.class);
        // Returns only when the progress bar is gone and at least one row exists, so callers read
        // a filled table.
        TestSupport.waitUntil(() -> list.findViewById(R.id.progressbar).getVisibility() == View.GONE && rows(list) > 0);
        return list;
    }

    private static int rows(CarList_Activity list) {
        ListView table = list.findViewById(R.id.historyList_table);
        // Returns 0 while the adapter is unset, so it can be polled before the load finishes.
        return table.getAdapter() == null ? 0 : table.getAdapter().getCount();
    }

    private static List<String> cells(CarList_Activity list, int id) {
        ListView table = list.findViewById(R.id.historyList_table);
        List<String> r = new ArrayList<>();
        // Expects the adapter to be set already. Each row is built fresh, so rows off screen are
        // read as well.
        for (int i = 0; i < table.getAdapter().getCount(); i++) {
            r.add(((TextView) table.getAdapter().getView(i, null, table).findViewById(id)).getText().toString());
        }
        return r;
    }

    private static List<String> picks(OneCarSelect_Activity select) {
        ListView table = select.findViewById(R.id.historyList_table);
        List<String> r = new ArrayList<>();
        for (int i = 0; i < table.getAdapter().getCount(); i++) {
            // The picker's rows show plate and driver joined by a comma.
            r.add(((TextView) table.getAdapter().getView(i, null, table).findViewById(R.id.tv_selectnumdriver)).getText().toString());
        }
        return r;
    }
}
