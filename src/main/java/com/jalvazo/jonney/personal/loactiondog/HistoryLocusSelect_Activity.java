/*
 * Builds the search screen for a car's history track: the user picks a customer group, a car, and
 * start and end dates with hours. On confirm, the selection is checked and handed to
 * HistoryLocus_Activity in a Bundle. Picking a group starts a MyRunnable thread that fetches that
 * group's cars and replaces listcar, then posts to clkHandler so the car spinner is rebuilt on the
 * main thread. Each hour button shows "HH\n<unit>"; holding an arrow starts a worker thread that
 * posts to myHandler every 150 ms, and myHandler steps the hour picked by the start flag, wrapping
 * between 00 and 24. When the history page returns RESULT_OK, this screen closes too.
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
import com.jalvazo.jonney.personal.loactiondog.servlet.Car_SL;
import com.jalvazo.jonney.personal.loactiondog.tool.Car_Tool;
import com.jalvazo.jonney.personal.loactiondog.tool.Main_Tool;
import com.jalvazo.jonney.personal.loactiondog.tool.Message_Tool;
import com.jalvazo.jonney.personal.loactiondog.tool.Team_Tool;
import com.jalvazo.jonney.personal.loactiondog.webservice.Car_WS;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.util.ArrayList;
import java.util.List;

public class HistoryLocusSelect_Activity extends Activity
{
    DatePicker dp_start, dp_end;
    /**
     * tv_starthour and tv_endhour are Buttons whose text is the two-digit hour, a newline and the
     * unit label; every reader of an hour splits that text on the newline and uses the first part.
     */
    Button btn_back, btn_select, btn_start_top, btn_start_bottom, btn_end_top, btn_end_bottom, tv_starthour, tv_endhour;
    SearchableSpinner spr_team, spr_car;

    // 設置link給客戶群組用
    List<String> listTeam;
    /**
     * Set on the main thread by the group spinner and read by MyRunnable; compared with the
     * allteam string to decide whether all cars or one group's cars are loaded.
     */
    String strSelectCust_Name;
    /**
     * Display strings for spr_car, one Car_NumDriver per entry of listcar, in the same order.
     */
    List<String> listCar;
    /**
     * Replaced as a whole rather than edited in place; the confirm handler looks up the chosen
     * car's CM_Unicode here by its NumDriver text.
     */
    List<Car> listcar; // 本頁自用的車輛清單

    // 時間選項
    int MaxHour = 24;
    /**
     * start tells myHandler which hour display to step: true for the start hour, false for the end
     * hour. The touch listener sets it just before each arrow press.
     */
    boolean miusEnable = true, plusEnable = true, start = true;
    /**
     * Shared between the main thread and the repeat threads, hence volatile: true while an arrow
     * is held; the running thread stops looping once it reads false.
     */
    volatile boolean isOnLongClick;
    /**
     * Only the thread stored here keeps looping, so a new press makes any older repeat thread exit
     * at its next check.
     */
    volatile Thread longClickThread;

    public MiusThread miusThread;
    public PlusThread plusThread;
    String strhour;

    /**
     * Twenty-five entries, so the index equals the hour (0 to 24); 24 is turned into 23:59:59 by
     * GetDateTime.
     */
    String hourlist[] = new String[]{"00", "01", "02", "03", "04", "05","06", "07", "08", "09", "10", "11","12", "13", "14", "15", "16", "17","18", "19", "20", "21", "22", "23","24"};

    // 背景載入車輛後更新車輛選單
    private Handler clkHandler = new Handler()
    {
        // Runs on the main thread after MyRunnable has replaced listcar.
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            try
            {
                // Uses the list MyRunnable just installed, so the spinner names and the list used
                // for the CM_Unicode lookup stay in step.
                SetlistCar(listcar);
            }
            catch (Exception e)
            {
                Log.d("eupError", e.toString());
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Log.d("eupHead", "\u6b77\u53f2\u8ecc\u8de1?\ufffd\ufffd???");

        // 使用預設的文字大小設定
        if (Data_Global.isSmallText()) {
            //adjust font size
            Resources res = super.getResources();
            // A fresh Configuration with default values, including a font scale of 1, is applied
            // to the resources, so the system font-size setting does not enlarge this screen.
            Configuration conf = new Configuration();
            conf.setToDefaults();
            res.updateConfiguration(conf, res.getDisplayMetrics());
        }

        if (Data_Global.getcountryType().equals("1"))// 越南版面
            setContentView(R.layout.historylocusselect_interface_vn);
        else
            setContentView(R.layout.historylocusselect_interface);

        // Must be read before setLayout, because setLayout calls GetHourStyle, which appends
        // strhour to the initial hour texts.
        strhour = getResources().getString(R.string.hours);
        setLayout();

        // 設置link給客戶群組用
        listTeam = new ArrayList();
        listCar = new ArrayList();
        listcar = new ArrayList();

        // 設置link給客戶群組用
        SetlistTeam();

        // Title and OK label of the searchable dialogs; they do not depend on the lists loaded
        // above.
        spr_car.setTitle(getString(R.string.selectcar));
        spr_car.setPositiveButton(getString(R.string.ok));

        spr_team.setTitle(getString(R.string.teams));
        spr_team.setPositiveButton(getString(R.string.ok));
    }

    // 將全部車輛複製到本頁的車輛清單
    private void Setlistcar_allteam()
    {
        // Only Car_NumDriver and CM_Unicode are copied; they are the two fields this screen uses,
        // as spinner label and as the value sent to the history page.
        List<Car> cars = new ArrayList<Car>();
        for (Car car: Data_Global.getListCar())
        {
            Car new_car = new Car();
            new_car.setCar_NumDriver(car.getCar_NumDriver());
            new_car.setCM_Unicode(car.getCM_Unicode());
            cars.add(new_car);
        }
        listcar = cars;
    }

    // 在背景載入所選客戶群組的車輛
    public class MyRunnable implements Runnable
    {
        @Override
        public void run()
        {
            try
            {
                // Runs on the worker thread, so the network calls in GetSelectListCar stay off the
                // main thread; if anything throws, no message is sent and the car spinner keeps
                // its previous entries.
                GetSelectListCar(strSelectCust_Name);
                // The message carries no data; clkHandler ignores its contents and simply rebuilds
                // from listcar.
                Message msg = new Message();
                clkHandler.sendMessage(msg);
            }
            catch (Exception e)
            {
                Log.d("eupError_OneCar", e.toString());
            }
        }

    }

    // 設置link給客戶群組用
    // Each load fills a new list that then replaces listcar, so the main thread never reads a
    // list while it is being refilled.
    private void GetSelectListCar(String strSelectCust_Name) {
        // The "all" entry needs no network call; it copies the globally loaded car list instead.
        if (strSelectCust_Name.equals(getResources().getString(R.string.allteam)))
        {
            Setlistcar_allteam();
        }
        else
        {
            List<Car> cars = new ArrayList<Car>();
            // Looks up the group's IDs by its display name; the same lookup is repeated on confirm
            // to fill SID and Team_ID.
            CustCID custCID = Team_Tool.GetCustCID_ByCust_Name(Data_Global.getListCustCID(), strSelectCust_Name);
            // The global flag picks the servlet client, which needs only the Team_ID, or the
            // web-service client, which also needs the SID.
            if (Data_Global.getToServlet())
            {
                Car_SL car_SL = new Car_SL(custCID.getTeam_ID());
                if (!car_SL.GetResult(this, cars))
                {
                    Log.d("eupError", "" + car_SL.GetErrMsgCode());
                }
            }
            else
            {
                Car_WS car_WS = new Car_WS(custCID.getSID(), custCID.getTeam_ID());
                if (!car_WS.GetResult(this, cars))
                {
                    Log.d("eupError", "" + car_WS.GetErrMsgCode());
                }
            }
            // Installed even when the call reported failure; then only the error code is logged
            // and the spinner shows whatever the list holds, possibly nothing.
            listcar = cars;
        }
    }

    // 設置link給客戶群組用
    private ArrayAdapter<String> SetSpinnerList(List<String> listTeam)
    {
        // The adapter is built from an array copy, so callers can later clear and refill listTeam
        // or listCar without changing what an existing spinner shows.
        ArrayAdapter adapteracc = new ArrayAdapter<String>(HistoryLocusSelect_Activity.this, android.R.layout.simple_spinner_item, listTeam.toArray(new String[listTeam.size()]));
        adapteracc.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        return adapteracc;
    }

    // 設置link給客戶群組用
    private void SetlistTeam()
    {
        // Clearing first keeps a repeated call from listing the groups twice; position 0 is always
        // the "all" entry.
        listTeam.clear();
        listTeam.add(getResources().getString(R.string.allteam));
        for (CustCID cust : Data_Global.getListCustCID())
            listTeam.add(cust.getCust_Name());
        // A size of 1 means Data_Global has no customer groups, so the group spinner is hidden and
        // the car spinner is filled at once from the global list.
        if (listTeam.size() <= 1)
        {
            // 沒有其他客戶群組就隱藏群組選單
            spr_team.setVisibility(View.GONE);
            Setlistcar_allteam();
            SetlistCar(Data_Global.getListCar());
        }
        else
        {
            // With groups present, the car spinner is filled only through this listener; Android
            // reports the initial selection (position 0, "all") after the adapter is set, which
            // triggers the first load.
            spr_team.setAdapter(SetSpinnerList(listTeam));
            spr_team.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
            {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int pos, long id)
                {
                    strSelectCust_Name = parent.getSelectedItem().toString();
                    Log.d("eupData", strSelectCust_Name);

                    // A new thread is started for each selection; the fetch must not run on the
                    // main thread.
                    new Thread(new MyRunnable()).start();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent)
                {
                }
            });
        }
    }

    // 設置link給客戶群組用
    private void SetlistCar(List<Car> listcar)
    {
        // Refilled in place; the adapter made below holds its own array copy, so clearing does not
        // touch the spinner's current entries.
        listCar.clear();
        for (Car car : listcar)
            listCar.add(car.getCar_NumDriver());
        spr_car.setAdapter(SetSpinnerList(listCar));
    }

    // 取得畫面元件並設定監聽
    private void setLayout()
    {
        tv_starthour = (Button) findViewById(R.id.tv_starthour);
        tv_endhour = (Button) findViewById(R.id.tv_endhour);
        btn_back = (Button) findViewById(R.id.btn_back);
        btn_select = (Button) findViewById(R.id.btn_select);
        btn_start_bottom = (Button) findViewById(R.id.btn_start_bottom);
        btn_start_top = (Button) findViewById(R.id.btn_start_top);
        btn_end_bottom = (Button) findViewById(R.id.btn_end_bottom);
        btn_end_top = (Button) findViewById(R.id.btn_end_top);
        dp_end = (DatePicker) findViewById(R.id.dp_end);
        dp_start = (DatePicker) findViewById(R.id.dp_start);
        spr_car = (SearchableSpinner) findViewById(R.id.spr_car);
        spr_team = (SearchableSpinner) findViewById(R.id.spr_team);

        btn_back.setOnTouchListener(btnListener);
        btn_select.setOnTouchListener(btnListener);
        btn_start_bottom.setOnTouchListener(btnListener);
        btn_start_top.setOnTouchListener(btnListener);
        btn_end_bottom.setOnTouchListener(btnListener);
        btn_end_top.setOnTouchListener(btnListener);

        // The initial texts rely on wrapping: 24 stepped up becomes 25, which wraps to "00" for
        // the start; "00" stepped down becomes -1, which wraps to "24" for the end, so the default
        // range is a whole day.
        tv_starthour.setText(GetHourStyle(MaxHour+"\n",true));
        tv_endhour.setText(GetHourStyle("00"+"\n",false));

        tv_starthour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog always opens with item 0 checked, whatever hour is shown; picking
                // item i writes hourlist[i] in the same "HH\nunit" format the readers expect.
                new AlertDialog.Builder(HistoryLocusSelect_Activity.this).setTitle(getString(R.string.choose))
                        .setSingleChoiceItems(hourlist, 0,new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                tv_starthour.setText(hourlist[i]+"\n"+strhour);
                                dialogInterface.dismiss();
                            }
                        }).create().show();

            }
        });

        tv_endhour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertDialog.Builder(HistoryLocusSelect_Activity.this).setTitle(getString(R.string.choose))
                        .setSingleChoiceItems(hourlist, 0,new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                tv_endhour.setText(hourlist[i]+"\n"+strhour);
                                dialogInterface.dismiss();
                            }
                        }).create().show();

            }
        });

    }

    /**
     * Returns false, so each Button's own touch handling still runs; since a Button is clickable
     * it takes the DOWN event and goes on receiving the MOVE, UP and CANCEL events this listener
     * needs.
     */
    private View.OnTouchListener btnListener = new View.OnTouchListener()
    {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent)
        {
            // 判斷目前所發生的onTouch是一開始接觸還是放開
            int iAction = motionEvent.getAction();
            switch (view.getId())
            {
                case R.id.btn_back:
                    // DOWN only swaps to the pressed image; the screen is closed on UP, so the
                    // user sees the press.
                    if (iAction == MotionEvent.ACTION_DOWN)
                    {
                        if (Data_Global.getservletType().equals("vn"))
                            btn_back.setBackgroundResource(R.drawable.back_vn);
                        else
                            btn_back.setBackgroundResource(R.drawable.tool_back_ok);
                    }
                    else if (iAction == MotionEvent.ACTION_UP)
                    {
                        if (Data_Global.getservletType().equals("vn"))
                            btn_back.setBackgroundResource(R.drawable.back_vn);
                        else
                            btn_back.setBackgroundResource(R.drawable.tool_back_no);
                        finish();
                    }
                    break;
                case R.id.btn_select:
                    if (iAction == MotionEvent.ACTION_DOWN)
                    {
                        // Both pickers lose focus before their values are read on UP.
                        dp_start.clearFocus();
                        dp_end.clearFocus();
                        if (Data_Global.getservletType().equals("vn"))
                            btn_select.setBackgroundResource(R.drawable.serch_btn_on_vn);
                        else
                            btn_select.setBackgroundResource(R.drawable.btn_down);
                    } else if (iAction == MotionEvent.ACTION_UP || iAction == MotionEvent.ACTION_CANCEL)
                    {
                        if (Data_Global.getservletType().equals("vn"))
                            btn_select.setBackgroundResource(R.drawable.serch_btn_vn);
                        else
                            btn_select.setBackgroundResource(R.drawable.btn_up);

                        // CANCEL restores the button image but starts no search, so a gesture that
                        // slides off the button does nothing.
                        if (iAction == MotionEvent.ACTION_CANCEL)
                            break;
                        try
                        {
                            String strStartTime = GetDateTime(dp_start,tv_starthour.getText().toString());
                            String strEndTime = GetDateTime(dp_end,tv_endhour.getText().toString());
                            Log.d("eup",strStartTime +" "+ strEndTime);

                            int errcode;

                            // 設置link給客戶群組用
                            String teamname = "" + spr_team.getSelectedItem();
                            // Concatenating with "" turns a null selection into the text "null",
                            // which is why the check below compares against that string; with no
                            // car chosen, errcode becomes 10.
                            String carname = "" +  spr_car.getSelectedItem();
                            if (carname != null && !carname.equals("null"))
                            {
                                // Dividing by 86,400,000 (milliseconds per day) gives whole days;
                                // for example, 00:00:00 on one day to 23:59:59 three days later
                                // gives 3, which is rejected when getSearchday() is 3 or less.
                                long diff = Main_Tool.GetTimedifference(strStartTime, strEndTime);
                                long tmpsec = diff / (24 * 60 * 60 * 1000);
                                // Codes 10, 11 and 12 are turned into a message resource by
                                // Message_Tool.GetErrMsg and shown as a toast; only 0 opens the
                                // history page.
                                if (diff <= 0)//開始時間不早於結束時間
                                    errcode = 11;
                                else if (tmpsec >= Definition_Global.getSearchday())//搜尋天數錯誤
                                    errcode = 12;
                                else
                                    errcode = 0;
                            }
                            else
                                errcode = 10; // 未選擇車輛


                            // 條件無誤才開啟歷史軌跡頁面
                            if (errcode == 0)
                            {
                                // Keys passed on: TimeStart, TimeEnd, SID, Team_ID and
                                // Car_Unicode.
                                Intent intent = new Intent(HistoryLocusSelect_Activity.this,HistoryLocus_Activity.class);

                                Bundle bundle = new Bundle();
                                bundle.putString("TimeStart", strStartTime);
                                bundle.putString("TimeEnd", strEndTime);

                                // 設置link給客戶群組用
                                if (teamname != null && !teamname.equals("null") && !teamname.equals(getResources().getString(R.string.allteam)))
                                {
                                    // A specific group sends its own SID and Team_ID; the "all"
                                    // entry, or no group spinner at all, falls back to the
                                    // logged-in account's global values.
                                    CustCID custCID = Team_Tool.GetCustCID_ByCust_Name(Data_Global.getListCustCID(), teamname);
                                    bundle.putString("SID", custCID.getSID());
                                    bundle.putString("Team_ID", custCID.getTeam_ID());
                                }
                                else
                                {
                                    bundle.putString("SID", Data_Global.getSID());
                                    bundle.putString("Team_ID", Data_Global.getTeam_ID());
                                }

                                // Finds the Car whose NumDriver matches the spinner text; this
                                // works because listCar was built from listcar in the same order.
                                bundle.putString("Car_Unicode", Car_Tool.GetCar_ByCar_NumDriver(listcar, carname).getCM_Unicode());
                                intent.putExtras(bundle);
                                // Started for a result so that onActivityResult can close this
                                // screen when the history page returns RESULT_OK.
                                startActivityForResult(intent, 1);
                            }
                            else
                                Toast.makeText(HistoryLocusSelect_Activity.this, getResources().getString(Message_Tool.GetErrMsg(errcode)), Toast.LENGTH_LONG).show();
                        }
                        catch (Exception e)
                        {
                            Log.d("eupError_HistoryLocusSelect_Activity_onTouch", e.toString());
                        }
                    }
                    break;
                // 上下鍵
                case R.id.btn_start_top:
                    // The top arrows go through the "mius" path and the bottom arrows through
                    // "plus"; the flag set before each call decides which display is stepped.
                    start = true;
                    onTouchChange("mius",motionEvent.getAction());
                    break;
                case R.id.btn_start_bottom:
                    start = true;
                    onTouchChange("plus",motionEvent.getAction());
                    break;
                case R.id.btn_end_top:
                    start = false;
                    onTouchChange("mius",motionEvent.getAction());
                    break;
                case R.id.btn_end_bottom:
                    start = false;
                    onTouchChange("plus",motionEvent.getAction());
                    break;
            }
            // Not consuming the event lets the Button keep its pressed state and go on receiving
            // the rest of the gesture.
            return false;
        }
    };

    // 長按時持續送出訊息的子執行緒
    class MiusThread extends Thread
    {
        public void run()
        {
            // Stops when the arrow is released or when a newer press has replaced longClickThread.
            while (isOnLongClick && this == longClickThread)
            {
                try
                {
                    // The sleep comes before the send, so even a tap shorter than 150 ms produces
                    // exactly one step, and holding for about 600 ms produces about four.
                    Thread.sleep(150);
                    // What 1 sends is handled as +1 in myHandler, so the top arrows raise the
                    // hour; PlusThread's 2 lowers it.
                    myHandler.sendEmptyMessage(1);
                }
                catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
                super.run();
            }
        }
    }
    class PlusThread extends Thread
    {
        public void run()
        {
            while (isOnLongClick && this == longClickThread)
            {
                try
                {
                    Thread.sleep(150);
                    myHandler.sendEmptyMessage(2);
                }
                catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
                super.run();
            }
        }
    }

    // 處理子執行緒訊息，調整小時
    Handler myHandler = new Handler()
    {
        public void handleMessage(Message msg)
        {
            // Runs on the main thread, the only place the hour texts are changed by the repeat
            // threads.
            switch (msg.what)
            {
                case 1:
                    if(start) /* 需要數量加一 */
                        tv_starthour.setText(GetHourStyle(tv_starthour.getText().toString(), true));
                    else
                        tv_endhour.setText(GetHourStyle(tv_endhour.getText().toString(), true));
                    break;
                case 2:
                    if(start) /* 需要數量減一 */
                        tv_starthour.setText(GetHourStyle(tv_starthour.getText().toString(), false));
                    else
                        tv_endhour.setText(GetHourStyle(tv_endhour.getText().toString(), false));
                    break;
            }
        }
    };

    private String GetHourStyle(String substring, boolean plus)
    {
        try
        {
            // Reads the number before the newline; for "07\nunit", temp becomes 7, then 8 or 6.
            int temp = Integer.parseInt(substring.split("\n")[0]);
            if(plus)
                temp++;
            else
                temp--;
            // Wraps upward: 24 + 1 gives "00"; the next check wraps downward: 0 - 1 gives "24".
            if(temp > MaxHour)
                return "00" + "\n" + strhour;
            if(temp < 0)
                return MaxHour + "\n" + strhour;
            else
            {
                // Pads to two digits so the text can be used directly as the hour in GetDateTime.
                if (temp < 10)
                    return "0" + temp + "\n" + strhour;
                else
                    return temp + "\n" + strhour;
            }
        }
        catch (Exception e)
        {
            Log.d("eupError_HistoryLocusSelect_Activity_GetHourStyle", e.toString());
        }

        // Reached only when parsing fails, for example if the text does not start with a number;
        // the display then resets to 00.
        return "00" + "\n" + strhour;
    }

    /**
     * Every press starts a new thread that replaces the previous one, whose loop then ends. UP or
     * CANCEL clears isOnLongClick so the running loop ends after its current sleep. MOVE sets it
     * again.
     */
    private void onTouchChange(String type, int action)
    {
        if("mius".equals(type))
        {
            if(action == MotionEvent.ACTION_DOWN)
            {
                // longClickThread and isOnLongClick are set before start(), so the new thread's
                // first loop check already passes and any older thread sees it has been replaced.
                miusThread = new MiusThread();
                longClickThread = miusThread;
                isOnLongClick = true;
                miusThread.start();
            }
            else if(action == MotionEvent.ACTION_UP)
            {
                // Only clears the flag; a thread still sleeping sends one more step before it
                // checks and exits.
                if (miusThread != null)
                    isOnLongClick = false;
            }
            else if(action == MotionEvent.ACTION_MOVE)
            {
                // MOVE sets the flag again, but it does not restart a thread that has already left
                // its loop.
                if (miusThread != null)
                    isOnLongClick = true;
            }
            else if(action == MotionEvent.ACTION_CANCEL)
            {
                if (miusThread != null)
                    isOnLongClick = false;
            }
        }
        else if("plus".equals(type))
        {
            if(action == MotionEvent.ACTION_DOWN)
            {
                plusThread = new PlusThread();
                longClickThread = plusThread;
                isOnLongClick = true;
                plusThread.start();
            }
            else if(action == MotionEvent.ACTION_UP)
            {
                if (plusThread!= null)
                    isOnLongClick = false;
            }
            else if(action == MotionEvent.ACTION_MOVE)
            {
                if (plusThread!= null)
                    isOnLongClick = true;
            }
            else if(action == MotionEvent.ACTION_CANCEL)
            {
                if (plusThread!= null)
                    isOnLongClick = false;
            }
        }
        else if("miusend".equals(type))
        {
            if(action == MotionEvent.ACTION_DOWN)
            {
                plusThread = new PlusThread();
                longClickThread = plusThread;
                isOnLongClick = true;
                plusThread.start();
            }
            else if(action == MotionEvent.ACTION_UP)
            {
                if (plusThread != null)
                    isOnLongClick = false;
            }
            else if(action == MotionEvent.ACTION_MOVE)
            {
                if (plusThread != null)
                    isOnLongClick = true;
            }
            else if(action == MotionEvent.ACTION_CANCEL)
            {
                if (plusThread != null)
                    isOnLongClick = false;
            }
        }
    }

    // 抓取日期加上時間回傳
    private String GetDateTime(DatePicker dp,String hour)
    {
        // The hour is the text before the newline; 24 becomes 23:59:59 so it stays within the
        // picked day, and any other hour becomes HH:00:00, e.g. "07" gives " 07:00:00".
        String TempTime = "";
        String temphour = hour.split("\n")[0];
        if(temphour.equals("24"))
            TempTime = " 23:59:59";
        else
            TempTime = " " + temphour + ":00:00";

        // DatePicker months count from 0, so 1 is added; month and day are passed to
        // Main_Tool.SetMedian with a width of 2, followed by the time part.
        return dp.getYear()+"-"+Main_Tool.SetMedian(dp.getMonth()+1, 2)+"-"+Main_Tool.SetMedian(dp.getDayOfMonth(),2) + TempTime;
    }

    protected boolean isRouteDisplayed() {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked; RESULT_OK from the history page closes this screen as
        // well, and any other result leaves it open for a new search.
        switch(resultCode)
        {
            case RESULT_OK:
                finish();
                break;
            default:
                break;
        }
    }

}
