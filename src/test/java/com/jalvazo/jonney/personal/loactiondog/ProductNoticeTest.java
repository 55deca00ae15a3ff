/*
 * Drives the product notice flow under Robolectric against a local BackendServer. Logging in opens
 * the map, whose start can launch the Laster_msg notice, and the menu leads to
 * LasterProductActivity and then the WantContect_Msg form. Each test logs in through TestSupport
 * and follows started intents from screen to screen. It checks both the views and the rows the
 * backend has written, read through TestSupport.rows. The server restarts with its shipped data
 * before every test and every screen built is closed after it, so tests share no rows or running
 * screens.
 */
package com.jalvazo.jonney.personal.loactiondog;

import static com.jalvazo.jonney.personal.loactiondog.TestSupport.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jalvazo.jonney.personal.loactiondog.global.Data_Global;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.BackendServer;

/** The product notice on the map, the recommended products and the contact form. */
@RunWith(RobolectricTestRunner.class)
public class ProductNoticeTest {
    /**
     * Kept so a test can read the backend's data directly, such as the products array that the
     * notice and gallery are checked against.
     */
    private BackendServer server;
    /**
     * The mocked map delegate of the map opened last; assertNoNotice looks up markers on it, so it
     * must belong to the map being checked.
     */
    private IGoogleMapDelegate host;

    @Before
    public void start() throws Exception {
        server = TestSupport.backend();
        // Data_Global is static and outlives each test, so this value is cleared before every one.
        Data_Global.setCurrent_Unicode("");
    }

    @After
    public void closeScreens() {
        TestSupport.closeScreens();
    }

