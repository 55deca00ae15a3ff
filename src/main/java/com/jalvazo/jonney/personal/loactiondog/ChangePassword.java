/*
 * Changes the user's password from two input fields with OK and Cancel buttons. On OK release the
 * input is first checked locally against the password held in Data_Global. If it passes, a worker
 * thread sends an UpdateCustomerCustNamePw request through Call_Servlet. The worker then posts a
 * Message to the handler, whose what field is 1 for success and 0 for failure. The handler shows a
 * toast on the main thread and closes the screen on success.
 */
package com.jalvazo.jonney.personal.loactiondog;

import android.app.Activity;
import android.content.Context;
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
import android.widget.Toast;

import com.jalvazo.jonney.personal.loactiondog.global.Data_Global;
import com.jalvazo.jonney.personal.loactiondog.servlet.Call_Servlet;
import com.jalvazo.jonney.personal.loactiondog.tool.Log_Tool;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePassword extends Activity {
	Context context;
	Button btn_cancel, btn_ok;
	EditText oldpass, newpass;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log_Tool.setMsgLog(Log_Tool.TagType.EupHead, Thread.currentThread().getStackTrace()[2].getMethodName(), getClass()
				.getSimpleName());
		// requestWindowFeature has to run before setContentView, or Android throws when the
		// feature is requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		if (Data_Global.isSmallText()) {
			Resources resources = super.getResources();
			Configuration confParas = new Configuration();
			confParas.setToDefaults();
			resources.updateConfiguration(confParas, resources.getDisplayMetrics());
		}

		if (Data_Global.getcountryType().equals("1")) {
			setContentView(R.layout.change_password_vn);
		} else {
			setContentView(R.layout.change_password);
		}
		context = this;

		btn_cancel = (Button) findViewById(R.id.btn_cancel);
		btn_ok = (Button) findViewById(R.id.btn_ok);
		oldpass = (EditText) findViewById(R.id.oldpass);
		newpass = (EditText) findViewById(R.id.newpass);

		btn_cancel.setOnTouchListener(btnListener);
		btn_ok.setOnTouchListener(btnListener);

	}

	/**
	 * Both buttons act only on ACTION_UP, and returning false leaves the event unconsumed.
	 */
	private View.OnTouchListener btnListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			int action = event.getAction();

			switch (v.getId()) {
			case R.id.btn_cancel:
				if (action == MotionEvent.ACTION_UP) {
					finish();
				}

				break;
			case R.id.btn_ok:

				if (action == MotionEvent.ACTION_UP) {
					// The checks run in order: empty old password, empty new password, then an old
					// password that differs from Data_Global.getPassword(). Only the first failing
					// check shows its toast.
					if (oldpass.getText().toString().equals("")) {
						Toast.makeText(ChangePassword.this, ChangePassword.this.getString(R.string.payOldP),
								Toast.LENGTH_LONG).show();
					} else if (newpass.getText().toString().equals("")) {
						Toast.makeText(ChangePassword.this, ChangePassword.this.getString(R.string.payNewP),
								Toast.LENGTH_LONG).show();
					} else if (!Data_Global.getPassword().equals(oldpass.getText().toString())) {
						Toast.makeText(ChangePassword.this, ChangePassword.this.getString(R.string.errorPassword),
								Toast.LENGTH_LONG).show();
					} else {
						new Thread(new changePasswordRunnable()).start();
					}
				}

				break;
			}

			return false;
		}
	};

	public class changePasswordRunnable implements Runnable {
		public void run() {
			// what starts at 0 and becomes 1 only when CheckResponse returns 0. A JSONException or
			// IOException therefore reaches the handler as a failure.
			Message msg = new Message();
			msg.what = 0;

			JSONObject jObject = new JSONObject();
			try {
				// Cust_Name is sent as both the current and the new name, so only the password
				// changes. Cust_PW carries the stored password, which the OK handler already
				// matched to the typed old one.
				jObject.put("MethodName", "UpdateCustomerCustNamePw");
				jObject.put("SESSION_ID", Data_Global.getSession_ID());
				jObject.put("Cust_ID", Data_Global.getCust_ID());
				jObject.put("Cust_Name", Data_Global.getCust_Name());
				jObject.put("Cust_PW", Data_Global.getPassword());
				jObject.put("New_Name", Data_Global.getCust_Name());
				jObject.put("New_PW", newpass.getText().toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}


			Call_Servlet call_login = new Call_Servlet(jObject, 3);

			try {
				if(call_login.CheckResponse()==0){
					// Data_Global's password is updated before the message is sent, so it already
					// holds the new value when the success toast appears.
					Data_Global.setPassword(newpass.getText().toString()); 
					msg.what = 1;
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			// The message is sent to handler, so handleMessage (and its Toast) runs on the main
			// thread and this thread ends here.
			handler.sendMessage(msg);
		}
	}

	/**
	 * The handler is created as a field while the activity is constructed on the main thread, so
	 * handleMessage and its toasts run there.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 0) {
				Toast.makeText(ChangePassword.this, ChangePassword.this.getString(R.string.payChangeF),
						Toast.LENGTH_LONG).show();
			}else{
				Toast.makeText(ChangePassword.this, ChangePassword.this.getString(R.string.payChangeS),
						Toast.LENGTH_LONG).show();
				
				finish();
			}

		}
	};
}
