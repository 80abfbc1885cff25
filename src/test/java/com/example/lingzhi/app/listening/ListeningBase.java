package com.example.lingzhi.app.listening;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.lingzhi.app.AppTestBase;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.HomeActivity;
import com.example.lingzhi.app.module.Inlistening.bean.DownloadDeleteEnvtBean;
import com.example.lingzhi.app.module.Inlistening.bean.DownloadStateEnvtBusBean;
import com.example.lingzhi.app.module.home.baen.BriefBean;
import com.example.lingzhi.app.module.home.baen.JumpH5Page;
import com.example.lingzhi.app.module.home.baen.NetWorkStatusEvntBean;
import com.example.lingzhi.app.module.my.mybean.CollectionEvntStateBean;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** Shared steps of this package's tests: a signed-in user, the network event, the home tabs. */
abstract class ListeningBase extends AppTestBase {

    /**
     * A new process holds no sticky events: drop those an earlier test of this JVM left on the bus
     * (links, album picks, edit and download states); then the connection is up, as the system's
     * sticky connectivity broadcast tells a receiver that registers.
     */
    @Before
    public void freshProcess() {
        EventBus bus = EventBus.getDefault();
        for (Class<?> type : new Class<?>[]{JumpH5Page.class, BriefBean.class, CollectionEvntStateBean.class,
                DownloadStateEnvtBusBean.class, DownloadDeleteEnvtBean.class, NetWorkStatusEvntBean.class}) {
            bus.removeStickyEvent(type);
        }
        networkUp();
    }

    /** Signs a new user in (a number of its own for each test). */
    protected static JsonObject signIn() {
        return Session.signIn(server, "137" + String.format("%08d", new java.util.Random().nextInt(100000000)));
    }

    /** A request of this user to the server (what another screen of the app sends), answered 200. */
    protected static JsonObject post(JsonObject user, String path, String json) {
        return Session.post(server, path + "?token=" + user.get("token").getAsString(), json);
    }

    /** Test-only: the server's store marks every order of the user paid. */
    protected static void markOrdersPaid(JsonObject user) {
        synchronized (server.store()) {
            for (JsonObject order : server.store().where("orders", "userId", user.get("id").getAsString())) {
                order.addProperty("status", "SUCCESS");
            }
        }
    }

    /** What the system sends when the connection comes up; NetWorkStatusReceiver turns it into the sticky event. */
    protected static void networkUp() {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
    }

    /**
     * Like waitUntil, but lets the main looper's clock follow real time, for answers that come
     * through delayed messages (the download library batches its callbacks that way).
     */
    protected static void waitAsTimePasses(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                Thread.sleep(20);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out waiting");
    }

    /** Opens home and taps the bottom tab at that index (0 home, 1 listening, 2 news, 3 mine). */
    protected static HomeActivity homeTab(int index) {
        HomeActivity home = start(HomeActivity.class);
        tab(home.findViewById(R.id.home_tab), index);
        return home;
    }

    protected static void tab(View tabLayout, int index) {
        ((ViewGroup) tabLayout).getChildAt(index).performClick();
        idle();
    }

    /** The fragment of that type in the activity, at any depth. */
    protected static <T extends Fragment> T fragment(Activity activity, Class<T> type) {
        T found = find(((FragmentActivity) activity).getSupportFragmentManager(), type);
        if (found == null) {
            throw new AssertionError("no " + type.getSimpleName() + " in " + activity.getClass().getSimpleName());
        }
        return found;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
            T inner = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** The view under root showing that text, or null. */
    protected static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static boolean shown(View v) {
        return v.getVisibility() == View.VISIBLE;
    }
}
