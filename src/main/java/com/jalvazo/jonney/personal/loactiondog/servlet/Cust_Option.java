/*
 * Fetches the customer's option string from the server and turns it into the app's feature
 * switches and refresh interval, all stored in Data_Global. The constructor builds the request
 * from the current session and customer IDs. GetResult checks connectivity and the URL, then sends
 * the request through Call_Servlet. Only when the response check returns 0 does it call SetData,
 * which stores the options and derives the flags from them. Callers read GetErrMsgCode afterwards
 * to learn why a false return happened.
 */
package com.jalvazo.jonney.personal.loactiondog.servlet;

import android.content.Context;
import android.util.Log;

import com.jalvazo.jonney.personal.loactiondog.global.Data_Global;
import com.jalvazo.jonney.personal.loactiondog.global.Definition_Global;
import com.jalvazo.jonney.personal.loactiondog.tool.Phone_Tool;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Cust_Option {
    /**
     * Request body sent to the server; it is filled once in the constructor and reused by every
     * GetResult call on this instance.
     */
    JSONObject Param_jsonObject;
    /**
     * Result of the last GetResult: 0 on success, 2 when the network is not connected, 3 when the
     * URL check fails, and 8 on any exception. Otherwise it holds the non-zero value from
     * CheckResponse exactly as returned.
     */
    private int intErrMsg = 0;
    /**
     * Assigned by GetResult just before SetData runs, so SetData can only read a response after
     * GetResult has created this object.
     */
    private Call_Servlet call_servlet;

    public Cust_Option() {
        try {
            Param_jsonObject = new JSONObject();
            Param_jsonObject.put("MethodName", "GetCustomerSetting");
            Param_jsonObject.put("SESSION_ID", Data_Global.getSession_ID());
            Param_jsonObject.put("Cust_ID", Data_Global.getCust_ID());
        } catch (Exception e) {
            Log.d("eupError_LoginApp_WS", e.toString());
        }
    }

    /**
     * Reads the first row of the response and stores its Cust_Option string. Each flag is then set
     * by a substring test on that string, so a code matches wherever it appears, including inside
     * a longer token. Most flags are written on every run, whichever way the test goes.
     */
    private void SetData() throws JSONException {
        JSONArray jsonArray;
        JSONObject jsonObject;

        jsonArray = call_servlet.GetResult();
        // An empty array makes getJSONObject throw JSONException before any flag is changed;
        // GetResult then reports code 8.
        jsonObject = jsonArray.getJSONObject(0);
        Data_Global.setOptions(jsonObject.getString("Cust_Option"));

        // The checks are ordered, so 90 wins over 9A. Options holding both give an update time of
        // 15, 9A alone gives 5, and neither gives 30.
        if (Data_Global.getOptions().indexOf("90") >= 0) {
            Definition_Global.settUpdateTime(15);
        } else if (Data_Global.getOptions().indexOf("9A") >= 0) {
            Definition_Global.settUpdateTime(5);
        } else {
            Definition_Global.settUpdateTime(30);
        }

        // Either temperature code turns the display on. Only 1N also sets the multiple-temperature
        // flag below, so options with 63 alone give a single display.
        if ((Data_Global.getOptions().indexOf("63") >= 0) || (Data_Global.getOptions().indexOf("1N") >= 0)) {
            Data_Global.setShowTemperature(true);
        } else {
            Data_Global.setShowTemperature(false);
        }
        if (Data_Global.getOptions().indexOf("1N") >= 0) {
            Data_Global.setMultipleTemperature(true);
        } else {
            Data_Global.setMultipleTemperature(false);
        }
        if (Data_Global.getOptions().indexOf("64") >= 0) {
            Data_Global.set34Temperature(true);
        } else {
            Data_Global.set34Temperature(false);
        }

        if (Data_Global.getOptions().indexOf("2L") >= 0) {
            Data_Global.setShowImproper(true);
        } else {
            Data_Global.setShowImproper(false);
        }

        //開啟圍籬功能
        if ((Data_Global.getOptions().indexOf("84") >= 0) || (Data_Global.getOptions().indexOf("85") >= 0) || (Data_Global.getOptions().indexOf("86") >= 0)) {
            Data_Global.setShowFence(true);
        } else {
            Data_Global.setShowFence(false);
        }

        //開啟駕駛時間
        if (Data_Global.getOptions().indexOf("2X") >= 0) {
            Data_Global.setShowDriveTime(true);
        } else {
            Data_Global.setShowDriveTime(false);
        }

        //初始化執勤條件
        if ((Data_Global.getOptions().indexOf("2V") >= 0) || (Data_Global.getOptions().indexOf("13") >= 0)) {
            // LimitQuery_SL.SetData runs only for these two codes. ShowForbidden is written only
            // inside this branch; without 2V or 13 it keeps whatever value it had before.
            LimitQuery_SL.SetData();
            //開啟禁行圍籬
            if (Data_Global.getOptions().indexOf("2N") >= 0) {
                Data_Global.setShowForbidden(true);
            } else {
                Data_Global.setShowForbidden(false);
            }
        }

        // Humidity needs 9D plus a temperature code. With 9D and 63, humidity is on and multiple
        // humidity is off; 9D and 1N turn both on. The 34 humidity flag needs 9D together with 64,
        // so 9D alone turns all three off.
        Data_Global.setHumidity((Data_Global.getOptions().indexOf("9D") >= 0)
                && ((Data_Global.getOptions().indexOf("1N") >= 0) || (Data_Global.getOptions().indexOf("63") >= 0)));
        Data_Global.setMultipleHumidity((Data_Global.getOptions().indexOf("9D") >= 0) && (Data_Global.getOptions().indexOf("1N") >= 0));
        Data_Global.set34Humidity((Data_Global.getOptions().indexOf("9D") >= 0) && (Data_Global.getOptions().indexOf("64") >= 0));

        Data_Global.setToServlet(true);

        if (Data_Global.getOptions().indexOf("2T") >= 0) {
            Data_Global.setshowSafeBoard(true);
        } else {
            Data_Global.setshowSafeBoard(false);
        }

        // This switch is inverted: having 0_1_8 hides the driving state, and lacking it shows the
        // state.
        if(Data_Global.getOptions().indexOf("0_1_8") >= 0){
            Data_Global.setshowDrivingState(false);
        } else {
            Data_Global.setshowDrivingState(true);
        }

        if(Data_Global.getOptions().indexOf("94") >= 0){
            Data_Global.setshowConcrete(true);
        } else {
            Data_Global.setshowConcrete(false);
        }
        // The temperature board uses the same test as ShowTemperature above, so the two flags
        // always hold the same value.
        if ((Data_Global.getOptions().indexOf("1N") >= 0) || (Data_Global.getOptions().indexOf("63") >= 0)){
            Data_Global.setshowTempBoard(true);
        }else{
            Data_Global.setshowTempBoard(false);
        }
        if(Data_Global.getOptions().indexOf("2Q") >= 0){
            Data_Global.setshowTirePressure(true);
        } else {
            Data_Global.setshowTirePressure(false);
        }

        if(Data_Global.getOptions().indexOf("BU") >= 0){
            Data_Global.setShowFirstTurnOffTime(true);
        } else {
            Data_Global.setShowFirstTurnOffTime(false);
        }
        if(Data_Global.getOptions().indexOf("CI") >= 0){
            Data_Global.setShowDirection(true);
        } else {
            Data_Global.setShowDirection(false);
        }
        if(Data_Global.getOptions().indexOf("3J") >= 0){
            Data_Global.setshowHistroyReplay(true);
        } else {
            Data_Global.setshowHistroyReplay(false);
        }
        // Cloud playback needs both the history replay code 3J and 5O; 5O without 3J leaves it
        // off.
        if (Data_Global.getOptions().indexOf("3J") >= 0 && Data_Global.getOptions().indexOf("5O") >= 0) {
            Data_Global.setShowPlaybackCloud(true);
        } else {
            Data_Global.setShowPlaybackCloud(false);
        }
        if(Data_Global.getOptions().indexOf("2S") >= 0){
            Data_Global.setshowPayCode(true);
        } else {
            Data_Global.setshowPayCode(false);
        }

        if(Data_Global.getOptions().indexOf("9C") >= 0){
            Data_Global.setSmallText(true);
        } else {
            Data_Global.setSmallText(false);
        }
        // Lost-contact display is turned on for every customer, with no option code involved.
        Data_Global.setshowLostContact(true);

        if((Data_Global.getOptions().indexOf("4E") >= 0) || (Data_Global.getOptions().indexOf("9T") >= 0)){
            Data_Global.setshowPowerOff(true);
        } else {
            Data_Global.setshowPowerOff(false);
        }

        if(Data_Global.getOptions().indexOf("05") >= 0){
            Data_Global.setshowBonusPoints(true);
        } else {
            Data_Global.setshowBonusPoints(false);
        }

        if(Data_Global.getOptions().indexOf("VN01") >= 0){
            Data_Global.setcantChangePassword(true);
        } else {
            Data_Global.setcantChangePassword(false);
        }

        if(Data_Global.getOptions().indexOf("4K") >= 0){
            Data_Global.setshowAlcohol(true);
        } else {
            Data_Global.setshowAlcohol(false);
        }

        if(Data_Global.getOptions().indexOf("4O") >= 0){
            Data_Global.setshowBlood(true);
        } else {
            Data_Global.setshowBlood(false);
        }

        // 3H enables both the driver alert and the HoaChu flag below, while 89 enables only the
        // driver alert.
        if((Data_Global.getOptions().indexOf("3H") >= 0) || (Data_Global.getOptions().indexOf("89") >= 0)){
            Data_Global.setshowDriverAlert(true);
        } else {
            Data_Global.setshowDriverAlert(false);
        }

        if((Data_Global.getOptions().indexOf("3H") >= 0)) {
            Data_Global.setshowHoaChu(true);
        } else {
            Data_Global.setshowHoaChu(false);
        }
        if((Data_Global.getOptions().indexOf("49") >= 0)) {
            Data_Global.setshowOffTooLong(true);
        } else {
            Data_Global.setshowOffTooLong(false);
        }
        if((Data_Global.getOptions().indexOf("28") >= 0)) {
            Data_Global.setshowAbnormalRoute(true);
        } else {
            Data_Global.setshowAbnormalRoute(false);
        }

        // contains performs the same substring test as the indexOf >= 0 checks used elsewhere in
        // this method.
        if (Data_Global.getOptions().contains("5G")) {
            Data_Global.setShowThbDriveTime(true);
        } else {
            Data_Global.setShowThbDriveTime(false);
        }

        if (Data_Global.getOptions().contains("3E")) {
            Data_Global.setShowAdas(true);
        } else {
            Data_Global.setShowAdas(false);
        }
        if (Data_Global.getOptions().contains("5N")) {
            Data_Global.setshowTurnOnFlameOut(true);
        } else {
            Data_Global.setshowTurnOnFlameOut(false);
        }

        if(Data_Global.getOptions().contains("AM")){
            Data_Global.setshowDriverAlcohol(true);
        } else {
            Data_Global.setshowDriverAlcohol(false);
        }

        if(Data_Global.getOptions().contains("BC")){
            Data_Global.setshowAntiCollision_Event(true);
        } else {
            Data_Global.setshowAntiCollision_Event(false);
        }

        if(Data_Global.getOptions().contains("CH")){
            Data_Global.setShowSelfTempStatus(true);
        } else {
            Data_Global.setShowSelfTempStatus(false);
        }

        if(Data_Global.getOptions().contains("BJ")){
            Data_Global.setShowTsmc_Event(true);
            } else {
            Data_Global.setShowTsmc_Event(false);
            }
        if(Data_Global.getOptions().contains("CS")){
            Data_Global.setShowAbnormalStart(true);
            } else {
            Data_Global.setShowAbnormalStart(false);
            }
        if(Data_Global.getOptions().contains("A1")){
            Data_Global.setShowFatigue_Driving_Event(true);
        } else{
            Data_Global.setShowFatigue_Driving_Event(false);
        }

        if(Data_Global.getOptions().indexOf("BK") >= 0){
            Data_Global.setCanBackgroundPlayer(true);
        } else {
            Data_Global.setCanBackgroundPlayer(false);
        }

        // The single code AO drives two flags, and both are always set to the same value.
        if(Data_Global.getOptions().indexOf("AO") >= 0){
            Data_Global.setShowTrailerPermission(true);
            Data_Global.setNewVersionOfTrailer(true);
        } else {
            Data_Global.setNewVersionOfTrailer(false);
            Data_Global.setShowTrailerPermission(false);
        }

        if(Data_Global.getOptions().indexOf("DO") >= 0){
            Data_Global.setShowNonPunchAndDuplicateDriver(true);
        } else {
            Data_Global.setShowNonPunchAndDuplicateDriver(false);
        }
        //countryType 非 "0" 時關閉下列功能
        Data_Global.setToServlet(true);
        // This block must stay after the individual checks above because it overrides flags they
        // have just set; a country type of 0 leaves those flags as the option codes decided.
        // showTransport is written only here, and only to false.
        if (!Data_Global.getcountryType().equals("0")) {
            Data_Global.setshowDrivingState(false);
            Data_Global.setshowSafeBoard(false);
            Data_Global.setshowConcrete(false);
            Data_Global.setshowBonusPoints(false);
            Data_Global.setshowPowerOff(false);
            Data_Global.setshowAlcohol(false);
            Data_Global.setshowTransport(false);
        }

        // Placed after the country override, so this flag depends only on the option code.
        if(Data_Global.getOptions().indexOf("0_2_9") >= 0){
            Data_Global.setStreamNoAudioIcon(true);
        } else {
            Data_Global.setStreamNoAudioIcon(false);
        }
    }

    /**
     * Returns true only when the network is up, the URL check passes, CheckResponse returns 0 and
     * SetData completes. Every other path returns false, with the reason left in intErrMsg.
     */
    public boolean GetResult(Context context) {
        boolean blreturn;

        blreturn = false;

        try {
            if (Phone_Tool.isNetworkConnected(context)) {
                if (Phone_Tool.CheckUrl(Definition_Global.getURl())) {
                    call_servlet = new Call_Servlet(Param_jsonObject, 1);
                    // A non-zero code from CheckResponse is kept unchanged here, whereas the other
                    // request classes in this package map it to 5.
                    intErrMsg = call_servlet.CheckResponse();
                    if (intErrMsg == 0) {
                        SetData();
                        intErrMsg = 0;
                        blreturn = true;
                    }
                } else {
                    intErrMsg = 3;
                }
            } else {
                intErrMsg = 2;
            }
        } catch (Exception e) {
            Log.d("eupError_GetResult", e.toString());
            // Any exception, including a JSONException from SetData, lands here. Flags that
            // SetData had already written before the failure keep their new values.
            intErrMsg = 8;
            blreturn = false;
        }

        return blreturn;
    }

    /**
     * Meant to be read after GetResult; before any call it returns 0.
     */
    public int GetErrMsgCode() {
        return intErrMsg;
    }
}
