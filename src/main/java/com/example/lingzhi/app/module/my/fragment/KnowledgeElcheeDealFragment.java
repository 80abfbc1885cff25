/*
 * Shows a paged list of orders from KnowledgeElcheeDealPresenter, requested ten at a time and
 * appended to the list the adapter renders. initView starts the first request and sets up
 * load-more, which moves pager forward; onDataFaile moves it back. The retry button restarts from
 * page 1, but only after a sticky network event has reported a connection. diaog shows or
 * dismisses a loading dialog, or flags an error on it; the dialog is created lazily.
 */
package com.example.lingzhi.app.module.my.fragment;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseFragment;
import com.example.lingzhi.app.module.home.baen.NetWorkStatusEvntBean;
import com.example.lingzhi.app.module.my.maadpater.KnowledgeElcheeDealAdpater;
import com.example.lingzhi.app.module.my.mybean.KnowledageElcheeDealBean;
import com.example.lingzhi.app.module.my.mypresenter.KnowledgeElcheeDealPresenter;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.util.MyDialogs;
import com.example.lingzhi.app.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class KnowledgeElcheeDealFragment extends BaseFragment implements View.OnClickListener, Contract.BaseView {

    KnowledgeElcheeDealPresenter knowledgeElcheeDealPresenter;
    private SmartRefreshLayout my_buyLayout;
    KnowledgeElcheeDealAdpater knowledgeElcheeDealAdpater;
    /**
     * Page number sent with each request: raised before a load-more request and lowered again when
     * a request fails.
     */
    private int pager = 1;
    /**
     * The adapter is built on this same instance; it grows through addAll and is emptied only by
     * the retry button.
     */
    List<KnowledageElcheeDealBean.DataBean.ListBean> list = new ArrayList<>();
    private LinearLayout include;
    private ImageView shuaxinwangluo;
    /**
     * Set only by netWorkStatusEvent; the retry button does nothing while it is false.
     */
    private boolean wangluobiaoji = false; //true是有网络
    private boolean isLastPage;
    private LinearLayout my_buy_yincang;
    private MyDialogs myDialog = null;
    @Override
    protected void initView(View view) {
        knowledgeElcheeDealPresenter = new KnowledgeElcheeDealPresenter(this);
        // The dialog and the first request are started before the views and adapter are looked up
        // below.
        diaog(0);
        initdata();
        RecyclerView knowledgeaddRecyclerview = view.findViewById(R.id.knowledageed_recyclerview);
        include = view.findViewById(R.id.include);
        shuaxinwangluo = view.findViewById(R.id.shuaxinwangluo);
        shuaxinwangluo.setOnClickListener(this);
        my_buy_yincang = view.findViewById(R.id.my_buy_yincang);
        my_buyLayout = view.findViewById(R.id.my_buyLayout);
        my_buyLayout.setEnableRefresh(false);
        my_buyLayout.setEnableLoadMore(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        knowledgeaddRecyclerview.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Passing list itself lets onDataSucess and retry update the rows by mutating it and
        // calling notifyDataSetChanged.
        knowledgeElcheeDealAdpater = new KnowledgeElcheeDealAdpater(R.layout.knowledge_ed_list,list);
        knowledgeaddRecyclerview.setAdapter(knowledgeElcheeDealAdpater);
        my_buyLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: once a reply marks page 4 as last, pulling again shows the toast and
                // sends no request.
                if (isLastPage) {
                    ToastUtils.show(getActivity(), "我也是有底线的～");
                    my_buyLayout.finishLoadMore(2000);
                }else {
                    // Raised before the request so initdata asks for the next page; onDataFaile
                    // rewinds it on failure.
                    pager++;
                    initdata();
                    // Ends the footer animation after 2000 ms whether or not the reply has
                    // arrived.
                    my_buyLayout.finishLoadMore(2000);
                }
            }
        });
        // Registered after the views are found because the sticky event is delivered during
        // register and its handler touches them.
        EventBus.getDefault().register(this);
    }

    private void initdata() {
        // Requests page pager with a page size of 10.
        knowledgeElcheeDealPresenter.zhishidaoshidingdan(pager,10);
    }


    @Override
    protected int getFrgamentLayoutId() {
        return R.layout.fragment_knowledageed;
    }



    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.shuaxinwangluo: //网络加载失败时刷新
                if (wangluobiaoji){
                    include.setVisibility(View.GONE);
                    // The list is cleared before reloading because onDataSucess appends; otherwise
                    // page 1 would be duplicated.
                    list.clear();
                    knowledgeElcheeDealAdpater.notifyDataSetChanged();
                    pager = 1;
                    initdata();
                }

                break;
        }
    }

    @Override
    public void setPresenter(Contract.BasePresenter present) {
        if (knowledgeElcheeDealPresenter instanceof Contract.BasePresenter) {
            knowledgeElcheeDealPresenter = (KnowledgeElcheeDealPresenter) present;
        }
    }

    @Override
    public void onDataSucess(Object s) {
        if (s instanceof KnowledageElcheeDealBean) {
            KnowledageElcheeDealBean knowledageElcheeDealBean = (KnowledageElcheeDealBean) s;
            isLastPage = knowledageElcheeDealBean.getData().isIsLastPage();
            list.addAll(knowledageElcheeDealBean.getData().getList());
            // The check uses the whole list, so an empty later page keeps earlier rows visible.
            if (list.size() > 0) {
                my_buy_yincang.setVisibility(View.GONE);
                my_buyLayout.setVisibility(View.VISIBLE);
            } else {
                my_buy_yincang.setVisibility(View.VISIBLE);
                my_buyLayout.setVisibility(View.GONE);
            }
            knowledgeElcheeDealAdpater.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void netWorkStatusEvent(NetWorkStatusEvntBean entity) {
        if (entity.getNetWorkStatus()) {
            wangluobiaoji = true;
            // On connect, the empty view is shown only if nothing has been loaded yet. The error
            // layout stays until the retry button hides it.
            my_buy_yincang.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        } else {
            include.setVisibility(View.VISIBLE);
            wangluobiaoji = false;
        }
    }

    @Override
    public void onDataFaile(Object s) {
        // A failed load-more page is rewound, so the next load-more asks for it again.
        if (pager > 1) {
            // Example: a failed request for page 2 sets pager back to 1.
            pager--;
        }
        diaog(-1);
    }

    @Override
    public void onComplete() {
        diaog(1);
    }
    /**
     * Codes: 0 show, 1 dismiss, -1 error. A dialog is made only when hasNetwork() returns true.
     */
    private void diaog (int state){
        // The dialog is created once, and only while a network is available; if it is still null,
        // the switch below is skipped.
        if (hasNetwork() && myDialog == null){
            myDialog = MyDialogs.showDialog(getActivity());
        }
        if (myDialog !=null){
            switch (state){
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
    private Boolean hasNetwork(){ //判断是否有网络
        // Returns false when there is no active network or the active one is not available.
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(getActivity().CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if (info == null || !info.isAvailable()) {
            return false;
        }
        return true;
    }

}
