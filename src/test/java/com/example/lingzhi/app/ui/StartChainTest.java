/*
 * Drives the app's first screens under Robolectric: each test starts an activity, follows the
 * screens it opens and checks views, toasts, saved preferences and records in the store of
 * `server`. Sign-in tests read the verification code the server stored for the typed phone and use
 * that code, rather than a fixed one. Scene-restore tests give StartUpActivity a deep link, then
 * check the preferences and the sticky JumpH5Page event it leaves. Some tests change shared state
 * (preferences, a user's token, the server's settings object), and the settings change is undone
 * in a finally block.
 */
package com.example.lingzhi.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.example.lingzhi.app.AppTestBase;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.HomeActivity;
import com.example.lingzhi.app.module.Inlistening.InListeningFragment;
import com.example.lingzhi.app.module.home.NewEditionHomeFragment;
import com.example.lingzhi.app.module.home.baen.JumpH5Page;
import com.example.lingzhi.app.module.login.SignInActivity;
import com.example.lingzhi.app.module.my.WoDeFragment;
import com.example.lingzhi.app.module.news.NewsFragment;
import com.example.lingzhi.app.util.SspPrefUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's start as a user meets it: launcher, guide, sign-in choices, phone login, home and its tabs. */
public class StartChainTest extends AppTestBase {

    /**
     * Suffix counter for the tokens set in homeFromStoredSession; being static, it keeps counting
     * across tests, so calls in the same run give different tokens ("start-chain-0", then
     * "start-chain-1").
     */
    private static int phones;

