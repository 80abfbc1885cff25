/*
 * Shows a teacher's albums in a two-column grid and pages through them with pull-up loading.
 * initView wires the views, adapter and listeners. Each load asks MorePresenter for the current
 * page, page size and teacherId, and a result comes back through onDataSucess, which appends to
 * the list the adapter shares. The page counter, the clear flag and that list are shared between
 * the listeners and the callbacks, so a load-more bumps page before the request and onDataFaile
 * steps it back. Tapping an album hands its data to the details screen both as a sticky EventBus
 * event and as an intent extra.
 */
package com.example.lingzhi.app.module.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseActivity;
import com.example.lingzhi.app.global.MyApplication;
import com.example.lingzhi.app.module.home.adapter.DeatliscurricumsAdapter;
import com.example.lingzhi.app.module.home.baen.BriefBean;
import com.example.lingzhi.app.module.home.baen.DetailsBean;
import com.example.lingzhi.app.module.home.baen.RefurbishBean;
import com.example.lingzhi.app.module.home.presenter.MorePresenter;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.util.SspLogUtils;
import com.example.lingzhi.app.util.SspPrefUtils;
import com.example.lingzhi.app.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 专辑更多
 */
public class AlbumMoreActivity extends BaseActivity implements Contract.BaseView {
    private ImageView mMoreAlbumFanhui;
    private TextView mMoreAlbumTitle;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mMoreAlbumRecyc;
    private ImageView mMoreAlbumIsplaye;
    private MorePresenter morePresenter;
    /**
     * Read from the "teacherId" intent extra and passed unchanged to every request; it is null if
     * the extra is missing.
     */
    private String teacherId;
    /**
     * Owned here and shared by reference with the adapter, so changes only show on screen after
     * notifyDataSetChanged.
     */
    private ArrayList<RefurbishBean.DataBean.ListBean> mRefurbishList = new ArrayList<>();
    private DeatliscurricumsAdapter mDeatliscurricumsAdapter;
    /**
     * 1-based page index, moved forward by load-more and back by a failed load-more; e.g. after
     * two load-mores it is 3, and a failure returns it to 2.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * When set, the next successful response replaces the list instead of appending to it;
     * onDataSucess resets it.
     */
    private Boolean mIsClear = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_more);
        initView();
    }

    @Override
    protected void initView() {
        // Created before any listener can call loadData.
        morePresenter = new MorePresenter(this);


        mMoreAlbumFanhui = (ImageView) findViewById(R.id.more_album_fanhui);
        mMoreAlbumTitle = (TextView) findViewById(R.id.more_album_title);
        mMoreAlbumIsplaye = (ImageView) findViewById(R.id.more_album_isplaye);
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        mMoreAlbumRecyc = (RecyclerView) findViewById(R.id.more_album_recyc);

        Intent intent = getIntent();
        //哪个讲师
        teacherId = intent.getStringExtra("teacherId");
        //适配器
        mDeatliscurricumsAdapter = new DeatliscurricumsAdapter(mRefurbishList, this);
        mMoreAlbumRecyc.setAdapter(mDeatliscurricumsAdapter);

        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        mMoreAlbumRecyc.setLayoutManager(layoutManager);

        //recyclerview点击事件
        mDeatliscurricumsAdapter.setGetItemChilk(new DeatliscurricumsAdapter.getItemChilk() {
            // Posts a sticky BriefBean (introduce URL, album id, teacher id, with numbers turned
            // into strings by "" +), so the details screen still gets it if it subscribes after
            // the post.
            @Override
            public void setItemChilk(int pos, RefurbishBean.DataBean.ListBean listBean) {
                //详情页需要的数据
                EventBus.getDefault().postSticky(new BriefBean(listBean.getIntroduceUrl(), "" + listBean.getId(), "" + listBean.getTeacherId()));

                //跳转到专辑详情
                Intent intent = new Intent(AlbumMoreActivity.this, HomeAlbumDetailsActivity.class);
                // DetailsBean copies the album fields, turning counts and price into strings, and
                // travels as the "Details" extra.
                DetailsBean detailsBean = new DetailsBean();

                detailsBean.setBrowsers("" + listBean.getBrowsers());
                detailsBean.setChapters("" + listBean.getChapters());
                detailsBean.setCoverUrl(listBean.getCoverUrl());
                detailsBean.setIntroduceUrl(listBean.getIntroduceUrl());
                detailsBean.setName(listBean.getName());
                detailsBean.setPrice("" + listBean.getPrice());
                detailsBean.setSummary(listBean.getSummary());
                detailsBean.setTeacherId("" + listBean.getTeacherId());
                detailsBean.setTeacherName(listBean.getTeacherName());

                intent.putExtra("Details",detailsBean);

                startActivity(intent);
                // Finishing here means Back from the details screen does not return to this list.
                finish();

            }
        });

        // 全局播放状态
        if (MyApplication.mIsPlayes) {
            // mIsPlayes selects the animated icon while something is playing and the static one
            // otherwise; the choice is made once, when the view is set up.
            Glide.with(this)
                    .load(R.mipmap.gif2s)
                    .into(mMoreAlbumIsplaye);
        } else {
            Glide.with(this)//静态图
                    .load(R.mipmap.ic_ddd_bbb_)
                    .into(mMoreAlbumIsplaye);
        }
        mMoreAlbumIsplaye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The player opens only when an album id is saved under ALBUMID; otherwise the
                // user is asked to choose a course.
                if (!TextUtils.isEmpty(SspPrefUtils.getString("ALBUMID", ""))) {
                    startActivity(new Intent(AlbumMoreActivity.this, MusicPlayNewEditionActivity.class));
                } else {
                    ToastUtils.show(AlbumMoreActivity.this, "请选择课程进行播放");
                }
            }
        });

        //refreshLayout的监听
        mRefreshLayout.setEnableRefresh(false);//是否启用下拉刷新功能
        mRefreshLayout.setEnableLoadMore(true);//是否启用上拉加载功能

        // A refresh widens pageSize by 10 and flags the list for replacement, so the next response
        // refills it at the larger size; e.g. 10 becomes 20.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageSize += 10;
                mIsClear = true;
                loadData();

                // The indicator closes after a fixed two-second delay, not when the response
                // arrives.
                mRefreshLayout.finishRefresh(2000);
            }
        });
        //上拉加载
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request, so the request asks for the next page.
                page++;
                loadData();
                mRefreshLayout.finishLoadMore(2000);
            }
        });

        //返回
        mMoreAlbumFanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    @Override
    protected void loadData() {
        // All values are sent as strings; the first argument is always empty here.
        morePresenter.RecommendStart("", page + "", pageSize + "", teacherId);
    }

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_album_more;
    }
    @Override
    public void setPresenter(Contract.BasePresenter presenter) {
        // The test is on the existing field, not the argument, so a presenter is replaced only
        // after initView has created one; the argument is cast to MorePresenter.
        if (morePresenter instanceof Contract.BasePresenter) {
            this.morePresenter = (MorePresenter) presenter;
        }
    }

    @Override
    public void onDataSucess(Object object) {
        // Responses of any other type are ignored.
        if (object instanceof RefurbishBean) {
            RefurbishBean refurbishBean = (RefurbishBean) object;

            if (mIsClear) {
                mRefurbishList.clear();
                mIsClear = false;
            }

            // New items go after the existing ones, so successive pages build one continuous list.
            mRefurbishList.addAll(refurbishBean.getData().getList());

            mDeatliscurricumsAdapter.notifyDataSetChanged();

        }
    }

    @Override
    public void onDataFaile(Object error) {
        // Failures are logged and a failed load-more returns the page number to its earlier value.
        // The list keeps its current items.
        if (!mIsClear && page > 1) {
            page--;
        }
        SspLogUtils.e("饕餮", "网络请求失败 : " + error.toString());
    }

    @Override
    public void onComplete() {
        SspLogUtils.e("饕餮", "网络请求成功");
    }
}
