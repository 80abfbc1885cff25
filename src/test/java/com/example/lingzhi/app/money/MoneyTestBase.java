package com.example.lingzhi.app.money;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.example.lingzhi.app.AppTestBase;
import com.example.lingzhi.app.constants.Constants;
import com.example.lingzhi.app.wxapi.WXPayEntryActivity;
import com.google.gson.JsonObject;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.robolectric.RuntimeEnvironment;


import static org.robolectric.Shadows.shadowOf;

/**
 * The money tests' own steps: coins, VIP and paid rows are given only here, by editing the store;
 * WeChat's pay answer; list rows, six-box code fields, the keyboard.
 */
public abstract class MoneyTestBase extends AppTestBase {

    /** Test-only: puts coins into the user's balance. */
    protected void giveCoins(double coins) {
        synchronized (server.store()) {
            user.addProperty("coin", coins);
        }
    }

    /** Test-only: makes the user a member. */
    protected void makeVip() {
        synchronized (server.store()) {
            user.addProperty("isVIP", "Y");
            user.addProperty("expireTime", "2099-12-31 23:59:59");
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
        clickRow(activity.getWindow().getDecorView(), text);
    }

    /** The same within a view tree (a popup's content). */
    protected static void clickRow(View root, String text) {
        rowOf(root, text).performClick();
        idle();
    }

    /** Taps the view with that id inside the list row that shows the text. */
    protected static void clickInRow(Activity activity, String text, int id) {
        rowOf(activity.getWindow().getDecorView(), text).findViewById(id).performClick();
        idle();
    }

    private static View rowOf(View root, String text) {
        View view = findContaining(root, text);
        if (view == null) {
            throw new AssertionError("no row shows \"" + text + "\": " + texts(root));
        }
        while (!(view.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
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
                user.get("token").getAsString());
    }

    protected static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

}
