/*
 * Fetches the live status of one vehicle and copies it into a caller-supplied OneCar_OneCarA. A
 * constructor prepares a GetCarStatus request, either for the car currently selected in
 * Data_Global or for a given car code. GetResult checks connectivity and the URL, sends the
 * request through Call_Servlet, and on a zero response code hands the returned array to SetData.
 * SetData finds the entry whose Car_Unicode equals the requested one and maps position, heading,
 * address, route, status, temperature, tire and container data onto the car object. The outcome
 * code stays in intErrMsg for GetErrMsgCode, and the raw reply text is reachable through
 * getStringResult.
 */
package com.jalvazo.jonney.personal.loactiondog.servlet;

import android.content.Context;
import android.util.Log;

import com.jalvazo.jonney.personal.loactiondog.database.Containers;
import com.jalvazo.jonney.personal.loactiondog.database.OneCar_OneCarA;
import com.jalvazo.jonney.personal.loactiondog.database.TireInfo;
import com.jalvazo.jonney.personal.loactiondog.global.Data_Global;
import com.jalvazo.jonney.personal.loactiondog.global.Definition_Global;
import com.jalvazo.jonney.personal.loactiondog.tool.Car_Tool;
import com.jalvazo.jonney.personal.loactiondog.tool.Phone_Tool;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OneCar_OneCarA_SL {

    /**
     * Request body built by the constructor. SetData also reads its Car_Unicode back to pick the
     * matching reply entry, so the two must refer to the same car.
     */
    JSONObject Param_jsonObject;
    /**
     * Created anew by each GetResult call that gets past the network and URL checks, and null
     * until then.
     */
    private Call_Servlet call_Servlet;
    /**
     * Outcome of the last GetResult: 0 on success, 2 when there is no network, 3 when the URL
     * check fails, and 8 when anything throws. Otherwise it holds whatever non-zero code
     * Call_Servlet.CheckResponse returned.
     */
    private int intErrMsg;

    public OneCar_OneCarA_SL() {
        try {
            // Targets the car currently selected in Data_Global. The getters are read here, so a
            // later change of selection is not seen by this instance.
            Param_jsonObject = new JSONObject();
            Param_jsonObject.put("MethodName", "GetCarStatus");
            Param_jsonObject.put("SESSION_ID", Data_Global.getSession_ID());
            Param_jsonObject.put("Team_ID", Data_Global.getTeam_ID());
            Param_jsonObject.put("Car_Unicode", Data_Global.getCurrent_Unicode());
            Param_jsonObject.put("Cust_ID", Data_Global.getCust_ID());
        } catch (Exception e) {
            // A failed put is only logged, which leaves the request partly filled rather than
            // stopping construction.
            Log.d("eup_Exception", e.toString());
        }
    }

    /**
     * @param CarUnicode 車輛編號
     */
    public OneCar_OneCarA_SL(String CarUnicode) {
        try {
            Param_jsonObject = new JSONObject();
            Param_jsonObject.put("MethodName", "GetCarStatus");
            Param_jsonObject.put("SESSION_ID", Data_Global.getSession_ID());
            Param_jsonObject.put("Team_ID", Data_Global.getTeam_ID());
            // Uses the caller's car code, so SetData matches reply entries against this value and
            // not against Data_Global's current car.
            Param_jsonObject.put("Car_Unicode", CarUnicode);
            Param_jsonObject.put("Cust_ID", Data_Global.getCust_ID());
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("eup_Exception", e.toString());
        }
    }


    /**
     * Walks the reply array and fills OneCar from the entry whose Car_Unicode equals the requested
     * code, skipping entries for other cars. If no entry matches, OneCar is left untouched. A key
     * missing from a matching entry makes getString throw JSONException, which GetResult turns
     * into code 8, possibly after OneCar has been partly filled.
     */
    private void SetData(OneCar_OneCarA OneCar) throws JSONException {
        JSONObject JSO_First;
        JSONArray jsonArray;
        String strDirection;
        jsonArray = call_Servlet.GetResult();
        for (int inti = 0; inti < jsonArray.length(); inti++) {
            JSO_First = jsonArray.getJSONObject(inti);
            if (JSO_First.getString("Car_Unicode").equals(Param_jsonObject.getString("Car_Unicode"))) {
                // Each tire element is converted with Gson and null results are dropped. Any parse
                // error discards the whole list by setting null, the same as when the key is
                // absent.
                if (JSO_First.has("tire_info")) {
                    try {
                        JSONArray array = JSO_First.getJSONArray("tire_info");
                        Gson mGson = new Gson();
                        List<TireInfo> mTireInfo = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject objVehicle = array.getJSONObject(i);
                            TireInfo temp = mGson.fromJson(objVehicle.toString(), TireInfo.class);
                            if (temp != null) {
                                mTireInfo.add(temp);
                            }
                        }
                        OneCar.setTireInfo(mTireInfo);
                    } catch (JSONException | JsonSyntaxException e) {
                        e.printStackTrace();
                        OneCar.setTireInfo(null);
                    }
                } else {
                    OneCar.setTireInfo(null);
                }
                // Containers follow the same rule as tires: an absent key or any bad element
                // yields null rather than a partial list.
                if (JSO_First.has("Containers")) {
                    try {
                        JSONArray array = JSO_First.getJSONArray("Containers");
                        Gson mGson = new Gson();
                        List<Containers> mContainers = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject objVehicle = array.getJSONObject(i);
                            Containers temp = mGson.fromJson(objVehicle.toString(), Containers.class);
                            if (temp != null) {
                                mContainers.add(temp);
                            }
                        }
                        OneCar.setContainersInfo(mContainers);
                    } catch (JSONException | JsonSyntaxException e) {
                        e.printStackTrace();
                        OneCar.setContainersInfo(null);
                    }
                } else {
                    OneCar.setContainersInfo(null);
                }
                String CARX = JSO_First.getString("Log_GISX");
                String CARY = JSO_First.getString("Log_GISY");
                // Both coordinate strings are right-padded with zeros to a minimum width, 9
                // characters for X and 8 for Y, and longer values pass unchanged. For example,
                // "121.5" becomes "121.50000" and "25.03" becomes "25.03000", giving a GPS value
                // of "121.50000,25.03000".
                while (CARX.length() < 9) {
                    CARX += "0";
                }
                while (CARY.length() < 8) {
                    CARY += "0";
                }

                OneCar.setGPS(CARX + "," + CARY);
                OneCar.setDate(JSO_First.getString("Log_DTime"));
                OneCar.setSpeed(JSO_First.getString("Log_Speed"));

                // The heading in degrees is sorted into eight 45-degree sectors coded "0" to "7".
                // Code "0" covers 22.5 up to 67.5, and each next code turns 45 degrees further.
                // Code "7" wraps around, covering 337.5 and above plus anything below 22.5. For
                // example, 90 gives "1", while both 350 and 10 give "7". A NaN reading matches no
                // branch and leaves the direction unset, and non-numeric text throws, ending in
                // code 8.
                double tempDirection = Float.parseFloat(JSO_First.getString("Log_Direct"));
                if (22.5 <= tempDirection && tempDirection < 67.5) {
                    strDirection = "0";
                    OneCar.setDirection(strDirection);
                } else if (67.5 <= tempDirection && tempDirection < 112.5) {
                    strDirection = "1";
                    OneCar.setDirection(strDirection);
                } else if (112.5 <= tempDirection && tempDirection < 157.5) {
                    strDirection = "2";
                    OneCar.setDirection(strDirection);
                } else if (157.5 <= tempDirection && tempDirection < 202.5) {
                    strDirection = "3";
                    OneCar.setDirection(strDirection);
                } else if (202.5 <= tempDirection && tempDirection < 247.5) {
                    strDirection = "4";
                    OneCar.setDirection(strDirection);
                } else if (247.5 <= tempDirection && tempDirection < 292.5) {
                    strDirection = "5";
                    OneCar.setDirection(strDirection);
                } else if (292.5 <= tempDirection && tempDirection < 337.5) {
                    strDirection = "6";
                    OneCar.setDirection(strDirection);
                } else if (337.5 <= tempDirection || tempDirection < 22.5) {
                    strDirection = "7";
                    OneCar.setDirection(strDirection);
                }

                // Address preference runs LocAreaName first, then LocTargetName, then Address. A
                // field whose text is the word "null" counts as absent and falls through to the
                // next one.
                if (JSO_First.getString("LocAreaName") != null && !JSO_First.getString("LocAreaName").equals("null")) {
                    OneCar.setAddress(JSO_First.getString("LocAreaName"));
                } else if (JSO_First.getString("LocTargetName") != null && !JSO_First.getString("LocTargetName").equals("null")) {
                    OneCar.setAddress(JSO_First.getString("LocTargetName"));
                } else {
                    OneCar.setAddress(JSO_First.getString("Address"));
                }
                // Only status "15" carries route details. LineInfomation arrives as text and is
                // parsed into its own object, and its Sort value is stored as the memo. For other
                // statuses the route fields on OneCar keep whatever they held before.
                if (JSO_First.getString("CarStatus").equals("15")) {
                    JSONObject lineinfo = new JSONObject(JSO_First.getString("LineInfomation"));
                    OneCar.setCounty(lineinfo.getString("County"));
                    OneCar.setLineName(lineinfo.getString("LineName"));
                    OneCar.setMemo(lineinfo.getString("Sort"));
                    OneCar.setRoadType(lineinfo.getString("RoadType"));
                    OneCar.setTown(lineinfo.getString("Town"));
                    OneCar.setLineID(lineinfo.getString("ID"));
                }

                // The raw CarStatus is mapped through Car_Tool.ServletChangeStatus before it is
                // stored.
                OneCar.setStatus(Car_Tool.ServletChangeStatus(JSO_First.getString("CarStatus")));
                OneCar.setTemperature(JSO_First.getString("Log_Temperature"));
                OneCar.setTemperature2(JSO_First.getString("Log_Temperature2"));
                OneCar.setTemperature3(JSO_First.getString("Log_Temperature3"));
                OneCar.setTemperature4(JSO_First.getString("Log_Temperature4"));
                OneCar.setCarUnicode(JSO_First.getString("Car_Unicode"));

                //汽車駕駛證號
                String car_NumDriver = Car_Tool.GetCar_ByCM_Unicode(Data_Global.getListCar(),
                        Param_jsonObject.get("Car_Unicode") + "").getCar_NumDriver();
                // The driver number comes from the locally cached car list in Data_Global, not
                // from the reply. Only a non-empty number is stored and ends the loop. Otherwise
                // the loop goes on, so a later entry with the same code would overwrite the fields
                // set here.
                if (!car_NumDriver.equals("")) {
                    OneCar.setCar_NumDriver(car_NumDriver);
                    return;
                }
            }
        }
    }


    /**
     * Checks run in order: network, then URL, then the Call_Servlet request, and only a zero
     * response code leads to SetData. A non-zero response code is kept as is and returned early.
     * OneCar is not reset beforehand, so after a failure it keeps its earlier values or a partial
     * fill.
     */
    public boolean GetResult(Context mContext, OneCar_OneCarA OneCar) {
        boolean blnResult = false;
        try {
            if (!Phone_Tool.isNetworkConnected(mContext)) {
                intErrMsg = 2;
            } else if (!Phone_Tool.CheckUrl(Definition_Global.getURl())) {
                intErrMsg = 3;
            } else {
                call_Servlet = new Call_Servlet(Param_jsonObject, 2);
                intErrMsg = call_Servlet.CheckResponse();
                if (intErrMsg != 0) {
                    return false;
                }
                SetData(OneCar);
                intErrMsg = 0;
                blnResult = true;
            }
        } catch (Exception e) {
            Log.d("eupError_GetResult", e.toString());
            intErrMsg = 8;
        }
        return blnResult;
    }

    public int GetErrMsgCode() {
        return intErrMsg;
    }

    /**
     * Needs a prior GetResult that reached the request stage; before that, call_Servlet is null
     * and this call throws NullPointerException.
     */
    public String getStringResult() {
        return call_Servlet.GetstrResult();
    }

}
