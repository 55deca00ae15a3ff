/*
 * Plays one camera stream in a VlcVideoView behind the same DVR_Player calls as the ExoPlayer
 * wrapper. The view reports media events back to this class. Buffering events track progress in
 * flag and hide the wait image at 100 percent. play() pauses any current stream before setting the
 * new path and starting. checkReset() uses the same counter scheme, with 240 calls before a forced
 * reset, but asks the view whether it is playing.
 */
package com.jalvazo.jonney.personal.loactiondog.VideoPlayer;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalvazo.jonney.personal.loactiondog.tool.Log_Tool;

import org.videolan.vlc.VlcVideoView;
import org.videolan.vlc.listener.MediaListenerEvent;

public class VlcPlayer extends DVR_Player implements MediaListenerEvent{
    VlcVideoView vlcVideoView;
    int reSetNum = 30 * 8;
    int currentCheckNum = 0;
    PlayCH playCH = PlayCH.No;
    String tag;
    float flag = 0F;

    RelativeLayout relativeLayout;
    ImageView imageView;

    public VlcPlayer(String _tag, VlcVideoView _vlcVideoView, RelativeLayout _relativeLayout, ImageView _imageView) {
        tag = _tag;
        vlcVideoView = _vlcVideoView;
        imageView = _imageView;
        relativeLayout = _relativeLayout;
        vlcVideoView.setMediaListenerEvent(this);
    }

    public void Stop(){
        playCH = PlayCH.No;
        // The view is only stopped, not released, so the same view is reused by the next play().
        vlcVideoView.onStop();
    }

    public void pause(){
        vlcVideoView.pause();
    }

    @Override
    public void eventPlay(boolean status) {

    }

    @Override
    public void eventStop(boolean status) {

    }

    @Override
    public void eventError(int i, boolean status) {
     }

    @Override
    public void eventBuffing(int i, float v) {
        // flag moves only on jumps of more than 20 points or at 100, e.g. 10 then 35 sets it to
        // 35, while a following 50 does not.
        if(v - flag > 20F || v == 100F) {
            flag = v;
        }
        if(v == 100F){
            setWaitVisibility(false);
        }
     }

    @Override
    public void eventPlayInit(boolean status) {
        // A successful play init restarts the tracking from 0 for the new stream.
        if(status) {
            flag = 0F;
        }
    }

    @Override
    public void play(String url, PlayCH ch) {
        playCH = ch;
        if(url == null || url.isEmpty() || vlcVideoView == null){
            return;
        }
        // A running stream is paused before the path is replaced.
        if(vlcVideoView.isPlaying()){
            pause();
        }
        // Stack index 2 is the method that called play(), since index 0 is getStackTrace and index
        // 1 is play itself.
        Log_Tool.setMsgLog(Log_Tool.TagType.EupMsg, Thread.currentThread().getStackTrace()[2].getMethodName(), "playURL:" + url);
        Log_Tool.listLog.add(Log_Tool.getTime() + tag + "-startPlay");
        vlcVideoView.setMoreVideoLandscape(true);
        vlcVideoView.setPath(url);
        vlcVideoView.startPlay();
    }

    @Override
    public PlayCH getPlayCH() {
        return playCH;
    }

    @Override
    public void setPlayVisibility(final boolean status) {
        relativeLayout.post(new Runnable() {
            @Override
            public void run() {
                Log_Tool.listLog.add(Log_Tool.getTime()+tag+"-setPlayVisibility"+status);
                if (status){
                    relativeLayout.setVisibility(View.VISIBLE);
                    vlcVideoView.setVisibility(View.VISIBLE);
                } else {
                    relativeLayout.setVisibility(View.GONE);
                    vlcVideoView.setVisibility(View.GONE);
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
        return relativeLayout.getVisibility() == View.VISIBLE;
    }

    @Override
    public boolean checkReset() {
        // The count and reset rules are the same as the ExoPlayer version: true when the view is
        // not playing or after more than 240 calls, and the counter returns to 0.
        boolean playStatus = vlcVideoView.isPlaying();
        currentCheckNum = currentCheckNum + 1;
        if(!playStatus || currentCheckNum > reSetNum) {
            currentCheckNum = 0;
            return true;
        }
        return false;
    }
}
