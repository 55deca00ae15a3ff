/*
 * Loads and saves the app's login, display and alert settings between the SharedPreferences file
 * "eupdog" and the static fields of Data_Global and Data_UnusualSet. readGlobalData fills those
 * fields and writeGlobalData stores them back, so both must use the same key names for a value to
 * survive a restart. Several display and alert flags are written but forced to false on read, so
 * they do not carry over.
 */
package com.jalvazo.jonney.personal.loactiondog.tool;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalvazo.jonney.personal.loactiondog.global.Data_Global;
import com.jalvazo.jonney.personal.loactiondog.global.Data_UnusualSet;

import java.util.HashSet;

/**
 * This class use to writing data to local.
 */
public class Local_Tool {

    /**
     * This preference file name is shared by both methods, and changing it leaves previously saved
     * settings unread.
     */
    static String strSaveFileName = "eupdog";

    public static void readGlobalData(Context ctx) {
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences settings = ctx.getSharedPreferences(strSaveFileName, 0);
        // The remembered company-name and account sets are loaded only when the global VERSION is
        // not "2". They come back null when the key was never written.
        if (!Data_Global.getVERSION().equals("2"))
        {
            Data_Global.setsaveCoName((HashSet<String>) settings.getStringSet("saveCoName", null));
            Data_Global.setsaveAccount((HashSet<String>) settings.getStringSet("saveAccount", null));
        }

        //login
        Data_Global.setCoName(settings.getString("CoName", ""));
        Data_Global.setAccount(settings.getString("Account", ""));
        Data_Global.setPassword(settings.getString("Password", ""));
        Data_Global.setGCMID(settings.getString("GCMID", ""));
        Data_Global.setRePassword(settings.getBoolean("RePassword", false));
        Data_Global.setAutoAccount(settings.getBoolean("AutoAccount", false));


        // The version falls back to the program version when none is stored.
        Data_Global.setVersion(settings.getString("Version", Data_Global.getProgVer()));
        // ShowAllCar defaults to true for the "vn" server type and false otherwise, and a stored
        // value wins either way.
        if (Data_Global.getservletType().equals("vn")) {
            Data_Global.setShowAllCar(settings.getBoolean("ShowAllCar", true));
        } else {
            Data_Global.setShowAllCar(settings.getBoolean("ShowAllCar", false));
        }
        Data_Global.setShowCarDetail(settings.getBoolean("ShowCarDetail", false));
        Data_Global.setOnlyshowlicenseplate(settings.getBoolean("Onlyshowlicenseplate", false));
        Data_Global.setShowTraget(settings.getBoolean("ShowTraget", false));
        // These three display flags and the five alert flags below are always reset to false,
        // whatever writeGlobalData stored.
        Data_Global.setShowLocateTime(false);
        Data_Global.setShowCarSpeed(false);
        Data_Global.setShowAccumulationTime(false);


        Data_Global.setUnusualSetLock(false);
        Data_Global.setShowSpeedMsg(false);
        Data_Global.setShowSpeedSound(false);
        Data_Global.setShowStalledTooLongMsg(false);
        Data_Global.setShowStalledTooLongSound(false);

        Data_UnusualSet.setspeed_reminding(settings.getBoolean("speed_reminding", false));
        Data_UnusualSet.setspeed_window(settings.getBoolean("speed_window", false));
        Data_UnusualSet.setspeed_sound(settings.getBoolean("speed_sound", false));

        Data_UnusualSet.setstop_reminding(settings.getBoolean("stop_reminding", false));
        Data_UnusualSet.setstop_window(settings.getBoolean("stop_window", false));
        Data_UnusualSet.setstop_sound(settings.getBoolean("stop_sound", false));

        Data_UnusualSet.setunusualset(settings.getBoolean("unusualset", false));
        Data_UnusualSet.setonlyone(settings.getBoolean("onlyone", false));
        Data_UnusualSet.setevery(settings.getBoolean("every", false));
        Data_UnusualSet.setmin(settings.getBoolean("min", false));
        // minsave is kept as a string and defaults to "3".
        Data_UnusualSet.setminsave(settings.getString("minsave", "3"));
    }

