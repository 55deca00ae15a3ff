/*
 * Receives push messages and turns lines of vehicle alert text into notifications and an alert
 * window. onMessageReceived takes the body, title and sound from the notification payload, or from
 * the data map if there is none. setMessageForm splits the body into one JSON object per line, and
 * changeToStatus maps each status name to a numeric code. Each entry becomes an UnusualPaperForGcm
 * appended to lists kept in Data_Global, which grow across messages until its clear flag is set. A
 * per-message GCMInfo, checked against SharedPreferences switches, decides whether
 * showNotification2 posts a summary and windows opens Gcmtest; bonus-point text goes to
 * showNotification3 instead.
 */
package com.jalvazo.jonney.personal.loactiondog;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.jalvazo.jonney.personal.loactiondog.database.UnusualPaperForGcm;
import com.jalvazo.jonney.personal.loactiondog.global.Data_Global;
import com.jalvazo.jonney.personal.loactiondog.global.Data_UnusualSet;
import com.jalvazo.jonney.personal.loactiondog.tool.Log_Tool;
import com.jalvazo.jonney.personal.loactiondog.tool.Main_Tool;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The class declares no fields, so anything that must carry over from one push message to the next
 * (the accumulated alert lists, the clear flag, the start and end times) goes through Data_Global
 * rather than through this service instance.
 */
public class FirbaseMessageReceiveService extends FirebaseMessagingService {
    /**
     * Left empty because the platform creates the service itself through a public no-argument
     * constructor; all work happens in the callbacks.
     */
    public FirbaseMessageReceiveService() {
    }

    @Override
    public void onNewToken(String token) {
        // Lets the FirebaseMessagingService base class run its own handling of the refreshed token
        // before this class records it.
        super.onNewToken(token);
        Log.i("onNewToken",token);
        // Writes the new token to the app's message log under the EupMsg tag, prefixed with
        // "newFCMID:", so registration changes can be traced later.
        Log_Tool.setMsgLog(Log_Tool.TagType.EupMsg, Thread.currentThread().getStackTrace()[2].getMethodName(), "newFCMID:"+token);
        // Stores the token in Data_Global so other code reading it sees the refreshed value; each
        // call overwrites whatever token was stored before.
        Data_Global.setGCMID(token);

    }
    /**
     * Converts the raw message body into a JSONArray with one object per well-formed line, holding
     * Car_Status, StatusName, Log_DTime, Car_Unicode, Car_StatusInfo, Car_Driver and Car_Number.
     * Example: the line "S:CAR,DRV  INFO  DAY  13:05:09" yields StatusName "S", Car_Number "CAR",
     * Car_Driver "DRV", Car_StatusInfo "INFO" and Log_DTime "DAY 13:05:09". Lines that cannot be
     * split into enough pieces are logged and left out, so the array can be shorter than the line
     * count or empty.
     */
    private JSONArray setMessageForm(String message){
        // Each line of the body is one alert. An empty body still gives one empty line, which then
        // fails at the index into one_unusual and is skipped, so the method returns an empty array
        // rather than throwing.
        String[] message_1 = message.split("\n");
        JSONArray jsonArray = new JSONArray();

        for(int a =0; a<message_1.length;a++){
            try {
                // Splitting on every colon separates the status name from the rest, but it also
                // cuts the clock time apart. With "S:CAR,DRV  INFO  DAY  13:05:09" the pieces are
                // "S", "CAR,DRV  INFO  DAY  13", "05" and "09"; the minutes and seconds are glued
                // back on when Log_DTime is built.
                String[] one_unusual = message_1[a].split(":");
                // The part after the first colon is split on two spaces, not one, so single spaces
                // inside a field stay intact. The pieces are the car/driver field, the status
                // info, the date and the hour; fewer than four pieces makes the mo[2] or mo[3]
                // read throw.
                String[] mo = one_unusual[1].split("  ");
                // The first field holds the car number, optionally followed by a comma and the
                // driver, as in "CAR,DRV".
                String[] car_table = mo[0].split(",");
                JSONObject jsonObject = new JSONObject();
                // The numeric code is derived from the status name here; a name changeToStatus
                // does not know yields "", which no branch in onMessageReceived handles.
                jsonObject.put("Car_Status",changeToStatus(one_unusual[0]));
                jsonObject.put("StatusName",one_unusual[0]);
                // Rebuilds the timestamp from the date, the hour and the two colon-split pieces:
                // "DAY" + " " + "13" + ":" + "05" + ":" + "09" gives "DAY 13:05:09".
                // showNotification2 later takes the text after the space as the time to display.
                jsonObject.put("Log_DTime",mo[2]+" "+mo[3]+":"+one_unusual[2]+":"+one_unusual[3]);
                // The message text carries no value for this field, so it is always stored as an
                // empty string.
                jsonObject.put("Car_Unicode","");
                jsonObject.put("Car_StatusInfo",mo[1]);
                // The driver is optional: "CAR" alone gives an empty driver, while "CAR,DRV" gives
                // "DRV".
                jsonObject.put("Car_Driver",car_table.length > 1?car_table[1]:"");
                jsonObject.put("Car_Number",car_table[0]);
                jsonArray.put(jsonObject);
            }catch (Exception e){
                Log_Tool.setErrorLog(e);
            }
        }
        return jsonArray;
    }

