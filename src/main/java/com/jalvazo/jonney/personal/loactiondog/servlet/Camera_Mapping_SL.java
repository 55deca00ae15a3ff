/*
 * Fetches each car's camera channel mapping from the servlet and turns every returned entry into a
 * Camera_Mapping appended to a list the caller supplies. The constructor builds the request
 * parameters once from Data_Global. GetResult checks the network and the URL, sends those
 * parameters through a new Call_Servlet, checks its response, and then lets SetData read the reply
 * array. GetResult stores a status code that GetErrMsgCode returns, so callers read the code after
 * GetResult.
 */
package com.jalvazo.jonney.personal.loactiondog.servlet;

import android.content.Context;
import android.util.Log;

import com.jalvazo.jonney.personal.loactiondog.database.Camera_Mapping;
import com.jalvazo.jonney.personal.loactiondog.global.Data_Global;
import com.jalvazo.jonney.personal.loactiondog.global.Definition_Global;
import com.jalvazo.jonney.personal.loactiondog.tool.Log_Tool;
import com.jalvazo.jonney.personal.loactiondog.tool.Phone_Tool;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Camera_Mapping_SL {
	/**
	 * Assigned by GetResult and read by SetData, so SetData only works after GetResult has set it.
	 */
	private Call_Servlet call_Servlet;
	/**
	 * The session, customer and team values are read once, when the object is built, and reused on
	 * every GetResult call.
	 */
	JSONObject Param_jsonObject;
	/**
	 * 0 after a successful GetResult; 2, 3, 5 or 8 depending on which step failed.
	 */
	private int intErrMsg;

	public Camera_Mapping_SL(){
		try{
			Param_jsonObject=new JSONObject();
			Param_jsonObject.put("MethodName", "GetChannelInfo");
			Param_jsonObject.put("SESSION_ID", Data_Global.getSession_ID());
			Param_jsonObject.put("Cust_IMID", Data_Global.getCust_IMID());
			Param_jsonObject.put("Team_ID", Data_Global.getTeam_ID());
		}catch(Exception ex){
			Log_Tool.setErrorLog(ex);
		}
	}

	/**
	 * Slots with no matching channel entry stay -1, and entries past the eighth are ignored, so
	 * Count becomes min(array length, 8). For example, a Channel array holding CH "1", "2" and "4"
	 * gives CH1=1, CH2=2, CH3=4, CH4 to CH8=-1 and Count=3.
	 */
	private void SetData(List<Camera_Mapping> list_CM) throws JSONException {
		JSONArray jsonObject1 = call_Servlet.GetResult();
		for (int i = 0; i < jsonObject1.length(); i++) {
			JSONObject jasonObject=jsonObject1.getJSONObject(i);
			Camera_Mapping obj_CatLog=new Camera_Mapping();
			obj_CatLog.setUnicode(jasonObject.getString("Car_Unicode"));
			// A non-numeric value throws NumberFormatException. GetResult's catch turns it into
			// code 8, and entries already added before the failure stay in the list.
			obj_CatLog.setHistoryStoreDays(Integer.parseInt(jasonObject.getString("HistoryStoreDays")));
			obj_CatLog.setSoundChannel(Integer.parseInt(jasonObject.getString("SoundChannel")));
			// Boolean.parseBoolean yields true only for "true" in any letter case. Every other
			// text yields false.
			obj_CatLog.setShowInHistoryVideoList(Boolean.parseBoolean(jasonObject.getString("IsShowInHistoryVideoList")));
			obj_CatLog.setCamera_CH1(-1);
			obj_CatLog.setCamera_CH2(-1);
			obj_CatLog.setCamera_CH3(-1);
			obj_CatLog.setCamera_CH4(-1);
			obj_CatLog.setCamera_CH5(-1);
			obj_CatLog.setCamera_CH6(-1);
			obj_CatLog.setCamera_CH7(-1);
			obj_CatLog.setCamera_CH8(-1);
			int c = 0;
			// The Channel value is read as text and parsed again as a JSON array of objects that
			// each carry a CH field.
			JSONArray jsonObject= new JSONArray(jasonObject.getString("Channel"));
			for (int j = 0; j < jsonObject.length(); j++) {
				JSONObject json_stu=jsonObject.getJSONObject(j);
				if(j==0) {
					obj_CatLog.setCamera_CH1(Integer.parseInt(json_stu.getString("CH")));
					c++;
				}
				else if(j==1) {
					obj_CatLog.setCamera_CH2(Integer.parseInt(json_stu.getString("CH")));
					c++;
				}
				else if(j==2) {
					obj_CatLog.setCamera_CH3(Integer.parseInt(json_stu.getString("CH")));
					c++;
				}
				else if(j==3) {
					obj_CatLog.setCamera_CH4(Integer.parseInt(json_stu.getString("CH")));
					c++;
				}
				else if(j==4) {
					obj_CatLog.setCamera_CH5(Integer.parseInt(json_stu.getString("CH")));
					c++;
				}
				else if(j==5) {
					obj_CatLog.setCamera_CH6(Integer.parseInt(json_stu.getString("CH")));
					c++;
				}
				else if(j==6) {
					obj_CatLog.setCamera_CH7(Integer.parseInt(json_stu.getString("CH")));
					c++;
				}
				else if(j==7) {
					obj_CatLog.setCamera_CH8(Integer.parseInt(json_stu.getString("CH")));
					c++;
				}
			}
			obj_CatLog.setCount(c);
			list_CM.add(obj_CatLog);
		}
	}

	public boolean GetResult(Context ctx,List<Camera_Mapping> list_C_M) {
		boolean Result = false;
		try{
			// The list is emptied first, so an early return leaves the caller with no stale rows.
			list_C_M.clear();
			if (!Phone_Tool.isNetworkConnected(ctx)) {
				this.intErrMsg = 2;
				return Result;
			}
			if (!Phone_Tool.CheckUrl(Definition_Global.getURl())) {
				this.intErrMsg = 3;
				return Result;
			}
			call_Servlet=new Call_Servlet(Param_jsonObject,1);
			// Any non-zero response check ends the call with code 5 before SetData reads the
			// result.
			if (call_Servlet.CheckResponse() != 0) {
				this.intErrMsg = 5;
				return Result;
			}
			SetData(list_C_M);
			intErrMsg = 0;
			Result = true;
		}catch (Exception ex) {
			// Exceptions from the request or from parsing end up here, giving false and code 8.
			Log.d("eupError_GetResult", ex.toString());
			this.intErrMsg = 8;
		}
		return Result;
	}

	public int GetErrMsgCode() {
		return this.intErrMsg;
	}
}
