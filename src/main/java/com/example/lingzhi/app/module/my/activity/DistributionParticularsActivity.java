/*
 * Shows the income details for one user, whose id arrives as the int extra "userid" (-1 if
 * absent). Rows come from DistributionParticularsPresenter 10 per page and are appended to a list
 * that the adapter also reads. A pull-up advances pager and requests the next page. lastPage,
 * taken from the server flag or from an empty page, stops further requests, and a failed request
 * lowers pager again. Only the back button is handled as a click.
 */
package com.example.lingzhi.app.module.my.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseActivity;
import com.example.lingzhi.app.module.home.baen.DistributionParticularsBean;
import com.example.lingzhi.app.module.my.maadpater.DistributionParticularsAdpater;
import com.example.lingzhi.app.module.my.mypresenter.DistributionParticularsPresenter;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 分销模块--收益明细
 */
public class DistributionParticularsActivity extends BaseActivity implements View.OnClickListener, Contract.BaseView {

    private ImageView dis_par_fanhui;
    DistributionParticularsPresenter distributionParticularsPresenter;
    List<DistributionParticularsBean.DataBean.ListBean> list = new ArrayList<>();
    DistributionParticularsAdpater distributionLecturerAdpater;
    private RecyclerView distribution_par_recycler;
    private SmartRefreshLayout my_buyLayout_partivulars;
    private List<DistributionParticularsBean.DataBean.ListBean> list1;
    private int pager = 1;
    private boolean lastPage;
    /**
     * Sent with every page request, so all pages belong to the same user.
     */
    private int userId;
    private LinearLayout dis_particulars_kong;

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_distribution_particulars;
    }
    @Override
    protected void loadData() {
    }

    @Override
    protected void initView() {
        //接收传递过来的userid
        Intent intent = getIntent();
        userId = intent.getIntExtra("userid", -1);
        distributionParticularsPresenter = new DistributionParticularsPresenter(this);
        // The first page is requested before the views are looked up.
        initdata();
        dis_par_fanhui = findViewById(R.id.dis_par_fanhui);
        distribution_par_recycler = findViewById(R.id.distribution_par_recycler);
        dis_particulars_kong=findViewById(R.id.dis_particulars_kong);
        my_buyLayout_partivulars = findViewById(R.id.my_buyLayout_partivulars);
        my_buyLayout_partivulars.setEnableRefresh(false);
        my_buyLayout_partivulars.setEnableLoadMore(true);
        dis_par_fanhui.setOnClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        distribution_par_recycler.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The adapter shares the list instance that onDataSucess appends to, so the list must be
        // changed in place.
        distributionLecturerAdpater = new DistributionParticularsAdpater(R.layout.activity_distribution_list, list);
        distribution_par_recycler.setAdapter(distributionLecturerAdpater);
        /*添加上拉加载的监听事件*/
        my_buyLayout_partivulars.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Once lastPage is set, pull-ups only toast and close the footer.
                if (lastPage) {
                    ToastUtils.show(DistributionParticularsActivity.this, "我也是有底线的～");
                    my_buyLayout_partivulars.finishLoadMore(2000);
                } else {
                    // pager is advanced before the request; a failed request lowers it again.
                    // finishLoadMore(2000) closes the footer after 2 s regardless.
                    pager++;
                    initdata();
                    my_buyLayout_partivulars.finishLoadMore(2000);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dis_par_fanhui:
                finish();
                break;
        }
    }

    public void initdata() {
    // Page size is fixed at 10; pager 2 asks for rows 11–20 of this user.
    distributionParticularsPresenter.shouyimingxi(pager,10,userId);


    }

    @Override
    public void setPresenter(Contract.BasePresenter presenter) {
        // The presenter passed in is stored only when the field already holds one.
        if (distributionParticularsPresenter instanceof Contract.BasePresenter) {
            distributionParticularsPresenter = (DistributionParticularsPresenter) presenter;
        }
    }

    @Override
    public void onDataSucess(Object o) {
        if (o instanceof DistributionParticularsBean) {

            DistributionParticularsBean bean= (DistributionParticularsBean) o;

            // A null list keeps the server's flag as is; only an empty, non-null list forces
            // lastPage to true.
            list1 = bean.getData().getList();

            lastPage=bean.getData().isLastPage();
            if (list1!=null&&list1.size()<=0){
                lastPage=true;
            }
            if (list1!=null){
                list.addAll(list1);
            }
            // Shown only when nothing has loaded at all; it is never hidden again in this class.
            if (list.size()==0){
                dis_particulars_kong.setVisibility(View.VISIBLE);
                my_buyLayout_partivulars.setVisibility(View.GONE);
            }
            distributionLecturerAdpater.notifyDataSetChanged();

        }

    }

    @Override
    public void onDataFaile(Object o) {
        // A failure lets the same page be requested again, and shows the empty view only if no
        // rows have been loaded yet.
        if (pager>1){
            pager--;
        }
        if (list.size()==0){
            dis_particulars_kong.setVisibility(View.VISIBLE);
            my_buyLayout_partivulars.setVisibility(View.GONE);
        }
    }

    @Override
    public void onComplete() {

    }
}
