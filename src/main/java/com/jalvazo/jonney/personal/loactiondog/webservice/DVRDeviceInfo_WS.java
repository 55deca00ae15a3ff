/*
 * Fetches the team's 3G DVR devices from wsGet3GDVRDeviceInfo and copies each device's car code,
 * device ID, account, password, address and port into a caller's list. GetResult checks the
 * network and the URL and runs the call. When the status is OK, SetData parses the
 * Get3GDVRDeviceInfo array.
 */
package com.jalvazo.jonney.personal.loactiondog.webservice;

import android.content.Context;
import android.util.Log;

import com.jalvazo.jonney.personal.loactiondog.database.DVRDeviceInfo;
import com.jalvazo.jonney.personal.loactiondog.global.Data_Global;
import com.jalvazo.jonney.personal.loactiondog.global.Definition_Global;
import com.jalvazo.jonney.personal.loactiondog.tool.Phone_Tool;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DVRDeviceInfo_WS {
	private WebService_Main webService_Main;
	private String METHOD_LOGIN = "wsGet3GDVRDeviceInfo";
	private int intErrMsg;
	/**
	 * Team_ID is read from Data_Global once, when the object is created. It is the only parameter
	 * sent.
	 */
	private String[] strImport =
		{
		"team_ID※" + Data_Global.getTeam_ID()
		};

	private void SetData(List<DVRDeviceInfo> listDVRDeviceInfo) throws JSONException{
        JSONArray jsonArray = new JSONArray(
        		webService_Main.GetResult().getString("Get3GDVRDeviceInfo")
				);
        // A missing field in any entry throws out of SetData. GetResult then returns false with
        // code 8, and the list keeps the devices added before it.
        for(int i = 0; i < jsonArray.length(); i++){
            JSONObject jsonObject = jsonArray.getJSONObject(i);
		 	DVRDeviceInfo dvrDeviceInfo = new DVRDeviceInfo();
		 	dvrDeviceInfo.setCar_Unicode(jsonObject.getString("Car_Unicode"));
		 	dvrDeviceInfo.setDVRD_DeviceID(jsonObject.getString("DVRD_DeviceID"));
		 	dvrDeviceInfo.setDVRI_Account(jsonObject.getString("DVRI_Account"));
		 	dvrDeviceInfo.setDVRI_Password(jsonObject.getString("DVRI_Password"));
		 	dvrDeviceInfo.setDVRI_Address(jsonObject.getString("DVRI_Address"));
		 	// The port stays the raw string from the reply. Nothing here parses it as a number.
		 	dvrDeviceInfo.setDVRI_Port(jsonObject.getString("DVRI_Port"));
		 	listDVRDeviceInfo.add(dvrDeviceInfo);
        }
	}	
	
	public boolean GetResult(Context context, List<DVRDeviceInfo> listDVRDeviceInfo){
		boolean  ResultOK = false;
		try{
			listDVRDeviceInfo.clear();
			if (!Phone_Tool.isNetworkConnected(context)) {		
				intErrMsg = 2;
		} else if (!Phone_Tool.CheckUrl(Definition_Global.getURl())) {
					intErrMsg = 3;
			} else {
				webService_Main = new WebService_Main(METHOD_LOGIN, strImport);
				
				if (!webService_Main.checkResultStatus()) {
					// Unlike the other calls, a bad status takes its code from WebService_Main
					// instead of a fixed 5, so the caller may see other values here.
					intErrMsg = webService_Main.GetErrMsg();
				} else {
					SetData(listDVRDeviceInfo);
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
