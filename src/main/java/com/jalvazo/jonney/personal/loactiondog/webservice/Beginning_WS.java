/*
 * Calls the ws_SelectUpdateVersion web service with one fixed parameter and keeps the raw result
 * string for GetstrResultStr.
 */
package com.jalvazo.jonney.personal.loactiondog.webservice;

import android.content.Context;
import android.util.Log;

public class Beginning_WS {
    private String strResult = "";
    private int intErrMsg = 0;
    private String METHOD_LOGIN = "ws_SelectUpdateVersion";
    private String[] strImport = new String[]{"intMobileKind※0"};
    private WebService_Main webService_Main;

    public Beginning_WS() {
    }


    /**
     * This method makes no network, URL or status check. Any exception returns false and sets code
     * 8, and the previous result string stays in place.
     */
    public boolean GetResult(Context context) {
        boolean bln_Result = false;
        try {
            webService_Main = new WebService_Main(METHOD_LOGIN, strImport);
            strResult = webService_Main.GetstrResult();
            bln_Result = true;
        } catch (Exception e) {
            Log.d("eupError_GetResult", e.toString());
            intErrMsg = 8;
        }

        return bln_Result;
    }

    public int GetErrMsgCode() {
        return intErrMsg;
    }

    public String GetstrResultStr() {
        return strResult;
    }

}
