/*
 * Shows the user's VIP orders as a paged list, requesting pages of ten through the presenter and
 * appending each successful page to a list shared with the adapter. initView requests page 1 under
 * a loading dialog, and load-more asks for the next page until the server marks the last one. The
 * presenter's callbacks fill the list and switch the empty view, rewind the page number on
 * failure, and close the dialog. A sticky network-status event sets a flag, and the refresh button
 * reloads from page 1 only while that flag is true.
 */
package com.example.lingzhi.app.module.my.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.annotation.NonNull;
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
import com.example.lingzhi.app.module.my.activity.VipXqActivity;
import com.example.lingzhi.app.module.my.maadpater.LingZhiVipAdpater;
import com.example.lingzhi.app.module.my.mybean.LingZhiviolistBean;
import com.example.lingzhi.app.module.my.mypresenter.LingZhiVipPresenter;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.util.MyDialogs;
import com.example.lingzhi.app.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//灵芝VIP
public class LingZhiVipFragment extends BaseFragment implements View.OnClickListener, Contract.BaseView {
    private LinearLayout include;
    private ImageView shuaxinwangluo;
    /**
     * Set by netWorkStatusEvent and true after an "available" status arrives; while false the
     * refresh button does nothing.
     */
    private boolean wangluobiaoji = false;
    /**
     * One-based page number sent with each request: raised before a load-more request, lowered by
     * onDataFaile, and set back to 1 by the refresh button.
     */
    private int page = 1;
    LingZhiVipAdpater lingZhiVipAdpater;
    LingZhiVipPresenter lingZhiVipPresenter;
    private RecyclerView my_buy_recyclerview;
    private SmartRefreshLayout my_buyLayout;
    private LinearLayout my_buy_yincang;//隐藏
    /**
     * The adapter gets this same list instance, so addAll plus notifyDataSetChanged updates the
     * rows, and item clicks read the tapped row from it by position.
     */
    List<LingZhiviolistBean.DataBean.ListBean> listBeans = new ArrayList<>();
    /**
     * Copied from each successful response with data; while true, load-more sends no request.
     */
    private boolean isLastPage;//是否到底部
    private MyDialogs myDialog = null;

