// Stand-in for com.umeng.message.PushAgent (UMeng push SDK). There is no push service here, so no message
// arrives; the agent keeps the notification click handler the app sets, so a message can still be
// dispatched to it (getNotificationClickHandler().handleMessage(context, msg)).
package com.umeng.message;

import android.content.Context;

public class PushAgent {
    private static PushAgent sInstance;

    private UmengNotificationClickHandler mClickHandler = new UmengNotificationClickHandler();

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PushAgent();
        }
        return sInstance;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        mClickHandler = handler;
    }

    public UmengNotificationClickHandler getNotificationClickHandler() {
        return mClickHandler;
    }
}
