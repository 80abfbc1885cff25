package com.example.lingzhi.app.module.home.activity;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.global.MyApplication;
import com.example.lingzhi.app.module.downloadmanager.DownloadTasksManager;
import com.example.lingzhi.app.module.home.adapter.CommentsAdapter;
import com.example.lingzhi.app.module.home.adapters.RelevantCourseAdapter;
import com.example.lingzhi.app.module.home.baen.AlbumDetailsBean;
import com.example.lingzhi.app.module.home.baen.BriefBean;
import com.example.lingzhi.app.module.home.baen.CommentBean;
import com.example.lingzhi.app.module.home.baen.CurriculumListBean;
import com.example.lingzhi.app.module.home.baen.RefurbishBean;
import com.example.lingzhi.app.module.home.baen.SelectIsVIPBean;
import com.example.lingzhi.app.module.home.popup.CommentDeleteSetPop;
import com.example.lingzhi.app.module.home.popup.HomeAlbumPurchaseTipsSetPop;
import com.example.lingzhi.app.module.home.presenter.MusicPlayNewEdtionPresenter;
import com.example.lingzhi.app.module.my.activity.DreDgeVipActivity;
import com.example.lingzhi.app.module.my.activity.OkPaymentActivity;
import com.example.lingzhi.app.module.service.MediaService;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.util.SspLogUtils;
import com.example.lingzhi.app.util.SspPrefUtils;
import com.example.lingzhi.app.widget.CustomRoundAngleImageView;
import com.example.lingzhi.app.widget.IndicatorSeekBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.internal.InternalClassics;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import pl.droidsonroids.gif.GifImageView;

/*
音乐播放页面
 */
public class MusicPlayNewEditionActivity extends AppCompatActivity implements  View.OnClickListener, Contract.BaseView, DownloadTasksManager.fileDownloadListeners {

    public static AlbumDetailsBean albumDetailsBeans;
    private ImageView mMusicFinish;
    private ImageView mMusicPlayState;
    private TextView mMusicPlayStateText;
    private TextView mMusicPlayText;
    private LinearLayout mMusicPlayMultiple;
    private ImageView mMusicDownloadImg;
    private TextView mMusicDownloadText;
    private LinearLayout mMusicDownload;
    private ImageView mMusicQuickRetreat;
    private ImageView mMusicFastForward;
    private TextView mMusicCourseListText;
    private LinearLayout mMusicCourseList;
    private ImageView mMusicPlayLastOneImg;
    private LinearLayout mMusicPlayLastOne;
    private ImageView mMusicPlayPauseStartImg;
    private RelativeLayout mMusicPlayPauseStart;
    private ImageView mMusicPlayNextOneImg;
    private ImageView mMusicPlayManuscriptImg;
    private LinearLayout mMusicPlayManuscript;
    private CustomRoundAngleImageView mMusicIcon;
    private TextView mMusicName;
    private TextView mMusicAlbumNum;
    private TextView mMusicAlbum;
    private NestedScrollView mMusicScrollView;
    private ClassicsFooter mMusicCurriculumFooter;
    private RecyclerView mMusicCurriculumRecycler;
    private TextView music_comment_pl_text;
    private ImageView mMusicPlayerPlLb;
    private TextView mMusicPlayerPlshu;
    private LinearLayout mMusicPlayerPlTi;
    private TextView mMusicPlayerFasong;
    private ImageView mMusicPlayerZan;
    private TextView mMusicPlayerZanNum;
    private LinearLayout mMusicPlayerZanLinear;
    private RelativeLayout mMusicRelaive;
    private RelativeLayout mMusicBeijing;
    private LinearLayout mMusic_curriculum_linear;
    private TextView mMusicAuditionText;
    private TextView mMusicAuditionPurchase;
    private RelativeLayout mMusicAuditionRelat;
    private TextView music_play_manuscript_text;
    private android.support.v7.widget.RecyclerView mMusicCommentRecycer;
    private TextView mMusicCommentMore;
    private SmartRefreshLayout mMusicCurriculumRefreshLayout;
    private TextView mMusicCurriculumTitle;
    private ImageView music_comment_kong;
    private View mMusicView;
    int counts;
    ArrayList<RefurbishBean.DataBean.ListBean> mRefurbishList;
    private Boolean mOrderPlaye;
    private Boolean mSinglePlaye;
    private Boolean mLoopPlaye;
    private IndicatorSeekBar mMusicAlivcInfoLargeSeekbar;
    private ArrayList<CurriculumListBean.DataBean.ListBean> mFlashbackLists;

