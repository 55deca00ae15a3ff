/*
 * Shows one payment-code record, passed in as the serialized "detail" extra, across three panes:
 * details, line items and how to pay. The user switches panes with tab buttons or horizontal
 * swipes. One touch listener serves every button and pane, and pageNum holds the active pane,
 * which changView turns into tab images and visibility. The done button starts a background status
 * update; its result code returns through a Handler on the UI thread, which shows a success or
 * failure dialog. onCreate must fill payCodeItemList before setListView binds the adapter that
 * reads it.
 */
package com.jalvazo.jonney.personal.loactiondog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalvazo.jonney.personal.loactiondog.database.PayCodeDetail;
import com.jalvazo.jonney.personal.loactiondog.database.PayCodeItem;
import com.jalvazo.jonney.personal.loactiondog.database.PayCodeItemDetail;
import com.jalvazo.jonney.personal.loactiondog.global.Data_Global;
import com.jalvazo.jonney.personal.loactiondog.servlet.UpdatePayCodeStatus;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class PayCodeDetail_Activity extends Activity{
	
	/**
	 * The record from the intent; it supplies every text field and the extras handed to the
	 * payment screen.
	 */
	private PayCodeDetail payCodeDetail;
	/**
	 * Line items of the record, read by position in ItemAdapter.
	 */
	private List<PayCodeItem> payCodeItemList;
	private List<PayCodeItemDetail> ItemDetailList;
	ListView payItem_list;
	RelativeLayout payItem_view,payDetail_view;
	ScrollView HowToPay_view;
	Button btn_back,btn_question,btn_payDetail,btn_payItem,btn_howToPay,btn_pay,btn_payDone;
	TextView payNumberTitle,paySum_text,dayLine_text,invoice_text,carNumber_text,carNumber_text2;
	View progressbar;
	
	/**
	 * Raw screen X at touch down and touch up, shared by all three panes to measure a swipe.
	 */
	float upX = 0,downX = 0;
	/**
	 * Active pane: 0 details, 1 items, 2 how to pay; the swipe checks keep it within 0 to 2.
	 */
	int pageNum = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// With small text on, resources are reset to a default Configuration (font scale 1 among
		// others) before the layout is inflated, so sizes ignore the system's font setting.
		if (Data_Global.isSmallText()){
			Resources res = super.getResources();
			Configuration config = new Configuration();
			config.setToDefaults();
			res.updateConfiguration( config, res.getDisplayMetrics() );
		}
		setContentView(R.layout.pay_code_detail);// 连接我的界面设计
		
		// The caller must supply "detail"; if it is absent the extra is null and the next line
		// fails.
		payCodeDetail = (PayCodeDetail) getIntent().getSerializableExtra("detail");
        payCodeItemList = payCodeDetail.getItemList();

		setLayout();// 将需要的项目与我的界面设计连接
		payNumberTitle.setText(payCodeDetail.getpayNumber());
		paySum_text.setText(payCodeDetail.getSum() + " " + getString(R.string.doller));
		dayLine_text.setText(payCodeDetail.getPayEndDate());
		invoice_text.setText(payCodeDetail.getInvoice());
		
		// Car numbers arrive comma-separated and are sorted shortest first; Arrays.sort on objects
		// is stable, so equal lengths keep their input order. For "AB-1234,X1,CDE-99" the order
		// becomes X1, CDE-99, AB-1234.
		String[] data = payCodeDetail.getCarNumber().split(",");
		
        // 按字符串长度从短到长排序
		Arrays.sort(data, new Comparator<String>() {  
            @Override  
            public int compare(String s1, String s2) {  
                // Both lengths are non-negative, so the subtraction cannot overflow.
                return s1.length() - s2.length();  
            }  
        });
        
		String temp_str = "",temp_str2 = "";
		
        // 车号交替分到两栏显示
        for(int i = 0 ;i<data.length; i++){
        	if(i%2==1){
        		temp_str2 = temp_str2 + data[i] + "\n";
        	}else{
        		temp_str = temp_str + data[i] + ",\n";
        	}
        }
		
		carNumber_text.setText(temp_str);
		carNumber_text2.setText(temp_str2);
		setListView();
	}
	
	private void setLayout() {// 将需要的项目与我的界面设计连接
		progressbar = (View) this.findViewById(R.id.progressbar);
		// Hidden until the done button starts the status update.
		progressbar.setVisibility(View.GONE);

		payDetail_view = (RelativeLayout) this.findViewById(R.id.payDetail_view);
		payItem_view = (RelativeLayout) this.findViewById(R.id.payItem_view);
		HowToPay_view = (ScrollView) this.findViewById(R.id.HowToPay_view);
		payItem_list = (ListView) this.findViewById(R.id.payItem_list);
		
		payNumberTitle = (TextView) this.findViewById(R.id.payNumberTitle);// 显示用的缴费编号
		paySum_text= (TextView) this.findViewById(R.id.historySum_text);// 显示用的缴费金额
		dayLine_text = (TextView) this.findViewById(R.id.dayLine_text);// 显示用的缴费期限
		invoice_text = (TextView) this.findViewById(R.id.invoice_text);// 显示用的发票号码
		carNumber_text = (TextView) this.findViewById(R.id.carNumber_text);// 显示用的缴费车号
		carNumber_text2 = (TextView) this.findViewById(R.id.carNumber_text2);// 显示用的缴费车号
		
		btn_back = (Button) this.findViewById(R.id.btn_back);
		btn_question = (Button) this.findViewById(R.id.btn_question);
		btn_payDetail = (Button) this.findViewById(R.id.btn_historyDetail);
		btn_payItem = (Button) this.findViewById(R.id.btn_historyItem);
		btn_howToPay = (Button) this.findViewById(R.id.btn_howToPay);
		btn_pay = (Button) this.findViewById(R.id.btn_pay);
		btn_payDone = (Button) this.findViewById(R.id.btn_payDone);
		
		// Every button and pane shares btnListener, which tells them apart by view id.
		btn_back.setOnTouchListener(btnListener);
		btn_question.setOnTouchListener(btnListener);
		btn_payDetail.setOnTouchListener(btnListener);
		btn_payItem.setOnTouchListener(btnListener);
		btn_howToPay.setOnTouchListener(btnListener);
		btn_pay.setOnTouchListener(btnListener);
		btn_payDone.setOnTouchListener(btnListener);
		payDetail_view.setOnTouchListener(btnListener);
		payItem_list.setOnTouchListener(btnListener);
		HowToPay_view.setOnTouchListener(btnListener);	
	}
	
	/**
	 * Marks the active tab with its "1" image and shows only the matching pane. The done button is
	 * visible only on the how-to-pay pane, and any pageNum other than 0 or 1 lands there.
	 */
	public void changView(){
		if(pageNum==0){
			
			btn_payDetail.setBackgroundResource(R.drawable.paycode_detail1);
			btn_payItem.setBackgroundResource(R.drawable.paycode_item);
			btn_howToPay.setBackgroundResource(R.drawable.paycode_payway);
			
			payDetail_view.setVisibility(View.VISIBLE);
			payItem_view.setVisibility(View.GONE);
			HowToPay_view.setVisibility(View.GONE);
			btn_payDone.setVisibility(View.GONE);
			
		}else if(pageNum==1){
			
			btn_payDetail.setBackgroundResource(R.drawable.paycode_detail);
			btn_payItem.setBackgroundResource(R.drawable.paycode_item1);
			btn_howToPay.setBackgroundResource(R.drawable.paycode_payway);
			
			payDetail_view.setVisibility(View.GONE);
			payItem_view.setVisibility(View.VISIBLE);
			HowToPay_view.setVisibility(View.GONE);
			btn_payDone.setVisibility(View.GONE);
			
		}else{
			
			btn_payDetail.setBackgroundResource(R.drawable.paycode_detail);
			btn_payItem.setBackgroundResource(R.drawable.paycode_item);
			btn_howToPay.setBackgroundResource(R.drawable.paycode_payway1);
			
			payDetail_view.setVisibility(View.GONE);
			payItem_view.setVisibility(View.GONE);
			HowToPay_view.setVisibility(View.VISIBLE);
			btn_payDone.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Most cases return true and consume the event. The item-tab and done cases return false, so
	 * the button's own touch handling also runs.
	 */
	private View.OnTouchListener btnListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			final int action = event.getAction();
			switch (v.getId()) {
			case R.id.btn_back:
				// The back button swaps its image on press and release, then opens the list screen
				// and finishes this one so it is not kept on the stack.
				if (action == android.view.MotionEvent.ACTION_DOWN) {
					btn_back.setBackgroundResource(R.drawable.tool_back_ok);
				} else if (action == android.view.MotionEvent.ACTION_UP) {
					btn_back.setBackgroundResource(R.drawable.tool_back_no);
					Intent intent = new Intent(PayCodeDetail_Activity.this,PayCodeList_Activity.class);
					startActivityForResult(intent, 1);
					PayCodeDetail_Activity.this.finish();
				}
				break;
				
			case R.id.btn_question:
				if (action == android.view.MotionEvent.ACTION_DOWN) {
					
				} else if (action == android.view.MotionEvent.ACTION_UP) {

					Intent intent = new Intent(PayCodeDetail_Activity.this,PayCodeQuestion.class);
					startActivity(intent);
				}
				break;
				
			case R.id.btn_historyDetail:
				if (action == android.view.MotionEvent.ACTION_DOWN) {
					
				} else if (action == android.view.MotionEvent.ACTION_UP) {
					
					pageNum = 0;
					changView();
				}
				break;
				
			case R.id.btn_historyItem:
				if (action == android.view.MotionEvent.ACTION_DOWN) {
					
				} else if (action == android.view.MotionEvent.ACTION_UP) {
					
					pageNum = 1;
					changView();
				}
				return false;
			case R.id.btn_howToPay:
				if (action == android.view.MotionEvent.ACTION_DOWN) {
					
				} else if (action == android.view.MotionEvent.ACTION_UP) {
					
					pageNum = 2;
					changView();
				}
				break;
			case R.id.btn_pay:
				if (action == android.view.MotionEvent.ACTION_DOWN) {
					
				} else if (action == android.view.MotionEvent.ACTION_UP) {
					// Hands the payment number, the sum and the three barcode strings to the
					// payment screen as extras, then closes this screen.
					Intent intent = new Intent(PayCodeDetail_Activity.this,PayCode_Activity.class);
					Bundle bundle = new Bundle();    
					bundle.putString("QU_ID", payCodeDetail.getpayNumber());  
					bundle.putString("Sum", payCodeDetail.getSum());  
					bundle.putString("FristBarcode", payCodeDetail.getFristBarcode());  
					bundle.putString("SecondBarcode", payCodeDetail.getSecondBarcode());  
					bundle.putString("ThirdBarcode", payCodeDetail.getThirdBarcode()); 
					intent.putExtras(bundle); 
					startActivity(intent);
					PayCodeDetail_Activity.this.finish();
				}
				break;
			case R.id.btn_payDone:
				if (action == android.view.MotionEvent.ACTION_DOWN) {
					
				} else if (action == android.view.MotionEvent.ACTION_UP) {
					
					// The progress bar stays up until clkHandler receives the update's result.
					progressbar.setVisibility(View.VISIBLE);
					
					
					MyRunnable runnable = new MyRunnable();
					Thread thread = new Thread(runnable);
					thread.start();
				}
				return false;
				
			// A swipe is judged from raw X at release minus raw X at press. More than 300 to the
			// right moves to the previous pane and more than 300 to the left to the next, clamped
			// to 0 to 2. For example, press at 500 and release at 100 gives -400, moving from 0 to
			// 1, while a 200 px drag does nothing.
			case R.id.payDetail_view:// 触碰待命交易纪录区域发生触碰事件
				if (action == android.view.MotionEvent.ACTION_DOWN) {
					downX = event.getRawX();
				} else if (action == android.view.MotionEvent.ACTION_UP) {
					upX = event.getRawX();

					if (upX - downX > 300) {
						if(pageNum>0){
							pageNum--;
							changView();
						}
					} else if (upX - downX < -300) {
						if(pageNum<2){
							pageNum++;
							changView();
						}
					}
				}
				break;
				
			// Same swipe rule as the details pane, so a swipe over the list also switches panes.
			case R.id.payItem_list:// 触碰待命交易纪录区域发生触碰事件
				if (action == android.view.MotionEvent.ACTION_DOWN) {
					downX = event.getRawX();
				} else if (action == android.view.MotionEvent.ACTION_UP) {
					upX = event.getRawX();

					if (upX - downX > 300) {
						if(pageNum>0){
							pageNum--;
							changView();
						}
					} else if (upX - downX < -300) {
						if(pageNum<2){
							pageNum++;
							changView();
						}
					}
				}
				break;
				
			// Same swipe rule again for the how-to-pay pane.
			case R.id.HowToPay_view:// 触碰待命交易纪录区域发生触碰事件
				if (action == android.view.MotionEvent.ACTION_DOWN) {
					downX = event.getRawX();
				} else if (action == android.view.MotionEvent.ACTION_UP) {
					upX = event.getRawX();

					if (upX - downX > 300) {
						if(pageNum>0){
							pageNum--;
							changView();
						}
					} else if (upX - downX < -300) {
						if(pageNum<2){
							pageNum++;
							changView();
						}
					}
				}
				break;
			}
			return true;
		}
	};
	
	/**
	 * Runs the status update off the UI thread. The service's error code becomes message.what, and
	 * any exception sets it to 8, which the handler treats as a failure like every nonzero code.
	 */
	public class MyRunnable implements Runnable {
		@Override
		public void run() {
			Message message = new Message();
			
			try {
		        UpdatePayCodeStatus getData = new UpdatePayCodeStatus(payCodeDetail.getpayNumber());
		        getData.GetResult(PayCodeDetail_Activity.this);
		        message.what = getData.GetErrMsgCode();
			} catch (Exception e) {
				Log.d("eupError", e.toString());
				message.what = 8;
			}				
			// Results go back through clkHandler because dialogs and view changes must happen on
			// the UI thread.
			clkHandler.sendMessage(message);
		}
	}
	
	/**
	 * Built during activity construction on the main thread, so handleMessage runs there. Code 0
	 * shows the success message and any other code the failure message, and both OK buttons only
	 * dismiss the dialog.
	 */
	Handler clkHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			try {
				if (msg.what == 0) {
					
					AlertDialog.Builder dialog = new AlertDialog.Builder(PayCodeDetail_Activity.this,AlertDialog.THEME_HOLO_LIGHT);
					dialog.setTitle(getString(R.string.systemMessage));
					dialog.setMessage(getString(R.string.payMessageS));
					dialog.setCancelable(false);
					dialog.setPositiveButton(getString(R.string.ok),new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							
						}
					});
					dialog.show();
					
				}else{
					AlertDialog.Builder dialog = new AlertDialog.Builder(PayCodeDetail_Activity.this,AlertDialog.THEME_HOLO_LIGHT);
					dialog.setTitle(getString(R.string.systemMessage));
					dialog.setMessage(getString(R.string.payMessageF));
					dialog.setCancelable(false);
					dialog.setPositiveButton(getString(R.string.ok),new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							
						}
					});
					dialog.show();
				}
				// Removes the progress bar shown by the done button once a dialog is up.
				if (progressbar.getVisibility() == View.VISIBLE)
					progressbar.setVisibility(View.GONE);
			} catch (Exception e) {
				Log.d("eupError", e.toString());
			}
		}
	};
	

	/**
	 * Needs payItem_list from setLayout and payCodeItemList from onCreate, so it must run after
	 * both.
	 */
	private void setListView() {
		try {
			ItemAdapter adapter = new ItemAdapter(PayCodeDetail_Activity.this);
			payItem_list.setAdapter(adapter);
		} catch (Exception e) {
			Log.d("eupError", e.toString());
		}
	}
	
	public class ItemAdapter extends BaseAdapter {

		private LayoutInflater inflater;

		public ItemAdapter(Context c) {
			inflater = LayoutInflater.from(c);
		}

		@Override
		public int getCount() {

			// One row per line item of the record.
			return payCodeItemList.size();
		}

		@Override
		public Object getItem(int arg0) {
			// getItem and getItemId return placeholders; getView reads payCodeItemList directly by
			// position.
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int position, View arg1, ViewGroup arg2) {

			// Inflates a new row on every call and ignores the recycled view; ItemView only groups
			// the three lookups.
			ItemView item = new ItemView();

			View view = inflater.inflate(R.layout.pay_code_detail_item, null);

			item.title_text = (TextView) view.findViewById(R.id.title_text);
			item.sum_text = (TextView) view.findViewById(R.id.sum_text);
			item.detail_text = (TextView) view.findViewById(R.id.detail_text);

			item.title_text.setText(payCodeItemList.get(position).getItemName());
			item.sum_text.setText(payCodeItemList.get(position).getTotalPrice());
			// An empty pay mode leaves the detail line blank. Otherwise it reads mode(start - end)
			// X count, using the first ten characters of each date string, so both dates must be
			// at least ten characters long or substring throws.
			if (payCodeItemList.get(position).getPayMode().equals("")) {
				item.detail_text.setText("");
			} else {
				item.detail_text.setText(payCodeItemList.get(position).getPayMode() + "(" + payCodeItemList.get(position).getDateStart().substring(0, 10) + " - " + payCodeItemList.get(position).getDateEnd().substring(0, 10) + ") X " + payCodeItemList.get(position).getItemCount());
			}
			return view;
		}

		public final class ItemView {
			public TextView title_text,sum_text,detail_text;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key does the same as the back button: it opens the list screen and
		// finishes this one.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(PayCodeDetail_Activity.this,PayCodeList_Activity.class);
			startActivityForResult(intent, 1);
			PayCodeDetail_Activity.this.finish();
    	}
		return super.onKeyDown(keyCode, event);
	}
}
