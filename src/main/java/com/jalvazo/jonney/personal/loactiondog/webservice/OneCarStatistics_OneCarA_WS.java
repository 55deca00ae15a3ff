/*
 * Fetches statistics for one car over a time range and turns each entry of the reply into an
 * OneCarStatistics_OneCarA record. The parameters are session, team, car id, start time and end
 * time. They come either from the current selections in Data_Global or from constructor arguments.
 * GetResult clears the caller's list and sends "wsGetCarStatisticsData". On success, SetData
 * appends one record per array element, in reply order.
 */
package com.jalvazo.jonney.personal.loactiondog.webservice;

import android.content.Context;
import android.util.Log;

import com.jalvazo.jonney.personal.loactiondog.database.OneCarStatistics_OneCarA;
import com.jalvazo.jonney.personal.loactiondog.global.Data_Global;
import com.jalvazo.jonney.personal.loactiondog.global.Definition_Global;
import com.jalvazo.jonney.personal.loactiondog.tool.Phone_Tool;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OneCarStatistics_OneCarA_WS {
    /**
     * Starts at 0 by Java default; GetResult sets it to 2, 3, 5 or 8 on failure.
     */
    private int intErrMsg;
    private String[] strImport;
    private String METHOD_LOGIN = "wsGetCarStatisticsData";
    private WebService_Main webService_Main;

    public OneCarStatistics_OneCarA_WS() {
        String SID_strImport = "SID※" + Data_Global.getSID();
        String Team_ID_strImport = "Team_ID※" + Data_Global.getTeam_ID();
        String Unicode_strImport = "Car_Unicode※" + Data_Global.getCurrent_Unicode();
        String TimeStart_strImport = "TimeStart※" + Data_Global.getCurrent_TimeStart();
        String TimeEnd_strImport = "TimeEnd※" + Data_Global.getCurrent_TimeEnd();
        strImport = new String[]{SID_strImport, Team_ID_strImport, Unicode_strImport, TimeStart_strImport, TimeEnd_strImport};
    }

    /**
     * Takes the same parameters as the no-argument form, except that car and time range come from
     * the caller. Session and team still come from Data_Global.
     */
    public OneCarStatistics_OneCarA_WS(String current_Unicode, String current_TimeStart, String current_TimeEnd) {
        String SID_strImport = "SID※" + Data_Global.getSID();
        String Team_ID_strImport = "Team_ID※" + Data_Global.getTeam_ID();
        String Unicode_strImport = "Car_Unicode※" + current_Unicode;
        String TimeStart_strImport = "TimeStart※" + current_TimeStart;
        String TimeEnd_strImport = "TimeEnd※" + current_TimeEnd;
        strImport = new String[]{SID_strImport, Team_ID_strImport, Unicode_strImport, TimeStart_strImport, TimeEnd_strImport};
    }

    /**
     * Values are copied as strings without conversion. A missing key throws and ends the loop,
     * leaving the records already added in the list.
     */
    private void SetData(List<OneCarStatistics_OneCarA> strList) throws JSONException {
        JSONArray jSonTeamCarSummery = new JSONArray(webService_Main.GetResult().getString("GetCarStatisticsData"));
        JSONObject getvalue;
        OneCarStatistics_OneCarA tempFavorites;
        for (int i = 0; i < jSonTeamCarSummery.length(); i++) {
            getvalue = jSonTeamCarSummery.getJSONObject(i);
            tempFavorites = new OneCarStatistics_OneCarA();

            tempFavorites.setStatusNo(getvalue.getString("StatusNo"));
            tempFavorites.setStatusName(getvalue.getString("StatusName"));
            tempFavorites.setValue(getvalue.getString("Value"));
            tempFavorites.setUnitTypeID(getvalue.getString("UnitTypeID"));
            strList.add(tempFavorites);
        }
    }

    public boolean GetResult(Context context, List<OneCarStatistics_OneCarA> strList) {
        boolean isOK = false;
        try {
            // The list is cleared first, so every failure path returns an empty list, except when
            // SetData fails partway through.
            strList.clear();

            if (!Phone_Tool.isNetworkConnected(context)) {
                intErrMsg = 2;
            } else if (!Phone_Tool.CheckUrl(Definition_Global.getURl())) {
                intErrMsg = 3;
            } else {
                webService_Main = new WebService_Main(METHOD_LOGIN, strImport);

                if (webService_Main.checkResultStatus()) {
                    SetData(strList);
                    intErrMsg = 0;
                    isOK = true;
                } else {
                    // Any service failure is reported as 5, and WebService_Main's own code is not
                    // used.
                    intErrMsg = 5;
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
