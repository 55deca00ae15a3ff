/*
 * A car picker screen. It fetches the status list of cars, for all teams or one team, shows them
 * with per-status counts and filter tabs, and on a tap stores the chosen car's unicode through
 * Data_Global.setCurrent_Unicode and closes. onCreate wires the views in setLayout, then
 * setlistTeam starts a MyRunnable fetch either at once or on each spinner selection. The worker
 * thread runs GetSelectListCar, which swaps in a new listCarStatus_CarListA, then messages
 * clkHandler, whose handleMessage runs SetlistCar on the main thread to rebuild listItem and the
 * adapter. Tab touches change NowShowCount and call SetlistCar again on the held list without
 * fetching.
 */
package com.jalvazo.jonney.personal.loactiondog;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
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
import com.jalvazo.jonney.personal.loactiondog.database.CustCID;
import com.jalvazo.jonney.personal.loactiondog.global.Data_Concrete;
import com.jalvazo.jonney.personal.loactiondog.global.Data_Global;
import com.jalvazo.jonney.personal.loactiondog.servlet.CarStatus_CarListA_SL;
import com.jalvazo.jonney.personal.loactiondog.tool.Car_Tool;
import com.jalvazo.jonney.personal.loactiondog.tool.Team_Tool;
import com.jalvazo.jonney.personal.loactiondog.webservice.CarStatus_CarListA_WS;

import java.util.ArrayList;
import java.util.HashMap;

public class OneCarSelect2 extends Activity {
    Button btn_back, btn_countAll, btn_countNormal, btn_countStall, btn_countOff, btn_countTemp;
    TextView underLine;
    Context context;

    //**宣告所需的 view 物件
    Spinner spr_team;
    ListView lv_table;
    ItemAdapter itemAdapter;
    /**
     * Rows currently shown, one map per car with keys selectcar (Boolean), selectnumdriver
     * (String), status (the car picture, cast back to Drawable in getView) and unicode. SetlistCar
     * rebuilds it and the adapter and both click handlers index it by position.
     */
    ArrayList<HashMap<String, Object>> listItem;

    String strCustName;

    /**
     * Totals over the whole fetched list, reset to zero on each SetlistCar whatever tab is active.
     */
    int normalCount = 0, stallCount = 0, offCount = 0, tempCount = 0;
    /**
     * Active tab: 0 all cars, 1 status 1, 2 status 4, 3 status 0, 4 status 7; the same index
     * places the underline.
     */
    int NowShowCount = 0;

    /**
     * Replaced by the worker thread and read on the main thread; volatile makes the new list
     * reference visible to the reader.
     */
    volatile ArrayList<CarStatus_CarListA> listCarStatus_CarListA = new ArrayList<CarStatus_CarListA>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With small text enabled the resources are reset to a default configuration before the
        // layout is inflated, so the views use the default font scale rather than the system one.
        if(Data_Global.isSmallText()){
            Resources resources = super.getResources();
            Configuration config =new Configuration();// 获取屏幕配置
            config.setToDefaults();// 重置
            resources.updateConfiguration(config, resources.getDisplayMetrics());
        }

        setContentView(R.layout.one_car_select2);

        // Must be set before setLayout, which loads the normal-button icon through it.
        context = this;

        setLayout();

