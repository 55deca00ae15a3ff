/*
 * Fetches today's fuel prices from the server and fills the caller's list with one OilPriceItem
 * per company. The constructor fixes the query to the current local day when the object is
 * created, so an instance reused after midnight still asks for the earlier day. GetResult clears
 * the list, sends the request through Call_Servlet, checks CheckResponse and lets SetData convert
 * each row.
 */
package com.jalvazo.jonney.personal.loactiondog.servlet;

import android.content.Context;
import android.util.Log;

import com.jalvazo.jonney.personal.loactiondog.database.OilPriceItem;
import com.jalvazo.jonney.personal.loactiondog.global.Data_Global;
import com.jalvazo.jonney.personal.loactiondog.tool.Phone_Tool;

import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetOilPrice {

    JSONObject                      Param_jsonObject;
    private Call_Servlet		    call_Servlet;
    private int 					intErrMsg;

    public GetOilPrice() {

        try {
            Param_jsonObject = new JSONObject();
            Param_jsonObject.put("MethodName", "GetOilPrice");
            Param_jsonObject.put("SESSION_ID", Data_Global.getSession_ID());
            Param_jsonObject.put("Cust_ID", Data_Global.getCust_ID());
            Param_jsonObject.put("Team_ID", Data_Global.getTeam_ID());
            // Calendar.getInstance uses the device's default time zone and locale, so the day
            // depends on the phone's settings.
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            int month_of_year = calendar.get(Calendar.MONTH) + 1; // 0-based
            int day_of_month = calendar.get(Calendar.DAY_OF_MONTH);
            // Month and day are not zero-padded: month 3, day 5 gives a date ending in "-3-5", and
            // StartTime ends "-3-5 00:00:00".
            String tmpDate = year+"-"+month_of_year+"-"+day_of_month;
            String StartTime = tmpDate + " 00:00:00";
            Param_jsonObject.put("StartTime", StartTime);
            String EndTime = tmpDate + " 23:59:59";
            Param_jsonObject.put("EndTime", EndTime);
        } catch (Exception e) {
            Log.d("eup_Exception", e.toString());
        }
    }

    /**
     * Each row yields the company name and four prices read as doubles; a missing or non-numeric
     * field throws JSONException.
     */
    private void SetData(List<OilPriceItem> arrOilPriceItem) throws JSONException {
        OilPriceItem objOilPriceItem;
        JSONObject c;
        JSONArray tmpArray = call_Servlet.GetResult();

        for(int i=0;i<tmpArray.length();i++){
            c = tmpArray.getJSONObject(i);
            objOilPriceItem = new OilPriceItem();

           objOilPriceItem.setCompany(c.getString("Oil_Company"));
            objOilPriceItem.setOil_92(c.getDouble("Oil_92"));
            objOilPriceItem.setOil_95(c.getDouble("Oil_95"));
            objOilPriceItem.setOil_98(c.getDouble("Oil_98"));
            objOilPriceItem.setOil_Diesel(c.getDouble("Oil_Diesel"));
            arrOilPriceItem.add(objOilPriceItem);
        }
    }

    /**
     * Codes: 2 for no network, 5 when CheckResponse is nonzero, 8 on any exception, and 0 after
     * all rows are copied.
     */
    public boolean GetResult(Context context,List<OilPriceItem> arrOilPriceItem) {

        try {
            arrOilPriceItem.clear();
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

            SetData(arrOilPriceItem);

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
