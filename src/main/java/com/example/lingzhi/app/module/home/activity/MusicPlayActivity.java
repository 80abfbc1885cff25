/*
 * Runs the full-screen audio player page. It starts and binds MediaService, keeps the course list
 * in mDataLists with the current index in the shared MyApplication.mIsPlayePon, and drives play,
 * pause, seek, skip, speed, play order and the sleep timer through the service binder. Course,
 * history, comment and album data are requested through MusicPlayPresenter and come back in
 * onDataSucess, which rebuilds the list, selects the entry matching isUrl and hands list and index
 * to the service. The service side reports readiness, completion, audio focus, timer ticks and
 * network state as sticky EventBus events, and several handlers reset a flag on the event after
 * acting. While bound, mRunnable polls the binder every 100 ms to move the seek bar, update the
 * countdown and post PlayesBean, and popups cover speed, timer, history, the course list with
 * download queueing, comments and sharing through ShareAction.
 */
package com.example.lingzhi.app.module.home.activity;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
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
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.global.MyApplication;
import com.example.lingzhi.app.module.downloadmanager.DownloadTasksManager;
import com.example.lingzhi.app.module.home.adapter.BeiShuAdapter;
import com.example.lingzhi.app.module.home.adapter.MusicCurriculumAdapter;
import com.example.lingzhi.app.module.home.adapter.MusicRecordAdapter;
import com.example.lingzhi.app.module.home.adapter.TimingColsAdapter;
import com.example.lingzhi.app.module.home.baen.AlbumDetailsBean;
import com.example.lingzhi.app.module.home.baen.AudioFocusBean;
import com.example.lingzhi.app.module.home.baen.CheckPlayBean;
import com.example.lingzhi.app.module.home.baen.CommentCGBean;
import com.example.lingzhi.app.module.home.baen.CommentNumBean;
import com.example.lingzhi.app.module.home.baen.CurrencyBean;
import com.example.lingzhi.app.module.home.baen.CurriculumListBean;
import com.example.lingzhi.app.module.home.baen.EventAuditionPlayerBean;
import com.example.lingzhi.app.module.home.baen.EventPlayerBean;
import com.example.lingzhi.app.module.home.baen.EventPlayerCompBean;
import com.example.lingzhi.app.module.home.baen.EventTimeBean;
import com.example.lingzhi.app.module.home.baen.HistoryRecordBean;
import com.example.lingzhi.app.module.home.baen.IsPlayesBean;
import com.example.lingzhi.app.module.home.baen.JumpH5Page;
import com.example.lingzhi.app.module.home.baen.NetWorkStatusEvntBean;
import com.example.lingzhi.app.module.home.baen.PlayerH5PageEventBean;
import com.example.lingzhi.app.module.home.baen.PlayesBean;
import com.example.lingzhi.app.module.home.baen.QueryCourseSubtitleBean;
import com.example.lingzhi.app.module.home.baen.TimingBeam;
import com.example.lingzhi.app.module.home.popup.AlbumPurchaseSetPop;
import com.example.lingzhi.app.module.home.presenter.MusicPlayPresenter;
import com.example.lingzhi.app.module.my.activity.BindCellPhoneActivity;
import com.example.lingzhi.app.module.my.activity.OkPaymentActivity;
import com.example.lingzhi.app.module.my.mybean.IsPlayeBean;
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
import com.example.lingzhi.app.util.SoftKeyboardStateHelper;
import com.example.lingzhi.app.util.SspLogUtils;
import com.example.lingzhi.app.util.SspPrefUtils;
import com.example.lingzhi.app.util.StatusBarUtil;
import com.example.lingzhi.app.util.TimeUtil;
import com.example.lingzhi.app.util.ToastUtils;
import com.example.lingzhi.app.widget.IndicatorSeekBar;
import com.example.lingzhi.app.widget.TopToBottomFinishLayout;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import de.keyboardsurfer.android.widget.crouton.Crouton;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 音乐播放页
 */
public class MusicPlayActivity extends AppCompatActivity implements View.OnClickListener, Contract.BaseView {
    /**
     * Holds only the share sheet built by feixiang. The speed, timer, history, list and comment
     * popups are locals captured by their own listeners, so each call creates a fresh window.
     */
    private PopupWindow popupWindow;
    private TopToBottomFinishLayout releativt;
    private ImageView mPlayerXiaLa;
    private ImageView mPlayerImge;
    private ImageView mPlayerDownload;
    private LinearLayout mPlayerHistory;
    private LinearLayout mPlayer_control;
    private ImageView mPlayerForward;
    /**
     * Its max comes from the binder's getProgress and its progress from getPlayPosition, set by
     * isPlayes, the ready handler and mRunnable. Dragging it seeks through the listener attached
     * in onServiceConnected, so before the bind it has no change listener.
     */
    private IndicatorSeekBar mAlivcInfoLargeSeekbar;
    private EditText mPlayerPl;
    private LinearLayout mPlayerSpLb;
    private ImageView mLastone;
    private ImageView mPlayerPlay;
    private ImageView mPlayerNextone;
    private LinearLayout mTiming_cols;
    private ImageView mPlayerPlLb;
    private TextView mPlayerFasong;
    private LinearLayout mPlayerPlTi;
    private TextView mPlayerPlshu;
    private TextView mPlayerSeek;
    private TextView text_seekBar;//已缓存的进度title
    private RelativeLayout play;
    private RelativeLayout beijing;
    private TextView mText_timing;
    private LinearLayout palye_system;
    public static final int UPDATE_UI = 1;
    private TextView playe_duration;
    private TextView sys_beishu;
    private ImageView palye_shunxv;
    private TextView text_shunxv;
    private TextView palye_beishu;
    private TextView text_beishu;
    private ImageView mPlayerZan;
    private TextView player_zan_num;
    private ImageView mImgManuscript;
    private TextView mTextManuscript;
    private LinearLayout mLinerManuscript;

    /**
     * 播放标题
     **/
    private TextView mPlayerTitle;

    private ArrayList<String> mListUrl = new ArrayList<>();
    /**
     * Static, so every instance of this page shares one binder value. It is set in
     * onServiceConnected and cleared only in onServiceDisconnected. Most handlers call it without
     * a null check, so they assume the bind has completed.
     */
    private static MediaService.MyBinder mMusicController;
    private Boolean isPlayer = true;
    /**
     * 倍速的记录
     **/
    private int mNumBeiSu = 0;

    private Animation animation;
    /**
     * 播放动画（单个图片）
     **/
    private Animation animations;
    /**
     * 当前位置
     **/
    private int position;
    /**
     * 顺序控制播放
     **/
    private int currIndex = 0;
    /**
     * 页面数据set集合
     **/
    private ArrayList<CurriculumListBean.DataBean.ListBean> mDataLists = new ArrayList<>();
    /**
     * Entries whose IsPaid or Audition is "Y". It is rebuilt from mDataLists in the offline path
     * of initData and in onDataSucess after the list order has been applied.
     */
    private ArrayList<CurriculumListBean.DataBean.ListBean> mPlayeList = new ArrayList<>();
    /**
     * Listening-history rows from the last HistoryRecordBean. The history popup shows them, and a
     * tap in the course list matches a course URL against them to resume at that row's listening
     * duration.
     */
    private ArrayList<HistoryRecordBean.DataBean.ListBean> mLikeList = new ArrayList<>();
    private LinearLayout layout_lian;
    private RecyclerView mCurricuRecyclerView;
    /**
     * 全部课程RecycleView适配器
     **/
    private MusicCurriculumAdapter musicCurriculumAdapter;
    /**
     * Requests go out through this presenter with the activity as view. Results arrive in
     * onDataSucess, where the branch is chosen by the result's class.
     */
    private MusicPlayPresenter musicPlayPresenter;
    /**
     * Main-thread handler that carries the mRunnable polling loop and the 3000-ms loading-spin
     * callbacks from animationStar; onDestroy clears all of them at once.
     */
    private Handler mHandler = new Handler();
    /**
     * 控制历史记录列表刷新
     **/
    private Boolean isWatch = false;
    /**
     * 专辑id
     **/
    private String albumid;
    /**
     * 从外部传进来的播放连接
     **/
    private String isUrl = "";
    private MusicRecordAdapter musicRecordAdapter;
    private float currentValue = 0;
    /**
     * Rotating-cover animator built by animationPlaye. isPlayes starts, resumes or pauses it to
     * match the binder state, and it is cancelled on a finishing IsPlayeBean event and in
     * onDestroy.
     */
    private ObjectAnimator objAnim = null;
    /**
     * Chooses between start and resume in isPlayes: true restarts the rotation from 0 degrees,
     * false resumes it at the current angle. The pause buttons and the ready event set it false so
     * the disc continues where it stopped.
     */
    private Boolean isAnimator = true;
    private RecyclerView mRecordRecyclerView;
    /**
     * 手机号
     **/
    private String phoneNumber = "";
    /**
     * 监听时长
     **/
    private int listeningDuration = 0;
    /**
     * 服务连接时尚无课程数据
     **/
    private Boolean isState = false;
    /**
     * Both are cleared during the 100-ms wait in previous or next before the service is called,
     * and set again in that delayed callback. The previous-button click only acts while
     * mPreviousState is true, so a quick double tap does not skip twice.
     */
    private Boolean mPreviousState = true;
    private Boolean mNextState = true;
    /**
     * 继续播放状态
     **/
    private Boolean mContinuedState = false;
    /**
     * 暂停时是否保存播放记录
     **/
    private Boolean isSignOut = true;
    /**
     * 播放列表点击状态
     **/
    private Boolean mPlayeListState = false;
    /**
     * 播放状态记录
     **/
    private Boolean mPlayState = true;
    /**
     * 定时关闭方式
     **/
    private Boolean directionState = false;
    /**
     * These three play-order flags start false through directionState. onCreate, systemPlayeShunXv
     * and the order toggle in listOfGoods each set exactly one of them true: "order" 0 is
     * sequence, 1 is single loop, any other value is list loop.
     */
    private Boolean mOrderPlaye = directionState;
    private Boolean mSinglePlaye = directionState;
    private Boolean mLoopPlaye = directionState;
    private int mPlayeProgress = 0;
    private View view;
    /**
     * Assigned when the copy-link button in the share sheet is tapped.
     */
    ClipboardManager myClipboard;
    private String courseid = "";
    /**
     * Scroll bookkeeping shared by the history and course-list popups. It counts scroll-state
     * changes seen while the list is away from the top, so a list scrolled back up to the top is
     * not dismissed on that idle, while a pull-down at the top with the count at 0 closes the
     * popup. Both popups reset it to 0 when they open.
     */
    private int sign = 0;
    /**
     * Set true when the sleep timer fires in sequence or list-loop mode, so the next ready event
     * pauses the newly prepared track. The play, skip, history and list buttons clear it.
     */
    private Boolean mDingShi = directionState;
    /**
     * 是否点赞
     **/
    private Boolean isFabulous = directionState;
    /**
     * 网络状态
     **/
    private Boolean mNetWorkStatus = mPlayState;
    /**
     * 老师名称
     **/
    private String teacherName;
    /**
     * Copy of the server's course list, cleared and refilled together with mDataLists in
     * onDataSucess and reversed alongside it. The seek listener writes its entry back into
     * mDataLists at the current index.
     */
    private ArrayList<CurriculumListBean.DataBean.ListBean> reomeList = new ArrayList<>();
    /**
     * Gives isSeekbarMax its initial true value, so mRunnable sets the seek-bar max once the track
     * length becomes non-zero.
     */
    private Boolean stae = mPlayState;
    /**
     * Current play-order index into order (0, 1 or 2). It is reloaded from the "order" preference
     * before the control panel or the list popup shows it, and advanced by the order toggles. The
     * local of the same name in onCreate does not touch it.
     */
    int counts;

    private AudioFocusManager audioFocusManager;
    /**
     * Purchase prompt shown when a locked manuscript is tapped; its confirm callback opens
     * OkPaymentActivity for albumid.
     */
    private AlbumPurchaseSetPop albumPurchaseSetPop;
    /**
     * User id read once in onCreate and used by the manuscript checks. The other access checks
     * read "SSPUID" from preferences again at the moment they run.
     */
    private String sspuid;

    private InputMethodManager inputMethodManager;

