package com.example.lingzhi.app.im;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.example.lingzhi.app.api.LessonApi;
import com.example.lingzhi.app.mvp.model.RxJavaDataImpl;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the live room's websocket open. It is started with the stored token under "teachertoken"
 * and bound through JWebSocketClientBinder. Every text the server pushes goes out as an in-app
 * "zhiboluren" broadcast: "typer" is the message's msgType, "message" the whole JSON text and
 * "string" its createTime.
 */
public class JWebSocketClientService extends Service {

    public JWebSocketClient client;
    private String token = "";
    private JWebSocketClientBinder mBinder = new JWebSocketClientBinder();

    public class JWebSocketClientBinder extends Binder {
        public JWebSocketClientService getService() {
            return JWebSocketClientService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getStringExtra("teachertoken") != null) {
            token = intent.getStringExtra("teachertoken");
        }
        // One connection for the service's life: a second start only reconnects a closed one.
        if (client == null) {
            initSocketClient();
        } else if (client.isClosed()) {
            client.reconnect();
        }
        return START_STICKY;
    }

    private void initSocketClient() {
        // The address goes through the app's one server setting, like every REST call.
        URI uri = URI.create(RxJavaDataImpl.serverUrl(LessonApi.WEBSOCKET));
        Map<String, String> headers = new HashMap<>();
        headers.put("token", token);
        client = new JWebSocketClient(uri, headers) {
            @Override
            public void onMessage(String message) {
                Log.e("JWebSocketClientService", "收到的消息：" + message);
                sendMessageBroadcast(message);
            }
        };
        client.connect();
    }

    private void sendMessageBroadcast(String message) {
        String typer = null;
        String createTime = null;
        try {
            JsonObject object = new Gson().fromJson(message, JsonObject.class);
            if (object != null) {
                typer = text(object.get("msgType"));
                createTime = text(object.get("createTime"));
            }
        } catch (JsonParseException | ClassCastException | IllegalStateException e) {
            // Not a JSON object: it still goes out, with the text alone.
        }
        Intent intent = new Intent();
        intent.setAction("zhiboluren");
        intent.setPackage(getPackageName());
        intent.putExtra("typer", typer);
        intent.putExtra("message", message);
        intent.putExtra("string", createTime);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private static String text(JsonElement element) {
        if (element == null || element.isJsonNull() || !element.isJsonPrimitive()) {
            return null;
        }
        String s = element.getAsString();
        return TextUtils.isEmpty(s) ? null : s;
    }

    @Override
    public void onDestroy() {
        if (client != null) {
            client.close();
            client = null;
        }
        super.onDestroy();
    }
}
