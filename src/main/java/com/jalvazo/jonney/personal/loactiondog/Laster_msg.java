/*
 * Shows a popup for one product: a worker thread fetches the product picture from the servlet, the
 * picture is shown, and only then a one-second timer starts whose ticks step the close button
 * through three images and arm it on the third. The tick count is shared state: the close and show
 * buttons hand it, adjusted, together with a close flag to a browse-record upload on a new thread.
 * Back presses and outside touches do not dismiss it, so the armed close button or the show button
 * is the way out. When the checkbox is ticked, the product id is saved to default preferences as
 * the activity is destroyed.
 */
package com.jalvazo.jonney.personal.loactiondog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.jalvazo.jonney.personal.loactiondog.global.Data_Global;
import com.jalvazo.jonney.personal.loactiondog.servlet.Call_Servlet;
import com.jalvazo.jonney.personal.loactiondog.servlet.InsertCustBrowseRecord_SL;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Laster_msg extends Activity{

    ImageView ad_bg;
    Context context;
    Button btn_lasterClose,btn_lasterShow;
    CheckBox laster_checkBox;
    /**
     * Number of timer ticks since the image was shown; it indexes cancel while below 3 and keeps
     * rising until the timer is cancelled.
     */
    int count=0;
    String ProductID="-1",Image_ID="",img="",ProductTitle="",PK_ID="",PK_Name="";
    Timer timer;
    /**
     * Close button backgrounds shown on ticks one, two and three, in that order.
     */
    int[] cancel = {R.drawable.ad_cancel2,R.drawable.ad_cancel1,R.drawable.ad_cancel};
    /**
     * Sent with the browse record: 0 when leaving by the close button, 1 when leaving to the
     * product page.
     */
    int isClose=0;
    String PA_ButtonURL="",PA_ButtonText="";
    boolean PA_ButtonShow = false,PA_ButtonNewWindow = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before any content view is set, as the framework requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Replaces the resource configuration with a default one before the layout is inflated, so
        // the views below are built with it.
        if(Data_Global.isSmallText()){
            Resources res =super.getResources();
            Configuration config =new Configuration();
            config.setToDefaults();
            res.updateConfiguration(config, res.getDisplayMetrics());
        }

        // Country type "1" selects the alternate layout; both layouts must define the view ids
        // looked up below.
        if(Data_Global.getcountryType().equals("1"))
            setContentView(R.layout.aster_msg_vn);
        else
            setContentView(R.layout.aster_msg);
        context = this;

        ad_bg = (ImageView)findViewById(R.id.ad_bg);
        btn_lasterClose = (Button)findViewById(R.id.btn_lasterClose);
        btn_lasterShow = (Button)findViewById(R.id.btn_lasterShow);
        laster_checkBox = (CheckBox)findViewById(R.id.laster_checkBox);
        btn_lasterShow.setOnTouchListener(btnListener);


        // The starting intent is expected to carry every key read here.
        Bundle bundle = this.getIntent().getExtras();
        ProductID = bundle.getString("ProductID");
        Image_ID = bundle.getString("Image_ID");
        ProductTitle = bundle.getString("ProductTitle");
        PK_ID = bundle.getString("PK_ID");
        PK_Name = bundle.getString("PK_Name");
        PA_ButtonURL = bundle.getString("PA_ButtonURL");
        PA_ButtonText = bundle.getString("PA_ButtonText");
        PA_ButtonShow = bundle.getBoolean("PA_ButtonShow");
        PA_ButtonNewWindow = bundle.getBoolean("PA_ButtonNewWindow");

        btn_lasterShow.setVisibility(PA_ButtonShow ? View.VISIBLE:View.GONE);
        // An empty PA_ButtonText keeps the label defined in the layout.
        if(!PA_ButtonText.equals(""))
            btn_lasterShow.setText(PA_ButtonText);

        // The image request runs off the UI thread; the close button has no touch listener until
        // the timer started later gives it one.
        new Thread(new MyRunnable()).start();
        // Together with the empty onBackPressed, this keeps the popup open until one of its
        // buttons ends it.
        setFinishOnTouchOutside(false);

    }

    /**
     * Asks the servlet for the picture with Image_ID and, on a zero response code, keeps the
     * ProductImage field of the first result in img; on any exception img keeps its previous
     * value.
     */
    public class MyRunnable implements Runnable{

        @Override
        public void run() {

            JSONObject outerObject = new JSONObject();
            try
            {
                outerObject.put("MethodName","GetProductImage" );
                outerObject.put("SESSION_ID",Data_Global.getSession_ID());
                outerObject.put("PictureID",Image_ID);
                Call_Servlet mThreadAgent =new Call_Servlet(outerObject,1);


                try
                {

                    if(mThreadAgent.CheckResponse()==0)
                    {

                        JSONArray jArray =mThreadAgent.GetResult();
                        JSONObject err=jArray.getJSONObject(0);
                        img = err.getString("ProductImage");

                    }
                }

                catch (IOException e)
                {
                    e.printStackTrace();
                }


            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
            // Reached whether or not the request worked, so the countdown always starts;
            // handleMessage is called directly on this worker thread, which is why handlerImg
            // posts its view work to ad_bg.
            Message message=new Message();
            handlerImg.handleMessage(message);
        }


    }
    /**
     * Runs on the UI thread for each tick. Ticks one to three show cancel[0] to cancel[2]; after
     * the third, count is 3 and the close button gets its listener. Later ticks only raise count.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if(count<3)
                btn_lasterClose.setBackgroundResource(cancel[count]);
            count++;
            if(count==3){
                btn_lasterClose.setOnTouchListener(btnListener);
            }
        }
    };
    private Handler handlerImg = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Posting moves the decode and the view update onto the UI thread.
            ad_bg.post(new Runnable() {
                @Override
                public void run() {
                    Bitmap _bitmap = decodeBase64(img);
                    ad_bg.setImageBitmap(_bitmap);

                    timer = new Timer();
                    // First tick after one second, then one every second, so the close button is
                    // armed about three seconds after the image is set.
                    timer.schedule(new DateTask(), 1000, 1000);

                }
            });

        }
    };
    private View.OnTouchListener btnListener = new View.OnTouchListener(){

        // Acts only on ACTION_UP and returns false so default touch handling still runs.
        public boolean onTouch(View v, MotionEvent event) {
            Intent intent;
            final int action = event.getAction();
            switch(v.getId())
            {


                case R.id.btn_lasterClose:
                    if(action == MotionEvent.ACTION_UP)
                    {
                        // The record is sent on its own thread, so finish does not wait for it;
                        // isClose is still 0 on this path.
                        new Thread(new clickRunnable()).start();
                        finish();
                    }
                    break;
                case R.id.btn_lasterShow:
                    if(action == MotionEvent.ACTION_UP)
                    {
                        // With PA_ButtonNewWindow the URL opens in an outside viewer and the popup
                        // stays open, with no browse record sent.
                        if(PA_ButtonNewWindow){
                            intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            Uri content_url = Uri.parse(PA_ButtonURL);
                            intent.setData(content_url);
                            startActivity(intent);
                        }
                        else{
                            // Set before the thread starts so the record carries 1.
                            isClose=1;
                            new Thread(new clickRunnable()).start();
                            intent = new Intent();
                            intent.setClass( Laster_msg.this, LasterProductActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("StartAt", ProductID);
                            intent.putExtras(bundle);
                            startActivity(intent);
                            finish();
                        }
                    }
                    break;

            }
            return false;
        }
    };
    /**
     * Turns the tick count into the value sent with the record: counts up to 5 become 0 and larger
     * ones lose 3, so 4 gives 0 and 9 gives 6. It then uploads the product, PK and isClose values
     * and logs the error code if the upload reports failure.
     */
    public class clickRunnable implements Runnable {

        @Override
        public void run() {
            if(count-5<=0)
                count=0;
            else
                count=count-3;
            InsertCustBrowseRecord_SL mLoadData_SL = new InsertCustBrowseRecord_SL("0",ProductID,ProductTitle,PK_ID,PK_Name,
                    isClose+"",count+"","");
            if(!mLoadData_SL.GetResult(context)){
                Log.d("eupError_loadCustData()_Car_SL",""+mLoadData_SL.GetErrMsgCode());
            }
        }

    }

    /**
     * Fires on the timer's own thread, so it only sends a message for handler to process on the UI
     * thread.
     */
    public class DateTask extends TimerTask {

        @Override
        public void run() {
            Message message=new Message();
            handler.sendMessage(message);


        }

    }

    /**
     * Decodes Base64 text with the default flags into a bitmap; bytes that BitmapFactory cannot
     * read give null.
     */
    public static Bitmap decodeBase64(String input)
    {
        byte[] decodedByte = Base64.decode(input, 0);
        Bitmap mBm = BitmapFactory.decodeByteArray(decodedByte, 0, decodedByte.length);
        return mBm;

    }
    @Override
    protected void onDestroy() {
        // Cancelling stops ticks from reaching handler once the activity is going away.
        try {
            if(timer!=null)
                timer.cancel();
            timer=null;
            // A ticked checkbox stores this ProductID under the "ProductID" key of the default
            // preferences; commit writes synchronously.
            if(laster_checkBox.isChecked()){
                SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
                SharedPreferences.Editor editor = settings.edit();
                editor.putString("ProductID", ProductID);
                editor.commit();
            }
            super.onDestroy();
        }catch(Exception e){
            Log.d("eupError_onDestroy", "Exception:"+ e.toString()+	" ");
        }
    }
    /**
     * Left empty so the back key cannot dismiss the popup.
     */
    @Override
    public void onBackPressed() {
        //取消預設的行為
    }
}
