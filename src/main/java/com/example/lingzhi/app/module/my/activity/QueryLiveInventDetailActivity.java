/*
 * Shows one inviter's invitation details for a live class: a header with avatar, name and invite
 * count or rank, and below it a paged list of invited users that grows on pull-up and resets on
 * pull-down. The liveClassId and FromUserId intent extras go to CourseIntoductionEditorPresenter
 * through loadData, using the current page and page size. The presenter's result returns to
 * onDataSucess, which merges it into liveInvitationList. That list is shared with the adapter. The
 * mutable fields page, mIsClear and isLastPage tie the refresh and load-more listeners to the
 * response handler, so each request must set them before calling loadData.
 */
package com.example.lingzhi.app.module.my.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseActivity;
import com.example.lingzhi.app.module.my.maadpater.LiveInvitationDetailAdapter;
import com.example.lingzhi.app.module.my.mybean.LiveInvitationDetailBean;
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

import java.io.IOException;
import java.util.ArrayList;

public class QueryLiveInventDetailActivity extends BaseActivity implements View.OnClickListener, Contract.BaseView {
    private ImageView mActivityLiveInvitationDetailFanhui;
    private TextView mPullText;
    private RecyclerView mActivityLiveInvitationDetailRecycler;
    private SmartRefreshLayout mRefreshLayout;
    private CircleImageView mActivityLiveInvitationDetailIcon;
    private TextView mActivityLiveInvitationDetailName;
    private TextView mActivityLiveInvitationDetailTextNum;
    /**
     * Built in initView over liveInvitationList, the same list object that onDataSucess clears and
     * fills, so notifyDataSetChanged alone refreshes the rows.
     */
    private LiveInvitationDetailAdapter liveInvitationDetailAdapter;
    private LinearLayout my_buy_kong;

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_query_live_invent_detail;
    }

    @Override
    protected void initView() {
       // Both ids are stored in fields because every later loadData call sends them again with
       // only the page changed.
       liveClassId=getIntent().getStringExtra("liveClassId");
       fromUserId=getIntent().getStringExtra("FromUserId");
       // Missing extras default to 0, so an absent sum falls into the invite-friends text further
       // down.
       int sum=getIntent().getIntExtra("sum",0);
       int rowno=getIntent().getIntExtra("rowno",0);
       String headUrl=getIntent().getStringExtra("headUrl");
       String nickName=getIntent().getStringExtra("nickName");
        // The presenter must exist before any refresh or load-more gesture, because loadData
        // dereferences it.
        courseIntoductionEditorPresenter =new CourseIntoductionEditorPresenter(this);
        mActivityLiveInvitationDetailFanhui = (ImageView) findViewById(R.id.activity_live_invitation_detail_fanhui);
        mPullText = (TextView) findViewById(R.id.pull_text);
        mActivityLiveInvitationDetailRecycler = (RecyclerView) findViewById(R.id.activity_live_invitation_detail_recycler);
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        mActivityLiveInvitationDetailIcon = (CircleImageView) findViewById(R.id.activity_live_invitation_detail_icon);
        mActivityLiveInvitationDetailName = (TextView) findViewById(R.id.activity_live_invitation_detail_name);
        mActivityLiveInvitationDetailTextNum = (TextView) findViewById(R.id.activity_live_invitation_detail_text_num);
        my_buy_kong = (LinearLayout)findViewById( R.id.my_buy_kong );
        // Passing the field list rather than a copy is what lets later addAll and clear calls show
        // up in the RecyclerView.
        liveInvitationDetailAdapter=new LiveInvitationDetailAdapter(this,liveInvitationList);
        mActivityLiveInvitationDetailRecycler.setLayoutManager(new LinearLayoutManager(this));
        mActivityLiveInvitationDetailRecycler.setAdapter(liveInvitationDetailAdapter);

        mRefreshLayout.setEnableRefresh(true);//是否启用下拉刷新功能
        mRefreshLayout.setEnableLoadMore(true);//是否启用上拉加载功能

        //下拉刷新监听
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mPullText.setText(RandomUtils.randomStr() + "");
                // A pull-down restarts at page 1 and marks the next successful response to replace
                // the list rather than append to it.
                page=1;
                mIsClear=true;
                loadData();
                // The header closes after a fixed 2000 ms delay, whether or not the request has
                // answered by then.
                mRefreshLayout.finishRefresh(2000);
            }
        });

        //设置下拉位置变化的监听
        mRefreshLayout.setOnMultiPurposeListener(new OnMultiPurposeListener() {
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
            public void onHeaderFinish(RefreshHeader header, boolean success) {

            }

            @Override
            public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight) {
                mPullText.setText(RandomUtils.randomStr() + "");
            }

            @Override
            public void onFooterReleased(RefreshFooter footer, int footerHeight, int maxDragHeight) {

            }

            @Override
            public void onFooterStartAnimator(RefreshFooter footer, int footerHeight, int maxDragHeight) {

            }

            @Override
            public void onFooterFinish(RefreshFooter footer, boolean success) {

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
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // isLastPage comes from the last successful response and starts false, so the
                // first load-more always issues a request.
                if(isLastPage){
                    ToastUtils.show(QueryLiveInventDetailActivity.this,"底下没有更多内容了哦！");
                    mRefreshLayout.finishLoadMore(1000);
                }else{
                    mIsClear=false;
                    // For example, page 1 becomes 2 and mIsClear stays false, so page 2's items
                    // are appended after the first ten.
                    page++;
                    loadData();
                    mRefreshLayout.finishLoadMore(2000);
                }
            }
        });
        // Empty or missing extras fall back to the nickname and avatar stored in preferences under
        // NICKNAME and HEAD_PORTRAIT, with "" as the last default.
        String name=TextUtils.isEmpty( nickName)?SspPrefUtils.getString("NICKNAME",""):nickName;
        String headUr=TextUtils.isEmpty( headUrl)?SspPrefUtils.getString("HEAD_PORTRAIT",""):headUrl;
        mActivityLiveInvitationDetailName.setText(name);
        // The same mipmap serves as placeholder while loading and as the image when loading fails,
        // including for an empty URL.
        Glide.with(this).load(headUr).apply(new RequestOptions().placeholder(R.mipmap.ic_tt)).apply(new RequestOptions().error(R.mipmap.ic_tt)).into(mActivityLiveInvitationDetailIcon);
        // For example, sum=3 and rowno=5 display "带了3个朋友丨排名第5"; sum of 0 or less shows the invite
        // prompt instead.
        if(sum>0){
            mActivityLiveInvitationDetailTextNum.setText("带了"+sum+"个朋友丨排名第"+rowno);
        }else {
            mActivityLiveInvitationDetailTextNum.setText("快去邀请朋友一起来听课吧>");
        }
        mActivityLiveInvitationDetailFanhui.setOnClickListener(this);
    }

    /*
     * 页码
     * */
    private int page = 1;
    /**
     * Sent to the presenter as the string "10" on every request.
     */
    private int pageSiez = 10;
    private CourseIntoductionEditorPresenter courseIntoductionEditorPresenter;
    private String liveClassId;
    private String fromUserId;
    /**
     * True only between a pull-down and the next successful response, which resets it after
     * clearing.
     */
    private Boolean mIsClear = false;//清除
    private Boolean isLastPage = false;
    /**
     * The single backing list for the adapter; it is never reassigned.
     */
    private ArrayList<LiveInvitationDetailBean.DataBean.ListBean> liveInvitationList=new ArrayList<>();

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_live_invitation_detail_fanhui:
                finish();
                break;
        }
    }

    @Override
    public void setPresenter(Contract.BasePresenter presenter) {
        // The cast expects the incoming presenter to be a CourseIntoductionEditorPresenter; any
        // other BasePresenter type would throw ClassCastException here.
        if(courseIntoductionEditorPresenter instanceof Contract.BasePresenter){
            this.courseIntoductionEditorPresenter= (CourseIntoductionEditorPresenter) presenter;
        } }

    @Override
    public void onDataSucess(Object info) throws IOException {
        // Responses of other types are ignored, leaving the list and page state unchanged.
        if(info instanceof LiveInvitationDetailBean){
            LiveInvitationDetailBean liveInvitationDetailBean=(LiveInvitationDetailBean)info;
            // Stored before the merge so the next load-more decides from this page's flag.
            isLastPage = liveInvitationDetailBean.getData().isIsLastPage();
                if (mIsClear) {
                    liveInvitationList.clear();
                    mIsClear = false;
                }
            liveInvitationList.addAll(liveInvitationDetailBean.getData().getList());
            // Checked after the merge: a refresh that returns zero items leaves the list empty and
            // shows the empty-state layout.
            if(liveInvitationList.size()>0){
                my_buy_kong.setVisibility( View.GONE );
            }else {
                my_buy_kong.setVisibility( View.VISIBLE );
            }
            liveInvitationDetailAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDataFaile(Object info) {
        // A failed load-more page is rewound, so the next load-more asks for it again.
        if (page > 1) {
            page--;
        }
        SspLogUtils.e("饕餮","网络请求失败----"+info.toString());
    }

    @Override
    public void onComplete() {
        SspLogUtils.e("饕餮","网络请求成功");
    }

    @Override
    protected void loadData() {
        // Numbers are sent as strings; for example, page 3 is sent as "3" with size "10".
        courseIntoductionEditorPresenter.queryLiveInventDetailStart(page+"",pageSiez+"",liveClassId,fromUserId);
    }
}
