/*
 * Asks the server for play URLs of a vehicle's cloud DVR video between two times and copies them
 * into a HistoryReplayUrlItem. The constructor builds the request JSON from its arguments and from
 * session and customer values in Data_Global. GetResult sends it through Call_Servlet, checks
 * CheckResponse, then SetData copies the status, message, video URL and audio URL. Unlike the
 * download request, no readiness field is checked, so any accepted response is copied as it is.
 */
package com.jalvazo.jonney.personal.loactiondog.servlet;

import android.content.Context;
import android.util.Log;

import com.jalvazo.jonney.personal.loactiondog.database.HistoryReplayUrlItem;
import com.jalvazo.jonney.personal.loactiondog.global.Data_Global;
import com.jalvazo.jonney.personal.loactiondog.tool.Phone_Tool;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetCloudDvrPlayURL {

    JSONObject                      Param_jsonObject;
    private Call_Servlet		    call_Servlet;
    private int 					intErrMsg;
    String channel = "";

    public GetCloudDvrPlayURL(String StartTime, String EndTime, String Car_Unicode,String Channel,String NEWKEY) {
        try {
            Param_jsonObject = new JSONObject();
            Param_jsonObject.put("MethodName", "GetCloudDvrPlayURL");
            Param_jsonObject.put("SESSION_ID", Data_Global.getSession_ID());
            Param_jsonObject.put("Cust_IMID", Data_Global.getCust_IMID());
            Param_jsonObject.put("Cust_ID", Data_Global.getCust_ID());
            Param_jsonObject.put("Team_ID", Data_Global.getTeam_ID());

            Param_jsonObject.put("Car_Unicode", Car_Unicode);
            Param_jsonObject.put("StartTime", StartTime);
            Param_jsonObject.put("EndTime", EndTime);
            // NEWKEY is sent as the caller's string here, not as a boolean.
            Param_jsonObject.put("NEWKEY", NEWKEY);

            channel= Channel;
            Param_jsonObject.put("Channel", Channel);
        } catch (Exception e) {
            Log.d("eup_Exception", e.toString());
        }
    }

    /**
     * Every result element overwrites the same item, so only the last element's values survive.
     * Video and audio URLs come from separate keys, and a missing key throws JSONException, which
     * becomes code 8.
     */
    private void SetData(HistoryReplayUrlItem objHistoryReplayUrlItem) throws JSONException {
        JSONArray results = call_Servlet.GetResult();
        JSONObject c;
        for(int i=0;i<results.length();i++){
            c = results.getJSONObject(i);
            objHistoryReplayUrlItem.setStatus( c.getString("Status"));
            objHistoryReplayUrlItem.setMessage( c.getString("Message"));
            objHistoryReplayUrlItem.setVideoURL( c.getString("VideoURL"));
            objHistoryReplayUrlItem.setAudioURL( c.getString("AudioURL"));
        }
    }
    /**
     * Codes: 2 for no network, 5 when CheckResponse is nonzero, 8 on any exception, and 0 only
     * after SetData has finished without throwing.
     */
    public boolean GetResult(Context context,HistoryReplayUrlItem objHistoryReplayUrlItem) {
        try {
            if (!Phone_Tool.isNetworkConnected(context)) {
                intErrMsg = 2;
                return false;
            }

            call_Servlet = new Call_Servlet(Param_jsonObject,2);

            intErrMsg = call_Servlet.CheckResponse();
            if (intErrMsg != 0) {
                intErrMsg = 5;
                return false;
            }
            SetData(objHistoryReplayUrlItem);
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
