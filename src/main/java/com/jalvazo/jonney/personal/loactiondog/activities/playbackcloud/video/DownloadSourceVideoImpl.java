/*
 * Queues a download in an ExoPlayer DownloadManager for each cloud video entry that has a usable
 * URL and a READY status, then reports completions to the caller through one manager listener.
 * Each download call swaps out the previous listener before adding its own, so only the latest
 * caller hears completions. clear detaches that listener and removes every queued download.
 */
package com.jalvazo.jonney.personal.loactiondog.activities.playbackcloud.video;

import android.net.Uri;

import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.offline.DownloadRequest;
import com.google.android.exoplayer2.util.MimeTypes;

import java.util.List;

public class DownloadSourceVideoImpl implements IDownloadSourceVideo {
    private DownloadManager downloadManager;
    private DownloadManager.Listener downloadListener;

    public DownloadSourceVideoImpl(DownloadManager downloadManager) {
        this.downloadManager = downloadManager;
    }

    /**
     * Entries whose URL is null or the literal text "null" are skipped. The URL serves as both the
     * request id and the URI.
     */
    @Override
    public void download(List<PlaybackVideoCloudData> datas, DownloadSourceListener listener) {
        for (int i = 0; i < datas.size(); i++) {
            String url = datas.get(i).getElement().getAvUrl();
            if (url == null || "null".equals(url)) {
                continue;
            }

            if ("READY".equals(datas.get(i).getElement().getAvStatus())) {
                DownloadRequest request = new DownloadRequest.Builder(
                        url, Uri.parse(url)).setMimeType(MimeTypes.VIDEO_UNKNOWN).build();
                downloadManager.addDownload(request);
            }

        }
        // Removing before adding keeps a single listener attached. done fires for every download
        // in the manager that reaches the completed state, so a batch of three entries can call it
        // three times.
        downloadManager.removeListener(downloadListener);
        downloadListener = new DownloadManager.Listener() {
            @Override
            public void onDownloadChanged(DownloadManager manager, Download download, Exception finalException) {
                if (download.state == Download.STATE_COMPLETED) {
                    System.out.println("doInBackground Completed");
                    listener.done();
                }
            }
        };
        downloadManager.addListener(downloadListener);
        downloadManager.resumeDownloads();
    }

    @Override
    public void clear() {
        downloadManager.removeListener(downloadListener);
        downloadManager.removeAllDownloads();
    }
}
