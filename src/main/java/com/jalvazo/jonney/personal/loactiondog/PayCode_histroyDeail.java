/*
 * Shows one pay code history record handed over in the "detail" Serializable intent extra: header
 * fields, car numbers in two columns, and a list of the record's items. The screen has two pages,
 * detail and items, chosen by pageNum. The tab buttons and horizontal swipes on the detail view or
 * the item list set pageNum and then call changView to swap visibility and tab images. setLayout
 * must run before any text is set or the adapter is attached, because it binds every view and
 * touch listener. Leaving by the back button or the back key opens the pay code list and finishes
 * this screen.
 */
package com.jalvazo.jonney.personal.loactiondog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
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
import android.widget.TextView;

import com.jalvazo.jonney.personal.loactiondog.database.PayCodeHistory;
import com.jalvazo.jonney.personal.loactiondog.database.PayCodeItem;
import com.jalvazo.jonney.personal.loactiondog.database.PayCodeItemDetail;
import com.jalvazo.jonney.personal.loactiondog.global.Data_Global;

import java.util.List;

public class PayCode_histroyDeail extends Activity {

    /**
     * Bound in setLayout; each is null until that runs.
     */
    TextView payNumberTitle, paySum_text, dayLine_text, carNumber_text, carNumber_text2, invoice_text, noHistory;
    Button btn_back, btn_question, btn_historyDetail, btn_historyItem;
    ListView historyList_table;
    View progressbar;
    RelativeLayout historyDetail_view, historyItem_view;

    private List<PayCodeItemDetail> ItemDetailList;
    private PayCodeHistory payCodeHistory;
    private List<PayCodeItem> payCodeItemList;

    /**
     * Raw screen X of the last touch down and up, shared by the list and the detail view to
     * measure a swipe.
     */
    float upX = 0, downX = 0;
    /**
     * Current page: 0 shows the detail view, 1 the item view; the swipe code keeps it within 0 to
     * 1.
     */
    int pageNum = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Resetting to a default Configuration puts the font scale back to its default, so a
        // larger system font setting does not enlarge this layout.
        if (Data_Global.isSmallText()) {
            Resources res = super.getResources();
            Configuration config = new Configuration();
            config.setToDefaults();
            res.updateConfiguration(config, res.getDisplayMetrics());
        }

        setContentView(R.layout.pay_code_histroy_detail);

        // The extra must be present, because a null history makes the next line throw before the
        // screen is built.
        payCodeHistory = (PayCodeHistory) getIntent().getSerializableExtra("detail");
        payCodeItemList = payCodeHistory.getItemList();

        setLayout();


        payNumberTitle.setText(payCodeHistory.getPayNumber());
        // The sum is shown with the currency label from resources appended after a space.
        paySum_text.setText(payCodeHistory.getSum() + " " + getString(R.string.doller));
        dayLine_text.setText(payCodeHistory.getPayDate());
        invoice_text.setText(payCodeHistory.getInvoice());


        // Split car numbers alternately into two columns
        String[] carNumberArray = payCodeHistory.getCarNumber().split(",");
        String carNumA="";
        String carNumB="";

        // Even indices go to the first column with a trailing comma and odd indices to the second;
        // for "A,B,C" the columns read "A,\nC,\n" and "B\n".
        for (int i=0;i<carNumberArray.length;i++){
            if(i%2==1)
            {
                carNumB+=carNumberArray[i]+"\n";
            }else{
                carNumA+=carNumberArray[i]+",\n";
            }
        }

        carNumber_text.setText(carNumA);
        carNumber_text2.setText(carNumB);


