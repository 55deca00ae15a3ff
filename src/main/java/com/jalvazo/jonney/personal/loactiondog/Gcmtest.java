/*
 * Shows a pop-up of the UnusualPaperForGcm records held in Data_Global, one at a time, starting
 * with the last one. The index endgo moves with the minus and add buttons or with a horizontal
 * swipe on the slide area, and the arrows are hidden at each end of the list. While open, the
 * activity wakes the screen with a wake lock and disables the keyguard, and onDestroy undoes both.
 * The open button cancels notification 0 and starts MyRunnablelogin on a worker thread, which logs
 * in, loads cars and opens UnusualPaperAll for the records' cars. The close button only marks the
 * messages cleared and finishes.
 */
package com.jalvazo.jonney.personal.loactiondog;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvazo.jonney.personal.loactiondog.database.UnusualPaperForGcm;
import com.jalvazo.jonney.personal.loactiondog.global.Data_Global;
import com.jalvazo.jonney.personal.loactiondog.tool.Log_Tool;
import com.jalvazo.jonney.personal.loactiondog.webservice.Car_WS;
import com.jalvazo.jonney.personal.loactiondog.webservice.Login_WS;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class Gcmtest extends Activity {
    /**
     * Keyguard lock and wake lock are obtained in onCreate and released in onDestroy.
     */
    KeyguardManager.KeyguardLock kl;
    PowerManager.WakeLock mWakeLock;

    Button btn_number;
    Button btn_textminus;
    Button btn_open;
    Button btn_textadd;
    Button btn_close;
    LinearLayout slide;
    TextView text_title;
    TextView text_drive;
    TextView text_date;
    TextView text_Num;
    NotificationManager m_NotificationManager;
    /**
     * X positions of the DOWN and UP events of a swipe on the slide area.
     */
    int startX = 0;
    int endX = 0;
    int backuseCountValue = 0;
    int backusecount;
    /**
     * Index of the record on screen; it starts at count - 1 and navigation keeps it between 0 and
     * count - 1.
     */
    int endgo;
    /**
     * Number of records, fixed in onCreate.
     */
    int count;
    List<UnusualPaperForGcm> unusualPaperForGcm;
    /**
     * Set by MyRunnablelogin, after login and car loading, to the current time formatted with sdf.
     */
    String dtend;
    RelativeLayout rlMain;
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Logs the activity's class name together with a method name taken from the current stack
        // trace.
        Log_Tool.setMsgLog(Log_Tool.TagType.EupHead, Thread.currentThread().getStackTrace()[2].getMethodName(), this.getClass().getSimpleName());
        // A window feature has to be requested before setContentView, which is why this runs
        // first; the window gets no title bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        if (Data_Global.isSmallText()) {
            Resources res = super.getResources();
            Configuration config = new Configuration();
            config.setToDefaults();

            res.updateConfiguration(config, res.getDisplayMetrics());
        }
        // countryType "1" selects the gcmtest_vn layout, so both layouts must contain every view
        // id looked up below.
        if (Data_Global.getcountryType().equals("1")) {
            setContentView(R.layout.gcmtest_vn);
        } else {
            setContentView(R.layout.gcmtest);
        }

        // The list from Data_Global replaces the new empty one. It must hold at least one record:
        // with count 0, endgo is -1 and get(endgo) below throws.
        unusualPaperForGcm = new ArrayList<UnusualPaperForGcm>();
        unusualPaperForGcm = Data_Global.getUnusualPaperWindowForGcm();
        count = unusualPaperForGcm.size();
        endgo = count - 1;
        btn_number = (Button) findViewById(R.id.btn_number);
        btn_textminus = (Button) findViewById(R.id.btn_textminus);
        btn_open = (Button) findViewById(R.id.btn_open);
        btn_textadd = (Button) findViewById(R.id.btn_textadd);
        btn_close = (Button) findViewById(R.id.btn_close);
        text_title = (TextView) findViewById(R.id.text_title);
        text_drive = (TextView) findViewById(R.id.text_drive);
        text_date = (TextView) findViewById(R.id.text_date);
        text_Num = (TextView) findViewById(R.id.text_Num);
        slide = (LinearLayout) findViewById(R.id.slide);

        btn_open.setOnTouchListener(btnListener);
        btn_close.setOnTouchListener(btnListener);
        btn_textminus.setOnTouchListener(btnListener);
        btn_textadd.setOnTouchListener(btnListener);
        slide.setOnTouchListener(btnListener);

        Data_Global.setbackusecount();
        backuseCountValue = Data_Global.isbackusecount();
        backusecount = backuseCountValue;

        btn_number.setText(String.valueOf(count));
        text_title.setText(unusualPaperForGcm.get(endgo).getTitle().toString());
        text_drive.setText(unusualPaperForGcm.get(endgo).getDriver().toString());
        text_Num.setText(unusualPaperForGcm.get(endgo).getNumber().toString());
        // Keeps the second and third '-'-separated parts of DateT, e.g. "aa-bb-cc dd" gives "bb-cc
        // dd". DateT needs at least two '-' characters, or index [2] throws.
        String dateT = unusualPaperForGcm.get(endgo).getDateT().toString().split("-")[1]
                + "-" + unusualPaperForGcm.get(endgo).getDateT().toString().split("-")[2];
        text_date.setText(dateT);

        // With one record there is nothing to page through, so the counter and both arrows are
        // hidden. Otherwise only add is hidden, because the view starts at the last record.
        if (count == 1) {
            btn_number.setVisibility(View.GONE);
            btn_textadd.setVisibility(View.GONE);
            btn_textminus.setVisibility(View.GONE);
        } else {
            btn_textadd.setVisibility(View.GONE);
        }
        //----讓螢幕一直開著，onDestroy 時釋放
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // SCREEN_DIM_WAKE_LOCK with ACQUIRE_CAUSES_WAKEUP turns the screen on when acquired and
        // keeps it on until onDestroy releases it; the keyguard stays disabled for the same span.
        mWakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "bright");
        mWakeLock.acquire();
        KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        kl = km.newKeyguardLock("unLock");
        kl.disableKeyguard();
    }

    protected void onDestroy() {
        super.onDestroy();
        // The keyguard is re-enabled when the activity ends. The wake lock is released only if
        // held, since releasing an unheld lock throws.
        kl.reenableKeyguard();
        if (mWakeLock != null && mWakeLock.isHeld()) {
            mWakeLock.release();
        }
    }

    private int LoginEnter() {
        // Called only from MyRunnablelogin's worker thread; returns the error code Login_WS
        // reports after GetResult.
        Login_WS mytask = new Login_WS();
        mytask.GetResult(this);
        return mytask.GetErrMsgCode();
    }

    // 載入車輛
    private int loadcar() {
        // Passes Data_Global's car list to Car_WS.GetResult and returns the resulting error code;
        // it is also called only from the worker thread.
        Car_WS car_WS = new Car_WS();
        car_WS.GetResult(this, Data_Global.getListCar());
        return car_WS.GetErrMsgCode();
    }

    /**
     * Builds the extras for UnusualPaperAll and launches it after logging in and loading cars; the
     * open button runs it on a new Thread.
     */
    public  class MyRunnablelogin implements Runnable {
        public void run() {
            try{
                String carunicode = "";
                // The HashSet drops duplicate unicodes so each car appears once, but its iteration
                // order is unspecified.
                HashSet<String> temp = new HashSet<String>();
                for(int i =0;i< unusualPaperForGcm.size();i++){
                    temp.add(unusualPaperForGcm.get(i).getUnicode().toString());
                }
                for (Iterator it = temp.iterator(); it.hasNext(); ) {
                    carunicode = carunicode + it.next().toString() + "???";
                }
                    // The character class matches '?', so the trailing separator is stripped, e.g.
                    // units A and B give "A???B???" and then "A???B".
                    carunicode = carunicode.replaceAll("[???]+$", "");

                // Login runs first and car loading second, both before UnusualPaperAll is started.
                LoginEnter();
                loadcar();
                Date dnow = new Date();

                dtend = sdf.format(dnow);

                Intent intent = new Intent(Gcmtest.this, UnusualPaperAll.class);
                Bundle bundle = new Bundle();
                // AbnormalStatus -1, an empty SelectAll and GCM true are fixed values; the time
                // range comes from the gcm times saved in Data_Global.
                bundle.putString("AbnormalStatus", "-1");
                bundle.putString("TimeStart", Data_Global.getgcmstarttime());
                bundle.putString("TimeEnd", Data_Global.getgcmendtime());
                bundle.putString("SID", Data_Global.getSID());
                bundle.putString("Team_ID", Data_Global.getTeam_ID());
                bundle.putString("Cust_ID", Data_Global.getCust_ID());
                bundle.putString("SelectAll", "");
                bundle.putString("Car_Unicode", carunicode);
                bundle.putBoolean("GCM", true);
                intent.putExtras(bundle);
                // Uses request code 1; onActivityResult below clears the gcm start time when
                // RESULT_OK comes back.
                Gcmtest.this.startActivityForResult(intent, 1);
                // The messages are marked cleared and the list is stored back in Data_Global
                // before this pop-up finishes.
                Data_Global.setGcmMsgClear(true);
                Data_Global.setUnusualPaperWindowForGcm(unusualPaperForGcm);
                finish();
            }catch (Exception e){
                Log.d("eupError_Login_Gcm",e.toString());
            }
        }
    }

    private View.OnTouchListener btnListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Each button shows a pressed drawable on DOWN and acts on UP; the slide area tracks a
            // swipe instead.
            switch (v.getId()) {
                case R.id.btn_open:
                    if (event.getAction() == event.ACTION_DOWN) {
                        btn_open.setBackgroundResource(R.drawable.ok_no);
                    } else if (event.getAction() == event.ACTION_UP) {
                        btn_open.setBackgroundResource(R.drawable.ok);
                        // Notification 0 is cancelled on the UI thread before the worker thread
                        // starts.
                        clearNotification();
                        new Thread(new MyRunnablelogin()).start();

                    }
                    break;
                case R.id.btn_textminus:
                    if (event.getAction() == event.ACTION_DOWN) {
                        btn_textminus.setBackgroundResource(R.drawable.textminus_ok);
                    } else if (event.getAction() == event.ACTION_UP) {
                        btn_textminus.setBackgroundResource(R.drawable.textminus_no);
                        // Steps back one record. For example, with count 3 the view starts at 2;
                        // one press shows index 1 with both arrows, and a second shows 0 and hides
                        // minus.
                        if (endgo >= 1) {
                            btn_textminus.setVisibility(View.VISIBLE);
                            btn_textadd.setVisibility(View.VISIBLE);
                            endgo--;
                            if (endgo == 0) {
                                btn_textminus.setVisibility(View.GONE);
                            }
                            text_title.setText(unusualPaperForGcm.get(endgo).getTitle().toString());
                            text_drive.setText(unusualPaperForGcm.get(endgo).getDriver().toString());
                            text_Num.setText(unusualPaperForGcm.get(endgo).getNumber().toString());
                            String dateT = unusualPaperForGcm.get(endgo).getDateT().toString().split("-")[1]
                                    + "-" + unusualPaperForGcm.get(endgo).getDateT().toString().split("-")[2];
                            text_date.setText(dateT);
                        }
                    }
                    break;
                case R.id.btn_textadd:
                    if (event.getAction() == event.ACTION_DOWN) {
                        btn_textadd.setBackgroundResource(R.drawable.textadd_ok);
                    } else if (event.getAction() == event.ACTION_UP) {
                        btn_textadd.setBackgroundResource(R.drawable.textadd_no);
                        // Mirror of minus: steps forward and hides add on reaching count - 1.
                        if (endgo < count - 1) {
                            btn_textminus.setVisibility(View.VISIBLE);
                            btn_textadd.setVisibility(View.VISIBLE);
                            endgo++;
                            if (endgo == count - 1) {
                                btn_textadd.setVisibility(View.GONE);
                            }
                            text_title.setText(unusualPaperForGcm.get(endgo).getTitle().toString());
                            text_drive.setText(unusualPaperForGcm.get(endgo).getDriver().toString());
                            text_Num.setText(unusualPaperForGcm.get(endgo).getNumber().toString());
                            String dateT = unusualPaperForGcm.get(endgo).getDateT().toString().split("-")[1]
                                    + "-" + unusualPaperForGcm.get(endgo).getDateT().toString().split("-")[2];
                            text_date.setText(dateT);
                        }
                    }
                    break;
                case R.id.btn_close:
                    if (event.getAction() == event.ACTION_DOWN) {
                        btn_close.setBackgroundResource(R.drawable.close_no);
                    } else if (event.getAction() == event.ACTION_UP) {
                        btn_close.setBackgroundResource(R.drawable.close);
                        Data_Global.setGcmMsgClear(true);
                        finish();
                    }
                    break;
                case R.id.slide:
                    // Returning true on DOWN claims the gesture, so the layout also receives the
                    // later UP event.
                    if (event.getAction() == event.ACTION_DOWN) {
                        startX = (int) event.getX();
                        return true;
                    } else if (event.getAction() == event.ACTION_UP) {
                        endX = (int) event.getX();
                        // A leftward move of more than 5 pixels advances one record, e.g. DOWN at
                        // 200 and UP at 100 gives 100 > 5. A move of 5 or less changes nothing.
                        if (startX - endX > 5) {
                            if (endgo < count - 1) {
                                btn_textminus.setVisibility(View.VISIBLE);
                                btn_textadd.setVisibility(View.VISIBLE);
                                endgo++;
                                if (endgo == count - 1) {
                                    btn_textadd.setVisibility(View.GONE);
                                }
                                text_title.setText(unusualPaperForGcm.get(endgo).getTitle().toString());
                                text_drive.setText(unusualPaperForGcm.get(endgo).getDriver().toString());
                                text_Num.setText(unusualPaperForGcm.get(endgo).getNumber().toString());
                                String dateT = unusualPaperForGcm.get(endgo).getDateT().toString().split("-")[1]
                                        + "-" + unusualPaperForGcm.get(endgo).getDateT().toString().split("-")[2];
                                text_date.setText(dateT);
                            }
                            // This branch returns false while the others return true; in both
                            // cases the swipe has already been handled.
                            return false;
                        } else if (endX - startX > 5) {

                            // A rightward move of more than 5 pixels goes back one record, within
                            // the same bounds as minus.
                            if (endgo >= 1) {
                                btn_textminus.setVisibility(View.VISIBLE);
                                btn_textadd.setVisibility(View.VISIBLE);
                                endgo--;
                                if (endgo == 0) {
                                    btn_textminus.setVisibility(View.GONE);
                                }
                                text_title.setText(unusualPaperForGcm.get(endgo).getTitle().toString());
                                text_drive.setText(unusualPaperForGcm.get(endgo).getDriver().toString());
                                text_Num.setText(unusualPaperForGcm.get(endgo).getNumber().toString());
                                String dateT = unusualPaperForGcm.get(endgo).getDateT().toString().split("-")[1]
                                        + "-" + unusualPaperForGcm.get(endgo).getDateT().toString().split("-")[2];
                                text_date.setText(dateT);
                            }
                        }
                        return true;
                    }
                // Other slide actions, such as MOVE, fall through to here and return false.
                default:
                    break;
            }
            return false;
        }
    };

    private void clearNotification() {
        // Cancels the notification posted with id 0 and no tag.
        m_NotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        m_NotificationManager.cancel(0);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK clears the gcm start time and closes this pop-up; any other result
        // changes nothing.
        if (resultCode == RESULT_OK) {
            Data_Global.setgcmstarttime("");
            finish();
        }
    }
}
