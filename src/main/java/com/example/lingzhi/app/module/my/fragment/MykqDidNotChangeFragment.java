/*
 * Lists redeem codes with the status filter "UNUSED", ten per page, through
 * MykqDidNotChangePresenter.vipshou, and lets each row share its code. initView creates the
 * presenter, binds the views and requests page 1. It then builds the adapter over the shared list,
 * wires the row share button and load-more, and registers on EventBus. onDataSucess appends each
 * page and switches between the list and the empty-state view, and onDataFaile steps the page
 * back. A sticky NetWorkStatusEvntBean shows or hides the network-error include view as soon as
 * registration happens.
 */
package com.example.lingzhi.app.module.my.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseFragment;
import com.example.lingzhi.app.module.home.baen.NetWorkStatusEvntBean;
import com.example.lingzhi.app.module.my.maadpater.MykqDidNotChangeAdpater;
import com.example.lingzhi.app.module.my.mybean.MykqDidnotChangelistBean;
import com.example.lingzhi.app.module.my.mypresenter.MykqDidNotChangePresenter;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//会员兑换码列表-未使用
public class MykqDidNotChangeFragment extends BaseFragment implements View.OnClickListener, Contract.BaseView {

    private RecyclerView my_buy_recyclerview;
    private LinearLayout my_buy_yincang;
    /**
     * Backing list shared with the adapter; the share handler reads codes from it by row position.
     */
    List<MykqDidnotChangelistBean.DataBean.ListBean> list = new ArrayList<>();
    MykqDidNotChangeAdpater mykqDidNotChangeAdpater;
    MykqDidNotChangePresenter mykqDidNotChangePresenter;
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

        mykqDidNotChangePresenter=new MykqDidNotChangePresenter(this);
        include = view.findViewById(R.id.include);
        shuaxinwangluo = view.findViewById(R.id.shuaxinwangluo);
        shuaxinwangluo.setOnClickListener(this);
        my_buy_recyclerview = view.findViewById(R.id.lecturer_recyclerview);
        my_buyLayout = view.findViewById(R.id.my_buyLayout);
        my_buy_yincang = view.findViewById(R.id.my_buy_yincang);
        // Only pull-up paging is enabled; pull-to-refresh is off.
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
        mykqDidNotChangeAdpater = new MykqDidNotChangeAdpater(R.layout.mukq_didnotchange_list, list);
        my_buy_recyclerview.setAdapter(mykqDidNotChangeAdpater);
        mykqDidNotChangeAdpater.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                  // Share button in a row. If UMShareAPI reports the SHARE_MEDIA.WEIXIN target
                  // installed, a message holding that row's redeem code goes on the clipboard and
                  // the target app's launcher activity is started, so the user can paste it there.
                  // Otherwise a toast says the app is not installed.
                  case R.id.fenxianghaoyou:
                      if (UMShareAPI.get(getActivity()).isInstall(getActivity(),SHARE_MEDIA.WEIXIN)){

                            // position indexes list directly, which matches the rows because the
                            // adapter is built over this same list.
                            String content= "【示例】您的会员兑换码为"+list.get(position).getRedeemCode()+"请妥善保管并及时前往\nhttps://www.app.example/exchange\n进行会员兑换";
                          ClipboardManager myClipboard;
                          myClipboard = (ClipboardManager)(getActivity().getSystemService(getActivity().CLIPBOARD_SERVICE));
                          ClipData myClip;
                          myClip = ClipData.newPlainText("Label", content);
                          myClipboard.setPrimaryClip(myClip);
                          Intent intent = new Intent();
                          // An explicit component makes the intent start exactly that activity;
                          // FLAG_ACTIVITY_NEW_TASK starts it in a task of its own.
                          ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                          intent.setAction(Intent.ACTION_MAIN);
                          intent.addCategory(Intent.CATEGORY_LAUNCHER);
                          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                          intent.setComponent(cmp);
                          startActivity(intent);

                      }else {
                          ToastUtils.show(getActivity(), "你的微信没有安装哦");

                      }
                      break;

                }
            }
        });
        //上拉加载
        my_buyLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // When the last page is known, the indicator is closed and nothing is requested.
                // Otherwise the page is raised first, so initdata asks for the next one; e.g.
                // after page 1, this requests page 2. finishLoadMore(2000) closes the indicator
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
    public void initdata() {
        // Page size 10, filtered to codes with status "UNUSED".
        mykqDidNotChangePresenter.vipshou(page,10,"UNUSED");
    }
    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void setPresenter(Contract.BasePresenter presenter) {
        if (mykqDidNotChangePresenter instanceof Contract.BasePresenter) {
            mykqDidNotChangePresenter = (MykqDidNotChangePresenter) presenter;
        }
    }

    @Override
    public void onDataSucess(Object result) {
        if (result instanceof MykqDidnotChangelistBean) {
            MykqDidnotChangelistBean mykqDidnotChangelistBean= (MykqDidnotChangelistBean) result;
            // Expects both data and its list to be present in the result.
            isLastPage = mykqDidnotChangelistBean.getData().isIsLastPage();
            list.addAll(mykqDidnotChangelistBean.getData().getList());
            // The empty-state view depends on the running total. Zero items after page 1 shows it,
            // while an empty later page keeps the list visible.
            if (list.size() > 0) {
                my_buy_yincang.setVisibility(View.GONE);
                my_buyLayout.setVisibility(View.VISIBLE);
            } else {
                my_buy_yincang.setVisibility(View.VISIBLE);
                my_buyLayout.setVisibility(View.GONE);
            }
            mykqDidNotChangeAdpater.notifyDataSetChanged();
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