    private Boolean isLastPage;
    private String lastId;
    private int mFabulousPosition;
    private Boolean isFabulouss;
    private ArrayList<CurriculumListBean.DataBean.ListBean> reomeList;
    private String auditionAlbumId;
    private String courseId;
    private Handler mHandler;
    private Runnable mRunnable;
    private MediaService.MyBinder mMusicController;
    private String contents;
    private String sspuid;
    private Boolean isClear;
    private ArrayList<CurriculumListBean.DataBean.ListBean> mDataLists;
    private LinearLayout mMusicTimingClose;
    private LinearLayout mMusicPlayOrder;
    private LinearLayout mMusicPlayNextOne;
    private TextView mMusicTitle;
    private TextView mMusicSpeaker;
    private TextView mMusicClassification;
    private TextView mMusicTimingText;
    private ImageView mMusicPlayOrderImg;
    private TextView mMusicPlayOrderText;
    private int mGroupLongDelete;
    private CommentsAdapter commentsAdapter;
    private ArrayList<CommentBean.DataBean.ListBean> mCommentList;
    private TextView music_text_seekBar;
    private int MusicIconPosition_Y;
    private RelativeLayout mPpeningVipReative;
    private TextView mPpeningVipButton;
    private SelectIsVIPBean selectIsVIPBean;
    private static HomeAlbumPurchaseTipsSetPop homeAlbumPurchaseTipsSetPop;
    private RelevantCourseAdapter relevantCourseAdapter;
    private CommentDeleteSetPop commentDeleteSetPop;
    private Boolean purchaseState;
    private int courseIds;
    private RelativeLayout rlVideo;
    private CustomRoundAngleImageView mMusicImgBigPicture;
    private LinearLayout mMusicSuctionTop;
    private ImageView mMusicShare;
    private GifImageView mMusicPlayAnimation;
    private ImageView mMusicJp;
    private ImageView portal;
    private MusicPlayNewEdtionPresenter musicPlayNewEdtionPresenter;

