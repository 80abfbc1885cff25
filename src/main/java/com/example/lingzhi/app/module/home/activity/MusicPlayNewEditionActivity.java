/*
 * Runs the full-screen course player. It takes the media service binder from MyApplication and
 * loads the album's course list, either from the launching intent or from paged presenter
 * requests, keeping that list in step with the service's track list. The playing course is the
 * element of mFlashbackLists at MyApplication.mIsPlayePon, so header, like, download and comment
 * actions read that shared index, and previous(), next(), list taps and the sort toggle move it
 * together with the service's own index. Playback reaches the screen through sticky EventBus
 * events and a 100 ms Handler loop polling position and length. Every presenter result lands in
 * onDataSucess and is told apart by bean type.
 */
package com.example.lingzhi.app.module.home.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.transition.Slide;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.global.MyApplication;
import com.example.lingzhi.app.module.downloadmanager.DownloadTasksManager;
import com.example.lingzhi.app.module.home.adapter.BeiShuAdapter;
import com.example.lingzhi.app.module.home.adapter.CommentsAdapter;
import com.example.lingzhi.app.module.home.adapter.MusicCurriculumAdapter;
import com.example.lingzhi.app.module.home.adapter.TimingColsAdapter;
import com.example.lingzhi.app.module.home.adapters.RelevantCourseAdapter;
import com.example.lingzhi.app.module.home.baen.AlbumDetailsBean;
import com.example.lingzhi.app.module.home.baen.AudioFocusBean;
import com.example.lingzhi.app.module.home.baen.BriefBean;
import com.example.lingzhi.app.module.home.baen.CheckPlayBean;
import com.example.lingzhi.app.module.home.baen.CommentBean;
import com.example.lingzhi.app.module.home.baen.CommentCGBean;
import com.example.lingzhi.app.module.home.baen.CommentNumBean;
import com.example.lingzhi.app.module.home.baen.CurriculumListBean;
import com.example.lingzhi.app.module.home.baen.EventAuditionPlayerBean;
import com.example.lingzhi.app.module.home.baen.EventPlayerBean;
import com.example.lingzhi.app.module.home.baen.EventPlayerCompBean;
import com.example.lingzhi.app.module.home.baen.EventTimeBean;
import com.example.lingzhi.app.module.home.baen.GiveThumbsUpBean;
import com.example.lingzhi.app.module.home.baen.HistoryRecordBean;
import com.example.lingzhi.app.module.home.baen.IsPlayesBean;
import com.example.lingzhi.app.module.home.baen.IsPlayesStateBean;
import com.example.lingzhi.app.module.home.baen.NetWorkStatusEvntBean;
import com.example.lingzhi.app.module.home.baen.PlayesBean;
import com.example.lingzhi.app.module.home.baen.QueryCourseSubtitleBean;
import com.example.lingzhi.app.module.home.baen.RefurbishBean;
import com.example.lingzhi.app.module.home.baen.SelectIsVIPBean;
import com.example.lingzhi.app.module.home.baen.TimingBeam;
import com.example.lingzhi.app.module.home.popup.CommentDeleteSetPop;
import com.example.lingzhi.app.module.home.popup.HomeAlbumPurchaseTipsSetPop;
import com.example.lingzhi.app.module.home.presenter.MusicPlayNewEdtionPresenter;
import com.example.lingzhi.app.module.my.activity.BindCellPhoneActivity;
import com.example.lingzhi.app.module.my.activity.CourseIntroductionActivity;
import com.example.lingzhi.app.module.my.activity.Createposter;
import com.example.lingzhi.app.module.my.activity.DreDgeVipActivity;
import com.example.lingzhi.app.module.my.activity.OkPaymentActivity;
import com.example.lingzhi.app.module.my.mybean.LearchHwBean;
import com.example.lingzhi.app.module.service.MediaService;
import com.example.lingzhi.app.module.sqlite.AlbumContact;
import com.example.lingzhi.app.module.sqlite.AlbumDBHelper;
import com.example.lingzhi.app.module.sqlite.CurriculumListContact;
import com.example.lingzhi.app.module.sqlite.CurriculumListDBHelper;
import com.example.lingzhi.app.module.sqlite.bean.AlbumSurfaceBean;
import com.example.lingzhi.app.module.sqlite.bean.DownloadListDbBean;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.util.AudioFocusManager;
import com.example.lingzhi.app.util.FileUtil;
import com.example.lingzhi.app.util.FileUtilss;
import com.example.lingzhi.app.util.SspLogUtils;
import com.example.lingzhi.app.util.SspPrefUtils;
import com.example.lingzhi.app.util.StatusBarUtil;
import com.example.lingzhi.app.util.TimeUtil;
import com.example.lingzhi.app.util.ToastUtils;
import com.example.lingzhi.app.widget.CustomRoundAngleImageView;
import com.example.lingzhi.app.widget.IndicatorSeekBar;
import com.google.gson.Gson;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.r0adkll.slidr.Slidr;
import com.r0adkll.slidr.model.SlidrConfig;
import com.r0adkll.slidr.model.SlidrPosition;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.internal.InternalClassics;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import de.keyboardsurfer.android.widget.crouton.Crouton;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.droidsonroids.gif.GifImageView;

/**
 * As View.OnClickListener it routes every button registered at the end of initView through the
 * single onClick switch. As Contract.BaseView it receives presenter results in onDataSucess and
 * onDataFaile. As a download listener it registers itself with DownloadTasksManager in initView;
 * of those callbacks only completed() does anything.
 */
public class MusicPlayNewEditionActivity extends AppCompatActivity implements View.OnClickListener, Contract.BaseView, DownloadTasksManager.fileDownloadListeners {
    private View mMusicView;
    private TextView mMusicPlayText;
    private TextView mMusicAlbum;
    /**
     * 学习次数
     */
    private TextView mMusicAlbumNum;
    private ImageView mMusicFinish;
    private TextView mMusicName;
    private TextView mMusicTitle;
    private CustomRoundAngleImageView mMusicImgBigPicture;
    private ImageView mMusicQuickRetreat;
    private IndicatorSeekBar mMusicAlivcInfoLargeSeekbar;
    private ImageView mMusicJp;
    /**
     * 主讲人
     */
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
    /**
     * 分类
     */
    private TextView mMusicClassification;
    private RecyclerView mMusicCommentRecycer;
    private TextView mMusicCommentMore;
    private LinearLayout mMusicCourseList;
    private RelativeLayout mMusicAuditionRelat;
    private TextView mMusicAuditionText;
    private TextView mMusicAuditionPurchase;
    private CustomRoundAngleImageView mMusicIcon;
    private TextView mMusicCourseListText;
    /**
     * 下载文本
     */
    private TextView mMusicDownloadText;
    /**
     * 下载图标
     */
    private ImageView mMusicDownloadImg;
    // 播放页背景
    //倍数
    private RelativeLayout mMusicBeijing;
    private NestedScrollView mMusicScrollView;
    private ImageView mMusicPlayState;
    private SmartRefreshLayout my_buyLayout;
    //dialog
    private BottomSheetDialog dialog;
    //animable 控制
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
    /**
     * Holds the largest on-screen y of mMusicIcon seen in onWindowFocusChanged. The scroll
     * listener shows the sticky play bar once scrollY comes within 100 px of it. While it is still
     * 0 (before the first focus gain) the listener changes nothing.
     */
    private int MusicIconPosition_Y = 0;
    /**
     * ringDuring is static, so the value outlives this activity instance and is shared by every
     * instance of it.
     * Static, so the value is shared by every instance of this activity. The methods below reset
     * it to 0 in order mode when the neighbouring track is blocked.
     */
    private static int ringDuring;
    /**
     * Null until the AlbumDetailsBean response arrives. The album-favourite click (when the course
     * has no origin album), the download album record and the subtitle intent all read it, so they
     * rely on that response having landed.
     */
    private AlbumDetailsBean albumDetailsBean;
    /**
     * Read from the "ALBUMID" preference in loadData. Besides keying album requests, it is also
     * the preference key for this album's sort order in isOrderBy and the list popup.
     */
    private String albumId;
    /**
     * Set in download() just before Glide starts loading the cover. saveImage() reads it later,
     * when the bitmap arrives, to name the file, so the two must describe the same download.
     */
    private String imageFileName;
    private LinearLayout mMusicTimingClose;
    /**
     * Refreshed from preferences on every onResume. An empty value sends the comment buttons to
     * changeComment() instead of the comment dialog.
     */
    private String phoneNumber = "";
    private String teacherName;
    /**
     * Only the share sheet from feixiang() is stored here. The timer, speed, course-list and
     * rebind popups each use a local variable of the same name that hides this field.
     */
    private PopupWindow popupWindow;
    /**
     * Comment draft kept between openings of the comment dialog. onTextChanged updates it and a
     * successful send resets it to "".
     */
    private String contents = "";
    /**
     * Priority of the course that was playing when the user left to pay or join VIP. onResume,
     * with purchaseState set, reloads the list anchored at it, and onDataSucess matches it to
     * restart that course.
     */
    private int courseIds;
    /**
     * Read once in onCreate. Courses whose userId equals it count as playable and downloadable, as
     * the user's own.
     */
    private String sspuid;
    //当前播放id
    private String courseId = "";
    /**
     * 专辑描述
     */
    private String description = "";
    /**
     * Index into mCommentList of the comment whose like request is pending. The GiveThumbsUpBean
     * result is written back at this index, so the list must not be reordered while the request is
     * out.
     */
    private int mFabulousPosition;//点赞条目的点击位置
    /**
     * Gate that allows a single comment-like request at a time. It goes false when a like is sent
     * and back to true on a GiveThumbsUpBean result or on any onDataFaile.
     */
    private Boolean isFabulouss = true;
    /**
     * Whether the current course is in the user's favourites. It is set from the course's
     * browserEnjoy flag on each track change and flipped by the favourite button.
     */
    private Boolean isFabulous = false;
    //评论输入法管理
    private InputMethodManager inputMethodManager;
    /**
     * Decides whether the next CommentBean replaces mCommentList (true) or appends to it (false).
     * Load-more sets it false; loadData sets it back to true.
     */
    private Boolean isClear = true;
    /**
     * 下载按钮
     */
    private LinearLayout mMusicDownload;
    //课程播放
    private MusicCurriculumAdapter musicCurriculumAdapter;
    /**
     * Shows mRefurbishList, the related albums, in a three-column grid.
     */
    private RelevantCourseAdapter relevantCourseAdapter;
    /**
     * Backing list of commentsAdapter. It is filled from CommentBean pages; the delete popup edits
     * it in place.
     */
    private ArrayList<CommentBean.DataBean.ListBean> mCommentList = new ArrayList<>();
    private CommentsAdapter commentsAdapter;
    /**
     * Copied from each CommentBean's lastPage flag. When true, load-more closes the footer without
     * a request and the footer shows the end-of-list text.
     */
    private Boolean isLastPage = true;
    /**
     * 课程列表
     */
    private CurriculumListDBHelper curriculumListDBHelper;//当前课程表
    /**
     * 专辑详情
     */
    private AlbumDBHelper albumDBHelper;//当前专辑表
    /**
     * Copy of the course list kept next to mDataLists. The seek-bar listener puts the reomeList
     * element back into mDataLists when the two differ by reference at the playing index.
     */
    private ArrayList<CurriculumListBean.DataBean.ListBean> reomeList = new ArrayList<>();
    /**
     * Index in mCommentList of the comment chosen for deletion, set when the delete popup opens
     * and read when it is confirmed.
     */
    private int mGroupLongDelete = 0;
    /**
     * onPause saves listen history only while this is true. Opening the full comment list sets it
     * false, so leaving for that screen skips the save.
     */
    private Boolean isSignOut = true;// 是否退出
    //true 已经加入收藏 false 没有加入收藏
    /**
     * 是否关注
     */
    private Boolean isfollow = false;
    /**
     * At most six related albums, trimmed in the RefurbishBean branch of onDataSucess.
     */
    ArrayList<RefurbishBean.DataBean.ListBean> mRefurbishList = new ArrayList<>();
    //出现之前播放id
    private String lastId = "";
    /**
     * Static album summary built from the current course just before the purchase popup is shown.
     * It is handed to HomeAlbumPurchaseTipsSetPop.contents together with the VIP state.
     */
    static public AlbumDetailsBean albumDetailsBeans;//全局专辑 bean
    private AudioFocusManager audioFocusManager;
    /**
     * Counts course-list responses with data since the last reset. The first triggers a follow-up
     * "UP" page; from the second on, onDataSucess locates the playing course and refreshes the
     * screen.
     */
    private int requestFrequency = 0;
    /**
     * True until the first non-empty course page arrives. If an empty response comes while it is
     * still true, onDataSucess sends one fallback "UP" request with no anchor and clears it, so
     * the fallback happens once.
     */
    private Boolean signEntry = true;//判断是否第一次打开
    //是否时头尾插入
    private Boolean is_Head_Tail_Insertion = true;
    /******************************** 播放控件 ************************************/
    //服务
    private MediaService.MyBinder mMusicController;
    //顺序播放
    private Boolean mOrderPlaye = false;
    //单集播放
    private Boolean mSinglePlaye = false;
    //循环播放
    private Boolean mLoopPlaye = false;
    //是否设定定时
    private Boolean mDingShi = false;
    //总共的数量
    private int total;
    /**
     * Labels indexed by counts: 0 plays in order, 1 repeats one track, 2 loops the list. The same
     * index is stored under the "order" preference.
     */
    String[] order = {"顺序播放", "单曲循环", "循环播放"};
    private ImageView music_comment_kong;
    /**
     * Play-mode index into order, cycled 0→1→2→0 by the two order buttons. It must stay within 0–2
     * or order[counts] throws.
     */
    int counts = 0;

    //传递的播放列表
    private ArrayList<CurriculumListBean.DataBean.ListBean> mDataLists = new ArrayList<>();
    //播放列表
    /**
     * Indexed by MyApplication.mIsPlayePon to find the course that is playing now.
     * This list is indexed by the playback service's current position, so it must stay in the same
     * order as the service's track list.
     */
    private ArrayList<CurriculumListBean.DataBean.ListBean> mFlashbackLists = new ArrayList<>();//已经反转了个
    /**
     * Every course page received, in list order. initAppend copies it into mFlashbackLists,
     * mDataLists and reomeList when the sizes differ, and it is refreshed from the service's
     * musicPath once that holds all total chapters.
     */
    private ArrayList<CurriculumListBean.DataBean.ListBean> mFlashbackListss = new ArrayList<>();
    /**
     * Cleared for the 100 ms between a previous/next tap and the service call, so repeated taps in
     * that window are ignored.
     */
    private Boolean mPreviousState = true;
    /**
     * Same role as mPreviousState for the next button; previous() and next() both clear and
     * restore both flags.
     */
    private Boolean mNextState = true;
    /**
     * Set by netWorkStatusEvent. Because EventBus is registered in onCreate before loadData runs,
     * a sticky network event is delivered first, and loadData can then fill mDataLists from the
     * service when offline.
     */
    private Boolean mNetWorkStatus = true;
    /**
     * True when no course-list request is pending. It is set false as a request is sent and true
     * when a CurriculumListBean arrives, and initAppend and the list popup's refresh and load-more
     * only page while it is true, which keeps paging requests from piling up.
     */
    private Boolean signNetwork = false;

    // 提示购买
    private static HomeAlbumPurchaseTipsSetPop homeAlbumPurchaseTipsSetPop;
    private int sign = 0;//状态

    /**
     * Filled from HistoryRecordBean responses.
     */
    private ArrayList<HistoryRecordBean.DataBean.ListBean> mLikeList = new ArrayList<>();
    /**
     * Static holder for the remaining milliseconds the timer label shows in the polling loop.
     */
    private static int progress;
    /**
     * 原专辑id
     */
    private String auditionAlbumId;
    /**
     * Set when the user leaves for payment or VIP. onResume then rebuilds the list around
     * courseIds, initAppend stays idle, and onDataSucess clears it once it has restarted the
     * matching course.
     */
    private Boolean purchaseState = false;
    private int listeningDuration = 0;

    /**
     * 门户
     */
    private ImageView portal;
    private RelativeLayout mPpeningVipReative;
    private TextView mPpeningVipButton;
    /**
     * Latest VIP status, fetched on every onResume. The purchase popup's VIP action reads it to
     * choose between paying for the album and opening the VIP screen.
     */
    private SelectIsVIPBean selectIsVIPBean;

