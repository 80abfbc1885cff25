/*
 * Drives HomeActivity's listening tab (index 1) against the test server: the bought list, and the
 * album, chapter and live collection lists with their batch-delete pages. Set-up goes through
 * server calls or direct edits of the server's store. Results are checked both on screen and in
 * the store's favorites rows. One case signs in again on the same phone so the server refuses the
 * delete, and checks that nothing goes on either side.
 */
package com.example.lingzhi.app.listening;

import com.example.lingzhi.app.AppTestBase;
import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.HomeActivity;
import com.example.lingzhi.app.module.Inlistening.activity.CollectionHearActivity;
import com.example.lingzhi.app.module.Inlistening.activity.CollectionLiveActivity;
import com.example.lingzhi.app.module.Inlistening.activity.MyCollectionActivity;
import com.example.lingzhi.app.module.Inlistening.fragment.BoughtFragment;
import com.example.lingzhi.app.module.Inlistening.fragment.CollectFragment;
import com.example.lingzhi.app.module.Inlistening.fragment.CollectioLiveFragment;
import com.example.lingzhi.app.module.home.activity.HomeAlbumDetailsActivity;
import com.example.lingzhi.app.module.my.fragment.CollectioCurriculumFragment;
import com.example.lingzhi.app.module.my.fragment.CollectionHearFragment;
import com.google.gson.JsonObject;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The listening tab: bought courses and collections, from home's "我听" tab. */
public class ListeningTabTest extends AppTestBase {

    @Test
    public void boughtListsAnOrderOnlyOncePaid() {
        JsonObject user = signIn();
        // generateOrder leaves an unpaid order for product 101, so the bought list must still show
        // its empty view.
        post("/app-server/order/generateOrder", "{\"orderType\":\"ORDER_TYPE_BUY\",\"productId\":\"101\",\"payChannel\":\"WX\"}", user);
        HomeActivity home = homeTab(1);
        BoughtFragment bought = fragment(home, BoughtFragment.class);
        View empty = bought.getView().findViewById(R.id.my_buy_yincang);
        waitUntil(() -> shown(empty));
        assertFalse(texts(home).contains("情绪的力量"));

        // The user's orders are edited while holding the store's monitor, and each is set to
        // SUCCESS.
        synchronized (server.store()) { // test-only: the server's store marks the order paid
            for (JsonObject order : server.store().where("orders", "userId", user.get("id").getAsString())) {
                order.addProperty("status", "SUCCESS");
            }
        }
        // Switching to tab 0 and back to 1 makes the bought list load again and pick up the paid
        // order.
        tab(home.findViewById(R.id.home_tab), 0);
        tab(home.findViewById(R.id.home_tab), 1);
        waitUntil(() -> texts(home).contains("情绪的力量：21讲走出焦虑"));
        assertFalse(shown(empty));
        RecyclerView list = bought.getView().findViewById(R.id.lecturer_recyclerview);
        list.getChildAt(0).performClick();
        Activity details = follow(home);
        assertEquals(HomeAlbumDetailsActivity.class, details.getClass());
        waitUntil(() -> texts(details).contains("情绪的力量：21讲走出焦虑"));
    }

    /** Collects two albums and opens the batch page from the listening tab's 收藏 list. */
    private Activity albumBatchPage(JsonObject user, HomeActivity home) {
        // Both albums are added as favorites through the server before the tab opens, so its first
        // load lists them.
        collect(user, "ALBUM", "103");
        collect(user, "ALBUM", "105");
        tab(home.findViewById(R.id.tl_5), 2);
        CollectFragment collect = fragment(home, CollectFragment.class);
        waitUntil(() -> texts(home).contains("论语精读") && texts(home).contains("高效沟通的30个方法"));
        // The tab's collect_shanchu opens the album batch page.
        collect.getView().findViewById(R.id.collect_shanchu).performClick();
        return follow(home);
    }

    private void deleteFirstAlbum(Activity batch) {
        // The batch page's own collect_shanchu is clicked before a row is picked. The idle and
        // laidOut make sure the first row exists.
        batch.findViewById(R.id.collect_shanchu).performClick();
        idle();
        laidOut((RecyclerView) batch.findViewById(R.id.curr_recyc)).getChildAt(0).performClick();
        batch.findViewById(R.id.coll_curr_delete).performClick();
    }

