/*
 * Stand-in for AndroidAdvance's TopSnackbar com.androidadvance.topsnackbar.TSnackbar (not served by
 * any registry): a one-line message bar laid over the top of the screen area that holds the given
 * view, removed again after its duration. Its text view has the design library's id
 * R.id.snackbar_text.
 */
package com.androidadvance.topsnackbar;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class TSnackbar {

    /** Shown for about 1.5 s. */
    public static final int LENGTH_SHORT = -1;
    /** Shown for about 2.75 s. */
    public static final int LENGTH_LONG = 0;
    /** Shown until removed with the view. */
    public static final int LENGTH_INDEFINITE = -2;

    private final ViewGroup mParent;
    private final LinearLayout mView;
    private final int mDuration;

    private TSnackbar(ViewGroup parent, CharSequence text, int duration) {
        mParent = parent;
        mDuration = duration;
        mView = new LinearLayout(parent.getContext());
        mView.setOrientation(LinearLayout.HORIZONTAL);
        mView.setGravity(Gravity.CENTER_VERTICAL);
        mView.setBackgroundColor(Color.parseColor("#323232"));
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, parent.getResources().getDisplayMetrics());
        mView.setPadding(pad, pad, pad, pad);
        TextView textView = new TextView(parent.getContext());
        textView.setId(android.support.design.R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setText(text);
        mView.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * A bar with this text for the screen area holding view (the nearest FrameLayout around it, e.g.
     * android.R.id.content). duration: LENGTH_SHORT, LENGTH_LONG, LENGTH_INDEFINITE or ms.
     */
    public static TSnackbar make(View view, CharSequence text, int duration) {
        return new TSnackbar(findParent(view), text, duration);
    }

    private static ViewGroup findParent(View view) {
        View current = view;
        ViewGroup fallback = null;
        while (current != null) {
            if (current instanceof FrameLayout) {
                return (ViewGroup) current;
            }
            if (current instanceof ViewGroup && fallback == null) {
                fallback = (ViewGroup) current;
            }
            ViewParent parent = current.getParent();
            current = parent instanceof View ? (View) parent : null;
        }
        return fallback;
    }

    /** The bar itself, to restyle it before show(). */
    public View getView() {
        return mView;
    }

    /** Adds the bar at the top of its parent and removes it when the duration is over. */
    public void show() {
        if (mView.getParent() == null) {
            if (mParent instanceof FrameLayout) {
                mParent.addView(mView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
            } else {
                mParent.addView(mView, 0);
            }
        }
        if (mDuration == LENGTH_INDEFINITE) {
            return;
        }
        long millis = mDuration == LENGTH_SHORT ? 1500 : mDuration == LENGTH_LONG ? 2750 : mDuration;
        mView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mView.getParent() != null) {
                    ((ViewGroup) mView.getParent()).removeView(mView);
                }
            }
        }, millis);
    }
}
