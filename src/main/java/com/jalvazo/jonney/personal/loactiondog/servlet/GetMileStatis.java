/*
 * Fetches mileage and fuel statistics for a vehicle over a time range and fills the caller's list
 * with one MileStatisItem per result row. The constructor takes the customer and team IDs as
 * arguments rather than from Data_Global, with only the session ID and IMID coming from there.
 * GetResult clears the list, sends the request through Call_Servlet, checks CheckResponse, then
 * lets SetData convert the rows. Failures are reported through GetErrMsgCode.
 */
package com.jalvazo.jonney.personal.loactiondog.servlet;

import android.content.Context;
import android.util.Log;

import com.jalvazo.jonney.personal.loactiondog.database.MileStatisItem;
import com.jalvazo.jonney.personal.loactiondog.global.Data_Global;
import com.jalvazo.jonney.personal.loactiondog.tool.Phone_Tool;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetMileStatis {

    JSONObject                      Param_jsonObject;
    private Call_Servlet		    call_Servlet;
    private int 					intErrMsg;

    public GetMileStatis(String Cust_ID,
                          String  Team_ID,
                          String StartTime,
                          String EndTime,
                          int OilType,
                          String Car_Unicode) {
        try {
            Param_jsonObject = new JSONObject();
            Param_jsonObject.put("MethodName", "GetMileStatis");
            Param_jsonObject.put("SESSION_ID", Data_Global.getSession_ID());
            Param_jsonObject.put("Cust_IMID", Data_Global.getCust_IMID());
            Param_jsonObject.put("Cust_ID", Cust_ID);
            Param_jsonObject.put("Team_ID", Team_ID);
            Param_jsonObject.put("StartTime", StartTime);
            Param_jsonObject.put("EndTime", EndTime);
            Param_jsonObject.put("Car_Unicode", Car_Unicode);
            // Customized_Oil_Price is always sent empty; the fuel type goes as the integer
            // OilType.
            Param_jsonObject.put("Customized_Oil_Price", "");
            Param_jsonObject.put("OilType", OilType);
        } catch (Exception e) {
            Log.d("eup_Exception", e.toString());
        }
    }

    /**
     * Miles is read as a double, while FuelCost and Fuel_Consumption are kept as strings. Any
     * missing key throws and leaves the rows already added in the list.
     */
    private void SetData(List<MileStatisItem> arrMileStatisItem) throws JSONException {
        MileStatisItem objMileStatisItem;
        JSONObject c;
        JSONArray tmpArray = call_Servlet.GetResult();

        for(int i=0;i<tmpArray.length();i++){
            c = tmpArray.getJSONObject(i);
            objMileStatisItem = new MileStatisItem();

            objMileStatisItem.setUnicode(c.getString("Car_Unicode"));
            objMileStatisItem.setMile(c.getDouble("Miles"));
            objMileStatisItem.setEndTime( c.getString("EndTime"));
            objMileStatisItem.setStartTime( c.getString("StartTime"));
            objMileStatisItem.setFuelCost( c.getString("FuelCost"));
            objMileStatisItem.setTotalOil( c.getString("Fuel_Consumption"));
            arrMileStatisItem.add(objMileStatisItem);
        }
    }

    /**
     * Codes: 2 for no network, 5 when CheckResponse is nonzero, 8 on any exception, and 0 after
     * every row is added.
     */
    public boolean GetResult(Context context,List<MileStatisItem> arrMileStatisItem) {

        try {
            // Clearing first means repeated calls never pile up old rows, and an early return
            // leaves the list empty.
            arrMileStatisItem.clear();
            if (!Phone_Tool.isNetworkConnected(context)) {
                intErrMsg = 2;
                return false;
            }

            call_Servlet = new Call_Servlet(Param_jsonObject,3);

            intErrMsg = call_Servlet.CheckResponse();
            if (intErrMsg != 0) {
                intErrMsg = 5;
                return false;
            }

            SetData(arrMileStatisItem);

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
