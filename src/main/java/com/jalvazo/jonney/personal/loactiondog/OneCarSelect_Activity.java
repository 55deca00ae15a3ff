/*
 * Lets the user pick one vehicle from a loaded list, with status tabs that filter and count the
 * vehicles and a search box that narrows them by driver number. Loading runs off the main thread:
 * MyRunnable calls GetSelectListCar, then posts an empty message that clkHandler handles on the
 * main thread by calling SetlistCar. SetlistCar rebuilds listItem, the shown rows, and
 * tempListItem, the base the search filters from, using the tab code in NowShowCount, and
 * refreshes every counter label. Tapping a row or its radio button stores that car's unicode in
 * Data_Global and closes the activity.
 */
package com.jalvazo.jonney.personal.loactiondog;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalvazo.jonney.personal.loactiondog.database.CarStatus_CarListA;
import com.jalvazo.jonney.personal.loactiondog.database.CustCID;
import com.jalvazo.jonney.personal.loactiondog.global.Data_Concrete;
import com.jalvazo.jonney.personal.loactiondog.global.Data_Global;
import com.jalvazo.jonney.personal.loactiondog.servlet.CarStatus_CarListA_SL;
import com.jalvazo.jonney.personal.loactiondog.tool.Car_Tool;
import com.jalvazo.jonney.personal.loactiondog.tool.Team_Tool;
import com.jalvazo.jonney.personal.loactiondog.webservice.CarStatus_CarListA_WS;

import java.util.ArrayList;
import java.util.HashMap;

public class OneCarSelect_Activity extends Activity {
    /**
     * Assigned in onCreate before setLayout, which reads it for a drawable; SetlistCar and the
     * search listener use it to build adapters.
     */
    Context context;
    ListView lv_table;
    Spinner spr_team;
    Button btn_back,btn_countAll,btn_countNormal,btn_countStall,
    	    btn_countOff ,btn_countTemp,btn_search,
    	    btn_speed,btn_lost,btn_working,btn_offL,
    	    btn_fence,btn_improper,btn_forbidden;	
    SearchView searchView;
    /**
     * Team name for the next load; the allteam string means all teams, and any other value is
     * looked up as a CustCID name.
     */
    String strCustName;
    ItemAdapter itemAdapter;
    /**
     * Rows the ListView shows, read directly by ItemAdapter and by the click listeners by
     * position. Each map holds selectcar (Boolean), selectnumdriver (String), status (Drawable)
     * and unicode.
     */
    ArrayList<HashMap<String, Object>> listItem;
    /**
     * Same rows as listItem after the tab filter but before any search text; the search refills
     * listItem from here.
     */
    ArrayList<HashMap<String, Object>> tempListItem;
    /**
     * Per-status counts, reset and recounted on every SetlistCar over all loaded cars, whatever
     * tab is shown.
     */
    int normalCount=0,stallCount=0,offCount=0,tempCount=0,offL=0,forbidden=0,imporper=0,working=0,speed=0,fence=0,lost=0;
    // shown filter: 0 all, 1 normal, 2 stall, 3 speed, 4 off, 5 lost, 6 temp, 7 working, 8 offL, 9 fence, 10 improper, 11 forbidden
    int NowShowCount=0;
    /**
     * GetSelectListCar fills a new list on a worker thread and then puts it here, so SetlistCar,
     * which reads it on the main thread through clkHandler, never sees a list being refilled.
     */
    ArrayList<CarStatus_CarListA> listCarStatus_CarListA = new ArrayList<CarStatus_CarListA>();
	/**
	 * A new instance runs on a new thread for each load. If GetSelectListCar returns false it
	 * finishes the activity, and the empty message is still sent; an exception is only logged, so
	 * no message goes out and the list stays as it was.
	 */
	public class MyRunnable implements Runnable {
        @Override
        public void run() {
        	try{
				Message msg = new Message();
		        if(!GetSelectListCar(strCustName))
		    	  	OneCarSelect_Activity.this.finish();
				clkHandler.sendMessage(msg);
        	}catch(Exception e){
        		Log.d("eupError",e.toString());
        	}
        }		    
	}
	/**
	 * Created while the activity is constructed, on the main thread, so handleMessage runs there
	 * and may touch views. The message content is ignored; its arrival only signals that a load
	 * ended. Exceptions from SetlistCar, such as a non-numeric status, are logged.
	 */
	private Handler clkHandler = new Handler() {
		public void handleMessage(Message msg) {
		      super.handleMessage(msg);
		      try{
		    	  SetlistCar();
		      }catch(Exception e){
		    	  Log.d("eupError",e.toString());
		      }		      
		 }
	};	
	
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard closed on entry even though the layout contains a search view.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        Log.d("eupHead","車輛選擇");
        System.gc();
        // With the small-text flag set, the resource configuration is reset to defaults, which
        // puts the font scale back to 1 for this activity's resources.
        if(Data_Global.isSmallText()){
        	Resources res=super.getResources();
        	Configuration cur=new Configuration();
        	cur.setToDefaults();
        	res.updateConfiguration(cur,res.getDisplayMetrics());
        }        
		// Country type "1" picks the alternate layout; both layouts must contain every id
		// setLayout looks up.
		if(Data_Global.getcountryType().equals("1"))
			setContentView(R.layout.onecarselect_interface_vn);
		else
			setContentView(R.layout.onecarselect_interface);
		
