/*
 * Contract for loading entries onto players, ticking them by timestamp, checking playback and
 * closing them.
 */
package com.jalvazo.jonney.personal.loactiondog.activities.playbackcloud.video;

import java.util.List;

public interface IPlayVideo {
    void playVideo(List<PlaybackVideoCloudData> datas);

    void run(long countTime);

    boolean hasVideoPlaying();

    void close();
}
