/*
 * Runs as a started service that turns abnormal-vehicle records into a list held in Data_Global
 * and alerts the user about them. MyRunnable polls on a one-second tick and parses a batch of
 * records from a built-in message string. It appends them to the stored list, or starts a new list
 * when the clear flag is set, and updates the stored start and end times. Depending on the
 * Data_UnusualSet switches, it then posts a notification through showNotification2 or opens the
 * Gcmtest screen through test(). onStart and NotificationManagerClick both set the clear flag, so
 * the batch after either starts a fresh list.
 */
package com.jalvazo.jonney.personal.loactiondog;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.IBinder;
import android.util.Log;
import android.widget.RemoteViews;

import com.jalvazo.jonney.personal.loactiondog.database.UnusualPaperForGcm;
import com.jalvazo.jonney.personal.loactiondog.global.Data_Global;
import com.jalvazo.jonney.personal.loactiondog.global.Data_UnusualSet;

import java.util.ArrayList;
import java.util.List;

public class NickyService extends Service {


    /**
     * Returns null, so clients can't bind; the service only works when started.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        // Marks the stored event list for reset, so the next record MyRunnable parses starts a new
        // list instead of appending to the old one.
        Data_Global.setGcmMsgClear(true);
        super.onStart(intent, startId);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Lists every stored record as one text line of title, driver and time of day, and posts the
     * result as notification 0, the same ID that clearNotification and NotificationManagerClick
     * cancel.
     */
    private void showNotification2(boolean isspeed, boolean isstop) {
        // Notification ID; reusing 0 replaces any earlier alert rather than stacking new ones.
        int x = 0;

        String strTitle = "";
        List<UnusualPaperForGcm> hisunusualPaperForGcm=new ArrayList<UnusualPaperForGcm>();

        String Size = "";

        hisunusualPaperForGcm=Data_Global.getunusualPaperForGcm();
        // The record count becomes both the ticker text and the number shown in the layout's
        // Buttonnumber view.
        Size = hisunusualPaperForGcm.size() + "";
        for(int i=0;i<hisunusualPaperForGcm.size();i++){
            try{

            // Keeps only the part after the first space, so a DateT shaped like "yyyy-MM-dd
            // HH:mm:ss" shows just HH:mm:ss; a record whose date has no space throws, and the
            // empty catch leaves it out of the text.
            String date = hisunusualPaperForGcm.get(i).getDateT().split(" ")[1];
            strTitle += hisunusualPaperForGcm.get(i).getTitle() + " " + hisunusualPaperForGcm.get(i).getDriver() + " " + date + "\n";
            }catch (Exception e){}
        }

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = new Notification(R.drawable.tool_eup_logo_small,Size, System.currentTimeMillis());
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.defaults = Notification.DEFAULT_LIGHTS;
        // The custom sound is chosen per event type: when the batch had a speeding record only the
        // speed sound switch counts, and the stop sound switch is checked only when no speeding
        // record was seen.
        if (isspeed) {
            if (Data_UnusualSet.isspeed_sound())
                notification.sound = Uri.parse("android.resource://" + getPackageName() + "/2131755008");

        } else if (isstop) {
            if (Data_UnusualSet.isstop_sound())
                notification.sound = Uri.parse("android.resource://" + getPackageName() + "/2131755008");


        }
        // This replaces the lights-only defaults set above, so the alert vibrates and flashes the
        // LED; any sound comes only from the custom URI chosen above.
        notification.defaults = Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;
        notification.ledARGB = Color.BLUE;
        notification.ledOnMS = 5000;


        RemoteViews expandedView = new RemoteViews(getPackageName(), R.layout.test2);
        expandedView.setTextViewText(R.id.text, strTitle);
        expandedView.setTextViewText(R.id.Buttonnumber, Size);

        notification.contentView = expandedView;
        PendingIntent contentIntent;

        contentIntent = PendingIntent.getActivity(NickyService.this,
                0, new Intent(""), PendingIntent.FLAG_IMMUTABLE);
        notification.contentIntent = contentIntent;


		
        notificationManager.notify(x, notification);
    }

