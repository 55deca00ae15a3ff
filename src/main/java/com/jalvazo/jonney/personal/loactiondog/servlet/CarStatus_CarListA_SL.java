/*
 * Requests the current status of a team's cars from the servlet and builds CarStatus_CarListA
 * rows. Each reply entry is merged with the cached Car that Car_Tool finds in
 * Data_Global.getListCar(). There are two entry points. getCarData returns a fresh list and does
 * no connectivity or response checks. GetResult does those checks and then lets SetData fill the
 * caller's list, adding the Log_Direct field and, in the new trailer mode, removing cars listed as
 * another car's containers. Both paths keep only cars whose cached driver number is non-empty,
 * apply the optional limit filter, and sort by sort tag.
 */
package com.jalvazo.jonney.personal.loactiondog.servlet;

import android.content.Context;
import android.util.Log;

import com.jalvazo.jonney.personal.loactiondog.database.Car;
import com.jalvazo.jonney.personal.loactiondog.database.CarStatus_CarListA;
import com.jalvazo.jonney.personal.loactiondog.database.Containers;
import com.jalvazo.jonney.personal.loactiondog.database.TireInfo;
import com.jalvazo.jonney.personal.loactiondog.global.Data_Concrete;
import com.jalvazo.jonney.personal.loactiondog.global.Data_Global;
import com.jalvazo.jonney.personal.loactiondog.global.Definition_Global;
import com.jalvazo.jonney.personal.loactiondog.tool.Car_Tool;
import com.jalvazo.jonney.personal.loactiondog.tool.Phone_Tool;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarStatus_CarListA_SL {
    /**
     * Shared by getCarData, GetResult and SetData. Each request replaces it, and SetData reads
     * whichever instance was assigned last.
     */
    private Call_Servlet call_Servlet;
    /**
     * With org.json, putting a null value removes the key, so the request carries no Car_Unicode
     * entry.
     */
    JSONObject Param_jsonObject;
    private int intErrMsg;
	private boolean isNeedLimit =false; //when set, only cars accepted by the limit query are added
	
	public CarStatus_CarListA_SL(){
		try{
			Param_jsonObject=new JSONObject();
			Param_jsonObject.put("MethodName", "GetCarStatus");
			Param_jsonObject.put("SESSION_ID", Data_Global.getSession_ID());
			Param_jsonObject.put("Team_ID", Data_Global.getTeam_ID());
			Param_jsonObject.put("Car_Unicode", null);
			Param_jsonObject.put("Cust_ID", Data_Global.getCust_ID());
		}catch(Exception ex){
			Log.d("eup_Exception", ex.toString());
		}

	}
	
	/**
	 * Uses the given team and customer IDs instead of the Data_Global ones. The session ID still
	 * comes from Data_Global.
	 */
	public CarStatus_CarListA_SL(String teamNo,String CustID){
		try{
			Param_jsonObject=new JSONObject();
			Param_jsonObject.put("MethodName", "GetCarStatus");
			Param_jsonObject.put("SESSION_ID", Data_Global.getSession_ID());
			Param_jsonObject.put("Team_ID", teamNo);
			Param_jsonObject.put("Car_Unicode", null);
			Param_jsonObject.put("Cust_ID", CustID);
		}catch(Exception ex){
			Log.d("eup_Exception", ex.toString());
		}
		
	}
	/**
	 * Exceptions propagate to the caller and intErrMsg is never changed here. Unlike SetData, this
	 * path skips Log_Direct and the container removal.
	 */
	public List<CarStatus_CarListA> getCarData(Context Context) throws JSONException, IOException {
		List<CarStatus_CarListA>data = new ArrayList<>();

		call_Servlet=new Call_Servlet(Param_jsonObject, 2);

		CarStatus_CarListA carinfo;

		JSONArray jsonObject=call_Servlet.GetResult();
		for (int i = 0; i < jsonObject.length(); i++) {
			JSONObject json=jsonObject.getJSONObject(i);
			carinfo=new CarStatus_CarListA();
			carinfo.setCM_Unicode(json.getString("Car_Unicode"));

			JSONArray jsonArray;
			// A missing or unparsable tire_info gives null, not an empty list, and entries that
			// Gson turns into null are skipped.
			if(json.has("tire_info")){
				try {
					jsonArray = json.getJSONArray("tire_info");
					List<TireInfo> tireinfoList = new ArrayList<>();

					for (int j = 0; j < jsonArray.length(); j++) {
						JSONObject jsonObject1 = jsonArray.getJSONObject(j);
						Gson gson = new Gson();
						TireInfo tireInfo = gson.fromJson(jsonObject1.toString(), TireInfo.class);
						if (tireInfo != null) {
							tireinfoList.add(tireInfo);
						}
					}
					carinfo.setTireInfo(tireinfoList);
				} catch (JSONException | JsonSyntaxException e) {
					e.printStackTrace();
					carinfo.setTireInfo(null);
				}
			}else{
				carinfo.setTireInfo(null);
			}
			List<Containers> containersInfoList;
			// isSlaver becomes true only if the Containers array has at least one element. An
			// empty array leaves it false, and the flag then picks the car picture.
			boolean isSlaver=false;
			if(json.has("Containers")){
				try {
					jsonArray = json.getJSONArray("Containers");
					containersInfoList = new ArrayList<>();

					for (int j = 0; j < jsonArray.length(); j++) {
						isSlaver=true;
						JSONObject jsonObject1 = jsonArray.getJSONObject(j);
						Gson gson = new Gson();
						Containers containersInfo = gson.fromJson(jsonObject1.toString(), Containers.class);
						if (containersInfo != null) {
							containersInfoList.add(containersInfo);
						}
					}
					carinfo.setContainersInfo(containersInfoList);
				} catch (JSONException | JsonSyntaxException e) {
					e.printStackTrace();
					carinfo.setContainersInfo(null);
				}
			}else{
				carinfo.setContainersInfo(null);
			}

			// Rows whose cached car has an empty driver number are dropped entirely, including
			// their tire and container data.
			Car car=Car_Tool.GetCar_ByCM_Unicode(Data_Global.getListCar(),carinfo.getCM_Unicode());
			if(!car.getCar_NumDriver().equals("")){
				carinfo.setsortTage(car.getsortTage());
				carinfo.setCar_NumDriver(car.getCar_NumDriver());
				// getString throws JSONException when a key is absent, so every field read below
				// must be present in the reply or the whole call fails.
				carinfo.setDateT(json.getString("Log_DTime"));

				// The address comes from LocAreaName, then LocTargetName, then Address. getString
				// returns a JSON null as the text "null", and that comparison is what skips an
				// empty field.
				if (json.getString("LocAreaName") != null && !json.getString("LocAreaName").equals("null")) {
					carinfo.setAddress(json.getString("LocAreaName"));
				} else if (json.getString("LocTargetName") != null && !json.getString("LocTargetName").equals("null")) {
					carinfo.setAddress(json.getString("LocTargetName"));
				} else {
					carinfo.setAddress(json.getString("Address"));
				}
				carinfo.setSpeed(json.getString("Log_Speed"));
				carinfo.setWorkTime(json.getString("StatusKeepTime"));
				carinfo.setStatus(Car_Tool.ServletChangeStatus(json.getString("CarStatus")));

				carinfo.setDriverTel(Car_Tool.GetCar_ByCM_Unicode(Data_Global.getListCar(), carinfo.getCM_Unicode()).getCar_DriverTel());
				carinfo.setDriverTel2(Car_Tool.GetCar_ByCM_Unicode(Data_Global.getListCar(), carinfo.getCM_Unicode()).getCar_DriverTel2());
				carinfo.setCarPic(Car_Tool.getCarPic(Car_Tool.GetCar_ByCM_Unicode(Data_Global.getListCar(), carinfo.getCM_Unicode()).getCar_Style(), carinfo.getStatus(), "1", Context, Data_Concrete.getType(),isSlaver));
				carinfo.setTemperature(json.getString("Log_Temperature"));
				carinfo.setTemperature2(json.getString("Log_Temperature2"));
				carinfo.setTemperature3(json.getString("Log_Temperature3"));
				carinfo.setTemperature4(json.getString("Log_Temperature4"));
				carinfo.setLog_Humidity1(json.getString("Log_Humidity1"));
				carinfo.setLog_Humidity2(json.getString("Log_Humidity2"));
				carinfo.setLog_Humidity3(json.getString("Log_Humidity3"));
				carinfo.setLog_Humidity4(json.getString("Log_Humidity4"));

				carinfo.setFirstTurnOffTime(json.getString("FirstTurnOffTime"));

				// The current local time, in yyyy-MM-dd HH:mm:ss form, is what the limit query
				// checks each car against.
				SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String testTo = df.format(new Date());
				if (isNeedLimit) {
					if (Data_Global.objLimitQuery.checkLimitCanAdd(testTo, carinfo.getCM_Unicode()))
						data.add(carinfo);
				} else
					data.add(carinfo);
			}
		}
		// Ordered by the string sort tag. Collections.sort is stable, so cars with equal tags keep
		// their reply order.
		Collections.sort(data, new Comparator<CarStatus_CarListA>() {
			@Override
			public int compare(CarStatus_CarListA o1, CarStatus_CarListA o2) {
				return o1.getsortTage().compareTo(o2.getsortTage());
			}
		});
		return data;
	}
	/**
	 * Unlike getCarData, this also reads Log_Direct and collects every container from every car
	 * into tmpContainersInfoList, so those cars can be removed afterwards.
	 */
	private void SetData(List<CarStatus_CarListA>list_CM,Context Context) throws JSONException, IOException {
		CarStatus_CarListA obj_CatLog=null;
		JSONArray jsonObject1 = null;
		List<Containers>tmpContainersInfoList = new ArrayList<>();
		jsonObject1 = call_Servlet.GetResult();
		for (int i = 0; i < jsonObject1.length(); i++) {
			JSONObject json=jsonObject1.getJSONObject(i);
			obj_CatLog=new CarStatus_CarListA();
			obj_CatLog.setCM_Unicode(json.getString("Car_Unicode"));

			JSONArray jsonArray;
			if(json.has("tire_info")){
				try {
					jsonArray = json.getJSONArray("tire_info");
					List<TireInfo> tireinfoList = new ArrayList<>();

					for (int j = 0; j < jsonArray.length(); j++) {
						JSONObject jsonObject = jsonArray.getJSONObject(j);
						Gson gson = new Gson();
						TireInfo tireInfo = gson.fromJson(jsonObject.toString(), TireInfo.class);
						if (tireInfo != null) {
							tireinfoList.add(tireInfo);
						}
					}
					obj_CatLog.setTireInfo(tireinfoList);
				} catch (JSONException | JsonSyntaxException e) {
					e.printStackTrace();
					obj_CatLog.setTireInfo(null);
				}
			}else{
				obj_CatLog.setTireInfo(null);
			}
			List<Containers> containersInfoList;
			boolean isSlaver=false;
			if(json.has("Containers")){
				try {
					jsonArray = json.getJSONArray("Containers");
					containersInfoList = new ArrayList<>();

					for (int j = 0; j < jsonArray.length(); j++) {
						isSlaver=true;
						JSONObject jsonObject = jsonArray.getJSONObject(j);
						Gson gson = new Gson();
						Containers containersInfo = gson.fromJson(jsonObject.toString(), Containers.class);
						if (containersInfo != null) {
							containersInfoList.add(containersInfo);
							// Containers are collected before the driver and limit filters run, so
							// a car that is dropped still causes its containers to be removed.
							tmpContainersInfoList.add(containersInfo);
						}
					}
					obj_CatLog.setContainersInfo(containersInfoList);
				} catch (JSONException | JsonSyntaxException e) {
					e.printStackTrace();
					obj_CatLog.setContainersInfo(null);
				}
			}else{
				obj_CatLog.setContainersInfo(null);
				isSlaver = false;
			}

			Car car=Car_Tool.GetCar_ByCM_Unicode(Data_Global.getListCar(),obj_CatLog.getCM_Unicode());
			if(!car.getCar_NumDriver().equals("")) {
				obj_CatLog.setsortTage(car.getsortTage());
				obj_CatLog.setCar_NumDriver(car.getCar_NumDriver());
				obj_CatLog.setDateT(json.getString("Log_DTime"));
				if (json.getString("LocAreaName") != null && !json.getString("LocAreaName").equals("null")) {
					obj_CatLog.setAddress(json.getString("LocAreaName"));
				} else if (json.getString("LocTargetName") != null && !json.getString("LocTargetName").equals("null")) {
					obj_CatLog.setAddress(json.getString("LocTargetName"));
				} else {
					obj_CatLog.setAddress(json.getString("Address"));
				}
				obj_CatLog.setSpeed(json.getString("Log_Speed"));
				obj_CatLog.setWorkTime(json.getString("StatusKeepTime"));
				obj_CatLog.setStatus(Car_Tool.ServletChangeStatus(json.getString("CarStatus")));
				obj_CatLog.setDriverTel(Car_Tool.GetCar_ByCM_Unicode(Data_Global.getListCar(), obj_CatLog.getCM_Unicode()).getCar_DriverTel());
				obj_CatLog.setDriverTel2(Car_Tool.GetCar_ByCM_Unicode(Data_Global.getListCar(), obj_CatLog.getCM_Unicode()).getCar_DriverTel2());
				obj_CatLog.setCarPic(Car_Tool.getCarPic(Car_Tool.GetCar_ByCM_Unicode(Data_Global.getListCar(), obj_CatLog.getCM_Unicode()).getCar_Style(), obj_CatLog.getStatus(), "1", Context, Data_Concrete.getType(),isSlaver));
				obj_CatLog.setTemperature(json.getString("Log_Temperature"));
				obj_CatLog.setTemperature2(json.getString("Log_Temperature2"));
				obj_CatLog.setTemperature3(json.getString("Log_Temperature3"));
				obj_CatLog.setTemperature4(json.getString("Log_Temperature4"));
				obj_CatLog.setLog_Humidity1(json.getString("Log_Humidity1"));
				obj_CatLog.setLog_Humidity2(json.getString("Log_Humidity2"));
				obj_CatLog.setLog_Humidity3(json.getString("Log_Humidity3"));
				obj_CatLog.setLog_Humidity4(json.getString("Log_Humidity4"));
				obj_CatLog.setFirstTurnOffTime(json.getString("FirstTurnOffTime"));
				SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				// setLog_Direct also takes the Context. A missing Log_Direct key aborts the parse
				// like the other required fields.
				obj_CatLog.setLog_Direct(json.getString("Log_Direct"), Context);
				String testTo = df.format(new Date());
				if (isNeedLimit) {
					if (Data_Global.objLimitQuery.checkLimitCanAdd(testTo, obj_CatLog.getCM_Unicode()))
						list_CM.add(obj_CatLog);
				} else
					list_CM.add(obj_CatLog);
			}
		}
		//drop cars that are listed as containers of another car
		if(Data_Global.isNewVersionOfTrailer() && tmpContainersInfoList.size()>0) {
			// Each container removes at most one row, the first whose unicode matches, and this
			// happens before sorting. For example, rows A, B, C where A lists container C leaves
			// A, B.
			for(int i=0;i<tmpContainersInfoList.size();i++) {
				int carArrIndex = -1;
				for(int j=0;j<list_CM.size();j++) {
					if(list_CM.get(j).getCM_Unicode().equals(tmpContainersInfoList.get(i).getContainer_Unicode())) {
						carArrIndex = j;
					break;
					}
				}
				if(carArrIndex != -1)
					list_CM.remove(carArrIndex);
			}
		}
		Collections.sort(list_CM, new Comparator<CarStatus_CarListA>() {
			@Override
			public int compare(CarStatus_CarListA o1, CarStatus_CarListA o2) {
				return o1.getsortTage().compareTo(o2.getsortTage());
			}
		});
	}

	/**
	 * Rows are added straight into the caller's list, so an exception in SetData can leave some
	 * unsorted rows behind even though the call returns false with code 8.
	 */
	public boolean GetResult(Context Context,List<CarStatus_CarListA>list_C_S) {
		boolean Result = false;

		try{
			// The list is cleared first so an early failure return never shows stale rows.
			list_C_S.clear();
			if (!Phone_Tool.isNetworkConnected(Context)) {
				this.intErrMsg = 2;
				return Result;
			}
			if (!Phone_Tool.CheckUrl(Definition_Global.getURl())) {
				this.intErrMsg = 3;
				return Result;
			}
			call_Servlet=new Call_Servlet(Param_jsonObject, 2);
			// A non-zero response check gives code 5 before anything is parsed.
			if (call_Servlet.CheckResponse() != 0) {
				this.intErrMsg = 5;
				return Result;
			}

			SetData(list_C_S,Context);
			intErrMsg = 0;
			Result = true;
		}catch (Exception ex) {
			Log.d("eupError_GetResult", ex.toString());
			this.intErrMsg = 8;
		}

		return Result;
	}
		
	/**
	 * Reports the code from the last GetResult call. getCarData never changes it.
	 */
	public int GetErrMsgCode() {
		return this.intErrMsg;
	}

	/**
	 * Read by both getCarData and SetData, so it must be set before those calls to take effect.
	 */
	public void setNeedLimit(boolean needLimit) {
		isNeedLimit = needLimit;
	}
}
