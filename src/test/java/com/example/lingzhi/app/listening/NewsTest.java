/*
 * Checks the news tab (home index 2) and the message centre against the test server: unread badges
 * and totals, mark all read, the reply and like notice lists and the threads they open, paging,
 * pull-to-refresh in threads, and swipe deletion. Most cases create comments, replies and likes
 * through post calls as two newly signed-in users, then read the resulting notices on screen. The
 * store is shared with other test classes. Each case's comment ids are recorded before it runs,
 * and every comment added since is removed afterwards, together with its replies, comment likes
 * and notices.
 */
package com.example.lingzhi.app.listening;

import com.example.lingzhi.app.AppTestBase;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The news tab and the message centre: unread counts, read marks, the notices' threads, deleting. */
public class NewsTest extends AppTestBase {

    /**
     * JUnit makes a new instance for every test method, so this list starts empty and holds only
     * the ids present before the current case.
     */
    private final List<String> commentsBefore = new ArrayList<>();

    @Before
    public void noteComments() {
        for (JsonObject c : server.store().rows("comments")) {
            commentsBefore.add(c.get("id").getAsString());
        }
    }

    /**
     * The comments a case posted go again, with their replies, likes and the notices they sent (a comment on course
     * 1001 or 1002 notifies the album's author, seeded teacher 1): CommentsTest reads course 1001's first page,
     * and a new comment takes the freed id.
     */
    @After
    public void removePostedComments() {
        for (JsonObject c : server.store().rows("comments")) {
            String id = c.get("id").getAsString();
            // Only comments absent before the case are removed, so seeded comments and their pages
            // stay as they were.
            if (!commentsBefore.contains(id)) {
                server.store().remove("comments", c);
                for (JsonObject r : server.store().where("replies", "commentId", id)) {
                    server.store().remove("replies", r);
                }
                for (JsonObject l : server.store().where("praises", "targetId", id)) {
                    // Only likes of type COMMENT on that id go. A like of another type that shares
                    // the target id is kept.
                    if ("COMMENT".equals(l.get("type").getAsString())) {
                        server.store().remove("praises", l);
                    }
                }
                for (JsonObject n : server.store().where("notifies", "commentId", id)) {
                    server.store().remove("notifies", n);
                }
            }
        }
    }

    /** The seed has two system notices and one from the assistant for every user. */
    @Test
    public void newsTabCountsUnreadAndMarksAllRead() {
        JsonObject user = signIn();
        HomeActivity home = homeTab(2);
        NoticeNewsFragment notices = fragment(home, NoticeNewsFragment.class);
        TextView system = notices.getView().findViewById(R.id.nums);
        TextView assistant = notices.getView().findViewById(R.id.numss);
        waitUntil(() -> shown(system) && shown(assistant));
        // The badges show the seed's two system notices and one assistant notice, and home's badge
        // shows their total, 3.
        assertEquals("2", system.getText().toString());
        assertEquals("1", assistant.getText().toString());
        assertEquals("3", ((TextView) home.findViewById(R.id.home_news_num)).getText().toString());

        // quanbu_yidu opens a popup that confirm() accepts. The server's unread total then has to
        // be 0.
        notices.getView().findViewById(R.id.quanbu_yidu).performClick();
        confirm();
        waitUntil(() -> !shown(system) && !shown(assistant));
        assertEquals("0", unreadTotal(user));

        // a list opened from the tab is the message centre's list of that category
        notices.getView().findViewById(R.id.xitongtongzhi_list).performClick();
        Activity list = follow(home);
        assertEquals(InformationListActivity.class, list.getClass());
        waitUntil(() -> texts(list).contains("七月新课上线") && texts(list).contains("欢迎来到灵芝"));
        // The list screen's text begins with its category title.
        assertTrue(texts(list).startsWith("系统通知"));
    }

    /** Someone answers and likes the user's comment: the notices open the reply and the comment, and a swipe deletes one. */
    @Test
    public void replyAndPraiseNoticesOpenTheirThreads() {
        JsonObject user = answeredAndLiked("1001", "好课，受益匪浅", "同感");

        HomeActivity home = homeTab(2);
        View tabs = fragment(home, NewsFragment.class).getView().findViewById(R.id.news_tab);
        // News tab 1 is the reply notices, and tab 2 further down is the likes.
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
        // The server records the deletion on the same user JsonObject the test holds, so its
        // deletedNotifies array grows to one.
        waitUntil(() -> user.has("deletedNotifies") && user.getAsJsonArray("deletedNotifies").size() == 1);
        assertEquals(0, praiseList.getAdapter().getItemCount());
    }

