/*
 * Pages through a fixed list of pre-built views, where each view serves as its own page key.
 * instantiateItem detaches a view from any earlier parent before adding it, and destroyItem
 * removes the view while keeping it in the list.
 */
package com.example.lingzhi.app.module.my.maadpater;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class ZhiBoViewpagerPopAdpater extends PagerAdapter {
    private ArrayList<View> viewList;
    public ZhiBoViewpagerPopAdpater(ArrayList<View> viewList){
        this.viewList = viewList;
    }

    @Override
    public int getCount() {
        return viewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // If the view still has a parent, all of that parent's children are cleared, not just this
        // view, so that addView does not fail on a view that already has a parent.
        ViewGroup parent= (ViewGroup) viewList.get(position).getParent();
        if(parent!=null){
            parent.removeAllViews();
        }
        container.addView(viewList.get(position));
        return viewList.get(position);
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view by position; the view stays in the list so it can be added again later.
        container.removeView(viewList.get(position));
    }

}
