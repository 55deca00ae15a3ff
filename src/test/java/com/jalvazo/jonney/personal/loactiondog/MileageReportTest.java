/*
 * One test follows the mileage report from choosing the team, car and day to reading the result
 * and returning. The choice screen loads its teams and cars from the stub backend and sends the
 * chosen range and ids as extras to MileageReportActivity. That activity shows the totals once its
 * progress bar hides and sends a result back that closes the choice screen.
 */
package com.jalvazo.jonney.personal.loactiondog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.time.LocalDate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MileageReportTest {
    @Before
    public void startBackend() throws Exception {
        TestSupport.backend();
    }

    @After
    public void closeScreens() {
        TestSupport.closeScreens();
    }

    @Test
    public void reportForATeamsCarOverChosenDays() {
        Menu_Activity menu = MenuPagesTest.menu();
        // The code never sets showMileageReport, so the row stays hidden; the screen starts as that row would start it.
        assertEquals(View.GONE, menu.findViewById(R.id.mileageReport).getVisibility());
        // Built from an explicit intent, as the menu row would send it.
        MileageReportSelectActivity select = TestSupport.build(MileageReportSelectActivity.class,
                new Intent(menu, MileageReportSelectActivity.class)).setup().get();
        Spinner team = select.findViewById(R.id.spr_team), car = select.findViewById(R.id.spr_car);
        // Six cars before a team is chosen and three for North Team; the waits cover the
        // asynchronous loading.
        TestSupport.waitUntil(() -> car.getAdapter() != null && car.getCount() == 6);
        team.setSelection(1);
        assertEquals("North Team", team.getSelectedItem());
        TestSupport.waitUntil(() -> car.getCount() == 3);
        car.setSelection(0);
        // Yesterday is used as both start and end day; DatePicker months count from 0, hence the
        // minus 1.
        LocalDate day = LocalDate.now().minusDays(1);
        for (int id : new int[] {R.id.dp_start, R.id.dp_end}) {
            ((DatePicker) select.findViewById(id)).updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        }
        select.findViewById(R.id.btn_select).performClick();
        MileageReportActivity report = TestSupport.next(select, MileageReportActivity.class);
        Bundle x = report.getIntent().getExtras();
        // A single chosen day becomes a range from 00:00:00 to 23:59:59.
        assertEquals(day + " 00:00:00", x.getString("TimeStart"));
        assertEquals(day + " 23:59:59", x.getString("TimeEnd"));
        assertEquals("102", x.getString("Team_ID"));
        // The team's customer 1002 is sent, not the login's 1001.
        assertEquals("1002", x.getString("Cust_ID"));
        assertEquals("30001", x.getString("Car_Unicode"));
        assertEquals(0, x.getInt("OilType"));
        // A hidden progress bar means the report has loaded.
        TestSupport.waitUntil(() -> report.findViewById(R.id.progressbar).getVisibility() == View.GONE);
        assertEquals("18.9", ((TextView) report.findViewById(R.id.titalMile)).getText().toString());
        ListView list = report.findViewById(R.id.mileListView);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("18.9", ((TextView) row.findViewById(R.id.totalMile)).getText().toString());
        // Only the start of the row's car text is checked: the plate.
        assertTrue(((TextView) row.findViewById(R.id.carNum)).getText().toString().startsWith("ABC-1001"));
        // The report's own button returns to the map, closing the choice screen on its way.
        TestSupport.press(report.findViewById(R.id.btn_onecar));
        assertTrue(report.isFinishing());
        // Delivers the report's result to the choice screen by hand, as Robolectric does not do so
        // between activities.
        shadowOf(select).receiveResult(report.getIntent(), shadowOf(report).getResultCode(), shadowOf(report).getResultIntent());
        assertEquals(Activity.RESULT_OK, shadowOf(report).getResultCode());
        assertTrue(select.isFinishing());
    }
}
