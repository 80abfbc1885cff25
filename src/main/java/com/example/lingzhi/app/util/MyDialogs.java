package com.example.lingzhi.app.util;

import android.content.Context;

import com.example.lingzhi.app.R;

/**
 * MyDialog under a second name, for the screens that keep it in a MyDialogs field. errors() and
 * the other static methods are MyDialog's and act on the latest dialog shown.
 */
public class MyDialogs extends MyDialog {

    public MyDialogs(Context context, int theme) {
        super(context, theme);
    }

    public static MyDialogs showDialog(Context context) {
        return bind(new MyDialogs(context, R.style.ZhuqanDialog));
    }
}
