/*
 * Settings screen where the user switches map and counting options on and off. Each choice lives
 * either in a Data_Global flag or in the default SharedPreferences. onCreate picks a layout by
 * country type. setLayout then binds views, wires listeners and restores state from preferences,
 * and setButton paints the buttons from the Data_Global flags. One touch listener handles most
 * buttons on ACTION_UP: it flips a flag and swaps the background between on and off drawables,
 * using a separate drawable set when servlet type is "vn". onDestroy stores showAllCar back to
 * preferences so the next launch can restore it.
 */
package com.jalvazo.jonney.personal.loactiondog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jalvazo.jonney.personal.loactiondog.global.Data_Concrete;
import com.jalvazo.jonney.personal.loactiondog.global.Data_Global;
import com.jalvazo.jonney.personal.loactiondog.tool.Local_Tool;

public class OneCarSet_Activity2 extends Activity {
	Button btn_back;
	Button btn_showtraget;
	Button btn_showallcar;
	Button btn_showcardetail;
	Button btn_changePassword;
	Button btn_showCount2;
	CheckBox btn_CountStall2;
	CheckBox btn_CountTemp2;
	Button btn_remember2;
	RelativeLayout rl_CountChoose2;
	RelativeLayout rl_showcardetail;
	RelativeLayout rl_remember;
	/**
	 * Set to this activity in onCreate before setLayout runs; the listeners use it to reach the
	 * default SharedPreferences.
	 */
	Context context;
	LinearLayout tempLayout2;
    
