/*
 * Loads the paid payment list for the Data_Global customer, identified by its Cust_IMID, into
 * PayCodeHistory objects, each with its item lines. The constructor fixes a GetPaymentPaidList
 * request whose StartTime and EndTime are sent empty. GetResult clears the caller's list, checks
 * the network, and calls Call_Servlet. On a zero response code it lets SetData append one object
 * per reply entry, and the outcome stays in intErrMsg.
 */
package com.jalvazo.jonney.personal.loactiondog.servlet;

import android.content.Context;
import android.util.Log;

import com.jalvazo.jonney.personal.loactiondog.database.PayCodeHistory;
import com.jalvazo.jonney.personal.loactiondog.database.PayCodeItem;
import com.jalvazo.jonney.personal.loactiondog.global.Data_Global;
import com.jalvazo.jonney.personal.loactiondog.tool.Phone_Tool;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayCodeHistory_SL {

    JSONObject Param_jsonObject;
    private Call_Servlet call_Servlet;
    private int intErrMsg;

    public PayCodeHistory_SL() {
        try {
            Param_jsonObject = new JSONObject();
            Param_jsonObject.put("MethodName", "GetPaymentPaidList");
            Param_jsonObject.put("SESSION_ID", Data_Global.getSession_ID());
            Param_jsonObject.put("Team_ID", Data_Global.getTeam_ID());
            Param_jsonObject.put("Cust_ID", Data_Global.getCust_IMID());
            Param_jsonObject.put("StartTime", "");
            Param_jsonObject.put("EndTime", "");
        } catch (Exception e) {
            Log.d("eup_Exception", e.toString());
        }
    }

    /**
     * Reads only QUID, Sum, CarNumber, Invoice and CollectDate from each entry, storing
     * CollectDate as the pay date. Any missing key throws and leaves the earlier entries in the
     * list.
     */
    private void SetData(List<PayCodeHistory> PayList) throws JSONException {
        JSONArray arry;
        arry = call_Servlet.GetResult();
        for (int inti = 0; inti < arry.length(); inti++) {
            PayCodeHistory mPayCodeHistory = new PayCodeHistory();
            JSONObject JSO_Temp = arry.getJSONObject(inti);
            mPayCodeHistory.setPayNumber(JSO_Temp.getString("QUID"));
            mPayCodeHistory.setSum(JSO_Temp.getString("Sum"));
            mPayCodeHistory.setCarNumber(JSO_Temp.getString("CarNumber"));
            mPayCodeHistory.setInvoice(JSO_Temp.getString("Invoice"));
            mPayCodeHistory.setPayDate(JSO_Temp.getString("CollectDate"));

            JSONArray ItemArry;
            // Items is read as text and parsed into its own array. Each element must carry all
            // nine item keys, or the whole call ends in code 8.
            ItemArry = new JSONArray(JSO_Temp.getString("Items"));
            List<PayCodeItem> PayCodeItemList = new ArrayList<>();
            for (int intj = 0; intj < ItemArry.length(); intj++) {
                JSONObject JSO_Item = ItemArry.getJSONObject(intj);
                PayCodeItem mPayCodeItem = new PayCodeItem();
                mPayCodeItem.setItemID(JSO_Item.getString("ItemID"));
                mPayCodeItem.setItemName(JSO_Item.getString("ItemName"));
                mPayCodeItem.setItemCount(JSO_Item.getString("ItemCount"));
                mPayCodeItem.setItemPrice(JSO_Item.getString("ItemPrice"));
                mPayCodeItem.setItemUnit(JSO_Item.getString("ItemUnit"));
                mPayCodeItem.setTotalPrice(JSO_Item.getString("TotalPrice"));
                mPayCodeItem.setPayMode(JSO_Item.getString("PayMode"));
                mPayCodeItem.setDateStart(JSO_Item.getString("DateStart"));
                mPayCodeItem.setDateEnd(JSO_Item.getString("DateEnd"));
                PayCodeItemList.add(mPayCodeItem);
            }

            mPayCodeHistory.setItemList(PayCodeItemList);

            // A record is appended only after its items are built, so a failing item keeps that
            // record out of the list.
            PayList.add(mPayCodeHistory);
        }

    }

    /**
     * Follows the same flow as the detail request: clear, network check, then request. Non-zero
     * response codes become 5, exceptions become 8, and success sets the code to 0.
     */
    public boolean GetResult(Context mContext, List<PayCodeHistory> PayList) {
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
     * Returns the code from the most recent GetResult; before any call it is 0.
     */
    public int GetErrMsgCode() {
        return intErrMsg;
    }

}
