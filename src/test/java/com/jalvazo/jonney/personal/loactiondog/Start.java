/*
 * Prints what a user sees at start instead of asserting anything. It starts the backend, grants
 * every permission StartTest lists, brings up the launcher and follows it to the login screen. For
 * each screen, print walks the view tree depth first from the window's decor view and prints each
 * shown TextView that has text, buttons and edit fields included.
 */
package com.jalvazo.jonney.personal.loactiondog;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start (README): the backend stand-in, then the launcher under Robolectric, followed to the
 * login screen, whose visible texts are printed. Not a test: surefire runs it only when named.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        System.out.println("backend stand-in at " + TestSupport.backend().baseUrl());
        // With every permission already granted, the launcher asks for none and goes on to login.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(StartTest.PERMISSIONS);
        Beginning_Activity launcher = TestSupport.build(Beginning_Activity.class).setup().get();
        show(launcher);
        show(TestSupport.next(launcher, Login_Activity.class));
    }

    private static void show(Activity activity) {
        System.out.println("screen up: " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // Returning here also skips every child, since a hidden view hides its whole subtree.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
