/*
 * Checks the launcher's two paths. With every permission granted it leads to the login screen.
 * With one refused it shows a message whose OK button finishes it. The backend is restarted before
 * each test and every screen is closed after it.
 */
package com.jalvazo.jonney.personal.loactiondog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Before
    public void startBackend() throws Exception {
        TestSupport.backend();
    }

    @After
    public void closeScreens() {
        TestSupport.closeScreens();
    }

    /**
     * The refusal test's results array lines up with these positions; Start grants the same list.
     */
    static final String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE,
            Manifest.permission.RECORD_AUDIO, Manifest.permission.GET_ACCOUNTS, Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.POST_NOTIFICATIONS};

    @Test
    public void startOpensLoginAfterItsPause() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        Beginning_Activity start = TestSupport.build(Beginning_Activity.class).setup().get();
        // next waits out the launcher's pause, polling the main looper, until it starts the login
        // screen.
        Login_Activity login = TestSupport.next(start, Login_Activity.class);
        assertTrue(login.findViewById(R.id.btn_change).isShown());
    }

    @Test
    public void refusedPermissionShowsMessageWhoseOkCloses() {
        ActivityController<Beginning_Activity> controller = TestSupport.build(Beginning_Activity.class).setup();
        Beginning_Activity start = controller.get();
        // Request code 0 with the third permission, RECORD_AUDIO, denied (-1), which is enough to
        // bring up the message.
        start.onRequestPermissionsResult(0, PERMISSIONS, new int[] {0, 0, -1, 0, 0, 0});
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(start.getString(R.string.msg_019), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets any work the click posted run before finishing is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(start.isFinishing());
    }
}
