/*
 * Asks the backend, through the contract's interactor, for the download URLs of one minute-long
 * window of a recorded DVR interval, and wraps each result element in a PlaybackVideoCloudData.
 * The car, interval bounds and channel are fixed at construction, and each call picks its window
 * by count. The request is sent as a Gson JSON string. The listener then receives either the
 * entries together with the window's start in epoch milliseconds, or a failure.
 */
package com.jalvazo.jonney.personal.loactiondog.activities.playbackcloud.video;

import com.jalvazo.jonney.personal.loactiondog.activities.playbackcloud.PlaybackCloudContract;
import com.jalvazo.jonney.personal.loactiondog.database.request.GetPlaybackCloudDvrDownloadURLRequest;
import com.jalvazo.jonney.personal.loactiondog.database.respone.GetPlaybackCloudDvrDownloadURLResponse;
import com.jalvazo.jonney.personal.loactiondog.global.Data_Global;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class DownloadVideoUrlImpl implements IDownloadVideoUrl {
    /**
     * Shared by every callback of this instance to parse startTime, which must match this pattern.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private String carUnicode;
    private String startTime;
    private String endTime;
    private int channel;
    private PlaybackCloudContract.GetCloudDvrIntractor intractor;

    public DownloadVideoUrlImpl(
            String carUnicode,
            String startTime,
            String endTime,
            int channel,
            PlaybackCloudContract.GetCloudDvrIntractor intractor) {
        this.carUnicode = carUnicode;
        this.startTime = startTime;
        this.endTime = endTime;
        this.channel = channel;
        this.intractor = intractor;
    }

    /**
     * count selects the window. For example, count 3 sends seek 180 and duration 60, asking for
     * the minute that begins 180 seconds after startTime.
     */
    @Override
    public void getCloudDownloadUrl(final int count, final DownloadFinishListener listener) {
        final GetPlaybackCloudDvrDownloadURLRequest request = new GetPlaybackCloudDvrDownloadURLRequest();
        request.setCustId(Data_Global.getCust_ID());
        request.setCarUnicode(carUnicode);
        request.setStartTime(startTime);
        request.setEndTime(endTime);
        request.setSeek(count * 60); //60 second
        request.setDuration(60);
        request.setChannelNum(channel);
        request.setSessionId(Data_Global.getSession_ID());
        request.setNEWKEY("-1");
        String requestStr = new Gson().toJson(request);

        intractor.getPlaybackCloudDvrDownloadURL(
                requestStr,
                new PlaybackCloudContract.GetCloudDvrIntractor.OnFinishedListener() {
                    @Override
                    public void onFinished(GetPlaybackCloudDvrDownloadURLResponse response) {
                        System.out.println("getCloudDownloadUrl seek: " + request.getSeek() + ", channel: " + request.getChannelNum());
                        // A missing response or a missing result list is reported as a failure. An
                        // empty result list is passed on as a success with no entries.
                        if (response == null || response.getResult() == null) {
                            if (listener != null) {
                                listener.failure();
                            }
                            return;
                        }
                        List<PlaybackVideoCloudData> datas = new ArrayList<>();
                        for (int i = 0; i < response.getResult().size(); i++) {
                            GetPlaybackCloudDvrDownloadURLResponse.ResultElement element = response.getResult().get(i);
                            datas.add(new PlaybackVideoCloudData(element));
                        }
                        // Without a listener the parsed entries are dropped.
                        if (listener != null) {
                            // If startTime cannot be parsed, the value stays -1. Otherwise it is
                            // the window start; for example, count 3 adds 180000 ms to the parsed
                            // startTime.
                            long startLongTime = -1;
                            try {
                                startLongTime = sdf.parse(startTime).getTime() + count * 60000;
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            listener.success(datas, startLongTime);
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        if (listener != null) {
                            listener.failure();
                        }
                    }
                }
        );
    }
}
