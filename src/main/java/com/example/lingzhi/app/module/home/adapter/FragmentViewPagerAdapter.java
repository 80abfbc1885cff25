/*
 * Supplies a ViewPager with fragments from a list or an array, with optional tab titles. Page
 * order and titles match by index.
 */
package com.example.lingzhi.app.module.home.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FragmentViewPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragments;

    private List<String> mTitles;

    public FragmentViewPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.mFragments = fragments;
        this.mTitles = titles;
    }

    /**
     * The array is copied into a new list, so later writes to the array do not change the pages.
     */
    public FragmentViewPagerAdapter(FragmentManager fm, Fragment[] fragments, List<String> titles) {
        super(fm);
        this.mFragments = new ArrayList<>();
        for (Fragment fragment : fragments) {
            mFragments.add(fragment);
        }
        this.mTitles = titles;
    }

    /**
     * Leaves mTitles null, so getPageTitle falls back to the superclass, which PagerAdapter
     * answers with null.
     */
    public FragmentViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // When titles are given, the list must be at least as long as the fragment list, or a
        // later page throws IndexOutOfBoundsException.
        return mTitles == null ? super.getPageTitle(position) : mTitles.get(position);
    }
}
