/*
 * Supplies images for the UI: the screen density factor, the explanation-window picture chosen by
 * the global server type, a bitmap downloaded from a URL with a bundled placeholder as fallback,
 * and an explanation-window resource id picked by a type code. The methods are static and
 * independent, sharing no state beyond the server type read from Data_Global.
 */
package com.jalvazo.jonney.personal.loactiondog.tool;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.Log;

import com.jalvazo.jonney.personal.loactiondog.R;
import com.jalvazo.jonney.personal.loactiondog.global.Data_Global;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Drawable_Tool {


    /**
     * Returns the display density, e.g. 2.0 on a 320 dpi screen. The context must be an Activity
     * because of the cast, and the 1.0 initial value is always overwritten.
     */
    public static float getPicLV(Context context)
    {
        float picLV=1.0f;
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        picLV=metrics.density;
        return picLV;
    }

    /**
     * Decodes the "vn" variant when Data_Global's server type is "vn", otherwise the default
     * picture, then wraps it in a drawable.
     */
    public static Drawable GetExplanPic(Context context) {
        Matrix matrix = new Matrix();
        Bitmap btBackground = null;

        if(Data_Global.getservletType().equals("vn"))
        {
            btBackground = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.tool_explan_windows_vn);
        }
        else
        {
        btBackground = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.tool_explan_windows);
        }

        // An identity Matrix over the full width and height gives a bitmap the same size as the
        // decoded one.
        btBackground = Bitmap.createBitmap(btBackground, 0, 0, btBackground.getWidth(),
                btBackground.getHeight(), matrix, true);

        return new BitmapDrawable(btBackground);
    }

    /**
     * A URL containing "anyType{}" skips the network and returns the placeholder. iPicLv is not
     * read anywhere in the method.
     */
    public static Bitmap getBitmapByURL(String StrURL, Context context,
                                        int iPicLv) {
        URL utl = null;
        Bitmap bm = null;

        if (StrURL.indexOf("anyType{}") >= 0) {
            bm = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.onecar_3gdvr_null);
        } else {
            // A malformed URL is swallowed here and leaves utl null, so openConnection below
            // throws and the catch supplies the placeholder.
            try {
                utl = new URL(StrURL);
            } catch (Exception e) {
            }

            HttpURLConnection conn = null;
            InputStream is = null;
            try {
                conn = (HttpURLConnection) utl
                        .openConnection();
                conn.setDoInput(true);
                // The read timeout is 5 seconds, and a timeout or any other exception falls back
                // to the placeholder. decodeStream returns null rather than throwing for data it
                // cannot decode, so the result can still be null.
                conn.setReadTimeout(5 * 1000);
                conn.connect();
                is = conn.getInputStream();
                bm = BitmapFactory.decodeStream(is);

            } catch (Exception e) {

                Log.d("eup","bm null");
                bm = BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.onecar_3gdvr_null);
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (Exception e) {
                    }
                }
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
        return bm;
    }
    /**
     * Type 2 selects the second variant, and any other value gives the default picture.
     */
    public static int GetExplanPicResource(int type) {

        if(type==2)
        {
            return R.drawable.tool_explan_windows_2;
        }
        else
        {
        return R.drawable.tool_explan_windows;
        }
    }
}
