/*
 * Fetches all location targets in full detail from wsGetAllLocTarget, filling a caller's list of
 * LocTarget with ID, name, description, coordinates, picture index, LT_PShare and LT_CShare.
 * GetResult checks the network and the URL and runs the call. When the status is OK, SetData
 * parses the GetAllLocTarget array. GetErrMsgCode holds 0 or the failure code.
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

public class LocTarget_WS {
	private WebService_Main webService_Main;
	private String METHOD_LOGIN = "wsGetAllLocTarget";
	private int intErrMsg;
	/**
	 * Same SID and Cust_ID parameters as the thin call, fixed when the object is created.
	 */
	private String[] strImport =
		{"SID※" + Data_Global.getSID(),
		 "Cust_ID※" + Data_Global.getCust_ID()
		};

	private void SetData(List<LocTarget> listLocTarget) throws JSONException{
        JSONArray jsonArray = new JSONArray(
        		webService_Main.GetResult().getString("GetAllLocTarget")
				);
        // All eight fields are required. A missing one throws out of SetData, so GetResult returns
        // false with code 8, and the list holds only the entries before it.
        for(int i = 0; i < jsonArray.length(); i++){
            JSONObject jsonObject = jsonArray.getJSONObject(i);
		 	LocTarget locTarget = new LocTarget();
		 	locTarget.setLT_ID(jsonObject.getString("LT_ID"));
		 	locTarget.setLT_Name(jsonObject.getString("LT_Name"));
		 	locTarget.setLT_Desc(jsonObject.getString("LT_Desc"));
		 	locTarget.setLT_GISX(jsonObject.getString("LT_GISX"));
		 	locTarget.setLT_GISY(jsonObject.getString("LT_GISY"));
		 	locTarget.setLT_PicIndex(jsonObject.getString("LT_PicIndex"));
		 	locTarget.setLT_PShare(jsonObject.getString("LT_PShare"));
		 	locTarget.setLT_CShare(jsonObject.getString("LT_CShare"));
		 	listLocTarget.add(locTarget);
        }
	}	
	
	public boolean GetResult(Context context, List<LocTarget> listLocTarget){
		boolean  ResultOK = false;
		try{
			// Cleared first, so codes 2, 3 and 5 leave the caller's list empty.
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
