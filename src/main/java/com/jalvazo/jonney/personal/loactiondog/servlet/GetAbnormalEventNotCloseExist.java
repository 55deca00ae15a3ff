/*
 * Asks the server whether the customer still has an abnormal event that is not closed, and returns
 * that answer as a boolean. The request is built once in the constructor from the session and
 * customer IDs. GetResult sends it after the network and URL checks.
 */
package com.jalvazo.jonney.personal.loactiondog.servlet;

import android.content.Context;
import android.util.Log;

import com.jalvazo.jonney.personal.loactiondog.global.Data_Global;
import com.jalvazo.jonney.personal.loactiondog.global.Definition_Global;
import com.jalvazo.jonney.personal.loactiondog.tool.Phone_Tool;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetAbnormalEventNotCloseExist {
    JSONObject Param_jsonObject;
    private int intErrMsg = 0;
    private Call_Servlet call_Servlet;

    public GetAbnormalEventNotCloseExist() {
        try {
            Param_jsonObject = new JSONObject();
            Param_jsonObject.put("MethodName", "GetAbnormalEventNotCloseExist");
            Param_jsonObject.put("SESSION_ID", Data_Global.getSession_ID());
            Param_jsonObject.put("Cust_ID", Data_Global.getCust_ID());
        } catch (Exception e) {
            Log.d("eup_Exception", e.toString());
        }
    }

    public boolean GetResult(Context context) {
        boolean blreturn;
        boolean exist;
        JSONArray jsonArray;
        JSONObject jsonObject;

        blreturn = false;
        exist = false;

        try {
            if (Phone_Tool.isNetworkConnected(context)) {
                if (Phone_Tool.CheckUrl(Definition_Global.getURl())) {
                    // The response is read directly, without a CheckResponse step; the exist field
                    // of the first row becomes the return value.
                    call_Servlet = new Call_Servlet(Param_jsonObject, 3);

                    jsonArray = call_Servlet.GetResult();
                    jsonObject = jsonArray.getJSONObject(0);
                    exist = jsonObject.getBoolean("exist");

                    Log.i("exist: ", exist + "");

                    // A false return can mean either that the server reported no open event or
                    // that a failure branch ran. Only the failure branches change intErrMsg, so
                    // the code tells the two apart.
                    blreturn = exist;
                } else {
                    intErrMsg = 3;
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
}
