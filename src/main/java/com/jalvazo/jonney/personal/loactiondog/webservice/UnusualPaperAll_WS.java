/*
 * Retrieves per-vehicle totals of abnormal events for a time range and pairs each total with the
 * vehicle's driver label from the car list cached in Data_Global. The constructors build the query
 * parameters, either from Data_Global with AbnormalStatus fixed at 0 or from an
 * Input_UnusualPaper. GetResult checks connectivity, calls WebService_Main and, on OK, runs
 * SetData. SetData first copies the car list through SetNumDriver, then keeps only the reply rows
 * whose Unicode maps to a car with a driver label.
 */
package com.jalvazo.jonney.personal.loactiondog.webservice;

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

/**
 * 取得異常報表(總筆數)
 */
public class UnusualPaperAll_WS {

    private String METHOD_LOGIN = "wsGetAbnormaData";
    private String[] strImport;

    /**
     * Working copy of the cars, holding only driver label and CM_Unicode, rebuilt on every SetData
     * call.
     */
    List<Car> listcar = new ArrayList<>();

    private WebService_Main webService_Main;
    private int intErrMsg;

    public UnusualPaperAll_WS() {
        strImport = new String[]{
                "SID※" + Data_Global.getSID(),
                "Team_ID※" + Data_Global.getTeam_ID(),
                "Car_Unicode※" + Data_Global.getCurrent_Unicode(),
                "AbnormalStatus※0",                                 //給0
                "DateStart※" + Data_Global.getCurrent_TimeStart(),
                "DateEnd※" + Data_Global.getCurrent_TimeEnd()
        };
    }

    public UnusualPaperAll_WS(Input_UnusualPaper p_UnusualPaperAll) {
        strImport = new String[]{
                "SID※" + p_UnusualPaperAll.getSID(),
                "Team_ID※" + p_UnusualPaperAll.getTeam_ID(),
                "Car_Unicode※" + p_UnusualPaperAll.getCar_Unicode(),
                "AbnormalStatus※" + p_UnusualPaperAll.getAbnormalStatus(),
                "DateStart※" + p_UnusualPaperAll.getTimeStart(),
                "DateEnd※" + p_UnusualPaperAll.getTimeEnd()
        };
    }

    /**
     * Copies just the two fields the lookup needs; clearing first stops cars from a previous call
     * from piling up.
     */
    private void SetNumDriver() {
        listcar.clear();
        for (Car cal : Data_Global.getListCar()) {
            Car p_Car = new Car();
            p_Car.setCar_NumDriver(cal.getCar_NumDriver());
            p_Car.setCM_Unicode(cal.getCM_Unicode());
            listcar.add(p_Car);
        }
    }

    private void SetData(List<TrackCar_UnusualPaperAll> listTrackCar_UnusualPaperAll) throws JSONException {
        // The reply field is a JSON array in string form, parsed before the car list is rebuilt,
        // so a parse error leaves listcar as it was.
        String strResult = webService_Main.GetResult().getString("GetAbnormaData");
        JSONArray jsonArray = new JSONArray(strResult);
        // Must run before the loop so the lookups see the current Data_Global car list.
        SetNumDriver();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jobjList = jsonArray.getJSONObject(i);
            TrackCar_UnusualPaperAll p_TrackCar_UnusualPaperAll = new TrackCar_UnusualPaperAll();
            // Each reply row is matched to a car by comparing its Unicode with CM_Unicode.
            Car car = Car_Tool.GetCar_ByCM_Unicode(listcar, jobjList.getString("Unicode"));
            // Rows whose matched car has a null driver label are dropped, so the output can be
            // shorter than the reply; for example, three reply rows with one of them matched to
            // such a car give two entries.
            if (car.getCar_NumDriver() != null) {
                p_TrackCar_UnusualPaperAll.setCar_NumDriver(car.getCar_NumDriver().toString());
                p_TrackCar_UnusualPaperAll.setStatistics(jobjList.getString("Statistics"));
                p_TrackCar_UnusualPaperAll.setUnicode(jobjList.getString("Unicode"));                           //機器碼
                listTrackCar_UnusualPaperAll.add(p_TrackCar_UnusualPaperAll);
            }
        }
    }

    public boolean GetResult(Context context,
                             List<TrackCar_UnusualPaperAll> listTrackCar_UnusualPaperAll) {
        boolean boolNetWorkStatus;
        try {
            // Cleared first so a failed call never returns totals from an earlier one.
            listTrackCar_UnusualPaperAll.clear();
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
                    SetData(listTrackCar_UnusualPaperAll);
                    intErrMsg = 0;
                } else {
                    boolNetWorkStatus = false;
                    // Every non-OK status becomes 5 here.
                    intErrMsg = 5;//沒資料
                }
            }
        } catch (Exception ex) {
            Log.d("eupError_GetResult", ex.toString());
            boolNetWorkStatus = false;
            // Also covers a missing Statistics or Unicode key in a kept row, after which the rows
            // added so far remain in the list.
            intErrMsg = 8;// eupError
        }
        return boolNetWorkStatus;
    }

    public int GetErrMsgCode() {
        return intErrMsg;
    }
}
