/*
 * Shows one vehicle's recorded track for a chosen time range as a map route and a scrollable list,
 * with a seek bar and timed playback. The query comes from the launching intent. A background
 * thread fetches the track points from the servlet or the web service. The result goes back to the
 * main thread through clkHandler, which fits the map, builds the list and enables the buttons.
 * During playback a separate thread posts a tick to HandlerVideoPlay at a fixed interval, and each
 * tick moves the selected index on by one. setFocus is the one place that moves the seek bar, list
 * highlight and map marker together, and all of them share SelectionItem and the fetched point
 * list.
 */
package com.jalvazo.jonney.personal.loactiondog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.jalvazo.jonney.personal.loactiondog.database.Input_TrackCar_HistoryLocusA;
import com.jalvazo.jonney.personal.loactiondog.database.TrackCar_HistoryLocusA;
import com.jalvazo.jonney.personal.loactiondog.global.Data_Concrete;
import com.jalvazo.jonney.personal.loactiondog.global.Data_Global;
import com.jalvazo.jonney.personal.loactiondog.mapv2.GoogleMapMain;
import com.jalvazo.jonney.personal.loactiondog.mapv2.HistoryLocusMap;
import com.jalvazo.jonney.personal.loactiondog.mapv2.MapManagerFactory;
import com.jalvazo.jonney.personal.loactiondog.mapv2.MapType;
import com.jalvazo.jonney.personal.loactiondog.servlet.TrackCar_HistoryLocusA_SL;
import com.jalvazo.jonney.personal.loactiondog.tool.Car_Tool;
import com.jalvazo.jonney.personal.loactiondog.tool.Main_Tool;
import com.jalvazo.jonney.personal.loactiondog.tool.Message_Tool;
import com.jalvazo.jonney.personal.loactiondog.webservice.TrackCar_HistoryLocusA_WS;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Uses mapManager, mapInfoWindowFragment and onCreateMapAsync, which this class does not declare
 * and takes from TrackerMapActivity. mapManager is cast to HistoryLocusMap throughout, which holds
 * because createMapManager asks the factory for the HISTORYLOCUS map type.
 */
public class HistoryLocus_Activity extends TrackerMapActivity {

    /**
     * Replaced with a new empty list on each fetch and filled by the background thread. The
     * main-thread code only reads it after clkHandler has received code 0; before that it may be
     * empty or partly filled.
     */
    private List<TrackCar_HistoryLocusA> listTrackCar_HistoryLocusA;
    private Input_TrackCar_HistoryLocusA input_TrackCar_HistoryLocusA;
    ListView lv_table;
    ListView lv_table_literal;
    /**
     * Index of the last track point (size minus one), used as the seek bar maximum and as the
     * playback end. It stays 0 until loading finishes and becomes -1 when the fetch returns no
     * points.
     */
    private int VideoLength = 0;

    private Button btn_back;
    private Button btn_onecar;
    private Button btn_historylocusliteral;
    private Button btn_colorexplain;
    private Button btn_play;
    private Button btn_control_top;
    private Button btn_control_bottom;
    private Button btn_speed;
    private TextView tv_explain;
    private TextView tv_temperature_Title,tv_temperature_Title2;
    CheckBox showStaticTime;

    private TextView tv_starttime;
    private TextView tv_endtime;
    private LinearLayout ll_video;
    private LinearLayout ll_select;
    private LinearLayout ll_literal;
    private SeekBar sb_play;
    /**
     * A single Runnable instance shared by every playback thread; each new thread started from the
     * play button runs this same object.
     */
    private RunnableVideoPlay runnableVideoPlayVideoPlay;
    /**
     * Volatile so the playback loop sees a newly assigned thread at once; a loop whose thread no
     * longer matches this field ends itself.
     */
    private volatile Thread threadVideoPlay;
    /**
     * Playback switch read by the playback loop on each pass. Clearing it stops playback at the
     * next tick rather than at once.
     */
    private boolean blnVideoPlay = false;
    /**
     * Set only when the loaded data has been shown. Until then btnListener ignores all touches, so
     * no control can act on an empty list or an unset map.
     */
    private boolean blnLoadok = false;

    View progressbar;

    /**
     * Index of the focused track point, shared by the playback handler, setFocus and both
     * adapters, which paint that row orange.
     */
    int SelectionItem = 0;
    int IgnoreSpeed = 10;
    /**
     * Zoom level applied to the map each time playback starts.
     */
    int MapPlaySize = 1;
    Context context;
    /**
     * Milliseconds between playback steps before scaling by Speed_hl. The speed button cycles this
     * value through 1000, 500, 100 and 2000.
     */
    int playSpeed = 1000;
    double Speed_hl = 1;
    ItemAdapter itemAdapter;
    LiteralItemAdapter literalitemAdapter;
    /**
     * Row data for both list adapters, one map per shown point, rebuilt by setListView. When the
     * static-time filter is on, row positions here no longer match indices in
     * listTrackCar_HistoryLocusA.
     */
    ArrayList<HashMap<String, Object>> listItem;
    String lastAddress = "";
    private TextView staticTime_text,staticTime_text2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        Log.d("eupHead", "歷史軌跡");
        Data_Global.setActivityName(getString(R.string.historylocus));
        System.gc();

        // 避免點字大改變版面
        super.onCreate(savedInstanceState);
        // Replaces the resource configuration with a fresh default one. Among other things this
        // puts the font scale back to 1 before any layout is inflated.
        if (Data_Global.isSmallText()) {
            Resources res = super.getResources();
            Configuration config = new Configuration();
            config.setToDefaults();
            res.updateConfiguration(config, res.getDisplayMetrics());
        }

