/*
 * Shows the login form, fills it from settings that Local_Tool loads into Data_Global, and runs
 * the login on a worker thread. MyRunnable calls LoginEnter, which copies the fields into
 * Data_Global, saves them and asks LoginApp_SL for a result code. clkHandler receives that code on
 * the UI thread and either opens the next activity or shows the form with an error toast.
 * blnButtonCheck is set under the activity's lock when a login starts and cleared in the handler,
 * so only one login is pending at a time. With auto-login saved, the form starts hidden until a
 * login fails or the activity resumes after a pause. Separately, a Firebase Remote Config value
 * can trigger a store-update prompt, and Play in-app update results are handled in
 * onActivityResult.
 */
package com.jalvazo.jonney.personal.loactiondog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvazo.jonney.personal.loactiondog.global.Data_Global;
import com.jalvazo.jonney.personal.loactiondog.global.Definition_Global;
import com.jalvazo.jonney.personal.loactiondog.servlet.LoginApp_SL;
import com.jalvazo.jonney.personal.loactiondog.tool.Local_Tool;
import com.jalvazo.jonney.personal.loactiondog.tool.Log_Tool;
import com.jalvazo.jonney.personal.loactiondog.tool.Main_Tool;
import com.jalvazo.jonney.personal.loactiondog.tool.Message_Tool;
import com.jalvazo.jonney.personal.loactiondog.tool.Phone_Tool;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class Login_Activity extends Activity {
    /**
     * Login guard. MyRunnable sets it inside a block synchronized on this activity, and clkHandler
     * clears it in its finally block; while it is true, further login threads return without
     * sending a message.
     */
    volatile boolean blnButtonCheck=false;
    /**
     * False until the first onPause, then true for the rest of the activity's life, so every later
     * onResume refills the fields and shows the form even when auto-login had hidden it.
     */
    boolean blnshowlayout=false;
    /**
     * Counts automatic re-logins started from onActivityResult; once it reaches MaxError (5) no
     * further retry is started, e.g. the sixth RESULT_OK return after five retries starts nothing.
     */
    int Error=0;
    int MaxError=5;
    TextView tv_longin,tv_version;
    LinearLayout ll_login;
    Button btnOK;
    AutoCompleteTextView edCO,edAC;
    CheckBox chkRP,chkAA,chk_showPassword;
    EditText edPW;
    Context context;
    Context thisActivity;
    private InstallStateUpdatedListener installStateUpdatedListener;
    private AppUpdateManager appUpdateManager;
    /**
     * Passed to startUpdateFlowForResult and matched in onActivityResult; it must stay different
     * from request code 1, which the post-login activities use.
     */
    private static final int FLEXIBLE_APP_UPDATE_REQ_CODE = 123;

    /**
     * First character of the OS release string, e.g. "13" gives "1" and "9" gives "9"; the value
     * "2" turns off the saved-name dropdowns in setLayoutVlue.
     */
    String VERSION="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Logs entry into this method, taking the method name from the current thread's stack.
            Log_Tool.setMsgLog(Log_Tool.TagType.EupHead, Thread.currentThread().getStackTrace()[2].getMethodName(), getClass().getSimpleName());
            thisActivity=this;
            System.gc();
            // Portrait is locked on every API level except 26, where the activity keeps its
            // default orientation.
            if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

            // Configuration.setToDefaults resets fontScale to 1, so applying it here makes the
            // login screen ignore the system font-size setting.
            if(Data_Global.isSmallText()) {
                Resources res = super.getResources();
                Configuration config = new Configuration();
                config.setToDefaults();
                res.updateConfiguration(config, res.getDisplayMetrics());
            }

            context = this;
            FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

            // Fetched values are cached for up to 3600 seconds, so indUpdateWindow can reuse the
            // last fetch within the same hour.
            FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(3600)
                    .build();
           mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);

            // countryType "1" picks the alternate layout; both layouts must contain every id that
            // setLayout looks up, because the lookups are not null-checked.
            if(Data_Global.getcountryType().equals("1")){
                setContentView(R.layout.login_interface_vn);
            }else {
                setContentView(R.layout.login_interface);
            }

            VERSION= android.os.Build.VERSION.RELEASE;
            // An empty release string makes substring throw, and the outer catch then shows the
            // exception text in a dialog.
            VERSION=VERSION.substring(0,1);
            Data_Global.setVERSION(VERSION);

            Data_Global.setProgVer("" + Main_Tool.getVerCode(this));
            Data_Global.setProgVerName("" + Main_Tool.getVerName(this));
            tv_version = findViewById(R.id.tv_version);
            tv_version.setText(getPackageName() + "\n" + "V" + Data_Global.getProgVerName());
            // The version label appears only in test mode; a long press on the login title turns
            // test mode on at run time.
            tv_version.setVisibility(Log_Tool.blnTestMode ? View.VISIBLE : View.GONE);

            // The UUID is set first so that the IMEI logged next reflects it.
            Data_Global.setUUID(this);
            Log_Tool.setMsgLog(Log_Tool.TagType.EupNetWork,"IMEI",Data_Global.getIMEI());

            // setLayout must run before setLayoutVlue, which writes into the views it finds;
            // setLayoutVlue also reloads Data_Global from storage before the auto-login check
            // below reads it.
            setLayout();
            setLayoutVlue();

            // Auto-login starts at once only when the saved auto-account flag is on and show_login
            // is off; otherwise the form is shown and the user must press the button.
            if(Data_Global.isAutoAccount()&&(!Data_Global.getShow_login())){
                new Thread(new MyRunnable()).start(); //啟動一個Runnable
            }else{
                ll_login.setVisibility(View.VISIBLE);
            }

            // The version query runs in parallel with any login; its result is only written to the
            // log.
            new Thread(new useServletRunnable()).start(); //啟動一個Runnable

            // The remote-config update prompt is shown only when the running package name equals
            // this one specific id.
            if(getApplicationContext().getPackageName().equals("com.jalvazo.jonney.personal.ind")){
                indUpdateWindow(mFirebaseRemoteConfig);
            }

        }catch (Exception e){
            // Any exception during setup is shown to the user in a dialog instead of ending the
            // activity.
            Phone_Tool.ShowMsg(this,getResources().getString(R.string.msg_title),e.toString(),getResources().getString(R.string.buttonok));
        }
    }

    /**
     * Reads idapp_checknewversion after the fetch completes, whether or not the fetch succeeded,
     * so a failed fetch falls back to the last activated or default value. A value of 0 or less
     * shows nothing. A value of 1 shows the dialog with a "no" button. Any larger value, e.g. 2,
     * shows it with only the OK button. OK opens the store listing through an ACTION_VIEW intent.
     */
    private void indUpdateWindow(final FirebaseRemoteConfig mFirebaseRemoteConfig) {
        mFirebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(this, new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(Task<Boolean> task) {
                        if (task.isSuccessful()) {
                        } else {
                        }
                        Long Checknewversion = mFirebaseRemoteConfig.getLong("idapp_checknewversion");
                        if (Checknewversion > 0) {
                            AlertDialog.Builder alertDialog_showCustMessage = new AlertDialog.Builder(Login_Activity.this);
                            alertDialog_showCustMessage.setTitle(getString(R.string.systemMessage));
                            alertDialog_showCustMessage.setMessage(getString(R.string.showVersionNewUpdate));
                            if (Checknewversion == 1) {
                                alertDialog_showCustMessage.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {}});
                            }
                            alertDialog_showCustMessage.setPositiveButton(getString(R.string.ok) , new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.eup.id"));
                                        startActivity(intent);
                                    }});
                            alertDialog_showCustMessage.show();
                        }

                    }
                });
    }

    /**
     * Unregisters the install-state listener; does nothing while appUpdateManager is null.
     */
    private void removeInstallStateUpdateListener() {
        if (appUpdateManager != null) {
            appUpdateManager.unregisterListener(installStateUpdatedListener);
        }
    }

    //===============

    @Override
    public boolean onKeyDown(int KeyCode, KeyEvent event) {
        // Back clears show_login and saves it, so the next launch may auto-login again. If the
        // unusual_hidden flag is set, the whole process exits; otherwise only this activity
        // finishes. If saving fails, the process exits as well.
        if (KeyCode == KeyEvent.KEYCODE_BACK) {
            try {
                Data_Global.setShow_login(false);
                Local_Tool.writeGlobalData(this);
                if(Data_Global.isunusual_hidden()){
                    System.exit(0);
                }else{
                    this.finish(); //按下back關閉activity
                }
            }catch (Exception e){
                Log_Tool.setErrorLog(e);
                System.exit(0);
            }
        }
        return super.onKeyDown(KeyCode, event);
    }

    /**
     * Called on every onResume: asks Definition_Global for the URL with false and, if that throws,
     * retries with true.
     */
    void setURL(){
        try{
            Definition_Global.setUrl(false);
        }catch (Exception e3){
            Log_Tool.setErrorLog(e3);
            Definition_Global.setUrl(true);
        }
    }
    /**
     * Looks up every view, starts with the form hidden and attaches listeners. The three
     * checkboxes share one change listener and the three text fields share one focus listener.
     */
    private void setLayout() {
        ll_login=findViewById(R.id.ll_login);
        tv_longin=findViewById(R.id.tv_longin);
        ll_login.setVisibility(View.GONE);

        btnOK=findViewById(R.id.btn_change);

        edCO=findViewById(R.id.ed_cmpany);
        edAC=findViewById(R.id.ed_account);
        edPW=findViewById(R.id.ed_password);

        chkRP=findViewById(R.id.chk_repassword);
        chkAA=findViewById(R.id.chk_autoaccount);
        chk_showPassword=findViewById(R.id.chk_showPassword);

        chkRP.setOnCheckedChangeListener(checkedChangeListenerlistener);
        chkAA.setOnCheckedChangeListener(checkedChangeListenerlistener);
        chk_showPassword.setOnCheckedChangeListener(checkedChangeListenerlistener);
        edCO.setOnFocusChangeListener(FocusChangeListener);
        edAC.setOnFocusChangeListener(FocusChangeListener);
        edPW.setOnFocusChangeListener(FocusChangeListener);

        // Shows the version text in a toast and turns on the static test-mode flag for the rest of
        // the process. Returning false leaves the long click unconsumed.
        tv_longin.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Toast.makeText(thisActivity,tv_version.getText(),Toast.LENGTH_LONG).show();
                if(Log_Tool.blnTestMode){
                }else{
                    tv_version.setVisibility(View.VISIBLE);
                    Log_Tool.blnTestMode=true;
                }

                return false;}
        });

        // The login starts on ACTION_DOWN, not on click; onTouch returns false so the button still
        // handles the touch normally. The "vn" servlet type uses plain colours for the pressed and
        // released looks instead of drawables.
        btnOK.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {// 當手指按下去
                    case MotionEvent.ACTION_DOWN:
                        {
                            if(Data_Global.getservletType().equals("vn")){ btnOK.setBackgroundResource(R.color.gray);}
                            else{btnOK.setBackgroundResource(R.drawable.login_login_ok);}
                            new Thread(new MyRunnable()).start();
                        break;
                        }
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        {
                            if(Data_Global.getservletType().equals("vn")){ btnOK.setBackgroundResource(R.color.white);}
                            else{btnOK.setBackgroundResource(R.drawable.login_login);}
                        break;
                        }
                }

                return false;
            }
        });
    }
    /**
     * Clears Data_Global and reloads it from storage, then fills the fields only when
     * remember-password was saved; otherwise all fields and both boxes are cleared. Each
     * setChecked call can fire the shared checkbox listener, which redraws the boxes.
     */
    private void setLayoutVlue(){
        Data_Global.clear();
        Local_Tool.readGlobalData(this);

        if(Data_Global.isRePassword()){
            edCO.setText(Data_Global.getCoName());
            edAC.setText(Data_Global.getAccount());
            edPW.setText(Data_Global.getPassword());
            chkRP.setChecked(Data_Global.isRePassword());
            chkAA.setChecked(Data_Global.isAutoAccount());
        }else{
            edCO.setText("");
            edAC.setText("");
            edPW.setText("");
            chkRP.setChecked(false);
            chkAA.setChecked(false);
        }

        // The lists are cleared before refilling so that repeated calls from onResume do not
        // duplicate entries. A threshold of 1 shows suggestions after one typed character. Each
        // adapter is set only when its saved set is non-null.
        if(!VERSION.equals("2")) {
            savecompanylist.clear();
            Set<String> hsName = new HashSet<>();
            Iterator it;

            if (Data_Global.getsaveCoName() != null) {
                it = Data_Global.getsaveCoName().iterator();
                while (it.hasNext()) {
                    savecompanylist.add(it.next().toString());
                }

                ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                        android.R.layout.simple_dropdown_item_1line,
                        savecompanylist);

                edCO.setAdapter(adapter);
                edCO.setThreshold(1);
            }

            saveAccountlist.clear();
            Set<String> haAccount = new HashSet<>();
            if (Data_Global.getsaveAccount() != null) {
                it = Data_Global.getsaveAccount().iterator();
                while (it.hasNext()) {
                    saveAccountlist.add(it.next().toString());
                }

                ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this,
                        android.R.layout.simple_dropdown_item_1line,
                        saveAccountlist);

                edAC.setAdapter(adapter2);
                edAC.setThreshold(1);
            }
        }
    }
    //===========================================================================
    public class MyRunnable implements Runnable {
        /**
         * Returns at once if a login is already pending; otherwise it runs LoginEnter and posts
         * the result code to clkHandler. An options string containing "0I" clears unusual_hidden,
         * and any other string sets it; onKeyDown reads that flag to choose between exiting the
         * process and finishing the activity. Any exception posts code 8, which the handler's
         * default case turns into showing the form.
         */
        public void run() {

            Message msg = new Message(); // 建立一個Message物件
            try {
                // The check and the set happen under one lock, so two threads started close
                // together (auto-login and a touch, or two quick touches) cannot both pass.
                synchronized (Login_Activity.this) {
                    if(blnButtonCheck){
                        return;
                    }else{
                        blnButtonCheck=true;
                    }
                }

                int iRet=LoginEnter();
                msg.what = iRet; // 將來Message物件會帶到handleMessage事件處理方法中

                if(Data_Global.getOptions().indexOf("0I")>=0){
                    Data_Global.setunusual_hidden(false);
                }else{
                    Data_Global.setunusual_hidden(true);
                }

            } catch (Exception e) {
                Log.d("eupError_Login_Activity", e.toString());
                msg.what = 8;
            }
            clkHandler.sendMessage(msg); // 將Message物件傳給handler
        }

    }
    //==========使用新的servlet==========================
    public class useServletRunnable implements Runnable {
        /**
         * Builds the query URL from Definition_Global.backend, using a default base chosen by
         * countryType "2", and reads the whole response. It parses the "result" field and logs the
         * HostName of the first entry. No message is posted to the handler, and failures are only
         * logged.
         */
        public void run() {

            Message msg = new Message(); // 建立一個Message物件
            try {
                String strURL=Definition_Global.backend((Data_Global.getcountryType().equals("2"))?"https://id-slt.fleet.example":"http://slt.tracker.example:8080");
                strURL+="/Eup_Login_SOAP/Eup_Login_SOAP?";

                strURL+="Param=%7B%22MethodName%22:%22Version%22,%22SystemType%22:%220%22%7D";
                URLConnection myURLConnection = new URL(strURL).openConnection(); //建立連線

                BufferedReader myBufferedReader = new BufferedReader(new InputStreamReader(myURLConnection.getInputStream()));//取得資料流
                String strLine="";     //接收單行資料
                String strJSON="";     //接收整串JSON

                try {
                    while ((strLine = myBufferedReader.readLine()) != null){
                        // Each line is trimmed before being appended, so line breaks and the
                        // spaces around each line are lost from the joined text.
                        strJSON += strLine.trim();
                    }
                } finally {
                    myBufferedReader.close();
                }
                //======================================================================

                JSONObject json = new JSONObject(strJSON.trim());    //轉成JSON格式

                // The "result" field holds the text of a JSON array, not a nested array; an empty
                // array makes getJSONObject(0) throw, and the catch below logs it.
                JSONArray result = new JSONArray(json.getString("result"));
                JSONObject res1 = result.getJSONObject(0);
                Log.d("useServlet_LOG",res1.getString("HostName"));

            } catch (Exception e) {
                Log.d("useServlet_LOG", e.toString());
                msg.what = 8;
            }
        }

    }
    //===========================================================
    Handler clkHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) { //事件處理方法
            super.handleMessage(msg);
            try {
                switch (msg.what) {
                    // Code 0 means success. A non-blank customer message is first shown in a
                    // dialog that cannot be dismissed without OK, and navigation waits for that
                    // press; otherwise navigation happens at once. For a disabled account, a
                    // sub-account gets a toast, and a main account gets a dialog that opens
                    // VerifyAccount. For an enabled account, ConcerteActivity or OneCar_Activity
                    // starts with request code 1, whose result comes back to onActivityResult.
                    case 0:  //Cust_Msg
                            if (!Data_Global.getstrCust_Msg().trim().equals("")) {
                                AlertDialog.Builder alertDialog_showCustMessage = new AlertDialog.Builder(Login_Activity.this, AlertDialog.THEME_HOLO_LIGHT);
                                alertDialog_showCustMessage.setTitle(getString(R.string.systemMessage));
                                // Replaces a fixed marker sequence in the server text with line
                                // breaks before display.
                                alertDialog_showCustMessage.setMessage(Data_Global.getstrCust_Msg().trim().replace("??\ufffd\ufffd??","\n"));
                                alertDialog_showCustMessage.setIcon(R.drawable.doglogo);
                                alertDialog_showCustMessage.setCancelable(false);
                                alertDialog_showCustMessage.setPositiveButton(getString(R.string.ok) + "!", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        if(Data_Global.isDisable()){
                                            if(Data_Global.isSubAccount()){
                                                Toast.makeText(Login_Activity.this,getResources().getString(R.string.msg_021),Toast.LENGTH_LONG).show();
                                            }else{
                                                AlertDialog.Builder alertDialog_showAccess = new AlertDialog.Builder(Login_Activity.this, AlertDialog.THEME_HOLO_LIGHT);
                                                alertDialog_showAccess.setTitle(getString(R.string.systemMessage));
                                                alertDialog_showAccess.setMessage(getString(R.string.msg_020));
                                                alertDialog_showAccess.setIcon(R.drawable.doglogo);
                                                alertDialog_showAccess.setCancelable(false);
                                                alertDialog_showAccess.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int id) {
                                                        Intent intent = new Intent();
                                                        intent.setClass(Login_Activity.this, VerifyAccount.class);
                                                        // CLEAR_TOP together with NEW_TASK starts
                                                        // VerifyAccount with any activities above an
                                                        // existing instance cleared.
                                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                                                        startActivity(intent);
                                                    }
                                                });
                                                alertDialog_showAccess.show();
                                            }
                                        }else{
                                            if(Data_Global.getshowConcrete()){
                                                Intent intent = new Intent(Login_Activity.this, ConcerteActivity.class);
                                                Login_Activity.this.startActivityForResult(intent, 1);
                                            }else{
                                                Intent intent = new Intent(Login_Activity.this, OneCar_Activity.class);
                                                Login_Activity.this.startActivityForResult(intent, 1);
                                            }
                                        }
                                    }
                                });
                                alertDialog_showCustMessage.show();
                            }else{
                                if(Data_Global.isDisable()){
                                    if(Data_Global.isSubAccount()){
                                        Toast.makeText(Login_Activity.this,getResources().getString(R.string.msg_021),Toast.LENGTH_LONG).show();
                                    }else{
                                        AlertDialog.Builder alertDialog_showAccess = new AlertDialog.Builder(Login_Activity.this, AlertDialog.THEME_HOLO_LIGHT);
                                        alertDialog_showAccess.setTitle(getString(R.string.systemMessage));
                                        alertDialog_showAccess.setMessage(getString(R.string.msg_020));
                                        alertDialog_showAccess.setIcon(R.drawable.doglogo);
                                        alertDialog_showAccess.setCancelable(false);
                                        alertDialog_showAccess.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int id) {
                                                Intent intent = new Intent();
                                                intent.setClass(Login_Activity.this, VerifyAccount.class);
                                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                                                startActivity(intent);
                                            }
                                        });
                                        alertDialog_showAccess.show();
                                    }
                                }else{
                                    if(Data_Global.getshowConcrete()){
                                        Intent intent = new Intent(Login_Activity.this, ConcerteActivity.class);
                                        Login_Activity.this.startActivityForResult(intent, 1);
                                    }else{
                                        Intent intent = new Intent(Login_Activity.this, OneCar_Activity.class);
                                        Login_Activity.this.startActivityForResult(intent, 1);
                                    }
                                }
                            }

                        break;

                    // Each failure code shows the form and a toast whose message index comes from
                    // Message_Tool.GetErrMsg: 1 uses index 4, 2 uses 2, 3 uses 3, 5 uses 16 and 4
                    // uses 1. LoginEnter returns 4 when a field is empty, so an empty field shows
                    // message index 1.
                    case 1:
                        if(ll_login.getVisibility()!=View.VISIBLE) {
                            ll_login.setVisibility(View.VISIBLE);
                        }
                        Toast.makeText(Login_Activity.this,getResources().getString(Message_Tool.GetErrMsg(4)),Toast.LENGTH_LONG).show();
                        break;

                    case 2:
                        if(ll_login.getVisibility()!=View.VISIBLE) {
                            ll_login.setVisibility(View.VISIBLE);
                        }
                        Toast.makeText(Login_Activity.this,getResources().getString(Message_Tool.GetErrMsg(2)),Toast.LENGTH_LONG).show();
                        break;

                    case 3:
                        if(ll_login.getVisibility()!=View.VISIBLE) {
                            ll_login.setVisibility(View.VISIBLE);
                        }
                        Toast.makeText(Login_Activity.this,getResources().getString(Message_Tool.GetErrMsg(3)),Toast.LENGTH_LONG).show();
                        break;
                    case 5:
                        if(ll_login.getVisibility()!=View.VISIBLE) {
                            ll_login.setVisibility(View.VISIBLE);
                        }
                        Toast.makeText(Login_Activity.this,getResources().getString(Message_Tool.GetErrMsg(16)),Toast.LENGTH_LONG).show();
                        break;
                    case 4:
                        if(ll_login.getVisibility()!=View.VISIBLE) {
                            ll_login.setVisibility(View.VISIBLE);
                        }
                        Toast.makeText(Login_Activity.this,getResources().getString(Message_Tool.GetErrMsg(1)),Toast.LENGTH_LONG).show();
                        break;
                    default:
                        // other error codes only bring the login form back
                        if(msg.what>0 && ll_login.getVisibility()!=View.VISIBLE) {
                            ll_login.setVisibility(View.VISIBLE);
                        }
                        break;
                }//switch
            } catch (Exception e) {
                Log.d("eupError_Login_Activity", e.toString());
            } finally {
                // Runs even if building a dialog throws, so a failed display never leaves the
                // guard set and blocks later logins.
                blnButtonCheck=false;
            }
        }

    };
    //===========================================================================
    private View.OnFocusChangeListener FocusChangeListener = new View.OnFocusChangeListener() {
        // Switches each field's background between the focused and unfocused drawables; ids not
        // listed here are ignored.
        public void onFocusChange(View view, boolean b) {

            switch(view.getId()) {
                case R.id.ed_account:

                    if (b) {
                        edAC.setBackgroundResource(R.drawable.login_enter_ok);
                    } else {
                        edAC.setBackgroundResource(R.drawable.login_enter_no);}
                    break;
                case R.id.ed_cmpany:

                    if (b) {
                        edCO.setBackgroundResource(R.drawable.login_enter_ok);
                    } else {
                        edCO.setBackgroundResource(R.drawable.login_enter_no);}
                    break;
                case R.id.ed_password:

                    if (b) {
                        edPW.setBackgroundResource(R.drawable.login_enter_ok);
                    } else {
                        edPW.setBackgroundResource(R.drawable.login_enter_no);}
                    break;
            }


        }

    };

    //==================================================
    private CompoundButton.OnCheckedChangeListener checkedChangeListenerlistener =
            new CompoundButton.OnCheckedChangeListener() {

        // Redraws all three boxes from their current state, whichever box changed. Auto-login
        // depends on remember-password: unchecking remember also unchecks auto, and checking auto
        // while remember is off unchecks auto again. Those setChecked(false) calls re-enter this
        // listener, and the second pass draws the unchecked look, e.g. tapping auto with remember
        // off ends with auto unchecked and redrawn. Show-password swaps the field between plain
        // text and masked text.
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            if(chkRP.isChecked()){
                if(Data_Global.getservletType().equals("vn")) {  chkRP.setButtonDrawable(R.drawable.login_check_ok_vn);     }
                else { chkRP.setButtonDrawable(R.drawable.login_check_ok);     }
            }else{
                if(Data_Global.getservletType().equals("vn")){chkRP.setButtonDrawable(R.drawable.login_check_no_vn);}
                else{chkRP.setButtonDrawable(R.drawable.login_check_no);}

                chkAA.setChecked(false);
            }

            if(chkAA.isChecked()){
                if(chkRP.isChecked()){
                    if(Data_Global.getservletType().equals("vn")) {  chkAA.setButtonDrawable(R.drawable.login_check_ok_vn);     }
                    else { chkAA.setButtonDrawable(R.drawable.login_check_ok);     }
                }else{
                    chkAA.setChecked(false);
                }

            }else{
                if(Data_Global.getservletType().equals("vn")){chkAA.setButtonDrawable(R.drawable.login_check_no_vn);}
                else{chkAA.setButtonDrawable(R.drawable.login_check_no);}
            }

            if(chk_showPassword.isChecked()){
                if(Data_Global.getservletType().equals("vn")) {  chk_showPassword.setButtonDrawable(R.drawable.login_check_ok_vn);     }
                else { chk_showPassword.setButtonDrawable(R.drawable.login_check_ok);     }
                edPW.setTransformationMethod(null);
            }else{
                if(Data_Global.getservletType().equals("vn")){chk_showPassword.setButtonDrawable(R.drawable.login_check_no_vn);}
                else{chk_showPassword.setButtonDrawable(R.drawable.login_check_no);}
                edPW.setTransformationMethod(new PasswordTransformationMethod());
            }

        }
    };

    /**
     * Backing lists for the company and account dropdown adapters; setLayoutVlue rebuilds them
     * from the saved sets.
     */
    ArrayList<String> savecompanylist = new ArrayList<>();
    ArrayList<String> saveAccountlist = new ArrayList<>();

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Needs all three fields non-empty, otherwise it returns 4 without contacting the server. The
     * fields and both checkbox states are saved before the LoginApp_SL call, so they are kept even
     * when that login fails. Returns the code LoginApp_SL reports, which clkHandler then
     * interprets. This runs on a worker thread.
     */
    private int LoginEnter(){
        int iRet=3;

        if(edCO.getText().toString().length()>0
                &&edAC.getText().toString().length()>0
                &&edPW.getText().toString().length()>0){
            Data_Global.setAccount(edAC.getText().toString());
            Data_Global.setCoName(edCO.getText().toString());
            Data_Global.setPassword(edPW.getText().toString());
            Data_Global.setRePassword(chkRP.isChecked());
            Data_Global.setAutoAccount(chkAA.isChecked());
            Local_Tool.writeGlobalData(this);

            LoginApp_SL myLoginApp_S = new LoginApp_SL();
            myLoginApp_S.GetResult(this);
            iRet=myLoginApp_S.GetErrMsgCode();
        }else{
            iRet=4;
        }
        return iRet;
    }
    //=================================================
    @Override
    protected void onPause() {
        // After any pause, onResume reloads the fields and makes the form visible.
        super.onPause();
        blnshowlayout=true;
    }



    /**
     * Requires appUpdateManager to be non-null. It starts an immediate update when one is
     * available and that type is allowed; otherwise, if an update is already downloaded, it asks
     * to install it.
     */
    private void checkUpdate() {
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                    && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                startUpdateFlow(appUpdateInfo);
            } else if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                popupSnackBarForCompleteUpdate();
            }
        });
    }

    /**
     * The outcome arrives in onActivityResult under FLEXIBLE_APP_UPDATE_REQ_CODE; a failure to
     * send the intent is only printed.
     */
    private void startUpdateFlow(AppUpdateInfo appUpdateInfo) {
        try {
            appUpdateManager.startUpdateFlowForResult(appUpdateInfo,
                    AppUpdateType.IMMEDIATE,
                    this,
                    FLEXIBLE_APP_UPDATE_REQ_CODE);
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FLEXIBLE_APP_UPDATE_REQ_CODE) {
            if (resultCode == RESULT_CANCELED) {
                Toast.makeText(getApplicationContext(), "Update canceled by user! Result Code: " + resultCode, Toast.LENGTH_LONG).show();
            } else if (resultCode == RESULT_OK) {
                Toast.makeText(getApplicationContext(), "Update success! Result Code: " + resultCode, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getApplicationContext(), "Update Failed! Result Code: " + resultCode, Toast.LENGTH_LONG).show();
                checkUpdate();
            }
        }else{
            if (resultCode == RESULT_OK) {
                if(Error<MaxError) {
                    if (data.getStringExtra("Status") != null) {
                        if(data.getStringExtra("Status").toString().equals("nocar")){
                            Toast.makeText(getApplicationContext(),getString(R.string.nocarData),Toast.LENGTH_LONG).show();
                        }else {
                            Error++;
                            new Thread(new MyRunnable()).start(); //啟動一個Runnable登入
                        }
                    } else {
                    Error++;
                    new Thread(new MyRunnable()).start(); //啟動一個Runnable登入
                    }
                }
            }
        }
    }

    /**
     * The click listener is attached to the positive button (id -1) after show(), which replaces
     * the default handling, so pressing OK calls completeUpdate without closing the dialog first.
     */
    private void popupSnackBarForCompleteUpdate() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("System Message");
        builder.setMessage("Install");
        builder.setPositiveButton("OK", null);
        builder.show().getButton(-1).setOnClickListener(view -> {
            if (appUpdateManager != null) {            // 完成更新，打開應用程式
                appUpdateManager.completeUpdate();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        setURL();
        if(blnshowlayout){
            setLayoutVlue();
            if(ll_login.getVisibility()!=View.VISIBLE) {
                ll_login.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;

    }
}
