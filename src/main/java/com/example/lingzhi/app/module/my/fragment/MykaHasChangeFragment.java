/*
 * Lists redeem codes with the status filter "USED", ten per page, through
 * MykaHasChangePresenter.vipshou. initView creates the presenter, binds the views and requests
 * page 1. It then builds the adapter over the shared list, wires load-more, and registers on
 * EventBus. onDataSucess appends each page and switches between the list and the empty-state view,
 * and onDataFaile steps the page back. A sticky NetWorkStatusEvntBean shows or hides the
 * network-error include view. Because the subscription is sticky, the last posted status arrives
 * as soon as registration happens.
 */
package com.example.lingzhi.app.module.my.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseFragment;
import com.example.lingzhi.app.module.home.baen.NetWorkStatusEvntBean;
import com.example.lingzhi.app.module.my.maadpater.MykaHasChangeAdpater;
import com.example.lingzhi.app.module.my.mybean.MykqDidnotChangelistBean;
import com.example.lingzhi.app.module.my.mypresenter.MykaHasChangePresenter;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//会员兑换码列表-已使用
public class MykaHasChangeFragment extends BaseFragment implements View.OnClickListener, Contract.BaseView {
    private RecyclerView my_buy_recyclerview;
    private LinearLayout my_buy_yincang;
    /**
     * Backing list shared with the adapter; pages are appended in place and the adapter is
     * notified.
     */
    List<MykqDidnotChangelistBean.DataBean.ListBean> list = new ArrayList<>();
    MykaHasChangeAdpater mykaHasChangeAdpater;
    MykaHasChangePresenter mykaHasChangePresenter;
    private SmartRefreshLayout my_buyLayout;
    /**
     * Copied from each response; once set, load-more only shows the end-of-list toast and sends no
     * request.
     */
    private boolean isLastPage;
    /**
     * Page number sent with each request, starting at 1; raised by load-more and lowered again by
     * onDataFaile.
     */
    private int page = 1;
    private ImageView shuaxinwangluo;
    private LinearLayout include;
    private boolean wangluobiaoji = false;
    @Override
    protected int getFrgamentLayoutId() {
        return R.layout.my_kqdid_not_chanefragment;
    }

    @Override
    protected void initView(View view) {
        mykaHasChangePresenter=new MykaHasChangePresenter(this);
        include = view.findViewById(R.id.include);
        shuaxinwangluo = view.findViewById(R.id.shuaxinwangluo);
        shuaxinwangluo.setOnClickListener(this);
        my_buy_recyclerview = view.findViewById(R.id.lecturer_recyclerview);
        my_buyLayout = view.findViewById(R.id.my_buyLayout);
        my_buy_yincang = view.findViewById(R.id.my_buy_yincang);
        // Only pull-up paging is enabled; pull-to-refresh is off, so a reload happens only through
        // load-more.
        my_buyLayout.setEnableRefresh(false);
        my_buyLayout.setEnableLoadMore(true);
        // The first request goes out before the adapter is built; its results land in list, the
        // list the adapter is then created over.
        initdata();
        LinearLayoutManager linearLayoutManagerone = new LinearLayoutManager(getActivity());
        //Recycler的LayoutManager布局管理器,设置为启动Recycler的LayoutManager布局器
        my_buy_recyclerview.setLayoutManager(linearLayoutManagerone);
        //线性布局管理器设置为纵向
        linearLayoutManagerone.setOrientation(LinearLayoutManager.VERTICAL);
        mykaHasChangeAdpater = new MykaHasChangeAdpater(R.layout.my_kahaschange_list, list);
        my_buy_recyclerview.setAdapter(mykaHasChangeAdpater);
        mykaHasChangeAdpater.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {

                }
            }
        });
        //上拉加载
        my_buyLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // When the last page is known, the indicator is closed and nothing is requested.
                // Otherwise the page is raised first, so initdata asks for the next one; e.g.
                // after page 2, this requests page 3. finishLoadMore(2000) closes the indicator
                // after 2000 ms either way.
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
        // Registering here triggers immediate delivery of any sticky network-status event, so
        // include must already be bound.
        EventBus.getDefault().register(this);

    }
        public void initdata () {
        // Page size 10, filtered to codes with status "USED".
        mykaHasChangePresenter.vipshou(page,10,"USED");
       }
        @Override
        protected void loadData () {

        }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void setPresenter(Contract.BasePresenter presenter) {
        if (mykaHasChangePresenter instanceof Contract.BasePresenter) {
            mykaHasChangePresenter = (MykaHasChangePresenter) presenter;
        }
    }

    @Override
    public void onDataSucess(Object result) {
        if (result instanceof MykqDidnotChangelistBean) {
            MykqDidnotChangelistBean mykqDidnotChangelistBean= (MykqDidnotChangelistBean) result;
            // Expects both data and its list to be present in the result.
            isLastPage = mykqDidnotChangelistBean.getData().isIsLastPage();
            list.addAll(mykqDidnotChangelistBean.getData().getList());
            // The empty-state view depends on everything loaded so far, not on this page. Page 1
            // with zero items shows it, while an empty later page keeps the list visible.
            if (list.size() > 0) {
                my_buy_yincang.setVisibility(View.GONE);
                my_buyLayout.setVisibility(View.VISIBLE);
            } else {
                my_buy_yincang.setVisibility(View.VISIBLE);
                my_buyLayout.setVisibility(View.GONE);
            }
            mykaHasChangeAdpater.notifyDataSetChanged();
        }

    }
    @Override
    public void onComplete() {

    }
    @Override
    public void onDataFaile(Object result) {
        // A failed load-more page is rewound, so the next load-more asks for it again.
        if (page > 1) {
            page--;
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration at the end of initView.
        EventBus.getDefault().unregister(this);
    }
    /**
     * Sticky delivery hands over the last posted status on registration; POSTING runs the handler
     * on the thread that posted the event.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void netWorkStatusEvent(NetWorkStatusEvntBean netWorkStatusEvntBean) {
        boolean netWorkStatus = netWorkStatusEvntBean.getNetWorkStatus();
        if (netWorkStatus) {
            wangluobiaoji = true;
            include.setVisibility(View.GONE);
            // When the network comes back with nothing loaded, the empty-state view is shown; no
            // new request is made here.
            if (list.isEmpty()) {
                my_buy_yincang.setVisibility(View.VISIBLE);
            }
        } else {
            include.setVisibility(View.VISIBLE);
            wangluobiaoji = false;
        }

    }
}
