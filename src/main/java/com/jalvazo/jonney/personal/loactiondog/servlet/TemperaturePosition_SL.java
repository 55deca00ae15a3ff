/*
 * Gets a list of TB_Unicode values from the wsGetTemperaturePositionInfo web service method. It
 * goes through WebService_Main rather than Call_Servlet, passing key-value strings built from
 * Data_Global's SID and team ID. GetResult clears the list, checks the network and URL, and calls
 * the service. On a good status it lets SetData extract one string per reply element.
 */
package com.jalvazo.jonney.personal.loactiondog.servlet;

import android.content.Context;
import android.util.Log;

import com.jalvazo.jonney.personal.loactiondog.global.Data_Global;
import com.jalvazo.jonney.personal.loactiondog.global.Definition_Global;
import com.jalvazo.jonney.personal.loactiondog.tool.Phone_Tool;
import com.jalvazo.jonney.personal.loactiondog.webservice.WebService_Main;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TemperaturePosition_SL {

    private String METHOD_LOGIN = "wsGetTemperaturePositionInfo";
    /**
     * Each string joins a key and its value with "※". The strings are built when the object is
     * created, so they carry the SID and team ID that Data_Global held at that moment.
     */
    private String[] strImport = {(new String("SID※" + Data_Global.getSID())),
            (new String("team_ID※" + Data_Global.getTeam_ID())),
    };
    private WebService_Main webService_Main;
    private int intErrMsg;

    private void SetData(List<String> TemperatureList) throws JSONException {
        String strTemperatureList;
        JSONArray arry;

        // The reply carries the array as text under GetTemperaturePositionInfo, so it is parsed
        // again. Each element must have TB_Unicode, or the call ends in code 8.
        strTemperatureList = webService_Main.GetResult().getString("GetTemperaturePositionInfo");
        arry = new JSONArray(strTemperatureList);

        for (int inti = 0; inti < arry.length(); inti++) {
            JSONObject JSO_Temp = arry.getJSONObject(inti);
            TemperatureList.add(JSO_Temp.getString("TB_Unicode"));
        }
    }

    public boolean GetResult(Context mContext, List<String> TemperatureList) {
        boolean blnResult;
        blnResult = false;
        try {
            // The list is cleared first, so a failed network or URL check returns an empty list.
            TemperatureList.clear();
            if (!Phone_Tool.isNetworkConnected(mContext)) {
                intErrMsg = 2;
            } else if (!Phone_Tool.CheckUrl(Definition_Global.getURl())) {
                intErrMsg = 3;
            } else {
                webService_Main = new WebService_Main(METHOD_LOGIN, strImport);
                // When the status check fails, the error code comes from WebService_Main itself
                // rather than a fixed value.
                if (!webService_Main.checkResultStatus()) {
                    intErrMsg = webService_Main.GetErrMsg();
                } else {
                    SetData(TemperatureList);
                    intErrMsg = 0;
                    blnResult = true;
                }
            }
        } catch (Exception e) {
            Log.d("eupError_GetResult", e.toString());
            intErrMsg = 8;
        }
        return blnResult;
    }

    public int GetErrMsgCode() {
        return intErrMsg;
    }

}
