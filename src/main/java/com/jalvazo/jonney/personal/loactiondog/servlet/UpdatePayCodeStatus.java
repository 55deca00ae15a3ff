/*
 * Builds an "UpdatePaymentStatus" request for one payment code, sends it through Call_Servlet and
 * reports the outcome as a boolean plus a numeric code. The constructor fills the request JSON,
 * GetResult sends it and sets intErrMsg, and GetErrMsgCode reads that code, so the code only means
 * something after GetResult has run.
 */
package com.jalvazo.jonney.personal.loactiondog.servlet;

import android.content.Context;
import android.util.Log;

import com.jalvazo.jonney.personal.loactiondog.global.Data_Global;
import com.jalvazo.jonney.personal.loactiondog.tool.Phone_Tool;

import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class UpdatePayCodeStatus {

    private Call_Servlet call_Servlet;
    /**
     * Set by GetResult to 0 on success, 2 for no network or a non-SUCCESS reply, 5 for a failed
     * response check and 8 for an exception; before that it holds Java's default of 0.
     */
    private int intErrMsg;
    JSONObject Param_jsonObject;


    public UpdatePayCodeStatus(String quid){
        try {
            Param_jsonObject = new JSONObject();
            Param_jsonObject.put("MethodName", "UpdatePaymentStatus");
            Param_jsonObject.put("SESSION_ID", Data_Global.getSession_ID());

            JSONArray jsonArray = new JSONArray();
            jsonArray.put(quid);

            Param_jsonObject.put("QUID", jsonArray);
            Param_jsonObject.put("IsPrintInfo", false);
            Param_jsonObject.put("IsPayInfo", true);
            Param_jsonObject.put("IsPaymentChecked", true);

            //使用現在的時間當付款時間
            Date currentTime = Calendar.getInstance().getTime();

            Calendar calendar = Calendar.getInstance();
            // Month adds 1 because Calendar.MONTH counts from zero. Parts are not zero-padded, so
            // month 3, day 9 at 8:05:07 gives "Y-3-9 8:5:7".
            int Year = calendar.get(Calendar.YEAR);
            int Month = (calendar.get(Calendar.MONTH)+1);
            int Day = calendar.get(Calendar.DATE);
            String DateAndTime = Year + "-" + Month + "-" + Day + " " + currentTime.getHours() + ":" + currentTime.getMinutes() + ":" + currentTime.getSeconds();

            Param_jsonObject.put("PayDate", DateAndTime);
            Param_jsonObject.put("PayType", 3);
            Param_jsonObject.put("PaymentInfo", "");
            Param_jsonObject.put("IsPaymentChecked", true);
            Param_jsonObject.put("PaymentCheckDate", DateAndTime);

        }catch (Exception e){
            Log.d("eup_Exception", e.toString());
        }

    }


    public boolean GetResult(Context context){
        boolean blnReturn = false;

        try {
            if (!Phone_Tool.isNetworkConnected(context)) {//無網路
                intErrMsg = 2;
            } else {
                call_Servlet = new Call_Servlet(Param_jsonObject, 3);
                int intResult = call_Servlet.CheckResponse();

                if (intResult != 0){
                    intErrMsg = 5; //回應異常
                }else{
                    // Only the first element of the reply array is read.
                    JSONObject result = call_Servlet.GetResult().getJSONObject(0);

                    if (result.getString("UpdateResult").equals("SUCCESS")){
                        intErrMsg = 0;
                    }else{
                        intErrMsg = 2; //伺服器執行異常
                    }
                    // True means a readable reply came back, even when UpdateResult was not
                    // SUCCESS, so callers must also check GetErrMsgCode.
                    blnReturn = true;
                }

            }

        }catch (Exception e){
            Log.d("eupError_GetResult", e.toString());
            // This also catches an empty reply or a missing UpdateResult key.
            intErrMsg = 8; //訊息解析異常
        }

        return blnReturn;

    }

    public int GetErrMsgCode(){
        return intErrMsg;
    }


}
