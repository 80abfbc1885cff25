/*
 * Hosts three tabbed fragments, labelled unused, redeemed and expired, in one container; the
 * selected fragment is shown and the others are hidden. onCreate keeps the incoming state bundle
 * before super.onCreate, so initView can fetch restored fragments under the keys "0" to "2"
 * written by onSaveInstanceState. Each tab's fragment is added to the container only the first
 * time it is selected. Selecting the first tab also posts an OnHomePageChangeEvent on the default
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
import com.example.lingzhi.app.module.my.fragment.MykaHasChangeFragment;
import com.example.lingzhi.app.module.my.fragment.MykqDidNotChangeFragment;
import com.example.lingzhi.app.module.my.fragment.MykqOutOfDateFragment;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class MyKqActicity extends BaseActivity implements View.OnClickListener {
    private ImageView distribution_fanhui;
    /**
     * Tab labels; each label's index also indexes mFragments and is the key under which its
     * fragment is saved.
     */
    private String[] mTitles = {"未使用", "已兑换", "已过期"};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private CommonTabLayout wodedingdan_ctl;
    /**
     * Fragments in tab order, built in initView; its length bounds the loops in changeFragment and
     * onSaveInstanceState.
     */
    private Fragment[] mFragments;
    MykqDidNotChangeFragment myFragment1;
    MykaHasChangeFragment myFragment2;
    MykqOutOfDateFragment knowledgeElcheeDealFragment;
    private Bundle mSavedState;

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_mykq;
    }

    @Override
    protected void initView() {
        // Restored here, after super.onCreate has rebuilt the fragment manager, using the
        // tab-index keys written in onSaveInstanceState. A tab never opened comes back null.
        if (mSavedState != null) {
            myFragment1 = (MykqDidNotChangeFragment) getSupportFragmentManager().getFragment(mSavedState, "0");
            myFragment2 = (MykaHasChangeFragment) getSupportFragmentManager().getFragment(mSavedState, "1");
            knowledgeElcheeDealFragment = (MykqOutOfDateFragment) getSupportFragmentManager().getFragment(mSavedState, "2");
        }
        // Null checks keep restored fragments instead of creating duplicates beside them.
        if (myFragment1 == null) {
            myFragment1 = new MykqDidNotChangeFragment();
        }
        if (myFragment2 == null) {
            myFragment2 = new MykaHasChangeFragment();
        }
        if (knowledgeElcheeDealFragment == null) {
            knowledgeElcheeDealFragment = new MykqOutOfDateFragment();
        }
        mFragments = new Fragment[]{myFragment1, myFragment2, knowledgeElcheeDealFragment};
        // One tab entity per title, added in order so that tab positions match the indexes of
        // mFragments.
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i]));
        }
        wodedingdan_ctl = findViewById(R.id.wodedingdan_ctl);
        distribution_fanhui = findViewById(R.id.distribution_fanhui);
        wodedingdan_ctl.setTabData(mTabEntities);
        // Shows the first tab at start; after a restore this also hides the other restored
        // fragments.
        changeFragment(0);
        distribution_fanhui.setOnClickListener(this);
        wodedingdan_ctl.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Positions outside 0 to 2 are ignored.
                if (position == 0) {
                    changeFragment(0);
                } else if (position == 1) {
                    changeFragment(1);
                } else if (position == 2) {
                    changeFragment(2);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    protected void loadData() {

    }

    /**
     * Builds one transaction: the chosen fragment is added on first use and shown, and every other
     * fragment is hidden. Fragments therefore keep their views and state across tab switches.
     */
    private void changeFragment(int index) {
        if (index == 0) {
            EventBus.getDefault().post(new OnHomePageChangeEvent());
        }
        FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < mFragments.length; i++) {
            Fragment fragment = mFragments[i];
            if (index == i) {
                if (!fragment.isAdded()) {
                    tx.add(R.id.dingdanframelayoutt, fragment);
                }
                tx.show(fragment);
            } else {
                tx.hide(fragment);
            }
        }
        // commit schedules the transaction to run later on the main thread rather than right away.
        tx.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Kept so initView can restore the fragments once the manager's state is rebuilt.
        // A tab never opened was not saved, comes back null and is recreated in initView.
        mSavedState = savedInstanceState;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Covers a save that happens before initView has built the array.
        if (mFragments != null) {
            for (int i = 0; i < mFragments.length; i++) {
                // putFragment needs a fragment attached to this manager, so tabs never shown are
                // skipped.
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
        }
    }
}
