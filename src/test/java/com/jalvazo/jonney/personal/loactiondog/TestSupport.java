package com.jalvazo.jonney.personal.loactiondog;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import stubs.backend.BackendServer;

/** Starts the backend stand-in and follows the app from screen to screen, as the tests need. */
final class TestSupport {
    private static int port;
    private static BackendServer server;

    private TestSupport() {
    }

    /** A fresh stand-in (its data as shipped) on this JVM's port, which the app's backend setting names. */
    static synchronized BackendServer backend() throws IOException {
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

    /** Waits for the activity to start another one and brings that one up with its intent. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        if (!started[0].getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("started " + started[0].getComponent().getClassName());
        }
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }
}