    //video 初始化
    TextureView mTextureView;
    /**
     * 图片
     */
    private String tupian;
    SurfaceTexture mSurfaceTexture;
    /**
     * Wraps the TextureView's SurfaceTexture once it is available and is handed to the player for
     * video output.
     */
    Surface mSurface;
    /**
     * Container for the video TextureView; addTextureView inserts the view at index 0, under the
     * container's other children.
     */
    private RelativeLayout rlVideo;
    /**
     * Rebuilds the video surface each time the "lingzhi.media.prepared" broadcast arrives, so a
     * player that has just become ready gets a TextureView to draw into.
     * initVideo is posted through runOnUiThread so that it runs on the UI thread, whatever thread
     * delivers the broadcast.
     */
    class VideoUIReceiver extends  BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i("zcz", "VideoUIReceiver onReceive");
            MusicPlayNewEditionActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    initVideo();
                }
            });
        }
    };
    /**
     * Registered at the end of onCreate for "lingzhi.media.prepared" and unregistered in
     * onDestroy.
     */
    private VideoUIReceiver videoUIReceiver;

    /**
     * Set-up order matters: the service binder and EventBus registration come before loadData so
     * sticky events and service state are in place, the presenter is built before loadData sends
     * requests, and initView runs first because loadData writes into its views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_play_new_edition);
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.login_with_wechat_text_color));
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        //获取播放控件
        mMusicController = MyApplication.getmMusicControllerService();
        // Clears the service's suspend flag each time the player screen is created.
        MyApplication.getmMusicControllerService().getInstance().setSuspend(false);
        // The guard prevents registering twice. Registering here also delivers any sticky events
        // (network state, player ready, completion) before loadData runs.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        curriculumListDBHelper = new CurriculumListDBHelper(this);//创建列表
        albumDBHelper = new AlbumDBHelper(this);//创建专辑
        // Created before loadData and initAppend, which both send requests through it.
        musicPlayNewEdtionPresenter = new MusicPlayNewEdtionPresenter(this);
        // Slide transitions of 500 ms for entering and leaving the screen.
        getWindow().setEnterTransition(new Slide().setDuration(500));
        getWindow().setExitTransition(new Slide().setDuration(500));
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        audioFocusManager = new AudioFocusManager(this);
        //获取uid
        sspuid = SspPrefUtils.getString("SSPUID", "");
        // initView must come first: loadData, playImgSate and isPlayes all write to views that
        // initView looks up.
        initView();
        loadData();
        initSlidr();
        // Starts in the loading state, with both play controls disabled, until a player or focus
        // event switches the icon.
        playImgSate(-1);
        isPlayes();
        Log.i("zcz", "on create 33333");
        // The receiver rebuilds the video surface whenever the player broadcasts
        // "lingzhi.media.prepared".
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("lingzhi.media.prepared");
        videoUIReceiver =new VideoUIReceiver();
        registerReceiver(videoUIReceiver, intentFilter);
    }

    /**
     * Builds the TextureView once; later calls only reuse it. When its surface becomes available,
     * the surface is wrapped and passed to the player via
     * MediaService.ijkExoMediaPlayer.setSurface.
     */
    private void initTextureView() {
        if (null == mTextureView) {
            mTextureView = new TextureView(this);
            mTextureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i1 ) {
                    Log.i("zcz", "onSurfaceTextureAvailable");
                    // A Surface made from the TextureView's texture is what the player needs to
                    // draw video frames.
                    mSurface = new Surface(surfaceTexture);
                    mMusicController.getInstance();
                    MediaService.ijkExoMediaPlayer.setSurface(mSurface);
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {

                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {

                    return false;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

                }
            });
        }
    }

    /**
     * Removes the view before adding it so the frequent calls (every onResume and every prepared
     * broadcast) never attach it twice; removeView does nothing when the view is not yet a child.
     */
    private void addTextureView() {
        initTextureView();
        // Index 0 in addView keeps the video under the other children of rlVideo.
        rlVideo.removeView(mTextureView);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rlVideo.addView(mTextureView, 0, params);
    }

    /**
     * Public entry point used by the broadcast receiver and by onResume.
     */
    public void initVideo() {
        addTextureView();
    }

    //    是否是第一页
    //    是否是最后页
    private Boolean courseIsFirstPage = true, courseIsLastPage = true, courseIsClear = true;
    /**
     * Created in onCreate; setPresenter can replace it.
     */
    private MusicPlayNewEdtionPresenter musicPlayNewEdtionPresenter;
    /**
     * Lets the polling loop set the seek bar maximum once, from the first positive length the
     * service reports. Later maximums come from isPlayes, and previous/next reset the bar to 0.
     */
    private Boolean isSeekbarMax =true;

    private ClipboardManager myClipboard;
    /**
     * Created when the activity is constructed, so mRunnable and the delayed posts run on the main
     * thread and may touch views.
     */
    private Handler mHandler = new Handler();

    //发送播放时间动作
    // 每 100ms 刷新进度条和定时关闭的剩余时间
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // getProgress() is used as the seek bar maximum, i.e. the track length; it stays 0
            // until the player knows it, so the maximum waits for a positive value.
            if (mMusicController.getProgress() > 0 && isSeekbarMax) {
                mMusicAlivcInfoLargeSeekbar.setMax((int) mMusicController.getProgress());
                isSeekbarMax = false;
            }
            // The seek bar follows the play position on every tick; onStartTrackingTouch removes
            // the loop so a drag is not overwritten.
            mMusicAlivcInfoLargeSeekbar.setProgress((int) mMusicController.getPlayPosition());
            // One-track timer: remaining = length − position. For example, length 300000 and
            // position 120000 give 180000 ms for TimeUtil.timeParses.
            if (MyApplication.getIsOneTimingState()) {
                progress = (int) mMusicController.getProgress() - (int) mMusicController.getPlayPosition();
                mMusicTimingText.setText(TimeUtil.timeParses(progress));
            }
            // Two-track timer: ringDuring, the next track's length in ms set in timingStop, is
            // added to what is left of this track.
            if (MyApplication.getIsTwoTimingState()) {
                // In order mode, when isnext() reports the next track blocked or missing,
                // ringDuring is zeroed so the countdown covers only the current track.
                if (isnext() && mOrderPlaye) {
                    ringDuring = 0;
                    progress = (int) mMusicController.getProgress() + ringDuring - (int) mMusicController.getPlayPosition();
                    mMusicTimingText.setText(TimeUtil.timeParses(progress));
                    if (progress == 0) {
                        mMusicTimingText.setText("定时关闭");
                    }
                }
                // With ringDuring set, remaining = length + ringDuring − position. For example,
                // 300000 + 240000 − 100000 = 440000 ms; at exactly 0 the label shows the off text.
                if (ringDuring != 0) {
                    long remaining = mMusicController.getProgress() + ringDuring - mMusicController.getPlayPosition();
                    mMusicTimingText.setText(TimeUtil.timeParses(remaining));
                    if (remaining == 0) {
                        mMusicTimingText.setText("定时关闭");
                    }
                } else {
                    // Without a second track the countdown falls back to this track's remaining
                    // time.
                    mMusicTimingText.setText(TimeUtil.timeParses(mMusicController.getProgress() - mMusicController.getPlayPosition()));
                    if (mMusicController.getProgress() - mMusicController.getPlayPosition() == 0) {
                        mMusicTimingText.setText("定时关闭");
                    }
                }
            }
            // Broadcasts position and length every tick for any other subscriber showing playback
            // progress.
            EventBus.getDefault().post(new PlayesBean((int) mMusicController.getPlayPosition(), (int) mMusicController.getProgress()));
            // Each run queues the next one after 100 ms, so the loop runs until
            // removeCallbacks(mRunnable) drops the pending posts (onPause, onDestroy, seek-bar
            // drag, pause, previous/next).
            mHandler.postDelayed(mRunnable, 100);
        }
    };

    /**
     * Share callbacks for ShareAction: onStart only logs, and results, errors and cancels are
     * ignored.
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


    /*
    音乐播放页面
     */
    protected void initView() {
        // All view lookups must finish before the listeners below and the later callers (loadData,
        // playImgSate) use them.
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
        // The small album icon and the album row both lead to album details through onClick.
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
        // Related albums show in a three-column grid backed by mRefurbishList.
        mMusicCurriculumRecycler.setAdapter(relevantCourseAdapter);
        mMusicCurriculumRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        // Posts a sticky BriefBean before starting HomeAlbumDetailsActivity, so the new screen
        // receives the album's intro URL, id and teacher id when it registers.
        relevantCourseAdapter.setSetItemChilk(new RelevantCourseAdapter.setItemChilk() {
            @Override
            public void getItemChilk(int position, RefurbishBean.DataBean.ListBean mdata) {
                EventBus.getDefault().postSticky(new BriefBean(mdata.getIntroduceUrl(), mdata.getId() + "", mdata.getTeacherId() + ""));
                Intent intent = new Intent(MusicPlayNewEditionActivity.this, HomeAlbumDetailsActivity.class);
                startActivity(intent);
            }
        });
        //PopupWindow
        homeAlbumPurchaseTipsSetPop = HomeAlbumPurchaseTipsSetPop.create(this);
        // Both popup actions store the current course's priority in courseIds and in the service
        // and set purchaseState before leaving, so onResume can reload the list around that course
        // on return.
        homeAlbumPurchaseTipsSetPop.setOnDelListener(new HomeAlbumPurchaseTipsSetPop.gerenOk() {
            @Override
            public void onpaizhao() {
                if (!TextUtils.isEmpty("" + auditionAlbumId)) {
                    // Reads the playing course by the shared index; the popup is shown only from
                    // the preview-end callback, when the list is loaded.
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
                // A VIP user ("Y") goes to album payment; a non-VIP user, or one whose VIP status
                // has not arrived yet, goes to the VIP screen.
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
        // Comments use a vertical list backed by mCommentList.
        mMusicCommentRecycer.setAdapter(commentsAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mMusicCommentRecycer.setLayoutManager(linearLayoutManager);
        // Pull-down refresh is off and pull-up load-more is on; this layout pages the comment
        // list.
        mMusicCurriculumRefreshLayout.setEnableRefresh(false);//是否启用下拉刷新功能
        mMusicCurriculumRefreshLayout.setEnableLoadMore(true);//是否启用上拉加载功能
        // Title text view inside the layout's footer, found by InternalClassics.ID_TEXT_TITLE, so
        // the state listener can replace its text.
        final TextView tv = (TextView) mMusicCurriculumRefreshLayout.getLayout().findViewById(InternalClassics.ID_TEXT_TITLE);
        mMusicCurriculumRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
                // Rewrites the footer title for each refresh state; the other states leave it as
                // it is.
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
                // On the last comment page, only closes the footer after 1000 ms without a
                // request.
                if (isLastPage) {
                    mMusicCurriculumRefreshLayout.finishLoadMore(1000);
                } else {
                    // Appending mode plus a cursor: the id of the last loaded comment becomes
                    // lastId and is sent with courseId, and the response is added after the
                    // existing items.
                    isClear = false;
                    lastId = mCommentList.get(mCommentList.size() - 1).getId() + "";
                    musicPlayNewEdtionPresenter.start(mCommentList.get(mCommentList.size() - 1).getId() + "", "", "", courseId, "COURSE");
                    // Closes the footer after a fixed 2000 ms, however long the request takes.
                    mMusicCurriculumRefreshLayout.finishLoadMore(2000);
                }
            }

            @Override
            public void onFooterFinish(RefreshFooter footer, boolean success) {
                super.onFooterFinish(footer, success);
                // Shows the end-of-list text once the footer closes on the last page.
                if (isLastPage) {
                    tv.setText("我也是有底线的！");
                }

            }
        });
        commentsAdapter.setGetFabulousChilk(new CommentsAdapter.getFabulousChilk() {
            @Override
            public void setGroupFabulousChilk(int position, CommentBean.DataBean.ListBean mIsComment) {
                // Only one like request can be pending; the flag reopens on the response or on a
                // failure.
                if (isFabulouss) {
                    isFabulouss = false;
                    mFabulousPosition = position;
                    // Sends the opposite of the comment's current browserPraise: "Y" becomes "N";
                    // anything else, including empty, becomes "Y".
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
        final String SSPUID = SspPrefUtils.getString("SSPUID", "");
        commentsAdapter.setGetDeleteItem(new CommentsAdapter.getDeleteItem() {
            @Override
            public void setGroupDeleteItem(View view, int position, CommentBean.DataBean.ListBean mIsComment) {
                // Only the author can delete: the popup opens when the comment's fromUserId equals
                // the stored user id, and never when no id is stored.
                if (!TextUtils.isEmpty(SSPUID) && mIsComment.getFromUserId().equals(SSPUID)) {
                    mGroupLongDelete = position;
                    commentDeleteSetPop.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                }
            }
        });
        commentDeleteSetPop.setOnDelListener(new CommentDeleteSetPop.gerenOk() {
            @Override
            public void xiangcee() {
                // The id is read before the item is removed locally, and the list updates without
                // waiting for the server's reply.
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
                // Example: with MusicIconPosition_Y 900, the sticky bar shows from scrollY 800 on
                // and hides above it.
                if (MusicIconPosition_Y > 0) {
                    if (scrollY >= MusicIconPosition_Y - 100) {
                        mMusicSuctionTop.setVisibility(View.VISIBLE);
                    } else {
                        mMusicSuctionTop.setVisibility(View.GONE);
                    }
                }
            }
        });

        // Marks the player screen as open for the rest of the app; finish() clears it.
        MyApplication.setIsPlayerState(true);
        // Restores the saved play mode: 0 order, 1 repeat one, any other value loops the list. A
        // stored 2 sets only mLoopPlaye.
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
        // Shows the saved play mode, then the saved speed label.
        chaXunShunXv();
        initBeiShu();

        mMusicAlivcInfoLargeSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Runs the preview check only when the shared index points inside mDataLists.
                if (mDataLists != null && mDataLists.size() > 0 && mDataLists.size() > MyApplication.mIsPlayePon && MyApplication.mIsPlayePon >= 0) {
                    if (reomeList != null && reomeList.size() > 0) {
                        // Puts the reomeList element back into mDataLists when the two differ by
                        // reference at this index, so the check reads the reomeList course.
                        if (reomeList.get(MyApplication.mIsPlayePon) != mDataLists.get(MyApplication.mIsPlayePon)) {
                            mDataLists.set(MyApplication.mIsPlayePon, reomeList.get(MyApplication.mIsPlayePon));
                        }
                    }
                    // Preview limit applies only to a course with audition "N", isPaid "N", not
                    // the user's own, and isFree empty or "N".
                    if (!TextUtils.isEmpty(mDataLists.get(MyApplication.mIsPlayePon).getAudition()) && mDataLists.get(MyApplication.mIsPlayePon).getAudition().equals("N")) {
                        if (!TextUtils.isEmpty(mDataLists.get(MyApplication.mIsPlayePon).getIsPaid()) && mDataLists.get(MyApplication.mIsPlayePon).getIsPaid().equals("N") && !(mDataLists.get(MyApplication.mIsPlayePon).getUserId() + "").equals(sspuid)) {
                            if (TextUtils.isEmpty(mDataLists.get(MyApplication.mIsPlayePon).getIsFree()) || !TextUtils.isEmpty(mDataLists.get(MyApplication.mIsPlayePon).getIsFree()) && mDataLists.get(MyApplication.mIsPlayePon).getIsFree().equals("N")) {
                                // Fires once the bar passes auditionTime × 1000 − 1000 ms, when
                                // auditionTime is positive and shorter than the course duration.
                                // With auditionTime 30 the limit is 29000, so progress 29500
                                // triggers it.
                                if (mDataLists.get(MyApplication.mIsPlayePon).getAuditionTime() > 0 && mDataLists.get(MyApplication.mIsPlayePon).getAuditionTime() * 1000 - 1000 < seekBar.getProgress() && mDataLists.get(MyApplication.mIsPlayePon).getDuration() > mDataLists.get(MyApplication.mIsPlayePon).getAuditionTime()) {
                                    // Switches the service to its preview-end file and puts bar
                                    // and player back to 10 ms.
                                    mMusicController.getInstance().initAuditionPlayerFile();
                                    seekBar.setProgress(10);
                                    mMusicController.seekToPositon(10);
                                }
                            }
                        }
                    }
                }
                // The hint under the bar hides on any user drag or any nonzero progress; previous,
                // next and list taps show it again.
                if (fromUser) {
                    music_text_seekBar.setVisibility(View.GONE);
                }
                if (progress != 0) {
                    music_text_seekBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Stops polling while the thumb is dragged so the loop does not pull it back to
                // the playing position.
                mHandler.removeCallbacks(mRunnable);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeks once on release, then restarts the polling loop.
                mMusicController.seekToPositon(seekBar.getProgress());
                mHandler.post(mRunnable);
            }
        });

        // Called by the service when a preview should end. It fills the static albumDetailsBeans
        // from the playing course and shows the purchase popup with price, cover and VIP state.
        mMusicController.getInstance().setGetAuditionPlayer(new MediaService.getAuditionPlayer() {
            @Override
            public void setAuditionPlayer(Boolean mPlayerState) {

                View view = LayoutInflater.from(MusicPlayNewEditionActivity.this).inflate(R.layout.activity_music_play_new_edition, null, false);
                // If the shared index is outside mFlashbackLists, or a field is null, the
                // exception is caught here and no popup appears.
                try {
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
        // Each listener below routes to onClick; its switch tells the views apart by id.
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

    /**
     * 听课详情播放界面
     */
    private String isOrderBy() {
        // Per-album sort preference keyed by albumId, default true. True sends "ASC", false
        // "DESC", to every course-list request.
        boolean isOrderBy = SspPrefUtils.getBoolean(albumId, true);
        if (isOrderBy) {
            return "ASC";
        } else {
            return "DESC";
        }
    }

    /**
     * 加载数据逻辑
     */
    protected void loadData() {
        // The first comment response after loading replaces the list instead of appending.
        isClear = true;
        Intent intent = getIntent();
        // Start position taken from the intent, multiplied by 1000 when passed to courseList
        // below. This local hides the field of the same name.
        int listeningDuration = intent.getIntExtra("ListeningDuration", 0);
        final ArrayList<CurriculumListBean.DataBean.ListBean> list = (ArrayList<CurriculumListBean.DataBean.ListBean>) intent.getSerializableExtra("CurriculumList");
        // When offline and the intent carries no list, mDataLists is filled from the service's
        // track list, so the seek-bar preview check still has data.
        if (!mNetWorkStatus) {
            if (mMusicController != null) {
                if (mMusicController.getInstance().musicPath != null && mMusicController.getInstance().musicPath.size() > 0) {
                    if (list == null||list.size()<=0) {
                        mDataLists.addAll(mMusicController.getInstance().musicPath);
                        isprevious();
                        isnext();
                    }
                }
            }
        }
        // Album-level requests, sent only when an album id is stored; the detail response later
        // sets total and the album header.
        albumId = SspPrefUtils.getString("ALBUMID", "");
        if (!TextUtils.isEmpty(albumId)) {
            musicPlayNewEdtionPresenter.start(1, 50, albumId);
            musicPlayNewEdtionPresenter.jingtaizhi("WARN_BUY_RECORD");
            musicPlayNewEdtionPresenter.getAlbumDetailsStart(albumId);

        }
        // No list in the intent: reset all paging state and fetch pages from the server around the
        // course the service remembers.
        if (list == null || list.size() <= 0) {



            total = 0;
            requestFrequency = 0;
            courseIsClear = true;
            signEntry = true;
            signNetwork = false;
            mFlashbackLists.clear();

            // A remembered course id anchors a "DOWN" request around it; otherwise an "UP" request
            // starts with no anchor. Either way the first response is inserted at the head,
            // because is_Head_Tail_Insertion starts true.
            if (MyApplication.getmMusicControllerService().getInstance().getCourseId() > 0) {
                int countTime = MyApplication.getmMusicControllerService().getInstance().getCourseId();
                String CourseId = countTime + "";
                musicPlayNewEdtionPresenter.curriculumStart(albumId, "DOWN", CourseId, isOrderBy(), "Y");
            } else {
                musicPlayNewEdtionPresenter.curriculumStart(albumId, "UP", "", isOrderBy(), "Y");
            }
            SspLogUtils.e("asdasdasda", "loadData" + mFlashbackLists.size());

            if (!TextUtils.isEmpty(albumId)) {
                mMusicAlivcInfoLargeSeekbar.setProgress(0);
                mMusicAlivcInfoLargeSeekbar.setMax(10);
                // The service loads the track only if its current URL differs from
                // MyApplication.url, so reopening the screen on the playing track does not restart
                // it.
                if (!mMusicController.getInstance().playUrl.equals(MyApplication.url)) {
                    mMusicController.getInstance().courseList(albumId, MyApplication.url, listeningDuration * 1000);
                }
            }
        } else {

            // List passed in the intent: it fills both lists and the service directly, and
            // signNetwork is true so initAppend may page further.
            signNetwork = true;
                    mFlashbackLists.addAll(list);
                    mFlashbackListss.addAll(list);
            mMusicAlivcInfoLargeSeekbar.setProgress(0);
            mMusicAlivcInfoLargeSeekbar.setMax(10);
            // The service gets the same list the screen indexes, so MyApplication.mIsPlayePon
            // means the same course on both sides.
            mMusicController.getInstance().setMusicPath(mFlashbackLists);
            mMusicController.getInstance().courseList(albumId, MyApplication.url, listeningDuration * 1000);
            // Favourite icon, count and isFabulous follow the playing course's browserEnjoy flag.
            if (!TextUtils.isEmpty(mFlashbackLists.get(MyApplication.mIsPlayePon).getBrowserEnjoy()) && mFlashbackLists.get(MyApplication.mIsPlayePon).getBrowserEnjoy().equals("Y")) {
                mMusicPlayerZan.setImageResource(R.mipmap.ic_ddd_lick__1);
                mMusicPlayerZanNum.setText(TimeUtil.multiplys(mFlashbackLists.get(MyApplication.mIsPlayePon).getEnjoys() + ""));
                isFabulous = true;
            } else {
                mMusicPlayerZan.setImageResource(R.mipmap.ic_sc_b);
                mMusicPlayerZanNum.setText(TimeUtil.multiplys(mFlashbackLists.get(MyApplication.mIsPlayePon).getEnjoys() + ""));
                isFabulous = false;
            }

            isprevious();
            isnext();


        }
        // Header fields are filled only when the shared index falls inside the list.
        if (mFlashbackLists.size() > 0) {
            if(mFlashbackLists.size()> MyApplication.mIsPlayePon){

                mMusicTitle.setText(mFlashbackLists.get(MyApplication.mIsPlayePon).getName());
                mMusicName.setText(mFlashbackLists.get(MyApplication.mIsPlayePon).getTeacherName());
                mMusicSpeaker.setText("主讲人:"+mFlashbackLists.get(MyApplication.mIsPlayePon).getTeacherName());
                mMusicAlbumNum.setText(TimeUtil.multiply(mFlashbackLists.get(MyApplication.mIsPlayePon).getBrowsers() + "") + "次学习");
                Glide.with(this).load(mFlashbackLists.get(MyApplication.mIsPlayePon).getCoverUrl())
                        .apply(new RequestOptions().placeholder(R.mipmap.ic_zw_mttt))
                        .apply(new RequestOptions().error(R.mipmap.ic_zw_mttt))
                        .into(mMusicIcon);
                Glide.with(this).load(mFlashbackLists.get(MyApplication.mIsPlayePon).getCoverUrl())
                        .apply(new RequestOptions().placeholder(R.mipmap.ic_zw_mttt))
                        .apply(new RequestOptions().error(R.mipmap.ic_zw_mttt))
                        .into(mMusicImgBigPicture);
            }
        }

        SspLogUtils.e("DASDASDASDASDADADA",mFlashbackLists.size()+"{");
    }

    @Override
    protected void onResume() {

        Log.i("zcz", "on resume");
        super.onResume();
        // Polling restarts only if the service is playing; onPause stopped it.
        if (mMusicController.isPlaye()) {
            mHandler.post(mRunnable);
        }
        // VIP status is fetched on every resume, because the user may have just joined on another
        // screen.
        musicPlayNewEdtionPresenter.selectIsVIPStart();
        // With the playing course known, its comment data, comment page and download state are
        // refreshed on each resume.
        if (mFlashbackLists != null && mFlashbackLists.size() > 0 && mFlashbackLists.size() > MyApplication.mIsPlayePon) {
            signNetwork=true;
            courseId = mFlashbackLists.get(MyApplication.mIsPlayePon).getId() + "";
            musicPlayNewEdtionPresenter.CommentsByCourseIdStart(mFlashbackLists.get(MyApplication.mIsPlayePon).getId() + "");
            musicPlayNewEdtionPresenter.start(lastId, "", "", courseId, "COURSE");
            downloadRefresh();

        }
        // Returning from payment: drop the list and reload it around courseIds; onDataSucess
        // restarts that course and clears purchaseState.
        if (purchaseState) {
            total = 0;
            requestFrequency = 0;
            courseIsClear = true;
            signEntry = true;
            signNetwork = false;
            mFlashbackLists.clear();
            if (courseIds > 0) {
                String purchasedCourseId = courseIds + "";
                musicPlayNewEdtionPresenter.curriculumStart(albumId, "DOWN", purchasedCourseId, isOrderBy(), "Y");
            } else {
                musicPlayNewEdtionPresenter.curriculumStart(albumId, "UP", "", isOrderBy(), "Y");
            }
            SspLogUtils.e("asdasdasda", "loadData" + mFlashbackLists.size());
        }
        SspLogUtils.e("asdasdasda", "onResume" + mFlashbackLists.size());
        // Brings the play/pause icon in line with the service, since playback may have changed
        // while the screen was hidden.
        if (MyApplication.getmMusicControllerService().isPlaye()) {
            playImgSate(0);
        } else {
            playImgSate(1);

        }
        manuscriptColor();
        phoneNumber = SspPrefUtils.getString("phoneNumber", "");
        // Re-adds the TextureView on every resume so video has a surface again.
        initVideo();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the polling loop while hidden; onResume posts it again if playing.
        mHandler.removeCallbacks(mRunnable);
        // Saves listen history unless the user left for the full comment list.
        if (isSignOut) {
            saveListenHistory();
            isSignOut = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The list is cleared and then dropped when the screen is destroyed.
        if (mFlashbackLists != null) {
            mFlashbackLists.clear();
            mFlashbackLists = null;
        }
        mHandler.removeCallbacks(mRunnable);
        // Both registrations made in onCreate are undone here, the receiver before EventBus.
        unregisterReceiver(videoUIReceiver);

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void finish() {
        super.finish();
        // Clears the open-player flag that initView set, then plays the slide-down exit.
        MyApplication.setIsPlayerState(false);
        overridePendingTransition(R.anim.out_to_down, R.anim.out_to_down);
    }

    @Override
    public void onClick(View v) {
        // Most cases read the playing course at MyApplication.mIsPlayePon and assume the list
        // holds it.
        switch (v.getId()) {
            case R.id.linner://专辑详情
                // A course copied from another album opens its origin album; other courses open
                // their own albumId.
                if (mFlashbackLists .get(MyApplication.mIsPlayePon).getOriginAlbumId() > 0) {
                    EventBus.getDefault().postSticky(new BriefBean("", "" + mFlashbackLists.get(MyApplication.mIsPlayePon).getOriginAlbumId(), "" + mFlashbackLists.get(MyApplication.mIsPlayePon).getTeacherId()));
                } else {
                    EventBus.getDefault().postSticky(new BriefBean("", "" + mFlashbackLists.get(MyApplication.mIsPlayePon).getAlbumId(), "" + mFlashbackLists.get(MyApplication.mIsPlayePon).getTeacherId()));
                }
                startActivity(new Intent(this, HomeAlbumDetailsActivity.class));
                break;
            // Album favourite button: it flips the label, isfollow and any stored course flag at
            // once, then sends the request. The album id is the origin album's when there is one,
            // otherwise the one from album details.
            case R.id.music_album:
                //已收藏时取消收藏
                if (isfollow) {
                    ToastUtils.showCollectionSuccess(this, "取消收藏专辑", Toast.LENGTH_SHORT);
                    //专辑ID
                    if (mFlashbackLists.get(MyApplication.mIsPlayePon).getOriginAlbumId() > 0) {
                        musicPlayNewEdtionPresenter.collectionStatrt("N", "ALBUM", "" + mFlashbackLists.get(MyApplication.mIsPlayePon).getOriginAlbumId());
                        mFlashbackLists.get(MyApplication.mIsPlayePon).setAlbumEnjoys("N");

                    } else {
                        musicPlayNewEdtionPresenter.collectionStatrt("N", "ALBUM", "" + albumDetailsBean.getData().getId());
                    }

                    unconcerned();
                    isfollow = false;
                } else {
                    ToastUtils.showCollectionSuccess(this, "已收藏专辑", Toast.LENGTH_SHORT);
                    //关注量
                    payCloseAttention();
                    if (mFlashbackLists.get(MyApplication.mIsPlayePon).getOriginAlbumId() > 0) {
                        musicPlayNewEdtionPresenter.collectionStatrt("Y", "ALBUM", "" + mFlashbackLists.get(MyApplication.mIsPlayePon).getOriginAlbumId());
                        mFlashbackLists.get(MyApplication.mIsPlayePon).setAlbumEnjoys("Y");
                    } else {
                        musicPlayNewEdtionPresenter.collectionStatrt("Y", "ALBUM", "" + albumDetailsBean.getData().getId());

                    }
                    isfollow = true;
                }
                break;
            case R.id.music_Fast_forward://快进
                // Skips ahead 15 s only if at least that much remains. Position 100000 of 300000
                // seeks to 115000; position 290000 does nothing because 305000 passes the end.
                if (mMusicController.getPlayPosition() + 15000L < mMusicController.getProgress()) {
                    mMusicController.seekToPositon((int) mMusicController.getPlayPosition() + 15000);
                }
                break;
            case R.id.music_Quick_retreat://快退

                // Goes back 15 s only from 15000 ms on; at 10000 nothing happens, rather than
                // jumping to 0.
                if (mMusicController.getPlayPosition() >= 15000L) {
                    mMusicController.seekToPositon((int) mMusicController.getPlayPosition() - 15000);
                }
                break;
            case R.id.music_Suction_top://吸顶的播放按钮
                // Clears mDingShi so a timer stop that was waiting for the next track no longer
                // pauses it.
                mDingShi = false;
                if (mMusicController.isPlaye()) {
                    mMusicController.pauseMusic();
                    playImgSate(1);
                } else {
                    // Releases the preview-end player before resuming the main track.
                    mMusicController.getInstance().auditionReleasePlayer();
                    mMusicController.playMusic();
                    playImgSate(0);
                }
                break;
            case R.id.portal://课程讲解
                // The lecture link opens only for courses with a live course id.
                if (!TextUtils.isEmpty(mFlashbackLists .get(MyApplication.mIsPlayePon).getLiveCourseId())) {
                    Intent intent = new Intent(this, CourseIntroductionActivity.class);
                    intent.putExtra("liveClassId", "" + mFlashbackLists .get(MyApplication.mIsPlayePon).getLiveCourseId());
                    startActivity(intent);
                }
                break;
            case R.id.music_Course_list://课程列表
                mDingShi = false;
                listOfGoods();

                break;
            case R.id.music_download://下载
                String sspdownUid = SspPrefUtils.getString("SSPUID", "");//用户的id
                // Download is allowed when the course is a preview ("Y"), bought, the user's own,
                // or free; otherwise a buy-first toast shows.
                if (!TextUtils.isEmpty(mFlashbackLists .get(MyApplication.mIsPlayePon).getAudition()) && mFlashbackLists .get(MyApplication.mIsPlayePon).getAudition().equals("Y") || !TextUtils.isEmpty(mFlashbackLists .get(MyApplication.mIsPlayePon).getIsPaid()) && mFlashbackLists .get(MyApplication.mIsPlayePon).getIsPaid().equals("Y") || !TextUtils.isEmpty(sspdownUid) && sspdownUid.equals("" + mFlashbackLists .get(MyApplication.mIsPlayePon).getUserId()) || !TextUtils.isEmpty(mFlashbackLists .get(MyApplication.mIsPlayePon).getIsFree()) && mFlashbackLists .get(MyApplication.mIsPlayePon).getIsFree().equals("Y")) {
                    download(MyApplication.mIsPlayePon);
                } else {
                    ToastUtils.showCollectionSuccess(this, "请购买课程后下载", Toast.LENGTH_SHORT);
                }

                break;
            case R.id.music_audition_purchase://购买
                // Before opening payment, the current priority is saved and purchaseState set, so
                // onResume can find and restart this course.
                if (!TextUtils.isEmpty("" + auditionAlbumId)) {
                    courseIds = mFlashbackLists .get(MyApplication.mIsPlayePon).getPriority();
                    MyApplication.getmMusicControllerService().getInstance().setCourseId(mFlashbackLists .get(MyApplication.mIsPlayePon).getPriority());
                    purchaseState = true;
                    Intent intent = new Intent(this, OkPaymentActivity.class);
                    intent.putExtra("albumId", "" + auditionAlbumId);
                    intent.putExtra("purchaseState", true);
                    startActivity(intent);

                }

                break;
            case R.id.music_comment_pl_text://评论回答
                // Commenting needs a phone number. Without one, changeComment() runs instead of
                // the dialog. The dialog opens only once the course list holds the current course.
                if (!TextUtils.isEmpty(phoneNumber)) {
                    if (mFlashbackLists.size() > MyApplication.mIsPlayePon) {
                        showCommentDialog(v);
                    }
                } else {
                    changeComment();
                }
                break;
            case R.id.music_player_fasong://发送文字
                if (!TextUtils.isEmpty(phoneNumber)) {
                    if (mFlashbackLists.size() > MyApplication.mIsPlayePon) {
                        showCommentDialog(v);
                    }
                } else {
                    changeComment();
                }
                break;
            case R.id.ppening_vip_button://开通会员
                purchaseState = true;
                // Same bookkeeping as the purchase path, so onResume reloads around this course
                // after VIP sign-up.
                courseIds = mFlashbackLists .get(MyApplication.mIsPlayePon).getPriority();
                MyApplication.getmMusicControllerService().getInstance().setCourseId(mFlashbackLists .get(MyApplication.mIsPlayePon).getPriority());
                startActivity(new Intent(this, DreDgeVipActivity.class));
                break;
            case R.id.music_player_zan_linear://点赞
                // Works only online. It updates icon, flag and enjoys count (±1) at once and sends
                // the request without waiting.
                if (mNetWorkStatus) {
                    if (isFabulous) {
                        isFabulous = false;
                        mMusicPlayerZan.setImageResource(R.mipmap.ic_sc_b);
                        ToastUtils.showCollectionSuccess(this, "取消收藏听单", Toast.LENGTH_SHORT);
                        musicPlayNewEdtionPresenter.collectionStatrt("N", "COURSE", "" + mFlashbackLists .get(MyApplication.mIsPlayePon).getId());
                        mFlashbackLists .get(MyApplication.mIsPlayePon).setBrowserEnjoy("N");
                        // The count kept on the course object is what the label and later track
                        // changes show.
                        mFlashbackLists .get(MyApplication.mIsPlayePon).setEnjoys(mFlashbackLists .get(MyApplication.mIsPlayePon).getEnjoys() - 1);
                    } else {
                        isFabulous = true;
                        ToastUtils.showCollectionSuccess(this, "已收藏听单", Toast.LENGTH_SHORT);
                        mMusicPlayerZan.setImageResource(R.mipmap.ic_ddd_lick__1);
                        musicPlayNewEdtionPresenter.collectionStatrt("Y", "COURSE", "" + mFlashbackLists .get(MyApplication.mIsPlayePon).getId());
                        mFlashbackLists .get(MyApplication.mIsPlayePon).setBrowserEnjoy("Y");
                        mFlashbackLists .get(MyApplication.mIsPlayePon).setEnjoys(mFlashbackLists .get(MyApplication.mIsPlayePon).getEnjoys() + 1);
                    }
                    mMusicPlayerZanNum.setText(TimeUtil.multiplys("" + mFlashbackLists .get(MyApplication.mIsPlayePon).getEnjoys()));
                } else {
                    ToastUtils.showCollectionSuccess(this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG);
                }
                break;
            case R.id.music_player_pl_ti://更多评论
                if (mFlashbackLists.size() > 0) {
                    // Leaving for the comment list skips the history save in onPause.
                    isSignOut = false;
                    Intent intent = new Intent(this, CommentsListsActivity.class);
                    intent.putExtra("CommentList", mFlashbackLists);
                    intent.putExtra("id", "" + mFlashbackLists .get(MyApplication.mIsPlayePon).getId());
                    startActivity(intent);
                }
                break;
            case R.id.music_play_Pause_start_img://播放按钮
                mDingShi = false;

                if (mMusicController.isPlaye()) {
                    // Polling stops before pausing so the bar freezes at the paused position.
                    mHandler.removeCallbacks(mRunnable);
                    mMusicController.pauseMusic();
                    playImgSate(1);
                } else {
                    mHandler.post(mRunnable);
                    mMusicController.getInstance().auditionReleasePlayer();
                    mMusicController.playMusic();

                    playImgSate(0);
                }
                break;
            case R.id.music_play_Pause_start://播放按钮
                mDingShi = false;
                if (mMusicController.isPlaye()) {
                    playImgSate(1);
                    mHandler.removeCallbacks(mRunnable);
                    mMusicController.pauseMusic();
                } else {
                    playImgSate(0);
                    mHandler.post(mRunnable);
                    mMusicController.getInstance().auditionReleasePlayer();
                    mMusicController.playMusic();
                }
                break;
            case R.id.music_play_Last_one://上一条
                if (mFlashbackLists != null && mFlashbackLists.size() > 0) {
                    mDingShi = false;
                    // Ignored during the 100 ms window while a previous/next move is still under
                    // way.
                    if (mPreviousState) {
                        previous();
                    }
                }
                // The offline toast still shows even though the move was attempted.
                if (!mNetWorkStatus) {
                    ToastUtils.showCollectionSuccess(this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG);
                }
                break;
            case R.id.music_play_Next_one://下一条
                if (mFlashbackLists != null && mFlashbackLists.size() > 0) {
                    mDingShi = false;
                    if (mNextState) {
                        next();
                    }
                }

                if (!mNetWorkStatus) {
                    ToastUtils.showCollectionSuccess(this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG);
                }
                break;
            case R.id.music_play_Multiple://倍数
                palyeBeiShu();
                break;
            case R.id.music_timing_Close://定时器
                timingStop();
                break;
            case R.id.music_play_Manuscript://课程文稿
                if (mFlashbackLists != null && mFlashbackLists.size() > 0) {
                    if (mFlashbackLists.size() > MyApplication.mIsPlayePon) {
                        // Access check: a preview with no time limit, a bought course, the user's
                        // own, or a free one. auditionTime is read from mDataLists, the rest from
                        // mFlashbackLists, at the same index.
                        if (//免费听的
                                mDataLists.get(MyApplication.mIsPlayePon).getAuditionTime() <= 0 && !TextUtils.isEmpty(mFlashbackLists .get(MyApplication.mIsPlayePon).getAudition()) && mFlashbackLists .get(MyApplication.mIsPlayePon).getAudition().equals("Y")
                                        ||
                                        //已经购买的
                                        !TextUtils.isEmpty(mFlashbackLists .get(MyApplication.mIsPlayePon).getIsPaid()) && mFlashbackLists .get(MyApplication.mIsPlayePon).getIsPaid().equals("Y") ||
                                        //本人的
                                        !TextUtils.isEmpty(sspuid) && sspuid.equals("" + mFlashbackLists .get(MyApplication.mIsPlayePon).getUserId()) ||
                                        //免费的
                                        !TextUtils.isEmpty(mFlashbackLists .get(MyApplication.mIsPlayePon).getIsFree()) && mFlashbackLists .get(MyApplication.mIsPlayePon).getIsFree().equals("Y")) {
                            // The request goes out only if the course reports subtitles; the reply
                            // opens the subtitle screen from onDataSucess.
                            if (!TextUtils.isEmpty(mFlashbackLists .get(MyApplication.mIsPlayePon).getSubtitleExist()) && mFlashbackLists .get(MyApplication.mIsPlayePon).getSubtitleExist().equals("Y")) {
                                // Disables the button for 5 s so repeated taps do not send
                                // duplicate subtitle requests.
                                v.setClickable(false);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        v.setClickable(true);
                                    }
                                }, 5000);
                                musicPlayNewEdtionPresenter.queryCourseSubtitle("" + mFlashbackLists.get(MyApplication.mIsPlayePon).getId());
                            }else {
                                ToastUtils.showCollectionSuccess(this, "当前课程没有文稿", Toast.LENGTH_SHORT);
                            }

                        }

                    }
                }
                break;
            case R.id.music_play_order://播放的方式
                // Re-reads the saved mode first, so a change made in the course-list popup is not
                // lost.
                counts = SspPrefUtils.getInt("order", 0);
                systemPlayeShunXv();
                break;
            case R.id.music_finish:
                finish();
                break;
            case R.id.music_share://分享
                // Sharing needs a loaded list and a cover URL; without a cover nothing happens.
                if (mFlashbackLists.size() != 0) {
                    if (!TextUtils.isEmpty(tupian))
                        feixiang(mFlashbackLists.get(MyApplication.mIsPlayePon).getName(), teacherName);
                }
                break;
            case R.id.music_icon://图标
                if (mFlashbackLists .get(MyApplication.mIsPlayePon).getOriginAlbumId() > 0) {
                    EventBus.getDefault().postSticky(new BriefBean("", "" + mFlashbackLists .get(MyApplication.mIsPlayePon).getOriginAlbumId(), "" + mFlashbackLists .get(MyApplication.mIsPlayePon).getTeacherId()));
                } else {
                    EventBus.getDefault().postSticky(new BriefBean("", "" + mFlashbackLists .get(MyApplication.mIsPlayePon).getAlbumId(), "" + mFlashbackLists .get(MyApplication.mIsPlayePon).getTeacherId()));

                }
                startActivity(new Intent(this, HomeAlbumDetailsActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * @param addComments 开启评论
     */
    private void showCommentDialog(View addComments) {
        // Every call builds a fresh bottom sheet and replaces the field.
        dialog = new BottomSheetDialog(this, R.style.BottomSheetDialog);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.comment_dialog_layout, null);
        final EditText commentText = (EditText) dialogView.findViewById(R.id.dialog_comment_et);
        final TextView bt_comment = (TextView) dialogView.findViewById(R.id.dialog_comment_bt);
        final TextView mendai = (TextView) dialogView.findViewById(R.id.text_Word_number);

        dialog.setContentView(dialogView);

        commentText.setHint("记录你的听课心得");

        // Restores the unsent draft with its counter ("length/800") and puts the cursor at the
        // end.
        if (!TextUtils.isEmpty(contents)) {
            commentText.setText(contents);
            if (!TextUtils.isEmpty(contents) && contents.length() > 0) {
                bt_comment.setTextColor(Color.parseColor("#FF0084FF"));
            } else {
                bt_comment.setTextColor(Color.parseColor("#FFB9DDFF"));
            }
            mendai.setText(contents.length() + "/800字数");
            commentText.setSelection(contents.length());
        }
        /**
         * 解决bsd显示不全的情况
         */
        final int CourseId = mFlashbackLists.get(MyApplication.mIsPlayePon).getId();
        // measure(0, 0) measures without constraints, and that height becomes the peek height, so
        // the whole input shows while collapsed.
        final BottomSheetBehavior behavior = BottomSheetBehavior.from((View) dialogView.getParent());
        dialogView.measure(0, 0);
        behavior.setPeekHeight(dialogView.getMeasuredHeight());
        //dialog 显示效果修改
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // Any drag forces the sheet back to collapsed, so it cannot be dragged open or
                // away.
                if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                    //当bottomSheet开始拖动的时候，直接设置状态为折叠状态
                    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {

            }
        });
        bt_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends only with a phone number and non-empty text. The course id was captured
                // when the dialog opened, so a track change in between still posts to the earlier
                // course.
                if (!TextUtils.isEmpty(phoneNumber)) {
                    String commentContent = commentText.getText().toString();
                    if (!TextUtils.isEmpty(commentContent)) {
                        contents = "";
                        // On send the draft is cleared, the sheet closed and the keyboard hidden;
                        // the comment count updates when CommentCGBean arrives.
                        musicPlayNewEdtionPresenter.start(commentContent, CourseId + "", "COURSE");
                        commentText.setText("");
                        commentText.setHint("记录你的听课心得");
                        dialog.dismiss();
                        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    } else {
                        ToastUtils.show(MusicPlayNewEditionActivity.this, "评论不能为空");
                    }
                } else {
                    changeComment();
                }
            }
        });
        commentText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Send button turns blue with any text and pale when empty; the counter tracks
                // every keystroke.
                if (!TextUtils.isEmpty(s) && s.length() > 0) {
                    bt_comment.setTextColor(Color.parseColor("#FF0084FF"));
                } else {
                    bt_comment.setTextColor(Color.parseColor("#FFB9DDFF"));
                }
                mendai.setText(s.length() + "/800字数");
                // The text is stored as typed, so deleting all of it also clears the draft.
                contents = s + "";
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        dialog.show();
    }

    /**
     * 发布评论数量
     *
     * @param bean
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void onMoonEvent(CommentNumBean bean) {
        // Shows the count carried by CommentNumBean, which onDataSucess posts after each comment
        // page.
        mMusicPlayerPlshu.setText(bean.getNum() + "");
    }

    private void saveListenHistory() {
        // Saves only when the index is valid and the course duration is at least the position
        // converted by TimeUtil.timeParsesss.
        if (mFlashbackLists != null && mFlashbackLists.size() > 0) {
            if (MyApplication.mIsPlayePon < mFlashbackLists.size() &&
                    mFlashbackLists.get(MyApplication.mIsPlayePon).getDuration() >= TimeUtil.timeParsesss(mMusicController.getPlayPosition())) {
                musicPlayNewEdtionPresenter.saveListenStart(mFlashbackLists.get(MyApplication.mIsPlayePon).getId() + ""
                        , TimeUtil.timeParsess(mMusicController.getPlayPosition()));
            }
        }
    }

    private void isPlayes() {
        // Publishes the play state to MyApplication and to subscribers of IsPlayesBean.
        MyApplication.mIsPlayes = mMusicController.isPlaye();
        EventBus.getDefault().post(new IsPlayesBean(mMusicController.isPlaye()));
        if (mMusicController.isPlaye()) {
            mMusicController.getProgress();
            playImgSate(0);
            // When playing, the bar maximum comes straight from the track length, so a new track's
            // bar scales at once.
            if (mMusicAlivcInfoLargeSeekbar != null)
                mMusicAlivcInfoLargeSeekbar.setMax((int) mMusicController.getProgress());
            mHandler.post(mRunnable);
        }
        mHandler.post(mRunnable);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void completionEvent(EventPlayerCompBean mCompletion) {
        // A finished track is handled by play mode. Order mode stops when the next is blocked or
        // missing, repeat-one loops, loop mode advances; afterwards the icon shows loading.
        if (mCompletion.getCompletion()) {
            //本页面判断是否是自动播放
            if (mOrderPlaye) {
                // In order mode isnext() true means no playable next track: show pause, and a buy
                // toast if a next course exists and is unpaid.
                if (isnext()) {
                    playImgSate(1);
                    if (MyApplication.mIsPlayePon + 1 < mFlashbackLists.size() && !TextUtils.isEmpty(mFlashbackLists.get(MyApplication.mIsPlayePon + 1).getIsPaid()) &&
                            mFlashbackLists.get(MyApplication.mIsPlayePon + 1).getIsPaid().equals("N")) {
                        ToastUtils.show(this, "试听已结束，购买后收听全部");
                    }
                } else {
                    next();
                }
            }
            // Repeat-one restarts the same track through the service.
            if (mSinglePlaye) {
                //单曲循环
                mMusicController.looping();
            }
            // Loop mode always advances; next() wraps to the first course at the end.
            if (mLoopPlaye) {
                next();
            }
            playImgSate(-1);
            // Clearing the flag on the sticky event stops it repeating when this subscriber
            // registers again.
            mCompletion.setCompletion(false);
        } else {
            // A non-completion event resets the two-track offset.
            ringDuring = 0;
        }
        if (!mMusicController.isPlaye()) {
            playImgSate(1);
        }
        isPlayes();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void PlayersEvent(IsPlayesStateBean mIsPlayes) {
        // The service reports playing: page further if at an edge, then refresh state and polling.
        if (mIsPlayes.getPlaye()) {
            initAppend();
            isPlayes();
        } else {
            playImgSate(1);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void PlayerEvent(EventPlayerBean mGetReady) {
        // Runs before the ready check so a track change at either list edge can page more courses.
        initAppend();
        if (mGetReady.getGetReady()) {
            if (mFlashbackLists != null && mFlashbackLists.size() > 0) {
                if (mFlashbackLists.size() > MyApplication.mIsPlayePon) {
                    courseId = mFlashbackLists.get(MyApplication.mIsPlayePon).getId() + "";
                    musicPlayNewEdtionPresenter.start(lastId, "", "", courseId, "COURSE");
                    /**课程文稿颜色*/
                    manuscriptColor();
                    musicPlayNewEdtionPresenter.CommentsByCourseIdStart(mFlashbackLists.get(MyApplication.mIsPlayePon).getId() + "");
                    downloadRefresh();

                }
            }
            // mDingShi means a timer stop ran out on the previous track, so the newly ready track
            // pauses at once.
            if (mDingShi) {
                mMusicController.pauseMusic();
                playImgSate(1);
            }
        } else {
            // While not ready, only the title and the previous/next buttons are refreshed.
            if (mFlashbackLists != null && mFlashbackLists.size() > 0) {
                mMusicTitle.setText(mFlashbackLists.get(MyApplication.mIsPlayePon).getName());
            }
            isnext();
            isprevious();
        }
        SspLogUtils.e("DASDASDASDASDADADA", mFlashbackLists.size() + "{");
        isPlayes();
        // Consumes the sticky event so re-registration does not replay it.
        mGetReady.setGetReady(false);
    }

    private void animation(ImageView mAnimation, int position) {
        // The rotation animation is loaded once with a linear interpolator; 0 starts it on the
        // view and 1 cancels and clears it.
        if (animation == null) {
            animation = AnimationUtils.loadAnimation(this, R.anim.home_img_animation);//加载动画
            LinearInterpolator lin = new LinearInterpolator();//设置动画匀速运动
            animation.setInterpolator(lin);
            mAnimation.startAnimation(animation);//使用ImageView显示动画
        }
        // Any other value leaves the animation running as it is.
        switch (position) {
            case 0:
                //开始动画
                animation.start();
                mAnimation.startAnimation(animation);
                break;
            case 1:
                //结束动画
                animation.cancel();
                mAnimation.clearAnimation();
                break;
            default:

                break;
        }
    }

    private void animations(ImageView mAnimation, int position) {
        // Same pattern as animation(), for the second view, with its own loaded animation.
        if (animations == null) {
            animations = AnimationUtils.loadAnimation(this, R.anim.home_img_animation);//加载动画
            LinearInterpolator lin = new LinearInterpolator();//设置动画匀速运动
            animations.setInterpolator(lin);
            mAnimation.startAnimation(animations);//使用ImageView显示动画
        }
        switch (position) {
            case 0:
                //开始动画
                animation.start();
                mAnimation.startAnimation(animations);
                break;
            case 1:
                //结束动画
                animation.cancel();
                mAnimation.clearAnimation();
                break;
            default:

                break;
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void IsPlayeEvent(EventAuditionPlayerBean bean) {
        // A finished preview shows the paused state, then the flag is cleared so the sticky event
        // is not handled again.
        if (bean.getAudition()) {
            if (mMusicController != null) {
                SspLogUtils.e("dsadasdasdasd", "--------------------------");
                playImgSate(1);
                bean.setAudition(false);
            }
        }

    }

    /**
     * @param position -1：加载中 0：开始播放 1； 暂停播放
     */
    private void playImgSate(int position) {
        // Guards calls made before initView has found the views.
        if (mMusicPlayPauseStartImg != null) {
            // -1 is loading (controls disabled, spinner), 0 playing, 1 paused; both play controls,
            // the status text and the GIF change together.
            switch (position) {
                case -1:
                    //不能点击
                    mMusicPlayPauseStartImg.setEnabled(false);
                    mMusicPlayPauseStart.setEnabled(false);
                    mMusicPlayPauseStartImg.setImageResource(R.mipmap.ic_kj_b);
                    animation(mMusicPlayPauseStartImg, 0);

                    mMusicPlayStateText.setText("加载中");
                    mMusicPlayState.setImageResource(R.mipmap.ic_bf_xd_c);
                    animations(mMusicPlayState, 0);
                    Glide.with(this).load(R.mipmap.ic_ddd_bbb_).into(mMusicPlayAnimation);
                    break;

                // Playing: controls enabled, spinner stopped, playing GIF.
                case 0:
                    //可以点击
                    mMusicPlayPauseStartImg.setEnabled(true);
                    mMusicPlayPauseStart.setEnabled(true);
                    mMusicPlayPauseStartImg.setImageResource(R.mipmap.ic_bfq_noe_yyy_bf);
                    animation(mMusicPlayPauseStartImg, 1);

                    mMusicPlayStateText.setText("播放中");
                    mMusicPlayState.setImageResource(R.mipmap.ic_bf_xd_b);
                    animations(mMusicPlayState, 1);
                    Glide.with(this).load(R.mipmap.gif2s).into(mMusicPlayAnimation);
                    break;


                // Paused: controls enabled, spinner stopped, still image.
                case 1:
                    //可以点击
                    mMusicPlayPauseStartImg.setEnabled(true);
                    mMusicPlayPauseStart.setEnabled(true);
                    animation(mMusicPlayPauseStartImg, 1);
                    mMusicPlayPauseStartImg.setImageResource(R.mipmap.ic_kj_a);

                    Glide.with(this).load(R.mipmap.ic_ddd_bbb_).into(mMusicPlayAnimation);
                    mMusicPlayStateText.setText("暂停中");
                    mMusicPlayState.setImageResource(R.mipmap.ic_bf_xd_a);
                    animations(mMusicPlayState, 1);
                    break;

            }
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void MoonEvent(AudioFocusBean mFocus) {
        // Focus changes update the icon only when the service is not playing.
        if (!TextUtils.isEmpty(mFocus.getAudioFocus()) && mMusicController != null) {
            switch (mFocus.getAudioFocus()) {
                case "AUDIOFOCUS_GAIN":
                    if (!mMusicController.isPlaye())
                        playImgSate(0);
                    break;
                case "AUDIOFOCUS_LOSS":
                    if (!mMusicController.isPlaye())
                        playImgSate(1);
                    break;
                case "AUDIOFOCUS_LOSS_TRANSIENT":
                    if (!mMusicController.isPlaye())
                        playImgSate(1);
                    break;
                case "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK":
                    if (!mMusicController.isPlaye())
                        playImgSate(1);
                    break;
            }
        }
    }

    private void manuscriptColor() {
        // Manuscript button is active only when the course is accessible and subtitleExist is "Y".
        // A preview ("Y") with auditionTime 60 stays grey, since only previews with no time limit
        // count.
        if (mDataLists != null && mDataLists.size() > 0) {
            if (mDataLists.size() > MyApplication.mIsPlayePon) {
                // Accessible means: preview without a time limit, bought, the user's own, or free.
                if ((mDataLists.get(MyApplication.mIsPlayePon).getAuditionTime() <= 0 && !TextUtils.isEmpty(mDataLists.get(MyApplication.mIsPlayePon).getAudition()) && mDataLists.get(MyApplication.mIsPlayePon).getAudition().equals("Y") ||
                        (!TextUtils.isEmpty(mDataLists.get(MyApplication.mIsPlayePon).getIsPaid()) && mDataLists.get(MyApplication.mIsPlayePon).getIsPaid().equals("Y")) || (!TextUtils.isEmpty(sspuid) && sspuid.equals(mDataLists.get(MyApplication.mIsPlayePon).getUserId() + "") || (!TextUtils.isEmpty(mDataLists.get(MyApplication.mIsPlayePon).getIsFree()) && mDataLists.get(MyApplication.mIsPlayePon).getIsFree().equals("Y"))))) {
                    // Accessible but without subtitles still gets the grey style.
                    if (!TextUtils.isEmpty(mDataLists.get(MyApplication.mIsPlayePon).getSubtitleExist()) && mDataLists.get(MyApplication.mIsPlayePon).getSubtitleExist().equals("Y")) {
                        mMusicPlayManuscriptImg.setImageResource(R.mipmap.ic_wengaos);
                        music_play_manuscript_text.setTextColor(getResources().getColor(R.color.color_ff222222));
                    } else {
                        mMusicPlayManuscriptImg.setImageResource(R.mipmap.ic_wengao);
                        music_play_manuscript_text.setTextColor(getResources().getColor(R.color.text_color_999999));
                    }
                } else {
                    mMusicPlayManuscriptImg.setImageResource(R.mipmap.ic_wengao);
                    music_play_manuscript_text.setTextColor(getResources().getColor(R.color.text_color_999999));
                }
            }
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each touch down, the keyboard hides if an EditText has focus and the touch is outside
        // it; the event is then dispatched as usual.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 根据EditText所在坐标和用户点击的坐标相对比来判断是否隐藏键盘，因为当用户点击EditText时则不能隐藏
     *
     * @param v
     * @param event
     * @return
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        // Compares window coordinates with the touch point, with strict bounds. An EditText at
        // left 40, top 1200, 600×100 keeps the keyboard for x in (40, 640) and y in (1200, 1300).
        if ((v != null) && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击EditText的事件，忽略它。
                return false;
            } else {
                return true;
            }
        }
        // 如果焦点不是EditText则忽略，这个发生在视图刚绘制完，第一个焦点不在EditText上，和用户用轨迹球选择其他的焦点
        return false;
    }

    /**
     * 获取InputMethodManager，隐藏软键盘
     *
     * @param token
     */
    private void hideKeyboard(IBinder token) {
        // With no window token there is nothing to hide.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void chaXunShunXv() {
        // Icon follows counts; the label is order[counts], so counts must be 0–2.
        if (counts == 0) {
            mMusicPlayOrderImg.setImageResource(R.mipmap.ic_bf_a_a);
        } else if (counts == 1) {
            mMusicPlayOrderImg.setImageResource(R.mipmap.ic_bf_a_b);
        } else {
            mMusicPlayOrderImg.setImageResource(R.mipmap.ic_bf_a_c);
        }
        mMusicPlayOrderText.setText(order[counts]);
    }

    private void systemPlayeShunXv() {
        // Cycles 0→1→2→0: at 2 it drops to -1 before the increment. From 1 it becomes 2, loop
        // mode.
        if (counts >= 2) {
            counts = -1;
        }
        counts++;
        mMusicPlayOrderText.setText(order[counts]);
        if (counts == 0) {
            mMusicPlayOrderImg.setImageResource(R.mipmap.ic_bf_a_a);
            SspPrefUtils.setInt("order", counts);
            mOrderPlaye = true;
            mSinglePlaye = false;
            mLoopPlaye = false;

        } else if (counts == 1) {
            SspPrefUtils.setInt("order", counts);
            mMusicPlayOrderImg.setImageResource(R.mipmap.ic_bf_a_b);
            mOrderPlaye = false;
            mSinglePlaye = true;
            mLoopPlaye = false;
        } else {
            SspPrefUtils.setInt("order", counts);
            mMusicPlayOrderImg.setImageResource(R.mipmap.ic_bf_a_c);
            mOrderPlaye = false;
            mSinglePlaye = false;
            mLoopPlaye = true;
        }
        // Mode changes what counts as blocked (loop wraps), so both buttons are recomputed.
        isprevious();
        isnext();
    }

    @Subscribe(sticky = true)
    public void onReceiveEvent(EventTimeBean eventTimerBean) {
        // Type 0 is a tick of the minute timer, type 1 is the timer finishing.
        switch (eventTimerBean.getType()) {
            // Whole seconds left by integer division: 125000 ms gives 125.
            case 0:
                long shiTime = eventTimerBean.getTickBean().getMillisUntilFinished() / 1000;
                mMusicTimingText.setText(TimeUtil.formatTimeS(shiTime) + "");
                break;
            // On finish both track-count flags and the chosen option reset, and the pause icon
            // shows.
            case 1:
                MyApplication.setIsOneTimingState(false);
                MyApplication.setIsTwoTimingState(false);
                playImgSate(1);
                mMusicTimingText.setText("定时关闭 ");
                MyApplication.setClickpositon(0);
                // Order mode marks mDingShi so the next track pauses once ready; if the next
                // course exists and is unpaid, only a toast shows and no move happens.
                if (mOrderPlaye) {
                    mDingShi = true;
                    playImgSate(1);
                    if (MyApplication.mIsPlayePon + 1 < mDataLists.size()
                            && !TextUtils.isEmpty(mDataLists.get(MyApplication.mIsPlayePon + 1).getIsPaid())
                            && mDataLists.get(MyApplication.mIsPlayePon + 1).getIsPaid().equals("N")) {
                        ToastUtils.show(MusicPlayNewEditionActivity.this, "试听已结束，购买后收听全部");
                    } else {
                        next();
                    }
                }
                // Loop mode advances, and mDingShi makes PlayerEvent pause the new track.
                if (mLoopPlaye) {
                    next();
                    mDingShi = true;
                }

                break;
        }
    }

    private void timingStop() {
        // Seven options in fixed order; the adapter position po picks among them: 0 off, 1 this
        // track, 2 two tracks, 3–6 fixed minutes.
        final ArrayList<TimingBeam> list = new ArrayList<>();
        list.clear();
        list.add(new TimingBeam("不开启", false));
        list.add(new TimingBeam("播完当前声音", false));
        list.add(new TimingBeam("播完两集声音", false));
        list.add(new TimingBeam("10分钟后", false));
        list.add(new TimingBeam("30分钟后", false));
        list.add(new TimingBeam("60分钟后", false));
        list.add(new TimingBeam("90分钟后", false));

        final View view = LayoutInflater.from(MusicPlayNewEditionActivity.this).inflate(R.layout.item_timing_, null);
        // Local popup that hides the share-sheet field of the same name.
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RelativeLayout pop_timing_wod = view.findViewById(R.id.pop_timing_wod);
        TextView pop_timing_close = view.findViewById(R.id.pop_timing_close);
        RecyclerView pop_timing_recycs = view.findViewById(R.id.pop_timing_recycs);
        TextView pop_cols = view.findViewById(R.id.pop_cols);
        //设置软键盘模式
        popupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //设置动画效果
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        //可获取点击事件
        popupWindow.setFocusable(true);
        //可使popupWindow外的点击事件不会失效
        popupWindow.setOutsideTouchable(true);
        //设置popupWindow在屏幕中出现的位置
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);

        // Once scrolling stops at the top of the list, the popup closes, so pulling down past the
        // top dismisses it.
        pop_timing_recycs.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //false表示已经滑动到顶部了
                boolean top = recyclerView.canScrollVertically(-1);
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !top) {
                    popupWindow.dismiss();
                }
            }
        });

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // Dismissal by any route hides the dim overlay.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                mMusicBeijing.setVisibility(View.GONE);
            }
        });
        // The popup was just made focusable, so the overlay always shows here.
        if (popupWindow.isFocusable()) {
            mMusicBeijing.setVisibility(View.VISIBLE);
        }
        final TimingColsAdapter timingColsAdapter = new TimingColsAdapter(list, MusicPlayNewEditionActivity.this);
        pop_timing_recycs.setAdapter(timingColsAdapter);
        pop_timing_recycs.setLayoutManager(new LinearLayoutManager(MusicPlayNewEditionActivity.this));
        // Marks the chosen row, resets the app-wide timer state and passes the second index to the
        // service's Timerstate; only options 0–2 change the flags here.
        timingColsAdapter.setSetItemChilk(new TimingColsAdapter.getItemChilk() {
            @Override
            public void getItemChilk(int po, int positon) {
                Boolean state = false;
                // Unmarks every row so only the chosen one stays marked.
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setSign(state);

                }
                list.get(po).setSign(true);
                MyApplication.setClickpositon(po);
                MyApplication.setmPlayeFrequency(0);
                timingColsAdapter.notifyDataSetChanged();

                // The service gets the chosen option for every choice, including off.
                if (mMusicController != null) {
                    mMusicController.getInstance().Timerstate(positon);
                }


                // Option 0 turns both flags off and resets the label.
                if (po == 0) {
                    state = false;
                    MyApplication.setIsOneTimingState(state);
                    MyApplication.setIsTwoTimingState(state);
                    mMusicTimingText.setText("定时关闭 ");
                }
                // Option 1 sets the one-track flag; any other option clears it.
                if (po == 1) {
                    state = true;
                    MyApplication.setIsOneTimingState(state);
                } else {
                    state = false;
                    MyApplication.setIsOneTimingState(state);
                }
                // Option 2 works out ringDuring, the length in ms of the track that will follow,
                // from the play mode.
                if (po == 2) {
                    state = true;
                    // Order mode: a blocked or missing next gives 0; otherwise the next course's
                    // duration × 1000, so 240 becomes 240000.
                    if (mOrderPlaye) {
                        if (isnext()) {
                            ringDuring = 0;
                        } else {
                            // isnext() false in order mode means mIsPlayePon + 1 is inside the
                            // list, so this read is in range.
                            ringDuring = mFlashbackLists.get(MyApplication.mIsPlayePon + 1).getDuration() * 1000;
                            SspLogUtils.e("dsadasdasd", ringDuring + "");
                            SspLogUtils.e("dsadasdasd", mMusicController.getProgress() + "");
                            mMusicBeijing.setVisibility(View.GONE);
                        }
                    }
                    // Repeat-one plays the same course again, so its own duration counts.
                    if (mSinglePlaye) {
                        ringDuring = mFlashbackLists.get(MyApplication.mIsPlayePon).getDuration() * 1000;
                    }
                    // Loop mode: the next course, or the first one when the next is blocked or the
                    // list ends.
                    if (mLoopPlaye) {
                        if (isnext()) {
                            ringDuring = mFlashbackLists.get(0).getDuration() * 1000;
                        } else {
                            if (mFlashbackLists.size() > MyApplication.mIsPlayePon + 1) {
                                ringDuring = mFlashbackLists.get(MyApplication.mIsPlayePon + 1).getDuration() * 1000;
                            } else {
                                ringDuring = mFlashbackLists.get(0).getDuration() * 1000;

                            }
                        }
                    }
                    MyApplication.setIsTwoTimingState(state);
                } else {
                    state = false;
                    MyApplication.setIsTwoTimingState(state);
                }

                // Shows the off label; the polling loop replaces it with the countdown on its next
                // tick when a flag is set.
                mMusicTimingText.setText("定时关闭 ");
                mMusicBeijing.setVisibility(View.GONE);

                popupWindow.dismiss();
            }
        });
        pop_timing_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        pop_cols.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();

            }
        });
    }

    //上一曲
    private void previous() {
        // Steps the shared index back. At index 0 only loop mode wraps, giving the service size
        // before setting the index to the last; with 8 courses the index becomes 7.
        if (MyApplication.mIsPlayePon - 1 >= 0) {
            //获取当前下标之前的一首
            mMusicAlivcInfoLargeSeekbar.setMax(0);
            mMusicAlivcInfoLargeSeekbar.setProgress(0);
            MyApplication.mIsPlayePon -= 1;
        } else {
            //如果为循环
            if (mLoopPlaye) {
                mMusicAlivcInfoLargeSeekbar.setMax(0);
                mMusicAlivcInfoLargeSeekbar.setProgress(0);
                // The service gets the list size before its own previous move.
                mMusicController.getInstance().setI(mFlashbackLists.size());
                MyApplication.mIsPlayePon = mFlashbackLists.size() - 1;
            }
        }

        // The header and favourite icon update at once from the new index, before the service
        // changes track.
        if (mFlashbackLists != null && mFlashbackLists.size() > 0) {
            if (mFlashbackLists.size() > MyApplication.mIsPlayePon) {
                albumInformationDisplay();
                mMusicTitle.setText(mFlashbackLists.get(MyApplication.mIsPlayePon).getName());
                mMusicPlayerZanNum.setText(TimeUtil.multiplys(mFlashbackLists.get(MyApplication.mIsPlayePon).getEnjoys() + ""));
                if (!TextUtils.isEmpty(mFlashbackLists.get(MyApplication.mIsPlayePon).getBrowserEnjoy())
                        && mFlashbackLists.get(MyApplication.mIsPlayePon).getBrowserEnjoy().equals("Y")) {
                    mMusicPlayerZan.setImageResource(R.mipmap.ic_sc__);
                    isFabulous = true;
                } else {
                    mMusicPlayerZan.setImageResource(R.mipmap.ic_scc);
                    isFabulous = false;
                }
            }
        }
        // Greys and disables the button and blocks both directions for 100 ms.
        mMusicPlayLastOneImg.setImageResource(R.mipmap.ic_syq_);
        mMusicPlayLastOne.setEnabled(false);
        mPreviousState = false;
        mNextState = false;
        // Delayed 100 ms on a main-thread Handler; the service move happens in this runnable.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initAppend();
                mHandler.removeCallbacks(mRunnable);
                // Polling stops before the service switches tracks; isPlayes restarts it once a
                // player event arrives.
                mMusicController.preciousMusic();
                mMusicPlayLastOneImg.setImageResource(R.mipmap.ic_syq);
                mMusicPlayLastOne.setEnabled(true);
                // Shows loading and the bar hint only when a playable previous exists; otherwise a
                // first-chapter toast.
                if (!isprevious()) {
                    music_text_seekBar.setVisibility(View.VISIBLE);
                    playImgSate(-1);
                } else {
                    ToastUtils.showCollectionSuccess(MusicPlayNewEditionActivity.this, "已是第一个章节", Toast.LENGTH_SHORT);
                }
                isnext();
                mPreviousState = true;
                mNextState = true;

            }
        }, 100);

    }

    //下一曲
    private void next() {
        // Steps the shared index forward. At the end only loop mode wraps to 0, giving the service
        // -1 first; with 8 courses, index 7 becomes 0.
        if (MyApplication.mIsPlayePon + 1 < mFlashbackLists.size()) {
            mMusicAlivcInfoLargeSeekbar.setMax(0);
            mMusicAlivcInfoLargeSeekbar.setProgress(0);
            //获取下一首的下标
            MyApplication.mIsPlayePon += 1;
        } else {
            // Loop mode at the end: the service gets -1 and the index returns to 0.
            if (mLoopPlaye) {
                mMusicAlivcInfoLargeSeekbar.setMax(0);
                mMusicAlivcInfoLargeSeekbar.setProgress(0);
                //如果为循环
                mMusicController.getInstance().setI(-1);
                //回到第一首
                MyApplication.mIsPlayePon = 0;
            }
        }
        // Header and favourite icon follow the new index at once.
        if (mFlashbackLists != null && mFlashbackLists.size() > 0) {
            albumInformationDisplay();
            mMusicTitle.setText(mFlashbackLists.get(MyApplication.mIsPlayePon).getName());
            mMusicPlayerZanNum.setText(TimeUtil.multiplys(mFlashbackLists.get(MyApplication.mIsPlayePon).getEnjoys() + ""));
            if (!TextUtils.isEmpty(mFlashbackLists.get(MyApplication.mIsPlayePon).getBrowserEnjoy())
                    && mFlashbackLists.get(MyApplication.mIsPlayePon).getBrowserEnjoy().equals("Y")) {
                mMusicPlayerZan.setImageResource(R.mipmap.ic_sc__);
                isFabulous = true;
            } else {
                mMusicPlayerZan.setImageResource(R.mipmap.ic_scc);
                isFabulous = false;
            }
        }
        mMusicPlayNextOneImg.setImageResource(R.mipmap.ic_xyq_);
        mMusicPlayNextOne.setEnabled(false);

        mPreviousState = false;
        mNextState = false;
        // As in previous(), the service move runs 100 ms later and both directions are blocked
        // until then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initAppend();
                mHandler.removeCallbacks(mRunnable);
                mMusicController.nextMusic();
                mMusicPlayNextOneImg.setImageResource(R.mipmap.ic_xyq);
                mMusicPlayNextOne.setEnabled(true);
                isprevious();
                // Loading state when a playable next exists; otherwise a last-chapter toast.
                if (!isnext()) {
                    music_text_seekBar.setVisibility(View.VISIBLE);
                    playImgSate(-1);
                } else {
                    ToastUtils.showCollectionSuccess(MusicPlayNewEditionActivity.this, "已是最后一个章节", Toast.LENGTH_SHORT);
                }

                mPreviousState = true;
                mNextState = true;


            }
        }, 100);
    }

    /**
     * 上一首
     */

    private Boolean isprevious() {
        // Returns true when the previous move is blocked and greys its icon. Playable means
        // bought, a preview ("Y"), a timed preview ("N" with auditionTime > 0), the user's own, or
        // free.
        Boolean isprevious = false;
        // Checks the course before the current one when there is one and the index is inside the
        // list.
        if (MyApplication.mIsPlayePon - 1 >= 0&&mFlashbackLists.size()>0&&mFlashbackLists.size() > MyApplication.mIsPlayePon) {
            String sspid = SspPrefUtils.getString("SSPUID", "");
            // Any one of these conditions makes the previous course playable.
            if (mFlashbackLists.get(MyApplication.mIsPlayePon - 1).getIsPaid().equals("Y") || mFlashbackLists.get(MyApplication.mIsPlayePon - 1).getAudition().equals("Y") ||
                    (mFlashbackLists.get(MyApplication.mIsPlayePon - 1).getAudition().equals("N") && mFlashbackLists.get(MyApplication.mIsPlayePon - 1).getAuditionTime() > 0)
                    || (!TextUtils.isEmpty(sspid) && sspid.equals(mFlashbackLists.get(MyApplication.mIsPlayePon - 1).getUserId() + "")) || (!TextUtils.isEmpty(mFlashbackLists.get(MyApplication.mIsPlayePon - 1).getIsFree())
                    && mFlashbackLists.get(MyApplication.mIsPlayePon - 1).getIsFree().equals("Y")) ){
                if (!mOrderPlaye) {
                } else {
                }
                mMusicPlayLastOneImg.setImageResource(R.mipmap.ic_syq);
                mMusicPlayLastOne.setEnabled(true);
            } else {
                // Loop mode keeps the button active even when the previous course is not playable.
                if (mLoopPlaye) {
                    mMusicPlayLastOneImg.setImageResource(R.mipmap.ic_syq);
                    mMusicPlayLastOne.setEnabled(true);
                } else {
                    // Order mode zeroes the two-track offset whenever a neighbour is blocked.
                    if (mOrderPlaye) {
                        ringDuring = 0;
                    }
                    mMusicPlayLastOneImg.setImageResource(R.mipmap.ic_syq_);
                    isprevious = true;
                }
            }
            return isprevious;
        } else {
            // At index 0, loop mode tests the last course, the one it would wrap to.
            if (mLoopPlaye) {
                String sspid = SspPrefUtils.getString("SSPUID", "");
                if (mFlashbackLists.size() > 0) {
                    if (mFlashbackLists.get(mFlashbackLists.size() - 1).getIsPaid().equals("Y") || mFlashbackLists.get(mFlashbackLists.size() - 1).getAudition().equals("Y") ||
                            (mFlashbackLists.get(mFlashbackLists.size() - 1).getAudition().equals("N") && mFlashbackLists.get(mFlashbackLists.size() - 1).getAuditionTime() > 0) || (!TextUtils.isEmpty(sspid) && sspid.equals(mFlashbackLists.get(mFlashbackLists.size() - 1).getUserId() + "")) ||
                            (!TextUtils.isEmpty(mFlashbackLists.get(mFlashbackLists.size() - 1).getIsFree())
                                    && mFlashbackLists.get(mFlashbackLists.size() - 1).getIsFree().equals("Y")) ){
                        mMusicPlayLastOne.setEnabled(true);
                        mMusicPlayLastOneImg.setImageResource(R.mipmap.ic_syq);
                    } else {
                        if (mOrderPlaye) {
                            ringDuring = 0;
                        }
                        mMusicPlayLastOneImg.setImageResource(R.mipmap.ic_syq_);
                        isprevious = true;
                    }
                } else {
                    if (mOrderPlaye) {
                        ringDuring = 0;
                    }
                    mMusicPlayLastOneImg.setImageResource(R.mipmap.ic_syq_);
                    isprevious = true;
                }
            } else {
                // Not looping at the start: blocked, and the two-track offset is cleared in order
                // mode.
                if (mOrderPlaye) {
                    ringDuring = 0;
                }
                if (mMusicPlayLastOne != null) {
                    mMusicPlayLastOneImg.setImageResource(R.mipmap.ic_syq_);
                }
                isprevious = true;
            }
            return isprevious;
        }
    }

    // 下一首
    private Boolean isnext() {
        // Returns true when the next move is blocked, with the same playable test as isprevious()
        // applied to the following course.
        Boolean isnext = false;
        // A following course exists; otherwise only loop mode allows a move, wrapping without
        // checking the first course.
        if (MyApplication.mIsPlayePon + 1 < mFlashbackLists.size()) {
            String sspid = SspPrefUtils.getString("SSPUID", "");
            // Any one of these makes the next course playable and the button active.
            if (mFlashbackLists.get(MyApplication.mIsPlayePon + 1).getIsPaid().equals("Y") || mFlashbackLists.get(MyApplication.mIsPlayePon + 1).getAudition().equals("Y")
                    || (mFlashbackLists.get(MyApplication.mIsPlayePon + 1).getAudition().equals("N") && mFlashbackLists.get(MyApplication.mIsPlayePon + 1).getAuditionTime() > 0) || (!TextUtils.isEmpty(sspid) && sspid.equals(mFlashbackLists.get(MyApplication.mIsPlayePon + 1).getUserId() + ""))
                    || (!TextUtils.isEmpty(mFlashbackLists.get(MyApplication.mIsPlayePon + 1).getIsFree())
                    && mFlashbackLists.get(MyApplication.mIsPlayePon + 1).getIsFree().equals("Y"))){
                if (mOrderPlaye) {
                } else {
                }
                mMusicPlayNextOne.setEnabled(true);
                mMusicPlayNextOneImg.setImageResource(R.mipmap.ic_xyq);
            } else {
                // A blocked next greys the icon, and in order mode the timer's second track drops
                // out.
                if (mOrderPlaye) {
                    ringDuring = 0;
                }
                mMusicPlayNextOneImg.setImageResource(R.mipmap.ic_xyq_);
                isnext = true;
            }
        } else {
            // At the end, loop mode reports not blocked and keeps the button active.
            if (mLoopPlaye) {
                mMusicPlayNextOne.setEnabled(true);
                mMusicPlayNextOneImg.setImageResource(R.mipmap.ic_xyq);
            } else {
                if (mOrderPlaye) {
                    ringDuring = 0;
                }
                if (mMusicPlayNextOne != null) {
                    mMusicPlayNextOneImg.setImageResource(R.mipmap.ic_xyq_);
                }
                isnext = true;
            }
        }
        return isnext;
    }

    /**
     * 获取倍速的状态
     */
    private void initBeiShu() {
        // Only the four exact stored speeds update the label; any other value leaves the layout's
        // text.
        float xxx = SspPrefUtils.getFloat("BEISHU", 1.0f);
        if (xxx == 1.0f) {
            mMusicPlayText.setText("x1");
        } else if (xxx == 1.25f) {
            mMusicPlayText.setText("x1.25");
        } else if (xxx == 1.5f) {
            mMusicPlayText.setText("x1.5");
        } else if (xxx == 2.0f) {
            mMusicPlayText.setText("x2");
        }
    }

    /**
     * 倍速选择弹窗
     */

    private void palyeBeiShu() {
        // Four speed rows; the stored speed marks the matching row and rewrites the label before
        // the popup opens.
        ArrayList<TimingBeam> dataListSleep = new ArrayList<>();
        dataListSleep.clear();
        dataListSleep.add(new TimingBeam("x1", false));
        dataListSleep.add(new TimingBeam("x1.25", false));
        dataListSleep.add(new TimingBeam("x1.5", false));
        dataListSleep.add(new TimingBeam("x2", false));
        View pop_views = LayoutInflater.from(this).inflate(R.layout.pop_beishu, null);
        PopupWindow popupWindow = new PopupWindow(pop_views, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView pop_close = pop_views.findViewById(R.id.pop_close);
        TextView pop_cols = pop_views.findViewById(R.id.pop_cols);
        RecyclerView pop_timing_recycs = pop_views.findViewById(R.id.pop_timing_recycs);
        BeiShuAdapter courstTimingAdapters = new BeiShuAdapter(dataListSleep, this);
        pop_timing_recycs.setAdapter(courstTimingAdapters);
        pop_timing_recycs.setLayoutManager(new LinearLayoutManager(this));
        float xxx = SspPrefUtils.getFloat("BEISHU", 1.0f);
        // Float equality works here because only these exact literals are ever stored.
        if (xxx == 1.0f) {
            dataListSleep.get(0).setSign(true);
            mMusicPlayText.setText("x 1");
        } else if (xxx == 1.25f) {
            dataListSleep.get(1).setSign(true);
            mMusicPlayText.setText("x 1.25");
        } else if (xxx == 1.5f) {
            dataListSleep.get(2).setSign(true);
            mMusicPlayText.setText("x 1.5");
        } else if (xxx == 2.0f) {
            dataListSleep.get(3).setSign(true);
            mMusicPlayText.setText("x 2");
        }

        courstTimingAdapters.notifyDataSetChanged();

        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        //设置显示的位置
        popupWindow.showAtLocation(pop_views, Gravity.BOTTOM, 0, 0);
        pop_timing_recycs.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                boolean isSlidingToLast = recyclerView.canScrollVertically(-1);
                // Once scrolling stops at the top, the popup closes.
                if (newState == recyclerView.SCROLL_STATE_IDLE) {
                    // 判断是否滑动到顶部
                    if (!isSlidingToLast) {
                        popupWindow.dismiss();
                    }
                }
            }
        });
        //popupWindow监听点击事件
        pop_views.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mMusicBeijing.setVisibility(View.GONE);
            }
        });
        //是否具有获取焦点的能力
        if (popupWindow.isFocusable()) {
            mMusicBeijing.setVisibility(View.VISIBLE);
        }
        // A chosen row saves the speed, applies it to the service, copies the row's label and
        // closes the popup.
        courstTimingAdapters.setSetItemChilk(new BeiShuAdapter.getItemChilk() {
            @Override
            public void getItemChilk(int positions) {
                for (int i = 0; i < dataListSleep.size(); i++) {
                    dataListSleep.get(i).setSign(false);
                }
                dataListSleep.get(positions).setSign(true);
                courstTimingAdapters.notifyDataSetChanged();
                // Row index maps to speed: 0→1, 1→1.25, 2→1.5, 3→2.
                if (positions == 0) {
                    SspPrefUtils.setFloat("BEISHU", 1f);
                    mMusicController.changeplayerSpeed(1f);
                } else if (positions == 1) {
                    SspPrefUtils.setFloat("BEISHU", 1.25f);
                    mMusicController.changeplayerSpeed(1.25f);
                } else if (positions == 2) {
                    SspPrefUtils.setFloat("BEISHU", 1.5f);
                    mMusicController.changeplayerSpeed(1.5f);
                } else if (positions == 3) {
                    SspPrefUtils.setFloat("BEISHU", 2f);
                    mMusicController.changeplayerSpeed(2f);
                }
                mMusicPlayText.setText(dataListSleep.get(positions).getName());
                popupWindow.dismiss();

            }
        });
        pop_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        pop_cols.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
    }

    /*
    * 追加数据
     */
    private void initAppend() {
        // Pages more courses when the playing one sits at either end of the loaded list. It stays
        // idle during the purchase flow or while a request is pending, then syncs the lists.
        if (mFlashbackLists.size() > 0) {
            // Not during the purchase flow, whose reload onResume handles.
            if (!purchaseState) {
                if (signNetwork) {
                    // At index 0 and not on the first page: fetch the earlier page ("DOWN")
                    // anchored on the first course's priority and insert it at the head.
                    if (MyApplication.mIsPlayePon == 0) {
                        if (!courseIsFirstPage) {
                            is_Head_Tail_Insertion = true;
                            String pit = mFlashbackLists.get(0).getPriority() + "";
                            signNetwork = false;
                            musicPlayNewEdtionPresenter.curriculumStart(albumId, "DOWN", pit, isOrderBy(), "Y");
                        }
                    } else if (MyApplication.mIsPlayePon == mFlashbackLists.size() - 1) {
                        // At the last index and not on the last page: fetch the following page
                        // ("UP") anchored on the last priority and append it.
                        if (!courseIsLastPage) { //如果不是最后的页面，进行添加数据
                            is_Head_Tail_Insertion = false;
                            signNetwork = false;
                            musicPlayNewEdtionPresenter.curriculumStart(albumId, "UP", mFlashbackLists.get(mFlashbackLists.size() - 1).getPriority() + "", isOrderBy(), "Y");
                        }
                    }
                    // Once the service's track list holds all total chapters and differs in size
                    // from the accumulated list, the accumulated list is replaced by it.
                    if (total > 0) {
                        if (MyApplication.getmMusicControllerService().getInstance().musicPath.size() > 0) {
                            if (MyApplication.getmMusicControllerService().getInstance().musicPath.size() == total) {
                                if (MyApplication.getmMusicControllerService().getInstance().musicPath.size() != mFlashbackListss.size()) {
                                    mFlashbackListss.clear();
                                    mFlashbackListss.addAll(MyApplication.getmMusicControllerService().getInstance().musicPath);
                                }
                            }
                        }
                    }
                    // When the accumulated list grew, all three working lists take its content,
                    // keeping the index in line with the service.
                    if(mFlashbackListss.size() != mFlashbackLists.size()){
                        mFlashbackLists.clear();
                        mFlashbackLists.addAll(mFlashbackListss);
                        mDataLists.clear();
                        mDataLists.addAll(mFlashbackListss);
                        reomeList.clear();
                        reomeList.addAll(mFlashbackListss);
                    }
                    SspLogUtils.e("asdasdasda", "initAppend:" + total+"-----------"+mFlashbackListss.size()+"---------"+mFlashbackLists.size()+"--------"+mDataLists.size());
                }
            }
        }
    }

    private void listOfGoods() {
        // Brings mDataLists and reomeList in line with the playing list before the popup shows it.
        if (mFlashbackLists.size() != mDataLists.size()) {
            mDataLists.clear();
            reomeList.clear();
            mDataLists.addAll(mFlashbackLists);
            reomeList.addAll(mFlashbackLists);
        }

        SspLogUtils.e("asdasdasda","listOfGoods"+mFlashbackLists.size());
        View mView_Pup = LayoutInflater.from(this).inflate(R.layout.pop_list_of_goods, null);
        PopupWindow popupWindow = new PopupWindow(mView_Pup, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView pop_close = mView_Pup.findViewById(R.id.pop_close);
        mCurricuRecyclerView = mView_Pup.findViewById(R.id.pop_recyc);
        TextView pop_cols = mView_Pup.findViewById(R.id.pop_cols);
        LinearLayout linear_order = mView_Pup.findViewById(R.id.linear_order);
        ImageView playe_order = mView_Pup.findViewById(R.id.playe_order);
        TextView text_order = mView_Pup.findViewById(R.id.text_order);
        my_buyLayout = mView_Pup.findViewById(R.id.my_buyLayout);
        LinearLayout linear_sort = mView_Pup.findViewById(R.id.linear_sort);
        TextView text_sort = mView_Pup.findViewById(R.id.text_sort);
        ImageView playe_sort = mView_Pup.findViewById(R.id.playe_sort);

        // Title text views in the popup's header and footer, rewritten at the list edges.
        TextView headerTitle = ((TextView) my_buyLayout.getRefreshHeader().getView().findViewById(InternalClassics.ID_TEXT_TITLE));
        TextView footerTitle = ((TextView) my_buyLayout.getRefreshFooter().getView().findViewById(InternalClassics.ID_TEXT_TITLE));
        // Pull-down loads the earlier page (head insertion) unless on the first page; with an
        // empty list it starts from no anchor instead.
        my_buyLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // On the first page only the header text changes.
                if (courseIsFirstPage) {
                    headerTitle.setText("到顶部了~");
                } else {
                    if (signNetwork) {
                        is_Head_Tail_Insertion = true;
                        if (mFlashbackLists.size() > 0) {
                            String id = "" + mFlashbackLists.get(0).getPriority();
                            musicPlayNewEdtionPresenter.curriculumStart(albumId, "DOWN", id, isOrderBy(), "Y");
                        } else {
                            signNetwork = false;
                            musicPlayNewEdtionPresenter.curriculumStart(albumId, "UP", "", isOrderBy(), "Y");
                        }
                    }
                }
                my_buyLayout.finishRefresh(2000);
            }
        });

        // Pull-up appends the following page unless on the last page.
        my_buyLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // On the last page only the footer text changes.
                if (courseIsLastPage) {
                    footerTitle.setText("到底部了~");
                } else {
                    if (signNetwork) {
                        is_Head_Tail_Insertion = false;
                        if (mFlashbackLists.size() > 0) {
                            String id = "" + mFlashbackLists.get(mFlashbackLists.size() - 1).getPriority();
                            signNetwork = false;
                            musicPlayNewEdtionPresenter.curriculumStart(albumId, "UP", id, isOrderBy(), "Y");
                        } else {
                            signNetwork = false;
                            musicPlayNewEdtionPresenter.curriculumStart(albumId, "UP", "", isOrderBy(), "Y");
                        }
                    }
                }
                // Closes the footer after 500 ms; new rows appear when onDataSucess refreshes the
                // adapter.
                my_buyLayout.finishLoadMore(500);
            }
        });


        // The popup shows the saved mode, which may differ from counts if the player's button
        // changed it.
        counts = SspPrefUtils.getInt("order", 0);

        if (counts == 0) {
            playe_order.setImageResource(R.mipmap.ic_bf_a_a);
        } else {
            if (counts == 1) {
                playe_order.setImageResource(R.mipmap.ic_bf_a_b);
            } else {
                playe_order.setImageResource(R.mipmap.ic_bf_a_c);
            }
        }
        text_order.setText(order[counts]);

        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(mView_Pup, Gravity.BOTTOM, 0, 0);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mMusicBeijing.setVisibility(View.GONE);
            }
        });

        if (popupWindow.isFocusable()) {
            mMusicBeijing.setVisibility(View.VISIBLE);
        }

        musicCurriculumAdapter = new MusicCurriculumAdapter(R.layout.item_music_curricu, mFlashbackLists, MusicPlayNewEditionActivity.this, curriculumListDBHelper);
        mCurricuRecyclerView.setAdapter(musicCurriculumAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(MusicPlayNewEditionActivity.this);
        mCurricuRecyclerView.setLayoutManager(linearLayoutManager);
        sign = 0;
        // When scrolling stops at the bottom it loads more, and at the top it refreshes, so plain
        // scrolling pages the list.
        mCurricuRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                boolean down = recyclerView.canScrollVertically(1);//返回false表示不能往上滑动，即代表到底部了；
                boolean up = recyclerView.canScrollVertically(-1);//返回false表示不能往上滑动，即代表到顶部了；
                // Bottom is tested first; a list too short to scroll either way loads more.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !down) {
                    my_buyLayout.autoLoadMore();
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE && !up) {
                    my_buyLayout.autoRefresh();
                }
            }
        });
        pop_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        pop_cols.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // Same 0→1→2→0 cycle as systemPlayeShunXv, applied to the popup's own icon and label.
        linear_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At 2 it drops to -1 so the increment wraps to 0.
                if (counts >= 2) {
                    counts = -1;
                }
                text_order.setText(order[++counts]);
                if (counts == 0) {
                    playe_order.setImageResource(R.mipmap.ic_bf_a_a);
                    SspPrefUtils.setInt("order", counts);
                    mOrderPlaye = true;
                    mSinglePlaye = false;
                    mLoopPlaye = false;
                } else if (counts == 1) {
                    SspPrefUtils.setInt("order", counts);
                    playe_order.setImageResource(R.mipmap.ic_bf_a_b);
                    mOrderPlaye = false;
                    mSinglePlaye = true;
                    mLoopPlaye = false;
                } else {
                    SspPrefUtils.setInt("order", counts);
                    playe_order.setImageResource(R.mipmap.ic_bf_a_c);
                    mOrderPlaye = false;
                    mSinglePlaye = false;
                    mLoopPlaye = true;
                }
                isprevious();
                isnext();
                //上一首  下一首  高亮

            }
        });

        // Label and icon follow the album's sort preference, default ascending.
        if (SspPrefUtils.getBoolean(albumId, true)) {
            text_sort.setText("正序");
            playe_sort.setImageResource(R.mipmap.ic_zx_);
        } else {
            text_sort.setText("倒序");
            playe_sort.setImageResource(R.mipmap.ic_zx);
        }

        // Flips the sort preference, reverses the loaded list in place and mirrors the index so
        // the same course stays selected.
        linear_sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the label to know the current direction, then stores the opposite.
                if (text_sort.getText().toString().equals("正序")) {
                    text_sort.setText("倒序");
                    playe_sort.setImageResource(R.mipmap.ic_zx);

                    SspPrefUtils.setBoolean(albumId, false);

                } else {
                    text_sort.setText("正序");
                    playe_sort.setImageResource(R.mipmap.ic_zx_);
                    SspPrefUtils.setBoolean(albumId, true);
                }
                /**
                 * 正序就是从小到大排列
                 * 倒序从大到小
                 */
                Collections.reverse(mFlashbackLists);// 反转
                // Mirrored index: size − 1 − index. With 10 courses, index 2 becomes 7.
                MyApplication.mIsPlayePon = (mFlashbackLists.size() - 1 - MyApplication.mIsPlayePon);
                // The service gets the mirrored index so both sides still point at the same
                // course.
                mMusicController.getInstance().setI(MyApplication.mIsPlayePon);
                isprevious();
                isnext();
                boolean bp = true;
                // After reversal the loaded list's first edge is the old last, so the two page-end
                // flags swap.
                Boolean bp_a = courseIsFirstPage;
                courseIsFirstPage = courseIsLastPage;
                courseIsLastPage = bp_a;

                // The copies and the service take the reversed order.
                mDataLists.clear();
                mDataLists.addAll(mFlashbackLists);
                reomeList.clear();
                reomeList.addAll(mFlashbackLists);

                // The service's track list must match the reversed order used by the index.
                mMusicController.getInstance().setMusicPath(mFlashbackLists);
                musicCurriculumAdapter.notifyDataSetChanged();
            }
        });

        // Child-view taps: playable means preview with no time limit, bought, own, or free;
        // anything else asks the user to buy.
        musicCurriculumAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                String userId = SspPrefUtils.getString("SSPUID", "");
                // Same access test as manuscriptColor, using the tapped row's fields.
                if (!TextUtils.isEmpty(mFlashbackLists.get(i).getAudition()) && mFlashbackLists.get(i).getAudition().equals("Y")
                        && mFlashbackLists.get(i).getAuditionTime() <= 0 || !TextUtils.isEmpty(mFlashbackLists.get(i).getIsPaid())
                        && mFlashbackLists.get(i).getIsPaid().equals("Y") || !TextUtils.isEmpty(userId) && userId.equals("" + mFlashbackLists.get(i).getUserId())
                        || !TextUtils.isEmpty(mFlashbackLists.get(i).getIsFree()) && mFlashbackLists.get(i).getIsFree().equals("Y")) {
                    mMusicAlivcInfoLargeSeekbar.setMax(0);
                    mMusicAlivcInfoLargeSeekbar.setProgress(0);
                    music_text_seekBar.setVisibility(View.VISIBLE);
                    // Keeps the current position on the outgoing course so it resumes there later.
                    if (MyApplication.getmMusicControllerService().getPlayPosition() > 0) {
                        mFlashbackLists.get(MyApplication.mIsPlayePon).setListeningDuration(MyApplication.getmMusicControllerService().getPlayPosition());
                    }

                    // Shows loading only when a different URL is chosen.
                    if (!MyApplication.url.equals(mFlashbackLists.get(i).getUrl())) {
                        playImgSate(-1);
                    }
                    // Updates index, URL, resume position, service index and track list, then
                    // resets the player on the chosen course.
                    MyApplication.mIsPlayePon = i;
                    MyApplication.url = mFlashbackLists.get(i).getUrl();
                    // The chosen course's saved position becomes the service's start point.
                    mMusicController.getInstance().setDurationOfPlays(mFlashbackLists.get(i).getListeningDuration());
                    mMusicController.getInstance().setI(MyApplication.mIsPlayePon);
                    mMusicController.getInstance().setMusicPath(mFlashbackLists);
                    // Restarts the service on the new index and list.
                    mMusicController.resetMusic();
                    mMusicTitle.setText(mFlashbackLists.get(i).getName());
                    isprevious();
                    isnext();
                    popupWindow.dismiss();
                } else {
                    ToastUtils.show(MusicPlayNewEditionActivity.this, "请先购买");
                }

            }
        });

        // Row taps: playable means bought, a preview, an "N" course with positive duration, own,
        // or free.
        musicCurriculumAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                String userId = SspPrefUtils.getString("SSPUID", "");

                // The same move as the child-view handler follows when this test passes.
                if (mFlashbackLists.get(i).getIsPaid().equals("Y") || mFlashbackLists.get(i).getAudition().equals("Y") ||
                        mFlashbackLists.get(i).getAudition().equals("N") && mFlashbackLists.get(i).getDuration() > 0 || (mFlashbackLists.get(i).getUserId()+"").equals(userId) || (!TextUtils.isEmpty(mFlashbackLists.get(i).getIsFree()) && mFlashbackLists.get(i).getIsFree().equals("Y"))) {

                    mMusicAlivcInfoLargeSeekbar.setMax(0);
                    mMusicAlivcInfoLargeSeekbar.setProgress(0);
                    music_text_seekBar.setVisibility(View.VISIBLE);
                    if (MyApplication.getmMusicControllerService().getPlayPosition() > 0) {
                        mFlashbackLists.get(MyApplication.mIsPlayePon).setListeningDuration(MyApplication.getmMusicControllerService().getPlayPosition());
                    }
                    if (!MyApplication.url.equals(mFlashbackLists.get(i).getUrl())) {
                        playImgSate(-1);
                    }
                    MyApplication.mIsPlayePon = i;
                    MyApplication.url = mFlashbackLists.get(i).getUrl();
                    mMusicController.getInstance().setDurationOfPlays(mFlashbackLists.get(i).getListeningDuration());
                    mMusicController.getInstance().setI(MyApplication.mIsPlayePon);
                    mMusicController.getInstance().setMusicPath(mFlashbackLists);
                    mMusicController.resetMusic();
                    mMusicTitle.setText(mFlashbackLists.get(i).getName());
                    isprevious();
                    isnext();
                    popupWindow.dismiss();

                } else {
                    ToastUtils.show(MusicPlayNewEditionActivity.this, "请先购买");
                }
            }
        });
        musicCurriculumAdapter.notifyDataSetChanged();
    }

    /**
     * 判断下载状态
     */
    private void downloadRefresh() {
        // Index and null errors are caught, leaving the button as it was when the current course
        // cannot be read.
        try {

            // Looks up the download row by album id and URL; "downloaded" needs the row, the URL
            // present in the table and status "Y".
            DownloadListDbBean downloadUrl = CurriculumListContact.query(curriculumListDBHelper, "" + mFlashbackLists.get(MyApplication.mIsPlayePon).getAlbumId(),
                    mFlashbackLists.get(MyApplication.mIsPlayePon).getUrl());
            if (downloadUrl != null) {
                if (CurriculumListContact.isExist(curriculumListDBHelper,
                        mFlashbackLists.get(MyApplication.mIsPlayePon).getUrl())) {
                    // Status "Y" disables the button; any other state leaves it enabled.
                    if (!TextUtils.isEmpty(downloadUrl.getDownloadStatus()) && downloadUrl.getDownloadStatus().equals("Y")) {
                        //下载完成
                        mMusicDownloadImg.setImageResource(R.mipmap.ic_xq_xz_);
                        mMusicDownloadText.setText("已下载");
                        mMusicDownload.setEnabled(false);
                    } else {
                        mMusicDownloadImg.setImageResource(R.mipmap.ic_bf_d);
                        mMusicDownloadText.setText("下载");
                        mMusicDownload.setEnabled(true);
                    }
                } else {
                    mMusicDownloadImg.setImageResource(R.mipmap.ic_bf_d);
                    mMusicDownloadText.setText("下载");
                    mMusicDownload.setEnabled(true);
                }
            } else {
                mMusicDownloadImg.setImageResource(R.mipmap.ic_bf_d);
                mMusicDownloadText.setText("下载");
                mMusicDownload.setEnabled(true);
            }
        }catch ( java.lang.IndexOutOfBoundsException e){

        }catch (NullPointerException e){
        }
    }

    /**
     * 判断是否有网
     *
     * @return
     */
    private Boolean hasNetwork() {
        // Returns true when a network is available; callers go ahead only on true.
        ConnectivityManager conManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null with no connection, which counts as unavailable and
        // shows a toast.
        NetworkInfo networkInfo = conManager.getActiveNetworkInfo();//获取网络数据
        if (networkInfo != null && networkInfo.isAvailable()) {
            return true;
        }
        ToastUtils.showCollectionSuccess(MusicPlayNewEditionActivity.this, "网络不可用，请检查网络设置!", Toast.LENGTH_SHORT);
        return false;
    }

    /**
     * 下载课程
     */
    private void download(int position) {
        // Needs a network, then the storage write permission; a refused permission does nothing.
        if (hasNetwork()) {
            new RxPermissions(this)
                    .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new Observer<Boolean>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }
                        @Override
                        public void onNext(Boolean aBoolean) {
                            // Clears the picture cache and makes sure the download folder exists
                            // first.
                            if (aBoolean) {
                                // PictureFileUtils.deleteCacheDirFile empties the picture
                                // library's cache folder before the new file is added.
                                PictureFileUtils.deleteCacheDirFile(MusicPlayNewEditionActivity.this);
                                FileUtilss.createFolder(DownloadTasksManager.LZPath);
                                CurriculumListBean.DataBean.ListBean dataBean = mFlashbackLists.get(position);
                                // Local path is the folder plus the URL's last segment: a URL
                                // ending in /lesson3.mp3 saves as LZPath + "lesson3.mp3".
                                String[] split = dataBean.getUrl().split("[/]");
                                String path = DownloadTasksManager.LZPath + split[split.length - 1];
                                // The download id is derived from URL and path, so the same pair
                                // gives the same id.
                                int id = FileDownloadUtils.generateId(dataBean.getUrl(), path);
                                // Existing rows supply the next id: last id + 1, or 1 when empty;
                                // last row id 5 gives 6.
                                List<DownloadListDbBean> downloadList = CurriculumListContact.query(curriculumListDBHelper);
                                DownloadListDbBean download = new DownloadListDbBean();
                                //判断内存是否足够
                                if (dataBean.getSize() <
                                        FileUtil.getSdAvailableSizes(MusicPlayNewEditionActivity.this)) {
                                    // Requires the file size to be below the free space reported
                                    // by FileUtil.getSdAvailableSizes; an already-queued URL only
                                    // shows a toast.
                                    if (CurriculumListContact.isExist(curriculumListDBHelper, dataBean.getUrl())) {
                                        ToastUtils.showCollectionSuccess(MusicPlayNewEditionActivity.this,
                                                "该课课程已在下载队列", Toast.LENGTH_LONG);
                                    } else {
                                        download.setName(TimeUtil.beanToJson(dataBean));
                                        download.setAudition(dataBean.getAudition());
                                        download.setUrlPath(path);
                                        download.setDuration(dataBean.getDuration());
                                        download.setUrl(dataBean.getUrl());
                                        download.setDownloadId(id);
                                        download.setAlbumId(dataBean.getAlbumId());
                                        // The new id follows the last row's id.
                                        if (downloadList != null && downloadList.size() > 0) {
                                            download.setId(downloadList.get(downloadList.size() - 1).getId() + 1);
                                        } else {
                                            download.setId(1);
                                        }
                                        // A new row starts with status "N"; downloadRefresh shows
                                        // it as done only after the status becomes "Y".
                                        download.setDownloadStatus("N");
                                        download.setFileSize(dataBean.getSize());
                                        CurriculumListContact.insertOrReplace(curriculumListDBHelper,
                                                download);
                                        // The button is disabled right after queueing so it cannot
                                        // be queued twice.
                                        mMusicDownload.setEnabled(false);
                                        ToastUtils.showCollectionSuccess(MusicPlayNewEditionActivity.this,
                                                "已添加下载队列", Toast.LENGTH_LONG);
                                    }
                                    //开启下载
                                    DownloadTasksManager.getImpl().startDownload(dataBean.getUrl(), path);
                                    //把开始下载从任务丢入列表
                                    DownloadTasksManager.getImpl().addTaskForViewHolder(DownloadTasksManager.getImpl().task);
                                    // The download starts even when the row already existed; then,
                                    // if the album is not stored yet and details are known, an
                                    // album row is saved.
                                    AlbumSurfaceBean albumSurfaceBean = new AlbumSurfaceBean();
                                    // Only when the album is missing from the album table and the
                                    // detail response has arrived.
                                    if (!AlbumContact.isExist(albumDBHelper, dataBean.getAlbumId() + "")&&albumDetailsBean!=null) {
                                        List<AlbumSurfaceBean> album = AlbumContact.query(albumDBHelper);
                                        if (album != null && album.size() > 0) {
                                            albumSurfaceBean.setId(album.get(album.size() - 1).getId() + 1);
                                        } else {
                                            albumSurfaceBean.setId(1);
                                        }
                                        // Cover file name is the download's base name with .jpg:
                                        // lesson3.mp3 gives lesson3.jpg.
                                        String[] nameParts = split[split.length - 1].split("[.]");
                                        imageFileName = nameParts[0] + ".jpg";
                                        //下载图片
                                        Glide.with(MusicPlayNewEditionActivity.this)
                                                .asBitmap()
                                                .load(albumDetailsBean.getData().getCoverUrl())
                                                .into(new SimpleTarget<Bitmap>() {
                                                    @Override
                                                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                                        saveImage(resource);
                                                    }
                                                });
                                        // The stored cover path is fixed at once, while Glide
                                        // writes the file later through saveImage.
                                        albumSurfaceBean.setCoverUrl(DownloadTasksManager.LZImgePath + "test/" + imageFileName);
                                        albumSurfaceBean.setName(beanToJson(albumDetailsBean));
                                        albumSurfaceBean.setCollectionNum(0);
                                        albumSurfaceBean.setAlbumId(albumDetailsBean.getData().getId());
                                        albumSurfaceBean.setContent(albumDetailsBean.getData().getDescription());
                                        albumSurfaceBean.setBrowsers(TimeUtil.multiply("" + albumDetailsBean.getData().getBrowsers()));
                                        albumSurfaceBean.setDownloadState("N");
                                        albumSurfaceBean.setFileSize(0L);
                                        // browserBuy "N" counts as paid only when both prices are
                                        // 0.0; any other value is copied as given.
                                        if (albumDetailsBean.getData().getBrowserBuy().equals("N")) {
                                            if (albumDetailsBean.getData().getLastPrice() == 0.0 && albumDetailsBean.getData().getPrice() == 0.0) {
                                                albumSurfaceBean.setIsPaid("Y");
                                            } else {
                                                albumSurfaceBean.setIsPaid("N");
                                            }
                                        } else {
                                            albumSurfaceBean.setIsPaid(albumDetailsBean.getData().getBrowserBuy());
                                        }
                                        albumSurfaceBean.setDownloadUpdate("N");
                                        AlbumContact.insertOrReplace(albumDBHelper, albumSurfaceBean);
                                    }
                                } else {
                                    // Not enough free space: nothing is queued.
                                    ToastUtils.showCollectionSuccess(MusicPlayNewEditionActivity.this,
                                            "内存不足请检查内存", Toast.LENGTH_LONG);
                                }
                            }
                        }
                        @Override
                        public void onError(Throwable e) {
                        }
                        @Override
                        public void onComplete() {
                        }
                    });
        }
    }

    /**
     * 保存到图片
     * 图片地址
     */
    private String saveImage(Bitmap bitmap) {
        // Writes into a "test" folder under the image path, matching the path stored in the album
        // row.
        File appDir = new File(DownloadTasksManager.LZImgePath + "test");
        FileOutputStream fos = null;
        boolean isSuccess = true;
        if (!appDir.exists()) {
            isSuccess = appDir.mkdirs();
        }
        // If the folder cannot be made, nothing is written and null is returned.
        if (!isSuccess) {
            return null;
        }
        File file = new File(appDir, imageFileName);
        String absolutePath = file.getAbsolutePath();
        try {
            fos = new FileOutputStream(file);
            // JPEG at quality 100; write errors are printed, and the path is still returned and
            // scanned.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The media scan makes the saved cover visible to the gallery.
        galleryAddPic(absolutePath);
        return absolutePath;
    }

    /*
     * 通知媒体库扫描图片
     * */
    private void galleryAddPic(String imagePath) {
        // Asks the media scanner to index the file.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File file = new File(imagePath);
        Uri contentUri = Uri.fromFile(file);
        mediaScanIntent.setData(contentUri);
        sendBroadcast(mediaScanIntent);
    }

    /**
     * 网络状态监听
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void netWorkStatusEvent(NetWorkStatusEvntBean netWorkStatusEvntBean) {
        // Keeps the latest network state for loadData, the like button and previous/next.
        if (netWorkStatusEvntBean.getNetWorkStatus()) {
            mNetWorkStatus = true;
            SspLogUtils.e("TAG", "有网");
        } else {
            mNetWorkStatus = false;
            ToastUtils.showCollectionSuccess(this,
                    "网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG);
            SspLogUtils.e("TAG", "有网");
        }
    }

    /**
     * 字符转换成JSON类型
     *
     * @param obj 要执行存储到数据库的数据类型
     */
    public static String beanToJson(Object obj) {
        // Gson serialization, also used to store course and album objects as JSON in download
        // rows.
        Gson gson = new Gson();
        String json = gson.toJson(obj);
        SspLogUtils.e("数据库", json);
        return json;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Keeps the largest y seen. Scrolling only lowers the icon's screen y, so the stored value
        // stays at the unscrolled position: with 900 stored, a later 400 is ignored.
        if (hasFocus) {
            int[] location = new int[2];
            mMusicIcon.getLocationOnScreen(location);
            int x = location[0];
            int y = location[1];
            // Only a larger y replaces the stored value.
            if (y >= MusicIconPosition_Y) {
                MusicIconPosition_Y = y;
            }
        }
    }

    /**
     * 滑动退出动画
     */
    private void initSlidr() {
        // Swipe-to-close from the top edge, 40% of the screen tall.
        SlidrConfig config = new SlidrConfig.Builder()
                .position(SlidrPosition.TOP)
                .edge(true)
                .edgeSize(0.40f)
                .build();
        Slidr.attach(this, config);
    }

    /**
     * 细节显示
     */
    private void albumInformationDisplay() {
        // Reads the shared index once and fills the preview banner, lecture link, album tags and
        // favourite state from that course.
        int isPlayePon = MyApplication.mIsPlayePon;
        mMusicSpeaker.setText("主讲人:" + mFlashbackLists.get(isPlayePon).getTalker());
        // The preview banner shows for a course that is not bought, not the user's own and not
        // marked free; it states auditionTime in seconds.
        if (!TextUtils.isEmpty(mFlashbackLists.get(isPlayePon).getAudition()) && mFlashbackLists.get(isPlayePon).getAudition().equals("N") &&
                !TextUtils.isEmpty(mFlashbackLists.get(isPlayePon).getIsPaid()) && mFlashbackLists.get(isPlayePon).getIsPaid().equals("N")
                && !("" + mFlashbackLists.get(isPlayePon).getUserId()).equals(sspuid)) {
            // isFree "N" or empty counts as not free.
            if (!TextUtils.isEmpty(mFlashbackLists.get(isPlayePon).getIsFree()) && mFlashbackLists.get(isPlayePon).getIsFree().equals("N")
                    || TextUtils.isEmpty(mFlashbackLists.get(isPlayePon).getIsFree())) {
                mMusicAuditionRelat.setVisibility(View.VISIBLE);
                mMusicAuditionText.setText("正在试听前" + mFlashbackLists.get(isPlayePon).getAuditionTime() + "秒，购买专辑收听完整版");
            } else {
                mMusicAuditionRelat.setVisibility(View.GONE);
            }
        } else {
            mMusicAuditionRelat.setVisibility(View.GONE);
        }
        // The lecture icon shows only with a live course id.
        if (!TextUtils.isEmpty(mFlashbackLists.get(isPlayePon).getLiveCourseId())) {
            portal.setVisibility(View.VISIBLE);
        } else {
            portal.setVisibility(View.GONE);
        }
        if (mFlashbackLists.size() > isPlayePon) {
            // Only courses with an origin album refresh the album header here; others keep what
            // the AlbumDetailsBean branch set.
            if (mFlashbackLists.get(isPlayePon).getOriginAlbumId() > 0) {
                CurriculumListBean.DataBean.ListBean listBean =
                        mFlashbackLists.get(isPlayePon);
                musicPlayNewEdtionPresenter.refurbishStart("" + listBean.getOriginAlbumId(),
                        "", "", "" + listBean.getTeacherId());
                auditionAlbumId = listBean.getOriginAlbumId() + "";
                description = listBean.getDescription();
                tupian = listBean.getCoverUrl();
                //大图
                Glide.with(this).load(tupian).into(mMusicImgBigPicture);
                mMusicClassification.setText(description);
                // attribute 3 shows the member tag and VIP bar; zero prices hide both; otherwise
                // attribute 4 sets the member-free icon, and any other value hides the tag.
                if (listBean.getAttribute() == 3) {
                    mMusicJp.setVisibility(View.VISIBLE);
                    mPpeningVipReative.setVisibility(View.VISIBLE);
                    mMusicJp.setImageResource(R.mipmap.ic_huiyuanzhuanxiang);
                } else if (listBean.getPrice() == 0.0 && listBean.getLastPrice() == 0.0) {
                    mMusicJp.setVisibility(View.GONE);
                    mPpeningVipReative.setVisibility(View.GONE);
                } else {
                    mMusicJp.setVisibility(View.VISIBLE);
                    if (listBean.getAttribute() == 4) {
                        mPpeningVipReative.setVisibility(View.GONE);
                        mMusicJp.setImageResource(R.mipmap.ic_huiyuanxianmian);
                    } else {
                        mPpeningVipReative.setVisibility(View.GONE);
                        mMusicJp.setVisibility(View.GONE);
                        mMusicJp.setImageResource(R.mipmap.ic_jppp);
                    }
                }
                // Cover URL saved for other screens to read.
                SspPrefUtils.setString("PLAY_ALBUMIMGURL", listBean.getCoverUrl());
                mMusicName.setText(listBean.getAlbumName());
                mMusicAlbumNum.setText(TimeUtil.multiply("" + listBean.getAlbumBrowsers()) + "次学习");
                Glide.with(this).load(listBean.getCoverUrl()).into(mMusicIcon);
                // Favourite state follows the course's albumEnjoys flag, which the favourite
                // button also updates.
                if (!TextUtils.isEmpty(listBean.getAlbumEnjoys()) && listBean.getAlbumEnjoys().equals("Y")) {
                    payCloseAttention();
                    isfollow = true;
                } else {
                    unconcerned();
                    isfollow = false;
                }
            }
        }
    }

    /**
     * This is the player screen. It drives the share sheet for the current course, the rebind-phone
     * prompt and the album favourite button, and it also acts as the presenter's view and as a
     * download listener.
     */
    //改绑手机
    public void changeComment() {
        //加载布局
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_change_comment, null);
        // Centered popup with cancel and rebind buttons; the dim overlay fades in over 500 ms and
        // hides on dismissal.
        final PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView cancel = (TextView) contentView.findViewById(R.id.cancel);
        TextView replace = (TextView) contentView.findViewById(R.id.replace);
        // 这几句话实在 popwindow弹起时将输入法顶起
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //显示的动画效果
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);
        //设置背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(this.getResources(), (Bitmap) null));
        popupWindow.setAnimationStyle(R.style.pop_animation);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mMusicBeijing.setVisibility(View.GONE);
            }
        });
        // The popup was just made focusable, so the overlay is shown.
        if (popupWindow.isFocusable()) {
            mMusicBeijing.setVisibility(View.VISIBLE);
            AlphaAnimation al = new AlphaAnimation(0, 1);
            al.setDuration(500);
            al.setFillAfter(false);
            mMusicBeijing.startAnimation(al);
        }
        //设置位置
        popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                mMusicBeijing.setVisibility(View.GONE);
            }
        });
        replace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMusicBeijing.setVisibility(View.GONE);
                startActivity(new Intent(MusicPlayNewEditionActivity.this, BindCellPhoneActivity.class));
                popupWindow.dismiss();
            }
        });
    }

    //分享类型选择
    public void feixiang(final String name, final String teachername) {
        // Album id and user id come from preferences; each link carries them together with the
        // course id.
        final String ALBUMID = SspPrefUtils.getString("ALBUMID", "");
        final String SSPUID = SspPrefUtils.getString("SSPUID", "");
        // The album description plus a fixed suffix is the shared card's description.
        final String biaoti = description + "，也推荐给你听";

        // The first child of the content view anchors the popup.
        final View v = ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
        View contentView = View.inflate(this, R.layout.share_pop, null);
        TextView share_pop_delect = (TextView) contentView.findViewById(R.id.share_pop_delect);
        TextView weixin = (TextView) contentView.findViewById(R.id.weixin);
        final TextView shengchenghaibao = (TextView) contentView.findViewById(R.id.shengchenghaibao);
        shengchenghaibao.setVisibility(View.VISIBLE);    //生成海报图标
        TextView Share_it_title = (TextView) contentView.findViewById(R.id.Share_it_title);
        Share_it_title.setText("分享给好友，也许Ta也会喜欢");  //分享给好友，也许Ta也会喜欢
        TextView qqhaoyou = (TextView) contentView.findViewById(R.id.qqhaoyou);
        TextView feixiangtext = (TextView) contentView.findViewById(R.id.feixiangtext);
        TextView weibo = (TextView) contentView.findViewById(R.id.weibo);
        TextView gengduo = (TextView) contentView.findViewById(R.id.gengduo);
        TextView pengyouquan = (TextView) contentView.findViewById(R.id.pengyouquan); //朋友圈
        TextView fuzhilianjie = (TextView) contentView.findViewById(R.id.fuzhilianjie);
        LinearLayout Share_it_Ta = (LinearLayout) contentView.findViewById(R.id.Share_it_Ta);
        feixiangtext.setVisibility(View.GONE);
        Share_it_Ta.setVisibility(View.VISIBLE);  //分享Ta

        // Install checks for the three apps gate their buttons; the QQ button has no such check.
        boolean isWeixin = UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.WEIXIN); //微信
        final boolean isCircle = UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.WEIXIN_CIRCLE);
        boolean isweibo = UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.SINA); //微博
        feixiangtext.setText("分享到");
        // Stored in the field so each button's handler can dismiss it.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 这几句话实在 popwindow弹起时将输入法顶起
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //设置动画
        popupWindow.setAnimationStyle(R.style.anim_menu_bottombar);
        //设置背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // Copies the course link to the clipboard and shows a Crouton banner.
        fuzhilianjie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myClipboard = (ClipboardManager) MusicPlayNewEditionActivity.this.getSystemService(MusicPlayNewEditionActivity.this.CLIPBOARD_SERVICE);
                // The course comes from the service's index i, not from MyApplication.mIsPlayePon.
                CurriculumListBean.DataBean.ListBean listBean1 = mFlashbackLists.get(mMusicController.getInstance().i);
                int id = listBean1.getId();
                String text;
                ClipData myClip;
                text = "https://www.app.example/course?albumId=" + ALBUMID + "&courseId=" + id + "&userId=" + SSPUID + "&redirect=H5_PLAYER";
                myClip = ClipData.newPlainText("text", text);
                myClipboard.setPrimaryClip(myClip);
                popupWindow.dismiss();
                try {
                    View contentView1 = View.inflate(MusicPlayNewEditionActivity.this, R.layout.share_top_pop, null);
                    // A ClassCastException from building the banner is caught and the banner is
                    // skipped.
                    Crouton crouton = Crouton.make(MusicPlayNewEditionActivity.this, contentView1, R.id.lalalallalal);
                    crouton.show();
                } catch (ClassCastException ex) {

                }
            }
        });
        // The system chooser through SHARE_MEDIA.MORE, with the same link card.
        gengduo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CurriculumListBean.DataBean.ListBean listBean1 = mFlashbackLists.get(mMusicController.getInstance().i);
                int id = listBean1.getId();
                gengduo(tupian, name, biaoti, "https://www.app.example/course?albumId=" + ALBUMID + "&courseId=" + id + "&userId=" + SSPUID + "&redirect=H5_PLAYER");
                popupWindow.dismiss();
            }
        });
        pengyouquan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares to the moments target only when that app is installed.
                if (isCircle == true) {
                    CurriculumListBean.DataBean.ListBean listBean1 = mFlashbackLists.get(mMusicController.getInstance().i);
                    int id = listBean1.getId();
                    weixinpengyou(tupian, name, biaoti, "https://www.app.example/course?albumId=" + ALBUMID + "&courseId=" + id + "&userId=" + SSPUID + "&redirect=H5_PLAYER");
                } else {
                    ToastUtils.show(MusicPlayNewEditionActivity.this, "你的微信没有安装哦");
                }
                popupWindow.dismiss();
            }
        });
        // Opens the poster screen with the course link and a background key.
        shengchenghaibao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CurriculumListBean.DataBean.ListBean listBean1 = mFlashbackLists.get(mMusicController.getInstance().i);
                int id = listBean1.getId();
                Intent intent = new Intent(MusicPlayNewEditionActivity.this, Createposter.class);
                intent.putExtra("uil", "https://www.app.example/course?albumId=" + ALBUMID + "&courseId=" + id + "&userId=" + SSPUID + "&redirect=H5_PLAYER");
                intent.putExtra("imageview", "COURSE_POSTER_BACKGROUND");
                startActivity(intent);
            }
        });
        weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isWeixin == true) {
                    //微信好友
                    CurriculumListBean.DataBean.ListBean listBean1 = mFlashbackLists.get(mMusicController.getInstance().i);
                    int id = listBean1.getId();
                    SspLogUtils.e("dsadasdasdada", "https://www.app.example/course?albumId=" + ALBUMID + "&courseId=" + id + "&userId=" + SSPUID + "&redirect=H5_PLAYER");
                    weixin(tupian, name, biaoti, "https://www.app.example/course?albumId=" + ALBUMID + "&courseId=" + id + "&userId=" + SSPUID + "&redirect=H5_PLAYER");
                } else {
                    ToastUtils.show(MusicPlayNewEditionActivity.this, "你的微信没有安装哦");
                }
                popupWindow.dismiss();
            }
        });

        // Shares straight to QQ with the link card.
        qqhaoyou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (true) {
                    //QQ
                    CurriculumListBean.DataBean.ListBean listBean1 = mFlashbackLists.get(mMusicController.getInstance().i);
                    int id = listBean1.getId();
                    qq(tupian, name, biaoti, "https://www.app.example/course?albumId=" + ALBUMID + "&courseId=" + id + "&userId=" + SSPUID + "&redirect=H5_PLAYER");

                } else {
                    ToastUtils.show(MusicPlayNewEditionActivity.this, "你的QQ没有安装哦");
                }
                popupWindow.dismiss();
            }
        });

        // Weibo gets text containing the album link and the cover image.
        weibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isweibo == true) {
                    //微博
                    weibo(tupian, name, "我正在#听知识 来悦听#上收听" + teachername + "的课程《" + name + "》,内容非常好,你也来听一听吧!https://www.app.example/course?albumId=" + ALBUMID + "&userId=" + SSPUID + "&redirect=H5_PLAYER(分享自@悦听官方)", "https://www.app.example/album?albumId=" + ALBUMID + "&userId=" + SSPUID + "&redirect=H5_PLAYER");

                } else {
                    ToastUtils.show(MusicPlayNewEditionActivity.this, "你的微博没有安装哦");
                }
                popupWindow.dismiss();
            }
        });

        share_pop_delect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //取消
                popupWindow.dismiss();
            }
        });

        // On dismissal the status bar colour is restored and the overlay hidden.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                StatusBarUtil.setStatusBarColor(MusicPlayNewEditionActivity.this, getResources().getColor(R.color.login_with_wechat_text_color));
                mMusicBeijing.setVisibility(View.GONE);
            }
        });

        // Darkens the status bar while the sheet is open.
        if (popupWindow.isFocusable() == true) {
            StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.text_color_cc222222));
            mMusicBeijing.setVisibility(View.VISIBLE);
        }
        popupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    //微信
    public void weixin(String pictureAddress, String biaoti, String neirong2, String address) {
        // A web card with title, description and a network thumbnail, shared to
        // SHARE_MEDIA.WEIXIN.
        UMWeb web = new UMWeb(address);
        web.setTitle(biaoti);//标题
        web.setDescription(neirong2);//描述
        UMImage image = new UMImage(MusicPlayNewEditionActivity.this, pictureAddress);//网络图片
        web.setThumb(image);  //缩略图

        new ShareAction(MusicPlayNewEditionActivity.this).withMedia(web)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .setCallback(umShareListener).share();
    }

    //QQ
    public void qq(String pictureAddress, String biaoti, String neirong2, String address) {
        // The same card shared to SHARE_MEDIA.QQ.
        UMWeb web = new UMWeb(address);
        web.setTitle(biaoti);//标题
        web.setDescription(neirong2);//描述
        UMImage image = new UMImage(MusicPlayNewEditionActivity.this, pictureAddress);//网络图片
        web.setThumb(image);  //缩略图
        new ShareAction(this).withMedia(web)
                .setPlatform(SHARE_MEDIA.QQ)
                .setCallback(umShareListener).share();
    }

    //微博
    public void weibo(String pictureAddress, String biaoti, String neirong2, String address) {
        // Sends text with an image; the address parameter is not part of this share.
        UMImage image = new UMImage(MusicPlayNewEditionActivity.this, pictureAddress);//网络图片
        new ShareAction(this).withText(neirong2).withMedia(image)/*设置新浪微博分享内容*/
                .setPlatform(SHARE_MEDIA.SINA)/*设置平台为新浪微博*/
                .setCallback(umShareListener).share();
    }

    //微信朋友圈
    public void weixinpengyou(String pictureAddress, String biaoti, String neirong2, String address) {
        // The same card shared to SHARE_MEDIA.WEIXIN_CIRCLE.
        UMWeb web = new UMWeb(address);
        web.setTitle(biaoti);//标题
        web.setDescription(neirong2);//描述
        UMImage image = new UMImage(MusicPlayNewEditionActivity.this, pictureAddress);//网络图片
        web.setThumb(image);  //缩略图
        new ShareAction(MusicPlayNewEditionActivity.this).withMedia(web)
                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(umShareListener).share();
    }

    //更多
    public void gengduo(String pictureAddress, String biaoti, String neirong2, String address) {
        // The same card shared through SHARE_MEDIA.MORE.
        UMWeb web = new UMWeb(address);
        web.setTitle(biaoti);//标题
        web.setDescription(neirong2);//描述
        new ShareAction(this);
        UMImage image = new UMImage(MusicPlayNewEditionActivity.this, pictureAddress);//网络图片
        web.setThumb(image);  //缩略图
        new ShareAction(MusicPlayNewEditionActivity.this).withMedia(web)
                .setPlatform(SHARE_MEDIA.MORE)
                .setCallback(umShareListener).share();
    }

    //取消收藏
    public void unconcerned() {
        // Shows the not-favourited style and clears isfollow.
        mMusicAlbum.setText("收藏专辑");
        mMusicAlbum.setTextColor(getResources().getColor(R.color.login_with_wechat_text_color));
        mMusicAlbum.setBackgroundResource(R.drawable.fragment_brie_textview_);
        isfollow = false;
    }

    //已经收藏
    public void payCloseAttention() {
        // Shows the favourited style and sets isfollow.
        mMusicAlbum.setText("  已收藏  ");
        mMusicAlbum.setTextColor(getResources().getColor(R.color.FF777A87));
        mMusicAlbum.setTextColor(getResources().getColor(R.color.FF777A87));
        mMusicAlbum.setBackgroundResource(R.drawable.fragment_brie_textview_s);
        isfollow = true;
    }

    @Override
    public void setPresenter(Contract.BasePresenter presenter) {
        if (musicPlayNewEdtionPresenter instanceof Contract.BasePresenter) {
            musicPlayNewEdtionPresenter = (MusicPlayNewEdtionPresenter) presenter;
        }
    }

    protected int getActivityLayoutId() {
        return R.layout.activity_music_play_new_edition;
    }

    /**
     * 获取数据
     *
     * @param data 对象
     */
    @Override
    public void onDataSucess(Object data) {
        // Course pages: updates the edge flags and request count, inserts the page at head or
        // tail, sends the follow-up page, then locates the playing course and refreshes the
        // screen.
        if (data instanceof CurriculumListBean) {
            try {
                CurriculumListBean curriculumListBean = (CurriculumListBean) data;
                signNetwork = true;
                if (curriculumListBean.getData() != null){
                    // Pages ≤ 1 means no more in the requested direction, so that edge's flag is
                    // set.
                    if (curriculumListBean.getData().getPages() <= 1) {
                        if (is_Head_Tail_Insertion) {
                            courseIsFirstPage = true;
                        } else {
                            courseIsLastPage = true;
                        }
                    } else {
                        if (is_Head_Tail_Insertion) {
                            courseIsFirstPage = false;
                        } else {
                            courseIsLastPage = false;
                        }
                    }
                    // Counted for every response with data, even an empty list.
                    requestFrequency++;
                }

                // Non-empty page: the first one after a reset clears all four lists once.
                if (curriculumListBean.getCode() == 200 && curriculumListBean.getData().getList() != null && curriculumListBean.getData().getList().size() > 0) {
                    signEntry = false;
                    // Set by loadData and onResume before a fresh load.
                    if (courseIsClear) {
                        SspLogUtils.e("asdasdasda","Clear");
                        mFlashbackListss.clear();
                        mDataLists.clear();
                        reomeList.clear();
                        mFlashbackLists.clear();
                        courseIsClear = false;
                    }
                    // Head insertion reverses the page and puts it in front: page [a, b, c] gives
                    // [c, b, a, …existing]. The flag then drops so later pages append.
                    if (is_Head_Tail_Insertion) {
                        Collections.reverse(curriculumListBean.getData().getList());
                        mFlashbackListss.addAll(0, curriculumListBean.getData().getList());
                        mDataLists.addAll(0, curriculumListBean.getData().getList());
                        reomeList.addAll(0, curriculumListBean.getData().getList());
                        mFlashbackLists.addAll(0, curriculumListBean.getData().getList());
                        is_Head_Tail_Insertion = false;
                    } else {
                        mFlashbackListss.addAll(curriculumListBean.getData().getList());
                        mDataLists.addAll(curriculumListBean.getData().getList());
                        reomeList.addAll(curriculumListBean.getData().getList());
                        mFlashbackLists.addAll(curriculumListBean.getData().getList());
                    }
                    SspLogUtils.e("dsadasdadasdada",mFlashbackLists.size()+"--------"+requestFrequency);
                    // After the first page, the next page is requested from the last course's
                    // priority and album id.
                    if (requestFrequency == 1) {
                        signNetwork = false;
                        musicPlayNewEdtionPresenter.curriculumStart(mFlashbackLists.get(mFlashbackLists.size() - 1).getAlbumId() + "", "UP", mFlashbackLists.get(mFlashbackLists.size() - 1).getPriority() + "", isOrderBy(), "Y");
                    }
                    // From the second page on: find the playing course by URL, or by priority
                    // during the purchase flow; the last match wins.
                    if (requestFrequency >= 2) {
                        for (int i = 0; i < mFlashbackLists.size(); i++) {
                            // Either the URL matches MyApplication.url or, during purchase, the
                            // priority matches courseIds.
                            if (!TextUtils.isEmpty(MyApplication.url) && MyApplication.url.equals(mFlashbackLists.get(i).getUrl()) || purchaseState && mFlashbackLists.get(i).getPriority() == courseIds) {
                                MyApplication.mIsPlayePon = i;
                                MyApplication.getmMusicControllerService().getInstance().setI(i);
                                // Purchase flow: the service takes the list, the bar resets and
                                // the matching course restarts; purchaseState then clears.
                                if (purchaseState) {
                                    MyApplication.getmMusicControllerService().getInstance().setMusicPath(mFlashbackLists);
                                    mMusicAlivcInfoLargeSeekbar.setProgress(0);
                                    mMusicAlivcInfoLargeSeekbar.setMax(10);
                                    MyApplication.getmMusicControllerService().getInstance().setCourseId(mFlashbackLists.get(i).getPriority());
                                    mMusicController.getInstance().iniMediaPlayerFile(i);
                                    purchaseState = false;
                                }
                            }
                        }
                        // With the index known, the header, comments, favourite state and view
                        // count are refreshed for the current course.
                        downloadRefresh();
                        courseId = mFlashbackLists.get(MyApplication.mIsPlayePon).getId() + "";
                        musicPlayNewEdtionPresenter.start(lastId, "", "", mFlashbackLists.get(MyApplication.mIsPlayePon).getId() + "", "COURSE");
                        if (mFlashbackLists.size() > MyApplication.mIsPlayePon) {
                            teacherName = mFlashbackLists.get(MyApplication.mIsPlayePon).getTeacherName();
                            mMusicTitle.setText(mFlashbackLists.get(MyApplication.mIsPlayePon).getName());
                        }
                        albumInformationDisplay();
                        if (mDataLists != null && mDataLists.size() > 0) {
                            musicPlayNewEdtionPresenter.CommentsByCourseIdStart(mDataLists.get(MyApplication.mIsPlayePon).getId() + "");
                        }
                        mMusicPlayerZanNum.setText(TimeUtil.multiplys(mDataLists.get(MyApplication.mIsPlayePon).getEnjoys() + ""));
                        if (!TextUtils.isEmpty(mDataLists.get(MyApplication.mIsPlayePon).getBrowserEnjoy()) && mDataLists.get(MyApplication.mIsPlayePon).getBrowserEnjoy().equals("Y")) {
                            mMusicPlayerZan.setImageResource(R.mipmap.ic_ddd_lick__1);
                            isFabulous = true;
                        } else {
                            mMusicPlayerZan.setImageResource(R.mipmap.ic_sc_b);
                            isFabulous = false;
                        }
                        musicPlayNewEdtionPresenter.browsersStart("COURSE", mDataLists.get(MyApplication.mIsPlayePon).getId() + "");

                        // The service list is replaced only when this one is longer.
                        if (mFlashbackLists.size() > MyApplication.getmMusicControllerService().getInstance().musicPath.size()) {
                            MyApplication.getmMusicControllerService().getInstance().setMusicPath(mFlashbackLists);
                        }
                        isprevious();
                        isnext();
                        if (musicCurriculumAdapter != null) {
                            musicCurriculumAdapter.notifyDataSetChanged();
                        }
                    }
                } else if (signEntry) {
                    // Empty first response: one fallback "UP" request with no anchor, after which
                    // signEntry stays false.
                    courseIsClear = true;
                    is_Head_Tail_Insertion = false;
                    signNetwork = false;
                    musicPlayNewEdtionPresenter.curriculumStart(albumId, "UP", "", isOrderBy(), "Y");
                    signEntry = false;
                }
                SspLogUtils.e("asdasdasda", "onDataSucess" + mFlashbackLists.size() + "-----------" + mFlashbackListss.size());
            }catch (NullPointerException e){

            }catch (IndexOutOfBoundsException e){

            }
        }

        // Album details: total chapters feed initAppend, and the header, tags and favourite state
        // follow the album.
        if (data instanceof AlbumDetailsBean) {
            albumDetailsBean = (AlbumDetailsBean) data;
            musicPlayNewEdtionPresenter.refurbishStart(albumDetailsBean.getData().getId() + "", "", "", albumDetailsBean.getData().getTeacherId() + "");
            auditionAlbumId = albumDetailsBean.getData().getId() + "";
            description = albumDetailsBean.getData().getDescription();
            mMusicSpeaker.setText("主讲人:" + albumDetailsBean.getData().getTeacherName());
            tupian = albumDetailsBean.getData().getCoverUrl();
            Glide.with(this).load(albumDetailsBean.getData().getCoverUrl()).into(mMusicImgBigPicture);
            mMusicClassification.setText(albumDetailsBean.getData().getDescription());
            // attribute 3 shows the member tag and VIP bar; zero prices hide both; any other price
            // case hides the tag too.
            if (albumDetailsBean.getData().getAttribute() == 3) {
                mMusicJp.setVisibility(View.VISIBLE);
                mPpeningVipReative.setVisibility(View.VISIBLE);
                mMusicJp.setImageResource(R.mipmap.ic_huiyuanzhuanxiang);
            } else {
                if (albumDetailsBean.getData().getPrice() == 0.00 && albumDetailsBean.getData().getLastPrice() == 0.00) {
                    mMusicJp.setVisibility(View.GONE);
                    mPpeningVipReative.setVisibility(View.GONE);
                } else {
                    mMusicJp.setVisibility(View.VISIBLE);
                    if (albumDetailsBean.getData().getAttribute() == 4) {
                        mPpeningVipReative.setVisibility(View.GONE);
                        mMusicJp.setVisibility(View.GONE);
                        mMusicJp.setImageResource(R.mipmap.ic_huiyuanxianmian);
                    } else {
                        mPpeningVipReative.setVisibility(View.GONE);
                        mMusicJp.setVisibility(View.GONE);
                        mMusicJp.setImageResource(R.mipmap.ic_jppp);
                    }
                }
            }
            // Chapter count; initAppend compares the service's track list against it.
            total = albumDetailsBean.getData().getChapters();
            mMusicCourseListText.setText("共" + albumDetailsBean.getData().getChapters() + "章");
            SspPrefUtils.setString("PLAY_ALBUMIMGURL", albumDetailsBean.getData().getCoverUrl());
            mMusicName.setText(albumDetailsBean.getData().getName());
            mMusicAlbumNum.setText(TimeUtil.multiply(albumDetailsBean.getData().getBrowsers() + "") + "次学习");
            Glide.with(this).load(albumDetailsBean.getData().getCoverUrl()).into(mMusicIcon);
            // Album favourite state sets the button and isfollow.
            if (!TextUtils.isEmpty(albumDetailsBean.getData().getBrowserEnjoy()) && albumDetailsBean.getData().getBrowserEnjoy().equals("Y")) {
                payCloseAttention();
                isfollow = true;
            } else {
                unconcerned();
                isfollow = false;
            }
        }
        // Subtitles open the web screen with title, cover, view count, duration and speaker; an
        // empty result gives a toast.
        if (data instanceof QueryCourseSubtitleBean) {
            QueryCourseSubtitleBean queryCourseSubtitleBean = (QueryCourseSubtitleBean) data;
            if (!TextUtils.isEmpty(queryCourseSubtitleBean.getData())) {
                Intent intent = new Intent(this, SubtitleWebActivity.class);
                intent.putExtra("Subtitle", queryCourseSubtitleBean.getData());
                intent.putExtra("title", mMusicTitle.getText().toString());
                intent.putExtra("coverUrl", albumDetailsBean.getData().getCoverUrl());
                intent.putExtra("browsers", mFlashbackLists.get(MyApplication.mIsPlayePon).getBrowsers() + "");
                intent.putExtra("duration", mFlashbackLists.get(MyApplication.mIsPlayePon).getDuration());
                intent.putExtra("teacherName", mFlashbackLists.get(MyApplication.mIsPlayePon).getTalker() + "");
                startActivity(intent);
            } else
                ToastUtils.showCollectionSuccess(this, "当前课程没有文稿", Toast.LENGTH_SHORT);
        }
        // Keeps 6 related albums when there are at least 6, 3 when there are 3–5, otherwise all; 5
        // results give 3.
        if (data instanceof RefurbishBean) {
            RefurbishBean refurbishBean = (RefurbishBean) data;
            mRefurbishList.clear();
            // The related section hides when nothing is left.
            if (refurbishBean.getData().getList().size() >= 6) {
                for (int i = 0; i < 6; i++) {
                    mRefurbishList.add(refurbishBean.getData().getList().get(i));
                }
            } else if (refurbishBean.getData().getList().size() >= 3) {
                for (int i = 0; i < 3; i++) {
                    mRefurbishList.add(refurbishBean.getData().getList().get(i));
                }
            } else {
                mRefurbishList.addAll(refurbishBean.getData().getList());
            }
            relevantCourseAdapter.notifyDataSetChanged();
            // The section shows only when at least one related album remains.
            if (mRefurbishList.size() <= 0) {
                mMusic_curriculum_linear.setVisibility(View.GONE);
            } else {
                mMusic_curriculum_linear.setVisibility(View.VISIBLE);
            }
        }
        // A comment was posted: show success, display the comment count plus one, and reload the
        // first page.
        if (data instanceof CommentCGBean) {
            CommentCGBean commentCGBean = (CommentCGBean) data;
            if (commentCGBean.getCode() == 200) {
                ToastUtils.showPingLunSuccess(this, Toast.LENGTH_SHORT);
                // The shown count is the course's stored count plus one; the stored count itself
                // is not changed.
                mMusicPlayerPlshu.setText(TimeUtil.multiplys((mFlashbackLists.get(MyApplication.mIsPlayePon).getComments() + 1) + ""));
                musicPlayNewEdtionPresenter.start("", "", "", courseId, "COURSE");
            } else {
                ToastUtils.showCollectionSuccess(this, commentCGBean.getMsg(), Toast.LENGTH_SHORT);
            }
        }
        // Puts the reported number into the comment count label.
        if (data instanceof CheckPlayBean) {
            CheckPlayBean checkPlayBean = (CheckPlayBean) data;
            mMusicPlayerPlshu.setText(TimeUtil.multiplys(checkPlayBean.getData() + ""));
        }
        // Stores the static value for other screens.
        if (data instanceof LearchHwBean) {
            LearchHwBean learchHwBean = (LearchHwBean) data;
            SspPrefUtils.setString("AuditionCompleteUrl", learchHwBean.getData().getStaticValue());
        }
        // Comment page: replaces or appends by isClear, toggles the empty placeholder, and posts
        // the total for onMoonEvent.
        if (data instanceof CommentBean) {
            commentBean = (CommentBean) data;
            isLastPage = commentBean.getData().getLastPage();
            // Replace on a fresh load, append on load-more.
            if (isClear) {
                mCommentList.clear();
            }
            mCommentList.addAll(commentBean.getData().getList());
            if (mCommentList.size() > 0) {
                mMusicCommentRecycer.setVisibility(View.VISIBLE);
                music_comment_kong.setVisibility(View.GONE);
            } else {
                mMusicCommentRecycer.setVisibility(View.GONE);
                music_comment_kong.setVisibility(View.VISIBLE);
            }
            // Posted without sticky, so only current subscribers get the count.
            EventBus.getDefault().post(new CommentNumBean(commentBean.getData().getTopicCommentNum() + ""));
            commentsAdapter.notifyDataSetChanged();
        }
        // Like result: reopens the gate and writes status and count into the comment at
        // mFabulousPosition.
        if (data instanceof GiveThumbsUpBean) {
            GiveThumbsUpBean giveThumbsUpBean = (GiveThumbsUpBean) data;
            isFabulouss = true;
            mCommentList.get(mFabulousPosition).setBrowserPraise(giveThumbsUpBean.getData().getStatus());
            mCommentList.get(mFabulousPosition).setPraiseNum(giveThumbsUpBean.getData().getPraiseNum());
            commentsAdapter.notifyDataSetChanged();
        }
        // History list replaced with the latest page.
        if (data instanceof HistoryRecordBean) {
            HistoryRecordBean historyRecordBean = (HistoryRecordBean) data;
            mLikeList.clear();
            mLikeList.addAll(historyRecordBean.getData().getList());
        }
        // VIP status: members see the VIP bar hidden and a renew label, others a join label; a
        // non-200 code shows the server message.
        if (data instanceof SelectIsVIPBean) {
            selectIsVIPBean = (SelectIsVIPBean) data;
            if (selectIsVIPBean.getCode() == 200) {
                // Only "Y" counts as a member.
                if (!TextUtils.isEmpty(selectIsVIPBean.getData().getIsVIP()) && selectIsVIPBean.getData().getIsVIP().equals("Y")) {
                    mPpeningVipReative.setVisibility(View.GONE);
                    mPpeningVipButton.setText("续费会员");
                } else {
                    mPpeningVipButton.setText("开通会员");
                }
            } else {
                ToastUtils.show(this, selectIsVIPBean.getMsg());
            }
        }
    }

    /**
     * 请求失败
     *
     * @param data 对象
     */
    @Override
    public void onDataFaile(Object data) {
        // Any failure reopens the comment-like gate so likes keep working.
        SspLogUtils.e("饕餮", "网络请求失败 : " + data.toString());
        isFabulouss = true;
    }

    /**
     * 请求成功
     */
    @Override
    public void onComplete() {
        SspLogUtils.e("饕餮", "网络请求成功");
    }

    /**
     * Of the download callbacks only completed() acts; the rest are empty.
     */
    @Override
    public void started(BaseDownloadTask task) {

    }

    @Override
    public void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
    }

    @Override
    public void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
    }

    @Override
    public void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
    }

    @Override
    public void error(BaseDownloadTask task, Throwable e) {
    }

    @Override
    public void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
    }

    /**
     * A finished download refreshes the button so it shows the downloaded state.
     */
    @Override
    public void completed(BaseDownloadTask task) {
        downloadRefresh();
    }

}
