/*
 * Shows the user's fans as a paged list that loads more rows when the user pulls up;
 * pull-to-refresh is turned off. loadData shows a progress dialog and asks FansPresenter for the
 * page in page, ten rows per page. The presenter reports back through onDataSucess or onDataFaile,
 * and then onComplete, which closes the dialog. Rows from each page are added to list, the list
 * the adapter draws. isLastPage stops further requests, and the empty view replaces the list
 * whenever list holds no rows.
 */
package com.example.lingzhi.app.module.my.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseActivity;
import com.example.lingzhi.app.module.home.presenter.FansPresenter;
import com.example.lingzhi.app.module.my.maadpater.FansAdpater;
import com.example.lingzhi.app.module.my.mybean.FansBean;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.util.MyDialog;
import com.example.lingzhi.app.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/***
 * 粉丝列表
 */
public class FansActivity extends BaseActivity implements View.OnClickListener, Contract.BaseView {
    private SmartRefreshLayout fans_layout;
    private LinearLayout fans_yicang;
    FansPresenter fansPresenter;
    FansAdpater fansAdpater;
    /**
     * Rows of the most recent page only; list holds every row loaded so far and backs the adapter.
     */
    private List<FansBean.DataBean.ListBean> list1;
    private List<FansBean.DataBean.ListBean> list = new ArrayList<>();
    FansBean fansBean;
    private RecyclerView fans_recyclerview;
    /**
     * 1-based page number of the last page requested.
     */
    int page = 1;
    private MyDialog dialog;
    /**
     * Once true, pulling up only shows a toast and sends no request.
     */
    private boolean isLastPage;

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_fans;
    }

    @Override
    protected void initView() {
        dialog = MyDialog.showDialog(this);
        fansPresenter = new FansPresenter(this);
        ImageView fans_fanhui = (ImageView) findViewById(R.id.fans_fanhui);
        fans_yicang = (LinearLayout) findViewById(R.id.fans_yicang);
        fans_layout = (SmartRefreshLayout) findViewById(R.id.fans_Layout);
        fans_layout.setEnableRefresh(false);
        fans_layout.setEnableLoadMore(true);
        fans_recyclerview = (RecyclerView) findViewById(R.id.fans_recyclerview);
        fans_fanhui.setOnClickListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        fans_recyclerview.setLayoutManager(manager);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        fansAdpater = new FansAdpater(R.layout.fans_list, list);
        fans_recyclerview.setAdapter(fansAdpater);

        fans_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                if (isLastPage) {
                    ToastUtils.show(FansActivity.this,"我也是有底线的～");
                    // finishLoadMore(2000) ends the load-more animation after 2000 ms whatever the
                    // response, so the spinner does not wait for the request.
                    fans_layout.finishLoadMore(2000);
                } else {
                    // page moves forward before the request; a failed request lowers it again.
                    page++;
                    loadData();
                    fans_layout.finishLoadMore(2000);
                }

            }
        });

        fansAdpater.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes list directly because the adapter was built on that same list.
                int id = list.get(position).getId();
                String fansname = list.get(position).getNickName();
                Intent intent = new Intent(FansActivity.this, FansSetActivity.class);
                // The keys "fansid" and "fansname" are the same extras FansListActivity reads.
                intent.putExtra("fansid", id);
                intent.putExtra("fansname",fansname);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void loadData() {
        // The dialog stays up until onComplete, onDataFaile or onDestroy dismisses it.
        dialog.show();
        fansPresenter.shouting(page, 10);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fans_fanhui:
                finish();
                break;
        }

    }

    @Override
    public void setPresenter(Contract.BasePresenter presenter) {
        if (fansPresenter instanceof Contract.BasePresenter) {
            fansPresenter = (FansPresenter) presenter;
        }
    }

    @Override
    public void onDataSucess(Object msg) {
        if (msg instanceof FansBean) {
            FansBean bean = (FansBean) msg;
            // All branches require non-null data, so a response with null data changes nothing on
            // screen.
            if (bean.getData() != null && bean.getCode() == 200) {
                list1 = bean.getData().getList();
                isLastPage = bean.getData().isIsLastPage();
                // An empty or missing page ends paging even if the server says more remain.
                // Example: page 1 returns 10 rows with isLastPage false, page 2 returns 0 rows:
                // isLastPage becomes true, list keeps 10 rows and stays visible.
                if (list1 == null || list1.size() <= 0) {
                    isLastPage = true;
                }
                if (list1 != null) {
                    list.addAll(list1);
                }
                // Visibility depends on the total loaded so far, not on this page, so an empty
                // later page does not hide rows already shown.
                if(list.size()==0){
                    fans_yicang.setVisibility(View.VISIBLE);
                    fans_layout.setVisibility(View.GONE);
                }else {
                    fans_yicang.setVisibility(View.GONE);
                    fans_layout.setVisibility(View.VISIBLE);
                }
                fansAdpater.notifyDataSetChanged();
            } else if (bean.getData() != null && (bean.getCode() == 400|| bean.getCode() == 600)) {
                // Codes 400 and 600 close the screen with no message.
                finish();
            } else if (bean.getData() != null && bean.getCode() == 500) {
                String msg1 = bean.getMsg();
                // A 500 with a message only shows a toast; without a message the empty view
                // replaces the list, even if rows were loaded earlier.
                if (!TextUtils.isEmpty(msg1)) {
                    ToastUtils.show(this, msg1);
                } else {
                    fans_yicang.setVisibility(View.VISIBLE);
                    fans_layout.setVisibility(View.GONE);
                }
            }
        }

    }

    @Override
    public void onDataFaile(Object msg) {
        // A failure lets the same page be requested again, and shows the empty view only when
        // no rows have been loaded yet.
        if (page > 1) {
            page--;
        }
        if (list.size() == 0) {
            fans_yicang.setVisibility(View.VISIBLE);
            fans_layout.setVisibility(View.GONE);
        }
        if (dialog != null) {
            dialog.dismiss();
        }

    }

    @Override
    public void onComplete() {
        // Closing the dialog is left to this callback on success, so onDataSucess never dismisses
        // it itself.
        if (dialog != null) {
            dialog.dismiss();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog from outliving the activity's window when the screen
        // closes while a request is still running.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
