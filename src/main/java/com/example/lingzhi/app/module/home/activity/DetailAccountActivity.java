/*
 * Pages through an account's transaction rows, shows them in a list and opens a detail screen for
 * a tapped row. initView builds the presenter, asks for page 1 and wires up the list and its
 * load-more control. Each load-more raises page and asks again. Results arrive in onDataSucess,
 * which appends the page to list and switches between the list and an empty view, while
 * onDataFaile steps page back. list is the single store of rows: the adapter draws it and the
 * click handler reads rows from it by position.
 */
package com.example.lingzhi.app.module.home.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseActivity;
import com.example.lingzhi.app.module.home.presenter.DatailAccountPresenter;
import com.example.lingzhi.app.module.my.activity.BillBalanceDetailsActivity;
import com.example.lingzhi.app.module.my.maadpater.DatailAccountAdpater;
import com.example.lingzhi.app.module.my.mybean.DatailAccountBean;
import com.example.lingzhi.app.mvp.Contract;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class DetailAccountActivity extends BaseActivity implements View.OnClickListener, Contract.BaseView {

    private RecyclerView rcyclerview_accountbalance;
    private ImageView mingxi_fanhui;
    private List<DatailAccountBean.DataBean.ListBean> list = new ArrayList<>();
    private SmartRefreshLayout detail_account_smart;

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_detail_account;
    }

    @Override
    protected void initView() {
        // The presenter must exist before the next line, because initdata calls it to request page
        // 1.
        datailAccountPresenter = new DatailAccountPresenter(this);
        initdata();

        rcyclerview_accountbalance = (RecyclerView) findViewById(R.id.rcyclerview_accountbalance);
        detail_account_smart = (SmartRefreshLayout) findViewById(R.id.detail_account_smart);
        detail_kong = (LinearLayout) findViewById(R.id.detail_kong);
        mingxi_fanhui = (ImageView) findViewById(R.id.mingxi_fanhui);
        mingxi_fanhui.setOnClickListener(this);

        // Pull-to-refresh is turned off, so rows are only ever appended and nothing here clears
        // list.
        detail_account_smart.setEnableRefresh(false);
        detail_account_smart.setEnableLoadMore(true);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rcyclerview_accountbalance.setLayoutManager(manager);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        // The adapter is handed list itself, and the click handler below reads rows by position
        // from that same list.
        datailAccountAdpater = new DatailAccountAdpater(R.layout.detail_account_list, list);
        rcyclerview_accountbalance.setAdapter(datailAccountAdpater);

        datailAccountAdpater.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // The position is taken to match the order of list, which only grows at its end.
                DatailAccountBean.DataBean.ListBean item = list.get(position);
                Intent intent = new Intent(DetailAccountActivity.this, BillBalanceDetailsActivity.class);
                intent.putExtra("transtype", item.getTransType());
                // Money and balance are turned into String extras by string concatenation, not
                // sent as numbers.
                intent.putExtra("transmones", item.getTransMoney() + "");
                intent.putExtra("balanceafter", item.getBalanceAfter() + "");
                intent.putExtra("createtime", item.getCreateTime());
                intent.putExtra("remark", item.getRemark());
                intent.putExtra("transdirect", item.getTransDirect());
                startActivity(intent);
            }
        });

        detail_account_smart.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

                // The page number goes up before the request; a failed request lowers it again.
                // Pages start at 1 with 10 rows each, so page 3 asks for rows 21–30.
                page++;
                initdata();

                // Closes the load-more spinner after 2000 ms whatever the request returns, since
                // nothing here ties it to onDataSucess or onDataFaile.
                detail_account_smart.finishLoadMore(2000);

            }
        });
    }


    private int page = 1;

    public void initdata() {
        // Asks for one page of 10 rows for the fixed account type in the first argument. page is
        // the 1-based counter kept by onLoadMore and onDataFaile.
        datailAccountPresenter.mingxi("虚拟币账户", page, 10);
    }

    @Override
    protected void loadData() {
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.mingxi_fanhui:
                finish();
                break;
        }

    }

    DatailAccountPresenter datailAccountPresenter;

    @Override
    public void setPresenter(Contract.BasePresenter presenter) {
        if (datailAccountPresenter instanceof Contract.BasePresenter) {
            datailAccountPresenter = (DatailAccountPresenter) presenter;
        }
    }


    DatailAccountAdpater datailAccountAdpater;

    private LinearLayout detail_kong;

    @Override
    public void onDataSucess(Object data) {
        if (data instanceof DatailAccountBean) {
            DatailAccountBean datailAccountBean = (DatailAccountBean) data;
            List<DatailAccountBean.DataBean.ListBean> pageItems = datailAccountBean.getData().getList();

            // Each page is appended, so after pages 1 and 2 list holds up to 20 rows. A page with
            // no rows leaves it unchanged.
            list.addAll(pageItems);

            // The empty view shows only while no page so far has brought any rows.
            if (list.size() == 0) {
                detail_kong.setVisibility(View.VISIBLE);
                detail_account_smart.setVisibility(View.GONE);
            } else {
                detail_kong.setVisibility(View.GONE);
                detail_account_smart.setVisibility(View.VISIBLE);
            }
            // Redraws the whole list, because rows were added to the shared list in place.
            datailAccountAdpater.notifyDataSetChanged();
        }
    }

    @Override
    public void onDataFaile(Object data) {
        // A failure lets the same page be requested again, and shows the empty view only when
        // no rows have been loaded yet.
        if (page > 1) {
            page--;
        }
        if (list.size() == 0) {
            detail_kong.setVisibility(View.VISIBLE);
            detail_account_smart.setVisibility(View.GONE);
        }
    }

    @Override
    public void onComplete() {

    }
}
