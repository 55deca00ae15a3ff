/*
 * Drives one player view through a time-ordered list of cloud video entries. play sorts the
 * entries by start time and rewinds to before the first one. Each later run call compares the
 * shared clock with the next entry's threshold and, once that threshold is passed, posts the
 * entry's media source to the view. run does nothing until play has stored a list, and a new play
 * call replaces the list and restarts from the first entry.
 */
package com.jalvazo.jonney.personal.loactiondog.activities.playbackcloud.video;

import com.jalvazo.jonney.personal.loactiondog.view.ExoPlayerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PlaybackVideoCloud {
    /**
     * Used by the sort comparator, so each entry's start time must match this pattern.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private ExoPlayerView playerView;
    private boolean isRunning = false;
    private int currentSource = 0;
    private long currentTime = 0;
    private List<PlaybackVideoCloudData> playDatas;

    public PlaybackVideoCloud(ExoPlayerView playerView) {
        this.playerView = playerView;
    }

    /**
     * An empty list is ignored and leaves any earlier list in place. A non-empty list is sorted in
     * place, so the caller's list is reordered too.
     */
    public void play(List<PlaybackVideoCloudData> datas) {
        if (datas.size() == 0) {
            System.out.println("No data play");
            return;
        }
        sortByTime(datas);
        playDatas = datas;
        currentSource = -1;
    }

    /**
     * At most one entry advances per call, so two entries that fall due on the same tick start on
     * consecutive ticks. The threshold is the entry's start time plus its seek in seconds, and it
     * must be strictly exceeded.
     */
    public void run(long currentTime) {
        if (playDatas == null) {
            return;
        }
        int nextSource = currentSource + 1;
        if (nextSource < playDatas.size()) {
            PlaybackVideoCloudData playData = playDatas.get(nextSource);
            if (currentTime > playData.getLongStartTime() + (playData.getElement().getSeek() * 1000)) {
                currentSource = nextSource;
                // Runs on the view's thread and uses the index and list captured when it was
                // posted.
                final int source = nextSource;
                final List<PlaybackVideoCloudData> datas = playDatas;
                playerView.post(new Runnable() {
                    @Override
                    public void run() {
                        if(source > -1) {
                            System.out.println("Play: " + datas.get(source).getElement().getAvUrl());
                            playerView.addSource(datas.get(source).getMediaSource());
                        }
                        else {
                            System.out.println("Play CurrentSource index -1");
                        }
                    }
                });
            }
        }
    }

    private void sortByTime(List<PlaybackVideoCloudData> datas) {
        // sort ascending by start time
        Collections.sort(datas, new Comparator<PlaybackVideoCloudData>() {
            @Override
            public int compare(PlaybackVideoCloudData lhs, PlaybackVideoCloudData rhs) {
                long lhsTime = 0;
                long rhsTime = 0;
                try {
                    lhsTime = sdf.parse(lhs.getElement().getStartTime()).getTime();
                    rhsTime = sdf.parse(rhs.getElement().getStartTime()).getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                    // A start time that cannot be parsed makes the pair compare as equal.
                    return 0;
                }
                return lhsTime > rhsTime ? 1 : (lhsTime < rhsTime ? -1 : 0);
            }
        });
    }

    public boolean isPlaying() {
        return playerView.isPlaying();
    }

    public void close() {
        isRunning = false;
        playerView.close();
    }

}
