/*
 * Fetches the customer's cars from the wsGetCarData_custid web call and fills a caller's list with
 * Car objects holding driver, phone, DVR and LT_ID fields. GetResult checks the network and the
 * URL and runs the call. When the status is OK, SetData parses the GetCarData array, applying the
 * same skip of 數 entries as the car status call. GetErrMsgCode then reports 0 or the failure code.
 */
package com.jalvazo.jonney.personal.loactiondog.webservice;

import android.content.Context;
import android.util.Log;

import com.jalvazo.jonney.personal.loactiondog.database.Car;
import com.jalvazo.jonney.personal.loactiondog.global.Data_Global;
import com.jalvazo.jonney.personal.loactiondog.global.Definition_Global;
import com.jalvazo.jonney.personal.loactiondog.tool.Phone_Tool;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Car_WS {
	private WebService_Main webService_Main;
	private String METHOD_LOGIN = "wsGetCarData_custid";
	private int intErrMsg;
	/**
	 * Filled by one of the constructors. With either one, Cust_ID is read from Data_Global when
	 * the object is created, not when GetResult runs.
	 */
	private String[] strImport;

	public Car_WS(){
		strImport= new String[]{
				"SID※" + Data_Global.getSID(),
				"Team_ID※" + Data_Global.getTeam_ID(),
				"Cust_ID※" + Data_Global.getCust_ID()
		};
	}

	/**
	 * Takes SID and Team_ID from the caller instead of from Data_Global.
	 */
	public Car_WS(String sid,String team_ID){
		strImport= new String[]{
				"SID※" + sid,
				"Team_ID※" + team_ID,
                "Cust_ID※" + Data_Global.getCust_ID()
		};

	}

	private void SetData(List<Car> listCar) throws JSONException{
        JSONArray jsonArray = new JSONArray(
        		webService_Main.GetResult().getString("GetCarData")
				);
		Map<String,JSONObject> jsonObjectMap =  new HashMap<String,JSONObject>();
		for(int i = 0; i < jsonArray.length(); i++){
			JSONObject jsonObject = jsonArray.getJSONObject(i);
			// This first loop has no per-entry try, so an entry without Car_NumDriver makes
			// getString throw. The whole call then ends with false and code 8, before any car is
			// added.
			if(!(jsonObject.getString("Car_NumDriver") == null)) {
				jsonObjectMap.put(jsonObject.getString("Car_NumDriver"), jsonObject);
			}else{
				jsonObjectMap.put(""+i,jsonObject);
			}
			  }

        for(int i = 0; i < jsonArray.length(); i++){
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            try{
            // For customers 8120 and 11005, skip a derived entry whose base number is also in the list
            if(Data_Global.getCust_IMID().equals("8120") || Data_Global.getCust_IMID().equals("11005"))
                    if(jsonObjectMap.containsKey(jsonObject.getString("Car_NumDriver").split("數")[0]))
                if(jsonObject.getString("Car_NumDriver").indexOf("數") >= 0){
                    continue;
                }

		 	Car car = new Car();
			car.setCM_Unicode(jsonObject.getString("CM_Unicode"));
			car.setCar_NumDriver(jsonObject.getString("Car_NumDriver"));
			car.setCar_Style(jsonObject.getString("Car_Style"));
			car.setCar_DriverTel(jsonObject.getString("Car_DriverTel"));
			car.setCar_DriverTel2(jsonObject.getString("Car_DriverTel2"));
            car.setDVR_Type(jsonObject.getString("DVR_Type"));
            car.setCar_3GDVRID(jsonObject.getString("Car_3GDVRID"));
            car.setPlayerType(jsonObject.getString("PlayerType"));
            car.setLT_ID(jsonObject.getString("LT_ID"));
			listCar.add(car);


            }catch (Exception ex){
                // A failing entry, such as one without Car_Style or DVR_Type, is dropped without
                // logging, and the loop moves on to the next one.
                jsonObject.toString();
            }
        }

	}

	public boolean GetResult(Context context, List<Car> listCar){
		boolean  ResultOK = false;
		try{
			listCar.clear();
			if (!Phone_Tool.isNetworkConnected(context)) {		
				intErrMsg = 2;
		} else if (!Phone_Tool.CheckUrl(Definition_Global.getURl())) {
					intErrMsg = 3;
			} else {
				webService_Main = new WebService_Main(METHOD_LOGIN, strImport);

				if (!webService_Main.checkResultStatus()) {
					intErrMsg = 5;
				} else {
					// Code 0 and true are set only after SetData returns. An exception from
					// SetData skips both and gives code 8.
					SetData(listCar);
					intErrMsg = 0;
					ResultOK = true;
				}
			}	
		} catch(Exception e2){
			Log.d("eupError_GetResult", e2.toString());
			intErrMsg = 8;
		}		
		return ResultOK;
	}
	
	public int GetErrMsgCode(){
		return intErrMsg;
	}
}
