package com.example.lingzhi.app.homejobs;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.lingzhi.app.AppTestBase;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.global.MyApplication;
import com.example.lingzhi.app.module.HomeActivity;
import com.example.lingzhi.app.module.home.HomesFragment;
import com.example.lingzhi.app.ui.SplashActivity;
import com.example.lingzhi.app.util.SspPrefUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the home-job tests: phone sign-in through the server, list items, popups. */
abstract class HomeJobsBase extends AppTestBase {

    private static final OkHttpClient HTTP = new OkHttpClient();

    /** The app's start for a signed-in user: the home screen SplashActivity opens. */
    protected static HomeActivity home() {
        return (HomeActivity) follow(start(SplashActivity.class));
    }

    /**
     * The home screen showing the older home tab (HomesFragment), the only screen that opens the
     * topic square, the free zone and the VIP zone; HomeActivity itself shows NewEditionHomeFragment.
     */
    protected static HomeActivity olderHomeTab() {
        HomeActivity home = home();
        home.getSupportFragmentManager().beginTransaction().replace(R.id.home_content, new HomesFragment()).commitNow();
        idle();
        return home;
    }

    /** Signs in by SMS code as SignInActivity does and stores what it stores; returns the user row. */
    protected static JsonObject signIn(String phone) {
        JsonObject data = login(phone);
        JsonObject user = data.getAsJsonObject("user");
        SspPrefUtils.setString("ISTEACHER", user.get("isTeacher").getAsString());
        SspPrefUtils.setString("HEAD_PORTRAIT", user.get("headUrl").getAsString());
        SspPrefUtils.setString("NICKNAME", user.get("nickName").getAsString());
        SspPrefUtils.setString("WXNICKNAME", user.get("realName").getAsString());
        SspPrefUtils.setString("SSPUID", user.get("id").getAsString());
        SspPrefUtils.setString("SSPTOKEN", data.get("token").getAsString());
        SspPrefUtils.setString("phoneNumber", user.get("phoneNumber").getAsString());
        SspPrefUtils.setString("shareCode", user.get("shareCode").getAsString());
        SspPrefUtils.setString("UnionId", user.get("unionId").getAsString());
        return server.store().find("users", "phoneNumber", phone);
    }

    /** The SMS-code login as the server answers it (a newer login replaces the user's token). */
    protected static JsonObject login(String phone) {
        post("/app-server/user/sendSMSCode", "{\"phoneNumber\":\"" + phone + "\",\"templateType\":\"LOGIN\"}");
        String code = server.store().find("smsCodes", "phoneNumber", phone).get("code").getAsString();
        return post("/app-server/user/checkPhoneLogin", "{\"phoneNumber\":\"" + phone + "\",\"code\":\"" + code + "\"}")
                .getAsJsonObject("data");
    }

    protected static JsonObject post(String path, String json) {
        Request request = new Request.Builder().url(server.baseUrl() + path)
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        try (Response response = HTTP.newCall(request).execute()) {
            return new JsonParser().parse(response.body().string()).getAsJsonObject();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The item view at that adapter position, once the list has laid it out. */
    protected static View item(final RecyclerView list, final int position) {
        waitUntil(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 1080, list.getMeasuredHeight());
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the text as a user would: the nearest view around it that takes clicks. */
    protected static void tap(View root, String text) {
        View v = shown(root, text);
        if (v == null) {
            throw new AssertionError("no \"" + text + "\" shown");
        }
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        idle();
    }

    private static View shown(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = shown(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The content of the popup window shown last. */
    protected static View popup() {
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (window == null || !window.isShowing()) {
            throw new AssertionError("no popup is showing");
        }
        return window.getContentView();
    }

    /** The dialog shown last. */
    protected static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing()) {
            throw new AssertionError("no dialog is showing");
        }
        return d;
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Lets the player get ready (its preparation takes some clock time); true once it plays. */
    protected static boolean playing() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return MyApplication.getmMusicControllerService().isPlaye();
    }

    /** Rows of a store table whose field has that value. */
    protected static int count(String table, String field, Object value) {
        return server.store().where(table, field, value).size();
    }
}
