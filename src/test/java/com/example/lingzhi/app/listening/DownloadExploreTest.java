package com.example.lingzhi.app.listening;

import android.Manifest;
import android.app.Activity;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.HomeActivity;
import com.example.lingzhi.app.module.home.activity.HomeAlbumDetailsActivity;
import com.example.lingzhi.app.module.home.baen.BriefBean;
import com.example.lingzhi.app.module.home.fragment.CurriculumFragment;
import com.example.lingzhi.app.module.Inlistening.fragment.DownloadFragment;
import com.example.lingzhi.app.module.sqlite.CurriculumListContact;
import com.example.lingzhi.app.module.sqlite.CurriculumListDBHelper;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

public class DownloadExploreTest extends ListeningBase {

    @Test
    public void explore() throws Exception {
        signIn();
        networkUp();
        android.app.Application app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        EventBus.getDefault().postSticky(new BriefBean("", "107", "1"));
        HomeAlbumDetailsActivity details = start(HomeAlbumDetailsActivity.class);
        waitUntil(() -> texts(details).contains("第3讲"));
        CurriculumFragment cf = fragment(details, CurriculumFragment.class);
        cf.getView().findViewById(R.id.download_linear).performClick();
        Activity all = follow(details);
        waitUntil(() -> texts(all).contains("讲"));
        all.findViewById(R.id.all_download_buttom_checkbox).performClick();
        idle();
        all.findViewById(R.id.all_download_record_delete).performClick();
        idle();
        CurriculumListDBHelper h = new CurriculumListDBHelper(all);
        for (int i = 0; i < 10; i++) { Thread.sleep(100); idle(); }
        for (com.example.lingzhi.app.module.sqlite.bean.DownloadListDbBean o : CurriculumListContact.query(h)) System.out.println("ROW " + o.getDownloadStatus());
        com.liulishuo.filedownloader.services.FileDownloadService svc = org.robolectric.Robolectric.setupService(com.liulishuo.filedownloader.services.FileDownloadService.SeparateProcessService.class);
        android.content.Intent si = new android.content.Intent(app, com.liulishuo.filedownloader.services.FileDownloadService.SeparateProcessService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(si.getComponent(), svc.onBind(si));
        HomeActivity home = homeTab(1);
        tab(home.findViewById(R.id.tl_5), 1);
        DownloadFragment df = fragment(home, DownloadFragment.class);
        System.out.println("DL " + texts(home));
        tab(df.getView().findViewById(R.id.download_tl_2), 1);
        System.out.println("DL1 " + texts(home));
        df.getView().findViewById(R.id.fragment_dow_zanting).performClick();
        for (int i = 0; i < 50; i++) { Thread.sleep(100); idle(); }
        System.out.println("CONNECTED " + com.liulishuo.filedownloader.FileDownloader.getImpl().isServiceConnected());
        for (com.example.lingzhi.app.module.sqlite.bean.DownloadListDbBean o : CurriculumListContact.query(h)) System.out.println("STATUS " + com.liulishuo.filedownloader.FileDownloader.getImpl().getStatus(o.getUrl(), o.getUrlPath()) + " " + new java.io.File(o.getUrlPath()).exists());
        for (com.example.lingzhi.app.module.sqlite.bean.DownloadListDbBean o : CurriculumListContact.query(h)) System.out.println("ROW " + o.getDownloadStatus());
        System.out.println("DL2 " + texts(home));
        tab(df.getView().findViewById(R.id.download_tl_2), 0);
        System.out.println("DL3 " + texts(home));
    }
}
