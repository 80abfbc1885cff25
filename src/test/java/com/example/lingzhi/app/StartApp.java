package com.example.lingzhi.app;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.EditText;

import com.example.lingzhi.app.ui.StartUpActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start (not a test): runs the launcher activity against the stand-in server as a
 * first-time user would, through the guide, the sign-in choices and phone login to the home screen
 * and its four tabs, and prints each screen it reaches.
 * mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
public class StartApp extends AppTestBase {

    private static final String PHONE = "13700000001";

    @Test
    public void run() {
        Activity guide = follow(start(StartUpActivity.class));
        ViewPager pages = (ViewPager) guide.findViewById(R.id.guide_banner);
        for (int i = 1; i < pages.getAdapter().getCount(); i++) {
            pages.setCurrentItem(i);
            idle();
        }
        System.out.print("(guide pages: " + pages.getAdapter().getCount() + ") ");
        show(guide);
        guide.findViewById(R.id.guide_text).performClick();
        Activity splash = show(settle(follow(guide)));
        splash.findViewById(R.id.log_sj).performClick();
        Activity signIn = show(follow(splash));
        ((EditText) signIn.findViewById(R.id.editText_login_with_phone_num_input)).setText(PHONE);
        signIn.findViewById(R.id.countDown_verify).performClick();
        waitUntil(() -> server.store().find("smsCodes", "phoneNumber", PHONE) != null);
        String code = server.store().find("smsCodes", "phoneNumber", PHONE).get("code").getAsString();
        ((EditText) signIn.findViewById(R.id.editText_login_verification_code)).setText(code);
        signIn.findViewById(R.id.textView_login_with_wechat_btn).performClick();
        waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        System.out.println("(toast: " + ShadowToast.getTextOfLatestToast() + ")");
        Activity home = show(settle(follow(splash)));
        ViewGroup tabs = (ViewGroup) home.findViewById(R.id.home_tab);
        for (int i = 1; i < tabs.getChildCount(); i++) {
            tabs.getChildAt(i).performClick();
            show(settle(home));
        }
    }

    /** Lets the server's answers arrive: runs the main looper until the texts shown stay the same six times in a row (at most 100 rounds). */
    private static Activity settle(Activity activity) {
        String last = "";
        int same = 0;
        for (int i = 0; i < 100 && same < 6; i++) {
            settle();
            String now = texts(activity);
            same = now.equals(last) ? same + 1 : 0;
            last = now;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return activity;
    }

    private static Activity show(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        System.out.println(texts(activity).replace(" | ", "\n"));
        return activity;
    }
}