    /**
     * Binds every view and wires adapters, popups and listeners. mMusicController must already be
     * set when this runs, because the audition listener is registered on it directly below.
     */
    protected void initView() {
        rlVideo = (RelativeLayout) findViewById(R.id.rl_video);
        mMusicFinish = (ImageView) findViewById(R.id.music_finish);
        mMusicPlayState = (ImageView) findViewById(R.id.music_play_state);
        mMusicPlayStateText = (TextView) findViewById(R.id.music_play_state_text);
        mMusicPlayAnimation = (GifImageView) findViewById(R.id.music_play_animation);
        mMusicSuctionTop = (LinearLayout) findViewById(R.id.music_Suction_top);
        mMusicShare = (ImageView) findViewById(R.id.music_share);
        mPpeningVipButton = (TextView) findViewById(R.id.ppening_vip_button);
        mPpeningVipReative = (RelativeLayout) findViewById(R.id.ppening_vip_reative);
        mMusicImgBigPicture = (CustomRoundAngleImageView) findViewById(R.id.music_img_Big_picture);
        mMusicJp = (ImageView) findViewById(R.id.music_jp);
        mMusicTitle = (TextView) findViewById(R.id.music_title);
        mMusicSpeaker = (TextView) findViewById(R.id.music_Speaker);
        mMusicClassification = (TextView) findViewById(R.id.music_classification);
        mMusicPlayOrderImg = (ImageView) findViewById(R.id.music_play_order_img);
        mMusicPlayOrderText = (TextView) findViewById(R.id.music_play_order_text);
        mMusicPlayOrder = (LinearLayout) findViewById(R.id.music_play_order);
        mMusicTimingText = (TextView) findViewById(R.id.music_timing_text);
        mMusicTimingClose = (LinearLayout) findViewById(R.id.music_timing_Close);
        mMusicPlayText = (TextView) findViewById(R.id.music_play_text);
        mMusicPlayMultiple = (LinearLayout) findViewById(R.id.music_play_Multiple);
        mMusicDownloadImg = (ImageView) findViewById(R.id.music_download_img);
        mMusicDownloadText = (TextView) findViewById(R.id.music_download_text);
        mMusicDownload = (LinearLayout) findViewById(R.id.music_download);
        mMusicQuickRetreat = (ImageView) findViewById(R.id.music_Quick_retreat);
        mMusicAlivcInfoLargeSeekbar = (IndicatorSeekBar) findViewById(R.id.music_alivc_info_large_seekbar);
        music_text_seekBar = (TextView) findViewById(R.id.music_text_SeekBar);
        mMusicFastForward = (ImageView) findViewById(R.id.music_Fast_forward);
        mMusicCourseListText = (TextView) findViewById(R.id.music_Course_list_text);
        mMusicCourseList = (LinearLayout) findViewById(R.id.music_Course_list);
        mMusicPlayLastOneImg = (ImageView) findViewById(R.id.music_play_Last_one_img);
        mMusicPlayLastOne = (LinearLayout) findViewById(R.id.music_play_Last_one);
        mMusicPlayPauseStartImg = (ImageView) findViewById(R.id.music_play_Pause_start_img);
        mMusicPlayPauseStart = (RelativeLayout) findViewById(R.id.music_play_Pause_start);
        mMusicPlayNextOneImg = (ImageView) findViewById(R.id.music_play_Next_one_img);
        mMusicPlayNextOne = (LinearLayout) findViewById(R.id.music_play_Next_one);
        mMusicPlayManuscriptImg = (ImageView) findViewById(R.id.music_play_Manuscript_img);
        music_play_manuscript_text = (TextView) findViewById(R.id.music_play_Manuscript_text);
        mMusicPlayManuscript = (LinearLayout) findViewById(R.id.music_play_Manuscript);
        portal = (ImageView) findViewById(R.id.portal);
        mMusicIcon = (CustomRoundAngleImageView) findViewById(R.id.music_icon);
        mMusicName = (TextView) findViewById(R.id.music_name);
        mMusicAlbumNum = (TextView) findViewById(R.id.music_album_num);
        mMusicAlbum = (TextView) findViewById(R.id.music_album);
        LinearLayout linner = (LinearLayout) findViewById(R.id.linner);
        mMusicIcon.setOnClickListener(this);
        linner.setOnClickListener(this);
        mMusicCurriculumTitle = (TextView) findViewById(R.id.music_curriculum_title);
        mMusicCurriculumRecycler = (RecyclerView) findViewById(R.id.music_curriculum_recycler);
        mMusic_curriculum_linear = (LinearLayout) findViewById(R.id.music_curriculum_linear);
        music_comment_kong = (ImageView) findViewById(R.id.music_comment_kong);
        mMusicCommentRecycer = (RecyclerView) findViewById(R.id.music_comment_recycer);
        mMusicCommentMore = (TextView) findViewById(R.id.music_comment_more);
        mMusicScrollView = (NestedScrollView) findViewById(R.id.music_ScrollView);
        mMusicCurriculumFooter = (ClassicsFooter) findViewById(R.id.music_curriculum_Footer);
        mMusicCurriculumRefreshLayout = (SmartRefreshLayout) findViewById(R.id.music_curriculum_refreshLayout);
        mMusicView = findViewById(R.id.music_view);

        music_comment_pl_text = (TextView) findViewById(R.id.music_comment_pl_text);
        mMusicPlayerPlLb = (ImageView) findViewById(R.id.music_player_pl_lb);
        mMusicPlayerPlshu = (TextView) findViewById(R.id.music_player_plshu);
        mMusicPlayerPlTi = (LinearLayout) findViewById(R.id.music_player_pl_ti);
        mMusicPlayerFasong = (TextView) findViewById(R.id.music_player_fasong);
        mMusicPlayerZan = (ImageView) findViewById(R.id.music_player_zan);
        mMusicPlayerZanNum = (TextView) findViewById(R.id.music_player_zan_num);
        mMusicPlayerZanLinear = (LinearLayout) findViewById(R.id.music_player_zan_linear);

        mMusicRelaive = (RelativeLayout) findViewById(R.id.music_relaive);
        mMusicBeijing = (RelativeLayout) findViewById(R.id.music_beijing);

        mMusicAuditionText = (TextView) findViewById(R.id.music_audition_text);
        mMusicAuditionPurchase = (TextView) findViewById(R.id.music_audition_purchase);
        mMusicAuditionRelat = (RelativeLayout) findViewById(R.id.music_audition_relat);

        //相关课程
        this.relevantCourseAdapter = new RelevantCourseAdapter(this, mRefurbishList);
        mMusicCurriculumRecycler.setAdapter(relevantCourseAdapter);
        // Related courses are laid out three per row.
        mMusicCurriculumRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        relevantCourseAdapter.setSetItemChilk(new RelevantCourseAdapter.setItemChilk() {
            @Override
            public void getItemChilk(int position, RefurbishBean.DataBean.ListBean mdata) {
                // The event is posted sticky before the activity starts, so
                // HomeAlbumDetailsActivity can still receive it when it registers after launch.
                EventBus.getDefault().postSticky(new BriefBean(mdata.getIntroduceUrl(), mdata.getId() + "", mdata.getTeacherId() + ""));
                Intent intent = new Intent(MusicPlayNewEditionActivity.this, HomeAlbumDetailsActivity.class);
                startActivity(intent);
            }
        });
        //PopupWindow
        homeAlbumPurchaseTipsSetPop = HomeAlbumPurchaseTipsSetPop.create(this);
        homeAlbumPurchaseTipsSetPop.setOnDelListener(new HomeAlbumPurchaseTipsSetPop.gerenOk() {
            @Override
            public void onpaizhao() {
                if (!TextUtils.isEmpty("" + auditionAlbumId)) {
                    // Before leaving for payment, the priority of the playing item is stored in
                    // courseIds and also sent to the service. mIsPlayePon must be a valid index
                    // into mFlashbackLists here.
                    courseIds = mFlashbackLists.get(MyApplication.mIsPlayePon).getPriority();
                    MyApplication.getmMusicControllerService().getInstance().setCourseId(mFlashbackLists.get(MyApplication.mIsPlayePon).getPriority());
                    purchaseState = true;
                    Intent intent1 = new Intent(MusicPlayNewEditionActivity.this, OkPaymentActivity.class);
                    intent1.putExtra("albumId", "" + auditionAlbumId);
                    intent1.putExtra("purchaseState", true);
                    startActivity(intent1);
                }
            }

            @Override
            public void xiangcee() {
                purchaseState = true;
                courseIds = mFlashbackLists.get(MyApplication.mIsPlayePon).getPriority();
                MyApplication.getmMusicControllerService().getInstance().setCourseId(mFlashbackLists.get(MyApplication.mIsPlayePon).getPriority());
                // Only an isVIP value of "Y" goes to payment. Any other value, or missing VIP
                // data, opens the VIP page instead.
                if (selectIsVIPBean != null && !TextUtils.isEmpty(selectIsVIPBean.getData().getIsVIP())) {
                    if (selectIsVIPBean.getData().getIsVIP().equals("Y")) {

                        if (!TextUtils.isEmpty("" + auditionAlbumId)) {
                            Intent intent1 = new Intent(MusicPlayNewEditionActivity.this, OkPaymentActivity.class);
                            intent1.putExtra("albumId", "" + auditionAlbumId);
                            intent1.putExtra("purchaseState", true);
                            startActivity(intent1);
                        }
                    } else {
                        startActivity(new Intent(MusicPlayNewEditionActivity.this, DreDgeVipActivity.class));
                    }
                } else {
                    startActivity(new Intent(MusicPlayNewEditionActivity.this, DreDgeVipActivity.class));
                }

            }
        });

        //删除评论
        commentDeleteSetPop = CommentDeleteSetPop.create(this);
        //评论
        this.commentsAdapter = new CommentsAdapter(mCommentList, this);
        mMusicCommentRecycer.setAdapter(commentsAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mMusicCommentRecycer.setLayoutManager(linearLayoutManager);
        mMusicCurriculumRefreshLayout.setEnableRefresh(false);//是否启用下拉刷新功能
        mMusicCurriculumRefreshLayout.setEnableLoadMore(true);//是否启用上拉加载功能
        // This is the footer's own title view. The state listener below overwrites its text for
        // each load state.
        final TextView tv = (TextView) mMusicCurriculumRefreshLayout.getLayout().findViewById(InternalClassics.ID_TEXT_TITLE);
        mMusicCurriculumRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
                switch (newState) {
                    case None:
                        break;
                    case PullUpToLoad:
                        break;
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
                    case PullDownCanceled:
                        break;
                    case PullDownToRefresh:
                        break;
                }
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // On the last page no request is made, and the footer just closes after 1000 ms.
                if (isLastPage) {
                    mMusicCurriculumRefreshLayout.finishLoadMore(1000);
                } else {
                    isClear = false;
                    // The id of the last loaded comment is the cursor for the next page. This
                    // needs at least one comment in mCommentList, otherwise get(-1) throws.
                    lastId = mCommentList.get(mCommentList.size() - 1).getId() + "";
                    musicPlayNewEdtionPresenter.start(mCommentList.get(mCommentList.size() - 1).getId() + "", "", "", courseId, "COURSE");
                    // The footer closes after 2000 ms whether or not the response has arrived.
                    mMusicCurriculumRefreshLayout.finishLoadMore(2000);
                }
            }

            @Override
            public void onFooterFinish(RefreshFooter footer, boolean success) {
                super.onFooterFinish(footer, success);
                // The end-of-list text replaces the title only once isLastPage is true.
                if (isLastPage) {
                    tv.setText("我也是有底线的！");
                }

            }
        });
        commentsAdapter.setGetFabulousChilk(new CommentsAdapter.getFabulousChilk() {
            @Override
            public void setGroupFabulousChilk(int position, CommentBean.DataBean.ListBean mIsComment) {
                mFabulousPosition = position;
                // isFabulouss is cleared on the first tap. Later taps send nothing while it stays
                // false, so one like request is in flight at a time.
                if (isFabulouss) {
                    isFabulouss = false;
                    // This is a toggle. A comment already praised ("Y") sends "N" to undo it. A
                    // null, empty or other value counts as not praised and sends "Y".
                    if (!TextUtils.isEmpty(mIsComment.getBrowserPraise()) && mIsComment.getBrowserPraise().equals("Y")) {
                        musicPlayNewEdtionPresenter.fabulousStart(mIsComment.getId() + "", "N", "COMMENT");
                    } else {
                        musicPlayNewEdtionPresenter.fabulousStart(mIsComment.getId() + "", "Y", "COMMENT");
                    }
                }
            }
        });
        commentsAdapter.setGetItemChilk(new CommentsAdapter.getItemChilk() {
            @Override
            public void onGroupClick(int position, CommentBean.DataBean.ListBean mIsComment) {
                Intent intent = new Intent(MusicPlayNewEditionActivity.this, ReplyAllsActivity.class);
                intent.putExtra("listBean", mIsComment);
                startActivity(intent);
            }
        });
        // The user id is read once here, so this listener keeps the value stored when the view was
        // built.
        final String SSPUID = SspPrefUtils.getString("SSPUID", "");
        commentsAdapter.setGetDeleteItem(new CommentsAdapter.getDeleteItem() {
            @Override
            public void setGroupDeleteItem(View view, int position, CommentBean.DataBean.ListBean mIsComment) {
                // The delete popup opens only for the comment's author. An empty stored id never
                // matches.
                if (!TextUtils.isEmpty(SSPUID) && mIsComment.getFromUserId().equals(SSPUID)) {
                    mGroupLongDelete = position;
                    commentDeleteSetPop.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                }
            }
        });
        commentDeleteSetPop.setOnDelListener(new CommentDeleteSetPop.gerenOk() {
            @Override
            public void xiangcee() {
                // The request is sent first, because the id is read at mGroupLongDelete before
                // removal shifts the list. The local removal does not wait for the server result.
                musicPlayNewEdtionPresenter.removeCommentStart(mCommentList.get(mGroupLongDelete).getId() + "");
                mCommentList.remove(mGroupLongDelete);
                commentsAdapter.notifyDataSetChanged();
            }
        });

        commentsAdapter.setGetReplyAllchilk(new CommentsAdapter.getReplyAllchilk() {
            @Override
            public void setReplyAllChilk(int position, CommentBean.DataBean.ListBean mAllGroupRp) {
                Intent intent = new Intent(MusicPlayNewEditionActivity.this, ReplyAllsActivity.class);
                intent.putExtra("listBean", mAllGroupRp);
                startActivity(intent);
            }
        });
        //内容滚动
        mMusicScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                SspLogUtils.e("asdadasdaad", "" + scrollY + "----" + oldScrollY + "---------" + MusicIconPosition_Y);
                // A value of 0 or below leaves the top bar's visibility unchanged. With a value of
                // 600, the bar shows from scrollY 500 onward and hides below that.
                if (MusicIconPosition_Y > 0) {
                    if (scrollY >= MusicIconPosition_Y - 100) {
                        mMusicSuctionTop.setVisibility(View.VISIBLE);
                    } else {
                        mMusicSuctionTop.setVisibility(View.GONE);
                    }
                }
            }
        });

        MyApplication.setIsPlayerState(true);
        // The saved "order" value selects exactly one mode. 0, also the default when nothing is
        // stored, means ordered. 1 means single. Any other value means loop.
        counts = SspPrefUtils.getInt("order", 0);
        if (counts == 0) {
            mOrderPlaye = true;
            mSinglePlaye = false;
            mLoopPlaye = false;
        } else if (counts == 1) {
            mOrderPlaye = false;
            mSinglePlaye = true;
            mLoopPlaye = false;
        } else {
            mOrderPlaye = false;
            mSinglePlaye = false;
            mLoopPlaye = true;
        }
        chaXunShunXv();
        initBeiShu();

        mMusicAlivcInfoLargeSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The checks below run only when mIsPlayePon is a valid index into mDataLists.
                if (mDataLists != null && mDataLists.size() > 0 && mDataLists.size() > MyApplication.mIsPlayePon && MyApplication.mIsPlayePon >= 0) {
                    if (reomeList != null && reomeList.size() > 0) {
                        // This is a reference comparison. When the entries differ, the reomeList
                        // entry at the same index replaces the one in mDataLists.
                        if (reomeList.get(MyApplication.mIsPlayePon) != mDataLists.get(MyApplication.mIsPlayePon)) {
                            mDataLists.set(MyApplication.mIsPlayePon, reomeList.get(MyApplication.mIsPlayePon));
                        }
                    }
                    // The audition limit applies only when every condition holds: the item is not
                    // an audition item ("N"), it is unpaid ("N"), it is not owned by the current
                    // user, and it is not free. An empty isFree counts as not free.
                    if (!TextUtils.isEmpty(mDataLists.get(MyApplication.mIsPlayePon).getAudition()) && mDataLists.get(MyApplication.mIsPlayePon).getAudition().equals("N")) {
                        if (!TextUtils.isEmpty(mDataLists.get(MyApplication.mIsPlayePon).getIsPaid()) && mDataLists.get(MyApplication.mIsPlayePon).getIsPaid().equals("N") && !(mDataLists.get(MyApplication.mIsPlayePon).getUserId() + "").equals(sspuid)) {
                            if (TextUtils.isEmpty(mDataLists.get(MyApplication.mIsPlayePon).getIsFree()) || !TextUtils.isEmpty(mDataLists.get(MyApplication.mIsPlayePon).getIsFree()) && mDataLists.get(MyApplication.mIsPlayePon).getIsFree().equals("N")) {
                                // The limit is hit one second before the audition end. With
                                // auditionTime 30, any progress above 29000 triggers it. It is
                                // skipped when auditionTime is 0 or less, or when duration does
                                // not exceed auditionTime.
                                if (mDataLists.get(MyApplication.mIsPlayePon).getAuditionTime() > 0 && mDataLists.get(MyApplication.mIsPlayePon).getAuditionTime() * 1000 - 1000 < seekBar.getProgress() && mDataLists.get(MyApplication.mIsPlayePon).getDuration() > mDataLists.get(MyApplication.mIsPlayePon).getAuditionTime()) {
                                    mMusicController.getInstance().initAuditionPlayerFile();
                                    // Playback and the bar both go back to position 10 after the
                                    // audition player is notified.
                                    seekBar.setProgress(10);
                                    mMusicController.seekToPositon(10);
                                }
                            }
                        }
                    }
                }
                // The seek hint is hidden as soon as the user drags or progress leaves 0.
                if (fromUser) {
                    music_text_seekBar.setVisibility(View.GONE);
                }
                if (progress != 0) {
                    music_text_seekBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Periodic updates stop while dragging so they do not move the thumb under the
                // user's finger.
                mHandler.removeCallbacks(mRunnable);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The seek happens on release, and only then are periodic updates restarted.
                mMusicController.seekToPositon(seekBar.getProgress());
                mHandler.post(mRunnable);
            }
        });

        mMusicController.getInstance().setGetAuditionPlayer(new MediaService.getAuditionPlayer() {
            @Override
            public void setAuditionPlayer(Boolean mPlayerState) {

                // A freshly inflated copy of the layout serves only as the anchor for showing the
                // popup.
                View view = LayoutInflater.from(MusicPlayNewEditionActivity.this).inflate(R.layout.activity_music_play_new_edition, null, false);
                try {
                    // Both branches build the purchase bean from the current playing item.
                    if (mFlashbackLists.size() > MyApplication.mIsPlayePon && mFlashbackLists.get(MyApplication.mIsPlayePon).getOriginAlbumId() > 0) {
                        albumDetailsBeans = new AlbumDetailsBean();
                        AlbumDetailsBean.DataBean dataBean = new AlbumDetailsBean.DataBean();
                        dataBean.setCoverUrl(mFlashbackLists.get(MyApplication.mIsPlayePon).getCoverUrl());
                        dataBean.setPrice(mFlashbackLists.get(MyApplication.mIsPlayePon).getPrice());
                        dataBean.setAttribute(mFlashbackLists.get(MyApplication.mIsPlayePon).getAttribute());
                        dataBean.setVipDiscount(mFlashbackLists.get(MyApplication.mIsPlayePon).getVipDiscount());
                        dataBean.setLastPrice(mFlashbackLists.get(MyApplication.mIsPlayePon).getLastPrice());
                        albumDetailsBeans.setData(dataBean);
                    } else {
                        albumDetailsBeans = new AlbumDetailsBean();
                        AlbumDetailsBean.DataBean dataBean = new AlbumDetailsBean.DataBean();
                        dataBean.setCoverUrl(mFlashbackLists.get(MyApplication.mIsPlayePon).getCoverUrl());
                        dataBean.setPrice(mFlashbackLists.get(MyApplication.mIsPlayePon).getPrice());
                        dataBean.setAttribute(mFlashbackLists.get(MyApplication.mIsPlayePon).getAttribute());
                        dataBean.setVipDiscount(mFlashbackLists.get(MyApplication.mIsPlayePon).getVipDiscount());
                        dataBean.setLastPrice(mFlashbackLists.get(MyApplication.mIsPlayePon).getLastPrice());
                        albumDetailsBeans.setData(dataBean);
                    }
                    // The popup is shown first and then filled through the static contents call. A
                    // null field or an out-of-range index is caught, so no popup appears.
                    homeAlbumPurchaseTipsSetPop.showAtLocation(view, Gravity.CENTER, 0, 0);
                    HomeAlbumPurchaseTipsSetPop.contents(albumDetailsBeans.getData().getCoverUrl(), albumDetailsBeans.getData().getPrice(), albumDetailsBeans.getData().getLastPrice(), albumDetailsBeans, selectIsVIPBean);
                } catch (NullPointerException | IndexOutOfBoundsException e) {
                }
            }
        });
        //一些初始化
        DownloadTasksManager.getImpl().setFileDownloadListeners(this);
        //点击事件
        mMusicFinish.setOnClickListener(this);
        mMusicShare.setOnClickListener(this);
        mMusicPlayOrder.setOnClickListener(this);
        mMusicTimingClose.setOnClickListener(this);
        mMusicPlayMultiple.setOnClickListener(this);
        mMusicDownload.setOnClickListener(this);
        mMusicQuickRetreat.setOnClickListener(this);
        mMusicFastForward.setOnClickListener(this);
        mMusicCourseList.setOnClickListener(this);
        mMusicPlayLastOne.setOnClickListener(this);
        mMusicPlayPauseStartImg.setOnClickListener(this);
        mMusicPlayNextOne.setOnClickListener(this);
        mMusicPlayManuscript.setOnClickListener(this);
        mMusicPlayPauseStart.setOnClickListener(this);
        music_comment_pl_text.setOnClickListener(this);
        mMusicAlbum.setOnClickListener(this);
        mMusicPlayerFasong.setOnClickListener(this);
        mMusicPlayerPlTi.setOnClickListener(this);
        mMusicAuditionPurchase.setOnClickListener(this);
        mMusicPlayerZanLinear.setOnClickListener(this);
        mMusicSuctionTop.setOnClickListener(this);
        mPpeningVipButton.setOnClickListener(this);
        portal.setOnClickListener(this);
    }
}
