/*
 * Shows a table of vehicle status rows for one team or for all teams, refreshed on a background
 * polling thread and sortable by tapping column headers. onCreate picks a layout, binds views in
 * setLayout, reads the intent flags and calls setlistTeam, which starts a single MyRunnable loop
 * either at once or when the team spinner reports a selection. Each fetch goes through
 * GetCarDetailList into listCarStatus_CarListA. An empty message to clkHandler then runs
 * setListView on the UI thread, which sorts by listSort, builds one map per row in listItem and
 * installs a new ItemAdapter. The lock on the activity, taken by setCarStatusList, setListView and
 * the row-tap handler, keeps the shared list from being replaced while it is sorted or read. Row
 * taps load one car and close the screen; tire-block taps open TireActivity.
 */
package com.jalvazo.jonney.personal.loactiondog;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.jalvazo.jonney.personal.loactiondog.database.Car;
import com.jalvazo.jonney.personal.loactiondog.database.CarStatus_CarListA;
import com.jalvazo.jonney.personal.loactiondog.database.Containers;
import com.jalvazo.jonney.personal.loactiondog.database.CustCID;
import com.jalvazo.jonney.personal.loactiondog.database.OneCar_OneCarA;
import com.jalvazo.jonney.personal.loactiondog.database.TireInfo;
import com.jalvazo.jonney.personal.loactiondog.global.Data_Concrete;
import com.jalvazo.jonney.personal.loactiondog.global.Data_Global;
import com.jalvazo.jonney.personal.loactiondog.global.Definition_Global;
import com.jalvazo.jonney.personal.loactiondog.servlet.CarStatus_CarListA_SL;
import com.jalvazo.jonney.personal.loactiondog.servlet.OneCar_OneCarA_SL;
import com.jalvazo.jonney.personal.loactiondog.tool.Car_Tool;
import com.jalvazo.jonney.personal.loactiondog.tool.Log_Tool;
import com.jalvazo.jonney.personal.loactiondog.tool.Main_Tool;
import com.jalvazo.jonney.personal.loactiondog.tool.Team_Tool;
import com.jalvazo.jonney.personal.loactiondog.tool.TireTool;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * As an Html.ImageGetter, the activity resolves inline image names to drawables in getDrawable.
 * The link-time cell built in getView passes its own anonymous getter to Html.fromHtml instead of
 * this one.
 */
public class CarList_Activity extends TrackerActivity implements Html.ImageGetter{

    /**
     * Holds the rows. Its scroll position is saved into top and position before each rebuild and
     * restored afterwards, so a periodic refresh does not jump back to the first row.
     */
    ListView  lv_table;
    /**
     * Column title buttons. Each one is bound in setLayout and registered with btnListener;
     * releasing a sort header flips listSort for that column and rebuilds the table from the data
     * already loaded.
     */
    Button btn_back,btn_colorexplain,btn_linkTime_title, btn_FirstTurnOffTime_title,btn_direction_title,btn_driverphone_title,btn_driverphone2_title, btn_status_title, btn_car_numdriver_title,btn_datet_title,btn_address_title,btn_speed_title,btn_worktime_title,btn_temperature_title,btn_temperature2_title,btn_tire_title, btn_temperature3_title, btn_temperature4_title;
    Button btn_humidity1_title, btn_humidity2_title, btn_humidity3_title, btn_humidity4_title;
    /**
     * Filled by Team_Tool.checkCID_setCustTeam. The text of the selected item becomes strCustName,
     * which picks the team to fetch.
     */
    Spinner spr_team;

    Context context;
    /**
     * Pixel offset of the first visible child from the list top, captured by setLocal and passed
     * back to setSelectionFromTop; it is 0 when the list has no children.
     */
    int top;
    /**
     * Adapter index of the first visible row, captured alongside top.
     */
    int position;


    /**
     * Keeps the polling loop alive. setlistTeam sets it before starting the thread, so at most one
     * MyRunnable is started per activity, and onDestroy clears it to end the loop. volatile makes
     * the background thread see the UI thread's writes.
     */
    volatile boolean Current_run=false;

    /**
     * False between onPause and onResume. The polling thread keeps fetching during that time but
     * does not post to clkHandler, so the list is not rebuilt while the screen is hidden.
     */
    boolean showview=true;
    /**
     * Shown in onCreate and hidden after the first successful rebuild. While it is still visible,
     * a failed fetch makes the polling loop finish the activity, because nothing has been shown
     * yet.
     */
    View progressbar;

    /**
     * Read from the "isConcrete" intent extra in onCreate; it defaults to false when the extra is
     * absent.
     */
    boolean isConcrete = false;
    /**
     * Receives the single-car result of loadOneCar. It is written on a worker thread just before
     * clkHandler_loadOneCar finishes the screen.
     */
    OneCar_OneCarA oneCar_OneCarA = new OneCar_OneCarA();
    /**
     * elapsedRealtime of the last accepted tire-block tap. All rows share this one value, so a tap
     * on any tire block within 1000 ms of the last accepted tap is ignored.
     */
    private long mLastTireClickTime = 0;

    /**
     * Each sortable column has two constants, and a header press switches between them: the first
     * press on a column, or a press after another column was active, selects the _btt constant,
     * and a repeat press selects the other one. For most columns _btt sorts ascending. For
     * driverphone and driverphone2 the comparators are paired the other way round, so their _ttb
     * sorts ascending. The firstturnofftime pair uses the spelling _bbt. original leaves the
     * server's order.
     */
    enum ListSort{
        original,
        status_ttb,
        status_btt,
        numdriver_ttb,
        numdriver_btt,
        datet_ttb,
        datet_btt,
        direct_ttb,
        direct_btt,
        address_ttb,
        address_btt,
        speed_ttb,
        speed_btt,
        worktime_ttb,
        worktime_btt,
        firstturnofftime_ttb,
        firstturnofftime_bbt,
        driverphone_ttb,
        driverphone_btt,
        driverphone2_ttb,
        driverphone2_btt,
        temperature_ttb,
        temperature_btt,
        temperature2_ttb,
        temperature2_btt,
        temperature3_ttb,
        temperature3_btt,
        temperature4_ttb,
        tire_btt,
        tire_ttb,
        temperature4_btt,
        humidity1_btt,
        humidity1_ttb,
        humidity2_btt,
        humidity2_ttb,
        humidity3_btt,
        humidity3_ttb,
        humidity4_btt,
        humidity4_ttb,
    }

    /**
     * Current sort choice. It persists across refreshes, so each freshly fetched list is sorted
     * the same way before it is shown.
     */
    ListSort listSort=ListSort.original;
    /**
     * Read from the "isNeedLimit" intent extra and forwarded to CarStatus_CarListA_SL.setNeedLimit
     * on every fetch.
     */
    boolean isNeedLimit = false;

    /**
     * Team name used by the next fetch. It equals the allteam string resource when every vehicle
     * is requested; otherwise it is matched against Data_Global.getListCustCID() by name.
     */
    String strCustName;
    /**
     * Seconds left until the next fetch, decremented once per loop tick. Setting it to 0, as
     * onResume and later spinner selections do, makes the running thread fetch on its next tick
     * without starting a second thread.
     */
    int UpdateTime;
    /**
     * Master row list. setCarStatusList replaces its contents, sortlistCarStatus reorders it in
     * place, and row and phone taps index into it by position. Those positions match listItem only
     * because both come from the same sorted pass in setListView.
     */
    ArrayList<CarStatus_CarListA> listCarStatus_CarListA=new ArrayList<CarStatus_CarListA>();
    /**
     * One map per row, built in setListView in the same order as the sorted master list and read
     * by ItemAdapter. A new list is assigned on each rebuild, and the adapter always reads the
     * current field.
     */
    ArrayList<HashMap<String, Object>> listItem;

