/*
 * Hosts the safe-view web page in a WebView, with the URL from Phone_Tool.getWebUrl for
 * webType.safe, loaded in setLayout and again in every onResume. Pages call into the app through a
 * SendToJS object exposed to scripts as "Android", and the app calls page functions through
 * SendData and askData. JavaScript alert and confirm dialogs appear as native dialogs, and links
 * outside the home origin are handed to other apps. The menu button closes the activity.
 */
package com.jalvazo.jonney.personal.loactiondog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.jalvazo.jonney.personal.loactiondog.global.Data_Global;
import com.jalvazo.jonney.personal.loactiondog.tool.Log_Tool;
import com.jalvazo.jonney.personal.loactiondog.tool.Phone_Tool;
import com.jalvazo.jonney.personal.loactiondog.tool.SendToJS;

public class Safe_DashBoard extends Activity {
    Button btn_menu;
    WebView webView;

    /**
     * Bridge object exposed to page scripts; it is removed from the WebView in onDestroy.
     */
    SendToJS sendToJS;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        if(Data_Global.isSmallText()){
            Resources res = super.getResources();
            Configuration config =new Configuration();
            config.setToDefaults();
            res.updateConfiguration(config,res.getDisplayMetrics());
        }

        setContentView(R.layout.safe_dash_board);

        setLayout();

        // In test mode, the contents of every WebView in the app can be inspected with remote
        // debugging, since this setting is static.
        if(Log_Tool.blnTestMode){
            WebView.setWebContentsDebuggingEnabled(true);
        }

    }

    private void setLayout() {

        webView = (WebView) findViewById(R.id.webView1);
        // Scripts must run for the Android bridge and the webView_connect calls below to work.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setDomStorageEnabled(true);

        //自適應屏幕
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(false); // 設置是否出現縮放工具
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(false); // 設置是否可以縮放
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);


        webView.requestFocus();
        webView.setWebViewClient(new MyWebViewClient());

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                // Returning true means the page's alert is handled here. The page script stays
                // paused until result.confirm runs, or result.cancel when the dialog is cancelled.
                new AlertDialog.Builder(Safe_DashBoard.this).setMessage(message).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                result.confirm();
                            }
                        }
                ).setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                result.cancel();
                            }
                        }
                ).show();
                return true;
            }

            // OK confirms; both the cancel button and dismissing the dialog cancel, so the page's
            // confirm() gets false either way.
            @Override
            public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
                new AlertDialog.Builder(Safe_DashBoard.this).setMessage(message).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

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

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        result.cancel();
                    }

                }).show();
                return true;
            }
        });


        sendToJS = new SendToJS(this,this);
        // Added before the load below, because a page only sees the interfaces that are present
        // when it loads.
        webView.addJavascriptInterface(sendToJS, "Android");
        webView.loadUrl(Phone_Tool.getWebUrl(this,Data_Global.webType.safe));
        btn_menu = (Button) findViewById(R.id.btn_menu);
        btn_menu.setOnTouchListener(btnListener);

    }

    /**
     * Returning false leaves the button's own handling of the event in place, and any exception is
     * only logged.
     */
    private View.OnTouchListener btnListener  = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent e) {

            try
            {
                int action = e.getAction();

                switch (v.getId()) {

                    case R.id.btn_menu:
                        if (action == MotionEvent.ACTION_DOWN) {
                            // For the "vn" servlet type the same drawable is used both pressed and
                            // released, so that variant shows no press feedback.
                            if(Data_Global.getservletType().equals("vn")){
                                btn_menu.setBackgroundResource(R.drawable.menu_vn);
                            }else{
                                btn_menu.setBackgroundResource(R.drawable.onecar_title_manu_ok);
                            }
                        } else if (action == MotionEvent.ACTION_UP) {

                            if(Data_Global.getservletType().equals("vn")){
                                btn_menu.setBackgroundResource(R.drawable.menu_vn);
                            }else{
                                btn_menu.setBackgroundResource(R.drawable.onecar_title_manu_no);
                            }

                            // Closing on release returns to the activity that opened this one.
                            finish();
                        }
                        break;

                }

            }catch (Exception ex)
            {
                Log.d("eupError_btnListener","Exception:"+ex.toString()+" ");
            }

            return false;
        }
    };


    // Escapes a value for use inside a single-quoted JavaScript string literal
    private static String escapeJs(String data) {
        // Backslashes are doubled first so the escapes added by later replacements are not doubled
        // again, and line breaks become \n and \r so the literal stays on one line; for example,
        // it's becomes it\'s, and a null argument becomes the text null.
        return String.valueOf(data).replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
    }


    /**
     * Calls webView_connect.receiveString with the escaped text by loading a javascript: URL into
     * the given WebView, which need not be this activity's own.
     */
    public void SendData(String data,WebView webView) {

        String temp = "javascript:webView_connect.receiveString('"+ escapeJs(data) + "')";
        webView.loadUrl(temp);

    }


    /**
     * Works like SendData, but calls webView_connect.askString.
     */
    public void askData(String data,WebView webView) {

        String temp = "javascript:webView_connect.askString('"+ escapeJs(data) + "')";
        webView.loadUrl(temp);

    }


    @Override
    protected void onDestroy() {
        try
        {

            // Clears the page and removes the bridge before the WebView is destroyed; exceptions
            // here are only logged.
            webView.loadUrl("");
            webView.removeJavascriptInterface("Android");
            webView.destroy();

            super.onDestroy();
        }catch (Exception ex){
            Log.d("eupError_onDestroy","Exception:"+ex.toString()+" ");
        }
    }


    @Override
    protected void onResume() {

        try
        {

            // This also runs right after onCreate, so the home page loads again on first start as
            // well as on each return to the foreground.
            webView.loadUrl(Phone_Tool.getWebUrl(this,Data_Global.webType.safe));
            super.onResume();

        }catch (Exception ex){
            Log.d("eupError_onDestroy","Exception:"+ex.toString()+" ");
        }

    }




    private static boolean isSameOrigin(Uri target, Uri home) {
        if (target == null || home == null || target.getScheme() == null || home.getScheme() == null) {
            return false;
        }
        return target.getScheme().equalsIgnoreCase(home.getScheme())
                && TextUtils.equals(target.getHost() == null ? null : target.getHost().toLowerCase(),
                        home.getHost() == null ? null : home.getHost().toLowerCase())
                && target.getPort() == home.getPort();
    }

    private class MyWebViewClient extends WebViewClient{
        /**
         * Always returns true, so the WebView never navigates on its own: same-origin URLs are
         * loaded again through loadUrl, and every other URL goes to an ACTION_VIEW intent, which
         * is only logged when no app can open it.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Uri target = Uri.parse(url);
            // Home is rebuilt on each navigation, so the comparison uses whatever URL Phone_Tool
            // returns at that moment.
            Uri home = Uri.parse(Phone_Tool.getWebUrl(Safe_DashBoard.this, Data_Global.webType.safe));
            if (isSameOrigin(target, home)) {
                view.loadUrl(url);
            } else {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, target));
                } catch (ActivityNotFoundException ex) {
                    Log.d("eupError_loadUrl", "Exception:" + ex.toString() + " ");
                }
            }
            return true;
        }

    }


}
