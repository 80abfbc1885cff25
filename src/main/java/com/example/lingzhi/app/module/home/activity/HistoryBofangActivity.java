/*
 * Shows play history in two tabs, album and live, as fragments shown or hidden in one container.
 * Choosing a tab sets delterzhuangtai. The toolbar's two buttons then post a batch-delete event of
 * the class that matches that tab, carrying 1 from the more button and 2 from the delete button,
 * and swap which button is visible. onSaveInstanceState stores each added fragment under its
 * index, and initView finds those fragments again so the fragment manager's restored copies are
 * reused.
 */
package com.example.lingzhi.app.module.home.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseActivity;
import com.example.lingzhi.app.module.home.baen.TabEntity;
import com.example.lingzhi.app.module.home.fragment.HistoryAlbumFragment;
import com.example.lingzhi.app.module.home.fragment.HistoryZhiBoFragment;
import com.example.lingzhi.app.module.home.fragment.OnHomePageChangeEvent;
import com.example.lingzhi.app.mvp.Contract;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.io.IOException;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class HistoryBofangActivity extends BaseActivity implements View.OnClickListener, Contract.BaseView {

    private ImageView img_back;
    private TextView img_more_title;
    private TextView delete_textview;

    /**
     * Titles are in tab order: index 0 is the album tab and index 1 the live tab, matching
     * mFragments and the save keys "0" and "1".
     */
    private String[] mTitles = {"专辑", "直播"};
    private Fragment[] mFragments;
    private CommonTabLayout wodedingdan_ctl;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_history_bofang;
    }

    HistoryAlbumFragment historyAlbumFragment;
    HistoryZhiBoFragment historyZhiBoFragment;
    private Bundle mSavedState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The keys are the indexes written in onSaveInstanceState. A fragment that was not saved
        // stays null and is created in initView, so a restore does not add duplicates.
        // They are looked up in initView, once super.onCreate has restored the fragment manager.
        mSavedState = savedInstanceState;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {

        if (mSavedState != null) {
            historyAlbumFragment = (HistoryAlbumFragment) getSupportFragmentManager().getFragment(mSavedState, "0");
            historyZhiBoFragment = (HistoryZhiBoFragment) getSupportFragmentManager().getFragment(mSavedState, "1");
        }
        if (historyAlbumFragment == null) {
            historyAlbumFragment = new HistoryAlbumFragment();
        }
        if (historyZhiBoFragment == null) {
            historyZhiBoFragment = new HistoryZhiBoFragment();
        }

        // Array order is the tab index used by changeFragment and by the save keys, so it has to
        // stay aligned with mTitles.
        mFragments = new Fragment[]{historyAlbumFragment, historyZhiBoFragment};

        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i]));
        }

        img_back = (ImageView) findViewById(R.id.img_back);
        img_more_title = (TextView) findViewById(R.id.img_more_title);
        delete_textview = (TextView) findViewById(R.id.delete_textview);
        img_back.setOnClickListener(this);
        delete_textview.setOnClickListener(this);
        img_more_title.setOnClickListener(this);

        wodedingdan_ctl = (CommonTabLayout) findViewById(R.id.wodedingdan_ctl);
        wodedingdan_ctl.setTabData(mTabEntities);

        // Shows tab 0 at start, which also posts OnHomePageChangeEvent.
        changeFragment(0);

        wodedingdan_ctl.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

                // Switching tabs puts the toolbar back to the more button, so a delete button left
                // over from the other tab does not carry across.
                if (position == 0) {
                    img_more_title.setVisibility(View.VISIBLE);
                    delete_textview.setVisibility(View.GONE);
                    delterzhuangtai = false;
                    changeFragment(0);
                } else if (position == 1) {
                    img_more_title.setVisibility(View.VISIBLE);
                    delete_textview.setVisibility(View.GONE);
                    delterzhuangtai = true;
                    changeFragment(1);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

    }

    // true while the live tab is selected, so batch-delete events go to the live list
    private boolean delterzhuangtai = false;

    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            // Sends 1 to the current tab's list, then shows the delete button in place of this
            // one.
            case R.id.img_more_title:
                if (delterzhuangtai) {
                    EventBus.getDefault().post(new PiLiangzhiboDelter(1));
                } else {
                    EventBus.getDefault().post(new PiLiangDelter(1));
                }
                img_more_title.setVisibility(View.GONE);
                delete_textview.setVisibility(View.VISIBLE);
                break;
            // Sends 2 to the current tab's list and brings back the more button, which ends the
            // cycle the more button started.
            case R.id.delete_textview:
                if (delterzhuangtai) {
                    EventBus.getDefault().post(new PiLiangzhiboDelter(2));
                } else {
                    EventBus.getDefault().post(new PiLiangDelter(2));
                }


                img_more_title.setVisibility(View.VISIBLE);
                delete_textview.setVisibility(View.GONE);


                break;
        }

    }

    @Override
    public void setPresenter(Contract.BasePresenter presenter) {

    }

    @Override
    public void onDataSucess(Object data) throws IOException {

    }

    @Override
    public void onDataFaile(Object data) {

    }

    @Override
    public void onComplete() {

    }


    /**
     * Builds one transaction that adds the chosen fragment on first use, shows it and hides every
     * other fragment. For example, position 1 on first use adds and shows the live fragment and
     * hides the album fragment. Going back to 0 afterwards only shows and hides, since both
     * fragments are already added. OnHomePageChangeEvent is posted before the transaction, and
     * only for tab 0.
     */
    private void changeFragment(int position) {
        if (position == 0) {
            EventBus.getDefault().post(new OnHomePageChangeEvent());
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < mFragments.length; i++) {
            Fragment fragment = mFragments[i];
            if (position == i) {
                // Adding a fragment the manager already holds throws IllegalStateException. This
                // matters for the first switch and for fragments restored from saved state.
                if (!fragment.isAdded())
                    ft.add(R.id.dingdanframelayout, fragment);
                ft.show(fragment);
            }else {
                ft.hide(fragment);
            }
        }
        ft.commit();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // mFragments is still null if state is saved before initView has run, and then no fragment
        // is written.
        if (mFragments != null) {
            for (int i = 0; i < mFragments.length; i++) {
                if (mFragments[i] != null) {
                    // putFragment rejects a fragment the manager does not hold, so a tab never
                    // opened is skipped and is created anew on restore.
                    if (mFragments[i].isAdded()) {
                        getSupportFragmentManager().putFragment(outState, String.valueOf(i), mFragments[i]);
                    }
                }

            }
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Posted while the album tab is selected. piliangshan is 1 from the more button and 2 from the
     * delete button. As a non-static inner class, each instance holds a reference to its activity.
     */
    public class PiLiangDelter {

        private int piliangshan;

        public PiLiangDelter(int piliangshan) {
            this.piliangshan = piliangshan;
        }

        public int getPiliangshan() {
            return piliangshan;
        }

        public void setPiliangshan(int piliangshan) {
            this.piliangshan = piliangshan;
        }
    }

    /**
     * Carries the same payload as PiLiangDelter but is posted while the live tab is selected.
     * EventBus delivers events by class, so subscribers tell the two tabs apart by type.
     */
    public class PiLiangzhiboDelter {
        private int piliangshan;

        public PiLiangzhiboDelter(int piliangshan) {
            this.piliangshan = piliangshan;
        }

        public int getPiliangshan() {
            return piliangshan;
        }

        public void setPiliangshan(int piliangshan) {
            this.piliangshan = piliangshan;
        }
    }
}
