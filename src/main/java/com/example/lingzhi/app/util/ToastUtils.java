package com.example.lingzhi.app.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Toast helpers. The int argument is the Toast duration (0 short, 1 long); the fixed-text
 * variants show the outcome their names give.
 */
public class ToastUtils {

    /**
     * May be called off the main thread (RetrofitFileManager's logger runs on OkHttp's): the toast
     * is then shown on the main thread.
     */
    public static void show(final Context context, final String msg) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    show(context, msg);
                }
            });
            return;
        }
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, String msg, int duration) {
        Toast.makeText(context, msg, duration).show();
    }

    public static void showCollectionSuccess(Context context, String msg, int duration) {
        Toast.makeText(context, msg, duration).show();
    }

    public static void showPingLunSuccess(Context context, int duration) {
        Toast.makeText(context, "评论成功", duration).show();
    }

    public static void showBindSuccess(Context context, int duration) {
        Toast.makeText(context, "绑定成功", duration).show();
    }

    public static void showtijiao(Context context, int duration) {
        Toast.makeText(context, "提交成功", duration).show();
    }

    public static void showpayokSuccess(Context context, int duration) {
        Toast.makeText(context, "支付成功", duration).show();
    }

    public static void showLoginSuccess(Context context, int duration) {
        Toast.makeText(context, "登录成功", duration).show();
    }
}
