/*
 * Shows a user's payment codes on three swipeable pages: the bill list, the payment history and a
 * contact page. onCreate builds the views and starts a worker thread whose result comes back to
 * the main thread through clkHandler, which fills the summary texts and the bill list. The history
 * is fetched the same way through MyRunnablepayHistory and clkHandlerpayHistory, but only when
 * page 1 is first shown. pageNum is the shared page state: the touch listener changes it from taps
 * and horizontal swipes, and changView redraws the buttons and panels from it. Tapping a row opens
 * a detail screen and closes this one.
 */
package com.jalvazo.jonney.personal.loactiondog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvazo.jonney.personal.loactiondog.database.PayCodeDetail;
import com.jalvazo.jonney.personal.loactiondog.database.PayCodeHistory;
import com.jalvazo.jonney.personal.loactiondog.global.Data_Global;
import com.jalvazo.jonney.personal.loactiondog.servlet.PayCodeDetail_SL;
import com.jalvazo.jonney.personal.loactiondog.servlet.PayCodeHistory_SL;
import com.jalvazo.jonney.personal.loactiondog.tool.Log_Tool;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class PayCodeList_Activity extends Activity  {
    /**
     * Set on ACTION_DOWN and ACTION_UP by whichever swipe view is touched. All four swipe views
     * share this pair.
     */
    float upX = 0, downX = 0;
    /**
     * Current page: 0 is the bill list, 1 the history, 2 the contact page. Swipes keep it within 0
     * to 2.
     */
    int pageNum = 0;
    Button btn_back, btn_question, btn_payList, btn_payHistory, btn_contactUs, btn_callUs;
    RelativeLayout payList_view, payHistory_view, call_view, bottom_btns;
    ListView payList_table, payHistory_table;
    /**
     * Filled on the worker thread by getPayCodeList, then read on the main thread by clkHandler,
     * ItemAdapter and the row click listener.
     */
    private List<PayCodeDetail> listPayCode;

    TextView company_text, contact_text, total_text, count_text, payNumberTitle, noData_text;

    /**
     * Created only when the history fetch runs. HisItemAdapter reads it and is attached only
     * afterwards, by clkHandlerpayHistory.
     */
    private List<PayCodeHistory> listHistory;
    View progressbar;
    /**
     * True until the first history fetch starts. Both the history button and changView clear it,
     * so the fetch runs at most once.
     */
    boolean blnLoadHistory = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Configuration.setToDefaults resets the font scale to 1, so in small-text mode the screen
        // ignores the system text size. This runs before setContentView so the inflated layout
        // picks it up.
        if (Data_Global.isSmallText()) {
            Resources res = super.getResources();
            Configuration config = new Configuration();
            config.setToDefaults();
            res.updateConfiguration(config,res.getDisplayMetrics() );
        }
        setContentView(R.layout.pay_code_list);
        setLayout();
        // The bill fetch runs off the main thread, and its result returns through clkHandler.
        Thread clkThread = new Thread(new MyRunnable());
        clkThread.start();


    }

    private void setLayout(){
        progressbar=findViewById(R.id.progressbar);
        // Stays visible until one of the fetch handlers hides it.
        progressbar.setVisibility(View.VISIBLE);
        payList_view=(RelativeLayout)findViewById(R.id.payList_view);
        payHistory_view=(RelativeLayout)findViewById(R.id.payHistory_view);
        call_view=(RelativeLayout)findViewById(R.id.call_view);
        bottom_btns=(RelativeLayout)findViewById(R.id.bottom_btns);

        // The bill list is the view with id historyList_table, so the listener's historyList_table
        // case handles swipes on the bill list.
        payList_table=(ListView)findViewById(R.id.historyList_table);
        payHistory_table=(ListView)findViewById(R.id.payHistory_table);
        company_text=(TextView)findViewById(R.id.company_text);
        contact_text=(TextView)findViewById(R.id.contact_text);
        total_text=(TextView)findViewById(R.id.total_text);
        count_text=(TextView)findViewById(R.id.count_text);
        noData_text=(TextView)findViewById(R.id.noData_text);
        payNumberTitle=(TextView)findViewById(R.id.payNumberTitle);

        btn_back = (Button)findViewById(R.id.btn_back);
        btn_question = (Button)findViewById(R.id.btn_question);
        btn_payList = (Button)findViewById(R.id.btn_payList);
        btn_payHistory = (Button)findViewById(R.id.btn_payHistory);
        btn_contactUs = (Button)findViewById(R.id.btn_contactUs);
        btn_callUs = (Button)findViewById(R.id.btn_callUs);

        btn_back.setOnTouchListener(btnListener);
        btn_question.setOnTouchListener(btnListener);
        btn_payList.setOnTouchListener(btnListener);
        btn_payHistory.setOnTouchListener(btnListener);
        btn_contactUs.setOnTouchListener(btnListener);
        btn_callUs.setOnTouchListener(btnListener);

        // The panels and lists share the button listener so a horizontal swipe on any of them
        // changes the page.
        payList_view.setOnTouchListener(btnListener);
        payList_table.setOnTouchListener(btnListener);
        payHistory_table.setOnTouchListener(btnListener);
        call_view.setOnTouchListener(btnListener);
    }

    /**
     * Buttons swap to a pressed image on ACTION_DOWN and act on ACTION_UP. A non-clickable layout
     * that returns false on ACTION_DOWN is not sent the later ACTION_UP, so payList_view and
     * call_view return true. Buttons and lists break to false so their own touch handling still
     * runs.
     */
    private View.OnTouchListener btnListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {


            int eventType = event.getAction();
            switch (view.getId()) {
                case R.id.btn_back:
                    if (eventType == MotionEvent.ACTION_DOWN) {
                        btn_back.setBackgroundResource(R.drawable.tool_back_ok);


                    } else if (eventType == MotionEvent.ACTION_UP) {
                        btn_back.setBackgroundResource(R.drawable.tool_back_no);
                        // The normal image is restored before finish so the button does not stay
                        // in its pressed look.
                        finish();
                    }
                    break;
                case R.id.btn_question:
                    // Opens the question screen on release; this button has no pressed image.
                    if (eventType == MotionEvent.ACTION_UP) {
                        Intent intent = new Intent();
                        intent.setClass(PayCodeList_Activity.this, PayCodeQuestion.class);
                        startActivity(intent);

                    }
                    break;
                case R.id.btn_payList:
                    if (eventType == MotionEvent.ACTION_DOWN) {
                        btn_payList.setBackgroundResource(R.drawable.paycode_bill1);


                    } else if (eventType == MotionEvent.ACTION_UP) {
                        // pageNum is set before changView because changView draws only from it.
                        pageNum = 0;
                        changView();
                    }
                    break;


                case R.id.btn_payHistory:
                    if (eventType == MotionEvent.ACTION_DOWN) {
                        btn_payHistory.setBackgroundResource(R.drawable.paycode_history1);
                    } else if (eventType == MotionEvent.ACTION_UP) {
                        pageNum = 1;
                        // History loads at most once per activity, the first time its page is shown.
                        // The flag is cleared before the thread starts so repeated taps during the
                        // fetch do not start a second load. The loaded handler then calls
                        // changView to show page 1.
                        if (blnLoadHistory) {
                            blnLoadHistory = false;
                            progressbar.setVisibility(View.VISIBLE);
                            Runnable clkRunnable = new MyRunnablepayHistory();
                            Thread clkThread = new Thread(clkRunnable);
                            clkThread.start();

                        } else {


                            changView();


                        }
                    }
                    break;
                case R.id.btn_contactUs:
                    if (eventType == MotionEvent.ACTION_DOWN) {
                        btn_contactUs.setBackgroundResource(R.drawable.paycode_contact1);
                    } else if (eventType == MotionEvent.ACTION_UP) {
                        pageNum = 2;
                        changView();
                    }
                    break;
                case R.id.btn_callUs:
                    if (eventType == MotionEvent.ACTION_UP) {
                        // ACTION_CALL dials at once without showing the dialer, and it needs the
                        // call-phone permission.
                        Uri uri = Uri.parse("tel:0800000000");
                        Intent intent = new Intent(Intent.ACTION_CALL, uri);
                        startActivity(intent);
                    }
                    break;
                case R.id.payList_view:
                    if (eventType == MotionEvent.ACTION_DOWN) {
                        // The start point is kept so ACTION_UP can measure the horizontal
                        // distance.
                        downX = event.getRawX();
                    } else if (eventType == MotionEvent.ACTION_UP) {
                        upX = event.getRawX();
                        // Example: down at 100 and up at 450 gives +350, a rightward swipe, so the
                        // view goes back one page. Down at 500 and up at 150 gives -350, so it
                        // goes forward one page. A move of 300 pixels or less either way changes
                        // nothing.
                        if ((upX - downX) > 300) {
                            if (pageNum > 0) {
                                pageNum--;
                                changView();
                            }
                        } else if ((upX - downX) < -300) {
                            if (pageNum < 2) {
                                pageNum++;
                                changView();
                            }
                        }
                    }
                    // Consumes the event so this layout keeps receiving the gesture through to
                    // ACTION_UP.
                    return true;
                case R.id.historyList_table:
                    if (eventType == MotionEvent.ACTION_DOWN) {
                        downX = event.getRawX();
                    } else if (eventType == MotionEvent.ACTION_UP) {
                        upX = event.getRawX();
                        if ((upX - downX) > 300) {
                            if (pageNum > 0) {
                                pageNum--;
                                changView();
                            }
                        } else if ((upX - downX) < -300) {
                            if (pageNum < 2) {
                                pageNum++;
                                changView();
                            }
                        }
                    }

                    // Falls through to return false so the ListView still scrolls and delivers
                    // item clicks.
                    break;
                case R.id.call_view:
                    if (eventType == MotionEvent.ACTION_DOWN) {
                        downX = event.getRawX();
                    } else if (eventType == MotionEvent.ACTION_UP) {
                        upX = event.getRawX();
                        if ((upX - downX) > 300) {
                            if (pageNum > 0) {
                                pageNum--;
                                changView();
                            }
                        } else if ((upX - downX) < -300) {
                            if (pageNum < 2) {
                                pageNum++;
                                changView();
                            }
                        }
                    }
                    return true;
                case R.id.payHistory_table:
                    if (eventType == MotionEvent.ACTION_DOWN) {
                        downX = event.getRawX();
                    } else if (eventType == MotionEvent.ACTION_UP) {
                        upX = event.getRawX();
                        if ((upX - downX) > 300) {
                            if (pageNum > 0) {
                                pageNum--;
                                changView();
                            }
                        } else if ((upX - downX) < -300) {
                            if (pageNum < 2) {
                                pageNum++;
                                changView();
                            }
                        }
                    }

                    break;


            }
            return false;
        }
    };

    /**
     * Gives the selected page's button its highlighted image and the other two their plain images,
     * shows only that page's panel and sets the title. Any pageNum other than 0 or 1 shows the
     * contact page.
     */
    public void changView(){
        if(pageNum==0){
            btn_payList.setBackgroundResource(R.drawable.paycode_bill2);
            btn_payHistory.setBackgroundResource(R.drawable.paycode_history);
            btn_contactUs.setBackgroundResource(R.drawable.paycode_contact);
            pageNum=0;
            payList_view.setVisibility(View.VISIBLE);
            payHistory_view.setVisibility(View.GONE);
            call_view.setVisibility(View.GONE);
            payNumberTitle.setText(getString(R.string.payList));
        }else if(pageNum==1){
            // A swipe can reach page 1 without going through the history button, so the one-time
            // history fetch is started here as well.
            if (blnLoadHistory) {
                blnLoadHistory = false;
                progressbar.setVisibility(View.VISIBLE);
                new Thread(new MyRunnablepayHistory()).start();
            }
            btn_payList.setBackgroundResource(R.drawable.paycode_bill);
            btn_payHistory.setBackgroundResource(R.drawable.paycode_history2);
            btn_contactUs.setBackgroundResource(R.drawable.paycode_contact);
            payList_view.setVisibility(View.GONE);
            payHistory_view.setVisibility(View.VISIBLE);
            call_view.setVisibility(View.GONE);
            payNumberTitle.setText(getString(R.string.payhistory));
        }else{
            btn_payList.setBackgroundResource(R.drawable.paycode_bill);
            btn_payHistory.setBackgroundResource(R.drawable.paycode_history);
            btn_contactUs.setBackgroundResource(R.drawable.paycode_contact2);
            payList_view.setVisibility(View.GONE);
            payHistory_view.setVisibility(View.GONE);
            call_view.setVisibility(View.VISIBLE);
            payNumberTitle.setText(getString(R.string.contactUs));
        }

    }

    /**
     * Runs the bill fetch on a worker thread. Any exception from the fetch becomes code 8, and the
     * message is sent either way, so clkHandler still runs.
     */
    public class MyRunnable implements Runnable {

        @Override
        public void run() {
            Message message=new Message();
            try {
                message.what = getPayCodeList();
            } catch (Exception e) {
                Log.d("eupError", e.toString());
                message.what = 8;
            }
            clkHandler.sendMessage(message);

        }
    }

    /**
     * A new list is created first and handed to PayCodeDetail_SL.GetResult with this activity as
     * context. GetErrMsgCode then becomes the message code.
     */
    private int getPayCodeList() {
        PayCodeDetail_SL sp=new PayCodeDetail_SL();
        listPayCode = new ArrayList<PayCodeDetail>();
        sp.GetResult(this, listPayCode);
        return sp.GetErrMsgCode();
    }

    /**
     * Created on the main thread along with the activity, so handleMessage runs there and may
     * update views. Any exception is logged and leaves the screen as it is.
     */
    Handler clkHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                // Company and contact text come from the first entry only.
                if(listPayCode.size()>0) {
                    company_text.setText(listPayCode.get(0).getCompanyName());
                    contact_text.setText(listPayCode.get(0).getContactPerson());
                    BigDecimal total=BigDecimal.ZERO;
                    for(int i=0;i<listPayCode.size();i++){
                        // Each sum must parse as a number: "120" and "80" give 200, and "12.5" is
                        // added as is. A value that does not parse throws, which skips the list
                        // setup and leaves the progressbar showing.
                        total=total.add(new BigDecimal(listPayCode.get(i).getSum()));
                    }
                    // With sums of "120" and "80", total_text shows 200 followed by the doller
                    // string, and count_text shows 2 followed by the pieces string.
                    total_text.setText(total.toPlainString()+" " +getString(R.string.doller));
                    count_text.setText(listPayCode.size() + " " + getString(R.string.pieces));

                }else{
                    // With an empty list only noData_text changes; the summary texts keep their
                    // layout values.
                    noData_text.setVisibility(View.VISIBLE);
                }
                // The adapter is attached even for an empty list, giving a list with zero rows.
                setListView();
                if(progressbar.getVisibility() == View.VISIBLE) {
                    progressbar.setVisibility(View.GONE);
                }
            }catch(Exception ex){
                Log_Tool.setErrorLog(ex);
            }
        }
    };
    /**
     * Attaches the bill adapter and a row click handler. Errors are logged, not thrown.
     */
    private void setListView() {
        try{
            ItemAdapter ia = new ItemAdapter(this);
            payList_table.setAdapter(ia);
            // 設定每個item的onclick事件
            payList_table.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    Intent intentAddpush = new Intent();
                    intentAddpush.setClass(PayCodeList_Activity.this, PayCodeDetail_Activity.class);
                    // The row position indexes listPayCode directly. putExtra needs PayCodeDetail
                    // to be Serializable or Parcelable.
                    intentAddpush.putExtra("detail", listPayCode.get(position));
                    startActivity(intentAddpush);
                    // This screen closes, so going back from the detail screen does not return
                    // here.
                    PayCodeList_Activity.this.finish();
                }
            });
        }catch(Exception ex){
            Log_Tool.setErrorLog(ex);
        }
    }
    /**
     * Reads the outer listPayCode field on every call, so it always shows whatever list that field
     * holds.
     */
    public class ItemAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        /* 1.宣告ItemAdapter初始化的方法 */
        public ItemAdapter(Context context) {
            inflater = LayoutInflater.from(context);// 透過LayoutInflater初始化context
        }

        /* 2. 回傳項目的數量 */
        @Override
        public int getCount() {
            return listPayCode.size();
        }

        @Override
        public Object getItem(int arg0) {
            // The row click handler reads listPayCode by position, not through getItem.
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        /* 5.回傳目前visiable item的view */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemView iv = new ItemView();
            // A new row is inflated on every call instead of reusing convertView. Because of this,
            // the paid highlight below never carries over to an unpaid row and needs no reset.
            convertView = inflater.inflate(R.layout.pay_code_list_item, null);
            iv.payNumber = (TextView) convertView.findViewById(R.id.payNumber);
            iv.paySum = (TextView) convertView.findViewById(R.id.paySum);
            iv.payLastDate = (TextView) convertView.findViewById(R.id.payLastDate);
            iv.payNumber.setText(listPayCode.get(position).getpayNumber());
            iv.paySum.setText(listPayCode.get(position).getSum());
            iv.payLastDate.setText(listPayCode.get(position).getPayEndDate());
            // Paid entries get a yellowlite background on all three cells.
            if(listPayCode.get(position).isPaid()){
                iv.payNumber.setBackgroundResource(R.color.yellowlite);
                iv.paySum.setBackgroundResource(R.color.yellowlite);
                iv.payLastDate.setBackgroundResource(R.color.yellowlite);
            }

            return convertView;
        }

        public final class ItemView {
            public TextView payNumber, paySum,payLastDate;
        }

    }

    /**
     * Same pattern as MyRunnable, for the history list: errors become code 8, and the message is
     * always sent to clkHandlerpayHistory.
     */
    public class MyRunnablepayHistory implements Runnable {

        @Override
        public void run() {
            Message message=new Message();
            try {
                message.what = getPayCodeHistory();
            } catch (Exception e) {
                Log.d("eupError", e.toString());
                message.what = 8;
            }
            clkHandlerpayHistory.sendMessage(message);

        }
    }

    /**
     * The list is assigned before GetResult, so the handler and HisItemAdapter read the list that
     * was handed to the fetch.
     */
    private int getPayCodeHistory() {
        listHistory = new ArrayList<PayCodeHistory>();
        PayCodeHistory_SL sp=new PayCodeHistory_SL();

        sp.GetResult(this, listHistory);
        return sp.GetErrMsgCode();
    }

    /**
     * Attaches the history adapter, then redraws from the current pageNum. If the user swiped away
     * during the load, that page is shown instead of the history page. The load flag is already
     * false, so changView does not start a second fetch.
     */
    Handler clkHandlerpayHistory = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {

                // The adapter must be in place before changView makes the history panel visible.
                setListViewHistory();

                changView();

                if(progressbar.getVisibility() == View.VISIBLE) {
                    progressbar.setVisibility(View.GONE);
                }
            }catch(Exception ex){
                Log_Tool.setErrorLog(ex);
            }
        }
    };
    /**
     * Attaches the history adapter and a row click handler that opens the history detail screen.
     * Errors are logged, not thrown.
     */
    private void setListViewHistory() {
        try{
            HisItemAdapter ia = new HisItemAdapter(this);
            payHistory_table.setAdapter(ia);
            // 設定每個item的onclick事件
            payHistory_table.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    Intent intentAddpush = new Intent();
                    intentAddpush.setClass(PayCodeList_Activity.this, PayCode_histroyDeail.class);
                    // The row position indexes listHistory directly, and PayCodeHistory must be
                    // Serializable or Parcelable for putExtra.
                    intentAddpush.putExtra("detail", listHistory.get(position));
                    startActivity(intentAddpush);
                    // Closes this screen, as the bill list does, so going back does not return
                    // here.
                    PayCodeList_Activity.this.finish();
                }
            });
        }catch(Exception ex){
            Log_Tool.setErrorLog(ex);
        }
    }
    /**
     * Uses the same row layout as the bill list. The date column shows the payment date, and rows
     * get no paid highlight.
     */
    public class HisItemAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        /* 1.宣告ItemAdapter初始化的方法 */
        public HisItemAdapter(Context context) {
            inflater = LayoutInflater.from(context);// 透過LayoutInflater初始化context
        }

        /* 2. 回傳項目的數量 */
        @Override
        public int getCount() {
            return listHistory.size();
        }

        @Override
        public Object getItem(int arg0) {
            // Rows are looked up in listHistory by position, not through getItem.
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        /* 5.回傳目前visiable item的view */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemView iv = new ItemView();
            // A fresh row is inflated on every call; convertView is not reused.
            convertView = inflater.inflate(R.layout.pay_code_list_item, null);
            iv.payNumber = (TextView) convertView.findViewById(R.id.payNumber);
            iv.paySum = (TextView) convertView.findViewById(R.id.paySum);
            iv.payLastDate = (TextView) convertView.findViewById(R.id.payLastDate);
            iv.payNumber.setText(listHistory.get(position).getPayNumber());
            iv.paySum.setText(listHistory.get(position).getSum());
            iv.payLastDate.setText(listHistory.get(position).getPayDate());


            return convertView;
        }

        public final class ItemView {
            public TextView payNumber, paySum,payLastDate;
        }

    }
}
