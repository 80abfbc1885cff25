package com.example.lingzhi.app.util;

import android.util.Log;

/**
 * Thin wrapper over android.util.Log used throughout the app.
 */
public class SspLogUtils {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
