/*
 * A menu screen that inflates one of two layouts, shows or hides feature rows according to flags
 * read from Data_Global, and turns a press-and-release on each button into a screen change or a
 * finish. One touch listener serves every button: a press turns the button grey, and a release
 * clears the colour and then acts. During onCreate a worker thread reads the stored bonus
 * timestamp from the default shared preferences and asks GetBonusNewsCount for a count and a "sent
 * before" flag. It then posts the count to a Handler that shows or hides the bonusCount badge, and
 * BonusSendBefore is later handed to the bonus screen.
 */
package com.jalvazo.jonney.personal.loactiondog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvazo.jonney.personal.loactiondog.activities.playbackcloudmenu.PlaybackCloudMenuActivity;
import com.jalvazo.jonney.personal.loactiondog.global.Data_Global;
import com.jalvazo.jonney.personal.loactiondog.servlet.GetBonusNewsCount;
import com.jalvazo.jonney.personal.loactiondog.tool.Log_Tool;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * The view fields are null until setLayout binds them, so onCreate has to call setLayout before it
 * changes any visibility or starts the worker thread.
 */
public class Menu_Activity extends Activity {
	
	Button btn_logout;
	Button btn_onecar;
	Button btn_onecarset;
	Button btn_unusualset;
	Button btn_aboutus;
	Button btn_safeDash;
	Button btn_tempDash;
	Button btn_selfTempStatus;
	Button btn_paycode;
	Button btn_laster;
	Button btn_driving;
	Button btn_Concrete;
	Button btn_historyReplay;
	Button btn_playbackCloud;
	Button btn_mileageReport;
	Button btn_bonusPoint;
	Button btn_Alcohol;
	Button btn_gpsTransport;
	Button btn_anti_collision_setting;
	Button bonusCount;
	TextView historyReplay_line;
	TextView playback_cloud_line;
	TextView Concrete_line;

	RelativeLayout safe_dashBoard;
	RelativeLayout temp_dashBoard;
	RelativeLayout rl_abCountChoose;
	RelativeLayout drivingState;
	RelativeLayout mileageReport;
	RelativeLayout bonusPoints;
	RelativeLayout AlcoholRecord;
	RelativeLayout gpsTransport;
	RelativeLayout rl_selfTempStatus;

	RelativeLayout rl_anti_collision_setting;



	TextView tv_menu_title;
	
	/**
	 * The worker thread sets this, and the bonus button reads it. It stays false if the thread has
	 * not finished yet or if the bonus request threw before the assignment.
	 */
	boolean BonusSendBefore = false;

	/**
	 * Set in onCreate before the worker thread starts, because MyRunnable uses it to open shared
	 * preferences and to call GetResult.
	 */
	Context context;
	
