/*
 * Shows and edits four alert switches (a sound and a message switch for stalled-too-long and for
 * speed) and a lock that freezes them, all held as flags in Data_Global. onCreate inflates the
 * layout, setLayout binds the views and hooks every button to one touch listener, and setButton
 * then paints the saved flags, so setLayout must run first. Each tap writes its flag to
 * Data_Global at once, and onDestroy hands the global state to Local_Tool.writeGlobalData for
 * saving.
 */
package com.jalvazo.jonney.personal.loactiondog;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.jalvazo.jonney.personal.loactiondog.global.Data_Global;
import com.jalvazo.jonney.personal.loactiondog.tool.Local_Tool;

public class UnusualSet_Activity extends Activity {

	Button btn_Speed_msg, btn_Speed_sound, btn_StalledTooLongSound_msg,
			btn_StalledTooLongSound_sound, btn_lock, btn_menu;
	RelativeLayout rl_choose, rl_lock;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("eupHead", "`]w");
		System.gc();
		// With the small-text flag set, the resources get a default Configuration (font scale 1)
		// before setContentView, so the inflated views do not follow the system font size.
		if (Data_Global.isSmallText()) {
			Resources res = super.getResources();
			Configuration config = new Configuration();
			config.setToDefaults();
			res.updateConfiguration(config, res.getDisplayMetrics());
		}
		setContentView(R.layout.unusualset_interface);
		setLayout();
		setButton();
	}

	/**
	 * Only flags that are on change a background, to the ok image; flags that are off keep
	 * whatever background the layout gives the button.
	 */
	private void setButton() {
		if (Data_Global.isShowStalledTooLongSound()) {
			btn_StalledTooLongSound_sound
					.setBackgroundResource(R.drawable.unusualset_sound_ok);
		}
		if (Data_Global.isShowStalledTooLongMsg()) {
			btn_StalledTooLongSound_msg
					.setBackgroundResource(R.drawable.unusualset_msg_ok);
		}
		if (Data_Global.isShowSpeedSound()) {
			btn_Speed_sound.setBackgroundResource(R.drawable.unusualset_sound_ok);
		}
		if (Data_Global.isShowSpeedMsg()) {
			btn_Speed_msg.setBackgroundResource(R.drawable.unusualset_msg_ok);
		}

		// A saved lock disables the four switches and shows the rl_lock overlay, the same state a
		// tap on btn_lock produces.
		if (Data_Global.isUnusualSetLock()) {
			btn_lock.setBackgroundResource(R.drawable.tool_longbutton_no);
			setLock(Data_Global.isUnusualSetLock());
			rl_lock.setVisibility(View.VISIBLE);
		}

	}

	private void setLayout() {
		rl_choose = (RelativeLayout) findViewById(R.id.rl_choose);
		rl_lock = (RelativeLayout) findViewById(R.id.rl_lock);
		btn_menu = (Button) findViewById(R.id.btn_menu);
		btn_lock = (Button) findViewById(R.id.btn_lock);
		btn_StalledTooLongSound_sound = (Button) findViewById(R.id.btn_StalledTooLongSound_sound);
		btn_StalledTooLongSound_msg = (Button) findViewById(R.id.btn_StalledTooLongSound_msg);
		btn_Speed_sound = (Button) findViewById(R.id.btn_Speed_sound);
		btn_Speed_msg = (Button) findViewById(R.id.btn_Speed_msg);

		btn_menu.setOnTouchListener(btnListener);
		btn_lock.setOnTouchListener(btnListener);
		btn_StalledTooLongSound_sound.setOnTouchListener(btnListener);
		btn_StalledTooLongSound_msg.setOnTouchListener(btnListener);
		btn_Speed_sound.setOnTouchListener(btnListener);
		btn_Speed_msg.setOnTouchListener(btnListener);
	}

	/**
	 * One listener serves all six buttons, picked by view id, and the switches change only on
	 * ACTION_UP, once per tap. Android calls a touch listener only for enabled views, so
	 * setLock(true) also silences these handlers.
	 */
	private View.OnTouchListener btnListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View view, MotionEvent event) {
			int action = event.getAction();
			switch (view.getId()) {
			case R.id.btn_menu: {
				// The menu button shows its pressed image on ACTION_DOWN, and on ACTION_UP
				// restores it and closes the screen; other actions leave the image as it is.
				if (action == MotionEvent.ACTION_DOWN) {
					btn_menu.setBackgroundResource(R.drawable.onecar_title_manu_ok);
				} else {
					if (action == MotionEvent.ACTION_UP) {
						btn_menu.setBackgroundResource(R.drawable.onecar_title_manu_no);
						finish();
					}
				}
				break;
			}
			case R.id.btn_lock: {
				if (action == MotionEvent.ACTION_DOWN) {

				} else {
					if (action == MotionEvent.ACTION_UP) {
						// Flips the lock: for example, locked true becomes false, the button shows
						// the ok image, the overlay is hidden and setLock(false) re-enables the
						// four switches.
						if (Data_Global.isUnusualSetLock()) {
							btn_lock.setBackgroundResource(R.drawable.tool_longbutton_ok);
							Data_Global.setUnusualSetLock(false);
							rl_lock.setVisibility(View.GONE);
						} else {
							btn_lock.setBackgroundResource(R.drawable.tool_longbutton_no);
							Data_Global.setUnusualSetLock(true);
							rl_lock.setVisibility(View.VISIBLE);
						}
						setLock(Data_Global.isUnusualSetLock());
					}
				}

				break;
			}

			case R.id.btn_StalledTooLongSound_sound: {
				if (action == MotionEvent.ACTION_DOWN) {

				} else {
					if (action == MotionEvent.ACTION_UP) {
						// Each switch toggles its flag and swaps between the ok and no images; the
						// flag lives only in Data_Global until onDestroy saves it.
						if (Data_Global.isShowStalledTooLongSound()) {
							btn_StalledTooLongSound_sound
									.setBackgroundResource(R.drawable.unusualset_sound_no);
							Data_Global.setShowStalledTooLongSound(false);
						} else {
							btn_StalledTooLongSound_sound
									.setBackgroundResource(R.drawable.unusualset_sound_ok);
							Data_Global.setShowStalledTooLongSound(true);
						}
					}
				}
				break;
			}
			case R.id.btn_StalledTooLongSound_msg: {
				if (action == MotionEvent.ACTION_DOWN) {

				} else {
					if (action == MotionEvent.ACTION_UP) {
						if (Data_Global.isShowStalledTooLongMsg()) {
							btn_StalledTooLongSound_msg
									.setBackgroundResource(R.drawable.unusualset_msg_no);
							Data_Global.setShowStalledTooLongMsg(false);
						} else {
							btn_StalledTooLongSound_msg
									.setBackgroundResource(R.drawable.unusualset_msg_ok);
							Data_Global.setShowStalledTooLongMsg(true);
						}
					}
				}
				break;
			}
			case R.id.btn_Speed_sound: {
				if (action == MotionEvent.ACTION_DOWN) {

				} else {
					if (action == MotionEvent.ACTION_UP) {
						if (Data_Global.isShowSpeedSound()) {
							btn_Speed_sound
									.setBackgroundResource(R.drawable.unusualset_sound_no);
							Data_Global.setShowSpeedSound(false);
						} else {
							btn_Speed_sound
									.setBackgroundResource(R.drawable.unusualset_sound_ok);
							Data_Global.setShowSpeedSound(true);
						}
					}
				}
				break;
			}
			case R.id.btn_Speed_msg: {
				if (action == MotionEvent.ACTION_DOWN) {

				} else {
					if (action == MotionEvent.ACTION_UP) {
						if (Data_Global.isShowSpeedMsg()) {
							btn_Speed_msg
									.setBackgroundResource(R.drawable.unusualset_msg_no);
							Data_Global.setShowSpeedMsg(false);
						} else {
							btn_Speed_msg
									.setBackgroundResource(R.drawable.unusualset_msg_ok);
							Data_Global.setShowSpeedMsg(true);
						}
					}
				}
				break;
			}
			}
			// Returning false leaves the event unconsumed, so the button's own touch handling
			// still runs.
			return false;
		}
	};

	/**
	 * Disables the four switches when isLock is true and enables them when false; the lock and
	 * menu buttons are not touched.
	 */
	private void setLock(boolean isLock) {
		btn_StalledTooLongSound_sound.setEnabled(!isLock);
		btn_StalledTooLongSound_msg.setEnabled(!isLock);
		btn_Speed_sound.setEnabled(!isLock);
		btn_Speed_msg.setEnabled(!isLock);
	}

	@Override
	protected void onDestroy() {
		// Saves the flags changed on this screen before the activity is torn down.
		Local_Tool.writeGlobalData(this);
		super.onDestroy();
	}
}
