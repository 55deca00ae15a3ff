/*
 * Fetches individual abnormal events for a vehicle and time range and splits them by their Status
 * field into three lists supplied by the caller: over-speed (status 2), status 4, and everything
 * else, which is handled as temperature events. The query parameters are captured at construction,
 * either from Data_Global with AbnormalStatus fixed at 0 or from an Input_UnusualPaper. GetResult
 * clears all three lists, checks the network and server URL, calls WebService_Main and, on an OK
 * reply, lets SetData fill them. GetErrMsgCode returns the code left by that call.
 */
package com.jalvazo.jonney.personal.loactiondog.webservice;

import android.content.Context;
import android.util.Log;

import com.jalvazo.jonney.personal.loactiondog.database.Car;
import com.jalvazo.jonney.personal.loactiondog.database.Input_UnusualPaper;
import com.jalvazo.jonney.personal.loactiondog.database.TrackCar_UnusualPaperDetail;
import com.jalvazo.jonney.personal.loactiondog.global.Data_Global;
import com.jalvazo.jonney.personal.loactiondog.global.Definition_Global;
import com.jalvazo.jonney.personal.loactiondog.tool.Car_Tool;
import com.jalvazo.jonney.personal.loactiondog.tool.Phone_Tool;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 取得異常報表(一筆筆)
 */
public class UnusualPaperDetail_WS {

    private String METHOD_LOGIN = "wsGetAbnormaDetailData";
    private String[] strImport;
    List<Car> listcar = new ArrayList<>();
    private WebService_Main webService_Main;
    private int intErrMsg;

    /**
     * Unlike UnusualPaperAll_WS, this parameter set also carries Cust_ID.
     */
    public UnusualPaperDetail_WS() {
        strImport = new String[]{
                "SID※" + Data_Global.getSID(),
                "Team_ID※" + Data_Global.getTeam_ID(),
                "Cust_ID※" + Data_Global.getCust_ID(),
                "Car_Unicode※" + Data_Global.getCurrent_Unicode(),
                "AbnormalStatus※0",
                "DateStart※" + Data_Global.getCurrent_TimeStart(),
                "DateEnd※" + Data_Global.getCurrent_TimeEnd()
        };
    }

    /**
     * Every value comes from the input object, including AbnormalStatus, which the no-argument
     * constructor fixes at 0.
     */
    public UnusualPaperDetail_WS(Input_UnusualPaper p_TrackCar_UnusualPaperDetail) {
        strImport = new String[]{
                "SID※" + p_TrackCar_UnusualPaperDetail.getSID(),
                "Team_ID※" + p_TrackCar_UnusualPaperDetail.getTeam_ID(),
                "Cust_ID※" + p_TrackCar_UnusualPaperDetail.getCust_ID(),
                "Car_Unicode※" + p_TrackCar_UnusualPaperDetail.getCar_Unicode(),
                "AbnormalStatus※" + p_TrackCar_UnusualPaperDetail.getAbnormalStatus(),
                "DateStart※" + p_TrackCar_UnusualPaperDetail.getTimeStart(),
                "DateEnd※" + p_TrackCar_UnusualPaperDetail.getTimeEnd()
        };
    }

