/*
 * Shows a contact form of name, phone, company name and referrer, with call, send and cancel
 * buttons. Send checks that all four fields are non-empty, copies them into the String fields and
 * starts MyRunnable on a new thread. MyRunnable posts an InsertComd request through Call_Servlet,
 * using the session values from Data_Global. The worker reports success as msg.what 1 or failure
 * as 0 through handler, which runs on the main thread, shows the matching toast and closes the
 * screen only on success.
 */
package com.jalvazo.jonney.personal.loactiondog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.jalvazo.jonney.personal.loactiondog.global.Data_Global;
import com.jalvazo.jonney.personal.loactiondog.servlet.Call_Servlet;
import com.jalvazo.jonney.personal.loactiondog.tool.Log_Tool;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BonusContectActivity extends Activity {
	//class
	Context context;
	//View
	Button btn_call;
	Button btn_send;
	Button btn_cancel;
	
	EditText nameEdit;
	EditText phoneEdit;
	EditText companyNameEdit;
	EditText referrerEdit;
	//var
	String name="";
	String phone="";
	String companyName="";
	String referrer="";
	

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
    	Log_Tool.setMsgLog(Log_Tool.TagType.EupHead,Thread.currentThread().getStackTrace()[2].getMethodName(), this.getClass().getSimpleName());
		//no title
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bonus_contect_msg);
		//for app and phone not the same
		if(Data_Global.isSmallText()){
			Resources resource = super.getResources();
			Configuration configurations = new Configuration();
			configurations.setToDefaults();
			resource.updateConfiguration(configurations, resource.getDisplayMetrics());
		}
    	btn_call = (Button)findViewById(R.id.btn_call);
    	btn_send = (Button)findViewById(R.id.btn_send);
    	// The cancel button has the view id btn_ok, which is the id the listener matches for
    	// closing.
    	btn_cancel = (Button)findViewById(R.id.btn_ok);

    	nameEdit = (EditText)findViewById(R.id.name);
    	phoneEdit = (EditText)findViewById(R.id.phone);
    	companyNameEdit = (EditText)findViewById(R.id.companyName);
    	referrerEdit = (EditText)findViewById(R.id.referrer);

    	
    	btn_call.setOnTouchListener(btnListener);
    	btn_send.setOnTouchListener(btnListener);
    	btn_cancel.setOnTouchListener(btnListener);
    	
    	context = this;
	}
	
	

	
	/**
	 * Each button acts only on ACTION_UP, so it fires once per press, on release. Returning false
	 * leaves the touch unconsumed, so the button keeps its normal pressed handling.
	 */
	private OnTouchListener btnListener =new OnTouchListener(){
    	public boolean onTouch(View v, MotionEvent event) {
    		int eventAction = event.getAction();
    		switch(v.getId()){
    		case R.id.btn_call:
    			if(eventAction==MotionEvent.ACTION_UP){
    				// ACTION_CALL places the call at once without showing the dialer and needs the
    				// CALL_PHONE permission.
    				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:0123456789"));
    				startActivity(intent);   			
    			}
    			break;
    		case R.id.btn_send:
    			if(eventAction==MotionEvent.ACTION_UP){
    				name = nameEdit.getText().toString();
    				phone = phoneEdit.getText().toString();
    				companyName = companyNameEdit.getText().toString();
    				referrer = referrerEdit.getText().toString();
    				
    				// Fields are checked in order and only the first empty one is reported: with a
    				// name but no phone, only noPhone is shown and nothing is sent. Whitespace
    				// alone counts as filled.
    				if(name.equals(""))
    					Toast.makeText(BonusContectActivity.this,getString(R.string.noName), Toast.LENGTH_SHORT).show();
    				else if(phone.equals(""))
    					Toast.makeText(BonusContectActivity.this,getString(R.string.noPhone), Toast.LENGTH_SHORT).show();
    				else if(companyName.equals(""))
    					Toast.makeText(BonusContectActivity.this,getString(R.string.noCompanyName), Toast.LENGTH_SHORT).show();
    				else if(referrer.equals(""))
    					Toast.makeText(BonusContectActivity.this,getString(R.string.noReferrer), Toast.LENGTH_SHORT).show();
    				else{
	    				// The network call runs off the main thread, and its outcome comes back
	    				// through handler.
	    				Thread thread = new Thread(new MyRunnable());
	            		thread.start();
    				}
    			}
    			break;
    		case R.id.btn_ok:
    			if(eventAction==MotionEvent.ACTION_UP){
    				finish();
    			}
    			break;
    		}
			return false;
    	}
    };
    public class MyRunnable implements Runnable {		
		@SuppressLint("ShowToast")
		@Override
		public void run() {
 			JSONObject jsonObject = new JSONObject();
 			Message msg = new Message();
 	  		try {
				jsonObject.put("MethodName", "InsertComd");
				jsonObject.put("SESSION_ID", Data_Global.getSession_ID());
				jsonObject.put("Cust_IMID", Data_Global.getCust_IMID());
				jsonObject.put("Comd_Name", name);
				jsonObject.put("Comd_Title", "");
				jsonObject.put("Comd_Man", referrer);
				jsonObject.put("Comd_Tel", phone);
				jsonObject.put("Cust_Desc", companyName);
				jsonObject.put("Comd_Memo", "");
				jsonObject.put("Comd_Country", "");
				jsonObject.put("Comd_TrID", "");
				jsonObject.put("Comd_TrName", "");

	  			Call_Servlet conn=new Call_Servlet(jsonObject,1);
	  			try {
					// Success needs CheckResponse() to return 0 and the first result object's
					// InsertResult to be exactly SUCCESS. A nonzero check, any other value, an
					// IOException, or a JSONException such as a missing key or an empty array all
					// give 0.
					if(conn.CheckResponse()==0){
						JSONArray jsonArray = conn.GetResult();
						JSONObject jBlackObject = jsonArray.getJSONObject(0);
						String iResult=jBlackObject.getString("InsertResult");
						if(iResult.equals("SUCCESS")){
							msg.what=1;
						}else{
							msg.what=0;
						}
					}else{
						msg.what=0;
					}
				} catch (IOException e1) {
					e1.printStackTrace();
					msg.what=0;
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
				msg.what=0;
			}

      		// Exactly one message is sent on every path, so the user always gets a toast.
      		handler.sendMessage(msg);

		}	
	}
	/**
	 * The handler is created while the activity is constructed on the main thread, so
	 * handleMessage runs there, where toasts and finish are allowed.
	 */
	private Handler handler = new Handler() 
    { 
		public void handleMessage(Message msg) 
	    { 
	    	super.handleMessage(msg); 
	     	if (msg.what==1){
	    		Toast.makeText(BonusContectActivity.this,getString(R.string.contectOK), Toast.LENGTH_LONG).show();
	    		finish();
	        }else{
	    		// On failure the screen stays open with the entries kept, so the user can send
	    		// again.
	    		Toast.makeText(BonusContectActivity.this,getString(R.string.contecNO), Toast.LENGTH_LONG).show();
	        }  	
	    } 
    }; 

}
