/*
 * Reacts to screen and network broadcasts. When the screen turns on, the music controller
 * service's runnable is posted again if isPlaye reports true. When the screen turns off, the
 * runnable is removed. Unlock and close-dialog events are only logged. Wi-Fi state and Wi-Fi
 * connection changes are only logged. A connectivity change posts a sticky NetWorkStatusEvntBean
 * carrying true or false.
 */
package com.example.lingzhi.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Parcelable;
import android.util.Log;

import com.example.lingzhi.app.global.MyApplication;
import com.example.lingzhi.app.module.home.baen.NetWorkStatusEvntBean;
import com.example.lingzhi.app.util.SspLogUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 网络监听广播
 */
public class NetWorkStatusReceiver extends BroadcastReceiver {

    /**
     * Used for screen and connectivity summary logs, while TAG1 marks the detailed network logs.
     */
    private static final String TAG = "netlog";

    public static final String TAG1 = "xxx";
    @Override
    public void onReceive(Context context, Intent intent) {

        SspLogUtils.i("NetBroadcastReceiver", "NetBroadcastReceiver changed");

        if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
            // The null check keeps the service lookups below from running before the service
            // exists. Posting happens only when isPlaye reports true.
            if (MyApplication.getmMusicControllerService()!=null&&MyApplication.getmMusicControllerService().isPlaye()){
                MyApplication.getmMusicControllerService().getInstance().mHandler.post(MyApplication.getmMusicControllerService().getInstance().mRunnable);
            }
            Log.d(TAG,"screen on");
        }else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())){
            if (MyApplication.getmMusicControllerService()!=null){
                // Removing by the same runnable instance cancels any pending post of it. No
                // isPlaye check is made here, since removal does nothing when nothing is queued.
                MyApplication.getmMusicControllerService().getInstance().mHandler.removeCallbacks(MyApplication.getmMusicControllerService().getInstance().mRunnable);
            }
            Log.d(TAG,"screen off");
        }else if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())){
            Log.d(TAG,"screen unlock");
        }else if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())){
            Log.i(TAG," receive Intent.ACTION_CLOSE_SYSTEM_DIALOGS");

        }


        if (android.net.wifi.WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            //这个监听wifi的打开与关闭，与wifi的连接无关
            int wifiState = intent.getIntExtra(android.net.wifi.WifiManager.EXTRA_WIFI_STATE, 0);
            Log.e(TAG1, "wifiState" + wifiState);
        }
        if (android.net.wifi.WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            //这个监听wifi的连接状态即是否连上了一个有效无线路由
            Parcelable parcelableExtra = intent.getParcelableExtra(android.net.wifi.WifiManager.EXTRA_NETWORK_INFO);
            // When the extra is missing, the connection check is skipped. Otherwise the parcelable
            // is cast to NetworkInfo, the type this extra carries.
            if (null != parcelableExtra) {
                //获取联网状态的NetworkInfo对象
                NetworkInfo networkInfo = (NetworkInfo) parcelableExtra;
                //获取的State对象则代表着连接成功与否等状态
                NetworkInfo.State state = networkInfo.getState();
                //判断网络是否已经连接
                boolean isConnected = state == NetworkInfo.State.CONNECTED;
                Log.e(TAG1, "isConnected" + isConnected);

            }
        }



        // Only this branch posts events. getActiveNetworkInfo returns null when there is no
        // default network, and that case is treated like a disconnected network.
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            Log.i(TAG1,"CONNECTIVITY_ACTION");
            NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetInfo != null) {
                if (activeNetInfo.isConnected()) {
                    // The true event is posted for any connected network type; only Wi-Fi and
                    // mobile get their own log line.
                    if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        Log.e(TAG, "当前WiFi连接可用 ");
                    } else if (activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                        Log.e(TAG, "当前移动网络连接可用 ");
                    }
                    // postSticky keeps the latest event, so subscribers that register later still
                    // receive the current network state.
                    EventBus.getDefault().postSticky(new NetWorkStatusEvntBean(true));
                } else {
                    EventBus.getDefault().postSticky(new NetWorkStatusEvntBean(false));
                    Log.e(TAG, "当前没有网络连接，请确保你已经打开网络 ");
                }
                // These detail logs run for both connected and disconnected active networks, but
                // not when there is no active network.
                Log.e(TAG1, "info.getTypeName()" + activeNetInfo.getTypeName());
                Log.e(TAG1, "getSubtypeName()" + activeNetInfo.getSubtypeName());
                Log.e(TAG1, "getState()" + activeNetInfo.getState());
                Log.e(TAG1, "getDetailedState()" + activeNetInfo.getDetailedState().name());
                Log.e(TAG1, "getDetailedState()" + activeNetInfo.getExtraInfo());
                Log.e(TAG1, "getType()" + activeNetInfo.getType());
            } else {
                Log.e(TAG, "当前没有网络连接，请确保你已经打开网络 ");
                EventBus.getDefault().postSticky(new NetWorkStatusEvntBean(false));

            }

        }

    }


}
