/*
 * Each test signs in, builds a scene_restore link from a redirect name and JSON params, and checks
 * what home starts next. openLink resolves the link through the package manager and starts the
 * resolved activity. It then follows the chain through GuideActivity and SplashActivity to
 * HomeActivity, asserting each class on the way. nextIntent and next then read or start whatever
 * home queued.
 */
package com.example.lingzhi.app.listening;

import com.example.lingzhi.app.AppTestBase;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.example.lingzhi.app.module.HomeActivity;
import com.example.lingzhi.app.module.home.activity.HomeAlbumDetailsActivity;
import com.example.lingzhi.app.module.home.activity.MusicPlayNewEditionActivity;
import com.example.lingzhi.app.module.home.activity.TopicofDetailsActivity;
import com.example.lingzhi.app.ui.GuideActivity;
import com.example.lingzhi.app.ui.SplashActivity;
import com.example.lingzhi.app.ui.StartUpActivity;
import com.example.lingzhi.app.util.SspPrefUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * JMLink links: StartUpActivity's scene_restore route keeps the link's target, the start chain
 * reaches home, and home opens the screen the link names.
 */
public class DeepLinkTest extends AppTestBase {

    @Test
    public void albumLinkOpensTheAlbumAndKeepsTheInviter() {
        signIn();
        // The params name album 103 together with an inviter and a channel code.
        Activity home = openLink("H5_DETAILS", "{\"albumId\":\"103\",\"teacherId\":\"2\",\"userId\":\"1\",\"channelCode\":\"QD01\"}");
        Activity album = next(home);
        assertEquals(HomeAlbumDetailsActivity.class, album.getClass());
        waitUntil(() -> texts(album).contains("论语精读"));
        // The link's userId is kept under the "inventorId" key.
        assertEquals("1", SspPrefUtils.getString("inventorId", ""));
        assertEquals("QD01", SspPrefUtils.getString("channelCode", ""));
    }

    @Test
    public void topicLinkOpensTheTopic() {
        signIn();
        Activity home = openLink("H5_HOT", "{\"topicId\":\"1\"}");
        // Only the queued intent is checked; the topic screen itself is never started.
        Intent topic = shadowOf(home).getNextStartedActivity();
        assertEquals(TopicofDetailsActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals("1", topic.getStringExtra("topicId"));
    }

    /** A player link plays a free album's course, but an unbought paid album only opens its page. */
    @Test
    public void playerLinkPlaysOnlyWhatTheUserMayHear() {
        signIn();
        Activity home = openLink("H5_PLAYER", "{\"albumId\":\"107\",\"teacherId\":\"1\",\"src\":\"/media/audio/course1021.wav\"}");
        assertEquals(MusicPlayNewEditionActivity.class.getName(), nextIntent(home).getComponent().getClassName());

        // The second link starts a fresh StartUpActivity, so the whole start chain runs again.
        Activity again = openLink("H5_PLAYER", "{\"albumId\":\"103\",\"teacherId\":\"2\",\"src\":\"/media/audio/course1009.wav\"}");
        assertEquals(HomeAlbumDetailsActivity.class.getName(), nextIntent(again).getComponent().getClassName());
    }

    /** Opens the link as the system would (the activity the manifest gives a browsable VIEW of it) and follows the start chain home. */
    private static Activity openLink(String redirect, String params) {
        RuntimeEnvironment.getApplication().getSharedPreferences("configs", Context.MODE_PRIVATE)
                .edit().putBoolean("configs", false).commit(); // the guide was seen on an earlier start
        Uri link = new Uri.Builder().scheme("lingzhi").authority("scene_restore")
                .appendQueryParameter("redirect", redirect).appendQueryParameter("params", params).build();
        Intent view = new Intent(Intent.ACTION_VIEW, link).addCategory(Intent.CATEGORY_BROWSABLE);
        // MATCH_DEFAULT_ONLY considers only filters that also declare the DEFAULT category, so
        // this resolves the link as a browser's VIEW would.
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, PackageManager.MATCH_DEFAULT_ONLY);
        assertEquals(StartUpActivity.class.getName(), target.activityInfo.name);
        // Setting the resolved class keeps the link's data in the intent that StartUpActivity
        // receives.
        Activity startUp = start(StartUpActivity.class, view.setClassName(target.activityInfo.packageName, target.activityInfo.name));
        Activity guide = follow(startUp);
        // The chain passes through the guide screen even with the flag set above.
        assertEquals(GuideActivity.class, guide.getClass());
        Activity splash = follow(guide);
        assertEquals(SplashActivity.class, splash.getClass());
        Activity home = follow(splash);
        assertEquals(HomeActivity.class, home.getClass());
        return home;
    }

    private static Intent nextIntent(Activity home) {
        // A one-slot array holds the result, because the lambda cannot assign to a local variable.
        // getNextStartedActivity removes the intent, so it has to be kept on the first non-null
        // read.
        final Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(home).getNextStartedActivity()) != null);
        return next[0];
    }

    private static Activity next(Activity home) {
        Intent intent = nextIntent(home);
        try {
            // Starts the named activity with the queued intent itself, so its extras arrive. A
            // missing class fails the test as an assertion.
            return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
