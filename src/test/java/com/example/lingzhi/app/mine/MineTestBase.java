package com.example.lingzhi.app.mine;

import android.app.Activity;

import com.example.lingzhi.app.AppTestBase;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.HomeActivity;
import com.example.lingzhi.app.module.my.activity.OneRenInformationActivity;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mine tab's ways in: the tab itself, the personal information page, what an upload stored. */
abstract class MineTestBase extends AppTestBase {

    /** The home screen with the mine tab selected. */
    static HomeActivity openMine() {
        HomeActivity home = homeTab(3);
        // the tab's settings reply stores the OSS address that the upload screens read
        waitUntil(() -> !home.getSharedPreferences("OSS_JINGTAIZHI", 0).getString("OSS", "").isEmpty());
        return home;
    }

    /** The personal information page, opened from the mine tab's avatar, once its state has arrived. */
    static Activity openInformation(HomeActivity home) {
        click(home, R.id.my_title_tupian);
        Activity info = follow(home);
        assertTrue(info instanceof OneRenInformationActivity);
        waitForField(info, "isSecurityCertificate");
        waitForField(info, "stsServer");
        return info;
    }

    /** The bytes the stand-in server serves at this URL's path, or null when it has none. */
    static byte[] fetch(String url) {
        String path = okhttp3.HttpUrl.parse(url).encodedPath();
        Request request = new Request.Builder().url(server.baseUrl() + path).build();
        try (Response r = new OkHttpClient().newCall(request).execute()) {
            return r.isSuccessful() ? r.body().bytes() : null;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The class name of the activity that this one started last (taken), or null. */
    static String startedScreen(Activity from) {
        android.content.Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : next.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }
}
