/*
 * Plays a paged list of audio courses in a bound Android service, using a static main
 * IjkMediaPlayer and a second player for an audition-complete prompt clip. courseList asks
 * ServicePresenter for list pages, and onDataSucess merges each reply into musicPath at its head
 * or tail. Once the requested playUrl is found in the list, iniMediaPlayerFile loads that entry
 * from a downloaded file or a proxied URL. Its prepared listener restores the saved offset and
 * starts playback, and its completion listener moves on according to the "order" pref and the
 * stop-after-track timers. A Handler runnable ticks once a second to report position and to cut
 * non-purchased entries off at their audition limit, while notification buttons, headphone unplug
 * and EventBus audio-focus events all feed into the same play and pause paths.
 */
package com.example.lingzhi.app.module.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Binder;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v7.graphics.Palette;
import android.text.TextUtils;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.global.MyApplication;
import com.example.lingzhi.app.module.home.baen.AlbumDetailsBean;
import com.example.lingzhi.app.module.home.baen.AudioFocusBean;
import com.example.lingzhi.app.module.home.baen.CurriculumListBean;
import com.example.lingzhi.app.module.home.baen.EventAuditionPlayerBean;
import com.example.lingzhi.app.module.home.baen.EventPlayerBean;
import com.example.lingzhi.app.module.home.baen.EventPlayerCompBean;
import com.example.lingzhi.app.module.home.baen.EventTimeBean;
import com.example.lingzhi.app.module.home.baen.IsPlayesBean;
import com.example.lingzhi.app.module.home.baen.IsPlayesStateBean;
import com.example.lingzhi.app.module.home.baen.TickBean;
import com.example.lingzhi.app.module.my.mybean.SettingsQueryBean;
import com.example.lingzhi.app.module.service.presenter.ServicePresenter;
import com.example.lingzhi.app.module.sqlite.CurriculumListContact;
import com.example.lingzhi.app.module.sqlite.CurriculumListDBHelper;
import com.example.lingzhi.app.module.sqlite.ListenInContact;
import com.example.lingzhi.app.module.sqlite.ListenInDBHelper;
import com.example.lingzhi.app.module.sqlite.bean.DownloadListDbBean;
import com.example.lingzhi.app.module.sqlite.bean.ListenInBean;
import com.example.lingzhi.app.mvp.Contract;
import com.example.lingzhi.app.util.AudioFocusManager;
import com.example.lingzhi.app.util.NavigationUtils;
import com.example.lingzhi.app.util.Settings;
import com.example.lingzhi.app.util.SspLogUtils;
import com.example.lingzhi.app.util.SspPrefUtils;
import com.example.lingzhi.app.util.TimberUtils;
import com.example.lingzhi.app.util.TimeUtil;
import com.example.lingzhi.app.util.ToastUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.danmaku.ijk.media.exo.IjkExoMediaPlayer;
import tv.danmaku.ijk.media.player.AndroidMediaPlayer;
import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.player.TextureMediaPlayer;

/**
 * Implements Contract.BaseView so that ServicePresenter replies come back through onDataSucess and
 * onDataFaile. Bound clients get MyBinder, whose methods act directly on the service fields and
 * the static player.
 */
public class MediaService extends Service implements Contract.BaseView {
    /**
     * These action strings serve two routes. They are the actions of the notification-button
     * PendingIntents built by retrievePlaybackAction, and they are also entries in
     * mIntentReceiver's filter, so both routes end in handleCommandIntent.
     */
    public static final String TOGGLEPAUSE_ACTION = "com.example.lingzhi.togglepause";
    public static final String NEXT_ACTION = "com.example.lingzhi.next";
    public static final String PREVIOUS_ACTION = "com.example.lingzhi.previous";
    public static final String PLAYE_CLOSE = "com.example.lingzhi.close";
    public static final String CMDNAME = "command";
    private static final String TAG = "MediaService";
    /**
     * Static, and replaced by releasePlayer/resetPlayer on every track load and on destroy.
     * Callers should read the field each time rather than keep a reference, because an older
     * reference points at a released player.
     */
    public static IjkMediaPlayer ijkExoMediaPlayer = new IjkMediaPlayer();
    /**
     * Separate player for the audition-complete prompt clip. It is null after
     * auditionReleasePlayer until auditionResetPlayer creates a new one, and it is released
     * whenever main playback starts or becomes prepared so the two never sound together.
     */
    public static IjkMediaPlayer AuditionIjkPlayer = new IjkMediaPlayer();
    private MyBinder mBinder = new MyBinder();
    /**
     * URL of the entry last loaded by iniMediaPlayerFile; resetMusic compares the selected entry
     * against it to choose between reloading and resuming.
     */
    private String url = "";
    private Context context;
    /**
     * Ordered course list that i and MyApplication.mIsPlayePon index into. onDataSucess can
     * prepend a page, which shifts every existing entry to a higher position.
     */
    public ArrayList<CurriculumListBean.DataBean.ListBean> musicPath = new ArrayList<>();
    /**
     * Index of the current entry in musicPath. iniMediaPlayerFile copies this field, not its own
     * argument, into MyApplication.mIsPlayePon, so callers set it before loading.
     */
    public int i;
    public Handler mHandler = new Handler();
    private ServicePresenter servicePresenter;
    private String uid;
    /**
     * Holds the priority of the entry last loaded. When it is above zero, courseList uses it as
     * the anchor for its first DOWN page request.
     */
    private int courseId = 0;
    private getPlayPosition getPlayPosition;
    private getAuditionPlayer getAuditionPlayer;
    public void setCourseId(int id) {
        this.courseId = id;
    }
    public int getCourseId() {
        return courseId;
    }
    /**
     * playUrl is the URL that onDataSucess looks for once enough pages have arrived, and
     * iniMediaPlayerFile overwrites it with each loaded entry's URL. proxyUrl keeps the last
     * proxied address given to the player.
     */
    public String playUrl = "", proxyUrl;
    /**
     * Pending resume offset in milliseconds. The prepared listener takes the larger of this and
     * the entry's listening duration, seeks to it, and then sets it back to 0.
     */
    private long DurationOfPlays = 0;
    private long ErrorDurationOfPlays = 0;
    /**
     * Only sets the index and returns this for chaining; nothing is loaded until
     * iniMediaPlayerFile or resetMusic runs.
     */
    public MediaService setI(int position) {
        this.i = position;
        return this;
    }
    /**
     * An empty list leaves the current one in place. A non-empty list replaces it by reference and
     * sets courseIsClear, so the next fetched page empties the list before it is added.
     */
    public MediaService setMusicPath(ArrayList<CurriculumListBean.DataBean.ListBean> musicPath) {
        if (musicPath != null && musicPath.size() > 0) {
            this.courseIsClear = true;
            this.musicPath = musicPath;
        }
        SspLogUtils.e("DASDASDASDASDADADA", "setMusicPath" + musicPath.size() + "{");
        return this;
    }
    public void setContext(Context context) {
        this.context = context;
    }
    public void setDurationOfPlays(long position) {
        this.DurationOfPlays = position;
    }
    private int requestFrequency = 0;    //更新列表的请求次数
    /**
     * When true, onDataSucess reverses the next page and prepends it, then sets this back to
     * false, so at most one head insertion happens per request.
     */
    private Boolean is_Head_Tail_Insertion = true;  //判断插入数据到头部还是尾部
    private Boolean courseIsFirstPage = true; //为true时表示已是第一页，不再请求前面的课程列表
    private Boolean courseIsLastPage = true;//为true时表示已是最后一页，不再请求后面的课程列表

    private Boolean courseIsClear = true;   //设置此对象，每次请求的数据都先清空再添加进去

