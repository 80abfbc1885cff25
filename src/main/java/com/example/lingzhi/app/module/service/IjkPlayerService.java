/*
 * Bound service that plays a list of course audio tracks through one shared IjkExoMediaPlayer. A
 * client binds, gets the service via MyBinder.getInstance, sets the track list and index with the
 * chaining setters, then drives playback through the binder. iniMediaPlayerFile releases and
 * rebuilds the player for the current index, prepares it asynchronously and starts it once
 * prepared, reapplying the stored speed. Readiness, sleep-timer ticks and track completion are
 * announced as sticky EventBus events. onDestroy cancels the timer and releases the player.
 */
package com.example.lingzhi.app.module.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Binder;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.text.TextUtils;

import com.example.lingzhi.app.global.MyApplication;
import com.example.lingzhi.app.module.home.baen.CurriculumListBean;
import com.example.lingzhi.app.module.home.baen.EventPlayerBean;
import com.example.lingzhi.app.module.home.baen.EventPlayerCompBean;
import com.example.lingzhi.app.module.home.baen.EventTimeBean;
import com.example.lingzhi.app.module.home.baen.TickBean;
import com.example.lingzhi.app.util.Settings;
import com.example.lingzhi.app.util.SspLogUtils;
import com.example.lingzhi.app.util.SspPrefUtils;
import com.example.lingzhi.app.util.ToastUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import tv.danmaku.ijk.media.exo.IjkExoMediaPlayer;
import tv.danmaku.ijk.media.player.AndroidMediaPlayer;
import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.player.TextureMediaPlayer;

public class IjkPlayerService extends Service {
    private static final String TAG = "MediaService";
    private    Settings mSettings;
    /**
     * onBind returns this single instance every time, so all bound clients share one service and
     * one player.
     */
    private  MyBinder mBinder = new MyBinder();
    /**
     * URL of the track last loaded by iniMediaPlayerFile; resetMusic compares it with the selected
     * track to decide whether to reload. It starts empty, so the first comparison with a non-empty
     * URL differs.
     */
    private String url = "";
    private CountDownTimer countDownTimer;
    /**
     * Created along with the service object; releasePlayer sets it to null and resetPlayer
     * recreates it, so after onDestroy it stays null.
     */
    public IjkExoMediaPlayer ijkExoMediaPlayer= new IjkExoMediaPlayer(MyApplication.mCtontext);
    /**
     * Index into musicPath of the current track; nextMusic and preciousMusic only move it within 0
     * to size-1.
     */
    private int currentIndex;
    /**
     * The caller's list is kept by reference, and every binder call that loads a track reads from
     * it, so it must be set before them.
     */
    private ArrayList<CurriculumListBean.DataBean.ListBean> musicPath;

