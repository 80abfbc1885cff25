package com.example.lingzhi.app.listening;

import com.example.lingzhi.app.AppTestBase;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.HomeActivity;
import com.example.lingzhi.app.module.my.activity.InformationActivity;
import com.example.lingzhi.app.module.my.activity.InformationListActivity;
import com.example.lingzhi.app.module.my.activity.SystemCommentsListsActivity;
import com.example.lingzhi.app.module.my.activity.SystemReplyActivity;
import com.example.lingzhi.app.module.my.fragment.CommentFragment;
import com.example.lingzhi.app.module.my.fragment.PraiseFrangment;
import com.example.lingzhi.app.module.news.NewsFragment;
import com.example.lingzhi.app.module.news.NoticeNewsFragment;
import com.google.gson.JsonObject;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The news tab and the message centre: unread counts, read marks, the notices' threads, deleting. */
public class NewsTest extends AppTestBase {

    /** The seed has two system notices and one from the assistant for every user. */
    @Test
    public void newsTabCountsUnreadAndMarksAllRead() {
        JsonObject user = signIn();
        HomeActivity home = homeTab(2);
        NoticeNewsFragment notices = fragment(home, NoticeNewsFragment.class);
        TextView system = notices.getView().findViewById(R.id.nums);
        TextView assistant = notices.getView().findViewById(R.id.numss);
        waitUntil(() -> shown(system) && shown(assistant));
        assertEquals("2", system.getText().toString());
        assertEquals("1", assistant.getText().toString());
        assertEquals("3", ((TextView) home.findViewById(R.id.home_news_num)).getText().toString());

        notices.getView().findViewById(R.id.quanbu_yidu).performClick();
        confirm();
        waitUntil(() -> !shown(system) && !shown(assistant));
        assertEquals("0", unreadTotal(user));

        // a list opened from the tab is the message centre's list of that category
        notices.getView().findViewById(R.id.xitongtongzhi_list).performClick();
        Activity list = follow(home);
        assertEquals(InformationListActivity.class, list.getClass());
        waitUntil(() -> texts(list).contains("七月新课上线") && texts(list).contains("欢迎来到灵芝"));
        assertTrue(texts(list).startsWith("系统通知"));
    }

    /** Someone answers and likes the user's comment: the notices open the reply and the comment, and a swipe deletes one. */
    @Test
    public void replyAndPraiseNoticesOpenTheirThreads() {
        JsonObject user = answeredAndLiked("1001", "好课，受益匪浅", "同感");

        HomeActivity home = homeTab(2);
        View tabs = fragment(home, NewsFragment.class).getView().findViewById(R.id.news_tab);
        tab(tabs, 1);
        CommentFragment comments = fragment(home, CommentFragment.class);
        RecyclerView commentList = comments.getView().findViewById(R.id.comment_recyc);
        waitUntil(() -> commentList.getChildCount() == 1);
        assertTrue(texts(home).contains("回复了你的评论:"));
        commentList.getChildAt(0).findViewById(R.id.comments_Reply).performClick();
        Activity reply = follow(home);
        assertEquals(SystemReplyActivity.class, reply.getClass());
        waitUntil(() -> texts(reply).contains("好课，受益匪浅") && texts(reply).contains("同感"));

        tab(tabs, 2);
        PraiseFrangment praises = fragment(home, PraiseFrangment.class);
        RecyclerView praiseList = praises.getView().findViewById(R.id.praise_recyc);
        waitUntil(() -> praiseList.getChildCount() == 1);
        praiseList.getChildAt(0).findViewById(R.id.praise_title).performClick();
        Activity thread = follow(home);
        assertEquals(SystemCommentsListsActivity.class, thread.getClass());
        waitUntil(() -> texts(thread).contains("好课，受益匪浅"));

        swipeDelete(praiseList.getChildAt(0));
        waitUntil(() -> user.has("deletedNotifies") && user.getAsJsonArray("deletedNotifies").size() == 1);
        assertEquals(0, praiseList.getAdapter().getItemCount());
    }

    /** The message centre (what a push opens) counts every category and marks all read. */
    @Test
    public void messageCentreMarksEverythingRead() {
        JsonObject user = answeredAndLiked("1002", "讲得清楚", "是的");

        HomeActivity home = start(HomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("tag", 1));
        Activity centre = follow(home);
        assertEquals(InformationActivity.class, centre.getClass());
        int[] badges = {R.id.nums, R.id.numss, R.id.numsss, R.id.numssss};
        waitUntil(() -> shown(centre.findViewById(R.id.numssss)));
        for (int id : badges) {
            assertTrue(shown(centre.findViewById(id)));
        }
        assertEquals("5", unreadTotal(user));

        centre.findViewById(R.id.quanbu_yidu).performClick();
        confirm();
        waitUntil(() -> !shown(centre.findViewById(R.id.nums)));
        for (int id : badges) {
            assertFalse(shown(centre.findViewById(id)));
        }
        assertEquals("0", unreadTotal(user));
    }

    /** A new user comments on a course; another user answers the comment and likes it. Returns the first user. */
    private JsonObject answeredAndLiked(String course, String text, String answer) {
        JsonObject other = signIn();
        JsonObject user = signIn();
        String comment = post("/app-server/comment/publishComment", "{\"topicType\":\"COURSE\",\"topicId\":\"" + course
                + "\",\"content\":\"" + text + "\"}", user).get("data").getAsString();
        post("/app-server/comment/replyComment", "{\"commentId\":\"" + comment + "\",\"content\":\"" + answer
                + "\",\"replyType\":\"COMMENT\"}", other);
        post("/app-server/comment/praise", "{\"id\":\"" + comment + "\",\"type\":\"COMMENT\",\"status\":\"Y\"}", other);
        return user;
    }

    /** Taps the confirm button of the popup shown last (HewsSetPop). */
    private static void confirm() {
        PopupWindow pop = popupWindow();
        assertTrue(pop.isShowing());
        pop.getContentView().findViewById(R.id.paizhao).performClick();
        idle();
    }

    private static String unreadTotal(JsonObject user) {
        return post("/app-server/push/queryUnreadCount", "{}", user).getAsJsonObject("data").get("total").getAsString();
    }

    /** Swipes the row's menu open and taps its "删除". */
    private static void swipeDelete(View row) {
        SwipeMenuLayout swipe = (SwipeMenuLayout) row;
        swipe.smoothOpenRightMenu(0);
        swipe.computeScroll();
        ((View) find(swipe, "删除").getParent()).performClick(); // the menu item holding the text
        idle();
    }
}
