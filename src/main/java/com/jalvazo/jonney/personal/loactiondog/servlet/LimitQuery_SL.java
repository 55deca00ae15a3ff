/*
 * Loads the customer's query-time limit settings from the server into the shared
 * Data_Global.objLimitQuery. It is a single static call with no network check and no error code.
 * On any failure it only logs, so the previously stored settings stay in place.
 */
package com.jalvazo.jonney.personal.loactiondog.servlet;

import android.util.Log;

import com.jalvazo.jonney.personal.loactiondog.global.Data_Global;

import org.json.JSONArray;
import org.json.JSONObject;

public class LimitQuery_SL {
    public static void SetData() {
        try
        {
            JSONObject args = new JSONObject();
            args.put("MethodName", "GetLimitQuerySetting");
            args.put("Cust_ID", Data_Global.getCust_ID());
            args.put("SESSION_ID",Data_Global.getSession_ID());

            // The result is read directly, without CheckResponse.
            JSONArray data =  new Call_Servlet(args, 1).GetResult();

            // An empty result array leaves the stored settings unchanged.
            if(data.length() > 0)
            {
                JSONObject c =  data.getJSONObject(0);
                // All eight values are read before setLimitQuery runs, so a missing key throws
                // first and leaves the stored settings unchanged, with no partial update.
                Data_Global.objLimitQuery.setLimitQuery(c.getBoolean("Period1Open"),
                        c.getBoolean("Period2Open"),
                        c.getBoolean("SaturdayOpen"),
                        c.getBoolean("SundayOpen"),
                        c.getInt("PeriodStart1"),
                        c.getInt("PeriodEnd1"),
                        c.getInt("PeriodStart2"),
                        c.getInt("PeriodEnd2"));
            }

        }
        catch(Exception e){
            Log.d("eup_Exception",e.toString());
        }

    }

}
