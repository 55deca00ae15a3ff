/*
 * Downloads the team's DVR device records and turns each returned row into a DVRDeviceInfo added
 * to a list the caller supplies. The constructor builds the request from the session and team IDs.
 * GetResult clears the list, checks connectivity and the URL, and sends the request through
 * Call_Servlet. It fills the list with SetData only when the response check returns 0.
 */
package com.jalvazo.jonney.personal.loactiondog.servlet;

import android.content.Context;
import android.util.Log;

import com.jalvazo.jonney.personal.loactiondog.database.DVRDeviceInfo;
import com.jalvazo.jonney.personal.loactiondog.global.Data_Global;
import com.jalvazo.jonney.personal.loactiondog.global.Definition_Global;
import com.jalvazo.jonney.personal.loactiondog.tool.Phone_Tool;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DVRDeviceInfo_SL {
    JSONObject Param_jsonObject;
    private int intErrMsg = 0;
    private Call_Servlet call_Servlet;

    public DVRDeviceInfo_SL() {
        try {
            Param_jsonObject = new JSONObject();
            Param_jsonObject.put("MethodName", "Get3GDVRDeviceInfo");
            Param_jsonObject.put("SESSION_ID", Data_Global.getSession_ID());
            Param_jsonObject.put("Team_ID", Data_Global.getTeam_ID());
        } catch (Exception e) {
            Log.d("eup_Exception", e.toString());
        }
    }

    /**
     * Appends one DVRDeviceInfo per array element, in server order. A missing field throws
     * JSONException partway through, leaving the earlier rows already in the list.
     */
    private void SetData(List<DVRDeviceInfo> dvrDeviceInfo_List) throws JSONException {
        JSONArray jsonArray;

        jsonArray = call_Servlet.GetResult();
        for(int i = 0; i < jsonArray.length(); i++){
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            DVRDeviceInfo dvrDeviceInfo = new DVRDeviceInfo();

            dvrDeviceInfo.setCar_Unicode(jsonObject.getString("Car_Unicode"));
            dvrDeviceInfo.setDVRD_DeviceID(jsonObject.getString("DVRD_DeviceID"));
            dvrDeviceInfo.setDVRI_Account(jsonObject.getString("DVRI_Account"));
            dvrDeviceInfo.setDVRI_Password(jsonObject.getString("DVRI_Password"));
            dvrDeviceInfo.setDVRI_Address(jsonObject.getString("DVRI_Address"));
            dvrDeviceInfo.setDVRI_Port(jsonObject.getString("DVRI_Port"));

            dvrDeviceInfo_List.add(dvrDeviceInfo);
        }
    }

    public boolean GetResult(Context context, List<DVRDeviceInfo> dvrDeviceInfo_List) {
        boolean blreturn;

        blreturn = false;

        try {
            // Clearing first means the list holds only this call's rows, and it stays empty when
            // any check before SetData fails.
            dvrDeviceInfo_List.clear();

            if (Phone_Tool.isNetworkConnected(context)) {
                if (Phone_Tool.CheckUrl(Definition_Global.getURl())) {
                    call_Servlet = new Call_Servlet(Param_jsonObject, 1);
                    intErrMsg = call_Servlet.CheckResponse();
                    if (intErrMsg == 0) {
                        SetData(dvrDeviceInfo_List);
                        intErrMsg = 0;
                        blreturn = true;
                    } else {
                        // Any non-zero CheckResponse result becomes 5, so the original code is not
                        // kept.
                        intErrMsg = 5;
                    }
                } else {
                    intErrMsg = 3;
                }
            } else {
                intErrMsg = 2;
            }
        } catch (Exception e) {
            Log.d("eupError_GetResult", e.toString());
            // Exceptions, such as a missing field in SetData, give code 8 and a false return.
            intErrMsg = 8;
            blreturn = false;
        }

        return blreturn;
    }

    public int GetErrMsgCode() {
        return intErrMsg;
    }
}