    /**
     * Static extra time that the two-episode sleep timer adds after the current track. It holds
     * the following track's getDuration() times 1000, or 0 when no further track will play, and
     * mRunnable adds it to the time left in the current track.
     */
    private static int ringDuring;
    /**
     * Album details from getAlbumDetailsStart; the download flow writes an album row only when
     * this is non-null.
     */
    private AlbumDetailsBean albumDetailsBean;
    private CurriculumListDBHelper curriculumListDBHelper;
    private AlbumDBHelper albumDBHelper;
    /**
     * 存储ImageView对应的名称
     **/
    private String imageFileName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        //设置状态栏透明
        StatusBarUtil.setTranslucentStatus(this);
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            //如果不支持设置深色风格 为了兼容总不能让状态栏白白的看不清, 于是设置一个状态栏颜色为半透明,
            //这样半透明+白=灰, 状态栏的文字能看得清
            StatusBarUtil.setStatusBarColor(this, 0x55000000);
        }
        // The layout must be set before initView, whose findViewById calls depend on it.
        setContentView(R.layout.activity_musicplayss);
        musicPlayPresenter = new MusicPlayPresenter(this);
        curriculumListDBHelper = new CurriculumListDBHelper(this);
        albumDBHelper = new AlbumDBHelper(this);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        animations = AnimationUtils.loadAnimation(this, R.anim.img_animationsss);
        audioFocusManager = new AudioFocusManager(this);
        // The service is started and bound from a Timer thread 100 ms later, so onServiceConnected
        // runs only after onCreate has returned. initData therefore finds a binder on its first
        // call only when the static field still holds one from an earlier instance.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                //启动服务，然后通过服务控制媒体播放
                Intent bindIntent = new Intent(MusicPlayActivity.this, MediaService.class);
                startService(bindIntent);
                bindService(bindIntent, mServiceConnection,
                        BIND_AUTO_CREATE);
            }
        }, 100);

        // "url" becomes isUrl, the course URL that onDataSucess selects, and "Courseid" is kept in
        // courseid. A missing extra leaves the field null, which the TextUtils.isEmpty checks
        // treat as empty.
        Intent intent = getIntent();
        if (intent != null) {
            isUrl = intent.getStringExtra("url");
            courseid = intent.getStringExtra("Courseid");
        }
        // Marks the player page as open. finish clears the mark, and the JumpH5Page handler closes
        // the page only while it is set.
        MyApplication.setIsPlayerState(true);
        // Local copy used only to pick the play-order flags: 0 gives sequence, 1 single loop, any
        // other value list loop. For example a stored 2 sets only mLoopPlaye. The field counts is
        // loaded separately when a popup opens.
        int counts = SspPrefUtils.getInt("order", 0);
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
        isAnimator = true;
        sspuid = SspPrefUtils.getString("SSPUID", "");
        initView();
        // Registering delivers stored sticky events at once. This happens after setContentView
        // and initView have assigned the view fields.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Runs after registration, so sticky events delivered by register are already applied; for
        // example NetWorkStatusEvntBean has set mNetWorkStatus before the offline check in
        // initData reads it.
        initData();
        Log.i("zcz", "on create 111");
    }

    /**
     * 按播放状态刷新界面
     */
    private void isPlayes() {
        // Creates the animator if it does not exist yet, so the start, resume and pause calls
        // below have a target.
        if (objAnim == null) {
            animationPlaye();
        }
        // Precondition: the binder is bound. The play state is copied into
        // MyApplication.mIsPlayes, which animationStar's callback reads to choose the button icon,
        // and is posted as IsPlayesBean for any subscriber.
        MyApplication.mIsPlayes = mMusicController.isPlaye();
        SspLogUtils.e("dasdasdasd", "" + mMusicController.isPlaye());
        EventBus.getDefault().post(new IsPlayesBean(mMusicController.isPlaye()));
        if (mMusicController.isPlaye()) {
            // A positive track length means the source is loaded, so the buffering label is
            // hidden.
            if (mMusicController.getProgress() > 0) {
                text_seekBar.setVisibility(View.GONE);
            }
            mAlivcInfoLargeSeekbar.setMax((int) mMusicController.getProgress());
            if (animations != null) {
                // While playing, animationStop ends the loading spin and re-attaches the
                // play-button clicks that animationStar removed.
                mHandler.post(mRunnable);
                animationStop();
            }
            mPlayerPlay.setImageResource(R.mipmap.ic_bfq_noe_yyy_bf);
            // With isAnimator true the rotation restarts from 0 degrees. With false it resumes and
            // the flag flips back to true, so a later playing call with no pause in between
            // restarts it.
            if (isAnimator) {
                objAnim.start();
            } else {
                objAnim.resume();
                isAnimator = true;
            }
        } else {
            objAnim.pause();
        }
        // Posted in both states, so the seek bar and timer label keep following the binder while
        // paused too.
        mHandler.post(mRunnable);
    }

    /**
     * 试听完成状态
     *
     * @param bean
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void IsPlayeEvent(EventAuditionPlayerBean bean) {
        // Sticky audition-finished event: it refreshes the state through isPlayes and shows the
        // paused icon. Clearing the flag on the event object makes the stored sticky copy inert,
        // so a later registration does nothing with it.
        if (bean.getAudition() && mMusicController != null) {
            isPlayes();
            mPlayerPlay.setImageResource(R.mipmap.ic_bfq_noe_yyy_zt);
            bean.setAudition(false);
        }
    }

    /**
     * 播放动画
     */
    private void animationPlaye() {
        // One full turn of the cover every 20000 ms, linear, repeating without end (-1 is
        // ValueAnimator.INFINITE) and starting again from 0 each cycle. It is only built here;
        // isPlayes starts it.
        objAnim = ObjectAnimator.ofFloat(mPlayerImge, "rotation", 0f, 360f);
        objAnim.setDuration(20000);
        objAnim.setInterpolator(new LinearInterpolator());
        objAnim.setRepeatCount(-1);
        objAnim.setRepeatMode(ValueAnimator.RESTART);
    }

    /**
     * 控件
     */
    private void initView() {
        MyApplication.mGetReadyState = false;
        // Created before the listeners below so setOnDelListener has an object to attach to.
        albumPurchaseSetPop = AlbumPurchaseSetPop.create(this);
        mPlayerXiaLa = (ImageView) findViewById(R.id.player_XiaLa);
        mPlayerTitle = (TextView) findViewById(R.id.player_title);
        mPlayerImge = (ImageView) findViewById(R.id.player_imge);
        mPlayerDownload = (ImageView) findViewById(R.id.player_download);
        mPlayerHistory = (LinearLayout) findViewById(R.id.player_History);
        mPlayer_control = (LinearLayout) findViewById(R.id.player_control);
        mPlayerForward = (ImageView) findViewById(R.id.player_Forward);
        mAlivcInfoLargeSeekbar = (IndicatorSeekBar) findViewById(R.id.alivc_info_large_seekbar);
        mPlayerPl = (EditText) findViewById(R.id.player_pl);
        mPlayerSpLb = (LinearLayout) findViewById(R.id.player_sp_lb);
        mLastone = (ImageView) findViewById(R.id.Lastone);
        mPlayerPlay = (ImageView) findViewById(R.id.player_play);
        mPlayerNextone = (ImageView) findViewById(R.id.player_Nextone);
        mTiming_cols = (LinearLayout) findViewById(R.id.timing_cols);
        mPlayerPlLb = (ImageView) findViewById(R.id.player_pl_lb);
        mPlayerFasong = (TextView) findViewById(R.id.player_fasong);
        mPlayerPlTi = (LinearLayout) findViewById(R.id.player_pl_ti);
        mPlayerPlshu = (TextView) findViewById(R.id.player_plshu);
        releativt = (TopToBottomFinishLayout) findViewById(R.id.releativt);
        text_seekBar = (TextView) findViewById(R.id.text_SeekBar);
        play = (RelativeLayout) findViewById(R.id.play);
        beijing = (RelativeLayout) findViewById(R.id.beijing);
        mText_timing = (TextView) findViewById(R.id.text_timing);
        ImageView hoxi = (ImageView) findViewById(R.id.hoxi);
        RelativeLayout xiaoshi = (RelativeLayout) findViewById(R.id.xiaoshi);
        sys_beishu = (TextView) findViewById(R.id.sys_beishu);
        palye_system = (LinearLayout) findViewById(R.id.palye_system);
        playe_duration = (TextView) findViewById(R.id.playe_Duration);
        ImageView Fast_forward_Left = (ImageView) findViewById(R.id.Fast_forward_Left);
        LinearLayout linear_shunxv = (LinearLayout) findViewById(R.id.linear_shunxv);
        palye_shunxv = (ImageView) findViewById(R.id.palye_shunxv);
        text_shunxv = (TextView) findViewById(R.id.text_shunxv);
        LinearLayout linear_beishu = (LinearLayout) findViewById(R.id.linear_beishu);
        palye_beishu = (TextView) findViewById(R.id.palye_beishu);
        text_beishu = (TextView) findViewById(R.id.text_beishu);
        ImageView Fast_forward_right = (ImageView) findViewById(R.id.Fast_forward_right);
        layout_lian = (LinearLayout) findViewById(R.id.layout_lian);
        view = findViewById(R.id.view);
        // 点赞
        LinearLayout player_zan_linear = (LinearLayout) findViewById(R.id.player_zan_linear);
        mPlayerZan = (ImageView) findViewById(R.id.player_zan);
        player_zan_num = (TextView) findViewById(R.id.player_zan_num);
        // The loading icon stays until animationStar's delayed callback or isPlayes swaps it.
        mPlayerPlay.setImageResource(R.mipmap.ic_bfq_noe_yyy_jz);
        mImgManuscript = (ImageView) findViewById(R.id.img_manuscript);
        mTextManuscript = (TextView) findViewById(R.id.text_manuscript);
        mLinerManuscript = (LinearLayout) findViewById(R.id.liner_manuscript);
        // animationStar runs before animationPlaye creates objAnim. The isPlayes call in its
        // callback comes 3000 ms later, after the animator exists.
        animationStar();
        // The stored speed is matched by exact float equality against the four values palyeBeiShu
        // writes. Each is exactly representable, so a stored 1.25f compares equal, and any other
        // stored value leaves the labels as the layout defines them.
        float beishu = SspPrefUtils.getFloat("BEISHU", 1.0f);
        if (beishu == 1.0f) {
            sys_beishu.setText("x 1");
            palye_beishu.setText("x1");
        } else if (beishu == 1.25f) {
            sys_beishu.setText("x 1.25");
            palye_beishu.setText("x1.25");
        } else if (beishu == 1.5f) {
            sys_beishu.setText("x 1.5");
            palye_beishu.setText("x1.5");
        } else if (beishu == 2.0f) {
            sys_beishu.setText("x 2");
            palye_beishu.setText("x2");
        }
        // Glide plays the animated resource into hoxi.
        Glide.with(this).load(R.mipmap.gif3s).into(hoxi);
        // The send button stays hidden until the input has text; afterTextChanged below swaps it
        // with the hint row that opens the comment list.
        mPlayerFasong.setVisibility(View.GONE);
        animationPlaye();
        playImg();
        // Swiping the layout down closes the page through finish, which also clears the
        // player-open flag.
        releativt.setOnFinishListener(new TopToBottomFinishLayout.OnFinishListener() {
            @Override
            public void onFinish() {
                MusicPlayActivity.this.finish();
            }
        });

        // Tapping the input hides layout_lian and view; closing the keyboard shows both again
        // here, and opening it does nothing.
        new SoftKeyboardStateHelper(findViewById(R.id.releativt)).addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {

            }

            @Override
            public void onSoftKeyboardClosed() {
                view.setVisibility(View.VISIBLE);
                layout_lian.setVisibility(View.VISIBLE);
            }
        });
        // All these controls share this activity's onClick, which switches on the view id; the
        // input field below has its own listener instead.
        palye_system.setOnClickListener(this);
        Fast_forward_Left.setOnClickListener(this);
        linear_shunxv.setOnClickListener(this);
        linear_beishu.setOnClickListener(this);
        Fast_forward_right.setOnClickListener(this);
        releativt.setOnClickListener(this);
        play.setOnClickListener(this);
        mPlayerDownload.setOnClickListener(this);
        mPlayerHistory.setOnClickListener(this);
        mPlayer_control.setOnClickListener(this);
        mPlayerForward.setOnClickListener(this);
        mPlayerSpLb.setOnClickListener(this);
        mTiming_cols.setOnClickListener(this);
        mLastone.setOnClickListener(this);
        mPlayerPlay.setOnClickListener(this);
        mPlayerNextone.setOnClickListener(this);
        mPlayerPlLb.setOnClickListener(this);
        mPlayerFasong.setOnClickListener(this);
        mPlayerImge.setOnClickListener(this);
        mPlayerXiaLa.setOnClickListener(this);
        mPlayerPlTi.setOnClickListener(this);
        xiaoshi.setOnClickListener(this);
        player_zan_linear.setOnClickListener(this);
        mLinerManuscript.setOnClickListener(this);
        //点击输入框
        mPlayerPl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layout_lian.setVisibility(View.GONE);
                view.setVisibility(View.GONE);
            }
        });

        mPlayerPl.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text shows the send button, and an empty field shows the hint row
                // again.
                if (mPlayerPl.getText().toString().length() > 0) {
                    mPlayerPlTi.setVisibility(View.GONE);
                    mPlayerFasong.setVisibility(View.VISIBLE);
                } else {
                    mPlayerPlTi.setVisibility(View.VISIBLE);
                    mPlayerFasong.setVisibility(View.GONE);
                }
            }
        });
        albumPurchaseSetPop.setOnDelListener(new AlbumPurchaseSetPop.gerenOk() {
            @Override
            public void onpaizhao() {
                // Confirming the purchase prompt opens payment for albumid only while
                // mNetWorkStatus is true; otherwise it shows the network toast.
                if (mNetWorkStatus) {
                    Intent intent = new Intent(MusicPlayActivity.this, OkPaymentActivity.class);
                    intent.putExtra("albumId", albumid);
                    intent.putExtra("purchaseState", true);
                    startActivity(intent);
                } else {
                    ToastUtils.showCollectionSuccess(MusicPlayActivity.this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG);
                }
            }

            @Override
            public void xiangcee() {

            }
        });
    }

    private void playImg() {
        // Loads the cover URL saved under "HEADURL" as a centre-cropped circle with a placeholder.
        // History selection rewrites that preference and calls this again.
        String headurl = SspPrefUtils.getString("HEADURL", "");
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.mipmap.ic_zw_bfqqqq);
        Glide.with(this)
                .load(headurl)
                .apply(requestOptions)
                .apply(RequestOptions.bitmapTransform(new CenterCrop()))
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(mPlayerImge);
    }

    /**
     * 网络状态
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void netWorkStatusEvent(NetWorkStatusEvntBean bean) {
        // Sticky, so the last known network state is applied at registration. mNetWorkStatus gates
        // the history, like and purchase paths and the offline branch of initData, and a false
        // value also shows the toast each time the event arrives.
        if (bean.getNetWorkStatus()) {
            mNetWorkStatus = true;
            SspLogUtils.e("TAG", "有网");
        } else {
            mNetWorkStatus = false;
            ToastUtils.showCollectionSuccess(MusicPlayActivity.this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG);
            SspLogUtils.e("TAG", "有网");
        }
    }

    /**
     * 数据
     */
    private void initData() {
        // albumid is re-read from the "ALBUMID" preference on each call, including the re-runs
        // triggered by PlayerH5PageEventBean.
        albumid = SspPrefUtils.getString("ALBUMID", "");
        // A list passed by the caller takes priority. Without one, the album's course list is
        // requested and handled in onDataSucess.
        ArrayList<CurriculumListBean.DataBean.ListBean> CurriculumList = (ArrayList<CurriculumListBean.DataBean.ListBean>) getIntent().getSerializableExtra("CurriculumList");//二层页面点击传入课程列表
        if (!mNetWorkStatus) {
            // Offline and without a passed list, the service's current musicPath is reused so the
            // skip buttons reflect what is already playing. On the first call this page's own bind
            // has not completed, so only a binder left from an earlier instance passes this check.
            if (mMusicController != null && mMusicController.getInstance().musicPath != null && mMusicController.getInstance().musicPath.size() > 0 && (CurriculumList == null || CurriculumList.size() <= 0)) {
                mDataLists.addAll(mMusicController.getInstance().musicPath);
                for (int i = 0; i < mDataLists.size(); i++) {
                    if (mDataLists.get(i).getIsPaid().equals("Y") || mDataLists.get(i).getAudition().equals("Y")) {
                        mPlayeList.add(mDataLists.get(i));
                    }
                }
                isprevious();
                isnext();
            }
        }
        // Sent on every call, online or not: the same request historicalRecord issues before
        // refreshing its list, plus the "WARN_BUY_RECORD" static value.
        musicPlayPresenter.start(1, 10);//页面数据请求以及设置页面借口请求
        musicPlayPresenter.jingtaizhi("WARN_BUY_RECORD");
        if (CurriculumList != null && CurriculumList.size() > 0) {
            mDataLists.addAll(CurriculumList);
            /******** 点赞状态*******************/
            if (!TextUtils.isEmpty(mDataLists.get(MyApplication.mIsPlayePon).getBrowserEnjoy()) && mDataLists.get(MyApplication.mIsPlayePon).getBrowserEnjoy().equals("Y")) {
                mPlayerZan.setImageResource(R.mipmap.ic_ddd_lick__1);
                player_zan_num.setText(TimeUtil.multiply(mDataLists.get(MyApplication.mIsPlayePon).getEnjoys() + ""));
                isFabulous = true;
            } else {
                mPlayerZan.setImageResource(R.mipmap.ic_sc_b);
                player_zan_num.setText(TimeUtil.multiply(mDataLists.get(MyApplication.mIsPlayePon).getEnjoys() + ""));
                isFabulous = false;
            }
            // The list is pushed to the service here only when a binder already exists. On the
            // first call onServiceConnected does it instead, since mDataLists is non-empty by
            // then.
            if (mMusicController != null) {
                mMusicController.getInstance().setI(MyApplication.mIsPlayePon);
                mMusicController.getInstance().setMusicPath(mDataLists);//将课程列表添加到数组
                mMusicController.resetMusic();//切换另外一首音乐
            }

            isprevious();
            isnext();
        } else if (!TextUtils.isEmpty(albumid)) {
            // With no passed list, the album details and its course list are requested with the
            // arguments "1", "1000" and "Y"; the list arrives in onDataSucess, which selects
            // isUrl.
            musicPlayPresenter.getAlbumDetailsStart(albumid);
            musicPlayPresenter.curriculumStart(albumid, "1", "1000", "Y");

        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void MoonEventH5(PlayerH5PageEventBean bean) {
        // A sticky H5 player event carries a course URL; it becomes isUrl and initData runs again
        // so onDataSucess can select it. Emptying src keeps the stored sticky copy from repeating
        // this on later registrations.
        if (!TextUtils.isEmpty(bean.getSrc())) {
            isUrl = bean.getSrc();
            initData();
            bean.setSrc("");
        }
    }

    /**
     * 获取评论条数
     *
     * @param
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void onMoonEvent(CommentNumBean bean) {
        // Shows the count carried by CommentNumBean as plain text, without the TimeUtil.multiply
        // formatting used elsewhere.
        mPlayerPlshu.setText(bean.getNum() + "");
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void completionEvent(EventPlayerCompBean bean) {
        // Track finished. Each play-order flag is tested in turn, and since exactly one is true,
        // one mode acts.
        if (bean.getCompletion()) {
            if (mOrderPlaye) {

                // In sequence mode isnext() returning true means there is no playable next entry.
                // Playback stays stopped with the paused icon and halted disc, and a toast appears
                // when the next entry exists with IsPaid "N". Example: 5 entries at index 4,
                // isnext() is true and 4 + 1 < 5 fails, so it stops without a toast.
                if (isnext()) {
                    mPlayerPlay.setImageResource(R.mipmap.ic_bfq_noe_yyy_zt);
                    objAnim.pause();
                    if (MyApplication.mIsPlayePon + 1 < mDataLists.size() && !TextUtils.isEmpty(mDataLists.get(MyApplication.mIsPlayePon + 1).getIsPaid()) && mDataLists.get(MyApplication.mIsPlayePon + 1).getIsPaid().equals("N")) {
                        ToastUtils.show(MusicPlayActivity.this, "试听已结束，购买后收听全部");
                    }
                } else {
                    next();
                }
            }
            if (mSinglePlaye) {
                // Single loop replays the same track through looping and shows the loading spin
                // while it restarts.
                mMusicController.looping();
                animationStar();
            }
            if (mLoopPlaye) {
                next();
            }
            // isPlayes refreshes icons and animators, and clearing the flag keeps the sticky copy
            // from replaying the completion.
            isPlayes();
            bean.setCompletion(false);
        } else {
            // A non-completion event clears the extra time of the two-episode timer.
            ringDuring = 0;
        }
        mMusicController.isPlaye();
    }

    /**
     * 播放事件
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void PlayerEvent(EventPlayerBean bean) {
        // getReady true means the service has prepared the current source. The manuscript icon and
        // the comment request follow the current entry only when the index is inside mDataLists.
        if (bean.getGetReady()) {

            if (mDataLists != null && mDataLists.size() > 0 && mDataLists.size() > MyApplication.mIsPlayePon) {
                manuscriptColor();
                musicPlayPresenter.CommentsByCourseIdStart(mDataLists.get(MyApplication.mIsPlayePon).getId() + "");//根据课程id获取评论list i
            }
            // Resume path, set by the history paths: the player seeks to listeningDuration times
            // 1000 (95 becomes 95000) instead of restarting, and the flag is cleared so only this
            // preparation seeks.
            if (mContinuedState) {
                if (mMusicController.getProgress() != 0) {
                    mAlivcInfoLargeSeekbar.setMax((int) mMusicController.getProgress());
                    mAlivcInfoLargeSeekbar.setProgress((int) mMusicController.getPlayPosition());
                } else {
                    text_seekBar.setVisibility(View.VISIBLE);
                }

                mMusicController.seekToPositon(listeningDuration * 1000);
                mContinuedState = false;
            } else {
                // Normal path: the seek bar is set if the length is known, otherwise the buffering
                // label shows, then the service is asked to reset and play.
                if (mMusicController.getProgress() != 0) {
                    mAlivcInfoLargeSeekbar.setMax((int) mMusicController.getProgress());
                    mAlivcInfoLargeSeekbar.setProgress((int) mMusicController.getPlayPosition());
                } else {
                    text_seekBar.setVisibility(View.VISIBLE);
                }
                mMusicController.resetMusic();//切换另外一首音乐
                mMusicController.playMusic();
            }
            // When the sleep timer ended the previous track, the newly prepared one is paused at
            // once.
            if (mDingShi) {
                mMusicController.pauseMusic();
                mPlayerPlay.setImageResource(R.mipmap.ic_bfq_noe_yyy_zt);
            }
            // false makes isPlayes resume the disc instead of restarting it.
            isAnimator = false;
            isPlayes();
        } else {
            // getReady false: only the title and skip-button states are refreshed. Precondition:
            // the index is inside mDataLists.
            if (mDataLists != null && mDataLists.size() > 0) {
                mPlayerTitle.setText(mDataLists.get(MyApplication.mIsPlayePon).getName());
            }
            isnext();
            isprevious();
        }
        // Cleared in both branches so the sticky copy is not acted on again.
        bean.setGetReady(false);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void MoonEvent(AudioFocusBean bean) {
        // Audio-focus changes arrive as strings. Only a transient loss pauses playback, a gain
        // only fixes the icon when not playing, and permanent loss and ducking do nothing here.
        if (!TextUtils.isEmpty(bean.getAudioFocus()) && mMusicController != null) {
            switch (bean.getAudioFocus()) {
                case "AUDIOFOCUS_GAIN":
                    if (!mMusicController.isPlaye()) {
                        mPlayerPlay.setImageResource(R.mipmap.ic_bfq_noe_yyy_zt);
                    }
                    break;
                case "AUDIOFOCUS_LOSS":
                    break;
                case "AUDIOFOCUS_LOSS_TRANSIENT":
                    mMusicController.pauseMusic();
                    isPlayes();
                    if (!mMusicController.isPlaye()) {
                        mPlayerPlay.setImageResource(R.mipmap.ic_bfq_noe_yyy_zt);
                    }
                    break;
                case "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK":
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 定时控制
     */
    private void dingshi() {
        // Recomputes ringDuring after the play order or the index changes. In sequence mode it
        // applies only while the two-episode timer is on: 0 when isnext() reports no playable
        // next, else the next entry's getDuration() times 1000.
        if (MyApplication.getIsTwoTimingState() && mOrderPlaye) {
            if (isnext()) {
                ringDuring = 0;
            } else {
                ringDuring = mDataLists.get(MyApplication.mIsPlayePon + 1).getDuration() * 1000;
            }
        }
        // Single loop plays the same track again, so its own duration is added; getDuration() 300
        // gives 300000. This case and the loop case run whether or not the timer is on.
        if (mSinglePlaye) {
            ringDuring = mDataLists.get(MyApplication.mIsPlayePon).getDuration() * 1000;
        }
        // List loop wraps to entry 0 after the last one: with 5 entries at index 4, index 5 is out
        // of range, so entry 0's duration is used.
        if (mLoopPlaye) {

            if (isnext()) {
                ringDuring = mDataLists.get(0).getDuration() * 1000;
            } else {
                if (MyApplication.mIsPlayePon + 1 < mDataLists.size()) {
                    ringDuring = mDataLists.get(MyApplication.mIsPlayePon + 1).getDuration() * 1000;
                } else {
                    ringDuring = mDataLists.get(0).getDuration() * 1000;
                }

            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the comment list for the current course each time the page returns, for
        // example from the comments page.
        if (mDataLists != null && mDataLists.size() > 0) {
            musicPlayPresenter.CommentsByCourseIdStart(mDataLists.get(MyApplication.mIsPlayePon).getId() + "");//根据课程id获取评论list i
        }
        audioFocusManager.requestAudioFocus();
        if (mMusicController != null) {
            mMusicController.isPlaye();
        }
        manuscriptColor();
        // Reloaded here so a phone number bound in BindCellPhoneActivity lets the user send
        // comments on return.
        phoneNumber = SspPrefUtils.getString("phoneNumber", "");
    }

    /**
     * 文稿颜色
     */
    private void manuscriptColor() {
        // The manuscript icon is dark only when the current course is open to this user (a full
        // audition with AuditionTime 0 or less, paid, the user's own, or free) and SubtitleExist
        // is "Y"; otherwise it is greyed. The manuscript tap in onClick repeats the same access
        // test.
        if (mDataLists != null && mDataLists.size() > 0 && mDataLists.size() > MyApplication.mIsPlayePon) {
            if (((mDataLists.get(MyApplication.mIsPlayePon).getAuditionTime() <= 0 && !TextUtils.isEmpty(mDataLists.get(MyApplication.mIsPlayePon).getAudition()) && mDataLists.get(MyApplication.mIsPlayePon).getAudition().equals("Y")) ||
                    (!TextUtils.isEmpty(mDataLists.get(MyApplication.mIsPlayePon).getIsPaid()) && mDataLists.get(MyApplication.mIsPlayePon).getIsPaid().equals("Y")) ||
                    (!TextUtils.isEmpty(sspuid) && sspuid.equals(mDataLists.get(position).getUserId() + "") || (!TextUtils.isEmpty(mDataLists.get(position).getIsFree()) && mDataLists.get(position).getIsFree().equals("Y"))))
                    && (!TextUtils.isEmpty(mDataLists.get(MyApplication.mIsPlayePon).getSubtitleExist()) && mDataLists.get(MyApplication.mIsPlayePon).getSubtitleExist().equals("Y"))) {
                mImgManuscript.setImageResource(R.mipmap.ic_wengaos);
                mTextManuscript.setTextColor(getResources().getColor(R.color.color_ff222222));
            } else {
                mImgManuscript.setImageResource(R.mipmap.ic_wengao);
                mTextManuscript.setTextColor(getResources().getColor(R.color.text_color_999999));
            }
        }
    }

    /**
     * 音乐播放点击事件
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.player_Forward:
                // Sharing uses the current entry's name and teacherName, which onDataSucess fills.
                if (mDataLists.size() != 0) {
                    feixiang(mDataLists.get(MyApplication.mIsPlayePon).getName(), teacherName);
                }
                break;
            case R.id.player_Nextone:
                if (mDataLists != null && mDataLists.size() > 0) {
                    // A manual skip cancels any pending sleep-timer pause. The offline toast still
                    // shows after next(), which runs on local data and the binder.
                    mDingShi = false;
                    next();
                }
                if (!mNetWorkStatus) {
                    ToastUtils.showCollectionSuccess(MusicPlayActivity.this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG);
                }
                break;
            case R.id.Lastone:
                if (mDataLists != null && mDataLists.size() > 0) {
                    mDingShi = false;
                    // mPreviousState is false during the 100-ms wait inside previous(), so taps in
                    // that window are dropped.
                    if (mPreviousState) {
                        previous();
                    }
                }
                if (!mNetWorkStatus) {
                    ToastUtils.showCollectionSuccess(MusicPlayActivity.this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG);
                }
                break;
            // The cover area and the play button share this toggle. Pausing sets isAnimator false
            // so the disc resumes at its angle, playing first calls auditionReleasePlayer on the
            // service, and history is saved with the current position after either action.
            case R.id.play:
                mDingShi = false;
                if (mMusicController.isPlaye()) {
                    mPlayerPlay.setImageResource(R.mipmap.ic_bfq_noe_yyy_zt);
                    mMusicController.pauseMusic();
                    isAnimator = false;
                } else {
                    mPlayerPlay.setImageResource(R.mipmap.ic_bfq_noe_yyy_bf);
                    mMusicController.getInstance().auditionReleasePlayer();
                    mMusicController.playMusic();
                }
                isPlayes();
                saveListenHistory();
                break;
            case R.id.player_play:
                mDingShi = false;
                if (mMusicController.isPlaye()) {
                    mPlayerPlay.setImageResource(R.mipmap.ic_bfq_noe_yyy_zt);
                    mMusicController.pauseMusic();
                    isAnimator = false;
                } else {
                    mPlayerPlay.setImageResource(R.mipmap.ic_bfq_noe_yyy_bf);
                    mMusicController.getInstance().auditionReleasePlayer();
                    mMusicController.playMusic();
                }
                isPlayes();
                saveListenHistory();
                break;
            // Toggles the control panel. disappear schedules its fade-out 5000 ms later, and
            // counts is reloaded so the order label reflects the stored preference.
            case R.id.player_control:
                if (palye_system.getVisibility() == View.VISIBLE) {
                    xiaoshigone();
                } else {
                    disappear();
                    counts = SspPrefUtils.getInt("order", 0);
                    chaXunShunXv();
                    palye_system.setVisibility(View.VISIBLE);
                    AlphaAnimation animation = new AlphaAnimation(0, 1);
                    animation.setDuration(500);
                    animation.setFillAfter(false);
                    palye_system.startAnimation(animation);

                }
                break;
            case R.id.timing_cols:
                timingStop();
                break;
            case R.id.Fast_forward_Left:
                // Steps back 15000 position units only when at least that much has played; at 9000
                // nothing happens rather than seeking below 0.
                if (mMusicController.getPlayPosition() >= 15000) {
                    mMusicController.seekToPositon(((int) mMusicController.getPlayPosition() - 15000));
                }
                disappear();
                break;
            case R.id.Fast_forward_right:
                disappear();
                // Steps forward only if the target stays before the end: at 290000 of a 300000
                // length no seek happens. The panel's hide timer restarts either way.
                if (mMusicController.getPlayPosition() + 15000 < mMusicController.getProgress()) {
                    mMusicController.seekToPositon(((int) mMusicController.getPlayPosition() + 15000));
                }
                break;
            case R.id.player_download:
                ToastUtils.show(this,"期待中...");
                break;
            // History needs a connection and a loaded list.
            case R.id.player_History:
                mDingShi = false;
                if (mNetWorkStatus) {
                    if (mDataLists.size() > 0) {
                        historicalRecord();
                    }
                } else {
                    ToastUtils.showCollectionSuccess(MusicPlayActivity.this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG);
                }
                break;
            case R.id.player_sp_lb:
                mDingShi = false;
                listOfGoods();
                break;
            // Tapping the cover opens the control panel as above, hides the keyboard, and 200 ms
            // later shows layout_lian and view again.
            case R.id.player_imge:
                disappear();
                counts = SspPrefUtils.getInt("order", 0);
                chaXunShunXv();
                palye_system.setVisibility(View.VISIBLE);
                AlphaAnimation animation = new AlphaAnimation(0, 1);
                animation.setDuration(500);
                animation.setFillAfter(false);
                palye_system.startAnimation(animation);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0); //强制隐藏键盘
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MusicPlayActivity.this.view.setVisibility(View.VISIBLE);
                        layout_lian.setVisibility(View.VISIBLE);
                    }
                }, 200);
                break;
            case R.id.player_XiaLa:
                finish();
                break;
            case R.id.player_pl_lb:
                if (mDataLists.size() > 0) {
                    // Cleared so the onPause caused by opening the comments page skips saving
                    // history. The full list and the current course id go along as extras.
                    isSignOut = false;
                    Intent intent = new Intent(this, CommentsListsActivity.class);
                    intent.putExtra("CommentList", mDataLists);
                    intent.putExtra("id", mDataLists.get(MyApplication.mIsPlayePon).getId() + "");
                    startActivity(intent);
                }
                break;
            case R.id.player_pl_ti:
                if (mDataLists.size() > 0) {
                    isSignOut = false;
                    Intent intent = new Intent(this, CommentsListsActivity.class);
                    intent.putExtra("CommentList", mDataLists);
                    intent.putExtra("id", mDataLists.get(MyApplication.mIsPlayePon).getId() + "");
                    startActivity(intent);
                }
                break;
            // Sending needs a phone number, loaded in onResume; without one a prompt offers to
            // bind it.
            case R.id.player_fasong:
                if (!TextUtils.isEmpty(phoneNumber)) {
                    showCommentDialog(view);
                } else {
                    changeComment();
                }
                break;
            // Tapping the background restores the bottom bar, hides the panel at once and closes
            // the keyboard.
            case R.id.releativt:
                layout_lian.setVisibility(View.VISIBLE);
                MusicPlayActivity.this.view.setVisibility(View.VISIBLE);
                xiaoshigone();
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                break;
            case R.id.xiaoshi:
                xiaoshigone();
                InputMethodManager imm2 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm2.hideSoftInputFromWindow(view.getWindowToken(), 0); //强制隐藏键盘
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MusicPlayActivity.this.view.setVisibility(View.VISIBLE);
                        layout_lian.setVisibility(View.VISIBLE);
                    }
                }, 200);
                break;
            case R.id.palye_system:
                xiaoshigone();
                InputMethodManager inputMethodManager2 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager2.hideSoftInputFromWindow(view.getWindowToken(), 0);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MusicPlayActivity.this.view.setVisibility(View.VISIBLE);
                        layout_lian.setVisibility(View.VISIBLE);
                    }
                }, 200);
                break;
            case R.id.linear_shunxv:
                systemPlayeShunXv();
                disappear();
                break;
            case R.id.linear_beishu:
                palyeBeiShu();
                disappear();
                break;
            // Like toggle, online only. Icon, isFabulous, BrowserEnjoy and the local count change
            // at once, and collectionStatrt sends "N" or "Y" for the course; 10 likes become 11
            // and are shown through TimeUtil.multiply.
            case R.id.player_zan_linear:
                if (mNetWorkStatus) {
                    if (isFabulous) {
                        isFabulous = false;
                        mPlayerZan.setImageResource(R.mipmap.ic_sc_b);
                        ToastUtils.showCollectionSuccess(MusicPlayActivity.this, "取消收藏听单", Toast.LENGTH_SHORT);
                        musicPlayPresenter.collectionStatrt("N", "COURSE", mDataLists.get(MyApplication.mIsPlayePon).getId() + "");
                        mDataLists.get(MyApplication.mIsPlayePon).setBrowserEnjoy("N");
                        mDataLists.get(MyApplication.mIsPlayePon).setEnjoys(mDataLists.get(MyApplication.mIsPlayePon).getEnjoys() - 1);
                    } else {
                        isFabulous = true;
                        ToastUtils.showCollectionSuccess(MusicPlayActivity.this, "已收藏听单", Toast.LENGTH_SHORT);
                        mPlayerZan.setImageResource(R.mipmap.ic_ddd_lick__1);
                        musicPlayPresenter.collectionStatrt("Y", "COURSE", mDataLists.get(MyApplication.mIsPlayePon).getId() + "");
                        mDataLists.get(MyApplication.mIsPlayePon).setBrowserEnjoy("Y");
                        mDataLists.get(MyApplication.mIsPlayePon).setEnjoys(mDataLists.get(MyApplication.mIsPlayePon).getEnjoys() + 1);
                    }
                    player_zan_num.setText(TimeUtil.multiply(mDataLists.get(MyApplication.mIsPlayePon).getEnjoys() + ""));
                } else {
                    ToastUtils.showCollectionSuccess(MusicPlayActivity.this, "网络请求失败，请检查您的网络设置", Toast.LENGTH_LONG);
                }
                break;
            case R.id.liner_manuscript:
                if (mDataLists != null && mDataLists.size() > 0 && mDataLists.size() > MyApplication.mIsPlayePon) {
                    // Repeats the access test of manuscriptColor. A locked course shows the
                    // purchase prompt, and an open one without subtitles shows a toast.
                    if (((mDataLists.get(MyApplication.mIsPlayePon).getAuditionTime() <= 0 && !TextUtils.isEmpty(mDataLists.get(MyApplication.mIsPlayePon).getAudition()) && mDataLists.get(MyApplication.mIsPlayePon).getAudition().equals("Y")) ||
                            (!TextUtils.isEmpty(mDataLists.get(MyApplication.mIsPlayePon).getIsPaid()) && mDataLists.get(MyApplication.mIsPlayePon).getIsPaid().equals("Y")) ||
                            (!TextUtils.isEmpty(sspuid) && sspuid.equals(mDataLists.get(position).getUserId() + "") || (!TextUtils.isEmpty(mDataLists.get(position).getIsFree()) && mDataLists.get(position).getIsFree().equals("Y"))))) {
                        if (!TextUtils.isEmpty(mDataLists.get(MyApplication.mIsPlayePon).getSubtitleExist()) && mDataLists.get(MyApplication.mIsPlayePon).getSubtitleExist().equals("Y")) {
                            // The tapped view ignores clicks for 5000 ms so repeated taps do not
                            // send several subtitle requests; the result opens SubtitleWebActivity
                            // from onDataSucess.
                            view.setClickable(false);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    view.setClickable(true);
                                }
                            }, 5000);
                            musicPlayPresenter.queryCourseSubtitle(mDataLists.get(MyApplication.mIsPlayePon).getId() + "");
                        } else {
                            ToastUtils.showCollectionSuccess(MusicPlayActivity.this, "当前课程没有文稿", Toast.LENGTH_SHORT);
                        }
                    } else {
                        albumPurchaseSetPop.contents("购买课程后", "即可查看全部文稿");
                        albumPurchaseSetPop.showAtLocation(view, Gravity.CENTER, 0, 0);
                    }
                }
                break;
        }
    }

    /**
     * Fade-out timer for the control panel; disappear cancels the previous one before making a new
     * one, so one timer is referenced at a time.
     */
    private CountDownTimer countDownTimer;

    /**
     * 操作界面的消失
     */
    public void disappear() {
        // Each call restarts the 5000-ms countdown, so each interaction with the panel keeps it
        // visible for another 5000 ms. Ticks are ignored, and onFinish fades and hides the panel.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = null;
        countDownTimer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                AlphaAnimation animation = new AlphaAnimation(1, 0);
                animation.setDuration(500);
                animation.setFillAfter(false);
                palye_system.startAnimation(animation);
                palye_system.setVisibility(View.GONE);

            }
        };
        countDownTimer.start();

    }

    private void xiaoshigone() {
        // Immediate hide. It relies on countDownTimer having been created by disappear, which the
        // click and seek paths that show the panel call.
        if (palye_system.getVisibility() == View.VISIBLE) {
            countDownTimer.cancel();
            AlphaAnimation animation = new AlphaAnimation(1, 0);
            animation.setDuration(500);
            animation.setFillAfter(false);
            palye_system.startAnimation(animation);
            palye_system.setVisibility(View.GONE);
        }
    }

    /**
     * 网络请求
     *
     * @return
     */
    public Boolean networkState() {
        // Returns false when there is no active network or it is not available, true otherwise.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isAvailable()) {
            return false;
        }
        return true;
    }

    @Override
    public void finish() {
        super.finish();
        // The open flag is cleared as soon as finishing starts, and the exit uses out_to_down for
        // both transition slots.
        MyApplication.setIsPlayerState(false);
        overridePendingTransition(R.anim.out_to_down, R.anim.out_to_down);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void MoonEventH5(JumpH5Page bean) {
        // A sticky jump event with redirect "H5_PLAYER" closes the page while the player-open flag
        // is set; finish then clears that flag.
        if (!TextUtils.isEmpty(bean.getRedirect())) {
            if (bean.getRedirect().equals("H5_PLAYER")) {
                if (MyApplication.getIsPlayerState()) {
                    finish();
                }
            }
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void onEvent(IsPlayeBean bean) {
        // A finish event cancels the cover rotation, and the flag is reset so the sticky copy does
        // nothing later.
        if (bean.getFinis()) {
            objAnim.cancel();
            bean.setFinis(false);
        }
    }

    /**
     * 保存媒体播放记录
     */
    public void delayHistory() {
        // Sleeps 100 ms on the calling thread, which for previous and next is the UI thread, then
        // saves the position. Those callers invoke it before changing the index, so the outgoing
        // track's position is the one saved.
        try {
            Thread.sleep(100);
            saveListenHistory();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Indexed by counts: 0 sequence, 1 single loop, 2 list loop.
     */
    String order[] = {"顺序播放", "单曲循环", "循环播放"};

    /**
     * 查询播放顺序
     */
    private void chaXunShunXv() {
        // Shows the icon and label for counts, which must be 0, 1 or 2 for the order lookup.
        if (counts == 0) {
            palye_shunxv.setImageResource(R.mipmap.ic_b_x_a);
        } else if (counts == 1) {
            palye_shunxv.setImageResource(R.mipmap.ic_b_x_b);
        } else {
            palye_shunxv.setImageResource(R.mipmap.ic_b_x_c);
        }
        text_shunxv.setText(order[counts]);
    }

    /**
     * 系统播放顺序
     */
    private void systemPlayeShunXv() {
        // Cycles 0, 1, 2, 0: at 2 the value is set to -1 so the pre-increment yields 0. The new
        // value is stored, exactly one mode flag is set, then ringDuring and both skip buttons are
        // recomputed, since list loop lets the ends wrap.
        if (counts >= 2) {
            counts = -1;
        }
        text_shunxv.setText(order[++counts]);
        if (counts == 0) {
            palye_shunxv.setImageResource(R.mipmap.ic_b_x_a);
            SspPrefUtils.setInt("order", counts);
            mOrderPlaye = true;
            mSinglePlaye = false;
            mLoopPlaye = false;
        } else if (counts == 1) {
            SspPrefUtils.setInt("order", counts);
            palye_shunxv.setImageResource(R.mipmap.ic_b_x_b);
            mOrderPlaye = false;
            mSinglePlaye = true;
            mLoopPlaye = false;
        } else {
            SspPrefUtils.setInt("order", counts);
            palye_shunxv.setImageResource(R.mipmap.ic_b_x_c);
            mOrderPlaye = false;
            mSinglePlaye = false;
            mLoopPlaye = true;
        }
        dingshi();
        isprevious();
        isnext();
    }

    /**
     * 查询播放倍速
     */
    private void palyeBeiShu() {
        // Rows 0 to 3 stand for speeds 1.0, 1.25, 1.5 and 2.0; the selection handler below uses
        // the same index order.
        ArrayList<TimingBeam> Timervalues = new ArrayList<>();
        Timervalues.clear();
        Timervalues.add(new TimingBeam("x1", false));
        Timervalues.add(new TimingBeam("x1.25", false));
        Timervalues.add(new TimingBeam("x1.5", false));
        Timervalues.add(new TimingBeam("x2", false));
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_beishu, null);
        final PopupWindow popupWindow = new PopupWindow(contentView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        TextView pop_close = (TextView) contentView.findViewById(R.id.pop_close);
        TextView pop_cols = (TextView) contentView.findViewById(R.id.pop_cols);
        RecyclerView pop_timing_recycs = (RecyclerView) contentView.findViewById(R.id.pop_timing_recycs);
        final BeiShuAdapter beiShuAdapter = new BeiShuAdapter(Timervalues, this);
        pop_timing_recycs.setAdapter(beiShuAdapter);
        pop_timing_recycs.setLayoutManager(new LinearLayoutManager(this));
        // Marks the stored speed as selected and refreshes both labels; a stored value outside the
        // four leaves every row unmarked.
        float beishu = SspPrefUtils.getFloat("BEISHU", 1.0f);
        if (beishu == 1.0f) {
            Timervalues.get(0).setSign(true);
            sys_beishu.setText("x 1");
            palye_beishu.setText("x1");
        } else if (beishu == 1.25f) {
            Timervalues.get(1).setSign(true);
            sys_beishu.setText("x 1.25");
            palye_beishu.setText("x1.25");
        } else if (beishu == 1.5f) {
            Timervalues.get(2).setSign(true);
            sys_beishu.setText("x 1.5");
            palye_beishu.setText("x1.5");
        } else if (beishu == 2.0f) {
            Timervalues.get(3).setSign(true);
            sys_beishu.setText("x 2");
            palye_beishu.setText("x2");
        }
        beiShuAdapter.notifyDataSetChanged();
        popupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);  //获取popwindow焦点
        popupWindow.setOutsideTouchable(true);//设置popwindow以外事件可触摸
        // Shown before the listeners below are attached; they react only to later events.
        popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        pop_timing_recycs.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Dismisses when the list comes to rest at the top, so pulling the sheet down
                // closes it.
                boolean istop = recyclerView.canScrollVertically(-1);//是否滑动到顶端
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !istop) {//松开
                    popupWindow.dismiss();
                }
            }
        });
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        // beijing is the dim backdrop: shown while a focusable popup is open and hidden on
        // dismiss, the same pattern the other popups use.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                beijing.setVisibility(View.GONE);
            }
        });
        if (popupWindow.isFocusable()) {
            beijing.setVisibility(View.VISIBLE);
        }
        beiShuAdapter.setSetItemChilk(new BeiShuAdapter.getItemChilk() {
            @Override
            public void getItemChilk(int position) {
                for (int i = 0; i < Timervalues.size(); i++) {
                    Timervalues.get(i).setSign(false);
                }
                Timervalues.get(position).setSign(true);
                beiShuAdapter.notifyDataSetChanged();
                // Stores the choice under "BEISHU" and applies it through changeplayerSpeed, which
                // needs the binder. Both labels then take the row's name, such as "x1.25".
                if (position == 0) {
                    SspPrefUtils.setFloat("BEISHU", 1.0f);
                    mMusicController.changeplayerSpeed(1.0f);
                } else if (position == 1) {
                    SspPrefUtils.setFloat("BEISHU", 1.25f);
                    mMusicController.changeplayerSpeed(1.25f);
                } else if (position == 2) {
                    SspPrefUtils.setFloat("BEISHU", 1.5f);
                    mMusicController.changeplayerSpeed(1.5f);
                } else if (position == 3) {
                    SspPrefUtils.setFloat("BEISHU", 2f);
                    mMusicController.changeplayerSpeed(2f);
                }
                sys_beishu.setText(Timervalues.get(position).getName());
                palye_beishu.setText(Timervalues.get(position).getName());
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

    /**
     * 定时一时间
     *
     * @param bean
     */
    @Subscribe(sticky = true)
    public void onReceiveEvent(EventTimeBean bean) {
        // Sticky events from the sleep timer. Type 0 is a tick: millisUntilFinished is cut to
        // whole seconds, so 125900 gives 125, and formatted into the timer label.
        switch (bean.getType()) {
            case 0:
                long millisUntilFinished = bean.getTickBean().getMillisUntilFinished();
                long time = millisUntilFinished / 1000;
                mText_timing.setText(TimeUtil.formatTimeS(time) + "");
                break;
            case 1:
                // Type 1 means the timer ran out: both timing flags and the chosen option are
                // cleared and the label reset.
                isPlayes();
                MyApplication.setIsOneTimingState(false);
                MyApplication.setIsTwoTimingState(false);
                mPlayerPlay.setImageResource(R.mipmap.ic_bfq_noe_yyy_zt);
                mText_timing.setText("定时关闭 ");
                MyApplication.setClickpositon(0);
                // Sequence mode sets mDingShi so the next ready event pauses. next() runs unless
                // the following entry exists with IsPaid "N", which only gets the toast.
                if (mOrderPlaye) {
                    mDingShi = true;
                    mPlayerPlay.setImageResource(R.mipmap.ic_bfq_noe_yyy_zt);
                    objAnim.pause();
                    if (MyApplication.mIsPlayePon + 1 < mDataLists.size() && !TextUtils.isEmpty(mDataLists.get(MyApplication.mIsPlayePon + 1).getIsPaid()) && mDataLists.get(MyApplication.mIsPlayePon + 1).getIsPaid().equals("N")) {
                        ToastUtils.show(MusicPlayActivity.this, "试听已结束，购买后收听全部");
                    } else {
                        next();
                    }
                }
                // List loop always advances, and the pause is applied when the new track is ready;
                // single loop adds nothing here.
                if (mLoopPlaye) {
                    next();
                    mDingShi = true;
                }
                break;
        }
    }

    private void timingStop() {
        // Seven options. Every choice is passed to the service through Timerstate with the
        // adapter's second index, and rows 1 and 2 also set the one- and two-episode flags here.
        ArrayList<TimingBeam> Timervalues = new ArrayList<>();
        Timervalues.clear();
        Timervalues.add(new TimingBeam("不开启", false));
        Timervalues.add(new TimingBeam("播完当前声音", false));
        Timervalues.add(new TimingBeam("播完两集声音", false));
        Timervalues.add(new TimingBeam("10分钟后", false));
        Timervalues.add(new TimingBeam("30分钟后", false));
        Timervalues.add(new TimingBeam("60分钟后", false));
        Timervalues.add(new TimingBeam("90分钟后", false));
        View contentView = LayoutInflater.from(this).inflate(R.layout.item_timing_, null);
        PopupWindow popupWindow = new PopupWindow(contentView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        RelativeLayout pop_timing_wod = (RelativeLayout) contentView.findViewById(R.id.pop_timing_wod);
        TextView pop_close = (TextView) contentView.findViewById(R.id.pop_timing_close);
        RecyclerView pop_timing_recycs = (RecyclerView) contentView.findViewById(R.id.pop_timing_recycs);
        TextView pop_cols = (TextView) contentView.findViewById(R.id.pop_cols);
        popupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);  //获取popwindow焦点
        popupWindow.setOutsideTouchable(true);//设置popwindow以外事件可触摸
        popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        pop_timing_recycs.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                boolean istop = recyclerView.canScrollVertically(-1);//是否滑动到顶端
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !istop) {//松开
                    popupWindow.dismiss();
                }
            }
        });
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                beijing.setVisibility(View.GONE);
            }
        });
        if (popupWindow.isFocusable()) {
            beijing.setVisibility(View.VISIBLE);
        }
        TimingColsAdapter timingColsAdapter = new TimingColsAdapter(Timervalues, this);
        pop_timing_recycs.setAdapter(timingColsAdapter);
        pop_timing_recycs.setLayoutManager(new LinearLayoutManager(this));
        timingColsAdapter.setSetItemChilk(new TimingColsAdapter.getItemChilk() {
            @Override
            public void getItemChilk(int position, int positions) {
                for (int i = 0; i < Timervalues.size(); i++) {
                    Timervalues.get(i).setSign(false);
                }
                Timervalues.get(position).setSign(true);
                // The chosen row is kept in MyApplication and setmPlayeFrequency is reset to 0.
                MyApplication.setClickpositon(position);
                MyApplication.setmPlayeFrequency(0);
                timingColsAdapter.notifyDataSetChanged();
                if (mMusicController != null) {
                    mMusicController.getInstance().Timerstate(positions);
                }
                // Row 0 switches both flags off and resets the label.
                if (position == 0) {
                    MyApplication.setIsOneTimingState(false);
                    MyApplication.setIsTwoTimingState(false);
                    mText_timing.setText("定时关闭 ");
                }
                // With the one-episode flag, mRunnable shows the time left in the current track.
                if (position == 1) {
                    MyApplication.setIsOneTimingState(true);
                } else {
                    MyApplication.setIsOneTimingState(false);
                }
                // With the two-episode flag, ringDuring is computed as in dingshi, so the
                // countdown covers this track and the next; 120000 left plus a next duration of
                // 240 shows 360000.
                if (position == 2) {
                    if (mOrderPlaye) {
                        if (isnext()) {
                            ringDuring = 0;
                        } else {
                            ringDuring = mDataLists.get(MyApplication.mIsPlayePon + 1).getDuration() * 1000;
                            SspLogUtils.e("dsadasdasd", ringDuring + "");
                            SspLogUtils.e("dsadasdasd", mMusicController.getProgress() + "");
                            beijing.setVisibility(View.GONE);
                        }
                    }
                    if (mSinglePlaye) {
                        ringDuring = mDataLists.get(MyApplication.mIsPlayePon).getDuration() * 1000;
                    }
                    if (mLoopPlaye) {

                        if (isnext()) {
                            ringDuring = mDataLists.get(0).getDuration() * 1000;
                        } else {
                            if (MyApplication.mIsPlayePon + 1 < mDataLists.size()) {
                                ringDuring = mDataLists.get(MyApplication.mIsPlayePon + 1).getDuration() * 1000;
                            } else {
                                ringDuring = mDataLists.get(0).getDuration() * 1000;
                            }

                        }
                    }
                    MyApplication.setIsTwoTimingState(true);
                } else {
                    MyApplication.setIsTwoTimingState(false);
                }
                // The label is reset here, and mRunnable overwrites it on its next pass while a
                // timing flag is set.
                mText_timing.setText("定时关闭 ");
                beijing.setVisibility(View.GONE);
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

    /**
     * 查询没有绑定手机号评论弹窗
     */
    public void changeComment() {
        // Prompt for users without a bound phone: cancel closes it, and the other button opens
        // BindCellPhoneActivity; onResume reloads the number on return.
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_change_comment, null);
        final PopupWindow popupWindow = new PopupWindow(contentView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        TextView cancel = (TextView) contentView.findViewById(R.id.cancel);//取消
        TextView replace = (TextView) contentView.findViewById(R.id.replace);//更换
        popupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);  //获取popwindow焦点
        popupWindow.setOutsideTouchable(true);//设置popwindow以外事件可触摸
        /**点击外部popupWindow关闭*/
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        popupWindow.setAnimationStyle(R.style.pop_animation);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                beijing.setVisibility(View.GONE);
            }
        });
        // The backdrop fades in over 500 ms while the prompt is shown.
        if (popupWindow.isFocusable()) {
            beijing.setVisibility(View.VISIBLE);
            AlphaAnimation animation = new AlphaAnimation(0, 1);
            animation.setDuration(500);
            animation.setFillAfter(false);
            beijing.startAnimation(animation);
        }
        popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                beijing.setVisibility(View.GONE);
            }
        });
        replace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                beijing.setVisibility(View.GONE);
                startActivity(new Intent(MusicPlayActivity.this, BindCellPhoneActivity.class));
                popupWindow.dismiss();
            }
        });
    }

    /**
     * 发送评论
     *
     * @param view
     */
    private void showCommentDialog(View view) {
        // Posts the input as a comment on the current course with type "COURSE", clears the field
        // and hides the keyboard. Success arrives as CommentCGBean, which updates the shown count.
        String trim = mPlayerPl.getText().toString();
        if (!TextUtils.isEmpty(trim)) {
            musicPlayPresenter.start(trim, mDataLists.get(MyApplication.mIsPlayePon).getId() + "", "COURSE");
            mPlayerPl.setText("");
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0); //强制隐藏键盘
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    layout_lian.setVisibility(View.VISIBLE);
                    MusicPlayActivity.this.view.setVisibility(View.VISIBLE);
                }
            }, 200);

        } else {
            ToastUtils.show(this, "评论不能为空");
        }
    }

    /**
     * 历史记录
     */
    private void historicalRecord() {
        // isWatch makes the next history result refresh this popup's adapter, and the current
        // position is saved before the history request goes out.
        isWatch = true;
        saveListenHistory();
        musicPlayPresenter.start(1, 10);
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_record, null);
        final PopupWindow popupWindow = new PopupWindow(contentView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        RelativeLayout pop_wod = (RelativeLayout) contentView.findViewById(R.id.pop_wod);
        TextView pop_close = (TextView) contentView.findViewById(R.id.pop_close);
        mRecordRecyclerView = (RecyclerView) contentView.findViewById(R.id.pop_recycs);
        TextView pop_cols = (TextView) contentView.findViewById(R.id.pop_cols);
        popupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);  //获取popwindow焦点
        popupWindow.setOutsideTouchable(true);//设置popwindow以外事件可触摸
        popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                beijing.setVisibility(View.GONE);
            }
        });
        if (popupWindow.isFocusable()) {
            beijing.setVisibility(View.VISIBLE);
        }
        String tupian = mDataLists.get(MyApplication.mIsPlayePon).getUrl();
        musicRecordAdapter = new MusicRecordAdapter(R.layout.item_music_record, mLikeList, this, tupian);
        mRecordRecyclerView.setAdapter(musicRecordAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecordRecyclerView.setLayoutManager(linearLayoutManager);
        pop_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        sign = 0;
        mRecordRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                boolean scrolUp = recyclerView.canScrollVertically(-1);//文件是否滑动到顶端
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !scrolUp) {
                    if (sign == 0) {
                        popupWindow.dismiss();
                    }
                    sign = 0;
                } else if (scrolUp) {
                    sign++;
                }

            }
        });
        pop_wod.setOnClickListener(new View.OnClickListener() {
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
        musicRecordAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // A row is playable when Status is "Y", when Status is "N", IsFree "N" and
                // BrowserBuy "Y", or when IsAuthor is "Y"; by operator precedence the author test
                // stands on its own. Other rows get the taken-down toast.
                if ((!TextUtils.isEmpty(mLikeList.get(position).getStatus()) && mLikeList.get(position).getStatus().equals("Y")) ||
                        (!TextUtils.isEmpty(mLikeList.get(position).getStatus()) && mLikeList.get(position).getStatus().equals("N") && !TextUtils.isEmpty(mLikeList.get(position).getIsFree()) && mLikeList.get(position).getIsFree().equals("N")
                                &&
                                (!TextUtils.isEmpty(mLikeList.get(position).getBrowserBuy()) && mLikeList.get(position).getBrowserBuy().equals("Y"))
                                ||
                                (!TextUtils.isEmpty(mLikeList.get(position).getIsAuthor()) && mLikeList.get(position).getIsAuthor().equals("Y"))
                )) {
                    // Choosing the track already playing does nothing and leaves the popup open.
                    // Otherwise album name, id and cover are stored, the album's list is
                    // requested, and isUrl with mContinuedState makes onDataSucess select the row
                    // and the ready event seek to its listeningDuration.
                    if (!mDataLists.get(MyApplication.mIsPlayePon).getUrl().equals(mLikeList.get(position).getUrl())) {
                        SspPrefUtils.setString("AlNUMNAME", mLikeList.get(position).getAlbumName());
                        SspPrefUtils.setString("ALBUMID", mLikeList.get(position).getAlbumId() + "");
                        SspPrefUtils.setString("HEADURL", mLikeList.get(position).getCoverUrl());
                        mContinuedState = true;
                        listeningDuration = mLikeList.get(position).getListeningDuration();
                        mPlayerTitle.setText(SspPrefUtils.getString("AlNUMNAME", ""));
                        musicPlayPresenter.curriculumStart(mLikeList.get(position).getAlbumId() + "", "1", "1000", "Y");
                        isUrl = mLikeList.get(position).getUrl();
                        playImg();
                        popupWindow.dismiss();
                    }
                } else {
                    ToastUtils.show(MusicPlayActivity.this, "该课程已下架");
                }
            }
        });
    }

    /**
     * 保存记录
     */
    private void saveListenHistory() {
        // Sends the current course id with the play position formatted by TimeUtil.timeParsess.
        // Nothing is sent for an empty list or an index past its end, and the binder must be
        // bound.
        if (mDataLists != null && mDataLists.size() > 0) {
            if (MyApplication.mIsPlayePon < mDataLists.size()) {
                musicPlayPresenter.saveListenStart(mDataLists.get(MyApplication.mIsPlayePon).getId() + "", TimeUtil.timeParsess(mMusicController.getPlayPosition()));
            }
        }
    }

    /**
     * 列表页面
     */
    private void listOfGoods() {
        // Course-list sheet with play-order and sort toggles. The adapter shares mDataLists, so
        // reordering that list and notifying is enough to redraw it.
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_list_of_goods, null);
        final PopupWindow popupWindow = new PopupWindow(contentView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        TextView pop_close = (TextView) contentView.findViewById(R.id.pop_close);
        mCurricuRecyclerView = (RecyclerView) contentView.findViewById(R.id.pop_recyc);
        TextView pop_cols = (TextView) contentView.findViewById(R.id.pop_cols);
        LinearLayout linear_order = (LinearLayout) contentView.findViewById(R.id.linear_order);
        ImageView playe_order = (ImageView) contentView.findViewById(R.id.playe_order);
        TextView text_order = (TextView) contentView.findViewById(R.id.text_order);
        LinearLayout linear_sort = (LinearLayout) contentView.findViewById(R.id.linear_sort);
        TextView text_sort = (TextView) contentView.findViewById(R.id.text_sort);
        ImageView playe_sort = (ImageView) contentView.findViewById(R.id.playe_sort);
        // counts is reloaded so the toggle starts from the stored order.
        counts = SspPrefUtils.getInt("order", 0);
        if (counts == 0) {
            playe_order.setImageResource(R.mipmap.ic_b_x_a);
        } else if (counts == 1) {
            playe_order.setImageResource(R.mipmap.ic_b_x_b);
        } else {
            playe_order.setImageResource(R.mipmap.ic_b_x_c);
        }
        text_order.setText(order[counts]);
        popupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);  //获取popwindow焦点
        popupWindow.setOutsideTouchable(true);//设置popwindow以外事件可触摸
        popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                beijing.setVisibility(View.GONE);
            }
        });
        if (popupWindow.isFocusable()) {
            beijing.setVisibility(View.VISIBLE);
        }
        //展示课程列表
        musicCurriculumAdapter = new MusicCurriculumAdapter(R.layout.item_music_curricu, mDataLists, this, curriculumListDBHelper);
        mCurricuRecyclerView.setAdapter(musicCurriculumAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mCurricuRecyclerView.setLayoutManager(linearLayoutManager);
        sign = 0;
        mCurricuRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                boolean scrolUp = recyclerView.canScrollVertically(-1);//文件是否滑动到顶端
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !scrolUp) {
                    if (sign == 0) {
                        popupWindow.dismiss();
                    }
                    sign = 0;
                } else if (scrolUp) {
                    sign++;
                }

            }
        });
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
        linear_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same cycle as systemPlayeShunXv, drawn into this sheet's own icon and label.
                if (counts >= 2) {
                    counts = -1;
                }
                text_order.setText(order[++counts]);
                if (counts == 0) {
                    playe_order.setImageResource(R.mipmap.ic_b_x_a);
                    SspPrefUtils.setInt("order", counts);
                    mOrderPlaye = true;
                    mSinglePlaye = false;
                    mLoopPlaye = false;
                } else if (counts == 1) {
                    SspPrefUtils.setInt("order", counts);
                    playe_order.setImageResource(R.mipmap.ic_b_x_b);
                    mOrderPlaye = false;
                    mSinglePlaye = true;
                    mLoopPlaye = false;
                } else {
                    SspPrefUtils.setInt("order", counts);
                    playe_order.setImageResource(R.mipmap.ic_b_x_c);
                    mOrderPlaye = false;
                    mSinglePlaye = false;
                    mLoopPlaye = true;
                }
                dingshi();
                isprevious();
                isnext();
            }
        });
        //判断音乐列表是正序还是倒序
        if (SspPrefUtils.getBoolean("just_back_ORDER", true)) {
            text_sort.setText("正序");
            playe_sort.setImageResource(R.mipmap.ic_zx_);
        } else {
            text_sort.setText("倒序");
            playe_sort.setImageResource(R.mipmap.ic_zx);
        }
        // Flips the stored order and mirrors the current index so the same track stays selected:
        // new = size - 1 - old, so 10 entries at index 2 gives 7. Both lists are reversed to stay
        // aligned, and the service gets the new index through setI.
        linear_sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (text_sort.getText().toString().equals("正序")) {
                    text_sort.setText("倒序");
                    playe_sort.setImageResource(R.mipmap.ic_zx);
                    SspPrefUtils.setBoolean("just_back_ORDER", false);
                } else {
                    text_sort.setText("正序");
                    SspPrefUtils.setBoolean("just_back_ORDER", true);
                    playe_sort.setImageResource(R.mipmap.ic_zx_);
                }
                MyApplication.mIsPlayePon = mDataLists.size() - 1 - MyApplication.mIsPlayePon;
                mMusicController.getInstance().setI(MyApplication.mIsPlayePon);
                Collections.reverse(mDataLists);
                Collections.reverse(reomeList);
                isprevious();
                isnext();
                musicCurriculumAdapter.notifyDataSetChanged();
            }
        });
        musicCurriculumAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                String sspuid = SspPrefUtils.getString("SSPUID", "");
                // Download is allowed for a full audition (AuditionTime 0 or less), a paid course,
                // the user's own or a free one; any other course gets "buy first".
                if (!TextUtils.isEmpty(mDataLists.get(position).getAudition()) && mDataLists.get(position).getAudition().equals("Y") && mDataLists.get(position).getAuditionTime() <= 0
                        || !TextUtils.isEmpty(mDataLists.get(position).getIsPaid()) && mDataLists.get(position).getIsPaid().equals("Y")
                        || (!TextUtils.isEmpty(sspuid) && sspuid.equals(mDataLists.get(position).getUserId() + ""))
                        || !TextUtils.isEmpty(mDataLists.get(position).getIsFree()) && mDataLists.get(position).getIsFree().equals("Y")) {
                    RxPermissions rxPermissions = new RxPermissions(MusicPlayActivity.this);
                    rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(new Observer<Boolean>() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                }

                                @Override
                                public void onNext(Boolean aBoolean) {
                                    if (aBoolean) {

                                        // Runs only once storage write permission is granted, and
                                        // clears the picture library's cache directory first.
                                        PictureFileUtils.deleteCacheDirFile(MusicPlayActivity.this);
                                        FileUtilss.createFolder(DownloadTasksManager.LZPath);
                                        CurriculumListBean.DataBean.ListBean listBean = mDataLists.get(position);
                                        // The file name is the URL's last path segment, so a URL
                                        // ending in /lesson3.mp3 saves as LZPath + "lesson3.mp3".
                                        // FileDownloadUtils.generateId derives the task id from
                                        // URL and path.
                                        String[] split = listBean.getUrl().split("[/]");
                                        String downPath = DownloadTasksManager.LZPath + split[split.length - 1];
                                        //生成唯一识别id
                                        int id = FileDownloadUtils.generateId(listBean.getUrl(), downPath);
                                        List<DownloadListDbBean> query = CurriculumListContact.query(curriculumListDBHelper);
                                        //创建下载类 并赋值
                                        DownloadListDbBean downloadListDbBean = new DownloadListDbBean();
                                        // Queued only when the course size is below the free space
                                        // FileUtil reports; otherwise a low-storage toast appears.
                                        if (listBean.getSize() < FileUtil.getSdAvailableSizes(MusicPlayActivity.this)) {
                                            // A URL already in the table only gets a toast. A new
                                            // row gets the last row's id + 1, or 1 for an empty
                                            // table, and status "N".
                                            if (CurriculumListContact.isExist(curriculumListDBHelper, listBean.getUrl())) {
                                                ToastUtils.showCollectionSuccess(MusicPlayActivity.this, "该课课程已在下载队列", Toast.LENGTH_LONG);
                                            } else {
                                                downloadListDbBean.setName(listBean.getName());
                                                downloadListDbBean.setAudition(listBean.getAudition());
                                                downloadListDbBean.setUrlPath(downPath);
                                                downloadListDbBean.setDuration(listBean.getDuration());
                                                downloadListDbBean.setUrl(listBean.getUrl());
                                                downloadListDbBean.setDownloadId(id);
                                                downloadListDbBean.setAlbumId(listBean.getAlbumId());
                                                if (query != null && query.size() > 0) {
                                                    downloadListDbBean.setId(query.get(query.size() - 1).getId() + 1);
                                                } else {
                                                    downloadListDbBean.setId(1);
                                                }
                                                downloadListDbBean.setDownloadStatus("N");
                                                downloadListDbBean.setFileSize(listBean.getSize());
                                                CurriculumListContact.insertOrReplace(curriculumListDBHelper, downloadListDbBean);
                                                ToastUtils.showCollectionSuccess(MusicPlayActivity.this, "已添加下载队列", Toast.LENGTH_LONG);
                                            }
                                            // startDownload runs for both new and already-queued
                                            // courses.
                                            DownloadTasksManager.getImpl().startDownload(listBean.getUrl(), downPath);
                                            DownloadTasksManager.getImpl().addTaskForViewHolder(DownloadTasksManager.task);

                                            //获取知道donloadlistbean 存入下载专辑名单
                                            AlbumSurfaceBean albumSurfaceBean = new AlbumSurfaceBean();
                                            boolean exist = AlbumContact.isExist(albumDBHelper, "" + listBean.getAlbumId());
                                            // An album row is written once per album id and only
                                            // after the album details have loaded.
                                            if (!exist && albumDetailsBean != null) {
                                                List<AlbumSurfaceBean> query1 = AlbumContact.query(albumDBHelper);
                                                if (query1 != null && query1.size() > 0) {
                                                    albumSurfaceBean.setId(query1.get(query1.size() - 1).getId() + 1);
                                                } else {
                                                    albumSurfaceBean.setId(1);
                                                }
                                                // The cover name reuses the audio file's stem, so
                                                // "lesson3.mp3" gives "lesson3.jpg". The bitmap
                                                // arrives later through Glide and saveImage reads
                                                // imageFileName then, while the row stores the
                                                // expected path right away.
                                                String[] split1 = split[split.length - 1].split("[.]");
                                                imageFileName = split1[0] + ".jpg";
                                                Glide.with(MusicPlayActivity.this)
                                                        .asBitmap()
                                                        .load(albumDetailsBean.getData().getCoverUrl())
                                                        .into(new SimpleTarget<Bitmap>() {
                                                            @Override
                                                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                                                saveImage(resource);
                                                            }

                                                        });
                                                String coverPath = DownloadTasksManager.LZImgePath  + "test/" + imageFileName;
                                                albumSurfaceBean.setCoverUrl(coverPath);
                                                albumSurfaceBean.setName(albumDetailsBean.getData().getName());
                                                albumSurfaceBean.setCollectionNum(0);
                                                albumSurfaceBean.setAlbumId(albumDetailsBean.getData().getId());
                                                albumSurfaceBean.setContent(albumDetailsBean.getData().getDescription());
                                                albumSurfaceBean.setBrowsers(TimeUtil.multiply(albumDetailsBean.getData().getBrowsers() + ""));
                                                albumSurfaceBean.setDownloadState("N");
                                                albumSurfaceBean.setFileSize(0L);
                                                // An album not bought whose LastPrice and Price are
                                                // both 0 is recorded as paid; otherwise BrowserBuy
                                                // is copied as the paid flag.
                                                if (albumDetailsBean.getData().getBrowserBuy().equals("N")) {
                                                    if (albumDetailsBean.getData().getLastPrice() == 0 && albumDetailsBean.getData().getPrice() == 0) {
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
                                            ToastUtils.showCollectionSuccess(MusicPlayActivity.this, "内存不足请检查内存", Toast.LENGTH_LONG);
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
                } else {
                    ToastUtils.show(MusicPlayActivity.this, "请先购买");
                }

            }
        });
        //设置点击课程列表事件
        musicCurriculumAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int positions) {
                // Item tap: playable when paid, audition, the user's own or free; unlike the
                // download check, AuditionTime is not tested here.
                String sspuid = SspPrefUtils.getString("SSPUID", "");
                if (mDataLists.get(positions).getIsPaid().equals("Y") || mDataLists.get(positions).getAudition().equals("Y") || (sspuid.equals(mDataLists.get(positions).getUserId() + ""))
                        || (!TextUtils.isEmpty(mDataLists.get(positions).getIsFree()) && mDataLists.get(positions).getIsFree().equals("Y"))
                ) {
                    // A history row with the same URL turns on resume at its listeningDuration.
                    // With a non-empty history and no match, the resume flag keeps its earlier
                    // value.
                    if (mLikeList != null && mLikeList.size() > 0) {
                        for (int i = 0; i < mLikeList.size(); i++) {
                            if (mDataLists.get(positions).getUrl().equals(mLikeList.get(i).getUrl())) {
                                if (animations != null) {
                                    animationStop();
                                }
                                animationStar();
                                mContinuedState = true;
                                listeningDuration = mLikeList.get(i).getListeningDuration();
                            }
                        }
                    } else {
                        mContinuedState = false;
                    }
                    mPlayeListState = true;
                    // Index and list are pushed to the service before resetMusic, then the page
                    // refreshes and the sheet closes.
                    MyApplication.mIsPlayePon = positions;
                    mMusicController.getInstance().setI(MyApplication.mIsPlayePon);
                    mMusicController.getInstance().setMusicPath(mDataLists);//将课程列表添加到数组
                    mMusicController.resetMusic();//切换另外一首音乐
                    isPlayes();
                    isprevious();
                    isnext();
                    mPlayerTitle.setText(mDataLists.get(MyApplication.mIsPlayePon).getName());
                    musicCurriculumAdapter.notifyDataSetChanged();
                    popupWindow.dismiss();

                } else {
                    ToastUtils.show(MusicPlayActivity.this, "请先购买");
                }
            }
        });
    }

    private String saveImage(Bitmap bmp) {
        // 首先保存图片
        File appDir = new File(DownloadTasksManager.LZImgePath  + "test");
        // Writes the bitmap as JPEG at quality 100 into the "test" folder under LZImgePath and
        // asks the media scanner to index it. Returns the absolute path, or null when the folder
        // can neither be found nor created; a write error is only printed and the scan still runs.
        String absolutePath;
        if (appDir.exists() || appDir.mkdirs()) {
            File file = new File(appDir, imageFileName);
            absolutePath = file.getAbsolutePath();
            try {
                FileOutputStream fos = new FileOutputStream(file);
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 最后通知图库更新
            galleryAddPic(absolutePath);
        } else {
            absolutePath = null;
        }
        return absolutePath;
    }

    /**
     * 刷新相册
     *
     * @param picPath
     */
    private void galleryAddPic(String picPath) {
        // Broadcasts ACTION_MEDIA_SCANNER_SCAN_FILE with a file Uri for the given path.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(picPath);
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        sendBroadcast(mediaScanIntent);
    }

    /**
     * 开启动画
     */
    public void animationStar() {
        // Loading state: both play controls lose their click listener and the button spins with
        // the loading icon. 3000 ms later the spin stops, clicks return, isPlayes refreshes, and
        // the icon follows MyApplication.mIsPlayes.
        play.setOnClickListener(null);
        mPlayerPlay.setOnClickListener(null);
        mPlayerPlay.setImageResource(R.mipmap.ic_bfq_noe_yyy_jz);
        animations.start();
        mPlayerPlay.startAnimation(animations);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (animations != null) {
                    animationStop();//动画停止防抖动
                    isPlayes();
                    if (MyApplication.mIsPlayes) {
                        mPlayerPlay.setImageResource(R.mipmap.ic_bfq_noe_yyy_bf);
                    } else {
                        mPlayerPlay.setImageResource(R.mipmap.ic_bfq_noe_yyy_zt);
                    }
                }
            }
        }, 3000);
    }

    /**
     * 停止动画
     */
    public void animationStop() {
        // Re-attaches both play-button listeners in either branch. When animations is null it is
        // reloaded and then cancelled, without changing the icon.
        play.setOnClickListener(MusicPlayActivity.this);
        mPlayerPlay.setOnClickListener(MusicPlayActivity.this);
        if (animations != null) {
            animations.cancel();
            mPlayerPlay.clearAnimation();
            mPlayerPlay.setImageResource(R.mipmap.ic_bfq_noe_yyy_bf);
        } else {
            animations = AnimationUtils.loadAnimation(this, R.anim.img_animationsss);
            animations.cancel();
            mPlayerPlay.clearAnimation();
        }
    }

    /**
     * 上一首
     */
    private void previous() {
        // With an earlier entry, the outgoing track's position is saved and the index steps back,
        // so 3 becomes 2. Without one and outside list loop, the index stays and only the refresh
        // below runs.
        if (MyApplication.mIsPlayePon - 1 >= 0) {
            mAlivcInfoLargeSeekbar.setMax(0);
            mAlivcInfoLargeSeekbar.setProgress(0);
            text_seekBar.setVisibility(View.VISIBLE);
            delayHistory();
            MyApplication.mIsPlayePon--;
        } else if (mLoopPlaye) {
            mAlivcInfoLargeSeekbar.setMax(0);
            mAlivcInfoLargeSeekbar.setProgress(0);
            text_seekBar.setVisibility(View.VISIBLE);
            delayHistory();
            // Wrapping to the end in loop mode sets the service index to mDataLists.size() and the
            // page index to the last entry of mDataLists.
            mMusicController.getInstance().setI(mDataLists.size());
            MyApplication.mIsPlayePon = mDataLists.size() - 1;
        }
        // Title, like count and like icon follow the new index right away; the service call comes
        // after the 100-ms delay below.
        animationStar();
        if (mDataLists != null && mDataLists.size() > 0) {
            mPlayerTitle.setText(mDataLists.get(MyApplication.mIsPlayePon).getName());
            player_zan_num.setText(TimeUtil.multiply(mDataLists.get(MyApplication.mIsPlayePon).getEnjoys() + ""));
            /******** 点赞状态*******************/
            if (!TextUtils.isEmpty(mDataLists.get(MyApplication.mIsPlayePon).getBrowserEnjoy()) && mDataLists.get(MyApplication.mIsPlayePon).getBrowserEnjoy().equals("Y")) {
                mPlayerZan.setImageResource(R.mipmap.ic_ddd_lick__1);
                isFabulous = true;
            } else {
                mPlayerZan.setImageResource(R.mipmap.ic_sc_b);
                isFabulous = false;
            }
        }
        // The previous button stays dimmed and unclickable, with both skip states cleared, until
        // the delayed callback has called preciousMusic and recomputed both buttons and
        // ringDuring.
        mLastone.setImageResource(R.mipmap.ic_bfq_noe_dyj);
        mLastone.setOnClickListener(null);
        mPreviousState = false;
        mNextState = false;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mMusicController.preciousMusic();
                mLastone.setImageResource(R.mipmap.ic_bfq_noe_dyj_);
                mLastone.setOnClickListener(MusicPlayActivity.this);
                isprevious();
                isnext();
                dingshi();
                mPreviousState = true;
                mNextState = true;
            }
        }, 100);
    }

    /**
     * 下一首
     */
    private void next() {
        // The bound is the size of mDataLists, the list the index addresses.
        if (MyApplication.mIsPlayePon + 1 < mDataLists.size()) {
            // Same scheme as previous: save first, then advance, so index 3 of 5 becomes 4.
            mAlivcInfoLargeSeekbar.setMax(0);
            mAlivcInfoLargeSeekbar.setProgress(0);
            text_seekBar.setVisibility(View.VISIBLE);
            delayHistory();
            MyApplication.mIsPlayePon++;
        } else if (mLoopPlaye) {
            mAlivcInfoLargeSeekbar.setMax(0);
            mAlivcInfoLargeSeekbar.setProgress(0);
            text_seekBar.setVisibility(View.VISIBLE);
            delayHistory();
            // On wrap the page index becomes 0 and setI receives -1.
            mMusicController.getInstance().setI(-1);
            MyApplication.mIsPlayePon = 0;
        }
        animationStar();
        if (mDataLists != null && mDataLists.size() > 0) {
            mPlayerTitle.setText(mDataLists.get(MyApplication.mIsPlayePon).getName());
            player_zan_num.setText(TimeUtil.multiply(mDataLists.get(MyApplication.mIsPlayePon).getEnjoys() + ""));
            /******** 点赞状态*******************/
            if (!TextUtils.isEmpty(mDataLists.get(MyApplication.mIsPlayePon).getBrowserEnjoy()) && mDataLists.get(MyApplication.mIsPlayePon).getBrowserEnjoy().equals("Y")) {
                mPlayerZan.setImageResource(R.mipmap.ic_ddd_lick__1);
                isFabulous = true;
            } else {
                mPlayerZan.setImageResource(R.mipmap.ic_sc_b);
                isFabulous = false;
            }
        }
        mPlayerNextone.setImageResource(R.mipmap.ic_bfq_noe_xyj);
        mPlayerNextone.setOnClickListener(null);
        mPreviousState = false;
        mNextState = false;
        // The next button takes clicks again only after nextMusic has been called and the buttons
        // and ringDuring recomputed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mMusicController.nextMusic();
                mPlayerNextone.setImageResource(R.mipmap.ic_bfq_noe_xyj_);
                mPlayerNextone.setOnClickListener(MusicPlayActivity.this);
                isprevious();
                isnext();
                dingshi();
                mPreviousState = true;
                mNextState = true;
            }
        }, 100);
    }

    /**
     * 前一首播放状态
     */
    private Boolean isprevious() {
        // Returns true when the previous entry is blocked and false when it can play or list loop
        // wraps, setting the button image and listener to match. An entry can play when IsPaid or
        // Audition is "Y", it is the user's own, or IsFree is "Y". In sequence mode a blocked
        // result also zeroes ringDuring; at index 0 outside list loop it returns true.
        if (MyApplication.mIsPlayePon - 1 >= 0 && mDataLists.size() > 0
                && mDataLists.size() > MyApplication.mIsPlayePon
        ) {
            String sspuid = SspPrefUtils.getString("SSPUID", "");
            if (mDataLists.get(MyApplication.mIsPlayePon - 1).getIsPaid().equals("Y") || mDataLists.get(MyApplication.mIsPlayePon - 1).getAudition().equals("Y")
                    || (!TextUtils.isEmpty(sspuid) && sspuid.equals(mDataLists.get(MyApplication.mIsPlayePon - 1).getUserId() + ""))
                    || (!TextUtils.isEmpty(mDataLists.get(MyApplication.mIsPlayePon - 1).getIsFree()) && mDataLists.get(MyApplication.mIsPlayePon - 1).getIsFree().equals("Y"))) {
                if (mOrderPlaye) {
                }
                mLastone.setImageResource(R.mipmap.ic_bfq_noe_dyj_);
                mLastone.setOnClickListener(MusicPlayActivity.this);
                return false;
            } else if (mLoopPlaye) {
                mLastone.setImageResource(R.mipmap.ic_bfq_noe_dyj_);
                return false;
            } else {
                if (mOrderPlaye) {
                    ringDuring = 0;
                }
                mLastone.setImageResource(R.mipmap.ic_bfq_noe_dyj);
                mLastone.setOnClickListener(null);
                return true;
            }
        } else {
            if (mLoopPlaye) {
                mLastone.setOnClickListener(MusicPlayActivity.this);
                mLastone.setImageResource(R.mipmap.ic_bfq_noe_dyj_);
                return false;
            } else {
                if (mOrderPlaye) {
                    ringDuring = 0;
                }
                if (mLastone != null) {
                    mLastone.setOnClickListener(null);
                    mLastone.setImageResource(R.mipmap.ic_bfq_noe_dyj);
                }
                return true;
            }
        }
    }

    /**
     * 后一首播放状态
     */
    private Boolean isnext() {
        // Same rules for the following entry; callers such as the completion handler read true as
        // "stop here". With 5 entries at index 4 outside list loop it returns true.
        if (MyApplication.mIsPlayePon + 1 < mDataLists.size()) {
            String sspuid = SspPrefUtils.getString("SSPUID", "");
            if (mDataLists.get(MyApplication.mIsPlayePon + 1).getIsPaid().equals("Y") || mDataLists.get(MyApplication.mIsPlayePon + 1).getAudition().equals("Y")
                    || (!TextUtils.isEmpty(sspuid) && sspuid.equals(mDataLists.get(MyApplication.mIsPlayePon + 1).getUserId() + ""))
                    || (!TextUtils.isEmpty(mDataLists.get(MyApplication.mIsPlayePon + 1).getIsFree()) && mDataLists.get(MyApplication.mIsPlayePon + 1).getIsFree().equals("Y"))) {
                if (mOrderPlaye) {
                }
                mPlayerNextone.setImageResource(R.mipmap.ic_bfq_noe_xyj_);
                mPlayerNextone.setOnClickListener(MusicPlayActivity.this);
                return false;
            } else if (mLoopPlaye) {
                mPlayerNextone.setImageResource(R.mipmap.ic_bfq_noe_xyj_);
                mPlayerNextone.setOnClickListener(MusicPlayActivity.this);
                return false;
            } else if (mLoopPlaye) {
                mPlayerNextone.setImageResource(R.mipmap.ic_bfq_noe_xyj_);
                return false;
            } else {
                if (mOrderPlaye) {
                    ringDuring = 0;
                }
                mPlayerNextone.setImageResource(R.mipmap.ic_bfq_noe_xyj);
                mPlayerNextone.setOnClickListener(null);
                return true;
            }
        } else {
            // In list loop the end wraps, so the button stays active and the result is false.
            if (mLoopPlaye) {
                mPlayerNextone.setOnClickListener(MusicPlayActivity.this);
                mPlayerNextone.setImageResource(R.mipmap.ic_bfq_noe_xyj_);
                return false;
            } else {
                if (mOrderPlaye) {
                    ringDuring = 0;
                }
                if (mPlayerNextone != null) {
                    mPlayerNextone.setOnClickListener(null);
                    mPlayerNextone.setImageResource(R.mipmap.ic_bfq_noe_xyj);
                }
                return true;
            }
        }
    }

    /**
     * 离开页面时保存播放记录
     */
    @Override
    protected void onPause() {
        super.onPause();
        // isSignOut becomes false when the comment page opens, so that pause does not save
        // history. It is set back afterwards, so later pauses save again.
        if (isSignOut) {
            saveListenHistory();
        }
        isSignOut = true;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops every pending callback on mHandler, including ticks of mRunnable, before the
        // binder goes away. The started service keeps running after the unbind.
        mHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        objAnim.cancel();
        unbindService(mServiceConnection);

    }

    /************************APP播放信息初始化****************************/


    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // Runs on the main thread once the delayed bind succeeds; the binder goes into the
            // static field and the service gets this activity as context.
            mMusicController = (MediaService.MyBinder) iBinder;
            mMusicController.getInstance().setContext(MusicPlayActivity.this);
            Intent intent = getIntent();
            // When the "historystate" extra is true, the album id from "historyid" (-1 when
            // missing), URL, cover, name and "historytime" position are stored and the album's
            // list is requested. mContinuedState then makes the ready event seek to that position.
            Boolean fileExists = intent.getBooleanExtra("historystate", false);
            /*****判断是否从历史记录跳转**/
            if (fileExists) {
                String headurl = intent.getStringExtra("historyimageurl");
                isUrl = intent.getStringExtra("historyurl");
                int id = intent.getIntExtra("historyid", -1);
                listeningDuration = intent.getIntExtra("historytime", 0);
                SspPrefUtils.setString("AlNUMNAME", intent.getStringExtra("historyname"));
                SspPrefUtils.setString("ALBUMID", id + "");
                SspPrefUtils.setString("HEADURL", headurl);
                mContinuedState = true;
                mPlayerTitle.setText(SspPrefUtils.getString("AlNUMNAME", ""));
                musicPlayPresenter.curriculumStart(id + "", "1", "1000", "Y");
                playImg();
            } else {
                // Otherwise a list already loaded by initData is pushed now; if none has arrived,
                // isState asks onDataSucess to push it when it does.
                if (mDataLists != null && mDataLists.size() != 0) {
                    mMusicController.getInstance().setI(MyApplication.mIsPlayePon);
                    mMusicController.getInstance().setMusicPath(mDataLists);//将课程列表添加到数组
                    mMusicController.resetMusic();//切换另外一首音乐
                    isPlayes();
                } else {
                    isState = true;
                }
            }
            // The length may still be 0 here; mRunnable and isPlayes set the max again once it is
            // known.
            mAlivcInfoLargeSeekbar.setMax((int) mMusicController.getProgress());
            String sspuid = SspPrefUtils.getString("SSPUID", "");
            mAlivcInfoLargeSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (mDataLists != null && mDataLists.size() > 0 && mDataLists.size() > MyApplication.mIsPlayePon) {
                        // reomeList is kept in the same order as mDataLists. When its entry
                        // at the current index is a different object, it overwrites the entry in
                        // mDataLists at that index.
                        if (reomeList != null && reomeList.size() > 0 && reomeList.get(MyApplication.mIsPlayePon) != mDataLists.get(MyApplication.mIsPlayePon)) {
                            mDataLists.set(MyApplication.mIsPlayePon, reomeList.get(MyApplication.mIsPlayePon));
                        }
                        // Audition limit: for an audition course with IsPaid "N", not the user's
                        // own and with AuditionTime above 0, progress past AuditionTime times 1000
                        // switches the service to its audition file and jumps back to 10.
                        // AuditionTime 60 caps at 60000. The check runs on every progress change,
                        // including those from mRunnable.
                        if (!TextUtils.isEmpty(mDataLists.get(MyApplication.mIsPlayePon).getAudition()) && mDataLists.get(MyApplication.mIsPlayePon).getAudition().equals("Y") && !TextUtils.isEmpty(mDataLists.get(MyApplication.mIsPlayePon).getIsPaid()) && mDataLists.get(MyApplication.mIsPlayePon).getIsPaid().equals("N")
                                && !(mDataLists.get(MyApplication.mIsPlayePon).getUserId() + "").equals(sspuid) && mDataLists.get(MyApplication.mIsPlayePon).getAuditionTime() > 0
                                && mDataLists.get(MyApplication.mIsPlayePon).getAuditionTime() * 1000 < seekBar.getProgress()) {
                            mMusicController.getInstance().initAuditionPlayerFile();
                            seekBar.setProgress(10);
                            mMusicController.seekToPositon(10);
                        }
                    }
                    // User drags seek the player, show the panel and restart its 5000-ms hide
                    // timer.
                    if (fromUser) {
                        mMusicController.seekToPositon(seekBar.getProgress());
                        text_seekBar.setVisibility(View.GONE);
                        palye_system.setVisibility(View.VISIBLE);
                        disappear();
                    }
                    if (progress != 0) {
                        text_seekBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Cleared only when the connection drops unexpectedly.
            mMusicController = null;
        }
    };

    /**
     * 进度刷新
     */
    private Boolean isSeekbarMax = stae;
    /**
     * 刷新封装方
     **/
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // The max is set on the first pass with a known length, and isSeekbarMax then stays
            // false, so later lengths are applied by isPlayes and the ready handler.
            if (mMusicController.getProgress() > 0 && isSeekbarMax) {
                mAlivcInfoLargeSeekbar.setMax((int) mMusicController.getProgress());
                isSeekbarMax = false;
            }
            mAlivcInfoLargeSeekbar.setProgress((int) mMusicController.getPlayPosition());
            // The elapsed/total text is drawn only while the panel is visible; a position at or
            // past the end shows total/total, so 301000 of 300000 shows the length twice.
            if (palye_system.getVisibility() == View.VISIBLE && mMusicController.getProgress() != 0) {
                if (mMusicController.getPlayPosition() >= mMusicController.getProgress()) {
                    playe_duration.setText(TimeUtil.timeParses(mMusicController.getProgress()) + "/" + TimeUtil.timeParses(mMusicController.getProgress()));
                } else {
                    playe_duration.setText(TimeUtil.timeParses(mMusicController.getPlayPosition()) + "/" + TimeUtil.timeParses(mMusicController.getProgress()));
                }
            }
            // One-episode timer: time left = length - position.
            if (MyApplication.getIsOneTimingState()) {
                progress = (int) mMusicController.getProgress() - (int) mMusicController.getPlayPosition();
                mText_timing.setText(TimeUtil.timeParses(progress) + "");
            }
            if (MyApplication.getIsTwoTimingState()) {
                // Two-episode timer in sequence mode with no playable next: ringDuring is forced
                // to 0 so the countdown ends with this track. Calling isnext here also re-applies
                // the next button on every pass.
                if (isnext() && mOrderPlaye) {
                    ringDuring = 0;
                    progress = (int) mMusicController.getProgress() + ringDuring - (int) mMusicController.getPlayPosition();
                    mText_timing.setText(TimeUtil.timeParses(progress) + "");
                    if (progress == 0) {
                        mText_timing.setText("定时关闭");
                    }
                }
                if (ringDuring != 0) {
                    // Otherwise the following track is added: 300000 + 240000 - 100000 = 440000. A
                    // result of exactly 0 shows the plain timer label.
                    long progresss = mMusicController.getProgress() + ringDuring - mMusicController.getPlayPosition();
                    mText_timing.setText(TimeUtil.timeParses(progresss));
                    if (progresss == 0) {
                        mText_timing.setText("定时关闭");
                    }

                } else {
                    mText_timing.setText(TimeUtil.timeParses(mMusicController.getProgress() - mMusicController.getPlayPosition()));
                    if (mMusicController.getProgress() - mMusicController.getPlayPosition() == 0) {
                        mText_timing.setText("定时关闭");
                    }
                }
            }
            /******进度数值回调**/
            EventBus.getDefault().post(new PlayesBean((int) mMusicController.getPlayPosition(), (int) mMusicController.getProgress())
            );
            // The runnable reschedules itself. Every mHandler.post(mRunnable) starts another such
            // chain, and removeCallbacksAndMessages in onDestroy drops all pending ones.
            mHandler.postDelayed(mRunnable, 100);
        }

    };
    /**
     * Scratch value for the countdown that mRunnable shows.
     */
    private static int progress;

    /**
     * 分享弹窗
     */
    public void feixiang(String biaoti, String teacherName) {
        // Course id, cover, album id, user id and album title are read once and captured by every
        // button below, so each link carries albumId, courseId, userId and the H5_PLAYER redirect.
        int id = mDataLists.get(MyApplication.mIsPlayePon).getId();
        String tupian = SspPrefUtils.getString("HEADURL", "");
        String ALBUMID = SspPrefUtils.getString("ALBUMID", "");
        String SSPUID = SspPrefUtils.getString("SSPUID", "");
        String biaoti2 = SspPrefUtils.getString("ALBUMIDTITLE", "");
        View parentView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        ////和布局文件一模一样
        View contentView = View.inflate(this, R.layout.share_pop, null);
        TextView pop_delect = (TextView) contentView.findViewById(R.id.share_pop_delect);//取消
        TextView weixin = (TextView) contentView.findViewById(R.id.weixin);//微信
        TextView haoyou = (TextView) contentView.findViewById(R.id.qqhaoyou);//好友
        TextView feixiangtext = (TextView) contentView.findViewById(R.id.feixiangtext);//分享
        TextView weibo = (TextView) contentView.findViewById(R.id.weibo);//微博
        TextView gengduo = (TextView) contentView.findViewById(R.id.gengduo);//更多
        TextView pengyouquan = (TextView) contentView.findViewById(R.id.pengyouquan);//朋友圈
        TextView fuzhilianjie = (TextView) contentView.findViewById(R.id.fuzhilianjie);//复制链接
        feixiangtext.setText("分享到");
        popupWindow = new PopupWindow(contentView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setAnimationStyle(R.style.anim_menu_bottombar);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        fuzhilianjie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies the course link as plain text and shows a Crouton notice; a
                // ClassCastException from showing it is swallowed.
                myClipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // 创建一个 ClipData，并把它放到剪切板中
                ClipData myClip = ClipData.newPlainText("text", "https://www.share.example/course?albumId=" + ALBUMID + "&courseId=" + id + "&userId=" + SSPUID + "&redirect=H5_PLAYER");
                myClipboard.setPrimaryClip(myClip);
                popupWindow.dismiss();
                try {
                    View contentView = View.inflate(MusicPlayActivity.this, R.layout.share_top_pop, null);
                    Crouton.make(MusicPlayActivity.this, contentView, R.id.lalalallalal).show();
                } catch (ClassCastException e) {
                }
            }

        });
        gengduo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The card share buttons pass the cover, the course title, the album title as
                // description, and the link to their helper.
                gengduo(tupian, biaoti, biaoti2, "https://www.share.example/course?albumId=" + ALBUMID + "&courseId=" + id + "&userId=" + SSPUID + "&redirect=H5_PLAYER");
                popupWindow.dismiss();
            }
        });
        pengyouquan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                weixinpengyou(tupian, biaoti, biaoti2, "https://www.share.example/course?albumId=" + ALBUMID + "&courseId=" + id + "&userId=" + SSPUID + "&redirect=H5_PLAYER");
                popupWindow.dismiss();
            }
        });
        weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                weixin(tupian, biaoti, biaoti2, "https://www.share.example/course?albumId=" + ALBUMID + "&courseId=" + id + "&userId=" + SSPUID + "&redirect=H5_PLAYER");
                popupWindow.dismiss();
            }
        });
        haoyou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                qq(tupian, biaoti, biaoti2, "https://www.share.example/course?albumId=" + ALBUMID + "&courseId=" + id + "&userId=" + SSPUID + "&redirect=H5_PLAYER");
                popupWindow.dismiss();
            }
        });
        weibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text share builds its message from teacherName, the course title and an
                // album-level link without courseId.
                weibo(tupian, biaoti, "我正在#听知识 来悦听#上收听" + teacherName + "的课程《" + biaoti + "》,内容非常好,你也来听一听吧!https://www.share.example/course?albumId=" + ALBUMID + "&userId=" + SSPUID + "&redirect=H5_PLAYER(分享自@悦听官方)", "https://www.share.example/album?albumId=" + ALBUMID + "&userId=" + SSPUID + "&redirect=H5_PLAYER");
                popupWindow.dismiss();
            }
        });
        pop_delect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                StatusBarUtil.setStatusBarColor(MusicPlayActivity.this, getResources().getColor(R.color.login_with_wechat_text_color));
                beijing.setVisibility(View.GONE);
            }
        });
        // The status-bar colour darkens while the sheet is open and is restored on dismiss,
        // together with the backdrop.
        if (popupWindow.isFocusable()) {
            StatusBarUtil.setStatusBarColor(MusicPlayActivity.this, getResources().getColor(R.color.text_color_cc222222));
            beijing.setVisibility(View.VISIBLE);
        }
        popupWindow.showAtLocation(parentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Only onStart logs; results, errors and cancels are ignored.
     */
    UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            Log.e("feixinag", "onStart: 成功");
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };

    public void weixin(String tupian, String title, String content, String url) {
        // Web-card share: the link becomes a UMWeb with title, description and the cover as
        // thumbnail, sent to SHARE_MEDIA.WEIXIN.
        UMWeb web2 = new UMWeb(url);
        web2.setTitle(title);//标题
        web2.setDescription(content);//描述
        UMImage image = new UMImage(this, tupian);
        web2.setThumb(image);
        new ShareAction(this)
                .withMedia(web2)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .setCallback(umShareListener).share();
    }

    public void qq(String tupian, String title, String content, String url) {
        // Same card as weixin, sent to SHARE_MEDIA.QQ.
        UMWeb web2 = new UMWeb(url);
        web2.setTitle(title);//标题
        web2.setDescription(content);//描述
        UMImage image = new UMImage(this, tupian);  //图片地址转换成UMImage
        web2.setThumb(image);
        new ShareAction(this)
                .withMedia(web2)
                .setPlatform(SHARE_MEDIA.QQ)
                .setCallback(umShareListener).share();
    }

    public void weibo(String tupian, String title, String content, String url) {
        // Sends the content text with the cover image to SHARE_MEDIA.SINA; the link travels inside
        // content.
        UMImage image = new UMImage(this, tupian);  //图片地址转换成UMImage
        new ShareAction(this)
                .withText(content)
                .withMedia(image)
                .setPlatform(SHARE_MEDIA.SINA)
                .setCallback(umShareListener).share();
    }

    public void weixinpengyou(String tupian, String title, String content, String url) {
        // Same card as weixin, sent to SHARE_MEDIA.WEIXIN_CIRCLE.
        UMWeb web2 = new UMWeb(url);
        web2.setTitle(title);//标题
        web2.setDescription(content);//描述
        UMImage image = new UMImage(this, tupian);  //图片地址转换成UMImage
        web2.setThumb(image);
        new ShareAction(this)
                .withMedia(web2)
                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(umShareListener).share();
    }

    public void gengduo(String tupian, String title, String content, String url) {
        // Same card as weixin, sent to SHARE_MEDIA.MORE.
        UMWeb web2 = new UMWeb(url);
        web2.setTitle(title);//标题
        web2.setDescription(content);//描述
        UMImage image = new UMImage(this, tupian);  //图片地址转换成UMImage
        web2.setThumb(image);
        new ShareAction(this)
                .withMedia(web2)
                .setPlatform(SHARE_MEDIA.MORE)
                .setCallback(umShareListener).share();
    }

    @Override
    public void setPresenter(Contract.BasePresenter presenter) {
        if ((musicPlayPresenter instanceof Contract.BasePresenter)) {
            musicPlayPresenter = (MusicPlayPresenter) presenter;
        }
    }

    /**
     * 数据回调
     *
     * @param data
     */
    @Override
    public void onDataSucess(Object data) {
        // Each result class has its own branch. The course list comes first because it rebuilds
        // mDataLists, which the later branches index.
        if (data instanceof CurriculumListBean) {
            CurriculumListBean curriculumListBean = (CurriculumListBean) data;
            // Success needs code 200 and a non-empty list; anything else falls to the single-URL
            // fallback at the end.
            if (curriculumListBean.getCode() == 200 && curriculumListBean.getData().getList() != null && curriculumListBean.getData().getList().size() > 0) {
                reomeList.clear();
                mDataLists.clear();
                reomeList.addAll(curriculumListBean.getData().getList());
                mDataLists.addAll(curriculumListBean.getData().getList());
                // teacherName is taken only when the index is inside the new list.
                if (mDataLists.size() > MyApplication.mIsPlayePon)
                    teacherName = mDataLists.get(MyApplication.mIsPlayePon).getTeacherName();
                /**文稿联动**/
                manuscriptColor();
                // The server response stays in ascending order; mDataLists and reomeList are
                // reversed when the stored order is descending. teacherName and manuscriptColor()
                // above read the list before this reordering.
                if (SspPrefUtils.getBoolean("just_back_ORDER", true)) {
                    mDataLists.clear();
                    mDataLists.addAll(curriculumListBean.getData().getList());
                } else {
                    Collections.reverse(mDataLists);
                    Collections.reverse(reomeList);
                }
                // Rebuilt after the ordering step, so it follows the displayed order.
                mPlayeList.clear();
                for (int i = 0; i < mDataLists.size(); i++) {
                    if (mDataLists.get(i).getIsPaid().equals("Y")
                            || mDataLists.get(i).getAudition().equals("Y")) {
                        mPlayeList.add(mDataLists.get(i));
                    }
                }
                // Selects the entry whose URL equals isUrl and pushes list and index to the
                // service when bound. The loop does not stop at a match, so with duplicate URLs
                // the last one wins.
                for (int i = 0; i < mDataLists.size(); i++) {
                    if (!TextUtils.isEmpty(isUrl) && mDataLists.get(i).getUrl().equals(isUrl)) {
                        MyApplication.mIsPlayePon = i;
                        if (mMusicController != null) {
                            mMusicController.getInstance().setI(i);
                            mMusicController.getInstance().setMusicPath(mDataLists);
                            mMusicController.resetMusic();
                        }
                    }
                }
                // An index left over from a longer list is reset: 12 with 10 entries becomes 0.
                if (MyApplication.mIsPlayePon >= mDataLists.size()) {
                    MyApplication.mIsPlayePon = 0;
                }
                // Completes a push deferred by onServiceConnected, which found no list at that
                // time.
                if (isState) {
                    mMusicController.getInstance().setI(MyApplication.mIsPlayePon);
                    mMusicController.getInstance().setMusicPath(mDataLists);//将课程列表添加到数组
                    mMusicController.resetMusic();//切换另外一首音乐
                    isState = false;
                }
                if (mDataLists != null && mDataLists.size() > 0) {
                    musicPlayPresenter.CommentsByCourseIdStart(mDataLists.get(MyApplication.mIsPlayePon).getId() + "");//根据课程id获取评论list i
                }
                // Records a browse of the current course.
                musicPlayPresenter.browsersStart("COURSE", mDataLists.get(MyApplication.mIsPlayePon).getId() + "");
                mPlayerTitle.setText(mDataLists.get(MyApplication.mIsPlayePon).getName());
                player_zan_num.setText(TimeUtil.multiply(mDataLists.get(MyApplication.mIsPlayePon).getEnjoys() + ""));
                if (mMusicController != null) {
                    isPlayes();
                }
                if (!TextUtils.isEmpty(mDataLists.get(MyApplication.mIsPlayePon).getBrowserEnjoy()) && mDataLists.get(MyApplication.mIsPlayePon).getBrowserEnjoy().equals("Y")) {
                    mPlayerZan.setImageResource(R.mipmap.ic_ddd_lick__1);
                    isFabulous = true;
                } else {
                    mPlayerZan.setImageResource(R.mipmap.ic_sc_b);
                    isFabulous = false;
                }
                isprevious();
                isnext();
                if (musicCurriculumAdapter != null) {
                    musicCurriculumAdapter.notifyDataSetChanged();
                }
            } else {
                // Failure with a known URL: the service gets a one-entry list holding only that
                // URL at index 0 while mDataLists is emptied; the binder must be bound.
                if (!TextUtils.isEmpty(isUrl)) {
                    mDataLists.clear();
                    CurriculumListBean.DataBean.ListBean listBean = new CurriculumListBean.DataBean.ListBean();
                    listBean.setUrl(isUrl);
                    ArrayList<CurriculumListBean.DataBean.ListBean> listBeans = new ArrayList<>();
                    listBeans.add(listBean);
                    mMusicController.getInstance().setI(0);
                    mMusicController.getInstance().setMusicPath(listBeans);
                    mMusicController.resetMusic();//切换另外一首音乐
                }
            }
        }
        /**历史记录**/
        if (data instanceof HistoryRecordBean) {
            // History replaces mLikeList, and the popup adapter is refreshed once after
            // historicalRecord asked for it.
            HistoryRecordBean historyRecordBean = (HistoryRecordBean) data;
            mLikeList.clear();
            mLikeList.addAll(historyRecordBean.getData().getList());
            if (isWatch) {
                if (musicRecordAdapter != null) {
                    musicRecordAdapter.notifyDataSetChanged();
                    isWatch = false;
                }
            }
            // A one-shot "ContinuedState" preference resumes the newest history row: its album,
            // cover and position are stored, the album list is requested with isUrl set, and the
            // preference is cleared.
            if (SspPrefUtils.getBoolean("ContinuedState", false)) {
                if (mLikeList != null && mLikeList.size() > 0) {
                    mContinuedState = true;
                    SspPrefUtils.setString("AlNUMNAME", mLikeList.get(0).getAlbumName());
                    SspPrefUtils.setString("ALBUMID", mLikeList.get(0).getAlbumId() + "");
                    SspPrefUtils.setString("HEADURL", mLikeList.get(0).getCoverUrl());
                    listeningDuration = mLikeList.get(0).getListeningDuration();
                    mPlayerTitle.setText(SspPrefUtils.getString("AlNUMNAME", ""));
                    musicPlayPresenter.curriculumStart(mLikeList.get(0).getAlbumId() + "", "1", "1000", "Y");
                    isUrl = mLikeList.get(0).getUrl();
                    playImg();
                    SspPrefUtils.setBoolean("ContinuedState", false);
                }
            }
        }
        /**评论成功**/
        if (data instanceof CommentCGBean) {
            // After a posted comment, shows the current course's comment count plus one,
            // formatted.
            ToastUtils.showPingLunSuccess(MusicPlayActivity.this, Toast.LENGTH_SHORT);
            mPlayerPlshu.setText(TimeUtil.multiply((mDataLists.get(MyApplication.mIsPlayePon).getComments() + 1) + ""));
        }
        /**试听播放量获取**/
        if (data instanceof CheckPlayBean) {
            // CheckPlayBean's data is written into the comment-count text.
            CheckPlayBean playBean = (CheckPlayBean) data;
            mPlayerPlshu.setText(playBean.getData() + "");
        }
        if (data instanceof CurrencyBean) {
            CurrencyBean currencyBean = (CurrencyBean) data;
        }
        if (data instanceof AlbumDetailsBean) {
            albumDetailsBean = (AlbumDetailsBean) data;

        }
        // The static value is stored under "AuditionCompleteUrl".
        if (data instanceof LearchHwBean) {
            LearchHwBean bean = (LearchHwBean) data;
            SspPrefUtils.setString("AuditionCompleteUrl", bean.getData().getStaticValue());
        }
        if (data instanceof QueryCourseSubtitleBean) {
            QueryCourseSubtitleBean bean = (QueryCourseSubtitleBean) data;
            // A non-empty subtitle opens SubtitleWebActivity with it and the current title; an
            // empty one means the course has no manuscript.
            if (!TextUtils.isEmpty(bean.getData())) {
                Intent intent = new Intent(MusicPlayActivity.this, SubtitleWebActivity.class);
                intent.putExtra("Subtitle", bean.getData());
                intent.putExtra("title", mPlayerTitle.getText().toString());
                startActivity(intent);
            } else {
                ToastUtils.showCollectionSuccess(MusicPlayActivity.this, "当前课程没有文稿", Toast.LENGTH_SHORT);
            }
        }
    }

    @Override
    public void onDataFaile(Object data) {
        // Failures are only logged.
        SspLogUtils.e("饔餮", "网络请求失败 : " + data.toString());
    }

    @Override
    public void onComplete() {
        SspLogUtils.e("饔餮", "网络请求成功");
    }
}
