/*
 * Fetches, for the current team, the machine codes (TB_Unicode) of the temperature points and
 * returns them as plain strings. The constructor captures the session and team IDs. GetResult
 * checks network and server reachability, calls WebService_Main and, on an OK reply, lets SetData
 * append each TB_Unicode in reply order. Unlike the sibling queries, a non-OK reply passes
 * WebService_Main's own error code through.
 */
package com.jalvazo.jonney.personal.loactiondog.webservice;

import android.content.Context;
import android.util.Log;

import com.jalvazo.jonney.personal.loactiondog.global.Data_Global;
import com.jalvazo.jonney.personal.loactiondog.global.Definition_Global;
import com.jalvazo.jonney.personal.loactiondog.tool.Phone_Tool;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 取得溫度點的機器碼清單
 */
public class TemperaturePosition_WS {

    private String METHOD_LOGIN = "wsGetTemperaturePositionInfo";
    private String[] strImport;

    private WebService_Main webService_Main;
    private int intErrMsg;

    public TemperaturePosition_WS() {
        strImport = new String[]{
                "SID※" + Data_Global.getSID(),
                "team_ID※" + Data_Global.getTeam_ID()
        };
    }

    /**
     * Reads GetTemperaturePositionInfo from the first result object as a JSON array in string
     * form; an element without TB_Unicode throws, leaving the codes added before it in the list.
     */
    private void SetData(List<String> listTemperaturePosition) throws JSONException {
        String strResult = webService_Main.GetResult().getString("GetTemperaturePositionInfo");
        JSONArray jsonArray = new JSONArray(strResult);
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jobjList = jsonArray.getJSONObject(i);
            listTemperaturePosition.add(jobjList.getString("TB_Unicode"));
        }
    }

    public boolean GetResult(Context context,
                             List<String> listTemperaturePosition) {
        boolean boolNetWorkStatus;
        try {
            // The list is emptied before any check, so a failed call leaves it empty, apart from
            // codes added before a parse error.
            listTemperaturePosition.clear();
            if (!Phone_Tool.isNetworkConnected(context)) {
                boolNetWorkStatus = false;
                intErrMsg = 2;// 網路狀態：無法上網
            } else if (!Phone_Tool.CheckUrl(Definition_Global.getURl())) {
                boolNetWorkStatus = false;
                intErrMsg = 3;// 網路狀態：無法上網
            } else {
                webService_Main = new WebService_Main(METHOD_LOGIN, strImport);
                if (webService_Main.checkResultStatus()) {
                    boolNetWorkStatus = true;
                    SetData(listTemperaturePosition);
                    intErrMsg = 0;
                } else {
                    boolNetWorkStatus = false;
                    // Forwards the status-specific code from checkResultStatus (5, 7, 9, 14, 16,
                    // or 8 when the reply could not be parsed) instead of a fixed 5.
                    intErrMsg = webService_Main.GetErrMsg();
                }
            }
        } catch (Exception ex) {
            Log.d("eupError_GetResult", ex.toString());
            boolNetWorkStatus = false;
            // Also reached when SetData fails after an OK status; the earlier true is then
            // replaced with false.
            intErrMsg = 8;// eupError
        }
        return boolNetWorkStatus;
    }

    public int GetErrMsgCode() {
        return intErrMsg;
    }
}
