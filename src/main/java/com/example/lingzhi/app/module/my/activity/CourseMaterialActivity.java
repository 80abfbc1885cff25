/*
 * Switches between an image-material fragment and a video-material fragment in one container,
 * chosen by a CommonTabLayout. Fragments saved under keys "0" and "1" are reused after recreation
 * and the others are created new, and changeFragment adds the chosen one on first use, shows it
 * and hides the rest. fragmenthanshu records the selected tab so onActivityResult can forward
 * results to the fragment on screen.
 */
package com.example.lingzhi.app.module.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseActivity;
import com.example.lingzhi.app.module.home.baen.TabEntity;
import com.example.lingzhi.app.module.home.fragment.OnHomePageChangeEvent;
import com.example.lingzhi.app.module.my.fragment.CourseImageFragment;
import com.example.lingzhi.app.module.my.fragment.CourseVideoFragment;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class CourseMaterialActivity extends BaseActivity implements View.OnClickListener {

    private ImageView one_ren_fanhui;
    private String[] mTitles_3 = {"图片素材", "视频素材"};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    CourseImageFragment courseImageFragment;
    CourseVideoFragment courseVideoFragment;
    private Fragment[] mFragments;
    private CommonTabLayout tabLayout_5;
    /**
     * True while the video tab is selected; decides which fragment receives onActivityResult.
     */
    private boolean fragmenthanshu=false;
    private Bundle mSavedState;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Kept so initView can look up the saved fragments once super.onCreate has restored them.
        mSavedState = savedInstanceState;
        super.onCreate(savedInstanceState);
    }
    @Override
    protected void initView() {
        if (mSavedState != null) {
            courseImageFragment = (CourseImageFragment) getSupportFragmentManager().getFragment(mSavedState, "0");
            courseVideoFragment = (CourseVideoFragment) getSupportFragmentManager().getFragment(mSavedState, "1");
        }
        // Created only when not restored, so a recreated activity keeps one instance of each
        // fragment.
        if (courseImageFragment == null)
            courseImageFragment = new CourseImageFragment();
        if (courseVideoFragment == null)
            courseVideoFragment = new CourseVideoFragment();
        mFragments = new Fragment[]{courseImageFragment, courseVideoFragment};
        tabLayout_5=findViewById(R.id.tl_5);
        one_ren_fanhui=findViewById(R.id.one_ren_fanhui);
        one_ren_fanhui.setOnClickListener(this);
        // One tab entry per title, in the same order as mFragments.
        for (int i = 0; i < mTitles_3.length; i++) {
            mTabEntities.add(new TabEntity(mTitles_3[i]));
        }
        tabLayout_5.setTabData(mTabEntities);
        tabLayout_5.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (position==0) {
                    fragmenthanshu=false;
                    changeFragment(0);
                }else if (position==1){
                    fragmenthanshu=true;
                    changeFragment(1);
                }

            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // Shows the image tab at start, matching the initial false of fragmenthanshu; after
        // recreation the screen also returns to the image tab.
        changeFragment(0);
    }

    @Override
    protected void loadData() {

    }
    private void changeFragment(int position){
        // Selecting the first tab also posts OnHomePageChangeEvent to EventBus subscribers,
        // including on the initial call from initView.
        if (position == 0) {
            EventBus.getDefault().post(new OnHomePageChangeEvent());
        }
        FragmentTransaction beginTransaction =getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < mFragments.length; i++) {
            Fragment localFragment =  mFragments[i];
            if(position == i){
                // A fragment is added only the first time it is chosen; after that it is just
                // shown or hidden, so each keeps its state across tab switches.
                if (!localFragment.isAdded()) {
                    beginTransaction.add(R.id.kechengsuciaframlayout, localFragment);
                }
                beginTransaction.show(localFragment);
            }else{
                // Unchosen fragments are hidden, not removed.
                beginTransaction.hide(localFragment);
            }
        }
        // commit schedules the transaction, which applies when the main thread next runs pending
        // transactions.
        beginTransaction.commit();
    }
    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_coursematerial;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (mFragments != null) {
            for (int i = 0; i < mFragments.length; i++) {
                if (mFragments[i] != null && mFragments[i].isAdded()) {
                    // Keys are the array indices and must match the "0" and "1" read in initView.
                    // Fragments not yet added are skipped.
                    getSupportFragmentManager().putFragment(outState, String.valueOf(i), mFragments[i]);
                }
            }
        }
        super.onSaveInstanceState(outState);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go to the fragment of the selected tab, e.g. with the video tab selected
        // courseVideoFragment gets them and the image fragment never sees them.
        if (fragmenthanshu==true) {
            courseVideoFragment.onActivityResult(requestCode,resultCode,data);
        }else{
            courseImageFragment.onActivityResult(requestCode,resultCode,data);
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.one_ren_fanhui:
                finish();
                break;
        }
    }
}
