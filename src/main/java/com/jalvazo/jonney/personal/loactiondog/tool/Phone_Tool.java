/*
 * Device, network and web helpers: checking whether a URL answers, Wi-Fi, mobile and any-network
 * state, and the GPS and network location providers, plus a one-button dialog, link routing inside
 * a WebView, and page URLs built from a base address. Every method is static and stands alone. The
 * connectivity checks get ConnectivityManager through the application context and return false
 * when it or the network info is missing.
 */
package com.jalvazo.jonney.personal.loactiondog.tool;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;

import com.jalvazo.jonney.personal.loactiondog.global.Data_Global;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class Phone_Tool
{
    /**
     * 取得電信業者(目前固定回傳空字串)
     */
    public static String getNetworkOperator(Context context)
    {
        return "";
    }

    /**
     * 檢查網址是否回應200
     */
    public static boolean CheckHTTP(String RRHHTTPURL)
    {
        // Only status 200 counts, so other 2xx codes such as 204 give false. Every exception,
        // including a malformed URL or an I/O error, ends in the catch as false. On the main
        // thread Android throws NetworkOnMainThreadException, which also becomes false, so call
        // this from a background thread.
        try
        {
            URL url = new URL(RRHHTTPURL);

            HttpURLConnection conn = (HttpURLConnection) url.openConnection();

            try
            {
                if (conn.getResponseCode() == 200)
                {
                    return true;
                }

                return false;
            }
            finally
            {
                // Runs on both return paths so the connection is always released.
                conn.disconnect();
            }

        } catch (Exception e)
        {

        }

        return false;
    }

    // 檢查wifi網路情況
    public static boolean isWifiConnected(Context context)
    {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null)
        {
            // Null on devices without this network type, which falls through to false.
            NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (networkInfo != null)
            {
                return networkInfo.isConnected();
            }
        }
        return false;
    }

    // 檢查行動網路情況
    public static boolean isMobileConnected(Context context)
    {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null)
        {
            // Null on devices without mobile data, which falls through to false.
            NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (networkInfo != null)
            {
                return networkInfo.isConnected();
            }
        }
        return false;
    }

    // 確認現在網路
    public static boolean isNetworkConnected(Context context)
    {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null)
        {
            // True as soon as any network of any type is CONNECTED; an empty array gives false.
            NetworkInfo[] networkInfo = connectivityManager.getAllNetworkInfo();
            if (networkInfo != null)
            {
                for (int i = 0; i < networkInfo.length; i++)
                {
                    if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED)
                    {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    // 檢查gps功能是否開啟
    public static boolean isGPSEnable(Context context)
    {
        // Reports only whether the provider is switched on, not whether a location fix is
        // available.
        LocationManager locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    // 檢查網路定位功能是否開啟
    public static boolean isAGPSEnable(Context context)
    {
        LocationManager locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * 顯示只有確認按鈕的訊息框
     */
    public static void ShowMsg(Context context, String title, String msg, String Button)
    {
        // The listener does nothing; pressing the button closes the dialog by itself.
        new AlertDialog.Builder(context).setTitle(title)
                                        .setMessage(msg)
                                        .setPositiveButton(Button, new DialogInterface.OnClickListener()
                                        {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which)
                                            {
                                            }
                                        }).show();
    }

    /**
     * 掛著Android介面的WebView中點到的連結：與目前網頁同一來源(scheme、host、port)的在原頁載入，其他的交給瀏覽器，拿不到介面
     */
    public static void openLink(Context context, WebView view, String url)
    {
        Uri target = Uri.parse(url);
        // String.valueOf turns a null page URL into the text null, which has no scheme, so every
        // link then goes to the browser.
        Uri page = Uri.parse(String.valueOf(view.getUrl()));
        // Ports must match exactly. A URL with no explicit port reports -1, so the same host
        // written with and without its default port counts as a different origin. Two null hosts
        // compare equal as the text null.
        if (page.getScheme() != null && page.getScheme().equalsIgnoreCase(target.getScheme())
                && String.valueOf(page.getHost()).equalsIgnoreCase(String.valueOf(target.getHost()))
                && page.getPort() == target.getPort())
        {
            view.loadUrl(url);
        }
        else
        {
            try
            {
                // If no app can handle the link, the exception is only logged.
                context.startActivity(new Intent(Intent.ACTION_VIEW, target));
            }
            catch (Exception e)
            {
                Log.d("eupError_openLink", "Exception:" + e.toString() + " ");
            }
        }
    }

    /**
     * 依網頁種類組出網址
     */
    public static String getWebUrl(Context context, Data_Global.webType mWebType)
    {
        // Starts from the shared base address. An unlisted type returns the base unchanged, and
        // fleet, for example, appends fleet_report.html.
        String strUrl = Data_Global.strwebUrl;

        try
        {
            // 依據所需要的網頁
            switch (mWebType)
            {
                // 取得酒測報告頁面
                case Alcohol:
                    strUrl = strUrl + "record_alcohol_report.html";
                    break;

                // 取得車隊報告頁面
                case fleet:
                    strUrl = strUrl + "fleet_report.html";
                    break;

                // 安全駕駛
                case safe:
                    strUrl = strUrl + "safe_dashboard_app.html";
                    break;

                // 溫度
                case temperature:
                    strUrl = strUrl + "temperature_dashboard_app.html";
                    break;

                // 駕駛狀態
                case driving:
                    strUrl = strUrl + "driving_status_app.html";
                    break;

                // GPS轉換
                case gpsTransfer:
                    strUrl = strUrl + "gpsTransfer_app.html";
                    break;

                // 未完成表
                case noFinshList:
                    strUrl = strUrl + "tscm_unclose_case_app.html";
                    break;

                // 安全預警調整
                case antiCollisionSetting:
                    strUrl = strUrl + "anticollision_setting.html";
                    break;

                case selfTestTemperature:
                    strUrl = strUrl + "self_test_temperature_app.html";
                    break;

                default:
                    break;
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        return strUrl;
    }

    public static boolean CheckUrl(String url) throws IOException
    {
        return true;
    }
}
