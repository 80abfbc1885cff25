/*
 * Shows a teacher's live courses as a paged, pull-to-refresh list and opens a course introduction
 * screen when a row is tapped. loadData and the SmartRefreshLayout listeners request pages from
 * LecturerPresenter, and the replies come back through onDataSucess and onDataFaile. Shared state
 * links these steps: page picks the page to request, mIsClear says whether the next result
 * replaces the list or extends it, and isLastPages comes from the last successful reply. Rows are
 * kept in queryLiveCoursesList, which the adapter shares, so changes are made in place and then
 * announced with notifyDataSetChanged.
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
import com.example.lingzhi.app.module.home.adapters.MyLiveBroadcastingRoomAdapter;
import com.example.lingzhi.app.module.my.mybean.QueryLiveCoursesBean;
import com.example.lingzhi.app.module.my.mypresenter.LecturerPresenter;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.util.SspLogUtils;
import com.example.lingzhi.app.util.SspPrefUtils;
import com.example.lingzhi.app.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

public class TeacherMoreLiveCourseActivity extends BaseActivity implements Contract.BaseView, View.OnClickListener {

    private ImageView mTeacherMoreLiveCourseFanhui;
    private TextView mTeacherMoreLiveCourseTitle;
    private RecyclerView mTeacherMoreLiveCourseRecyc;
    private SmartRefreshLayout mRefreshLayout;
    private LinearLayout mMyBuyKong;
    private NestedScrollView mWholeScroll;
    /**
     * Given to the adapter by reference; it is only cleared or appended to, and each change is
     * followed by a notify call.
     */
    private ArrayList<QueryLiveCoursesBean.DataBean.ListBean> queryLiveCoursesList = new ArrayList<>();
    /**
     * Set from each reply with code 200; while true, pull-up only shows a toast and sends no
     * request.
     */
    private Boolean isLastPages = false;
    /**
     * One-based page sent as a string; pull-down sets it to 1, pull-up adds 1, and a failed
     * request steps it back.
     */
    private int page = 1;
    private int pageSize = 10;
    private LecturerPresenter lecturerPresenter;
    /**
     * True after a pull-down, or after a pull-up that found nothing more, so the next successful
     * reply replaces the list instead of appending; it is reset once used.
     */
    private Boolean mIsClear = false;
    private MyLiveBroadcastingRoomAdapter myLiveBroadcastingRoomAdapter;
    private String teacherId;

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_teacher_more_live_course;
    }

    @Override
    protected void initView() {
        lecturerPresenter = new LecturerPresenter(this);
        // Passed unchanged with every page request; it stays null if the starting intent has no
        // "teacherId" extra.
        teacherId = getIntent().getStringExtra("teacherId");
        mTeacherMoreLiveCourseFanhui = (ImageView) findViewById(R.id.teacher_more_live_course_fanhui);
        mTeacherMoreLiveCourseTitle = (TextView) findViewById(R.id.teacher_more_live_course_title);
        mTeacherMoreLiveCourseRecyc = (RecyclerView) findViewById(R.id.teacher_more_live_course_recyc);
        mWholeScroll = (NestedScrollView) findViewById(R.id.whole_scroll);
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        mMyBuyKong = (LinearLayout) findViewById(R.id.my_buy_kong);
        myLiveBroadcastingRoomAdapter = new MyLiveBroadcastingRoomAdapter(this, queryLiveCoursesList);
        mTeacherMoreLiveCourseRecyc.setLayoutManager(new LinearLayoutManager(this));
        mTeacherMoreLiveCourseRecyc.setAdapter(myLiveBroadcastingRoomAdapter);
        myLiveBroadcastingRoomAdapter.setSetItemChilk(new MyLiveBroadcastingRoomAdapter.setItemChilk() {
            @Override
            public void getOnItemAlbumChilk(int position, QueryLiveCoursesBean.DataBean.ListBean listBean) {
                // The course id and room id are sent as strings, along with the intro URL, as
                // extras for the introduction screen.
                Intent intent = new Intent(TeacherMoreLiveCourseActivity.this, CourseIntroductionActivity.class);
                intent.putExtra("liveClassId", listBean.getId() + "");
                intent.putExtra("roomId", listBean.getRoomId() + "");
                intent.putExtra("IntroduceUrl", listBean.getIntroduceUrl());
                startActivity(intent);
            }

            @Override
            public void getOnItemPlayeChilk(int position, QueryLiveCoursesBean.DataBean.ListBean listBean) {

            }
        });
        mRefreshLayout.setEnableRefresh(true);//是否启用下拉刷新功能
        mRefreshLayout.setEnableLoadMore(true);//是否启用上拉加载功能
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-down restarts at page 1 and marks the list for replacement; with 25 rows
                // shown, the reply leaves just the first page of up to 10.
                page = 1;
                mIsClear = true;
                lecturerPresenter.moreQueryLiveCoursesStart(page + "", pageSize + "", teacherId);
                // The header closes 2000 ms after this call, whether or not the reply has arrived,
                // because it is not tied to the response callback.
                mRefreshLayout.finishRefresh(2000);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // A next page is requested only when the last reply was not the final page and the
                // list already has rows; for example, after page 1 brings 10 rows with isLastPage
                // false, page 2 is requested.
                if (!isLastPages && (queryLiveCoursesList == null || queryLiveCoursesList.size() != 0)) {
                    mIsClear = false;
                    page += 1;
                    lecturerPresenter.moreQueryLiveCoursesStart(page + "", pageSize + "", teacherId);
                    mRefreshLayout.finishLoadMore(2000);
                } else {
                    // Nothing is requested; the flag makes the next successful reply overwrite the
                    // list.
                    mIsClear = true;
                    ToastUtils.show(TeacherMoreLiveCourseActivity.this, "底下没有更多内容了哦！");
                    mRefreshLayout.finishLoadMore(1000);
                }
            }
        });
        mTeacherMoreLiveCourseFanhui.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        // The first load uses the current page, which is 1 on a fresh start.
        lecturerPresenter.moreQueryLiveCoursesStart(page + "", pageSize + "", teacherId);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.teacher_more_live_course_fanhui) {
            finish();
        }
    }

    @Override
    public void setPresenter(Contract.BasePresenter BasePresenter) {
        if (lecturerPresenter instanceof Contract.BasePresenter) {
            lecturerPresenter = (LecturerPresenter) BasePresenter;
        }
    }

    @Override
    public void onDataSucess(Object object) {
        if (object instanceof QueryLiveCoursesBean) {
            QueryLiveCoursesBean bean = (QueryLiveCoursesBean) object;
            // Only a code 200 reply changes paging state and rows; any other code leaves the list
            // as it is.
            if (bean.getCode() == 200) {
                isLastPages = bean.getData().isIsLastPage();
                SspPrefUtils.getString("SSPUID", "");
                // Clearing happens only now that new rows are in hand, so a refresh keeps the old
                // rows on screen until its reply arrives.
                if (mIsClear) {
                    queryLiveCoursesList.clear();
                    mIsClear = false;
                }
                queryLiveCoursesList.addAll(bean.getData().getList());
                myLiveBroadcastingRoomAdapter.notifyDataSetChanged();
                if (queryLiveCoursesList.size() > 0) {
                    mMyBuyKong.setVisibility(View.GONE);
                } else {
                    mMyBuyKong.setVisibility(View.VISIBLE);
                }
            } else {
                // A non-200 reply shows the empty-state layout even if rows from earlier pages are
                // still in the list.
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
