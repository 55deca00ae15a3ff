/*
 * Loads the team's car list from the server and builds a Car for each reply entry that passes a
 * customer-specific filter. A constructor builds the request from Data_Global, using either the
 * session's team or a given Team_ID. GetResult runs network, server and response checks and then
 * calls SetData. SetData first indexes the entries by Car_Number, then fills each Car, hands the
 * list to Data_Global.objLimitQuery and sorts it by Car_Tag.
 */
package com.jalvazo.jonney.personal.loactiondog.servlet;

import android.content.Context;
import android.util.Log;

import com.jalvazo.jonney.personal.loactiondog.database.Car;
import com.jalvazo.jonney.personal.loactiondog.global.Data_Global;
import com.jalvazo.jonney.personal.loactiondog.global.Definition_Global;
import com.jalvazo.jonney.personal.loactiondog.tool.Phone_Tool;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Car_SL {

    /**
     * Assigned in GetResult before SetData reads the reply from it.
     */
    private Call_Servlet call_Servlet;

    private int intErrMsg;
    /**
     * Built at construction; values read from Data_Global at that moment are not refreshed later.
     */
    JSONObject Param_jsonObject;

    public Car_SL() {

        try {
            Param_jsonObject = new JSONObject();

            Param_jsonObject.put("MethodName", "GetCarData");

            Param_jsonObject.put("SESSION_ID", Data_Global.getSession_ID());

            Param_jsonObject.put("Team_ID", Data_Global.getTeam_ID());

            Param_jsonObject.put("Cust_ID", Data_Global.getCust_ID());

        } catch (Exception e) {
            Log.d("eup_Exception", e.toString());
        }

    }


    /**
     * Same request as the default constructor, but for the given team instead of the session's
     * team.
     */
    public Car_SL(String Team_ID) {

        try {
            Param_jsonObject = new JSONObject();

            Param_jsonObject.put("MethodName", "GetCarData");

            Param_jsonObject.put("SESSION_ID", Data_Global.getSession_ID());

            Param_jsonObject.put("Team_ID", Team_ID);

            Param_jsonObject.put("Cust_ID", Data_Global.getCust_ID());

        } catch (Exception e) {
            Log.d("eup_Exception", e.toString());
        }

    }

    private void SetData(List<Car> ListObj) throws JSONException {

        JSONArray jsonArr = call_Servlet.GetResult();
        // Maps each Car_Number to its entry; a repeated number keeps the last entry, which is
        // harmless because only the keys are looked up.
        HashMap<String, JSONObject> carMap = new HashMap<>();
        JSONObject obj;
        for (int i = 0; i < jsonArr.length(); i++) {
            obj = jsonArr.getJSONObject(i);
            if (obj.getString("Car_Number") != null)
                carMap.put(obj.getString("Car_Number"), obj);
            else
                carMap.put("" + i, obj);
        }

        // A missing key in any entry throws JSONException out of SetData, so GetResult reports 8
        // while ListObj keeps the cars already added.
        for (int i = 0; i < jsonArr.length(); i++) {
            obj = jsonArr.getJSONObject(i);
            Car car = new Car();
            car.setCM_Unicode(obj.getString("Car_Unicode"));

            if (obj.has("ORO_TireType"))
                car.setOroTireType(obj.getString("ORO_TireType"));

            // for customers 8120 and 11005, entries whose number carries the "數" suffix of another listed car are skipped
            boolean useCarL = !(Data_Global.getCust_IMID().equals("8120") || Data_Global.getCust_IMID().equals("11005"));
            // Worked example for those customers: with entries "A12" and "A12數1", the second is
            // skipped because its text before the first "數" is "A12", a key in carMap; "B7數1"
            // stays if no "B7" entry exists. For other customers the split is never evaluated.
            if (useCarL || !carMap.containsKey(obj.getString("Car_Number").split("數")[0]) || obj.getString("Car_Number").indexOf("數") < 0) {

                // For customer 30930, Car_Number and Car_Driver are not read; labels come from the
                // entry index, e.g. index 3 gives "No.3, Dr3", and listed unicodes get a tag such
                // as "No.3-TPMS, Dr3".
                if (Data_Global.getCust_IMID().equals("30930")) {

                    car.setCar_NumDriver("No." + i + ", Dr" + i);
                    car.setCar_DriverTel("Tel_" + i);
                    car.setCar_DriverTel2("Tel2_" + i);
                    if (car.getCM_Unicode().equals("41336")) {
                        car.setCar_NumDriver("No." + i + "-ADAS, Dr" + i);
                    } else if (car.getCM_Unicode().equals("102476")) {
                        car.setCar_NumDriver("No." + i + "-TPMS, Dr" + i);
                    } else if (car.getCM_Unicode().equals("45357")) {
                        car.setCar_NumDriver("No." + i + "-TEMP, Dr" + i);
                    } else if (car.getCM_Unicode().equals("69758")) {
                        car.setCar_NumDriver("No." + i + "-TEMP, Dr" + i);
                    } else if (car.getCM_Unicode().equals("69760")) {
                        car.setCar_NumDriver("No." + i + "-TEMP, Dr" + i);
                    } else if (car.getCM_Unicode().equals("94672")) {
                        car.setCar_NumDriver("No." + i + "-TEMP, Dr" + i);
                    } else if (car.getCM_Unicode().equals("49528")) {
                        car.setCar_NumDriver("No." + i + "-DVR, Dr" + i);
                    } else if (car.getCM_Unicode().equals("86243")) {
                        car.setCar_NumDriver("No." + i + "-DVR, Dr" + i);
                    } else if (car.getCM_Unicode().equals("93226")) {
                        car.setCar_NumDriver("No." + i + "-DVR, Dr" + i);
                    } else if (car.getCM_Unicode().equals("94577")) {
                        car.setCar_NumDriver("No." + i + "-DVR, Dr" + i);
                    } else if (car.getCM_Unicode().equals("52822")) {
                        car.setCar_NumDriver("No." + i + "-Thai, Dr" + i);
                    } else if (car.getCM_Unicode().equals("55800")) {
                        car.setCar_NumDriver("No." + i + "-Thai, Dr" + i);
                    } else if (car.getCM_Unicode().equals("55801")) {
                        car.setCar_NumDriver("No." + i + "-Thai, Dr" + i);
                    }
                } else {
                    car.setCar_NumDriver(obj.getString("Car_Number") + "," + obj.getString("Car_Driver"));
                    // The phone fields are optional and default to empty text, unlike the other
                    // fields, which throw when missing.
                    car.setCar_DriverTel(obj.has("Car_DriverTel") ? obj.getString("Car_DriverTel") : "");
                    car.setCar_DriverTel2(obj.has("Car_DriverTel2") ? obj.getString("Car_DriverTel2") : "");
                }

                car.setCar_Style(obj.getString("Car_Style"));

                car.setDVR_Type(obj.getString("DVR_Type"));

                car.setCar_3GDVRID(obj.getString("Car_3GDVRID"));

                // Example mapping: "false" gives 0, "5004" gives 1, "9100" gives 2 and anything
                // else 3; an empty DVR_Type makes charAt throw and fails the whole call.
                if (obj.getString("DVR_Type").equals("false"))
                    car.setPlayerType("0");
                else if (obj.getString("DVR_Type").equals("5004"))
                    car.setPlayerType("1");
                else if (obj.getString("DVR_Type").charAt(0) == '9')
                    car.setPlayerType("2");
                else
                    car.setPlayerType("3");

                car.setsortTage(obj.getString("Car_Tag"));

                car.setDvr_Unicode(obj.getString("Dvr_Unicode"));

                car.setIsLimitQuery(obj.getBoolean("IsLimitQuery"));

                car.setLT_ID(obj.getString("LocAreaID_Main"));

                // This only ever sets the flag to true; it is not cleared here when no car has the
                // field set.
                if(obj.getBoolean("Car_ThowGpsToTHB"))
                    Data_Global.setshowTransport(true);


                ListObj.add(car);
            }

        }
        // Receives the list before sorting, still in reply order.
        Data_Global.objLimitQuery.setUnicode(ListObj);
        // String order on Car_Tag, so "10" sorts before "9"; CarStatus_SL sorts by the same tag
        // copied from these cars.
        Collections.sort(ListObj, new Comparator<Car>() {
            @Override
            public int compare(Car o1, Car o2) {

                return o1.getsortTage().compareTo(o2.getsortTage());

            }
        });
    }

    public boolean GetResult(Context context, List<Car> ListObj) {

        try {
            boolean o = true;
            // Emptied first, so the list is empty after codes 2, 3 and 5, while code 8 may follow
            // a partial fill.
            ListObj.clear();

            if (!Phone_Tool.isNetworkConnected(context)) {
                intErrMsg = 2;  //網路未開
                o = false;
            } else if (!Phone_Tool.CheckUrl(Definition_Global.getURl())) {
                intErrMsg = 3;  //伺服器沒正常工作
                o = false;
            } else {

                call_Servlet = new Call_Servlet(Param_jsonObject, 1);

                // Every non-zero response code is reported to callers as 5.
                intErrMsg = call_Servlet.CheckResponse();

                if (intErrMsg != 0) {
                    intErrMsg = 5;
                    o = false;
                } else {
                    SetData(ListObj);
                    intErrMsg = 0;
                }
            }

            return o;

        } catch (Exception e) {
            Log.d("eupError_GetResult", e.toString());
            intErrMsg = 8;  //發生不可預期之錯誤
            return false;
        }

    }

    /**
     * Code of the last GetResult call on this instance; 0 before any call.
     */
    public int GetErrMsgCode() {
        return intErrMsg;
    }

}
