/*
 * Fetches the vehicle list from wsGetTListData and builds one CarStatus_CarListA per row for the
 * caller's list. Each row combines service fields with the phone numbers and style of the matching
 * car in Data_Global's car list. SetData first indexes all rows by Car_NumDriver. This lets it
 * drop, for two specific customer IDs, any row whose number carries the 數 suffix when the base
 * number also exists. GetResult wraps the parsing with the usual network, URL and status checks
 * and reports an error code.
 */
package com.jalvazo.jonney.personal.loactiondog.webservice;

import android.content.Context;
import android.util.Log;

import com.jalvazo.jonney.personal.loactiondog.database.CarStatus_CarListA;
import com.jalvazo.jonney.personal.loactiondog.global.Data_Concrete;
import com.jalvazo.jonney.personal.loactiondog.global.Data_Global;
import com.jalvazo.jonney.personal.loactiondog.global.Definition_Global;
import com.jalvazo.jonney.personal.loactiondog.tool.Car_Tool;
import com.jalvazo.jonney.personal.loactiondog.tool.Phone_Tool;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarStatus_CarListA_WS {

    private int intErrMsg;
    private String METHOD_LOGIN = "wsGetTListData";
    private String[] strImport;
    private WebService_Main webService_Main;

    public CarStatus_CarListA_WS() {
        // Both constructors send UnusualFence as 1.
        strImport = new String[]{"SID※" + Data_Global.getSID(), "Team_ID※" + Data_Global.getTeam_ID(), "Cust_ID※" + Data_Global.getCust_ID(), "UnusualFence※" + 1};
    }

    public CarStatus_CarListA_WS(String SID, String Team_ID, String Cust_ID) {
        strImport = new String[]{"SID※" + SID, "Team_ID※" + Team_ID, "Cust_ID※" + Cust_ID, "UnusualFence※" + 1};
    }

    private void SetData(List<CarStatus_CarListA> list, Context context) throws JSONException, IOException {
        JSONObject jsonResult = webService_Main.GetResult();
        String GetResult = jsonResult.getString("GetTListData");

        JSONArray jArray = new JSONArray(GetResult);
        //以車號為鍵建立對照表
        Map<String, JSONObject> map = new HashMap<>();
        // Duplicate Car_NumDriver values overwrite each other here, which does not matter because
        // the map is used only for containsKey.
        for (int i = 0; i < jArray.length(); i++) {
            String carNo;
            JSONObject javj = jArray.getJSONObject(i);
            if (javj.getString("Car_NumDriver") != null) {
                carNo = javj.getString("Car_NumDriver");
                map.put(carNo, javj);
            } else {
                map.put("" + i, javj);
            }

        }

        for (int i = 0; i < jArray.length(); i++) {
            JSONObject javj = jArray.getJSONObject(i);

            //特定客戶: 帶「數」後綴且主車號已存在的資料略過
            if ((Data_Global.getCust_IMID().equals("8120") || Data_Global.getCust_IMID().equals("11005")) && map.containsKey(javj.getString("Car_NumDriver").split("數")[0]) && javj.getString("Car_NumDriver").indexOf("數") >= 0) {
                // Example: if rows "ABC數1" and "ABC" both exist, splitting "ABC數1" at 數 gives
                // "ABC", which is in the map, so that row is skipped. The indexOf test keeps rows
                // without 數, because their split returns their own number, and that number is
                // always in the map.
                continue;
            }

            CarStatus_CarListA carStatus_carListA = new CarStatus_CarListA();

            carStatus_carListA.setCM_Unicode(javj.getString("CM_Unicode"));
            carStatus_carListA.setCar_NumDriver(javj.getString("Car_NumDriver"));
            carStatus_carListA.setDateT(javj.getString("DateT"));
            carStatus_carListA.setAddress(javj.getString("Address"));
            carStatus_carListA.setWorkTime(javj.getString("WorkTime"));
            carStatus_carListA.setStatus(javj.getString("Status"));
            if (javj.getString("Status").equals("0")) {//未使用=>速度歸零
                carStatus_carListA.setSpeed("0");
            } else {
                carStatus_carListA.setSpeed(javj.getString("Speed"));
            }
            // The car is looked up by CM_Unicode three times, once per field. Any exception from
            // these lookups ends SetData and reaches GetResult's catch.
            carStatus_carListA.setDriverTel(Car_Tool.GetCar_ByCM_Unicode(Data_Global.getListCar(), carStatus_carListA.getCM_Unicode()).getCar_DriverTel());
            carStatus_carListA.setDriverTel2(Car_Tool.GetCar_ByCM_Unicode(Data_Global.getListCar(), carStatus_carListA.getCM_Unicode()).getCar_DriverTel2());
            // Car_Tool picks the picture from the matched car's style and this row's Status,
            // together with the fixed argument "5" and the current Data_Concrete type.
            carStatus_carListA.setCarPic(Car_Tool.getCarPic(Car_Tool.GetCar_ByCM_Unicode(Data_Global.getListCar(), carStatus_carListA.getCM_Unicode()).getCar_Style(), carStatus_carListA.getStatus(), "5", context, Data_Concrete.getType(), false));
            carStatus_carListA.setTemperature(javj.getString("Temperature"));
            carStatus_carListA.setTemperature2(javj.getString("Temperature2"));

            list.add(carStatus_carListA);
        }
    }

    /**
     * Clears the list first. Codes: 2 without network, 3 when the URL check fails, 5 when the
     * status check fails and 8 on any exception. Rows added before a parse error stay in the list.
     */
    public boolean GetResult(Context context, List<CarStatus_CarListA> list) {
        boolean bln_Result = false;
        try {
            list.clear();
            if (!Phone_Tool.isNetworkConnected(context)) {//網路狀態
                intErrMsg = 2;
            } else if (!Phone_Tool.CheckUrl(Definition_Global.getURl())) {//網路位址
                intErrMsg = 3;
            } else {
                webService_Main = new WebService_Main(METHOD_LOGIN, strImport);

                if (!webService_Main.checkResultStatus()) {//無資料
                    intErrMsg = 5;
                } else {
                    SetData(list, context);
                    intErrMsg = 0;
                    bln_Result = true;
                }

            }
        } catch (Exception e) {
            Log.d("eupError_GetResult", e.toString());
            intErrMsg = 8;
        }
        return bln_Result;
    }

    public int GetErrMsgCode() {
        return intErrMsg;
    }
}
