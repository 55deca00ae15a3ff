/*
 * Hosts a WebView page for the gpsTransfer web type and connects it to the native side. onCreate
 * inflates the layout and may reset the font configuration. setLayout then configures the WebView,
 * installs alert and confirm dialogs and a navigation client, and exposes this activity to page
 * scripts as "Android". It also loads the page URL and wires the menu button. The page pulls the
 * login session as JSON through getSession, while native code pushes strings into the page by
 * loading javascript: URLs. The page is loaded again on every onResume, and releasing the menu
 * button finishes the activity.
 */
package com.jalvazo.jonney.personal.loactiondog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.jalvazo.jonney.personal.loactiondog.database.CustCID;
import com.jalvazo.jonney.personal.loactiondog.global.Data_Global;
import com.jalvazo.jonney.personal.loactiondog.tool.Log_Tool;
import com.jalvazo.jonney.personal.loactiondog.tool.Phone_Tool;
import com.jalvazo.jonney.personal.loactiondog.tool.SendToJS;

import org.json.JSONArray;
import org.json.JSONObject;

public class GPSTransferMainActivity extends Activity {
    /**
     * Created in setLayout, which onCreate runs, so the lifecycle methods and bridge calls below
     * rely on it being set.
     */
    WebView webView;
    SendToJS sendToJS;
    Button btn_menu;

    // 按鈕監聽事件
    private View.OnTouchListener btnListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // 透過getId()方法可以抓到當下Button的Id
            try {
                // Only the menu button has a case: DOWN shows the pressed drawable, and UP
                // restores the normal one and finishes the activity. When servletType is "vn",
                // both states use the same menu_vn drawable.
                int nAction = event.getAction();
                switch (v.getId()) {
                    case R.id.btn_menu:
                        if (nAction == MotionEvent.ACTION_DOWN) {
                            if (Data_Global.getservletType().equals("vn")) {
                                btn_menu.setBackgroundResource(R.drawable.menu_vn);
                            } else {
                                btn_menu.setBackgroundResource(R.drawable.onecar_title_manu_ok);
                            }
                        } else if (nAction == MotionEvent.ACTION_UP) {
                            if (Data_Global.getservletType().equals("vn")) {
                                btn_menu.setBackgroundResource(R.drawable.menu_vn);
                            } else {
                                btn_menu.setBackgroundResource(R.drawable.onecar_title_manu_no);
                            }
                            finish();
                        }
                        break;
                }
                // Returning false leaves the event to the Button's own touch handling, and the
                // listener still sees the rest of the gesture, including UP.
                return false;
            } catch (Exception e) {
                // Any exception, such as one from a null servletType, is logged and the touch is
                // treated as unhandled.
                Log.d("eupError_btnListener", "Exception:" + e.toString() + " ");
                return false;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.gpstransfer);

        // When the flag is set, the resource configuration is replaced by a default one (font
        // scale 1), so resources resolved afterwards ignore the user's font size setting.
        if (Data_Global.isSmallText()) {
            Resources res = super.getResources();
            Configuration config = new Configuration();
            config.setToDefaults();

            res.updateConfiguration(config, res.getDisplayMetrics());
        }

        setLayout();

