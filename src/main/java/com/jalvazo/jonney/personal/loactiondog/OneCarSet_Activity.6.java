package com.jalvazo.jonney.personal.loactiondog;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import com.jalvazo.jonney.personal.loactiondog.global.Data_Global;
import com.jalvazo.jonney.personal.loactiondog.global.Data_UnusualSet;
import com.jalvazo.jonney.personal.loactiondog.webservice.WebService_Main;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Screen that loads the per-account notification settings from the web service and copies them
 * into two places: the default SharedPreferences and the static Data_UnusualSet.
 */
public class OneCarSet_Activity extends Activity {

    /**
     * These three fields are overwritten on every GetGcmSaveGet run, from its worker thread. They
     * hold only the most recent request and result.
     */
    private WebService_Main webService_Main;
    private String[] strImport;
    private String METHOD_LOGIN;
    /**
     * Must be assigned before GetGcmSaveGet runs, because the preference editor is obtained from
     * it.
     */
    Context context;


    /**
     * Created without an explicit Looper, so it is bound to the thread that constructs the
     * activity. The worker sends its message here so that setButton() runs on that thread instead
     * of the background one.
     */
    Handler clkHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try{
                // Any exception from setButton() is swallowed. A failed refresh leaves the screen
                // as it was and does not crash the activity.
                setButton();
            }catch(Exception e){

            }
        }
    };

    /**
     * Intended to run off the UI thread. It makes a blocking web-service call, rebuilds every
     * notification flag from the reply, and then signals clkHandler. The handler is signalled
     * exactly once per run, whether or not the call and the parsing succeeded.
     */
    public class GetGcmSaveGet implements Runnable{

        @Override
        public void run() {
            // what is set to 1, but handleMessage never reads it. Any message sent to clkHandler
            // triggers the refresh.
            Message m = new Message();
            m.what = 1;

            try{
                METHOD_LOGIN = "wsGetAppGCMCustSet";
                // Each parameter is sent as a name, the reference mark, then the value. For
                // example, a SID of 42 becomes "SID※42".
                String strSID = "SID\u203b"+Data_Global.getSID();
                String strTeam_ID = "Team_ID\u203b"+Data_Global.getTeam_ID();
                strImport = new String[]{strSID,strTeam_ID};

                webService_Main = new WebService_Main(METHOD_LOGIN,strImport);
                webService_Main.checkResultStatus();
                JSONObject ja = webService_Main.GetResult();
                // The result field holds a JSON array encoded as a string, so it is parsed a
                // second time. Only the first element is used. An empty array throws here, and the
                // run drops to the catch before any setting is touched.
                JSONArray gcm = new JSONArray(ja.getString("GetAppGCMCustSet"));
                JSONObject job = gcm.getJSONObject(0);
                // Both keys must be present. A missing one throws and aborts before the
                // preferences or Data_UnusualSet are changed.
                String UnusualOptions = job.getString("UnusualOptions");
                String TimeRemind = job.getString("TimeRemind");

                // All edits below collect in this one editor. They are written out only by the
                // apply() call inside the parsing loop.
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
                // Every flag starts at false, and the loop below only ever switches flags on. A
                // flag whose code is missing from the server's list therefore ends up off, not
                // left at its previous value.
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
                // Drive-time type defaults to "15". A 15x or 16x code in the list overrides it.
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
                // These keys are the toString() of constants in Data_UnusualSet. The set-to-true
                // branches below use the same expressions, so the reset and the set always address
                // the same key.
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

                // The in-memory copy is emptied before rebuilding, so afterwards it reflects only
                // the codes in this response.
                Data_UnusualSet.clear();

                // An empty option string skips both the code parsing and the TimeRemind handling.
                if(!UnusualOptions.equals("")){
                    // Options are dash-separated codes. The number picks the event, and the letter
                    // A, B or C picks its reminding, window or sound flag. For example, "0-2A-7C"
                    // enables the unusual-event set, speed reminding and temperature sound.
                    String[] sunusualset = UnusualOptions.split("-");
                    // The first token is re-checked on every pass, so its result is the same
                    // however many codes follow. It is also compared against the codes like any
                    // other token and simply matches none.
                    for(int v = 0;v < sunusualset.length;v++){
                        // a leading "1" switches the unusual-event set off
                        if (sunusualset[0].equals("1")){
                            Data_UnusualSet.setunusualset(false);
                        }else{
                            Data_UnusualSet.setunusualset(true);
                        }
                        // Each matched code sets the stored preference and the in-memory flag
                        // together. When adding a code, update both, and add its key to the reset
                        // list above.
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
                            // 28A breaks the A/B/C pattern: it sets only the onlyone option. A
                            // TimeRemind of "-1" below sets the same option in memory.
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
                        // From here on, each code family is its own if-chain rather than a
                        // continuation of the else chain. Every token equals at most one code, so
                        // the outcome is the same as a single chain.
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
                        // apply() runs once per token. Each call carries the same editor's
                        // accumulated edits, so the last call contains the full result. The write
                        // to disk is asynchronous, but other readers of the default preferences in
                        // this process see the new values immediately.
                        editor.apply();
                    }
                    // "-1": remind once, "-2": remind every time, otherwise a custom interval
                    if (TimeRemind.equals("-1")){
                        // TimeRemind is read only when UnusualOptions is non-empty. The three
                        // outcomes are checked in order, and exactly one of them is set per run.
                        Data_UnusualSet.setonlyone(true);
                    }else if(TimeRemind.equals("-2")){
                        Data_UnusualSet.setevery(true);
                    }else {
                        Data_UnusualSet.setmin(true);
                        // Any other value is stored as received, without being parsed as a number.
                        // For example, "30" is kept as the string "30", and a non-numeric value is
                        // passed through unchanged.
                        Data_UnusualSet.setminsave(TimeRemind);
                    }
                }
            }catch(Exception ex){

            }
            // Sent after the try/catch, so the screen refreshes even when the request or the
            // parsing failed. In that case, Data_UnusualSet is left as it was, or, if the failure
            // came after clear(), left empty or partly rebuilt.
            clkHandler.sendMessage(m);
        }
    }
}
