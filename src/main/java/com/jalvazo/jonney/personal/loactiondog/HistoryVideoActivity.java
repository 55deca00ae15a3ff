/*
 * Fetches a list of recorded clips for the time range, Car_Unicode and cam passed in the launching
 * intent, shows them in a list and plays the selected clip in a WebView page with separate video
 * and audio elements. A worker thread fills historyReplayList and reports a result code to
 * clkHandler on the UI thread. On success that handler binds the list and starts a URLRunnable for
 * the current index, as does each row tap. URLRunnable asks the server for the clip's URLs,
 * polling while the server answers code 10, and URLHandler passes the URLs to loadVideo, which
 * builds the player page. The selected index and the mute flag are shared between the list, the
 * workers and the page, and historyReplayUrlItem is locked so only one URL lookup fills it at a
 * time.
 */
package com.jalvazo.jonney.personal.loactiondog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvazo.jonney.personal.loactiondog.database.HistoryReplayItem;
import com.jalvazo.jonney.personal.loactiondog.database.HistoryReplayUrlItem;
import com.jalvazo.jonney.personal.loactiondog.global.Data_Global;
import com.jalvazo.jonney.personal.loactiondog.servlet.GetCloudDvrDownloadList;
import com.jalvazo.jonney.personal.loactiondog.servlet.GetCloudDvrDownloadURL;
import com.jalvazo.jonney.personal.loactiondog.servlet.GetCloudDvrPlayURL;
import com.jalvazo.jonney.personal.loactiondog.tool.Log_Tool;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class HistoryVideoActivity extends Activity {


    Button btn_back, btn_full, btn_muted;
    ListView play_listView;
    WebView play_webView;
    /**
     * Read from the launching intent's extras in onCreate and passed unchanged to each server
     * request.
     */
    String TimeStart, TimeEnd, Car_Unicode, cam;

    View progressbar;

    Context context;


    /**
     * Filled by the list request on a worker thread and read afterwards on the UI thread by the
     * adapter and by URLRunnable; one entry per clip, and a row's index equals its list index.
     */
    List<HistoryReplayItem> historyReplayList;
    /**
     * Reused for every URL lookup and filled in place by the request classes, so each lookup wraps
     * its use in a lock on this object.
     */
    HistoryReplayUrlItem historyReplayUrlItem;

    /**
     * Index of the selected clip, starting at the first row; written by a row tap on the UI thread
     * and read by URLRunnable and by the adapter's highlight.
     */
    int poistion = 0;

    /**
     * Current mute state; written into the page when it is built and toggled live through
     * soundOnOff.
     */
    Boolean Muted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the small-text flag is set, the activity's resources get a default configuration,
        // so for example a larger system font scale no longer enlarges this screen's text.
        if (Data_Global.isSmallText()) {
            Resources res = super.getResources();
            Configuration config = new Configuration();
            config.setToDefaults();
            res.updateConfiguration(config, res.getDisplayMetrics());
        }

        setContentView(R.layout.history_video);

        // Views can only be looked up after setContentView has inflated the layout.
        setLayout();

        if (Log_Tool.blnTestMode)
            WebView.setWebContentsDebuggingEnabled(true);

        context = this;

        historyReplayList = new ArrayList<>();
        historyReplayUrlItem = new HistoryReplayUrlItem();

        // The extras are read without a null check, so the activity expects to be started with all
        // four strings.
        Bundle bun = this.getIntent().getExtras();
        TimeStart = bun.getString("TimeStart");
        TimeEnd = bun.getString("TimeEnd");
        Car_Unicode = bun.getString("Car_Unicode");
        cam = bun.getString("cam");

        // The list request runs off the UI thread, and its result comes back through clkHandler.
        Thread thread = new Thread(new MyRunnable());
        thread.start();
    }

    private void setLayout() {
        btn_back = findViewById(R.id.btn_back);
        btn_back.setOnTouchListener(btnListener);
        btn_full = findViewById(R.id.btn_full);
        btn_full.setOnTouchListener(btnListener);
        btn_muted = findViewById(R.id.btn_muted);
        btn_muted.setOnTouchListener(btnListener);


        play_listView = findViewById(R.id.play_listView);

        play_webView = findViewById(R.id.play_webView);
        // JavaScript is needed for the page's own script and for the soundOnOff calls made by the
        // mute button.
        play_webView.getSettings().setJavaScriptEnabled(true);
        play_webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);//设置运行JS可以打开窗口
        play_webView.getSettings().setBuiltInZoomControls(false);
        play_webView.getSettings().setDisplayZoomControls(false);
        play_webView.getSettings().setSupportZoom(false);
        play_webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        play_webView.getSettings().setDefaultTextEncodingName("utf-8");
        // Lets the video's autoplay attribute start playback without a tap on the page.
        play_webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        play_webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        play_webView.getSettings().setLoadWithOverviewMode(true);
        play_webView.setWebChromeClient(new WebChromeClient());
        play_webView.requestFocus();

        WebView.setWebContentsDebuggingEnabled(true);

        progressbar = findViewById(R.id.progressbar);
    }

    /**
     * Created during field initialisation on the main thread, so its messages are handled on the
     * UI thread, where views may be touched. what holds the list request's code, and zero means
     * the request succeeded.
     */
    Handler clkHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            try {
                if (msg.what == 0) {

                    // A successful request that returns no clips shows the same message as a
                    // failed one, and closing the dialog leaves the screen.
                    if (historyReplayList.size() == 0) {
                        AlertDialog.Builder ErrDialog = new AlertDialog.Builder(HistoryVideoActivity.this, AlertDialog.THEME_HOLO_LIGHT);
                        ErrDialog.setTitle(getString(R.string.systemMessage));
                        ErrDialog.setMessage(getString(R.string.msg_005));
                        ErrDialog.setCancelable(false);
                        ErrDialog.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        });
                        ErrDialog.show();
                    } else {
                        ItemAdapter itemAdapter = new ItemAdapter(context);
                        play_listView.setAdapter(itemAdapter);//選擇listview要顯示的adapter
                        play_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // The index is set on the UI thread before the worker starts, so
                                // the worker reads the tapped row.
                                poistion = position;
                                progressbar.setVisibility(View.VISIBLE);
                                Thread thread = new Thread(new URLRunnable());

                                // A new adapter makes every row draw again, so the highlight moves
                                // to the tapped row, and setSelection keeps that row in view.
                                ItemAdapter itemAdapter2 = new ItemAdapter(context);
                                play_listView.setAdapter(itemAdapter2);//選擇listview要顯示的adapter
                                play_listView.setSelection(poistion);
                                thread.start();
                            }
                        });

                        // The first clip, at index 0, starts loading right away without a tap.
                        progressbar.setVisibility(View.VISIBLE);
                        Thread thread = new Thread(new URLRunnable());
                        thread.start();
                    }
                } else {
                    AlertDialog.Builder ErrDialog = new AlertDialog.Builder(HistoryVideoActivity.this, AlertDialog.THEME_HOLO_LIGHT);
                    ErrDialog.setTitle(getString(R.string.systemMessage));
                    ErrDialog.setMessage(getString(R.string.msg_005));
                    ErrDialog.setCancelable(false);
                    ErrDialog.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });
                    ErrDialog.show();
                }
            } catch (Exception e) {
                Log.d("eupError_Login_Activity", e.toString());
            }
        }
    };

    public class MyRunnable extends AsyncTask<Void, Void, Void> implements Runnable {

        @Override
        protected Void doInBackground(Void... params) {
            return null;
        }

        /**
         * Runs on the plain Thread started in onCreate. It fills historyReplayList through the
         * request and reports the request's code, or 8 if the request throws.
         */
        @Override
        public void run() {
            Message message = new Message();
            try {
                GetCloudDvrDownloadList GetCloudDvrDownloadList = new GetCloudDvrDownloadList(TimeStart, TimeEnd, Car_Unicode, cam);
                GetCloudDvrDownloadList.GetResult(context, historyReplayList);
                message.what = GetCloudDvrDownloadList.GetErrMsgCode();
            } catch (Exception e) {
                message.what = 8;
            }
            clkHandler.sendMessage(message);
        }
    }

    /**
     * Runs on the UI thread like clkHandler. Code 0 carries the video and audio URLs in obj. Code
     * 2 ends without a dialog, and any other code shows a load-failure dialog whose button leaves
     * the screen open. The spinner is hidden in each case unless an exception is thrown first.
     */
    Handler URLHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                if (msg.what == 0) {
                    // The URLs travel with the message, as a later clip's worker may already be
                    // refilling the shared item.
                    String[] urls = (String[]) msg.obj;
                    loadVideo(urls[0], urls[1], Muted);
                } else {
                    if (msg.what != 2) {
                        AlertDialog.Builder ErrDialog = new AlertDialog.Builder(HistoryVideoActivity.this, AlertDialog.THEME_HOLO_LIGHT);
                        ErrDialog.setTitle(getString(R.string.systemMessage));
                        ErrDialog.setMessage(getString(R.string.loadFail));
                        ErrDialog.setCancelable(false);
                        ErrDialog.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        ErrDialog.show();
                    }
                }
                progressbar.setVisibility(View.GONE);
            } catch (Exception e) {
                Log.d("eupError_Login_Activity", e.toString());
            }
        }
    };

    /**
     * Holds the lock on historyReplayUrlItem for the whole lookup, including any polling, so a
     * worker started by a second tap waits until the first has sent its message. poistion is read
     * only once the lock is held, so a worker that had to wait uses the selection current at that
     * moment.
     */
    public class URLRunnable implements Runnable {
        public void run() {
            Message message = new Message();
            synchronized (historyReplayUrlItem) {
                try {
                    historyReplayUrlItem.clean();
                    JSONArray FileArray = historyReplayList.get(poistion).getFileList();
                    MergeVideoGetURl(message, FileArray);
                } catch (Exception e) {
                    // Any failure here, such as an index outside the list, is reported as code 8
                    // and shown as a load failure.
                    message.what = 8;
                    URLHandler.sendMessage(message);
                }
            }
        }
    }

    /**
     * Asks the server for the URLs of the clip built from fileList and fills historyReplayUrlItem.
     * It runs on the caller's worker thread while that thread holds the item's lock.
     */
    private void MergeVideoGetURl(Message message, JSONArray fileList) {
        GetCloudDvrDownloadURL GetCloudDvrDownloadURL = new GetCloudDvrDownloadURL("", fileList, Car_Unicode, cam);
        GetCloudDvrDownloadURL.GetResult(context, historyReplayUrlItem);
        message.what = GetCloudDvrDownloadURL.GetErrMsgCode();

        // code 10: the merged file is not ready yet, ask again after a second
        if (message.what == 10) {
            // The sleep blocks only the worker thread. Each retry builds a new request and reuses
            // the same message, and polling goes on for as long as the server answers 10.
            SystemClock.sleep(1000);
            MergeVideoGetURl(message, fileList);
        } else {
            // If either URL came back empty, the request is sent once more and its code replaces
            // the old one. For example, with a video URL but an empty audio URL, one more call is
            // made, and the URLs it leaves are the ones sent.
            if (historyReplayUrlItem.getVideoURL().equals("") || historyReplayUrlItem.getAudioURL().equals("")) {
                GetCloudDvrDownloadURL.GetResult(context, historyReplayUrlItem);
                message.what = GetCloudDvrDownloadURL.GetErrMsgCode();
            }

            // The URLs are copied into the message while the lock is still held, so the handler
            // does not read the shared item.
            message.obj = new String[] { historyReplayUrlItem.getVideoURL(), historyReplayUrlItem.getAudioURL() };
            URLHandler.sendMessage(message);
        }
    }

    private void NormalVideoGetURl(Message message) {
        try {
            GetCloudDvrPlayURL GetCloudDvrPlayURL = new GetCloudDvrPlayURL(historyReplayList.get(poistion).getStartTime(),
                    historyReplayList.get(poistion).getEndTime(),
                    Car_Unicode, cam,
                    historyReplayList.get(poistion).getFileID());
            GetCloudDvrPlayURL.GetResult(context, historyReplayUrlItem);
            message.what = GetCloudDvrPlayURL.GetErrMsgCode();

            if (historyReplayUrlItem.getVideoURL().equals("") || historyReplayUrlItem.getAudioURL().equals("")) {
                GetCloudDvrPlayURL.GetResult(context, historyReplayUrlItem);
                message.what = GetCloudDvrPlayURL.GetErrMsgCode();
            }
        } catch (Exception e) {
            message.what = 8;
        }

        message.obj = new String[] { historyReplayUrlItem.getVideoURL(), historyReplayUrlItem.getAudioURL() };
        URLHandler.sendMessage(message);
    }

    /**
     * True until the first page is built. Only that first page waits for the video's loadeddata
     * event before revealing the player.
     */
    Boolean isFirst = true;

    /**
     * Builds the player page around the two URLs and loads it into the WebView. It runs on the UI
     * thread, called from URLHandler.
     */
    private void loadVideo(String videoUrl, String audioUrl, boolean muted) {
        String html;
        if (isFirst) {
            isFirst = false;

            // The words videoUrl, audioUrl and mutedUrl are placeholders replaced below, so they
            // must not appear anywhere else in the page. soundOnOff is called by the mute button.
            // The audio element follows the video's play, pause and seek, and the 3 s timer
            // reloads the page if the video is still paused by then.
            html = "<html>\n" +
                    "<head>\n" +
                    "<script src=\"https://ajax.googleapis.com/ajax/libs/jquery/1.11.3/jquery.min.js\"></script>\n" +
                    "<script > function soundOnOff(muted){ var audio = document.getElementById('audioView'); audio.muted = muted;  }</script>\n" +
                    "<style>\n" +
                    "video::-webkit-media-controls-mute-button { display: none !important;}\n" +
                    "video::-webkit-media-controls-fullscreen-button { display: none !important;}\n" +
                    "audio.visiblecontrol::-webkit-media-controls-panel { display: none!important; -webkit-appearance: none;}\n" +
                    "</style>\n" +
                    "</head>\n" +
                    "<body style=\"margin: 0px;  background-color:black; \">\n" +
                    "<img id=\"passvideoImg\" style=\" display:none;   width:90%; height:90%; \" src=\"https://www.media-vendor.example/images/video/passVideo.gif\" >\n" +
                    "<video id=\"videoView1\" style=\" display:none;    width:100%; height:100%; \" controls=\"control\"  controlsList=\"nodownload nofullscreen\"  autoplay playsinline preload=\"auto\">\n" +
                    "<source src=\"videoUrl\" type=\"video/mp4\">\n" +
                    "</video>\n" +
                    "<audio id=\"audioView\" playsinline preload=\"auto\" controls=\"control\" style=\" display:none;   \"  style=\"width: 100%;\"  >\n" +
                    "<source src=\"audioUrl\" type=\"video/mp4\">\n" +
                    "</audio>\n" +
                    "</body>\n" +
                    "<script>\n" +
                    "var video = document.getElementById('videoView1');\n" +
                    "var audio = document.getElementById('audioView');\n" +
                    "var img = document.getElementById('passvideoImg');\n" +
                    "   audio.muted = mutedUrl   \n" +
                    "setTimeout(function () {if(video.paused == true){window.location.reload();}}, 3000);\n" +
                    "video.addEventListener(\"loadeddata\", function(e) {\n" +
                    "img.style.display=\"none\";\n" +
                    "video.style.display=\"\";\n" +
                    "audio.style.display=\"\";\n" +
                    "});\n" +
                    "video.addEventListener(\"play\", function(e) {\n" +
                    "audio.play();});\n" +
                    "video.addEventListener(\"pause\", function(e) {\n" +
                    "audio.pause();});\n" +
                    "video.addEventListener(\"seeked\", function(e) {\n" +
                    "audio.currentTime = video.currentTime;});\n" +
                    "</script>\n" +
                    "</html>";
        } else {

            // Later pages show the image at once and reveal the video and audio after 500 ms by
            // timer, instead of waiting for loadeddata.
            html = "<html>\n" +
                    "<head>\n" +
                    "<script src=\"https://ajax.googleapis.com/ajax/libs/jquery/1.11.3/jquery.min.js\"></script>\n" +
                    "<script > function soundOnOff(muted){ var audio = document.getElementById('audioView'); audio.muted = muted;  }</script>\n" +
                    "<style>\n" +
                    "video::-webkit-media-controls-mute-button { display: none !important;}\n" +
                    "video::-webkit-media-controls-fullscreen-button { display: none !important;}\n" +
                    "audio.visiblecontrol::-webkit-media-controls-panel { display: none!important; -webkit-appearance: none;}\n" +
                    "</style>\n" +
                    "</head>\n" +
                    "<body style=\"margin: 0px;  background-color:black; \">\n" +
                    "<img id=\"passvideoImg\" style=\" display:none;   width:90%; height:90%; \" src=\"https://www.media-vendor.example/images/video/passVideo.gif\" >\n" +
                    "<video id=\"videoView1\" style=\" display:none;   width:100%; height:100%; \" controls=\"control\"  controlsList=\"nodownload nofullscreen\"  autoplay playsinline preload=\"auto\">\n" +
                    "<source src=\"videoUrl\" type=\"video/mp4\">\n" +
                    "</video>\n" +
                    "<audio id=\"audioView\" playsinline preload=\"auto\" controls=\"control\" style=\" display:none;   \"  style=\"width: 100%;\"  >\n" +
                    "<source src=\"audioUrl\" type=\"video/mp4\">\n" +
                    "</audio>\n" +
                    "</body>\n" +
                    "<script>\n" +
                    "var video = document.getElementById('videoView1');\n" +
                    "var audio = document.getElementById('audioView');\n" +
                    "var img = document.getElementById('passvideoImg');\n" +
                    "   audio.muted = mutedUrl;   \n" +
                    "img.style.display=\"\";\n" +
                    "setTimeout(function () {if(video.paused == true){window.location.reload();}}, 3000);\n" +
                    "setTimeout(function () {  img.style.display=\"none\"; video.style.display=\"\"; audio.style.display=\"\";   }, 500);\n" +
                    "video.addEventListener(\"loadeddata\", function(e) {\n" +
                    "});\n" +
                    "video.addEventListener(\"play\", function(e) {\n" +
                    "audio.play();});\n" +
                    "video.addEventListener(\"pause\", function(e) {\n" +
                    "audio.pause();});\n" +
                    "video.addEventListener(\"seeked\", function(e) {\n" +
                    "audio.currentTime = video.currentTime;});\n" +
                    "</script>\n" +
                    "</html>";
        }

        html = html.replace("videoUrl", videoUrl);
        html = html.replace("audioUrl", audioUrl);
        // muted becomes the literal word true or false, which the page script assigns to
        // audio.muted.
        html = html.replace("mutedUrl", String.valueOf(muted));

        play_webView.loadData(html, "text/html", null);
        // resumeTimers resumes JavaScript timers for every WebView in the process, which the
        // page's setTimeout calls depend on.
        play_webView.resumeTimers();
        play_webView.setDrawingCacheEnabled(true);
        play_webView.buildDrawingCache();
        play_webView.buildLayer();
    }

    /**
     * Handles the three toolbar buttons by raw touch events. Returning false leaves each event to
     * the button's own handling as well.
     */
    private View.OnTouchListener btnListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            final int action = event.getAction();
            switch (v.getId()) {
                case R.id.btn_back:
                    // The back button shows its pressed image on press and acts only on release.
                    if (action == MotionEvent.ACTION_DOWN) {
                        btn_back.setBackgroundResource(R.drawable.tool_back_ok);
                    } else if (action == MotionEvent.ACTION_UP) {
                        btn_back.setBackgroundResource(R.drawable.tool_back_no);

                        play_webView.loadUrl("");
                        finish();
                    }
                    break;

                case R.id.btn_full:
                    if (action == MotionEvent.ACTION_DOWN) {
                        DisplayMetrics dm = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(dm);
                        // The height toggles between the display height in pixels and 250 dp; at
                        // density 2.0 that is 500 px. Any height other than the display height
                        // goes to full height on the next press.
                        int maxPx = dm.heightPixels;

                        ViewGroup.LayoutParams params = play_webView.getLayoutParams();
                        if (params.height == maxPx) {
                            params.height = (int) (getResources().getDisplayMetrics().density * 250.0F);
                        } else {
                            params.height = maxPx;
                        }
                        play_webView.setLayoutParams(params);
                    }
                    break;


                case R.id.btn_muted:
                    if (action == MotionEvent.ACTION_DOWN) {
                        // The flag is flipped before the script call so the page gets the new
                        // value. soundOnOff sets only the audio element's muted flag, and the same
                        // value is used when the next clip's page is built.
                        Muted = !Muted;
                        if (Muted) {
                            btn_muted.setBackgroundResource(R.drawable.dvr_music_off);
                        } else
                            btn_muted.setBackgroundResource(R.drawable.dvr_music_on);

                        play_webView.loadUrl("javascript:soundOnOff(" + Muted + ")");
                    }
                    break;
            }

            return false;
        }
    };

    /**
     * Rounds dp times the screen density; for example, 250 dp at density 1.5 gives 375 px.
     */
    public int dpToPx(int dp, Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        return Math.round((float) dp * density);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                play_webView.loadUrl("");
                finish();
                break;
        }
        return false;
    }

    /**
     * Rows mirror historyReplayList by index. The click handler works from the row position rather
     * than from getItem, which returns null.
     */
    public class ItemAdapter extends BaseAdapter {
        private LayoutInflater mInflater;

        public ItemAdapter(Context context) {
            this.mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return historyReplayList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ItemView itemView;
            itemView = new ItemView();
            convertView = mInflater.inflate(R.layout.history_video_item, null);
            itemView.time_text = convertView.findViewById(R.id.time_text);
            itemView.underLine = convertView.findViewById(R.id.underLine);
            // Each row shows the clip's start time and a tilde, then the end time on a second
            // line.
            itemView.time_text.setText(historyReplayList.get(position).getStartTime() + " ~\n" + historyReplayList.get(position).getEndTime());

            if (poistion == position) {
                itemView.time_text.setTextColor(getResources().getColor(R.color.orange));
                itemView.underLine.setTextColor(getResources().getColor(R.color.orange));
            }
            return convertView;
        }

        /**
         * Holds the two text views found in a row. It is not attached to the row, so it lasts only
         * for one getView call.
         */
        public final class ItemView {
            public TextView time_text;
            public TextView underLine;
        }
    }

}
