/*
 * Collects a query for vehicle abnormal-status records: a start and end date with an hour for
 * each, a team, a car and a status, then opens UnusualPaperAll with them in a Bundle. Picking a
 * team starts a MyRunnable background thread that loads that team's cars into listcar, then posts
 * to clkHandler, which rebuilds the car spinner on the UI thread. The hour arrows run a MiusThread
 * or PlusThread while pressed; these send messages to myHandler every 150 ms, and myHandler steps
 * the start or end hour label, chosen by the shared start flag. The hour labels hold text of the
 * form "HH\n" plus the hours unit, and both the stepping code and the date builder split on that
 * newline. If UnusualPaperAll returns RESULT_OK, this screen finishes too.
 */
package com.jalvazo.jonney.personal.loactiondog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.Toast;

import com.jalvazo.jonney.personal.loactiondog.database.Car;
import com.jalvazo.jonney.personal.loactiondog.database.CustCID;
import com.jalvazo.jonney.personal.loactiondog.global.Data_Global;
import com.jalvazo.jonney.personal.loactiondog.global.Definition_Global;
import com.jalvazo.jonney.personal.loactiondog.tool.Car_Tool;
import com.jalvazo.jonney.personal.loactiondog.tool.Main_Tool;
import com.jalvazo.jonney.personal.loactiondog.tool.Message_Tool;
import com.jalvazo.jonney.personal.loactiondog.tool.Team_Tool;
import com.jalvazo.jonney.personal.loactiondog.webservice.Car_WS;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.util.ArrayList;
import java.util.List;

