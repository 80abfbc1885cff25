/*
 * Drives a chapter's comment list through the UI and checks each effect in the server's store
 * tables (comments, replies, praises). A test reaches the list in one of two ways: through the
 * player's comment button, or directly with an intent that carries a chapter id. It then posts
 * through the comment sheet dialog, likes rows, opens a row's reply screen, and deletes through
 * the long-press popup. After each action it polls until the store agrees. The paging test inserts
 * its own rows and removes them in a finally block, so the other tests still see only the seeded
 * comments.
 */
package com.example.lingzhi.app.homejobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.HomeActivity;
import com.example.lingzhi.app.module.home.activity.CommentsListsActivity;
import com.example.lingzhi.app.module.home.activity.MusicPlayNewEditionActivity;
import com.example.lingzhi.app.module.home.activity.ReplyAllsActivity;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CommentsTest extends HomeJobsBase {

    /** The list as the player's "more comments" opens it: the playing chapter's id. */
    private static CommentsListsActivity openComments(String courseId) {
        // The first test shows that the player passes the chapter id under the same "id" extra.
        // Starting the screen this way therefore matches that entry point.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentsListsActivity.class);
        intent.putExtra("id", courseId);
        return start(CommentsListsActivity.class, intent);
    }

    private static void send(Activity screen, String text) {
        // The send button must show the sheet at once, because dialog() throws unless a dialog is
        // already showing. Both the comment list and the reply screen go through here, so both
        // must use these same view ids.
        screen.findViewById(R.id.comment_fasong).performClick();
        Dialog sheet = dialog();
        ((EditText) sheet.findViewById(R.id.dialog_comment_et)).setText(text);
        sheet.findViewById(R.id.dialog_comment_bt).performClick();
    }

    /**
     * Returns true as soon as any praise row of this user has the given type, and false if the
     * user has no praise rows. The type is what separates a like on a comment ("COMMENT") from a
     * like on a reply ("REPLY").
     */
    private static boolean praised(String uid, String type) {
        for (JsonObject p : server.store().where("praises", "userId", uid)) {
            if (type.equals(p.get("type").getAsString())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void listPostLikeReplyAndDelete() {
        final JsonObject me = signIn("13900000501");
        final String uid = me.get("id").getAsString();
        // home -> album -> free first chapter -> player -> its "more comments"
        HomeActivity home = home();
        final Activity album = album(home, "情绪的力量：21讲走出焦虑");
        tap(album.getWindow().getDecorView(), "第1讲 开篇");
        tap(dialog().getWindow().getDecorView(), "确定"); // playing over mobile data: the traffic warning
        final MusicPlayNewEditionActivity player = (MusicPlayNewEditionActivity) follow(album);
        // Keeps clicking until the player has queued a start. peekNextStartedActivity leaves that
        // intent in the queue, so follow can still take it.
        waitUntil(() -> {
            player.findViewById(R.id.music_player_pl_ti).performClick();
            return shadowOf(player).peekNextStartedActivity() != null;
        });
        final CommentsListsActivity comments = (CommentsListsActivity) follow(player);
        assertEquals("1001", comments.getIntent().getStringExtra("id"));
        // Waiting for a seeded comment makes sure the first page has loaded before anything is
        // posted.
        waitUntil(() -> texts(comments).contains("讲得很清楚，受益匪浅！"));

        send(comments, "第一讲让我想通了很多");
        waitUntil(() -> texts(comments).contains("第一讲让我想通了很多"));
        // The id of this stored row is what the replies table uses as commentId in the checks
        // below.
        final JsonObject mine = server.store().find("comments", "content", "第一讲让我想通了很多");
        assertEquals(uid, mine.get("fromUserId").getAsString());

        RecyclerView list = comments.findViewById(R.id.item_coment_recyc);
        // Row 0 is the newly posted comment. The later reply count under its id and its deletion
        // both depend on that position.
        item(list, 0).findViewById(R.id.comment_item_chilklike).performClick();
        waitUntil(() -> praised(uid, "COMMENT"));

        item(list, 0).performClick();
        final ReplyAllsActivity replies = (ReplyAllsActivity) follow(comments);
        send(replies, "补充一句：多听几遍");
        waitUntil(() -> texts(replies).contains("补充一句：多听几遍"));
        // Exactly one reply must be stored under the new comment; a duplicate post would show up
        // as 2.
        assertEquals(1, count("replies", "commentId", mine.get("id").getAsLong()));

        RecyclerView replyList = replies.findViewById(R.id.item_coment_recycs);
        // The new reply is row 1, not row 0: deleting row 1 brings the comment's reply count back
        // to zero.
        item(replyList, 1).findViewById(R.id.comment_item_chilklike).performClick();
        waitUntil(() -> praised(uid, "REPLY"));
        item(replyList, 1).performLongClick();
        // In the long-press popup, the xiangce view is the delete action, both here and on the
        // comment list.
        popup().findViewById(R.id.xiangce).performClick();
        waitUntil(() -> count("replies", "commentId", mine.get("id").getAsLong()) == 0);
        // The reply screen is closed before the test goes back to acting on the comment list.
        replies.finish();

        item(list, 0).performLongClick();
        popup().findViewById(R.id.xiangce).performClick();
        waitUntil(() -> server.store().find("comments", "content", "第一讲让我想通了很多") == null);
        // The deletion must clear both the stored row and the text shown in the list.
        assertTrue(!texts(comments).contains("第一讲让我想通了很多"));
    }

    @Test
    public void ownReplyUnderAnotherUsersCommentCanBeDeleted() {
        signIn("13900000504");
        // This user wrote neither the seeded comment nor its seeded reply, yet may delete a reply
        // they added themselves.
        final CommentsListsActivity comments = openComments("1001");
        waitUntil(() -> texts(comments).contains("讲得很清楚，受益匪浅！"));
        // row() picks the row by its text, so this test does not depend on list order.
        row(comments.findViewById(R.id.item_coment_recyc), "讲得很清楚，受益匪浅！").performClick();
        final ReplyAllsActivity replies = (ReplyAllsActivity) follow(comments);
        waitForText(replies, "谢谢支持，坚持练习哦。");
        send(replies, "我也是听了两遍才懂");
        waitUntil(() -> texts(replies).contains("我也是听了两遍才懂"));
        row(replies.findViewById(R.id.item_coment_recycs), "我也是听了两遍才懂").performLongClick();
        popup().findViewById(R.id.xiangce).performClick();
        waitUntil(() -> server.store().find("replies", "content", "我也是听了两遍才懂") == null);
    }

    @Test
    public void pagingStopsAtTheLastPage() {
        signIn("13900000503");
        // Holds every inserted row so the finally block can remove them, and the posted comment
        // with them.
        List<JsonObject> added = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            JsonObject c = new JsonObject();
            c.addProperty("topicId", 1003);
            c.addProperty("topicType", "COURSE");
            c.addProperty("fromUserId", 2);
            c.addProperty("content", "第三讲随笔" + i);
            c.addProperty("createTime", "2024-06-20 10:00:00");
            c.addProperty("isVisible", "Y");
            added.add(server.store().insert("comments", c));
        }
        try {
            final CommentsListsActivity comments = openComments("1003");
            final RecyclerView list = comments.findViewById(R.id.item_coment_recyc);
            // A page holds 10 rows. Reaching 12 after one load-more means that topic 1003 had no
            // other visible comments and that page two holds 2 rows.
            waitUntil(() -> list.getAdapter().getItemCount() == 10);
            SmartRefreshLayout more = comments.findViewById(R.id.refreshLayout);
            assertTrue(more.autoLoadMore());
            waitUntil(() -> list.getAdapter().getItemCount() == 12);
            // Last row 11 holds the first inserted comment, "…1"; all twelve share one createTime.
            assertEquals("第三讲随笔1", ((TextView) item(list, 11).findViewById(R.id.comment_item_content)).getText().toString());
            // Moves the main looper's clock on two seconds so the delayed work that follows a
            // finished load runs before the next load-more.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertTrue(more.autoLoadMore()); // past the last page
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            idle();
            // The empty third page leaves the layout idle and adds no rows, so the count stays at
            // 12.
            assertEquals(RefreshState.None, more.getState());
            assertEquals(12, list.getAdapter().getItemCount());
            send(comments, "翻页之后的新随笔"); // a post reloads the first page, which holds it
            // The count dropping back to 10 shows the list was replaced by page one, not appended
            // to.
            waitUntil(() -> texts(comments).contains("翻页之后的新随笔") && list.getAdapter().getItemCount() == 10);
        } finally {
            // Also collects the comment posted in the try block, so every row this test created is
            // removed.
            added.add(server.store().find("comments", "content", "翻页之后的新随笔"));
            for (JsonObject c : added) {
                server.store().remove("comments", c);
            }
        }
    }

    @Test
    public void emptyCommentIsRefused() {
        signIn("13900000502");
        CommentsListsActivity comments = openComments("1001");
        waitUntil(() -> texts(comments).contains("讲得很清楚，受益匪浅！"));
        // Counts the topic's comments before the attempt, so the test can prove afterwards that
        // nothing was stored.
        int before = count("comments", "topicId", 1001);
        send(comments, "");
        assertEquals("评论不能为空", toast());
        // Lets any queued work run first, so an equal count means no request stored a row.
        idle();
        assertEquals(before, count("comments", "topicId", 1001));
    }
}
