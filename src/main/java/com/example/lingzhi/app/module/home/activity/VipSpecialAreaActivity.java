/*
 * Shows the VIP area: a paged list of items in a RecyclerView inside a scroll view, with
 * pull-to-refresh, load-more, a header background image and a floating mini-player bar for the
 * last saved course. loadData asks VipShowYPresenter for a page of type 6 and for the background
 * image. Results come back through onDataSucess, which appends to vipList or, after a refresh,
 * replaces it, and records isLastPage to stop paging. The mini-player is rebuilt from saved
 * preferences and the music service on every onResume, and its progress callback is detached in
 * onPause. A no-network banner is updated both on resume and by sticky EventBus events; the
 * subscription lasts from initView to onDestroy.
 */
package com.example.lingzhi.app.module.home.activity;

import android.content.Context;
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
import com.bumptech.glide.request.RequestOptions;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseActivity;
import com.example.lingzhi.app.global.MyApplication;
import com.example.lingzhi.app.module.home.adapter.VipSpecialAreaAdapter;
import com.example.lingzhi.app.module.home.baen.BriefBean;
import com.example.lingzhi.app.module.home.baen.NetWorkStatusEvntBean;
import com.example.lingzhi.app.module.home.baen.VipSpecialAreaBean;
import com.example.lingzhi.app.module.my.activity.DreDgeVipActivity;
import com.example.lingzhi.app.module.my.mybean.ContactMyBean;
import com.example.lingzhi.app.module.my.mypresenter.VipShowYPresenter;
import com.example.lingzhi.app.module.service.MediaService;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.util.AnimationUtil;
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

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * VIP专区界面
 */
public class VipSpecialAreaActivity extends BaseActivity implements View.OnClickListener, Contract.BaseView {
    //    --------------------------控件------------------
    private ImageView mVipSpecialFanhui, mWlLj, mShuaxin;
    private TextView mVipSpecialTitle, mPullText;
    private ImageView mVipSpecialBackground;
    private RecyclerView mVipSpecialRecycr;
    private SmartRefreshLayout mRefreshLayout;
    //    ------------------------悬浮------------悬浮-----
    private ImageView mRoofPlacement, mSuspensionClose, mSuspensionPlay;
    private CustomRoundAngleImageView mSuspensionImg;
    private TextView mSuspensionTitle, mSuspensionDuration;
    private LinearLayout mSuspenionPalyLinear;
    //    -------------------------悬浮结束------------悬浮
//    ----------------------对象------------------对象
    private VipShowYPresenter vipShowYPresenter;
    private VipSpecialAreaAdapter vipSpecialAreaAdapter;
    //    -------------------------数据源---------数据源
    private ArrayList<VipSpecialAreaBean.DataBean.ListBean> vipList = new ArrayList<>();
    /**
     * PageNum is the 1-based page sent with each request; refresh resets it to 1 and load-more
     * increments it before requesting, so pages 1 and 2 loaded means the next load-more asks for
     * page 3 with PageSize 10.
     */
    private int PageNum = 1, PageSize = 10;
    /**
     * Set by pull-to-refresh so that the next list response replaces vipList instead of appending
     * to it; onDataSucess resets it once used.
     */
    private Boolean mIsClear = false;
    /**
     * Copied from every list response; while true, load-more only shows a toast and sends no
     * request.
     */
    private Boolean isLastPage = false;
    private NScrollInterceptNScrollView mPlantScroll;
//    ----------------------------End---------End