    /**
     * Only records the index and returns this for chaining with setMusicPath; loading happens
     * later through resetMusic, reset or looping.
     */
    public IjkPlayerService setI(int position) {
        this.currentIndex = position;
        return this;
    }
    public IjkPlayerService setMusicPath(ArrayList<CurriculumListBean.DataBean.ListBean> musicPath) {
        this.musicPath = musicPath;
        return this;
    }
    private Context context;
    private String proxyUrl;
    /**
     * The context set here is what resetPlayer passes to the new player; if this is never called,
     * it passes null.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mSettings=new Settings(MyApplication.mCtontext);
        // Stores player type 3, the value createPlayer maps to IjkExoMediaPlayer.
        mSettings.setPlayer(3);
    }

    /**
     * Sleep timer in minutes, where 0 only cancels. Any running timer is cancelled first, so at
     * most one exists. Example: 30 gives 30*60*1000 = 1,800,000 ms, ticking every 1000 ms.
     */
    public void Timerstate(int minutes){
        if(countDownTimer!=null){
            countDownTimer.cancel();
        }
        countDownTimer=null;
        if(minutes!=0){
            // The duration is computed in int, so minutes must stay at most 35,791 for it to
            // remain positive: 35,791*60,000 is 2,147,460,000, just under the int limit.
            countDownTimer=new CountDownTimer(minutes*60*1000,1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Each tick posts a sticky type-0 event with the remaining milliseconds, so a
                    // screen that subscribes later still gets the latest value.
                    EventBus.getDefault().postSticky(new EventTimeBean(0,new TickBean(millisUntilFinished)));
                }

                @Override
                public void onFinish() {
                    if(ijkExoMediaPlayer.isPlaying()){
                        ijkExoMediaPlayer.pause();
                    }
                    // Sticky type-1 event marks the timer as finished after playback has been
                    // paused.
                    EventBus.getDefault().postSticky(new EventTimeBean(1));
                }
            }.start();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onDestroy() {
        // Cancelling before releasePlayer stops a pending onFinish from reaching the player once
        // it has been nulled.
        if(countDownTimer!=null){
            countDownTimer.cancel();
            countDownTimer=null;
        }
        releasePlayer();
        super.onDestroy();
    }

    // 1: AndroidMediaPlayer, 3: IjkExoMediaPlayer, anything else: IjkMediaPlayer
    public IMediaPlayer createPlayer(int playerType) {
        IMediaPlayer mediaPlayer;

        switch (playerType) {
            case 1: {
                AndroidMediaPlayer androidMediaPlayer = new AndroidMediaPlayer();
                mediaPlayer = androidMediaPlayer;
            }
            break;
            case 3: {
                IjkExoMediaPlayer exoMediaPlayer = new IjkExoMediaPlayer(MyApplication.mCtontext);
                mediaPlayer = exoMediaPlayer;
            }
            break;
            default: {
                IjkMediaPlayer ijkMediaPlayer = new IjkMediaPlayer();
                // The native player is configured from saved Settings: hardware decoding with its
                // rotate and resolution-change sub-options, OpenSL ES output, and a pixel format
                // that falls back to RV32 when none is stored.
                IjkMediaPlayer.native_setLogLevel(IjkMediaPlayer.IJK_LOG_DEBUG);

                if (mSettings.getUsingMediaCodec()) {
                    ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec",1);

                    if (mSettings.getUsingMediaCodecAutoRotate()) {
                        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-auto-rotate", 1);
                    } else {
                        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-auto-rotate",0);
                    }

                    if (mSettings.getMediaCodecHandleResolutionChange()) {
                        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-handle-resolution-change",1);
                    } else {
                        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-handle-resolution-change",0);
                    }
                } else {
                    ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 0);
                }

                if (mSettings.getUsingOpenSLES()) {
                    ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "opensles", 1);
                } else {
                    ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "opensles", 0);
                }

                String pixelFormat = mSettings.getPixelFormat();
                if (TextUtils.isEmpty(pixelFormat)) {
                    ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format", IjkMediaPlayer.SDL_FCC_RV32);
                } else {
                    ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format", pixelFormat);
                }
                // These options are set whatever the settings say: frame dropping on, no start on
                // prepare, range-support detection off, loop-filter skip level 48 and soundtouch
                // on.
                ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 1);
                ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 0);

                ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "http-detect-range-support", 0);

                ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48);

                ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "soundtouch", 1);

                mediaPlayer = ijkMediaPlayer;
            }
            break;
        }

        // Any of the three players may be wrapped here, so callers cannot assume the returned
        // object is the concrete type built above.
        if (mSettings.getEnableDetachedSurfaceTextureView()) {
            mediaPlayer = new TextureMediaPlayer(mediaPlayer);
        }

        return mediaPlayer;
    }

    /**
     * The player is stopped only if playing, then released and nulled so resetPlayer builds a
     * fresh one; audio focus is abandoned even when there was no player.
     */
    private void releasePlayer() {
        if (ijkExoMediaPlayer != null) {
            if(ijkExoMediaPlayer.isPlaying()){
                ijkExoMediaPlayer.stop();
            }
            ijkExoMediaPlayer.release();
            ijkExoMediaPlayer = null;
        }
        AudioManager am = (AudioManager) MyApplication.mCtontext.getSystemService(Context.AUDIO_SERVICE);
        am.abandonAudioFocus(null);
    }

    //重置播放器
    private void resetPlayer() {
        // A player is built only after releasePlayer has nulled the field, so repeated calls never
        // create a second one.
        if (ijkExoMediaPlayer == null) {
            ijkExoMediaPlayer = new IjkExoMediaPlayer(context);
        }
    }


    private void iniMediaPlayerFile(int position) {
        // Requires musicPath to be set and position to be in range, or get throws. The URL is
        // recorded both here and in MyApplication.url.
        url=musicPath.get(position).getUrl();
        MyApplication.url=musicPath.get(position).getUrl();
        SspLogUtils.e("sadsad",url);
        // The proxied form of the URL goes into proxyUrl; the player below is given the direct
        // URL.
        proxyUrl=MyApplication.getProxy(getApplicationContext()).getProxyUrl(musicPath.get(position).getUrl());
        // This sticky false event marks playback as not ready until onPrepared posts true.
        EventBus.getDefault().postSticky(new EventPlayerBean(false));
        releasePlayer();
        resetPlayer();
        ijkExoMediaPlayer.setDataSource(musicPath.get(position).getUrl());
        ijkExoMediaPlayer.setScreenOnWhilePlaying(true);
        ijkExoMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        if(MyApplication.getIsTwoTimingState()){
            // Counts one more track load in MyApplication.mPlayeFrequency only while
            // getIsTwoTimingState is true.
            MyApplication.mPlayeFrequency++;
        }
        ijkExoMediaPlayer.prepareAsync();
        // Preparation runs asynchronously, and these listeners are attached right after it starts.
        ijkExoMediaPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                //回调预处理监听
                ijkExoMediaPlayer.start();
                // The saved speed, default 1.0, is reapplied because the player was just recreated
                // and starts at normal speed.
                float f = SspPrefUtils.getFloat("BEISHU",(float)1.0);
                mBinder.changeplayerSpeed(f);
                EventBus.getDefault().postSticky(new EventPlayerBean(true));
            }
        });
        ijkExoMediaPlayer.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                // Returning false reports the error to the player as unhandled.
                return false;
            }
        });
        ijkExoMediaPlayer.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                // Completion is only announced; moving to another track is up to whoever receives
                // this event.
                EventBus.getDefault().postSticky(new EventPlayerCompBean(true));
            }
        });
    }

    /**
     * Handed to every bound client; getInstance exposes the service itself, so clients can call
     * the chaining setters and Timerstate.
     */
    public class MyBinder extends Binder {
        public IjkPlayerService getInstance() {
            return IjkPlayerService.this;
        }
        //开始播放
        public void playMusic() {
            if (!ijkExoMediaPlayer.isPlaying()) {
                ijkExoMediaPlayer.start();
            }
        }
        //暂停播放
        public void pauseMusic() {
            if (ijkExoMediaPlayer.isPlaying()){
                ijkExoMediaPlayer.pause();
            }
        }
        //重置播放
        public void resetMusic() {
            // Returns early when the selected track has no URL. Both following branches reload
            // whenever the selected URL differs from url, playing or not; otherwise the loaded
            // track just resumes. Example: url "a" with selected "b" stops, resets and loads "b".
            if(TextUtils.isEmpty(musicPath.get(currentIndex).getUrl()))return;
                if (!ijkExoMediaPlayer.isPlaying()&&!url.equals(musicPath.get(currentIndex).getUrl())) {
                    ijkExoMediaPlayer.stop();
                    ijkExoMediaPlayer.reset();
                    iniMediaPlayerFile(currentIndex);
                }else if(!url.equals(musicPath.get(currentIndex).getUrl())){
                    ijkExoMediaPlayer.stop();
                    ijkExoMediaPlayer.reset();
                    iniMediaPlayerFile(currentIndex);
                }else{
                    playMusic();
                }
        }
        public void reset() {
            ijkExoMediaPlayer.stop();
            ijkExoMediaPlayer.reset();
            // This always reloads the current track. playMusic then runs before preparation
            // finishes, and onPrepared also calls start.
            iniMediaPlayerFile(currentIndex);
            playMusic();
        }

        //关闭播放
        public void closeMedia(){
            if (ijkExoMediaPlayer != null) {
                // Only stops the player without releasing it, so resetMusic or reset can load a
                // track again.
                ijkExoMediaPlayer.stop();
            }
        }

        //循环播放
        public void looping(){
            // Repeats the current track by rebuilding the player and preparing it from the start.
            iniMediaPlayerFile(currentIndex);
        }
        public int  BufferPercentage(){
            return ijkExoMediaPlayer.getBufferedPercentage();
        }

        //下一首
        public void nextMusic() {
            if (musicPath !=null&&musicPath.size()>0&&ijkExoMediaPlayer!= null){
                 // Stops at the last track without wrapping: with 5 tracks at index 4, 4+1<5 is
                 // false and nothing changes.
                 if (currentIndex + 1 < musicPath.size()) {
                     currentIndex++;
                     iniMediaPlayerFile(currentIndex);
                 }
            }
        }

        //上一首
        public void preciousMusic() {
            // Likewise stays at index 0 instead of wrapping to the end.
            if (ijkExoMediaPlayer!= null && currentIndex - 1 >= 0) {
                currentIndex--;
                iniMediaPlayerFile(currentIndex);
            }
        }
        //获取总时长
        public long getProgress() {
            // Despite the name, this returns the track's total duration, not the current position.
            return ijkExoMediaPlayer.getDuration();

        }
        //获取当前位置
        public long getPlayPosition(){
            return ijkExoMediaPlayer.getCurrentPosition();
        }



        //拖拽
        public void seekToPositon(int positon) {
            // The value goes straight to the player with no range check.
            ijkExoMediaPlayer.seekTo(positon);
        }

        //改变播放速度
        public void changeplayerSpeed(float speed){
            if(ijkExoMediaPlayer!=null) {
                // Speed changes only on API 23 and above, with pitch fixed at 1; older systems
                // show a toast and keep the current speed.
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
                    ijkExoMediaPlayer.setSpeed(speed,1);
                }else{
                    ToastUtils.show(MyApplication.mCtontext,"对不起请升级手机系统至Android6.0及以上");
                }
            }
        }

        //判断是否正在播放
        public boolean isPlaye(){
            // The null check makes this report false after onDestroy has released the player.
            if(ijkExoMediaPlayer!=null){
               return  ijkExoMediaPlayer.isPlaying();
            }
           return false;
        }
    }

}
