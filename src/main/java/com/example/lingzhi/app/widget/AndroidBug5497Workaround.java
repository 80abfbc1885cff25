package com.example.lingzhi.app.widget;

import android.app.Activity;
import android.widget.FrameLayout;

import com.example.lingzhi.app.util.PhoneSystemManager;

/**
 * Keeps an activity's content above the soft keyboard in full-screen windows: the content view's
 * height follows the visible part of the window (PhoneSystemManager.AndroidWorkaround does the work).
 */
public class AndroidBug5497Workaround {

    public static void assistActivity(Activity activity) {
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        PhoneSystemManager.AndroidWorkaround.assistActivity(content.getChildAt(0));
    }
}
