/*
 * Fetches a short form of all location targets from wsGetAllLocTarget_Thin_01. The reply is read
 * under the GetAllLocTarget key and uses one-letter field names. Each entry becomes a LocTarget
 * with only its name, coordinates and picture index set. GetResult guards the network and the URL,
 * and GetErrMsgCode gives 0 or the failure code.
 */
package com.jalvazo.jonney.personal.loactiondog.webservice;

import android.content.Context;
import android.util.Log;

import com.jalvazo.jonney.personal.loactiondog.database.LocTarget;
import com.jalvazo.jonney.personal.loactiondog.global.Data_Global;
import com.jalvazo.jonney.personal.loactiondog.global.Definition_Global;
import com.jalvazo.jonney.personal.loactiondog.tool.Phone_Tool;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocTarget_Thin_WS {
	private WebService_Main webService_Main;
	private String METHOD_LOGIN = "wsGetAllLocTarget_Thin_01";
	private int intErrMsg;
	/**
	 * Only SID and Cust_ID are sent, read from Data_Global when the object is created.
	 */
	private String[] strImport =
		{"SID※" + Data_Global.getSID(),
		 "Cust_ID※" + Data_Global.getCust_ID()
		};

	private void SetData(List<LocTarget> listLocTarget) throws JSONException{
        JSONArray jsonArray = new JSONArray(
        		webService_Main.GetResult().getString("GetAllLocTarget")
				);
        for(int i = 0; i < jsonArray.length(); i++){
            JSONObject jsonObject = jsonArray.getJSONObject(i);
		 	LocTarget locTarget = new LocTarget();
		 	// A is read as the name, B and C as the coordinates and D as the picture index. An
		 	// entry without any of these throws, so GetResult returns false with code 8.
		 	locTarget.setLT_Name(jsonObject.getString("A"));
		 	locTarget.setLT_GISX(jsonObject.getString("B"));
		 	locTarget.setLT_GISY(jsonObject.getString("C"));
		 	locTarget.setLT_PicIndex(jsonObject.getString("D"));
		 	// LT_ID, LT_Desc and the two share fields are not set by this call.
		 	listLocTarget.add(locTarget);
        }
	}	
	
	public boolean GetResult(Context context, List<LocTarget> listLocTarget){
		boolean  ResultOK = false;
		try{
			listLocTarget.clear();
			if (!Phone_Tool.isNetworkConnected(context)) {		
				intErrMsg = 2;
		} else if (!Phone_Tool.CheckUrl(Definition_Global.getURl())) {
					intErrMsg = 3;
			} else {
				webService_Main = new WebService_Main(METHOD_LOGIN, strImport);
				
				if (!webService_Main.checkResultStatus()) {
					intErrMsg = 5;
				} else {
					SetData(listLocTarget);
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
