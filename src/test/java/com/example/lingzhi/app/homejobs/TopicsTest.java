/*
 * Covers the topic square, opened from the older home tab, and a topic's detail screen: sorting by
 * latest and by hottest, opening a topic, commenting, liking, and replying through the screen's
 * presenter. The first test raises topic 2's partake count under the store lock and subtracts the
 * same 23 in finally. The second removes the reply and notice rows it produces. Both leave the
 * seeded topics as they found them.
 */
package com.example.lingzhi.app.homejobs;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.HomeActivity;
import com.example.lingzhi.app.module.home.activity.TopicofDetailsActivity;
import com.example.lingzhi.app.module.home.activity.TopicofconversationActivity;
import com.example.lingzhi.app.module.home.presenter.TopicofDetailsPresenter;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;

public class TopicsTest extends HomeJobsBase {

    private static String firstTitle(RecyclerView list) {
        // Reads row 0's title, which is how the tests see which topic a sort order puts first.
        return ((TextView) item(list, 0).findViewById(R.id.item_topic_title)).getText().toString();
    }

    @Test
    public void latestAndHottestOpenTopicWithCommentsAndLikes() {
        signIn("13900000601");
        final JsonObject topic2 = server.store().byId("topics", 2);
        synchronized (server.store()) {
            topic2.addProperty("partake", 57); // 23 more: one more than topic 1, so hottest puts it first, latest (weight) does not
        }
        try {
            HomeActivity home = olderHomeTab();
            home.findViewById(R.id.home_classification_topic_square).performClick();
            final TopicofconversationActivity topics = (TopicofconversationActivity) follow(home);
            final RecyclerView list = topics.findViewById(R.id.fconversation_recyc);
            waitUntil(() -> list.getAdapter().getItemCount() == 3); // one row per topic
            // In the default order another topic comes first, even though topic 2 now has the
            // higher partake count.
            assertEquals("#你最近一次焦虑是因为什么？#", firstTitle(list));

            ((ViewGroup) topics.findViewById(R.id.fconversation_newest)).getChildAt(1).performClick();
            // After the sort strip's second child is tapped, topic 2 moves to row 0.
            waitUntil(() -> firstTitle(list).equals("#读《论语》最打动你的一句话#"));

            item(list, 0).findViewById(R.id.item_topic_relatice).performClick();
            final TopicofDetailsActivity details = (TopicofDetailsActivity) follow(topics);
            // The detail title shows the topic without the # marks that the list puts around it.
            waitUntil(() -> ((TextView) details.findViewById(R.id.top_detatils_title)).getText().toString()
                    .equals("读《论语》最打动你的一句话"));

            details.findViewById(R.id.comment_fasong).performClick();
            Dialog sheet = dialog();
            ((EditText) sheet.findViewById(R.id.dialog_comment_et)).setText("己所不欲，勿施于人");
            sheet.findViewById(R.id.dialog_comment_bt).performClick();
            waitUntil(() -> texts(details).contains("己所不欲，勿施于人"));
            final JsonObject mine = server.store().find("comments", "content", "己所不欲，勿施于人");
            // A comment posted from a topic is stored with type TOPIC and that topic's id.
            assertEquals("TOPIC", mine.get("topicType").getAsString());
            assertEquals(2, mine.get("topicId").getAsInt());

            RecyclerView comments = details.findViewById(R.id.top_detatils_comment_recycer);
            item(comments, 0).findViewById(R.id.comment_item_chilklike).performClick();
            // Both sides must agree: one praise row targets the comment, and the row's count label
            // reads 1.
            waitUntil(() -> count("praises", "targetId", mine.get("id").getAsLong()) == 1
                    && ((TextView) item(comments, 0).findViewById(R.id.comment_item_content_num)).getText().toString().equals("1"));
        } finally {
            synchronized (server.store()) {
                // Subtracting from the current value brings the seeded count back: 57 - 23 = 34.
                topic2.addProperty("partake", topic2.get("partake").getAsInt() - 23);
            }
        }
    }

    /** A reply sent from a topic's screen (its presenter's reply call) is kept as a reply to that comment. */
    @Test
    public void aReplyToATopicCommentIsKept() {
        signIn("13900000602");
        // The typeId extra "1" selects the topic whose seeded comment is waited for below.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicofDetailsActivity.class).putExtra("typeId", "1");
        TopicofDetailsActivity details = start(TopicofDetailsActivity.class, intent);
        waitUntil(() -> texts(details).contains("上周面试前一晚焦虑得睡不着。"));
        // The presenter is read from its private field so its reply call can be made directly.
        TopicofDetailsPresenter presenter = ReflectionHelpers.getField(details, "commentPresenter");
        presenter.starts("3", "我也是，深呼吸有用", "3", "COMMENT");
        try {
            waitUntil(() -> server.store().find("replies", "content", "我也是，深呼吸有用") != null);
            // The reply must be stored under comment 3.
            assertEquals(3, server.store().find("replies", "content", "我也是，深呼吸有用").get("commentId").getAsInt());
        } finally {
            for (String table : new String[]{"replies", "notifies"}) { // the reply and the notice it sent
                JsonObject row = server.store().find(table, "content", "我也是，深呼吸有用");
                if (row != null) {
                    server.store().remove(table, row);
                }
            }
        }
    }
}