        // Remote debugging of WebView content is turned on only in test mode; this static setting
        // applies to every WebView in the process.
        if (Log_Tool.blnTestMode) {
            WebView.setWebContentsDebuggingEnabled(true);//使用chrome開啟開發者模式
        }

    }

    private void setLayout() {
        webView = (WebView) findViewById(R.id.webView1);
     
        //啟用JavaScript
        webView.getSettings().setJavaScriptEnabled(true);//支援JavaScript
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);//JS可打開新視窗
        webView.getSettings().setDomStorageEnabled(true);//DOM儲存機制
        
        // Overview mode with a wide viewport fits the page's layout width to the screen, and zoom
        // is then disabled so the user cannot change that scale.
        webView.getSettings().setLoadWithOverviewMode(true);//網頁依螢幕寬度進行伸縮
        webView.getSettings().setUseWideViewPort(true);
        //縮放相關
        webView.getSettings().setBuiltInZoomControls(false);//關閉內建縮放
        webView.getSettings().setDisplayZoomControls(false);//隱藏縮放鈕
        webView.getSettings().setSupportZoom(false);//不允許縮放
      
        webView.getSettings().setDefaultTextEncodingName("utf-8");//編碼
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);//快取模式
        webView.requestFocus();
        
        // Navigations started inside the page go through MyWebViewClient instead of loading in
        // this WebView.
        webView.setWebViewClient(new MyWebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                new AlertDialog.Builder(GPSTransferMainActivity.this).setMessage(message).setPositiveButton(R.string.ok,
                        new DialogInterface.OnClickListener() {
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
                new AlertDialog.Builder(GPSTransferMainActivity.this).setMessage(message).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.confirm();
                    }
                }).setNegativeButton("cancel", new DialogInterface.OnClickListener() {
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

        // webView--send2JS
        sendToJS = new SendToJS(this, this);
        // 設置WebView對象
        webView.addJavascriptInterface(this, "Android");

        // 載入的http網址
        String url = Phone_Tool.getWebUrl(this,Data_Global.webType.gpsTransfer);

        // The URL comes from Phone_Tool.getWebUrl for the gpsTransfer type and may be http or a
        // local file. The "Android" interface is registered before this load, so the page can call
        // it from its first run.
        webView.loadUrl(url);// http / file

        //----------back bt---------------------------------------------
        btn_menu = (Button) findViewById(R.id.btn_menu);
        // Button上的監聽事件
        btn_menu.setOnTouchListener(btnListener);
        //----------back bt---------------------------------------------

    }

    /**
     * Calls webView_connect.receiveString in the page with sdata placed inside single quotes, e.g.
     * "abc" becomes javascript:webView_connect.receiveString('abc').
     */
    public void SendData(String sdata, WebView mWebView) {
        mWebView.loadUrl("javascript:webView_connect.receiveString('" + sdata + "')");
    }

    /**
     * Same as SendData, but the page function called is webView_connect.askString.
     */
    public void askData(String sdata, WebView mWebView) {
        mWebView.loadUrl("javascript:webView_connect.askString('" + sdata + "')");
    }

    @Override
    protected void onDestroy() {
        try {
            // The page is replaced with an empty URL before the WebView is destroyed; an exception
            // anywhere in the block is logged.
            webView.loadUrl("");
            webView.destroy();
            super.onDestroy();
        } catch (Exception e) {
            Log.d("eupError_onDestroy", "Exception:" + e.toString() + " ");
        }
    }

    @Override
    protected void onResume() {
        try {
            // Reloads the page each time the activity comes to the foreground, including right
            // after onCreate, so the page restarts with the current URL.
            webView.loadUrl(Phone_Tool.getWebUrl(this,Data_Global.webType.gpsTransfer));
            super.onResume();
        } catch (Exception e) {
            Log.d("eupError_onDestroy", "Exception:" + e.toString() + " ");
        }
    }

    @JavascriptInterface
    public String getSession() {
        try {
            JSONObject main = new JSONObject();
            JSONObject Login_param = new JSONObject();
            Login_param.put("MethodName", "Login");
            // All whitespace is stripped from the credentials, e.g. " ab c " becomes "abc";
            // DeviceType and ProgVer are fixed strings.
            Login_param.put("CoName", Data_Global.getCoName().toString().replaceAll("\\s", ""));
            Login_param.put("Account", Data_Global.getAccount().toString().replaceAll("\\s", ""));
            Login_param.put("Password", Data_Global.getPassword().toString().replaceAll("\\s", ""));
            Login_param.put("DeviceType", "4");
            Login_param.put("ProgVer", "p1.0.9.6");

            JSONObject AccountInfo = new JSONObject();
            AccountInfo.put("Cust_EupMsg", Data_Global.getstrCust_EupMsg());
            AccountInfo.put("Cust_ID", Data_Global.getCust_ID());
            AccountInfo.put("Cust_IMID", Data_Global.getCust_IMID());
            AccountInfo.put("Cust_Msg", Data_Global.getstrCust_Msg());
            AccountInfo.put("Cust_Name", Data_Global.getCust_Name());
            AccountInfo.put("Team_ID", Data_Global.getTeam_ID());

            main.put("Session_ID", Data_Global.getSession_ID());
            main.put("Login_param", Login_param);
            main.put("AccountInfo", AccountInfo);

            JSONArray GetAllSubCustInfo = new JSONArray();
            // One Station object is added per CustCID in list order; an empty list yields an empty
            // array.
            for (CustCID custCID : Data_Global.getListCustCID()) {
                JSONObject Station = new JSONObject();
                Station.put("Team_ID", custCID.getTeam_ID());
                Station.put("Cust_ID", custCID.getCust_ID());
                Station.put("Cust_Name", custCID.getCust_Name());
                Station.put("Cust_IMID", custCID.getCust_IMID());
                GetAllSubCustInfo.put(Station);
            }

            main.put("GetAllSubCustInfo", GetAllSubCustInfo);
            return main.toString();
        } catch (Exception e) {
            Log.d("eupError_LoginApp_WS", e.toString());
        }
        return "";
    }

    private void turnBack() {
        // The background reset is posted to the UI thread, and the page's afterClickNativeBackBTN
        // function is invoked through a javascript: URL.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                btn_menu.setBackgroundResource(R.drawable.onecar_title_manu_no);
            }
        });
        webView.loadUrl("javascript:afterClickNativeBackBTN()");
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Phone_Tool.openLink(GPSTransferMainActivity.this, view, url);
            return true;
        }
    }

}
