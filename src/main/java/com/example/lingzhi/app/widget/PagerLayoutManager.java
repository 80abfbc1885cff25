/*
 * Pairs a PagerSnapHelper, which is attached and detached along with the RecyclerView's window,
 * with a child attach listener to report page events. The last scroll delta is kept in mDrift to
 * give the direction of a release, and mLastSelected holds the last reported page so that
 * onPageSelected fires once per new page when scrolling goes idle.
 */
package com.example.lingzhi.app.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A LinearLayoutManager that turns a RecyclerView into a pager: one page per item, snapping to
 * whole pages, and page events for an OnViewPagerListener.
 */
public class PagerLayoutManager extends LinearLayoutManager {

    private final PagerSnapHelper mPagerSnapHelper = new PagerSnapHelper();
    private OnViewPagerListener mOnViewPagerListener;
    private int mDrift;
    /**
     * NO_POSITION until the first page is reported, either by onInitComplete or by onPageSelected.
     */
    private int mLastSelected = RecyclerView.NO_POSITION;

    public PagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    public void setOnViewPagerListener(OnViewPagerListener listener) {
        mOnViewPagerListener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // The snap helper makes drags and flings settle on a single page.
        mPagerSnapHelper.attachToRecyclerView(view);
        view.addOnChildAttachStateChangeListener(mChildAttachStateChangeListener);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        view.removeOnChildAttachStateChangeListener(mChildAttachStateChangeListener);
        // Passing null detaches the snap helper from the view.
        mPagerSnapHelper.attachToRecyclerView(null);
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            // Only the idle state is handled; the snap view is the page the list has settled on.
            View snapView = mPagerSnapHelper.findSnapView(this);
            if (snapView != null && mOnViewPagerListener != null) {
                int position = getPosition(snapView);
                if (position != mLastSelected) {
                    mLastSelected = position;
                    // isBottom is true only for the last adapter item, e.g. position 9 of 10
                    // items.
                    mOnViewPagerListener.onPageSelected(position, position == getItemCount() - 1, snapView);
                }
            }
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Positive values mean scrolling towards later items; the value is read when a child
        // detaches.
        mDrift = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        mDrift = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    private final RecyclerView.OnChildAttachStateChangeListener mChildAttachStateChangeListener =
            new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(View view) {
                    // Only the first child attached while nothing has been selected yet counts as
                    // the initial page. Setting mLastSelected here stops a later idle on that same
                    // page from also reporting onPageSelected.
                    if (mOnViewPagerListener != null && getChildCount() == 1 && mLastSelected == RecyclerView.NO_POSITION) {
                        mLastSelected = getPosition(view);
                        mOnViewPagerListener.onInitComplete(view);
                    }
                }

                @Override
                public void onChildViewDetachedFromWindow(View view) {
                    if (mOnViewPagerListener != null) {
                        // isNext is true when the last delta was positive or zero.
                        mOnViewPagerListener.onPageRelease(mDrift >= 0, getPosition(view), view);
                    }
                }
            };
}
