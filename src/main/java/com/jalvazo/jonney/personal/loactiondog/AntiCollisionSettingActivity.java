/*
 * Hosts the anti-collision settings web page in a WebView and bridges it to native code. setLayout
 * configures the WebView and turns page alert and confirm calls into native dialogs. It also
 * registers this activity as the page's "Android" object, so script can call getSession for login
 * and account data built from Data_Global, and it loads the page address from Phone_Tool.
 * MyWebViewClient keeps navigations with the settings page's scheme, host and port inside the view
 * and sends any other address to an external ACTION_VIEW intent. The menu button closes the
 * activity when released, and onResume reloads the page each time the activity comes to the front.
 */
package com.jalvazo.jonney.personal.loactiondog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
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

public class AntiCollisionSettingActivity extends Activity {
    /**
     * Assigned in setLayout during onCreate and then used by onResume, onDestroy and turnBack, so
     * setLayout must run before any of them.
     */
    WebView webView;
    SendToJS sendToJS;
    Button btn_menu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.anti_collision_setting_interface);

        // The reset runs after setContentView has already inflated the layout, so it affects
        // resources looked up afterwards rather than views that are already built.
        if (Data_Global.isSmallText()) {
            /**Reset to the default configuration so the system font size is ignored*/
            Resources res = super.getResources();
            Configuration config = new Configuration();
            config.setToDefaults();
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
        setLayout();

        // setWebContentsDebuggingEnabled is static, so while Log_Tool.blnTestMode is set, remote
        // debugging is switched on for every WebView in the app process, not just this one.
        if (Log_Tool.blnTestMode) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
    }
    private void setLayout() {
        webView = (WebView) findViewById(R.id.webView1);
        // Enable Javascript
        WebSettings webSettings = webView.getSettings();
        // JavaScript must be on for the page to reach the "Android" bridge registered below and
        // for the javascript: URLs used by SendData, askData and turnBack to run.
        webSettings.setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setDomStorageEnabled(true);

        // A wide viewport combined with overview mode lays the page out at its declared width and
        // scales it to fit the screen, while the three calls that follow switch off every form of
        // zoom.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.requestFocus();

        // Keep links and redirects to the setting pages in the WebView; other addresses open in a browser
        webView.setWebViewClient(new MyWebViewClient());

        webView.setWebChromeClient(new WebChromeClient()  {
            // Returning true tells the WebView that this code shows the dialog; the page's alert
            // call stays blocked until result.confirm or result.cancel is called.
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final android.webkit.JsResult result)
            {
                new AlertDialog.Builder(AntiCollisionSettingActivity.this)
                        .setMessage(message)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                result.confirm();
                            }
                        })
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                result.cancel();
                            }
                        })
                        .show();
                return true;
            }
            @Override
            public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
                new AlertDialog.Builder(AntiCollisionSettingActivity.this)
                        .setMessage(message)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                result.confirm();
                            }
                        }).setNegativeButton("cancel", new DialogInterface.OnClickListener() {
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

        //Web to java trigger.
        sendToJS = new SendToJS(this , this);
        // Page script sees this activity as window.Android, and only methods annotated with
        // @JavascriptInterface can be called from it, which here is getSession.
        webView.addJavascriptInterface(this, "Android");
        // The same Phone_Tool.getWebUrl call with antiCollisionSetting is used in onResume and
        // isSettingPage, so all three agree on the page address.
        webView.loadUrl(Phone_Tool.getWebUrl(this , Data_Global.webType.antiCollisionSetting));

        // Getting reference to button and then its touch listener
        btn_menu = (Button)findViewById(R.id.btn_menu);
        // onTouch returns false, so the button's normal touch and click handling still runs after
        // the background swap.
        btn_menu.setOnTouchListener(btnListener);

    }

    /*Button Event*/
    private View.OnTouchListener btnListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            try{
                int eventaction=event.getAction();
                if(v.getId() == R.id.btn_menu)
                {
                    if (eventaction == MotionEvent.ACTION_DOWN)
                    {
                        // When getservletType is "vn", the same menu_vn image is used for both
                        // pressed and released; other values switch between the _ok and _no images
                        // to show the press.
                        if (Data_Global.getservletType().equals("vn"))
                            btn_menu.setBackgroundResource(R.drawable.menu_vn);
                        else
                            btn_menu.setBackgroundResource(R.drawable.onecar_title_manu_ok);
                    } else if (eventaction == MotionEvent.ACTION_UP)
                    {
                        if (Data_Global.getservletType().equals("vn"))
                            btn_menu.setBackgroundResource(R.drawable.menu_vn);
                        else
                            btn_menu.setBackgroundResource(R.drawable.onecar_title_manu_no);
                        // Releasing the button finishes this activity, returning to whichever
                        // activity started it.
                        finish();
                    }
                }
            }catch (Exception e) {
                Log.d("eupError_btnListener" , "Exception:" + e.toString() + " ");
            }
            return false;
        }
    };

    /**
     * strData is placed between single quotes exactly as given, so SendData("abc", wv) makes the
     * page run webView_connect.receiveString('abc'); askData does the same with askString.
     */
    public void SendData(String strData ,WebView wv){
        wv.loadUrl("javascript:webView_connect.receiveString('"+ strData +"')");
    }

    public void askData(String strData ,WebView wv){
        wv.loadUrl("javascript:webView_connect.askString('"+ strData +"')");
    }

    @Override
    protected void onDestroy() {
        try {
            webView.loadUrl("");
            webView.destroy();
            super.onDestroy();
        }catch (Exception e) {
            Log.d("eupError_onDestroy" , "Exception:" + e.toString() + " ");
        }
    }

    @Override
    protected void onResume() {
        try {
            // Reloading on every resume resets the page whenever the user comes back, including
            // right after onCreate has already started loading it.
            webView.loadUrl(Phone_Tool.getWebUrl(this , Data_Global.webType.antiCollisionSetting));
            super.onResume();
        }catch (Exception e) {
            Log.d("eupError_onDestroy" , "Exception:" + e.toString() + " ");
        }
    }

    /**
     * The page calls this through the bridge on a WebView background thread, not the UI thread. It
     * returns JSON of the form {Session_ID, Login_param, AccountInfo, GetAllSubCustInfo}, where
     * Login_param carries fixed MethodName, DeviceType and ProgVer values next to the stored
     * company, account and password.
     */
    @JavascriptInterface
    public String getSession() {
        try {
            JSONObject jLoginparam = new JSONObject();
            jLoginparam.put("MethodName", "Login");
            // replaceAll with \s removes every whitespace character, not just those at the ends,
            // so "ab c " is sent as "abc"; the same applies to Account and Password.
            jLoginparam.put("CoName", Data_Global.getCoName().toString().replaceAll("\\s", ""));
            jLoginparam.put("Account", Data_Global.getAccount().toString().replaceAll("\\s", ""));
            jLoginparam.put("Password", Data_Global.getPassword().toString().replaceAll("\\s", ""));
            jLoginparam.put("DeviceType", "4");
            jLoginparam.put("ProgVer", "p1.0.9.6");

            JSONObject jAccountInfo = new JSONObject();
            jAccountInfo.put("Cust_EupMsg", Data_Global.getstrCust_EupMsg());
            jAccountInfo.put("Cust_ID", Data_Global.getCust_ID());
            jAccountInfo.put("Cust_IMID", Data_Global.getCust_IMID());
            jAccountInfo.put("Cust_Msg", Data_Global.getstrCust_Msg());
            jAccountInfo.put("Cust_Name", Data_Global.getCust_Name());
            jAccountInfo.put("Team_ID", Data_Global.getTeam_ID());


            JSONObject jData = new JSONObject();
            jData.put("Session_ID", Data_Global.getSession_ID());
            jData.put("Login_param", jLoginparam);
            jData.put("AccountInfo", jAccountInfo);

            JSONArray jsonLiCI = new JSONArray();
            // Each CustCID becomes one object in the GetAllSubCustInfo array; an empty list gives
            // an empty array.
            for (CustCID obj : Data_Global.getListCustCID()) {
                JSONObject jsonObjectLiInfo = new JSONObject();
                jsonObjectLiInfo.put("Team_ID", obj.getTeam_ID());
                jsonObjectLiInfo.put("Cust_ID", obj.getCust_ID());
                jsonObjectLiInfo.put("Cust_Name", obj.getCust_Name());
                jsonObjectLiInfo.put("Cust_IMID", obj.getCust_IMID());
                jsonLiCI.put(jsonObjectLiInfo);
            }
            jData.put("GetAllSubCustInfo", jsonLiCI);
            return jData.toString();
        } catch (Exception e) {
            Log.d("eupError_LoginApp_WS", e.toString());
        }
        // Reached only after an exception, so the page gets an empty string instead of partly
        // built JSON.
        return "";
    }

    // Web Page Nevigate back.
    private void turnBack() {
        // The button image is changed through runOnUiThread so that the call is safe from a thread
        // other than the UI thread; afterwards the page's afterClickNativeBackBTN function is
        // invoked to tell it native back was pressed.
        runOnUiThread(new Runnable() {
            public void run() {
                btn_menu.setBackgroundResource(R.drawable.onecar_title_manu_no);
            }
        });
        // Web To JavaScript
        webView.loadUrl("javascript:afterClickNativeBackBTN()");
    }

    /**
     * Compares only scheme and host, both without regard to case, and port with the settings page
     * address; path and query are ignored. getPort gives -1 when no port is written, so a URL with
     * an explicit port does not match one without it, even if that port is the scheme's default.
     * Two null hosts also count as equal.
     */
    private boolean isSettingPage(String url) {
        if (url == null) {
            return false;
        }
        Uri target = Uri.parse(url);
        Uri home = Uri.parse(Phone_Tool.getWebUrl(this , Data_Global.webType.antiCollisionSetting));
        String targetScheme = target.getScheme();
        String targetHost = target.getHost();
        String homeHost = home.getHost();
        return targetScheme != null && targetScheme.equalsIgnoreCase(home.getScheme())
                && (targetHost == null ? homeHost == null : targetHost.equalsIgnoreCase(homeHost))
                && target.getPort() == home.getPort();
    }

    /**
     * Both branches return true, so the WebView never loads a URL by itself: matching pages are
     * loaded with an explicit loadUrl, and others go to an external app, with a failure such as no
     * handler being only logged.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (isSettingPage(url)) {
                view.loadUrl(url);
                return true;
            }
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Exception e) {
                Log.d("eupError_openUrl" , "Exception:" + e.toString() + " ");
            }
            return true;
        }
    }
}
