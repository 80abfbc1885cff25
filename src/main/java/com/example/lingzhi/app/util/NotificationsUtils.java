/*
 * Asks the support library's compatibility wrapper whether this app's notifications are switched
 * on in the system settings.
 */
package com.example.lingzhi.app.util;

import android.content.Context;
import android.support.v4.app.NotificationManagerCompat;

public class NotificationsUtils {

    /**
     * Whether the user allows this app's notifications.
     */
    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
