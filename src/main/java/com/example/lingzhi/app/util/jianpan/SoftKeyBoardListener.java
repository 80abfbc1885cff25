/*
 * Attaches a SoftKeyboardStateHelper to the activity's decor view and passes its open and close
 * callbacks on to an OnSoftKeyBoardChangeListener, so callers see keyboard show and hide events
 * with a height.
 */
package com.example.lingzhi.app.util.jianpan;

import android.app.Activity;

import com.example.lingzhi.app.util.SoftKeyboardStateHelper;

/**
 * Tells an activity when the soft keyboard shows or hides (SoftKeyboardStateHelper watches the
 * window's visible area).
 */
public class SoftKeyBoardListener {

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }

    public static void setListener(Activity activity, final OnSoftKeyBoardChangeListener listener) {
        new SoftKeyboardStateHelper(activity.getWindow().getDecorView())
                .addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
                    @Override
                    public void onSoftKeyboardOpened(int keyboardHeightInPx) {
                        // The height is passed through unchanged, in pixels as the helper reports
                        // it.
                        listener.keyBoardShow(keyboardHeightInPx);
                    }

                    @Override
                    public void onSoftKeyboardClosed() {
                        // The helper's close callback carries no height, so keyBoardHide always
                        // receives 0.
                        listener.keyBoardHide(0);
                    }
                });
    }
}
