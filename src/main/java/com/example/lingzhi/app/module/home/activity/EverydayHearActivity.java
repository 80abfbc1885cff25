/*
 * Shows the daily recommendation list of audio tracks as a paged, pull-to-refresh list under a
 * header with the date, a cover image and a play/pause button, plus a floating mini-player bar.
 * EverydayHearPresenter fetches list pages and the user's VIP status, and both come back through
 * onDataSucess, which fills mEverydayList, the header and selectIsVIPBean. Taps on a row or on the
 * header button run an access check. Playable tracks go to recommendPlaye, which drives the music
 * controller service held by MyApplication and records the current track in MyApplication.url;
 * other tracks open a purchase popup. initSuspenion rebuilds the mini-player from values kept in
 * SspPrefUtils, and sticky EventBus events from playback and network changes trigger that rebuild
 * and a list redraw.
 */
package com.example.lingzhi.app.module.home.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseActivity;
import com.example.lingzhi.app.global.MyApplication;
import com.example.lingzhi.app.module.home.adapter.NewEverdatHearOneAdapter;
import com.example.lingzhi.app.module.home.baen.AlbumDetailsBean;
import com.example.lingzhi.app.module.home.baen.DailyRecommenBean;
import com.example.lingzhi.app.module.home.baen.EventPlayerBean;
import com.example.lingzhi.app.module.home.baen.EventPlayerCompBean;
import com.example.lingzhi.app.module.home.baen.EverdayPlayEvetBus;
import com.example.lingzhi.app.module.home.baen.IsPlayesStateBean;
import com.example.lingzhi.app.module.home.baen.NetWorkStatusEvntBean;
import com.example.lingzhi.app.module.home.baen.SelectIsVIPBean;
import com.example.lingzhi.app.module.home.popup.HomePurchaseTipsSetPop;
import com.example.lingzhi.app.module.home.presenter.EverydayHearPresenter;
import com.example.lingzhi.app.module.my.activity.DreDgeVipActivity;
import com.example.lingzhi.app.module.my.activity.OkPaymentActivity;
import com.example.lingzhi.app.module.service.MediaService;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.util.AnimationUtil;
import com.example.lingzhi.app.util.DateUtils;
import com.example.lingzhi.app.util.MyDialog;
import com.example.lingzhi.app.util.SspLogUtils;
import com.example.lingzhi.app.util.SspPrefUtils;
import com.example.lingzhi.app.util.TimeUtil;
import com.example.lingzhi.app.util.ToastUtils;
import com.example.lingzhi.app.widget.CustomRoundAngleImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalClassics;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the presenter's view: the presenter reports results through onDataSucess, failures
 * through onDataFaile and the end of a request through onComplete.
 */
public class EverydayHearActivity extends BaseActivity implements View.OnClickListener, Contract.BaseView {
    private ImageView mEverydayFanhui;
    private TextView   mEverydayTitle;
    private RecyclerView mEverydayRecycr;
    /**
     * 刷新控件
     */
    private SmartRefreshLayout mRefreshLayout;
    /**
     * 空页面
     */
    private ImageView kong;
    /**
     * Layout shown in place of the list when the network is reported down and no rows are loaded
     * yet; loadData and netWorkStatusEvent toggle it.
     */
    private LinearLayout include;
    /**
     * 图片
     */
    private ImageView jianchawangluo;
    /**
     * 刷新按钮
     */
    private ImageView shuaxinwangluo;
    /**
     * Rows backing the adapter; pages are appended here, the list is emptied only when a first
     * page arrives, and recommendPlayeState searches it by track URL.
     */
    private ArrayList<DailyRecommenBean.DataBean.ListBean> mEverydayList = new ArrayList<>();
    private EverydayHearPresenter everydayHearPresenter;//每日推荐
    private ImageView                     mEverydayBackground;//背景
    private TextView                      mEverydayDay;//日期
    private TextView                      mEverydayDate;//日期
    private ImageView                     mEverydayPlayState;//播放状态
    private TextView                      mEverydayPlayText;//文本
    private LinearLayout                  mEverydayPlayButton;//播放按钮
    private NewEverdatHearOneAdapter      everdatHearOneAdapter;//适配器
    private ImageView                     mSuspensionClose;//关闭
    private CustomRoundAngleImageView     mSuspensionImg;//头像
    private TextView                      mSuspensionTitle;//标题
    private TextView                      mSuspensionDuration;//时间
    private ImageView                     mSuspensionPlay;//播放
    private LinearLayout                      mSuspenionPalyLinear;//内部浮窗
    /**
     * True while the scroll listener has the floating bar shown; kept in step so a hide or show
     * animation runs once per change of scroll direction.
     */
    private boolean                           isShow = true;
    /**
     * Gates the scroll-driven hide and show of the floating bar; the bar's close button and
     * initSuspenion's no-track branch set it false, and onMoonEvent sets it back to true.
     */
    private Boolean isColse = true;
    /**
     * Page of the daily list most recently asked for; pull-to-refresh resets it to 1, load-more
     * raises it, and onDataFaile rewinds a failed load-more.
     */
    private int                               pageNum = 1;
    private int                               pageSize = 10;
    /**
     * Copied from each page response; while true, load-more requests nothing and the footer shows
     * the end-of-list text.
     */
    private Boolean                           isLastPage = false;
    /**
     * Set just before a load-more request and cleared when a page arrives, so onDataFaile can tell
     * a failed load-more from other failures.
     */
    private boolean                           loadMorePending = false;
    /**
     * Parameter sent with every list request, read from the number preference in loadData (default
     * 1) and written back from each page response.
     */
    private String                            number;
    /**
     * 点击播放的位置
     */
    private int                               dailyRecommenIndexes= 0;
    /**
     * Last network state delivered by netWorkStatusEvent; loadData only requests data while it is
     * true.
     */
    private boolean wangluobiaoji=true;
    //VIP是否为
    private String isVIP = "";
    /**
     * Latest VIP status response; the access checks read getIsVIP from it, while the isVIP string
     * holds the previous status so onDataSucess reloads the list only when the status changes.
     */
    private SelectIsVIPBean     selectIsVIPBean;//判断是不是VIP
    /**
     * Album of the last tapped row, kept for the purchase popup's buttons, which pass it to the
     * payment screen.
     */
    private String                              albumId;//专辑的id
    /**
     * Static, so one popup is shared by every instance of this activity; each initView replaces it
     * with a popup created for the new instance.
     */
    private static HomePurchaseTipsSetPop homeAlbumPurchaseTipsSetPop;

