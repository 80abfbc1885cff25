/*
 * Sets the badge count by using reflection to read the notification's extraNotification object and
 * call its setMessageCount(int). It then returns the same notification, now modified. A null
 * notification is rejected with an Exception.
 */
package com.example.lingzhi.app.mark;

import android.app.Application;
import android.app.Notification;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class XiaoMiModelImpl implements IconBadgeNumModel {
    private static final String NOTIFICATION_ERROR = "Xiaomi phones must send notification";

    @Override
    public Notification setIconBadgeNum(Application application, Notification notification, int num) throws Exception{
           /*
             * 正作用于 发送过 通知的 手机
             *
             * */
        if (null != notification) {
            // getDeclaredField looks only at the notification's own runtime class. If the field or
            // method is absent, the reflective exception propagates to the caller.
            Field field = notification.getClass().getDeclaredField("extraNotification");
            Object extraNotification = field.get(notification);
            Method method = extraNotification.getClass().getDeclaredMethod("setMessageCount", int.class);

            method.invoke(extraNotification, num);
        } else {
            throw new Exception(NOTIFICATION_ERROR);
        }
        return notification;

    }


}
