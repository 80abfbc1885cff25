/*
 * Exercises course 201's live room from both sides. The teacher sends and recalls messages, a
 * listener receives them over the room's websocket, the listener collects the course, and the
 * teacher deletes a comment. Every test enters through room201, which also starts the websocket
 * service and waits until the server has taken the connection in, so messages posted to the send
 * endpoint afterwards reach the open room. Checks look at the room's message list as well as at
 * the records in the server's store.
 */
package com.example.lingzhi.app.live;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.HomeActivity;
import com.example.lingzhi.app.module.Inlistening.fragment.CollectFragment;
import com.example.lingzhi.app.module.Inlistening.fragment.CollectioLiveFragment;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class LiveRoomTest extends LiveTestBase {

    private static boolean shows(RecyclerView messages, String text) {
        // The text is matched as a substring of the laid-out rows' joined texts, so a short text
        // also matches inside a longer message.
        return texts(laidOut(messages)).contains(text);
    }

    /** A RECOMMEND message of course 201 for album 101 under that title. */
    private static String recommendation(String title) {
        // Sent raw to the send endpoint. Only the title varies, and the tests wait for that title
        // to appear in the room.
        return "{\"courseId\":201,\"msgType\":\"RECOMMEND\",\"body\":{\"subMsgType\":\"ALBUM\",\"albumId\":101,\"teacherId\":1,"
                + "\"title\":\"" + title + "\",\"description\":\"情绪的力量\"}}";
    }

    @Test
    public void teacherSpeaksInHisRoom() {
        signIn(TEACHER);
        Activity room = room201();
        // The teacher's input bar is shown in this room. The listener test expects it to be GONE.
        assertEquals(View.VISIBLE, room.findViewById(R.id.zhibo_teacher_input).getVisibility());
        ((EditText) room.findViewById(R.id.zhibo_shuru)).setText("大家好，开始上课");
        room.findViewById(R.id.zhibo_fasong).performClick();
        RecyclerView messages = room.findViewById(R.id.zhibo_recyclerview);
        // The sent text shows up only after a round trip, hence the wait.
        waitUntil(() -> shows(messages, "大家好，开始上课"));
        // A stored message for course 201 shows that the text went through the server and not only
        // into the local list.
        assertTrue(server.store().find("messages", "courseId", "201") != null);
        post("/online/message/sendMessage", recommendation("本周推荐"), user); // as the recommend screen has the room send it
        waitUntil(() -> shows(messages, "本周推荐"));
        row(messages, "本周推荐").findViewById(R.id.tuijianimage).performClick(); // its menu: 撤回
        // R.id.one is the recall entry of the recommendation's menu.
        clickInPopup(R.id.one);
        waitUntil(() -> !shows(messages, "本周推荐"));
        // After a recall, the last row is a notice in place of the message. The newest stored
        // message of course 201 must carry status CANCEL.
        assertTrue(texts(item(messages, messages.getAdapter().getItemCount() - 1)).contains("撤回了一条消息"));
        List<JsonObject> said = server.store().where("messages", "courseId", "201");
        assertEquals("CANCEL", said.get(said.size() - 1).get("status").getAsString());
    }

    @Test
    public void teachersMessageReachesAListenerThroughTheWebsocket() {
        // The teacher's token comes from login without signing in. The app runs as the listener
        // while the teacher speaks through the API.
        String teacherToken = login(TEACHER).get("token").getAsString();
        signIn(LISTENER);
        Activity room = room201();
        assertEquals(View.GONE, room.findViewById(R.id.zhibo_teacher_input).getVisibility());
        final RecyclerView messages = room.findViewById(R.id.zhibo_recyclerview);
        // A broadcast with the room's action, sent from outside the app, must not add a row. idle
        // delivers it before the teacher's messages are sent.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("zhiboluren").putExtra("typer", "TEXT")
                .putExtra("message", "{\"courseId\":201,\"msgType\":\"TEXT\",\"status\":\"Y\",\"body\":{\"content\":\"不是老师说的\"}}")); // from outside the app
        idle();
        // The send answer carries the new message's msgId under data. The recall below names that
        // id, so only this text is recalled.
        JsonObject said = post("/online/message/sendMessage",
                "{\"courseId\":201,\"msgType\":\"TEXT\",\"body\":{\"content\":\"欢迎新同学\"}}", teacherToken);
        waitUntil(() -> shows(messages, "欢迎新同学"));
        post("/online/message/sendMessage", recommendation("新课推荐"), teacherToken);
        waitUntil(() -> shows(messages, "新课推荐"));
        post("/online/message/sendMessage", "{\"courseId\":201,\"msgType\":\"CANCEL\",\"msgId\":"
                + said.getAsJsonObject("data").get("msgId") + "}", teacherToken); // the teacher recalls the text
        waitUntil(() -> !shows(messages, "欢迎新同学"));
        // Only the recalled text leaves the list. The recommendation sent after it stays, and the
        // outside broadcast never shows.
        assertTrue(shows(messages, "新课推荐") && !shows(messages, "不是老师说的"));
        // The recall notice takes the recalled text's place, second from last, and the
        // recommendation stays last.
        assertTrue(texts(item(messages, messages.getAdapter().getItemCount() - 2)).contains("撤回了一条消息"));
    }

    /** A live course collected in its room is listed under the listening tab's 收藏 → 直播, and the room removes it again. */
    @Test
    public void listenerCollectsTheCourseInItsRoomAndRemovesIt() {
        // The listener's id is kept so the favorites records can be checked at the end.
        JsonObject listener = signIn(LISTENER);
        Activity room = room201();
        TextView collect = room.findViewById(R.id.zhibo_shoucang);
        collect.performClick();
        // The button reads 已收藏 only after the server has accepted the favorite.
        waitUntil(() -> "已收藏".contentEquals(collect.getText()));
        // The collected live courses sit under home tab 1, then its tab 2, then the collect
        // fragment's tab 2.
        HomeActivity home = homeTab(1);
        tab(home.findViewById(R.id.tl_5), 2);
        tab(fragment(home, CollectFragment.class).getView().findViewById(R.id.tl_2), 2);
        fragment(home, CollectioLiveFragment.class);
        waitUntil(() -> texts(home).contains("周末答疑：如何面对失眠"));

        // A second click on the same button removes the favorite, and no favorite of this user may
        // be left in the store.
        collect.performClick();
        waitUntil(() -> "收藏".contentEquals(collect.getText()));
        assertTrue(server.store().where("favorites", "userId", listener.get("id").getAsString()).isEmpty());
    }

    /** The teacher deletes a comment of his room that is not the first: that one leaves the list. */
    @Test
    public void teacherDeletesACommentBelowTheFirst() {
        String listenerToken = login(LISTENER).get("token").getAsString();
        // Both comments are published through the API before the teacher opens the room. The first
        // one published ends up as the second row.
        post("/online/comment/publishComment", "{\"topicId\":\"201\",\"topicType\":\"LIVE_COURSE\",\"content\":\"先发的评论\"}", listenerToken);
        post("/online/comment/publishComment", "{\"topicId\":\"201\",\"topicType\":\"LIVE_COURSE\",\"content\":\"后发的评论\"}", listenerToken);
        signIn(TEACHER);
        Activity room = room201();
        room.findViewById(R.id.zhibo_pinglun).performClick();
        RecyclerView comments = popup().findViewById(R.id.pop_live_comment_recyc);
        waitUntil(() -> comments.getAdapter().getItemCount() == 2);
        row(comments, "先发的评论").findViewById(R.id.item_live_comment_more).performClick(); // newest first: the second row
        // The row's more button opens a dialog with a delete entry, followed by a confirm dialog.
        // Each entry is found by its text in the latest dialog.
        find(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除").performClick();
        find(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        // The list is read right after confirming, with no wait, so the deleted row must leave it
        // at once.
        String shown = texts(laidOut(comments));
        assertTrue(shown, shown.contains("后发的评论") && !shown.contains("先发的评论"));
        // Removal of the record on the server is awaited separately.
        waitUntil(() -> server.store().find("comments", "content", "先发的评论") == null);
        // The remaining comment is removed so that later tests of course 201 start without it.
        server.store().remove("comments", server.store().find("comments", "content", "后发的评论"));
    }
}
