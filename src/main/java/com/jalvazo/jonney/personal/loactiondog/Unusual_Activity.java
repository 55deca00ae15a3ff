/*
 * Passes a car on: stores the "Unicode" extra as the current car in Data_Global, starts
 * OneCar_Activity and closes itself.
 */
package com.jalvazo.jonney.personal.loactiondog;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import com.jalvazo.jonney.personal.loactiondog.global.Data_Global;

public class Unusual_Activity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (Data_Global.isSmallText()) {
			Resources res = super.getResources();
			Configuration config = new Configuration();
			config.setToDefaults();
			res.updateConfiguration(config, res.getDisplayMetrics());
		}
		Bundle bundle = this.getIntent().getExtras();
		Data_Global.setCurrent_Unicode(bundle.getString("Unicode"));

		Intent intent = new Intent(this, OneCar_Activity.class);
		// CLEAR_TOP finishes any activities above an existing OneCar_Activity in the task, so that
		// instance is brought back.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// 該activity處於頂層則不處理
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
		// The map takes over; this screen only passes the car on and would otherwise stay below it.
		finish();
	}

}
