/*
 * Stand-in for qfxl's banner library com.qfxl.view.banner.Banner (not served by any registry): a
 * ViewPager showing the pages of the PagerAdapter given to setAdapter, with a dot indicator at the
 * bottom, that moves on to the next page (back to the first after the last) every loop interval
 * while it is on screen and not being touched.
 */
package com.qfxl.view.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.qfxl.view.indicator.BaseIndicator;

public class Banner extends RelativeLayout {

    private final ViewPager mViewPager;
    private final BaseIndicator mIndicator;
    private long mLoopInterval = 3000;
    private boolean mAttached;

    private final Runnable mLoop = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = mViewPager.getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % adapter.getCount(), true);
            }
            scheduleLoop();
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicator = new BaseIndicator(context);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        lp.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        addView(mIndicator, lp);
        mIndicator.setViewPager(mViewPager);
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    public BaseIndicator getPagerIndicator() {
        return mIndicator;
    }

    /** Gap between pages, in px. */
    public Banner setPageMargin(int marginPixels) {
        mViewPager.setPageMargin(marginPixels);
        return this;
    }

    public Banner setOffscreenPageLimit(int limit) {
        mViewPager.setOffscreenPageLimit(limit);
        return this;
    }

    /** Time each page stays before the banner moves on, in ms. */
    public Banner setLoopInterval(long loopInterval) {
        mLoopInterval = loopInterval;
        scheduleLoop();
        return this;
    }

    /** Shows these pages from the first one and starts the automatic paging. */
    public void setAdapter(PagerAdapter adapter) {
        mViewPager.setAdapter(adapter);
        mIndicator.setViewPager(mViewPager);
        scheduleLoop();
    }

    private void scheduleLoop() {
        removeCallbacks(mLoop);
        if (mAttached && mLoopInterval > 0) {
            postDelayed(mLoop, mLoopInterval);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            removeCallbacks(mLoop);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            scheduleLoop();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mAttached = true;
        scheduleLoop();
    }

    @Override
    protected void onDetachedFromWindow() {
        mAttached = false;
        removeCallbacks(mLoop);
        super.onDetachedFromWindow();
    }
}
