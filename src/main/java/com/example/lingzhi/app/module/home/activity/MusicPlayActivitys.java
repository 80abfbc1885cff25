/*
 * Full-screen audio player screen that drives a bound IjkPlayerService through its binder, mirrors
 * its state into a seek bar, time labels, a play button and a rotating cover, and offers
 * course-list, history, speed, sleep-timer, comment and share popups. MusicPlaysPresenter answers
 * network requests in onDataSucess, which fills mDataLists (the course list) and mLikeList
 * (listening history). Playback events from the service and timer arrive through EventBus.
 * MyApplication.mIsPlayePon is the shared current-track index into mDataLists and is pushed to the
 * service with setI whenever it changes. The service is bound 100 ms after onCreate, and EventBus
 * registration waits for the binder, so sticky events posted earlier are delivered on
 * registration.
 */
package com.example.lingzhi.app.module.home.activity;

import android.animation.ObjectAnimator;
import android.app.Service;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.global.MyApplication;
import com.example.lingzhi.app.module.home.adapter.BeiShuAdapter;
import com.example.lingzhi.app.module.home.adapter.MusicCurriculumAdapter;
import com.example.lingzhi.app.module.home.adapter.MusicRecordAdapter;
import com.example.lingzhi.app.module.home.adapter.TimingColsAdapter;
import com.example.lingzhi.app.module.home.baen.AudioFocusBean;
import com.example.lingzhi.app.module.home.baen.CheckPlayBean;
import com.example.lingzhi.app.module.home.baen.CommentCGBean;
import com.example.lingzhi.app.module.home.baen.CommentNumBean;
import com.example.lingzhi.app.module.home.baen.CurrencyBean;
import com.example.lingzhi.app.module.home.baen.CurriculumListBean;
import com.example.lingzhi.app.module.home.baen.EventPlayerBean;
import com.example.lingzhi.app.module.home.baen.EventPlayerCompBean;
import com.example.lingzhi.app.module.home.baen.EventTimeBean;
import com.example.lingzhi.app.module.home.baen.HistoryRecordBean;
import com.example.lingzhi.app.module.home.baen.IsPlayesBean;
import com.example.lingzhi.app.module.home.baen.PlayesBean;
import com.example.lingzhi.app.module.home.baen.TimingBeam;
import com.example.lingzhi.app.module.home.presenter.MusicPlaysPresenter;
import com.example.lingzhi.app.module.my.activity.BindCellPhoneActivity;
import com.example.lingzhi.app.module.my.mybean.IsPlayeBean;
import com.example.lingzhi.app.module.service.IjkPlayerService;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.util.AudioFocusManager;
import com.example.lingzhi.app.util.SspLogUtils;
import com.example.lingzhi.app.util.SspPrefUtils;
import com.example.lingzhi.app.util.StatusBarUtil;
import com.example.lingzhi.app.util.TimeUtil;
import com.example.lingzhi.app.util.ToastUtils;
import com.example.lingzhi.app.widget.IndicatorSeekBar;
import com.example.lingzhi.app.widget.TopToBottomFinishLayout;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import de.keyboardsurfer.android.widget.crouton.Crouton;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 音乐界面
 */
public class MusicPlayActivitys extends AppCompatActivity implements View.OnClickListener, Contract.BaseView {

    private ImageView mPlayerXiaLa;                                                         //关闭
    private TextView mPlayerTitle;                                                          //标题
    private ImageView mPlayerImge;                                                          //图片
    private ImageView mPlayerZan;                                                           //赞
    private ImageView mPlayerDownload;                                                      //下载
    private LinearLayout mPlayerHistory;                                                    //播放记录
    private LinearLayout mPlayer_control;                                                   //播放速播控制
    private ImageView mPlayerForward;                                                       //分享
    /**
     * Its maximum is set from the controller's getProgress(), which this class treats as the track
     * length in milliseconds, and its progress from getPlayPosition(); a maximum of 0 marks a
     * track that is still loading.
     */
    private IndicatorSeekBar mAlivcInfoLargeSeekbar;                                        //播放进度条
    private EditText mPlayerPl;                                                             //评论
    private LinearLayout mPlayerSpLb;                                                       //课程列表
    private ImageView mLastone;                                                             //上一个
    private ImageView mPlayerPlay;                                                          //播放
    private ImageView mPlayerNextone;                                                       //下一个
    private LinearLayout mTiming_cols;                                                      //定时开启
    private ImageView mPlayerPlLb;                                                          //评论列表
    private TextView mPlayerFasong;                                                         //发送
    private LinearLayout mPlayerPlTi;                                                       //评论提
    private TextView mPlayerPlshu;                                                          //评论数
    private TopToBottomFinishLayout releativt;                                              //按住整体布局，拖动底部退出
    private ArrayList<String> mListUrl = new ArrayList<>();                                 //资源路径
    private TextView text_seekBar;                                                          //缓冲
    private RelativeLayout play;                                                            //播放
    private RelativeLayout beijing;                                                         //背景偏色
    private TextView mText_timing;                                                          //定时关闭
    private LinearLayout xiaoshi;

    private Boolean isPlayer = true;                                                        //第一次进入
    private int mNumBeiSu = 0;                                                              //倍数播放
    private String teacherName;                                                             //老师名字
    private int currIndex = 0;
    /**
     * Course list of the current album and the play order of tracks, with
     * MyApplication.mIsPlayePon as an index into it. It is cleared and refilled in onDataSucess
     * and reversed in place by the sort toggle in the course-list popup. The same list object is
     * passed to the service with setMusicPath and to the course-list adapter.
     */
    private ArrayList<CurriculumListBean.DataBean.ListBean> mDataLists = new ArrayList<>(); //课程列表
    /**
     * Rebuilt in onDataSucess from the entries of mDataLists whose isPaid or audition flag is "Y".
     */
    private ArrayList<CurriculumListBean.DataBean.ListBean> mPlayeList = new ArrayList<>(); //播放列表
    /**
     * Listening history from the last HistoryRecordBean reply. The history adapter is built over
     * this same list, so clearing and refilling it and then notifying shows the new data. Entries
     * are matched to course tracks by URL to find a saved listening position.
     */
    private ArrayList<HistoryRecordBean.DataBean.ListBean> mLikeList = new ArrayList<>();   //播放记录列表

    /**
     * Created with the activity on the main thread, so mRunnable runs there. It repeats every 100
     * ms until onDestroy removes it.
     */
    private Handler mHandler = new Handler();                                               //主线程
    /**
     * animations is the loading animation on the play button; it is null until the first
     * animationStar call, and the null checks before animationStop depend on that.
     */
    private Animation animation, animations;                                                //动画
    /**
     * Set when the history popup opens so the next HistoryRecordBean reply notifies
     * musicRecordAdapter, which only exists once that popup has been built; the reply clears it
     * again.
     */
    private Boolean isWatch = false;                                                        //是否显示
    private RecyclerView mCurricuRecyclerView, mRecordRecyclerView;                         //课程，历史列表
    private PopupWindow popupWindow;
    /**
     * Track URL to select when the next course list arrives: onDataSucess makes the matching entry
     * current and reloads the service. It comes from the "url" extra or from a chosen history
     * entry, and may be null when the extra is missing, which TextUtils.isEmpty treats like empty.
     */
    private String isUrl = "";                                                              //当前播放地址
    /**
     * Start angle of the cover rotation. The shown code never changes it, so each turn goes from 0
     * to 360 degrees.
     */
    private float currentValue = 0;                                                         //动画参数
    private ObjectAnimator objAnim = null;                                                  //实列
    /**
     * Chooses how isPlayes restarts the cover rotation: true calls start(), which begins from the
     * start angle, and false calls resume(), which continues from the angle where pause() left it.
     * It is set to false after a user pause and after each ready event.
     */
    private Boolean isAnimator = true;                                                      //第一个启动，和第二次之后启动
    /**
     * Reloaded in onResume; when empty, the send button opens the bind-phone popup instead of
     * posting the comment.
     */
    private String phoneNumber = "";                                                        //手机号
    private int position;                                                                   //点击位置
    /**
     * Saved position in seconds for the track about to load. PlayerEvent multiplies it by 1000 and
     * seeks there, but only while mContinuedState is set.
     */
    private int listeningDuration = 0;                                                      //快照时长
    /**
     * Set when the service connects before any course list has arrived, so onDataSucess hands the
     * list to the service once it does.
     */
    private Boolean isState = false;

    private TextView palye_beishu, text_beishu;//播放钟更多
    private LinearLayout palye_system;//系统美化UI
    private TextView playe_duration;//当前播放时间
    private ImageView palye_shunxv;//顺序
    private TextView text_shunxv;//顺序
    private TextView sys_beishu;//播放界面倍数


    /**
     * mPreviousState and mNextState turn false for the 100 ms between a previous or next tap and
     * the service call, and the click handlers ignore taps until then. mContinuedState makes the
     * next ready event seek to listeningDuration instead of resetting and playing. isSignOut set
     * to false makes the next onPause skip saving history.
     */
    private Boolean mPreviousState = true, mNextState = true, mContinuedState = false, isSignOut = true;//点击监听 上一个，下一个，继续播放
    private Boolean mPlayeListState = false;//自定义播放列表
    private Boolean mPlayState = true;
    private Boolean directionState = false;
    /**
     * Exactly one of these three flags is true after onCreate, which overwrites these initial
     * values from the "order" preference. The order toggles in the control panel and in the
     * course-list popup keep them in step with that preference.
     */
    private Boolean mOrderPlaye = directionState, mSinglePlaye = directionState, mLoopPlaye = directionState;
    public static final int UPDATE_UI = 1;
    private int mPlayeProgress = 0;

    //todo 调用服务
    private IjkPlayerService.MyBinder mMusicController;

