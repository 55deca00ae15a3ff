/*
 * Declares how a map of file names to URLs becomes a map of download ids.
 */
package com.jalvazo.jonney.personal.loactiondog.activities.playbackcloudmenu.Download;

import java.util.Map;

public interface IDownloadFile {
    Map<Long, Boolean> getDownloadId(Map<String, String> files, String suffixName);
}