	    context = this;        
	    // setLayout must run before setlistTeam, because setlistTeam uses spr_team.
	    setLayout();
	    setlistTeam();
    }
    /**
     * If Team_Tool.checkCID_setCustTeam returns false, one load for all teams starts at once.
     * Otherwise loading waits for the spinner's item selection, which also arrives for the initial
     * selection once the spinner is laid out, and each later selection starts another load.
     */
    private void setlistTeam(){
		if(!Team_Tool.checkCID_setCustTeam(this,spr_team)){	
			strCustName = getResources().getString(R.string.allteam);
			Thread t2 = new Thread(new MyRunnable());
	        t2.start();
		}else{
	 		spr_team.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
	 	        @Override
	 	        public void onItemSelected(AdapterView<?> arg0, View arg1,int position, long id) 
	 	        {
	 	        	// The item's text is passed as the team name, so it must match either the
	 	        	// allteam string or a Cust_Name in Data_Global's CustCID list.
	 	        	strCustName = arg0.getSelectedItem().toString();
	 	        	Thread t2 = new Thread(new MyRunnable());
	             	t2.start();	
	 	        }
	 	        @Override
	 	        public void onNothingSelected(AdapterView<?> arg0) {
	 	        	
	 	        }
	 	    });
		}    	
    }
    /**
     * Touches views, so it runs only on the main thread: from clkHandler after a load, or from a
     * tab touch, which rebuilds from the already loaded cars without reloading.
     */
    private void SetlistCar(){
    	HashMap<String, Object> map;
    	listItem = new ArrayList<HashMap<String,Object>>(); 
    	tempListItem = new ArrayList<HashMap<String,Object>>();	
    	normalCount=0;
    	stallCount=0;
    	offCount=0;
    	tempCount=0;
    	offL=0;
    	forbidden=0;
    	imporper=0;
    	working=0;
    	speed=0;	
    	fence=0;
    	lost=0;
    	for (int n = 0; n < listCarStatus_CarListA.size(); n++) 
        {
    		map = new HashMap<String, Object>();
    		// True only for the car whose unicode equals the current one in Data_Global, so that
    		// row's radio button shows as checked.
    		map.put("selectcar", Data_Global.getCurrent_Unicode().equals(listCarStatus_CarListA.get(n).getCM_Unicode()));
    		map.put("selectnumdriver", listCarStatus_CarListA.get(n).getCar_NumDriver());
    		map.put("status", listCarStatus_CarListA.get(n).getCarPic());
    		map.put("unicode", listCarStatus_CarListA.get(n).getCM_Unicode());
    		// Status strings are parsed as integers. Codes 8, 11 to 14 and any other unlisted code
    		// raise no counter and appear only under the all tab. For example, status "2"
    		// increments speed and adds the row only when NowShowCount is 3, the overspeed tab. A
    		// non-numeric status throws NumberFormatException out of this method.
    		switch(Integer.parseInt(listCarStatus_CarListA.get(n).getStatus())){
    		case 0:
    			offCount++;
    			if(NowShowCount==4){	
    				listItem.add(map);
    				tempListItem.add(map);
    			}
    			break;
    		case 1:
    			normalCount++;
    			if(NowShowCount==1){	
    				listItem.add(map);
    				tempListItem.add(map);
    			}
				break;
			case 2:
				speed++;
    			if(NowShowCount==3){	
    				listItem.add(map);
    				tempListItem.add(map);
    			}				
				break;
			case 3:
				lost++;
    			if(NowShowCount==5){	
    				listItem.add(map);
    				tempListItem.add(map);
    			}
				break;
			case 4:
				stallCount++;
    			if(NowShowCount==2){	
    				listItem.add(map);
    				tempListItem.add(map);
    			}
				break;
			case 5:
				working++;
    			if(NowShowCount==7){	
    				listItem.add(map);
    				tempListItem.add(map);
    			}
				break;
			case 6:
				offL++;
    			if(NowShowCount==8){	
    				listItem.add(map);
    				tempListItem.add(map);
    			}
				break;
			case 7:
				tempCount++;
    			if(NowShowCount==6){	
    				listItem.add(map);
    				tempListItem.add(map);
    			}
				break;
			case 9:
				fence++;
				if(NowShowCount==9){	
					listItem.add(map);
					tempListItem.add(map);
				}					
				break;
			case 10:
				imporper++;
				if(NowShowCount==10){	
					listItem.add(map);
					tempListItem.add(map);
				}					
				break;
			case 15:
				forbidden++;
				if(NowShowCount==11){	
					listItem.add(map);
					tempListItem.add(map);
				}					
				break;
    		}
    		// For the all tab no case above adds anything, since none of them tests for 0, so
    		// adding here places each car in the list exactly once.
    		if(NowShowCount == 0){
				listItem.add(map);
				tempListItem.add(map);
    		}
        }
    	
    	// The all label shows the total number of loaded cars, not the sum of the counters. With
    	// one car of status 8 among ten, the total reads 10 even if the counters sum to 9.
    	btn_countAll.setText(getResources().getString(R.string.all)+" "+listCarStatus_CarListA.size());
    	btn_countNormal.setText(normalCount+getResources().getString(R.string.carUnit));
    	btn_countStall.setText(stallCount+getResources().getString(R.string.carUnit));
    	btn_countOff.setText(offCount+getResources().getString(R.string.carUnit));
    	btn_countTemp.setText(tempCount+getResources().getString(R.string.carUnit));
    	btn_speed.setText(speed+getResources().getString(R.string.carUnit));
    	btn_lost.setText(lost+getResources().getString(R.string.carUnit));
    	btn_working.setText(working+getResources().getString(R.string.carUnit));
    	btn_offL.setText(offL+getResources().getString(R.string.carUnit));
    	btn_fence.setText(fence+getResources().getString(R.string.carUnit));
    	btn_improper.setText(imporper+getResources().getString(R.string.carUnit));
    	btn_forbidden.setText(forbidden+getResources().getString(R.string.carUnit));
    	// A new adapter is set on every rebuild so the ListView picks up the replaced listItem.
    	// The click listener reads listItem when clicked, so a position always refers to the list
    	// currently shown.
    	itemAdapter = new ItemAdapter(context);
		lv_table.setAdapter(itemAdapter);
		lv_table.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int posion,long id) {
				// The selection leaves this activity only through Data_Global; finish() then
				// closes the screen.
				Data_Global.setCurrent_Unicode(listItem.get(posion).get("unicode").toString());
				finish();		
			}
    	});	
    }		
	/**
	 * Reads the outer listItem rather than a copy, so every change to listItem is followed here by
	 * setting a new adapter.
	 */
	public class ItemAdapter extends BaseAdapter{
	    private LayoutInflater inflater;
	    public ItemAdapter(Context context){
        	this.inflater = LayoutInflater.from(context);
        }
		@Override
		public int getCount() {
			return listItem.size();
		}
		@Override
		public Object getItem(int arg0) {
			return null;
		}
		@Override
		public long getItemId(int arg0) {
			return arg0;
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Inflates a fresh row on every call and ignores convertView; the holder only groups
			// the row's views locally.
			final ItemView holder = new ItemView();
			convertView=inflater.inflate(R.layout.onecarselect_item, null);	
			holder.tv_selectnumdriver = (TextView)convertView.findViewById(R.id.tv_selectnumdriver);
			holder.rb_selectcar = (RadioButton)convertView.findViewById(R.id.rb_selectcar);
			holder.tv_selectnumdriver.setText((String)listItem.get(position).get("selectnumdriver"));
			holder.iv_carimg = (ImageView)convertView.findViewById(R.id.iv_carimg);
			holder.iv_carselect_3gdvr = (ImageView)convertView.findViewById(R.id.iv_carselect_3gdvr);
			// The DVR icon is shown only when the global car list is non-empty, the options
			// contain "0R" and the car with this row's driver number has a player type other than
			// "0". With a null or empty car list, the icon keeps its layout default visibility.
			if(Data_Global.getListCar()!=null)
				if(Data_Global.getListCar().size()>0)
					if((Data_Global.getOptions().indexOf("0R")>=0)&&(!Car_Tool.GetCar_ByCar_NumDriver(Data_Global.getListCar(), (String)listItem.get(position).get("selectnumdriver")).getPlayerType().equals("0")))
						holder.iv_carselect_3gdvr.setVisibility(View.VISIBLE);
					else
						holder.iv_carselect_3gdvr.setVisibility(View.GONE);
			// status holds the Drawable taken from getCarPic when the row was built.
			holder.iv_carimg.setImageDrawable((Drawable)listItem.get(position).get("status"));	
			holder.rb_selectcar.setChecked((Boolean)listItem.get(position).get("selectcar"));	
			// Clicking the radio button selects the car the same way a row click does.
			holder.rb_selectcar.setOnClickListener(new View.OnClickListener(){
				public void onClick(View v) {
					Data_Global.setCurrent_Unicode(listItem.get(position).get("unicode").toString());
					finish();
				}
			});
			return convertView;
		}
		public final class ItemView{
			public TextView tv_selectnumdriver;
			public RadioButton rb_selectcar;
			public ImageView iv_carimg,iv_carselect_3gdvr;
		}
	}	
	
    /**
     * Touch listener shared by the tab, search and back buttons and the team spinner. ACTION_DOWN
     * only swaps the back button's image; ACTION_UP performs the action. Returning false lets each
     * view still handle the event itself, for example the spinner still opens.
     */
    private View.OnTouchListener btnListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch(event.getAction()){
            case MotionEvent.ACTION_DOWN:
            	switch(v.getId()){
	       		case R.id.btn_countAll:
	            case R.id.btn_countNormal:
	            case R.id.btn_countStall:
	            case R.id.btn_countOff:
	            case R.id.btn_countTemp:
	            case R.id.btn_overspeed:
	            case R.id.btn_lost:
	            case R.id.btn_working:
	            case R.id.btn_offL:
	            case R.id.btn_fence:
	            case R.id.btn_forbidden:
	            case R.id.btn_improper:
		            break;	 
	            case R.id.btn_back:
	            	// The "vn" servlet type uses the same back image when pressed and when
	            	// released; other types switch between the ok and no images.
	            	if(Data_Global.getservletType().equals("vn"))
	            		btn_back.setBackgroundResource(R.drawable.back_vn);
		   			else
		   				btn_back.setBackgroundResource(R.drawable.tool_back_ok);	
	            	break;
	            case R.id.btn_search:
	            	break;
	            }
            	break;
            case MotionEvent.ACTION_UP:
	            switch(v.getId()){
	            case R.id.btn_countAll:
	            	// Each tab follows the same order: set the filter code, clear every tab
	            	// background, highlight this tab, then rebuild. NowShowCount must be set
	            	// before SetlistCar reads it.
	            	NowShowCount=0;
	            	cleanBtn();
	            	btn_countAll.setBackgroundResource(R.drawable.select_tab);		            	
	            	SetlistCar();	
	        		break;	            	
	            case R.id.btn_countNormal:
	            	NowShowCount=1;
	            	cleanBtn();
	            	btn_countNormal.setBackgroundResource(R.drawable.select_tab);  
	            	SetlistCar();
	            	break;
	            case R.id.btn_countStall:
	            	NowShowCount=2;
	            	cleanBtn();
	            	btn_countStall.setBackgroundResource(R.drawable.select_tab);
	            	SetlistCar();
	            	break;
	            case R.id.btn_countOff:
	            	NowShowCount=4;
	            	cleanBtn();
	            	btn_countOff.setBackgroundResource(R.drawable.select_tab);
	            	SetlistCar();
	            	break;
	            case R.id.btn_countTemp:
	            	NowShowCount=6;
	            	cleanBtn();
	            	btn_countTemp.setBackgroundResource(R.drawable.select_tab);
	            	SetlistCar();
	            	break;
	            case R.id.btn_search:
		            // Toggles the search box. On showing it, the box takes focus and the soft
		            // keyboard is toggled.
		            if(searchView.getVisibility()==View.VISIBLE)
		            	searchView.setVisibility(View.GONE);
		            else{
		            	searchView.setVisibility(View.VISIBLE);
		            	searchView.requestFocus();
		            	((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		            }
		            break;
	            case R.id.btn_back:
	            	if(Data_Global.getservletType().equals("vn"))
	            		btn_back.setBackgroundResource(R.drawable.back_vn);
		   			else
		   				btn_back.setBackgroundResource(R.drawable.tool_back_no);	
	            	finish();        
	            	break; 
	            case R.id.btn_overspeed:
	            	NowShowCount=3;
	            	cleanBtn();
	            	btn_speed.setBackgroundResource(R.drawable.select_tab);
	            	SetlistCar();
	            	break; 
	            case R.id.btn_lost:
	            	NowShowCount=5;
	            	cleanBtn();
	            	btn_lost.setBackgroundResource(R.drawable.select_tab);
	            	SetlistCar();
	            	break;
	            case R.id.btn_working:
	            	NowShowCount=7;
	            	cleanBtn();
	            	btn_working.setBackgroundResource(R.drawable.select_tab);
	            	SetlistCar();
	            	break;
	            case R.id.btn_offL:
	            	NowShowCount=8;
	            	cleanBtn();
	            	btn_offL.setBackgroundResource(R.drawable.select_tab);
	            	SetlistCar();
	            	break;	 
	            case R.id.btn_fence:
	            	NowShowCount=9;
	            	cleanBtn();
	            	btn_fence.setBackgroundResource(R.drawable.select_tab);
	            	SetlistCar();
	            	break;
	            case R.id.btn_improper:
	            	NowShowCount=10;
	            	cleanBtn();
	            	btn_improper.setBackgroundResource(R.drawable.select_tab);
	            	SetlistCar();
	            	break;
	            case R.id.btn_forbidden:
	            	NowShowCount=11;
	            	cleanBtn();
	            	btn_forbidden.setBackgroundResource(R.drawable.select_tab);
	            	SetlistCar();
	            	break;
	            case R.id.spr_team:
	            	// Clearing the query without submitting goes through the text-change listener,
	            	// which refills listItem with every row of tempListItem.
	            	searchView.setQuery("", false);
	            	break; 	            	
	            }        	
	            break;
            }
            return false;
        }    
   
    };
    
	/**
	 * Picks the servlet or web-service loader from getToServlet, and the all-teams or single-team
	 * form by comparing with the allteam string. Both fill a new list, which then replaces
	 * listCarStatus_CarListA. On failure it
	 * logs the error code and returns false.
	 */
	private boolean GetSelectListCar(String teamName){
		ArrayList<CarStatus_CarListA> list = new ArrayList<CarStatus_CarListA>();
		if(Data_Global.getToServlet()){
			// The allteam name selects the loader constructor without ids. Any other name is
			// resolved to a CustCID, whose team and customer ids are passed, plus the SID for the
			// web-service loader.
			if(teamName.equals(getResources().getString(R.string.allteam))){
				CarStatus_CarListA_SL proc = new CarStatus_CarListA_SL();
				proc.setNeedLimit(true);
				if(!proc.GetResult(this,list)){	
					Log.d("eupError",""+proc.GetErrMsgCode());
					return false;
				} 	
			}else{
				CustCID cust = Team_Tool.GetCustCID_ByCust_Name(Data_Global.getListCustCID(),teamName); 
				CarStatus_CarListA_SL proc = new CarStatus_CarListA_SL(cust.getTeam_ID(),cust.getCust_ID());
				proc.setNeedLimit(true);
				if(!proc.GetResult(this,list)){
					Log.d("eupError",""+proc.GetErrMsgCode());
					return false;
				}
			}		
		}else{
			if(teamName.equals(getResources().getString(R.string.allteam))){
				CarStatus_CarListA_WS proc = new CarStatus_CarListA_WS();
				if(!proc.GetResult(this,list)){
					Log.d("eupError",""+proc.GetErrMsgCode());
					return false;
				} 				
			}else{
				CustCID cust = Team_Tool.GetCustCID_ByCust_Name(Data_Global.getListCustCID(),teamName); 
				CarStatus_CarListA_WS proc = new CarStatus_CarListA_WS(cust.getSID(),cust.getTeam_ID(),cust.getCust_ID());
				if(!proc.GetResult(this,list)){	
					Log.d("eupError",""+proc.GetErrMsgCode());
					return false;
				}
			}	
		}
		listCarStatus_CarListA = list;
		return true;    
	}	
	/**
	 * Must run after setContentView, since every view here is looked up by id in the chosen
	 * layout.
	 */
	private void setLayout(){
		btn_back = (Button)findViewById(R.id.btn_back);
		spr_team = (Spinner)findViewById(R.id.spr_team);
		lv_table = (ListView) findViewById(R.id.historyList_table);
		btn_countAll = (Button)findViewById(R.id.btn_countAll);
		btn_countNormal = (Button)findViewById(R.id.btn_countNormal);
		btn_countStall = (Button)findViewById(R.id.btn_countStall);
		btn_countOff = (Button)findViewById(R.id.btn_countOff);
		btn_countTemp = (Button)findViewById(R.id.btn_countTemp);
		searchView = (SearchView) findViewById(R.id.searchView);
		btn_search = (Button)findViewById(R.id.btn_search);
		btn_speed = (Button)findViewById(R.id.btn_overspeed);
		btn_lost = (Button)findViewById(R.id.btn_lost);
		btn_working = (Button)findViewById(R.id.btn_working);
		btn_offL = (Button)findViewById(R.id.btn_offL);
		btn_fence = (Button)findViewById(R.id.btn_fence);	
		btn_improper = (Button)findViewById(R.id.btn_improper);
		btn_forbidden = (Button)findViewById(R.id.btn_forbidden);
		
    	btn_back.setOnTouchListener(btnListener);   
    	btn_countAll.setOnTouchListener(btnListener);      	
    	btn_countNormal.setOnTouchListener(btnListener);
    	btn_countStall.setOnTouchListener(btnListener);
    	btn_countOff.setOnTouchListener(btnListener);
    	btn_countTemp.setOnTouchListener(btnListener);
    	btn_search.setOnTouchListener(btnListener);
    	btn_speed.setOnTouchListener(btnListener);
    	btn_lost.setOnTouchListener(btnListener);
    	btn_working.setOnTouchListener(btnListener);
    	btn_offL.setOnTouchListener(btnListener);
    	btn_fence.setOnTouchListener(btnListener);
    	btn_improper.setOnTouchListener(btnListener);
    	btn_forbidden.setOnTouchListener(btnListener);
    	// The spinner gets the shared listener only so that touching it clears the search query.
    	spr_team.setOnTouchListener(btnListener);
    	
        // Expanded but iconified by default, then unfocused so the keyboard does not open at
        // start.
        searchView.setIconified(false);
        searchView.setIconifiedByDefault(true);		
        searchView.setOnQueryTextListener(queryTextListener);
        searchView.clearFocus();
        // The search view's internal text field and plate are found by their platform resource
        // names, to make the text white and both backgrounds transparent.
        int searchSrcTextId = searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        TextView searchSrcText = (TextView)searchView.findViewById(searchSrcTextId);
        searchSrcText.setTextColor(getResources().getColor(R.color.white));
        searchSrcText.setBackgroundColor(Color.TRANSPARENT);               
        int searchPlateId = searchView.getContext().getResources().getIdentifier("android:id/search_plate", null, null);
        View searchPlateView = searchView.findViewById(searchPlateId);        
        searchPlateView.setBackgroundColor(Color.TRANSPARENT);      	
        
        // Tabs are hidden unless their option code ("03", "49") or their Data_Global flag is
        // present. Hidden tabs keep their listener, and their counters are still computed.
        if(Data_Global.getOptions().indexOf("03")<0)
        	btn_working.setVisibility(View.GONE);
        if(Data_Global.getOptions().indexOf("49")<0)
        	btn_offL.setVisibility(View.GONE);
        if(!Data_Global.isShowTemperature())
        	btn_countTemp.setVisibility(View.GONE);
        if(!Data_Global.isShowFence())
        	btn_fence.setVisibility(View.GONE);
        if(!Data_Global.isShowImproper())
        	btn_improper.setVisibility(View.GONE);
        if(!Data_Global.showForbidden())
        	btn_forbidden.setVisibility(View.GONE);
		// For any concrete type other than "0", the normal tab shows the yellow icon on its left.
		if(!Data_Concrete.getType().equals("0")){
			Drawable dra =context.getResources().getDrawable(R.drawable.tool_small_yellow);
			btn_countNormal.setCompoundDrawablesWithIntrinsicBounds(dra, null, null, null);
		}  	
	}
	/**
	 * Resets the background of all twelve filter tabs; the back and search buttons are left alone.
	 */
	private void cleanBtn(){
		btn_forbidden.setBackgroundResource(R.drawable.noselect_tab);
    	btn_improper.setBackgroundResource(R.drawable.noselect_tab);
    	btn_fence.setBackgroundResource(R.drawable.noselect_tab);
    	btn_offL.setBackgroundResource(R.drawable.noselect_tab);
    	btn_working.setBackgroundResource(R.drawable.noselect_tab);
    	btn_lost.setBackgroundResource(R.drawable.noselect_tab);
    	btn_speed.setBackgroundResource(R.drawable.noselect_tab);
    	btn_countTemp.setBackgroundResource(R.drawable.noselect_tab);
    	btn_countOff.setBackgroundResource(R.drawable.noselect_tab);
    	btn_countStall.setBackgroundResource(R.drawable.noselect_tab);
    	btn_countNormal.setBackgroundResource(R.drawable.noselect_tab);
    	btn_countAll.setBackgroundResource(R.drawable.noselect_tab);				
	}
    private SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {		
        @Override
        public boolean onQueryTextSubmit(String query) {
            // Returning false leaves submission to the search view's default handling; filtering
            // happens as the text changes.
            return false;
        }		
        @Override
        public boolean onQueryTextChange(String query) {
        	// Before the first load listItem is null, so a text change does nothing.
        	if(listItem==null)
        		return true;
        	// listItem is emptied in place and refilled from tempListItem, which is why the two
        	// lists are kept apart; both hold the same map objects.
        	listItem.clear();
        	if (query.length() == 0) {
                for(int i =0;i<tempListItem.size();i++)
        	    	listItem.add(tempListItem.get(i));
        	} else {
        		// Case-insensitive substring match on the driver number; for example, the query
        		// "ab" matches "XAB-12".
        		String str = query.toLowerCase();
                for(int i =0;i<tempListItem.size();i++)
                	if(tempListItem.get(i).get("selectnumdriver").toString().toLowerCase().indexOf(str)!=-1)
                		listItem.add(tempListItem.get(i));
            }	        	
        	// Same adapter and click setup as in SetlistCar, so positions match the filtered
        	// listItem.
        	itemAdapter = new ItemAdapter(context);
        	lv_table.setAdapter(itemAdapter);
    		lv_table.setOnItemClickListener(new AdapterView.OnItemClickListener(){
    			@Override
    			public void onItemClick(AdapterView<?> arg0, View arg1, int posion,long id) {
    				Data_Global.setCurrent_Unicode(listItem.get(posion).get("unicode").toString());
    				finish();		
    			}
        	});
        	return true;
        }    
    };    
}
