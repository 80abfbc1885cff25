package com.example.lingzhi.app.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

/**
 * Device helpers for the virtual navigation bar.
 */
public class PhoneSystemManager {

    public static class AndroidWorkaround {

        /**
         * Whether the device shows an on-screen navigation bar.
         */
        public static boolean checkDeviceHasNavigationBar(Context context) {
            Resources rs = context.getResources();
            int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
            if (id > 0) {
                return rs.getBoolean(id);
            }
            return false;
        }

        /**
         * Height in pixels of the virtual navigation bar: the real screen height less the
         * height apps may use.
         */
        public static int getVirtualBarHeigh(Context context) {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            DisplayMetrics real = new DisplayMetrics();
            display.getRealMetrics(real);
            DisplayMetrics usable = new DisplayMetrics();
            display.getMetrics(usable);
            return real.heightPixels - usable.heightPixels;
        }

        /**
         * Keeps the content's height equal to the visible part of the window, so nothing is
         * hidden under the navigation bar when it shows or hides.
         */
        public static void assistActivity(View content) {
            new AndroidWorkaround(content);
        }

        private final View mChildOfContent;
        private int usableHeightPrevious;
        private final ViewGroup.LayoutParams frameLayoutParams;

        private AndroidWorkaround(View content) {
            mChildOfContent = content;
            frameLayoutParams = mChildOfContent.getLayoutParams();
            mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    possiblyResizeChildOfContent();
                }
            });
        }

        private void possiblyResizeChildOfContent() {
            Rect r = new Rect();
            mChildOfContent.getWindowVisibleDisplayFrame(r);
            int usableHeightNow = r.bottom;
            if (usableHeightNow != usableHeightPrevious && usableHeightNow > 0) {
                frameLayoutParams.height = usableHeightNow;
                mChildOfContent.requestLayout();
                usableHeightPrevious = usableHeightNow;
            }
        }
    }
}
