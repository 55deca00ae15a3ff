// Stand-in for the VLC video view library's org.videolan.vlc.listener.MediaListenerEvent: play event callbacks.
package org.videolan.vlc.listener;

public interface MediaListenerEvent {
    void eventBuffing(int event, float buffing);

    void eventPlayInit(boolean opening);

    void eventPlay(boolean isPlaying);

    void eventStop(boolean isPlayError);

    void eventError(int event, boolean show);
}
