/*
 * Screen that lists prize records in a RecyclerView, one page at a time. initView creates the
 * presenter, which registers itself back through setPresenter, then creates an adapter with an
 * empty list. The adapter's load-more hook calls onLoadMoreRequested with a page number, and that
 * asks the presenter for 10 rows of that page. Parsed results come back through onDataSucess,
 * which either appends the rows or passes the adapter an empty list.
 */
package com.example.lingzhi.app.qingqiuwan;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseActivity;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.util.PagingBaiscAdapter;

import java.util.ArrayList;
import java.util.List;

public class ShiLieActivity extends BaseActivity implements Contract.BaseView, PagingBaiscAdapter.LoadMoreListener {


    private RecyclerView shilierecycler;

    ShiLieAdpater shiLieAdpater;
    ShiLiePresenter shiLiePresenter;

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_shilie;
    }

    @Override
    protected void initView() {

        shilierecycler = (RecyclerView) findViewById(R.id.shilierecycler);
        // Created before load-more is turned on below, so any page request from the adapter finds
        // a non-null presenter.
        shiLiePresenter = new ShiLiePresenter(this);
        shiLieAdpater=new ShiLieAdpater(R.layout.activity_item_receive,new ArrayList<ShiLieBean.DataBean>(),this);
        shilierecycler.setLayoutManager(new LinearLayoutManager(this));
        shilierecycler.setAdapter(shiLieAdpater);
        // Registers this activity as the load-more listener, so page requests arrive in
        // onLoadMoreRequested.
        shiLieAdpater.openLoadMore(shilierecycler,this);


    }

    @Override
    protected void loadData() {

    }

    @Override
    public void setPresenter(Contract.BasePresenter presenter) {
        if (shiLiePresenter instanceof  Contract.BasePresenter){
            shiLiePresenter = (ShiLiePresenter) presenter;

        }

    }

    @Override
    public void onDataSucess(Object objec) {
        if (objec instanceof ShiLieBean){
            List<ShiLieBean.DataBean> data = ((ShiLieBean) objec).getData();
            // A null or empty page goes to addCompleteData with an empty list instead of
            // addLoadData, so no rows are added for it.
            if (data==null||data.size()==0){
                shiLieAdpater.addCompleteData(new ArrayList<ShiLieBean.DataBean>());
            }else{
                shiLieAdpater.addLoadData(data);
            }
            shiLieAdpater.notifyDataSetChanged();
        }

    }

    @Override
    public void onDataFaile(Object objec) {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onLoadMoreRequested(int page) {
        // Each request asks for 10 rows of the page number the adapter supplies.
        shiLiePresenter.shilie(page,10);

    }
}
