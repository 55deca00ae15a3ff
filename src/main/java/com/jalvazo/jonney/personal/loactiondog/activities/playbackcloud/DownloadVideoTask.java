/*
 * Runs on the main thread to show a progress overlay, queue a progressive download of one fixed
 * test video into the application's download cache through its DownloadManager, and register a
 * listener that logs each state change. doInBackground does no work, so onPostExecute follows
 * right away and prepares the first player view with a media source that reads through that same
 * cache and falls back to the network. close undoes the setup and must only be called after
 * onPreExecute has run, because every field it touches is assigned there.
 */
package com.jalvazo.jonney.personal.loactiondog.activities.playbackcloud;

import android.net.Uri;
import android.os.AsyncTask;

import com.jalvazo.jonney.personal.loactiondog.AnalyticsApplication;
import com.jalvazo.jonney.personal.loactiondog.view.ExoPlayerView;
import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.offline.DownloadRequest;
import com.google.android.exoplayer2.offline.ProgressiveDownloader;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;

public class DownloadVideoTask extends AsyncTask<String, String, String> {

    /**
     * Supplies the progress overlay and the application object that holds the shared cache, data
     * source factory and download manager.
     */
    private PlaybackCloudActivity activity;
    private ExoPlayerView[] playerViews;

    public DownloadVideoTask(PlaybackCloudActivity activity, ExoPlayerView[] playerViews) {
        this.activity = activity;
        this.playerViews = playerViews;
    }

    String urlTest = "https://storage.googleapis.com/exoplayer-test-media-1/mkv/android-screens-lavf-56.36.100-aac-avc-main-1280x720.mkv";

    private ProgressiveDownloader downloader;
    /**
     * Assigned in onPreExecute and read again in onPostExecute, so the downloader and the player
     * read from the same cache instance.
     */
    private CacheDataSource.Factory constructorHelper;
    private AnalyticsApplication application;


    DownloadManager downloadManager ;
    private DownloadManager.Listener listener;
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        this.activity.showProgress();
        application = (AnalyticsApplication) activity.getApplication();

        // Reads are served from the application's download cache first, and go to the
        // application's upstream factory only on a miss.
        constructorHelper =
                new CacheDataSource.Factory().setCache(application.getDownloadCache()).setUpstreamDataSourceFactory(application.buildDataSourceFactory());

         downloader =
                new ProgressiveDownloader(Uri.parse(urlTest), urlTest, constructorHelper);

        downloadManager = application.getDownloadManager();

        // The URL string is also the request id, so queueing the same URL again addresses the same
        // download entry rather than a new one.
        DownloadRequest request =  new DownloadRequest.Builder(this.urlTest, Uri.parse(this.urlTest)).build();



        downloadManager.addDownload(request);
        listener = new DownloadManager.Listener() {

            
            @Override
            public void onDownloadChanged(DownloadManager downloadManager, Download download, Exception finalException) {
                System.out.println("doInBackground: " + download.state);
                if(download.state == 3){
                    System.out.println("doInBackground2: " + download.state);
                }
            }

        };
        downloadManager.addListener(listener);

        // Lets up to two downloads run at once; resumeDownloads clears the manager-wide pause so
        // the queued request can actually start.
        downloadManager.setMaxParallelDownloads(2);
        downloadManager.resumeDownloads();

    }





    @Override
    protected String doInBackground(String... urlVideo){


        // The download was queued in onPreExecute, so onPostExecute gets null and does not wait
        // for the file.
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        System.out.println("onPostExecute: " + result);


        // Built over the cache of constructorHelper, so bytes already written by the download are
        // played back without being fetched again.
        DataSource.Factory cacheDataSourceFactory =
                new CacheDataSourceFactory(
                        constructorHelper.getCache(),
                        application.buildDataSourceFactory());


        ProgressiveMediaSource videoSource = new ProgressiveMediaSource.Factory(cacheDataSourceFactory).createMediaSource(Uri.parse(this.urlTest));

        // Only the first of the passed views is used; any others are left untouched.
        playerViews[0].getPlayer().prepare(videoSource);
        activity.hideProgress();

    }

    /**
     * Removes the listener before deleting the downloader's cached data, so removal events are not
     * logged. Only the first player is released, matching the single player that onPostExecute
     * prepares.
     */
    public void close(){
        downloadManager.removeListener(listener);

        downloader.remove();
        playerViews[0].getPlayer().release();
    }




}
