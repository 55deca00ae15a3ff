/*
 * Hosts a web page in a WebView and bridges it to native code. The page loads from
 * Phone_Tool.getWebUrl for the Alcohol type, reads the logged-in session as JSON through
 * getSession, and can switch the screen into a sub-page mode through changeTitle. The isBack flag
 * is shared by the menu button, the hardware back key and onResume. It decides whether a back
 * action sends the page back to its top view or closes the activity: turnBack calls the page's
 * afterClickNativeBackBTN. Links whose scheme, host and port match the page URL stay in the
 * WebView, and other links go to an external viewer. onResume reloads the page and resets the
 * title, button and flag.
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

public class AlcoholActivity extends Activity {
    WebView webView;
    TextView title;
    /**
     * Last title sent by the page through changeTitle; the UI-thread runnable reads it from here.
     */
    String strTitle = "";
    Button btn_menu;
    /**
     * True while the page shows a sub-view announced by changeTitle. changeTitle sets it, and
     * turnBack and onResume clear it.
     */
    boolean isBack = false;
    SendToJS sendToJS;


    /**
     * On press, shows the back or menu drawable depending on isBack. On release, it either asks
     * the page to go back (isBack true) or finishes the activity. Any exception is logged and the
     * touch is reported as not consumed.
     */
    private View.OnTouchListener btnListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            try {
                int action = event.getAction();
                switch (v.getId()) {
                    case R.id.btn_menu:
                        if (action == MotionEvent.ACTION_DOWN) {
                            if (isBack) {
                                if (Data_Global.getservletType().equals("vn")) {
                                    btn_menu.setBackgroundResource(R.drawable.back_vn);
                                } else {
                                    btn_menu.setBackgroundResource(R.drawable.tool_back_ok);
                                }
                            } else {
                                if (Data_Global.getservletType().equals("vn")) {
                                    btn_menu.setBackgroundResource(R.drawable.menu_vn);
                                } else {
                                    btn_menu.setBackgroundResource(R.drawable.onecar_title_manu_ok);
                                }
                            }

                        } else if (action == MotionEvent.ACTION_UP) {

                            if (isBack) {
                                if (Data_Global.getservletType().equals("vn")) {
                                    btn_menu.setBackgroundResource(R.drawable.menu_vn);
                                } else {
                                    btn_menu.setBackgroundResource(R.drawable.onecar_title_manu_no);
                                }
                                // Restores the top-level title before turnBack asks the page to
                                // return to its top view.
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
                return false;
            } catch (Exception e) {
                Log.d("eupError_btnListener", "Exception:" + e.toString() + " ");
                return false;
            }
        }
    };



    @Override
    protected void onCreate(Bundle savedInstanceState) {

        Log_Tool.setMsgLog(Log_Tool.TagType.EupHead, Thread.currentThread().getStackTrace()[2].getMethodName() , this.getClass().getSimpleName());
        super.onCreate(savedInstanceState);
        // With small text on, resources are reset to a default Configuration before inflating,
        // overriding the device font scale.
        if(Data_Global.isSmallText()){
            Resources res = super.getResources();
            Configuration config = new Configuration();
            config.setToDefaults();
            res.updateConfiguration(config, res.getDisplayMetrics());
        }

        setContentView(R.layout.alcohol_page);
        setLayout();
        // Remote debugging of WebView content is turned on only in test mode.
        if (Log_Tool.blnTestMode)
            WebView.setWebContentsDebuggingEnabled(true);

    }


    /**
     * Enables JavaScript and DOM storage, and fits the page to the screen width through a wide
     * viewport with overview mode. Zooming is disabled and utf-8 is the default encoding. The
     * clients and the "Android" interface are installed before the first loadUrl, because an
     * injected object becomes visible to scripts only on the next page load.
     */
    private void setLayout(){
        title = (TextView) findViewById(R.id.tempTitle);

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
        // Replaces the page's alert and confirm dialogs with AlertDialogs. Returning true tells
        // the WebView the dialog is handled, and the page script stays blocked until
        // result.confirm or result.cancel is called. That is why every way of dismissing a dialog,
        // buttons or cancel, calls one of them.
        webView.setWebChromeClient(new WebChromeClient() {
            //覆写onJsAlert() 把alert框用Android的AlertDialog显示
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                new AlertDialog.Builder(AlcoholActivity.this)
                        .setMessage(message)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {
                                result.confirm();
                            }
                        })
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            public void onCancel(DialogInterface dialog) {
                                result.cancel();
                            }
                        })

                        .show();
                return true;
            }

            //覆写onJsConfirm() 把confirm()框用Android的AlertDialog显示
            public boolean onJsConfirm(WebView view, String url, String message,
                                       final JsResult result) {
                new AlertDialog.Builder(AlcoholActivity.this)
                        .setMessage(message)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {
                                result.confirm();
                            }
                        })
                        .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                result.cancel();
                            }
                        })
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            public void onCancel(DialogInterface dialog) {
                                result.cancel();
                            }
                        })


                        .show();
                return true;
            }
        });

        sendToJS = new SendToJS(this,this);

        // Exposes this activity to page scripts as window.Android. Only the methods marked
        // @JavascriptInterface (getSession and changeTitle) can be called from scripts.
        webView.addJavascriptInterface(this, "Android");
        // First load of the page. onResume loads the same URL again when the activity comes to the
        // foreground.
        webView.loadUrl(Phone_Tool.getWebUrl(this,Data_Global.webType.Alcohol));
        btn_menu = (Button) findViewById(R.id.btn_menu);
        btn_menu.setOnTouchListener(btnListener);

    }


    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Same-origin links load inside this WebView, and everything else is handed to an
            // ACTION_VIEW intent. Failures, such as no activity handling the URL, are only logged.
            // Returning true in both branches means the WebView never navigates on its own.
            if (isAppPage(url)) {
                view.loadUrl(url);
                return true;
            }
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Exception e) {
                Log.d("eupError_openUrl", "Exception:" + e.toString() + " ");
            }
            return true;
        }

        private boolean isAppPage(String url) {
            Uri target = Uri.parse(url);
            Uri base = Uri.parse(Phone_Tool.getWebUrl(AlcoholActivity.this, Data_Global.webType.Alcohol));
            return base.getScheme() != null && base.getScheme().equalsIgnoreCase(target.getScheme())
                    && base.getHost() != null && base.getHost().equalsIgnoreCase(target.getHost())
                    && base.getPort() == target.getPort();
        }
    }

    /**
     * JSONObject.quote wraps the value in double quotes and escapes quotes, backslashes and
     * control characters. For example, a"b becomes "a\"b", so receiveString gets the exact
     * original string and not injected script.
     */
    public void SendData(String url,WebView wv) {
        // pass the value as an escaped JS string literal
        wv.loadUrl("javascript:webView_connect.receiveString(" + JSONObject.quote(url) + ")");
    }
    /**
     * Uses the same quoting as SendData, but calls the page's askString.
     */
    public void askData(String url,WebView wv) {
        wv.loadUrl("javascript:webView_connect.askString(" + JSONObject.quote(url) + ")");
    }

    /**
     * Blanks the page before destroying the WebView. Any exception is logged.
     */
    @Override
    protected void onDestroy() {
        try {

            webView.loadUrl("");
            webView.destroy();
            super.onDestroy();

        } catch (Exception e) {
            Log.d("eupError_onDestroy", "Exception:" + e.toString() + " ");
        }
    }

    /**
     * Reloads the start page each time the activity comes to the foreground, so any sub-view state
     * inside the page is dropped. It then resets the title, the menu drawable and isBack to match
     * the top view.
     */
    @Override
    protected void onResume() {
        try {
            webView.loadUrl(Phone_Tool.getWebUrl(this,Data_Global.webType.Alcohol));
            isBack = false;
            title.setText(getString(R.string.drivingState));
            btn_menu.setBackgroundResource(Data_Global.getservletType().equals("vn") ? R.drawable.menu_vn : R.drawable.onecar_title_manu_no);
            super.onResume();
        } catch (Exception e) {
            Log.d("eupError_onDestroy", "Exception:" + e.toString() + " ");
        }
    }

    /**
     * Called by page script and returns one JSON string. It holds Session_ID, Login_param (the
     * login fields), AccountInfo (the current customer) and GetAllSubCustInfo (one object per
     * CustCID in the global list, empty if that list is empty). If building fails it returns "",
     * so the page has to handle an empty string.
     */
    @JavascriptInterface
    public String getSession(){

        JSONObject jsonObject = null;
        try {
            JSONObject jsonObject1 = new JSONObject();
            jsonObject1.put("MethodName","Login");
            // replaceAll("\\s","") strips all whitespace, not only the ends; for example, " Ab c "
            // becomes "Abc".
            jsonObject1.put("CoName", Data_Global.getCoName().toString().replaceAll("\\s",""));
            jsonObject1.put("Account",Data_Global.getAccount().toString().replaceAll("\\s",""));
            jsonObject1.put("Password",Data_Global.getPassword().toString().replaceAll("\\s", ""));
            // DeviceType and ProgVer are fixed literals, not read from Data_Global.
            jsonObject1.put("DeviceType", "4");
            jsonObject1.put("ProgVer","p1.0.9.6");

            JSONObject jsonObject2 = new JSONObject();
            jsonObject2.put("Cust_EupMsg",Data_Global.getstrCust_EupMsg());
            jsonObject2.put("Cust_ID",Data_Global.getCust_ID());
            jsonObject2.put("Cust_IMID",Data_Global.getCust_IMID());
            jsonObject2.put("Cust_Msg",Data_Global.getstrCust_Msg());
            jsonObject2.put("Cust_Name",Data_Global.getCust_Name());
            jsonObject2.put("Team_ID",Data_Global.getTeam_ID());

            jsonObject = new JSONObject();
            jsonObject.put("Session_ID",Data_Global.getSession_ID());
            jsonObject.put("Login_param",jsonObject1);
            jsonObject.put("AccountInfo",jsonObject2);
            JSONArray subCustInfo = new JSONArray();
            for (CustCID subCID:Data_Global.getListCustCID()){
                JSONObject subCustJson = new JSONObject();
                subCustJson.put("Team_ID",subCID.getTeam_ID());
                subCustJson.put("Cust_ID",subCID.getCust_ID());
                subCustJson.put("Cust_Name",subCID.getCust_Name());
                subCustJson.put("Cust_IMID",subCID.getCust_IMID());
                subCustInfo.put(subCustJson);
            }


            jsonObject.put("GetAllSubCustInfo",subCustInfo);
        } catch (Exception ex) {
            Log.d("eupError_LoginApp_WS" , ex.toString());
            return "";
        }

        return jsonObject.toString();

    }

    /**
     * Called from page script, which does not run on the UI thread, so the view updates are posted
     * with runOnUiThread. isBack is set right away on the calling thread, possibly before the
     * runnable has run.
     */
    @JavascriptInterface
    public void changeTitle(String strMsg){
        strTitle = strMsg;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                title.setText(strTitle);
                btn_menu.setBackgroundResource(R.drawable.tool_back_no);
            }
        });
        isBack = true;
    }

    /**
     * Restores the menu drawable on the UI thread, tells the page through afterClickNativeBackBTN
     * that native back was pressed, and clears isBack. Its callers are the menu button release and
     * the back key.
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back either returns the page to its top view or finishes the activity, depending on
        // isBack. Every key, back included, returns false without calling the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isBack){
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
}
