/*
 * Sends one JSON request to the login, real-time or statistics endpoint as a form-encoded POST and
 * parses the JSON reply. The constructor does all the network work synchronously: it picks the
 * URL, posts "Param=<encoded JSON>", stores the joined reply in returnString and runs
 * CheckResponse. Callers then read the status code from CheckResponse and the data from GetResult
 * or GetstrResult. Any exception is caught and logged, and a failure before the reply is read
 * leaves returnString empty.
 */
package com.jalvazo.jonney.personal.loactiondog.servlet;

import android.util.Log;

import com.jalvazo.jonney.personal.loactiondog.global.Data_Global;
import com.jalvazo.jonney.personal.loactiondog.global.Definition_Global;
import com.jalvazo.jonney.personal.loactiondog.tool.Log_Tool;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Call_Servlet {

    /**
     * Each URL goes through Definition_Global.backend once, when the class loads; the constructor
     * then appends the servlet name again as the path.
     */
    public final static String URL_LOGIN_TW = Definition_Global.backend("https://tw-server.example:8443/Eup_Login_SOAP");
    public final static String URL_REALTIME_TW = Definition_Global.backend("https://tw-server.example:8443/Eup_RealTime_SOAP");
    public final static String URL_STATISTICS_TW = Definition_Global.backend("https://tw-server.example:8443/Eup_Statistics_SOAP");

    public final static String URL_LOGIN_ID = Definition_Global.backend("https://id-server.example:443/Eup_Login_SOAP");
    public final static String URL_REALTIME_ID = Definition_Global.backend("https://id-server.example:443/Eup_RealTime_SOAP");
    public final static String URL_STATISTICS_ID = Definition_Global.backend("https://id-server.example:443/Eup_Statistics_SOAP");

    /**
     * Stays "" unless a reply is fully read, and CheckResponse reports "" as code 11.
     */
    String returnString = "";
    private JSONObject Param_jsonObject;
    private JSONArray jsonArray;

    public Call_Servlet(JSONObject jsonObject, int URL_Type) {
        JSONObject sendJsonObject = new JSONObject();
        BufferedReader in = null;
        try {
            Param_jsonObject = jsonObject;

            Log_Tool.setMsgLog(Log_Tool.TagType.EupNetWork, "Type:" + URL_Type + "-SLInput", Param_jsonObject.toString());

            URL u = null;

            // Country type "2" uses the _ID URLs and every other value uses the _TW URLs. A
            // URL_Type other than 1, 2 or 3 leaves u null, so openConnection throws a
            // NullPointerException, which the catch logs.
            if (!Data_Global.getcountryType().equals("2")) {
                switch (URL_Type) {
                    case 1:
                        u = new URL(URL_LOGIN_TW + "/Eup_Login_SOAP");
                        break;
                    case 2:
                        u = new URL(URL_REALTIME_TW + "/Eup_RealTime_SOAP");
                        break;
                    case 3:
                        u = new URL(URL_STATISTICS_TW + "/Eup_Statistics_SOAP");
                        break;
                }
            } else if (Data_Global.getcountryType().equals("2")) {
                switch (URL_Type) {
                    case 1:
                        u = new URL(URL_LOGIN_ID + "/Eup_Login_SOAP");
                        break;
                    case 2:
                        u = new URL(URL_REALTIME_ID + "/Eup_RealTime_SOAP");
                        break;
                    case 3:
                        u = new URL(URL_STATISTICS_ID + "/Eup_Statistics_SOAP");
                        break;
                }
            }

            HttpURLConnection connection = (HttpURLConnection) u.openConnection();

            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");

            connection.setRequestMethod("POST");
            // Output must be enabled before getOutputStream is called, or that call throws a
            // ProtocolException.
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setUseCaches(false);

            // URLEncoder output is plain ASCII, so getBytes yields the same bytes under any
            // default charset; for example {"a":1} is sent as Param=%7B%22a%22%3A1%7D.
            String postStr = "Param=" + URLEncoder.encode(Param_jsonObject.toString(), "utf-8");
            Log.d("EUPDOG", "A:" + postStr);

            OutputStream outputStream = connection.getOutputStream();
            try {
                outputStream.write(postStr.getBytes());

                outputStream.flush();
            } finally {
                outputStream.close();
            }

            // For HTTP statuses of 400 and above, getInputStream throws an IOException, so such
            // replies skip parsing and leave returnString "".
            InputStream inputStream = connection.getInputStream();
            // 設定輸入流
            in = new BufferedReader(new InputStreamReader(inputStream));
            //connection stream
            String inputLine;
            String response = "";
            // Lines are trimmed and joined with no separator, so a reply sent as '{"status":"1",'
            // and '  "result":"[]"}' is stored as '{"status":"1","result":"[]"}'.
            while ((inputLine = in.readLine()) != null) {
                response += inputLine.trim();
            }
            returnString = response;
            Log_Tool.setMsgLog(Log_Tool.TagType.EupNetWork, "SLOutput", returnString);
            // The code returned here is discarded; the call runs only to fill jsonArray and the
            // session ID.
            CheckResponse();
        } catch (Exception ex) {
            ex.printStackTrace();
            Log_Tool.setErrorLog(ex);
        } finally {
            if (in != null)
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
    }

    /**
     * Returns 11 for an empty reply, 0 when "status" is "1", 5 when the first line of "error" is
     * "Account Expired", and 1 in every other case, including unparseable JSON, which is caught
     * and logged. Each call reparses returnString, and on success it sets jsonArray and the
     * session ID again. The "result" value is a string holding array text, so it is parsed a
     * second time.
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
                // Only the text before the first CRLF is compared, so "Account Expired\r\n..."
                // yields 5.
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
