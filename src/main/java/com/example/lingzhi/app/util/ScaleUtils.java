/*
 * Converts a pixel length to dp using the screen density, rounded to the nearest whole value.
 */
package com.example.lingzhi.app.util;

import android.content.Context;

public class ScaleUtils {

    /**
     * Pixels to dp, rounded.
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // 50px at density 3 gives 16.67 + 0.5, which the cast truncates to 17.
        return (int) (pxValue / scale + 0.5f);
    }
}
