/*
 * Hosts two child pages, a finished list and an in-progress list, behind a two-tab bar, and keeps
 * a pending-download badge and two bulk-action buttons in step with the local download table. Tab
 * switches go through changeFragment, which shows one child and hides the other in the activity's
 * fragment manager. The same manager saves and restores the children under the keys "0" and "1".
 * Refreshes come from lifecycle callbacks, a completed download, and EventBus completion or
 * deletion events. Each refresh re-queries the table and counts rows with status "N". The
 * bulk-action buttons only post sticky events for other subscribers to act on.
 */
package com.example.lingzhi.app.module.Inlistening.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.global.MyApplication;
import com.example.lingzhi.app.module.Inlistening.bean.DownloadDeleteEnvtBean;
import com.example.lingzhi.app.module.Inlistening.bean.DownloadStateEnvtBusBean;
import com.example.lingzhi.app.module.downloadmanager.DownloadTasksManager;
import com.example.lingzhi.app.module.home.baen.TabEntity;
import com.example.lingzhi.app.module.home.fragment.OnHomePageChangeEvent;
import com.example.lingzhi.app.module.my.mybean.DownoladEvntBean;
import com.example.lingzhi.app.module.sqlite.CurriculumListContact;
import com.example.lingzhi.app.module.sqlite.CurriculumListDBHelper;
import com.example.lingzhi.app.module.sqlite.bean.DownloadListDbBean;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.liulishuo.filedownloader.BaseDownloadTask;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DownloadFragment extends Fragment implements DownloadTasksManager.fileDownloadListeners, View.OnClickListener {
    private View view;
    private DownloadCompleteFragment downloadCompleteFragment;
    private BeingDownloadFragment beingDownloadFragment;
    private String[] mTitles = {"已下载", "下载中"};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private Fragment[] mFragments;
    /**
     * Index of the selected tab, 0 or 1; starts at 0 to match the changeFragment(0) call in
     * initView.
     */
    private int positions=0;
    private CommonTabLayout mTabLayout_2;
    private TextView mFragmentDowClos;
    private TextView mFragmentDowZanting;
    private TextView mXiaoxiFragmentwodeNum;
    /**
     * Count of rows with status "N" from the last updateDownloadState pass; reset to 0 before each
     * count.
     */
    private int mDownloadNum = 0;
    private RelativeLayout mRelativeDownload;
    private CurriculumListDBHelper curriculumListDBHelper;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // This runs before super.onCreate and before initView, so the restored children are reused
        // there instead of being replaced by new, duplicate instances.
        if (savedInstanceState != null) {
            // The child pages are saved to and added through the activity's fragment manager
            downloadCompleteFragment = (DownloadCompleteFragment) getActivity().getSupportFragmentManager().getFragment(savedInstanceState, "0");
            beingDownloadFragment = (BeingDownloadFragment) getActivity().getSupportFragmentManager().getFragment(savedInstanceState, "1");
        }
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.download_fragment, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        // The guard matters because onCreateView can run again for the same instance, while
        // onDestroy unregisters only once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        curriculumListDBHelper = new CurriculumListDBHelper(getActivity());
        if (downloadCompleteFragment == null) {
            downloadCompleteFragment = new DownloadCompleteFragment();
        }
        if (beingDownloadFragment == null) {
            beingDownloadFragment = new BeingDownloadFragment();
        }
        mFragments = new Fragment[]{
                downloadCompleteFragment, beingDownloadFragment
        };

        // Cleared first so a recreated view does not end up with four tabs instead of two.
        mTabEntities.clear();
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i]));
        }

        mFragmentDowClos = view.findViewById(R.id.fragment_dow_clos);
        mFragmentDowZanting = view.findViewById(R.id.fragment_dow_zanting);

        mXiaoxiFragmentwodeNum = view.findViewById(R.id.xiaoxi_fragmentwode_num);
        mRelativeDownload = view.findViewById(R.id.relative_download);


        mTabLayout_2 = view.findViewById(R.id.download_tl_2);
        mTabLayout_2.setTabData(mTabEntities);
        changeFragment(0);

        mTabLayout_2.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                positions=position;
                // On the finished tab both bulk buttons are always hidden. On the in-progress tab,
                // isOnHidden decides their visibility from the pending count.
                if (position == 0) {
                    mFragmentDowClos.setVisibility(View.GONE);
                    mFragmentDowZanting.setVisibility(View.GONE);
                    MyApplication.isKeyDown = false;
                    changeFragment(0);
                } else if (position == 1) {
                    isOnHidden();
                    // The label names the action a tap will take: "全部暂停" (pause all) while
                    // MyApplication.mDownloadState is true, otherwise "全部开始" (start all).
                    if (MyApplication.mDownloadState) {
                        mFragmentDowZanting.setText("全部暂停");
                    } else {
                        mFragmentDowZanting.setText("全部开始");
                    }
                    MyApplication.isKeyDown = true;
                    changeFragment(1);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        mFragmentDowZanting.setOnClickListener(this);
        mFragmentDowClos.setOnClickListener(this);
        DownloadTasksManager.getImpl().setFileDownloadListeners(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_dow_clos:
                // The event is posted sticky, so a subscriber that registers later still receives
                // the last one.
                EventBus.getDefault().postSticky(new DownloadStateEnvtBusBean(false, true));
                break;
            case R.id.fragment_dow_zanting://暂停
                // The label is flipped from the current mDownloadState before the event is posted.
                // For example, state true turns the label into "全部开始".
                if (MyApplication.mDownloadState) {
                    mFragmentDowZanting.setText("全部开始");
                } else {
                    mFragmentDowZanting.setText("全部暂停");
                }
                // The two flags are the reverse of the other button's (false, true), so receivers
                // can tell the two requests apart.
                EventBus.getDefault().postSticky(new DownloadStateEnvtBusBean(true, false));
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This sets visibility from the tab alone. isOnHidden runs afterwards and gets the final
        // say, hiding the buttons when no row is pending.
        if (positions==0) {
            mFragmentDowClos.setVisibility(View.GONE);
            mFragmentDowZanting.setVisibility(View.GONE);
        } else {
            mFragmentDowClos.setVisibility(View.VISIBLE);
            mFragmentDowZanting.setVisibility(View.VISIBLE);

            if (MyApplication.mDownloadState) {
                mFragmentDowZanting.setText("全部暂停");
            } else {
                mFragmentDowZanting.setText("全部开始");
            }
        }
        isOnHidden();
        updateDownloadState();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // This only refreshes when the fragment becomes visible again. Being hidden changes
        // nothing.
        if (!hidden) {
            if (positions==0) {
                mFragmentDowClos.setVisibility(View.GONE);
                mFragmentDowZanting.setVisibility(View.GONE);
            } else {
                if (MyApplication.mDownloadState) {
                    mFragmentDowZanting.setText("全部暂停");
                } else {
                    mFragmentDowZanting.setText("全部开始");
                }
                mFragmentDowClos.setVisibility(View.VISIBLE);
                mFragmentDowZanting.setVisibility(View.VISIBLE);
            }
            isOnHidden();
            updateDownloadState();
        }
    }

    private void isOnHidden() {
        // The null checks skip the work until initView has created the helper and found the views.
        if (curriculumListDBHelper!=null&&mFragmentDowClos!=null){
            int num = 0;
            List<DownloadListDbBean> mLists = CurriculumListContact.query(curriculumListDBHelper);
            if (mLists.size() > 0) {
                for (int i = 0; i < mLists.size(); i++) {
                    if (mLists.get(i).getDownloadStatus().equals("N")) {
                        num++;
                    }
                }
            }
            // All three conditions must hold. For example, with 3 rows, 1 of them "N", and
            // positions 1, the buttons are shown. The same rows with positions 0 hide them.
            if (mLists.size() > 0 && num > 0 && positions == 1) {
                mFragmentDowClos.setVisibility(View.VISIBLE);
                mFragmentDowZanting.setVisibility(View.VISIBLE);
            } else {
                mFragmentDowClos.setVisibility(View.GONE);
                mFragmentDowZanting.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /***
     * 更新下载状态
     */
    private void updateDownloadState() {
        // This re-registers the fragment with the download manager on every refresh, so
        // completed() keeps reaching it.
        DownloadTasksManager.getImpl().setFileDownloadListeners(this);
        mDownloadNum = 0;
        List<DownloadListDbBean> mList = CurriculumListContact.query(curriculumListDBHelper);
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getDownloadStatus().equals("N")) {
                mDownloadNum++;
            }
        }
        // For example, two rows with status "N" give a badge reading "2" with its container shown.
        // Zero rows hides both the container and the badge.
        if (mDownloadNum > 0) {
            mXiaoxiFragmentwodeNum.setText(mDownloadNum + "");
            mXiaoxiFragmentwodeNum.setVisibility(View.VISIBLE);
            mRelativeDownload.setVisibility(View.VISIBLE);
        } else {
            mRelativeDownload.setVisibility(View.GONE);
            mXiaoxiFragmentwodeNum.setVisibility(View.GONE);
        }
    }

    @Override
    public void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

    }

    @Override
    public void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

    }

    @Override
    public void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

    }

    @Override
    public void error(BaseDownloadTask task, Throwable e) {

    }

    /**
     * Of the download manager callbacks, only completion triggers a refresh; the rest are empty.
     */
    @Override
    public void completed(BaseDownloadTask task) {
        /***
         * 更新下载状态
         */
        updateDownloadState();
    }

    @Override
    public void started(BaseDownloadTask task) {

    }

    @Override
    public void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {

    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void DownoladState(final DownoladEvntBean mBean) {
        // Only the state string "下载完成" (download complete) triggers a refresh; other states are
        // ignored.
        if (mBean.getDownloadState().equals("下载完成")) {//下载完成
            updateDownloadState();
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void DownoladDelete(final DownloadDeleteEnvtBean mBean) {
        // The badge is recounted only when the event's delete flag is true.
        if (mBean.getmIsDelete()){
            updateDownloadState();
        }
    }

    /***
     * 切换Fragment
     *
     * @param index
     */
    private void changeFragment(int index) {
        // OnHomePageChangeEvent is posted, not sticky, each time the finished tab is selected,
        // including the initial call from initView.
        if (index == 0) {
            EventBus.getDefault().post(new OnHomePageChangeEvent());
        }

        // The activity's manager is used here, not the child manager, which matches the keys
        // written in onSaveInstanceState.
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        for (int i = 0; i < mFragments.length; i++) {
            Fragment fragment = mFragments[i];
            if (index == i) {
                // Each child is added to the container lazily on its first selection and only
                // shown or hidden after that.
                if (!fragment.isAdded()) {
                    transaction.add(R.id.download_clooect_fragment, fragment);
                }
                transaction.show(fragment);
            } else {
                transaction.hide(fragment);
            }
        }
        transaction.commit();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Only children already added are saved. A child never selected is left out and is created
        // fresh by initView after a restore.
        if (mFragments != null) {
            for (int i = 0; i < mFragments.length; i++) {
                if (mFragments[i] != null && mFragments[i].isAdded())
                    getActivity().getSupportFragmentManager().putFragment(outState, String.valueOf(i), mFragments[i]);
            }
        }
        super.onSaveInstanceState(outState);
    }
}
