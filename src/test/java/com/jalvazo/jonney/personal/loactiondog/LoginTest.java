/*
 * Checks the login screen's outcomes with Robolectric against a fresh backend each test. It covers
 * which screen each account opens, the toast or dialog for each refused login, remembered fields
 * with auto-login, and what happens when the map returns. Logins go through TestSupport.pressLogin
 * with company, account and password. started polls the shadow for the next started intent;
 * refused checks that a message appeared and nothing was started.
 */
package com.jalvazo.jonney.personal.loactiondog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.jalvazo.jonney.personal.loactiondog.global.Data_Global;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Before
    public void startBackend() throws Exception {
        TestSupport.backend();
    }

    @After
    public void closeScreens() {
        TestSupport.closeScreens();
    }

    @Test
    public void loginOpensTheMapWithTheAccountsCars() {
        OneCar_Activity map = TestSupport.loginDemo();
        assertEquals("demo", Data_Global.getAccount());
        assertTrue(map != null);
    }

    @Test
    public void concreteAccountOpensTheConcreteScreen() {
        // The mixco account opens ConcerteActivity instead of the map.
        assertEquals(ConcerteActivity.class.getName(), started(TestSupport.pressLogin("mixco", "mix", "mix123")).getComponent().getClassName());
    }

    @Test
    public void emptyFieldUnknownAccountAndWrongPasswordShowTheirMessages() {
        // An empty account gives msg_001; an unknown account and a wrong password share msg_004.
        refused("demo", "", "demo123", R.string.msg_001);
        refused("demo", "nobody", "demo123", R.string.msg_004);
        refused("demo", "demo", "wrong", R.string.msg_004);
    }

    @Test
    public void expiredOrDisabledAccountsDoNotReachTheMap() {
        refused("oldco", "old", "old123", R.string.msg_016);
        // The east account of the demo company is refused with msg_021.
        refused("demo", "east", "east123", R.string.msg_021);
        Login_Activity login = TestSupport.pressLogin("lockco", "lock", "lock123");
        // lockco gets a dialog rather than a toast, and its positive button opens VerifyAccount.
        TestSupport.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(login.getString(R.string.msg_020), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(VerifyAccount.class.getName(), started(login).getComponent().getClassName());
    }

    @Test
    public void rememberedLoginFillsTheFieldsAndAutoLoginLogsInOnTheNextStart() {
        Data_Global.setShow_login(false); // as in a fresh process
        // setup runs the whole lifecycle, as a real start would.
        Login_Activity first = TestSupport.build(Login_Activity.class).setup().get();
        ((EditText) first.findViewById(R.id.ed_cmpany)).setText("demo");
        ((EditText) first.findViewById(R.id.ed_account)).setText("demo");
        ((EditText) first.findViewById(R.id.ed_password)).setText("demo123");
        ((CheckBox) first.findViewById(R.id.chk_repassword)).setChecked(true);
        ((CheckBox) first.findViewById(R.id.chk_autoaccount)).setChecked(true);
        // Pressing btn_change with both boxes checked logs in and stores the values.
        TestSupport.press(first.findViewById(R.id.btn_change));
        // The started map intent is consumed; the second Login_Activity is a new instance that
        // reads the saved values.
        started(first);
        Login_Activity next = TestSupport.build(Login_Activity.class).setup().get();
        assertEquals("demo", ((EditText) next.findViewById(R.id.ed_cmpany)).getText().toString());
        assertEquals("demo", ((EditText) next.findViewById(R.id.ed_account)).getText().toString());
        assertEquals("demo123", ((EditText) next.findViewById(R.id.ed_password)).getText().toString());
        // With auto-login saved, the new screen opens the map without any press.
        assertEquals(OneCar_Activity.class.getName(), started(next).getComponent().getClassName());
    }

    @Test
    public void returnFromTheMapLogsInAgainOnceButNotAfterNoCar() {
        Login_Activity login = TestSupport.pressLogin("demo", "demo", "demo123");
        Intent map = started(login);
        // RESULT_OK with an empty intent logs in again, setting Error to 1 and starting the map
        // once more.
        shadowOf(login).receiveResult(map, Activity.RESULT_OK, new Intent());
        assertEquals(1, login.Error);
        assertEquals(OneCar_Activity.class.getName(), started(login).getComponent().getClassName());
        // With Status "nocar" the screen shows nocarData instead, and Error stays at 1.
        shadowOf(login).receiveResult(map, Activity.RESULT_OK, new Intent().putExtra("Status", "nocar"));
        assertEquals(login.getString(R.string.nocarData), ShadowToast.getTextOfLatestToast());
        assertEquals(1, login.Error);
    }

    /** Logs in with these values and checks the message shown, with no screen opened. */
    private static void refused(String company, String account, String password, int message) {
        // Reset so the wait below ends only on this login's toast.
        ShadowToast.reset();
        Login_Activity login = TestSupport.pressLogin(company, account, password);
        TestSupport.waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(login.getString(message), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    /** Waits for the activity to start another one and gives its intent. */
    private static Intent started(Activity from) {
        // A one-element array lets the lambda keep the intent it took; each call takes one intent
        // from the shadow's queue.
        Intent[] intent = new Intent[1];
        TestSupport.waitUntil(() -> (intent[0] = shadowOf(from).getNextStartedActivity()) != null);
        return intent[0];
    }
}
