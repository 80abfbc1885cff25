package com.example.lingzhi.app.live;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.my.activity.CourseLiveRecommendActivity;
import com.example.lingzhi.app.module.my.activity.CourseMaterialActivity;
import com.example.lingzhi.app.module.my.activity.InquireCoursewareActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertTrue;

public class MaterialsTest extends LiveTestBase {

    /** The newest message of course 201 of that type, or null. */
    private static JsonObject lastMessage(String msgType) {
        synchronized (server.store()) {
            List<JsonObject> all = server.store().where("messages", "courseId", "201");
            for (int i = all.size() - 1; i >= 0; i--) {
                if (msgType.equals(all.get(i).get("msgType").getAsString())) {
                    return all.get(i);
                }
            }
        }
        return null;
    }

    private static View laidOutChild(RecyclerView list, int index) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.getChildAt(index);
    }

    /** The teacher's room tool popup, then one of its entries. */
    private static Activity tool(Activity room, int entry) {
        room.findViewById(R.id.zhibo_gongju).performClick();
        clickInPopup(entry);
        return follow(room);
    }

    @Test
    public void teacherShowsAPictureFromHisMaterials() {
        signIn(TEACHER);
        Activity room = room201();
        final Activity materials = tool(room, R.id.zhibo_pop_sucai);
        assertTrue(materials instanceof CourseMaterialActivity);
        picture("material.png");
        materials.findViewById(R.id.addimage).performClick();
        clickInPopup(R.id.xiangce);
        final RecyclerView grid = materials.findViewById(R.id.recyclerview);
        waitUntil(() -> grid.getAdapter().getItemCount() > 0);
        laidOutChild(grid, 0).findViewById(R.id.wuzhuangtai).performClick();
        materials.findViewById(R.id.fasong).performClick();
        assertTrue(materials.isFinishing());
        waitUntil(() -> lastMessage("IMAGE") != null);
        String picUrl = lastMessage("IMAGE").getAsJsonObject("body").get("picUrl").getAsString();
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
        picture("slide.png");
        courseware.findViewById(R.id.tianjiaapp).performClick();
        clickInPopup(R.id.xiangce);
        final RecyclerView slides = courseware.findViewById(R.id.shangchuankejian);
        waitUntil(() -> slides.getAdapter().getItemCount() > 0);
        laidOutChild(slides, 0).findViewById(R.id.wuzhuangtai).performClick();
        courseware.findViewById(R.id.zhanshi).performClick();
        try { waitUntil(() -> lastMessage("PPT") != null); } catch (AssertionError e) {
            System.out.println("DEBUG ppt " + server.store().rows("powerPoints") + " msgs " + server.store().rows("messages") + " toast " + toast());
            throw e;
        }
        waitUntil(() -> room.findViewById(R.id.zhibo_kejian_viewpager).getVisibility() == View.VISIBLE);
    }

    @Test
    public void teacherRecommendsAnAlbumAndTheMembership() {
        signIn(TEACHER);
        Activity room = room201();
        final Activity recommend = tool(room, R.id.zhibo_pop_tuijian);
        assertTrue(recommend instanceof CourseLiveRecommendActivity);
        final RecyclerView albums = recommend.findViewById(R.id.fargment_live_distribution_recycler);
        waitUntil(() -> albums.getAdapter().getItemCount() > 0);
        laidOutChild(albums, 0).findViewById(R.id.dis_qian_fenxiang).performClick();
        waitUntil(() -> lastMessage("RECOMMEND") != null);
        System.out.println("RECOMMEND " + lastMessage("RECOMMEND"));
    }
}
