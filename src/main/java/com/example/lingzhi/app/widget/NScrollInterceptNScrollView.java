package com.example.lingzhi.app.widget;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * ScrollInterceptScrollView as a NestedScrollView: it takes over a drag only when it is mainly
 * vertical, so horizontal lists and banners inside it keep their sideways swipes.
 * setScrollListener attaches a "back to top" button: hidden near the top, shown once the content
 * has scrolled more than one view height, and a click on it scrolls back to the top.
 */
public class NScrollInterceptNScrollView extends NestedScrollView {

    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private View mTopView;

    public NScrollInterceptNScrollView(Context context) {
        this(context, null);
    }

    public NScrollInterceptNScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NScrollInterceptNScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                super.onInterceptTouchEvent(ev);
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - mDownX);
                float dy = Math.abs(ev.getY() - mDownY);
                if (dy > mTouchSlop && dy > dx) {
                    return super.onInterceptTouchEvent(ev);
                }
                return false;
            default:
                return super.onInterceptTouchEvent(ev);
        }
    }

    public void setScrollListener(View topView) {
        mTopView = topView;
        mTopView.setVisibility(getScrollY() > getHeight() && getHeight() > 0 ? VISIBLE : GONE);
        mTopView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                smoothScrollTo(0, 0);
            }
        });
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mTopView != null) {
            mTopView.setVisibility(t > getHeight() ? VISIBLE : GONE);
        }
    }
}
