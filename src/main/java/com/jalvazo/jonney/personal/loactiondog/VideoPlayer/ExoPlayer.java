/*
 * Plays one camera stream in an ExoPlayer PlayerView and exposes it through the DVR_Player calls.
 * The constructor wires up the view. Each play() call lazily builds the player in setPlayer(),
 * picks a media source by URL substring, prepares it and starts playback. Stop() releases the
 * player so the next play() builds a new one. The visibility setters post their view changes to
 * the layout's message queue. A periodic caller polls checkReset(), which uses isPlaying() and a
 * call counter to decide when the stream should be restarted. The inner listener hides the wait
 * image once the player reaches the ready state.
 */
package com.jalvazo.jonney.personal.loactiondog.VideoPlayer;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalvazo.jonney.personal.loactiondog.tool.Log_Tool;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.ext.rtmp.RtmpDataSourceFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.rtsp.RtspMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultAllocator;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

public class ExoPlayer extends DVR_Player implements PlayerControlView.VisibilityListener{
    SimpleExoPlayer player;
    PlayerView playerView;
    Context context;
    /**
     * This is 30 * 8 = 240 calls. checkReset() returns true once currentCheckNum exceeds it, so a
     * stream that keeps playing is still flagged on the 241st call after the last reset.
     */
    int reSetNum = 30 * 8;
    int currentCheckNum = 0;
    /**
     * Holds the channel passed to the last play() call. Stop() sets it back to No, and getPlayCH()
     * returns it.
     */
    PlayCH playCH = PlayCH.No;
    String tag;

    RelativeLayout relativeLayout;
    ImageView imageView;

    public ExoPlayer(Context _context, String _tag, PlayerView _playerView, RelativeLayout _relativeLayout, ImageView _imageView){
        tag = _tag;
        context = _context;
        playerView = _playerView;
        imageView = _imageView;
        relativeLayout = _relativeLayout;
        playerView.setControllerVisibilityListener(this);
        // A transparent shutter lets whatever lies behind the PlayerView show through until the
        // first frame is rendered.
        playerView.setShutterBackgroundColor(Color.TRANSPARENT);
        playerView.requestFocus();
    }

    public void Stop(){
        // playCH is cleared even when no player exists.
        playCH = PlayCH.No;
        // The player is released only while playWhenReady is true. A player that exists with
        // playWhenReady false is kept, and the next play() reuses it.
        if(player != null && player.getPlayWhenReady()) {
            player.release();
            player = null;
            Log_Tool.listLog.add(Log_Tool.getTime() + tag + "-\u505c\u6b62");
        }
    }

    @Override
    public void play(String url, PlayCH ch) {
        // The channel is stored before the URL check, so a null or empty URL still records ch even
        // though nothing is played.
        playCH = ch;
        if(url == null || url.isEmpty() || playerView == null){
            return;
        }
        // setPlayer() builds a player only when none exists. Repeated play() calls therefore
        // re-prepare the same instance with the new source.
        setPlayer();
        String userAgent = Util.getUserAgent(context, "VideoExoPlayer");
        // The source is chosen by a substring anywhere in the URL. "m3u8" uses HLS over HTTP;
        // "rtsp" uses an RTSP source and everything else the RTMP data source.
        if(url.contains("m3u8")){
            DefaultHttpDataSourceFactory defaultHttpDataSourceFactory =
                    new DefaultHttpDataSourceFactory(userAgent);
            MediaSource mediaSource;
            mediaSource = new HlsMediaSource.Factory(defaultHttpDataSourceFactory).
                    createMediaSource(Uri.parse(url));
            player.prepare(mediaSource);
        }
        else if(url.contains("rtsp")){
            MediaSource videoSource = new RtspMediaSource.Factory().
                    createMediaSource(MediaItem.fromUri(url));
            player.prepare(videoSource);
        }
        else {
            RtmpDataSourceFactory rtmpDataSourceFactory = new RtmpDataSourceFactory();
            MediaSource videoSource = new ProgressiveMediaSource.Factory(rtmpDataSourceFactory).
                    createMediaSource(Uri.parse(url + " live=1 buffer=1000"));
            player.prepare(videoSource);
        }
        // Playback starts once enough is buffered. Both isPlaying() and Stop() test this flag.
        player.setPlayWhenReady(true);
        Log_Tool.listLog.add(Log_Tool.getTime() + tag + "-\u6e96\u5099\u64ad\u653e");
    }

