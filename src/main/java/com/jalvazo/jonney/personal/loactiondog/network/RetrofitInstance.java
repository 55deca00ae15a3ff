/*
 * Builds and caches three Retrofit clients, one each for the login, real-time and statistics
 * services, all parsing replies with Gson. Each getter builds its client on its first call,
 * picking the base URL from Data_Global.getcountryType() and passing it through
 * Definition_Global.backend. Every later call returns that cached client, so the country type in
 * effect at the first call fixes the host for the rest of the process. Only the real-time client
 * gets its own OkHttpClient with custom timeouts.
 */
package com.jalvazo.jonney.personal.loactiondog.network;

import com.jalvazo.jonney.personal.loactiondog.global.Data_Global;
import com.jalvazo.jonney.personal.loactiondog.global.Definition_Global;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitInstance {

    /**
     * Each field is null until its own getter first runs, and the three are cached independently
     * of one another.
     */
    private static Retrofit retrofitLogin = null;
    private static Retrofit retrofitRealTime = null;
    private static Retrofit retrofitStatistics = null;

    /**
     * Country type "2" selects the id-server host on port 443, while "0" and any other value fall
     * back to the tw-server host on port 8443; the two URL getters below follow the same rule.
     */
    private static String getLoginBaseUrl() {
        if (Data_Global.getcountryType().equals("0")) {
            return "https://tw-server.example:8443/Eup_Login_SOAP/";
        } else if (Data_Global.getcountryType().equals("2")) {
            return "https://id-server.example:443/Eup_Login_SOAP/";
        } else {
            return "https://tw-server.example:8443/Eup_Login_SOAP/";
        }
    }

    private static String getRealTimeBaseUrl() {
        if (Data_Global.getcountryType().equals("0")) {
            return "https://tw-server.example:8443/Eup_RealTime_SOAP/";
        } else if (Data_Global.getcountryType().equals("2")) {
            return "https://id-server.example:443/Eup_RealTime_SOAP/";
        } else {
            return "https://tw-server.example:8443/Eup_RealTime_SOAP/";
        }
    }

    private static String getStatisticsBaseUrl() {
        if (Data_Global.getcountryType().equals("0")) {
            return "https://tw-server.example:8443/Eup_Statistics_SOAP/";
        } else if (Data_Global.getcountryType().equals("2")) {
            return "https://id-server.example:443/Eup_Statistics_SOAP/";
        } else {
            return "https://tw-server.example:8443/Eup_Statistics_SOAP/";
        }
    }

    ///Eup_Login_SOAP/Eup_Login_SOAP?Param=
    public static Retrofit getRetrofitLoginInstance() {
        if (retrofitLogin == null) {
            retrofitLogin = new Retrofit.Builder()
                    .addConverterFactory(GsonConverterFactory.create())
                    .baseUrl(Definition_Global.backend(getLoginBaseUrl()))
                    .build();
        }

        return retrofitLogin;
    }

    ///Eup_RealTime_SOAP/Eup_RealTime_SOAP?Param=
    public static Retrofit getRetrofitRealTimeInstance() {
        if (retrofitRealTime == null) {
            // Allows one minute to connect, 30 seconds between reads and 15 seconds between
            // writes; the login and statistics clients keep OkHttp's default timeouts.
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(1, TimeUnit.MINUTES)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(15, TimeUnit.SECONDS)
                    .build();

            // Passing this client replaces the one Retrofit would otherwise create, so these
            // timeouts apply only to services created from this instance.
            retrofitRealTime = new Retrofit.Builder()
                    .addConverterFactory(GsonConverterFactory.create())
                    .baseUrl(Definition_Global.backend(getRealTimeBaseUrl()))
                    .client(okHttpClient)
                    .build();
        }

        return retrofitRealTime;
    }

    ///Eup_Statistics_SOAP/Eup_Statistics_SOAP?Param=
    public static Retrofit getRetrofitStatisticsInstance() {
        if (retrofitStatistics == null) {
            retrofitStatistics = new Retrofit.Builder()
                    .addConverterFactory(GsonConverterFactory.create())
                    .baseUrl(Definition_Global.backend(getStatisticsBaseUrl()))
                    .build();
        }

        return retrofitStatistics;
    }
}
