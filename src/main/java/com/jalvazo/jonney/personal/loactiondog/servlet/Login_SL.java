/*
 * Logs in through the wsLogin web service and stores the returned session and customer details in
 * Data_Global. The credentials, with all whitespace removed, and the program version and type are
 * captured when the object is built. GetResult checks the network and URL and calls the service,
 * then on a good status lets SetData read the first reply record.
 */
package com.jalvazo.jonney.personal.loactiondog.servlet;

import android.content.Context;
import android.util.Log;

import com.jalvazo.jonney.personal.loactiondog.global.Data_Global;
import com.jalvazo.jonney.personal.loactiondog.global.Definition_Global;
import com.jalvazo.jonney.personal.loactiondog.tool.Phone_Tool;
import com.jalvazo.jonney.personal.loactiondog.webservice.WebService_Main;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Login_SL {
	private int intErrMsg=0;
	private String METHOD_LOGIN="wsLogin";

	/**
	 * Built at construction, so Data_Global must already hold the credentials; a null company
	 * name, account or password throws from toString here.
	 */
	private String[] strImport = {	"CoName\u203b" +Data_Global.getCoName().toString().replaceAll("\\s",""),
			"Account\u203b" +Data_Global.getAccount().toString().replaceAll("\\s",""),
			"Password\u203b" +Data_Global.getPassword().toString().replaceAll("\\s",""),
			"PLL_ProgVer\u203b" +Data_Global.getProgVer(),
			"PLL_ProgType\u203b" +Data_Global.getProgType()
			};

	private WebService_Main webService_Main;

	private void SetData() throws JSONException {
		// The "Login" entry carries the array as JSON text, so it is parsed once more before use.
		JSONArray jsonArray = new JSONArray(webService_Main.GetResult().getString("Login"));
		JSONObject jsonObject = jsonArray.getJSONObject(0);
		Data_Global.setSID(jsonObject.getString("SID"));
		Data_Global.setTeam_ID(jsonObject.getString("Team_ID"));
		Data_Global.setCust_ID(jsonObject.getString("Cust_ID"));
		Data_Global.setCust_IMID(jsonObject.getString("Cust_IMID"));
		Data_Global.setCust_Name(jsonObject.getString("Cust_Name"));
		Data_Global.setServerVersion(jsonObject.getString("Version"));

		// Only a value of "1" changes the notice flag; otherwise it keeps whatever Data_Global
		// already held.
		if(jsonObject.getString("Cust_CloseAd").equals("1")){
			Data_Global.setshowlasterMsg(false);
		}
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
			webService_Main = new WebService_Main(METHOD_LOGIN,strImport);
			if(!webService_Main.checkResultStatus()){
				// Service codes pass through except 5, which becomes 4; for example 5 is reported
				// as 4 while 3 stays 3.
				intErrMsg=(webService_Main.GetErrMsg()==5? 4: webService_Main.GetErrMsg());
				return blnResult;
			}
			SetData();
			intErrMsg=0;
			blnResult = true;
		} catch (Exception ex) {
			intErrMsg = 8;
			Log.d("eupError_GetResult", ex.toString());
		}
		return blnResult;
	}

	public int GetErrMsgCode() {
		return intErrMsg;
	}

}
