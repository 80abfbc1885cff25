/*
 * Shows a paged list of system notifications in a pull-to-refresh list, with pages fetched through
 * MyNotifyPresenter, which answers through onDataSucess or onDataFaile. A refresh clears the list
 * and resets pageNum to 1. A load-more raises pageNum unless isLastPage is set, and each non-empty
 * page is added to the list that SystemAdapter draws. A sticky EventBus event sets wangluobiaoji,
 * which together with the list size decides whether the include panel or the kong image is
 * visible. Tapping an item opens a screen chosen by the notification's type string. initView must
 * run before loadData or mRefresh, because both use the views and the presenter it creates.
 */
package com.example.lingzhi.app.module.my.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseFragment;
import com.example.lingzhi.app.module.home.activity.BannerWebActivity;
import com.example.lingzhi.app.module.home.activity.HomeAlbumDetailsActivity;
import com.example.lingzhi.app.module.home.activity.TopicofDetailsActivity;
import com.example.lingzhi.app.module.home.baen.BriefBean;
import com.example.lingzhi.app.module.home.baen.NetWorkStatusEvntBean;
import com.example.lingzhi.app.module.my.activity.CourseIntroductionActivity;
import com.example.lingzhi.app.module.my.activity.InviteFriendActivity;
import com.example.lingzhi.app.module.my.activity.LecturerDetailsActivity;
import com.example.lingzhi.app.module.my.maadpater.SystemAdapter;
import com.example.lingzhi.app.module.my.mybean.SystemNotifyBean;
import com.example.lingzhi.app.module.my.mypresenter.MyNotifyPresenter;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.util.MyDialog;
import com.example.lingzhi.app.util.RandomUtils;
import com.example.lingzhi.app.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SystemInformationFragment extends BaseFragment implements Contract.BaseView, View.OnClickListener {
    /**
     * The adapter is given this same list object, so it is changed in place and every change is
     * followed by notifyDataSetChanged.
     */
    private ArrayList<SystemNotifyBean.DataBean> list = new ArrayList<>();
    /**
     * Page numbers start at 1 and are sent to the presenter as strings, together with pageSize.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * isLastPage starts true, so a load-more before any non-empty page has arrived only shows the
     * no-more toast.
     */
    private Boolean isLastPage = true, mState = true;
    private SwipeMenuRecyclerView mSystemRecyc;
    private SmartRefreshLayout mRefreshLayouts;
    private SystemAdapter systemAdapter;
    /**
     * Starts true and is overwritten by each NetWorkStatusEvntBean; true keeps the include panel
     * hidden.
     */
    private boolean wangluobiaoji = true;
    private LinearLayout include;
    private ImageView jianchawangluo, shuaxinwangluo;
    private MyNotifyPresenter myNotifyPresenter;
    private ImageView kong;
    /**
     * Created on first use inside diaog.
     */
    private MyDialog myDialog = null;
    /**
     * Set true in onResume and never reset here; it gates the visibility switch at the start of
     * mRefresh.
     */
    private Boolean mIsShow = false;

    @Override
    protected int getFrgamentLayoutId() {
        return R.layout.fragment_system_information;
    }

    @Override
    protected void initView(View view) {
        // The guard avoids registering twice, which EventBus rejects. Registering here delivers
        // the sticky network event at once, while include is still null, so at that moment only
        // wangluobiaoji is updated.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        myNotifyPresenter = new MyNotifyPresenter(this);
        kong = view.findViewById(R.id.kong);
        include = view.findViewById(R.id.include);
        jianchawangluo = view.findViewById(R.id.jianchawangluo);
        shuaxinwangluo = view.findViewById(R.id.shuaxinwangluo);
        mSystemRecyc = view.findViewById(R.id.system_recyc);
        mRefreshLayouts = view.findViewById(R.id.refreshLayout);
        TextView pull_text = view.findViewById(R.id.pull_text);
        mRefreshLayouts.setEnableRefresh(true);
        mRefreshLayouts.setEnableLoadMore(true);
        mRefreshLayouts.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The list is cleared and pageNum reset before loadData, so the first page
                // replaces the old content; finishRefresh(2000) ends the animation after a fixed
                // delay, whatever the response.
                mState = true;
                pull_text.setText("" + RandomUtils.randomStr());
                list.clear();
                systemAdapter.notifyDataSetChanged();
                pageNum = 1;
                loadData();
                mRefreshLayouts.finishRefresh(2000);
            }
        });
        mRefreshLayouts.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Requests the next page only if the last response was non-empty. For example,
                // after page 3 comes back empty, isLastPage is true and this only shows the toast.
                if (!isLastPage) {
                    if (list == null || list.size() != 0) {
                        mState = true;
                        pageNum++;
                        loadData();
                        mRefreshLayouts.finishLoadMore(2000);
                    } else {
                        ToastUtils.show(getActivity(), "底下没有更多内容了哦！");
                        mRefreshLayouts.finishLoadMore(1000);
                    }
                } else {
                    ToastUtils.show(getActivity(), "底下没有更多内容了哦！");
                    mRefreshLayouts.finishLoadMore(1000);
                }
            }
        });
        // The refresh and load-more listeners above call notifyDataSetChanged on systemAdapter,
        // which is first assigned here.
        systemAdapter = new SystemAdapter(getActivity(), list);
        mSystemRecyc.setAdapter(systemAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mSystemRecyc.setLayoutManager(linearLayoutManager);
        systemAdapter.setGetItemChilk(new SystemAdapter.getItemChilk() {
            @Override
            public void setItemChilk(int potion, SystemNotifyBean.DataBean dataBean) {
                // Each type opens its own screen, with type_id passed as a string; a type not
                // listed here does nothing.
                if (dataBean.getType().equals("TEACHER")) {
                    Intent intent = new Intent(getActivity(), LecturerDetailsActivity.class);
                    intent.putExtra("id", "" + dataBean.getType_id());
                    intent.putExtra("name", "");
                    startActivity(intent);
                } else if (dataBean.getType().equals("REWARD")) {
                    startActivity(new Intent(getActivity(), InviteFriendActivity.class));
                } else if (dataBean.getType().equals("TOPIC")) {
                    //专题
                    Intent intent = new Intent(getActivity(), TopicofDetailsActivity.class);
                    intent.putExtra("topicId", "" + dataBean.getType_id());
                    intent.putExtra("topicState", true);
                    startActivity(intent);
                } else if (dataBean.getType().equals("LIVE")) {
                    //直播
                    Intent intent = new Intent(getActivity(), CourseIntroductionActivity.class);
                    intent.putExtra("liveClassId", "" + dataBean.getType_id());
                    intent.putExtra("roomId", "");
                    intent.putExtra("IntroduceUrl", "");
                    startActivity(intent);
                } else if (dataBean.getType().equals("WEB")) {
                    // 跳转H5
                    if (!TextUtils.isEmpty(dataBean.getLink())) {
                        Intent intent = new Intent(getActivity(), BannerWebActivity.class);
                        intent.putExtra("webview", dataBean.getLink());
                        startActivity(intent);
                    }
                } else if (dataBean.getType().equals("ALBUM")) {
                    //专辑
                    EventBus.getDefault().postSticky(new BriefBean("", "" + dataBean.getType_id(), ""));
                    Intent intent = new Intent(getActivity(), HomeAlbumDetailsActivity.class);
                    startActivity(intent);
                }
            }
        });

        // The list is still empty here, so the include panel is shown exactly when the sticky
        // event reported false.
        if (wangluobiaoji) {
            include.setVisibility(View.GONE);
        } else {
            if (list.size() <= 0) {
                include.setVisibility(View.VISIBLE);
            }
        }
        jianchawangluo.setOnClickListener(this);
        shuaxinwangluo.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.jianchawangluo:
                //无网络时，检查网络
                Intent intent;
                // Versions above API 10 open the general settings screen; older ones open the
                // wireless settings screen.
                if (Build.VERSION.SDK_INT > 10) {
                    intent = new Intent(Settings.ACTION_SETTINGS);
                } else {
                    intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                }
                startActivity(intent);
                break;
            case R.id.shuaxinwangluo:
                // 无网络时，刷新网络
                if (wangluobiaoji) {
                    mState = true;
                    loadData();
                    include.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * -1 shows the error state through MyDialog.errors(), 0 shows the dialog, 1 dismisses it, and
     * any other value is ignored.
     */
    private void diaog(int diao) {
        if (myDialog == null) {
            myDialog = MyDialog.showDialog(getActivity());
        }
        if (myDialog != null) {
            switch (diao) {
                case -1:
                    MyDialog.errors();
                    break;
                case 0:
                    myDialog.show();
                    break;
                case 1:
                    myDialog.dismiss();
                    break;
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    protected void loadData() {
        //消息中心、系统通知
        myNotifyPresenter.SystemNotifyStart("" + pageNum, "" + pageSize);
        myNotifyPresenter.updateNotifyStart("SYSTEM");
        // When the last event reported offline, the include panel is shown if nothing has loaded
        // yet, and both views are hidden otherwise.
        if (wangluobiaoji) {
            mState = false;
        } else {
            if (include != null) {
                if (list.size() <= 0) {
                    include.setVisibility(View.VISIBLE);
                    kong.setVisibility(View.GONE);
                } else {
                    kong.setVisibility(View.GONE);
                    include.setVisibility(View.GONE);
                }
            }
        }
    }

    public void mRefresh(Boolean mRefresh) {
        // Online, the include panel is hidden and kong is shown only when the list is empty;
        // offline, the include panel is shown instead.
        if (mIsShow) { //无网络时刷新
            //网络不通时方案切换
            if (hasNetwork()) {
                kong.setVisibility(View.GONE);
                include.setVisibility(View.GONE);
                if (kong != null) {
                    if (list != null && list.size() > 0) {
                        kong.setVisibility(View.GONE);
                    } else {
                        kong.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                include.setVisibility(View.VISIBLE);
                kong.setVisibility(View.GONE);
            }
        }
        // autoRefresh runs the OnRefreshListener set in initView, which clears the list and
        // reloads page 1.
        if (mRefresh) {
            if (myNotifyPresenter != null && mRefreshLayouts != null) {
                pageNum = 1;
                mSystemRecyc.scrollToPosition(0);
                mRefreshLayouts.autoRefresh();
            }
            mRefresh = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mIsShow = true;
    }

    // Returns true when a usable network connection is available
    private Boolean hasNetwork() {
        mIsShow.booleanValue();
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo gives null when no network is active, and that case returns false.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * POSTING runs the handler on the thread that posted the event, so the visibility changes
     * below expect a post from the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void netWorkStatusEvent(NetWorkStatusEvntBean event) {
        wangluobiaoji = event.getNetWorkStatus();
        // Online leaves the views as they are; offline shows the include panel only when the list
        // is empty.
        if (wangluobiaoji) {
        } else {
            if (include != null) {
                if (list.size() <= 0) {
                    include.setVisibility(View.VISIBLE);
                    kong.setVisibility(View.GONE);
                } else {
                    kong.setVisibility(View.GONE);
                    include.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setPresenter(Contract.BasePresenter presenter) {
        // The instanceof test looks at the current field, not at the argument; when it passes, the
        // argument is cast to MyNotifyPresenter.
        if (myNotifyPresenter instanceof Contract.BasePresenter) {
            myNotifyPresenter = (MyNotifyPresenter) presenter;
        }
    }

    @Override
    public void onDataSucess(Object data) {
        if (data instanceof SystemNotifyBean) {
            SystemNotifyBean bean = (SystemNotifyBean) data;
            // Page 1 replaces the list and later pages append to it, while an empty page only sets
            // isLastPage. For example: 10 items, then 4 (14 in total, isLastPage still false),
            // then 0 (isLastPage true). A short page does not end paging.
            if (bean.getData() != null && bean.getData().size() > 0) {
                isLastPage = false;
                if (pageNum == 1) {
                    list.clear();
                }
                list.addAll(bean.getData());

                systemAdapter.notifyDataSetChanged();
            } else {
                isLastPage = true;
            }
            // kong shows only when the list is still empty after the response.
            if (list != null && list.size() > 0) {
                kong.setVisibility(View.GONE);
            } else {
                kong.setVisibility(View.VISIBLE);
            }
            // Dismisses the loading dialog, creating it first if no earlier call has.
            diaog(1);
        }
    }

    @Override
    public void onDataFaile(Object error) {
        // Puts the dialog into its error state before the page is rewound.
        diaog(-1);
        // A failed load-more page is rewound, so the next load-more asks for it again.
        if (pageNum > 1) {
            pageNum--;
        }
        Log.e("111", "请求数据失败......" + error.toString());
    }

    @Override
    public void onComplete() {
        // Only logs; the list and views are not touched here.
        Log.e("111", "请求数据完成......");
    }
}
