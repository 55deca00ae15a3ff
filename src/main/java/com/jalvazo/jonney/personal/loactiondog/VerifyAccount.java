/*
 * Guards the payment-password area with three panels in one layout (normal entry, password change,
 * and a request for a new password), swapped by visibility. Taps act on ACTION_UP and start a
 * worker thread that sends a JSON request, built from the customer and session ids in Data_Global,
 * through Call_Servlet. Each worker leaves 0 in Message.what on success and 1 otherwise, then
 * calls its handler's handleMessage directly, so handler code runs on that worker thread and wraps
 * toasts and view changes in runOnUiThread. A good check either opens PayCodeList_Activity or,
 * from the change panel, chains the change request.
 */
package com.jalvazo.jonney.personal.loactiondog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.jalvazo.jonney.personal.loactiondog.global.Data_Global;
import com.jalvazo.jonney.personal.loactiondog.servlet.Call_Servlet;
import com.jalvazo.jonney.personal.loactiondog.tool.Log_Tool;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VerifyAccount extends Activity {

	Button btn_change, btn_newPassword, btn_ok; // 變更,忘記,確認
	Button btn_newOK, btn_newCancel; // 密碼變更 OK/CANCEL
	Button btn_new_ok, btn_new_cancel; // 申請新密碼 OK/CANCEL
	RelativeLayout changePassword_view, normal_view, newPassword_view;
	EditText password_edit, newPassword, oldPassword, name_edit, phone_edit;
	Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Logs a method name read from the current stack trace together with this class's simple
		// name.
		Log_Tool.setMsgLog(Log_Tool.TagType.EupHead,
				Thread.currentThread().getStackTrace()[2].getMethodName(),
				this.getClass().getSimpleName());
		// The no-title feature has to be requested before any content view is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		if (Data_Global.isSmallText()) {
			Resources res = super.getResources();
			Configuration config = new Configuration();
			config.setToDefaults();
			res.updateConfiguration(config, res.getDisplayMetrics());
		}
		setContentView(R.layout.verify_account);
		context = this;
		btn_change = (Button) findViewById(R.id.btn_change);
		btn_newPassword = (Button) findViewById(R.id.btn_newPassword);
		btn_ok = (Button) findViewById(R.id.btn_ok);

		password_edit = (EditText) findViewById(R.id.password_edit);

		btn_newOK = (Button) findViewById(R.id.btn_changeOK);
		btn_newCancel = (Button) findViewById(R.id.btn_changeCancel);
		newPassword = (EditText) findViewById(R.id.newPassword);
		oldPassword = (EditText) findViewById(R.id.oldPassword);

		name_edit = (EditText) findViewById(R.id.name_edit);
		phone_edit = (EditText) findViewById(R.id.phone_edit);
		btn_new_ok = (Button) findViewById(R.id.btn_new_ok);
		btn_new_cancel = (Button) findViewById(R.id.btn_new_cancel);

		changePassword_view = (RelativeLayout) findViewById(R.id.changePassword_view);
		normal_view = (RelativeLayout) findViewById(R.id.normal_view);
		newPassword_view = (RelativeLayout) findViewById(R.id.newPassword_view);

		// All seven buttons share one listener that dispatches on view id.
		btn_ok.setOnTouchListener(btnListener);
		btn_newPassword.setOnTouchListener(btnListener);
		btn_change.setOnTouchListener(btnListener);
		btn_newOK.setOnTouchListener(btnListener);
		btn_newCancel.setOnTouchListener(btnListener);
		btn_new_cancel.setOnTouchListener(btnListener);
		btn_new_ok.setOnTouchListener(btnListener);
	}

	/**
	 * Only ACTION_UP is handled, so each tap triggers once; false is returned so the buttons keep
	 * their own touch handling.
	 */
	private View.OnTouchListener btnListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View view, MotionEvent event) {

			int action = event.getAction();
			switch (view.getId()) {
			case R.id.btn_ok: {
				if (action == MotionEvent.ACTION_UP) {
					// Both btn_ok and the change panel's OK run the same check; which field is
					// sent is chosen inside the runnable by the change panel's visibility.
					Thread t = new Thread(new checkPasswordRunnable());
					t.start();
				}
				break;
			}

			case R.id.btn_change: {
				if (action == MotionEvent.ACTION_UP) {

					// Opening the change panel clears both password fields so no earlier entry is
					// resent.
					changePassword_view.setVisibility(View.VISIBLE);
					normal_view.setVisibility(View.GONE);
					newPassword.setText("");
					oldPassword.setText("");
				}
				break;
			}
			case R.id.btn_changeOK: {
				if (action == MotionEvent.ACTION_UP) {
					Thread t = new Thread(new checkPasswordRunnable());
					t.start();
				}
				break;
			}
			case R.id.btn_changeCancel: {
				if (action == MotionEvent.ACTION_UP) {
					changePassword_view.setVisibility(View.GONE);
					normal_view.setVisibility(View.VISIBLE);
				}
				break;
			}
			case R.id.btn_newPassword: {
				if (action == MotionEvent.ACTION_UP) {
					// Opening the request panel clears the name and phone fields.
					newPassword_view.setVisibility(View.VISIBLE);
					normal_view.setVisibility(View.GONE);
					name_edit.setText("");
					phone_edit.setText("");
				}
				break;
			}
			case R.id.btn_new_cancel: {
				if (action == MotionEvent.ACTION_UP) {
					newPassword_view.setVisibility(View.GONE);
					normal_view.setVisibility(View.VISIBLE);
				}
				break;
			}
			case R.id.btn_new_ok: {
				if (action == MotionEvent.ACTION_UP) {
					Thread t = new Thread(new newPasswordRunnable());
					t.start();
				}
				break;
			}
			}
			return false;
		}
	};

	/**
	 * On success from the change panel the old password was the one checked, so the update request
	 * follows; otherwise the checked password opens PayCodeList_Activity and this screen closes. A
	 * failure only shows the wrong-password toast and keeps the current panel.
	 */
	private Handler checkPasswordhandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 0) {
				if (changePassword_view.getVisibility() == View.VISIBLE) {
					Thread t = new Thread(new changePasswordRunnable());
					t.start();
				} else {
					Intent it = new Intent(VerifyAccount.this,
							PayCodeList_Activity.class);
					startActivity(it);
					finish();
				}
			} else {
				// This method runs on the worker thread that called it, so the toast is posted to
				// the UI thread.
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						Toast.makeText(VerifyAccount.this,
								getString(R.string.errorPassword),
								Toast.LENGTH_SHORT).show();
					}
				});

			}
		}
	};

	private Handler changePasswordhandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 0) {

				// A successful change returns to the normal panel and empties its password field,
				// so the new password must be typed again there.
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						Toast.makeText(VerifyAccount.this,
								getString(R.string.payChangeS),
								Toast.LENGTH_SHORT).show();
						changePassword_view.setVisibility(View.GONE);
						normal_view.setVisibility(View.VISIBLE);
						password_edit.setText("");
					}
				});
			} else {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						Toast.makeText(VerifyAccount.this,
								getString(R.string.payChangeF),
								Toast.LENGTH_SHORT).show();
					}
				});
			}
		}
	};

	private Handler newPasswordhandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// After a successful request the form closes back to the normal panel; on failure it
			// stays open with the entered name and phone.
			if (msg.what == 0) {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						Toast.makeText(VerifyAccount.this,
								getString(R.string.payNewS), Toast.LENGTH_SHORT)
								.show();
						newPassword_view.setVisibility(View.GONE);
						normal_view.setVisibility(View.VISIBLE);
					}
				});
			} else {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						Toast.makeText(VerifyAccount.this,
								getString(R.string.payNewF),
								Toast.LENGTH_SHORT).show();
					}
				});
			}
		}
	};

	/**
	 * 檢查密碼
	 */
	public class checkPasswordRunnable implements Runnable {

		@Override
		public void run() {
			JSONObject jsObj = new JSONObject();
			Message msg = new Message();
			// Failure is the default: a non-zero CheckResponse, a false Status, an IOException or
			// a JSONException all leave what at 1.
			msg.what = 1;
			try {
				jsObj.put("MethodName", "GetCheckPaymentPassword");
				jsObj.put("Cust_IMID", Data_Global.getCust_IMID());
				jsObj.put("Cust_ID", Data_Global.getCust_ID());
				jsObj.put("Team_ID", Data_Global.getTeam_ID());
				jsObj.put("SESSION_ID", Data_Global.getSession_ID());
				// The change panel sends the old-password field for checking and the normal panel
				// sends password_edit; for example, with the change panel visible, oldPassword's
				// text goes out.
				jsObj.put("Cust_BillingPW", (changePassword_view
						.getVisibility() == View.VISIBLE) ? oldPassword
						.getText().toString() : password_edit.getText()
						.toString());

				Call_Servlet servlet = new Call_Servlet(jsObj, 3);
				try {
					// Only a CheckResponse of 0 leads to reading Status from the first object of
					// the result array.
					if (servlet.CheckResponse() == 0) {
						JSONArray jsAry = servlet.GetResult();
						if (jsAry.getJSONObject(0).getBoolean("Status")) {
							msg.what = 0;
						}
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Called directly instead of sent, so checkPasswordhandler runs here on the worker
			// thread even though it was built on the main Looper.
			checkPasswordhandler.handleMessage(msg);
		}
	}

	/**
	 * 更改密碼
	 */
	public class changePasswordRunnable implements Runnable {

		@Override
		public void run() {
			JSONObject jsObj = new JSONObject();
			Message msg = new Message();
			msg.what = 1;
			try {
				jsObj.put("MethodName", "UpdatePaymentPassword");
				jsObj.put("Cust_IMID", Data_Global.getCust_IMID());
				jsObj.put("Cust_ID", Data_Global.getCust_ID());
				jsObj.put("Team_ID", Data_Global.getTeam_ID());
				jsObj.put("SESSION_ID", Data_Global.getSession_ID());
				// Runs only after checkPasswordRunnable accepted the old password; the
				// new-password field becomes the billing password.
				jsObj.put("Cust_BillingPW", newPassword.getText().toString());
				Call_Servlet servlet = new Call_Servlet(jsObj, 3);
				try {
					if (servlet.CheckResponse() == 0) {
						JSONArray jsAry = servlet.GetResult();
						if (jsAry.getJSONObject(0).getBoolean("Status")) {
							msg.what = 0;
						}
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Same direct call as in the check, so the handler's UI work goes through
			// runOnUiThread.
			changePasswordhandler.handleMessage(msg);
		}
	}

	/**
	 * 申請密碼
	 */
	public class newPasswordRunnable implements Runnable {

		@Override
		public void run() {
			JSONObject jsObj = new JSONObject();
			Message msg = new Message();
			msg.what = 1;
			try {
				jsObj.put("MethodName", "AddCustService");
				jsObj.put("SESSION_ID", Data_Global.getSession_ID());
				jsObj.put("Cust_IMID", Data_Global.getCust_IMID());
				jsObj.put("Cust_ID", Data_Global.getCust_ID());
				jsObj.put("Team_ID", Data_Global.getTeam_ID());
				jsObj.put("ServiceKind", "帳務查詢");
				jsObj.put("ServiceName", Data_Global.getCust_Name());
				// ServiceContent puts the phone and name in one bracket joined by '#', e.g. phone
				// 123 and name abc give "(123#abc)", followed by a fixed note asking staff to
				// contact the customer.
				jsObj.put("ServiceContent", "("
						+ phone_edit.getText().toString() + "#"
						+ name_edit.getText().toString() + ") 客戶欲申請帳務密碼，請盡速聯繫客戶");
				jsObj.put("ServiceType", "1");
				jsObj.put("DeviceType", "1");
				Call_Servlet servlet = new Call_Servlet(jsObj, 3);
				try {
					if (servlet.CheckResponse() == 0) {
						JSONArray jsAry = servlet.GetResult();
						// Success needs UpdateStatus to equal "SUCCESS" exactly; any other text
						// counts as failure.
						if (jsAry.getJSONObject(0).getString("UpdateStatus")
								.equals("SUCCESS")) {
							msg.what = 0;
						}
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			newPasswordhandler.handleMessage(msg);
		}
	}
}
