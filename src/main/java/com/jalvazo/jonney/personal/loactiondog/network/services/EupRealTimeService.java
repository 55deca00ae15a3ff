/*
 * Declares a Retrofit GET to Eup_RealTime_SOAP, resolved against the client's base URL, sending
 * the request JSON as the "Param" query value, which Retrofit URL-encodes.
 */
package com.jalvazo.jonney.personal.loactiondog.network.services;

import com.jalvazo.jonney.personal.loactiondog.database.respone.GetPlaybackCloudDvrDownloadURLResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface EupRealTimeService {

    @GET("Eup_RealTime_SOAP")
    Call<GetPlaybackCloudDvrDownloadURLResponse> getPlaybackCloudDvrDownloadURL(@Query("Param") String body);

}
