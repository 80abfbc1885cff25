/*
 * Pager adapter that returns pages and titles from two parallel arrays, held by reference rather
 * than copied.
 */
package com.example.lingzhi.app.module.news.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * ViewPager adapter over a fixed array of pages; page i has title titles[i].
 */
public class NewPageAdapter extends FragmentPagerAdapter {

    private String[] mTitles;
    private Fragment[] mFragments;

    public NewPageAdapter(FragmentManager fm, String[] titles, Fragment[] fragments) {
        super(fm);
        this.mTitles = titles;
        this.mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the same instance each time; FragmentPagerAdapter calls getItem only when it
        // holds no fragment for the position yet.
        return mFragments[position];
    }

    @Override
    public int getCount() {
        // The count comes from the page array, so the titles array must be at least as long, or
        // getPageTitle throws ArrayIndexOutOfBoundsException.
        return mFragments.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }
}
