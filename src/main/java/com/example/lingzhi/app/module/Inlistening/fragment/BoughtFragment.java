/*
 * Shows a paged list of bought courses and opens a course's album detail screen when an item is
 * tapped. initdata asks MyboughtPresenter for the current page, and results come back through
 * onDataSucess, which appends them to the list that backs the adapter. Load-more moves to the next
 * page, while onResume, the network refresh button, becoming visible and the Yigou event each
 * restart from page 1. A sticky network-status event sets wangluobiaoji, and that flag gates every
 * reload path except onResume. A progress dialog is created lazily by diaog and hidden on
 * completion.
 */
package com.example.lingzhi.app.module.Inlistening.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.Inlistening.InListeningFragment;
import com.example.lingzhi.app.module.Inlistening.presenter.MyboughtPresenter;
import com.example.lingzhi.app.module.home.activity.HomeAlbumDetailsActivity;
import com.example.lingzhi.app.module.home.baen.BriefBean;
import com.example.lingzhi.app.module.home.baen.NetWorkStatusEvntBean;
import com.example.lingzhi.app.module.my.maadpater.MyBuyCourseAdpater;
import com.example.lingzhi.app.module.my.mybean.MyBuyCourseBean;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.util.MyDialog;
import com.example.lingzhi.app.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BoughtFragment extends Fragment implements View.OnClickListener,Contract.BaseView {
    private View view;
    private RecyclerView my_buy_recyclerview;
    /**
     * One-based page number. Only load-more increments it, and every full reload resets it to 1.
     */
    private int page = 1;
    MyBuyCourseAdpater myBuyCourseAdpater;
    MyboughtPresenter myboughtPresenter;
    /**
     * The adapter is built on this same instance, so addAll or clear followed by
     * notifyDataSetChanged is what updates the RecyclerView.
     */
    List<MyBuyCourseBean.DataBean.ListBean> list = new ArrayList<>();
    private SmartRefreshLayout my_buyLayout;
    /**
     * Taken from each successful response; load-more checks it before incrementing page.
     */
    private boolean isLastPage;
    private LinearLayout my_buy_yincang;
    private LinearLayout include;
    private ImageView shuaxinwangluo;
    private MyDialog dialog;
    /**
     * Starts false, so until a network event says the device is online, the refresh button,
     * onHiddenChanged and yigoushuaxin do not reload.
     */
    private boolean wangluobiaoji = false;
    /**
     * Holds the last Yigou value, or "aa" after the fragment is hidden; onHiddenChanged skips its
     * reload when this equals "yigou".
     */
    private String sousuomingzi;

    public BoughtFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.bought_fragment, container, false);
        // The presenter gets this fragment as its view, so its results arrive in onDataSucess,
        // onDataFaile and onComplete.
        myboughtPresenter = new MyboughtPresenter(this);
        include = (LinearLayout) view.findViewById(R.id.include);
        shuaxinwangluo = (ImageView) view.findViewById(R.id.shuaxinwangluo);
        shuaxinwangluo.setOnClickListener(this);
        my_buy_yincang = (LinearLayout) view.findViewById(R.id.my_buy_yincang);
        my_buy_recyclerview = (RecyclerView) view.findViewById(R.id.lecturer_recyclerview);
        my_buyLayout = (SmartRefreshLayout) view.findViewById(R.id.my_buyLayout);
        //禁止下拉刷新
        my_buyLayout.setEnableRefresh(false);
        //开启加载更多
        my_buyLayout.setEnableLoadMore(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        my_buy_recyclerview.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        myBuyCourseAdpater = new MyBuyCourseAdpater(R.layout.boughtfragment_list, list);
        my_buy_recyclerview.setAdapter(myBuyCourseAdpater);
        //条目的点击事件
        myBuyCourseAdpater.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores taps while the list is empty.
                if (list != null && list.size() > 0) {
                    // Posted sticky, so a subscriber that registers after the activity starts
                    // still receives the album and teacher ids; both ids are turned into strings
                    // by concatenation.
                    EventBus.getDefault().postSticky(new BriefBean("", list.get(position).getAlbumId()+"",list.get(position).getTeacherId()+""));
                    Intent intent = new Intent(getActivity(), HomeAlbumDetailsActivity.class);
                    startActivity(intent);
                }
            }
        });
        //设置加载更多的监听
        my_buyLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

                // On the last page no request is made. In both branches finishLoadMore(2000) ends
                // the load-more state after 2000 ms, without waiting for the response.
                if (isLastPage) {
                    ToastUtils.show(getActivity(), "我也是有底线的～");
                    // 完成刷新
                    my_buyLayout.finishLoadMore(2000);
                } else {
                    page++;
                    initdata();
                    // 完成刷新
                    my_buyLayout.finishLoadMore(2000);
                }
            }
        });
        // The view fields are bound above, so a sticky network event delivered during registration
        // can already change their visibility. onDestroy unregisters.
        EventBus.getDefault().register(this);//注册网络判断的EventBus
        return view;
    }

    //获得实例化的数据
    public void initdata() {
        // Requests page number page with 10 items per page; the outcome arrives through
        // onDataSucess or onDataFaile.
        myboughtPresenter.shouting("ORDER_TYPE_BUY", page,10,"SUCCESS");
    }

    /**
     *恢复时的刷新
     */
    @Override
    public void onResume() {
        super.onResume();
        // Both branches reload from page 1. The non-empty branch also clears the old items and
        // hides the list until the response shows it again.
        if (list != null && list.size() > 0) {
           page=1;
           list.clear();
           my_buyLayout.setVisibility(View.GONE);
           initdata();
        }else{
            page=1;
            initdata();
        }

    }

    //presenter回调
    @Override
    public void setPresenter( Contract.BasePresenter presenter) {
        if (myboughtPresenter instanceof Contract.BasePresenter) {
            myboughtPresenter = (MyboughtPresenter) presenter;
        }
    }
    //成功
    @Override
    public void onDataSucess(Object data) {

        // Only MyBuyCourseBean results are handled; any other object is ignored.
        if (data instanceof MyBuyCourseBean) {
            MyBuyCourseBean bean = (MyBuyCourseBean) data;
            if (bean.getData() != null && bean.getCode() == 200) {
                bean.getData().getList();
                // For example, a first page with isLastPage false lets the next load-more request
                // page 2.
                isLastPage = bean.getData().isIsLastPage();
                // Results are appended, so each reload path clears the list first to keep entries
                // from repeating.
                list.addAll(bean.getData().getList());
                // An empty list after appending shows the my_buy_yincang placeholder in place of
                // the list.
                if (list.size() > 0) {
                    my_buy_yincang.setVisibility(View.GONE);
                    my_buyLayout.setVisibility(View.VISIBLE);
                }else{
                    my_buy_yincang.setVisibility(View.VISIBLE);
                    my_buyLayout.setVisibility(View.GONE);
                }
                myBuyCourseAdpater.notifyDataSetChanged();
            }else if(bean.getCode()==400||bean.getCode()==600){
                getActivity().finish();
            }else if(bean.getCode()==500){
                // For code 500 a message is shown as a toast; without a message the empty
                // placeholder appears instead.
                String msg = bean.getMsg();
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtils.show(getActivity(),msg);
                }else{
                    my_buy_yincang.setVisibility(View.VISIBLE);
                    my_buyLayout.setVisibility(View.GONE);
                }

            }
        }
    }

    //失败的时候
    @Override
    public void onDataFaile(Object data) {

        // The error state is shown only if an earlier diaog(0) already created the dialog.
        if (dialog != null) {
            diaog(-1);
        }
    }

    //隐藏dialog
    @Override
    public void onComplete() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    //点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shuaxinwangluo://刷新网络
                // Does nothing while offline. Otherwise it hides the network-error view, shows the
                // dialog and reloads from page 1.
                if (wangluobiaoji) {
                    include.setVisibility(View.GONE);
                    if (list != null && list.size() > 0) {
                        diaog(0);
                        page=1;
                        list.clear();
                        initdata();
                    }else{
                        diaog(0);
                        page=1;
                        initdata();
                    }
                }
                break;
        }
    }
    //销毁
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView.
        EventBus.getDefault().unregister(this);//解除注册
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    //网络状态判断
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void netWorkStatusEvent(NetWorkStatusEvntBean bean) {
        if (bean.getNetWorkStatus()) {//联网
            wangluobiaoji=true;
            my_buy_yincang.setVisibility(View.GONE);
        } else {//没有网络
            my_buy_yincang.setVisibility(View.GONE);
            my_buyLayout.setVisibility(View.GONE);
            include.setVisibility(View.VISIBLE);
            wangluobiaoji=false;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible while online clears the list and reloads from page 1, unless the Yigou
        // event has already done so.
        if(!hidden){
            if(wangluobiaoji){
            if(TextUtils.isEmpty(sousuomingzi)||!sousuomingzi.equals("yigou")){
                diaog(0);
                my_buy_yincang.setVisibility(View.GONE);
                include.setVisibility(View.GONE);
                list.clear();
                myBuyCourseAdpater.notifyDataSetChanged();
                page=1;
                initdata();
            }
            }
        }else{
            // Any value other than "yigou" makes the next showing reload.
            sousuomingzi="aa";
        }

    }

    /**
     * Reloads only when the value is "yigou" and the device is online. The value is stored first,
     * so the next onHiddenChanged skips a second reload.
     */
    @Subscribe
    public void yigoushuaxin(InListeningFragment.Yigou yigou){
        sousuomingzi = yigou.getSousuomingzi();
        if(!TextUtils.isEmpty(sousuomingzi)){
            if(sousuomingzi.equals("yigou")){
                if(wangluobiaoji){
                    diaog(0);
                    my_buy_yincang.setVisibility(View.GONE);
                    include.setVisibility(View.GONE);
                    list.clear();
                    myBuyCourseAdpater.notifyDataSetChanged();
                    page=1;
                    initdata();
                }
            }
        }

    }
    /**
     * Creates the dialog on first use. Status 0 shows it, 1 dismisses it and -1 calls
     * MyDialog.errors(); any other status does nothing, and nothing happens if showDialog returns
     * null.
     */
    private void diaog(int status) {
        if (dialog == null) {
            dialog = MyDialog.showDialog(getActivity());
        }
        if (dialog != null) {
            switch (status) {
                case 0://dialog显示
                    // 启动
                    dialog.show();
                    break;
                case 1:
                    // 关闭
                    dialog.dismiss();
                    break;
                case -1://错误页面
                    MyDialog.errors();
                    break;

            }
        }
    }

}
