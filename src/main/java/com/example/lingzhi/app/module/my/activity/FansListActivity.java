/*
 * Shows, for one fan, two independent paged lists, albums they follow and albums they like, each
 * with its own page counter, adapter, list and load-more layout. The fan's id and name come from
 * the "fansid" and "fansname" extras, and initView requests the first page of both lists. Both
 * responses arrive through the one onDataSucess, which tells them apart by bean type and appends
 * rows to the matching list. Tapping a row posts a sticky BriefBean on EventBus and opens
 * HomeAlbumDetailsActivity with a DetailsBean built from the same row.
 */
package com.example.lingzhi.app.module.my.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseActivity;
import com.example.lingzhi.app.module.home.activity.HomeAlbumDetailsActivity;
import com.example.lingzhi.app.module.home.baen.BriefBean;
import com.example.lingzhi.app.module.home.baen.DetailsBean;
import com.example.lingzhi.app.module.my.maadpater.FansListApater;
import com.example.lingzhi.app.module.my.maadpater.FansListLikeAdpater;
import com.example.lingzhi.app.module.my.mybean.FansListGBean;
import com.example.lingzhi.app.module.my.mybean.FansListLikeBean;
import com.example.lingzhi.app.module.my.mypresenter.FansListPresenter;
import com.example.lingzhi.app.mvp.Contract;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/***
 * 粉丝的关注和喜欢列表
 */
public class FansListActivity extends BaseActivity implements View.OnClickListener, Contract.BaseView {

    FansListPresenter fansListPresenter;
    private SmartRefreshLayout myguanzhu_layout;
    private SmartRefreshLayout maxihuan_Layout;

    /**
     * Page counters for the followed list (pageg) and the liked list (pagelike); they advance
     * separately.
     */
    private int pageg = 1;
    private int pagelike = 1;
    FansListApater fansAdpater;
    FansListLikeAdpater fansListLikeAdpater;
    private RecyclerView fans_guan_recycler;
    private RecyclerView fans_like_recycler;

    /**
     * listg and listlike are the backing lists of fansAdpater and fansListLikeAdpater; rows are
     * only appended.
     */
    List<FansListGBean.DataBean.ListBean> listg = new ArrayList<>();
    List<FansListLikeBean.DataBean.ListBean> listlike = new ArrayList<>();
    private int fansid;

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_fans_list;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        // -1 is the default when the extra is missing, and it is sent to the server as is.
        fansid = intent.getIntExtra("fansid", -1);
        String fansname = intent.getStringExtra("fansname");
        fansListPresenter = new FansListPresenter(this);
        ImageView fans_list_fanhui = (ImageView) findViewById(R.id.fans_list_fanhui);
        TextView fans_name = (TextView) findViewById(R.id.fans_name);
        if(!TextUtils.isEmpty(fansname)){
            fans_name.setText(fansname);
        }

        myguanzhu_layout = (SmartRefreshLayout) findViewById(R.id.myguanzhu_Layout);
        myguanzhu_layout.setEnableRefresh(false);
        myguanzhu_layout.setEnableLoadMore(true);
        fans_guan_recycler = (RecyclerView) findViewById(R.id.fans_guan_recycler);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        fans_guan_recycler.setLayoutManager(manager);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        fansAdpater = new FansListApater(R.layout.fans_list_attention, listg);
        fans_guan_recycler.setAdapter(fansAdpater);

        fansAdpater.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FansListGBean.DataBean.ListBean listBean = listg.get(position);
                BriefBean briefBean = new BriefBean(listBean.getCoverUrl(),""+listBean.getId(),""+listBean.getTeacherId());
                // A sticky post stays stored on the default bus, so a subscriber that registers
                // after the new screen starts still receives this bean. Id and teacher id are
                // turned into strings by concatenating with "".
                EventBus.getDefault().postSticky(briefBean);

