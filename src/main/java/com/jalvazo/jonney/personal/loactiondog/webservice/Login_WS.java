/*
 * Performs the plain login call. The constructor builds five name※value parameters from the
 * Data_Global credentials and program info. GetResult checks the network and the URL, sends the
 * "wsLogin" request and, on success, calls SetData. SetData copies the session and customer fields
 * from the first object of the reply's "Login" array into Data_Global and logs an analytics event
 * for each missing one. Unlike LoginApp_WS, it sends no push id and sets no feature flags from
 * Options.
 */
package com.jalvazo.jonney.personal.loactiondog.webservice;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.jalvazo.jonney.personal.loactiondog.global.Data_Global;
import com.jalvazo.jonney.personal.loactiondog.global.Definition_Global;
import com.jalvazo.jonney.personal.loactiondog.tool.Phone_Tool;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Login_WS {
    private WebService_Main webService_Main;
    /**
     * 0 on success, 2 without network, 3 when the URL check fails and 8 on an exception. Otherwise
     * it is the service's code, with 5 reported as 4.
     */
    private int intErrMsg = 0;
    private String METHOD_LOGIN = "wsLogin";
    private String[] strImport;
    //登入事件
    FirebaseAnalytics mFirebaseAnalytics;

    public Login_WS() {
        // All whitespace is removed, so an account typed as " ab c " is sent as "abc".
        String CoName_strImport = "CoName※" + Data_Global.getCoName().toString().replaceAll("\\s", "");//去除空白符
        String Account_strImport = "Account※" + Data_Global.getAccount().toString().replaceAll("\\s", "");//去除空白符
        String Password_strImport = "Password※" + Data_Global.getPassword().toString().replaceAll("\\s", "");//去除空白符
        String ProgType_strImport = "PLL_ProgType※" + Data_Global.getProgType();
        String ProgVer_strImport = "PLL_ProgVer※" + Data_Global.getProgVer();
        // Parameters are sent in this order, with the version ahead of the type.
        strImport = new String[]{CoName_strImport, Account_strImport, Password_strImport, ProgVer_strImport, ProgType_strImport};
    }

    private void SetData(Context context) throws JSONException {
        //宣告存取log
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        // Only the first object is read. A missing key throws JSONException, which GetResult
        // reports as code 8.
        JSONArray jSonLogin = (new JSONArray(webService_Main.GetResult().getString("Login")));
        JSONObject getvalue = jSonLogin.getJSONObject(0);

        Data_Global.setSID(getvalue.getString("SID"));
        Data_Global.setTeam_ID(getvalue.getString("Team_ID"));
        Data_Global.setCust_ID(getvalue.getString("Cust_ID"));
        Data_Global.setCust_IMID(getvalue.getString("Cust_IMID"));
        Data_Global.setCust_Name(getvalue.getString("Cust_Name"));
        Data_Global.setServerVersion(getvalue.getString("Version"));

        //記錄事件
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
    }

    /**
     * SetData runs only after the service reports success, so a failed call leaves Data_Global
     * untouched. An exception thrown inside SetData can leave Data_Global partly updated and
     * returns false with code 8.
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
