/*
 * Checks the listening-history screen: its album and live tabs, row deletion, resuming playback,
 * the time label, and paging. Tests seed history by posting to the save endpoints with the
 * signed-in token. They then open the screen from home or directly and read rows by position, so
 * the order of rows matters. The paging tests share elevenListened, which records enough chapters
 * to need a second page. One paging test points RxJavaDataImpl's server property at an address
 * nothing listens on, for a single load, and restores it in finally.
 */
package com.example.lingzhi.app.homejobs;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.global.MyApplication;
import com.example.lingzhi.app.module.home.activity.HistoryBofangActivity;
import com.example.lingzhi.app.module.home.activity.MusicPlayNewEditionActivity;
import com.example.lingzhi.app.module.home.fragment.HistoryAlbumFragment;
import com.example.lingzhi.app.module.home.fragment.HistoryZhiBoFragment;
import com.example.lingzhi.app.module.my.activity.CourseIntroductionActivity;
import com.example.lingzhi.app.mvp.model.RxJavaDataImpl;
import com.example.lingzhi.app.util.SspPrefUtils;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HistoryTest extends HomeJobsBase {

    @Test
    public void albumAndLiveHistoryListDeleteAndResume() {
        JsonObject me = signIn("13900000801");
        final long uid = me.get("id").getAsLong();
        String token = me.get("token").getAsString();
        // what the player and the live room record while the user listens
        post("/app-server/listen/saveListenHistory", "{\"courseId\":\"1005\",\"listeningDuration\":\"12\"}", token);
        post("/app-server/listen/saveListenHistory", "{\"courseId\":\"1001\",\"listeningDuration\":\"30\"}", token);
        // Live-class history is saved through its own endpoint and kept in a separate table
        // (liveListenHistory).
        post("/online/listenHistory/saveListenHistory", "{\"courseId\":\"201\"}", token);

        Activity home = home();
        home.findViewById(R.id.home_bfq_tow).performClick();
        final HistoryBofangActivity history = (HistoryBofangActivity) follow(home);
        waitUntil(() -> texts(history).contains("第1讲 开篇") && texts(history).contains("亲密关系心理学"));

        final RecyclerView albums = history.findViewById(R.id.mylistview);
        // Row 1 is the older record, course 1005. Its album title then disappears, and one of the
        // user's two album rows is left.
        item(albums, 1).findViewById(R.id.btnDelete).performClick();
        waitUntil(() -> count("listenHistory", "userId", uid) == 1);
        assertTrue(!texts(history).contains("亲密关系心理学"));

        // A tap on the row body, not on its delete button, opens the player for course 1001 of
        // album 101.
        item(albums, 0).findViewById(R.id.history_cehua_linearlayout).performClick();
        Activity player = follow(history);
        assertTrue(player instanceof MusicPlayNewEditionActivity);
        assertEquals("101", SspPrefUtils.getString("ALBUMID", ""));
        assertTrue(MyApplication.url.endsWith("/media/audio/course1001.wav"));
        // resumes where the history left off (30 s in)
        waitUntil(() -> playing() && MyApplication.getmMusicControllerService().getPlayPosition() >= 30000);
        // Playback is paused so that it does not run on into the live-tab steps.
        MyApplication.getmMusicControllerService().pauseMusic();
        player.finish();

        ((ViewGroup) history.findViewById(R.id.wodedingdan_ctl)).getChildAt(1).performClick();
        // After the tab strip's second child is tapped, this waits for the live record to show.
        waitUntil(() -> texts(history).contains("周末答疑：如何面对失眠"));
        RecyclerView lives = null;
        // The live list is looked up inside HistoryZhiBoFragment because both tabs use the id
        // mylistview. findViewById on the activity would return the album tab's list.
        for (Fragment f : history.getSupportFragmentManager().getFragments()) {
            if (f instanceof HistoryZhiBoFragment) {
                lives = f.getView().findViewById(R.id.mylistview);
            }
        }
        item(lives, 0).findViewById(R.id.history_cehua_linearlayout).performClick();
        // A live row starts the course introduction with its liveClassId, not the player.
        Intent course = shadowOf(history).getNextStartedActivity();
        assertEquals(CourseIntroductionActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("201", course.getStringExtra("liveClassId"));
        item(lives, 0).findViewById(R.id.btnDelete).performClick();
        // Deleting the only live record leaves none for this user.
        waitUntil(() -> count("liveListenHistory", "userId", uid) == 0);
    }

    /** A history row shows the hour and minute it was last listened at, labelled as such. */
    @Test
    public void aRowShowsTheTimeItWasListenedAt() {
        JsonObject me = signIn();
        post("/app-server/listen/saveListenHistory", "{\"courseId\":\"1001\"}", me.get("token").getAsString());
        // Overwrites the stored time directly. A last-listened time of 08:15:30 must then show as
        // "08时15分 | ", without the seconds.
        server.store().where("listenHistory", "userId", me.get("id").getAsLong()).get(0).addProperty("updateTime", "2024-06-12 08:15:30");
        HistoryBofangActivity history = start(HistoryBofangActivity.class);
        waitForText(history, "第1讲 开篇");
        assertTrue(texts(history).contains("08时15分 | "));
    }

    /** Eleven chapters listened to, history open on page 1: the ten latest; the oldest (album 108) is on page 2. */
    private HistoryBofangActivity elevenListened() {
        String token = signIn().get("token").getAsString();
        // Course 1024 is posted first, so it is the oldest record and lands on page two.
        for (int course : new int[]{1024, 1001, 1002, 1003, 1004, 1005, 1006, 1007, 1008, 1009, 1010}) {
            post("/app-server/listen/saveListenHistory", "{\"courseId\":\"" + course + "\"}", token);
        }
        HistoryBofangActivity history = start(HistoryBofangActivity.class);
        waitForText(history, "论语精读");
        return history;
    }

    /** A load-more that fails (no connection) is asked again by the next load-more. */
    @Test
    public void aFailedLoadMoreLoadsThatPageNextTime() {
        HistoryBofangActivity history = elevenListened();
        SmartRefreshLayout more = fragment(history, HistoryAlbumFragment.class).getView().findViewById(R.id.history_record_smartrefreshlayout);
        // A loopback address with nothing listening on port 1 makes the next request fail.
        System.setProperty(RxJavaDataImpl.SERVER_PROPERTY, "http://127.0.0.1:1");
        try {
            assertTrue(more.autoLoadMore());
            // The failed load must show a dialog with the slow-network message.
            waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("当前网络缓慢"));
        } finally {
            // Restored in finally, so an assertion failure does not leave later requests pointed
            // at the dead address.
            System.setProperty(RxJavaDataImpl.SERVER_PROPERTY, server.baseUrl());
        }
        // This load-more must ask for page two again. The failed attempt must not have moved the
        // page on.
        assertTrue(more.autoLoadMore());
        waitForText(history, "21天早起训练营");
    }

    /** Loading page 2 keeps the first page that is stored for offline use. */
    @Test
    public void pageTwoKeepsTheStoredFirstPage() {
        HistoryBofangActivity history = elevenListened();
        android.content.SharedPreferences stored = history.getSharedPreferences("SP_HISTORYRECORD", Activity.MODE_PRIVATE);
        // After page one the stored list exists, and it must still exist once page two has been
        // added.
        assertTrue(stored.contains("HISTORY_LIST"));
        assertTrue(((SmartRefreshLayout) fragment(history, HistoryAlbumFragment.class).getView().findViewById(R.id.history_record_smartrefreshlayout)).autoLoadMore());
        waitForText(history, "21天早起训练营");
        assertTrue(stored.contains("HISTORY_LIST"));
    }
}
