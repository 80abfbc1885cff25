package com.example.lingzhi.app.module.home.activity;

import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.transition.Slide;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.global.MyApplication;
import com.example.lingzhi.app.module.downloadmanager.DownloadTasksManager;
import com.example.lingzhi.app.module.home.adapter.CommentsAdapter;
import com.example.lingzhi.app.module.home.adapter.MusicCurriculumAdapter;
import com.example.lingzhi.app.module.home.adapters.RelevantCourseAdapter;
import com.example.lingzhi.app.module.home.baen.AlbumDetailsBean;
import com.example.lingzhi.app.module.home.baen.CommentBean;
import com.example.lingzhi.app.module.home.baen.CurriculumListBean;
import com.example.lingzhi.app.module.home.baen.HistoryRecordBean;
import com.example.lingzhi.app.module.home.baen.PlayesBean;
import com.example.lingzhi.app.module.home.baen.RefurbishBean;
import com.example.lingzhi.app.module.home.baen.SelectIsVIPBean;
import com.example.lingzhi.app.module.home.popup.CommentDeleteSetPop;
import com.example.lingzhi.app.module.home.popup.HomeAlbumPurchaseTipsSetPop;
import com.example.lingzhi.app.module.home.presenter.MusicPlayNewEdtionPresenter;
import com.example.lingzhi.app.module.service.MediaService;
import com.example.lingzhi.app.module.sqlite.AlbumDBHelper;
import com.example.lingzhi.app.module.sqlite.CurriculumListDBHelper;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.util.AudioFocusManager;
import com.example.lingzhi.app.util.SspPrefUtils;
import com.example.lingzhi.app.util.StatusBarUtil;
import com.example.lingzhi.app.util.TimeUtil;
import com.example.lingzhi.app.widget.CustomRoundAngleImageView;
import com.example.lingzhi.app.widget.IndicatorSeekBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import pl.droidsonroids.gif.GifImageView;

/**
 * Player screen: a seek bar and countdown refreshed on mHandler, plus a TextureView inside rlVideo
 * that the shared player draws video into.
 */
public class MusicPlayNewEditionActivity extends AppCompatActivity implements View.OnClickListener, Contract.BaseView, DownloadTasksManager.fileDownloadListeners {
    private View mMusicView;
    private TextView mMusicPlayText;
    private TextView mMusicAlbum;
    private TextView mMusicAlbumNum;
    private ImageView mMusicFinish;
    private TextView mMusicName;
    private TextView mMusicTitle;
    private CustomRoundAngleImageView mMusicImgBigPicture;
    private ImageView mMusicQuickRetreat;
    private IndicatorSeekBar mMusicAlivcInfoLargeSeekbar;
    private ImageView mMusicJp;
    private TextView mMusicSpeaker;
    private ImageView mMusicFastForward;
    private ImageView mMusicShare;
    private RelativeLayout mMusicPlayPauseStart;
    private ImageView mMusicPlayPauseStartImg;
    private LinearLayout mMusicPlayLastOne;
    private ImageView mMusicPlayLastOneImg;
    private LinearLayout mMusicPlayNextOne;
    private ImageView mMusicPlayNextOneImg;
    private LinearLayout mMusicPlayOrder;
    private ImageView mMusicPlayOrderImg;
    private TextView mMusicPlayOrderText;
    private TextView mMusicTimingText;
    private LinearLayout mMusicPlayMultiple;
    private LinearLayout mMusicPlayManuscript;
    private ImageView mMusicPlayManuscriptImg;
    private LinearLayout mMusicSuctionTop;
    private RecyclerView mCurricuRecyclerView;
    private RelativeLayout mMusicRelaive;
    private TextView mMusicCurriculumTitle;
    private SmartRefreshLayout mMusicCurriculumRefreshLayout;
    private RecyclerView mMusicCurriculumRecycler;
    private ClassicsFooter mMusicCurriculumFooter;
    private TextView mMusicClassification;
    private RecyclerView mMusicCommentRecycer;
    private TextView mMusicCommentMore;
    private LinearLayout mMusicCourseList;
    private RelativeLayout mMusicAuditionRelat;
    private TextView mMusicAuditionText;
    private TextView mMusicAuditionPurchase;
    private CustomRoundAngleImageView mMusicIcon;
    private TextView mMusicCourseListText;
    private TextView mMusicDownloadText;
    private ImageView mMusicDownloadImg;
    private RelativeLayout mMusicBeijing;
    private NestedScrollView mMusicScrollView;
    private ImageView mMusicPlayState;
    private SmartRefreshLayout my_buyLayout;
    private BottomSheetDialog dialog;
    private Animation animation;
    private Animation animations;
    private CommentBean commentBean;
    private LinearLayout mMusic_curriculum_linear;
    private TextView mMusicPlayStateText;
    private LinearLayout mMusicPlayerPlTi;
    private LinearLayout mMusicPlayerZanLinear;
    private GifImageView mMusicPlayAnimation;
    private ImageView mMusicPlayerZan;
    private TextView mMusicPlayerZanNum;
    private TextView mMusicPlayerPlshu;
    private ImageView mMusicPlayerPlLb;
    private TextView mMusicPlayerFasong;
    private TextView music_comment_pl_text;
    private TextView music_play_manuscript_text;
    private TextView music_text_seekBar;
    private CommentDeleteSetPop commentDeleteSetPop;
    private int MusicIconPosition_Y = 0;
    private static int ringDuring;
    private AlbumDetailsBean albumDetailsBean;
    private String albumId;
    private String imageFileName;
    private LinearLayout mMusicTimingClose;
    private String phoneNumber = "";
    private String teacherName;
    private PopupWindow popupWindow;
    private String contents = "";
    private int courseIds;
    private String sspuid;
    private String courseId = "";
    private String description = "";
    private int mFabulousPosition;//点赞条目的点击位置
    private Boolean isFabulouss = true;
    private Boolean isFabulous = false;
    private InputMethodManager inputMethodManager;
    private Boolean isClear = true;
    private LinearLayout mMusicDownload;
    //课程播放
    private MusicCurriculumAdapter musicCurriculumAdapter;
    private RelevantCourseAdapter relevantCourseAdapter;
    private ArrayList<CommentBean.DataBean.ListBean> mCommentList = new ArrayList<>();
    private CommentsAdapter commentsAdapter;
    private Boolean isLastPage = true;
    private CurriculumListDBHelper curriculumListDBHelper;//当前课程表
    private AlbumDBHelper albumDBHelper;//当前专辑表
    private ArrayList<CurriculumListBean.DataBean.ListBean> reomeList = new ArrayList<>();
    private int mGroupLongDelete = 0;
    private Boolean isSignOut = true;// 是否退出
    private Boolean isfollow = false;
    ArrayList<RefurbishBean.DataBean.ListBean> mRefurbishList = new ArrayList<>();
    private String lastId = "";
    /**
     * Static, so it is shared by every instance of this activity and outlives any one of them.
     */
    static public AlbumDetailsBean albumDetailsBeans;//全局专辑 bean
    private AudioFocusManager audioFocusManager;
    private int requestFrequency = 0;
    private Boolean signEntry = true;//判断是否第一次打开
    private Boolean is_Head_Tail_Insertion = true;
    /******************************** 播放控件 ************************************/
    private MediaService.MyBinder mMusicController;
    private Boolean mOrderPlaye = false;
    private Boolean mSinglePlaye = false;
    private Boolean mLoopPlaye = false;
    private Boolean mDingShi = false;
    private int total;
    /**
     * Labels for the three play modes, in this order: sequential, single-track loop, loop all.
     */
    String[] order = {"顺序播放", "单曲循环", "循环播放"};
    private ImageView music_comment_kong;
    int counts = 0;

