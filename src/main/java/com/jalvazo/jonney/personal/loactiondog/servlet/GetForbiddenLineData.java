/*
 * Fetches the GPS points of one line by Line_ID and turns them into ForbiddenGPS objects in the
 * caller's list. The constructor builds the request with the session ID. GetResult clears the
 * list, sends the request through Call_Servlet and checks CheckResponse. SetData then reads the
 * GpsList of the first result and converts each point's coordinates into fixed-length digit
 * strings.
 */
package com.jalvazo.jonney.personal.loactiondog.servlet;

import android.content.Context;
import android.util.Log;

import com.jalvazo.jonney.personal.loactiondog.database.ForbiddenGPS;
import com.jalvazo.jonney.personal.loactiondog.global.Data_Global;
import com.jalvazo.jonney.personal.loactiondog.tool.Phone_Tool;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetForbiddenLineData {

    JSONObject                      Param_jsonObject;
    private Call_Servlet		    call_Servlet;
    private int 					intErrMsg;

    public GetForbiddenLineData(String Line_ID) {

        try {
            Param_jsonObject = new JSONObject();
            Param_jsonObject.put("MethodName", "GetForbiddenLineData");
            Param_jsonObject.put("SESSION_ID", Data_Global.getSession_ID());
            Param_jsonObject.put("Line_ID", Line_ID);
        } catch (Exception e) {
            Log.d("eup_Exception", e.toString());
        }
    }

    /**
     * Appends one ForbiddenGPS for each entry in GpsList. A missing GisX or GisY key, or an empty
     * result, throws JSONException, which GetResult turns into code 8.
     */
    private void SetData(List<ForbiddenGPS> arrForbiddenGPS) throws JSONException {
        ForbiddenGPS objForbiddenGPS;

        //The result holds one JSONObject whose "GpsList" field is a JSONArray of points
        JSONArray tmpArray = call_Servlet.GetResult();
        JSONObject c = tmpArray.getJSONObject(0);

        // GpsList is parsed again from its string form into a JSONArray.
        JSONArray results = new JSONArray(c.getString("GpsList"));

        for(int i=0;i<results.length();i++){
            JSONObject tmpObject = results.getJSONObject(i);
            objForbiddenGPS = new ForbiddenGPS();

            //GPSX: drop the decimal point and right-pad with zeros to 9 digits
            String strTmpGPSX = tmpObject.getString("GisX").replace(".","");

            // Example: GisX "121.5" becomes "1215", then five zeros are added to give "121500000".
            // A string that is already 9 or more digits long is kept as it is.
            while (strTmpGPSX.length()<9) {
                strTmpGPSX = strTmpGPSX + "0";
            }

            objForbiddenGPS.setGPSX(strTmpGPSX);

            //GPSY: drop the decimal point and right-pad with zeros to 8 digits
            String strTmpGPSY = tmpObject.getString("GisY").replace(".","");

            // Example: GisY "25.04" becomes "2504", then "25040000". Strings of 8 or more digits
            // are not cut.
            while (strTmpGPSY.length()<8) {
                strTmpGPSY = strTmpGPSY + "0";
            }

            objForbiddenGPS.setGPSY(strTmpGPSY);
            arrForbiddenGPS.add(objForbiddenGPS);
        }
    }

    public boolean GetResult(Context context,List<ForbiddenGPS> arrForbiddenGPS) {

        try {
            // The list is cleared first, so an early failure returns it empty. An exception
            // partway through SetData leaves the points already added in the list.
            arrForbiddenGPS.clear();
            if (!Phone_Tool.isNetworkConnected(context)) {
                intErrMsg = 2;
                return false;
            }

            call_Servlet = new Call_Servlet(Param_jsonObject,1);

            intErrMsg = call_Servlet.CheckResponse();
            if (intErrMsg != 0) {
                intErrMsg = 5;
                return false;
            }

            SetData(arrForbiddenGPS);

            intErrMsg = 0;
            return true;
        } catch (Exception e) {
            Log.d("eupError_GetResult", e.toString());
            intErrMsg = 8;
        }
        return false;
    }



    public int GetErrMsgCode() {
        return intErrMsg;
    }
}
