/*
 * Contract that turns a video URL into a playable ExoPlayer media source.
 */
package com.jalvazo.jonney.personal.loactiondog.activities.playbackcloud.video;

import com.google.android.exoplayer2.source.MediaSource;

public interface IGetMediaSource {
    MediaSource getMediaSource(String filename);
}
