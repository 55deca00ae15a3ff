/*
 * Feeds push messages straight into FirbaseMessageReceiveService.onMessageReceived and checks what
 * they raise: one notification whose sound comes from its channel, entries parsed into
 * Data_Global's lists, and the Gcmtest popup. Alert switches are written to the default
 * SharedPreferences before a push, so each test chooses which types notify, pop up or ring. Setup
 * first creates the launcher, whose creation makes the channels the sound checks read, and resets
 * the static message lists. Later tests follow the notification and popup on into
 * BonusPointActivity, NotificationManagerClick and UnusualPaperAll.
 */
package com.jalvazo.jonney.personal.loactiondog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.jalvazo.jonney.personal.loactiondog.database.UnusualPaperForGcm;
import com.jalvazo.jonney.personal.loactiondog.global.Data_Global;
import com.jalvazo.jonney.personal.loactiondog.webservice.GetData_WS;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class PushAlertTest {
    /**
     * Each line has a type prefix, then plate and driver, a value, and a date and time separated
     * by double spaces; a body may join several lines with newlines.
     */
    static final String SPEED = "超速:ABC-1001,Chen Wei  96  2024-05-01  08:40:12";
    static final String TEMP = "溫度異常:ABC-1004  -2.5  2024-05-01  09:15:30";
    static final String STOP = "停不熄火:ABC-1003,Wang Hao  45  2024-05-01  10:05:00";
    static final String FENCE = "圍籬異常:ABC-1002,Lin Mei  Songshan Depot  2024-05-01  09:20:00";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * One service instance per test; onMessageReceived and onNewToken are called on it directly,
     * not through Firebase.
     */
    private FirbaseMessageReceiveService service;

    @Before
    public void start() throws Exception {
        TestSupport.backend();
        // The clear flag and popup list are static, so they are reset to keep an earlier test's
        // messages out of this one.
        Data_Global.setGcmMsgClear(true);
        Data_Global.setUnusualPaperWindowForGcm(new ArrayList<>());
        // The launcher makes the sound channels; its permission request is left unanswered.
        TestSupport.build(Beginning_Activity.class).create();
        // Consumes the intent the launcher started so it is not taken for one a push started.
        shadowOf(app).getNextStartedActivity();
        service = Robolectric.buildService(FirbaseMessageReceiveService.class).create().get();
    }

    @After
    public void closeScreens() {
        TestSupport.closeScreens();
    }

    /** Writes the alert switches under the keys OneCarSet_Activity saves them to. */
    private void prefs(boolean on, String... keys) {
        SharedPreferences.Editor e = PreferenceManager.getDefaultSharedPreferences(app).edit();
        for (String k : keys) {
            e.putBoolean(k, on);
        }
        // commit writes synchronously, so the service sees the new switches on the very next push.
        e.commit();
    }

    /**
     * The message is built from a Bundle with body, title and sound keys; sound is a name such as
     * forbiddenroad.mp3 or default.
     */
    private void push(String body, String sound) {
        Bundle b = new Bundle();
        b.putString("body", body);
        b.putString("title", "Alert");
        b.putString("sound", sound);
        service.onMessageReceived(new RemoteMessage(b));
    }

    private ShadowNotificationManager notes() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /** From API 26 the channel the launcher made for the pushed sound name decides the sound. */
    private void assertSound(int raw, Notification n) {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(Uri.parse("android.resource://" + app.getPackageName() + "/" + raw), nm.getNotificationChannel(n.getChannelId()).getSound());
    }

    private Intent popup() {
        Intent it;
        // Consumes started intents until one targets Gcmtest; returns null once none are left,
        // which tests use to show no popup came.
        while ((it = shadowOf(app).getNextStartedActivity()) != null && !new ComponentName(app, Gcmtest.class).equals(it.getComponent())) {
        }
        return it;
    }

    @Test
    public void twoTypeMessageRaisesOneNotificationWithItsSoundAndOpensThePopup() {
        // Speed notifies and pops up while temperature only notifies, so two lines give one popup
        // entry.
        prefs(true, "isspeed_reminding", "isspeed_window", "isTemp_reminding");
        push(SPEED + "\n" + TEMP, "forbiddenroad.mp3");
        // Both lines share a single notification, posted under id 1.
        assertEquals(1, notes().size());
        Notification n = notes().getNotification(1);
        assertSound(R.raw.forbiddenroad, n);
        List<UnusualPaperForGcm> got = Data_Global.getunusualPaperForGcm();
        assertEquals(app.getString(R.string.Speed), got.get(0).getTitle());
        // The driver text puts the name before the plate, the reverse of the line's order.
        assertEquals("Chen Wei, ABC-1001", got.get(0).getDriver());
        assertEquals(app.getString(R.string.temUnusaul), got.get(1).getTitle());
        assertEquals(1, Data_Global.getUnusualPaperWindowForGcm().size());
        assertNotNull(popup());
        // Tapping the notification opens the launcher.
        assertEquals(Beginning_Activity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        // A new token replaces the stored GCM id.
        service.onNewToken("token-2");
        assertEquals("token-2", Data_Global.getGCMID());
    }

    @Test
    public void typeSwitchedOffRaisesNothingButStaysListed() {
        // Speed is off in every form while stop notifies.
        prefs(false, "isspeed_reminding", "isspeed_window", "isspeed_sound");
        prefs(true, "isstop_reminding");
        push(SPEED, "forbiddenroad.mp3");
        // A switched-off type raises neither a notification nor a popup.
        assertEquals(0, notes().size());
        assertNull(popup());
        push(STOP, "default");
        Notification n = notes().getNotification(1);
        // With sound set to default, the channel plays R.raw.abc.
        assertSound(R.raw.abc, n);
        // The count reads 2: the switched-off speed line still counts alongside the stop line.
        TextView count = n.contentView.apply(app, null).findViewById(R.id.Buttonnumber);
        assertEquals("2", count.getText().toString());
        assertNull(popup());
    }

    @Test
    public void resetStartsAFreshPopupListAlsoWhenTheFirstLineHasNoPopup() {
        Data_Global.setUnusualPaperWindowForGcm(new ArrayList<>(List.of(new UnusualPaperForGcm()))); // an earlier message's
        prefs(true, "isTemp_window");
        // Only temperature pops up, and it is the second line, yet the list is still reset,
        // leaving just that one entry.
        push(SPEED + "\n" + TEMP, "default");
        assertEquals(1, Data_Global.getUnusualPaperWindowForGcm().size());
    }

    @Test
    public void tokenCallThatTheServiceRefusesIsAFailure() {
        // Not logged in, the service answers SESSIONTIMEOUT.
        GetData_WS call = new GetData_WS("wsChangeGCMID", "token-1");
        // GetResult returns false, and the call reports the refusal as error code 5.
        assertFalse(call.GetResult(RuntimeEnvironment.getApplication()));
        assertEquals(5, call.GetErrMsgCode());
    }

    @Test
    public void bonusMessageTapOpensTheBonusPageAndTheClickScreenClearsIt() {
        // This bonus text posts under id 0, apart from the alerts' id 1.
        push("本月紅利積點已入帳", "default");
        Intent tap = shadowOf(notes().getNotification(0).contentIntent).getSavedIntent();
        BonusPointActivity bonus = TestSupport.build(BonusPointActivity.class, tap).setup().get();
        WebView web = bonus.findViewById(R.id.webView1);
        // The page loads asynchronously, so the test waits until the bonus service page is the web
        // view's last load.
        TestSupport.waitUntil(() -> "https://www.bonus.example/app/service_bonus.html".equals(shadowOf(web).getLastLoadedUrl()));
        // Setting the flag false first shows that the click screen sets it back.
        Data_Global.setGcmMsgClear(false);
        NotificationManagerClick click = TestSupport.build(NotificationManagerClick.class).setup().get();
        // The click screen cancels the bonus notification, sets the clear flag and finishes at
        // once.
        assertNull(notes().getNotification(0));
        assertTrue(Data_Global.isGcmMsgClear());
        assertTrue(click.isFinishing());
    }

    @Test
    public void popupShowsTheEventsOverTheLockScreenAndItsOpenButtonLogsInAgain() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("ProductID", "P1002").commit();
        // The login fills the session and car list that the open button is later checked to
        // rebuild.
        TestSupport.loginDemo();
        prefs(true, "isspeed_window", "isFence_window");
        push(SPEED + "\n" + FENCE, "default");
        Intent it = popup();
        // The manifest flag on Gcmtest lets the popup show over the lock screen.
        assertTrue((app.getPackageManager().getActivityInfo(it.getComponent(), 0).flags & ActivityInfo.FLAG_SHOW_WHEN_LOCKED) != 0);
        Gcmtest g = TestSupport.build(Gcmtest.class, it).setup().get();
        TextView title = g.findViewById(R.id.text_title);
        assertEquals(app.getString(R.string.unusualFence), title.getText().toString());
        // The popup opens on the last event, the fence one, with a count of 2; minus steps back to
        // the speed event.
        assertEquals("2", ((TextView) g.findViewById(R.id.btn_number)).getText().toString());
        TestSupport.press(g.findViewById(R.id.btn_textminus));
        assertEquals(app.getString(R.string.Speed), title.getText().toString());
        // The date shows month, day and time, without the year.
        assertEquals("05-01 08:40:12", ((TextView) g.findViewById(R.id.text_date)).getText().toString());
        // Clearing the session id and car list makes the open button log in again; the checks
        // after it find both filled.
        Data_Global.setSID("");
        Data_Global.getListCar().clear();
        TestSupport.press(g.findViewById(R.id.btn_open));
        Intent[] list = new Intent[1];
        TestSupport.waitUntil(() -> (list[0] = shadowOf(g).getNextStartedActivity()) != null);
        assertEquals(UnusualPaperAll.class.getName(), list[0].getComponent().getClassName());
        assertTrue(list[0].getBooleanExtra("GCM", false));
        assertTrue(!list[0].getStringExtra("SID").isEmpty());
        // The range runs from the earliest event to the latest: the speed time as start and the
        // fence time as end.
        assertEquals("2024-05-01 08:40:12", list[0].getStringExtra("TimeStart"));
        assertEquals("2024-05-01 09:20:00", list[0].getStringExtra("TimeEnd"));
        assertTrue(!Data_Global.getListCar().isEmpty());
        assertTrue(g.isFinishing());
    }
}
