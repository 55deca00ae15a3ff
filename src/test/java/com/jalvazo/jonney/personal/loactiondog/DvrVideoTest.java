/*
 * Checks that the map plays a car's live video by its DVR type, and that the ExoPlayer wrapper
 * sends an RTSP request for rtsp addresses. The first test logs in as demo and builds the map from
 * the intent the login started. For three car unicodes it picks the car through select, presses
 * camera 1 and waits for VLC, ExoPlayer or polled snapshots in turn. select pauses the map while
 * the picker is in front and resumes it after, the lifecycle a user would cause. The second test
 * runs a loopback socket as the DVR and reads the first line the player sends.
 */
package com.jalvazo.jonney.personal.loactiondog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.exoplayer2.ui.PlayerView;
import com.jalvazo.jonney.personal.loactiondog.VideoPlayer.DVR_Player;
import com.jalvazo.jonney.personal.loactiondog.VideoPlayer.ExoPlayer;
import com.jalvazo.jonney.personal.loactiondog.global.Data_Global;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.videolan.vlc.VlcVideoView;

import stubs.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class DvrVideoTest {
    private BackendServer server;
    private ActivityController<OneCar_Activity> map;

    @Before
    public void startBackend() throws Exception {
        server = TestSupport.backend();
    }

    @After
    public void closeScreens() {
        TestSupport.closeScreens();
    }

    @Test
    public void carVideoPlaysByDvrTypeAndUnmappedChannelIsDisabled() throws Exception {
        Login_Activity login = TestSupport.pressLogin("demo", "demo", "demo123");
        Intent[] started = new Intent[1];
        TestSupport.waitUntil(() -> (started[0] = shadowOf(login).getNextStartedActivity()) != null);
        // The map is built from the login's intent so it gets the same extras, and it is kept in a
        // field so select can pause and resume it.
        map = TestSupport.build(OneCar_Activity.class, started[0]).setup();
        OneCar_Activity a = map.get();
        TextView seconds = a.findViewById(R.id.btn_seconds);
        TestSupport.waitUntil(() -> seconds.getText().toString().matches("\\d+"));

        // "5108" DVR: camera 3 is mapped to -1, camera 1 plays through VLC with the stream of GetDVR_HSStream.
        select(a, "30001");
        TestSupport.waitUntil(() -> a.findViewById(R.id.ll_video_select).getVisibility() == View.VISIBLE);
        // Camera 3 is mapped to -1, so its button is disabled; camera 4 stays enabled.
        assertFalse(a.findViewById(R.id.btn_view_3).isEnabled());
        assertTrue(a.findViewById(R.id.btn_view_4).isEnabled());
        TestSupport.press(a.findViewById(R.id.btn_view_1));
        VlcVideoView vlc = a.findViewById(R.id.vv_1);
        TestSupport.waitUntil(vlc::isPlaying);
        // VLC's private path field is read by reflection; it must be the backend's rtsp address
        // with car 30001 and channel 1.
        assertEquals("rtsp://127.0.0.1:" + server.port() + "/live/30001/1", field(vlc, "path"));
        // The snapshot image stays hidden while VLC plays.
        assertEquals(View.GONE, a.findViewById(R.id.iv_3gdvr_1).getVisibility());

        // "HS" DVR: the ExoPlayer gets the HLS address of the car's DVR unicode.
        select(a, "30002");
        TestSupport.press(a.findViewById(R.id.btn_view_1));
        PlayerView pv = a.findViewById(R.id.pv_1);
        TestSupport.waitUntil(() -> pv.getPlayer() != null && pv.getPlayer().getCurrentMediaItem() != null);
        // The HLS playlist is named from the DVR unicode D30002 and channel 1.
        assertEquals(server.baseUrl() + "/media/live_D30002_1.m3u8", pv.getPlayer().getCurrentMediaItem().playbackProperties.uri.toString());

        // Other DVRs: snapshots polled over HTTP from the DVR address.
        select(a, "30004");
        TestSupport.press(a.findViewById(R.id.btn_view_1));
        ImageView iv = a.findViewById(R.id.iv_3gdvr_1);
        // A width of 1 tells the backend's 1x1 snapshot apart from any other drawable.
        TestSupport.waitUntil(() -> iv.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) iv.getDrawable()).getBitmap().getWidth() == 1);
    }

    @Test
    public void rtspAddressIsAskedForOverRtsp() throws Exception {
        // Port 0 takes a free port on loopback, with a backlog of 1; the 10 s timeout makes accept
        // throw instead of hanging if the player never connects.
        try (ServerSocket dvr = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            dvr.setSoTimeout(10000);
            Context c = RuntimeEnvironment.getApplication();
            ExoPlayer player = new ExoPlayer(c, "CH1", new PlayerView(c), new RelativeLayout(c), new ImageView(c));
            player.play("rtsp://127.0.0.1:" + dvr.getLocalPort() + "/h264/cif/1", DVR_Player.PlayCH.play1_4);
            try (Socket s = dvr.accept()) {
                // Only the first request line is read; it must be OPTIONS on the full URL with
                // RTSP/1.0.
                String request = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8)).readLine();
                assertTrue(request, request.startsWith("OPTIONS rtsp://127.0.0.1:" + dvr.getLocalPort() + "/h264/cif/1 RTSP/1.0"));
            } finally {
                // Stopped in finally so the player is released even when the assertion fails,
                // before the socket closes.
                player.Stop();
            }
        }
    }

    /** Picks the car on the car-select screen the map opens, as the user would, and returns to the map. */
    private void select(OneCar_Activity a, String unicode) {
        while (shadowOf(a).getNextStartedActivity() != null) ; // the product notice, if any
        // After a resume the map refills the shared car list in place; the picker reads that list.
        TestSupport.waitUntil(() -> !a.upCarinfo);
        TestSupport.press(a.findViewById(R.id.btn_carselect));
        // Pausing the map mirrors it leaving the foreground while the picker is shown.
        map.pause();
        OneCarSelect_Activity s = TestSupport.next(a, OneCarSelect_Activity.class);
        ListView list = s.findViewById(R.id.historyList_table);
        // The picker's rows load asynchronously; wait until there is at least one.
        TestSupport.waitUntil(() -> s.listItem != null && !s.listItem.isEmpty());
        // Every row whose unicode matches is clicked; the click must finish the picker and store
        // the choice.
        for (int i = 0; i < s.listItem.size(); i++) {
            if (unicode.equals(s.listItem.get(i).get("unicode"))) {
                list.performItemClick(null, i, i);
            }
        }
        assertTrue(s.isFinishing());
        // The choice is stored in Data_Global, which the map reads once it is resumed.
        assertEquals(unicode, Data_Global.getCurrent_Unicode());
        map.resume();
    }

    /**
     * Looks only at fields declared on the object's own class; an inherited field makes this throw
     * NoSuchFieldException.
     */
    private static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }
}
