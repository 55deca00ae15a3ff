/*
 * Shows a swipeable gallery of recommended products loaded from a servlet, with a row of page dots
 * and buttons to open, share, save or ask about the selected product. onCreate builds the views,
 * starts a one-second Timer and starts MyRunnable on a worker thread. MyRunnable fills seven
 * parallel lists by index and then messages handlerImg, which builds the dots and adapter on the
 * main thread, or shows a dialog and finishes when nothing arrived. The timer-driven count, the
 * action code actionIS and the index nowID are shared across the main, timer and worker threads,
 * and clickRunnable reports them as a browse record.
 */
package com.jalvazo.jonney.personal.loactiondog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Base64;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.jalvazo.jonney.personal.loactiondog.global.Data_Global;
import com.jalvazo.jonney.personal.loactiondog.servlet.Call_Servlet;
import com.jalvazo.jonney.personal.loactiondog.servlet.InsertCustBrowseRecord_SL;
import com.jalvazo.jonney.personal.loactiondog.tool.MyGallery;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class LasterProductActivity extends Activity {
	LasterProductActivity self;
	Context context;
	private ImageView[] tips;
	Button btn_menu, btn_share, btn_contect, btn_showDetail, btn_download;
	private List<Bitmap> imgMaps;
	private List<String> productLink;
	private List<String> productID;
	private List<String> ImgID;
	private List<String> productName;
	private List<String> PK_ID;	
	private List<String> PK_Name;
	private MyGallery gallery;
	Timer timer;
	View progressbar;
	/**
	 * Product ID to preselect in the gallery; "-1" means no preselection. onCreate replaces it
	 * with the StartAt extra.
	 */
	private String AD_ID = "-1";
	/**
	 * count is the timer ticks since the last reset, roughly seconds on the current product.
	 * actionIS is the action code sent with a browse record: 0 for a swipe or menu, 4 for share.
	 * nowID is the list index the next record reports.
	 */
	int count = 0,actionIS=0,nowID=0;
	LinearLayout pagebit;
    public static final String CLASS_NAME = "jp.naver.line.android.activity.selectchat.SelectChatActivity";
    public static final String PACKAGE_NAME = "jp.naver.line.android";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 是否是小頁文
        if ( Data_Global.isSmallText() ){
    		// setToDefaults gives a Configuration with font scale 1, so the layout below is
    		// inflated without the device's text scaling.
    		Resources res = super.getResources();
    		Configuration config = new Configuration();
    		config.setToDefaults();
    		res.updateConfiguration(config, res.getDisplayMetrics() );            
        }
        // Country type "1" picks the _vn layout; any other value uses the default one.
        if (Data_Global.getcountryType().equals("1")){
    		setContentView(R.layout.laster_product_layout_vn);   	        	
    	}else{
    		setContentView(R.layout.laster_product_layout);   	        		
    	}
    	
		// The activity must be started with an extras bundle that holds a StartAt string; equals
		// is called on it later.
		AD_ID = getIntent().getExtras().getString("StartAt");

		btn_menu = (Button) findViewById(R.id.btn_menu);
		// All five buttons share btnListener, which dispatches on the view id.
		btn_menu.setOnTouchListener(btnListener);
		
		btn_share = (Button) findViewById(R.id.btn_share);
		btn_share.setOnTouchListener(btnListener);
		
		btn_contect = (Button) findViewById(R.id.btn_contect);
		btn_contect.setOnTouchListener(btnListener);
		
		btn_showDetail = (Button) findViewById(R.id.btn_showDetail);
		btn_showDetail.setOnTouchListener(btnListener);
		
		btn_download = (Button) findViewById(R.id.btn_download);
		btn_download.setOnTouchListener(btnListener);
		pagebit = (LinearLayout) findViewById(R.id.pageBit);
		gallery = (MyGallery) findViewById(R.id.gallery);
		progressbar = (View)findViewById(R.id.progressbar);
		// The bar is hidden only after a non-empty product list has been bound to the gallery.
		progressbar.setVisibility(View.VISIBLE);
		self = this;
		context=this;
		imgMaps = new ArrayList<Bitmap>();
		productID = new ArrayList<String>();
		ImgID = new ArrayList<String>();
		productName = new ArrayList<String>();
		productLink = new ArrayList<String>();
		PK_ID  = new ArrayList<String>();
		PK_Name  = new ArrayList<String>();

        // The first tick comes after 1000 ms and then every 1000 ms, so resting 3.5 s on an item
        // leaves count at 3.
        timer = new Timer();      
  		timer.schedule(new DateTask(), 1000, 1000); 
  		 	          			
		// Network calls run off the main thread; results come back through handlerImg.
		new Thread(new MyRunnable()).start();		
	}
	public class MyRunnable implements Runnable {
		@Override
		public void run() {
			// The same JSONObject is reused for every image request below, so keys from the first
			// request, such as Cust_IMID, stay in it.
			JSONObject jget = new JSONObject();
			try {
				jget.put("MethodName", "GetProductRecommend");
				jget.put("SESSION_ID", Data_Global.getSession_ID());
				jget.put("Cust_IMID", Data_Global.getCust_IMID());
				Call_Servlet Get_Product = new Call_Servlet(jget, 3);
				try {
					// Only a response code of 0 fills the lists; otherwise they stay empty, the
					// image loop does nothing, and the handler shows the dialog.
					if (Get_Product.CheckResponse() == 0) {
						final JSONArray Array_result = Get_Product.GetResult();
						JSONObject jdata;
						// All six lists are appended together, so index i refers to the same
						// product in each.
						for (int i = 0; i < Array_result.length(); i++) {
							jdata = Array_result.getJSONObject(i);
							productID.add(jdata.getString("ProductID"));
							ImgID.add(jdata.getString("ProductAppPictureID"));
							productName.add(jdata.getString("ProductTitle"));
							productLink.add(jdata.getString("ProductLink"));
							
							PK_ID.add(jdata.getString("PK_ID"));
							PK_Name.add(jdata.getString("PK_Name"));
						}
					}		
					String ImgStr;
					for (int i = 0; i < productID.size();i++) {
						// Overwrites MethodName and SESSION_ID and adds the PictureID of product
						// i; one blocking request is made per product.
						jget.put("MethodName", "GetProductImage");
						jget.put("SESSION_ID", Data_Global.getSession_ID());
						jget.put("PictureID", ImgID.get(i));

						Call_Servlet Get_ProductImg = new Call_Servlet(jget, 1);
						if (Get_ProductImg.CheckResponse() == 0) {
							JSONArray Array_result_Img = Get_ProductImg
									.GetResult();
							JSONObject jdata_img = Array_result_Img
									.getJSONObject(0);
							ImgStr = jdata_img.getString("ProductImage");
						} else {
							ImgStr = "";
						}
						// An empty image string adds a null entry, so imgMaps keeps the same
						// positions as productID.
						if (!ImgStr.equals("")) {
							// decodeByteArray returns null for bytes that are not an image, so a
							// null entry can also come from bad data.
							byte[] imageBytes = Base64.decode(ImgStr,Base64.DEFAULT);
							imgMaps.add(BitmapFactory.decodeByteArray(imageBytes, 0,imageBytes.length));
						} else {
							imgMaps.add(null);
						}
					}					
					// The message is sent to handlerImg, so handleMessage runs on the main thread
					// that created it.
					Message msg =new Message();
					handlerImg.sendMessage(msg);
				} catch (IOException e) {
					e.printStackTrace();
					// Either exception still sends a message, so the handler runs with whatever
					// the lists hold by then.
					handlerImg.sendEmptyMessage(0);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				handlerImg.sendEmptyMessage(0);
			}
		}	
	}	
	private Handler handlerImg = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			final MyPagerAdapter adapter1 = new MyPagerAdapter(self);
			
			// An empty list leads to a dialog whose only button finishes the activity.
			if (productID.size()>0){
				// Posting to the gallery runs the setup on the UI thread once the view can handle
				// it.
				gallery.post(new Runnable() {
					@Override
					public void run() {
						// One 30x30 px page dot per product, loaded image or not; tips must exist before
						// setImageBackground is called.
						tips = new ImageView[imgMaps.size()];
						for (int i = 0; i < imgMaps.size(); i++) {
							ImageView imageView = new ImageView(self);
							tips[i] = imageView;
						    tips[i].setBackgroundResource(R.drawable.ad_tips_no);
						    tips[i].setLayoutParams(new ViewGroup.LayoutParams(30,30));							
							pagebit.addView(imageView);
						}						
						gallery.setAdapter(adapter1);
						// A linear search for AD_ID; if no product matches, neither the selection,
						// the dots nor nowID change here.
						if (!AD_ID.equals("-1")) {
							for (int i = 0; i < productID.size(); i++) {								
								if (productID.get(i).equals(AD_ID)) {
									gallery.setSelection(i);
									setImageBackground(i);
									nowID = i;
									break;
								}
							}
						} else {
							setImageBackground(0);
							gallery.setSelection(0);
						}	
						
				    	// If the previous item was shown for more than 2 ticks, a record for nowID
				    	// is sent with action 0 and clickRunnable then moves nowID. Otherwise the
				    	// short view is not reported, nowID moves and count resets. For example,
				    	// swiping after 5 ticks reports the old item with count 5.
				    	gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			                @Override
			                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			                	setImageBackground(position);
								if (count > 2) {
									actionIS = 0;
									new Thread(new clickRunnable()).start();
								}else{
									nowID = position;
									count = 0;									
								}
							}
		
							@Override
							public void onNothingSelected(AdapterView<?> parent) {
							}
			            });
				    	progressbar.setVisibility(View.GONE);
					}
				});
			}else{
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(self);			
				alertDialog.setTitle(getResources().getString(R.string.msg_title));
				alertDialog.setMessage(getResources().getString(R.string.msg_018));
				// Button1 = 中性
				DialogInterface.OnClickListener dialogOnClick = new DialogInterface.OnClickListener() {			
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				};
				alertDialog.setNeutralButton(getResources().getString(R.string.ok), dialogOnClick);			
				alertDialog.show();
			}
		}
	};
	/**
	 * Serves one item per product (a null bitmap if its image did not load); the position is both the item and its id.
	 */
	class MyPagerAdapter extends BaseAdapter {
		Activity main;
		public MyPagerAdapter(LasterProductActivity main) {
			this.main = main;
		}

		@Override
		public int getCount() {
			return imgMaps.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView imageView = new ImageView(main);
			imageView.setImageBitmap(imgMaps.get(position));
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			// Each call builds a new ImageView sized by the laster_width and laster_height
			// dimensions, converted to whole pixels.
			imageView.setLayoutParams(new Gallery.LayoutParams((int) LasterProductActivity.this.getResources().getDimension(R.dimen.laster_width),
					(int) LasterProductActivity.this.getResources().getDimension(R.dimen.laster_height)));
			// 灰度處理用
			imageView.setAlpha(1f);
			return imageView;
		}
	}
	
	/**
	 * Runs on its own thread and reports the product at nowID, together with actionIS and count,
	 * through InsertCustBrowseRecord_SL.
	 */
	public class clickRunnable implements Runnable {
		@Override
		public void run() {
			// Views of 2 ticks or fewer are sent as 0. A count of 2 sends "0", while a count of 7
			// sends "7".
			if (count <=2) {
				count = 0;
			}
			InsertCustBrowseRecord_SL CustBrowseRecord = new InsertCustBrowseRecord_SL("1", productID.get(nowID),productName.get(nowID), PK_ID.get(nowID), PK_Name.get(nowID), actionIS + "", count + "","");
			// A failed record is only logged; nothing is retried or shown to the user.
			if (! CustBrowseRecord.GetResult(context)) {
				Log.d("eupError_loadCustData()_Car_SL", CustBrowseRecord.GetErrMsgCode() + "");
			}
			// After reporting, count restarts and nowID points at the current selection, so the
			// next record covers the product now shown.
			count = 0;
			nowID = gallery.getSelectedItemPosition();
		}
	}
	/**
	 * Runs on the Timer's thread, not the UI thread.
	 */
	public class DateTask extends TimerTask {		
		@Override
		public void run() {
			count++;
		}
	}
	   /**
	    * Acts mostly on ACTION_UP and returns false, so the button's own touch handling still
	    * runs. Any exception in a handler is logged and swallowed.
	    */
	   private View.OnTouchListener btnListener = new View.OnTouchListener() {
	        @Override
	        public boolean onTouch(View v, MotionEvent event) {	            
	        	try {
		            int action = event.getAction();
		            switch (v.getId()) {   
		            case R.id.btn_menu:
		            	if (action == MotionEvent.ACTION_DOWN){
		            	    // For servletType "vn" the same drawable is used for both pressed and
		            	    // released states.
		            	    if (Data_Global.getservletType().equals("vn")){
		            		    btn_menu.setBackgroundResource(R.drawable.menu_vn);
		            	    }else{
		            	    	btn_menu.setBackgroundResource(R.drawable.onecar_title_manu_ok);
		            	    }
		            	}else{
		            		if (action==MotionEvent.ACTION_UP){
		            			if (Data_Global.getservletType().equals("vn")){
		            			   btn_menu.setBackgroundResource(R.drawable.menu_vn);
		            			}else{
		                         btn_menu.setBackgroundResource(R.drawable.onecar_title_manu_no);
		            			}
		            			// The record thread is started before finish() and carries on
		            			// after the activity closes.
		            			if (productID.size() > 0) {
									actionIS = 0;
									new Thread(new clickRunnable()).start();
								}
		            			finish();
		            		}
		            	}
	            		break;
		            case R.id.btn_contect:
		            	if (action == MotionEvent.ACTION_UP){
		            		if (productID.size() > 0) {
			        			// Passes the selected product and the current count to
			        			// WantContect_Msg. count then resets, so that time is not reported
			        			// again.
			        			Intent intent = new Intent(LasterProductActivity.this,WantContect_Msg.class);
			        			Bundle bundle = new Bundle();  
			        			bundle.putString("productID",productID.get(gallery.getSelectedItemPosition()));
			        			bundle.putString("productName",productName.get(gallery.getSelectedItemPosition()));
								
			        			bundle.putString("PK_ID",PK_ID.get(gallery.getSelectedItemPosition()));
			        			bundle.putString("PK_Name",PK_Name.get(gallery.getSelectedItemPosition()));
			        			
			        			bundle.putInt("count", count);
			        			count = 0;
			        			intent.putExtras(bundle);  
			        	        startActivity(intent);
		            		}
		            	}
	            		break;
		            case R.id.btn_download:					           
		            	if (action==MotionEvent.ACTION_UP){
		            		if (productID.size() > 0) {		            			
		            			// imgMaps shares positions with productID, so the selected gallery
		            			// position picks the matching bitmap.
		            			Bitmap downImg = imgMaps.get(gallery.getSelectedItemPosition());
		            			// A product whose picture did not load has nothing to save.
		            			if (downImg == null) {
		            				Toast.makeText(getApplicationContext(), LasterProductActivity.this.getString(R.string.downloadNO), Toast.LENGTH_LONG).show();
		            				break;
		            			}
		            			try {
				            		// Saves under DCIM in external storage with a
				            		// millisecond-timestamp file name, so repeated saves get
				            		// separate files.
				            		String path = Environment.getExternalStorageDirectory()+"/DCIM";			            		
				            		File file = new File(path);
				            		if (!file.exists()) {
				            			file.mkdirs();
				            		}
				    				String filename = System.currentTimeMillis() + ".jpg";				    					    
				    				File myCaptureFile = new File(path, filename);
									FileOutputStream fos = new FileOutputStream(myCaptureFile);				    				
									try {
										// Writes JPEG at quality 90; the finally block closes the
										// stream even if compress or flush throws.
										downImg.compress(Bitmap.CompressFormat.JPEG, 90, fos);
										fos.flush();
									} finally {
										fos.close();
									}
									
									// Asks the media scanner to index the new file so gallery apps
									// can list it.
									scanFile(myCaptureFile.getPath());
																	
									Toast.makeText(getApplicationContext(), LasterProductActivity.this.getString(R.string.downloadOK), Toast.LENGTH_LONG).show();
								} catch (FileNotFoundException ex) {
	            			    	ex.printStackTrace();
	            			    	Toast.makeText(getApplicationContext(), LasterProductActivity.this.getString(R.string.downloadNO), Toast.LENGTH_LONG).show();
								} catch (IOException ex) {
									ex.printStackTrace();
									Toast.makeText(getApplicationContext(), LasterProductActivity.this.getString(R.string.downloadNO), Toast.LENGTH_LONG).show();
								}
		            		}
		            	}
	            		break;
                    case R.id.btn_share :
                    	if (action == MotionEvent.ACTION_UP) {
                    		if (productID.size() > 0) {
                        		// Action code 4 marks a share; the record is sent on its own
                        		// thread while the send chooser opens.
                        		actionIS = 4;
                    			new Thread(new clickRunnable()).start();
                    			Intent it =new Intent(Intent.ACTION_SEND);
                            	it.setType("text/plain");
                            	it.putExtra(android.content.Intent.EXTRA_TEXT, productLink.get(gallery.getSelectedItemPosition()));
                            	// A second putExtra with the same key replaces the first, so only
                            	// this prefixed text plus the link is sent.
                            	it.putExtra(android.content.Intent.EXTRA_TEXT, "\u885b\ufffd?\ufffd\u72ac???\ufffd\ufffd?\ufffd\ufffd??\ufffd\ufffd?\ufffd\u606f\uff1a\n"+productLink.get(gallery.getSelectedItemPosition()));
                        		startActivity(it);
                    		}
						}                    	
                    	break;			        
                    case R.id.btn_showDetail :
                    	if (action==MotionEvent.ACTION_UP){
                    		if (productID.size() > 0) {
	                    		// Opens the product link with ACTION_VIEW; if no app can handle
	                    		// it, the outer catch logs the exception.
	                    		Uri uri = Uri.parse(productLink.get(gallery.getSelectedItemPosition()));   
							    Intent it = new Intent(Intent.ACTION_VIEW, uri);   
							    startActivity(it);   
                    		}
                    	}
                        break;		            	
	            }
	            return false;	        	             
	        	}catch (Exception e) {
	        		Log.d("eupError_btnListener", "Exception:" + e.toString() + " ");	 
	        		return false;
	        	}
	        }
	   };   
	   /**
	    * Hands the path to MediaScannerConnection; the completion callback only logs the result.
	    */
	   private void scanFile(String path) { 
	       MediaScannerConnection.scanFile(LasterProductActivity.this,       
	               new String[] { path }, null,       
	               new MediaScannerConnection.OnScanCompletedListener() {       
	 
	           @Override
	           public void onScanCompleted(String path, Uri uri) {    
	               Log.i("TAG", "Finished scanning " + path);       
	          }       
	      });       
	 	 } 	
	   @Override
	   protected void onDestroy() {
		   try {
			   // Cancelling stops further ticks; the Timer thread would otherwise keep running
			   // after the activity is gone.
			   timer.cancel();
		       timer = null;
	           super.onDestroy();
		   } catch (Exception e) {
			   Log.d("eupError_onDestroy", "Exception:" + e.toString() + " ");
		   }    	
	   }
	   
	   /**
	    * Marks only the dot at selectItems. tips must already be built, and an index outside the
	    * array leaves every dot unselected.
	    */
	   private void setImageBackground(int selectItems){
		   for(int i=0; i<tips.length; i++){		
			   if (i == selectItems) {
				   tips[i].setBackgroundResource(R.drawable.ad_tips_yes);
			   }else{
			       tips[i].setBackgroundResource(R.drawable.ad_tips_no);
			   }
		   }
	   }
	   @Override
	   protected void onResume() {
	       super.onResume();
	       // The timer keeps ticking while the activity is in the background, so the time spent
	       // away, for example in the contact screen, is dropped here.
	       count = 0;
	   }	   
}
