package com.example.lingzhi.app.home;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.example.lingzhi.app.AppTestBase;
import com.example.lingzhi.app.module.HomeActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.robolectric.Shadows.shadowOf;

/** The home tab's way in: a signed-in user's home screen with its lists, on Wi-Fi or not. */
abstract class HomeTestBase extends AppTestBase {

    /** On Wi-Fi a chapter plays without the mobile-data prompt. */
    protected static void wifi() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Signs in and opens HomeActivity (its home tab) once the home lists have arrived. */
    protected HomeActivity home() {
        signIn();
        HomeActivity home = start(HomeActivity.class);
        waitForText(home, "猜你喜欢", "每天十分钟心理学");
        return home;
    }
}