                DetailsBean detailsBean = new DetailsBean();
                detailsBean.setBrowsers(""+listBean.getBrowsers());
                detailsBean.setChapters(""+listBean.getChapters());
                detailsBean.setCoverUrl(listBean.getCoverUrl());
                // Intro URL, price, teacher name and large cover are set to empty strings because
                // the row bean supplies no values for them here.
                detailsBean.setIntroduceUrl("");
                detailsBean.setName(listBean.getName());
                detailsBean.setPrice("");
                detailsBean.setSummary(listBean.getSummary());
                detailsBean.setTeacherName("");
                detailsBean.setLargeCoverUrl("");
                Intent intent = new Intent(FansListActivity.this, HomeAlbumDetailsActivity.class);
                intent.putExtra("Details",detailsBean);
                startActivity(intent);
            }
        });
        myguanzhu_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The counter advances on every pull and the request goes out; unlike FansActivity
                // there is no last-page check and no rollback when a request fails.
                pageg++;
                loadg();
                // The animation ends after 2000 ms whatever the response.
                myguanzhu_layout.finishLoadMore(2000);
            }
        });

        maxihuan_Layout = (SmartRefreshLayout) findViewById(R.id.maxihuan_Layout);
        maxihuan_Layout.setEnableRefresh(false);
        maxihuan_Layout.setEnableLoadMore(true);
        fans_like_recycler = (RecyclerView) findViewById(R.id.fans_like_recycler);
        LinearLayoutManager manager1 = new LinearLayoutManager(this);
        fans_like_recycler.setLayoutManager(manager1);
        manager1.setOrientation(LinearLayoutManager.VERTICAL);
        fansListLikeAdpater = new FansListLikeAdpater(R.layout.fans_list_like, listlike);
        fans_like_recycler.setAdapter(fansListLikeAdpater);


        fansListLikeAdpater.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FansListLikeBean.DataBean.ListBean listBean = listlike.get(position);
                // Same bean building as the followed-list handler, but read from FansListLikeBean
                // rows.
                BriefBean briefBean = new BriefBean(listBean.getCoverUrl(),""+listBean.getId(),""+listBean.getTeacherId());
                EventBus.getDefault().postSticky(briefBean);

                DetailsBean detailsBean = new DetailsBean();
                detailsBean.setBrowsers(""+listBean.getBrowsers());
                detailsBean.setChapters(""+listBean.getChapters());
                detailsBean.setCoverUrl(listBean.getCoverUrl());
                detailsBean.setIntroduceUrl("");
                detailsBean.setName(listBean.getName());
                detailsBean.setPrice("");
                detailsBean.setSummary(listBean.getSummary());
                detailsBean.setTeacherName("");
                detailsBean.setLargeCoverUrl("");
                Intent intent = new Intent(FansListActivity.this, HomeAlbumDetailsActivity.class);
                intent.putExtra("Details",detailsBean);
                startActivity(intent);
                Log.e("sbb", "onItemClick: 2");
            }
        });

        maxihuan_Layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                pagelike++;
                loadlike();
                maxihuan_Layout.finishLoadMore(2000);
            }
        });

        fans_list_fanhui.setOnClickListener(this);
        // Both first pages are requested together; their responses can arrive in either order
        // because onDataSucess dispatches on type.
        loadg();
        loadlike();
    }

    @Override
    protected void loadData() {

    }

    public void loadg() {
        // Always requests ten rows per page. Example: after two pulls, pageg is 3 and rows 21 to
        // 30 are requested.
        fansListPresenter.guanzhumy(fansid, pageg, 10);
    }

    public void loadlike() {
        fansListPresenter.likemy(fansid, pagelike, 10);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fans_list_fanhui:
                finish();
                break;
        }

    }

    @Override
    public void setPresenter(Contract.BasePresenter presenter) {
        // As in the other screens, the instanceof test looks at the current field, so a null field
        // keeps the argument from being stored.
        if (fansListPresenter instanceof Contract.BasePresenter) {
            fansListPresenter = (FansListPresenter) presenter;
        }
    }

    @Override
    public void onDataSucess(Object msg) {
        if (msg instanceof FansListGBean) {
            FansListGBean bean = (FansListGBean) msg;
            // Each response is appended, so two successful pages of 10 give 20 rows; an empty page
            // adds nothing.
            listg.addAll(bean.getData().getList());
            fansAdpater.notifyDataSetChanged();
        } else if (msg instanceof FansListLikeBean) {
            FansListLikeBean bean = (FansListLikeBean) msg;
            listlike.addAll(bean.getData().getList());
            fansListLikeAdpater.notifyDataSetChanged();
        }

    }

    @Override
    public void onDataFaile(Object msg) {

    }

    @Override
    public void onComplete() {

    }
}
