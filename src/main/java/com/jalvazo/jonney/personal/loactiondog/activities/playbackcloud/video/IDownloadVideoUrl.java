/*
 * Contract for requesting one window of cloud video URLs, answered asynchronously with entries and
 * the window start, or with a failure.
 */
package com.jalvazo.jonney.personal.loactiondog.activities.playbackcloud.video;

import java.util.List;

public interface IDownloadVideoUrl {
    void getCloudDownloadUrl(int seek, DownloadFinishListener listener);

    interface DownloadFinishListener {
        void success(List<PlaybackVideoCloudData> datas, long startLongTimeRequest);

        void failure();
    }
}
