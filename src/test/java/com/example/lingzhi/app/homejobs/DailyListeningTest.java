/*
 * Covers the daily recommendation list and the VIP and free zone screens, all opened from home.
 * The first two tests mark course 1003 as a daily recommendation and change its shelf time under
 * the store's lock. Both put the old values back in finally, so other tests see the seeded
 * catalogue. The first test also pauses the music service so that playback does not carry over.
 * The checks read list rows, the popup a locked row opens, the intents the daily screen starts,
 * and MyApplication's current url.
 */
package com.example.lingzhi.app.homejobs;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.HomeActivity;
import com.example.lingzhi.app.global.MyApplication;
import com.example.lingzhi.app.module.home.activity.EverydayHearActivity;
import com.example.lingzhi.app.module.home.activity.MoreDistrictsActivity;
import com.example.lingzhi.app.module.home.activity.VipSpecialAreaActivity;
import com.example.lingzhi.app.module.my.activity.DreDgeVipActivity;
import com.example.lingzhi.app.module.my.activity.OkPaymentActivity;
import com.example.lingzhi.app.util.SspPrefUtils;
import com.google.gson.JsonObject;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DailyListeningTest extends HomeJobsBase {

    @Test
    public void dailyListPlaysFreeChapterAndOffersLockedOneForSale() {
        signIn("13900000701");
        // a paid chapter (album 101, 69 coins, no trial) is today's newest recommendation
        JsonObject locked = server.store().byId("courses", 1003);
        // Live store rows are edited under the store's monitor, as every other in-place edit in
        // these tests is.
        synchronized (server.store()) {
            locked.addProperty("dailyRecommend", true);
            // Because this shelf time is newer than the others, course 1003 becomes row 0 of the
            // daily list.
            locked.addProperty("shelfTime", "2024-07-01 08:00:00");
        }
        try {
            Activity home = home();
            home.findViewById(R.id.hoem_recommended_daily_refresh).performClick();
            final EverydayHearActivity daily = (EverydayHearActivity) follow(home);
            final RecyclerView list = daily.findViewById(R.id.everyday_recycr);
            // Nine rows in total, and the locked chapter's title must be among them.
            waitUntil(() -> list.getAdapter().getItemCount() == 9 && texts(daily).contains("第3讲 方法与练习"));
            waitForField(daily, "selectIsVIPBean"); // the user's VIP state, which decides what a tap plays

            // A tap on the locked chapter opens a popup instead of playing it.
            item(list, 0).performClick();
            View tips = popup();
            assertTrue(tips.findViewById(R.id.album_details_2__purchase).isShown());
            tips.findViewById(R.id.album_details_2__purchase).performClick();
            // getNextStartedActivity removes the intent it returns. The second tap's check
            // therefore sees only the VIP screen's intent.
            Intent buy = shadowOf(daily).getNextStartedActivity();
            assertEquals(OkPaymentActivity.class.getName(), buy.getComponent().getClassName());
            assertEquals("101", buy.getStringExtra("albumId"));
            item(list, 0).performClick();
            popup().findViewById(R.id.album_details_2_Vip_enjoy).performClick();
            assertEquals(DreDgeVipActivity.class.getName(), shadowOf(daily).getNextStartedActivity().getComponent().getClassName());
            // Neither popup choice may have started course 1003's audio. The url is either unset
            // or points at another file.
            assertTrue(MyApplication.url == null || !MyApplication.url.endsWith("course1003.wav"));

            // Row 1 is a free chapter of album 101. It plays course 1001 and records its album
            // under ALBUMID.
            item(list, 1).performClick();
            waitUntil(() -> playing());
            assertTrue(MyApplication.url.endsWith("/media/audio/course1001.wav"));
            assertEquals("101", SspPrefUtils.getString("ALBUMID", ""));
        } finally {
            synchronized (server.store()) {
                locked.addProperty("dailyRecommend", false);
                locked.addProperty("shelfTime", "2024-06-04 08:00:00");
            }
            // The service is checked for null because a failure before playback started could
            // leave it unset.
            if (MyApplication.getmMusicControllerService() != null) {
                MyApplication.getmMusicControllerService().pauseMusic();
            }
        }
    }

    @Test
    public void dailyListShowsAChapterWhoseShelfTimeHasNoHour() {
        signIn("13900000703");
        JsonObject course = server.store().byId("courses", 1003);
        synchronized (server.store()) {
            // The shelf time carries only a date, with no time part. The daily list must still
            // show this chapter.
            course.addProperty("dailyRecommend", true);
            course.addProperty("shelfTime", "2024-07-01");
        }
        try {
            Activity home = home();
            home.findViewById(R.id.hoem_recommended_daily_refresh).performClick();
            final EverydayHearActivity daily = (EverydayHearActivity) follow(home);
            waitUntil(() -> texts(daily).contains("第3讲 方法与练习"));
        } finally {
            synchronized (server.store()) {
                course.addProperty("dailyRecommend", false);
                course.addProperty("shelfTime", "2024-06-04 08:00:00");
            }
        }
    }

    @Test
    public void vipZoneAndFreeZoneListTheirAlbums() {
        signIn("13900000702");
        final HomeActivity home = olderHomeTab();
        home.findViewById(R.id.home_classification_vip_Specialarea).performClick();
        final VipSpecialAreaActivity vip = (VipSpecialAreaActivity) follow(home);
        waitUntil(() -> texts(vip).contains("亲密关系心理学") && texts(vip).contains("道德经十讲") && texts(vip).contains("职场写作课"));
        // The VIP zone must leave out the free album.
        assertTrue(!texts(vip).contains("情绪的力量"));

        waitUntil(() -> texts(home).contains("免费专区 | 每天十分钟心理学")); // the zone's category comes with the tab's data
        home.findViewById(R.id.home_classification_Free_Specialarea).performClick();
        final MoreDistrictsActivity free = (MoreDistrictsActivity) follow(home);
        waitUntil(() -> texts(free).contains("每天十分钟心理学"));
        assertTrue(texts(free).contains("免费专区"));
        // The free zone must leave out the VIP album.
        assertTrue(!texts(free).contains("亲密关系心理学"));
    }
}
