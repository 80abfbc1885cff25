package com.example.lingzhi.app.home;

import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.global.MyApplication;
import com.example.lingzhi.app.module.HomeActivity;
import com.example.lingzhi.app.module.home.activity.AlbumMoreActivity;
import com.example.lingzhi.app.module.home.activity.HomeAlbumDetailsActivity;
import com.example.lingzhi.app.module.my.activity.LecturerDetailsActivity;
import com.example.lingzhi.app.module.home.activity.HomeDetailsActivity;
import com.example.lingzhi.app.module.home.activity.MusicPlayNewEditionActivity;
import com.example.lingzhi.app.module.home.baen.BriefBean;
import com.example.lingzhi.app.module.home.baen.WenxfxkclbBean;
import com.google.gson.JsonObject;

import com.umeng.socialize.bean.SHARE_MEDIA;

import org.greenrobot.eventbus.EventBus;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertNull;

public class AlbumDetailsTest extends HomeTestBase {

    /** Job 3: the chapters fill; collect / uncollect, the lecturer page (follow), the teacher's other albums. */
    @Test
    public void albumDetailsFromHome() {
        HomeActivity home = home();
        HomeAlbumDetailsActivity details = album(home, "情绪的力量：21讲走出焦虑");
        long uid = user.get("id").getAsLong();

        tap(details, R.id.album_details_2_ib_xin);                       // collect
        waitUntil(() -> favorite(uid) != null);
        tap(details, R.id.album_details_2_ib_xin);                       // and uncollect
        waitUntil(() -> favorite(uid) == null);

        tap(details, R.id.album_details_2_name);                         // the lecturer's page
        LecturerDetailsActivity lecturer = nextAfterLayout(details, LecturerDetailsActivity.class);
        waitForText(lecturer, "亲密关系心理学");
        waitForText(lecturer, "关注");
        tap(lecturer, "关注");                                            // follow the teacher
        waitUntil(() -> server.store().find("concerns", "userId", uid) != null);
        waitForText(lecturer, "已关注");

        tap(details, R.id.curri_gengduos);
        AlbumMoreActivity more = next(details, AlbumMoreActivity.class);
        waitForText(more, "每天十分钟心理学");
    }

    /** The older album screen (nothing opens it now) keeps the intro tab: teacher card and follow. */
    @Test
    public void olderAlbumScreenIntroTabFollowsTheTeacher() {
        signIn();
        long uid = user.get("id").getAsLong();
        EventBus.getDefault().postSticky(new BriefBean("album103_intro1.png", "103", "2"));
        HomeDetailsActivity details = start(HomeDetailsActivity.class);
        waitForText(details, "林晓岚");
        tap(details, R.id.fragment_brief_follow);
        waitUntil(() -> server.store().find("concerns", "userId", uid) != null);
        assertEquals(2, server.store().find("concerns", "userId", uid).get("teacherUserId").getAsLong());
    }

    /** Share-to-unlock: a locked chapter of a shareable album opens after a share, two a day. */
    @Test
    public void sharingUnlocksALockedChapter() {
        wifi();
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = SHARE_MEDIA.WEIXIN.getPackageName();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        HomeActivity home = home();
        HomeAlbumDetailsActivity details = album(home, "论语精读");
        unlockIcon(details, "第3讲 方法与练习").performClick();         // first time: what sharing does
        assertTrue(popup().isShowing());
        popup().dismiss();
        unlockIcon(details, "第3讲 方法与练习").performClick();         // then the share sheet
        tap(popup().getContentView(), "微信");
        EventBus.getDefault().post(new WenxfxkclbBean(true));            // WeChat reports the share (WXEntryActivity)
        long uid = user.get("id").getAsLong();
        waitUntil(() -> server.store().find("unlocks", "userId", uid) != null);
        assertEquals(1010, server.store().find("unlocks", "userId", uid).get("courseId").getAsLong());

        HomeAlbumDetailsActivity again = album(start(HomeActivity.class), "论语精读");
        tap(again, "第3讲 方法与练习");
        next(again, MusicPlayNewEditionActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(MyApplication.url.endsWith("course1010.wav"));
        tap(again, "第4讲 案例");                                          // still locked: the buy prompt
        assertTrue(popup().isShowing());
        assertNull(shadowOf(again).peekNextStartedActivity());
    }

    private static View unlockIcon(HomeAlbumDetailsActivity details, String chapter) {
        View v = find(details.getWindow().getDecorView(), chapter);
        while (v.findViewById(R.id.xiazai) == null) {
            v = (View) v.getParent();
        }
        return v.findViewById(R.id.xiazai);
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static JsonObject favorite(long uid) {
        for (JsonObject f : server.store().where("favorites", "userId", uid)) {
            if ("ALBUM".equals(f.get("type").getAsString()) && f.get("typeId").getAsLong() == 101) {
                return f;
            }
        }
        return null;
    }
}
