/*
 * Contract for prefetching a batch of cloud video entries, reporting completion, and discarding
 * all fetched data.
 */
package com.jalvazo.jonney.personal.loactiondog.activities.playbackcloud.video;

import java.util.List;

public interface IDownloadSourceVideo {
    void download(List<PlaybackVideoCloudData> datas, DownloadSourceListener listener);

    void clear();

    interface DownloadSourceListener {
        void done();
    }
}
