/*
 * Performs the app login call and spreads the reply over shared global state. The constructor
 * packs company name, account, password, program type, version and push id into one JSON string,
 * which is sent as a single "login" parameter. GetResult checks connectivity and the service URL,
 * sends the request, and on success calls SetData. SetData stores the session and customer fields
 * in Data_Global, logs analytics events for any that are missing, and turns codes in the Options
 * string into feature flags and the refresh interval. It also keeps message and last-visit data in
 * the default SharedPreferences. Callers read the outcome from GetResult's return value and then
 * from GetErrMsgCode.
 */
package com.jalvazo.jonney.personal.loactiondog.webservice;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import com.jalvazo.jonney.personal.loactiondog.global.Data_Concrete;
import com.jalvazo.jonney.personal.loactiondog.global.Data_Global;
import com.jalvazo.jonney.personal.loactiondog.global.Definition_Global;
import com.jalvazo.jonney.personal.loactiondog.servlet.LimitQuery_SL;
import com.jalvazo.jonney.personal.loactiondog.tool.Phone_Tool;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginApp_WS {
    private WebService_Main webService_Main;
    /**
     * Error code reported after GetResult: 0 on success, 2 without network, 3 when the URL check
     * fails and 8 on any exception. Otherwise it is the service's own code, with 5 reported as 4.
     */
    private int intErrMsg = 0;
    private String METHOD_LOGIN = "wsLoginApp";
    private String JSONString;
    private String[] strImport;
    //記錄事件
    FirebaseAnalytics mFirebaseAnalytics;

    public LoginApp_WS() {
        try {
            JSONObject json = new JSONObject();

            // All whitespace is stripped, including whitespace inside the value, so "my co" is
            // sent as "myco"; account and password are treated the same way.
            json.put("CoName", Data_Global.getCoName().toString().replaceAll("\\s", ""));
            json.put("Account", Data_Global.getAccount().toString().replaceAll("\\s", ""));
            json.put("Password", Data_Global.getPassword().toString().replaceAll("\\s", ""));
            json.put("PLL_ProgType", Data_Global.getProgType());
            json.put("PLL_ProgVer", Data_Global.getProgVer());
            json.put("GCMID", Data_Global.getGCMID());

            JSONString = json.toString();
        } catch (Exception ex) {
            Log.d("eupError_LoginApp_WS", ex.toString());
        }

        // The whole JSON travels as one parameter whose name and value are joined by ※, while
        // Login_WS sends each field separately.
        strImport = new String[]{"login※" + JSONString};
    }

    private void SetData(Context context) throws JSONException {
        // The reply's "LoginApp" entry is itself a JSON array string and only its first object is
        // read. A missing key makes getString throw, which GetResult turns into code 8.
        JSONArray jSonLoginApp = (new JSONArray(webService_Main.GetResult().getString("LoginApp")));
        JSONObject getvalue = jSonLoginApp.getJSONObject(0);

        Data_Global.setSID(getvalue.getString("SID"));
        Data_Global.setTeam_ID(getvalue.getString("Team_ID"));
        Data_Global.setCust_ID(getvalue.getString("Cust_ID"));
        Data_Global.setCust_IMID(getvalue.getString("Cust_IMID"));
        Data_Global.setCust_Name(getvalue.getString("Cust_Name"));
        Data_Global.setServerVersion(getvalue.getString("Version"));
        Data_Global.setOptions(getvalue.getString("Options"));
        Data_Concrete.setType(getvalue.getString("Type"));

        //記錄事件
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context); // 取得 firebaseAnalytics 的實體
        // A field counts as missing when it is null, empty or the literal text "null". Each
        // missing field logs its own event, so one login can log up to four.
        if (Data_Global.getTeam_ID() == null || Data_Global.getTeam_ID().equals("null") || Data_Global.getTeam_ID().equals("")) {
            Bundle fcmparams = new Bundle();
            fcmparams.putString("item_id", "LoginMethod缺少teamid");
            mFirebaseAnalytics.logEvent("Android車隊登入監控", fcmparams);
        }
        if (Data_Global.getCust_ID() == null || Data_Global.getCust_ID().equals("null") || Data_Global.getCust_ID().equals("")) {
            Bundle fcmparams = new Bundle();
            fcmparams.putString("item_id", "LoginMethod缺少Cust_ID");
            mFirebaseAnalytics.logEvent("Android車隊登入監控", fcmparams);
        }
        if (Data_Global.getCust_IMID() == null || Data_Global.getCust_IMID().equals("null") || Data_Global.getCust_IMID().equals("")) {
            Bundle fcmparams = new Bundle();
            fcmparams.putString("item_id", "LoginMethod缺少Cust_IMID");
            mFirebaseAnalytics.logEvent("Android車隊登入監控", fcmparams);
        }
        if (Data_Global.getCust_Name() == null || Data_Global.getCust_Name().equals("null") || Data_Global.getCust_Name().equals("")) {
            Bundle fcmparams = new Bundle();
            fcmparams.putString("item_id", "LoginMethod缺少Cust_Name");
            mFirebaseAnalytics.logEvent("Android車隊登入監控", fcmparams);
        }
        // Codes are found by substring search in Options. "90" is checked first, so Options
        // holding both "90" and "9A" gives 15, and holding neither gives the default of 30.
        if (Data_Global.getOptions().indexOf("90") >= 0) {
            Definition_Global.settUpdateTime(15);
        } else if (Data_Global.getOptions().indexOf("9A") >= 0) {
            Definition_Global.settUpdateTime(5);
        } else {
            Definition_Global.settUpdateTime(30);
        }
        if (Data_Global.getOptions().indexOf("63") >= 0 || Data_Global.getOptions().indexOf("1N") >= 0) {//單點溫度
            Data_Global.setShowTemperature(true);
        } else {
            Data_Global.setShowTemperature(false);
        }
        if (Data_Global.getOptions().indexOf("1N") >= 0) {//顯示多點溫度
            Data_Global.setMultipleTemperature(true);
        } else {
            Data_Global.setMultipleTemperature(false);
        }
        if (Data_Global.getOptions().indexOf("2L") >= 0) {//異常停車
            Data_Global.setShowImproper(true);
        } else {
            Data_Global.setShowImproper(false);
        }
        if (Data_Global.getOptions().indexOf("84") >= 0 || Data_Global.getOptions().indexOf("85") >= 0 || Data_Global.getOptions().indexOf("86") >= 0) {//顯示地理圍籬
            Data_Global.setShowFence(true);//偵測開啟圍籬
        } else {
            Data_Global.setShowFence(false);
        }
        if (Data_Global.getOptions().indexOf("2X") >= 0) {//開啟預計到達時間
            Data_Global.setShowDriveTime(true);
        } else {
            Data_Global.setShowDriveTime(false);
        }
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = settings.edit();
        // This block runs only until the setToServlet(true) call further down flips the flag, so
        // later logins in the same process skip it unless the flag is reset elsewhere.
        if (!Data_Global.getToServlet()) {
            Data_Global.setstrCust_Msg(getvalue.getString("Cust_Msg"));
            if (!getvalue.getString("Cust_EupMsg").equals("")) {
                // The popup flag is raised only when the server message is non-empty and differs
                // from the stored one, so a repeated message is not shown again. The new text is
                // saved by the commit further down.
                if (!settings.getString("Cust_EupMsg", "").equals(getvalue.getString("Cust_EupMsg"))) {
                    editor.putString("Cust_EupMsg", getvalue.getString("Cust_EupMsg"));
                    Data_Global.setstrCust_EupMsg(getvalue.getString("Cust_EupMsg"));
                    Data_Global.setShowCust_EupMsg(true);
                } else {
                    Data_Global.setShowCust_EupMsg(false);
                }
            } else {
                Data_Global.setShowCust_EupMsg(false);
            }
        }
        Calendar c1 = Calendar.getInstance();
        int mYear = c1.get(Calendar.YEAR);
        int mMonth = c1.get(Calendar.MONTH);
        int mDay = c1.get(Calendar.DAY_OF_MONTH);
        // showlasterMsg is only ever set to true here and never cleared. It turns on when the
        // stored customer differs, or when the year, month or day is later than the saved one.
        // Example: same customer and year, stored month 4 and day 9, today month 4 and day 10,
        // gives true. Calendar.MONTH counts from 0.
        if (!settings.getString("Cust_ID", "").equals(Data_Global.getCust_ID())) {
            Data_Global.setshowlasterMsg(true);
        } else if (mYear > settings.getInt("mYear", 0)) {
            Data_Global.setshowlasterMsg(true);
        } else if (mMonth > settings.getInt("mMonth", 0)) {
            Data_Global.setshowlasterMsg(true);
        } else if (mDay > settings.getInt("mDay", 0)) {
            Data_Global.setshowlasterMsg(true);
        }
        // Today's date and the customer id are saved on every call, so the next login compares
        // against this one.
        editor.putInt("mYear", mYear);
        editor.putInt("mMonth", mMonth);
        editor.putInt("mDay", mDay);
        editor.putString("Cust_ID", Data_Global.getCust_ID());
        // commit writes synchronously and also saves any Cust_EupMsg that was put on the same
        // editor earlier.
        editor.commit();
        // ShowForbidden is set only inside this branch; without "2V" or "13" it keeps its previous
        // value.
        if ((Data_Global.getOptions().indexOf("2V") >= 0 || Data_Global.getOptions().indexOf("13") >= 0)) {//是否顯示進出站
            LimitQuery_SL.SetData();
            if (Data_Global.getOptions().indexOf("2N") >= 0) {//開啟選單才顯示
                Data_Global.setShowForbidden(true);
            } else {
                Data_Global.setShowForbidden(false);
            }
        }
        // Humidity needs "9D" together with a temperature code, so "9D" alone leaves all three
        // humidity flags false.
        if (Data_Global.getOptions().indexOf("9D") >= 0 && (Data_Global.getOptions().indexOf("1N") >= 0 || Data_Global.getOptions().indexOf("63") >= 0)) {
            Data_Global.setHumidity(true);
        } else {
            Data_Global.setHumidity(false);
        }

        if (Data_Global.getOptions().indexOf("9D") >= 0 && Data_Global.getOptions().indexOf("1N") >= 0) {
            Data_Global.setMultipleHumidity(true);
        } else {
            Data_Global.setMultipleHumidity(false);
        }
        if (Data_Global.getOptions().indexOf("9D") >= 0 && Data_Global.getOptions().indexOf("64") >= 0) {
            Data_Global.set34Humidity(true);
        } else {
            Data_Global.set34Humidity(false);
        }
        Data_Global.setToServlet(true);

        // The safe board needs both "1Q" and "2T" and is turned off by "3C" whatever the other two
        // codes say.
        if ((Data_Global.getOptions().indexOf("3C") < 0) && (Data_Global.getOptions().indexOf("1Q") >= 0) && (Data_Global.getOptions().indexOf("2T") >= 0)) {
            Data_Global.setshowSafeBoard(true);
        } else {
            Data_Global.setshowSafeBoard(false);
        }
        // The test is inverted: "0_1_8" being present hides the driving state, and its absence
        // shows it.
        if (Data_Global.getOptions().indexOf("0_1_8") >= 0) {
            Data_Global.setshowDrivingState(false);
        } else {
            Data_Global.setshowDrivingState(true);
        }
        if (Data_Global.getOptions().indexOf("94") >= 0) {
            Data_Global.setshowConcrete(true);
        } else {
            Data_Global.setshowConcrete(false);
        }
        // 多點＆單點 都會顯示
        if (Data_Global.getOptions().indexOf("1N") >= 0 || Data_Global.getOptions().indexOf("63") >= 0) {//有權限
            Data_Global.setshowTempBoard(true);
        } else {//停用
            Data_Global.setshowTempBoard(false);
        }

        if (Data_Global.getOptions().indexOf("2Q") >= 0) {
            Data_Global.setshowTirePressure(true);
        } else {
            Data_Global.setshowTirePressure(false);
        }

        if (Data_Global.getOptions().indexOf("BK") >= 0) {
            Data_Global.setCanBackgroundPlayer(true);
        } else {
            Data_Global.setCanBackgroundPlayer(false);
        }
    }

    /**
     * Checks the network first and then the URL before it creates WebService_Main. SetData runs
     * only when the service reports success. Any exception, including JSON errors inside SetData,
     * returns false with code 8, possibly after some globals were already changed.
     */
    public boolean GetResult(Context context) {
        boolean isOK = false;
        try {
            if (!Phone_Tool.isNetworkConnected(context)) {
                intErrMsg = 2;
            } else if (!Phone_Tool.CheckUrl(Definition_Global.getURl())) {
                intErrMsg = 3;
            } else {
                webService_Main = new WebService_Main(METHOD_LOGIN, strImport);
                if (webService_Main.checkResultStatus()) {
                    SetData(context);
                    intErrMsg = 0;
                    isOK = true;
                } else {
                    // Service code 5 is reported as 4; every other service code passes through
                    // unchanged.
                    if (webService_Main.GetErrMsg() == 5) {
                        intErrMsg = 4;
                    } else {
                        intErrMsg = webService_Main.GetErrMsg();
                    }

                }
            }
        } catch (Exception ex) {
            Log.d("eupError_GetResult", ex.toString());
            intErrMsg = 8;
        }

        return isOK;
    }

    public int GetErrMsgCode() {
        return intErrMsg;
    }
}
