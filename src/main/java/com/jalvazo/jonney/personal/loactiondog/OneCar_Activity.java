/*
 * Drives a single-vehicle tracking screen: a map centred on the selected car, a detail panel with
 * its status, address, speed, containers and temperatures, optional mileage and forbidden-line
 * data, and live DVR camera views. A background worker (MyRunnable) runs roughly once per second.
 * It counts Current_Time down and, when it reaches zero, reloads every car status, then the
 * selected car's details and mileage, before posting to clkHandler, which redraws the panel, map,
 * camera buttons and countdown on the UI thread. Worker and handler share state through plain
 * fields (blnUpdateDetail, blnUpdateMileage, blnDoneMileage, ShowDataMsg, Current_run,
 * blnShowOneCar_A), while selections and options live in Data_Global. The camera choice is held in
 * int3GDVRCamera: 0–3 are single views and 4 the four-way view of the first bank, 5–8 and 9 the
 * same for the second bank, and -1 means none. Each remote load picks a servlet class or a
 * web-service class according to Data_Global.getToServlet().
 */
package com.jalvazo.jonney.personal.loactiondog;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import com.jalvazo.jonney.personal.loactiondog.database.ForbiddenGPS;
import com.jalvazo.jonney.personal.loactiondog.database.Input_TrackCar_HistoryLocusA;
import com.jalvazo.jonney.personal.loactiondog.database.LocTarget;
import com.jalvazo.jonney.personal.loactiondog.database.OneCarStatistics_OneCarA;
import com.jalvazo.jonney.personal.loactiondog.database.OneCarStatistics_OneCarA_servlet;
import com.jalvazo.jonney.personal.loactiondog.database.OneCar_OneCarA;
import com.jalvazo.jonney.personal.loactiondog.database.TrackCar_HistoryLocusA;
import com.jalvazo.jonney.personal.loactiondog.global.Data_Concrete;
import com.jalvazo.jonney.personal.loactiondog.global.Data_Global;
import com.jalvazo.jonney.personal.loactiondog.global.Data_UnusualSet;
import com.jalvazo.jonney.personal.loactiondog.global.Definition_Global;
import com.jalvazo.jonney.personal.loactiondog.mapv2.GoogleMapMain;
import com.jalvazo.jonney.personal.loactiondog.mapv2.MapManagerFactory;
import com.jalvazo.jonney.personal.loactiondog.mapv2.MapType;
import com.jalvazo.jonney.personal.loactiondog.servlet.Call_Servlet;
import com.jalvazo.jonney.personal.loactiondog.servlet.Camera_Mapping_SL;
import com.jalvazo.jonney.personal.loactiondog.servlet.CarStatus_SL;
import com.jalvazo.jonney.personal.loactiondog.servlet.Car_SL;
import com.jalvazo.jonney.personal.loactiondog.servlet.CustCID_SL;
import com.jalvazo.jonney.personal.loactiondog.servlet.DVRDeviceInfo_SL;
import com.jalvazo.jonney.personal.loactiondog.servlet.GetAbnormalEventNotCloseExist;
import com.jalvazo.jonney.personal.loactiondog.servlet.GetForbiddenLineData;
import com.jalvazo.jonney.personal.loactiondog.servlet.GetRouteToCar;
import com.jalvazo.jonney.personal.loactiondog.servlet.LocTarget_Thin_SL;
import com.jalvazo.jonney.personal.loactiondog.servlet.OneCarStatistics_OneCarA_SL;
import com.jalvazo.jonney.personal.loactiondog.servlet.OneCarStatistics_VN_SL;
import com.jalvazo.jonney.personal.loactiondog.servlet.OneCar_OneCarA_SL;
import com.jalvazo.jonney.personal.loactiondog.servlet.TrackCar_HistoryLocusA_SL;
import com.jalvazo.jonney.personal.loactiondog.tool.Car_Tool;
import com.jalvazo.jonney.personal.loactiondog.tool.Drawable_Tool;
import com.jalvazo.jonney.personal.loactiondog.tool.GoogleMapUtils;
import com.jalvazo.jonney.personal.loactiondog.tool.Local_Tool;
import com.jalvazo.jonney.personal.loactiondog.tool.Log_Tool;
import com.jalvazo.jonney.personal.loactiondog.tool.Main_Tool;
import com.jalvazo.jonney.personal.loactiondog.tool.Phone_Tool;
import com.jalvazo.jonney.personal.loactiondog.webservice.Camera_Mapping_WS;
import com.jalvazo.jonney.personal.loactiondog.webservice.Car_WS;
import com.jalvazo.jonney.personal.loactiondog.webservice.CustCID_WS;
import com.jalvazo.jonney.personal.loactiondog.webservice.DVRDeviceInfo_WS;
import com.jalvazo.jonney.personal.loactiondog.webservice.LocTarget_Thin_WS;
import com.jalvazo.jonney.personal.loactiondog.webservice.OneCarStatistics_OneCarA_WS;
import com.jalvazo.jonney.personal.loactiondog.webservice.OneCar_OneCarA_WS;
import com.jalvazo.jonney.personal.loactiondog.webservice.TemperaturePosition_WS;
import com.jalvazo.jonney.personal.loactiondog.webservice.WebService_Main;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.videolan.vlc.VlcVideoView;

public class OneCar_Activity extends TrackerMapActivity {

	/**
	 * Filled in onCreate and only used there to copy the screen size into ScreenWidth and
	 * ScreenHeight.
	 */
	DisplayMetrics dm;
	WifiManager mWifiManager;//wifi管理
	private LocationManager locationManager; //定位管理
	/**
	 * Instance of the inner listener class; it is registered only by the search-car button and
	 * removed after its first fix or in onDestroy.
	 */
	private locationListener locationListener; //定位listener
	/**
	 * Last fix delivered to locationListener; searchCarRunnable reads it as the route origin, so
	 * it is null until a fix has arrived.
	 */
	private Location selfLocation;
	/**
	 * These three fields are written by GetGcmSaveGet on its own thread each time it runs.
	 */
	private WebService_Main webService_Main;
	private String METHOD_LOGIN;//webservice命名
	private String[] strImport;//webservice參數

	/**
	 * Replaced as a whole by loadAllCarStatus on the worker thread and read by GetCarStatus on the
	 * UI thread; volatile makes the new list visible to the reader.
	 */
	volatile List<CarStatus> listCarStatus = new ArrayList<>();//車輛狀態
	private List<LatLng> listToCarRoute;//規劃路線列表
	List<OneCarStatistics_OneCarA> listOneCarStatistics_OneCarA = new ArrayList<>();//里程列表
	/**
	 * Holder filled in place by both statistics servlet calls and then handed to the map manager;
	 * the web-service path uses the list above instead.
	 */
	OneCarStatistics_OneCarA_servlet listOneCarStatistics_OneCarA_servlet = new OneCarStatistics_OneCarA_servlet();
	private Input_TrackCar_HistoryLocusA input_TrackCar_HistoryLocusA;
	private List<TrackCar_HistoryLocusA> listTrackCar_HistoryLocusA;
	/**
	 * One object reused for the whole life of the screen: loadOneCar fills it through GetResult,
	 * passes the same instance to the map manager, and setDetailView reads it.
	 */
	OneCar_OneCarA oneCar_OneCarA = new OneCar_OneCarA();
	/**
	 * Four image slots for the snapshot views, indexed 0–3; onCreate fills them with nulls so
	 * Runnable3GDVR can set by index.
	 */
	List<Bitmap> bitmap = new ArrayList<>();
	/**
	 * Counts down once per worker pass; at zero or below the worker does a full reload and resets
	 * it to Definition_Global.getUpdateTime(). btn_seconds shows the value.
	 */
	public int Current_Time;//距離下次更新的秒數
	/**
	 * Step of the follow-icon animation in ShowStare; it cycles 1, 2, 3 and then starts again at
	 * 1.
	 */
	public int StarePlay = 1;
	Button btn_to_map, btn_videomap, button1_backg;//button1_backg 街景背景
	public ImageView iv_3gdvr_1, iv_3gdvr_2, iv_3gdvr_3,iv_3gdvr_4;
	public RelativeLayout rl_3gdvr;
	public Button btn_control_stare;
	/**
	 * Gates the mileage load in the worker and the mileage redraw in the handler; setVideomap
	 * clears it when the video map opens.
	 */
	public boolean blnShowMileage = false;//判斷是否顯示里程資訊
	public boolean blnUpdateDetail = false;//判斷是否需要更新資訊
	/**
	 * Set by loadOneCarStatus when a mileage load finishes; clkHandler redraws once and clears it
	 * again.
	 */
	public boolean blnDoneMileage = false;//判斷是否讀取目前資訊
	public boolean blnUpdateMileage = false;//判斷是否更新目前資訊
	/**
	 * Result of the last load or connectivity check on the worker. When false, later loads in the
	 * same pass are skipped and the handler skips its map and detail refresh.
	 */
	public boolean ShowDataMsg = true;
	/**
	 * While true, each refresh in clkHandler recentres the map on the car; the follow button, car
	 * selection, location search and the video map all change it.
	 */
	public boolean blnFollow_Car = true;//true = 移動地圖  false = 關閉移動地圖
	/**
	 * Toggled by the search-car button; while it is true the handler leaves the progress bar
	 * showing.
	 */
	public boolean blnShowToCarRoute = false;
	Context context,thisActivity;
	View mapView;//googlemap 顯示
	LinearLayout ll_general,ll_dvr,ll_contrainer;
	OneCar3GDVR oneCar3GDVR;
	/**
	 * Id of the car the map was last centred on. checkUpdateDetail compares it with the global
	 * selection, and onResume empties it so the next tick recentres.
	 */
	String Unicode = "";//顯示的車uinicode
	String showBottomMsg = " ";
	/**
	 * Written by the worker when a pass throws; GetShowDataMsg returns it once and then empties
	 * it.
	 */
	String ErrMsg = "";
	/**
	 * -1 means no camera is selected. Values 0–9 select the camera view as listed in setCamera;
	 * onResume and the back-to-map button reset it.
	 */
	int int3GDVRCamera = -1;
	RelativeLayout r1, r2, r3, r4;
	LinearLayout ll_3gdvr1_2, ll_3gdvr3_4;
	Button btn_stree , btn_traffic, btn_menu,btn_onecarset, btn_control_top, 
	btn_control_bottom, btn_map_model, btn_Mix_model,btn_historylocusselect,
	btn_seconds, btn_carselect, btn_carlist, btn_left
	,btn_bonus,btn_TsmcPage,btn_Route_model,btn_googlestree,
	buttontest,btn_colorexplain,btn_to_sound,btn_locSearch,btn_searchCar;
	RelativeLayout abCountlayout;
	TextView tv_contrainercarnumber,tv_contrainerstarttime,
	tv_contrainertotaltime,abCountLabel;
	TextView driveTitle;
	LinearLayout ll_video_select, ll_detail, ll_select, ll_control_bottom;
	Button btn_view_1, btn_view_2, btn_view_3, btn_view_4, btn_view_5, btn_view_6,
	btn_view_7,btn_view_8,btn_view_1_4,btn_view_5_8;
	public View progressbar;
	RelativeLayout rl_title;
	TextView tv_datetime,tv_carname,tv_statuscolor, tv_status, tv_address, tv_speed, 
	tv_stare,tv_temperature;
	/**
	 * Inflated in setLayout from a layout chosen by country type "1" and passed to the map
	 * manager; loadOneCar passes it again on every detail load.
	 */
	public View Mileage;//地圖縮放里程顯示路徑
	public View FMileage;//地圖縮放禁入線顯示路徑
	/**
	 * The worker loop runs while this is true. onDestroy clears it, and so does a touch on the
	 * street-view button; startWorker is called wherever it is set true again.
	 */
	boolean Current_run = true;//判斷onecar_activity在背景還是運行中 true = 運行 false 停止背景運行
	/**
	 * False from onPause until onResume; the worker then skips detail and mileage loads, and the
	 * handler skips the refresh and the search-location move.
	 */
	boolean blnShowOneCar_A = true;//刷新onecar_activity畫面的boolean參數
	/**
	 * Set by the follow button; ShowStare clears it after the third step of its animation.
	 */
	boolean blnShowStare = false;//畫面中上方顯示文字開關
	/**
	 * Set by LoadRunnable once the location targets are loaded; showTarget redraws the map one
	 * time and clears it.
	 */
	boolean blnloadTarget = false;
	/**
	 * Set the first time loadTarget starts the loader thread and not cleared anywhere in this
	 * class, so the loader starts at most once per instance.
	 */
	boolean blnload = false;
	/**
	 * While true, every snapshot that arrives in clkHandler3GDVR starts the next fetch; clearing
	 * it ends that chain after the current fetch.
	 */
	boolean blnShow5104 = false;

	boolean ShowAbButton = false;
	int ScreenWidth;
	int ScreenHeight;
	/**
	 * Raw screen position of the last touch event while the street-view button is being dragged.
	 */
	int lastX,lastY;
	/**
	 * Current worker thread; startWorker checks it before starting another one.
	 */
	Thread Threadgo;
	/**
	 * Tells the worker to refresh the car list on its next pass; onResume sets it and every pass
	 * clears it.
	 */
	boolean upCarinfo = true;
	/**
	 * Time in milliseconds of the last car-list refresh; the worker skips another refresh within
	 * 300 ms of it.
	 */
	long lastupCarinfoTime = 0;
	/**
	 * Computed on the worker in loadAllCarStatus and read by the badge update that it posts to the
	 * UI thread.
	 */
	int abCount = 0;

	/**
	 * Points of the forbidden line for the current car, filled by GetForbiddenLineData in
	 * loadOneCar and attached to oneCar_OneCarA.
	 */
	List<ForbiddenGPS> GPSList = new ArrayList<>();
	/**
	 * Line id whose points are in GPSList; loadOneCar fetches again only when the car's line id
	 * differs or the list is empty.
	 */
	String forLineID = "";

	/**
	 * Video player controller built in setVideo; it handles sound, device type and camera
	 * switching for car type 1.
	 */
	Control_Player cp;
	/**
	 * First character of the Android release string, set in onCreate; the value "2" keeps the
	 * street-view button hidden.
	 */
	String VERSION = "";

	/**
	 * The order matters: the activity name is set and logged, the layout is chosen, up to two news
	 * dialogs are shown, bitmap slots are primed, views are bound, preferences are loaded and
	 * saved, and then the worker starts. onCreateMapAsync sits outside the try, so the map is
	 * still requested even if setup throws.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Data_Global.setActivityName(getString(R.string.onecar));
		Log_Tool.setMsgLog(Log_Tool.TagType.EupHead,
				Thread.currentThread().getStackTrace()[2].getMethodName(),
				getClass().getSimpleName());
		System.gc();
		super.onCreate(savedInstanceState);
		// When small text is on, the resources get a default Configuration, which resets values
		// such as the font scale before any layout is inflated.
		if (Data_Global.isSmallText()) {
			Resources res = super.getResources();
			Configuration config = new Configuration();
			config.setToDefaults();
			res.updateConfiguration(config, res.getDisplayMetrics());
		}
		try {
			dm = getResources().getDisplayMetrics();
			ScreenWidth = dm.widthPixels;
			ScreenHeight = dm.heightPixels;
			// Keeps the display awake while this screen is in front.
			getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
					WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

			//依照國別判斷OneCar畫面
			switch (Data_Global.getcountryType()) {
			// Country type "2" selects its own layout. Both layouts must contain every id bound in
			// setLayout and setVideo, because those results are dereferenced directly.
			case "2":
				setContentView(R.layout.onecar_interface_idn);
				break;
			default:
				setContentView(R.layout.onecar_interface);
				break;
			}

			VERSION = Build.VERSION.RELEASE;
			// Keeps only the first character: a release of "9" gives "9" and a release of "13"
			// gives "1".
			VERSION = VERSION.substring(0, 1);
			Data_Global.setstrVERSION(VERSION);
			

			// Shown only when the flag is on and concrete mode is off; the OK listener is empty,
			// so the button just closes the dialog. If both messages apply, the second dialog
			// opens on top of the first.
			if (Data_Global.getShowCust_EupMsg() && !Data_Global.getshowConcrete()) {
				AlertDialog.Builder ad = new AlertDialog.Builder(OneCar_Activity.this, AlertDialog.THEME_HOLO_LIGHT);
				ad.setTitle(getString(R.string.latestNews));
				ad.setMessage(Data_Global.getstrCust_EupMsg().trim());
				ad.setIcon(R.drawable.doglogo);
				ad.setCancelable(false);
				ad.setPositiveButton(getString(R.string.ok) + "!", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialoginterface, int i) {
					}
				});
				ad.show();
			}

			if (Data_Global.getShowCust_Msg() && !Data_Global.getshowConcrete()) {
				AlertDialog.Builder ad = new AlertDialog.Builder(OneCar_Activity.this, AlertDialog.THEME_HOLO_LIGHT);
				ad.setTitle(getString(R.string.latestNews));
				ad.setMessage(Data_Global.getstrCust_Msg().trim());
				ad.setIcon(R.drawable.doglogo);
				ad.setCancelable(false);
				ad.setPositiveButton(getString(R.string.ok) + "!", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialoginterface, int i) {
					}
				});
				ad.show();
			}

			// List.set needs an existing index, so the four nulls let Runnable3GDVR write slots
			// 0–3 without an IndexOutOfBoundsException.
			for (int i = 0; i < 4; i++) {
				bitmap.add(null);
			}

			// Must be set before setLayout, which reads context in the unusual-hidden branch.
			context = OneCar_Activity.this;

			setLayout();

			// Loads the shared settings through the singleton created with this activity and
			// writes them straight back.
			SharedSettings.getInstance(this).loadPrefSettings();
			SharedSettings.getInstance().savePrefSettings();
			showBottomMsg = super.getResources().getString(R.string.Update);
			// The worker starts before oneCar3GDVR is built and before the map is requested; its
			// first steps are the one-time loads in MyRunnable, not map work.
			Threadgo = new Thread(new MyRunnable());
			Threadgo.start();
			oneCar3GDVR = new OneCar3GDVR(Phone_Tool.getNetworkOperator(OneCar_Activity.this));


		} catch (Exception e) {
			e.printStackTrace();
			Log_Tool.setErrorLog(e);
		}

		onCreateMapAsync();
	}

	/**
	 * Supplies the base class with a map manager of the ONECAR type; getGoogleMapID names the view
	 * that holds the map.
	 */
	@Override
	protected GoogleMapMain createMapManager() {		
		return MapManagerFactory.getMapManager(this, MapType.ONECAR);
	}

