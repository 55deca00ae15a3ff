/*
 * Converts between map coordinates and screen pixels and between dp and px, tests whether a
 * position is visible or near the screen centre, renders a landmark marker view into a bitmap, and
 * buckets a zoom level into a drawing level. The projection-based methods read the GoogleMap's
 * current projection, so their results hold only for the camera position at the time of the call.
 */
package com.jalvazo.jonney.personal.loactiondog.tool;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvazo.jonney.personal.loactiondog.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

public class GoogleMapUtils {

    /**
     * The result is in pixels relative to the map view's top-left corner.
     */
    public static Point convertLatlngToPoint(GoogleMap googleMap, LatLng latlng) {
        return googleMap.getProjection().toScreenLocation(latlng);
    }

    public static LatLng convertPointToLatlong(GoogleMap googleMap, Point point) {
        return googleMap.getProjection().fromScreenLocation(point);
    }

    /**
     * Scale is the display density (densityDpi / 160), so 10 dp at 320 dpi gives 20 px. It is the
     * inverse of pxToDp apart from rounding.
     */
    public static int dpToPx(Context context, int dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return Math.round((float) dp * scale);
    }

    /**
     * Divides by densityDpi / 160 and rounds to the nearest integer, e.g. 20 px at 320 dpi gives
     * 10 dp.
     */
    public static int pxToDp(Context context, int px) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return Math.round(px / (displayMetrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT));
    }

    /**
     * Returns true if the given point is situated in the currently visible
     * region on the map
     */
    public static boolean isPointVisible(GoogleMap googleMap, LatLng point) {
        return googleMap.getProjection().getVisibleRegion().latLngBounds.contains(point);
    }

    /**
     * Returns true if the given point is situated on middle in the currently
     * visible region on the map
     */
    public static boolean checkScreenRange(Context context, GoogleMap googleMap, LatLng point, float mappRange) {
        // Builds a box around the screen centre whose half-size is mappRange times half the
        // screen, then tests the marker's screen point against it inclusively. For a 1080x1920
        // display and mappRange 0.5, the centre is (540, 960) and the half-box is 270 by 480, so x
        // must lie in 270..810 and y in 480..1440. The context must be an Activity.
        Point targetPoint = convertLatlngToPoint(googleMap, point);
        DisplayMetrics metrics = new DisplayMetrics();
        int screenWidth;
        int screenHeight;
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels / 2;
        screenHeight = metrics.heightPixels / 2;
        int mapWidth = (int) ((float) screenWidth * mappRange);
        int mapHeight = (int) ((float) screenHeight * mappRange);
        return targetPoint.x <= (screenWidth + mapWidth) && targetPoint.x >= (screenWidth - mapWidth) && targetPoint.y <= (screenHeight + mapHeight) && targetPoint.y >= (screenHeight - mapHeight);
    }

    public static Bitmap createTargetMarker(Context context, int iconResource, String address) {
        View marker;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // The view is inflated without a parent, so the layout params set below are needed before
        // it can be measured.
        marker = inflater.inflate(R.layout.marker_nearby_landmark, null);

        ImageView iconImg = (ImageView) marker.findViewById(R.id.marker_nearby_landmark_icon);
        iconImg.setImageResource(iconResource);

        TextView addressTv = (TextView) marker.findViewById(R.id.marker_nearby_landmark_content);
        addressTv.setText(address);

        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        marker.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Measuring and laying out against the display size gives the view a size. The bitmap is
        // then sized to the measured width and height, and drawing onto its Canvas renders the
        // icon and address text into it. The context must be an Activity.
        marker.measure(metrics.widthPixels, metrics.heightPixels);
        marker.layout(0, 0, metrics.widthPixels, metrics.heightPixels);
        marker.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(marker.getMeasuredWidth(), marker.getMeasuredHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        marker.draw(canvas);

        return bitmap;
    }

    public static int getDrawLV(float zoom) {

        // Thresholds are checked in rising order and the first match wins: zoom 11.9 gives 0, 15
        // gives 2, and 18.5 or above gives 4.
        if (zoom < 12) {
            return 0;
        }
        if (zoom < 14.5) {
            return 1;
        }
        if (zoom < 16.5) {
            return 2;
        }
        if (zoom < 18.5) {
            return 3;
        }
        return 4;
    }
}
