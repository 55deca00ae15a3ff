/*
 * Launch screen that requests runtime permissions, registers for a Firebase Cloud Messaging token
 * and, after a fixed delay, moves on to Login_Activity. onCreate picks the layout, reads the
 * installed version name and checks permissions. If everything is already granted, it starts
 * SwitchThread straight away; otherwise onRequestPermissionsResult starts the thread once all
 * permissions are granted, or shows a dialog that closes the app. SwitchThread waits three seconds
 * off the UI thread and posts message 1 to mHandler, which opens Login_Activity and finishes. The
 * version comparison in ShowCheckVesion, fed by the fields that CheckVersion fills, runs only when
 * mHandler receives message 2.
 */
package com.jalvazo.jonney.personal.loactiondog;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Menu;

import com.jalvazo.jonney.personal.loactiondog.global.Data_Global;
import com.jalvazo.jonney.personal.loactiondog.tool.Log_Tool;
import com.jalvazo.jonney.personal.loactiondog.tool.Main_Tool;
import com.jalvazo.jonney.personal.loactiondog.tool.Phone_Tool;
import com.jalvazo.jonney.personal.loactiondog.webservice.Beginning_WS;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Beginning_Activity extends Activity {
    private Handler handler = new Handler();
    /**
     * The three strings start empty; txt_Version is filled in onCreate and the online pair by
     * CheckVersion, and ShowCheckVesion treats an empty online version as no update information.
     */
    String txt_Version = "";
    String onlineVersionString = "";
    String onlineUpdateURLString = "";

    Context context;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log_Tool.setMsgLog(Log_Tool.TagType.EupHead , Thread.currentThread().getStackTrace()[2].getMethodName() , this.getClass().getSimpleName());
        super.onCreate(savedInstanceState);
        // A countryType of "1" selects beginning_interface_vn; any other value uses
        // beginning_interface.
        if(Data_Global.getcountryType().equals("1"))
        setContentView(R.layout.beginning_interface_vn);
        else
        setContentView(R.layout.beginning_interface);
        try {
            // If the package lookup fails, the exception is swallowed and txt_Version stays "".
            PackageInfo pinfo = getPackageManager().getPackageInfo(getPackageName(),0);
            txt_Version = pinfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }

        // Kept for the token callback, which runs later and needs a Context to open
        // SharedPreferences.
        context=this;
        Main_Tool.setBuildChannel(this);
        // When checkPermissions returns false, it has already sent the permission request, and the
        // splash thread is started from onRequestPermissionsResult instead, and only if everything
        // is granted.
        if (checkPermissions()){
            Thread t = new Thread(new SwitchThread());
            t.start();
        }
        try {
            // The token request runs alongside the splash delay and completes asynchronously. On
            // success the token is stored both in Data_Global and, under key GCMID, in the private
            // "eupdog" preferences so it is kept across restarts; on failure nothing is stored.
            FirebaseMessaging.getInstance().getToken()
                    .addOnCompleteListener(new OnCompleteListener<String>() {
                        @Override
                        public void onComplete(Task<String> task) {
                            if (!task.isSuccessful()) {
                                Log.w("token failed", "Fetching FCM registration token failed", task.getException());
                                return;
                            }

                            // Get new FCM registration token
                            String token = task.getResult();
                            Log.i("fcm_token", token);
                            Log_Tool.setMsgLog(Log_Tool.TagType.EupMsg , Thread.currentThread().getStackTrace()[2].getMethodName() , "FCMID:" + token);
                            Data_Global.setGCMID(token);
                            SharedPreferences spEupDog = context.getSharedPreferences("eupdog", MODE_PRIVATE);
                            SharedPreferences.Editor editor = spEupDog.edit();
                            editor.putString("GCMID", Data_Global.getGCMID());
                            // commit writes the preference to disk synchronously on the calling
                            // thread, unlike apply.
                            editor.commit();
                        }
                    });
        }
        catch (Exception e){
            Log.i("FcmGetToken",e.toString());
        }
    }

    /**檢查使用時要把所第風限打開*/
    private boolean checkPermissions() {
        String[] dangerousPermissions;
        // Above API 32 the set adds media-image and notification permissions, API 30 to 32 asks
        // for the four shared ones only, and API 29 or lower adds WRITE_EXTERNAL_STORAGE.
        if (Build.VERSION.SDK_INT > 32){
            dangerousPermissions = new String[] {
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.CALL_PHONE,
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.GET_ACCOUNTS,
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.POST_NOTIFICATIONS
            };
        }else if (Build.VERSION.SDK_INT > 29) {
            dangerousPermissions = new String[] {
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.CALL_PHONE,
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.GET_ACCOUNTS
            };
        }else{
            dangerousPermissions = new String[] {
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.CALL_PHONE,
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.GET_ACCOUNTS,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
        }

        List<String> permissionsNeeded = new ArrayList<String>();

        for (String permission: dangerousPermissions) {
            if(permission.equals(Manifest.permission.POST_NOTIFICATIONS)){
                if (Build.VERSION.SDK_INT > 32){ // Android 13,api level 33
                    // Notification permission is tested against PERMISSION_DENIED while the others
                    // use != PERMISSION_GRANTED; since the platform returns only those two values,
                    // both forms mean not yet granted.
                    if (checkSelfPermission(permission) == PackageManager.PERMISSION_DENIED) {
                        permissionsNeeded.add(permission);
                    }
                }
            }else {
                if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    permissionsNeeded.add(permission);
                }
            }
        }
        if (!permissionsNeeded.isEmpty()) {
            // Only the missing permissions are requested, under request code 0, which
            // onRequestPermissionsResult matches. For example, on API 31 with location already
            // granted, the request holds the other three.
            requestPermissions(permissionsNeeded.toArray(new String[permissionsNeeded.size()]),0);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch(requestCode){
            case 0:
                // The flag starts true only for a non-empty array, because the platform delivers
                // an empty grantResults when the request is interrupted, and that must not count
                // as granted; any single non-granted entry then clears it.
                boolean hasPermission = grantResults.length > 0;
                for (int i = 0; i < grantResults.length; i++) {
                    if(grantResults[i]!=PackageManager.PERMISSION_GRANTED){
                        hasPermission = false;
                    }
                }
                if(hasPermission == true){
                    try {
                        Thread t = new Thread(new SwitchThread());
                        t.start();
                    } catch (SecurityException e) {
                        Log.d("IMEIError", e.toString());
                    }
                }else{
                    // The dialog cannot be cancelled, so its OK button, which finishes the
                    // activity, is the only way out when any permission is refused.
                    AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
                    builder.setTitle(getString(R.string.systemMessage));
                    builder.setMessage(getString(R.string.msg_019));
                    builder.setCancelable(false);
                    builder.setPositiveButton(getString(R.string.ok) + "!", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            finish();//關閉
                        }
                    });
                    builder.show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Versions are compared as integers after removing the dots, so an online "1.0.10" becomes
     * 1010 and a local "1.0.9" becomes 109, which offers the update.
     */
    private void ShowCheckVesion() {
        int onlineVersion;
        int version;
        if (!onlineVersionString.equals("") ) {
            onlineVersion = Integer.valueOf(onlineVersionString.replace(".", "").trim());
            version = Integer.valueOf(txt_Version.toString().replace(".", "").trim());

            // An online version equal to or lower than the installed one goes straight to
            // Login_Activity.
            if (onlineVersion > version) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);


                builder.setTitle(this.getString(R.string.haveUpdate));
                builder.setMessage(this.getString(R.string.wantToUqdate));


                builder.setPositiveButton(this.getString(R.string.updateYes), dialogClickListener);
                builder.setNegativeButton(this.getString(R.string.updateNo), dialogClickListener);
                builder.show();

            } else {
                Intent it = new Intent(Beginning_Activity.this, Login_Activity.class);
                startActivity(it);
                this.finish();
            }
        }else
        {
            Intent it = new Intent(Beginning_Activity.this, Login_Activity.class);
            startActivity(it);
            this.finish();
        }
    }

    /**
     * The positive button opens onlineUpdateURLString in an external app, and the negative one
     * continues to Login_Activity; both paths finish this activity.
     */
    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which){
                case DialogInterface.BUTTON_POSITIVE:
                    Intent url = new Intent(Intent.ACTION_VIEW, Uri.parse(onlineUpdateURLString));
                    startActivity(url);
                    finish();
                    break;

                case DialogInterface.BUTTON_NEGATIVE:
                    Intent it = new Intent(Beginning_Activity.this, Login_Activity.class);
                    startActivity(it);
                    finish();
                    break;
            }
        }
    };

    /**
     * Parses the Beginning_WS result as a JSON array and copies Version and UpdateURL from each
     * element, so the last element wins. On any exception, or when GetResult is false, the fields
     * keep their earlier values.
     */
    private void CheckVersion() {
         try {
            Beginning_WS onLineVersionTask = new Beginning_WS();
            if (onLineVersionTask.GetResult(this))
            {
                JSONArray jAryCarInfo = new JSONArray(onLineVersionTask.GetstrResultStr());
                for (int i = 0; i < jAryCarInfo.length(); i++) {
                    JSONObject jObj = jAryCarInfo.getJSONObject(i);
                    onlineVersionString = jObj.getString("Version");
                    onlineUpdateURLString = jObj.getString("UpdateURL");
                }
            }

        } catch (Exception ex){

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.beginning_interface, menu);
        return true;
    }
    boolean IsHaveNetwork()
    {
        return Phone_Tool.isNetworkConnected(this);
    }

    /**
     * Used only as a Runnable wrapped in a new Thread. Both connectivity branches sleep 3000 ms,
     * so the delay is three seconds whether or not a network is present.
     */
    class SwitchThread extends Thread
    {
        public void run() {
            super.run();
            Message msg = new Message();

            int index = 1;
            msg.what = index;
            if(IsHaveNetwork())
            {
                try {
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
            else
            {
                try {
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // Sending through mHandler moves the screen change back to the main thread, since
            // startActivity and finish run in its handleMessage.
            mHandler.sendMessage(msg);
        }
    }


    /**
     * The no-argument Handler binds to the looper of the thread that creates it, here the main
     * thread during field initialisation; message 1 opens the login screen, message 2 runs the
     * version check, and any other value is ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                Intent intent = new Intent();
                intent.setClass(Beginning_Activity.this, Login_Activity.class);
                startActivity(intent);
                Beginning_Activity.this.finish();
            }
            else if (msg.what == 2){
                ShowCheckVesion();
            }

        }
    };
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
