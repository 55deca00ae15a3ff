/*
 * Wraps an ExoPlayer SimpleExoPlayer together with a PlayerView, a placeholder image and a
 * progress bar, all taken from an inflated layout. The constructor builds a player that starts as
 * soon as it is ready and prepares it with an empty ConcatenatingMediaSource queue. addSource then
 * either replaces that queue or extends it. An inner listener hides the placeholder and calls
 * onReady when playback becomes ready, and shows it again and calls onError on failure. close or
 * releasePlayer drop the player, and the next addSource builds a new one.
 */
package com.jalvazo.jonney.personal.loactiondog.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.jalvazo.jonney.personal.loactiondog.R;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.ui.PlayerView;

public class ExoPlayerView extends FrameLayout {

    private PlayerView playerView;
    private ProgressBar progressBar;
    private SimpleExoPlayer player;
    private ConcatenatingMediaSource concatenatingMediaSource;
    private ImageView playerNullImageView;
    private boolean reload;
    private boolean isNull = true;
    private ExoPlayerViewListener listener;

    public interface ExoPlayerViewListener {
        void onError();
        void onReady();
    }

    public ExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inf = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inf.inflate(R.layout.exoplayer_view_layout, this, true);
        // The layout must hold the PlayerView, the placeholder ImageView and the ProgressBar as
        // children 0, 1 and 2.
        playerView = (PlayerView) getChildAt(0);
        playerNullImageView = (ImageView) getChildAt(1);
        progressBar = (ProgressBar) getChildAt(2);

        setUpPlayer();
        showIconNull();
    }

    /**
     * Creates a fresh player and a fresh empty queue on each call, so after a release the previous
     * queue object is no longer used.
     */
    private void setUpPlayer() {
        player = createPlayer();
        playerView.setPlayer(player);

        concatenatingMediaSource = new ConcatenatingMediaSource();
        player.prepare(concatenatingMediaSource);
    }


    private SimpleExoPlayer createPlayer() {
        SimpleExoPlayer player = new SimpleExoPlayer.Builder(getContext()).build();
        player.addListener(new PlayerEventListener());
        // With playWhenReady set, any prepared source starts on its own once it has buffered.
        player.setPlayWhenReady(true);
        return player;
    }

    /**
     * Rebuilds the player if it was released. When nothing is playing, the queue is cleared and
     * re-prepared with just this source so it starts at once. During playback the source is
     * appended and plays after the ones already queued.
     */
    public void addSource(MediaSource source) {
        if (player == null) {
            setUpPlayer();
        }

        if (!player.isPlaying()) {
            concatenatingMediaSource.clear();
            concatenatingMediaSource.addMediaSource(source);
            player.prepare(concatenatingMediaSource);
        } else {
            concatenatingMediaSource.addMediaSource(source);
        }
    }

    public void showIconNull() {
        playerNullImageView.setVisibility(View.VISIBLE);
    }

    public void hideIconNull() {
        playerNullImageView.setVisibility(View.INVISIBLE);
    }

    public boolean isNull() {
        return isNull;
    }

    public void setNull(boolean aNull) {
        isNull = aNull;
    }

    /**
     * Unlike releasePlayer, this also empties the queue before releasing.
     */
    public void close() {
        concatenatingMediaSource.clear();
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public void onResume() {
        if (playerView != null) {
            playerView.onResume();
        }
    }

    public void onPause() {
        if (playerView != null) {
            playerView.onPause();
        }
    }

    /**
     * After either release, getPlayer returns null until addSource rebuilds the player.
     */
    public void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    class PlayerEventListener implements Player.EventListener {

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            System.out.println("state: " + playbackState);
            // Called on every state change; READY can occur more than once per source, for example
            // after rebuffering, so onReady may fire repeatedly.
            if (playbackState == Player.STATE_READY) {
                hideIconNull();
                if (listener != null) listener.onReady();
            } else if (playbackState == Player.STATE_ENDED) {
                reload = true;
            }
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            System.out.println("error: " + error);
            showIconNull();
            reload = true;// 無作用
            if (listener != null) listener.onError();
        }
    }

    public SimpleExoPlayer getPlayer() {
        return player;
    }

    public boolean isPlaying() {
        if (player == null) return false;
        // Buffering counts as playing, so a stalled stream is still reported as busy.
        return player.isPlaying() || player.getPlaybackState() == Player.STATE_BUFFERING;
    }

    public void setListener(ExoPlayerViewListener listener) {
        this.listener = listener;
    }
}
