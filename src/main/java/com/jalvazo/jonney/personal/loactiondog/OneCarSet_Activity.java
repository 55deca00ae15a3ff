/*
 * Runs a settings screen for vehicle alert options and map display toggles, keeping its views in
 * step with the static flags held by Data_UnusualSet and Data_Global. On start, the flags are
 * loaded either from default SharedPreferences (setCheckBox) or, on a worker thread, from the
 * wsGetAppGCMCustSet web service (GetGcmSaveGet); setButton then paints the views from those
 * flags. Clicks on alert CheckBoxes only flip the in-memory flags. onDestroy writes every flag to
 * preferences, encodes the enabled ones as a dash-joined code string, and starts GetGcmSaveSet to
 * upload that string with a reminder interval.
 */
package com.jalvazo.jonney.personal.loactiondog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvazo.jonney.personal.loactiondog.global.Data_Concrete;
import com.jalvazo.jonney.personal.loactiondog.global.Data_Global;
import com.jalvazo.jonney.personal.loactiondog.global.Data_UnusualSet;
import com.jalvazo.jonney.personal.loactiondog.servlet.Call_Servlet;
import com.jalvazo.jonney.personal.loactiondog.tool.Check_Notification;
import com.jalvazo.jonney.personal.loactiondog.tool.Local_Tool;
import com.jalvazo.jonney.personal.loactiondog.webservice.WebService_Main;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every view the handlers touch is kept in a field. The shared touch listener, setButton, the
 * interval dialog and the worker callbacks all reach the same widgets through these fields, and
 * all of them are assigned in setLayout or the dialog builder before use.
 */
public class OneCarSet_Activity extends Activity {
    /**
     * Parameter array handed to WebService_Main. It is rebuilt by whichever worker runs:
     * GetGcmSaveGet fills two entries (SID, Team_ID) and GetGcmSaveSet fills four (SID, Team_ID,
     * UnusualOptions, TimeRemind).
     */
    private String[] strImport;
    //宣告webService類別
    private WebService_Main webService_Main;
    //申明上下文
    Context context;
    //申明dialog
    Dialog dialog;
    /**
     * Holds the web service method name for the current call. It is "wsGetAppGCMCustSet" when
     * fetching settings and "wsSetAppGCMCustSet" when uploading them. Both workers write it, so it
     * only holds the name of the most recent call.
     */
    private String METHOD_LOGIN;
    public View progressbar;

    /**
     * Title row of the alert option block. It is hidden together with rl_choose in onCreate when
     * Data_Global.isunusual_hidden() is true, and nothing else in this class shows it again.
     */
    RelativeLayout rl_choose_title;

    /**
     * Container of the per-category alert rows. It is shown or hidden together with
     * rl_StalledTooLongSound1/2 by the master switch, by setButton and by onResume, so these three
     * views always share one visibility.
     */
    RelativeLayout rl_choose;
    /**
     * Drive-time type selector. Position 0 corresponds to DriveType "15" and position 1 to "16".
     * The listener in setLayout and the selection in setButton convert between the two forms.
     */
    Spinner driverTime;
    /**
     * Mode checkboxes of the interval dialog; they are null until btn_interval has opened the
     * dialog once. They act like a radio group: checking one clears the other two. The +/- touch
     * handling writes them, which is only possible because those buttons live in the same dialog.
     */
    CheckBox rbt_min, rbt_onlyone, rbt_every;
    /**
     * Minute increment and decrement buttons of the interval dialog. They use btnListener rather
     * than click listeners, so the press itself (ACTION_DOWN) switches the dialog to minute mode
     * before the value changes on release.
     */
    Button btn_minadd, btn_minsubtract;
    /**
     * Minute value shown in the interval dialog. The +/- handlers parse it with Integer.valueOf
     * and the Save button copies it into Data_UnusualSet.setminsave, so its text must stay a plain
     * integer string.
     */
    TextView TextView_min;

    /**
     * Save button of the interval dialog. It is looked up again each time the dialog is built, so
     * this field always refers to the most recently created dialog.
     */
    Button btn_save;
    Button btn_back;
    /**
     * Opens the reminder-interval dialog. Its label reflects the current mode: remind once, remind
     * each time, or every N minutes.
     */
    Button btn_interval;
    Button btn_showallcar;
    Button btn_onlyshowlicenseplate;
    /**
     * Row holding the car-detail toggle. It is visible only while Data_Global.isShowAllCar() is
     * true: the show-all-car handler and setButton show it, and the handler hides it when
     * show-all-car turns off.
     */
    RelativeLayout rl_showcardetail;
    Button btn_showtraget;
    Button btn_showcardetail;

    /**
     * Row holding the stall and temperature count checkboxes. It is visible while the preference
     * "isAbCountOpen" is true.
     */
    RelativeLayout rl_abCountChoose;
    Button btn_abCountOpen;

    /**
     * Row of the remember-car toggle. It is made visible in setLayout only when
     * Data_Global.getshowConcrete() is true; otherwise it keeps the visibility given in the layout
     * file.
     */
    RelativeLayout rl_remember;   // 記住車輛
    Button btn_remember;
    Button btn_changePassword;

    Button btn_unusualset;
    //車輛狀況通知
    LinearLayout blood;
    /**
     * Each of these LinearLayouts is the row of one alert category. setLayout shows or hides each
     * row from a Data_Global feature flag, so a category's three checkboxes appear only when that
     * flag is on. The flags themselves in Data_UnusualSet are kept and uploaded whether or not
     * their row is visible.
     */
    LinearLayout maintenance; //保養
    LinearLayout thbDriveTime;   //24小時疲勞駕駛
    LinearLayout rl_fence; //柵欄
    LinearLayout powerOff;
    LinearLayout driverAlert; //駕駛注意
    LinearLayout offTooLong; //熄火過久
    LinearLayout tirePressure; //胎壓
    LinearLayout rl_temp;  //溫度
    LinearLayout tempLayout;
    LinearLayout rl_improper; //司機異常
    LinearLayout LostContact; //斷訊
    LinearLayout abnormalRoute; //非常規路線
    LinearLayout carDoorAbnormal;
    LinearLayout rl_driveTooLong; //長時間駕駛
    LinearLayout alcohol; //酒駕
    /**
     * Two extra rows whose visibility always follows rl_choose. Every place that shows or hides
     * rl_choose sets both of these to the same state.
     */
    RelativeLayout rl_StalledTooLongSound1;
    RelativeLayout rl_StalledTooLongSound2;
    //按鈕
    CheckBox btn_blood_sound;
    /**
     * Each category has three checkboxes: "reminding", "window" and "sound". They mirror three
     * Data_UnusualSet flags, and onDestroy encodes those flags as the category number followed by
     * A, B or C respectively.
     */
    CheckBox btn_blood_window;
    CheckBox btn_blood_reminding;

    CheckBox btn_speed_sound;
    CheckBox btn_speed_window;
    CheckBox btn_speed_reminding;

    CheckBox btn_stop_sound;
    CheckBox btn_stop_window;
    CheckBox btn_stop_reminding;

    CheckBox btn_fence_sound;
    CheckBox btn_fence_window;
    CheckBox btn_fence_reminding;

    CheckBox btn_powerOff_sound;
    CheckBox btn_powerOff_window;
    CheckBox btn_powerOff_reminding;
    CheckBox btn_maintenance_reminding;
    CheckBox btn_maintenance_sound;
    CheckBox btn_maintenance_window;

    CheckBox btn_driveTime_window;
    CheckBox btn_driveTime_reminding;
    CheckBox btn_driveTime_sound;

    CheckBox btn_thbDrivingTime_window;
    CheckBox btn_thbDrivingTime_reminding;
    CheckBox btn_thbDrivingTime_sound;

    CheckBox btn_Temp_window;
    CheckBox btn_Temp_reminding;
    CheckBox btn_Temp_sound;

    CheckBox btn_alcohol_window;
    CheckBox btn_alcohol_reminding;
    CheckBox btn_alcohol_sound;

    CheckBox btn_improper_window;
    CheckBox btn_improper_reminding;
    CheckBox btn_improper_sound;

    CheckBox btn_offTooLong_window;
    CheckBox btn_offTooLong_reminding;
    CheckBox btn_offTooLong_sound;

    CheckBox btn_driverAlert_window;
    CheckBox btn_driverAlert_reminding;
    CheckBox btn_driverAlert_sound;

    CheckBox btn_tirePressure_window;
    CheckBox btn_tirePressure_reminding;
    CheckBox btn_tirePressure_sound;

    CheckBox btn_lostContact_window;
    CheckBox btn_lostContact_reminding;
    CheckBox btn_lostContact_sound;

    CheckBox btn_abnormalRoute_window;
    CheckBox btn_abnormalRoute_reminding;
    CheckBox btn_abnormalRoute_sound;

    CheckBox btn_carDoorAbnormal_window;
    CheckBox btn_carDoorAbnormal_reminding;
    CheckBox btn_carDoorAbnormal_sound;

    /**
     * Row for the engine-off category. Its flags become codes 31A/31B/31C, and its visibility
     * shares the getshowTurnOnFlameOut flag with the TurnOn row.
     */
    LinearLayout FlameOut; //熄火
    CheckBox btn_FlameOut_window;
    CheckBox btn_FlameOut_reminding;
    CheckBox btn_FlameOut_sound;


    LinearLayout TurnOn; //發動
    CheckBox btn_TurnOn_window;
    CheckBox btn_TurnOn_reminding;
    CheckBox btn_TurnOn_sound;


    LinearLayout ForbiddenRoad; //禁制道路
    CheckBox btn_ForbiddenRoad_window;
    CheckBox btn_ForbiddenRoad_reminding;
    CheckBox btn_ForbiddenRoad_sound;

    /**
     * Row for the duplicate-driver category (codes 40A/B/C). Its visibility shares the
     * getShowNonPunchAndDuplicateDriver flag with NonPunch_Event.
     */
    LinearLayout DuplicateDriver_Event;
    CheckBox btn_DuplicateDriver_Event_window;
    CheckBox btn_DuplicateDriver_Event_reminding;
    CheckBox btn_DuplicateDriver_Event_sound;

    LinearLayout Tsmc_Event;
    CheckBox btn_Tsmc_Event_window;
    CheckBox btn_Tsmc_Event_reminding;
    CheckBox btn_Tsmc_Event_sound;
    LinearLayout Fatigue_Driving_Event; //疲勞駕駛
    CheckBox btn_Fatigue_Driving_Event_window;
    CheckBox btn_Fatigue_Driving_Event_reminding;
    CheckBox btn_Fatigue_Driving_Event_sound;

    LinearLayout AbnormalStart_Event;
    CheckBox btn_AbnormalStart_Event_window;
    CheckBox btn_AbnormalStart_Event_reminding;
    CheckBox btn_AbnormalStart_Event_sound;

    LinearLayout TrailerPermission_Event;
    CheckBox btn_TrailerPermission_Event_window;
    CheckBox btn_TrailerPermission_Event_reminding;
    CheckBox btn_TrailerPermission_Event_sound;

    LinearLayout NonPunch_Event;
    CheckBox btn_NonPunch_Event_window;
    CheckBox btn_NonPunch_Event_reminding;
    CheckBox btn_NonPunch_Event_sound;

    LinearLayout AntiCollision_Event;
    CheckBox btn_AntiCollision_Event_window;
    CheckBox btn_AntiCollision_Event_reminding;
    CheckBox btn_AntiCollision_Event_sound;

    LinearLayout DriverAlcohol;
    CheckBox btn_DriverAlcohol_window;
    CheckBox btn_DriverAlcohol_reminding;
    CheckBox btn_DriverAlcohol_sound;

    LinearLayout abnormalAdas;
    CheckBox btn_AbnormalAdas_window;
    CheckBox btn_AbnormalAdas_reminding;
    CheckBox btn_AbnormalAdas_sound;


    /**
     * Last minute value parsed by the +/- handlers. TextView_min remains the value that Save
     * actually stores; this int is only scratch space for the arithmetic.
     */
    int min;   //分鐘時間



    /**
     * Count checkboxes. Unlike the alert checkboxes, their click handlers write the preferences
     * "isCountStall" and "isCountTemp" immediately with commit() instead of waiting for onDestroy.
     */
    CheckBox btn_countStall;
    CheckBox btn_countTemp;
    /**
     * Looked up in setLayout alongside the count checkboxes.
     */
    RelativeLayout rl_abCount;


