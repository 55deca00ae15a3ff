/*
 * Fetches a car status image URL through WebService_Main's wsGetCarStatusImage call and stores it
 * into a CarStatusImage the caller supplies. GetResult checks the network and the URL, calls the
 * web service, checks the result status, and only then copies the value. Its status code is read
 * afterwards through GetErrMsgCode.
 */
package com.jalvazo.jonney.personal.loactiondog.servlet;

import android.content.Context;
import android.util.Log;

import com.jalvazo.jonney.personal.loactiondog.database.CarStatusImage;
import com.jalvazo.jonney.personal.loactiondog.global.Definition_Global;
import com.jalvazo.jonney.personal.loactiondog.tool.Phone_Tool;
import com.jalvazo.jonney.personal.loactiondog.webservice.WebService_Main;

import org.json.JSONException;

public class CarStatusImage_SL {
	private WebService_Main webService_Main;
	private String METHOD_LOGIN = "wsGetCarStatusImage";
	/**
	 * The single argument is the four-letter text "null", not a Java null.
	 */
	private String[] strImport = new String[]{"null"}; 
	
	private int intErrMsg;

	private void SetData(CarStatusImage obj_CarStatusImage) throws JSONException{
		// Reads the GetCarStatusImage string from the result object. If that key is missing, a
		// JSONException ends in code 8.
		String jsonObject=webService_Main.GetResult().getString("GetCarStatusImage");
			obj_CarStatusImage.setCarStatusImageURL(jsonObject);
	}
	
	public boolean GetResult(Context ctx,CarStatusImage obj_CarStatusImage){
		boolean Result=false;
		try{
			if(!Phone_Tool.isNetworkConnected(ctx)){
				this.intErrMsg=2;
				return Result;				
			}
			if(!Phone_Tool.CheckUrl(Definition_Global.getURl())){
				this.intErrMsg=3;
				return Result;				
			}
			webService_Main= new WebService_Main(METHOD_LOGIN, strImport);
			// A failed result status gives code 5 and leaves the passed object untouched.
			if(!webService_Main.checkResultStatus()){
				this.intErrMsg=5;
				return Result;
			}
			
			SetData(obj_CarStatusImage);
			this.intErrMsg=0;
			Result=true;				
		}
		catch (Exception ex) {
			Log.d("eupError_GetResult",ex.toString());
			this.intErrMsg=8; 
		}
		return Result;	
	}
	
	public int GetErrMsgCode(){
		return this.intErrMsg;
	}
	

}