        setlistTeam();
    }

    /**
     * When Team_Tool.checkCID_setCustTeam returns false, one fetch for all teams starts at once.
     * Otherwise nothing is fetched until the spinner reports a selection, and every selection
     * starts a new thread.
     */
    private void setlistTeam(){
        if(!Team_Tool.checkCID_setCustTeam(OneCarSelect2.this, spr_team)){
            strCustName = getResources().getString(R.string.allteam);

            Thread thdGet = new Thread(new MyRunnable());
            thdGet.start();
        }else{
            spr_team.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // Stored in the field before the thread starts, because the worker reads
                    // strCustName and not a parameter.
                    strCustName = adapterView.getSelectedItem().toString();

                    Thread thdGet = new Thread(new MyRunnable());
                    thdGet.start();
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        }
    }

    /**
     * Runs on the main thread only, since it updates views; the callers are clkHandler and the tab
     * touch listener. listItem is replaced, not cleared, so the old adapter never sees a
     * half-filled list from an earlier call.
     */
    private void SetlistCar(){
        listItem = new ArrayList<HashMap<String, Object>>();

        normalCount = 0;
        stallCount = 0;
        offCount = 0;
        tempCount = 0;

        // The volatile field is read once so the loop uses a single list even if a fetch swaps in
        // a new one meanwhile.
        ArrayList<CarStatus_CarListA> shownList = listCarStatus_CarListA;
        for(int i = 0; i < shownList.size(); i++){
            CarStatus_CarListA tmpCarStatus = shownList.get(i);
            HashMap<String, Object> subAView = new HashMap<String, Object>();

            subAView.put("selectcar", Data_Global.getCurrent_Unicode().equals(tmpCarStatus.getCM_Unicode()));
            subAView.put("selectnumdriver", tmpCarStatus.getCar_NumDriver());
            subAView.put("status", tmpCarStatus.getCarPic());
            subAView.put("unicode", tmpCarStatus.getCM_Unicode());


            // A non-numeric status throws NumberFormatException out of the loop before the counts
            // and adapter are updated. For example statuses 1, 4, 1, 9 with tab 1 give two rows
            // and counts normal 2, stall 1, off 0, temp 0.
            switch (Integer.parseInt(tmpCarStatus.getStatus())){
                case 4:
                    stallCount++;
                    if(NowShowCount == 2) {
                        listItem.add(subAView);
                    }
                    break;
                case 1:
                    normalCount++;
                    if(NowShowCount == 1){
                        listItem.add(subAView);
                    }
                    break;
                case 7:
                    if(NowShowCount == 4){
                        listItem.add(subAView);
                    }
                    tempCount++;
                    break;
                case 0:
                    offCount++;
                    if(NowShowCount == 3){
                        listItem.add(subAView);
                    }
                    break;
            }

            // Tab 0 lists every car, including statuses the switch does not count, so with
            // statuses 1, 4, 1, 9 it shows four rows while the counts add up to three.
            if(NowShowCount == 0){
                listItem.add(subAView);
            }
        }

        // Only the four status buttons get their counts here.
        btn_countNormal.setText(normalCount + getResources().getString(R.string.carUnit));
        btn_countStall.setText(stallCount + getResources().getString(R.string.carUnit));
        btn_countOff.setText(offCount + getResources().getString(R.string.carUnit));
        btn_countTemp.setText(tempCount + getResources().getString(R.string.carUnit));

        // A new adapter and item listener are set on every rebuild.
        itemAdapter = new ItemAdapter(context);

        lv_table.setAdapter(itemAdapter);
        lv_table.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes listItem, so the tap picks from the rows of the active tab.
                Data_Global.setCurrent_Unicode(listItem.get(position).get("unicode").toString());
                OneCarSelect2.this.finish();
            }
        });
    }

    /**
     * One fetch per instance, off the main thread. On a failed fetch the activity is asked to
     * finish, yet the message is still sent, so SetlistCar redraws from the list held before.
     */
    public class MyRunnable implements Runnable {
        @Override
        public void run() {
            try{

                if(!GetSelectListCar(strCustName)){
                    OneCarSelect2.this.finish();
                }


                // The message carries no data; its arrival alone tells clkHandler that a fetch
                // attempt is over.
                Message message=new Message();
                OneCarSelect2.this.clkHandler.sendMessage(message);
            }
            catch (Exception e) {
                Log.d("eupError", e.toString());
            }
        }
    }

    /**
     * Fills a new list through GetResult and, on success, puts it in listCarStatus_CarListA. Returns
     * false, after logging the error code, on any failed fetch. The all-teams name selects the unfiltered request. Any other name
     * must match a CustCID, which is dereferenced without a null check. The web service variant
     * also passes the SID.
     */
    private boolean GetSelectListCar(String CustName){
        CarStatus_CarListA_WS mCarStatus_CarListA_WS;
        CarStatus_CarListA_SL mCarStatus_CarListA_SL;

        boolean bln = false;
        // A fresh list is filled so the one the screen reads never changes partway through; the
        // field takes it only after a successful fetch and keeps the old list on failure.
        ArrayList<CarStatus_CarListA> fetchedList = new ArrayList<CarStatus_CarListA>();

        if(Data_Global.getToServlet() == true){
            if(CustName.equals(getResources().getString(R.string.allteam))){
                mCarStatus_CarListA_SL = new CarStatus_CarListA_SL();
                bln = mCarStatus_CarListA_SL.GetResult(this,fetchedList);


                if(!bln){
                    Log.d("eupError", mCarStatus_CarListA_SL.GetErrMsgCode() + "");
                    return false;
                }

            }else{
                CustCID mCustCID = Team_Tool.GetCustCID_ByCust_Name(Data_Global.getListCustCID(), CustName);

                mCarStatus_CarListA_SL = new CarStatus_CarListA_SL(mCustCID.getTeam_ID(), mCustCID.getCust_ID());
                bln = mCarStatus_CarListA_SL.GetResult(this,fetchedList);

                if(!bln){
                    Log.d("eupError", mCarStatus_CarListA_SL.GetErrMsgCode() + "");
                    return false;
                }
            }
        }else{
            if(CustName.equals(getResources().getString(R.string.allteam))){
                mCarStatus_CarListA_WS = new CarStatus_CarListA_WS();
                bln = mCarStatus_CarListA_WS.GetResult(this,fetchedList);

                if(!bln){
                    Log.d("eupError", mCarStatus_CarListA_WS.GetErrMsgCode() + "");
                    return false;
                }
            }else{
                CustCID mCustCID = Team_Tool.GetCustCID_ByCust_Name(Data_Global.getListCustCID(), CustName);

                mCarStatus_CarListA_WS = new CarStatus_CarListA_WS(mCustCID.getSID(), mCustCID.getTeam_ID(), mCustCID.getCust_ID());
                bln = mCarStatus_CarListA_WS.GetResult(this,fetchedList);

                if(!bln){
                    Log.d("eupError", mCarStatus_CarListA_WS.GetErrMsgCode() + "");
                    return false;
                }
            }
        }

        // One reference write to the volatile field publishes the whole new list to the main
        // thread.
        listCarStatus_CarListA = fetchedList;
        return true;
    }

    /**
     * Created in a field initializer while the activity is being built on the main thread, so it
     * uses that thread's looper and handleMessage may touch views. Exceptions from SetlistCar are
     * logged, not rethrown.
     */
    private Handler clkHandler=new Handler() {
        @Override
        public void handleMessage(Message msg) {			// handle message
            super.handleMessage(msg);
            try{
                SetlistCar();
            }
            catch (Exception e) {
                Log.d("eupError", e.toString());
            }

        }
    };

    /**
     * Routes all six buttons to btnListener. The temperature tab is hidden unless
     * Data_Global.isShowTemperature() is true, and any Data_Concrete type other than "0" gives the
     * normal button a different left icon.
     */
    private void setLayout(){
        btn_back = (Button) findViewById(R.id.btn_back);
        spr_team = (Spinner) findViewById(R.id.spr_team);
        lv_table = (ListView) findViewById(R.id.payHistory_table222);
        btn_countAll = (Button) findViewById(R.id.btn_countAll);
        btn_countNormal = (Button) findViewById(R.id.btn_countNormal);
        btn_countStall = (Button) findViewById(R.id.btn_countStall);
        btn_countOff = (Button) findViewById(R.id.btn_countOff);
        btn_countTemp = (Button) findViewById(R.id.btn_countTemp);
        underLine = (TextView) findViewById(R.id.underLine);

        btn_back.setOnTouchListener(btnListener);
        btn_countAll.setOnTouchListener(btnListener);
        btn_countNormal.setOnTouchListener(btnListener);
        btn_countStall.setOnTouchListener(btnListener);
        btn_countOff.setOnTouchListener(btnListener);
        btn_countTemp.setOnTouchListener(btnListener);

        if(!Data_Global.isShowTemperature())
        {
            btn_countTemp.setVisibility(Button.GONE);
        }


        if(!Data_Concrete.getType().equals("0")){
            Drawable drawable= context.getResources().getDrawable(R.drawable.tool_small_yellow);
            btn_countNormal.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }
    }

    /**
     * Builds rows straight from listItem; getItem returns null, so the click handlers read
     * listItem by position instead.
     */
    public class ItemAdapter extends BaseAdapter{
        private LayoutInflater inflater;

        public ItemAdapter(Context c){
            inflater = LayoutInflater.from(c);
        }

        @Override
        public int getCount(){
            return listItem.size();
        }


        @Override
        public Object getItem(int position) {
            return null;
        }


        @Override
        public long getItemId(int position) {
            return position;
        }


        /**
         * A new row is inflated on every call and convertView is not reused.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ItemView itemview = new ItemView();

            convertView = inflater.inflate(R.layout.onecarselect_item, null);
            itemview.tv_selectnumdriver = (TextView) convertView.findViewById(R.id.tv_selectnumdriver);
            itemview.rb_selectcar = (RadioButton) convertView.findViewById(R.id.rb_selectcar);
            itemview.tv_selectnumdriver.setText((String)listItem.get(position).get("selectnumdriver"));
            itemview.iv_carimg = (ImageView) convertView.findViewById(R.id.iv_carimg);
            itemview.iv_carselect_3gdvr = (ImageView) convertView.findViewById(R.id.iv_carselect_3gdvr);

            // The DVR icon shows only when the global car list is non-empty, the options contain
            // "0R" and the car with this driver number has a PlayerType other than "0". With a
            // null or empty car list the icon keeps its layout visibility. The car lookup is used
            // without a null check.
            if (Data_Global.getListCar() != null && Data_Global.getListCar().size() > 0) {
                if (Data_Global.getOptions().indexOf("0R") >= 0) {
                    Car tmpCar = Car_Tool.GetCar_ByCar_NumDriver(Data_Global.getListCar(), (String)listItem.get(position).get("selectnumdriver"));
                    if (!tmpCar.getPlayerType().equals("0")) {
                        itemview.iv_carselect_3gdvr.setVisibility(View.VISIBLE);
                    } else {
                        itemview.iv_carselect_3gdvr.setVisibility(View.GONE);
                    }
                } else {
                    itemview.iv_carselect_3gdvr.setVisibility(View.GONE);
                }
            }

            itemview.iv_carimg.setImageDrawable((Drawable)listItem.get(position).get("status"));
            // Checked only for the row whose unicode matched Data_Global's current unicode when
            // the rows were built.
            itemview.rb_selectcar.setChecked((boolean)listItem.get(position).get("selectcar"));
            // Tapping the radio button does the same as tapping the row: it stores the unicode and
            // closes.
            itemview.rb_selectcar.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    Data_Global.setCurrent_Unicode(listItem.get(position).get("unicode").toString());
                    OneCarSelect2.this.finish();
                }
            });
            return convertView;
        }


        public final class ItemView{
            public TextView tv_selectnumdriver;
            public RadioButton rb_selectcar;
            public ImageView iv_carimg;
            public ImageView iv_carselect_3gdvr;
        }
    }

    /**
     * Back shows a pressed background on down and restores it and finishes on up. Each tab acts
     * only on up: it sets NowShowCount, moves the underline to tab index × its width (width 120
     * puts the stall tab at 240) and rebuilds from the held list.
     */
    private View.OnTouchListener btnListener= new View.OnTouchListener(){
        @Override
        public boolean onTouch(View v, MotionEvent event){
            int ac = event.getAction();
            switch(v.getId()) {
                case R.id.btn_back:
                    if(ac == MotionEvent.ACTION_DOWN) {
                        btn_back.setBackgroundResource(R.drawable.tool_back_ok);
                    }
                    if(ac == MotionEvent.ACTION_UP) {
                        btn_back.setBackgroundResource(R.drawable.tool_back_no);
                        OneCarSelect2.this.finish();
                    }
                    break;
                case R.id.btn_countAll:
                    if(ac == MotionEvent.ACTION_UP) {
                        NowShowCount = 0;
                        underLine.setX(0);
                        SetlistCar();
                    }
                    break;
                case R.id.btn_countNormal:
                    if(ac == MotionEvent.ACTION_UP) {
                        NowShowCount = 1;
                        int w = underLine.getWidth();
                        underLine.setX(w);
                        SetlistCar();
                    }
                    break;
                case R.id.btn_countStall:
                    if(ac == MotionEvent.ACTION_UP) {
                        NowShowCount = 2;
                        int w = underLine.getWidth();
                        underLine.setX(w*2);
                        SetlistCar();
                    }
                    break;
                case R.id.btn_countOff:
                    if(ac == MotionEvent.ACTION_UP) {
                        NowShowCount = 3;
                        int w = underLine.getWidth();
                        underLine.setX(w*3);
                        SetlistCar();
                    }
                    break;
                case R.id.btn_countTemp:
                    if(ac == MotionEvent.ACTION_UP) {
                        NowShowCount = 4;
                        int w = underLine.getWidth();
                        underLine.setX(w*4);
                        SetlistCar();
                    }
                    break;
            }
            // Returning false leaves the event unconsumed, so the button's own touch handling
            // still runs after this listener.
            return false;
        }
    };

}
