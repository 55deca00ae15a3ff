package com.jalvazo.jonney.personal.loactiondog;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.jalvazo.jonney.personal.loactiondog.global.Data_Global;

// Stands in for the missing SharedSettings: the display options that OneCarSet_Activity keeps in
// the default preferences (showAllCar, showCarDetail, Onlyshowlicenseplate), read into and
// written from Data_Global. A key not stored yet keeps the value Data_Global already holds.
public class SharedSettings {
    private static SharedSettings instance;
    private final SharedPreferences prefs;

    private SharedSettings(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public static SharedSettings getInstance(Context context) {
        instance = new SharedSettings(context);
        return instance;
    }

    public static SharedSettings getInstance() {
        return instance;
    }

    public void loadPrefSettings() {
        Data_Global.setShowAllCar(prefs.getBoolean("showAllCar", Data_Global.isShowAllCar()));
        Data_Global.setShowCarDetail(prefs.getBoolean("showCarDetail", Data_Global.isShowCarDetail()));
        Data_Global.setOnlyshowlicenseplate(prefs.getBoolean("Onlyshowlicenseplate", Data_Global.isOnlyshowlicenseplate()));
    }

    public void savePrefSettings() {
        prefs.edit().putBoolean("showAllCar", Data_Global.isShowAllCar())
                .putBoolean("showCarDetail", Data_Global.isShowCarDetail())
                .putBoolean("Onlyshowlicenseplate", Data_Global.isOnlyshowlicenseplate())
                .apply();
    }
}
