/*
 * Shows the unfinished-list web page inside a WebView and bridges it to native code. The page
 * calls back through the "Android" JavaScript interface: getSession hands it the stored login and
 * customer data as JSON, and changeTitle tells the activity it has moved into a sub view. The
 * isBack flag records that state, so the menu button and the hardware back key either step the
 * page back through turnBack and afterClickNativeBackBTN or close the activity. onResume reloads
 * the page and resets the title and button to the list state.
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

public class No_Finsh_List extends Activity {
    WebView webView;
    Button btn_menu;
    SendToJS sendToJS;

    /**
     * Holds the title passed from the page, so the UI-thread runnable in changeTitle can read it.
     */
    String strTitle="";
    TextView title;

    /**
     * True while the page shows a sub view: changeTitle sets it, and turnBack and onResume clear
     * it. It decides whether back steps the page back or finishes the activity.
     */
    boolean isBack=false;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log_Tool.setMsgLog(Log_Tool.TagType.EupHead, Thread.currentThread().getStackTrace()[2].getMethodName(), getClass().getSimpleName());
        super.onCreate(savedInstanceState);
        // Replaces the resource configuration with default values, such as a font scale of 1, so
        // native text ignores an enlarged system font setting.
        if (Data_Global.isSmallText()) {
            Resources res = super.getResources();
            Configuration config = new Configuration();
            config.setToDefaults();
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
        setContentView(R.layout.no_finsh_list);
        setLayout();
        // Remote debugging of the page is switched on only in test mode.
        if (Log_Tool.blnTestMode) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
    }
    private void setLayout() {
        title=(TextView) findViewById(R.id.driveTitle);
        webView = (WebView) findViewById(R.id.webView1);
        // JavaScript must stay on, because the page calls the Android interface and native code
        // drives the page through javascript: URLs.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT );
        webView.requestFocus();
        webView.setWebViewClient(new MyWebViewClient());
        // Page alert and confirm calls are shown as native dialogs. Returning true tells the
        // WebView they are handled, and every button or dismissal ends in confirm or cancel, so
        // the page's waiting script resumes.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                new AlertDialog.Builder(No_Finsh_List.this)
                        .setMessage(message).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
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
                new AlertDialog.Builder(No_Finsh_List.this)
                        .setMessage(message).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        result.confirm();
                    }
                }).setNegativeButton("cancel", new DialogInterface.OnClickListener(){
                    public void onClick(DialogInterface dialog,
                                        int which) {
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

        // Exposes this activity to page scripts as window.Android; the methods marked
        // @JavascriptInterface, getSession and changeTitle, are the ones scripts are meant to
        // reach.
        webView.addJavascriptInterface(No_Finsh_List.this,
                "Android");

        webView.loadUrl(Phone_Tool.getWebUrl(No_Finsh_List.this, Data_Global.webType.noFinshList));
        btn_menu = (Button) findViewById(R.id.btn_menu);

        btn_menu.setOnTouchListener(btnListener);
    }

    /**
     * Swaps the button image on press and acts on release: in a sub view it restores the list
     * title and steps the page back, otherwise it closes the activity. The "vn" servlet type uses
     * its own image set, and returning false leaves the touch unconsumed.
     */
    private View.OnTouchListener btnListener = new View.OnTouchListener() {
        public boolean onTouch(View v, MotionEvent motionEvent) {
            try {
                final int action = motionEvent.getAction();
                if (v.getId() == R.id.btn_menu) {
                    if (action == MotionEvent.ACTION_DOWN) {
                        if (isBack) {
                            if (Data_Global.getservletType().equals("vn"))
                                btn_menu.setBackgroundResource(R.drawable.back_vn);
                            else
                                btn_menu.setBackgroundResource(R.drawable.tool_back_ok);
                        } else {
                            if (Data_Global.getservletType().equals("vn"))
                                btn_menu.setBackgroundResource(R.drawable.menu_vn);
                            else
                                btn_menu.setBackgroundResource(R.drawable.onecar_title_manu_ok);
                        }
                    } else if (action == MotionEvent.ACTION_UP) {
                        if (isBack) {
                            if (Data_Global.getservletType().equals("vn"))
                                btn_menu.setBackgroundResource(R.drawable.menu_vn);
                            else
                                btn_menu.setBackgroundResource(R.drawable.onecar_title_manu_no);
                            title.setText(getString(R.string.noFinshList));
                            turnBack();
                        } else {
                            if (Data_Global.getservletType().equals("vn"))
                                btn_menu.setBackgroundResource(R.drawable.menu_vn);
                            else
                                btn_menu.setBackgroundResource(R.drawable.onecar_title_manu_no);
                            finish();
                        }
                    }
                }
            } catch (Exception e) {
                Log.d("eupError_btnListener", "Exception:" + e.toString() + " "
                );
            }
            return false;
        }

    };

    /**
     * JSONObject.quote turns the value into an escaped JS string literal, so a value like a"b
     * reaches receiveString as "a\"b" instead of breaking the script.
     */
    public void SendData(String data, WebView myWebView) {
        myWebView.loadUrl("javascript:webView_connect.receiveString(" + JSONObject.quote(data) + ")");
    }

    /**
     * Uses the same quoting as SendData, but calls the page's askString.
     */
    public void askData(String string, WebView myWebView) {
        myWebView.loadUrl("javascript:webView_connect.askString(" + JSONObject.quote(string) + ")");
    }

    protected void onDestroy() {
        try {
            // Loads an empty page into the WebView before destroying it; any failure in these
            // steps is logged.
            webView.loadUrl("");
            webView.destroy();
            super.onDestroy();
        } catch (Exception e) {
            Log.d("eupError_onDestroy", "Exception:" + e.toString() + " ");
        }

    }

    protected void onResume() {
        try {
            // Every return to the activity reloads the list page, so any sub view is dropped and
            // isBack, the title and the button go back to the list state.
            webView.loadUrl(Phone_Tool.getWebUrl(No_Finsh_List.this, Data_Global.webType.noFinshList));
            isBack=false;
            title.setText(getString(R.string.noFinshList));
            btn_menu.setBackgroundResource(Data_Global.getservletType().equals("vn") ? R.drawable.menu_vn : R.drawable.onecar_title_manu_no);
            super.onResume();
        } catch (Exception e) {
            Log.d("eupError_onDestroy", "Exception:" + e.toString() + " ");
        }
    }

    /**
     * Called by page script on the WebView's bridge thread. Builds an object with Session_ID,
     * Login_param, AccountInfo and one GetAllSubCustInfo entry per stored CustCID. Login_param
     * holds company, account and password with all whitespace removed ("My Co" becomes "MyCo")
     * plus a fixed device type and program version. Any failure, such as a null login field, is
     * logged and returns an empty string.
     */
    @JavascriptInterface
    public String getSession() {
        try {
            JSONObject jsonLoginApp_Req = new JSONObject();
            jsonLoginApp_Req.put("MethodName", "Login");
            jsonLoginApp_Req.put("CoName", Data_Global.getCoName().toString().replaceAll("\\s", ""));
            jsonLoginApp_Req.put("Account", Data_Global.getAccount().toString().replaceAll("\\s", ""));
            jsonLoginApp_Req.put("Password", Data_Global.getPassword().toString().replaceAll("\\s", ""));
            jsonLoginApp_Req.put("DeviceType", "4");
            jsonLoginApp_Req.put("ProgVer", "p1.0.9.6");
            JSONObject jsonAccountInfo = new JSONObject();
            jsonAccountInfo.put("Cust_ID", Data_Global.getCust_ID());
            jsonAccountInfo.put("Cust_IMID", Data_Global.getCust_IMID());
            jsonAccountInfo.put("Cust_Name", Data_Global.getCust_Name());
            jsonAccountInfo.put("Team_ID", Data_Global.getTeam_ID());
            JSONObject jsonSession = new JSONObject();
            jsonSession.put("Session_ID", Data_Global.getSession_ID());
            jsonSession.put("Login_param", jsonLoginApp_Req);
            jsonSession.put("AccountInfo", jsonAccountInfo);
            JSONArray jsonarray = new JSONArray();
            for (CustCID custCID : Data_Global.getListCustCID()) {
                JSONObject jsonSubCustInfo = new JSONObject();

                jsonSubCustInfo.put("Team_ID", custCID.getTeam_ID());
                jsonSubCustInfo.put("Cust_ID", custCID.getCust_ID());
                jsonSubCustInfo.put("Cust_Name", custCID.getCust_Name());
                jsonSubCustInfo.put("Cust_IMID", custCID.getCust_IMID());

                jsonarray.put(jsonSubCustInfo);

            }
            jsonSession.put("GetAllSubCustInfo", jsonarray);
            return jsonSession.toString();
        } catch (Exception e) {
            Log.d("eupError_LoginApp_WS", e.toString());
            return "";
        }
    }
    /**
     * Pages with the same scheme, host and port as the app's list URL load inside this WebView,
     * and anything else goes to another app through ACTION_VIEW. Returning true stops the
     * WebView's own load in both cases.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, final String url) {
            if (isAppPage(url)) {
                view.loadUrl(url);
            } else {
                try {
                    // When no app can handle the link, the exception is logged and the link is
                    // ignored.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    Log.d("eupError_shouldOverrideUrlLoading", "Exception:" + e.toString() + " ");
                }
            }
            return true;
        }     }
    /**
     * Compares the origin only, not the path. A base with no scheme rejects every URL, and hosts
     * go through String.valueOf, so two missing hosts match as "null". Ports must be equal as
     * parsed: an omitted port is -1, so a URL without a port doesn't match the same URL with port
     * 80 written out.
     */
    private boolean isAppPage(String url) {
        if (url == null) {
            return false;
        }
        Uri base = Uri.parse(Phone_Tool.getWebUrl(No_Finsh_List.this, Data_Global.webType.noFinshList));
        Uri target = Uri.parse(url);
        return base.getScheme() != null
                && base.getScheme().equalsIgnoreCase(target.getScheme())
                && String.valueOf(base.getHost()).equalsIgnoreCase(String.valueOf(target.getHost()))
                && base.getPort() == target.getPort();
    }
    /**
     * Called from page script on the bridge thread when the page opens a sub view. The title is
     * written on the UI thread, and the button switches to the back image for every servlet type.
     * isBack is set at once, before that runnable runs.
     */
    @JavascriptInterface
    public void changeTitle(String string){
        strTitle=string;

        No_Finsh_List.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                No_Finsh_List.this.title.setText(strTitle);
                btn_menu.setBackgroundResource(R.drawable.tool_back_no);
            }
        });
        isBack=true;
    }
    /**
     * Restores the menu image on the UI thread, asks the page to go back through its
     * afterClickNativeBackBTN function and clears isBack, so the next back action finishes the
     * activity.
     */
    private void turnBack() {

        No_Finsh_List.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                No_Finsh_List.this.btn_menu.setBackgroundResource(Data_Global.getservletType().equals("vn") ? R.drawable.menu_vn : R.drawable.onecar_title_manu_no);
            }
        });
        webView.loadUrl("javascript:afterClickNativeBackBTN()");
        isBack=false;
    }

    /**
     * Handles back the same way as the menu button release. Every key, back included, returns
     * false without calling super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isBack) {
                if (Data_Global.getservletType().equals("vn"))
                    btn_menu.setBackgroundResource(R.drawable.menu_vn);
                else
                    btn_menu.setBackgroundResource(R.drawable.onecar_title_manu_no);
                title.setText( getString(R.string.noFinshList));
                turnBack();
            } else {
                if (Data_Global.getservletType().equals("vn"))
                    btn_menu.setBackgroundResource(R.drawable.menu_vn);
                else
                    btn_menu.setBackgroundResource(R.drawable.onecar_title_manu_no);
                finish();
            }
        }
        return false;
    }
}
