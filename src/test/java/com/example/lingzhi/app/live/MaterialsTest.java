/*
 * Checks the teacher's room tools for course 201: pictures and videos from the materials page,
 * slides from the courseware page, and recommendations of an album and of the membership. Each
 * tool is opened from the room's tool popup. A file is put in the gallery, added through the
 * page's button, and its first row is ticked and sent. The test then reads the newest stored
 * message of that type. The load-more case seeds 32 materials for the course and removes them in a
 * finally block.
 */
package com.example.lingzhi.app.live;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.my.activity.CourseLiveRecommendActivity;
import com.example.lingzhi.app.module.my.activity.CourseMaterialActivity;
import com.example.lingzhi.app.module.my.activity.InquireCoursewareActivity;
import com.example.lingzhi.app.module.my.fragment.CourseVideoFragment;
import com.example.lingzhi.app.module.my.fragment.LiveViplntroduceTwoFragment;
import com.flyco.tablayout.CommonTabLayout;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MaterialsTest extends LiveTestBase {

    /** The newest message of course 201 of that type, or null. */
    private static JsonObject lastMessage(String msgType) {
        // Read under the store's lock, as roomName in the base class is, so the list does not
        // change while it is scanned.
        synchronized (server.store()) {
            List<JsonObject> all = server.store().where("messages", "courseId", "201");
            // Scanning backwards returns the last matching record. With no match the loop ends and
            // null is returned.
            for (int i = all.size() - 1; i >= 0; i--) {
                if (msgType.equals(all.get(i).get("msgType").getAsString())) {
                    return all.get(i);
                }
            }
        }
        return null;
    }

    /** The teacher's room tool popup, then one of its entries. */
    private static Activity tool(Activity room, int entry) {
        // The tool button opens the popup, and the chosen entry starts the tool's activity, which
        // follow returns.
        room.findViewById(R.id.zhibo_gongju).performClick();
        clickInPopup(entry);
        return follow(room);
    }

    /** Puts the file in the gallery, adds it through the page's button and ticks the list's first row. */
    private static void pickFirst(View page, int add, String file, int list) {
        // The file must be pickable before the add button is pressed, because the gallery choice
        // in the popup takes it at once.
        pickable(file);
        page.findViewById(add).performClick();
        clickInPopup(R.id.xiangce);
        final RecyclerView rows = page.findViewById(list);
        waitUntil(() -> rows.getAdapter().getItemCount() > 0);
        // The list is laid out first so that row 0 exists as a child view. Its wuzhuangtai view is
        // the one clicked to tick it.
        laidOut(rows).getChildAt(0).findViewById(R.id.wuzhuangtai).performClick();
    }

    @Test
    public void teacherShowsAPictureFromHisMaterials() {
        signIn(TEACHER);
        Activity room = room201();
        final Activity materials = tool(room, R.id.zhibo_pop_sucai);
        assertTrue(materials instanceof CourseMaterialActivity);
        // The decor view is passed because pickFirst takes a View, which lets the video test pass
        // its fragment's view to the same helper.
        pickFirst(materials.getWindow().getDecorView(), R.id.addimage, "material.png", R.id.recyclerview);
        materials.findViewById(R.id.fasong).performClick();
        // Sending finishes the page at once, and the stored message is awaited afterwards.
        assertTrue(materials.isFinishing());
        waitUntil(() -> lastMessage("IMAGE") != null);
        String picUrl = lastMessage("IMAGE").getAsJsonObject("body").get("picUrl").getAsString();
        // The upload is kept under /files/material/ and keeps the picked file's name at the end of
        // its URL.
        assertTrue(picUrl, picUrl.contains("/files/material/") && picUrl.endsWith("material.png"));
        RecyclerView messages = room.findViewById(R.id.zhibo_recyclerview);
        waitUntil(() -> messages.getAdapter().getItemCount() > 0);
    }

    @Test
    public void teacherShowsASlideOfHisCourseware() {
        signIn(TEACHER);
        final Activity room = room201();
        final Activity courseware = tool(room, R.id.zhibo_pop_kejian);
        assertTrue(courseware instanceof InquireCoursewareActivity);
        pickFirst(courseware.getWindow().getDecorView(), R.id.tianjiaapp, "slide.png", R.id.shangchuankejian);
        // Showing the ticked slide stores a PPT message and makes the room's courseware pager
        // visible.
        courseware.findViewById(R.id.zhanshi).performClick();
        waitUntil(() -> lastMessage("PPT") != null);
        waitUntil(() -> room.findViewById(R.id.zhibo_kejian_viewpager).getVisibility() == View.VISIBLE);
    }

    @Test
    public void teacherShowsAVideoFromHisMaterials() {
        signIn(TEACHER);
        Activity room = room201();
        final CourseMaterialActivity materials = (CourseMaterialActivity) tool(room, R.id.zhibo_pop_sucai);
        ((CommonTabLayout) materials.findViewById(R.id.tl_5)).getChildAt(1).performClick();
        // idle lets the tab switch create the video fragment before it is looked up.
        idle();
        View videos = fragment(materials, CourseVideoFragment.class).getView();
        pickFirst(videos, R.id.addvideo, "clip.mp4", R.id.recyclerview);
        videos.findViewById(R.id.fasong).performClick();
        waitUntil(() -> lastMessage("VIDEO") != null);
        // The video message carries the file's URL and a cover URL under /files/material/frame-.
        JsonObject body = lastMessage("VIDEO").getAsJsonObject("body");
        assertTrue(body.toString(), body.get("url").getAsString().endsWith("clip.mp4")
                && body.get("coverUrl").getAsString().contains("/files/material/frame-"));
    }

    /** Loading more of the video materials brings the next videos, not pictures. */
    @Test
    public void moreVideoMaterialsAreVideos() {
        signIn(TEACHER);
        List<JsonObject> added = new ArrayList<>();
        // Rows 1 to 12 are videos and 13 to 32 pictures, each with priority equal to its number.
        // With a first page of ten, loading more must bring videos 11 and 12 and no pictures.
        for (int i = 1; i <= 32; i++) {
            JsonObject m = new JsonObject();
            m.addProperty("userId", 1);
            m.addProperty("courseId", 201);
            m.addProperty("roomId", 1);
            m.addProperty("type", i <= 12 ? "VIDEO" : "PICTURE");
            m.addProperty("url", "/files/material/m" + i + (i <= 12 ? ".mp4" : ".png"));
            m.addProperty("coverUrl", "/files/material/m" + i + ".png");
            m.addProperty("priority", i);
            added.add(server.store().insert("materials", m));
        }
        // The seeded rows are removed even when the check fails, so other tests of course 201 do
        // not list them.
        try {
            videoMaterialsLoadMore();
        } finally {
            for (JsonObject m : added) {
                server.store().remove("materials", m);
            }
        }
    }

    private static void videoMaterialsLoadMore() {
        Activity room = room201();
        final CourseMaterialActivity materials = (CourseMaterialActivity) tool(room, R.id.zhibo_pop_sucai);
        ((CommonTabLayout) materials.findViewById(R.id.tl_5)).getChildAt(1).performClick();
        idle();
        View videos = fragment(materials, CourseVideoFragment.class).getView();
        final RecyclerView rows = videos.findViewById(R.id.recyclerview);
        // The first page holds ten rows.
        waitUntil(() -> rows.getAdapter().getItemCount() == 10);
        // autoLoadMore returns true only when it starts a load, and the test needs that load to
        // run.
        assertTrue(((SmartRefreshLayout) videos.findViewById(R.id.my_buyLayout)).autoLoadMore());
        waitUntil(() -> rows.getAdapter().getItemCount() > 10);
        // settle lets any further page finish before the rows are counted.
        settle();
        int stored = 0; // the twelve added, and any video another case left on course 201
        for (JsonObject m : server.store().where("materials", "courseId", 201)) {
            stored += "VIDEO".equals(m.get("type").getAsString()) ? 1 : 0;
        }
        // With only the twelve seeded videos stored, the list must hold 12 rows. A picture on a
        // later page would push the count above the stored number.
        assertEquals(stored, rows.getAdapter().getItemCount());
    }

    @Test
    public void teacherRecommendsAnAlbumAndTheMembership() {
        signIn(TEACHER);
        Activity room = room201();
        final Activity recommend = tool(room, R.id.zhibo_pop_tuijian);
        assertTrue(recommend instanceof CourseLiveRecommendActivity);
        final RecyclerView albums = recommend.findViewById(R.id.fargment_live_distribution_recycler);
        waitUntil(() -> albums.getAdapter().getItemCount() > 0);
        // The share button on the album's row sends the recommendation straight away.
        row(albums, "情绪的力量").findViewById(R.id.dis_qian_fenxiang).performClick();
        waitUntil(() -> lastMessage("RECOMMEND") != null);
        JsonObject album = lastMessage("RECOMMEND").getAsJsonObject("body");
        assertEquals("ALBUM", album.get("subMsgType").getAsString());
        assertEquals(101, album.get("albumId").getAsInt());

        // The recommend page is opened again, and its second page holds the membership.
        final Activity again = tool(room, R.id.zhibo_pop_tuijian);
        ((ViewPager) again.findViewById(R.id.course_live_recommend_viewPage)).setCurrentItem(1);
        idle();
        fragment(again, LiveViplntroduceTwoFragment.class).getView().findViewById(R.id.live_vip_introdycion_share).performClick();
        // The newest RECOMMEND stays the album one until the membership message arrives, so the
        // wait polls for subMsgType VIP.
        waitUntil(() -> "VIP".equals(lastMessage("RECOMMEND").getAsJsonObject("body").get("subMsgType").getAsString()));
    }
}