	 @Override
	    protected void onCreate(Bundle savedInstanceState) {

	        super.onCreate(savedInstanceState);
			// Logs the name of a method taken from the current stack trace, together with this
			// class's simple name.
			Log_Tool.setMsgLog(Log_Tool.TagType.EupHead, Thread.currentThread().getStackTrace()[2].getMethodName(), this.getClass().getSimpleName());

			System.gc();//释放内存
			//textSize适应
			if(Data_Global.isSmallText()){
				Resources res = super.getResources();
				Configuration config=new Configuration();
				config.setToDefaults();
				res.updateConfiguration(config,res.getDisplayMetrics() );
			}


			// A country type of exactly "1" selects the _vn layout, and any other value uses the
			// default layout. Both layouts must contain every ID that setLayout looks up.
			if (Data_Global.getcountryType().equals("1")){
				setContentView(R.layout.menu_interface_vn);
			}else{
				setContentView(R.layout.menu_interface);
			}

	        context = Menu_Activity.this;
	        
	        //初始化界面
	        setLayout();
	        
	        // This block only makes rows visible; whether they start out hidden comes from the
	        // layout. Mileage report and self temperature status work the other way round and are
	        // only ever hidden here, when their flag is false.
	        if(Data_Global.getshowSafeBoard()){
				safe_dashBoard.setVisibility(RelativeLayout.VISIBLE);
			}

			if(Data_Global.getshowDrivingState()){
				drivingState.setVisibility(RelativeLayout.VISIBLE);
			}

			if(Data_Global.getshowConcrete()){
				btn_Concrete.setVisibility(Button.VISIBLE);
				Concrete_line.setVisibility(TextView.VISIBLE);
			}
			  if(Data_Global.getshowTempBoard())
		        {
		        	temp_dashBoard.setVisibility(RelativeLayout.VISIBLE);
		        }
			
			  
				if(Data_Global.getshowHistroyReplay())
		        {
					btn_historyReplay.setVisibility(Button.VISIBLE);
					historyReplay_line.setVisibility(TextView.VISIBLE);
		        }

			  if(Data_Global.isShowPlaybackCloud()){
				  btn_playbackCloud.setVisibility(Button.VISIBLE);
				  playback_cloud_line.setVisibility(TextView.VISIBLE);
			  }

				if(Data_Global.getshowPayCode()){
					rl_abCountChoose.setVisibility(RelativeLayout.VISIBLE);
				}

			  if(Data_Global.getshowBonusPoints())
		        {
					bonusPoints.setVisibility(RelativeLayout.VISIBLE);
		        }
			  
			  // The record row appears if either the alcohol flag or the blood flag is set.
			  if(Data_Global.getshowAlcohol()||Data_Global.getshowBlood())
		        {
					AlcoholRecord.setVisibility(RelativeLayout.VISIBLE);
		        }
			  
        	if(Data_Global.getshowTransport())
        	{
        		gpsTransport.setVisibility(RelativeLayout.VISIBLE);
        	}
        	
        	if(!Data_Global.getshowMileageReport()){
        		mileageReport.setVisibility(RelativeLayout.GONE);
        	}

			if(Data_Global.getshowAntiCollision_Event()){
				rl_anti_collision_setting.setVisibility(RelativeLayout.VISIBLE);
			}


			if (!Data_Global.isShowSelfTempStatus()){
				rl_selfTempStatus.setVisibility(RelativeLayout.GONE);
			}
        	// Started last, so that bonusCount and context are already assigned by the time the
        	// thread or its handler message uses them.
        	Thread workThread = new Thread(new MyRunnable()); //新建一个线程
        	workThread.start(); //启动线程
	 }
	 
