/*
 * A three-page help screen: a gallery of three tutorial images, with indicator dots, left and
 * right arrow buttons, and a start button that closes the screen. The gallery's selection listener
 * and the button touch handlers both write the shared Position field, and both call
 * setImageBackground so the dots and buttons follow the current page. The adapter and listener are
 * attached only after the gallery's posted runnable runs.
 */
package com.jalvazo.jonney.personal.loactiondog;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;

import com.jalvazo.jonney.personal.loactiondog.global.Data_Global;
import com.jalvazo.jonney.personal.loactiondog.tool.MyGallery;

public class PayCodeQuestion extends Activity {
	/* 圖片陣例 */
	private int[] imgMaps = new int[] { R.drawable.paycode_teach1,
			R.drawable.paycode_teach2, R.drawable.paycode_teach3 };
	/**
	 * Page indicator dots, one per image, switched between the ad_tips_yes and ad_tips_no
	 * drawables.
	 */
	ImageView pageBit1, pageBit2, pageBit3;
	/* 圖片 */
	private MyGallery gallery;

	/* 類別 */
	PayCodeQuestion self;

	/* 按鈕 */
	Button btn_start, btn_left, btn_right;
	Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		/* 固定設計大小 */
		if (Data_Global.isSmallText()) {
			Resources res = super.getResources();
			Configuration config = new Configuration();
			config.setToDefaults();
			res.updateConfiguration(config, res.getDisplayMetrics());
		}

		setContentView(R.layout.pay_code_question);

		self = this;
		context = this;

		/* 小圖定位 */
		pageBit1 = (ImageView) findViewById(R.id.pageBit1);
		pageBit2 = (ImageView) findViewById(R.id.pageBit2);
		pageBit3 = (ImageView) findViewById(R.id.pageBit3);

		btn_start = (Button) findViewById(R.id.btn_start);
		btn_left = (Button) findViewById(R.id.start_hour_up);
		btn_right = (Button) findViewById(R.id.start_hour_down);

		btn_start.setOnTouchListener(btnListener);
		btn_left.setOnTouchListener(btnListener);
		btn_right.setOnTouchListener(btnListener);

		/* 圖片開啟 */
		gallery = (MyGallery) findViewById(R.id.gallery);
		final MyPagerAdapter myPagerAdapter = new MyPagerAdapter(self);
		// Attaching the adapter is queued on the gallery's message queue, so it happens after
		// onCreate returns rather than during inflation.
		gallery.post(new Runnable() {
			@Override
			public void run() {
				gallery.setAdapter(myPagerAdapter);
				gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						setImageBackground(position);
						// Storing the selected page lets the arrow buttons step from wherever the
						// user swiped to.
						Position = position;
						// On page 0 only the right arrow shows, on page 2 only the left, and on
						// page 1 both.
						if (Position == 0) {
							btn_left.setVisibility(View.GONE);
							btn_right.setVisibility(View.VISIBLE);
						} else if (Position == 2) {
							btn_right.setVisibility(View.GONE);
							btn_left.setVisibility(View.VISIBLE);
						} else {
							btn_left.setVisibility(View.VISIBLE);
							btn_right.setVisibility(View.VISIBLE);
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});
			}
		});
	}

	/**
	 * Current page index, shared by the selection listener and the arrow handlers; the arrows
	 * change it by one per release.
	 */
	int Position = 0;

	/**
	 * Any value other than 0 or 1 is treated as the last page, which is also the only case that
	 * shows the start button.
	 */
	private void setImageBackground(int selectItems) {
		int i = selectItems;
		if (i == 0) {
			pageBit1.setBackgroundResource(R.drawable.ad_tips_yes);
			pageBit2.setBackgroundResource(R.drawable.ad_tips_no);
			pageBit3.setBackgroundResource(R.drawable.ad_tips_no);
			btn_start.setVisibility(View.GONE);
		} else if (i == 1) {
			pageBit1.setBackgroundResource(R.drawable.ad_tips_no);
			pageBit2.setBackgroundResource(R.drawable.ad_tips_yes);
			pageBit3.setBackgroundResource(R.drawable.ad_tips_no);
			btn_start.setVisibility(View.GONE);
		} else {
			pageBit1.setBackgroundResource(R.drawable.ad_tips_no);
			pageBit2.setBackgroundResource(R.drawable.ad_tips_no);
			pageBit3.setBackgroundResource(R.drawable.ad_tips_yes);
			btn_start.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Each getView builds a new ImageView for the position and ignores convertView; getItem and
	 * getItemId return placeholders.
	 */
	class MyPagerAdapter extends BaseAdapter {
		Activity main;

		public MyPagerAdapter(PayCodeQuestion main) {
			this.main = main;
		}

		@Override
		public int getCount() {
			return imgMaps.length;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView imageView = new ImageView(main);
			imageView.setImageResource(imgMaps[position]);
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			return imageView;
		}
	}

	/**
	 * Work happens only on ACTION_UP; returning false leaves the event unconsumed, so the button's
	 * own touch handling still runs.
	 */
	private View.OnTouchListener btnListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			int intentionAction = event.getAction();

			switch (v.getId()) {
			case R.id.start_hour_up:

				if (intentionAction == MotionEvent.ACTION_DOWN) {
				} else if (intentionAction == MotionEvent.ACTION_UP) {
					// For example, from page 1 this makes Position 0, hides the left arrow, and
					// moves the gallery, whose selection listener may then apply the same state
					// again.
					Position--;
					if (Position == 0) {
						btn_left.setVisibility(View.GONE);
					}
					btn_right.setVisibility(View.VISIBLE);

					gallery.setSelection(Position);
					setImageBackground(Position);
				}

				break;
			case R.id.start_hour_down:
				if (intentionAction == MotionEvent.ACTION_DOWN) {
				} else if (intentionAction == MotionEvent.ACTION_UP) {
					Position++;
					if (Position == 2) {
						btn_right.setVisibility(View.GONE);
					}
					btn_left.setVisibility(View.VISIBLE);

					gallery.setSelection(Position);
					setImageBackground(Position);
				}
				break;
			// The start button simply finishes this activity.
			case R.id.btn_start:
				if (intentionAction == MotionEvent.ACTION_DOWN) {
				} else if (intentionAction == MotionEvent.ACTION_UP) {
					finish();
				}
				break;
			}
			return false;
		}

	};
}