    /**
     * Maps a status name to the code string that selects a branch in onMessageReceived. Codes 1 to
     * 28 need an exact match, with four different names sharing code 27. Codes 29 to 32 accept any
     * name that contains one of several Chinese or English fragments, so "Didn't start on time
     * (late)" gives "29". Names that match nothing give "". The checks run top to bottom and the
     * first match wins.
     */
    private String changeToStatus(String statusName){

        if(statusName.equals("超速")){
            return "1";
        }else if(statusName.equals("停不熄火")){
            return "2";
        }else if(statusName.equals("溫度異常")){
            return "3";
        }else if(statusName.equals("圍籬異常")){
            return "4";
        }else if(statusName.equals("不當停留")){
            return "5";
        }else if(statusName.equals("開車時間")){
            return "6";
        }else if(statusName.equals("用車時間")){
            return "7";
        }else if(statusName.equals("胎壓異常")){
            return "8";
        }else if(statusName.equals("保養更換")){
            return "9";
        }else if(statusName.equals("非於提貨、卸貨地開啟車門")){
            return "10";
        }else if(statusName.equals("駕駛觸發警報")){
            return "11";
        }else if(statusName.equals("失聯")){
            return "12";
        }else if(statusName.equals("車輛斷電")){
            return "13";
        }else if(statusName.equals("酒測異常")){
            return "14";
        }else if(statusName.equals("血壓異常")){
            return "15";
        }else if(statusName.equals("熄火過久")){
            return "16";
        }else if(statusName.equals("異常路線")){
            return "17";
        }else if(statusName.equals("尚未酒測")){
            return "18";
        }else if(statusName.equals("上班未打卡")){
            return "19";
        }else if(statusName.equals("公總駕駛時間")){
            return "20";
        }else if(statusName.equals("ADAS異常")){
            return "21";
        }else if(statusName.equals("啟動")){
            return "22";
        }else if(statusName.equals("熄火"))
        {
            return "23";
        }else if(statusName.equals("禁行路段")){
            return "24";
        }else if(statusName.equals("駕駛酒測異常")){
            return "25";
        }else if(statusName.equals("防撞車異常警示"))
        { return "26";
        }else if(statusName.equals("刷取條碼缺漏")||
                statusName.equals("異常離線")||
                statusName.equals("翻車告警")||
                statusName.equals("異常停留")
                ){
            return "27";
        }else if(statusName.equals("疲勞駕駛")){
            return "28";
        }else if(statusName.equals("AbnormalStart")||statusName.equals("NonStart")||statusName.contains("Didn't start on time")||statusName.contains("未正常啟動")){
            return "29";
        }else if(statusName.contains("板車連結異常")||statusName.contains("Trailer Connect Abnormal")||statusName.contains("TrailerAbnormalLink")){
            return  "30";
        }else if(statusName.contains("發車後未刷卡")||statusName.contains("Not punch after")){
            return  "31";
        }else if(statusName.contains("駕駛姓名重複")||statusName.contains("Duplicate driver name")){
            return  "32";
        }else{
            // Unknown names give an empty code. onMessageReceived still appends such an entry to
            // the accumulated list, but it gets no title, no number and no flag.
            return "";
        }


    }
    @Override
    public void onMessageReceived(RemoteMessage message) {
        try {
                String messageText;
                String title;
                String sound ;
                // A notification payload, when present, takes priority; only messages without one
                // fall back to the "body", "title" and "sound" keys of the data map, which may be
                // absent and so null.
                if(message.getNotification() != null){

                    messageText = message.getNotification().getBody();
                    title = message.getNotification().getTitle();
                    sound = message.getNotification().getSound();
                }else{
                    Map<String, String> data = message.getData();
                    messageText = data.get("body");
                    title = data.get("title");
                    sound = data.get("sound");
                }
                // Logs the body, title and sound joined by hyphens, so the raw payload is on
                // record even if parsing fails later.
                Log_Tool.setMsgLog(Log_Tool.TagType.EupMsg, Thread.currentThread().getStackTrace()[2].getMethodName(), "FCM:"+messageText + "-"+title+"-"+sound);
                // A null body throws a NullPointerException here, which the outer catch logs, so
                // nothing is shown for that message. The title is read and logged but never used
                // after this point.
                if(messageText.indexOf("紅利積點") < 0){
                    JSONArray body_1  = setMessageForm(messageText);
                    // One GCMInfo per message: its flags start false and only ever turn true
                    // inside the loop, so a body with both a speeding line and a temperature line
                    // ends with both flags set.
                    GCMInfo gcmInfo = new GCMInfo();
                    // The default preferences hold the per-kind switches: a "_window" key for
                    // adding to the window list and opening it, a "_reminding" key for posting a
                    // notification, and a "_sound" key read later by showNotification2.
                    SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
                    for(int a = 0;a<body_1.length();a++){
                        JSONObject body = body_1.getJSONObject(a);
                        // Fresh lists are made on every iteration; they are only kept if the clear
                        // flag is set, otherwise they are replaced by the lists already held in
                        // Data_Global.
                        List<UnusualPaperForGcm> unusualPaperforgcm = new ArrayList<>();
                        List<UnusualPaperForGcm> unusualPaperWindowForgcm = new ArrayList<>();
                        List<String> gcmDetail = new ArrayList<>();
                        // The clear flag is consumed at most once per message: it is turned off
                        // right away, so the second and later lines of the same body append to the
                        // lists started here instead of resetting them again.
                        if (Data_Global.isGcmMsgClear()) {
                            unusualPaperforgcm.clear();
                            unusualPaperWindowForgcm.clear();
                            Data_Global.setGcmMsgClear(false);
                            // Blanking the start time lets the check after the branch chain record
                            // this entry's Log_DTime as the first time of the new batch.
                            Data_Global.setgcmstarttime("");
                            // After a reset, the detail and window lists are replaced by the new
                            // empty lists from this iteration.
                            Data_Global.setgcmdetail(gcmDetail);
                            Data_Global.setUnusualPaperWindowForGcm(unusualPaperWindowForgcm);
                        }else{
                            // Without a reset, entries are appended to the lists built by earlier
                            // messages, so the summary keeps growing until something sets the
                            // clear flag.
                            unusualPaperforgcm = Data_Global.getunusualPaperForGcm();
                            unusualPaperWindowForgcm = Data_Global.getUnusualPaperWindowForGcm();
                        }
                        UnusualPaperForGcm unusualPaperForgcm = new UnusualPaperForGcm();
                        // Builds the display name from whichever parts are present: driver "DRV"
                        // with number "CAR" gives "DRV, CAR", an empty driver gives just "CAR",
                        // and an empty number gives just "DRV". When both are empty the label is
                        // empty.
                        if(body.getString("Car_Driver").equals("")){
                            unusualPaperForgcm.setDriver(body.getString("Car_Number"));
                        }else{
                            if(body.getString("Car_Number").equals("")){
                                unusualPaperForgcm.setDriver(body.getString("Car_Driver"));
                            }else{
                                unusualPaperForgcm.setDriver(body.getString("Car_Driver") + ", " +body.getString("Car_Number"));
                            }
                        }
                        // Keeps the full "DAY 13:05:09" timestamp; showNotification2 later shows
                        // only the part after the first space.
                        unusualPaperForgcm.setDateT(body.getString("Log_DTime"));
                        unusualPaperForgcm.setStatusName(body.getString("StatusName"));
                        unusualPaperForgcm.setUnicode(body.getString("Car_Unicode"));
                        unusualPaperForgcm.setAbnormaStatusr(body.getString("Car_Status"));
                        unusualPaperForgcm.setAbnormaStatusr(body.getString("Car_Status"));

                        // Each branch sets the GCMInfo flag for its kind and a title and number
                        // for the entry. It adds the entry to the window list only when that
                        // kind's "_window" preference is true. The window list is written back to
                        // Data_Global right after each add, so it is current even if a later line
                        // throws.
                        if (body.getString("Car_Status").equals("1")) // 超速
                        {
                            gcmInfo.gcm_speed = true;
                            unusualPaperForgcm.setTitle(getResources().getString(R.string.Speed));
                            unusualPaperForgcm.setNumber(body.getString("Car_StatusInfo"));
                            if (pref.getBoolean("isspeed_window",false)){
                                unusualPaperWindowForgcm.add(unusualPaperForgcm);
                                Data_Global.setUnusualPaperWindowForGcm(unusualPaperWindowForgcm);
                            }
                        } else if (body.getString("Car_Status").equals("2")) // 停不熄火
                        {
                            gcmInfo.gcm_stop = true;
                            unusualPaperForgcm.setTitle(getResources().getString(R.string.StalledTooLongSound));
                            // For code 2 an empty info field is replaced by a default text made of
                            // the worktime string, ":30" and the seconds string, so the entry
                            // always has something to show.
                            if(body.getString("Car_StatusInfo").equals("")){
                                unusualPaperForgcm.setNumber(getResources().getString(R.string.worktime)+":30"+getResources().getString(R.string.seconds));
                            }else{
                                unusualPaperForgcm.setNumber(body.getString("Car_StatusInfo"));
                            }
                            if (pref.getBoolean("isstop_window",false)){
                                unusualPaperWindowForgcm.add(unusualPaperForgcm);
                                Data_Global.setUnusualPaperWindowForGcm(unusualPaperWindowForgcm);
                            }
                        }
                        else if (body.getString("Car_Status").equals("3")) //溫度異常
                        {
                            gcmInfo.gcm_temp = true;
                            unusualPaperForgcm.setTitle(getResources().getString(R.string.temUnusaul));
                            unusualPaperForgcm.setNumber(body.getString("Car_StatusInfo"));
                            if (pref.getBoolean("isTemp_window",false)){
                                unusualPaperWindowForgcm.add(unusualPaperForgcm);
                                Data_Global.setUnusualPaperWindowForGcm(unusualPaperWindowForgcm);
                            }
                        }
                        else if (body.getString("Car_Status").equals("4")) //圍籬異常
                        {
                            gcmInfo.gcm_fence = true;
                            unusualPaperForgcm.setTitle(getResources().getString(R.string.unusualFence));
                            unusualPaperForgcm.setNumber(body.getString("Car_StatusInfo"));
                            if (pref.getBoolean("isFence_window",false)){
                                unusualPaperWindowForgcm.add(unusualPaperForgcm);
                                Data_Global.setUnusualPaperWindowForGcm(unusualPaperWindowForgcm);
                            }
                        }
                        else if (body.getString("Car_Status").equals("5")) //不當停留
                        {
                            gcmInfo.gcm_improper = true;
                            unusualPaperForgcm.setTitle(getResources().getString(R.string.improper));
                            String improper = body.getString("Car_StatusInfo");
                            // Commas in the info become line breaks, so "A,B" is shown as two
                            // lines in the notification text. Codes 6 to 11 do the same.
                            unusualPaperForgcm.setNumber(improper.replace(",","\n"));
                            if (pref.getBoolean("isImproper_window",false)){
                                unusualPaperWindowForgcm.add(unusualPaperForgcm);
                                Data_Global.setUnusualPaperWindowForGcm(unusualPaperWindowForgcm);
                            }
                        }
                        else if (body.getString("Car_Status").equals("6")) //開車時間異常
                        {
                            gcmInfo.gcm_drive = true;
                            unusualPaperForgcm.setTitle(getResources().getString(R.string.driveTime));
                            String drive = body.getString("Car_StatusInfo");
                            unusualPaperForgcm.setNumber(drive.replace(",","\n"));
                            if (pref.getBoolean("isDriveTime_window",false)){
                                unusualPaperWindowForgcm.add(unusualPaperForgcm);
                                Data_Global.setUnusualPaperWindowForGcm(unusualPaperWindowForgcm);
                            }
                        }
                        else if (body.getString("Car_Status").equals("7")) //用車時間異常
                        {
                            // Code 7 gets its own title but sets the same gcm_drive flag and reads
                            // the same "isDriveTime_window" key as code 6, so one switch governs
                            // both kinds.
                            gcmInfo.gcm_drive = true;
                            unusualPaperForgcm.setTitle(getResources().getString(R.string.useTime));
                            String drive = body.getString("Car_StatusInfo");
                            unusualPaperForgcm.setNumber(drive.replace(",","\n"));
                            if (pref.getBoolean("isDriveTime_window",false)){
                                unusualPaperWindowForgcm.add(unusualPaperForgcm);
                                Data_Global.setUnusualPaperWindowForGcm(unusualPaperWindowForgcm);
                            }
                        }
                        else if (body.getString("Car_Status").equals("8")) //胎壓異常
                        {
                            gcmInfo.gcm_tirePressure = true;
                            unusualPaperForgcm.setTitle(getResources().getString(R.string.tirePressure));
                            String drive = body.getString("Car_StatusInfo");
                            unusualPaperForgcm.setNumber(drive.replace(",","\n"));
                            if (pref.getBoolean("isTirePressure_window",false)){
                                unusualPaperWindowForgcm.add(unusualPaperForgcm);
                                Data_Global.setUnusualPaperWindowForGcm(unusualPaperWindowForgcm);
                            }
                        }
                        else if (body.getString("Car_Status").equals("9")) //保養更換
                        {
                            gcmInfo.gcm_maintenance = true;
                            unusualPaperForgcm.setTitle(getResources().getString(R.string.maintenance));
                            String drive = body.getString("Car_StatusInfo");
                            unusualPaperForgcm.setNumber(drive.replace(",","\n"));
                            if (pref.getBoolean("isMaintenance_window",false)){
                                unusualPaperWindowForgcm.add(unusualPaperForgcm);
                                Data_Global.setUnusualPaperWindowForGcm(unusualPaperWindowForgcm);
                            }
                        }
                        else if (body.getString("Car_Status").equals("10")) // 非於提貨、卸貨地開啟車門
                        {
                            gcmInfo.gcm_cardooralert = true;
                            unusualPaperForgcm.setTitle(getResources().getString(R.string.carDoorAbnormal));
                            String drive = body.getString("Car_StatusInfo");
                            unusualPaperForgcm.setNumber(drive.replace(",","\n"));
                            if (pref.getBoolean("isCarDoorAbnormal_window",false)){
                                unusualPaperWindowForgcm.add(unusualPaperForgcm);
                                Data_Global.setUnusualPaperWindowForGcm(unusualPaperWindowForgcm);
                            }
                        }
                        else if (body.getString("Car_Status").equals("11")) // 駕駛觸發警報
                        {
                            gcmInfo.gcm_driveralert = true;
                            unusualPaperForgcm.setTitle(getResources().getString(R.string.driverAlert));
                            String drive = body.getString("Car_StatusInfo");
                            unusualPaperForgcm.setNumber(drive.replace(",","\n"));
                            if (pref.getBoolean("isDriverAlert_window",false)){
                                unusualPaperWindowForgcm.add(unusualPaperForgcm);
                                Data_Global.setUnusualPaperWindowForGcm(unusualPaperWindowForgcm);
                            }
                        }
                        else if (body.getString("Car_Status").equals("12")) // 失聯
                        {
                            gcmInfo.gcm_lostContact = true;
                            unusualPaperForgcm.setTitle(getResources().getString(R.string.lostcontact));
                            unusualPaperForgcm.setNumber(body.getString("Car_StatusInfo"));
                            if (pref.getBoolean("isLostContact_window",false)){
                                unusualPaperWindowForgcm.add(unusualPaperForgcm);
                                Data_Global.setUnusualPaperWindowForGcm(unusualPaperWindowForgcm);
                            }
                        }
                        else if (body.getString("Car_Status").equals("13")) // 車輛斷電
                        {
                            gcmInfo.gcm_powerOff = true;
                            unusualPaperForgcm.setTitle(getResources().getString(R.string.powerOff));
                            unusualPaperForgcm.setNumber(body.getString("Car_StatusInfo"));
                            if (pref.getBoolean("isPowerOff_window",false)){
                                unusualPaperWindowForgcm.add(unusualPaperForgcm);
                                Data_Global.setUnusualPaperWindowForGcm(unusualPaperWindowForgcm);
                            }
                        }
                        else if (body.getString("Car_Status").equals("14")) // 酒測異常
                        {
                            gcmInfo.gcm_alcohol = true;
                            unusualPaperForgcm.setTitle(getResources().getString(R.string.alcoholRemind));
                            unusualPaperForgcm.setNumber(body.getString("Car_StatusInfo"));
                            if (pref.getBoolean("isAlcohol_window",false)){
                                unusualPaperWindowForgcm.add(unusualPaperForgcm);
                                Data_Global.setUnusualPaperWindowForGcm(unusualPaperWindowForgcm);
                            }
                        }
                        else if (body.getString("Car_Status").equals("15")) // 血壓異常
                        {
                            gcmInfo.gcm_blood = true;
                            unusualPaperForgcm.setTitle(getResources().getString(R.string.bloodAlert));
                            unusualPaperForgcm.setNumber(body.getString("Car_StatusInfo"));
                            if (pref.getBoolean("isBlood_window",false)){
                                unusualPaperWindowForgcm.add(unusualPaperForgcm);
                                Data_Global.setUnusualPaperWindowForGcm(unusualPaperWindowForgcm);
                            }
                        }
                        else if (body.getString("Car_Status").equals("16")) // 熄火過久
                        {
                            gcmInfo.gcm_offtoolong = true;
                            unusualPaperForgcm.setTitle(getResources().getString(R.string.offlongAlert));
                            unusualPaperForgcm.setNumber(body.getString("Car_StatusInfo"));
                            if (pref.getBoolean("isOffTooLong_window",false)){
                                unusualPaperWindowForgcm.add(unusualPaperForgcm);
                                Data_Global.setUnusualPaperWindowForGcm(unusualPaperWindowForgcm);
                            }
                        }
                        else if (body.getString("Car_Status").equals("17")) // 異常路線
                        {
                            gcmInfo.gcm_abnormalroute = true;
                            unusualPaperForgcm.setTitle(getResources().getString(R.string.abnormalRoute));
                            unusualPaperForgcm.setNumber(body.getString("Car_StatusInfo"));
                            if (pref.getBoolean("isAbnormalRoute_window",false)){
                                unusualPaperWindowForgcm.add(unusualPaperForgcm);
                                Data_Global.setUnusualPaperWindowForGcm(unusualPaperWindowForgcm);
                            }
                        }
                        else if (body.getString("Car_Status").equals("18")) //尚未酒測
                        {
                            // Codes 18 and 19 share gcm_alcohol and "isAlcohol_window" with code
                            // 14; only their titles differ.
                            gcmInfo.gcm_alcohol = true;
                            unusualPaperForgcm.setTitle(getResources().getString(R.string.driverNotAlcoholTest));
                            unusualPaperForgcm.setNumber(body.getString("Car_StatusInfo"));
                            if (pref.getBoolean("isAlcohol_window",false)){
                                unusualPaperWindowForgcm.add(unusualPaperForgcm);
                                Data_Global.setUnusualPaperWindowForGcm(unusualPaperWindowForgcm);
                            }
                        }
                        else if (body.getString("Car_Status").equals("19")) //上班未打卡
                        {
                            gcmInfo.gcm_alcohol = true;
                            unusualPaperForgcm.setTitle(getResources().getString(R.string.driverNotCheckIn));
                            unusualPaperForgcm.setNumber(body.getString("Car_StatusInfo"));
                            if (pref.getBoolean("isAlcohol_window",false)){
                                unusualPaperWindowForgcm.add(unusualPaperForgcm);
                                Data_Global.setUnusualPaperWindowForGcm(unusualPaperWindowForgcm);
                            }
                        }
                        else if (body.getString("Car_Status").equals("20")) //公總駕駛時間異常
                        {
                            gcmInfo.gcm_thbdrivingtime = true;
                            unusualPaperForgcm.setTitle(getResources().getString(R.string.thb_DrivingTime));
                            unusualPaperForgcm.setNumber(body.getString("Car_StatusInfo"));
                            if (pref.getBoolean("isThbDrivingTime_window",false)){
                                unusualPaperWindowForgcm.add(unusualPaperForgcm);
                                Data_Global.setUnusualPaperWindowForGcm(unusualPaperWindowForgcm);
                            }
                        }
                        else if (body.getString("Car_Status").equals("21")) //ADAS異常
                        {
                            gcmInfo.gcm_abnormaladas = true;
                            unusualPaperForgcm.setTitle(getResources().getString(R.string.abnormalADAS));
                            unusualPaperForgcm.setNumber(body.getString("Car_StatusInfo"));
                            if (pref.getBoolean("isAbnormalAdas_window",false)){
                                unusualPaperWindowForgcm.add(unusualPaperForgcm);
                                Data_Global.setUnusualPaperWindowForGcm(unusualPaperWindowForgcm);
                            }
                        }
                        else if (body.getString("Car_Status").equals("22")) //啟動
                        {
                            gcmInfo.gcm_TurnOn = true;
                            unusualPaperForgcm.setTitle(getResources().getString(R.string.TurnOn));
                            unusualPaperForgcm.setNumber(body.getString("Car_StatusInfo"));
                            if (pref.getBoolean("isTurnOn_window",false)){
                                unusualPaperWindowForgcm.add(unusualPaperForgcm);
                                Data_Global.setUnusualPaperWindowForGcm(unusualPaperWindowForgcm);
                            }
                        }
                        else if (body.getString("Car_Status").equals("23")) //熄火
                        {
                            gcmInfo.gcm_FlameOut = true;
                            unusualPaperForgcm.setTitle(getResources().getString(R.string.FlameOut));
                            unusualPaperForgcm.setNumber(body.getString("Car_StatusInfo"));
                            if (pref.getBoolean("isFlameOut_window",false)){
                                unusualPaperWindowForgcm.add(unusualPaperForgcm);
                                Data_Global.setUnusualPaperWindowForGcm(unusualPaperWindowForgcm);
                            }
                        }
                        else if (body.getString("Car_Status").equals("24")) //禁行路段
                        {
                            gcmInfo.gcm_ForbiddenRoad = true;
                            unusualPaperForgcm.setTitle(getResources().getString(R.string.ForbiddenRoad));
                            unusualPaperForgcm.setNumber(body.getString("Car_StatusInfo"));
                            if (pref.getBoolean("isForbiddenRoad_window",false)){
                                unusualPaperWindowForgcm.add(unusualPaperForgcm);
                                Data_Global.setUnusualPaperWindowForGcm(unusualPaperWindowForgcm);
                            }
                        }
                        else if (body.getString("Car_Status").equals("25")) //駕駛酒測異常
                        {
                            gcmInfo.gcm_DriverAlcohol = true;
                            unusualPaperForgcm.setTitle(getResources().getString(R.string.DriverAlcohol));
                            unusualPaperForgcm.setNumber(body.getString("Car_StatusInfo"));
                            if (pref.getBoolean("isDriverAlcohol_window",false)){
                                unusualPaperWindowForgcm.add(unusualPaperForgcm);
                                Data_Global.setUnusualPaperWindowForGcm(unusualPaperWindowForgcm);
                            }
                        }
                        else if (body.getString("Car_Status").equals("26")) //防撞車異常警示
                        {
                            gcmInfo.gcm_AntiCollision_Event = true;
                            unusualPaperForgcm.setTitle(getResources().getString(R.string.AntiCollision_Event));
                            unusualPaperForgcm.setNumber(body.getString("Car_StatusInfo"));
                            if (pref.getBoolean("isAntiCollision_Event_window",false)){
                                unusualPaperWindowForgcm.add(unusualPaperForgcm);
                                Data_Global.setUnusualPaperWindowForGcm(unusualPaperWindowForgcm);
                            }
                        }
                        else if (body.getString("Car_Status").equals("27")) //刷取條碼缺漏、異常離線、翻車告警、異常停留
                        {
                            gcmInfo.gcm_Tsmc_Event = true;
                            // Codes 27 to 32 take the raw status name as the title rather than a
                            // string resource; for 27 this keeps its four names apart.
                            unusualPaperForgcm.setTitle(unusualPaperForgcm.getStatusName());
                            unusualPaperForgcm.setNumber(body.getString("Car_StatusInfo"));
                            if (pref.getBoolean("isTsmc_Event_window",false)){
                                unusualPaperWindowForgcm.add(unusualPaperForgcm);
                                Data_Global.setUnusualPaperWindowForGcm(unusualPaperWindowForgcm);
                            }
                        }
                        else if (body.getString("Car_Status").equals("28")) //疲勞駕駛異常
                        {
                            gcmInfo.gcm_FatigueDriving_Event = true;
                            unusualPaperForgcm.setTitle(unusualPaperForgcm.getStatusName());
                            unusualPaperForgcm.setNumber(body.getString("Car_StatusInfo"));
                            // From code 28 on, the preference keys come from the toString of
                            // Data_UnusualSet constants instead of string literals; the same
                            // constants are used again in the reminder, window and sound checks.
                            if (pref.getBoolean(Data_UnusualSet.Fatigue_Driving.isFatigue_Driving_Event_window.toString(),false)){
                                unusualPaperWindowForgcm.add(unusualPaperForgcm);
                                Data_Global.setUnusualPaperWindowForGcm(unusualPaperWindowForgcm);
                            }
                        }else if (body.getString("Car_Status").equals("29")) //未正常啟動
                        {
                            gcmInfo.gcm_AbnormalStart_Event = true;
                            unusualPaperForgcm.setTitle(unusualPaperForgcm.getStatusName());
                            unusualPaperForgcm.setNumber(body.getString("Car_StatusInfo"));
                            if (pref.getBoolean(Data_UnusualSet.AbnormalStart.isAbnormalStart_Event_window.toString(),false)){
                                unusualPaperWindowForgcm.add(unusualPaperForgcm);
                                Data_Global.setUnusualPaperWindowForGcm(unusualPaperWindowForgcm);
                            }
                        }else if (body.getString("Car_Status").equals("30")) //板車連結異常
                        {
                            gcmInfo.gcm_TrailerPermission_Event = true;
                            unusualPaperForgcm.setTitle(unusualPaperForgcm.getStatusName());
                            unusualPaperForgcm.setNumber(body.getString("Car_StatusInfo"));
                            if (pref.getBoolean(Data_UnusualSet.TrailerPermission.isTrailerPermission_window.toString(),false)){
                                unusualPaperWindowForgcm.add(unusualPaperForgcm);
                                Data_Global.setUnusualPaperWindowForGcm(unusualPaperWindowForgcm);
                            }
                        }else if (body.getString("Car_Status").equals("31")) //發車後未刷卡
                        {
                            gcmInfo.gcm_NonPunch_Event = true;
                            unusualPaperForgcm.setTitle(unusualPaperForgcm.getStatusName());
                            unusualPaperForgcm.setNumber(body.getString("Car_StatusInfo"));
                            if (pref.getBoolean(Data_UnusualSet.NonPunch.isNonPunch_Event_window.toString(),false)){
                                unusualPaperWindowForgcm.add(unusualPaperForgcm);
                                Data_Global.setUnusualPaperWindowForGcm(unusualPaperWindowForgcm);
                            }
                        }else if (body.getString("Car_Status").equals("32")) //駕駛姓名重複
                        {
                            gcmInfo.gcm_DuplicateDriver_Event = true;
                            unusualPaperForgcm.setTitle(unusualPaperForgcm.getStatusName());
                            unusualPaperForgcm.setNumber(body.getString("Car_StatusInfo"));
                            if (pref.getBoolean(Data_UnusualSet.DuplicateDriver.isDuplicateDriver_Event_window.toString(),false)){
                                unusualPaperWindowForgcm.add(unusualPaperForgcm);
                                Data_Global.setUnusualPaperWindowForGcm(unusualPaperWindowForgcm);
                            }
                        }
                        // Every entry, including ones with an unknown code or with windows turned
                        // off, goes into the full list that showNotification2 summarises; writing
                        // the list back makes a reset's fresh list the new shared one.
                        unusualPaperforgcm.add(unusualPaperForgcm);
                        Data_Global.setUnusualPaperForGcm(unusualPaperforgcm);
                        // The start time is set only while it is blank, so it holds the first
                        // Log_DTime since the last reset; the end time is overwritten on every
                        // entry and ends up as the newest.
                        if(Data_Global.getgcmstarttime().equals("")){
                            Data_Global.setgcmstarttime(body.getString("Log_DTime")) ;
                        }
                        Data_Global.setgcmendtime(body.getString("Log_DTime"));

                    }

                    // Only the first kind whose flag is set and whose "_reminding" preference is
                    // true triggers the notification, so a message posts at most one. The
                    // notification lists every accumulated entry anyway, so the order only decides
                    // whether one is posted at all.
                    if (pref.getBoolean("isspeed_reminding",false) && gcmInfo.gcm_speed) // 提醒超速
                    {
                        showNotification2(gcmInfo, sound);
                    }
                    else if (pref.getBoolean("isstop_reminding",false) && gcmInfo.gcm_stop) // 提醒停不熄火
                    {
                        showNotification2(gcmInfo, sound);
                    }
                    else if (pref.getBoolean("isTemp_reminding",false) && gcmInfo.gcm_temp) // 提醒溫控異常
                    {
                        showNotification2(gcmInfo, sound);
                    }
                    else if (pref.getBoolean("isFence_reminding",false) && gcmInfo.gcm_fence) // 提醒圍籬異常
                    {
                        showNotification2(gcmInfo, sound);
                    }
                    else if (pref.getBoolean("isImproper_reminding",false) && gcmInfo.gcm_improper) // 提醒不當停留
                    {
                        showNotification2(gcmInfo, sound);
                    }
                    else if (pref.getBoolean("isDriveTime_reminding",false) && gcmInfo.gcm_drive) // 提醒開車時間異常
                    {
                        showNotification2(gcmInfo, sound);
                    }
                    else if (pref.getBoolean("isTirePressure_reminding",false) && gcmInfo.gcm_tirePressure) // 提醒胎壓異常
                    {
                        showNotification2(gcmInfo, sound);
                    }
                    else if (pref.getBoolean("isMaintenance_reminding",false) && gcmInfo.gcm_maintenance) // 提醒保養更換
                    {
                        showNotification2(gcmInfo, sound);
                    }
                    else if (pref.getBoolean("isLostContact_reminding",false) && gcmInfo.gcm_lostContact) // 提醒失聯
                    {
                        showNotification2(gcmInfo, sound);
                    }
                    else if (pref.getBoolean("isPowerOff_reminding",false) && gcmInfo.gcm_powerOff) // 提醒車輛斷電
                    {
                        showNotification2(gcmInfo, sound);
                    }
                    else if (pref.getBoolean("isAlcohol_reminding",false) && gcmInfo.gcm_alcohol) // 提醒酒測異常
                    {
                        showNotification2(gcmInfo, sound);
                    }
                    else if (pref.getBoolean("isBlood_reminding",false) && gcmInfo.gcm_blood) // 提醒血壓異常
                    {
                        showNotification2(gcmInfo, sound);
                    }
                    else if (pref.getBoolean("isOffTooLong_reminding",false) && gcmInfo.gcm_offtoolong) // 提醒熄火過久
                    {
                        showNotification2(gcmInfo, sound);
                    }
                    else if (pref.getBoolean("isAbnormalRoute_reminding",false) && gcmInfo.gcm_abnormalroute) // 提醒異常路線
                    {
                        showNotification2(gcmInfo, sound);
                    }
                    else if (pref.getBoolean("isCarDoorAbnormal_reminding",false) && gcmInfo.gcm_cardooralert) // 提醒異常開門
                    {
                        showNotification2(gcmInfo, sound);
                    }
                    else if (pref.getBoolean("isDriverAlert_reminding",false) && gcmInfo.gcm_driveralert) // 提醒駕駛警報
                    {
                        showNotification2(gcmInfo, sound);
                    }
                    else if (pref.getBoolean("isThbDrivingTime_reminding",false) && gcmInfo.gcm_thbdrivingtime) // 提醒公總駕駛時間異常
                    {
                        showNotification2(gcmInfo, sound);
                    }
                    else if (pref.getBoolean("isAbnormalAdas_reminding",false) && gcmInfo.gcm_abnormaladas) // 提醒ADAS異常
                    {
                        showNotification2(gcmInfo, sound);
                    }
                    else if (pref.getBoolean("isTurnOn_reminding",false) && gcmInfo.gcm_TurnOn) // 提醒啟動
                    {
                        showNotification2(gcmInfo, sound);
                    }
                    else if (pref.getBoolean("isFlameOut_reminding",false) && gcmInfo.gcm_FlameOut) // 提醒熄火
                    {
                        showNotification2(gcmInfo, sound);
                    }
                    else if (pref.getBoolean("isForbiddenRoad_reminding",false) && gcmInfo.gcm_ForbiddenRoad) // 提醒禁行路段
                    {
                        showNotification2(gcmInfo, sound);
                    }
                    else if (pref.getBoolean("isDriverAlcohol_reminding",false) && gcmInfo.gcm_DriverAlcohol) // 提醒駕駛酒測異常
                    {
                        showNotification2(gcmInfo, sound);
                    }
                    else if (pref.getBoolean("isAntiCollision_Event_reminding",false) && gcmInfo.gcm_AntiCollision_Event) // 提醒防撞車異常警示
                    {
                        showNotification2(gcmInfo, sound);
                    }
                    else if (pref.getBoolean("isTsmc_Event_reminding",false) && gcmInfo.gcm_Tsmc_Event) // 提醒刷取條碼缺漏、異常離線、翻車告警、異常停留
                    {
                        showNotification2(gcmInfo, sound);
                    }
                    else if (pref.getBoolean(Data_UnusualSet.Fatigue_Driving.isFatigue_Driving_Event_reminding.toString(),false) && gcmInfo.gcm_FatigueDriving_Event) // 提醒疲勞駕駛
                    {
                        showNotification2(gcmInfo, sound);
                    }
                    else if (pref.getBoolean(Data_UnusualSet.AbnormalStart.isAbnormalStart_Event_reminding.toString(),false) && gcmInfo.gcm_AbnormalStart_Event) //提醒未啟動
                    {
                        showNotification2(gcmInfo, sound);
                    }
                    else if (pref.getBoolean(Data_UnusualSet.TrailerPermission.isTrailerPermission_reminding.toString(),false) && gcmInfo.gcm_TrailerPermission_Event) //提醒板車連接異常
                    {
                        showNotification2(gcmInfo, sound);
                    }
                    else if (pref.getBoolean(Data_UnusualSet.NonPunch.isNonPunch_Event_reminding.toString(),false) && gcmInfo.gcm_NonPunch_Event) // 提醒未打卡
                    {
                        showNotification2(gcmInfo, sound);
                    }
                    else if(pref.getBoolean(Data_UnusualSet.DuplicateDriver.isDuplicateDriver_Event_reminding.toString(),false) && gcmInfo.gcm_DuplicateDriver_Event) // 提醒駕駛姓名重複
                    {
                        showNotification2(gcmInfo, sound);
                    }
                    // The same first-match rule decides whether the Gcmtest window opens, this
                    // time gated by the "_window" preferences. Entries were already added to the
                    // window list in the loop above.
                    if (pref.getBoolean("isspeed_window",false) && gcmInfo.gcm_speed) {
                        windows();
                    } else if (pref.getBoolean("isstop_window",false) && gcmInfo.gcm_stop) {
                        windows();
                    } else if (pref.getBoolean("isTemp_window",false) && gcmInfo.gcm_temp) {
                        windows();
                    } else if (pref.getBoolean("isFence_window",false) && gcmInfo.gcm_fence) {
                        windows();
                    } else if (pref.getBoolean("isImproper_window",false) && gcmInfo.gcm_improper) {
                        windows();
                    } else if (pref.getBoolean("isDriveTime_window",false) && gcmInfo.gcm_drive) {
                        windows();
                    } else if (pref.getBoolean("isTirePressure_window",false) && gcmInfo.gcm_tirePressure) {
                        windows();
                    } else if (pref.getBoolean("isMaintenance_window",false) && gcmInfo.gcm_maintenance) {
                        windows();
                    } else if (pref.getBoolean("isLostContact_window",false) && gcmInfo.gcm_lostContact) {
                        windows();
                    } else if (pref.getBoolean("isPowerOff_window",false) && gcmInfo.gcm_powerOff) {
                        windows();
                    } else if (pref.getBoolean("isAlcohol_window",false) && gcmInfo.gcm_alcohol) {
                        windows();
                    } else if (pref.getBoolean("isBlood_window",false) && gcmInfo.gcm_blood) {
                        windows();
                    } else if (pref.getBoolean("isOffTooLong_window",false) && gcmInfo.gcm_offtoolong) {
                        windows();
                    } else if (pref.getBoolean("isAbnormalRoute_window",false) && gcmInfo.gcm_abnormalroute) {
                        windows();
                    } else if (pref.getBoolean("isCarDoorAbnormal_window",false) && gcmInfo.gcm_cardooralert) {
                        windows();
                    } else if (pref.getBoolean("isDriverAlert_window",false) && gcmInfo.gcm_driveralert) {
                        windows();
                    } else if (pref.getBoolean("isThbDrivingTime_window",false) && gcmInfo.gcm_thbdrivingtime) {
                        windows();
                    } else if (pref.getBoolean("isAbnormalAdas_window",false) && gcmInfo.gcm_abnormaladas) {
                        windows();
                    } else if (pref.getBoolean("isTurnOn_window",false) && gcmInfo.gcm_TurnOn) {
                        windows();
                    } else if (pref.getBoolean("isFlameOut_window",false) && gcmInfo.gcm_FlameOut) {
                        windows();
                    } else if (pref.getBoolean("isForbiddenRoad_window",false) && gcmInfo.gcm_ForbiddenRoad) {
                        windows();
                    } else if (pref.getBoolean("isDriverAlcohol_window",false) && gcmInfo.gcm_DriverAlcohol) {
                        windows();
                    } else if (pref.getBoolean("isAntiCollision_Event_window",false) && gcmInfo.gcm_AntiCollision_Event) {
                        windows();
                    } else if (pref.getBoolean("isTsmc_Event_window",false) && gcmInfo.gcm_Tsmc_Event) {
                        windows();
                    } else if (pref.getBoolean(Data_UnusualSet.Fatigue_Driving.isFatigue_Driving_Event_window.toString(),false) && gcmInfo.gcm_FatigueDriving_Event) {
                        windows();
                    }else if (pref.getBoolean(Data_UnusualSet.AbnormalStart.isAbnormalStart_Event_window.toString(),false) && gcmInfo.gcm_AbnormalStart_Event) {
                        windows();
                    }else if (pref.getBoolean(Data_UnusualSet.TrailerPermission.isTrailerPermission_window.toString(),false) && gcmInfo.gcm_TrailerPermission_Event) {
                        windows();
                    }else if (pref.getBoolean(Data_UnusualSet.NonPunch.isNonPunch_Event_window.toString(),false) && gcmInfo.gcm_NonPunch_Event) {
                        windows();
                    }else if (pref.getBoolean(Data_UnusualSet.DuplicateDriver.isDuplicateDriver_Event_window.toString(),false) && gcmInfo.gcm_DuplicateDriver_Event) {
                        windows();
                    }
                }else{
                    // Bonus-point messages skip parsing, the shared lists and every preference
                    // check, and are shown as they arrived.
                    showNotification3(messageText,sound);
                }

        }catch (Exception e){
            // Catches failures from the whole method, including JSONException from getJSONObject
            // or getString, so one bad message cannot crash the service.
            Log_Tool.setErrorLog(e);
        }
    }


