/*
 * Stand-in for youth5201314's banner com.youth.banner.Banner (not served by any registry): a pager of
 * images (setImages) loaded through the given ImageLoader, with a title/indicator bar at the
 * bottom, optional automatic paging (back to the first image after the last) and a click callback
 * with the image's index. Configure with the setters, then call start().
 *
 * Banner styles (setBannerStyle): 0 no indicator, 1 dots, 2 "n/total" number, 3 number and title,
 * 4 dots and title, 5 dots beside the title. Indicator gravity (setIndicatorGravity): 5 left,
 * 6 centre, 7 right.
 */
package com.youth.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {

    private final ViewPager mViewPager;
    private final LinearLayout mBar;
    private final TextView mTitle;
    private final LinearLayout mDots;
    private final TextView mNumber;

    private int mBannerStyle = 1;
    private int mIndicatorGravity = 6;
    private int mDelayTime = 2000;
    private boolean mAutoPlay = true;
    private ImageLoader mImageLoader;
    private final List<Object> mImages = new ArrayList<>();
    private final List<String> mTitles = new ArrayList<>();
    private OnBannerListener mListener;
    private boolean mAttached;
    private boolean mStarted;

    private final Runnable mPlay = new Runnable() {
        @Override
        public void run() {
            if (mImages.size() > 1) {
                // From the last page this wraps to index 0 with a smooth scroll, which animates
                // back across every page in between. With 4 images, page 3 goes to (3 + 1) % 4 =
                // 0, not forward to a copy of the first page as in the library.
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mImages.size(), true);
            }
            schedulePlay();
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mBar = new LinearLayout(context);
        mBar.setOrientation(LinearLayout.HORIZONTAL);
        mBar.setGravity(Gravity.CENTER_VERTICAL);
        int pad = dp(8);
        mBar.setPadding(pad, pad / 2, pad, pad / 2);
        addView(mBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        mTitle = new TextView(context);
        mTitle.setTextColor(Color.WHITE);
        mTitle.setSingleLine(true);
        mDots = new LinearLayout(context);
        mDots.setOrientation(LinearLayout.HORIZONTAL);
        mNumber = new TextView(context);
        mNumber.setTextColor(Color.WHITE);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public Banner setBannerStyle(int bannerStyle) {
        mBannerStyle = bannerStyle;
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
        return this;
    }

    public Banner setBannerAnimation(Transformer transformer) {
        mViewPager.setPageTransformer(true, transformer);
        return this;
    }

    public Banner setBannerTitles(List<String> titles) {
        mTitles.clear();
        if (titles != null) {
            mTitles.addAll(titles);
        }
        return this;
    }

    /** Time each image stays while auto-playing, in ms. */
    public Banner setDelayTime(int delayTime) {
        mDelayTime = delayTime;
        return this;
    }

    public Banner isAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
        return this;
    }

    public Banner setIndicatorGravity(int gravity) {
        mIndicatorGravity = gravity;
        return this;
    }

    /** The images: each is handed as is to ImageLoader.displayImage (URL, resource id, file...). */
    public Banner setImages(List<?> images) {
        mImages.clear();
        if (images != null) {
            mImages.addAll(images);
        }
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        mListener = listener;
        return this;
    }

    /** Builds the pages and the bar from the settings so far, shows the first image and starts auto-play. */
    public Banner start() {
        buildBar();
        mViewPager.setAdapter(new ImagePagerAdapter());
        mViewPager.setCurrentItem(0, false);
        showPage(0);
        mStarted = true;
        schedulePlay();
        return this;
    }

    private void buildBar() {
        mBar.removeAllViews();
        mDots.removeAllViews();
        boolean showTitle = mBannerStyle == 3 || mBannerStyle == 4 || mBannerStyle == 5;
        boolean showDots = mBannerStyle == 1 || mBannerStyle == 4 || mBannerStyle == 5;
        boolean showNumber = mBannerStyle == 2 || mBannerStyle == 3;
        mBar.setBackgroundColor(showTitle && !mTitles.isEmpty() ? 0x44000000 : Color.TRANSPARENT);
        if (showDots) {
            for (int i = 0; i < mImages.size(); i++) {
                View dot = new View(getContext());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(6), dp(6));
                lp.leftMargin = dp(3);
                lp.rightMargin = dp(3);
                mDots.addView(dot, lp);
            }
        }
        if (showTitle && !mTitles.isEmpty()) {
            mBar.addView(mTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        } else {
            // An empty weighted space places the indicator by gravity.
            View space = new View(getContext());
            float before = mIndicatorGravity == 5 ? 0f : 1f;
            if (before > 0) {
                mBar.addView(space, new LinearLayout.LayoutParams(0, 1, before));
            }
        }
        if (showDots) {
            mBar.addView(mDots);
        } else if (showNumber) {
            mBar.addView(mNumber);
        }
        if (!(showTitle && !mTitles.isEmpty()) && mIndicatorGravity == 6) {
            mBar.addView(new View(getContext()), new LinearLayout.LayoutParams(0, 1, 1f));
        }
        mBar.setVisibility(mBannerStyle == 0 && mTitles.isEmpty() ? GONE : VISIBLE);
    }

    private void showPage(int position) {
        if (position < mTitles.size()) {
            mTitle.setText(mTitles.get(position));
        }
        mNumber.setText((position + 1) + "/" + mImages.size());
        for (int i = 0; i < mDots.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? Color.WHITE : 0x88FFFFFF);
            mDots.getChildAt(i).setBackground(dot);
        }
    }

    private void schedulePlay() {
        removeCallbacks(mPlay);
        if (mStarted && mAutoPlay && mAttached && mImages.size() > 1) {
            postDelayed(mPlay, mDelayTime);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            removeCallbacks(mPlay);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            schedulePlay();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mAttached = true;
        schedulePlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        mAttached = false;
        removeCallbacks(mPlay);
        super.onDetachedFromWindow();
    }

    private class ImagePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mImages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = mImageLoader != null ? mImageLoader.createImageView(getContext()) : new ImageView(getContext());
            if (mImageLoader != null) {
                mImageLoader.displayImage(getContext(), mImages.get(position), imageView);
            }
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.OnBannerClick(position);
                    }
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
