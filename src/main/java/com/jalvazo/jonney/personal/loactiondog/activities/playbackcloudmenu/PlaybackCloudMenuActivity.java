/*
 * Builds the cloud playback menu: the user picks a team, car, camera channel and start time, then
 * either opens playback or downloads clips for that window. Spinners, the date picker and the hour
 * and minute views all call displayInfo, which rewrites the on-screen labels; the search button
 * reads those labels rather than the widgets. selectType switches between play and download and
 * sets the camera choices and the window length. Downloads go through PlaybackDownloadManager,
 * whose callbacks show the progress overlay, register a completion receiver, or report no data or
 * an error. The overlay's visibility also acts as a busy flag that blocks new requests and mode
 * switches.
 */
package com.jalvazo.jonney.personal.loactiondog.activities.playbackcloudmenu;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvazo.jonney.personal.loactiondog.R;
import com.jalvazo.jonney.personal.loactiondog.activities.playbackcloud.GetCloudDvrIntractorImpl;
import com.jalvazo.jonney.personal.loactiondog.activities.playbackcloud.PlaybackCloudActivity;
import com.jalvazo.jonney.personal.loactiondog.activities.playbackcloud.video.DownloadVideoUrlImpl;
import com.jalvazo.jonney.personal.loactiondog.activities.playbackcloudmenu.Download.DownloadFileImpl;
import com.jalvazo.jonney.personal.loactiondog.activities.playbackcloudmenu.Download.PlaybackDownloadManager;
import com.jalvazo.jonney.personal.loactiondog.database.Camera_Mapping;
import com.jalvazo.jonney.personal.loactiondog.global.Data_Global;
import com.jalvazo.jonney.personal.loactiondog.tool.Main_Tool;
import com.jalvazo.jonney.personal.loactiondog.view.CustomSelectTimeView;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class PlaybackCloudMenuActivity extends Activity implements PlaybackCloudMenuContract.MainView {

    /**
     * Current mode; the tabs switch it only while no request is running, and setTypeInfo must
     * follow each change.
     */
    public Type selectType = Type.play;
    BroadcastReceiver broadcastReceiver;
    /**
     * Backing list of cameraAdapter; setTypeInfo edits it in place, so the adapter must keep this
     * same list instance.
     */
    List<String> listCamera = new ArrayList<>();
    ArrayAdapter cameraAdapter;
    /**
     * Minutes added to the start time to get the end time: 10 for play, 3 for download.
     */
    int selectInterval = 10;
    ColorStateList csWhite;
    ColorStateList csOrange;
    private SearchableSpinner teamSprinter;
    private SearchableSpinner carSprinter;
    private SearchableSpinner cameraSprinter;
    private TextView teamLabelTextView;
    private TextView teamContentTextView;
    private TextView carContentTextView;
    private TextView cameraContentTextView;
    private TextView startTimeTextView;
    private TextView endTimeTextView;
    private DatePicker datePicker;
    private CustomSelectTimeView hourView;
    private CustomSelectTimeView minuteView;
    private Button btnSearch;
    private ProgressBar progressBar;
    private PlaybackCloudMenuContract.Presenter presenter;
    private TextView tv_play, tv_download;
    private boolean isKeyboardShowing = false;

    /**
     * The download run most recently started; each new download replaces it.
     */
    PlaybackDownloadManager playbackDownloadManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The progress overlay is added after setContentView so that it is stacked above the menu
        // layout.
        setContentView(R.layout.activity_playback_cloud_menu);
        initProgressBar();
        initChildren();

        csWhite=getResources().getColorStateList(R.color.white);
        csOrange=getResources().getColorStateList(R.color.orange);

        presenter = new PlaybackCloudMenuImpl(this);

        // The team list comes from the presenter; with exactly one team the team row is hidden.
        List<String> teamData = presenter.getTeamData();



        if(teamData.size() == 1){
            teamLabelTextView.setVisibility(View.GONE);
            teamSprinter.setVisibility(View.GONE);
            teamContentTextView.setVisibility(View.GONE);
        }

        bindDataTeamToSpinter(teamData.toArray(new String[0]));
        // Must run before setTypeInfo, which calls notifyDataSetChanged on the adapter created
        // here.
        bindCameraToSpinter();

        // Loads the car list for the all-teams entry so the car spinner has data before any team
        // is chosen.
        presenter.getSelectListCar(getResources().getString(R.string.allteam));

        setTypeInfo();
    }

    /**
     * Fills the camera choices and sets the window length for the current mode. Play offers only
     * the grouped "1-4" and "5-8" and selects index 0. Download adds single channels 1 to 8 before
     * the groups and selects index 8, which is "1-4". Only the end label is refreshed here, from
     * the current picker values plus the new interval.
     */
    void setTypeInfo() {
        listCamera.clear();
        if (selectType == Type.play) {
            listCamera.add("1-4");
            listCamera.add("5-8");
            selectInterval = 10;
            btnSearch.setText(R.string.play);
        } else {
            listCamera.add("1");
            listCamera.add("2");
            listCamera.add("3");
            listCamera.add("4");
            listCamera.add("5");
            listCamera.add("6");
            listCamera.add("7");
            listCamera.add("8");
            listCamera.add("1-4");
            listCamera.add("5-8");
            selectInterval = 3;
            btnSearch.setText(R.string.download);
        }
        cameraAdapter.notifyDataSetChanged();
        if (selectType == Type.play)
            cameraSprinter.setSelection(0);
        else
            cameraSprinter.setSelection(8);

        String time = getDateTime(datePicker, hourView.getItem(), minuteView.getItem());
        endTimeTextView.setText(getTimeAfterAddMinute(time, selectInterval));
    }

    /**
     * Turns the camera label into the Channel value: "1-4" gives -1, "5-8" gives -2, and a single
     * channel such as "3" gives 3.
     */
    int getCamera() {
        String cam = String.valueOf(cameraContentTextView.getText());
        if (cam.equals("1-4")) {
            return -1;
        } else if (cam.equals("5-8")) {
            return -2;
        } else {
            return Integer.parseInt(cam);
        }
    }

    private void initChildren() {
        tv_play=findViewById(R.id.tv_play);
        tv_download=findViewById(R.id.tv_download);
        teamSprinter = findViewById(R.id.spinner_team);
        carSprinter = findViewById(R.id.spinner_car);
        cameraSprinter = findViewById(R.id.spinner_camera);

        teamLabelTextView = findViewById(R.id.team_label_text);
        teamContentTextView = findViewById(R.id.team_content_text);
        carContentTextView = findViewById(R.id.car_content_text);
        cameraContentTextView = findViewById(R.id.camera_content_text);
        startTimeTextView = findViewById(R.id.startTime_content_text);
        endTimeTextView = findViewById(R.id.endTime_content_text);
        datePicker = findViewById(R.id.date_picker);
        hourView = findViewById(R.id.hour_view);
        minuteView = findViewById(R.id.minute_view);
        // One array of 60 entries feeds both views: the minute view gets all of it and the hour
        // view gets the first 24 entries.
        String[] minutes = new String[60];
        for (int i = 0; i < 60; i++) {
            minutes[i] = Main_Tool.SetMedian(i, 2);
        }
        hourView.setItems(Arrays.copyOf(minutes, 24));
        hourView.setUnitText(getString(R.string.hours));
        minuteView.setItems(minutes);
        minuteView.setUnitText(getString(R.string.minutes));
        btnSearch = findViewById(R.id.search_btn);

        carSprinter.setTitle(getString(R.string.selectcar));
        carSprinter.setPositiveButton(getString(R.string.ok));
        teamSprinter.setTitle(getString(R.string.teams));
        teamSprinter.setPositiveButton(getString(R.string.ok));
        cameraSprinter.setTitle(getString(R.string.selectCam));
        cameraSprinter.setPositiveButton(getString(R.string.ok));
        TextView text_team = findViewById(R.id.team_label_text);
        TextView text_car = findViewById(R.id.car_label_text);
        TextView text_cam = findViewById(R.id.camera_label_text);
        TextView text_start = findViewById(R.id.startTime_label_text);
        TextView text_end = findViewById(R.id.endTime_label_text);
        // Appends ": " to each label's layout text at runtime.
        text_team.setText(text_team.getText() + ": ");
        text_car.setText(text_car.getText() + ": ");
        text_cam.setText(text_cam.getText() + ": ");
        text_start.setText(text_start.getText() + ": ");
        text_end.setText(text_end.getText() + ": ");

        bindEvent();


    }

    private void bindEvent() {
        // One listener is shared by both time views, so any hour or minute change rewrites the
        // start and end labels.
        CustomSelectTimeView.EventListener event = new CustomSelectTimeView.EventListener() {
            @Override
            public void onChangeTime(String time) {
                PlaybackCloudMenuActivity.this.displayInfo();
            }
        };
        hourView.addListener(event);
        minuteView.addListener(event);

        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(System.currentTimeMillis());

        datePicker.init(now.get(Calendar.YEAR), now.get(Calendar.MONTH),
                now.get(Calendar.DAY_OF_MONTH), new DatePicker.OnDateChangedListener() {

                    public void onDateChanged(DatePicker view, int year,
                                              int monthOfYear, int dayOfMonth) {
                        PlaybackCloudMenuActivity.this.displayInfo();
                    }
                });
        datePicker.clearFocus();
        // Treats the keyboard as shown when the space below the visible frame exceeds 15% of the
        // root height. For example, a 2000 px root with r.bottom at 1200 gives 800 > 300, so it
        // counts as shown. isKeyboardShowing makes the callback fire only when that state changes.
        datePicker.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                Rect r = new Rect();
                datePicker.getWindowVisibleDisplayFrame(r);
                int screenHeight = datePicker.getRootView().getHeight();
                int keypadHeight = screenHeight - r.bottom;
                if (keypadHeight > screenHeight * 0.15) {
                    if (!isKeyboardShowing) {
                        isKeyboardShowing = true;
                        onKeyboardVisibilityChanged(true);
                    }
                } else {// 虚拟键盘隐藏
                    if (isKeyboardShowing) {
                        isKeyboardShowing = false;
                        onKeyboardVisibilityChanged(false);
                    }
                }
            }
        });



        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A visible overlay means a download is in progress, so the click is ignored.
                if (progressBar.getVisibility() != View.INVISIBLE) return;
                String carUnicode = presenter.getCarUnicodeByCarNumber(String.valueOf(PlaybackCloudMenuActivity.this.carContentTextView.getText()));

                boolean isBeforeQueryDate = false;
                String before_date = "";
                // Finds the mapping for the chosen car and computes its earliest stored date as
                // today minus its history store days, in yyyy-MM-dd. If no mapping matches, the
                // flag stays false and the request goes ahead.
                List<Camera_Mapping> list = Data_Global.getListCamera_Mapping();
                for (int i = 0; i < list.size(); i++) {
                    if (carUnicode.equals(list.get(i).getUnicode())) {
                        int ryDays = list.get(i).getHistoryStoreDays();
                        Calendar cal = Calendar.getInstance();
                        cal.add(Calendar.DAY_OF_MONTH, 0 - ryDays);
                        before_date = new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());
                        // The start label is compared with that earliest date; a true result shows
                        // the toast below and starts nothing.
                        isBeforeQueryDate = Main_Tool.isDateOneBigger(before_date, (String) PlaybackCloudMenuActivity.this.startTimeTextView.getText());
                        break;
                    }
                }
                if (isBeforeQueryDate) {
                    Toast.makeText(PlaybackCloudMenuActivity.this, "此車可播放歷史影像起始日期為：" + before_date + ",故所設定日期無法播放", Toast.LENGTH_LONG).show();
                } else {
                    if (selectType == Type.play) {
                        openPlayCloudActivity();
                    } else {
                        download();
                    }
                }
            }
        });

        // Only swaps the pressed and released background. Returning false lets the click listener
        // still receive the event.
        btnSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        view.setBackgroundResource(R.drawable.btn_down);
                        break;

                    case MotionEvent.ACTION_UP:
                        view.setBackgroundResource(R.drawable.btn_up);
                        break;

                }
                return false;
            }
        });

        tv_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switches to play only when idle and currently in download mode, swaps the
                // highlight colours, then rebuilds the camera choices.
                if (progressBar.getVisibility() == View.INVISIBLE && selectType == Type.download) {
                    selectType = Type.play;

                    tv_play.setBackground(getDrawable(R.color.transparent));
                    tv_download.setBackground(getDrawable(R.color.black));
                    tv_play.setTextColor(csOrange);
                    tv_download.setTextColor(csWhite);

                    setTypeInfo();
                }
            }
        });
        tv_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirror of the play tab: switches to download only when idle and currently in
                // play mode.
                if (progressBar.getVisibility() == View.INVISIBLE && selectType == Type.play) {
                    selectType = Type.download;
                    tv_play.setBackground(getDrawable(R.color.black));
                    tv_download.setBackground(getDrawable(R.color.transparent));
                    tv_play.setTextColor(csWhite);
                    tv_download.setTextColor(csOrange);
                    setTypeInfo();
                }
            }
        });

    }

    /**
     * Passes the label values to the playback screen, with Channel taken from getCamera.
     */
    private void openPlayCloudActivity() {
        Intent intent = new Intent(this, PlaybackCloudActivity.class);
        intent.putExtra("CarUnicode", presenter.getCarUnicodeByCarNumber(String.valueOf(carContentTextView.getText())));
        intent.putExtra("StartTime", startTimeTextView.getText());
        intent.putExtra("EndTime", endTimeTextView.getText());
        intent.putExtra("CarNumber", String.valueOf(carContentTextView.getText()));
        intent.putExtra("Channel", getCamera());
        startActivityForResult(intent, 1);
    }

    private void initProgressBar() {
        // A large indeterminate spinner centred in a full-screen RelativeLayout. It starts
        // INVISIBLE, the idle state that the click handlers check.
        progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleLarge);
        progressBar.setIndeterminate(true);
        progressBar.setIndeterminateDrawable(getDrawable(R.drawable.tool_draw_progessbar));

        RelativeLayout layout = new RelativeLayout(this);
        layout.setGravity(Gravity.CENTER);

        layout.addView(progressBar);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        progressBar.setVisibility(View.INVISIBLE);
        addContentView(layout, params);
    }

    @Override
    public void bindDataTeamToSpinter(String[] data) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, data);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        teamSprinter.setAdapter(adapter);
        // Choosing a team asks the presenter for that team's cars by the selected text.
        teamSprinter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Object item = adapterView.getSelectedItem();
                String s = item.toString();
                presenter.getSelectListCar(s);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    @Override
    public void bindListCarDataToSpinter(String[] data) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, data);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        carSprinter.setAdapter(adapter);
        // The listener is reset each time a car list is bound; any car selection refreshes the
        // labels.
        carSprinter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                PlaybackCloudMenuActivity.this.displayInfo();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Copies each spinner's selection into its label, or an empty string when nothing is selected.
     * It then rebuilds the start time and derives the end time with the current interval.
     */
    @Override
    public void displayInfo() {
        teamContentTextView.setText(teamSprinter.getSelectedItem() != null ? teamSprinter.getSelectedItem().toString() : "");
        carContentTextView.setText(carSprinter.getSelectedItem() != null ? carSprinter.getSelectedItem().toString() : "");
        cameraContentTextView.setText(cameraSprinter.getSelectedItem() != null ? cameraSprinter.getSelectedItem().toString() : "");
        String time = getDateTime(datePicker, hourView.getItem(), minuteView.getItem());
        startTimeTextView.setText(time);
        endTimeTextView.setText(getTimeAfterAddMinute(time, selectInterval));
        datePicker.clearFocus();
    }

    private void bindCameraToSpinter() {
        cameraAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, listCamera);
        cameraAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        cameraSprinter.setAdapter(cameraAdapter);
        cameraSprinter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                PlaybackCloudMenuActivity.this.displayInfo();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    @Override
    public Context getContext() {
        return getApplicationContext();
    }

    @Override
    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        progressBar.setVisibility(View.INVISIBLE);
    }

    /**
     * Builds "year-month-day hour:minute:00" to match the pattern parsed in getTimeAfterAddMinute.
     * The month is incremented because DatePicker months start at 0.
     */
    private String getDateTime(DatePicker date, String hour, String minute) {
        return date.getYear() + "-" + Main_Tool.SetMedian(date.getMonth() + 1, 2) + "-"
                + Main_Tool.SetMedian(date.getDayOfMonth(), 2) + " " + hour + ":" + minute + ":00";
    }

    /**
     * Parses the start string, adds the minutes with Calendar and formats it back in the same
     * pattern. Calendar carries into the next day, so 23:55 plus 10 gives 00:05 on the following
     * date.
     */
    private String getTimeAfterAddMinute(String timeStr, int minute) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date time = null;
        try {
            time = sdf.parse(timeStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(time);
        cal.add(Calendar.MINUTE, minute);
        return sdf.format(cal.getTime());
    }

    public void onClickMenu(View v) {
        finish();
    }

    public void onKeyboardVisibilityChanged(boolean isShow) {
        if (!isShow) {
            datePicker.clearFocus();
        }
    }

    public enum Type {
        play,
        download
    }

    /**
     * Reads the same label values as playback and builds the URL lookup and the file downloader on
     * the system DownloadManager. These are wired into a new PlaybackDownloadManager whose
     * listener is the adapter below.
     */
    void download() {
        String vin =presenter.getCarUnicodeByCarNumber(String.valueOf(PlaybackCloudMenuActivity.this.carContentTextView.getText()));
        String beginTime = PlaybackCloudMenuActivity.this.startTimeTextView.getText().toString();
        String endTime = PlaybackCloudMenuActivity.this.endTimeTextView.getText().toString();
        int camera = PlaybackCloudMenuActivity.this.getCamera();
        String carNumber = String.valueOf(PlaybackCloudMenuActivity.this.carContentTextView.getText());

        DownloadVideoUrlImpl downloadVideoUrl = new DownloadVideoUrlImpl(vin, beginTime, endTime, camera, new GetCloudDvrIntractorImpl());
        DownloadFileImpl download = new DownloadFileImpl((DownloadManager) getSystemService(DOWNLOAD_SERVICE));

        playbackDownloadManager = new PlaybackDownloadManager(carNumber, downloadVideoUrl, download, new PlaybackDownloadManagerAdapter());
        playbackDownloadManager.start();
    }

    /**
     * Tracks one batch of download ids given by the manager: map value false means pending, true
     * means finished. Any earlier receiver is unregistered first, so only the latest batch is
     * watched.
     */
    void checkDownload(Map<Long, Boolean> downloadStates) {
        if (broadcastReceiver != null)
            unregisterReceiver(broadcastReceiver);
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                // Ids outside this batch are ignored. The receiver returns while any id is still
                // pending; once all are done it unregisters itself, hides the overlay and shows
                // the success dialog.
                if (downloadStates.containsKey(id)) {
                    downloadStates.put(id, true);
                    for (Map.Entry<Long, Boolean> set :
                            downloadStates.entrySet()) {
                        if (!set.getValue()) {
                            return;
                        }
                    }

                    PlaybackCloudMenuActivity.this.unregisterReceiver(this);
                    // Clears the field only if no newer receiver has replaced this one.
                    if (broadcastReceiver == this)
                        broadcastReceiver = null;
                    PlaybackCloudMenuActivity.this.hideProgress();
                    new AlertDialog.Builder(PlaybackCloudMenuActivity.this, AlertDialog.THEME_HOLO_LIGHT)
                            .setMessage(getString(R.string.downloadOK) + getString(R.string.downloadplace))
                            .setTitle(R.string.window)
                            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface arg0,
                                                    int arg1) {
                                    arg0.dismiss();
                                }
                            }).show();
                }
            }
        };
        // From Android O upward the overload with the exported flag is used; older versions use
        // the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(broadcastReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(broadcastReceiver, filter);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters a receiver still waiting on downloads so it does not outlive the activity.
        if (broadcastReceiver != null)
            unregisterReceiver(broadcastReceiver);
    }

    /**
     * Routes PlaybackDownloadManager callbacks to this activity. Loading shows the overlay,
     * checkId starts completion tracking, and no data or an error hide the overlay and show a
     * dialog.
     */
    class PlaybackDownloadManagerAdapter implements PlaybackDownloadManager.PlaybackDownloadManagerListener {

        @Override
        public void showLoading() {
            showProgress();
        }

        @Override
        public void checkId(Map<Long, Boolean> downloadStates) {
            checkDownload(downloadStates);
        }

        @Override
        public void showNoData() {
            hideProgress();
            new AlertDialog.Builder(PlaybackCloudMenuActivity.this, AlertDialog.THEME_HOLO_LIGHT)
                    .setMessage(R.string.no_data_query)
                    .setTitle(R.string.window)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0,
                                            int arg1) {
                            arg0.dismiss();
                        }
                    }).show();
        }

        @Override
        public void showError() {
            hideProgress();
            new AlertDialog.Builder(PlaybackCloudMenuActivity.this, AlertDialog.THEME_HOLO_LIGHT).setMessage(R.string.downloadNO)
                    .setTitle(R.string.window)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0,
                                            int arg1) {
                            arg0.dismiss();
                        }
                    }).show();
        }
    }
}
