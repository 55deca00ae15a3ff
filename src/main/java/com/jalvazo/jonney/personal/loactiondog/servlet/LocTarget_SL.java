/*
 * Fetches the customer's location targets through the wsGetAllLocTarget web service and turns them
 * into LocTarget objects. GetResult checks the network and the server URL, sends the SID and
 * customer ID, and on a good status lets SetData parse the reply into the caller's list. The
 * outcome is kept in intErrMsg for GetErrMsgCode to read afterward.
 */
package com.jalvazo.jonney.personal.loactiondog.servlet;

import android.content.Context;
import android.util.Log;

import com.jalvazo.jonney.personal.loactiondog.database.LocTarget;
import com.jalvazo.jonney.personal.loactiondog.global.Data_Global;
import com.jalvazo.jonney.personal.loactiondog.global.Definition_Global;
import com.jalvazo.jonney.personal.loactiondog.tool.Phone_Tool;
import com.jalvazo.jonney.personal.loactiondog.webservice.WebService_Main;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocTarget_SL {
	private int intErrMsg;

	private String METHOD_LOGIN="wsGetAllLocTarget";
	/**
	 * The pairs are built once, when the object is created, so an SID or customer ID changed later
	 * in Data_Global is not sent by this instance.
	 */
	private String[] strImport = {	"SID\u203b" +Data_Global.getSID(),
			"Cust_ID\u203b" +Data_Global.getCust_ID()
	};
	private WebService_Main webService_Main;

	private void SetData(List<LocTarget> result) throws JSONException {
		// The "GetAllLocTarget" entry holds the array as JSON text, so it is parsed again here; a
		// missing key throws, and GetResult turns that into code 8.
		JSONArray jsonArray = new JSONArray(webService_Main.GetResult().getString("GetAllLocTarget"));
        for (int i = 0; i < jsonArray.length(); i++) {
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
            // Targets are appended as they are parsed, so an exception partway through leaves the
            // earlier ones in the list.
            result.add(locTarget);
        }
	}

	public boolean GetResult(Context context, List<LocTarget> result) {
		boolean blnResult =false;
		try {
			// Clearing first means a failed call returns an empty list, apart from entries added
			// before a parse error.
			result.clear();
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
		// Holds the code from the latest GetResult: 0 on success, or 2, 3, 5 or 8 from the failure
		// branches.
		return intErrMsg;
	}

}
