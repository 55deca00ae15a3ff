/*
 * Lets the user pick a team, a car, a camera channel and a start and end date-time, then opens
 * HistoryVideoActivity with that range, the car's unit code and the chosen channel's mapped value.
 * Choosing a team starts a worker thread that loads that team's cars into listcar and posts to
 * clkHandler, which rebuilds the car spinner on the main thread from cars whose camera mapping is
 * marked for the history list. Picking a car fills the camera spinner with that car's mapped
 * channels. Hour and minute fields are stepped by press-and-hold buttons: the touch listener
 * records the target field, starts a repeat thread, and that thread posts step messages to
 * myHandler, which wraps the values on the main thread. The search button checks the selection,
 * the time order and the mapping's stored-days limit before starting the player.
 */
package com.jalvazo.jonney.personal.loactiondog;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvazo.jonney.personal.loactiondog.database.Camera_Mapping;
import com.jalvazo.jonney.personal.loactiondog.database.Car;
import com.jalvazo.jonney.personal.loactiondog.database.CustCID;
import com.jalvazo.jonney.personal.loactiondog.global.Data_Global;
import com.jalvazo.jonney.personal.loactiondog.servlet.Car_SL;
import com.jalvazo.jonney.personal.loactiondog.tool.Car_Tool;
import com.jalvazo.jonney.personal.loactiondog.tool.Main_Tool;
import com.jalvazo.jonney.personal.loactiondog.tool.Message_Tool;
import com.jalvazo.jonney.personal.loactiondog.tool.Team_Tool;
import com.jalvazo.jonney.personal.loactiondog.webservice.Car_WS;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class HistoryVideoSelectActivity extends Activity {

    /**
     * Team names for team_spinner; index 0 is always the "all teams" label added in SetlistTeam.
     */
    List<String> listTeam;
    /**
     * Car display names (getCar_NumDriver) currently shown in car_spinner, rebuilt by SetlistCar.
     */
    List<String> listCar;
    /**
     * Car objects for the selected team; the search handler looks the chosen name up here. It is
     * replaced by the worker thread and read on the main thread.
     */
    List<Car> listcar;
    String strSelectCust_Name;

    /**
     * Localized unit suffixes; each time TextView holds "NN\n" plus one of these, and the code
     * reads the number back with split("\n")[0].
     */
    String strhour;
    String strmin;

    /**
     * Cleared on any non-DOWN touch of a step button; read by the repeat threads to decide whether
     * to keep stepping.
     */
    volatile boolean isOnLongClick = false;
    /**
     * Only the thread stored here may keep stepping, so a new press stops any older thread even if
     * the flag is still true.
     */
    private volatile Thread repeatThread;
    /**
     * Chosen by the last step-button touch and read later by myHandler, so each queued step goes
     * to the field of the most recent press.
     */
    boolean isStart = true;
    String timeType;
    public MiusThread miusThread;
    public PlusThread plusThread;

    DatePicker start_datePicker, end_datePicker;
    TextView start_hour, start_min;
    TextView end_hour, end_min;
    SearchableSpinner team_spinner;
    SearchableSpinner car_spinner;
    SearchableSpinner cam_spinner;
    Button btn_back;
    Button btn_search;
    Button start_hour_up;
    Button start_hour_down;
    Button start_min_up;
    Button start_min_down;
    Button end_hour_up;
    Button end_hour_down;
    Button end_min_up;
    Button end_min_down;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Resetting the configuration to defaults before setContentView makes the layout inflate
        // with default settings, including font scale.
        if(Data_Global.isSmallText()) {
            Resources res = super.getResources();
            Configuration config = new Configuration();
            config.setToDefaults();
            res.updateConfiguration(config, res.getDisplayMetrics());
        }

        setContentView(R.layout.history_video_select);

        // With ADJUST_PAN the window pans instead of resizing when the soft keyboard opens.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        strhour = this.getResources().getString(R.string.hours);
        strmin = this.getResources().getString(R.string.minutes);

        listTeam = new ArrayList();
        listCar = new ArrayList();
        listcar = new ArrayList();

        // setLayout must run first, because SetlistTeam uses team_spinner and may fill car_spinner
        // right away.
        setLayout();
        SetlistTeam();
    }

    private void setLayout() {
        start_datePicker = this.findViewById(R.id.start_datePicker);
        this.end_datePicker = this.findViewById(R.id.end_DatePicker);
        start_hour = this.findViewById(R.id.start_hour);
        start_min = this.findViewById(R.id.start_min);
        this.end_hour = this.findViewById(R.id.end_hour);
        this.end_min = this.findViewById(R.id.end_min);

        car_spinner = this.findViewById(R.id.car_spinner);
        team_spinner =this.findViewById(R.id.team_spinner);
        cam_spinner = this.findViewById(R.id.cam_spinner);

        btn_back = this.findViewById(R.id.btn_back);
        btn_search = this.findViewById(R.id.btn_search);
        start_hour_up = this.findViewById(R.id.start_hour_up);
        start_hour_down = this.findViewById(R.id.start_hour_down);
        start_min_up = this.findViewById(R.id.start_min_up);
        start_min_down = this.findViewById(R.id.start_min_down);
        end_hour_up = this.findViewById(R.id.end_hour_up);
        end_hour_down = this.findViewById(R.id.end_hour_down);
        end_min_up = this.findViewById(R.id.end_min_up);
        end_min_down = this.findViewById(R.id.end_min_down);

        car_spinner.setTitle(this.getString(R.string.selectcar));
        car_spinner.setPositiveButton(this.getString(R.string.ok));

        team_spinner.setTitle(this.getString(R.string.teams));
        team_spinner.setPositiveButton(this.getString(R.string.ok));

        cam_spinner.setTitle(this.getString(R.string.selectCam));
        cam_spinner.setPositiveButton(this.getString(R.string.ok));

        btn_back.setOnTouchListener(btnListener);
        btn_search.setOnTouchListener(btnListener);
        start_hour_up.setOnTouchListener(btnListener);
        start_hour_down.setOnTouchListener(btnListener);
        start_min_up.setOnTouchListener(btnListener);
        start_min_down.setOnTouchListener(btnListener);
        end_hour_up.setOnTouchListener(btnListener);
        end_hour_down.setOnTouchListener(btnListener);
        end_min_up.setOnTouchListener(btnListener);
        end_min_down.setOnTouchListener(btnListener);

        // The default range covers a whole day, 00:00 to 23:59; the "NN\nunit" form is what
        // GetDateTime and the step methods parse.
        start_hour.setText("00\n" + strhour);
        start_min.setText("00\n" + strmin);
        end_hour.setText("23\n" + strhour);
        end_min.setText("59\n" + strmin);
    }

    /**
     * One touch listener serves every button and switches on the view id. It always returns false,
     * so the event is not consumed. Step buttons record the target field (start or end, hour or
     * min) and pass the raw action to onTouchChange.
     */
    private View.OnTouchListener btnListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();

            switch (v.getId()) {
                case R.id.btn_back:
                    // The back button swaps its background on press and finishes the activity on
                    // release.
                    if (action == MotionEvent.ACTION_DOWN)
                        btn_back.setBackgroundResource(R.drawable.tool_back_ok);
                    else if (action == MotionEvent.ACTION_UP) {
                        btn_back.setBackgroundResource(R.drawable.tool_back_no);
                        finish();
                    }
                    break;
                case R.id.start_hour_up:
                    timeType = "hour";
                    isStart = true;
                    onTouchChange("plus", action);
                    break;
                case R.id.start_hour_down:
                    timeType = "hour";
                    isStart = true;
                    onTouchChange("mius", action);
                    break;
                case R.id.start_min_up:
                    timeType = "min";
                    isStart = true;
                    onTouchChange("plus", action);
                    break;
                case R.id.start_min_down:
                    timeType = "min";
                    isStart = true;
                    onTouchChange("mius", action);
                    break;
                case R.id.end_hour_up:
                    timeType = "hour";
                    isStart = false;
                    onTouchChange("plus", action);
                    break;
                case R.id.end_hour_down:
                    timeType = "hour";
                    isStart = false;
                    onTouchChange("mius", action);
                    break;
                case R.id.end_min_up:
                    timeType = "min";
                    isStart = false;
                    onTouchChange("plus", action);
                    break;
                case R.id.end_min_down:
                    timeType = "min";
                    isStart = false;
                    onTouchChange("mius", action);
                    break;
                case R.id.btn_search:
                    // ACTION_CANCEL only restores the background; a search runs only on ACTION_UP.
                    if (action == MotionEvent.ACTION_DOWN)
                        btn_search.setBackgroundResource(R.drawable.btn_down);
                    else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                        btn_search.setBackgroundResource(R.drawable.btn_up);
                        if (action == MotionEvent.ACTION_CANCEL)
                            break;

                        try {
                            // The camera spinner is disabled when the team has no listed cars or
                            // the car has no mapped channels, so nothing can be played.
                            if (!cam_spinner.isEnabled()) {
                                Toast.makeText(HistoryVideoSelectActivity.this,
                                        getString(R.string.noVideo), Toast.LENGTH_LONG).show();
                                return false;
                            }
                            // Both values come out as "yyyy-MM-dd HH:mm:00" strings built by
                            // GetDateTime.
                            String strStartDateTime = GetDateTime(start_datePicker,
                                    start_hour.getText().toString(), start_min.getText().toString());
                            String strEndDateTime = GetDateTime(end_datePicker,
                                    end_hour.getText().toString(), end_min.getText().toString());

                            // TeamName
                            String strTeamName = team_spinner.getSelectedItem() + "";
                            // CarName
                            String strCar_NumDriver = car_spinner.getSelectedItem() + "";
                            // 錯誤代碼
                            int iErrCode = 0;

                            // With no car selected, getSelectedItem() is null and concatenation
                            // gives the string "null", which maps to error 10. Error 11 applies
                            // when Main_Tool.GetTimedifference reports zero or less, so the end
                            // must come after the start.
                            if (strCar_NumDriver.equals("null"))
                                iErrCode = 10;
                            else if (Main_Tool.GetTimedifference(strStartDateTime, strEndDateTime) <= 0) {
                                // 時間差相減
                                iErrCode = 11;
                            }

                            if (iErrCode == 0) {
                                // The unit code falls back from Dvr_Unicode to CM_Unicode when
                                // empty, the same rule SetlistCar and setCameraList use, so the
                                // mapping matched here is the one that listed the car.
                                Car mCar = Car_Tool.GetCar_ByCar_NumDriver(listcar, strCar_NumDriver);
                                String strDvr_Unicode;
                                if (mCar.getDvr_Unicode().equals(""))
                                    strDvr_Unicode = mCar.getCM_Unicode();
                                else
                                    strDvr_Unicode = mCar.getDvr_Unicode();

                                Intent intent = new Intent(HistoryVideoSelectActivity.this, HistoryVideoActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("TimeStart", strStartDateTime);
                                bundle.putString("TimeEnd", strEndDateTime);
                                bundle.putString("Car_Unicode", strDvr_Unicode);

                                List<Camera_Mapping> list = Data_Global.getListCamera_Mapping();
                                Camera_Mapping mCameraMapping;
                                // The spinner label is the channel number "1" to "8". strTmep
                                // starts as that label and is replaced by the mapping's channel
                                // value if a mapping matches.
                                String strCameraChannel = cam_spinner.getSelectedItem().toString();
                                String strTmep = cam_spinner.getSelectedItem().toString();

                                String minDate = "";
                                boolean needAdjustDate = false;

                                // Only the first mapping whose unicode equals the car's code is
                                // used, because the loop breaks after it. For a car whose player
                                // type is "0" every entry is skipped, so "cam" stays the plain
                                // label and no date limit is checked.
                                for (int j = 0; j < list.size(); j++) {
                                    if(mCar.getPlayerType().equals("0")) continue;
                                    if (strDvr_Unicode.equals(list.get(j).getUnicode())) {
                                        mCameraMapping = list.get(j);

                                        // The earliest playable date is today minus
                                        // historyStoreDays, formatted "yyyy-MM-dd"; with 30 days
                                        // it is the date 30 days back. When isDateOneBigger(date,
                                        // start) returns true, the search is refused further down.
                                        int historyStoreDays = mCameraMapping.getHistoryStoreDays();
                                        Calendar calendar = Calendar.getInstance();
                                        calendar.add(Calendar.DATE, -historyStoreDays);
                                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                                        String date = sdf.format(calendar.getTime());
                                        minDate = date;

                                        needAdjustDate = Main_Tool.isDateOneBigger(date, strStartDateTime);

                                        int ch;
                                        // Label "N" becomes index N-1, which selects
                                        // getCamera_CHN; for example label "3" gives ch 2 and
                                        // strTmep becomes String.valueOf(getCamera_CH3()). Any
                                        // other label gives -1, matches no case and leaves strTmep
                                        // unchanged.
                                        switch (strCameraChannel){
                                            case "1": ch = 0; break;
                                            case "2": ch = 1; break;
                                            case "3": ch = 2; break;
                                            case "4": ch = 3; break;
                                            case "5": ch = 4; break;
                                            case "6": ch = 5; break;
                                            case "7": ch = 6; break;
                                            case "8": ch = 7; break;
                                            default: ch = -1; break;
                                        }

                                        switch (ch){
                                            case 0:
                                                strTmep = String.valueOf(mCameraMapping.getCamera_CH1());
                                                break;
                                            case 1:
                                                strTmep = String.valueOf(mCameraMapping.getCamera_CH2());
                                                break;
                                            case 2:
                                                strTmep = String.valueOf(mCameraMapping.getCamera_CH3());
                                                break;
                                            case 3:
                                                strTmep = String.valueOf(mCameraMapping.getCamera_CH4());
                                                break;
                                            case 4:
                                                strTmep = String.valueOf(mCameraMapping.getCamera_CH5());
                                                break;
                                            case 5:
                                                strTmep = String.valueOf(mCameraMapping.getCamera_CH6());
                                                break;
                                            case 6:
                                                strTmep = String.valueOf(mCameraMapping.getCamera_CH7());
                                                break;
                                            case 7:
                                                strTmep = String.valueOf(mCameraMapping.getCamera_CH8());
                                                break;
                                        }
                                        break;
                                    }
                                }
                                if(needAdjustDate){
                                    // The message shows the earliest playable date for this car
                                    // and says the chosen date cannot be played.
                                    Toast.makeText(HistoryVideoSelectActivity.this, "此車可播放歷史影像起始日期為：" + minDate + ",故所設定日期無法播放", Toast.LENGTH_LONG).show();
                                    return false;
                                }

                                bundle.putString("cam", strTmep);
                                intent.putExtras(bundle);
                                // Request code 1; the player receives TimeStart, TimeEnd,
                                // Car_Unicode and cam in the extras bundle.
                                startActivityForResult(intent, 1);
                            } else
                                Toast.makeText(HistoryVideoSelectActivity.this,
                                        getResources().getString(Message_Tool.GetErrMsg(iErrCode)
                                        ), Toast.LENGTH_LONG).show();

                        } catch (Exception ex) {
                            // Any exception while building the request, such as a car name missing
                            // from listcar, is logged and shown as the generic no-video message.
                            Log.d("eupError", ex.toString());
                            Toast.makeText(HistoryVideoSelectActivity.this,
                                    getString(R.string.noVideo), Toast.LENGTH_LONG).show();
                        }
                    }
                    break;
            }
            return false;
        }
    };

    /**
     * Builds "year-MM-dd HH:mm:00" from a DatePicker and two "NN\nunit" labels. DatePicker months
     * start at 0, so the month gets +1 before SetMedian formats month and day to width 2. For
     * example, hour label "07\nunit" and minute label "30\nunit" give the time part " 07:30:00".
     */
    private String GetDateTime(DatePicker datePicker, String strHour, String strMin) {
        String strDateTime = " " + strHour.split("\n")[0]
                + ":" + strMin.split("\n")[0] + ":00";

        String strMM = Main_Tool.SetMedian(datePicker.getMonth() + 1, 2);
        String strDD = Main_Tool.SetMedian(datePicker.getDayOfMonth(), 2);

        strDateTime = datePicker.getYear() + "-" + strMM + "-" + strDD + strDateTime ;
        return strDateTime;
    }

    /**
     * On ACTION_DOWN, a new repeat thread is started and recorded as repeatThread, which makes any
     * earlier thread exit at its next check. Any other action, including MOVE, UP and CANCEL,
     * clears isOnLongClick once a thread of that kind exists, so moving the finger also stops the
     * repeat.
     */
    private void onTouchChange(String strPlus, int action) {
        if ("mius".equals(strPlus)) {
            if (action == MotionEvent.ACTION_DOWN) {
                miusThread = new MiusThread();
                repeatThread = miusThread;
                isOnLongClick = true;
                miusThread.start();
            } else if (miusThread != null) {
                isOnLongClick = false;
            }
        } else if ("plus".equals(strPlus)) {
            if (action == MotionEvent.ACTION_DOWN) {
                plusThread = new PlusThread();
                repeatThread = plusThread;
                isOnLongClick = true;
                plusThread.start();
            } else if (plusThread != null) {
                isOnLongClick = false;
            }
        }
    }


    /**
     * Repeats one step every 150 ms while isOnLongClick stays true and this is still the current
     * repeatThread. The flag is checked before the
     * sleep, so even a tap released within 150 ms still produces exactly one step. Holding for
     * about a second gives about seven steps.
     */
    class PlusThread extends Thread {
        @Override
        public void run() {
            while (isOnLongClick && repeatThread == this) {
                try {
                    Thread.sleep(150);    // 點擊時，間隔時間
                    myHandler.sendEmptyMessage(1);      // 更新UI
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                super.run();
            }
        }
    }

    /**
     * Same timing as PlusThread, but it posts message 2, so myHandler steps the current field down
     * instead of up.
     */
    class MiusThread extends Thread {
        @Override
        public void run() {
            while (isOnLongClick && repeatThread == this) {
                try {
                    Thread.sleep(150);    // 點擊時，間隔時間
                    myHandler.sendEmptyMessage(2);
                } catch (InterruptedException e) {
                    // An interrupt only cuts one sleep short; the loop keeps running and checks
                    // its exit conditions again.
                    e.printStackTrace();
                }
                super.run();
            }
        }
    }

    /**
     * Created on the main thread, so steps posted by the repeat threads are applied to the
     * TextViews on the UI thread.
     */
    Handler myHandler = new Handler() {
        public void handleMessage(Message message) {
            // 1 為增加，2 為減少所選的時或分
            switch (message.what) {
                case 1:
                    // Which of the four fields changes depends on isStart and timeType when the
                    // message is handled, not when it was posted.
                    if (isStart) {
                        if (timeType.equals("hour"))
                            start_hour.setText(GetHourStyle(start_hour.getText().toString(), true));
                        else
                            start_min.setText(GetMinStyle(start_min.getText().toString(), true));
                    } else {
                        if (timeType.equals("hour"))
                            end_hour.setText(GetHourStyle(end_hour.getText().toString(), true));
                        else
                            end_min.setText(GetMinStyle(end_min.getText().toString(), true));
                    }
                    break;
                case 2:
                    if (isStart) {
                        if (timeType.equals("hour"))
                            start_hour.setText(GetHourStyle(start_hour.getText().toString(), false));
                        else
                            start_min.setText(GetMinStyle(start_min.getText().toString(), false));
                    } else {
                        if (timeType.equals("hour"))
                            end_hour.setText(GetHourStyle(end_hour.getText().toString(), false));
                        else
                            end_min.setText(GetMinStyle(end_min.getText().toString(), false));
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Reads the number before "\n", steps it by one and wraps within 0 to 23, padding to two
     * digits. For example "23" plus gives "00", "00" minus gives "23" and "09" plus gives "10".
     * Text that does not parse resets to "00".
     */
    private String GetHourStyle(String strHour, boolean isPlus) {
        try {
            int iHour = Integer.parseInt(strHour.split("\n")[0]);
            if (isPlus)
                ++iHour;
            else
                --iHour;

            if (iHour > 23)
                return "00\n" + strhour;
            else if (iHour < 0)
                return "23\n" + strhour;
            else if (iHour < 10)
                return "0" + iHour + "\n" + strhour;
            else
                return iHour + "\n" + strhour;
        } catch (Exception ex) {
            return "00\n" + strhour;
        }
    }

    /**
     * Same as GetHourStyle but wraps within 0 to 59: "59" plus gives "00", "00" minus gives "59"
     * and "5" minus gives "04".
     */
    private String GetMinStyle(String strMin, boolean isPlus) {
        try {
            int iMin = Integer.parseInt(strMin.split("\n")[0]);
            if (isPlus)
                ++iMin;
            else
                --iMin;

            if (iMin > 59)
                return "00\n" + strmin;
            else if (iMin < 0)
                return "59\n" + strmin;
            else if (iMin < 10)
                return "0" + iMin + "\n" + strmin;
            else
                return iMin + "\n" + strmin;
        } catch (Exception ex) {
            return "00\n" + strmin;
        }
    }

    /**
     * Builds a new list from the global car list and swaps it in as listcar, instead of clearing
     * and refilling the list in place.
     */
    private void Setlistcar_allteam() {
        List<Car> cars = new ArrayList<Car>();
        for (Car mCar : Data_Global.getListCar())
            cars.add(mCar);
        listcar = cars;
    }

    /**
     * Work for one team selection, run on a new thread: it loads that team's cars, then posts an
     * empty message so clkHandler rebuilds the car spinner on the main thread. A failure is only
     * logged, and no spinner update is posted.
     */
    public class MyRunnable implements Runnable {
        @Override
        public void run() {
            try {
                GetSelectListCar(strSelectCust_Name);

                Message message = new Message();
                clkHandler.sendMessage(message);

            } catch (Exception ex) {
                Log.d("eupError_OneCar", ex.toString());
            }
        }
    }

    /**
     * The "all teams" entry copies the global car list. Any other team is fetched through Car_SL
     * or Car_WS, depending on Data_Global.getToServlet(). Either way a new list replaces listcar,
     * so the main thread never reads a list while it is being refilled. A failed fetch is only
     * logged. This runs on the worker thread, so it must not touch views.
     */
    private void GetSelectListCar(String strSelectCust_Name) {
        if (strSelectCust_Name.equals(getResources().getString(R.string.allteam)))
            Setlistcar_allteam();
        else {
            List<Car> cars = new ArrayList<Car>();
            // The team is found by its display name in the global customer list. Its Team_ID, plus
            // its SID on the web-service path, selects which cars are loaded.
            CustCID mCustCID = Team_Tool.GetCustCID_ByCust_Name(Data_Global.getListCustCID(), strSelectCust_Name);
            if (Data_Global.getToServlet()) {
                Car_SL car_SL = new Car_SL(mCustCID.getTeam_ID());
                if (car_SL.GetResult(this, cars) == false)
                    Log.d("eupError", car_SL.GetErrMsgCode() + "");
            } else {
                Car_WS car_WS = new Car_WS(mCustCID.getSID(), mCustCID.getTeam_ID());
                if (car_WS.GetResult(this, cars) == false)
                    Log.d("eupError", car_WS.GetErrMsgCode() + "");
            }
            listcar = cars;
        }
    }

    /**
     * Runs on the main thread and reads listcar after the worker has replaced it. Each team
     * selection ends here once its load finishes.
     */
    private Handler clkHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                SetlistCar(listcar);
            } catch (Exception ex) {
                Log.d("eupError", ex.toString());
            }
        }
    };

    /**
     * Fills the team list with the "all teams" label followed by every customer name.
     */
    private void SetlistTeam() {
        listTeam.clear();
        listTeam.add(getResources().getString(R.string.allteam));
        for (CustCID mCustCID : Data_Global.getListCustCID())
            listTeam.add(mCustCID.getCust_Name());

        // If there are no customers, only the "all teams" entry exists, so the team spinner is
        // hidden and the global car list fills the car spinner directly with no worker thread.
        if (listTeam.size() <= 1) {
            team_spinner.setVisibility(View.GONE);
            Setlistcar_allteam();
            SetlistCar(Data_Global.getListCar());
        } else {
            // Setting the adapter makes the spinner report its initial selection, so the first
            // team's cars load without any user action. Each later selection starts another worker
            // thread.
            team_spinner.setAdapter(SetSpinnerList(listTeam));
            team_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    strSelectCust_Name = adapterView.getSelectedItem().toString();
                    Log.d("eupData", strSelectCust_Name);
                    new Thread(new MyRunnable()).start();
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });
        }
    }

    /**
     * The parameter shadows the listcar field. A car is listed only if its player type is not "0"
     * and a camera mapping with the same unicode exists with isShowInHistoryVideoList set.
     * Mappings with a null unicode never match. For example, a car whose code has no mapping is
     * left out, and if no car is left both spinners are disabled.
     */
    private void SetlistCar(List<Car> listcar) {
        listCar.clear();
        String Dvr_Unicode;
        Camera_Mapping mCameraMapping = null;
        List<Camera_Mapping> list = Data_Global.getListCamera_Mapping();
        for (Car mCar : listcar) {

            Dvr_Unicode = mCar.getDvr_Unicode();
            if (Dvr_Unicode.equals(""))
                Dvr_Unicode = mCar.getCM_Unicode();
            // 將對應不到的ID，視非清單內id
            String finalDvr_Unicode = Dvr_Unicode;
            mCameraMapping = list.stream().filter(c -> {
                if(c.getUnicode() == null) return false;
                return c.getUnicode().equals(finalDvr_Unicode);
            }).findFirst().orElse(null);

            if(mCar.getPlayerType().equals("0")) continue;
            if(mCameraMapping != null && mCameraMapping.isShowInHistoryVideoList()) {
                listCar.add(mCar.getCar_NumDriver());
            }
        }
        if(listCar.size() == 0){
            car_spinner.setEnabled(false);
            cam_spinner.setEnabled(false);
        }else{
            car_spinner.setEnabled(true);
            cam_spinner.setEnabled(true);
        }
        // A new adapter causes an item-selected callback for the first car, which fills the camera
        // list for it. With an empty list no callback happens, so the camera spinner keeps its old
        // items but stays disabled.
        car_spinner.setAdapter(SetSpinnerList(listCar));

        car_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int arg2, long arg3) {
                setCameraList(arg0.getSelectedItem().toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
    }

    /**
     * Looks the car up by display name in the global list, where the last match wins. It then adds
     * the label "1" to "8" for each channel whose mapped value is not -1, from every mapping with
     * the car's unicode. For example, CH1=0, CH2=-1 and CH3=5 give the labels "1" and "3".
     */
    private void setCameraList(String strCar_NumDriver){
        List<Camera_Mapping> listCM = Data_Global.getListCamera_Mapping();
        Car mCar = null;
        for (int i = 0; i < Data_Global.getListCar().size(); i++) {
            if(strCar_NumDriver.equals(Data_Global.getListCar().get(i).getCar_NumDriver())){
                mCar = Data_Global.getListCar().get(i);
            }
        }
        List<String> mlist = new ArrayList<>();
        String Dvr_Unicode = mCar.getDvr_Unicode();
        if (Dvr_Unicode.equals(null) || Dvr_Unicode.equals("")) {
            Dvr_Unicode = mCar.getCM_Unicode();
        }
        for (int i = 0; i < listCM.size(); i++) {

            if(mCar.getPlayerType().equals("0")) continue;

            if (Dvr_Unicode.equals(listCM.get(i).getUnicode())) {
                Camera_Mapping mCMapping = listCM.get(i);

                if(mCMapping.getCamera_CH1()!=-1)
                    mlist.add("1");
                if(mCMapping.getCamera_CH2()!=-1)
                    mlist.add("2");
                if(mCMapping.getCamera_CH3()!=-1)
                    mlist.add("3");
                if(mCMapping.getCamera_CH4()!=-1)
                    mlist.add("4");
                if(mCMapping.getCamera_CH5()!=-1)
                    mlist.add("5");
                if(mCMapping.getCamera_CH6()!=-1)
                    mlist.add("6");
                if(mCMapping.getCamera_CH7()!=-1)
                    mlist.add("7");
                if(mCMapping.getCamera_CH8()!=-1)
                    mlist.add("8");
            }
        }
        if(mlist.size() == 0){
            cam_spinner.setEnabled(false);
        }else{
            cam_spinner.setEnabled(true);
        }
        cam_spinner.setAdapter(SetSpinnerList(mlist));
    }

    /**
     * The list is copied into an array, so later changes to listCar or listTeam do not change an
     * adapter that is already set.
     */
    private ArrayAdapter<String> SetSpinnerList(List<String> listData) {
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, listData.toArray(new String[listData.size()]));
        arrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        return arrayAdapter;
    }
}