    //todo 连接播放服务，绑定服务
    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // The cast relies on IjkPlayerService returning its MyBinder from onBind. setContext
            // gives the player behind the binder this activity.
            mMusicController = (IjkPlayerService.MyBinder) iBinder;
            mMusicController.getInstance().setContext(MusicPlayActivitys.this);
            Intent intent = getIntent();
            // The history route copies the album name, id and cover from the extras into the same
            // preferences that playImg, initData and the share popup read. It then requests that
            // album's course list. isUrl picks the track when the list arrives, and
            // mContinuedState makes the ready event seek to "historytime" seconds.
            boolean is = intent.getBooleanExtra("historystate", false);
            if (is) {
                String image = intent.getStringExtra("historyimageurl");
                isUrl = intent.getStringExtra("historyurl");
                int id = intent.getIntExtra("historyid", -1);
                String cingclu = intent.getStringExtra("historyname");
                listeningDuration = intent.getIntExtra("historytime", 0);
                SspPrefUtils.setString("AlNUMNAME", cingclu);
                SspPrefUtils.setString("ALBUMID", id + "");
                SspPrefUtils.setString("HEADURL", image);
                mContinuedState = true;
                mPlayerTitle.setText(SspPrefUtils.getString("AlNUMNAME", ""));
                //todo 网络请求课程列表
                musicPlayPresenter.curriculumStart(id + "", "1", "1000", "Y");
                playImg();
            } else {
                // On the normal route, initData's request may already have filled mDataLists
                // before binding finished; in that case the list and current index go to the
                // service now. Otherwise isState defers this step to onDataSucess.
                if (mDataLists != null && mDataLists.size() != 0) {
                    mMusicController.getInstance().setI(MyApplication.mIsPlayePon);
                    mMusicController.getInstance().setMusicPath(mDataLists);
                    mMusicController.resetMusic();
                } else {
                    isState = true;
                }
            }
            // The length may still be 0 here; PlayerEvent sets the real maximum once the track is
            // ready.
            mAlivcInfoLargeSeekbar.setMax((int) mMusicController.getProgress());
            isPlayes();
            mAlivcInfoLargeSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                    // Only drags by the user (fromUser true) seek the player. The setProgress
                    // calls from mRunnable every 100 ms arrive with fromUser false, so they never
                    // feed back into a seek.
                    if (b) {
                        mMusicController.seekToPositon(seekBar.getProgress());
                        text_seekBar.setVisibility(View.GONE);
                    }

                    // Any nonzero progress means playback has data, so the buffering label is
                    // hidden whether the change came from the user or from the ticker.
                    if (i != 0) {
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
            // Registration waits until the binder is set because most subscribers call
            // mMusicController. Because they are sticky, completion, ready and focus events posted
            // before this point are delivered here, each type's most recent one.
            if (!EventBus.getDefault().isRegistered(MusicPlayActivitys.this)) {
                EventBus.getDefault().register(MusicPlayActivitys.this);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            mMusicController = null;
        }
    };

