/*
 * Posts a GetLocTarget request through Call_Servlet and keeps only the name, coordinates and
 * picture index of each location target. The constructor fixes the request parameters. GetResult
 * then checks connectivity, sends them and copies the reply array into the caller's list, and
 * GetErrMsgCode reports how the last call ended.
 */
package com.jalvazo.jonney.personal.loactiondog.servlet;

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

public class LocTarget_Thin_SL {
	private int intErrMsg;
	JSONObject Param_jsonObject;
	private Call_Servlet call_Servlet;

	public LocTarget_Thin_SL() {
		try{
			// Built once here from the current session and customer IDs; a failure is only logged,
			// and GetResult still sends whatever was filled in.
			Param_jsonObject =new JSONObject();
			Param_jsonObject.put("MethodName","GetLocTarget");
			Param_jsonObject.put("SESSION_ID",Data_Global.getSession_ID());
			Param_jsonObject.put("Cust_ID",Data_Global.getCust_ID());
		}catch (Exception e){
			Log.d("eup_Exception",e.toString());
		}
	}

	private void SetData(List<LocTarget> result) throws JSONException {
		JSONArray jsonArray = call_Servlet.GetResult();
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject jsonObject = jsonArray.getJSONObject(i);
			// Fields other than the four set below keep whatever LocTarget sets by default.
			LocTarget locTarget = new LocTarget();
			locTarget.setLT_Name(jsonObject.getString("LT_Name"));
			locTarget.setLT_GISX(jsonObject.getString("LT_GISX"));
			locTarget.setLT_GISY(jsonObject.getString("LT_GISY"));
			locTarget.setLT_PicIndex(jsonObject.getString("LT_PicIndex"));
			result.add(locTarget);
		}
	}

	public boolean GetResult(Context context, List<LocTarget> result) {
		boolean blnResult =false;
		try {
			// The list is emptied before any check, so every failure path returns it empty unless
			// parsing stopped partway.
			result.clear();
			if(!Phone_Tool.isNetworkConnected(context)) {
				intErrMsg = 2;
				return blnResult;
			}
			if(!Phone_Tool.CheckUrl(Definition_Global.getURl())) {
				intErrMsg = 3;
				return blnResult;
			}
			call_Servlet = new Call_Servlet(Param_jsonObject,1);
			// Any nonzero response code is replaced by 5 here.
			if((intErrMsg=call_Servlet.CheckResponse())!=0 ){
				intErrMsg=5;
				return blnResult;
			}
			SetData(result);
			intErrMsg=0;
			blnResult = true;
		} catch (Exception ex) {
			intErrMsg = 8;
			Log.d("eupError_GetResult", ex.toString());
		}
		return blnResult;
	}

	public int GetErrMsgCode() {
		// Returns the code of the latest GetResult, or 0 if none has run yet.
		return intErrMsg;
	}

}