    /**
     * Loading dialog, created on first use by diaog and reused afterwards.
     */
    private MyDialog myDialog;

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_everyday_hear;
    }

    @Override
    protected void initView() {
        // Sticky events already posted are delivered during register, before any view below is
        // looked up, which is when the include and adapter null checks in the subscribers come
        // into play.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        everydayHearPresenter=new EverydayHearPresenter(this);
        homeAlbumPurchaseTipsSetPop= HomePurchaseTipsSetPop.create(this);
        mEverydayFanhui = (ImageView) findViewById(R.id.everyday_fanhui);
        mEverydayTitle = (TextView) findViewById(R.id.everyday_title);
        mEverydayRecycr = (RecyclerView) findViewById(R.id.everyday_recycr);
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        kong = (ImageView) findViewById(R.id.kong);
        include = (LinearLayout) findViewById(R.id.include);
        jianchawangluo = (ImageView) findViewById(R.id.jianchawangluo);
        shuaxinwangluo = (ImageView) findViewById(R.id.shuaxinwangluo);
        /**
         * 头布局
         */
        mEverydayBackground = (ImageView) findViewById(R.id.everyday_background);//背景
        mEverydayDay=(TextView) findViewById(R.id.everyday_day);//日期
        mEverydayDate=(TextView) findViewById(R.id.everyday_date);//日期
        mEverydayPlayState=(ImageView) findViewById(R.id.everyday_play_state);//播放状态
        mEverydayPlayText=(TextView) findViewById(R.id.everyday_play_text);//文本
        mEverydayPlayButton=(LinearLayout) findViewById(R.id.everyday_play_button);//按钮
        NestedScrollView everydayScroll=findViewById(R.id.everyday_scroll);
        everdatHearOneAdapter=new NewEverdatHearOneAdapter(this,mEverydayList);
        mEverydayRecycr.setAdapter(everdatHearOneAdapter);
        mEverydayRecycr.setLayoutManager(new LinearLayoutManager(this));
        /**
         * 浮窗
         * */
        mSuspensionClose=(ImageView) findViewById(R.id.suspension_Close);
        mSuspensionImg=(CustomRoundAngleImageView) findViewById(R.id.suspension_img);
        mSuspensionTitle=(TextView) findViewById(R.id.suspension_title);
        mSuspensionDuration=(TextView) findViewById(R.id.suspension_Duration);
        mSuspensionPlay=(ImageView) findViewById(R.id.suspension_play);
        mSuspenionPalyLinear=(LinearLayout) findViewById(R.id.suspenion_paly_linear);
        /**
         * 监听
         * */
        everydayScroll.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // While isColse is false, for example after the bar's close button, scrolling
                // never shows or hides the bar.
                if(isColse){
                    // Only the sign of scrollY minus oldScrollY matters: scrolling down 30 pixels
                    // gives 30, which hides the bar if shown; scrolling up gives a negative value,
                    // which shows it again if hidden.
                    int i=scrollY-oldScrollY;
                    if(i>0 && isShow){
                        isShow = false;
                        mSuspenionPalyLinear.setAnimation(AnimationUtil.moveToViewBottom());
                        mSuspenionPalyLinear.setVisibility(View.GONE);
                    }else{
                        if(i<0&&!isShow){
                            mSuspenionPalyLinear.setAnimation(AnimationUtil.moveToViewLocation());
                            mSuspenionPalyLinear.setVisibility(View.VISIBLE);
                            isShow = true;
                        }
                    }
                }
                /**
                 * 判断是否滚动到底部
                 */
                if (everydayScroll.getChildAt(0).getHeight()
                        <= (scrollY + everydayScroll.getHeight())) {
                    // The bottom is reached when the content height is no more than the scroll
                    // offset plus the visible height: content 2000, view 800 and scrollY 1200 give
                    // 2000 <= 2000, so the refresh layout's load-more is triggered.
                    mRefreshLayout.autoLoadMore();
                }
            }
        });
        /**
         * 刷新
         */
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);
        //下拉刷新
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh asks for page 1 again; onDataSucess clears the list before
                // adding because pageNum is 1.
                pageNum=1;
                everydayHearPresenter.dailyRecommendationStart(number,pageNum,pageSize);
                // Closes the refresh indicator after a 2000 ms delay whatever the request's
                // outcome.
                mRefreshLayout.finishRefresh(2000);
            }
        });
        // First view with the classic title id found inside the refresh layout, reused by the
        // state listener below for its status text.
        final TextView  tv  = (TextView) mRefreshLayout.getLayout().findViewById(InternalClassics.ID_TEXT_TITLE);
        mRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
                // Only the loading, release-to-load and refreshing states change the text; other
                // states leave what was last set.
                switch (newState) {
                    case Loading:
                    case LoadReleased:
                        tv.setText("正在加载");
                        break;
                    case ReleaseToLoad:
                        tv.setText("release");
                        break;
                    case Refreshing:
                        tv.setText("refreshing");
                        break;
                }
            }
            //上拉加载
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                //上拉加载数据
                if (isLastPage) {
                    // On the last page nothing is requested; the footer just closes after 1000 ms.
                    mRefreshLayout.finishLoadMore(1000);
                } else {
                    // The page number is raised before the request and marked pending; if the
                    // request fails onDataFaile lowers it again, so page 3 failing leaves pageNum
                    // at 2 and the next load-more asks for 3 once more.
                    pageNum++;
                    loadMorePending = true;
                    everydayHearPresenter.dailyRecommendationStart(number,pageNum,pageSize);
                    // Closes the footer after 2000 ms; a page arriving earlier closes it at once
                    // through finishLoadMore(true) in onDataSucess.
                    mRefreshLayout.finishLoadMore(2000);
                }
            }

            @Override
            public void onFooterFinish(@NonNull RefreshFooter footer, boolean success) {
                super.onFooterFinish(footer, success);
                // Runs when the footer finishes; on the last page the end-of-list text replaces
                // the status text.
                if (isLastPage) {
                    tv.setText("我也是有底线的！");
                }
            }
        });
        /**
         * 弹框监听
         */
        homeAlbumPurchaseTipsSetPop.setOnDelListener(new HomePurchaseTipsSetPop.gerenOk() {
            @Override
            public void onpaizhao() {
                // Opens the payment screen for the album of the last tapped row, with
                // purchaseState set to true.
                if (!TextUtils.isEmpty(albumId + "")) {
                    Intent intent = new Intent(EverydayHearActivity.this, OkPaymentActivity.class);
                    intent.putExtra("albumId", albumId + "");
                    intent.putExtra("purchaseState",true);
                    startActivity(intent);
                }
            }

            @Override
            public void xiangcee() {
                // VIP users with status Y are sent to the payment screen like the other button;
                // everyone else, including when no status response has arrived yet, goes to the
                // VIP signup screen.
                if (selectIsVIPBean != null && !TextUtils.isEmpty(selectIsVIPBean.getData().getIsVIP()) && selectIsVIPBean.getData().getIsVIP().equals("Y")) {
                    if (!TextUtils.isEmpty(albumId + "")) {
                        Intent intent = new Intent(EverydayHearActivity.this, OkPaymentActivity.class);
                        intent.putExtra("albumId", albumId + "");
                        intent.putExtra("purchaseState",true);
                        startActivity(intent);
                    }
                } else {
                    startActivity(new Intent(EverydayHearActivity.this, DreDgeVipActivity.class));
                }
            }
        });
        /**
         * 适配器的监听
         */
        everdatHearOneAdapter.setGetItemChik(new NewEverdatHearOneAdapter.getItemChik() {
            @Override
            public void setPlayeItemChilk(View view, int position, DailyRecommenBean.DataBean.ListBean listBean) {
                // hasNetwork also shows the network hint and a toast when offline, so a tap then
                // does nothing more.
                if(hasNetwork()){
                    String uid = SspPrefUtils.getString("SSPUID", "");
                    // Stored before the checks so the purchase popup's buttons act on this row's
                    // album.
                    albumId = listBean.getAlbumId() + "";
                    // Access rules are tried in order and the first match plays the row: attribute
                    // 3 or a non-negative VIP discount for a VIP user, audition Y, audition N with
                    // audition time above 0, browserBuy Y, the row's userId equal to the stored
                    // SSPUID, or isFree Y. A non-VIP row with audition N and audition time 0 falls
                    // through to the later checks.
                    if ((listBean.getAttribute() == 3 || listBean.getVipDiscount() >= 0) && selectIsVIPBean.getData().getIsVIP().equals("Y")) {//免费
                        recommendPlaye(position,listBean);
                    } else if (!TextUtils.isEmpty(listBean.getAudition()) && listBean.getAudition().equals("Y")) {//试听
                        recommendPlaye(position,listBean);
                    } else if (listBean.getAudition().equals("N") && listBean.getAuditionTime() > 0) {
                        recommendPlaye(position,listBean);
                    } else if (!TextUtils.isEmpty(listBean.getBrowserBuy()) && listBean.getBrowserBuy().equals("Y")) {//体验
                        recommendPlaye(position,listBean);
                    } else if (!TextUtils.isEmpty(listBean.getUserId() + "") && (listBean.getUserId() + "").equals(uid)) {
                        recommendPlaye(position,listBean);
                    } else if (!TextUtils.isEmpty(listBean.getIsFree()) && listBean.getIsFree().equals("Y")) {
                        recommendPlaye(position,listBean);
                    } else {//未购买
                        // No rule matched: the row's price fields are wrapped in an
                        // AlbumDetailsBean, the form the popup's contents call takes, and the
                        // popup is shown centred over the tapped view.
                        AlbumDetailsBean.DataBean data = new AlbumDetailsBean.DataBean();
                        data.setLastPrice(listBean.getLastPrice());
                        data.setAttribute(listBean.getAttribute());
                        data.setPrice(listBean.getPrice());
                        data.setVipDiscount(listBean.getVipDiscount());
                        data.setCoverUrl(listBean.getCoverUrl());
                        AlbumDetailsBean a = new AlbumDetailsBean();
                        a.setData(data);
                        homeAlbumPurchaseTipsSetPop.showAtLocation(view, Gravity.CENTER, 0, 0);
                        HomePurchaseTipsSetPop.contents(listBean.getCoverUrl(), listBean.getPrice(), listBean.getLastPrice(), a, selectIsVIPBean);
                    }
                }

            }
        });
        /**
         * 添加点击事件
         */
        mEverydayFanhui.setOnClickListener(this);
        mEverydayPlayButton.setOnClickListener(this);
    }

    /**
     * 在这监听网络请求
     */
    @Override
    protected void loadData() {
        //判断网络的状态------wangluobiaoji
        if(wangluobiaoji){
            // Online: shows the loading dialog, which diaog(1) dismisses when a page arrives, and
            // requests page 1 with size 10 using the stored number, or 1 when none is stored.
            diaog(0);
            number= SspPrefUtils.getString("number", "1");
            // The page is always 1 here while pageNum is left as it is, and onDataSucess clears
            // the list only when pageNum is 1.
            everydayHearPresenter.dailyRecommendationStart(number,1,10);
        }else {
            // Offline: the network error layout replaces an empty list, while rows already loaded
            // stay visible; the empty image is hidden either way.
            if(include!=null){
                if(mEverydayList.size()<=0){
                    include.setVisibility(View.VISIBLE);
                    kong.setVisibility(View.GONE);
                }else{
                    kong.setVisibility(View.GONE);
                    include.setVisibility(View.GONE);
                }
            }
        }
    }
    /**
     * 监听网络
     */
    private Boolean hasNetwork(){
        Boolean is=false;
        //联网判断
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network or one reported unavailable counts as offline; the check also
        // shows or hides the network image and toasts when offline, so callers get the message
        // without showing it themselves.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo == null || !activeNetworkInfo.isAvailable()) {
            is=false;
            if(jianchawangluo!=null){
                jianchawangluo.setVisibility(View.VISIBLE);
            }
            ToastUtils.showCollectionSuccess(this, "网络不可用，请检查网络设置!", Toast.LENGTH_SHORT);
        }else {
            if(jianchawangluo!=null){
                jianchawangluo.setVisibility(View.GONE);
            }
            is=true;
        }
        return  is;
    }
    /**
     * 网络监听
     * @param netWorkStatusEvntBean
     */
    @Subscribe(sticky = true,threadMode = ThreadMode.POSTING)
    public void netWorkStatusEvent(NetWorkStatusEvntBean netWorkStatusEvntBean){
        // Being sticky, the last network event is delivered again on register; going offline
        // applies the same error-layout rule as loadData, while coming online only sets the flag
        // and reloads nothing here.
        if(netWorkStatusEvntBean.getNetWorkStatus()){
            wangluobiaoji=true;
        }else{
            wangluobiaoji=false;
            if(include!=null){
                if(mEverydayList.size()<=0){
                    include.setVisibility(View.VISIBLE);
                    kong.setVisibility(View.GONE);
                }else{
                    kong.setVisibility(View.GONE);
                    include.setVisibility(View.GONE);
                }
            }
        }
    }
    /**
     * 判断播放是不是首页的
     */
    private Boolean recommendPlayeState(){
        Boolean is=false;
        // With an empty list or no current track URL the method returns false and leaves the
        // header button as it is.
        if(mEverydayList.size()>0&&!TextUtils.isEmpty(MyApplication.url)){
            for(int i=0;i<mEverydayList.size();i++){
                SspLogUtils.e("dasdasdasdasdas",mEverydayList.get(i).getUrl());
                // The first row whose URL equals the playing URL wins, and its index is kept in
                // dailyRecommenIndexes for the header button.
                if(mEverydayList.get(i).getUrl().equals(MyApplication.url)){
                    is=true;
                    dailyRecommenIndexes=i;
                    break;
                }
            }
            SspLogUtils.e("dasdasdasdasdas","palye----"+MyApplication.url);
            if(is){
                // A match shows the pause icon and text while the service is playing and the play
                // icon otherwise; no match always shows play.
                if (MyApplication.getmMusicControllerService().isPlaye()) {
                    Glide.with(this).load(R.mipmap.ic_z_d).into(mEverydayPlayState);
                    mEverydayPlayText.setText("暂停");
                } else {
                    Glide.with(this).load(R.mipmap.ic_kj_a).into(mEverydayPlayState);
                    mEverydayPlayText.setText("播放");
                }
            }else{
                Glide.with(this).load(R.mipmap.ic_kj_a).into(mEverydayPlayState);
                mEverydayPlayText.setText("播放");
            }
        }
        return  is;
    }
    /**
     * 点击播放
     */
    private void recommendPlaye(int position,DailyRecommenBean.DataBean.ListBean bean) {
        // Boolean.parseBoolean(null) is false, so this writes false under the album id whenever
        // the stored flag is missing or already false, leaving a stored true untouched.
        if(SspPrefUtils.getBoolean(bean.getAlbumId()+"", Boolean.parseBoolean(null))==(Boolean.parseBoolean(null))){
            SspPrefUtils.setBoolean(bean.getAlbumId()+"",false);
        }
        MyApplication.getmMusicControllerService().getInstance().setSuspend(false);
        // Same track as the one already loaded: the button toggles, pausing a playing track or
        // resuming a paused one, and the header icon and text change to match.
        if (!TextUtils.isEmpty(MyApplication.url) && !TextUtils.isEmpty(bean.getUrl())&& bean.getUrl().equals(MyApplication.url) ) {
            if (MyApplication.url.equals(bean.getUrl())) {
                if (MyApplication.getmMusicControllerService().isPlaye()) {
                    Glide.with(this).load(R.mipmap.ic_kj_a).into(mEverydayPlayState);
                    mEverydayPlayText.setText("播放");
                    MyApplication.getmMusicControllerService().pauseMusic();
                } else {
                    Glide.with(this).load(R.mipmap.ic_z_d).into(mEverydayPlayState);
                    mEverydayPlayText.setText("暂停");
                    MyApplication.getmMusicControllerService().playMusic();
                }
            } else {
                mEverydayPlayText.setText("暂停");
                MyApplication.getmMusicControllerService().playMusic();
                MyApplication.getmMusicControllerService().getInstance().courseList(bean.getAlbumId()+ "", bean.getUrl(), 0L);
            }
        } else {
            // A different track: its URL becomes the current one, its album name, id and cover are
            // saved under AlNUMNAME, ALBUMID and HEADURL, and the service loads it from position 0
            // with the row's priority as course id.
            MyApplication.url = bean.getUrl();
            SspPrefUtils.setString("AlNUMNAME", bean.getAlbumName());
            SspPrefUtils.setString("ALBUMID", bean.getAlbumId() + "");
            SspPrefUtils.setString("HEADURL", bean.getCoverUrl());
            // This marks the row at position as playing so the adapter can draw it as the current row.
            everdatHearOneAdapter.setState(true, position);
            Glide.with(this).load(R.mipmap.ic_z_d).into(mEverydayPlayState);
            mEverydayPlayText.setText("暂停");
            MyApplication.getmMusicControllerService().getInstance().setCourseId(bean.getPriority());
            MyApplication.getmMusicControllerService().getInstance().courseList(bean.getAlbumId()+ "", bean.getUrl(), 0L);
        }
        // The mini-player and list are redrawn in both cases so their play icons follow the new
        // state.
        initSuspenion();
        everdatHearOneAdapter.notifyDataSetChanged();
    }
    /**
     * 播放完成回调
     * */
    @Subscribe(sticky = true,threadMode = ThreadMode.POSTING)
    public void completionEvent(EventPlayerCompBean eventPlayerBean){
        // Sticky and handled on the posting thread; on completion the rows are redrawn and the
        // mini-player rebuilt from the stored playback values.
        if(eventPlayerBean.getCompletion()){
            if(everdatHearOneAdapter!=null){
                everdatHearOneAdapter.notifyDataSetChanged();
            }
            initSuspenion();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Each return re-syncs the header button with whatever is playing and asks for VIP status
        // again, so a VIP change made on another screen reloads the list through onDataSucess.
        recommendPlayeState();
        everydayHearPresenter.selectIsVIPStart();
        /**
         * 在这更新浮窗
         */
        initSuspenion();
    }
    @Override
    protected void onPause() {
        super.onPause();
        if (MyApplication.getmMusicControllerService() != null) {
            // Replaces the position callback set in initSuspenion with null while the screen is
            // paused; initSuspenion, called from onResume, sets it again when a track is stored.
            MyApplication.getmMusicControllerService().getInstance().setGetPlayPosition(null);
        }
    }
    /**
     * 浮窗
     * */
    private void initSuspenion(){
        String PLAY_COURSENAME=SspPrefUtils.getString("PLAY_COURSENAME","");
        String PLAY_ALBUMIMGURL=SspPrefUtils.getString("PLAY_ALBUMIMGURL","");
        String PLAY_COURSEURL=SspPrefUtils.getString("PLAY_COURSEURL","");
        long PLAY_COURSETOTALDURATION= SspPrefUtils.getLong("PLAY_COURSETOTALDURATION",0);
        long PLAY_COURSECURRENTDURATION=SspPrefUtils.getLong("PLAY_COURSECURRENTDURATION",0);
        String ALBUMID=SspPrefUtils.getString("ALBUMID","");
        // The bar appears only when the stored course name, cover URL and course URL are all
        // non-empty; otherwise the else branch hides it and sets isColse false so scrolling cannot
        // bring it back.
        if(!TextUtils.isEmpty(PLAY_COURSENAME)&&!TextUtils.isEmpty(PLAY_ALBUMIMGURL)&&!TextUtils.isEmpty(PLAY_COURSEURL)){
            // The close button is hidden while playing and offered only when paused.
            if (MyApplication.getmMusicControllerService().isPlaye()) {
                Glide.with(this).load(R.mipmap.ic_t_b).into(mSuspensionPlay);
                mSuspensionClose.setVisibility(View.GONE);
            } else {
                mSuspensionClose.setVisibility(View.VISIBLE);
                Glide.with(this).load(R.mipmap.ic_t_c).into(mSuspensionPlay);
            }
            mSuspenionPalyLinear.setVisibility(View.VISIBLE);
            isShow = true;
            Glide.with(this).load(PLAY_ALBUMIMGURL).into(mSuspensionImg);
            mSuspensionTitle.setText(PLAY_COURSENAME);
            // Shows stored progress over total duration, formatted by TimeUtil; the callback below
            // then updates it as the service reports the position and duration.
            mSuspensionDuration.setText(TimeUtil.timeParses(PLAY_COURSECURRENTDURATION)+"/"+TimeUtil.timeParses(PLAY_COURSETOTALDURATION));
            MyApplication.getmMusicControllerService().getInstance().setGetPlayPosition(new MediaService.getPlayPosition() {
                @Override
                public void setPlayPosition(long building, long mainFloor) {
                    mSuspensionDuration.setText(TimeUtil.timeParses(building)+"/"+TimeUtil.timeParses(mainFloor));
                }
            });
            // Listeners are set anew on every rebuild, replacing the previous ones, so each click
            // handler sees the preference values read in this call.
            mSuspensionClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing also stops the scroll listener from showing the bar until
                    // onMoonEvent re-enables it.
                    isColse=false;
                    mSuspenionPalyLinear.setVisibility(View.GONE);
                }
            });
            mSuspenionPalyLinear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(EverydayHearActivity.this, MusicPlayNewEditionActivity.class));
                }
            });
            mSuspensionPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no playlist loaded in the service, the stored course is reloaded from
                    // the saved position; otherwise the button toggles play and pause, and the
                    // close button follows as in the rebuild above.
                    if (MyApplication.getmMusicControllerService().getInstance().musicPath == null || MyApplication.getmMusicControllerService().getInstance().musicPath.size() <= 0) {
                        MyApplication.getmMusicControllerService().getInstance().courseList(ALBUMID, PLAY_COURSEURL, PLAY_COURSECURRENTDURATION);
                        Glide.with(EverydayHearActivity.this).load(R.mipmap.ic_t_b).into(mSuspensionPlay);
                    } else {
                        if (MyApplication.getmMusicControllerService().isPlaye()) {
                            MyApplication.getmMusicControllerService().pauseMusic();
                            Glide.with(EverydayHearActivity.this).load(R.mipmap.ic_t_c).into(mSuspensionPlay);
                            mSuspensionClose.setVisibility(View.VISIBLE);
                        } else {
                            MyApplication.getmMusicControllerService().playMusic();
                            Glide.with(EverydayHearActivity.this).load(R.mipmap.ic_t_b).into(mSuspensionPlay);
                            mSuspensionClose.setVisibility(View.GONE);
                        }
                    }
                    // Afterwards the header button and the rows are brought in line with the new
                    // playback state.
                    if(everdatHearOneAdapter!=null){
                        recommendPlayeState();
                        everdatHearOneAdapter.notifyDataSetChanged();
                    }
                }
            });
        }else{
            isColse=false;
            mSuspenionPalyLinear.setVisibility(View.GONE);
        }
    }
    /**
     * 弹框
     * 0加载中
     * 1加载完成
     * -1加载失败
     */
    private void diaog(int state){
        // The dialog is created on the first call and reused; states other than -1, 0 and 1 do
        // nothing, and -1 calls the static MyDialog.errors rather than a method on this dialog.
        if(myDialog==null){
            myDialog = MyDialog.showDialog(this);
        }
        if(myDialog!=null){
            switch (state){
                case -1:
                    MyDialog.errors();
                    break;
                case 0:
                    myDialog.show();
                    break;
                case 1:
                    myDialog.dismiss();
                    break;
            }
        }
    }
    /**
     * 用于主界面修改播放
     * */
    @Subscribe(sticky = true,threadMode = ThreadMode.POSTING)
    public void PlayersEvent(IsPlayesStateBean isPlayersBean){
        // Sticky playback-state event; when its flag is set, the rows are redrawn and the
        // mini-player is rebuilt.
        if(isPlayersBean.getPlaye()){
            if(everdatHearOneAdapter!=null){
                everdatHearOneAdapter.notifyDataSetChanged();
            }
            initSuspenion();
        }
    }
    /**
     * 判断是不是其实播放
     * */
    @Subscribe(sticky = true,threadMode = ThreadMode.POSTING)
    public void PlayerEvent(EventPlayerBean eventPlayerBean){
           // When the event's getReady flag is true, the rows are redrawn and the mini-player is
           // rebuilt with the newly stored track values.
           if(eventPlayerBean.getGetReady()){
               if(everdatHearOneAdapter!=null){
                   everdatHearOneAdapter.notifyDataSetChanged();
               }
               initSuspenion();
           }
    }
    /**
     * 更新列表
     * */
    @Subscribe(sticky = true,threadMode = ThreadMode.POSTING)
    public void onMoonEvent(EverdayPlayEvetBus everdayPlayEvetBus){
        // A refresh event re-enables the scroll-driven bar before rebuilding it, undoing the close
        // button; without an adapter nothing happens.
        if(everdayPlayEvetBus.getRefresh()){
            if(everdatHearOneAdapter!=null){
                everdatHearOneAdapter.notifyDataSetChanged();
                isColse=true;
                initSuspenion();
            }
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.everyday_fanhui:
                finish();
                break;
            case R.id.everyday_play_button:
                // The header button resumes or pauses the listed row that is already current; when
                // none is current it starts from the first row under the same access rules as a
                // row tap.
                if(hasNetwork()){
                    Boolean by= recommendPlayeState();
                    if(by){
                        DailyRecommenBean.DataBean.ListBean listBean=mEverydayList.get(dailyRecommenIndexes);
                        recommendPlaye(dailyRecommenIndexes,listBean);
                    }else{
                        // The first row is checked and played, while recommendPlaye is given
                        // dailyRecommenIndexes as the row to mark.
                        DailyRecommenBean.DataBean.ListBean listBean=mEverydayList.get(0);
                        String uid = SspPrefUtils.getString("SSPUID", "");
                        // Set before the checks so the popup's buttons act on this row's album.
                        albumId = listBean.getAlbumId() + "";
                        if ((listBean.getAttribute() == 3 || listBean.getVipDiscount() >= 0) && selectIsVIPBean.getData().getIsVIP().equals("Y")) {//免费
                            recommendPlaye(dailyRecommenIndexes,listBean);
                        } else if (!TextUtils.isEmpty(listBean.getAudition()) && listBean.getAudition().equals("Y")) {//试听
                            recommendPlaye(dailyRecommenIndexes,listBean);
                        } else if (listBean.getAudition().equals("N") && listBean.getAuditionTime() > 0) {
                            recommendPlaye(dailyRecommenIndexes,listBean);
                        } else if (!TextUtils.isEmpty(listBean.getBrowserBuy()) && listBean.getBrowserBuy().equals("Y")) {//体验
                            recommendPlaye(dailyRecommenIndexes,listBean);
                        } else if (!TextUtils.isEmpty(listBean.getUserId() + "") && (listBean.getUserId() + "").equals(uid)) {
                            recommendPlaye(dailyRecommenIndexes,listBean);
                        } else if (!TextUtils.isEmpty(listBean.getIsFree()) && listBean.getIsFree().equals("Y")) {
                            recommendPlaye(dailyRecommenIndexes,listBean);
                        } else {//未购买
                            AlbumDetailsBean.DataBean data = new AlbumDetailsBean.DataBean();
                            data.setLastPrice(listBean.getLastPrice());
                            data.setAttribute(listBean.getAttribute());
                            data.setPrice(listBean.getPrice());
                            data.setVipDiscount(listBean.getVipDiscount());
                            data.setCoverUrl(listBean.getCoverUrl());
                            AlbumDetailsBean a = new AlbumDetailsBean();
                            a.setData(data);
                            homeAlbumPurchaseTipsSetPop.showAtLocation(v, Gravity.CENTER, 0, 0);
                            HomePurchaseTipsSetPop.contents(listBean.getCoverUrl(), listBean.getPrice(), listBean.getLastPrice(), a, selectIsVIPBean);
                        }
                    }
                }
                break;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in initView; sticky events stay in the bus and reach the next
        // instance when it registers.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setPresenter(Contract.BasePresenter presenter) {
        if(everydayHearPresenter instanceof Contract.BasePresenter){
            everydayHearPresenter= (EverydayHearPresenter) presenter;
        }
    }

    @Override
    public void onDataSucess(Object data) {
        if(data instanceof DailyRecommenBean){
            DailyRecommenBean dailyRecommenBean=(DailyRecommenBean)data;
            // A page arrived: the pending flag is cleared so a later failure is not taken for this
            // load-more, and the footer closes at once.
            loadMorePending = false;
            mRefreshLayout.finishLoadMore(true);
            isLastPage = dailyRecommenBean.getData().isIsLastPage();
            // The list is emptied only when pageNum is 1, so refresh replaces rows while load-more
            // appends.
            if (pageNum == 1) {
                mEverydayList.clear();
            }
            // The number from the response is stored and sent with the next loadData request.
            SspPrefUtils.setString("number",dailyRecommenBean.getData().getNumber()+"");
            mEverydayList.addAll(dailyRecommenBean.getData().getList());
            everdatHearOneAdapter.notifyDataSetChanged();
            // The empty image shows only when no rows exist after the merge.
            if (mEverydayList != null && mEverydayList.size() > 0) {
                kong.setVisibility(View.GONE);
            } else {
                kong.setVisibility(View.VISIBLE);
            }
            // The background URL is the stored IMGURLPREFIX followed by the response's image path;
            // the mianfei image stands in while loading and on error.
            String imgUrl= SspPrefUtils.getString("IMGURLPREFIX","");
            Glide.with(this)
                    .load(imgUrl+dailyRecommenBean.getData().getImageUrl())
                    .apply(new RequestOptions().placeholder(R.mipmap.mianfei))
                    .apply(new RequestOptions().error(R.mipmap.mianfei))
                    .into(mEverydayBackground);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = null;
            try {
                // The response's today string is read with the pattern yyyy-MM-dd HH:mm:ss, then
                // shown as year, month and day in Chinese form, with the weekday from
                // DateUtils.getWeek appended after 星期.
                date = simpleDateFormat.parse(dailyRecommenBean.getData().getToday());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            SimpleDateFormat simpleDateFormatxinq = new SimpleDateFormat("yyyy年MM月dd日 ");
            String dateT = simpleDateFormatxinq.format(date);
            String SimpleDateFormatxin = new SimpleDateFormat("yyyy-MM-dd ").format(date);
            String week = DateUtils.getWeek(SimpleDateFormatxin);
            mEverydayDate.setText(dateT+"  "+"星期"+week);
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            int second = calendar.get(Calendar.SECOND);
            // The large day number comes from the device calendar, not from the response's today
            // value.
            mEverydayDay.setText(day+"");
            // Dismisses the loading dialog shown by loadData.
            diaog(1);
        }
        if(data instanceof SelectIsVIPBean){
            selectIsVIPBean= (SelectIsVIPBean) data;
            // Only code 200 updates the adapter and compares VIP status; any other code shows the
            // response message and keeps the previous isVIP.
            if(selectIsVIPBean.getCode()==200){
                everdatHearOneAdapter.setSelectIsVIPBean(selectIsVIPBean);
                // Reloads only on a real change after a known status: going from empty to N just
                // records N, while going from N to Y reloads the list through loadData.
                if(!TextUtils.isEmpty(isVIP)&&!TextUtils.isEmpty(selectIsVIPBean.getData().getIsVIP())&&!isVIP.equals(selectIsVIPBean.getData().getIsVIP())){
                    isVIP=selectIsVIPBean.getData().getIsVIP();
                    //若是VIP状态和之前不一样，重新加载
                    loadData();
                }else{
                    //若是和之前一样则不操作
                    isVIP=selectIsVIPBean.getData().getIsVIP();
                }
            }else{
                ToastUtils.show(this,selectIsVIPBean.getMsg());
            }
        }
    }

    @Override
    public void onDataFaile(Object data) {
        // Any failure switches the dialog to its error state.
        diaog(-1);
        // A failed load-more page is rewound, so the next load-more asks for it again.
        if (loadMorePending && pageNum > 1) {
            pageNum--;
            loadMorePending = false;
        }
        SspLogUtils.e("饕餮","网络请求失败:"+data.toString());
    }

    @Override
    public void onComplete() {
        SspLogUtils.e("饕餮","网络请求成功");
    }
}
