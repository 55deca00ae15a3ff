/*
 * Asks the real-time service, through the shared Retrofit instance, for a cloud DVR download URL
 * for one parameter string, and reports the result to the caller's listener. The call is enqueued,
 * so this method returns before any result exists, and each response leads to one of onFinished or
 * onFailure.
 */
package com.jalvazo.jonney.personal.loactiondog.activities.playbackcloud;

import android.util.Log;

import com.jalvazo.jonney.personal.loactiondog.database.respone.GetPlaybackCloudDvrDownloadURLResponse;
import com.jalvazo.jonney.personal.loactiondog.network.RetrofitInstance;
import com.jalvazo.jonney.personal.loactiondog.network.services.EupRealTimeService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetCloudDvrIntractorImpl  implements PlaybackCloudContract.GetCloudDvrIntractor {
    @Override
    public void getPlaybackCloudDvrDownloadURL(String in, final OnFinishedListener onFinishedListener) {
        /** Create handle for the RetrofitInstance interface*/
        EupRealTimeService service = RetrofitInstance.getRetrofitRealTimeInstance().create(EupRealTimeService.class);
        // A fresh service proxy is created from the shared Retrofit instance on every call;
        // call.request() below only reads the built URL and sends nothing.
        Call<GetPlaybackCloudDvrDownloadURLResponse> call = service.getPlaybackCloudDvrDownloadURL(in);
        System.out.println("eup URL param: "   + in);
        Log.d("eup URL Called", "" + call.request().url());
        call.enqueue(new Callback<GetPlaybackCloudDvrDownloadURLResponse>() {
            @Override
            public void onResponse(Call<GetPlaybackCloudDvrDownloadURLResponse> call, Response<GetPlaybackCloudDvrDownloadURLResponse> response) {
                // body() is null for non-2xx responses, so HTTP errors are passed to onFailure.
                if (!response.isSuccessful()) {
                    // A response with status 404 and message "Not Found" reaches the listener as
                    // an Exception reading "HTTP 404 Not Found".
                    onFinishedListener.onFailure(new Exception("HTTP " + response.code() + " " + response.message()));
                    return;
                }
                GetPlaybackCloudDvrDownloadURLResponse data = response.body();
                // A successful status can still carry a null body, and it is passed to onFinished
                // unchanged.
                onFinishedListener.onFinished(data);

            }

            @Override
            public void onFailure(Call<GetPlaybackCloudDvrDownloadURLResponse> call, Throwable t) {
                // Connection errors, timeouts and body conversion failures arrive here as the raw
                // Throwable.
                onFinishedListener.onFailure(t);
            }

        });
    }
}