    /**
     * Each list receives its entries in reply order, and which list an entry lands in depends only
     * on its Status string.
     */
    private void SetData(List<TrackCar_UnusualPaperDetail> listTrackCar_UnusualPaperDetail_OverSpeed,
                         List<TrackCar_UnusualPaperDetail> listTrackCar_UnusualPaperDetail_Track,
                         List<TrackCar_UnusualPaperDetail> listTrackCar_UnusualPaperDetail_Temperature) throws JSONException {
        String strResult = webService_Main.GetResult().getString("GetAbnormaDetailData");
        JSONArray jsonArray = new JSONArray(strResult);
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jobjList = jsonArray.getJSONObject(i);
            TrackCar_UnusualPaperDetail p_UnusualPaperAll_Detail = new TrackCar_UnusualPaperDetail();
            // These common fields are read for every status, so each reply element must carry
            // Status, Unicode, DateT, Address, GISX, GISY and Direction, or the parse throws
            // partway through.
            p_UnusualPaperAll_Detail.setStatus(jobjList.getString("Status"));
            p_UnusualPaperAll_Detail.setUnicode(jobjList.getString("Unicode"));
            // The driver label is looked up by Unicode in the Data_Global car list at the time of
            // parsing, not at construction.
            p_UnusualPaperAll_Detail.setCar_NumDriver(Car_Tool.GetDriver(Data_Global.getListCar(),jobjList.getString("Unicode")));
            p_UnusualPaperAll_Detail.setDateT(jobjList.getString("DateT"));
            p_UnusualPaperAll_Detail.setAddress(jobjList.getString("Address"));
            p_UnusualPaperAll_Detail.setGPSX(jobjList.getString("GISX"));               //GPS_X
            p_UnusualPaperAll_Detail.setGPSY(jobjList.getString("GISY"));               //GPS_Y
            p_UnusualPaperAll_Detail.setDirection(jobjList.getString("Direction"));       //方向
            // Status "2" goes to the over-speed list, with OverSpeed and Speed filled in.
            if (jobjList.getString("Status").toString().equals("2")) {          //超速
                p_UnusualPaperAll_Detail.setOverSpeed(jobjList.getString("OverSpeed"));     //超速
                p_UnusualPaperAll_Detail.setSpeed(jobjList.getString("Speed"));             //時速
                listTrackCar_UnusualPaperDetail_OverSpeed.add(p_UnusualPaperAll_Detail);
            } else if (jobjList.getString("Status").toString().equals("4")) {   // 耗油量為紅色編號為4(燃料異常)
                p_UnusualPaperAll_Detail.setValue(jobjList.getString("Value"));             //燃料差異百分比
                listTrackCar_UnusualPaperDetail_Track.add(p_UnusualPaperAll_Detail);
            } else {  //溫度異常點
                p_UnusualPaperAll_Detail.setTName(jobjList.getString("strTempName"));                 //溫度別名
                p_UnusualPaperAll_Detail.setTemp(jobjList.getString("DbTemperature"));                //溫度
                p_UnusualPaperAll_Detail.setTDuration(jobjList.getString("tsTempDuration"));          //持續時間
                listTrackCar_UnusualPaperDetail_Temperature.add(p_UnusualPaperAll_Detail);
            }
        }
    }

    public boolean GetResult(Context context,
                             List<TrackCar_UnusualPaperDetail> listTrackCar_UnusualPaperDetail_OverSpeed,
                             List<TrackCar_UnusualPaperDetail> listTrackCar_UnusualPaperDetail_Track,
                             List<TrackCar_UnusualPaperDetail> listTrackCar_UnusualPaperDetail_Temperature) {
        boolean boolNetWorkStatus;
        try {
            // All three lists are cleared first, so a failed call never leaves results from an
            // earlier one.
            listTrackCar_UnusualPaperDetail_OverSpeed.clear();
            listTrackCar_UnusualPaperDetail_Track.clear();
            listTrackCar_UnusualPaperDetail_Temperature.clear();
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
                    SetData(listTrackCar_UnusualPaperDetail_OverSpeed,
                            listTrackCar_UnusualPaperDetail_Track,
                            listTrackCar_UnusualPaperDetail_Temperature);
                    intErrMsg = 0;
                } else {
                    boolNetWorkStatus = false;
                    // Every non-OK status is reported as 5.
                    intErrMsg = 5;//沒資料
                }
            }
        } catch (Exception ex) {
            Log.d("eupError_GetResult", ex.toString());
            boolNetWorkStatus = false;
            // A JSON error while sorting the events lands here after an OK status, leaving the
            // lists partly filled.
            intErrMsg = 8;// eupError
        }
        return boolNetWorkStatus;
    }

    public int GetErrMsgCode() {
        return intErrMsg;
    }
}
