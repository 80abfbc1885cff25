/*
 * Shows a centered popup that pages horizontally through a list of strings and marks the current
 * page on an indicator. whatList can be called at any time and stores the strings in a static
 * list. The static indicator and adapter tie the popup to that list, and each instance claims them
 * in initViews. An attach-state listener on the pager hands the indicator and adapter back when
 * the view is shown again, and clears them when it leaves the window. Only the popup on screen is
 * then updated by whatList.
 */
package com.example.lingzhi.app.module.home.popup;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.home.baen.ParentInfo;
import com.example.lingzhi.app.module.my.maadpater.WhatIsLiveBroadcastingAdapter;
import com.example.lingzhi.app.popupwd.BasePopup;
import com.example.lingzhi.app.widget.OnViewPagerListener;
import com.example.lingzhi.app.widget.PageIndicatorView;
import com.example.lingzhi.app.widget.PagerLayoutManager;

import java.util.ArrayList;

public class WhatIsLiveBroadcastingSetPop extends BasePopup<WhatIsLiveBroadcastingSetPop> implements View.OnClickListener {
    /**
     * The list, indicator and adapter are static and shared by every instance, so whatList updates
     * the most recently built or shown popup. The indicator and adapter are cleared while it is off screen.
     */
    private Context mContext;
    private TextView mCancel;

    /**
     * One list backs every instance's adapter; whatList refills it and initViews reads it.
     */
    private static ArrayList<String> list = new ArrayList<>();
    private static PageIndicatorView mPopWhatlsLiveIndicator;
    private static WhatIsLiveBroadcastingAdapter courseIntroducitonClassificationAdapter;
    private RecyclerView mPopCourseIntroduucitionClassRecycer;

    public static WhatIsLiveBroadcastingSetPop create(Context context) {
        return new WhatIsLiveBroadcastingSetPop(context);
    }

    protected WhatIsLiveBroadcastingSetPop(Context context) {
        mContext = context;
        setContext(context);
    }

    /**
     * Before initViews of some instance has set the indicator and adapter, or while that popup is
     * off screen, only the list is stored.
     * The list is refilled in place, so the adapter built over it sees the new entries.
     */
    public static void whatList(ArrayList<String> whatlist) {
        list.clear();
        list.addAll(whatlist);
        // The indicator and adapter are set and cleared together, so checking one null is enough
        // before using both.
        if (mPopWhatlsLiveIndicator == null) {
            return;
        }
        mPopWhatlsLiveIndicator.setCount(list.size());
        courseIntroducitonClassificationAdapter.notifyDataSetChanged();

    }

    @Override
    protected void initAttributes() {
        // Sized to its content in both directions, unlike the full-width bottom popups in this
        // package.
        setContentView(R.layout.pop_whatls_live, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getPopupWindow().setBackgroundDrawable(new BitmapDrawable(mContext.getResources(), (Bitmap) null));
        getPopupWindow().setAnimationStyle(R.style.popwin_anim_style);
        setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setOutsideTouchable(true)
                .setDimValue(0.5f);
    }

    @Override
    protected void initViews(View view, WhatIsLiveBroadcastingSetPop renPopup) {
        mPopCourseIntroduucitionClassRecycer = (RecyclerView) findViewById(R.id.pop_whatls_live_recycer);
        mPopWhatlsLiveIndicator = (PageIndicatorView) findViewById(R.id.pop_whatls_live_indicator);
        mCancel = (TextView) findViewById(R.id.cancel);

        PagerLayoutManager pagerLayoutManager = new PagerLayoutManager(mContext, 0);
        // The adapter is built over the shared list, so entries stored by an earlier whatList call
        // show at once.
        courseIntroducitonClassificationAdapter = new WhatIsLiveBroadcastingAdapter(mContext, list);
        mPopCourseIntroduucitionClassRecycer.setLayoutManager(pagerLayoutManager);
        mPopCourseIntroduucitionClassRecycer.setAdapter(courseIntroducitonClassificationAdapter);

        pagerLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete(View view) {

            }

            @Override
            public void onPageRelease(boolean isNext, int position, View itemView) {

            }

            @Override
            public void onPageSelected(int position, boolean isBottom, View itemView) {
                // Keeps the indicator in step with the page the pager layout reports as selected.
                mPopWhatlsLiveIndicator.setSelection(position);
            }
        });
        mCancel.setOnClickListener(this);
        // This instance's indicator and adapter are captured so the attach listener can tell
        // whether the statics still belong to it.
        final PageIndicatorView indicator = mPopWhatlsLiveIndicator;
        final WhatIsLiveBroadcastingAdapter adapter = courseIntroducitonClassificationAdapter;
        mPopCourseIntroduucitionClassRecycer.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // On reattach, the statics are restored and refreshed from the current list, which
                // picks up any whatList call made while the popup was hidden.
                if (mPopWhatlsLiveIndicator != indicator) {
                    mPopWhatlsLiveIndicator = indicator;
                    courseIntroducitonClassificationAdapter = adapter;
                    indicator.setCount(list.size());
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Clears the statics only if they still point at this instance; for example, if
                // popup A is built and then popup B, A detaching leaves B's indicator and adapter
                // in place.
                if (mPopWhatlsLiveIndicator == indicator) {
                    mPopWhatlsLiveIndicator = null;
                    courseIntroducitonClassificationAdapter = null;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Dismissing detaches the pager, and the attach listener then clears the static
            // indicator and adapter.
            case R.id.cancel:
                dismiss();
                break;
        }
    }

    private gerenOk mOnSwipeListener;

    public interface gerenOk {
        void onpaizhao(int position, ParentInfo.DataBean dataBean);
    }

    public gerenOk getOnDelListener() {
        return mOnSwipeListener;
    }

    public void setOnDelListener(gerenOk onquanxuanok) {
        mOnSwipeListener = onquanxuanok;
    }
}
