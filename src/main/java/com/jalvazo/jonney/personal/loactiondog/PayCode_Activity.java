/*
 * Shows a payment code: reads three barcode strings, a sum and QU_ID from the launching intent,
 * renders each string as a Code 39 bitmap, and displays it with its text. The back key and the
 * back button both open PayCodeList_Activity and finish this one. The pay-done button starts a
 * worker thread that reports QU_ID through UpdatePayCodeStatus. The resulting code goes to
 * clkHandler, which on the UI thread shows a success dialog that returns to the list, or a failure
 * dialog that stays here.
 */
package com.jalvazo.jonney.personal.loactiondog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvazo.jonney.personal.loactiondog.global.Data_Global;
import com.jalvazo.jonney.personal.loactiondog.servlet.UpdatePayCodeStatus;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.HashMap;
import java.util.Map;

public class PayCode_Activity extends Activity {

	ImageView barcode, barcode1, barcode2;
	TextView bar, bar1, bar2, totalSum, payNumber;

	Button btn_back, btn_question, btn_payDone;

	/**
	 * Filled from the extras in setBitMap and read later by MyRunnable on the worker thread; it
	 * stays empty if encoding fails first.
	 */
	String QU_ID = "";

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

		setContentView(R.layout.pay_code);

		// setLayout must run first because setBitMap writes into the views it looks up.
		setLayout();
		setBitMap();
	}

	/* 設定畫面元件 */
	private void setLayout() {
		barcode = (ImageView) findViewById(R.id.barcode);
		barcode1 = (ImageView) findViewById(R.id.barcode2);
		barcode2 = (ImageView) findViewById(R.id.barcode3);

		bar = (TextView) findViewById(R.id.barText);
		bar1 = (TextView) findViewById(R.id.barText2);
		bar2 = (TextView) findViewById(R.id.barText3);

		totalSum = (TextView) findViewById(R.id.totalSum);
		payNumber = (TextView) findViewById(R.id.payNumber);

		btn_back = (Button) findViewById(R.id.btn_back);
		btn_question = (Button) findViewById(R.id.btn_question);
		btn_payDone = (Button) findViewById(R.id.btn_payDone);

		btn_back.setOnTouchListener(btnListener);
		btn_question.setOnTouchListener(btnListener);
		btn_payDone.setOnTouchListener(btnListener);
	}

	/* 設定條碼 */
	private void setBitMap() {
		try {
			// Expects extras holding FristBarcode, SecondBarcode, ThirdBarcode, Sum and QU_ID;
			// only WriterException is caught here.
			Bundle bd = this.getIntent().getExtras();
			String FristBarcode = bd.getString("FristBarcode");
			String SecondBarcode = bd.getString("SecondBarcode");
			String ThirdBarcode = bd.getString("ThirdBarcode");

			// 800x130 is the requested size; the bitmap takes the dimensions of the matrix the
			// writer actually returns.
			Bitmap bitFrist = encodeAsBitmap(FristBarcode,
					BarcodeFormat.CODE_39, 800, 130);
			Bitmap bitSecond = encodeAsBitmap(SecondBarcode,
					BarcodeFormat.CODE_39, 800, 130);
			Bitmap bitThird = encodeAsBitmap(ThirdBarcode,
					BarcodeFormat.CODE_39, 800, 130);

			barcode.setImageBitmap(bitFrist);
			barcode1.setImageBitmap(bitSecond);
			barcode2.setImageBitmap(bitThird);

			bar.setText(FristBarcode);
			bar1.setText(SecondBarcode);
			bar2.setText(ThirdBarcode);

			totalSum.setText(bd.getString("Sum"));
			payNumber.setText(getString(R.string.payNumber) + " "
					+ bd.getString("QU_ID"));
			QU_ID = bd.getString("QU_ID");

		} catch (WriterException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns null for empty contents, which leaves the ImageView without a bitmap. Otherwise it
	 * encodes with an optional charset hint and converts the BitMatrix to opaque black and white
	 * ARGB pixels.
	 */
	public static Bitmap encodeAsBitmap(String contents, BarcodeFormat format,
			int img_width, int img_height) throws WriterException {
		String contentsToEncode = contents;
		if (contentsToEncode.length() == 0) {
			return null;
		}
		Map<EncodeHintType, Object> hints = null;
		String encoding = guessAppropriateEncoding(contentsToEncode);
		if (encoding != null) {
			hints = new HashMap<EncodeHintType, Object>(2);
			hints.put(EncodeHintType.CHARACTER_SET, encoding);
		}
		MultiFormatWriter writer = new MultiFormatWriter();
		BitMatrix result = writer.encode(contentsToEncode, format, img_width,
				img_height, hints);
		int width = result.getWidth();
		int height = result.getHeight();
		int[] pixels = new int[width * height];
		// Pixels are stored row by row: with width 800, module (x=5, y=2) lands at index 2*800+5 =
		// 1605.
		for (int y = 0; y < height; y++) {
			int offset = y * width;
			for (int x = 0; x < width; x++) {
				pixels[offset + x] = result.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}

	/**
	 * Returns UTF-8 as soon as any character lies above 0xFF; otherwise null, so no charset hint
	 * is passed and the writer uses its default.
	 */
	private static String guessAppropriateEncoding(CharSequence contents) {
		// Very crude at the moment
		for (int i = 0; i < contents.length(); i++) {
			if (contents.charAt(i) > 0xFF) {
				return "UTF-8";
			}
		}
		return null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens the list and finishes, then still falls through to super.onKeyDown.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent in1 = new Intent(this, PayCodeList_Activity.class);
			startActivityForResult(in1, 1);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Runs off the UI thread so the request does not block it. The result code becomes msg.what,
	 * any exception maps to 8, and the message goes to clkHandler, because dialogs must be shown
	 * on the UI thread.
	 */
	public class MyRunnable implements Runnable {
		@Override
		public void run() {
			Message msg = new Message();
			try {
				UpdatePayCodeStatus servlet = new UpdatePayCodeStatus(QU_ID);
				servlet.GetResult(PayCode_Activity.this);
				msg.what = servlet.GetErrMsgCode();
			} catch (Exception err) {
				Log.d("eupError", err.toString());
				msg.what = 8;
			}
			// 上傳handle
			clkHandler.sendMessage(msg);
		}
	}

	/* Button Handler */
	private View.OnTouchListener btnListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {

			int intentionAction = event.getAction();

			switch (v.getId()) {
			case R.id.btn_back:
				// The background swap gives pressed feedback; navigation happens only on release.
				if (intentionAction == MotionEvent.ACTION_DOWN) {
					btn_back.setBackgroundResource(R.drawable.tool_back_ok);
				} else if (intentionAction == MotionEvent.ACTION_UP) {
					btn_back.setBackgroundResource(R.drawable.tool_back_no);

					Intent in1 = new Intent(PayCode_Activity.this,
							PayCodeList_Activity.class);
					startActivityForResult(in1, 1);
					finish();
				}

				break;
			case R.id.btn_payDone:
				if (intentionAction == MotionEvent.ACTION_DOWN) {

				} else if (intentionAction == MotionEvent.ACTION_UP) {
					// Each release starts its own thread and request; nothing here disables the
					// button meanwhile.
					Thread thread = new Thread(new MyRunnable());
					thread.start();
				}

				break;
			default:
				break;
			}
			return false;
		}
	};

	/**
	 * Created during field initialisation on the UI thread, so handleMessage runs there. Code 0
	 * means success; any other code, including 8 from an exception, shows the failure dialog.
	 */
	Handler clkHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			try {
				if (msg.what == 0) {
					AlertDialog.Builder dlo = new AlertDialog.Builder(
							PayCode_Activity.this,
							AlertDialog.THEME_HOLO_LIGHT);
					dlo.setTitle(PayCode_Activity.this
							.getString(R.string.systemMessage));
					dlo.setMessage(getString(R.string.payMessageS));
					dlo.setCancelable(false);
					dlo.setPositiveButton(getString(R.string.ok),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									Intent in1 = new Intent(
											PayCode_Activity.this,
											PayCodeList_Activity.class);
									startActivityForResult(in1, 1);
									finish();
								}
							});
					dlo.show();
				} else {
					AlertDialog.Builder dlo = new AlertDialog.Builder(
							PayCode_Activity.this,
							AlertDialog.THEME_HOLO_LIGHT);
					dlo.setTitle(PayCode_Activity.this
							.getString(R.string.systemMessage));
					dlo.setMessage(getString(R.string.payMessageF));
					dlo.setCancelable(false);
					// The failure dialog's OK only dismisses it, leaving the codes on screen so
					// the user can retry.
					dlo.setPositiveButton(getString(R.string.ok),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {

								}
							});
					dlo.show();
				}
			} catch (Exception err) {
				Log.d("eupError", err.toString());
			}
		}
	};

}
