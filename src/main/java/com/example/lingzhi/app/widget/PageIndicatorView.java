/*
 * Measures and draws the row from three density-scaled sizes. The content width is one selected
 * bar plus a dot and a gap for each other page, and onDraw walks left to right across that width,
 * centred in the view. setCount asks for a new layout because the width depends on the count,
 * while setSelection only redraws because the width stays the same.
 */
package com.example.lingzhi.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of page dots, centred: one per page (setCount), the selected one (setSelection) drawn
 * as a longer dark bar, the others as light grey dots.
 */
public class PageIndicatorView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final float mDotSize;
    private final float mSelectedWidth;
    private final float mGap;
    private int mCount;
    private int mSelection;

    public PageIndicatorView(Context context) {
        this(context, null);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        mDotSize = 5 * density;
        mSelectedWidth = 12 * density;
        mGap = 5 * density;
    }

    public void setCount(int count) {
        mCount = count;
        // An index that no longer fits is reset to the first page, e.g. shrinking from 5 pages to
        // 3 while page 4 is selected selects page 0.
        if (mSelection >= count) {
            mSelection = 0;
        }
        requestLayout();
        invalidate();
    }

    public void setSelection(int position) {
        mSelection = position;
        invalidate();
    }

    private float contentWidth() {
        // At density 2 with 4 pages: 3 × (10 + 10) + 24 = 84 px; with no pages the width is 0.
        return mCount <= 0 ? 0 : (mCount - 1) * (mDotSize + mGap) + mSelectedWidth;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize keeps the content size unless the parent's spec is exact or smaller.
        int w = resolveSize((int) Math.ceil(contentWidth()) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int h = resolveSize((int) Math.ceil(mDotSize) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mCount <= 0) {
            return;
        }
        // The row is centred in the full view width, and the dots are centred vertically.
        float x = (getWidth() - contentWidth()) / 2f;
        float top = (getHeight() - mDotSize) / 2f;
        // A corner radius of half the height gives the dots and the bar fully round ends.
        float r = mDotSize / 2f;
        for (int i = 0; i < mCount; i++) {
            boolean selected = i == mSelection;
            float w = selected ? mSelectedWidth : mDotSize;
            mPaint.setColor(selected ? Color.parseColor("#333333") : Color.parseColor("#DDDDDD"));
            mRect.set(x, top, x + w, top + mDotSize);
            canvas.drawRoundRect(mRect, r, r, mPaint);
            // Each mark advances x by its own width plus one gap, so the wider selected bar pushes
            // the later dots to the right.
            x += w + mGap;
        }
    }
}
