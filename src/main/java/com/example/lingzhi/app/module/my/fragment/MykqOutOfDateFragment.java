/*
 * Shows a paged, vertically scrolling list of entries requested through MykqOutOfDatePresenter
 * with the "EXPIRED" status, ten per page. initView builds the presenter, asks for page 1 and
 * hands the shared list to the adapter. A load-more raises page and asks again unless the last
 * page was reached. onDataSucess appends each result, records the last-page flag and switches
 * between the list and the empty view. onDataFaile rewinds the page counter, and a sticky
 * network-status event shows or hides the offline banner.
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
import com.example.lingzhi.app.module.my.maadpater.MykqOutOfDateAdpater;
import com.example.lingzhi.app.module.my.mybean.MykqDidnotChangelistBean;
import com.example.lingzhi.app.module.my.mypresenter.MykqOutOfDatePresenter;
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

public class MykqOutOfDateFragment extends BaseFragment implements View.OnClickListener, Contract.BaseView {
    private RecyclerView my_buy_recyclerview;
    private SmartRefreshLayout my_buyLayout;
    private LinearLayout my_buy_yincang;
    /**
     * One-based page index sent to the presenter; load-more moves it up and a failure moves it
     * back down.
     */
    private int page = 1;
    private LinearLayout include;
    private boolean wangluobiaoji = false;
    private ImageView shuaxinwangluo;
    /**
     * Last-page flag from the latest successful response; it stays false until one arrives, so an
     * early load-more still asks for page 2.
     */
    private boolean isLastPage;

    @Override
    protected int getFrgamentLayoutId() {
        return R.layout.my_kqdid_not_chanefragment;
    }

    @Override
    protected void initView(View parentView) {
        // The presenter has to exist before initdata below, which calls it.
        mykqOutOfDatePresenter = new MykqOutOfDatePresenter(this);

        include = parentView.findViewById(R.id.include);
        shuaxinwangluo = parentView.findViewById(R.id.shuaxinwangluo);
        shuaxinwangluo.setOnClickListener(this);
        my_buy_recyclerview = parentView.findViewById(R.id.lecturer_recyclerview);
        my_buyLayout = parentView.findViewById(R.id.my_buyLayout);
        my_buy_yincang = parentView.findViewById(R.id.my_buy_yincang);

        // Pull-to-refresh is off and list is never cleared, so results only grow as pages are
        // appended.
        my_buyLayout.setEnableRefresh(false);
        my_buyLayout.setEnableLoadMore(true);
        initdata();
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        my_buy_recyclerview.setLayoutManager(manager);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        // The adapter is given the same list instance that onDataSucess appends to, and
        // notifyDataSetChanged there tells it to redraw.
        mykqOutOfDateAdpater = new MykqOutOfDateAdpater(R.layout.my_kqouofdate_list, list);
        my_buy_recyclerview.setAdapter(mykqOutOfDateAdpater);
        mykqOutOfDateAdpater.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {

                    default:
                        break;
                }
            }
        });
        my_buyLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // At the last page a toast replaces the request; both branches close the load-more
                // spinner after a 2000 ms delay rather than when the response arrives.
                if (isLastPage){
                    ToastUtils.show(getActivity(),"我也是有底线的～");
                    my_buyLayout.finishLoadMore(2000);
                }else {
                    // Example: after page 1 with isLastPage false, page becomes 2 and initdata
                    // asks for the second block of 10 items.
                    page++;
                    initdata();
                    my_buyLayout.finishLoadMore(2000);
                }

            }
        });
        // Pairs with the unregister in onDestroy; because the subscriber is sticky, the latest
        // network event posted before registration is delivered at once.
        EventBus.getDefault().register(this);
    }


    MykqOutOfDateAdpater mykqOutOfDateAdpater;
    List<MykqDidnotChangelistBean.DataBean.ListBean> list = new ArrayList<>();
    MykqOutOfDatePresenter mykqOutOfDatePresenter;

    public void initdata() {
        mykqOutOfDatePresenter.vipshou(page, 10, "EXPIRED");
    }


    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void setPresenter(Contract.BasePresenter presenter) {
        // The instanceof test looks at the current field, not the argument, so the passed
        // presenter is taken only when a presenter is already set.
        if (mykqOutOfDatePresenter instanceof Contract.BasePresenter)
            mykqOutOfDatePresenter = (MykqOutOfDatePresenter) presenter;
    }

    @Override
    public void onDataSucess(Object beanObj) {
        // Responses of any other type are ignored.
        if (beanObj instanceof MykqDidnotChangelistBean) {
            MykqDidnotChangelistBean mykqDidnotChangelistBean = (MykqDidnotChangelistBean) beanObj;
            isLastPage = mykqDidnotChangelistBean.getData().isIsLastPage();
            // Pages accumulate: after pages 1 and 2 of 10 items each, list holds 20 rows.
            list.addAll(mykqDidnotChangelistBean.getData().getList());
            // The empty view shows only when nothing has loaded across all pages.
            if (list.size() > 0) {
                my_buy_yincang.setVisibility(View.GONE);
                my_buyLayout.setVisibility(View.VISIBLE);
            }else {
                my_buy_yincang.setVisibility(View.VISIBLE);
                my_buyLayout.setVisibility(View.GONE);
            }
            mykqOutOfDateAdpater.notifyDataSetChanged();
        }
    }

    @Override
    public void onDataFaile(Object beanObj) {
        // A failed load-more page is rewound, so the next load-more asks for it again.
        if (page > 1) {
            page--;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onComplete() {

    }

    /**
     * POSTING runs this on the poster's thread, so these view changes need the event to be posted
     * from the main thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING, sticky = true)
    public void netWorkStatusEvent(NetWorkStatusEvntBean netWorkStatusEvntBean) {
        if (netWorkStatusEvntBean.getNetWorkStatus()) {
            wangluobiaoji = true;
            include.setVisibility(View.GONE);
            // When back online with nothing loaded, the empty view is shown; the list layout's
            // visibility is left as it was.
            if (list.isEmpty()) {
                my_buy_yincang.setVisibility(View.VISIBLE);
            }
        } else {
            include.setVisibility(View.VISIBLE);
            wangluobiaoji = false;
        }
    }
}