	/**
	 * Binds each field to its view ID and attaches the shared btnListener to every button. If an
	 * ID is missing from the inflated layout, findViewById returns null and the setOnTouchListener
	 * call that follows fails.
	 */
	private void setLayout(){
		 tv_menu_title = (TextView)findViewById(R.id.tv_menu);
		 
		 btn_onecar = (Button)findViewById(R.id.btn_onecar);
	     btn_unusualset = (Button)findViewById(R.id.btn_unusualset);
	     btn_aboutus = (Button)findViewById(R.id.btn_aboutus);
	     btn_logout = (Button)findViewById(R.id.btn_logout);
	     btn_onecarset = (Button)findViewById(R.id.btn_onecarset);
		 btn_paycode = (Button)findViewById(R.id.btn_payCode);
		 btn_safeDash = (Button)findViewById(R.id.btn_safeDash);
		 btn_laster = (Button)findViewById(R.id.btn_laster);
		 safe_dashBoard = (RelativeLayout)findViewById(R.id.safe_dashBoard);
		 btn_driving = (Button)findViewById(R.id.btn_driving);
		 drivingState = (RelativeLayout)findViewById(R.id.drivingState);

		 btn_Concrete = (Button)findViewById(R.id.btn_concrete);
		 Concrete_line = (TextView)findViewById(R.id.Concrete_line);
		 
		 temp_dashBoard = (RelativeLayout)findViewById(R.id.temp_dashBoard);
		 rl_abCountChoose = (RelativeLayout)findViewById(R.id.rl_abCountChoose);
		 btn_tempDash = (Button)findViewById(R.id.btn_tempDash);
		 
		 btn_historyReplay = (Button)findViewById(R.id.btn_historyReplay);
		 historyReplay_line = (TextView)findViewById(R.id.historyReplay_line);

		 playback_cloud_line = (TextView)findViewById(R.id.playback_cloud_line);

		 mileageReport = (RelativeLayout)findViewById(R.id.mileageReport);
		 btn_mileageReport = (Button)findViewById(R.id.btn_mileageReport);
		 
		 btn_bonusPoint = (Button)findViewById(R.id.btn_bonusPoint);
		 bonusPoints = (RelativeLayout)findViewById(R.id.bonusPoints);
		 bonusCount = (Button)findViewById(R.id.bonusCount);
		 
		 btn_Alcohol = (Button)findViewById(R.id.btn_alcoholRecord);
		 AlcoholRecord = (RelativeLayout)findViewById(R.id.AlcoholRecord);
		 
		 btn_gpsTransport = (Button)findViewById(R.id.btn_gpsTransport);
		 gpsTransport = (RelativeLayout)findViewById(R.id.gpsTransport);

		 rl_selfTempStatus = (RelativeLayout)findViewById(R.id.rl_selfTempStatus);

		 btn_anti_collision_setting = (Button)findViewById(R.id.btn_anti_collision_setting);
		 btn_selfTempStatus = (Button)findViewById(R.id.btn_selfTempStatus);

		 rl_anti_collision_setting = (RelativeLayout)findViewById(R.id.rl_anti_collision_setting);

		btn_playbackCloud = (Button)findViewById(R.id.btn_playback_cloud);

		 
	     btn_onecarset.setOnTouchListener(btnListener);
	     btn_onecar.setOnTouchListener(btnListener);
	     btn_unusualset.setOnTouchListener(btnListener);
	     btn_aboutus.setOnTouchListener(btnListener);
	     btn_logout.setOnTouchListener(btnListener);
	     btn_paycode.setOnTouchListener(btnListener);
	     btn_safeDash.setOnTouchListener(btnListener);
	     btn_laster.setOnTouchListener(btnListener);
	     btn_driving.setOnTouchListener(btnListener);

	     btn_Concrete.setOnTouchListener(btnListener);
	     btn_tempDash.setOnTouchListener(btnListener);
	     btn_historyReplay.setOnTouchListener(btnListener);
	     btn_mileageReport.setOnTouchListener(btnListener);
	     btn_bonusPoint.setOnTouchListener(btnListener);
	     btn_Alcohol.setOnTouchListener(btnListener);		
	     btn_gpsTransport.setOnTouchListener(btnListener);

		btn_anti_collision_setting.setOnTouchListener(btnListener);
		btn_selfTempStatus.setOnTouchListener(btnListener);

		btn_playbackCloud.setOnTouchListener(btnListener);
	

		 // The title shows the customer name taken from Data_Global.
		 tv_menu_title.setText(Data_Global.getCust_Name());
	}
	
	
    /**
     * The listener picks a branch by view ID. ACTION_DOWN paints the button grey, and ACTION_UP
     * resets its background to 0 (fully transparent) and then navigates. Other actions, such as
     * moves, do nothing. It returns false, so the event is not consumed here and the view's
     * default touch handling still runs.
     */
    private  View.OnTouchListener btnListener = new View.OnTouchListener(){
    	public boolean onTouch(View v,MotionEvent e){

    		int action = e.getAction();

    		switch(v.getId())
    		{
	        	case R.id.btn_onecarset:
	        		if (action == MotionEvent.ACTION_DOWN)
	        		{
	        			btn_onecarset.setBackgroundColor(Color.GRAY);
 	        		
	        		}else if(action == MotionEvent.ACTION_UP){
	        			btn_onecarset.setBackgroundColor(0);
	        			
	        			Intent intent = new Intent(Menu_Activity.this,OneCarSet_Activity.class);
	        		
	        			startActivity(intent);
	        		}
	        		break;
	        		
	        	case R.id.btn_onecar:
	        		if (action == MotionEvent.ACTION_DOWN)
	        		{
	        			btn_onecar.setBackgroundColor(Color.GRAY);
 	        		
	        		}else if(action == MotionEvent.ACTION_UP){
	        			btn_onecar.setBackgroundColor(0);
	        			
	        			// With the concrete flag set, the car button opens OneCar_Activity.
	        			// Otherwise it just finishes this menu.
	        			if (Data_Global.getshowConcrete()){
	        				Intent intent = new Intent(Menu_Activity.this,OneCar_Activity.class);

							startActivity(intent);
	        			}else{
	        				finish();
	        			}
	        			
	        		}
	        		break;	
	        		
	        	case R.id.btn_unusualset:
	        		if (action == MotionEvent.ACTION_DOWN)
	        		{
	        			btn_unusualset.setBackgroundColor(Color.GRAY);
 	        		
	        		}else if(action == MotionEvent.ACTION_UP){
	        			btn_unusualset.setBackgroundColor(0);
	        			
	        			Intent intent = new Intent(Menu_Activity.this,UnusualSet_Activity.class);
	        		
	        			startActivity(intent);
	        		}
	        		break;
	        		
	        	case R.id.btn_aboutus:
	        		if (action == MotionEvent.ACTION_DOWN)
	        		{
	        			btn_aboutus.setBackgroundColor(Color.GRAY);
 	        		
	        		}else if(action == MotionEvent.ACTION_UP){
	        			btn_aboutus.setBackgroundColor(0);
	        			
	        			Intent intent = new Intent(Menu_Activity.this,AboutUs_Activity.class);
	        		
	        			startActivity(intent);
	        		}
	        		break;
	        		
	        	case R.id.btn_logout:
	        		if (action == MotionEvent.ACTION_DOWN)
	        		{
	        			btn_logout.setBackgroundColor(Color.GRAY);
 	        		
	        		}else if(action == MotionEvent.ACTION_UP){
	        			btn_logout.setBackgroundColor(0);
	        			
	        			// Logout does not start this intent. It is passed only as result data with
	        			// RESULT_OK, and the activity that started this menu decides what happens
	        			// after finish.
	        			Intent intent = new Intent(Menu_Activity.this,OneCar_Activity.class);
	        			setResult(RESULT_OK, intent);
	        		    finish();
	        		
	        		}
	        		break;
	        		 	
	        	case R.id.btn_payCode:
        			if (action == MotionEvent.ACTION_DOWN)
        			{
        				btn_paycode.setBackgroundColor(Color.GRAY);
	        		
        			}else if(action == MotionEvent.ACTION_UP){
        				btn_paycode.setBackgroundColor(0);

	        			
	        			// CLEAR_TOP removes any activities above an existing VerifyAccount in its
	        			// task. NEW_TASK lets that activity be started in a separate task.
	        			Intent intent = new Intent(Menu_Activity.this,VerifyAccount.class);
        			    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        			    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        		    startActivity(intent);
	        		
	        		}
	        		break;
	        		
	        	case R.id.btn_safeDash:
    			if (action == MotionEvent.ACTION_DOWN)
    			{
    				btn_safeDash.setBackgroundColor(Color.GRAY);
 	        		
    			}else if(action == MotionEvent.ACTION_UP){
    				btn_safeDash.setBackgroundColor(0);

    				Intent intent = new Intent(Menu_Activity.this,Safe_DashBoard.class);
    		    
    		        startActivity(intent);
    		
    			}
    			break;
	 		    	               		  
	        	case R.id.btn_laster:
	        		if (action == MotionEvent.ACTION_DOWN)
	        		{
	        			btn_laster.setBackgroundColor(Color.GRAY);
 	        		
	        		}else if(action == MotionEvent.ACTION_UP){
	        			btn_laster.setBackgroundColor(0);

	        			
	        			Intent intent = new Intent(Menu_Activity.this,LasterProductActivity.class);
	        		    Bundle bundler = new Bundle();
	        			// StartAt is stored as a String rather than an int, so the receiving
	        			// screen has to read it with getString.
	        			bundler.putString("StartAt", "-1");
	        	        intent.putExtras(bundler);
	        		    startActivity(intent);
	        		
	        		}
	        		break;	

	        	case R.id.btn_driving:
					if (action == MotionEvent.ACTION_DOWN) {
						btn_driving.setBackgroundColor(Color.GRAY);

					} else if (action == MotionEvent.ACTION_UP) {
						btn_driving.setBackgroundColor(0);
						Intent intent = new Intent(Menu_Activity.this, DrivingStateActivity.class);

						startActivity(intent);

					}
					break;

	        		
	        	// The concrete button only closes this menu and opens no new screen.
	        	case R.id.btn_concrete:
	        		if (action == MotionEvent.ACTION_DOWN)
	        		{
	        			btn_Concrete.setBackgroundColor(Color.GRAY);
 	        		
	        		}else if(action == MotionEvent.ACTION_UP){
	        			btn_Concrete.setBackgroundColor(0);
	        			finish();
	        		}
	        		break;
	        		
	        	case R.id.btn_tempDash:
        			if (action == MotionEvent.ACTION_DOWN)
        			{
        				btn_tempDash.setBackgroundColor(Color.GRAY);
	        		
        			}else if(action == MotionEvent.ACTION_UP){
        				btn_tempDash.setBackgroundColor(0);
        				Intent intent = new Intent(Menu_Activity.this,TemperatrueDashBoad.class);
        		    
        		        startActivity(intent);
        		
        			}
        			break;

				case R.id.btn_historyReplay:
					if (action == MotionEvent.ACTION_DOWN) {
						btn_historyReplay.setBackgroundColor(Color.GRAY);

					} else if (action == MotionEvent.ACTION_UP) {
						btn_historyReplay.setBackgroundColor(0);
						Intent intent = new Intent(Menu_Activity.this, HistoryVideoSelectActivity.class);

						startActivity(intent);

					}
					break;

				case R.id.btn_playback_cloud:
					if (action == MotionEvent.ACTION_DOWN) {
						btn_playbackCloud.setBackgroundColor(Color.GRAY);

					} else if (action == MotionEvent.ACTION_UP) {
						btn_playbackCloud.setBackgroundColor(0);
						Intent intent = new Intent(Menu_Activity.this, PlaybackCloudMenuActivity.class);

						startActivity(intent);

					}
					break;
					
				case R.id.btn_mileageReport:
					if (action == MotionEvent.ACTION_DOWN) {
						btn_mileageReport.setBackgroundColor(Color.GRAY);

					} else if (action == MotionEvent.ACTION_UP) {
						btn_mileageReport.setBackgroundColor(0);
						Intent intent = new Intent(Menu_Activity.this, MileageReportSelectActivity.class);

						startActivity(intent);

					}
					break;
					
				case R.id.btn_bonusPoint:
					if (action == MotionEvent.ACTION_DOWN) {
						btn_bonusPoint.setBackgroundColor(Color.GRAY);

					} else if (action == MotionEvent.ACTION_UP) {
						btn_bonusPoint.setBackgroundColor(0);
						// The badge is hidden at once, and the current time is saved as
						// "bonusDate" in yyyy-MM-dd HH:mm:ss form. The next time onCreate runs,
						// MyRunnable sends this string to GetBonusNewsCount. commit writes it
						// synchronously, so the value is stored before the bonus screen starts.
						bonusCount.setVisibility(Button.GONE);
						SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
						SharedPreferences.Editor ed = sharedPrefs.edit();//取得SharedPreferences下的Editor
						Calendar calendar = Calendar.getInstance();
						ed.putString("bonusDate", (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")).format(calendar.getTime()));
						ed.commit();
						Intent intent = new Intent(Menu_Activity.this, BonusPointActivity.class);
						Bundle bundler = new Bundle();
						// Passes whatever the worker thread has set so far, which is false if it
						// has not completed.
						bundler.putBoolean("sendBefore", BonusSendBefore);
						intent.putExtras(bundler);
						startActivity(intent);

					}
					break;
					
				case R.id.btn_alcoholRecord:
					if (action == MotionEvent.ACTION_DOWN) {
						btn_Alcohol.setBackgroundColor(Color.GRAY);

					} else if (action == MotionEvent.ACTION_UP) {
						btn_Alcohol.setBackgroundColor(0);
						Intent intent = new Intent(Menu_Activity.this, AlcoholActivity.class);
						startActivity(intent);

					}
					break;
				case R.id.btn_gpsTransport:
					if (action == MotionEvent.ACTION_DOWN) {
						btn_gpsTransport.setBackgroundColor(Color.GRAY);

					} else if (action == MotionEvent.ACTION_UP) {
						btn_gpsTransport.setBackgroundColor(0);
						Intent intent = new Intent(Menu_Activity.this, GPSTransferMainActivity.class);

						startActivity(intent);

					}
					break;
				case R.id.btn_anti_collision_setting:
					if (action == MotionEvent.ACTION_DOWN) {
						btn_anti_collision_setting.setBackgroundColor(Color.GRAY);
					} else if (action == MotionEvent.ACTION_UP) {
						btn_anti_collision_setting.setBackgroundColor(0);

						Intent intent = new Intent(Menu_Activity.this, AntiCollisionSettingActivity.class);
						startActivity(intent);
					}
					break;
				case R.id.btn_selfTempStatus:
					if (action == MotionEvent.ACTION_DOWN) {
						btn_selfTempStatus.setBackgroundColor(Color.GRAY);
					} else if (action == MotionEvent.ACTION_UP) {
						btn_selfTempStatus.setBackgroundColor(0);

						Intent intent = new Intent(Menu_Activity.this, SelfTempStatus.class);
						startActivity(intent);
					}
					break;
	        	}
	        	
    		return false;
    	}
    };  
		    
	    	    
	    /**
	     * Created as a field while the activity is being constructed on the main thread, so
	     * handleMessage runs on that thread and is allowed to touch views. A positive msg.what
	     * shows the badge with that number; for example, 3 shows "3". Zero or a negative value
	     * hides it.
	     */
	    Handler clkHandler = new Handler(){   
	        public void handleMessage(Message msg) {  
	            super.handleMessage(msg);  
	            try {  
	            	
					if(msg.what > 0)
					{
						bonusCount.setVisibility(Button.VISIBLE);
						bonusCount.setText(""+msg.what);
					}
					else
					{
						bonusCount.setVisibility(Button.GONE);
					}
			             		                  
	            }          
	            catch (Exception e) {	                
				// Any exception while updating the badge is logged under this tag and then
				// ignored.
				Log.d("eupError_Login_Activity", e.toString());
	            }	  
	        }	         
	    }; 
	  
	    /**
	     * Runs on the worker thread started in onCreate, so the bonus count request happens off
	     * the UI thread.
	     */
	    public class MyRunnable implements Runnable {  
	        public void run() {  
	        	// The message is created before the try block. If any step throws, it is still
	        	// sent with what at its default 0, and the handler then hides the badge.
	        	Message message = new Message(); 
	        	
	        	try 
	        	{
		        	SharedPreferences shPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		        	// An empty string is used when no bonusDate has been saved yet, which is the
		        	// case until the bonus button has been released at least once.
		        	GetBonusNewsCount bonusNewsCount = new GetBonusNewsCount(shPrefs.getString("bonusDate", ""));
		        	bonusNewsCount.GetResult(context);
		        	// Set only when GetResult returns normally. On an exception the field keeps
		        	// its earlier value.
		        	BonusSendBefore = bonusNewsCount.GetBefore();
	        		message.what = bonusNewsCount.GetCount();
	        	}
	        	catch(Exception e){  
	            
	        	}  
	 	                    	       	        
	        	// Queues the message on clkHandler's thread instead of touching bonusCount from
	        	// this worker thread.
	        	clkHandler.sendMessage(message);           
	      }          
	    }

}