    /**
     * Shared by every Button bound in setLayout. It switches on the view id and returns false, so
     * the touch is not consumed and the button's normal press handling still runs.
     */
    private View.OnTouchListener btnListener = new  View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			int iAction = event.getAction();
			switch(v.getId()){
			case R.id.btn_back:
				// Back is the only case that changes its look on press. Release restores the idle
				// drawable and closes the screen; under "vn" both states use back_vn.
				if(iAction == MotionEvent.ACTION_DOWN){
					if(Data_Global.getservletType().equals("vn"))btn_back.setBackgroundResource(R.drawable.back_vn);
					else btn_back.setBackgroundResource(R.drawable.tool_back_ok);
				}else if(iAction == MotionEvent.ACTION_UP){
					if(Data_Global.getservletType().equals("vn"))btn_back.setBackgroundResource(R.drawable.back_vn);
					else btn_back.setBackgroundResource(R.drawable.tool_back_no);
					finish();
				}
				break;
			case R.id.btn_showtraget:
				if(iAction == MotionEvent.ACTION_DOWN){
				}else if(iAction == MotionEvent.ACTION_UP){
					// Turning off only clears the flag. Turning on with an empty target list opens
					// the OpenTarget prompt instead of setting the flag. With one or more targets
					// it sets the flag directly.
					if(Data_Global.isShowTraget()){
						if(Data_Global.getservletType().equals("vn"))btn_showtraget.setBackgroundResource(R.drawable.tool_longbutton_vn);
						else btn_showtraget.setBackgroundResource(R.drawable.tool_longbutton_no);
						Data_Global.setShowTraget(false);
						
					}else{
						if(Data_Global.getListLocTarget().size()<=0){
							OpenTarget();
						}else{
							if(Data_Global.getservletType().equals("vn"))btn_showtraget.setBackgroundResource(R.drawable.tool_longbutton_on_vn);
							else btn_showtraget.setBackgroundResource(R.drawable.tool_longbutton_ok);
							Data_Global.setShowTraget(true);
						}
					}
				}
				break;
			case R.id.btn_showcardetail:
				if(iAction == MotionEvent.ACTION_DOWN){
				}else if(iAction == MotionEvent.ACTION_UP){
					// Uses the same check images for every servlet type, unlike the long toggle
					// buttons.
					if(Data_Global.isShowCarDetail()){
						btn_showcardetail.setBackgroundResource(R.drawable.login_check_no);
						Data_Global.setShowCarDetail(false);
						
					}else{
						btn_showcardetail.setBackgroundResource(R.drawable.login_check_ok);
						Data_Global.setShowCarDetail(true);
					}
				}
				break;
			case R.id.btn_showallcar:
				if(iAction == MotionEvent.ACTION_DOWN){
				}else if(iAction == MotionEvent.ACTION_UP){
					if(Data_Global.isShowAllCar()){
						if(Data_Global.getservletType().equals("vn"))btn_showallcar.setBackgroundResource(R.drawable.tool_longbutton_vn);
						else btn_showallcar.setBackgroundResource(R.drawable.tool_longbutton_no);
						Data_Global.setShowAllCar(false);
						// The car detail row is hidden on turn-off. On turn-on it is shown only
						// when getshowConcrete is true.
						rl_showcardetail.setVisibility(View.GONE);
					}else{
						if(Data_Global.getservletType().equals("vn"))btn_showallcar.setBackgroundResource(R.drawable.tool_longbutton_on_vn);
						else btn_showallcar.setBackgroundResource(R.drawable.tool_longbutton_ok);
						Data_Global.setShowAllCar(true);
						if(Data_Global.getshowConcrete()){
							rl_showcardetail.setVisibility(View.VISIBLE);
						}
					}
				}
				break;
			case R.id.btn_showCount2:
				if(iAction == MotionEvent.ACTION_DOWN){
				}else if(iAction == MotionEvent.ACTION_UP){
					SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
					SharedPreferences.Editor editor = pref.edit();
					// Closing the count option also stores false for both sub-options and unchecks
					// both boxes, so they never stay on while the panel is hidden. Opening it
					// leaves the sub-options as they were.
					if(pref.getBoolean("isAbCountOpen", false)){
						if(Data_Global.getservletType().equals("vn"))
							btn_showCount2.setBackgroundResource(R.drawable.tool_longbutton_vn);
						else btn_showCount2.setBackgroundResource(R.drawable.tool_longbutton_no);
						rl_CountChoose2.setVisibility(View.GONE);
						editor.putBoolean("isAbCountOpen", false);
						editor.putBoolean("isCountStall", false);
						editor.putBoolean("isCountTemp", false);
						btn_CountStall2.setChecked(false);
						btn_CountTemp2.setChecked(false);
					}else{
						if(Data_Global.getservletType().equals("vn"))
							btn_showCount2.setBackgroundResource(R.drawable.tool_longbutton_on_vn);
						else btn_showCount2.setBackgroundResource(R.drawable.tool_longbutton_ok);
						rl_CountChoose2.setVisibility(View.VISIBLE);
						editor.putBoolean("isAbCountOpen", true);
					}
					// commit writes synchronously, so the values are stored before setLayout or
					// the checkbox handlers next read them.
					editor.commit();	
				}
				break;
			case R.id.btn_remember2:
				if(iAction == MotionEvent.ACTION_DOWN){
				}else if(iAction == MotionEvent.ACTION_UP){
					SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
					SharedPreferences.Editor editor = pref.edit();
					if(pref.getBoolean("rememberCar", false)){
						if(Data_Global.getservletType().equals("vn"))
							btn_remember2.setBackgroundResource(R.drawable.tool_longbutton_vn);
						else btn_remember2.setBackgroundResource(R.drawable.tool_longbutton_no);
						editor.putBoolean("rememberCar", false);
					}else{
						if(Data_Global.getservletType().equals("vn"))
							btn_remember2.setBackgroundResource(R.drawable.tool_longbutton_on_vn);
						else btn_remember2.setBackgroundResource(R.drawable.tool_longbutton_ok);
						editor.putBoolean("rememberCar", true);
						// Only the turn-on path calls Data_Concrete.setAllThing with this
						// activity's context; turning off just stores false.
						Data_Concrete.setAllThing(context);
					}
					editor.commit();
				}
				break;
			case R.id.btn_changePassword:
				if(iAction == MotionEvent.ACTION_DOWN){}
				else if(iAction == MotionEvent.ACTION_UP){
					// setFlags replaces any flags on the intent, then addFlags adds a second one,
					// so both end up set.
					Intent in = new Intent(OneCarSet_Activity2.this,ChangePassword.class);
					in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); //向下清除
					in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); //開創新的堆疊
					startActivity(in);
				}
				break;
			}
			return false;
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("eupHead", "單車設定");
		System.gc();
		// When small text is on, resources are reset to a default Configuration, whose font scale
		// is 1. This happens before setContentView, so the layout inflates at that scale whatever
		// the system font setting.
		if(Data_Global.isSmallText()){
			Resources resource= super.getResources();
			Configuration cfg= new Configuration();
			cfg.setToDefaults();
			resource.updateConfiguration(cfg,resource.getDisplayMetrics());
		}
		// Country types "1", "2" and "3" each pick their own layout; any other value falls back to
		// the base layout. Each layout must hold every id that setLayout looks up and then uses
		// directly.
		if(Data_Global.getcountryType().equals("1")){
			setContentView(R.layout.onecarset_interface2_vn);
		}else if(Data_Global.getcountryType().equals("2")){
			setContentView(R.layout.onecarset_interface2_ind);
		}else if(Data_Global.getcountryType().equals("3")){
			setContentView(R.layout.onecarset_interface2_th);
		}else {
			setContentView(R.layout.onecarset_interface2);
		}
		context = OneCarSet_Activity2.this;
		// setLayout goes first because it loads showAllCar from preferences into Data_Global, and
		// setButton reads that flag.
		setLayout();
		setButton();
	}
	/**
	 * Brings buttons in line with the Data_Global flags. Only on states are painted, so off
	 * buttons keep the layout's background. The detail row is hidden while all cars are off.
	 */
	private void setButton(){
		if(Data_Global.isShowTraget()){ //顯示路線 = 是
			if(Data_Global.getservletType().equals("vn"))btn_showtraget.setBackgroundResource(R.drawable.tool_longbutton_on_vn);
			else btn_showtraget.setBackgroundResource(R.drawable.tool_longbutton_ok);
		}
		if(Data_Global.isShowAllCar()){ //顯示全部單車
			if(Data_Global.getservletType().equals("vn"))btn_showallcar.setBackgroundResource(R.drawable.tool_longbutton_on_vn);
			else btn_showallcar.setBackgroundResource(R.drawable.tool_longbutton_ok);
		}else{
			rl_showcardetail.setVisibility(View.GONE);
		}
		if(Data_Global.isShowCarDetail()){ //顯示單車詳細
			btn_showcardetail.setBackgroundResource(R.drawable.login_check_ok);
		}
	}
	
	/**
	 * Looks up views, attaches listeners, applies feature visibility from Data_Global and restores
	 * toggle states from the default SharedPreferences.
	 */
	private void setLayout(){
		btn_back = (Button)findViewById(R.id.btn_back);
		btn_showtraget = (Button)findViewById(R.id.btn_showtraget);
		btn_showallcar = (Button)findViewById(R.id.btn_showallcar);
		btn_showcardetail = (Button)findViewById(R.id.btn_showcardetail);
		btn_changePassword = (Button)findViewById(R.id.btn_changePassword);
		btn_back.setOnTouchListener(btnListener);
		btn_showtraget.setOnTouchListener(btnListener);
		btn_showallcar.setOnTouchListener(btnListener);
		btn_showcardetail.setOnTouchListener(btnListener);
		btn_changePassword.setOnTouchListener(btnListener);
		
		rl_showcardetail = (RelativeLayout)findViewById(R.id.rl_showcardetail);
		rl_CountChoose2 = (RelativeLayout)findViewById(R.id.rl_CountChoose2);
		btn_showCount2 = (Button)findViewById(R.id.btn_showCount2);
		btn_CountStall2 = (CheckBox)findViewById(R.id.btn_CountStall2);
		btn_CountTemp2 = (CheckBox)findViewById(R.id.btn_CountTemp2);
		btn_showCount2.setOnTouchListener(btnListener);
		tempLayout2 = (LinearLayout)findViewById(R.id.tempLayout2);
		
		rl_remember = (RelativeLayout)findViewById(R.id.rl_remember2);
		btn_remember2 = (Button)findViewById(R.id.btn_remember2);
		btn_remember2.setOnTouchListener(btnListener);
		
		// The remember row and the temperature controls appear only when their Data_Global
		// features are on. The password button is hidden only when servlet type is "vn" and
		// getcantChangePassword is true.
		if(Data_Global.getshowConcrete()){ //顯示記憶設定選項
			rl_remember.setVisibility(View.VISIBLE);
		}
		if(!Data_Global.isShowTemperature()){
			tempLayout2.setVisibility(View.GONE);
			btn_CountTemp2.setVisibility(View.GONE);
		}
		if(Data_Global.getservletType().equals("vn") && Data_Global.getcantChangePassword()){
			btn_changePassword.setVisibility(View.GONE);
		}
		
		// Toggles from the stored value, not from the box's own checked state, then sets the box
		// to match. The screen therefore follows what was committed. Example: stored false, so a
		// click stores true and checks the box.
		btn_CountStall2.setOnClickListener(new CheckBox.OnClickListener() {
			@Override
			public void onClick(View v) {
				SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
				SharedPreferences.Editor editor = pref.edit();
				if(pref.getBoolean("isCountStall", false)){
					editor.putBoolean("isCountStall", false);
					btn_CountStall2.setChecked(false);
				}else{
					editor.putBoolean("isCountStall", true);
					btn_CountStall2.setChecked(true);
				}
				editor.commit();
			}
		});
		
		// Same stored-value toggle as the stall box, using the isCountTemp key.
		btn_CountTemp2.setOnClickListener(new CheckBox.OnClickListener() {
			@Override
			public void onClick(View v) {
				SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
				SharedPreferences.Editor editor = pref.edit();
				if(pref.getBoolean("isCountTemp", false)){
					editor.putBoolean("isCountTemp", false);
					btn_CountTemp2.setChecked(false);
				}else{
					editor.putBoolean("isCountTemp", true);
					btn_CountTemp2.setChecked(true);
				}
				editor.commit();
			}
		});
		
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
		if(pref.getBoolean("isAbCountOpen", false)){	
			if(Data_Global.getservletType().equals("vn"))btn_showCount2.setBackgroundResource(R.drawable.tool_longbutton_on_vn);
			else btn_showCount2.setBackgroundResource(R.drawable.tool_longbutton_ok);
			rl_CountChoose2.setVisibility(View.VISIBLE);
		}
		// Checkboxes are set both ways from preferences, default false, so a box never keeps a
		// checked state the layout gave it.
		if(pref.getBoolean("isCountStall", false))btn_CountStall2.setChecked(true);
		else btn_CountStall2.setChecked(false);
		if(pref.getBoolean("isCountTemp", false))btn_CountTemp2.setChecked(true);
		else btn_CountTemp2.setChecked(false);
		if(pref.getBoolean("rememberCar", false)){
			if(Data_Global.getservletType().equals("vn"))btn_remember2.setBackgroundResource(R.drawable.tool_longbutton_on_vn);
			else btn_remember2.setBackgroundResource(R.drawable.tool_longbutton_ok);
		}
		// Overwrites the in-memory showAllCar flag with the stored value, which is false on first
		// run. onDestroy is what writes it back.
		Data_Global.setShowAllCar(pref.getBoolean("showAllCar",false)); //顯示全部單車
		if(Data_Global.isShowAllCar()){
			if(Data_Global.getservletType().equals("vn"))btn_showallcar.setBackgroundResource(R.drawable.tool_longbutton_on_vn);
			else btn_showallcar.setBackgroundResource(R.drawable.tool_longbutton_ok);
			if(Data_Global.getshowConcrete()){
				rl_showcardetail.setVisibility(View.VISIBLE);
			}
		}
		
		
	}
	/**
	 * Asks for confirmation before showing the route. The positive button turns the flag on only
	 * if the target list is still empty when pressed. The neutral button and dismissal change
	 * nothing.
	 */
	void OpenTarget(){
	    AlertDialog.Builder builder = new AlertDialog.Builder(OneCarSet_Activity2.this);     
	    builder.setTitle(getResources().getString(R.string.msg_title));  
	    builder.setMessage(getResources().getString(R.string.showtargetmsg));  
	    
	    android.content.DialogInterface.OnClickListener listener = new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case DialogInterface.BUTTON_POSITIVE: 
					if(Data_Global.getListLocTarget().size()<=0){
						if(Data_Global.getservletType().equals("vn"))btn_showtraget.setBackgroundResource(R.drawable.tool_longbutton_on_vn);
						else btn_showtraget.setBackgroundResource(R.drawable.tool_longbutton_ok);
						Data_Global.setShowTraget(true);
					}
					break;
				case DialogInterface.BUTTON_NEUTRAL: 
					break;
				}
			}
		};
		builder.setPositiveButton(getResources().getString(R.string.ok),listener);
		builder.setNeutralButton(getResources().getString(R.string.no),listener);
	    builder.show();  	
	}
	@Override
	protected void onDestroy() {
		// Passes this activity to Local_Tool.writeGlobalData first. showAllCar is then committed
		// synchronously before super.onDestroy.
		Local_Tool.writeGlobalData(this);
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = pref.edit();
		editor.putBoolean("showAllCar", Data_Global.isShowAllCar()); //顯示全部單車
		editor.commit();
		super.onDestroy();
	}

}
