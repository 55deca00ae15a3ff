package com.jalvazo.jonney.personal.loactiondog;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;
import com.jalvazo.jonney.personal.loactiondog.global.Data_UnusualSet;
import com.jalvazo.jonney.personal.loactiondog.tool.Check_Notification;

/**
 * Settings screen for one car's abnormal-event alerts. The context, layout and button fields must
 * be assigned before onResume runs, because onResume reads all of them.
 */
public class OneCarSet_Activity extends Activity {

    Context context;

    RelativeLayout rl_choose;

    Button btn_unusualset;
    RelativeLayout rl_StalledTooLongSound1;
    RelativeLayout rl_StalledTooLongSound2;

    boolean check_notification_open = false;

    //修改儲存結果
    public void saveback(final String save) {
        try {
            // A Toast must be shown on the UI thread, so the message is posted there. This lets
            // saveback be called from a worker thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 執行相關動作
                    if (save.equals("OK")) {
                        Toast.makeText(getApplicationContext(), getString(R.string.unusualSaveOK), Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(getApplicationContext(), getString(R.string.unusualSavefalire), Toast.LENGTH_LONG).show();
                    }
                }
            });
        } catch (Exception e) {
            Log.d("123", e.toString());
        }
    }

    /**
     * Each time the screen returns to the front, this checks the master switch and the system
     * notification permission again.
     */
    @Override
    protected void onResume() {
        super.onResume();

        check_notification_open = Check_Notification.isNotificationEnabled(context);
        // If either check fails, the choice area and both sound rows are hidden and the button
        // shows its "off" background. This block only hides them. Nothing here makes them visible
        // again.
        if (!Data_UnusualSet.isunusualset() || !check_notification_open) {
            btn_unusualset.setBackgroundResource(R.drawable.tool_longbutton_no);
            rl_choose.setVisibility(View.GONE);
            rl_StalledTooLongSound2.setVisibility(View.GONE);
            rl_StalledTooLongSound1.setVisibility(View.GONE);
        }
    }

    //古服指令上傳緒
    private void SetGcmSave() {
        // The work runs on a new thread so it does not block the UI thread. Every call starts a
        // separate thread.
        Thread t = new Thread(new GetGcmSaveGet());
        t.start();
    }

    //古服指令上傳緒結束

    private void setCheckBox() {
        // Loads every saved alert flag into the shared Data_UnusualSet. The key strings must match
        // the ones the settings were saved under, or the value silently reads as the default.
        SharedPreferences themeSettings = PreferenceManager.getDefaultSharedPreferences(context);

        // Cleared first so no value from a previous load survives for a key that is missing now.
        Data_UnusualSet.clear();//清除

        // Every boolean defaults to false, so a key that was never saved means that alert is off.
        Data_UnusualSet.setunusualset(themeSettings.getBoolean("openunusualset", false));//總開關

        Data_UnusualSet.setspeed_reminding(themeSettings.getBoolean("isspeed_reminding", false));//超速是否上傳資料
        Data_UnusualSet.setspeed_window(themeSettings.getBoolean("isspeed_window", false));//超速視窗
        Data_UnusualSet.setspeed_sound(themeSettings.getBoolean("isspeed_sound", false));//超速語音

        Data_UnusualSet.setstop_reminding(themeSettings.getBoolean("isstop_reminding", false));
        Data_UnusualSet.setstop_window(themeSettings.getBoolean("isstop_window", false));
        Data_UnusualSet.setstop_sound(themeSettings.getBoolean("isstop_sound", false));
        Data_UnusualSet.setTemp_reminding(themeSettings.getBoolean("isTemp_reminding", false));
        Data_UnusualSet.setTemp_window(themeSettings.getBoolean("isTemp_window", false));
        Data_UnusualSet.setTemp_sound(themeSettings.getBoolean("isTemp_sound", false));
        Data_UnusualSet.setImproper_reminding(themeSettings.getBoolean("isImproper_reminding", false));
        Data_UnusualSet.setImproper_window(themeSettings.getBoolean("isImproper_window", false));
        Data_UnusualSet.setImproper_sound(themeSettings.getBoolean("isImproper_sound", false));

        Data_UnusualSet.setFence_reminding(themeSettings.getBoolean("isFence_reminding", false));
        Data_UnusualSet.setFence_window(themeSettings.getBoolean("isFence_window", false));
        Data_UnusualSet.setFence_sound(themeSettings.getBoolean("isFence_sound", false));

        // If DriveType was never saved, getString returns "15" and this first branch is taken.
        // Both branches read the same three flags and store the saved DriveType string.
        if (themeSettings.getString("DriveType", "15").equals("15")) {
            Data_UnusualSet.setDriveTime_reminding(themeSettings.getBoolean("isDriveTime_reminding", false));
            Data_UnusualSet.setDriveType(themeSettings.getString("DriveType", "15"));
            Data_UnusualSet.setDriveTime_window(themeSettings.getBoolean("isDriveTime_window", false));
            Data_UnusualSet.setDriveType(themeSettings.getString("DriveType", "15"));
            Data_UnusualSet.setDriveTime_sound(themeSettings.getBoolean("isDriveTime_sound", false));
            Data_UnusualSet.setDriveType(themeSettings.getString("DriveType", "15"));
        } else {
            Data_UnusualSet.setDriveTime_reminding(themeSettings.getBoolean("isDriveTime_reminding", false));
            Data_UnusualSet.setDriveType(themeSettings.getString("DriveType", "16"));
            Data_UnusualSet.setDriveTime_window(themeSettings.getBoolean("isDriveTime_window", false));
            Data_UnusualSet.setDriveType(themeSettings.getString("DriveType", "16"));
            Data_UnusualSet.setDriveTime_sound(themeSettings.getBoolean("isDriveTime_sound", false));
            Data_UnusualSet.setDriveType(themeSettings.getString("DriveType", "16"));
        }

        Data_UnusualSet.setTirePressure_reminding(themeSettings.getBoolean("isTirePressure_reminding", false));
        Data_UnusualSet.setTirePressure_window(themeSettings.getBoolean("isTirePressure_window", false));
        Data_UnusualSet.setTirePressure_sound(themeSettings.getBoolean("isTirePressure_sound", false));
        Data_UnusualSet.setMaintenance_reminding(themeSettings.getBoolean("isMaintenance_reminding", false));
        Data_UnusualSet.setMaintenance_window(themeSettings.getBoolean("isMaintenance_window", false));
        Data_UnusualSet.setMaintenance_sound(themeSettings.getBoolean("isMaintenance_sound", false));
        Data_UnusualSet.setLostContact_reminding(themeSettings.getBoolean("isLostContact_reminding", false));
        Data_UnusualSet.setLostContact_window(themeSettings.getBoolean("isLostContact_window", false));
        Data_UnusualSet.setLostContact_sound(themeSettings.getBoolean("isLostContact_sound", false));

        Data_UnusualSet.setPowerOff_reminding(themeSettings.getBoolean("isPowerOff_reminding", false));
        Data_UnusualSet.setPowerOff_window(themeSettings.getBoolean("isPowerOff_window", false));
        Data_UnusualSet.setPowerOff_sound(themeSettings.getBoolean("isPowerOff_sound", false));
        Data_UnusualSet.setAlcohol_reminding(themeSettings.getBoolean("isAlcohol_reminding", false));
        Data_UnusualSet.setAlcohol_window(themeSettings.getBoolean("isAlcohol_window", false));
        Data_UnusualSet.setAlcohol_sound(themeSettings.getBoolean("isAlcohol_sound", false));
        Data_UnusualSet.setBlood_reminding(themeSettings.getBoolean("isBlood_reminding", false));
        Data_UnusualSet.setBlood_window(themeSettings.getBoolean("isBlood_window", false));
        Data_UnusualSet.setBlood_sound(themeSettings.getBoolean("isBlood_sound", false));
        Data_UnusualSet.setOffTooLong_reminding(themeSettings.getBoolean("isOffTooLong_reminding", false));
        Data_UnusualSet.setOffTooLong_window(themeSettings.getBoolean("isOffTooLong_window", false));
        Data_UnusualSet.setOffTooLong_sound(themeSettings.getBoolean("isOffTooLong_sound", false));


        /**
         * 偏移路线
         */
        Data_UnusualSet.setAbnormalRoute_reminding(themeSettings.getBoolean("isAbnormalRoute_reminding", false));
        Data_UnusualSet.setAbnormalRoute_window(themeSettings.getBoolean("isAbnormalRoute_window", false));
        Data_UnusualSet.setAbnormalRoute_sound(themeSettings.getBoolean("isAbnormalRoute_sound", false));


        /**
         * 上下车未关门(车门异常)
         */
        Data_UnusualSet.setCarDoorAbnormal_reminding(themeSettings.getBoolean("isCarDoorAbnormal_reminding", false));
        Data_UnusualSet.setCarDoorAbnormal_window(themeSettings.getBoolean("isCarDoorAbnormal_window", false));
        Data_UnusualSet.setCarDoorAbnormal_sound(themeSettings.getBoolean("isCarDoorAbnormal_sound", false));


        /**
         * 司机告警
         */
        Data_UnusualSet.setDriverAlert_reminding(themeSettings.getBoolean("isDriverAlert_reminding", false));
        Data_UnusualSet.setDriverAlert_window(themeSettings.getBoolean("isDriverAlert_window", false));
        Data_UnusualSet.setDriverAlert_sound(themeSettings.getBoolean("isDriverAlert_sound", false));


        /**
         * 行程超时
         */
        Data_UnusualSet.setThbDrivingTime_reminding(themeSettings.getBoolean("isThbDrivingTime_reminding", false));
        Data_UnusualSet.setThbDrivingTime_window(themeSettings.getBoolean("isThbDrivingTime_window", false));
        Data_UnusualSet.setThbDrivingTime_sound(themeSettings.getBoolean("isThbDrivingTime_sound", false));


        /**
         * 异常驾驶行为
         */
        Data_UnusualSet.setAbnormalAdas_reminding(themeSettings.getBoolean("isAbnormalAdas_reminding", false));
        Data_UnusualSet.setAbnormalAdas_window(themeSettings.getBoolean("isAbnormalAdas_window", false));
        Data_UnusualSet.setAbnormalAdas_sound(themeSettings.getBoolean("isAbnormalAdas_sound", false));


        /**
         * 点火
         */
        Data_UnusualSet.setTurnOn_reminding(themeSettings.getBoolean("isTurnOn_reminding", false));
        Data_UnusualSet.setTurnOn_window(themeSettings.getBoolean("isTurnOn_window", false));
        Data_UnusualSet.setTurnOn_sound(themeSettings.getBoolean("isTurnOn_sound", false));


        /**
         * 熄火
         */
        Data_UnusualSet.setFlameOut_reminding(themeSettings.getBoolean("isFlameOut_reminding", false));
        Data_UnusualSet.setFlameOut_window(themeSettings.getBoolean("isFlameOut_window", false));
        Data_UnusualSet.setFlameOut_sound(themeSettings.getBoolean("isFlameOut_sound", false));


        /**
         * 禁行道路
         */
        Data_UnusualSet.setForbiddenRoad_reminding(themeSettings.getBoolean("isForbiddenRoad_reminding", false));
        Data_UnusualSet.setForbiddenRoad_window(themeSettings.getBoolean("isForbiddenRoad_window", false));
        Data_UnusualSet.setForbiddenRoad_sound(themeSettings.getBoolean("isForbiddenRoad_sound", false));


        /**
         * 司机饮酒
         */
        Data_UnusualSet.setDriverAlcohol_reminding(themeSettings.getBoolean("isDriverAlcohol_reminding", false));
        Data_UnusualSet.setDriverAlcohol_window(themeSettings.getBoolean("isDriverAlcohol_window", false));
        Data_UnusualSet.setDriverAlcohol_sound(themeSettings.getBoolean("isDriverAlcohol_sound", false));


        //--------------------------------------------------------

        /**
         * 防碰撞预警事件
         */
        Data_UnusualSet.setAntiCollision_Event_reminding(
                themeSettings.getBoolean("isAntiCollision_Event_reminding", false));

        Data_UnusualSet.setAntiCollision_Event_window(
                themeSettings.getBoolean("isAntiCollision_Event_window", false));

        Data_UnusualSet.setAntiCollision_Event_sound(
                themeSettings.getBoolean("isAntiCollision_Event_sound", false));


        /**
         * 胎压预警事件公
         */
        Data_UnusualSet.setTsmc_Event_Event_reminding(
                themeSettings.getBoolean("isTsmc_Event_reminding", false));

        // The stored keys are "isTsmc_Event_*" and do not have the doubled "Event" of the setter
        // names. Keep them as written, or the saved values stop being read.
        Data_UnusualSet.setTsmc_Event_Event_window(
                themeSettings.getBoolean("isTsmc_Event_window", false));

        Data_UnusualSet.setTsmc_Event_Event_sound(
                themeSettings.getBoolean("isTsmc_Event_sound", false));


        /**
         * 疲劳驾驶事件
         */
        Data_UnusualSet.setFatigue_driving_Event_reminding(
                themeSettings.getBoolean(
                        Data_UnusualSet.Fatigue_Driving.isFatigue_Driving_Event_reminding.toString(), false));

        // These keys are built from toString() of the enum constants. Changing a constant's text
        // changes which saved preference is read, and existing saved choices then read as false.
        Data_UnusualSet.setFatigue_driving_Event_window(
                themeSettings.getBoolean(
                        Data_UnusualSet.Fatigue_Driving.isFatigue_Driving_Event_window.toString(), false));

        Data_UnusualSet.setFatigue_driving_Event_sound(
                themeSettings.getBoolean(
                        Data_UnusualSet.Fatigue_Driving.isFatigue_Driving_Event_sound.toString(), false));


        /**
         * 异常开机事件
         */
        Data_UnusualSet.setAbnormalStart_reminding(
                themeSettings.getBoolean(
                        Data_UnusualSet.AbnormalStart.isAbnormalStart_Event_reminding.toString(), false));

        Data_UnusualSet.setAbnormalStart_window(
                themeSettings.getBoolean(
                        Data_UnusualSet.AbnormalStart.isAbnormalStart_Event_window.toString(), false));

        Data_UnusualSet.setAbnormalStart_sound(
                themeSettings.getBoolean(
                        Data_UnusualSet.AbnormalStart.isAbnormalStart_Event_sound.toString(), false));


        /**
         * 未打卡事件
         */
        Data_UnusualSet.setNonPunch_Event_reminding(
                themeSettings.getBoolean(
                        Data_UnusualSet.NonPunch.isNonPunch_Event_reminding.toString(), false));

        Data_UnusualSet.setNonPunch_Event_window(
                themeSettings.getBoolean(
                        Data_UnusualSet.NonPunch.isNonPunch_Event_window.toString(), false));

        Data_UnusualSet.setNonPunch_Event_sound(
                themeSettings.getBoolean(
                        Data_UnusualSet.NonPunch.isNonPunch_Event_sound.toString(), false));


        /**
         * 疑似混车事件
         */
        Data_UnusualSet.setDuplicateDriver_Event_reminding(
                themeSettings.getBoolean(
                        Data_UnusualSet.DuplicateDriver.isDuplicateDriver_Event_reminding.toString(), false));

        Data_UnusualSet.setDuplicateDriver_Event_window(
                themeSettings.getBoolean(
                        Data_UnusualSet.DuplicateDriver.isDuplicateDriver_Event_window.toString(), false));

        Data_UnusualSet.setDuplicateDriver_Event_sound(
                themeSettings.getBoolean(
                        Data_UnusualSet.DuplicateDriver.isDuplicateDriver_Event_sound.toString(), false));


//--------------------------------------------------------

        Data_UnusualSet.setonlyone(themeSettings.getBoolean("onlyone", false));//一次上传
        Data_UnusualSet.setevery(themeSettings.getBoolean("every", false));//每次上传
        Data_UnusualSet.setmin(themeSettings.getBoolean("min", false));//分钟上传
        // The stay time is stored as a string, not a number, and defaults to "3" when nothing has
        // been saved.
        Data_UnusualSet.setminsave(themeSettings.getString("minsave", "3"));//滞留时间

        // Called last so the buttons are drawn from the fully loaded values rather than a
        // half-filled set.
        setButton();

    }
}
