/*
 * Shows a paged list of free courses for the attribute passed in the launching intent, and keeps a
 * floating mini-player bar in step with the app-wide music controller service. Requests go through
 * MorePresenter with the current page and page size. Results come back in onDataSucess, which
 * either replaces or extends the shared list depending on mIsClear, then refreshes the adapter.
 * Pull-to-refresh rewinds to page 1 and sets mIsClear; load-more advances the page unless the last
 * response reported the last page. Network state arrives as sticky EventBus events and is also
 * checked directly on every resume.
 */
package com.example.lingzhi.app.module.home.activity;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseActivity;
import com.example.lingzhi.app.global.MyApplication;
import com.example.lingzhi.app.module.home.adapter.MoreDistrictsAdapter;
import com.example.lingzhi.app.module.home.baen.BriefBean;
import com.example.lingzhi.app.module.home.baen.DetailsBean;
import com.example.lingzhi.app.module.home.baen.NetWorkStatusEvntBean;
import com.example.lingzhi.app.module.home.baen.PopularListByAttrInfo;
import com.example.lingzhi.app.module.home.presenter.MorePresenter;
import com.example.lingzhi.app.module.service.MediaService;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.util.AnimationUtil;
import com.example.lingzhi.app.util.DateUtils;
import com.example.lingzhi.app.util.MyDialog;
import com.example.lingzhi.app.util.RandomUtils;
import com.example.lingzhi.app.util.SspLogUtils;
import com.example.lingzhi.app.util.SspPrefUtils;
import com.example.lingzhi.app.util.TimeUtil;
import com.example.lingzhi.app.util.ToastUtils;
import com.example.lingzhi.app.widget.CustomRoundAngleImageView;
import com.example.lingzhi.app.widget.NScrollInterceptNScrollView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the presenter's view callbacks and the adapter's item-click callback, both handled by
 * this activity.
 */
