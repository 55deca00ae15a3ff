/*
 * Hosts a web page in a WebView under menu, contact and question buttons. onCreate starts
 * MyRunnable, which logs in again in the background with the account saved in the default shared
 * preferences; only after that does clkHandler load BONUS_URL on the main thread. Page script
 * reaches the activity through the Android interface. getData returns the session ID and Cust_IMID
 * as JSON, but only while the current page is https on BONUS_URL's host, and callPhone places a
 * call. The sendBefore flag returned by the question screen is passed back to it on the next
 * visit.
 */
package com.jalvazo.jonney.personal.loactiondog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.jalvazo.jonney.personal.loactiondog.global.Data_Global;
import com.jalvazo.jonney.personal.loactiondog.servlet.LoginApp_SL;
import com.jalvazo.jonney.personal.loactiondog.tool.Log_Tool;
import com.jalvazo.jonney.personal.loactiondog.tool.SendToJS;

import org.json.JSONObject;

public class BonusPointActivity extends Activity {
	//class
	Context context;
	SendToJS sendToJS;
	//View
	WebView webView;
	Button btn_menu;
	Button btn_bonus;
	Button btn_question;
	TextView title;
	//value
	String strTitle="";
	/**
	 * Starts from the launching intent's extra, or false if that is absent. It is replaced by the
	 * question screen's sendOK result and passed to that screen to choose its layout.
	 */
	boolean sendBefore = false;
	private static final String BONUS_URL = "https://www.bonus.example/app/service_bonus.html";
	/**
	 * Written on the main thread in onPageStarted and read in getData on the WebView's JavaScript
	 * bridge thread, hence volatile.
	 */
	private volatile String pageUrl = "";
	
