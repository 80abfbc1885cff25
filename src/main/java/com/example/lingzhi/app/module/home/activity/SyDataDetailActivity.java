/*
 * Shows a paged list of account entries for the "净收益账户" account, fetched through
 * SyDataDetailPresenter ten rows at a time. initView creates the presenter, requests page 1, and
 * sets up the list with a load-more handler that increments page and requests again. Results come
 * back through onDataSucess, which appends rows to the list shared with the adapter. Failures come
 * back through onDataFaile, which steps page back. Tapping a row opens one of three bill-detail
 * screens depending on the row's direction and transaction type.
 */
package com.example.lingzhi.app.module.home.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseActivity;
import com.example.lingzhi.app.module.my.activity.BillDetailsShiftActivity;
import com.example.lingzhi.app.module.my.activity.BillDetailsZongActivity;
import com.example.lingzhi.app.module.my.activity.BillDetailsmingxiActivity;
import com.example.lingzhi.app.module.my.maadpater.SyDataDetailAdpater;
import com.example.lingzhi.app.module.my.mybean.DatailAccountBean;
import com.example.lingzhi.app.module.my.mypresenter.SyDataDetailPresenter;
import com.example.lingzhi.app.mvp.Contract;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class SyDataDetailActivity extends BaseActivity implements View.OnClickListener, Contract.BaseView {

    private ImageView mingxi_fanhui;
    /**
     * Rows from every loaded page are appended here in arrival order; the click handler indexes
     * into it by adapter position.
     */
    private List<DatailAccountBean.DataBean.ListBean> list = new ArrayList<>();
    SyDataDetailAdpater syDataDetailAdpater;
    private RecyclerView rcyclerview_accountbalance;
    /**
     * 1-based index of the page most recently requested.
     */
    private int page = 1;
    private SmartRefreshLayout detail_account_smart;
    private LinearLayout detail_kong;

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_sy_datadetail;
    }

    @Override
    protected void loadData() {

    }

    SyDataDetailPresenter syDataDetailPresenter;

    @Override
    protected void initView() {
        syDataDetailPresenter = new SyDataDetailPresenter(this);
        // The first request is sent before the views below are looked up, while onDataSucess and
        // onDataFaile use those views.
        initdata();
        rcyclerview_accountbalance = (RecyclerView) findViewById(R.id.rcyclerview_accountbalance);
        mingxi_fanhui = (ImageView) findViewById(R.id.mingxi_fanhui);
        detail_account_smart = (SmartRefreshLayout) findViewById(R.id.detail_account_smart);
        detail_account_smart.setEnableRefresh(false);//是否启用下拉刷新功能
        detail_account_smart.setEnableLoadMore(true);//是否启用上拉加载功能
        mingxi_fanhui.setOnClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rcyclerview_accountbalance.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        // The adapter holds this same list, so appending to list and calling notifyDataSetChanged
        // is enough to show new rows.
        syDataDetailAdpater = new SyDataDetailAdpater(R.layout.detail_account_list, list);
        detail_kong = (LinearLayout) findViewById(R.id.detail_kong);
        rcyclerview_accountbalance.setAdapter(syDataDetailAdpater);
        syDataDetailAdpater.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DatailAccountBean.DataBean.ListBean listBean = list.get(position);
                String transType = listBean.getTransType();
                String createTime = listBean.getCreateTime();
                String remark = listBean.getRemark();
                String transMoney = listBean.getTransMoney().toString();
                String extend = listBean.getExtend();
                String accountType = listBean.getAccountType();
                int id = listBean.getId();
                String transDirect = listBean.getTransDirect();
                // Direction "D" always opens the plain detail screen, adding syextend only when
                // extend is non-empty. Direction "C" opens a screen only for the 转账 or 提现 types.
                // Any other type or direction leaves the tap without effect.
                if (transDirect.equals("D")) {
                    Intent intent = new Intent(SyDataDetailActivity.this, BillDetailsmingxiActivity.class);
                    intent.putExtra("sytime", createTime);
                    intent.putExtra("syqian", transMoney);
                    intent.putExtra("sybenzhu", remark);
                    intent.putExtra("transtype", transType);
                    if (!TextUtils.isEmpty(extend)) {
                        intent.putExtra("syextend", extend);
                    }
                    startActivity(intent);
                } else if (transDirect.equals("C")) {
                    if (transType.equals("转账")) {
                        Intent intent = new Intent(SyDataDetailActivity.this, BillDetailsShiftActivity.class);
                        intent.putExtra("accounttype", accountType);
                        intent.putExtra("sybenzhu", remark);
                        intent.putExtra("syqian", transMoney);
                        intent.putExtra("sytime", createTime);
                        startActivity(intent);
                    } else if (transType.equals("提现")) {
                        Intent intent = new Intent(SyDataDetailActivity.this, BillDetailsZongActivity.class);
                        // The withdrawal screen receives only the row id and account type rather
                        // than the row's other fields.
                        intent.putExtra("mingxiid", id);
                        intent.putExtra("accounttype", accountType);
                        startActivity(intent);
                    }
                }

            }
        });
        detail_account_smart.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                //请求数据
                page++;
                // page was already incremented, so after page 1 this requests page 2.
                initdata();
                // Ends the load-more indicator after 2000 ms, independent of when the response
                // arrives.
                detail_account_smart.finishLoadMore(2000);
            }
        });
    }

    public void initdata() {
        // Requests the current page with a page size of 10 for the "净收益账户" account.
        syDataDetailPresenter.mingxi("净收益账户", page, 10);
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mingxi_fanhui:
                finish();
                break;
        }
    }

    @Override
    public void setPresenter(Contract.BasePresenter presenter) {
        if (syDataDetailPresenter instanceof Contract.BasePresenter) {
            syDataDetailPresenter = (SyDataDetailPresenter) presenter;
        }
    }

    @Override
    public void onDataSucess(Object object) {
        // Result objects of any other type are ignored.
        if (object instanceof DatailAccountBean) {
            DatailAccountBean datailAccountBean = (DatailAccountBean) object;
            list.addAll(datailAccountBean.getData().getList());
            // Checked after appending, so the empty view appears only when no page so far has
            // returned a row; an empty page 3 after 20 loaded rows keeps the list visible.
            if (list.size() == 0) {
                detail_kong.setVisibility(View.VISIBLE);
                detail_account_smart.setVisibility(View.GONE);
            } else {
                detail_kong.setVisibility(View.GONE);
                detail_account_smart.setVisibility(View.VISIBLE);
            }
            syDataDetailAdpater.notifyDataSetChanged();
        }

    }

    @Override
    public void onDataFaile(Object object) {
        // A failure keeps any loaded rows and lets the same page be requested again. The empty
        // view appears only when nothing has been loaded at all.
        if (page > 1) {
            // For example, a failed page 3 sets page back to 2, so the next load-more asks for
            // page 3 again; page never drops below 1.
            page--;
        }
        if (list.size() == 0) {
            detail_kong.setVisibility(View.VISIBLE);
            detail_account_smart.setVisibility(View.GONE);
        }
    }
}
