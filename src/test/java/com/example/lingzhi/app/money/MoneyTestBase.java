package com.example.lingzhi.app.money;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.example.lingzhi.app.AppTestBase;
import com.example.lingzhi.app.constants.Constants;
import com.example.lingzhi.app.util.SspPrefUtils;
import com.example.lingzhi.app.wxapi.WXPayEntryActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared set-up of the money tests: each test signs in a new user through the server (SMS code,
 * then phone login) and stores SSPUID/SSPTOKEN/phoneNumber as SignInActivity does. Coins, VIP and
 * paid orders are given only here, by editing the store.
 */
public abstract class MoneyTestBase extends AppTestBase {

    private static final AtomicInteger PHONES = new AtomicInteger();

    /** The signed-in user's row in the store. */
    protected JsonObject me;

    protected JsonObject signIn() {
        JsonObject login = logIn("");
        JsonObject user = login.getAsJsonObject("user");
        SspPrefUtils.setString("SSPUID", user.get("id").getAsString());
        SspPrefUtils.setString("SSPTOKEN", login.get("token").getAsString());
        SspPrefUtils.setString("phoneNumber", user.get("phoneNumber").getAsString());
        SspPrefUtils.setString("NICKNAME", user.get("nickName").getAsString());
        me = server.store().userByToken(login.get("token").getAsString());
        return me;
    }

    /** Phone login of a new user through the server (SMS code, then login); the login's data. */
    protected static JsonObject logIn(String inventorId) {
        String phone = String.format("166%04d%04d", (int) (System.nanoTime() % 10000), PHONES.incrementAndGet());
        post("/app-server/user/sendSMSCode", "{\"phoneNumber\":\"" + phone + "\",\"templateType\":\"LOGIN\"}", "");
        String code = server.store().find("smsCodes", "phoneNumber", phone).get("code").getAsString();
        return post("/app-server/user/checkPhoneLogin", "{\"phoneNumber\":\"" + phone + "\",\"code\":\"" + code
                + "\",\"inventorId\":\"" + inventorId + "\"}", "").getAsJsonObject("data");
    }

