/*
 * Shows an about screen whose layout depends on the global country type, attaches touch handling
 * to whichever views that layout contains, and displays the program version. onCreate inflates the
 * layout first and only then calls setLayout, because setLayout looks up views by id and each of
 * its branches expects the views of the matching layout. One shared touch listener decides what to
 * do from the view id. The menu button closes the screen on release, while the website button and
 * image views open a browser intent on press, with the target chosen by the global servlet type.
 */
package com.jalvazo.jonney.personal.loactiondog;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvazo.jonney.personal.loactiondog.global.Data_Global;
import com.jalvazo.jonney.personal.loactiondog.global.Definition_Global;
import com.jalvazo.jonney.personal.loactiondog.tool.Log_Tool;

public class AboutUs_Activity extends Activity  {
	
	/**
	 * Repeats the country-type split from onCreate. Types "1", "2" and "3" look up only
	 * btn_website, and any other value looks up the image views. The menu button and version text
	 * are looked up in every case. This must run after setContentView, since findViewById searches
	 * the current content view and returns null for ids that layout lacks.
	 */
	private void setLayout(){
		
		if(Data_Global.getcountryType().equals("1")){
			btn_website=(Button)findViewById(R.id.btn_website);
			btn_website.setOnTouchListener(btnListener);
		}else if(Data_Global.getcountryType().equals("2")){
			btn_website=(Button)findViewById(R.id.btn_website);
			btn_website.setOnTouchListener(btnListener);
		}else if(Data_Global.getcountryType().equals("3")){
			btn_website=(Button)findViewById(R.id.btn_website);
			btn_website.setOnTouchListener(btnListener);
		}else{
			iv_eupdog  =(ImageView)findViewById(R.id.iv_eupdog);	
			iv_qbus  =(ImageView)findViewById(R.id.iv_qbus);
			iv_fb_qbus=(ImageView)findViewById(R.id.iv_fb_qbus);	
			iv_eupdogcall  =(ImageView)findViewById(R.id.iv_eupdogcall);	
			
			iv_eupdog.setOnTouchListener(btnListener);
			iv_qbus.setOnTouchListener(btnListener);
			iv_fb_qbus.setOnTouchListener(btnListener);
		}
		btn_menu=(Button)findViewById(R.id.btn_menu);
		tv_version = (TextView) findViewById(R.id.tv_version);

		btn_menu.setOnTouchListener(btnListener);
	}
	