    //todo 每100毫秒刷新进度条、播放时间和定时剩余时间
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs on the main thread through mHandler; it reads the controller on every tick, so
            // it must not be scheduled before the binder is set.
            mAlivcInfoLargeSeekbar.setProgress((int) mMusicController.getPlayPosition());
            // The "position/length" label only updates while the control panel is open and the
            // length is known; a length of 0 would give a meaningless total.
            if (palye_system.getVisibility() == View.VISIBLE && mMusicController.getProgress() != 0) {
                playe_duration.setText(TimeUtil.timeParses(mMusicController.getPlayPosition()) + "/"
                        + TimeUtil.timeParses(mMusicController.getProgress()));
            }
            //播完当前声音
            if (MyApplication.getIsOneTimingState()) {
                // Remaining time for the "after this track" timer, in milliseconds, for example a
                // length of 300000 and a position of 120000 show 180000.
                int remaining = (int) mMusicController.getProgress() - (int) mMusicController.getPlayPosition();
                mText_timing.setText(TimeUtil.timeParses(remaining));
            }
            //播完两集声音
            if (MyApplication.getIsTwoTimingState()) {
                // For the "after two tracks" timer, the measured length of the following track is
                // added, for example 300000 + 240000 - 120000 = 420000 ms left.
                int remaining = (int) mMusicController.getProgress() + ringDuring - (int) mMusicController.getPlayPosition();
                mText_timing.setText(TimeUtil.timeParses(remaining));
            }
            // Broadcasts position and length on every tick so other screens can draw progress
            // without binding to the service.
            EventBus.getDefault().post(new PlayesBean((int) mMusicController.getPlayPosition(),
                    (int) mMusicController.getProgress()));
            // Reschedules itself. The loop ends only when onDestroy removes it, so each extra post
            // from isPlayes adds another loop.
            mHandler.postDelayed(mRunnable, 100);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        //设置状态栏透明
        StatusBarUtil.setTranslucentStatus(this);
        //一般的手机的状态栏文字和图标都是白色的, 可如果你的应用也是纯白色的, 或导致状态栏文字看不清
        //所以如果你是这种情况,请使用以下代码, 设置状态使用深色文字图标风格, 否则你可以选择性注释掉这个if内容
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            //如果不支持设置深色风格 为了兼容总不能让状态栏白白的看不清, 于是设置一个状态栏颜色为半透明,
            //这样半透明+白=灰, 状态栏的文字能看得清
            StatusBarUtil.setStatusBarColor(this, 0x55000000);
        }
        setContentView(R.layout.activity_musicplays);
        // The presenter calls back into onDataSucess, onDataFaile and onComplete on this activity.
        musicPlayPresenter = new MusicPlaysPresenter(this);
        inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        audioFocusManager = new AudioFocusManager(this);
        // Binding happens on the Timer's background thread 100 ms later. onServiceConnected is
        // delivered on the main thread after onCreate has returned, so the views from initView and
        // the requests from initData already exist when it runs.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                //开启服务
                Intent intent = new Intent(MusicPlayActivitys.this, IjkPlayerService.class);
                // Starting the service before binding keeps it running after onDestroy unbinds, so
                // playback can outlive this screen.
                startService(intent);
                //绑定服务
                bindService(intent, mServiceConnection, BIND_AUTO_CREATE);
            }
        }, 100);

        //todo 获取点击传来额 的值
        Intent intent = getIntent();
        if (intent != null) {
            isUrl = intent.getStringExtra("url");
        }
        //todo 获取顺序播放等
        int oder = SspPrefUtils.getInt("order", 0);
        // Preference mapping: 0 is sequential, 1 is single-track repeat, and any other value is
        // list loop; for example a stored 2 selects loop.
        if (oder == 0) {
            mOrderPlaye = true;
            mSinglePlaye = false;
            mLoopPlaye = false;
        } else if (oder == 1) {
            mSinglePlaye = true;
            mOrderPlaye = false;
            mLoopPlaye = false;
        } else {
            mOrderPlaye = false;
            mSinglePlaye = false;
            mLoopPlaye = true;
        }
        // initView must come first: animationPlaye creates objAnim there, and animationStar then
        // detaches the play-button listeners just set, showing the loading animation until
        // isPlayes sees playback and calls animationStop.
        isAnimator = true;
        initView();
        initData();
        animationStar();
        Log.i("zcz", "on create 222");
    }

    //根据播放状态更新播放按钮和封面旋转动画
    private void isPlayes() {
        // Publishes the playing flag to MyApplication and to EventBus subscribers before updating
        // this screen's controls.
        MyApplication.mIsPlayes = mMusicController.isPlaye();
        EventBus.getDefault().post(new IsPlayesBean(mMusicController.isPlaye()));
        // While playing, the loading animation stops and click listeners come back, the buffering
        // label hides once a length is known, the play icon and 100 ms ticker start, and the cover
        // rotation starts or resumes according to isAnimator.
        if (mMusicController.isPlaye()) {
            if (animations != null) {
                animationStop();
            }
            if (mMusicController.getProgress() > 0) {
                text_seekBar.setVisibility(View.GONE);
            }
            mPlayerPlay.setImageResource(R.mipmap.ic_bfq_noe_yyy_bf);
            mHandler.post(mRunnable);
            if (isAnimator) {
                objAnim.start();
            } else {
                objAnim.resume();
                isAnimator = true;
            }
        } else {
            // When not playing, the rotation is paused rather than cancelled, so the next resume()
            // continues from the same angle.
            objAnim.pause();
        }
    }

    /**
     * 方法说明：图片旋转
     **/
    private void animationPlaye() {
        // One full turn every 20000 ms at a constant rate. A repeat count of -1 is
        // ValueAnimator.INFINITE, and RESTART begins each turn again at the start angle.
        objAnim = ObjectAnimator.ofFloat(mPlayerImge, "rotation", currentValue, currentValue + 360);
        objAnim.setDuration(20000);
        objAnim.setInterpolator(new LinearInterpolator());
        objAnim.setRepeatCount(-1);
        objAnim.setRepeatMode(ObjectAnimator.RESTART);
    }

    /**
     * 方法说明：初始化控件，图片。美化,条
     **/
    private void initView() {
        MyApplication.mGetReadyState = false; //todo 准备ok
        mPlayerXiaLa = (ImageView) findViewById(R.id.player_XiaLa);
        mPlayerTitle = (TextView) findViewById(R.id.player_title);
        mPlayerImge = (ImageView) findViewById(R.id.player_imge);
        mPlayerZan = (ImageView) findViewById(R.id.player_zan);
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
        ImageView hoxi = (ImageView) findViewById(R.id.hoxi);//动画
        LinearLayout xiaoshi = (LinearLayout) findViewById(R.id.xiaoshi);//消失
        sys_beishu = (TextView) findViewById(R.id.sys_beishu);//播放界面倍数

        palye_system = (LinearLayout) findViewById(R.id.palye_system);//系统播放ui
        playe_duration = (TextView) findViewById(R.id.playe_Duration);//当前时间
        ImageView Fast_forward_Left = (ImageView) findViewById(R.id.Fast_forward_Left);//后退
        LinearLayout linear_shunxv = (LinearLayout) findViewById(R.id.linear_shunxv);//顺序
        palye_shunxv = (ImageView) findViewById(R.id.palye_shunxv);//顺序
        text_shunxv = (TextView) findViewById(R.id.text_shunxv);//顺序字
        LinearLayout linear_beishu = (LinearLayout) findViewById(R.id.linear_beishu);//倍数
        palye_beishu = (TextView) findViewById(R.id.palye_beishu);//倍数
        text_beishu = (TextView) findViewById(R.id.text_beishu);//倍数字
        ImageView Fast_forward_right = (ImageView) findViewById(R.id.Fast_forward_right);//快进

        // The button first shows the loading image; isPlayes swaps in the playing image once the
        // service reports playback.
        mPlayerPlay.setImageResource(R.mipmap.ic_bfq_noe_yyy_jz);//todo 播放
        // Sets both speed labels from the saved speed. A stored value other than 1, 1.25, 1.5 or 2
        // leaves the labels as the layout defines them.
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
        Glide.with(MusicPlayActivitys.this).load(R.mipmap.gif3s).into(hoxi);
        // The send button stays hidden until the comment field has text; the watcher below toggles
        // it against the hint row.
        mPlayerFasong.setVisibility(View.GONE);
        // objAnim must exist before isPlayes or onDestroy use it, and both can run only after this
        // point.
        animationPlaye(); //动画监听
        playImg();  //todo 图片在启动时调用
        mPlayerZan.setVisibility(View.GONE);//點贊隐藏
        // Dragging the root layout downward ends the screen through the same finish() that applies
        // the slide-down transition.
        releativt.setOnFinishListener(new TopToBottomFinishLayout.OnFinishListener() {
            @Override
            public void onFinish() {
                finish();
            }
        });
        //监听器集合
        palye_system.setOnClickListener(this);
        Fast_forward_Left.setOnClickListener(this);
        linear_shunxv.setOnClickListener(this);
        linear_beishu.setOnClickListener(this);
        Fast_forward_right.setOnClickListener(this);
        releativt.setOnClickListener(this);
        play.setOnClickListener(this);
        mPlayerZan.setOnClickListener(this);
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
        mPlayerXiaLa.setOnClickListener(this);
        mPlayerPlTi.setOnClickListener(this);
        xiaoshi.setOnClickListener(this);
        mPlayerPl.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                //评论监听
                if (mPlayerPl.getText().toString().length() > 0) {
                    mPlayerPlTi.setVisibility(View.GONE);
                    mPlayerFasong.setVisibility(View.VISIBLE);
                } else {
                    mPlayerPlTi.setVisibility(View.VISIBLE);
                    mPlayerFasong.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 方法说明：加载封面图片
     **/
    private void playImg() {
        // The cover URL always comes from the "HEADURL" preference, so every path that changes
        // album writes that preference before calling this. The placeholder shows while loading
        // and when the URL is empty. CenterCrop then CircleCrop produce the round cover that
        // objAnim spins.
        String image = SspPrefUtils.getString("HEADURL", "");
        RequestOptions options = new RequestOptions().placeholder(R.mipmap.ic_zw_bfqqqq);
        Glide.with(this).load(image).apply(options).apply(RequestOptions.bitmapTransform(new CenterCrop()))
                .apply(RequestOptions.bitmapTransform(new CircleCrop())).into(mPlayerImge);
    }

    /**
     * 方法说明：网络请求
     **/
    private void initData() {
        // todo 启动获取历史记录
        musicPlayPresenter.start(1, 10);
        // The course list is only requested when an album id has been saved; otherwise mDataLists
        // stays empty and the play buttons show the buffering toast.
        String id = SspPrefUtils.getString("ALBUMID", "");
        if (!TextUtils.isEmpty(id)) {
            // todo 获取播放列表
            musicPlayPresenter.curriculumStart(id, "1", "1000", "Y");
        }
    }

    /**
     * 方法说明：EventBus, CommentNumBeans,CommentJsonz跟新评论数
     * * 发送 -- > EventBus.getDefault().post(new EventMessage());    订阅--->@EventBus.getDefault().register(this);
     **/
    @Subscribe(threadMode = ThreadMode.POSTING, sticky = true)
    public void onMoonEvent(CommentNumBean CommentJson) {
        // Sticky, so the latest count posted by another screen appears as soon as this activity
        // registers.
        mPlayerPlshu.setText(CommentJson.getNum() + "");
    }

    /**
     * 方法说明：EventBus,播放完成监听
     * * 发送 -- > EventBus.getDefault().post(new EventMessage());    订阅--->@EventBus.getDefault().register(this);
     **/
    @Subscribe(threadMode = ThreadMode.POSTING, sticky = true)
    public void completionEvent(EventPlayerCompBean bean) {
        //是否结束
        if (bean.getCompletion()) {
            //顺序播放
            if (mOrderPlaye) {
                // isnext() returns true when no playable next track exists and loop mode is off,
                // so the paused icon is shown at the end of the list before next() runs.
                if (isnext()) {
                    mPlayerPlay.setImageResource(R.mipmap.ic_bfq_noe_yyy_zt);
                }
                next();
            }
            //单曲循环
            if (mSinglePlaye) {
                // looping() replays the same track, and animationStar shows the loading state
                // until the next ready event ends it.
                mMusicController.looping();
                //循环跟新UI
                animationStar();
            }
            //列表循环
            if (mLoopPlaye) {
                next();
            }
            isPlayes();
            // Clears the flag on the sticky event object, so a later delivery of the same object,
            // such as on re-registration, is ignored.
            bean.setCompletion(false);
        }
    }

    /**
     * 方法说明：EventBus,播放点击用户自定义
     * * 发送 -- > EventBus.getDefault().post(new EventMessage());    订阅--->@EventBus.getDefault().register(this);
     **/
    @Subscribe(threadMode = ThreadMode.POSTING, sticky = true)
    public void PlayerEvent(EventPlayerBean bean) {
        // Handles the service's ready signal for a newly prepared track. It refreshes the comment
        // count for the current track, sets the seek bar from the real length or shows the
        // buffering label when the length is still 0, and then either resumes or starts playback.
        if (bean.getGetReady()) {
            if (mDataLists != null && mDataLists.size() > 0) {
                //todo 网络请求评论
                musicPlayPresenter.CommentsByCourseIdStart(mDataLists.get(MyApplication.mIsPlayePon).getId() + "");
            }
            if (mContinuedState) {
                if (mMusicController.getProgress() != 0) {
                    mAlivcInfoLargeSeekbar.setMax((int) mMusicController.getProgress());
                    mAlivcInfoLargeSeekbar.setProgress((int) mMusicController.getPlayPosition());
                } else {
                    text_seekBar.setVisibility(View.VISIBLE);
                }
                // Resume path: saved seconds become milliseconds, for example 95 becomes 95000.
                // The flag is cleared so later tracks start from the beginning.
                mMusicController.seekToPositon(listeningDuration * 1000);
                mContinuedState = false;
            } else {
                if (mMusicController.getProgress() != 0) {
                    mAlivcInfoLargeSeekbar.setMax((int) mMusicController.getProgress());
                    mAlivcInfoLargeSeekbar.setProgress((int) mMusicController.getPlayPosition());
                } else {
                    text_seekBar.setVisibility(View.VISIBLE);
                }
                // Normal path: the track is reset and then played from the start.
                mMusicController.resetMusic();
                mMusicController.playMusic();
            }
            isPlayes();
            // Cleared after isPlayes so the next play after a pause resumes the rotation instead
            // of restarting it.
            isAnimator = false;
        }
    }

    /**
     * 方法说明：EventBus, 音频焦点变化
     * * 发送 -- > EventBus.getDefault().post(new EventMessage());    订阅--->@EventBus.getDefault().register(this);
     **/
    @Subscribe(threadMode = ThreadMode.POSTING, sticky = true)
    public void MoonEvent(AudioFocusBean audioFocus) {
        // The focus name from AudioFocusManager is first mapped to a code from 0 to 3. Only
        // permanent loss (1) and transient loss (2) pause playback and refresh the controls. Gain
        // (0) and ducking (3) change nothing, so playback does not restart when focus comes back.
        if (!TextUtils.isEmpty(audioFocus.getAudioFocus()) && mMusicController != null) {
            String focusState = audioFocus.getAudioFocus();
            int mAudioFocusState = -1;
            switch (focusState) {
                case "AUDIOFOCUS_GAIN":
                    //音频焦点获取
                    mAudioFocusState = 0;
                    break;
                case "AUDIOFOCUS_LOSS":
                    //音频焦点失去
                    mAudioFocusState = 1;
                    break;
                case "AUDIOFOCUS_LOSS_TRANSIENT":
                    //焦点暂时失去
                    mAudioFocusState = 2;
                    break;
                case "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK":
                    //音频焦点被其他播放器抢占 比如抖音，各种视频，
                    mAudioFocusState = 3;
                    break;
                default:
                    break;
            }
            switch (mAudioFocusState) {
                case 0:
                    break;
                case 1:
                    //失去焦点，暂停
                    mMusicController.pauseMusic();
                    isPlayes();
                    break;
                case 2:
                    //暂时失去焦点
                    mMusicController.pauseMusic();
                    isPlayes();
                    break;
                case 3:
                    break;
                default:
                    break;
            }
        }
    }

    // todo 获取播放当前音频总时长
    public static int getRingDuring(String mUri) {
        // A separate MediaPlayer measures the length of a URL. prepare() blocks while the source
        // loads, so the caller must run off the main thread, as the sleep-timer thread does.
        MediaPlayer mediaPlayer = new MediaPlayer();
        int duration = 0;
        try {
            mediaPlayer.setDataSource(mUri);
            mediaPlayer.prepare();
            // In milliseconds. When an IOException occurs it stays 0, and finally releases the
            // player either way; other exceptions propagate to the caller.
            duration = mediaPlayer.getDuration();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            mediaPlayer.release();
        }
        return duration;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, for example after the comments screen, so the
        // displayed comment count is fetched again for the current track.
        if (mDataLists != null && mDataLists.size() > 0) {
            musicPlayPresenter.CommentsByCourseIdStart(mDataLists.get(MyApplication.mIsPlayePon).getId() + "");
        }
        audioFocusManager.requestAudioFocus();
        // Reread here because BindCellPhoneActivity, opened from the comment popup, may have
        // stored a number since this screen was last shown.
        phoneNumber = SspPrefUtils.getString("phoneNumber", "");
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.player_XiaLa: //项目内部隐藏关闭
                finish();
                break;
            case R.id.player_History: //播放记录
                historicalRecord();
                break;
            case R.id.player_zan://点赞
                // todo 如果点击的位置是 player_zan
                ToastUtils.show(MusicPlayActivitys.this, "期待中...");
                break;
            case R.id.player_download://下载
                // todo 如果点击的位置是 player_download
                ToastUtils.show(MusicPlayActivitys.this, "期待中...");
                break;
            case R.id.Lastone: //上一个
                // todo 如果点击的位置是 Lastone
                if (mNextState) { //判断上一个点击后， 是否可以执行权限
                    if (networkState()) { //判断网络
                        if (mPreviousState) {//是否执行时间内
                            previous();//上一个
                        }
                    }
                }
                break;
            case R.id.player_play: //播放
                // todo 如果点击的位置是 player_play
                if (mNextState && networkState()) {
                    if (mDataLists != null && mDataLists.size() > 0) {
                        if (mMusicController.isPlaye()) {
                            mPlayerPlay.setImageResource(R.mipmap.ic_bfq_noe_yyy_zt);
                            mMusicController.pauseMusic();
                            isAnimator = false;
                        } else {
                            mPlayerPlay.setImageResource(R.mipmap.ic_bfq_noe_yyy_bf);
                            mMusicController.playMusic();
                        }
                        isPlayes();
                        saveListenHistory();
                    } else {
                        ToastUtils.show(MusicPlayActivitys.this, "正在缓冲请稍等");
                    }
                } else {
                    ToastUtils.show(MusicPlayActivitys.this, "正在缓冲请稍等");
                }
                break;
            case R.id.play:
                // The larger play area behaves exactly like the play button.
                if (mNextState && networkState()) { //判断是否可以点击，判断网络
                    if (mDataLists != null && mDataLists.size() > 0) {
                        if (mMusicController.isPlaye()) {
                            mPlayerPlay.setImageResource(R.mipmap.ic_bfq_noe_yyy_zt);
                            mMusicController.pauseMusic();
                            isAnimator = false;
                        } else {
                            mPlayerPlay.setImageResource(R.mipmap.ic_bfq_noe_yyy_bf);
                            mMusicController.playMusic();
                        }
                        isPlayes();
                        saveListenHistory();
                    } else {
                        ToastUtils.show(MusicPlayActivitys.this, "正在缓冲请稍等");
                    }
                } else {
                    ToastUtils.show(MusicPlayActivitys.this, "正在缓冲请稍等");
                }
                break;
            case R.id.player_Nextone: //下一个
                // Needs the same no-pending-switch and network conditions as the previous button.
                if (mNextState) {
                    if (networkState()) {
                        next();//下一个
                    }
                }
                break;
            case R.id.player_Forward: //分享
                // Shares the current track's name together with teacherName.
                feixiang(mDataLists.get(MyApplication.mIsPlayePon).getName(), teacherName);//图标,名字,内容
                break;
            case R.id.player_sp_lb: //课程列表
                listOfGoods();//状态ture
                break;
            case R.id.player_pl_ti://评论跳转
                isSignOut = false;//离开时不再保存收听记录
                Intent lintent = new Intent(MusicPlayActivitys.this, CommentsListsActivity.class);
                // The whole course list goes to the comments screen through the Serializable
                // overload of putExtra, along with the current track's id.
                lintent.putExtra("CommentList", mDataLists);
                lintent.putExtra("id", mDataLists.get(MyApplication.mIsPlayePon).getId() + "");
                startActivity(lintent);
                break;
            case R.id.player_pl_lb://评论跳转
                isSignOut = false;//离开时不再保存收听记录
                Intent intent = new Intent(MusicPlayActivitys.this, CommentsListsActivity.class);
                intent.putExtra("CommentList", mDataLists);  //课程列表
                intent.putExtra("id", mDataLists.get(MyApplication.mIsPlayePon).getId() + ""); //课程ID
                startActivity(intent);
                break;
            case R.id.player_fasong: //发送
                // Commenting needs a bound phone number; without one, the bind-phone popup opens
                // instead.
                if (!TextUtils.isEmpty(phoneNumber)) {
                    showCommentDialog(view);
                } else {
                    changeComment();//发送是否切换绑定手机
                }
                break;
            case R.id.player_control: //播放速倍控制
                if (palye_system.getVisibility() == View.VISIBLE) {
                    palye_system.setVisibility(View.GONE);
                } else {
                    // The order index is reloaded from the preference, because the course-list
                    // popup may have changed it, and then shown before the panel fades in over
                    // 1000 ms.
                    counts = SspPrefUtils.getInt("order", 0);//初始化顺序播放
                    chaXunShunXv();
                    palye_system.setVisibility(View.VISIBLE);
                    AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
                    alphaAnimation.setDuration(1000);
                    alphaAnimation.setFillAfter(false);
                    palye_system.startAnimation(alphaAnimation);
                }
                break;
            case R.id.linear_shunxv: //顺序播放

                systemPlayeShunXv();
                break;
            case R.id.linear_beishu: //倍速播放
                palyeBeiShu();
                break;
            case R.id.xiaoshi: //系统音管隐藏
                palye_system.setVisibility(View.GONE);
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(view.getWindowToken(), 0);
                break;
            case R.id.timing_cols: //定时关闭
                timingStop();
                break;
            case R.id.Fast_forward_Left: //后退
                //todo 后退十五秒
                if (mMusicController.getPlayPosition() >= 15000) {
                    mMusicController.seekToPositon((int) mMusicController.getPlayPosition() - (15 * 1000));
                }
                break;
            case R.id.Fast_forward_right: //快进
                //todo 快进十五秒
                if (mMusicController.getPlayPosition() + (15 * 1000) < mMusicController.getProgress()) {
                    mMusicController.seekToPositon((int) mMusicController.getPlayPosition() + (15 * 1000));
                }
                break;
            case R.id.releativt: //关闭手势
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                break;
        }
    }

    // todo 网络状态
    public Boolean networkState() {
        // Reports true only when an active network exists and is available; no connection test is
        // made.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Service.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()) {
            return true;
        }
        return false;
    }

    @Override
    public void finish() {
        // Every way of leaving, including the drag gesture and the close icon, ends with the
        // slide-down animation instead of the default transition.
        super.finish();
        overridePendingTransition(R.anim.out_to_down, R.anim.out_to_down);
    }

    @Subscribe(threadMode = ThreadMode.POSTING, sticky = true)
    public void onEvent(IsPlayeBean bean) {
        // When another screen asks to close playback, the media is closed and the cover rotation
        // cancelled. The flag is then cleared so a sticky redelivery does nothing.
        if (bean.getFinis()) {
            mMusicController.closeMedia();
            objAnim.cancel();
            //清空
            bean.setFinis(false);
        }
    }

    //todo 延迟后保存收听记录
    public void delayHistory() {
        // Called by previous() and next() before they change MyApplication.mIsPlayePon, so the
        // saved position belongs to the track being left.
        try {
            Thread.sleep(100);
            saveListenHistory();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the icon and label for the current order index; counts must be 0, 1 or 2 to index
     * order[].
     */
    private void chaXunShunXv() {
        if (counts == 0) {
            palye_shunxv.setImageResource(R.mipmap.ic_b_x_a);
        } else if (counts == 1) {
            palye_shunxv.setImageResource(R.mipmap.ic_b_x_b);
        } else {
            palye_shunxv.setImageResource(R.mipmap.ic_b_x_c);
        }
        text_shunxv.setText(order[counts]);
    }

    //todo 播放顺序三种方式
    String[] order = {"顺序播放", "单曲循环", "循环播放"};
    int counts = 0;
    /**
     * Cycles 0 → 1 → 2 → 0: at 2 the counter drops to -1 so the pre-increment gives 0. The choice
     * is saved to "order" and mapped to the three flags. The previous and next buttons are then
     * re-evaluated, because loop mode changes whether the ends of the list are usable.
     */
    private void systemPlayeShunXv() {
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
        isprevious();
        isnext();
    }

    private void palyeBeiShu() {
        // Four fixed speeds in the same order as the switch below; the adapter reports the row
        // index, and that index selects the speed.
        ArrayList<TimingBeam> listBen = new ArrayList<>();
        listBen.clear();
        listBen.add(new TimingBeam("x1", false));
        listBen.add(new TimingBeam("x1.25", false));
        listBen.add(new TimingBeam("x1.5", false));
        listBen.add(new TimingBeam("x2", false));
        //加载倍速布局
        View beishuCons = LayoutInflater.from(MusicPlayActivitys.this).inflate(R.layout.pop_beishu, null);
        //初始化PopupWindow对象
        final PopupWindow popupWindows = new PopupWindow(beishuCons, -1, -2);
        TextView mClose = (TextView) beishuCons.findViewById(R.id.pop_close);
        TextView mCols = (TextView) beishuCons.findViewById(R.id.pop_cols);
        RecyclerView mBeishuRecycs = (RecyclerView) beishuCons.findViewById(R.id.pop_timing_recycs);
        BeiShuAdapter beiShuAdapter = new BeiShuAdapter(listBen, MusicPlayActivitys.this);
        mBeishuRecycs.setAdapter(beiShuAdapter);
        mBeishuRecycs.setLayoutManager(new LinearLayoutManager(MusicPlayActivitys.this));
        // Marks the row matching the saved speed so the popup opens with it selected.
        float beishu = SspPrefUtils.getFloat("BEISHU", 1.0f);
        if (beishu == 1.0f) {
            listBen.get(0).setSign(true);
            sys_beishu.setText("x 1");
            palye_beishu.setText("x1");
        } else if (beishu == 1.25f) {
            listBen.get(1).setSign(true);
            sys_beishu.setText("x 1.25");
            palye_beishu.setText("x1.25");
        } else if (beishu == 1.5f) {
            listBen.get(2).setSign(true);
            sys_beishu.setText("x 1.5");
            palye_beishu.setText("x1.5");
        } else if (beishu == 2.0f) {
            listBen.get(3).setSign(true);
            sys_beishu.setText("x 2");
            palye_beishu.setText("x2");
        }
        beiShuAdapter.notifyDataSetChanged();
        //设置软件盘
        popupWindows.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        popupWindows.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindows.setAnimationStyle(R.style.popwin_anim_style);
        popupWindows.setBackgroundDrawable(new BitmapDrawable());
        popupWindows.setFocusable(true);
        popupWindows.setOutsideTouchable(true);
        popupWindows.showAtLocation(beishuCons, Gravity.BOTTOM, 0, 0);
        //popupWindow在弹窗的时候背景半透明
        popupWindows.setOnDismissListener(new PopupWindow.OnDismissListener() {

            public void onDismiss() {
                //隐藏背景色
                beijing.setVisibility(View.GONE);
            }
        });
        // setFocusable(true) was called just above, so the dimmed background is shown whenever the
        // popup opens, and the dismiss listener hides it again.
        if (popupWindows.isFocusable()) {
            //背景色改变
            beijing.setVisibility(View.VISIBLE);
        }

        // A tap marks only the chosen row, saves the speed, applies it to the service right away,
        // copies the row label to both speed labels and closes the popup.
        beiShuAdapter.setSetItemChilk(new BeiShuAdapter.getItemChilk() {
            @Override
            public void getItemChilk(int positon) {
                //默认
                for (int i = 0; i < listBen.size(); i++) {
                    listBen.get(i).setSign(false);
                }
                //选取中
                listBen.get(positon).setSign(true);
                beiShuAdapter.notifyDataSetChanged();
                switch (positon) {
                    case 0:
                        SspPrefUtils.setFloat("BEISHU", 1.0f);
                        mMusicController.changeplayerSpeed(1.0f);
                        break;
                    case 1:
                        SspPrefUtils.setFloat("BEISHU", 1.25f);
                        mMusicController.changeplayerSpeed(1.25f);
                        break;
                    case 2:
                        SspPrefUtils.setFloat("BEISHU", 1.5f);
                        mMusicController.changeplayerSpeed(1.5f);
                        break;
                    case 3:
                        SspPrefUtils.setFloat("BEISHU", 2.0f);
                        mMusicController.changeplayerSpeed(2.0f);
                        break;
                    default:
                        break;
                }
                sys_beishu.setText(listBen.get(positon).getName());
                palye_beishu.setText(listBen.get(positon).getName());
                popupWindows.dismiss();
            }
        });
        //关闭popWindow
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindows.dismiss();
            }
        });
        //关闭popWindow
        mCols.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindows.dismiss();
            }
        });
    }

    @Subscribe(sticky = true)
    public void onReceiveEvent(EventTimeBean bean) {
        // Type 0 is a countdown tick: milliseconds left become whole seconds, for example 125400
        // gives 125, before formatting. Type 1 is the timer firing: controls refresh, the paused
        // icon shows and the label returns to its idle text.
        switch (bean.getType()) {
            case 0:
                long tick = bean.getTickBean().getMillisUntilFinished() / 1000;
                String time = "";
                time += TimeUtil.formatTimeS(tick);
                mText_timing.setText(time + "");
                break;
            case 1:
                isPlayes();
                mPlayerPlay.setImageResource(R.mipmap.ic_bfq_noe_yyy_zt);
                mText_timing.setText("定时关闭 ");
                break;
        }
    }

    private void timingStop() {
        // Seven sleep-timer choices. The adapter reports the row position and a num value that
        // goes unchanged to the service's Timerstate.
        ArrayList<TimingBeam> listBen = new ArrayList<>();
        listBen.clear();
        listBen.add(new TimingBeam("不开起", false));
        listBen.add(new TimingBeam("播完当前声音", false));
        listBen.add(new TimingBeam("播完两集声音", false));
        listBen.add(new TimingBeam("10分钟后", false));
        listBen.add(new TimingBeam("30分钟后", false));
        listBen.add(new TimingBeam("60分钟后", false));
        listBen.add(new TimingBeam("90分钟后", false));
        //加载定时关闭布局
        View timingCons = LayoutInflater.from(MusicPlayActivitys.this).inflate(R.layout.item_timing_, null);
        //初始化PopupWindow对象
        final PopupWindow popupWindows = new PopupWindow(timingCons, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);

        RelativeLayout mTimingRelat = (RelativeLayout) timingCons.findViewById(R.id.pop_timing_wod);
        TextView mClose = (TextView) timingCons.findViewById(R.id.pop_timing_close);
        RecyclerView mTimingRecycs = (RecyclerView) timingCons.findViewById(R.id.pop_timing_recycs);
        TextView mCols = (TextView) timingCons.findViewById(R.id.pop_cols);

        //设置软件盘
        popupWindows.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        popupWindows.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindows.setAnimationStyle(R.style.popwin_anim_style);
        popupWindows.setBackgroundDrawable(new BitmapDrawable());
        popupWindows.setFocusable(true);
        popupWindows.setOutsideTouchable(true);
        popupWindows.showAtLocation(timingCons, Gravity.BOTTOM, 0, 0);
        //popupWindow在弹窗的时候背景半透明
        popupWindows.setOnDismissListener(new PopupWindow.OnDismissListener() {

            public void onDismiss() {
                //隐藏背景色
                beijing.setVisibility(View.GONE);
            }
        });
        // As in the other popups, focusable was just set, so the dimmed background always appears
        // and the dismiss listener hides it.
        if (popupWindows.isFocusable()) {
            //背景色改变
            beijing.setVisibility(View.VISIBLE);
        }

        TimingColsAdapter adapter = new TimingColsAdapter(listBen, MusicPlayActivitys.this);
        mTimingRecycs.setAdapter(adapter);
        mTimingRecycs.setLayoutManager(new LinearLayoutManager(MusicPlayActivitys.this));
        adapter.setSetItemChilk(new TimingColsAdapter.getItemChilk() {
            @Override
            public void getItemChilk(int positon, int num) {
                //默认
                for (int i = 0; i < listBen.size(); i++) {
                    listBen.get(i).setSign(false);
                }
                //选取中
                listBen.get(positon).setSign(true);
                // The chosen row is stored in MyApplication, and the popup rebuilds its list from
                // scratch each time.
                MyApplication.setClickpositon(positon);
                adapter.notifyDataSetChanged();
                if (mMusicController != null) {  //todo 传递定时时间
                    mMusicController.getInstance().Timerstate(num);
                }
                // Row 1 turns on the per-track countdown that mRunnable shows. Every other row
                // turns it off, so choosing a new option cancels the previous label mode.
                if (positon == 1) {
                    MyApplication.setIsOneTimingState(true);
                } else {
                    MyApplication.setIsOneTimingState(false);
                }
                // Position 2 measures the length of the track expected after the current one into
                // ringDuring, which mRunnable adds to the remaining time. The measuring waits on the
                // network, so it runs off the UI thread and the addition is 0 until it is done. In
                // sequential mode on the last track the addition stays 0.
                if (positon == 2) {
                    ringDuring = 0;
                    new Thread() {
                        @Override
                        public void run() {
                            //顺序播放
                            if (mOrderPlaye) {
                                if (isnext()) {
                                    ringDuring = 0;
                                } else {
                                    // For example, with the current index 3 of 10 and a playable
                                    // index 4, this measures the track at index 4.
                                    ringDuring = getRingDuring(mDataLists.get(MyApplication.mIsPlayePon + 1).getUrl()); //下一个时长
                                }
                            }
                            //单曲循环
                            if (mSinglePlaye) {
                                ringDuring = getRingDuring(mDataLists.get(MyApplication.mIsPlayePon).getUrl());
                            }
                            //列表循环
                            if (mLoopPlaye) {
                                if (isnext()) {
                                    ringDuring = getRingDuring(mDataLists.get(0).getUrl());  //第一个时长
                                } else {
                                    ringDuring = getRingDuring(mDataLists.get(MyApplication.mIsPlayePon).getUrl());
                                }
                            }
                        }
                    }.start();
                    MyApplication.setIsTwoTimingState(true);
                } else {
                    MyApplication.setIsTwoTimingState(false);
                }
                MyApplication.setmPlayeFrequency(1);
                // The label resets to the idle text here; mRunnable or a tick event overwrites it
                // on the next update.
                mText_timing.setText("定时关闭 ");
                popupWindows.dismiss();
            }
        });
        //关闭popWindow
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindows.dismiss();
            }
        });
        mCols.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindows.dismiss();
            }
        });
    }

    /**
     * 方法说明：切换绑定手机
     **/
    public void changeComment() {
        // Shown when a comment is sent without a stored phone number. "replace" opens
        // BindCellPhoneActivity, and onResume then picks up the new number.
        View changeComment = LayoutInflater.from(MusicPlayActivitys.this).inflate(R.layout.pop_change_comment, null);
        final PopupWindow popupWindow = new PopupWindow(changeComment, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        TextView cancel = (TextView) changeComment.findViewById(R.id.cancel);
        TextView replace = (TextView) changeComment.findViewById(R.id.replace);
        //设置软件盘
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            public void onDismiss() {
                //隐藏背景色
                beijing.setVisibility(View.GONE);
            }
        });
        if (popupWindow.isFocusable()) {
            //背景色改变
            beijing.setVisibility(View.VISIBLE);
        }
        popupWindow.showAtLocation(changeComment, Gravity.BOTTOM, 0, 0);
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
                startActivity(new Intent(MusicPlayActivitys.this, BindCellPhoneActivity.class));
                popupWindow.dismiss();
            }
        });
    }

    /**
     * 方法说明：评论
     **/
    private void showCommentDialog(View view) {
        //评论发送
        String pl = mPlayerPl.getText().toString();
        // Empty text only shows a toast. Otherwise the comment is posted for the current track
        // with the "COURSE" type, and the CommentCGBean reply updates the count. The field is
        // cleared and the keyboard hidden at once.
        if (!TextUtils.isEmpty(pl)) {
            //todo 网络请求发送评论
            musicPlayPresenter.start(pl, mDataLists.get(MyApplication.mIsPlayePon).getId() + "", "COURSE");
            mPlayerPl.setText("");
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } else {
            ToastUtils.show(MusicPlayActivitys.this, "评论不能为空");
        }
    }

    /**
     * 方法说明：历史记录
     **/
    private void historicalRecord() {
        // isWatch makes the upcoming reply refresh this popup's adapter. The position is saved
        // first so the list can include the track being played.
        isWatch = true;
        //进入历史记录时，保存快照
        saveListenHistory();
        //todo 网络请求播放历史记录
        musicPlayPresenter.start(1, 10);
        //加载播放记录布局
        View recordlayout = LayoutInflater.from(this).inflate(R.layout.pop_record, null);
        //初始化PopupWindow对象
        final PopupWindow popPlayback = new PopupWindow(recordlayout, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        TextView guanbi = (TextView) recordlayout.findViewById(R.id.pop_close);
        mRecordRecyclerView = (RecyclerView) recordlayout.findViewById(R.id.pop_recycs);
        //设置软件盘
        popPlayback.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        popPlayback.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popPlayback.setAnimationStyle(R.style.popwin_anim_style);
        popPlayback.setBackgroundDrawable(new BitmapDrawable());
        popPlayback.setFocusable(true);
        popPlayback.setOutsideTouchable(true);
        popPlayback.showAtLocation(recordlayout, Gravity.BOTTOM, 0, 0);
        //popupWindow在弹窗的时候背景半透明
        popPlayback.setOnDismissListener(new PopupWindow.OnDismissListener() {

            public void onDismiss() {
                //隐藏背景色
                beijing.setVisibility(View.GONE);
            }
        });
        if (popPlayback.isFocusable()) {
            //背景色改变
            beijing.setVisibility(View.VISIBLE);
        }
        //初始化历史记录列表
        String mIsUrl = MyApplication.mIsPlayePon < mDataLists.size() ? mDataLists.get(MyApplication.mIsPlayePon).getUrl() : "";
        // Built over mLikeList as it is now; the fresh history request above refills the same list
        // and notifies this adapter when it arrives.
        musicRecordAdapter = new MusicRecordAdapter(R.layout.item_music_record, mLikeList, MusicPlayActivitys.this, mIsUrl);
        mRecordRecyclerView.setAdapter(musicRecordAdapter);
        LinearLayoutManager linearLayout = new LinearLayoutManager(MusicPlayActivitys.this);
        mRecordRecyclerView.setLayoutManager(linearLayout);
        //关闭popWindow
        guanbi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popPlayback.dismiss();
            }
        });
        //给条目添加监听事件
        musicRecordAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                //条目添加监听事件
                if (!mDataLists.get(MyApplication.mIsPlayePon).getUrl().equals(mLikeList.get(i).getUrl())) {
                    SspPrefUtils.setString("AlNUMNAME", mLikeList.get(i).getAlbumName());
                    SspPrefUtils.setString("ALBUMID", mLikeList.get(i).getAlbumId() + "");
                    SspPrefUtils.setString("HEADURL", mLikeList.get(i).getCoverUrl());
                    mContinuedState = true;
                    listeningDuration = mLikeList.get(i).getListeningDuration();
                    mPlayerTitle.setText(SspPrefUtils.getString("AlNUMNAME", ""));
                    musicPlayPresenter.curriculumStart(mLikeList.get(i).getAlbumId() + "", "1", "1000", "Y");
                    isUrl = mLikeList.get(i).getUrl();
                    playImg();
                    popPlayback.dismiss();
                }
            }
        });
    }

    //todo 保存听课时长
    private void saveListenHistory() {
        // Only saves when a current track exists at a valid index. The position is sent as text
        // from TimeUtil.timeParsess for the current track's id.
        if (mDataLists != null && mDataLists.size() > 0) {
            if (MyApplication.mIsPlayePon < mDataLists.size()) {
                musicPlayPresenter.saveListenStart(mDataLists.get(MyApplication.mIsPlayePon).getId() + "", TimeUtil.timeParsess(mMusicController.getPlayPosition()));
            }
        }
    }

    private void listOfGoods() {
        //加载课程列表布局
        View listlayout = LayoutInflater.from(this).inflate(R.layout.pop_list_of_goods, null);
        //初始化PopupWindow对象
        final PopupWindow popupWindow = new PopupWindow(listlayout, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);

        TextView guanbi = (TextView) listlayout.findViewById(R.id.pop_close);
        mCurricuRecyclerView = (RecyclerView) listlayout.findViewById(R.id.pop_recyc);//课程列表
        TextView cols = (TextView) listlayout.findViewById(R.id.pop_cols);
        LinearLayout linear_shunxv = (LinearLayout) listlayout.findViewById(R.id.linear_order);//顺序
        ImageView playe_order = (ImageView) listlayout.findViewById(R.id.playe_order);//顺序
        TextView text_order = (TextView) listlayout.findViewById(R.id.text_order);//顺序名
        LinearLayout linear_sort = (LinearLayout) listlayout.findViewById(R.id.linear_sort);//排序
        TextView text_sort = (TextView) listlayout.findViewById(R.id.text_sort);//排序名
        ImageView playe_sort = (ImageView) listlayout.findViewById(R.id.playe_sort);//排序

        // Reads the order index again so this popup's toggle starts from the saved value. It
        // shares the counts field with the control panel's toggle.
        counts = SspPrefUtils.getInt("order", 0);//初始化顺序播放
        //判断播放顺序
        if (counts == 0) {
            playe_order.setImageResource(R.mipmap.ic_b_x_a);
        } else if (counts == 1) {
            playe_order.setImageResource(R.mipmap.ic_b_x_b);
        } else {
            playe_order.setImageResource(R.mipmap.ic_b_x_c);
        }
        text_order.setText(order[counts]);
        //设置软件盘
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(listlayout, Gravity.BOTTOM, 0, 0);
        //popupWindow在弹窗的时候背景半透明
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            public void onDismiss() {
                //隐藏背景色
                beijing.setVisibility(View.GONE);
            }
        });
        if (popupWindow.isFocusable()) {
            //背景色改变
            beijing.setVisibility(View.VISIBLE);
        }
        // The adapter works directly on mDataLists, so the in-place reverse below reorders the
        // rows without copying.
        musicCurriculumAdapter = new MusicCurriculumAdapter(R.layout.item_music_curricu, mDataLists, this, null);
        mCurricuRecyclerView.setAdapter(musicCurriculumAdapter);
        LinearLayoutManager linearLayout = new LinearLayoutManager(this);
        mCurricuRecyclerView.setLayoutManager(linearLayout);
        //关闭popWindow
        guanbi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        //关闭popWindow
        cols.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        //todo 选项单选择
        linear_shunxv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same 0 → 1 → 2 → 0 cycle as systemPlayeShunXv, but drawn with this popup's own
                // icon and label.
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
                isprevious();
                isnext();
            }
        });
        //todo 对UI选项顺序、倒序排列
        linear_sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //真序
                if (text_sort.getText().toString().equals("正序")) {
                    text_sort.setText("倒序");
                    playe_sort.setImageResource(R.mipmap.ic_zx);
                } else {//正序
                    text_sort.setText("正序");
                    playe_sort.setImageResource(R.mipmap.ic_zx_);
                }
                // Mirrors the index so it still points at the same track after the reverse, for
                // example size 10 and index 2 give 7. The service gets the new index, then the
                // button states are refreshed for the new neighbours.
                MyApplication.mIsPlayePon = mDataLists.size() - 1 - MyApplication.mIsPlayePon;
                mMusicController.getInstance().setI(MyApplication.mIsPlayePon);
                Collections.reverse(mDataLists);   //todo 调用Collections，对传递数据进行重新排列
                isprevious();
                isnext();
                musicCurriculumAdapter.notifyDataSetChanged();
            }
        });

        musicCurriculumAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                //点击收藏触发
                ToastUtils.show(MusicPlayActivitys.this, "功能正在开发中...");
            }
        });

        musicCurriculumAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                //数据变更重新缓冲
                if (mDataLists.get(i).getIsPaid().equals("Y")) {
                    if (mLikeList != null && mLikeList.size() > 0) {
                        for (int o = 0; o < mLikeList.size(); o++) { //遍历历史的时长时间
                            //遍历播放列表，获取序列ID 并去接取历史记录的时间
                            if (mDataLists.get(i).getUrl().equals(mLikeList.get(o).getUrl())) {
                                if (animations != null) {
                                    //重置动画
                                    animationStop();
                                }
                                animationStar(); //添加动画重新跟新UI
                                mContinuedState = true;
                                listeningDuration = mLikeList.get(o).getListeningDuration();
                            }
                        }
                    } else {
                        mContinuedState = false;
                    }
                    //自定义播放列表true
                    mPlayeListState = true;
                    // The chosen row becomes current, the list and index go to the service, and
                    // resetMusic loads the track. The ready event then plays it or seeks to the
                    // saved position.
                    MyApplication.mIsPlayePon = i;
                    mMusicController.getInstance().setI(MyApplication.mIsPlayePon);
                    mMusicController.getInstance().setMusicPath(mDataLists);
                    mMusicController.resetMusic();
                    isprevious();
                    isnext();
                    mPlayerTitle.setText(mDataLists.get(MyApplication.mIsPlayePon).getName());
                    musicCurriculumAdapter.notifyDataSetChanged();
                    popupWindow.dismiss();
                } else {
                    ToastUtils.show(MusicPlayActivitys.this, "请先购买");
                }
            }
        });
    }


    /**
     * 方法说名：图片开始动画
     **/
    public void animationStar() {
        // Detaches both play listeners so taps are ignored while a track loads; animationStop,
        // called from isPlayes when playback starts, attaches them again.
        play.setOnClickListener(null);
        mPlayerPlay.setOnClickListener(null);
        mPlayerPlay.setImageResource(R.mipmap.ic_bfq_noe_yyy_jz);//todo 缓冲
        animations = AnimationUtils.loadAnimation(this, R.anim.img_animationsss);
        animations.start();
        mPlayerPlay.startAnimation(animations);
    }

    /**
     * 方法说名：图片结束动画
     **/
    public void animationStop() {
        // Reattaches the click listeners first, so they return even when no animation was ever
        // started.
        play.setOnClickListener(this);
        mPlayerPlay.setOnClickListener(MusicPlayActivitys.this);
        if (animations != null) {
            animations.cancel();
            mPlayerPlay.clearAnimation();
        }
    }

    /**
     * 方法说明：上一个
     **/
    private void previous() {
        //todo 播放单独类 previousMusic
        int mIsPlaye = MyApplication.mIsPlayePon;
        // With an earlier track, the seek bar resets to the loading state, the position of the
        // track being left is saved, the loading animation starts and the index moves back by one.
        if ((mIsPlaye - 1) >= 0) { //是否还有上一个
            mAlivcInfoLargeSeekbar.setMax(0);
            mAlivcInfoLargeSeekbar.setProgress(0);
            text_seekBar.setVisibility(View.VISIBLE);
            delayHistory();
            if (animations != null) {
                animationStop();
            }
            animationStar(); //添加动画重新跟新UI
            MyApplication.mIsPlayePon--;
        } else {
            // At the first track only loop mode wraps: the index becomes the last position, for
            // example 4 in a list of 5; in other modes the index stays 0.
            if (mLoopPlaye) {
                mAlivcInfoLargeSeekbar.setMax(0);
                mAlivcInfoLargeSeekbar.setProgress(0);
                text_seekBar.setVisibility(View.VISIBLE);
                delayHistory();
                if (animations != null) {
                    animationStop();
                }
                animationStar(); //添加动画重新跟新UI
                mMusicController.getInstance().setI(mDataLists.size());
                MyApplication.mIsPlayePon = mDataLists.size() - 1;
            }
        }
        if (mDataLists != null && mDataLists.size() > 0) {
            mPlayerTitle.setText(mDataLists.get(MyApplication.mIsPlayePon).getName());
        }
        // The button greys out and both directions are blocked for 100 ms. The service switches
        // only after that delay, and the buttons are then re-evaluated for the new position.
        mLastone.setImageResource(R.mipmap.ic_bfq_noe_dyj);//点击完变灰色
        mLastone.setOnClickListener(null);
        mPreviousState = false;
        mNextState = false;
        //todo 需要处理的异步 postDelayed
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                mMusicController.preciousMusic();
                // todo 执行的代码
                mLastone.setImageResource(R.mipmap.ic_bfq_noe_dyj_);
                mLastone.setOnClickListener(MusicPlayActivitys.this);
                isprevious();
                isnext();
                mPreviousState = true;
                mNextState = true;
            }
        };
        handler.postDelayed(runnable, 100);
    }

    /**
     * 方法说明：下一个
     **/
    private void next() {
        //todo 播放单独类 nextMusic
        int mIsPlaye = MyApplication.mIsPlayePon;
        // With a later track, the same reset happens as in previous() and the index moves forward
        // by one.
        if ((mIsPlaye + 1) < mDataLists.size()) { //是否还有下一个
            mAlivcInfoLargeSeekbar.setMax(0);
            mAlivcInfoLargeSeekbar.setProgress(0);
            text_seekBar.setVisibility(View.VISIBLE);
            delayHistory();
            if (animations != null) {
                animationStop();
            }
            animationStar(); //添加动画重新跟新UI
            MyApplication.mIsPlayePon++;
        } else {
            // At the last track only loop mode wraps to index 0, for example from 4 in a list of
            // 5; the service is told the new index as well.
            if (mLoopPlaye) {
                mAlivcInfoLargeSeekbar.setMax(0);
                mAlivcInfoLargeSeekbar.setProgress(0);
                text_seekBar.setVisibility(View.VISIBLE);
                delayHistory();
                if (animations != null) {
                    animationStop();
                }
                animationStar(); //添加动画重新跟新UI
                mMusicController.getInstance().setI(0);
                MyApplication.mIsPlayePon = 0;
            }
        }
        if (mDataLists != null && mDataLists.size() > 0) {
            mPlayerTitle.setText(mDataLists.get(MyApplication.mIsPlayePon).getName());
        }
        // Same 100 ms lockout as previous(); the service's nextMusic runs when the delay ends.
        mPlayerNextone.setImageResource(R.mipmap.ic_bfq_noe_xyj);//点击完变灰色
        mPlayerNextone.setOnClickListener(null);
        mPreviousState = false;
        mNextState = false;
        //todo 需要处理的异步 postDelayed
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                mMusicController.nextMusic();
                // todo 执行的代码
                mPlayerNextone.setImageResource(R.mipmap.ic_bfq_noe_xyj_);
                mPlayerNextone.setOnClickListener(MusicPlayActivitys.this);
                isprevious();
                isnext();
                mPreviousState = true;
                mNextState = true;
            }
        };
        handler.postDelayed(runnable, 100);
    }

    /**
     * 方法说名：判断上一个
     **/
    private Boolean isprevious() {
        //todo 判断上一个集合的数据 isPlaye
        int mIsPlaye = MyApplication.mIsPlayePon;
        // Returns false when going back is allowed, either because the previous track is paid or
        // has audition set to "Y", or because loop mode is on. Otherwise it returns true and shows
        // the grey icon.
        if ((mIsPlaye - 1) >= 0) { //是否有上一个
            //todo 已购买或可试听的可以播放
            if (mDataLists.get(MyApplication.mIsPlayePon - 1).getIsPaid().equals("Y") || mDataLists.get(MyApplication.mIsPlayePon - 1).getAudition().equals("Y")) {
                mLastone.setImageResource(R.mipmap.ic_bfq_noe_dyj_);
                mLastone.setOnClickListener(MusicPlayActivitys.this);
                return false;
            } else {
                if (mLoopPlaye) {
                    mLastone.setImageResource(R.mipmap.ic_bfq_noe_dyj_);
                    return false;
                } else {
                    mLastone.setImageResource(R.mipmap.ic_bfq_noe_dyj);//点击完变灰色
                    mLastone.setOnClickListener(null);
                    return true;
                }
            }
        } else {
            if (mLoopPlaye) {
                mLastone.setImageResource(R.mipmap.ic_bfq_noe_dyj_);
                return false;
            } else {
                mLastone.setImageResource(R.mipmap.ic_bfq_noe_dyj);//点击完变灰色
            }
        }
        return true;
    }

    /**
     * 方法说名：判断下一个
     **/
    private Boolean isnext() {
        //todo 判断下一个集合的数据 isPlaye
        int mIsPlaye = MyApplication.mIsPlayePon;
        // Returns false when moving forward is allowed, either because the next track is paid or
        // has audition set to "Y", or because loop mode is on. It returns true when there is no
        // usable next track, which completionEvent and the sleep timer use as "end of list".
        if ((mIsPlaye + 1) < mDataLists.size()) { //是否有下一个
            //todo 已购买或可试听的可以播放
            if (mDataLists.get(MyApplication.mIsPlayePon + 1).getIsPaid().equals("Y") || mDataLists.get(MyApplication.mIsPlayePon + 1).getAudition().equals("Y")) {
                mPlayerNextone.setImageResource(R.mipmap.ic_bfq_noe_xyj_);
                mPlayerNextone.setOnClickListener(MusicPlayActivitys.this);
                return false;
            } else {
                if (mLoopPlaye) {
                    mPlayerNextone.setImageResource(R.mipmap.ic_bfq_noe_xyj_);
                    return false;
                }
                if (mLoopPlaye) {
                    mPlayerNextone.setImageResource(R.mipmap.ic_bfq_noe_xyj_);
                    return false;
                } else {
                    mPlayerNextone.setImageResource(R.mipmap.ic_bfq_noe_xyj);//点击完变灰色
                    mPlayerNextone.setOnClickListener(null);
                }
            }
        } else {
            if (mLoopPlaye) {
                mPlayerNextone.setImageResource(R.mipmap.ic_bfq_noe_xyj_);
                return false;
            } else {
                mPlayerNextone.setImageResource(R.mipmap.ic_bfq_noe_xyj);//点击完变灰色
            }
        }
        return true;
    }

    /**
     * 方法说名：隐藏
     **/
    @Override
    protected void onPause() {
        super.onPause();
        // Saves the position whenever the screen leaves the foreground, except once after opening
        // the comments screen; the flag is reset so the following pause saves again.
        if (isSignOut) {
            //todo 快照保存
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

    /**
     * 方法说名：销毁
     **/
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops event delivery, the 100 ms ticker and the cover rotation, then unbinds. The
        // service keeps running because it was also started with startService.
        EventBus.getDefault().unregister(this);
        mHandler.removeCallbacks(mRunnable);
        objAnim.cancel();
        unbindService(mServiceConnection);
    }

    /**
     * 方法说明：分享监听，
     **/
    ClipboardManager myClipboard;

    public void feixiang(String mName, String mTeacherName) {
        // The current track id, together with the album id, user id, cover URL and album title
        // from the preferences, feeds every share target built below.
        int id = mDataLists.get(MyApplication.mIsPlayePon).getId();
        String tupian = SspPrefUtils.getString("HEADURL", "");
        String ALBUMID = SspPrefUtils.getString("ALBUMID", "");
        String SSPUID = SspPrefUtils.getString("SSPUID", "");
        String biaoti = SspPrefUtils.getString("ALBUMIDTITLE", "");
        View views = ((ViewGroup) (MusicPlayActivitys.this.findViewById(android.R.id.content))).getChildAt(0);
        View view = View.inflate(MusicPlayActivitys.this, R.layout.share_pop, null);
        TextView share_pop_delect = (TextView) view.findViewById(R.id.share_pop_delect);
        TextView weixin = (TextView) view.findViewById(R.id.weixin);
        TextView qqhaoyou = (TextView) view.findViewById(R.id.qqhaoyou);
        TextView feixiangtext = (TextView) view.findViewById(R.id.feixiangtext);
        TextView weibo = (TextView) view.findViewById(R.id.weibo);
        TextView gengduo = (TextView) view.findViewById(R.id.gengduo);
        TextView pengyouquan = (TextView) view.findViewById(R.id.pengyouquan);
        TextView fuzhilianjie = (TextView) view.findViewById(R.id.fuzhilianjie);
        feixiangtext.setText("分享到");
        popupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setAnimationStyle(R.style.anim_menu_bottombar);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        fuzhilianjie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myClipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies a share link built from the album id, course id and user id, then shows a
                // notice at the top through Crouton; a ClassCastException from showing it is
                // ignored.
                String text = "https://www.share-host.example/album?albumId=" + ALBUMID + "&courseId=" + id + "&userId=" + SSPUID + "&redirect=H5_PLAYER";
                ClipData myClip = ClipData.newPlainText("text", text);
                myClipboard.setPrimaryClip(myClip);
                //顶部弹出复制成功提示
                popupWindow.dismiss();
                try {
                    //添加显示文本
                    View views = View.inflate(MusicPlayActivitys.this, R.layout.share_top_pop, null);
                    Crouton.make(MusicPlayActivitys.this, views, R.id.lalalallalal).show();
                } catch (ClassCastException e) {
                }
            }
        });
        // Each share button builds the same link and calls its helper with the cover, the track
        // name and the stored album title, then closes the popup.
        gengduo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = "https://www.share-host.example/album?albumId=" + ALBUMID + "&courseId=" + id + "&userId=" + SSPUID + "&redirect=H5_PLAYER";
                gengduo(tupian, mName, biaoti, text);
                popupWindow.dismiss();
            }
        });
        pengyouquan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = "https://www.share-host.example/album?albumId=" + ALBUMID + "&courseId=" + id + "&userId=" + SSPUID + "&redirect=H5_PLAYER";
                weixinpengyou(tupian, mName, biaoti, text);
                popupWindow.dismiss();
            }
        });
        weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = "https://www.share-host.example/album?albumId=" + ALBUMID + "&courseId=" + id + "&userId=" + SSPUID + "&redirect=H5_PLAYER";
                weixin(tupian, mName, biaoti, text);
                popupWindow.dismiss();
            }
        });
        qqhaoyou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = "https://www.share-host.example/album?albumId=" + ALBUMID + "&courseId=" + id + "&userId=" + SSPUID + "&redirect=H5_PLAYER";
                qq(tupian, mName, biaoti, text);
                popupWindow.dismiss();
            }
        });
        weibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text message holds the teacher and track names, and the link here leaves out
                // the course id.
                String text = "我正在#听知识 来声课#上收听" + mTeacherName + "的课程《" + mName + "》,内容非常好,你也来听一听吧!https://www.share-host.example/album?albumId=" + ALBUMID + "&userId=" + SSPUID + "&redirect=H5_PLAYER(分享自@声课官方)";
                String texts = "https://www.share-host.example/album?albumId=" + ALBUMID + "&userId=" + SSPUID + "&redirect=H5_PLAYER";
                weibo(tupian, mName, text, texts);
                popupWindow.dismiss();
            }
        });
        share_pop_delect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        //popupWindow在弹窗的时候背景半透明
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            public void onDismiss() {
                //隐藏背景色
                beijing.setVisibility(View.GONE);
            }
        });
        if (popupWindow.isFocusable()) {
            //背景色改变
            beijing.setVisibility(View.VISIBLE);
        }
        // Anchored to the first child of the content view, at the bottom and centred horizontally.
        popupWindow.showAtLocation(views, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 方法说明：分享结果监听
     **/
    UMShareListener umShareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
            // onStart only writes a log line; onResult, onError and onCancel do nothing.
            Log.e("feixinag", "onStart: 成功");
        }

        /**
         *
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
        }

        /**
         *
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
        }

        /**
         *
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }

    };

    /**
     * 方法说明：微信
     **/
    public void weixin(String imgs, String biaoti, String text, String url) {
        // Builds a web card from the link: callers pass the track name as its title and the stored
        // album title as its description, with the cover as thumbnail, then share it to
        // SHARE_MEDIA.WEIXIN.
        UMWeb web = new UMWeb(url);
        web.setTitle(biaoti);//标题
        web.setDescription(text);//描述
        web.setThumb(new UMImage(MusicPlayActivitys.this, imgs));
        new ShareAction(MusicPlayActivitys.this).withMedia(web).setPlatform(SHARE_MEDIA.WEIXIN)
                .setCallback(umShareListener).share();
    }

    /**
     * 方法说明：QQ
     **/
    public void qq(String imgs, String biaoti, String text, String url) {
        // Same web card as weixin, sent to SHARE_MEDIA.QQ.
        UMWeb web = new UMWeb(url);
        web.setTitle(biaoti);//标题
        web.setDescription(text);//描述
        web.setThumb(new UMImage(MusicPlayActivitys.this, imgs));
        new ShareAction(MusicPlayActivitys.this).withMedia(web).setPlatform(SHARE_MEDIA.QQ)//传入平台
                .setCallback(umShareListener)//回调监听器
                .share();
    }

    /**
     * 方法说明：微博
     **/
    public void weibo(String imgs, String biaoti, String text, String url) {
        // Shares the prepared message text with the cover image as an image, not as a web card.
        UMImage image = new UMImage(MusicPlayActivitys.this, imgs);
        new ShareAction(MusicPlayActivitys.this).withText(text).withMedia(image).setPlatform(SHARE_MEDIA.SINA).setCallback(umShareListener).share();
    }

    /**
     * 方法说明：分享到朋友圈
     **/
    public void weixinpengyou(String imgs, String biaoti, String text, String url) {
        // Same web card as weixin, sent to SHARE_MEDIA.WEIXIN_CIRCLE.
        UMWeb web = new UMWeb(url);
        web.setTitle(biaoti);//标题
        web.setDescription(text);//描述
        web.setThumb(new UMImage(MusicPlayActivitys.this, imgs));
        new ShareAction(MusicPlayActivitys.this).withMedia(web).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(umShareListener).share();
    }

    /**
     * 方法说明：更多
     **/
    public void gengduo(String imgs, String biaoti, String text, String url) {
        // Same web card, sent through SHARE_MEDIA.MORE.
        UMWeb web = new UMWeb(url);
        web.setTitle(biaoti);//标题
        web.setDescription(text);//描述
        web.setThumb(new UMImage(MusicPlayActivitys.this, imgs));
        new ShareAction(MusicPlayActivitys.this).withMedia(web).setPlatform(SHARE_MEDIA.MORE).setCallback(umShareListener).share();
    }

    /**
     * 方法说明：MVP
     **/
    private MusicPlaysPresenter musicPlayPresenter;
    private MusicCurriculumAdapter musicCurriculumAdapter;
    private MusicRecordAdapter musicRecordAdapter;
    private InputMethodManager inputMethodManager;
    private AudioFocusManager audioFocusManager;
    /**
     * Written by the sleep-timer thread and read by mRunnable on the main thread; volatile makes
     * each write visible to the next tick.
     */
    private volatile int ringDuring;

    @Override
    public void setPresenter(Contract.BasePresenter presenter) {
        if (musicPlayPresenter instanceof Contract.BasePresenter) {
            musicPlayPresenter = (MusicPlaysPresenter) presenter;
        }
    }

    @Override
    public void onDataSucess(Object o) {
        //项目加载成功渲染数据
        if (o instanceof CurriculumListBean) {
            // The course list replaces mDataLists, and mPlayeList is rebuilt from its paid or
            // audition entries. When isUrl matches an entry, that entry becomes current and the
            // service reloads it; without a match the index stays as before.
            CurriculumListBean bean = (CurriculumListBean) o;
            mDataLists.clear();
            mDataLists.addAll(bean.getData().getList());
            mPlayeList.clear();
            for (int i = 0; i < mDataLists.size(); i++) {
                if (mDataLists.get(i).getIsPaid().equals("Y") || mDataLists.get(i).getAudition().equals("Y")) {
                    mPlayeList.add(mDataLists.get(i));
                }
            }
            for (int i = 0; i < mDataLists.size(); i++) {
                if (!TextUtils.isEmpty(isUrl)) {
                    if (mDataLists.get(i).getUrl().equals(isUrl)) {
                        MyApplication.mIsPlayePon = i;
                        if (mMusicController != null) {
                            mMusicController.getInstance().setI(i);
                            mMusicController.getInstance().setMusicPath(mDataLists);
                            mMusicController.resetMusic();
                        }
                    }
                }
            }
            // Completes the deferred handover from onServiceConnected, which ran before any course
            // list existed.
            if (isState) {
                mMusicController.getInstance().setI(MyApplication.mIsPlayePon);
                mMusicController.getInstance().setMusicPath(mDataLists);
                mMusicController.resetMusic();
                isState = false;
            }
            // Guards the index, which may come from an earlier or longer list. It then loads
            // comments, records a browse of the current track, shows its title and refreshes the
            // previous and next buttons.
            if (mDataLists != null && mDataLists.size() > MyApplication.mIsPlayePon) {
                musicPlayPresenter.CommentsByCourseIdStart(mDataLists.get(MyApplication.mIsPlayePon).getId() + "");
                musicPlayPresenter.browsersStart("COURSE", mDataLists.get(MyApplication.mIsPlayePon).getId() + "");
                mPlayerTitle.setText(mDataLists.get(MyApplication.mIsPlayePon).getName());
                isprevious();
                isnext();
            }
        }
        //播放历史记录
        if (o instanceof HistoryRecordBean) {
            // History replaces mLikeList. When the "ContinuedState" preference is set, the newest
            // entry (index 0) is resumed: its album becomes current, its position is armed, and
            // its course list is requested. The preference is then cleared so this happens only
            // once.
            HistoryRecordBean historyRecordBean = (HistoryRecordBean) o;
            mLikeList.clear();
            mLikeList.addAll(historyRecordBean.getData().getList());
            if (isWatch) {
                musicRecordAdapter.notifyDataSetChanged();
                isWatch = false;
            }
            Boolean mStatus = SspPrefUtils.getBoolean("ContinuedState", false);
            if (mStatus) {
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
        //评论成功
        if (o instanceof CurrencyBean) {
        }
        //评论重新刷新
        if (o instanceof CommentCGBean) {
            ToastUtils.showPingLunSuccess(MusicPlayActivitys.this, Toast.LENGTH_SHORT);
            // Shows the success toast and raises the shown count to the track's stored comment
            // count plus one, without another request.
            mPlayerPlshu.setText((mDataLists.get(MyApplication.mIsPlayePon).getComments() + 1) + "");
        }
        //评论重新刷新
        if (o instanceof CheckPlayBean) {
            CheckPlayBean data = (CheckPlayBean) o;
            // Shows the count from the reply's data as the comment count.
            mPlayerPlshu.setText(data.getData() + "");
        }
    }

    @Override
    public void onDataFaile(Object o) {
        // Failures are only logged; the screen keeps its current state.
        SspLogUtils.e("饕餮", "网络请求失败 : " + o.toString());
    }

    @Override
    public void onComplete() {
        SspLogUtils.e("饕餮", "网络请求成功");
    }
}
