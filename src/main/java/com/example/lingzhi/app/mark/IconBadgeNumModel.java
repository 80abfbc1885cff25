/*
 * Strategy contract: take a notification and a count, then return the notification to post or
 * throw when the device is unsupported.
 */
package com.example.lingzhi.app.mark;

import android.app.Application;
import android.app.Notification;

public interface IconBadgeNumModel {
    /**
     * 设置Icon上标
     */
     Notification setIconBadgeNum(Application application, Notification notification, int num) throws Exception;

}
