package com.example.lingzhi.app.home;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.HomeActivity;
import com.example.lingzhi.app.module.home.activity.AlbumMoreActivity;
import com.example.lingzhi.app.module.home.activity.HomeAlbumDetailsActivity;
import com.example.lingzhi.app.module.my.activity.LecturerDetailsActivity;
import com.example.lingzhi.app.module.home.activity.HomeDetailsActivity;
import com.example.lingzhi.app.module.home.baen.BriefBean;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

public class AlbumDetailsTest extends HomeTestBase {

    /** Opens album 101 from the home tab's course list. */
    private HomeAlbumDetailsActivity album(HomeActivity home) {
        tap(home.findViewById(R.id.home_curriculum_recycler_1), "情绪的力量：21讲走出焦虑");
        HomeAlbumDetailsActivity details = next(home, HomeAlbumDetailsActivity.class);
        waitForText(details, "第4讲 案例");
        return details;
    }

    /** Job 3: intro and chapters fill; collect, follow, lecturer page and the teacher's other albums. */
    @Test
    public void albumDetailsFromHome() {
        HomeActivity home = home();
        HomeAlbumDetailsActivity details = album(home);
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

    private static JsonObject favorite(long uid) {
        for (JsonObject f : server.store().where("favorites", "userId", uid)) {
            if ("ALBUM".equals(f.get("type").getAsString()) && f.get("typeId").getAsLong() == 101) {
                return f;
            }
        }
        return null;
    }
}