    /** One call to the server as the app makes it, answered as JSON. */
    protected static JsonObject post(String path, String json, String token) {
        Request request = new Request.Builder().url(server.baseUrl() + path).header("token", token)
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return new JsonParser().parse(response.body().string()).getAsJsonObject();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Test-only: puts coins into the user's balance. */
    protected void giveCoins(double coins) {
        synchronized (server.store()) {
            me.addProperty("coin", coins);
        }
    }

    /** Test-only: makes the user a member. */
    protected void makeVip() {
        synchronized (server.store()) {
            me.addProperty("isVIP", "Y");
            me.addProperty("expireTime", "2099-12-31 23:59:59");
        }
    }

    /**
     * WeChat hands its pay result to the app: the response goes out through the SDK's own channel
     * (as WeChat sends it) and the activity it names, WXPayEntryActivity, is started with it.
     */
    protected static void wechatAnswers(int errCode) {
        Application app = RuntimeEnvironment.getApplication();
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.content = "weixin://sendresp?appid=" + Constants.WECHAT_APPID;
        args.bundle = bundle;
        MMessageActV2.send(app, args);
        start(WXPayEntryActivity.class, shadowOf(app).getNextStartedActivity());
    }

    /** Toasts and popups shown before this test began (they outlive a test in this sandbox). */
    private static int oldToasts;
    private static android.widget.PopupWindow oldPopup;

    @org.junit.Before
    public void forgetOldToastsAndPopups() {
        oldToasts = ShadowToast.shownToastCount();
        oldPopup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The text of the latest toast this test caused, or "". */
    protected static String toast() {
        String text = ShadowToast.shownToastCount() == oldToasts ? null : ShadowToast.getTextOfLatestToast();
        return text == null ? "" : text;
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        if (view == null) {
            throw new AssertionError(activity.getClass().getSimpleName() + " has no view " + id);
        }
        view.performClick();
        idle();
    }

    /** The content of the popup window shown last (null when none is showing). */
    protected static View popup() {
        android.widget.PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return window == null || window == oldPopup || !window.isShowing() ? null : window.getContentView();
    }

    /** Clicks tab i of a tab strip (its i-th child), as the user taps it. */
    protected static void tab(Activity activity, int stripId, int i) {
        ((android.view.ViewGroup) activity.findViewById(stripId)).getChildAt(i).performClick();
        idle();
    }

    /** Adds a row to a store table, as only a test may (codes, paid orders). */
    protected static JsonObject insert(String table, Object... kv) {
        JsonObject row = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            if (kv[i + 1] instanceof Number) {
                row.addProperty((String) kv[i], (Number) kv[i + 1]);
            } else {
                row.addProperty((String) kv[i], String.valueOf(kv[i + 1]));
            }
        }
        return server.store().insert(table, row);
    }

    /** Taps the list row that shows the text (the row is the RecyclerView's child holding it). */
    protected static void clickRow(Activity activity, String text) {
        if (find(activity.getWindow().getDecorView(), text) == null) {
            throw new AssertionError("no row shows \"" + text + "\": " + texts(activity));
        }
        clickRow(activity.getWindow().getDecorView(), text);
    }

    /** The same within a view tree (a popup's content). */
    protected static void clickRow(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no row shows \"" + text + "\"");
        }
        while (!(view.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    /** Taps the view with that id inside the list row that shows the text. */
    protected static void clickInRow(Activity activity, String text, int id) {
        View view = find(activity.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no row shows \"" + text + "\": " + texts(activity));
        }
        while (!(view.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            view = (View) view.getParent();
        }
        view.findViewById(id).performClick();
        idle();
    }

    /** The system reports the network connected, as it does when the app starts. */
    protected static void networkUp() {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof android.widget.TextView && ((android.widget.TextView) view).getText().toString().contains(text)) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Types the digits into a six-box security code view, one key at a time. */
    protected static void typeCode(View codeView, String digits) {
        android.widget.EditText input = null;
        for (int i = 0; i < ((android.view.ViewGroup) codeView).getChildCount(); i++) {
            if (((android.view.ViewGroup) codeView).getChildAt(i) instanceof android.widget.EditText) {
                input = (android.widget.EditText) ((android.view.ViewGroup) codeView).getChildAt(i);
            }
        }
        for (int i = 0; i < 6; i++) { // clears what was typed before
            input.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_DEL));
        }
        for (char c : digits.toCharArray()) {
            input.setText(String.valueOf(c));
        }
        idle();
    }

    protected static String text(Activity activity, int id) {
        return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
    }

    /** The user leaves the screen and comes back to it (its onPause, then its onResume). */
    protected static void comeBack(Activity activity) {
        android.app.Instrumentation instrumentation = new android.app.Instrumentation();
        instrumentation.callActivityOnPause(activity);
        instrumentation.callActivityOnResume(activity);
        idle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((android.widget.TextView) activity.findViewById(id)).setText(text);
        idle();
    }

    /**
     * The soft keyboard opens and closes again: the window's visible area shrinks to half the
     * screen and grows back, as the system reports it to layout listeners.
     */
    protected static void keyboardOpensAndCloses(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        org.robolectric.shadows.ShadowDisplay display = shadowOf(org.robolectric.shadows.ShadowDisplay.getDefaultDisplay());
        int height = org.robolectric.shadows.ShadowDisplay.getDefaultDisplay().getHeight();
        display.setHeight(height / 2);
        decor.getViewTreeObserver().dispatchOnGlobalLayout();
        display.setHeight(height);
        decor.getViewTreeObserver().dispatchOnGlobalLayout();
        idle();
    }

    /** Test-only: sets the security password through the server, as SecondpwdActivity does. */
    protected void setSecurityPassword(String pwd) {
        post("/app-server/user/setSecurityPassword", "{\"password\":\"" + pwd + "\",\"confirmPassword\":\"" + pwd + "\"}",
                me.get("token").getAsString());
    }

    protected static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    /** The activity that the given one started last, without starting it. */
    protected static Intent started(Activity from) {
        return shadowOf(from).peekNextStartedActivity();
    }

    /** Waits until the activity shows the text. */
    protected static void waitForText(final Activity activity, final String text) {
        try {
            waitUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return texts(activity).contains(text);
                }
            });
        } catch (AssertionError e) {
            throw new AssertionError("\"" + text + "\" not shown; " + activity.getClass().getSimpleName() + " shows: "
                    + texts(activity));
        }
    }
}