        setListView();
        // The spinner made visible in setLayout is hidden once the header text and list are in
        // place.
        progressbar.setVisibility(View.GONE);

    }



    /**
     * Finds every view, shows the progress spinner, and routes the four buttons plus the detail
     * view and the list through one shared touch listener that branches on view id.
     */
    private void setLayout() {
        progressbar = findViewById(R.id.progressbar);
        progressbar.setVisibility(View.VISIBLE);

        historyDetail_view = (RelativeLayout) findViewById(R.id.historyDetail_view);
        historyItem_view = (RelativeLayout) findViewById(R.id.historyItem_view);

        historyList_table = (ListView) findViewById(R.id.historyList_table);
        noHistory = (TextView) findViewById(R.id.noHistory);

        payNumberTitle = (TextView) findViewById(R.id.payNumberTitle);
        paySum_text = (TextView) findViewById(R.id.paySum_text);
        dayLine_text = (TextView) findViewById(R.id.dayLine_text);

        invoice_text = (TextView) findViewById(R.id.invoice_text);
        carNumber_text = (TextView) findViewById(R.id.carNumber_text);
        carNumber_text2  = (TextView) findViewById(R.id.carNumber_text2);

        btn_back = (Button) findViewById(R.id.btn_back);
        btn_question = (Button) findViewById(R.id.btn_question);

        btn_historyDetail = (Button) findViewById(R.id.btn_historyDetail);
        btn_historyItem = (Button) findViewById(R.id.btn_historyItem);


        btn_back.setOnTouchListener(btnListener);
        btn_question.setOnTouchListener(btnListener);
        btn_historyDetail.setOnTouchListener(btnListener);
        btn_historyItem.setOnTouchListener(btnListener);

        historyDetail_view.setOnTouchListener(btnListener);
        historyList_table.setOnTouchListener(btnListener);

    }


    /**
     * Any pageNum other than 0 shows the item page; the active tab gets the drawable ending in 1
     * and the other tab the plain one.
     */
    public void changView() {

        if (pageNum == 0) {

            btn_historyDetail.setBackgroundResource(R.drawable.paycode_detail1);
            btn_historyItem.setBackgroundResource(R.drawable.paycode_item);

            historyDetail_view.setVisibility(View.VISIBLE);
            historyItem_view.setVisibility(View.GONE);

        } else {

            btn_historyDetail.setBackgroundResource(R.drawable.paycode_detail);
            btn_historyItem.setBackgroundResource(R.drawable.paycode_item1);

            historyDetail_view.setVisibility(View.GONE);
            historyItem_view.setVisibility(View.VISIBLE);

        }

    }


    /**
     * An exception while building or attaching the adapter is only logged, which leaves the list
     * without an adapter.
     */
    private void setListView() {
        try {

            ItemAdapter ItemAdapter = new ItemAdapter(PayCode_histroyDeail.this);
            historyList_table.setAdapter(ItemAdapter);
        } catch (Exception e) {
            Log.d("eupError", e.toString());
        }
    }


    /**
     * Most branches return true to consume the event, so each view keeps receiving the rest of its
     * gesture; the buttons act on ACTION_UP, when the press is released.
     */
    private View.OnTouchListener btnListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent e) {

            int action = e.getAction();

            switch (v.getId()) {

                case R.id.btn_back:
                    if (action == MotionEvent.ACTION_DOWN) {
                        btn_back.setBackgroundResource(R.drawable.tool_back_ok);
                    } else if (action == MotionEvent.ACTION_UP) {
                        btn_back.setBackgroundResource(R.drawable.tool_back_no);

                        // Opens the pay code list and closes this screen instead of staying
                        // underneath it.
                        Intent intent = new Intent(PayCode_histroyDeail.this, PayCodeList_Activity.class);
                        startActivityForResult(intent, 1);
                        finish();
                    }
                    break;

                case R.id.btn_historyDetail:
                    if (action == MotionEvent.ACTION_DOWN) {

                    } else if (action == MotionEvent.ACTION_UP) {
                        pageNum = 0;
                        changView();

                    }
                    break;

                case R.id.btn_historyItem:
                    if (action == MotionEvent.ACTION_DOWN) {

                    } else if (action == MotionEvent.ACTION_UP) {
                        pageNum = 1;
                        changView();
                    }
                    break;


                case R.id.btn_question:
                    if (action == MotionEvent.ACTION_DOWN) {
                    } else if (action == MotionEvent.ACTION_UP) {
                        Intent intent = new Intent(PayCode_histroyDeail.this, PayCodeQuestion.class);
                        startActivity(intent);

                    }
                    break;

                // Horizontal swipe switches between the detail and item pages
                case R.id.historyList_table:
                    if (action == MotionEvent.ACTION_DOWN) {

                        downX = e.getRawX();

                    } else if (action == MotionEvent.ACTION_UP) {

                        upX = e.getRawX();

                        // A drag of more than 300 pixels to the right goes back a page, and more
                        // than 300 to the left goes forward; for example, down at 500 and up at
                        // 100 gives -400 and moves page 0 to 1, while shorter drags change
                        // nothing.
                        if (upX - downX > 300) {
                            if (pageNum > 0) {
                                pageNum = pageNum - 1;
                                changView();
                            }
                        } else if (upX - downX < -300) {
                            if (pageNum < 1) {
                                pageNum = pageNum + 1;
                                changView();
                            }
                        }
                    }
                    // Returning false lets the ListView handle the same events too, so it still
                    // scrolls and its rows still react.
                    return false;
                // Same swipe rule as the list, but the event is consumed through the break and the
                // final return true, so this view receives the ACTION_UP that follows its
                // ACTION_DOWN.
                case R.id.historyDetail_view:
                    if (action == MotionEvent.ACTION_DOWN) {

                        downX = e.getRawX();

                    } else if (action == MotionEvent.ACTION_UP) {
                        upX = e.getRawX();

                        if (upX - downX > 300) {
                            if (pageNum > 0) {
                                pageNum = pageNum - 1;
                                changView();
                            }
                        } else if (upX - downX < -300) {
                            if (pageNum < 1) {
                                pageNum = pageNum + 1;
                                changView();
                            }
                        }
                    }

                    break;

                default:
                    break;
            }

            return true;
        }
    };


    /**
     * Builds one row per entry of the activity's payCodeItemList, reading that list directly, so
     * the row count is the item count of the history loaded in onCreate.
     */
    public class ItemAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        public ItemAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
        }


        @Override
        public int getCount() {
            return payCodeItemList.size();
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ItemView itemView = new ItemView();
            // A new row is inflated on every call rather than reusing convertView, and the
            // ItemView holder only groups the three lookups for this one call.
            convertView = inflater.inflate(R.layout.pay_code_detail_item, null);

            itemView.title_text = (TextView) convertView.findViewById(R.id.title_text);
            itemView.sum_text = (TextView) convertView.findViewById(R.id.sum_text);
            itemView.detail_text = (TextView) convertView.findViewById(R.id.detail_text);

            itemView.title_text.setText(payCodeItemList.get(position).getItemName());
            itemView.sum_text.setText(payCodeItemList.get(position).getTotalPrice());


            // When the item has a pay mode, the detail line reads mode(start - end) X count using
            // the first 10 characters of each date, so both dates must be at least 10 characters
            // long.
            if (payCodeItemList.get(position).getPayMode().equals("")) {
                itemView.detail_text.setText("");
            }else {
                itemView.detail_text.setText(payCodeItemList.get(position).getPayMode()
                        + "(" + payCodeItemList.get(position).getDateStart().substring(0,10)
                        + " - " + payCodeItemList.get(position).getDateEnd().substring(0,10) + ") X "
                        + payCodeItemList.get(position).getItemCount());

            }

            return convertView;
        }

        public final class ItemView {
            public TextView title_text;
            public TextView sum_text;
            public TextView detail_text;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes to the pay code list just like the back button, and the event is then
        // still passed on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(this, PayCodeList_Activity.class);
            startActivityForResult(intent, 1);
            PayCode_histroyDeail.this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }


}
