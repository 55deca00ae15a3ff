/*
 * Fetches per-car abnormal-event counts (total, over-speed, temperature, stayed too long) for a
 * team and time window and turns them into TrackCar_UnusualPaperAll records. The constructor sets
 * up the request; GetResult checks the network and URL, calls the server through Call_Servlet and
 * lets SetData fill the caller's list. SetData copies plate and id from Data_Global's car list to
 * attach a plate to each row. When car_unicode is "ALL" every car with a known plate is listed;
 * otherwise only the first row for that car is used. GetErrMsgCode reports the outcome of the last
 * GetResult.
 */
package com.jalvazo.jonney.personal.loactiondog.servlet;

import android.content.Context;
import android.util.Log;

import com.jalvazo.jonney.personal.loactiondog.database.Car;
import com.jalvazo.jonney.personal.loactiondog.database.Input_UnusualPaper;
import com.jalvazo.jonney.personal.loactiondog.database.TrackCar_UnusualPaperAll;
import com.jalvazo.jonney.personal.loactiondog.global.Data_Global;
import com.jalvazo.jonney.personal.loactiondog.global.Definition_Global;
import com.jalvazo.jonney.personal.loactiondog.tool.Car_Tool;
import com.jalvazo.jonney.personal.loactiondog.tool.Phone_Tool;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UnusualPaperAll_SL {

    // 宣告
    JSONObject Param_jsonObject;
    private Call_Servlet call_Servlet;
    private int intErrMsg;
    /**
     * A copy of the global car list, rebuilt by SetNumDriver on each parse and used only for plate
     * lookups.
     */
    List<Car> listcar = new ArrayList<Car>();
    /**
     * Not sent to the server; it only filters the response in SetData, with "ALL" meaning keep
     * every car.
     */
    String car_unicode = new String();

    // 建構式
    public UnusualPaperAll_SL() {
        try {
            // 組成需要傳遞的物件
            Param_jsonObject = new JSONObject();
            Param_jsonObject.put("MethodName", "GetAllAbnormalStatis");
            Param_jsonObject.put("SESSION_ID", Data_Global.getSession_ID());
            Param_jsonObject.put("Team_ID", Data_Global.getTeam_ID());
            Param_jsonObject.put("Cust_ID", Data_Global.getCust_ID());
            Param_jsonObject.put("Cust_IMID", Data_Global.getCust_IMID());
            Param_jsonObject.put("StartTime", Data_Global.getCurrent_TimeStart());
            Param_jsonObject.put("EndTime", Data_Global.getCurrent_TimeEnd());
            // The car filter comes from the current global car, while the request itself is made
            // per team.
            car_unicode = Data_Global.getCurrent_Unicode();
        } catch (Exception e) {
            Log.d("eup_Exception", e.toString());
        }
    }

    /**
     * Team, window and car filter come from eup; session, customer and IM id still come from
     * Data_Global.
     */
    public UnusualPaperAll_SL(Input_UnusualPaper eup) {
        try {
            // 組成需要傳遞的物件
            Param_jsonObject = new JSONObject();
            Param_jsonObject.put("MethodName", "GetAllAbnormalStatis");
            Param_jsonObject.put("SESSION_ID", Data_Global.getSession_ID());
            Param_jsonObject.put("Team_ID", eup.getTeam_ID());
            Param_jsonObject.put("Cust_ID", Data_Global.getCust_ID());
            Param_jsonObject.put("Cust_IMID", Data_Global.getCust_IMID());
            Param_jsonObject.put("StartTime", eup.getTimeStart());
            Param_jsonObject.put("EndTime", eup.getTimeEnd());
            car_unicode = eup.getCar_Unicode();
        } catch (Exception e) {
            Log.d("eup_Exception", e.toString());
        }
    }

    // 設定車牌
    private void SetNumDriver() {
        // Clearing first keeps repeated calls from piling up duplicate cars.
        listcar.clear();
        for (Car car : Data_Global.getListCar()) {
            Car car_tmp = new Car();
            car_tmp.setCar_NumDriver(car.getCar_NumDriver());
            car_tmp.setCM_Unicode(car.getCM_Unicode());
            listcar.add(car_tmp);
        }
    }

    // 設定資料
    private void SetData(List<TrackCar_UnusualPaperAll> dataList) throws JSONException {
        JSONArray jsonArray = call_Servlet.GetResult();
        TrackCar_UnusualPaperAll mData;

        // Must run before the lookups below, which search listcar rather than the global list.
        SetNumDriver();

        // Single-car mode scans for the one matching row; if none matches, the list stays empty.
        if (!car_unicode.equals("ALL")) {
            for (int i = 0; i < jsonArray.length(); ++i) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                if (jsonObject.getString("Car_Unicode").equals(car_unicode)) {
                    mData = new TrackCar_UnusualPaperAll();
                    Car car = Car_Tool.GetCar_ByCM_Unicode(listcar, jsonObject.getString("Car_Unicode"));
                    // A matching car without a plate stops the parse with nothing added.
                    if (car.getCar_NumDriver() != null) {
                        mData.setCar_NumDriver(car.getCar_NumDriver().toString());
                    } else {
                        return;
                    }
                    // 統計次數
                    mData.setStatistics(jsonObject.getString("Total"));
                    mData.setUnicode(jsonObject.getString("Car_Unicode"));
                    // The three per-type counts are stored as the strings the server sent, with no
                    // parsing.
                    mData.OverSpeedCount = jsonObject.getString("OverSpeedCount");
                    mData.TmpAbnormalCount = jsonObject.getString("TmpAbnormalCount");
                    mData.StayTooLongCount = jsonObject.getString("StayTooLongCount");
                    dataList.add(mData);
                    // Stops at the first matching row, so later rows for the same car are ignored.
                    return;
                }
            }//for i
        } else {
            // In "ALL" mode each row is checked separately: rows whose car has no plate are
            // skipped and the loop goes on.
            for (int i = 0; i < jsonArray.length(); ++i) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                mData = new TrackCar_UnusualPaperAll();
                Car car = Car_Tool.GetCar_ByCM_Unicode(listcar, jsonObject.getString("Car_Unicode"));
                if (car.getCar_NumDriver() != null) {
                    mData.setCar_NumDriver(car.getCar_NumDriver().toString());
                    // 統計次數
                    mData.setStatistics(jsonObject.getString("Total"));
                    mData.setUnicode(jsonObject.getString("Car_Unicode"));

                    mData.OverSpeedCount = jsonObject.getString("OverSpeedCount");
                    mData.TmpAbnormalCount = jsonObject.getString("TmpAbnormalCount");
                    mData.StayTooLongCount = jsonObject.getString("StayTooLongCount");
                    dataList.add(mData);
                }
            }//for i
        }// if car_unicode
    }// SetData

    // 取得結果
    public boolean GetResult(Context cont, List<TrackCar_UnusualPaperAll> dataList) {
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
            call_Servlet = new Call_Servlet(Param_jsonObject, 3);
            intErrMsg = call_Servlet.CheckResponse();
            if (intErrMsg != 0) {
                // Any non-zero response code becomes 5 before returning false.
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
