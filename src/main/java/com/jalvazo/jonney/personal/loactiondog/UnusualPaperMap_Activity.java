/*
 * Shows one abnormal event on a Google map, with its address and a one-line description chosen by
 * report type. onCreate reads the event from a Gson JSON extra and an int report type, fills the
 * text views, and then requests the map asynchronously. Once onMapReady fires, MyRunnable hands
 * the event to the UNUSUALPAPAER map manager and asks it to show the map for the event's unicode.
 * The back button closes only this screen; the one-car button closes it with RESULT_OK.
 */
package com.jalvazo.jonney.personal.loactiondog;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalvazo.jonney.personal.loactiondog.database.TrackCar_UnusualPaperDetail;
import com.jalvazo.jonney.personal.loactiondog.global.Data_Global;
import com.jalvazo.jonney.personal.loactiondog.mapv2.GoogleMapMain;
import com.jalvazo.jonney.personal.loactiondog.mapv2.MapManagerFactory;
import com.jalvazo.jonney.personal.loactiondog.mapv2.MapType;
import com.jalvazo.jonney.personal.loactiondog.mapv2.UnusualPaperMap;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;

public class UnusualPaperMap_Activity extends TrackerMapActivity {

    /**
     * Extra key for the event, stored as a JSON string of TrackCar_UnusualPaperDetail.
     */
    public final static String BUNDLE_CAR_DATA = "carData";

    /**
     * Extra key for the int report type, one of the BUNDLE_REPORT_ values below.
     */
    public final static String BUNDLE_CAR_STAT = "stat";

    /**
     * Speed shows the speed and stop shows the value; abnormal, and any other number, shows the
     * temperature.
     */
    public final static int BUNDLE_REPORT_SPEED = 0;

    public final static int BUNDLE_REPORT_STOP = 1;

    public final static int BUNDLE_REPORT_ABNORMAL = 2;

    TrackCar_UnusualPaperDetail trackCarDetail;

    TextView textaddr, tv_explain;

    Button btn_back, btn_onecar;

    View progressbar;

    int stat = 0;

    DisplayMetrics dm;

    /**
     * Event position, with GPSX as latitude and GPSY as longitude; stays null when no event was
     * passed.
     */
    public LatLng geopoint;

    int ScreenWidth;

    int ScreenHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        System.gc();

        super.onCreate(savedInstanceState);

        dm = getResources().getDisplayMetrics();
        ScreenWidth = dm.widthPixels;
        ScreenHeight = dm.heightPixels;

        if (Data_Global.isSmallText()) {
            Resources res = super.getResources();
            Configuration config = new Configuration();
            config.setToDefaults();
            res.updateConfiguration(config, res.getDisplayMetrics());
        }

        if (Data_Global.getcountryType().equals("1")) {
            setContentView(R.layout.unusual_paper_map_vn);
        } else {
            setContentView(R.layout.unusual_paper_map);
        }

        // setLayout must run first, since setLayoutData writes to textaddr and tv_explain.
        setLayout();

        setLayoutData();

