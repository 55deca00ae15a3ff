/*
 * Fetches the current status of each car in the team from the wsGetCarStatusGroup web call, and
 * builds one CarStatus per entry, with a picture chosen from the car's style, status and
 * direction. A caller passes a list to GetResult and then reads GetErrMsgCode, which returns the
 * code GetResult stored in the shared field. GetResult checks the network and the service URL and
 * runs the call. SetData parses the reply only when its status is OK.
 */
package com.jalvazo.jonney.personal.loactiondog.webservice;

import android.content.Context;
import android.util.Log;

import com.jalvazo.jonney.personal.loactiondog.database.Car;
import com.jalvazo.jonney.personal.loactiondog.database.CarStatus;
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

public class CarStatus_WS {
    private WebService_Main webService_Main;
    private String METHOD_LOGIN = "wsGetCarStatusGroup";
    private int intErrMsg;
    /**
     * Built when the object is created, so SID and Team_ID are read from Data_Global at that
     * moment and not when GetResult runs. Each entry joins a parameter name and its value with ※.
     */
    private String[] strImport =
            {"SID※" + Data_Global.getSID(),
                    "Team_ID※" + Data_Global.getTeam_ID(),
                    "UnusualFence※" + "1"
            };

    /**
     * An entry that cannot be read is logged and skipped, and the other entries are still
     * added. GetResult still reports success.
     */
    private void SetData(List<CarStatus> listCarStatus, Context context) throws JSONException, IOException {
        try {
            JSONArray jsonArray = new JSONArray(webService_Main.GetResult().getString("GetCarStatusGroup"));
            // Keyed by Car_NumDriver and used only to ask whether a base number exists. An entry
            // with a repeated number replaces the earlier one, and that does not change the result
            // of the test.
            Map<String, JSONObject> jsonObjectMap = new HashMap<String, JSONObject>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                if(!(jsonObject.getString("Car_NumDriver") == null)) {
                    jsonObjectMap.put(jsonObject.getString("Car_NumDriver"), jsonObject);
                }else{
                    jsonObjectMap.put(""+i,jsonObject);
                }
            }

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                try {
                CarStatus carStatus = new CarStatus();
                // For customers 8120 and 11005, skip a derived entry whose base number is also in the list
                if (Data_Global.getCust_IMID().equals("8120") || Data_Global.getCust_IMID().equals("11005"))

                    if (jsonObjectMap.containsKey(jsonObject.getString("Car_NumDriver").split("數")[0]))
                        if (jsonObject.getString("Car_NumDriver").indexOf("數") >= 0)
                            continue;
                // Example: if the reply holds both ABC-1 and ABC-1數2, the second splits to ABC-1.
                // That key is in the map and the number contains 數, so the loop skips it. ABC-1
                // itself has no 數, so it is kept.
                carStatus.setCar_NumDriver(jsonObject.getString("Car_NumDriver"));
                carStatus.setCM_Unicode(jsonObject.getString(("CM_Unicode")));
                carStatus.setDirection(jsonObject.getString("Direction"));
                carStatus.setGPS(jsonObject.getString("GPS"));
                carStatus.setStatus(jsonObject.getString("Status"));

                // The picture uses the style of the car matched by CM_Unicode in Data_Global's car
                // list. An exception from the lookup or the picture step is caught below and drops
                // only this entry.
                Car car = Car_Tool.GetCar_ByCM_Unicode(Data_Global.getListCar(), carStatus.getCM_Unicode());
                carStatus.setCarPic(Car_Tool.getCarPic(car.getCar_Style(), carStatus.getStatus(), carStatus.getDirection(), context, Data_Concrete.getType(), false));
                listCarStatus.add(carStatus);
                } catch (Exception e) {
                    Log.d("GetCarStatusGroup", e.toString());
                }
            }
        } catch (Exception ee) {
            // Reached when parsing fails before any entry is added, for example when the reply has
            // no GetCarStatusGroup. SetData then returns normally, and GetResult gives true with
            // an empty list.
            Log.d("GetCarStatusGroup", ee.toString());
        }
    }

    public boolean GetResult(Context context, List<CarStatus> listCarStatus) {
        boolean ResultOK = false;
        try {
            // Cleared first, so a failure with code 2, 3 or 5 leaves the caller's list empty
            // instead of holding the previous results.
            listCarStatus.clear();
            if (!Phone_Tool.isNetworkConnected(context)) {
                // Codes: 2 means no network, 3 means the URL check failed, 5 means the reply
                // status was not OK, 8 means an exception and 0 means success.
                intErrMsg = 2;
            } else if (!Phone_Tool.CheckUrl(Definition_Global.getURl()))
                intErrMsg = 3;
            else {
                webService_Main = new WebService_Main(METHOD_LOGIN, strImport);
                if (!webService_Main.checkResultStatus()) {
                    intErrMsg = 5;
                } else {
                    SetData(listCarStatus, context);
                    intErrMsg = 0;
                    ResultOK = true;
                }
            }
        } catch (Exception e2) {
            Log.d("eupError_GetResult", e2.toString());
            intErrMsg = 8;
        }
        return ResultOK;
    }

    public int GetErrMsgCode() {
        return intErrMsg;
    }
}