	@Override
	protected int getGoogleMapID() {
		return R.id.mapView;
	}

	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}


	/**
	 * Binds the four snapshot image views and the five player slots, PlayerView and VlcVideoView
	 * at indices 0–4, into an Info_player for Control_Player. Containers 1–4 get DCListener so a
	 * tap switches between single and four-way view, while container 0 gets no listener. setLayout
	 * calls this last, after thisActivity is set, so info.c is not null.
	 */
	void setVideo(){
		rl_3gdvr = (RelativeLayout) findViewById(R.id.rl_3gdvr);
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

		Info_player info = new Info_player();
		info.ll_3gdvr1_2 = ll_3gdvr1_2;
		info.ll_3gdvr3_4 = ll_3gdvr3_4;
		info.pvList[0] = (PlayerView) findViewById(R.id.pv_0);
		info.pvList[1] = (PlayerView) findViewById(R.id.pv_1);
		info.pvList[2] = (PlayerView) findViewById(R.id.pv_2);
		info.pvList[3] = (PlayerView) findViewById(R.id.pv_3);
		info.pvList[4] = (PlayerView) findViewById(R.id.pv_4);
		info.vvList[0] = (VlcVideoView) findViewById(R.id.vv_0);
		info.vvList[1] = (VlcVideoView) findViewById(R.id.vv_1);
		info.vvList[2] = (VlcVideoView) findViewById(R.id.vv_2);
		info.vvList[3] = (VlcVideoView) findViewById(R.id.vv_3);
		info.vvList[4] = (VlcVideoView) findViewById(R.id.vv_4);
		info.iv_1=iv_3gdvr_1;
		info.iv_2=iv_3gdvr_2;
		info.iv_3=iv_3gdvr_3;
		info.iv_4=iv_3gdvr_4;
		info.rl_0 = (RelativeLayout) findViewById(R.id.rl_3gdvr_0);
		info.rl_1 = (RelativeLayout) findViewById(R.id.rl_3gdvr_1);
		info.rl_2 = (RelativeLayout) findViewById(R.id.rl_3gdvr_2);
		info.rl_3 = (RelativeLayout) findViewById(R.id.rl_3gdvr_3);
		info.rl_4 = (RelativeLayout) findViewById(R.id.rl_3gdvr_4);
		info.rl_1.setOnClickListener(DCListener);
		info.rl_2.setOnClickListener(DCListener);
		info.rl_3.setOnClickListener(DCListener);
		info.rl_4.setOnClickListener(DCListener);
		info.c=thisActivity;

		cp = new Control_Player(info);
	}

	/**
	 * Binds every view and attaches listeners. thisActivity is assigned first because setVideo,
	 * called at the end, reads it.
	 */
	private void setLayout() {
		try {
			thisActivity = this;
			r1 = (RelativeLayout) findViewById(R.id.rl_3gdvr_1);
			r2 = (RelativeLayout) findViewById(R.id.rl_3gdvr_2);
			r3 = (RelativeLayout) findViewById(R.id.rl_3gdvr_3);
			r4 = (RelativeLayout) findViewById(R.id.rl_3gdvr_4);
			progressbar = findViewById(R.id.progressbar);
			rl_title = (RelativeLayout) findViewById(R.id.rl_title);
			ll_video_select = (LinearLayout) findViewById(R.id.ll_video_select);
			btn_view_1 = (Button) findViewById(R.id.btn_view_1);
			btn_view_2 = (Button) findViewById(R.id.btn_view_2);
			btn_view_3 = (Button) findViewById(R.id.btn_view_3);
			btn_view_4 = (Button) findViewById(R.id.btn_view_4);
			btn_view_5 = (Button) findViewById(R.id.btn_view_5);
			btn_view_6 = (Button) findViewById(R.id.btn_view_6);
			btn_view_7 = (Button) findViewById(R.id.btn_view_7);
			btn_view_8 = (Button) findViewById(R.id.btn_view_8);
			btn_view_1_4 = (Button) findViewById(R.id.btn_view_1_4);
			btn_view_5_8 = (Button) findViewById(R.id.btn_view_5_8);
			btn_to_map = (Button) findViewById(R.id.btn_to_map);
			btn_videomap = (Button) findViewById(R.id.btn_videomap);
			ll_general = (LinearLayout) findViewById(R.id.ll_general);
			ll_dvr = (LinearLayout) findViewById(R.id.ll_dvr);
			ll_contrainer = (LinearLayout) findViewById(R.id.ll_Contrainer);
			mapView = (View) findViewById(R.id.mapView);
			btn_to_sound = (Button) findViewById(R.id.btn_dvr_music);
			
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
			btn_videomap.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					// Opens the video map when the map is not already in that mode and closes it
					// otherwise.
					setVideomap(mapManager.getMapType() != Data_Global.mapType.videomap);						
				}
			});
			btn_to_sound.setOnTouchListener(btnListener);
			isHideSoundButton();
			buttontest = (Button) findViewById(R.id.buttontest);
			buttontest.setOnTouchListener(btnListener);
			button1_backg = (Button) findViewById(R.id.button1_backg);
			ll_detail = (LinearLayout) findViewById(R.id.ll_detail);
			ll_select = (LinearLayout) findViewById(R.id.ll_select);
			ll_control_bottom = (LinearLayout) findViewById(R.id.ll_control_bottom);

			btn_menu = (Button) findViewById(R.id.btn_menu);
			btn_control_top = (Button) findViewById(R.id.btn_control_top);
			btn_control_stare = (Button) findViewById(R.id.btn_control_stare);
			btn_map_model = (Button) findViewById(R.id.btn_map_model);
			btn_Mix_model = (Button) findViewById(R.id.btn_Mix_model);
			btn_seconds = (Button) findViewById(R.id.btn_seconds);
			btn_carselect = (Button) findViewById(R.id.btn_carselect);
			btn_carlist = (Button) findViewById(R.id.btn_carlist);
			btn_historylocusselect = (Button) findViewById(R.id.btn_historylocusselect);
			btn_left = (Button) findViewById(R.id.leftbtn);
			btn_locSearch = (Button) findViewById(R.id.searchbtn);
			btn_searchCar = (Button) findViewById(R.id.btn_searchCar);
			btn_TsmcPage = (Button) findViewById(R.id.btn_TsmcPage);
			// The bonus button is looked up and wired only for country type "0"; in other
			// countries btn_bonus stays null.
			if("0".equals(Data_Global.getcountryType())){
				btn_bonus = (Button) findViewById(R.id.btn_bonus);//排行榜點數
				if(Data_Global.getshowBonusPoints()){
					btn_bonus.setVisibility(View.VISIBLE);
				}else{
					btn_bonus.setVisibility(View.GONE);
				}
				btn_bonus.setOnTouchListener(btnListener);
			}

			// Option code "0_0_4" in the global options hides the history-locus button.
			if(Data_Global.getOptions().contains("0_0_4")){
				btn_historylocusselect.setVisibility(View.GONE);
			}else{
				btn_historylocusselect.setVisibility(View.VISIBLE);
			}
			btn_onecarset = (Button) findViewById(R.id.btn_onecarset);
			btn_control_bottom = (Button) findViewById(R.id.btn_control_bottom);
			btn_colorexplain = (Button) findViewById(R.id.btn_colorexplain);
			btn_stree = (Button) findViewById(R.id.btn_stree);
			btn_Route_model = (Button) findViewById(R.id.btn_Route_model);
			btn_Route_model.setOnTouchListener(btnListener);
			btn_traffic = (Button) findViewById(R.id.btn_traffic);
			btn_googlestree = (Button) findViewById(R.id.btn_googlestree);
			btn_googlestree.setOnTouchListener(btnListener);
			driveTitle = (TextView) findViewById(R.id.driveTitle);
			// A long press on the title hands the activity to Log_Tool.setShowLog; returning false
			// leaves the long press unconsumed.
			driveTitle.setOnLongClickListener(new OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					Log_Tool.setShowLog(thisActivity);
					return false;
				}
			});
			btn_traffic.setOnTouchListener(btnListener);
			btn_stree.setOnTouchListener(btnListener);
			btn_menu.setOnTouchListener(btnListener);
			btn_control_top.setOnTouchListener(btnListener);
			btn_control_stare.setOnTouchListener(btnListener);
			btn_map_model.setOnTouchListener(btnListener);
			btn_Mix_model.setOnTouchListener(btnListener);
			btn_seconds.setOnTouchListener(btnListener);
			btn_carselect.setOnTouchListener(btnListener);
			btn_carlist.setOnTouchListener(btnListener);
			btn_historylocusselect.setOnTouchListener(btnListener);
			btn_onecarset.setOnTouchListener(btnListener);
			btn_control_bottom.setOnTouchListener(btnListener);
			btn_colorexplain.setOnTouchListener(btnListener);
			btn_left.setOnTouchListener(btnListener);
			btn_locSearch.setOnTouchListener(btnListener);
			btn_searchCar.setOnTouchListener(btnListener);

			tv_datetime = (TextView) findViewById(R.id.tv_datetime);
			tv_statuscolor = (TextView) findViewById(R.id.tv_statuscolor);
			tv_status = (TextView) findViewById(R.id.tv_status);
			tv_address = (TextView) findViewById(R.id.tv_address);
			tv_speed = (TextView) findViewById(R.id.tv_speed);
			tv_stare = (TextView) findViewById(R.id.tv_stare);
			tv_carname = (TextView) findViewById(R.id.tv_carname);
			tv_temperature = (TextView) findViewById(R.id.tv_temperature);
			tv_contrainercarnumber = (TextView) findViewById(R.id.tv_ContrainerCarNumber);
			tv_contrainerstarttime = (TextView) findViewById(R.id.tv_ContrainerStartTime);
			tv_contrainertotaltime = (TextView) findViewById(R.id.tv_ContrainerTotalTime);

			// The detail text views share btnListener, where a touch-down on any of them toggles
			// the detail panel.
			tv_datetime.setOnTouchListener(btnListener);
			tv_statuscolor.setOnTouchListener(btnListener);
			tv_status.setOnTouchListener(btnListener);
			tv_address.setOnTouchListener(btnListener);
			tv_speed.setOnTouchListener(btnListener);
			tv_carname.setOnTouchListener(btnListener);
			btn_TsmcPage.setOnTouchListener(btnListener);
			tv_contrainercarnumber.setOnTouchListener(btnListener);
			tv_contrainerstarttime.setOnTouchListener(btnListener);
			tv_contrainertotaltime.setOnTouchListener(btnListener);
			// Country type "1" uses the _vn variants of both the mileage and the forbidden-line
			// layouts.
			int mileagelayout = (("1".equals(Data_Global.getcountryType())) ? R.layout.onecar_mileage_item_vn : R.layout.onecar_mileage_item);
			Mileage = super.getLayoutInflater().inflate(mileagelayout, null);
			mapManager.setMileageView(Mileage);
			int fmileagelayout = (("1".equals(Data_Global.getcountryType())) ? R.layout.onecar_fmileage_item_vn : R.layout.onecar_fmileage_item);
			FMileage = super.getLayoutInflater().inflate(fmileagelayout, null);
			abCountlayout = (RelativeLayout) findViewById(R.id.abCountlayout);
			abCountLabel  = (TextView) findViewById(R.id.abCountLabel);

			// With unusual events hidden, the settings button goes and the badge layout gets a
			// fixed width of 95 dp; at a density of 2.0 that is 190 px.
			if(Data_Global.isunusual_hidden()){
				btn_onecarset.setVisibility(View.GONE);
				DisplayMetrics metrics = context.getResources().getDisplayMetrics();
				float width = 95 * metrics.density;
				abCountlayout.getLayoutParams().width = (int) width;
			}
			else
			{
				btn_onecarset.setVisibility(View.VISIBLE);
			}

			//判斷按鈕是否需要顯示
			btn_locSearch.setVisibility((Data_Global.isShowTraget() ? View.VISIBLE : View.GONE));

			// The location manager and listener are only created here; no updates are requested
			// until the search-car button is used.
			mWifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
			locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
			locationListener = new locationListener();

			// Runs last because it needs thisActivity and the listener fields already set.
			setVideo();
		} catch (Exception e) {
			e.printStackTrace();
			Log_Tool.setErrorLog(e);
		}
	}
	

	
	/**
	 * Returns early with a toast when the car has no tire info. Otherwise it serialises the tire
	 * list to JSON with Gson and starts TireActivity with the current car id; an empty id is only
	 * logged, and the activity still starts.
	 */
	public void showTireWebView() {

		if(oneCar_OneCarA==null || oneCar_OneCarA.getTireInfo()==null ||
				oneCar_OneCarA.getTireInfo().size()<=0){
			Toast.makeText(context, "Can't get tire info of this car", 
					Toast.LENGTH_SHORT).show();
			return;
		}

		Intent intent = new Intent(this,  TireActivity.class);
		if(StringUtils.isEmpty(Data_Global.getCurrent_Unicode())){
			Log.e("Error", "Empty Car Unicode");
		}

		//send data to intent
		intent.putExtra("cm_unicode", Data_Global.getCurrent_Unicode());
		intent.putExtra("tire_info", new Gson().toJson(oneCar_OneCarA.getTireInfo()));
		startActivity(intent);
	}
	
	
	/**
	 * Returns true when either the GPS or the network provider is enabled; any exception yields
	 * false.
	 */
	private boolean checkGPSEnable(){
		try{
			boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
			boolean networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
			if (gpsEnabled || networkEnabled){
				return true;
			}else{
				return false;
			}
		}catch(Exception e){
			e.printStackTrace();
			Log_Tool.setErrorLog(e);
			return false;
		}
	}

	/**
	 * In landscape the title, detail panel, control bars, video selector and side buttons are
	 * hidden so the map or video fills the screen; portrait puts them back.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		try {
			int currentOrientation = newConfig.orientation;
			if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
				rl_title.setVisibility(View.GONE);
				ll_detail.setVisibility(View.GONE);
				btn_control_top.setVisibility(View.GONE);
				ll_control_bottom.setVisibility(View.GONE);
				ll_video_select.setVisibility(View.GONE);
				ll_select.setVisibility(View.GONE);
				btn_control_stare.setVisibility(View.GONE);
				btn_seconds.setVisibility(View.GONE);
				btn_left.setVisibility(View.GONE);
				btn_locSearch.setVisibility(View.GONE);
				btn_searchCar.setVisibility(View.GONE);
				DisplayMetrics displayMetrics = new DisplayMetrics();
				getWindowManager().getDefaultDisplay()
				.getMetrics(displayMetrics);

			} else {
				// This if governs only the next statement, so in portrait the camera selector
				// comes back only while the video panel is shown; the statements after it run
				// either way.
				if (rl_3gdvr.getVisibility() == View.VISIBLE)

					ll_video_select.setVisibility(View.VISIBLE);
				ll_select.setVisibility(View.VISIBLE);
				btn_seconds.setVisibility(View.VISIBLE);
				rl_title.setVisibility(View.VISIBLE);
				ll_detail.setVisibility(View.VISIBLE);
				btn_control_top.setVisibility(View.VISIBLE);
				ll_control_bottom.setVisibility(View.VISIBLE);
				btn_left.setVisibility(View.VISIBLE);
				btn_searchCar.setVisibility(View.VISIBLE);

				// The location-search button returns only when target display is enabled, the same
				// rule setLayout applies.
				if (Data_Global.isShowTraget()) {
					btn_locSearch.setVisibility(View.VISIBLE);
				}

				// 如果left是下的樣子就是將偏好按鈕隱藏
				if (btn_control_stare.getVisibility() == View.GONE) {
					btn_left.setBackgroundResource(R.drawable.leftbtn_up);
				}
				btn_control_stare.setVisibility(View.VISIBLE);

			}
		} catch (Exception e) {
			e.printStackTrace();
			Log_Tool.setErrorLog(e);
		}
	}// onConfigurationChanged 螢幕

	/**
	 * Runs network I/O, so it is called only from updateRunnable. It reads the eighth match of the
	 * selector on the store page, strips the dots from both version strings and compares them as
	 * integers. For example, live "2.3.1" gives 231 and local "2.2.9" gives 229; the difference is
	 * 2, so the result is 1. Any exception, such as no network, a missing element or a non-numeric
	 * text, gives 0.
	 */
	private int checkVersion() {// 回傳0為沒更新 1為有更新
		String appurl = "https://play.google.com/store/apps/details?id="
				+ this.getPackageName();
		// 取得串接
		try {
			Document doc = Jsoup.connect(appurl).get();
			String Version = doc.select(".hAyfc .htlgb").get(7).ownText();
			// 目前的版本

			String NowVersion = Main_Tool.getVerName(context);

			int live = Integer.parseInt(Version.replace(".", ""));
			int local = Integer.parseInt(NowVersion.replace(".", ""));
			int check = live - local;

			if (check > 0) {
				return 1;
			} else {
				return 0;
			}
		} catch (Exception e) {
			Log_Tool.setErrorLog(e);
		}
		return 0;
	}

	/**
	 * -1 is Activity.RESULT_OK; the caller's onActivityResult sees it, and finish closes this
	 * screen.
	 */
	private void Reset() {
		setResult(-1, new Intent(this, Login_Activity.class));
		finish();
	}

	/**
	 * Same as Reset, but adds "Status"="nocar" so the caller can tell that loading the car list
	 * failed.
	 */
	private void nocarReset() {
		Intent it = new Intent(OneCar_Activity.this, Login_Activity.class);
		it.putExtra("Status", "nocar");
		setResult(-1, it);
		finish();
	}

	/**
	 * After a successful load it returns the "Update" text. Otherwise it returns the pending error
	 * once and empties it, so the next call gives "" until the worker records another error.
	 */
	private String GetShowDataMsg() {
		try {
			if (ShowDataMsg)
				return showBottomMsg;
			else if (!"".equals(ErrMsg)) {
				String msg = ErrMsg;
				ErrMsg = "";
				return msg;
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log_Tool.setErrorLog(e);
		}
		return "";
	}

	/**
	 * First re-enables every single-camera button and the 5_8 button at full opacity. It then
	 * finds the camera mapping of the current car, keyed by its DVR id or by the CM id when the
	 * DVR id is empty, and disables each channel mapped to -1 at half opacity. btn_view_1_4 is
	 * never changed. When no mapping matches, all buttons stay enabled.
	 */
	private void checkButtonClick() {
		btn_view_1.setEnabled(true);
		btn_view_2.setEnabled(true);
		btn_view_3.setEnabled(true);
		btn_view_4.setEnabled(true);
		btn_view_5.setEnabled(true);
		btn_view_6.setEnabled(true);
		btn_view_7.setEnabled(true);
		btn_view_8.setEnabled(true);
		btn_view_5_8.setEnabled(true);

		btn_view_1.setAlpha(1F);
		btn_view_2.setAlpha(1F);
		btn_view_3.setAlpha(1F);
		btn_view_4.setAlpha(1F);
		btn_view_5.setAlpha(1F);
		btn_view_6.setAlpha(1F);
		btn_view_7.setAlpha(1F);
		btn_view_8.setAlpha(1F);
		btn_view_5_8.setAlpha(1F);

		List<Camera_Mapping> listCamera_Mapping = Data_Global.getListCamera_Mapping();
		Car car = Car_Tool.GetCar_ByCM_Unicode(Data_Global.getListCar(), Data_Global.getCurrent_Unicode());
		String unicode = car.getDvr_Unicode();
		if (unicode.equals(null) || "".equals(unicode)) {
			unicode = car.getCM_Unicode();
		}
		for (int i = 0; i < listCamera_Mapping.size(); i++) {
			if (listCamera_Mapping.get(i).getUnicode().equals(unicode)) {

				if (listCamera_Mapping.get(i).getCamera_CH1() == -1) {
					btn_view_1.setEnabled(false);
					btn_view_1.setAlpha(0.5F);
				}

				if (listCamera_Mapping.get(i).getCamera_CH2() == -1) {
					btn_view_2.setEnabled(false);
					btn_view_2.setAlpha(0.5F);
				}

				if (listCamera_Mapping.get(i).getCamera_CH3() == -1) {
					btn_view_3.setEnabled(false);
					btn_view_3.setAlpha(0.5F);
				}

				if (listCamera_Mapping.get(i).getCamera_CH4() == -1) {
					btn_view_4.setEnabled(false);
					btn_view_4.setAlpha(0.5F);
				}

				if (listCamera_Mapping.get(i).getCamera_CH5() == -1) {
					btn_view_5.setEnabled(false);
					btn_view_5.setAlpha(0.5F);
				}

				if (listCamera_Mapping.get(i).getCamera_CH6() == -1) {
					btn_view_6.setEnabled(false);
					btn_view_6.setAlpha(0.5F);
				}

				if (listCamera_Mapping.get(i).getCamera_CH7() == -1) {
					btn_view_7.setEnabled(false);
					btn_view_7.setAlpha(0.5F);
				}

				if (listCamera_Mapping.get(i).getCamera_CH8() == -1) {
					btn_view_8.setEnabled(false);
					btn_view_8.setAlpha(0.5F);
				}

				// The 5_8 four-way button is disabled only when all four of channels 5–8 are
				// unmapped; one mapped channel keeps it usable.
				if (listCamera_Mapping.get(i).getCamera_CH5() == -1 && listCamera_Mapping.get(i).getCamera_CH6() == -1 && listCamera_Mapping.get(i).getCamera_CH7() == -1 && listCamera_Mapping.get(i).getCamera_CH8() == -1) {
					btn_view_5_8.setEnabled(false);
					btn_view_5_8.setAlpha(0.5F);
				}
				// Only the first matching mapping is applied.
				break;
			}
		}
	}

	/**
	 * Called from clkHandler on the UI thread after the worker has filled oneCar_OneCarA.
	 */
	private void setDetailView() {
		try {

			if (oneCar_OneCarA != null) {

				SimpleDateFormat sdf = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				String nowTime = sdf.format(new java.util.Date());

				// When the limit check returns false, the else branch fills the panel with the
				// lost-contact placeholders instead of the car's data.
				if(Data_Global.objLimitQuery.checkLimitCanAdd(nowTime,Data_Global.getCurrent_Unicode())){
					tv_carname.setText(oneCar_OneCarA.getCar_NumDriver());
					tv_datetime.setText(oneCar_OneCarA.getDate());
					// Concrete type "0" uses the standard colour table; any other type uses
					// GetCarColorbyYitong.
					if ("0".equals(Data_Concrete.getType())) {
						tv_statuscolor.setBackgroundDrawable(getResources().
								getDrawable(Car_Tool.GetCarColor(oneCar_OneCarA.getStatus())));
					} else {
						tv_statuscolor.setBackgroundDrawable(getResources().
								getDrawable(Car_Tool.GetCarColorbyYitong(oneCar_OneCarA.getStatus())));
					}
					tv_status.setText(Car_Tool.GetCarStatus(oneCar_OneCarA.getStatus(), context));
					tv_address.setText(oneCar_OneCarA.getAddress());
					tv_speed.setText(oneCar_OneCarA.getSpeed() + "km/h");
					// With containers, the panel grows to 123 dp and shows the first container;
					// without them it returns to 100 dp and the container fields are emptied. At a
					// density of 3.0 that is 369 px against 300 px. The icon bounds of 60 by 60
					// are in pixels.
					if (oneCar_OneCarA.getContainersInfo() != null && oneCar_OneCarA.getContainersInfo().size() > 0) {
						ll_contrainer.setVisibility(View.VISIBLE);

						ViewGroup.LayoutParams lp = ll_detail.getLayoutParams();
						final float scale = Resources.getSystem().getDisplayMetrics().density;

						int pixels = (int) (123 * scale);
						lp.height = pixels;
						ll_detail.setLayoutParams(lp);

						Drawable carPic = Car_Tool.getCarPic(
								super.getString(R.string.container),
								oneCar_OneCarA.getStatus(), "5", context, 
								Data_Concrete.getType(),
								true);
						carPic.setBounds( 0, 0, 60, 60);
						tv_contrainercarnumber.setCompoundDrawables(carPic, null, null, null);
						tv_contrainercarnumber.setText(oneCar_OneCarA.getContainersInfo().get(0).getContainer_CarNumber());
						tv_contrainerstarttime.setText(oneCar_OneCarA.getContainersInfo().get(0).getContainer_StartTime());
						tv_contrainertotaltime.setText(oneCar_OneCarA.getContainersInfo().get(0).getContainer_TotalTime());
					} else {
						ll_contrainer.setVisibility(View.GONE);

						ViewGroup.LayoutParams lp = ll_detail.getLayoutParams();
						final float scale = Resources.getSystem().getDisplayMetrics().density;

						int pixels = (int) (100 * scale);
						lp.height = pixels;
						ll_detail.setLayoutParams(lp);

						tv_contrainercarnumber.setCompoundDrawables(null, null, null, null);
						tv_contrainercarnumber.setText("");
						tv_contrainerstarttime.setText("");
						tv_contrainertotaltime.setText("");
					}

					// Joins the non-empty temperatures, the first one alone and each further one
					// on a new line. For example, "5", "", "7", "" gives "5\n7".
					if (Data_Global.isShowTemperature()) {
						String str = "";
						String nextstr = "";
						String finalstr = "";
						if (!"".equals(oneCar_OneCarA.getTemperature())) {
							str = "" + oneCar_OneCarA.getTemperature();
						}
						if (!"".equals(oneCar_OneCarA.getTemperature2())) {
							nextstr = "\n" + oneCar_OneCarA.getTemperature2();
						}
						if (!"".equals(oneCar_OneCarA.getTemperature3())) {
							nextstr += "\n" + oneCar_OneCarA.getTemperature3();
						}
						if (!"".equals(oneCar_OneCarA.getTemperature4())) {
							nextstr += "\n" + oneCar_OneCarA.getTemperature4();
						}

						finalstr = str + nextstr;
						tv_temperature.setText(finalstr);
						tv_temperature.setVisibility(View.VISIBLE);
					} else {
						tv_temperature.setText("");
						tv_temperature.setVisibility(View.GONE);
					}
				}
				else{
					tv_carname.setText("");
					tv_datetime.setText("");
					tv_statuscolor.setBackgroundDrawable(getResources().getDrawable(R.color.white));
					tv_status.setText(getString(R.string.lostcontact));
					tv_address.setText(getString(R.string.msg_005));
					tv_speed.setText("km/h");
					tv_temperature.setText("");
					tv_temperature.setVisibility(View.GONE);
				}

				// Clearing the flag stops the handler redrawing until the worker sets it again on
				// the next full reload.
				if (blnUpdateDetail)
					blnUpdateDetail = false;

			}
		} catch (Exception e) {
			Log_Tool.setErrorLog(e);
		}
	}

	/**
	 * Runs on every handler refresh. When the global selection differs from the car last centred
	 * on, it requests a detail and mileage reload and recentres on that car. If the status list is
	 * empty, nothing changes and the check repeats on the next tick.
	 */
	public void checkUpdateDetail() {
		try {
			if (!Unicode.equals(Data_Global.getCurrent_Unicode())) {				
				blnUpdateMileage = true;
				blnUpdateDetail = true;
				CarStatus carStatus = GetCarStatus(Unicode);
				if (carStatus != null)
				{
					mapManager.setMoveCenter(
							Car_Tool.getLatLng(carStatus.getGPS()));
					// Stores the id of the status actually used, which is the first car in the
					// list when the selected car is not in it.
					Unicode = carStatus.getCM_Unicode();
				}
			}
		} catch (Exception e) {
			Log_Tool.setErrorLog(e);
		}
	}

	/**
	 * Matches against Data_Global.getCurrent_Unicode(), and the argument takes no part. It falls
	 * back to the first status when nothing matches, and returns null only for an empty or null
	 * list or on an exception.
	 */
	private CarStatus GetCarStatus(String Unicode) {
		try {
			if (listCarStatus != null && listCarStatus.size() > 0) {
				for (CarStatus carStatus : listCarStatus) {
					if (carStatus.getCM_Unicode().equals(Data_Global
							.getCurrent_Unicode())) {
						return carStatus;
					}
				}
				return listCarStatus.get(0);
			} else {
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log_Tool.setErrorLog(e);
		}
		return null;
	}

	/**
	 * Called once per handler tick, about once a second. Step 1 shows the small icon, step 2 the
	 * second image, and step 3 hides it and resets. Trace: StarePlay goes 1 to 2 to 3, and case 3
	 * sets 0, which the increment turns back into 1. The "ok" images are used while the map is not
	 * following the car.
	 */
	private void ShowStare() {
		try {
			if (blnShowStare) {
				switch (StarePlay) {
				case 1:
					tv_stare.setVisibility(View.VISIBLE);
					if (!blnFollow_Car)
						tv_stare
						.setBackgroundResource(R.drawable.onecar_stare_ok_small_1);
					else
						tv_stare
						.setBackgroundResource(R.drawable.onecar_stare_no_small_1);
					break;
				case 2:

					if (!blnFollow_Car)
						tv_stare
						.setBackgroundResource(R.drawable.onecar_stare_ok_small_2);
					else
						tv_stare
						.setBackgroundResource(R.drawable.onecar_stare_no_small_2);
					break;
				case 3:
					tv_stare.setVisibility(View.GONE);
					StarePlay = 0;
					blnShowStare = false;
					break;
				default:
					break;
				}
				StarePlay++;
			}
		} catch (Exception e) {
			Log_Tool.setErrorLog(e);
		}
	}

	void setSoundStop()//設置 cp dvr 音效為關閉 並同步顯示圖示
	{
		btn_to_sound.setBackgroundResource(R.drawable.dvr_music_off);
		cp.setSoundPlay(false);
	}

	/**
	 * A child screen that returns RESULT_OK, such as one that logged out, closes this screen as
	 * well.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK)//返回登入登出後回到登入頁面
			finish();
	}

	/**
	 * Saves global data and halts refresh and video: blnShowOneCar_A stops loads and redraws,
	 * blnShow5104 ends the snapshot chain, and the player is closed. The map goes back to the
	 * normal container. The worker keeps looping because Current_run is left as it is.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		try {
			Local_Tool.writeGlobalData(this);
			blnShowOneCar_A = false;
			blnShow5104 = false;
			setSoundStop();
			cp.setCloseDVR();
			setVideomap(false);
		} catch (Exception e) {
			Log_Tool.setErrorLog(e);
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	/**
	 * Resets the screen so the first worker pass after returning does a full reload: no camera, a
	 * car-list refresh, a zero countdown, and an empty Unicode so the map recentres. The traffic
	 * layer is reapplied from the global flag.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		try {
			cp.setDVRType();
			int3GDVRCamera = -1;
			upCarinfo = true;
			Current_Time = 0;
			VideoViewGone();
			Setprogressbar(View.VISIBLE);
			blnShowOneCar_A = true;

			Data_Global.isShowTraffic();
			mapManager.setTraffic(Data_Global.isShowTraffic());

			blnShowToCarRoute = false;
			Unicode = "";

		} catch (Exception e) {
			Log_Tool.setErrorLog(e);
		}
	}

	/**
	 * Clearing Current_run ends the worker after its current pass; location updates are removed;
	 * super.onDestroy runs in finally even if cleanup throws.
	 */
	@Override
	protected void onDestroy() {
		try {
			Local_Tool.writeGlobalData(this);
			rl_3gdvr.setVisibility(View.GONE);
			Current_run = false;
			locationManager.removeUpdates(locationListener);
		} catch (Exception e) {
			Log_Tool.setErrorLog(e);
		} finally {
			super.onDestroy();
		}
	}

	/**
	 * Changes the visibility only when it differs, which avoids redundant calls on each tick.
	 */
	public void Setprogressbar(int visibility) {
		if (progressbar.getVisibility() != visibility) {
			progressbar.setVisibility(visibility);
		}
	}

	/**
	 * Restarts the polling worker once Current_run is set again. A worker that is still asleep in
	 * its loop sees the flag and goes on, so no second one is started beside it.
	 */
	private void startWorker() {
		if (Threadgo == null || !Threadgo.isAlive()) {
			Threadgo = new Thread(new MyRunnable());
			Threadgo.start();
		}
	}

	/**
	 * Worker loop. Before looping it runs the one-time loads: notification settings (unless
	 * unusual events are hidden), customer data, and the latest-news check when concrete mode is
	 * off and the flag is set.
	 */
	public class MyRunnable implements Runnable {
		@Override
		public void run() {
			if(!Data_Global.isunusual_hidden()) {
				setGcmSave();
			}
			loadCustData();
			if(!Data_Global.getshowConcrete()){
				if (Data_Global.getshowlasterMsg()) {
					loadLasterMsg();
				}
			}
			// Each pass sleeps 1000 ms. If getUpdateTime returned 30, a full reload sets the
			// countdown to 30, the next 30 passes count it down to 0, and the pass after that
			// reloads again, so about 31 seconds plus load time lie between reloads.
			while (Current_run) {
				// Called every pass, but it starts the target loader only once.
				loadTarget();
				Message msg = new Message();
				try {
					// The car list is refreshed only when requested and at least 300 ms after the
					// last refresh; a failed refresh calls nocarReset.
					if (upCarinfo == true) {
						long difference = Math.abs(System.currentTimeMillis() - lastupCarinfoTime);
						if (difference > 300) {
							Car_SL car_SL = new Car_SL();
							if (!car_SL.GetResult(OneCar_Activity.this, Data_Global.getListCar()))
								nocarReset();
							lastupCarinfoTime = System.currentTimeMillis();
						}
					}
					upCarinfo = false;
					// Full-reload pass: reset the countdown, request a detail redraw, request
					// mileage if it is shown, and reload all statuses, whose result becomes
					// ShowDataMsg.
					if (Current_Time <= 0) {
						System.gc();
						Current_Time = Definition_Global.getUpdateTime();
						msg.what = 0;
						blnUpdateDetail = true;
						if (blnShowMileage)
							blnUpdateMileage = true;
						ShowDataMsg = loadAllCarStatus();
						// With option code "BJ", the pass also asks whether unclosed abnormal
						// events exist and shows or hides btn_TsmcPage on the UI thread.
						if(Data_Global.getOptions().indexOf("BJ")>-1){
							Boolean ShowBtn = loadAbnormalEventNotCloseExist();
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									if(ShowBtn){
										btn_TsmcPage.setVisibility(View.VISIBLE);
									}else{
										btn_TsmcPage.setVisibility(View.GONE);
									}
								}
							});
						}
					} else {
						Current_Time--;
						msg.what = -1;
						ShowDataMsg = checkConn();
					}
					
					// A detail load happens only after the previous step succeeded and while the
					// screen is in front; its result overwrites ShowDataMsg, so a failed detail
					// load also skips the mileage load below.
					if (ShowDataMsg && blnShowOneCar_A) {
						if (blnUpdateDetail) {
							ShowDataMsg = loadOneCar();
						}
					}
					if (ShowDataMsg && blnShowOneCar_A) {
						if (blnUpdateMileage && blnShowMileage) {
							ShowDataMsg = loadOneCarStatus();
						}
					}
					// The handler field was created on the main thread, so clkHandler runs
					// handleMessage there.
					if (Current_run) {
						clkHandler.sendMessage(msg);
						Thread.sleep(1000);
					}
				} catch (Exception e) {
					e.printStackTrace();
					Log_Tool.setErrorLog(e);
					Reset();
					ErrMsg = e.toString();
				}
			}
		}
	}
	
	
	/**
	 * Puts the placeholder image on all four snapshot views before a new camera is shown.
	 */
	private void set_iv_3gdvr_Image_null(){
		try{
		iv_3gdvr_1.setImageResource( R.drawable.onecar_3gdvr_null);
		iv_3gdvr_2.setImageResource( R.drawable.onecar_3gdvr_null);
		iv_3gdvr_3.setImageResource( R.drawable.onecar_3gdvr_null);
		iv_3gdvr_4.setImageResource( R.drawable.onecar_3gdvr_null);
		}
		catch(Exception e){
			Log_Tool.setErrorLog(e);
		}
	}

	/**
	 * Per-tick UI work on the main thread: hides video controls when the panel is closed, shows
	 * the status toast, redraws details and the map when flagged, updates the camera buttons,
	 * handles the pending location search and shows the countdown.
	 */
	private Handler clkHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {// handle message
			super.handleMessage(msg);
			try {
				// With the video panel closed, the snapshot chain is stopped and the buttons that
				// only make sense with video are hidden.
				if (rl_3gdvr != null && rl_3gdvr.getVisibility() == View.GONE) {
					blnShow5104=false;
					btn_to_map.setVisibility(View.GONE);
					btn_to_sound.setVisibility(View.GONE);
					btn_videomap.setVisibility(View.GONE);					
				}

				if (Current_run) {
					if (blnShowOneCar_A) {
						// The toast appears once per cycle, on the tick whose countdown has
						// reached 0, and only while no video is shown.
						if (Current_Time == 0 && rl_3gdvr.getVisibility() == View.GONE) {
							String dataMsg = GetShowDataMsg();
							if (!"".equals(dataMsg))
								Toast.makeText(OneCar_Activity.this,
										dataMsg, Toast.LENGTH_SHORT).show();

						}
					}

					if (ShowDataMsg) {
						if (blnShowOneCar_A) {
							// Redraws when details are flagged or mileage is pending. When
							// following the car, it recentres first; with an empty status list
							// GetCarStatus returns null, the call throws, and the catch below
							// calls Reset.
							if (blnUpdateDetail
									|| (blnUpdateMileage && blnShowMileage)) {
								if (blnFollow_Car) {
									LatLng LatLng = Car_Tool.getLatLng(GetCarStatus(Unicode).getGPS());
									mapManager.setMoveCenter(LatLng);									
								}
								Setprogressbar(View.VISIBLE);
								setDetailView();
								mapManager.showMap(Data_Global.getCurrent_Unicode());
								Setprogressbar(View.GONE);
							}
						}
						
						// Mileage finished loading on the worker, so the panel and map are redrawn
						// once and both mileage flags are cleared.
						if (blnDoneMileage) {
							if (blnShowMileage) {
								Setprogressbar(View.VISIBLE);// 更新完就把轉圈圈的隱藏
								blnUpdateMileage = false;
								setDetailView();
								mapManager.showMap(Data_Global.getCurrent_Unicode());
								blnDoneMileage = false;
								Setprogressbar(View.GONE);
							}
						}
						
						// The camera selector shows only when a DVR is enabled for the car list
						// and the screen is in portrait. Camera type 3 or 1 shows all eight single
						// buttons plus both four-way buttons; any other type shows buttons 1–4 and
						// 1_4. checkButtonClick then disables the unmapped channels.
						if (Car_Tool.Check3GDVR_Enable(Data_Global.getListCar())) {
							if(getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT){
								ll_video_select.setVisibility(View.VISIBLE);
								if (Car_Tool.CheckCamType(Data_Global.getListCar()) == 3) {
									btn_view_1_4.setVisibility(View.VISIBLE);
									btn_view_5.setVisibility(View.VISIBLE);
									btn_view_6.setVisibility(View.VISIBLE);
									btn_view_7.setVisibility(View.VISIBLE);
									btn_view_8.setVisibility(View.VISIBLE);
									btn_view_5_8.setVisibility(View.VISIBLE);
								} else if (Car_Tool.CheckCamType(Data_Global.getListCar()) == 1) {
									btn_view_5.setVisibility(View.VISIBLE);
									btn_view_6.setVisibility(View.VISIBLE);
									btn_view_7.setVisibility(View.VISIBLE);
									btn_view_8.setVisibility(View.VISIBLE);
									btn_view_1_4.setVisibility(View.VISIBLE);
									btn_view_5_8.setVisibility(View.VISIBLE);

								} else {
									btn_view_1_4.setVisibility(View.VISIBLE);
									btn_view_5.setVisibility(View.GONE);
									btn_view_6.setVisibility(View.GONE);
									btn_view_7.setVisibility(View.GONE);
									btn_view_8.setVisibility(View.GONE);
									btn_view_5_8.setVisibility(View.GONE);
								}
								// 依攝影機對應設定啟用或停用畫面按鈕
								checkButtonClick();
							}else{
								ll_video_select.setVisibility(View.GONE);
							}
						} else {
							ll_video_select.setVisibility(View.GONE);
						}						

						// Runs after the redraw, so a car change shows up on the next tick through
						// the flags it sets.
						checkUpdateDetail();
						showTarget();
					}					
					
					// The follow-icon animation advances on every tick, even when the last load
					// failed.
					ShowStare();
					
					btn_seconds.setText(Integer.toString(Current_Time));
					
					// The spinner is hidden unless video is shown or a route to the car is
					// pending.
					if (progressbar.getVisibility() == View.VISIBLE
							&& rl_3gdvr.getVisibility() == View.GONE
							&& !blnShowToCarRoute) {
						Setprogressbar(View.GONE);
					}
					
					// LT_GISY and LT_GISX are integer micro-degrees: "25033000" gives 25.033. The
					// map jumps to zoom 19 once, and the flag is then cleared.
					if (blnShowOneCar_A && Data_Global.isSearchLoc()) {
						LocTarget locTarget = Data_Global.getSearchLocTarget();

						LatLng check = new LatLng(
								Integer.parseInt(locTarget.getLT_GISY()) * 1.0 / 1E6,
								Integer.parseInt(locTarget.getLT_GISX()) * 1.0 / 1E6);
						mapManager.setMoveCenterAndZoom(check, 19.0f, true);
						Data_Global.setSearchloc(false);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				Log_Tool.setErrorLog(e);
				Reset();
			}
		}
	};

	/**
	 * Compares the localised status text against the lost-contact and turned-off strings, so it
	 * depends on those string resources. Lost contact gives false. Turned off gives true only for
	 * car type 1 or 4 with option code "0T". Any other status gives true, and an exception leaves
	 * false.
	 */
	public boolean check_car_status() {// true < 表示非斷訊
		boolean bln = false;
		try {
			if (Car_Tool
					.GetCarStatus(oneCar_OneCarA.getStatus(), context)
					.equals(getString(R.string.lostcontact))) {
				bln = false;
			} else if (Car_Tool
					.GetCarStatus(oneCar_OneCarA.getStatus(), context)
					.equals(getString(R.string.trunOff))) {
				if (Car_Tool.CheckCarType(Data_Global.getListCar()) == 1
						|| Car_Tool.CheckCarType(Data_Global.getListCar()) == 4) {

					if (Data_Global.getOptions().indexOf("0T") >= 0) {
						bln = true;
					} else {
						bln = false;
					}
				} else {
					bln = false;
				}

			} else {
				bln = true;
			}
		} catch (Exception e) {
			Log_Tool.setErrorLog(e);
		}
		return bln;
	}

	/**
	 * The stream-no-audio flag decides whether the sound button is shown.
	 */
	void isHideSoundButton(){
		if(Data_Global.isStreamNoAudioIcon())
		{
			btn_to_sound.setVisibility(View.GONE);
		}else{
			btn_to_sound.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Runs on the touch thread and pauses it for 200 ms first. Car type 1 switches cameras through
	 * the player; other types use the snapshot views through setCamera. When the panel was hidden,
	 * it also shows the map and video-map buttons and, for snapshot cars, starts the fetch chain.
	 * The panel is made visible last.
	 */
	public void setlect_Video_play() {
		try {
			Thread.sleep(200);

			// With the panel already open no new fetch thread starts; the running chain reads
			// int3GDVRCamera again on its next fetch.
			if (rl_3gdvr.getVisibility() == View.VISIBLE) {
				set_iv_3gdvr_Image_null();
				if(Car_Tool.CheckCarType(Data_Global.getListCar())==1){
					cp.setCamera(int3GDVRCamera);
					isHideSoundButton();
				}
				else{
					setCamera(int3GDVRCamera);
				}
			} else {
				btn_to_map.setVisibility(View.VISIBLE);
				btn_videomap.setVisibility(View.VISIBLE);
				set_iv_3gdvr_Image_null();
				if(Car_Tool.CheckCarType(Data_Global.getListCar())==1){
					cp.setCamera(int3GDVRCamera);
					isHideSoundButton();
				}
				else{
					setCamera(int3GDVRCamera);
					blnShow5104=true;
					Thread t = new Thread(new Runnable3GDVR());
					t.start();
				}
				rl_3gdvr.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			Log_Tool.setErrorLog(e);
		}
	}

	/**
	 * Highlights the button for the current camera and then switches the player. Cameras n and n+5
	 * share a case: the lower index picks buttons 1–4 or 1_4, the higher picks 5–8 or 5_8. Cameras
	 * 0 and 5 are highlighted only while the panel is visible. The 30 ms sleep blocks the calling
	 * thread.
	 */
	void setCameraView_5108() { // 5108雙畫面
		try {
			videoAllBtnGray();
			switch (int3GDVRCamera) {
			case 0:
			case 5:
				if (rl_3gdvr.getVisibility() == View.VISIBLE) {
					if (int3GDVRCamera == 0) {
						btn_view_1.setBackgroundResource(R.drawable.view_1_on);
					}
					else {
						btn_view_5.setBackgroundResource(R.drawable.view_5_on);
					}
				}
				break;
			case 1:
			case 6:
				if (int3GDVRCamera == 1) {
					btn_view_2.setBackgroundResource(R.drawable.view_2_on);
				}
				else {
					btn_view_6.setBackgroundResource(R.drawable.view_6_on);
				}
				break;
			case 2:
			case 7:
				if (int3GDVRCamera == 2) {
					btn_view_3.setBackgroundResource(R.drawable.view_3_on);
				}
				else {
					btn_view_7.setBackgroundResource(R.drawable.view_7_on);
				}
				break;
			case 3:
			case 8:
				if (int3GDVRCamera == 3) {
					btn_view_4.setBackgroundResource(R.drawable.view_4_on);
				}
				else {
					btn_view_8.setBackgroundResource(R.drawable.view_8_on);
				}
				break;
			case 4:
			case 9:
				if (int3GDVRCamera == 4) {
					btn_view_1_4.setBackgroundResource(R.drawable.view_1_4_on);
				}
				else {
					btn_view_5_8.setBackgroundResource(R.drawable.view_5_8_on);
				}
				break;
			}
			cp.setCamera(int3GDVRCamera);
			Thread.sleep(30);
		} catch (Exception e) {
			Log_Tool.setErrorLog(e);
		}

	}

	/**
	 * Shows the snapshot slots for a camera: 0/5 the first slot of row ll_3gdvr1_2, 1/6 its
	 * second, 2/7 the first of row ll_3gdvr3_4, 3/8 its second, and 4/9 all four. Any other value,
	 * including -1, changes nothing.
	 */
	void setCamera(int chanel) {
		switch (chanel) {
		case 0:
		case 5:
			ll_3gdvr1_2.setVisibility(View.VISIBLE);
			ll_3gdvr3_4.setVisibility(View.GONE);
			iv_3gdvr_1.setVisibility(View.VISIBLE);
			iv_3gdvr_2.setVisibility(View.GONE);
			r1.setVisibility(View.VISIBLE);
			r2.setVisibility(View.GONE);
			break;
		case 1:
		case 6:
			ll_3gdvr1_2.setVisibility(View.VISIBLE);
			ll_3gdvr3_4.setVisibility(View.GONE);
			iv_3gdvr_1.setVisibility(View.GONE);
			iv_3gdvr_2.setVisibility(View.VISIBLE);
			r2.setVisibility(View.VISIBLE);
			r1.setVisibility(View.GONE);
			break;
		case 2:
		case 7:
			ll_3gdvr1_2.setVisibility(View.GONE);
			ll_3gdvr3_4.setVisibility(View.VISIBLE);
			iv_3gdvr_3.setVisibility(View.VISIBLE);
			iv_3gdvr_4.setVisibility(View.GONE);
			r3.setVisibility(View.VISIBLE);
			r4.setVisibility(View.GONE);
			break;
		case 3:
		case 8:
			ll_3gdvr1_2.setVisibility(View.GONE);
			ll_3gdvr3_4.setVisibility(View.VISIBLE);
			iv_3gdvr_3.setVisibility(View.GONE);
			iv_3gdvr_4.setVisibility(View.VISIBLE);
			r4.setVisibility(View.VISIBLE);
			r3.setVisibility(View.GONE);
			break;
		case 4:
		case 9:
			ll_3gdvr1_2.setVisibility(View.VISIBLE);
			ll_3gdvr3_4.setVisibility(View.VISIBLE);
			iv_3gdvr_1.setVisibility(View.VISIBLE);
			iv_3gdvr_2.setVisibility(View.VISIBLE);
			iv_3gdvr_3.setVisibility(View.VISIBLE);
			iv_3gdvr_4.setVisibility(View.VISIBLE);
			r1.setVisibility(View.VISIBLE);
			r2.setVisibility(View.VISIBLE);
			r3.setVisibility(View.VISIBLE);
			r4.setVisibility(View.VISIBLE);

			break;
		}
	}

	/**
	 * Fetches the snapshot URLs for the current car and camera through oneCar3GDVR and downloads
	 * them. With int3GDVRCamera at -1, -1 % 5 is -1 in Java, so bitmap.set throws; the catch only
	 * logs, no message is sent, and the chain stops, since only the handler starts the next fetch.
	 */
	public class Runnable3GDVR implements Runnable {

		@Override
		public void run() {
			Message msg = new Message();
			try {
				msg.what = -1;
				List<String> list = oneCar3GDVR.GetUrl(Data_Global
						.getCurrent_Unicode(), int3GDVRCamera);
				msg.what = int3GDVRCamera % 5;
				// The four-way views (4 and 9) fill all four slots from the four URLs. A single view
				// stores its image in its display slot, where camera n and n+5 share slot n. The slots are
				// filled before the message goes out because the handler reads them on the UI
				// thread.
				if(msg.what ==4){
					bitmap.set(0, Drawable_Tool
							.getBitmapByURL(list.get(0), OneCar_Activity.this,
									oneCar3GDVR.getType()));
					bitmap.set(1, Drawable_Tool
							.getBitmapByURL(list.get(1), OneCar_Activity.this,
									oneCar3GDVR.getType()));
					bitmap.set(2, Drawable_Tool
							.getBitmapByURL(list.get(2), OneCar_Activity.this,
									oneCar3GDVR.getType()));
					bitmap.set(3, Drawable_Tool
							.getBitmapByURL(list.get(3), OneCar_Activity.this,
									oneCar3GDVR.getType()));
				}else {
					bitmap.set(msg.what, Drawable_Tool
							.getBitmapByURL(list.get(0), OneCar_Activity.this,
									oneCar3GDVR.getType()));
				}

				clkHandler3GDVR.sendMessage(msg);

			} catch (Exception e) {
				Log_Tool.setErrorLog(e);
			}
		}
	}// 3gdvr 就是這貨分配畫面


	/**
	 * Applies the slot images on the UI thread and, while blnShow5104 is true, starts the next
	 * fetch, so exactly one fetch is in flight at a time. When the flag is off, all four views get
	 * the placeholder instead.
	 */
	private Handler clkHandler3GDVR = new Handler() {
		@Override
		public void handleMessage(Message msg) {// handle message
			super.handleMessage(msg);
			try {
				if(msg.what==0){
					iv_3gdvr_1.setImageBitmap(bitmap.get(0));
				}
				else if(msg.what==1){
					iv_3gdvr_2.setImageBitmap(bitmap.get(1));
				}
				else if(msg.what==2){
					iv_3gdvr_3.setImageBitmap(bitmap.get(2));
				}
				else if(msg.what==3){
					iv_3gdvr_4.setImageBitmap(bitmap.get(3));
				}
				else if(msg.what==4){
					iv_3gdvr_1.setImageBitmap(bitmap.get(0));
					iv_3gdvr_2.setImageBitmap(bitmap.get(1));
					iv_3gdvr_3.setImageBitmap(bitmap.get(2));
					iv_3gdvr_4.setImageBitmap(bitmap.get(3));
				}

				if (blnShow5104) {
					Thread t = new Thread(new Runnable3GDVR());
					t.start();
				}
				else{
					iv_3gdvr_1.setImageResource( R.drawable.onecar_3gdvr_null);
					iv_3gdvr_2.setImageResource( R.drawable.onecar_3gdvr_null);
					iv_3gdvr_3.setImageResource( R.drawable.onecar_3gdvr_null);
					iv_3gdvr_4.setImageResource( R.drawable.onecar_3gdvr_null);
				}
			} catch (Exception e) {
				Log_Tool.setErrorLog(e);
			}
		}
	};// clkHandler end

	/**
	 * Loads the location targets on its own thread; the flag it sets makes showTarget redraw the
	 * map on the next refresh.
	 */
	public class LoadRunnable implements Runnable {
		@Override
		public void run() {
			loadTargetData();
			blnloadTarget = true;
		}
	}

	/**
	 * Asks GetRouteToCar for a route from the phone's last fix to the car. In GetGPS2's array,
	 * index 1 goes first in the destination and index 0 second, the same order as in the origin's
	 * latitude and longitude. Needs selfLocation to be set.
	 */
	public class searchCarRunnable implements Runnable {
		@Override
		public void run() {
			try {
				String[] now_GPS = Car_Tool.GetGPS2(GetCarStatus(Unicode)
						.getGPS());
				String origin = "origin=" + selfLocation.getLatitude() + ","
						+ selfLocation.getLongitude();
				String destination = "destination=" + now_GPS[1] + ","
						+ now_GPS[0];
				GetRouteToCar service = new GetRouteToCar();
				listToCarRoute = service.GetResult(context, origin, destination);
				if (listToCarRoute.size() > 0) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							String Lat =String.format("%.6f",selfLocation.getLatitude()) .replace(".","");
							String Lon =String.format("%.6f",selfLocation.getLongitude()).replace(".","");
							LatLng searchLocLatlng = new LatLng(
									Integer.parseInt(Lat) / 1000000,
									Integer.parseInt(Lon) / 1000000);

							// On a route: hide the spinner, force a full reload on the next pass,
							// and stop following so the map is not pulled back to the car.
							Setprogressbar(View.GONE);
							Current_Time=0;
							if (blnFollow_Car) {
								int image = (("vn".equals(Data_Global.
										getservletType())) ?
												R.drawable.pin_on_vn : 
													R.drawable.onecar_stare_ok_small);
								btn_control_stare.setBackgroundResource(image);
								blnFollow_Car = false;
							}
						}
					});
				} else {
					// An empty route clears the pending flag so the handler can hide the spinner
					// again.
					blnShowToCarRoute = false;
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(context, "無法規劃路線",
									Toast.LENGTH_SHORT).show();
						}
					});					
				}
			} catch (Exception e) {
				e.printStackTrace();
				Log_Tool.setErrorLog(e);
			}
		}
	}

	/**
	 * Runs the store version check off the UI thread. An exception becomes 8, which updateHandler
	 * ignores, since it acts only on 1.
	 */
	public class updateRunnable implements Runnable {
		@Override
		public void run() {
			Message msg = new Message();
			try {
				msg.what = checkVersion();
			} catch (Exception e) {
				e.printStackTrace();
				Log_Tool.setErrorLog(e);
				msg.what = 8;
			}
			updateHandler.sendMessage(msg);
		}
	}

	/**
	 * When an update exists, it shows a non-cancellable dialog, with the _vn layout for country
	 * type "1"; the update button opens the store page through a market: URI.
	 */
	Handler updateHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			try {
				if (msg.what == 1) {
					updatedialog = new Dialog(context,
							R.style.FullHeightDialog);
					if("1".equals(Data_Global.getcountryType())){
						updatedialog.setContentView(R.layout.update_view_vn);
					}
					else{
						updatedialog.setContentView(R.layout.update_view);
					}					
					((Button) updatedialog.findViewById(R.id.btn_cancel))
					.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							updatedialog.dismiss();
						}
					});
					((Button) updatedialog.findViewById(R.id.btn_update))
					.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							updatedialog.dismiss();
							Intent intent = new Intent(Intent.ACTION_VIEW);
							intent.setData(Uri.parse("market://details?id="
									+ getPackageName()));
							startActivity(intent);
						}
					});
					updatedialog.setCancelable(false);
					updatedialog.show();
				}
			} catch (Exception e) {
				e.printStackTrace();
				Log_Tool.setErrorLog(e);
			}
		}
	};

	Dialog updatedialog;

	/**
	 * Runs on the worker and returns whether the details loaded. The servlet path may first move
	 * the selection away from a limited car, then fills oneCar_OneCarA, attaches forbidden-line
	 * points and, for "vn", the last hour's track, before handing the object to the map manager.
	 */
	private boolean loadOneCar() {
		try {
			if (Data_Global.getToServlet()) {
				// With option code "13": CurrLimitUnlock is the first car not limited, and if the
				// current car is limited and blocked, the selection moves there. Trace [A current,
				// limited, blocked; B free]: at A, isErr becomes true but nothing is free yet; at
				// B, CurrLimitUnlock becomes B, the first branch fires and B is selected. With no
				// free car the selection stays.
				if (Data_Global.getOptions().indexOf("13") >= 0) {
					List<Car> checkListCar = Data_Global.getListCar();
					Boolean isErr = false;
					String CurrLimitUnlock = "";
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					String nowTime = sdf.format(new java.util.Date());
					for(int i=0;i<checkListCar.size();i++)
					{
						if(checkListCar.get(i).isLimitQuery()==false && CurrLimitUnlock.equals(""))
						{
							CurrLimitUnlock = checkListCar.get(i).getCM_Unicode();
						}

						if(isErr && !CurrLimitUnlock.equals(""))
						{
							Data_Global.setCurrent_Unicode(CurrLimitUnlock);
							break;
						}
						else if(checkListCar.get(i).getCM_Unicode().equals(Data_Global.getCurrent_Unicode()) 
								&& checkListCar.get(i).isLimitQuery() && 
								!Data_Global.objLimitQuery.checkLimitCanAdd(nowTime,Data_Global.getCurrent_Unicode())) {
							isErr = true;
							if(!CurrLimitUnlock.equals(""))
							{
								Data_Global.setCurrent_Unicode(CurrLimitUnlock);
								break;
							}
						}
					}

				}


				OneCar_OneCarA_SL oneCar_OneCarA_SL = new OneCar_OneCarA_SL(
						Data_Global.getCurrent_Unicode());
				// GetResult fills the shared object in place; on failure the error code is logged
				// and the pass reports failure.
				if (!oneCar_OneCarA_SL.GetResult(OneCar_Activity.this,
						oneCar_OneCarA)) {
					Log.e("eupError_loadOneCar()",
							"" + oneCar_OneCarA_SL.GetErrMsgCode());
					return false;
				}
				//禁入線顯示
				if(oneCar_OneCarA.getStatus().equals("15")){
					this.mapManager.setFmileage(true);
					mapManager.setMileageView(Mileage);
					if(forLineID.equals(oneCar_OneCarA.getLineID()))
					{
						if(GPSList.size()<1)
						{
							GetForbiddenLineData ForLine = new GetForbiddenLineData(oneCar_OneCarA.getLineID());
							ForLine.GetResult(OneCar_Activity.this, GPSList);
							oneCar_OneCarA.setGPSList(GPSList);
						}
					}
					else{	
						GetForbiddenLineData ForLine = new GetForbiddenLineData(oneCar_OneCarA.getLineID());
						ForLine.GetResult(OneCar_Activity.this, GPSList);
						forLineID = oneCar_OneCarA.getLineID();
						oneCar_OneCarA.setGPSList(GPSList);

					}
				}
				else{
					this.mapManager.setFmileage(false);
					mapManager.setMileageView(Mileage);
				}

				// For servlet type "vn", the track of the last hour is loaded as well. HOUR is the
				// 12-hour field: at 14:30 it is 2 and setting 1 gives 13:30; at 00:30 it becomes
				// -1, and the lenient Calendar rolls back to 23:30 of the day before.
				if("vn".equals(Data_Global.getservletType()))
				{

					Calendar calObj = Calendar.getInstance();
					SimpleDateFormat sdf = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss");
					String endTime = sdf.format(calObj.getTime());

					calObj.setTime (new java.util.Date());
					calObj.set (Calendar.HOUR,calObj.get(Calendar.HOUR)-1);
					String startTime = sdf.format(calObj.getTime());
					input_TrackCar_HistoryLocusA = new Input_TrackCar_HistoryLocusA();
					input_TrackCar_HistoryLocusA.setTimeStart(startTime);
					input_TrackCar_HistoryLocusA.setTimeEnd(endTime);
					input_TrackCar_HistoryLocusA.setSID(Data_Global.getSID());
					input_TrackCar_HistoryLocusA.setTeam_ID(Data_Global.getTeam_ID());
					input_TrackCar_HistoryLocusA.setCar_Unicode(Data_Global.getCurrent_Unicode());
					listTrackCar_HistoryLocusA = new ArrayList<>();
					TrackCar_HistoryLocusA_SL trackCar_HistoryLocusA_SL = new TrackCar_HistoryLocusA_SL(input_TrackCar_HistoryLocusA);
					trackCar_HistoryLocusA_SL.GetResult(OneCar_Activity.this,listTrackCar_HistoryLocusA);
					oneCar_OneCarA.setListTrackCar_HistoryLocusA(listTrackCar_HistoryLocusA);
				}
				mapManager.setOneCarOneCarA(oneCar_OneCarA);
			} else {
				// The web-service path loads only the details, with no limit check, forbidden line
				// or track.
				OneCar_OneCarA_WS oneCar_OneCarA_WS = new OneCar_OneCarA_WS(
						Data_Global.getCurrent_Unicode());

				if (!oneCar_OneCarA_WS.GetResult(OneCar_Activity.this,
						oneCar_OneCarA)) {
					Log.d("eupError_loadOneCar()",
							"" + oneCar_OneCarA_WS.GetErrMsgCode());
					return false;
				}

				mapManager.setOneCarOneCarA(oneCar_OneCarA);
			}

			return true;
		} catch (Exception e) {
			e.printStackTrace();
			Log_Tool.setErrorLog(e);
			return false;
		}
	}

	/**
	 * Any exception counts as no open events, so the caller hides btn_TsmcPage.
	 */
	private boolean loadAbnormalEventNotCloseExist() {
		try {
			GetAbnormalEventNotCloseExist stir = new GetAbnormalEventNotCloseExist();
			return stir.GetResult(context);
		} catch (Exception e) {
			Log_Tool.setErrorLog(e);
			return false;
		}
	}

	private boolean loadAllCarStatus() {
		try {
			CarStatus_SL carStatus_SL = new CarStatus_SL();
			// Each load fills a new list that then replaces the field, so the UI thread never
			// reads a list while it is being refilled.
			List<CarStatus> listCarStatus = new ArrayList<>();
			boolean loaded = carStatus_SL.GetResult(this, listCarStatus);
			this.listCarStatus = listCarStatus;

			if (!loaded) {
				return false;
			}

			// With no car chosen yet, the first status becomes the selection and the player type
			// is updated to match; an empty list makes get(0) throw, and the method returns false.
			if ("".equals(Data_Global.getCurrent_Unicode())) {
				Data_Global.setCurrent_Unicode(listCarStatus.get(0)
						.getCM_Unicode());
				Unicode = listCarStatus.get(0).getCM_Unicode();
				cp.setDVRType();
			}
			// Counts statuses "4" and "7", each only when its preference is on. For example,
			// statuses [4, 4, 7, 1] with isCountStall on and isCountTemp off give 2.
			abCount = 0;
			SharedPreferences sp_option = PreferenceManager.getDefaultSharedPreferences(context);
			for(int i=0;i<listCarStatus.size();i++){
				if("4".equals(listCarStatus.get(i).getStatus())){
					if(sp_option.getBoolean("isCountStall", false)){
						abCount ++;
					}
				}
				else if("7".equals(listCarStatus.get(i).getStatus())){
					if(sp_option.getBoolean("isCountTemp", false)){
						abCount ++;
					}
				}
			}
			// The badge update runs on the UI thread and reads abCount when it runs.
			this.runOnUiThread(
				new Runnable(){
					@Override
					public void run() {
						if(abCount>0){
							abCountLabel.setVisibility(View.VISIBLE);
							abCountLabel.setText(abCount+"");
						}
						else{
							abCountLabel.setVisibility(View.INVISIBLE);
						}
					}
				}
			);

			// The map reads the list this load filled.
			mapManager.setListCarStatus(listCarStatus);
			return true;
		} catch (Exception e) {
			Log_Tool.setErrorLog(e);
			return false;
		}
	}

	/**
	 * Loads today's mileage. The date and time strings have no zero padding: month 3, day 5 and
	 * 9:05:07 give "-3-5" and "9:5:7". Only the web-service call uses them. Error code 5 counts as
	 * success, so the data is still handed over and blnDoneMileage is set.
	 */
	private boolean loadOneCarStatus() {
		try {
			Calendar calObj = Calendar.getInstance();
			String endTimeDate = calObj.get(Calendar.YEAR) + "-"
					+ (calObj.get(Calendar.MONTH) + 1) + "-"
					+ calObj.get(Calendar.DATE);
			String startTime = endTimeDate + " 00:00:00";

			String endTime = endTimeDate + " " + calObj.get(Calendar.HOUR_OF_DAY)
					+ ":" + calObj.get(Calendar.MINUTE) + ":"
					+ calObj.get(Calendar.SECOND);

			if (Data_Global.getToServlet()) {

				if("vn".equals(Data_Global.getservletType()))
				{
					OneCarStatistics_VN_SL oneCarStatistics_VN_SL = new OneCarStatistics_VN_SL(
							Data_Global.getCurrent_Unicode());

					if (!oneCarStatistics_VN_SL.GetResult(OneCar_Activity.this,
							listOneCarStatistics_OneCarA_servlet)) {
						if (oneCarStatistics_VN_SL.GetErrMsgCode() != 5) {
							return false;
						}
					}
					mapManager.setListOneCarStatisticsOneCarAServlet(listOneCarStatistics_OneCarA_servlet);
					blnDoneMileage = true;
					return true;
				}else{
					OneCarStatistics_OneCarA_SL oneCarStatistics_OneCarA_SL = new OneCarStatistics_OneCarA_SL(
							Data_Global.getCurrent_Unicode());

					if (!oneCarStatistics_OneCarA_SL.GetResult(OneCar_Activity.this,
							listOneCarStatistics_OneCarA_servlet)) {
						if (oneCarStatistics_OneCarA_SL.GetErrMsgCode() != 5) {
							Log_Tool.setMsgLog(Log_Tool.TagType.EupMsg,
									Thread.currentThread().getStackTrace()[2].getMethodName(),
									"" + oneCarStatistics_OneCarA_SL.GetErrMsgCode());
							return false;
						}
					}
					mapManager.setListOneCarStatisticsOneCarAServlet(listOneCarStatistics_OneCarA_servlet);
					blnDoneMileage = true;
					return true;
				}
			} else {
				OneCarStatistics_OneCarA_WS oneCarStatistics_OneCarA_WS = new OneCarStatistics_OneCarA_WS(
						Data_Global.getCurrent_Unicode(), startTime, endTime);

				if (!oneCarStatistics_OneCarA_WS.GetResult(OneCar_Activity.this,
						listOneCarStatistics_OneCarA)) {
					if (oneCarStatistics_OneCarA_WS.GetErrMsgCode() != 5) {
						Log_Tool.setMsgLog(Log_Tool.TagType.EupMsg,
								Thread.currentThread().getStackTrace()[2].getMethodName(),
								"" + oneCarStatistics_OneCarA_WS.GetErrMsgCode());
						return false;
					}
				}
				mapManager.setListOneCarStatisticsOneCarA(listOneCarStatistics_OneCarA);
				blnDoneMileage = true;
				return true;
			}			
		} catch (Exception e) {
			e.printStackTrace();
			Log_Tool.setErrorLog(e);
			return false;
		}
	}

	/**
	 * One-time loads on the worker, in order: car list, customer IDs, camera mapping, DVR device
	 * info and, on the web-service path, temperature positions. finish in nocarReset or Reset does
	 * not stop this method; the remaining loads still run.
	 */
	private void loadCustData(){
		try {
			if (Data_Global.getToServlet()) {
				Car_SL car_SL = new Car_SL();
				if (!car_SL.GetResult(OneCar_Activity.this, Data_Global.getListCar())) {
					nocarReset();
				}
				// Marks the list as just refreshed, so the loop's first pass skips another
				// car-list fetch.
				lastupCarinfoTime = System.currentTimeMillis();
				upCarinfo = false;
				cp.setDVRType();
			} else {
				Car_WS car_WS = new Car_WS();
				if (!car_WS.GetResult(OneCar_Activity.this, Data_Global.getListCar())) {
					nocarReset();
				}
			}

			if (Data_Global.getToServlet()) {
				CustCID_SL custCID_SL = new CustCID_SL();
				// A customer-ID failure closes the screen unless the error code is 5.
				if (!custCID_SL.GetResult(OneCar_Activity.this, Data_Global.getListCustCID())) {
					if (custCID_SL.GetErrMsgCode() != 5) {
						Reset();
					}
				}
			} else {
				CustCID_WS custCID_WS = new CustCID_WS();
				if (!custCID_WS.GetResult(OneCar_Activity.this, Data_Global.getListCustCID())) {
					if (custCID_WS.GetErrMsgCode() != 5) {
						Reset();
					}
				}
			}

			if (Data_Global.getToServlet()) {
				// Failures of the camera-mapping and device-info loads lead to no further action
				// here.
				Camera_Mapping_SL camera_Mapping_SL = new Camera_Mapping_SL();
				if (!camera_Mapping_SL.GetResult(OneCar_Activity.this, Data_Global.getListCamera_Mapping())) {
					if (camera_Mapping_SL.GetErrMsgCode() != 5) {
					}
				}
			} else {
				Camera_Mapping_WS camera_Mapping_WS = new Camera_Mapping_WS();
				if (!camera_Mapping_WS.GetResult(OneCar_Activity.this, Data_Global.getListCamera_Mapping())) {
					if (camera_Mapping_WS.GetErrMsgCode() != 5) {
					}
				}
			}
			if (Data_Global.getToServlet()) {
				DVRDeviceInfo_SL dvrDeviceInfo_SL = new DVRDeviceInfo_SL();
				if (!dvrDeviceInfo_SL.GetResult(OneCar_Activity.this, Data_Global.getlist3GDVRDeviceInfo())) {
					if (dvrDeviceInfo_SL.GetErrMsgCode() != 5) {
					}
				}
			} else {
				DVRDeviceInfo_WS dvrDeviceInfo_WS = new DVRDeviceInfo_WS();
				if (!dvrDeviceInfo_WS.GetResult(OneCar_Activity.this, Data_Global.getlist3GDVRDeviceInfo())) {
					if (dvrDeviceInfo_WS.GetErrMsgCode() != 5) {
					}
				}
				if (Data_Global.isMultipleTemperature()) {
					TemperaturePosition_WS temperaturePosition_WS = new TemperaturePosition_WS();
					if (!temperaturePosition_WS.GetResult(OneCar_Activity.this, Data_Global.isTemperaturePositionList())) {
						if (dvrDeviceInfo_WS.GetErrMsgCode() != 5) {
						}
					}
				}
			}
		} catch (Exception e) {
			Log_Tool.setErrorLog(e);
		}
	}
	
	/**
	 * Requests the latest product notice and opens Laster_msg when its product id is non-empty and
	 * differs from the one stored under "ProductID". A failed request leaves newVer empty, so
	 * nothing opens. The stored value is only read here.
	 */
	private void loadLasterMsg(){
		JSONObject jsObj = new JSONObject();
		try {
			jsObj.put("MethodName", "GetProductNotice");
			jsObj.put("SESSION_ID", Data_Global.getSession_ID());
			jsObj.put("Cust_IMID", Data_Global.getCust_IMID());
			jsObj.put("Cust_ID", Data_Global.getCust_ID());
			jsObj.put("Team_ID", Data_Global.getTeam_ID());
		} catch (JSONException e1) {
			Log_Tool.setErrorLog(e1);
		}
		boolean PA_ButtonNewWindow = false;
		boolean PA_ButtonShow = false;
		String newVer = "",PK_ID = "",ImageID = "",PK_Name = "",PA_ButtonURL = "",PA_ButtonText = "";
		// The first element of the result array supplies all the fields; if any field is missing
		// the JSONException is logged and the fields read before it keep their values.
		Call_Servlet call_Servlet = new Call_Servlet(jsObj, 1);
		try {
			int checkResult = call_Servlet.CheckResponse();
			if (checkResult == 0) {
				try {
					JSONArray jsArr = call_Servlet.GetResult();
					JSONObject jsObject = jsArr.getJSONObject(0);
					newVer = jsObject.getString("Product_ID");
					ImageID = jsObject.getString("ImageApp_ID");
					PK_ID = jsObject.getString("PK_ID");
					PK_Name = jsObject.getString("PK_Name");
					PA_ButtonURL = jsObject.getString("PA_ButtonURL");
					PA_ButtonText = jsObject.getString("PA_ButtonText");
					PA_ButtonShow = jsObject.getBoolean("PA_ButtonShow");
					PA_ButtonNewWindow = jsObject.getBoolean("PA_ButtonNewWindow");					
				} catch (JSONException e) {
					Log_Tool.setErrorLog(e);
					e.printStackTrace();
				}
			}
		} catch (IOException e) {
			Log_Tool.setErrorLog(e);
		} catch (JSONException e) {
			Log_Tool.setErrorLog(e);
		}

		SharedPreferences Sprefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		String strVER = Sprefs.getString("ProductID", "");
		if (!strVER.equals(newVer)&&!newVer.equals("")) {
			if(Data_Global.getshowlasterMsg()){	
				Intent intent = new Intent(OneCar_Activity.this, Laster_msg.class);
				Bundle bundle = new Bundle();
				bundle.putString("ProductID", newVer);
				bundle.putString("Image_ID", ImageID);
				bundle.putString("ProductTitle","");	
				bundle.putString("PK_ID", PK_ID);
				bundle.putString("PK_Name", PK_Name);
				bundle.putString("PA_ButtonURL", PA_ButtonURL);
				bundle.putString("PA_ButtonText", PA_ButtonText);
				bundle.putBoolean("PA_ButtonShow", PA_ButtonShow);
				bundle.putBoolean("PA_ButtonNewWindow", PA_ButtonNewWindow);
				intent.putExtras(bundle);
				// CLEAR_TOP with NEW_TASK lets the notice start from this worker thread's context.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
		}
	}

	/**
	 * Fills the global target list through the servlet or web-service class; error code 5 is not
	 * logged.
	 */
	private void loadTargetData() {
		try {
			if (Data_Global.getToServlet()) {
				LocTarget_Thin_SL locTarget_Thin_SL = new LocTarget_Thin_SL();
				if (!locTarget_Thin_SL.GetResult(OneCar_Activity.this, Data_Global.getListLocTarget())) {
					if (locTarget_Thin_SL.GetErrMsgCode() != 5) {
						Log.d("eupError_loadTargetData",
								locTarget_Thin_SL.GetErrMsgCode() + "");
					}
				}
			} else {
				LocTarget_Thin_WS locTarget_Thin_WS = new LocTarget_Thin_WS();
				if (!locTarget_Thin_WS.GetResult(OneCar_Activity.this, Data_Global.getListLocTarget())) {
					if (locTarget_Thin_WS.GetErrMsgCode() != 5) {
						Log.d("eupError_loadTargetData",
								locTarget_Thin_WS.GetErrMsgCode() + "");
					}
				}
			}

		} catch (Exception e) {
			Log_Tool.setErrorLog(e);
		}
	}

	/**
	 * True only when the phone has a network and the base URL answers; any exception gives false.
	 */
	private boolean checkConn() {
		try {
			if (Phone_Tool.isNetworkConnected(this)
					&& Phone_Tool.CheckUrl(Definition_Global.getURl()))
				return true;
			else
				return false;
		} catch (Exception e) {
			Log_Tool.setErrorLog(e);
			return false;
		}
	}

	private void showTarget() {
		try {
			if (blnloadTarget) {
				mapManager.showMap(Data_Global.getCurrent_Unicode());
				blnloadTarget = false;
			}
		} catch (Exception e) {
			Log_Tool.setErrorLog(e);
		}
	}

	/**
	 * Starts the loader only when targets are enabled, the global list is empty and no loader has
	 * started yet.
	 */
	public void loadTarget() {
		try {
			if (Data_Global.isShowTraget()) {
				if (Data_Global.getListLocTarget().size() <= 0 && !blnload) {
					blnload = true;
					Thread t = new Thread(new LoadRunnable());
					t.start();
				}
			}
		} catch (Exception e) {
			Log_Tool.setErrorLog(e);
		}
	}

	/**
	 * Puts every camera button back to its off image; callers then switch one to its on image.
	 */
	private void videoAllBtnGray() {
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
	 * A tap on a snapshot container toggles views: from single camera n it goes to the four-way
	 * view of that bank (4 or 9), and from a four-way view it goes to that container's camera if
	 * its button is enabled. For example, camera 6 with a tap on rl_2 gives 9, and 9 with
	 * btn_view_6 enabled gives 6 again.
	 */
	private OnClickListener DCListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.rl_3gdvr_1:
				if (int3GDVRCamera == 0) {
					int3GDVRCamera = 4;
					setCameraView_5108();
				} else if (int3GDVRCamera == 5) {
					int3GDVRCamera = 9;
					setCameraView_5108();
				} else if (btn_view_1.isEnabled() && int3GDVRCamera == 4) {
					int3GDVRCamera = 0;
					setCameraView_5108();
				} else if (btn_view_5.isEnabled() && int3GDVRCamera == 9) {
					int3GDVRCamera = 5;
					setCameraView_5108();
				}
				break;
			case R.id.rl_3gdvr_2:
				if (int3GDVRCamera == 1) {
					int3GDVRCamera = 4;
					setCameraView_5108();
				} else if (int3GDVRCamera == 6) {
					int3GDVRCamera = 9;
					setCameraView_5108();
				} else if (btn_view_2.isEnabled() && int3GDVRCamera == 4) {
					int3GDVRCamera = 1;
					setCameraView_5108();
				} else if (btn_view_6.isEnabled() && int3GDVRCamera == 9) {
					int3GDVRCamera = 6;
					setCameraView_5108();
				}

				break;
			case R.id.rl_3gdvr_3:
				if (int3GDVRCamera == 2) {
					int3GDVRCamera = 4;
					setCameraView_5108();
				} else if (int3GDVRCamera == 7) {
					int3GDVRCamera = 9;
					setCameraView_5108();
				} else if (btn_view_3.isEnabled() && int3GDVRCamera == 4) {
					int3GDVRCamera = 2;
					setCameraView_5108();
				} else if (btn_view_7.isEnabled() && int3GDVRCamera == 9) {
					int3GDVRCamera = 7;
					setCameraView_5108();
				}
				break;
			case R.id.rl_3gdvr_4:
				if (int3GDVRCamera == 3) {
					int3GDVRCamera = 4;
					setCameraView_5108();
				} else if (int3GDVRCamera == 8) {
					int3GDVRCamera = 9;
					setCameraView_5108();
				} else if (btn_view_4.isEnabled() && int3GDVRCamera == 4) {
					int3GDVRCamera = 3;
					setCameraView_5108();
				} else if (btn_view_8.isEnabled() && int3GDVRCamera == 9) {
					int3GDVRCamera = 8;
					setCameraView_5108();
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Every touch event, including moves, first greys all camera buttons. On release, a button
	 * selects its camera unless it is already selected. Returning false leaves the normal button
	 * handling in place.
	 */
	private OnTouchListener btn_video_Listener = new OnTouchListener() {

		@Override
		public boolean onTouch(View view, MotionEvent event) {
			int action = event.getAction();
			videoAllBtnGray();
			switch (view.getId()) {
			// On release it clears the camera and, if video is shown, closes the panel, stops
			// sound and the player, restores the bottom controls and the normal map, and restarts
			// the worker if it had stopped.
			case R.id.btn_to_map:
				if (action == MotionEvent.ACTION_DOWN) {
					btn_to_map.setBackgroundResource(R.drawable.tomap);
				} else if (action == MotionEvent.ACTION_UP) {
					int3GDVRCamera = -1;
					btn_to_map.setBackgroundResource(R.drawable.tomap_on);
					if (rl_3gdvr.getVisibility() == View.VISIBLE) {
						Setprogressbar(View.GONE);
						rl_3gdvr.setVisibility(View.GONE);
						setSoundStop();
						btn_control_bottom.setVisibility(View.VISIBLE);
						ll_select.setVisibility(View.VISIBLE);
						btn_to_map.setVisibility(View.GONE);
						btn_videomap.setVisibility(View.GONE);
						blnShow5104=false;
						cp.setStopDVR();
						setVideomap(false);
						if (!Current_run) {
							Current_run = true;
							startWorker();
						}
					}
				}
				break;
			case R.id.btn_view_1:
				if (action == MotionEvent.ACTION_DOWN) {
				} else if (action == MotionEvent.ACTION_UP) {
					btn_view_1.setBackgroundResource(R.drawable.view_1_on);
					// 沒切換回地圖就不需要更新
					if (int3GDVRCamera == 0 && rl_3gdvr.getVisibility() == View.VISIBLE) {
					} else {
						int3GDVRCamera = 0;
						setlect_Video_play();
					}
				}
				break;
			case R.id.btn_view_2:
				if (action == MotionEvent.ACTION_DOWN) {
				} else if (action == MotionEvent.ACTION_UP) {
					btn_view_2.setBackgroundResource(R.drawable.view_2_on);
					if (int3GDVRCamera == 1) {
					} else {
						int3GDVRCamera = 1;
						setlect_Video_play();
					}
				}
				break;
			case R.id.btn_view_3:
				if (action == MotionEvent.ACTION_DOWN) {
				} else if (action == MotionEvent.ACTION_UP) {
					btn_view_3.setBackgroundResource(R.drawable.view_3_on);
					if (int3GDVRCamera == 2) {
					} else {
						int3GDVRCamera = 2;
						setlect_Video_play();
					}
				}
				break;
			case R.id.btn_view_4:
				if (action == MotionEvent.ACTION_DOWN) {
				} else if (action == MotionEvent.ACTION_UP) {
					btn_view_4.setBackgroundResource(R.drawable.view_4_on);
					if (int3GDVRCamera == 3) {
					} else {
						int3GDVRCamera = 3;
						setlect_Video_play();
					}
				}
				break;
			case R.id.btn_view_5:
				if (action == MotionEvent.ACTION_DOWN) {
				} else if (action == MotionEvent.ACTION_UP) {
					btn_view_5.setBackgroundResource(R.drawable.view_5_on);
					if (int3GDVRCamera == 5) {
					} else {
						int3GDVRCamera = 5;
						setlect_Video_play();
					}
				}
				break;
			case R.id.btn_view_6:
				if (action == MotionEvent.ACTION_DOWN) {
				} else if (action == MotionEvent.ACTION_UP) {
					btn_view_6.setBackgroundResource(R.drawable.view_6_on);
					if (int3GDVRCamera == 6) {
					} else {
						int3GDVRCamera = 6;
						setlect_Video_play();
					}
				}
				break;
			case R.id.btn_view_7:
				if (action == MotionEvent.ACTION_DOWN) {
				} else if (action == MotionEvent.ACTION_UP) {
					btn_view_7.setBackgroundResource(R.drawable.view_7_on);
					if (int3GDVRCamera == 7) {
					} else {
						int3GDVRCamera = 7;
						setlect_Video_play();
					}
				}
				break;
			case R.id.btn_view_8:
				if (action == MotionEvent.ACTION_DOWN) {
				} else if (action == MotionEvent.ACTION_UP) {
					btn_view_8.setBackgroundResource(R.drawable.view_8_on);
					if (int3GDVRCamera == 8) {
					} else {
						int3GDVRCamera = 8;
						setlect_Video_play();
					}
				}
				break;
			case R.id.btn_view_1_4:
				if (action == MotionEvent.ACTION_DOWN) {
				} else if (action == MotionEvent.ACTION_UP) {
					btn_view_1_4.setBackgroundResource(R.drawable.view_1_4_on);
					if (int3GDVRCamera == 4) {
					} else {
						int3GDVRCamera = 4;
						setlect_Video_play();
					}
				}
				break;
			case R.id.btn_view_5_8:
				if (action == MotionEvent.ACTION_DOWN) {
				} else if (action == MotionEvent.ACTION_UP) {
					btn_view_5_8.setBackgroundResource(R.drawable.view_5_8_on);
					if (int3GDVRCamera == 9) {
					} else {
						int3GDVRCamera = 9;
						setlect_Video_play();
					}
				}
				break;
			}
			return false;
		}
	};

	/**
	 * Shared touch handler: most controls show a pressed image on touch-down and act on release.
	 * The vn servlet type uses its own images. Every branch returns false.
	 */
	private OnTouchListener btnListener = new OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent evt) {
			try {
				int action = evt.getAction();
				int id = v.getId();
				switch (id) {
				// Release toggles the detail panel; the image shows the direction of the next
				// toggle.
				case R.id.btn_control_top: {
					if (action == MotionEvent.ACTION_DOWN) {
						if (ll_detail.getVisibility() == View.VISIBLE) {
							if(Data_Global.getservletType().equals("vn"))
							{
								btn_control_top.setBackgroundResource(R.drawable.up_vn);
							}
							else{
								btn_control_top.setBackgroundResource(R.drawable.tool_top_ok);
							}
						} else {
							if(Data_Global.getservletType().equals("vn"))
							{
								btn_control_top.setBackgroundResource(R.drawable.down_vn);
							}
							else{
								btn_control_top.setBackgroundResource(R.drawable.tool_bottom_ok);
							}
						}
					} else if (action == MotionEvent.ACTION_UP) {
						if (ll_detail.getVisibility() == View.VISIBLE) {
							if(Data_Global.getservletType().equals("vn"))
							{
								btn_control_top.setBackgroundResource(R.drawable.down_vn);
							}
							else{
								btn_control_top.setBackgroundResource(R.drawable.tool_bottom_no);
							}
							ll_detail.setVisibility(View.GONE);
						} else {
							if(Data_Global.getservletType().equals("vn"))
							{
								btn_control_top.setBackgroundResource(R.drawable.up_vn);
							}
							else{
								btn_control_top.setBackgroundResource(R.drawable.tool_top_no);
							}
							ll_detail.setVisibility(View.VISIBLE);
						}
					}
					return false;
				}
				// Release toggles the bottom selection bar and the abnormal-count badge; INVISIBLE
				// keeps the badge's space in the layout.
				case R.id.btn_control_bottom: {
					if (action == MotionEvent.ACTION_DOWN) {
						if (ll_select.getVisibility() == View.VISIBLE) {
							if(Data_Global.getservletType().equals("vn"))
							{
								btn_control_bottom.setBackgroundResource(R.drawable.down_vn);
							}
							else{
								btn_control_bottom.setBackgroundResource(R.drawable.tool_bottom_ok);	
							}
						} else {
							if(Data_Global.getservletType().equals("vn"))
							{
								btn_control_bottom.setBackgroundResource(R.drawable.up_vn);
							}
							else{
								btn_control_bottom.setBackgroundResource(R.drawable.tool_top_ok);
							}
						}
					} else if (action == MotionEvent.ACTION_UP) {
						if (ll_select.getVisibility() == View.VISIBLE) {
							if(Data_Global.getservletType().equals("vn"))
							{
								btn_control_bottom.setBackgroundResource(R.drawable.up_vn);
							}
							else{
								btn_control_bottom.setBackgroundResource(R.drawable.tool_top_no);
							}
							ll_select.setVisibility(View.GONE);
							abCountlayout.setVisibility(View.INVISIBLE);
						} else {
							if(Data_Global.getservletType().equals("vn"))
							{
								btn_control_bottom.setBackgroundResource(R.drawable.down_vn);
							}
							else{
								btn_control_bottom.setBackgroundResource(R.drawable.tool_bottom_no);
							}
							ll_select.setVisibility(View.VISIBLE);
							abCountlayout.setVisibility(View.VISIBLE);
						}
					}
					return false;
				}
				case R.id.btn_bonus: {
					if (action == MotionEvent.ACTION_UP) {
						Intent bonusIntent = new Intent(
								OneCar_Activity.this,
								BonusContectActivity.class);
						startActivityForResult(bonusIntent,1);
					}
					return false;
				}
				// Release collapses or expands the side tools; location search returns only when
				// targets are enabled.
				case R.id.leftbtn: {
					if (action == MotionEvent.ACTION_UP) {
						if (btn_control_stare.getVisibility() == View.VISIBLE) {
							btn_left.setBackgroundResource(R.drawable.leftbtn_dwon);
							btn_control_stare.setVisibility(View.GONE);
							btn_locSearch.setVisibility(View.GONE);
							btn_searchCar.setVisibility(View.GONE);
						} else {
							btn_left.setBackgroundResource(R.drawable.leftbtn_up);
							btn_control_stare.setVisibility(View.VISIBLE);
							btn_searchCar.setVisibility(View.VISIBLE);
							if(Data_Global.isShowTraget()){
								btn_locSearch.setVisibility(View.VISIBLE);
							}
						}
					}
					return false;
				}
				// Stops following so the searched location, applied by clkHandler through
				// Data_Global.isSearchLoc, is not overridden by recentring.
				case R.id.searchbtn: {
					if (action == MotionEvent.ACTION_UP) {
						btn_menu.setBackgroundResource(R.drawable.onecar_title_manu_no);
						Intent intentLocSearch = new Intent(
								OneCar_Activity.this,
								LocTargetSearchActivity.class);
						startActivityForResult(intentLocSearch, 1);
						if (blnFollow_Car) {
							int image = (("vn".equals(Data_Global.
									getservletType())) ?
											R.drawable.pin_on_vn : 
												R.drawable.onecar_stare_ok_small);
							btn_control_stare.setBackgroundResource(image);
							blnFollow_Car = false;
						}
					}
					return false;
				}
				// Needs an enabled provider and the fine-location permission. Updates are
				// requested from both providers with no minimum time or distance, and the first
				// fix in locationListener opens directions and unregisters.
				case R.id.btn_searchCar: {
					if (action == MotionEvent.ACTION_UP) {
						boolean enable = checkGPSEnable();
						if(enable)
						{
							Setprogressbar(View.VISIBLE);
							blnShowToCarRoute = !blnShowToCarRoute;
							if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
								Toast.makeText(context, getString(R.string.openPermissionLocation), Toast.LENGTH_SHORT).show();
								blnShowToCarRoute = false;
							}
							else{
								locationManager.requestLocationUpdates (LocationManager.NETWORK_PROVIDER, 0 , 0 , locationListener);
								locationManager.requestLocationUpdates (LocationManager.GPS_PROVIDER, 0 , 0 , locationListener);
							}
						}
						else{
							Toast.makeText(OneCar_Activity.this, "定位功能已被關閉，請確認是否有開啟", Toast.LENGTH_SHORT).show();
						}
					}
					return false;
				}
				case R.id.btn_TsmcPage: {
					if (action == MotionEvent.ACTION_UP) {
						Intent intent = new Intent(
								OneCar_Activity.this,
								No_Finsh_List.class);
						startActivity(intent);
					}
					return false;
				}
				case R.id.btn_onecarset: {
					if (action == MotionEvent.ACTION_DOWN) {
						Drawable drawable = getResources().getDrawable(
								("vn".equals(Data_Global.getservletType())) ?
										R.drawable.abnormal_vn : R.drawable.unsualok_top);
						drawable.setBounds( 0, 0, drawable.getMinimumWidth(), drawable.getIntrinsicHeight());
						btn_onecarset.setCompoundDrawables(null, drawable, null, null);

					} else if (action == MotionEvent.ACTION_UP) {
						Drawable drawable = getResources().getDrawable(
								("vn".equals(Data_Global.getservletType())) ?
										R.drawable.abnormal_vn : R.drawable.unsualno_top);
						drawable.setBounds( 0, 0, drawable.getMinimumWidth(), drawable.getIntrinsicHeight());
						btn_onecarset.setCompoundDrawables(null, drawable, null, null);
						Intent intent = new Intent(
								OneCar_Activity.this,
								UnusualPaper_Activity.class);
						
						startActivity(intent);
					}
					return false;
				}
				// Touch-down also closes video. Release in concrete mode finishes the screen;
				// otherwise it opens the menu for a result, and a RESULT_OK there closes this
				// screen through onActivityResult.
				case R.id.btn_menu: {
					if (action == MotionEvent.ACTION_DOWN) {
						if(Data_Global.getservletType().equals("vn"))
						{
							btn_menu.setBackgroundResource(R.drawable.menu_vn);
						}
						else{
							btn_menu.setBackgroundResource(R.drawable.onecar_title_manu_ok);
						}
						VideoViewGone();
					} else if (action == MotionEvent.ACTION_UP) {

						if(Data_Global.getservletType().equals("vn"))
						{
							btn_menu.setBackgroundResource(R.drawable.menu_vn);
						}
						else{
							btn_menu.setBackgroundResource(R.drawable.onecar_title_manu_no);
						}
						if(Data_Global.getshowConcrete()){
							finish();
						}
						else{
							Intent intentMenu = new Intent(OneCar_Activity.this, Menu_Activity.class);
							startActivityForResult(intentMenu, 1);
							if (btn_control_stare.getVisibility() == View.VISIBLE) {
								btn_left.setBackgroundResource(R.drawable.leftbtn_dwon);
								btn_control_stare.setVisibility(View.GONE);
								btn_locSearch.setVisibility(View.GONE);
								btn_searchCar.setVisibility(View.GONE);
							}
						}
					}
					return false;
				}
				// Both map buttons swap their images and set the satellite mode of the map
				// manager.
				case R.id.btn_map_model: {
					if (action == MotionEvent.ACTION_DOWN) {

					} else if (action == MotionEvent.ACTION_UP) {

						if(Data_Global.getservletType().equals("vn"))
						{
							btn_map_model.setBackgroundResource(R.drawable.map_on_vn);
							btn_Mix_model.setBackgroundResource(R.drawable.satile_off_vn);
						}
						else{
							btn_map_model.setBackgroundResource(R.drawable.onecar_map_mode_map_ok);
							btn_Mix_model.setBackgroundResource(R.drawable.onecar_map_mode_mix2_no);
						}

						mapManager.setSatellite(false);
					}
					return false;
				}

				case R.id.btn_Mix_model: {
					if (action == MotionEvent.ACTION_DOWN) {

					} else if (action == MotionEvent.ACTION_UP) {

						if(Data_Global.getservletType().equals("vn"))
						{
							btn_map_model.setBackgroundResource(R.drawable.map_off_map);
							btn_Mix_model.setBackgroundResource(R.drawable.satile_on_vn);
						}
						else{
							btn_map_model.setBackgroundResource(R.drawable.onecar_map_mode_map_no);
							btn_Mix_model.setBackgroundResource(R.drawable.onecar_map_mode_mix2_ok);
						}
						mapManager.setSatellite(true);
					}
					return false;
				}

				// Release shows or hides the map-tool buttons; the street-view button is shown
				// only when VERSION is not "2".
				case R.id.btn_seconds: {
					if (action == MotionEvent.ACTION_DOWN) {
						if (btn_map_model.getVisibility() == View.VISIBLE) {
							btn_seconds.setBackgroundResource(R.drawable.secon_ok_a);
						} else {
							btn_seconds.setBackgroundResource(R.drawable.secon_no_a);
						}
					} else if (action == MotionEvent.ACTION_UP) {
						if (btn_map_model.getVisibility() == View.VISIBLE) {
							btn_seconds.setBackgroundResource(R.drawable.secon_no);
							btn_map_model.setVisibility(View.GONE);
							btn_Mix_model.setVisibility(View.GONE);
							btn_Route_model.setVisibility(View.GONE);
							btn_googlestree.setVisibility(View.GONE);
							button1_backg.setVisibility(View.GONE);
						
						} else {
							btn_seconds.setBackgroundResource(R.drawable.secon_ok);
							btn_map_model.setVisibility(View.VISIBLE);
							btn_Mix_model.setVisibility(View.VISIBLE);
							btn_Route_model.setVisibility(View.VISIBLE);
							if(!VERSION.equals("2")){
							btn_googlestree.setVisibility(View.VISIBLE); //google街景
							}
							button1_backg.setVisibility(View.VISIBLE);
						}
					}
					return false;
				}

				// Opens car selection and turns following back on, so the new car is centred when
				// the handler sees the change.
				case R.id.btn_carselect: {
					if (action == MotionEvent.ACTION_DOWN) {
						Drawable drawable = getResources().getDrawable(
								("vn".equals(Data_Global.getservletType())) ?
										R.drawable.section_vn : R.drawable.onecar_select_carselect_ok);
						drawable.setBounds( 0, 0, drawable.getMinimumWidth(), drawable.getIntrinsicHeight());
						btn_carselect.setCompoundDrawables(null, drawable, null, null);
					} else if (action == MotionEvent.ACTION_UP) {
						Drawable drawable = getResources().getDrawable(
								("vn".equals(Data_Global.getservletType())) ?
										R.drawable.section_vn : R.drawable.onecar_select_carselect_no);
						drawable.setBounds( 0, 0,
								drawable.getMinimumWidth(),
								drawable.getIntrinsicHeight());


						btn_carselect.setCompoundDrawables(null, drawable, null, null);
			
						Intent it = new Intent(OneCar_Activity.this,
								OneCarSelect_Activity.class);
						startActivity(it);
						if(!blnFollow_Car){
							btn_control_stare.setBackgroundResource(R.drawable.onecar_stare_no_small);
							blnFollow_Car = true;
						}
					}
					return false;
				}

				case R.id.btn_carlist: {
					if (action == MotionEvent.ACTION_DOWN) {
						Drawable drawable = getResources().getDrawable(
								("vn".equals(Data_Global.getservletType())) ?
										R.drawable.carlist_vn : R.drawable.onecar_select_carlist_ok);
						drawable.setBounds( 0, 0, drawable.getMinimumWidth(), drawable.getIntrinsicHeight());
						btn_carlist.setCompoundDrawables(null, drawable, null, null);
					} else if (action == MotionEvent.ACTION_UP) {
						Drawable drawable = getResources().getDrawable(
								("vn".equals(Data_Global.getservletType())) ?
										R.drawable.carlist_vn : R.drawable.onecar_select_carlist_no);
						drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getIntrinsicHeight());
						btn_carlist.setCompoundDrawables(null, drawable, null, null);

						// The extras tell the list screen this is not concrete mode and that
						// limits apply.
						Intent it = new Intent(OneCar_Activity.this, CarList_Activity.class);
						Bundle bundle = new Bundle();
						bundle.putBoolean("isConcrete", false);
						bundle.putBoolean("isNeedLimit", true);
						it.putExtras(bundle);
						startActivity(it);
					}
					return false;
				}
				case R.id.btn_historylocusselect: {
					if (action == MotionEvent.ACTION_DOWN) {
						Drawable drawable = getResources().getDrawable(
								("vn".equals(Data_Global.getservletType())) ?
										R.drawable.history_vn : R.drawable.onecar_select_historylocus_ok);
						drawable.setBounds(0, 0, drawable.getMinimumWidth(),
								drawable.getIntrinsicHeight());
						btn_historylocusselect.setCompoundDrawables(null, drawable, null, null);

					} else if (action == MotionEvent.ACTION_UP) {
						Drawable drawable = getResources().getDrawable(
								("vn".equals(Data_Global.getservletType())) ?
										R.drawable.history_vn : R.drawable.onecar_select_historylocus_no);
						drawable.setBounds(0, 0, drawable.getMinimumWidth(),
								drawable.getIntrinsicHeight());
						btn_historylocusselect.setCompoundDrawables(null, drawable, null, null);

						Intent it = new Intent(OneCar_Activity.this, HistoryLocusSelect_Activity.class);
						startActivity(it);
					}
					return false;
				}
				// Concrete type "0" opens the standard colour legend; any other type opens the
				// concrete one.
				case R.id.btn_colorexplain: {
					if (action == MotionEvent.ACTION_DOWN) {
						if(Data_Global.getservletType().equals("vn"))
						{
							btn_colorexplain.setBackgroundResource(R.drawable.color_vn);
						}
						else{
							btn_colorexplain.setBackgroundResource(R.drawable.carcolorexplain_ok);
						}
						VideoViewGone();
					} else if (action == MotionEvent.ACTION_UP) {
						if(Data_Global.getservletType().equals("vn"))
						{
							btn_colorexplain.setBackgroundResource(R.drawable.color_vn);
						}
						else{
							btn_colorexplain.setBackgroundResource(R.drawable.carcolorexplain_no);
						}
						Intent intent;
						if (Data_Concrete.getType().equals("0")) {
							intent = new Intent(OneCar_Activity.this,
									CarColorExplain_Activity.class);
						} else {
							intent = new Intent(OneCar_Activity.this,
									ColorForConcrete.class);
						}
						startActivity(intent);
					}
					return false;
				}

				// Release toggles following and starts the three-step icon animation in ShowStare.
				case R.id.btn_control_stare:
				{
					if(action == MotionEvent.ACTION_DOWN){

					}
					else if (action == MotionEvent.ACTION_UP){

						if (blnFollow_Car) {
							
							if(Data_Global.getservletType().equals("vn"))
							{
								btn_control_stare.setBackgroundResource(R.drawable.pin_on_vn);
								
							}

							else{
								btn_control_stare.setBackgroundResource(R.drawable.onecar_stare_ok_small);
							}
							blnFollow_Car = false;
						} else {
							if(Data_Global.getservletType().equals("vn"))
							{
								btn_control_stare.setBackgroundResource(R.drawable.pin_off_vn);
								
							}
							else{
							btn_control_stare.setBackgroundResource(R.drawable.onecar_stare_no_small);
							}
							blnFollow_Car = true;
						}
						blnShowStare = true;
					}
					return false;
				}

				// Touch-down on any detail field toggles the panel, with the same images
				// control_top uses on release.
				case R.id.tv_address:
				case R.id.tv_datetime:
				case R.id.tv_statuscolor:
				case R.id.tv_status:
				case R.id.tv_speed:
				case R.id.tv_carname:
				case R.id.tv_ContrainerCarNumber:
				case R.id.tv_ContrainerStartTime:
				case R.id.tv_ContrainerTotalTime:
				{
					if(action == MotionEvent.ACTION_DOWN){

						if (ll_detail.getVisibility() == View.VISIBLE) {

							if(Data_Global.getservletType().equals("vn"))
							{
								btn_control_top.setBackgroundResource(R.drawable.down_vn);
							}
							else{
								btn_control_top.setBackgroundResource(R.drawable.tool_bottom_no);
							}
							ll_detail.setVisibility(View.GONE);
						}
						else {
							if(Data_Global.getservletType().equals("vn"))
							{
								btn_control_top.setBackgroundResource(R.drawable.up_vn);
							}
							else{
								btn_control_top.setBackgroundResource(R.drawable.tool_top_no);
							}
							ll_detail.setVisibility(View.VISIBLE);
						}
					}
					return false;
				}

				//add google 街景
				case R.id.btn_googlestree: {
					if (action == MotionEvent.ACTION_DOWN) {
						Current_run = false;
						button1_backg.setBackgroundResource(R.drawable.mapbk_ok);
					
						mapManager.setZoom(19F, true);
					
						lastX = (int) evt.getRawX();
						lastY = (int) evt.getRawY();
					}
					else if (action == MotionEvent.ACTION_MOVE) {
						int dx = (int) evt.getRawX() - lastX;
						int dy = (int) evt.getRawY() - lastY;

						int l = v.getLeft() + dx;
						int b = v.getBottom() + dy;
						int r = v.getRight() + dx;
						int t = v.getTop() + dy;
						v.layout(l,t,r,b);
						v.postInvalidate();

						lastX = (int) evt.getRawX();
						lastY = (int) evt.getRawY();
					}
					else if (action == MotionEvent.ACTION_UP){
						button1_backg.setBackgroundResource(R.drawable.mapbk);
						LatLng googleview;
						// Converts the button's top-left position in its parent to a map
						// coordinate. After the panorama opens, the map zooms back to 15 and the
						// worker runs again.
						Point googlelocation = new Point((int) v.getX(),(int) v.getY());
						googleview =GoogleMapUtils.convertPointToLatlong(mapManager.getMap(),googlelocation);
						try {
							String uri = "https://www.google.com/maps/@?api=1&map_action=pano&viewpoint="
									+ googleview.latitude
									+","
									+googleview.longitude;

							Intent intent = new Intent(Intent.ACTION_VIEW);
							intent.setData(Uri.parse(uri));
							startActivity(intent);

							mapManager.setZoom(15F, false);
							Current_run = true;
							startWorker();
						} catch (Exception e) {
							Log.i("街景發生問題",e.toString());
						}
					}
					return false;
				}

				// Release toggles the global traffic flag and the traffic button, then applies the
				// flag to the map.
				case R.id.btn_Route_model:
				{
					if (action == MotionEvent.ACTION_DOWN) {

					} else if (action == MotionEvent.ACTION_UP)	{
						if (Data_Global.isShowTraffic()) {
							Data_Global.setShowTraffic(false);
							btn_traffic.setVisibility(View.GONE);
							if(Data_Global.getservletType().equals("vn"))
							{
								btn_Route_model.setBackgroundResource(R.drawable.road_off_vn); //default status
							}
							else{
								btn_Route_model.setBackgroundResource(R.drawable.onecar_map_mode_route_no);
							}						}
						else {						
							Data_Global.setShowTraffic(true);

							btn_traffic.setVisibility(View.VISIBLE);
							if(Data_Global.getservletType().equals("vn"))
							{
								btn_Route_model.setBackgroundResource(R.drawable.road_on_vn);
							}
							else{
								btn_Route_model.setBackgroundResource(R.drawable.onecar_map_mode_route_ok);
							}
						}
						mapManager.setTraffic(Data_Global.isShowTraffic());
					}				
					return false;
				}
				// Touch-down toggles the global street flag, with a hint toast when it is turned
				// on.
				case R.id.btn_stree: {
					if (action == MotionEvent.ACTION_DOWN) {
						if (Data_Global.isShowSteree()) {
							btn_stree.setBackgroundResource(R.drawable.onecar_map_mode_stree_no);
							Data_Global.setShowSteree(false);
						}
						else{
							Data_Global.setShowSteree(true);
							Toast.makeText(getApplicationContext(), getString(R.string.selmap), Toast.LENGTH_LONG).show();
						}
					}
					return false;
				}
				// Release toggles the background service together with the global back-use flag.
				case R.id.buttontest: {
					if (action == MotionEvent.ACTION_DOWN) {

					} else if (action == MotionEvent.ACTION_UP)	{
						if(Data_Global.isbackuse()){
							Data_Global.setbackuse(false);
							Intent mServiceIntent = new Intent(OneCar_Activity.this, NickyService.class);
							stopService(mServiceIntent);
						}
						else{
							Data_Global.setbackuse(true);
							Intent mServiceIntent = new Intent(OneCar_Activity.this, NickyService.class);
							startService(mServiceIntent);
						}
					}
					return false;
				}
				// Touch-down flips the player's sound; the icon is set to the state it is about to
				// enter.
				case R.id.btn_dvr_music:{
					if (action == MotionEvent.ACTION_DOWN) {
						if(cp.getSoundPlay()){
							btn_to_sound.setBackgroundResource(R.drawable.dvr_music_off);
						}else{
							btn_to_sound.setBackgroundResource(R.drawable.dvr_music_on);
						}						
						cp.setSoundPlay(!cp.getSoundPlay());
					}
					return false;
				}

				// 四分割畫面時點選單一影像切換為該鏡頭
				case R.id.iv_3gdvr_1: {
					// Acts only while both rows are visible, that is, in a four-way snapshot view;
					// the running fetch chain picks up the new camera on its next fetch.
					if (ll_3gdvr1_2.getVisibility() != View.GONE && ll_3gdvr3_4.getVisibility() != View.GONE) {
						int3GDVRCamera = 0;
						setCamera(int3GDVRCamera);
						videoAllBtnGray();
						btn_view_1.setBackgroundResource(R.drawable.view_1_on);
					}
					return false;
				}
				case R.id.iv_3gdvr_2: {
					if (ll_3gdvr1_2.getVisibility() != View.GONE && ll_3gdvr3_4.getVisibility() != View.GONE) {
						int3GDVRCamera = 1;
						setCamera(int3GDVRCamera);
						videoAllBtnGray();
						btn_view_2.setBackgroundResource(R.drawable.view_2_on);
					}
					return false;
				}
				case R.id.iv_3gdvr_3: {
					if (ll_3gdvr1_2.getVisibility() != View.GONE && ll_3gdvr3_4.getVisibility() != View.GONE) {
						int3GDVRCamera = 2;
						setCamera(int3GDVRCamera);
						videoAllBtnGray();
						btn_view_3.setBackgroundResource(R.drawable.view_3_on);
					}
					return false;
				}
				case R.id.iv_3gdvr_4: {
					if (ll_3gdvr1_2.getVisibility() != View.GONE && ll_3gdvr3_4.getVisibility() != View.GONE) {
						int3GDVRCamera = 3;
						setCamera(int3GDVRCamera);
						videoAllBtnGray();
						btn_view_4.setBackgroundResource(R.drawable.view_4_on);
					}
					return false;
				}

				// 分割畫面時點選播放畫面切換為單一鏡頭
				case R.id.pv_1:
				case R.id.vv_1: {
					if (action == MotionEvent.ACTION_DOWN) {
						if (int3GDVRCamera == 4) {
							int3GDVRCamera = 0;
							setCameraView_5108();
						} else if (int3GDVRCamera == 9) {
							int3GDVRCamera = 5;
							setCameraView_5108();
						}
					}
					return false;
				}
				case R.id.pv_2:
				case R.id.vv_2: {
					if (action == MotionEvent.ACTION_DOWN) {
						if (int3GDVRCamera == 4) {
							int3GDVRCamera = 1;
							setCameraView_5108();
						} else if (int3GDVRCamera == 9) {
							int3GDVRCamera = 6;
							setCameraView_5108();
						}
					}
					return false;
				}
				case R.id.pv_3:
				case R.id.vv_3: {
					if (action == MotionEvent.ACTION_DOWN) {
						if (int3GDVRCamera == 4) {
							int3GDVRCamera = 2;
							setCameraView_5108();
						} else if (int3GDVRCamera == 9) {
							int3GDVRCamera = 7;
							setCameraView_5108();
						}
					}
					return false;
				}
				case R.id.pv_4:
				case R.id.vv_4: {
					if (action == MotionEvent.ACTION_DOWN) {
						if (int3GDVRCamera == 4) {
							int3GDVRCamera = 3;
							setCameraView_5108();
						} else if (int3GDVRCamera == 9) {
							int3GDVRCamera = 8;
							setCameraView_5108();
						}
					}
					return false;
				}
				}
			} catch (Exception e) {
				Log_Tool.setErrorLog(e);
			}
			return false;
		}
	};

	/**
	 * The settings request runs on its own thread so the worker's setup does not wait for it.
	 */
	private void setGcmSave() {
		new Thread(new GetGcmSaveGet()).start();
	}

	/**
	 * Requests the notification settings with fields written as "name※value" and rebuilds
	 * Data_UnusualSet. The first "-"-separated token "1" turns unusualset off and any other first
	 * token turns it on; each of the six codes sets its flag. For example, "1-2A-4C" gives
	 * unusualset off with speed_reminding and stop_sound on. Empty options only clear the set.
	 */
	public class GetGcmSaveGet implements Runnable {
		@Override
		public void run() {
			try {
				METHOD_LOGIN = "wsGetAppGCMCustSet";
				String SessionStr = "SID" +  "※"
						+ Data_Global.getSID();	
				String TeamStr = "Team_ID" + "※" + Data_Global.getTeam_ID();

				strImport = new String[] { SessionStr, TeamStr };

				webService_Main = new WebService_Main(METHOD_LOGIN,strImport);

				webService_Main.checkResultStatus();
				JSONObject jsResult = webService_Main.GetResult();

				String GetAppStr = jsResult.getString("GetAppGCMCustSet");

				JSONArray data = new JSONArray(GetAppStr);

				JSONObject jsOn = data.getJSONObject(0);
				String UnusualOptions = jsOn.getString("UnusualOptions");
				String TimeRemind = jsOn.getString("TimeRemind");

				Data_UnusualSet.clear();
				if(!"".equals(UnusualOptions))
				{
					String[] sa1=UnusualOptions.split("-");
					for(int i=0;i<sa1.length;i++)
					{
						if("1".equals(sa1[0]))
						{
							Data_UnusualSet.setunusualset(false);
						}
						else
						{
							Data_UnusualSet.setunusualset(true);
						}

						if("2A".equals(sa1[i]))
						{
							Data_UnusualSet.setspeed_reminding(true);
						}
						else if("2B".equals(sa1[i]))
						{
							Data_UnusualSet.setspeed_window(true);
						}
						else if("2C".equals(sa1[i]))
						{
							Data_UnusualSet.setspeed_sound(true);
						}
						else if("4A".equals(sa1[i]))
						{
							Data_UnusualSet.setstop_reminding(true);
						}
						else if("4B".equals(sa1[i]))
						{
							Data_UnusualSet.setstop_window(true);
						}
						else if("4C".equals(sa1[i]))
						{
							Data_UnusualSet.setstop_sound(true);
						}

					}
					// "-1" and "-2" choose the once and every modes; any other value selects the
					// minutes mode and is saved as the interval.
					if("-1".equals(TimeRemind))
					{
						Data_UnusualSet.setonlyone(true);
					}
					else if("-2".equals(TimeRemind))
					{
						Data_UnusualSet.setevery(true);
					}
					else
					{
						Data_UnusualSet.setmin(true);
						Data_UnusualSet.setminsave(TimeRemind);
					}
				}
			} catch (Exception e) {
				Log_Tool.setErrorLog(e);
			}
		}
	}

	/**
	 * Receives the phone's location for the route to the car; registered only by the search-car
	 * button.
	 */
	private class locationListener implements LocationListener {

		@Override
		public void onLocationChanged(Location location) {
			selfLocation = location;
			String saddr = "saddr=" + location.getLatitude() + ","
					+ location.getLongitude();

			String[] now_GPS = Car_Tool
					.GetGPS2(GetCarStatus(Unicode).getGPS());
			String daddr = "";


			if (!Data_Global.getToServlet()) {
				daddr = "daddr="
						+ (Double.parseDouble(now_GPS[1]) / 1E6) + ","
						+ (Double.parseDouble(now_GPS[0]) / 1E6);
			} else {
				daddr = "daddr=" + now_GPS[1]
						+ "," + now_GPS[0];
			}

			Uri uri = Uri.parse("http://maps.google.com/maps?" + saddr + "&"
					+ daddr);

			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			it.setClassName("com.google.android.apps.maps",
					"com.google.android.maps.MapsActivity");
			startActivity(it);

			locationManager.removeUpdates(locationListener);

		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
			checkGPSEnable();
		}

		@Override
		public void onProviderEnabled(String provider) {
			checkGPSEnable();
		}

		@Override
		public void onProviderDisabled(String provider) {
			Toast.makeText(context, "無法取得手機定位", Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * In concrete mode, back closes the screen; otherwise a confirm dialog asks first.
	 * super.onKeyDown is called in concrete mode and for other keys.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK){

			if(Data_Global.getshowConcrete()){
				finish();
			}
			else{
				AlertDialog.Builder ad = new  AlertDialog.Builder(OneCar_Activity.this,AlertDialog.THEME_HOLO_LIGHT);
				ad.setMessage(getString(R.string.leaveOneCar));
				ad.setPositiveButton(getString(R.string.ok), listener);
				ad.setNegativeButton(getString(R.string.no), listener);
				ad.show();
				return true;
			}
		}

		return  super.onKeyDown(keyCode, event);

	}

	/**
	 * Positive sets the show-login flag, saves global data and closes the screen; the negative
	 * button only closes the dialog.
	 */
	DialogInterface.OnClickListener listener = new DialogInterface.
	OnClickListener() {
		@Override
		public void onClick(DialogInterface arg0, int which) {
			if(which==DialogInterface.BUTTON_POSITIVE){
				Data_Global.setShow_login(true);
				Local_Tool.writeGlobalData(OneCar_Activity.this);
				finish();
			}
		}

	};
	/**
	 * Moves the single map view between the normal and the video container. It is removed before
	 * it is added, since a view can have only one parent. Checking the current map type makes
	 * repeated calls do nothing; entering the video map also turns on following and hides mileage.
	 */
	private void setVideomap(boolean isEnable) {
		if (isEnable && !mapManager.getMapType().equals(Data_Global.mapType.videomap)) {			
			ll_general.removeView(mapView);
			ll_dvr.addView(mapView);
			blnFollow_Car = true;
			btn_control_stare.setBackgroundResource(R.drawable.onecar_stare_no_small);
			blnShowMileage = false;
			mapManager.setMapType(Data_Global.mapType.videomap);
			btn_videomap.setBackgroundResource(R.drawable.tools_videomap_off);
		} else if (!isEnable && mapManager.getMapType().equals(Data_Global.mapType.videomap)) {			
			ll_dvr.removeView(mapView);
			ll_general.addView(mapView);	
			mapManager.setMapType(Data_Global.mapType.general);
			btn_videomap.setBackgroundResource(R.drawable.tools_videomap_on);
		}
	}

	/**
	 * Does nothing unless the video panel is open. It closes the panel, stops sound, restores the
	 * map and bottom controls, and restarts the worker if it had stopped.
	 */
	public void VideoViewGone() {
		try {
			if (rl_3gdvr.getVisibility() == View.VISIBLE) {
				Setprogressbar(View.GONE);
				setVideomap(false);
				rl_3gdvr.setVisibility(View.GONE);
				setSoundStop();
				btn_control_bottom.setVisibility(View.VISIBLE);
				ll_select.setVisibility(View.VISIBLE);
				ll_video_select.setVisibility(View.GONE);
				videoAllBtnGray();
				if (!Current_run) {
					Current_run = true;
					startWorker();
				}
			}
		} catch (Exception e) {
			Log_Tool.setErrorLog(e);
		}
	}
}
