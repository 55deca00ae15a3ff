/*
 * Wraps one server result element for playback. It parses the element's start and end times once,
 * at construction, with a fixed date-time pattern, and holds the media source that PlayVideoImpl
 * attaches later. The long getters return those times in epoch milliseconds.
 */
package com.jalvazo.jonney.personal.loactiondog.activities.playbackcloud.video;

import com.jalvazo.jonney.personal.loactiondog.database.respone.GetPlaybackCloudDvrDownloadURLResponse;
import com.google.android.exoplayer2.source.MediaSource;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PlaybackVideoCloudData {
    private GetPlaybackCloudDvrDownloadURLResponse.ResultElement element;
    private Date startDate;
    private Date endDate;
    private MediaSource mediaSource;

    public PlaybackVideoCloudData(GetPlaybackCloudDvrDownloadURLResponse.ResultElement element) {
        this.element = element;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // If the start time fails to parse, the end time is not tried either. A failed field stays
        // null, and its long getter then throws a NullPointerException.
        try {
            startDate = sdf.parse(element.getStartTime());
            endDate = sdf.parse(element.getEndTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    public GetPlaybackCloudDvrDownloadURLResponse.ResultElement getElement() {
        return element;
    }

    public Date getStartDate() {
        return startDate;
    }

    public long getLongStartTime() {
        return startDate.getTime();
    }

    public long getLongEndTime() {
        return endDate.getTime();
    }

    public Date getEndDate() {
        return endDate;
    }

    public MediaSource getMediaSource() {
        return mediaSource;
    }

    public void setMediaSource(MediaSource mediaSource) {
        this.mediaSource = mediaSource;
    }
}
