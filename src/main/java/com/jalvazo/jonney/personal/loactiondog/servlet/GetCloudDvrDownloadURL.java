/*
 * Asks the server for a download URL of one vehicle's cloud DVR recording and copies the answer
 * into a HistoryReplayUrlItem. The constructor builds the whole request JSON from its arguments
 * and from session and customer values in Data_Global. GetResult sends that request through
 * Call_Servlet, checks the AV_Status of the first result, and only when it is READY lets SetData
 * fill the item. The outcome is split between the boolean that GetResult returns and the code read
 * back from GetErrMsgCode, so callers need both.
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

public class GetCloudDvrDownloadURL {

    /**
     * Request body, built once in the constructor and reused unchanged by every GetResult call.
     */
    JSONObject                      Param_jsonObject;
    private Call_Servlet		    call_Servlet;
    private int 					intErrMsg;
    String channel = "";

    public GetCloudDvrDownloadURL(String FileName,JSONArray FileList , String Car_Unicode,String Channel) {
        try {
            Param_jsonObject = new JSONObject();
            Param_jsonObject.put("MethodName", "GetCloudDvrDownloadURL");
            Param_jsonObject.put("SESSION_ID", Data_Global.getSession_ID());
            Param_jsonObject.put("Cust_IMID", Data_Global.getCust_IMID());
            Param_jsonObject.put("Cust_ID", Data_Global.getCust_ID());
            Param_jsonObject.put("Team_ID", Data_Global.getTeam_ID());
            Param_jsonObject.put("FileName", FileName);
            Param_jsonObject.put("FileList", FileList);
            Param_jsonObject.put("Channel", Channel);
            Param_jsonObject.put("Car_Unicode", Car_Unicode);
            Param_jsonObject.put("NEWKEY", true);
            channel= Channel;
            Param_jsonObject.put("Channel", Channel);
        } catch (Exception e) {
            Log.d("eup_Exception", e.toString());
        }
    }

    /**
     * Every result element writes into the same item, so with several elements only the last one's
     * values remain. The video and audio URL both receive the single AV_URL value. A missing key
     * throws JSONException, which GetResult turns into code 8.
     */
    private void SetData(HistoryReplayUrlItem objHistoryReplayUrlItem) throws JSONException {
        JSONArray results = call_Servlet.GetResult();
        JSONObject c;
        for(int i=0;i<results.length();i++){
            c = results.getJSONObject(i);
            objHistoryReplayUrlItem.setStatus( c.getString("Status"));
            objHistoryReplayUrlItem.setMessage( c.getString("Message"));
            objHistoryReplayUrlItem.setVideoURL( c.getString("AV_URL"));
            objHistoryReplayUrlItem.setAudioURL( c.getString("AV_URL"));
        }
    }
    /**
     * Error codes set here: 2 when there is no network, 5 when CheckResponse is nonzero, 8 on any
     * exception, 10 when the recording is not READY, and 0 when the item has been filled.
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
            JSONArray jsonArray = call_Servlet.GetResult();
            // Only the first element's AV_Status decides the outcome; an empty result array throws
            // here and ends as code 8.
            JSONObject c = jsonArray.getJSONObject(0);
            String av_status = c.getString("AV_Status");
            if(av_status.equals("READY")){
                SetData(objHistoryReplayUrlItem);
                intErrMsg = 0;
            }else{
                intErrMsg = 10;
            }

            // Returns true even when AV_Status is not READY. In that case the code is 10 and the
            // item is left untouched, so true alone does not mean a URL was set.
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