        // 固定直向 (API 26 除外)
        if (Build.VERSION.SDK_INT != 26) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // 保持螢幕開啟
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Country type "1" gets its own screen layout. Both layouts must contain every view id
        // that setLayout looks up.
        if (Data_Global.getcountryType().equals("1"))
            setContentView(R.layout.historylocus_interface_vn);
        else
            setContentView(R.layout.historylocus_interface);

        // Must run after setContentView because it looks up views, and before SetInput because
        // SetInput writes into tv_explain.
        setLayout();
        SetInput();

        context = this;

        // 放開時間出現載入圖片
        progressbar.setVisibility(View.VISIBLE);

        // Created once and reused for every playback thread.
        runnableVideoPlayVideoPlay = new RunnableVideoPlay();

        // Fetches the track off the main thread. Its result reaches the UI only through
        // clkHandler, so no view is touched from this thread.
        Thread t1 = new Thread(new MyRunnable());
        t1.start();

        // Starts the inherited asynchronous map setup. The loader thread is already running at
        // this point and later casts mapManager once its fetch returns.
        onCreateMapAsync();

    }

    /**
     * Copies the query fields from the intent extras into the request object and writes a header
     * of start hour, end hour and the car's label. The extras must be present; a missing bundle
     * fails on the first getString.
     */
    private void SetInput() {
        // 資料帶入
        Bundle bundle = this.getIntent().getExtras();

        input_TrackCar_HistoryLocusA = new Input_TrackCar_HistoryLocusA();

        // Both time strings must be at least 16 characters long, because characters 14 to 15 are
        // read below as the minutes.
        input_TrackCar_HistoryLocusA.setTimeStart(bundle.getString("TimeStart"));
        input_TrackCar_HistoryLocusA.setTimeEnd(bundle.getString("TimeEnd"));

        input_TrackCar_HistoryLocusA.setSID(bundle.getString("SID"));
        input_TrackCar_HistoryLocusA.setTeam_ID(bundle.getString("Team_ID"));
        input_TrackCar_HistoryLocusA.setCar_Unicode(bundle.getString("Car_Unicode"));

        // Keeps the first 13 characters (date plus hour) with dashes turned into slashes. When the
        // minutes are "59", the last hour digit is replaced with "4". For an hour of 23 this gives
        // 24: substring(0, 12) keeps the "2" and appends "4".
        String TS = input_TrackCar_HistoryLocusA.getTimeStart()
                .substring(0, 13).replace('-', '/');
        if (input_TrackCar_HistoryLocusA.getTimeStart()
                .substring(14, 16).equals("59")) {
            TS = TS.substring(0, 12) + "4";
        }

        String TE = input_TrackCar_HistoryLocusA.getTimeEnd()
                .substring(0, 13)
                .replace('-', '/');
        if (input_TrackCar_HistoryLocusA.getTimeEnd()
                .substring(14, 16).equals("59")) {
            TE = TE.substring(0, 12) + "4";
        }

        // The car label comes from looking up Car_Unicode in the global car list. The hours
        // resource string follows each time stamp.
        tv_explain.setText(
        		TS + getResources().getString(R.string.hours) + " - " +
						TE + getResources().getString(R.string.hours) + " " +
        				Car_Tool.GetCar_ByCM_Unicode(
        						Data_Global.getListCar(),
        						bundle.getString("Car_Unicode")
        						).getCar_NumDriver()
        		);
    }

    /**
     * Playback clock: while playback is on and this thread is still the current playback thread,
     * it posts one empty message per step. All actual work happens on the main thread in
     * HandlerVideoPlay.
     */
    public class RunnableVideoPlay implements Runnable {
        @Override
        public void run() {
            try {
                // The thread identity check means an older playback thread exits once play has
                // been pressed again and a new thread assigned. Without it, two loops would both
                // post ticks and playback would advance twice as fast.
                while (blnVideoPlay && Thread.currentThread() == threadVideoPlay) {
                    Message message = new Message();
                    HandlerVideoPlay.sendMessage(message);
                    // The delay is Speed_hl times playSpeed in milliseconds. With Speed_hl of 1,
                    // the labels map as 1X = 1000 ms, 2X = 500 ms, 10X = 100 ms and 0.5X = 2000 ms
                    // per point. A change of speed takes effect after the current sleep ends.
                    Thread.sleep((int) (Speed_hl * playSpeed));
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Created when the activity is built, so it handles messages on the main thread and may touch
     * views. Each tick focuses the next point through checkItem, which clamps to the last index.
     */
    Handler HandlerVideoPlay = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                // Once SelectionItem reaches VideoLength the flag is cleared and the stop drawable
                // shown. The playback thread then leaves its loop after its current sleep.
                if (SelectionItem < VideoLength) {
                    setFocus(checkItem(SelectionItem + 1));
                } else {
                    blnVideoPlay = false;
                    btn_play.setBackgroundResource(R.drawable.historylocus_stop);
                }
                // Refreshes the elapsed-time label from the seek position after the focus has
                // moved it.
                tv_starttime.setText(Main_Tool.GetTimeFormat_BySecond(sb_play.getProgress(),context));
            } catch (Exception e) {
                Log.d("eupError", e.toString());
            }
        }
    };

    /**
     * Loader job: fetch, hand the points to the map manager and record the last index. It then
     * always sends exactly one message whose what field is the fetch's error code.
     */
    public class MyRunnable implements Runnable {
        @Override
        public void run() {
            Message message = new Message();
            try {
                // getHistoryLocusMsg fills listTrackCar_HistoryLocusA in place and returns the
                // service's error code, which clkHandler treats as success when it is 0.
                message.what = getHistoryLocusMsg();
                // Waits 200 ms after the fetch, before the map manager is touched.
                Thread.sleep(200);
                ((HistoryLocusMap) mapManager).setTrackCar_HistoryLocusA(listTrackCar_HistoryLocusA);

                // An empty result gives -1 here. The seek bar maximum and playback end are then
                // derived from that value.
                VideoLength = listTrackCar_HistoryLocusA.size() - 1;

            } catch (Exception e) {
                e.printStackTrace();
                Log.d("eupError", e.toString());
                // Any exception, including a failed cast or a map manager that is not yet set, is
                // reported as code 8. clkHandler passes that code to Message_Tool for the dialog
                // text.
                message.what = 8;
            }
            // Sent in both the success and failure paths, so the main thread always gets one reply
            // per load.
            clkHandler.sendMessage(message);
        }
    }

    /**
     * Receives the loader's code on the main thread. Codes above 0 show an error dialog that
     * closes the screen. Code 0 shows the data. Codes below 0 do nothing, which leaves the
     * progress bar up and blnLoadok false, so the buttons stay inactive.
     */
    Handler clkHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                int errMsgCode = msg.what;
                // The dialog's only button finishes the activity, so any positive code ends this
                // screen.
                if (errMsgCode > 0) {
                    showMsg(errMsgCode);
                } else if (errMsgCode == 0) {
                    // 設定地圖
                    setMap();

                    ((HistoryLocusMap) mapManager).ShowMap(0, false);

                    // Seek bar positions are point indices, from 0 to the last index.
                    sb_play.setMax(VideoLength);
                    setListView();
                    tv_endtime.setText(Main_Tool.GetTimeFormat_BySecond(VideoLength,context));
                    // blnLoadok is set only on this path, and it is what unlocks btnListener.
                    if (progressbar.getVisibility() == View.VISIBLE) {
                        blnLoadok = true;
                        progressbar.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                Log.d("eupError", e.toString());
            }
        }

        // Zooms the map so the whole route returned by the map manager is in view.
        private void setMap() {
            mapManager.zoomToFitLatLongs(
                    ((HistoryLocusMap) mapManager).getListMapRoute());
        }
    };

    /**
     * Shows point Attr on the map with the second argument true, unlike the focus and playback
     * paths, which pass false.
     */
    public void ShowDetail(int Attr) {
        ((HistoryLocusMap) mapManager).ShowMap(Attr, true);
    }

    /**
     * Keeps the elapsed-time label in step with the seek bar. It moves the focus only when the
     * user lets go, so dragging does not redraw the map at every step.
     */
    private SeekBar.OnSeekBarChangeListener seekbarChangeListener = new OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Runs for programmatic changes too, so setFocus updates this label through
            // sb_play.setProgress.
            tv_starttime.setText(Main_Tool.GetTimeFormat_BySecond(sb_play.getProgress(),context));
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // The seek bar range is 0 to VideoLength, so the released position is always a valid
            // point index.
            setFocus(sb_play.getProgress());
        }
    };

    /**
     * Clamps a playback index to the point list and records the address of an in-range point in
     * lastAddress. With 10 points, Attr 10 returns 9 and leaves lastAddress as it was.
     */
    private int checkItem(int Attr) {
        if (Attr < listTrackCar_HistoryLocusA.size()) {
            lastAddress=listTrackCar_HistoryLocusA.get(Attr).getAddress();
            return Attr;
        } else
            return listTrackCar_HistoryLocusA.size() - 1;

    }

    /**
     * Builds the error dialog from the code's message text. Its neutral button is the only way out
     * and closes the screen.
     */
    private void showMsg(int errMsgCode) {

        AlertDialog.Builder dialog = new AlertDialog.Builder(this);

        dialog.setTitle(getResources().getString(R.string.msg_title));
        dialog.setMessage(Message_Tool.GetErrMsg(errMsgCode));

        DialogInterface.OnClickListener PositiveListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 關閉離開
                HistoryLocus_Activity.this.finish();
            }
        };

        dialog.setNeutralButton(getResources().getString(R.string.ok),
                PositiveListener);

        dialog.show();
    }

    /**
     * Starts a fresh list, then picks the servlet or the web service client according to
     * Data_Global.getToServlet. Either client fills the list through GetResult. A false result is
     * only logged; the error code is returned to the caller in both cases.
     */
    private int getHistoryLocusMsg() {

        listTrackCar_HistoryLocusA = new ArrayList<TrackCar_HistoryLocusA>();

        if (Data_Global.getToServlet()) {

            TrackCar_HistoryLocusA_SL trackCar_HistoryLocusA_SL = new TrackCar_HistoryLocusA_SL(
                    input_TrackCar_HistoryLocusA);
            if (!trackCar_HistoryLocusA_SL.GetResult(this,
                    listTrackCar_HistoryLocusA)) {
                Log.d("eupError_HistoryLocus_Activity_getHistoryLocusMsg",
                        trackCar_HistoryLocusA_SL.GetErrMsgCode() + "");
            }

            return trackCar_HistoryLocusA_SL.GetErrMsgCode();

        } else {

            TrackCar_HistoryLocusA_WS trackCar_HistoryLocusA_WS = new TrackCar_HistoryLocusA_WS(
                    input_TrackCar_HistoryLocusA);
            if (!trackCar_HistoryLocusA_WS.GetResult(this,
                    listTrackCar_HistoryLocusA)) {
                Log.d("eupError_HistoryLocus_Activity_getHistoryLocusMsg",
                        trackCar_HistoryLocusA_WS.GetErrMsgCode() + "");
            }

            return trackCar_HistoryLocusA_WS.GetErrMsgCode();
        }

    }

    /**
     * Requests the history-track map variant, which is what lets the rest of the class cast
     * mapManager to HistoryLocusMap.
     */
    @Override
    protected GoogleMapMain createMapManager() {
        return MapManagerFactory.getMapManager(this, MapType.HISTORYLOCUS);
    }

    /**
     * View id that the inherited map setup uses for this screen's map.
     */
    @Override
    protected int getGoogleMapID() {
        return R.id.mapView_hl;
    }

    /**
     * Binds all views and listeners. Buttons get a touch listener rather than a click listener so
     * that press and release can each show their own drawable.
     */
    private void setLayout() {

        lv_table = (ListView) findViewById(R.id.historyList_table);
        lv_table_literal = (ListView) findViewById(R.id.lv_table_literal);

        btn_back = (Button) findViewById(R.id.btn_back);
        btn_onecar = (Button) findViewById(R.id.btn_onecar);
        btn_historylocusliteral = (Button) findViewById(R.id.btn_historylocusliteral);
        btn_colorexplain = (Button) findViewById(R.id.btn_colorexplain);
        btn_play = (Button) findViewById(R.id.btn_play);
        btn_control_top = (Button) findViewById(R.id.btn_control_top);
        btn_control_bottom = (Button) findViewById(R.id.btn_control_bottom);
        btn_speed = (Button) findViewById(R.id.btn_speed);

        tv_explain = (TextView) findViewById(R.id.tv_explain);

        tv_starttime = (TextView) findViewById(R.id.tv_starttime);
        tv_endtime = (TextView) findViewById(R.id.tv_endtime);

        tv_temperature_Title = (TextView) this.findViewById(R.id.tv_temperature_Title);

        showStaticTime = (CheckBox) findViewById(R.id.showStaticTime);

        // The second temperature title and the two static-time headers are bound only for the "vn"
        // servlet type. Elsewhere they stay null, and every later use sits behind the same "vn"
        // check.
        if (Data_Global.getservletType().equals("vn")) {
            tv_temperature_Title2 = (TextView) this.findViewById(R.id.tv_temperature_Title2);
            staticTime_text = (TextView) this.findViewById(R.id.staticTime_text);
            staticTime_text2 = (TextView) this.findViewById(R.id.staticTime_text2);
            showStaticTime.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (showStaticTime.isChecked()) {
                        staticTime_text.setVisibility(View.VISIBLE);
                        staticTime_text2.setVisibility(View.VISIBLE);
                    } else {
                        staticTime_text.setVisibility(View.GONE);
                        staticTime_text2.setVisibility(View.GONE);
                    }
                    setListView();
                }
            });

        }

        // Shows or hides the temperature column headers to match the temperature column that
        // LiteralItemAdapter shows or hides.
        if (Data_Global.isShowTemperature()) {
            tv_temperature_Title.setVisibility(View.VISIBLE);
            if (Data_Global.getservletType().equals("vn")) {
                tv_temperature_Title2.setVisibility(View.VISIBLE);
            }
        }else{
            tv_temperature_Title.setVisibility(View.GONE);
            if (Data_Global.getservletType().equals("vn")) {
                tv_temperature_Title2.setVisibility(View.GONE);
            }
        }

        ll_video = (LinearLayout) findViewById(R.id.ll_video);
        ll_select = (LinearLayout) findViewById(R.id.ll_select);
        ll_literal = (LinearLayout) findViewById(R.id.ll_literal);
        sb_play = (SeekBar) findViewById(R.id.sb_play);

        progressbar = this.findViewById(R.id.progressbar);

        // Listeners are attached before any data exists, which is why btnListener checks blnLoadok
        // before doing anything.
        sb_play.setOnSeekBarChangeListener(seekbarChangeListener);

        // All eight buttons share one touch listener, which tells them apart by view id.
        btn_back.setOnTouchListener(btnListener);
        btn_onecar.setOnTouchListener(btnListener);
        btn_historylocusliteral.setOnTouchListener(btnListener);
        btn_colorexplain.setOnTouchListener(btnListener);
        btn_play.setOnTouchListener(btnListener);
        btn_control_top.setOnTouchListener(btnListener);
        btn_control_bottom.setOnTouchListener(btnListener);
        btn_speed.setOnTouchListener(btnListener);
    }

    /**
     * Turns the fetched points into row maps and creates new adapters over them. The "vn" servlet
     * type shows the detailed adapter in both lists. Any exception is logged and leaves the lists
     * as they were.
     */
    private void setListView() {

        try {
            listItem = new ArrayList<HashMap<String, Object>>();
            // With the static-time box checked, only points that carry a static time are listed.
            // Row positions then no longer equal point indices, which is why the click handlers
            // below do nothing in that mode.
            if(showStaticTime.isChecked()){
                for (int i = 0; i < listTrackCar_HistoryLocusA.size(); i++) {

                    // Points are skipped when getStatisTime returns the text "null", not a null
                    // reference.
                    if(listTrackCar_HistoryLocusA.get(i).getStatisTime().equals("null")){
                        continue;
                    }
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    // Drops the first five characters of the time stamp. For a value shaped like
                    // yyyy-MM-dd HH:mm:ss, this leaves MM-dd HH:mm:ss.
                    map.put("DateT", listTrackCar_HistoryLocusA.get(i).getDateT().substring(5));
                    map.put("Speed", listTrackCar_HistoryLocusA.get(i).getSpeed());
                    map.put("Status", listTrackCar_HistoryLocusA.get(i).getStatus());
                    map.put("Address", listTrackCar_HistoryLocusA.get(i).getAddress());
                    map.put("Mile", listTrackCar_HistoryLocusA.get(i).getMile());
                    map.put("StatisTime", listTrackCar_HistoryLocusA.get(i).getStatisTime());
                    map.put("temperature", listTrackCar_HistoryLocusA.get(i).getTemperature());
                    map.put("temperature2", listTrackCar_HistoryLocusA.get(i).getTemperature2());
                    listItem.add(map);
                }
            }else {
                for (int i = 0; i < listTrackCar_HistoryLocusA.size(); i++) {
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("DateT", listTrackCar_HistoryLocusA.get(i).getDateT().substring(5));
                    map.put("Speed", listTrackCar_HistoryLocusA.get(i).getSpeed());
                    map.put("Status", listTrackCar_HistoryLocusA.get(i).getStatus());
                    map.put("Address", listTrackCar_HistoryLocusA.get(i).getAddress());
                    map.put("Mile", listTrackCar_HistoryLocusA.get(i).getMile());
                    map.put("StatisTime", listTrackCar_HistoryLocusA.get(i).getStatisTime());
                    map.put("temperature", listTrackCar_HistoryLocusA.get(i).getTemperature());
                    map.put("temperature2", listTrackCar_HistoryLocusA.get(i).getTemperature2());
                    listItem.add(map);
                }
            }
            // Both adapters are always created, because lv_table_literal always uses the detailed
            // one.
            itemAdapter = new ItemAdapter(this);
            literalitemAdapter = new LiteralItemAdapter(this);
            if (Data_Global.getservletType().equals("vn")) {
                lv_table.setAdapter(literalitemAdapter);
            } else {
                lv_table.setAdapter(itemAdapter);
            }
            // Clicking a row focuses that point. The list position is used as the point index,
            // which only holds when the list is not filtered.
            lv_table.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position,
                                        long id) {
                    if(!showStaticTime.isChecked()){
                        // setFocus re-sets the adapter and scrolls to the focused row. Restoring
                        // the saved first visible row afterwards keeps the list from jumping under
                        // the finger.
                        int first = lv_table.getFirstVisiblePosition();
                        setFocus(position);
                        lv_table.setSelection(first);
                    }
                }

            });

            // The text panel's list always uses the detailed rows with address and, when enabled,
            // temperature.
            lv_table_literal.setAdapter(literalitemAdapter);
            lv_table_literal.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position,
                                        long id) {
                    // Besides focusing the point, a click in the text panel closes the panel and
                    // shows the map info window again, so the chosen point is visible.
                    if(!showStaticTime.isChecked()){
                        int first = lv_table_literal.getFirstVisiblePosition();
                        setFocus(position);
                        lv_table_literal.setSelection(first);
                        if (Data_Global.getservletType().equals("vn")) {
                            btn_historylocusliteral
                                    .setBackgroundResource(R.drawable.text_his_vn);
                        } else {
                            btn_historylocusliteral
                                    .setBackgroundResource(R.drawable.historylocusliteral_no);
                        }
                        // Undoes the same hide step that the text-panel button performs, and puts
                        // that button back to its "show text" drawable first.
                        ll_literal.setVisibility(View.GONE);
                        FragmentTransaction tran = getSupportFragmentManager()
                                .beginTransaction();
                        tran.show(mapInfoWindowFragment);
                        tran.commit();
                    }
                }

            });
        } catch (Exception e) {
            Log.d("eupError", e.toString());
        }
    }

    /**
     * Single point that moves every view to point Focus. It sets SelectionItem and the seek bar,
     * redraws the list highlight, centres the map on the point's GPS position and asks the map
     * manager to show it. Callers must pass an index within the point list; an out-of-range index
     * throws, and the exception is only logged.
     */
    public void setFocus(int Focus) {

        try {
            SelectionItem = Focus;
            // Also fires onProgressChanged, which rewrites the elapsed-time label.
            sb_play.setProgress(Focus);

            // Setting the adapter again makes every visible row rebind, so the orange highlight
            // moves to the new SelectionItem. This is skipped when the list is filtered, because
            // row positions then differ from point indices.
            if (!showStaticTime.isChecked()) {
                if (Data_Global.getservletType().equals("vn")) {
                    lv_table.setAdapter(literalitemAdapter);
                } else {
                    lv_table.setAdapter(itemAdapter);
                }
                // Scrolls so the focused row sits one below the top. For point 0 the value passed
                // is -1.
                lv_table.setSelection(SelectionItem - 1);
                lv_table_literal.setAdapter(literalitemAdapter);
                lv_table_literal.setSelection(SelectionItem - 1);
            }

            LatLng latLng = Car_Tool.getLatLng(
                    listTrackCar_HistoryLocusA.get(SelectionItem).getGPS());
            // Car_Tool.getLatLng converts the point's stored GPS value into map coordinates.
            mapManager.setMoveCenter(latLng);

            ((HistoryLocusMap) mapManager).ShowMap(SelectionItem, false);
        } catch (Exception e) {
            Log.d("eupData", e.toString());
        }
    }

    // 按鈕觸控事件
    private View.OnTouchListener btnListener = new View.OnTouchListener() {
        // Always returns false, so each Button's own touch handling still consumes the press. That
        // keeps ACTION_UP coming to this listener after ACTION_DOWN. Most buttons swap a pressed
        // drawable on down and act on up.
        public boolean onTouch(View v, MotionEvent event) {

            // Nothing responds until clkHandler has shown loaded data.
            if (!blnLoadok)
                return false;

            int action = event.getAction();

            switch (v.getId()) {
                // Back and "one car" both return to the caller with an intent built for
                // HistoryLocusSelect_Activity. They differ only in the result code: 0 here and -1
                // below, which are Android's RESULT_CANCELED and RESULT_OK values.
                case R.id.btn_back:
                    if (action == MotionEvent.ACTION_DOWN) {
                        if (Data_Global.getservletType().equals("vn"))
                            btn_back.setBackgroundResource(R.drawable.back_vn);
                        else
                            btn_back.setBackgroundResource(R.drawable.tool_back_ok);
                    } else if (action == MotionEvent.ACTION_UP) {
                        if (Data_Global.getservletType().equals("vn"))
                            btn_back.setBackgroundResource(R.drawable.back_vn);
                        else
                            btn_back.setBackgroundResource(R.drawable.tool_back_no);
                        Intent intent = new Intent(HistoryLocus_Activity.this, HistoryLocusSelect_Activity.class);
                        HistoryLocus_Activity.this.setResult(0, intent);
                        // 關閉離開
                        HistoryLocus_Activity.this.finish();
                    }
                    break;
                case R.id.btn_onecar:
                    if (action == MotionEvent.ACTION_DOWN) {
                    } else if (action == MotionEvent.ACTION_UP) {
                        Intent intent = new Intent(HistoryLocus_Activity.this, HistoryLocusSelect_Activity.class);
                        HistoryLocus_Activity.this.setResult(-1, intent);
                        // 關閉離開
                        HistoryLocus_Activity.this.finish();
                    }
                    break;
                case R.id.btn_historylocusliteral:
                    if (action == MotionEvent.ACTION_DOWN) {

                        // The pressed drawable depends on whether the text panel is currently
                        // closed or open. In the closed case, only the "vn" type gets a new
                        // drawable.
                        if (ll_literal.getVisibility() == View.GONE) {
                            if (Data_Global.getservletType().equals("vn"))
                                btn_historylocusliteral
                                        .setBackgroundResource(R.drawable.map_his_vn);
                        } else {
                            if (Data_Global.getservletType().equals("vn"))
                                btn_historylocusliteral
                                        .setBackgroundResource(R.drawable.text_his_vn);
                            else
                                btn_historylocusliteral
                                        .setBackgroundResource(R.drawable.historylocusliteral_ok);
                        }
                    } else if (action == MotionEvent.ACTION_UP) {

                        // Toggles the text panel. Opening it hides the map info window fragment
                        // and closing it shows it again, so the two never sit on screen together.
                        if (ll_literal.getVisibility() == View.GONE) {
                            ll_literal.setVisibility(View.VISIBLE);
                            FragmentTransaction tran = getSupportFragmentManager()
                                    .beginTransaction();
                            tran.hide(mapInfoWindowFragment);
                            tran.commit();
                            if (Data_Global.getservletType().equals("vn"))
                                btn_historylocusliteral
                                        .setBackgroundResource(R.drawable.map_his_vn);
                            else
                                btn_historylocusliteral
                                        .setBackgroundResource(R.drawable.historylocus_no);
                        } else {
                            ll_literal.setVisibility(View.GONE);
                            FragmentTransaction tran = getSupportFragmentManager()
                                    .beginTransaction();
                            tran.show(mapInfoWindowFragment);
                            tran.commit();
                            if (Data_Global.getservletType().equals("vn"))
                                btn_historylocusliteral
                                        .setBackgroundResource(R.drawable.text_his_vn);
                            else
                                btn_historylocusliteral
                                        .setBackgroundResource(R.drawable.historylocusliteral_no);
                        }
                    }
                    break;
                case R.id.btn_colorexplain:
                    if (action == MotionEvent.ACTION_DOWN) {
                        if (Data_Global.getservletType().equals("vn"))
                            btn_colorexplain
                                    .setBackgroundResource(R.drawable.color_vn);
                        else
                            btn_colorexplain
                                    .setBackgroundResource(R.drawable.carcolorexplain_ok);
                    } else if (action == MotionEvent.ACTION_UP) {
                        if (Data_Global.getservletType().equals("vn"))
                            btn_colorexplain
                                    .setBackgroundResource(R.drawable.color_vn);
                        else
                            btn_colorexplain
                                    .setBackgroundResource(R.drawable.carcolorexplain_no);

                        // Data_Concrete type "0" opens the ordinary colour legend; any other type
                        // opens the concrete colour legend.
                        Intent intent = Data_Concrete.getType().equals("0")?
                                new Intent(HistoryLocus_Activity.this,
                                        CarColorExplain_Activity.class)
                                : new Intent(HistoryLocus_Activity.this,
                                ColorForConcrete.class);

                        startActivity(intent);

                    }
                    break;
                case R.id.btn_play:
                    if (action == MotionEvent.ACTION_DOWN) {
                    } else if (action == MotionEvent.ACTION_UP) {
                        // Pausing only clears the flag. The running thread stops at its next
                        // wake-up, so at most one more tick may arrive.
                        if (blnVideoPlay) {
                            if (Data_Global.getservletType().equals("vn"))

                                btn_play.setBackgroundResource(R.drawable.start_vn);
                            else
                                btn_play.setBackgroundResource(R.drawable.historylocus_play);

                            blnVideoPlay = false;
                        } else {
                            // Each start sets the map zoom to MapPlaySize.
                            mapManager.setZoom(MapPlaySize);
                            // When the seek bar is already at the last point, playback restarts
                            // from point 0 instead of ending at once.
                            if (sb_play.getProgress() >= VideoLength) {
                                setFocus(0);
                            }
                            if (Data_Global.getservletType().equals("vn"))
                                btn_play.setBackgroundResource(R.drawable.pause_vn);
                            else
                                btn_play.setBackgroundResource(R.drawable.historylocus_pause);
                            blnVideoPlay = true;
                            // A fresh thread is started on every play and replaces the previous
                            // one, whose loop then ends at its next tick.
                            threadVideoPlay = new Thread(runnableVideoPlayVideoPlay);
                            threadVideoPlay.start();
                        }
                    }
                    break;
                // The top button shows or hides the playback bar ll_video. Its drawable points the
                // way the next tap will move the bar.
                case R.id.btn_control_top:
                    if (action == MotionEvent.ACTION_DOWN) {
                        if (ll_video.getVisibility() == View.VISIBLE) {
                            if (Data_Global.getservletType().equals("vn"))
                                btn_control_top.setBackgroundResource(R.drawable.up_vn);
                            else
                                btn_control_top
                                        .setBackgroundResource(R.drawable.tool_top_ok);
                        } else {
                            if (Data_Global.getservletType().equals("vn"))
                                btn_control_top
                                        .setBackgroundResource(R.drawable.down_vn);
                            else
                                btn_control_top
                                        .setBackgroundResource(R.drawable.tool_bottom_ok);
                        }
                    } else if (action == MotionEvent.ACTION_UP) {
                        if (ll_video.getVisibility() == View.VISIBLE) {
                            if (Data_Global.getservletType().equals("vn"))
                                btn_control_top
                                        .setBackgroundResource(R.drawable.down_vn);
                            else
                                btn_control_top
                                        .setBackgroundResource(R.drawable.tool_bottom_no);
                            ll_video.setVisibility(View.GONE);

                        } else {
                            if (Data_Global.getservletType().equals("vn"))
                                btn_control_top.setBackgroundResource(R.drawable.up_vn);
                            else
                                btn_control_top.setBackgroundResource(R.drawable.tool_top_no);
                            ll_video.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                // The bottom button shows or hides the selection area ll_select.
                case R.id.btn_control_bottom:
                    if (action == MotionEvent.ACTION_DOWN) {
                        // 底下控制
                    } else if (action == MotionEvent.ACTION_UP) {
                        if (ll_select.getVisibility() == View.VISIBLE) {
                            btn_control_bottom
                                    .setBackgroundResource(R.drawable.tool_square_top);
                            ll_select.setVisibility(View.GONE);
                        } else {
                            btn_control_bottom
                                    .setBackgroundResource(R.drawable.tool_square_bottom);
                            ll_select.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                case R.id.btn_speed:
                    if (action == MotionEvent.ACTION_DOWN) {
                    } else if (action == MotionEvent.ACTION_UP) {

                        // Cycles 1X → 2X → 10X → 0.5X → 1X, setting playSpeed to 500, 100, 2000
                        // and 1000 ms. A label matching none of these is left unchanged.
                        if (btn_speed.getText().equals("1X")) {
                            btn_speed.setText("2X");
                            playSpeed = 500;
                        } else if (btn_speed.getText().equals("2X")) {
                            btn_speed.setText("10X");
                            playSpeed = 100;
                        } else if (btn_speed.getText().equals("10X")) {
                            btn_speed.setText("0.5X");
                            playSpeed = 2000;
                        } else if (btn_speed.getText().equals("0.5X")) {
                            btn_speed.setText("1X");
                            playSpeed = 1000;
                        }
                    }
                    break;
            }
            // Returning false here applies to every button and every action, including touches
            // ignored before loading.
            return false;
        }
    };

    /**
     * Compact row adapter showing time, speed and a status colour dot. It reads listItem and
     * SelectionItem from the activity at bind time, so a changed selection shows only after rows
     * rebind, which setFocus forces by setting the adapter again.
     */
    public class ItemAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        /**
         * Counts how many row views were inflated rather than recycled; it is only written to the
         * log.
         */
        private int counter = 0;

        public ItemAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return listItem.size();
        }

        /**
         * Returns null and id 0 for every row. The click handlers use only the row position, never
         * these values.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemView tempItem;
            // A new row view is inflated only when no recycled view is offered. The layout is
            // chosen by country type, and its text views are cached in the view's tag so recycled
            // rows skip the lookups.
            if (convertView == null) {
                counter++;
                if (Data_Global.getcountryType().equals("1"))
                    convertView = inflater.inflate(
                            R.layout.historylocus_item_vn, null);
                else if (Data_Global.getcountryType().equals("2"))
                    convertView = inflater.inflate(
                            R.layout.historylocus_item_ind, null);
                else if (Data_Global.getcountryType().equals("3"))
                    convertView = inflater.inflate(
                            R.layout.historylocus_item_th, null);
                else
                    convertView = inflater.inflate(R.layout.historylocus_item,
                            null);
                tempItem = new ItemView();

                tempItem.DateT = (TextView) convertView
                        .findViewById(R.id.tv_datet);
                tempItem.Speed = (TextView) convertView
                        .findViewById(R.id.tv_speed);
                tempItem.Status = (TextView) convertView
                        .findViewById(R.id.tv_status);
                convertView.setTag(tempItem);
            } else {
                tempItem = (ItemView) convertView.getTag();
            }

            // The selected row is orange; other rows are black for country type "1" and white
            // otherwise. The status dot's drawable is chosen from the status string by Car_Tool,
            // with a separate colour set when Data_Concrete type is not "0".
            int intColor = 0;
            if (SelectionItem == position) {
                intColor = R.color.orange;
            } else {
                if (Data_Global.getcountryType().equals("1"))
                    intColor = R.color.black;
                else
                    intColor = R.color.white;
            }

            // Rows show the shortened time stamp built in setListView, not the full value.
            tempItem.DateT.setText((String) listItem.get(position).get("DateT"));
            tempItem.DateT.setTextColor(getResources().getColor(intColor));
            tempItem.Speed.setText((String) listItem.get(position).get("Speed"));
            tempItem.Speed.setTextColor(getResources().getColor(intColor));
            // 依主題切換
            if(Data_Concrete.getType().equals("0"))
                tempItem.Status.setBackgroundResource(Car_Tool.GetCarRoundColor((String) listItem
                    .get(position).get("Status")));
            else
                tempItem.Status.setBackgroundResource(Car_Tool.GetCarRoundColorbyYitong((String) listItem
                    .get(position).get("Status")));

            Log.i("-getView-", String.valueOf(counter));

            return convertView;
        }

        public final class ItemView {
            public TextView DateT;
            public TextView Speed;
            public TextView Status;
        }

    }

    /**
     * Detailed row adapter adding address, temperature and, for the "vn" servlet type, mileage and
     * static time. It is used in the text panel, and also in the main list for "vn".
     */
    public class LiteralItemAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        private int counter = 0;

        public LiteralItemAdapter(Context context) {
            inflater = LayoutInflater.from(context);

        }

        @Override
        public int getCount() {
            return listItem.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ItemView tempItem;

            if (convertView == null) {
                counter++;
                if (Data_Global.getcountryType().equals("1"))
                    convertView = inflater.inflate(
                            R.layout.historylocusliteral_item_vn, null);
                else if (Data_Global.getcountryType().equals("2"))
                    convertView = inflater.inflate(
                            R.layout.historylocusliteral_item_ind, null);
                else if (Data_Global.getcountryType().equals("3"))
                    convertView = inflater.inflate(
                            R.layout.historylocusliteral_item_th, null);
                else
                    convertView = inflater.inflate(
                            R.layout.historylocusliteral_item, null);
                tempItem = new ItemView();

                tempItem.DateT = (TextView) convertView
                        .findViewById(R.id.tv_datet);
                tempItem.Speed = (TextView) convertView
                        .findViewById(R.id.tv_speed);
                tempItem.temperature = (TextView) convertView
                        .findViewById(R.id.tv_temperature);
                tempItem.Status = (TextView) convertView
                        .findViewById(R.id.tv_status);

                tempItem.Address = (TextView) convertView
                        .findViewById(R.id.tv_address);

                convertView.setTag(tempItem);

                // Mileage and static-time views are looked up only for "vn". For other types those
                // holder fields stay null, and they are read only behind the same check.
                if (Data_Global.getservletType().equals("vn")) {
                    tempItem.mile = (TextView) convertView.findViewById(R.id.tv_mile);
                    tempItem.staticTime = (TextView) convertView.findViewById(R.id.tv_staticTime);

                }
            } else {

                tempItem = (ItemView) convertView.getTag();
            }

            int intColor = 0;
            // No row is highlighted while the static-time filter is on, because SelectionItem is a
            // point index and not a row position in the filtered list.
            if (SelectionItem == position && !showStaticTime.isChecked()) {
                intColor = R.color.orange;
            } else {
                if (Data_Global.getcountryType().equals("1"))
                    intColor = R.color.black;
                else
                    intColor = R.color.white;
            }

            // Replacing the space with a newline shows date and time on two lines, for example
            // "MM-dd HH:mm:ss" becomes "MM-dd" over "HH:mm:ss".
            tempItem.DateT.setText(((String) listItem.get(position).get("DateT"))
                    .replace(' ', '\n'));
            tempItem.DateT.setTextColor(getResources().getColor(intColor));
            tempItem.Speed.setText((String) listItem.get(position).get("Speed"));
            tempItem.Speed
                    .setTextColor(getResources().getColor(intColor));

            if (Data_Global.getservletType().equals("vn")) {
                tempItem.mile.setText((String) listItem.get(position).get("Mile"));
                tempItem.mile
                        .setTextColor(getResources().getColor(intColor));

                // The static-time cell is filled and made visible only while the filter is
                // checked.
                if(showStaticTime.isChecked()){
                    tempItem.staticTime.setText((String) listItem.get(position).get("StatisTime"));
                    tempItem.staticTime
                            .setTextColor(getResources().getColor(intColor));
                    tempItem.staticTime.setVisibility(View.VISIBLE);
                }
            }

            // 依主題切換
            if(Data_Concrete.getType().equals("0"))
                tempItem.Status.setBackgroundResource(Car_Tool.GetCarRoundColor((String) listItem
                    .get(position).get("Status")));
            else
                tempItem.Status.setBackgroundResource(Car_Tool.GetCarRoundColorbyYitong((String) listItem
                    .get(position).get("Status")));

            tempItem.Address.setText((String) listItem.get(position).get(
                    "Address"));
            tempItem.Address.setTextColor(getResources().getColor(intColor));


            // The temperature column follows the same global switch as the header titles set in
            // setLayout.
            if (Data_Global.isShowTemperature()) {
                tempItem.temperature.setVisibility(View.VISIBLE);

                if(Data_Global.isMultipleTemperature()){
                    // With several sensors, the second reading is added on a new line only when
                    // the first is not blank. Otherwise the first value is shown alone.
                    if(!((String) listItem.get(position).get("temperature")).trim().equals("")) {
                        tempItem.temperature.setText((String) listItem
                                .get(position).get("temperature") + "\n" + (String) listItem
                                .get(position).get("temperature2"));
                    }else{
                        tempItem.temperature.setText((String) listItem
                                .get(position).get("temperature"));
                    }
                }else{
                    tempItem.temperature.setText((String) listItem
                            .get(position).get("temperature"));
                }

                tempItem.temperature.setTextColor(getResources().getColor(intColor));
            } else {
                tempItem.temperature.setVisibility(View.GONE);
            }

            return convertView;
        }

        public final class ItemView {
            public TextView DateT;
            public TextView Speed;
            public TextView temperature;
            public TextView Status;
            public TextView Address;
            public TextView mile;
            public TextView staticTime;
        }
    }

    /**
     * Leaving the screen stops playback by clearing the flag and resets the play drawable, so the
     * playback thread ends at its next tick.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (Data_Global.getservletType().equals("vn"))
            btn_play.setBackgroundResource(R.drawable.start_vn);
        else
            btn_play.setBackgroundResource(R.drawable.historylocus_play);
        blnVideoPlay = false;
    }

    /**
     * Playback is not restarted here; the user must press play again after returning.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

}