    @Test
    public void firstStartShowsTheGuideAndReachesSignIn() {
        Activity guide = follow(start(StartUpActivity.class));
        assertTrue(guide instanceof GuideActivity);
        ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_banner);
        // The banner holds three pages, and the enter button stays hidden until the last one
        // (index 2) is current.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(View.GONE, guide.findViewById(R.id.guide_text).getVisibility());
        pager.setCurrentItem(2);
        // Lets the queued page-change work run before the visibility is read again.
        idle();
        assertEquals(View.VISIBLE, guide.findViewById(R.id.guide_text).getVisibility());
        guide.findViewById(R.id.guide_text).performClick();
        final Activity splash = follow(guide);
        assertTrue(splash instanceof SplashActivity);
        // The one-click stand-in reports the gateway unusable once the settings have arrived: the
        // button goes away and WeChat and phone login stay.
        waitUntil(() -> splash.findViewById(R.id.Onekey_log_sj).getVisibility() == View.GONE);
        assertTrue(texts(splash).contains("手机号登录"));
        splash.findViewById(R.id.log_weixin).performClick();
        // With no WeChat client, the app only shows this toast, and no next screen is queued.
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(splash).peekNextStartedActivity());
        splash.findViewById(R.id.log_sj).performClick();
        assertTrue(follow(splash) instanceof SignInActivity);
    }

    @Test
    public void phoneAndCodeLoginReachesHomeAndStoresTheSession() {
        SplashActivity splash = start(SplashActivity.class);
        click(splash, R.id.log_sj);
        SignInActivity signIn = (SignInActivity) follow(splash);
        String phone = newPhone();
        // sendCode reads the code from the server's smsCodes record, so the test uses the code
        // that was actually issued.
        String code = sendCode(signIn, phone);
        type(signIn, R.id.editText_login_verification_code, code);
        signIn.findViewById(R.id.textView_login_with_wechat_btn).performClick();
        // The home screen is launched from the splash activity, not from the sign-in screen, so
        // the wait polls the splash's queued activity.
        waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertTrue(signIn.isFinishing());
        JsonObject user = server.store().find("users", "phoneNumber", phone);
        // The saved uid and token must match the server's record for this phone.
        assertEquals(user.get("id").getAsString(), SspPrefUtils.getString("SSPUID", ""));
        assertEquals(user.get("token").getAsString(), SspPrefUtils.getString("SSPTOKEN", ""));
        final Activity home = follow(splash);
        assertTrue(home instanceof HomeActivity);
        waitUntil(() -> texts(home).contains("每日推荐") && texts(home).contains("论语精读"));
    }

    @Test
    public void wrongCodeShowsTheServersMessageAndStays() {
        SplashActivity splash = start(SplashActivity.class);
        click(splash, R.id.log_sj);
        final SignInActivity signIn = (SignInActivity) follow(splash);
        String code = sendCode(signIn, newPhone());
        // Picks a code that surely differs from the issued one: an issued "1111" gives "2222", and
        // any other code gives "1111".
        type(signIn, R.id.editText_login_verification_code, code.equals("1111") ? "2222" : "1111");
        signIn.findViewById(R.id.textView_login_with_wechat_btn).performClick();
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(signIn.isFinishing());
        assertNull(shadowOf(splash).peekNextStartedActivity());
        // The failed login must leave no token in the preferences.
        assertEquals("", SspPrefUtils.getString("SSPTOKEN", ""));
    }

    @Test
    public void emptyPhoneShowsTheAppsPrompt() {
        SplashActivity splash = start(SplashActivity.class);
        click(splash, R.id.log_sj);
        SignInActivity signIn = (SignInActivity) follow(splash);
        type(signIn, R.id.editText_login_verification_code, "1234");
        signIn.findViewById(R.id.textView_login_with_wechat_btn).performClick();
        // The empty-phone prompt is checked at once, without waitUntil, since the test expects it
        // without a server round trip.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        assertFalse(signIn.isFinishing());
    }

    @Test
    public void storedSessionGoesStraightToHomeWhereEachTabShowsItsFragment() {
        HomeActivity home = homeFromStoredSession();
        Class<?>[] tabs = {NewEditionHomeFragment.class, InListeningFragment.class, NewsFragment.class, WoDeFragment.class};
        ViewGroup tabBar = (ViewGroup) home.findViewById(R.id.home_tab);
        // Clicks the tabs from last to first (indices 3, 2, 1, 0), so each click changes the shown
        // tab, with the first tab clicked last.
        for (int i = tabs.length - 1; i >= 0; i--) {
            tabBar.getChildAt(i).performClick();
            idle();
            for (int j = 0; j < tabs.length; j++) {
                // Fragments are found by tag "0" to "3", which are their tab indices.
                Fragment fragment = home.getSupportFragmentManager().findFragmentByTag(String.valueOf(j));
                if (j == i) {
                    assertTrue(tabs[i].isInstance(fragment));
                    assertTrue(fragment.isVisible());
                } else {
                    // A tab that was never opened may have no fragment yet, so null passes as well
                    // as hidden.
                    assertTrue(fragment == null || fragment.isHidden());
                }
            }
        }
    }

    @Test
    public void sceneRestoreLinkKeepsTheInviteAndStillOpensTheGuide() {
        Intent link = new Intent(RuntimeEnvironment.getApplication(), StartUpActivity.class)
                .setData(Uri.parse("lingzhi://app/scene_restore?redirect=H5_DETAILS&params="
                        + Uri.encode("{\"albumId\":\"3\",\"channelCode\":\"CH1\",\"userId\":\"7\"}")));
        Activity startUp = start(StartUpActivity.class, link);
        assertEquals("CH1", SspPrefUtils.getString("channelCode", ""));
        assertEquals("7", SspPrefUtils.getString("inventorId", ""));
        JumpH5Page page = EventBus.getDefault().getStickyEvent(JumpH5Page.class);
        assertEquals("H5_DETAILS", page.getRedirect());
        assertEquals("3", page.getAlbumId());
        assertTrue(follow(startUp) instanceof GuideActivity);
    }

    /** A link may name its params before its redirect: the page still gets the redirect. */
    @Test
    public void sceneRestoreLinkWithParamsFirstKeepsTheRedirect() {
        Intent link = new Intent(RuntimeEnvironment.getApplication(), StartUpActivity.class)
                .setData(Uri.parse("lingzhi://app/scene_restore?params="
                        + Uri.encode("{\"albumId\":\"3\"}") + "&redirect=H5_DETAILS"));
        start(StartUpActivity.class, link);
        JumpH5Page page = EventBus.getDefault().getStickyEvent(JumpH5Page.class);
        assertEquals("H5_DETAILS", page.getRedirect());
        assertEquals("3", page.getAlbumId());
    }

    /** A link whose params are not JSON is left out, and the app still starts. */
    @Test
    public void sceneRestoreLinkWithBrokenParamsStillOpensTheGuide() {
        Intent link = new Intent(RuntimeEnvironment.getApplication(), StartUpActivity.class)
                .setData(Uri.parse("lingzhi://app/scene_restore?redirect=H5_DETAILS&params=" + Uri.encode("{albumId")));
        Activity startUp = start(StartUpActivity.class, link);
        assertNull(EventBus.getDefault().getStickyEvent(JumpH5Page.class));
        assertTrue(follow(startUp) instanceof GuideActivity);
    }

    /** The one-click button shows until the settings bring its key; a tap while they have not leaves the screen as it is. */
    @Test
    public void oneClickTapWithoutItsKeyKeepsTheScreen() {
        JsonObject settings = server.store().object("settings");
        // Drops the one-click key from the settings object the server serves, so the splash gets
        // its settings without it.
        JsonElement key = settings.remove("ANDROID_ONE_KEY_LOGIN_SECRET");
        try {
            SplashActivity splash = start(SplashActivity.class);
            // Lets the settings request finish before the button's visibility is checked.
            settle();
            assertEquals(View.VISIBLE, splash.findViewById(R.id.Onekey_log_sj).getVisibility());
            click(splash, R.id.Onekey_log_sj);
            assertFalse(splash.isFinishing());
            assertNull(shadowOf(splash).peekNextStartedActivity());
        } finally {
            // Puts the key back into the server's settings object so that later tests see it
            // again.
            settings.add("ANDROID_ONE_KEY_LOGIN_SECRET", key);
        }
    }

    /** Guide already seen, uid and token of a server session stored: launcher, guide, splash, home. */
    private HomeActivity homeFromStoredSession() {
        JsonObject user = server.store().find("users", "phoneNumber", "13900000004");
        // Gives the seeded user a fresh token on each call; the same token is then saved as the
        // session, so the two stay matched.
        user.addProperty("token", "start-chain-" + phones++);
        // Writing false under "configs" is what marks the guide as already seen, as this method's
        // comment states.
        RuntimeEnvironment.getApplication().getSharedPreferences("configs", 0).edit().putBoolean("configs", false).commit();
        SspPrefUtils.setString("SSPUID", user.get("id").getAsString());
        SspPrefUtils.setString("SSPTOKEN", user.get("token").getAsString());
        SspPrefUtils.setString("phoneNumber", "13900000004");
        // Two hops from the launcher: the guide, then the splash.
        Activity splash = follow(follow(start(StartUpActivity.class)));
        assertTrue(splash instanceof SplashActivity);
        // Holding a stored session, the splash is already finishing as it opens home.
        assertTrue(splash.isFinishing());
        return (HomeActivity) follow(splash);
    }

    /** Types the phone, taps "get code", and reads the code the server sent. */
    private static String sendCode(SignInActivity signIn, final String phone) {
        type(signIn, R.id.editText_login_with_phone_num_input, phone);
        signIn.findViewById(R.id.countDown_verify).performClick();
        // Waits for the sent toast, so the server has stored the code before the store is read.
        waitUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject sms = server.store().find("smsCodes", "phoneNumber", phone);
        // A missing smsCodes record fails here with a clear assertion, rather than with a null
        // pointer on the next line.
        assertNotNull(sms);
        return sms.get("code").getAsString();
    }
}
