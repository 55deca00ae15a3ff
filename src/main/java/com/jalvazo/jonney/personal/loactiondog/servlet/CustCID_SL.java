/*
 * Fetches the sub-customers of the session's customer and turns each reply entry into a CustCID
 * holding team ID, customer ID, name and IMID. GetResult performs the network, server and response
 * checks, then SetData appends the entries in reply order without sorting. The outcome is read
 * afterwards through GetErrMsgCode.
 */
package com.jalvazo.jonney.personal.loactiondog.servlet;

import android.content.Context;
import android.util.Log;

import com.jalvazo.jonney.personal.loactiondog.database.CustCID;
import com.jalvazo.jonney.personal.loactiondog.global.Data_Global;
import com.jalvazo.jonney.personal.loactiondog.global.Definition_Global;
import com.jalvazo.jonney.personal.loactiondog.tool.Phone_Tool;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustCID_SL {

    private Call_Servlet call_Servlet;

    private int intErrMsg;
    /**
     * Built once at construction from the session and customer ID held in Data_Global.
     */
    JSONObject Param_jsonObject;

    public CustCID_SL() {

        try {
            Param_jsonObject = new JSONObject();

            Param_jsonObject.put("MethodName", "GetAllSubCustInfo");

            Param_jsonObject.put("SESSION_ID", Data_Global.getSession_ID());

            Param_jsonObject.put("Cust_ID", Data_Global.getCust_ID());

        } catch (Exception e) {
            Log.d("eup_Exception", e.toString());
        }

    }

    private void SetData(List<CustCID> ListObj) throws JSONException {

        JSONArray jsonArr = call_Servlet.GetResult();

        // Every entry needs all four keys; one missing key throws, so GetResult reports 8 and
        // ListObj keeps the entries read before it.
        for (int i = 0; i < jsonArr.length(); i++) {
            JSONObject obj = jsonArr.getJSONObject(i);
            CustCID cid = new CustCID();
            cid.setTeam_ID(obj.getString("Team_ID"));
            cid.setCust_ID(obj.getString("Cust_ID"));
            cid.setCust_Name(obj.getString("Cust_Name"));
            cid.setCust_IMID(obj.getString("Cust_IMID"));
            ListObj.add(cid);
        }
    }
    public boolean GetResult(Context context, List<CustCID> ListObj) {

        try {
            boolean o = true;
            ListObj.clear();

            if (!Phone_Tool.isNetworkConnected(context)) {
                intErrMsg = 2;  //網路未開
                o = false;
            } else if (!Phone_Tool.CheckUrl(Definition_Global.getURl())) {
                intErrMsg = 3;  //伺服器沒正常工作
                o = false;
            } else {

                call_Servlet = new Call_Servlet(Param_jsonObject, 1);

                intErrMsg = call_Servlet.CheckResponse();

                // Every non-zero response code is reported as 5.
                if (intErrMsg != 0) {
                    intErrMsg = 5;
                    o = false;
                } else {
                    SetData(ListObj);
                    intErrMsg = 0;
                }
            }

            return o;

        } catch (Exception e) {
            Log.d("eupError_GetResult", e.toString());
            intErrMsg = 8;  //發生不可預期之錯誤
            return false;
        }

    }

    /**
     * Returns the code of the last GetResult call, 0 before any call.
     */
    public int GetErrMsgCode() {
        return intErrMsg;
    }

}
