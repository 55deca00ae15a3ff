/*
 * Shows a temperature dashboard web page in a WebView and links it to the native title bar and
 * back controls. The activity registers itself as the page's "Android" object, so the page can
 * call getSession to get session, login and account JSON, and changeTitle to put the screen into
 * back mode. The shared flag isBack holds that mode. changeTitle sets it, and turnBack and
 * onResume clear it. The menu button and the hardware back key both call turnBack in back mode,
 * which tells the page to go back, and finish the activity otherwise. setLayout loads the page,
 * and onResume loads it again each time the activity resumes.
 */
package com.jalvazo.jonney.personal.loactiondog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.jalvazo.jonney.personal.loactiondog.database.CustCID;
import com.jalvazo.jonney.personal.loactiondog.global.Data_Global;
import com.jalvazo.jonney.personal.loactiondog.tool.Log_Tool;
import com.jalvazo.jonney.personal.loactiondog.tool.Phone_Tool;
import com.jalvazo.jonney.personal.loactiondog.tool.SendToJS;

import org.json.JSONArray;
import org.json.JSONObject;

public class TemperatrueDashBoad extends Activity{
	WebView webView;
	SendToJS sendToJS;
	String strTitle = "";
	TextView title;
	Button btn_menu;
	boolean isBack = false;
	
