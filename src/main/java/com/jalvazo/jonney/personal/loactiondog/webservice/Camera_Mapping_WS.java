/*
 * Fetches camera channel mappings from the wsGetVPOIN_Camera_Mapping service and turns each JSON
 * row into a Camera_Mapping added to the caller's list. GetResult checks connectivity and the
 * service URL first. It then builds a WebService_Main call with SID and Team_ID parameters and
 * parses only when that call reports a valid status. The outcome is a boolean plus an error code
 * read afterwards through GetErrMsgCode.
 */
package com.jalvazo.jonney.personal.loactiondog.webservice;

import android.content.Context;
import android.util.Log;

import com.jalvazo.jonney.personal.loactiondog.database.Camera_Mapping;
import com.jalvazo.jonney.personal.loactiondog.global.Data_Global;
import com.jalvazo.jonney.personal.loactiondog.global.Definition_Global;
import com.jalvazo.jonney.personal.loactiondog.tool.Phone_Tool;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Camera_Mapping_WS {
    private int intErrMsg;
    private String METHOD_LOGIN = "wsGetVPOIN_Camera_Mapping";
    /**
     * Each entry joins a parameter name and its value with the ※ character.
     */
    private String[] strImport;
    private WebService_Main webService_Main;

    /**
     * Takes SID and Team_ID from Data_Global at construction, so later changes there are not
     * picked up by this instance.
     */
    public Camera_Mapping_WS() {
        strImport = new String[]{"SID※" + Data_Global.getSID(), "Team_ID※" + Data_Global.getTeam_ID()};
    }

    public Camera_Mapping_WS(String SID, String Team_ID) {
        strImport = new String[]{"SID※" + SID, "Team_ID※" + Team_ID};
    }

    /**
     * Reads the GetVPOIN_Camera_Mapping field, which holds a JSON array as a string, and adds one
     * Camera_Mapping per element in array order.
     */
    private void SetData(List<Camera_Mapping> list) throws JSONException {
        JSONObject jsonResult = webService_Main.GetResult();
        String GetResult = jsonResult.getString("GetVPOIN_Camera_Mapping");

        JSONArray jArray = new JSONArray(GetResult);

        for (int i = 0; i < jArray.length(); i++) {
            JSONObject javj = jArray.getJSONObject(i);

            Camera_Mapping camera_mapping = new Camera_Mapping();

            camera_mapping.setUnicode(javj.getString("Unicode"));

            // A channel that is JSON null (read back as the text "null") or blank becomes -1.
            // Otherwise it is parsed as an int, so "7" gives 7. A non-numeric value throws
            // JSONException, which GetResult turns into code 8.
            if (javj.getString("Camera_CH1").equals("null") || javj.getString("Camera_CH1").trim().equals("")) {
                camera_mapping.setCamera_CH1(-1);
            } else {
                camera_mapping.setCamera_CH1(javj.getInt("Camera_CH1"));
            }

            if (javj.getString("Camera_CH2").equals("null") || javj.getString("Camera_CH2").trim().equals("")) {
                camera_mapping.setCamera_CH2(-1);
            } else {
                camera_mapping.setCamera_CH2(javj.getInt("Camera_CH2"));
            }

            if (javj.getString("Camera_CH3").equals("null") || javj.getString("Camera_CH3").trim().equals("")) {
                camera_mapping.setCamera_CH3(-1);
            } else {
                camera_mapping.setCamera_CH3(javj.getInt("Camera_CH3"));
            }

            if (javj.getString("Camera_CH4").equals("null") || javj.getString("Camera_CH4").trim().equals("")) {
                camera_mapping.setCamera_CH4(-1);
            } else {
                camera_mapping.setCamera_CH4(javj.getInt("Camera_CH4"));
            }

            if (javj.getString("Camera_CH5").equals("null") || javj.getString("Camera_CH5").trim().equals("")) {
                camera_mapping.setCamera_CH5(-1);
            } else {
                camera_mapping.setCamera_CH5(javj.getInt("Camera_CH5"));
            }

            if (javj.getString("Camera_CH6").equals("null") || javj.getString("Camera_CH6").trim().equals("")) {
                camera_mapping.setCamera_CH6(-1);
            } else {
                camera_mapping.setCamera_CH6(javj.getInt("Camera_CH6"));
            }

            if (javj.getString("Camera_CH7").equals("null") || javj.getString("Camera_CH7").trim().equals("")) {
                camera_mapping.setCamera_CH7(-1);
            } else {
                camera_mapping.setCamera_CH7(javj.getInt("Camera_CH7"));
            }

            if (javj.getString("Camera_CH8").equals("null") || javj.getString("Camera_CH8").trim().equals("")) {
                camera_mapping.setCamera_CH8(-1);
            } else {
                camera_mapping.setCamera_CH8(javj.getInt("Camera_CH8"));
            }

            list.add(camera_mapping);
        }
    }

    /**
     * Clears the list first, so on failure it is empty, or holds the rows added before a parse
     * error. Codes: 2 without network, 3 when the URL check fails, the service's own code when its
     * status check fails, 8 on any exception and 0 on success.
     */
    public boolean GetResult(Context context, List<Camera_Mapping> list) {
        boolean bln_Result = false;
        try {
            list.clear();
            if (!Phone_Tool.isNetworkConnected(context)) {//網路狀態
                intErrMsg = 2;
            } else if (!Phone_Tool.CheckUrl(Definition_Global.getURl())) {//網路位址
                intErrMsg = 3;
            } else {
                webService_Main = new WebService_Main(METHOD_LOGIN, strImport);

                if (!webService_Main.checkResultStatus()) {//無資料
                    // Here the code comes from WebService_Main rather than the fixed 5 used by the
                    // other wrappers.
                    intErrMsg = webService_Main.GetErrMsg();
                } else {
                    SetData(list);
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
