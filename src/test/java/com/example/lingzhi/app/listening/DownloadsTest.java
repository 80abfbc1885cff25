/*
 * Runs the download flow under Robolectric. An album's batch download page queues lessons, and the
 * listening tab's download screens show them running and then finished. Deleting them clears their
 * SQLite rows and files. The first two tests replace the download library's connection creator
 * with one that blocks on CountDownLatches, so lessons stay running until the test releases them.
 * A finally block puts the original creator back. Progress is read from the local lesson table,
 * counting rows whose status is "Y". The third test grows album 107 on the shared server store to
 * 25 lessons to check the batch page's ranges, then removes them.
 */
package com.example.lingzhi.app.listening;

import com.example.lingzhi.app.AppTestBase;
import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.HomeActivity;
import com.example.lingzhi.app.module.Inlistening.fragment.BeingDownloadFragment;
import com.example.lingzhi.app.module.Inlistening.fragment.DownloadCompleteFragment;
import com.example.lingzhi.app.module.Inlistening.fragment.DownloadFragment;
import com.example.lingzhi.app.module.home.activity.HomeAlbumDetailsActivity;
import com.example.lingzhi.app.module.home.baen.BriefBean;
import com.example.lingzhi.app.module.home.fragment.CurriculumFragment;
import com.example.lingzhi.app.module.my.activity.AllDownloadActivity;
import com.example.lingzhi.app.module.my.activity.DownloadAblumListActivity;
import com.example.lingzhi.app.module.sqlite.AlbumContact;
import com.example.lingzhi.app.module.sqlite.AlbumDBHelper;
import com.example.lingzhi.app.module.sqlite.CurriculumListContact;
import com.example.lingzhi.app.module.sqlite.CurriculumListDBHelper;
import com.example.lingzhi.app.module.sqlite.bean.DownloadListDbBean;
import com.liulishuo.filedownloader.download.CustomComponentHolder;
import com.liulishuo.filedownloader.util.FileDownloadHelper;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Downloads: lessons queued from an album's page, listed under "我听 → 下载", deleted with their files. */
public class DownloadsTest extends AppTestBase {

