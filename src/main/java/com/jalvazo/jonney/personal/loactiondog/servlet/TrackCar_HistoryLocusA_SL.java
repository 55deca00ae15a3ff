/*
 * Fetches one car's history track for a time window from the server and turns each returned JSON
 * row into a TrackCar_HistoryLocusA record. A constructor builds the request parameters from
 * Data_Global or from an Input_TrackCar_HistoryLocusA. GetResult checks the network and URL, sends
 * the request through Call_Servlet and, on success, has SetData fill the caller's list.
 * GetErrMsgCode then reports how the last GetResult ended: 0 success, 2 no network, 3 URL check
 * failed, 5 bad server response, 8 exception.
 */
package com.jalvazo.jonney.personal.loactiondog.servlet;

import android.content.Context;
import android.util.Log;

import com.jalvazo.jonney.personal.loactiondog.database.Input_TrackCar_HistoryLocusA;
import com.jalvazo.jonney.personal.loactiondog.database.TrackCar_HistoryLocusA;
import com.jalvazo.jonney.personal.loactiondog.global.Data_Global;
import com.jalvazo.jonney.personal.loactiondog.global.Definition_Global;
import com.jalvazo.jonney.personal.loactiondog.tool.Car_Tool;
import com.jalvazo.jonney.personal.loactiondog.tool.Phone_Tool;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrackCar_HistoryLocusA_SL {

    // 宣告
    JSONObject Param_jsonObject;
    /**
     * Created anew by each GetResult call and read by SetData, so SetData only works after
     * GetResult has built it.
     */
    private Call_Servlet call_Servlet;
    /**
     * Holds the outcome of the last GetResult and is read by GetErrMsgCode; it stays 0 until
     * GetResult first runs.
     */
    private int intErrMsg;
    /**
     * The car id captured at construction, used in SetData's limit check so the filter matches the
     * car that was requested.
     */
    String strUnicode = new String();

    // 建構式
    public TrackCar_HistoryLocusA_SL() {
        // All values are read from Data_Global now, so later changes to the globals do not affect
        // this request; an exception is only logged and can leave the parameters half filled.
        try {
            // 組成需要傳遞的物件
            Param_jsonObject = new JSONObject();
            Param_jsonObject.put("MethodName", "GetHistoryTrack");
            Param_jsonObject.put("SESSION_ID", Data_Global.getSession_ID());
            Param_jsonObject.put("Car_Unicode", Data_Global.getCurrent_Unicode());
            Param_jsonObject.put("Cust_ID", Data_Global.getCust_ID());
            Param_jsonObject.put("StartTime", Data_Global.getCurrent_TimeStart());
            Param_jsonObject.put("EndTime", Data_Global.getCurrent_TimeEnd());
            strUnicode = Data_Global.getCurrent_Unicode();
        } catch (Exception e) {
            Log.d("eup_Exception", e.toString());
        }
    }

    /**
     * The car and time window come from eup, while session and customer still come from
     * Data_Global.
     */
    public TrackCar_HistoryLocusA_SL(Input_TrackCar_HistoryLocusA eup) {
        try {
            // 組成需要傳遞的物件
            Param_jsonObject = new JSONObject();
            Param_jsonObject.put("MethodName", "GetHistoryTrack");
            Param_jsonObject.put("SESSION_ID", Data_Global.getSession_ID());
            Param_jsonObject.put("Car_Unicode", eup.getCar_Unicode());
            Param_jsonObject.put("Cust_ID", Data_Global.getCust_ID());
            Param_jsonObject.put("StartTime", eup.getTimeStart());
            Param_jsonObject.put("EndTime", eup.getTimeEnd());
            strUnicode = eup.getCar_Unicode();
        } catch (Exception e) {
            Log.d("eup_Exception", e.toString());
        }
    }

    // 設定資料
    private void SetData(List<TrackCar_HistoryLocusA> dataList) throws JSONException {
        double spd;
        // Each element of this array is one track point; an empty array leaves the list empty.
        JSONArray jsonArray = call_Servlet.GetResult();

        for (int i = 0; i < jsonArray.length(); ++i) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            TrackCar_HistoryLocusA mData = new TrackCar_HistoryLocusA();

            mData.setDateT(jsonObject.getString("Log_DTime"));
            // Raw coordinates are scaled down by a million and joined as "X,Y", so 121500000 and
            // 25030000 become "121.5,25.03".
            mData.setGPS(Double.parseDouble(jsonObject.getString("Log_GISX")) / 1E06 + "," +
                         Double.parseDouble(jsonObject.getString("Log_GISY")) / 1E06);
            // 速度
            mData.setSpeed(jsonObject.getString("Log_Speed"));
            // 哩程
            mData.setMile(jsonObject.getString("Mile"));
            // 工作時間
            mData.setStatisTime(jsonObject.getString("StatisTime"));
            // 方向
            spd = Float.parseFloat(jsonObject.getString("Log_Direct"));
            // The heading in degrees is sorted into eight 45-degree sectors "0" to "6" starting at
            // 22.5, so 100 falls in 67.5 to 112.5 and gives "1".
            if (22.5 <= spd && spd < 67.5) {
                mData.setDirection("0");
            } else if (67.5 <= spd && spd < 112.5) {
                mData.setDirection("1");
            } else if (112.5 <= spd && spd < 157.5) {
                mData.setDirection("2");
            } else if (157.5 <= spd && spd < 202.5) {
                mData.setDirection("3");
            } else if (202.5 <= spd && spd < 247.5) {
                mData.setDirection("4");
            } else if (247.5 <= spd && spd < 292.5) {
                mData.setDirection("5");
            } else if (292.5 <= spd && spd < 337.5) {
                mData.setDirection("6");
            } else if (337.5 <= spd || spd < 22.5) {
                mData.setDirection("7");
            }
            // 車輛狀態
            mData.setStatus(Car_Tool.ServletChangeStatus_his(jsonObject.getString("CarStatus")));

            //判斷顯示的地址
            if(jsonObject.getString("TargetName")!=null && !jsonObject.getString("TargetName").equals("null")){
                mData.setAddress(jsonObject.getString("TargetName"));
            }else{
                mData.setAddress(jsonObject.getString("Address"));
            }

            //  工作時間
            if(jsonObject.getString("StatisTime").equals("null")){
                mData.setWorkTime("");
            }else{
                mData.setWorkTime(jsonObject.getString("StatisTime"));
            }

            //  溫度
            if(jsonObject.getString("Temperature1").equals("null")){
                mData.setTemperature("");
            }else{
                mData.setTemperature(jsonObject.getString("Temperature1"));
            }
            //  溫度
            if(jsonObject.getString("Temperature2").equals("null")){
                mData.setTemperature2("");
            }else{
                mData.setTemperature2(jsonObject.getString("Temperature2"));
            }
            // 權限選車
            if(Data_Global.objLimitQuery.checkLimitCanAdd(mData.getDateT(), strUnicode)) {
                dataList.add(mData);
            }
        }//for i
    }// SetData

    // 取得結果
    public boolean GetResult(Context cont, List<TrackCar_HistoryLocusA> dataList) {
        // Steps run in order (clear, network, URL, server, parse), and the first failure returns
        // false with its code set.
        boolean bIsSuccess = false;
        try {
            // 先清空
            dataList.clear();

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
            if (Data_Global.getservletType().equals("vn")) {
                call_Servlet = new Call_Servlet(Param_jsonObject, 1);
            } else {
                call_Servlet = new Call_Servlet(Param_jsonObject, 3);
            }

            intErrMsg = call_Servlet.CheckResponse();
            // Any non-zero code from CheckResponse is collapsed to 5, so its own value is not
            // passed on.
            if (intErrMsg != 0) {
                intErrMsg = 5;
                return bIsSuccess;
            }

            // 設定資料
            SetData(dataList);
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
