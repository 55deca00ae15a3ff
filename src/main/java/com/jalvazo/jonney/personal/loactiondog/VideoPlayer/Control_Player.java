/*
 * Drives five DVR stream players: slot 0 carries sound and slots 1–4 carry channel views.
 * setDVRType or setCamera chooses the player kind and builds the slots. setCamera then chooses
 * which slots are visible; for each shown slot not already on the wanted channel set, it stops the
 * slot and starts a runnable thread that fetches the URL under lock and posts the slot number to
 * handler. handler plays that URL and, on its first run, starts a repeating timer whose task
 * restarts slots that checkReset reports as stalled. setStopDVR (unless background play is
 * allowed) and setCloseDVR cancel the timer and stop slots; the paths share playerType, stopped,
 * iCamera and strUrl.
 */
package com.jalvazo.jonney.personal.loactiondog.VideoPlayer;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.jalvazo.jonney.personal.loactiondog.database.Car;
import com.jalvazo.jonney.personal.loactiondog.global.Data_Global;
import com.jalvazo.jonney.personal.loactiondog.tool.Car_Tool;
import com.jalvazo.jonney.personal.loactiondog.tool.Log_Tool;

import java.util.Timer;
import java.util.TimerTask;

public class Control_Player {
    /**
     * Supplies the views and layouts the players draw into; newVlcPlayer, newExoPlayer and
     * setCamera read its lists and layouts.
     */
    Info_player info_player;
    URLSetting uRLSetting;
    /**
     * Index 0 is the sound player and 1–4 are the channels; it stays null until newVlcPlayer or
     * newExoPlayer runs, so getSoundPlay, which has no playerType check, needs one of those to
     * have run first.
     */
    DVR_Player[] dVR_Player;
    int playerCount = 5;
    /**
     * Last fetched URL per slot, written by runnable under lock and read later by handler and
     * setCamera; a slot stays null until its first fetch.
     */
    String[] strUrl = new String[playerCount];
    /**
     * Serialises setCamera's switch block with each runnable's URL fetch, so fetch threads also
     * run one at a time.
     */
    Object lock = new Object();
    /**
     * Watchdog timer, created lazily by handler on the first play and set back to null when
     * cancelled, which lets handler create a new one later.
     */
    Timer tPlayer = null;
    myTimerTask tt = null;
    /**
     * When true, restarting a channel also replays slot 0's sound URL, both in setCamera and in
     * handler.
     */
    boolean openSound = false;
    // Set while playback is stopped, so lookups that finish afterwards do not start playing.
    private boolean stopped = false;
    //儲存前次camera數值
    int iCamera = -1;
    /**
     * Watchdog delay and period in milliseconds: the first check runs 15 s after the first play,
     * then every 15 s.
     */
    int checkTime = 15000;
    /**
     * setSoundPlay, setStopDVR and setCloseDVR return early on No, while setCamera builds
     * ExoPlayer slots instead.
     */
    public enum PlayerType {
        No,
        Exoplayer,
        Vlc
    }

    public Control_Player(Info_player info_player) {
        this.info_player = info_player;
        uRLSetting = new URLSetting();

    }

    public PlayerType playerType = PlayerType.No;

    /**
     * Turning sound on clears stopped and fetches slot 0's URL on a new thread, and handler plays
     * it; turning it off stops slot 0 at once. Does nothing before players exist.
     */
    public void setSoundPlay(boolean play) {
        if (playerType == PlayerType.No) {
            return;
        }
        if (play) {
            openSound = true;
            stopped = false;
            dVR_Player[0].setPlayVisibility(true);
            new Thread(new runnable(0)).start();
        } else {
            openSound = false;
            dVR_Player[0].Stop();
            dVR_Player[0].setPlayVisibility(false);
        }


    }

