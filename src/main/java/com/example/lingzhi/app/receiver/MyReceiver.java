/*
 * Broadcast receiver that, on any intent it gets, fetches the push agent and installs a
 * notification-click handler. When a notification's custom action is handled, the handler first
 * runs the library's default handling and then opens InformationActivity.
 */
package com.example.lingzhi.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import com.example.lingzhi.app.module.my.activity.InformationActivity;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

public class MyReceiver extends BroadcastReceiver {
    private final String TAG = this.getClass().getSimpleName();
    /**
     * Static and overwritten on every onReceive, so it holds the agent obtained from the last
     * context seen.
     */
    public static PushAgent mPushAgent;

    @Override
    public void onReceive(Context context, Intent intent) {

        Log.e("tuisong", "onReceive: " );
        PackageManager packageManager = context.getPackageManager();
        mPushAgent = PushAgent.getInstance(context);
        /**
         * 注册通知点击处理
         * */
        UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {
                Log.e("tuisong", "context,"+msg );
                super.dealWithCustomAction(context, msg);

                //跳转到消息的详情页面
                Intent intent = new Intent(context, InformationActivity.class);
                // Needed because the context passed in may not be an activity, and starting an
                // activity from a non-activity context requires a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        };
        // Each broadcast builds a new handler object and sets it on the agent.
        mPushAgent.setNotificationClickHandler(notificationClickHandler);
    }


}
