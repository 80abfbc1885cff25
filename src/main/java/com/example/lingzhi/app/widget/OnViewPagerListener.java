package com.example.lingzhi.app.widget;

import android.view.View;

/**
 * Page events of PagerLayoutManager.
 */
public interface OnViewPagerListener {

    /** The first page has been laid out. */
    void onInitComplete(View view);

    /** A page was swiped away; isNext is true when it left towards the next page. */
    void onPageRelease(boolean isNext, int position, View itemView);

    /** The list settled on a page; isBottom is true for the last page. */
    void onPageSelected(int position, boolean isBottom, View itemView);
}
