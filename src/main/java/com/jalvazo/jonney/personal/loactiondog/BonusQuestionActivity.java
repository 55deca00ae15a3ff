/*
 * Walks the user through steps view1, view2 and view3, the last of which holds a contact form. The
 * sendBefore flag from the launching extras picks variants. When it is true, the _2 panels replace
 * the _3 ones and step two offers cancel2 in place of next2, so the form cannot be reached. Send
 * needs a name and phone; then MyRunnable posts an InsertComd request on a worker thread, and
 * handler shows the outcome on the main thread. On success the screen returns RESULT_OK with
 * sendOK true, which BonusPointActivity keeps as its sendBefore.
 */
package com.jalvazo.jonney.personal.loactiondog;

import android.annotation.SuppressLint;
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
import android.view.View.OnTouchListener;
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

public class BonusQuestionActivity extends Activity {
	//class
	Context context;
	//var
	RelativeLayout view1;
	RelativeLayout view2;
	RelativeLayout view3;
	RelativeLayout view1_2;
	RelativeLayout view1_3;
	RelativeLayout view2_2;
	RelativeLayout view2_3;
	EditText company_edit;
	EditText name_edit;
	EditText phone_edit;
	EditText recomend_edit;
	Button btn_next1;
	Button btn_next2;
	Button btn_cancel;
	Button btn_send;
	Button btn_cancel2;
	/**
	 * Form entries copied on the main thread before MyRunnable starts, then read by it.
	 */
	String name="";
	String phone="";
	String company="";
	String recomend="";
	boolean sendBefore= false;
	
