package com.example.lingzhi.app.home;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.global.MyApplication;
import com.example.lingzhi.app.module.HomeActivity;
import com.example.lingzhi.app.module.home.activity.HomeAlbumDetailsActivity;
import com.example.lingzhi.app.module.home.activity.MusicPlayNewEditionActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.robolectric.Shadows.shadowOf;

public class PlayerTest extends HomeTestBase {

    /** On Wi-Fi a chapter plays without the mobile-data prompt. */
    private static void wifi() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void freeChapterPlays() {
        wifi();
        HomeActivity home = home();
        tap(home.findViewById(R.id.home_curriculum_recycler_1), "情绪的力量：21讲走出焦虑");
        HomeAlbumDetailsActivity details = next(home, HomeAlbumDetailsActivity.class);
        waitForText(details, "第4讲 案例");
        tap(details, "第1讲 开篇");
        MusicPlayNewEditionActivity player = nextAfterLayout(details, MusicPlayNewEditionActivity.class);
        waitUntil(() -> MyApplication.getmMusicControllerService().isPlaye());
        System.out.println("PLAYER " + texts(player));
    }
}
