/*
 * Queues each given video URL with the Android DownloadManager and collects the ids it hands back.
 * getDownloadId walks the name-to-URL map and calls getId once per entry. getId builds a request
 * that saves into the public Downloads folder as the map key plus the suffix. If building or
 * enqueuing throws, getId returns -1, so that entry is left out of the result. Every id that is
 * kept starts mapped to false.
 */
package com.jalvazo.jonney.personal.loactiondog.activities.playbackcloudmenu.Download;

import android.app.DownloadManager;
import android.net.Uri;
import android.os.Environment;

import com.jalvazo.jonney.personal.loactiondog.tool.Log_Tool;

import java.util.HashMap;
import java.util.Map;

public class DownloadFileImpl implements IDownloadFile {

    DownloadManager mManager;
    public DownloadFileImpl(DownloadManager manager) {
        this.mManager = manager;
    }

    @Override
    public Map<Long, Boolean> getDownloadId(Map<String, String> strUrl, String suffixName) {

        Map<Long, Boolean> mapId = new HashMap<>();

        // Keys are file names and values are URLs, so each entry becomes one download named after
        // its key.
        for (Map.Entry<String, String> entry : strUrl.entrySet()) {
            long newId = getId(entry.getValue(), entry.getKey(), suffixName);
            // -1 is the value getId returns when a request threw; such entries are dropped instead
            // of being tracked.
            if (newId != -1) {
                mapId.put(newId, false);
            }
        }
        return mapId;
    }

    /**
     * Returns the id from DownloadManager.enqueue, or -1 if any step throws, after passing the
     * exception to Log_Tool.
     */
    long getId(String url, String fileName, String suffixName) {
        long downID = -1;
        try {

            DownloadManager.Request down = new DownloadManager.Request(Uri.parse(url));
            // 设置允许使用的网络类型，这里是移动网络和wifi都可以
            down.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Roaming is refused, so a download waits on a roaming mobile link until wifi or a
            // home network is available.
            down.setAllowedOverRoaming(false);
            down.allowScanningByMediaScanner();
            // 设置下载文件类型
            down.setMimeType("video/*");
            down.setVisibleInDownloadsUi(true);
            // 设置文件保存的路径和名字
            down.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName + suffixName);
            down.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
            down.setTitle(fileName);
            // 添加下载进队列
            downID = mManager.enqueue(down);
        } catch (Exception e) {
            Log_Tool.setErrorLog(e);
            return -1;
        }
        return downID;
    }
}
