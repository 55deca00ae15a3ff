/*
 * Downloads the payment records for the customer held in Data_Global, identified by its Cust_IMID,
 * and turns each record into a PayCodeDetail with its billed items. The constructor fixes a
 * GetPaymentInfo request. GetResult clears the caller's list, checks the network, and sends the
 * request through Call_Servlet. On a zero response code it lets SetData append one object per
 * reply entry, and GetErrMsgCode then reports the outcome.
 */
package com.jalvazo.jonney.personal.loactiondog.servlet;

import android.content.Context;
import android.util.Log;

import com.jalvazo.jonney.personal.loactiondog.database.PayCodeDetail;
import com.jalvazo.jonney.personal.loactiondog.database.PayCodeItem;
import com.jalvazo.jonney.personal.loactiondog.global.Data_Global;
import com.jalvazo.jonney.personal.loactiondog.tool.Phone_Tool;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayCodeDetail_SL {

    JSONObject Param_jsonObject;
    private Call_Servlet call_Servlet;
    /**
     * Outcome of the last GetResult: 0 on success, 2 when there is no network, 5 for any non-zero
     * response code, and 8 for any exception, including a key missing during parsing.
     */
    private int intErrMsg;

    public PayCodeDetail_SL() {
        try {
            Param_jsonObject = new JSONObject();
            Param_jsonObject.put("MethodName", "GetPaymentInfo");
            Param_jsonObject.put("SESSION_ID", Data_Global.getSession_ID());
            Param_jsonObject.put("Team_ID", Data_Global.getTeam_ID());
            Param_jsonObject.put("Cust_ID", Data_Global.getCust_IMID());
        } catch (Exception e) {
            Log.d("eup_Exception", e.toString());
        }
    }

    /**
     * Every key read here must be present in each entry. A missing one throws, and entries
     * appended before it stay in the list. IsPaid is read with getBoolean, so it must be a boolean
     * or text that org.json coerces to one.
     */
    private void SetData(List<PayCodeDetail> PayList) throws JSONException {
        JSONArray arry;
        arry = call_Servlet.GetResult();
        for (int inti = 0; inti < arry.length(); inti++) {
            PayCodeDetail mPayCodeDetail = new PayCodeDetail();
            JSONObject JSO_Temp = arry.getJSONObject(inti);
            mPayCodeDetail.setpayNumber(JSO_Temp.getString("QUID"));
            mPayCodeDetail.setSum(JSO_Temp.getString("Sum"));
            mPayCodeDetail.setCompanyName(JSO_Temp.getString("CompanyName"));
            mPayCodeDetail.setContactPerson(JSO_Temp.getString("ContactPerson"));
            mPayCodeDetail.setPayEndDate(JSO_Temp.getString("InDate"));
            mPayCodeDetail.setCarNumber(JSO_Temp.getString("CarNumber"));
            mPayCodeDetail.setInvoice(JSO_Temp.getString("Invoice"));
            mPayCodeDetail.setPaid(JSO_Temp.getBoolean("IsPaid"));
            mPayCodeDetail.setFristBarcode(JSO_Temp.getString("FirstBarcode"));
            mPayCodeDetail.setSecondBarcode(JSO_Temp.getString("SecondBarcode"));
            mPayCodeDetail.setThirdBarcode(JSO_Temp.getString("ThirdBarcode"));

            JSONArray ItemArry;
            // Items is read as text and parsed into its own array. Each element must carry all
            // nine item keys.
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

            mPayCodeDetail.setItemList(PayCodeItemList);

            // A record is appended only after all of its items have parsed, so a failing item
            // keeps its parent out of the list.
            PayList.add(mPayCodeDetail);
        }

    }

    /**
     * The list is cleared first, so after a network failure or a bad response code the caller sees
     * an empty list. Only the network is checked before the request; there is no URL check.
     */
    public boolean GetResult(Context mContext, List<PayCodeDetail> PayList) {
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
                    // Any non-zero code from CheckResponse is collapsed to 5, so callers lose the
                    // specific code.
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

    public int GetErrMsgCode() {
        return intErrMsg;
    }

}