    @Test
    public void newProductNoticeOpensFromTheMapWithItsImageAndLink() {
        OneCar_Activity map = open();
        // The map launches the notice on its own after login; nextIntent drops other started
        // screens until one targets Laster_msg.
        Intent notice = nextIntent(map, Laster_msg.class);
        // The notice is expected to name the last entry of the backend's products array.
        JsonObject latest = last(server.data().getAsJsonArray("products"));
        assertEquals(latest.get("ProductID").getAsString(), notice.getStringExtra("ProductID"));
        Laster_msg screen = TestSupport.build(Laster_msg.class, notice).setup().get();
        ImageView image = screen.findViewById(R.id.ad_bg);
        // The image arrives off the main thread, so the test polls until a bitmap is attached
        // rather than checking right after setup.
        TestSupport.waitUntil(() -> image.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) image.getDrawable()).getBitmap() != null);
        Button show = screen.findViewById(R.id.btn_lasterShow);
        assertEquals(View.VISIBLE, show.getVisibility());
        assertEquals(latest.get("PA_ButtonText").getAsString(), show.getText().toString());
        TestSupport.press(show); // this product's button opens its page in a new window
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        // The page address is built from the backend base URL that TestSupport.backend put in a
        // system property, then /app/product_, the ID and .html, so it follows the port chosen for
        // this JVM.
        assertEquals(System.getProperty("loactiondog.backend") + "/app/product_" + latest.get("ProductID").getAsString() + ".html", page.getDataString());
    }

    @Test
    public void closedAdsShowTheNoticeOnceADayAndATickedNoticeIsNotShownAgain() {
        // rows hands back the server's own row objects, so this edit changes what the next login
        // reads; with Cust_CloseAd at 1 the notice comes only on the first login of the day.
        customer("demo").addProperty("Cust_CloseAd", "1");
        Intent notice = nextIntent(open(), Laster_msg.class); // the first login today
        // The flag is true after the first map, which showed the notice, and false after the
        // second, which shows none.
        assertTrue(Data_Global.getshowlasterMsg());
        OneCar_Activity again = open();
        assertFalse(Data_Global.getshowlasterMsg());
        assertNoNotice(again);

        // Putting Cust_CloseAd back to 0 means any missing notice on the third login comes from
        // the ticked box alone.
        customer("demo").addProperty("Cust_CloseAd", "0");
        ActivityController<Laster_msg> screen = TestSupport.build(Laster_msg.class, notice).setup();
        ImageView image = screen.get().findViewById(R.id.ad_bg);
        TestSupport.waitUntil(() -> image.getDrawable() instanceof BitmapDrawable); // the notice as the user sees it
        ((CheckBox) screen.get().findViewById(R.id.laster_checkBox)).setChecked(true); // "don't show this again"
        // The ticked choice is expected to be stored by the time the screen is torn down, before
        // the next login runs.
        screen.pause().stop().destroy();
        OneCar_Activity third = open();
        // The flag is true again yet no notice arrives: the tick, not the daily limit, keeps it
        // away.
        assertTrue(Data_Global.getshowlasterMsg());
        assertNoNotice(third);
    }

    @Test
    public void productPageShowsTheRecommendedProductsLogsBrowsingAndAsksForContact() {
        OneCar_Activity map = open();
        // These buttons act on touch, so press sends down and up events instead of a click.
        TestSupport.press(map.findViewById(R.id.btn_menu));
        Menu_Activity menu = TestSupport.next(map, Menu_Activity.class);
        TestSupport.press(menu.findViewById(R.id.btn_laster));
        LasterProductActivity products = TestSupport.next(menu, LasterProductActivity.class);
        JsonArray recommended = server.data().getAsJsonArray("products");
        Gallery gallery = products.findViewById(R.id.gallery);
        // The adapter is set only once the product list comes back from the backend; waiting for
        // it avoids counting an empty gallery.
        TestSupport.waitUntil(() -> gallery.getAdapter() != null);
        assertEquals(recommended.size(), gallery.getAdapter().getCount());
        // Each gallery item's image must already hold a bitmap; a null one means its download had
        // not finished.
        for (int i = 0; i < recommended.size(); i++) {
            ImageView item = (ImageView) gallery.getAdapter().getView(i, null, gallery);
            assertNotNull(((BitmapDrawable) item.getDrawable()).getBitmap());
        }
        // pageBit has one child per recommended product, and the progress bar is gone once loading
        // is done.
        assertEquals(recommended.size(), ((LinearLayout) products.findViewById(R.id.pageBit)).getChildCount());
        assertEquals(View.GONE, products.findViewById(R.id.progressbar).getVisibility());

        // The contact form is expected to concern the first product, the one the screen shows at
        // start.
        JsonObject first = recommended.get(0).getAsJsonObject();
        TestSupport.press(products.findViewById(R.id.btn_contect));
        WantContect_Msg contact = TestSupport.next(products, WantContect_Msg.class);
        ((EditText) contact.findViewById(R.id.nameEdit)).setText("Lee Ming");
        ((EditText) contact.findViewById(R.id.phoneEdit)).setText("0912345678");
        TestSupport.press(contact.findViewById(R.id.btn_send));
        // Sending writes two rows from background calls, a service request and a browse log, so
        // both counts are awaited together.
        TestSupport.waitUntil(() -> rows("services").count() == 1 && rows("browse").count() == 1);
        JsonObject asked = rows("services").findFirst().get();
        assertEquals(contact.getString(R.string.contectProduct), asked.get("ServiceKind").getAsString());
        assertEquals("Lee Ming", asked.get("ServiceName").getAsString());
        String content = asked.get("ServiceContent").getAsString();
        // Phone and product title are folded into ServiceContent, so containment is checked; the
        // content is the failure message.
        assertTrue(content, content.contains("0912345678") && content.contains(first.get("ProductTitle").getAsString()));
        JsonObject browsed = rows("browse").findFirst().get();
        assertEquals(first.get("ProductID").getAsString(), browsed.get("PR_ID").getAsString());
        // The browse memo joins the name and the phone with a '#'.
        assertEquals("Lee Ming#0912345678", browsed.get("CBR_Memo").getAsString());
        TestSupport.waitUntil(() -> contact.getString(R.string.contectOK).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(contact.isFinishing());

        // Leaving through the menu button adds a second browse row, read with skip(1) since rows
        // keeps the array's order.
        TestSupport.press(products.findViewById(R.id.btn_menu)); // leaving logs the browse of the product shown
        TestSupport.waitUntil(() -> rows("browse").count() == 2);
        JsonObject left = rows("browse").skip(1).findFirst().get();
        assertEquals(first.get("ProductID").getAsString(), left.get("PR_ID").getAsString());
        // The row written on leaving carries CBR_Action 0.
        assertEquals("0", left.get("CBR_Action").getAsString());
        assertTrue(products.isFinishing());
    }

    @Test
    public void contactFormNeedsANameAndAPhone() {
        // The form is started directly with product extras, so no login or product screen is
        // needed.
        Intent form = new Intent(RuntimeEnvironment.getApplication(), WantContect_Msg.class).putExtra("productID", "P1001").putExtra("productName", "Tire pressure kit")
                .putExtra("PK_ID", "K1").putExtra("PK_Name", "Sensors");
        WantContect_Msg contact = TestSupport.build(WantContect_Msg.class, form).setup().get();
        // With both fields empty the name is checked first, so the toast asks for the name, not
        // the phone.
        TestSupport.press(contact.findViewById(R.id.btn_send));
        assertEquals(contact.getString(R.string.noName), ShadowToast.getTextOfLatestToast());
        ((EditText) contact.findViewById(R.id.nameEdit)).setText("Lee Ming");
        TestSupport.press(contact.findViewById(R.id.btn_send));
        assertEquals(contact.getString(R.string.noPhone), ShadowToast.getTextOfLatestToast());
        // Neither refused send closes the form or writes a services row.
        assertFalse(contact.isFinishing());
        assertEquals(0, rows("services").count());
    }

    private OneCar_Activity open() {
        // A new delegate for each open, so markers looked up later belong to the map just opened,
        // not an earlier one.
        host = MapHost.mockDelegate(); // each screen its own map
        // Always logs in as the demo account; both screens are built through TestSupport, so
        // closeScreens ends them.
        return TestSupport.openMap(TestSupport.pressLogin("demo", "demo", "demo123"), host);
    }

    private static Intent nextIntent(Activity from, Class<?> type) {
        // A one-element array lets the lambda keep the matching intent, since a lambda cannot
        // assign a local variable.
        Intent[] started = new Intent[1];
        // Each poll consumes one started intent and non-matching ones are lost, so nothing else
        // may read this activity's started list first.
        TestSupport.waitUntil(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null
                && type.getName().equals(started[0].getComponent().getClassName()));
        return started[0];
    }

    /** The map's worker asks for the notice before it draws the cars: once they are drawn, no notice came. */
    private void assertNoNotice(OneCar_Activity map) {
        // Waits for car 30001's marker, then drains every started intent, failing on any aimed at
        // Laster_msg.
        TestSupport.waitUntil(() -> MapHost.marker(host, "30001") != null);
        for (Intent i; (i = shadowOf(map).getNextStartedActivity()) != null;)
            assertFalse(Laster_msg.class.getName().equals(i.getComponent().getClassName()));
    }

    private JsonObject customer(String account) {
        // Returns the server's own row object, not a copy, so addProperty on it changes what the
        // backend serves; get() throws if no row has that account.
        return rows("customers").filter(c -> c.get("Account").getAsString().equals(account)).findFirst().get();
    }

    private static JsonObject last(JsonArray a) {
        // Throws on an empty array, since the index becomes -1.
        return a.get(a.size() - 1).getAsJsonObject();
    }
}
