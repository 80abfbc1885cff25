/*
 * Shows a paged list of courses, ten per page, with load-more paging and a tap that opens the
 * course introduction. initView() builds the views, shows the loading dialog and sends the first
 * request through ZhiboFragmentPresenter. Answers arrive in onDataSucess(), which appends to the
 * list shared with the adapter and switches between the list and the empty placeholder.
 * onComplete() dismisses the dialog, and onDataFaile() rewinds a failed page. Sticky
 * network-status events control the offline view and whether its retry button reloads from page 1.
 */
package com.example.lingzhi.app.module.my.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseFragment;
import com.example.lingzhi.app.module.home.baen.NetWorkStatusEvntBean;
import com.example.lingzhi.app.module.my.activity.CourseIntroductionActivity;
import com.example.lingzhi.app.module.my.maadpater.ZhiboFragmentAdpater;
import com.example.lingzhi.app.module.my.mybean.MyBuyCourseBean;
import com.example.lingzhi.app.module.my.mypresenter.ZhiboFragmentPresenter;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.util.MyDialogs;
import com.example.lingzhi.app.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ZhiBoFragment extends BaseFragment implements View.OnClickListener, Contract.BaseView {

    private RecyclerView my_buy_recyclerview;
    ZhiboFragmentAdpater zhiboFragmentAdpater;
    private int page = 1;
    /**
     * Copied from each answer. Once it is true, load-more shows a toast instead of sending a
     * request.
     */
    private boolean isLastPage;
    private LinearLayout include;
    private ImageView shuaxinwangluo;
    /**
     * Set by network-status events. The retry button reloads only while it is true.
     */
    private boolean wangluobiaoji = false;
    private LinearLayout my_buy_yincang;
    private SmartRefreshLayout my_buyLayout;
    ZhiboFragmentPresenter zhiboFragmentPresenter;
    /**
     * Backs both the adapter and the click handler, so list positions match adapter positions.
     */
    List<MyBuyCourseBean.DataBean.ListBean> list = new ArrayList<>();
    private MyDialogs myDialog = null;

    @Override
    protected int getFrgamentLayoutId() {
        return R.layout.fragment_zhibo;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initView(View view) {
        zhiboFragmentPresenter = new ZhiboFragmentPresenter(this);
        include = view.findViewById(R.id.include);
        shuaxinwangluo = view.findViewById(R.id.shuaxinwangluo);
        shuaxinwangluo.setOnClickListener(this);
        my_buy_recyclerview = view.findViewById(R.id.lecturer_recyclerview);
        my_buyLayout = view.findViewById(R.id.my_buyLayout);
        my_buy_yincang = view.findViewById(R.id.my_buy_yincang);
        my_buyLayout.setEnableRefresh(false);
        my_buyLayout.setEnableLoadMore(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        my_buy_recyclerview.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);

        diaog(0);
        initdata();
        zhiboFragmentAdpater = new ZhiboFragmentAdpater(R.layout.my_zhibofragmentlist, list);
        my_buy_recyclerview.setAdapter(zhiboFragmentAdpater);
        my_buyLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more either stops at the last page or asks for page + 1. Both paths end the
                // footer animation after two seconds.
                if (isLastPage) {
                    ToastUtils.show(getActivity(), "我也是有底线的～");
                    my_buyLayout.finishLoadMore(2000);
                } else {
                    page++;
                    initdata();
                    my_buyLayout.finishLoadMore(2000);
                }
            }
        });
        zhiboFragmentAdpater.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The id is read from the shared list at the tapped position and passed under
                // "liveClassId".
                String classid = list.get(position).getLiveCourseId();
                Intent intent = new Intent(getActivity(), CourseIntroductionActivity.class);
                intent.putExtra("liveClassId", classid);
                getActivity().startActivity(intent);
            }
        });
        // Registration comes after every view is bound because a stored sticky network event is
        // delivered right away and touches include and my_buy_yincang.
        EventBus.getDefault().register(this);

    }

    public void initdata() {
        // Every request uses the current page, a size of 10, and the same fixed type and status
        // strings.
        zhiboFragmentPresenter.shouting("ORDER_LIVE_COURSE", page, 10, "SUCCESS");

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shuaxinwangluo:
                // Retry works only after a network-up event. It hides the offline view, empties
                // the list and asks for page 1 again, and the adapter is refreshed when the answer
                // arrives.
                if (wangluobiaoji) {
                    include.setVisibility(View.GONE);
                    list.clear();
                    page = 1;
                    initdata();
                }
                break;
        }
    }

    @Override
    public void setPresenter(Contract.BasePresenter presenter) {
        if (zhiboFragmentPresenter instanceof Contract.BasePresenter) {
            zhiboFragmentPresenter = (ZhiboFragmentPresenter) presenter;
        }

    }

    @Override
    public void onDataSucess(Object data) throws IOException {
        if (data instanceof MyBuyCourseBean) {
            MyBuyCourseBean bean = (MyBuyCourseBean) data;
            // Items are always appended, so a fresh start must clear the list first, as the retry
            // path does. The placeholder shows only when the whole list is empty, for example
            // after a first page with 0 items.
            isLastPage = bean.getData().isIsLastPage();
            list.addAll(bean.getData().getList());
            if (list.size() > 0) {
                my_buy_yincang.setVisibility(View.GONE);
                my_buyLayout.setVisibility(View.VISIBLE);
            } else {
                my_buy_yincang.setVisibility(View.VISIBLE);
                my_buyLayout.setVisibility(View.GONE);
            }
            zhiboFragmentAdpater.notifyDataSetChanged();
        }

    }

    @Override
    public void onDataFaile(Object data) {
        diaog(-1);
        // A failed load-more page is rewound, so the next load-more asks for it again.
        if (page > 1) {
            page--;
        }

    }

    @Override
    public void onComplete() {
        // Dismisses the loading dialog once the request ends.
        diaog(1);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void netWorkStatusEvent(NetWorkStatusEvntBean netWorkStatusEvntBean) {
        // Network up enables retry and shows the placeholder only for an empty list. Network down
        // shows the offline view and disables retry.
        if (netWorkStatusEvntBean.getNetWorkStatus()) {
            wangluobiaoji = true;
            my_buy_yincang.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        } else {
            include.setVisibility(View.VISIBLE);
            wangluobiaoji = false;
        }
    }

    //加载网络时使用的弹出框
    private void diaog(int status) {
        // The dialog is only created while hasNetwork() is true. Without a dialog, every status is
        // ignored.
        if (hasNetwork()) {
            //创建弹出框
            if (myDialog == null) {
                myDialog = MyDialogs.showDialog(getActivity());
            }
        }
        if (myDialog != null) {
            switch (status) {
                case 0:
                    myDialog.show();
                    break;
                case 1:
                    myDialog.dismiss();
                    break;
                case -1:
                    MyDialogs.errors();
                    break;
            }
        }
    }


    /**
     * 判断当前是否有网络
     */
    private Boolean hasNetwork() {
        Boolean available = true;
        // Returns true only when an active network exists and reports itself available. A null
        // active network counts as no network.
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()) {
            available = true;
        } else {

            available = false;
        }
        return available;

    }
}
