package com.jalvazo.jonney.personal.loactiondog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import stubs.backend.BackendServer;

/** Starts the backend stand-in and follows the app from screen to screen, as the tests need. */
final class TestSupport {
    private static int port;
    private static BackendServer server;
    /** The screens brought up here: closeScreens() closes them, which ends their polling threads. */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    private TestSupport() {
    }

    /** A fresh stand-in (its data as shipped) on this JVM's port, which the app's backend setting names. */
    static synchronized BackendServer backend() throws IOException {
        closeScreens();
        if (server != null) {
            server.stop();
        }
        if (port == 0) {
            try (ServerSocket s = new ServerSocket(0)) {
                port = s.getLocalPort();
            }
            System.setProperty("loactiondog.backend", "http://127.0.0.1:" + port);
        }
        server = BackendServer.start(port);
        return server;
    }

    /**
     * Closes the screens brought up so far. Each test does so when it ends: a polling thread left running would
     * post to the next test's main looper before that test has its application.
     */
    static synchronized void closeScreens() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            ActivityController<?> controller = opened.get(i);
            for (Runnable step : new Runnable[] {controller::pause, controller::stop, controller::destroy}) {
                try {
                    step.run();
                } catch (RuntimeException e) {
                    // a step that the screen has already been through
                }
            }
        }
        opened.clear();
    }

    /** A copy of a table of the stand-in's data, taken under the lock that the stand-in holds while it answers and writes. */
    static Stream<JsonObject> rows(String table) {
        synchronized (server) {
            return StreamSupport.stream(server.data().getAsJsonArray(table).spliterator(), false).map(JsonElement::getAsJsonObject)
                    .collect(Collectors.toList()).stream();
        }
    }

    /** Runs the main looper until the condition holds, while the app's own threads work. */
    static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The login screen as the start opens it, with the three fields filled and the login button pressed. */
    static Login_Activity pressLogin(String company, String account, String password) {
        Login_Activity login = bringUp(build(Login_Activity.class));
        ((EditText) login.findViewById(R.id.ed_cmpany)).setText(company);
        ((EditText) login.findViewById(R.id.ed_account)).setText(account);
        ((EditText) login.findViewById(R.id.ed_password)).setText(password);
        press(login.findViewById(R.id.btn_change));
        return login;
    }

    /** Logs in through the login screen and brings up the screen it opens. */
    static <T extends Activity> T login(String company, String account, String password, Class<T> opens) {
        T screen = next(pressLogin(company, account, password), opens);
        if (screen instanceof OneCar_Activity) // its worker's first pass: the cars and teams are in, as when a user goes on
            waitUntil(() -> ((OneCar_Activity) screen).Current_Time > 0);
        return screen;
    }

    /** Logs in with the stand-in's ordinary account, which sees every screen, and brings up the map. */
    static OneCar_Activity loginDemo() {
        return login("demo", "demo", "demo123", OneCar_Activity.class);
    }

    /** A finger down and up, for the buttons that act on touch rather than on click. */
    static void press(View view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits for the activity to start one of the given type and brings that one up with its intent. Other
     * screens it starts meanwhile (the map's product notice may come at any time) are passed over.
     */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null
                && type.getName().equals(started[0].getComponent().getClassName()));
        return bringUp(build(type, started[0]));
    }

    /**
     * The map screen that the login opens. The host hands it the map once the map view has started, as Play services
     * does, before the screen's worker gets its first reply (its clock ticks then draw on the map).
     */
    static OneCar_Activity openMap(Login_Activity login, IGoogleMapDelegate host) {
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(login).getNextStartedActivity()) != null);
        ActivityController<OneCar_Activity> screen;
        synchronized (server) { // the stand-in answers nothing meanwhile: the map is in before the worker's first reply
            screen = build(OneCar_Activity.class, started[0]).create().start();
            screen.get().onMapReady(new GoogleMap(host));
            shadowOf(Looper.getMainLooper()).idle();
        }
        return screen.postCreate(null).resume().visible().get();
    }

    /** A link from the page to another site opens in the browser; one to the page's own site loads in the page's view. */
    static void assertLinksLeaveOnlyToTheBrowser(Activity screen, WebView web) {
        String page = shadowOf(web).getLastLoadedUrl(), outside = "https://elsewhere.example/page.html";
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.shouldOverrideUrlLoading(web, outside);
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        Intent browser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(outside, browser.getDataString());
        String own = page.substring(0, page.lastIndexOf('/') + 1) + "other.html";
        client.shouldOverrideUrlLoading(web, own);
        assertEquals(own, shadowOf(web).getLastLoadedUrl());
    }

    /** Robolectric's controller for a screen that a test starts itself; closeScreens() closes it. */
    static <T extends Activity> ActivityController<T> build(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        opened.add(controller);
        return controller;
    }

    static <T extends Activity> ActivityController<T> build(Class<T> type) {
        return build(type, null);
    }

    private static <T extends Activity> T bringUp(ActivityController<T> controller) {
        return controller.setup().get();
    }
}
