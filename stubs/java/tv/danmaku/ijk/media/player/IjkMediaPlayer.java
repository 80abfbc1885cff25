// Stand-in for tv.danmaku.ijk.media.player.IjkMediaPlayer (bilibili ijkplayer, native FFmpeg player):
// plays through android.media.MediaPlayer (see AndroidMediaPlayer). Player options are kept by category
// and name; the native log level is kept as a value.
package tv.danmaku.ijk.media.player;

import java.util.HashMap;
import java.util.Map;

public class IjkMediaPlayer extends AndroidMediaPlayer {
    public static final int IJK_LOG_UNKNOWN = 0;
    public static final int IJK_LOG_DEFAULT = 1;
    public static final int IJK_LOG_VERBOSE = 2;
    public static final int IJK_LOG_DEBUG = 3;
    public static final int IJK_LOG_INFO = 4;
    public static final int IJK_LOG_WARN = 5;
    public static final int IJK_LOG_ERROR = 6;
    public static final int IJK_LOG_FATAL = 7;
    public static final int IJK_LOG_SILENT = 8;

    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_CODEC = 2;
    public static final int OPT_CATEGORY_SWS = 3;
    public static final int OPT_CATEGORY_PLAYER = 4;

    /** Overlay pixel format fourcc 'RV32'. */
    public static final int SDL_FCC_RV32 = 0x32335652;

    private static int sLogLevel = IJK_LOG_DEFAULT;

    private final Map<String, Object> mOptions = new HashMap<String, Object>();

    public IjkMediaPlayer() {
        super();
    }

    public static void native_setLogLevel(int level) {
        sLogLevel = level;
    }

    public void setOption(int category, String name, String value) {
        mOptions.put(category + ":" + name, value);
    }

    public void setOption(int category, String name, long value) {
        mOptions.put(category + ":" + name, value);
    }

    public Object getOption(int category, String name) {
        return mOptions.get(category + ":" + name);
    }

    public void setSpeed(float speed) {
        setPlaybackSpeed(speed);
    }
}
