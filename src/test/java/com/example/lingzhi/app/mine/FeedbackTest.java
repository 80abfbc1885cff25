/*
 * Drives the help and feedback screens of the mine tab against the test server's store. openHelp
 * walks from the mine tab through settings to the help screen. openFeedback goes on to the opinion
 * form and returns once that form holds its accessKeyId. The tests check the help categories and
 * an answer page shown in a WebView, a feedback whose picture bytes are fetched back and compared,
 * an added category with no answers, the refusal of an empty feedback, and the ratings the user
 * survey stores. The category one test inserts is removed in a finally block, so the other test
 * still counts three.
 */
package com.example.lingzhi.app.mine;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.HomeActivity;
import com.example.lingzhi.app.module.my.activity.CommonIssueActivity;
import com.example.lingzhi.app.module.my.activity.CommonProblemActivity;
import com.example.lingzhi.app.module.my.activity.HelpFeedbackActivity;
import com.example.lingzhi.app.module.my.activity.OpinionFeedbackActicity;
import com.example.lingzhi.app.module.my.activity.UserSurveyActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FeedbackTest extends MineTestBase {

    /**
     * Goes through the settings row, then the help row; the instanceof check stops the test at
     * once if the help row opens another screen.
     */
    private static Activity openHelp(HomeActivity home) {
        click(home, R.id.my_shezhi);
        Activity setUp = follow(home);
        click(setUp, R.id.set_bangzhu);
        Activity help = follow(setUp);
        assertTrue(help instanceof HelpFeedbackActivity);
        return help;
    }

    private static Activity openFeedback(Activity help) {
        click(help, R.id.yijianfankui);
        Activity feedback = follow(help);
        assertTrue(feedback instanceof OpinionFeedbackActicity);
        // Returns only after the form's accessKeyId field is filled, so callers can pick a picture
        // or submit without waiting for that reply themselves.
        waitForField(feedback, "accessKeyId");
        return feedback;
    }

    /**
     * Reads the HTML last passed to loadDataWithBaseURL on the WebView with this id, through
     * Robolectric's shadow; callers first wait for that load to be non-null, as the answer-page
     * check does.
     */
    private static String loaded(Activity activity, int webView) {
        return shadowOf((WebView) activity.findViewById(webView)).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void helpCategoriesAnswersAndFeedbackWithAPicture() throws Exception {
        JsonObject user = signIn();
        Activity help = openHelp(openMine());
        final RecyclerView categories = help.findViewById(R.id.help_feed_recyc);
        // The store holds three categories unless a test inserts one; row 0 is the category titled
        // 账号与登录.
        waitUntil(() -> categories.getChildCount() == 3);
        categories.getChildAt(0).performClick();
        final Activity problem = follow(help);
        assertTrue(problem instanceof CommonProblemActivity);
        assertTrue(texts(problem).contains("账号与登录"));
        waitUntil(() -> shadowOf((WebView) problem.findViewById(R.id.webview)).getLastLoadDataWithBaseURL() != null);
        assertTrue(loaded(problem, R.id.webview).contains("60秒后可重新获取"));

        final Activity feedback = openFeedback(help);
        // The first pickable file is kept so that its bytes can be compared with the picture the
        // server stored.
        File png = pickable("pick.png")[0];
        click(feedback, R.id.opinion_image);
        // Waiting for imageUrl makes sure the upload has given the form an address before the
        // feedback is submitted.
        waitForField(feedback, "imageUrl");
        type(feedback, R.id.opinion_edittext, "播放页希望加上倍速");
        click(feedback, R.id.tijiao);
        waitUntil(() -> feedback.isFinishing());
        assertEquals("提交成功", toast());
        // The feedback row is looked up by the signed-in user's id, and its imageUrl must serve
        // the picked file byte for byte.
        JsonObject stored = server.store().find("feedback", "userId", user.get("id").getAsLong());
        assertEquals("播放页希望加上倍速", stored.get("description").getAsString());
        assertTrue(Arrays.equals(Files.readAllBytes(png.toPath()), fetch(stored.get("imageUrl").getAsString())));
    }

    @Test
    public void aHelpCategoryWithoutAnswersYetOpensEmpty() {
        signIn();
        // The new category has only a question property, so it has no answers to show.
        JsonObject fresh = new JsonObject();
        fresh.addProperty("question", "会员与权益");
        server.store().insert("helpCategories", fresh);
        try {
            Activity help = openHelp(openMine());
            final RecyclerView categories = help.findViewById(R.id.help_feed_recyc);
            waitUntil(() -> categories.getChildCount() == 4);
            categories.getChildAt(3).performClick();
            final Activity problem = follow(help);
            assertTrue(problem instanceof CommonProblemActivity);
            // The page's loading dialog must still close when the category has no content.
            waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
            assertTrue(texts(problem).contains("会员与权益"));
        } finally {
            // Removing the row restores the count of three that the other help test waits for.
            server.store().remove("helpCategories", fresh);
        }
    }

    @Test
    public void anEmptyFeedbackIsRefused() {
        JsonObject user = signIn();
        final Activity feedback = openFeedback(openHelp(openMine()));
        click(feedback, R.id.tijiao);
        waitUntil(() -> "反馈内容不能为空".equals(toast()));
        assertFalse(feedback.isFinishing());
        // A refused submission leaves no feedback row for this user.
        assertEquals(null, server.store().find("feedback", "userId", user.get("id").getAsLong()));
    }

    @Test
    public void theSurveySendsRatingsAndTheFaqPageShowsItsText() {
        JsonObject user = signIn();
        HomeActivity home = openMine();
        click(home, R.id.my_yonghudiaoyan);
        final Activity survey = follow(home);
        assertTrue(survey instanceof UserSurveyActivity);
        View pageLayout = survey.findViewById(R.id.yemiansheji);
        // A touch at (0, 0) on the page-design rating is expected to store pageLayout 2, while
        // courseQuality, which is not touched here, is expected to store 10.
        pageLayout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        type(survey, R.id.opinion_edittext, "课程很好");
        click(survey, R.id.tijiao);
        waitUntil(() -> survey.isFinishing());
        JsonObject stored = server.store().find("surveys", "userId", user.get("id").getAsLong());
        assertEquals(2, stored.get("pageLayout").getAsInt());
        assertEquals(10, stored.get("courseQuality").getAsInt());
        assertEquals("课程很好", stored.get("proposal").getAsString());

        // MyEarningActivity opens it with the FAQ text it fetched.
        Intent faq = new Intent(RuntimeEnvironment.getApplication(), CommonIssueActivity.class)
                .putExtra("changjianwenti", "<p>收益常见问题</p>");
        // The FAQ page must render the HTML passed in its changjianwenti extra into webview_wenti.
        Activity issue = start(CommonIssueActivity.class, faq);
        assertTrue(loaded(issue, R.id.webview_wenti).contains("收益常见问题"));
    }
}
