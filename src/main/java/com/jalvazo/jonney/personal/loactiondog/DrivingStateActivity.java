/*
 * Shows the driving-state page in a WebView and exposes this activity to its scripts under the
 * name "Android". The layout is chosen by country type. The page is loaded in setLayout, unless
 * the servlet type is "th", and again on every onResume. Scripts call getSession to receive login
 * and account data as JSON, and changeTitle to enter a drilled-in view. The isBack flag records
 * that view, so the back key and menu button either tell the page to step back through
 * afterClickNativeBackBTN or close the activity. Script alerts and confirms appear as native
 * dialogs, and link navigation is handed to Phone_Tool.openLink.
 */
package com.jalvazo.jonney.personal.loactiondog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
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

public class DrivingStateActivity extends Activity {

	Button btn_menu;
	WebView webView;
	TextView title;
	String strTitle = "";
	/**
	 * True after the page calls changeTitle and false after turnBack or onResume. It decides
	 * whether back means "return within the page" or "close the activity".
	 */
	boolean isBack = false;

	SendToJS sendToJS;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log_Tool.setMsgLog(Log_Tool.TagType.EupHead, Thread.currentThread().getStackTrace()[2].getMethodName(), this.getClass().getSimpleName());
		super.onCreate(savedInstanceState);

		// Resets the configuration to defaults, including a font scale of 1, so enlarged system
		// text does not apply here.
		if (Data_Global.isSmallText()) {
			Resources res = super.getResources();
			Configuration config = new Configuration();
			config.setToDefaults();
			res.updateConfiguration(config, res.getDisplayMetrics());
		}

		if (Data_Global.getcountryType().equals("1")) {
			setContentView(R.layout.driving_state_vn);
		} else if (Data_Global.getcountryType().equals("2")) {
			setContentView(R.layout.driving_state_ind);
		} else if (Data_Global.getcountryType().equals("3")) {
			setContentView(R.layout.driving_state_th);
		} else {
			setContentView(R.layout.driving_state);
		}
		setLayout();

