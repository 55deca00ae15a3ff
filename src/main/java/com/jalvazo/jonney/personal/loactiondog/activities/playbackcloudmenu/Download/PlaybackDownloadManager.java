/*
 * Gathers cloud playback video URLs over a fixed number of pages and sends them to IDownloadFile
 * in one batch. start clears the shared strUrl map and requests page 0. Each successful page adds
 * its ready items, keyed by number, channel and shifted start time, and then requests the next
 * page until MAX_COUNT pages are done. After the last page the map is enqueued as .mp4 files, and
 * the listener gets either the id map or a no-data signal. A failure on any page reports an error
 * and ends the chain.
 */
package com.jalvazo.jonney.personal.loactiondog.activities.playbackcloudmenu.Download;

import com.jalvazo.jonney.personal.loactiondog.activities.playbackcloud.video.IDownloadVideoUrl;
import com.jalvazo.jonney.personal.loactiondog.activities.playbackcloud.video.PlaybackVideoCloudData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlaybackDownloadManager {

    /**
     * Pages 0, 1 and 2 are requested, one after another.
     */
    final static int MAX_COUNT = 3;
    /**
     * Eight hours in milliseconds (8 × 3600 × 1000), added to each parsed start time before it is
     * formatted into a file name.
     */
    final static int AddEughtHour = 28800000;
    int count;
    /**
     * File name to URL, filled across all pages; a repeated name keeps the URL of the later item.
     */
    Map<String, String> strUrl = new HashMap<>();
    String number;
    /**
     * Formats the shifted start time for file names, for example "0305_140030".
     */
    SimpleDateFormat sd = new SimpleDateFormat("MMdd_HHmmss");
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    IDownloadFile iDownloadFile;
    IDownloadVideoUrl iDownloadVideoUrl;
    PlaybackDownloadManagerListener listener;

    public PlaybackDownloadManager(String number, IDownloadVideoUrl iDownloadVideoUrl, IDownloadFile iDownloadFile, PlaybackDownloadManagerListener listener){
        this.number = number;
        this.iDownloadFile = iDownloadFile;
        this.iDownloadVideoUrl = iDownloadVideoUrl;
        this.listener = listener;
    }

    public void start(){
        // Cleared so that calling start again does not enqueue URLs left over from the previous
        // run.
        strUrl.clear();
        startWithCount(0);
    }


    private void startWithCount(final int count){
        // Records the page index being fetched; showLoading is called again for every page.
        this.count = count;
        listener.showLoading();
        iDownloadVideoUrl.getCloudDownloadUrl(count, new IDownloadVideoUrl.DownloadFinishListener() {
            @Override
            public void success(List<PlaybackVideoCloudData> list, long current) {
                for (PlaybackVideoCloudData item : list) {
                    try {
                        String url = item.getElement().getAvUrl();
                        // Items with no URL, the literal text "null", or a status other than READY
                        // are skipped.
                        if (url == null
                                || "null".equals(url)
                                || !"READY".equals(item.getElement().getAvStatus())) continue;
                        String channel = "_" + item.getElement().getChannel();
                        // Example: a parsed time of 06:00:00 with seek 30 becomes 14:00:30, from
                        // the 28 800 000 ms offset plus 30 × 1000 ms.
                        long startTime = sdf.parse(item.getElement().getStartTime()).getTime() + AddEughtHour + item.getElement().getSeek() * 1000;
                        String start = "_" + sd.format(new Date(startTime));
                        strUrl.put(number + channel + start, item.getElement().getAvUrl());
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }

                // Recursion runs only from the callback, so the batch is enqueued only after the
                // page 2 response arrives.
                if (count + 1 < MAX_COUNT) {
                    startWithCount(count + 1);
                } else {
                    Map<Long, Boolean> mapId = iDownloadFile.getDownloadId(strUrl, ".mp4");
                    // An empty map covers both cases: no READY items, or every enqueue failed.
                    if(mapId.size() == 0){
                        listener.showNoData();
                    }else {
                        listener.checkId(mapId);
                    }
                }
            }

            @Override
            public void failure() {
                if (listener != null) {
                    listener.showError();
                }
            }
        });
    }

    public interface PlaybackDownloadManagerListener {
        void checkId(Map<Long, Boolean> mapId);

        void showNoData();

        void showError();

        void showLoading();
    }
}
