/*
 * Builds a legend screen that places a colored ball and a status label for each car status code
 * onto a RelativeLayout, using absolute pixel offsets. onCreate picks the layout, the start
 * coordinates, the row height and the text size from the country type in Data_Global. drawPic then
 * fills a two-column grid, one cell per entry, through addCarColor, which adds the ball and its
 * label side by side. Optional entries appear only when the matching Data_Global option or flag is
 * on. The back button's touch listener swaps its background on press and release and finishes the
 * activity on release.
 */
package com.jalvazo.jonney.personal.loactiondog;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvazo.jonney.personal.loactiondog.database.CarStatusImage;
import com.jalvazo.jonney.personal.loactiondog.global.Data_Global;
import com.jalvazo.jonney.personal.loactiondog.tool.Car_Tool;
import com.jalvazo.jonney.personal.loactiondog.tool.Log_Tool;

public class CarColorExplain_Activity extends Activity {
	Context context;

	ImageView iv_pic_ce;
	Button btn_back_ce;
	Bitmap bitmap;
	String imageUrl;
	RelativeLayout colorView;
	CarStatusImage carStatusImage = new CarStatusImage();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log_Tool.setMsgLog(Log_Tool.TagType.EupHead, Thread.currentThread().getStackTrace()[2].getMethodName(), getClass()
				.getSimpleName());
		System.gc();

		super.onCreate(savedInstanceState);
		// When the small-text flag is set, the resources are reset to a default Configuration
		// before setContentView, so the layout inflated below uses the default font scale of 1
		// rather than the device setting.
		if (Data_Global.isSmallText()) {
			Resources resources = super.getResources();
			Configuration confParas = new Configuration();
			confParas.setToDefaults();
			resources.updateConfiguration(confParas, resources.getDisplayMetrics());
		}

		context = this;

		// Country type "1" gets its own _vn layout, and every other type shares the common layout,
		// although the coordinates below also single out type "2".
		if (Data_Global.getcountryType().equals("1")) {
			setContentView(R.layout.carcolorexplain_interface_vn);
		} else {
			setContentView(R.layout.carcolorexplain_interface);
		}
		btn_back_ce = (Button) findViewById(R.id.btn_back_ce);
		btn_back_ce.setOnTouchListener(btnListener);

		colorView = (RelativeLayout) findViewById(R.id.colorView2);