    @Override
    protected int getFrgamentLayoutId() {
        return R.layout.fragment_lingzhivip;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initView(View view) {
        lingZhiVipPresenter = new LingZhiVipPresenter(this);
        include = (LinearLayout) view.findViewById(R.id.include);
        shuaxinwangluo = (ImageView) view.findViewById(R.id.shuaxinwangluo);
        shuaxinwangluo.setOnClickListener(this);
        my_buy_recyclerview = view.findViewById(R.id.lecturer_recyclerview);
        my_buyLayout = view.findViewById(R.id.my_buyLayout);
        my_buy_yincang = view.findViewById(R.id.my_buy_yincang);
        // Pull-to-refresh is turned off, so the list reloads from page 1 only through the refresh
        // button.
        my_buyLayout.setEnableRefresh(false);
        my_buyLayout.setEnableLoadMore(true);
        // The loading dialog is opened before the first request; onComplete closes it.
        diaog(0);
        initdata();
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        my_buy_recyclerview.setLayoutManager(manager);
        manager.setOrientation(OrientationHelper.VERTICAL);
        lingZhiVipAdpater = new LingZhiVipAdpater(R.layout.lingzhivip_fragmentlist, listBeans);
        my_buy_recyclerview.setAdapter(lingZhiVipAdpater);
        //注册
        EventBus.getDefault().register(this);
        lingZhiVipAdpater.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Copies the tapped order into extras for VipXqActivity. orderSubType goes under
                // the key "payType", and money is sent as its string form, for example a value of
                // 9.90 is sent as "9.90".
                BigDecimal money = listBeans.get(position).getMoney();
                String status = listBeans.get(position).getStatus();
                String createTime = listBeans.get(position).getCreateTime();
                String expireTime = listBeans.get(position).getExpireTime();
                String orderSubType = listBeans.get(position).getOrderSubType();
                String remark = listBeans.get(position).getRemark();
                Intent intent = new Intent(getActivity(), VipXqActivity.class);
                intent.putExtra("status", status);
                intent.putExtra("createTime", createTime);
                intent.putExtra("expireTime", expireTime);
                intent.putExtra("payType", orderSubType);
                intent.putExtra("remark", remark);
                intent.putExtra("money", money + "");
                getActivity().startActivity(intent);
            }
        });
        //上拉加载
        my_buyLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // finishLoadMore(2000) ends the footer animation after a fixed delay in both
                // branches and does not wait for the response.
                if (isLastPage) {
                    ToastUtils.show(getActivity(), "我也是有底线的～");
                    my_buyLayout.finishLoadMore(2000);
                } else {
                    // The page is raised before the request, and onDataFaile rewinds it if the
                    // request fails.
                    page++;
                    initdata();
                    my_buyLayout.finishLoadMore(2000);
                }
            }
        });
    }

    public void initdata() {
        // Asks for orders of type "ORDER_VIP" on the current page, ten per page.
        lingZhiVipPresenter.shouting("ORDER_VIP", page, 10);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shuaxinwangluo:
                // The list is cleared before page 1 is requested, because onDataSucess appends
                // rather than replaces.
                if (wangluobiaoji) {
                    include.setVisibility(View.GONE);
                    page = 1;
                    listBeans.clear();
                    lingZhiVipAdpater.notifyDataSetChanged();
                    initdata();
                }
                break;
        }
    }

    @Override
    public void setPresenter(Contract.BasePresenter presenter) {
        if (lingZhiVipPresenter instanceof Contract.BasePresenter) {
            lingZhiVipPresenter = (LingZhiVipPresenter) presenter;
        }
    }

    @Override
    public void onDataSucess(Object o) {
        // Responses of any other type are ignored.
        if (o instanceof LingZhiviolistBean) {
            LingZhiviolistBean lingZhiviolistBean = (LingZhiviolistBean) o;
            if (lingZhiviolistBean.getData() != null) {
                // The new page is appended before the size check. For example, a first page with
                // no items leaves the list empty, which shows my_buy_yincang and hides the list.
                isLastPage = lingZhiviolistBean.getData().isIsLastPage();
                listBeans.addAll(lingZhiviolistBean.getData().getList());
                if (listBeans.size() > 0) {
                    my_buy_yincang.setVisibility(View.GONE);
                    my_buyLayout.setVisibility(View.VISIBLE);
                } else {
                    my_buy_yincang.setVisibility(View.VISIBLE);
                    my_buyLayout.setVisibility(View.GONE);
                }
                lingZhiVipAdpater.notifyDataSetChanged();
            } else {
                // A response without data shows the empty view but keeps any rows already in
                // listBeans.
                my_buy_yincang.setVisibility(View.VISIBLE);
                my_buyLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDataFaile(Object o) {
        // The error call only happens if a dialog was ever created in diaog.
        diaog(-1);
        // A failed load-more page is rewound, so the next load-more asks for it again.
        if (page > 1) {
            page--;
        }
    }

    @Override
    public void onComplete() {
        diaog(1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //解除注册
        EventBus.getDefault().unregister(this);
    }

    //订阅事件
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void netWorkStatusEvent(NetWorkStatusEvntBean netWorkStatusEvntBean) {
        // When the event reports a network, this sets the flag and shows the empty view if nothing
        // has loaded. Otherwise it shows the include view and clears the flag.
        if (netWorkStatusEvntBean.getNetWorkStatus()) {
            wangluobiaoji = true;
            if (listBeans.isEmpty()) {
                my_buy_yincang.setVisibility(View.VISIBLE);
            }
        } else {
            include.setVisibility(View.VISIBLE);
            wangluobiaoji = false;
        }
    }

    //加载框：0 显示，1 关闭，-1 出错
    private void diaog(int contans) {
        // The dialog is only created while hasNetwork() is true. It is created once and reused by
        // later calls.
        if (hasNetwork() && myDialog == null) {
            myDialog = MyDialogs.showDialog(getActivity());
        }
        // If no network existed on every earlier call, myDialog is still null and the requested
        // action is skipped. When the dialog is first created, case 0 still calls show on it.
        if (myDialog != null) {
            switch (contans) {
                case 1:
                    myDialog.dismiss();
                    break;
                case 0:
                    myDialog.show();
                    break;
                case -1:
                    MyDialogs.errors();
                    break;
                default:
                    break;
            }
        }
    }

    //检查是否联网
    private Boolean hasNetwork() {
        //判断网络状态
        ConnectivityManager connMgr = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // Reports a network only when an active network exists and is marked available.
        if (networkInfo != null && networkInfo.isAvailable()) {//网络是否连接
            return true;
        } else {
            return false;
        }
    }
}
