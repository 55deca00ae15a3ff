/*
 * Runs the concrete-fleet map screen. A background worker loop (MyRunnable) loads customer, car,
 * area and status data through servlet or web-service clients, picked by
 * Data_Global.getToServlet(), and stores the results in fields, Data_Global and Data_Concrete.
 * After each pass it posts to clkHandler, which redraws the map, the detail panel and the buttons
 * on the UI thread. The two threads coordinate through shared flags: Data_Concrete.isUpdateData()
 * wakes the worker early and is turned into blnUpdateDetail, blnUpdateMileage and blnUpdateMap,
 * which later steps consume and clear. A second surface shows DVR video, either streamed through
 * Control_Player or, for other car types, as still images fetched by a self-repeating
 * Runnable3GDVR and clkHandler3GDVR pair. Touch listeners switch the selected factory, work place
 * or car, the video channel and the map mode, and persist panel visibility in Data_Concrete.
 */
package com.jalvazo.jonney.personal.loactiondog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvazo.jonney.personal.loactiondog.VideoPlayer.Control_Player;
import com.jalvazo.jonney.personal.loactiondog.VideoPlayer.Info_player;
import com.jalvazo.jonney.personal.loactiondog.database.Camera_Mapping;
import com.jalvazo.jonney.personal.loactiondog.database.Car;
import com.jalvazo.jonney.personal.loactiondog.database.CarStatus;
import com.jalvazo.jonney.personal.loactiondog.database.LocArea;
import com.jalvazo.jonney.personal.loactiondog.database.OneCarStatistics_OneCarA;
import com.jalvazo.jonney.personal.loactiondog.database.OneCarStatistics_OneCarA_servlet;
import com.jalvazo.jonney.personal.loactiondog.database.OneCar_OneCarA;
import com.jalvazo.jonney.personal.loactiondog.database.RangeLocArea;
import com.jalvazo.jonney.personal.loactiondog.global.Data_Concrete;
import com.jalvazo.jonney.personal.loactiondog.global.Data_Global;
import com.jalvazo.jonney.personal.loactiondog.global.Definition_Global;
import com.jalvazo.jonney.personal.loactiondog.mapv2.ConcreteMap;
import com.jalvazo.jonney.personal.loactiondog.mapv2.GoogleMapMain;
import com.jalvazo.jonney.personal.loactiondog.mapv2.MapManagerFactory;
import com.jalvazo.jonney.personal.loactiondog.mapv2.MapType;
import com.jalvazo.jonney.personal.loactiondog.servlet.Call_Servlet;
import com.jalvazo.jonney.personal.loactiondog.servlet.Camera_Mapping_SL;
import com.jalvazo.jonney.personal.loactiondog.servlet.CarStatus_SL;
import com.jalvazo.jonney.personal.loactiondog.servlet.Car_SL;
import com.jalvazo.jonney.personal.loactiondog.servlet.CustCID_SL;
import com.jalvazo.jonney.personal.loactiondog.servlet.DVRDeviceInfo_SL;
import com.jalvazo.jonney.personal.loactiondog.servlet.LocTarget_Thin_SL;
import com.jalvazo.jonney.personal.loactiondog.servlet.OneCarStatistics_OneCarA_SL;
import com.jalvazo.jonney.personal.loactiondog.servlet.OneCar_OneCarA_SL;
import com.jalvazo.jonney.personal.loactiondog.tool.Car_Tool;
import com.jalvazo.jonney.personal.loactiondog.tool.Drawable_Tool;
import com.jalvazo.jonney.personal.loactiondog.tool.LocArea_Tool;
import com.jalvazo.jonney.personal.loactiondog.tool.Local_Tool;
import com.jalvazo.jonney.personal.loactiondog.tool.Log_Tool;
import com.jalvazo.jonney.personal.loactiondog.tool.Main_Tool;
import com.jalvazo.jonney.personal.loactiondog.tool.Phone_Tool;
import com.jalvazo.jonney.personal.loactiondog.webservice.Camera_Mapping_WS;
import com.jalvazo.jonney.personal.loactiondog.webservice.CarStatus_WS;
import com.jalvazo.jonney.personal.loactiondog.webservice.CustCID_WS;
import com.jalvazo.jonney.personal.loactiondog.webservice.DVRDeviceInfo_WS;
import com.jalvazo.jonney.personal.loactiondog.webservice.LocArea_WS;
import com.jalvazo.jonney.personal.loactiondog.webservice.LocTarget_Thin_WS;
import com.jalvazo.jonney.personal.loactiondog.webservice.OneCarStatistics_OneCarA_WS;
import com.jalvazo.jonney.personal.loactiondog.webservice.OneCar_OneCarA_WS;
import com.jalvazo.jonney.personal.loactiondog.webservice.RangeLocArea_WS;
import com.jalvazo.jonney.personal.loactiondog.webservice.TemperaturePosition_WS;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.videolan.vlc.VlcVideoView;

/**
 * 混凝土 GoogleMaps
 */
public class ConcerteActivity extends TrackerMapActivity {
	private static final String TAG="ConcerteActivity";
	Context thisActivity;
	public Context context;				//Context

	public View Mileage;				//裡程
	/**
	 * Set in onPause when the image-based video panel was showing. onResume clears it and restarts
	 * one image fetch. While it is true, clkHandler3GDVR stops starting the next fetch and blanks
	 * the tiles instead.
	 */
	Boolean blnShow3g = false;	//顯示3GDVR
	/**
	 * 右上選單列
	 */
	TextView tv_datetime;			//日期
	TextView tv_statuscolor;		//狀態顏色
	TextView tv_status;				//狀態說明
	TextView tv_address;			//地址
	TextView tv_speed;				//速度
	TextView tv_stare;				//定位圖示
	Button btn_menu;				//設定功能
	TextView tv_InCharge;
	View progressbar;	//進度條

	/**
	 * 編輯 右選單列
	 */
	Button btn_colorexplain;		//顏色說明
	Button btn_onecarset;			//其他設定
	Button btn_carlist;				//車輛清單
	Button btn_carselect;			//車輛選擇
	Button btn_historylocusselect; 	//歷史軌跡
	/**
	 * 編輯 下選單列
	 */
	Button btn_map_model;			//地圖顯示模式
	Button btn_Mix_model;			//混合顯示模式
	Button btn_Route_model;			//道路顯示模式
	Button btn_videomap; 			//監視地圖
	Button btn_traffic;				//道路狀況

	Button btn_control_stare;		// 定位
	Button btn_bonus;               // 紅利
	Button btn_seconds;				//顯示時間
	Button btn_control_top;			//控制最上方詳細資料
	Button btn_control_bottom;		//控制下方設定
	Button btn_kind1;
	Button btn_kind2;
	Button btn_kind3;
	Button btn_select_bottom1;
	Button btn_select_bottom2;
	Button btn_select_bottom3;
	Button btn_select_add;			//btn_select_bottom1~3的新增
	Button btn_select_sub;			//btn_select_bottom1~3的刪減

	/**
	 * 視訊按鈕
	 */
	Button btn_to_map;				//回到地圖
	Button btn_to_sound;			//聲音開關
	Button btn_view_1;
	Button btn_view_2;
	Button btn_view_3;
	Button btn_view_4;
	Button btn_view_5;
	Button btn_view_6;
	Button btn_view_7;
	Button btn_view_8;
	Button btn_view_1_4;
	Button btn_view_5_8;

	OneCar3GDVR oneCar3GDVR;		//車輛3GDVR

	public RelativeLayout rl_3gdvr;	//3gdvr
	LinearLayout ll_dvr;			//dvr
	LinearLayout ll_detail;			//上方區
	LinearLayout ll_bottom;			//下方區:本身佈局
	LinearLayout ll_select;			//controlBottom控制之下方工具
	LinearLayout ll_select_bottom;	//下方選單
	LinearLayout ll_control_bottom;
	LinearLayout ll_locarea;		//混凝土-工廠
	LinearLayout ll_datetime_status;//日期
	LinearLayout ll_address_speed;	//地址

	View mapView;					//google map
	Control_Player cp;				//video主程式
	LinearLayout ll_general;		//一般地圖   放置 google map
	LinearLayout ll_3gdvr1_2;		//視訊第1 2台
	LinearLayout ll_3gdvr3_4;		//視訊第3 4台
	ImageView iv_3gdvr_1;			//視訊第1台
	ImageView iv_3gdvr_2;			//視訊第2台
	ImageView iv_3gdvr_3;			//視訊第3台
	ImageView iv_3gdvr_4;			//視訊第4台
	LinearLayout ll_selectkind;		//選單類別
	LinearLayout ll_video_select;	//3dvr四合功能列
	RelativeLayout rl_title;		//標題
	public View progressbar1;	//進度條

	/**
	 * Selected video view, from 0 to 9: 0–3 are channels 1–4 alone, 4 is the quad of 1–4, 5–8 are
	 * channels 5–8 alone and 9 is the quad of 5–8. onResume sets it to -1 before any view button
	 * is pressed.
	 */
	int int3GDVRCamera = 0;			//3GDVR目前分割畫面
	/**
	 * Always holds four entries, one per image tile, so Runnable3GDVR can replace them by index.
	 * The fetch thread writes them and clkHandler3GDVR reads them after its message arrives.
	 */
	List<Bitmap> bitmap = new ArrayList<>();	//位圖圖片
	/**
	 * Countdown read by the worker loop. Each pass that finds it above zero lowers it by one; at
	 * zero or below, the loop reloads all car status and refills it from
	 * Definition_Global.getUpdateTime(). clkHandler shows it on btn_seconds.
	 */
	public int Current_Time;        //目前時間

	/**
	 * Window, in milliseconds, within which a second tap on the same video tile counts as a double
	 * tap in DCListener.
	 */
	private final static int safetyTime = 200;	//防止連踩安全時間 200ms
	/**
	 * 右上詳細資訊
	 */
	public boolean blnShowMileage = false;	//是否顯示里程
	/**
	 * The worker sets these three update flags together when Data_Concrete reports new data. Each
	 * is cleared by the step that consumes it: setDetailView clears blnUpdateDetail, and
	 * clkHandler clears blnUpdateMap and, after a mileage load, blnUpdateMileage.
	 */
	public boolean blnUpdateDetail = false;	//是否更新所有細項
	public boolean blnDoneMileage = false;	//是否完成里程
	public boolean blnUpdateMileage = false;	//是否更新里程
	/**
	 * Result of the latest load step. false skips the later load steps of the same worker pass and
	 * makes GetShowDataMsg return an error text.
	 */
	public boolean ShowDataMsg = true;			//顯示資料訊息
	public boolean blnUpdateMap = true;			//是否更新地圖
	/**
	 * Together with blnFollow_Car, decides whether a newly computed center moves the map.
	 * clkHandler sets it back to true after each map refresh.
	 */
	public boolean blnMoveMap = true;			//是否移動地圖

	OneCar_OneCarA oneCar_OneCarA = new OneCar_OneCarA();			//車輛資訊
	/**
	 * Replaced as a whole by loadAllCarStatus on the worker thread and read on both threads, hence
	 * volatile.
	 */
	volatile List<CarStatus> listCarStatus = new ArrayList<>();				//車輛狀態
	List<OneCarStatistics_OneCarA> listOneCarStatistics_OneCarA = new ArrayList<>();	//單一車輛統計_一車A
	/**
	 * Filled by the servlet branch of loadOneCarStatus; the list above it is filled by the
	 * web-service branch.
	 */
	OneCarStatistics_OneCarA_servlet listOneCarStatistics_OneCarA_servlet = new OneCarStatistics_OneCarA_servlet(); //服务器单一车辆统计_一车A

	String Unicode = "";			//唯一識別碼

	String showBottomMsg = " ";	//保存數據訊息

	String ErrMsg = "";			//錯誤訊息

	/**
	 * Condition of the worker loop. onDestroy clears it. VideoViewGone and the back-to-map button
	 * start a new worker only when they find it false.
	 */
	volatile boolean Current_run = true;		//是否持續執行
	/**
	 * When true, each new center moves the map camera. btn_control_stare toggles it, and entering
	 * the video map sets it to true.
	 */
	boolean blnFollow_Car = true;	//車輛跟隨
	/**
	 * Gates every single-car load in the worker and every map refresh in clkHandler. onPause
	 * clears it and onResume sets it again.
	 */
	boolean blnShowOneCar_A = true;	//顯示一車A
	boolean blnShowStare = false;	//顯示定位圖示
	/**
	 * Frame counter for the blinking locate icon in ShowStare: 1 and 2 pick an icon frame, and 3
	 * hides the icon and restarts the count at 1.
	 */
	public int StarePlay = 1;		//一般地圖_定位圖片顯示狀態
	/**
	 * Set by LoadRunnable once targets have loaded, and cleared by ShowTarget after one redraw.
	 * blnload keeps LoadTarget from starting more than one loader.
	 */
	boolean blnloadTarget = false;	//是否已經加載目標
	boolean blnload = false;		//是否已經加載

	/**
	 * 檢查更新
	 */
	Dialog updatedialog;
	String VERSION = "";	//版本

	// 車況線程喚醒
	boolean upCarinfo = true;
	/**
	 * Works with upCarinfo to throttle the car-list reload in the worker. onResume sets upCarinfo;
	 * the loop then reloads only when more than 300 ms have passed since this timestamp, and
	 * clears the flag either way.
	 */
	long lastupCarinfoTime = 0L;

