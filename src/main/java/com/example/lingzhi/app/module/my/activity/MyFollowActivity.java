/*
 * Lists the lecturers the user follows, opens a lecturer's detail screen when a row is tapped, and
 * shows a playback icon that opens the player once an album id is stored. Paging grows pageSize
 * while pageNum stays at 1: refresh and load more both add 10 to pageSize, set mIsClear and
 * request again. Each reply therefore replaces the whole list with a larger first page.
 * onDataSucess clears listBeans when mIsClear is set, appends the new rows and notifies the
 * adapter; the empty-state image follows the server's total.
 */
package com.example.lingzhi.app.module.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseActivity;
import com.example.lingzhi.app.global.MyApplication;
import com.example.lingzhi.app.module.home.activity.MusicPlayNewEditionActivity;
import com.example.lingzhi.app.module.my.maadpater.MyFollowAdapter;
import com.example.lingzhi.app.module.my.mybean.MyFollowBean;
import com.example.lingzhi.app.module.my.mypresenter.MyFollowPresenter;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.util.SspLogUtils;
import com.example.lingzhi.app.util.SspPrefUtils;
import com.example.lingzhi.app.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

public class MyFollowActivity extends BaseActivity implements Contract.BaseView {

    private ImageView mMyFollowFanhui;
    private TextView mMyFollowTitle;
    private ImageView mMyFollowIsplaye;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mMyFollowRecyc;
    private ImageView mKkGz;
    private MyFollowPresenter myFollowPresenter;
    /**
     * Stays 1 in this class: both refresh branches set it to 1 and nothing else changes it.
     */
    private int pageNum = 1;
    /**
     * Row count requested for the single page; it grows by 10 on each refresh or load more, e.g.
     * 10, then 20, then 30.
     */
    private int pageSize = 10;
    private ArrayList<MyFollowBean.DataBean.ListBean> listBeans = new ArrayList<>();
    private MyFollowAdapter myFollowAdapter;
    /**
     * Last response received, read by load more to see whether the server reports the last page.
     */
    private MyFollowBean myFollowBean;
    /**
     * Set before a reload so that the next response replaces listBeans instead of appending to it;
     * reset once used.
     */
    private Boolean mIsClear = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_follow);
        initView();
    }

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_my_follow;
    }

    @Override
    protected void initView() {
        myFollowPresenter = new MyFollowPresenter(this);
        mMyFollowFanhui = (ImageView) findViewById(R.id.my_follow_fanhui);
        mMyFollowTitle = (TextView) findViewById(R.id.my_follow_title);
        mMyFollowIsplaye = (ImageView) findViewById(R.id.my_follow_isplaye);
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        mMyFollowRecyc = (RecyclerView) findViewById(R.id.my_follow_recyc);
        mKkGz = (ImageView) findViewById(R.id.kk_gz);
        // The adapter holds listBeans itself, so the list is cleared and refilled rather than
        // replaced.
        myFollowAdapter = new MyFollowAdapter(R.layout.lecturer_list, listBeans, this);
        mMyFollowRecyc.setAdapter(myFollowAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mMyFollowRecyc.setLayoutManager(linearLayoutManager);
        //点击进入讲师详情
        myFollowAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(MyFollowActivity.this, LecturerDetailsActivity.class);
                // The id goes out as a string extra named id and the name as name; position
                // indexes listBeans directly.
                intent.putExtra("id", listBeans.get(position).getId() + "");
                intent.putExtra("name", listBeans.get(position).getName());
                startActivity(intent);
            }
        });
        //播放GIF的功能
        if (MyApplication.mIsPlayes) {
            Glide.with(this).load(R.mipmap.gif2s).into(mMyFollowIsplaye);
        } else {
            (Glide.with(this)).load(R.mipmap.ic_ddd_bbb_).into(mMyFollowIsplaye);
        }
        //绑定播放的点击跳转
        mMyFollowIsplaye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty ALBUMID preference means nothing has been chosen to play, so a prompt
                // is shown instead of opening the player.
                if (!TextUtils.isEmpty(SspPrefUtils.getString("ALBUMID", ""))) {
                    startActivity(new Intent(MyFollowActivity.this, MusicPlayNewEditionActivity.class));
                    overridePendingTransition(R.anim.out_to_shang, R.anim.out_to_down);
                } else {
                    ToastUtils.show(MyFollowActivity.this, "请选择课程进行播放");
                }
            }
        });
        //Refresh事件跟新数据
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                if (listBeans.size() >= pageSize) {
                    pageNum = 1;
                } else {
                    pageNum = 1;
                }
                // Refresh grows pageSize too, so after 20 rows are shown a refresh asks for page 1
                // with 30 rows.
                pageSize += 10;
                mIsClear = true;
                loadData();
                mRefreshLayout.finishRefresh(2000);
            }
        });
        /**
         * LoadMore加载更多数据
         */
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The empty-state image is set from the rows held before this load, not from its
                // result.
                if (listBeans.size() == 0) {
                    mKkGz.setVisibility(View.VISIBLE);
                } else {
                    mKkGz.setVisibility(View.GONE);
                }
                // Stops only when the last response reports isIsLastPage; before any response has
                // arrived it loads anyway.
                if (myFollowBean != null && myFollowBean.getData() != null && myFollowBean.getData().isIsLastPage()) {
                    ToastUtils.show(MyFollowActivity.this, "底下没有更多内容了哦！");
                    mRefreshLayout.finishLoadMore(1000);
                } else {
                    // Page 1 is fetched again with 10 more rows instead of asking for page 2, and
                    // mIsClear makes the reply replace the list; e.g. with 10 rows shown, pageNum
                    // 1 and pageSize 20 are requested.
                    pageSize += 10;
                    mIsClear = true;
                    loadData();
                    mRefreshLayout.finishLoadMore(2000);
                }
            }
        });
        //返回上一页
        mMyFollowFanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void loadData() {
        // Both values are passed to the presenter as decimal strings.
        myFollowPresenter.followStart(pageNum + "", pageSize + "");
    }

    @Override
    public void setPresenter(Contract.BasePresenter presenter) {
        if (myFollowPresenter instanceof Contract.BasePresenter) {
            myFollowPresenter = (MyFollowPresenter) presenter;
        }
    }

    @Override
    public void onDataSucess(Object object) {
        if (object instanceof MyFollowBean) {
            myFollowBean = (MyFollowBean) object;
            // The empty state follows the server's total count, not the size of the returned list.
            if (myFollowBean.getData().getTotal() != 0) {
                mKkGz.setVisibility(View.GONE);
            } else {
                mKkGz.setVisibility(View.VISIBLE);
            }
            if (mIsClear) {
                listBeans.clear();
                mIsClear = false;
            }
            // When mIsClear was not set, these rows are added after the ones already shown.
            listBeans.addAll(myFollowBean.getData().getList());
            myFollowAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDataFaile(Object object) {
        // A failure is only logged; the list and the empty state stay as they were.
        SspLogUtils.e("饕餮", "网络请求失败 :" + object.toString());
    }

    @Override
    public void onComplete() {
        SspLogUtils.e("饕餮", "网络请求成功");
    }
}
