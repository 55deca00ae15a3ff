/*
 * Shows a contact form for a product, choosing the layout by the country setting and reading
 * product and package details from the launching intent's extras. Send needs a non-empty name and
 * phone. It then starts one thread that submits a customer-service request as JSON through
 * Call_Servlet and another that writes a browse record. The request's outcome goes to handler,
 * which shows a success or failure toast and closes the screen. The call button writes a browse
 * record with a different action code and, for some servlet types, places a phone call.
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
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.jalvazo.jonney.personal.loactiondog.global.Data_Global;
import com.jalvazo.jonney.personal.loactiondog.servlet.Call_Servlet;
import com.jalvazo.jonney.personal.loactiondog.servlet.InsertCustBrowseRecord_SL;

import java.io.IOException;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//讓客戶塡寫相關訊息才回報回台
public class WantContect_Msg extends Activity {

    /**
     * Set to this at the end of onCreate and passed to the browse-record call in clickRunnable.
     */
    Context context;
    Button btn_call, btn_send, btn_cancel;
    EditText nameEdit,phoneEdit;
    /**
     * Filled from the edit boxes when send is pressed and read by both worker threads; the browse
     * record joins name and phone as name#phone, so both are still empty if call is pressed before
     * send.
     */
    String name = "";
    String phone = "";
    //產品
    String productID;
    String productName;
    /**
     * Taken from the intent extras; clickRunnable sends 0 for any value of 2 or less.
     */
    int count = 0;
    String PK_ID,PK_Name;
    /**
     * Action code for the browse record: send sets 2 and call sets 3, each just before starting
     * clickRunnable.
     */
    int actionIS = 2;
    Timer timer ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //取消標題列
        super.onCreate(savedInstanceState);
        // With small text on, the configuration is reset to defaults before inflating, so the
        // layout uses default values such as font scale.
        if (Data_Global.isSmallText())
        {
            Resources resources = super.getResources();
            Configuration configuration = new Configuration();
            configuration.setToDefaults();
            resources.updateConfiguration(configuration,resources.getDisplayMetrics());
        }
        // Country types 1, 2 and 3 each pick their own layout; any other value uses the default
        // layout.
        if (Data_Global.getcountryType().equals("1")){
            setContentView(R.layout.want_contect__msg_vn);
        }
        else if (Data_Global.getcountryType().equals("2")){
            setContentView(R.layout.want_contect__msg_ind);
        }
        else if (Data_Global.getcountryType().equals("3")){
            setContentView(R.layout.want_contect__msg_th);
        }
        else{
            //全部語言未設定
            setContentView(R.layout.want_contect__msg);
        }

        //取得元件物件
        btn_call = (Button) findViewById(R.id.btn_call);
        btn_send = (Button) findViewById(R.id.btn_send);
        btn_cancel = (Button) findViewById(R.id.btn_ok);
        nameEdit = (EditText) findViewById(R.id.nameEdit);
        phoneEdit = (EditText) findViewById(R.id.phoneEdit);
        //設定元件事件
        btn_call.setOnTouchListener(btnListener);
        btn_send.setOnTouchListener(btnListener);
        btn_cancel.setOnTouchListener(btnListener);
        //取出傳過來的值
        final Bundle bData = getIntent().getExtras();
        productID = bData.getString("productID");
        productName = bData.getString("productName");
        PK_ID = bData.getString("PK_ID");
        PK_Name = bData.getString("PK_Name");
        count = bData.getInt("count");
        context =this;

    }
    /**
     * Acts on ACTION_UP only and returns false, so the touch is not consumed and the button's own
     * handling still runs.
     */
    private View.OnTouchListener btnListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent m) {

            int Action = m.getAction();
            switch (v.getId()) {
                //送出留言到online service
                case R.id.btn_send:
                    if (Action == MotionEvent.ACTION_UP) {

                        name = nameEdit.getText().toString();
                        phone = phoneEdit.getText().toString();
                        // Name is checked before phone, so with both empty only the missing-name
                        // toast appears.
                        if (name.equals("") )
                        {
                            Toast.makeText(WantContect_Msg.this
                                    ,getString(R.string.noName)
                                    , Toast.LENGTH_SHORT)
                                    .show();
                        }
                        else if(phone.equals("") )
                        {
                            Toast.makeText(WantContect_Msg.this
                                    ,getString(R.string.noPhone)
                                    , Toast.LENGTH_SHORT)
                                    .show();
                        }else
                        {
                            //送出客服需求
                            new Thread(new MyRunnable()).start();

                            //更新後台次數
                            actionIS = 2;
                            // The two threads run independently, so the browse record is written
                            // whether or not the service request succeeds.
                            new Thread(new clickRunnable()).start();
                        }

                    }
                    break;
                case R.id.btn_ok:
                    if (Action == MotionEvent.ACTION_UP)  {

                        finish();
                    }
                    break;
                case R.id.btn_call:
                    if (Action == MotionEvent.ACTION_UP)  {
                        //更新後台次數
                        actionIS = 3;
                        // The browse record is sent before the call starts; for servlet type "ind"
                        // no call is placed.
                        new Thread(new clickRunnable()).start();

                        //撥電話
                        if(Data_Global.getservletType().equals("vn")){
                            // ACTION_CALL dials directly and needs the CALL_PHONE permission.
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:5550100"));
                            startActivity(intent);
                        }
                        else if(Data_Global.getservletType().equals("ind"))
                        {

                        }
                        else{
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:5550101"));
                            startActivity(intent);
                        }
                    }
                    break;

            }
            return false;
        }
    };
    //寫入客戶瀏覽紀錄到後台
    public class clickRunnable implements Runnable {
        @Override
        public void run() {
                // Counts of 2 or less are sent as 0 and the field itself is changed; for example 2
                // becomes 0 and 3 stays 3.
                if (count<=2)
                {
                    count=0;
                }
                InsertCustBrowseRecord_SL serverClass = new InsertCustBrowseRecord_SL("1", productID,productName, PK_ID,PK_Name,actionIS+"",count+"",name +"#"+phone);

                // Runs the request on this worker thread; a failure only logs the error code.
                boolean showSuccess = serverClass.GetResult(context);
                if (!showSuccess) {
                    Log.d("eupError_loadCustData()_Car_SL", serverClass.GetErrMsgCode() + "");

                }
        }
    }
    /**
     * Bound to the looper of the thread that creates the activity; what 1 shows the success toast
     * and any other value the failure toast, and the screen closes in both cases.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what==1)
            {
                Toast.makeText(WantContect_Msg.this
                        ,getString(R.string.contectOK)
                        , Toast.LENGTH_LONG)
                        .show();
            }
            else
            {
                Toast.makeText(WantContect_Msg.this
                        ,getString(R.string.contecNO)
                        , Toast.LENGTH_LONG)
                        .show();
            }
            finish();
        }
    };

    /**
     * Builds the AddCustService request from Data_Global's session and customer ids, the entered
     * name and a content text holding the phone and product name.
     */
    public class MyRunnable implements Runnable {
        @Override
        public void run() {
            JSONObject json_reset = new JSONObject();
            Message msg = new Message();
            try {
                json_reset.put("MethodName", "AddCustService");
                json_reset.put("SESSION_ID", Data_Global.getSession_ID());
                json_reset.put("Cust_IMID", Data_Global.getCust_IMID());
                json_reset.put("ServiceKind", getString(R.string.contectProduct));
                json_reset.put("ServiceName",name);
                json_reset.put("ServiceContent","("+phone+")客戶欲了解("+productName+")相關資訊，請盡速聯繫說明");
                json_reset.put("ServiceType", "2");
                json_reset.put("DeviceType", "1");

                Call_Servlet callServlet = new Call_Servlet(json_reset, 3);
                try {
                    // Success needs a zero response check and an UpdateStatus of SUCCESS in the
                    // first result object; any other outcome, including IO or JSON errors, leaves
                    // what at 0.
                    int checkResponse = callServlet.CheckResponse();
                    if (checkResponse==0) {
                        JSONArray jsonArray = callServlet.GetResult();
                        JSONObject jsonObject = jsonArray.getJSONObject(0);
                        String checkSUCCESS = jsonObject.getString("UpdateStatus");
                        if (checkSUCCESS.equals("SUCCESS")) {
                            msg.what=1;
                        } else {
                            msg.what=0;
                        }

                    }
                    else
                    {
                        msg.what=0;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    msg.what=0;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                msg.what=0;
            }
            // The message is posted to the handler, so the toast and finish() run on the main
            // thread and this worker thread ends.
            handler.sendMessage(msg);
        }
    }
}
