/*
 * Sends one JSON request as a GET whose "Param" query value carries the URL-encoded JSON, then
 * parses the JSON reply. The constructor selects the URL, reads the reply into returnString with
 * each line trimmed and the lines joined, and calls CheckResponse, which keeps the "result" array
 * and stores any SESSION_ID in Data_Global. Callers then take the status code from CheckResponse
 * and the data from GetResult or GetstrResult. Exceptions are caught and logged, and an early
 * failure leaves returnString "".
 */
package com.jalvazo.jonney.personal.loactiondog.servlet;

import android.util.Log;

import com.jalvazo.jonney.personal.loactiondog.global.Data_Global;
import com.jalvazo.jonney.personal.loactiondog.tool.Log_Tool;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Call_Servlet_StageMaster {

    /**
     * Used as written, without backend mapping; the _ID URLs use another port and context path
     * than the _TW ones.
     */
    public final static String URL_LOGIN_TW = "https://tw-server.example:8443/Eup_Login_SOAP";
    public final static String URL_REALTIME_TW = "https://tw-server.example:8443/Eup_RealTime_SOAP";
    public final static String URL_STATISTICS_TW = "https://tw-server.example:8443/Eup_Statistics_SOAP";

    public final static String URL_LOGIN_ID = "https://id-server.example:28092/Eup_Java_Login_ID";
    public final static String URL_REALTIME_ID = "https://id-server.example:28092/Eup_Java_RealTime_ID";
    public final static String URL_STATISTICS_ID = "https://id-server.example:28092/Eup_Java_Statistics_ID";

    String returnString = "";
    private JSONObject Param_jsonObject;
    private JSONArray jsonArray;

    public Call_Servlet_StageMaster(JSONObject jsonObject, int URL_Type) {
        JSONObject sendJsonObject = new JSONObject();

        try {

            Param_jsonObject = jsonObject;

            Log_Tool.setMsgLog(Log_Tool.TagType.EupNetWork, "Type:" + URL_Type + "-SLInput", Param_jsonObject.toString());

            URL u = null;

            // "2" selects the _ID URLs and any other country type the _TW ones. An unknown
            // URL_Type leaves u null, so openConnection throws, and the catch logs it.
            if (!Data_Global.getcountryType().equals("2")) {
                switch (URL_Type) {
                    case 1:
                        // The encoded JSON is placed in the URL itself; for example {"a":1} is
                        // sent as ?Param=%7B%22a%22%3A1%7D.
                        u = new URL(URL_LOGIN_TW + "/Eup_Login_SOAP?Param=" + URLEncoder.encode(Param_jsonObject.toString(), "utf-8"));
                        break;
                    case 2:
                        u = new URL(URL_REALTIME_TW + "/Eup_RealTime_SOAP?Param=" + URLEncoder.encode(Param_jsonObject.toString(), "utf-8"));
                        break;
                    case 3:
                        u = new URL(URL_STATISTICS_TW + "/Eup_Statistics_SOAP?Param=" + URLEncoder.encode(Param_jsonObject.toString(), "utf-8"));
                        break;
                }
            } else if (Data_Global.getcountryType().equals("2")) {
                switch (URL_Type) {
                    case 1:
                        u = new URL(URL_LOGIN_ID + "/Eup_Login_SOAP?Param=" + URLEncoder.encode(Param_jsonObject.toString(), "utf-8"));
                        break;
                    case 2:
                        u = new URL(URL_REALTIME_ID + "/Eup_RealTime_SOAP?Param=" + URLEncoder.encode(Param_jsonObject.toString(), "utf-8"));
                        break;
                    case 3:
                        u = new URL(URL_STATISTICS_ID + "/Eup_Statistics_SOAP?Param=" + URLEncoder.encode(Param_jsonObject.toString(), "utf-8"));
                        break;
                }
            }

            // With no method set the request is a GET, sent when getInputStream is called.
            URLConnection conn = u.openConnection();
            BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            StringBuilder sb = new StringBuilder();
            String line;
            try {
                while ((line = in.readLine()) != null) {
                    sb.append(line.trim());
                }
            } finally {
                // Closing in finally releases the reader on a read failure too; the error then
                // goes to the outer catch.
                in.close();
            }

            returnString = sb.toString();
            Log_Tool.setMsgLog(Log_Tool.TagType.EupNetWork, "SLOutput", returnString);
            // The result code is not used here; only the stored array and session ID matter at
            // this point.
            CheckResponse();
        } catch (Exception ex) {
            ex.printStackTrace();
            Log_Tool.setErrorLog(ex);
        }
    }

    /**
     * Maps the reply to 11 when it is empty, 0 when "status" is "1", 5 for an "Account Expired"
     * first error line, and 1 for all else, with parse errors caught and logged. Calling it again
     * reparses the reply and, on success, sets jsonArray and the session ID anew.
     */
    public int CheckResponse() throws JSONException, IOException {
        JSONObject jsonObject;
        int errmsg = 1;
        if ("".equals(returnString)) {
            return 11;//apk 檢查網路
        }
        try {
            jsonObject = new JSONObject(returnString.trim());
            if (jsonObject.getString("status").equals("1")) {//成功
                errmsg = 0;
                jsonArray = new JSONArray(jsonObject.getString("result"));

                //SESSION_ID
                if (jsonObject.has("SESSION_ID")) {
                    Data_Global.setSession_ID(jsonObject.getString("SESSION_ID"));
                }
            } else {
                // The error text is split on CRLF and only its first line decides the code.
                String[] ary_returnstring = jsonObject.getString("error").split("\r\n");

                String errMsg = ary_returnstring[0];

                if (errMsg.equals("Account Not Exist")) {
                    errmsg = 1;//UsertblUser帳號不存在
                } else if (errMsg.equals("Account Expired")) {
                    errmsg = 5;//UsertblActivate InActivate的情況
                }
            }
        } catch (Exception ex) {
            Log.d("eup_Exception", ex.toString());
        }

        return errmsg;
    }

    public String GetstrResult() {
        return returnString;
    }

    public JSONArray GetResult() {
        return jsonArray;
    }
}