    //    是否是第一次网络请求！
    private Boolean state = true;

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_vip_special_area;
    }

    @Override
    protected void initView() {
        // The guard avoids registering twice, which EventBus rejects. Registration happens before
        // the views are found, so a sticky network event delivered now sees mWlLj still null and
        // is ignored; onResume sets the banner instead.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // state makes the loading dialog appear only on the first initView of this instance;
        // MyDialog.dismisss() in onDataSucess or MyDialog.errors() in onDataFaile ends it.
        if (state) {
            dialog = MyDialog.showDialog(MyApplication.mCtontext);
            dialog.show();
            state = false;
        }
        // The presenter gets this activity as its view, so its results arrive in onDataSucess,
        // onDataFaile and onComplete.
        vipShowYPresenter = new VipShowYPresenter(this);
        mVipSpecialFanhui = findViewById(R.id.vip_special_fanhui);
        mVipSpecialTitle = findViewById(R.id.vip_special_title);
        mWlLj = findViewById(R.id.wl_lj);
        mPullText = findViewById(R.id.pull_text);
        mVipSpecialBackground = findViewById(R.id.vip_special_background);
        mVipSpecialRecycr = findViewById(R.id.vip_special_recycr);
        mPlantScroll = findViewById(R.id.plant_scroll);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        mShuaxin = findViewById(R.id.shuaxin);

        //    -----------------------------悬浮布局----------悬浮布局
        mRoofPlacement = findViewById(R.id.Roof_placement);

        mSuspensionClose = findViewById(R.id.suspension_Close);
        mSuspensionImg = findViewById(R.id.suspension_img);
        mSuspensionTitle = findViewById(R.id.suspension_title);
        mSuspensionDuration = findViewById(R.id.suspension_Duration);
        mSuspensionPlay = findViewById(R.id.suspension_play);
        mSuspenionPalyLinear = findViewById(R.id.suspenion_paly_linear);

        // The adapter is built over vipList; onDataSucess changes vipList and then calls
        // notifyDataSetChanged to redraw.
        vipSpecialAreaAdapter = new VipSpecialAreaAdapter(vipList, this);
        mVipSpecialRecycr.setLayoutManager(new LinearLayoutManager(this));
        mVipSpecialRecycr.setAdapter(vipSpecialAreaAdapter);

        //是否启用刷新或者加载更多（上拉加载和下拉刷新设置）
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);
        //下拉刷新监听
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPullText.setText(RandomUtils.randomStr() + "");
//                    网络请求
                PageNum = 1;
                mIsClear = true;
                vipShowYPresenter.vipSpecial(6, PageNum, PageSize);
                mRefreshLayout.finishRefresh(2000);
            }
        });
//------------------ItemOnClick开始------itemOnClick-------------开始
        vipSpecialAreaAdapter.setGetItemChilk(new VipSpecialAreaAdapter.getItemChilk() {
            @Override
            public void setrecommendItemChilk(int position, VipSpecialAreaBean.DataBean.ListBean listBean) {
                // The item's id and teacher id are posted as a sticky BriefBean, with an empty
                // first field, so HomeAlbumDetailsActivity can still receive them after it starts.
                EventBus.getDefault().postSticky(new BriefBean("", listBean.getId() + "", listBean.getTeacherId() + ""));
                Intent intent = new Intent(VipSpecialAreaActivity.this, HomeAlbumDetailsActivity.class);
                startActivity(intent);
            }

        });
        //滑动悬浮监听
        mPlantScroll.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View view, int i, int scrollY, int i2, int oldScrollY) {
                // isColse is false when no course is saved or the user closed the bar; scrolling
                // then leaves the bar alone. For scrollY 300 and oldScrollY 280 the distance is
                // 20, which hides a shown bar; isShow stops the animation from restarting on every
                // scroll step in the same direction.
                if (isColse) {
                    //获取滚动距离
                    int distance = scrollY - oldScrollY;
                    //判断是上移还是下移。
                    if (distance > 0 && isShow) {
                        //上移  隐藏
                        isShow = false;


                        mSuspenionPalyLinear.setAnimation(AnimationUtil.moveToViewBottom());
                        mSuspenionPalyLinear.setVisibility(View.GONE);
                    } else if (distance < 0 && !isShow) {
                        //下移    显示
                        mSuspenionPalyLinear.setAnimation(AnimationUtil.moveToViewLocation());
                        mSuspenionPalyLinear.setVisibility(View.VISIBLE);
                        isShow = true;
                    }
                }
            }

        });
        // Only onFooterMoving does anything here: it swaps the pull text while the footer is
        // dragged. Refresh and load-more are handled by the separate listeners.
        mRefreshLayout.setOnMultiPurposeListener(new OnMultiPurposeListener() {
            @Override
            public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight) {
                mPullText.setText(RandomUtils.randomStr() + "");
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

//-------------------悬浮结束---------------悬浮结束
        //监听加载事件  在这个方法中去加载数据
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // On the last page the footer closes after one second with a toast. Otherwise
                // mIsClear is false, so the next page's items are appended after the current ones.
                if (isLastPage) {
                    ToastUtils.show(VipSpecialAreaActivity.this, "底下没有更多内容了哦！");
                    mRefreshLayout.finishLoadMore(1000);
                } else {
//                    网络请求
                    mIsClear = false;
                    PageNum++;
                    vipShowYPresenter.vipSpecial(6, PageNum, PageSize);
                    mRefreshLayout.finishLoadMore(2000);
                }
            }
        });
        mVipSpecialBackground.setOnClickListener(this);
        mVipSpecialFanhui.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The background image opens DreDgeVipActivity; the back arrow closes this screen.
        switch (v.getId()) {
            case R.id.vip_special_background:
                startActivity(new Intent(this, DreDgeVipActivity.class));

                break;
            case R.id.vip_special_fanhui:
                finish();
                break;
        }
    }

    /*
     * 初始化悬浮窗口
     * */
    private void initSuspenion() {

//        获取sp 课程名称
        String PLAY_COURSENAME = SspPrefUtils.getString("PLAY_COURSENAME", "");
//        获取sp 图片地址
        String PLAY_ALBUMIMGURL = SspPrefUtils.getString("PLAY_ALBUMIMGURL", "");
//        获取sp 音频链接
        String PLAY_COURSEURL = SspPrefUtils.getString("PLAY_COURSEURL", "");
//        获取sp 课程总时长
        long PLAY_COURSETOTALDURATION = SspPrefUtils.getLong("PLAY_COURSETOTALDURATION", 0L);
//        获取sp 当前播放时间
        long PLAY_COURSECURRENTDURATION = SspPrefUtils.getLong("PLAY_COURSECURRENTDURATION", 0L);
        String ALBUMID = SspPrefUtils.getString("ALBUMID", "");
        // The bar needs a course name, image URL and audio URL; if any is empty it is hidden and
        // scroll handling is off. Because this runs on every resume, a bar closed by the user
        // shows again on the next resume while that data is saved.
        if (TextUtils.isEmpty(PLAY_COURSENAME) || TextUtils.isEmpty(PLAY_ALBUMIMGURL) || TextUtils.isEmpty(PLAY_COURSEURL)) {
            isColse = false;
            mSuspenionPalyLinear.setVisibility(View.GONE);
        } else {
            isColse = true;
//            判断课程是否处于播放状态
            if (MyApplication.getmMusicControllerService().isPlaye()) {
                Glide.with(this).load(R.mipmap.ic_t_b).into(mSuspensionPlay);
                mSuspensionClose.setVisibility(View.GONE);
            } else {
                mSuspensionClose.setVisibility(View.VISIBLE);
                Glide.with(this).load(R.mipmap.ic_t_c).into(mSuspensionPlay);
            }
            mSuspenionPalyLinear.setVisibility(View.VISIBLE);
            Glide.with(this).load(PLAY_ALBUMIMGURL).into(mSuspensionImg);
            mSuspensionTitle.setText(PLAY_COURSENAME);
//            格式化时间
            mSuspensionDuration.setText(TimeUtil.timeParses(PLAY_COURSECURRENTDURATION) + "/" + TimeUtil.timeParses(PLAY_COURSETOTALDURATION));
            MyApplication.getmMusicControllerService().getInstance().setGetPlayPosition(new MediaService.getPlayPosition() {
                @Override
                public void setPlayPosition(long position, long duration) {
                    mSuspensionDuration.setText(TimeUtil.timeParses(position) + "/" + TimeUtil.timeParses(duration));

                }
            });
//            点击关闭监听
            mSuspensionClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    isColse = false;
                    mSuspenionPalyLinear.setVisibility(View.GONE);
                }
            });
