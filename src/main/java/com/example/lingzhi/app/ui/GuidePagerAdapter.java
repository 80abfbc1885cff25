/*
 * Serves a fixed list of prebuilt page views to a ViewPager. Each view is its own key, so
 * instantiateItem adds the view for a position and returns it, and destroyItem removes it again; a
 * null list yields zero pages.
 */
package com.example.lingzhi.app.ui;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 引导ViewPager的Adapter
 *
 * */

public class GuidePagerAdapter extends PagerAdapter {
	private List<View> viewList;
	public GuidePagerAdapter(List<View> mViewList) {
		this.viewList = mViewList;
	}
	@Override
	public int getCount() {
		return viewList!=null?viewList.size():0;
	}
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		((ViewPager) container).addView(viewList.get(position), 0);
		return viewList.get(position);
	}
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView(viewList.get(position));
	}
}