    /**
     * courseList sets this so that, if the first list reply is empty, onDataSucess retries once
     * with an UP request that has no anchor and then clears the flag.
     */
    private Boolean signEntry = false;  //设置此对象为true防止多次网络请求

    private Boolean signNetwork = false;  //判断网络数据是否请求完成
    private Notification notification;
    /**
     * String channel id used for the Android O channel and the builder. It is separate from the
     * int notification id 1 that notify and startForeground share, which lets each notify replace
     * the foreground notification.
     */
    private String notificationId = "1";
    private String notificationName = "lingzhi";
    private NotificationManager notificationManager;
    /**
     * Set only on the first build, so the notification keeps the same "when" time across every
     * rebuild.
     */
    private long mNotificationPostTime = 0;

    /**
     * Sets things up in this order: EventBus registration, the notification channel before any
     * notify, the command receiver, a wake lock, the presenter, player settings and the two
     * database helpers used by iniMediaPlayerFile.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // EventBus throws when an object is registered twice, so the check keeps a second onCreate
        // on the same instance from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);//注册
        }
        audioFocusManager = new AudioFocusManager(this);
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Posting a notification on Android O and later needs a channel; low importance keeps it
        // silent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//判断当前版本，7.x的系统就不执行这段代码，就不会报错
            NotificationChannel notificationChannel = new NotificationChannel(notificationId, notificationName, NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        IntentFilter commandFilter = new IntentFilter();
        commandFilter.addAction(TOGGLEPAUSE_ACTION);
        commandFilter.addAction(NEXT_ACTION);
        commandFilter.addAction(PREVIOUS_ACTION);
        commandFilter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        // ACTION_SCREEN_ON matches no case in handleCommandIntent, so that broadcast is received
        // and ignored.
        commandFilter.addAction(Intent.ACTION_SCREEN_ON);
        commandFilter.addAction(PLAYE_CLOSE);
        registerReceiver(mIntentReceiver, commandFilter);
        // The partial wake lock keeps the CPU running for background playback from service
        // creation until onDestroy releases it.
        acquireWakeLock(); //保持后台运行的唤醒锁
        servicePresenter = new ServicePresenter(this);
        // Read once. mRunnable and the completion listener compare each entry's user id with it to
        // decide whether an audition limit applies.
        uid = SspPrefUtils.getString("SSPUID", "");
        mSettings = new Settings(MyApplication.mCtontext);
        mSettings.setPlayer(3);
        curriculumListDBHelper = new CurriculumListDBHelper(this);
        listenInDBHelper = new ListenInDBHelper(this);
    }

    /**
     * Notification buttons use PendingIntent.getService, so their intents arrive here and share
     * the switch that the broadcast receiver uses.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handleCommandIntent(intent);
        return super.onStartCommand(intent, flags, startId);
    }

    private Settings mSettings;
    /**
     * A restarted service may be handed a null intent; the caught NullPointerException turns that
     * case into a no-op, and so does an empty action.
     */
    private void handleCommandIntent(Intent intent) {
        final String action;
        try {
            action = intent.getAction();
        } catch (NullPointerException e) {
            return;
        }
        if (TextUtils.isEmpty(action)) {
            return;
        }
        switch (action) {
            // Pausing stops the once-a-second ticker and clears reconnectSate so a later
            // audio-focus gain does not resume. Resuming removes the ticker before posting it, so
            // only one chain of it runs, and it starts the player without requesting audio focus.
            case TOGGLEPAUSE_ACTION:
                if (mBinder.isPlaye()) {
                    mHandler.removeCallbacks(mRunnable);
                    reconnectSate = false;
                    ijkExoMediaPlayer.pause();
                    notificationManager.notify(1, buildNotification());
                    EventBus.getDefault().post(new IsPlayesBean(false));
                } else {
                    mHandler.removeCallbacks(mRunnable);
                    mHandler.post(mRunnable);
                    ijkExoMediaPlayer.start();
                    notificationManager.notify(1, buildNotification());
                }
                // isPlaye also posts its own IsPlayesBean, so subscribers get both events for one
                // toggle.
                EventBus.getDefault().post(new IsPlayesStateBean(mBinder.isPlaye()));
                Log.e("dasdadasdasdas", "播放");
                break;
            case NEXT_ACTION:
                // isnext returns false only when the next entry is playable for this user, so the
                // button does nothing when the next entry is locked.
                if (!mBinder.isnext()) {
                    mBinder.nextMusic();
                }
                Log.e("dasdadasdasdas", "下一首");
                break;
            case PREVIOUS_ACTION:
                Log.e("dasdadasdasdas", "上一首");
                if (!mBinder.isprevious()) {
                    mBinder.preciousMusic();
                }
                break;
            // Sent when headphones or another audio output are disconnected; pausing keeps audio
            // from switching to the speaker.
            case AudioManager.ACTION_AUDIO_BECOMING_NOISY:
                mBinder.pauseMusic();
                break;
            // Pauses and removes the foreground notification, but the service itself keeps
            // running.
            case PLAYE_CLOSE:
                mBinder.pauseMusic();
                stopForeground(true);
                Log.e("dasdadasdasdas", "关闭");
                break;
        }
    }

    private Bitmap artwork;