//         点击进入播放页面监听
            mSuspenionPalyLinear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(VipSpecialAreaActivity.this, MusicPlayNewEditionActivity.class));
                }
            });
//           点击暂停播放
            mSuspensionPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With no playlist in the service, the course is reloaded through courseList
                    // with the saved album id, audio URL and saved position, and the icon switches
                    // to the playing one. Otherwise the button toggles between pause and play and
                    // switches icon and close button to match.
                    if (MyApplication.getmMusicControllerService().getInstance().musicPath == null || MyApplication.getmMusicControllerService().getInstance().musicPath.size() <= 0) {
                        //                    没有播放列表时重新加载课程
                        MyApplication.getmMusicControllerService().getInstance().courseList(ALBUMID,PLAY_COURSEURL, PLAY_COURSECURRENTDURATION);
                        Glide.with(VipSpecialAreaActivity.this).load(R.mipmap.ic_t_b).into(mSuspensionPlay);
                    } else if (MyApplication.getmMusicControllerService().isPlaye()) {
                        MyApplication.getmMusicControllerService().pauseMusic();
                        Glide.with(VipSpecialAreaActivity.this).load(R.mipmap.ic_t_c).into(mSuspensionPlay);
                        mSuspensionClose.setVisibility(View.VISIBLE);
                    } else {
                        MyApplication.getmMusicControllerService().playMusic();
                        Glide.with(VipSpecialAreaActivity.this).load(R.mipmap.ic_t_b).into(mSuspensionPlay);
                        mSuspensionClose.setVisibility(View.GONE);
                    }
                }
            });

        }
    }

    @Override
    protected void loadData() {
//        网络请求
        vipShowYPresenter.vipSpecial(6, PageNum, PageSize);
        vipShowYPresenter.vipBJStart("VIP_AREA_IMG");
    }

    /**
     * Returns true only when there is an active network and it reports itself available; no active
     * network gives false.
     */
    private Boolean hasNetwork() {
        boolean result = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isAvailable()) {
            result = true;
        }
        return result;
    }

    //    Dialog
    private MyDialog dialog;


    @Override
    protected void onPause() {
        super.onPause();
        // initSuspenion sets the progress callback again on resume.
        if (MyApplication.getmMusicControllerService() != null) {
            MyApplication.getmMusicControllerService().getInstance().setGetPlayPosition(null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The refresh image appears only when offline with an empty list; going back online hides
        // the banner but does not change mShuaxin.
        if (hasNetwork()) {
            mWlLj.setVisibility(View.GONE);
        } else {
            mWlLj.setVisibility(View.VISIBLE);
            if (vipList.size() == 0) {
                mShuaxin.setVisibility(View.VISIBLE);
            } else {
                mShuaxin.setVisibility(View.GONE);
            }
        }
        initSuspenion();
    }

    /**
     * isShow tracks whether scrolling has hidden the bar; isColse says whether the bar may appear
     * at all and is set by initSuspenion and the close button.
     */
    private boolean isShow = true;
    private Boolean isColse = true;

    /**
     * Sticky delivery on the posting thread means the latest network state also arrives at
     * registration. The null check skips events that come before initView has found the views.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void netWorkStatusEvent(NetWorkStatusEvntBean netWorkStatusEvntBean) {
        if (mWlLj != null) {
//            当且仅当有网的状态
            if (netWorkStatusEvntBean.getNetWorkStatus()) {
                mWlLj.setVisibility(View.GONE);
            } else {
                mWlLj.setVisibility(View.VISIBLE);
                if (vipList.size() == 0) {
                    mShuaxin.setVisibility(View.VISIBLE);
                } else {
                    mShuaxin.setVisibility(View.GONE);
                }

            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog field is set in initView only when state was true, which is the first call on
        // this instance.
        dialog.dismiss();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setPresenter(Contract.BasePresenter presenter) {
        // The presenter is replaced only when the field already holds one; before initView creates
        // it the field is null, instanceof is false and the call has no effect.
        if (vipShowYPresenter instanceof Contract.BasePresenter) {
            vipShowYPresenter = (VipShowYPresenter) presenter;
        }

    }

    @Override
    public void onDataSucess(Object t) {
        // Two response types share this callback. A VipSpecialAreaBean updates the list and paging
        // state, and a ContactMyBean supplies the background image URL.
        if (t instanceof VipSpecialAreaBean) {
            // finishLoadMore(true) ends a running footer animation as successful; it is called for
            // refresh responses too.
            mRefreshLayout.finishLoadMore(true);//动画结束,传入false表示加载失败
            VipSpecialAreaBean vipSpecialAreaBean = (VipSpecialAreaBean) t;
            MyDialog.dismisss();
            isLastPage = vipSpecialAreaBean.getData().isIsLastPage();
            // Clearing happens after isLastPage is read and before adding, so a refresh response
            // replaces the whole list with its page.
            if (mIsClear) {
                vipList.clear();
                mIsClear = false;
            }
            vipList.addAll(vipSpecialAreaBean.getData().getList());
            vipSpecialAreaAdapter.notifyDataSetChanged();
        }
        if (t instanceof ContactMyBean) {
            ContactMyBean contactMyBean = (ContactMyBean) t;
            // ic_banner is used both while the image loads and if the image fails to load, so the
            // header never stays empty.
            Glide.with(this).load(contactMyBean.getData().getStaticValue()).apply(new RequestOptions().placeholder(R.mipmap.ic_banner)).apply(new RequestOptions().error(R.mipmap.ic_banner)).into(mVipSpecialBackground);

            SspLogUtils.e("DASDASDASDAS", contactMyBean.getData().getStaticValue());
        }
    }

    @Override
    public void onDataFaile(Object msg) {
        // MyDialog.errors() handles the loading dialog on failure; the list and paging state stay
        // as they were, so a later refresh or load-more can retry.
        MyDialog.errors();
        SspLogUtils.e("饕餮", "网络请求失败:" + msg.toString());
    }

    @Override
    public void onComplete() {

        // Only logs; list and dialog updates are made in onDataSucess and onDataFaile.
        SspLogUtils.e("饕餮", "网络请求成功");

    }
}
