/*
 * Downloads one vehicle's track points between a start and an end time. Each JSON entry becomes a
 * TrackCar_HistoryLocusA holding time, GPS, speed, direction, status, work time, address and two
 * temperatures. The parameters are captured at construction, either from Data_Global's current
 * selection or from an Input_TrackCar_HistoryLocusA. GetResult checks the network and server URL,
 * calls WebService_Main and, if the reply status is OK, has SetData fill the caller's list;
 * GetErrMsgCode then gives the code of that call.
 */
package com.jalvazo.jonney.personal.loactiondog.webservice;

import android.content.Context;
import android.util.Log;

import com.jalvazo.jonney.personal.loactiondog.database.Input_TrackCar_HistoryLocusA;
import com.jalvazo.jonney.personal.loactiondog.database.TrackCar_HistoryLocusA;
import com.jalvazo.jonney.personal.loactiondog.global.Data_Global;
import com.jalvazo.jonney.personal.loactiondog.global.Definition_Global;
import com.jalvazo.jonney.personal.loactiondog.tool.Phone_Tool;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 取得歷史車軌跡資訊
 */
public class TrackCar_HistoryLocusA_WS {

    /**
     * Remote method name; SetData reads the reply from the GetTrackData field.
     */
    private String METHOD_LOGIN = "wsGetTrackDataHaveAddres";
    private String[] strImport;

    private WebService_Main webService_Main;
    private int intErrMsg;

    /**
     * Takes the vehicle and time range from Data_Global as they are at this moment, so a later
     * selection needs a new instance.
     */
    public TrackCar_HistoryLocusA_WS() {
        strImport = new String[]{
                "SID※" + Data_Global.getSID(),
                "Team_ID※" + Data_Global.getTeam_ID(),
                "Car_Unicode※" + Data_Global.getCurrent_Unicode(),
                "DateStart※" + Data_Global.getCurrent_TimeStart(),
                "DateEnd※" + Data_Global.getCurrent_TimeEnd()
        };
    }

    /**
     * Builds the same parameter set as the no-argument constructor, with every value taken from
     * the input object instead of Data_Global.
     */
    public TrackCar_HistoryLocusA_WS(Input_TrackCar_HistoryLocusA input_TrackCar_HistoryLocusA) {
        strImport = new String[]{
                "SID※" + input_TrackCar_HistoryLocusA.getSID(),
                "Team_ID※" + input_TrackCar_HistoryLocusA.getTeam_ID(),
                "Car_Unicode※" + input_TrackCar_HistoryLocusA.getCar_Unicode(),
                "DateStart※" + input_TrackCar_HistoryLocusA.getTimeStart(),
                "DateEnd※" + input_TrackCar_HistoryLocusA.getTimeEnd()
        };
    }

    /**
     * Each field is copied as a string without conversion; a missing key in any element throws
     * JSONException, which GetResult reports as 8 with the points parsed so far left in the list.
     */
    private void SetData(List<TrackCar_HistoryLocusA> listTrackCar_HistoryLocusA) throws JSONException {
        String strResult = webService_Main.GetResult().getString("GetTrackData");
        JSONArray jsonArray = new JSONArray(strResult);
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jobjList = jsonArray.getJSONObject(i);
            TrackCar_HistoryLocusA p_TrackCar_HistoryLocusA = new TrackCar_HistoryLocusA();
            p_TrackCar_HistoryLocusA.setDateT(jobjList.getString("DateT"));
            p_TrackCar_HistoryLocusA.setGPS(jobjList.getString("GPS"));
            p_TrackCar_HistoryLocusA.setSpeed(jobjList.getString("Speed"));
            p_TrackCar_HistoryLocusA.setDirection(jobjList.getString("Direction"));
            p_TrackCar_HistoryLocusA.setStatus(jobjList.getString("Status"));
            p_TrackCar_HistoryLocusA.setWorkTime(jobjList.getString("WorkTime"));
            p_TrackCar_HistoryLocusA.setAddress(jobjList.getString("Address"));
            p_TrackCar_HistoryLocusA.setTemperature(jobjList.getString("Temperature"));
            p_TrackCar_HistoryLocusA.setTemperature2(jobjList.getString("Temperature2"));
            listTrackCar_HistoryLocusA.add(p_TrackCar_HistoryLocusA);
        }
    }

    public boolean GetResult(Context context,
                             List<TrackCar_HistoryLocusA> listTrackCar_HistoryLocusA) {
        boolean boolNetWorkStatus;
        try {
            // Cleared before the checks, so points from an earlier call never survive a failed
            // one.
            listTrackCar_HistoryLocusA.clear();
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
                    SetData(listTrackCar_HistoryLocusA);
                    intErrMsg = 0;
                } else {
                    boolNetWorkStatus = false;
                    // Every non-OK status, including NODATA and session timeout, is reported as 5.
                    intErrMsg = 5;//沒資料
                }
            }
        } catch (Exception ex) {
            Log.d("eupError_GetResult", ex.toString());
            boolNetWorkStatus = false;
            // Also reached when SetData fails after an OK status, so the true set just before is
            // replaced with false.
            intErrMsg = 8;// eupError
        }
        return boolNetWorkStatus;
    }

    public int GetErrMsgCode() {
        return intErrMsg;
    }
}
