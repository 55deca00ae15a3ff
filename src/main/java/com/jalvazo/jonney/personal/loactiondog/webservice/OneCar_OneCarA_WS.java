/*
 * Fetches the current status of one car and copies it into an OneCar_OneCarA object that the
 * caller supplies. The constructors build the session, team, car id and a fixed UnusualFence
 * parameter. GetResult checks the network and the URL, then sends "wsGetCarStatus". On success,
 * SetData indexes the reply by Car_NumDriver, skips duplicate entries for some customers, and
 * writes each remaining entry over the same object.
 */
package com.jalvazo.jonney.personal.loactiondog.webservice;

import android.content.Context;
import android.util.Log;

import com.jalvazo.jonney.personal.loactiondog.database.OneCar_OneCarA;
import com.jalvazo.jonney.personal.loactiondog.global.Data_Global;
import com.jalvazo.jonney.personal.loactiondog.global.Definition_Global;
import com.jalvazo.jonney.personal.loactiondog.tool.Phone_Tool;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OneCar_OneCarA_WS {
    private int intErrMsg;
    private String[] strImport;
    private String METHOD_LOGIN = "wsGetCarStatus";
    private WebService_Main webService_Main;

    public OneCar_OneCarA_WS() {
        String SID_strImport = "SID※" + Data_Global.getSID();
        String Team_ID_strImport = "Team_ID※" + Data_Global.getTeam_ID();
        String Unicode_strImport = "Car_Unicode※" + Data_Global.getCurrent_Unicode();
        // Both constructors always send UnusualFence as 1.
        String e_strImport = "UnusualFence※1";
        strImport = new String[]{SID_strImport, Team_ID_strImport, Unicode_strImport, e_strImport};
    }

    public OneCar_OneCarA_WS(String current_Unicode) {
        String SID_strImport = "SID※" + Data_Global.getSID();
        String Team_ID_strImport = "Team_ID※" + Data_Global.getTeam_ID();
        String Unicode_strImport = "Car_Unicode※" + current_Unicode;
        String e_strImport = "UnusualFence※1";
        strImport = new String[]{SID_strImport, Team_ID_strImport, Unicode_strImport, e_strImport};
    }

    private void SetData(final OneCar_OneCarA oCarA) throws JSONException {
        JSONArray jSonTeamCarSummery = new JSONArray(webService_Main.GetResult().getString("GetCarStatus"));
        JSONObject getvalue;
        // Keyed by Car_NumDriver so the skip test below can look up the base car number. When a
        // key repeats, the later entry is kept.
        Map<String, JSONObject> CarInfo = new HashMap<String, JSONObject>();
        for (int i = 0; i < jSonTeamCarSummery.length(); i++) {
            getvalue = jSonTeamCarSummery.getJSONObject(i);
            if (getvalue.getString("Car_NumDriver") != null)
                CarInfo.put(getvalue.getString("Car_NumDriver"), getvalue);
            else
                CarInfo.put(i + "", getvalue);

        }
        for (int i = 0; i < jSonTeamCarSummery.length(); i++) {
            getvalue = jSonTeamCarSummery.getJSONObject(i);
            //客戶ID==8120 或 11005 時略過帶「數」的重複車號
            if (Data_Global.getCust_IMID().equals("8120") || Data_Global.getCust_IMID().equals("11005")) {
                if (CarInfo.containsKey(getvalue.getString("Car_NumDriver").split("數")[0]) && getvalue.getString("Car_NumDriver").indexOf("數") >= 0) {
                    continue;
                }
            }
            // Each entry overwrites the same object, so after the loop it holds the last entry
            // that was not skipped.
            oCarA.setGPS(getvalue.getString("GPS"));
            oCarA.setDate(getvalue.getString("Date"));
            oCarA.setDirection(getvalue.getString("Direction"));
            oCarA.setAddress(getvalue.getString("Address"));
            oCarA.setStatus(getvalue.getString("Status"));
            // Status "0" forces the speed to "0" whatever the reply's Speed field says.
            if (getvalue.getString("Status").equals("0"))
                oCarA.setSpeed("0");
            else
                oCarA.setSpeed(getvalue.getString("Speed"));

            oCarA.setCar_NumDriver(getvalue.getString("Car_NumDriver"));
            oCarA.setTemperature(getvalue.getString("Temperature"));
            oCarA.setTemperature2(getvalue.getString("Temperature2"));
        }
    }

    public boolean GetResult(Context context, OneCar_OneCarA oCarA) {
        boolean isOK = false;
        try {
            if (!Phone_Tool.isNetworkConnected(context)) {
                intErrMsg = 2;
            } else if (!Phone_Tool.CheckUrl(Definition_Global.getURl())) {
                intErrMsg = 3;
            } else {
                webService_Main = new WebService_Main(METHOD_LOGIN, strImport);

                if (webService_Main.checkResultStatus()) {
                    SetData(oCarA);
                    intErrMsg = 0;
                    isOK = true;
                } else {
                    // Unlike the login classes, the service's code is passed through without
                    // remapping 5 to 4.
                    intErrMsg = webService_Main.GetErrMsg();
                }
            }
        } catch (Exception ex) {
            Log.d("eupError_GetResult", ex.toString());
            intErrMsg = 8;
        }

        return isOK;
    }

    public int GetErrMsgCode() {
        return intErrMsg;
    }
}
