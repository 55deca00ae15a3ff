/*
 * These Robolectric tests cover the bonus-point screens reached from the map's menu: the web page
 * and its JavaScript bridge, the menu's new-bonus badge, the referral contact form and the
 * questionnaire. Each test logs in and walks menu, bonus screen and sub-screen through helpers,
 * and the bonus helper returns only after the WebView has loaded PAGE. Commands the forms send are
 * read back from the stub's comds array.
 */
package com.jalvazo.jonney.personal.loactiondog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jalvazo.jonney.personal.loactiondog.global.Data_Global;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class BonusTest {
    /**
     * The page the bonus screen's WebView must load. getData returns data only when a page start
     * reports this URL.
     */
    private static final String PAGE = "https://www.bonus.example/app/service_bonus.html";
    private BackendServer server;

    @Before
    public void startBackend() throws Exception {
        server = TestSupport.backend();
    }

    @After
    public void closeScreens() {
        TestSupport.closeScreens();
    }

    private static Menu_Activity menu(OneCar_Activity map) {
        TestSupport.press(map.findViewById(R.id.btn_menu));
        return TestSupport.next(map, Menu_Activity.class);
    }

    /**
     * Opens the bonus screen from the menu and waits on the WebView's last loaded URL, since the
     * load can finish after the activity starts.
     */
    private static BonusPointActivity bonus(OneCar_Activity map) {
        Menu_Activity menu = menu(map);
        TestSupport.press(menu.findViewById(R.id.btn_bonusPoint));
        BonusPointActivity bonus = TestSupport.next(menu, BonusPointActivity.class);
        WebView web = bonus.findViewById(R.id.webView1);
        TestSupport.waitUntil(() -> PAGE.equals(shadowOf(web).getLastLoadedUrl()));
        return bonus;
    }

    /** Presses send and checks the toast it shows, then fills the field in for the next try. */
    private static void sendWithout(Activity a, int missing, int toast, String value) {
        TestSupport.press(a.findViewById(R.id.btn_send));
        // The toast is checked right after the press without waiting, so the missing-field check
        // runs during the click. Each call fills in only the field it names, so the calls must
        // follow the order in which the form checks its fields.
        assertEquals(a.getString(toast), ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(missing)).setText(value);
    }

    /**
     * Waits until exactly one command has reached the stub and returns that one.
     */
    private JsonObject sent() {
        JsonArray comds = server.data().getAsJsonArray("comds");
        TestSupport.waitUntil(() -> comds.size() == 1);
        return comds.get(0).getAsJsonObject();
    }

    @Test
    public void bonusPageLogsInAgainAndAnswersItsBridge() throws Exception {
        OneCar_Activity map = TestSupport.login("demo", "north", "north123", OneCar_Activity.class);
        // The map's replies carry the session they were asked with: let its last pass end before logging in again.
        map.Current_run = false;
        Thread.sleep(1500);
        // Taken after the map's last pass, so the assertion below shows that opening the bonus
        // screen logged in again with a new session while keeping the company and account.
        String session = Data_Global.getSession_ID();
        BonusPointActivity bonus = bonus(map);
        assertNotEquals(session, Data_Global.getSession_ID());
        assertEquals("demo", Data_Global.getCoName());
        assertEquals("north", Data_Global.getAccount());
        WebView web = bonus.findViewById(R.id.webView1);
        // The bonus activity itself is the object registered on the page as "Android".
        assertSame(bonus, shadowOf(web).getJavascriptInterface("Android"));
        // A page start for any other URL leaves getData empty. A start for PAGE fills it with JSON
        // holding the current session and the customer's id 5001.
        shadowOf(web).getWebViewClient().onPageStarted(web, "https://other.example/", null);
        assertEquals("", bonus.getData());
        shadowOf(web).getWebViewClient().onPageStarted(web, PAGE, null);
        JSONObject data = new JSONObject(bonus.getData());
        assertEquals(Data_Global.getSession_ID(), data.getString("SESSION_ID"));
        assertEquals("5001", data.getString("Cust_IMID"));
        // callPhone starts an ACTION_CALL intent for a fixed tel: number.
        bonus.callPhone();
        Intent call = shadowOf(bonus).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0123456789", call.getDataString());
    }

    @Test
    public void menuBadgeShowsTheNewBonusCount() {
        // The badge shows the stub's count of 2 once loaded. Pressing the bonus button hides it,
        // and a menu opened afterwards keeps it hidden.
        OneCar_Activity map = TestSupport.loginDemo();
        Menu_Activity menu = menu(map);
        View badge = menu.findViewById(R.id.bonusCount);
        TestSupport.waitUntil(() -> "2".equals(((Button) badge).getText().toString()));
        assertTrue(badge.isShown());
        TestSupport.press(menu.findViewById(R.id.btn_bonusPoint));
        assertEquals(View.GONE, badge.getVisibility());
        View next = menu(map).findViewById(R.id.bonusCount);
        TestSupport.waitUntil(() -> next.getVisibility() == View.GONE);
    }

    @Test
    public void referralContactNeedsEveryFieldThenSends() {
        // Sending with a field empty shows that field's toast. Once all four are filled, the
        // single command sent maps each field to its server key, adds customer id 5001, and the
        // form then finishes.
        BonusPointActivity bonus = bonus(TestSupport.loginDemo());
        TestSupport.press(bonus.findViewById(R.id.btn_bonus));
        BonusContectActivity contact = TestSupport.next(bonus, BonusContectActivity.class);
        sendWithout(contact, R.id.name, R.string.noName, "Amy Wu");
        sendWithout(contact, R.id.phone, R.string.noPhone, "0912345678");
        sendWithout(contact, R.id.companyName, R.string.noCompanyName, "Wu Trucks");
        sendWithout(contact, R.id.referrer, R.string.noReferrer, "Chen Wei");
        TestSupport.press(contact.findViewById(R.id.btn_send));
        JsonObject c = sent();
        assertEquals("Amy Wu", c.get("Comd_Name").getAsString());
        assertEquals("0912345678", c.get("Comd_Tel").getAsString());
        assertEquals("Wu Trucks", c.get("Cust_Desc").getAsString());
        assertEquals("Chen Wei", c.get("Comd_Man").getAsString());
        assertEquals("5001", c.get("Cust_IMID").getAsString());
        TestSupport.waitUntil(contact::isFinishing);
    }

    @Test
    public void questionnaireStepsThroughAndReturnsSendOK() {
        // The questionnaire moves from view2, which has no cancel button, to view3, where name and
        // phone are required. Sending ends with RESULT_OK and a sendOK extra of true.
        BonusPointActivity bonus = bonus(TestSupport.loginDemo());
        TestSupport.press(bonus.findViewById(R.id.btn_question));
        BonusQuestionActivity q = TestSupport.next(bonus, BonusQuestionActivity.class);
        TestSupport.press(q.findViewById(R.id.btn_next1));
        assertTrue(q.findViewById(R.id.view2).isShown());
        assertFalse(q.findViewById(R.id.btn_cancel2).isShown());
        TestSupport.press(q.findViewById(R.id.btn_next2));
        assertTrue(q.findViewById(R.id.view3).isShown());
        sendWithout(q, R.id.name_edit, R.string.noName, "Amy Wu");
        sendWithout(q, R.id.phone_edit, R.string.noPhone, "0912345678");
        TestSupport.press(q.findViewById(R.id.btn_send));
        assertEquals("Amy Wu", sent().get("Comd_Name").getAsString());
        TestSupport.waitUntil(q::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(q).getResultCode());
        assertTrue(shadowOf(q).getResultIntent().getBooleanExtra("sendOK", false));
        // Once sent, the questionnaire opens on its "sent before" pages and ends after the second.
        shadowOf(bonus).receiveResult(q.getIntent(), Activity.RESULT_OK, shadowOf(q).getResultIntent());
        TestSupport.press(bonus.findViewById(R.id.btn_question));
        BonusQuestionActivity again = TestSupport.next(bonus, BonusQuestionActivity.class);
        assertTrue(again.findViewById(R.id.view1_2).isShown());
        TestSupport.press(again.findViewById(R.id.btn_next1));
        assertFalse(again.findViewById(R.id.btn_next2).isShown());
    }
}
