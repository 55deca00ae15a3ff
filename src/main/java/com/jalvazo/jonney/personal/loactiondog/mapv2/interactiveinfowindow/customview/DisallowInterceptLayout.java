package com.jalvazo.jonney.personal.loactiondog.mapv2.interactiveinfowindow.customview;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

// Calling "requestDisallowInterceptTouchEvent" on the ViewParent keeps the parent
// (e.g. a ScrollView or ViewPager) from intercepting the touch events of this layout.
public class DisallowInterceptLayout extends FrameLayout {
    private boolean disallowParentIntercept = false;

    public DisallowInterceptLayout(@NonNull Context context) {
        super(context);
    }

    public DisallowInterceptLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DisallowInterceptLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The four-argument FrameLayout constructor exists only from API 21, so older devices must not
     * call this one.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public DisallowInterceptLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * A ViewGroup clears its disallow-intercept flag when a new ACTION_DOWN arrives. The request
     * is therefore repeated on every event, which keeps it in force for the rest of each gesture.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // If the [disallowParentIntercept] is True, which means that you don't want to let its parent
        // handle touch event by itself. Then ask its parent to set the value of "disallowIntercept" True.
        // Otherwise dump it.
        if (disallowParentIntercept) {
            ViewParent parent = getParent();
            // If @parent is null, it could cause the NullPointerException if you use/
            // call "parent" directly.
            if (parent != null) {
                // The request travels up through every ancestor ViewGroup. Only true is ever sent.
                // Turning the flag off stops further requests but does not cancel one already
                // made, which lasts until the parent's next ACTION_DOWN.
                parent.requestDisallowInterceptTouchEvent(disallowParentIntercept);
            }
        }
         // return if you want consume the touch event or not.
        return super.dispatchTouchEvent(ev);    // by using super() it's equivalent to calling ViewGroup.dispatchTouchEvent()
    }

    /**
     * Takes effect from the next dispatched touch event.
     */
    public void setDisallowParentIntercept(boolean b) {
        this.disallowParentIntercept = b;
    }

    public boolean willDisallowParentIntercept() {
        return disallowParentIntercept;
    }

    // measure is used to deal with the requirement of WRAP_CONTENT and MATCH_PARENT,
    // or increasing the view's original height/width.
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int newHeightMeasureSpec = heightMeasureSpec + 1000;    // Adds 1000 px to the size in the height spec
        super.onMeasure(widthMeasureSpec, newHeightMeasureSpec);
    }
}
