/*
 * Shows the user's orders in five tabs, each backed by one fragment at the same index.
 * changeFragment adds the chosen fragment on first use and hides the rest in a single transaction.
 * onSaveInstanceState stores the added fragments under their index as a string, and initView
 * fetches them back from the saved bundle before creating any that are missing. This way one
 * instance per tab survives activity recreation. Showing tab 0 also posts OnHomePageChangeEvent on
 * EventBus.
 */
package com.example.lingzhi.app.module.my.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseActivity;
import com.example.lingzhi.app.module.home.baen.TabEntity;
import com.example.lingzhi.app.module.home.fragment.OnHomePageChangeEvent;
import com.example.lingzhi.app.module.my.fragment.AlreadyBoughtCourseFragment;
import com.example.lingzhi.app.module.my.fragment.GiveOrdersFragment;
import com.example.lingzhi.app.module.my.fragment.KnowledgeElcheeDealFragment;
import com.example.lingzhi.app.module.my.fragment.LingZhiVipFragment;
import com.example.lingzhi.app.module.my.fragment.ZhiBoFragment;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class MyOrderManagementActivity extends BaseActivity implements  View.OnClickListener  {

    private ImageView distribution_fanhui;
    private CommonTabLayout wodedingdan_ctl;
    /**
     * Title order must match the fragment order in mFragments and the saved keys "0" to "4".
     * Adding a tab means updating all three.
     */
    private String[] mTitles = {"购买专辑", "赠送专辑", "直播课程", "知识大使","聆知会员"};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Index i holds the fragment for tab position i.
     */
    private Fragment[] mFragments;
    private Bundle mSavedState;

    AlreadyBoughtCourseFragment myFragment1;
    GiveOrdersFragment myFragment2;
    ZhiBoFragment zhiBoFragment;
    KnowledgeElcheeDealFragment knowledgeElcheeDealFragment;
    LingZhiVipFragment lingZhiVipFragment;

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_myorder_management;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Stored before super.onCreate, so an initView call made while the base class's onCreate
        // runs already sees the bundle.
        mSavedState = savedInstanceState;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        // Looks up fragments stored under keys "0" to "4" by onSaveInstanceState, so the null
        // checks below keep them instead of making new ones.
        if (mSavedState != null) {
            // The fragment manager restores previously added fragments itself. Fetching them here
            // keeps those instances instead of adding new copies next to them.
            myFragment1 = (AlreadyBoughtCourseFragment) getSupportFragmentManager().getFragment(mSavedState, "0");
            myFragment2 = (GiveOrdersFragment) getSupportFragmentManager().getFragment(mSavedState, "1");
            zhiBoFragment = (ZhiBoFragment) getSupportFragmentManager().getFragment(mSavedState, "2");
            knowledgeElcheeDealFragment = (KnowledgeElcheeDealFragment) getSupportFragmentManager().getFragment(mSavedState, "3");
            lingZhiVipFragment = (LingZhiVipFragment) getSupportFragmentManager().getFragment(mSavedState, "4");
            // Cleared so the saved bundle is read only once.
            mSavedState = null;
        }
        if (myFragment1 == null) {
            myFragment1 = new AlreadyBoughtCourseFragment();
        }
        if (myFragment2 == null) {
            myFragment2 = new GiveOrdersFragment();
        }
        if (zhiBoFragment == null) {
            zhiBoFragment = new ZhiBoFragment();
        }
        if (knowledgeElcheeDealFragment == null) {
            knowledgeElcheeDealFragment = new KnowledgeElcheeDealFragment();
        }
        if (lingZhiVipFragment == null) {
            lingZhiVipFragment = new LingZhiVipFragment();
        }

        mFragments = new Fragment[]{myFragment1, myFragment2, zhiBoFragment,knowledgeElcheeDealFragment,lingZhiVipFragment};
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i]));
        }
        wodedingdan_ctl = findViewById(R.id.wodedingdan_ctl);
        distribution_fanhui = findViewById(R.id.distribution_fanhui);
        wodedingdan_ctl.setTabData(mTabEntities);
        // Starts on tab 0, which also posts the home refresh event.
        changeFragment(0);

        distribution_fanhui.setOnClickListener(this);
        wodedingdan_ctl.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Positions 0 to 4 map to the same fragment index, and any other position is
                // ignored.
                if (position == 0) {
                    changeFragment(0);
                } else if (position == 1) {
                    changeFragment(1);
                } else if (position == 2) {
                    changeFragment(2);
                } else if (position == 3) {
                    changeFragment(3);
                } else if (position == 4) {
                    changeFragment(4);
                }
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    /**
     * Shows the fragment at index and hides all the others in a single transaction.
     */
    private void changeFragment(int index) {
        // Posted every time tab 0 is shown, including at startup.
        if (index == 0) {
            //触发首页刷新
            EventBus.getDefault().post(new OnHomePageChangeEvent());
        }
        //开启事务
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        // For index 2, fragment 2 is added if needed and shown, while fragments 0, 1, 3 and 4 are
        // hidden.
        for (int i = 0; i < mFragments.length; i++) {
            Fragment fragment = mFragments[i];
            if (index == i) {
                // The isAdded check stops a fragment from being added twice, which the fragment
                // manager rejects with an exception.
                if (!fragment.isAdded()) {
                    ft.add(R.id.dingdanframelayout, fragment);
                }
                ft.show(fragment);
            } else {
                ft.hide(fragment);
            }
        }
        //提交事务
        ft.commit();
    }

    @Override
    protected void loadData() {

    }



    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only fragments that were added are saved. After visiting tabs 0 and 3, only keys "0" and
        // "3" exist, and the other tabs get fresh fragments on restore.
        if (mFragments != null) {
            for (int i = 0; i < mFragments.length; i++) {
                if (mFragments[i] != null && mFragments[i].isAdded()) {
                    getSupportFragmentManager().putFragment(outState, String.valueOf(i), mFragments[i]);
                }
            }
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.distribution_fanhui:
                finish();
                break;

            default:
                break;
        }
    }
}