		// This setting is static, so in test mode it turns on remote debugging for every WebView
		// in the process.
		if (Log_Tool.blnTestMode) {
			WebView.setWebContentsDebuggingEnabled(true);
		}
	}

	private void setLayout() {
		title = (TextView) findViewById(R.id.driveTitle);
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
		webView.setWebChromeClient(new WebChromeClient() {
			// Returning true means this dialog handles the alert, and the page waits until
			// result.confirm or result.cancel is called. Each dialog path calls one of them,
			// including dismissal through onCancel.
			public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
				new AlertDialog.Builder(DrivingStateActivity.this).setMessage(message).setPositiveButton(R.string.ok, new AlertDialog.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {

						result.confirm();
					}
				}).setOnCancelListener(new DialogInterface.OnCancelListener() {
					public void onCancel(DialogInterface dialog) {
						result.cancel();
					}
				}).show();
				return true;
			}

			@Override
			public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
				new AlertDialog.Builder(DrivingStateActivity.this).setMessage(message).setPositiveButton(R.string.ok, new AlertDialog.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int i) {
						result.confirm();
					}
				}).setNegativeButton("cancel", new AlertDialog.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int i) {
						result.cancel();
					}
				}).setOnCancelListener(new DialogInterface.OnCancelListener() {
					public void onCancel(DialogInterface dialog) {
						result.cancel();
					}
				}).show();
				return true;
			}
		});

		sendToJS = new SendToJS(this, this);

		// Registers this activity under the name "Android", so only methods marked
		// @JavascriptInterface, here getSession and changeTitle, can be called from the page.
		webView.addJavascriptInterface(this, "Android");

		// With servlet type "th" nothing is loaded here, but onResume still loads a URL
		// afterwards.
		if (!Data_Global.getservletType().equals("th")) {
			if (Data_Global.getcountryType().equals("2")) {
				webView.loadUrl("https://fleet.example/app/driving_status_app.html"); // app
				// mode 網頁
			} else {
				webView.loadUrl(Phone_Tool.getWebUrl(this, Data_Global.webType.driving));
			}
		}

		btn_menu = (Button) findViewById(R.id.btn_menu);
		btn_menu.setOnTouchListener(btnListener);

	}

	@Override
	protected void onDestroy() {

		try {
			// Loads an empty URL before destroy releases the WebView. super.onDestroy is reached
			// only if neither call throws.
			webView.loadUrl("");
			webView.destroy();
			super.onDestroy();
		} catch (Exception ex) {
			Log.d("eupError_onDestroy", "Exception:" + ex.toString() + " ");
		}
	}

	@Override
	protected void onResume() {

		// Reloads the page on every resume, which resets any drilled-in view. isBack, the title
		// and the menu icon are reset to match.
		try {
			if (Data_Global.getcountryType().equals("2")) {
				webView.loadUrl("https://fleet.example/app/driving_status_app.html");
			} else {
				webView.loadUrl(Phone_Tool.getWebUrl(this, Data_Global.webType.driving));
			}
			isBack = false;
			title.setText(getString(R.string.drivingState));
			btn_menu.setBackgroundResource(Data_Global.getservletType().equals("vn") ? R.drawable.menu_vn : R.drawable.onecar_title_manu_no);
			super.onResume();
		} catch (Exception ex) {
			Log.d("eupError_onDestroy", "Exception:" + ex.toString() + " ");
		}
	}

	@JavascriptInterface
	public String getSession() {
		try {
			JSONObject obj = new JSONObject();
			JSONObject Login_param = new JSONObject();

			Login_param.put("MethodName", "Login");
			// Removes all whitespace from the login fields, so "A B" is sent as "AB".
			Login_param.put("CoName", Data_Global.getCoName().toString().replaceAll("\\s", ""));
			Login_param.put("Account", Data_Global.getAccount().toString().replaceAll("\\s", ""));
			Login_param.put("Password", Data_Global.getPassword().toString().replaceAll("\\s", ""));
			Login_param.put("DeviceType", "4");
			Login_param.put("ProgVer", "p1.0.9.6");

			JSONObject AccountInfo = new JSONObject();
			AccountInfo.put("Cust_ID", Data_Global.getCust_ID());
			AccountInfo.put("Cust_IMID", Data_Global.getCust_IMID());
			AccountInfo.put("Cust_Name", Data_Global.getCust_Name());
			AccountInfo.put("Team_ID", Data_Global.getTeam_ID());

			obj.put("Session_ID", Data_Global.getSession_ID());
			obj.put("Login_param", Login_param);// Object 類型
			obj.put("AccountInfo", AccountInfo); // Object 類型

			// 創建一個空的JSONArray
			JSONArray ListArr = new JSONArray();
			// Adds one array entry per CustCID, in list order. An empty list gives an empty array.
			for (CustCID custCID : Data_Global.getListCustCID()) {
				JSONObject queryObject = new JSONObject();
				queryObject.put("Team_ID", custCID.getTeam_ID());
				queryObject.put("Cust_ID", custCID.getCust_ID());
				queryObject.put("Cust_Name", custCID.getCust_Name());
				queryObject.put("Cust_IMID", custCID.getCust_IMID());

				// 將上方產生的JSONObject放到JSONArray中
				ListArr.put(queryObject);
			}

			// 將JSONArray放入要傳送的JSONObject之中
			obj.put("GetAllSubCustInfo", ListArr); // Array類型

			return obj.toString();

		} catch (Exception e) {
			Log.d("eupError_LoginApp_WS", e.toString());
		}
		return "";
	}

	@JavascriptInterface
	public void changeTitle(String changeTitle) {
		// Bridge methods run on a WebView thread rather than the UI thread, so the view changes
		// are posted with runOnUiThread. The title is read from strTitle when the runnable
		// executes.
		strTitle = changeTitle;
		runOnUiThread(new Runnable() {
			@Override
			public void run() {

				title.setText(strTitle);// 改頭型

				btn_menu.setBackgroundResource(R.drawable.tool_back_no);// 改按鈕底圖
			}
		});
		// Set directly on the bridge thread, ahead of the posted UI update.
		isBack = true;// 網頁變成點選後
	}

	/**
	 * Restores the menu icon, asks the page to step back by running its afterClickNativeBackBTN
	 * function, and clears isBack.
	 */
	private void turnBack() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {

				btn_menu.setBackgroundResource(Data_Global.getservletType().equals("vn") ? R.drawable.menu_vn : R.drawable.onecar_title_manu_no);// 改按鈕底圖
			}
		});
		webView.loadUrl("javascript:afterClickNativeBackBTN()");// 回傳網頁後退訊息
		isBack = false;// 網頁回到原始狀態
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// In a drilled-in view, Back returns within the page. Otherwise it closes the
			// activity.
			if (isBack == true) {
				if (Data_Global.getservletType().equals("vn")) {
					btn_menu.setBackgroundResource(R.drawable.menu_vn);// 改按鈕底圖
				} else {
					btn_menu.setBackgroundResource(R.drawable.onecar_title_manu_no);// 改按鈕底圖
				}

				title.setText(getString(R.string.drivingState));

				turnBack();

			} else {
				if (Data_Global.getservletType().equals("vn")) {
					btn_menu.setBackgroundResource(R.drawable.menu_vn);// 改按鈕底圖
				} else {
					btn_menu.setBackgroundResource(R.drawable.onecar_title_manu_no);// 改按鈕底圖
				}
				finish();
			}
		}

		// The method always returns false, whichever branch ran.
		return false;
	}

	private View.OnTouchListener btnListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			try {
				int action = event.getAction();
				switch (v.getId()) {
				case R.id.btn_menu:
					if (action == MotionEvent.ACTION_DOWN) {
						// On press, the icon shows a back arrow in a drilled-in view and a pressed
						// menu icon otherwise. The "vn" servlet type uses its own images.
						if (isBack == true) {
							if (Data_Global.getservletType().equals("vn")) {
								btn_menu.setBackgroundResource(R.drawable.back_vn);// 改按鈕底圖
							} else {
								btn_menu.setBackgroundResource(R.drawable.tool_back_ok);// 改按鈕底圖
							}

						} else {
							if (Data_Global.getservletType().equals("vn")) {
								btn_menu.setBackgroundResource(R.drawable.menu_vn);// 改按鈕底圖
							} else {
								btn_menu.setBackgroundResource(R.drawable.onecar_title_manu_ok);// 改按鈕底圖
							}
						}
					} else if (action == MotionEvent.ACTION_UP) {
						// Release repeats the Back key logic: in a drilled-in view it steps the
						// page back, and otherwise it closes the activity.
						if (isBack == true) {
							if (Data_Global.getservletType().equals("vn")) {
								btn_menu.setBackgroundResource(R.drawable.menu_vn);// 改按鈕底圖
							} else {
								btn_menu.setBackgroundResource(R.drawable.onecar_title_manu_no);// 改按鈕底圖
							}
							title.setText(getString(R.string.drivingState));

							turnBack();
						} else {
							if (Data_Global.getservletType().equals("vn")) {
								btn_menu.setBackgroundResource(R.drawable.menu_vn);// 改按鈕底圖
							} else {
								btn_menu.setBackgroundResource(R.drawable.onecar_title_manu_no);// 改按鈕底圖
							}
							finish();
						}
					}
					break;
				}
			} catch (Exception ex) {
				Log.d("eupError_btnListener", "Exception:" + ex.toString() + " ");
			}
			return false;
		}
	};

	public void SendData(String key_obj, final WebView mWebView) {
		// Calls the page's webView_connect.receiveString with key_obj placed inside single quotes
		// in a javascript: URL.
		mWebView.loadUrl("javascript:webView_connect.receiveString" + "('" + key_obj + "')");
	}

	public void askData(String key_obj, final WebView mWebView) {
		// Calls the page's webView_connect.askString in the same way as SendData.
		mWebView.loadUrl("javascript:webView_connect.askString" + "('" + key_obj + "')");

	}

	private class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Phone_Tool.openLink(DrivingStateActivity.this, view, url);
			// Returning true stops the WebView from loading the URL itself, so Phone_Tool.openLink
			// alone handles every navigation the page requests.
			return true;
		}
	}

}
