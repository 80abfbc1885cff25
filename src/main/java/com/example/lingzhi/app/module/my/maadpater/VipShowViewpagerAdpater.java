/*
 * Serves a fixed list of views as ViewPager pages. It adds each page to the container when it is
 * created, removes it when it is destroyed, and uses the view itself as the page's key object.
 */
package com.example.lingzhi.app.module.my.maadpater;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class VipShowViewpagerAdpater extends PagerAdapter{
	private ArrayList<View> viewList;
	
	public VipShowViewpagerAdpater(ArrayList<View> viewList) {
		this.viewList = viewList;
	}
	
	@Override
	public int getCount() {
		return viewList.size();
	}
	
	@Override
	public boolean isViewFromObject(View view, Object o) {
		// The key returned by instantiateItem is the view, so a reference comparison matches a
		// page to its view.
		return view == o;
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = viewList.get(position);
		// Each view can have only one parent, so a page must be destroyed before the same view is
		// added again.
		container.addView(view);
		return view;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The view is only detached here and stays in viewList for later reuse.
		container.removeView((View) object);
	}
}
