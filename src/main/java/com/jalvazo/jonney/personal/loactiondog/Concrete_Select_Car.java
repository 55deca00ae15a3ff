/*
 * Lets the user choose one factory, work area or car, depending on the "kind" extra (1, 2 or 3),
 * and saves the choice through Main_Tool. onCreate picks the layout, reads the kind, recalls the
 * earlier choice, binds the views and starts a background fetch of car status data through either
 * the servlet or the web service. When the fetch succeeds, the background thread posts a message,
 * and clkHandler then runs setData and setView, in that order, on the handler's thread. setData
 * fills ListData and ListImg, and setView turns them into the listItem rows that ItemAdapter
 * draws. A tap on a row or on its radio button stores the kind and name, sets the Data_Concrete
 * update flag and finishes the activity.
 */
package com.jalvazo.jonney.personal.loactiondog;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalvazo.jonney.personal.loactiondog.database.Car;
import com.jalvazo.jonney.personal.loactiondog.database.CarStatus_CarListA;
import com.jalvazo.jonney.personal.loactiondog.database.LocArea;
import com.jalvazo.jonney.personal.loactiondog.global.Data_Concrete;
import com.jalvazo.jonney.personal.loactiondog.global.Data_Global;
import com.jalvazo.jonney.personal.loactiondog.servlet.CarStatus_CarListA_SL;
import com.jalvazo.jonney.personal.loactiondog.tool.Car_Tool;
import com.jalvazo.jonney.personal.loactiondog.tool.LocArea_Tool;
import com.jalvazo.jonney.personal.loactiondog.tool.Log_Tool;
import com.jalvazo.jonney.personal.loactiondog.tool.Main_Tool;
import com.jalvazo.jonney.personal.loactiondog.webservice.CarStatus_CarListA_WS;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Concrete_Select_Car extends Activity {
	Context context;
	/**
	 * Selection mode from the "kind" extra: 1 means factory, 2 means work place and 3 means car
	 * number. It decides which list setData builds and what a tap stores.
	 */
	int ChooseNO;
	/**
	 * Holds the earlier saved name only when the saved kind matches ChooseNO. Otherwise it stays
	 * empty, so no row starts checked.
	 */
	String ChooseName = "";
	Button btn_back;
	Spinner spr_team;
	ListView lv_table;

	String strCustName;

	/**
	 * Row labels in display order. A row's position indexes this list when the choice is saved.
	 */
	List<String> ListData = new ArrayList<String>();
	/**
	 * One entry per matching status record in car mode. getView uses the first entry whose
	 * Car_NumDriver matches the row.
	 */
	List<DrawableList> ListImg = new ArrayList<DrawableList>();
	List<Car> listCar;
	ArrayList<CarStatus_CarListA> listCarStatus_CarListA = new ArrayList<CarStatus_CarListA>();
	ItemAdapter itemAdapter;
	TextView tv_onecarselect;
	/**
	 * One map per ListData entry, with "selectnumdriver" holding the label and "selectcar" holding
	 * whether it equals ChooseName. It is built only in setView, so the adapter must not be used
	 * before that runs.
	 */
	ArrayList<HashMap<String, Object>> listItem;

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
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		public final class ItemView {
			public TextView tv_selectnumdriver;
			public RadioButton rb_selectcar;
			public ImageView iv_carimg;
			public ImageView iv_carselect_3gdvr;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final ItemView row = new ItemView();
			// A fresh row is inflated on every call and convertView is replaced, so each row's
			// click listener captures its own position.
			convertView = inflater.inflate(R.layout.onecarselect_item, null);

			row.tv_selectnumdriver = (TextView) convertView.findViewById(R.id.tv_selectnumdriver);
			row.rb_selectcar = (RadioButton) convertView.findViewById(R.id.rb_selectcar);
			row.tv_selectnumdriver.setText((String) listItem.get(position).get("selectnumdriver"));
			row.rb_selectcar.setChecked((Boolean) listItem.get(position).get("selectcar"));
			row.iv_carimg = (ImageView) convertView.findViewById(R.id.iv_carimg);
			row.iv_carselect_3gdvr = (ImageView) convertView.findViewById(R.id.iv_carselect_3gdvr);

			String strCar_NumDriver = (String) listItem.get(position).get("selectnumdriver");

			// Car pictures and the video-player icon appear only in car mode. In the other modes
			// both image views are hidden.
			if (ChooseNO == 3) {
				if (ListImg != null) {

					for (int k = 0; k < ListImg.size(); k++) {
						if (ListImg.get(k).Car_NumDriver.equals(strCar_NumDriver)) {
							row.iv_carimg.setImageDrawable(ListImg.get(k).drawable);
							break;
						}
					}
					if (Data_Global.getListCar() != null && Data_Global.getListCar().size() > 0) {
						// The icon shows only when the global options contain "0R" and the car's
						// player type is not "0". For example, with options "0R" and player type
						// "1" it is VISIBLE, and with player type "0" it is GONE.
						if (Data_Global.getOptions().indexOf("0R") >= 0) {

							String playerType = Car_Tool.GetCar_ByCar_NumDriver(Data_Global.getListCar(), (String) listItem.get(position).get("selectnumdriver")).getPlayerType();

							if (playerType.equals("0")) {
								row.iv_carselect_3gdvr.setVisibility(View.GONE);
							} else {
								row.iv_carselect_3gdvr.setVisibility(View.VISIBLE);
							}

						} else {
							row.iv_carselect_3gdvr.setVisibility(View.GONE);
						}
					}

				}
			} else {
				row.iv_carselect_3gdvr.setVisibility(View.GONE);
				row.iv_carimg.setVisibility(View.GONE);
			}

			/** 設定每一筆資料點選後 */
			row.rb_selectcar.setOnClickListener(new Button.OnClickListener() {
				@Override
				public void onClick(View view) {
					// In factory mode, position 0 is the "all factories" label that setData adds
					// first. It is saved as kind 3 with name "0" rather than as the label text.
					if (ChooseNO == 1 && position == 0) {
						Main_Tool.SetCurrentKind(3, context);
						Main_Tool.SetCurrentName("0", context);
					} else {
						Main_Tool.SetCurrentKind(ChooseNO, context);
						Main_Tool.SetCurrentName(ListData.get(position), context);
					}
					// Sets the Data_Concrete update flag before closing, in the same way as the
					// list's item click handler.
					Data_Concrete.setUpdateData(true);
					finish();
				}
			});
			return convertView;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log_Tool.setMsgLog(Log_Tool.TagType.EupHead, Thread.currentThread().getStackTrace()[2].getMethodName(), this.getClass().getSimpleName());
		super.onCreate(savedInstanceState);

		// Replaces the resource configuration with defaults, which include a font scale of 1, so
		// enlarged system text is not applied to this screen.
		if (Data_Global.isSmallText()) {
			Resources res = super.getResources();
			Configuration config = new Configuration();
			config.setToDefaults();
			res.updateConfiguration(config, res.getDisplayMetrics());
		}

		if (Data_Global.getcountryType().equals("1")) {
			setContentView(R.layout.concrete_select_car_vn);
		} else {
			setContentView(R.layout.concrete_select_car);
		}
		context = this;
		// Throws if the intent carries no extras, because getExtras() would then return null.
		ChooseNO = getIntent().getExtras().getInt("kind");

		if (Main_Tool.getCurrentKind(context) == ChooseNO) {
			ChooseName = Main_Tool.getCurrentName(context);
		}
		setLayout();
		// The network fetch runs off the main thread, and the UI is filled only after clkHandler
		// receives the success message.
		new Thread(new MyRunnable()).start();
	}

	private void setView() {
		spr_team.setVisibility(View.GONE);

		listItem = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < ListData.size(); i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("selectcar", ListData.get(i).equals(ChooseName));
			map.put("selectnumdriver", ListData.get(i));
			listItem.add(map);
		}
		// The adapter reads listItem directly, so listItem must be fully built before this line.
		itemAdapter = new ItemAdapter(this);
		lv_table.setAdapter(itemAdapter);
		lv_table.setOnItemClickListener(new ListView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {

				// Uses the same mapping as the radio button's listener, so tapping anywhere on the
				// row saves the same result.
				if (ChooseNO == 1 && position == 0) {
					Main_Tool.SetCurrentKind(3, context);
					Main_Tool.SetCurrentName("0", context);
				} else {
					Main_Tool.SetCurrentKind(ChooseNO, context);
					Main_Tool.SetCurrentName(ListData.get(position), context);
				}
				Data_Concrete.setUpdateData(true);
				finish();
			}
		});
	}

	public class MyRunnable implements Runnable {
		public void run() {
			try {

				// If the fetch fails, the activity closes from the background thread and no
				// message is posted.
				if (!GetSelectListCar(strCustName)) {
					finish();
					return;
				}

				Message msg = new Message();
				clkHandler.sendMessage(msg);

			} catch (Exception ex) {
				Log.d("eupError", ex.toString());
			}
		}
	}

	/**
	 * Created during field initialisation with no looper given, so it binds to the thread that
	 * constructs the activity. That thread is where setData and setView run.
	 */
	private Handler clkHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			try {

				setData();
				setView();

			} catch (Exception ex) {
				Log.d("eupError", ex.toString());
			}
		}
	};

	/**
	 * Fills listCarStatus_CarListA in place, using the servlet or the web service according to the
	 * global flag. It logs the error code and returns false on failure, and the CustName argument
	 * is not read.
	 */
	private boolean GetSelectListCar(String CustName) {
		if (Data_Global.getToServlet()) {
			CarStatus_CarListA_SL slCarStatus_CarListA = new CarStatus_CarListA_SL();

			if (!slCarStatus_CarListA.GetResult(this, listCarStatus_CarListA)) {
				Log.d("eupError", "" + slCarStatus_CarListA.GetErrMsgCode());
				return false;
			}
		} else {
			CarStatus_CarListA_WS wsCarStatus_CarListA = new CarStatus_CarListA_WS();

			if (!wsCarStatus_CarListA.GetResult(this, listCarStatus_CarListA)) {
				Log.d("eupError", "" + wsCarStatus_CarListA.GetErrMsgCode());
				return false;
			}
		}
		return true;
	}

	private void setData() {

		String CurrentName = Main_Tool.getCurrentName(context);

		// Cars are filtered only when the saved kind is factory (1) and the saved name is not the
		// "all factories" label. Every other saved kind shows all cars.
		boolean isAllFactroy = false;
		if (Main_Tool.getCurrentKind(context) == 1) {
			if (getResources().getString(R.string.allFactroy).equals(CurrentName)) {
				isAllFactroy = true;
			}
		} else {
			isAllFactroy = true;
		}
		// Looks up the saved name among the factory areas. Its ID is used only when the car list
		// is filtered by factory.
		LocArea qLocArea = LocArea_Tool.GetLocAreaByName(Data_Concrete.getListLocAreaFactory(), CurrentName);

		switch (ChooseNO) {
		case 1:// 廠區
			tv_onecarselect.setText(getResources().getString(R.string.selectFactroy));

			// Added first, so in factory mode it is always at position 0, which is the position
			// the click handlers treat specially.
			ListData.add(getResources().getString(R.string.allFactroy));
			for (int i = 0; i < Data_Concrete.getListLocAreaFactory().size(); i++) {
				ListData.add(Data_Concrete.getListLocAreaFactory().get(i).getAreaName());
			}
			break;
		case 2:// 工作地點
			tv_onecarselect.setText(getResources().getString(R.string.selectArea));

			for (int i = 0; i < Data_Concrete.getListLocAreaWorkPlace().size(); i++) {
				ListData.add(Data_Concrete.getListLocAreaWorkPlace().get(i).getAreaName());
			}
			break;
		case 3:// 車號
			tv_onecarselect.setText(getResources().getString(R.string.onecarselect));

			for (int j = 0; j < Data_Global.getListCar().size(); j++) {
				boolean isAppend = false;
				// When filtering, a car is kept only if its LT_ID equals the saved factory's ID.
				// For example, a saved factory with ID "5" keeps only cars whose LT_ID is "5".
				if (isAllFactroy) {
					isAppend = true;
				} else {
					String tempAreaID = qLocArea.getID();
					if (tempAreaID.equals(Data_Global.getListCar().get(j).getLT_ID())) {
						isAppend = true;
					}
				}
				if (isAppend) {
					// Every status record with the same CM_Unicode adds an image entry, so one car
					// can get several. Only the first match is drawn.
					for (int m = 0; m < listCarStatus_CarListA.size(); m++) {

						if (listCarStatus_CarListA.get(m).getCM_Unicode().equals(Data_Global.getListCar().get(j).getCM_Unicode())) {
							DrawableList temp = new DrawableList();
							temp.Car_NumDriver = Data_Global.getListCar().get(j).getCar_NumDriver();
							temp.drawable = listCarStatus_CarListA.get(m).getCarPic();
							ListImg.add(temp);
						}
					}
					// The car is listed even if no status record matched, in which case the row
					// simply has no picture.
					ListData.add(Data_Global.getListCar().get(j).getCar_NumDriver());
				}
			}
			break;
		}
	}

	private void setLayout() {
		tv_onecarselect = (TextView) findViewById(R.id.tv_onecarselect_SC);

		btn_back = (Button) findViewById(R.id.btn_back_SC);
		spr_team = (Spinner) findViewById(R.id.spr_team_SC);
		lv_table = (ListView) findViewById(R.id.lv_table_SC);

		btn_back.setOnTouchListener(btnListener);
	}

	private View.OnTouchListener btnListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			int action = event.getAction();
			switch (v.getId()) {
			case R.id.btn_back_SC:
				if (action == MotionEvent.ACTION_DOWN) {
					btn_back.setBackgroundResource(R.drawable.tool_back_ok);
				} else if (action == MotionEvent.ACTION_UP) {
					btn_back.setBackgroundResource(R.drawable.tool_back_no);
					finish();
				}
				break;
			}
			// Returning false leaves the touch unconsumed, so other handlers still receive the
			// event.
			return false;
		}
	};

}
