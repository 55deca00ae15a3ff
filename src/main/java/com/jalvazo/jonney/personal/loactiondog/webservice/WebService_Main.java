/*
 * Makes one SOAP 1.2 call to the configured server and keeps the first property of the reply body
 * as a string. checkResultStatus then parses that string as JSON and, when the status is OK, keeps
 * the first element of its results array for GetResult. The whole network call happens in the
 * constructor, so each instance serves a single request. The session cookie is kept in
 * Data_Global. In the branch for a missing session, the call is sent without headers and a
 * Set-Cookie response header is stored; otherwise the stored value is sent as a cookie header.
 */
package com.jalvazo.jonney.personal.loactiondog.webservice;

import android.content.Context;
import android.util.Log;

import com.jalvazo.jonney.personal.loactiondog.R;
import com.jalvazo.jonney.personal.loactiondog.global.Data_Global;
import com.jalvazo.jonney.personal.loactiondog.global.Definition_Global;
import com.jalvazo.jonney.personal.loactiondog.tool.Log_Tool;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * WebService 主程式
 */
public class WebService_Main {
    /**
     * Set only by checkResultStatus on an OK reply and null until then, so GetResult is meaningful
     * only after checkResultStatus has returned true.
     */
    private JSONObject jsonResult;
    /**
     * Set by checkResultStatus on the non-OK paths; it stays 0 for an OK reply or before the check
     * runs.
     */
    private int intErrMsg;
    /**
     * Raw reply text; it stays empty if the call throws, which makes checkResultStatus fail to
     * parse it and report 8.
     */
    private String strResult = "";
    /**
     * Static and not assigned in this class; checkResultStatus uses it to read the msg_016 string
     * resource, so it has to be set before a status other than OK, NODATA, SESSIONTIMEOUT or
     * VERIFYFAIL is checked.
     */
    static Context context;

    public WebService_Main(String strMethod, String[] strImport) {
        try {
            Log_Tool.setMsgLog(Log_Tool.TagType.EupNetWork, "WSInput", strMethod + "-" + Arrays.toString(strImport));
            SoapObject rpc = new SoapObject(Definition_Global.getNamespace(), strMethod);
            // A first element that is the literal text "null" means no parameters are sent at all.
            if (!strImport[0].equals("null")) {
                for (String str : strImport) {
                    //<---將要丟的參數值字串處理掉
                    String[] strColumnName = str.split("※");   //只有一個代表只有丟參數，沒值-strColumnName；沒長度等於2代表有丟資料進去，那strColumnName[1]就是值-strColumnValue
                    // For example, "Cust_ID※" splits into one part and is sent as an empty value,
                    // "SID※abc" sends SID=abc, and text after a second ※ is dropped.
                    if (strColumnName.length == 1) {
                        rpc.addProperty(strColumnName[0], "");  // 欄位名稱
                    } else {
                        rpc.addProperty(strColumnName[0], strColumnName[1]);  // 欄位名稱-呼叫參數名稱
                    }
                }
                //--->
            }
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
            envelope.bodyOut = rpc;
            // Turns on ksoap2's .NET-compatible serialization of the request.
            envelope.dotNet = true;

            envelope.setOutputSoapObject(rpc);
            HttpTransportSE ht = new HttpTransportSE(Definition_Global.getURl(), 500000000);

            // With no session stored yet, the SOAP action is the namespace plus the method name,
            // and the response headers are scanned for a cookie.
            if (Data_Global.getSession() == "") {
                //第一次不會有SESSION
                List<HeaderProperty> headerList = ht.call(Definition_Global.getNamespace() + strMethod, envelope, null);
                //ws_SelectUpdateVersion 不從回傳的Header取SESSION
                if (!strMethod.equals("ws_SelectUpdateVersion")) {
                    // The header key is matched in these two spellings only; if several match, the
                    // last one is kept.
                    for (int i = 0; i < headerList.size(); i++) {
                        if (headerList.get(i).getKey() != null) {
                            if (headerList.get(i).getKey().equals("set-cookie")
                                    || headerList.get(i).getKey().equals("Set-Cookie")) {
                                Data_Global.setSession(headerList.get(i).getValue());
                            }
                        }
                    }
                }
            } else {
                //第一次後有SESSION
                // 放SESSION在Header Property的Key和Value中
                String header = "cookie";
                HeaderProperty headerProperty = new HeaderProperty(header, Data_Global.getSession());
                List<HeaderProperty> httpHeaders = new ArrayList<>();
                httpHeaders.add(headerProperty);
                // Once a session exists, the SOAP action is the bare method name, and the stored
                // session is sent as the cookie header.
                ht.call(strMethod,
                        envelope, httpHeaders);
            }
            SoapObject result = (SoapObject) envelope.bodyIn;
            // Only the first property of the response body becomes the reply text; any exception
            // before this point leaves strResult empty.
            strResult = result.getProperty(0).toString();          //將webservice回傳的訊息轉成字串

            Log_Tool.setMsgLog(Log_Tool.TagType.EupNetWork, "WSOutput", strResult);
        } catch (Exception ex) {
            Log.d("eupError_WebService_Main", ex.toString());

            if (!strMethod.trim().equals("wsChangeGCMID")) {
                Log.d("eupError_WebService_Main", ex.toString());
            }
        }
    }

    public String GetstrResult() {
        return strResult;
    }

    public JSONObject GetResult() {
        return jsonResult;
    }

    public int GetErrMsg() {
        return intErrMsg;
    }

    /**
     * Maps the reply status to a result: NODATA gives 5, SESSIONTIMEOUT 7, VERIFYFAIL 9, a status
     * equal to the msg_016 string resource 16, and any other non-OK status 14. Unparseable text or
     * a missing key gives 8. For example, {"status":"OK","results":"[{...}]"} returns true and
     * stores the inner object.
     */
    public boolean checkResultStatus() {
        boolean boolStatus;
        try {
            JSONObject json = new JSONObject(strResult);
            if (json.getString("status").equals("OK")) {
                //通用結果
                JSONArray results = new JSONArray(json.getString("results"));
                jsonResult = results.getJSONObject(0);
                boolStatus = true;
            } else if (json.getString("status").equals("NODATA")) {
                boolStatus = false;
                intErrMsg = 5;
            } else if (json.getString("status").equals("SESSIONTIMEOUT")) {
                boolStatus = false;
                intErrMsg = 7;
            } else if (json.getString("status").equals("VERIFYFAIL")) {
                boolStatus = false;
                intErrMsg = 9;
            } else if (json.getString("status").equals(context.getString(R.string.msg_016))) {
                boolStatus = false;
                intErrMsg = 16;
            } else {
                boolStatus = false;
                intErrMsg = 14;
            }
        } catch (Exception ex) {
            Log.d("eupError_WebService_Main_checkResultStatus", ex.toString());
            boolStatus = false;
            intErrMsg = 8;// eupError
        }
        return boolStatus;
    }
}
