/*
 * Hosts three child fragments behind a three-tab CommonTabLayout and switches between them by
 * showing the selected one and hiding the others in the activity's FragmentManager. The child
 * instances are saved under the keys "0", "1" and "2" and restored in onCreate, so that initView
 * reuses them. positions records the selected tab; it decides which child refreshes when this
 * fragment is shown again and which flag the delete button posts. Edit mode is coordinated with
 * the children through sticky CollectionEvntStateBean events on EventBus.
 */
package com.example.lingzhi.app.module.Inlistening.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.home.baen.TabEntity;
import com.example.lingzhi.app.module.home.fragment.OnHomePageChangeEvent;
import com.example.lingzhi.app.module.my.fragment.CollectioCurriculumFragment;
import com.example.lingzhi.app.module.my.fragment.CollectionHearFragment;
import com.example.lingzhi.app.module.my.mybean.CollectionEvntStateBean;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CollectFragment extends Fragment implements View.OnClickListener {
    private View view;
    /**
     * Its length drives the tab count, and index i here matches mFragments[i] and the save keys.
     */
    private String[] mTitles = {"专辑", "章节", "直播"};
    private Fragment[] mFragments;
    private CommonTabLayout mTabLayout_2;
    private int[] mIconSelectIds = {
            R.mipmap.ic_t_yg, R.mipmap.ic_t_xz, R.mipmap.ic_t_sc};
    private int[] mIconUnselectIds = {
            R.mipmap.ic_t_yg, R.mipmap.ic_t_xz, R.mipmap.ic_t_sc};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
private TextView mCollectShanchu;
private TextView mCollectQvxiao;
private CollectioCurriculumFragment collectioCurriculumFragment;
private CollectionHearFragment collectionHearFragment;
private CollectioLiveFragment collectioLiveFragment;
/**
 * Index of the selected tab, 0 to 2, updated only by onTabSelect.
 */
private int positions=0;
private RelativeLayout mCollectDelete;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Children are restored from the activity's FragmentManager with the same keys
        // onSaveInstanceState used, so initView does not create new instances on top of the
        // restored ones.
        if (savedInstanceState != null) {
            //与onSaveInstanceState保存时使用同一个FragmentManager
            collectioCurriculumFragment = (CollectioCurriculumFragment) getActivity().getSupportFragmentManager().getFragment(savedInstanceState, "0");
            collectionHearFragment = (CollectionHearFragment) getActivity().getSupportFragmentManager().getFragment(savedInstanceState, "1");
            collectioLiveFragment = (CollectioLiveFragment) getActivity().getSupportFragmentManager().getFragment(savedInstanceState, "2");
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.clooect_fragment, container, false);
        initView(view);
        return view;
    }


    private void initView(View view) {
        // initView runs on every onCreateView, and this check keeps a second register from
        // failing; onDestroyView unregisters.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);//注册
        }
        mCollectShanchu = (TextView) view.findViewById(R.id.collect_shanchu);
        mCollectQvxiao = (TextView) view.findViewById(R.id.collect_qvxiao);
        mCollectDelete = (RelativeLayout)view.findViewById(R.id.collect__delete);

        // New instances are created only when nothing was restored.
        if (collectioCurriculumFragment == null) {
            collectioCurriculumFragment = new CollectioCurriculumFragment();
        }
        if (collectionHearFragment == null) {
            collectionHearFragment = new CollectionHearFragment();
        }
        if (collectioLiveFragment == null) {
            collectioLiveFragment = new CollectioLiveFragment();
        }
        mFragments = new Fragment[]{collectioCurriculumFragment, collectionHearFragment, collectioLiveFragment};


        // Cleared so that a recreated view does not append a second set of tabs.
        mTabEntities.clear();
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i]));
        }

        mTabLayout_2 = (CommonTabLayout) view.findViewById(R.id.tl_2);
        mTabLayout_2.setTabData(mTabEntities);
        //将页面绑定到碎片
        changeFragment(0);
        // Tab index maps directly to the child index passed to changeFragment.
        mTabLayout_2.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                positions = position;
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
        mCollectQvxiao.setOnClickListener(this);
        mCollectShanchu.setOnClickListener(this);
    }
  @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When shown again, only the child of the last selected tab is told to refresh.
        if(!hidden){
            if(positions==0){
            if(collectioCurriculumFragment!=null){
                collectioCurriculumFragment.mRefresh(true);//刷新
            }
            }else if(positions==1){
                if(collectionHearFragment!=null){
                    collectionHearFragment.mRefresh(true);//刷新
                }
        }else if(positions==2){
                if(collectioLiveFragment!=null){
                    collectioLiveFragment.mRefresh(true);//刷新
                }
        }
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.collect_qvxiao://取消
                mCollectQvxiao.setVisibility(View.GONE);
                mCollectShanchu.setVisibility(View.VISIBLE);
                // All-false state ends delete mode and restores the delete button.
                EventBus.getDefault().postSticky(new CollectionEvntStateBean(false,false,false,false));
                break;
            case R.id.collect_shanchu://删除

                // Sets the flag for the current tab; for example, positions 1 posts (false, true,
                // false, false). Tab 2 uses the fourth flag, not the third.
                if(positions==0){
                    EventBus.getDefault().postSticky(new CollectionEvntStateBean(true,false,false,false));
                } else if(positions==1){
                    EventBus.getDefault().postSticky(new CollectionEvntStateBean(false,true,false,false));
                }else if(positions==2){
                    EventBus.getDefault().postSticky(new CollectionEvntStateBean(false,false,false,true));
                }
                break;
        }
    }

    /**
     * Sticky, so a state posted before registration is still delivered. When the activity flag is
     * set, the buttons are reset and an all-false state replaces it.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void IsPlayeEvent(CollectionEvntStateBean bea){
        if(bea.getActivitySate()){
            mCollectQvxiao.setVisibility(View.GONE);
            mCollectShanchu.setVisibility(View.VISIBLE);
            EventBus.getDefault().postSticky(new CollectionEvntStateBean(false,false,false,false));
        }
    }

    //跳转到不同fragment实例
    private void changeFragment(int position) {
        //position为0时发出页面切换的消息
        if (position == 0) {
            // A plain, non-sticky post, so only subscribers registered at this moment receive it.
            EventBus.getDefault().post(new OnHomePageChangeEvent());
        }
        // A child is added on first selection and afterwards only shown or hidden, so each child
        // keeps its state between tab switches.
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < mFragments.length; i++) {
            Fragment fragment = mFragments[i];
            if (position == i) {
                if (!fragment.isAdded()) {
                    fragmentTransaction.add(R.id.tt_fragment, fragment);
                }
                fragmentTransaction.show(fragment);
            } else {
                fragmentTransaction.hide(fragment);
            }
        }
        fragmentTransaction.commit();
    }


    @Override
    public void onDestroyView() {
        // Pairs with the registration in initView.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only children that were added are saved, under their index as the key, matching the
        // lookups in onCreate.
        if (mFragments != null) {
            for (int i = 0; i < mFragments.length; i++) {
                if (mFragments[i] != null && mFragments[i].isAdded()) {
                    getActivity().getSupportFragmentManager().putFragment(outState, String.valueOf(i), mFragments[i]);

                }
            }
        }
        super.onSaveInstanceState(outState);
    }

}