    /**
     * Builds players once: while playerType is not No the call returns. The current car is looked
     * up by its unicode; a DVR type of "5108" selects VLC players, "HS" selects ExoPlayer, and any
     * other value, or no car, leaves playerType No.
     */
    public void setDVRType() {

        //已經初始化
        if (playerType != PlayerType.No) {
            return;
        }


        //判斷播放器版本
        Car car = Car_Tool.GetCar_ByCM_Unicode(Data_Global.getListCar(), Data_Global.getCurrent_Unicode());

        if (car != null && car.getDVR_Type().equals("5108")) {
            newVlcPlayer(true);
        } else if (car != null && car.getDVR_Type().equals("HS")) {
            newExoPlayer(true);
        } else {
            playerType = PlayerType.No;
        }

        Log_Tool.listLog.add(Log_Tool.getTime() + Data_Global.getCurrent_Unicode() + ":" + playerType.toString());
    }

    /**
     * Fills all five slots with VLC players bound to info_player's views, with no image view for
     * sound slot 0; when background play is allowed and the flag is true it opens the four-channel
     * view through setCamera(4).
     */
    void newVlcPlayer(boolean iCamera) {
        playerType = PlayerType.Vlc;
        dVR_Player = new VlcPlayer[playerCount];
        dVR_Player[0] = new VlcPlayer("sound", info_player.vvList[0], info_player.rl_0, null);

        dVR_Player[1] = new VlcPlayer("CH1", info_player.vvList[1], info_player.rl_1, info_player.iv_1);
        dVR_Player[2] = new VlcPlayer("CH2", info_player.vvList[2], info_player.rl_2, info_player.iv_2);
        dVR_Player[3] = new VlcPlayer("CH3", info_player.vvList[3], info_player.rl_3, info_player.iv_3);
        dVR_Player[4] = new VlcPlayer("CH4", info_player.vvList[4], info_player.rl_4, info_player.iv_4);
        if (Data_Global.getCanBackgroundPlayer() && iCamera) {
            setCamera(4);
        }
    }

    /**
     * Same as newVlcPlayer with ExoPlayer views and the context; setCamera passes false so
     * building does not switch to the four-channel view before setCamera applies the requested
     * one.
     */
    void newExoPlayer(boolean camera) {

        playerType = PlayerType.Exoplayer;

        dVR_Player = new ExoPlayer[playerCount];
        //exo
        dVR_Player[0] = new ExoPlayer(info_player.c, "sound", info_player.pvList[0], info_player.rl_0, null);

        dVR_Player[1] = new ExoPlayer(info_player.c, "CH1", info_player.pvList[1], info_player.rl_1, info_player.iv_1);
        dVR_Player[2] = new ExoPlayer(info_player.c, "CH2", info_player.pvList[2], info_player.rl_2, info_player.iv_2);
        dVR_Player[3] = new ExoPlayer(info_player.c, "CH3", info_player.pvList[3], info_player.rl_3, info_player.iv_3);
        dVR_Player[4] = new ExoPlayer(info_player.c, "CH4", info_player.pvList[4], info_player.rl_4, info_player.iv_4);
        if (Data_Global.getCanBackgroundPlayer() && camera) {
            setCamera(4);
        }
    }

    /**
     * Reports sound as on when slot 0's play view is visible.
     */
    public boolean getSoundPlay() {
        return dVR_Player[0].getPlayVisibility();
    }