		// Each country type reads its own start offsets and row height from dimens. The last
		// argument is the size passed to TextView.setTextSize: 20 for types "1" and "2", and 24
		// otherwise.
		if (Data_Global.getcountryType().equals("1")) {
			//越南車表
			drawPic((int)getResources().getDimension(R.dimen.color_VNStart_L),
					(int)getResources().getDimension(R.dimen.color_VNStart_R),
					(int)getResources().getDimension(R.dimen.color_VNStart_H),
					(int)getResources().getDimension(R.dimen.color_VNHeight),20);
		} else if (Data_Global.getcountryType().equals("2")) {
			//印度車表
			drawPic((int)getResources().getDimension(R.dimen.color_INDStart_L),
					(int)getResources().getDimension(R.dimen.color_INDStart_R),
					(int)getResources().getDimension(R.dimen.color_INDStart_H),
					(int)getResources().getDimension(R.dimen.color_INDHeight),20);
		} else {
			//台灣車表
			drawPic((int)getResources().getDimension(R.dimen.color_TWStart_L),
					(int)getResources().getDimension(R.dimen.color_TWStart_R),
					(int)getResources().getDimension(R.dimen.color_TWStart_H),
					(int)getResources().getDimension(R.dimen.color_TWHeight),24);
		}

	}

	/**
	 * The x of each cell is either colorStartL or colorStartR, and the y starts at colorStartH and
	 * grows by colorHeight per row. The five fixed entries fill rows 0 and 1 and the left cell of
	 * row 2. Each enabled optional entry then takes the next free cell, going left to right and
	 * then down.
	 */
	private void drawPic(int colorStartL, int colorStartR, int colorStartH, int colorHeight, int TextSize) {
		int upPs = colorStartH;
		int leftPs = colorStartL;
		int rightPs = colorStartR;
		int size = colorHeight;

		addCarColor("0", "0", leftPs, upPs,TextSize);
		addCarColor("3", "3", rightPs, upPs,TextSize);
		addCarColor("1", "1", leftPs, upPs + size,TextSize);
		addCarColor("2", "2", rightPs, upPs + size,TextSize);
		addCarColor("4", "4", leftPs, upPs + size * 2,TextSize);
		// Set location: optional entries fill the grid left/right, row by row
		int rowPs = upPs + size * 2;
		int colPs;

		// Option codes are found by a substring search in the options string from Data_Global.
		if (Data_Global.getOptions().indexOf("03") >= 0) {
			addCarColor("5", "5", rightPs, rowPs,TextSize);
			rowPs += size;
			colPs = leftPs;
		} else {
			colPs = rightPs;
		}

		if (Data_Global.getOptions().indexOf("49") >= 0) {
			addCarColor("6", "6", colPs, rowPs,TextSize);
			// After each optional entry the cursor moves the same way: from a left cell to the
			// right cell of the same row, or from a right cell to the left cell of the next row.
			if (colPs == leftPs) {
				colPs = rightPs;
			} else {
				rowPs += size;
				colPs = leftPs;
			}
		}

		if (Data_Global.getOptions().indexOf("28") >= 0) {
			addCarColor("8", "8", colPs, rowPs,TextSize);
			if (colPs == leftPs) {
				colPs = rightPs;
			} else {
				rowPs += size;
				colPs = leftPs;
			}
		}

		if (Data_Global.isShowTemperature()) {
			addCarColor("7", "7", colPs, rowPs,TextSize);
			if (colPs == leftPs) {
				colPs = rightPs;
			} else {
				rowPs += size;
				colPs = leftPs;
			}
		}

		if (Data_Global.isShowFence()) {
			addCarColor("9", "9", colPs, rowPs,TextSize);
			if (colPs == leftPs) {
				colPs = rightPs;
			} else {
				rowPs += size;
				colPs = leftPs;
			}
		}

		if (Data_Global.isShowImproper()) {
			addCarColor("10", "10", colPs, rowPs,TextSize);
			if (colPs == leftPs) {
				colPs = rightPs;
			} else {
				rowPs += size;
				colPs = leftPs;
			}
		}

		// Status 15 is the last possible entry, so the cursor is not advanced after it.
		if (Data_Global.showForbidden()) {
			addCarColor("15", "15", colPs, rowPs,TextSize);
		}

	}

	/**
	 * drawB selects the ball drawable through Car_Tool.GetCarRoundColor, and carStatus selects the
	 * label through Car_Tool.GetCarStatus. Every caller passes the same code for both. The ball is
	 * a square ball_width wide at (x, y), and the label box of color_width by color_height sits
	 * text_start to its right on the same top.
	 */
	private void addCarColor(String drawB, String carStatus, int x, int y, int Tsize) {
		ImageView myImageView = new ImageView(this);
		myImageView.setBackgroundResource(Car_Tool.GetCarRoundColor(drawB));

		myImageView.setId(1);
		RelativeLayout.LayoutParams dot1Params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		int r = (int) (getResources().getDimension(R.dimen.ball_width));
		dot1Params.width = r;
		dot1Params.height = r;
		dot1Params.leftMargin = x;
		dot1Params.topMargin = y;
		colorView.addView(myImageView, dot1Params);

		TextView Text = new TextView(this);
		// The status string is parsed as HTML, so any markup in it is rendered. setLines(5) fixes
		// the label at five lines tall.
		Text.setText(Html.fromHtml(Car_Tool.GetCarStatus(carStatus, context)));
		Text.setLines(5);
		Text.setTextColor(Color.WHITE);
		Text.setTextSize(Tsize);
		dot1Params = new RelativeLayout.LayoutParams((int) (getResources().getDimension(R.dimen.color_width)),
				(int) (getResources().getDimension(R.dimen.color_height)));
		dot1Params.leftMargin = x + (int) (getResources().getDimension(R.dimen.text_start));
		dot1Params.topMargin = y;
		colorView.addView(Text, dot1Params);
	}

	/**
	 * When the servlet type is "vn", the same back_vn drawable is set on both press and release,
	 * so the button shows no pressed state. Returning false leaves the event unconsumed.
	 */
	private View.OnTouchListener btnListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			int action = event.getAction();
			if (v.getId() == R.id.btn_back_ce) {
				if (action == MotionEvent.ACTION_DOWN) { // 接住點選的狀態
					if (Data_Global.getservletType().equals("vn")) {
						btn_back_ce.setBackgroundResource(R.drawable.back_vn);
					} else {
						btn_back_ce.setBackgroundResource(R.drawable.tool_back_ok);
					}
				} else if (action == MotionEvent.ACTION_UP) { // 接住放開後的狀態
					if (Data_Global.getservletType().equals("vn")) {
						btn_back_ce.setBackgroundResource(R.drawable.back_vn);
					} else {
						btn_back_ce.setBackgroundResource(R.drawable.tool_back_no);
					}
					finish(); // 結束這個Activity畫面
				}
			}

			return false;
		}
	};
}