public class UnusualPaper_Activity extends Activity {
    Button btn_start_top, btn_start_bottom, btn_end_top, btn_end_bottom, btn_select;
    Button tv_starthour, tv_endhour;
    Button btn_back;
    DatePicker dp_end, dp_start;
    /**
     * The team spinner writes this on the UI thread and MyRunnable reads it on its worker thread;
     * it is also sent as SelectAll when all cars are chosen.
     */
    String strSelectCust_Name = "";//紀錄所選擇的車隊名稱
    /**
     * Highest hour a label can show: stepping past it wraps to "00", and stepping below 0 wraps
     * back to it.
     */
    int MaxHour = 23;
    SearchableSpinner spr_car, spr_team, spr_stat;
    /**
     * listCar holds the car spinner labels, with the "all" entry at index 0. listCarall holds each
     * car's CM_Unicode in the same order but without that entry, so listCarall[i] belongs to
     * listCar[i+1]. listTeam holds the "all teams" entry followed by each customer name.
     */
    List<String> listTeam, listCarall, listCar;
    /**
     * A running repeat thread loops only while it is still the one referenced here, so replacing
     * or nulling the reference stops it.
     */
    public volatile MiusThread miusThread;
    public volatile PlusThread plusThread;
    /**
     * isOnLongClick is set on press and move and cleared on release or cancel. It is volatile so
     * the worker loops see the change.
     */
    volatile boolean isOnLongClick, miusEnable = true, plusEnable = true;
    /**
     * Car objects of the selected team. The background loader replaces the whole list, and the
     * query uses it to map a chosen car label to its CM_Unicode.
     */
    List<Car> listcar;
    /**
     * True makes the repeat step the start-hour label, false the end-hour label. The touch
     * listener sets it before each arrow press is handled.
     */
    boolean start = true;
    /**
     * strhour is the unit text placed after the newline in each hour label and is loaded in
     * onCreate. strStat is sent as AbnormalStatus and stays "0" until the status spinner reports a
     * selection.
     */
    String strhour, strStat = "0";
    /**
     * Choices for both hour dialogs; an item's index equals its hour.
     */
    String[] hourlist = {"00", "01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23"};
    /**
     * Created with the activity on the UI thread, so handleMessage runs there and may touch the
     * car spinner. It reads the listcar field as it stands when the message arrives.
     */
    private Handler clkHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                SetlistCar(listcar); // 清空后重新加载
            } catch (Exception e) {
                Log.d("eupError", e.toString());
            }
        }
    };
    /**
     * One listener serves all six buttons and dispatches on the view id. It returns false, so the
     * touch is not reported as consumed here.
     */
    private View.OnTouchListener btnListener = new View.OnTouchListener() {
        public boolean onTouch(View v, MotionEvent event) {

            int eventaction = event.getAction();

            switch (v.getId()) {
                case R.id.btn_back:
                    if (eventaction == MotionEvent.ACTION_DOWN) {
                        // Under servlet type "vn" the same drawable is used both pressed and
                        // released; otherwise tool_back_ok and tool_back_no alternate. The screen
                        // closes only on release.
                        if (Data_Global.getservletType().equals("vn")) {
                            btn_back.setBackgroundResource(R.drawable.back_vn);
                        } else {
                            btn_back.setBackgroundResource(R.drawable.tool_back_ok);
                        }
                    } else if (eventaction == MotionEvent.ACTION_UP) {
                        if (Data_Global.getservletType().equals("vn")) {
                            btn_back.setBackgroundResource(R.drawable.back_vn);
                        } else {
                            btn_back.setBackgroundResource(R.drawable.tool_back_no);
                        }
                        finish();
                    }
                    break;
                case R.id.btn_select:
                    if (eventaction == MotionEvent.ACTION_DOWN) {
                        // Taking focus off the pickers on press commits any date typed into them
                        // before the values are read on release.
                        dp_start.clearFocus();
                        dp_end.clearFocus();
                        if (Data_Global.getservletType().equals("vn")) {
                            btn_select.setBackgroundResource(R.drawable.serch_btn_on_vn);
                        } else {
                            btn_select.setBackgroundResource(R.drawable.btn_down);
                        }
                    } else if (eventaction == MotionEvent.ACTION_UP || eventaction == MotionEvent.ACTION_CANCEL) {
                        if (Data_Global.getservletType().equals("vn")) {
                            btn_select.setBackgroundResource(R.drawable.serch_btn_vn);
                        } else {
                            btn_select.setBackgroundResource(R.drawable.btn_up);
                        }
                        // A cancelled touch restores the button look but runs no query.
                        if (eventaction == MotionEvent.ACTION_CANCEL)
                            break;
                        try {
                            // Concatenating "" with a null selection yields the text "null", which
                            // is how a missing team or car is detected below. Each hour is read
                            // back from its label text.
                            String TimeStart = GetDateTime(dp_start, tv_starthour.getText().toString()), TimeEnd = GetDateTime(dp_end, tv_endhour.getText().toString()), Team = "" + spr_team.getSelectedItem(), Car = "" + spr_car.getSelectedItem();
                            Log.d("eup", TimeStart + " " + TimeEnd);
                            int msgcode = 0;
                            // msgcode 10 means no car is selected, 11 means the end is not after
                            // the start, and 12 means the range is too long. Only 0 opens the
                            // result screen; any other code is turned into a string resource by
                            // Message_Tool.GetErrMsg and shown as a toast.
                            if (!Car.equals("null"))
                            {
                                long GetTimediff = Main_Tool.GetTimedifference(TimeStart, TimeEnd);
                                if (GetTimediff > 0) {
                                    // Treating the difference as milliseconds, as the 86400000L
                                    // divisor does, integer division counts whole days. For
                                    // example, 00:00 on one day to 23:00 two days later is 71
                                    // hours, or 255600000 ms; this divides to 2, so the range
                                    // passes only when getSearchday() is above 2.
                                    if (GetTimediff / 86400000L < Definition_Global.getSearchday()) {
                                    } else {
                                        msgcode = 12;
                                    }
                                } else {
                                    msgcode = 11;
                                }
                            } else {
                                msgcode = 10;
                            }

                            if (msgcode == 0) {
                                Intent intent = new Intent(UnusualPaper_Activity.this, UnusualPaperAll.class);
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("GCM", false);
                                bundle.putString("AbnormalStatus", strStat);
                                bundle.putString("TimeStart", TimeStart);
                                bundle.putString("TimeEnd", TimeEnd);
                                // A team of "null" (no selection, such as when the team spinner is
                                // hidden) or "all teams" sends the account IDs from Data_Global.
                                // Any other team sends the SID, Team_ID and Cust_ID of the CustCID
                                // matching that name.
                                if (Team.equals("null") || Team.equals(getResources().getString(R.string.allteam))) {
                                    bundle.putString("SID", Data_Global.getSID());
                                    bundle.putString("Team_ID", Data_Global.getTeam_ID());
                                    bundle.putString("Cust_ID", Data_Global.getCust_ID());
                                } else {
                                    CustCID custcid = Team_Tool.GetCustCID_ByCust_Name(Data_Global.getListCustCID(), Team);
                                    bundle.putString("SID", custcid.getSID());
                                    bundle.putString("Team_ID", custcid.getTeam_ID());
                                    bundle.putString("Cust_ID", custcid.getCust_ID());
                                }
                                // With all cars chosen, servlet mode sends the literal "ALL";
                                // otherwise every CM_Unicode in listCarall is joined with the
                                // delimiter.
                                if (Car.equals(getString(R.string.all))) {
                                    bundle.putString("SelectAll", strSelectCust_Name);
                                    if (Data_Global.getToServlet()) {
                                        bundle.putString("Car_Unicode", "ALL");
                                    } else {
                                        String Car_Unicode = "", delimiter = "???";// 指定分割字符
                                        // 使用增强for循环将集合列表各项以指定字符拼接
                                        for (String car : listCarall) {
                                            Car_Unicode += car + delimiter;
                                        }
                                        // 清除最后一个分隔符
                                        Car_Unicode = Car_Unicode.replaceAll("[" + delimiter + "]+$", "");

                                        bundle.putString("Car_Unicode", Car_Unicode);
                                    }
                                } else {
                                    bundle.putString("SelectAll", "");
                                    // For a single car, the Car whose Car_NumDriver matches the
                                    // chosen label is looked up in listcar and its CM_Unicode is
                                    // sent.
                                    bundle.putString("Car_Unicode", Car_Tool.GetCar_ByCar_NumDriver(listcar, Car).getCM_Unicode());
                                }
                                intent.putExtras(bundle);
                                // Uses request code 1; onActivityResult below closes this screen
                                // when the result is RESULT_OK.
                                startActivityForResult(intent, 1);
                            } else {
                                Toast.makeText(UnusualPaper_Activity.this, getResources().getString(Message_Tool.GetErrMsg(msgcode)), Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            // Any exception while building the query is only logged, and the
                            // screen stays as it was.
                            Log.d("HistoryLocusSelect_Activity_onTouch", e.toString());
                        }
                    }
                    break;
                // Each date-side button sets start before passing the event on. The top buttons
                // take the "mius" path, whose thread sends message 1 (add an hour); the bottom
                // buttons take the "plus" path, which sends message 2 (subtract an hour).
                case R.id.btn_start_top://開始日期
                    start = true;
                    onTouchChange("mius", eventaction);
                    break;
                case R.id.btn_start_bottom:
                    start = true;
                onTouchChange("plus", eventaction);
                    break;
                case R.id.btn_end_top://結束日期
                    start = false;
                    onTouchChange("mius", eventaction);
                    break;
                case R.id.btn_end_bottom:
                    start = false;
                    onTouchChange("plus", eventaction);
                    break;
                default:
                    break;
            }
            return false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setToDefaults gives a font scale of 1, and applying that configuration makes text ignore
        // the system font-size setting.
        if (Data_Global.isSmallText()) {
            //不隨系統字型大小改變而改變
            Resources res = super.getResources();
            Configuration config = new Configuration();
            config.setToDefaults();
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
        // countryType "1" picks the vn layout. setLayout looks up the same ids in either layout.
        if (Data_Global.getcountryType().equals("1")) {
            setContentView(R.layout.unusual_paper_select_vn);
        } else {
            setContentView(R.layout.unusual_paper_select);
        }
        // Must be loaded before setLayout, because setLayout calls GetHourStyle, which appends
        // strhour.
        strhour = getResources().getString(R.string.hours);
        setLayout();

        // The lists are allocated before SetlistTeam, which fills listTeam and may call SetlistCar
        // directly.
        listTeam = new ArrayList<String>();
        listCar = new ArrayList<String>();
        listcar = new ArrayList<Car>();
        listCarall = new ArrayList<String>();
        SetlistTeam();
    }

    /**
     * Copies only Car_NumDriver and CM_Unicode from the global car list. It fills a local list and
     * assigns it at the end, so listcar is swapped in one step rather than cleared and refilled in
     * place.
     */
    private void Setlistcar_allteam() {
        List<Car> loaded = new ArrayList<Car>();
        for (Car car : Data_Global.getListCar()) {
            Car car_copy = new Car();
            car_copy.setCar_NumDriver(car.getCar_NumDriver());
            car_copy.setCM_Unicode(car.getCM_Unicode());
            loaded.add(car_copy);
        }
        listcar = loaded;
    }

    /**
     * Runs on the MyRunnable background thread, so the web service call stays off the UI thread; a
     * failed call is only logged, and listcar is still replaced by the (possibly empty) list it
     * returned.
     */
    private void GetSelectListCar(String Cust_Name) {
        // "All teams" copies the global car list with no web call. Any other name is resolved to
        // its CustCID, whose SID and Team_ID build the Car_WS request that fills the local list.
        if (Cust_Name.equals(getResources().getString(R.string.allteam))) {
            Setlistcar_allteam();
        } else {
            CustCID custcid = Team_Tool.GetCustCID_ByCust_Name(Data_Global.getListCustCID(), Cust_Name);
            Car_WS car_ws = new Car_WS(custcid.getSID(), custcid.getTeam_ID());
            List<Car> loaded = new ArrayList<Car>();
            if (!car_ws.GetResult(UnusualPaper_Activity.this, loaded)) {
                Log.d("eupError", car_ws.GetErrMsgCode() + "");
            }
            listcar = loaded;
        }
    }

    /**
     * toArray gives the adapter its own array, so clearing listCar later does not change items
     * already shown; that is why each refresh builds a new adapter.
     */
    private ArrayAdapter<String> SetSpinnerList(List<String> spr_list) {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(UnusualPaper_Activity.this, android.R.layout.simple_spinner_item, spr_list.toArray(new String[spr_list.size()]));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        return adapter;
    }
    /**
     * Wraps the status strings from resources for the status spinner.
     */
    private ArrayAdapter<String> SetSpinnerListstat(String[] statlist) {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(UnusualPaper_Activity.this, android.R.layout.simple_spinner_item, statlist);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        return adapter;
    }

    /**
     * Rebuilds listTeam with "all teams" first, then one entry per customer in Data_Global, and
     * wires up the team spinner.
     */
    private void SetlistTeam() {
        listTeam.clear();
        listTeam.add(getResources().getString(R.string.allteam));
        for (CustCID custcid : Data_Global.getListCustCID()) {
            listTeam.add(custcid.getCust_Name());
        }
        // A size of one means there are no customer entries. The team spinner is hidden, and the
        // cars are filled at once on the UI thread from the global list, with no background
        // thread.
        if(listTeam.size()<=1){
            spr_team .setVisibility(View.GONE);
            Setlistcar_allteam();
            SetlistCar(Data_Global.getListCar());
        }else{
            spr_team.setAdapter(SetSpinnerList(listTeam));
            spr_team.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    strSelectCust_Name = parent.getSelectedItem().toString();
                    Log.d("eupData", strSelectCust_Name);
                    // Each selection starts a new thread, which reads strSelectCust_Name when it
                    // runs.
                    new Thread(new MyRunnable()).start();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }

            });
        }

    }

    /**
     * The parameter shadows the listcar field. clkHandler passes the field, and SetlistTeam passes
     * the global list. The car spinner always gets a fresh adapter.
     */
    private void SetlistCar(List<Car> listcar) {
        listCar.clear();
        listCarall.clear();
        listCar.add(getString(R.string.all));
        for (Car car : listcar) {
            listCar.add(car.getCar_NumDriver());
            listCarall.add(car.getCM_Unicode());
        }
        spr_car.setAdapter(SetSpinnerList(listCar));
    }

    /**
     * Binds the views, sets up both hour dialogs and the status spinner, attaches btnListener to
     * the six buttons, and sets the starting hours.
     */
    private void setLayout() {
        tv_starthour = findViewById(R.id.tv_starthour);
        tv_endhour = findViewById(R.id.tv_endhour);
        btn_back = findViewById(R.id.btn_back);
        btn_select = findViewById(R.id.btn_select);
        btn_start_top = findViewById(R.id.btn_start_top);
        btn_start_bottom = findViewById(R.id.btn_start_bottom);
        btn_end_top = findViewById(R.id.btn_end_top);
        btn_end_bottom = findViewById(R.id.btn_end_bottom);
        dp_end = findViewById(R.id.dp_end);
        dp_start = findViewById(R.id.dp_start);
        spr_car = findViewById(R.id.spr_car);
        spr_team = findViewById(R.id.spr_team);
        spr_car.setTitle(getString(R.string.selectcar));
        spr_car.setPositiveButton(getString(R.string.ok));
        spr_team.setTitle(getString(R.string.teams));
        spr_team.setPositiveButton(getString(R.string.ok));

             // The dialog always pre-checks index 0, whatever the label shows. A pick writes
             // "HH\n" plus strhour, keeping the hour before the newline, where GetHourStyle and
             // GetDateTime read it.
             tv_starthour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(UnusualPaper_Activity.this)
                        .setTitle(getString(R.string.choose))
                        .setSingleChoiceItems(hourlist, 0,
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        tv_starthour.setText(hourlist[which] + "\n" + strhour);
                                        dialog.dismiss();
                                    }

                                }).create().show();
            }

        });
        tv_endhour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(UnusualPaper_Activity.this)
                        .setTitle(getString(R.string.choose))
                        .setSingleChoiceItems(hourlist, 0,
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        tv_endhour.setText(hourlist[which] + "\n" + strhour);
                                        dialog.dismiss();
                                    }

                                }).create().show();
            }

        });

        // When temperature display is on, the stat2 array replaces stat.
        String[] statlist = getResources().getStringArray(R.array.stat);
        if(Data_Global.isShowTemperature()){
            String[] statlist2 =  getResources().getStringArray(R.array.stat2);
            statlist  = statlist2 ;
        }
        spr_stat = findViewById(R.id.spr_stat);
        spr_stat.setAdapter(SetSpinnerListstat(statlist));
        spr_stat.setTitle(getString(R.string.selectStatus));
        spr_stat.setPositiveButton(getString(R.string.ok));

        spr_stat.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // This is just the selected position as text.
                String strname = String.valueOf(parent.getSelectedItemPosition()).toString().trim();
                // Position 1 maps to "2", 2 to "4" and 3 to "7". Any other position, including 0
                // and any beyond 3, maps to "-1".
                if(strname.equals("1")){
                    strStat = "2";
                }else if(strname.equals("2")){
                    strStat ="4";
                }else if(strname.equals("3")){
                    strStat = "7";
                }else{
                    strStat = "-1";
                }
                Log.d("eupData", strname);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        btn_back.setOnTouchListener(btnListener);
        btn_select.setOnTouchListener(btnListener);
        btn_start_top.setOnTouchListener(btnListener);
        btn_start_bottom.setOnTouchListener(btnListener);
        btn_end_top.setOnTouchListener(btnListener);
        btn_end_bottom.setOnTouchListener(btnListener);

        // Both starting values come from wrapping: 23 plus one becomes "00", and "00" minus one
        // becomes "23", so the range starts as 00 to 23.
        tv_starthour.setText(GetHourStyle(MaxHour + "\n", true));
        tv_endhour.setText(GetHourStyle("00" + "\n", false));
    }

    /**
     * For "mius" and "plus", a press starts a fresh repeat thread, release or cancel clears
     * isOnLongClick, and a move sets it again so holding and sliding keeps the repeat going.
     */
    private void onTouchChange(String str, int eventaction) {
        if ("mius".equals(str)) {
            if (eventaction == MotionEvent.ACTION_DOWN) {
                // A new thread is started on each press; the previous one stops once the flag is
                // cleared or it is replaced.
                plusThread = null;
                miusThread = new MiusThread();
                isOnLongClick = true;
                miusThread.start();
            } else if (eventaction == MotionEvent.ACTION_UP) {
                if (miusThread != null) {
                    isOnLongClick = false;
                }
            } else if (eventaction == MotionEvent.ACTION_MOVE) {
                if (miusThread != null) {
                    isOnLongClick = true;
                }
            } else if (eventaction == MotionEvent.ACTION_CANCEL) {
                if (miusThread != null) {
                    isOnLongClick = false;
                }
            }
        } else if ("plus".equals(str)) {
            if (eventaction == MotionEvent.ACTION_DOWN) {
                miusThread = null;
                plusThread = new PlusThread();
                isOnLongClick = true;
                plusThread.start();
            } else if (eventaction == MotionEvent.ACTION_UP) {
                if (plusThread != null) {
                    isOnLongClick = false;
                }
            } else if (eventaction == MotionEvent.ACTION_MOVE) {
                if (plusThread != null) {
                    isOnLongClick = true;
                }
            } else if (eventaction == MotionEvent.ACTION_CANCEL) {
                if (plusThread != null) {
                    isOnLongClick = false;
                }
            }
        } else if ("miusend".equals(str)) {
            if (eventaction == MotionEvent.ACTION_DOWN) {
                miusThread = null;
                plusThread = new PlusThread();
                isOnLongClick = true;
                plusThread.start();
            } else if (eventaction == MotionEvent.ACTION_UP) {
                if (plusThread != null) {
                    isOnLongClick = false;
                }
            } else if (eventaction == MotionEvent.ACTION_MOVE) {
                if (plusThread != null) {
                    isOnLongClick = true;
                }
            } else if (eventaction == MotionEvent.ACTION_CANCEL) {
                if (plusThread != null) {
                    isOnLongClick = false;
                }
            }
        }
    }

    /**
     * 取得所選車隊的車輛後通知畫面更新
     */
    public class MyRunnable implements Runnable {
        /**
         * Loads the cars, then sends an empty message so clkHandler refreshes the car spinner. If
         * loading throws, no message is sent and the car spinner keeps its old items.
         */
        @Override
        public void run() {
            try {
                GetSelectListCar(strSelectCust_Name);
                Message msg = new Message();
                clkHandler.sendMessage(msg);
            } catch (Exception e) {
                Log.d("eupError_OneCar", e.toString());
            }

        }
    }

    /**
     * 長按時每 150 毫秒送出訊息 1（小時加一）
     */
    class MiusThread extends Thread {
        @Override
        public void run() {
            // The flag is checked before each sleep, and the message is sent after the sleep
            // whether or not the button was released. A quick tap therefore gives one step, and
            // holding for 400 ms gives three (at 150, 300 and 450 ms).
            while (isOnLongClick && miusThread == this) {
                try {
                    Thread.sleep(150L);
                    // An interrupted sleep is only printed, and the loop goes on to send the
                    // message.
                    myHandler.sendEmptyMessage(1);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                super.run();
            }
        }
    }

    /**
     * 長按時每 150 毫秒送出訊息 2（小時減一）
     */
    class PlusThread extends Thread {
        @Override
        public void run() {
            // Same timing as MiusThread, but each pass sends message 2.
            while (isOnLongClick && plusThread == this) {
                try {
                    Thread.sleep(150L);
                    myHandler.sendEmptyMessage(2);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                super.run();
            }
        }
    }

    /**
     * Runs on the UI thread. Message 1 adds an hour and message 2 subtracts one, through
     * GetHourStyle, on the label chosen by start.
     */
    Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (start) {
                        tv_starthour.setText(GetHourStyle(tv_starthour.getText().toString(), true));
                    } else {
                        tv_endhour.setText(GetHourStyle(tv_endhour.getText().toString(), true));
                    }
                    break;
                case 2:
                    if (start) {
                        tv_starthour.setText(GetHourStyle(tv_starthour.getText().toString(), false));
                    } else {
                        tv_endhour.setText(GetHourStyle(tv_endhour.getText().toString(), false));
                    }
                    break;
            }
        }
    };

    /**
     * GetHourStyle 小時加一或減一，超出 0~MaxHour 時循環
     *
     * @param HourStyle
     * @param Mode      true 為加，false 為減
     */

    private String GetHourStyle(String HourStyle, boolean Mode) {
        // Only the text before the first newline is parsed. For example, "23" with true gives
        // "00", "00" with false gives "23", and "8" with true gives "09". Text that does not parse
        // gives "00".
        try {
            String[] Date12 = HourStyle.split("\n");
            int CountValue = Integer.parseInt(Date12[0]);
            if (Mode)//+
                CountValue = CountValue + 1;
            else//-
                CountValue = CountValue - 1;
            if (CountValue > MaxHour) {
                return "00" + "\n" + strhour;
            } else if (CountValue < 0) {
                return MaxHour + "\n" + strhour;
            } else if (CountValue < 10) {
                return "0" + CountValue + "\n" + strhour;
            } else {
                return CountValue + "\n" + strhour;
            }
        } catch (Exception e) {
            Log.e("HistoryLocusSelect_Activity_GetHourStyle", e.toString());
            return "00" + "\n" + strhour;
        }
    }

    /**
     * GetDateTime 取得日期時分秒
     *
     * @param picker, HourStyle,
     */

    private String GetDateTime(DatePicker picker, String HourStyle) {
        // The result has the form year-month-day followed by " HH:00:00". DatePicker months start
        // at 0, so March (2) is written as 3, with Main_Tool.SetMedian given 2 for the month and
        // day. An hour of "24" becomes 23:59:59.
        String[] hours = (HourStyle.split("\n"));
        String temp = "";
        if (hours[0].equals("24"))
            temp = " 23:59:59";
        else
            temp = " " + hours[0] + ":00:00";
        return picker.getYear()
                + "-" + Main_Tool.SetMedian(picker.getMonth() + 1, 2)
                + "-" + Main_Tool.SetMedian(picker.getDayOfMonth(), 2)
                + temp;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            finish();
        }
    }

}
