/*
 * Fetches all location areas for the current SID, customer and team from wsGetAllLocArea. Each
 * entry's AreaName, coordinates, ID, InCharge, Type_Factory and the two customer IDs are copied
 * into a LocArea. GetResult checks the network and the URL and runs the call, and SetData parses
 * the GetAllLocArea array on an OK status. GetErrMsgCode reports the outcome.
 */
package com.jalvazo.jonney.personal.loactiondog.webservice;

import android.content.Context;
import android.util.Log;

import com.jalvazo.jonney.personal.loactiondog.database.LocArea;
import com.jalvazo.jonney.personal.loactiondog.global.Data_Global;
import com.jalvazo.jonney.personal.loactiondog.global.Definition_Global;
import com.jalvazo.jonney.personal.loactiondog.tool.Phone_Tool;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocArea_WS {
	private WebService_Main webService_Main;
	private String METHOD_LOGIN = "wsGetAllLocArea";
	private int intErrMsg;
	/**
	 * Read from Data_Global when the object is created. A new object is needed before changed SID,
	 * customer or team values reach the request.
	 */
	private String[] strImport =
		{"SID※" + Data_Global.getSID(),
		 "Cust_ID※" + Data_Global.getCust_ID(),
                "Team_ID※" + Data_Global.getTeam_ID()
		};

	private void SetData(List<LocArea> listLocArea) throws JSONException{
        JSONArray jsonArray = new JSONArray(
        		webService_Main.GetResult().getString("GetAllLocArea")
				);
        for(int i = 0; i < jsonArray.length(); i++){
            JSONObject jsonObject = jsonArray.getJSONObject(i);
		 	LocArea locArea = new LocArea();
			locArea.setAreaName(jsonObject.getString("AreaName"));
			// GISX and GISY stay the strings sent in the reply. Nothing here parses or
			// range-checks them.
			locArea.setGISX(jsonObject.getString("GISX"));
			locArea.setGISY(jsonObject.getString("GISY"));
			locArea.setID(jsonObject.getString("ID"));
			locArea.setInCharge(jsonObject.getString("InCharge"));
			locArea.setType_Factory(jsonObject.getString("Type_Factory"));
			locArea.setCust_ID(jsonObject.getString("Cust_ID"));
			locArea.setMain_CustID(jsonObject.getString("Main_CustID"));

			// Each entry needs all eight fields. One missing field aborts SetData, leaving the
			// entries added so far, with false and code 8.
			listLocArea.add(locArea);
        }
	}	
	
	public boolean GetResult(Context context, List<LocArea> listLocArea){
		boolean  ResultOK = false;
		try{
			listLocArea.clear();
			if (!Phone_Tool.isNetworkConnected(context)) {		
				intErrMsg = 2;
		} else if (!Phone_Tool.CheckUrl(Definition_Global.getURl())) {
					intErrMsg = 3;
			} else {
				webService_Main = new WebService_Main(METHOD_LOGIN, strImport);
				
				if (!webService_Main.checkResultStatus()) {
					intErrMsg = 5;
				} else {
					SetData(listLocArea);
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