    /**
     * Values 0–3 show one channel from the first group and 5–8 the matching channel from the
     * second; 4 and 9 show all four. Example: 6 shows slot 2 only, and if slot 2 is not on play5_8
     * it is stopped, set to waiting and refetched. Values outside 0–9 match no case, so only
     * stopped and iCamera change.
     */
    public void setCamera(int iCamera) {
        if (playerType == PlayerType.No) {
            newExoPlayer(false);
        }
        Log_Tool.listLog.add(Log_Tool.getTime() + "開始播放(0-3,4,5-8,9):" + iCamera);
        // Cleared so handler plays the URLs fetched for this switch even after an earlier stop.
        stopped = false;

        // Stored before any thread starts, because runnable and handler read it to pick channel
        // numbers and the play5_8 or play1_4 set.
        this.iCamera = iCamera;
        try {
            synchronized (lock) {
                switch (this.iCamera) {
                    case 0:
                    case 5:
                        info_player.ll_3gdvr1_2.setVisibility(View.VISIBLE);
                        info_player.ll_3gdvr3_4.setVisibility(View.GONE);
                        // Shows slot 1 and hides every other slot, sound slot 0 included, stopping
                        // them too when background play is not allowed; sound is replayed below or
                        // by handler when openSound is on.
                        setOneImage(1);
                        // Restarts only when the slot is on a different channel set; otherwise the
                        // stream keeps playing and only sound is replayed.
                        if (this.iCamera == 0 && dVR_Player[1].getPlayCH() != DVR_Player.PlayCH.play1_4
                                || this.iCamera == 5 && dVR_Player[1].getPlayCH() != DVR_Player.PlayCH.play5_8) {
                            dVR_Player[1].Stop();
                            dVR_Player[1].setWaitVisibility(true);
                            new Thread(new runnable(1)).start();
                        } else {
                            if (openSound) {
                                dVR_Player[0].play(strUrl[0], DVR_Player.PlayCH.play1_4);
                            }
                        }

                        break;
                    case 1:
                    case 6:
                        info_player.ll_3gdvr1_2.setVisibility(View.VISIBLE);
                        info_player.ll_3gdvr3_4.setVisibility(View.GONE);
                        setOneImage(2);
                        if (this.iCamera == 1 && dVR_Player[2].getPlayCH() != DVR_Player.PlayCH.play1_4
                                || this.iCamera == 6 && dVR_Player[2].getPlayCH() != DVR_Player.PlayCH.play5_8) {
                            dVR_Player[2].Stop();
                            dVR_Player[2].setWaitVisibility(true);
                            new Thread(new runnable(2)).start();
                        } else {
                            if (openSound) {
                                dVR_Player[0].play(strUrl[0], DVR_Player.PlayCH.play1_4);
                            }
                        }
                        break;
                    case 2:
                    case 7:
                        info_player.ll_3gdvr1_2.setVisibility(View.GONE);
                        info_player.ll_3gdvr3_4.setVisibility(View.VISIBLE);
                        setOneImage(3);
                        if (this.iCamera == 2 && dVR_Player[3].getPlayCH() != DVR_Player.PlayCH.play1_4
                                || this.iCamera == 7 && dVR_Player[3].getPlayCH() != DVR_Player.PlayCH.play5_8) {
                            dVR_Player[3].Stop();
                            dVR_Player[3].setWaitVisibility(true);
                            new Thread(new runnable(3)).start();
                        } else {
                            if (openSound) {
                                dVR_Player[0].play(strUrl[0], DVR_Player.PlayCH.play1_4);
                            }
                        }
                        break;
                    case 3:
                    case 8:
                        info_player.ll_3gdvr1_2.setVisibility(View.GONE);
                        info_player.ll_3gdvr3_4.setVisibility(View.VISIBLE);
                        setOneImage(4);
                        if (this.iCamera == 3 && dVR_Player[4].getPlayCH() != DVR_Player.PlayCH.play1_4
                                || this.iCamera == 8 && dVR_Player[4].getPlayCH() != DVR_Player.PlayCH.play5_8) {
                            dVR_Player[4].Stop();
                            dVR_Player[4].setWaitVisibility(true);
                            new Thread(new runnable(4)).start();
                        } else {
                            if (openSound) {
                                dVR_Player[0].play(strUrl[0], DVR_Player.PlayCH.play1_4);
                            }
                        }
                        break;
                    case 4:
                    case 9:
                        info_player.ll_3gdvr1_2.setVisibility(View.VISIBLE);
                        info_player.ll_3gdvr3_4.setVisibility(View.VISIBLE);
                        // Shows slots 1–4 without stopping any; each slot below restarts on its
                        // own, and only when it is on the other channel set.
                        setFourImage();
                        if (this.iCamera == 4 && dVR_Player[1].getPlayCH() != DVR_Player.PlayCH.play1_4
                                || this.iCamera == 9 && dVR_Player[1].getPlayCH() != DVR_Player.PlayCH.play5_8) {
                            dVR_Player[1].Stop();
                            dVR_Player[1].setWaitVisibility(true);
                            new Thread(new runnable(1)).start();
                        }
                        if (this.iCamera == 4 && dVR_Player[2].getPlayCH() != DVR_Player.PlayCH.play1_4
                                || this.iCamera == 9 && dVR_Player[2].getPlayCH() != DVR_Player.PlayCH.play5_8) {
                            dVR_Player[2].Stop();
                            dVR_Player[2].setWaitVisibility(true);
                            new Thread(new runnable(2)).start();
                        }
                        if (this.iCamera == 4 && dVR_Player[3].getPlayCH() != DVR_Player.PlayCH.play1_4
                                || this.iCamera == 9 && dVR_Player[3].getPlayCH() != DVR_Player.PlayCH.play5_8) {
                            dVR_Player[3].Stop();
                            dVR_Player[3].setWaitVisibility(true);
                            new Thread(new runnable(3)).start();
                        }
                        if (this.iCamera == 4 && dVR_Player[4].getPlayCH() != DVR_Player.PlayCH.play1_4
                                || this.iCamera == 9 && dVR_Player[4].getPlayCH() != DVR_Player.PlayCH.play5_8) {
                            dVR_Player[4].Stop();
                            dVR_Player[4].setWaitVisibility(true);
                            new Thread(new runnable(4)).start();
                        }
                        // Sound is replayed here whether or not any channel restarted, and handler
                        // replays it again for each restarted slot.
                        if (openSound) {
                            dVR_Player[0].play(strUrl[0], DVR_Player.PlayCH.play1_4);
                        }
                        break;
                }
            }
        } catch (Exception ex) {
            Log_Tool.setErrorLog(ex);
        }
    }