public class MoreDistrictsActivity extends BaseActivity implements Contract.BaseView,MoreDistrictsAdapter.getItemChilk {
    private ImageView mMoreFanhui;
    private TextView mMoreTitle;
    private ImageView mMoreIsplaye;
    private Boolean mIsPlaye = false;
    private RecyclerView mMoreRecycr;
    private MoreDistrictsAdapter moreDistrictsAdapter;
    /**
     * Backing list handed to the adapter in initView; onDataSucess clears or appends to it, then
     * calls notifyDataSetChanged.
     */
    private ArrayList<PopularListByAttrInfo.DataBean.ListBean> mFreeAdmissionList = new ArrayList<>();
    private SmartRefreshLayout mRefreshLayout;
    private MyDialog dialog;
    private MorePresenter morePresenter;
    private String attr;
    /**
     * One-based page number, sent to the presenter as a string together with pageSiez (10 items
     * per request).
     */
    private int page=1;
    private int pageSiez=10;
    /**
     * mIsClear makes the next successful response replace the list instead of appending to it;
     * isLastPage comes from the server and blocks further load-more requests.
     */
    private Boolean mIsClear=false,isLastPage = false;
    private TextView free_date;
    private ImageView wl_lj,shuaxin;
    private TextView mFreeDay, mFreeMonth;
    private LinearLayout mFreeBackground;
    /**
     * Whether the scroll listener last showed the floating bar, so each hide or show animation
     * runs once per change of direction.
     */
    private boolean isShow=true;
    private TextView mSuspensionTitle,mSuspensionDuration;
    private CustomRoundAngleImageView mSuspensionImg;
    private ImageView mSuspensionClose,mSuspensionPlay;
    /**
     * When false, the scroll listener leaves the floating bar alone. It is set false when no
     * course is saved or when the user closes the bar, and nothing in this class sets it back to
     * true.
     */
    private Boolean isColse = true;
    private LinearLayout mSuspenionPalyLinear;
    /**
     * Lets initView create and show the loading dialog only the first time it runs.
     */
    private Boolean state=true;

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_more_districts;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog created in initView, so initView must have run before this.
        dialog.dismiss();
        // Pairs with the registration at the top of initView.
        EventBus.getDefault().unregister(this);
    }
    /**
     * Sticky delivery means the most recent status is handed over as soon as registration happens.
     * POSTING runs the handler on the thread that posted the event.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void netWorkStatusEvent(NetWorkStatusEvntBean eventBusData) {
        // Registration happens at the start of initView, before wl_lj is looked up, so the sticky
        // delivery made during registration finds it null and is skipped. onResume then does its
        // own check.
        if ( wl_lj != null){
            if (eventBusData.getNetWorkStatus()){
                wl_lj.setVisibility(View.GONE);
            }else {
                wl_lj.setVisibility(View.VISIBLE);
                // The retry icon is shown only when the device is offline and nothing has been
                // loaded yet.
                if ( mFreeAdmissionList.size() == 0){
                    shuaxin.setVisibility(View.VISIBLE);
                }else {
                    shuaxin.setVisibility(View.GONE);
                }
            }
        }
    }
    /**
     * 检测网络是否可用
     */
    private Boolean hasNetwork() {
        // Returns true only when there is an active network and it reports itself available.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isAvailable()) {
            return true;
        }
        return false;
    }
    @Override
    protected void onPause() {
        super.onPause();
        // The progress callback is cleared while paused; onResume sets it again.
        if (MyApplication.getmMusicControllerService() != null) {
            MyApplication.getmMusicControllerService().getInstance().setGetPlayPosition(null);
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Repeats the offline handling of netWorkStatusEvent, which also covers the sticky event
        // skipped during registration.
        if (hasNetwork()){
            wl_lj.setVisibility(View.GONE);
        }else {
            wl_lj.setVisibility(View.VISIBLE);
            if ( mFreeAdmissionList.size() == 0){
                shuaxin.setVisibility(View.VISIBLE);
            }else {
                shuaxin.setVisibility(View.GONE);
            }
        }
        // The floating bar is rebuilt on every resume so it reflects playback changes made in
        // other screens.
        initSuspenion();

    }
    /**
     * Reads the last played course from preferences and fills the floating bar with it. It also
     * wires the progress callback and the close, open and play buttons.
     */
    private void initSuspenion() {
        String title = SspPrefUtils.getString("PLAY_COURSENAME", "");
        String imageUrl = SspPrefUtils.getString("PLAY_ALBUMIMGURL", "");
        String url = SspPrefUtils.getString("PLAY_COURSEURL", "");
        long totalDuration = SspPrefUtils.getLong("PLAY_COURSETOTALDURATION", 0);
        long main = SspPrefUtils.getLong("PLAY_COURSECURRENTDURATION", 0);
        String albumid = SspPrefUtils.getString("ALBUMID", "");

        // All three of title, cover and URL must be saved; otherwise the bar is hidden and
        // scroll-driven showing is turned off.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(imageUrl) || TextUtils.isEmpty(url)) {
            isColse = false;
            mSuspenionPalyLinear.setVisibility(View.GONE);
        } else {
            // The play icon mirrors the service state, and the close button is offered only while
            // playback is paused.
            if ( MyApplication.getmMusicControllerService().isPlaye()){
                Glide.with(MoreDistrictsActivity.this).load(R.mipmap.ic_t_b).into(mSuspensionPlay);
                mSuspensionClose.setVisibility(View.GONE);
            }else {
                mSuspensionClose.setVisibility(View.VISIBLE);
                Glide.with(MoreDistrictsActivity.this).load(R.mipmap.ic_t_c).into(mSuspensionPlay);
            }
            mSuspenionPalyLinear.setVisibility(View.VISIBLE);

            Glide.with(this).load(imageUrl).into(mSuspensionImg);
            mSuspensionTitle.setText(title);
            // Starts from the saved position and total; the progress callback below then keeps the
            // text live while this screen is in front.
            mSuspensionDuration.setText(TimeUtil.timeParses(main) + "/" + TimeUtil.timeParses(totalDuration));
            // Replaces any earlier callback on the shared service instance. onPause clears it
            // again.
            MyApplication.getmMusicControllerService().getInstance().setGetPlayPosition(new MediaService.getPlayPosition() {
                @Override
                public void setPlayPosition(long position, long Duration) {
                    mSuspensionDuration.setText(TimeUtil.timeParses(position) + "/" + TimeUtil.timeParses(Duration));

                }
            });
            mSuspensionClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isColse = false;
                    mSuspenionPalyLinear.setVisibility(View.GONE);
                }
            });
            mSuspenionPalyLinear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(MoreDistrictsActivity.this, MusicPlayNewEditionActivity.class));
                }
            });
            mSuspensionPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If the service already holds a playlist, the button just toggles pause and
                    // play and swaps the icon to match.
                    if (MyApplication.getmMusicControllerService().getInstance().musicPath != null && MyApplication.getmMusicControllerService().getInstance().musicPath.size() > 0) {
                        if (MyApplication.getmMusicControllerService().isPlaye()) {
                            MyApplication.getmMusicControllerService().pauseMusic();
                            Glide.with(MoreDistrictsActivity.this).load(R.mipmap.ic_t_c).into(mSuspensionPlay);
                            mSuspensionClose.setVisibility(View.VISIBLE);
                        } else {
                            MyApplication.getmMusicControllerService().playMusic();
                            Glide.with(MoreDistrictsActivity.this).load(R.mipmap.ic_t_b).into(mSuspensionPlay);
                            mSuspensionClose.setVisibility(View.GONE);
                        }
                    } else {
                        // With no playlist loaded, the saved album, URL and position are used, as
                        // read when initSuspenion last ran, to start that course again.
                        MyApplication.getmMusicControllerService().getInstance().courseList(albumid, url, main);
                        Glide.with(MoreDistrictsActivity.this).load(R.mipmap.ic_t_b).into(mSuspensionPlay);
                    }

                }
            });
        }
    }
    @Override
    public void setrecommendItemChilk(final int position, PopularListByAttrInfo.DataBean.ListBean listBean) {
        EventBus.getDefault().postSticky(new BriefBean(listBean.getIntroduceUrl(),listBean.getId() + "",listBean.getTeacherId() + ""));
        Intent intent = new Intent(MoreDistrictsActivity.this, HomeAlbumDetailsActivity.class);
        DetailsBean detailsBean = new DetailsBean();
        detailsBean.setBrowsers(listBean.getBrowsers() + "");
        detailsBean.setChapters(listBean.getChapters() + "");
        detailsBean.setCoverUrl(listBean.getCoverUrl());
        detailsBean.setIntroduceUrl(listBean.getIntroduceUrl());
        detailsBean.setName(listBean.getName());
        detailsBean.setPrice(listBean.getPrice() + "");
        detailsBean.setSummary(listBean.getSummary() + "");
        detailsBean.setTeacherId(listBean.getTeacherId() + "");
        detailsBean.setTeacherName(listBean.getTeacherName());
        intent.putExtra("Details", detailsBean);
        startActivity(intent);
    }
    @Override
    protected void loadData() {
         // Requests free courses ("FREE") for attr at the current page. On page 3 the presenter
         // receives "3" and "10".
         morePresenter.DistrStart(attr,"FREE",page+"",pageSiez+"","Y");
    }

    @Override
    protected void initView() {
        // The guard keeps a second initView call from registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if ( state){
            // The dialog is built on the application context and closed by onDataSucess or
            // switched to its error state by onDataFaile.
            dialog = MyDialog.showDialog(MyApplication.mCtontext);
            dialog.show();
             state = false;
        }
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        attr = intent.getStringExtra("attr");
        morePresenter = new MorePresenter(this);
        mMoreFanhui = findViewById(R.id.more_fanhui);
        mMoreTitle = findViewById(R.id.more_title);
        mMoreIsplaye = findViewById(R.id.more_isplaye);
        mMoreRecycr = findViewById(R.id.more_recycr);
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        TextView pull_text = findViewById(R.id.pull_text);
        free_date = findViewById(R.id.Free_date);
        NScrollInterceptNScrollView plant_scroll = findViewById(R.id.plant_scroll);
        ImageView roof_placement = findViewById(R.id.Roof_placement);
        wl_lj = findViewById(R.id.wl_lj);
        plant_scroll.setScrollListener(roof_placement);
        shuaxin = findViewById(R.id.shuaxin);
        mFreeMonth = findViewById(R.id.Free_month);
        mFreeDay = findViewById(R.id.Free_day);
        mFreeBackground = findViewById(R.id.Free_background);
        mMoreTitle.setText(title);
        moreDistrictsAdapter = new MoreDistrictsAdapter(mFreeAdmissionList,MoreDistrictsActivity.this);
        mMoreRecycr.setAdapter(moreDistrictsAdapter);
        final Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int date = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        // Only the day of the month is displayed, for example "7" on the seventh.
        mFreeDay.setText(date + "");
        //创建LinearLayoutManager 对象
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this);
        mMoreRecycr.setLayoutManager(linearLayoutManager1);
        moreDistrictsAdapter.setGetItemChilk(this);
        // The header play icon reflects the global playing flag at creation time only; it is not
        // updated later in this class.
        if (MyApplication.mIsPlayes) {
            Glide.with(this).load(R.mipmap.gif2s).into(mMoreIsplaye);
        } else {
            Glide.with(this).load(R.mipmap.ic_ddd_bbb_).into(mMoreIsplaye);
        }
        shuaxin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rewinds to page 1 without setting mIsClear. The retry icon is only visible while
                // the list is empty, so the result simply fills the empty list.
                page = 1;
                loadData();
            }

        });
        mMoreIsplaye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A saved album id is taken as proof that something has been played, which is what
                // the player screen needs to open.
                if ( !TextUtils.isEmpty(SspPrefUtils.getString("ALBUMID",""))){
                    Intent intent = new Intent(MoreDistrictsActivity.this, MusicPlayNewEditionActivity.class);
                    startActivity(intent);
                }else {
                    ToastUtils.show(MoreDistrictsActivity.this,"请选择课程进行播放");
                }

            }
        });
        wl_lj.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });
        mMoreFanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mRefreshLayout.setEnableRefresh(true);//刷新使能
        mRefreshLayout.setEnableLoadMore(true);//加载使能
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The header text gets a new random string on each refresh.
                pull_text.setText(RandomUtils.randomStr()+"");
                page=1;
                // Makes the next successful response drop the old items before the first page is
                // added.
                mIsClear = true;
                loadData();//查询课程最新资料
                // Closes the header after a 2000 ms delay, whatever the request's outcome.
                mRefreshLayout.finishRefresh(2000);
            }
        });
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
                // The footer text changes to a new random string as the footer is dragged.
                pull_text.setText(RandomUtils.randomStr()+"");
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
            public void onLoadMore(RefreshLayout refreshlayout) {

            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {

            }

            @Override
            public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {

            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // isLastPage is the value from the most recent successful response.
                if ( isLastPage){
                    ToastUtils.show(MoreDistrictsActivity.this,"底下没有更多内容了哦！");
                    mRefreshLayout.finishLoadMore(1000);
                    return;
                }
                mIsClear = false;
                // The page advances before the request. A refresh or a failed request rewinds
                // it.
                page++;
                loadData();//查询课程最新资料
                // Closes the footer after a 2000 ms delay. A successful response also closes it
                // through onDataSucess.
                mRefreshLayout.finishLoadMore(2000);
            }
        });

        /**
         * 悬浮按钮
         *
         * */
        mSuspensionClose = findViewById(R.id.suspension_Close);
        mSuspensionImg = findViewById(R.id.suspension_img);
        mSuspensionTitle = findViewById(R.id.suspension_title);
        mSuspensionDuration = findViewById(R.id.suspension_Duration);
        mSuspensionPlay = findViewById(R.id.suspension_play);
        mSuspenionPalyLinear = findViewById(R.id.suspenion_paly_linear);
        // Drives the floating bar from scroll direction. Going from scrollY 280 to 300 gives +20
        // and hides it; scrolling back gives a negative delta and shows it again.
        plant_scroll.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (isColse) {
                    // The isShow check keeps a continuous scroll in one direction from restarting
                    // the animation on every event.
                    if (scrollY - oldScrollY > 0 && isShow) {
                        isShow = false;
                        //向下滚动隐藏
                        mSuspenionPalyLinear.setAnimation(AnimationUtil.moveToViewBottom());
                        mSuspenionPalyLinear.setVisibility(View.GONE);

                    } else if (scrollY - oldScrollY < 0 && !isShow) {
                        // 向上滚动显示
                        mSuspenionPalyLinear.setAnimation(AnimationUtil.moveToViewLocation());
                        mSuspenionPalyLinear.setVisibility(View.VISIBLE);
                        isShow = true;
                    }
                }
            }
        });
    }
    @Override
    public void setPresenter(Contract.BasePresenter presenter) {
        // Tests the current field rather than the argument, then casts the argument to
        // MorePresenter.
        if ( morePresenter instanceof  Contract.BasePresenter){
            morePresenter = (MorePresenter) presenter;
        }
    }

    @Override
    public void onDataSucess(Object data) {
        // Only course-list responses are handled; any other payload is ignored.
        if ( data instanceof PopularListByAttrInfo){
            // Ends a pending load-more at once, without waiting for the delay set in the load-more
            // listener.
            mRefreshLayout.finishLoadMore(true);
            MyDialog.dismisss();
            PopularListByAttrInfo Info = (PopularListByAttrInfo) data;
            // Updated on every successful response, so a refresh that returns page 1 enables
            // load-more again if the server reports more pages.
            isLastPage = Info.getData().getIsLastPage();
            if ( mIsClear){
                mFreeAdmissionList.clear();
                mIsClear = false;
            }
            if( !TextUtils.isEmpty(Info.getData().getToday())) {
                // The server's "today" value is parsed with the yyyy-MM-dd HH:mm:ss pattern. It is
                // then shown as a year-month-day string, and DateUtils.getWeek is given the date
                // part to add the weekday.
                SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date todayDate = null;
                try {
                    todayDate = spf.parse(Info.getData().getToday());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                //设置要格式化的格式
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 ");
                String format = sdf.format(todayDate);
                SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd ");

                String week = DateUtils.getWeek(sdf1.format(todayDate));
                free_date.setText(format+"  星期"+week);
            }
            // Appends this page after any items kept from earlier pages.
            mFreeAdmissionList.addAll(Info.getData().getList());
            // After merging, the retry icon appears only when the list is still empty.
            if ( mFreeAdmissionList.size() > 0){
                shuaxin.setVisibility(View.GONE);
            }else {
                shuaxin.setVisibility(View.VISIBLE);
            }
            moreDistrictsAdapter.notifyDataSetChanged();
            return;
        }
    }

    @Override
    public void onDataFaile(Object data) {
        // Failures show the dialog's error state and log the payload. A failed load-more page is
        // rewound; the refresh state is left as it is.
        if (page > 1) {
            page--;
        }
        MyDialog.errors();
        SspLogUtils.e("饕餮","网络请求失败:"+data.toString());
    }

    @Override
    public void onComplete() {
        SspLogUtils.e("饕餮","网络请求成功");
    }
}
