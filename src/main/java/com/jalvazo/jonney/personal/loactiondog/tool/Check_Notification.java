// Stands in for the missing tool/Check_Notification used by OneCarSet_Activity.
package com.jalvazo.jonney.personal.loactiondog.tool;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

public class Check_Notification
{
    public static boolean isNotificationEnabled(Context context)
    {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
