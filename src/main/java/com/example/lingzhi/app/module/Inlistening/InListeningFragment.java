/*
 * Hosts three tabbed child pages (bought, downloads, collection) under a collapsing app bar and
 * switches among them by showing one and hiding the others. The child instances live in the
 * activity's FragmentManager. onSaveInstanceState stores them under keys "0", "1" and "2", and
 * onCreate fetches them back, so onCreateView reuses restored pages and builds only the missing
 * ones. The order of mFragments defines the tab index, the save key and the show/hide target.
 * Becoming visible again resets the screen to the first tab and posts an event over EventBus.
 */
package com.example.lingzhi.app.module.Inlistening;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.global.MyApplication;
import com.example.lingzhi.app.module.Inlistening.fragment.BoughtFragment;
import com.example.lingzhi.app.module.Inlistening.fragment.CollectFragment;
import com.example.lingzhi.app.module.Inlistening.fragment.DownloadFragment;
import com.example.lingzhi.app.module.home.baen.TabEntity;
import com.example.lingzhi.app.module.home.fragment.OnHomePageChangeEvent;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class InListeningFragment extends Fragment implements View.OnClickListener {

    //小标题
    private String[] mTitles_3 = {"已购", "下载", "收藏"};
    /**
     * The selected and unselected arrays hold the same ids, so a tab's icon does not change on
     * selection. Both must match the length of mTitles_3, because onCreateView indexes all three
     * by i.
     */
    private int[] mIconSelectIds = {
            R.mipmap.ic_t_yg, R.mipmap.ic_t_xz,
            R.mipmap.ic_t_sc};
    private int[] mIconUnselectIds = {
            R.mipmap.ic_t_yg, R.mipmap.ic_t_xz,
            R.mipmap.ic_t_sc};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    //小标题布局
    private CommonTabLayout tabLayout_5;
    private BoughtFragment boughtFragment;
    private DownloadFragment downloadFragment;
    private CollectFragment collectFragment;
    /**
     * Index i is tab i and is also the save key String.valueOf(i).
     */
    private Fragment[] mFragments;

    /*长安头部变化*/
    private CollapsingToolbarLayout collapsing_toolbar;
    private AppBarLayout appbar;

    /*有网与没网得判断状*/
    private int wangluotiaozhuan = 1;
    View view;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, and the keys must match those written in
        // onSaveInstanceState. Each cast assumes its key holds the type saved at that index.
        if (savedInstanceState != null && getChildFragmentManager() != null) {
            // 子fragment保存在 Activity 的 FragmentManager 中，恢复时也从这里取
            boughtFragment = (BoughtFragment) getActivity().getSupportFragmentManager().getFragment(savedInstanceState, "0");
            downloadFragment = (DownloadFragment) getActivity().getSupportFragmentManager().getFragment(savedInstanceState, "1");
            collectFragment = (CollectFragment) getActivity().getSupportFragmentManager().getFragment(savedInstanceState, "2");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 找到Fragment的根Layout
        view = inflater.inflate(R.layout.fragment_in_listening, container, false);
        // wangluotiaozhuan records the selected tab as 1 to 3 (tab index plus one), and a new view
        // starts at 1.
        wangluotiaozhuan = 1;
        /**
         * fragment
         */
        if (boughtFragment == null) {
            // Created only when nothing was restored, so a restored page keeps its state.
            boughtFragment = new BoughtFragment();
        }
        if (downloadFragment == null) {
            downloadFragment = new DownloadFragment();
        }
        if (collectFragment == null) {
            collectFragment = new CollectFragment();

        }

        mFragments = new Fragment[]{boughtFragment, downloadFragment, collectFragment};


        tabLayout_5 = (CommonTabLayout) view.findViewById(R.id.tl_5);
        /*小标题*/
        appbar = (AppBarLayout) view.findViewById(R.id.appbar);
        collapsing_toolbar = (CollapsingToolbarLayout) view.findViewById(R.id.collapsing_toolbar);
        // Cleared before refilling, so recreating the view does not append a second set of tabs.
        mTabEntities.clear();
        for (int i = 0; i < mTitles_3.length; i++) {
            //封装小标题和图片
            mTabEntities.add(new TabEntity(mTitles_3[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }
        //点击监听
        tabLayout_5.setTabData(mTabEntities);
        tabLayout_5.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Each tab position maps to changeFragment with the same index, and positions
                // outside 0 to 2 are ignored.
                if (position == 0) {
                    wangluotiaozhuan = 1;
                    //减少页面布局重行加载问题
                    changeFragment(0);
                } else if (position == 1) {
                    wangluotiaozhuan = 2;
                    //减少页面布局重行加载问题
                    changeFragment(1);
                } else if (position == 2) {
                    wangluotiaozhuan = 3;
                    //减少页面布局重行加载问题
                    changeFragment(2);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        //是否渐变
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The fraction is how far the bar has collapsed. With a scroll range of 300 px and
                // verticalOffset -150, the fraction is 0.5, so an opaque color at alpha 255
                // becomes alpha 127. Fully expanded (offset 0) gives a transparent scrim.
                collapsing_toolbar.setContentScrimColor(changeAlpha(getResources().getColor(R.color.login_with_wechat_text_color), Math.abs(verticalOffset * 1.0f) / appBarLayout.getTotalScrollRange()));
            }
        });
        return view;
    }

    /**
     * Snaps the app bar back to fully expanded by setting the behavior's offset to 0 without
     * animation. It does nothing before the view exists or when another behavior is set.
     */
    public void scrollToTop() {
        if (appbar != null) {
            CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) appbar.getLayoutParams()).getBehavior();
            if (behavior instanceof AppBarLayout.Behavior) {
                ((AppBarLayout.Behavior) behavior).setTopAndBottomOffset(0);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        //首页发送的消息
        if (!hidden) {
            // On becoming visible, posts a Yigou event, switches to the first page, syncs the tab
            // indicator and expands the bar instantly. tabLayout_5 is used without a check, so
            // onCreateView must have run first.
            EventBus.getDefault().post(new Yigou("yigou"));
            changeFragment(0);
            tabLayout_5.setCurrentTab(0);
            if (appbar != null) {
                appbar.setExpanded(true, false);
            }
        } else {
            // Leaving the screen clears the shared MyApplication.isKeyDown flag.
            MyApplication.isKeyDown = false;

        }



    }

    /**
     * 设置TabLayout下面的Fragment
     */
    private void changeFragment(int position) {
        // Tab 0 also posts an OnHomePageChangeEvent before the switch.
        if (position == 0) {
            EventBus.getDefault().post(new OnHomePageChangeEvent());
        }


        // One transaction covers every page. The target is added to R.id.fragment_in on first use
        // and shown, and the others are hidden, so their views and state survive tab switches. It
        // uses the activity's manager, which is where pages are saved and restored.
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < mFragments.length; i++) {
            Fragment fragment = mFragments[i];
            if (position == i) {
                // 在加载框中增加一层判断，防止重复添加
                if (!fragment.isAdded()) {
                    transaction.add(R.id.fragment_in, fragment);

                }
                transaction.show(fragment);
            } else {
                transaction.hide(fragment);
            }
        }
        // commit() schedules the transaction on the main thread and does not apply it immediately.
        transaction.commit();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // mFragments is null if the view was never created. Only pages already added are saved,
        // because putFragment needs a fragment held by that manager.
        if (mFragments != null) {
            for (int i = 0; i < mFragments.length; i++) {
                if (mFragments[i] != null && mFragments[i].isAdded()) {
                    getActivity().getSupportFragmentManager().putFragment(outState, String.valueOf(i), mFragments[i]);
                }
            }
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Keeps RGB and scales only alpha by fraction, truncating: alpha 200 with fraction 0.25 gives
     * 50. The fraction is expected in the range 0 to 1.
     */
    public int changeAlpha(int color, float fraction) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        int alpha = (int) (Color.alpha(color) * fraction);
        return Color.argb(alpha, red, green, blue);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Event posted on EventBus when this screen becomes visible, carrying a single string. As a
     * non-static inner class, each instance holds a reference to its fragment.
     */
    public class Yigou {
        private String sousuomingzi;

        public String getSousuomingzi() {
            return sousuomingzi;
        }

        public void setSousuomingzi(String sousuomingzi) {
            this.sousuomingzi = sousuomingzi;
        }

        public Yigou(String sousuomingzi) {
            this.sousuomingzi = sousuomingzi;
        }
    }
}
