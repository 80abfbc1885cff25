/*
 * Drives the album details screen through the app's own views and checks what each action leaves
 * in the server's store (favorites, concerns, unlocks). Because server answers arrive
 * asynchronously, each click is followed by a waitUntil on the matching store row or on visible
 * text before the next step runs. The share test first makes WeChat look installed, then posts the
 * share result on the default EventBus itself and reopens the album to see the chapter unlocked.
 * unlockIcon and favorite are lookups the tests use to find a row's icon and to poll the store.
 */
package com.example.lingzhi.app.home;

import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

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
import com.example.lingzhi.app.module.home.fragment.CurriculumFragment;
import com.google.gson.JsonObject;

import com.umeng.socialize.bean.SHARE_MEDIA;

import org.greenrobot.eventbus.EventBus;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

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
        RecyclerView related = details.findViewById(R.id.curri_recyc2);    // 热门推荐: same category or lecturer
        waitUntil(() -> related.getAdapter().getItemCount() == 2);
        assertTrue(texts(laidOut(related)).contains("亲密关系心理学"));
        assertTrue(texts(related).contains("每天十分钟心理学"));

        click(details, R.id.album_details_2_ib_xin);                       // collect
        // Waiting for the row to exist before the second tap ensures the uncollect acts on a
        // stored favorite rather than racing the first request.
        waitUntil(() -> favorite(uid) != null);
        click(details, R.id.album_details_2_ib_xin);                       // and uncollect
        waitUntil(() -> favorite(uid) == null);

        click(details, R.id.album_details_2_name);                         // the lecturer's page
        LecturerDetailsActivity lecturer = next(details, LecturerDetailsActivity.class);
        waitForText(lecturer, "亲密关系心理学");
        waitForText(lecturer, "关注");
        tap(lecturer, "关注");                                            // follow the teacher
        waitUntil(() -> server.store().find("concerns", "userId", uid) != null);
        waitForText(lecturer, "已关注");

        // The tap goes back to the album screen, not the lecturer page, so next must look for the
        // activity started from details.
        click(details, R.id.curri_gengduos);
        AlbumMoreActivity more = next(details, AlbumMoreActivity.class);
        waitForText(more, "每天十分钟心理学");
    }

    /** The older album screen (nothing opens it now) keeps the intro tab: teacher card and follow. */
    @Test
    public void olderAlbumScreenIntroTabFollowsTheTeacher() {
        signIn();
        long uid = user.get("id").getAsLong();
        // Posted as sticky before the activity starts, so the screen can still receive the bean
        // when it subscribes during creation.
        EventBus.getDefault().postSticky(new BriefBean("album103_intro1.png", "103", "2"));
        HomeDetailsActivity details = start(HomeDetailsActivity.class);
        waitForText(details, "林晓岚", "研究先秦典籍二十年"); // the intro tab's teacher card has its teacher
        click(details, R.id.fragment_brief_follow);
        waitUntil(() -> server.store().find("concerns", "userId", uid) != null);
        // The expected teacher id 2 is the same value given as the bean's third argument.
        assertEquals(2, server.store().find("concerns", "userId", uid).get("teacherUserId").getAsLong());
    }

    /** Share-to-unlock: a locked chapter of a shareable album opens after a share, two a day. */
    @Test
    public void sharingUnlocksALockedChapter() {
        wifi();
        // Registering a package under WeChat's package name in the shadow package manager makes
        // the app treat WeChat as installed, which the share sheet needs.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = SHARE_MEDIA.WEIXIN.getPackageName();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        HomeActivity home = home();
        HomeAlbumDetailsActivity details = album(home, "论语精读");
        CurriculumFragment chapters = fragment(details, CurriculumFragment.class);
        // queryReleaseLockNum is private, so it is read by reflection; the unlock flow is only
        // exercised once the server has said unlocks remain today.
        waitUntil(() -> (int) ReflectionHelpers.getField(chapters, "queryReleaseLockNum") > 0); // today's unlocks left
        unlockIcon(details, "第3讲 方法与练习").performClick();         // first time: what sharing does
        assertTrue(popup() != null);
        popupWindow().dismiss();
        unlockIcon(details, "第3讲 方法与练习").performClick();         // then the share sheet
        tap(popup(), "微信");
        EventBus.getDefault().post(new WenxfxkclbBean(true));            // WeChat reports the share (WXEntryActivity)
        long uid = user.get("id").getAsLong();
        waitUntil(() -> server.store().find("unlocks", "userId", uid) != null);
        assertEquals(1010, server.store().find("unlocks", "userId", uid).get("courseId").getAsLong());

        // A fresh home screen and album screen load the chapter list again, now after the unlocks
        // row exists.
        HomeAlbumDetailsActivity again = album(start(HomeActivity.class), "论语精读");
        tap(again, "第3讲 方法与练习");
        next(again, MusicPlayNewEditionActivity.class);
        // Advances the main looper's clock by one second before MyApplication.url is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // course1010 matches the courseId 1010 stored by the unlock above.
        assertTrue(MyApplication.url.endsWith("course1010.wav"));
        tap(again, "第4讲 案例");                                          // still locked: the buy prompt
        assertTrue(popup() != null);
        // A locked chapter starts no activity; only the popup appears.
        assertNull(shadowOf(again).peekNextStartedActivity());
    }

    /**
     * Climbs from the view showing the chapter title through its parents until one contains
     * R.id.xiazai, i.e. the chapter's row, and returns that icon; the title must sit inside such a
     * row.
     */
    private static View unlockIcon(HomeAlbumDetailsActivity details, String chapter) {
        View v = find(details.getWindow().getDecorView(), chapter);
        while (v.findViewById(R.id.xiazai) == null) {
            v = (View) v.getParent();
        }
        return v.findViewById(R.id.xiazai);
    }

    /**
     * Returns the user's first favorite of type ALBUM with typeId 101, or null when there is none,
     * so the waits above can poll for it appearing and disappearing.
     */
    private static JsonObject favorite(long uid) {
        for (JsonObject f : server.store().where("favorites", "userId", uid)) {
            if ("ALBUM".equals(f.get("type").getAsString()) && f.get("typeId").getAsLong() == 101) {
                return f;
            }
        }
        return null;
    }
}
