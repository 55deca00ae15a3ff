/*
 * Sends a GCM registration ID to a named web-service method through WebService_Main, after
 * checking that there is a network and that the configured server URL passes Phone_Tool.CheckUrl.
 * The caller reads the outcome from the boolean and from GetErrMsgCode.
 */
package com.jalvazo.jonney.personal.loactiondog.servlet;

import android.content.Context;
import android.util.Log;

import com.jalvazo.jonney.personal.loactiondog.global.Definition_Global;
import com.jalvazo.jonney.personal.loactiondog.tool.Phone_Tool;
import com.jalvazo.jonney.personal.loactiondog.webservice.WebService_Main;

public class GetData_SL {

    private WebService_Main webService_Main;
    private String 					strResult = "";
    private String 					METHOD_LOGIN;
    private int 					intErrMsg = 0 ;

    String[] hmImport;

    public GetData_SL(String Servlet, String GCMID) {
        METHOD_LOGIN = Servlet;
        hmImport = new String[] {
                "GCMID" + '\u2605' + GCMID
        };
    }

    /**
     * Codes: 2 for no network, 3 when the URL from Definition_Global fails CheckUrl, 8 for any
     * exception, including one from WebService_Main, and 0 once WebService_Main has been built.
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
            //Get Servlet Data
            webService_Main = new WebService_Main(METHOD_LOGIN,hmImport);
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

    public String GetstrResult() { return strResult; }
}
