/*
 * Stand-in for SmartRefreshLayout's com.scwang.smartrefresh.layout.SmartRefreshLayout (not served by
 * any registry): a container around one content view with a header above it and a footer below it.
 * Pulling down at the top of the content (or autoRefresh()) starts a refresh, pulling up at the
 * bottom (or autoLoadMore(), or scrolling to the bottom while auto load-more is on) starts loading
 * more; finishRefresh / finishLoadMore close them again. Every state change goes to the header, the
 * footer and the multi-purpose listener.
 *
 * Children from XML, in order: [header] content [footer]. A child that is a RefreshHeader /
 * RefreshFooter (e.g. ClassicsFooter) is the header / footer wherever it stands; of the plain
 * children, three mean header, content, footer, and two mean content, footer. When no footer is
 * given a ClassicsFooter is added, so getLayout().findViewById(InternalClassics.ID_TEXT_TITLE) finds
 * its title; likewise a ClassicsHeader when no header is given.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A pull sets mSpinner, and moveSpinner sets the translationY of every child to it. setState
 * reports each change to the header, then the footer, then the multi-purpose listener. A refresh
 * goes None, PullDownToRefresh, ReleaseToRefresh, RefreshReleased, Refreshing, then after
 * finishRefresh goes RefreshFinish and back to None. Load-more follows the same path with the Load
 * states and a negative offset.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    /** Pull distance is the finger distance times this. */
    private static final float DRAG_RATE = 0.5f;
    /** How far past the header/footer height the pull may go, as a multiple of that height. */
    private static final float MAX_DRAG_RATE = 2.5f;

    private View mHeaderView;
    private View mContentView;
    private View mFooterView;
    private RefreshHeader mRefreshHeader;
    private RefreshFooter mRefreshFooter;
    private boolean mFooterDeclared;

    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore;
    private boolean mManualLoadMore;
    private boolean mEnableAutoLoadMore = true;

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private OnMultiPurposeListener mMultiPurposeListener;

    private RefreshState mState = RefreshState.None;
    /** Current pull offset in px: above 0 the header shows, below 0 the footer shows. */
    private int mSpinner;

    private final int mTouchSlop;
    private final int mDefaultHeight;
    private float mDownX;
    private float mDownY;
    private float mDragStartY;
    /** 1 while pulling the header down, -1 while pulling the footer up, 0 otherwise. */
    private int mDragDirection;

    private final ViewTreeObserver.OnScrollChangedListener mScrollListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            if (mEnableAutoLoadMore && mState == RefreshState.None && isLoadMoreEnabled() && mContentView != null) {
                View scrolling = findScrollingView(mContentView);
                if (scrolling != null && !scrolling.canScrollVertically(1) && scrolling.canScrollVertically(-1)) {
                    autoLoadMore();
                }
            }
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mDefaultHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        List<View> plain = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && mHeaderView == null) {
                mHeaderView = child;
                mRefreshHeader = (RefreshHeader) child;
            } else if (child instanceof RefreshFooter && mFooterView == null) {
                mFooterView = child;
                mRefreshFooter = (RefreshFooter) child;
            } else {
                plain.add(child);
            }
        }
        if (plain.size() >= 3 && mHeaderView == null && mFooterView == null) {
            mHeaderView = plain.get(0);
            mContentView = plain.get(1);
            mFooterView = plain.get(2);
        } else if (plain.size() >= 2) {
            if (mHeaderView == null && mFooterView != null) {
                mHeaderView = plain.get(0);
                mContentView = plain.get(1);
            } else {
                mContentView = plain.get(0);
                if (mFooterView == null) {
                    mFooterView = plain.get(1);
                }
            }
        } else if (plain.size() == 1) {
            mContentView = plain.get(0);
        }
        mFooterDeclared = mFooterView != null;
        if (mFooterView == null) {
            ClassicsFooter footer = new ClassicsFooter(getContext());
            addView(footer, new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            mFooterView = footer;
            mRefreshFooter = footer;
        }
        if (mHeaderView == null) {
            ClassicsHeader header = new ClassicsHeader(getContext());
            addView(header, new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            mHeaderView = header;
            mRefreshHeader = header;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(mScrollListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(mScrollListener);
        super.onDetachedFromWindow();
    }

    // ---------------------------------------------------------------- layout

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = 0;
        int maxHeight = 0;
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (child == mHeaderView || child == mFooterView) {
                measureChildWithMargins(child, widthMeasureSpec, 0, unspecified, 0);
            } else {
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                maxWidth = Math.max(maxWidth, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
                maxHeight = Math.max(maxHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
            }
        }
        maxWidth += getPaddingLeft() + getPaddingRight();
        maxHeight += getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(maxWidth, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(maxHeight, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int left = getPaddingLeft() + lp.leftMargin;
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            int top;
            if (child == mHeaderView) {
                top = getPaddingTop() - h - lp.bottomMargin;
            } else if (child == mFooterView) {
                top = height - getPaddingBottom() + lp.topMargin;
            } else {
                top = getPaddingTop() + lp.topMargin;
            }
            child.layout(left, top, left + w, top + h);
        }
    }

    private int headerHeight() {
        return mHeaderView != null && mHeaderView.getMeasuredHeight() > 0 ? mHeaderView.getMeasuredHeight() : mDefaultHeight;
    }

    private int footerHeight() {
        return mFooterView != null && mFooterView.getMeasuredHeight() > 0 ? mFooterView.getMeasuredHeight() : mDefaultHeight;
    }

    // ---------------------------------------------------------------- touch

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Pulls are found only from these touch events; the library also takes part in nested
        // scrolling as a NestedScrollingParent, which this stub does not.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDragDirection == 0) {
                    startDragIfPulled(ev);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragDirection = 0;
                break;
            default:
                break;
        }
        return mDragDirection != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragDirection = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDragDirection == 0) {
                    startDragIfPulled(ev);
                }
                if (mDragDirection != 0) {
                    onDrag(ev.getY());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragDirection != 0) {
                    mDragDirection = 0;
                    onRelease();
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    /** Starts a pull when the finger moved vertically past the slop where the content cannot scroll on. */
    private void startDragIfPulled(MotionEvent ev) {
        if (mState != RefreshState.None || mContentView == null) {
            return;
        }
        float dx = ev.getX() - mDownX;
        float dy = ev.getY() - mDownY;
        if (Math.abs(dy) <= mTouchSlop || Math.abs(dy) <= Math.abs(dx)) {
            return;
        }
        if (dy > 0 && mEnableRefresh && !canScroll(mContentView, -1, mDownX, mDownY)) {
            mDragDirection = 1;
        } else if (dy < 0 && isLoadMoreEnabled() && !canScroll(mContentView, 1, mDownX, mDownY)) {
            mDragDirection = -1;
        } else {
            return;
        }
        mDragStartY = ev.getY();
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    private void onDrag(float y) {
        // The offset grows linearly from where the drag began, so the slop is not counted. With a
        // 180 px header, a 240 px finger move gives 120 (PullDownToRefresh) and 400 px gives 200
        // (ReleaseToRefresh). The pull stops hard at 450. The library instead damps the pull more
        // and more as it nears its maximum.
        float pulled = (y - mDragStartY) * DRAG_RATE;
        if (mDragDirection > 0) {
            int h = headerHeight();
            int spinner = (int) Math.max(0, Math.min(pulled, h * MAX_DRAG_RATE));
            setState(spinner >= h ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
            moveSpinner(spinner, true);
        } else {
            int h = footerHeight();
            int spinner = (int) Math.min(0, Math.max(pulled, -h * MAX_DRAG_RATE));
            setState(-spinner >= h ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
            moveSpinner(spinner, true);
        }
    }

    private void onRelease() {
        switch (mState) {
            case ReleaseToRefresh:
                startRefresh();
                break;
            case PullDownToRefresh:
                setState(RefreshState.PullDownCanceled);
                moveSpinner(0, false);
                setState(RefreshState.None);
                break;
            case ReleaseToLoad:
                startLoadMore();
                break;
            case PullUpToLoad:
                setState(RefreshState.PullUpCanceled);
                moveSpinner(0, false);
                setState(RefreshState.None);
                break;
            default:
                break;
        }
    }

    /** True when the view under (x, y), or a view inside it there, can still scroll in that direction. */
    private static boolean canScroll(View view, int direction, float x, float y) {
        if (view.getVisibility() != VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            float localX = x + group.getScrollX();
            float localY = y + group.getScrollY();
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                float cx = localX - child.getLeft() - child.getTranslationX();
                float cy = localY - child.getTop() - child.getTranslationY();
                if (cx >= 0 && cy >= 0 && cx < child.getWidth() && cy < child.getHeight()
                        && canScroll(child, direction, cx, cy)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The content itself if it scrolls, else the first view inside it that does. */
    private static View findScrollingView(View view) {
        if (view.canScrollVertically(1) || view.canScrollVertically(-1)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findScrollingView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- state

    private boolean isLoadMoreEnabled() {
        if (mManualLoadMore) {
            return mEnableLoadMore;
        }
        return mFooterDeclared || mLoadMoreListener != null;
    }

    /** Shifts content, header and footer by the offset and reports the move. */
    private void moveSpinner(int spinner, boolean dragging) {
        mSpinner = spinner;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(spinner);
        }
        if (mMultiPurposeListener == null) {
            return;
        }
        if (spinner > 0 || mState == RefreshState.PullDownCanceled || mState == RefreshState.RefreshFinish) {
            int h = headerHeight();
            mMultiPurposeListener.onHeaderMoving(mRefreshHeader, dragging, spinner / (float) h, spinner, h, (int) (h * MAX_DRAG_RATE));
        } else {
            int h = footerHeight();
            mMultiPurposeListener.onFooterMoving(mRefreshFooter, dragging, -spinner / (float) h, -spinner, h, (int) (h * MAX_DRAG_RATE));
        }
    }

    private void setState(RefreshState state) {
        RefreshState old = mState;
        if (old == state) {
            return;
        }
        mState = state;
        if (mRefreshHeader != null) {
            mRefreshHeader.onStateChanged(this, old, state);
        }
        if (mRefreshFooter != null) {
            mRefreshFooter.onStateChanged(this, old, state);
        }
        if (mMultiPurposeListener != null) {
            mMultiPurposeListener.onStateChanged(this, old, state);
        }
    }

    private void startRefresh() {
        int h = headerHeight();
        int max = (int) (h * MAX_DRAG_RATE);
        setState(RefreshState.RefreshReleased);
        if (mMultiPurposeListener != null) {
            mMultiPurposeListener.onHeaderReleased(mRefreshHeader, h, max);
        }
        // The header jumps straight to its full height here, where the library animates the
        // content down to it.
        moveSpinner(h, false);
        if (mMultiPurposeListener != null) {
            mMultiPurposeListener.onHeaderStartAnimator(mRefreshHeader, h, max);
        }
        setState(RefreshState.Refreshing);
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
        if (mMultiPurposeListener != null) {
            mMultiPurposeListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        int h = footerHeight();
        int max = (int) (h * MAX_DRAG_RATE);
        setState(RefreshState.LoadReleased);
        if (mMultiPurposeListener != null) {
            mMultiPurposeListener.onFooterReleased(mRefreshFooter, h, max);
        }
        moveSpinner(-h, false);
        if (mMultiPurposeListener != null) {
            mMultiPurposeListener.onFooterStartAnimator(mRefreshFooter, h, max);
        }
        setState(RefreshState.Loading);
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore(this);
        }
        if (mMultiPurposeListener != null) {
            mMultiPurposeListener.onLoadMore(this);
        }
    }

    // ---------------------------------------------------------------- RefreshLayout

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    /** Once called, this alone decides whether loading more is possible. */
    @Override
    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        mManualLoadMore = true;
        mEnableLoadMore = enabled;
        return this;
    }

    /** Whether scrolling the content to its bottom starts loading more by itself (on by default). */
    @Override
    public SmartRefreshLayout setEnableAutoLoadMore(boolean enabled) {
        mEnableAutoLoadMore = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    /** Setting one turns loading more on, unless setEnableLoadMore decided otherwise. */
    @Override
    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnMultiPurposeListener(OnMultiPurposeListener listener) {
        mMultiPurposeListener = listener;
        return this;
    }

    /** Closes a running refresh after the delay (ms). */
    @Override
    public SmartRefreshLayout finishRefresh(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mState == RefreshState.Refreshing) {
                    if (mMultiPurposeListener != null) {
                        mMultiPurposeListener.onHeaderFinish(mRefreshHeader, true);
                    }
                    setState(RefreshState.RefreshFinish);
                    // The header closes at once, and finishLoadMore closes the footer the same
                    // way; the library animates them shut.
                    moveSpinner(0, false);
                    setState(RefreshState.None);
                }
            }
        }, Math.max(0, delayed));
        return this;
    }

    /** Closes a running load-more after the delay (ms). */
    @Override
    public SmartRefreshLayout finishLoadMore(int delayed) {
        finishLoadMore(delayed, true);
        return this;
    }

    /** Closes a running load-more now, reporting whether it succeeded. */
    @Override
    public SmartRefreshLayout finishLoadMore(boolean success) {
        finishLoadMore(0, success);
        return this;
    }

    private void finishLoadMore(int delayed, final boolean success) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mState == RefreshState.Loading) {
                    if (mMultiPurposeListener != null) {
                        mMultiPurposeListener.onFooterFinish(mRefreshFooter, success);
                    }
                    setState(RefreshState.LoadFinish);
                    moveSpinner(0, false);
                    setState(RefreshState.None);
                }
            }
        }, Math.max(0, delayed));
    }

    /** Opens the header and starts a refresh, as a full pull would; false when refresh is off or busy. */
    @Override
    public boolean autoRefresh() {
        if (mState != RefreshState.None || !mEnableRefresh) {
            return false;
        }
        // Both pull states are passed through at once and onRefresh runs before this returns; the
        // library first animates the header open and only then starts the refresh.
        setState(RefreshState.PullDownToRefresh);
        setState(RefreshState.ReleaseToRefresh);
        startRefresh();
        return true;
    }

    /** Opens the footer and starts loading more, as a full pull would; false when it is off or busy. */
    @Override
    public boolean autoLoadMore() {
        if (mState != RefreshState.None || !isLoadMoreEnabled()) {
            return false;
        }
        setState(RefreshState.PullUpToLoad);
        setState(RefreshState.ReleaseToLoad);
        startLoadMore();
        return true;
    }

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    @Override
    public RefreshState getState() {
        return mState;
    }

    public RefreshHeader getRefreshHeader() {
        return mRefreshHeader;
    }

    public RefreshFooter getRefreshFooter() {
        return mRefreshFooter;
    }
}
