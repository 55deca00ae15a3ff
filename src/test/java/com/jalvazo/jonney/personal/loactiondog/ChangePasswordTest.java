/*
 * Drives the change-password screen under Robolectric against the test backend, reaching it the
 * way a user would: demo login, then the map's menu, then the settings screen. The helper shows
 * fills both password fields, presses OK and reports whether one given toast appeared. The tests
 * check three things. A successful change finishes the screen and lets the same account log in
 * with the new password. Empty or wrong input each gets its own message while the screen stays
 * open. The older settings screen shows its change-password button.
 */
package com.jalvazo.jonney.personal.loactiondog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {
    @Before
    public void startBackend() throws Exception {
        TestSupport.backend();
    }

    @After
    public void closeScreens() {
        TestSupport.closeScreens();
    }

    @Test
    public void newPasswordIsTheOneThatLogsInNextTime() {
        ChangePassword change = changePassword();
        shows(change, "demo123", "fresh456", R.string.payChangeS);
        // Success is reported asynchronously, so the screen must finish before its success toast
        // is looked for.
        TestSupport.waitUntil(change::isFinishing);
        assertTrue(ShadowToast.showedToast(change.getString(R.string.payChangeS)));
        // Logging in again with fresh456 must still reach the map, which shows the backend kept
        // the new password.
        UnusualSetTest.started(TestSupport.pressLogin("demo", "demo", "fresh456"), OneCar_Activity.class);
    }

    @Test
    public void emptyOrWrongPasswordsAreRefused() {
        ChangePassword change = changePassword();
        // All three refusals are pressed in turn on the same screen; shows clears earlier toasts
        // each time, so each assertion sees only that press's message.
        assertTrue(shows(change, "", "fresh456", R.string.payOldP));
        assertTrue(shows(change, "demo123", "", R.string.payNewP));
        assertTrue(shows(change, "demo12", "fresh456", R.string.errorPassword));
        // None of the refused attempts may close the screen.
        assertFalse(change.isFinishing());
    }

    @Test
    public void olderSettingsScreenOpensWhenStarted() {
        assertTrue(TestSupport.build(OneCarSet_Activity2.class).setup().get().findViewById(R.id.btn_changePassword).isShown());
    }

    /** The change-password screen as reached from the map's menu and the settings screen. */
    private static ChangePassword changePassword() {
        OneCar_Activity map = TestSupport.loginDemo();
        Menu_Activity menu = UnusualSetTest.open(map, R.id.btn_menu, Menu_Activity.class).get();
        OneCarSet_Activity settings = UnusualSetTest.open(menu, R.id.btn_onecarset, OneCarSet_Activity.class).get();
        return UnusualSetTest.open(settings, R.id.btn_changePassword, ChangePassword.class).get();
    }

    /** Enters both passwords, presses OK and tells whether the message was shown at once. */
    private static boolean shows(ChangePassword change, String old, String fresh, int message) {
        // Without this reset a message from an earlier press could satisfy the check below.
        ShadowToast.reset();
        ((EditText) change.findViewById(R.id.oldpass)).setText(old);
        ((EditText) change.findViewById(R.id.newpass)).setText(fresh);
        TestSupport.press(change.findViewById(R.id.btn_ok));
        // Only toasts already shown count, so a message posted later makes this false.
        return ShadowToast.showedToast(change.getString(message));
    }
}
