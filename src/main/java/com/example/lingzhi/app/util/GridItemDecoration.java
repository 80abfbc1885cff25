/*
 * Gives each RecyclerView item a gap of one fixed pixel width on the sides the subclass chooses,
 * and fills those gaps in one colour. getItemOffsets reserves the space and onDraw paints it. Both
 * call getItemSidesIsHaveOffsets for each adapter position, so the subclass must give the same
 * answer in both calls and return at least four flags.
 */
package com.example.lingzhi.app.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Grid spacing in one colour. The subclass says, per item, which sides get a gap:
 * getItemSidesIsHaveOffsets returns {left, top, right, bottom}. The gap is given in dp.
 */
public abstract class GridItemDecoration extends RecyclerView.ItemDecoration {

    private final int mDivider;
    private final Paint mPaint;

    public GridItemDecoration(Context context, int lineWidthDp, int color) {
        // Converts dp to px, rounding to the nearest pixel: 1 dp at density 2.75 gives 3.25, which
        // truncates to 3 px.
        mDivider = (int) (lineWidthDp * context.getResources().getDisplayMetrics().density + 0.5f);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL);
    }

    public abstract boolean[] getItemSidesIsHaveOffsets(int itemPosition);

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Views being removed have no adapter position, so they are skipped and outRect is left as
        // it was passed in.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        boolean[] sides = getItemSidesIsHaveOffsets(position);
        outRect.set(sides[0] ? mDivider : 0, sides[1] ? mDivider : 0,
                sides[2] ? mDivider : 0, sides[3] ? mDivider : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            boolean[] sides = getItemSidesIsHaveOffsets(position);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The item's bounds are widened by its margins, so each strip starts just outside the
            // margin.
            int left = child.getLeft() - lp.leftMargin;
            int top = child.getTop() - lp.topMargin;
            int right = child.getRight() + lp.rightMargin;
            int bottom = child.getBottom() + lp.bottomMargin;
            if (sides[0]) {
                // A side strip grows by one gap upward or downward when the top or bottom side
                // also has a gap, which fills the corner square. Top and bottom strips span only
                // the item's width.
                c.drawRect(left - mDivider, top - (sides[1] ? mDivider : 0), left, bottom + (sides[3] ? mDivider : 0), mPaint);
            }
            if (sides[1]) {
                c.drawRect(left, top - mDivider, right, top, mPaint);
            }
            if (sides[2]) {
                c.drawRect(right, top - (sides[1] ? mDivider : 0), right + mDivider, bottom + (sides[3] ? mDivider : 0), mPaint);
            }
            if (sides[3]) {
                c.drawRect(left, bottom, right, bottom + mDivider, mPaint);
            }
        }
    }
}
