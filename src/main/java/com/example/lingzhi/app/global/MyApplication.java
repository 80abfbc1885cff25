package com.example.lingzhi.app.global;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.IBinder;

import com.example.lingzhi.app.constants.Constants;
import com.example.lingzhi.app.module.service.MediaService;
import com.example.lingzhi.app.mvp.model.RxJavaDataImpl;
import com.example.lingzhi.app.receiver.MyReceiver;
import com.example.lingzhi.app.receiver.NetWorkStatusReceiver;
import com.liulishuo.filedownloader.FileDownloader;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The app's Application. It holds the process-wide state the screens and services share (all
 * static) and at start sets up the WeChat API, current-activity tracking, the downloader, the
 * bound music service, the network status receiver and the push click handler (MyReceiver).
 */
public class MyApplication extends Application {

    public static Context mCtontext;
    public static IWXAPI mWxApi;
    /** push device token sent with logins; empty while no push service has registered */
    public static String deviceTokens = "";

    /** index of the playing course in the play list */
    public static int mIsPlayePon;
    /** whether the player is playing */
    public static boolean mIsPlayes;
    /** URL of the playing course */
    public static String url = "";
    /** cover image URL of the playing album */
    public static String imgurl = "";
    public static boolean isKeyDown;
    /** true while all downloads run, false when paused */
    public static boolean mDownloadState;
    public static boolean mGetReadyState;
    public static boolean ContinuedState;
    /** courses played since the "after N courses" sleep timer was set */
    public static int mPlayeFrequency;

    private static Activity mCurrentActivity;
    private static MediaService.MyBinder mMusicControllerService;
    private static boolean isOneTimingState;
    private static boolean isTwoTimingState;
    private static int clickpositon;
    private static boolean signLoginState;
    private static boolean isPlayerState;
    private static UrlProxy proxy;

    private final ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mMusicControllerService = (MediaService.MyBinder) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mMusicControllerService = null;
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        mCtontext = this;
        mWxApi = WXAPIFactory.createWXAPI(this, Constants.WECHAT_APPID, true);
        mWxApi.registerApp(Constants.WECHAT_APPID);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                mCurrentActivity = activity;
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                mCurrentActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (mCurrentActivity == activity) {
                    mCurrentActivity = null;
                }
            }
        });
        FileDownloader.setup(this);

        // Started as well as bound, so the player keeps running while no screen is open.
        Intent serviceIntent = new Intent(this, MediaService.class);
        startService(serviceIntent);
        bindService(serviceIntent, mServiceConnection, BIND_AUTO_CREATE);

        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(new NetWorkStatusReceiver(), filter);

        // MyReceiver sets the push notification click handler (opens the message centre).
        sendBroadcast(new Intent(this, MyReceiver.class));
    }

    public static Context getmCtontext() {
        return mCtontext;
    }

    /**
     * The activity last created or resumed, or null when none is alive.
     */
    public static Activity getmCurrentActivity() {
        return mCurrentActivity;
    }

    /**
     * The binder of the running MediaService; null until the service is connected.
     */
    public static MediaService.MyBinder getmMusicControllerService() {
        return mMusicControllerService;
    }

    public static boolean getIsOneTimingState() {
        return isOneTimingState;
    }

    public static void setIsOneTimingState(boolean state) {
        isOneTimingState = state;
    }

    public static boolean getIsTwoTimingState() {
        return isTwoTimingState;
    }

    public static void setIsTwoTimingState(boolean state) {
        isTwoTimingState = state;
    }

    public static int getmPlayeFrequency() {
        return mPlayeFrequency;
    }

    public static void setmPlayeFrequency(int playeFrequency) {
        mPlayeFrequency = playeFrequency;
    }

    public static int getClickpositon() {
        return clickpositon;
    }

    public static void setClickpositon(int positon) {
        clickpositon = positon;
    }

    public static boolean getSignLoginState() {
        return signLoginState;
    }

    public static void setSignLoginState(boolean state) {
        signLoginState = state;
    }

    public static boolean getIsPlayerState() {
        return isPlayerState;
    }

    public static void setIsPlayerState(boolean state) {
        isPlayerState = state;
    }

    /**
     * The source the players open for a remote media URL.
     */
    public static UrlProxy getProxy(Context context) {
        if (proxy == null) {
            proxy = new UrlProxy();
        }
        return proxy;
    }

    /**
     * Hands a media URL to the player. There is no caching proxy: the URL is played directly, with
     * the server setting (RxJavaDataImpl.serverUrl) applied.
     */
    public static class UrlProxy {
        public String getProxyUrl(String url) {
            return RxJavaDataImpl.serverUrl(url);
        }
    }
}
