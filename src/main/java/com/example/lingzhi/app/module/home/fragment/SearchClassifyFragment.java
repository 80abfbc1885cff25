/*
 * Shows three PageFragment pages, in modes 1 to 3, in a ViewPager under a CommonTabLayout labelled
 * from mTitles_3. The tabs and the pager follow each other both ways: picking a tab moves the
 * pager, and swiping a page selects its tab. onCreateView clears and refills the tab entries and
 * page fragments, attaches the pager adapter, then calls diaohuan to connect the two widgets.
 */
package com.example.lingzhi.app.module.home.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.home.baen.TabEntity;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * 搜索分类的fragment，标签与ViewPager联动
 */
public class SearchClassifyFragment extends Fragment {
    private View view;
    /**
     * Tab labels by index; they must line up with mFragments, which holds three pages in the same
     * order.
     */
    private String[] mTitles_3 = {"讲师", "课程", "话题"};
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private CommonTabLayout tabLayout_5;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private ViewPager search_viewpager;
    private MyPagerAdapter myPagerAdapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = View.inflate(getActivity(), R.layout.fragment_search_content, null);
        for (String title : mTitles_3 ) {
        }
        // These lists are fields that outlive the view, so they are emptied before refilling;
        // otherwise a recreated view would add a second set.
        mTabEntities.clear();
        for (int i = 0; i < mTitles_3.length; i++) {
            mTabEntities.add(new TabEntity(mTitles_3[i]));
        }
        mFragments.clear();
        // Page order matches mTitles_3: mode 1, then mode 2, then mode 3.
        mFragments.add(new PageFragment(PageFragment.CURRICULUM));//讲师
        mFragments.add(new PageFragment(PageFragment.COMMODITY));//课程
        mFragments.add(new PageFragment(PageFragment.COUPON));//话题
        search_viewpager=view.findViewById(R.id.search_viewpager);
        tabLayout_5=view.findViewById(R.id.tl_5);

        // The pager uses this fragment's child fragment manager.
        myPagerAdapter=new MyPagerAdapter(getChildFragmentManager());
        search_viewpager.setAdapter(myPagerAdapter);
        // Must run after the layout lookups, because it configures tabLayout_5 and
        // search_viewpager.
        diaohuan();
        return view;
    }
    private void diaohuan(){
        //下滑页和标签联动
        tabLayout_5.setTabData(mTabEntities);
        tabLayout_5.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab to pager: onPageSelected then calls setCurrentTab on the same tab.
                search_viewpager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        search_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Pager to tab: keeps the highlighted tab in step after a swipe.
                tabLayout_5.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }
    /**
     * FragmentPagerAdapter calls getItem only when the child fragment manager holds no fragment
     * for that position. When it already holds one, that fragment is reused in place of the
     * mFragments entry.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter{
        private FragmentTransaction fragmentTransaction;

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The position indexes mTitles_3 directly, so it has to stay below getCount, which is
            // the size of mFragments.
            return  mTitles_3[position];

        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

    }
}
