package com.example.lingzhi.app.mine;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.example.lingzhi.app.AppTestBase;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.HomeActivity;
import com.example.lingzhi.app.module.my.activity.OneRenInformationActivity;
import com.example.lingzhi.app.util.SspPrefUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import io.reactivex.Scheduler;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared setup of the mine-tab tests: sign-in through the server, the mine tab, small inputs. */
abstract class MineTestBase extends AppTestBase {

    private static final Random RANDOM = new Random();
    /** A 1x1 PNG for the picture picker. */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==";

    /**
     * Server answers reach the main thread a few milliseconds after they arrive, as a device's
     * network is slower than its first frame: a screen is laid out (its pager's fragments
     * attached) before the answers to the requests of its onCreate come in.
     */
    @Before
    public void answersAfterTheFirstFrame() {
        RxAndroidPlugins.setMainThreadSchedulerHandler(new Function<Scheduler, Scheduler>() {
            @Override
            public Scheduler apply(final Scheduler main) {
                return new Scheduler() {
                    @Override
                    public Worker createWorker() {
                        final Worker worker = main.createWorker();
                        return new Worker() {
                            @Override
                            public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
                                return worker.schedule(run, Math.max(5, unit.toMillis(delay)), TimeUnit.MILLISECONDS);
                            }

                            @Override
                            public void dispose() {
                                worker.dispose();
                            }

                            @Override
                            public boolean isDisposed() {
                                return worker.isDisposed();
                            }
                        };
                    }
                };
            }
        });
    }

    @After
    public void mainThreadSchedulerBack() {
        RxAndroidPlugins.reset();
    }

    /** A phone number no other test has used. */
    static String newPhone() {
        return "137" + String.format("%08d", RANDOM.nextInt(100000000));
    }

    /** Posts JSON to the stand-in server and returns its answer. */
    static JsonObject post(String path, String json, String token) {
        Request.Builder b = new Request.Builder().url(System.getProperty("lingzhi.server") + path)
                .post(RequestBody.create(MediaType.parse("application/json"), json));
        if (token != null) {
            b.header("token", token);
        }
        try (Response r = new OkHttpClient().newCall(b.build()).execute()) {
            return new JsonParser().parse(r.body().string()).getAsJsonObject();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The bytes the stand-in server serves at this URL's path, or null when it has none. */
    static byte[] fetch(String url) {
        String path = okhttp3.HttpUrl.parse(url).encodedPath();
        Request request = new Request.Builder().url(System.getProperty("lingzhi.server") + path).build();
        try (Response r = new OkHttpClient().newCall(request).execute()) {
            return r.isSuccessful() ? r.body().bytes() : null;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The SMS code the server sent last to this phone. */
    static String smsCode(String phone) {
        return server.store().find("smsCodes", "phoneNumber", phone).get("code").getAsString();
    }

    /** Signs in by SMS code and stores the profile and token under SignInActivity's keys. */
    static JsonObject signIn(String phone) {
        post("/app-server/user/sendSMSCode", "{\"phoneNumber\":\"" + phone + "\"}", null);
        JsonObject data = post("/app-server/user/checkPhoneLogin",
                "{\"phoneNumber\":\"" + phone + "\",\"code\":\"" + smsCode(phone) + "\"}", null).getAsJsonObject("data");
        JsonObject user = data.getAsJsonObject("user");
        SspPrefUtils.setString("ISTEACHER", str(user, "isTeacher"));
        SspPrefUtils.setString("HEAD_PORTRAIT", str(user, "headUrl"));
        SspPrefUtils.setString("NICKNAME", str(user, "nickName"));
        SspPrefUtils.setString("SSPUID", str(user, "id"));
        SspPrefUtils.setString("SSPTOKEN", str(data, "token"));
        SspPrefUtils.setString("phoneNumber", str(user, "phoneNumber"));
        SspPrefUtils.setString("UnionId", str(user, "unionId"));
        return server.store().find("users", "phoneNumber", phone);
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    /** The home screen with the mine tab selected. */
    static HomeActivity openMine() {
        HomeActivity home = start(HomeActivity.class);
        ((ViewGroup) home.findViewById(R.id.home_tab)).getChildAt(3).performClick();
        // the tab's settings reply stores the OSS address that the upload screens read
        waitFor(() -> !home.getSharedPreferences("OSS_JINGTAIZHI", 0).getString("OSS", "").isEmpty());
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

    /** Clicks a view of the activity (the home screen holds the mine tab's views). */
    static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        if (view == null) {
            throw new AssertionError("no view " + activity.getResources().getResourceEntryName(id));
        }
        view.performClick();
        idle();
    }

    /** Clicks a view of the popup window shown last. */
    static void clickInPopup(int id) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(id).performClick();
        idle();
    }

    /** Waits until the activity's own field (a value only kept inside the screen) is set. */
    static void waitForField(final Activity activity, final String name) {
        waitFor(() -> {
            java.lang.reflect.Field f = activity.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(activity) != null;
        });
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Puts a small PNG where the picture picker stand-in looks. */
    static File putPicture() {
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File png = new File(dir, "pick-" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            out.write(Base64.decode(PNG, Base64.DEFAULT));
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return png;
    }

    /** The class name of the activity that this one started last, or null. */
    static String started(Activity from) {
        android.content.Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : next.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    static String lastToast() {
        CharSequence t = ShadowToast.getTextOfLatestToast();
        return t == null ? null : t.toString();
    }

    /**
     * Runs the main looper, letting its clock move on in frame-sized steps so that layout passes
     * and the (slightly delayed) server answers happen, until the condition holds; at most 10 s.
     */
    static void waitFor(Callable<Boolean> condition) {
        long wallEnd = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < wallEnd) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                Thread.sleep(10);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out waiting");
    }
}
