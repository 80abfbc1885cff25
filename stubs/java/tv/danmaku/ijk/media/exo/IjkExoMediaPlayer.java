// Stand-in for tv.danmaku.ijk.media.exo.IjkExoMediaPlayer (ijkplayer's ExoPlayer back end): plays through
// android.media.MediaPlayer (see AndroidMediaPlayer). As in the exo back end, setDataSource declares no
// IOException; it adds the buffered percentage and setSpeed(float, int) that IjkPlayerService calls.
package tv.danmaku.ijk.media.exo;

import android.content.Context;

import tv.danmaku.ijk.media.player.AndroidMediaPlayer;

public class IjkExoMediaPlayer extends AndroidMediaPlayer {
    private final Context mAppContext;

    public IjkExoMediaPlayer(Context context) {
        super();
        mAppContext = context == null ? null : context.getApplicationContext();
    }

    public Context getContext() {
        return mAppContext;
    }

    @Override
    public void setDataSource(String path) {
        setDataSourceReportingOnPrepare(path);
    }

    public int getBufferedPercentage() {
        return getBufferedPercent();
    }

    /** Playback speed. The second value (the caller passes 1) is taken and not used by this stand-in. */
    public void setSpeed(float speed, int mode) {
        setPlaybackSpeed(speed);
    }
}
