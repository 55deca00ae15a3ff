/*
 * Host callbacks for CarFragment's exit and tire taps, plus the mileage-flag query.
 */
package com.jalvazo.jonney.personal.loactiondog.mapv2;

public interface CarFragmentListener {
    public void onHideWhenClickExit();
    public void showTireWebView();
    public boolean isShowMileage();
}
