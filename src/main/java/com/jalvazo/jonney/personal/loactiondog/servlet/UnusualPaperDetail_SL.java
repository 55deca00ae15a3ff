/*
 * Fetches detailed abnormal events for a car and time window and spreads them over three caller
 * lists: over-speed, stayed too long and temperature. The constructor builds the request;
 * GetResult clears the lists, checks the network and URL, calls the server through Call_Servlet
 * and hands the result to SetData. Each response row is one car whose event lists arrive as JSON
 * text that SetData parses again. Every record is tagged with a status code ("2", "4", "7") and
 * the car's driver label from Car_Tool.GetDriver. GetErrMsgCode reports the outcome of the last
 * GetResult.
 */
package com.jalvazo.jonney.personal.loactiondog.servlet;

import android.content.Context;
import android.util.Log;

import com.jalvazo.jonney.personal.loactiondog.database.Car;
import com.jalvazo.jonney.personal.loactiondog.database.Input_UnusualPaper;
import com.jalvazo.jonney.personal.loactiondog.database.TrackCar_UnusualPaperDetail;
import com.jalvazo.jonney.personal.loactiondog.global.Data_Global;
import com.jalvazo.jonney.personal.loactiondog.global.Definition_Global;
import com.jalvazo.jonney.personal.loactiondog.tool.Car_Tool;
import com.jalvazo.jonney.personal.loactiondog.tool.Phone_Tool;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UnusualPaperDetail_SL {

    // 宣告
    JSONObject Param_jsonObject;
    private Call_Servlet call_Servlet;
    private int intErrMsg;
    List<Car> listcar = new ArrayList<Car>();

    // 建構式
    public UnusualPaperDetail_SL() {
        // Car, team, customer and time window are all taken from Data_Global when the object is
        // created.
        try {
            // 組成需要傳遞的物件
            Param_jsonObject = new JSONObject();
            Param_jsonObject.put("MethodName", "GetAllAbnormalDetail");
            Param_jsonObject.put("SESSION_ID", Data_Global.getSession_ID());
            Param_jsonObject.put("Car_Unicode", Data_Global.getCurrent_Unicode());
            Param_jsonObject.put("Cust_ID", Data_Global.getCust_ID());
            Param_jsonObject.put("Cust_IMID", Data_Global.getCust_IMID());
            Param_jsonObject.put("Team_ID", Data_Global.getTeam_ID());
            Param_jsonObject.put("StartTime", Data_Global.getCurrent_TimeStart());
            Param_jsonObject.put("EndTime", Data_Global.getCurrent_TimeEnd());
        } catch (Exception e) {
            Log.d("eup_Exception", e.toString());
        }
    }

    /**
     * Only the car and time window come from eup; team, session, customer and IM id come from
     * Data_Global.
     */
    public UnusualPaperDetail_SL(Input_UnusualPaper eup) {
        try {
            // 組成需要傳遞的物件
            Param_jsonObject = new JSONObject();
            Param_jsonObject.put("MethodName", "GetAllAbnormalDetail");
            Param_jsonObject.put("SESSION_ID", Data_Global.getSession_ID());
            Param_jsonObject.put("Car_Unicode", eup.getCar_Unicode());
            Param_jsonObject.put("Team_ID", Data_Global.getTeam_ID());
            Param_jsonObject.put("Cust_ID", Data_Global.getCust_ID());
            Param_jsonObject.put("Cust_IMID", Data_Global.getCust_IMID());
            Param_jsonObject.put("StartTime", eup.getTimeStart());
            Param_jsonObject.put("EndTime", eup.getTimeEnd());
        } catch (Exception e) {
            Log.d("eup_Exception", e.toString());
        }
    }

    // 設定資料
    private void SetData(List<TrackCar_UnusualPaperDetail> Overdataeb_lsit, List<TrackCar_UnusualPaperDetail> Stopdataeb_list, List<TrackCar_UnusualPaperDetail> Tempdataeb_list) throws JSONException {
        // Appends to the three lists in response order; clearing them is left to GetResult.
        JSONArray jsonArray = call_Servlet.GetResult();

        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            // The over-speed list arrives as a string holding JSON array text, so it is parsed
            // into its own JSONArray.
            JSONArray speed_details = new JSONArray(jsonObject.getString("OverSpeedList"));
            for (int j = 0; j < speed_details.length(); j++) {
                JSONObject od = speed_details.getJSONObject(j);
                // Each over-speed group holds another JSON string of point details, trimmed before
                // parsing, giving a second nesting level.
                JSONArray speed = new JSONArray(od.getString("OverSpeed_deltails").trim());
                for (int q = 0; q < speed.length(); q++) {
                    TrackCar_UnusualPaperDetail mData;
                    mData = new TrackCar_UnusualPaperDetail();
                    // Status "2" marks over-speed records, "4" stays and "7" temperature events.
                    mData.setStatus("2");
                    mData.setUnicode(jsonObject.getString("Car_Unicode"));
                    // The driver label is looked up in the global car list for every detail
                    // record, not once per car.
                    mData.setCar_NumDriver(Car_Tool.GetDriver(Data_Global.getListCar(), jsonObject.getString("Car_Unicode")));

                    // 明細
                    JSONObject t = speed.getJSONObject(q);
                    mData.setAddress(t.getString("Address"));
                    mData.setSpeed(t.getString("Speed_KM"));
                    // Hyphens become slashes, so "a-b-c" is stored as "a/b/c".
                    mData.setDateT(t.getString("Log_DTime").replace("-", "/"));

                    // Coordinates are scaled down by a million, so 121500000 becomes 121.5 and is
                    // stored as text.
                    Double spd = (double) Double.parseDouble(t.getString("Speed_Log_GISX")) / 1E06;
                    Double spd1 = (double) Double.parseDouble(t.getString("Speed_Log_GISY")) / 1E06;
                    mData.setGPSX(spd + "");
                    mData.setGPSY(spd1 + "");

                    // 方向
                    spd = (double) Float.parseFloat(t.getString("Speed_Log_Direct"));
                    if (22.5 <= spd && spd < 67.5) {
                        mData.setDirection("0");
                    } else if (67.5 <= spd && spd < 112.5) {
                        mData.setDirection("1");
                    } else if (112.5 <= spd && spd < 157.5) {
                        mData.setDirection("2");
                    } else if (157.5 <= spd && spd < 202.5) {
                        mData.setDirection("3");
                    } else if (202.5 <= spd && spd < 247.5) {
                        mData.setDirection("4");
                    } else if (247.5 <= spd && spd < 292.5) {
                        mData.setDirection("5");
                    } else if (292.5 <= spd && spd < 337.5) {
                        mData.setDirection("6");
                    } else if (337.5 <= spd || spd < 22.5) {
                        mData.setDirection("7");
                    }
                    Overdataeb_lsit.add(mData);
                }
            }

            // Stay records have one nesting level fewer: each entry in this parsed list is itself
            // one stay.
            JSONArray staytooorg = new JSONArray(jsonObject.getString("StayTooLongList"));
            for (int k = 0; k < staytooorg.length(); k++) {
                JSONObject d = staytooorg.getJSONObject(k);
                TrackCar_UnusualPaperDetail mData;
                mData = new TrackCar_UnusualPaperDetail();
                mData.setStatus("4");
                mData.setUnicode(jsonObject.getString("Car_Unicode"));
                mData.setCar_NumDriver(Car_Tool.GetDriver(Data_Global.getListCar(), jsonObject.getString("Car_Unicode")));

                // 明細
                mData.setAddress(d.getString("Address"));
                // The stay length is stored as the raw string from the server.
                mData.setValue(d.getString("StayTime"));
                mData.setDateT(d.getString("StartTime").replace("-", "/"));
                // X is divided by a million only when stored below, while Y is divided here; both
                // end up scaled the same way.
                Double spd = (double) (Double.parseDouble(d.getString("Stay_Log_GISX")));
                Double spd1 = (double) Double.parseDouble(d.getString("Stay_Log_GISY")) / 1E06;
                mData.setGPSX((spd / 1E06) + "");
                mData.setGPSY((spd1) + "");

                // 方向
                spd = (double) Float.parseFloat(d.getString("Stay_Log_Direct"));
                if (22.5 <= spd && spd < 67.5) {
                    mData.setDirection("0");
                } else if (67.5 <= spd && spd < 112.5) {
                    mData.setDirection("1");
                } else if (112.5 <= spd && spd < 157.5) {
                    mData.setDirection("2");
                } else if (157.5 <= spd && spd < 202.5) {
                    mData.setDirection("3");
                } else if (202.5 <= spd && spd < 247.5) {
                    mData.setDirection("4");
                } else if (247.5 <= spd && spd < 292.5) {
                    mData.setDirection("5");
                } else if (292.5 <= spd && spd < 337.5) {
                    mData.setDirection("6");
                } else if (337.5 <= spd || spd < 22.5) {
                    mData.setDirection("7");
                }

                Stopdataeb_list.add(mData);
            }

            // Temperature events are nested two levels deep, like over-speed: groups, each holding
            // a JSON string of detail rows.
            JSONArray temp = new JSONArray(jsonObject.getString("TemperatureAbnormalList"));
            for (int k = 0; k < temp.length(); k++) {
                JSONObject d = temp.getJSONObject(k);
                JSONArray temp_details = new JSONArray(d.getString("Abnormal_Tmp_Detail").trim());

                for (int j = 0; j < temp_details.length(); j++) {
                    TrackCar_UnusualPaperDetail mData;
                    mData = new TrackCar_UnusualPaperDetail();
                    mData.setStatus("7");
                    mData.setUnicode(jsonObject.getString("Car_Unicode"));
                    mData.setCar_NumDriver(Car_Tool.GetDriver(Data_Global.getListCar(), jsonObject.getString("Car_Unicode")));

                    // 明細
                    JSONObject t = temp_details.getJSONObject(j);
                    mData.setAddress(t.getString("Address"));
                    mData.setDateT(t.getString("Time").replace("-", "/"));
                    // A JSON null second temperature gives an empty name instead of the text
                    // "null".
                    if(t.getString("TMP2").equals("null")){
                        mData.setTName("");
                    }else{
                        mData.setTName(t.getString("TMP2"));
                    }
                    // The first temperature is stored as sent, even when it is "null".
                    mData.setTemp(t.getString("TMP1"));
                    Tempdataeb_list.add(mData);
                }
            }
        }//for i
    }// SetData

    // 取得結果
    public boolean GetResult(Context cont, List<TrackCar_UnusualPaperDetail> Overdataeb_lsit, List<TrackCar_UnusualPaperDetail> Stopdataeb_list, List<TrackCar_UnusualPaperDetail> Tempdataeb_list) {
        // Steps run in order and the first failure returns false with codes 2, 3, 5 or 8; success
        // sets 0.
        boolean bIsSuccess = false;
        try {
            // 先清空
            Overdataeb_lsit.clear();
            Stopdataeb_list.clear();
            Tempdataeb_list.clear();

            // 先檢查網路有無連線
            if (!Phone_Tool.isNetworkConnected(cont)) {
                intErrMsg = 2;
                return bIsSuccess;
            }
            if(!Phone_Tool.CheckUrl(Definition_Global.getURl())){
                intErrMsg = 3;
                return bIsSuccess;
            }
            // 檢查能不能連到伺服器
            call_Servlet = new Call_Servlet(Param_jsonObject, 3);
            intErrMsg = call_Servlet.CheckResponse();
            if (intErrMsg != 0) {
                intErrMsg = 5;
                return bIsSuccess;
            }
            // 設定資料
            SetData(Overdataeb_lsit, Stopdataeb_list, Tempdataeb_list);
            bIsSuccess = true;
            intErrMsg = 0;
        } catch (Exception e) {
            Log.d("eupError_GetResult", e.toString());
            intErrMsg = 8;
        }
        return bIsSuccess;
    }

    // 錯誤訊息
    public int GetErrMsgCode() {
        return intErrMsg;
    }

}
