/*
 * Serves a list of fragments to a ViewPager, one page per entry in list order.
 */
package com.example.lingzhi.app.module.home.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class FmPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragmentList;

    public FmPagerAdapter(List<Fragment> fragmentList,FragmentManager fm){
        super(fm);
        this.fragmentList = fragmentList;
    }
    @Override
    public int getCount() {
        // A null or empty list reports zero pages, so getItem is never asked for a position in
        // that case.
        if (fragmentList != null && !fragmentList.isEmpty()) {
            return fragmentList.size();
        } else {
            return 0;
        }
    }

    @Override
    public Fragment getItem(int position) {

        return fragmentList.get(position);
    }

}
