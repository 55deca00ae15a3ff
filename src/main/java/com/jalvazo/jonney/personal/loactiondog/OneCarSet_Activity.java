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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalvazo.jonney.personal.loactiondog.global.Data_Concrete;
import com.jalvazo.jonney.personal.loactiondog.global.Data_Global;
import com.jalvazo.jonney.personal.loactiondog.global.Data_UnusualSet;
import com.jalvazo.jonney.personal.loactiondog.tool.Check_Notification;
import com.jalvazo.jonney.personal.loactiondog.webservice.WebService_Main;

/**
 * This screen holds display and alert toggles. Their state is kept in Data_Global, Data_UnusualSet
 * and the default SharedPreferences ("isAbCountOpen", "isCountStall", "isCountTemp",
 * "rememberCar"), not in the views themselves.
 */
public class OneCarSet_Activity extends Activity {
    private String[] strImport;
    //宣告webService類別
    private WebService_Main webService_Main;
    //申明上下文
    Context context;
    //申明dialog
    Dialog dialog;
    private String METHOD_LOGIN;
    public View progressbar;

    RelativeLayout rl_choose_title;

    RelativeLayout rl_choose;
    Spinner driverTime;
    CheckBox rbt_min, rbt_onlyone, rbt_every;
    Button btn_minadd, btn_minsubtract;
    TextView TextView_min;

    Button btn_save;
    Button btn_back;
    Button btn_interval;
    Button btn_showallcar;
    Button btn_onlyshowlicenseplate;
    RelativeLayout rl_showcardetail;
    Button btn_showtraget;
    Button btn_showcardetail;

    RelativeLayout rl_abCountChoose;
    Button btn_abCountOpen;

    RelativeLayout rl_remember;   // 記住車輛
    Button btn_remember;
    Button btn_changePassword;

    Button btn_unusualset;
    //車輛狀況通知
    LinearLayout blood;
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
    RelativeLayout rl_StalledTooLongSound1;
    RelativeLayout rl_StalledTooLongSound2;
    //按鈕
    CheckBox btn_blood_sound;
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
     * This mirrors the number shown in TextView_min and is reloaded from that text before each
     * change.
     */
    int min;   //分鐘時間



    CheckBox btn_countStall;
    CheckBox btn_countTemp;
    RelativeLayout rl_abCount;


    String UnusualOptionsSet = "";
    String TimeRemindSet = "";
    boolean check_notification_open = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("eupHead","?\ufffd\ufffd\u8eca\u8a2d\ufffd?????");
        // Only API level 26 keeps its default orientation. Every other level is locked to portrait
        // before any layout is inflated.
        if (android.os.Build.VERSION.SDK_INT != 26) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        System.gc();
        // Resetting a fresh Configuration to defaults sets fontScale back to 1.0, so text ignores
        // the system font size. This has to happen before setContentView so the inflated views
        // pick it up.
        if (Data_Global.isSmallText()) {
            Resources res = super.getResources();
            Configuration config = new Configuration();
            config.setToDefaults();
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
        context = this;

        // The layout is picked by country type "1", "2", "3" or anything else. Every variant must
        // contain all the view IDs that setLayout() and the touch listener use. getcountryType()
        // must not return null here.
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
        // rl_choose_title and rl_choose are touched right after setLayout(), so they must already
        // be assigned by then.
        if (Data_Global.isunusual_hidden()){
            rl_choose_title.setVisibility(View.GONE);
            rl_choose.setVisibility(View.GONE);
        }
        // This is read once at start and read again on every touch of btn_unusualset, because the
        // user can change it in system settings while this screen is open.
        check_notification_open = Check_Notification.isNotificationEnabled(context);
        //判斷是否有連結伺服器
        if (Data_Global.getToServlet()) {
            //帶入檔案
            setCheckBox();
        } else {
            Thread saveSet = new Thread(new GetGcmSaveGet());
            saveSet.start();
        }
    }

