/*
 * Fetches today's driving statistics for one vehicle through the GetCarTodayDrivingStatis servlet
 * method, sending the team ID along with the session, vehicle and customer IDs. A constructor
 * fixes the request, and GetResult checks the network and URL and posts it. SetData then copies
 * the first reply record onto the same statistics holder type used by the GetCarTodayStatis
 * caller. The reply uses its own key names, which are mapped onto the holder's setters.
 */
package com.jalvazo.jonney.personal.loactiondog.servlet;

import android.content.Context;
import android.util.Log;

import com.jalvazo.jonney.personal.loactiondog.database.OneCarStatistics_OneCarA_servlet;
import com.jalvazo.jonney.personal.loactiondog.global.Data_Global;
import com.jalvazo.jonney.personal.loactiondog.global.Definition_Global;
import com.jalvazo.jonney.personal.loactiondog.tool.Phone_Tool;

import org.json.JSONException;
import org.json.JSONObject;

public class OneCarStatistics_VN_SL {
	private int intErrMsg;

	JSONObject Param_jsonObject;
	private Call_Servlet call_Servlet;
	/**
	 * Reads the current vehicle from Data_Global when the object is built, so a later change of
	 * vehicle needs a new instance.
	 */
	public OneCarStatistics_VN_SL() {
		try{
			Param_jsonObject =new JSONObject();
			Param_jsonObject.put("MethodName","GetCarTodayDrivingStatis");
			Param_jsonObject.put("SESSION_ID",Data_Global.getSession_ID());
			Param_jsonObject.put("Car_Unicode",Data_Global.getCurrent_Unicode());
			Param_jsonObject.put("Cust_ID",Data_Global.getCust_ID());
			Param_jsonObject.put("Team_ID",Data_Global.getTeam_ID());
		}catch (Exception e){
			Log.d("eup_Exception",e.toString());
		}
	}

	/**
	 * Targets the given vehicle code; the other IDs still come from Data_Global.
	 */
	public OneCarStatistics_VN_SL(String car_Unicode) {
		try{
			Param_jsonObject =new JSONObject();
			Param_jsonObject.put("MethodName","GetCarTodayDrivingStatis");
			Param_jsonObject.put("SESSION_ID",Data_Global.getSession_ID());
			Param_jsonObject.put("Car_Unicode",car_Unicode);
			Param_jsonObject.put("Cust_ID",Data_Global.getCust_ID());
			Param_jsonObject.put("Team_ID",Data_Global.getTeam_ID());
		}catch (Exception e){
			Log.d("eup_Exception",e.toString());
		}
	}

	private void SetData(OneCarStatistics_OneCarA_servlet mOneCarStatistics_oneCarA_servlet, Context context) throws JSONException {
		// An empty reply array or any missing key throws JSONException, which GetResult turns into
		// code 8.
		JSONObject jsonObject = call_Servlet.GetResult().getJSONObject(0);

		//--DrivingTime :當日累計駕駛分鐘
		//--StopCount :當日累計停車次數
		//--OverSpeedCount :當日累計超速次數
		//--TodayDrivingTime :當日累計行駛時間
		//--StopTime :當日累計停車時間
		//--TotalMile :當日累計行駛里程
		mOneCarStatistics_oneCarA_servlet.setDriveTime(jsonObject.getString("DrivingTime"));
		mOneCarStatistics_oneCarA_servlet.setStopCount(jsonObject.getString("StopCount"));
		// OverSpeedCount fills the same Over_Speed field that GetCarTodayStatis fills, and
		// TodayDrivingTime goes to TotalTime.
		mOneCarStatistics_oneCarA_servlet.setOver_Speed(jsonObject.getString("OverSpeedCount"));
		mOneCarStatistics_oneCarA_servlet.setTotalTime(jsonObject.getString("TodayDrivingTime"));
		mOneCarStatistics_oneCarA_servlet.setStopTime(jsonObject.getString("StopTime"));
		// TotalMile, singular, maps to TotalMiles.
		mOneCarStatistics_oneCarA_servlet.setTotalMiles(jsonObject.getString("TotalMile"));
	}

	public boolean GetResult(Context context, OneCarStatistics_OneCarA_servlet mOneCarStatistics_oneCarA_servlet) {
		boolean blnResult =false;
		try {
			if(!Phone_Tool.isNetworkConnected(context)) {
				intErrMsg = 2;
				return blnResult;
			}
			if(!Phone_Tool.CheckUrl(Definition_Global.getURl())) {
				intErrMsg = 3;
				return blnResult;
			}

			call_Servlet = new Call_Servlet(Param_jsonObject,3);
			// A nonzero response code is replaced by 5 before returning.
			if((intErrMsg=call_Servlet.CheckResponse())!=0 ){
				intErrMsg=5;
				return blnResult;
			}
			// The holder is not cleared first, so fields from an earlier fill remain until they
			// are overwritten.
			SetData(mOneCarStatistics_oneCarA_servlet,context);
			intErrMsg=0;
			blnResult = true;
		} catch (Exception ex) {
			intErrMsg = 8;
			Log.d("eupError_GetResult", ex.toString());
		}
		return blnResult;
	}

	/**
	 * Returns the code from the latest GetResult, or 0 if none has run yet.
	 */
	public int GetErrMsgCode() {
		return intErrMsg;
	}

}
