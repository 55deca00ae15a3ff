package com.jalvazo.jonney.personal.loactiondog.webservice;

import android.content.Context;
import android.util.Log;

import com.jalvazo.jonney.personal.loactiondog.global.Definition_Global;
import com.jalvazo.jonney.personal.loactiondog.tool.Phone_Tool;

/**
 * Sends one GCMID to a service method chosen by the caller.
 */
public class GetData_WS {

    private WebService_Main webService_Main;
    private String METHOD_LOGIN;
    private String strResult = "";
    /**
     * Stays 0 until GetResult runs. Afterwards it holds 2, 3, 5, 8 or 0, as in the other calls.
     */
    private int intErrMsg = 0;
    String[] hmImport;

    public GetData_WS(String strMethod_Login, String strGCMID) {
        METHOD_LOGIN = strMethod_Login;
        hmImport = new String[]{
                "GCMID※" + strGCMID
        };
    }


    public boolean GetResult(Context context) {
        boolean ResultOK = false;
        try {
            if (!Phone_Tool.isNetworkConnected(context)) {
                intErrMsg = 2;
            } else if (!Phone_Tool.CheckUrl(Definition_Global.getURl())) {
                intErrMsg = 3;
            } else {
                // A reply whose status is not OK is code 5, as in the other calls; an OK reply's
                // text is kept for GetstrResult.
                webService_Main = new WebService_Main(METHOD_LOGIN, hmImport);
                if (!webService_Main.checkResultStatus()) {
                    intErrMsg = 5;
                } else {
                    strResult = webService_Main.GetstrResult();
                    intErrMsg = 0;
                    ResultOK = true;
                }
            }
        } catch (Exception e2) {
            Log.d("eupError_GetResult", e2.toString());
            intErrMsg = 8;
        }


        return ResultOK;
    }

    public int GetErrMsgCode() {
        return intErrMsg;
    }

    public String GetstrResult() {
        return strResult;
    }


}
