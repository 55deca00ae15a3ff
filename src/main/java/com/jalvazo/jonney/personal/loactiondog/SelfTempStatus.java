/*
 * Shows a temperature self-check web page in a WebView with a menu button that closes the screen.
 * setLayout configures the WebView, answers the page's alert and confirm calls with native
 * dialogs, exposes SendToJS to the page and loads the page address from Phone_Tool; onResume loads
 * that address again. MyWebViewClient keeps links on the page's own scheme, host and port inside
 * the WebView and hands every other link to another app.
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

public class SelfTempStatus extends Activity {
    WebView webView;
    SendToJS sendToJS;
    Button btn_menu;

    /**
     * Returning false leaves each touch to the button's own handling, so the button keeps
     * receiving the gesture's later events; the down event only swaps the background to its
     * pressed image, and the up event closes the screen.
     */
    private View.OnTouchListener btnListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            try {
                int action = event.getAction();
                if (v.getId() == R.id.btn_menu) {
                    if (action == MotionEvent.ACTION_DOWN) {
                        if (Data_Global.getservletType().equals("vn")) {
                            btn_menu.setBackgroundResource(R.drawable.menu_vn);
                        } else {
                            btn_menu.setBackgroundResource(R.drawable.onecar_title_manu_ok);
                        }
                    } else if (action == MotionEvent.ACTION_UP) {
                        if (Data_Global.getservletType().equals("vn")) {
                            btn_menu.setBackgroundResource(R.drawable.menu_vn);
                        } else {
                            btn_menu.setBackgroundResource(R.drawable.onecar_title_manu_no);
                        }
                        finish();
                    }
                }
            } catch (Exception e) {
                Log.d("eupError_btnListener", "Exception:" + e.toString() + " ");
            }
            return false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // As in MileageReportSelectActivity, defaults put the font scale back to 1 before the
        // layout inflates, so the system text size does not enlarge this screen.
        if (Data_Global.isSmallText()) {
            Resources res = super.getResources();
            Configuration config = new Configuration();
            config.setToDefaults();
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
        setContentView(R.layout.self_temp_status);
        setLayout();
        if (Log_Tool.blnTestMode) {
            // The switch is static and turns on remote debugging for every WebView in the app
            // process, not just this one.
            WebView.setWebContentsDebuggingEnabled(true);
        }
    }

    private void setLayout() {
        webView = (WebView) findViewById(R.id.webView1);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Wide viewport with overview mode lays the page out at its own width and then scales it
        // to fit the screen, while zoom stays off.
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
            // Returning true tells the WebView the app shows the dialog itself; the page's script
            // waits until result is confirmed or cancelled, so every way out of the dialog,
            // including back or a touch outside, ends in one of the two.
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                new AlertDialog.Builder(SelfTempStatus.this).setMessage(message).setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        result.cancel();
                    }
                }).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.confirm();
                    }
                }).show();
                return true;
            }

            // Same handling as the alert plus a cancel button, so the page's confirm() returns
            // true only for the OK button.
            @Override
            public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
                new AlertDialog.Builder(SelfTempStatus.this).setMessage(message).setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        result.cancel();
                    }
                }).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.confirm();
                    }
                }).setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.cancel();
                    }
                }).show();
                return true;
            }
        });

        // The page reads the session through SendToJS.getSession under the name Android.
        sendToJS = new SendToJS(this, this);
        webView.addJavascriptInterface(sendToJS, "Android");
        // The address comes from Phone_Tool for the self-test page type; MyWebViewClient compares
        // every link against this same address.
        webView.loadUrl(Phone_Tool.getWebUrl(this, Data_Global.webType.selfTestTemperature));

        btn_menu = (Button) findViewById(R.id.btn_menu);
        btn_menu.setOnTouchListener(btnListener);
    }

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

    @Override
    protected void onResume() {
        try {
            // Each return to the front reloads the page from its start, so on first start the page
            // is loaded by both onCreate and onResume.
            webView.loadUrl(Phone_Tool.getWebUrl(this, Data_Global.webType.selfTestTemperature));
            super.onResume();
        } catch (Exception e) {
            Log.d("eupError_onDestroy", "Exception:" + e.toString() + " ");
        }
    }

    // Pages on the app's own web host stay in the WebView; other addresses open in the browser.
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Uri target = Uri.parse(url);
            Uri base = Uri.parse(Phone_Tool.getWebUrl(SelfTempStatus.this, Data_Global.webType.selfTestTemperature));
            // Uri.getPort gives -1 when an address names no port, so an address that writes out
            // the default port does not match one that leaves it out, and it opens outside the
            // app.
            if (base.getScheme() != null && base.getScheme().equalsIgnoreCase(target.getScheme())
                    && base.getHost() != null && base.getHost().equalsIgnoreCase(target.getHost())
                    && base.getPort() == target.getPort()) {
                view.loadUrl(url);
                return true;
            }
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, target));
            } catch (Exception e) {
                Log.d("eupError_openUrl", "Exception:" + e.toString() + " ");
            }
            // True in both branches, so the WebView never follows a link on its own; a link no
            // installed app can open is only logged.
            return true;
        }
    }
}
