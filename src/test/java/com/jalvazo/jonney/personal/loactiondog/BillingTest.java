/*
 * These Robolectric tests drive the billing screens against the stub backend. The screens are the
 * billing password gate, reached from the map's menu or from a blocked login, then the unpaid bill
 * list, its paid history, the bill and history details, the question page and the barcode payment
 * screen. Each step passes to the next screen through TestSupport.next, with the activity that
 * started it. Tests read the backend's JSON data back to check what the app wrote, and every
 * screen left open is closed after each test.
 */
package com.jalvazo.jonney.personal.loactiondog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.oned.Code39Reader;
import com.jalvazo.jonney.personal.loactiondog.database.PayCodeDetail;
import com.jalvazo.jonney.personal.loactiondog.tool.MyGallery;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    /**
     * Backend stub whose JSON data the tests read directly, for example the services array the
     * password request lands in and the customers array where a changed billing password is
     * stored.
     */
    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = TestSupport.backend();
        // The latest product notice counts as seen, so the map opens no notice over the menu.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("ProductID", "P1002").commit();
    }

    @After
    public void closeScreens() {
        TestSupport.closeScreens();
    }

    /**
     * Logs in as the demo account, opens the menu from the map and returns the billing password
     * screen that the pay-code button opens.
     */
    private static VerifyAccount verifyFromMenu() {
        OneCar_Activity map = TestSupport.loginDemo();
        TestSupport.press(map.findViewById(R.id.btn_menu));
        Menu_Activity menu = TestSupport.next(map, Menu_Activity.class);
        View pay = menu.findViewById(R.id.btn_payCode);
        // The pay-code button must be shown for this account, so its visibility is asserted before
        // it is pressed.
        assertTrue(pay.isShown());
        TestSupport.press(pay);
        return TestSupport.next(menu, VerifyAccount.class);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Waits for the toast rather than checking once, since the toast the press causes can appear
     * after the press returns.
     */
    private static void pressAndToast(Activity a, int button, int message) {
        TestSupport.press(a.findViewById(button));
        TestSupport.waitUntil(() -> ShadowToast.showedToast(a.getString(message)));
    }

    /**
     * Types the password and presses OK, then returns the bill list the password screen starts; a
     * refused password starts no list.
     */
    private static PayCodeList_Activity enter(VerifyAccount v, String password) {
        type(v, R.id.password_edit, password);
        TestSupport.press(v.findViewById(R.id.btn_ok));
        return TestSupport.next(v, PayCodeList_Activity.class);
    }

    /** The bill numbers a list shows, once its load has filled it. */
    private static List<String> rows(ListView list) {
        // The adapter is set only once the load has filled the list. Each row is then built fresh
        // with getView(i, null, list), so rows off screen are read too.
        TestSupport.waitUntil(() -> list.getAdapter() != null);
        List<String> r = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            r.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.payNumber)).getText().toString());
        }
        return r;
    }

    private static void tapRow(ListView list, int position) {
        // Makes a fresh row view and passes it with its position and an id of 0 to the list's item
        // listener, as a user's tap would.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
    }

    private static List<String> paid(PayCodeList_Activity list) {
        // Switches the list screen to its paid-history tab before reading it, and leaves the
        // screen on that tab.
        TestSupport.press(list.findViewById(R.id.btn_payHistory));
        return rows(list.findViewById(R.id.payHistory_table));
    }

    /**
     * Looks up the stub's customer record by its Account field and throws an AssertionError naming
     * the account when no record matches.
     */
    private JsonObject customer(String account) {
        for (JsonElement c : server.data().getAsJsonArray("customers")) {
            if (c.getAsJsonObject().get("Account").getAsString().equals(account)) {
                return c.getAsJsonObject();
            }
        }
        throw new AssertionError(account);
    }

    @Test
    public void billingPasswordFromTheMenuRefusesAWrongOneAndOpensTheBills() {
        // A wrong password shows the error toast and keeps the screen open. The right one opens
        // the bill list and finishes the password screen.
        VerifyAccount v = verifyFromMenu();
        type(v, R.id.password_edit, "pay999");
        pressAndToast(v, R.id.btn_ok, R.string.errorPassword);
        assertFalse(v.isFinishing());
        enter(v, "pay123");
        assertTrue(v.isFinishing());
    }

    @Test
    public void disabledMainAccountMustPassBillingWhereThePasswordIsAppliedForAndChanged() {
        // The lockco account's login is stopped by a dialog showing msg_020, and its positive
        // button leads to the billing password screen instead of the map.
        Login_Activity login = TestSupport.pressLogin("lockco", "lock", "lock123");
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog gate = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(login.getString(R.string.msg_020), shadowOf(gate).getMessage().toString());
        gate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        VerifyAccount v = TestSupport.next(login, VerifyAccount.class);
        TestSupport.press(v.findViewById(R.id.btn_newPassword));
        type(v, R.id.name_edit, "Wu Pei");
        type(v, R.id.phone_edit, "0922333444");
        pressAndToast(v, R.id.btn_new_ok, R.string.payNewS);
        // The password request is the stub's first service record. Its kind is the billing-query
        // kind, its content puts the phone and name typed above into a fixed sentence, and it
        // carries this customer's id.
        JsonObject asked = server.data().getAsJsonArray("services").get(0).getAsJsonObject();
        assertEquals("帳務查詢", asked.get("ServiceKind").getAsString());
        assertEquals("(0922333444#Wu Pei) 客戶欲申請帳務密碼，請盡速聯繫客戶", asked.get("ServiceContent").getAsString());
        assertEquals("4001", asked.get("Cust_ID").getAsString());
        // Changing the password with the old one stores the new one on the customer record.
        TestSupport.press(v.findViewById(R.id.btn_change));
        type(v, R.id.oldPassword, "pay456");
        type(v, R.id.newPassword, "new789");
        pressAndToast(v, R.id.btn_changeOK, R.string.payChangeS);
        assertEquals("new789", customer("lock").get("Cust_BillingPW").getAsString());
        // After the change the old password is refused, and the new one opens a list holding only
        // bill Q2403.
        type(v, R.id.password_edit, "pay456");
        pressAndToast(v, R.id.btn_ok, R.string.errorPassword);
        assertEquals(Arrays.asList("Q2403"), rows(enter(v, "new789").findViewById(R.id.historyList_table)));
    }

    @Test
    public void billListShowsUnpaidBillsAndPaidHistoryAndOpensEach() {
        // The demo account has two unpaid bills totalling 5400, shown with the currency unit
        // string, and one paid bill.
        PayCodeList_Activity list = enter(verifyFromMenu(), "pay123");
        ListView unpaid = list.findViewById(R.id.historyList_table);
        assertEquals(Arrays.asList("Q2401", "Q2402"), rows(unpaid));
        assertEquals("5400 " + list.getString(R.string.doller), ((TextView) list.findViewById(R.id.total_text)).getText().toString());
        assertEquals(Arrays.asList("Q2312"), paid(list));
        tapRow(unpaid, 1);
        // The started intent is read directly, not through TestSupport.next, so that its
        // Serializable PayCodeDetail extra for the tapped second row (Q2402) can be checked.
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(PayCodeDetail_Activity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Q2402", ((PayCodeDetail) detail.getSerializableExtra("detail")).getpayNumber());
        // Tapping a paid row opens the history detail with that bill's number and finishes the
        // list screen.
        tapRow(list.findViewById(R.id.payHistory_table), 0);
        PayCode_histroyDeail history = TestSupport.next(list, PayCode_histroyDeail.class);
        assertEquals("Q2312", ((TextView) history.findViewById(R.id.payNumberTitle)).getText().toString());
        assertEquals(View.GONE, history.findViewById(R.id.progressbar).getVisibility()); // its data came with it
        assertTrue(list.isFinishing());
    }

    @Test
    public void questionPageShowsItsThreeAnswers() {
        // The question page's gallery fills after it opens, with three entries. Two presses of
        // start_hour_down then leave btn_start shown.
        PayCodeList_Activity list = enter(verifyFromMenu(), "pay123");
        TestSupport.press(list.findViewById(R.id.btn_question));
        PayCodeQuestion q = TestSupport.next(list, PayCodeQuestion.class);
        MyGallery gallery = q.findViewById(R.id.gallery);
        TestSupport.waitUntil(() -> gallery.getAdapter() != null);
        assertEquals(3, gallery.getAdapter().getCount());
        TestSupport.press(q.findViewById(R.id.start_hour_down));
        TestSupport.press(q.findViewById(R.id.start_hour_down));
        assertTrue(q.findViewById(R.id.btn_start).isShown());
    }

    @Test
    public void billPaidWithItsBarcodesMovesToThePaidHistory() throws Exception {
        PayCodeList_Activity list = enter(verifyFromMenu(), "pay123");
        ListView unpaid = list.findViewById(R.id.historyList_table);
        // Called only to wait for the load, since tapRow needs the adapter to exist.
        rows(unpaid);
        tapRow(unpaid, 0);
        PayCodeDetail_Activity detail = TestSupport.next(list, PayCodeDetail_Activity.class);
        assertEquals(View.GONE, detail.findViewById(R.id.progressbar).getVisibility()); // nothing is loading yet
        TestSupport.press(detail.findViewById(R.id.btn_pay));
        PayCode_Activity pay = TestSupport.next(detail, PayCode_Activity.class);
        // The payment screen gets the bill's id as QU_ID and shows its sum of 3600.
        assertEquals("Q2401", pay.getIntent().getStringExtra("QU_ID"));
        assertEquals("3600", ((TextView) pay.findViewById(R.id.totalSum)).getText().toString());
        int[] images = {R.id.barcode, R.id.barcode2, R.id.barcode3};
        String[] codes = {"140531A01", "0000000Q2401", "053100003600"};
        // Each of the three barcode images is decoded back with ZXing. Its pixels are copied into
        // a luminance source, binarized and read as Code 39, and the text must equal the expected
        // code in the same position.
        for (int i = 0; i < 3; i++) {
            Bitmap b = ((BitmapDrawable) ((ImageView) pay.findViewById(images[i])).getDrawable()).getBitmap();
            int[] px = new int[b.getWidth() * b.getHeight()];
            b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
            BinaryBitmap bits = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)));
            assertEquals(codes[i], new Code39Reader().decode(bits).getText());
        }
        // Confirming payment shows payMessageS. Its positive button opens a fresh list where Q2401
        // has left the unpaid bills and heads the paid history before Q2312.
        TestSupport.press(pay.findViewById(R.id.btn_payDone));
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog done = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(pay.getString(R.string.payMessageS), shadowOf(done).getMessage().toString());
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        PayCodeList_Activity after = TestSupport.next(pay, PayCodeList_Activity.class);
        assertEquals(Arrays.asList("Q2402"), rows(after.findViewById(R.id.historyList_table)));
        assertEquals(Arrays.asList("Q2401", "Q2312"), paid(after));
    }
}
