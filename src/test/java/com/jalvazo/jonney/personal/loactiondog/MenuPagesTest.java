/*
 * Checks that the menu's rows open their screens: the about page's links, and web pages loaded
 * under the web base URL with a session handed over through an "Android" bridge. menu() and open()
 * are package-level helpers that MileageReportTest also uses for its start. Each test starts the
 * stub backend fresh and closes its screens afterwards.
 */
package com.jalvazo.jonney.personal.loactiondog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.jalvazo.jonney.personal.loactiondog.global.Data_Global;

import java.lang.reflect.Method;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuPagesTest {
    @Before
    public void startBackend() throws Exception {
        TestSupport.backend();
    }

    @After
    public void closeScreens() {
        TestSupport.closeScreens();
    }

    /**
     * Logs in as the demo account, presses the map's menu button and returns the menu screen it
     * started.
     */
    static Menu_Activity menu() {
        OneCar_Activity map = TestSupport.loginDemo();
        TestSupport.press(map.findViewById(R.id.btn_menu));
        return TestSupport.next(map, Menu_Activity.class);
    }

    /** Presses a menu row's button (which the account's options show) and brings up the screen it opens. */
    static <T extends Activity> T open(int button, Class<T> type) {
        Menu_Activity menu = menu();
        View b = menu.findViewById(button);
        // isShown also needs every parent to be visible, so a row the account's options hide fails
        // here.
        assertTrue(b.isShown());
        TestSupport.press(b);
        return TestSupport.next(menu, type);
    }

    /** The page loaded under the web base URL, and the session that its "Android" interface hands it. */
    private static void assertPage(Activity a, String page) throws Exception {
        WebView web = a.findViewById(R.id.webView1);
        assertEquals(Data_Global.strwebUrl + page, shadowOf(web).getLastLoadedUrl());
        Object js = shadowOf(web).getJavascriptInterface("Android");
        Method m = js.getClass().getMethod("getSession");
        // Without the JavascriptInterface annotation, the page's script could not call getSession.
        assertNotNull(m.getAnnotation(JavascriptInterface.class));
        JSONObject s = new JSONObject((String) m.invoke(js));
        assertEquals(Data_Global.getSession_ID(), s.getString("Session_ID"));
        // A non-empty id guards against both sides being empty and still equal.
        assertTrue(s.getString("Session_ID").length() > 0);
        assertEquals("demo", s.getJSONObject("Login_param").getString("Account"));
        // The session carries the login password as well as the account.
        assertEquals("demo123", s.getJSONObject("Login_param").getString("Password"));
        assertEquals("1001", s.getJSONObject("AccountInfo").getString("Cust_ID"));
        TestSupport.assertLinksLeaveOnlyToTheBrowser(a, web);
    }

    private static void assertOpens(Activity a, int view, String url) {
        TestSupport.press(a.findViewById(view));
        // Takes the next started intent, so each press must start exactly one.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals(url, i.getDataString());
    }

    @Test
    public void aboutUsLinksOpenTheSites() {
        AboutUs_Activity about = open(R.id.btn_aboutus, AboutUs_Activity.class);
        assertOpens(about, R.id.iv_eupdog, "https://www.vendor.example");
        assertOpens(about, R.id.iv_qbus, "https://www.busline.example");
        assertOpens(about, R.id.iv_fb_qbus, "https://www.facebook.com/busline.page");
    }

    @Test
    public void alcoholRecordsPage() throws Exception {
        assertPage(open(R.id.btn_alcoholRecord, AlcoholActivity.class), "record_alcohol_report.html");
    }

    @Test
    public void safeDrivingDashboard() throws Exception {
        assertPage(open(R.id.btn_safeDash, Safe_DashBoard.class), "safe_dashboard_app.html");
    }

    @Test
    public void temperatureDashboard() throws Exception {
        assertPage(open(R.id.btn_tempDash, TemperatrueDashBoad.class), "temperature_dashboard_app.html");
    }

    @Test
    public void drivingStatePage() throws Exception {
        assertPage(open(R.id.btn_driving, DrivingStateActivity.class), "driving_status_app.html");
    }

    @Test
    public void gpsTransferPage() throws Exception {
        assertPage(open(R.id.btn_gpsTransport, GPSTransferMainActivity.class), "gpsTransfer_app.html");
    }

    @Test
    public void antiCollisionSettingPage() throws Exception {
        assertPage(open(R.id.btn_anti_collision_setting, AntiCollisionSettingActivity.class), "anticollision_setting.html");
    }

    @Test
    public void selfTestTemperaturePage() throws Exception {
        assertPage(open(R.id.btn_selfTempStatus, SelfTempStatus.class), "self_test_temperature_app.html");
    }

    @Test
    public void usetestOpens() {
        // usetest is built directly, not through the menu; only its content view is checked.
        usetest t = TestSupport.build(usetest.class).setup().get();
        assertNotNull(shadowOf(t).getContentView());
    }
}