    private ArrayList<CurriculumListBean.DataBean.ListBean> mDataLists = new ArrayList<>();
    private ArrayList<CurriculumListBean.DataBean.ListBean> mFlashbackLists = new ArrayList<>();//已经反转了个
    private ArrayList<CurriculumListBean.DataBean.ListBean> mFlashbackListss = new ArrayList<>();
    private Boolean mPreviousState = true;
    private Boolean mNextState = true;
    private Boolean mNetWorkStatus = true;
    private Boolean signNetwork = false;

    // 提示购买
    private static HomeAlbumPurchaseTipsSetPop homeAlbumPurchaseTipsSetPop;
    private int sign = 0;//状态

    private ArrayList<HistoryRecordBean.DataBean.ListBean> mLikeList = new ArrayList<>();
    private static int progress;
    private String auditionAlbumId;
    private Boolean purchaseState = false;
    private int listeningDuration = 0;

    private ImageView portal;
    private RelativeLayout mPpeningVipReative;
    private TextView mPpeningVipButton;
    private SelectIsVIPBean selectIsVIPBean;

    //video 初始化
    TextureView mTextureView;
    private String tupian;
    SurfaceTexture mSurfaceTexture;
    Surface mSurface;
    private RelativeLayout rlVideo;
    /**
     * Rebuilds the video surface each time the "lingzhi.media.prepared" broadcast arrives, so a
     * player that has just become ready gets a TextureView to draw into.
     */
    class VideoUIReceiver extends  BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i("zcz", "VideoUIReceiver onReceive");
            // View changes must happen on the UI thread. runOnUiThread runs the task at once if
            // already there, and otherwise posts it.
            MusicPlayNewEditionActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    initVideo();
                }
            });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_play_new_edition);
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.login_with_wechat_text_color));
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        //获取播放控件
        mMusicController = MyApplication.getmMusicControllerService();
        // Clears the controller's suspended flag as this screen opens.
        MyApplication.getmMusicControllerService().getInstance().setSuspend(false);
        // EventBus throws if the same subscriber is registered twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        curriculumListDBHelper = new CurriculumListDBHelper(this);//创建列表
        albumDBHelper = new AlbumDBHelper(this);//创建专辑
        musicPlayNewEdtionPresenter = new MusicPlayNewEdtionPresenter(this);
        getWindow().setEnterTransition(new Slide().setDuration(500));
        getWindow().setExitTransition(new Slide().setDuration(500));
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        audioFocusManager = new AudioFocusManager(this);
        //获取uid
        sspuid = SspPrefUtils.getString("SSPUID", "");
        initView();
        loadData();
        initSlidr();
        playImgSate(-1);
        isPlayes();
        Log.i("zcz", "on create 33333");
        // The receiver is registered only after initView and the other setup steps, so a prepared
        // broadcast cannot reach initVideo before they have run.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("lingzhi.media.prepared");
        VideoUIReceiver videoUIReceiver =new VideoUIReceiver();
        registerReceiver(videoUIReceiver, intentFilter);
    }

    /**
     * Creates the TextureView only once. Later calls reuse it, with its listener already attached.
     */
    private void initTextureView() {
        if (null == mTextureView) {
            mTextureView = new TextureView(this);
            mTextureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i1 ) {
                    Log.i("zcz", "onSurfaceTextureAvailable");
                    // The player is handed a Surface only when the texture becomes available,
                    // since before that there is nothing to render into.
                    mSurface = new Surface(surfaceTexture);
                    mMusicController.getInstance();
                    MediaService.ijkExoMediaPlayer.setSurface(mSurface);
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {

                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {

                    // Returning false tells the TextureView not to release the SurfaceTexture
                    // itself.
                    return false;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

                }
            });
        }
    }

    private void addTextureView() {
        initTextureView();
        // A view can have only one parent, so the TextureView is detached before it is added
        // again. Removing a view that is not a child does nothing, so initVideo can run on every
        // prepared broadcast.
        rlVideo.removeView(mTextureView);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Index 0 puts the video beneath the other children of rlVideo, and it fills the whole
        // layout.
        rlVideo.addView(mTextureView, 0, params);
    }

    public void initVideo() {
        addTextureView();
    }

    private Boolean courseIsFirstPage = true, courseIsLastPage = true, courseIsClear = true;
    private MusicPlayNewEdtionPresenter musicPlayNewEdtionPresenter;
    private Boolean isSeekbarMax =true;

    private ClipboardManager myClipboard;
    /**
     * Created on the main thread along with the activity, so mRunnable runs there and may update
     * views.
     */
    private Handler mHandler = new Handler();

    // 每 100ms 刷新进度条和定时关闭的剩余时间
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // getProgress serves as the track length. The seek bar max is set once, on the first
            // tick where the length is positive, and isSeekbarMax stops it from being set again.
            if (mMusicController.getProgress() > 0 && isSeekbarMax) {
                mMusicAlivcInfoLargeSeekbar.setMax((int) mMusicController.getProgress());
                isSeekbarMax = false;
            }
            mMusicAlivcInfoLargeSeekbar.setProgress((int) mMusicController.getPlayPosition());
            if (MyApplication.getIsOneTimingState()) {
                // Remaining time is length minus position, in the controller's units. For example,
                // 300000 − 120000 = 180000 goes to timeParses.
                progress = (int) mMusicController.getProgress() - (int) mMusicController.getPlayPosition();
                mMusicTimingText.setText(TimeUtil.timeParses(progress));
            }
            if (MyApplication.getIsTwoTimingState()) {
                if (isnext() && mOrderPlaye) {
                    // In order play, when isnext() holds, ringDuring is cleared. Only the current
                    // track's remainder is then shown.
                    ringDuring = 0;
                    progress = (int) mMusicController.getProgress() + ringDuring - (int) mMusicController.getPlayPosition();
                    mMusicTimingText.setText(TimeUtil.timeParses(progress));
                    if (progress == 0) {
                        mMusicTimingText.setText("定时关闭");
                    }
                }
                // A nonzero ringDuring is added on top of the current track's remainder.
                // ringDuring is static, so every instance of this activity shares it.
                if (ringDuring != 0) {
                    long remaining = mMusicController.getProgress() + ringDuring - mMusicController.getPlayPosition();
                    mMusicTimingText.setText(TimeUtil.timeParses(remaining));
                    // The label switches back to "定时关闭" only when the remainder is exactly zero.
                    if (remaining == 0) {
                        mMusicTimingText.setText("定时关闭");
                    }
                } else {
                    mMusicTimingText.setText(TimeUtil.timeParses(mMusicController.getProgress() - mMusicController.getPlayPosition()));
                    if (mMusicController.getProgress() - mMusicController.getPlayPosition() == 0) {
                        mMusicTimingText.setText("定时关闭");
                    }
                }
            }
            // Posts the position and length on every tick, for any EventBus subscriber that
            // follows playback.
            EventBus.getDefault().post(new PlayesBean((int) mMusicController.getPlayPosition(), (int) mMusicController.getProgress()));
            // Reposts itself every 100 ms with no condition. The loop stops only when this
            // callback is removed from mHandler.
            mHandler.postDelayed(mRunnable, 100);
        }
    };

    /**
     * Only onStart does anything. The result, error and cancel callbacks leave no effect.
     */
    UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            Log.e("feixinag", "onStart: 成功" );
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {

        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {

        }
    };

}
