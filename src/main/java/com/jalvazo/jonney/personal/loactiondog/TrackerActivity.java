package com.jalvazo.jonney.personal.loactiondog;

import androidx.fragment.app.FragmentActivity;

// Stands in for the missing TrackerActivity: the FragmentActivity base of the list and map screens.
public class TrackerActivity extends FragmentActivity {
}
