/*
 * Retrieves the usage records behind one payment item and appends each as a PayCodeItemDetail with
 * its date, car, scheme, pay mode and cost. The constructor fixes a GetPaymentItemList request for
 * the given item ID, carrying the session but no team or customer ID. GetResult runs the same
 * clear, network check, Call_Servlet request and SetData sequence as the other payment classes,
 * and leaves the outcome code for GetErrMsgCode.
 */
package com.jalvazo.jonney.personal.loactiondog.servlet;

import android.content.Context;
import android.util.Log;

import com.jalvazo.jonney.personal.loactiondog.database.PayCodeItemDetail;
import com.jalvazo.jonney.personal.loactiondog.global.Data_Global;
import com.jalvazo.jonney.personal.loactiondog.tool.Phone_Tool;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentItemList {

    JSONObject Param_jsonObject;
    private Call_Servlet call_Servlet;
    private int intErrMsg;

    public PaymentItemList(String strItem_ID) {
        try {
            Param_jsonObject = new JSONObject();
            Param_jsonObject.put("MethodName", "GetPaymentItemList");
            Param_jsonObject.put("SESSION_ID", Data_Global.getSession_ID());
            // Only the session and the item ID are sent, so the reply depends on the item ID alone
            // within that session.
            Param_jsonObject.put("Item_ID", strItem_ID);
        } catch (Exception e) {
            Log.d("eup_Exception", e.toString());
        }
    }

    /**
     * Each entry must have all six keys read here. Values are stored as text, Cost included, with
     * no numeric conversion.
     */
    private void SetData(List<PayCodeItemDetail> PayList) throws JSONException {
        JSONArray arry;
        arry = call_Servlet.GetResult();
        for (int inti = 0; inti < arry.length(); inti++) {
            JSONObject JSO_Temp = arry.getJSONObject(inti);
            PayCodeItemDetail mPayCodeItemDetail = new PayCodeItemDetail();

            mPayCodeItemDetail.setDate(JSO_Temp.getString("Date"));
            mPayCodeItemDetail.setCarUnicode(JSO_Temp.getString("CarUnicode"));
            mPayCodeItemDetail.setCarNumber(JSO_Temp.getString("CarNumber"));
            mPayCodeItemDetail.setScheme(JSO_Temp.getString("Scheme"));
            mPayCodeItemDetail.setPayMode(JSO_Temp.getString("PayMode"));
            mPayCodeItemDetail.setCost(JSO_Temp.getString("Cost"));

            PayList.add(mPayCodeItemDetail);
        }

    }

    /**
     * Non-zero response codes become 5 and exceptions become 8. The list is emptied first, so a
     * failed call leaves it empty unless parsing failed partway through.
     */
    public boolean GetResult(Context mContext, List<PayCodeItemDetail> PayList) {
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
