package com.jalvazo.jonney.personal.loactiondog;

import androidx.fragment.app.FragmentActivity;

/**
 * The FragmentActivity base of the list and map screens.
 */
public class TrackerActivity extends FragmentActivity {
}
