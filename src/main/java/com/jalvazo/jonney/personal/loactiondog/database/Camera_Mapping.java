/*
 * Holds one device's camera settings, keyed by its Unicode: eight channel numbers that default to
 * 1 through 8, a count, a sound channel that defaults to 3, history storage days, and whether the
 * device appears in the history video list. The playback menu finds a mapping by matching Unicode
 * against a car's 3G DVR id. It lists that car only when IsShowInHistoryVideoList is true.
 */
package com.jalvazo.jonney.personal.loactiondog.database;

public class Camera_Mapping {
    /**
     * Must be set before mappings are searched, because the playback filter calls equals on this
     * value.
     */
    private String Unicode ;
    /**
     * Each channel field defaults to its own position, 1 to 8, until a setter changes it.
     */
    private int Camera_CH1 = 1;
    private int Camera_CH2 = 2;
    private int Camera_CH3 = 3;
    private int Camera_CH4 = 4;
    private int Camera_CH5 = 5;
    private int Camera_CH6 = 6;
    private int Camera_CH7 = 7;
    private int Camera_CH8 = 8;
    /**
     * Starts at 0; only its setter changes it.
     */
    private int Count = 0;
    private int soundChannel = 3;
    /**
     * Starts at 0 until set.
     */
    private int HistoryStoreDays = 0;

    /**
     * Defaults to false, so a new mapping keeps its car out of the history video list until this
     * is set.
     */
    private boolean IsShowInHistoryVideoList = false;

    public String getUnicode() {
        return this.Unicode;
    }

    public void setUnicode(String _unicode) {
        this.Unicode = _unicode;
    }

    public int getCamera_CH1() { return this.Camera_CH1;  }

    public void setCamera_CH1(int _camera_ch1) {
        this.Camera_CH1 = _camera_ch1;
    }

    public int getCamera_CH2() {
        return this.Camera_CH2;
    }

    public void setCamera_CH2(int _camera_ch2) {
        this.Camera_CH2 = _camera_ch2;
    }

    public int getCamera_CH3() {
        return this.Camera_CH3;
    }

    public void setCamera_CH3(int _camera_ch3) {
        this.Camera_CH3 = _camera_ch3;
    }

    public int getCamera_CH4() {
        return this.Camera_CH4;
    }

    public void setCamera_CH4(int _camera_ch4) {
        this.Camera_CH4 = _camera_ch4;
    }

    public int getCamera_CH5() {
        return this.Camera_CH5;
    }

    public void setCamera_CH5(int _camera_ch5) {
        this.Camera_CH5 = _camera_ch5;
    }

    public int getCamera_CH6() {
        return this.Camera_CH6;
    }

    public void setCamera_CH6(int _camera_ch6) {
        this.Camera_CH6 = _camera_ch6;
    }

    public int getCamera_CH7() {
        return this.Camera_CH7;
    }

    public void setCamera_CH7(int _camera_ch7) {
        this.Camera_CH7 = _camera_ch7;
    }

    public int getCamera_CH8() {
        return this.Camera_CH8;
    }

    public void setCamera_CH8(int _camera_ch8) {
        this.Camera_CH8 = _camera_ch8;
    }

    public int getCount() {
        return this.Count;
    }

    public void setCount(int _count) {
        this.Count = _count;
    }

    public int getSoundChannel() {
        return this.soundChannel;
    }

    public void setSoundChannel(int _soundchannel) {
        this.soundChannel = _soundchannel;
    }

    public int getHistoryStoreDays() {
        return this.HistoryStoreDays;
    }

    public void setHistoryStoreDays(int _storedays) { this.HistoryStoreDays = _storedays; }

    public boolean isShowInHistoryVideoList(){ return this.IsShowInHistoryVideoList; }

    public void setShowInHistoryVideoList(boolean isShowInHistoryVideoList){ this.IsShowInHistoryVideoList = isShowInHistoryVideoList; }
}
