package com.example.lingzhi.app.homejobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.home.activity.CommentsListsActivity;
import com.example.lingzhi.app.module.home.activity.ReplyAllsActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CommentsTest extends HomeJobsBase {

    /** The player's "more comments" opens this list with the playing chapter's id. */
    private static CommentsListsActivity openComments(String courseId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentsListsActivity.class);
        intent.putExtra("id", courseId);
        return start(CommentsListsActivity.class, intent);
    }

    private static void send(Activity screen, String text) {
        screen.findViewById(R.id.comment_fasong).performClick();
        Dialog sheet = dialog();
        ((EditText) sheet.findViewById(R.id.dialog_comment_et)).setText(text);
        sheet.findViewById(R.id.dialog_comment_bt).performClick();
    }

    @Test
    public void listPostLikeReplyAndDelete() {
        final JsonObject me = signIn("13900000501");
        final String uid = me.get("id").getAsString();
        final CommentsListsActivity comments = openComments("1001");
        for (int i = 0; i < 20; i++) { idle(); try { Thread.sleep(100); } catch (Exception e) { } }
        System.out.println("DBG " + texts(comments));
        waitUntil(() -> texts(comments).contains("讲得很清楚，受益匪浅！"));

        send(comments, "第一讲让我想通了很多");
        waitUntil(() -> texts(comments).contains("第一讲让我想通了很多"));
        final JsonObject mine = server.store().find("comments", "content", "第一讲让我想通了很多");
        assertEquals(uid, mine.get("fromUserId").getAsString());

        RecyclerView list = comments.findViewById(R.id.item_coment_recyc);
        item(list, 0).findViewById(R.id.comment_item_chilklike).performClick();
        waitUntil(() -> count("praises", "targetId", mine.get("id").getAsLong()) == 1);

        item(list, 0).performClick();
        final ReplyAllsActivity replies = (ReplyAllsActivity) follow(comments);
        send(replies, "补充一句：多听几遍");
        waitUntil(() -> texts(replies).contains("补充一句：多听几遍"));
        assertEquals(1, count("replies", "commentId", mine.get("id").getAsLong()));

        RecyclerView replyList = replies.findViewById(R.id.item_coment_recycs);
        item(replyList, 1).performLongClick();
        popup().findViewById(R.id.xiangce).performClick();
        waitUntil(() -> count("replies", "commentId", mine.get("id").getAsLong()) == 0);
        replies.finish();

        item(list, 0).performLongClick();
        popup().findViewById(R.id.xiangce).performClick();
        waitUntil(() -> server.store().find("comments", "content", "第一讲让我想通了很多") == null);
        assertTrue(!texts(comments).contains("第一讲让我想通了很多"));
    }

    @Test
    public void emptyCommentIsRefused() {
        signIn("13900000502");
        CommentsListsActivity comments = openComments("1001");
        waitUntil(() -> texts(comments).contains("讲得很清楚，受益匪浅！"));
        int before = count("comments", "topicId", 1001);
        send(comments, "");
        assertEquals("评论不能为空", toast());
        idle();
        assertEquals(before, count("comments", "topicId", 1001));
    }
}
