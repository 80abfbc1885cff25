/*
 * Shows a paged ranking of the users who invited others to one live course, together with the
 * current user's own invite count and rank. initView reads the course extras, binds the list
 * adapter and wires pull-to-refresh, load-more and header clicks. loadData sends two presenter
 * requests, one for a ranking page and one for the course details, and both results come back
 * through onDataSucess, which tells them apart by type. The fields page, mIsClear, isLastPage and
 * loadMorePending carry the paging state between the refresh listeners and the presenter
 * callbacks. A ranking row opens its detail page only for the current user's own row, or for any
 * row when the current user is the course's user from the details response.
 */
package com.example.lingzhi.app.module.my.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseActivity;
import com.example.lingzhi.app.module.my.maadpater.LiveInvitationRankingAdapter;
import com.example.lingzhi.app.module.my.mybean.LiveInvitationRankingBean;
import com.example.lingzhi.app.module.my.mybean.QueryLiveCoursesDetailsBean;
import com.example.lingzhi.app.module.my.mypresenter.CourseIntoductionEditorPresenter;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.util.RandomUtils;
import com.example.lingzhi.app.util.SspLogUtils;
import com.example.lingzhi.app.util.SspPrefUtils;
import com.example.lingzhi.app.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class LiveInvitationRankingActivity extends BaseActivity implements View.OnClickListener, Contract.BaseView {
    private ImageView mActivityLiveInvitationRankingFanhui;
    private RecyclerView mActivityLiveInvitationRankingRecycler;
    private CircleImageView mActivityLiveInvitationRankingIcon;
    private TextView mActivityLiveInvitationRankingName;
    private TextView mActivityLiveInvitationRankingText;
    private TextView mActivity_live_invitation_ranking_text_num;
    private SmartRefreshLayout mRefreshLayout;
    private CourseIntoductionEditorPresenter courseIntoductionEditorPresenter;
    private LiveInvitationRankingAdapter liveInvitationRankingAdapter;
    private String liveClassId;//直播课程id
    private String roomId;//直播间id
    private String courseTitle;
    private String coverUrl;
    private String startTime;//直播开始时间
    private String roomName;
    /**
     * Copied from the latest ranking response; while true, load-more sends no request.
     */
    private Boolean isLastPage = false;
    /**
     * Ranking page number, starting at 1. Load-more raises it before the request, and onDataFaile
     * lowers it again if that request fails.
     */
    private int page = 1;
    /**
     * Number of ranking rows asked for per request.
     */
    private int pageSiez = 10;
    /**
     * Set just before a load-more request and cleared when a ranking response arrives, so a
     * failure can tell whether the current page number must be rolled back.
     */
    private boolean loadMorePending = false;
    /**
     * Set by pull-to-refresh so the next ranking response replaces the list instead of being
     * appended to it.
     */
    private Boolean mIsClear = false;
    /**
     * Backing list shared with the adapter; it is changed in place and followed by
     * notifyDataSetChanged, never replaced.
     */
    private ArrayList<LiveInvitationRankingBean.DataBean.ListBean> liveInvitationList = new ArrayList<>();
    private LinearLayout my_buy_kong;
    /**
     * The current user's invite count from the latest ranking response. It stays 0 until one
     * arrives and is passed on when the header is clicked.
     */
    private int sum = 0;
    /**
     * The current user's rank from the latest ranking response, paired with sum.
     */
    private int rowno = 0;
    private String uid;
    /**
     * User id from the course details response, kept as a string. Until that response arrives,
     * only the tapping user's own row opens details.
     */
    private String userId = "";

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_live_invitation_ranking;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        liveClassId = intent.getStringExtra("liveClassId");
        roomId = intent.getStringExtra("roomId");
        courseTitle = intent.getStringExtra("courseTitle");
        coverUrl = intent.getStringExtra("coverUrl");
        startTime = intent.getStringExtra("startTime");
        roomName = intent.getStringExtra("roomName");
        courseIntoductionEditorPresenter = new CourseIntoductionEditorPresenter(this);
        mActivityLiveInvitationRankingFanhui = findViewById(R.id.activity_live_invitation_ranking_fanhui);
        mActivityLiveInvitationRankingRecycler = findViewById(R.id.activity_live_invitation_ranking_recycler);
        mActivityLiveInvitationRankingIcon = findViewById(R.id.activity_live_invitation_ranking_icon);
        mActivityLiveInvitationRankingName = findViewById(R.id.activity_live_invitation_ranking_name);
        mActivityLiveInvitationRankingText = findViewById(R.id.activity_live_invitation_ranking_text);
        mActivity_live_invitation_ranking_text_num = findViewById(R.id.activity_live_invitation_ranking_text_num);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        my_buy_kong = findViewById(R.id.my_buy_kong);
        TextView pull_text = findViewById(R.id.pull_text);
        //数据源
        liveInvitationRankingAdapter = new LiveInvitationRankingAdapter(this, liveInvitationList);
        mActivityLiveInvitationRankingRecycler.setLayoutManager(new LinearLayoutManager(this));
        mActivityLiveInvitationRankingRecycler.setAdapter(liveInvitationRankingAdapter);
        // Read once here; the row click listener compares each row against this value.
        uid = SspPrefUtils.getString("SSPUID", "");
        liveInvitationRankingAdapter.setSetOnItemChilk(new LiveInvitationRankingAdapter.setOnItemChilk() {
            @Override
            public void getOnTopicItemChilk(LiveInvitationRankingBean.DataBean.ListBean bean, int position) {
                // Opens the row's detail page when the row belongs to the logged-in user, or when
                // the logged-in user is the course's user from the details response.
                if (bean.getFromUserId().equals(uid) || userId.equals(uid)) {
                    Intent intent = new Intent(LiveInvitationRankingActivity.this, QueryLiveInventDetailActivity.class);
                    intent.putExtra("liveClassId", liveClassId);
                    intent.putExtra("FromUserId", bean.getFromUserId());
                    intent.putExtra("sum", bean.getSum());
                    intent.putExtra("rowno", bean.getRowno());
                    intent.putExtra("headUrl", bean.getHeadUrl());
                    intent.putExtra("nickName", bean.getNickName());
                    startActivity(intent);
                }
            }
        });
        mRefreshLayout.setEnableRefresh(true);//是否启用下拉刷新功能
        mRefreshLayout.setEnableLoadMore(true);//是否启用上拉加载功能
        //下拉刷新
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Puts a fresh random string into the pull text on each refresh.
                pull_text.setText("" + RandomUtils.randomStr());
                // Going back to page 1 with mIsClear set makes the response replace the whole
                // list, which drops rows from earlier load-more pages.
                page = 1;
                mIsClear = true;
                loadData();
                // Closes the header after a fixed 2000 ms, whether or not the response has
                // arrived.
                mRefreshLayout.finishRefresh(2000);
            }
        });
        //刷新回调监听
        mRefreshLayout.setOnMultiPurposeListener(new OnMultiPurposeListener() {
            @Override
            public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight) {
                // Also changes the pull text while the footer is dragged; the other multi-purpose
                // callbacks do nothing.
                pull_text.setText("" + RandomUtils.randomStr());
            }

            @Override
            public void onFooterFinish(RefreshFooter footer, boolean success) {

            }

            @Override
            public void onFooterReleased(RefreshFooter footer, int footerHeight, int maxDragHeight) {

            }

            @Override
            public void onFooterStartAnimator(RefreshFooter footer, int footerHeight, int maxDragHeight) {

            }

            @Override
            public void onHeaderFinish(RefreshHeader header, boolean success) {

            }

            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {

            }

            @Override
            public void onHeaderReleased(RefreshHeader header, int headerHeight, int maxDragHeight) {

            }

            @Override
            public void onHeaderStartAnimator(RefreshHeader header, int headerHeight, int maxDragHeight) {

            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

            }

            @Override
            public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {

            }
        });
        //上拉加载
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // isLastPage comes from the previous response, so the toast only appears after the
                // server has reported the last page.
                if (isLastPage) {
                    ToastUtils.show(LiveInvitationRankingActivity.this, "底下没有更多内容了哦！");
                    mRefreshLayout.finishLoadMore(1000);
                } else {
                    mIsClear = false;
                    // With mIsClear false, the next page's rows are appended after the current
                    // ones. For example, page 2 with size 10 fills rows 11–20.
                    page++;
                    loadMorePending = true;
                    loadData();
                    // The footer closes after 2000 ms no matter when the data arrives.
                    mRefreshLayout.finishLoadMore(2000);
                }
            }
        });
        mActivityLiveInvitationRankingFanhui.setOnClickListener(this);
        mActivityLiveInvitationRankingText.setOnClickListener(this);
        mActivityLiveInvitationRankingIcon.setOnClickListener(this);
        mActivityLiveInvitationRankingName.setOnClickListener(this);
        mActivity_live_invitation_ranking_text_num.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        //获取直播邀请排行榜--Presenter调用
        courseIntoductionEditorPresenter.queryPopularRankStart("" + page, "" + pageSiez, liveClassId);
        //查询课程详情--Presenter调用
        courseIntoductionEditorPresenter.queryInvitationLiveCoursesDetailsStart(liveClassId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_live_invitation_ranking_fanhui:
                finish();//关闭页面
                break;
            case R.id.activity_live_invitation_ranking_text:
                //点击去邀请进入
                Intent intent = new Intent(LiveInvitationRankingActivity.this, GInvitationCardenerateActivity.class);
                intent.putExtra("liveClassId", liveClassId);
                intent.putExtra("roomId", roomId);
                intent.putExtra("startTime", startTime);
                intent.putExtra("roomName", roomName);
                intent.putExtra("courseTitle", courseTitle);
                intent.putExtra("coverUrl", coverUrl);
                startActivity(intent);
                break;
            case R.id.activity_live_invitation_ranking_icon:
            case R.id.activity_live_invitation_ranking_name:
            // All three header views open the current user's own detail page, with the sum and
            // rowno from the latest ranking response.
            case R.id.activity_live_invitation_ranking_text_num:
                Intent intent1 = new Intent(LiveInvitationRankingActivity.this, QueryLiveInventDetailActivity.class);
                intent1.putExtra("liveClassId", liveClassId);
                intent1.putExtra("sum", sum);
                intent1.putExtra("FromUserId", uid);
                intent1.putExtra("rowno", rowno);
                startActivity(intent1);
                break;
        }
    }

    @Override
    public void setPresenter(Contract.BasePresenter presenter) {
        if (courseIntoductionEditorPresenter instanceof Contract.BasePresenter) {
            courseIntoductionEditorPresenter = (CourseIntoductionEditorPresenter) presenter;
        }
    }

    @Override
    public void onDataSucess(Object object) {
        if (object instanceof LiveInvitationRankingBean) {
            LiveInvitationRankingBean liveInvitationRankingBean = (LiveInvitationRankingBean) object;
            // Clears the pending flag so that a later failure of the details request does not roll
            // the page back.
            loadMorePending = false;
            // The header name and avatar come from saved preferences, not from the response. ic_tt
            // is shown while the avatar loads and if it fails.
            String nickname = SspPrefUtils.getString("NICKNAME", "");
            mActivityLiveInvitationRankingName.setText(nickname);
            String headUrl = SspPrefUtils.getString("HEAD_PORTRAIT", "");
            Glide.with(this).load(headUrl).apply(new RequestOptions().placeholder(R.mipmap.ic_tt)).
                    apply(new RequestOptions().error(R.mipmap.ic_tt)).
                    into(mActivityLiveInvitationRankingIcon);
            sum = liveInvitationRankingBean.getData().getMyself().getSum();
            rowno = liveInvitationRankingBean.getData().getMyself().getRowno();
            // With a sum of 3 and a rowno of 5, the text reads "带了3个朋友丨排名第5". A sum of 0 or less
            // shows the invite prompt instead.
            if (liveInvitationRankingBean.getData().getMyself().getSum() > 0) {
                mActivity_live_invitation_ranking_text_num.setText("带了" + liveInvitationRankingBean.getData().getMyself().getSum() + "个朋友丨排名第" + liveInvitationRankingBean.getData().getMyself().getRowno());
            } else {
                mActivity_live_invitation_ranking_text_num.setText("快去邀请朋友一起来听课吧>");
            }
            // Each response overwrites the last-page flag, so a refresh can turn load-more back
            // on.
            isLastPage = liveInvitationRankingBean.getData().isIsLastPage();
            // mIsClear is reset right after clearing, so later pages append. The first load leaves
            // it false and relies on the list starting empty.
            if (mIsClear) {
                liveInvitationList.clear();
                mIsClear = false;
            }
            liveInvitationList.addAll(liveInvitationRankingBean.getData().getList());
            // The empty view depends on the combined list, not on the size of this page.
            if (liveInvitationList.size() > 0) {
                my_buy_kong.setVisibility(View.GONE);
            } else {
                my_buy_kong.setVisibility(View.VISIBLE);
            }
            liveInvitationRankingAdapter.notifyDataSetChanged();
        }
        if (object instanceof QueryLiveCoursesDetailsBean) {
            QueryLiveCoursesDetailsBean bean = (QueryLiveCoursesDetailsBean) object;
            // Concatenation turns the id into a string for the comparison with uid in the row
            // click listener.
            userId = bean.getData().getUserId() + "";
        }
    }

    @Override
    public void onDataFaile(Object errorMsg) {
        // A failed load-more page is rewound once, even when the course details request fails too.
        if (loadMorePending && page > 1) {
            page--;
            loadMorePending = false;
        }
        // Logs the failure with errorMsg.toString(); nothing is shown to the user.
        SspLogUtils.e("饕餮", "网络请求失败----" + errorMsg.toString());
    }

    @Override
    public void onComplete() {
        // Only logs; the views are updated in onDataSucess.
        SspLogUtils.e("饕餮", "网络请求成功");

    }
}
