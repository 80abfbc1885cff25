/*
 * At construction the helper registers itself as a global-layout listener on the given root view.
 * On each layout pass it compares the window's visible height with the root view's height.
 * isSoftKeyboardOpened keeps the last reported state, so listeners hear only changes and not every
 * layout pass.
 */
package com.example.lingzhi.app.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.LinkedList;
import java.util.List;

/**
 * Watches a root view's visible area and reports when the soft keyboard opens (the visible
 * area shrinks by more than a fifth of the screen) or closes again.
 */
public class SoftKeyboardStateHelper implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface SoftKeyboardStateListener {
        void onSoftKeyboardOpened(int keyboardHeightInPx);

        void onSoftKeyboardClosed();
    }

    private final List<SoftKeyboardStateListener> listeners = new LinkedList<SoftKeyboardStateListener>();
    private final View activityRootView;
    private boolean isSoftKeyboardOpened;

    public SoftKeyboardStateHelper(View activityRootView) {
        this.activityRootView = activityRootView;
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        final Rect r = new Rect();
        activityRootView.getWindowVisibleDisplayFrame(r);
        int screenHeight = activityRootView.getRootView().getHeight();
        // For example, a root 2000px tall with a visible frame of 1100px gives a diff of 900. That
        // exceeds 400, so the keyboard counts as open with height 900.
        final int heightDiff = screenHeight - (r.bottom - r.top);
        // A diff of exactly one fifth changes neither state, so the state does not flip back and
        // forth at the threshold.
        if (!isSoftKeyboardOpened && heightDiff > screenHeight / 5) {
            isSoftKeyboardOpened = true;
            for (SoftKeyboardStateListener listener : listeners) {
                listener.onSoftKeyboardOpened(heightDiff);
            }
        } else if (isSoftKeyboardOpened && heightDiff < screenHeight / 5) {
            isSoftKeyboardOpened = false;
            for (SoftKeyboardStateListener listener : listeners) {
                listener.onSoftKeyboardClosed();
            }
        }
    }

    public void addSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
        listeners.add(listener);
    }
}
