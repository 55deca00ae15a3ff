/*
 * Presenter that holds the screen's view and the URL lookup interactor given to it at
 * construction.
 */
package com.jalvazo.jonney.personal.loactiondog.activities.playbackcloud;

public class PlaybackCloudImpl implements PlaybackCloudContract.Presenter {
    private PlaybackCloudContract.MainView mainView;
    private PlaybackCloudContract.GetCloudDvrIntractor intractor;

    public  PlaybackCloudImpl(PlaybackCloudContract.MainView mainView, PlaybackCloudContract.GetCloudDvrIntractor intractor) {
        this.mainView = mainView;
        this.intractor = intractor;
    }

    @Override
    public void onDestroy() {
        // Drops the view reference so the presenter no longer keeps the destroyed screen
        // reachable; the interactor is kept.
        this.mainView = null;
    }
}
