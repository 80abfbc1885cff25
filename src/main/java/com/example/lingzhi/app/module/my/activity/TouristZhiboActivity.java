/*
 * Starts the WebSocket client service with the saved token, binds to it to reach its client, and
 * registers a local broadcast receiver, all from initView. Because the service is both started and
 * bound, unbinding in onDestroy does not by itself stop it.
 */
package com.example.lingzhi.app.module.my.activity;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseActivity;
import com.example.lingzhi.app.im.JWebSocketClient;
import com.example.lingzhi.app.im.JWebSocketClientService;
import com.example.lingzhi.app.util.SspPrefUtils;

/**
 * Starts and binds the WebSocket client service, and listens for its in-app "zhiboluren" broadcasts.
 */
public class TouristZhiboActivity extends BaseActivity {

    /**
     * These three are null until onServiceConnected runs, which happens asynchronously after
     * bindService.
     */
    private JWebSocketClientService.JWebSocketClientBinder binder;
    private JWebSocketClientService jWebSClientService;
    private JWebSocketClient client;
    private ChatMessageReceiver chatMessageReceiver;



    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_touristzhibo;
    }

    @Override
    protected void initView() {
        startJWebSClientService();
        bindService();
        doRegisterReceiver();
    }

    @Override
    protected void loadData() {


    }

    private void startJWebSClientService() {
        Intent intent = new Intent(this, JWebSocketClientService.class);
        // The token saved under "SSPTOKEN" is sent as the "teachertoken" extra; if none is saved,
        // the empty default is sent.
        String token = SspPrefUtils.getString("SSPTOKEN", "");
        intent.putExtra("teachertoken", token);
        startService(intent);
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.e("MainActivity", "服务与活动成功绑A定");
            binder = (JWebSocketClientService.JWebSocketClientBinder) service;
            jWebSClientService = binder.getService();
            // The service's client field is read once, at connection time, and is not updated if
            // the service later replaces it.
            client = jWebSClientService.client;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.e("MainActivity", "服务与活动成功断开");
        }
    };

    private void bindService() {
        Intent bindIntent = new Intent(this, JWebSocketClientService.class);
        // BIND_AUTO_CREATE creates the service if needed; the service started just before keeps
        // running on its own after this activity unbinds.
        bindService(bindIntent, serviceConnection, BIND_AUTO_CREATE);
    }

    private void doRegisterReceiver() {
        chatMessageReceiver = new ChatMessageReceiver();
        IntentFilter filter = new IntentFilter("zhiboluren");
        // LocalBroadcastManager delivers only broadcasts sent inside this app's process with the
        // "zhiboluren" action.
        LocalBroadcastManager.getInstance(this).registerReceiver(chatMessageReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        // The receiver is unregistered and the service unbound before super.onDestroy, so neither
        // callback outlives the activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(chatMessageReceiver);
        unbindService(serviceConnection);
        super.onDestroy();
    }

    private void initChatMsgListView(String m, String title, String createTime) {

    }


    private class ChatMessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reads the "typer", "message" and "string" extras and forwards them in that order.
            String title = intent.getStringExtra("typer");
            String message = intent.getStringExtra("message");
            String createTime = intent.getStringExtra("string");
            initChatMsgListView(title, message, createTime);
        }
    }



}