    /** Eleven likes fill a page and a half of the 赞 list: loading more adds the eleventh below the first ten. */
    @Test
    public void praiseListLoadsItsSecondPage() {
        JsonObject other = signIn();
        JsonObject user = signIn();
        // The user writes eleven comments and the other user likes each, giving eleven like
        // notices; the first page shows ten of them.
        for (int i = 1; i <= 11; i++) {
            String comment = post("/app-server/comment/publishComment", "{\"topicType\":\"COURSE\",\"topicId\":\"1001\",\"content\":\"随笔" + i
                    + "\"}", user).get("data").getAsString();
            post("/app-server/comment/praise", "{\"id\":\"" + comment + "\",\"type\":\"COMMENT\",\"status\":\"Y\"}", other);
        }
        HomeActivity home = homeTab(2);
        tab(fragment(home, NewsFragment.class).getView().findViewById(R.id.news_tab), 2);
        PraiseFrangment praises = fragment(home, PraiseFrangment.class);
        RecyclerView praiseList = praises.getView().findViewById(R.id.praise_recyc);
        waitUntil(() -> praiseList.getAdapter().getItemCount() == 10);
        settle(); // the screen asks for page 1 more than once: every answer is in before loading more
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the refresh header closes
        // autoLoadMore returns true only if loading more started; the wait then expects the
        // eleventh row.
        assertTrue(((SmartRefreshLayout) praises.getView().findViewById(R.id.refreshLayout)).autoLoadMore());
        waitUntil(() -> praiseList.getAdapter().getItemCount() == 11);
    }

    /** Pulling down a reply thread opened at its last reply puts the earlier replies above it, in order. */
    @Test
    public void pullingDownAReplyThreadShowsEarlierRepliesAbove() {
        JsonObject other = signIn();
        JsonObject user = signIn();
        String comment = post("/app-server/comment/publishComment", "{\"topicType\":\"COURSE\",\"topicId\":\"1001\",\"content\":\"听完第一讲\"}",
                user).get("data").getAsString();
        String last = "";
        // last ends up holding the id of the third reply, which the thread is opened at.
        for (String answer : new String[]{"第一条回复", "第二条回复", "第三条回复"}) {
            last = post("/app-server/comment/replyComment", "{\"commentId\":\"" + comment + "\",\"content\":\"" + answer
                    + "\",\"replyType\":\"COMMENT\"}", other).get("data").getAsString();
        }
        SystemReplyActivity thread = start(SystemReplyActivity.class, new Intent(RuntimeEnvironment.getApplication(), SystemReplyActivity.class)
                .putExtra("CourseId", "1001").putExtra("TypeId", last));
        waitUntil(() -> texts(thread).contains("第三条回复"));
        assertFalse(texts(thread).contains("第一条回复"));
        // Opened at the last reply, the thread shows only that one. A refresh has to bring in the
        // two earlier replies.
        assertTrue(((SmartRefreshLayout) thread.findViewById(R.id.refreshLayout)).autoRefresh());
        waitUntil(() -> texts(thread).contains("第一条回复"));
        String shown = texts(laidOut((RecyclerView) thread.findViewById(R.id.item_coment_recycs)));
        // Each indexOf is a position in the laid-out text, so first < second < third means the
        // replies read in posting order from top to bottom.
        assertTrue(shown, shown.indexOf("第一条回复") < shown.indexOf("第二条回复") && shown.indexOf("第二条回复") < shown.indexOf("第三条回复"));
    }