    /**
     * Cancels ID 0, the ID under which showNotification2 and showNotification post.
     */
    private void clearNotification() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(0);
    }

    public class MyRunnable implements Runnable {
        public void run() {
            // RSeconds counts down once per one-second sleep. Starting at 5, the first batch runs
            // on the sixth pass, about 5 seconds in; after the reset to 1000, each later batch
            // follows 1000 decrements later, roughly every 1001 seconds.
            int RSeconds = 5;
            int Seconds = 1000;
            // The loop runs only while Data_Global.isbackuse() is true and ends at the first check
            // after it turns false.
            while (Data_Global.isbackuse()) {
                try {

                    if (RSeconds <= 0) {
                        RSeconds = Seconds;
                        // Builds sample push messages to feed the abnormal-event list
                        String strNum = String.valueOf(((int)(Math.random() * 3)));
                        String PushStr = "\u8d85??55????ABC-??P????2013-06-03 00:00:00???40271???2?????\u706b-88???DEF-?\u5c0f???2013-06-03 23:59:59???20294???4?????79????ABC-KKKK???2013-06-03 23:59:59???26524???2??AAAAAA???DEF-?\u5c0f???2013-06-03 23:59:59???20800???4";
                        // (int)(Math.random() * 3) yields 0, 1 or 2; only "1" swaps in the shorter
                        // message, so "0" and "2" both keep the default string.
                        if(strNum.equals("0")){

                        }else if(strNum.equals("1")){
                            PushStr = "????\u706b-23???DEF-?\u5c0f???2013-06-03 00:00:00???40271???4";
                        }

                        String[] MData = PushStr.split("???");

                        boolean speed = false;
                        boolean stop = false;
                        for (int i = 0; i < MData.length; i++) {
                            String[] data = MData[i].split("???");
                            List<UnusualPaperForGcm> plist=new ArrayList<UnusualPaperForGcm>();
                            // When the clear flag is set, the record starts a new one-item list
                            // and the flag is dropped, so only the first record of the batch
                            // resets; the records after it append to the stored list.
                            if (Data_Global.isGcmMsgClear()) {
                                plist.clear();
                                Data_Global.setGcmMsgClear(false);
                            } else {
                                plist = Data_Global.getunusualPaperForGcm();
                            }


                            UnusualPaperForGcm  puAnformalLog = new UnusualPaperForGcm();

                            puAnformalLog.setTitle(data[0]);
                            puAnformalLog.setDriver( data[1]);
                            puAnformalLog.setDateT( data[2]);
                            puAnformalLog.setUnicode( data[3]);
                            puAnformalLog.setAbnormaStatusr( data[4]);

                            // Status "2" marks a speeding record and "4" a stop record; any other
                            // value raises neither flag, and once raised a flag stays set for the
                            // rest of the batch.
                            if (data[4].equals("2")){
                                speed = true;
                            }

                            else if(data[4].equals("4"))
                                stop = true;

                            plist.add(puAnformalLog);

                            Data_Global.setUnusualPaperForGcm(plist);


                            // The start time is taken only while it is empty, whereas the end time
                            // is overwritten by every record, so it ends as the last record's
                            // date.
                            if(Data_Global.getgcmstarttime().equals("")){
                                Data_Global.setgcmstarttime(data[2]);
                            }
                            Data_Global.setgcmendtime(data[2]);



                        }
                        if (Data_UnusualSet.isunusualset()) {

                            // The reminder and window checks are each else-if chains: when the
                            // speed switch is on, the stop switch is never consulted, even if the
                            // batch held only stop records.
                            if (Data_UnusualSet.isspeed_reminding()) {
                                if (speed) {
                                    showNotification2(speed, stop);
                                }
                            } else if (Data_UnusualSet.isstop_reminding()) {
                                if (stop) {
                                    showNotification2(speed, stop);
                                }
                            }
                            if (Data_UnusualSet.isspeed_window()) {
                                if (speed) {
                                    test();
                                }
                            } else if (Data_UnusualSet.isstop_window()) {
                                if (stop) {
                                    test();
                                }
                            }
                        }
                    } else
                        RSeconds--;

                    Thread.sleep(1000);
                } catch (Exception e) {
                    Log.d("eupError_MyRunnable", e.toString());
                }
            }
        }
    }

    /**
     * Opens the Gcmtest screen from the service: FLAG_ACTIVITY_NEW_TASK is required to start an
     * activity from a non-activity context, and CLEAR_TOP clears any activities above an existing
     * Gcmtest in that task.
     */
    private void test() {
        try {

            Intent intent1 = new Intent(this, Gcmtest.class);
            intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent1);
        } catch (Exception e) {
            Log.d("time", e.toString());
        }
    }

    /**
     * Posts a lights-and-default-sound alert with x as its ticker under ID 0, so it replaces any
     * alert posted by showNotification2.
     */
    private void showNotification(int x) {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = new Notification(R.drawable.tool_eup_logo_small,String.valueOf(x), System.currentTimeMillis());
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.defaults = Notification.DEFAULT_LIGHTS;




        notification.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS;
        notification.ledARGB = Color.BLUE;
        notification.ledOnMS = 5000;

        String TITLE = getString(R.string.unusualset);
        String TITLE2 = String.valueOf(x);


        PendingIntent contentIntent = PendingIntent.getActivity(this, 0,new Intent(this, Login_Activity.class), PendingIntent.FLAG_IMMUTABLE);


        notificationManager.notify(0, notification);
    }

}
