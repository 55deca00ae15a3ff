/*
 * Fetches the current status of the team's cars from the server and turns each usable reply entry
 * into a CarStatus for display. The constructor builds the request once from session values in
 * Data_Global. GetResult checks network and server, hands the request to Call_Servlet and, on a
 * zero response code, calls SetData. SetData reads the reply array, joins each entry with the
 * matching Car from Data_Global.getListCar(), works out direction and picture, filters through
 * Data_Global.objLimitQuery and sorts by sort tag. The outcome is read afterwards through
 * GetErrMsgCode.
 */
package com.jalvazo.jonney.personal.loactiondog.servlet;

import android.content.Context;
import android.util.Log;

import com.jalvazo.jonney.personal.loactiondog.database.Car;
import com.jalvazo.jonney.personal.loactiondog.database.CarStatus;
import com.jalvazo.jonney.personal.loactiondog.database.Containers;
import com.jalvazo.jonney.personal.loactiondog.database.TireInfo;
import com.jalvazo.jonney.personal.loactiondog.global.Data_Concrete;
import com.jalvazo.jonney.personal.loactiondog.global.Data_Global;
import com.jalvazo.jonney.personal.loactiondog.global.Definition_Global;
import com.jalvazo.jonney.personal.loactiondog.tool.Car_Tool;
import com.jalvazo.jonney.personal.loactiondog.tool.Phone_Tool;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarStatus_SL {

    /**
     * Replaced on every GetResult call; SetData reads the reply from it, so SetData only works
     * after GetResult has assigned it.
     */
    private Call_Servlet call_Servlet;

    /**
     * Outcome of the last GetResult: 0 on success, 2, 3, 5 or 8 on failure; it stays 0 before the
     * first call.
     */
    private int intErrMsg;
    /**
     * Built once at construction, so session or team values changed later in Data_Global are not
     * picked up by an existing instance.
     */
    JSONObject Param_jsonObject;

    public CarStatus_SL() {

        try {
            Param_jsonObject = new JSONObject();

            Param_jsonObject.put("MethodName", "GetCarStatus");

            Param_jsonObject.put("SESSION_ID", Data_Global.getSession_ID());

            Param_jsonObject.put("Team_ID", Data_Global.getTeam_ID());

            // Putting null with org.json removes the key, so the request carries no Car_Unicode
            // entry at all.
            Param_jsonObject.put("Car_Unicode",null);

            Param_jsonObject.put("Cust_IMID", Data_Global.getCust_IMID());

            Param_jsonObject.put("Cust_ID", Data_Global.getCust_ID());

        } catch (Exception e) {
            // A failure here is only logged; the request is then sent with only the keys put
            // before the failure.
            Log.d("eup_Exception", e.toString());
        }

    }

    /**
     * An entry that cannot be read is logged and skipped. A reply that cannot be read at all
     * empties ListObj and is passed on, so GetResult reports code 8.
     */
    private void SetData(List<CarStatus> ListObj,Context context) {

        try {
            // Each field is read with getString, which throws when a key is missing; such an entry
            // falls to the inner catch and is dropped, while the rest are still read.
            JSONArray jsonArr = call_Servlet.GetResult();
            for (int i = 0; i < jsonArr.length(); i++) {
                try {
                JSONObject obj = jsonArr.getJSONObject(i);
                CarStatus car = new CarStatus();
                car.setCM_Unicode(obj.getString("Car_Unicode"));
                car.Log_Temperature = obj.getString("Log_Temperature");
                car.Log_Temperature2 = obj.getString("Log_Temperature2");
                car.Log_Temperature3 = obj.getString("Log_Temperature3");
                car.Log_Temperature4 = obj.getString("Log_Temperature4");


                if (obj.has("tire_info")) {
                    try {
                        JSONArray tireJsonArt = obj.getJSONArray("tire_info");
                        List<TireInfo> listTires = new ArrayList<>();


                        for (int j = 0; j < tireJsonArt.length(); j++) {

                            Gson gson = new Gson();
                            TireInfo tempTire = gson.fromJson(tireJsonArt.getJSONObject(j).toString(), TireInfo.class);


                            if (tempTire != null) {
                                listTires.add(tempTire);
                            }

                        }

                        car.setTireInfo(listTires);
                    } catch (JSONException | JsonSyntaxException em) {
                        em.printStackTrace();
                        // One tire element that fails to parse discards the tire data of this
                        // whole car, not just that element.
                        car.setTireInfo(null);
                    }


                } else
                    car.setTireInfo(null);


                // becomes true once at least one container entry is present
                boolean hasContainer =false;
                if (obj.has("Containers")) {
                    try {
                        JSONArray containerJsonArt = obj.getJSONArray("Containers");
                        List<Containers> listContainers = new ArrayList<>();


                        for (int j = 0; j < containerJsonArt.length(); j++) {
                            // Set before parsing, so a non-empty Containers array marks the car as
                            // having containers even if its elements then fail to parse; an empty
                            // array leaves it false with an empty list.
                            hasContainer =true;

                            Gson gson = new Gson();
                            Containers tempTire = gson.fromJson(containerJsonArt.getJSONObject(j).toString(), Containers.class);

                            if (tempTire != null) {
                                listContainers.add(tempTire);
                            }

                        }

                        car.setListContainerInfo(listContainers);
                    } catch (JSONException | JsonSyntaxException em) {
                        em.printStackTrace();
                        car.setListContainerInfo(null);
                    }
                } else
                    car.setListContainerInfo(null);



                // Relies on Data_Global.getListCar() already holding the cars; any exception from
                // this lookup or from using C drops only this entry.
                Car C = Car_Tool.GetCar_ByCM_Unicode(Data_Global.getListCar(), car.getCM_Unicode());

                // Entries whose car has empty number/driver text are left out of the result
                // entirely.
                if (!C.getCar_NumDriver().equals("")) {


                    car.setCar_NumDriver(C.getCar_NumDriver());
                    car.setsortTage(C.getsortTage());

                    // A non-numeric Log_Direct throws here and drops the entry. The sectors below
                    // are 45 degrees wide and centred on multiples of 45: 90 gives "1", 180 gives
                    // "3", and 10, 350, -5 or 400 all give "7".
                    Float dir = Float.parseFloat(obj.getString("Log_Direct"));

                    // map the heading in degrees to one of eight direction sectors
                    if (22.5 <= dir && dir < 67.5)
                        car.setDirection("0");
                    else if (67.5 <= dir && dir < 112.5)
                        car.setDirection("1");
                    else if (112.5 <= dir && dir < 157.5)
                        car.setDirection("2");
                    else if (157.5 <= dir && dir < 202.5)
                        car.setDirection("3");
                    else if (202.5 <= dir && dir < 247.5)
                        car.setDirection("4");
                    else if (247.5 <= dir && dir < 292.5)
                        car.setDirection("5");
                    else if (292.5 <= dir && dir < 337.5)
                        car.setDirection("6");
                    else if (337.5 <= dir || dir < 22.5)
                        car.setDirection("7");

                    // Stored as a single "Log_GISX,Log_GISY" text, e.g. "121.5,25.0".
                    car.setGPS(obj.getString("Log_GISX") + "," + obj.getString("Log_GISY"));

                    car.setStatus(Car_Tool.ServletChangeStatus(obj.getString("CarStatus")));

                    // Must come after setStatus and setDirection, because the picture is chosen
                    // from car style, status, direction, Data_Concrete.getType() and whether
                    // containers were found.
                    car.setCarPic(Car_Tool.getCarPic(Car_Tool.GetCar_ByCM_Unicode(Data_Global.getListCar(), car.getCM_Unicode()).getCar_Style(), car.getStatus(), car.getDirection(),context, Data_Concrete.getType(),hasContainer));

                    // Only entries the limit check accepts for their Log_DTime and unicode are
                    // kept; rejected ones are skipped without logging.
                    if(Data_Global.objLimitQuery.checkLimitCanAdd( obj.getString("Log_DTime"),car.getCM_Unicode()) )
                        ListObj.add(car);
                }
                } catch (Exception e) {
                    Log.d("GetCarStatusGroup", e.toString());
                }
            }

            // Sorted by the sort tag copied from the matching Car in string order, so a tag "10"
            // comes before "9".
            Collections.sort(ListObj, new Comparator<CarStatus>() {
                @Override
                public int compare(CarStatus o1, CarStatus o2) {

                    return o1.getsortTage().compareTo(o2.getsortTage());

                }
            });

        }
        catch(Exception e){
            e.printStackTrace();
            Log.d("GetCarStatusGroup", e.toString());
            ListObj.clear();
            throw new RuntimeException(e);
        }
    }

    public boolean GetResult(Context context, List<CarStatus> ListObj) {
        try {
            boolean o = true;
            // The caller's list is emptied first, so it is also empty after codes 2, 3 and 5.
            ListObj.clear();

            if (!Phone_Tool.isNetworkConnected(context)) {
                intErrMsg = 2;  //網路未開
                o = false;
            } else if (!Phone_Tool.CheckUrl(Definition_Global.getURl())) {
                intErrMsg = 3;  //伺服器沒正常工作
                o = false;
            } else {

                call_Servlet = new Call_Servlet(Param_jsonObject, 2);

                // Any non-zero code from CheckResponse is collapsed to 5, so callers cannot tell
                // those codes apart.
                intErrMsg = call_Servlet.CheckResponse();

                if (intErrMsg != 0) {
                    intErrMsg = 5;
                    o = false;
                } else {
                    // Success can still yield fewer entries than the reply held, or none, since
                    // SetData drops entries it cannot use.
                    SetData(ListObj,context);
                    intErrMsg = 0;
                }
            }

            return o;

        } catch (Exception e) {
            Log.d("eupError_GetResult", e.toString());
            intErrMsg = 8;  //發生不可預期之錯誤
            return false;
        }

    }

    /**
     * Returns the code of the most recent GetResult call on this instance.
     */
    public int GetErrMsgCode() {
        return intErrMsg;
    }

}
