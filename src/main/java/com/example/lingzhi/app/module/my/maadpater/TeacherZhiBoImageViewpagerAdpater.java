/*
 * Serves a fixed list of ready-made views as the pages of a ViewPager. Each page is added to the
 * container when created and removed when destroyed, and the view itself serves as the page key.
 */
package com.example.lingzhi.app.module.my.maadpater;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * 直播间轮播图ViewpagerAdpater
 */
public class TeacherZhiBoImageViewpagerAdpater extends PagerAdapter {
	
	/**
	 * The pages, held in order. Page n is viewList.get(n), and the page count is the list size.
	 */
	private ArrayList<View> viewList;

	public TeacherZhiBoImageViewpagerAdpater(ArrayList<View> viewList) {
		this.viewList = viewList;
	}
	@Override
	public int getCount() {
		return viewList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object o) {
		// instantiateItem returns the view itself as the key, so comparing references is enough.
		return view == o;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = viewList.get(position);
		// The view is added as it is, so it must not already have a parent when its page is
		// created.
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Detaches the page view but keeps it in viewList, so it can be added again later.
		container.removeView((View) object);
	}
}
