/*
 * A Gallery whose fling moves the selection by exactly one item, by turning each fling into a left
 * or right D-pad key press.
 */
package com.jalvazo.jonney.personal.loactiondog.tool;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

public class MyGallery extends Gallery {

    /**
     * 建構子
     */
    public MyGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 判斷是否向左滑動
     */
    private boolean isScrollingLeft(MotionEvent e1, MotionEvent e2) {
        // True when the touch ends to the right of where it started. That maps to the left key,
        // which moves to the previous item.
        return e2.getX() > e1.getX();
    }

    /**
     * 每次滑動只移動一項
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        int keyCode;
        if (isScrollingLeft(e1, e2)) {
            keyCode = KeyEvent.KEYCODE_DPAD_LEFT;
        } else {
            keyCode = KeyEvent.KEYCODE_DPAD_RIGHT;
        }
        // Sending the key to onKeyDown replaces Gallery's own fling, so the velocity is ignored.
        // Returning true marks the fling as consumed.
        onKeyDown(keyCode, null);
        return true;
    }

}
