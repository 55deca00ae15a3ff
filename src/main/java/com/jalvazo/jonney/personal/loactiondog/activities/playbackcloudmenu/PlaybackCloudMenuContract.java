/*
 * Declares the view and presenter interfaces that link the menu activity to its presenter, which
 * supplies team data and car-number lookups and loads cars per team.
 */
package com.jalvazo.jonney.personal.loactiondog.activities.playbackcloudmenu;

import android.content.Context;

import java.util.List;

public class PlaybackCloudMenuContract {
    interface MainView {
        void bindDataTeamToSpinter(String[] data);
        void bindListCarDataToSpinter(String[] data);
        void displayInfo();
        Context getContext();
        void showProgress();
        void hideProgress();
        /**
         * Activity already defines this method, so implementing activities satisfy it without an
         * override.
         */
        void runOnUiThread(Runnable runnable);
    }

    interface Presenter {
        List<String> getTeamData();
        String getCarUnicodeByCarNumber(String carNumber);
        void getSelectListCar(String team);
        void onDestroy();
    }
}
