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
import com.example.lingzhi.app.module.Inlistening.fragment.DownloadCompleteFragment;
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

    @Test
    public void downloadedAlbumIsListedAndDeletedWithItsFiles() {
        signIn();
        // the album page of the free album 107, opened as its list items open it
        EventBus.getDefault().postSticky(new BriefBean("", "107", "1"));
        HomeAlbumDetailsActivity details = start(HomeAlbumDetailsActivity.class);
        waitUntil(() -> texts(details).contains("第3讲 方法与练习"));
        fragment(details, CurriculumFragment.class).getView().findViewById(R.id.download_linear).performClick();
        Activity all = follow(details);
        assertEquals(AllDownloadActivity.class, all.getClass());
        waitUntil(() -> texts(all).contains("第3讲 方法与练习"));
        all.findViewById(R.id.all_download_buttom_checkbox).performClick();
        assertTrue(texts(all).contains("共选择3章课程"));
        all.findViewById(R.id.all_download_record_delete).performClick();

        CurriculumListDBHelper rows = new CurriculumListDBHelper(all);
        waitAsTimePasses(() -> done(rows, "107") == 3);
        List<String> files = new ArrayList<>();
        for (DownloadListDbBean row : CurriculumListContact.query(rows)) {
            assertTrue(new File(row.getUrlPath()).length() > 0);
            files.add(row.getUrlPath());
        }

        HomeActivity home = homeTab(1);
        tab(home.findViewById(R.id.tl_5), 1);
        DownloadCompleteFragment downloaded = fragment(home, DownloadCompleteFragment.class);
        waitUntil(() -> texts(home).contains("每天十分钟心理学") && texts(home).contains("3集"));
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