    /**
     * Code string rebuilt in onDestroy from the enabled flags, for example "1-2A-4B".
     * GetGcmSaveSet reads it after onDestroy returns, so it must be complete before that thread
     * starts.
     */
    String UnusualOptionsSet = "";
    /**
     * Reminder interval for upload: "-1" for remind once, "-2" for remind each time, otherwise the
     * minute string from minsave. GetGcmSaveSet rewrites "-1" and "-2" to "1" when it builds the
     * servlet payload.
     */
    String TimeRemindSet = "";
    /**
     * Cached result of Check_Notification.isNotificationEnabled. It is refreshed in onCreate,
     * onResume and on every touch of btn_unusualset. setButton shows the alert block only when
     * this value and the master flag are both true.
     */
    boolean check_notification_open = false;
    /**
     * Builds the screen in a fixed order. First the layout is chosen, then setLayout binds views
     * and listeners, then the notification permission is read, and finally the flags are loaded
     * and painted. Every later step depends on the fields that setLayout assigns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("eupHead","?\ufffd\ufffd\u8eca\u8a2d\ufffd?????");
        // On every API level except 26 the screen is locked to portrait; on 26 the orientation is
        // left as declared elsewhere.
        if (android.os.Build.VERSION.SDK_INT != 26) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        System.gc();
        // When small text is requested, the resource configuration is reset to defaults before
        // setContentView. The layout is then inflated with the default font scale rather than the
        // user's font-size setting.
        if (Data_Global.isSmallText()) {
            Resources res = super.getResources();
            Configuration config = new Configuration();
            config.setToDefaults();
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
        context = this;

        // Picks the layout variant from the country type: "1", "2" and "3" select the _vn, _ind
        // and _th layouts, and any other value selects the base layout. Every variant needs every
        // ID that setLayout looks up, because most results are used without null checks.
        if (Data_Global.getcountryType().equals("1")) {
            setContentView(R.layout.onecarset_interface_vn);
        } else if (Data_Global.getcountryType().equals("2")) {
            setContentView(R.layout.onecarset_interface_ind);
        } else if (Data_Global.getcountryType().equals("3")) {
            setContentView(R.layout.onecarset_interface_th);
        } else {
            setContentView(R.layout.onecarset_interface);
        }

        //設定按鈕及功能
        setLayout();
        // This runs after setLayout because both views are assigned there. Only rl_choose_title
        // stays hidden for good; setButton or the master switch can later make rl_choose visible
        // again.
        if (Data_Global.isunusual_hidden()){
            rl_choose_title.setVisibility(View.GONE);
            rl_choose.setVisibility(View.GONE);
        }
        // Read before loading the flags because setButton, reached from both branches below, uses
        // it to decide whether the alert block may be shown.
        check_notification_open = Check_Notification.isNotificationEnabled(context);
        //判斷是否有連結伺服器
        if (Data_Global.getToServlet()) {
            //帶入檔案
            setCheckBox();
        } else {
            // Without a servlet connection, the settings come from the web service on a worker
            // thread. Until clkHandler runs setButton, the views show their layout defaults. With
            // a servlet connection, setCheckBox above loads preferences and paints synchronously
            // on this thread.
            Thread saveSet = new Thread(new GetGcmSaveGet());
            saveSet.start();
        }
    }

    /**
     * Shared by the notification-permission dialog. Only the positive button acts: it opens the
     * system notification settings for this app, passing the package name and uid as extras, and
     * then finishes, which runs onDestroy and uploads the current settings. The negative button
     * just closes the dialog.
     */
    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                Intent intent = new Intent();
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                intent.putExtra("app_package", getPackageName());
                intent.putExtra("app_uid", getApplicationInfo().uid);
                startActivity(intent);
                finish();
            }
        }
    };
    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there.
     * The worker posts a message with what = 1, but the value is not inspected; any message
     * repaints through setButton. Exceptions from setButton are swallowed so a failed repaint does
     * not crash the screen.
     */
    Handler clkHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                setButton();
            } catch (Exception e) {
            }
        }
    };

    //動作
    private View.OnTouchListener btnListener = new View.OnTouchListener() {
        // One touch handler serves most buttons and switches on the view ID. Actions happen on
        // ACTION_UP; ACTION_DOWN only swaps pressed images or, for +/-, selects minute mode. It
        // returns false so the event is not consumed, which lets btn_interval's OnClickListener
        // still fire even though its ID falls to the default branch here.
        @Override
        public boolean onTouch(View v, MotionEvent motionEvent) {
            int eventAction = motionEvent.getAction();
            switch (v.getId()) {
                case R.id.btn_unusualset:
                    // The permission is re-read on every touch event of the switch, both down and
                    // up. A user who just returned from the system settings therefore gets the
                    // current state.
                    check_notification_open = Check_Notification.isNotificationEnabled(context);
                    if (eventAction == MotionEvent.ACTION_DOWN) {

                    } else if (eventAction == MotionEvent.ACTION_UP) {
                        // With notifications disabled, the switch never changes the master flag;
                        // it only offers to open the settings screen through the shared listener
                        // field.
                        if (!check_notification_open) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setMessage(getString(R.string.msg_017));
                            builder.setPositiveButton(getString(R.string.agree), listener);
                            builder.setNegativeButton(getString(R.string.noAgree), listener);
                            builder.show();
                        } else {
                            // Flips the master alert flag and shows or hides the option block to
                            // match. The drawable pair depends on whether the servlet type is
                            // "vn". The change lives only in Data_UnusualSet until onDestroy
                            // writes "openunusualset" and uploads it.
                            if (Data_UnusualSet.isunusualset()) {
                                if (Data_Global.getservletType().equals("vn")) {
                                    btn_unusualset.setBackgroundResource(R.drawable.tool_longbutton_vn);
                                } else {
                                    btn_unusualset.setBackgroundResource(R.drawable.tool_longbutton_no);
                                }
                                Data_UnusualSet.setunusualset(false);
                                rl_choose.setVisibility(View.GONE);
                                rl_StalledTooLongSound2.setVisibility(View.GONE);
                                rl_StalledTooLongSound1.setVisibility(View.GONE);
                            } else {
                                if (Data_Global.getservletType().equals("vn")) {
                                    btn_unusualset.setBackgroundResource(R.drawable.tool_longbutton_on_vn);
                                } else {
                                    btn_unusualset.setBackgroundResource(R.drawable.tool_longbutton_ok);
                                }
                                Data_UnusualSet.setunusualset(true);
                                rl_choose.setVisibility(View.VISIBLE);
                                rl_StalledTooLongSound2.setVisibility(View.VISIBLE);
                                rl_StalledTooLongSound1.setVisibility(View.VISIBLE);


                            }
                        }
                    }
                    break;
                case R.id.btn_back:

                    // On the "vn" servlet type the same drawable is used for both pressed and
                    // released states. Releasing finishes the activity, and onDestroy then saves
                    // and uploads everything.
                    if (eventAction == MotionEvent.ACTION_DOWN) {
                        if (Data_Global.getservletType().equals("vn")) {
                            btn_back.setBackgroundResource(R.drawable.menu_vn);
                        } else {
                            btn_back.setBackgroundResource(R.drawable.onecar_title_manu_ok);
                        }
                    } else if (eventAction == MotionEvent.ACTION_UP) {
                        if (Data_Global.getservletType().equals("vn")) {
                            btn_back.setBackgroundResource(R.drawable.menu_vn);
                        } else {
                            btn_back.setBackgroundResource(R.drawable.onecar_title_manu_no);
                        }
                        finish();
                    }
                    break;
                case R.id.btn_onlyshowlicenseplate:
                    if (eventAction == MotionEvent.ACTION_DOWN) {

                    } else if (eventAction == MotionEvent.ACTION_UP) {
                        // Toggles only the in-memory Data_Global flag. It is written to the
                        // "Onlyshowlicenseplate" preference in onDestroy, not here.
                        if (Data_Global.isOnlyshowlicenseplate()) {
                            btn_onlyshowlicenseplate.setBackgroundResource(R.drawable.login_check_no);
                            Data_Global.setOnlyshowlicenseplate(false);
                        } else {
                            btn_onlyshowlicenseplate.setBackgroundResource(R.drawable.login_check_ok);
                            Data_Global.setOnlyshowlicenseplate(true);
                        }
                    }
                    break;
                case R.id.btn_showallcar:
                    if (eventAction == MotionEvent.ACTION_DOWN) {

                    } else if (eventAction == MotionEvent.ACTION_UP) {
                        // Turning show-all-car off hides the car-detail row but leaves
                        // ShowCarDetail as it was, so the detail choice comes back when
                        // show-all-car is switched on again. Both values are persisted in
                        // onDestroy.
                        if (Data_Global.isShowAllCar()) {
                            if (Data_Global.getservletType().equals("vn")) {
                                btn_showallcar.setBackgroundResource(R.drawable.tool_longbutton_vn);
                            } else {
                                btn_showallcar.setBackgroundResource(R.drawable.tool_longbutton_no);
                            }
                            Data_Global.setShowAllCar(false);
                            rl_showcardetail.setVisibility(View.GONE);
                        } else {
                            if (Data_Global.getservletType().equals("vn")) {
                                btn_showallcar.setBackgroundResource(R.drawable.tool_longbutton_on_vn);
                            } else {
                                btn_showallcar.setBackgroundResource(R.drawable.tool_longbutton_ok);
                            }
                            Data_Global.setShowAllCar(true);
                            rl_showcardetail.setVisibility(View.VISIBLE);
                        }
                    }

                    break;
                case R.id.btn_showcardetail:
                    if (eventAction == MotionEvent.ACTION_DOWN) {

                    } else if (eventAction == MotionEvent.ACTION_UP) {
                        // Toggles the car-detail flag; the check image reflects the new value
                        // immediately. Persisted as "showCarDetail" in onDestroy.
                        if (Data_Global.isShowCarDetail()) {
                            btn_showcardetail.setBackgroundResource(R.drawable.login_check_no);
                            Data_Global.setShowCarDetail(false);
                        } else {
                            btn_showcardetail.setBackgroundResource(R.drawable.login_check_ok);
                            Data_Global.setShowCarDetail(true);
                        }
                    }
                    break;
                case R.id.btn_showtraget:
                    if (eventAction == MotionEvent.ACTION_DOWN) {

                    } else if (eventAction == MotionEvent.ACTION_UP) {
                        // Turning target display off always succeeds. Turning it on succeeds
                        // directly only if Data_Global.getListLocTarget() already holds entries;
                        // with an empty list, OpenTarget asks for confirmation first.
                        if (Data_Global.isShowTraget()) {
                            if (Data_Global.getservletType().equals("vn")) {
                                btn_showtraget.setBackgroundResource(R.drawable.tool_longbutton_vn);
                            } else {
                                btn_showtraget.setBackgroundResource(R.drawable.tool_longbutton_no);
                            }
                            Data_Global.setShowTraget(false);
                        } else {
                            if (Data_Global.getListLocTarget().size() > 0) {
                                if (Data_Global.getservletType().equals("vn")) {
                                    btn_showtraget.setBackgroundResource(R.drawable.tool_longbutton_on_vn);
                                } else {
                                    btn_showtraget.setBackgroundResource(R.drawable.tool_longbutton_ok);
                                }
                                Data_Global.setShowTraget(true);
                            } else {
                                OpenTarget();
                            }
                        }
                    }

                    break;
                case R.id.btn_abCountOpen:
                    if (eventAction == MotionEvent.ACTION_DOWN) {

                    } else if (eventAction == MotionEvent.ACTION_UP) {
                        // This toggle, unlike most on the screen, is saved immediately with
                        // commit(). Turning it off also clears both count preferences and unchecks
                        // their boxes, so reopening starts with neither count selected.
                        SharedPreferences appPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                        SharedPreferences.Editor appPreferencesEdit = appPreferences.edit();
                        if (appPreferences.getBoolean("isAbCountOpen", false)) {
                            if (Data_Global.getservletType().equals("vn")) {
                                btn_abCountOpen.setBackgroundResource(R.drawable.tool_longbutton_vn);
                            } else {
                                btn_abCountOpen.setBackgroundResource(R.drawable.tool_longbutton_no);
                            }
                            rl_abCountChoose.setVisibility(View.GONE);
                            appPreferencesEdit.putBoolean("isAbCountOpen", false);
                            appPreferencesEdit.putBoolean("isCountStall", false);
                            appPreferencesEdit.putBoolean("isCountTemp", false);
                            btn_countStall.setChecked(false);
                            btn_countTemp.setChecked(false);
                        } else {
                            if (Data_Global.getservletType().equals("vn")) {
                                btn_abCountOpen.setBackgroundResource(R.drawable.tool_longbutton_on_vn);
                            } else {
                                btn_abCountOpen.setBackgroundResource(R.drawable.tool_longbutton_ok);
                            }
                            rl_abCountChoose.setVisibility(View.VISIBLE);
                            appPreferencesEdit.putBoolean("isAbCountOpen", true);
                        }
                        appPreferencesEdit.commit();
                    }
                    break;
                case R.id.btn_remember:
                    if (eventAction == MotionEvent.ACTION_DOWN) {
                    } else if (eventAction == MotionEvent.ACTION_UP) {
                        SharedPreferences appPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                        SharedPreferences.Editor appPreferencesEdit = appPreferences.edit();
                        // Turning remember-car on also calls Data_Concrete.setAllThing with this
                        // context; turning it off only clears the "rememberCar" preference. The
                        // preference is committed at once.
                        if (appPreferences.getBoolean("rememberCar", false)) {
                            if (Data_Global.getservletType().equals("vn")) {
                                btn_remember.setBackgroundResource(R.drawable.tool_longbutton_vn);
                            } else {
                                btn_remember.setBackgroundResource(R.drawable.tool_longbutton_no);
                            }
                            appPreferencesEdit.putBoolean("rememberCar", false);
                        } else {
                            if (Data_Global.getservletType().equals("vn")) {
                                btn_remember.setBackgroundResource(R.drawable.tool_longbutton_on_vn);
                            } else {
                                btn_remember.setBackgroundResource(R.drawable.tool_longbutton_ok);
                            }
                            appPreferencesEdit.putBoolean("rememberCar", true);
                            Data_Concrete.setAllThing(context);
                        }
                        appPreferencesEdit.commit();
                    }
                    break;
                case R.id.btn_changePassword:
                    if (eventAction == MotionEvent.ACTION_DOWN) {

                    } else if (eventAction == MotionEvent.ACTION_UP) {
                        // Starts ChangePassword with CLEAR_TOP and NEW_TASK flags. This activity
                        // is not finished here, so its onDestroy upload does not run at this
                        // point.
                        Intent intent = new Intent(OneCarSet_Activity.this, ChangePassword.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                    break;
                case R.id.btn_minadd:
                    // Pressing + or - switches the dialog and Data_UnusualSet to minute mode on
                    // ACTION_DOWN, so adjusting the number always implies minute mode even before
                    // Save.
                    if (eventAction == MotionEvent.ACTION_DOWN) {
                        btn_minadd.setBackgroundResource(R.drawable.textadd_ok);
                        rbt_min.setChecked(true);
                        rbt_onlyone.setChecked(false);
                        rbt_every.setChecked(false);
                        Data_UnusualSet.setonlyone(false);
                        Data_UnusualSet.setevery(false);
                        Data_UnusualSet.setmin(true);

                    } else if (eventAction == MotionEvent.ACTION_UP) {

                        // On release the current text is parsed, incremented and written back; for
                        // example "3" becomes "4". There is no upper bound, and minsave is only
                        // updated when Save is pressed.
                        min = Integer.valueOf(TextView_min.getText().toString());
                        min += 1;
                        TextView_min.setText(String.valueOf(min));

                        btn_minadd.setBackgroundResource(R.drawable.add);

                    }
                    break;
                case R.id.btn_minsubtract:
                    if (eventAction == MotionEvent.ACTION_DOWN) {
                        btn_minsubtract.setBackgroundResource(R.drawable.textminus_ok);
                        rbt_min.setChecked(true);
                        rbt_onlyone.setChecked(false);
                        rbt_every.setChecked(false);
                        Data_UnusualSet.setonlyone(false);
                        Data_UnusualSet.setevery(false);
                        Data_UnusualSet.setmin(true);
                    } else if (eventAction == MotionEvent.ACTION_UP) {

                        min = Integer.valueOf(TextView_min.getText().toString());
                        // Decrement never goes below 1: "2" becomes "1", and "1" stays "1".
                        if (min >= 2) {
                            min -= 1;
                        }
                        TextView_min.setText(String.valueOf(min));
                        btn_minsubtract.setBackgroundResource(R.drawable.decrease);

                    }
                    break;
                default:
                    break;
            }

            // Returning false lets the view's own click and state handling run after this
            // listener.
            return false;
        }
    };

	/**
	 * Paints every control from the shared flags; it must run on the UI thread, after setLayout.
	 * It first reloads three display toggles from preferences into Data_Global. For most display
	 * toggles only the "on" image is set, so their "off" look comes from the layout; the alert
	 * checkboxes and count boxes are set both ways.
	 */
	private void setButton() {
		SharedPreferences mySharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		// 显示全部车辆
		boolean showtrack = mySharedPreferences.getBoolean("showAllCar", false);
		// Overwrites any in-memory value with the saved preference, so a show-all-car change made
		// before this repaint is replaced by the stored value.
		Data_Global.setShowAllCar(showtrack);

		// 车辆详情
		boolean showcarDetail = mySharedPreferences.getBoolean("showCarDetail", false);
		Data_Global.setShowCarDetail(showcarDetail);

		// 车牌号
		boolean isOnlyshowlicenseplate = mySharedPreferences.getBoolean("Onlyshowlicenseplate", false);
		Data_Global.setOnlyshowlicenseplate(isOnlyshowlicenseplate);

		// 显示目标
		if (Data_Global.isShowTraget()) {
			if (Data_Global.getservletType().equals("vn")) {
				btn_showtraget.setBackgroundResource(R.drawable.tool_longbutton_on_vn);
			} else {
				btn_showtraget.setBackgroundResource(R.drawable.tool_longbutton_ok);
			}
		}

		// 显示全部车辆时才可选车辆详情
		if (Data_Global.isShowAllCar()) {
			if (Data_Global.getservletType().equals("vn")) {
				btn_showallcar.setBackgroundResource(R.drawable.tool_longbutton_on_vn);
			} else {
				btn_showallcar.setBackgroundResource(R.drawable.tool_longbutton_ok);
			}
			rl_showcardetail.setVisibility(View.VISIBLE);
		}

		// 车辆详情
		if (Data_Global.isShowCarDetail()) {
			btn_showcardetail.setBackgroundResource(R.drawable.login_check_ok);
		}

		// 如果需要显示车牌号
		if (Data_Global.isOnlyshowlicenseplate()) {
			btn_onlyshowlicenseplate
					.setBackgroundResource(R.drawable.login_check_ok);
		}

		// 开启静默超长
		boolean isAbCountOpen = mySharedPreferences.getBoolean("isAbCountOpen", false);
		// With "isAbCountOpen" true, the count choices row is shown and the switch painted on. The
		// count boxes below are set from their own preferences either way.
		if (isAbCountOpen) {
			if (Data_Global.getservletType().equals("vn")) {
				btn_abCountOpen.setBackgroundResource(R.drawable.tool_longbutton_on_vn);
			} else {
				btn_abCountOpen.setBackgroundResource(R.drawable.tool_longbutton_ok);
			}
			rl_abCountChoose.setVisibility(View.VISIBLE);
		}

		// 停车计数
		boolean isStall = mySharedPreferences.getBoolean("isCountStall", false);
		if (isStall) {
			btn_countStall.setChecked(true);
		} else {
			btn_countStall.setChecked(false);
		}
		// 临停点计数
		boolean isTemp = mySharedPreferences.getBoolean("isCountTemp", false);
		if (isTemp) {
			btn_countTemp.setChecked(true);
		} else {
			btn_countTemp.setChecked(false);
		}

		// 记录车辆
		boolean isRen = mySharedPreferences.getBoolean("rememberCar", false);
		// Paints the remember-car switch on when "rememberCar" is stored true; otherwise the
		// layout's image remains.
		if (isRen) {
			if (Data_Global.getservletType().equals("vn")) {
				btn_remember.setBackgroundResource(R.drawable.tool_longbutton_on_vn);
			} else {
				btn_remember.setBackgroundResource(R.drawable.tool_longbutton_ok);
			}
		}

		// 异常设置
		if (Data_UnusualSet.isunusualset() && check_notification_open) {
			rl_choose.setVisibility(View.VISIBLE);
			rl_StalledTooLongSound2.setVisibility(View.VISIBLE);
			rl_StalledTooLongSound1.setVisibility(View.VISIBLE);
			if (Data_Global.getservletType().equals("vn")) {
				btn_unusualset.setBackgroundResource(R.drawable.tool_longbutton_on_vn);
			} else {
				btn_unusualset.setBackgroundResource(R.drawable.tool_longbutton_ok);
			}

		} else {
			if (Data_Global.getservletType().equals("vn")) {
				btn_unusualset.setBackgroundResource(R.drawable.tool_longbutton_vn);
			} else {
				btn_unusualset.setBackgroundResource(R.drawable.tool_longbutton_no);
			}

			rl_choose.setVisibility(View.GONE);
			rl_StalledTooLongSound2.setVisibility(View.GONE);
			rl_StalledTooLongSound1.setVisibility(View.GONE);
		}

		// 超速参数
		if (Data_UnusualSet.isspeed_reminding()) {
			btn_speed_reminding.setChecked(true);
		} else {
			btn_speed_reminding.setChecked(false);
		}
		if (Data_UnusualSet.isspeed_window()) {
			btn_speed_window.setChecked(true);
		} else {
			btn_speed_window.setChecked(false);
		}
		if (Data_UnusualSet.isspeed_sound()) {
			btn_speed_sound.setChecked(true);
		} else {
			btn_speed_sound.setChecked(false);
		}
		// 停滞参数
		if (Data_UnusualSet.isstop_reminding()) {
			btn_stop_reminding.setChecked(true);
		} else {
			btn_stop_reminding.setChecked(false);
		}

		if (Data_UnusualSet.isstop_window()) {
			btn_stop_window.setChecked(true);
		} else {
			btn_stop_window.setChecked(false);
		}

		if (Data_UnusualSet.isstop_sound()) {
			btn_stop_sound.setChecked(true);
		} else {
			btn_stop_sound.setChecked(false);
		}
		// 超温参数
		if (Data_UnusualSet.isTemp_reminding()) {
			btn_Temp_reminding.setChecked(true);
		} else {
			btn_Temp_reminding.setChecked(false);
		}
		if (Data_UnusualSet.isTemp_window()) {
			btn_Temp_window.setChecked(true);
		} else {
			btn_Temp_window.setChecked(false);
		}
		if (Data_UnusualSet.isTemp_sound()) {
			btn_Temp_sound.setChecked(true);
		} else {
			btn_Temp_sound.setChecked(false);
		}
		// 非法启停
		if (Data_UnusualSet.isImproper_reminding()) {
			btn_improper_reminding.setChecked(true);
		} else {
			btn_improper_reminding.setChecked(false);
		}
		if (Data_UnusualSet.isImproper_window()) {
			btn_improper_window.setChecked(true);
		} else {
			btn_improper_window.setChecked(false);
		}
		if (Data_UnusualSet.isImproper_sound()) {
			btn_improper_sound.setChecked(true);
		} else {
			btn_improper_sound.setChecked(false);
		}

		// 进出围栏
		if (Data_UnusualSet.isFence_reminding()) {
			btn_fence_reminding.setChecked(true);
		} else {
			btn_fence_reminding.setChecked(false);
		}
		if (Data_UnusualSet.isFence_window()) {
			btn_fence_window.setChecked(true);
		} else {
			btn_fence_window.setChecked(false);
		}
		if (Data_UnusualSet.isFence_sound()) {
			btn_fence_sound.setChecked(true);
		} else {
			btn_fence_sound.setChecked(false);
		}
		// 疲劳驾驶
		if (Data_UnusualSet.isDriveTime_reminding()) {
			btn_driveTime_reminding.setChecked(true);
		} else {
			btn_driveTime_reminding.setChecked(false);
		}
		if (Data_UnusualSet.isDriveTime_window()) {
			btn_driveTime_window.setChecked(true);
		} else {
			btn_driveTime_window.setChecked(false);
		}
		if (Data_UnusualSet.isDriveTime_sound()) {
			btn_driveTime_sound.setChecked(true);
		} else {
			btn_driveTime_sound.setChecked(false);
		}
		// DriveType "15" selects position 0, and any other value selects position 1. The spinner
		// listener maps the position back to the same type ("0" to "15", "1" to "16"), so this
		// selection does not change DriveType.
		if (Data_UnusualSet.getDriveType().equals("15")) {
			driverTime.setSelection(0);
		} else {
			driverTime.setSelection(1);
		}

		// 胎压预警
		if (Data_UnusualSet.isTirePressure_reminding()) {
			btn_tirePressure_reminding.setChecked(true);
		} else {
			btn_tirePressure_reminding.setChecked(false);
		}

		if (Data_UnusualSet.isTirePressure_window()) {
			btn_tirePressure_window.setChecked(true);
		} else {
			btn_tirePressure_window.setChecked(false);
		}

		if (Data_UnusualSet.isTirePressure_sound()) {
			btn_tirePressure_sound.setChecked(true);
		} else {
			btn_tirePressure_sound.setChecked(false);
		}

		// 保养提醒
		if (Data_UnusualSet.isMaintenance_reminding()) {
			btn_maintenance_reminding.setChecked(true);
		} else {
			btn_maintenance_reminding.setChecked(false);
		}

		if (Data_UnusualSet.isMaintenance_window()) {
			btn_maintenance_window.setChecked(true);
		} else {
			btn_maintenance_window.setChecked(false);
		}

		if (Data_UnusualSet.isMaintenance_sound()) {
			btn_maintenance_sound.setChecked(true);
		} else {
			btn_maintenance_sound.setChecked(false);
		}

		// 车门异常
		if (Data_UnusualSet.isCarDoorAbnormal_reminding()) {
			btn_carDoorAbnormal_reminding.setChecked(true);
		} else {
			btn_carDoorAbnormal_reminding.setChecked(false);
		}

		if (Data_UnusualSet.isCarDoorAbnormal_window()) {
			btn_carDoorAbnormal_window.setChecked(true);
		} else {
			btn_carDoorAbnormal_window.setChecked(false);
		}

		if (Data_UnusualSet.isCarDoorAbnormal_sound()) {
			btn_carDoorAbnormal_sound.setChecked(true);
		} else {
			btn_carDoorAbnormal_sound.setChecked(false);
		}

		// 驾驶员预警
		if (Data_UnusualSet.isDriverAlert_reminding()) {
			btn_driverAlert_reminding.setChecked(true);
		} else {
			btn_driverAlert_reminding.setChecked(false);
		}

		if (Data_UnusualSet.isDriverAlert_window()) {
			btn_driverAlert_window.setChecked(true);
		} else {
			btn_driverAlert_window.setChecked(false);
		}

		if (Data_UnusualSet.isDriverAlert_sound()) {
			btn_driverAlert_sound.setChecked(true);
		} else {
			btn_driverAlert_sound.setChecked(false);
		}

		// 失联
		if (Data_UnusualSet.isLostContact_reminding()) {
			btn_lostContact_reminding.setChecked(true);
		} else {
			btn_lostContact_reminding.setChecked(false);
		}

		if (Data_UnusualSet.isLostContact_window()) {
			btn_lostContact_window.setChecked(true);
		} else {
			btn_lostContact_window.setChecked(false);
		}

		if (Data_UnusualSet.isLostContact_sound()) {
			btn_lostContact_sound.setChecked(true);
		} else {
			btn_lostContact_sound.setChecked(false);
		}

		// 断电
		if (Data_UnusualSet.isPowerOff_reminding()) {
			btn_powerOff_reminding.setChecked(true);
		} else {
			btn_powerOff_reminding.setChecked(false);
		}

		if (Data_UnusualSet.isPowerOff_window()) {
			btn_powerOff_window.setChecked(true);
		} else {
			btn_powerOff_window.setChecked(false);
		}

		if (Data_UnusualSet.isPowerOff_sound()) {
			btn_powerOff_sound.setChecked(true);
		} else {
			btn_powerOff_sound.setChecked(false);
		}

		// 疑似酒驾
		if (Data_UnusualSet.isAlcohol_reminding()) {
			btn_alcohol_reminding.setChecked(true);
		} else {
			btn_alcohol_reminding.setChecked(false);
		}

		if (Data_UnusualSet.isAlcohol_window()) {
			btn_alcohol_window.setChecked(true);
		} else {
			btn_alcohol_window.setChecked(false);
		}

		if (Data_UnusualSet.isAlcohol_sound()) {
			btn_alcohol_sound.setChecked(true);
		} else {
			btn_alcohol_sound.setChecked(false);
		}

		// 疑似吸毒
		if (Data_UnusualSet.isBlood_reminding()) {
			btn_blood_reminding.setChecked(true);
		} else {
			btn_blood_reminding.setChecked(false);
		}

		if (Data_UnusualSet.isBlood_window()) {
			btn_blood_window.setChecked(true);
		} else {
			btn_blood_window.setChecked(false);
		}

		if (Data_UnusualSet.isBlood_sound()) {
			btn_blood_sound.setChecked(true);
		} else {
			btn_blood_sound.setChecked(false);
		}

		// 长时间熄火
		if (Data_UnusualSet.isOffTooLong_reminding()) {
			btn_offTooLong_reminding.setChecked(true);
		} else {
			btn_offTooLong_reminding.setChecked(false);
		}

		if (Data_UnusualSet.isOffTooLong_window()) {
			btn_offTooLong_window.setChecked(true);
		} else {
			btn_offTooLong_window.setChecked(false);
		}

		if (Data_UnusualSet.isOffTooLong_sound()) {
			btn_offTooLong_sound.setChecked(true);
		} else {
			btn_offTooLong_sound.setChecked(false);
		}

		// 偏航
		if (Data_UnusualSet.isAbnormalRoute_reminding()) {
			btn_abnormalRoute_reminding.setChecked(true);
		} else {
			btn_abnormalRoute_reminding.setChecked(false);
		}

		if (Data_UnusualSet.isAbnormalRoute_window()) {
			btn_abnormalRoute_window.setChecked(true);
		} else {
			btn_abnormalRoute_window.setChecked(false);
		}

		if (Data_UnusualSet.isAbnormalRoute_sound()) {
			btn_abnormalRoute_sound.setChecked(true);
		} else {
			btn_abnormalRoute_sound.setChecked(false);
		}
		// 超时
		if (Data_UnusualSet.isThbDrivingTime_reminding()) {
			btn_thbDrivingTime_reminding.setChecked(true);
		} else {
			btn_thbDrivingTime_reminding.setChecked(false);
		}

		if (Data_UnusualSet.isThbDrivingTime_window()) {
			btn_thbDrivingTime_window.setChecked(true);
		} else {
			btn_thbDrivingTime_window.setChecked(false);
		}

		if (Data_UnusualSet.isThbDrivingTime_sound()) {
			btn_thbDrivingTime_sound.setChecked(true);
		} else {
			btn_thbDrivingTime_sound.setChecked(false);
		}

		// 异常驾驶行为预警
		if (Data_UnusualSet.isAbnormalAdas_reminding()) {
			btn_AbnormalAdas_reminding.setChecked(true);
		} else {
			btn_AbnormalAdas_reminding.setChecked(false);
		}

		if (Data_UnusualSet.isAbnormalAdas_window()) {
			btn_AbnormalAdas_window.setChecked(true);
		} else {
			btn_AbnormalAdas_window.setChecked(false);
		}

		if (Data_UnusualSet.isAbnormalAdas_sound()) {
			btn_AbnormalAdas_sound.setChecked(true);
		} else {
			btn_AbnormalAdas_sound.setChecked(false);
		}
		// 发动机点火
		btn_TurnOn_reminding.setChecked(Data_UnusualSet.isTurnOn_reminding());
		btn_TurnOn_window.setChecked(Data_UnusualSet.isTurnOn_window());
		btn_TurnOn_sound.setChecked(Data_UnusualSet.isTurnOn_sound());
		// 发动机熄火
		btn_FlameOut_reminding
				.setChecked(Data_UnusualSet.isFlameOut_reminding());
		btn_FlameOut_window.setChecked(Data_UnusualSet.isFlameOut_window());
		btn_FlameOut_sound.setChecked(Data_UnusualSet.isFlameOut_sound());
		// 禁行路段
		btn_ForbiddenRoad_reminding
				.setChecked(Data_UnusualSet.isForbiddenRoad_reminding());
		btn_ForbiddenRoad_window
				.setChecked(Data_UnusualSet.isForbiddenRoad_window());
		btn_ForbiddenRoad_sound
				.setChecked(Data_UnusualSet.isForbiddenRoad_sound());
		// 吸毒酒驾
		btn_DriverAlcohol_reminding
				.setChecked(Data_UnusualSet.isDriverAlcohol_reminding());
		btn_DriverAlcohol_window
				.setChecked(Data_UnusualSet.isDriverAlcohol_window());
		btn_DriverAlcohol_sound
				.setChecked(Data_UnusualSet.isDriverAlcohol_sound());
		// 前向碰撞
		btn_AntiCollision_Event_reminding
				.setChecked(Data_UnusualSet.isAntiCollision_Event_reminding());
		btn_AntiCollision_Event_window
				.setChecked(Data_UnusualSet.isAntiCollision_Event_window());
		btn_AntiCollision_Event_sound
				.setChecked(Data_UnusualSet.isAntiCollision_Event_sound());
		// 碰撞或侧翻
		btn_Tsmc_Event_reminding
				.setChecked(Data_UnusualSet.isTsmc_Event_Event_reminding());
		btn_Tsmc_Event_sound.setChecked(Data_UnusualSet.isTsmc_Event_Event_sound());
		btn_Tsmc_Event_window
				.setChecked(Data_UnusualSet.isTsmc_Event_Event_window());
		// 疲劳驾驶
		btn_Fatigue_Driving_Event_reminding
				.setChecked(Data_UnusualSet.isFatigue_driving_Event_reminding());
		btn_Fatigue_Driving_Event_sound
				.setChecked(Data_UnusualSet.isFatigue_driving_Event_sound());
		btn_Fatigue_Driving_Event_window
				.setChecked(Data_UnusualSet.isFatigue_driving_Event_window());
		// 异常启动
		btn_AbnormalStart_Event_reminding
				.setChecked(Data_UnusualSet.isAbnormalStart_reminding());
		btn_AbnormalStart_Event_sound
				.setChecked(Data_UnusualSet.isAbnormalStart_sound());
		btn_AbnormalStart_Event_window
				.setChecked(Data_UnusualSet.isAbnormalStart_window());
		// 车厢拖挂非法打开
		btn_TrailerPermission_Event_reminding
				.setChecked(Data_UnusualSet.isTrailerPermission_reminding());
		btn_TrailerPermission_Event_sound
				.setChecked(Data_UnusualSet.isTrailerPermission_sound());
		btn_TrailerPermission_Event_window
				.setChecked(Data_UnusualSet.isTrailerPermission_window());
		// 非法撤离
		btn_NonPunch_Event_reminding
				.setChecked(Data_UnusualSet.isNonPunch_Event_reminding());
		btn_NonPunch_Event_sound
				.setChecked(Data_UnusualSet.isNonPunch_Event_sound());
		btn_NonPunch_Event_window
				.setChecked(Data_UnusualSet.isNonPunch_Event_window());
		// 人脸识别异常
		btn_DuplicateDriver_Event_reminding
				.setChecked(Data_UnusualSet.isDuplicateDriver_Event_reminding());
		btn_DuplicateDriver_Event_sound
				.setChecked(Data_UnusualSet.isDuplicateDriver_Event_sound());
		btn_DuplicateDriver_Event_window
				.setChecked(Data_UnusualSet.isDuplicateDriver_Event_window());
	}

	/**
	 * Binds every view, applies the Data_Global feature flags to row visibility, and attaches all
	 * listeners, including the interval dialog builder. It must run once after setContentView and
	 * before setButton or setCheckBox. Every alert checkbox listener flips its Data_UnusualSet
	 * flag and then sets the box to the new flag value.
	 */
	private void setLayout() {
		progressbar = findViewById(R.id.progressbar);
		btn_unusualset = (Button) findViewById(R.id.btn_unusualset);
		// IDs mostly match the field names. The temperature boxes use lowercase "btn_temp_*" IDs
		// and the ADAS boxes use "btn_abnormalADAS_*".
		btn_speed_reminding = (CheckBox) findViewById(R.id.btn_speed_reminding);
		btn_speed_window = (CheckBox) findViewById(R.id.btn_speed_window);
		btn_speed_sound = (CheckBox) findViewById(R.id.btn_speed_sound);
		btn_stop_reminding = (CheckBox) findViewById(R.id.btn_stop_reminding);
		btn_stop_window = (CheckBox) findViewById(R.id.btn_stop_window);
		btn_stop_sound = (CheckBox) findViewById(R.id.btn_stop_sound);
		btn_Temp_reminding = (CheckBox) findViewById(R.id.btn_temp_reminding);
		btn_Temp_window = (CheckBox) findViewById(R.id.btn_temp_window);
		btn_Temp_sound = (CheckBox) findViewById(R.id.btn_temp_sound);
		btn_improper_reminding = (CheckBox) findViewById(R.id.btn_improper_reminding);
		btn_improper_window = (CheckBox) findViewById(R.id.btn_improper_window);
		btn_improper_sound = (CheckBox) findViewById(R.id.btn_improper_sound);
		btn_fence_reminding = (CheckBox) findViewById(R.id.btn_fence_reminding);
		btn_fence_window = (CheckBox) findViewById(R.id.btn_fence_window);
		btn_fence_sound = (CheckBox) findViewById(R.id.btn_fence_sound);
		btn_driveTime_reminding = (CheckBox) findViewById(R.id.btn_driveTime_reminding);
		btn_driveTime_window = (CheckBox) findViewById(R.id.btn_driveTime_window);
		btn_driveTime_sound = (CheckBox) findViewById(R.id.btn_driveTime_sound);
		btn_tirePressure_reminding = (CheckBox) findViewById(R.id.btn_tirePressure_reminding);
		btn_tirePressure_window = (CheckBox) findViewById(R.id.btn_tirePressure_window);
		btn_tirePressure_sound = (CheckBox) findViewById(R.id.btn_tirePressure_sound);
		btn_maintenance_reminding = (CheckBox) findViewById(R.id.btn_maintenance_reminding);
		btn_maintenance_window = (CheckBox) findViewById(R.id.btn_maintenance_window);
		btn_maintenance_sound = (CheckBox) findViewById(R.id.btn_maintenance_sound);
		btn_carDoorAbnormal_reminding = (CheckBox) findViewById(R.id.btn_carDoorAbnormal_reminding);
		btn_carDoorAbnormal_window = (CheckBox) findViewById(R.id.btn_carDoorAbnormal_window);
		btn_carDoorAbnormal_sound = (CheckBox) findViewById(R.id.btn_carDoorAbnormal_sound);
		btn_driverAlert_reminding = (CheckBox) findViewById(R.id.btn_driverAlert_reminding);
		btn_driverAlert_window = (CheckBox) findViewById(R.id.btn_driverAlert_window);
		btn_driverAlert_sound = (CheckBox) findViewById(R.id.btn_driverAlert_sound);
		btn_lostContact_reminding = (CheckBox) findViewById(R.id.btn_lostContact_reminding);
		btn_lostContact_window = (CheckBox) findViewById(R.id.btn_lostContact_window);
		btn_lostContact_sound = (CheckBox) findViewById(R.id.btn_lostContact_sound);
		btn_powerOff_reminding = (CheckBox) findViewById(R.id.btn_powerOff_reminding);
		btn_powerOff_window = (CheckBox) findViewById(R.id.btn_powerOff_window);
		btn_powerOff_sound = (CheckBox) findViewById(R.id.btn_powerOff_sound);
		btn_alcohol_reminding = (CheckBox) findViewById(R.id.btn_alcohol_reminding);
		btn_alcohol_window = (CheckBox) findViewById(R.id.btn_alcohol_window);
		btn_alcohol_sound = (CheckBox) findViewById(R.id.btn_alcohol_sound);
		btn_blood_reminding = (CheckBox) findViewById(R.id.btn_blood_reminding);
		btn_blood_window = (CheckBox) findViewById(R.id.btn_blood_window);
		btn_blood_sound = (CheckBox) findViewById(R.id.btn_blood_sound);
		btn_offTooLong_reminding = (CheckBox) findViewById(R.id.btn_offTooLong_reminding);
		btn_offTooLong_window = (CheckBox) findViewById(R.id.btn_offTooLong_window);
		btn_offTooLong_sound = (CheckBox) findViewById(R.id.btn_offTooLong_sound);
		btn_abnormalRoute_reminding = (CheckBox) findViewById(R.id.btn_abnormalRoute_reminding);
		btn_abnormalRoute_window = (CheckBox) findViewById(R.id.btn_abnormalRoute_window);
		btn_abnormalRoute_sound = (CheckBox) findViewById(R.id.btn_abnormalRoute_sound);
		btn_thbDrivingTime_reminding = (CheckBox) findViewById(R.id.btn_thbDrivingTime_reminding);
		btn_thbDrivingTime_sound = (CheckBox) findViewById(R.id.btn_thbDrivingTime_sound);
		btn_thbDrivingTime_window = (CheckBox) findViewById(R.id.btn_thbDrivingTime_window);
		btn_AbnormalAdas_reminding = (CheckBox) findViewById(R.id.btn_abnormalADAS_reminding);
		btn_AbnormalAdas_sound = (CheckBox) findViewById(R.id.btn_abnormalADAS_sound);
		btn_AbnormalAdas_window = (CheckBox) findViewById(R.id.btn_abnormalADAS_window);
		btn_TurnOn_reminding = (CheckBox) findViewById(R.id.btn_TurnOn_reminding);
		btn_TurnOn_sound = (CheckBox) findViewById(R.id.btn_TurnOn_sound);
		btn_TurnOn_window = (CheckBox) findViewById(R.id.btn_TurnOn_window);
		btn_FlameOut_reminding = (CheckBox) findViewById(R.id.btn_FlameOut_reminding);
		btn_FlameOut_sound = (CheckBox) findViewById(R.id.btn_FlameOut_sound);
		btn_FlameOut_window = (CheckBox) findViewById(R.id.btn_FlameOut_window);
		btn_ForbiddenRoad_reminding = (CheckBox) findViewById(R.id.btn_ForbiddenRoad_reminding);
		btn_ForbiddenRoad_sound = (CheckBox) findViewById(R.id.btn_ForbiddenRoad_sound);
		btn_ForbiddenRoad_window = (CheckBox) findViewById(R.id.btn_ForbiddenRoad_window);
		btn_DriverAlcohol_reminding = (CheckBox) findViewById(R.id.btn_DriverAlcohol_reminding);
		btn_DriverAlcohol_sound = (CheckBox) findViewById(R.id.btn_DriverAlcohol_sound);
		btn_DriverAlcohol_window = (CheckBox) findViewById(R.id.btn_DriverAlcohol_window);
		btn_AntiCollision_Event_reminding = (CheckBox) findViewById(R.id.btn_AntiCollision_Event_reminding);
		btn_AntiCollision_Event_sound = (CheckBox) findViewById(R.id.btn_AntiCollision_Event_sound);
		btn_AntiCollision_Event_window = (CheckBox) findViewById(R.id.btn_AntiCollision_Event_window);
		btn_Tsmc_Event_reminding = (CheckBox) findViewById(R.id.btn_Tsmc_Event_reminding);
		btn_Tsmc_Event_sound = (CheckBox) findViewById(R.id.btn_Tsmc_Event_sound);
		btn_Tsmc_Event_window = (CheckBox) findViewById(R.id.btn_Tsmc_Event_window);
		btn_Fatigue_Driving_Event_reminding = (CheckBox) findViewById(R.id.btn_Fatigue_Driving_Event_reminding);
		btn_Fatigue_Driving_Event_sound = (CheckBox) findViewById(R.id.btn_Fatigue_Driving_Event_sound);
		btn_Fatigue_Driving_Event_window = (CheckBox) findViewById(R.id.btn_Fatigue_Driving_Event_window);
		btn_AbnormalStart_Event_reminding = (CheckBox) findViewById(R.id.btn_AbnormalStart_Event_reminding);
		btn_AbnormalStart_Event_sound = (CheckBox) findViewById(R.id.btn_AbnormalStart_Event_sound);
		btn_AbnormalStart_Event_window = (CheckBox) findViewById(R.id.btn_AbnormalStart_Event_window);
		btn_TrailerPermission_Event_reminding = (CheckBox) findViewById(R.id.btn_TrailerPermission_Event_reminding);
		btn_TrailerPermission_Event_sound = (CheckBox) findViewById(R.id.btn_TrailerPermission_Event_sound);
		btn_TrailerPermission_Event_window = (CheckBox) findViewById(R.id.btn_TrailerPermission_Event_window);
		btn_NonPunch_Event_reminding = (CheckBox) findViewById(R.id.btn_NonPunch_Event_reminding);
		btn_NonPunch_Event_sound = (CheckBox) findViewById(R.id.btn_NonPunch_Event_sound);
		btn_NonPunch_Event_window = (CheckBox) findViewById(R.id.btn_NonPunch_Event_window);
		btn_DuplicateDriver_Event_reminding = (CheckBox) findViewById(R.id.btn_DuplicateDriver_Event_reminding);
		btn_DuplicateDriver_Event_sound = (CheckBox) findViewById(R.id.btn_DuplicateDriver_Event_sound);
		btn_DuplicateDriver_Event_window = (CheckBox) findViewById(R.id.btn_DuplicateDriver_Event_window);

		// Buttons driven by btnListener; their touch listeners are attached further below.
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_showtraget = (Button) findViewById(R.id.btn_showtraget);
		btn_showallcar = (Button) findViewById(R.id.btn_showallcar);
		btn_showcardetail = (Button) findViewById(R.id.btn_showcardetail);
		btn_onlyshowlicenseplate = (Button) findViewById(R.id.btn_onlyshowlicenseplate);
		btn_interval = (Button) findViewById(R.id.btn_interval);
		btn_changePassword = (Button) findViewById(R.id.btn_changePassword);
		rl_choose = (RelativeLayout) findViewById(R.id.rl_choose);
		rl_choose_title = (RelativeLayout) findViewById(R.id.rl_choose_title);
		rl_StalledTooLongSound2 = (RelativeLayout) findViewById(R.id.rl_StalledTooLongSound2);
		rl_StalledTooLongSound1 = (RelativeLayout) findViewById(R.id.rl_StalledTooLongSound1);
		// The layout ID is spelled "rl_remeber"; the field name differs from it.
		rl_remember = (RelativeLayout) findViewById(R.id.rl_remeber);
		btn_remember = (Button) findViewById(R.id.btn_remember);
		// btn_remember gets btnListener here, before the visibility check, so the handler is
		// attached even when the row stays hidden.
		btn_remember.setOnTouchListener(btnListener);

		// Only shows the row; when the flag is false, the layout's own visibility is kept.
		if (Data_Global.getshowConcrete()) {
			rl_remember.setVisibility(View.VISIBLE);
		}

		// The change-password button is hidden only for the "vn" servlet type and only when the
		// account cannot change its password; otherwise it stays visible.
		if (Data_Global.getservletType().equals("vn")) {
			if (Data_Global.getcantChangePassword()) {
				btn_changePassword.setVisibility(View.GONE);
			}
		}

		// <!-- 溫度異常 START -->
		rl_temp = (LinearLayout) findViewById(R.id.rl_temp);
		// The temperature row follows isShowTemperature. tempLayout is hidden further down from
		// the same flag, so both disappear together.
		if (Data_Global.isShowTemperature()) {
			rl_temp.setVisibility(View.VISIBLE);
		} else {
			rl_temp.setVisibility(View.GONE);
		}
		// <!-- 溫度異常 END -->
		// <!-- 車輛不當移動警示 START -->
		rl_improper = (LinearLayout) findViewById(R.id.rl_improper);
		// The row for codes 14A/B/C (isImproper_* preferences) follows isShowImproper.
		if (Data_Global.isShowImproper()) {
			rl_improper.setVisibility(View.VISIBLE);
		} else {
			rl_improper.setVisibility(View.GONE);
		}
		// <!-- 車輛不當移動警示 END -->

		// <!-- 異常圍欄 START -->
		rl_fence = (LinearLayout) findViewById(R.id.rl_unusualFence);

		// The fence row (layout ID rl_unusualFence, codes 13A/B/C) follows isShowFence.
		if (Data_Global.isShowFence()) {
			rl_fence.setVisibility(View.VISIBLE);
		} else {
			rl_fence.setVisibility(View.GONE);
		}
		// <!-- 異常圍欄 END -->

		// <!-- 超時開車 START -->
		rl_driveTooLong = (LinearLayout) findViewById(R.id.rl_driveTooLong);

		// The drive-time row, which contains the driverTime spinner, follows isShowDriveTime.
		if (Data_Global.isShowDriveTime()) {
			rl_driveTooLong.setVisibility(View.VISIBLE);
		} else {
			rl_driveTooLong.setVisibility(View.GONE);
		}
		// <!-- 超時開車 END -->

		tirePressure = (LinearLayout) findViewById(R.id.tirePressure);
		// The tire-pressure row (codes 17A/B/C) follows getshowTirePressure.
		if (Data_Global.getshowTirePressure()) {
			tirePressure.setVisibility(View.VISIBLE);
		} else {
			tirePressure.setVisibility(View.GONE);
		}

		// The maintenance row reads the same getshowTirePressure flag, so the tire-pressure and
		// maintenance rows are always shown or hidden together.
		maintenance = (LinearLayout) findViewById(R.id.maintenance);
		if (Data_Global.getshowTirePressure()) {
			maintenance.setVisibility(View.VISIBLE);
		} else {
			maintenance.setVisibility(View.GONE);
		}

		carDoorAbnormal = (LinearLayout) findViewById(R.id.carDoorAbnormal);
		// The car-door row (codes 25A/B/C) follows getshowHoaChu.
		if (Data_Global.getshowHoaChu()) {
			carDoorAbnormal.setVisibility(View.VISIBLE);
		} else {
			carDoorAbnormal.setVisibility(View.GONE);
		}

		driverAlert = (LinearLayout) findViewById(R.id.driverAlert);
		if (Data_Global.getshowDriverAlert()) {
			driverAlert.setVisibility(View.VISIBLE);
		} else {
			driverAlert.setVisibility(View.GONE);
		}

		// The lost-contact row is found through the layout ID "LostCantact".
		LostContact = (LinearLayout) findViewById(R.id.LostCantact);
		if (Data_Global.getshowLostContact()) {
			LostContact.setVisibility(View.VISIBLE);
		} else {
			LostContact.setVisibility(View.GONE);
		}

		// Power-off, alcohol, blood, off-too-long and abnormal-route rows each follow their own
		// Data_Global flag in the same pattern.
		powerOff = (LinearLayout) findViewById(R.id.powerOff);
		if (Data_Global.getshowPowerOff()) {
			powerOff.setVisibility(View.VISIBLE);
		} else {
			powerOff.setVisibility(View.GONE);
		}

		alcohol = (LinearLayout) findViewById(R.id.alcohol);
		if (Data_Global.getshowAlcohol()) {
			alcohol.setVisibility(View.VISIBLE);
		} else {
			alcohol.setVisibility(View.GONE);
		}

		blood = (LinearLayout) findViewById(R.id.blood);
		if (Data_Global.getshowBlood()) {
			blood.setVisibility(View.VISIBLE);
		} else {
			blood.setVisibility(View.GONE);
		}

		offTooLong = (LinearLayout) findViewById(R.id.offTooLong);
		if (Data_Global.getshowOffTooLong()) {
			offTooLong.setVisibility(View.VISIBLE);
		} else {
			offTooLong.setVisibility(View.GONE);
		}

		abnormalRoute = (LinearLayout) findViewById(R.id.abnormalRoute);
		if (Data_Global.getshowAbnormalRoute()) {
			abnormalRoute.setVisibility(View.VISIBLE);
		} else {
			abnormalRoute.setVisibility(View.GONE);
		}

		// The spinner is looked up here, but its adapter and listener are attached further down,
		// before setButton can select a position.
		driverTime = (Spinner) findViewById(R.id.driverTime);

		// Row for codes 27A/B/C, found by the layout ID "thb_DrivingTime".
		thbDriveTime = (LinearLayout) findViewById(R.id.thb_DrivingTime);
		if (Data_Global.getShowThbDriveTime()) {
			thbDriveTime.setVisibility(View.VISIBLE);
		} else {
			thbDriveTime.setVisibility(View.GONE);
		}

		// Adas
		abnormalAdas = (LinearLayout) findViewById(R.id.abnormalADAS);
		// Row for codes 29A/B/C, found by the layout ID "abnormalADAS".
		if (Data_Global.getShowAdas()) {
			abnormalAdas.setVisibility(View.VISIBLE);
		} else {
			abnormalAdas.setVisibility(View.GONE);
		}

		TurnOn = (LinearLayout) findViewById(R.id.TurnOn);
		FlameOut = (LinearLayout) findViewById(R.id.FlameOut);
		// TurnOn and FlameOut share the getshowTurnOnFlameOut flag, so both rows are always shown
		// or hidden together.
		TurnOn.setVisibility(Data_Global.getshowTurnOnFlameOut() ? View.VISIBLE
				: View.GONE);
		FlameOut.setVisibility(Data_Global.getshowTurnOnFlameOut() ? View.VISIBLE
				: View.GONE);

		ForbiddenRoad = (LinearLayout) findViewById(R.id.ForbiddenRoad);
		ForbiddenRoad
				.setVisibility(Data_Global.showForbidden() ? View.VISIBLE
						: View.GONE);

		DriverAlcohol = (LinearLayout) findViewById(R.id.DriverAlcohol);
		DriverAlcohol
				.setVisibility(Data_Global.getshowDriverAlcohol() ? View.VISIBLE
						: View.GONE);

		AntiCollision_Event = (LinearLayout) findViewById(R.id.AntiCollision_Event);
		AntiCollision_Event
				.setVisibility(Data_Global.getshowAntiCollision_Event() ? View.VISIBLE
						: View.GONE);

		Tsmc_Event = (LinearLayout) findViewById(R.id.Tsmc_Event);
		Tsmc_Event
				.setVisibility(Data_Global.isShowTsmc_Event() ? View.VISIBLE
						: View.GONE);

		Fatigue_Driving_Event = (LinearLayout) findViewById(R.id.Fatigue_Driving_Event);
		Fatigue_Driving_Event
				.setVisibility(Data_Global.isShowFatigue_Driving_Event() ? View.VISIBLE
						: View.GONE);

		AbnormalStart_Event = (LinearLayout) findViewById(R.id.AbnormalStart_Event);
		AbnormalStart_Event
				.setVisibility(Data_Global.isShowAbnormalStart() ? View.VISIBLE
						: View.GONE);

		TrailerPermission_Event = (LinearLayout) findViewById(R.id.TrailerPermission_Event);
		TrailerPermission_Event
				.setVisibility(Data_Global.isShowTrailerPermission() ? View.VISIBLE
						: View.GONE);

		NonPunch_Event = (LinearLayout) findViewById(R.id.NonPunch_Event);
		NonPunch_Event
				.setVisibility(Data_Global.getShowNonPunchAndDuplicateDriver() ? View.VISIBLE
						: View.GONE);

		DuplicateDriver_Event = (LinearLayout) findViewById(R.id.DuplicateDriver_Event);
		DuplicateDriver_Event
				.setVisibility(Data_Global
						.getShowNonPunchAndDuplicateDriver() ? View.VISIBLE
						: View.GONE);

		// 驟急變量類型 下拉式選單
		String driverTimelist[] = getResources().getStringArray(
				R.array.driveTime);
		// Spinner items come from the driveTime string array, drawn with the custom myspinner item
		// layout and the platform dropdown layout.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				R.layout.myspinner, driverTimelist);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		driverTime.setAdapter(adapter);
		driverTime
				.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						// The selected position is turned into a string and compared: "0" sets
						// DriveType "15" and "1" sets "16". Any other position leaves DriveType
						// unchanged. onDestroy then uses DriveType as the code prefix for the
						// drive-time flags.
						String type = String
								.valueOf(parent.getSelectedItemPosition())
								.toString().trim();
						if (type.equals("0")) {
							Data_UnusualSet.setDriveType("15");
						} else if (type.equals("1")) {
							Data_UnusualSet.setDriveType("16");
						}
						Log.d("eupData", type);
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});

		// btn_interval gets the touch listener too, but btnListener has no case for it. Its real
		// action is the OnClickListener added at the end of this method.
		btn_interval.setOnTouchListener(btnListener);
		btn_unusualset.setOnTouchListener(btnListener);
		btn_back.setOnTouchListener(btnListener);
		btn_showtraget.setOnTouchListener(btnListener);
		btn_showallcar.setOnTouchListener(btnListener);
		btn_showcardetail.setOnTouchListener(btnListener);
		btn_onlyshowlicenseplate.setOnTouchListener(btnListener);
		btn_changePassword.setOnTouchListener(btnListener);

		// These rows are looked up after the touch listeners are attached; the handlers only read
		// them on later touches, by which time the fields are set.
		rl_showcardetail = (RelativeLayout) findViewById(R.id.rl_showcardetail);
		rl_abCountChoose = (RelativeLayout) findViewById(R.id.rl_abCountChoose);

		// 顯示停車時間異常次數
		btn_countStall = (CheckBox) findViewById(R.id.btn_CountStall);
		// 顯示溫度異常次數
		btn_countTemp = (CheckBox) findViewById(R.id.btn_CountTemp);
		rl_abCount = (RelativeLayout) findViewById(R.id.rl_abCount);
		btn_abCountOpen = (Button) findViewById(R.id.btn_abCountOpen);
		btn_abCountOpen.setOnTouchListener(btnListener);

		// <!-- 溫度異常 START -->
		tempLayout = (LinearLayout) findViewById(R.id.tempLayout);
		// Only hides tempLayout; when the flag is true, the layout's visibility is kept.
		if (!Data_Global.isShowTemperature()) {
			tempLayout.setVisibility(View.GONE);
		}
		// <!-- 溫度異常 END -->

		btn_countStall.setOnClickListener(new View.OnClickListener() {
			// The stored preference, not the box state, decides the new value. The CheckBox has
			// already toggled itself before onClick runs, so setChecked re-aligns it with the
			// value just written. commit() saves synchronously.
			public void onClick(View arg0) {
				SharedPreferences pre = PreferenceManager
						.getDefaultSharedPreferences(context);
				SharedPreferences.Editor edit = pre.edit();
				if (pre.getBoolean("isCountStall", false)) {
					edit.putBoolean("isCountStall", false);
					btn_countStall.setChecked(false);

				} else {
					edit.putBoolean("isCountStall", true);
					btn_countStall.setChecked(true);

				}
				edit.commit();
			}
		});

		btn_countTemp.setOnClickListener(new View.OnClickListener() {
			// Same pattern for the "isCountTemp" preference: the saved value is flipped and the
			// box is made to match.
			public void onClick(View arg0) {
				SharedPreferences pre = PreferenceManager
						.getDefaultSharedPreferences(context);
				SharedPreferences.Editor edit = pre.edit();
				if (pre.getBoolean("isCountTemp", false)) {
					edit.putBoolean("isCountTemp", false);
					btn_countTemp.setChecked(false);

				} else {
					edit.putBoolean("isCountTemp", true);
					btn_countTemp.setChecked(true);

				}
				edit.commit();
			}
		});

		btn_speed_reminding.setOnClickListener(new View.OnClickListener() {
			// The flag decides, not the CheckBox. The flag is inverted and the box set to the new
			// value, so any drift between them is corrected on the next click. Nothing is saved
			// here; onDestroy writes "isspeed_reminding" and code 2A.
			public void onClick(View arg0) {
				if (Data_UnusualSet.isspeed_reminding()) {
					Data_UnusualSet.setspeed_reminding(false);
					btn_speed_reminding.setChecked(false);
				} else {
					Data_UnusualSet.setspeed_reminding(true);
					btn_speed_reminding.setChecked(true);
				}
			}
		});

		btn_speed_window.setOnClickListener(new View.OnClickListener() {
			// Speed window flag, code 2B. In the servlet upload it becomes the Window field of
			// "OverSpeed".
			public void onClick(View arg0) {
				if (Data_UnusualSet.isspeed_window()) {
					Data_UnusualSet.setspeed_window(false);
					btn_speed_window.setChecked(false);
				} else {
					Data_UnusualSet.setspeed_window(true);
					btn_speed_window.setChecked(true);
				}
			}
		});

		btn_speed_sound.setOnClickListener(new View.OnClickListener() {
			// Speed sound flag, code 2C. The servlet payload only looks for A and B codes, so C
			// codes are sent only in the web-service UnusualOptions string.
			public void onClick(View arg0) {
				if (Data_UnusualSet.isspeed_sound()) {
					Data_UnusualSet.setspeed_sound(false);
					btn_speed_sound.setChecked(false);
				} else {
					Data_UnusualSet.setspeed_sound(true);
					btn_speed_sound.setChecked(true);
				}
			}
		});
		// 未熄火停車異常
		btn_stop_reminding.setOnClickListener(new View.OnClickListener() {
			// Stop category: preference keys "isstop_*", codes 4A/4B/4C, and the "Idling" field in
			// the servlet payload.
			public void onClick(View arg0) {
				if (Data_UnusualSet.isstop_reminding()) {
					Data_UnusualSet.setstop_reminding(false);
					btn_stop_reminding.setChecked(false);
				} else {
					Data_UnusualSet.setstop_reminding(true);
					btn_stop_reminding.setChecked(true);
				}
			}
		});

		btn_stop_window.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				if (Data_UnusualSet.isstop_window()) {
					Data_UnusualSet.setstop_window(false);
					btn_stop_window.setChecked(false);
				} else {
					Data_UnusualSet.setstop_window(true);
					btn_stop_window.setChecked(true);
				}
			}
		});

		btn_stop_sound.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				if (Data_UnusualSet.isstop_sound()) {
					Data_UnusualSet.setstop_sound(false);
					btn_stop_sound.setChecked(false);
				} else {
					Data_UnusualSet.setstop_sound(true);
					btn_stop_sound.setChecked(true);
				}
			}
		});
		// 溫度異常
		btn_Temp_reminding.setOnClickListener(new View.OnClickListener() {
			// Temperature category: preference keys "isTemp_*", codes 7A/7B/7C, and the
			// "AbTemperature" field.
			public void onClick(View arg0) {
				if (Data_UnusualSet.isTemp_reminding()) {
					Data_UnusualSet.setTemp_reminding(false);
					btn_Temp_reminding.setChecked(false);
				} else {
					Data_UnusualSet.setTemp_reminding(true);
					btn_Temp_reminding.setChecked(true);
				}
			}
		});

		btn_Temp_window.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				if (Data_UnusualSet.isTemp_window()) {
					Data_UnusualSet.setTemp_window(false);
					btn_Temp_window.setChecked(false);
				} else {
					Data_UnusualSet.setTemp_window(true);
					btn_Temp_window.setChecked(true);
				}
			}
		});

		btn_Temp_sound.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				if (Data_UnusualSet.isTemp_sound()) {
					Data_UnusualSet.setTemp_sound(false);
					btn_Temp_sound.setChecked(false);
				} else {
					Data_UnusualSet.setTemp_sound(true);
					btn_Temp_sound.setChecked(true);
				}
			}
		});
		// 車輛不當移動警示
		btn_improper_reminding.setOnClickListener(new View.OnClickListener() {
			// Improper category: preference keys "isImproper_*", codes 14A/14B/14C, and the
			// "UnusualStay" field.
			public void onClick(View arg0) {
				if (Data_UnusualSet.isImproper_reminding()) {
					Data_UnusualSet.setImproper_reminding(false);
					btn_improper_reminding.setChecked(false);
				} else {
					Data_UnusualSet.setImproper_reminding(true);
					btn_improper_reminding.setChecked(true);
				}
			}
		});

		btn_improper_window.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				if (Data_UnusualSet.isImproper_window()) {
					Data_UnusualSet.setImproper_window(false);
					btn_improper_window.setChecked(false);
				} else {
					Data_UnusualSet.setImproper_window(true);
					btn_improper_window.setChecked(true);
				}
			}
		});

		btn_improper_sound.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				if (Data_UnusualSet.isImproper_sound()) {
					Data_UnusualSet.setImproper_sound(false);
					btn_improper_sound.setChecked(false);
				} else {
					Data_UnusualSet.setImproper_sound(true);
					btn_improper_sound.setChecked(true);
				}
			}
		});
		// 異常圍欄
		btn_fence_reminding.setOnClickListener(new View.OnClickListener() {
			// Fence category: preference keys "isFence_*", codes 13A/13B/13C, and the "Fence"
			// field.
			public void onClick(View arg0) {
				if (Data_UnusualSet.isFence_reminding()) {
					Data_UnusualSet.setFence_reminding(false);
					btn_fence_reminding.setChecked(false);

				} else {
					Data_UnusualSet.setFence_reminding(true);
					btn_fence_reminding.setChecked(true);
				}
			}
		});

		btn_fence_window.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				if (Data_UnusualSet.isFence_window()) {
					Data_UnusualSet.setFence_window(false);
					btn_fence_window.setChecked(false);

				} else {
					Data_UnusualSet.setFence_window(true);
					btn_fence_window.setChecked(true);
				}
			}
		});

		btn_fence_sound.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				if (Data_UnusualSet.isFence_sound()) {
					Data_UnusualSet.setFence_sound(false);
					btn_fence_sound.setChecked(false);

				} else {
					Data_UnusualSet.setFence_sound(true);
					btn_fence_sound.setChecked(true);
				}
			}
		});
		// 超時開車
		btn_driveTime_reminding.setOnClickListener(new View.OnClickListener() {
			// Drive-time category. Its codes take their number from DriveType, so the same box
			// yields 15A or 16A depending on the spinner. The servlet payload sends "15x" as
			// DrivingTime and "16x" as UseCarTime.
			public void onClick(View arg0) {
				if (Data_UnusualSet.isDriveTime_reminding()) {
					Data_UnusualSet.setDriveTime_reminding(false);
					btn_driveTime_reminding.setChecked(false);

				} else {
					Data_UnusualSet.setDriveTime_reminding(true);
					btn_driveTime_reminding.setChecked(true);
				}
			}
		});

		btn_driveTime_window.setOnClickListener(new View.OnClickListener() {
			// Drive-time window flag, encoded as DriveType followed by "B".
			public void onClick(View arg0) {
				if (Data_UnusualSet.isDriveTime_window()) {
					Data_UnusualSet.setDriveTime_window(false);
					btn_driveTime_window.setChecked(false);

				} else {
					Data_UnusualSet.setDriveTime_window(true);
					btn_driveTime_window.setChecked(true);
				}
			}
		});

		btn_driveTime_sound.setOnClickListener(new View.OnClickListener() {
			// Drive-time sound flag, encoded as DriveType followed by "C".
			public void onClick(View arg0) {
				if (Data_UnusualSet.isDriveTime_sound()) {
					Data_UnusualSet.setDriveTime_sound(false);
					btn_driveTime_sound.setChecked(false);
				} else {
					Data_UnusualSet.setDriveTime_sound(true);
					btn_driveTime_sound.setChecked(true);
				}
			}
		});
		// Tire pressure
		btn_tirePressure_reminding
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Tire pressure category: preference keys "isTirePressure_*", codes
						// 17A/17B/17C, and the "Tire" field.
						if (Data_UnusualSet.isTirePressure_reminding()) {
							Data_UnusualSet.setTirePressure_reminding(false);
							btn_tirePressure_reminding.setChecked(false);
						} else {
							Data_UnusualSet.setTirePressure_reminding(true);
							btn_tirePressure_reminding.setChecked(true);
						}
					}
				});
		btn_tirePressure_window.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Data_UnusualSet.isTirePressure_window()) {
					Data_UnusualSet.setTirePressure_window(false);
					btn_tirePressure_window.setChecked(false);
				} else {
					Data_UnusualSet.setTirePressure_window(true);
					btn_tirePressure_window.setChecked(true);
				}
			}
		});
		btn_tirePressure_sound.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Data_UnusualSet.isTirePressure_sound()) {
					Data_UnusualSet.setTirePressure_sound(false);
					btn_tirePressure_sound.setChecked(false);
				} else {
					Data_UnusualSet.setTirePressure_sound(true);
					btn_tirePressure_sound.setChecked(true);
				}
			}
		});

		// Maintenance
		btn_maintenance_reminding
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Maintenance category: preference keys "isMaintenance_*", codes
						// 18A/18B/18C, and the "TireMaintenance" field.
						if (Data_UnusualSet.isMaintenance_reminding()) {
							Data_UnusualSet.setMaintenance_reminding(false);
							btn_maintenance_reminding.setChecked(false);
						} else {
							Data_UnusualSet.setMaintenance_reminding(true);
							btn_maintenance_reminding.setChecked(true);
						}
					}
				});

		btn_maintenance_window.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Data_UnusualSet.isMaintenance_window()) {
					Data_UnusualSet.setMaintenance_window(false);
					btn_maintenance_window.setChecked(false);
				} else {
					Data_UnusualSet.setMaintenance_window(true);
					btn_maintenance_window.setChecked(true);
				}
			}
		});

		btn_maintenance_sound.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Data_UnusualSet.isMaintenance_sound()) {
					Data_UnusualSet.setMaintenance_sound(false);
					btn_maintenance_sound.setChecked(false);
				} else {
					Data_UnusualSet.setMaintenance_sound(true);
					btn_maintenance_sound.setChecked(true);
				}
			}
		});
		// CarDoorAbnormal
		btn_carDoorAbnormal_reminding
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Car-door category: preference keys "isCarDoorAbnormal_*", codes
						// 25A/25B/25C, and the "IOAbnormal" field.
						if (Data_UnusualSet.isCarDoorAbnormal_reminding()) {
							Data_UnusualSet.setCarDoorAbnormal_reminding(false);
							btn_carDoorAbnormal_reminding.setChecked(false);
						} else {
							Data_UnusualSet.setCarDoorAbnormal_reminding(true);
							btn_carDoorAbnormal_reminding.setChecked(true);
						}
					}
				});
		btn_carDoorAbnormal_window
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (Data_UnusualSet.isCarDoorAbnormal_window()) {
							Data_UnusualSet.setCarDoorAbnormal_window(false);
							btn_carDoorAbnormal_window.setChecked(false);
						} else {
							Data_UnusualSet.setCarDoorAbnormal_window(true);
							btn_carDoorAbnormal_window.setChecked(true);
						}
					}
				});
		btn_carDoorAbnormal_sound
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (Data_UnusualSet.isCarDoorAbnormal_sound()) {
							Data_UnusualSet.setCarDoorAbnormal_sound(false);
							btn_carDoorAbnormal_sound.setChecked(false);
						} else {
							Data_UnusualSet.setCarDoorAbnormal_sound(true);
							btn_carDoorAbnormal_sound.setChecked(true);
						}
					}
				});
		// DriverAlert
		btn_driverAlert_reminding
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Driver-alert category: preference keys "isDriverAlert_*", codes
						// 26A/26B/26C, and the "TriggerAlarm" field.
						if (Data_UnusualSet.isDriverAlert_reminding()) {
							Data_UnusualSet.setDriverAlert_reminding(false);
							btn_driverAlert_reminding.setChecked(false);
						} else {
							Data_UnusualSet.setDriverAlert_reminding(true);
							btn_driverAlert_reminding.setChecked(true);
						}
					}
				});

		btn_driverAlert_window.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Data_UnusualSet.isDriverAlert_window()) {
					Data_UnusualSet.setDriverAlert_window(false);
					btn_driverAlert_window.setChecked(false);
				} else {
					Data_UnusualSet.setDriverAlert_window(true);
					btn_driverAlert_window.setChecked(true);
				}
			}
		});

		btn_driverAlert_sound.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Data_UnusualSet.isDriverAlert_sound()) {
					Data_UnusualSet.setDriverAlert_sound(false);
					btn_driverAlert_sound.setChecked(false);
				} else {
					Data_UnusualSet.setDriverAlert_sound(true);
					btn_driverAlert_sound.setChecked(true);
				}
			}
		});
		// LostContact
		btn_lostContact_reminding
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Lost-contact category: preference keys "isLostContact_*", codes
						// 19A/19B/19C, and the "LostContact" field.
						if (Data_UnusualSet.isLostContact_reminding()) {
							Data_UnusualSet.setLostContact_reminding(false);
							btn_lostContact_reminding.setChecked(false);
						} else {
							Data_UnusualSet.setLostContact_reminding(true);
							btn_lostContact_reminding.setChecked(true);
						}
					}
				});

		btn_lostContact_window.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Data_UnusualSet.isLostContact_window()) {
					Data_UnusualSet.setLostContact_window(false);
					btn_lostContact_window.setChecked(false);
				} else {
					Data_UnusualSet.setLostContact_window(true);
					btn_lostContact_window.setChecked(true);
				}
			}
		});

		btn_lostContact_sound.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Data_UnusualSet.isLostContact_sound()) {
					Data_UnusualSet.setLostContact_sound(false);
					btn_lostContact_sound.setChecked(false);
				} else {
					Data_UnusualSet.setLostContact_sound(true);
					btn_lostContact_sound.setChecked(true);
				}
			}
		});
		// PowerOff
		btn_powerOff_reminding.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Power-off category: preference keys "isPowerOff_*", codes 20A/20B/20C, and the
				// "PowerOff" field.
				if (Data_UnusualSet.isPowerOff_reminding()) {
					Data_UnusualSet.setPowerOff_reminding(false);
					btn_powerOff_reminding.setChecked(false);
				} else {
					Data_UnusualSet.setPowerOff_reminding(true);
					btn_powerOff_reminding.setChecked(true);
				}
			}
		});

		btn_powerOff_window.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Data_UnusualSet.isPowerOff_window()) {
					Data_UnusualSet.setPowerOff_window(false);
					btn_powerOff_window.setChecked(false);
				} else {
					Data_UnusualSet.setPowerOff_window(true);
					btn_powerOff_window.setChecked(true);
				}
			}
		});

		btn_powerOff_sound.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Data_UnusualSet.isPowerOff_sound()) {
					Data_UnusualSet.setPowerOff_sound(false);
					btn_powerOff_sound.setChecked(false);
				} else {
					Data_UnusualSet.setPowerOff_sound(true);
					btn_powerOff_sound.setChecked(true);
				}
			}
		});
		// Alcohol
		btn_alcohol_reminding.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Alcohol category: preference keys "isAlcohol_*", codes 21A/21B/21C, and the
				// "Alcohol" field.
				if (Data_UnusualSet.isAlcohol_reminding()) {
					Data_UnusualSet.setAlcohol_reminding(false);
					btn_alcohol_reminding.setChecked(false);
				} else {
					Data_UnusualSet.setAlcohol_reminding(true);
					btn_alcohol_reminding.setChecked(true);
				}
			}
		});

		btn_alcohol_window.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Data_UnusualSet.isAlcohol_window()) {
					Data_UnusualSet.setAlcohol_window(false);
					btn_alcohol_window.setChecked(false);
				} else {
					Data_UnusualSet.setAlcohol_window(true);
					btn_alcohol_window.setChecked(true);
				}
			}
		});

		btn_alcohol_sound.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Data_UnusualSet.isAlcohol_sound()) {
					Data_UnusualSet.setAlcohol_sound(false);
					btn_alcohol_sound.setChecked(false);
				} else {
					Data_UnusualSet.setAlcohol_sound(true);
					btn_alcohol_sound.setChecked(true);
				}
			}
		});

		// Blood
		btn_blood_reminding.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Blood category: preference keys "isBlood_*", codes 22A/22B/22C, and the
				// "BloodPressure" field.
				if (Data_UnusualSet.isBlood_reminding()) {
					Data_UnusualSet.setBlood_reminding(false);
					btn_blood_reminding.setChecked(false);
				} else {
					Data_UnusualSet.setBlood_reminding(true);
					btn_blood_reminding.setChecked(true);
				}
			}
		});

		btn_blood_window.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Data_UnusualSet.isBlood_window()) {
					Data_UnusualSet.setBlood_window(false);
					btn_blood_window.setChecked(false);
				} else {
					Data_UnusualSet.setBlood_window(true);
					btn_blood_window.setChecked(true);
				}
			}
		});

		btn_blood_sound.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Data_UnusualSet.isBlood_sound()) {
					Data_UnusualSet.setBlood_sound(false);
					btn_blood_sound.setChecked(false);
				} else {
					Data_UnusualSet.setBlood_sound(true);
					btn_blood_sound.setChecked(true);
				}
			}
		});

		// offTooLong
		btn_offTooLong_reminding.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Off-too-long category: preference keys "isOffTooLong_*", codes 23A/23B/23C, and
				// the "TurnOffTooLong" field.
				if (Data_UnusualSet.isOffTooLong_reminding()) {
					Data_UnusualSet.setOffTooLong_reminding(false);
					btn_offTooLong_reminding.setChecked(false);
				} else {
					Data_UnusualSet.setOffTooLong_reminding(true);
					btn_offTooLong_reminding.setChecked(true);
				}
			}
		});

		btn_offTooLong_window.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Data_UnusualSet.isOffTooLong_window()) {
					Data_UnusualSet.setOffTooLong_window(false);
					btn_offTooLong_window.setChecked(false);
				} else {
					Data_UnusualSet.setOffTooLong_window(true);
					btn_offTooLong_window.setChecked(true);
				}
			}
		});

		btn_offTooLong_sound.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Data_UnusualSet.isOffTooLong_sound()) {
					Data_UnusualSet.setOffTooLong_sound(false);
					btn_offTooLong_sound.setChecked(false);
				} else {
					Data_UnusualSet.setOffTooLong_sound(true);
					btn_offTooLong_sound.setChecked(true);
				}
			}
		});

		// abnormalRoute
		btn_abnormalRoute_reminding
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Abnormal-route category: preference keys "isAbnormalRoute_*", codes
						// 24A/24B/24C, and the "AbnormalRoute" field.
						if (Data_UnusualSet.isAbnormalRoute_reminding()) {
							Data_UnusualSet.setAbnormalRoute_reminding(false);
							btn_abnormalRoute_reminding.setChecked(false);
						} else {
							Data_UnusualSet.setAbnormalRoute_reminding(true);
							btn_abnormalRoute_reminding.setChecked(true);
						}
					}
				});

		btn_abnormalRoute_window.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Data_UnusualSet.isAbnormalRoute_window()) {
					Data_UnusualSet.setAbnormalRoute_window(false);
					btn_abnormalRoute_window.setChecked(false);
				} else {
					Data_UnusualSet.setAbnormalRoute_window(true);
					btn_abnormalRoute_window.setChecked(true);
				}
			}
		});

		btn_abnormalRoute_sound.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Data_UnusualSet.isAbnormalRoute_sound()) {
					Data_UnusualSet.setAbnormalRoute_sound(false);
					btn_abnormalRoute_sound.setChecked(false);
				} else {
					Data_UnusualSet.setAbnormalRoute_sound(true);
					btn_abnormalRoute_sound.setChecked(true);
				}
			}
		});

		// 驟急變量
		btn_thbDrivingTime_reminding
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// ThbDrivingTime category: preference keys "isThbDrivingTime_*", codes
						// 27A/27B/27C, and the "THB_Driving" field.
						if (Data_UnusualSet.isThbDrivingTime_reminding()) {
							Data_UnusualSet.setThbDrivingTime_reminding(false);
							btn_thbDrivingTime_reminding.setChecked(false);
						} else {
							Data_UnusualSet.setThbDrivingTime_reminding(true);
							btn_thbDrivingTime_reminding.setChecked(true);
						}
					}
				});

		btn_thbDrivingTime_window
				.setOnClickListener(new View.OnClickListener() {
					public void onClick(View arg0) {
						if (Data_UnusualSet.isThbDrivingTime_window()) {
							Data_UnusualSet.setThbDrivingTime_window(false);
							btn_thbDrivingTime_window.setChecked(false);

						} else {
							Data_UnusualSet.setThbDrivingTime_window(true);
							btn_thbDrivingTime_window.setChecked(true);
						}
					}
				});

		btn_thbDrivingTime_sound.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				if (Data_UnusualSet.isThbDrivingTime_sound()) {
					Data_UnusualSet.setThbDrivingTime_sound(false);
					btn_thbDrivingTime_sound.setChecked(false);
				} else {
					Data_UnusualSet.setThbDrivingTime_sound(true);
					btn_thbDrivingTime_sound.setChecked(true);
				}
			}
		});

		// AbnormalAdas
		btn_AbnormalAdas_reminding
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// ADAS category: preference keys "isAbnormalAdas_*", codes 29A/29B/29C,
						// and the "AdASAbnormal" field. Code 28 is not a category; 28A in a
						// fetched string selects remind-once.
						if (Data_UnusualSet.isAbnormalAdas_reminding()) {
							Data_UnusualSet.setAbnormalAdas_reminding(false);
							btn_AbnormalAdas_reminding.setChecked(false);
						} else {
							Data_UnusualSet.setAbnormalAdas_reminding(true);
							btn_AbnormalAdas_reminding.setChecked(true);
						}
					}
				});

		btn_AbnormalAdas_window.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Data_UnusualSet.isAbnormalAdas_window()) {
					Data_UnusualSet.setAbnormalAdas_window(false);
					btn_AbnormalAdas_window.setChecked(false);
				} else {
					Data_UnusualSet.setAbnormalAdas_window(true);
					btn_AbnormalAdas_window.setChecked(true);
				}
			}
		});

		btn_AbnormalAdas_sound.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Data_UnusualSet.isAbnormalAdas_sound()) {
					Data_UnusualSet.setAbnormalAdas_sound(false);
					btn_AbnormalAdas_sound.setChecked(false);
				} else {
					Data_UnusualSet.setAbnormalAdas_sound(true);
					btn_AbnormalAdas_sound.setChecked(true);
				}
			}
		});

		// TurnOn
		btn_TurnOn_reminding.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Engine-on category: preference keys "isTurnOn_*", codes 30A/30B/30C, and the
				// "TurnOn" field.
				if (Data_UnusualSet.isTurnOn_reminding()) {
					Data_UnusualSet.setTurnOn_reminding(false);
					btn_TurnOn_reminding.setChecked(false);
				} else {
					Data_UnusualSet.setTurnOn_reminding(true);
					btn_TurnOn_reminding.setChecked(true);
				}
			}
		});

		btn_TurnOn_window.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Data_UnusualSet.isTurnOn_window()) {
					Data_UnusualSet.setTurnOn_window(false);
					btn_TurnOn_window.setChecked(false);
				} else {
					Data_UnusualSet.setTurnOn_window(true);
					btn_TurnOn_window.setChecked(true);
				}
			}
		});

		btn_TurnOn_sound.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Data_UnusualSet.isTurnOn_sound()) {
					Data_UnusualSet.setTurnOn_sound(false);
					btn_TurnOn_sound.setChecked(false);
				} else {
					Data_UnusualSet.setTurnOn_sound(true);
					btn_TurnOn_sound.setChecked(true);
				}
			}
		});

		// FlameOut
		btn_FlameOut_reminding.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Engine-off category: preference keys "isFlameOut_*", codes 31A/31B/31C, and the
				// "FlameOut" field.
				if (Data_UnusualSet.isFlameOut_reminding()) {
					Data_UnusualSet.setFlameOut_reminding(false);
					btn_FlameOut_reminding.setChecked(false);
				} else {
					Data_UnusualSet.setFlameOut_reminding(true);
					btn_FlameOut_reminding.setChecked(true);
				}
			}
		});

		btn_FlameOut_window.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Data_UnusualSet.isFlameOut_window()) {
					Data_UnusualSet.setFlameOut_window(false);
					btn_FlameOut_window.setChecked(false);
				} else {
					Data_UnusualSet.setFlameOut_window(true);
					btn_FlameOut_window.setChecked(true);
				}
			}
		});

		btn_FlameOut_sound.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Data_UnusualSet.isFlameOut_sound()) {
					Data_UnusualSet.setFlameOut_sound(false);
					btn_FlameOut_sound.setChecked(false);
				} else {
					Data_UnusualSet.setFlameOut_sound(true);
					btn_FlameOut_sound.setChecked(true);
				}
			}
		});

		// ForbiddenRoad
		btn_ForbiddenRoad_reminding
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Forbidden-road category: preference keys "isForbiddenRoad_*", codes
						// 32A/32B/32C, and the "ForbiddenRoad" field.
						if (Data_UnusualSet.isForbiddenRoad_reminding()) {
							Data_UnusualSet.setForbiddenRoad_reminding(false);
							btn_ForbiddenRoad_reminding.setChecked(false);
						} else {
							Data_UnusualSet.setForbiddenRoad_reminding(true);
							btn_ForbiddenRoad_reminding.setChecked(true);
						}
					}
				});

		btn_ForbiddenRoad_window
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (Data_UnusualSet.isForbiddenRoad_window()) {
							Data_UnusualSet.setForbiddenRoad_window(false);
							btn_ForbiddenRoad_window.setChecked(false);
						} else {
							Data_UnusualSet.setForbiddenRoad_window(true);
							btn_ForbiddenRoad_window.setChecked(true);
						}
					}
				});

		btn_ForbiddenRoad_sound.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Data_UnusualSet.isForbiddenRoad_sound()) {
					Data_UnusualSet.setForbiddenRoad_sound(false);
					btn_ForbiddenRoad_sound.setChecked(false);
				} else {
					Data_UnusualSet.setForbiddenRoad_sound(true);
					btn_ForbiddenRoad_sound.setChecked(true);
				}
			}
		});

		// DriverAlcohol
		btn_DriverAlcohol_reminding
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// DriverAlcohol category: preference keys "isDriverAlcohol_*", codes
						// 33A/33B/33C, and the "DriverAlcohol" field.
						if (Data_UnusualSet.isDriverAlcohol_reminding()) {
							Data_UnusualSet.setDriverAlcohol_reminding(false);
							btn_DriverAlcohol_reminding.setChecked(false);
						} else {
							Data_UnusualSet.setDriverAlcohol_reminding(true);
							btn_DriverAlcohol_reminding.setChecked(true);
						}
					}
				});

		btn_DriverAlcohol_window
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (Data_UnusualSet.isDriverAlcohol_window()) {
							Data_UnusualSet.setDriverAlcohol_window(false);
							btn_DriverAlcohol_window.setChecked(false);
						} else {
							Data_UnusualSet.setDriverAlcohol_window(true);
							btn_DriverAlcohol_window.setChecked(true);
						}
					}
				});

		btn_DriverAlcohol_sound.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Data_UnusualSet.isDriverAlcohol_sound()) {
					Data_UnusualSet.setDriverAlcohol_sound(false);
					btn_DriverAlcohol_sound.setChecked(false);
				} else {
					Data_UnusualSet.setDriverAlcohol_sound(true);
					btn_DriverAlcohol_sound.setChecked(true);
				}
			}
		});

		// AntiCollision_Event
		btn_AntiCollision_Event_reminding
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Anti-collision category: preference keys "isAntiCollision_Event_*",
						// codes 34A/34B/34C, and the "AntiCollision_Event" field.
						if (Data_UnusualSet.isAntiCollision_Event_reminding()) {
							Data_UnusualSet
									.setAntiCollision_Event_reminding(false);
							btn_AntiCollision_Event_reminding.setChecked(false);
						} else {
							Data_UnusualSet
									.setAntiCollision_Event_reminding(true);
							btn_AntiCollision_Event_reminding.setChecked(true);
						}
					}
				});

		btn_AntiCollision_Event_window
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (Data_UnusualSet.isAntiCollision_Event_window()) {
							Data_UnusualSet.setAntiCollision_Event_window(false);
							btn_AntiCollision_Event_window.setChecked(false);
						} else {
							Data_UnusualSet.setAntiCollision_Event_window(true);
							btn_AntiCollision_Event_window.setChecked(true);
						}
					}
				});

		btn_AntiCollision_Event_sound
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (Data_UnusualSet.isAntiCollision_Event_sound()) {
							Data_UnusualSet.setAntiCollision_Event_sound(false);
							btn_AntiCollision_Event_sound.setChecked(false);
						} else {
							Data_UnusualSet.setAntiCollision_Event_sound(true);
							btn_AntiCollision_Event_sound.setChecked(true);
						}
					}
				});
		// Tsmc_Event
		btn_Tsmc_Event_reminding.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Code-35 category. Its preference keys drop one "_Event" compared with the getter
				// names ("isTsmc_Event_reminding" and so on), and setCheckBox and GetGcmSaveGet
				// use the same keys.
				if (Data_UnusualSet.isTsmc_Event_Event_reminding()) {
					Data_UnusualSet.setTsmc_Event_Event_reminding(false);
					btn_Tsmc_Event_reminding.setChecked(false);
				} else {
					Data_UnusualSet.setTsmc_Event_Event_reminding(true);
					btn_Tsmc_Event_reminding.setChecked(true);
				}
			}
		});

		btn_Tsmc_Event_window.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Data_UnusualSet.isTsmc_Event_Event_window()) {
					Data_UnusualSet.setTsmc_Event_Event_window(false);
					btn_Tsmc_Event_window.setChecked(false);
				} else {
					Data_UnusualSet.setTsmc_Event_Event_window(true);
					btn_Tsmc_Event_window.setChecked(true);
				}
			}
		});

		btn_Tsmc_Event_sound.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Data_UnusualSet.isTsmc_Event_Event_sound()) {
					Data_UnusualSet.setTsmc_Event_Event_sound(false);
					btn_Tsmc_Event_sound.setChecked(false);
				} else {
					Data_UnusualSet.setTsmc_Event_Event_sound(true);
					btn_Tsmc_Event_sound.setChecked(true);
				}
			}
		});

		// Fatigue_Driving_Event
		btn_Fatigue_Driving_Event_reminding
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Fatigue category, code 36 and the "FatigueDriving" field. Its preference
						// keys are the toString of Data_UnusualSet.Fatigue_Driving constants, and
						// onDestroy, setCheckBox and GetGcmSaveGet all use those same constants.
						if (Data_UnusualSet.isFatigue_driving_Event_reminding()) {
							Data_UnusualSet
									.setFatigue_driving_Event_reminding(false);
							btn_Fatigue_Driving_Event_reminding
									.setChecked(false);
						} else {
							Data_UnusualSet
									.setFatigue_driving_Event_reminding(true);
							btn_Fatigue_Driving_Event_reminding.setChecked(true);
						}
					}
				});

		btn_Fatigue_Driving_Event_window
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (Data_UnusualSet.isFatigue_driving_Event_window()) {
							Data_UnusualSet
									.setFatigue_driving_Event_window(false);
							btn_Fatigue_Driving_Event_window.setChecked(false);
						} else {
							Data_UnusualSet
									.setFatigue_driving_Event_window(true);
							btn_Fatigue_Driving_Event_window.setChecked(true);
						}
					}
				});

		btn_Fatigue_Driving_Event_sound
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (Data_UnusualSet.isFatigue_driving_Event_sound()) {
							Data_UnusualSet
									.setFatigue_driving_Event_sound(false);
							btn_Fatigue_Driving_Event_sound.setChecked(false);
						} else {
							Data_UnusualSet.setFatigue_driving_Event_sound(true);
							btn_Fatigue_Driving_Event_sound.setChecked(true);
						}
					}
				});

		// AbnormalStart_Event
		btn_AbnormalStart_Event_reminding
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Abnormal-start category, code 37 and the "NonStart" field. Its
						// preference keys come from Data_UnusualSet.AbnormalStart constants.
						if (Data_UnusualSet.isAbnormalStart_reminding()) {
							Data_UnusualSet
									.setAbnormalStart_reminding(false);
							btn_AbnormalStart_Event_reminding.setChecked(false);
						} else {
							Data_UnusualSet
									.setAbnormalStart_reminding(true);
							btn_AbnormalStart_Event_reminding.setChecked(true);
						}
					}
				});

		btn_AbnormalStart_Event_window
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (Data_UnusualSet.isAbnormalStart_window()) {
							Data_UnusualSet.setAbnormalStart_window(false);
							btn_AbnormalStart_Event_window.setChecked(false);
						} else {
							Data_UnusualSet.setAbnormalStart_window(true);
							btn_AbnormalStart_Event_window.setChecked(true);
						}
					}
				});

		btn_AbnormalStart_Event_sound
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (Data_UnusualSet.isAbnormalStart_sound()) {
							Data_UnusualSet.setAbnormalStart_sound(false);
							btn_AbnormalStart_Event_sound.setChecked(false);
						} else {
							Data_UnusualSet.setAbnormalStart_sound(true);
							btn_AbnormalStart_Event_sound.setChecked(true);
						}
					}
				});

		// TrailerPermission_Event
		btn_TrailerPermission_Event_reminding
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Trailer category, code 38 and the "TrailerConnect" field. Its preference
						// keys come from Data_UnusualSet.TrailerPermission constants.
						if (Data_UnusualSet.isTrailerPermission_reminding()) {
							Data_UnusualSet
									.setTrailerPermission_reminding(false);
							btn_TrailerPermission_Event_reminding.setChecked(false);
						} else {
							Data_UnusualSet
									.setTrailerPermission_reminding(true);
							btn_TrailerPermission_Event_reminding.setChecked(true);
						}
					}
				});

		btn_TrailerPermission_Event_window
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (Data_UnusualSet.isTrailerPermission_window()) {
							Data_UnusualSet.setTrailerPermission_window(false);
							btn_TrailerPermission_Event_window.setChecked(false);
						} else {
							Data_UnusualSet.setTrailerPermission_window(true);
							btn_TrailerPermission_Event_window.setChecked(true);
						}
					}
				});

		btn_TrailerPermission_Event_sound
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (Data_UnusualSet.isTrailerPermission_sound()) {
							Data_UnusualSet.setTrailerPermission_sound(false);
							btn_TrailerPermission_Event_sound.setChecked(false);
						} else {
							Data_UnusualSet.setTrailerPermission_sound(true);
							btn_TrailerPermission_Event_sound.setChecked(true);
						}
					}
				});

		// NonPunch_Event
		btn_NonPunch_Event_reminding
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// NonPunch category, code 39 and the "NonPunch" field. Its preference keys
						// come from Data_UnusualSet.NonPunch constants.
						if (Data_UnusualSet.isNonPunch_Event_reminding()) {
							Data_UnusualSet
									.setNonPunch_Event_reminding(false);
							btn_NonPunch_Event_reminding.setChecked(false);
						} else {
							Data_UnusualSet
									.setNonPunch_Event_reminding(true);
							btn_NonPunch_Event_reminding.setChecked(true);
						}
					}
				});

		btn_NonPunch_Event_window
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (Data_UnusualSet.isNonPunch_Event_window()) {
							Data_UnusualSet.setNonPunch_Event_window(false);
							btn_NonPunch_Event_window.setChecked(false);
						} else {
							Data_UnusualSet.setNonPunch_Event_window(true);
							btn_NonPunch_Event_window.setChecked(true);
						}
					}
				});

		btn_NonPunch_Event_sound
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (Data_UnusualSet.isNonPunch_Event_sound()) {
							Data_UnusualSet.setNonPunch_Event_sound(false);
							btn_NonPunch_Event_sound.setChecked(false);
						} else {
							Data_UnusualSet.setNonPunch_Event_sound(true);
							btn_NonPunch_Event_sound.setChecked(true);
						}
					}
				});

		// DuplicateDriver_Event
		btn_DuplicateDriver_Event_reminding
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Duplicate-driver category, code 40 and the "DuplicateDriver" field. Its
						// preference keys come from Data_UnusualSet.DuplicateDriver constants.
						if (Data_UnusualSet.isDuplicateDriver_Event_reminding()) {
							Data_UnusualSet
									.setDuplicateDriver_Event_reminding(false);
							btn_DuplicateDriver_Event_reminding.setChecked(false);
						} else {
							Data_UnusualSet
									.setDuplicateDriver_Event_reminding(true);
							btn_DuplicateDriver_Event_reminding.setChecked(true);
						}
					}
				});

		btn_DuplicateDriver_Event_window
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (Data_UnusualSet.isDuplicateDriver_Event_window()) {
							Data_UnusualSet
									.setDuplicateDriver_Event_window(false);
							btn_DuplicateDriver_Event_window.setChecked(false);
						} else {
							Data_UnusualSet
									.setDuplicateDriver_Event_window(true);
							btn_DuplicateDriver_Event_window.setChecked(true);
						}
					}
				});

		btn_DuplicateDriver_Event_sound
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (Data_UnusualSet.isDuplicateDriver_Event_sound()) {
							Data_UnusualSet
									.setDuplicateDriver_Event_sound(false);
							btn_DuplicateDriver_Event_sound.setChecked(false);
						} else {
							Data_UnusualSet
									.setDuplicateDriver_Event_sound(true);
							btn_DuplicateDriver_Event_sound.setChecked(true);
						}
					}
				});

		// Initial label, checked in priority order: once, then each, then minutes. For minute mode
		// with minsave "5" it joins every + "5" + remindMinute without spaces. If no mode flag is
		// set, the label from the layout is kept.
		if (Data_UnusualSet.isonlyone() == true) {
			btn_interval.setText(getString(R.string.remindOnce));
		} else if (Data_UnusualSet.isevery() == true) {
			btn_interval.setText(getString(R.string.remindEach));
		} else if (Data_UnusualSet.ismin() == true) {
			btn_interval.setText(getString(R.string.every)
					+ Data_UnusualSet.isminsave().toString()
					+ getString(R.string.remindMinute));
		}

		btn_interval.setOnClickListener(new View.OnClickListener() {
			// A new Dialog is built on every click, and rbt_*, TextView_min, btn_save and the +/-
			// buttons are re-pointed to its views. The dialog layout variant follows the same
			// country codes as the activity layout.
			public void onClick(View arg0) {
				try {
					dialog = new Dialog(OneCarSet_Activity.this,
							R.style.FullHeightDialog);
					
					if(Data_Global.getcountryType().equals("1")){
						dialog.setContentView(R.layout.unusualsetitem_vn);
					}else if(Data_Global.getcountryType().equals("2")){
						dialog.setContentView(R.layout.unusualsetitem_ind);
					}else if(Data_Global.getcountryType().equals("3")){
						dialog.setContentView(R.layout.unusualsetitem_th);
					}else{
						dialog.setContentView(R.layout.unusualsetitem);
					}
					rbt_onlyone = (CheckBox) dialog
							.findViewById(R.id.rbt_onlyone);
					rbt_every = (CheckBox) dialog.findViewById(R.id.rbt_every);
					rbt_min = (CheckBox) dialog.findViewById(R.id.rbt_min);
					TextView_min = (TextView) dialog
							.findViewById(R.id.TextView_min);

					// At most one box is pre-checked, in the same priority as the label. The
					// minute text is filled from minsave whichever mode is active.
					if (Data_UnusualSet.isonlyone())
						rbt_onlyone.setChecked(true);
					else if (Data_UnusualSet.isevery())
						rbt_every.setChecked(true);
					else if (Data_UnusualSet.ismin())
						rbt_min.setChecked(true);
					TextView_min.setText(Data_UnusualSet.isminsave().toString());

					rbt_onlyone.setOnClickListener(new View.OnClickListener() {
						public void onClick(View arg0) {
							// Checking a box clears the other two boxes and their flags.
							// Unchecking only clears its own flag, which can leave no mode set;
							// Save then falls back to remind-once.
							if (rbt_onlyone.isChecked()) {
								rbt_every.setChecked(false);
								rbt_min.setChecked(false);

								Data_UnusualSet.setonlyone(true);
								Data_UnusualSet.setevery(false);
								Data_UnusualSet.setmin(false);
							} else
								Data_UnusualSet.setonlyone(false);
						}
					});

					rbt_every.setOnClickListener(new View.OnClickListener() {
						public void onClick(View arg0) {
							if (rbt_every.isChecked()) {
								rbt_onlyone.setChecked(false);
								rbt_min.setChecked(false);

								Data_UnusualSet.setonlyone(false);
								Data_UnusualSet.setevery(true);
								Data_UnusualSet.setmin(false);
							} else
								Data_UnusualSet.setevery(false);
						}
					});

					rbt_min.setOnClickListener(new View.OnClickListener() {
						public void onClick(View arg0) {
							if (rbt_min.isChecked()) {
								rbt_onlyone.setChecked(false);
								rbt_every.setChecked(false);

								Data_UnusualSet.setonlyone(false);
								Data_UnusualSet.setevery(false);
								Data_UnusualSet.setmin(true);
							} else
								Data_UnusualSet.setmin(false);
						}
					});

					// 儲存資料
					btn_save = (Button) dialog.findViewById(R.id.btn_save);
					btn_save.setOnClickListener(new View.OnClickListener() {
						public void onClick(View arg0) {
							// Save sets only the chosen mode's flag and relies on the box
							// listeners having cleared the others. With nothing checked,
							// remind-once is forced. For minute mode the label uses spaces, for
							// example every + " 10 " + remindMinute.
							if (rbt_onlyone.isChecked()) {
								Data_UnusualSet.setonlyone(true);
								btn_interval.setText(getString(R.string.remindOnce));
							} else if (rbt_every.isChecked()) {
								Data_UnusualSet.setevery(true);
								btn_interval
										.setText(getString(R.string.remindEach));
							} else if (rbt_min.isChecked()) {
								Data_UnusualSet.setmin(true);
								btn_interval.setText(getString(R.string.every)
										+ " "
										+ TextView_min.getText().toString()
										+ " "
										+ getString(R.string.remindMinute));
							} else {
								rbt_onlyone.setChecked(true);
								Data_UnusualSet.setonlyone(true);
								btn_interval.setText(getString(R.string.remindOnce));
							}
							// minsave is stored from the text in every mode, so a minute value
							// typed before choosing "once" is still saved; onDestroy uploads it
							// only when neither once nor each is set.
							Data_UnusualSet.setminsave(TextView_min.getText()
									.toString());

							dialog.dismiss();
						}
					});

					btn_minsubtract = (Button) dialog
							.findViewById(R.id.btn_minsubtract);
					// The +/- buttons use the shared touch listener, whose min cases drive rbt_*
					// and TextView_min of this dialog.
					btn_minsubtract.setOnTouchListener(btnListener);

					btn_minadd = (Button) dialog.findViewById(R.id.btn_minadd);
					btn_minadd.setOnTouchListener(btnListener);

					dialog.show();

				} catch (Exception e) {
					// Any failure while building the dialog is only logged, and the dialog is not
					// shown.
					Log.d("123", e.toString());
				}
			}
		});
	}

	private ArrayAdapter<String> SetSpinnerListstat(String str[]) {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, str);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		return adapter;
	}

	/**
	 * Confirmation shown when target display is requested but no targets exist. The positive
	 * button turns the display on, re-checking that the list is still empty; the neutral button
	 * does nothing. The local listener hides the field of the same name.
	 */
	void OpenTarget() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getResources().getString(R.string.msg_title));
		builder.setMessage(getResources().getString(R.string.showtargetmsg));

		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {

				if (DialogInterface.BUTTON_POSITIVE == which
						&& Data_Global.getListLocTarget().size() <= 0) {
					if (Data_Global.getservletType().equals("vn")) {
						btn_showtraget
								.setBackgroundResource(R.drawable.tool_longbutton_on_vn);
					} else {
						btn_showtraget
								.setBackgroundResource(R.drawable.tool_longbutton_ok);
					}

					Data_Global.setShowTraget(true);

				}
			}
		};

		builder.setPositiveButton(getResources().getString(R.string.ok),
				listener);
		builder.setNeutralButton(getResources().getString(R.string.no), listener);

		builder.show();
	}

	public void interval() {
		try {
			runOnUiThread(new Runnable() {
				public void run() {

				}
			});
		} catch (Exception e) {
			Log.d("123", e.toString());
		}

	}

    /**
     * Saves and uploads everything when the screen closes. Under the Data_UnusualSet lock it
     * writes each flag to preferences, builds UnusualOptionsSet and TimeRemindSet, commits, and
     * calls Local_Tool.writeGlobalData. After the lock it starts GetGcmSaveSet, which reads both
     * strings from this instance. The upload therefore runs after the activity is destroyed and
     * reports back through saveback.
     */
    @Override
    protected void onDestroy() {
        // Both strings are rebuilt from scratch each time, so codes never accumulate across
        // destroys.
        UnusualOptionsSet = "";
        TimeRemindSet = "";

        //加入SharedPreferences
        SharedPreferences mPerferences = PreferenceManager
                .getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = mPerferences.edit();


        // GetGcmSaveGet takes the same lock while it rewrites the flags, so a fetch still in
        // progress cannot change them halfway through this snapshot.
        synchronized (Data_UnusualSet.class) {
        if (Data_UnusualSet.isunusualset()) {    // 异常主开关
            editor.putBoolean("openunusualset", true);
        } else {
            // With the master switch off, the string starts with "1-" and the global message-clear
            // flag is set. With it on, no token is added at all. The parser treats a first token
            // "1" as off and anything else as on.
            UnusualOptionsSet = UnusualOptionsSet + "1-";
            Data_Global.setGcmMsgClear(true);
            editor.putBoolean("openunusualset", false);
        }

        if (Data_UnusualSet.isspeed_reminding()) {    // 超速提醒
            editor.putBoolean("isspeed_reminding", true);
            // Codes are appended in a fixed order with a trailing dash. For example, speed
            // reminding and window on with the master switch on give "2A-2B-" at this point.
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
            // The prefix is the current DriveType. For example, DriveType "16" with reminding and
            // sound on appends "16A-16C-".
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
        // DriveType is saved whether or not any drive-time flag is on, so the spinner choice
        // survives restarts.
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
            // Preference keys for categories 36 to 40 are enum constant names. setCheckBox and
            // GetGcmSaveGet must use the same constants, or these values will not be read back.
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


        // Interval mode flags are saved as three booleans. When minute mode is off, "minsave" is
        // stored as "3" instead of the current value.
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
            editor.putString("minsave", "3");
        }

        // The display toggles changed by the touch handlers reach preferences only here; setButton
        // reads them back on the next start.
        editor.putBoolean("showAllCar", Data_Global.isShowAllCar());
        editor.putBoolean("showCarDetail", Data_Global.isShowCarDetail());
        editor.putBoolean("Onlyshowlicenseplate", Data_Global.isOnlyshowlicenseplate());
        // drop the trailing separators
        UnusualOptionsSet = UnusualOptionsSet.replaceAll("[-]+$", "");
        // commit() writes synchronously, so preferences are on disk before the upload thread
        // starts. By now the code string is trimmed, for example "2A-2B-" to "2A-2B"; with the
        // master switch on and nothing enabled, it is "".
        editor.commit();

        // With neither once nor each set, minsave is used even if minute mode is also off. For
        // example, all modes off with minsave "5" gives TimeRemindSet "5".
        if (Data_UnusualSet.isonlyone()) {
            TimeRemindSet = "-1";
        } else if (Data_UnusualSet.isevery()) {
            TimeRemindSet = "-2";
        } else {
            TimeRemindSet = Data_UnusualSet.isminsave();
        }
        // Called while still holding the lock, after preferences have been committed.
        Local_Tool.writeGlobalData(this);
        }

        // The upload thread is started after the lock is released. It reads UnusualOptionsSet and
        // TimeRemindSet from this instance and calls saveback when done.
        new Thread(new GetGcmSaveSet()).start();

        super.onDestroy();
    }

    //修改儲存結果
    public void saveback(final String save) {
        // Posts a toast on the UI thread: "OK" shows the saved message and any other value shows
        // the failure message. It uses the application context because it is usually reached after
        // this activity has been destroyed.
        try {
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
     * On every resume the permission is re-checked. If it is missing or the master flag is off,
     * the switch is painted off and the alert block hidden. This method never shows the block;
     * only setButton and the switch do that.
     */
    @Override
    protected void onResume() {
        super.onResume();

        check_notification_open = Check_Notification.isNotificationEnabled(context);
        if (!Data_UnusualSet.isunusualset() || !check_notification_open) {
            if (Data_Global.getservletType().equals("vn")) {
                btn_unusualset.setBackgroundResource(R.drawable.tool_longbutton_vn);
            } else {
                btn_unusualset.setBackgroundResource(R.drawable.tool_longbutton_no);
            }
            rl_choose.setVisibility(View.GONE);
            rl_StalledTooLongSound2.setVisibility(View.GONE);
            rl_StalledTooLongSound1.setVisibility(View.GONE);
        }
    }

    //古服指令上傳緒
    private void SetGcmSave() {
        Thread t = new Thread(new GetGcmSaveGet());
        t.start();
    }

    //古服指令上傳緒結束

    private void setCheckBox() {
        // Loads all settings from default preferences into Data_UnusualSet and then paints through
        // setButton, all on the calling thread. It clears the shared flags first, and every key
        // defaults to false, so a missing preference means off. The keys must match those written
        // in onDestroy.
        SharedPreferences themeSettings = PreferenceManager.getDefaultSharedPreferences(context);

        Data_UnusualSet.clear();//清除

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

        // Both branches read the stored DriveType, and the if has already tested it with default
        // "15". For example, a stored "16" takes the else branch and sets "16"; no stored value
        // takes the first branch and sets "15".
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

        Data_UnusualSet.setTrailerPermission_reminding(
                themeSettings.getBoolean(
                        Data_UnusualSet.TrailerPermission.isTrailerPermission_reminding.toString(), false));
        Data_UnusualSet.setTrailerPermission_window(
                themeSettings.getBoolean(
                        Data_UnusualSet.TrailerPermission.isTrailerPermission_window.toString(), false));
        Data_UnusualSet.setTrailerPermission_sound(
                themeSettings.getBoolean(
                        Data_UnusualSet.TrailerPermission.isTrailerPermission_sound.toString(), false));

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
        Data_UnusualSet.setminsave(themeSettings.getString("minsave", "3"));//滞留时间

        // Painting happens only after every flag has been loaded, so setButton sees a complete
        // set.
        setButton();

    }

    /**
     * Fetches the saved settings from the web service, rewrites both the preferences and
     * Data_UnusualSet from the returned code string, and then asks clkHandler to repaint. It runs
     * on a plain worker thread.
     */
    public class GetGcmSaveGet implements Runnable{

        @Override
        public void run() {
            // The message is created before the try, so the repaint is requested even when the
            // call or parsing throws.
            Message m = new Message();
            m.what = 1;

            try{
                METHOD_LOGIN = "wsGetAppGCMCustSet";
                // Two parameters identify the account, SID and Team_ID, each joined to its value
                // with the ※ mark.
                String strSID = "SID\u203b"+Data_Global.getSID();
                String strTeam_ID = "Team_ID\u203b"+Data_Global.getTeam_ID();
                strImport = new String[]{strSID,strTeam_ID};

                webService_Main = new WebService_Main(METHOD_LOGIN,strImport);
                webService_Main.checkResultStatus();
                // The result holds "GetAppGCMCustSet" as a JSON array string. Only its first
                // object is read, for the fields UnusualOptions and TimeRemind.
                JSONObject ja = webService_Main.GetResult();
                JSONArray gcm = new JSONArray(ja.getString("GetAppGCMCustSet"));
                JSONObject job = gcm.getJSONObject(0);
                String UnusualOptions = job.getString("UnusualOptions");
                String TimeRemind = job.getString("TimeRemind");

                // Every alert preference is staged as false and DriveType as "15", so categories
                // absent from the server string end up off. These staged values are only written
                // by the apply() inside the parsing loop.
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
                editor.putBoolean("isspeed_reminding",false);
                editor.putBoolean("isspeed_window",false);
                editor.putBoolean("isspeed_sound",false);
                editor.putBoolean("isstop_reminding",false);
                editor.putBoolean("isstop_window",false);
                editor.putBoolean("isstop_sound",false);
                editor.putBoolean("isTemp_reminding",false);
                editor.putBoolean("isTemp_window",false);
                editor.putBoolean("isTemp_sound",false);
                editor.putBoolean("isImproper_reminding",false);
                editor.putBoolean("isImproper_window",false);
                editor.putBoolean("isImproper_sound",false);
                editor.putBoolean("isFence_reminding",false);
                editor.putBoolean("isFence_window",false);
                editor.putBoolean("isFence_sound",false);
                editor.putBoolean("isDriveTime_reminding",false);
                editor.putBoolean("isDriveTime_window",false);
                editor.putBoolean("isDriveTime_sound",false);
                editor.putString("DriveType","15");
                editor.putBoolean("isTirePressure_reminding",false);
                editor.putBoolean("isTirePressure_window",false);
                editor.putBoolean("isTirePressure_sound",false);
                editor.putBoolean("isMaintenance_reminding",false);
                editor.putBoolean("isMaintenance_window",false);
                editor.putBoolean("isMaintenance_sound",false);
                editor.putBoolean("isLostContact_reminding",false);
                editor.putBoolean("isLostContact_window",false);
                editor.putBoolean("isLostContact_sound",false);
                editor.putBoolean("isPowerOff_reminding",false);
                editor.putBoolean("isPowerOff_window",false);
                editor.putBoolean("isPowerOff_sound",false);
                editor.putBoolean("isAlcohol_reminding",false);
                editor.putBoolean("isAlcohol_window",false);
                editor.putBoolean("isAlcohol_sound",false);
                editor.putBoolean("isBlood_reminding",false);
                editor.putBoolean("isBlood_window",false);
                editor.putBoolean("isBlood_sound",false);
                editor.putBoolean("isOffTooLong_reminding",false);
                editor.putBoolean("isOffTooLong_window",false);
                editor.putBoolean("isOffTooLong_sound",false);
                editor.putBoolean("isAbnormalRoute_reminding",false);
                editor.putBoolean("isAbnormalRoute_window",false);
                editor.putBoolean("isAbnormalRoute_sound",false);
                editor.putBoolean("isThbDrivingTime_reminding",false);
                editor.putBoolean("isThbDrivingTime_window",false);
                editor.putBoolean("isThbDrivingTime_sound",false);
                editor.putBoolean("isAbnormalAdas_reminding",false);
                editor.putBoolean("isAbnormalAdas_window",false);
                editor.putBoolean("isAbnormalAdas_sound",false);
                editor.putBoolean("isTurnOn_reminding",false);
                editor.putBoolean("isTurnOn_window",false);
                editor.putBoolean("isTurnOn_sound",false);
                editor.putBoolean("isFlameOut_reminding",false);
                editor.putBoolean("isFlameOut_window",false);
                editor.putBoolean("isFlameOut_sound",false);
                editor.putBoolean("isForbiddenRoad_reminding",false);
                editor.putBoolean("isForbiddenRoad_window",false);
                editor.putBoolean("isForbiddenRoad_sound",false);
                editor.putBoolean("isDriverAlcohol_reminding",false);
                editor.putBoolean("isDriverAlcohol_window",false);
                editor.putBoolean("isDriverAlcohol_sound",false);
                editor.putBoolean("isAntiCollision_Event_reminding",false);
                editor.putBoolean("isAntiCollision_Event_window",false);
                editor.putBoolean("isAntiCollision_Event_sound",false);
                editor.putBoolean("isTsmc_Event_reminding",false);
                editor.putBoolean("isTsmc_Event_window",false);
                editor.putBoolean("isTsmc_Event_sound",false);
                editor.putBoolean(Data_UnusualSet.Fatigue_Driving.isFatigue_Driving_Event_reminding.toString(),false);
                editor.putBoolean(Data_UnusualSet.Fatigue_Driving.isFatigue_Driving_Event_window.toString(),false);
                editor.putBoolean(Data_UnusualSet.Fatigue_Driving.isFatigue_Driving_Event_sound.toString(),false);
                editor.putBoolean(Data_UnusualSet.AbnormalStart.isAbnormalStart_Event_reminding.toString(),false);
                editor.putBoolean(Data_UnusualSet.AbnormalStart.isAbnormalStart_Event_window.toString(),false);
                editor.putBoolean(Data_UnusualSet.AbnormalStart.isAbnormalStart_Event_sound.toString(),false);
                editor.putBoolean(Data_UnusualSet.TrailerPermission.isTrailerPermission_reminding.toString(),false);
                editor.putBoolean(Data_UnusualSet.TrailerPermission.isTrailerPermission_window.toString(),false);
                editor.putBoolean(Data_UnusualSet.TrailerPermission.isTrailerPermission_sound.toString(),false);
                editor.putBoolean(Data_UnusualSet.NonPunch.isNonPunch_Event_reminding.toString(),false);
                editor.putBoolean(Data_UnusualSet.NonPunch.isNonPunch_Event_window.toString(),false);
                editor.putBoolean(Data_UnusualSet.NonPunch.isNonPunch_Event_sound.toString(),false);
                editor.putBoolean(Data_UnusualSet.DuplicateDriver.isDuplicateDriver_Event_reminding.toString(),false);
                editor.putBoolean(Data_UnusualSet.DuplicateDriver.isDuplicateDriver_Event_window.toString(),false);
                editor.putBoolean(Data_UnusualSet.DuplicateDriver.isDuplicateDriver_Event_sound.toString(),false);

                // Same lock as onDestroy, so the clear-and-rebuild below is not interleaved with
                // the save snapshot.
                synchronized (Data_UnusualSet.class) {
                // The shared flags are cleared before the codes are applied, so only categories
                // named in the server string are turned on.
                Data_UnusualSet.clear();

                if(!UnusualOptions.equals("")){
                    // For example, "1-2A-15B" splits into "1", "2A" and "15B": the master flag is
                    // set off, speed reminding is turned on, and drive-time window is turned on
                    // with DriveType "15". Tokens that match no code, such as "1", change nothing
                    // else.
                    String[] sunusualset = UnusualOptions.split("-");
                    for(int v = 0;v < sunusualset.length;v++){
                        // a leading "1" switches the unusual-event set off
                        if (sunusualset[0].equals("1")){
                            Data_UnusualSet.setunusualset(false);
                        }else{
                            Data_UnusualSet.setunusualset(true);
                        }
                        // Each token sets both the preference and the in-memory flag, so the
                        // stored copy and the live copy agree after parsing.
                        if (sunusualset[v].equals("2A")){//超速
                            editor.putBoolean("isspeed_reminding",true);
                            Data_UnusualSet.setspeed_reminding(true);
                        } else
                        if (sunusualset[v].equals("2B")){
                            editor.putBoolean("isspeed_window",true);
                            Data_UnusualSet.setspeed_window(true);
                        } else
                        if (sunusualset[v].equals("2C")){
                            editor.putBoolean("isspeed_sound",true);
                            Data_UnusualSet.setspeed_sound(true);
                        } else
                        if (sunusualset[v].equals("4A")){
                            editor.putBoolean("isstop_reminding",true);
                            Data_UnusualSet.setstop_reminding(true);
                        } else
                        if (sunusualset[v].equals("4B")){
                            editor.putBoolean("isstop_window",true);
                            Data_UnusualSet.setstop_window(true);
                        } else
                        if (sunusualset[v].equals("4C")){
                            editor.putBoolean("isstop_sound",true);
                            Data_UnusualSet.setstop_sound(true);
                        } else
                        if (sunusualset[v].equals("7A")){//温度
                            editor.putBoolean("isTemp_reminding",true);
                            Data_UnusualSet.setTemp_reminding(true);
                        } else
                        if (sunusualset[v].equals("7B")){
                            editor.putBoolean("isTemp_window",true);
                            Data_UnusualSet.setTemp_window(true);
                        } else
                        if (sunusualset[v].equals("7C")){
                            editor.putBoolean("isTemp_sound",true);
                            Data_UnusualSet.setTemp_sound(true);
                        } else
                        if (sunusualset[v].equals("14A")){
                            editor.putBoolean("isImproper_reminding",true);
                            Data_UnusualSet.setImproper_reminding(true);
                        } else
                        if (sunusualset[v].equals("14B")){
                            editor.putBoolean("isImproper_window",true);
                            Data_UnusualSet.setImproper_window(true);
                        } else
                        if (sunusualset[v].equals("14C")){
                            editor.putBoolean("isImproper_sound",true);
                            Data_UnusualSet.setImproper_sound(true);
                        } else
                        if (sunusualset[v].equals("13A")){//电子围栏
                            editor.putBoolean("isFence_reminding",true);
                            Data_UnusualSet.setFence_reminding(true);
                        } else
                        if (sunusualset[v].equals("13B")){
                            editor.putBoolean("isFence_window",true);
                            Data_UnusualSet.setFence_window(true);
                        } else
                        if (sunusualset[v].equals("13C")){
                            editor.putBoolean("isFence_sound",true);
                            Data_UnusualSet.setFence_sound(true);
                        } else
                        if (sunusualset[v].equals("15A")){//驾驶时间
                            // Codes 15x and 16x also set DriveType. If both numbers appear, the
                            // later token wins; for example, "15A-16B" leaves DriveType "16" with
                            // reminding and window both on.
                            editor.putBoolean("isDriveTime_reminding",true);
                            Data_UnusualSet.setDriveTime_reminding(true);
                            editor.putString("DriveType","15");
                            Data_UnusualSet.setDriveType("15");
                        } else
                        if (sunusualset[v].equals("15B")){
                            editor.putBoolean("isDriveTime_window",true);
                            Data_UnusualSet.setDriveTime_window(true);
                            editor.putString("DriveType","15");
                            Data_UnusualSet.setDriveType("15");
                        } else
                        if (sunusualset[v].equals("15C")){
                            editor.putBoolean("isDriveTime_sound",true);
                            Data_UnusualSet.setDriveTime_sound(true);
                            editor.putString("DriveType","15");
                            Data_UnusualSet.setDriveType("15");
                        } else
                        if (sunusualset[v].equals("16A")){
                            editor.putBoolean("isDriveTime_reminding",true);
                            Data_UnusualSet.setDriveTime_reminding(true);
                            editor.putString("DriveType","16");
                            Data_UnusualSet.setDriveType("16");
                        } else
                        if (sunusualset[v].equals("16B")){
                            editor.putBoolean("isDriveTime_window",true);
                            Data_UnusualSet.setDriveTime_window(true);
                            editor.putString("DriveType","16");
                            Data_UnusualSet.setDriveType("16");
                        } else
                        if (sunusualset[v].equals("16C")){
                            editor.putBoolean("isDriveTime_sound",true);
                            Data_UnusualSet.setDriveTime_sound(true);
                            editor.putString("DriveType","16");
                            Data_UnusualSet.setDriveType("16");
                        }else
                        if (sunusualset[v].equals("17A")){//胎压
                            editor.putBoolean("isTirePressure_reminding",true);
                            Data_UnusualSet.setTirePressure_reminding(true);
                        } else
                        if (sunusualset[v].equals("17B")){
                            editor.putBoolean("isTirePressure_window",true);
                            Data_UnusualSet.setTirePressure_window(true);
                        } else
                        if (sunusualset[v].equals("17C")){
                            editor.putBoolean("isTirePressure_sound",true);
                            Data_UnusualSet.setTirePressure_sound(true);
                        } else
                        if (sunusualset[v].equals("18A")){//车辆保养
                            editor.putBoolean("isMaintenance_reminding",true);
                            Data_UnusualSet.setMaintenance_reminding(true);
                        } else
                        if (sunusualset[v].equals("18B")){
                            editor.putBoolean("isMaintenance_window",true);
                            Data_UnusualSet.setMaintenance_window(true);
                        } else
                        if (sunusualset[v].equals("18C")){
                            editor.putBoolean("isMaintenance_sound",true);
                            Data_UnusualSet.setMaintenance_sound(true);
                        } else
                        if (sunusualset[v].equals("19A")){//设备失联
                            editor.putBoolean("isLostContact_reminding",true);
                            Data_UnusualSet.setLostContact_reminding(true);
                        } else
                        if (sunusualset[v].equals("19B")){
                            editor.putBoolean("isLostContact_window",true);
                            Data_UnusualSet.setLostContact_window(true);
                        } else
                        if (sunusualset[v].equals("19C")){
                            editor.putBoolean("isLostContact_sound",true);
                            Data_UnusualSet.setLostContact_sound(true);
                        } else
                        if (sunusualset[v].equals("20A")){//设备不上电
                            editor.putBoolean("isPowerOff_reminding",true);
                            Data_UnusualSet.setPowerOff_reminding(true);
                        } else
                        if (sunusualset[v].equals("20B")){
                            editor.putBoolean("isPowerOff_window",true);
                            Data_UnusualSet.setPowerOff_window(true);
                        } else
                        if (sunusualset[v].equals("20C")){
                            editor.putBoolean("isPowerOff_sound",true);
                            Data_UnusualSet.setPowerOff_sound(true);
                        } else
                        if (sunusualset[v].equals("21A")){//酒精浓度异常
                            editor.putBoolean("isAlcohol_reminding",true);
                            Data_UnusualSet.setAlcohol_reminding(true);
                        } else
                        if (sunusualset[v].equals("21B")){
                            editor.putBoolean("isAlcohol_window",true);
                            Data_UnusualSet.setAlcohol_window(true);
                        } else
                        if (sunusualset[v].equals("21C")){
                            editor.putBoolean("isAlcohol_sound",true);
                            Data_UnusualSet.setAlcohol_sound(true);
                        } else
                        if (sunusualset[v].equals("22A")){//血氧浓度异常
                            editor.putBoolean("isBlood_reminding",true);
                            Data_UnusualSet.setBlood_reminding(true);
                        } else
                        if (sunusualset[v].equals("22B")){
                            editor.putBoolean("isBlood_window",true);
                            Data_UnusualSet.setBlood_window(true);
                        } else
                        if (sunusualset[v].equals("22C")){
                            editor.putBoolean("isBlood_sound",true);
                            Data_UnusualSet.setBlood_sound(true);
                        } else
                        if (sunusualset[v].equals("23A")){//离车过久
                            editor.putBoolean("isOffTooLong_reminding",true);
                            Data_UnusualSet.setOffTooLong_reminding(true);
                        } else
                        if (sunusualset[v].equals("23B")){
                            editor.putBoolean("isOffTooLong_window",true);
                            Data_UnusualSet.setOffTooLong_window(true);
                        } else
                        if (sunusualset[v].equals("23C")){
                            editor.putBoolean("isOffTooLong_sound",true);
                            Data_UnusualSet.setOffTooLong_sound(true);
                        } else
                        if (sunusualset[v].equals("24A")){//路线偏移
                            editor.putBoolean("isAbnormalRoute_reminding",true);
                            Data_UnusualSet.setAbnormalRoute_reminding(true);
                        } else
                        if (sunusualset[v].equals("24B")){
                            editor.putBoolean("isAbnormalRoute_window",true);
                            Data_UnusualSet.setAbnormalRoute_window(true);
                        } else
                        if (sunusualset[v].equals("24C")){
                            editor.putBoolean("isAbnormalRoute_sound",true);
                            Data_UnusualSet.setAbnormalRoute_sound(true);
                        }else
                        if (sunusualset[v].equals("25A")){//车门异常
                            editor.putBoolean("isCarDoorAbnormal_reminding",true);
                            Data_UnusualSet.setCarDoorAbnormal_reminding(true);
                        } else
                        if (sunusualset[v].equals("25B")){
                            editor.putBoolean("isCarDoorAbnormal_window",true);
                            Data_UnusualSet.setCarDoorAbnormal_window(true);
                        } else
                        if (sunusualset[v].equals("25C")){
                            editor.putBoolean("isCarDoorAbnormal_sound",true);
                            Data_UnusualSet.setCarDoorAbnormal_sound(true);
                        } else
                        if (sunusualset[v].equals("26A")){
                            editor.putBoolean("isDriverAlert_reminding",true);
                            Data_UnusualSet.setDriverAlert_reminding(true);
                        } else
                        if (sunusualset[v].equals("26B")){
                            editor.putBoolean("isDriverAlert_window",true);
                            Data_UnusualSet.setDriverAlert_window(true);
                        } else
                        if (sunusualset[v].equals("26C")){
                            editor.putBoolean("isDriverAlert_sound",true);
                            Data_UnusualSet.setDriverAlert_sound(true);
                        } else
                        if (sunusualset[v].equals("27A")){
                            editor.putBoolean("isThbDrivingTime_reminding",true);
                            Data_UnusualSet.setThbDrivingTime_reminding(true);
                        } else
                        if (sunusualset[v].equals("27B")){
                            editor.putBoolean("isThbDrivingTime_window",true);
                            Data_UnusualSet.setThbDrivingTime_window(true);
                        } else
                        if (sunusualset[v].equals("27C")){
                            editor.putBoolean("isThbDrivingTime_sound",true);
                            Data_UnusualSet.setThbDrivingTime_sound(true);
                        }else
                        if (sunusualset[v].equals("28A")){
                            // Code 28A selects remind-once, and it is the only interval mode this
                            // parser saves to preferences.
                            editor.putBoolean("onlyone",true);
                            Data_UnusualSet.setonlyone(true);
                        } else
                        if (sunusualset[v].equals("29A")){//Adas
                            editor.putBoolean("isAbnormalAdas_reminding",true);
                            Data_UnusualSet.setAbnormalAdas_reminding(true);
                        } else
                        if (sunusualset[v].equals("29B")){
                            editor.putBoolean("isAbnormalAdas_window",true);
                            Data_UnusualSet.setAbnormalAdas_window(true);
                        } else
                        if (sunusualset[v].equals("29C")){
                            editor.putBoolean("isAbnormalAdas_sound",true);
                            Data_UnusualSet.setAbnormalAdas_sound(true);
                        }else
                        if (sunusualset[v].equals("30A")){//点火
                            editor.putBoolean("isTurnOn_reminding",true);
                            Data_UnusualSet.setTurnOn_reminding(true);
                        } else
                        if (sunusualset[v].equals("30B")){
                            editor.putBoolean("isTurnOn_window",true);
                            Data_UnusualSet.setTurnOn_window(true);
                        } else
                        if (sunusualset[v].equals("30C")){
                            editor.putBoolean("isTurnOn_sound",true);
                            Data_UnusualSet.setTurnOn_sound(true);
                        }else
                        if (sunusualset[v].equals("31A")){//熄火
                            editor.putBoolean("isFlameOut_reminding",true);
                            Data_UnusualSet.setFlameOut_reminding(true);
                        } else
                        if (sunusualset[v].equals("31B")){
                            editor.putBoolean("isFlameOut_window",true);
                            Data_UnusualSet.setFlameOut_window(true);
                        } else
                        if (sunusualset[v].equals("31C")){
                            editor.putBoolean("isFlameOut_sound",true);
                            Data_UnusualSet.setFlameOut_sound(true);
                        }else
                        if (sunusualset[v].equals("32A")){//禁行路段
                            editor.putBoolean("isForbiddenRoad_reminding",true);
                            Data_UnusualSet.setForbiddenRoad_reminding(true);
                        } else
                        if (sunusualset[v].equals("32B")){
                            editor.putBoolean("isForbiddenRoad_window",true);
                            Data_UnusualSet.setForbiddenRoad_window(true);
                        } else
                        if (sunusualset[v].equals("32C")){
                            editor.putBoolean("isForbiddenRoad_sound",true);
                            Data_UnusualSet.setForbiddenRoad_sound(true);
                        }else
                        if (sunusualset[v].equals("33A")){//酒类驾驶
                            editor.putBoolean("isDriverAlcohol_reminding",true);
                            Data_UnusualSet.setDriverAlcohol_reminding(true);
                        } else
                        if (sunusualset[v].equals("33B")){
                            editor.putBoolean("isDriverAlcohol_window",true);
                            Data_UnusualSet.setDriverAlcohol_window(true);
                        } else
                        if (sunusualset[v].equals("33C")){
                            editor.putBoolean("isDriverAlcohol_sound",true);
                            Data_UnusualSet.setDriverAlcohol_sound(true);
                        }else
                        if (sunusualset[v].equals("34A")){//AntiCollision_Event
                            editor.putBoolean("isAntiCollision_Event_reminding",true);
                            Data_UnusualSet.setAntiCollision_Event_reminding(true);
                        } else
                        if (sunusualset[v].equals("34B")){
                            editor.putBoolean("isAntiCollision_Event_window",true);
                            Data_UnusualSet.setAntiCollision_Event_window(true);
                        } else
                        if (sunusualset[v].equals("34C")){
                            editor.putBoolean("isAntiCollision_Event_sound",true);
                            Data_UnusualSet.setAntiCollision_Event_sound(true);
                        }else
                        if (sunusualset[v].equals("35A")){//TsmcEvent
                            editor.putBoolean("isTsmc_Event_reminding",true);
                            Data_UnusualSet.setTsmc_Event_Event_reminding(true);
                        } else
                        if (sunusualset[v].equals("35B")){
                            editor.putBoolean("isTsmc_Event_window",true);
                            Data_UnusualSet.setTsmc_Event_Event_window(true);
                        } else
                        if (sunusualset[v].equals("35C")){
                            editor.putBoolean("isTsmc_Event_sound",true);
                            Data_UnusualSet.setTsmc_Event_Event_sound(true);
                        }else
                        if (sunusualset[v].equals("36A")){//Fatigue_Driving_Event
                            editor.putBoolean(Data_UnusualSet.Fatigue_Driving.isFatigue_Driving_Event_reminding.toString(),true);
                            Data_UnusualSet.setFatigue_driving_Event_reminding(true);
                        } else
                        if (sunusualset[v].equals("36B")){
                            editor.putBoolean(Data_UnusualSet.Fatigue_Driving.isFatigue_Driving_Event_window.toString(),true);
                            Data_UnusualSet.setFatigue_driving_Event_window(true);
                        } else
                        if (sunusualset[v].equals("36C")){
                            editor.putBoolean(Data_UnusualSet.Fatigue_Driving.isFatigue_Driving_Event_sound.toString(),true);
                            Data_UnusualSet.setFatigue_driving_Event_sound(true);
                        }
                        if (sunusualset[v].equals("37A")){//AbnormalStart_Event
                            editor.putBoolean(Data_UnusualSet.AbnormalStart.isAbnormalStart_Event_reminding.toString(),true);
                            Data_UnusualSet.setAbnormalStart_reminding(true);
                        } else
                        if (sunusualset[v].equals("37B")){
                            editor.putBoolean(Data_UnusualSet.AbnormalStart.isAbnormalStart_Event_window.toString(),true);
                            Data_UnusualSet.setAbnormalStart_window(true);
                        } else
                        if (sunusualset[v].equals("37C")){
                            editor.putBoolean(Data_UnusualSet.AbnormalStart.isAbnormalStart_Event_sound.toString(),true);
                            Data_UnusualSet.setAbnormalStart_sound(true);
                        }
                        if (sunusualset[v].equals("38A")){//TrailerPermission
                            editor.putBoolean(Data_UnusualSet.TrailerPermission.isTrailerPermission_reminding.toString(),true);
                            Data_UnusualSet.setTrailerPermission_reminding(true);
                        } else
                        if (sunusualset[v].equals("38B")){
                            editor.putBoolean(Data_UnusualSet.TrailerPermission.isTrailerPermission_window.toString(),true);
                            Data_UnusualSet.setTrailerPermission_window(true);
                        } else
                        if (sunusualset[v].equals("38C")){
                            editor.putBoolean(Data_UnusualSet.TrailerPermission.isTrailerPermission_sound.toString(),true);
                            Data_UnusualSet.setTrailerPermission_sound(true);
                        }
                        if (sunusualset[v].equals("39A")){//NonPunch
                            editor.putBoolean(Data_UnusualSet.NonPunch.isNonPunch_Event_reminding.toString(),true);
                            Data_UnusualSet.setNonPunch_Event_reminding(true);
                        } else
                        if (sunusualset[v].equals("39B")){
                            editor.putBoolean(Data_UnusualSet.NonPunch.isNonPunch_Event_window.toString(),true);
                            Data_UnusualSet.setNonPunch_Event_window(true);
                        } else
                        if (sunusualset[v].equals("39C")){
                            editor.putBoolean(Data_UnusualSet.NonPunch.isNonPunch_Event_sound.toString(),true);
                            Data_UnusualSet.setNonPunch_Event_sound(true);
                        }
                        if (sunusualset[v].equals("40A")){//DuplicateDriver
                            editor.putBoolean(Data_UnusualSet.DuplicateDriver.isDuplicateDriver_Event_reminding.toString(),true);
                            Data_UnusualSet.setDuplicateDriver_Event_reminding(true);
                        } else
                        if (sunusualset[v].equals("40B")){
                            editor.putBoolean(Data_UnusualSet.DuplicateDriver.isDuplicateDriver_Event_window.toString(),true);
                            Data_UnusualSet.setDuplicateDriver_Event_window(true);
                        } else
                        if (sunusualset[v].equals("40C")){
                            editor.putBoolean(Data_UnusualSet.DuplicateDriver.isDuplicateDriver_Event_sound.toString(),true);
                            Data_UnusualSet.setDuplicateDriver_Event_sound(true);
                        }
                        // apply() runs after every token, each time writing the staged resets plus
                        // every code seen so far. It is asynchronous, so the writes finish in the
                        // background.
                        editor.apply();
                    }
                    // "-1": remind once, "-2": remind every time, otherwise a custom interval
                    if (TimeRemind.equals("-1")){
                        // TimeRemind is applied only when UnusualOptions was non-empty, and the
                        // mode is set only in memory; the "onlyone", "every", "min" and "minsave"
                        // preferences are not written here.
                        Data_UnusualSet.setonlyone(true);
                    }else if(TimeRemind.equals("-2")){
                        Data_UnusualSet.setevery(true);
                    }else {
                        // Any other value is treated as minutes. For example, "10" turns minute
                        // mode on with minsave "10".
                        Data_UnusualSet.setmin(true);
                        Data_UnusualSet.setminsave(TimeRemind);
                    }
                }
                }
            }catch(Exception ex){

            }
            // Posted to the main-thread handler after both success and any caught Exception, so
            // setButton repaints either way.
            clkHandler.sendMessage(m);
        }
    }

    /**
     * Uploads the settings that onDestroy prepared, either to the servlet as two JSON calls or to
     * the web service as one call, and reports the outcome through saveback. It reads
     * UnusualOptionsSet and TimeRemindSet from the enclosing activity.
     */
    public class GetGcmSaveSet implements Runnable
    {

        public void run()
        {
            try
            {
                String iMEI;
                // The device ID falls back to the UUID when no IMEI is known, and both are sent in
                // each servlet call.
                if(Data_Global.getIMEI() == null)
                {
                    iMEI = Data_Global.getUUID();
                } else
                {
                    iMEI = Data_Global.getIMEI();
                }
                // Servlet accounts use the two JSON calls below; otherwise the raw code string
                // goes to the wsSetAppGCMCustSet web service.
                if (Data_Global.getToServlet())
                {
	//修改取消接收一般或重要提醒
                    JSONObject RegisterVsSP = new JSONObject();
                    try
                    {
                        // The first call registers this device's notification details
                        // (notification ID, phone type 1, app type 0) under the team.
                        RegisterVsSP.put("MethodName", "UpdateNoticeRemindForApp");
                        RegisterVsSP.put("SESSION_ID", Data_Global.getSession_ID());
                        RegisterVsSP.put("DeviceID", iMEI);
                        RegisterVsSP.put("UUID", Data_Global.getUUID());
                        RegisterVsSP.put("NotificationID", Data_Global.getGCMID());
                        RegisterVsSP.put("PhoneType", 1);
                        RegisterVsSP.put("Team_ID", Data_Global.getTeam_ID());
                        RegisterVsSP.put("AppType", 0);
                    }
                    catch(JSONException e1)
                    {
                        e1.printStackTrace();
                    }
                    Call_Servlet servletGCM = new Call_Servlet(RegisterVsSP, 1);
                    boolean needRefreshData = false;
                    // The result is read only when CheckResponse returns 0. needRefreshData stays
                    // false if the call fails or the status is anything but "SUCCESS".
                    if(servletGCM.CheckResponse() == 0)
                    {
                        try
                        {
                            needRefreshData = servletGCM.GetResult().getJSONObject(0).getString("UpdateStatus").equals("SUCCESS");
                        }
                        catch(JSONException e2)
                        {
                            e2.printStackTrace();
                        }
                    }
                    // A fresh object is built for the second call, so no first-call fields are
                    // carried over.
                    RegisterVsSP = new JSONObject();
                    // "-1" and "-2" are special reminder modes; both are sent with Num 1
                    int iTimeRemindType;
                    if ( TimeRemindSet.equals("-1") )
                    {
                        TimeRemindSet = "1";
                        iTimeRemindType = 1;
                    }
                    else if ( TimeRemindSet.equals("-2") )
                    {
                        TimeRemindSet = "1";
                        iTimeRemindType = 2;
                    }
                    else
                    {
                        // Type 3 keeps the minute value unchanged. For example, TimeRemindSet "10"
                        // gives Mention "{Type: 3,Num: 10}", and "-1" gives "{Type: 1,Num: 1}".
                        iTimeRemindType = 3;
                    }

                    try
                    {
                        RegisterVsSP.put("MethodName", "UpdateNoticeSettingForApp");
                        RegisterVsSP.put("SESSION_ID", Data_Global.getSession_ID());
                        RegisterVsSP.put("DeviceID", iMEI);
                        RegisterVsSP.put("UUID", Data_Global.getUUID());
                        // The master switch is sent as a JSON boolean; the per-category settings
                        // below are sent as strings.
                        RegisterVsSP.put("OpenNotice",Data_UnusualSet.isunusualset());
                        // Mention is a single string shaped like an object, not a nested
                        // JSONObject.
                        RegisterVsSP.put("Mention","{Type: "+iTimeRemindType+",Num: " + TimeRemindSet +"}" );
                        // option IDs with suffix "B" enable the window, suffix "A" the ring
                        List<String> strResults = Arrays.asList(UnusualOptionsSet.split("-"));
                        // indexOf on the split list matches whole tokens only, so "2A" is not
                        // found inside "12A". For example, "2A-2B" gives OverSpeed
                        // "{Window:true,Ring:true}", and "2B" alone gives
                        // "{Window:true,Ring:false}".
                        RegisterVsSP.put("OverSpeed","{Window:"+(strResults.indexOf("2B")>=0 ? "true":"false")+",Ring:"+(strResults.indexOf("2A")>=0 ? "true":"false")+"}");
                        RegisterVsSP.put("Idling","{Window:"+(strResults.indexOf("4B")>=0 ? "true":"false")+",Ring:"+(strResults.indexOf("4A")>=0 ? "true":"false")+"}");
                        RegisterVsSP.put("AbTemperature","{Window:"+(strResults.indexOf("7B")>=0 ? "true":"false")+",Ring:"+(strResults.indexOf("7A")>=0 ? "true":"false")+"}");
                        RegisterVsSP.put("Fence","{Window:"+(strResults.indexOf("13B")>=0 ? "true":"false")+",Ring:"+(strResults.indexOf("13A")>=0 ? "true":"false")+"}");
                        RegisterVsSP.put("UnusualStay","{Window:"+(strResults.indexOf("14B")>=0 ? "true":"false")+",Ring:"+(strResults.indexOf("14A")>=0 ? "true":"false")+"}");
                        // DrivingTime and UseCarTime read the 15 and 16 codes; onDestroy writes
                        // only one DriveType prefix, so at most one of them can be true.
                        RegisterVsSP.put("DrivingTime","{Window:"+(strResults.indexOf("15B")>=0 ? "true":"false")+",Ring:"+(strResults.indexOf("15A")>=0 ? "true":"false")+"}");
                        RegisterVsSP.put("UseCarTime","{Window:"+(strResults.indexOf("16B")>=0 ? "true":"false")+",Ring:"+(strResults.indexOf("16A")>=0 ? "true":"false")+"}");
                        RegisterVsSP.put("Tire","{Window:"+(strResults.indexOf("17B")>=0 ? "true":"false")+",Ring:"+(strResults.indexOf("17A")>=0 ? "true":"false")+"}");
                        RegisterVsSP.put("TireMaintenance","{Window:"+(strResults.indexOf("18B")>=0 ? "true":"false")+",Ring:"+(strResults.indexOf("18A")>=0 ? "true":"false")+"}");
                        RegisterVsSP.put("LostContact","{Window:"+(strResults.indexOf("19B")>=0 ? "true":"false")+",Ring:"+(strResults.indexOf("19A")>=0 ? "true":"false")+"}");
                        RegisterVsSP.put("PowerOff","{Window:"+(strResults.indexOf("20B")>=0 ? "true":"false")+",Ring:"+(strResults.indexOf("20A")>=0 ? "true":"false")+"}");
                        RegisterVsSP.put("Alcohol","{Window:"+(strResults.indexOf("21B")>=0 ? "true":"false")+",Ring:"+(strResults.indexOf("21A")>=0 ? "true":"false")+"}");
                        RegisterVsSP.put("BloodPressure","{Window:"+(strResults.indexOf("22B")>=0 ? "true":"false")+",Ring:"+(strResults.indexOf("22A")>=0 ? "true":"false")+"}");
                        RegisterVsSP.put("TurnOffTooLong","{Window:"+(strResults.indexOf("23B")>=0 ? "true":"false")+",Ring:"+(strResults.indexOf("23A")>=0 ? "true":"false")+"}");
                        RegisterVsSP.put("AbnormalRoute","{Window:"+(strResults.indexOf("24B")>=0 ? "true":"false")+",Ring:"+(strResults.indexOf("24A")>=0 ? "true":"false")+"}");
                        RegisterVsSP.put("IOAbnormal","{Window:"+(strResults.indexOf("25B")>=0 ? "true":"false")+",Ring:"+(strResults.indexOf("25A")>=0 ? "true":"false")+"}");
                        RegisterVsSP.put("TriggerAlarm","{Window:"+(strResults.indexOf("26B")>=0 ? "true":"false")+",Ring:"+(strResults.indexOf("26A")>=0 ? "true":"false")+"}");
                        RegisterVsSP.put("THB_Driving","{Window:"+(strResults.indexOf("27B")>=0 ? "true":"false")+",Ring:"+(strResults.indexOf("27A")>=0 ? "true":"false")+"}");
                        RegisterVsSP.put("AdASAbnormal","{Window:"+(strResults.indexOf("29B")>=0 ? "true":"false")+",Ring:"+(strResults.indexOf("29A")>=0 ? "true":"false")+"}");
                        RegisterVsSP.put("TurnOn","{Window:"+(strResults.indexOf("30B")>=0 ? "true":"false")+",Ring:"+(strResults.indexOf("30A")>=0 ? "true":"false")+"}");
                        RegisterVsSP.put("FlameOut","{Window:"+(strResults.indexOf("31B")>=0 ? "true":"false")+",Ring:"+(strResults.indexOf("31A")>=0 ? "true":"false")+"}");
                        RegisterVsSP.put("ForbiddenRoad","{Window:"+(strResults.indexOf("32B")>=0 ? "true":"false")+",Ring:"+(strResults.indexOf("32A")>=0 ? "true":"false")+"}");
                        RegisterVsSP.put("DriverAlcohol","{Window:"+(strResults.indexOf("33B")>=0 ? "true":"false")+",Ring:"+(strResults.indexOf("33A")>=0 ? "true":"false")+"}");
                        RegisterVsSP.put("AntiCollision_Event","{Window:"+(strResults.indexOf("34B")>=0 ? "true":"false")+",Ring:"+(strResults.indexOf("34A")>=0 ? "true":"false")+"}");
                        RegisterVsSP.put("TSMC","{Window:"+(strResults.indexOf("35B")>=0 ? "true":"false")+",Ring:"+(strResults.indexOf("35A")>=0 ? "true":"false")+"}");
                        RegisterVsSP.put("FatigueDriving","{Window:"+(strResults.indexOf("36B")>=0 ? "true":"false")+",Ring:"+(strResults.indexOf("36A")>=0 ? "true":"false")+"}");
                        RegisterVsSP.put("NonStart","{Window:"+(strResults.indexOf("37B")>=0 ? "true":"false")+",Ring:"+(strResults.indexOf("37A")>=0 ? "true":"false")+"}");
                        RegisterVsSP.put("TrailerConnect","{Window:"+(strResults.indexOf("38B")>=0 ? "true":"false")+",Ring:"+(strResults.indexOf("38A")>=0 ? "true":"false")+"}");
                        RegisterVsSP.put("NonPunch","{Window:"+(strResults.indexOf("39B")>=0 ? "true":"false")+",Ring:"+(strResults.indexOf("39A")>=0 ? "true":"false")+"}");
                        RegisterVsSP.put("DuplicateDriver","{Window:"+(strResults.indexOf("40B")>=0 ? "true":"false")+",Ring:"+(strResults.indexOf("40A")>=0 ? "true":"false")+"}");
                    }
                    catch(JSONException e)
                    {
                        e.printStackTrace();
                    }
                    // The second servlet call sends the settings, using request type 3 where the
                    // registration used 1.
                    Call_Servlet servletSet = new Call_Servlet(RegisterVsSP, 3);
                    if(servletSet.CheckResponse() == 0)
                    {
                        try
                        {
                            // "OK" is reported only when both calls returned "SUCCESS". If this
                            // call's CheckResponse is not 0, or a JSONException occurs, no toast
                            // is shown.
                            if ( servletSet.GetResult().getJSONObject(0).getString("UpdateStatus").equals("SUCCESS") && needRefreshData )
                                saveback("OK");
                            else
                                saveback("ERROR");
                        }
                        catch(JSONException e)
                        {
                            e.printStackTrace();
                        }
                    }
                } else
                {
                    // Without a servlet, the code string and interval go unchanged to the web
                    // service, for example UnusualOptions "1-2A" and TimeRemind "-2".
                    METHOD_LOGIN = "wsSetAppGCMCustSet";
                    // each parameter is sent as name※value
                    strImport = (new String[] {
                        "SID\u203B" + Data_Global.getSID(), "Team_ID\u203B" + Data_Global.getTeam_ID(), "UnusualOptions\u203B" + UnusualOptionsSet, "TimeRemind\u203B" + TimeRemindSet
                    });
                    webService_Main = new WebService_Main(METHOD_LOGIN, strImport);
                    // The toast reflects checkResultStatus of this call; any exception here is
                    // swallowed and no toast is shown.
                    if(webService_Main.checkResultStatus())
                        saveback("OK");
                    else {
                        saveback("ERROR");
                    }
                }
            }
            catch(Exception e)
            {
            }
        }
    }
}
