package com.example.lingzhi.app.home;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.lingzhi.app.AppTestBase;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.global.MyApplication;
import com.example.lingzhi.app.module.HomeActivity;
import com.example.lingzhi.app.module.home.activity.HomeAlbumDetailsActivity;
import com.example.lingzhi.app.module.service.MediaService;
import com.example.lingzhi.app.util.SspPrefUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.concurrent.Callable;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.robolectric.Shadows.shadowOf;

/** Signs a user in through the stand-in server the way SignInActivity does, then opens the app's home. */
abstract class HomeTestBase extends AppTestBase {

    private static final OkHttpClient HTTP = new OkHttpClient();
    private static int phones;

    /** The signed-in user's row in the server's store. */
    protected JsonObject user;

    /** user/sendSMSCode, the code from the store, user/checkPhoneLogin; stores the prefs SignInActivity stores. */
    protected JsonObject signIn() {
        String phone = "139" + String.format("%08d", (System.nanoTime() / 1000 + phones++) % 100000000);
        post("app-server/user/sendSMSCode", "phoneNumber", phone, "templateType", "LOGIN");
        String code = server.store().find("smsCodes", "phoneNumber", phone).get("code").getAsString();
        JsonObject data = post("app-server/user/checkPhoneLogin", "phoneNumber", phone, "code", code)
                .getAsJsonObject("data");
        JsonObject u = data.getAsJsonObject("user");
        SspPrefUtils.setString("ISTEACHER", u.get("isTeacher").getAsString());
        SspPrefUtils.setString("HEAD_PORTRAIT", u.get("headUrl").getAsString());
        SspPrefUtils.setString("NICKNAME", u.get("nickName").getAsString());
        SspPrefUtils.setString("WXNICKNAME", u.get("realName").getAsString());
        SspPrefUtils.setString("SSPUID", u.get("id").getAsString());
        SspPrefUtils.setString("SSPTOKEN", data.get("token").getAsString());
        SspPrefUtils.setString("phoneNumber", phone);
        SspPrefUtils.setString("shareCode", u.get("shareCode").getAsString());
        SspPrefUtils.setString("UnionId", u.get("unionId").getAsString());
        user = server.store().find("users", "phoneNumber", phone);
        return user;
    }

    /**
     * The app's process starts and ends with the test: its static player (MediaService keeps it in a static
     * field) stops and the "now playing" values go back to their start values, so the next test
     * does not start with a track still running (a playing state left over makes, for example,
     * the lecturer page animate its "playing" GIF without end).
     */
    @Before
    @After
    public void resetPlayback() {
        MediaService.MyBinder player = MyApplication.getmMusicControllerService();
        if (player != null) {
            player.closeMedia();
            player.getInstance().auditionReleasePlayer();
        }
        MyApplication.url = "";
        MyApplication.mIsPlayes = false;
        MyApplication.mIsPlayePon = 0;
    }

    /** On Wi-Fi a chapter plays without the mobile-data prompt. */
    protected static void wifi() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Opens an album from the home tab's course list, once its chapters are shown. */
    protected static HomeAlbumDetailsActivity album(HomeActivity home, String name) {
        tap(home.findViewById(R.id.home_curriculum_recycler_1), name);
        HomeAlbumDetailsActivity details = next(home, HomeAlbumDetailsActivity.class);
        waitForText(details, "第3讲 方法与练习");
        return details;
    }

    /** Signs in and opens HomeActivity (its home tab) once the home lists have arrived. */
    protected HomeActivity home() {
        signIn();
        HomeActivity home = start(HomeActivity.class);
        waitForText(home, "猜你喜欢");
        waitForText(home, "每天十分钟心理学");
        return home;
    }

    /** The visible view showing exactly this text, or null. */
    protected static TextView find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the text as a user would: the nearest view around it that takes clicks. */
    protected static void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    /** Taps the text inside the given view. */
    protected static void tap(View root, String text) {
        View v = find(root, text);
        if (v == null) {
            throw new AssertionError("no \"" + text + "\" in " + root);
        }
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        idle();
    }

    /** Taps the view with that id. */
    protected static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** Lets time pass on the main looper (50 ms steps) until the condition holds; at most 10 s of wall time. */
    protected static void advanceUntil(Callable<Boolean> condition) {
        long wallEnd = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < wallEnd) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                Thread.sleep(5);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out waiting");
    }

    /** Waits until the activity shows the text. */
    protected static void waitForText(Activity activity, String text) {
        try {
            waitUntil(() -> texts(activity).contains(text));
        } catch (AssertionError e) {
            throw new AssertionError("no \"" + text + "\" on " + activity.getClass().getSimpleName() + ": " + texts(activity));
        }
    }

    /** The activity the given one started last, started. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        try {
            waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        } catch (AssertionError e) {
            throw new AssertionError(from.getClass().getSimpleName() + " started nothing: " + texts(from));
        }
        Activity a = follow(from);
        if (!expected.isInstance(a)) {
            throw new AssertionError("expected " + expected.getSimpleName() + " but " + a.getClass().getSimpleName());
        }
        return (T) a;
    }

    /**
     * Starts what the activity started while the server holds its answers until the new screen
     * has been laid out, as a real network is slower than the first frame (Robolectric idles the
     * looper between lifecycle steps, so a local answer could otherwise arrive before layout).
     */
    protected static <T extends Activity> T nextAfterLayout(Activity from, Class<T> expected) {
        T next;
        synchronized (server.store()) {
            next = next(from, expected);
        }
        idle();
        return next;
    }

    private static JsonObject post(String path, String... kv) {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < kv.length; i += 2) {
            form.add(kv[i], kv[i + 1]);
        }
        Request request = new Request.Builder().url(server.baseUrl() + "/" + path).post(form.build()).build();
        try (Response response = HTTP.newCall(request).execute()) {
            return new JsonParser().parse(response.body().string()).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
