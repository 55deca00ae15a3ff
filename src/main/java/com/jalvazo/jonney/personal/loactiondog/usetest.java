/*
 * Opens a test screen that shows the test_item layout, after requesting garbage collection and,
 * when small text is on, resetting the resource configuration to defaults.
 */
package com.jalvazo.jonney.personal.loactiondog;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;

import com.jalvazo.jonney.personal.loactiondog.database.CarStatus;
import com.jalvazo.jonney.personal.loactiondog.global.Data_Global;

import java.util.ArrayList;
import java.util.List;

public class usetest extends Activity {
    List<CarStatus> listCarStatus = new ArrayList<>();

    //是否顯示資料
    public boolean ShowDataMsg=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d("eupHead","????\ufffd\u76e3?\ufffd\ufffd");

        // System.gc only suggests a collection; the runtime may ignore it.
        System.gc();

        // The reset runs before super.onCreate and setContentView, so the layout inflates with
        // default configuration values.
        if (Data_Global.isSmallText())
        {
            Resources resources = super.getResources();
            Configuration configuration = new Configuration();
            configuration.setToDefaults();
            resources.updateConfiguration(configuration,resources.getDisplayMetrics());
        }
        super.onCreate(savedInstanceState);

        setContentView(R.layout.test_item);

    }

}
