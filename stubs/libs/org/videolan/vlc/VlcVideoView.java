// Stand-in for the VLC video view library's org.videolan.vlc.VlcVideoView: a plain view that keeps
// its path and reports play events to its MediaListenerEvent without decoding anything.
package org.videolan.vlc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import org.videolan.vlc.listener.MediaListenerEvent;

public class VlcVideoView extends SurfaceView {
    MediaListenerEvent listener;
    String path;
    boolean playing, moreVideoLandscape;

    public VlcVideoView(Context context) { super(context); }

    public VlcVideoView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setMediaListenerEvent(MediaListenerEvent l) { listener = l; }

    public void setMoreVideoLandscape(boolean b) { moreVideoLandscape = b; }

    public void setPath(String path) { this.path = path; }

    public void startPlay() {
        playing = true;
        if (listener == null) return;
        listener.eventPlayInit(true);
        listener.eventBuffing(0, 100F);
        listener.eventPlay(true);
    }

    public boolean isPlaying() { return playing; }

    public void pause() {
        playing = false;
        if (listener != null) listener.eventPlay(false);
    }

    public void onStop() {
        playing = false;
        if (listener != null) listener.eventStop(false);
    }
}
