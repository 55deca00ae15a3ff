/*
 * Queries the server for the areas inside a map box given by two corner coordinate pairs, and
 * turns the JSON reply into RangeLocArea objects. The constructor packs the session ID, customer
 * ID and four coordinates into "name※value" strings. GetResult checks connectivity, hands these
 * strings to WebService_Main and, on an OK status, lets SetData parse the reply into the caller's
 * list. GetErrMsgCode reports the code left by the most recent GetResult call, so it is only
 * meaningful after that call.
 */
package com.jalvazo.jonney.personal.loactiondog.webservice;

import android.content.Context;
import android.util.Log;

import com.jalvazo.jonney.personal.loactiondog.database.PolygonPoint;
import com.jalvazo.jonney.personal.loactiondog.database.RangeLocArea;
import com.jalvazo.jonney.personal.loactiondog.global.Data_Global;
import com.jalvazo.jonney.personal.loactiondog.global.Definition_Global;
import com.jalvazo.jonney.personal.loactiondog.tool.Phone_Tool;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 區域查詢
 */
public class RangeLocArea_WS {

    /**
     * Remote method name sent to WebService_Main as the SOAP operation.
     */
    private String METHOD_LOGIN = "wsGetRangeLocArea";
    /**
     * Parameters as "name※value" strings, built once in the constructor and reused on every
     * GetResult call; WebService_Main splits each one at ※.
     */
    private String[] strImport;

    private WebService_Main webService_Main;
    /**
     * Result of the last GetResult: 0 on success, 2 or 3 when the network or server URL check
     * fails, 5 for any non-OK reply status, 8 when an exception was thrown.
     */
    private int intErrMsg;

    /**
     * Data_Global SID and Cust_ID are read here at construction, so later changes to them are not
     * seen by this instance.
     */
    public RangeLocArea_WS(String strNE_GISX, String strNW_GISY,
                           String strSE_GISX, String strSW_GISY) {
        strImport = new String[]{
                "SID※" + Data_Global.getSID(),
                "Cust_ID※" + Data_Global.getCust_ID(),
                "NE_GISX※" + strNE_GISX,   //東北角
                "NW_GISY※" + strNW_GISY,   //東北角
                "SE_GISX※" + strSE_GISX,   //西南角
                "SW_GISY※" + strSW_GISY    //西南角
        };
    }

    /**
     * Reads the GetRangeLocArea field of the first result object, itself a JSON array in string
     * form; a missing key throws JSONException, which GetResult turns into code 8.
     */
    private void SetData(List<RangeLocArea> listRangeLocArea) throws JSONException {
        String strResult = webService_Main.GetResult().getString("GetRangeLocArea");
        JSONArray jsonArray = new JSONArray(strResult);
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jobjList = jsonArray.getJSONObject(i);
            RangeLocArea p_RangeLocArea = new RangeLocArea();
            p_RangeLocArea.setID(jobjList.getString("ID"));                                 //區域ID
            p_RangeLocArea.setAreaName(jobjList.getString("AreaName"));                     //區域名稱
            p_RangeLocArea.setShape(jobjList.getString("Shape"));                           //多義線（0）或數圓形（1）
            p_RangeLocArea.setType_Factory(jobjList.getString("Type_Factory"));             //區域類別
            p_RangeLocArea.setWorkPlaceColor(jobjList.getString("WorkPlaceColor"));         //框色

            // ShowType is another JSON-encoded string whose layout depends on Shape.
            JSONArray jsonArrayShowType = new JSONArray(jobjList.getString("ShowType"));
            // Shape "1" is a circle, and only the first ShowType entry is read, for centre
            // GISX/GISY and Length; any other Shape value is handled as a polygon, with one
            // PolygonPoint per entry in array order and F_Seq kept as given.
            if (p_RangeLocArea.getShape().equals("1")) {
                JSONObject jobjShowType = jsonArrayShowType.getJSONObject(0);
                p_RangeLocArea.setRound_GISX(jobjShowType.getString("GISX"));
                p_RangeLocArea.setRound_GISY(jobjShowType.getString("GISY"));
                p_RangeLocArea.setRound_Length(jobjShowType.getString("Length"));
            } else {
                for (int k = 0; k < jsonArrayShowType.length(); k++) {
                    JSONObject jobjShowType = jsonArrayShowType.getJSONObject(k);
                    PolygonPoint p_PolygonPoint = new PolygonPoint();
                    p_PolygonPoint.setF_ID(jobjShowType.getString("F_ID"));
                    p_PolygonPoint.setF_GISX(jobjShowType.getString("F_GISX"));
                    p_PolygonPoint.setF_GISY(jobjShowType.getString("F_GISY"));
                    p_PolygonPoint.setF_Seq(jobjShowType.getString("F_Seq"));
                    p_RangeLocArea.Polygon.add(p_PolygonPoint);

                }
            }
            // An area is added only after all its fields parse, but areas added earlier stay in
            // the list if a later one throws.
            listRangeLocArea.add(p_RangeLocArea);
        }
    }

    public boolean GetResult(Context context,
                             List<RangeLocArea> listRangeLocArea) {
        boolean boolNetWorkStatus;
        try {
            // Clearing first leaves the list empty on every failure path, except for areas parsed
            // before an exception inside SetData.
            listRangeLocArea.clear();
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
                    // intErrMsg becomes 0 only after SetData returns; if SetData throws, the catch
                    // sets 8 and the method returns false.
                    SetData(listRangeLocArea);
                    intErrMsg = 0;
                } else {
                    boolNetWorkStatus = false;
                    // Every non-OK status, including session timeout, is reported as 5 here;
                    // WebService_Main.GetErrMsg is not consulted.
                    intErrMsg = 5;//沒資料
                }
            }
        } catch (Exception ex) {
            Log.d("eupError_GetResult", ex.toString());
            boolNetWorkStatus = false;
            intErrMsg = 8;// eupError
        }
        return boolNetWorkStatus;
    }

    public int GetErrMsgCode() {
        return intErrMsg;
    }
}
