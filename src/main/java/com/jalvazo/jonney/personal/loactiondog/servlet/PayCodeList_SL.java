/*
 * Fetches payment entries for a customer ID supplied by the caller and stores each as a
 * PayCodeList holding its code and a start and end date. It sends GetPaymentInfo through
 * Call_Servlet but keeps only QUID, StartDate and EndDate, clipping the dates to their first 10
 * characters. GetResult clears the list, checks the network, and appends entries only after a zero
 * response code.
 */
package com.jalvazo.jonney.personal.loactiondog.servlet;

import android.content.Context;
import android.util.Log;

import com.jalvazo.jonney.personal.loactiondog.database.PayCodeList;
import com.jalvazo.jonney.personal.loactiondog.global.Data_Global;
import com.jalvazo.jonney.personal.loactiondog.tool.Phone_Tool;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayCodeList_SL {

    JSONObject Param_jsonObject;
    private Call_Servlet call_Servlet;
    private int intErrMsg;

    /**
     * The customer ID comes from the argument, while the session and team still come from
     * Data_Global.
     */
    public PayCodeList_SL(String strCust_ID) {
        try {
            Param_jsonObject = new JSONObject();
            Param_jsonObject.put("MethodName", "GetPaymentInfo");
            Param_jsonObject.put("SESSION_ID", Data_Global.getSession_ID());
            Param_jsonObject.put("Team_ID", Data_Global.getTeam_ID());
            Param_jsonObject.put("Cust_ID", strCust_ID);
        } catch (Exception e) {
            Log.d("eup_Exception", e.toString());
        }
    }

    private void SetData(List<PayCodeList> PayList) throws JSONException {
        JSONArray arry;
        arry = call_Servlet.GetResult();
        for (int inti = 0; inti < arry.length(); inti++) {
            JSONObject JSO_Temp = arry.getJSONObject(inti);
            PayCodeList mPayCodeList = new PayCodeList();
            mPayCodeList.setpayNumber(JSO_Temp.getString("QUID"));

            // A date longer than 9 characters is cut to its first 10. So a 19-character timestamp
            // keeps only its leading 10 characters, a string of exactly 10 is unchanged, and
            // shorter text passes through whole.
            String PayStartDate = JSO_Temp.getString("StartDate");
            if (PayStartDate.length() > 9) {
                PayStartDate = PayStartDate.substring(0, 10);
            }
            mPayCodeList.setpayDate(PayStartDate);

            String PayEndDate = JSO_Temp.getString("EndDate");
            if (PayEndDate.length() > 9) {
                PayEndDate = PayEndDate.substring(0, 10);
            }
            mPayCodeList.setpayLastDate(PayEndDate);

            PayList.add(mPayCodeList);
        }

    }

    /**
     * Clears the list, checks the network, then sends the request. A non-zero response code
     * becomes 5 and any exception becomes 8, leaving in place any entries appended before a parse
     * failure.
     */
    public boolean GetResult(Context mContext, List<PayCodeList> PayList) {
        boolean blnResult;
        blnResult = false;
        try {
            PayList.clear();
            if (!Phone_Tool.isNetworkConnected(mContext)) {
                intErrMsg = 2;
            } else {
                call_Servlet = new Call_Servlet(Param_jsonObject, 3);
                intErrMsg = call_Servlet.CheckResponse();
                if (intErrMsg != 0) {
                    intErrMsg = 5;
                } else {
                    SetData(PayList);
                    intErrMsg = 0;
                    blnResult = true;
                }
            }
        } catch (Exception e) {
            Log.d("eupError_GetResult", e.toString());
            intErrMsg = 8;
        }
        return blnResult;
    }

    /**
     * Returns the code set by the most recent GetResult; before any call it is 0.
     */
    public int GetErrMsgCode() {
        return intErrMsg;
    }

}
