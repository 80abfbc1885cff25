/*
 * Shows a paged list of albums for the id passed in the arguments, ten items per request through
 * the presenter. Each successful response appends its page to listg, the list the adapter was
 * built on, and refreshes it; load-more raises the page number and requests again, and a failure
 * steps the page back. A FansSetActivity.Farsgz event switches the id, clears the list and
 * restarts from page 1. Tapping an item posts a sticky BriefBean and opens
 * HomeAlbumDetailsActivity with a DetailsBean built from the item.
 */
package com.example.lingzhi.app.module.my.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.home.activity.HomeAlbumDetailsActivity;
import com.example.lingzhi.app.module.home.baen.BriefBean;
import com.example.lingzhi.app.module.home.baen.DetailsBean;
import com.example.lingzhi.app.module.my.activity.FansSetActivity;
import com.example.lingzhi.app.module.my.maadpater.FansListApater;
import com.example.lingzhi.app.module.my.mybean.FansListGBean;
import com.example.lingzhi.app.module.my.mypresenter.MyFansAttentionPresenter;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyFansAttentionFrangment  extends Fragment implements
        Contract.BaseView{

    private View view;
    private int fansattentionid;
    MyFansAttentionPresenter myFansAttentionPresenter;
    private RecyclerView  fans_guan_recycler;
    /**
     * list holds only the latest page; listg accumulates every page and is the adapter's data.
     */
    private List<FansListGBean.DataBean.ListBean> list;
    private SmartRefreshLayout myguanzhu_layout;
    /**
     * One-based page number, plus the last-page flag taken from the latest response.
     */
    private int pageg = 1;private boolean isLastPage;
    FansListApater fansAdpater;List<FansListGBean.DataBean.ListBean> listg = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_fans_attention, container, false);
        fans_guan_recycler = view.findViewById(R.id.fans_guan_recycler);
        myguanzhu_layout = view.findViewById(R.id.myguanzhu_Layout);
        Bundle arguments = getArguments();
        // getInt returns 0 when the key is absent.
        fansattentionid = arguments.getInt("fansattentionid");
        myFansAttentionPresenter = new MyFansAttentionPresenter(this);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        fans_guan_recycler.setLayoutManager(manager);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        // The adapter keeps listg, so later additions to it only need notifyDataSetChanged.
        fansAdpater = new FansListApater(R.layout.fans_list_attention, listg);
        fans_guan_recycler.setAdapter(fansAdpater);
        loadg();
        // EventBus throws if an object registers twice, so registration is skipped when already
        // done.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        myguanzhu_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The toast is only a notice; the page is still raised and requested, and an empty
                // reply keeps isLastPage true.
                if (isLastPage) {
                    ToastUtils.show(getActivity(), "我也是有底线的～");
                }
                pageg++;
                loadg();
                // Ends the load-more animation after at most 2000 ms, whether or not the response
                // has arrived.
                myguanzhu_layout.finishLoadMore(2000);
            }
        });
        return view;
    }
    public void loadg() {
                // Requests page pageg of size 10 for the current id.
                myFansAttentionPresenter.guanzhumy(fansattentionid, pageg, 10);
    }
    @Override
    public void setPresenter(com.example.lingzhi.app.mvp.Contract.BasePresenter presenter) {
        // Same pattern as other views: the test checks the existing field, then the argument is
        // cast.
        if (myFansAttentionPresenter instanceof Contract.BasePresenter){
            myFansAttentionPresenter = (MyFansAttentionPresenter) presenter;
        }
    }

    @Override
    public void onDataSucess(Object data) {
            if (data instanceof FansListGBean){
                final FansListGBean fansListGBean =(FansListGBean)data;
                if (fansListGBean.getData()!=null&&fansListGBean.getCode()==200){
                    list = fansListGBean.getData().getList();
                    isLastPage = fansListGBean.getData().isIsLastPage();
                    if (list == null || list.size() <= 0) {
                        // An empty or missing page forces the last-page flag even if the server
                        // reports more.
                        isLastPage = true;
                    }
                    if (list != null) {
                        listg.addAll(list);
                    }
                    // The listener reads listg when clicked, so positions index the accumulated
                    // list across all pages.
                    fansAdpater.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            FansListGBean.DataBean.ListBean listBean = listg.get(position);
                            // Sticky, so the details screen can receive it after it registers.
                            EventBus.getDefault().postSticky(new BriefBean(listBean.getCoverUrl(),""+listBean.getId(),""+listBean.getTeacherId()));
                            DetailsBean details = new DetailsBean();
                            details.setBrowsers(""+listBean.getBrowsers());
                            details.setChapters(""+listBean.getChapters());
                            details.setCoverUrl(listBean.getCoverUrl());
                            // Fields the list item lacks are filled with empty strings.
                            details.setIntroduceUrl("");
                            details.setName(listBean.getName());
                            details.setPrice("");
                            details.setSummary(listBean.getSummary());
                            details.setTeacherName("");
                            details.setLargeCoverUrl("");
                            Intent intent = new Intent(getActivity(), HomeAlbumDetailsActivity.class);
                            intent.putExtra("Details",details);
                            startActivity(intent);
                        }
                    });
                    fansAdpater.notifyDataSetChanged();
                }else if(fansListGBean.getData()!=null&&(fansListGBean.getCode()==400||fansListGBean.getCode()==600)){
                    // Codes 400 and 600 with data close the host activity.
                    getActivity().finish();
                }else if (fansListGBean.getCode()==500&&fansListGBean.getData()!=null){
                    String msg = fansListGBean.getMsg();
                    if (!TextUtils.isEmpty(msg)){
                        // Code 500 shows the server message when there is one.
                        ToastUtils.show(getActivity(),msg);
                    }
                }
            }
    }

    @Override
    public void onDataFaile(Object data) {
        if (pageg > 1) {
            // Steps back so the next load-more retries the failed page; page 1 is never reduced.
            pageg--;
        }
    }

    @Override
    public void onComplete() {

    }
    @Subscribe
    public void fansFragment(FansSetActivity.Farsgz farsgz){
        // Switches to the new id and empties the shown list; with an id of 0 or less no request is
        // made and the list stays empty.
        fansattentionid = farsgz.getFansid();
        listg.clear();
        fansAdpater.notifyDataSetChanged();
        if (fansattentionid>0){
            pageg=1;
            loadg();
            // A new adapter over the same listg is installed; the click listener is set on it when
            // the next successful response arrives.
            fansAdpater = new FansListApater(R.layout.fans_list_attention, listg);
            fans_guan_recycler.setAdapter(fansAdpater);
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration made in onCreateView.
        EventBus.getDefault().unregister(this);
    }
}
