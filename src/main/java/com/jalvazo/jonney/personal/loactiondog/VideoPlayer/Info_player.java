/*
 * Plain holder of view references: five ExoPlayer PlayerViews, five VlcVideoViews, five layouts,
 * four image views and two linear layouts, all public and unset by this class.
 */
package com.jalvazo.jonney.personal.loactiondog.VideoPlayer;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.exoplayer2.ui.PlayerView;

import org.videolan.vlc.VlcVideoView;

public class Info_player {
    public Context c;
    public PlayerView[] pvList = new PlayerView[5];
    public VlcVideoView[] vvList = new VlcVideoView[5];
    public RelativeLayout rl_0,rl_1,rl_2,rl_3,rl_4;
    public ImageView iv_1,iv_2,iv_3,iv_4;
    public LinearLayout ll_3gdvr1_2,ll_3gdvr3_4;
}