    protected void onCreate(Bundle savedInstanceState) {
    	Log_Tool.setMsgLog(Log_Tool.TagType.EupHead,Thread.currentThread().getStackTrace()[2].getMethodName(), this.getClass().getSimpleName());
        super.onCreate(savedInstanceState);
        //for app and phone not the same
		if(Data_Global.isSmallText()){
			Resources resource = super.getResources();
			Configuration configurations = new Configuration();
			configurations.setToDefaults();
			resource.updateConfiguration(configurations, resource.getDisplayMetrics());
		}
		sendBefore = this.getIntent().getBooleanExtra("sendBefore", false);
		
		setContentView(R.layout.bonus_point);

    	context = this;
		setLayout();
		

		//log in again in the background, then load the bonus page
    	Thread thread = new Thread(new MyRunnable());
    	// clkHandler loads the page only after MyRunnable ends, whether or not the login threw.
    	thread.start();
    	//enable debuggers attach to your WebViews inspect the contents of those WebViews
		if(Log_Tool.blnTestMode){
	    	// This static switch affects every WebView in the app and is turned on only in test
	    	// mode.
	    	WebView.setWebContentsDebuggingEnabled(true);
		}
    }
    private void setLayout(){
		title = (TextView)findViewById(R.id.driveTitle);		
		//for webView
		webView=(WebView)findViewById(R.id.webView1);
		WebSettings webSettings = webView.getSettings( );
        // JavaScript must be on for the page's script and the Android interface; DOM storage lets
        // the page use localStorage.
        webSettings.setJavaScriptEnabled(true);
	    webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
	    webSettings.setDomStorageEnabled(true);
	    // Wide viewport plus overview mode lays the page out at its viewport width and zooms out
	    // to fit the screen; all zooming is then disabled.
	    webSettings.setLoadWithOverviewMode(true);
	    webSettings.setUseWideViewPort(true);
	    webSettings.setBuiltInZoomControls(false);
	    webSettings.setDisplayZoomControls(false);
	    webSettings.setSupportZoom(false);
	    webSettings.setDefaultTextEncodingName("utf-8");
	    webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		webView.requestFocus();
        // Stop local links and redirects from opening in browser instead of WebView
		webView.setWebViewClient(new MyWebViewClient() {
		    @Override
		    public void onPageStarted(WebView view, String url, Bitmap favicon) {
		        super.onPageStarted(view, url, favicon);
		        pageUrl = url;
		    }

		    @Override
		    public boolean shouldOverrideUrlLoading(WebView view, String url) {
		        if (url.startsWith("tel:")) {
		            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
		            startActivity(intent);
		            return true;
		        } else {
		            return false;
		        }
		    
		    }		
		});
		//show javascript alert and confirm as dialogs
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {

				new AlertDialog.Builder(BonusPointActivity.this)
						.setMessage(message)
						.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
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
				new AlertDialog.Builder(BonusPointActivity.this)
						.setMessage(message)
						.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								result.confirm();
							}
						}).setNegativeButton("cancel",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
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
        sendToJS=new SendToJS(this,this);
	    // Exposes this activity to page script as window.Android. Only the methods marked
	    // @JavascriptInterface, getData and callPhone, can be called from it.
	    webView.addJavascriptInterface(this, "Android");
       
        //for button
        btn_menu = (Button)findViewById(R.id.btn_menu);
        btn_bonus = (Button)findViewById(R.id.btn_bonus);
        btn_question = (Button)findViewById(R.id.btn_question);
        
        btn_menu.setOnTouchListener(btnListener);
        btn_bonus.setOnTouchListener(btnListener);
        btn_question.setOnTouchListener(btnListener);
 	}
    /**
     * The menu button switches to its pressed image on ACTION_DOWN, then restores it and closes on
     * ACTION_UP. For the vn servlet type, both states use menu_vn. The contact and question
     * buttons open their screens on ACTION_DOWN. Any exception is logged and swallowed, so a touch
     * cannot crash the screen.
     */
    private OnTouchListener btnListener =new OnTouchListener(){
    	public boolean onTouch(View v, MotionEvent event) {
    		try {
    			int eventAction = event.getAction();
    			switch(v.getId()){
	    		case R.id.btn_menu:
	    			if(eventAction==MotionEvent.ACTION_DOWN){
	    				if(Data_Global.getservletType().equals("vn"))
	    					btn_menu.setBackgroundResource(R.drawable.menu_vn);
	    				else
	    					btn_menu.setBackgroundResource(R.drawable.onecar_title_manu_ok);
	    			}else if(eventAction==MotionEvent.ACTION_UP){
	    				if(Data_Global.getservletType().equals("vn"))
	    					btn_menu.setBackgroundResource(R.drawable.menu_vn);
	    				else
	    					btn_menu.setBackgroundResource(R.drawable.onecar_title_manu_no);
						finish();
	    			}
	    			break;
	    		case R.id.btn_bonus:
	    			if(eventAction==MotionEvent.ACTION_DOWN){
	    				Intent intent = new Intent(BonusPointActivity.this, BonusContectActivity.class);
	    		        // Both child screens use request code 1. BonusContectActivity sets no
	    		        // result, so it returns RESULT_CANCELED and onActivityResult ignores it.
	    		        BonusPointActivity.this.startActivityForResult(intent, 1);
	    			}
	    			break;
	    		case R.id.btn_question:
	    			if(eventAction==MotionEvent.ACTION_DOWN){
	    				Intent intent = new Intent(BonusPointActivity.this, BonusQuestionActivity.class);
	    				Bundle bundle = new Bundle();
	    				bundle.putBoolean("sendBefore", sendBefore);
	    				intent.putExtras(bundle);
	    				BonusPointActivity.this.startActivityForResult(intent, 1);
	    			}
	    			break;
    			}
			} catch (Exception e) {
				Log.d("eupError_btnListener", "Exception:" + e.toString() + " ");
			}
			return false;
    	}
    };

	/**
	 * Copies the saved CoName, Account and Password into Data_Global, or empty strings when never
	 * saved, then logs in through LoginApp_SL. Exceptions are logged and the message is sent in
	 * every case, so the page still loads after a failed login.
	 */
	public class MyRunnable implements Runnable {
		public void run() {
			Message msg = new Message();
			try{ 
				//get cust_data
				SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
				Data_Global.setCoName(pref.getString("CoName", ""));
				Data_Global.setAccount(pref.getString("Account", ""));
				Data_Global.setPassword(pref.getString("Password", ""));
				LoginApp_SL loginApp_SL = new LoginApp_SL();
				//log in with the stored account
				loginApp_SL.GetResult(context);

			}catch(Exception e){
				Log.d("eupError_MyRunnable", "Exception:" + e.toString() + " ");
			}			
			clkHandler.sendMessage(msg);
		}
	}	
    /**
     * Created on the main thread with the activity, so the WebView is loaded from its own thread,
     * as required.
     */
    Handler clkHandler = new Handler(){
        public void handleMessage(Message msg){
        	super.handleMessage(msg);
        	try {
        		webView.loadUrl(BONUS_URL);
				
			} catch (Exception e) {
				Log.d("eupError_Login_Activity", e.toString());
			}
        }
    };
    /**
     * Keeps every link inside the WebView by loading it here and reporting it as handled.
     */
    private class MyWebViewClient extends WebViewClient{
    	@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
    	
    }

    @Override
	protected void onDestroy() {
		try{
			webView.loadUrl("");
			webView.destroy();
			super.onDestroy();			
		}catch(Exception e){
			Log.d("eupError_onDestroy", "Exception:" + e.toString() + " ");
		}
	}
	@Override
	protected void onResume() {	
		try{
			super.onResume();
		}catch(Exception e){
			Log.d("eupError_onDestroy", "Exception:" + e.toString() + " ");
		}
	}
	/**
	 * Calls receiveString on the page's webView_connect object. JSONObject.quote turns the value
	 * into a JavaScript string literal, so ab"c becomes "ab\"c" and a quote cannot end the call
	 * early; a null becomes the text null. Must run on the main thread, as loadUrl requires.
	 */
	public void SendData(String serial_num,WebView webView){
        webView.loadUrl("javascript:webView_connect.receiveString("+JSONObject.quote(String.valueOf(serial_num))+")");  
    }
	public void askData(String serial_num,WebView webView){
        webView.loadUrl("javascript:webView_connect.askString("+JSONObject.quote(String.valueOf(serial_num))+")");  
    }
	/**
	 * True only for an https URL whose host matches BONUS_URL's host, ignoring case and path. An
	 * http page on the same host, a page on another host, a URL with no host, and null all give
	 * false.
	 */
	private boolean isBonusPage(String url) {
		if (url == null) {
			return false;
		}
		Uri page = Uri.parse(url);
		Uri home = Uri.parse(BONUS_URL);
		return "https".equalsIgnoreCase(page.getScheme())
				&& home.getHost().equalsIgnoreCase(page.getHost());
	}
	@JavascriptInterface
	public String getData() {
		String client_json="";
		if (!isBonusPage(pageUrl)) {
			return client_json;
		}
		try{
			JSONObject client_jsonObject = new JSONObject();
			
			client_jsonObject.put("SESSION_ID",Data_Global.getSession_ID());
			client_jsonObject.put("Cust_IMID",Data_Global.getCust_IMID());

			client_json=client_jsonObject.toString();
		}catch(Exception e){
			Log.d("eupError_LoginApp_WS", e.toString());
		}
		return client_json ;
	}
	@JavascriptInterface
	public void callPhone(){
		// Interface methods run on a bridge thread, so the call is started on the main thread.
		runOnUiThread(new Runnable() {  
			public void run() {  
	    			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:0123456789"));
	    			BonusPointActivity.this.startActivity(intent);   			
			    
			}
		});       		
	}
	

	
	/**
	 * Back restores the menu image and closes the screen, like the menu button.
	 */
	public boolean onKeyDown(int keyCode,KeyEvent event){
		if (keyCode == event.KEYCODE_BACK){ 
			btn_menu.setBackgroundResource(R.drawable.onecar_title_manu_no);
			finish();
		}
		return false;
	}
	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK for request 1 changes sendBefore, which then takes the sendOK extra, or
        // false if that is missing.
        if (requestCode == 1) {
            if (resultCode == BonusPointActivity.this.RESULT_OK) {
            	sendBefore = data.getBooleanExtra("sendOK", false);
            }
        }
    }
}
