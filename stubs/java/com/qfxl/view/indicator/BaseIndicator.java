/*
 * Stand-in for qfxl's banner library com.qfxl.view.indicator.BaseIndicator (not served by any
 * registry): a row of dots showing which page of a ViewPager is selected; tells its
 * OnPageSelectListener each time the selected page changes.
 */
package com.qfxl.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Draws one dot per adapter page, each of radius 3 dp, with centres three radii apart and the row
 * centred in the view. With 4 pages the row needs 8r + 3r = 11r, that is 33 dp, plus padding. The
 * selected dot is white.
 */
public class BaseIndicator extends View implements ViewPager.OnPageChangeListener {

    public interface OnPageSelectListener {
        void onItemSelected(int position);
    }

    private ViewPager mViewPager;
    private int mSelected;
    private OnPageSelectListener mOnPageSelectListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;
    private final float mGap;

    public BaseIndicator(Context context) {
        this(context, null);
    }

    public BaseIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        mGap = mRadius * 3;
    }

    public void setOnPageSelectListener(OnPageSelectListener listener) {
        mOnPageSelectListener = listener;
    }

    /** Follows this pager's selected page. */
    public void setViewPager(ViewPager viewPager) {
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        mSelected = viewPager.getCurrentItem();
        requestLayout();
        invalidate();
    }

    private int count() {
        return mViewPager == null || mViewPager.getAdapter() == null ? 0 : mViewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int n = count();
        int w = (int) (n * 2 * mRadius + Math.max(0, n - 1) * (mGap - 2 * mRadius)) + getPaddingLeft() + getPaddingRight();
        int h = (int) (2 * mRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = count();
        float total = n * 2 * mRadius + Math.max(0, n - 1) * (mGap - 2 * mRadius);
        float x = (getWidth() - total) / 2 + mRadius;
        float y = getHeight() / 2f;
        for (int i = 0; i < n; i++) {
            mPaint.setColor(i == mSelected ? Color.WHITE : 0x88FFFFFF);
            canvas.drawCircle(x, y, mRadius, mPaint);
            x += mGap;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        mSelected = position;
        invalidate();
        if (mOnPageSelectListener != null) {
            mOnPageSelectListener.onItemSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
