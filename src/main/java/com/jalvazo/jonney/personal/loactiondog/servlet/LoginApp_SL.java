/*
 * Logs the user in through the Login servlet method and spreads the reply across Data_Global and
 * the default SharedPreferences. The constructor packs the credentials and device IDs. GetResult
 * checks the network and URL, posts them, and on success runs SetData before loading customer
 * options and, in some modes, the web-service login. SetData chooses which notices to show by
 * comparing server values with copies saved at earlier logins, and it sends analytics events when
 * key IDs come back empty.
 */
package com.jalvazo.jonney.personal.loactiondog.servlet;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import com.jalvazo.jonney.personal.loactiondog.global.Data_Global;
import com.jalvazo.jonney.personal.loactiondog.global.Definition_Global;
import com.jalvazo.jonney.personal.loactiondog.tool.Phone_Tool;
import com.jalvazo.jonney.personal.loactiondog.webservice.LoginApp_WS;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginApp_SL {
	JSONObject Param_jsonObject;
	private int intErrMsg=0;
	private Call_Servlet call_servlet;
	FirebaseAnalytics mFirebaseAnalytics;


	public LoginApp_SL() {
		try{
			Param_jsonObject =new JSONObject();
			Param_jsonObject.put("MethodName","Login");
			// replaceAll("\\s","") strips every whitespace character, not just the ends, so "ab c
			// " is sent as "abc"; the same stripping is applied when saving to preferences.
			Param_jsonObject.put("CoName",Data_Global.getCoName().toString().replaceAll("\\s",""));
			Param_jsonObject.put("Account",Data_Global.getAccount().toString().replaceAll("\\s",""));
			Param_jsonObject.put("Password",Data_Global.getPassword().toString().replaceAll("\\s",""));
			Param_jsonObject.put("IMEI",Data_Global.getIMEI());
			Param_jsonObject.put("UUID",Data_Global.getUUID());
			Param_jsonObject.put("GCMID",Data_Global.getGCMID());
			Param_jsonObject.put("DeviceType","4");
			Param_jsonObject.put("ProgVer","p1.0.9.6");
		}catch (Exception e){
			Log.d("eupError_LoginApp_WS",e.toString());
		}
	}

	private void SetData(Context context) throws JSONException {
		// Firebase
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);

		JSONArray jsonArray = call_servlet.GetResult();
		// Only the first element of the reply array is read.
		JSONObject jsonObject = jsonArray.getJSONObject(0);

		Data_Global.setCust_IMID(jsonObject.getString("Cust_IMID"));
		Data_Global.setCust_ID(jsonObject.getString("Cust_ID"));
		Data_Global.setTeam_ID(jsonObject.getString("Team_ID"));
		Data_Global.setCust_Name(jsonObject.getString("Cust_Name"));
		Data_Global.setDisable(jsonObject.getBoolean("Cust_Disable"));

		// This sets the default for the notice flag; the date check further down can override it.
		if(jsonObject.getString("Cust_CloseAd").equals("1")){
			Data_Global.setshowlasterMsg(false);
		}else{
			Data_Global.setshowlasterMsg(true);
		}


		// A value counts as missing when it is null, empty or the literal text "null"; each
		// missing field logs its own analytics event, and login carries on.
		if(Data_Global.getTeam_ID()==null||Data_Global.getTeam_ID().equals("null")||Data_Global.getTeam_ID().equals("")) {
			Bundle bundle = new Bundle();
			bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "LoginMethod缺少teamid");
			mFirebaseAnalytics.logEvent("Android車隊登入監控", bundle);
		}
		if(Data_Global.getCust_ID()==null||Data_Global.getCust_ID().equals("null")||Data_Global.getCust_ID().equals("")) {
			Bundle bundle = new Bundle();
			bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "LoginMethod缺少Cust_ID");
			mFirebaseAnalytics.logEvent("Android車隊登入監控", bundle);
		}
		if(Data_Global.getCust_IMID()==null||Data_Global.getCust_IMID().equals("null")||Data_Global.getCust_IMID().equals("")) {
			Bundle bundle = new Bundle();
			bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "LoginMethod缺少Cust_IMID");
			mFirebaseAnalytics.logEvent("Android車隊登入監控", bundle);
		}
		if(Data_Global.getCust_Name()==null||Data_Global.getCust_Name().equals("null")||Data_Global.getCust_Name().equals("")) {
			Bundle bundle = new Bundle();
			bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "LoginMethod缺少Cust_Name");
			mFirebaseAnalytics.logEvent("Android車隊登入監控", bundle);
		}


		// A Cust_PID of "" or "null" marks the main account; anything else marks a sub-account.
		if (jsonObject.getString("Cust_PID").equals("") || jsonObject.getString("Cust_PID").equals("null")) {
			Data_Global.setSubAccount(false);
		} else {
			Data_Global.setSubAccount(true);
		}

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = prefs.edit();

		//cust_EupMsg
		if (jsonObject.getString("Cust_EupMsg").equals("") || prefs.getString("Cust_EupMsg","").equals(jsonObject.getString("Cust_EupMsg")) || jsonObject.getString("Cust_EupMsg").equals("null")) {
			Data_Global.setShowCust_EupMsg(false);
		} else {
			// Reached only when the message is non-empty, not "null" and differs from the saved
			// copy, so a new message shows once and later logins hide it until it changes.
			editor.putString("Cust_EupMsg", jsonObject.getString("Cust_EupMsg"));
			editor.commit();
			Data_Global.setstrCust_EupMsg(jsonObject.getString("Cust_EupMsg"));
			Data_Global.setShowCust_EupMsg(true);
		}

		// Same rule as the message above; this saved copy is written by the commit at the end of
		// SetData.
		if (jsonObject.getString("Cust_Msg").equals("") || prefs.getString("Cust_Msg","").equals(jsonObject.getString("Cust_Msg"))||jsonObject.getString("Cust_Msg").equals("null")) {
			Data_Global.setShowCust_Msg(false);
		} else {
			editor.putString("Cust_Msg", jsonObject.getString("Cust_Msg"));
			Data_Global.setstrCust_Msg(jsonObject.getString("Cust_Msg"));
			Data_Global.setShowCust_Msg(true);
		}

		// Transport display is turned on only when Tr_ID is 20.
		if (jsonObject.getInt("Tr_ID") == 20) {
			Data_Global.setshowTransport(true);
		} else {
			Data_Global.setshowTransport(false);
		}



		Calendar c = Calendar.getInstance();
		int currentYear =  c.get(Calendar.YEAR);
		int currentMonth = c.get(Calendar.MONTH);
		int currentDay =  c.get(Calendar.DAY_OF_MONTH);


		// A different customer, or a later year, month or day than the stored ones, forces the
		// notice on, with each part compared on its own. Example: same customer, year and month,
		// stored day 10 and today 11 gives true; if all parts are equal, the value set from
		// Cust_CloseAd above stays.
		if (!prefs.getString("Cust_ID", "").equals(Data_Global.getCust_ID())) {
			Data_Global.setshowlasterMsg(true);
		} else if (currentYear>prefs.getInt("mYear",0)) {
			Data_Global.setshowlasterMsg(true);
		} else if (currentMonth>prefs.getInt("mMonth",0)) {
			Data_Global.setshowlasterMsg(true);
		} else if (currentDay>prefs.getInt("mDay",0)) {
			Data_Global.setshowlasterMsg(true);
		} else if(jsonObject.getString("Cust_CloseAd").equals("1")){
			Data_Global.setshowlasterMsg(false);
		}

		// Today's date and customer are saved after the comparison, so a second login on the same
		// day finds them equal.
		editor.putInt("mYear",currentYear);
		editor.putInt("mMonth",currentMonth);
		editor.putInt("mDay",currentDay);
		editor.putString("Cust_ID", Data_Global.getCust_ID());
		editor.putString("CoName", Data_Global.getCoName().toString().replaceAll("\\s",""));
		editor.putString("Account", Data_Global.getAccount().toString().replaceAll("\\s",""));
		editor.putString("Password", Data_Global.getPassword().toString().replaceAll("\\s",""));
		// For the "vn" servlet type, showAllCar is turned on once, and settingSecond records this
		// so later logins skip it.
		if(!prefs.getBoolean("settingSecond", false) && Data_Global.getservletType().equals("vn")){
			editor.putBoolean("showAllCar",true);
			editor.putBoolean("settingSecond", true);
			Data_Global.setShowAllCar(true);
		}
		editor.commit();
	}

	public boolean GetResult(Context context) {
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

			call_servlet =new Call_Servlet(Param_jsonObject, 1);
			// Unlike the other servlet callers here, the response code is kept as returned.
			if ((intErrMsg = call_servlet.CheckResponse()) != 0) {
				return blnResult;
			}
			// SetData runs first, so Data_Global holds the new IDs before Cust_Option and
			// LoginApp_WS run; an exception in any of them ends with code 8.
			SetData(context);
            new Cust_Option().GetResult(context);
			// LoginApp_WS runs when showConcrete is set or ToServlet is false.
			if(Data_Global.getshowConcrete() || ! Data_Global.getToServlet()){
				new LoginApp_WS().GetResult(context);
			}
			intErrMsg=0;
			blnResult = true;
		} catch (Exception e) {
			intErrMsg = 8;
			Log.d("eupError_GetResult", e.toString());
		}
		return blnResult;
	}

	public int GetErrMsgCode() {
		return intErrMsg;
	}

}
