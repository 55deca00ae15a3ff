/*
 * Requests bonus information for one date and keeps the returned count and introduction flag for
 * the caller to read with GetCount and GetBefore after GetResult. GetResult checks only
 * connectivity before sending, with no URL check.
 */
package com.jalvazo.jonney.personal.loactiondog.servlet;

import android.content.Context;
import android.util.Log;

import com.jalvazo.jonney.personal.loactiondog.global.Data_Global;
import com.jalvazo.jonney.personal.loactiondog.tool.Phone_Tool;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetBonusNewsCount {
    JSONObject Param_jsonObject;
    private int intErrMsg;
    private Call_Servlet call_Servlet;
    /**
     * intCount and sendBefore stay at 0 and false until a successful GetResult. A later failed
     * call leaves the values from an earlier success in place.
     */
    private int intCount = 0;
    private boolean sendBefore = false;

    public GetBonusNewsCount(String date) {
        try {
            Param_jsonObject = new JSONObject();
            Param_jsonObject.put("MethodName", "GetBonusInfo");
            Param_jsonObject.put("SESSION_ID", Data_Global.getSession_ID());
            Param_jsonObject.put("Cust_IMID", Data_Global.getCust_IMID());
            Param_jsonObject.put("Date", date);
        } catch (Exception e) {
            Log.d("eup_Exception", e.toString());
        }
    }

    public boolean GetResult(Context context) {
        boolean blreturn;
        JSONArray jsonArray;
        JSONObject jsonObject;

        blreturn = false;

        try {
            if (Phone_Tool.isNetworkConnected(context)) {
                call_Servlet = new Call_Servlet(Param_jsonObject, 1);
                intErrMsg = call_Servlet.CheckResponse();
                if (intErrMsg == 0) {
                    jsonArray = call_Servlet.GetResult();
                    jsonObject = jsonArray.getJSONObject(0);
                    // Count is stored before IsIntroduced is read. If IsIntroduced is missing, the
                    // new count is kept, sendBefore keeps its old value, and the call reports code
                    // 8.
                    intCount = jsonObject.getInt("Count");
                    sendBefore = jsonObject.getBoolean("IsIntroduced");
                    blreturn = true;
                } else {
                    // Any non-zero response check result becomes 5.
                    intErrMsg = 5;
                }
            } else {
                intErrMsg = 2;
            }
        } catch (Exception e) {
            Log.d("eupError_GetResult", e.toString());
            intErrMsg = 8;
            blreturn = false;
        }

        return blreturn;
    }

    public int GetErrMsgCode() {
        return intErrMsg;
    }

    public int GetCount() {
        return intCount;
    }

    public boolean GetBefore() {
        return sendBefore;
    }
}
