// Stand-in for tv.danmaku.ijk.media.player.AndroidMediaPlayer (bilibili ijkplayer): an IMediaPlayer that
// hands on to android.media.MediaPlayer and passes its callbacks on to the IMediaPlayer listeners.
package tv.danmaku.ijk.media.player;

import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import java.io.IOException;

public class AndroidMediaPlayer extends AbstractMediaPlayer {
    protected final MediaPlayer mInternalMediaPlayer;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private String mDataSource;
    // Like ijkplayer, a source the media layer refuses is reported through onError when preparing,
    // not thrown from setDataSource.
    private boolean mSourceRefused;
    private boolean mSourceSet;
    private boolean mPrepared;
    private boolean mReleased;
    private float mSpeed = 1.0f;
    private int mBufferedPercent;

    /**
     * This stub sets no audio stream type here. ijkplayer's AndroidMediaPlayer sets STREAM_MUSIC
     * on the new MediaPlayer in its constructor.
     */
    public AndroidMediaPlayer() {
        mInternalMediaPlayer = new MediaPlayer();
        mInternalMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mPrepared = true;
                applySpeed();
                notifyOnPrepared();
            }
        });
        mInternalMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                notifyOnCompletion();
            }
        });
        mInternalMediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                mBufferedPercent = percent;
                notifyOnBufferingUpdate(percent);
            }
        });
        mInternalMediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                notifyOnSeekComplete();
            }
        });
        mInternalMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                mPrepared = false;
                notifyOnError(what, extra);
                // completion, if due, was reported by notifyOnError
                return true;
            }
        });
        mInternalMediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                return notifyOnInfo(what, extra);
            }
        });
    }

    public MediaPlayer getInternalMediaPlayer() {
        return mInternalMediaPlayer;
    }

    public String getDataSource() {
        return mDataSource;
    }

    @Override
    public void setDataSource(String path) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        setInternalDataSource(path);
    }

    private void setInternalDataSource(String path) throws IOException {
        mDataSource = path;
        mSourceRefused = false;
        try {
            mInternalMediaPlayer.setDataSource(path);
            mSourceSet = true;
        } catch (IllegalArgumentException e) {
            mSourceRefused = true;
        }
    }

    /** setDataSource for back ends that throw nothing: any refusal is reported through onError when preparing. */
    protected void setDataSourceReportingOnPrepare(String path) {
        try {
            setInternalDataSource(path);
        } catch (IOException e) {
            mSourceRefused = true;
        }
    }

    @Override
    public void prepareAsync() throws IllegalStateException {
        if (mSourceRefused) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!mReleased) {
                        notifyOnError(MEDIA_ERROR_UNKNOWN, MEDIA_ERROR_IO);
                    }
                }
            });
            return;
        }
        mInternalMediaPlayer.prepareAsync();
    }

    @Override
    public void start() throws IllegalStateException {
        // Before preparation this stub does nothing. ijkplayer's AndroidMediaPlayer calls
        // MediaPlayer.start directly, which throws IllegalStateException when the player is in the
        // wrong state. seekTo here is guarded the same way.
        if (mPrepared) {
            mInternalMediaPlayer.start();
        }
    }

    @Override
    public void stop() throws IllegalStateException {
        if (mSourceSet) {
            mInternalMediaPlayer.stop();
        }
        mPrepared = false;
    }

    @Override
    public void pause() throws IllegalStateException {
        // pausing a prepared player that has not started leaves it as it is
        if (mPrepared && mInternalMediaPlayer.isPlaying()) {
            mInternalMediaPlayer.pause();
        }
    }

    /**
     * ijkplayer's AndroidMediaPlayer also clears the IMediaPlayer listeners on reset. This stub
     * keeps them, so listeners set before a reset still fire after it.
     */
    @Override
    public void reset() {
        if (!mReleased) {
            mInternalMediaPlayer.reset();
        }
        mSourceSet = false;
        mSourceRefused = false;
        mPrepared = false;
        mBufferedPercent = 0;
        mDataSource = null;
    }

    @Override
    public void release() {
        if (!mReleased) {
            mInternalMediaPlayer.release();
        }
        mReleased = true;
        mSourceSet = false;
        mPrepared = false;
        resetListeners();
    }

    @Override
    public boolean isPlaying() {
        return mPrepared && !mReleased && mInternalMediaPlayer.isPlaying();
    }

    @Override
    public long getDuration() {
        return mPrepared && !mReleased ? mInternalMediaPlayer.getDuration() : 0;
    }

    @Override
    public long getCurrentPosition() {
        return mSourceSet && !mReleased ? mInternalMediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public void seekTo(long msec) throws IllegalStateException {
        if (mPrepared) {
            mInternalMediaPlayer.seekTo((int) msec);
        }
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        mInternalMediaPlayer.setScreenOnWhilePlaying(screenOn);
    }

    @Override
    public void setAudioStreamType(int streamType) {
        mInternalMediaPlayer.setAudioStreamType(streamType);
    }

    @Override
    public void setSurface(Surface surface) {
        mInternalMediaPlayer.setSurface(surface);
    }

    /** Percentage of the source buffered, as last reported by the media layer. */
    protected int getBufferedPercent() {
        return mBufferedPercent;
    }

    /** Playback speed; applied now if prepared, otherwise once preparation ends. */
    protected void setPlaybackSpeed(float speed) {
        mSpeed = speed;
        if (mPrepared) {
            applySpeed();
        }
    }

    private void applySpeed() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && mSpeed > 0) {
            boolean playing = mInternalMediaPlayer.isPlaying();
            mInternalMediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(mSpeed));
            // setPlaybackParams starts a paused player; keep the paused state as the caller left it
            if (!playing && mInternalMediaPlayer.isPlaying()) {
                mInternalMediaPlayer.pause();
            }
        }
    }
}
