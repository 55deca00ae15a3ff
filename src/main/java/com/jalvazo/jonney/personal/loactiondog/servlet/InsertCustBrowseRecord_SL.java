/*
 * Sends a browse record for the current customer to the server and reports only whether it was
 * accepted. One constructor fills every field with defaults; the other takes every field from the
 * caller. Both add the session, IMID and customer ID from Data_Global, and CBR_Device is always 1.
 * GetResult checks the network and the server URL, then sends the request through Call_Servlet and
 * checks CheckResponse.
 */
package com.jalvazo.jonney.personal.loactiondog.servlet;

import android.content.Context;
import android.util.Log;

import com.jalvazo.jonney.personal.loactiondog.global.Data_Global;
import com.jalvazo.jonney.personal.loactiondog.global.Definition_Global;
import com.jalvazo.jonney.personal.loactiondog.tool.Phone_Tool;

import org.json.JSONObject;

public class InsertCustBrowseRecord_SL {

    JSONObject                      Param_jsonObject;
    private Call_Servlet		    call_Servlet;
    private int 					intErrMsg;

    /**
     * Defaults: CBR_Type 1, CBR_Action and CBR_Stay_time 0, and empty strings for the text fields.
     * These go as JSON numbers, while the other constructor sends the same fields as strings.
     */
    public InsertCustBrowseRecord_SL() {
        try {
            Param_jsonObject = new JSONObject();
            Param_jsonObject.put("MethodName", "InsertCustBrowseRecord");
            Param_jsonObject.put("SESSION_ID", Data_Global.getSession_ID());
            Param_jsonObject.put("Cust_IMID", Data_Global.getCust_IMID());
            Param_jsonObject.put("Cust_ID", Data_Global.getCust_ID());
            Param_jsonObject.put("CBR_Device", 1);
            Param_jsonObject.put("CBR_Type", 1);
            Param_jsonObject.put("PR_ID", "");
            Param_jsonObject.put("CBR_Title", "");
            Param_jsonObject.put("PK_ID", "");
            Param_jsonObject.put("PK_Name", "");
            Param_jsonObject.put("CBR_Action", 0);
            Param_jsonObject.put("CBR_Stay_time", 0);
            Param_jsonObject.put("CBR_Memo", "");
        } catch (Exception e) {
            Log.d("eup_Exception", e.toString());
        }
    }

    /**
     * Every value is sent as the caller's string, including the numeric-looking CBR_Type,
     * CBR_Action and CBR_Stay_time.
     */
    public InsertCustBrowseRecord_SL(
            String CBR_Type,
            String  PR_ID,
            String CBR_Title,
            String PK_ID,
            String PK_Name,
            String CBR_Action,
            String CBR_Stay_time,
            String CBR_Memo) {
        try {
            Param_jsonObject = new JSONObject();
            Param_jsonObject.put("MethodName", "InsertCustBrowseRecord");
            Param_jsonObject.put("SESSION_ID", Data_Global.getSession_ID());
            Param_jsonObject.put("Cust_IMID", Data_Global.getCust_IMID());
            Param_jsonObject.put("Cust_ID", Data_Global.getCust_ID());
            Param_jsonObject.put("CBR_Device", 1);
            Param_jsonObject.put("CBR_Type", CBR_Type);
            Param_jsonObject.put("PR_ID", PR_ID);
            Param_jsonObject.put("CBR_Title", CBR_Title);
            Param_jsonObject.put("PK_ID", PK_ID);
            Param_jsonObject.put("PK_Name", PK_Name);
            Param_jsonObject.put("CBR_Action", CBR_Action);
            Param_jsonObject.put("CBR_Stay_time", CBR_Stay_time);
            Param_jsonObject.put("CBR_Memo", CBR_Memo);

        } catch (Exception e) {
            Log.d("eup_Exception", e.toString());
        }
    }

    /**
     * Codes: 2 for no network, 3 when the URL from Definition_Global fails CheckUrl, 5 when
     * CheckResponse is nonzero, 8 on any exception, and 0 on success.
     */
    public boolean GetResult(Context context) {

        try {
            if (!Phone_Tool.isNetworkConnected(context)) {
                intErrMsg = 2;
                return false;
            }

            if (!Phone_Tool.CheckUrl(Definition_Global.getURl())) {
                intErrMsg = 3;
                return false;
            }

            call_Servlet = new Call_Servlet(Param_jsonObject,1);

            intErrMsg = call_Servlet.CheckResponse();
            if (intErrMsg != 0) {
                intErrMsg = 5;
                return false;
            }

            // No response data is read; success only means CheckResponse returned 0.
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
