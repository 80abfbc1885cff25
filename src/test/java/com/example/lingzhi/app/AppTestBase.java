package com.example.lingzhi.app;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.lingzhi.app.global.MyApplication;
import com.example.lingzhi.app.module.HomeActivity;
import com.example.lingzhi.app.module.home.activity.HomeAlbumDetailsActivity;
import com.example.lingzhi.app.module.home.fragment.CurriculumFragment;
import com.example.lingzhi.app.module.service.MediaService;
import com.example.lingzhi.app.mvp.model.RetrofitFileManager;
import com.example.lingzhi.app.util.SspPrefUtils;
import com.example.lingzhi.standin.StandInServer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;

import io.reactivex.Scheduler;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.disposables.Disposable;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import retrofit2.Retrofit;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the stand-in server, each test as a fresh process of
 * the app: the server starts once and the "lingzhi.server" setting points the app's network layer
 * at it; before each test the process-wide state of the app and its libraries is put back to its
 * start values, the music service the application binds is the real MediaService, the download
 * library's service is bound, storage may be written and the network is up. Media sources play as
 * 60 s of audio.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static StandInServer server;
    private static final OkHttpClient HTTP = new OkHttpClient();
    private static final AtomicInteger PHONES = new AtomicInteger();
    /** The download library's service: its state (database, threads) lives as long as the JVM. */
    private static FileDownloadService downloads;

    /** The signed-in user's row in the server's store. */
    protected JsonObject user;

    @Before
    public void freshProcess() {
        if (server == null) {
            server = StandInServer.start();
        }
        // The process-wide state a new process starts without: screens of earlier tests stay
        // subscribed to the event bus (and its sticky events stay), the network layer keeps its
        // client and its armed 400/600 redirect, the player and the "now playing" values run on.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        ReflectionHelpers.setStaticField(RetrofitFileManager.class, "manager", null);
        MediaService.ijkExoMediaPlayer = new IjkMediaPlayer();
        MediaService.AuditionIjkPlayer = new IjkMediaPlayer();
        MyApplication.url = "";
        MyApplication.imgurl = "";
        MyApplication.mIsPlayes = false;
        MyApplication.mIsPlayePon = 0;
        MyApplication.isKeyDown = false;
        MyApplication.mDownloadState = false;
        MyApplication.mGetReadyState = false;
        MyApplication.ContinuedState = false;
        MyApplication.mPlayeFrequency = 0;
        MyApplication.setIsOneTimingState(false);
        MyApplication.setIsTwoTimingState(false);
        MyApplication.setClickpositon(0);
        MyApplication.setSignLoginState(false);
        MyApplication.setIsPlayerState(false);
        // Server answers reach the main thread a few milliseconds after they arrive, as a device's
        // network is slower than its first frame: a screen is laid out before its answers come in.
        RxAndroidPlugins.setMainThreadSchedulerHandler(main -> new Scheduler() {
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
        });

        Application app = RuntimeEnvironment.getApplication();
        MediaService service = Robolectric.setupService(MediaService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, MediaService.class), service.onBind(new Intent(app, MediaService.class)));
        // The download library binds its service once and keeps it for the process (its proxy is
        // a singleton of the JVM here): one service serves every test.
        Intent download = new Intent(app, FileDownloadService.SeparateProcessService.class);
        if (downloads == null) {
            // it prints that its settings for the ":filedownloader" process do not apply in the
            // app's process, which here they share: that notice is left out of the output
            java.io.PrintStream err = System.err;
            System.setErr(new java.io.PrintStream(new java.io.ByteArrayOutputStream()));
            try {
                downloads = Robolectric.setupService(FileDownloadService.SeparateProcessService.class);
            } finally {
                System.setErr(err);
            }
        }
        shadowOf(app).setComponentNameAndServiceForBindService(download.getComponent(), downloads.onBind(download));
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                return new ShadowMediaPlayer.MediaInfo(60000, 10);
            }
        });
        idle();
        // The application bound the service in its onCreate, before the binder above was set:
        // its connection got none, so it is handed the real one now.
        for (android.content.ServiceConnection c : shadowOf(app).getBoundServiceConnections()) {
            c.onServiceConnected(new ComponentName(app, MediaService.class), service.onBind(new Intent(app, MediaService.class)));
        }
        networkUp();
    }

    /**
     * The process ends: the player stops, and the answers still on their way are let in before
     * the main looper is cleared, so none reaches the next test's screens.
     */
    @After
    public void endProcess() throws InterruptedException {
        MediaService.MyBinder player = MyApplication.getmMusicControllerService();
        if (player != null) {
            player.closeMedia();
            player.getInstance().auditionReleasePlayer();
        }
        for (long end = System.currentTimeMillis() + 5000; callsOnTheWay() > 0 && System.currentTimeMillis() < end; ) {
            Thread.sleep(5);
        }
        Thread.sleep(10);
        RxAndroidPlugins.reset();
    }

    /** The app's requests still waiting for the server's answer. */
    private static int callsOnTheWay() {
        RetrofitFileManager network = ReflectionHelpers.getStaticField(RetrofitFileManager.class, "manager");
        if (network == null) {
            return 0;
        }
        Retrofit retrofit = ReflectionHelpers.getField(network, "mRetrotit");
        return ((OkHttpClient) retrofit.callFactory()).dispatcher().runningCallsCount();
    }

    /**
     * Lets the answers still on their way arrive (the screen may ask more than once): runs the
     * main looper until no request has been open for a few steps; at most 2 s.
     */
    protected static void settle() {
        long end = System.currentTimeMillis() + 2000;
        for (int quiet = 0; quiet < 3 && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            quiet = callsOnTheWay() == 0 ? quiet + 1 : 0;
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper until nothing is due now. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper, its clock moving on in 10 ms steps (so layout passes, delayed
     * messages and the server's answers happen), until the condition holds; at most 15 s.
     */
    protected static void waitUntil(Callable<Boolean> condition) {
        long wallEnd = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < wallEnd) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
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

    /**
     * Waits until the activity shows all the texts, then until the answers still on their way have
     * arrived; a timeout names what it shows instead.
     */
    protected static void waitForText(final Activity activity, final String... wanted) {
        try {
            waitUntil(() -> {
                String shown = texts(activity);
                for (String w : wanted) {
                    if (!shown.contains(w)) {
                        return false;
                    }
                }
                return true;
            });
        } catch (AssertionError e) {
            throw new AssertionError(activity.getClass().getSimpleName() + " shows: " + texts(activity), e);
        }
        settle();
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** Starts the activity that the given one started last, as the system would. */
    @SuppressWarnings("unchecked")
    protected static Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started nothing");
        }
        try {
            return start((Class<Activity>) Class.forName(next.getComponent().getClassName()), next);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits until a screen's own field (a value only kept inside the activity or fragment) is set. */
    protected static void waitForField(Object screen, String name) {
        waitUntil(() -> ReflectionHelpers.getField(screen, name) != null);
    }

    /**
     * Opens an album from the home tab's course list once it is shown there; returns it once its
     * chapters, its details, its teacher and the user's VIP state have arrived.
     */
    protected static HomeAlbumDetailsActivity album(HomeActivity home, String name) {
        View list = home.findViewById(R.id.home_curriculum_recycler_1);
        waitUntil(() -> find(list, name) != null);
        tap(list, name);
        HomeAlbumDetailsActivity details = next(home, HomeAlbumDetailsActivity.class);
        waitForText(details, "第3讲 方法与练习");
        waitForField(details, "albumDetailsBean");
        waitForField(details, "teacherName");
        waitForField(fragment(details, CurriculumFragment.class), "selectIsVIPBean");
        return details;
    }

    /** Once the activity has started one, the activity it started (of the expected type), started. */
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

    /** The intent of the activity the given one started last, left for follow(). */
    protected static Intent started(Activity from) {
        return shadowOf(from).peekNextStartedActivity();
    }

    /** HomeActivity on the bottom tab at that index (0 home, 1 listening, 2 news, 3 mine). */
    protected static HomeActivity homeTab(int index) {
        HomeActivity home = start(HomeActivity.class);
        tab(home.findViewById(R.id.home_tab), index);
        return home;
    }

    /** Taps the tab at that index of a tab strip (its child), as the user does. */
    protected static void tab(View strip, int index) {
        ((ViewGroup) strip).getChildAt(index).performClick();
        idle();
    }

    /** The fragment of that type in the activity, at any depth. */
    protected static <T extends Fragment> T fragment(Activity activity, Class<T> type) {
        T found = fragment(((FragmentActivity) activity).getSupportFragmentManager(), type);
        if (found == null) {
            throw new AssertionError("no " + type.getSimpleName() + " in " + activity.getClass().getSimpleName());
        }
        return found;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T fragment(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
            T inner = f.isAdded() ? fragment(f.getChildFragmentManager(), type) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** Clicks the view with that id. */
    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        if (view == null) {
            throw new AssertionError(activity.getClass().getSimpleName() + " has no view "
                    + activity.getResources().getResourceEntryName(id));
        }
        view.performClick();
        idle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
        idle();
    }

    /** Taps the text as a user would: the nearest view around it that takes clicks. */
    protected static void tap(View root, String text) {
        View v = find(root, text);
        if (v == null) {
            throw new AssertionError("no \"" + text + "\" shown: " + texts(root));
        }
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        idle();
    }

    protected static void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    /** The shown view with exactly this text, or null. */
    protected static TextView find(View root, String text) {
        return search(root, t -> text.contentEquals(t));
    }

    /** The shown view whose text holds this text, or null. */
    protected static TextView findContaining(View root, String text) {
        return search(root, t -> t.toString().contains(text));
    }

    private static TextView search(View view, Predicate<CharSequence> match) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && match.test(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = search(((ViewGroup) view).getChildAt(i), match);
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

    /** All texts the activity shows, in layout order. */
    protected static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** All texts shown under the view, in layout order. */
    protected static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append(" | ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The list, laid out in full (1080 px wide) so that every row has its view. */
    protected static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list;
    }

    /** The item view at that adapter position, once the list has laid it out. */
    protected static View item(RecyclerView list, int position) {
        waitUntil(() -> laidOut(list).findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The row of the list that shows the text. */
    protected static View row(RecyclerView list, String text) {
        laidOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text + ": " + texts(list));
    }

    /** The popup window shown last, or null. */
    protected static PopupWindow popupWindow() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The content of the popup window shown last while it shows, or null. */
    protected static View popup() {
        PopupWindow window = popupWindow();
        return window == null || !window.isShowing() ? null : window.getContentView();
    }

    /** Clicks a view of the popup window shown last, laid out as on a 1080 px screen. */
    protected static void clickInPopup(int id) {
        View content = popupWindow().getContentView();
        content.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        content.layout(0, 0, 1080, content.getMeasuredHeight());
        View target = content.findViewById(id);
        if (target == null) {
            // a pager in a popup fills its pages only once attached to a window, which a popup
            // under Robolectric is not: its pages are put in as the pager would
            fillPagers(content);
            target = content.findViewById(id);
        }
        if (target == null) {
            throw new AssertionError("the popup has no such view; it shows " + texts(content));
        }
        target.performClick();
        idle();
    }

    private static void fillPagers(View view) {
        if (view instanceof ViewPager && ((ViewPager) view).getAdapter() != null && ((ViewPager) view).getChildCount() == 0) {
            ViewPager pager = (ViewPager) view;
            for (int i = 0; i < pager.getAdapter().getCount(); i++) {
                pager.getAdapter().instantiateItem(pager, i);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                fillPagers(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** The text of the latest toast of this test, or "". */
    protected static String toast() {
        String text = ShadowToast.getTextOfLatestToast();
        return text == null ? "" : text;
    }

    /** What the system sends when the connection comes up; NetWorkStatusReceiver turns it into the sticky event. */
    protected static void networkUp() {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
    }

    /**
     * Leaves only the given files in the folder the picture picker stand-in hands files from:
     * small pictures, or a few bytes for a name ending in .mp4. Returns them.
     */
    protected static File[] pickable(String... names) {
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        for (File old : dir.listFiles()) {
            old.delete();
        }
        File[] files = new File[names.length];
        for (int i = 0; i < names.length; i++) {
            files[i] = new File(dir, names[i]);
            try (FileOutputStream out = new FileOutputStream(files[i])) {
                if (names[i].endsWith(".mp4")) {
                    out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
                } else {
                    Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
                }
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        }
        return files;
    }

    /** A phone number no other test has used. */
    protected static String newPhone() {
        return String.format("166%08d", PHONES.incrementAndGet());
    }

    /** The SMS code the server sent last to this phone. */
    protected static String smsCode(String phone) {
        synchronized (server.store()) {
            return server.store().find("smsCodes", "phoneNumber", phone).get("code").getAsString();
        }
    }

    /** A JSON POST to the stand-in server as a client sends it (with the token, if any); its answer. */
    protected static JsonObject post(String path, String json, String token) {
        Request.Builder request = new Request.Builder().url(server.baseUrl() + path)
                .post(RequestBody.create(MediaType.parse("application/json"), json));
        if (token != null) {
            request.header("token", token);
        }
        try (Response response = HTTP.newCall(request.build()).execute()) {
            return new JsonParser().parse(response.body().string()).getAsJsonObject();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The same without a token. */
    protected static JsonObject post(String path, String json) {
        return post(path, json, (String) null);
    }

    /** The same as that user (its row in the store). */
    protected static JsonObject post(String path, String json, JsonObject asUser) {
        return post(path, json, asUser.get("token").getAsString());
    }

    /** The SMS-code login (user/sendSMSCode, user/checkPhoneLogin) as the server answers it: {token, user}. */
    protected static JsonObject login(String phone) {
        return login(phone, "");
    }

    /** The same, for a user who came through another's invitation. */
    protected static JsonObject login(String phone, String inventorId) {
        post("/app-server/user/sendSMSCode", "{\"phoneNumber\":\"" + phone + "\",\"templateType\":\"LOGIN\"}");
        return post("/app-server/user/checkPhoneLogin", "{\"phoneNumber\":\"" + phone + "\",\"code\":\"" + smsCode(phone)
                + "\",\"inventorId\":\"" + inventorId + "\"}").getAsJsonObject("data");
    }

    /** Signs a new user in. */
    protected JsonObject signIn() {
        return signIn(newPhone());
    }

    /** Signs that phone's user in and stores what SignInActivity stores; returns the user's row. */
    protected JsonObject signIn(String phone) {
        JsonObject data = login(phone);
        JsonObject u = data.getAsJsonObject("user");
        SspPrefUtils.setString("ISTEACHER", str(u, "isTeacher"));
        SspPrefUtils.setString("HEAD_PORTRAIT", str(u, "headUrl"));
        SspPrefUtils.setString("NICKNAME", str(u, "nickName"));
        SspPrefUtils.setString("WXNICKNAME", str(u, "realName"));
        SspPrefUtils.setString("SSPUID", str(u, "id"));
        SspPrefUtils.setString("SSPTOKEN", str(data, "token"));
        SspPrefUtils.setString("phoneNumber", str(u, "phoneNumber"));
        SspPrefUtils.setString("shareCode", str(u, "shareCode"));
        SspPrefUtils.setString("UnionId", str(u, "unionId"));
        synchronized (server.store()) {
            user = server.store().userByToken(str(data, "token"));
        }
        return user;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
