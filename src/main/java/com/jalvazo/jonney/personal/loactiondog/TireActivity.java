/*
 * Shows tire information for one vehicle in a web page. The intent must carry cm_unicode and may
 * carry the tire list as JSON in tire_info. If the list is absent, it is fetched through
 * OneCar_OneCarA_SL. The list and cm_unicode are handed to a SendToJS object, registered as the
 * page's "Android" object, before the fleet page is loaded. The back button and the back key both
 * close the activity.
 */
package com.jalvazo.jonney.personal.loactiondog;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.Toast;

import com.jalvazo.jonney.personal.loactiondog.database.OneCar_OneCarA;
import com.jalvazo.jonney.personal.loactiondog.database.TireInfo;
import com.jalvazo.jonney.personal.loactiondog.global.Data_Global;
import com.jalvazo.jonney.personal.loactiondog.servlet.OneCar_OneCarA_SL;
import com.jalvazo.jonney.personal.loactiondog.tool.Log_Tool;
import com.jalvazo.jonney.personal.loactiondog.tool.Phone_Tool;
import com.jalvazo.jonney.personal.loactiondog.tool.SendToJS;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONArray;

public class TireActivity extends Activity {

    WebView webView;
    SendToJS sendToJS;
    Button btn_back;
    String CM_Unicode;
    /**
     * Stays null until it is filled from the intent JSON or by the fetch in onCreate.
     */
    List<TireInfo> tireInfo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tire_webview);

        // set up webview
        webView = (WebView)findViewById(R.id.tire_web_view);
        // unicode
        CM_Unicode = getIntent().getStringExtra("cm_unicode");
        // Returning here leaves only the inflated layout. The WebView is not configured, no page
        // is loaded and the back button has no listener.
        if (CM_Unicode == null) return; // didn't receive unicode in intent
        // get json object
        String tirejson = getIntent().getStringExtra("tire_info");
        if (tirejson != null) {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic type List<TireInfo>, so Gson
            // builds TireInfo elements instead of generic maps.
            TypeToken<List<TireInfo>> tip = new TypeToken<List<TireInfo>>(){};
            tireInfo = gson.fromJson(tirejson, tip.getType());
        }

        if (Log_Tool.blnTestMode) {
            WebView.setWebContentsDebuggingEnabled(true);
        }


        btn_back = (Button)findViewById(R.id.btn_back);
        // Shows the pressed image on ACTION_DOWN, then restores the image and closes the activity
        // on ACTION_UP; returning false leaves the event unconsumed.
        btn_back.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int eventAction = event.getAction();

                if(eventAction == MotionEvent.ACTION_DOWN){
                    if(Data_Global.getservletType().equals("vn")){
                        btn_back.setBackgroundResource(R.drawable.back_vn);
                    }else{
                        btn_back.setBackgroundResource(R.drawable.tool_back_ok);
                    }
                }else if(eventAction == MotionEvent.ACTION_UP){
                    if(Data_Global.getservletType().equals("vn")){
                        btn_back.setBackgroundResource(R.drawable.back_vn);
                    }else{
                        btn_back.setBackgroundResource(R.drawable.tool_back_no);
                    }
                    finish();
                }
                return false;
            }
        });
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
        webView.setWebChromeClient(new WebChromeClient());

        sendToJS = new SendToJS(this, TireActivity.this);
        // Here the SendToJS object, not the activity, is what the page sees as "Android". Its
        // cm_unicode and tire data are set before loadUrl so the page can read them once loaded.
        webView.addJavascriptInterface(sendToJS, "Android");
        sendToJS.setCM_Unicode(CM_Unicode);
        if (tireInfo == null) {
            // get it by ourself
            OneCar_OneCarA oneCarA = new OneCar_OneCarA();
            OneCar_OneCarA_SL oneCar_oneCarA_sl = new OneCar_OneCarA_SL(CM_Unicode);
            // GetResult fills oneCarA and reports success. On failure only a toast is shown, and
            // no page is loaded.
            if (oneCar_oneCarA_sl.GetResult(this, oneCarA)) {
                tireInfo = oneCarA.getTireInfo();
                setTireInfo();
                webView.loadUrl(Phone_Tool.getWebUrl(this, Data_Global.webType.fleet));
            } else {
                Toast.makeText(this, "Can't get tire info of this car", Toast.LENGTH_SHORT).show();
            }

        } else {
            setTireInfo();
            webView.loadUrl(Phone_Tool.getWebUrl(this, Data_Global.webType.fleet));
        }
    }

    /**
     * Converts the list to a Gson string and then parses it into an org.json JSONArray, the type
     * setTireInfo on SendToJS accepts. A null or empty list is skipped, so nothing is passed, and
     * errors are only printed.
     */
    private void setTireInfo() {
        try {
            if (tireInfo != null && tireInfo.size() > 0) {
                Gson gson = new Gson();
                String innerData = gson.toJson(tireInfo);
                JSONArray tireInfoJsonArray = new JSONArray(innerData);
                sendToJS.setTireInfo(tireInfoJsonArray);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * 向JavaScript寄出資料
     * @param sendData 將要寄出的資料
     */
    public void SendData(String sendData, WebView webView) {
        // The data is placed between single quotes as the string argument of the page's
        // webView_connect.receiveString.
        webView.loadUrl("javascript:webView_connect.receiveString"
                + "('" + sendData + "')");

    }

    /**
     * 向JavaScript請求資料
     */
    public void askData(String askData, WebView webView) {
        webView.loadUrl("javascript:webView_connect.askString"
                + "('" + askData + "')");

    }

    /**
     * Loads about:blank before destroy to stop the current page. If either call throws, the error
     * is logged under the eupError_onDestroy tag.
     */
    protected void onDestroy() {
        try {
            webView.loadUrl("about:blank");
            webView.destroy();
            super.onDestroy();
        } catch (Exception e) {
            Log.d("eupError_onDestroy", "Exception:" + e.toString() + " ");
        }

    }

	/**
	 * Each navigation is passed to Phone_Tool.openLink; returning true keeps the WebView from
	 * loading it itself.
	 */
	private class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Phone_Tool.openLink(TireActivity.this, view, url);
			return true;
		}

	}
	

}
