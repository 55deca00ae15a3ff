/*
 * Bridge object exposed to a WebView's JavaScript. The page calls getSession and gets one JSON
 * string with login parameters, account details and the session ID, all read from Data_Global at
 * call time. It also gets tire info and a car identifier if the Android side set them first with
 * setTireInfo and setCM_Unicode. Only getSession has @JavascriptInterface, so it is the only
 * method the page can call from API 17 on.
 */
package com.jalvazo.jonney.personal.loactiondog.tool;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.jalvazo.jonney.personal.loactiondog.global.Data_Global;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 提供給網頁JavaScript呼叫的介面
 */
public class SendToJS
{
    Context mContext;

    Activity Activity;

    /**
     * Optional extra sent as tire_info; left out of the JSON while null.
     */
    private JSONArray tireInfo;

    /**
     * Optional extra sent as CarUnicode; left out of the JSON while null.
     */
    private String CM_Unicode;

    public SendToJS(Context c, Activity C)
    {
        mContext = c;
        Activity = C;
    }

    public void setTireInfo(JSONArray TireInfo)
    {
        this.tireInfo = TireInfo;
    }

    public void setCM_Unicode(String Data)
    {
        this.CM_Unicode = Data;
    }

    /**
     * 回傳登入與帳號資訊的JSON字串，失敗回傳空字串
     */
    @JavascriptInterface
    public String getSession()
    {
        try
        {
            // Result shape: Login_param with the login fields, AccountInfo with the customer and
            // team fields, Session_ID, then the optional extras.
            JSONObject jsonObject = new JSONObject();

            // Login主體
            JSONObject json_1 = new JSONObject();
            json_1.put("MethodName", "Login");
            // All whitespace is stripped from the company name, account and password, so a value
            // typed as a b is sent as ab.
            json_1.put("CoName", Data_Global.getCoName().toString().replaceAll("\\s", ""));
            json_1.put("Account", Data_Global.getAccount().toString().replaceAll("\\s", ""));
            json_1.put("Password", Data_Global.getPassword().toString().replaceAll("\\s", ""));
            json_1.put("DeviceType", "4");
            json_1.put("ProgVer", "p1.0.9.6");
            jsonObject.put("Login_param", json_1);

            // 客戶資料主體
            JSONObject json_2 = new JSONObject();
            json_2.put("Cust_ID", Data_Global.getCust_ID());
            json_2.put("Cust_IMID", Data_Global.getCust_IMID());
            json_2.put("Cust_Name", Data_Global.getCust_Name());
            json_2.put("Team_ID", Data_Global.getTeam_ID());

            jsonObject.put("AccountInfo", json_2);

            // SessionID
            jsonObject.put("Session_ID", Data_Global.getSession_ID());

            // 子帳號ID
            JSONObject json_CID = new JSONObject();
            json_CID.put("GetAllSubCustInfo", Data_Global.getListCustCID());

            if(tireInfo != null)
            {
                jsonObject.put("tire_info", tireInfo);
            }

            if(CM_Unicode != null)
            {
                jsonObject.put("CarUnicode", CM_Unicode);
            }

            return jsonObject.toString();

        }
        catch (Exception ex)
        {
            // Any failure, such as a null value reaching toString, is logged, and the page then
            // receives an empty string.
            Log.d("eupError_LoginApp_WS", ex.toString());
        }
        return "";
    }
}