    /**
     * Lessons queued on an album's batch download page are listed under "我听 → 下载": while
     * running under "下载中", where "全部清空" drops them with their album; once downloaded as an
     * album whose lessons open and whose delete removes its rows and files.
     */
    @Test
    public void downloadsAreListedAndDeletedWithTheirFiles() {
        signIn();
        HomeActivity home = homeTab(1);
        Activity all = allDownloads("107");
        all.findViewById(R.id.all_download_buttom_checkbox).performClick();
        // The bottom checkbox selects every lesson of album 107, and the count label confirms all
        // three were picked before anything is queued.
        assertTrue(texts(all).contains("共选择3章课程"));
        // the downloads are held at their connection (the download library makes it through its
        // connection creator): until the test lets them go, the three lessons are still running
        CountDownLatch running = new CountDownLatch(1);
        CustomComponentHolder library = CustomComponentHolder.getImpl();
        // The original creator is taken before the swap for two reasons: the gate delegates to it
        // once released, and the finally block puts it back.
        FileDownloadHelper.ConnectionCreator connections = ReflectionHelpers.callInstanceMethod(library, "getConnectionCreator");
        // The private field is replaced by reflection. Each connection waits at most 15 seconds on
        // the latch, so a failure before countDown delays the downloads instead of blocking them
        // forever.
        ReflectionHelpers.setField(library, "connectionCreator", (FileDownloadHelper.ConnectionCreator) url -> {
            try {
                running.await(15, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // An interruption while waiting is rethrown as an InterruptedIOException, so it
                // surfaces as an I/O failure of that connection.
                throw new java.io.InterruptedIOException();
            }
            return connections.create(url);
        });
        CurriculumListDBHelper rows = new CurriculumListDBHelper(all);
        AlbumDBHelper albumRows = new AlbumDBHelper(all);
        DownloadFragment downloads;
        DownloadCompleteFragment downloaded;
        try {
            // Clicking all_download_record_delete queues the selection, so the lesson table holds
            // three rows right after the click.
            all.findViewById(R.id.all_download_record_delete).performClick();
            assertEquals(3, CurriculumListContact.query(rows).size());
            tab(home.findViewById(R.id.tl_5), 1);
            downloads = fragment(home, DownloadFragment.class);
            downloaded = fragment(home, DownloadCompleteFragment.class);
            // No row of album 107 can reach "Y" yet, because every connection is still held by the
            // latch.
            assertEquals(0, done(rows, "107"));
            assertTrue(texts(home).contains("正在下载 | 3"));
            tab(downloads.getView().findViewById(R.id.download_tl_2), 1);
            BeingDownloadFragment pending = fragment(home, BeingDownloadFragment.class);
            RecyclerView list = pending.getView().findViewById(R.id.being_download_recyc);
            assertEquals(3, list.getAdapter().getItemCount());
            // a running row's tap pauses it; a paused row's tap starts it again
            waitUntil(() -> "开始下载".equals(state(list)));
            item(list, 0).findViewById(R.id.item_download_img_state).performClick();
            waitUntil(() -> "暂停".equals(state(list)));
            item(list, 0).findViewById(R.id.item_download_img_state).performClick();
            waitUntil(() -> "开始下载".equals(state(list)));
            // fragment_dow_clos asks for confirmation. Confirming empties the lesson table,
            // removes album 107's row and leaves the pending list showing its empty view.
            downloads.getView().findViewById(R.id.fragment_dow_clos).performClick();
            click(ShadowDialog.getLatestDialog(), "确定");
            assertTrue(CurriculumListContact.query(rows).isEmpty());
            assertNull(AlbumContact.query(albumRows, "107"));
            assertTrue(shown(pending.getView().findViewById(R.id.kong)));
        } finally {
            // The creator is restored before the latch is released. Held connections still finish
            // through the captured original, and any later connection goes straight to it.
            ReflectionHelpers.setField(library, "connectionCreator", connections);
            running.countDown();
        }

        // Album 104 is queued after the gate is gone, so its three lessons really download. The
        // wait ends once all three rows are "Y".
        Activity again = allDownloads("104");
        again.findViewById(R.id.all_download_buttom_checkbox).performClick();
        again.findViewById(R.id.all_download_record_delete).performClick();
        waitUntil(() -> done(rows, "104") == 3);
        List<String> files = new ArrayList<>();
        for (DownloadListDbBean row : CurriculumListContact.query(rows)) {
            // Every finished row points to a non-empty file. The paths are kept so the album
            // delete can be checked to remove them.
            assertTrue(new File(row.getUrlPath()).length() > 0);
            files.add(row.getUrlPath());
        }

        // Tab 0 of download_tl_2 is the finished list. Calling onResume reloads it the way
        // returning to home would.
        tab(downloads.getView().findViewById(R.id.download_tl_2), 0);
        downloaded.onResume(); // as home shows again
        assertTrue(texts(home).contains("道德经十讲") && texts(home).contains("3集"));
        assertFalse(shown(downloaded.getView().findViewById(R.id.relative_download))); // nothing left running
        RecyclerView albums = downloaded.getView().findViewById(R.id.download_recyc);
        // Tapping the first album row opens that album's lesson list. The wait covers the lessons
        // loading after the activity starts.
        albums.getChildAt(0).performClick();
        Activity lessons = follow(home);
        assertEquals(DownloadAblumListActivity.class, lessons.getClass());
        waitUntil(() -> texts(lessons).contains("第1讲 开篇") && texts(lessons).contains("第3讲 方法与练习"));
        lessons.finish();

        // The album row's delete button is confirmed in its dialog. The idle lets the deletion of
        // rows and files finish before the checks.
        albums.getChildAt(0).findViewById(R.id.item_download_album_delete).performClick();
        click(ShadowDialog.getLatestDialog(), "确定");
        idle();
        assertTrue(CurriculumListContact.query(rows).isEmpty());
        assertNull(AlbumContact.query(albumRows, "104"));
        for (String path : files) {
            assertFalse(path, new File(path).exists());
        }
        // With its only album gone, the finished list shows its empty view.
        assertTrue(shown(downloaded.getView().findViewById(R.id.dis_particulars_kong)));
    }

    /**
     * Lessons that finish while the user's finger scrolls the "下载中" list leave the list's rows,
     * not only its data: the first one to finish goes once the list reloads.
     */
    @Test
    public void aLessonFinishedWhileScrollingLeavesTheRows() {
        signIn();
        HomeActivity home = homeTab(1);
        // Selecting all of album 106 queues exactly two lessons, which the checks below count up
        // to.
        Activity all = allDownloads("106");                                     // its free and its trial lesson
        all.findViewById(R.id.all_download_buttom_checkbox).performClick();
        // the downloads are held at their connection until the test lets the first lesson go, and
        // the other after it
        CountDownLatch first = new CountDownLatch(1);
        CountDownLatch other = new CountDownLatch(1);
        // The first file's name is set later on the test thread, so a one-element array passes it
        // into the lambda, which can only capture effectively final variables.
        String[] firstFile = new String[1];
        CustomComponentHolder library = CustomComponentHolder.getImpl();
        FileDownloadHelper.ConnectionCreator connections = ReflectionHelpers.callInstanceMethod(library, "getConnectionCreator");
        ReflectionHelpers.setField(library, "connectionCreator", (FileDownloadHelper.ConnectionCreator) url -> {
            try {
                first.await(15, TimeUnit.SECONDS);
                // Every connection waits on first, and only the URL ending with the recorded name
                // goes on then. Others also wait on other. The name is set before first is
                // released.
                if (!url.endsWith(firstFile[0])) {
                    other.await(15, TimeUnit.SECONDS);
                }
            } catch (InterruptedException e) {
                throw new java.io.InterruptedIOException();
            }
            return connections.create(url);
        });
        CurriculumListDBHelper rows = new CurriculumListDBHelper(all);
        try {
            all.findViewById(R.id.all_download_record_delete).performClick();
            tab(home.findViewById(R.id.tl_5), 1);
            DownloadFragment downloads = fragment(home, DownloadFragment.class);
            tab(downloads.getView().findViewById(R.id.download_tl_2), 1);
            RecyclerView list = fragment(home, BeingDownloadFragment.class).getView().findViewById(R.id.being_download_recyc);
            waitUntil(() -> "开始下载".equals(state(list)));
            String title = ((android.widget.TextView) item(list, 0).findViewById(R.id.item_being_download_title)).getText().toString();
            // The lesson let go first is the one in the table's first row.
            String url = CurriculumListContact.query(rows).get(0).getUrl();
            // The substring keeps the slash, so "…/x/b.mp3" gives "/b.mp3" and endsWith matches a
            // whole last path segment rather than the tail of a longer name.
            firstFile[0] = url.substring(url.lastIndexOf('/'));

            // A down at y 50 and a move to y 250 100 ms later start a drag, asserted next. The
            // finger stays down while both lessons finish.
            long t = android.os.SystemClock.uptimeMillis();                         // the finger goes down and drags
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 250, 0));
            assertEquals(RecyclerView.SCROLL_STATE_DRAGGING, list.getScrollState());
            first.countDown();
            // Each wait counts album 106's "Y" rows: one after first is released, two after other.
            waitUntil(() -> done(rows, "106") == 1);
            other.countDown();
            waitUntil(() -> done(rows, "106") == 2);
            // A last move and an up end the drag. Only then must the finished title leave the rows
            // actually laid out, not just the adapter's data.
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_MOVE, 100, 250, 0));
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1200, MotionEvent.ACTION_UP, 100, 250, 0));
            waitUntil(() -> !texts(laidOut(list)).contains(title));
        } finally {
            ReflectionHelpers.setField(library, "connectionCreator", connections);
            first.countDown();
            other.countDown();
        }
    }

    /**
     * An album of 25 lessons listed newest first: the batch page's ranges hold 20 lessons each
     * (25~6, then 5~1), and the range picked in its popup stays in the header.
     */
    @Test
    public void batchDownloadRangesHoldTwentyLessonsAndThePickedOneStays() {
        signIn();
        List<com.google.gson.JsonObject> added = new ArrayList<>();
        // Lessons 4 to 25 are copies of seeded course 1021, each with its id removed so the store
        // gives a new one, plus a priority and name of n. Added to the three seeded lessons, that
        // makes 25.
        for (int n = 4; n <= 25; n++) { // album 107 has three lessons
            com.google.gson.JsonObject lesson = server.store().byId("courses", 1021).deepCopy();
            lesson.remove("id");
            lesson.addProperty("priority", n);
            lesson.addProperty("name", "第" + n + "讲 练习");
            added.add(server.store().insert("courses", lesson));
        }
        try {
            com.example.lingzhi.app.util.SspPrefUtils.setBoolean("107", false); // the album page's order: descending
            // The sticky BriefBean carries the album id and is held until the details activity
            // subscribes. The same is done in allDownloads.
            EventBus.getDefault().postSticky(new BriefBean("", "107", "2"));
            HomeAlbumDetailsActivity details = start(HomeAlbumDetailsActivity.class);
            CurriculumFragment lessons = fragment(details, CurriculumFragment.class);
            // The download button is clicked only once the lessons fragment has loaded its album
            // details and VIP data.
            waitForField(lessons, "albumDetailsBean");
            waitForField(lessons, "selectIsVIPBean");
            lessons.getView().findViewById(R.id.download_linear).performClick();
            Activity all = follow(details);
            // With 20 lessons per range and newest first, 25 lessons give a first range of 25 down
            // to 6 (25 − 6 + 1 = 20) and a second of 5 down to 1.
            waitUntil(() -> texts(all).contains("第25讲 练习") && texts(all).contains("选集 （25~6）"));
            click(all, R.id.all_Anthology_linear);
            RecyclerView ranges = popup().findViewById(R.id.pop_aldowanloa_recyc);
            // Item 1 in the popup is the second range, 5~1.
            item(ranges, 1).findViewById(R.id.item_pop_download_linear).performClick();
            waitUntil(() -> texts(all).contains("第5讲 练习"));
            // The list is laid out and the looper idled so the header has updated before its text
            // is read.
            laidOut((RecyclerView) all.findViewById(R.id.all_download_recyc));
            idle();
            assertEquals("选集 （5~1）", ((android.widget.TextView) all.findViewById(R.id.all_Anthology_text)).getText().toString());
        } finally { // the server's store is shared by this class's tests
            for (com.google.gson.JsonObject lesson : added) {
                server.store().remove("courses", lesson);
            }
        }
    }

    /** The batch download page of an album, opened from the album page's download button. */
    private static Activity allDownloads(String albumId) {
        EventBus.getDefault().postSticky(new BriefBean("", albumId, "2"));
        HomeAlbumDetailsActivity details = start(HomeAlbumDetailsActivity.class);
        waitUntil(() -> texts(details).contains("第3讲 方法与练习"));
        waitForField(details, "albumDetailsBean"); // what the batch page is opened with
        // The download button on the lessons fragment opens the batch page for the album that was
        // loaded.
        fragment(details, CurriculumFragment.class).getView().findViewById(R.id.download_linear).performClick();
        Activity all = follow(details);
        assertEquals(AllDownloadActivity.class, all.getClass());
        waitUntil(() -> texts(all).contains("第3讲 方法与练习"));
        return all;
    }

    /** The state label of the list's first row. */
    private static String state(RecyclerView list) {
        return ((android.widget.TextView) item(list, 0).findViewById(R.id.item_download_text_state)).getText().toString();
    }

    /**
     * Counts the rows of the given album whose status is "Y". Appending "" turns the stored album
     * id into a string so it compares with the id passed in; three finished rows of album 104 give
     * 3.
     */
    private static int done(CurriculumListDBHelper rows, String albumId) {
        int n = 0;
        for (DownloadListDbBean row : CurriculumListContact.query(rows)) {
            n += albumId.equals(row.getAlbumId() + "") && "Y".equals(row.getDownloadStatus()) ? 1 : 0;
        }
        return n;
    }

    private static void click(Dialog dialog, String text) {
        // The button is the view showing that text inside the dialog's decor view.
        View button = find(dialog.getWindow().getDecorView(), text);
        button.performClick();
    }
}
