/*
 * Hosts two recommendation tabs as fragments in a ViewPager driven by a SegmentTabLayout. onCreate
 * restores fragment instances saved under keys "0" and "1" before initView, which creates only the
 * missing ones, so a recreated activity reuses the fragments the manager already holds. Tab
 * selection moves the pager and page changes move the tab, keeping both in step.
 * onSaveInstanceState writes the added fragments back under the same keys.
 */
package com.example.lingzhi.app.module.my.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.my.fragment.LiveDistributionFragment;
import com.example.lingzhi.app.module.my.fragment.LiveViplntroduceTwoFragment;
import com.example.lingzhi.app.module.news.adapter.NewPageAdapter;
import com.example.lingzhi.app.util.StatusBarUtil;
import com.example.lingzhi.app.widget.ViewPagerSlide;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

public class CourseLiveRecommendActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView mCourseLiveRecommendFanhui;
    private TextView mCourseLiveRecommendTitle;
    private SegmentTabLayout mCourseLiveRecommendTab;
    private ViewPagerSlide mCourseLiveRecommendViewPage;
    /**
     * Tab titles, whose order must match mFragments: index 0 for LiveDistributionFragment and 1
     * for LiveViplntroduceTwoFragment.
     */
    private String[] mTitles_3 = {"课程推荐", "VIP推荐"};
    private Fragment[] mFragments;
    private LiveDistributionFragment liveDistributionFragment;
    private LiveViplntroduceTwoFragment liveVipIntroduceFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getActivityLayoutId());
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
//        设置状态栏颜色
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.login_with_wechat_text_color));
//        设置状态栏暗色
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        // getFragment returns the instances the fragment manager restored, so initView does not
        // add duplicates beside them.
        if (savedInstanceState != null) {
            liveDistributionFragment = (LiveDistributionFragment) getSupportFragmentManager().getFragment(savedInstanceState, "0");
            liveVipIntroduceFragment = (LiveViplntroduceTwoFragment) getSupportFragmentManager().getFragment(savedInstanceState, "1");
        }
        // Must run after the restore above, because initView only creates fragments whose fields
        // are still null.
        initView();
        loadData();
    }

    protected void initView() {
        mCourseLiveRecommendFanhui = (ImageView) findViewById(R.id.course_live_recommend_fanhui);
        mCourseLiveRecommendTitle = (TextView) findViewById(R.id.course_live_recommend_title);
        mCourseLiveRecommendTab = (SegmentTabLayout) findViewById(R.id.course_live_recommend_tab);
        mCourseLiveRecommendViewPage = (ViewPagerSlide) findViewById(R.id.course_live_recommend_viewPage);

        if (liveDistributionFragment == null)
            liveDistributionFragment = new LiveDistributionFragment();
        if (liveVipIntroduceFragment == null)
            liveVipIntroduceFragment = new LiveViplntroduceTwoFragment();
        // Array order fixes page order and must agree with the saved keys "0" and "1".
        mFragments = new Fragment[]{liveDistributionFragment, liveVipIntroduceFragment};
        NewPageAdapter newPageAdapter = new NewPageAdapter(getSupportFragmentManager(), mTitles_3, mFragments);
        mCourseLiveRecommendViewPage.setAdapter(newPageAdapter);
        mCourseLiveRecommendTab.setTabData(mTitles_3);
        mCourseLiveRecommendTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mCourseLiveRecommendViewPage.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // setSlide(false) is passed to the custom pager; page changes in this code come from tab
        // selection.
        mCourseLiveRecommendViewPage.setSlide(false);
        mCourseLiveRecommendViewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab bar on the shown page whenever the page changes by a route other
                // than a tab tap.
                mCourseLiveRecommendTab.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mCourseLiveRecommendFanhui.setOnClickListener(this);
    }

    /**
     * Nothing to load; called from onCreate after initView.
     */
    protected void loadData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.course_live_recommend_fanhui:
                finish();
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // putFragment rejects a fragment the manager does not hold, hence the isAdded checks.
        if (liveDistributionFragment != null && liveDistributionFragment.isAdded())
            getSupportFragmentManager().putFragment(outState, "0", liveDistributionFragment);
        if (liveVipIntroduceFragment != null && liveVipIntroduceFragment.isAdded())
            getSupportFragmentManager().putFragment(outState, "1", liveVipIntroduceFragment);
    }

    protected int getActivityLayoutId() {
        return R.layout.activity_course_live_recommend;
    }
}
