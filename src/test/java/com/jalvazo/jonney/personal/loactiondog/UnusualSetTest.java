/*
 * Checks, under Robolectric, that the unusual-event settings screen keeps its switches and its
 * lock in the "eupdog" shared preferences and shows them again when reopened. TestSupport.backend
 * is called before each test and TestSupport.closeScreens after it. The test starts from the demo
 * login's map screen and reaches the settings screen through the menu. To do so it uses open,
 * which presses a button, uses started to find the matching start intent, and builds that
 * activity. Each button's state is read from the drawable resource its background was created
 * from.
 */
package com.jalvazo.jonney.personal.loactiondog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class UnusualSetTest {
    @Before
    public void startBackend() throws Exception {
        TestSupport.backend();
    }

    @After
    public void closeScreens() {
        TestSupport.closeScreens();
    }

    @Test
    public void speedAndStallSwitchesAndTheirLockAreKeptWhenTheScreenOpensAgain() {
        OneCar_Activity map = TestSupport.loginDemo();
        Menu_Activity menu = open(map, R.id.btn_menu, Menu_Activity.class).get();
        ActivityController<UnusualSet_Activity> first = open(menu, R.id.btn_unusualset, UnusualSet_Activity.class);
        UnusualSet_Activity set = first.get();
        TestSupport.press(set.findViewById(R.id.btn_Speed_sound));
        TestSupport.press(set.findViewById(R.id.btn_StalledTooLongSound_msg));
        TestSupport.press(set.findViewById(R.id.btn_lock));
        TestSupport.press(set.findViewById(R.id.btn_Speed_msg)); // locked: no effect
        TestSupport.press(set.findViewById(R.id.btn_menu));
        assertTrue(set.isFinishing());
        first.destroy();
        // The preferences are read only after the controller has destroyed the screen, so anything
        // the screen writes up to then is included.
        SharedPreferences saved = set.getSharedPreferences("eupdog", 0);
        // Each default here is false, so these pass only if the keys were stored as true.
        assertTrue(saved.getBoolean("ShowSpeedSound", false) && saved.getBoolean("ShowStalledTooLongMsg", false) && saved.getBoolean("UnusualSetLock", false));
        // Each default here is true, so these pass only if the keys were stored as false and are
        // not simply missing.
        assertFalse(saved.getBoolean("ShowSpeedMsg", true) || saved.getBoolean("ShowStalledTooLongSound", true));

        UnusualSet_Activity again = open(menu, R.id.btn_unusualset, UnusualSet_Activity.class).get();
        assertEquals(R.drawable.unusualset_sound_ok, background(again, R.id.btn_Speed_sound));
        assertEquals(R.drawable.unusualset_msg_ok, background(again, R.id.btn_StalledTooLongSound_msg));
        assertEquals(R.drawable.unusualset_msg_no, background(again, R.id.btn_Speed_msg)); // off from the start
        assertEquals(View.VISIBLE, again.findViewById(R.id.rl_lock).getVisibility());
        // While the lock layer is shown, the switch buttons are disabled.
        assertFalse(again.findViewById(R.id.btn_Speed_msg).isEnabled());
        TestSupport.press(again.findViewById(R.id.btn_lock));
        assertEquals(View.GONE, again.findViewById(R.id.rl_lock).getVisibility());
        // Speed sound was saved as on, so one press turns it off.
        TestSupport.press(again.findViewById(R.id.btn_Speed_sound));
        assertEquals(R.drawable.unusualset_sound_no, background(again, R.id.btn_Speed_sound));
    }

    private static int background(Activity a, int id) {
        // getCreatedFromResId gives the id of the drawable the background was loaded from, so
        // comparing ids checks which image the screen chose.
        return shadowOf(a.findViewById(id).getBackground()).getCreatedFromResId();
    }

    /** Presses a button and brings up the screen of this type that it starts. */
    static <T extends Activity> ActivityController<T> open(Activity from, int button, Class<T> type) {
        TestSupport.press(from.findViewById(button));
        // setup drives the new activity through create, start and resume, so its views hold their
        // loaded state.
        return TestSupport.build(type, started(from, type)).setup();
    }

    /** Waits until a screen of this type is started, passing over others (the map's own notices). */
    static Intent started(Activity from, Class<?> type) {
        // The intent is held in a one-element array so that the lambda can store the match.
        Intent[] intent = new Intent[1];
        TestSupport.waitUntil(() -> {
            // getNextStartedActivity removes each intent as it is read, so intents of other types
            // are discarded and the loop ends at null.
            while ((intent[0] = shadowOf(from).getNextStartedActivity()) != null) {
                if (intent[0].getComponent().getClassName().equals(type.getName())) {
                    return true;
                }
            }
            return false;
        });
        return intent[0];
    }
}
