/*
 * Checks what happens when a request is refused because the session has ended. The app opens a
 * notice screen, and its log-out button clears the stored token and user id, restarts at
 * SplashActivity, and finishes the notice. Each test makes the account's token stale on the server
 * before the app starts, then checks the notice's message.
 */
package com.example.lingzhi.app.homejobs;

import android.app.Activity;
import android.content.Intent;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.home.activity.OverallSituationSpringVoxActivity;
import com.example.lingzhi.app.ui.SplashActivity;
import com.example.lingzhi.app.util.SspPrefUtils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SessionExpiryTest extends HomeJobsBase {

    /** Starts the app signed in and returns the notice the first refused request opens. */
    private static Activity noticeAfterStart() {
        final Activity home = home();
        waitUntil(() -> {
            // Waits until the next queued start is the notice, leaving the intent in place for
            // follow.
            Intent next = shadowOf(home).peekNextStartedActivity();
            return next != null && OverallSituationSpringVoxActivity.class.getName().equals(next.getComponent().getClassName());
        });
        return follow(home);
    }

    private static void logOut(Activity notice) {
        notice.findViewById(R.id.loge).performClick();
        // The default "?" separates a value cleared to empty from a key that is simply missing.
        assertEquals("", SspPrefUtils.getString("SSPTOKEN", "?"));
        assertEquals("", SspPrefUtils.getString("SSPUID", "?"));
        assertEquals(SplashActivity.class.getName(), shadowOf(notice).getNextStartedActivity().getComponent().getClassName());
        assertTrue(notice.isFinishing());
    }

    @Test
    public void aNewerLoginElsewhereLogsThisOneOut() {
        signIn("13900001001");
        login("13900001001"); // the same account signs in on another phone: code 600 from now on
        Activity notice = noticeAfterStart();
        assertTrue(texts(notice).contains("您的账号已在其他设备登录，请重新登录"));
        logOut(notice);
    }

    @Test
    public void anExpiredTokenLogsOut() {
        signIn("13900001002");
        synchronized (server.store()) {
            server.store().find("users", "phoneNumber", "13900001002").addProperty("token", ""); // code 400 from now on
        }
        Activity notice = noticeAfterStart();
        assertTrue(texts(notice).contains("登录已失效，请重新登录"));
        logOut(notice);
    }
}
