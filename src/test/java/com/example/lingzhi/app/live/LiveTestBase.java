package com.example.lingzhi.app.live;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.lingzhi.app.AppTestBase;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.im.JWebSocketClientService;
import com.example.lingzhi.app.module.HomeActivity;
import com.example.lingzhi.app.module.my.activity.MyLiveBroadcastingRoomActivity;
import com.example.lingzhi.app.module.my.activity.TeacherZhiBoActivity;
import com.example.lingzhi.app.util.SspPrefUtils;
import com.flyco.tablayout.CommonTabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;
import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared setup of the live-room tests: signing in through the stand-in server the way
 * SignInActivity does, the "my" tab of the home screen, and calls to the server as another user.
 */
abstract class LiveTestBase extends AppTestBase {

    /** Seeded teachers (users 1..3) and the seeded listener (user 4). */
    static final String TEACHER = "13800000001";
    static final String LISTENER = "13900000004";

    private static final OkHttpClient HTTP = new OkHttpClient();

    /** The live room's websocket service, bound the way the system binds it. */
    static ServiceController<JWebSocketClientService> socket;

    @Before
    public void bindSocketService() throws Exception {
        freshEventBus();
        Application app = RuntimeEnvironment.getApplication();
        socket = Robolectric.buildService(JWebSocketClientService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, JWebSocketClientService.class),
                socket.get().onBind(new Intent(app, JWebSocketClientService.class)));
    }

    @After
    public void closeSocketService() throws Exception {
        socket.destroy();
        freshEventBus();
    }

    /**
     * The screens a test leaves open stay registered with the app's event bus, which outlives the
     * test: each test starts and ends with a fresh one.
     */
    private static void freshEventBus() throws Exception {
        Field instance = EventBus.class.getDeclaredField("defaultInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Hands what the screens started with startService to the websocket service, as the system would. */
    static void runStartedServices() {
        Intent started;
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (JWebSocketClientService.class.getName().equals(started.getComponent().getClassName())) {
                socket.withIntent(started).startCommand(0, 1);
            }
        }
    }

    /** Logs in by SMS code (user/sendSMSCode, user/checkPhoneLogin); returns {token, user}. */
    static JsonObject login(String phone) {
        post("/app-server/user/sendSMSCode", "{\"phoneNumber\":\"" + phone + "\"}", null);
        String code;
        synchronized (server.store()) {
            code = server.store().find("smsCodes", "phoneNumber", phone).get("code").getAsString();
        }
        JsonObject answer = post("/app-server/user/checkPhoneLogin",
                "{\"phoneNumber\":\"" + phone + "\",\"code\":\"" + code + "\"}", null);
        return answer.getAsJsonObject("data");
    }

    /** Signs the app in as that phone's user, storing what SignInActivity stores. */
    static String signIn(String phone) {
        JsonObject data = login(phone);
        JsonObject user = data.getAsJsonObject("user");
        SspPrefUtils.setString("ISTEACHER", user.get("isTeacher").getAsString());
        SspPrefUtils.setString("NICKNAME", user.get("nickName").getAsString());
        SspPrefUtils.setString("HEAD_PORTRAIT", user.get("headUrl").getAsString());
        SspPrefUtils.setString("SSPUID", user.get("id").getAsString());
        SspPrefUtils.setString("SSPTOKEN", data.get("token").getAsString());
        SspPrefUtils.setString("phoneNumber", phone);
        return data.get("token").getAsString();
    }

    /** A JSON POST to the stand-in server, as another client would send it. */
    static JsonObject post(String path, String json, String token) {
        Request.Builder request = new Request.Builder().url(server.baseUrl() + path)
                .post(RequestBody.create(MediaType.parse("application/json"), json));
        if (token != null) {
            request.header("token", token);
        }
        try (Response response = HTTP.newCall(request.build()).execute()) {
            return new JsonParser().parse(response.body().string()).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The room of course 201, entered from its page in teacher 1's live room. */
    static Activity room201() {
        Intent visit = new Intent(RuntimeEnvironment.getApplication(), MyLiveBroadcastingRoomActivity.class)
                .putExtra("teacherUserId", "1");
        final Activity liveRoom = start(MyLiveBroadcastingRoomActivity.class, visit);
        final RecyclerView courses = liveRoom.findViewById(R.id.my_live_broadcasting_room_course_recyc);
        waitUntil(() -> courses.getAdapter().getItemCount() > 0);
        row(courses, "周末答疑").performClick();
        final Activity page = follow(liveRoom);
        waitForTexts(page, "人浏览", "进入直播间");
        Activity room = clickAndFollow(page, R.id.course_introduction_enter);
        assertTrue(room instanceof TeacherZhiBoActivity);
        runStartedServices();
        waitUntil(() -> socket.get().client != null && socket.get().client.isOpen());
        return room;
    }

    /** The home screen on its "my" tab. */
    static HomeActivity myTab() {
        HomeActivity home = start(HomeActivity.class);
        ((CommonTabLayout) home.findViewById(R.id.home_tab)).getChildAt(3).performClick();
        idle();
        return home;
    }

    /** Waits until the activity shows all the texts; a timeout names what it shows instead. */
    static void waitForTexts(final Activity activity, final String... wanted) {
        try {
            waitUntil(() -> {
                for (String w : wanted) {
                    if (!texts(activity).contains(w)) {
                        return false;
                    }
                }
                return true;
            });
        } catch (AssertionError e) {
            throw new AssertionError(activity.getClass().getSimpleName() + " shows: " + texts(activity), e);
        }
    }

    /** The latest popup window shown, by any screen. */
    static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Types into a field of the latest popup window. */
    static void typeInPopup(int field, String text) {
        ((EditText) popup().getContentView().findViewById(field)).setText(text);
    }

    /** The stored name of a teacher's live room. */
    static String roomName(String userId) {
        synchronized (server.store()) {
            return server.store().find("liveRooms", "userId", userId).get("name").getAsString();
        }
    }

    /** Clicks a view of the latest popup window. */
    static void clickInPopup(int id) {
        View content = popup().getContentView();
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
            throw new AssertionError("the popup " + content + " has no such view; it shows " + textsOf(content));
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

    /** The row of the list that shows the text (the list is laid out first). */
    static View row(RecyclerView list, String text) {
        View row = rowOrNull(list, text);
        if (row == null) {
            throw new AssertionError("no row shows " + text);
        }
        return row;
    }

    /** Whether a row of the list shows the text. */
    static boolean shows(RecyclerView list, String text) {
        return rowOrNull(list, text) != null;
    }

    /** The list, laid out in full so that every row has its view. */
    static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list;
    }

    private static View rowOrNull(RecyclerView list, String text) {
        laidOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (textsOf(child).contains(text)) {
                return child;
            }
        }
        return null;
    }

    /** All texts under a view. */
    static String textsOf(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append(" | ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(textsOf(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** The text of the latest toast. */
    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Leaves only the given files in the folder the picture picker hands files from: small
     * pictures, or a few bytes for a name ending in .mp4.
     */
    static void pickable(String... names) {
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        for (File old : dir.listFiles()) {
            old.delete();
        }
        for (String name : names) {
            try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
                if (name.endsWith(".mp4")) {
                    out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
                } else {
                    Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
                }
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Clicks the view and starts what the activity started. */
    static Activity clickAndFollow(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
        return follow(activity);
    }
}
