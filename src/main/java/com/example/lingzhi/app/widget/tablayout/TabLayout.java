/*
 * One weighted TextView tab per adapter page is built inside a single horizontal LinearLayout, and
 * the indicator is drawn in onDraw. setupWithViewPager wires two listeners. The adapter observer
 * rebuilds every tab on any data change. The page listener feeds position and offset into fields
 * that onDraw reads, and restyles the tabs on selection. Tab clicks call setCurrentItem, so the
 * pager stays the one source of the selected page.
 */
package com.example.lingzhi.app.widget.tablayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.lingzhi.app.R;

/**
 * A tab strip for a ViewPager: one equal-width tab per page titled with the adapter's page
 * title, a click on a tab shows its page, and an indicator line under the selected tab follows
 * the pager while it scrolls. The indicator is as wide as the tab unless
 * setSelectedTabIndicatorWidth gives it a fixed width, centred under the tab.
 */
public class TabLayout extends HorizontalScrollView {

    /**
     * Selected and other tab text colours; the selected one also colours the indicator when the
     * theme has no colorAccent.
     */
    private static final int SELECTED_TEXT_COLOR = Color.parseColor("#333333");
    private static final int NORMAL_TEXT_COLOR = Color.parseColor("#999999");

    private final LinearLayout mTabStrip;
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mIndicatorHeight;
    /**
     * -1 means follow the tab width; onDraw treats any value up to 0 that way.
     */
    private int mIndicatorWidth = -1;

    private ViewPager mViewPager;
    private PagerAdapter mPagerAdapter;
    /**
     * The page left of the viewport and its 0 to 1 scroll toward the next page, as onPageScrolled
     * reports them; onDraw blends between two tabs by these.
     */
    private int mSelectedPosition;
    private float mSelectionOffset;

    /**
     * Any adapter change rebuilds every tab from scratch.
     */
    private final DataSetObserver mAdapterObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            populateFromPagerAdapter();
        }

        @Override
        public void onInvalidated() {
            populateFromPagerAdapter();
        }
    };

    private final ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            mSelectedPosition = position;
            mSelectionOffset = positionOffset;
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            updateSelectedTab(position);
            // Mid-scroll the offset is non-zero and onPageScrolled keeps moving the indicator;
            // with offset 0 it jumps to the new tab here.
            if (mSelectionOffset == 0) {
                mSelectedPosition = position;
                invalidate();
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        // Stretches the strip to the full width so the weighted tabs share it.
        setFillViewport(true);
        // A view group skips onDraw unless this is cleared, and the indicator is drawn there.
        setWillNotDraw(false);
        mTabStrip = new LinearLayout(context);
        mTabStrip.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // 2 dp, e.g. 6 px at density 3.
        mIndicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        TypedArray a = context.obtainStyledAttributes(new int[]{R.attr.colorAccent});
        mIndicatorPaint.setColor(a.getColor(0, SELECTED_TEXT_COLOR));
        a.recycle();
    }

    /**
     * Fixed indicator width in dp.
     */
    public void setSelectedTabIndicatorWidth(int widthDp) {
        // E.g. 20 dp at density 3 gives 60 px; passing 0 brings back the tab width, because onDraw
        // only uses values above 0.
        mIndicatorWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthDp, getResources().getDisplayMetrics());
        invalidate();
    }

    public void setupWithViewPager(ViewPager viewPager) {
        // The old pager and adapter are detached first, or they would go on driving or rebuilding
        // this strip. The adapter is read once here, so it must be set on the pager before this
        // call.
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mPageChangeListener);
        }
        if (mPagerAdapter != null) {
            mPagerAdapter.unregisterDataSetObserver(mAdapterObserver);
        }
        mViewPager = viewPager;
        mPagerAdapter = viewPager == null ? null : viewPager.getAdapter();
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(mPageChangeListener);
        }
        if (mPagerAdapter != null) {
            mPagerAdapter.registerDataSetObserver(mAdapterObserver);
        }
        populateFromPagerAdapter();
    }

    private void populateFromPagerAdapter() {
        // Cleared first, so a null adapter leaves an empty strip.
        mTabStrip.removeAllViews();
        if (mPagerAdapter == null) {
            return;
        }
        int count = mPagerAdapter.getCount();
        for (int i = 0; i < count; i++) {
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            CharSequence title = mPagerAdapter.getPageTitle(i);
            tab.setText(title == null ? "" : title);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(position);
                }
            });
            // Width 0 with weight 1 gives equal shares: 4 tabs on 1080 px are 270 px each.
            mTabStrip.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        // mViewPager is non-null here, since the adapter only ever comes from it.
        int current = mViewPager.getCurrentItem();
        mSelectedPosition = current;
        mSelectionOffset = 0;
        updateSelectedTab(current);
        invalidate();
    }

    private void updateSelectedTab(int position) {
        for (int i = 0; i < mTabStrip.getChildCount(); i++) {
            // The cast holds because only TextViews are put in the strip.
            TextView tab = (TextView) mTabStrip.getChildAt(i);
            boolean selected = i == position;
            tab.setSelected(selected);
            tab.setTextColor(selected ? SELECTED_TEXT_COLOR : NORMAL_TEXT_COLOR);
            tab.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = mTabStrip.getChildCount();
        // Skips drawing when there are no tabs or the position is past the last tab.
        if (count == 0 || mSelectedPosition >= count) {
            return;
        }
        View tab = mTabStrip.getChildAt(mSelectedPosition);
        float left = tab.getLeft();
        float right = tab.getRight();
        // Blends toward the next tab by the offset: with 270 px tabs, position 1 and offset 0.5,
        // left 270 becomes 405 and right 540 becomes 675. The last tab has no next one.
        if (mSelectionOffset > 0 && mSelectedPosition < count - 1) {
            View next = mTabStrip.getChildAt(mSelectedPosition + 1);
            left += mSelectionOffset * (next.getLeft() - left);
            right += mSelectionOffset * (next.getRight() - right);
        }
        // A fixed width is centred on the blended span: 405..675 has centre 540, so width 60 gives
        // 510..570.
        if (mIndicatorWidth > 0) {
            float center = (left + right) / 2;
            left = center - mIndicatorWidth / 2f;
            right = center + mIndicatorWidth / 2f;
        }
        // The bar sits inside the bottom padding, mIndicatorHeight tall.
        int bottom = getHeight() - getPaddingBottom();
        canvas.drawRect(left, bottom - mIndicatorHeight, right, bottom, mIndicatorPaint);
    }
}