    @Test
    public void albumCollectionsAreBatchDeletedOnTheServer() {
        JsonObject user = signIn();
        HomeActivity home = homeTab(1);
        Activity batch = albumBatchPage(user, home);
        assertEquals(MyCollectionActivity.class, batch.getClass());
        deleteFirstAlbum(batch);
        waitUntil(() -> favorites(user, "ALBUM") == 1);
        assertEquals(1, ((RecyclerView) batch.findViewById(R.id.curr_recyc)).getAdapter().getItemCount());

        // back on the tab, the list reloads from the server
        fragment(home, CollectioCurriculumFragment.class).mRefresh(true);
        // The != holds only when exactly one of the two titles remains, whichever album was first
        // in the list.
        waitUntil(() -> texts(home).contains("论语精读") != texts(home).contains("高效沟通的30个方法"));
    }

    @Test
    public void albumCollectionsStayWhenTheServerRefusesTheDelete() {
        String phone = newPhone();
        JsonObject user = signIn(phone);
        Activity batch = albumBatchPage(user, homeTab(1));
        login(phone); // signed in on another device: the server refuses this one's token (600)
        deleteFirstAlbum(batch);
        waitUntil(() -> "删除失败".equals(toast()));
        // Both favorites stay on the server, and the batch list still holds both rows.
        assertEquals(2, favorites(user, "ALBUM"));
        assertEquals(2, ((RecyclerView) batch.findViewById(R.id.curr_recyc)).getAdapter().getItemCount());
    }

    @Test
    public void chapterAndLiveCollectionsAreBatchDeleted() {
        JsonObject user = signIn();
        collect(user, "COURSE", "1001");
        collect(user, "LIVE_COURSE", "201");
        HomeActivity home = homeTab(1);
        tab(home.findViewById(R.id.tl_5), 2);
        CollectFragment collect = fragment(home, CollectFragment.class);

        tab(collect.getView().findViewById(R.id.tl_2), 1);
        CollectionHearFragment chapters = fragment(home, CollectionHearFragment.class);
        waitUntil(() -> texts(home).contains("第1讲 开篇"));
        assertFalse(shown(chapters.getView().findViewById(R.id.dis_particulars_kong)));
        collect.getView().findViewById(R.id.collect_shanchu).performClick();
        Activity hear = follow(home);
        assertEquals(CollectionHearActivity.class, hear.getClass());
        hear.findViewById(R.id.collect_shanchu).performClick();
        // The chapter list holds a single collected chapter, so this checkbox selects it before
        // the delete.
        hear.findViewById(R.id.coll_hear_checkbox).performClick();
        hear.findViewById(R.id.coll_hear_delete).performClick();
        waitUntil(() -> favorites(user, "COURSE") == 0);

        tab(collect.getView().findViewById(R.id.tl_2), 2);
        fragment(home, CollectioLiveFragment.class);
        waitUntil(() -> texts(home).contains("周末答疑：如何面对失眠"));
        collect.getView().findViewById(R.id.collect_shanchu).performClick();
        Activity live = follow(home);
        assertEquals(CollectionLiveActivity.class, live.getClass());
        live.findViewById(R.id.collect_shanchu).performClick();
        idle();
        laidOut((RecyclerView) live.findViewById(R.id.curr_recyc)).getChildAt(0).performClick();
        live.findViewById(R.id.coll_curr_delete).performClick();
        waitUntil(() -> favorites(user, "LIVE_COURSE") == 0);
        // After the chapter and live deletes, no favorite row of the user is left.
        assertTrue(server.store().where("favorites", "userId", user.get("id").getAsString()).isEmpty());
    }

    private static void collect(JsonObject user, String type, String id) {
        // Status "Y" adds the favorite through the same endpoint the app uses.
        post("/app-server/favorite/addOrCancelFavorite", "{\"type\":\"" + type + "\",\"typeId\":\"" + id + "\",\"status\":\"Y\"}", user);
    }

    /**
     * Counts the user's favorites of one type, read straight from the store rather than through
     * the API.
     */
    private static int favorites(JsonObject user, String type) {
        int n = 0;
        for (JsonObject f : server.store().where("favorites", "userId", user.get("id").getAsString())) {
            n += type.equals(f.get("type").getAsString()) ? 1 : 0;
        }
        return n;
    }
}
