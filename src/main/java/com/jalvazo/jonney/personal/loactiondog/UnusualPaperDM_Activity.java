/*
 * Shows one vehicle's abnormal events in three groups (over-speed, stopped with engine running,
 * temperature) across two pages of a ViewPager: a list page (view1) and an info page (view2).
 * onCreate inflates both pages, binds their widgets and reads the query from Data_UnusualSet and
 * the launching intent. It then starts a worker thread that calls the web service to fill three
 * record lists. The thread posts a result code to clkHandler, which attaches the pager adapter,
 * shows a toast, turns the records into row maps and fills the info page from the first record.
 * Tapping a row copies its fields into shared activity fields and redraws page two. One touch
 * listener toggles the sections and handles leaving.
 */
package com.jalvazo.jonney.personal.loactiondog;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.PagerTitleStrip;
import androidx.viewpager.widget.ViewPager;

import com.jalvazo.jonney.personal.loactiondog.database.Input_UnusualPaper;
import com.jalvazo.jonney.personal.loactiondog.database.OneCar_OneCarA;
import com.jalvazo.jonney.personal.loactiondog.database.TrackCar_UnusualPaperDetail;
import com.jalvazo.jonney.personal.loactiondog.global.Data_Global;
import com.jalvazo.jonney.personal.loactiondog.global.Data_UnusualSet;
import com.jalvazo.jonney.personal.loactiondog.tool.Car_Tool;
import com.jalvazo.jonney.personal.loactiondog.tool.Message_Tool;
import com.jalvazo.jonney.personal.loactiondog.webservice.UnusualPaperDetail_WS;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UnusualPaperDM_Activity extends FragmentActivity {

	/**
	 * Holds the two pre-inflated pages; its adapter is set only once the fetch has finished, so
	 * the pager stays empty until then.
	 */
	private ViewPager mViewPager;
	private PagerTitleStrip mPagerTitleStrip;
	/**
	 * Visible from setLayout until clkHandler has handled the fetch result.
	 */
	View progressbar;
	/**
	 * setLayout first binds these to page-one buttons, then setLayout2 rebinds them to page two's
	 * copies. The page-one buttons keep the touch listener attached in setLayout.
	 */
	Button btn_back, btn_onecar;
	Button btn_speed, btn_stop,btn_temp;
	Button button2;
	/**
	 * Badges for each group's new-event count. They are set only in GCM mode and only for counts
	 * other than "0". They are hidden on the first press of the matching button.
	 */
	TextView newspeed, newstop ,newtemp;
	TextView tv_explaindetail;
	TextView speed_nodata, stop_nodata,temp_nodata;
	LinearLayout lay_speed, lay_stop,lay_temp;
	Spinner spr_team;
	ListView lv_table;
	ListView lv_detal_speed, lv_detal_stop,lv_detal_temp;
	String strCustName;
	DisplayMetrics dm;
	int ScreenWidth, ScreenHeight;
	/**
	 * view1 is the detail list page (pager index 0) and view2 the info page (index 1). Both are
	 * inflated without a parent, and the adapter adds them.
	 */
	View view1, view2;
	/**
	 * The currently selected record, written by a row click and read by setLayoutData and DrawCar.
	 * Unicode, Status and Direction choose the car icon.
	 */
	String DateT, Address, Direction, GPSX, GPSY, Unicode,
			Status, Car_NumDriver,GcmTotal;
	String Style;
	/**
	 * Selected group: 1 speed, 2 stop, 3 temperature. setLayoutData uses it to pick the caption
	 * format. While it is 0, no caption is written there.
	 */
	int stat = 0;
	Drawable CarPic;
	boolean Current_run = true;
	int UpdateTime;
	TextView textaddr,tv_explainmap;
	
	OneCar_OneCarA oneCar_OneCarA = new OneCar_OneCarA();
	
	/**
	 * Arrow state per section button. Each ACTION_UP flips it. True means the next release shows
	 * the up arrow.
	 */
	Boolean speeddown = true,stopdown = true,tempdown = true;
	
	
	/**
	 * Replaced with fresh lists by getDetailMsg on the worker thread and filled by the web
	 * service. They are read on the main thread only after the result message is sent.
	 */
	private List<TrackCar_UnusualPaperDetail> listTrackCar_UnusualPaperDetail_speed;
	private List<TrackCar_UnusualPaperDetail> listTrackCar_UnusualPaperDetail_stop;
	private List<TrackCar_UnusualPaperDetail> listTrackCar_UnusualPaperDetail_temp;
	/**
	 * One HashMap of strings per record. The adapters and click handlers read them by key, and
	 * each group uses its own key names.
	 */
	ArrayList<HashMap<String, Object>> listItem_speed;
	ArrayList<HashMap<String, Object>> listItem_stop;
	ArrayList<HashMap<String, Object>> listItem_temp;

	/**
	 * The query (car Unicode, start and end times) shared through Data_UnusualSet. It is handed
	 * unchanged to the web service.
	 */
	private Input_UnusualPaper Input_UnusualPaper;

	boolean GCM = false;
	/**
	 * These stay "0" when the activity is not opened in GCM mode, so no badge is shown.
	 */
	String countSPEED = "0";
	String countSTOP = "0";
	String countTEMP = "0";
	String Speed = "",OverSpeed = "", Value = "",HValue = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The configuration is reset to defaults before setContentView, so the layouts below are
		// inflated with the default font scale, not the user's.
		if (Data_Global.isSmallText()) {
			Resources res = super.getResources();
			Configuration config = new Configuration(); // 设置字体大小
			config.setToDefaults();
			res.updateConfiguration(config, res.getDisplayMetrics());
		}

		setContentView(R.layout.unusual_paper_dm);
		// 得到ViewPager对象
		mViewPager = (ViewPager) findViewById(R.id.gallery);
		// 得到PagerTitleStrip对象
		mPagerTitleStrip = (PagerTitleStrip) findViewById(R.id.pagertitle);
		// 加载要分页显示的View
		LayoutInflater mLi = LayoutInflater.from(this);
		view1 = mLi.inflate(R.layout.unusual_paper_detail, null);
		view2 = mLi.inflate(R.layout.unusual_paper_map, null);
		// Order matters: SetInput writes to newspeed and tv_explaindetail, which setLayout binds
		// first. setLayout2 runs after, so the page-one button listeners are already attached.
		setLayout();
		SetInput();
		setLayout2();
		
		// The web service call runs off the main thread. Its outcome comes back only through
		// clkHandler.
		new Thread(new MyRunnable()).start();
		
	}

	/**
	 * Binds page-one widgets. All the touchable ones go to btnListenerdetail, which tells them
	 * apart by view id.
	 */
	private void setLayout() {
		progressbar = view1.findViewById(R.id.progressbar);
		progressbar.setVisibility(View.VISIBLE);
		btn_back = (Button) view1.findViewById(R.id.btn_back);
		btn_onecar = (Button) view1.findViewById(R.id.btn_onecar);
		lv_detal_speed = (ListView) view1.findViewById(R.id.lv_detal_speed);
		lv_detal_stop = (ListView) view1.findViewById(R.id.lv_detal_stop);
		lv_detal_temp = (ListView) view1.findViewById(R.id.lv_detal_temp);
		btn_speed = (Button) view1.findViewById(R.id.btn_overspeed);
		btn_stop = (Button) view1.findViewById(R.id.btn_stop);
		btn_temp = (Button) view1.findViewById(R.id.btn_temp);
		tv_explaindetail = (TextView) view1.findViewById(R.id.tv_explain);
		lay_speed = (LinearLayout) view1.findViewById(R.id.lay_speed);
		lay_stop = (LinearLayout) view1.findViewById(R.id.lay_stop);
		lay_temp = (LinearLayout) view1.findViewById(R.id.lay_temp);
		speed_nodata = (TextView) view1.findViewById(R.id.speed_nodata);
		stop_nodata = (TextView) view1.findViewById(R.id.stop_nodata);
		temp_nodata = (TextView) view1.findViewById(R.id.temp_nodata);
		newspeed = (TextView) view1.findViewById(R.id.newspeed);
		newstop = (TextView) view1.findViewById(R.id.newstop);
		newtemp = (TextView) view1.findViewById(R.id.newstemp);

		btn_speed.setOnTouchListener(btnListenerdetail);
		btn_stop.setOnTouchListener(btnListenerdetail);
		btn_temp.setOnTouchListener(btnListenerdetail);
		tv_explaindetail.setOnTouchListener(btnListenerdetail);
		lay_speed.setOnTouchListener(btnListenerdetail);
		lay_stop.setOnTouchListener(btnListenerdetail);
		lay_temp.setOnTouchListener(btnListenerdetail);
		btn_back.setOnTouchListener(btnListenerdetail);
		btn_onecar.setOnTouchListener(btnListenerdetail);

	}

	/**
	 * Requires intent extras. getBoolean is called on them directly, so starting without extras
	 * throws.
	 */
	private void SetInput() {
		Bundle bunde_searchDate = this.getIntent().getExtras();
		// The fresh instance is replaced at once by the shared query object, so later changes to
		// that object are seen here.
		Input_UnusualPaper = new Input_UnusualPaper();
		Input_UnusualPaper = Data_UnusualSet.getlistInput_UnusualPaper();

		if (bunde_searchDate.getBoolean("GCM")) {
			GCM = true;
			// GcmTotal is split on "-" into speed, stop and temperature counts. For example
			// "3-0-1" shows badge 3 for speed and 1 for temperature and leaves the stop badge as
			// it is. A string with fewer than three parts throws.
			GcmTotal = Car_Tool.GetGcmCountDetail(Input_UnusualPaper.getCar_Unicode());
			countSPEED = GcmTotal.split("-")[0];
			countSTOP = GcmTotal.split("-")[1];
			countTEMP = GcmTotal.split("-")[2];
			if(!countSPEED.equals("0")){
				newspeed.setVisibility(View.VISIBLE);
				newspeed.setText(countSPEED);
			}
			if(!countSTOP.equals("0")){
				newstop.setVisibility(View.VISIBLE);
				newstop.setText(countSTOP);
			}
			if(!countTEMP.equals("0")){
				newtemp.setVisibility(View.VISIBLE);
				newtemp.setText(countTEMP);
			}
		} else {
			GCM = false;
		}

		// Times are cut to "yyyy-MM-dd HH" and shown as "yyyy/MM/dd HH". When the minutes (chars
		// 14-16) are "59" at hour "23", the last hour digit is replaced with "4", so "23:59" is
		// shown as hour "24". Both strings must be at least 16 chars long, or substring throws.
		String TimeStart = Input_UnusualPaper.getTimeStart().substring(0, 13)
				.replace('-', '/');
		if (Input_UnusualPaper.getTimeStart().substring(11, 13).equals("23") && Input_UnusualPaper.getTimeStart().substring(14, 16).equals("59"))
			TimeStart = TimeStart.substring(0, 12) + "4";
		String TimeEnd = Input_UnusualPaper.getTimeEnd().substring(0, 13)
				.replace('-', '/');
		if (Input_UnusualPaper.getTimeEnd().substring(11, 13).equals("23") && Input_UnusualPaper.getTimeEnd().substring(14, 16).equals("59"))
			TimeEnd = TimeEnd.substring(0, 12) + "4";
		// Header text is the label, the hour range and the car's Car_NumDriver. That value is
		// found by matching the query's car Unicode in the global car list.
		tv_explaindetail.setText(getString(R.string.allDetail) + "  "
				+ TimeStart + this.getResources().getString(R.string.hours)
				+ " - " + TimeEnd
				+ this.getResources().getString(R.string.hours) + " "
				+ Car_Tool.GetCar_ByCM_Unicode(Data_Global.getListCar(),
						Input_UnusualPaper.getCar_Unicode()).getCar_NumDriver());
	}

	/**
	 * Runs on the worker thread. GetResult fills the three new lists in place, and the method
	 * returns the service's error code. clkHandler treats 0 as success, and any other value is
	 * passed to Message_Tool for a message.
	 */
	private int getDetailMsg(){
		listTrackCar_UnusualPaperDetail_speed = new ArrayList<TrackCar_UnusualPaperDetail>();
		listTrackCar_UnusualPaperDetail_stop = new ArrayList<TrackCar_UnusualPaperDetail>();
		listTrackCar_UnusualPaperDetail_temp = new ArrayList<TrackCar_UnusualPaperDetail>();

		UnusualPaperDetail_WS unusualPaperDetail_WS = new UnusualPaperDetail_WS(
				Input_UnusualPaper);
		Log.d("eupQ","111");
		// A failed call is only logged here. The code is still returned, and the lists may be
		// partly or wholly empty.
		if (!unusualPaperDetail_WS
				.GetResult(this, listTrackCar_UnusualPaperDetail_speed,
						listTrackCar_UnusualPaperDetail_stop,listTrackCar_UnusualPaperDetail_temp)) {
			Log.d("eupError_HistoryLocus_Activity_getHistoryLocusMsg",
					"" + unusualPaperDetail_WS.GetErrMsgCode());
		}
		Log.d("eupQ","111 " + unusualPaperDetail_WS.GetErrMsgCode());
		return unusualPaperDetail_WS.GetErrMsgCode();
	}

	/**
	 * Sends exactly one message per run. The code from getDetailMsg is used, or 8 if anything
	 * throws; that value is also passed on to Message_Tool.GetErrMsg.
	 */
	public class MyRunnable implements Runnable {
		public void run() {

			Message message = new Message();
	        try {
	        	message.what = getDetailMsg();
	        } catch (Exception ex) {	
	        	Log.d("eupError",ex.toString());
	        	message.what = 8;
	        }
	        clkHandler.sendMessage(message);
		}
	}

	/**
	 * Created while the activity is constructed on the main thread, so handleMessage runs there
	 * and may touch views. msg.what is the result code.
	 */
	Handler clkHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			try {
				
				final ArrayList<View> views = new ArrayList<View>();
				views.add(view1);
				views.add(view2);
				// Serves the same two view objects every time. instantiateItem adds the page's
				// view and returns it as the key, isViewFromObject matches by identity, and
				// destroyItem removes it.
				PagerAdapter pagerAdapter = new PagerAdapter() {
					@Override
					public int getCount() {
						return views.size();
					}

					@Override
					public void destroyItem(View container, int position,
							Object object) {
						((ViewPager) container).removeView(views.get(position));
					}

					@Override
					public Object instantiateItem(View container, int position) {
						((ViewPager) container).addView(views.get(position));
						return views.get(position);
					}

					@Override
					public boolean isViewFromObject(View arg0, Object arg1) {
						return arg0 == arg1;
					}
				};
				mViewPager.setAdapter(pagerAdapter);

				// A failed fetch says why; the empty pages are still built below.
				Toast.makeText(UnusualPaperDM_Activity.this,
						msg.what == 0 ? getString(R.string.dataUpdateing) : getString(Message_Tool.GetErrMsg(msg.what)), Toast.LENGTH_LONG)
						.show();

				// setListView must run before showmapdata, because setLayoutDatastar reads
				// listItem_speed and listItem_stop, which are built here.
				setListView();
				showmapdata();
				// The whole body is in one try, so an exception before this point leaves the
				// progress bar showing.
				if (progressbar.getVisibility() == View.VISIBLE)
					progressbar.setVisibility(View.GONE);
			} catch (Exception ex) {
				Log.d("eupError",ex.toString());
			}
		}
	};

	/**
	 * Called from clkHandler, which is already on the main thread. runOnUiThread then runs the
	 * Runnable at once instead of queueing it.
	 */
	public void showmapdata() {

		try {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					setLayoutDatastar();
					setMap();
				}
			});
		} catch (Exception ex) {
			Log.d("123", ex.toString());
		}
	}
	
	/**
	 * Builds the row maps, adapters and click handlers for speed, stop and temperature in that
	 * order. Every field goes through toString, so a null field throws. The outer catch then logs
	 * it, and the remaining groups and the button enabling are skipped.
	 */
	private void setListView()  {
	
		try {
			listItem_speed = new ArrayList<HashMap<String, Object>>(
					listTrackCar_UnusualPaperDetail_speed.size());
	
			for (int i = 0; i < listTrackCar_UnusualPaperDetail_speed.size(); i++) {
				HashMap<String, Object> map = new HashMap<String, Object>();
	
				map.put("DateT", listTrackCar_UnusualPaperDetail_speed.get(i)
						.getDateT().toString());
				map.put("Address", listTrackCar_UnusualPaperDetail_speed.get(i)
						.getAddress().toString());
				map.put("Speed", listTrackCar_UnusualPaperDetail_speed.get(i)
						.getSpeed().toString());
				map.put("OverSpeed", listTrackCar_UnusualPaperDetail_speed
						.get(i).getOverSpeed().toString());
				map.put("Direction", listTrackCar_UnusualPaperDetail_speed
						.get(i).getDirection().toString());
				map.put("GPSX", listTrackCar_UnusualPaperDetail_speed.get(i)
						.getGPSX().toString());
				map.put("GPSY", listTrackCar_UnusualPaperDetail_speed.get(i)
						.getGPSY().toString());
				map.put("Unicode", listTrackCar_UnusualPaperDetail_speed.get(i)
						.getUnicode().toString());
				map.put("Status", listTrackCar_UnusualPaperDetail_speed.get(i)
						.getStatus().toString());
				map.put("Car_NumDriver", listTrackCar_UnusualPaperDetail_speed
						.get(i).getCar_NumDriver().toString());
	
				listItem_speed.add(map);
			}
	
		
			// The label gets the row count, e.g. five records give the Speed string followed by
			// "(5)".
			btn_speed.setText(getString(R.string.Speed) + "(" + String.valueOf(listItem_speed.size()) + ")");
			ItemAdapter_speed adapter = new ItemAdapter_speed(this);
			lv_detal_speed.setAdapter(adapter);
	
			// A click selects the row as the current record with stat 1, redraws page two and
			// switches the pager to it.
			lv_detal_speed.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int position, long arg3) {
					
					stat = 1;
					DateT = (String) listItem_speed.get(position).get("DateT");
					Address = (String) listItem_speed.get(position).get(
							"Address");
					Speed = (String) listItem_speed.get(position).get("Speed");
					OverSpeed = (String) listItem_speed.get(position).get(
							"OverSpeed");
					Direction = (String) listItem_speed.get(position).get(
							"Direction");
					Status = (String) listItem_speed.get(position).get(
							"Status");
					Car_NumDriver = (String) listItem_speed.get(position).get(
							"Car_NumDriver");
					GPSX = (String) listItem_speed.get(position).get("GPSX");
					GPSY = (String) listItem_speed.get(position).get("GPSY");
					Unicode = (String) listItem_speed.get(position)
							.get("Unicode");
				
					setLayoutData();
					setMap();
					mViewPager.setCurrentItem(1);
				}
	
			});
	
			// Stop rows carry "Value" in place of the speed fields. The adapter shows it in the
			// second time column.
			listItem_stop = new ArrayList<HashMap<String, Object>>(
					listTrackCar_UnusualPaperDetail_stop.size());
	
			for (int i = 0; i < listTrackCar_UnusualPaperDetail_stop.size(); i++) {
				HashMap<String, Object> map = new HashMap<String, Object>();
	
				map.put("DateT", listTrackCar_UnusualPaperDetail_stop.get(i)
						.getDateT().toString());
				map.put("Value", listTrackCar_UnusualPaperDetail_stop.get(i)
						.getValue().toString());
				map.put("Address", listTrackCar_UnusualPaperDetail_stop.get(i)
						.getAddress().toString());
				map.put("Direction", listTrackCar_UnusualPaperDetail_stop
						.get(i).getDirection().toString());
				map.put("GPSX", listTrackCar_UnusualPaperDetail_stop.get(i)
						.getGPSX().toString());
				map.put("GPSY", listTrackCar_UnusualPaperDetail_stop.get(i)
						.getGPSY().toString());
				map.put("Unicode", listTrackCar_UnusualPaperDetail_stop.get(i)
						.getUnicode().toString());
				map.put("Status", listTrackCar_UnusualPaperDetail_stop.get(i)
						.getStatus().toString());
				map.put("Car_NumDriver", listTrackCar_UnusualPaperDetail_stop
						.get(i).getCar_NumDriver().toString());
	
				listItem_stop.add(map);
			}
	
			btn_stop.setText(getString(R.string.StalledTooLongSound) + "("
					+ String.valueOf(listItem_stop.size()) + ")");
			ItemAdapter_stop adapter2 = new ItemAdapter_stop(this);
			lv_detal_stop.setAdapter(adapter2);
	
			// Same flow as the speed click but with stat 2, so the caption shows the stalled label
			// and Value.
			lv_detal_stop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int position, long arg3) {
					stat = 2;
					DateT = (String) listItem_stop.get(position).get("DateT");
					Address = (String) listItem_stop.get(position).get(
							"Address");
					Value = (String) listItem_stop.get(position).get("Value");
					HValue = (String) listItem_stop.get(position).get("temp_temp");
					Direction = (String) listItem_stop.get(position).get(
							"Direction");
					Status = (String) listItem_stop.get(position).get(
							"Status");
					Car_NumDriver = (String) listItem_stop.get(position).get(
							"Car_NumDriver");
					GPSX = (String) listItem_stop.get(position).get("GPSX");
					GPSY = (String) listItem_stop.get(position).get("GPSY");
					Unicode = (String) listItem_stop.get(position).get("Unicode");
				
					setLayoutData();
					setMap();
					mViewPager.setCurrentItem(1);
				}
	
			});
	
			// Temperature rows use temp_* keys for display. The date is stored twice, and the
			// click handler reads the copy under "DateTmap".
			listItem_temp = new ArrayList<HashMap<String, Object>>(listTrackCar_UnusualPaperDetail_temp.size());	
			for (int i = 0; i < listTrackCar_UnusualPaperDetail_temp.size(); i++) {
				HashMap<String, Object> map = new HashMap<String, Object>();	
				
				map.put("temp_time_start", listTrackCar_UnusualPaperDetail_temp.get(i).getDateT().toString());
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
			// This label is a literal string, unlike the other two buttons, which take theirs from
			// resources.
			btn_temp.setText("溫度異常"+"("+String.valueOf(listItem_temp.size())+")");
			ItemAdapter_temp temp = new ItemAdapter_temp(this);
			lv_detal_temp.setAdapter(temp);
			// Same flow as the other groups with stat 3. The caption shows the temperature label
			// and HValue, taken from "temp_temp".
			lv_detal_temp.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,int position, long id) { 
					stat = 3;
					DateT = (String)listItem_temp.get(position).get("DateTmap");
					Address = (String)listItem_temp.get(position).get("temp_addr");
					Value = (String)listItem_temp.get(position).get("Value");
					HValue = (String)listItem_temp.get(position).get("temp_temp");
					Direction = (String)listItem_temp.get(position).get("Direction");
					Status = (String)listItem_temp.get(position).get("Status");
					Car_NumDriver = (String)listItem_temp.get(position).get("Car_NumDriver");
					GPSX = (String)listItem_temp.get(position).get("GPSX");
					GPSY = (String)listItem_temp.get(position).get("GPSY");
					Unicode = (String)listItem_temp.get(position).get("Unicode");

					setLayoutData();
					setMap();
					mViewPager.setCurrentItem(1);
				}

			});

			// The section buttons are enabled only after all three groups are built without an
			// exception.
			btn_speed.setEnabled(true);
			btn_stop.setEnabled(true);
			btn_temp.setEnabled(true);
		} catch (Exception ex) {
			Log.d("eupError",ex.toString());
		}	
	}

	/**
	 * Shows listItem_speed rows. A new row view is inflated for every call and convertView is not
	 * reused. getItem and getItemId return fixed values, so the click handler indexes
	 * listItem_speed by position directly.
	 */
	public class ItemAdapter_speed extends BaseAdapter {

		private LayoutInflater inflater;

		public ItemAdapter_speed(Context context) {
			this.inflater = LayoutInflater.from(context);
		}

		public int getCount() {
			return listItem_speed.size();
		}

		public Object getItem(int elementIndex) {
			return null;
		}

		public long getItemId(int elementIndex) {
			return 0;
		}

		public View getView(final int position, View convertView,
				final ViewGroup parent) {
			// The ItemView holder is used only inside this call and is never stored as a view tag.
			ItemAdapter_speed.ItemView itemView = new ItemAdapter_speed.ItemView();

			View View = inflater.inflate(
					R.layout.unusual_paper_speeddetail_item, null);
			itemView.Speed_time = (TextView) View
					.findViewById(R.id.Speed_time);
			itemView.Speed_addr = (TextView) View
					.findViewById(R.id.Speed_addr);
			itemView.Speed_speed = (TextView) View
					.findViewById(R.id.Speed_speed);
			itemView.Speed_limit = (TextView) View
					.findViewById(R.id.Speed_limit);
			itemView.Speed_time.setText((String) listItem_speed.get(position)
					.get("DateT"));
			itemView.Speed_addr.setText((String) listItem_speed.get(position)
					.get("Address"));
			itemView.Speed_speed.setText((String) listItem_speed.get(position)
					.get("Speed"));
			itemView.Speed_limit.setText((String) listItem_speed.get(position)
					.get("OverSpeed"));

			return View;
		}

		public final class ItemView {
			public TextView Speed_time;
			public TextView Speed_addr;
			public TextView Speed_speed;
			public TextView Speed_limit;
		}

	}

	/**
	 * Shows listItem_stop rows: date, "Value" and address. It follows the same inflate-every-time
	 * pattern as the speed adapter.
	 */
	public class ItemAdapter_stop extends BaseAdapter {

		private LayoutInflater inflater;

		public ItemAdapter_stop(Context context) {
			this.inflater = LayoutInflater.from(context);
		}

		public int getCount() {
			return listItem_stop.size();
		}

		public Object getItem(int elementIndex) {
			return null;
		}

		public long getItemId(int elementIndex) {
			return 0;
		}

		public View getView(final int position, View convertView,
				final ViewGroup parent) {
			ItemAdapter_stop.ItemView itemView = new ItemAdapter_stop.ItemView();

			View View = inflater.inflate(
					R.layout.unusual_paper_stopdetail_item, null);
			itemView.Stop_time_start = (TextView) View
					.findViewById(R.id.Stop_time_start);
			itemView.Stop_time_end = (TextView) View
					.findViewById(R.id.Stop_time_end);
			itemView.Stop_addr = (TextView) View.findViewById(R.id.Stop_addr);
			itemView.Stop_time_start.setText((String) listItem_stop.get(
					position).get("DateT"));
			itemView.Stop_time_end.setText((String) listItem_stop
					.get(position).get("Value"));
			itemView.Stop_addr.setText((String) listItem_stop.get(position)
					.get("Address"));

			return View;
		}

		public final class ItemView {
			public TextView Stop_time_start;
			public TextView Stop_time_end;
			public TextView Stop_addr;
		}

	}
	
	/**
	 * Shows listItem_temp rows. Unlike the other two adapters, getItem returns the row map and
	 * getItemId returns the position.
	 */
	public class ItemAdapter_temp extends BaseAdapter {

		private LayoutInflater inflater;
		
		public ItemAdapter_temp(Context context){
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
		public View getView(int position, View convertView, ViewGroup parent) {
			ItemView itemtemp = new ItemView();
			
			View view = inflater.inflate(R.layout.unusual_paper_tempdetail_item, null);

			itemtemp.temp_name = (TextView)view.findViewById(R.id.temp_name);
			itemtemp.temp_time_start = (TextView)view.findViewById(R.id.temp_time_start);
			itemtemp.temp_temp = (TextView)view.findViewById(R.id.temp_temp);
			itemtemp.temp_tsdtime = (TextView)view.findViewById(R.id.temp_tsdtime);
			itemtemp.temp_addr = (TextView)view.findViewById(R.id.temp_addr);

			itemtemp.temp_name.setText((String)listItem_temp.get(position).get("temp_name"));
			itemtemp.temp_time_start.setText((String)listItem_temp.get(position).get("temp_time_start"));
			itemtemp.temp_temp.setText((String)listItem_temp.get(position).get("temp_temp"));
			itemtemp.temp_tsdtime.setText((String)listItem_temp.get(position).get("temp_tsdtime"));
			itemtemp.temp_addr.setText((String)listItem_temp.get(position).get("temp_addr"));
			
			return view;
		}
		
		public final class ItemView{
			public TextView temp_name;
			public TextView temp_time_start;
			public TextView temp_temp;
			public TextView temp_tsdtime;
			public TextView temp_addr;
		}
	}

	/**
	 * Binds page-two widgets. tv_explainmap uses the same id as the page-one header but is looked
	 * up in view2. The back and return buttons on this page are hidden.
	 */
	private void setLayout2() {
		textaddr = (TextView) view2.findViewById(R.id.textaddr);
		tv_explainmap = (TextView) view2.findViewById(R.id.tv_explain);
		btn_back = (Button) view2.findViewById(R.id.btn_back);
		btn_onecar = (Button) view2.findViewById(R.id.btn_onecar);

		btn_back.setVisibility(View.GONE);
		btn_onecar.setVisibility(View.GONE);
	}
	
	/**
	 * Fills page two before any row is tapped. It uses the first speed record, or else the first
	 * stop record; temperature records are not used here. The address text is not set here, and
	 * the icon uses whatever Unicode, Status and Direction hold at this point.
	 */
	private void setLayoutDatastar() {

		if(listTrackCar_UnusualPaperDetail_speed.size()>0)
		{
			tv_explainmap
				.setText(listItem_speed.get(0).get("DateT") + "  " + getString(R.string.Speed)
						+ ":" + listItem_speed.get(0).get("Speed") + " "
						+ getString(R.string.speedLimited)
						+ ":" + listItem_speed.get(0).get("OverSpeed"));
		}
		else if(listTrackCar_UnusualPaperDetail_stop.size()>0)
		{
			tv_explainmap
				.setText(listItem_stop.get(0).get("DateT") + "  停不熄火:"
						+ listItem_stop.get(0).get("Value"));
		}
		
		Style = Car_Tool.GetCar_ByStyle(Data_Global.getListCar(), Unicode);
		
		Style = Car_Tool.GetCar_ByStyle(Data_Global.getListCar(), Unicode);
		DrawCar(Unicode);

	}

	/**
	 * Redraws page two for the record copied in by a row click. The icon is reloaded first, then
	 * the address. The caption follows stat.
	 */
	private void setLayoutData() {

		Style = Car_Tool.GetCar_ByStyle(Data_Global.getListCar(), Unicode);

		Style = Car_Tool.GetCar_ByStyle(Data_Global.getListCar(), Unicode);
		DrawCar(Unicode);

		textaddr.setText(Address);
		if (stat == 1) {
			tv_explainmap.setText(DateT + "  " + getString(R.string.Speed)
					+ ":" + Speed + " " + getString(R.string.speedLimited)
					+ ":" + OverSpeed);
		} else if (stat == 2) {
			tv_explainmap.setText(DateT + "  "
					+ getString(R.string.StalledTooLongSound) + ":" + Value);
		} else if(stat == 3){
			// No separator is put between the date and the label here, unlike the other two
			// formats.
			tv_explainmap.setText(DateT+getString(R.string.temUnusaul)+":"+HValue);
		}
	}

	private void setMap() {
	}

	/**
	 * Loads the car icon into CarPic from Style, Status and Direction. On an exception it is only
	 * logged, and CarPic keeps its earlier value.
	 */
	private void DrawCar(String Unicode) {
		try {
			CarPic = Car_Tool.getCarPic(Style, Status, Direction, this, "0",
					false);
		} catch (Exception ex) {
			Log.d("eupError_UnusualPaperMap", ex.toString());
		}

	}
	
	/**
	 * Section buttons react to both phases. ACTION_DOWN hides the group's badge and shows the
	 * pressed background. ACTION_UP flips the arrow and shows or hides the group's list, or its
	 * no-data label when empty.
	 */
	private View.OnTouchListener btnListenerdetail = new View.OnTouchListener() {
		public boolean onTouch(View v, MotionEvent event) {
			Intent intent;
			int action = event.getAction();
			int id = v.getId();
			switch (id) {
			case R.id.btn_overspeed:
				if (action == MotionEvent.ACTION_DOWN) {
					newspeed.setVisibility(View.GONE);
					btn_speed.setBackgroundResource(R.drawable.cell_shapex2);
				} else if (action == MotionEvent.ACTION_UP) {
					if(speeddown){
						speeddown = false;
						btn_speed.setBackgroundResource(R.drawable.updetail_up);
					} else {
						speeddown = true;
						btn_speed.setBackgroundResource(R.drawable.updetail_down);
					}
					// The list is toggled only when it holds at least one row. With no rows
					// the no-data label is toggled instead. listItem_speed is null until
					// setListView has run.
					if (listItem_speed.size() > 0) {
						if (lv_detal_speed.getVisibility() == View.VISIBLE) {
							lay_speed.setVisibility(View.GONE);
							lv_detal_speed.setVisibility(View.GONE);
						} else {
							lay_speed.setVisibility(View.VISIBLE);
							lv_detal_speed.setVisibility(View.VISIBLE);
						}
					} else {
						if (speed_nodata.getVisibility() == View.VISIBLE)
							speed_nodata.setVisibility(View.GONE);
						else
							speed_nodata.setVisibility(View.VISIBLE);
					}
				}
				break;
			case R.id.btn_stop:
				if (action == MotionEvent.ACTION_DOWN) {
					newstop.setVisibility(View.GONE);
					btn_stop.setBackgroundResource(R.drawable.cell_shapex2);
				} else if (action == MotionEvent.ACTION_UP) {
					if(stopdown){
						stopdown = false;
						btn_stop.setBackgroundResource(R.drawable.updetail_up);
					} else {
						stopdown = true;
						btn_stop.setBackgroundResource(R.drawable.updetail_down);
					}
					// Same rule as the speed section: the list needs at least one row, otherwise
					// the no-data label is toggled.
					if (listItem_stop.size() > 0) {
						if (lv_detal_stop.getVisibility() == View.VISIBLE) {
							lay_stop.setVisibility(View.GONE);
							lv_detal_stop.setVisibility(View.GONE);
						} else {
							lay_stop.setVisibility(View.VISIBLE);
							lv_detal_stop.setVisibility(View.VISIBLE);
						}
					} else {
						if (stop_nodata.getVisibility() == View.VISIBLE)
							stop_nodata.setVisibility(View.GONE);
						else
							stop_nodata.setVisibility(View.VISIBLE);
					}
				}
				break;
			case R.id.btn_temp:
				if(action == MotionEvent.ACTION_DOWN){
					newtemp.setVisibility(View.GONE);
					btn_temp.setBackgroundResource(R.drawable.cell_shapex2);
				} else if (action == MotionEvent.ACTION_UP){
					if(tempdown){
						tempdown = false;
						btn_temp.setBackgroundResource(R.drawable.updetail_up);
					} else {
						tempdown = true;
						btn_temp.setBackgroundResource(R.drawable.updetail_down);
					}
					// Same rule as the speed section: the list needs at least one row, otherwise
					// the no-data label is toggled.
					if(listItem_temp.size() > 0){
						if(lv_detal_temp.getVisibility() == View.VISIBLE) {
							lay_temp.setVisibility(View.GONE);
							lv_detal_temp.setVisibility(View.GONE);
						} else {
							lay_temp.setVisibility(View.VISIBLE);
							lv_detal_temp.setVisibility(View.VISIBLE);
						}
					} else {
						if(temp_nodata.getVisibility() == View.VISIBLE)
							temp_nodata.setVisibility(View.GONE);
						else
							temp_nodata.setVisibility(View.VISIBLE);
					}
				}
				break;
			// The background is switched to the pressed image on press and back on release, and
			// the activity finishes on release.
			case R.id.btn_back:
				if (action == MotionEvent.ACTION_DOWN) {
					v.setBackgroundResource(R.drawable.tool_back_ok);
				} else if (action == MotionEvent.ACTION_UP) {
					v.setBackgroundResource(R.drawable.tool_back_no);
					finish();
				}
				break;
			// Only the release matters here. It returns RESULT_OK with an intent naming
			// UnusualPaperAll, which reaches the caller only if this activity was started for a
			// result.
			case R.id.btn_onecar:
				if (action == MotionEvent.ACTION_UP) {
					intent = new Intent(UnusualPaperDM_Activity.this,
							UnusualPaperAll.class);
					setResult(RESULT_OK, intent);
					finish();
				}
				break;
			// The header text and the three section layouts are registered with this listener but
			// have no case, so their touches do nothing here.
			default:
				break;
			}
			// Returning false leaves the event unconsumed, so the view's own touch handling,
			// including pressed state, still runs after this.
			return false;
		}
	};
}
