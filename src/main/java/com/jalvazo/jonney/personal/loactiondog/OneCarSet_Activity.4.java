package com.jalvazo.jonney.personal.loactiondog;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import com.jalvazo.jonney.personal.loactiondog.global.Data_Global;
import com.jalvazo.jonney.personal.loactiondog.global.Data_UnusualSet;
import com.jalvazo.jonney.personal.loactiondog.tool.Local_Tool;

/**
 * Activity that saves the alert switches held in Data_UnusualSet when it is destroyed. It also
 * encodes the switches that are on as a dash-separated code string.
 */
public class OneCarSet_Activity extends Activity {

    /**
     * Used to open the default preferences in onDestroy, so it must be set before that runs.
     */
    Context context;
    /**
     * Holds the codes of the enabled switches in block order, joined by "-". The trailing dashes
     * are stripped before commit, so "2A-2C-" ends up as "2A-2C". It stays empty when the main
     * switch is on and no other switch is on. With only the main switch off, it ends up as "1".
     */
    String UnusualOptionsSet = "";
    /**
     * Set to "-1" when onlyone is on, otherwise "-2" when every is on, otherwise the minsave
     * string from Data_UnusualSet.
     */
    String TimeRemindSet = "";

    /**
     * Writes every switch to the default preferences, builds UnusualOptionsSet and TimeRemindSet,
     * commits, writes global data and starts GetGcmSaveSet. Anything changed on this screen is
     * stored only when this method runs.
     */
    @Override
    protected void onDestroy() {
        // Both strings are rebuilt from empty, so each code appears once per run and nothing is
        // left over from earlier content.
        UnusualOptionsSet = "";
        TimeRemindSet = "";

        //加入SharedPreferences
        SharedPreferences mPerferences = PreferenceManager
                .getDefaultSharedPreferences(context);
        // Every put below goes through this one editor and is only written at the commit near the
        // end.
        SharedPreferences.Editor editor = mPerferences.edit();


        // When the main switch is off, the string starts with "1" and the GCM message clear flag
        // in Data_Global is set. When it is on, no code is added for it. In both cases every
        // per-event switch below is still saved and encoded, so the string can hold "1" followed
        // by event codes.
        if (Data_UnusualSet.isunusualset()) {    // 异常主开关
            editor.putBoolean("openunusualset", true);
        } else {
            UnusualOptionsSet = UnusualOptionsSet + "1-";
            Data_Global.setGcmMsgClear(true);
            editor.putBoolean("openunusualset", false);
        }

        if (Data_UnusualSet.isspeed_reminding()) {    // 超速提醒
            editor.putBoolean("isspeed_reminding", true);
            // Every event below follows the same suffix rule: A for the reminding switch, B for
            // the window switch, C for the sound switch, and each code is followed by "-".
            // Example: with the main switch on, speed reminding and sound on and window off, this
            // group adds "2A-2C-".
            UnusualOptionsSet = UnusualOptionsSet + "2A-";
        } else {
            editor.putBoolean("isspeed_reminding", false);
        }

        if (Data_UnusualSet.isspeed_window()) {    // 超速弹窗
            editor.putBoolean("isspeed_window", true);
            UnusualOptionsSet = UnusualOptionsSet + "2B-";
        } else {
            editor.putBoolean("isspeed_window", false);
        }
        if (Data_UnusualSet.isspeed_sound()) {    // 超速铃声
            editor.putBoolean("isspeed_sound", true);
            UnusualOptionsSet = UnusualOptionsSet + "2C-";
        } else {
            editor.putBoolean("isspeed_sound", false);
        }


        if (Data_UnusualSet.isstop_reminding()) {
            editor.putBoolean("isstop_reminding", true);
            UnusualOptionsSet = UnusualOptionsSet + "4A-";
        } else {
            editor.putBoolean("isstop_reminding", false);
        }
        if (Data_UnusualSet.isstop_window()) {
            editor.putBoolean("isstop_window", true);
            UnusualOptionsSet = UnusualOptionsSet + "4B-";
        } else {
            editor.putBoolean("isstop_window", false);
        }
        if (Data_UnusualSet.isstop_sound()) {
            editor.putBoolean("isstop_sound", true);
            UnusualOptionsSet = UnusualOptionsSet + "4C-";
        } else {
            editor.putBoolean("isstop_sound", false);
        }

        if (Data_UnusualSet.isTemp_reminding()) {    // 车内温度
            editor.putBoolean("isTemp_reminding", true);
            UnusualOptionsSet = UnusualOptionsSet + "7A-";
        } else {
            editor.putBoolean("isTemp_reminding", false);
        }
        if (Data_UnusualSet.isTemp_window()) {    // 车内温度
            editor.putBoolean("isTemp_window", true);
            UnusualOptionsSet = UnusualOptionsSet + "7B-";
        } else {
            editor.putBoolean("isTemp_window", false);
        }
        if (Data_UnusualSet.isTemp_sound()) {    // 车内温度
            editor.putBoolean("isTemp_sound", true);
            UnusualOptionsSet = UnusualOptionsSet + "7C-";
        } else {
            editor.putBoolean("isTemp_sound", false);
        }


        if (Data_UnusualSet.isImproper_reminding()) {    // 平急刹车(不当驾驶)
            editor.putBoolean("isImproper_reminding", true);
            // Blocks append in source order, not numeric order, so 14 comes before 13. Code that
            // reads this string cannot assume the codes are sorted.
            UnusualOptionsSet = UnusualOptionsSet + "14A-";
        } else {
            editor.putBoolean("isImproper_reminding", false);
        }
        if (Data_UnusualSet.isImproper_window()) {    // 平急刹车(不当驾驶)
            editor.putBoolean("isImproper_window", true);
            UnusualOptionsSet = UnusualOptionsSet + "14B-";
        } else {
            editor.putBoolean("isImproper_window", false);
        }
        if (Data_UnusualSet.isImproper_sound()) {    // 平急刹车(不当驾驶)
            editor.putBoolean("isImproper_sound", true);
            UnusualOptionsSet = UnusualOptionsSet + "14C-";
        } else {
            editor.putBoolean("isImproper_sound", false);
        }

        if (Data_UnusualSet.isFence_reminding()) {    // 电子围栏
            editor.putBoolean("isFence_reminding", true);
            UnusualOptionsSet = UnusualOptionsSet + "13A-";
        } else {
            editor.putBoolean("isFence_reminding", false);
        }
        if (Data_UnusualSet.isFence_window()) {    // 电子围栏
            editor.putBoolean("isFence_window", true);
            UnusualOptionsSet = UnusualOptionsSet + "13B-";
        } else {
            editor.putBoolean("isFence_window", false);
        }
        if (Data_UnusualSet.isFence_sound()) {    // 电子围栏
            editor.putBoolean("isFence_sound", true);
            UnusualOptionsSet = UnusualOptionsSet + "13C-";
        } else {
            editor.putBoolean("isFence_sound", false);
        }


        // 驾驶时间, the code prefix comes from the drive type
        if (Data_UnusualSet.isDriveTime_reminding()) {
            editor.putBoolean("isDriveTime_reminding", true);
            // The number in these three codes is whatever getDriveType() returns, so this group
            // has no fixed prefix. A null drive type would be appended as the text "null".
            UnusualOptionsSet = UnusualOptionsSet + Data_UnusualSet.getDriveType() + "A-";
        } else {
            editor.putBoolean("isDriveTime_reminding", false);
        }
        if (Data_UnusualSet.isDriveTime_window()) {
            editor.putBoolean("isDriveTime_window", true);
            UnusualOptionsSet = UnusualOptionsSet + Data_UnusualSet.getDriveType() + "B-";
        } else {
            editor.putBoolean("isDriveTime_window", false);
        }
        if (Data_UnusualSet.isDriveTime_sound()) {
            editor.putBoolean("isDriveTime_sound", true);
            UnusualOptionsSet = UnusualOptionsSet + Data_UnusualSet.getDriveType() + "C-";
        } else {
            editor.putBoolean("isDriveTime_sound", false);
        }
        // DriveType is stored whether or not any drive time switch is on.
        editor.putString("DriveType", Data_UnusualSet.getDriveType());

        if (Data_UnusualSet.isTirePressure_reminding()) {
            editor.putBoolean("isTirePressure_reminding", true);
            UnusualOptionsSet = UnusualOptionsSet + "17A-";
        } else {
            editor.putBoolean("isTirePressure_reminding", false);
        }
        if (Data_UnusualSet.isTirePressure_window()) {
            editor.putBoolean("isTirePressure_window", true);
            UnusualOptionsSet = UnusualOptionsSet + "17B-";
        } else {
            editor.putBoolean("isTirePressure_window", false);
        }
        if (Data_UnusualSet.isTirePressure_sound()) {
            editor.putBoolean("isTirePressure_sound", true);
            UnusualOptionsSet = UnusualOptionsSet + "17C-";
        } else {
            editor.putBoolean("isTirePressure_sound", false);
        }

        if (Data_UnusualSet.isMaintenance_reminding()) {
            editor.putBoolean("isMaintenance_reminding", true);
            UnusualOptionsSet = UnusualOptionsSet + "18A-";
        } else {
            editor.putBoolean("isMaintenance_reminding", false);
        }
        if (Data_UnusualSet.isMaintenance_window()) {
            editor.putBoolean("isMaintenance_window", true);
            UnusualOptionsSet = UnusualOptionsSet + "18B-";
        } else {
            editor.putBoolean("isMaintenance_window", false);
        }
        if (Data_UnusualSet.isMaintenance_sound()) {
            editor.putBoolean("isMaintenance_sound", true);
            UnusualOptionsSet = UnusualOptionsSet + "18C-";
        } else {
            editor.putBoolean("isMaintenance_sound", false);
        }

        if (Data_UnusualSet.isLostContact_reminding()) {
            editor.putBoolean("isLostContact_reminding", true);

            UnusualOptionsSet = UnusualOptionsSet + "19A-";
        } else {
            editor.putBoolean("isLostContact_reminding", false);
        }
        if (Data_UnusualSet.isLostContact_window()) {
            editor.putBoolean("isLostContact_window", true);

            UnusualOptionsSet = UnusualOptionsSet + "19B-";
        } else {
            editor.putBoolean("isLostContact_window", false);
        }
        if (Data_UnusualSet.isLostContact_sound()) {
            editor.putBoolean("isLostContact_sound", true);

            UnusualOptionsSet = UnusualOptionsSet + "19C-";
        } else {
            editor.putBoolean("isLostContact_sound", false);
        }

        if (Data_UnusualSet.isPowerOff_reminding()) {
            editor.putBoolean("isPowerOff_reminding", true);

            UnusualOptionsSet = UnusualOptionsSet + "20A-";
        } else {
            editor.putBoolean("isPowerOff_reminding", false);
        }
        if (Data_UnusualSet.isPowerOff_window()) {
            editor.putBoolean("isPowerOff_window", true);

            UnusualOptionsSet = UnusualOptionsSet + "20B-";
        } else {
            editor.putBoolean("isPowerOff_window", false);
        }
        if (Data_UnusualSet.isPowerOff_sound()) {
            editor.putBoolean("isPowerOff_sound", true);

            UnusualOptionsSet = UnusualOptionsSet + "20C-";
        } else {
            editor.putBoolean("isPowerOff_sound", false);
        }

        if (Data_UnusualSet.isAlcohol_reminding()) {
            editor.putBoolean("isAlcohol_reminding", true);

            UnusualOptionsSet = UnusualOptionsSet + "21A-";
        } else {
            editor.putBoolean("isAlcohol_reminding", false);
        }
        if (Data_UnusualSet.isAlcohol_window()) {
            editor.putBoolean("isAlcohol_window", true);

            UnusualOptionsSet = UnusualOptionsSet + "21B-";
        } else {
            editor.putBoolean("isAlcohol_window", false);
        }
        if (Data_UnusualSet.isAlcohol_sound()) {
            editor.putBoolean("isAlcohol_sound", true);

            UnusualOptionsSet = UnusualOptionsSet + "21C-";
        } else {
            editor.putBoolean("isAlcohol_sound", false);
        }

        if (Data_UnusualSet.isBlood_reminding()) {
            editor.putBoolean("isBlood_reminding", true);

            UnusualOptionsSet = UnusualOptionsSet + "22A-";
        } else {
            editor.putBoolean("isBlood_reminding", false);
        }
        if (Data_UnusualSet.isBlood_window()) {
            editor.putBoolean("isBlood_window", true);

            UnusualOptionsSet = UnusualOptionsSet + "22B-";
        } else {
            editor.putBoolean("isBlood_window", false);
        }
        if (Data_UnusualSet.isBlood_sound()) {
            editor.putBoolean("isBlood_sound", true);

            UnusualOptionsSet = UnusualOptionsSet + "22C-";
        } else {
            editor.putBoolean("isBlood_sound", false);
        }

        if (Data_UnusualSet.isOffTooLong_reminding()) {
            editor.putBoolean("isOffTooLong_reminding", true);

            UnusualOptionsSet = UnusualOptionsSet + "23A-";
        } else {
            editor.putBoolean("isOffTooLong_reminding", false);
        }
        if (Data_UnusualSet.isOffTooLong_window()) {
            editor.putBoolean("isOffTooLong_window", true);

            UnusualOptionsSet = UnusualOptionsSet + "23B-";
        } else {
            editor.putBoolean("isOffTooLong_window", false);
        }
        if (Data_UnusualSet.isOffTooLong_sound()) {
            editor.putBoolean("isOffTooLong_sound", true);

            UnusualOptionsSet = UnusualOptionsSet + "23C-";
        } else {
            editor.putBoolean("isOffTooLong_sound", false);
        }

        if (Data_UnusualSet.isAbnormalRoute_reminding()) {
            editor.putBoolean("isAbnormalRoute_reminding", true);

            UnusualOptionsSet = UnusualOptionsSet + "24A-";
        } else {
            editor.putBoolean("isAbnormalRoute_reminding", false);
        }
        if (Data_UnusualSet.isAbnormalRoute_window()) {
            editor.putBoolean("isAbnormalRoute_window", true);

            UnusualOptionsSet = UnusualOptionsSet + "24B-";
        } else {
            editor.putBoolean("isAbnormalRoute_window", false);
        }
        if (Data_UnusualSet.isAbnormalRoute_sound()) {
            editor.putBoolean("isAbnormalRoute_sound", true);

            UnusualOptionsSet = UnusualOptionsSet + "24C-";
        } else {
            editor.putBoolean("isAbnormalRoute_sound", false);
        }

        if (Data_UnusualSet.isCarDoorAbnormal_reminding()) {
            editor.putBoolean("isCarDoorAbnormal_reminding", true);

            UnusualOptionsSet = UnusualOptionsSet + "25A-";
        } else {
            editor.putBoolean("isCarDoorAbnormal_reminding", false);
        }
        if (Data_UnusualSet.isCarDoorAbnormal_window()) {
            editor.putBoolean("isCarDoorAbnormal_window", true);

            UnusualOptionsSet = UnusualOptionsSet + "25B-";
        } else {
            editor.putBoolean("isCarDoorAbnormal_window", false);
        }
        if (Data_UnusualSet.isCarDoorAbnormal_sound()) {
            editor.putBoolean("isCarDoorAbnormal_sound", true);

            UnusualOptionsSet = UnusualOptionsSet + "25C-";
        } else {
            editor.putBoolean("isCarDoorAbnormal_sound", false);
        }

        if (Data_UnusualSet.isDriverAlert_reminding()) {
            editor.putBoolean("isDriverAlert_reminding", true);

            UnusualOptionsSet = UnusualOptionsSet + "26A-";
        } else {
            editor.putBoolean("isDriverAlert_reminding", false);
        }
        if (Data_UnusualSet.isDriverAlert_window()) {
            editor.putBoolean("isDriverAlert_window", true);

            UnusualOptionsSet = UnusualOptionsSet + "26B-";
        } else {
            editor.putBoolean("isDriverAlert_window", false);
        }
        if (Data_UnusualSet.isDriverAlert_sound()) {
            editor.putBoolean("isDriverAlert_sound", true);

            UnusualOptionsSet = UnusualOptionsSet + "26C-";
        } else {
            editor.putBoolean("isDriverAlert_sound", false);
        }
        if (Data_UnusualSet.isThbDrivingTime_reminding()) {
            editor.putBoolean("isThbDrivingTime_reminding", true);

            UnusualOptionsSet = UnusualOptionsSet + "27A-";
        } else {
            editor.putBoolean("isThbDrivingTime_reminding", false);
        }
        if (Data_UnusualSet.isThbDrivingTime_window()) {
            editor.putBoolean("isThbDrivingTime_window", true);

            UnusualOptionsSet = UnusualOptionsSet + "27B-";
        } else {
            editor.putBoolean("isThbDrivingTime_window", false);
        }
        if (Data_UnusualSet.isThbDrivingTime_sound()) {
            editor.putBoolean("isThbDrivingTime_sound", true);
            UnusualOptionsSet = UnusualOptionsSet + "27C-";
        } else {
            editor.putBoolean("isThbDrivingTime_sound", false);
        }
        if (Data_UnusualSet.isAbnormalAdas_reminding()) {
            editor.putBoolean("isAbnormalAdas_reminding", true);
            UnusualOptionsSet = UnusualOptionsSet + "29A-";
        } else {
            editor.putBoolean("isAbnormalAdas_reminding", false);
        }
        if (Data_UnusualSet.isAbnormalAdas_window()) {
            editor.putBoolean("isAbnormalAdas_window", true);
            UnusualOptionsSet = UnusualOptionsSet + "29B-";
        } else {
            editor.putBoolean("isAbnormalAdas_window", false);
        }
        if (Data_UnusualSet.isAbnormalAdas_sound()) {
            editor.putBoolean("isAbnormalAdas_sound", true);
            UnusualOptionsSet = UnusualOptionsSet + "29C-";
        } else {
            editor.putBoolean("isAbnormalAdas_sound", false);
        }

        if (Data_UnusualSet.isTurnOn_reminding()) {
            editor.putBoolean("isTurnOn_reminding", true);

            UnusualOptionsSet = UnusualOptionsSet + "30A-";
        } else {
            editor.putBoolean("isTurnOn_reminding", false);
        }
        if (Data_UnusualSet.isTurnOn_window()) {
            editor.putBoolean("isTurnOn_window", true);

            UnusualOptionsSet = UnusualOptionsSet + "30B-";
        } else {
            editor.putBoolean("isTurnOn_window", false);
        }
        if (Data_UnusualSet.isTurnOn_sound()) {
            editor.putBoolean("isTurnOn_sound", true);

            UnusualOptionsSet = UnusualOptionsSet + "30C-";
        } else {
            editor.putBoolean("isTurnOn_sound", false);
        }
        if (Data_UnusualSet.isFlameOut_reminding()) {
            editor.putBoolean("isFlameOut_reminding", true);

            UnusualOptionsSet = UnusualOptionsSet + "31A-";
        } else {
            editor.putBoolean("isFlameOut_reminding", false);
        }
        if (Data_UnusualSet.isFlameOut_window()) {
            editor.putBoolean("isFlameOut_window", true);

            UnusualOptionsSet = UnusualOptionsSet + "31B-";
        } else {
            editor.putBoolean("isFlameOut_window", false);
        }
        if (Data_UnusualSet.isFlameOut_sound()) {
            editor.putBoolean("isFlameOut_sound", true);

            UnusualOptionsSet = UnusualOptionsSet + "31C-";
        } else {
            editor.putBoolean("isFlameOut_sound", false);
        }
        if (Data_UnusualSet.isForbiddenRoad_reminding()) {
            editor.putBoolean("isForbiddenRoad_reminding", true);

            UnusualOptionsSet = UnusualOptionsSet + "32A-";
        } else {
            editor.putBoolean("isForbiddenRoad_reminding", false);
        }
        if (Data_UnusualSet.isForbiddenRoad_window()) {
            editor.putBoolean("isForbiddenRoad_window", true);

            UnusualOptionsSet = UnusualOptionsSet + "32B-";
        } else {
            editor.putBoolean("isForbiddenRoad_window", false);
        }
        if (Data_UnusualSet.isForbiddenRoad_sound()) {
            editor.putBoolean("isForbiddenRoad_sound", true);

            UnusualOptionsSet = UnusualOptionsSet + "32C-";
        } else {
            editor.putBoolean("isForbiddenRoad_sound", false);
        }
        if (Data_UnusualSet.isDriverAlcohol_reminding()) {
            editor.putBoolean("isDriverAlcohol_reminding", true);

            UnusualOptionsSet = UnusualOptionsSet + "33A-";
        } else {
            editor.putBoolean("isDriverAlcohol_reminding", false);
        }
        if (Data_UnusualSet.isDriverAlcohol_window()) {
            editor.putBoolean("isDriverAlcohol_window", true);

            UnusualOptionsSet = UnusualOptionsSet + "33B-";
        } else {
            editor.putBoolean("isDriverAlcohol_window", false);
        }
        if (Data_UnusualSet.isDriverAlcohol_sound()) {
            editor.putBoolean("isDriverAlcohol_sound", true);

            UnusualOptionsSet = UnusualOptionsSet + "33C-";
        } else {
            editor.putBoolean("isDriverAlcohol_sound", false);
        }
        if (Data_UnusualSet.isAntiCollision_Event_reminding()) {
            editor.putBoolean("isAntiCollision_Event_reminding", true);

            UnusualOptionsSet = UnusualOptionsSet + "34A-";
        } else {
            editor.putBoolean("isAntiCollision_Event_reminding", false);
        }
        if (Data_UnusualSet.isAntiCollision_Event_window()) {
            editor.putBoolean("isAntiCollision_Event_window", true);

            UnusualOptionsSet = UnusualOptionsSet + "34B-";
        } else {
            editor.putBoolean("isAntiCollision_Event_window", false);
        }
        if (Data_UnusualSet.isAntiCollision_Event_sound()) {
            editor.putBoolean("isAntiCollision_Event_sound", true);

            UnusualOptionsSet = UnusualOptionsSet + "34C-";
        } else {
            editor.putBoolean("isAntiCollision_Event_sound", false);
        }

        if (Data_UnusualSet.isTsmc_Event_Event_reminding()) {
            // The stored key has one "_Event" fewer than the getter name: the key is
            // "isTsmc_Event_reminding", read from isTsmc_Event_Event_reminding(). The same holds
            // for the window and sound keys below. Readers of these preferences must use the keys
            // as written here.
            editor.putBoolean("isTsmc_Event_reminding", true);

            UnusualOptionsSet = UnusualOptionsSet + "35A-";
        } else {
            editor.putBoolean("isTsmc_Event_reminding", false);
        }
        if (Data_UnusualSet.isTsmc_Event_Event_window()) {
            editor.putBoolean("isTsmc_Event_window", true);

            UnusualOptionsSet = UnusualOptionsSet + "35B-";
        } else {
            editor.putBoolean("isTsmc_Event_window", false);
        }
        if (Data_UnusualSet.isTsmc_Event_Event_sound()) {
            editor.putBoolean("isTsmc_Event_sound", true);

            UnusualOptionsSet = UnusualOptionsSet + "35C-";
        } else {
            editor.putBoolean("isTsmc_Event_sound", false);
        }

        // the newer events use enum names as preference keys
        if (Data_UnusualSet.isFatigue_driving_Event_reminding()) {
            // From here on, each key is the toString() of an enum constant. Unless toString is
            // overridden, renaming a constant changes the stored key, and values saved under the
            // old name no longer match.
            editor.putBoolean(Data_UnusualSet.Fatigue_Driving.isFatigue_Driving_Event_reminding.toString(), true);
            UnusualOptionsSet = UnusualOptionsSet + "36A-";
        } else {
            editor.putBoolean(Data_UnusualSet.Fatigue_Driving.isFatigue_Driving_Event_reminding.toString(), false);
        }
        if (Data_UnusualSet.isFatigue_driving_Event_window()) {
            editor.putBoolean(Data_UnusualSet.Fatigue_Driving.isFatigue_Driving_Event_window.toString(), true);
            UnusualOptionsSet = UnusualOptionsSet + "36B-";
        } else {
            editor.putBoolean(Data_UnusualSet.Fatigue_Driving.isFatigue_Driving_Event_window.toString(), false);
        }
        if (Data_UnusualSet.isFatigue_driving_Event_sound()) {
            editor.putBoolean(Data_UnusualSet.Fatigue_Driving.isFatigue_Driving_Event_sound.toString(), true);
            UnusualOptionsSet = UnusualOptionsSet + "36C-";
        } else {
            editor.putBoolean(Data_UnusualSet.Fatigue_Driving.isFatigue_Driving_Event_sound.toString(), false);
        }
        if (Data_UnusualSet.isAbnormalStart_reminding()) {
            editor.putBoolean(Data_UnusualSet.AbnormalStart.isAbnormalStart_Event_reminding.toString(), true);
            UnusualOptionsSet = UnusualOptionsSet + "37A-";
        } else {
            editor.putBoolean(Data_UnusualSet.AbnormalStart.isAbnormalStart_Event_reminding.toString(), false);
        }
        if (Data_UnusualSet.isAbnormalStart_window()) {
            editor.putBoolean(Data_UnusualSet.AbnormalStart.isAbnormalStart_Event_window.toString(), true);
            UnusualOptionsSet = UnusualOptionsSet + "37B-";
        } else {
            editor.putBoolean(Data_UnusualSet.AbnormalStart.isAbnormalStart_Event_window.toString(), false);
        }
        if (Data_UnusualSet.isAbnormalStart_sound()) {
            editor.putBoolean(Data_UnusualSet.AbnormalStart.isAbnormalStart_Event_sound.toString(), true);
            UnusualOptionsSet = UnusualOptionsSet + "37C-";
        } else {
            editor.putBoolean(Data_UnusualSet.AbnormalStart.isAbnormalStart_Event_sound.toString(), false);
        }
        if (Data_UnusualSet.isTrailerPermission_reminding()) {
            editor.putBoolean(Data_UnusualSet.TrailerPermission.isTrailerPermission_reminding.toString(), true);
            UnusualOptionsSet = UnusualOptionsSet + "38A-";
        } else {
            editor.putBoolean(Data_UnusualSet.TrailerPermission.isTrailerPermission_reminding.toString(), false);
        }
        if (Data_UnusualSet.isTrailerPermission_window()) {
            editor.putBoolean(Data_UnusualSet.TrailerPermission.isTrailerPermission_window.toString(), true);
            UnusualOptionsSet = UnusualOptionsSet + "38B-";
        } else {
            editor.putBoolean(Data_UnusualSet.TrailerPermission.isTrailerPermission_window.toString(), false);
        }
        if (Data_UnusualSet.isTrailerPermission_sound()) {
            editor.putBoolean(Data_UnusualSet.TrailerPermission.isTrailerPermission_sound.toString(), true);
            UnusualOptionsSet = UnusualOptionsSet + "38C-";
        } else {
            editor.putBoolean(Data_UnusualSet.TrailerPermission.isTrailerPermission_sound.toString(), false);
        }
        if (Data_UnusualSet.isNonPunch_Event_reminding()) {
            editor.putBoolean(Data_UnusualSet.NonPunch.isNonPunch_Event_reminding.toString(), true);
            UnusualOptionsSet = UnusualOptionsSet + "39A-";
        } else {
            editor.putBoolean(Data_UnusualSet.NonPunch.isNonPunch_Event_reminding.toString(), false);
        }
        if (Data_UnusualSet.isNonPunch_Event_window()) {
            editor.putBoolean(Data_UnusualSet.NonPunch.isNonPunch_Event_window.toString(), true);
            UnusualOptionsSet = UnusualOptionsSet + "39B-";
        } else {
            editor.putBoolean(Data_UnusualSet.NonPunch.isNonPunch_Event_window.toString(), false);
        }
        if (Data_UnusualSet.isNonPunch_Event_sound()) {
            editor.putBoolean(Data_UnusualSet.NonPunch.isNonPunch_Event_sound.toString(), true);
            UnusualOptionsSet = UnusualOptionsSet + "39C-";
        } else {
            editor.putBoolean(Data_UnusualSet.NonPunch.isNonPunch_Event_sound.toString(), false);
        }
        if (Data_UnusualSet.isDuplicateDriver_Event_reminding()) {
            editor.putBoolean(Data_UnusualSet.DuplicateDriver.isDuplicateDriver_Event_reminding.toString(), true);
            UnusualOptionsSet = UnusualOptionsSet + "40A-";
        } else {
            editor.putBoolean(Data_UnusualSet.DuplicateDriver.isDuplicateDriver_Event_reminding.toString(), false);
        }
        if (Data_UnusualSet.isDuplicateDriver_Event_window()) {
            editor.putBoolean(Data_UnusualSet.DuplicateDriver.isDuplicateDriver_Event_window.toString(), true);
            UnusualOptionsSet = UnusualOptionsSet + "40B-";
        } else {
            editor.putBoolean(Data_UnusualSet.DuplicateDriver.isDuplicateDriver_Event_window.toString(), false);
        }
        if (Data_UnusualSet.isDuplicateDriver_Event_sound()) {
            editor.putBoolean(Data_UnusualSet.DuplicateDriver.isDuplicateDriver_Event_sound.toString(), true);
            UnusualOptionsSet = UnusualOptionsSet + "40C-";
        } else {
            editor.putBoolean(Data_UnusualSet.DuplicateDriver.isDuplicateDriver_Event_sound.toString(), false);
        }


        // onlyone and every are saved independently, so both can be true in the preferences. If
        // they are, TimeRemindSet below takes the onlyone value.
        if (Data_UnusualSet.isonlyone()) {
            editor.putBoolean("onlyone", true);
        } else {
            editor.putBoolean("onlyone", false);
        }
        if (Data_UnusualSet.isevery()) {
            editor.putBoolean("every", true);
        } else {
            editor.putBoolean("every", false);
        }
        if (Data_UnusualSet.ismin()) {
            editor.putBoolean("min", true);
            editor.putString("minsave", Data_UnusualSet.isminsave());

        } else {
            editor.putBoolean("min", false);
            // With min off, "3" is stored as minsave. TimeRemindSet below still takes isminsave()
            // directly, not this stored "3".
            editor.putString("minsave", "3");
        }

        // These three display options come from Data_Global, not Data_UnusualSet, but are saved in
        // the same commit.
        editor.putBoolean("showAllCar", Data_Global.isShowAllCar());
        editor.putBoolean("showCarDetail", Data_Global.isShowCarDetail());
        editor.putBoolean("Onlyshowlicenseplate", Data_Global.isOnlyshowlicenseplate());
        // drop the trailing separators
        UnusualOptionsSet = UnusualOptionsSet.replaceAll("[-]+$", "");
        // commit() writes synchronously. The preferences are therefore stored before
        // writeGlobalData and the background thread run.
        editor.commit();

        // The order here decides precedence: onlyone over every, and every over the minute value.
        if (Data_UnusualSet.isonlyone()) {
            TimeRemindSet = "-1";
        } else if (Data_UnusualSet.isevery()) {
            TimeRemindSet = "-2";
        } else {
            TimeRemindSet = Data_UnusualSet.isminsave();
        }
        Local_Tool.writeGlobalData(this);

        // Started only after both strings are complete and the preferences are committed.
        new Thread(new GetGcmSaveSet()).start();

        // Called last, after all saving and after the thread is started.
        super.onDestroy();
    }


}