    /**
     * Looks up the URL for slot num under lock, then posts num to handler, which starts playback
     * on the handler's looper thread unless playback was stopped or closed meanwhile.
     */
    class runnable implements Runnable {
        /**
         * Slot index 0–4; 0 fetches the sound URL instead of a channel URL.
         */
        int num;

        public runnable(int num) {
            this.num = num;
        }

        @Override
        public void run() {
            synchronized (lock) {

                Message message = new Message();
                message.what = num;
                try {
                    if (num == 0) {
                        //聲音DVR
                        strUrl[0] = uRLSetting.GetSoundUrl(Data_Global.getCurrent_Unicode());
                    } else {
                        // With iCamera above 4, slot num maps to channel num + 4, so slot 1
                        // fetches channel 5 and slot 4 fetches channel 8; otherwise slot n fetches
                        // channel n.
                        int videoNum = 0;
                        //iCamera = 5~9時為分割畫面---播放diff卡位
                        if (iCamera > 4) {
                            videoNum = num + 4;
                        } else {
                            videoNum = num;
                        }
                        strUrl[num] = uRLSetting.getImageUrl(Data_Global.getCurrent_Unicode(), videoNum);
                    }
                } catch (Exception e) {
                    // On failure the message is still sent, so unless playback was stopped or
                    // closed meanwhile, play runs with the slot's previous URL, or null if none was
                    // fetched.
                    Log_Tool.setErrorLog(e);
                }

                // handler reads strUrl itself when the message arrives, so a later fetch for the
                // same slot can replace the URL before it plays.
                handler.sendMessage(message);
                return;
            }
        }
    }

