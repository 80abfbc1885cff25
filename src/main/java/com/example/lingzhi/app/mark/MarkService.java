/*
 * Runs a background loop that posts a notification about once a second, using as its number the
 * badge count passed in through the start intent. Before posting, the badge helper can adjust the
 * notification. Each start of the service updates the count field, and the single worker thread
 * reads it on every pass. Destroying the service sets the stop flag, so the loop ends after its
 * current pass.
 */
package com.example.lingzhi.app.mark;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

public class MarkService extends Service {

    /**
     * Latest count from the start intent. onStartCommand writes it on the main thread, and the
     * worker thread reads it.
     */
    private int jiaobiaofasong;
    IconBadgeNumManager setIconBadgeNumManager;
    /**
     * Volatile so the worker thread sees values written by onStartCommand and onDestroy on the
     * main thread.
     */
    private volatile boolean isStop;
    public MarkService() {
        setIconBadgeNumManager=new IconBadgeNumManager();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or an absent extra gives -1, which the loop then posts as the count.
        jiaobiaofasong = intent != null ? intent.getIntExtra("jiaobiaofasong", -1) : -1;
        isStop=false;
        // 线程只能启动一次，再次启动服务时只更新角标数
        if (thread.getState() == Thread.State.NEW) {
            // A Thread can be started only once, and a second start() would throw
            // IllegalThreadStateException.
            thread.start();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isStop=true;
    }



    /**
     * Snapshot of jiaobiaofasong taken once per loop pass and used for both setNumber and the
     * badge call.
     */
    private int count;
    /**
     * Created with each service instance. Each pass sleeps one second, then reposts with the
     * current count, until isStop turns true.
     */
    Thread thread = new Thread(new Runnable() {
        @Override
        public void run() {

            while (!isStop){

                try {
                    Thread.sleep(1000 );
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                count = jiaobiaofasong;
                sendIconNumNotification();
            }
        }
    });

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    private void sendIconNumNotification() {
        NotificationManager mIgNotifyManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (mIgNotifyManager == null) return;
        // channelId is set only on Android 8.0 or higher, and below that version nothing is posted
        // at all.
        String channelId = null;
        // 8.0 或者更高的版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = createNotificationChannel();
                // Re-registering the same channel id on every pass does not create duplicate
                // channels.
                mIgNotifyManager.createNotificationChannel(channel);
                channelId = channel.getId();
            }
            // 创建一个 Notification
            try {
                 Notification IgNotification = new NotificationCompat.Builder(this, channelId)
                         .setSmallIcon(getApplicationInfo().icon)
                         .setNumber(count)
                         .build();
                // 设置上标（针对适配的手机）
                Notification badged = setIconBadgeNumManager.setIconBadgeNum(getApplication(), IgNotification, count);
                // The fixed notification id makes each pass replace the previous notification
                // instead of stacking new ones.
                mIgNotifyManager.notify(32154,badged);

            } catch (Exception e) {
                // Any failure, including a badge helper that throws for this device, skips only
                // this pass, and the loop keeps running.
                e.printStackTrace();
            }
        }
    }


        private static NotificationChannel createNotificationChannel() {
            // The id "test" is the channelId that the caller builds the notification with.
            NotificationChannel mNotificationChannel = new NotificationChannel("test", "Channel1",
                    NotificationManager.IMPORTANCE_DEFAULT);

            // 设置开启指示灯
            mNotificationChannel.enableLights(true);
            // 设置指示灯颜色
            mNotificationChannel.setLightColor(Color.RED);
            // 设置是否显示角标
            mNotificationChannel.setShowBadge(true);
            //初始化 NotificationChannel 获取 channelId 这一步是 8.0 高版本的 Notification 必须设置的
            return mNotificationChannel;
        }



}
