/*
 * Each check is true on the named Android release and on every later one, because it compares
 * SDK_INT with >=.
 */
package com.example.lingzhi.app.util;

import android.os.Build;

/**
 * Platform version checks.
 */
public class TimberUtils {

    public static boolean isJellyBeanMR1() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

    public static boolean isLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isOreo() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }
}
