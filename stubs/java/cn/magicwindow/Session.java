// Stand-in for cn.magicwindow.Session (MagicWindow SDK session tracking): keeps the activity in the
// foreground, which the link router uses as the context it hands to callbacks.
package cn.magicwindow;

import android.app.Activity;

import java.lang.ref.WeakReference;

public final class Session {
    private static WeakReference<Activity> sResumed;

    private Session() {
    }

    public static void onResume(Activity activity) {
        sResumed = new WeakReference<Activity>(activity);
    }

    public static void onPause(Activity activity) {
        if (sResumed != null && sResumed.get() == activity) {
            sResumed = null;
        }
    }

    /** The activity resumed last and not paused since, or null. */
    public static Activity getResumedActivity() {
        return sResumed == null ? null : sResumed.get();
    }
}
