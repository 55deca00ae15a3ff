/*
 * Tests the alert settings screen opened from the map's menu: its choices are saved to the backend
 * on leaving and shown again, and it offers the system notification settings when notifications
 * are off. openMenu logs in and opens the menu before each test. openSettings checks that the
 * menu's button started OneCarSet_Activity and builds the screen from that very intent, so it
 * receives the menu's extras.
 */
package com.jalvazo.jonney.personal.loactiondog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.DialogInterface;
import android.widget.CheckBox;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.BackendServer;

/** Which alerts notify, pop up and ring, from the map's menu. */
@RunWith(RobolectricTestRunner.class)
public class OneCarSetTest {
    /**
     * Kept so that tests can read what the settings screen saved to the stub backend.
     */
    private BackendServer server;
    private Menu_Activity menu;

    @Before
    public void openMenu() throws Exception {
        server = TestSupport.backend();
        OneCar_Activity map = TestSupport.loginDemo();
        TestSupport.press(map.findViewById(R.id.btn_menu));
        menu = TestSupport.next(map, Menu_Activity.class);
    }

    @After
    public void closeScreens() {
        TestSupport.closeScreens();
    }

    private ActivityController<OneCarSet_Activity> openSettings() {
        TestSupport.press(menu.findViewById(R.id.btn_onecarset));
        Intent started = shadowOf(menu).getNextStartedActivity();
        assertEquals(OneCarSet_Activity.class.getName(), started.getComponent().getClassName());
        return TestSupport.build(OneCarSet_Activity.class, started).setup();
    }

    private static CheckBox box(OneCarSet_Activity settings, int id) {
        return (CheckBox) settings.findViewById(id);
    }

    @Test
    public void choicesAreSavedOnLeavingAndShownAgain() {
        ActivityController<OneCarSet_Activity> first = openSettings();
        // Each click checks a box that was unchecked, turning ringing on for overspeed and trailer
        // connection.
        box(first.get(), R.id.btn_speed_reminding).performClick();
        box(first.get(), R.id.btn_TrailerPermission_Event_reminding).performClick();
        // Leaving the screen is what saves the choices; nothing is sent while boxes are clicked.
        first.pause().stop().destroy();
        // Waits for a first notices row holding OpenNotice, which shows that the save has reached
        // the backend.
        TestSupport.waitUntil(() -> server.data().getAsJsonArray("notices").size() > 0
                && server.data().getAsJsonArray("notices").get(0).getAsJsonObject().has("OpenNotice"));
        JsonObject saved = server.data().getAsJsonArray("notices").get(0).getAsJsonObject();
        // Each alert's choice is stored as this unquoted text form, not as a JSON object.
        assertEquals("{Window:false,Ring:true}", saved.get("OverSpeed").getAsString());
        assertEquals("{Window:false,Ring:true}", saved.get("TrailerConnect").getAsString());

        // A new screen shows the saved choices, and a box that was never clicked stays unchecked.
        OneCarSet_Activity again = openSettings().get();
        assertTrue(box(again, R.id.btn_speed_reminding).isChecked());
        assertTrue(box(again, R.id.btn_TrailerPermission_Event_reminding).isChecked());
        assertFalse(box(again, R.id.btn_stop_reminding).isChecked());
    }

    @Test
    public void withNotificationsOffItOffersTheSystemSettings() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Notifications are disabled before the screen opens, so the alerts button offers the
        // system settings.
        shadowOf(manager).setNotificationsEnabled(false);
        OneCarSet_Activity settings = openSettings().get();
        TestSupport.press(settings.findViewById(R.id.btn_unusualset));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitUntil(() -> true);
        // Accepting opens the app's notification settings and closes the settings screen.
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", shadowOf(settings).getNextStartedActivity().getAction());
        assertTrue(settings.isFinishing());
    }
}
