/*
 * Shows per-car mileage statistics for a time range. It reads the query parameters from the
 * launching intent and picks a layout by country type. A worker thread then fills mileList through
 * GetMileStatis and posts a message to clkHandler. On the UI thread, clkHandler binds ItemAdapter
 * to the list, sums the miles into the total field and hides the progress bar. The back button
 * simply finishes, while the one-car button returns RESULT_OK to the caller before finishing.
 */
package com.jalvazo.jonney.personal.loactiondog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvazo.jonney.personal.loactiondog.database.Car;
import com.jalvazo.jonney.personal.loactiondog.database.MileStatisItem;
import com.jalvazo.jonney.personal.loactiondog.global.Data_Global;
import com.jalvazo.jonney.personal.loactiondog.servlet.GetMileStatis;
import com.jalvazo.jonney.personal.loactiondog.tool.Car_Tool;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class MileageReportActivity extends Activity {
    Context context;
    /**
     * Written by the worker thread through GetResult and read by clkHandler and ItemAdapter. Reads
     * happen only after the worker's sendMessage, so the handler sees the filled list.
     */
    List<MileStatisItem> mileList = new ArrayList<MileStatisItem>();
    ListView mileListView;
    Button btn_back, btn_onecar;
    TextView titalMile;
    String StartTime, EndTime, team_id, cust_id, Unicode;
    int oilType;
    View progressbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reset the resource configuration to defaults when small text is requested
        if (Data_Global.isSmallText()) {
            Resources res = super.getResources();
            Configuration config = new Configuration();
            config.setToDefaults();
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
        // Both layouts must contain every id that setLayout looks up. Otherwise findViewById
        // returns null and the setVisibility or listener calls fail.
        if (Data_Global.getcountryType().equals("1")) {
            setContentView(R.layout.mileage_report_vn);//越南版
        } else {
            setContentView(R.layout.mileage_report);
        }
        context = this;
        // The caller must put TimeStart, TimeEnd, Team_ID, Cust_ID, Car_Unicode and OilType into
        // the intent. A missing OilType reads as 0 through getInt.
        Bundle extras = this.getIntent().getExtras();
        StartTime = extras.getString("TimeStart");
        EndTime = extras.getString("TimeEnd");
        team_id = extras.getString("Team_ID");
        cust_id = extras.getString("Cust_ID");
        Unicode = extras.getString("Car_Unicode");
        oilType = extras.getInt("OilType");
        // Views must be bound before the thread starts, because the handler touches mileListView,
        // titalMile and progressbar as soon as the worker posts.
        setLayout();
        Thread t = new Thread(new MyRunnable());
        t.start();

    }

    private void setLayout() {
        progressbar = findViewById(R.id.progressbar);
        progressbar.setVisibility(View.VISIBLE);
        titalMile = (TextView) findViewById(R.id.titalMile);
        mileListView = (ListView) findViewById(R.id.mileListView);
        btn_back = (Button) findViewById(R.id.btn_back);
        btn_onecar = (Button) findViewById(R.id.btn_onecar);
        btn_back.setOnTouchListener(btnListener);
        btn_onecar.setOnTouchListener(btnListener);

    }

    public class MyRunnable implements Runnable {

        @Override
        public void run() {
            // 透過 Handler物件中的 sendMessage 讓 Handler物件中的 handleMessage執行
            Message msg = new Message();
            try {
                GetMileStatis mileStatis = new GetMileStatis(cust_id, team_id, StartTime, EndTime, oilType, Unicode);
                mileStatis.GetResult(context, mileList);
                // Holds the service's error code, or 8 when the request throws. handleMessage
                // never reads what, so the list and total are redrawn either way.
                msg.what = mileStatis.GetErrMsgCode();
            } catch (Exception e) {
                Log.d("eupError", e.toString());
                msg.what = 8;
            }

            // clkHandler was built with the no-argument Handler constructor during activity
            // construction, so it uses the main looper and handleMessage runs on the UI thread.
            clkHandler.sendMessage(msg);
        }
    }


    private View.OnTouchListener btnListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            Intent intent;
            int action = event.getAction();
            switch (v.getId()) {
                case R.id.btn_back:
                    // ACTION_DOWN shows the pressed image and ACTION_UP restores it and finishes.
                    // The vn servlet type uses one image for both states.
                    if (action == MotionEvent.ACTION_DOWN) {
                        if (Data_Global.getservletType().equals("vn")) {
                            btn_back.setBackgroundResource(R.drawable.back_vn);
                        } else {
                            btn_back.setBackgroundResource(R.drawable.tool_back_ok);
                        }
                    } else if (action == MotionEvent.ACTION_UP) {
                        if (Data_Global.getservletType().equals("vn")) {
                            btn_back.setBackgroundResource(R.drawable.back_vn);
                        } else {
                            btn_back.setBackgroundResource(R.drawable.tool_back_no);
                        }
                        MileageReportActivity.this.finish();
                    }
                    break;
                case R.id.btn_onecar:
                    if (action == MotionEvent.ACTION_DOWN) {
                    } else if (action == MotionEvent.ACTION_UP) {
                        // The intent is never started; it only serves as result data for the
                        // activity that launched this one.
                        intent = new Intent(MileageReportActivity.this, MileageReportSelectActivity.class);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                    break;
            }
            // Returning false leaves the event unconsumed, so the view's default touch handling
            // still runs.
            return false;
        }
    };

    Handler clkHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {

                ItemAdapter listme = new ItemAdapter(context);
                mileListView.setAdapter(listme);

                // Sums every row's mile, e.g. 12.3 + 4.0 = 16.3, shown as "16.3". Pattern "##.0"
                // always prints one decimal and has no required integer digit, so a total of 0
                // shows as ".0" and 0.5 as ".5".
                double tital = 0;
                for (int i = 0; i < mileList.size(); i++) {
                    tital += mileList.get(i).getMile();
                }
                DecimalFormat df = new DecimalFormat("##.0");
                titalMile.setText(df.format(tital) + "");

                // If an exception is thrown above, this line is skipped and the progress bar stays
                // visible.
                if (progressbar.getVisibility() == View.VISIBLE) {
                    progressbar.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                Log.d("eupError", e.toString());
            }
        }
    };


    public class ItemAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        public ItemAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return mileList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemView itemView = new ItemView();
            // A fresh row is inflated on every call and convertView is not reused. ItemView only
            // groups the three TextViews within this call.
            convertView = inflater.inflate(R.layout.mileage_report_item, null);
            itemView.carNum = (TextView) convertView.findViewById(R.id.carNum);
            itemView.time = (TextView) convertView.findViewById(R.id.time);
            itemView.totalMile = (TextView) convertView.findViewById(R.id.totalMile);

            // The row's car is found by matching the item's Unicode against the global car list.
            Car car = Car_Tool.GetCar_ByCM_Unicode(Data_Global.getListCar(), mileList.get(position).getUnicode());

            // Commas in the driver string become line breaks, e.g. "A,B" shows as two lines.
            itemView.carNum.setText(car.getCar_NumDriver().replace(",","\n"));
            // Keeps the first ten characters of each time, so both strings must be at least ten
            // long, or substring throws StringIndexOutOfBoundsException.
            itemView.time.setText(mileList.get(position).getStartTime().substring(0,10) + " ~\n" + mileList.get(position).getEndTime().substring(0,10) + "   ");
            // Printed as the raw double, unlike the total, which goes through DecimalFormat.
            itemView.totalMile.setText( mileList.get(position).getMile() + "");

            return convertView;
        }

        public final class ItemView {
            public TextView carNum;
            public TextView time;
            public TextView totalMile;
        }
    }
}
