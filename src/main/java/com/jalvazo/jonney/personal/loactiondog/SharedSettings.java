/*
 * Copies three display flags between the default SharedPreferences and Data_Global:
 * loadPrefSettings reads them in, savePrefSettings writes them out.
 */
package com.jalvazo.jonney.personal.loactiondog;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.jalvazo.jonney.personal.loactiondog.global.Data_Global;

/**
 * The display options (showAllCar, showCarDetail, Onlyshowlicenseplate) kept in the default preferences.
 */
public class SharedSettings {
    private static SharedSettings instance;
    private final SharedPreferences prefs;

    private SharedSettings(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    /**
     * Builds a new instance on every call and replaces the stored one; the no-argument getInstance
     * returns whichever was built last, or null before the first call.
     */
    public static SharedSettings getInstance(Context context) {
        instance = new SharedSettings(context);
        return instance;
    }

    public static SharedSettings getInstance() {
        return instance;
    }

    public void loadPrefSettings() {
        // Current Data_Global values serve as defaults, so a key never saved leaves its flag
        // unchanged.
        Data_Global.setShowAllCar(prefs.getBoolean("showAllCar", Data_Global.isShowAllCar()));
        Data_Global.setShowCarDetail(prefs.getBoolean("showCarDetail", Data_Global.isShowCarDetail()));
        Data_Global.setOnlyshowlicenseplate(prefs.getBoolean("Onlyshowlicenseplate", Data_Global.isOnlyshowlicenseplate()));
    }

    public void savePrefSettings() {
        // apply updates the preferences in memory at once and writes them to disk in the
        // background.
        prefs.edit().putBoolean("showAllCar", Data_Global.isShowAllCar())
                .putBoolean("showCarDetail", Data_Global.isShowCarDetail())
                .putBoolean("Onlyshowlicenseplate", Data_Global.isOnlyshowlicenseplate())
                .apply();
    }
}