    /**
     * Created without a looper argument, so messages run on the looper of the thread that
     * constructs Control_Player.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            // Drops results that arrive after setCloseDVR, or after setStopDVR when background
            // play is not allowed.
            if (playerType == PlayerType.No || stopped) {
                return;
            }
            // The channel set comes from iCamera at delivery time: values above 4 give play5_8.
            dVR_Player[msg.what].play(strUrl[msg.what], iCamera > 4 ? DVR_Player.PlayCH.play5_8 : DVR_Player.PlayCH.play1_4);
            //開啟聲音並且非聲音頻道
            if (openSound && msg.what != 0) {
                dVR_Player[0].play(strUrl[0], DVR_Player.PlayCH.play1_4);
            }
            // The watchdog starts with the first played slot and is not rescheduled while it
            // exists.
            if (tPlayer == null) {
                //起動timer確保
                tPlayer = new Timer();
                tt = new myTimerTask();
                tPlayer.schedule(tt, checkTime, checkTime);
            }
        }
    };

    /**
     * Hides slot num; only when background play is not allowed does it also cancel the watchdog
     * and stop the slot, so with background play the stream keeps running out of sight.
     */
    void setStopDVR(int num) {

        if (!Data_Global.getCanBackgroundPlayer()) {
            //停止計時timer
            if (tPlayer != null) {
                tPlayer.cancel();
                tPlayer = null;
                tt.cancel();
                tt = null;
            }

            dVR_Player[num].Stop();
            dVR_Player[num].setWaitVisibility(true);
        }
        dVR_Player[num].setPlayVisibility(false);
    }


    /**
     * Runs the per-slot stop on all five slots; stopped is set only when background play is not
     * allowed, so with background play later fetches still start playing.
     */
    public void setStopDVR() {

        if (playerType == PlayerType.No) {
            return;
        }

        Log_Tool.listLog.add(Log_Tool.getTime() + "setStopDVR");
        if (!Data_Global.getCanBackgroundPlayer()) {
            stopped = true;
        }
        for (int i = 0; i < playerCount; i++) {
            setStopDVR(i);
        }
    }

    /**
     * Resets playerType to No first, so queued handler messages are dropped and the next
     * setDVRType or setCamera builds new players; the watchdog is cancelled whether or not
     * background play is allowed.
     */
    public void setCloseDVR() {

        if (playerType == PlayerType.No) {
            return;
        }
        playerType = PlayerType.No;
        Log_Tool.listLog.add(Log_Tool.getTime() + "setCloseDVR");
        //停止計時timer
        if (tPlayer != null) {
            tPlayer.cancel();
            tPlayer = null;
            tt.cancel();
            tt = null;
        }
        for (int i = 0; i < playerCount; i++) {
            dVR_Player[i].Stop();
            dVR_Player[i].setPlayVisibility(false);
            dVR_Player[i].setWaitVisibility(true);
        }
    }

    /**
     * Shows slot num and runs setStopDVR on each other slot, including slot 0.
     */
    void setOneImage(int num) {
        for (int i = 0; i < playerCount; i++) {
            if (i == num) {
                dVR_Player[i].setPlayVisibility(true);
            } else {
                setStopDVR(i);
            }
        }
    }

    /**
     * Shows channel slots 1–4 and leaves sound slot 0 as it is.
     */
    void setFourImage() {
        for (int i = 1; i < playerCount; i++) {
            dVR_Player[i].setPlayVisibility(true);
        }
    }

    //檢查所有CH畫面如果有異常給於重新播放
    class myTimerTask extends TimerTask {

        @Override
        public void run() {
            // Runs on the Timer's thread and restarts, through a new runnable, any slot that has a
            // channel set and reports checkReset true; a failure in one slot is logged and the
            // loop goes on to the next.
            Log_Tool.listLog.add(Log_Tool.getTime() + "-CH檢查");
            for (int i = 0; i < playerCount; i++) {
                try {
                    if (dVR_Player[i].getPlayCH() != DVR_Player.PlayCH.No
                            && dVR_Player[i].checkReset()) {
                        //播放狀態並且播放位置沒變設定為斷訊
                        Log_Tool.listLog.add(Log_Tool.getTime() + "-CH" + i + "-重新播放");
                        new Thread(new runnable(i)).start();
                    }
                } catch (Exception ex) {
                    Log_Tool.setErrorLog(ex);
                }

            }
        }
    }

}
