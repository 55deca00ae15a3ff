/*
 * Static helpers shared across the app: reading the installed app's version, parsing and
 * formatting dates and second counts, reading and writing the name and kind of whichever of three
 * slots Data_Concrete marks as current, looking up area centres, decoding encoded polylines, and
 * registering notification channels. The current-slot methods all read
 * Data_Concrete.getCurrent_ChooseNo first and then dispatch to the matching slot. setBuildChannel
 * depends on getChannel, getSoundId and getSound agreeing on the same sound names.
 */
package com.jalvazo.jonney.personal.loactiondog.tool;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;

import com.jalvazo.jonney.personal.loactiondog.R;
import com.jalvazo.jonney.personal.loactiondog.database.LocArea;
import com.jalvazo.jonney.personal.loactiondog.global.Data_Concrete;
import com.google.android.gms.maps.model.LatLng;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class Main_Tool
{
    /***
     * 取得版本號
     */
    public static int getVerCode(Context context) {
        // The package is looked up by a fixed name, and -1 is returned when that name is not
        // found.
        int verCode = -1;
        try {
            verCode = context.getPackageManager().getPackageInfo(
                    "com.jalvazo.jonney.personal.loactiondog", 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return verCode;
    }

    /***
     * 取得版本名稱
     */
    public static String getVerName(Context context) {
        // Stays empty when the fixed package name is not found, so callers get an empty string
        // rather than an exception.
        String verName = "";
        try {
            verName = context.getPackageManager().getPackageInfo(
                    "com.jalvazo.jonney.personal.loactiondog", 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return verName;
    }

    /**
     * 計算兩個時間的毫秒差(ET - ST)，解析失敗回傳0
     */
    public static long GetTimedifference(String ST, String ET)
    {
        // 0 comes back both for equal times and for a parse failure, so the two cases look the
        // same to callers. Example: a start of 10:00:00 and an end of 10:01:30 on the same day
        // give 90000. An end earlier than the start gives a negative value.
        long from = 0;
        long to = 0;
        long difference_1 = 0;
        try
        {
            String pattern = "yyyy-MM-dd HH:mm:ss";
            // A new formatter is made on each call, so no SimpleDateFormat is shared between
            // threads. Both strings are read in the default time zone.
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            from = format.parse(ST).getTime();
            to = format.parse(ET).getTime();
            difference_1 = to - from;
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }
        return difference_1;
    }

    /**
     * 判斷第一個日期是否大於第二個日期
     */
    public static boolean isDateOneBigger(String str1, String str2)
    {
        // 預設
        boolean isBigger = false;

        try
        {
            // Only the date part counts, because parse reads from the start of the string and
            // ignores trailing text such as a time.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Long dt1 = sdf.parse(str1).getTime();
            Long dt2 = sdf.parse(str2).getTime();

            // Strictly greater, so equal dates give false, as does a parse failure.
            if(dt1 > dt2){
                isBigger = true;
            }
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }

        return isBigger;
    }

    /**
     * 將秒數轉為 天/時/分/秒 字串，未滿的單位不顯示
     */
    public static String GetDateTimeFormat_BySecond(int time, Context context)
    {
        StringBuffer time_StringBuffer = new StringBuffer("");

        // Each unit is taken off by integer division and the remainder passed on. Example: 90061
        // gives 1 day, then 3661 gives 1 hour, 61 gives 1 minute and 1 second is left. 86460 gives
        // 1 day and 1 minute, with the hour skipped.
        if (time >= 86400){
            time_StringBuffer.append(time / (24 * 60 * 60)).append(context.getString(R.string.Day));
            time = time % (24 * 60 * 60);
        }

        if (time >= 3600){
            time_StringBuffer.append(time / (60 * 60)).append(context.getString(R.string.hours));
            time = time % (60 * 60);
        }

        if (time >= 60){
            time_StringBuffer.append(time / (60)).append(context.getString(R.string.minutes));
            time = time % (60);
        }

        // Seconds are always appended, so 0 yields 0 plus the seconds label and 120 yields 2
        // minutes 0 seconds.
        String temp = time_StringBuffer.append(time)
                                       .append(context.getString(R.string.seconds))
                                       .toString();
        return temp;
    }

    /**
     * 將秒數轉為 HH:mm:ss，超過一天回傳提示字串
     */
    public static String GetTimeFormat_BySecond(int time, Context context){
        try {
            // Both ends of the range are allowed, so 86400 itself formats as 24:00:00.
            if(time<0 || time>86400){
                return context.getString(R.string.overOneDay);
            }else{
                // Example: for 3725, second is 5 and hour is 1. The remaining 125 gives minute 2,
                // so the result is 01:02:05.
                int second = time % 60;
                int hour = 0;
                int minute = 0;
                if (time >= 60){//判斷秒數是否大於等於一分鐘
                    //判斷秒數是否大於等於一小時，大於等於一小時單位改為小時
                    if (time >= 60 * 60){
                        hour = time / (60 * 60);
                        int remain = time % (60 * 60);
                        //計算小時與分鐘，並將小時與分鐘將餘秒數除去
                        if (remain > 0){
                            minute = remain / 60;
                        }
                    } else {
                        minute = time / 60;
                    }
                }

                return SetMedian(hour, 2) + ":" + SetMedian(minute, 2) + ":" + SetMedian(second, 2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only reached if the formatting above throws.
        return "";
    }

    /**
     * Left-pads a number with zeros to 2 or 3 digits. Any other digits value, or a number already
     * that wide, comes back as plain text. Examples: (7, 2) gives 07, (7, 3) gives 007, (42, 3)
     * gives 042 and (123, 2) gives 123.
     */
    public static String SetMedian(int tmep, int digits){
        String M = null;
        //輸出2位數格式
        if(digits==2){
            if(tmep==0){
                M="00";
            }
            if(tmep<10){
                M="0"+tmep;
            }
        }
        //輸出3位數格式
        else if(digits==3){
            if(tmep==0){
                M="000";
            }
            if(tmep<10){
                M="00"+tmep;
            }else if(tmep<100){
                M="0"+tmep;
            }
        }

        // Covers values at or above the padding width and any unsupported digit count.
        if(M == null){
            M=""+tmep;
        }
        return M;
    }


    /**
     * 取得目前日期時間字串
     */
    public static String getDateTimeNow(Context context)
    {
        // The result starts with a space and has year, month, day, hour and minute, each followed
        // by its label, with no zero padding and no seconds.
        Calendar rightNow = Calendar.getInstance();
        StringBuffer rn = new StringBuffer(" ");
        rn.append(rightNow.get(Calendar.YEAR)).append(" "+ context.getString(R.string.year) +" ");
        // Calendar.MONTH counts from 0, hence the +1.
        rn.append((rightNow.get(Calendar.MONTH)+1)).append(" "+ context.getString(R.string.mouth) +" ");
        rn.append(rightNow.get(Calendar.DATE)).append(" "+ context.getString(R.string.day) +" ");
        rn.append(rightNow.get(Calendar.HOUR_OF_DAY)).append(" "+ context.getString(R.string.hours) +" ");
        rn.append(rightNow.get(Calendar.MINUTE)).append(" "+ context.getString(R.string.minutes) +" ");
        return rn.toString();
    }

    /**
     * 取得目前搜尋物件的顯示名稱
     */
    public static String getCurrentName(Context context)
    {
        // 取得目前搜尋物件編號
        int nochoose = Data_Concrete.getCurrent_ChooseNo(context);

        // Returned empty when the current slot number is not 1, 2 or 3.
        String name = "";

        switch (nochoose)
        {
            case 1:
                // 取得物件編號1的顯示後名稱
                name = Data_Concrete.getNO1_ChooseName(context);
                return name;

            case 2:
                // 取得物件編號2的顯示後名稱
                name = Data_Concrete.getNO2_ChooseName(context);
                return name;

            case 3:
                // 取得物件編號3的顯示後名稱
                name = Data_Concrete.getNO3_ChooseName(context);
                return name;

            default:
                return name;
        }
    }

    /**
     * 取得目前搜尋物件的種類
     */
    public static int getCurrentKind(Context context)
    {
        // 取得目前搜尋物件編號
        int nochoose = Data_Concrete.getCurrent_ChooseNo(context);

        // Fallback kind, returned when the current slot number is not 1, 2 or 3.
        int kind = 3;

        switch (nochoose)
        {
            case 1:
                // 取得物件編號1的種類
                kind = Data_Concrete.getNO1_Choosekind(context);
                return kind;

            case 2:
                // 取得物件編號2的種類
                kind = Data_Concrete.getNO2_Choosekind(context);
                return kind;

            case 3:
                // 取得物件編號3的種類
                kind = Data_Concrete.getNO3_Choosekind(context);
                return kind;

            default:
                return kind;
        }
    }

    /**
     * 換行(for station name)
     */
    public static String FormatStringForLine(String oriString, int cutLen)
    {
        try
        {
            // Inserts one line break after cutLen characters and does not split the rest again.
            // Example: (ABCDEFG, 4) gives ABCD, a newline, then EFG. A cutLen of 0 puts the break
            // first. A null string or a negative cutLen throws inside the try, so null or the
            // original string comes back.
            if (oriString.length() > cutLen)
            {
                oriString = oriString.substring(0, cutLen) + "\n" + oriString.substring(cutLen, oriString.length());
            }
        }
        catch (Exception e)
        {
        }

        return oriString;
    }

    /**
     * 依區域ID取得中心座標，找不到回傳null
     */
    public static LatLng GetCenterLatlng(String ID)
    {
        LatLng ReturnValue = null;

        // The first area with a matching ID wins. GISY becomes latitude and GISX longitude, each
        // an integer in millionths of a degree, so 121500000 becomes 121.5. Non-integer text
        // throws NumberFormatException, and this method does not catch it.
        for(LocArea temp : Data_Concrete.getListLocArea())
        {
            if(temp.getID().equals(ID))
            {
                ReturnValue = new LatLng(Integer.parseInt(temp.getGISY())*1.000000/1000000,
                                         Integer.parseInt(temp.getGISX())*1.000000/1000000 );
                break;
            }
        }

        return ReturnValue;
    }

    /**
     * 設定目前搜尋物件的顯示名稱
     */
    public static void SetCurrentName(String newName, Context context)
    {
        // 取得目前搜尋物件編號
        int nochoose = Data_Concrete.getCurrent_ChooseNo(context);

        // Only the current slot is written; any other slot number drops the name silently.
        switch (nochoose)
        {
            case 1:
                // 設定物件編號1的顯示後名稱
                Data_Concrete.setNO1_ChooseName(newName, context);
                break;

            case 2:
                // 設定物件編號2的顯示後名稱
                Data_Concrete.setNO2_ChooseName(newName, context);
                break;

            case 3:
                // 設定物件編號3的顯示後名稱
                Data_Concrete.setNO3_ChooseName(newName, context);
                break;

            default:
                break;
        }
    }

    /**
     * 設定目前搜尋物件的種類
     */
    public static void SetCurrentKind(int KindNo, Context context)
    {
        // 取得目前搜尋物件編號
        int nochoose = Data_Concrete.getCurrent_ChooseNo(context);

        // Only the current slot is written; any other slot number drops the kind silently.
        switch (nochoose)
        {
            case 1:
                // 設定物件編號1的種類
                Data_Concrete.setNO1_Choosekind(KindNo, context);
                break;

            case 2:
                // 設定物件編號2的種類
                Data_Concrete.setNO2_Choosekind(KindNo, context);
                break;

            case 3:
                // 設定物件編號3的種類
                Data_Concrete.setNO3_Choosekind(KindNo, context);
                break;

            default:
                break;
        }
    }

    /**
     * 解碼 encoded polyline 為座標列表
     */
    public static List<LatLng> decodePolyline(String encoded)
    {
        // Each value is read as 5-bit groups, lowest group first. Each character minus 63 gives a
        // group, and a set 0x20 bit means more groups follow. The values are deltas added to the
        // running lat and lng, then divided by 1e5.
        List<LatLng> track = new ArrayList<LatLng>();
        int index = 0, lat = 0, lng = 0;

        while (index < encoded.length())
        {
            int result = 0, shift = 0, b;
            do {
                // A string that ends partway through a value makes charAt throw
                // StringIndexOutOfBoundsException.
                b = encoded.charAt(index++) - 0x3F;
                result |= (b & 0x1F) << shift;
                shift += 5;
            } while (b >= 0x20);
            // An odd result marks a negative number, stored as the complement of the rest.
            // Example: A decodes as 65-63=2, which is even, so +1. @ decodes as 64-63=1, which is
            // odd, so ~0 = -1. The pair A@ therefore gives the point (0.00001, -0.00001).
            int dlat = (result & 1) != 0 ? ~(result >> 1) : result >> 1;
            lat += dlat;

            shift = 0;
            result = 0;
            do {
                b = encoded.charAt(index++) - 0x3F;
                result |= (b & 0x1F) << shift;
                shift += 5;
            } while (b >= 0x20);
            int dlng = (result & 1) != 0 ? ~(result >> 1) : result >> 1;
            lng += dlng;

            LatLng position = new LatLng((double) lat / 1E5, (double) lng / 1E5);
            track.add(position);
        }
        System.out.println("poly: " + track);
        return track;
    }

    public static void setBuildChannel(Context context) {
        //低於android 8.0 不做任何設置
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }

        //創建通知渠道
        NotificationManager mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        //創建普通的通道
        NotificationChannel Channel = getChannel(context, "definition");
        // Creating a channel whose ID already exists does not change its sound, so sound edits in
        // getChannel apply only to channels not yet created on the device. The name definition
        // maps to ID 0 and the fallback sound.
        mNotificationManager.createNotificationChannel(Channel);

        //創建語音通道1
        Channel = getChannel(context, "not_alcohol_test.mp3");
        mNotificationManager.createNotificationChannel(Channel);

        //創建語音通道2
        Channel = getChannel(context, "abnormal_alcohol_test.mp3");
        mNotificationManager.createNotificationChannel(Channel);

        //創建語音通道3(Forbidden road)
        Channel = getChannel(context, "forbiddenroad.mp3");
        mNotificationManager.createNotificationChannel(Channel);

        Log_Tool.setMsgLog(
                Log_Tool.TagType.EupMsg,
                Thread.currentThread().getStackTrace()[2].getMethodName(),
                "評道建置完成");
    }

    //取得所需通道
    public static NotificationChannel getChannel(Context context, String SoundName){
        NotificationChannel notificationChannel;
        // Example: forbiddenroad.mp3 gets ID 3 and the visible name forbiddenroad.mp33. The sound
        // is an android.resource URI built from the package name and the raw resource ID that
        // getSound returns.
        String channelId = getSoundId(SoundName);
        String name = SoundName + channelId;
        int importance = NotificationManager.IMPORTANCE_DEFAULT;
        notificationChannel = new NotificationChannel(channelId, name, importance);
        Uri sondUri = Uri.parse("android.resource://" + context.getPackageName() + "/" + getSound(SoundName));
        AudioAttributes att = Notification.AUDIO_ATTRIBUTES_DEFAULT;
        notificationChannel.setSound(sondUri, att);
        return notificationChannel;
    }

    //取得音檔id
    public static String getSoundId(String SoundName){
        // Must stay in step with getSound; any unlisted name maps to ID 0.
        return SoundName.equals("not_alcohol_test.mp3") ? "1" :
                SoundName.equals("abnormal_alcohol_test.mp3") ? "2" : SoundName.equals("forbiddenroad.mp3") ? "3" : "0";
    }

    //取得音檔資源
    public static int getSound(String SoundName){
        // Unlisted names fall back to R.raw.abc, matching ID 0 in getSoundId.
        return SoundName.equals("not_alcohol_test.mp3") ? R.raw.not_alcohol_test :
                SoundName.equals("abnormal_alcohol_test.mp3") ? R.raw.abnormal_alcohol_test : SoundName.equals("forbiddenroad.mp3") ? R.raw.forbiddenroad : R.raw.abc;
    }
}
