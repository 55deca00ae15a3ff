/*
 * Exercises the cloud and history video screens opened from the map's menu, against a backend
 * whose clips are served under /media. Each test logs in through fromMenu and sets car, days and
 * times with the real widgets via pick, day and at. It then presses search and inspects the next
 * screen's intent extras and what it plays, enqueues or toasts. The default zone is switched to
 * UTC+8 before each test and restored after it. The expected date strings come from cal and date,
 * which use that same default zone. layout and waitUntil drive the main looper so the screens'
 * asynchronous loads can finish.
 */
package com.jalvazo.jonney.personal.loactiondog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.MediaItem;
import com.jalvazo.jonney.personal.loactiondog.activities.playbackcloud.PlaybackCloudActivity;
import com.jalvazo.jonney.personal.loactiondog.activities.playbackcloudmenu.PlaybackCloudMenuActivity;
import com.jalvazo.jonney.personal.loactiondog.view.ExoPlayerView;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class CloudVideoTest {
    /**
     * Read once at class load so restoreZone can put back the JVM's own zone after each test's
     * override.
     */
    private static final TimeZone ZONE = TimeZone.getDefault();
    /**
     * The spinner text every test picks; the screens pass it on as the unicode D30002 asserted in
     * the intents.
     */
    private static final String CAR = "ABC-1002,Lin Mei";
    private BackendServer server;

    @Before
    public void startBackend() throws Exception {
        // The app reads the cloud clips' UTC times as a phone at UTC+8 does.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Taipei"));
        server = TestSupport.backend();
    }

    @After
    public void restoreZone() {
        TestSupport.closeScreens();
        TimeZone.setDefault(ZONE);
    }

    @Test
    public void historyVideoListsTheClipsAndPlaysThemInTheWebView() {
        HistoryVideoSelectActivity s = fromMenu(R.id.btn_historyReplay, HistoryVideoSelectActivity.class);
        pick(s.findViewById(R.id.car_spinner), CAR);
        // Start and end both yesterday: a one-day range inside the car's retention.
        day(s.findViewById(R.id.start_datePicker), -1);
        day(s.findViewById(R.id.end_DatePicker), -1);
        TestSupport.press(s.findViewById(R.id.btn_search));
        HistoryVideoActivity h = TestSupport.next(s, HistoryVideoActivity.class);
        assertEquals("D30002", h.getIntent().getStringExtra("Car_Unicode"));
        assertEquals("1", h.getIntent().getStringExtra("cam"));
        // The history screen gets the chosen start day at midnight.
        assertEquals(date(-1) + " 00:00:00", h.getIntent().getStringExtra("TimeStart"));
        ListView list = h.findViewById(R.id.play_listView);
        WebView web = h.findViewById(R.id.play_webView);
        // The page is loaded asynchronously; wait for the first load before reading the list or
        // the HTML.
        TestSupport.waitUntil(() -> shadowOf(web).getLastLoadData() != null);
        assertEquals(2, list.getAdapter().getCount());
        // The first clip is put into the page as an HTML video source pointing at the backend.
        assertTrue(shadowOf(web).getLastLoadData().data.contains("<source src=\"" + server.baseUrl() + "/media/K1001.mp4\""));
        // Clicking row 1, the second clip, must replace the page source with K1002.
        list.performItemClick(null, 1, 1);
        TestSupport.waitUntil(() -> shadowOf(web).getLastLoadData().data.contains(server.baseUrl() + "/media/K1002.mp4"));
    }

    @Test
    public void playbackCloudDownloadsTheClipsIntoTheCacheAndPlaysThem() {
        PlaybackCloudMenuActivity m = fromMenu(R.id.btn_playback_cloud, PlaybackCloudMenuActivity.class);
        // The phone is online: ExoPlayer's download manager waits for a validated network.
        ConnectivityManager cm = (ConnectivityManager) m.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), online);
        // Yesterday at 09:10: the hour's + is pressed 9 times and the minute's 10 times; the
        // extras below show a ten-minute window, 09:10 to 09:20.
        at(m, -1, 9, 10);
        TestSupport.press(m.findViewById(R.id.search_btn));
        PlaybackCloudActivity p = TestSupport.next(m, PlaybackCloudActivity.class);
        Intent i = p.getIntent();
        assertEquals("D30002", i.getStringExtra("CarUnicode"));
        assertEquals(date(-1) + " 09:10:00", i.getStringExtra("StartTime"));
        assertEquals(date(-1) + " 09:20:00", i.getStringExtra("EndTime"));
        assertEquals(CAR, i.getStringExtra("CarNumber"));
        assertEquals(-1, i.getIntExtra("Channel", 0));
        String k1 = server.baseUrl() + "/media/K1001.mp4", k3 = server.baseUrl() + "/media/K1003.mp4";
        ExoPlayerView v1 = p.findViewById(R.id.player_view1_layout), v2 = p.findViewById(R.id.player_view2_layout);
        // The two players fill independently after their downloads, so wait until view 1 holds
        // K1001 and view 2 holds K1003 together.
        TestSupport.waitUntil(() -> k1.equals(uri(v1)) && k3.equals(uri(v2)));
        // The expected count is the length of the text "stub media /media/K1001.mp4", read from
        // offset 0 with unbounded length. A match means the whole clip went through the
        // application's download cache.
        assertEquals("stub media /media/K1001.mp4".length(),
                ((AnalyticsApplication) p.getApplication()).getDownloadCache().getCachedBytes(k1, 0, C.LENGTH_UNSET));
    }

    @Test
    public void cloudDownloadEnqueuesTheClipsAndTellsWhenAllAreDone() {
        PlaybackCloudMenuActivity m = fromMenu(R.id.btn_playback_cloud, PlaybackCloudMenuActivity.class);
        // Download mode: search then enqueues system downloads instead of opening the player.
        m.findViewById(R.id.tv_download).performClick();
        at(m, -1, 9, 10);
        TestSupport.press(m.findViewById(R.id.search_btn));
        DownloadManager dm = (DownloadManager) m.getSystemService(Context.DOWNLOAD_SERVICE);
        // Three one-minute pages of channels 1-4: two clips each.
        TestSupport.waitUntil(() -> shadowOf(dm).getRequestCount() == 6);
        // Title expected for the first clip: the car text, channel 1, yesterday as MMdd, then the
        // start 091000.
        String name = CAR + "_1_" + new SimpleDateFormat("MMdd").format(cal(-1).getTime()) + "_091000";
        boolean found = false;
        try (Cursor c = dm.query(new DownloadManager.Query())) {
            while (c.moveToNext()) {
                // found is OR-ed over all rows, so the enqueue order does not matter; one row must
                // match both title and URI.
                found |= name.equals(c.getString(c.getColumnIndex(DownloadManager.COLUMN_TITLE)))
                        && (server.baseUrl() + "/media/K1001.mp4").equals(c.getString(c.getColumnIndex(DownloadManager.COLUMN_URI)));
                // No dialog may appear while any download is still incomplete; checked before each
                // completion is sent.
                assertNull(ShadowAlertDialog.getLatestAlertDialog());
                // Each completion is broadcast with its own id, and the looper is idled so the
                // screen handles it before the next row.
                m.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                        .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, c.getLong(c.getColumnIndex(DownloadManager.COLUMN_ID))));
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        assertTrue(found);
        // After the last completion the dialog shows the two strings joined.
        assertEquals(m.getString(R.string.downloadOK) + m.getString(R.string.downloadplace),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void datesOutsideTheCamerasRetentionAndEmptyChoicesAreRefused() {
        HistoryVideoSelectActivity s = fromMenu(R.id.btn_historyReplay, HistoryVideoSelectActivity.class);
        Button search = s.findViewById(R.id.btn_search);
        pick(s.findViewById(R.id.car_spinner), CAR);
        day(s.findViewById(R.id.start_datePicker), -1);
        // An end day before the start day is refused with msg_011.
        day(s.findViewById(R.id.end_DatePicker), -2);
        TestSupport.press(search);
        assertEquals(s.getString(R.string.msg_011), ShadowToast.getTextOfLatestToast());
        // The car's DVR keeps 3 days.
        day(s.findViewById(R.id.start_datePicker), -4);
        day(s.findViewById(R.id.end_DatePicker), -1);
        TestSupport.press(search);
        // The refusal names date(-3) as the earliest day the car can play.
        assertEquals("此車可播放歷史影像起始日期為：" + date(-3) + ",故所設定日期無法播放", ShadowToast.getTextOfLatestToast());
        pick(s.findViewById(R.id.team_spinner), "East Team");
        // Waiting for the camera spinner to disable lets the team change settle before search is
        // pressed.
        TestSupport.waitUntil(() -> !s.findViewById(R.id.cam_spinner).isEnabled());
        TestSupport.press(search);
        assertEquals(s.getString(R.string.noVideo), ShadowToast.getTextOfLatestToast());

        // The history screen already showed the same retention text, so without this reset the
        // last assertion could pass on that old toast.
        ShadowToast.reset();
        PlaybackCloudMenuActivity m = fromMenu(R.id.btn_playback_cloud, PlaybackCloudMenuActivity.class);
        // Four days back is refused on the cloud menu with the same message.
        at(m, -4, 9, 10);
        TestSupport.press(m.findViewById(R.id.search_btn));
        assertEquals("此車可播放歷史影像起始日期為：" + date(-3) + ",故所設定日期無法播放", ShadowToast.getTextOfLatestToast());
    }

    /** Logs in, waits for the map's first round of loads, and opens a screen from the menu. */
    private static <T extends Activity> T fromMenu(int button, Class<T> type) {
        OneCar_Activity a = TestSupport.loginDemo();
        TextView seconds = a.findViewById(R.id.btn_seconds);
        // Digits in the seconds button are the sign that the map's first round has run.
        TestSupport.waitUntil(() -> seconds.getText().toString().matches("\\d+"));
        while (shadowOf(a).getNextStartedActivity() != null) ; // the product notice, if any
        TestSupport.press(a.findViewById(R.id.btn_menu));
        Menu_Activity menu = TestSupport.next(a, Menu_Activity.class);
        TestSupport.press(menu.findViewById(button));
        T screen = TestSupport.next(menu, type);
        // Lets the new screen lay out and run its first posted work.
        layout();
        return screen;
    }

    /** The menu's date and the hour and minute set with their "+" buttons. */
    private static void at(PlaybackCloudMenuActivity m, int days, int hour, int minute) {
        day(m.findViewById(R.id.date_picker), days);
        // Child 0 of each view is its + button. Pressing it n times yields n, as the 09:10 extras
        // in the playback test confirm.
        for (int i = 0; i < hour; i++) TestSupport.press(((ViewGroup) m.findViewById(R.id.hour_view)).getChildAt(0));
        for (int i = 0; i < minute; i++) TestSupport.press(((ViewGroup) m.findViewById(R.id.minute_view)).getChildAt(0));
    }

    private static void pick(Spinner spinner, String item) {
        // Spinner items arrive asynchronously, so retry until the text is present; after
        // selecting, a layout pass lets the selection take effect.
        TestSupport.waitUntil(() -> {
            for (int i = 0; i < spinner.getCount(); i++) {
                if (item.equals(spinner.getItemAtPosition(i))) {
                    spinner.setSelection(i);
                    layout();
                    return true;
                }
            }
            return false;
        });
    }

    private static void layout() {
        // Advances the main looper clock 50 ms, running everything due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private static void day(DatePicker picker, int days) {
        // Relative to now in the default zone, which setup has set to UTC+8.
        Calendar c = cal(days);
        picker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
    }

    private static Calendar cal(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, days);
        return c;
    }

    private static String date(int days) {
        // The same format the intents carry; date(-1) is yesterday as yyyy-MM-dd.
        return new SimpleDateFormat("yyyy-MM-dd").format(cal(days).getTime());
    }

    private static String uri(ExoPlayerView v) {
        // Returns null while there is no player or nothing loaded, so the wait conditions can be
        // polled early.
        MediaItem item = v.getPlayer() == null ? null : v.getPlayer().getCurrentMediaItem();
        return item == null || item.playbackProperties == null ? null : item.playbackProperties.uri.toString();
    }
}