    /**
     * Only the positive button does anything. It opens this app's notification settings, passing
     * the package and uid as "app_package"/"app_uid" extras, and then closes this screen. When the
     * screen is opened again, onCreate checks notification access afresh.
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
     * This Handler is created while the activity is built on the main thread, so it uses the main
     * looper. Messages sent to it from any thread run setButton() on the UI thread. Any exception
     * thrown by setButton() is dropped here.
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
        @Override
        public boolean onTouch(View v, MotionEvent motionEvent) {
            int eventAction = motionEvent.getAction();
            switch (v.getId()) {
                case R.id.btn_unusualset:
                    // Notification access is checked again on every event. The unusual-event
                    // switch can only flip while notifications are enabled.
                    check_notification_open = Check_Notification.isNotificationEnabled(context);
                    if (eventAction == MotionEvent.ACTION_DOWN) {

                    } else if (eventAction == MotionEvent.ACTION_UP) {
                        // With notifications off, the switch and its rows stay as they are. The
                        // dialog's buttons both go to the shared listener.
                        if (!check_notification_open) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setMessage(getString(R.string.msg_017));
                            builder.setPositiveButton(getString(R.string.agree), listener);
                            builder.setNegativeButton(getString(R.string.noAgree), listener);
                            builder.show();
                        } else {
                            // The Data_UnusualSet flag, the visibility of rl_choose and the
                            // visibility of both stall-sound rows always flip together. The "vn"
                            // servlet type uses its own on/off drawables.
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

                    // Back shows a pressed image on down and restores it on up before finishing.
                    // For "vn" the same image is used in both states.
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
                        // The stored state lives in Data_Global, not in the view. Each tap reads
                        // the flag, inverts it and repaints the button to match.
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
                        // rl_showcardetail is visible only while all cars are shown.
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
                        if (Data_Global.isShowTraget()) {
                            if (Data_Global.getservletType().equals("vn")) {
                                btn_showtraget.setBackgroundResource(R.drawable.tool_longbutton_vn);
                            } else {
                                btn_showtraget.setBackgroundResource(R.drawable.tool_longbutton_no);
                            }
                            Data_Global.setShowTraget(false);
                        } else {
                            // Target display can be switched on only when getListLocTarget() holds
                            // at least one entry. With an empty list the flag stays false and
                            // OpenTarget() is called instead.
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
                        SharedPreferences appPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                        SharedPreferences.Editor appPreferencesEdit = appPreferences.edit();
                        // Turning this off also clears isCountStall and isCountTemp, so the
                        // sub-options never stay set while hidden. Turning it back on does not
                        // restore them.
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
                        } else {
                            if (Data_Global.getservletType().equals("vn")) {
                                btn_abCountOpen.setBackgroundResource(R.drawable.tool_longbutton_on_vn);
                            } else {
                                btn_abCountOpen.setBackgroundResource(R.drawable.tool_longbutton_ok);
                            }
                            rl_abCountChoose.setVisibility(View.VISIBLE);
                            appPreferencesEdit.putBoolean("isAbCountOpen", true);
                        }
                        // commit() writes the preferences synchronously on the UI thread before
                        // the touch returns.
                        appPreferencesEdit.commit();
                    }
                    break;
                case R.id.btn_remember:
                    if (eventAction == MotionEvent.ACTION_DOWN) {
                    } else if (eventAction == MotionEvent.ACTION_UP) {
                        SharedPreferences appPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                        SharedPreferences.Editor appPreferencesEdit = appPreferences.edit();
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
                            // Data_Concrete.setAllThing() is called only when "remember car" is
                            // turned on, not when it is turned off.
                            Data_Concrete.setAllThing(context);
                        }
                        appPreferencesEdit.commit();
                    }
                    break;
                case R.id.btn_changePassword:
                    if (eventAction == MotionEvent.ACTION_DOWN) {

                    } else if (eventAction == MotionEvent.ACTION_UP) {
                        Intent intent = new Intent(OneCarSet_Activity.this, ChangePassword.class);
                        // CLEAR_TOP removes any activities above an existing ChangePassword
                        // instance in its task. NEW_TASK lets the intent start it as a new task if
                        // needed.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                    break;
                case R.id.btn_minadd:
                    // Pressing + or − selects the per-minute mode. The three CheckBoxes and the
                    // three Data_UnusualSet flags are set so that only "min" is true, which makes
                    // them behave like one radio group.
                    if (eventAction == MotionEvent.ACTION_DOWN) {
                        btn_minadd.setBackgroundResource(R.drawable.textadd_ok);
                        rbt_min.setChecked(true);
                        rbt_onlyone.setChecked(false);
                        rbt_every.setChecked(false);
                        Data_UnusualSet.setonlyone(false);
                        Data_UnusualSet.setevery(false);
                        Data_UnusualSet.setmin(true);

                    } else if (eventAction == MotionEvent.ACTION_UP) {

                        // The count is read back from TextView_min on each tap, so the displayed
                        // text is the only source of the value and must hold a whole number. For
                        // example, 5 becomes 6. There is no upper bound.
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

                        // The value never goes below 1 through this button. A value of 2 becomes
                        // 1, and a value of 1 stays 1.
                        min = Integer.valueOf(TextView_min.getText().toString());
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

            // Returning false leaves the event unconsumed, so the Button's own touch handling
            // still runs. Because the Button claims ACTION_DOWN, the matching ACTION_UP is then
            // delivered to this listener.
            return false;
        }
    };
}
