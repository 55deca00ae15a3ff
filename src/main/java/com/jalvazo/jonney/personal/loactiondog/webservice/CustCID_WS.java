/*
 * Fetches the SID, team, ID, name and IMID of every sub-customer from wsGetAllSubCustInfo into a
 * caller's list. GetResult runs the call and SetData parses the GetAllSubCustInfo array.
 * GetErrMsgCode then gives 0 on success, or 2, 3, 5 or 8 on failure.
 */
package com.jalvazo.jonney.personal.loactiondog.webservice;

import android.content.Context;
import android.util.Log;

import com.jalvazo.jonney.personal.loactiondog.database.CustCID;
import com.jalvazo.jonney.personal.loactiondog.global.Definition_Global;
import com.jalvazo.jonney.personal.loactiondog.tool.Phone_Tool;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustCID_WS {
	private WebService_Main webService_Main;
	private String METHOD_LOGIN = "wsGetAllSubCustInfo";
	private int intErrMsg;
	/**
	 * A single fixed entry, so unlike the other calls this request carries no SID, team or
	 * customer value from Data_Global.
	 */
	private String[] strImport =
		{"null"};

	private void SetData(List<CustCID> listCustCID) throws JSONException{
        JSONArray jsonArray = new JSONArray(
        		webService_Main.GetResult().getString("GetAllSubCustInfo")
				);

        // There is no per-entry try here. One missing field throws out to GetResult, which sets
        // code 8 and returns false, and the list keeps the entries added before the failure.
        for(int i = 0; i < jsonArray.length(); i++){
            JSONObject jsonObject = jsonArray.getJSONObject(i);
		 	CustCID custCID = new CustCID();
			custCID.setSID(jsonObject.getString("SID"));
			custCID.setTeam_ID(jsonObject.getString("Team_ID"));
			custCID.setCust_ID(jsonObject.getString("Cust_ID"));
			custCID.setCust_Name(jsonObject.getString("Cust_Name"));
			custCID.setCust_IMID(jsonObject.getString("Cust_IMID"));
			listCustCID.add(custCID);
        }
	}	
	
	public boolean GetResult(Context context, List<CustCID> listCustCID){
		boolean  ResultOK = false;
		try{
			listCustCID.clear();
			if (!Phone_Tool.isNetworkConnected(context)) {		
				intErrMsg = 2;
		} else if (!Phone_Tool.CheckUrl(Definition_Global.getURl())) {
					intErrMsg = 3;
			} else {
				webService_Main = new WebService_Main(METHOD_LOGIN, strImport);

				if (!webService_Main.checkResultStatus()) {
					intErrMsg = 5;
				} else {
					SetData(listCustCID);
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
