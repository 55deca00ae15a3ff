/*
 * Plays a recorded interval as a sequence of minute-long windows numbered by count, up to
 * MAX_COUNT. startWithCount fetches and downloads one window, and the first completion starts a
 * PlaybackVideoRunnable on its own thread. That thread ticks a one-second clock, feeds the players
 * and prefetches the next window. When a window has nothing left to play, it hands control back to
 * startWithCount. Both paths share and advance the count field.
 */
package com.jalvazo.jonney.personal.loactiondog.activities.playbackcloud.video;

import android.os.Handler;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PlaybackVideoCloudManager {
    /**
     * Windows are numbered from 0. The clock thread stops once count exceeds MAX_COUNT + 1.
     */
    private static final int MAX_COUNT = 10;
    private PlaybackVideoCloudManagerListener listener;
    private IDownloadVideoUrl iDownloadVideoUrl;
    private IDownloadSourceVideo iDownloadSourceVideo;
    private IPlayVideo iPlayVideo;
    private int count;
    private PlaybackVideoRunnable currentRunable;
    /**
     * Created without a Looper, so its tasks run on the thread that constructed the manager.
     */
    private Handler mHandler = new Handler();
    /**
     * Set on each fetch and cleared by the first done callback. This way only one clock thread
     * starts, even though done may fire once per finished download.
     */
    private boolean isStartFlag = false;

    public PlaybackVideoCloudManager(
            IDownloadVideoUrl iDownloadVideoUrl,
            IDownloadSourceVideo iDownloadSourceVideo,
            IPlayVideo iPlayVideo,
            PlaybackVideoCloudManagerListener listener) {
        this.iDownloadVideoUrl = iDownloadVideoUrl;
        this.iDownloadSourceVideo = iDownloadSourceVideo;
        this.iPlayVideo = iPlayVideo;
        this.listener = listener;
    }

    public void start() {
        startWithCount(0);
    }

    /**
     * An empty window is skipped by fetching count + 1 at once. For example, an empty window 10
     * gives 11, which exceeds MAX_COUNT and shows the no-data prompt instead. A failed fetch stops
     * the clock and waits for the user before moving on.
     */
    private void startWithCount(final int count) {
        isStartFlag = true;
        this.count = count;
        listener.showLoading();
        iDownloadVideoUrl.getCloudDownloadUrl(count, new IDownloadVideoUrl.DownloadFinishListener() {
            @Override
            public void success(final List<PlaybackVideoCloudData> datas, final long startLongTimeRequest) {
                if (datas.size() == 0) {
                    if (currentRunable != null)
                        currentRunable.stop();
                    int nextCount = count + 1;

                    if (nextCount > MAX_COUNT) {
                        showConfirmNoData();
                        listener.hideLoading();
                    } else {
                        startWithCount(nextCount);
                    }

                    return;
                }
                // A new download replaces the downloader's listener, so completions from an
                // earlier batch no longer reach their own callback.
                iDownloadSourceVideo.download(datas, new IDownloadSourceVideo.DownloadSourceListener() {
                    @Override
                    public void done() {
                        if (isStartFlag) {
                            isStartFlag = false;
                            currentRunable = new PlaybackVideoRunnable(datas, startLongTimeRequest);
                            new Thread(currentRunable).start();
                        }
                        listener.hideLoading();
                    }
                });
            }

            @Override
            public void failure() {
                if (currentRunable != null)
                    currentRunable.stop();
                listener.showWarningNoData(new Runnable() {
                    @Override
                    public void run() {
                        int nextCount = count + 1;
                        startWithCount(nextCount);
                    }
                });

                listener.hideLoading();
            }
        });
    }

    /**
     * Stops the clock thread, drops all downloads and closes every player.
     */
    public void close() {
        if (currentRunable != null)
            currentRunable.stop();
        iDownloadSourceVideo.clear();
        iPlayVideo.close();
    }

    /**
     * The retry reads the count field, which at this point still holds the window just found
     * empty.
     */
    private void showConfirmNoData() {
        if (currentRunable != null)
            currentRunable.stop();
        listener.showWarningNoData(new Runnable() {
            @Override
            public void run() {
                int nextCount = count + 1;
                startWithCount(nextCount);
            }
        });
    }

    public interface PlaybackVideoCloudManagerListener {
        void runUiThread(Runnable runnable);

        void showLoading();

        void hideLoading();

        void showWarningNoData(Runnable runnable);
    }

    /**
     * Each loop pass adds one second to currentTime and counts countTime down from 59. When
     * countTime drops below zero, the next window begins: count advances, the prefetched list
     * becomes current and currentTime resets to the window start.
     */
    class PlaybackVideoRunnable implements Runnable {
        private volatile boolean exit = false;
        private int countTime = 0;
        private long currentTime;
        private long startLongTimeRequest = 0;
        private List<PlaybackVideoCloudData> currentDataCache;
        private List<PlaybackVideoCloudData> currentDataCacheNext;
        private boolean isStartCache = false;
        private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        public PlaybackVideoRunnable(List<PlaybackVideoCloudData> datas, long startTimeRequest) {
            this.currentDataCacheNext = datas;
            // Moves the window start back by eight hours (8 × 3600000 ms). currentTime starts
            // there and is compared with the entries' start times.
            startLongTimeRequest = startTimeRequest - (3600000 * 8);
            currentTime = startLongTimeRequest;
        }

        public void run() {
            while (!exit) {
                // processPlayNextSection locks this same object, so the clock fields cannot change
                // partway through a tick.
                synchronized (this) {
                    currentTime += 1000;
                    // countTime starts at 0, so the first pass rolls over at once. countTime
                    // becomes 59 and count goes from the fetched window, for example 0, to 1.
                    if (--countTime < 0) {
                        countTime = 59;
                        count++;
                        if (count > MAX_COUNT + 1) {
                            stop();
                            System.out.println("Stop Thread");
                            return;
                        }
                        playCache();
                        currentTime = startLongTimeRequest;
                        isStartCache = count <= MAX_COUNT;
                    }

                    // First fires when countTime reaches 55, four ticks after a rollover, so the
                    // next window is fetched while this one plays.
                    if (isStartCache && countTime < 56) {
                        startCache(count);
                        isStartCache = false;
                    }
                    iPlayVideo.run(currentTime);
                }
                //play kich tiep theo
                if (countTime < 58) {
                    // Runs from the third tick of each window onward. If every player is idle, the
                    // UI thread jumps ahead to the next section.
                    listener.runUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!iPlayVideo.hasVideoPlaying()) {
                                processPlayNextSection();
                            }
                        }
                    });
                }
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        }

        /**
         * Picks, among current entries whose threshold (start time plus seek in seconds) is still
         * ahead of currentTime, the one that starts earliest, and moves the clock to that
         * threshold. countTime drops by the seconds skipped; for example, a 15 s jump takes it
         * from 40 to 25. If no such entry exists, the clock stops and the next window is fetched.
         */
        private void processPlayNextSection() {
            if (currentDataCache == null) {
                return;
            }

            PlaybackVideoCloudData videoNext = null;

            for (PlaybackVideoCloudData data : currentDataCache) {
                long timeEndSection = data.getLongStartTime() + (data.getElement().getSeek() * 1000);
                if (timeEndSection > currentTime) {
                    if (videoNext == null || data.getLongStartTime() < videoNext.getLongStartTime()) {
                        videoNext = data;
                    }
                }
            }

            if (videoNext != null) {
                synchronized (this) {
                    long newTime = videoNext.getLongStartTime() + (videoNext.getElement().getSeek() * 1000);
                    countTime -= (newTime - currentTime) / 1000;
                    currentTime = newTime;
                    System.out.println("CurrentTime section: " + sdf.format(new Date(currentTime)));
                    System.out.println("countTime: " + countTime + " , startTime: " + sdf.format(new Date(newTime)));
                    // Players need currentTime strictly past the threshold, so this entry starts
                    // on the following tick.
                    iPlayVideo.run(currentTime);
                }
            } else {
                playNextCount();
            }
        }

        void stop() {
            exit = true;
        }

        /**
         * On success, the fetched list and start time replace the pending ones while the current
         * window keeps playing, and the new entries start downloading.
         */
        private void startCache(final int count) {
            System.out.println("Start cache with count: " + count);
            iDownloadVideoUrl.getCloudDownloadUrl(count, new IDownloadVideoUrl.DownloadFinishListener() {
                @Override
                public void success(List<PlaybackVideoCloudData> datas, long startLongTime) {
                    System.out.println("Get done url with count: " + count);
                    currentDataCacheNext = datas;
                    // currentTime picks up this value only at the next rollover.
                    startLongTimeRequest = startLongTime - (3600000 * 8);
                    if (datas.size() > 0) {
                        iDownloadSourceVideo.download(datas, new IDownloadSourceVideo.DownloadSourceListener() {
                            @Override
                            public void done() {
                                System.out.println("Cache done: " + count);
                            }
                        });
                    }
                }

                @Override
                public void failure() {
                    // Clears the next window's list, so playCache moves on past the failed
                    // window instead of replaying the current one.
                    currentDataCacheNext = null;
                }
            });
        }

        /**
         * Promotes the prefetched list. A missing or empty list ends this clock and restarts
         * fetching at the current count. The posted task reads currentDataCache when it runs, not
         * when it is posted.
         */
        private void playCache() {
            System.out.println("Play video cache " + count);
            currentDataCache = currentDataCacheNext;
            if (currentDataCache == null || currentDataCache.size() <= 0) {
                playNextCount();
            } else {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        iPlayVideo.playVideo(currentDataCache);
                    }
                });
            }
        }

        /**
         * Called from both the clock thread and the UI thread. The stop takes effect at the loop's
         * next check.
         */
        private void playNextCount() {
            stop();
            listener.runUiThread(new Runnable() {
                @Override
                public void run() {
                    // By now count has been advanced by the clock thread to the next window.
                    int nextCount = count;

                    startWithCount(nextCount);
                }
            });
        }
    }
}