	/**
	 * Filled by setLayout. btn_website stays null for the default layout, and the image views stay
	 * null for country types "1" to "3".
	 */
	Button btn_menu,btn_website;
	ImageView iv_eupdog,iv_eupdogcall,iv_qbus,iv_fb_qbus;
	TextView tv_version;
	
		
	/**
	 * Shared by every wired view. It returns false for every event, so the view's own onTouchEvent
	 * still handles the touch after this listener runs.
	 */
	private View.OnTouchListener btnListener = new View.OnTouchListener(){			
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			int action = event.getAction();
			switch(v.getId()){
				// A press shows the pressed menu drawable, and a release restores the normal one
				// and finishes the activity. For servlet type "vn", the menu_vn drawable is used
				// in both states.
				case R.id.btn_menu:
					if (action == MotionEvent.ACTION_DOWN){ 
						if(Data_Global.getservletType().equals("vn")){
							btn_menu.setBackgroundResource(R.drawable.menu_vn);
						}else{
							btn_menu.setBackgroundResource(R.drawable.onecar_title_manu_ok);
						}
					}else if(action == MotionEvent.ACTION_UP){
						if(Data_Global.getservletType().equals("vn")){
							btn_menu.setBackgroundResource(R.drawable.menu_vn);
						}else{
							btn_menu.setBackgroundResource(R.drawable.onecar_title_manu_no);
						}

						finish();
					}
					break;
				// Acts on ACTION_DOWN rather than on release. Servlet type "vn" opens a fixed
				// address, "ind" and "th" open nothing, and any other type opens
				// Definition_Global.getEupurl().
				case R.id.btn_website:
					if (action == MotionEvent.ACTION_DOWN){ 
				
						if(Data_Global.getservletType().equals("vn")){
							Intent it = new Intent(Intent.ACTION_VIEW,Uri.parse("https://www.company-vn.example"));
							AboutUs_Activity.this.startActivity(it);								
						}else if(!Data_Global.getservletType().equals("ind") && !Data_Global.getservletType().equals("th")){
							Intent it = new Intent(Intent.ACTION_VIEW,Uri.parse(Definition_Global.getEupurl()));
							AboutUs_Activity.this.startActivity(it);	
						}
					}
					break;

				// Same press-to-open pattern. Here "vn" and "ind" each have their own fixed
				// address, and "th" and every other type use getEupurl().
				case R.id.iv_eupdog:
					if (action == MotionEvent.ACTION_DOWN){

						if(Data_Global.getservletType().equals("vn")){
							Intent it = new Intent(Intent.ACTION_VIEW,Uri.parse("https://www.company-vn.example"));
							AboutUs_Activity.this.startActivity(it);
						}else if(Data_Global.getservletType().equals("ind")){
							Intent it = new Intent(Intent.ACTION_VIEW,Uri.parse("https://www.company-id.example"));
							AboutUs_Activity.this.startActivity(it);
						}else if(Data_Global.getservletType().equals("th")){
							Intent it = new Intent(Intent.ACTION_VIEW,Uri.parse(Definition_Global.getEupurl()));
							AboutUs_Activity.this.startActivity(it);
						}else{
							Intent it = new Intent(Intent.ACTION_VIEW,Uri.parse(Definition_Global.getEupurl()));
							AboutUs_Activity.this.startActivity(it);
						}
					}
					break;
				// Opens getQbusurl() whatever the servlet type; iv_fb_qbus below does the same
				// with getFbQbusurl().
				case R.id.iv_qbus:
					if (action == MotionEvent.ACTION_DOWN){
						Intent it = new Intent(Intent.ACTION_VIEW,Uri.parse(Definition_Global.getQbusurl()));
						AboutUs_Activity.this.startActivity(it);											
					}
					break;
				case R.id.iv_fb_qbus:
					if (action == MotionEvent.ACTION_DOWN){
						Intent it = new Intent(Intent.ACTION_VIEW,Uri.parse(Definition_Global.getFbQbusurl()));
						AboutUs_Activity.this.startActivity(it);											
					}
					break;
		}
			return false;
		}
	};

	@Override
    protected void onCreate(Bundle savedInstanceState) 
    {
		// Logs a method name taken from the current thread's stack trace together with this
		// class's simple name.
		Log_Tool.setMsgLog(Log_Tool.TagType.EupHead, Thread.currentThread().getStackTrace()[2].getMethodName() , this.getClass().getSimpleName());
    	System.gc();
        super.onCreate(savedInstanceState);
        // With small text on, the resources are reset to a default Configuration before inflating,
        // so the layout is built with default values such as font scale 1.0 instead of the device
        // setting.
        if(Data_Global.isSmallText()){
			Resources res = super.getResources();
			Configuration config = new Configuration();
			config.setToDefaults();
			res.updateConfiguration(config, res.getDisplayMetrics());
		}
        // Maps "1" to aboutus_interface_vn, "2" to aboutus_interface_ind, "3" to
        // aboutus_interface_th, and anything else to aboutus_interface.
        if(Data_Global.getcountryType().equals("1")){
        	setContentView(R.layout.aboutus_interface_vn);
        }else if(Data_Global.getcountryType().equals("2")){
        	setContentView(R.layout.aboutus_interface_ind);
        }else if(Data_Global.getcountryType().equals("3")){
			setContentView(R.layout.aboutus_interface_th);
		}else{
            setContentView(R.layout.aboutus_interface);
        }
        setLayout();
		// Must follow setLayout, since tv_version is null until then. The text is the version
		// label string followed by the program version name.
		tv_version.setText(getResources().getString(R.string.version)+Data_Global.getProgVerName());
    }

}
