/*
 * Reports whether this app may post notifications, which is false when the user has blocked them
 * in the system settings.
 */
package com.jalvazo.jonney.personal.loactiondog.tool;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/**
 * Tells whether the app may show notifications.
 */
public class Check_Notification
{
    public static boolean isNotificationEnabled(Context context)
    {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
