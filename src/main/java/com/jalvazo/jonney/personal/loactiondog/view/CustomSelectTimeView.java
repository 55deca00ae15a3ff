/*
 * A vertical three-button picker that steps through a string array. Pressing the top or bottom
 * button starts a Runnable on a Handler that moves the index by one every 150 ms until the finger
 * lifts. Tapping the middle button opens a single-choice dialog instead. Both paths update the
 * shared count, redraw the middle button through displayText and pass the new item to every
 * registered EventListener. setItems must be called with a non-empty array before anything reads
 * the current item.
 */
package com.jalvazo.jonney.personal.loactiondog.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.jalvazo.jonney.personal.loactiondog.R;

import java.util.ArrayList;
import java.util.List;

public class CustomSelectTimeView extends LinearLayout {
    private String[] items = {};
    private Handler mHandler = new Handler();
    private int count = 0;
    /**
     * Starts at 0 because items is still empty when fields are initialised; setItems keeps it
     * equal to items.length so the wrap-around in mStatusChecker uses the current array.
     */
    private int MAX_COUNT = items.length;
    private String unitText = "";
    /**
     * Set to "plus" or "mius" by onTouchChange while a button is held and cleared on release;
     * mStatusChecker reads it to choose the step direction.
     */
    private String command = "";
    private List<EventListener> listeners = new ArrayList<>();
    private Button btnMiddle;

    /**
     * Each run moves count one step with wrap-around, then redraws and notifies listeners, and
     * reposts itself, so the step repeats until stopRepeatingTask removes it. For example, with 5
     * items "plus" at 4 goes to 0 and "mius" at 0 goes to 4.
     */
    Runnable mStatusChecker = new Runnable() {
        @Override
        public void run() {
            if (items.length>0) {
                if ("mius".equals(command)) {
                    count--;
                    if (count < 0) {
                        count = MAX_COUNT - 1;
                    }
                } else if ("plus".equals(command)) {
                    count++;
                    if (count > MAX_COUNT - 1) {
                        count = 0;
                    }
                }
                displayText();
                for (int i = 0; i < listeners.size(); i++) {
                    listeners.get(i).onChangeTime(getItem());
                }
            }
            mHandler.postDelayed(mStatusChecker, 150);
        }
    };

    public CustomSelectTimeView(final Context c, AttributeSet attrs) {
        super(c, attrs);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_VERTICAL);

        LayoutInflater inf = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated into this layout, so its first three children must be the up, middle and down
        // buttons in that order for the casts below.
        inf.inflate(R.layout.custom_select_time, this, true);
        Button buttonUp = (Button) getChildAt(0);
        btnMiddle = (Button) getChildAt(1);
        Button buttonDown = (Button) getChildAt(2);

        btnMiddle.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                showSingleChoiceItems();
            }
        });

        buttonUp.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int evt = event.getAction();
                onTouchChange("plus", evt);
                // Returning false leaves the event to the button's own handling, so its pressed
                // state still shows.
                return false;
            }
        });

        buttonDown.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int evt = event.getAction();
                onTouchChange("mius", evt);
                return false;
            }
        });
    }

    /**
     * Resets the index to 0 but does not redraw; the middle button shows the new first item only
     * at the next displayText call.
     */
    public void setItems(String[] items) {
        this.items = items;
        this.MAX_COUNT = items.length;
        this.count = 0;
    }

    public void setUnitText(String text) {
        this.unitText = text;
        // displayText reads items[count], so this throws if called before setItems has supplied a
        // non-empty array.
        displayText();
    }


    private void showSingleChoiceItems() {
        // The dialog preselects entry 0 rather than the current count; picking an entry sets count
        // to its position and notifies listeners just like a button step.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
                .setTitle(getContext().getString(R.string.choose))
                .setSingleChoiceItems(items, 0, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setCount(which);
                        displayText();
                        dialog.dismiss();
                        for (int i = 0; i < listeners.size(); i++) {
                            listeners.get(i).onChangeTime(getItem());
                        }
                    }
                });
        Dialog dialog = builder.create();
        dialog.show();
    }

    private void onTouchChange(String c, int evt) {
        command = c;
        // ACTION_DOWN runs the first step at once; ACTION_UP or ACTION_CANCEL removes the pending
        // repeat and clears the command.
        if (evt == MotionEvent.ACTION_DOWN) {
            startRepeatingTask();
        } else if (evt == MotionEvent.ACTION_UP || evt == MotionEvent.ACTION_CANCEL) {
            stopRepeatingTask();
            command = "";
        }
    }

    private void displayText() {
        String item = items[count];

        btnMiddle.setText(item + "\n" + unitText);
    }

    void startRepeatingTask() {
        mStatusChecker.run();
    }

    void stopRepeatingTask() {
        mHandler.removeCallbacks(mStatusChecker);
    }

    public String getItem() {
        return items[count];
    }

    public int getCount() {
        return count;
    }

    /**
     * No range check: a value outside 0 to items.length - 1 makes the next getItem or displayText
     * throw.
     */
    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Listeners are called in the order added, and adding the same one twice calls it twice.
     */
    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    public interface EventListener {
        void onChangeTime(String time);
    }
}
