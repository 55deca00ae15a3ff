/*
 * Shows a per-vehicle summary of abnormal-event counts for a time range, and opens the detail
 * screen for a vehicle when its row is tapped. onCreate reads the query from the launching
 * intent's extras into Input_UnusualPaper. A background MyRunnable then fetches rows into
 * listTrackCar_UnusualPaperAll through either the servlet client or the web-service client. When
 * the fetch ends, a message to clkHandler builds listItem from those rows and binds ItemAdapter to
 * the list. In GCM mode each row shows a new-message count badge, tapping a row blanks its badge,
 * and the one-car button is hidden.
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
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalvazo.jonney.personal.loactiondog.database.Car;
import com.jalvazo.jonney.personal.loactiondog.database.Input_UnusualPaper;
import com.jalvazo.jonney.personal.loactiondog.database.OneCar_OneCarA;
import com.jalvazo.jonney.personal.loactiondog.database.TrackCar_UnusualPaperAll;
import com.jalvazo.jonney.personal.loactiondog.global.Data_Global;
import com.jalvazo.jonney.personal.loactiondog.global.Data_UnusualSet;
import com.jalvazo.jonney.personal.loactiondog.servlet.UnusualPaperAll_SL;
import com.jalvazo.jonney.personal.loactiondog.tool.Car_Tool;
import com.jalvazo.jonney.personal.loactiondog.webservice.UnusualPaperAll_WS;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UnusualPaperAll extends TrackerActivity {

	Spinner spr_team;

	/**
	 * Query parameters built from the intent extras; the fetch thread reads them, and they get the
	 * tapped car's unicode before the detail screen opens.
	 */
	private Input_UnusualPaper Input_UnusualPaper;

	/* 用於更新listview */
	private List<TrackCar_UnusualPaperAll> listTrackCar_UnusualPaperAll;

	/**
	 * Display rows built from listTrackCar_UnusualPaperAll, one map per vehicle with keys Car_num,
	 * car_driver, gcmcount and statistics; ItemAdapter reads only this list.
	 */
	ArrayList<HashMap<String, Object>> listItem;

	ListView lv_table;

	int UpdateTime;

	boolean Current_run = true;

	TextView tv_explain;

	Button btn_back, btn_onecar;

	OneCar_OneCarA oneCar_OneCarA = new OneCar_OneCarA();

	/**
	 * Working copy of the global car list, rebuilt by SetNumDriver on each row tap for the
	 * number-to-unicode lookup.
	 */
	List<Car> listcar = new ArrayList<Car>();

	String strCustName;

	Button newmsgforgcm_title;

	/**
	 * Set from the intent extra GCM; turns on the per-row count badge and hides the one-car
	 * button.
	 */
	boolean GCM = false;

	View progressbar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Data_Global.setActivityName(getString(R.string.unusualpaper));

		Log.d("eupHead", "`all");

		System.gc();
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// 是否要用小字體
		if (Data_Global.isSmallText()) {
			Resources res = super.getResources();
			Configuration config = new Configuration();
			config.setToDefaults();
			res.updateConfiguration(config, res.getDisplayMetrics());
		}

		// Country type "1" selects the alternate layout; both layouts must provide every view id
		// looked up in setLayout.
		if (Data_Global.getcountryType().equals("1")) {
			setContentView(R.layout.unusual_paper_all_vn);
		} else {
			setContentView(R.layout.unusual_paper_all);
		}

		// setLayout must run before SetInput, which writes to tv_explain and may hide btn_onecar.
		setLayout();
		SetInput();

		// The fetch runs off the UI thread, and its result reaches the UI only through clkHandler.
		new Thread(new MyRunnable()).start();
	}

	/**
	 * Picks the servlet or web-service client by Data_Global.getToServlet, lets it fill a fresh
	 * listTrackCar_UnusualPaperAll, and returns that client's error code; a failed GetResult is
	 * only logged, so the caller still gets the code.
	 */
	private int getHistoryLocusMsg() {
		listTrackCar_UnusualPaperAll = new ArrayList<TrackCar_UnusualPaperAll>();
		if (Data_Global.getToServlet()) {
			UnusualPaperAll_SL UnusualPaperAll_SL = new UnusualPaperAll_SL(
					Input_UnusualPaper);
			Log.d("eupQ", "111");
			if (UnusualPaperAll_SL.GetResult(this, listTrackCar_UnusualPaperAll) == false)
				Log.d("eupError_HistoryLocus_Activity_getHistoryLocusMsg", ""
						+ UnusualPaperAll_SL.GetErrMsgCode());
			Log.d("eupQ", "111 " + UnusualPaperAll_SL.GetErrMsgCode());
			return UnusualPaperAll_SL.GetErrMsgCode();
		} else {
			UnusualPaperAll_WS UnusualPaperAll_WS = new UnusualPaperAll_WS(
					Input_UnusualPaper);
			Log.d("eupQ", "111");
			if (UnusualPaperAll_WS.GetResult(this, listTrackCar_UnusualPaperAll) == false)
				Log.d("eupError_HistoryLocus_Activity_getHistoryLocusMsg", ""
						+ UnusualPaperAll_WS.GetErrMsgCode());
			Log.d("eupQ", "111 " + UnusualPaperAll_WS.GetErrMsgCode());
			return UnusualPaperAll_WS.GetErrMsgCode();
		}

	}

	/**
	 * Needs non-null extras, and TimeStart and TimeEnd of at least 16 characters, because the hour
	 * and minute are cut out by substring.
	 */
	private void SetInput() {

		Bundle bundle = this.getIntent().getExtras();

		Input_UnusualPaper = new Input_UnusualPaper();

		Input_UnusualPaper.setTimeStart(bundle.getString("TimeStart"));
		Input_UnusualPaper.setTimeEnd(bundle.getString("TimeEnd"));
		Input_UnusualPaper.setSID(bundle.getString("SID"));
		Input_UnusualPaper.setTeam_ID(bundle.getString("Team_ID"));

		Input_UnusualPaper.setCar_Unicode(bundle.getString("Car_Unicode"));
		Input_UnusualPaper.setAbnormalStatus(bundle
				.getString("AbnormalStatus"));
		Input_UnusualPaper.setSelectAll(bundle.getString("SelectAll"));

		Input_UnusualPaper.setCust_ID(bundle.getString("Cust_ID"));
		if (bundle.getBoolean("GCM") == true) {
			GCM = true;
			btn_onecar.setVisibility(View.GONE);
		} else
			GCM = false;

		// Keeps the first 13 characters and turns dashes into slashes, so a "yyyy-MM-dd HH:mm"
		// value is shown as "yyyy/MM/dd HH".
		String strTimeStart = Input_UnusualPaper.getTimeStart()
				.substring(0, 13).replace('-', '/');

		// When the hour is "23" and the minutes at index 14-15 are "59", the second hour digit is
		// overwritten with '4', so 23:59 is shown as "24".
		if (Input_UnusualPaper.getTimeStart().substring(11, 13).equals("23") && Input_UnusualPaper.getTimeStart().substring(14, 16).equals("59"))
			strTimeStart = strTimeStart.substring(0, 12) + "4";

		String strTimeEnd = Input_UnusualPaper.getTimeEnd().substring(0, 13)
				.replace('-', '/');

		if (Input_UnusualPaper.getTimeEnd().substring(11, 13).equals("23") && Input_UnusualPaper.getTimeEnd().substring(14, 16).equals("59"))
			strTimeEnd = strTimeEnd.substring(0, 12) + "4";

		String selecrCar = "";

		// An empty SelectAll means a single vehicle was queried, so its label is looked up from
		// the global car list by Car_Unicode; otherwise the SelectAll text itself is shown.
		if (Input_UnusualPaper.getSelectAll().toString().equals("")) {
			Car car = Car_Tool.GetCar_ByCM_Unicode(Data_Global.getListCar(),
					bundle.getString("Car_Unicode"));

			selecrCar = car.getCar_NumDriver();
			if (selecrCar == null)
				selecrCar = getString(R.string.all);

			tv_explain.setText(getString(R.string.countAll) + "  "
					+ strTimeStart + getResources().getString(R.string.hours)
					+ " - " + strTimeEnd
					+ getResources().getString(R.string.hours) + " "
					+ selecrCar);
		} else {
			selecrCar = Input_UnusualPaper.getSelectAll().toString();
			if (selecrCar == null)
				selecrCar = getString(R.string.all);

			tv_explain.setText(getString(R.string.countAll) + "  "
					+ strTimeStart + getResources().getString(R.string.hours)
					+ " - " + strTimeEnd
					+ getResources().getString(R.string.hours) + " "
					+ selecrCar);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A RESULT_OK from the detail screen is passed on as RESULT_OK to the activity that
		// started this one, and this screen closes as well.
		if (resultCode == RESULT_OK) {
			Intent intent = new Intent(UnusualPaperAll.this,
					UnusualPaper_Activity.class);

			UnusualPaperAll.this.setResult(RESULT_OK, intent);
			this.finish();
		}
	}

	// handlemsg
	Handler clkHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// clkHandler is created as a field while the activity is built on the main thread, so
			// this runs on the UI thread; msg.what is never read, so the list is built whether the
			// fetch succeeded or not.
			super.handleMessage(msg);

			try {
				setListView();

				// The progress bar that setLayout shows is hidden here, even when setListView
				// caught and logged an error.
				if (progressbar.getVisibility() == View.VISIBLE) {
					progressbar.setVisibility(View.GONE);
				}

			} catch (Exception e) {
				Log.d("eupError", e.toString());
			}
		}
	};

	private void setListView() {

		try {

			listItem = new ArrayList<HashMap<String, Object>>(
					listTrackCar_UnusualPaperAll.size());

			for (int i = 0; i < listTrackCar_UnusualPaperAll.size(); i++) {
				HashMap<String, Object> map = new HashMap<String, Object>();

				// Car_NumDriver holds the number and the driver joined by a comma: "AB-12,D1"
				// gives Car_num AB-12 and car_driver D1, while "AB-12" alone gives an empty
				// driver.
				map.put("Car_num", listTrackCar_UnusualPaperAll.get(i)
						.getCar_NumDriver().toString().split(",")[0]);

				if (listTrackCar_UnusualPaperAll.get(i).getCar_NumDriver()
						.toString().split(",").length > 1)
					map.put("car_driver", listTrackCar_UnusualPaperAll.get(i)
							.getCar_NumDriver().toString().split(",")[1]);
				else
					map.put("car_driver", "");

				// gcmcount is the notification count for the row's unicode; ItemAdapter shows it
				// only in GCM mode.
				map.put(
						"gcmcount",
						Car_Tool.GetGcmCount(listTrackCar_UnusualPaperAll
								.get(i).getUnicode().toString()));
				map.put("statistics", listTrackCar_UnusualPaperAll.get(i)
						.getStatistics().toString());
				listItem.add(map);
			}

			// A new adapter and a new click listener are installed each time the list is rebuilt.
			ItemAdapter ItemAdapter = new ItemAdapter(UnusualPaperAll.this);
			lv_table.setAdapter(ItemAdapter);

			// 點下後事件
			lv_table.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View v,
						final int position, long id) {

					// In GCM mode the tapped row's badge is blanked at once.
					if (GCM == true)
						itemBackChanged(v);

					String SelectAll = "";
					// listcar is refreshed first so the tapped row's full number-driver string can
					// be matched back to a CM_Unicode.
					SetNumDriver();

					SelectAll = listTrackCar_UnusualPaperAll.get(position)
							.getCar_NumDriver();

					Car car = Car_Tool.GetCar_ByCar_NumDriver(listcar,
							SelectAll);

					Input_UnusualPaper.setCar_Unicode(car.getCM_Unicode());

					// The updated query goes through Data_UnusualSet, while the three counts
					// travel in the bundle.
					Data_UnusualSet.setlistInput_UnusualPaper(Input_UnusualPaper);

					Intent intent = new Intent(UnusualPaperAll.this,
							UnusualPaperDetail_Activity.class);

					Bundle bundle = new Bundle();

					bundle.putBoolean("GCM", GCM);
					bundle.putString("OverSpeedCount",
							listTrackCar_UnusualPaperAll.get(position).OverSpeedCount);
					bundle.putString("TmpAbnormalCount",
							listTrackCar_UnusualPaperAll.get(position).TmpAbnormalCount);
					bundle.putString("StayTooLongCount",
							listTrackCar_UnusualPaperAll.get(position).StayTooLongCount);

					intent.putExtras(bundle);

					// Request code 1; onActivityResult checks only the result code.
					UnusualPaperAll.this.startActivityForResult(intent, 1);

				}
			});

		} catch (Exception e) {
			Log.d("eupError", e.toString());
		}

	}

	// --onClick事件--
	private View.OnTouchListener btnListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {

			int iAction = event.getAction();// 觸摸事件
			int viewId = v.getId();// 點選物件ID
			// Returning false at the end lets the button's own touch handling run as well.
			switch (viewId) {
			case R.id.btn_back:
				// 點選上一頁時背景變更觸發事件
				if (iAction == MotionEvent.ACTION_DOWN) {

					// For servlet type vn, press and release set the same drawable, so only the
					// other type shows a pressed state.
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

					UnusualPaperAll.this,

					UnusualPaper_Activity.class);

					// Reports RESULT_OK without extras to the activity that started this one.
					UnusualPaperAll.this.setResult(RESULT_OK, it);
					UnusualPaperAll.this.finish();

				}
				break;

			default:
				break;
			}
			return false;
		}
	};

	/**
	 * Makes the badge's background and text fully transparent but leaves it visible; because
	 * getView inflates a fresh row each time, a rebound row shows the badge again.
	 */
	private void itemBackChanged(View convertView) {
		// 背景變更為透明色

		TextView newmsgforgcm = (TextView) convertView
				.findViewById(R.id.newmsgforgcm);

		int transparenColor = Color.parseColor("#00000000");
		newmsgforgcm.setBackgroundColor(transparenColor);
		newmsgforgcm.setTextColor(transparenColor);

	}

	/**
	 * getItem returns null and getItemId returns 0, so click handling works from the position
	 * alone.
	 */
	public class ItemAdapter extends BaseAdapter {
		private LayoutInflater inflater;

		public ItemAdapter(Context context) {

			this.inflater = LayoutInflater.from(context);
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
			// A new row is inflated on every call and convertView is not reused; ItemView only
			// groups the TextViews that are looked up.
			ItemView itemView = new ItemView();

			if (Data_Global.getcountryType().equals("1"))
				convertView = inflater.inflate(R.layout.unusual_paper_all_item,
						null);
			else
				convertView = inflater.inflate(R.layout.unusual_paper_all_item,
						null);

			itemView.Num = (TextView) convertView.findViewById(R.id.Num);
			itemView.Driver = (TextView) convertView.findViewById(R.id.Driver);
			itemView.Total = (TextView) convertView.findViewById(R.id.Total);
			itemView.newmsgforgcm = (TextView) convertView
					.findViewById(R.id.newmsgforgcm);

			// The badge shows only in GCM mode when gcmcount is not "0"; outside GCM mode its
			// visibility stays as the layout sets it.
			if (GCM == true) {
				if (listItem.get(position).get("gcmcount").toString()
						.equals("0")) {
					itemView.newmsgforgcm.setVisibility(View.GONE);
				} else {
					itemView.newmsgforgcm.setVisibility(View.VISIBLE);
				}
			}

			itemView.Num.setText((String) listItem.get(position).get(
					"Car_num"));
			itemView.Driver.setText((String) listItem.get(position).get(
					"car_driver"));
			itemView.newmsgforgcm.setText((String) listItem.get(position).get(
					"gcmcount"));
			itemView.Total.setText((String) listItem.get(position).get(
					"statistics"));

			return convertView;
		}

		public final class ItemView {
			public TextView Num;
			public TextView Driver;
			public TextView Total;
			public TextView newmsgforgcm;

		}
	}

	/**
	 * Copies only number-driver and CM_Unicode of each global car into listcar, so the lookup
	 * never touches the global Car objects.
	 */
	private void SetNumDriver() {
		listcar.clear();
		Car SelfCar;

		for (Car dbCar : Data_Global.getListCar()) {
			SelfCar = new Car();
			SelfCar.setCar_NumDriver(dbCar.getCar_NumDriver());
			SelfCar.setCM_Unicode(dbCar.getCM_Unicode());
			listcar.add(SelfCar);
		}

	}

	/**
	 * Shows the progress bar until the first list bind; both buttons share btnListener, which
	 * branches on view id.
	 */
	private void setLayout() {

		progressbar = findViewById(R.id.progressbar);

		progressbar.setVisibility(View.VISIBLE);
		newmsgforgcm_title = (Button) findViewById(R.id.newmsgforgcm_title);
		lv_table = (ListView) findViewById(R.id.lv_detal);

		tv_explain = (TextView) findViewById(R.id.tv_explain);

		btn_back = (Button) findViewById(R.id.btn_back);
		btn_onecar = (Button) findViewById(R.id.btn_onecar);

		btn_back.setOnTouchListener(btnListener);
		btn_onecar.setOnTouchListener(btnListener);


	}

	/**
	 * On an exception the error is logged and what is set to 8; the handler is sent the message in
	 * every case, so the UI update runs even after a failure.
	 */
	public class MyRunnable implements Runnable {

		@Override
		public void run() {
			// 最後用來更新列表用
			Message result = new Message();
			try {

				result.what = getHistoryLocusMsg();
			} catch (Exception e) {
				Log.d("eupError", e.toString());
				result.what = 8;

			}
			clkHandler.sendMessage(result);
		}
	}

}