	/**
	 * 有新版本時顯示更新對話框
	 */
	Handler updateHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			try {
				// Only what 1, produced when checkVersion finds a newer store version, shows the
				// dialog. 0, and the error value 8 from updateRunnable, do nothing.
				if (msg.what == 1) {
					updatedialog = new Dialog(context, R.style.FullHeightDialog);
					// Country type "1" selects the Vietnamese layout variant, as setLayout does
					// for the mileage item.
					updatedialog.setContentView("1".equals(Data_Global.getcountryType())
							? R.layout.update_view_vn : R.layout.update_view);
					((Button) updatedialog.findViewById(R.id.btn_cancel)).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							updatedialog.dismiss();
						}
					});
					((Button) updatedialog.findViewById(R.id.btn_update)).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							updatedialog.dismiss();
							Intent intent = new Intent(Intent.ACTION_VIEW);
							// Opens the app's own store listing, found by its package name through
							// the market URI scheme.
							intent.setData(Uri.parse("market://details?id=" + getPackageName()));
							startActivity(intent);
						}
					});
					// Not cancelable, so the dialog stays until one of its two buttons is pressed.
					updatedialog.setCancelable(false);
					updatedialog.show();
				}
			} catch (Exception e) {
				Log.e(TAG, "useServlet_LOG " + e.toString());
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log_Tool.setMsgLog(Log_Tool.TagType.EupHead,
				Thread.currentThread().getStackTrace()[2].getMethodName(),
				getClass().getSimpleName());
		super.onCreate(savedInstanceState);
		thisActivity = this;

		// With small text on, the resource configuration is replaced by defaults, whose font scale
		// is 1, so the system font size does not enlarge this screen's text.
		if (Data_Global.isSmallText()) {
			Resources res = super.getResources();
			Configuration config = new Configuration(); // 重新設定文字大小為顯示文字大小
			config.setToDefaults();

			res.updateConfiguration(config, res.getDisplayMetrics());
		}
		setContentView(R.layout.activity_concerte);
		VERSION = Build.VERSION.RELEASE;
		// Only the major part of the release name is kept, e.g. "8.1" is stored as "8".
		VERSION = VERSION.split("\\.")[0];
		Data_Global.setstrVERSION(VERSION);

		// Four null slots let Runnable3GDVR replace entries by index 0 to 3; calling set on an
		// empty list would throw IndexOutOfBoundsException.
		for (int one = 0; one < 4; one++)//依分割通道進行設置
			bitmap.add(null);
		//設定context物件為當前物件
		context = this;
		//------------------------------------------------------------------------------------
		if (Data_Global.getShowCust_EupMsg()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this, 3);
			builder.setTitle(getString(R.string.latestNews));
			builder.setMessage(Data_Global.getstrCust_EupMsg().trim());
			builder.setIcon(R.drawable.doglogo);
			builder.setCancelable(false);
			builder.setPositiveButton(getString(R.string.ok) + "!", (dialog, which) -> { });
			builder.show();
		}
		if (Data_Global.getShowCust_Msg()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this,3);
			builder.setTitle(getString(R.string.latestNews));
			builder.setMessage(Data_Global.getstrCust_Msg().trim());
			builder.setIcon(R.drawable.doglogo);
			builder.setCancelable(false);
			builder.setPositiveButton(getString(R.string.ok) + "!", (dialog, which) -> { });
			builder.show();
		}

		// Order matters: setLayout finds the views that settings() changes, and setVideoViewLayout
		// creates cp through setVideo. The worker started below calls cp.setDVRType in
		// loadCustData, so all three must run first.
		setLayout();
		setVideoViewLayout();
		settings(); //設置

		showBottomMsg = getResources().getString(R.string.Update);
		oneCar3GDVR = new OneCar3GDVR(Phone_Tool.getNetworkOperator(this));
		// Starts the worker loop, which runs until Current_run is cleared.
		new Thread(new MyRunnable()).start();
		onCreateMapAsync();
	}

	@Override
	protected GoogleMapMain createMapManager() {
		// Supplies the map manager for the base class. The cast to ConcreteMap in
		// loadRangeLocAreaData depends on MapType.CONCRETE producing that type.
		return MapManagerFactory.getMapManager(this, MapType.CONCRETE);
	}

	void CheckVersion() {
		// Shows a one-time update notice. A stored version below 100 is raised to "100" before the
		// dialog, so later calls find 100 and show nothing; this matters because clkHandler calls
		// this on every tick. Example: stored "99" shows the dialog once, and stored "100" never
		// does. A non-numeric stored value makes parseInt throw into clkHandler's catch.
		int iCheckVer = 100;
		int iRet = Integer.parseInt(Data_Global.getVersion());
		if (iCheckVer > iRet) {
			Data_Global.setVersion(Integer.toString(iCheckVer));

			AlertDialog.Builder builder = new AlertDialog.Builder(ConcerteActivity.this);
			builder.setTitle(getResources().getString(R.string.msg_title));
			builder.setMessage(getResources().getString(R.string.showVersionUpdate));
			DialogInterface.OnClickListener listener = (dialog, which) -> {
				// -1 is DialogInterface.BUTTON_POSITIVE. The neutral button shares this listener
				// and only closes the dialog.
				if (which == -1) {
					Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(Definition_Global.getGoogleplayurl()));
					ConcerteActivity.this.startActivity(marketIntent);
				}
			};
			builder.setPositiveButton(getResources().getString(R.string.ok), listener);
			builder.setNeutralButton(getResources().getString(R.string.no),listener);
			builder.show();
		}
	}

	private void loadLocAreaData() {
		// Reloads all areas and splits the shared list. Both split lists are cleared first, so
		// repeated calls do not duplicate entries. The split runs on whatever the shared list
		// holds after the call, even when the call fails.
		LocArea_WS locArea_WS = new LocArea_WS();
		boolean blnRet = locArea_WS.GetResult(context,Data_Concrete.getListLocArea());
		// Error code 5 is not logged; other methods here treat it as "no data".
		if (!blnRet && locArea_WS.GetErrMsgCode()!=5) {
			Log.e(TAG,"loadLocAreaData()_locArea_WS " + locArea_WS.GetErrMsgCode());
		}

		Data_Concrete.getListLocAreaFactory().clear();
		Data_Concrete.getListLocAreaWorkPlace().clear();

		//------------------------------------------------------------------------------------
		for(int i=0; i<Data_Concrete.getListLocArea().size(); i++) {//ListLocArea利用選擇來排序到兩個列表
			// Calling equals on the literal sends a null Type_Factory to the work-place list
			// instead of throwing. Example: types "1", "0" and null give one factory and two work
			// places.
			if("1".equals(((LocArea) Data_Concrete.getListLocArea().get(i)).getType_Factory())) {
				Data_Concrete.getListLocAreaFactory().add((LocArea) Data_Concrete.getListLocArea().get(i));
			}
			else {
				Data_Concrete.getListLocAreaWorkPlace().add((LocArea) Data_Concrete.getListLocArea().get(i));
			}
		}
	}

	private void loadRangeLocAreaData() {      //讀取範圍資料
		ArrayList<RangeLocArea> rangeLocAreas = new ArrayList<>();
		// Asks for range areas only when zoomed to 12 or closer and a center is known. Otherwise
		// the empty list below clears the map's range areas.
		if(mapManager.getCurrentZoom() >= 12 && Data_Concrete.getCenterGeoLatlng() != null) {
            // Coordinates go to the service as micro-degree strings. Example: latitude 25.0330
            // becomes 25033000 (the cast truncates), so minLat is 24533000 and maxLat 25533000;
            // 500000 micro-degrees is half a degree either side.
            int LatE6 = (int)(Data_Concrete.getCenterGeoLatlng().latitude *1E6);
		    int LngE6 = (int)(Data_Concrete.getCenterGeoLatlng().longitude *1E6);

            String minLng = String.valueOf((LngE6 - 500000));
		    String minLat = String.valueOf((LatE6 - 500000));
		    String maxLng = String.valueOf((LngE6 + 500000));
		    String maxLat = String.valueOf((LatE6 + 500000));

		    RangeLocArea_WS rangeLocArea_WS = new RangeLocArea_WS(minLng,minLat,maxLng,maxLat);
			if (!rangeLocArea_WS.GetResult(this, rangeLocAreas) && rangeLocArea_WS.GetErrMsgCode() != 5) {
				System.out.println("eupError_rangeLocArea_WS_locArea: " + rangeLocArea_WS.GetErrMsgCode());
			}
        }
		((ConcreteMap)mapManager).setListRangeLocArea(rangeLocAreas);
	}

	private void loadCustData() {//讀取車輛資料到右下列表
		// Runs once on the worker, before its loop. A failed car-list load calls Reset, which ends
		// this screen; the CustCID loads also call Reset on any error other than code 5.
		Car_SL SL = new Car_SL();
		if (!SL.GetResult(this, Data_Global.getListCar())) {
			Log.e(TAG,"loadCustData()_Car_SL" + SL.GetErrMsgCode());
			Reset();
		}
		// Stamps the car load so the worker's throttled reload does not repeat it at once.
		lastupCarinfoTime = System.currentTimeMillis();
		upCarinfo = false;

		// cp must already exist here, which setVideo in onCreate ensures.
		cp.setDVRType();
		if (Data_Global.getToServlet()) {
			CustCID_SL SL1 = new CustCID_SL();
			boolean blnRet = SL1.GetResult(this,Data_Global.getListCustCID());
			if (!blnRet && SL1.GetErrMsgCode() !=5) {
				Log.e(TAG,"loadCustData()_CustCID_SL " + SL1.GetErrMsgCode());
				Reset();
			}
		}
		else {
			CustCID_WS WS = new CustCID_WS();
			boolean blnRet = WS.GetResult(this,Data_Global.getListCustCID());
			if (!blnRet && WS.GetErrMsgCode() !=5) {
				Log.e(TAG,"loadCustData()_CustCID_WS " + WS.GetErrMsgCode());
				Reset();
			}
		}
		// Camera mapping, DVR device info and, on the web-service path with multiple temperatures,
		// temperature positions only read the error code on failure and never end the screen.
		if (Data_Global.getToServlet()) {
			Camera_Mapping_SL SL1 = new Camera_Mapping_SL();
			boolean blnRet = SL1.GetResult(this,Data_Global.getListCamera_Mapping());
			if (!blnRet) {
				SL1.GetErrMsgCode();
			}
		}
		else {
			Camera_Mapping_WS WS = new Camera_Mapping_WS();
			boolean blnRet = WS.GetResult(this,Data_Global.getListCamera_Mapping());
			if (!blnRet) {
				WS.GetErrMsgCode();
			}
		}
		if (Data_Global.getToServlet()) {
			DVRDeviceInfo_SL SL1 = new DVRDeviceInfo_SL();
			boolean blnRet = SL1.GetResult(this,Data_Global.getlist3GDVRDeviceInfo());
			if (!blnRet) {
				SL1.GetErrMsgCode();
			}
		}
		else {
			DVRDeviceInfo_WS WS = new DVRDeviceInfo_WS();
			boolean blnRet = WS.GetResult(this,Data_Global.getlist3GDVRDeviceInfo());
			if (!blnRet) {
				WS.GetErrMsgCode();
			}

			if(Data_Global.isMultipleTemperature()) {
				TemperaturePosition_WS temperaturePosition_WS = new TemperaturePosition_WS();
				blnRet = temperaturePosition_WS.GetResult(this,Data_Global.isTemperaturePositionList());
				if (!blnRet) {
					WS.GetErrMsgCode();
				}
			}
		}
	}

	private void loadTargetData() {//讀取目標資料
		// Run once by LoadRunnable on its own thread. Failures other than code 5 are logged; the
		// target list is left as the service call left it.
		if (Data_Global.getToServlet()) {
			LocTarget_Thin_SL SL = new LocTarget_Thin_SL();
			boolean blnRet = SL.GetResult(this, Data_Global.getListLocTarget());
			if (!blnRet && SL.GetErrMsgCode() != 5)
				Log.e(TAG, "loadTargetData" + SL.GetErrMsgCode());
		}
		else {
			LocTarget_Thin_WS WS = new LocTarget_Thin_WS();
			boolean blnRet = WS.GetResult(this, Data_Global.getListLocTarget());
			if (!blnRet && WS.GetErrMsgCode() != 5)
				Log.e(TAG, "loadTargetData" + WS.GetErrMsgCode());
		}
	}

	private boolean loadOneCar() {
		// Fills the existing oneCar_OneCarA in place for the current car in Data_Global, and hands
		// it to the map only on success. The worker stores the return value in ShowDataMsg.
		if(Data_Global.getToServlet()) {
			OneCar_OneCarA_SL SL = new OneCar_OneCarA_SL(Data_Global.getCurrent_Unicode());
			if (!SL.GetResult(this, this.oneCar_OneCarA)) {
				Log.e(TAG,"loadOneCar() " + SL.GetErrMsgCode());
				return false;
			} else {
				mapManager.setOneCarOneCarA(this.oneCar_OneCarA);
			}
		}
		else {
			OneCar_OneCarA_WS WS = new OneCar_OneCarA_WS(Data_Global.getCurrent_Unicode());
			if (!WS.GetResult(this, this.oneCar_OneCarA)) {
				Log.e(TAG,"loadOneCar()" + WS.GetErrMsgCode());
				return false;
			} else {
				mapManager.setOneCarOneCarA(this.oneCar_OneCarA);
			}
		}
		return true;
	}

	private boolean loadAllCarStatus() {
		// Each load fills a new list that then replaces the field, so the UI thread never reads
		// a list while it is being refilled.
		List<CarStatus> listCarStatus = new ArrayList<>();
		if(Data_Global.getToServlet()) {
			CarStatus_SL SL = new CarStatus_SL();
			boolean loaded = SL.GetResult(this, listCarStatus);
			// The field is replaced even when the load fails, so the UI then reads whatever the
			// service put into the new list.
			this.listCarStatus = listCarStatus;
			if (!loaded) {
				return false;
			} else {
				mapManager.setListCarStatus(listCarStatus);
				// With no current car yet, the first returned car becomes current; an empty result
				// leaves it unset. Only this servlet branch also refreshes cp's DVR type.
				if ("".equals(Data_Global.getCurrent_Unicode())) {
					if (!listCarStatus.isEmpty()) {
						Data_Global.setCurrent_Unicode(listCarStatus.get(0).getCM_Unicode());
						Unicode = listCarStatus.get(0).getCM_Unicode();
						cp.setDVRType();
					}
				}
			}
		}
		else {
			CarStatus_WS WS = new CarStatus_WS();
			boolean loaded = WS.GetResult(this, listCarStatus);
			this.listCarStatus = listCarStatus;
			if (!loaded) {
				Log.e(TAG,"loadAllCarStatus()" + WS.GetErrMsgCode());
				return false;
			} else {
				mapManager.setListCarStatus(listCarStatus);
				if ("".equals(Data_Global.getCurrent_Unicode()) && !listCarStatus.isEmpty()) {
					Data_Global.setCurrent_Unicode(listCarStatus.get(0).getCM_Unicode());
					Unicode = listCarStatus.get(0).getCM_Unicode();
				}
			}
		}
		return true;
	}

	private boolean loadOneCarStatus() {
		// Loads today's mileage statistics for the current car. Success, or error code 5, sets
		// blnDoneMileage, which makes clkHandler reload the single car once.
		Calendar cal = Calendar.getInstance();
		// Calendar months are 0-based, hence +1. No part is zero-padded, so month index 2 gives
		// "3" and minute 7 gives "7". String.format gets no arguments and returns the text as
		// built, since it contains no percent sign.
		String StartDate = String.format(cal.get(Calendar.YEAR) + "-"
				+ (cal.get(Calendar.MONTH) + 1) + "-" + cal.get(Calendar.DATE));
		String StartTime = StartDate + " 00:00:00";
		String EndTime = StartDate + " " + cal.get(Calendar.HOUR_OF_DAY) + ":"
				+ cal.get(Calendar.MINUTE) + ":" + cal.get(Calendar.SECOND);
		// Only the web-service call uses StartTime and EndTime; the servlet call takes just the
		// car id.
		if(Data_Global.getToServlet()) {
			OneCarStatistics_OneCarA_SL SL = new OneCarStatistics_OneCarA_SL(Data_Global.getCurrent_Unicode());
			boolean blnRet = SL.GetResult(this, listOneCarStatistics_OneCarA_servlet);
			if (!blnRet && SL.GetErrMsgCode() != 5) {// 無資料(錯誤碼5)仍視為成功
				return false;
			} else {//車輛里程
				mapManager.setListOneCarStatisticsOneCarAServlet(listOneCarStatistics_OneCarA_servlet);
				blnDoneMileage = true;
			}
		}
		else {
			OneCarStatistics_OneCarA_WS WS = new OneCarStatistics_OneCarA_WS(Data_Global.getCurrent_Unicode(), StartTime, EndTime);
			boolean blnRet = WS.GetResult(this, listOneCarStatistics_OneCarA);
			if (!blnRet && WS.GetErrMsgCode() != 5) {// 無資料(錯誤碼5)仍視為成功
				return false;
			} else {//車輛里程
				mapManager.setListOneCarStatisticsOneCarA(listOneCarStatistics_OneCarA);
				blnDoneMileage = true;
			}
		}
		return true;
	}

	/**
	 * 執行緒
	 * 執行內容：
	 * 	1.加載車輛
	 * 	2.更新資料
	 */
	public class MyRunnable implements Runnable {

		@Override
		public void run() {
			// Setup before the loop: customer data first, because a failure there ends the screen,
			// then areas, then the latest product notice when enabled.
			loadCustData();
			loadLocAreaData();

			if (Data_Global.getshowlasterMsg()) loadLasterMsg();

			// Each pass may start the target loader, does the throttled car-list reload, then
			// either the countdown or a full status reload, then the gated single-car loads, and
			// finally posts a message to clkHandler and waits up to one second.
			while (Current_run) {
				LoadTarget();

				Message msg1 = new Message();
				try {
					// 車況線程
					// 模擬線程通知 (最快300ms呼叫忙線任務)
					if (upCarinfo) {
						// abs makes a backward jump of the wall clock still count as elapsed time.
						long abs = Math.abs(System.currentTimeMillis()-lastupCarinfoTime);
						if (abs>300) {
							Car_SL SLCar = new Car_SL();
							if (!SLCar.GetResult(ConcerteActivity.this, Data_Global.getListCar())) {
								Reset();
							}
							lastupCarinfoTime = System.currentTimeMillis();
						}
					}
					upCarinfo = false;

					// Example with an update time of 10: a full reload sets the count to 10, the
					// next ten passes lower it to 0, and the pass after that reloads again. Full
					// reloads therefore come every 11 passes, about 11 seconds when nothing wakes
					// the loop early.
					if (Current_Time <= 0) {//更新時間歸0：收集所有車輛狀態
						System.gc();
						Current_Time = Definition_Global.getUpdateTime();
						msg1.what = 0;
						// Raising the update flag here turns it into the three refresh flags just
						// below, in the same pass.
						Data_Concrete.setUpdateData(true);
						ShowDataMsg = loadAllCarStatus();
					} else {
						Current_Time--;
						msg1.what = -1;
						// checkConn always returns true, so countdown passes mark the data as
						// shown.
						ShowDataMsg = checkConn();
					}

					/**
					 * 模擬檢查車況是否有改變才呼叫忙線任務
					 * if按鈕改變 = true
					 */
					if (Data_Concrete.isUpdateData()) {
						Data_Concrete.setUpdateData(false);
						blnUpdateDetail = true;
						blnUpdateMileage = true;
						blnUpdateMap = true;//地圖改變
					}
					//車輛狀態改變 or 選擇類別 or 有其他改變 就是 && blnUpdateMap
					if (ShowDataMsg && blnShowOneCar_A && blnUpdateMap) {
						setCenterGeoPoint();
						loadRangeLocAreaData();
					}
					//收集詳細資料資訊
					//車輛狀態 && 詳細資料資訊改變
					if (ShowDataMsg && blnShowOneCar_A && blnUpdateDetail) {
						ShowDataMsg = loadOneCar();
					}
					//收集里程資料
					//車輛狀態 && 里程資料資訊更新
					if (ShowDataMsg && blnShowOneCar_A && blnUpdateMileage
							&& blnShowMileage) {
						ShowDataMsg = loadOneCarStatus();
					}
					// No message is posted once onDestroy has cleared the flag.
					if (Current_run) {
						clkHandler.sendMessage(msg1);//加載完成回應
						// Waits in 50 ms steps so that a raised update flag cuts the one-second
						// pause short.
						for (int i=0; i<20; i++) {
							Thread.sleep(50);//每0.05秒檢查一次是否需要更新
							if (Data_Concrete.isUpdateData()) break;
						}
					}
				} catch (Exception e) {
					// Any exception ends this screen through Reset and keeps its text for
					// GetShowDataMsg. The loop itself keeps running until Current_run is cleared.
					e.printStackTrace();
					Log.e(TAG,"MyRunnable " + e.toString());
					Reset();
					ErrMsg = e.toString();
				}
			}
		}
	}

	public class LoadRunnable implements Runnable {

		@Override
		public void run() {
			// Runs on its own thread. blnloadTarget tells ShowTarget to redraw the map on the next
			// clkHandler tick.
			loadTargetData();
			blnloadTarget = true;
		}

	}

	private void loadLasterMsg() {
		// Called on the worker thread. Asks the servlet for the product notice and opens
		// Laster_msg only when the notice's Product_ID is non-empty and differs from the one saved
		// under "ProductID" in the default preferences.
		JSONObject json = new JSONObject();
		try {
			json.put("MethodName", "GetProductNotice");
			json.put("SESSION_ID", Data_Global.getSession_ID());
			json.put("Cust_IMID", Data_Global.getCust_IMID());
			json.put("Cust_ID", Data_Global.getCust_ID());
			json.put("Team_ID", Data_Global.getTeam_ID());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		Call_Servlet ws = new Call_Servlet(json, 1);

		try {
			if(ws.CheckResponse() == 0) {
				JSONObject js_obj = ws.GetResult().getJSONObject(0);
				String ProductId = "", ImageId = "", pkId = "", pkName = "", buttonURL = "", buttonText = "";
				Boolean buttonShow = false, buttonNewWindow = false;
				// A missing field throws at that field: it and the fields after it keep their
				// defaults, while the fields before it keep the values already read.
				try {
					ProductId 	  = js_obj.getString("Product_ID");
					ImageId 	  = js_obj.getString("ImageApp_ID");
					pkId          = js_obj.getString("PK_ID");
					pkName        = js_obj.getString("PK_Name");
					buttonURL     = js_obj.getString("PA_ButtonURL");
					buttonText    = js_obj.getString("PA_ButtonText");
					buttonShow    = js_obj.getBoolean("PA_ButtonShow");
					buttonNewWindow = js_obj.getBoolean("PA_ButtonNewWindow");
				} catch (JSONException e) {
					e.printStackTrace();
				}

				SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
				String strProductId = settings.getString("ProductID", "");
				// An empty ProductId means no notice was read, so nothing is shown.
				if (!strProductId.equals(ProductId) && !"".equals(ProductId)) {
					if (Data_Global.getshowlasterMsg() == true) {
						Intent intent = new Intent(this, Laster_msg.class);
						Bundle bundle = new Bundle();
						bundle.putString("ProductID", ProductId);
						bundle.putString("Image_ID", ImageId);
						bundle.putString("ProductTitle", "");
						bundle.putString("PK_ID", pkId);
						bundle.putString("PK_Name", pkName);
						bundle.putString("PA_ButtonURL", buttonURL);
						bundle.putString("PA_ButtonText", buttonText);
						bundle.putBoolean("PA_ButtonShow", buttonShow);
						bundle.putBoolean("PA_ButtonNewWindow", buttonNewWindow);
						intent.putExtras(bundle);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
					}
				}
			}
		} catch (IOException | JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 顯示目標
	 */
	private void ShowTarget() {
		// Consumes the flag set by LoadRunnable, so the map redraws once after targets arrive.
		if (blnloadTarget) {
			mapManager.showMap(Data_Global.getCurrent_Unicode());
			blnloadTarget = false;
		}
	}

	/**
	 * 加載目標
	 */
	public void LoadTarget() {
		// Starts at most one loader for the life of this activity. blnload stays true afterwards,
		// so an empty result is not retried.
		if (Data_Global.isShowTraget()){
			if (Data_Global.getListLocTarget().size() <= 0) {
				if (!blnload) {
					blnload = true;
					new Thread(new LoadRunnable()).start();
				}
			}
		}
	}

	/**
	 * 檢查更新
	 */
	public class updateRunnable implements Runnable {

		@Override
		public void run() {
			// Posts checkVersion's result. Any exception other than the IOException that
			// checkVersion catches becomes 8, which updateHandler ignores.
			Message msg = new Message();
			try {
				msg.what = checkVersion();
			} catch (Exception e) {
				Log.e(TAG,"update " + e.toString());
				msg.what = 8;
			}
			updateHandler.sendMessage(msg);
		}
	}

	/**
	 * 比對商店版本與目前版本
	 * @return 有新版本回傳1，否則0
	 */
	private int checkVersion() {
		try {
			// Reads the eighth match of the selector on the store page as the store version, then
			// compares both versions as integers with the dots removed. Example: "1.2.3" becomes
			// 123 and an installed "1.2.2" becomes 122; the difference 1 is positive, so 1 is
			// returned.
			String strInfo = Jsoup.connect("https://play.google.com/store/apps/details?id=" + getPackageName()).get()
					.select(".hAyfc .htlgb").get(7).ownText();
			String tmpvar = Main_Tool.getVerName(context);
			if (Integer.parseInt(strInfo.replace(".", "")) - Integer.parseInt(tmpvar.replace(".", "")) > 0) {
				return 1;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * 重設()
	 */
	private void Reset() {
		// Returns RESULT_OK with a login intent to the activity that started this screen, then
		// finishes. It is called from the worker thread as well as from the UI thread.
		Intent intent = new Intent(this, Login_Activity.class);
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * 取得顯示資料消息
	 * @return 顯示資料消息
	 */
	String GetShowDataMsg() {
		// Precedence: the normal update text when the last load succeeded; else a pending error
		// text, which is cleared after being returned once; else the generic no-response text.
		if (ShowDataMsg) {
			return showBottomMsg;
		} else if (!"".equals(ErrMsg)) {
			String Msg = ErrMsg;
			ErrMsg = "";
			return Msg;
		} else {
			return getResources().getString(R.string.servicenoresponse);
		}
	}

	private void checkButtonClick() {
		// Starts from all channel buttons enabled and opaque, then dims each channel that the
		// current car's camera mapping marks with -1. btn_view_1_4 is never dimmed here, and
		// btn_view_5_8 is dimmed only when channels 5 to 8 are all -1.
		btn_view_1.setEnabled(true);
		btn_view_2.setEnabled(true);
		btn_view_3.setEnabled(true);
		btn_view_4.setEnabled(true);
		btn_view_5.setEnabled(true);
		btn_view_6.setEnabled(true);
		btn_view_7.setEnabled(true);
		btn_view_8.setEnabled(true);
		btn_view_5_8.setEnabled(true);

		btn_view_1.setAlpha(1.0f);
		btn_view_2.setAlpha(1.0f);
		btn_view_3.setAlpha(1.0f);
		btn_view_4.setAlpha(1.0f);
		btn_view_5.setAlpha(1.0f);
		btn_view_6.setAlpha(1.0f);
		btn_view_7.setAlpha(1.0f);
		btn_view_8.setAlpha(1.0f);
		btn_view_5_8.setAlpha(1.0f);

		List<Camera_Mapping> camera = Data_Global.getListCamera_Mapping();
		for (int i = 0; i < camera.size(); i++) {
			// The car is looked up by the current selection name. Its DVR unicode, or its CM
			// unicode when that is null or empty, picks the mapping row. Only the first matching
			// row is applied, then the loop stops.
			Car car = Car_Tool.GetCar_ByCar_NumDriver(Data_Global.getListCar(), Main_Tool.getCurrentName(context));
			String DVR_Unicode = car.getDvr_Unicode();
			if ( DVR_Unicode == null || "".equals(DVR_Unicode) ) {
				DVR_Unicode = car.getCM_Unicode();
			}
			if (camera.get(i).getUnicode().equals(DVR_Unicode)) {
				if (camera.get(i).getCamera_CH1() == -1) {
					btn_view_1.setEnabled(false);

					btn_view_1.setAlpha(0.5f);
				}
				if (camera.get(i).getCamera_CH2() == -1) {
					btn_view_2.setEnabled(false);

					btn_view_2.setAlpha(0.5f);
				}
				if (camera.get(i).getCamera_CH3() == -1) {
					btn_view_3.setEnabled(false);

					btn_view_3.setAlpha(0.5f);
				}
				if (camera.get(i).getCamera_CH4() == -1) {
					btn_view_4.setEnabled(false);

					btn_view_4.setAlpha(0.5f);
				}
				if (camera.get(i).getCamera_CH5() == -1) {
					btn_view_5.setEnabled(false);

					btn_view_5.setAlpha(0.5f);
				}
				if (camera.get(i).getCamera_CH6() == -1) {
					btn_view_6.setEnabled(false);

					btn_view_6.setAlpha(0.5f);
				}
				if (camera.get(i).getCamera_CH7() == -1) {
					btn_view_7.setEnabled(false);

					btn_view_7.setAlpha(0.5f);
				}
				if (camera.get(i).getCamera_CH8() == -1) {
					btn_view_8.setEnabled(false);

					btn_view_8.setAlpha(0.5f);
				}
				if (camera.get(i).getCamera_CH5() == -1 && camera.get(i).getCamera_CH6() == -1 &&
						camera.get(i).getCamera_CH7() == -1 && camera.get(i).getCamera_CH8() == -1) {
					btn_view_5_8.setEnabled(false);

					btn_view_5_8.setAlpha(0.5f);
				}
				break;
			}
		}
	}

	/**
	 * 設定詳細資料視圖
	 */
	private void setDetailView() {
		// Runs once per update flag, which it clears. Data_Concrete type "0" picks the standard
		// status color table; any other type picks the alternate one.
		if (oneCar_OneCarA != null && blnUpdateDetail) {
			tv_datetime.setText(oneCar_OneCarA.getDate());							//取得時間
			if("0".equals(Data_Concrete.getType())) {
				tv_statuscolor.setBackgroundDrawable(getResources()
						.getDrawable(Car_Tool.GetCarColor(oneCar_OneCarA.getStatus())));
			} else {
				tv_statuscolor.setBackgroundDrawable(getResources()
						.getDrawable(Car_Tool.GetCarColorbyYitong(oneCar_OneCarA.getStatus())));
			}
			tv_status.setText(Car_Tool.GetCarStatus(oneCar_OneCarA.getStatus(),context));//取得車況文字
			tv_address.setText(oneCar_OneCarA.getAddress());
			tv_speed.setText(oneCar_OneCarA.getSpeed() + "km/h");
			blnUpdateDetail = false;
		}
	}

	/**
	 * 取得所有的車輛狀態
	 */
	private CarStatus GetCarStatus(String Unicode) {
		// Returns the status matching the unicode; otherwise the first status as a fallback;
		// otherwise null when the list is empty. Callers that chain getGPS on the result need a
		// non-empty list.
		for (CarStatus carStatus : listCarStatus) {
			if (carStatus.getCM_Unicode().equals(Unicode)) {
				return carStatus;
			}
		}
		if (listCarStatus.isEmpty()) return null;
		return listCarStatus.get(0);
	}

	/**
	 * 設定video按鈕及監聽器
	 */
	private void setVideo() {
		//3gdvr字串及圖像顯示設定
		rl_3gdvr = (RelativeLayout) findViewById(R.id.rl_3gdvr_C);
		ll_3gdvr1_2 = (LinearLayout) findViewById(R.id.ll_3gdvr1_2);
		ll_3gdvr3_4 = (LinearLayout) findViewById(R.id.ll_3gdvr3_4);
		iv_3gdvr_1 = (ImageView) findViewById(R.id.iv_3gdvr_1);
		iv_3gdvr_2 = (ImageView) findViewById(R.id.iv_3gdvr_2);
		iv_3gdvr_3 = (ImageView) findViewById(R.id.iv_3gdvr_3);
		iv_3gdvr_4 = (ImageView) findViewById(R.id.iv_3gdvr_4);
		iv_3gdvr_1.setScaleType(ImageView.ScaleType.FIT_XY);
		iv_3gdvr_2.setScaleType(ImageView.ScaleType.FIT_XY);
		iv_3gdvr_3.setScaleType(ImageView.ScaleType.FIT_XY);
		iv_3gdvr_4.setScaleType(ImageView.ScaleType.FIT_XY);
		// Index 0 of pvList and vvList is the single full view, and 1 to 4 are the split tiles. cp
		// is built from these views, so it exists only after this method. Only the four tile
		// containers get DCListener, which handles tap and double-tap switching.
		Info_player ip = new Info_player();
		ip.ll_3gdvr1_2 = ll_3gdvr1_2;
		ip.ll_3gdvr3_4 = ll_3gdvr3_4;
		ip.pvList[0] = (PlayerView) findViewById(R.id.pv_0);//0為非分割畫面
		ip.pvList[1] = (PlayerView) findViewById(R.id.pv_1);
		ip.pvList[2] = (PlayerView) findViewById(R.id.pv_2);
		ip.pvList[3] = (PlayerView) findViewById(R.id.pv_3);
		ip.pvList[4] = (PlayerView) findViewById(R.id.pv_4);
		ip.vvList[0] = (VlcVideoView) findViewById(R.id.vv_0);
		ip.vvList[1] = (VlcVideoView) findViewById(R.id.vv_1);
		ip.vvList[2] = (VlcVideoView) findViewById(R.id.vv_2);
		ip.vvList[3] = (VlcVideoView) findViewById(R.id.vv_3);
		ip.vvList[4] = (VlcVideoView) findViewById(R.id.vv_4);
		ip.iv_1 		 = iv_3gdvr_1;
		ip.iv_2 		 = iv_3gdvr_2;
		ip.iv_3 		 = iv_3gdvr_3;
		ip.iv_4 		 = iv_3gdvr_4;
		ip.rl_0 = (RelativeLayout) findViewById(R.id.rl_3gdvr_0);
		ip.rl_1 = (RelativeLayout) findViewById(R.id.rl_3gdvr_1);
		ip.rl_2 = (RelativeLayout) findViewById(R.id.rl_3gdvr_2);
		ip.rl_3 = (RelativeLayout) findViewById(R.id.rl_3gdvr_3);
		ip.rl_4 = (RelativeLayout) findViewById(R.id.rl_3gdvr_4);
		ip.rl_1.setOnClickListener(DCListener);
		ip.rl_2.setOnClickListener(DCListener);
		ip.rl_3.setOnClickListener(DCListener);
		ip.rl_4.setOnClickListener(DCListener);
		ip.c = thisActivity;
		cp = new Control_Player(ip);
	}

	/**
	 * 設定VedioView佈局
	 */
	private void setVideoViewLayout() {
		//静音
		btn_to_sound = (Button) findViewById(R.id.btn_dvr_music);
		// The sound button shares btnListener, while the view buttons and the back-to-map button
		// use btn_video_Listener.
		btn_to_sound.setOnTouchListener(btnListener);

		rl_title = (RelativeLayout) findViewById(R.id.rl_title);//標題。集團名稱的地方
		ll_control_bottom = (LinearLayout) findViewById(R.id.ll_control_bottom_C);
		ll_selectkind = (LinearLayout) findViewById(R.id.ll_selectkind_C); //選單類別
		ll_select_bottom = (LinearLayout) findViewById(R.id.ll_select_bottom_C); //下方選單
		ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom_C);//下面右邊選單
		ll_3gdvr1_2 = (LinearLayout) findViewById(R.id.ll_3gdvr1_2); //第一台跟第二台
		ll_3gdvr3_4 = (LinearLayout) findViewById(R.id.ll_3gdvr3_4); //第三台跟第四台
		progressbar1 = findViewById(R.id.progressbar1_C);
		ll_video_select = (LinearLayout) findViewById(R.id.ll_video_select_C); //播放分隔畫面按鈕
		btn_view_1 = (Button) findViewById(R.id.btn_view_1_C);
		btn_view_2 = (Button) findViewById(R.id.btn_view_2_C);
		btn_view_3 = (Button) findViewById(R.id.btn_view_3_C);
		btn_view_4 = (Button) findViewById(R.id.btn_view_4_C);
		btn_view_5 = (Button) findViewById(R.id.btn_view_5_C);
		btn_view_6 = (Button) findViewById(R.id.btn_view_6_C);
		btn_view_7 = (Button) findViewById(R.id.btn_view_7_C);
		btn_view_8 = (Button) findViewById(R.id.btn_view_8_C);
		btn_view_1_4 = (Button) findViewById(R.id.btn_view_1_4_C);
		btn_view_5_8 = (Button) findViewById(R.id.btn_view_5_8_C);
		btn_to_map = (Button) findViewById(R.id.btn_to_map_C);//回到地圖

		btn_view_1.setOnTouchListener(btn_video_Listener);
		btn_view_2.setOnTouchListener(btn_video_Listener);
		btn_view_3.setOnTouchListener(btn_video_Listener);
		btn_view_4.setOnTouchListener(btn_video_Listener);
		btn_view_5.setOnTouchListener(btn_video_Listener);
		btn_view_6.setOnTouchListener(btn_video_Listener);
		btn_view_7.setOnTouchListener(btn_video_Listener);
		btn_view_8.setOnTouchListener(btn_video_Listener);
		btn_view_1_4.setOnTouchListener(btn_video_Listener);
		btn_view_5_8.setOnTouchListener(btn_video_Listener);
		btn_to_map.setOnTouchListener(btn_video_Listener);
		// Must come last, because it builds cp from the views found here.
		setVideo();
	}

	/**
	 * 設定佈局
	 */
	private void setLayout() {
		/**
		 * 詳細選單按鈕
		 */
		ll_detail = (LinearLayout) findViewById(R.id.ll_detail_C);

		ll_select = (LinearLayout) findViewById(R.id.ll_select_C);
		ll_datetime_status = (LinearLayout) findViewById(R.id.ll_datetime_status_C);
		ll_address_speed = (LinearLayout) findViewById(R.id.ll_address_speed_C);
		ll_locarea = (LinearLayout) findViewById(R.id.ll_locarea_C);

		btn_menu = (Button) findViewById(R.id.btn_menu_C);
		btn_control_top = (Button) findViewById(R.id.btn_control_top_C);
		btn_control_stare = (Button)findViewById(R.id.btn_control_stare_C);

		btn_map_model = (Button) findViewById(R.id.btn_map_model_C);		//地图模式
		btn_Mix_model = (Button) findViewById(R.id.btn_Mix_model_C);		//混合模式
		btn_Route_model = (Button) findViewById(R.id.btn_Route_model_C);	//道路模式
		btn_seconds = (Button) findViewById(R.id.btn_seconds_C);			//0秒按鈕

		btn_carselect = (Button) findViewById(R.id.btn_carselect_C);
		btn_carlist = (Button) findViewById(R.id.btn_carlist_C);
		btn_historylocusselect = (Button) findViewById(R.id.btn_historylocusselect_C);
		btn_onecarset = (Button) findViewById(R.id.btn_onecarset_C);
		btn_control_bottom = (Button) findViewById(R.id.btn_control_bottom_C);
		btn_colorexplain = (Button) findViewById(R.id.btn_colorexplain_C);

		btn_kind1 = (Button) findViewById(R.id.btn_kind1_C);
		btn_kind2 = (Button) findViewById(R.id.btn_kind2_C);
		btn_kind3 = (Button) findViewById(R.id.btn_kind3_C);
		btn_select_bottom1 = (Button) findViewById(R.id.btn_select_bottom1_C);
		btn_select_bottom2 = (Button) findViewById(R.id.btn_select_bottom2_C);
		btn_select_bottom3 = (Button) findViewById(R.id.btn_select_bottom3_C);
		btn_select_add = (Button) findViewById(R.id.btn_select_add_C);
		btn_select_sub = (Button) findViewById(R.id.btn_select_sub_C);


		btn_traffic = (Button) findViewById(R.id.btn_traffic_C);
		btn_bonus = (Button) findViewById(R.id.btn_bonus);

		// Bonus button visibility follows the global setting once, when the screen is created.
		if (Data_Global.getshowBonusPoints()) btn_bonus.setVisibility(View.VISIBLE);
		else btn_bonus.setVisibility(View.GONE);
		
		btn_videomap = (Button) findViewById(R.id.btn_videomap);	//監控

		ll_general = (LinearLayout) findViewById(R.id.ll_general);
		ll_dvr = (LinearLayout) findViewById(R.id.ll_dvr);
		mapView = findViewById(R.id.mapView); //GoogleMap

		// 開關詳細資料按鈕
		btn_menu.setOnTouchListener(btnListener);
		btn_control_top.setOnTouchListener(btnListener);
		btn_control_stare.setOnTouchListener(btnListener);

		btn_map_model.setOnTouchListener(btnListener);		//地图模式
		btn_Mix_model.setOnTouchListener(btnListener);		//混合模式
		btn_Route_model.setOnTouchListener(btnListener);	//道路模式
		btn_seconds.setOnTouchListener(btnListener);

		btn_carselect.setOnTouchListener(btnListener);
		btn_carlist.setOnTouchListener(btnListener);
		btn_historylocusselect.setOnTouchListener(btnListener);
		btn_onecarset.setOnTouchListener(btnListener);
		btn_control_bottom.setOnTouchListener(btnListener);
		btn_colorexplain.setOnTouchListener(btnListener);
		btn_kind1.setOnTouchListener(btnListener);
		btn_kind2.setOnTouchListener(btnListener);
		btn_kind3.setOnTouchListener(btnListener);
		btn_select_bottom1.setOnTouchListener(btnListener);
		btn_select_bottom2.setOnTouchListener(btnListener);
		btn_select_bottom3.setOnTouchListener(btnListener);
		btn_select_add.setOnTouchListener(btnListener);
		btn_select_sub.setOnTouchListener(btnListener);
		btn_traffic.setOnTouchListener(btnListener);
		btn_bonus.setOnTouchListener(btnListener);

		btn_videomap.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggles between the video map and the general map, based on the current map
				// type.
				setVideomap(mapManager.getMapType() != Data_Global.mapType.videomap);
			}
		});

		progressbar = findViewById(R.id.progressbar);
		tv_datetime = (TextView) findViewById(R.id.tv_datetime_C);//日期
		tv_statuscolor = (TextView) findViewById(R.id.tv_statuscolor_C);//顏色
		tv_status = (TextView) findViewById(R.id.tv_status_C);
		tv_address = (TextView) findViewById(R.id.tv_address_C);
		tv_speed = (TextView) findViewById(R.id.tv_speed_C);//速度
		tv_stare = (TextView) findViewById(R.id.tv_stare_C);//定位
		tv_InCharge = (TextView) findViewById(R.id.tv_InCharge_C);
		//上拉展開資訊
		tv_datetime.setOnTouchListener(btnListener);
		tv_statuscolor.setOnTouchListener(btnListener);
		tv_status.setOnTouchListener(btnListener);
		tv_address.setOnTouchListener(btnListener);
		tv_speed.setOnTouchListener(btnListener);
		tv_InCharge.setOnTouchListener(btnListener);

		int itemId;
		if ("1".equals(Data_Global.getcountryType())){  //1為越南语
			itemId = R.layout.onecar_mileage_item_vn;
		} else {
			itemId = R.layout.onecar_mileage_item;
		}
		// The mileage view is inflated without a parent and handed to the map manager.
		Mileage = super.getLayoutInflater().inflate(itemId, null);
		mapManager.setMileageView(Mileage);
	}

	//ll_detail 取得輪胎資訊
	public void showTireWebView(){
		// Requires at least one tire entry. The list goes to TireActivity as a JSON string made by
		// Gson, together with the current car id.
		if (oneCar_OneCarA == null ||
				oneCar_OneCarA.getTireInfo() == null || oneCar_OneCarA.getTireInfo().size() <= 0){
			Toast.makeText(context, "Can't get tire info of this car", Toast.LENGTH_SHORT).show();
			return;
		}

		Intent intent = new Intent(this, TireActivity.class);
		intent.putExtra("cm_unicode", Data_Global.getCurrent_Unicode());
		intent.putExtra("tire_info", new Gson().toJson(oneCar_OneCarA.getTireInfo()));
		startActivity(intent);
	}

	/**
	 * 取得物件控制按鈕資訊，然後顯示上下動態控制
	 */
	void settings() {
		//設定細選單的上下圖示
		if (!Data_Concrete.isShowControlTop()) {
			btn_control_top.setBackgroundResource(R.drawable.tool_bottom_no);
			ll_detail.setVisibility(View.GONE);
		}
		//設定選單的上下圖示 ：(btn_kind1,2,3)(btn_select_bottom1,2,3)
		if (!Data_Concrete.isShowControlBottom()) {
			btn_control_bottom.setBackgroundResource(R.drawable.tool_top_no);
			ll_select.setVisibility(View.GONE);
		}
		//下方顯示地圖模式
		if (Data_Concrete.isShowsecondData()) {
			btn_map_model.setVisibility(View.VISIBLE);
			btn_Mix_model.setVisibility(View.VISIBLE);
			btn_Route_model.setVisibility(View.VISIBLE);

			btn_seconds.setBackgroundResource(R.drawable.onecar_map_mode_second_top_no);
		}
	}

	/**
	 *出現可以選擇的頁面
	 */
	private void Setselectkind() {
		// Labels the three kind buttons and highlights the current kind, whose name comes from
		// Main_Tool's saved selection. Any failure, such as a name with no matching area, falls
		// back to kind 3: it saves that kind and shows the car. The final flag wakes the worker to
		// reload.
		String name = Main_Tool.getCurrentName(context);	//目前名字
		try {
			// 設定按鈕們的字串
			btn_kind1.setText(getString(R.string.allFactroy));
			btn_kind1.setBackgroundResource(R.drawable.onecar_selectkind_no);
			btn_kind2.setText(getString(R.string.oneArea));
			btn_kind2.setBackgroundResource(R.drawable.onecar_selectkind_no);
			btn_kind3.setText(getString(R.string.allCar));
			btn_kind3.setBackgroundResource(R.drawable.onecar_selectkind_no);

			// 設定聚合點資訊
			switch (Main_Tool.getCurrentKind(context)) {
			case 1:	//工廠
				LocArea locArea = LocArea_Tool.GetLocAreaByName(Data_Concrete.getListLocAreaFactory(), name);
				btn_kind1.setText(Main_Tool.FormatStringForLine(locArea.getAreaName(), 6));
				btn_kind1.setBackgroundResource(R.drawable.onecar_selectkind_ok);
				ll_datetime_status.setVisibility(View.GONE);
				ll_address_speed.setVisibility(View.GONE);
				ll_locarea.setVisibility(View.GONE);
				// GISY and GISX are micro-degrees: a GISY of "25033000" becomes latitude 25.033,
				// and GISX becomes the longitude the same way.
				Data_Concrete.setCenterGeoLatlng(new LatLng(Integer.parseInt(locArea
						.getGISY()) * 1.0 / 1E6, Integer.parseInt(locArea.getGISX()) * 1.0 / 1E6));//地图经纬度
				break;
			case 2: //工地與停車場_聚合點
				LocArea locAreaWorkPlace = LocArea_Tool.GetLocAreaByName(Data_Concrete.getListLocAreaWorkPlace(), name);
				btn_kind2.setText(Main_Tool.FormatStringForLine(locAreaWorkPlace.getAreaName(), 6));//用來修改地名的樣子
				btn_kind2.setBackgroundResource(R.drawable.onecar_selectkind_ok);
				ll_datetime_status.setVisibility(View.GONE);
				ll_address_speed.setVisibility(View.GONE);
				ll_locarea.setVisibility(View.VISIBLE);//顯示聚合點
				tv_InCharge.setText(locAreaWorkPlace.getInCharge());
				break;
			// Kinds 0 and 3, and any unknown value, show the single car with its date, status,
			// address and speed rows.
			case 0: //車輛 _車輛單一
			case 3: //全車輛 _ 車輛單一
			default:
				Car car = Car_Tool.GetCar_ByCar_NumDriver(Data_Global.getListCar(), name);
				// Commas in the car label become line breaks.
				btn_kind3.setText(car.getCar_NumDriver().replace(',', '\n'));
				btn_kind3.setBackgroundResource(R.drawable.onecar_selectkind_ok);
				ll_datetime_status.setVisibility(View.VISIBLE);//顯示時間
				ll_address_speed.setVisibility(View.VISIBLE);//顯示地址
				ll_locarea.setVisibility(View.GONE);
				break;
			}
		} catch (Exception ex) {
			Log.e(TAG,ex.toString());
			int mode = 3;
			Main_Tool.SetCurrentKind(mode, context);
			Car car = Car_Tool.GetCar_ByCar_NumDriver(Data_Global.getListCar(), name);
			btn_kind3.setText(car.getCar_NumDriver().replace(',', '\n'));
			btn_kind3.setBackgroundResource(R.drawable.onecar_selectkind_ok);
			ll_datetime_status.setVisibility(View.VISIBLE);
			ll_address_speed.setVisibility(View.VISIBLE);
			ll_locarea.setVisibility(View.GONE);
		}
		Data_Concrete.setUpdateData(true);
	}

	/**
	 * 設定中心地理位置
	 */
	void setCenterGeoPoint() { //置中點
		// Runs on the worker thread. Computes the map center for the current kind: a factory or
		// work place from its stored coordinates, or a car from its latest status GPS, which also
		// makes that car current. On failure it retries with the car's status; an exception there
		// reaches the worker's catch.
		String name = Main_Tool.getCurrentName(context);
		try {
			switch (Main_Tool.getCurrentKind(context)) {
			case 1:	//工廠
				LocArea locArea = LocArea_Tool.GetLocAreaByName(Data_Concrete.getListLocAreaFactory(), name);
				double GISY = Integer.parseInt(locArea.getGISY()) * 1.0 / 1E6;
				double GISX = Integer.parseInt(locArea.getGISX()) * 1.0 / 1E6;
				Data_Concrete.setCenterGeoLatlng(new LatLng(GISY, GISX));
				break;
			case 2:	//聚合點
				LocArea locAreaWorkPlace = LocArea_Tool.GetLocAreaByName(Data_Concrete.getListLocAreaWorkPlace(), name);
				GISY = Integer.parseInt(locAreaWorkPlace.getGISY()) * 1.0 / 1E6;
				GISX = Integer.parseInt(locAreaWorkPlace.getGISX()) * 1.0 / 1E6;
				Data_Concrete.setCenterGeoLatlng(new LatLng(GISY, GISX));
				break;
			case 0:
			case 3:
			default:
				Car car = Car_Tool.GetCar_ByCar_NumDriver(Data_Global.getListCar(), name);
				Data_Concrete.setCenterGeoLatlng(Car_Tool.getLatLng(GetCarStatus(car.getCM_Unicode()).getGPS()));
				Data_Global.setCurrent_Unicode(car.getCM_Unicode());
				break;
			}
		} catch (Exception ex) {
			CarStatus carStatus = GetCarStatus(Car_Tool.GetCar_ByCar_NumDriver(Data_Global.getListCar(), name).getCM_Unicode());
			if (carStatus != null) Data_Concrete.setCenterGeoLatlng(Car_Tool.getLatLng(carStatus.getGPS()));
		}

		// 車輛跟隨
		if(blnFollow_Car && blnMoveMap)
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// The move is posted to the UI thread, which reads the center again there and
					// skips the move if it is still null.
					LatLng centerGeoLatlng = Data_Concrete.getCenterGeoLatlng();
					if(centerGeoLatlng != null) mapManager.setMoveCenter(centerGeoLatlng);
				}
			});
	}

	/**
	 * 選取欄位值
	 */
	private void SetSelectBottom() {
		// Shows one to three selection slots, per Data_Concrete.getShowMaxNO. Add is hidden at
		// three slots and remove at one, and the current slot is kept in range: for example,
		// current 3 with max 2 becomes 2. An unknown max is reset to 1. The current slot is then
		// highlighted, and Setselectkind shows that slot's selection.
		try {
			btn_select_bottom1.setBackgroundResource(R.drawable.onecar_map_select_no);	//移動可選擇的地方
			btn_select_bottom2.setBackgroundResource(R.drawable.onecar_map_select_no);
			btn_select_bottom3.setBackgroundResource(R.drawable.onecar_map_select_no);
			switch (Data_Concrete.getShowMaxNO(context)) {
			case 1: //單一選取
				btn_select_bottom2.setVisibility(View.GONE);
				btn_select_bottom3.setVisibility(View.GONE);
				btn_select_add.setVisibility(View.VISIBLE);
				btn_select_sub.setVisibility(View.GONE);
				Data_Concrete.setCurrent_ChooseNo(1, context);	//目前選擇編號
				break;
			case 2: //雙車輛選取
				btn_select_bottom2.setVisibility(View.VISIBLE);
				btn_select_bottom3.setVisibility(View.GONE);
				btn_select_add.setVisibility(View.VISIBLE);
				btn_select_sub.setVisibility(View.VISIBLE);
				if (Data_Concrete.getCurrent_ChooseNo(context) == 3) {
					Data_Concrete.setCurrent_ChooseNo(2, context);	//直接切到2
				}
				break;
			case 3: //三車輛選取
				btn_select_bottom2.setVisibility(View.VISIBLE);
				btn_select_bottom3.setVisibility(View.VISIBLE);
				btn_select_add.setVisibility(View.GONE);
				btn_select_sub.setVisibility(View.VISIBLE);
				break;
			default: //其餘
				Data_Concrete.setShowMaxNO(1, context);
				btn_select_bottom2.setVisibility(View.GONE);
				btn_select_bottom3.setVisibility(View.GONE);
				btn_select_add.setVisibility(View.VISIBLE);
				btn_select_sub.setVisibility(View.GONE);
				Data_Concrete.setCurrent_ChooseNo(1, context);
				break;
			}

			switch (Data_Concrete.getCurrent_ChooseNo(context)) {//選取車輛順序
			case 1:
				btn_select_bottom1.setBackgroundResource(R.drawable.onecar_map_select_ok);
				break;
			case 2:
				btn_select_bottom2.setBackgroundResource(R.drawable.onecar_map_select_ok);
				break;
			case 3:
				btn_select_bottom3.setBackgroundResource(R.drawable.onecar_map_select_ok);
				break;
			}
		} catch (Exception e) {
			Log_Tool.setErrorLog(e);
			// On any error, the first slot is highlighted.
			btn_select_bottom1.setBackgroundResource(R.drawable.onecar_map_select_ok);
		}
		// 選取欄位值
		Setselectkind();
	}

	/**
	 * 顯示定位按鈕狀態
	 */
	private void ShowStare() {
		// Called once per clkHandler tick. After a follow toggle, the icon shows frame 1, then
		// frame 2, then hides: StarePlay 3 becomes 0, and the increment below brings it back to 1
		// for the next toggle.
		if (blnShowStare) {
			switch (StarePlay) {
				case 1:
					tv_stare.setVisibility(View.VISIBLE);
					if (!blnFollow_Car) {
						// 車輛不跟隨
						tv_stare.setBackgroundResource(R.drawable.onecar_stare_ok_small_1);
					} else {
						// 車輛跟隨(已跟隨)
						tv_stare.setBackgroundResource(R.drawable.onecar_stare_no_small_1);
					}
					break;
				case 2:
					if (!blnFollow_Car) {
						// 車輛不跟隨
						tv_stare.setBackgroundResource(R.drawable.onecar_stare_ok_small_2);
					} else {
						// 車輛跟隨(已跟隨)
						tv_stare.setBackgroundResource(R.drawable.onecar_stare_no_small_2);
					}
					break;
				case 3:
					tv_stare.setVisibility(View.GONE);
					StarePlay = 0;
					blnShowStare = false;
					break;
			}
			StarePlay++;
		}
	}

	/**
	 * 停止聲音
	 */
	void setSoundStop() {
		// Resets both the icon and the player, so the next sound toggle starts from off.
		btn_to_sound.setBackgroundResource(R.drawable.dvr_music_off);
		cp.setSoundPlay(false);
	}

	/**
	 * 隱藏聲音圖案
	 * 若串流無聲音則隱藏聲音按鈕
	 */
	void isHideSoundButton() {
		boolean isStreamNoAudioIcon = Data_Global.isStreamNoAudioIcon();
		if (isStreamNoAudioIcon) {
			btn_to_sound.setVisibility(View.GONE);
		} else {
			btn_to_sound.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Video
	 */
	public void setlect_Video_play() {
		try {//防止連按
			// The 200 ms sleep runs on the UI thread and spaces out repeated taps.
			Thread.sleep(200);
			if (rl_3gdvr.getVisibility() == View.VISIBLE) {//如果視訊可以看見
				//停止物件,imageView照片reset
				set_iv_3gdvr_Image_null();

				// Car type 1 plays through Control_Player. Other car types show still images tile
				// by tile.
				if( Car_Tool.CheckCarType(Data_Global.getListCar()) == 1) {
					cp.setCamera(int3GDVRCamera);
					isHideSoundButton();
				} else {
					setCamera(int3GDVRCamera);
				}
			} else {												//如果視訊不可以看見,表示要重新抓3g圖像
				btn_to_map.setVisibility(View.VISIBLE);				//回車況圖
				btn_videomap.setVisibility(View.VISIBLE);			//監視地圖

				//停止物件,imageView照片reset
				set_iv_3gdvr_Image_null();

				if( Car_Tool.CheckCarType(Data_Global.getListCar()) == 1) {
					cp.setCamera(int3GDVRCamera);
					isHideSoundButton();
				}	else {
					setCamera(int3GDVRCamera);
					// Only the call that opens the panel starts a fetch. After that,
					// clkHandler3GDVR starts each next fetch while the panel stays visible.
					new Thread(new Runnable3GDVR()).start();			//網路讀取
				}
				rl_3gdvr.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			Log_Tool.setErrorLog(e);
		}
	}

	/**
	 * 依目前分割畫面(int3GDVRCamera)設定按鈕與影片頁面
	 */
	void setCameraView_5108() {
		// Resets all button backgrounds and hides the image tiles, highlights the button for the
		// current view, and passes the view to Control_Player. Views 0 and 5 are highlighted only
		// when the video panel is visible. Example: view 7 lights btn_view_7.
		try {
			video_all_btn_Gray();
			iv_3gdvr_1.setVisibility(View.GONE);
			iv_3gdvr_2.setVisibility(View.GONE);
			iv_3gdvr_3.setVisibility(View.GONE);
			iv_3gdvr_4.setVisibility(View.GONE);
			switch (int3GDVRCamera) {
				case 0:
				case 5:
					if (rl_3gdvr.getVisibility() == View.VISIBLE) {
						if (int3GDVRCamera == 0) btn_view_1.setBackgroundResource(R.drawable.view_1_on);
						else btn_view_5.setBackgroundResource(R.drawable.view_5_on);
					}
					break;
				case 1:
				case 6:
					if (int3GDVRCamera == 1) btn_view_2.setBackgroundResource(R.drawable.view_2_on);
					else btn_view_6.setBackgroundResource(R.drawable.view_6_on);
					break;
				case 2:
				case 7:
					if (int3GDVRCamera == 2) btn_view_3.setBackgroundResource(R.drawable.view_3_on);
					else btn_view_7.setBackgroundResource(R.drawable.view_7_on);
					break;
				case 3:
				case 8:
					if (int3GDVRCamera == 3) btn_view_4.setBackgroundResource(R.drawable.view_4_on);
					else btn_view_8.setBackgroundResource(R.drawable.view_8_on);
					break;
				case 4:
				case 9:
					if (int3GDVRCamera == 4) btn_view_1_4.setBackgroundResource(R.drawable.view_1_4_on);
					else btn_view_5_8.setBackgroundResource(R.drawable.view_5_8_on);
					break;
				default: break;
			}

			cp.setCamera(int3GDVRCamera);
			// Then pauses 200 ms on the calling thread, which is the UI thread for the listeners
			// in this class.
			Thread.sleep(200);
		}catch (Exception e) {
			Log_Tool.setErrorLog(e);
		}
	}


	/**********************************************************************************************/
	/********************************   影片用的監聽器 **********************************************/
	/********************************************************************************************/

	// 觸及影片螢幕分頁
	private View.OnClickListener DCListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Tile n, from 1 to 4, works on channel n or n+4. From the quad, a tap opens that
			// tile's channel if its button is enabled. In that single view, a second tap within
			// safetyTime of the previous tap on the same tile returns to the quad. Example: in
			// view 9, tapping tile 2 with btn_view_6 enabled opens view 6, and tapping tile 2
			// again within 200 ms returns to 9.
			switch (v.getId()) {
				case R.id.rl_3gdvr_1:
					//第1台
					//若在非連續時1~4情況點1觸發延遲檢查（判斷連點）
					if (int3GDVRCamera==0 && SystemClock.elapsedRealtime()-Data_Global.timestampLastClick[0] < safetyTime) {
						int3GDVRCamera = 4;
						setCameraView_5108();
					}
					//若在非連續時5~8情況點1觸發延遲檢查(判斷連點)
					else if(int3GDVRCamera==5 && SystemClock.elapsedRealtime()-Data_Global.timestampLastClick[0] < safetyTime) {
						int3GDVRCamera = 9;
						setCameraView_5108();
					}
					//若按鈕可用及目前為全開狀態則更改頁面
					else if(btn_view_1.isEnabled() && int3GDVRCamera==4) {
						int3GDVRCamera = 0;
						setCameraView_5108();
					}
					//若按鈕可用及目前為全開狀態則更改頁面
					else if(btn_view_5.isEnabled() && int3GDVRCamera==9) {
						int3GDVRCamera = 5;
						setCameraView_5108();
					}
					// Each tile keeps its own last-tap time in Data_Global, stamped on every tap
					// whether or not the view changed.
					Data_Global.timestampLastClick[0] = SystemClock.elapsedRealtime();
					break;
				case R.id.rl_3gdvr_2:
					//第2台
					//若在非連續時1~4情況點2觸發延遲檢查
					if (int3GDVRCamera==1 && SystemClock.elapsedRealtime()-Data_Global.timestampLastClick[1] < safetyTime) {
						int3GDVRCamera = 4;
						setCameraView_5108();
					}
					//若在非連續時5~8情況點2觸發延遲檢查
					else if(int3GDVRCamera==6 && SystemClock.elapsedRealtime()-Data_Global.timestampLastClick[1] < safetyTime) {
						int3GDVRCamera = 9;
						setCameraView_5108();
					}
					//若按鈕可用及目前為全開狀況則更改頁面
					else if (btn_view_2.isEnabled() && int3GDVRCamera==4) {
						int3GDVRCamera = 1;
						setCameraView_5108();
					}
					//若按鈕可用及目前為全開狀況則更改頁面
					else if (btn_view_6.isEnabled() && int3GDVRCamera==9) {
						int3GDVRCamera = 6;
						setCameraView_5108();
					}
					Data_Global.timestampLastClick[1] = SystemClock.elapsedRealtime();
					break;
				case R.id.rl_3gdvr_3:
					//第3台
					//若在非連續時1~4情況點3觸發延遲檢查
					if(int3GDVRCamera==2 && SystemClock.elapsedRealtime()-Data_Global.timestampLastClick[2] < safetyTime) {
						int3GDVRCamera = 4;
						setCameraView_5108();
					}
					//若在非連續時5~8情況點3觸發延遲檢查
					else if (int3GDVRCamera==7 && SystemClock.elapsedRealtime()-Data_Global.timestampLastClick[2] < safetyTime) {
						int3GDVRCamera = 9;
						setCameraView_5108();
					}
					//若按鈕可用及目前為全開狀況則更改頁面
					else if (btn_view_3.isEnabled() && int3GDVRCamera==4){
						int3GDVRCamera = 2;
						setCameraView_5108();
					}
					//若按鈕可用及目前為全開狀況則更改頁面
					else if (btn_view_7.isEnabled() && int3GDVRCamera==9) {
						int3GDVRCamera = 7;
						setCameraView_5108();
					}
					Data_Global.timestampLastClick[2] = SystemClock.elapsedRealtime();
					break;
				case R.id.rl_3gdvr_4:
					//第4台
					//若在非連續時1~4情況點4觸發延遲檢查
					if(int3GDVRCamera==3 && SystemClock.elapsedRealtime()-Data_Global.timestampLastClick[3] < safetyTime) {
						int3GDVRCamera = 4;
						setCameraView_5108();
					}
					//若在非連續時5~8情況點4觸發延遲檢查
					else if (int3GDVRCamera==8 && SystemClock.elapsedRealtime()-Data_Global.timestampLastClick[3] < safetyTime) {
						int3GDVRCamera = 9;
						setCameraView_5108();
					}
					//若按鈕可用及目前為全開狀況則更改頁面
					else if (btn_view_4.isEnabled() && int3GDVRCamera==4) {
						int3GDVRCamera = 3;
						setCameraView_5108();
					}
					//若按鈕可用及目前為全開狀況則更改頁面
					else if (btn_view_8.isEnabled() && int3GDVRCamera==9) {
						int3GDVRCamera = 8;
						setCameraView_5108();
					}
					Data_Global.timestampLastClick[3] = SystemClock.elapsedRealtime();
					break;
				default:
					break;
			}
		}
	};

	/********************************************************************************************/
	/********************************   影片用的連結 **********************************************/
	/********************************************************************************************/
	public void btn_view_setenable(Boolean blntomap) {
		// Enables or disables all ten view buttons and the back-to-map button together.
		btn_view_1.setEnabled(blntomap);
		btn_view_2.setEnabled(blntomap);
		btn_view_3.setEnabled(blntomap);
		btn_view_4.setEnabled(blntomap);
		btn_view_5.setEnabled(blntomap);
		btn_view_6.setEnabled(blntomap);
		btn_view_7.setEnabled(blntomap);
		btn_view_8.setEnabled(blntomap);
		btn_view_1_4.setEnabled(blntomap);
		btn_view_5_8.setEnabled(blntomap);
		btn_to_map.setEnabled(blntomap);
	}

	/**
	 * 關閉VideoView物件
	 */
	public void VideoViewGone() {
		try {
			// Acts only while the video panel is visible. It hides the panel, silences sound,
			// returns the map to its normal container and restores the bottom controls. If the
			// worker loop had stopped, it starts a new one.
			if (rl_3gdvr.getVisibility() == View.VISIBLE) {
				rl_3gdvr.setVisibility(View.GONE);
				setSoundStop();
				setVideomap(false);
				btn_control_bottom.setVisibility(View.VISIBLE);
				ll_select.setVisibility(View.VISIBLE);

				ll_video_select.setVisibility(View.GONE);
				video_all_btn_Gray();
				if (!Current_run) {
					Current_run = true;
					new Thread(new MyRunnable()).start();
				}
			}
		} catch (Exception e) {
			Log_Tool.setErrorLog(e);
		}
	}

	/***********************************************************************************************/
	/************************************  影像功能  ***********************************************/
	/***********************************************************************************************/
	/**
	 * 將視訊圖片重設為空白圖
	 */
	private void set_iv_3gdvr_Image_null() {
		try {
			iv_3gdvr_1.setImageResource(R.drawable.onecar_3gdvr_null);
			iv_3gdvr_2.setImageResource(R.drawable.onecar_3gdvr_null);
			iv_3gdvr_3.setImageResource(R.drawable.onecar_3gdvr_null);
			iv_3gdvr_4.setImageResource(R.drawable.onecar_3gdvr_null);
		} catch (Exception e) {
			Log_Tool.setErrorLog(e);
		}
	}

	/**
	 * 檢查車輛狀態
	 * @return 車輛狀態
	 */
	public boolean check_car_status() {
		// true unless the status text is "失聯". When the status equals the second fixed text, the
		// car type must also be 1 or 4 and the options must contain "0T". Any exception, such as a
		// null car record, gives false.
		boolean bln_result = false;
		try {
				if (!"失聯".equals(Car_Tool.GetCarStatus(oneCar_OneCarA.getStatus(), context))) {
					bln_result = true;
					if ("??\ufffd\u706b".equals(Car_Tool.GetCarStatus(oneCar_OneCarA.getStatus(), context))) {
						if (Car_Tool.CheckCarType(Data_Global.getListCar()) != 1 && Car_Tool.CheckCarType(Data_Global.getListCar()) != 4) {
							bln_result = false;
						} else if (Data_Global.getOptions().indexOf("0T") < 0) {
							bln_result = false;
						}
					}
				}
		} catch (Exception e) {
			bln_result = false;
			Log_Tool.setErrorLog(e);
		}
		return bln_result;
	}

	/**
	 * 設定攝影機編號
	 * @param iCameraNO 攝影機編號
	 */
	void setCamera(int iCameraNO) {
		// Used for image-based video. Views n and n+5 share the same tile, because images are kept
		// per tile, and 4 and 9 show all four tiles. Other values, such as -1, change nothing.
		switch (iCameraNO) {
		case 0://分割第一台
		case 5:
			ll_3gdvr1_2.setVisibility(View.VISIBLE);
			ll_3gdvr3_4.setVisibility(View.GONE);
			iv_3gdvr_2.setVisibility(View.GONE);
			iv_3gdvr_1.setVisibility(View.VISIBLE);
			break;
		case 1://分割第二台
		case 6:
			ll_3gdvr1_2.setVisibility(View.VISIBLE);
			ll_3gdvr3_4.setVisibility(View.GONE);
			iv_3gdvr_1.setVisibility(View.GONE);
			iv_3gdvr_2.setVisibility(View.VISIBLE);
			break;
		case 2://分割第三台
		case 7:
			ll_3gdvr1_2.setVisibility(View.GONE);
			ll_3gdvr3_4.setVisibility(View.VISIBLE);
			iv_3gdvr_4.setVisibility(View.GONE);
			iv_3gdvr_3.setVisibility(View.VISIBLE);
			break;
		case 3://分割第四台
		case 8:
			ll_3gdvr1_2.setVisibility(View.GONE);
			ll_3gdvr3_4.setVisibility(View.VISIBLE);
			iv_3gdvr_3.setVisibility(View.GONE);
			iv_3gdvr_4.setVisibility(View.VISIBLE);
			break;
		case 4:
		case 9://Cam全部顯示
			ll_3gdvr1_2.setVisibility(View.VISIBLE);
			ll_3gdvr3_4.setVisibility(View.VISIBLE);
			iv_3gdvr_1.setVisibility(View.VISIBLE);
			iv_3gdvr_2.setVisibility(View.VISIBLE);
			iv_3gdvr_3.setVisibility(View.VISIBLE);
			iv_3gdvr_4.setVisibility(View.VISIBLE);
			break;

		}

	}

	/**
	 * 影片頁面按鈕設置為灰色
	 */
	private void video_all_btn_Gray() {

		// Resets every view button to its off image; callers then light the active one.
		btn_view_1.setBackgroundResource(R.drawable.view_1);
		btn_view_2.setBackgroundResource(R.drawable.view_2);
		btn_view_3.setBackgroundResource(R.drawable.view_3);
		btn_view_4.setBackgroundResource(R.drawable.view_4);
		btn_view_5.setBackgroundResource(R.drawable.view_5);
		btn_view_6.setBackgroundResource(R.drawable.view_6);
		btn_view_7.setBackgroundResource(R.drawable.view_7);
		btn_view_8.setBackgroundResource(R.drawable.view_8);
		btn_view_1_4.setBackgroundResource(R.drawable.view_1_4);
		btn_view_5_8.setBackgroundResource(R.drawable.view_5_8);
	}

	/**
	 * 當被觸發事件即離開此頁
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A RESULT_OK from any activity started for result closes this screen too, whatever the
		// request code.
		if (resultCode == RESULT_OK) finish();
	}

	/**
	 * 暫停時觸發事件
	 */
	@Override
	protected void onPause() {
		super.onPause();
		try {
			// Saves global data first. Clearing blnShowOneCar_A makes the worker skip single-car
			// loads while paused. blnShow3g records whether image-based video was showing, which
			// also stops its refresh chain.
			Local_Tool.writeGlobalData(this);

			blnShowOneCar_A = false;//暫停有條件查詢單車子線程
			//要有檢查影片播放權限
			if (rl_3gdvr.getVisibility() == View.VISIBLE && Car_Tool.CheckCarType(Data_Global.getListCar()) != 1) {
				blnShow3g = true;
			} else {
				blnShow3g = false;
			}

			setSoundStop();
			cp.setCloseDVR();
			setVideomap(false);

		} catch (Exception e) {
			Log_Tool.setErrorLog(e);
		}
	}

	/**
	 * 再次返回時重新顯現面板需要初始化資料
	 */
	@Override
	protected void onResume() {
		super.onResume();
		try {
			// Requests a throttled car-list reload, marks no video view with -1 and hides any open
			// video. It also shows the progress bar, which clkHandler treats as a one-shot request
			// to refresh the selection buttons before hiding it.
			upCarinfo = true;
			cp.setDVRType();
			int3GDVRCamera = -1;
			VideoViewGone();
			Setprogressbar(View.VISIBLE);
			blnShowOneCar_A = true;
			// 交通狀況
			boolean isShowTraffic = Data_Global.isShowTraffic();
			mapManager.setTraffic(isShowTraffic);
			Unicode = "";
			// Restarts one image fetch if image video was showing at pause.
			if (blnShow3g) {
				blnShow3g = false;
				new Thread(new Runnable3GDVR()).start();
			}
		} catch (Exception e) {
			Log_Tool.setErrorLog(e);
		}
	}

	@Override
	protected void onDestroy() {
		rl_3gdvr.setVisibility(View.GONE);
		// Stops the worker after its current pass and keeps clkHandler from acting on late
		// messages.
		Current_run = false;
		super.onDestroy();
	}

	/**
	 * 當螢幕旋轉事件發生時，重新設定及更新控制layout layout的Visibility
	 * 若當前螢幕模式為橫向--螢幕最大化
	 * 若為直向--還原
	 */
	@Override
	public void onConfigurationChanged(Configuration config) {
		super.onConfigurationChanged(config);
		try {
			// Landscape hides the title, menus, detail and bottom bars so the map or video fills
			// the screen, and stretches images with FIT_XY. Portrait restores these bars, shows
			// the view bar only if video is open, and keeps the image aspect ratio with
			// FIT_CENTER.
			if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {	//取得螢幕方向
				rl_title.setVisibility(View.GONE);
				ll_selectkind.setVisibility(View.GONE);
				ll_detail.setVisibility(View.GONE);
				btn_control_top.setVisibility(View.GONE);
				ll_bottom.setVisibility(View.GONE);
				ll_video_select.setVisibility(View.GONE);
				btn_control_stare.setVisibility(View.GONE);
				btn_seconds.setVisibility(View.GONE);
				iv_3gdvr_1.setScaleType(ImageView.ScaleType.FIT_XY);
				iv_3gdvr_2.setScaleType(ImageView.ScaleType.FIT_XY);
				iv_3gdvr_3.setScaleType(ImageView.ScaleType.FIT_XY);
				iv_3gdvr_4.setScaleType(ImageView.ScaleType.FIT_XY);
			} else {
				if (rl_3gdvr.getVisibility() == View.VISIBLE) {
					ll_video_select.setVisibility(View.VISIBLE);
				}
				btn_control_stare.setVisibility(View.VISIBLE);
				btn_seconds.setVisibility(View.VISIBLE);
				rl_title.setVisibility(View.VISIBLE);
				ll_selectkind.setVisibility(View.VISIBLE);
				ll_detail.setVisibility(View.VISIBLE);
				btn_control_top.setVisibility(View.VISIBLE);
				ll_bottom.setVisibility(View.VISIBLE);
				iv_3gdvr_1.setScaleType(ImageView.ScaleType.FIT_CENTER);
				iv_3gdvr_2.setScaleType(ImageView.ScaleType.FIT_CENTER);
				iv_3gdvr_3.setScaleType(ImageView.ScaleType.FIT_CENTER);
				iv_3gdvr_4.setScaleType(ImageView.ScaleType.FIT_CENTER);
			}
		} catch (Exception ex) {
			Log_Tool.setErrorLog(ex);
		}
	}

	/**
	 * 顯現/隱藏螢幕資訊 下方顯示 進度條
	 * @param iVisibility
	 */
	public void Setprogressbar(int iVisibility) {
		// Skips setVisibility when nothing changes. clkHandler reads this visibility as a signal,
		// so showing the bar requests one more selection refresh.
		if ( progressbar.getVisibility() != iVisibility )
			progressbar.setVisibility(iVisibility);
	}

	DialogInterface.OnClickListener listener = (dialog, which) -> {
		// Shared by both back-dialog buttons. Only the positive button saves the login flag and
		// global data and closes the screen.
		if (which == DialogInterface.BUTTON_POSITIVE) {
			Data_Global.setShow_login(true);
			Local_Tool.writeGlobalData(ConcerteActivity.this);
			finish();
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		// Back is consumed and answered with a confirm dialog instead of closing at once.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this, 3);
			builder.setMessage(getString(R.string.leaveOneCar));
			builder.setPositiveButton(getString(R.string.ok), listener);
			builder.setNegativeButton(getString(R.string.no), listener);
			builder.show();
			return true;
		}
		return super.onKeyDown(keyCode, msg);
	}

	private void setVideomap(boolean blnVideomap) {
		// Moves the single map view between the general container and the video container. Each
		// branch runs only if the map type differs from the target, so repeated calls do nothing.
		// Entering the video map turns on follow mode and hides mileage.
		if (blnVideomap && !this.mapManager.getMapType().equals(Data_Global.mapType.videomap)) {
			// The view is removed from its old parent first, because addView throws for a view
			// that already has a parent.
			this.ll_general.removeView(mapView);
			this.ll_dvr.addView(mapView);
			this.blnFollow_Car = true;
			btn_control_stare.setBackgroundResource(R.drawable.onecar_stare_no_small);
			blnShowMileage = false;
			this.mapManager.setMapType(Data_Global.mapType.videomap);

			btn_videomap.setBackgroundResource(R.drawable.tools_videomap_off);
		}
		else if (!blnVideomap && mapManager.getMapType().equals(Data_Global.mapType.videomap)) {
			this.ll_dvr.removeView(mapView);
			this.ll_general.addView(mapView);
			this.mapManager.setMapType(Data_Global.mapType.general);

			btn_videomap.setBackgroundResource(R.drawable.tools_videomap_on);
		}
	}

	private boolean checkConn() {
		return true;
	}



	/**
	 * 地圖元件ID
	 */
	@Override
	protected int getGoogleMapID() {
		return R.id.mapView;
	}

	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}

	//執行緒(單一車輛)
	public class Runnable3GDVR implements Runnable {

		@Override
		public void run() {
			Message msg1 = new Message();
			try {
				msg1.what = -1;
				// Fetches image URLs for the current car and view on a background thread. A
				// failure at any step is logged and no message is sent, which ends the refresh
				// chain.
				List<String> Url = oneCar3GDVR.GetUrl(Data_Global.getCurrent_Unicode(),int3GDVRCamera);
				msg1.what = int3GDVRCamera % 5;
				// Index 4 (cameras 4 and 9) fills all four slots from the four URLs. Any other index fills
				// only slot msg.what from the first URL; camera n and n+5 share slot n.
				if (msg1.what == 4){//如果是4分割 就一次收4個資料
					bitmap.set(0,Drawable_Tool.getBitmapByURL(Url.get(0),context,oneCar3GDVR.getType()));
					bitmap.set(1,Drawable_Tool.getBitmapByURL(Url.get(1),context,oneCar3GDVR.getType()));
					bitmap.set(2,Drawable_Tool.getBitmapByURL(Url.get(2),context,oneCar3GDVR.getType()));
					bitmap.set(3,Drawable_Tool.getBitmapByURL(Url.get(3),context,oneCar3GDVR.getType()));
				}else{//否則就一次接1個資料
					bitmap.set(msg1.what,Drawable_Tool.getBitmapByURL(Url.get(0),context,oneCar3GDVR.getType()));
				}

				clkHandler3GDVR.sendMessage(msg1);

			} catch (Exception e) {
				Log_Tool.setErrorLog(e);
			}
		}

	}

	private Handler clkHandler3GDVR = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			try {

				// Draws the slot given by msg.what into its own view, or all four slots for the quad.
				if (msg.what == 0) {
					iv_3gdvr_1.setImageBitmap(bitmap.get(0));
				} else if (msg.what == 1) {
					iv_3gdvr_2.setImageBitmap(bitmap.get(1));
				} else if (msg.what == 2) {
					iv_3gdvr_3.setImageBitmap(bitmap.get(2));
				} else if (msg.what == 3) {
					iv_3gdvr_4.setImageBitmap(bitmap.get(3));
				} else if (msg.what == 4) {
					iv_3gdvr_1.setImageBitmap(bitmap.get(0));
					iv_3gdvr_2.setImageBitmap(bitmap.get(1));
					iv_3gdvr_3.setImageBitmap(bitmap.get(2));
					iv_3gdvr_4.setImageBitmap(bitmap.get(3));
				}
				// The next fetch starts only after this frame is drawn, so each chain runs one
				// fetch at a time. Hiding the panel or pausing, which sets blnShow3g, ends the
				// chain and blanks the tiles.
				if (rl_3gdvr.getVisibility() == View.VISIBLE && !blnShow3g) {
					// 隱藏時不需要繼續重抓圖片
					new Thread(new Runnable3GDVR()).start();
				}else {
					iv_3gdvr_1.setImageResource(R.drawable.onecar_3gdvr_null);
					iv_3gdvr_2.setImageResource(R.drawable.onecar_3gdvr_null);
					iv_3gdvr_3.setImageResource(R.drawable.onecar_3gdvr_null);
					iv_3gdvr_4.setImageResource(R.drawable.onecar_3gdvr_null);
				}
			} catch (Exception e) {
				Log_Tool.setErrorLog(e);
			}
		}
	};

	/**
	 * 執行緒(loadMap)
	 *
	 */
	private Handler clkHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Runs on the UI thread for each worker pass. While video is hidden, the video-only
			// buttons are hidden and the selection bar is shown.
			try {
				// region Gone the player
				if (rl_3gdvr.getVisibility() == View.GONE) {
					btn_to_map.setVisibility(View.GONE);
					btn_to_sound.setVisibility(View.GONE);
					ll_select_bottom.setVisibility(View.VISIBLE);
					btn_videomap.setVisibility(View.GONE);
				}
				// endregion

				if (Current_run) {
					// The status toast appears on the pass where the countdown has reached 0, the
					// pass just before a full reload, and only while the map is showing.
					if (blnShowOneCar_A && (Current_Time == 0) && rl_3gdvr.getVisibility() == View.GONE) {
						Toast.makeText(ConcerteActivity.this, GetShowDataMsg(), Toast.LENGTH_SHORT).show();
					}

					if (ShowDataMsg) {
						// Redraws only when an update flag is set; the mileage flag counts only
						// while mileage display is on.
						if(blnShowOneCar_A && (blnUpdateDetail || (blnUpdateMileage && blnShowMileage) || blnUpdateMap)) {
							Log.e(TAG,blnUpdateDetail+""+blnUpdateMileage);
							// runOnUiThread runs the move at once here, since this handler already
							// runs on the UI thread where it was created.
							if (blnFollow_Car && blnMoveMap) {
								if(Data_Concrete.getCenterGeoLatlng() != null)
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											mapManager.setMoveCenter(Data_Concrete.getCenterGeoLatlng());
										}
									});
							}

							// The channel bar appears only in portrait, for cars with DVR.
							// Channels 5 to 8 appear only for car type 1, and checkButtonClick
							// then dims unmapped channels.
							if (Car_Tool.Check3GDVR_Enable(Data_Global.getListCar())) {
								if(ConcerteActivity.this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
										ll_video_select.setVisibility(View.VISIBLE);
										if (Car_Tool.CheckCarType(Data_Global.getListCar()) == 1) {
											btn_view_5.setVisibility(View.VISIBLE);
											btn_view_6.setVisibility(View.VISIBLE);
											btn_view_7.setVisibility(View.VISIBLE);
											btn_view_8.setVisibility(View.VISIBLE);
											btn_view_5_8.setVisibility(View.VISIBLE);
										}
										else {
											btn_view_5.setVisibility(View.GONE);
											btn_view_6.setVisibility(View.GONE);
											btn_view_7.setVisibility(View.GONE);
											btn_view_8.setVisibility(View.GONE);
											btn_view_5_8.setVisibility(View.GONE);
										}
										checkButtonClick();
								} else {
									ll_video_select.setVisibility(View.GONE);
								}
							} else {
								ll_video_select.setVisibility(View.GONE);
							}

							// blnUpdateMap is cleared here, while setDetailView clears
							// blnUpdateDetail itself.
							blnUpdateMap = false;
							blnMoveMap = true;
							setDetailView();
							mapManager.showMap(Data_Global.getCurrent_Unicode());
						}
						ShowTarget();
					}

					// Repeats the single-car load on a background thread after loadOneCarStatus
					// finished, then clears both mileage flags.
					if (blnDoneMileage && blnShowMileage) {
						Setprogressbar(View.VISIBLE);
						blnUpdateMileage = false;
						new Thread(() -> {
							try {
								loadOneCar();
							} catch (Exception e) {
								Log_Tool.setErrorLog(e);
							}
							runOnUiThread(() -> {
								try {
									setDetailView();
									mapManager.showMap(Data_Global.getCurrent_Unicode());
								} catch (Exception e) {
									Log_Tool.setErrorLog(e);
								}
							});
						}).start();
						// Cleared right after the thread starts, so the reload runs once per
						// successful loadOneCarStatus. The progress bar is hidden again before the
						// thread finishes.
						blnDoneMileage = false;
						Setprogressbar(View.GONE);
					}
					ShowStare();
					btn_seconds.setText(Integer.toString(Current_Time));
					// A visible progress bar, set by onResume, triggers one refresh of the
					// selection slots. It enables each kind button whose list has entries, then
					// hides itself.
					if (progressbar.getVisibility() == View.VISIBLE) {

						SetSelectBottom();

						if(Data_Concrete.getListLocAreaFactory().size() > 0) btn_kind1.setEnabled(true);
						if(Data_Concrete.getListLocAreaWorkPlace().size() > 0) btn_kind2.setEnabled(true);
						btn_kind3.setEnabled(true);

						Setprogressbar(View.GONE);
					}
					// Runs on every tick; CheckVersion shows its notice only while the stored
					// version is below 100.
					CheckVersion();//檢查版本並更新
					}
			} catch (Exception e) {
				// Any error in this refresh ends the screen through Reset.
				e.printStackTrace();
				Log.e(TAG,"clkHandler " + e.toString());
				Reset();
			}
		}
	};

	/**
	 * front_btn監控畫面
	 */
	private View.OnTouchListener btnListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {

			// Returns false for every view, so the touch is not consumed. Most actions run on
			// ACTION_UP, while press images change on ACTION_DOWN.
			switch (v.getId()) {
			case R.id.btn_colorexplain_C:
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					btn_colorexplain.setBackgroundResource(R.drawable.carcolorexplain_ok);
					// The press closes any open video before the next screen opens on release.
					VideoViewGone();
				}
				else if (event.getAction() == MotionEvent.ACTION_UP) {
					btn_colorexplain.setBackgroundResource(R.drawable.carcolorexplain_no);

					// Type "0" opens the general color legend; any other type opens the concrete
					// one.
					Class targetClass = Data_Concrete.getType().equals("0") ?
							CarColorExplain_Activity.class : ColorForConcrete.class;

					Intent intent = new Intent(ConcerteActivity.this, targetClass);
					ConcerteActivity.this.startActivity(intent);
				}
				break;
			case R.id.btn_menu_C:
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					btn_menu.setBackgroundResource(R.drawable.onecar_title_manu_ok);
					VideoViewGone();
				}
				else if (event.getAction() == MotionEvent.ACTION_UP) {
					btn_menu.setBackgroundResource(R.drawable.onecar_title_manu_no);
					Intent intent = new Intent(ConcerteActivity.this, Menu_Activity.class);    		// 呼叫 Menu_Activity
					// Started for result with request 1, so a RESULT_OK reply ends this screen
					// through onActivityResult.
					startActivityForResult(intent, 1);
				}
				break;

			case R.id.btn_Mix_model_C:
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					mapManager.setSatellite(true);//混合畫面
					btn_map_model.setBackgroundResource(R.drawable.onecar_map_mode_map_no);
					btn_Mix_model.setBackgroundResource(R.drawable.onecar_map_mode_mix_ok);
				}
				break;

			case R.id.btn_Route_model_C:
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					// Toggles traffic and saves the new state globally, so onResume applies it
					// again.
					boolean isShowTraffic = Data_Global.isShowTraffic();
					if( isShowTraffic ) {
						isShowTraffic = false;
						btn_traffic.setVisibility(View.GONE);
						btn_Route_model.setBackgroundResource(R.drawable.onecar_map_mode_route_no);
					}
					else {
						isShowTraffic = true;
						btn_traffic.setVisibility(View.VISIBLE);
						btn_Route_model.setBackgroundResource(R.drawable.onecar_map_mode_route_ok);
					}
					Data_Global.setShowTraffic(isShowTraffic);
					mapManager.setTraffic(isShowTraffic);
				}
				break;

			case R.id.btn_control_top_C:
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					if (ll_detail.getVisibility() == View.VISIBLE) {
						btn_control_top.setBackgroundResource(R.drawable.tool_top_ok);
					} else {
						btn_control_top.setBackgroundResource(R.drawable.tool_bottom_ok);
					}
				}
				else if (event.getAction() == MotionEvent.ACTION_UP) {
					if (ll_detail.getVisibility() == View.VISIBLE) {
						btn_control_top.setBackgroundResource(R.drawable.tool_bottom_no);
						ll_detail.setVisibility(View.GONE);
						// Persisted, so settings() restores this panel state next time.
						Data_Concrete.setShowControlTop(false);
					} else {
						btn_control_top.setBackgroundResource(R.drawable.tool_top_no);
						ll_detail.setVisibility(View.VISIBLE);
						Data_Concrete.setShowControlTop(true);
					}
				}
				break;

			case R.id.btn_control_stare_C:
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					if (blnFollow_Car) {
						btn_control_stare.setBackgroundResource(R.drawable.onecar_stare_ok_small);
						blnFollow_Car = false;
					} else {
						btn_control_stare.setBackgroundResource(R.drawable.onecar_stare_no_small);
						blnFollow_Car = true;
					}
					// Starts the icon blink that ShowStare plays over the next ticks.
					blnShowStare = true;
				}
				break;

			case R.id.btn_bonus:
				if (event.getAction() == MotionEvent.ACTION_UP) {
					Intent intent = new Intent(ConcerteActivity.this, BonusContectActivity.class);
					ConcerteActivity.this.startActivityForResult(intent, 1);
				}
				break;

			case R.id.btn_dvr_music:
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					// Toggles on press rather than on release; the icon shows the state after the
					// toggle.
					if (cp.getSoundPlay()) {
						btn_to_sound.setBackgroundResource(R.drawable.dvr_music_off);
					} else {
						btn_to_sound.setBackgroundResource(R.drawable.dvr_music_on);
					}
					cp.setSoundPlay(!cp.getSoundPlay());
				}
				break;

			case R.id.btn_map_model_C:
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					mapManager.setSatellite(false);     //地圖模式
					btn_map_model.setBackgroundResource(R.drawable.onecar_map_mode_map_ok);
					btn_Mix_model.setBackgroundResource(R.drawable.onecar_map_mode_mix_no);
				}
				break;

			case R.id.btn_carselect_C:
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					Drawable drawable = getResources().getDrawable(R.drawable.onecar_select_carselect_ok);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getIntrinsicHeight());
					btn_carselect.setCompoundDrawables(null, drawable, null, null);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					Drawable drawable = getResources().getDrawable(R.drawable.onecar_select_carselect_no);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getIntrinsicHeight());
					btn_carselect.setCompoundDrawables(null, drawable, null, null);
					Intent intent = new Intent(ConcerteActivity.this, OneCarSelect_Activity.class);
					ConcerteActivity.this.startActivity(intent);
				}
				break;

			case R.id.btn_historylocusselect_C:
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					Drawable drawable = getResources().getDrawable(R.drawable.onecar_select_historylocus_ok);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getIntrinsicHeight());
					btn_historylocusselect.setCompoundDrawables(null, drawable, null, null);
				}
				else if (event.getAction() == MotionEvent.ACTION_UP) {
					Drawable drawable = getResources().getDrawable(R.drawable.onecar_select_historylocus_no);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getIntrinsicHeight());
					btn_historylocusselect.setCompoundDrawables(null, drawable, null, null);
					Intent intent = new Intent(ConcerteActivity.this, HistoryLocusSelect_Activity.class);
					ConcerteActivity.this.startActivity(intent);
				}
				break;
			case R.id.btn_carlist_C:
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					Drawable drawable = getResources().getDrawable(R.drawable.onecar_select_carlist_ok);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getIntrinsicHeight());
					btn_carlist.setCompoundDrawables(null, drawable, null, null);
				}
				else if (event.getAction() == MotionEvent.ACTION_UP) {
					Drawable drawable = getResources().getDrawable(R.drawable.onecar_select_carlist_no);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getIntrinsicHeight());
					btn_carlist.setCompoundDrawables(null, drawable, null, null);
					Intent intent = new Intent(ConcerteActivity.this, CarList_Activity.class);
					Bundle bundle = new Bundle();
					// isConcrete is true only for Data_Concrete type "1".
					bundle.putBoolean("isConcrete", "1".equals(Data_Concrete.getType()));
					bundle.putBoolean("isNeedLimit", false);
					intent.putExtras(bundle);
					ConcerteActivity.this.startActivity(intent);
				}
				break;
			case R.id.btn_onecarset_C:
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					Drawable drawable = getResources().getDrawable(R.drawable.onecar_select_otherset_ok);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getIntrinsicHeight());
					btn_onecarset.setCompoundDrawables(null, drawable, null, null);
				}
				else if (event.getAction() == MotionEvent.ACTION_UP) {
					Drawable drawable = getResources().getDrawable(R.drawable.onecar_select_otherset_no);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getIntrinsicHeight());
					btn_onecarset.setCompoundDrawables(null, drawable, null, null);
					Intent intent = new Intent(ConcerteActivity.this, OneCarSet_Activity.class);
					ConcerteActivity.this.startActivity(intent);
				}
				break;
			case R.id.btn_seconds_C:
				// Whether the map-mode buttons are visible decides both the pressed image and, on
				// release, whether they are hidden or shown. The choice is persisted through
				// setShowsecondData.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					if (btn_map_model.getVisibility() == View.VISIBLE)    //地圖模式
						btn_seconds.setBackgroundResource(R.drawable.onecar_map_mode_second_top_ok);
					else
						btn_seconds.setBackgroundResource(R.drawable.onecar_map_mode_second_bottom_ok);
				}
				else if (event.getAction() == MotionEvent.ACTION_UP) {
					if (btn_map_model.getVisibility() == View.VISIBLE) {
						btn_map_model.setVisibility(View.GONE);
						btn_Mix_model.setVisibility(View.GONE);
						btn_Route_model.setVisibility(View.GONE);
						btn_seconds.setBackgroundResource(R.drawable.onecar_map_mode_second_bottom_no);
						Data_Concrete.setShowsecondData(false);
					}
					else {
						btn_map_model.setVisibility(View.VISIBLE);
						btn_Mix_model.setVisibility(View.VISIBLE);
						btn_Route_model.setVisibility(View.VISIBLE);
						btn_seconds.setBackgroundResource(R.drawable.onecar_map_mode_second_top_no);
						Data_Concrete.setShowsecondData(true);
					}
				}
				break;
			case R.id.btn_control_bottom_C:
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					if (ll_select.getVisibility() == View.VISIBLE) {
						btn_control_bottom.setBackgroundResource(R.drawable.tool_bottom_ok);
					} else {
						btn_control_bottom.setBackgroundResource(R.drawable.tool_top_ok);
					}
				}
				else if (event.getAction() == MotionEvent.ACTION_UP) {
					if (ll_select.getVisibility() == View.VISIBLE) {
						btn_control_bottom.setBackgroundResource(R.drawable.tool_top_no);
						ll_select.setVisibility(View.GONE);
						Data_Concrete.setShowControlBottom(false);
					} else {
						btn_control_bottom.setBackgroundResource(R.drawable.tool_bottom_no);
						ll_select.setVisibility(View.VISIBLE);
						Data_Concrete.setShowControlBottom(true);
					}
				}
				break;
			case R.id.tv_datetime_C://日期
			case R.id.tv_statuscolor_C://狀態顏色
			case R.id.tv_status_C://狀態說明
			case R.id.tv_address_C://地址
			case R.id.tv_speed_C://速度
			case R.id.tv_InCharge_C://聯絡人
				// Tapping any detail text toggles the detail panel on press. Unlike
				// btn_control_top, this does not persist the state.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					if (ll_detail.getVisibility() == View.VISIBLE) {
						btn_control_top.setBackgroundResource(R.drawable.tool_bottom_no);
						ll_detail.setVisibility(View.GONE);
					} else {
						btn_control_top.setBackgroundResource(R.drawable.tool_top_no);			// [上][下]
						ll_detail.setVisibility(View.VISIBLE);
					}
				}
				break;
			case R.id.btn_kind1_C:
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					// The three kind buttons open the same selector with kind 1, 2 or 3.
					Intent intent = new Intent(ConcerteActivity.this, Concrete_Select_Car.class);
					Bundle bundle = new Bundle();
					bundle.putInt("kind", 1);
					intent.putExtras(bundle);//攜帶資料到下一個Activity(1)
					ConcerteActivity.this.startActivity(intent);
				}
				break;
			case R.id.btn_kind2_C:
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					Intent intent = new Intent(ConcerteActivity.this, Concrete_Select_Car.class);
					Bundle bundle = new Bundle();
					bundle.putInt("kind", 2);
					intent.putExtras(bundle);//攜帶資料到下一個Activity(2)
					ConcerteActivity.this.startActivity(intent);
				}
				break;
			case R.id.btn_kind3_C:
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					Intent intent = new Intent(ConcerteActivity.this, Concrete_Select_Car.class);
					Bundle bundle = new Bundle();
					bundle.putInt("kind", 3);
					intent.putExtras(bundle);//攜帶資料到下一個Activity(3)
					ConcerteActivity.this.startActivity(intent);
				}
				break;
			case R.id.btn_select_bottom1_C:
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					// Tapping the current slot again does nothing. Otherwise the slot changes and
					// SetSelectBottom redraws.
					if (Data_Concrete.getCurrent_ChooseNo(context) != 1) {
						Data_Concrete.setCurrent_ChooseNo(1, context);	//目前選擇編號--1
						SetSelectBottom();
					}
				}
				break;
			case R.id.btn_select_bottom2_C:
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					if (Data_Concrete.getCurrent_ChooseNo(context) != 2) {
						Data_Concrete.setCurrent_ChooseNo(2, context);	//目前選擇編號--2
						SetSelectBottom();
					}
				}
				break;
			case R.id.btn_select_bottom3_C:
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					if (Data_Concrete.getCurrent_ChooseNo(context) != 3) {
						Data_Concrete.setCurrent_ChooseNo(3, context);	//目前選擇編號--3
						SetSelectBottom();
					}
				}
				break;
			case R.id.btn_select_add_C:
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					// Both counters grow by one and SetSelectBottom clamps them. Example: max 2
					// and current 1 become max 3 and current 2.
					Data_Concrete.setShowMaxNO(Data_Concrete.getShowMaxNO(context)+1, context);//設定value
					Data_Concrete.setCurrent_ChooseNo(Data_Concrete.getCurrent_ChooseNo(context)+1, context);
					SetSelectBottom();
				}
				break;
			case R.id.btn_select_sub_C:
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
				} else if (event.getAction() == MotionEvent.ACTION_UP) {

					// Removes the current slot by shifting later slots down. Example: with max 3
					// and current 1, slot 1 takes slot 2's kind and name, slot 2 takes slot 3's,
					// current stays 1 and max becomes 2. When the current slot is the last one,
					// nothing shifts and only the counters drop.
					if ( Data_Concrete.getCurrent_ChooseNo(context) != Data_Concrete.getShowMaxNO(context)) {
						if ( Data_Concrete.getCurrent_ChooseNo(context) == 1) {
							Data_Concrete.setNO1_Choosekind(Data_Concrete.getNO2_Choosekind(context), context);//目前種類
							Data_Concrete.setNO1_ChooseName(Data_Concrete.getNO2_ChooseName(context), context);//目前名稱
						}
						Data_Concrete.setNO2_Choosekind(Data_Concrete.getNO3_Choosekind(context), context);
						Data_Concrete.setNO2_ChooseName(Data_Concrete.getNO3_ChooseName(context), context);
					}

					// Current drops by one unless it is already 1.
					if (Data_Concrete.getCurrent_ChooseNo(context) != 1)
						Data_Concrete.setCurrent_ChooseNo(Data_Concrete.getCurrent_ChooseNo(context)-1, context);
					Data_Concrete.setShowMaxNO(Data_Concrete.getShowMaxNO(context)-1, context);
					SetSelectBottom();
				}
				break;
				//視訊方框設置觸發事件
				case R.id.vv_1:
				case R.id.pv_1:
					// From a quad, pressing a tile opens its channel. In any other view, the break
					// leaves the switch with no change.
					if(MotionEvent.ACTION_DOWN == event.getAction()) {
						if(ConcerteActivity.this.int3GDVRCamera == 4) {
							ConcerteActivity.this.int3GDVRCamera = 0;
						} else if(ConcerteActivity.this.int3GDVRCamera == 9) {
							ConcerteActivity.this.int3GDVRCamera = 5;
						} else break;
						setCameraView_5108();
					}
				break;
				case R.id.vv_2:
				case R.id.pv_2:
					if(MotionEvent.ACTION_DOWN == event.getAction()) {
						if(ConcerteActivity.this.int3GDVRCamera == 4) {
							ConcerteActivity.this.int3GDVRCamera = 1;
						} else if(ConcerteActivity.this.int3GDVRCamera == 9) {
							ConcerteActivity.this.int3GDVRCamera = 6;
						} else break;
						setCameraView_5108();
					}
					break;
				case R.id.vv_3:
				case R.id.pv_3:
					if(MotionEvent.ACTION_DOWN == event.getAction()) {
						if(ConcerteActivity.this.int3GDVRCamera == 4) {
							ConcerteActivity.this.int3GDVRCamera = 2;
						} else if(ConcerteActivity.this.int3GDVRCamera == 9) {
							ConcerteActivity.this.int3GDVRCamera = 7;
						} else break;
						setCameraView_5108();
					}
					break;
				case R.id.vv_4:
				case R.id.pv_4:
					if(MotionEvent.ACTION_DOWN == event.getAction()) {
						if(ConcerteActivity.this.int3GDVRCamera == 4) {
							ConcerteActivity.this.int3GDVRCamera = 3;
						} else if(ConcerteActivity.this.int3GDVRCamera == 9) {
							ConcerteActivity.this.int3GDVRCamera = 8;
						} else break;
						setCameraView_5108();
					}
					break;
			}
			return false;
		}
	};

	/**
	 * video監控畫面按鈕視圖設定
	 */
	private View.OnTouchListener btn_video_Listener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Every touch event first resets all view buttons to off; the tapped button is lit on
			// release.
			video_all_btn_Gray();
			switch (v.getId()) {
			case R.id.btn_to_map_C:
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					btn_to_map.setBackgroundResource(R.drawable.tomap);				// [回地圖]
				}
				else if (event.getAction() == MotionEvent.ACTION_UP) {
					btn_to_map.setBackgroundResource(R.drawable.tomap_on);

					ll_select_bottom.setVisibility(View.VISIBLE);
					// Closes video only if it is open: it stops the player, returns the map, and
					// starts a new worker if the loop had stopped.
					if (rl_3gdvr.getVisibility()==View.VISIBLE) {		//如果攝影機介面可以看的見
						Setprogressbar(View.GONE);					//進度條消失
						rl_3gdvr.setVisibility(View.GONE);			//攝影機消失
						btn_control_bottom.setVisibility(View.VISIBLE);	//下方控制按鈕出現
						ll_select.setVisibility(View.VISIBLE);			//車輛列更改為出現
						btn_to_map.setVisibility(View.GONE);			//消失[回地圖]按鈕
						btn_videomap.setVisibility(View.GONE);			//消失[監視地圖]按鈕
						cp.setStopDVR();
						setVideomap(false);
						if (!Current_run) {
							Current_run = true;		//持續運作
							new Thread(new MyRunnable()).start();
						}
					}
				}
				break;
			case R.id.btn_view_1_C:
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
				}
				else if (event.getAction() == MotionEvent.ACTION_UP) {
					btn_view_1.setBackgroundResource(R.drawable.view_1_on);
					// Each view button stores its view number (see int3GDVRCamera) and hides the
					// selection bar before playing.
					int3GDVRCamera = 0;		// [分割畫面1]
					ll_select_bottom.setVisibility(View.GONE);
					setlect_Video_play();

				}
				break;
			case R.id.btn_view_2_C:
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
				}
				else if (event.getAction() == MotionEvent.ACTION_UP) {
					btn_view_2.setBackgroundResource(R.drawable.view_2_on);
					int3GDVRCamera = 1;		// [分割畫面2]
					ll_select_bottom.setVisibility(View.GONE);
					setlect_Video_play();

				}
				break;
			case R.id.btn_view_3_C:
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
				}
				else if (event.getAction() == MotionEvent.ACTION_UP) {
					btn_view_3.setBackgroundResource(R.drawable.view_3_on);
					int3GDVRCamera = 2;		// [分割畫面3]
					ll_select_bottom.setVisibility(View.GONE);
					setlect_Video_play();

				}
				break;
			case R.id.btn_view_4_C:
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
				}
				else if (event.getAction() == MotionEvent.ACTION_UP) {
					btn_view_4.setBackgroundResource(R.drawable.view_4_on);
					int3GDVRCamera = 3;		// [分割畫面4]
					ll_select_bottom.setVisibility(View.GONE);
					setlect_Video_play();

				}
				break;
			case R.id.btn_view_5_C:
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
				}
				else if (event.getAction() == MotionEvent.ACTION_UP) {
					btn_view_5.setBackgroundResource(R.drawable.view_5_on);
					int3GDVRCamera = 5;		// [分割畫面5]
					ll_select_bottom.setVisibility(View.GONE);
					setlect_Video_play();

				}
				break;
			case R.id.btn_view_6_C:
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
				}
				else if (event.getAction() == MotionEvent.ACTION_UP) {
					btn_view_6.setBackgroundResource(R.drawable.view_6_on);
					int3GDVRCamera = 6;		// [分割畫面6]
					ll_select_bottom.setVisibility(View.GONE);
					setlect_Video_play();

				}
				break;
			case R.id.btn_view_7_C:
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
				}
				else if (event.getAction() == MotionEvent.ACTION_UP) {
					btn_view_7.setBackgroundResource(R.drawable.view_7_on);
					int3GDVRCamera = 7;		// [分割畫面7]
					ll_select_bottom.setVisibility(View.GONE);
					setlect_Video_play();

				}
				break;
			case R.id.btn_view_8_C:
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
				}
				else if (event.getAction() == MotionEvent.ACTION_UP) {
					btn_view_8.setBackgroundResource(R.drawable.view_8_on);
					int3GDVRCamera = 8;		// [分割畫面8]
					ll_select_bottom.setVisibility(View.GONE);
					setlect_Video_play();

				}
				break;
			case R.id.btn_view_1_4_C:
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
				}
				else if (event.getAction() == MotionEvent.ACTION_UP) {
					btn_view_1_4.setBackgroundResource(R.drawable.view_1_4_on);
					// 4 and 9 are the quads of channels 1–4 and 5–8.
					int3GDVRCamera = 4;		// [四合一]
					ll_select_bottom.setVisibility(View.GONE);
					setlect_Video_play();

				}
				break;
			case R.id.btn_view_5_8_C:
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
				}
				else if (event.getAction() == MotionEvent.ACTION_UP) {
					btn_view_5_8.setBackgroundResource(R.drawable.view_5_8_on);
					int3GDVRCamera = 9;		// [四合一]
					ll_select_bottom.setVisibility(View.GONE);
					setlect_Video_play();

				}
				break;
			default:
				break;
			}
			return false;
		}
	};
}