	@SuppressLint("InflateParams")
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
    	Log_Tool.setMsgLog(Log_Tool.TagType.EupHead,Thread.currentThread().getStackTrace()[2].getMethodName(), this.getClass().getSimpleName());
		//no title
    	requestWindowFeature(Window.FEATURE_NO_TITLE);   
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bonus_question);
		//for app and phone not the same
		if(Data_Global.isSmallText()){
			// Resetting to a default Configuration restores a font scale of 1.0, so the phone's
			// font size setting does not enlarge this layout.
			Resources resource = super.getResources();
			Configuration configurations = new Configuration();
			configurations.setToDefaults();
			resource.updateConfiguration(configurations, resource.getDisplayMetrics());
		}
		context = this;
		Bundle bundle = getIntent().getExtras();
    	// BonusPointActivity always launches this screen with the sendBefore extra in a bundle.
    	sendBefore = bundle.getBoolean("sendBefore");

		// setLayout binds the panel fields, so it must run before their visibility is set.
		setLayout();
		// When sendBefore is false, the panels keep the visibility set by the layout.
		if(sendBefore){
			view1_2.setVisibility(View.VISIBLE);
			view1_3.setVisibility(View.GONE);
			view2_2.setVisibility(View.VISIBLE);
			view2_3.setVisibility(View.GONE);
		}
	}
	private void setLayout(){
		view1 = (RelativeLayout) findViewById(R.id.view1);
		view2 = (RelativeLayout) findViewById(R.id.view2);
		view3 = (RelativeLayout) findViewById(R.id.view3);
		view1_2 = (RelativeLayout) findViewById(R.id.view1_2);
		view1_3 = (RelativeLayout) findViewById(R.id.view1_3);
		view2_2 = (RelativeLayout) findViewById(R.id.view2_2);
		view2_3 = (RelativeLayout) findViewById(R.id.view2_3);
		
		company_edit=(EditText)findViewById(R.id.company_edit);
		name_edit=(EditText)findViewById(R.id.name_edit);
		phone_edit=(EditText)findViewById(R.id.phone_edit);
		recomend_edit=(EditText)findViewById(R.id.recomend_edit);
		btn_next1=(Button)findViewById(R.id.btn_next1);
		btn_next2=(Button)findViewById(R.id.btn_next2);
		btn_cancel=(Button)findViewById(R.id.btn_cancel);
		btn_send=(Button)findViewById(R.id.btn_send);
		btn_cancel2=(Button)findViewById(R.id.btn_cancel2);
		
		btn_next1.setOnTouchListener(btnListener);
		btn_next2.setOnTouchListener(btnListener);
		btn_cancel.setOnTouchListener(btnListener);
		btn_send.setOnTouchListener(btnListener);
		btn_cancel2.setOnTouchListener(btnListener);

	
	}	
	/**
	 * Each button acts on ACTION_UP only, once per press; returning false leaves the touch
	 * unconsumed.
	 */
	private OnTouchListener btnListener =new OnTouchListener(){
    	public boolean onTouch(View v, MotionEvent event) {
    		int eventAction = event.getAction();
   
    		switch(v.getId())
    		{
    			case R.id.btn_cancel2:
    	    		if(eventAction==MotionEvent.ACTION_UP){
        				finish();
    	    		}
    				break;
    			case R.id.btn_next1:
	    			if(eventAction==MotionEvent.ACTION_UP){
	    				view1.setVisibility(View.GONE);
	    				view2.setVisibility(View.VISIBLE);
    					// The choice between next2 and cancel2 is made here, each time step two is
    					// shown, rather than in onCreate.
    					if(sendBefore){
    	    				btn_next2.setVisibility(View.GONE);
    	    				btn_cancel2.setVisibility(View.VISIBLE);
    					}else{
    	    				btn_next2.setVisibility(View.VISIBLE);
    	    				btn_cancel2.setVisibility(View.GONE);
    					}
	    			
	    			}
	    			break;
    			case R.id.btn_next2:
    	    		if(eventAction==MotionEvent.ACTION_UP){
    	    			view2.setVisibility(View.GONE);
	    				view3.setVisibility(View.VISIBLE);
		    		}
    				break;
    			case R.id.btn_cancel:
    				if(eventAction==MotionEvent.ACTION_UP){
	    				finish();
	    			}
    				break;
    			case R.id.btn_send:
    				// Only name and phone are required, checked in that order with the first gap
    				// reported; company and recommender may be sent blank.
    				if(eventAction==MotionEvent.ACTION_UP){
    					name = name_edit.getText().toString();
    					phone = phone_edit.getText().toString();
    					company = company_edit.getText().toString();
    					recomend = recomend_edit.getText().toString();
    					
    					if(name.equals(""))
    						Toast.makeText(BonusQuestionActivity.this,getString(R.string.noName), Toast.LENGTH_SHORT).show();
    					else if(phone.equals(""))
    						Toast.makeText(BonusQuestionActivity.this,getString(R.string.noPhone), Toast.LENGTH_SHORT).show();
    					else{
    	    				Thread thread = new Thread(new MyRunnable());
    	            		thread.start();
    					}
    				}
    				break;
    		}
   			return false;
    	}
    };
    /**
     * Builds the same InsertComd request as the contact screen, with recomend sent as Comd_Man and
     * company as Cust_Desc.
     */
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
				jsonObject.put("Comd_Man", recomend);
				jsonObject.put("Comd_Tel", phone);
				jsonObject.put("Cust_Desc", company);
				jsonObject.put("Comd_Memo", "");
				jsonObject.put("Comd_Country", "");
				jsonObject.put("Comd_TrID", "");
				jsonObject.put("Comd_TrName", "");

	  			Call_Servlet conn=new Call_Servlet(jsonObject,1);
	  			try {
					// msg.what becomes 1 only when CheckResponse() returns 0 and the first
					// result's InsertResult is SUCCESS. Other values, an IOException or a
					// JSONException give 0.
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

      		handler.sendMessage(msg);

		}	
	}
	/**
	 * Created with the activity on the main thread, so toasts, setResult and finish run there.
	 */
	private Handler handler = new Handler() 
    { 
		public void handleMessage(Message msg) 
	    { 
	    	super.handleMessage(msg); 
	     	if (msg.what==1){
	    		Toast.makeText(BonusQuestionActivity.this,getString(R.string.contectOK), Toast.LENGTH_LONG).show();

	    		Intent intent = new Intent();
	            intent.putExtra("sendOK", true);
	            // setResult must come before finish for BonusPointActivity to receive RESULT_OK
	            // and sendOK true.
	            setResult(RESULT_OK, intent);
	            finish();
	        }else{
	    		// On failure no result is set and the screen stays open for another try.
	    		Toast.makeText(BonusQuestionActivity.this,getString(R.string.contecNO), Toast.LENGTH_LONG).show();
	        }  	
	    } 
    }; 
}