    /** A text-only system notice that a refresh shows where a lecturer notice was opens nothing when tapped. */
    @Test
    public void textNoticeShownByARefreshOpensNothing() {
        JsonObject user = signIn();
        // Deleting seeded notices 1 and 2 leaves only the notices this case inserts in the system
        // list.
        for (String seeded : new String[]{"1", "2"}) { // the user has deleted the seed's system notices
            post("/app-server/push/deleteNotify", "{\"typeId\":\"" + seeded + "\"}", user);
        }
        JsonObject teacher = new JsonObject();
        teacher.addProperty("userId", user.get("id").getAsLong());
        teacher.addProperty("type", "TEACHER");
        teacher.addProperty("category", "SYSTEM");
        teacher.addProperty("title", "新讲师入驻");
        teacher.addProperty("content", "陈思远老师开课了。");
        teacher.addProperty("createTime", "2026-12-01 09:00:00");
        teacher.addProperty("typeId", 1);
        server.store().insert("notifies", teacher);
        HomeActivity home = homeTab(2);
        fragment(home, NoticeNewsFragment.class).getView().findViewById(R.id.xitongtongzhi_list).performClick();
        Activity list = follow(home);
        waitUntil(() -> texts(list).contains("新讲师入驻"));

        // The copy loses its id so the store gives a new one, and only its type and title differ
        // from the lecturer notice.
        JsonObject word = teacher.deepCopy();
        word.remove("id");
        word.addProperty("type", "WORD");
        word.addProperty("title", "今晚系统维护");
        server.store().insert("notifies", word);
        com.scwang.smartrefresh.layout.api.RefreshLayout refresh = list.findViewById(R.id.refreshLayout);
        // The wait retries autoRefresh until the layout accepts a refresh and returns true.
        waitUntil(refresh::autoRefresh);
        waitUntil(() -> texts(list).contains("今晚系统维护"));
        tap(list, "今晚系统维护");
        // started(list) being null means tapping the notice launched no activity.
        assertEquals(null, started(list));
    }

    /** Pulling down a comment thread opened at an older comment puts the newer comments above it, newest first. */
    @Test
    public void pullingDownACommentThreadShowsNewerCommentsAbove() {
        JsonObject user = signIn();
        String first = null;
        for (String text : new String[]{"第一条随笔", "第二条随笔", "第三条随笔"}) {
            String id = post("/app-server/comment/publishComment", "{\"topicType\":\"COURSE\",\"topicId\":\"1001\",\"content\":\"" + text
                    + "\"}", user).get("data").getAsString();
            // first keeps the id of the first comment, which the thread is opened at.
            first = first == null ? id : first;
        }
        SystemCommentsListsActivity thread = start(SystemCommentsListsActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                SystemCommentsListsActivity.class).putExtra("CourseId", "1001").putExtra("TypeId", first));
        waitUntil(() -> texts(thread).contains("第一条随笔"));
        assertFalse(texts(thread).contains("第三条随笔"));
        RecyclerView list = thread.findViewById(R.id.item_coment_recyc);
        int before = list.getAdapter().getItemCount();
        assertTrue(((com.scwang.smartrefresh.layout.SmartRefreshLayout) thread.findViewById(R.id.refreshLayout)).autoRefresh());
        // The refresh adds the two newer comments to the count taken before it.
        waitUntil(() -> list.getAdapter().getItemCount() == before + 2);
        String shown = texts(laidOut(list));
        assertTrue(shown, shown.indexOf("第三条随笔") < shown.indexOf("第二条随笔") && shown.indexOf("第二条随笔") < shown.indexOf("第一条随笔"));
    }

    /** The message centre (what a push opens) counts every category and marks all read. */
    @Test
    public void messageCentreMarksEverythingRead() {
        JsonObject user = answeredAndLiked("1002", "讲得清楚", "是的");

        // Starting home with tag 1 makes it open the message centre, which follow picks up.
        HomeActivity home = start(HomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("tag", 1));
        Activity centre = follow(home);
        assertEquals(InformationActivity.class, centre.getClass());
        int[] badges = {R.id.nums, R.id.numss, R.id.numsss, R.id.numssss};
        waitUntil(() -> shown(centre.findViewById(R.id.numssss)));
        for (int id : badges) {
            assertTrue(shown(centre.findViewById(id)));
        }
        // The total of 5 is the seed's three notices plus the reply notice and the like notice
        // from answeredAndLiked.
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
        // The comment's id comes back in the response's data field, and the reply and like both
        // target it.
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
        // paizhao is the popup's confirm button. The idle lets the click's work run before the
        // caller checks.
        pop.getContentView().findViewById(R.id.paizhao).performClick();
        idle();
    }

    private static String unreadTotal(JsonObject user) {
        // The server's unread count is read from data.total as a string, for example "3".
        return post("/app-server/push/queryUnreadCount", "{}", user).getAsJsonObject("data").get("total").getAsString();
    }

    /** Swipes the row's menu open and taps its "删除". */
    private static void swipeDelete(View row) {
        SwipeMenuLayout swipe = (SwipeMenuLayout) row;
        // With a duration of 0, the menu opens at once, and computeScroll applies the scroll
        // before the tap.
        swipe.smoothOpenRightMenu(0);
        swipe.computeScroll();
        ((View) find(swipe, "删除").getParent()).performClick(); // the menu item holding the text
        idle();
    }
}