    /**
     * Shows the whole body in a custom layout on channel "Channel03". Tapping it opens
     * BonusPointActivity in a fresh task. The sound comes from the payload's sound name through
     * Main_Tool.getSound, with no preference check.
     */
    private void showNotification3(String messageText,String sound){
        try {
            Intent it = new Intent(this, BonusPointActivity.class);
            // NEW_TASK lets the activity start from outside an activity context, and CLEAR_TASK
            // removes any activities already in that task.
            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, it, PendingIntent.FLAG_MUTABLE);
            // The small custom view shows only the message text; it is filled in by id before the
            // builder takes it.
            RemoteViews smallView = new RemoteViews(getPackageName(),R.layout.test3);
            smallView.setTextViewText(R.id.text, messageText);
            NotificationCompat.Builder build = new NotificationCompat.Builder(this,"Channel03")
                    .setSmallIcon(R.drawable.tool_eup_logo_small)
                    .setSound(Uri.parse("android.resource://" + getPackageName() + "/" + Main_Tool.getSound(sound)))
                    .setContent(smallView)
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true);
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // From Android O on, a notification must name an existing channel, so the channel is
            // created right before posting.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel("Channel03","Channel03",NotificationManager.IMPORTANCE_DEFAULT);
                notificationManager.createNotificationChannel(notificationChannel);
            }
            // Id 0 is separate from the id 1 used by showNotification2, so a bonus-point
            // notification and an alert summary can be shown together; a new bonus message
            // replaces the last one.
            notificationManager.notify(0,build.build());
        }catch (Exception e){
            Log_Tool.setErrorLog(e);
        }
    }

    /**
     * Brings up the Gcmtest activity, which the caller opens after the window list in Data_Global
     * has been filled.
     */
    private void windows(){
        try{
            Intent intent = new Intent(this,Gcmtest.class);
            // CLEAR_TOP is set first with setFlags, then NEW_TASK is added, so both apply.
            // NEW_TASK is needed because the service is not an activity, and CLEAR_TOP reuses a
            // running Gcmtest rather than stacking another.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }catch (Exception e){
            Log_Tool.setErrorLog(e);
        }
    }

    /**
     * Posts one summary notification of every entry accumulated in Data_Global since the last
     * reset, not just the lines of the current message. The layout depends on the country type,
     * the tap target on the servlet type, and the sound on the first set GCMInfo flag and that
     * kind's "_sound" preference. The notification id is fixed, so each call replaces the previous
     * summary.
     */
    private void showNotification2(GCMInfo gcmInfo,String sound){
        // The channel id is derived from the payload's sound name, so messages asking for
        // different sounds post to different channels.
        String channelId = Main_Tool.getSoundId(sound);

        try {
            PendingIntent pendingIntent;
            Intent it;

            List<UnusualPaperForGcm> unusualPaperforgcm = Data_Global.getunusualPaperForGcm();

            String detail = "";
            // Builds one line per entry: title, driver label and the time after the first space.
            // An entry with title "T", driver "DRV, CAR" and DateT "DAY 13:05:09" adds "T DRV, CAR
            // 13:05:09\n". An entry whose DateT has no space throws inside the inner try and is
            // left out without losing the rest.
            for (int z = 0; z < unusualPaperforgcm.size(); z++) {
                try {
                    String startTime = unusualPaperforgcm.get(z).getDateT();
                    detail = detail + unusualPaperforgcm.get(z).getTitle() + " " + unusualPaperforgcm.get(z).getDriver() + " " + startTime.split(" ")[1] +"\n";
                }catch (Exception e){
                    Log_Tool.setErrorLog(e);
                }
            }

            // The expanded style shows the full detail text, which can run to many lines once
            // entries pile up across messages.
            NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
            style.bigText(detail);
            RemoteViews smallView;
            // Country type "1" selects the test2_vn layout; any other value uses test2. Both are
            // filled through the same text and Buttonnumber ids.
            if (Data_Global.getcountryType().equals("1")){
                smallView = new RemoteViews(getPackageName(), R.layout.test2_vn);
            }else {
                smallView = new RemoteViews(getPackageName(), R.layout.test2);
            }

            smallView.setTextViewText(R.id.text, detail);
            // Buttonnumber shows the total number of accumulated entries, including any whose line
            // was dropped from the detail text above.
            smallView.setTextViewText(R.id.Buttonnumber, String.valueOf(unusualPaperforgcm.size()));
            NotificationCompat.Builder notification = new NotificationCompat.Builder(this,channelId)
                    .setSmallIcon(R.drawable.tool_eup_logo_small)
                    .setContent(smallView)
                    .setStyle(style)
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setAutoCancel(true);


            // The tap target depends on the servlet type: "vn" opens ConcerteActivity or
            // OneCar_Activity depending on getshowConcrete, and any other value opens
            // Beginning_Activity. Each starts in a cleared new task.
            if (Data_Global.getservletType().equals("vn")) {
                if(Data_Global.getshowConcrete()){
                    it = new Intent(this, ConcerteActivity.class);
                }else{
                    it = new Intent(this, OneCar_Activity.class);
                }
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                pendingIntent = PendingIntent.getActivity(this, 0, it, PendingIntent.FLAG_IMMUTABLE);
                notification.setContentIntent(pendingIntent);
            } else {
                it = new Intent(this, Beginning_Activity.class);
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                pendingIntent = PendingIntent.getActivity(this, 0, it, PendingIntent.FLAG_IMMUTABLE);
                notification.setContentIntent(pendingIntent);
            }

            // The sound is chosen from the first flag that is set, in the same order as the
            // reminder checks, and only that kind's "_sound" preference is consulted. If speeding
            // and temperature both arrived with "isspeed_sound" false and "isTemp_sound" true, no
            // sound is set.
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
            if (gcmInfo.gcm_speed) {
                if(pref.getBoolean("isspeed_sound",false)){
                    notification.setSound(Uri.parse("android.resource://" + getPackageName() + "/" + Main_Tool.getSound(sound)));
                }
            } else if (gcmInfo.gcm_stop) {
                if(pref.getBoolean("isstop_sound",false)){
                    notification.setSound(Uri.parse("android.resource://" + getPackageName() + "/" + Main_Tool.getSound(sound)));
                }
            } else if (gcmInfo.gcm_temp) {
                if(pref.getBoolean("isTemp_sound",false)){
                    notification.setSound(Uri.parse("android.resource://" + getPackageName() + "/" + Main_Tool.getSound(sound)));
                }
            } else if (gcmInfo.gcm_fence) {
                if(pref.getBoolean("isFence_sound",false)){
                    notification.setSound(Uri.parse("android.resource://" + getPackageName() + "/" + Main_Tool.getSound(sound)));
                }
            } else if (gcmInfo.gcm_improper) {
                if(pref.getBoolean("isImproper_sound",false)){
                    notification.setSound(Uri.parse("android.resource://" + getPackageName() + "/" + Main_Tool.getSound(sound)));
                }
            } else if (gcmInfo.gcm_drive) {
                if(pref.getBoolean("isDriveTime_sound",false)){
                    notification.setSound(Uri.parse("android.resource://" + getPackageName() + "/" + Main_Tool.getSound(sound)));
                }
            } else if (gcmInfo.gcm_tirePressure) {
                if(pref.getBoolean("isTirePressure_sound",false)){
                    notification.setSound(Uri.parse("android.resource://" + getPackageName() + "/" + Main_Tool.getSound(sound)));
                }
            } else if (gcmInfo.gcm_maintenance) {
                if(pref.getBoolean("isMaintenance_sound",false)){
                    notification.setSound(Uri.parse("android.resource://" + getPackageName() + "/" + Main_Tool.getSound(sound)));
                }
            } else if (gcmInfo.gcm_lostContact) {
                if(pref.getBoolean("isLostContact_sound",false)){
                    notification.setSound(Uri.parse("android.resource://" + getPackageName() + "/" + Main_Tool.getSound(sound)));
                }
            } else if (gcmInfo.gcm_powerOff) {
                if(pref.getBoolean("isPowerOff_sound",false)){
                    notification.setSound(Uri.parse("android.resource://" + getPackageName() + "/" + Main_Tool.getSound(sound)));
                }
            } else if (gcmInfo.gcm_alcohol) {
                if(pref.getBoolean("isAlcohol_sound",false)){
                    notification.setSound(Uri.parse("android.resource://" + getPackageName() + "/" + Main_Tool.getSound(sound)));
                }
            } else if (gcmInfo.gcm_blood) {
                if(pref.getBoolean("isBlood_sound",false)){
                    notification.setSound(Uri.parse("android.resource://" + getPackageName() + "/" + Main_Tool.getSound(sound)));
                }
            } else if (gcmInfo.gcm_offtoolong) {
                if(pref.getBoolean("isOffTooLong_sound",false)){
                    notification.setSound(Uri.parse("android.resource://" + getPackageName() + "/" + Main_Tool.getSound(sound)));
                }
            } else if (gcmInfo.gcm_abnormalroute) {
                if(pref.getBoolean("isAbnormalRoute_sound",false)){
                    notification.setSound(Uri.parse("android.resource://" + getPackageName() + "/" + Main_Tool.getSound(sound)));
                }
            } else if (gcmInfo.gcm_cardooralert) {
                if(pref.getBoolean("isCarDoorAbnormal_sound",false)){
                    notification.setSound(Uri.parse("android.resource://" + getPackageName() + "/" + Main_Tool.getSound(sound)));
                }
            } else if (gcmInfo.gcm_driveralert) {
                if(pref.getBoolean("isDriverAlert_sound",false)){
                    notification.setSound(Uri.parse("android.resource://" + getPackageName() + "/" + Main_Tool.getSound(sound)));
                }
            } else if (gcmInfo.gcm_thbdrivingtime) {
                if(pref.getBoolean("isThbDrivingTime_sound",false)){
                    notification.setSound(Uri.parse("android.resource://" + getPackageName() + "/" + Main_Tool.getSound(sound)));
                }
            } else if (gcmInfo.gcm_abnormaladas) {
                if(pref.getBoolean("isAbnormalAdas_sound",false)){
                    notification.setSound(Uri.parse("android.resource://" + getPackageName() + "/" + Main_Tool.getSound(sound)));
                }
            } else if (gcmInfo.gcm_TurnOn) {
                if(pref.getBoolean("isTurnOn_sound",false)){
                    notification.setSound(Uri.parse("android.resource://" + getPackageName() + "/" + Main_Tool.getSound(sound)));
                }
            } else if (gcmInfo.gcm_FlameOut) {
                if(pref.getBoolean("isFlameOut_sound",false)){
                    notification.setSound(Uri.parse("android.resource://" + getPackageName() + "/" + Main_Tool.getSound(sound)));
                }
            } else if (gcmInfo.gcm_ForbiddenRoad) {
                if(pref.getBoolean("isForbiddenRoad_sound",false)){
                    notification.setSound(Uri.parse("android.resource://" + getPackageName() + "/" + Main_Tool.getSound(sound)));
                }
            } else if (gcmInfo.gcm_DriverAlcohol) {
                if(pref.getBoolean("isDriverAlcohol_sound",false)){
                    notification.setSound(Uri.parse("android.resource://" + getPackageName() + "/" + Main_Tool.getSound(sound)));
                }
            } else if (gcmInfo.gcm_AntiCollision_Event) {
                if(pref.getBoolean("isAntiCollision_Event_sound",false)){
                    notification.setSound(Uri.parse("android.resource://" + getPackageName() + "/" + Main_Tool.getSound(sound)));
                }
            } else if (gcmInfo.gcm_Tsmc_Event) {
                if(pref.getBoolean("isTsmc_Event_sound",false)){
                    notification.setSound(Uri.parse("android.resource://" + getPackageName() + "/" + Main_Tool.getSound(sound)));
                }
            } else if (gcmInfo.gcm_FatigueDriving_Event) {
                if(pref.getBoolean(Data_UnusualSet.Fatigue_Driving.isFatigue_Driving_Event_sound.toString(),false)){
                    notification.setSound(Uri.parse("android.resource://" + getPackageName() + "/" + Main_Tool.getSound(sound)));
                }
            } else if (gcmInfo.gcm_AbnormalStart_Event) {
                if(pref.getBoolean(Data_UnusualSet.AbnormalStart.isAbnormalStart_Event_sound.toString(),false)){
                    notification.setSound(Uri.parse("android.resource://" + getPackageName() + "/" + Main_Tool.getSound(sound)));
                }
            } else if (gcmInfo.gcm_TrailerPermission_Event) {
                if(pref.getBoolean(Data_UnusualSet.TrailerPermission.isTrailerPermission_sound.toString(),false)){
                    notification.setSound(Uri.parse("android.resource://" + getPackageName() + "/" + Main_Tool.getSound(sound)));
                }
            } else if (gcmInfo.gcm_NonPunch_Event) {
                if(pref.getBoolean(Data_UnusualSet.NonPunch.isNonPunch_Event_sound.toString(),false)){
                    notification.setSound(Uri.parse("android.resource://" + getPackageName() + "/" + Main_Tool.getSound(sound)));
                }
            } else if (gcmInfo.gcm_DuplicateDriver_Event) {
                if(pref.getBoolean(Data_UnusualSet.DuplicateDriver.isDuplicateDriver_Event_sound.toString(),false)){
                    notification.setSound(Uri.parse("android.resource://" + getPackageName() + "/" + Main_Tool.getSound(sound)));
                }
            }

            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The channel name combines the sound name and the channel id; on Android O and
                // later it is registered before posting so the notification has a channel to use.
                NotificationChannel notificationChannel = new NotificationChannel(channelId,sound+channelId, NotificationManager.IMPORTANCE_DEFAULT);
                notificationManager.createNotificationChannel(notificationChannel);
            }
            // Id 1 replaces any earlier summary, so the user sees one up-to-date list rather than
            // one notification per message.
            notificationManager.notify(1,notification.build());
        }catch (Exception e){
            Log_Tool.setErrorLog(e);
        }
    }

    /**
     * Holds one true/false flag per alert kind for a single message: the branch chain in
     * onMessageReceived sets them, then the reminder, window and sound checks read them in a fixed
     * order. Some kinds share a flag, as codes 6 and 7 share gcm_drive and codes 14, 18 and 19
     * share gcm_alcohol.
     */
    public class GCMInfo{
        public boolean gcm_speed,gcm_stop,gcm_temp,gcm_fence,gcm_improper,gcm_drive;
        public boolean gcm_tirePressure,gcm_maintenance,gcm_lostContact,gcm_powerOff,gcm_alcohol,gcm_blood;
        public boolean gcm_offtoolong,gcm_abnormalroute,gcm_cardooralert,gcm_driveralert,gcm_thbdrivingtime;
        public boolean gcm_abnormaladas,gcm_TurnOn,gcm_FlameOut,gcm_ForbiddenRoad,gcm_DriverAlcohol;
        public boolean gcm_AntiCollision_Event,gcm_Tsmc_Event ,gcm_FatigueDriving_Event;
        public boolean gcm_AbnormalStart_Event,gcm_TrailerPermission_Event,gcm_NonPunch_Event,gcm_DuplicateDriver_Event;
        /**
         * Sets every flag to false, which matches Java's default for boolean fields, so a new
         * instance reports that no kind has arrived yet.
         */
        public GCMInfo (){
            this.gcm_speed = false;
            this.gcm_stop = false;
            this.gcm_temp = false;
            this.gcm_fence = false;
            this.gcm_improper = false;
            this.gcm_drive = false;
            this.gcm_tirePressure = false;
            this.gcm_maintenance = false;
            this.gcm_lostContact = false;
            this.gcm_powerOff = false;
            this.gcm_alcohol = false;
            this.gcm_blood = false;
            this.gcm_offtoolong= false;
            this.gcm_abnormalroute = false;
            this.gcm_cardooralert = false;
            this.gcm_driveralert = false;
            this.gcm_thbdrivingtime = false;
            this.gcm_abnormaladas = false;
            this.gcm_TurnOn = false;
            this.gcm_FlameOut = false;
            this.gcm_ForbiddenRoad = false;
            this.gcm_DriverAlcohol = false;
            this.gcm_AntiCollision_Event = false;
            this.gcm_Tsmc_Event = false;
            this.gcm_FatigueDriving_Event = false;
            this.gcm_AbnormalStart_Event = false;
            this.gcm_TrailerPermission_Event = false;
            this.gcm_NonPunch_Event = false;
            this.gcm_DuplicateDriver_Event = false;
        }
    }
}
