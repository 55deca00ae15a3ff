/*
 * Shows a car status color legend image that is fetched from the network. onCreate inflates the
 * layout and starts MyRunnable on a worker thread. The worker fills carStatusImage through
 * CarStatusImage_WS, downloads the bitmap from its URL with Drawable_Tool, and then messages
 * clkHandler. The handler sets the bitmap on the ImageView on the main thread. The shared bitmap
 * and imageUrl fields are written before the message is sent, so the handler reads them afterward.
 * The back button finishes the activity on release.
 */
package com.jalvazo.jonney.personal.loactiondog;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.jalvazo.jonney.personal.loactiondog.database.CarStatusImage;
import com.jalvazo.jonney.personal.loactiondog.global.Data_Global;
import com.jalvazo.jonney.personal.loactiondog.tool.Drawable_Tool;
import com.jalvazo.jonney.personal.loactiondog.tool.Log_Tool;
import com.jalvazo.jonney.personal.loactiondog.webservice.CarStatusImage_WS;

public class ColorForConcrete extends Activity {
	Context context;
	ImageView iv_pic_ce;
	Button btn_back_ce;
	Bitmap bitmap;
	String imageUrl;
	CarStatusImage carStatusImage = new CarStatusImage();

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		Log_Tool.setMsgLog(Log_Tool.TagType.EupHead, Thread.currentThread().getStackTrace()[2].getMethodName(), getClass()
				.getSimpleName());

		super.onCreate(savedInstanceState);
		if (Data_Global.isSmallText()) {
			Resources resources = super.getResources();
			Configuration confParas = new Configuration();
			confParas.setToDefaults();
			resources.updateConfiguration(confParas, resources.getDisplayMetrics());
		}

		setContentView(R.layout.color_for_concrete);
		btn_back_ce = (Button) findViewById(R.id.btn_back_ce_C);
		btn_back_ce.setOnTouchListener(btnListener);
		iv_pic_ce = (ImageView) findViewById(R.id.iv_pic_ce_C);
		
		context = this;

		new Thread(new MyRunnable()).start();
	}

	public class MyRunnable implements Runnable {

		public void run() {
			try {
				Message msg = new Message();
				// If the web service call fails, no message is sent and the image view keeps its
				// layout content. Any exception, including one from the download, is logged and
				// the activity finishes.
				if (loadImageURL()) {
					imageUrl = carStatusImage.getCarStatusImageURL();
					bitmap = Drawable_Tool.getBitmapByURL(imageUrl, context, 0);
					
					clkHandler.sendMessage(msg);
				}

			} catch (Exception e) {
				Log.d("eupError", e.toString());
				finish();
			}
		}

	}

	/**
	 * GetResult fills carStatusImage in place and returns false on failure, and the service's
	 * error code is then logged.
	 */
	private boolean loadImageURL() {
		CarStatusImage_WS carStatusImage_WS = new CarStatusImage_WS();
		if (!carStatusImage_WS.GetResult(this, carStatusImage)) {
			Log.d("eupError",""+carStatusImage_WS.GetErrMsgCode());
			return false;
		}

		return true;
	}
	
	
	private Handler clkHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			try {
				imageUrl = carStatusImage.getCarStatusImageURL();
				// The bitmap is shown only when the service returned a non-empty image URL.
				if (!"".equals(imageUrl)) {
					iv_pic_ce.setImageBitmap(bitmap);
				}
			} catch (Exception e) {
				Log.d("eupError", e.toString());
			}
		}
	};

	private View.OnTouchListener btnListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			int action = event.getAction();
			if (v.getId() == R.id.btn_back_ce_C) {
				// Unlike the other legend screen, the back drawables here do not depend on the
				// servlet type.
				if (action == MotionEvent.ACTION_DOWN) { // 接住點選的狀態
					btn_back_ce.setBackgroundResource(R.drawable.tool_back_ok);
				} else if (action == MotionEvent.ACTION_UP) { // 接住放開後的狀態
					btn_back_ce.setBackgroundResource(R.drawable.tool_back_no);
					finish(); // 結束這個Activity畫面
				}
			}

			return false;
		}
	};
}
