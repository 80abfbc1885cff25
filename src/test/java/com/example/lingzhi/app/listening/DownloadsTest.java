package com.example.lingzhi.app.listening;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.HomeActivity;
import com.example.lingzhi.app.global.MyApplication;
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
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Downloads: lessons queued from an album's page, listed under "我听 → 下载", deleted with their files. */
public class DownloadsTest extends ListeningBase {

    /** The download library's service, bound the way the system would bind it (Robolectric binds nothing itself). */
    @Before
    public void bindDownloadService() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, FileDownloadService.SeparateProcessService.class);
        FileDownloadService service = Robolectric.setupService(FileDownloadService.SeparateProcessService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(intent.getComponent(), service.onBind(intent));
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Lessons queued on an album's batch download page are listed under "我听 → 下载": while
     * running under "下载中" (where "全部开始" starts them again), then as a downloaded album whose
     * lessons open, and whose delete removes its rows and files.
     */
    @Test
    public void downloadsAreListedRestartedAndDeletedWithTheirFiles() {
        signIn();
        HomeActivity home = homeTab(1);
        // the album page of the free album 107, opened as its list items open it
        Activity all = allDownloads("107");
        all.findViewById(R.id.all_download_buttom_checkbox).performClick();
        assertTrue(texts(all).contains("共选择3章课程"));
        all.findViewById(R.id.all_download_record_delete).performClick();
        CurriculumListDBHelper rows = new CurriculumListDBHelper(all);
        assertEquals(3, CurriculumListContact.query(rows).size());

        // the download library reports completion through delayed messages: until the looper's
        // clock moves (no screen is started from here on), the three lessons are still pending
        tab(home.findViewById(R.id.tl_5), 1);
        DownloadFragment downloads = fragment(home, DownloadFragment.class);
        DownloadCompleteFragment downloaded = fragment(home, DownloadCompleteFragment.class);
        assertEquals(0, done(rows, "107"));
        assertTrue(texts(home).contains("正在下载 | 3"));
        tab(downloads.getView().findViewById(R.id.download_tl_2), 1);
        BeingDownloadFragment pending = fragment(home, BeingDownloadFragment.class);
        assertEquals(3, ((RecyclerView) pending.getView().findViewById(R.id.being_download_recyc)).getAdapter().getItemCount());
        TextView startAll = downloads.getView().findViewById(R.id.fragment_dow_zanting);
        MyApplication.mDownloadState = false; // as a new process starts
        downloads.onResume();
        assertEquals("全部开始", startAll.getText().toString());
        startAll.performClick();
        assertTrue(MyApplication.mDownloadState);
        assertEquals("全部暂停", startAll.getText().toString());

        waitAsTimePasses(() -> done(rows, "107") == 3);
        waitAsTimePasses(() -> shown(pending.getView().findViewById(R.id.kong)));
        List<String> files = new ArrayList<>();
        for (DownloadListDbBean row : CurriculumListContact.query(rows)) {
            assertTrue(new File(row.getUrlPath()).length() > 0);
            files.add(row.getUrlPath());
        }

        tab(downloads.getView().findViewById(R.id.download_tl_2), 0);
        waitUntil(() -> texts(home).contains("每天十分钟心理学") && texts(home).contains("3集"));
        assertFalse(shown(startAll));
        assertFalse(shown(downloaded.getView().findViewById(R.id.relative_download))); // nothing left running
        RecyclerView albums = downloaded.getView().findViewById(R.id.download_recyc);
        albums.getChildAt(0).performClick();
        Activity lessons = follow(home);
        assertEquals(DownloadAblumListActivity.class, lessons.getClass());
        waitUntil(() -> texts(lessons).contains("第1讲 开篇") && texts(lessons).contains("第3讲 方法与练习"));
        lessons.finish();

        albums.getChildAt(0).findViewById(R.id.item_download_album_delete).performClick();
        click(ShadowDialog.getLatestDialog(), "确定");
        idle();
        assertTrue(CurriculumListContact.query(rows).isEmpty());
        assertNull(AlbumContact.query(new AlbumDBHelper(home), "107"));
        for (String path : files) {
            assertFalse(path, new File(path).exists());
        }
        assertTrue(shown(downloaded.getView().findViewById(R.id.dis_particulars_kong)));
    }

    /** The batch download page of an album, opened from the album page's download button. */
    private static Activity allDownloads(String albumId) {
        EventBus.getDefault().postSticky(new BriefBean("", albumId, "2"));
        HomeAlbumDetailsActivity details = start(HomeAlbumDetailsActivity.class);
        waitUntil(() -> texts(details).contains("第3讲 方法与练习"));
        fragment(details, CurriculumFragment.class).getView().findViewById(R.id.download_linear).performClick();
        Activity all = follow(details);
        assertEquals(AllDownloadActivity.class, all.getClass());
        waitUntil(() -> texts(all).contains("第3讲 方法与练习"));
        return all;
    }

    private static int done(CurriculumListDBHelper rows, String albumId) {
        int n = 0;
        for (DownloadListDbBean row : CurriculumListContact.query(rows)) {
            n += albumId.equals(row.getAlbumId() + "") && "Y".equals(row.getDownloadStatus()) ? 1 : 0;
        }
        return n;
    }

    private static void click(Dialog dialog, String text) {
        View button = find(dialog.getWindow().getDecorView(), text);
        button.performClick();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
