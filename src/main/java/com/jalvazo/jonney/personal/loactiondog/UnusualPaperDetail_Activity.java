/*
 * Shows one vehicle's abnormal-event report for a time window, split into three expandable lists:
 * over-speed, stayed-too-long stops and temperature events. onCreate binds the views, then
 * SetInput reads the shared query object and the intent extras, and a worker thread fetches the
 * three record lists from either the servlet or the web-service backend. The worker posts a
 * Message to clkHandler, which builds the list rows and adapters on the main thread and hides the
 * progress bar. Touching a section button toggles its list or its "no data" label. Tapping a row
 * opens UnusualPaperMap_Activity, and an OK result from that screen closes this one with
 * RESULT_OK.
 */
package com.jalvazo.jonney.personal.loactiondog;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalvazo.jonney.personal.loactiondog.database.Input_UnusualPaper;
import com.jalvazo.jonney.personal.loactiondog.database.OneCar_OneCarA;
import com.jalvazo.jonney.personal.loactiondog.database.TrackCar_UnusualPaperDetail;
import com.jalvazo.jonney.personal.loactiondog.global.Data_Global;
import com.jalvazo.jonney.personal.loactiondog.global.Data_UnusualSet;
import com.jalvazo.jonney.personal.loactiondog.servlet.UnusualPaperDetail_SL;
import com.jalvazo.jonney.personal.loactiondog.servlet.UnusualPaperTempName_SL;
import com.jalvazo.jonney.personal.loactiondog.tool.Car_Tool;
import com.jalvazo.jonney.personal.loactiondog.webservice.UnusualPaperDetail_WS;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UnusualPaperDetail_Activity extends TrackerActivity {
    View progressbar;
    ListView lv_table;
    Button btn_speed, btn_stop, btn_temp;
    Button btn_back, btn_onecar;
    String GcmTotal;
    /**
     * Row models for the three adapters, one HashMap per record, rebuilt by setListView from the
     * matching listTrackCar_* list so both lists share index order.
     */
    ArrayList<HashMap<String, Object>> listItem_speed, listItem_stop, listItem_temp;

    /**
     * Raw records filled by getDetailMsg on the worker thread. The row-click handlers serialize
     * entries from here by clicked position.
     */
    private List<TrackCar_UnusualPaperDetail> listTrackCar_UnusualPaperDetail_speed,//速度
            listTrackCar_UnusualPaperDetail_stop, listTrackCar_UnusualPaperDetail_temp;
    private Input_UnusualPaper Input_UnusualPaper;
    /**
     * Two slots that UnusualPaperTempName_SL.GetResult fills on the servlet path; nothing else
     * shown here reads them.
     */
    private String[] tempName = {"", ""};

    LinearLayout lay_speed, lay_stop, lay_temp, lay_temp_sl;
    TextView tv_explain, speed_nodata, stop_nodata, temp_nodata;
    String strCustName;
    ListView lv_detal_speed, lv_detal_stop, lv_detal_temp;
    Spinner spr_team;
    int UpdateTime;
    /**
     * Per-section arrow state. true means the next ACTION_UP flips the section to its "up"
     * drawable, and false flips it back.
     */
    Boolean speeddown = true, stopdown = true, tempdown = true;
    OneCar_OneCarA oneCar_OneCarA = new OneCar_OneCarA();
    /**
     * Static, so it outlives this activity instance. Each section press appends an entry, and the
     * back button writes the list to Data_Global.
     */
    private static List<String> gcmdetail = new ArrayList<String>();
    boolean Current_run = true, GCM = false;
    /**
     * The three *Count strings come from intent extras and are used for button labels. The count*
     * fields hold the GCM badge numbers, and they stay "0" when the intent is not a GCM one.
     */
    String OverSpeedCount, TmpAbnormalCount, StayTooLongCount, countSPEED = "0", countSTOP = "0", countTEMP = "0";
    boolean SpeedClick = false, StopClick = false, TempClick = false;
    TextView newspeed, newstop, newtemp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Data_Global.setActivityName(getString(R.string.unusaulDetail));
        Log.d("eupHead", "?\ufffd\ufffd\u5e38\u5831\u8868\ufffd?\ufffd\u7d30");
        System.gc();
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // With small text enabled, the resources are reset to a default Configuration (default
        // font scale and locale defaults) before any layout is inflated.
        if (Data_Global.isSmallText()) {
            Resources res = super.getResources();
            Configuration config = new Configuration();
            config.setToDefaults();
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
        // countryType "1" picks the _vn layout. Both layouts must provide every id that setLayout
        // looks up.
        if (Data_Global.getcountryType().equals("1")) {
            setContentView(R.layout.unusual_paper_detail_vn);
        } else {
            setContentView(R.layout.unusual_paper_detail);
        }
        // Order matters: setLayout must bind the buttons and text views before SetInput changes
        // their visibility. SetInput must assign Input_UnusualPaper before the worker thread reads
        // it in getDetailMsg.
        setLayout();
        SetInput();
        // Network work runs off the main thread. Its result comes back only through clkHandler.
        new Thread(new MyRunnable()).start();
    }

    /**
     * Runs on the worker thread. It allocates fresh lists, passes them to the backend's GetResult
     * to be filled, and returns that request's error code. The servlet path also fetches
     * temperature sensor names, but a failure there is only logged and does not change the
     * returned code.
     */
    private int getDetailMsg() {

        listTrackCar_UnusualPaperDetail_speed = new ArrayList<>();
        listTrackCar_UnusualPaperDetail_stop = new ArrayList<>();
        listTrackCar_UnusualPaperDetail_temp = new ArrayList<>();
        // Data_Global.getToServlet() picks the backend here. The same flag also changes the
        // temperature layouts and whether temperature rows are clickable.
        if (Data_Global.getToServlet()) {
            UnusualPaperDetail_SL unusual = new UnusualPaperDetail_SL(Input_UnusualPaper);
            if (!unusual.GetResult(this, listTrackCar_UnusualPaperDetail_speed, listTrackCar_UnusualPaperDetail_stop, listTrackCar_UnusualPaperDetail_temp)) {
                Log.d("eupError" + "_HistoryLocus_Activity_getHistoryLocusMsg", "" + unusual.GetErrMsgCode());
            }
            UnusualPaperTempName_SL temp = new UnusualPaperTempName_SL(Input_UnusualPaper.getCar_Unicode());
            if (!temp.GetResult(this, tempName)) {
                Log.d("eupError" + "_HistoryLocus_Activity_getHistoryLocusMsg", "" + temp.GetErrMsgCode());
            }
            return unusual.GetErrMsgCode();
        } else {
            UnusualPaperDetail_WS unusual = new UnusualPaperDetail_WS(Input_UnusualPaper);
            Log.d("eupQ", "111");
            if (!unusual.GetResult(this, listTrackCar_UnusualPaperDetail_speed, listTrackCar_UnusualPaperDetail_stop, listTrackCar_UnusualPaperDetail_temp)) {
                Log.d("eupError" + "_HistoryLocus_Activity_getHistoryLocusMsg", "" + unusual.GetErrMsgCode());
            }
            Log.d("eupQ", "111 " + unusual.GetErrMsgCode());
            return unusual.GetErrMsgCode();
        }
    }

    /**
     * Worker body. Whatever getDetailMsg returns, or 8 if it throws, goes into msg.what.
     * clkHandler builds the lists without looking at that value.
     */
    public class MyRunnable implements Runnable {
        @Override
        public void run() {
            Message msg = new Message();
            try {
                msg.what = getDetailMsg();
            } catch (Exception e) {
                Log.d("eupError", e.toString());
                msg.what = 8;
            }
            // A Message is sent even on failure, so the progress bar is always hidden and the
            // lists built from whatever the record lists hold.
            clkHandler.sendMessage(msg);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Current_run = true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            Intent intent = new Intent(UnusualPaperDetail_Activity.this, UnusualPaperAll.class);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    //設定資料
    private void SetInput() {
        // Reads the query from Data_UnusualSet rather than the bundle. The bundle supplies only
        // the GCM flag and the three count strings, and getExtras() must be non-null here.
        Bundle bundle = UnusualPaperDetail_Activity.this.getIntent().getExtras();
        Input_UnusualPaper = new Input_UnusualPaper();
        Input_UnusualPaper = Data_UnusualSet.getlistInput_UnusualPaper();
        // AbnormalStatus must parse as an integer or this throws. Status 2 leaves only the speed
        // button, 4 only the stop button, and 7 only the temperature button; any other value hides
        // none of them.
        int Flag = Integer.valueOf(Input_UnusualPaper.getAbnormalStatus());
        if (Flag == 2) {
            btn_stop.setVisibility(View.GONE);//停車過久
            btn_temp.setVisibility(View.GONE);//溫度異常
        } else if (Flag == 4) {
            btn_speed.setVisibility(View.GONE);//超速
            btn_temp.setVisibility(View.GONE);//溫度異常
        } else if (Flag == 7) {
            btn_speed.setVisibility(View.GONE);//超速
            btn_stop.setVisibility(View.GONE);//停車過久
        }
        // For a GCM launch the shared gcmdetail list is replaced from Data_Global, and new-item
        // badges are shown per section.
        if (bundle.getBoolean("GCM")) {
            gcmdetail = Data_Global.isgcmdetail();
            GCM = true;
            // GetGcmCountDetail must return at least three "-"-separated parts, in the order
            // speed, stop, temperature. For example "3-0-1" shows badge 3 on speed, no stop badge,
            // and badge 1 on temperature.
            GcmTotal = Car_Tool.GetGcmCountDetail(Input_UnusualPaper.getCar_Unicode());
            countSPEED = GcmTotal.split("-")[0];
            countSTOP = GcmTotal.split("-")[1];
            countTEMP = GcmTotal.split("-")[2];
            if (!countSPEED.equals("0")) {
                newspeed.setVisibility(View.VISIBLE);
                newspeed.setText(countSPEED);
                // A non-zero speed count also hides the single-car button.
                btn_onecar.setVisibility(View.GONE);
            }
            if (!countSTOP.equals("0")) {
                newstop.setVisibility(View.VISIBLE);
                newstop.setText(countSTOP);
            }
            if (!countTEMP.equals("0")) {
                newtemp.setVisibility(View.VISIBLE);
                newtemp.setText(countTEMP);
            }
        } else {
            GCM = false;
        }
        OverSpeedCount = bundle.getString("OverSpeedCount");
        TmpAbnormalCount = bundle.getString("TmpAbnormalCount");
        StayTooLongCount = bundle.getString("StayTooLongCount");

        // Keeps "yyyy-MM-dd HH" (the first 13 characters) with '-' turned into '/'. The check
        // below reads hour characters 11–13 and minute characters 14–16, so TimeStart needs at
        // least 16 characters.
        String TimeStartDetail = Input_UnusualPaper.getTimeStart().substring(0, 13).replace('-', '/');
        // When the hour is "23" and the minutes are "59", the last hour digit is replaced by "4",
        // so 23:59 is shown as "24".
        if (Input_UnusualPaper.getTimeStart().substring(11, 13).equals("23") && Input_UnusualPaper.getTimeStart().substring(14, 16).equals("59")) {
            TimeStartDetail = TimeStartDetail.substring(0, 12) + "4";
        }
        // Same trimming and 23:59 rule as the start time, applied to the end time.
        String TimeEndDetail = Input_UnusualPaper.getTimeEnd().substring(0, 13).replace('-', '/');
        if (Input_UnusualPaper.getTimeEnd().substring(11, 13).equals("23") && Input_UnusualPaper.getTimeEnd().substring(14, 16).equals("59")) {
            TimeEndDetail = TimeEndDetail.substring(0, 12) + "4";
        }
        // The car looked up by unicode in Data_Global.getListCar() must exist, because its
        // getCar_NumDriver() is called directly.
        tv_explain.setText(getString(R.string.allDetail) + "  " + TimeStartDetail +
                getResources().getString(R.string.hours) + " - " + TimeEndDetail +
                getResources().getString(R.string.hours) + " " +
                Car_Tool.GetCar_ByCM_Unicode(Data_Global.getListCar(), Input_UnusualPaper.getCar_Unicode()).getCar_NumDriver());
    }

    /**
     * Runs on the main thread via clkHandler. It turns each record list into row maps, attaches
     * adapters and row-click handlers, and labels the buttons with the counts from the intent. One
     * try covers all three sections, so an exception in one record stops every later section and
     * skips the button enabling at the end.
     */
    private void setListView() {
        try {
            // Every getter below is followed by toString(), so any null field in a record throws
            // and ends the whole method.
            listItem_speed = new ArrayList<HashMap<String, Object>>(listTrackCar_UnusualPaperDetail_speed.size());
            for (int i = 0; i < listTrackCar_UnusualPaperDetail_speed.size(); i++) {
                HashMap<String, Object> map = new HashMap<String, Object>();
                String d = listTrackCar_UnusualPaperDetail_speed.get(i).getDateT().toString();
                // Reformats "yyyy/MM/dd HH:mm:ss" into two lines "MM/dd\nHH:mm:ss". split("/")[1]
                // gives MM, the date part of split("/")[2] gives dd, and split(" ")[1] gives the
                // time.
                String t = d.split("/")[1] + "/" + d.split("/")[2].split(" ")[0] + "\n" + d.split(" ")[1];
                map.put("DateT", t);
                map.put("Address", listTrackCar_UnusualPaperDetail_speed.get(i).getAddress().toString());
                map.put("Speed", listTrackCar_UnusualPaperDetail_speed.get(i).getSpeed().toString());
                map.put("OverSpeed", listTrackCar_UnusualPaperDetail_speed.get(i).getOverSpeed().toString());
                map.put("DateTmap", listTrackCar_UnusualPaperDetail_speed.get(i).getDateT().toString());
                map.put("Direction", listTrackCar_UnusualPaperDetail_speed.get(i).getDirection().toString());
                map.put("GPSX", listTrackCar_UnusualPaperDetail_speed.get(i).getGPSX().toString());
                map.put("GPSY", listTrackCar_UnusualPaperDetail_speed.get(i).getGPSY().toString());
                map.put("Unicode", listTrackCar_UnusualPaperDetail_speed.get(i).getUnicode().toString());
                map.put("Status", listTrackCar_UnusualPaperDetail_speed.get(i).getStatus().toString());
                map.put("Car_NumDriver", listTrackCar_UnusualPaperDetail_speed.get(i).getCar_NumDriver().toString());

                listItem_speed.add(map);
            }
            // The label uses OverSpeedCount from the intent, not listItem_speed.size(), so the
            // shown count can differ from the number of rows.
            btn_speed.setText(getString(R.string.Speed) + "(" + OverSpeedCount + ")");
            ItemAdapter_speed adapter = new ItemAdapter_speed(this);
            lv_detal_speed.setAdapter(adapter);
            // Row index arg2 lines up with listTrackCar_UnusualPaperDetail_speed because
            // listItem_speed was built in the same order. The whole record goes to the map as Gson
            // JSON under "carData", with "stat" 0 marking speed.
            lv_detal_speed.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                    itemBackChanged(arg1);
                    Intent it_map = new Intent();
                    it_map.setClass(UnusualPaperDetail_Activity.this, UnusualPaperMap_Activity.class);
                    Bundle map_bundle = new Bundle();
                    map_bundle.putInt("stat", 0);
//速度：0
//停車：1
//溫度：2
                    Gson gson = new Gson();
                    map_bundle.putString("carData", gson.toJson(listTrackCar_UnusualPaperDetail_speed.get(arg2)));
                    it_map.putExtras(map_bundle);
                    startActivityForResult(it_map, 1);
                }
            });

            // Same build as the speed section. "Value" here is what the stop row shows in its
            // second time column.
            listItem_stop = new ArrayList<HashMap<String, Object>>(listTrackCar_UnusualPaperDetail_stop.size());
            for (int i = 0; i < listTrackCar_UnusualPaperDetail_stop.size(); i++) {
                HashMap<String, Object> map = new HashMap<String, Object>();
                String d = listTrackCar_UnusualPaperDetail_stop.get(i).getDateT().toString();
                String t = d.split("/")[1] + "/" + d.split("/")[2].split(" ")[0] + "\n" + d.split(" ")[1];
                map.put("DateT", t);
                map.put("Value", listTrackCar_UnusualPaperDetail_stop.get(i).getValue().toString());
                map.put("Address", listTrackCar_UnusualPaperDetail_stop.get(i).getAddress().toString());
                map.put("DateTmap", listTrackCar_UnusualPaperDetail_stop.get(i).getDateT().toString());
                map.put("Direction", listTrackCar_UnusualPaperDetail_stop.get(i).getDirection().toString());
                map.put("GPSX", listTrackCar_UnusualPaperDetail_stop.get(i).getGPSX().toString());
                map.put("GPSY", listTrackCar_UnusualPaperDetail_stop.get(i).getGPSY().toString());
                map.put("Unicode", listTrackCar_UnusualPaperDetail_stop.get(i).getUnicode().toString());
                map.put("Status", listTrackCar_UnusualPaperDetail_stop.get(i).getStatus().toString());
                map.put("Car_NumDriver", listTrackCar_UnusualPaperDetail_stop.get(i).getCar_NumDriver().toString());

                listItem_stop.add(map);
            }
            btn_stop.setText(getString(R.string.StalledTooLongSound) + "(" + StayTooLongCount + ")");
            ItemAdapter_stop adapter1 = new ItemAdapter_stop(this);
            lv_detal_stop.setAdapter(adapter1);
            // Stop rows open the map with "stat" 1.
            lv_detal_stop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                    itemBackChanged(arg1);
                    Intent it_map = new Intent();
                    it_map.setClass(UnusualPaperDetail_Activity.this, UnusualPaperMap_Activity.class);
                    Bundle map_bundle = new Bundle();
                    map_bundle.putInt("stat", 1);
//速度：0
//停車：1
//溫度：2
                    Gson gson = new Gson();
                    map_bundle.putString("carData", gson.toJson(listTrackCar_UnusualPaperDetail_stop.get(arg2)));
                    it_map.putExtras(map_bundle);
                    startActivityForResult(it_map, 1);
                }
            });

            // Temperature rows use their own keys, matching what ItemAdapter_temp reads for either
            // layout.
            listItem_temp = new ArrayList<HashMap<String, Object>>(listTrackCar_UnusualPaperDetail_temp.size());
            for (int i = 0; i < listTrackCar_UnusualPaperDetail_temp.size(); i++) {
                HashMap<String, Object> map = new HashMap<String, Object>();
                String d = listTrackCar_UnusualPaperDetail_temp.get(i).getDateT().toString();
                String t = d.split("/")[1] + "/" + d.split("/")[2].split(" ")[0] + "\n" + d.split(" ")[1];
                map.put("temp_time_start", t);
                map.put("temp_addr", listTrackCar_UnusualPaperDetail_temp.get(i).getAddress().toString());
                map.put("temp_name", listTrackCar_UnusualPaperDetail_temp.get(i).getTName().toString());
                map.put("temp_temp", listTrackCar_UnusualPaperDetail_temp.get(i).getTemp().toString());
                map.put("temp_tsdtime", listTrackCar_UnusualPaperDetail_temp.get(i).getTDuration().toString());
                map.put("DateTmap", listTrackCar_UnusualPaperDetail_temp.get(i).getDateT().toString());
                map.put("Direction", listTrackCar_UnusualPaperDetail_temp.get(i).getDirection().toString());
                map.put("GPSX", listTrackCar_UnusualPaperDetail_temp.get(i).getGPSX().toString());
                map.put("GPSY", listTrackCar_UnusualPaperDetail_temp.get(i).getGPSY().toString());
                map.put("Unicode", listTrackCar_UnusualPaperDetail_temp.get(i).getUnicode().toString());
                map.put("Status", listTrackCar_UnusualPaperDetail_temp.get(i).getStatus().toString());
                map.put("Car_NumDriver", listTrackCar_UnusualPaperDetail_temp.get(i).getCar_NumDriver().toString());

                listItem_temp.add(map);
            }
            btn_temp.setText(getString(R.string.temUnusaul) + "(" + TmpAbnormalCount + ")");
            ItemAdapter_temp adapter2 = new ItemAdapter_temp(this);
            lv_detal_temp.setAdapter(adapter2);
            // Temperature rows get a click handler, opening the map with "stat" 2, only on the
            // web-service path. Servlet-path temperature rows do nothing when tapped.
            if (!Data_Global.getToServlet()) {
                lv_detal_temp.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                        itemBackChanged(arg1);
                        Intent it_map = new Intent();
                        it_map.setClass(UnusualPaperDetail_Activity.this, UnusualPaperMap_Activity.class);
                        Bundle map_bundle = new Bundle();
                        map_bundle.putInt("stat", 2);
//速度：0
//停車：1
//溫度：2
                        Gson gson = new Gson();
                        map_bundle.putString("carData", gson.toJson(listTrackCar_UnusualPaperDetail_temp.get(arg2)));
                        it_map.putExtras(map_bundle);
                        startActivityForResult(it_map, 1);
                    }
                });
            }
            // Reached only when all three sections were built without an exception.
            btn_speed.setEnabled(true);
            btn_stop.setEnabled(true);
            btn_temp.setEnabled(true);

        } catch (Exception e) {
            Log.d("eupError", e.toString());
        }
    }

    /**
     * Binds views and sends the touch events of the section buttons, headers and explanation text
     * through btnListener. Views with no case in that switch, such as tv_explain and the lay_*
     * headers, get no action from it.
     */
    private void setLayout() {
        progressbar = (View) this.findViewById(R.id.progressbar);
        // Stays visible until clkHandler has run setListView.
        progressbar.setVisibility(View.VISIBLE);
        btn_back = (Button) this.findViewById(R.id.btn_back);
        btn_onecar = (Button) this.findViewById(R.id.btn_onecar);
        btn_back.setOnTouchListener(btnListener);
        btn_onecar.setOnTouchListener(btnListener);
        lv_detal_speed = (ListView) this.findViewById(R.id.lv_detal_speed);
        lv_detal_stop = (ListView) this.findViewById(R.id.lv_detal_stop);
        lv_detal_temp = (ListView) this.findViewById(R.id.lv_detal_temp);
        btn_speed = (Button) this.findViewById(R.id.btn_overspeed);
        btn_stop = (Button) this.findViewById(R.id.btn_stop);
        btn_temp = (Button) this.findViewById(R.id.btn_temp);
        tv_explain = (TextView) this.findViewById(R.id.tv_explain);
        lay_speed = (LinearLayout) this.findViewById(R.id.lay_speed);
        lay_stop = (LinearLayout) this.findViewById(R.id.lay_stop);
        lay_temp = (LinearLayout) this.findViewById(R.id.lay_temp);
        lay_temp_sl = (LinearLayout) this.findViewById(R.id.lay_temp_sl);
        speed_nodata = (TextView) this.findViewById(R.id.speed_nodata);
        stop_nodata = (TextView) this.findViewById(R.id.stop_nodata);
        temp_nodata = (TextView) this.findViewById(R.id.temp_nodata);
        newspeed = (TextView) this.findViewById(R.id.newspeed);
        newstop = (TextView) this.findViewById(R.id.newstop);
        newtemp = (TextView) this.findViewById(R.id.newstemp);


        btn_speed.setOnTouchListener(btnListener);
        btn_stop.setOnTouchListener(btnListener);
        btn_temp.setOnTouchListener(btnListener);
        tv_explain.setOnTouchListener(btnListener);
        lay_speed.setOnTouchListener(btnListener);
        lay_stop.setOnTouchListener(btnListener);
        lay_temp.setOnTouchListener(btnListener);


        // Runs before SetInput, which may hide the temperature button again based on
        // AbnormalStatus.
        if (!Data_Global.isShowTemperature()) {//無溫感器
            btn_temp.setVisibility(View.GONE);//溫度異常
        } else {//有溫感器
            btn_temp.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Handles raw touches instead of clicks. ACTION_DOWN shows the pressed drawable and records
     * the press. ACTION_UP does the action. Other actions, like ACTION_CANCEL, do nothing, so a
     * cancelled press can leave the pressed drawable in place.
     */
    private View.OnTouchListener btnListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int eventAction = event.getAction();
            switch (v.getId()) {

                // Back stores the accumulated gcmdetail into Data_Global and then closes without
                // setting a result.
                case R.id.btn_back:
                    if (eventAction == MotionEvent.ACTION_DOWN) {
                        if (Data_Global.getservletType().equals("vn")) {
                            btn_back.setBackgroundResource(R.drawable.back_vn);
                        } else {
                            btn_back.setBackgroundResource(R.drawable.tool_back_ok);
                        }
                    } else if (eventAction == MotionEvent.ACTION_UP) {
                        if (Data_Global.getservletType().equals("vn")) {
                            btn_back.setBackgroundResource(R.drawable.back_vn);
                        } else {
                            btn_back.setBackgroundResource(R.drawable.tool_back_no);
                        }
                        Data_Global.setgcmdetail(gcmdetail);
                        finish();
                    }
                    break;
                // Nothing happens on ACTION_DOWN. Release returns RESULT_OK, which the calling
                // screen receives.
                case R.id.btn_onecar:
                    if (eventAction == MotionEvent.ACTION_DOWN) {
                    } else if (eventAction == MotionEvent.ACTION_UP) {
                        Intent intent = new Intent(UnusualPaperDetail_Activity.this, UnusualPaperAll.class);
                        setResult(RESULT_OK, intent);//結果表示成功
                        finish();
                    }
                    break;
                case R.id.btn_overspeed:
                    // Pressing clears the new-item badge and chooses the pressed drawable from the
                    // current arrow direction.
                    if (eventAction == MotionEvent.ACTION_DOWN) {
                        newspeed.setVisibility(View.GONE);
                        if (speeddown) {
                            btn_speed.setBackgroundResource(R.drawable.updetail_down_a);
                        } else {
                            btn_speed.setBackgroundResource(R.drawable.updetail_up_a);
                        }
                        SpeedClick = true;
                        // Appends on every press, so repeated presses add duplicate entries to the
                        // shared list.
                        gcmdetail.add(Input_UnusualPaper.getCar_Unicode().trim() + "???1");
                    } else if (eventAction == MotionEvent.ACTION_UP) {
                        if (speeddown) {
                            speeddown = false;
                            btn_speed.setBackgroundResource(R.drawable.updetail_up);
                        } else {
                            speeddown = true;
                            btn_speed.setBackgroundResource(R.drawable.updetail_down);
                        }
                        // listItem_speed is set only after setListView has run. With at least one
                        // row, the header and list are toggled together; otherwise the "no data"
                        // label is toggled.
                        if (listItem_speed.size() >= 1) {
                            if (lv_detal_speed.getVisibility() == View.VISIBLE) {
                                lay_speed.setVisibility(View.GONE);
                                lv_detal_speed.setVisibility(View.GONE);
                            } else {
                                lay_speed.setVisibility(View.VISIBLE);
                                lv_detal_speed.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (speed_nodata.getVisibility() == View.VISIBLE) {
                                speed_nodata.setVisibility(View.GONE);
                            } else {
                                speed_nodata.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    break;
                // Same press/release pattern as the speed section, using stopdown and the stop
                // views.
                case R.id.btn_stop:
                    if (eventAction == MotionEvent.ACTION_DOWN) {
                        newstop.setVisibility(View.GONE);
                        if (stopdown) {
                            btn_stop.setBackgroundResource(R.drawable.updetail_down_a);
                        } else {
                            btn_stop.setBackgroundResource(R.drawable.updetail_up_a);
                        }
                        StopClick = true;
                        gcmdetail.add(Input_UnusualPaper.getCar_Unicode().trim() + "???2");
                    } else if (eventAction == MotionEvent.ACTION_UP) {
                        if (stopdown) {
                            stopdown = false;
                            btn_stop.setBackgroundResource(R.drawable.updetail_up);
                        } else {
                            stopdown = true;
                            btn_stop.setBackgroundResource(R.drawable.updetail_down);
                        }
                        if (listItem_stop.size() >= 1) {
                            if (lv_detal_stop.getVisibility() == View.VISIBLE) {
                                lay_stop.setVisibility(View.GONE);
                                lv_detal_stop.setVisibility(View.GONE);
                            } else {
                                lay_stop.setVisibility(View.VISIBLE);
                                lv_detal_stop.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (stop_nodata.getVisibility() == View.VISIBLE) {
                                stop_nodata.setVisibility(View.GONE);
                            } else {
                                stop_nodata.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    break;
                // Same pattern for temperature. The header that is toggled depends on the backend,
                // because the servlet layout uses lay_temp_sl and not lay_temp.
                case R.id.btn_temp:
                    if (eventAction == MotionEvent.ACTION_DOWN) {
                        newtemp.setVisibility(View.GONE);
                        if (tempdown) {
                            btn_temp.setBackgroundResource(R.drawable.updetail_down_a);
                        } else {
                            btn_temp.setBackgroundResource(R.drawable.updetail_up_a);
                        }
                        TempClick = true;
                        gcmdetail.add(Input_UnusualPaper.getCar_Unicode().trim() + "\ufffd\ufffd\ufffd??????3");
                    } else if (eventAction == MotionEvent.ACTION_UP) {
                        if (tempdown) {
                            tempdown = false;
                            btn_temp.setBackgroundResource(R.drawable.updetail_up);
                        } else {
                            tempdown = true;
                            btn_temp.setBackgroundResource(R.drawable.updetail_down);
                        }
                        if (listItem_temp.size() >= 1) {
                            if (lv_detal_temp.getVisibility() == View.VISIBLE) {
                                if (Data_Global.getToServlet()) {
                                    lay_temp_sl.setVisibility(View.GONE);
                                } else {
                                    lay_temp.setVisibility(View.GONE);
                                }
                                lv_detal_temp.setVisibility(View.GONE);
                            } else {
                                if (Data_Global.getToServlet()) {
                                    lay_temp_sl.setVisibility(View.VISIBLE);
                                } else {
                                    lay_temp.setVisibility(View.VISIBLE);
                                }
                                lv_detal_temp.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (temp_nodata.getVisibility() == View.VISIBLE) {
                                temp_nodata.setVisibility(View.GONE);
                            } else {
                                temp_nodata.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    break;
            }
            // Returning false does not consume the event, so each view's own touch handling still
            // runs after this listener.
            return false;
        }
    };

    /**
     * Reads listItem_speed directly, so getCount needs setListView to have assigned it before the
     * list asks for rows.
     */
    public class ItemAdapter_speed extends BaseAdapter {
        private LayoutInflater inflater;

        public ItemAdapter_speed(Context context) {
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return listItem_speed.size();
        }

        @Override
        public Object getItem(int position) {
            return listItem_speed.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Ignores convertView and inflates a new row on every call. The ItemView holder is
            // used only inside this call.
            ItemView itemView = new ItemView();
            View view;
            // Row layout follows the same countryType "1" rule as the activity layout.
            if (Data_Global.getcountryType().equals("1")) {
                view = inflater.inflate(R.layout.unusual_paper_speeddetail_item_vn, null);
            } else {
                view = inflater.inflate(R.layout.unusual_paper_speeddetail_item, null);
            }
            itemView.Speed_time = (TextView) view.findViewById(R.id.Speed_time);
            itemView.Speed_addr = (TextView) view.findViewById(R.id.Speed_addr);
            itemView.Speed_speed = (TextView) view.findViewById(R.id.Speed_speed);
            itemView.Speed_limit = (TextView) view.findViewById(R.id.Speed_limit);

            itemView.Speed_time.setText((String) listItem_speed.get(position).get("DateT"));
            itemView.Speed_addr.setText((String) listItem_speed.get(position).get("Address"));
            itemView.Speed_speed.setText((String) listItem_speed.get(position).get("Speed"));
            itemView.Speed_limit.setText((String) listItem_speed.get(position).get("OverSpeed"));
            return view;
        }

        public final class ItemView {
            public TextView Speed_time;
            public TextView Speed_addr;
            public TextView Speed_speed;
            public TextView Speed_limit;
        }
    }

    /**
     * Stop rows show DateT as the start time, "Value" in the end-time field and the address.
     */
    public class ItemAdapter_stop extends BaseAdapter {
        private LayoutInflater inflater;

        public ItemAdapter_stop(Context context) {
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return listItem_stop.size();
        }

        @Override
        public Object getItem(int position) {
            return listItem_stop.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemView itemView = new ItemView();
            View view;
            if (Data_Global.getcountryType().equals("1")) {
                view = inflater.inflate(R.layout.unusual_paper_stopdetail_item_vn, null);
            } else {
                view = inflater.inflate(R.layout.unusual_paper_stopdetail_item, null);
            }
            itemView.Stop_time_start = (TextView) view.findViewById(R.id.Stop_time_start);
            itemView.Stop_time_end = (TextView) view.findViewById(R.id.Stop_time_end);
            itemView.Stop_addr = (TextView) view.findViewById(R.id.Stop_addr);

            itemView.Stop_time_start.setText((String) listItem_stop.get(position).get("DateT"));
            itemView.Stop_time_end.setText((String) listItem_stop.get(position).get("Value"));
            itemView.Stop_addr.setText((String) listItem_stop.get(position).get("Address"));
            return view;
        }

        public final class ItemView {
            public TextView Stop_time_start;
            public TextView Stop_time_end;
            public TextView Stop_addr;
        }
    }

    /**
     * The row layout depends on both the backend flag and countryType. The servlet layouts have no
     * duration field, so temp_tsdtime is filled only on the web-service path.
     */
    public class ItemAdapter_temp extends BaseAdapter {
        private LayoutInflater inflater;

        public ItemAdapter_temp(Context context) {
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return listItem_temp.size();
        }

        @Override
        public Object getItem(int position) {
            return listItem_temp.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ItemView itemView = new ItemView();
            View view;
            if (Data_Global.getToServlet()) {
                if (Data_Global.getcountryType().equals("1")) {
                    view = inflater.inflate(R.layout.unusual_paper_tempdetail_item_sl_vn, null);
                } else {
                    view = inflater.inflate(R.layout.unusual_paper_tempdetail_item_sl, null);
                }
                itemView.temp_time_start = (TextView) view.findViewById(R.id.temp_time_start);
                itemView.temp_temp = (TextView) view.findViewById(R.id.temp_temp);
                itemView.temp_name = (TextView) view.findViewById(R.id.temp_name);
                itemView.temp_addr = (TextView) view.findViewById(R.id.temp_addr);

                itemView.temp_time_start.setText((String) listItem_temp.get(position).get("temp_time_start"));
                itemView.temp_temp.setText((String) listItem_temp.get(position).get("temp_temp"));
                itemView.temp_name.setText((String) listItem_temp.get(position).get("temp_name"));
                itemView.temp_addr.setText((String) listItem_temp.get(position).get("temp_addr"));

            } else {
                if (Data_Global.getcountryType().equals("1")) {
                    view = inflater.inflate(R.layout.unusual_paper_tempdetail_item_vn, null);
                } else {
                    view = inflater.inflate(R.layout.unusual_paper_tempdetail_item, null);
                }
                itemView.temp_name = (TextView) view.findViewById(R.id.temp_name);
                itemView.temp_time_start = (TextView) view.findViewById(R.id.temp_time_start);
                itemView.temp_temp = (TextView) view.findViewById(R.id.temp_temp);
                itemView.temp_tsdtime = (TextView) view.findViewById(R.id.temp_tsdtime);
                itemView.temp_addr = (TextView) view.findViewById(R.id.temp_addr);

                itemView.temp_name.setText((String) listItem_temp.get(position).get("temp_name"));
                itemView.temp_time_start.setText((String) listItem_temp.get(position).get("temp_time_start"));
                itemView.temp_temp.setText((String) listItem_temp.get(position).get("temp_temp"));
                itemView.temp_tsdtime.setText((String) listItem_temp.get(position).get("temp_tsdtime"));
                itemView.temp_addr.setText((String) listItem_temp.get(position).get("temp_addr"));
            }
            return view;
        }

        public final class ItemView {
            public TextView temp_time_start;
            public TextView temp_tsdtime;
            public TextView temp_temp;
            public TextView temp_name;
            public TextView temp_addr;
        }
    }

    /**
     * Marks the tapped row blue just before the map opens. Rows made again by getView are freshly
     * inflated and do not keep this colour.
     */
    private void itemBackChanged(View v) {
        int setColor = Color.BLUE;
        v.setBackgroundColor(setColor);
    }

    /**
     * Created as a field with the no-argument Handler constructor, so it is bound to the Looper of
     * the main thread that builds the activity. That is why setListView can touch views here.
     */
    Handler clkHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                // setListView catches its own exceptions, so the progress bar is normally hidden
                // even if building the lists fails partway.
                setListView();
                if (progressbar.getVisibility() == View.VISIBLE) {
                    progressbar.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                Log.d("eupError", e.toString());
            }
        }
    };

}
