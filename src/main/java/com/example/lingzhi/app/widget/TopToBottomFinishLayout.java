/*
 * Each touch gesture takes one of two paths. If a child takes the down, onInterceptTouchEvent
 * watches the moves and takes the gesture over once it is clearly a downward drag. If no child
 * takes the down, onTouchEvent gets the whole gesture and spots the drag itself. Both paths write
 * the same down position and mDragging, so both lead into the same translate, release and exit
 * code, and mFinishing shuts out all touches once the exit starts.
 */
package com.example.lingzhi.app.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * The player screen's root: dragging it downwards moves the whole layout with the finger.
 * Released past a third of its height it slides out at the bottom and the listener's onFinish
 * runs (the screen closes); otherwise it slides back. A downward drag over a list that can still
 * scroll up is left to that list.
 */
public class TopToBottomFinishLayout extends RelativeLayout {

    public interface OnFinishListener {
        void onFinish();
    }

    private final int mTouchSlop;
    /**
     * The down point is kept in screen (raw) coordinates: the layout moves by translation while
     * dragging, so local coordinates would shift under the finger and distort dy.
     */
    private float mDownX;
    private float mDownY;
    /**
     * Set by whichever hook first sees the drag, and cleared on UP or CANCEL.
     */
    private boolean mDragging;
    /**
     * Set by finishOut and not cleared in this class, so once the exit starts every later touch is
     * consumed and ignored.
     */
    private boolean mFinishing;
    private OnFinishListener mOnFinishListener;

    public TopToBottomFinishLayout(Context context) {
        this(context, null);
    }

    public TopToBottomFinishLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopToBottomFinishLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnFinishListener(OnFinishListener onFinishListener) {
        mOnFinishListener = onFinishListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getRawX();
                mDownY = ev.getRawY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getRawX() - mDownX;
                float dy = ev.getRawY() - mDownY;
                // dy must be positive (downward) and beat both the slop and |dx|: with slop 16, dx
                // 5 and dy 20 intercept, but dx 25 and dy 20 do not. The child test uses local
                // getX/getY, this layout's own coordinates.
                if (dy > mTouchSlop && dy > Math.abs(dx) && !canChildScrollUp(this, ev.getX(), ev.getY())) {
                    mDragging = true;
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mFinishing) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getRawX();
                mDownY = event.getRawY();
                // The layout's own click listener still works for taps.
                super.onTouchEvent(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getRawY() - mDownY;
                if (!mDragging && dy > mTouchSlop && dy > Math.abs(event.getRawX() - mDownX)) {
                    mDragging = true;
                    // The super handler has seen DOWN and may show a press or wait for a click; a
                    // CANCEL copy of the event ends that, so releasing the drag does not click.
                    MotionEvent cancel = MotionEvent.obtain(event);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (mDragging) {
                    // Follows the finger; dragging above the start clamps at 0 instead of moving
                    // the layout up.
                    setTranslationY(Math.max(0, dy));
                    return true;
                }
                super.onTouchEvent(event);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    // With height 900 the limit is 300: a release at 301 exits, at 300 the layout
                    // springs back.
                    if (getTranslationY() > getHeight() / 3f) {
                        finishOut();
                    } else {
                        // animate() returns the view's one animator, so the listener is cleared so
                        // that this return runs none.
                        animate().translationY(0).setDuration(200).setListener(null).start();
                    }
                    return true;
                }
                return super.onTouchEvent(event);
            default:
                return super.onTouchEvent(event);
        }
    }

    private void finishOut() {
        mFinishing = true;
        animate().translationY(getHeight()).setDuration(200).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (mOnFinishListener != null) {
                    mOnFinishListener.onFinish();
                }
            }
        }).start();
    }

    /** Whether a visible view under (x, y) in parent's coordinates can still scroll up. */
    private static boolean canChildScrollUp(ViewGroup parent, float x, float y) {
        // Children are walked last to first, the order in which later ones are drawn on top, and
        // the first hit that can scroll returns true.
        for (int i = parent.getChildCount() - 1; i >= 0; i--) {
            View child = parent.getChildAt(i);
            if (child.getVisibility() != VISIBLE) {
                continue;
            }
            // Maps the point into the child's coordinates: y 500, parent scroll 0, child top 300
            // and translation 0 give cy 200.
            float cx = x + parent.getScrollX() - child.getLeft() - child.getTranslationX();
            float cy = y + parent.getScrollY() - child.getTop() - child.getTranslationY();
            if (cx < 0 || cy < 0 || cx >= child.getWidth() || cy >= child.getHeight()) {
                continue;
            }
            // -1 asks whether the content can still move toward its top.
            if (child.canScrollVertically(-1)) {
                return true;
            }
            if (child instanceof ViewGroup && canChildScrollUp((ViewGroup) child, cx, cy)) {
                return true;
            }
        }
        return false;
    }
}
