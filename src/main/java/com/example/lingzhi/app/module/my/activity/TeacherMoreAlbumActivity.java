/*
 * Shows a teacher's albums as a paged, pull-to-refresh list and opens an album's detail screen
 * when an item is tapped. loadData and the SmartRefreshLayout listeners request pages through
 * LecturerPresenter, and the presenter reports back through onDataSucess and onDataFaile. These
 * share three fields: page, which page to ask for; mIsClear, whether the next result replaces the
 * list or is appended; and isLastPages, taken from the last response. Rows live in mRefurbishList,
 * which the adapter holds by reference, so the list is changed in place and the adapter is then
 * notified.
 */
package com.example.lingzhi.app.module.my.activity;

import android.content.Intent;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseActivity;
import com.example.lingzhi.app.module.home.activity.HomeAlbumDetailsActivity;
import com.example.lingzhi.app.module.home.baen.BriefBean;
import com.example.lingzhi.app.module.home.baen.DetailsBean;
import com.example.lingzhi.app.module.home.baen.RefurbishBean;
import com.example.lingzhi.app.module.my.maadpater.WholeAdapter;
import com.example.lingzhi.app.module.my.mypresenter.LecturerPresenter;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.util.SspLogUtils;
import com.example.lingzhi.app.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class TeacherMoreAlbumActivity extends BaseActivity implements Contract.BaseView, View.OnClickListener {

    private ImageView mTeacherMoreAlbumFanhui;
    private TextView mTeacherMoreAlbumTitle;
    private SmartRefreshLayout mRefreshLayout;
    private LinearLayout mMyBuyKong;
    private NestedScrollView mWholeScroll;
    /**
     * Copied from each successful response; while true, a pull-up only shows the "no more" toast
     * and no request is sent.
     */
    private Boolean isLastPages = false;
    /**
     * One-based page number sent to the presenter: reset to 1 by pull-down, raised by pull-up, and
     * stepped back when a request fails.
     */
    private int page = 1;
    private int pageSize = 10;
    private LecturerPresenter lecturerPresenter;
    /**
     * When true, the next successful response clears the list before adding its rows, so a refresh
     * replaces content instead of appending; onDataSucess sets it back to false.
     */
    private Boolean mIsClear = false;
    private RecyclerView mTeacherMoreAlbumRecyc;
    private WholeAdapter wholeAdapter;
    /**
     * Passed to WholeAdapter by reference, so rows are only added or cleared in place and must be
     * followed by notifyDataSetChanged.
     */
    private ArrayList<RefurbishBean.DataBean.ListBean> mRefurbishList = new ArrayList<>();
    private String teacherId;

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_teacher_more_album;
    }

    @Override
    protected void initView() {
        lecturerPresenter = new LecturerPresenter(this);
        // Read once here and sent with every page request unchanged; it is null if the starting
        // intent carries no "teacherId" extra.
        teacherId = getIntent().getStringExtra("teacherId");
        mTeacherMoreAlbumRecyc = (RecyclerView) findViewById(R.id.teacher_more_album_recyc);
        mWholeScroll = (NestedScrollView) findViewById(R.id.whole_scroll);
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        mMyBuyKong = (LinearLayout) findViewById(R.id.my_buy_kong);
        mTeacherMoreAlbumFanhui = (ImageView) findViewById(R.id.teacher_more_album_fanhui);
        mTeacherMoreAlbumTitle = (TextView) findViewById(R.id.teacher_more_album_title);
        wholeAdapter = new WholeAdapter(this, mRefurbishList);
        mTeacherMoreAlbumRecyc.setAdapter(wholeAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mTeacherMoreAlbumRecyc.setLayoutManager(linearLayoutManager);
        wholeAdapter.setGetItemChilk(new WholeAdapter.getItemChilk() {
            @Override
            public void setItemChilk(int position, RefurbishBean.DataBean.ListBean recommendList) {
                // Posted sticky so a subscriber that registers later, such as the screen started
                // below, still receives the album's intro URL, id and teacher id; the numeric ids
                // are sent as strings.
                EventBus.getDefault().postSticky(new BriefBean(recommendList.getIntroduceUrl(), recommendList.getId() + "", recommendList.getTeacherId() + ""));
                // The tapped row is copied field by field into a DetailsBean, with numbers turned
                // into strings, and sent as the "Details" extra; putExtra requires the bean to be
                // Serializable or Parcelable.
                DetailsBean detailsBean = new DetailsBean();
                detailsBean.setBrowsers(recommendList.getBrowsers() + "");
                detailsBean.setChapters(recommendList.getChapters() + "");
                detailsBean.setCoverUrl(recommendList.getCoverUrl());
                detailsBean.setIntroduceUrl(recommendList.getIntroduceUrl());
                detailsBean.setName(recommendList.getName());
                detailsBean.setPrice(recommendList.getPrice() + "");
                detailsBean.setSummary(recommendList.getSummary());
                detailsBean.setTeacherId(recommendList.getTeacherId() + "");
                detailsBean.setTeacherName(recommendList.getTeacherName());
                Intent intent = new Intent(TeacherMoreAlbumActivity.this, HomeAlbumDetailsActivity.class);
                intent.putExtra("Details", detailsBean);
                startActivity(intent);

            }
        });
        mRefreshLayout.setEnableRefresh(true);//是否启用下拉刷新功能
        mRefreshLayout.setEnableLoadMore(true);//是否启用上拉加载功能
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-down always goes back to page 1 and marks the list for replacement, so if 3
                // pages (30 rows) were shown, the reply holds only the first 10 rows.
                page = 1;
                mIsClear = true;
                lecturerPresenter.moreRecommendStart("", page + "", pageSize + "", teacherId);
                // Closes the header after 2000 ms; this call comes from the listener, not from the
                // response callback, so it does not wait for the data.
                mRefreshLayout.finishRefresh(2000);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Example: after page 1 returns 10 rows with isLastPage false, this branch asks
                // for page 2; once a response says it is the last page, or the list is empty, the
                // else branch runs instead.
                if (!isLastPages && (mRefurbishList == null || mRefurbishList.size() != 0)) {
                    mIsClear = false;
                    page += 1;
                    lecturerPresenter.moreRecommendStart("", page + "", pageSize + "", teacherId);
                    mRefreshLayout.finishLoadMore(2000);
                } else {
                    // No request is sent here; the flag makes the next successful response replace
                    // the list rather than append to it.
                    mIsClear = true;
                    ToastUtils.show(TeacherMoreAlbumActivity.this, "底下没有更多内容了哦！");
                    mRefreshLayout.finishLoadMore(1000);
                }
            }
        });

        mTeacherMoreAlbumFanhui.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.teacher_more_album_fanhui) {
            finish();
        }
    }

    @Override
    protected void loadData() {
        // Uses the page field, which is 1 when the activity first starts.
        lecturerPresenter.moreRecommendStart("", page + "", pageSize + "", teacherId);
    }

    @Override
    public void setPresenter(Contract.BasePresenter BasePresenter) {
        if (lecturerPresenter instanceof Contract.BasePresenter) {
            lecturerPresenter = (LecturerPresenter) BasePresenter;
        }
    }

    @Override
    public void onDataSucess(Object object) {
        if (object instanceof RefurbishBean) {
            RefurbishBean bean = (RefurbishBean) object;
            // Taken from this response before its rows are added, so the next pull-up decides from
            // the page just received.
            isLastPages = bean.getData().isIsLastPage();
            if (mIsClear){
                mRefurbishList.clear();
                mIsClear = false;
            }
            // Appends this page's rows; after a refresh the clear above has already emptied the
            // list, so only page 1 remains.
            mRefurbishList.addAll(bean.getData().getList());
            wholeAdapter.notifyDataSetChanged();
            // The empty-state layout is shown only when no rows remain after the update.
            if (mRefurbishList.size()>0) {
                mMyBuyKong.setVisibility(View.GONE);
            }else {
                mMyBuyKong.setVisibility(View.VISIBLE);
            }


        }
    }

    @Override
    public void onDataFaile(Object object) {
        // A failed load-more page is rewound, so the next load-more asks for it again.
        if (page > 1) {
            page--;
        }
        SspLogUtils.e("饕餮", "网络请求失败 : " + object.toString());
    }

    @Override
    public void onComplete() {
        SspLogUtils.e("饕餮", "网络请求成功");
    }
}
