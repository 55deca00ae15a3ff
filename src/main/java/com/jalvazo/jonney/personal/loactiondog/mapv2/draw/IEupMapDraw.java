package com.jalvazo.jonney.personal.loactiondog.mapv2.draw;

/**
 * Common entry point for drawing a layer onto the map.
 */
public interface IEupMapDraw {
    /**
     * 繪製圖形
     *
     * @param unicode 選取車的唯一碼
     */
    void draw(String unicode);
}