    /**
     * Created during activity construction on the main thread, so handleMessage runs on the UI
     * thread. The polling thread sends it an empty message after each successful fetch while
     * showview is true. It then shows a toast, rebuilds the table and hides the progress bar the
     * first time. Exceptions are only logged.
     */
    Handler clkHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                Toast.makeText(CarList_Activity.this, getString(R.string.dataUpdateing), Toast.LENGTH_LONG).show();
                setListView();
                if (progressbar.getVisibility() == View.VISIBLE) {
                    progressbar.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                Log.d("eupError", e.toString());
            }
        }
    };

    /**
     * Receives the message from MyRunnable_loadOneCar, with what set to 1 on success or 0 on
     * failure. It finishes the activity in both cases; the chosen vehicle was already stored in
     * Data_Global by the row-tap handler.
     */
    Handler clkHandler_loadOneCar = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                finish();
            } catch (Exception e) {
                Log.d("eupError", e.toString());
            }
        }
    };

    @Override
    public Drawable getDrawable(String source) {
        Drawable drawable = null;
        int id;

        if (source.equals("clock_solid.png")){
            id = R.drawable.clock_solid;
        } else if (source.equals("hourglass_end_solid.jpg")){
            id = R.drawable.hourglass_end_solid;
        } else {
            return null;
        }

        drawable = ContextCompat.getDrawable(this, id);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());

        return drawable;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log_Tool.setMsgLog(Log_Tool.TagType.EupHead, Thread.currentThread().getStackTrace()[2].getMethodName(),this.getClass().getSimpleName());
        super.onCreate(savedInstanceState);


        // When small text is requested, the resources are reset to a default Configuration. This
        // drops the user's system font scale, so the dense table keeps its designed text size.
        if (Data_Global.isSmallText()) {
            Resources res = super.getResources();
            Configuration conf = new Configuration();
            conf.setToDefaults();
            res.updateConfiguration(conf, res.getDisplayMetrics());
        }

        Data_Global.setActivityName(getString(R.string.carlist));
        Log.d("eupHead", "車況總表");

        System.gc();
        // Keeps the screen on while this screen is in the foreground, so the periodically
        // refreshed table stays visible.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // The country type picks one of four layouts, and any value other than "1", "2" or "3"
        // gets the default one. Each layout must provide the ids used in setLayout; only the
        // temperature3 and temperature4 title buttons are null-checked there.
        String cType = Data_Global.getcountryType();
        switch (cType){
            case "1":
                setContentView(R.layout.carlist_interface_vn);
                break;
            case "2":
                setContentView(R.layout.carlist_interface_ind);
                break;
            case "3":
                setContentView(R.layout.carlist_interface_th);
                break;
            default:
                setContentView(R.layout.carlist_interface);
                break;
        }

        setLayout();

        // getExtras() must return a Bundle, so the starting intent has to carry extras. getBoolean
        // returns false for either key that is missing.
        Bundle bundle = getIntent().getExtras();
        isConcrete = bundle.getBoolean("isConcrete");
        isNeedLimit = bundle.getBoolean("isNeedLimit");
        context=this;
        progressbar.setVisibility(View.VISIBLE);
        // Starts polling, either immediately or once the spinner reports a selection.
        setlistTeam();
    }

    /**
     * Records the first visible row and the pixel offset of its view so that setListView can
     * restore them after replacing the adapter. An empty list gives top 0. Any exception is
     * swallowed, and the previous values are then kept.
     */
    private void setLocal(){
        try{
            View v = lv_table.getChildAt(0);
            top = (v == null) ? 0 : v.getTop();
            position = lv_table.getFirstVisiblePosition();
        } catch (Exception e) {

        }
    }

    /**
     * When checkCID_setCustTeam returns false, all teams are fetched and polling starts at once.
     * Otherwise polling waits for the spinner, whose listener also fires for the initial selection
     * once the spinner is laid out. The Current_run check keeps a single loop: later selections
     * only reset UpdateTime to 0, and the running thread picks up the new strCustName on its next
     * one-second tick.
     */
    private void setlistTeam(){
      if(!Team_Tool.checkCID_setCustTeam(CarList_Activity.this, spr_team))
      {
          strCustName=getResources().getString(R.string.allteam);
          if(!Current_run){
              Current_run = true;
              new Thread(new MyRunnable()).start();
          }else{
              UpdateTime=0;
          }
      }else
      {

          spr_team.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
              public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                  // The item's display text is the team name that GetCarDetailList later matches
                  // against the customer list.
                  strCustName=parent.getSelectedItem().toString();

                  if(!Current_run){
                      Current_run = true;
                      new Thread(new MyRunnable()).start();
                  }else{
                      UpdateTime=0;
                  }

              }
              public void onNothingSelected(AdapterView<?> parent) {
              }
          });
      }
    }

    /**
     * Runs on the polling thread. It builds a status request for all vehicles (no-argument
     * constructor) or for the team and customer ids found by name, and fills a temporary list. The
     * shared list is replaced only when GetResult succeeds, so a failed fetch leaves the previous
     * rows in place and returns false. An exception thrown here, for example from an unmatched
     * team name, propagates to MyRunnable's catch.
     */
    private boolean GetCarDetailList(String strCustName)
    {
        ArrayList<CarStatus_CarListA> tmpList = new ArrayList<CarStatus_CarListA>();
        if(strCustName.equals(getResources().getString(R.string.allteam))){

            CarStatus_CarListA_SL carStatus_CarListA_SL = new CarStatus_CarListA_SL();
            carStatus_CarListA_SL.setNeedLimit(isNeedLimit);
            if (carStatus_CarListA_SL.GetResult(CarList_Activity.this,tmpList))
            {
                setCarStatusList(tmpList);
                return true;
            }else {
                Log.d("eupError",""+carStatus_CarListA_SL.GetErrMsgCode());
            }
        }else{
            CustCID cust = Team_Tool.GetCustCID_ByCust_Name(Data_Global.getListCustCID(),strCustName);
            CarStatus_CarListA_SL carStatus_CarListA_SL = new CarStatus_CarListA_SL(cust.getTeam_ID(),cust.getCust_ID());
            carStatus_CarListA_SL.setNeedLimit(isNeedLimit);
            if (carStatus_CarListA_SL.GetResult(CarList_Activity.this,tmpList))
            {
                setCarStatusList(tmpList);
                return true;
            }else {
                Log.d("eupError",""+carStatus_CarListA_SL.GetErrMsgCode());
            }
        }
        return false;
    }

    /**
     * Holds the activity lock, which setListView and the row-tap handler also take, so a
     * replacement never interleaves with sorting or indexing the list. The clear-then-addAll pair
     * copies the elements into the existing list object rather than swapping references.
     */
    private synchronized void setCarStatusList(ArrayList<CarStatus_CarListA> list)
    {
        listCarStatus_CarListA.clear();
        listCarStatus_CarListA.addAll(list);
    }

    /**
     * Must run on the UI thread because it replaces the adapter. clkHandler calls it after each
     * fetch, and btnListener calls it after a sort change. It saves the scroll position, sorts in
     * place, builds one map per row, installs a fresh adapter and click listener, then restores
     * the scroll. Any exception is logged, and the old adapter stays when the failure comes before
     * setAdapter.
     */
    private synchronized void setListView()
    {
        try{
            setLocal();

            sortlistCarStatus();

            listItem=new ArrayList<HashMap<String, Object>>();
            for(int i=0;i<listCarStatus_CarListA.size();i++)
            {
                HashMap<String, Object> map=new HashMap<String, Object>();
                CarStatus_CarListA tmpstatus=listCarStatus_CarListA.get(i);

                // Unless the concrete type is "0", the row icon is recomputed from the vehicle's
                // car style, its status and whether it has any container entries. The vehicle is
                // looked up by CM_Unicode in the global car list.
                if (!Data_Concrete.getType().equals("0")) {
                    tmpstatus.setCarPic(Car_Tool.getCarPic(Car_Tool.GetCar_ByCM_Unicode(Data_Global.getListCar(), tmpstatus.getCM_Unicode()).getCar_Style(), tmpstatus.getStatus(), "5", context, "1", tmpstatus.getContainersInfo() != null && tmpstatus.getContainersInfo().size() > 0));
                }

                map.put("cm_unicode",tmpstatus.getCM_Unicode());
                map.put("status",tmpstatus.getCarPic());
                // Commas become line breaks so that the parts stack inside the cell; for example
                // "A,B" is shown as "A" over "B".
                map.put("car_numdriver",tmpstatus.getCar_NumDriver().replaceAll(",", "\n"));
                // Drops the first five characters of the date-time text. A value shorter than five
                // characters throws, which ends the whole rebuild in the catch below.
                map.put("datet",tmpstatus.getDateT().substring(5));
                map.put("address",tmpstatus.getAddress());
                map.put("speed",tmpstatus.getSpeed());
                map.put("worktime",tmpstatus.getWorkTime());
                map.put("driverphone",tmpstatus.getDriverTel());
                map.put("driverphone2",tmpstatus.getDriverTel2());
                map.put("temperature",tmpstatus.getTemperature());
                map.put("temperature2",tmpstatus.getTemperature2());
                map.put("temperature3",tmpstatus.getTemperature3());
                map.put("temperature4",tmpstatus.getTemperature4());
                map.put("humidity1",tmpstatus.getHumidity1());
                map.put("humidity2",tmpstatus.getHumidity2());
                map.put("humidity3",tmpstatus.getHumidity3());
                map.put("humidity4",tmpstatus.getHumidity4());
                // Stored as the raw list, not text; processShowTires casts it back to
                // List<TireInfo> to draw the tire diagram.
                map.put("tire_info", tmpstatus.getListTireInfo());
                map.put("FirstTurnOffTime",tmpstatus.getFirstTurnOffTime());
                map.put("Log_Direct",tmpstatus.getLog_Direct());

                // Only the first container entry is shown. Rows without containers get empty
                // strings, and getView tests Container_CarNumber against "" to decide whether to
                // append the container number and fill the link-time cell.
                if (tmpstatus.getContainersInfo() != null && tmpstatus.getContainersInfo().size() > 0) {
                    map.put("Container_CarNumber", ((Containers) tmpstatus.getContainersInfo().get(0)).getContainer_CarNumber());
                    map.put("Container_Unicode", ((Containers) tmpstatus.getContainersInfo().get(0)).getContainer_Unicode());
                    map.put("Container_StartTime", ((Containers) tmpstatus.getContainersInfo().get(0)).getContainer_StartTime());
                    map.put("Container_TotalTime", ((Containers) tmpstatus.getContainersInfo().get(0)).getContainer_TotalTime());
                } else {
                    map.put("Container_CarNumber", "");
                    map.put("Container_Unicode", "");
                    map.put("Container_StartTime", "");
                    map.put("Container_TotalTime", "");
                }


                listItem.add(map);
            }

            // A new adapter is created on every rebuild, and the click listener is set again along
            // with it.
            ItemAdapter adapter=new ItemAdapter(CarList_Activity.this);
            lv_table.setAdapter(adapter);
            lv_table.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int itemPosition, long id) {
                    // Takes the same lock as setCarStatusList. The size check skips a tap whose
                    // position is past the end of a list that shrank since the rows were drawn.
                    synchronized (CarList_Activity.this) {
                    if(listCarStatus_CarListA.size()>itemPosition){
                        // Stores the tapped vehicle as the current selection, together with kind 3
                        // and its display name. The single-car load then runs on its own thread,
                        // and clkHandler_loadOneCar closes the screen when it completes.
                        Data_Global.setCurrent_Unicode(listCarStatus_CarListA.get(itemPosition).getCM_Unicode());
                        Main_Tool.SetCurrentKind(3,context);
                        Main_Tool.SetCurrentName(listCarStatus_CarListA.get(itemPosition).getCar_NumDriver(),context);

                        Data_Concrete.setUpdateData(true);
                        new Thread(new MyRunnable_loadOneCar()).start();
                    }
                    }
                }
            });
            // Restores the row and pixel offset captured by setLocal, so the visible part of the
            // table stays put across refreshes and re-sorts.
            lv_table.setSelectionFromTop(position, top);
        }catch (Exception e) {
            Log.d("eupError", e.toString());
        }
    }

    /**
     * Blocking request for the vehicle in Data_Global.getCurrent_Unicode(), so it is called only
     * from MyRunnable_loadOneCar. It returns 1 when GetResult fills oneCar_OneCarA, and otherwise
     * 0 after logging the error code; the value becomes message.what.
     */
    private int loadOneCar(){
        OneCar_OneCarA_SL oneCar_OneCarA_SL = new OneCar_OneCarA_SL(Data_Global.getCurrent_Unicode());
        if(oneCar_OneCarA_SL.GetResult(CarList_Activity.this,oneCar_OneCarA))
        {
            return 1;
        }else{
            Log.d("eupError_loadOneCar()",""+oneCar_OneCarA_SL.GetErrMsgCode());
        }
        return 0;
    }

    /**
     * Reads the activity's listItem field directly, so getCount follows whichever list setListView
     * last assigned. getItem returns null and getItemId returns 0, so any consumer must work from
     * the position.
     */
    public class ItemAdapter extends BaseAdapter{
        private LayoutInflater inflater;

        public ItemAdapter(Context context) {
            this.inflater=LayoutInflater.from(context);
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Declared final so that the phone-button listeners below can read this row's numbers
            // when they are tapped.
            final HashMap<String, Object> hashMap=listItem.get(position);
            ItemView itemView=new ItemView();
            // A new row is inflated on every call and convertView is not reused, so nothing from a
            // previous row carries over. Each scroll step inflates fresh views.
            convertView=inflater.inflate(R.layout.carlist_item, null);
            itemView.status=(ImageView)convertView.findViewById(R.id.iv_status);
            itemView.car_numdriver=(TextView)convertView.findViewById(R.id.tv_car_numdriver);
            itemView.datet=(TextView)convertView.findViewById(R.id.tv_datet);
            itemView.address=(TextView)convertView.findViewById(R.id.tv_address);
            itemView.speed=(TextView)convertView.findViewById(R.id.tv_speed);
            itemView.worktime=(TextView)convertView.findViewById(R.id.tv_worktime);
            itemView.worktime=(TextView)convertView.findViewById(R.id.tv_worktime);
            itemView.temperature=(TextView)convertView.findViewById(R.id.tv_temperature);
            itemView.temperature2=(TextView)convertView.findViewById(R.id.tv_temperature2);
            itemView.temperature3=(TextView)convertView.findViewById(R.id.tv_temperature3);
            itemView.temperature4=(TextView)convertView.findViewById(R.id.tv_temperature4);
            itemView.temperature4=(TextView)convertView.findViewById(R.id.tv_temperature4);
            itemView.temperature4=(TextView)convertView.findViewById(R.id.tv_temperature4);
            itemView.humidity1=(TextView)convertView.findViewById(R.id.tv_humidity1);
            itemView.humidity2=(TextView)convertView.findViewById(R.id.tv_humidity2);
            itemView.humidity3=(TextView)convertView.findViewById(R.id.tv_humidity3);
            itemView.humidity4=(TextView)convertView.findViewById(R.id.tv_humidity4);
            itemView.direction=(TextView)convertView.findViewById(R.id.tv_car_direction);
            itemView.firstturnoffTime=(TextView)convertView.findViewById(R.id.tv_FirstTurnOffTime);
            itemView.linktime=(TextView)convertView.findViewById(R.id.tv_linkTime);

            String car_numdriver = (String) hashMap.get("car_numdriver");
            // The tire diagram is built only when the options string contains "2Q"; otherwise the
            // block is hidden. setLayout applies the same test to the tire header.
            itemView.tireBlock = convertView.findViewById(R.id.inc_tiretype);
            if(Data_Global.getOptions() != null && Data_Global.getOptions().contains("2Q")) {
                processShowTires(itemView.tireBlock, hashMap, inflater, car_numdriver);
            } else {
                itemView.tireBlock.setVisibility(View.GONE);
            }

            // Every visibility rule here mirrors the header rule in setLayout, so each cell stays
            // under its title.
            if(Data_Global.isShowFirstTurnOffTime()){
                itemView.firstturnoffTime.setVisibility(View.VISIBLE);
            }else{
                itemView.firstturnoffTime.setVisibility(View.GONE);
            }


            if(Data_Global.isShowDirection()){
                itemView.direction.setVisibility(View.VISIBLE);
            }else{
                itemView.direction.setVisibility(View.GONE);
            }
            if (Data_Global.isNewVersionOfTrailer()) {
                itemView.linktime.setVisibility(View.VISIBLE);
            }else{
                itemView.linktime.setVisibility(View.GONE);
            }

            // temperature2, 3 and 4 are considered only when temperature display is on at all. The
            // humidity flags below are tested independently of each other.
            if(Data_Global.isShowTemperature()){
                itemView.temperature.setVisibility(View.VISIBLE);
                if (Data_Global.isMultipleTemperature()) {
                    itemView.temperature2.setVisibility(View.VISIBLE);
                }else{
                    itemView.temperature2.setVisibility(View.GONE);
                }
                if(Data_Global.is34Temperature()){
                    itemView.temperature3.setVisibility(View.VISIBLE);
                    itemView.temperature4.setVisibility(View.VISIBLE);
                }else{
                    itemView.temperature3.setVisibility(View.GONE);
                    itemView.temperature4.setVisibility(View.GONE);
                }
            }else{
                itemView.temperature.setVisibility(View.GONE);
                itemView.temperature2.setVisibility(View.GONE);
                itemView.temperature3.setVisibility(View.GONE);
                itemView.temperature4.setVisibility(View.GONE);
            }

            if(Data_Global.isHumidity()){
                itemView.humidity1.setVisibility(View.VISIBLE);
            }else{
                itemView.humidity1.setVisibility(View.GONE);
            }
            if (Data_Global.isMultipleHumidity()) {
                itemView.humidity2.setVisibility(View.VISIBLE);
            }else{
                itemView.humidity2.setVisibility(View.GONE);
            }
            if(Data_Global.is34Humidity()){
                itemView.humidity3.setVisibility(View.VISIBLE);
                itemView.humidity4.setVisibility(View.VISIBLE);
            }else{
                itemView.humidity3.setVisibility(View.GONE);
                itemView.humidity4.setVisibility(View.GONE);
            }

            itemView.driverphone=(Button)convertView.findViewById(R.id.btn_driverphone);
            itemView.driverphone2=(Button)convertView.findViewById(R.id.btn_driverphone2);
            itemView.firstturnoffTime.setText((String)hashMap.get("FirstTurnOffTime"));
            itemView.direction.setText((String)hashMap.get("Log_Direct"));
            itemView.status.setImageDrawable((Drawable)hashMap.get("status"));

            // When a container number exists, it is added in parentheses on a new line; for
            // example "A\nB" becomes "A\nB\n(C)" for container C.
            if(!((String) hashMap.get("Container_CarNumber")).equals("")){
                itemView.car_numdriver.setText((String) hashMap.get("car_numdriver")+"\n("+(String) hashMap.get("Container_CarNumber") +")");
            }else{
                itemView.car_numdriver.setText((String) hashMap.get("car_numdriver"));
            }
            itemView.datet.setText((String)hashMap.get("datet"));
            itemView.address.setText((String)hashMap.get("address"));
            itemView.speed.setText((String)hashMap.get("speed"));
            itemView.worktime.setText((String)hashMap.get("worktime"));
            itemView.temperature.setText((String)hashMap.get("temperature"));
            itemView.temperature2.setText((String)hashMap.get("temperature2"));
            itemView.temperature3.setText((String)hashMap.get("temperature3"));
            itemView.temperature4.setText((String)hashMap.get("temperature4"));
            itemView.temperature4.setText((String)hashMap.get("temperature4"));
            itemView.temperature4.setText((String)hashMap.get("temperature4"));
            itemView.humidity1.setText((String)hashMap.get("humidity1"));
            itemView.humidity2.setText((String)hashMap.get("humidity2"));
            itemView.humidity3.setText((String)hashMap.get("humidity3"));
            itemView.humidity4.setText((String)hashMap.get("humidity4"));
            // For rows with a container, the cell shows two lines, each starting with an inline
            // icon: the container start time, then the total time. The anonymous getter resolves
            // the two icon names and treats any other source as a numeric resource id. A missing
            // resource or a non-numeric source is logged and yields null.
            if (!((String)hashMap.get("Container_CarNumber")).equals("")) {
                itemView.linktime.setText(Html.fromHtml(
                        "<img src = 'clock_solid.png' />" + "&ensp;" +
                                ((String)hashMap.get("Container_StartTime")) + "<br/>" +
                                "<img src = 'hourglass_end_solid.png' />" + "&ensp;" +
                                ((String)hashMap.get("Container_TotalTime")),
                        new Html.ImageGetter() {
                            @Override
                            public Drawable getDrawable(String source) {
                                Drawable d = null;
                                try {
                                    if (source.equals("clock_solid.png")){
                                        d = getResources().getDrawable(R.drawable.clock_solid);
                                        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                                    }else if (source.equals("hourglass_end_solid.png")){
                                        d = getResources().getDrawable(R.drawable.hourglass_end_solid);
                                        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                                    }else {
                                        d = getResources().getDrawable(Integer.parseInt(source));
                                        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                                    }
                                } catch (Resources.NotFoundException e) {
                                    Log.e("log_tag", "Image not found. Check the ID.", e);
                                } catch (NumberFormatException e) {
                                    Log.e("log_tag", "Source string not a valid resource ID.", e);
                                }
                                return d;
                            }
                        },
                        null));
            }else{
                itemView.linktime.setText("");
            }

            // A null or empty number clears the button's compound drawables; a non-empty number
            // replaces the button's text with the number.
            String driverphone = (String)hashMap.get("driverphone");
            if(driverphone == null) {
                itemView.driverphone.setCompoundDrawables(null, null, null, null);
            } else if(driverphone.length()>0) {
                itemView.driverphone.setText((String)hashMap.get("driverphone"));
            } else {
                itemView.driverphone.setCompoundDrawables(null, null, null, null);
            }
            // Taps do nothing unless the row has a number. The call uses ACTION_CALL with a tel:
            // URI, which the platform refuses without the call permission. If startActivity
            // throws, the tapped vehicle is stored as current and the screen closes instead. The
            // position check guards against a list that shrank after the row was drawn.
            itemView.driverphone.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v) {
                    if(hashMap.get("driverphone") != null && hashMap.get("driverphone").toString().length()>0){
                        try{
                            if(listCarStatus_CarListA.size()>position){
                                Intent phoneIntent = new Intent("android.intent.action.CALL",
                                        Uri.parse("tel:" + hashMap.get("driverphone").toString()));
                                startActivity(phoneIntent);
                            }
                        }catch(Exception ex){
                            if(listCarStatus_CarListA.size()>position){
                                Data_Global.setCurrent_Unicode(listCarStatus_CarListA.get(position).getCM_Unicode());
                                finish();
                            }
                        }
                    }
                }
            });
            // Same handling as the first phone button, applied to the second number.
            String driverphone2 = (String)hashMap.get("driverphone2");
            if(driverphone2 == null) {
                itemView.driverphone2.setCompoundDrawables(null, null, null, null);
            } else if(driverphone2.length()>0) {
                itemView.driverphone2.setText((String)hashMap.get("driverphone2"));
            } else {
                itemView.driverphone2.setCompoundDrawables(null, null, null, null);
            }
            // Same call-or-close behaviour as the first button, using driverphone2.
            itemView.driverphone2.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v) {
                    if(hashMap.get("driverphone2") != null && hashMap.get("driverphone2").toString().length()>0){
                        try{
                            if(listCarStatus_CarListA.size()>position){
                                Intent phoneIntent = new Intent("android.intent.action.CALL",
                                        Uri.parse("tel:" + hashMap.get("driverphone2").toString()));
                                startActivity(phoneIntent);
                            }
                        }catch(Exception ex){
                            if(listCarStatus_CarListA.size()>position){
                                Data_Global.setCurrent_Unicode(listCarStatus_CarListA.get(position).getCM_Unicode());
                                finish();
                            }
                        }
                    }
                }
            });
            return convertView;
        }

        /**
         * Holds the views of one row while getView fills them. A new holder is created per call
         * and is not attached to the row view.
         */
        public final class ItemView{
            public ImageView status;
            public TextView car_numdriver;
            public TextView direction;
            public TextView datet;
            public TextView address;
            public TextView temperature;
            public TextView temperature2;
            public TextView temperature3;
            public TextView temperature4;
            public TextView humidity1;
            public TextView humidity2;
            public TextView humidity3;
            public TextView humidity4;
            public TextView speed;
            public TextView worktime;
            public TextView firstturnoffTime;
            public TextView linktime;
            public Button driverphone;
            public Button driverphone2;
            public ViewGroup tireBlock;
        }
    }

    /**
     * Runs loadOneCar off the UI thread. If it throws, the error is logged and message.what stays
     * 0. The message is sent in every case, so clkHandler_loadOneCar always finishes the activity.
     */
    public class MyRunnable_loadOneCar implements Runnable
    {
        public void run()
        {
            Message message=new Message();
            try{
                message.what=loadOneCar();
            }catch (Exception e) {
                Log.d("eupError", e.toString());
            }
            clkHandler_loadOneCar.sendMessage(message);
        }
    }

    /**
     * Polling loop, one tick per second while Current_run is true. When UpdateTime is at or below
     * 0, it is reset from Definition_Global.getUpdateTime() before fetching. With a value of 30, a
     * fetch tick is followed by 30 decrement ticks (30 down to 0), so fetches start about every 31
     * seconds plus the request time.
     */
    public class MyRunnable implements Runnable
    {
        public void run()
        {
            while(Current_run)
            {
                Message message=new Message();
                try{

                    if(UpdateTime<=0){
                        UpdateTime=Definition_Global.getUpdateTime();
                        // A successful fetch is shown only while showview is true. A failure while
                        // the progress bar is still visible, meaning no data has been shown yet,
                        // closes the screen; later failures keep the old rows.
                        if(GetCarDetailList(strCustName)){
                            if(showview)
                                clkHandler.sendMessage(message);
                        }else if(progressbar.getVisibility()==View.VISIBLE)
                            finish();
                    }else{
                        UpdateTime--;
                    }
                    // An exception earlier in the tick skips this sleep. Because UpdateTime was
                    // already reset before the fetch, the next attempt still waits the full
                    // interval.
                    Thread.sleep(1000);
                }catch (Exception e) {
                    Log.d("eupError", e.toString());
                }
            }
        }
    }
    /**
     * Binds the list, the buttons, the progress bar and the spinner, then shows or hides each
     * header with the same flags that getView uses for the cells. The temperature3 and
     * temperature4 titles are null-checked here, so a layout that lacks them still binds.
     */
    private void setLayout()
    {
        lv_table= (ListView) findViewById(R.id.historyList_table);
        btn_back=(Button) findViewById(R.id.btn_back);
        btn_colorexplain=(Button) findViewById(R.id.btn_colorexplain);
        btn_driverphone_title=(Button) findViewById(R.id.btn_driverphone_title);
        btn_driverphone2_title=(Button) findViewById(R.id.btn_driverphone2_title);
        btn_worktime_title=(Button) findViewById(R.id.btn_worktime_title);
        btn_speed_title=(Button) findViewById(R.id.btn_speed_title);
        btn_address_title=(Button) findViewById(R.id.btn_address_title);
        btn_datet_title=(Button) findViewById(R.id.btn_datet_title);
        btn_direction_title=(Button) findViewById(R.id.btn_direction_title);
        btn_car_numdriver_title=(Button) findViewById(R.id.btn_car_numdriver_title);
        btn_tire_title=(Button) findViewById(R.id.btn_tire_title);
        btn_status_title=(Button) findViewById(R.id.btn_status_title);
        btn_temperature_title=(Button) findViewById(R.id.btn_temperature_title);
        btn_temperature2_title=(Button) findViewById(R.id.btn_temperature2_title);
        btn_temperature3_title=(Button) findViewById(R.id.btn_temperature3_title);
        btn_temperature4_title=(Button) findViewById(R.id.btn_temperature4_title);
        btn_humidity1_title=(Button) findViewById(R.id.btn_humidity1_title);
        btn_humidity2_title=(Button) findViewById(R.id.btn_humidity2_title);
        btn_humidity3_title=(Button) findViewById(R.id.btn_humidity3_title);
        btn_humidity4_title=(Button) findViewById(R.id.btn_humidity4_title);
        btn_FirstTurnOffTime_title=(Button) findViewById(R.id.btn_FirstTurnOffTime_title);
        btn_linkTime_title=(Button) findViewById(R.id.btn_linkTime_title);

        if(Data_Global.isShowFirstTurnOffTime()){
            btn_FirstTurnOffTime_title.setVisibility(View.VISIBLE);
        }else{
            btn_FirstTurnOffTime_title.setVisibility(View.GONE);
        }

        if(Data_Global.isShowDirection()){
            btn_direction_title.setVisibility(View.VISIBLE);
        }else{
            btn_direction_title.setVisibility(View.GONE);
        }

        if (Data_Global.isNewVersionOfTrailer()) {
            btn_linkTime_title.setVisibility(View.VISIBLE);
        }else{
            btn_linkTime_title.setVisibility(View.GONE);
        }


        if(Data_Global.isShowTemperature()){
            btn_temperature_title.setVisibility(View.VISIBLE);
            if (Data_Global.isMultipleTemperature()) {
                btn_temperature2_title.setVisibility(View.VISIBLE);
            }else{
                btn_temperature2_title.setVisibility(View.GONE);
            }
            if (Data_Global.is34Temperature()) {
                if (btn_temperature3_title != null)
                    btn_temperature3_title.setVisibility(View.VISIBLE);
                if (btn_temperature4_title != null)
                    btn_temperature4_title.setVisibility(View.VISIBLE);
            }
            else {
                if (btn_temperature3_title != null)
                    btn_temperature3_title.setVisibility(View.GONE);
                if (btn_temperature4_title != null)
                    btn_temperature4_title.setVisibility(View.GONE);
            }
        }else{
            btn_temperature_title.setVisibility(View.GONE);
            btn_temperature2_title.setVisibility(View.GONE);
            if (btn_temperature3_title != null)
                btn_temperature3_title.setVisibility(View.GONE);
            if (btn_temperature4_title != null)
                btn_temperature4_title.setVisibility(View.GONE);
        }

        if(Data_Global.isHumidity()){
            btn_humidity1_title.setVisibility(View.VISIBLE);
        }else{
            btn_humidity1_title.setVisibility(View.GONE);
        }
        if (Data_Global.isMultipleHumidity()) {
            btn_humidity2_title.setVisibility(View.VISIBLE);
        }else{
            btn_humidity2_title.setVisibility(View.GONE);
        }
        if (Data_Global.is34Humidity()){
            btn_humidity3_title.setVisibility(View.VISIBLE);
        }else{
            btn_humidity3_title.setVisibility(View.GONE);
        }
        if (Data_Global.is34Humidity()) {
            btn_humidity4_title.setVisibility(View.VISIBLE);
        }else {
            btn_humidity4_title.setVisibility(View.GONE);
        }


        // Both are looked up here because onCreate uses progressbar and setlistTeam uses spr_team
        // right after setLayout returns.
        progressbar=findViewById(R.id.progressbar);
        spr_team=(Spinner) findViewById(R.id.spr_team);

        //OnTouch
        btn_back.setOnTouchListener(btnListener);
        btn_colorexplain.setOnTouchListener(btnListener);
        btn_driverphone_title.setOnTouchListener(btnListener);
        btn_driverphone2_title.setOnTouchListener(btnListener);
        btn_worktime_title.setOnTouchListener(btnListener);
        btn_speed_title.setOnTouchListener(btnListener);
        btn_address_title.setOnTouchListener(btnListener);
        btn_datet_title.setOnTouchListener(btnListener);
        btn_car_numdriver_title.setOnTouchListener(btnListener);
        btn_tire_title.setOnTouchListener(btnListener);
        btn_status_title.setOnTouchListener(btnListener);
        btn_temperature_title.setOnTouchListener(btnListener);
        btn_temperature2_title.setOnTouchListener(btnListener);
        btn_direction_title.setOnTouchListener(btnListener);
        if (btn_temperature3_title != null)
            btn_temperature3_title.setOnTouchListener(btnListener);
        if (btn_temperature4_title != null)
            btn_temperature4_title.setOnTouchListener(btnListener);
        btn_humidity1_title.setOnTouchListener(btnListener);
        btn_humidity2_title.setOnTouchListener(btnListener);
        btn_humidity3_title.setOnTouchListener(btnListener);
        btn_humidity4_title.setOnTouchListener(btnListener);
        btn_FirstTurnOffTime_title.setOnTouchListener(btnListener);

        // Without "2Q" in the options, the tire header is hidden; its touch listener is still
        // attached above.
        if(Data_Global.getOptions() != null && Data_Global.getOptions().contains("2Q")) {
        } else {
            findViewById(R.id.btn_tire_title).setVisibility(View.GONE);
        }

        return;
    }

    /**
     * Actions happen on ACTION_UP; ACTION_DOWN only changes the look of back and color-explain.
     * Returning false leaves the event unconsumed, so the button's own press handling still runs.
     * For sort headers, the first release selects the column's _btt constant and the next selects
     * the other one; for example speed goes speed_btt (slowest first), then speed_ttb, then
     * speed_btt again. The rebuild uses the rows already held, with no new fetch.
     */
    private View.OnTouchListener btnListener = new View.OnTouchListener(){
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int eventAction = event.getAction();
            switch(v.getId())
            {
                // The back button swaps its background on press and release, depending on the
                // servlet type, and closes the screen on release.
                case R.id.btn_back:
                    if(eventAction == MotionEvent.ACTION_DOWN) {
                        if(Data_Global.getservletType().equals("vn")){
                            btn_back.setBackgroundResource(R.drawable.back_vn);
                        }else{
                            btn_back.setBackgroundResource(R.drawable.tool_back_ok);
                        }
                    } else if(eventAction == MotionEvent.ACTION_UP) {
                        if(Data_Global.getservletType().equals("vn")){
                            btn_back.setBackgroundResource(R.drawable.back_vn);
                        }else{
                            btn_back.setBackgroundResource(R.drawable.tool_back_no);
                        }
                        finish();
                    }
                    break;
                // On release, opens one of two legend screens, chosen by whether the concrete type
                // is "0".
                case R.id.btn_colorexplain:
                    if(eventAction == MotionEvent.ACTION_DOWN) {
                        btn_colorexplain.setTextColor(getResources().getColor(R.color.orange));
                    } else if(eventAction == MotionEvent.ACTION_UP) {
                        btn_colorexplain.setTextColor(getResources().getColor(R.color.white));
                        Intent it = null;
                        if (Data_Concrete.getType().equals("0"))
                            it = new Intent(CarList_Activity.this,CarColorExplain_Activity.class);
                        else
                            it = new Intent(CarList_Activity.this,ColorForConcrete.class);
                        startActivity(it);
                    }
                    break;
                case R.id.btn_driverphone_title:
                    if(eventAction == MotionEvent.ACTION_DOWN) {

                    } else if(eventAction == MotionEvent.ACTION_UP) {
                        if(listSort.equals(ListSort.driverphone_btt)){
                            listSort=ListSort.driverphone_ttb;
                        }else{
                            listSort=ListSort.driverphone_btt;
                        }
                        setListView();
                    }
                    break;
                case R.id.btn_driverphone2_title:
                    if(eventAction == MotionEvent.ACTION_DOWN) {

                    } else if(eventAction == MotionEvent.ACTION_UP) {
                        if(listSort.equals(ListSort.driverphone2_btt)){
                            listSort=ListSort.driverphone2_ttb;
                        }else{
                            listSort=ListSort.driverphone2_btt;
                        }
                        setListView();
                    }
                    break;
                case R.id.btn_worktime_title:
                    if(eventAction == MotionEvent.ACTION_DOWN) {

                    } else if(eventAction == MotionEvent.ACTION_UP) {
                        if(listSort.equals(ListSort.worktime_btt)){
                            listSort=ListSort.worktime_ttb;
                        }else{
                            listSort=ListSort.worktime_btt;
                        }
                        setListView();
                    }
                    break;

                case R.id.btn_FirstTurnOffTime_title:
                    if(eventAction == MotionEvent.ACTION_DOWN) {

                    } else if(eventAction == MotionEvent.ACTION_UP) {
                        if(listSort.equals(ListSort.firstturnofftime_bbt)){
                            listSort=ListSort.firstturnofftime_ttb;
                        }else{
                            listSort=ListSort.firstturnofftime_bbt;
                        }
                        setListView();
                    }
                    break;
                case R.id.btn_speed_title:
                    if(eventAction == MotionEvent.ACTION_DOWN) {

                    } else if(eventAction == MotionEvent.ACTION_UP) {
                        if(listSort.equals(ListSort.speed_btt)){
                            listSort=ListSort.speed_ttb;
                        }else{
                            listSort=ListSort.speed_btt;
                        }
                        setListView();
                    }
                    break;
                case R.id.btn_address_title:
                    if(eventAction == MotionEvent.ACTION_DOWN) {

                    } else if(eventAction == MotionEvent.ACTION_UP) {
                        if(listSort.equals(ListSort.address_btt)){
                            listSort=ListSort.address_ttb;
                        }else{
                            listSort=ListSort.address_btt;
                        }
                        setListView();
                    }
                    break;
                case R.id.btn_datet_title:
                    if(eventAction == MotionEvent.ACTION_DOWN) {

                    } else if(eventAction == MotionEvent.ACTION_UP) {
                        if(listSort.equals(ListSort.datet_btt)){
                            listSort=ListSort.datet_ttb;
                        }else{
                            listSort=ListSort.datet_btt;
                        }
                        setListView();
                    }
                    break;
                case R.id.btn_car_numdriver_title:
                    if(eventAction == MotionEvent.ACTION_DOWN) {

                    } else if(eventAction == MotionEvent.ACTION_UP) {
                        if(listSort.equals(ListSort.numdriver_btt)){
                            listSort=ListSort.numdriver_ttb;
                        }else{
                            listSort=ListSort.numdriver_btt;
                        }
                        setListView();
                    }
                    break;
                case R.id.btn_tire_title:
                    if(eventAction == MotionEvent.ACTION_DOWN) {

                    } else if(eventAction == MotionEvent.ACTION_UP) {
                        if(listSort.equals(ListSort.tire_btt)){
                            listSort=ListSort.tire_ttb;
                        }else{
                            listSort=ListSort.tire_btt;
                        }
                        setListView();
                    }
                    break;
                case R.id.btn_status_title:
                    if(eventAction == MotionEvent.ACTION_DOWN) {

                    } else if(eventAction == MotionEvent.ACTION_UP) {
                        if(listSort.equals(ListSort.status_btt)){
                            listSort=ListSort.status_ttb;
                        }else{
                            listSort=ListSort.status_btt;
                        }
                        setListView();
                    }
                    break;
                case R.id.btn_temperature_title:
                    if(eventAction == MotionEvent.ACTION_DOWN) {

                    } else if(eventAction == MotionEvent.ACTION_UP) {
                        if(listSort.equals(ListSort.temperature_btt)){
                            listSort=ListSort.temperature_ttb;
                        }else{
                            listSort=ListSort.temperature_btt;
                        }
                        setListView();
                    }
                    break;
                case R.id.btn_temperature2_title:
                    if(eventAction == MotionEvent.ACTION_DOWN) {

                    } else if(eventAction == MotionEvent.ACTION_UP) {
                        if(listSort.equals(ListSort.temperature2_btt)){
                            listSort=ListSort.temperature2_ttb;
                        }else{
                            listSort=ListSort.temperature2_btt;
                        }
                        setListView();
                    }
                    break;
                case R.id.btn_temperature3_title:
                    if(eventAction == MotionEvent.ACTION_DOWN) {

                    } else if(eventAction == MotionEvent.ACTION_UP) {
                        if(listSort.equals(ListSort.temperature3_btt)){
                            listSort=ListSort.temperature3_ttb;
                        }else{
                            listSort=ListSort.temperature3_btt;
                        }
                        setListView();
                    }
                    break;
                case R.id.btn_temperature4_title:
                    if(eventAction == MotionEvent.ACTION_DOWN) {

                    } else if(eventAction == MotionEvent.ACTION_UP) {
                        if(listSort.equals(ListSort.temperature4_btt)){
                            listSort=ListSort.temperature4_ttb;
                        }else{
                            listSort=ListSort.temperature4_btt;
                        }
                        setListView();
                    }
                    break;
                case R.id.btn_humidity1_title:
                    if(eventAction == MotionEvent.ACTION_DOWN) {

                    } else if(eventAction == MotionEvent.ACTION_UP) {
                        if(listSort.equals(ListSort.humidity1_btt)){
                            listSort=ListSort.humidity1_ttb;
                        }else{
                            listSort=ListSort.humidity1_btt;
                        }
                        setListView();
                    }
                    break;
                case R.id.btn_humidity2_title:
                    if(eventAction == MotionEvent.ACTION_DOWN) {

                    } else if(eventAction == MotionEvent.ACTION_UP) {
                        if(listSort.equals(ListSort.humidity2_btt)){
                            listSort=ListSort.humidity2_ttb;
                        }else{
                            listSort=ListSort.humidity2_btt;
                        }
                        setListView();
                    }
                    break;
                case R.id.btn_humidity3_title:
                    if(eventAction == MotionEvent.ACTION_DOWN) {

                    } else if(eventAction == MotionEvent.ACTION_UP) {
                        if(listSort.equals(ListSort.humidity3_btt)){
                            listSort=ListSort.humidity3_ttb;
                        }else{
                            listSort=ListSort.humidity3_btt;
                        }
                        setListView();
                    }
                    break;
                case R.id.btn_humidity4_title:
                    if(eventAction == MotionEvent.ACTION_DOWN) {

                    } else if(eventAction == MotionEvent.ACTION_UP) {
                        if(listSort.equals(ListSort.humidity4_btt)){
                            listSort=ListSort.humidity4_ttb;
                        }else{
                            listSort=ListSort.humidity4_btt;
                        }
                        setListView();
                    }
                    break;
                case R.id.btn_direction_title:
                    if(eventAction == MotionEvent.ACTION_DOWN) {

                    } else if(eventAction == MotionEvent.ACTION_UP) {
                        if(listSort.equals(ListSort.direct_btt)){
                            listSort=ListSort.direct_ttb;
                        }else{
                            listSort=ListSort.direct_btt;
                        }
                        setListView();
                    }
                    break;
            }
            return false;
        }

    };

    @Override
    protected void onPause() {
        super.onPause();
        showview=false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        showview=true;
        UpdateTime=0;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Current_run=false;
    }

    /**
     * Sorts the master list in place. Collections.sort is stable, so ties keep their current
     * order. Between fetches that is the previously chosen column's order; after a fetch it is the
     * server's order. A comparator exception, such as a null text field, is logged, and
     * setListView continues with whatever order the list then has.
     */
    private void sortlistCarStatus()
    {
        try{
            switch (listSort){
                case original://無
                    break;
                // Text fields compare with String.compareTo, which is lexicographic by character
                // code, not numeric.
                case status_btt:
                    Collections.sort(listCarStatus_CarListA, new Comparator<CarStatus_CarListA>(){
                        public int compare(CarStatus_CarListA p1, CarStatus_CarListA p2){
                            return p1.getStatus().compareTo(p2.getStatus());
                        }
                    });
                    break;
                case status_ttb:
                    Collections.sort(listCarStatus_CarListA, new Comparator<CarStatus_CarListA>(){
                        public int compare(CarStatus_CarListA p1, CarStatus_CarListA p2){
                            return p2.getStatus().compareTo(p1.getStatus());
                        }
                    });
                    break;
                case numdriver_btt:
                    Collections.sort(listCarStatus_CarListA, new Comparator<CarStatus_CarListA>(){
                        public int compare(CarStatus_CarListA p1, CarStatus_CarListA p2){
                            return p1.getCar_NumDriver().compareTo(p2.getCar_NumDriver());
                        }
                    });
                    break;
                case numdriver_ttb:
                    Collections.sort(listCarStatus_CarListA, new Comparator<CarStatus_CarListA>(){
                        public int compare(CarStatus_CarListA p1, CarStatus_CarListA p2){
                            return p2.getCar_NumDriver().compareTo(p1.getCar_NumDriver());
                        }
                    });
                    break;
                case datet_btt:
                    Collections.sort(listCarStatus_CarListA, new Comparator<CarStatus_CarListA>(){
                        public int compare(CarStatus_CarListA p1, CarStatus_CarListA p2){
                            return p1.getDateT().compareTo(p2.getDateT());
                        }
                    });
                    break;
                case datet_ttb:
                    Collections.sort(listCarStatus_CarListA, new Comparator<CarStatus_CarListA>(){
                        public int compare(CarStatus_CarListA p1, CarStatus_CarListA p2){
                            return p2.getDateT().compareTo(p1.getDateT());
                        }
                    });
                    break;
                case address_btt:
                    Collections.sort(listCarStatus_CarListA, new Comparator<CarStatus_CarListA>(){
                        public int compare(CarStatus_CarListA p1, CarStatus_CarListA p2){
                            return p1.getAddress().compareTo(p2.getAddress());
                        }
                    });
                    break;
                case address_ttb:
                    Collections.sort(listCarStatus_CarListA, new Comparator<CarStatus_CarListA>(){
                        public int compare(CarStatus_CarListA p1, CarStatus_CarListA p2){
                            return p2.getAddress().compareTo(p1.getAddress());
                        }
                    });
                    break;
                case speed_btt:
                    Collections.sort(listCarStatus_CarListA, new Comparator<CarStatus_CarListA>(){
                        public int compare(CarStatus_CarListA p1, CarStatus_CarListA p2){
                            // Integer subtraction: for speeds 80 and 45, 80 - 45 = 35 > 0, so the
                            // 80 row sorts after the 45 row.
                            return p1.getIntSpeed() - p2.getIntSpeed();
                        }
                    });
                    break;
                case speed_ttb:
                    Collections.sort(listCarStatus_CarListA, new Comparator<CarStatus_CarListA>(){
                        public int compare(CarStatus_CarListA p1, CarStatus_CarListA p2){
                            return p2.getIntSpeed() - p1.getIntSpeed();
                        }
                    });
                    break;
                case worktime_btt:
                    Collections.sort(listCarStatus_CarListA, new Comparator<CarStatus_CarListA>(){
                        public int compare(CarStatus_CarListA p1, CarStatus_CarListA p2){
                            return p1.getIntWorkTime()-p2.getIntWorkTime();
                        }
                    });
                    break;
                case worktime_ttb:
                    Collections.sort(listCarStatus_CarListA, new Comparator<CarStatus_CarListA>(){
                        public int compare(CarStatus_CarListA p1, CarStatus_CarListA p2){
                            return p2.getIntWorkTime()-p1.getIntWorkTime();
                        }
                    });
                    break;
                case firstturnofftime_bbt:
                    Collections.sort(listCarStatus_CarListA, new Comparator<CarStatus_CarListA>(){
                        public int compare(CarStatus_CarListA p1, CarStatus_CarListA p2){
                            return p1.getFirstTurnOffTime().compareTo(p2.getFirstTurnOffTime());
                        }
                    });
                    break;
                case firstturnofftime_ttb:
                    Collections.sort(listCarStatus_CarListA, new Comparator<CarStatus_CarListA>(){
                        public int compare(CarStatus_CarListA p1, CarStatus_CarListA p2){
                            return p2.getFirstTurnOffTime().compareTo(p1.getFirstTurnOffTime());
                        }
                    });
                    break;
                // In this pair, _ttb compares p1 to p2 and so sorts ascending, the reverse of the
                // other columns.
                case driverphone_ttb:
                    Collections.sort(listCarStatus_CarListA, new Comparator<CarStatus_CarListA>(){
                        public int compare(CarStatus_CarListA p1, CarStatus_CarListA p2){
                            return p1.getDriverTel().compareTo(p2.getDriverTel());
                        }
                    });
                    break;
                case driverphone_btt:
                    Collections.sort(listCarStatus_CarListA, new Comparator<CarStatus_CarListA>(){
                        public int compare(CarStatus_CarListA p1, CarStatus_CarListA p2){
                            return p2.getDriverTel().compareTo(p1.getDriverTel());
                        }
                    });
                    break;
                case driverphone2_ttb:
                    Collections.sort(listCarStatus_CarListA, new Comparator<CarStatus_CarListA>(){
                        public int compare(CarStatus_CarListA p1, CarStatus_CarListA p2){
                            return p1.getDriverTel2().compareTo(p2.getDriverTel2());
                        }
                    });
                    break;
                case driverphone2_btt:
                    Collections.sort(listCarStatus_CarListA, new Comparator<CarStatus_CarListA>(){
                        public int compare(CarStatus_CarListA p1, CarStatus_CarListA p2){
                            return p2.getDriverTel2().compareTo(p1.getDriverTel2());
                        }
                    });
                    break;
                case temperature_btt:
                    Collections.sort(listCarStatus_CarListA, new Comparator<CarStatus_CarListA>(){
                        public int compare(CarStatus_CarListA p1, CarStatus_CarListA p2){
                            // Double.compare places NaN after every number and -0.0 before 0.0, so
                            // rows with a non-numeric reading group at one end.
                            return Double.compare(p1.getdouTemperature(),p2.getdouTemperature());
                        }
                    });
                    break;
                case temperature_ttb:
                    Collections.sort(listCarStatus_CarListA, new Comparator<CarStatus_CarListA>(){
                        public int compare(CarStatus_CarListA p1, CarStatus_CarListA p2){
                            return Double.compare(p2.getdouTemperature(),p1.getdouTemperature());
                        }
                    });
                    break;
                case temperature2_btt:
                    Collections.sort(listCarStatus_CarListA, new Comparator<CarStatus_CarListA>(){
                        public int compare(CarStatus_CarListA p1, CarStatus_CarListA p2){
                            return Double.compare(p1.getdouTemperature2(),p2.getdouTemperature2());
                        }
                    });
                    break;
                case temperature2_ttb:
                    Collections.sort(listCarStatus_CarListA, new Comparator<CarStatus_CarListA>(){
                        public int compare(CarStatus_CarListA p1, CarStatus_CarListA p2){
                            return Double.compare(p2.getdouTemperature2(),p1.getdouTemperature2());
                        }
                    });
                    break;
                case temperature3_btt:
                    Collections.sort(listCarStatus_CarListA, new Comparator<CarStatus_CarListA>(){
                        public int compare(CarStatus_CarListA p1, CarStatus_CarListA p2){
                            return Double.compare(p1.getdouTemperature3(),p2.getdouTemperature3());
                        }
                    });
                    break;
                case temperature3_ttb:
                    Collections.sort(listCarStatus_CarListA, new Comparator<CarStatus_CarListA>(){
                        public int compare(CarStatus_CarListA p1, CarStatus_CarListA p2){
                            return Double.compare(p2.getdouTemperature3(),p1.getdouTemperature3());
                        }
                    });
                    break;
                case temperature4_btt:
                    Collections.sort(listCarStatus_CarListA, new Comparator<CarStatus_CarListA>(){
                        public int compare(CarStatus_CarListA p1, CarStatus_CarListA p2){
                            return Double.compare(p1.getdouTemperature4(),p2.getdouTemperature4());
                        }
                    });
                    break;
                case temperature4_ttb:
                    Collections.sort(listCarStatus_CarListA, new Comparator<CarStatus_CarListA>(){
                        public int compare(CarStatus_CarListA p1, CarStatus_CarListA p2){
                            return Double.compare(p2.getdouTemperature4(),p1.getdouTemperature4());
                        }
                    });
                    break;
                case tire_ttb:
                    Collections.sort(listCarStatus_CarListA, new Comparator<CarStatus_CarListA>(){
                        public int compare(CarStatus_CarListA p1, CarStatus_CarListA p2){
                            // Sorts only on whether the tire list is null: rows with a null list
                            // come first and rows with any list come after, including an empty
                            // one. Rows in the same group compare equal and keep their order.
                            return p1.getListTireInfo() != null ? (p2.getListTireInfo() == null ? 1 : 0) : (p2.getListTireInfo() != null ? -1 : 0);
                        }
                    });
                    break;
                case tire_btt:
                    Collections.sort(listCarStatus_CarListA, new Comparator<CarStatus_CarListA>(){
                        public int compare(CarStatus_CarListA p1, CarStatus_CarListA p2){
                            // The reverse of tire_ttb: rows with a non-null tire list come first.
                            return p2.getListTireInfo() != null ? (p1.getListTireInfo() == null ? 1 : 0) : (p1.getListTireInfo() != null ? -1 : 0);
                        }
                    });
                    break;
                case humidity1_btt:
                    Collections.sort(listCarStatus_CarListA, new Comparator<CarStatus_CarListA>(){
                        public int compare(CarStatus_CarListA p1, CarStatus_CarListA p2){
                            // Sorts on the numeric getLog_Humidity values, while the cells display
                            // the getHumidity text values.
                            return Double.compare(p1.getLog_Humidity1(),p2.getLog_Humidity1());
                        }
                    });
                    break;
                case humidity1_ttb:
                    Collections.sort(listCarStatus_CarListA, new Comparator<CarStatus_CarListA>(){
                        public int compare(CarStatus_CarListA p1, CarStatus_CarListA p2){
                            return Double.compare(p2.getLog_Humidity1(),p1.getLog_Humidity1());
                        }
                    });
                    break;
                case humidity2_btt:
                    Collections.sort(listCarStatus_CarListA, new Comparator<CarStatus_CarListA>(){
                        public int compare(CarStatus_CarListA p1, CarStatus_CarListA p2){
                            return Double.compare(p1.getLog_Humidity2(),p2.getLog_Humidity2());
                        }
                    });
                    break;
                case humidity2_ttb:
                    Collections.sort(listCarStatus_CarListA, new Comparator<CarStatus_CarListA>(){
                        public int compare(CarStatus_CarListA p1, CarStatus_CarListA p2){
                            return Double.compare(p2.getLog_Humidity2(),p1.getLog_Humidity2());
                        }
                    });
                    break;
                case humidity3_btt:
                    Collections.sort(listCarStatus_CarListA, new Comparator<CarStatus_CarListA>(){
                        public int compare(CarStatus_CarListA p1, CarStatus_CarListA p2){
                            return Double.compare(p1.getLog_Humidity3(),p2.getLog_Humidity3());
                        }
                    });
                    break;
                case humidity3_ttb:
                    Collections.sort(listCarStatus_CarListA, new Comparator<CarStatus_CarListA>(){
                        public int compare(CarStatus_CarListA p1, CarStatus_CarListA p2){
                            return Double.compare(p2.getLog_Humidity3(),p1.getLog_Humidity3());
                        }
                    });
                    break;
                case humidity4_btt:
                    Collections.sort(listCarStatus_CarListA, new Comparator<CarStatus_CarListA>(){
                        public int compare(CarStatus_CarListA p1, CarStatus_CarListA p2){
                            return Double.compare(p1.getLog_Humidity4(),p2.getLog_Humidity4());
                        }
                    });
                    break;
                case humidity4_ttb:
                    Collections.sort(listCarStatus_CarListA, new Comparator<CarStatus_CarListA>(){
                        public int compare(CarStatus_CarListA p1, CarStatus_CarListA p2){
                            return Double.compare(p2.getLog_Humidity4(),p1.getLog_Humidity4());
                        }
                    });
                    break;
                case direct_btt:
                    Collections.sort(listCarStatus_CarListA, new Comparator<CarStatus_CarListA>(){
                        public int compare(CarStatus_CarListA p1, CarStatus_CarListA p2){
                            return p1.getLog_Direct().compareTo(p2.getLog_Direct());
                        }
                    });
                    break;
                case direct_ttb:
                    Collections.sort(listCarStatus_CarListA, new Comparator<CarStatus_CarListA>(){
                        public int compare(CarStatus_CarListA p1, CarStatus_CarListA p2){
                            return p2.getLog_Direct().compareTo(p1.getLog_Direct());
                        }
                    });
                default:
                    break;
            }
        }catch (Exception e) {
            Log.d("eupError", e.toString());
        }
    }

    /**
     * Inflates the small tire layout into the row's block. When TireTool accepts the tire list for
     * this vehicle, the tires are drawn into its table and the block becomes tappable. Otherwise
     * the table is removed, leaving an empty frame. A null block or a layout without frameLayout
     * draws nothing.
     */
    private void processShowTires(ViewGroup block, HashMap<String, Object> map, LayoutInflater inflater, String car_numdriver) {
        if (block == null)
            return;

        inflater.inflate(R.layout.tiretype_small, block);
        LinearLayout frameLayout = block.findViewById(R.id.frameLayout);
        String car_unicode = (String)map.get("cm_unicode");
        // The vehicle is looked up by the row's cm_unicode, and TireTool uses its data to decide
        // whether and how the tires can be drawn.
        Car car = Car_Tool.getCarinList(car_unicode);
        if (frameLayout != null) {
            TableLayout tableLayout = frameLayout.findViewById(R.id.tableLayout);
            List<TireInfo> tires = (List<TireInfo> ) map.get("tire_info");
            if (TireTool.drawingAbleTire(tires, car)) {
                TireTool.drawTire(tires, car, tableLayout);

                block.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A 1000 ms debounce on the shared timestamp: taps at 5000 and 6100 ms
                        // after boot are accepted, while one at 5600 ms is ignored because 600 is
                        // not greater than 1000.
                        if (SystemClock.elapsedRealtime() - mLastTireClickTime > 1000) {
                            mLastTireClickTime = SystemClock.elapsedRealtime();
                            processWhenClickTireBlock(car_unicode);
                        }
                    }
                });
            } else {
                frameLayout.removeView(tableLayout);
            }
        }
    }

    /**
     * Fetches fresh single-car data on a new thread rather than using the row's cached tire list.
     * On success it opens TireActivity with the vehicle id and the fetched tire info; on failure
     * it shows a short toast.
     */
    private void processWhenClickTireBlock(String car_unicode) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                OneCar_OneCarA carA = new OneCar_OneCarA();
                OneCar_OneCarA_SL carA_SL = new OneCar_OneCarA_SL(car_unicode);

                if (carA_SL.GetResult(CarList_Activity.this, carA)) {
                    Intent intent = new Intent(CarList_Activity.this, TireActivity.class);
                    intent.putExtra("cm_unicode", car_unicode);
                    // Gson turns the tire info into a JSON string, so it can travel as a plain
                    // String extra in the Intent.
                    intent.putExtra("tire_info", new Gson().toJson(carA.getTireInfo()));
                    startActivity(intent);
                } else {
                    // Toasts must be shown from the UI thread
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(CarList_Activity.this, "Can't get tire info of this car", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }).start();

    }
}
