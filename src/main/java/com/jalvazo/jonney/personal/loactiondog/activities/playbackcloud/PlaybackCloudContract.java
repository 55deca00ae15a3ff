/*
 * Groups the interfaces of the cloud playback screen: a presenter with a teardown hook, the view
 * operations the screen offers, and an asynchronous lookup of the cloud DVR download URL.
 */
package com.jalvazo.jonney.personal.loactiondog.activities.playbackcloud;

import com.jalvazo.jonney.personal.loactiondog.database.respone.GetPlaybackCloudDvrDownloadURLResponse;

public interface PlaybackCloudContract {

    interface Presenter{
        void onDestroy();

    }

    interface MainView {
        void showProgress();
        void hideProgress();
        void showDialogConfirmNoData(Runnable actionSucceed, Runnable actionFailed);
    }


    interface GetCloudDvrIntractor{

        /**
         * Receives one of its two callbacks for each lookup, carrying either the parsed response
         * or the error.
         */
        interface OnFinishedListener{
            void onFinished(GetPlaybackCloudDvrDownloadURLResponse in);

            void onFailure(Throwable t);
        }

        void getPlaybackCloudDvrDownloadURL(String in, OnFinishedListener onFinishedListener);

    }

}