    void setPlayer(){
        // This null check makes setPlayer() idempotent; the load control, track selector and
        // listener are created once per player instance.
        if (player == null) {
            // The first argument, true, trims the allocator on reset; 16 is the size of each
            // individual allocation.
            DefaultAllocator allocator = new DefaultAllocator(true,
                     16);
            // Playback starts after 1 s of media is buffered, and also after 1 s following a
            // rebuffer. Loading continues until 3 s are buffered and resumes below 1 s. A target
            // of -1 bytes leaves the size limit to ExoPlayer, and time limits take priority over
            // size.
            int minBufferMs = 1000;
            int maxBufferMs = 3000;
            int bufferForPlaybackMs = 1000;
            int bufferForPlaybackAfterRebufferMs = 1000;
            // configure buffering
            DefaultLoadControl defaultLoadControl = new
                    DefaultLoadControl.Builder()
                    .setAllocator(allocator)
                    .setBufferDurationsMs(minBufferMs, maxBufferMs,
                            bufferForPlaybackMs, bufferForPlaybackAfterRebufferMs)
                    .setTargetBufferBytes(-1)
                    .setPrioritizeTimeOverSizeThresholds(true).createDefaultLoadControl();
            DefaultTrackSelector defaultTrackSelector =
                    new DefaultTrackSelector();
            player = new SimpleExoPlayer.Builder(context).setTrackSelector(defaultTrackSelector).setLoadControl(defaultLoadControl).build();
            playerView.setPlayer(player);
            // The listener is added only when the player is built, so each instance gets exactly
            // one.
            player.addListener(new PlayerEventListener());
        }
    }

    @Override
    public PlayCH getPlayCH() {
        return playCH;
    }

    @Override
    public void onVisibilityChange(int visibility) {

    }

    @Override
    public void setPlayVisibility(final boolean status) {
        // Posting runs the change on the layout's thread, so this may be called from any thread.
        // The log entry is written when the runnable runs, not when it is posted.
        relativeLayout.post(new Runnable() {
            @Override
            public void run() {
                Log_Tool.listLog.add(Log_Tool.getTime()+tag+"-setPlayVisibility"+status);
                if (status){
                    relativeLayout.setVisibility(View.VISIBLE);
                    playerView.setVisibility(View.VISIBLE);
                } else {
                    relativeLayout.setVisibility(View.GONE);
                    playerView.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void setWaitVisibility(final boolean status) {
        relativeLayout.post(new Runnable() {
            @Override
            public void run() {
                Log_Tool.listLog.add(Log_Tool.getTime()+tag+"-setWaitVisibility"+status);
                if (status){
                    if(imageView != null) {
                        imageView.setVisibility(View.VISIBLE);
                    }
                } else {
                    if(imageView != null) {
                        imageView.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    @Override
    public boolean getPlayVisibility() {
        // Only the layout is checked. A change posted by setPlayVisibility() is seen here only
        // after that runnable has run.
        return relativeLayout.getVisibility() == View.VISIBLE;
    }

    @Override
    public boolean checkReset() {
        // The counter rises on every call, playing or not. Returning true for either reason resets
        // it to 0.
        boolean playStatus = isPlaying();
        currentCheckNum = currentCheckNum + 1;
        if(!playStatus || currentCheckNum > reSetNum) {
            currentCheckNum = 0;
           return true;
        }
        return false;
    }

    boolean isPlaying(){
        // Playing means a player exists, is in STATE_READY and has playWhenReady set. Buffering,
        // idle and ended states all count as not playing.
        return player != null && player.getPlaybackState() == Player.STATE_READY &&
                player.getPlayWhenReady();
    }



    private class PlayerEventListener implements Player.EventListener {
        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

        }

        @Override
        public void onLoadingChanged(boolean isLoading) {

        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            // Only STATE_READY is handled: the wait image is hidden there. If the stream never
            // becomes ready, the image stays visible.
            switch (playbackState){
                case Player.STATE_READY:
                    setWaitVisibility(false);
                    Log_Tool.listLog.add(Log_Tool.getTime()+tag+"-播放");
                    break;
            }
        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {
            Log_Tool.listLog.add(Log_Tool.getTime()+tag+"-onRepeatModeChanged"+repeatMode);
        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
            Log_Tool.listLog.add(Log_Tool.getTime()+tag+"-onShuffleModeEnabledChanged"+shuffleModeEnabled);
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            Log_Tool.listLog.add(Log_Tool.getTime()+tag+"-onPlayerError"+error.toString());
        }

        @Override
        public void onPositionDiscontinuity(int reason) {
            Log_Tool.listLog.add(Log_Tool.getTime()+tag+"-onPositionDiscontinuity"+reason);
        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
            Log_Tool.listLog.add(Log_Tool.getTime()+tag+"-onPlaybackParametersChanged"+playbackParameters.toString());
        }

        @Override
        public void onSeekProcessed() {

        }
    }
}
