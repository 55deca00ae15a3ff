/*
 * Asks the wsGetCarStatusImage service for a car status image URL and stores the returned string
 * on the caller's CarStatusImage.
 */
package com.jalvazo.jonney.personal.loactiondog.webservice;

import android.content.Context;
import android.util.Log;

import com.jalvazo.jonney.personal.loactiondog.database.CarStatusImage;
import com.jalvazo.jonney.personal.loactiondog.global.Definition_Global;
import com.jalvazo.jonney.personal.loactiondog.tool.Phone_Tool;

import org.json.JSONException;
import org.json.JSONObject;

public class CarStatusImage_WS {
    private int intErrMsg;
    private String METHOD_LOGIN = "wsGetCarStatusImage";
    /**
     * The call takes no SID or team values; only this fixed entry is passed.
     */
    private String[] strImport = new String[]{"null"};
    private WebService_Main webService_Main;

    public CarStatusImage_WS() {
    }

    /**
     * Stores the GetCarStatusImage value exactly as returned, with no check that it is a URL.
     */
    private void SetData(CarStatusImage carStatusImage) throws JSONException {
        JSONObject jsonResult = webService_Main.GetResult();
        String GetResult = jsonResult.getString("GetCarStatusImage");

        carStatusImage.setCarStatusImageURL(GetResult);
    }

    /**
     * Runs the same checks as the other wrappers: 2 without network, 3 when the URL check fails, 5
     * when the status check fails and 8 on any exception. The passed object is changed only on
     * success.
     */
    public boolean GetResult(Context context, CarStatusImage carStatusImage) {
        boolean bln_Result = false;
        try {
            if (!Phone_Tool.isNetworkConnected(context)) {//網路狀態
                intErrMsg = 2;
            } else if (!Phone_Tool.CheckUrl(Definition_Global.getURl())) {//網路位址
                intErrMsg = 3;
            } else {
                webService_Main = new WebService_Main(METHOD_LOGIN, strImport);

                if (!webService_Main.checkResultStatus()) {//無資料
                    intErrMsg = 5;
                } else {
                    SetData(carStatusImage);
                    intErrMsg = 0;
                    bln_Result = true;
                }

            }
        } catch (Exception e) {
            Log.d("eupError_GetResult", e.toString());
            intErrMsg = 8;
        }

        return bln_Result;
    }

    public int GetErrMsgCode() {
        return intErrMsg;
    }

}