    /**
     * Writes every current setting to the same file through one editor and commits at the end, so
     * nothing is saved if an exception occurs before the commit.
     */
    public static void writeGlobalData(Context ctx) {

        // We need an Editor object to make preference changes.

        SharedPreferences settings = ctx.getSharedPreferences(strSaveFileName, 0);
        SharedPreferences.Editor editor = settings.edit();
        // login
        editor.putString("CoName", Data_Global.getCoName());
        editor.putString("Account", Data_Global.getAccount());
        editor.putString("Password", Data_Global.getPassword());

        editor.putBoolean("RePassword", Data_Global.isRePassword());
        editor.putBoolean("AutoAccount", Data_Global.isAutoAccount());
        editor.putString("Version", Data_Global.getVersion());
        editor.putString("GCMID", Data_Global.getGCMID());
        // Show_login is stored here but not read back by readGlobalData.
        editor.putBoolean("Show_login", Data_Global.getShow_login());


        editor.putBoolean("ShowAllCar", Data_Global.isShowAllCar());
        editor.putBoolean("ShowCarDetail", Data_Global.isShowCarDetail());
        editor.putBoolean("Onlyshowlicenseplate", Data_Global.isOnlyshowlicenseplate());
        editor.putBoolean("ShowTraget", Data_Global.isShowTraget());

        editor.putBoolean("ShowLocateTime", Data_Global.isShowLocateTime());
        editor.putBoolean("ShowCarSpeed", Data_Global.isShowCarSpeed());
        editor.putBoolean("ShowAccumulationTime", Data_Global.isShowAccumulationTime());

        editor.putBoolean("UnusualSetLock", Data_Global.isUnusualSetLock());
        editor.putBoolean("ShowSpeedMsg", Data_Global.isShowSpeedMsg());
        editor.putBoolean("ShowSpeedSound", Data_Global.isShowSpeedSound());

        editor.putBoolean("ShowStalledTooLongMsg", Data_Global.isShowStalledTooLongMsg());
        editor.putBoolean("ShowStalledTooLongSound", Data_Global.isShowStalledTooLongSound());


        if (!Data_Global.getVERSION().equals("2")) {
            // The stored sets are copied into fresh HashSets before adding, because Android
            // requires that the instance returned by getStringSet not be modified. The current
            // company name and account are then added, so the remembered lists only grow and
            // duplicates collapse.
            HashSet<String> array = new HashSet<String>();
            HashSet<String> array2 = new HashSet<String>();

            if (settings.getStringSet("saveCoName", null) == null) {
                array = new HashSet<String>();
            } else {
                for (Object hashsetData : settings.getStringSet("saveCoName", null)) {
                    array.add(hashsetData.toString());
                }
            }
            array.add(Data_Global.getCoName());
            editor.putStringSet("saveCoName", array);

            if (settings.getStringSet("saveAccount", null) == null) {
                array2 = new HashSet<String>();
            } else {
                for (Object hashsetData : settings.getStringSet("saveAccount", null)) {
                    array2.add(hashsetData.toString());
                }
            }
            array2.add(Data_Global.getAccount());

            editor.putStringSet("saveAccount", array2);

        }

        //Unusual set

        editor.putBoolean("speed_reminding", Data_UnusualSet.isspeed_reminding());
        editor.putBoolean("speed_window", Data_UnusualSet.isspeed_window());
        editor.putBoolean("speed_sound", Data_UnusualSet.isspeed_sound());

        editor.putBoolean("stop_reminding", Data_UnusualSet.isstop_reminding());
        editor.putBoolean("stop_window", Data_UnusualSet.isstop_window());
        editor.putBoolean("stop_sound", Data_UnusualSet.isstop_sound());

        editor.putBoolean("unusualset", Data_UnusualSet.isunusualset());
        editor.putBoolean("onlyone", Data_UnusualSet.isonlyone());
        editor.putBoolean("every", Data_UnusualSet.isevery());
        editor.putBoolean("min", Data_UnusualSet.ismin());
        editor.putString("minsave", Data_UnusualSet.isminsave());


        // commit writes synchronously and returns a success flag, which is not checked here.
        editor.commit();

    }
}