    /**
     * The cover loads asynchronously, so this build uses the previous artwork or the logo, and a
     * later build shows the new cover. The title comes from musicPath[mIsPlayePon].
     * When that index is missing, the exceptions are swallowed and the notification has no title
     * or text.
     */
    private Notification buildNotification() {
        final boolean isPlaying = mBinder.isPlaye();
        String songName = "课程名";
        if (TextUtils.isEmpty(songName)) {
            songName = "课程名";
        }
        int playButtonResId;
        if (isPlaying) {
            playButtonResId = R.drawable.ic_pause_white_36dp;
        } else {
            playButtonResId = R.drawable.ic_play_white_36dp;
        }
        Intent nowPlayingIntent = NavigationUtils.getNowPlayingIntent(this);
        // Tapping the notification opens the now-playing screen. FLAG_UPDATE_CURRENT refreshes the
        // extras of an existing PendingIntent instead of creating a new one.
        PendingIntent clickIntent = PendingIntent.getActivity(this, 0, nowPlayingIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder customBuilder = new NotificationCompat.Builder(this, notificationId);
        if (musicPath.size() > 0) {
            // The size check keeps get from throwing. The Glide callback only stores the bitmap
            // and never rebuilds the notification, so a new cover shows on the next notify.
            if (musicPath.size() > MyApplication.mIsPlayePon) {
                Glide.with(this).asBitmap().load(musicPath.get(MyApplication.mIsPlayePon).getCoverUrl()).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        artwork = resource;
                    }
                });
            }
        }
        // Falls back to the app logo so the large icon and the palette below have a bitmap even
        // before any cover has loaded.
        if (null == artwork) {
            artwork = BitmapFactory.decodeResource(getResources(), R.drawable.lingzhilog);
        }
        if (mNotificationPostTime == 0) {
            mNotificationPostTime = System.currentTimeMillis();
        }

        try {
            customBuilder.setSmallIcon(R.drawable.lingzhilog)
                    .setLargeIcon(artwork)
                    .setContentIntent(clickIntent)
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setWhen(mNotificationPostTime)
                    .addAction(R.drawable.ic_skip_previous_white_36dp, "", retrievePlaybackAction(PREVIOUS_ACTION))
                    .addAction(playButtonResId, "", retrievePlaybackAction(TOGGLEPAUSE_ACTION))
                    .addAction(R.drawable.ic_skip_next_white_36dp, "", retrievePlaybackAction(NEXT_ACTION))
                    .addAction(R.drawable.notificationclose, "", retrievePlaybackAction(PLAYE_CLOSE))
                    .setContentTitle(musicPath.get(MyApplication.mIsPlayePon).getName())
                    .setContentText(musicPath.get(MyApplication.mIsPlayePon).getTeacherName());
        } catch (NullPointerException ignored) {
        } catch (IndexOutOfBoundsException ignored) {
        }
        if (TimberUtils.isJellyBeanMR1()) {
            customBuilder.setShowWhen(false);
        }
        if (TimberUtils.isLollipop()) {
            customBuilder.setVisibility(Notification.VISIBILITY_PUBLIC);
            // The compact view shows the four actions in the order they were added: previous,
            // play/pause, next, close.
            final android.support.v4.media.app.NotificationCompat.MediaStyle style = new android.support.v4.media.app.NotificationCompat.MediaStyle().setShowActionsInCompactView(0, 1, 2, 3);
            customBuilder.setStyle(style);
        }
        if (artwork != null && TimberUtils.isLollipop()) {
            Palette palette = Palette.from(artwork).generate();
            // Tints the notification with the artwork's vibrant swatch, and with the fixed
            // fallback color when the palette finds none.
            int color = palette.getVibrantColor(Color.parseColor("#403f4d"));
            customBuilder.setColor(color);
        }
        if (TimberUtils.isOreo()) {
            customBuilder.setColorized(true);
        }
        return customBuilder.build();
    }

    /**
     * The explicit component means only this service receives the intent. All four actions use
     * request code 0 but differ in action string, so each gets its own PendingIntent instead of
     * overwriting the others.
     */
    private final PendingIntent retrievePlaybackAction(final String action) {
        final ComponentName serviceName = new ComponentName(this, MediaService.class);
        Intent intent = new Intent(action);
        intent.setComponent(serviceName);
        return PendingIntent.getService(this, 0, intent, 0);
    }

    private PowerManager.WakeLock wakeLock = null;

    @SuppressLint("InvalidWakeLockTag")
    private void acquireWakeLock() {
        if (wakeLock == null) {
            PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "PostLocationService");
            if (wakeLock != null) {
                wakeLock.acquire();
            }
        }
    }

    /**
     * Setting the field to null lets a later acquireWakeLock create a fresh lock.
     */
    public void releaseWakeLock() {
        if (wakeLock != null && wakeLock.isHeld()) {
            Log.i(TAG, "call releaseWakeLock");
            wakeLock.release();
            wakeLock = null;
        }
    }

    /**
     * True once playMusic has started playback through the binder, false after any explicit pause.
     * Focus losses leave it unchanged, so an AUDIOFOCUS_GAIN resumes playback only when the user
     * had not paused.
     */
    private Boolean reconnectSate = false;
    private Boolean occupyPlayeState = false;

    @Override
    public void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacks(mRunnable);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        releasePlayer();
        auditionReleasePlayer();
        unregisterReceiver(mIntentReceiver);
        stopForeground(true);
        releaseWakeLock();
        EventBus.getDefault().unregister(this);//反注册EventBus
    }

    public String albumIds = "";
    /**
     * Sticky subscription: the most recent AudioFocusBean is delivered as soon as the service
     * registers. POSTING runs the handler on whichever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.POSTING, sticky = true)
    public void MoonEvent(AudioFocusBean event) {
        if (!TextUtils.isEmpty(event.getAudioFocus())) {
            if (mBinder == null) {
                return;
            }
            switch (event.getAudioFocus()) {
                case "AUDIOFOCUS_GAIN":
                    // Playback comes back only if it was playing when focus was lost; isPlaye
                    // below just refreshes the posted play state.
                    if (reconnectSate) {
                        mBinder.playMusic();
                    }
                    mBinder.isPlaye();
                    break;
                // All three loss kinds pause and refresh the notification without touching
                // reconnectSate, so the next focus gain can resume playback. The duck case pauses
                // too instead of lowering volume.
                case "AUDIOFOCUS_LOSS_TRANSIENT":
                    occupyPlayeState = true;
                    ijkExoMediaPlayer.pause();
                    notificationManager.notify(1, buildNotification());
                    break;
                case "AUDIOFOCUS_LOSS":
                    occupyPlayeState = true;
                    ijkExoMediaPlayer.pause();
                    notificationManager.notify(1, buildNotification());
                    break;
                case "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK":
                    occupyPlayeState = true;
                    ijkExoMediaPlayer.pause();
                    notificationManager.notify(1, buildNotification());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 第一次开播之前，需要调用此API进行初始化URL列表
     *
     * @param albumId
     */

    public void courseList(String albumId, String playUrl, long seekToOffsets) {
        this.playUrl = playUrl;
        // An offset of zero or less leaves any earlier pending offset in place.
        if (seekToOffsets > 0) {
            DurationOfPlays = 0;
            DurationOfPlays = seekToOffsets;
        }
        if (servicePresenter == null) {
            servicePresenter = new ServicePresenter(this);
        }
        this.albumIds = albumId;
        servicePresenter.getAlbumDetailsStart(albumId);//请求专辑详情
        requestFrequency = 0;
        courseIsClear = true;
        SspLogUtils.e("---饗餮测试--", "------courseList---------");
        signEntry = true;
        signNetwork = false;
        is_Head_Tail_Insertion = true;
        servicePresenter.bnnerStart("ALBUM");
        if (MyApplication.getmMusicControllerService().getInstance().getCourseId() > 0) {
            String course = MyApplication.getmMusicControllerService().getInstance().getCourseId() + "";
            servicePresenter.curriculumStart(albumId, "DOWN", course, isOrderBy(), "Y");
        } else {
            servicePresenter.curriculumStart(albumId, "UP", "", isOrderBy(), "Y");
        }
    }

    /**
     * Sort order is a per-album boolean pref keyed by the album id; a missing pref counts as true
     * and gives "ASC".
     */
    private String isOrderBy() {
        Boolean aBoolean = SspPrefUtils.getBoolean(albumIds, true);
        if (aBoolean) {
            return "ASC";
        } else {
            return "DESC";
        }
    }

    private void playe() {
        for (int i = 0; i < musicPath.size(); i++) {
            if (!TextUtils.isEmpty(playUrl)) {
                if (playUrl.equals(musicPath.get(i).getUrl())) {
                    setI(i);
                    MyApplication.mIsPlayePon = i;
                    mBinder.resetMusic();
                    if (DurationOfPlays > 0) {
                        mBinder.seekToPositon((int) DurationOfPlays);
                    }
                    DurationOfPlays = 0;
                }
            }
        }
    }

    private Boolean isSuspend = false;

    /**
     * When true, the next prepared listener seeks to the saved offset but stays paused, and
     * playMusic skips starting. The prepared listener clears the flag afterward.
     */
    public void setSuspend(Boolean suspend) {
        isSuspend = suspend;
    }

    private CountDownTimer countDownTimer;

    /**
     * Takes minutes, and 0 only cancels. For example, 30 gives 1800000 ms, with a sticky
     * EventTimeBean tick posted every second. Any running timer is cancelled first.
     */
    public void Timerstate(int minutes) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = null;
        if (minutes == 0) {
            return;
        }
        // minutes must stay below 35792 so that minutes * 60000 fits in an int.
        countDownTimer = new CountDownTimer(minutes * 60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                TickBean finishBean = new TickBean(millisUntilFinished);
                // Tick events carry type 0 with the remaining milliseconds, and finish events
                // carry type 1. Posting them sticky lets a screen opened mid-countdown read the
                // latest value at once.
                EventBus.getDefault().postSticky(new EventTimeBean(0, finishBean));
            }

            @Override
            public void onFinish() {
                // The timer only pauses; the ticker runnable keeps running, so position updates
                // continue.
                if (ijkExoMediaPlayer.isPlaying()) {
                    ijkExoMediaPlayer.pause();
                }
                EventBus.getDefault().postSticky(new EventTimeBean(1));
            }
        }.start();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /**
     * Type 1 gives the platform player and type 3 an IjkExoMediaPlayer; any other value gives an
     * IjkMediaPlayer configured from the Settings flags. The result is wrapped in a
     * TextureMediaPlayer when the detached-surface setting is on.
     */
    public IMediaPlayer createPlayer(int playerType) {
        IMediaPlayer mediaPlayer;
        switch (playerType) {
            case 1:
                mediaPlayer = new AndroidMediaPlayer();
                break;
            case 3:
                mediaPlayer = new IjkExoMediaPlayer(MyApplication.mCtontext);
                break;
            default:
                IjkMediaPlayer ijkMediaPlayer = new IjkMediaPlayer();
                mediaPlayer = ijkMediaPlayer;
                IjkMediaPlayer.native_setLogLevel(3);
                if (mSettings.getUsingMediaCodec()) {
                    ijkMediaPlayer.setOption(4, "mediacodec", 1L);
                    if (mSettings.getUsingMediaCodecAutoRotate()) {
                        ijkMediaPlayer.setOption(4, "mediacodec-auto-rotate", 1L);
                    } else {
                        ijkMediaPlayer.setOption(4, "mediacodec-auto-rotate", 0L);
                    }
                    if (mSettings.getMediaCodecHandleResolutionChange()) {
                        ijkMediaPlayer.setOption(4, "mediacodec-handle-resolution-change", 1L);
                    } else {
                        ijkMediaPlayer.setOption(4, "mediacodec-handle-resolution-change", 0L);
                    }
                } else {
                    ijkMediaPlayer.setOption(4, "mediacodec", 0L);
                }
                if (mSettings.getUsingOpenSLES()) {
                    ijkMediaPlayer.setOption(4, "opensles", 1L);
                } else {
                    ijkMediaPlayer.setOption(4, "opensles", 0L);
                }
                String pixelFormat = mSettings.getPixelFormat();
                if (TextUtils.isEmpty(pixelFormat)) {
                    ijkMediaPlayer.setOption(4, "overlay-format", 842225234L);
                } else {
                    ijkMediaPlayer.setOption(4, "overlay-format", pixelFormat);
                }
                ijkMediaPlayer.setOption(4, "framedrop", 1L);
                ijkMediaPlayer.setOption(4, "start-on-prepared", 0L);
                ijkMediaPlayer.setOption(1, "http-detect-range-support", 0L);
                ijkMediaPlayer.setOption(2, "skip_loop_filter", 48L);
                ijkMediaPlayer.setOption(4, "soundtouch", 1L);
                break;
        }
        if (mSettings.getEnableDetachedSurfaceTextureView()) {
            return new TextureMediaPlayer(mediaPlayer);
        }
        return mediaPlayer;
    }

    /**
     * Local binder: getInstance hands clients the service object itself, so each call runs on the
     * caller's thread and works on the shared static player.
     */
    public class MyBinder extends Binder {
        public MediaService getInstance() {
            return MediaService.this;
        }

        /*
         * 播放音乐
         * */
        public void playMusic() {
            if (!ijkExoMediaPlayer.isPlaying()) {
                audioFocusManager.requestAudioFocus();
                if (getProgress() > (getPlayPosition() + 500) && 0 != getProgress()) {
                    if (!isSuspend) {
                        mHandler.removeCallbacks(mRunnable);
                        mHandler.post(mRunnable);
                        // Stops any prompt clip before main audio resumes so the two do not
                        // overlap.
                        auditionReleasePlayer();
                        reconnectSate = true;
                        ijkExoMediaPlayer.start();
                        // Uses notification id 1, the same id that notify updates later replace.
                        startForeground(1, buildNotification());
                    }
                    SspLogUtils.e("dasdasdasdada", "audioFocusManager.requestAudioFocus");
                } else {
                    iniMediaPlayerFile(i);
                }
                EventBus.getDefault().post(new IsPlayesStateBean(mBinder.isPlaye()));
            }
        }

        /*
         * 暂停音乐
         * */
        public void pauseMusic() {
            Log.i("zcz","pauseMusic");
            if (ijkExoMediaPlayer.isPlaying()) {
                mHandler.removeCallbacks(mRunnable);
                delayHistory();
                reconnectSate = false;
                audioFocusManager.requestAudioFocus();
                ijkExoMediaPlayer.pause();
                stopForeground(true);
                EventBus.getDefault().post(new IsPlayesStateBean(mBinder.isPlaye()));
                EventBus.getDefault().post(new IsPlayesBean(false));
            }
        }

        /*
         * 音乐url地址重新赋值
         * */

        public void resetMusic() {
            if (!TextUtils.isEmpty(musicPath.get(i).getUrl())) {
                if (!ijkExoMediaPlayer.isPlaying() && !url.equals(musicPath.get(i).getUrl())) {
                    iniMediaPlayerFile(i);
                } else if (!url.equals(musicPath.get(i).getUrl())) {
                    iniMediaPlayerFile(i);
                } else {
                    playMusic();
                    if (isPlaye()) {
                        EventBus.getDefault().post(new IsPlayesStateBean(mBinder.isPlaye()));
                    }

                }
            }
        }

        /**
         * Stops and resets the current player, then loads entry i again, which replaces the
         * player, and then calls playMusic.
         */
        public void reset() {
            ijkExoMediaPlayer.stop();
            ijkExoMediaPlayer.reset();
            iniMediaPlayerFile(i);
            playMusic();
        }

        /**
         * 关闭资源
         */
        public void closeMedia() {
            if (ijkExoMediaPlayer != null) {
                ijkExoMediaPlayer.stop();
            }
        }

        /**
         * Clears both the entry's saved listening duration and the pending offset; otherwise the
         * prepared listener would seek back to where the entry ended instead of to 0.
         */
        public void looping() {
            musicPath.get(i).setListeningDuration(0);
            getInstance().DurationOfPlays = 0;
            iniMediaPlayerFile(i);
        }

        /**
         * 播放下一首
         */
        public void nextMusic() {
            if (musicPath != null && musicPath.size() > 0) {
                if (ijkExoMediaPlayer == null) {
                    return;
                }
                if (i + 1 >= musicPath.size()) {
                    return;
                }
                if (mBinder.getPlayPosition() > 0 && musicPath.size() > i && i >= 0) {
                    musicPath.get(i).setListeningDuration(mBinder.getPlayPosition());
                }
                i++;
                MyApplication.mIsPlayePon = i;
                iniMediaPlayerFile(i);
            }
        }

        /**
         * 播放上一首
         */
        public void preciousMusic() {
            if (ijkExoMediaPlayer == null) {
                return;
            }
            if (i - 1 < 0) {
                return;
            }
            if (mBinder.getPlayPosition() > 0 && musicPath.size() > i) {
                musicPath.get(i).setListeningDuration(mBinder.getPlayPosition());
            }
            i--;
            MyApplication.mIsPlayePon = i;
            iniMediaPlayerFile(i);
        }

        /**
         * Returns false, meaning allowed, when the previous entry is paid, has audition Y, has
         * audition N with an audition time above 0, belongs to the current user, or is free. It
         * returns true when there is no previous entry or mIsPlayePon is outside the list.
         */
        private Boolean isprevious() {
            Boolean raise = true;
            if (MyApplication.mIsPlayePon - 1 >= 0 && musicPath.size() > 0) {
                if (musicPath.size() > MyApplication.mIsPlayePon) {
                    String string = SspPrefUtils.getString("SSPUID", "");
                    if (musicPath.get(MyApplication.mIsPlayePon - 1).getIsPaid().equals("Y") || musicPath.get(MyApplication.mIsPlayePon - 1).getAudition().equals("Y")
                            || musicPath.get(MyApplication.mIsPlayePon - 1).getAudition().equals("N") && musicPath.get(MyApplication.mIsPlayePon - 1).getAuditionTime() > 0
                            || !TextUtils.isEmpty(string) && string.equals("" + musicPath.get(MyApplication.mIsPlayePon - 1).getUserId())
                            || !TextUtils.isEmpty(musicPath.get(MyApplication.mIsPlayePon - 1).getIsFree()) && musicPath.get(MyApplication.mIsPlayePon - 1).getIsFree().equals("Y")) {
                        raise = false;
                    } else {
                        raise = true;
                    }
                }
            }
            return raise;
        }

        /**
         * Same test for the following entry, except that an audition N entry with an audition time
         * is not allowed here. It returns true at the end of the list.
         */
        private Boolean isnext() {
            Boolean raise = true;
            if (MyApplication.mIsPlayePon + 1 < musicPath.size()) {
                String string = SspPrefUtils.getString("SSPUID", "");
                if (musicPath.get(MyApplication.mIsPlayePon + 1).getIsPaid().equals("Y") || musicPath.get(MyApplication.mIsPlayePon + 1).getAudition().equals("Y")
                        || !TextUtils.isEmpty(string) && string.equals("" + musicPath.get(MyApplication.mIsPlayePon + 1).getUserId())
                        || !TextUtils.isEmpty(musicPath.get(MyApplication.mIsPlayePon + 1).getIsFree()) && musicPath.get(MyApplication.mIsPlayePon + 1).getIsFree().equals("Y")) {
                    raise = false;
                } else {
                    raise = true;
                }
            }
            return raise;
        }

        /**
         * 总进度
         *
         * @return
         */
        public long getProgress() {
            // playMusic treats a value of 0 as nothing loaded and reloads instead of resuming.
            return ijkExoMediaPlayer.getDuration();
        }

        /**
         * 已播放的时间
         *
         * @return
         */
        public long getPlayPosition() {
            return ijkExoMediaPlayer.getCurrentPosition();
        }

        public void seekToPositon(int position) {
            SspLogUtils.e("aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa", "seekToPositon:" + position);
            ijkExoMediaPlayer.seekTo(position);
        }

        /**
         * Below Android 6.0 the speed is left unchanged and a toast is shown instead.
         */
        public void changeplayerSpeed(float speed) {
            if (ijkExoMediaPlayer != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    ijkExoMediaPlayer.setSpeed(speed);
                } else {
                    ToastUtils.show(MyApplication.mCtontext, "对不起请升级手机系统至Android6.0及以上");
                }
            }
        }

        /**
         * Every call also posts IsPlayesBean, so querying the state broadcasts it to all
         * subscribers.
         */
        public boolean isPlaye() {//是否处在播放状态
            EventBus.getDefault().post(new IsPlayesBean(ijkExoMediaPlayer.isPlaying()));
            if (ijkExoMediaPlayer != null) {
                return ijkExoMediaPlayer.isPlaying();
            } else {
                return false;
            }

        }
    }

    /**
     * Each run schedules itself again after 1000 ms, so the chain continues until removeCallbacks;
     * that is why every start removes before posting. The audition branch covers entries with
     * audition N and isPaid N that are not owned by uid and not free.
     */
    public Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (musicPath != null && musicPath.size() > 0
                    && musicPath.size() > i && i >= 0
                    && !TextUtils.isEmpty(musicPath.get(i).getAudition()) && musicPath.get(i).getAudition().equals("N")
                    && !TextUtils.isEmpty(musicPath.get(i).getIsPaid()) && musicPath.get(i).getIsPaid().equals("N")
                    &&  !(musicPath.get(i).getUserId()+"").equals(uid)&&  (TextUtils.isEmpty( musicPath.get(i).getIsFree()) || (!TextUtils.isEmpty(musicPath.get(i).getIsFree()) && musicPath.get(i).getIsFree().equals("N")))) {
                SspLogUtils.e("asdasdasdasdas", mBinder.getPlayPosition() + "---" + (musicPath.get(i).getAuditionTime() * 1000 - 1500));
                // Cuts off 3 s before the audition limit, which is given in seconds: an audition
                // time of 60 triggers at 57000 ms. It rewinds, pauses, plays the prompt clip and
                // clears state so this happens once.
                if (musicPath.get(i).getAuditionTime() > 0 && mBinder.getPlayPosition() >= musicPath.get(i).getAuditionTime() * 1000 - 3000
                        && state && musicPath.get(i).getDuration() > musicPath.get(i).getAuditionTime()) {
                    mBinder.seekToPositon(10);
                    mBinder.pauseMusic();
                    initAuditionPlayerFile();
                    state = false;
                }
            }
            SspLogUtils.e("aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa", "seekToPositon:" + mBinder.getPlayPosition());
            if (getPlayPosition != null) {
                // The listener gets the position and total duration in milliseconds on every tick.
                getPlayPosition.setPlayPosition(mBinder.getPlayPosition(), mBinder.getProgress());
            }
            mHandler.postDelayed(mRunnable, 1000);
        }
    };
    private CurriculumListDBHelper curriculumListDBHelper;
    private ListenInDBHelper listenInDBHelper;

    /**
     * Stops if playing, releases and nulls the player, and drops audio focus. resetPlayer then
     * puts a new empty IjkMediaPlayer back, so the static field is non-null when this returns.
     */
    public void releasePlayer() {
        if (ijkExoMediaPlayer != null) {
            if (ijkExoMediaPlayer.isPlaying()) {
                ijkExoMediaPlayer.stop();
            }
            ijkExoMediaPlayer.release();
            ijkExoMediaPlayer = null;
        }
        AudioManager mAudioManager = (AudioManager) MyApplication.mCtontext.getSystemService(Context.AUDIO_SERVICE);
        mAudioManager.abandonAudioFocus(null);
        resetPlayer();
    }

    private void resetPlayer() {
        if (ijkExoMediaPlayer == null) {
            ijkExoMediaPlayer = new IjkMediaPlayer();
        }
    }

    /**
     * Unlike releasePlayer this does not recreate the player, so AuditionIjkPlayer stays null
     * until auditionResetPlayer runs.
     */
    public void auditionReleasePlayer() {
        if (AuditionIjkPlayer != null) {
            if (AuditionIjkPlayer.isPlaying()) {
                AuditionIjkPlayer.stop();
            }
            AuditionIjkPlayer.release();
            AuditionIjkPlayer = null;
        }
        AudioManager mAudioManager = (AudioManager) MyApplication.mCtontext.getSystemService(Context.AUDIO_SERVICE);
        mAudioManager.abandonAudioFocus(null);
    }

    private void auditionResetPlayer() {
        if (AuditionIjkPlayer == null) {
            AuditionIjkPlayer = new IjkMediaPlayer();
        }
    }
    public interface getAuditionPlayer {
        /**
         * Called with true every time initAuditionPlayerFile runs, even when no prompt URL is
         * stored and nothing plays.
         */
        void setAuditionPlayer(Boolean success);
    }
    public void setGetAuditionPlayer(getAuditionPlayer getAuditionPlayer) {
        this.getAuditionPlayer = getAuditionPlayer;
    }

    /**
     * Entries whose attribute is 3 use the URL stored under VIPAuditionCompleteUrl, and all others
     * use AuditionCompleteUrl; both come from the SettingsQueryBean reply. An index outside the
     * list leaves the URL empty. With an empty URL only the callback fires. Otherwise main
     * playback is paused, a sticky EventAuditionPlayerBean(true) is posted, and a fresh player
     * prepares the proxied clip and starts it once prepared.
     */
    public void initAuditionPlayerFile() {
        String AuditionCompleteUrl = "";
        try {
            if (musicPath.get(MyApplication.mIsPlayePon).getAttribute() == 3) {
                AuditionCompleteUrl = SspPrefUtils.getString("VIPAuditionCompleteUrl", "");
            } else {
                AuditionCompleteUrl = SspPrefUtils.getString("AuditionCompleteUrl", "");
            }
        } catch (IndexOutOfBoundsException ignored) {
        }
        if (getAuditionPlayer != null) {
            getAuditionPlayer.setAuditionPlayer(true);
        }
        if (!TextUtils.isEmpty(AuditionCompleteUrl)) {
            mBinder.pauseMusic();
            EventBus.getDefault().postSticky(new EventAuditionPlayerBean(true));
            EventBus.getDefault().post(new IsPlayesBean(mBinder.isPlaye()));
            auditionReleasePlayer();
            auditionResetPlayer();
            String proxyUrl = MyApplication.getProxy(getApplicationContext()).getProxyUrl(AuditionCompleteUrl);
            try {
                AuditionIjkPlayer.setDataSource(proxyUrl);
            } catch (IOException e) {
                e.printStackTrace();
            }
            AuditionIjkPlayer.setScreenOnWhilePlaying(true);
            AuditionIjkPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            AuditionIjkPlayer.prepareAsync();
            AuditionIjkPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(IMediaPlayer mp) {
                    mp.start();
                }
            });
        }
    }

    //接口回调播放时间
    public interface getPlayPosition {
        /**
         * Receives the position and total duration once per ticker run.
         */
        void setPlayPosition(long offset, long countOffset);
    }

    public void setGetPlayPosition(getPlayPosition getPlayPosition) {
        this.getPlayPosition = getPlayPosition;
    }

    private String getTime() {
        Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);   //获取当前小时
        int minute = c.get(Calendar.MINUTE); //获取当前分钟
        int sec = c.get(Calendar.SECOND);   //获取秒
        return hour + "时" + minute + "分" + sec + "秒";
    }

    /**
     * Does nothing on an empty list; otherwise index must be inside musicPath. It saves
     * now-playing prefs, posts a sticky EventPlayerBean(false) as "not ready", and rebuilds the
     * player. A downloaded file is used when the stored record has a path and its URL matches;
     * otherwise the URL goes through the application's proxy. Preparation is asynchronous and the
     * listeners below take over.
     */
    public void iniMediaPlayerFile(final int index) {
        if (musicPath != null && musicPath.size() > 0) {
            DownloadListDbBean query = CurriculumListContact.query(curriculumListDBHelper, musicPath.get(index).getAlbumId() + "", musicPath.get(index).getUrl());
            setCourseId(musicPath.get(index).getPriority());
            SspPrefUtils.setString("PLAY_COURSENAME", musicPath.get(index).getName());
            SspPrefUtils.setString("PLAY_COURSEURL", musicPath.get(index).getUrl());
            SspPrefUtils.setString("PLAY_ALBUMIMGURL", musicPath.get(index).getCoverUrl());
            SspPrefUtils.setString("ALBUMID", musicPath.get(index).getAlbumId() + "");
            url = musicPath.get(index).getUrl(); //记住当前的URL
            MyApplication.url = musicPath.get(index).getUrl(); //记住当前的URL
            playUrl = musicPath.get(index).getUrl();
            SspLogUtils.e("sadsad", url);
            EventBus.getDefault().postSticky(new EventPlayerBean(false));
            releasePlayer();
            resetPlayer();
            ijkExoMediaPlayer.native_setLogLevel(IjkMediaPlayer.IJK_LOG_DEBUG);
            if (query != null) {
                if (!TextUtils.isEmpty(query.getUrlPath()) && MyApplication.url.equals(query.getUrl())) {
                    try {
                        ijkExoMediaPlayer.setDataSource(query.getUrlPath());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    proxyUrl = MyApplication.getProxy(getApplicationContext()).getProxyUrl(playUrl);
                    try {
                        ijkExoMediaPlayer.setDataSource(proxyUrl);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                proxyUrl = MyApplication.getProxy(getApplicationContext()).getProxyUrl(playUrl);
                try {
                    ijkExoMediaPlayer.setDataSource(proxyUrl);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            ijkExoMediaPlayer.setScreenOnWhilePlaying(true);
            ijkExoMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            ijkExoMediaPlayer.prepareAsync();
            MyApplication.mIsPlayePon = i;
            // Loading an edge entry fetches the neighbouring page when more exist. For example,
            // with 20 entries and courseIsLastPage false, loading index 19 requests UP from entry
            // 19's priority and appends the reply. When the reply arrives, onDataSucess finds
            // playUrl in the larger list again and loads it through this method.
            if (index == 0) {
                if (!courseIsFirstPage) {
                    is_Head_Tail_Insertion = true;
                    signNetwork = false;
                    String courseId = musicPath.get(0).getPriority() + "";
                    SspLogUtils.e("---饗餮测试--", "------onPrepared == 0---------");
                    servicePresenter.curriculumStart(albumIds, "DOWN", courseId, isOrderBy(), "Y");
                }
            } else if (index == musicPath.size() - 1) {
                if (!courseIsLastPage) {
                    is_Head_Tail_Insertion = false;
                    signNetwork = false;
                    SspLogUtils.e("---饗餮测试--", "------courseList ==  musicPath.size() - 1---------");
                    servicePresenter.curriculumStart(albumIds, "UP", musicPath.get(musicPath.size() - 1).getPriority() + "", isOrderBy(), "Y");
                }
            }
            // Resets speed to 1.0 and applies the BEISHU pref a second later. Resume offset is the
            // larger of DurationOfPlays and the entry's listening duration. An offset within 10 s
            // of the end is moved 10 s back: for duration 300000 and offset 295000 the seek is to
            // 285000, while 120000 seeks to 120000.
            ijkExoMediaPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(IMediaPlayer mp) {
                    float beishu = SspPrefUtils.getFloat("BEISHU", 1.0f);
                    mBinder.changeplayerSpeed(1.0f);
                    auditionReleasePlayer();
                    if (musicPath != null && musicPath.size() > 0) {
                        if (musicPath.get(index).getListeningDuration() >= DurationOfPlays) {
                            DurationOfPlays = (int) musicPath.get(index).getListeningDuration();
                        }
                    }
                    if (isSuspend) {
                        ijkExoMediaPlayer.pause();
                        if (DurationOfPlays > 0) {
                            if (DurationOfPlays + 10000 >= mBinder.getProgress()) {
                                mBinder.seekToPositon((int) DurationOfPlays - 10000);
                            } else {
                                mBinder.seekToPositon((int) DurationOfPlays);
                            }

                        }
                        DurationOfPlays = 0;
                        setSuspend(false);
                    } else {
                        // The player is paused here and started 100 ms later by playMusic, which
                        // requests focus, posts the ticker and puts the notification in the
                        // foreground. The seek follows after 1000 ms.
                        ijkExoMediaPlayer.pause();
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                mBinder.playMusic();
                            }
                        }, 100);
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                if (DurationOfPlays > 0) {
                                    if (DurationOfPlays + 10000 >= mBinder.getProgress()) {
                                        mBinder.seekToPositon((int) DurationOfPlays - 10000);
                                    } else {
                                        mBinder.seekToPositon((int) DurationOfPlays);
                                    }
                                }
                                DurationOfPlays = 0;
                            }
                        }, 1000);
                    }
                    SspLogUtils.e("dasdsadasda", "aaa");
                    isSuspend = false;
                    SspPrefUtils.getString("SSPUID", "");
                    if (mBinder.isPlaye()) {
                        mHandler.post(mRunnable);
                    }
                    // Records the entry in the listen-in table the first time it is prepared,
                    // keyed by album id and course id with state Y.
                    if (musicPath.size() > index) {
                        SspPrefUtils.setLong("PLAY_COURSETOTALDURATION", mBinder.getProgress());
                        SspPrefUtils.setLong("PLAY_COURSECURRENTDURATION", mBinder.getPlayPosition());
                        if (!(ListenInContact.isExist(listenInDBHelper, musicPath.get(index).getAlbumId() + "", musicPath.get(index).getId() + "", "Y"))) {
                            ListenInBean listenInBean = new ListenInBean();
                            listenInBean.setName(musicPath.get(index).getName());
                            listenInBean.setAlbumId(musicPath.get(index).getAlbumId());
                            listenInBean.setCurrlumId(musicPath.get(index).getId());
                            listenInBean.setPlayeState("Y");
                            ListenInContact.insertOrReplace(listenInDBHelper, listenInBean);
                        }
                    }
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mBinder.changeplayerSpeed(beishu);
                        }
                    }, 1000);

                    // Pairs with the EventPlayerBean(false) posted at load start, telling
                    // subscribers the track is ready.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            EventBus.getDefault().post(new IsPlayesBean(mBinder.isPlaye()));
                            EventBus.getDefault().postSticky(new EventPlayerBean(true));
                        }
                    }, 1000);
                    delayHistory();
                    // Broadcasts that the track has been prepared.
                    Intent intent = new Intent("lingzhi.media.prepared");
                    sendBroadcast(intent);

                }
            });
            ijkExoMediaPlayer.setOnBufferingUpdateListener(new IMediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(IMediaPlayer mp, int percent) {
                    SspLogUtils.e("asdadadadadaasd", "-----" + percent);
                }
            });
            // Sets the reconnect option on the player and returns false, reporting the error as
            // not handled.
            ijkExoMediaPlayer.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(IMediaPlayer mp, int what, int extra) {
                    SspLogUtils.e("asdadadadadaasd", "setOnErrorListener----------" + mBinder.getPlayPosition());
                    ijkExoMediaPlayer.setOption(1, "reconnect", 1);
                    return false;
                }
            });
            // First applies the same audition cut-off as the ticker, without the position check. A
            // track then counts as finished only when its position is within 3000 ms of its
            // duration: 178500 of 180000 qualifies. Finished tracks save history, count toward the
            // timers, and either post EventPlayerCompBean without advancing or advance by the
            // "order" pref.
            ijkExoMediaPlayer.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(IMediaPlayer mp) {
                    if (musicPath != null && musicPath.size() > 0
                            && musicPath.size() > i && i >= 0
                            && !TextUtils.isEmpty(musicPath.get(i).getAudition()) && musicPath.get(i).getAudition().equals("N")
                            && !TextUtils.isEmpty(musicPath.get(i).getIsPaid()) && musicPath.get(i).getIsPaid().equals("N")
                            &&  !(musicPath.get(i).getUserId()+"").equals(uid)
                            && (TextUtils.isEmpty( musicPath.get(i).getIsFree()) || (!TextUtils.isEmpty(musicPath.get(i).getIsFree()) && musicPath.get(i).getIsFree().equals("N")))) {
                        if (musicPath.get(i).getAuditionTime() > 0 && state && musicPath.get(i).getDuration() > musicPath.get(i).getAuditionTime()) {
                            mBinder.seekToPositon(10);
                            mBinder.pauseMusic();
                            EventBus.getDefault().post(new IsPlayesStateBean(false));
                            EventBus.getDefault().post(new IsPlayesBean(false));
                            initAuditionPlayerFile();
                            state = false;
                        }
                    }

                    if (mBinder.getProgress() > 0&&mBinder.getPlayPosition()>0&& ((mBinder.getPlayPosition() + 3000) >= mBinder.getProgress())) {
                        saveListenHistory();
                        if (MyApplication.getIsOneTimingState() || MyApplication.getIsTwoTimingState()) {
                            MyApplication.mPlayeFrequency++;
                        }
                        if (MyApplication.getIsPlayerState()) {
                            if (MyApplication.getIsOneTimingState()) {
                                oneTimings();
                                EventBus.getDefault().postSticky(new EventPlayerCompBean(false));
                            } else if (MyApplication.getIsTwoTimingState()) {
                                towTimings();
                                EventBus.getDefault().postSticky(new EventPlayerCompBean(false));
                            } else {
                                EventBus.getDefault().postSticky(new EventPlayerCompBean(true));
                            }

                        } else {
                            if (MyApplication.getIsOneTimingState()) {
                                oneTimings();
                            } else if (MyApplication.getIsTwoTimingState()) {
                                towTimings();
                            } else {
                                int order = SspPrefUtils.getInt("order", 0);
                                switch (order) {
                                    case 0:
                                        mBinder.nextMusic();
                                        break;
                                    case 1:
                                        mBinder.looping();
                                        break;
                                    default:
                                        if (ijkExoMediaPlayer != null && i + 1 >= musicPath.size()) {
                                            // Wraps to the first entry: nextMusic turns -1 into 0
                                            // and its i >= 0 check skips saving a position.
                                            setI(-1);
                                            MyApplication.mIsPlayePon = 0;
                                            mBinder.nextMusic();
                                        } else {
                                            mBinder.nextMusic();
                                        }
                                        break;
                                }
                            }

                        }
                        EventBus.getDefault().post(new IsPlayesBean(mBinder.isPlaye()));
                    }
                }
            });
        }
    }

    /**
     * Stop-after-this-track mode: for order 0, 1 or 2 it pauses and posts EventTimeBean(1). Any
     * order value then resets the play counter and clears the mode.
     */
    public void oneTimings() {
        if (MyApplication.getIsOneTimingState()) {
            int order = SspPrefUtils.getInt("order", 0);
            switch (order) {
                case 0:
                    mBinder.pauseMusic();
                    EventBus.getDefault().postSticky(new EventTimeBean(1));
                    break;
                case 1:
                    mBinder.pauseMusic();
                    EventBus.getDefault().postSticky(new EventTimeBean(1));
                    break;
                case 2:
                    mBinder.pauseMusic();
                    EventBus.getDefault().postSticky(new EventTimeBean(1));
                    break;
            }
            MyApplication.setmPlayeFrequency(0);
            MyApplication.setIsOneTimingState(false);
        }
    }

    /**
     * Stop-after-two-tracks mode. It uses mPlayeFrequency, which the completion listener
     * increments before calling here: the first completion gives 1 and advances, the second gives
     * 2, then it pauses, resets the counter, clears the mode and posts EventTimeBean(1).
     */
    public void towTimings() {
        if (MyApplication.getIsTwoTimingState()) {

            int order = SspPrefUtils.getInt("order", 0);
            switch (order) {
                case 0:/*continuePlaying*/
                    // With order 0 it pauses early when there is no next entry or the next entry's
                    // isPaid is N. This branch leaves the mode and counter as they are.
                    if (ijkExoMediaPlayer != null && i + 1 >= musicPath.size() || (!TextUtils.isEmpty(musicPath.get(i + 1).getIsPaid()) && musicPath.get(i + 1).getIsPaid().equals("N"))) {
                        EventBus.getDefault().postSticky(new EventTimeBean(1));
                        mBinder.pauseMusic();
                    } else {
                        if (MyApplication.getmPlayeFrequency() == 2) {
                            mBinder.pauseMusic();
                            MyApplication.setmPlayeFrequency(0);
                            EventBus.getDefault().postSticky(new EventTimeBean(1));
                            MyApplication.setIsTwoTimingState(false);
                        } else {
                            mBinder.nextMusic();
                        }
                    }
                    break;
                case 1:/*loop*/
                    if (MyApplication.getmPlayeFrequency() == 2) {
                        mBinder.pauseMusic();
                        EventBus.getDefault().postSticky(new EventTimeBean(1));
                        MyApplication.setmPlayeFrequency(0);
                        MyApplication.setIsTwoTimingState(false);
                    } else {
                        mBinder.looping();
                    }
                    break;
                case 2:/*listOfQueues*/
                    if (ijkExoMediaPlayer != null && i + 1 >= musicPath.size()) {
                        if (MyApplication.getmPlayeFrequency() == 2) {
                            mBinder.pauseMusic();
                            MyApplication.setmPlayeFrequency(0);
                            EventBus.getDefault().postSticky(new EventTimeBean(1));
                            MyApplication.setIsTwoTimingState(false);
                        } else {
                            // With order 2 at the last entry, setting i to -1 makes nextMusic wrap
                            // to entry 0.
                            i = -1;
                            mBinder.nextMusic();
                        }
                    } else {
                        if (MyApplication.getmPlayeFrequency() == 2) {
                            mBinder.pauseMusic();
                            MyApplication.setmPlayeFrequency(0);
                            EventBus.getDefault().postSticky(new EventTimeBean(1));
                            MyApplication.setIsTwoTimingState(false);
                        } else {
                            mBinder.nextMusic();
                        }
                    }
                    break;
            }
        }
        // Attached to whichever player is current each time this runs; it only logs.
        ijkExoMediaPlayer.setOnSeekCompleteListener(new IMediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(IMediaPlayer mp) {
                SspLogUtils.e("dasdasdasda", "1254");
                SspLogUtils.e("dasdasdasda", mp.getCurrentPosition() + "");
            }
        });
    }

    /**
     * Checks the list bound with mIsPlayePon but reads entry i. The position is sent only when the
     * entry's duration is at least TimeUtil.timeParsesss of the position.
     */
    private void saveListenHistory() {

        if (musicPath != null && musicPath.size() > 0 && MyApplication.mIsPlayePon < musicPath.size()) {
            if (musicPath.get(i).getDuration() >= TimeUtil.timeParsesss(mBinder.getPlayPosition())) {
                servicePresenter.saveListenStart(musicPath.get(i).getId() + "", TimeUtil.timeParsess(mBinder.getPlayPosition()));
            }
        }
    }

    /**
     * Blocks the calling thread for 100 ms before saving; pauseMusic and the prepared listener
     * both call it.
     */
    public void delayHistory() {
        try {
            Thread.sleep(100);
            saveListenHistory();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends every matching broadcast through the same handleCommandIntent switch that
     * onStartCommand uses.
     */
    private final BroadcastReceiver mIntentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            String command = intent.getStringExtra("command");
            handleCommandIntent(intent);
        }
    };
    private AudioFocusManager audioFocusManager;

    @Override
    public void setPresenter(Contract.BasePresenter presenter) {
        if (servicePresenter instanceof Contract.BasePresenter) {
            servicePresenter = (ServicePresenter) presenter;
        }
    }

    @Override
    public void onDataSucess(Object data) {
        if (data instanceof CurriculumListBean) {
            CurriculumListBean data1 = (CurriculumListBean) data;
            signNetwork = true;
            if (data1.getData() != null) {
                if (data1.getData().getPages() > 1) {
                    if (is_Head_Tail_Insertion) {
                        courseIsFirstPage = false;
                    } else {
                        courseIsLastPage = false;
                    }

                } else {
                    if (is_Head_Tail_Insertion) {
                        courseIsFirstPage = true;
                    } else {
                        courseIsLastPage = true;
                    }
                }
                requestFrequency++;
            }
            if (data1.getCode() == 200 && data1.getData().getList() != null && data1.getData().getList().size() > 0) {
                signEntry = false;
                if (musicPath == null) {
                    musicPath = new ArrayList<>();
                }
                if (courseIsClear) {
                    SspLogUtils.e("dsadasdasdasda", "courseIsClear");
                    musicPath.clear();
                    courseIsClear = false;
                }
                if (is_Head_Tail_Insertion) {
                    Collections.reverse(data1.getData().getList());
                    musicPath.addAll(0, data1.getData().getList());
                    is_Head_Tail_Insertion = false;
                } else {
                    musicPath.addAll(data1.getData().getList());
                }

                SspLogUtils.e("---饗餮测试--", "------onDataSucess == " + musicPath.size() + "---------");
                // After the first reply it fetches the UP page following the last entry. From the
                // second reply on, it finds playUrl, loads that entry and seeks to any pending
                // offset.
                if (requestFrequency == 1) {
                    servicePresenter.curriculumStart(albumIds, "UP", musicPath.get(musicPath.size() - 1).getPriority() + "", isOrderBy(), "Y");
                }
                if (requestFrequency >= 2) {
                    for (int j = 0; j < musicPath.size(); j++) {
                        if (!TextUtils.isEmpty(playUrl)) {
                            if (playUrl.equals(musicPath.get(j).getUrl())) {
                                setI(j);
                                MyApplication.mIsPlayePon = j;
                                SspLogUtils.e("dasdasda", "onDataSucess-----" + musicPath.get(j).getUrl() + "----------j");
                                iniMediaPlayerFile(j);
                                if (DurationOfPlays > 0) {
                                    if (DurationOfPlays > mBinder.getPlayPosition()) {
                                        mBinder.seekToPositon((int) DurationOfPlays);
                                    }

                                }
                            }
                        }
                    }
                }
            } else if (signEntry) {
                courseIsClear = true;
                is_Head_Tail_Insertion = false;
                servicePresenter.curriculumStart(albumIds, "UP", "", isOrderBy(), "Y");
                signEntry = false;
            }
        }
        // Clearing artwork makes notifications show the logo until the album cover arrives from
        // Glide.
        if (data instanceof AlbumDetailsBean) {
            AlbumDetailsBean data1 = (AlbumDetailsBean) data;
            SspPrefUtils.setString("PLAY_ALBUMIMGURL", data1.getData().getCoverUrl());
            if (!TextUtils.isEmpty((data1.getData().getCoverUrl()))) {
                artwork = null;
                Glide.with(this).asBitmap().load(data1.getData().getCoverUrl()).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        artwork = resource;
                    }
                });
            }
        }
        // Stores the two prompt-clip URLs that initAuditionPlayerFile chooses between.
        if (data instanceof SettingsQueryBean) {
            SettingsQueryBean data1 = (SettingsQueryBean) data;
            String warn_buy_record = data1.getData().getWARN_BUY_RECORD();
            String warn_vip_record = data1.getData().getWARN_VIP_RECORD();
            SspPrefUtils.setString("AuditionCompleteUrl", warn_buy_record);
            SspPrefUtils.setString("VIPAuditionCompleteUrl", warn_vip_record);

        }
    }

    @Override
    public void onDataFaile(Object object) {
        SspLogUtils.e("Service:", "网络请求失败" + object.toString());
    }

    @Override
    public void onComplete() {
        SspLogUtils.e("Service:", "网络请求成功");
    }
    /**
     * One-shot flag for the audition cut-off; mRunnable and the completion listener set it false
     * after the first cut-off.
     */
    private Boolean state = true;
}
