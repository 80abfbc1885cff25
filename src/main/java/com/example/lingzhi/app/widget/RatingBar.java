/*
 * Draws each of the five stars as a ten-vertex path, first in grey and then, clipped to its filled
 * fraction, in amber, so a rating of 3.5 fills three stars and the left half of the fourth. Touch
 * handling maps the finger's x position to a star slot one star plus one padding wide, rounds to a
 * whole or half star by StepSize, and redraws and notifies only when the value changes. The view
 * measures to exactly the row of stars plus padding.
 */
package com.example.lingzhi.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Five stars drawn in a row. setStar sets the rating; when the view is clickable, touching or
 * dragging over the stars sets it to the star under the finger (whole stars with
 * StepSize.Full, half stars with StepSize.Half) and the listener gets the new star count
 * (a half star counts as a whole one).
 */
public class RatingBar extends View {

    public enum StepSize {
        Half, Full
    }

    public interface OnRatingChangeListener {
        /**
         * The count arrives rounded up to a whole star.
         */
        void onRatingChange(Integer RatingCount);
    }

    private static final int STAR_COUNT = 5;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mStarPath = new Path();
    private final float mStarSize;
    private final float mStarPadding;
    /**
     * The current rating, always kept between 0 and 5.
     */
    private float mStar;
    private StepSize mStepSize = StepSize.Full;
    private OnRatingChangeListener mOnRatingChangeListener;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        mStarSize = 24 * density;
        mStarPadding = 8 * density;
    }

    public void setStar(float star) {
        // Out-of-range values are clamped, e.g. 7 becomes 5 and -1 becomes 0.
        mStar = Math.max(0, Math.min(STAR_COUNT, star));
        invalidate();
    }

    public void setStepSize(StepSize stepSize) {
        mStepSize = stepSize;
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        mOnRatingChangeListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // At density 1: 5 × 24 + 4 × 8 = 152 px wide and 24 px high, plus padding.
        int w = (int) Math.ceil(STAR_COUNT * mStarSize + (STAR_COUNT - 1) * mStarPadding) + getPaddingLeft() + getPaddingRight();
        int h = (int) Math.ceil(mStarSize) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A view that is not clickable ignores touches, so they pass on to its parent.
        if (!isClickable()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float x = event.getX() - getPaddingLeft();
                float step = mStarSize + mStarPadding;
                // At density 1 a slot is 32 px. With x = 70, the index is 2 and inStar is 6; half
                // steps give 2.5 because 6 < 12, and full steps give 3. With x = 28, the touch is
                // in the gap after the first star, so the result is 1.
                int index = (int) (x / step);
                float inStar = x - index * step;
                float star;
                // A touch at or left of the first star gives the smallest step, so touch input
                // never sets 0 stars.
                if (x <= 0) {
                    star = mStepSize == StepSize.Half ? 0.5f : 1;
                } else if (mStepSize == StepSize.Half && inStar < mStarSize / 2) {
                    star = index + 0.5f;
                } else {
                    star = index + 1;
                }
                // A touch past the last star, e.g. x = 170 giving index 5 and star 6, is clamped
                // to 5.
                star = Math.max(0, Math.min(STAR_COUNT, star));
                if (star != mStar) {
                    mStar = star;
                    invalidate();
                    if (mOnRatingChangeListener != null) {
                        // With half steps, a rating of 2.5 is reported as 3.
                        mOnRatingChangeListener.onRatingChange((int) Math.ceil(mStar));
                    }
                }
                // Returning true keeps the MOVE and UP events coming, so dragging updates the
                // rating.
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float top = getPaddingTop();
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = getPaddingLeft() + i * (mStarSize + mStarPadding);
            buildStar(left, top);
            mPaint.setColor(Color.parseColor("#E0E0E0"));
            canvas.drawPath(mStarPath, mPaint);
            // The share of star i to fill, e.g. a rating of 3.5 at i = 3 gives 0.5 and clips to
            // the left half.
            float fill = Math.max(0, Math.min(1, mStar - i));
            if (fill > 0) {
                int save = canvas.save();
                canvas.clipRect(left, top, left + mStarSize * fill, top + mStarSize);
                mPaint.setColor(Color.parseColor("#FFB400"));
                canvas.drawPath(mStarPath, mPaint);
                canvas.restoreToCount(save);
            }
        }
    }

    /** A five-pointed star in the square at (left, top). */
    private void buildStar(float left, float top) {
        mStarPath.reset();
        float cx = left + mStarSize / 2;
        float cy = top + mStarSize / 2;
        float outer = mStarSize / 2;
        // The inner vertices sit at 40% of the outer radius, which gives the points their depth.
        float inner = outer * 0.4f;
        for (int k = 0; k < 10; k++) {
            // Starts at the top (π/2) and steps 36° each time, alternating outer and inner radii;
            // y is subtracted because screen y grows downwards.
            double angle = Math.PI / 2 + k * Math.PI / 5;
            float r = k % 2 == 0 ? outer : inner;
            float px = cx + (float) (r * Math.cos(angle));
            float py = cy - (float) (r * Math.sin(angle));
            if (k == 0) {
                mStarPath.moveTo(px, py);
            } else {
                mStarPath.lineTo(px, py);
            }
        }
        mStarPath.close();
    }
}
