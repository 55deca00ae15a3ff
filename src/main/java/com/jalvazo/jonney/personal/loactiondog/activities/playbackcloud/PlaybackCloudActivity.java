/*
 * Screen that replays cloud DVR footage for one vehicle. It reads the vehicle, time range and
 * channel from its launching intent and shows them in a header. It then builds a
 * PlaybackVideoCloudManager from four player views and separate URL-lookup, download, media-source
 * and playback parts, and starts it. Setup and teardown are tied to onStart and onStop on newer
 * SDKs, or to onResume and onPause on older ones. The manager reaches back into the screen only
 * through the inner adapter, for the loading overlay, UI-thread posting and the no-data dialog.
 */
package com.jalvazo.jonney.personal.loactiondog.activities.playbackcloud;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvazo.jonney.personal.loactiondog.AnalyticsApplication;
import com.jalvazo.jonney.personal.loactiondog.R;
import com.jalvazo.jonney.personal.loactiondog.activities.playbackcloud.video.DownloadSourceVideoImpl;
import com.jalvazo.jonney.personal.loactiondog.activities.playbackcloud.video.DownloadVideoUrlImpl;
import com.jalvazo.jonney.personal.loactiondog.activities.playbackcloud.video.GetMediaSourceImpl;
import com.jalvazo.jonney.personal.loactiondog.activities.playbackcloud.video.PlayVideoImpl;
import com.jalvazo.jonney.personal.loactiondog.activities.playbackcloud.video.PlaybackVideoCloud;
import com.jalvazo.jonney.personal.loactiondog.activities.playbackcloud.video.PlaybackVideoCloudManager;
import com.jalvazo.jonney.personal.loactiondog.view.ExoPlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.util.Util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PlaybackCloudActivity extends Activity implements PlaybackCloudContract.MainView {

    private RelativeLayout progressBar;

    private PlaybackVideoCloudManager playbackVideoCloudManager;
    /**
     * These intent extras are passed to the URL lookup as they arrive; a string extra that is
     * missing stays null.
     */
    private String carUnicode;
    private String carNumber;

    private String startTime = "";
    private String endTime = "";
    /**
     * Stays -1 when the intent carries no "Channel" extra.
     */
    private int channel = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        carUnicode = intent.getStringExtra("CarUnicode");
        carNumber = intent.getStringExtra("CarNumber");
        startTime = intent.getStringExtra("StartTime");
        endTime = intent.getStringExtra("EndTime");
        channel = intent.getIntExtra("Channel", -1);

        setContentView(R.layout.activity_playback_cloud);

        initLayout();
    }

    private void initLayout(){
        progressBar = findViewById(R.id.progressbar);

        TextView textInfo = findViewById(R.id.text_info);

        // Both the start and end times must match the seconds pattern; the header is shown at
        // minute precision.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat simpleTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");


        String timeString = "";
        try {
            Date startTimeDate = simpleDateFormat.parse(startTime);
            Date endTimeDate = simpleDateFormat.parse(endTime);

            // For example, a start of 08:15:30 and an end of 09:00:05 on the same day become that
            // day at 08:15, then "~", then 09:00.
            timeString = simpleTimeFormat.format(startTimeDate) + "~" + simpleTimeFormat.format(endTimeDate);

        } catch (ParseException e) {
            // If either value fails to parse, timeString stays empty and the header shows only ",
            // " followed by the car number.
            e.printStackTrace();
        }

        textInfo.setText(timeString + ", " + carNumber);
    }

    private DataSource.Factory buildDataSourceFactory() {
        return ((AnalyticsApplication) getApplication()).buildDataSourceFactory();
    }

    @Override
    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        // INVISIBLE hides the overlay but keeps its layout space, so nothing around it moves.
        progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showDialogConfirmNoData( Runnable actionSucceed, Runnable actionFailed) {
        // A closing activity gets no dialog, since its window is about to go away.
        if (this.isFinishing()) {
            return;
        }
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
        alertDialogBuilder.setMessage(R.string.no_data_query)
                .setTitle(R.string.window)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        // The activity is asked to finish first and actionSucceed then runs, while
                        // the screen is still tearing down.
                        PlaybackCloudActivity.this.finish();
                        if(actionSucceed != null){
                            actionSucceed.run();
                        }
                    }
                }).show();
    }



    /**
     * Runs on each start, or each resume on older SDKs, so a fresh manager and fresh player
     * wrappers are built every time the screen comes back.
     */
    private void initViewPlayersAndStartFirstDownload(){

        ExoPlayerView[] playerViews = new ExoPlayerView[4];
        playerViews[0] = findViewById(R.id.player_view1_layout);
        playerViews[1] = findViewById(R.id.player_view2_layout);
        playerViews[2] = findViewById(R.id.player_view3_layout);
        playerViews[3] = findViewById(R.id.player_view4_layout);

        // Each wrapper owns one view, and the array order fixes which slot each position in
        // playbackVideoClouds refers to.
        PlaybackVideoCloud playbackVideoCloud1 = new PlaybackVideoCloud(playerViews[0]);
        PlaybackVideoCloud playbackVideoCloud2 = new PlaybackVideoCloud(playerViews[1]);
        PlaybackVideoCloud playbackVideoCloud3 = new PlaybackVideoCloud(playerViews[2]);
        PlaybackVideoCloud playbackVideoCloud4 = new PlaybackVideoCloud(playerViews[3]);

        PlaybackVideoCloud[] playbackVideoClouds = {playbackVideoCloud1, playbackVideoCloud2, playbackVideoCloud3, playbackVideoCloud4 };


        AnalyticsApplication application = (AnalyticsApplication) this.getApplication();

        ///// init manager
        DownloadVideoUrlImpl downloadVideoUrl = new DownloadVideoUrlImpl(carUnicode, startTime, endTime, channel, new GetCloudDvrIntractorImpl());
        // The downloader, the media-source builder and the tasks in this package all share the
        // application's download manager, cache and data source factory.
        DownloadSourceVideoImpl downloadSourceVideo = new DownloadSourceVideoImpl(application.getDownloadManager());
        GetMediaSourceImpl getMediaSource = new GetMediaSourceImpl(application.getDownloadCache(), application.buildDataSourceFactory());
        PlayVideoImpl playVideo = new PlayVideoImpl(playbackVideoClouds, getMediaSource);

        playbackVideoCloudManager = new PlaybackVideoCloudManager(downloadVideoUrl, downloadSourceVideo, playVideo, new PlaybackVideoCloudManagerAdapter());

        // Starts the manager only after all of its parts have been wired.
        playbackVideoCloudManager.start();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Above SDK 23 the players are built when the activity becomes visible and freed in
        // onStop; at 23 or below this happens in onResume and onPause instead. Each start or
        // resume therefore pairs with exactly one release.
        if (Util.SDK_INT > 23) {
            initViewPlayersAndStartFirstDownload();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Util.SDK_INT <= 23 ) {
            initViewPlayersAndStartFirstDownload();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (Util.SDK_INT <= 23) {
            releaseManager();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (Util.SDK_INT > 23) {
            releaseManager();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Teardown goes to the manager built during setup, if it is still open.
        releaseManager();
    }

    /**
     * The null check and reset make repeated calls harmless, for example onStop followed by
     * onDestroy.
     */
    private void releaseManager() {
        if (playbackVideoCloudManager != null) {
            playbackVideoCloudManager.close();
            playbackVideoCloudManager = null;
        }
    }


    /**
     * Only finishes the activity; the manager is then released by the lifecycle callbacks above.
     */
    public void onClickBack(View view) {
        finish();
    }


    /**
     * Passes the manager's UI requests on to the enclosing activity, so the manager never holds
     * the activity type directly.
     */
    class PlaybackVideoCloudManagerAdapter implements PlaybackVideoCloudManager.PlaybackVideoCloudManagerListener {

        @Override
        public void showLoading() {
            PlaybackCloudActivity.this.showProgress();
        }

        @Override
        public void hideLoading() {
            PlaybackCloudActivity.this.hideProgress();
        }

        @Override
        public void runUiThread(Runnable r) {
            // Lets download and URL callbacks on other threads touch views safely.
            PlaybackCloudActivity.this.runOnUiThread(r);
        }

        //show the no-data dialog, which closes this screen
        @Override
        public void showWarningNoData(Runnable finish) {
            PlaybackCloudActivity.this.showDialogConfirmNoData(null, finish);
        }

    }

}