	/**
	 * On press, shows the pressed image, chosen by isBack and by whether the servlet type is "vn".
	 * On release in back mode, it restores the menu image, resets the title and calls turnBack;
	 * outside back mode it closes the activity. Returning false leaves the event unconsumed.
	 */
	private View.OnTouchListener btnListener = new View.OnTouchListener(){
		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			try {
				int eventAction = event.getAction();

				// Only btn_menu is handled; touches from any other view id fall through to return
				// false.
				switch (v.getId()) {
				case R.id.btn_menu:
					if (eventAction == MotionEvent.ACTION_DOWN) {
						if(isBack){
							if(Data_Global.getservletType().equals("vn")){
								btn_menu.setBackgroundResource(R.drawable.back_vn);
							}else{
								btn_menu.setBackgroundResource(R.drawable.tool_back_ok);
							}
						}else{
							if (Data_Global.getservletType().equals("vn")) {
								btn_menu.setBackgroundResource(R.drawable.menu_vn);
							} else {
								btn_menu.setBackgroundResource(R.drawable.onecar_title_manu_ok);
							}
						}
					} else if (eventAction == MotionEvent.ACTION_UP) {
						if (isBack) {
							if (Data_Global.getservletType().equals("vn")) {	
								btn_menu.setBackgroundResource(R.drawable.menu_vn);
							} else {
								btn_menu.setBackgroundResource(R.drawable.onecar_title_manu_no);
							}
							title.setText(getString(R.string.drivingState));
							turnBack();
						} else {
							if (Data_Global.getservletType().equals("vn")) {
								btn_menu.setBackgroundResource(R.drawable.menu_vn);
							} else {
								btn_menu.setBackgroundResource(R.drawable.onecar_title_manu_no);
							}
							finish();
						}
					}
					break;
				}
			} catch (Exception e) {
				Log_Tool.setErrorLog(e);
			}
			return false;
		}
	
	};
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Resets the resource configuration to defaults, which includes a font scale of 1. This
		// has to run before setContentView so the inflated layout uses the reset configuration.
		if (Data_Global.isSmallText()){
			Resources res = super.getResources(); 
			Configuration cfg = new Configuration();
			cfg.setToDefaults(); 
			res.updateConfiguration(cfg,res.getDisplayMetrics());
		}
		setContentView(R.layout.temperatrue_dash_boad);
		setLayout();
		// This static call turns on web content debugging for every WebView in the process, not
		// only this one.
		if (Log_Tool.blnTestMode) {
			WebView.setWebContentsDebuggingEnabled(true);
		}
	}
	
	
	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	private void setLayout(){
		title = (TextView)findViewById(R.id.tempTitle);
		webView = (WebView) findViewById(R.id.webView1);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setLoadWithOverviewMode(true);  
		webView.getSettings().setUseWideViewPort(true);		
		webView.getSettings().setBuiltInZoomControls(false);
		webView.getSettings().setDisplayZoomControls(false);
		webView.getSettings().setSupportZoom(false);
		webView.getSettings().setDefaultTextEncodingName("utf-8");
		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		webView.requestFocus();
		webView.setWebViewClient(new MyWebViewClient());
		// with JavaScript使用警告框時
		webView.setWebChromeClient(new WebChromeClient() {
			public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
				new AlertDialog.Builder(TemperatrueDashBoad.this)
				.setMessage(message)
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {result.confirm();}
				})
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					public void onCancel(DialogInterface dialog) {result.cancel();}
				})
				.show();
				return true;
			}
			public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
				new AlertDialog.Builder(TemperatrueDashBoad.this)
				.setMessage(message)
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {result.confirm();}
				})
				.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {result.cancel();}
				})
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					public void onCancel(DialogInterface dialog) {result.cancel();}
				})
				.show();
				return true;
			}
		});
		// The JavaScript interface registered below is the activity itself, not sendToJS. The page
		// therefore sees getSession and changeTitle under the name "Android".
		sendToJS = new SendToJS(this, TemperatrueDashBoad.this);
		webView.addJavascriptInterface(this, "Android");
		
		
		// Country type "2" gets a fixed page address; every other type gets the temperature page
		// address from Phone_Tool.getWebUrl.
		if (Data_Global.getcountryType().equals("2")){
			String url_td = "https://id.fleet.example/app/temperature_dashboard_app.html";
			webView.loadUrl(url_td);
		}
		else{
			webView.loadUrl(Phone_Tool.getWebUrl(this, Data_Global.webType.temperature));
		}
		
		
		btn_menu = (Button) findViewById(R.id.btn_menu);
		btn_menu.setOnTouchListener(btnListener);
	}
	
	/**
	 * Calls webView_connect.receiveString on the page, passing sendData between single quotes as a
	 * string argument; askData does the same with askString.
	 */
	public void SendData(String sendData, WebView webView) {
		webView.loadUrl("javascript:webView_connect.receiveString" + "('"
				+ sendData + "')");

	}

	public void askData(String askData, WebView webView) {
		webView.loadUrl("javascript:webView_connect.askString" + "('"
				+ askData + "')");

	}
	
	protected void onDestroy() {
		try {
			webView.loadUrl("");
			webView.destroy();
			super.onDestroy();
		} catch (Exception e) {
			Log_Tool.setErrorLog(e);
		}

	}

	@Override
	protected void onResume() {
		try {
			// Leaving back mode here only resets the native title and button; the page is not
			// told, because it is reloaded just below.
			if (isBack) {
				isBack = false;
				title.setText(getString(R.string.drivingState));
				btn_menu.setBackgroundResource(Data_Global.getservletType().equals("vn") ? R.drawable.menu_vn : R.drawable.onecar_title_manu_no);
			}
		// Uses the same page choice as setLayout.
		if (Data_Global.getcountryType().equals("2")){
			String url_th = "https://id.fleet.example/app/temperature_dashboard_app.html";
			webView.loadUrl(url_th);
		}
		else{
			webView.loadUrl(Phone_Tool.getWebUrl(this, Data_Global.webType.temperature));
		}		
			
			
			
			super.onResume();
		} catch (Exception e) {
			Log_Tool.setErrorLog(e);
		}
	}

	/**
	 * Builds one JSON object with Session_ID, Login_param, AccountInfo and GetAllSubCustInfo, an
	 * array holding one entry per CustCID in the global list. All whitespace is stripped from
	 * company name, account and password, so an account of " ab c " is sent as "abc". If anything
	 * throws, the error is logged and an empty string is returned.
	 */
	@JavascriptInterface
	public String getSession() {
		try {
			JSONObject j_Session_ID = new JSONObject();
			JSONObject j_Login_param = new JSONObject();
			j_Login_param.put("MethodName", "Login");
			j_Login_param.put("CoName", Data_Global.getCoName().toString().replaceAll("\\s", ""));
			j_Login_param.put("Account", Data_Global.getAccount().toString().replaceAll("\\s", ""));
			j_Login_param.put("Password", Data_Global.getPassword().toString().replaceAll("\\s", ""));
			j_Login_param.put("DeviceType", "4");
			j_Login_param.put("ProgVer", "p1.0.9.6");
			JSONObject j_AccountInfo = new JSONObject();
			j_AccountInfo.put("Cust_EupMsg", Data_Global.getstrCust_EupMsg());
			j_AccountInfo.put("Cust_ID", Data_Global.getCust_ID());
			j_AccountInfo.put("Cust_IMID", Data_Global.getCust_IMID());
			j_AccountInfo.put("Cust_Msg", Data_Global.getstrCust_Msg());
			j_AccountInfo.put("Cust_Name", Data_Global.getCust_Name());
			j_AccountInfo.put("Team_ID", Data_Global.getTeam_ID());
			j_Session_ID.put("Session_ID", Data_Global.getSession_ID());
			j_Session_ID.put("Login_param", j_Login_param);
			j_Session_ID.put("AccountInfo", j_AccountInfo);
			JSONArray j_ClientCustomer = new JSONArray();
			for (CustCID ClientCustomer : Data_Global.getListCustCID()) {
				JSONObject j_ClientCustomerInfo = new JSONObject();
				j_ClientCustomerInfo.put("Team_ID", ClientCustomer.getTeam_ID());
				j_ClientCustomerInfo.put("Cust_ID", ClientCustomer.getCust_ID());
				j_ClientCustomerInfo.put("Cust_Name", ClientCustomer.getCust_Name());
				j_ClientCustomerInfo.put("Cust_IMID", ClientCustomer.getCust_IMID());
				j_ClientCustomer.put(j_ClientCustomerInfo);
			}
			j_Session_ID.put("GetAllSubCustInfo", j_ClientCustomer);
			return j_Session_ID.toString();
		} catch (Exception e) {
			Log_Tool.setErrorLog(e);
		}
		return "";
	}

	/**
	 * Called by the page. JavaScript interface calls do not arrive on the UI thread, so the view
	 * changes are posted with runOnUiThread. The title is kept in strTitle, which the posted
	 * runnable reads.
	 */
	@JavascriptInterface
	public void changeTitle(String title) {
		strTitle = title;
		 runOnUiThread(new Runnable() {
			 @Override
				public void run() { 
				 TemperatrueDashBoad.this.title.setText(strTitle);
					btn_menu.setBackgroundResource(R.drawable.tool_back_no);
			 }
	        }); 
		 // Set on the calling thread, so it can be true before the posted title and button update
		 // has run. While it is true, the menu button and back key call turnBack instead of
		 // closing.
		 isBack = true;
	}

	
	/**
	 * Restores the menu image for the current servlet type, runs the page's
	 * afterClickNativeBackBTN, then leaves back mode.
	 */
	private void turnBack(){
		runOnUiThread(new Runnable() {
			 @Override
				public void run() { 
				 btn_menu.setBackgroundResource(Data_Global.getservletType().equals("vn") ? R.drawable.menu_vn : R.drawable.onecar_title_manu_no);
			 }
	        });
		webView.loadUrl("javascript:afterClickNativeBackBTN()");
		isBack = false;
	}
	
	/**
	 * The back key mirrors the menu button release, but always sets the non-vn menu image. False
	 * is returned for every key, and super is not called.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(isBack){
				btn_menu.setBackgroundResource(R.drawable.onecar_title_manu_no);
				title.setText(getString(R.string.drivingState));
				turnBack();
			}else{
				btn_menu.setBackgroundResource(R.drawable.onecar_title_manu_no);
				finish();
			}
		}
		return false;
	}

	/**
	 * Each navigation the page starts is passed to Phone_Tool.openLink; returning true stops the
	 * WebView from loading it itself.
	 */
	private class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Phone_Tool.openLink(TemperatrueDashBoad.this, view, url);
			return true;
		}
	}

	
}
