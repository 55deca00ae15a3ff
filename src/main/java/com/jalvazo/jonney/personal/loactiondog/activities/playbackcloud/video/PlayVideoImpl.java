/*
 * Fans cloud video entries out to a fixed array of per-channel players. playVideo keeps only
 * entries that have a usable URL and READY status, the same filter the downloader applies. It
 * attaches a media source to each kept entry, groups the entries by channel and hands each group
 * to the player in that channel's slot. run forwards the clock tick to every player, and
 * hasVideoPlaying reports whether any player is active.
 */
package com.jalvazo.jonney.personal.loactiondog.activities.playbackcloud.video;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PlayVideoImpl implements IPlayVideo {
    private PlaybackVideoCloud[] playbackVideoClouds;
    private IGetMediaSource iGetMediaSource;

    public PlayVideoImpl(PlaybackVideoCloud[] playbackVideoClouds, IGetMediaSource iGetMediaSource) {
        this.playbackVideoClouds = playbackVideoClouds;
        this.iGetMediaSource = iGetMediaSource;
    }

    @Override
    public void playVideo(List<PlaybackVideoCloudData> datas) {
        Map<Integer, List<PlaybackVideoCloudData>> dataMap = new HashMap<>();
        for (int i = 0; i < datas.size(); i++) {
            PlaybackVideoCloudData data = datas.get(i);
            String url = data.getElement().getAvUrl();
            if (url == null || "null".equals(url)) {
                continue;
            }
            if (!"READY".equals(data.getElement().getAvStatus())) {
                continue;
            }
            data.setMediaSource(iGetMediaSource.getMediaSource(url));
            if (dataMap.get(data.getElement().getChannel()) != null) {
                dataMap.get(data.getElement().getChannel()).add(data);
            } else {
                List<PlaybackVideoCloudData> listTemp = new ArrayList<>();
                listTemp.add(data);
                dataMap.put(data.getElement().getChannel(), listTemp);
            }
        }

        // The keys are channel numbers boxed as Integer, so the cast holds. Every channel must map
        // through getIndex to an existing slot in the array.
        Set keyChannels = dataMap.keySet();
        for (Object channelNumStr : keyChannels) {
            int channelNumInt = (Integer) channelNumStr;
            playbackVideoClouds[getIndex(channelNumInt)]
                    .play(dataMap.get(channelNumInt));
        }
    }

    @Override
    public void run(long countTime) {
        for (int i = 0; i < playbackVideoClouds.length; i++) {
            playbackVideoClouds[i].run(countTime);
        }
    }

    @Override
    public boolean hasVideoPlaying() {
        for (PlaybackVideoCloud playbackVideoCloud : playbackVideoClouds) {
            if (playbackVideoCloud.isPlaying()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void close() {
        for (int i = 0; i < playbackVideoClouds.length; i++) {
            playbackVideoClouds[i].close();
        }
    }

    /**
     * Channels 1 to 4 map to slots 0 to 3, and channels from 5 upward start again at slot 0. For
     * example, channel 6 maps to slot 1, and channel 0 would give -1.
     */
    private int getIndex(int channel) {
        return channel <= 4 ? channel - 1 : channel - 5;
    }
}
