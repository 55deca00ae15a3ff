/*
 * Looks up the two temperature input names for one car by asking the server for the team's list
 * and picking the row with a matching car id. GetResult checks the network and URL, calls
 * Call_Servlet and, on success, SetData writes the names into a caller-supplied array.
 * GetErrMsgCode reports the outcome of the last GetResult.
 */
package com.jalvazo.jonney.personal.loactiondog.servlet;

import android.content.Context;
import android.util.Log;

import com.jalvazo.jonney.personal.loactiondog.database.Car;
import com.jalvazo.jonney.personal.loactiondog.global.Data_Global;
import com.jalvazo.jonney.personal.loactiondog.global.Definition_Global;
import com.jalvazo.jonney.personal.loactiondog.tool.Phone_Tool;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UnusualPaperTempName_SL {

    // 宣告
    JSONObject Param_jsonObject;
    private Call_Servlet call_Servlet;
    private int intErrMsg;
    List<Car> listcar = new ArrayList<Car>();
    /**
     * The car to look for; it is not sent to the server but matched against the team's rows.
     */
    String Unicode = new String();

    // 建構式
    public UnusualPaperTempName_SL(String unicode) {
        try {
            // 組成需要傳遞的物件
            Param_jsonObject = new JSONObject();
            // The request carries only method, session and team; the car filter is applied
            // locally.
            Param_jsonObject.put("MethodName", "GetCarTempertureIO");
            Param_jsonObject.put("SESSION_ID", Data_Global.getSession_ID());
            Param_jsonObject.put("Team_ID", Data_Global.getTeam_ID());
            Unicode = unicode;
        } catch (Exception e) {
            Log.d("eup_Exception", e.toString());
        }
    }

    // 設定資料
    private void SetData(String[] t) throws JSONException {
        JSONArray jsonArray = call_Servlet.GetResult();
        // Stops at the first row whose Car_Unicode matches; with no match nothing changes. The
        // names go into the caller's t[0] and t[1].
        for (int i = 0; i < jsonArray.length(); ++i) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            if (jsonObject.getString("Car_Unicode").equals(Unicode)) {
                if(!jsonObject.getString("IO1_Name").equals("null")){
                    t[0]=jsonObject.getString("IO1_Name");
                }
                if(!jsonObject.getString("IO2_Name").equals("null")){
                    t[1]=jsonObject.getString("IO2_Name");
                }
                return;
            }
        }
    }// SetData

    // 取得結果
    public boolean GetResult(Context cont, String[] t) {
        // t is not cleared here, so the caller's starting values remain whenever a call fails or
        // no car matches.
        boolean bIsSuccess = false;
        try {
            // 先檢查網路有無連線
            if (!Phone_Tool.isNetworkConnected(cont)) {
                intErrMsg = 2;
                return bIsSuccess;
            }
            if(!Phone_Tool.CheckUrl(Definition_Global.getURl())){
                intErrMsg = 3;
                return bIsSuccess;
            }
            // 檢查能不能連到伺服器
            call_Servlet = new Call_Servlet(Param_jsonObject, 1);
            intErrMsg = call_Servlet.CheckResponse();
            if (intErrMsg != 0) {
                intErrMsg = 5;
                return bIsSuccess;
            }
            // 設定資料
            SetData(t);
            bIsSuccess = true;
            intErrMsg = 0;
        } catch (Exception e) {
            Log.d("eupError_GetResult", e.toString());
            intErrMsg = 8;
        }
        return bIsSuccess;
    }

    // 錯誤訊息
    public int GetErrMsgCode() {
        return intErrMsg;
    }

}
