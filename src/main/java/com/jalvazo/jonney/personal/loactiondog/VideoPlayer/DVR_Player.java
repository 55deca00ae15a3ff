/*
 * Abstract contract for the VLC and ExoPlayer slots that Control_Player drives: play a URL under a
 * channel set, stop, toggle the play and waiting views, and report stalls.
 */
package com.jalvazo.jonney.personal.loactiondog.VideoPlayer;

public abstract class DVR_Player {

    public enum PlayCH {
        No,
        play1_4,
        play5_8
    }

    abstract public PlayCH getPlayCH();

    public abstract void setPlayVisibility(boolean isVisibility);

    public abstract boolean getPlayVisibility();

    public abstract void setWaitVisibility(boolean isVisibility);

    public abstract void play(String url, PlayCH playCH);

    public abstract void Stop();

    public abstract boolean checkReset();
}