        // The map loads asynchronously, and all marker work waits for onMapReady.
        onCreateMapAsync();
    }

    @Override
    public void onMapReady(GoogleMap map) {
        super.onMapReady(map);
        // Map work starts only after the GoogleMap exists, and runs on a separate thread.
        new Thread(new MyRunnable()).start();
    }

    @Override
    protected GoogleMapMain createMapManager() {
        return MapManagerFactory.getMapManager(this, MapType.UNUSUALPAPAER);
    }

    /**
     * Needs non-null extras; a missing or null JSON extra makes Gson return null, and the method
     * returns early, leaving stat at 0, geopoint null and the text views unchanged.
     */
    private void setLayoutData() {

        Bundle bd = getIntent().getExtras();
        Gson gson = new Gson();

        trackCarDetail = gson.fromJson(
                bd.getString(BUNDLE_CAR_DATA),
                TrackCar_UnusualPaperDetail.class);

        if (trackCarDetail == null)
            return;
        stat = bd.getInt(BUNDLE_CAR_STAT);

        textaddr.setText(trackCarDetail.getAddress());

        // GPSX and GPSY must be decimal strings; a non-numeric value makes parseDouble throw
        // inside onCreate.
        geopoint = new LatLng(
                Double.parseDouble(trackCarDetail.getGPSX()),
                Double.parseDouble(trackCarDetail.getGPSY()));

        // Example: stat 1 shows the date, the stalled-too-long label and getValue.
        if (stat == BUNDLE_REPORT_SPEED) {
            tv_explain.setText(trackCarDetail.getDateT() + "  "
                    + getString(R.string.Speed) + ":"
                    + trackCarDetail.getSpeed());
        } else if (stat == BUNDLE_REPORT_STOP) {
            tv_explain.setText(trackCarDetail.getDateT() + "  "
                    + getString(R.string.StalledTooLongSound) + ":"
                    + trackCarDetail.getValue());
        } else {
            tv_explain.setText(trackCarDetail.getDateT() + "  "
                    + getString(R.string.temUnusaul) + ":"
                    + trackCarDetail.getTemp());
        }
    }

    private void setLayout() {

        textaddr = (TextView) findViewById(R.id.textaddr);

        tv_explain = (TextView) findViewById(R.id.tv_explain);
        progressbar = findViewById(R.id.progressbar);

        btn_back = (Button) findViewById(R.id.btn_back);
        btn_onecar = (Button) findViewById(R.id.btn_onecar);

        btn_back.setOnTouchListener(btnListener);
        btn_onecar.setOnTouchListener(btnListener);
    }

    // --onClick事件--
    private View.OnTouchListener btnListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            int iAction = event.getAction();// 觸摸事件
            int viewId = v.getId();// 點選物件ID
            switch (viewId) {
                case R.id.btn_back:
                    // 點選上一頁時背景變更觸發事件
                    if (iAction == MotionEvent.ACTION_DOWN) {
                        if (Data_Global.getservletType().equals("vn"))
                            btn_back.setBackgroundResource(R.drawable.back_vn);
                        else
                            btn_back.setBackgroundResource(R.drawable.tool_back_ok);
                    } else if (iAction == MotionEvent.ACTION_UP) { // 回復背景

                        if (Data_Global.getservletType().equals("vn"))
                            btn_back.setBackgroundResource(R.drawable.back_vn);

                        else
                            btn_back.setBackgroundResource(R.drawable.tool_back_no);
                        finish();

                    }
                    break;

                case R.id.btn_onecar:
                    if (iAction == MotionEvent.ACTION_DOWN) {

                    } else if (iAction == MotionEvent.ACTION_UP) {

                        Intent it = new Intent(

                                UnusualPaperMap_Activity.this,

                                UnusualPaperDetail_Activity.class);

                        // Returns RESULT_OK without extras to the starting activity and closes.
                        UnusualPaperMap_Activity.this.setResult(RESULT_OK, it);
                        UnusualPaperMap_Activity.this.finish();

                    }
                    break;

                default:
                    break;
            }
            return false;
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A RESULT_OK from a child closes this screen without setting a result of its own.
        if (resultCode == RESULT_OK) {

            this.finish();
        }
    }

    public class MyRunnable implements Runnable {
        @Override
        public void run() {
            Message result = new Message();
            try {
                // Waits 200 ms, gives the parsed event to the map manager, which must be an
                // UnusualPaperMap for the cast, and passes showMap through the info window
                // manager's updateViewRunnable; any exception is only printed and logged.
                Thread.sleep(200);
                ((UnusualPaperMap) mapManager).setTrackCarDetail(trackCarDetail);
                mapInfoWindowFragment.infoWindowManager().updateViewRunnable(new Runnable() {
                    @Override
                    public void run() {
                        mapManager.showMap(trackCarDetail.getUnicode());
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("eupError", e.toString());
            }

        }
    }

    @Override
    protected int getGoogleMapID() {
        // Supplies the view id of the map container.
        return R.id.mapView;
    }

    @Override
    protected boolean isRouteDisplayed() {
        return false;
    }
}
