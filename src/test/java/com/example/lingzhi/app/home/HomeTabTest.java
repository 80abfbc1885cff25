package com.example.lingzhi.app.home;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.HomeActivity;
import com.example.lingzhi.app.module.home.activity.BannerWebActivity;
import com.example.lingzhi.app.module.home.activity.CommonalityHwActivity;
import com.example.lingzhi.app.module.home.activity.EverydayHearActivity;
import com.example.lingzhi.app.module.home.activity.MoreDistrictsActivity;
import com.example.lingzhi.app.module.home.activity.MoreLikeActivity;
import com.example.lingzhi.app.module.home.activity.TopicofconversationActivity;
import com.example.lingzhi.app.module.home.fragment.HomePageFragment;
import com.example.lingzhi.app.module.home.modul_train_camp.TrainCampActivity;
import com.example.lingzhi.app.util.SspPrefUtils;
import com.google.gson.JsonObject;
import com.qfxl.view.banner.Banner;

import android.support.v7.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTabTest extends HomeTestBase {

    /** Job 1: the home tab fills from the server and opens its screens. */
    @Test
    public void homeTabFillsAndOpensItsScreens() {
        HomeActivity home = home();
        waitForText(home, "情绪的力量：21讲走出焦虑");      // daily picks, random albums
        Banner banner = (Banner) home.findViewById(R.id.banner_others1);
        assertEquals(server.store().where("banners", "scene", "banner_android").size(),
                banner.getViewPager().getAdapter().getCount());

        // a web banner opens the signed-in H5 page
        ((ViewGroup) banner.getViewPager()).getChildAt(0).performClick();
        CommonalityHwActivity web = next(home, CommonalityHwActivity.class);
        String url = shadowOf((WebView) web.findViewById(R.id.learch_webview)).getLastLoadedUrl();
        assertTrue(url, url.contains("/h5/banner/1") && url.contains(SspPrefUtils.getString("SSPTOKEN", "")));

        click(home, R.id.hoem_recommended_daily_refresh);
        EverydayHearActivity daily = next(home, EverydayHearActivity.class);
        waitForText(daily, "亲密关系心理学");

        tap(home, "训练营");
        TrainCampActivity camp = next(home, TrainCampActivity.class);
        waitForText(camp, "21天早起训练营");
    }

    /** Job 1: signed out (no stored user id), the training camp still lists its albums. */
    @Test
    public void trainCampListsItsAlbumsWhenSignedOut() {
        TrainCampActivity camp = start(TrainCampActivity.class);
        waitForText(camp, "21天早起训练营");
    }

    /** Job 1: with the server unreachable the home tab shows the answers it stored last time. */
    @Test
    public void offlineHomeShowsTheLastAnswers() {
        home();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        HomeActivity offline = start(HomeActivity.class);
        waitForText(offline, "情绪的力量：21讲走出焦虑");
        Banner banner = (Banner) offline.findViewById(R.id.banner_others1);
        assertEquals(server.store().where("banners", "scene", "banner_android").size(),
                banner.getViewPager().getAdapter().getCount());
    }

    /**
     * The category page (HomePageFragment) fills and opens its lists (the older home page's own
     * entries are the home jobs' topic, VIP zone and free zone tests).
     */
    @Test
    public void categoryPageFillsAndOpensItsLists() {
        signIn();
        SspPrefUtils.setString("UnionId", "wx-union-1"); // HomePageFragment wants a WeChat-bound user
        HomeActivity home2 = start(HomeActivity.class);
        host(home2, HomePageFragment.getFuYong(0, ""));
        waitForText(home2, "论语精读");
        Banner banner = (Banner) home2.findViewById(R.id.banner_others1);   // a banner opens its page
        ((ViewGroup) banner.getViewPager()).getChildAt(0).performClick();
        BannerWebActivity bannerPage = next(home2, BannerWebActivity.class);
        String url = shadowOf((WebView) bannerPage.findViewById(R.id.banner_webview)).getLastLoadedUrl();
        assertTrue(url, url.endsWith("/h5/banner/1"));
        assertTrue(url, url.startsWith(server.baseUrl())); // an http link keeps its own scheme
        click(home2, R.id.home_item_gengduo);
        MoreDistrictsActivity free2 = next(home2, MoreDistrictsActivity.class);
        waitForText(free2, "道德经十讲");
        click(home2, R.id.home_item_gengduoss);
        next(home2, TopicofconversationActivity.class);
        MoreLikeActivity like = start(MoreLikeActivity.class);
        waitForText(like, "次浏览");

        HomeActivity home3 = start(HomeActivity.class);
        host(home3, HomePageFragment.getFuYong(1, "1"));
        waitForText(home3, "亲密关系心理学");
    }

    /** Paging end: the home tab's course list is one page; pulling up for more only says there is no more. */
    @Test
    public void homeCourseListStopsAtItsLastPage() {
        HomeActivity home = home();
        RecyclerView list = (RecyclerView) home.findViewById(R.id.home_curriculum_recycler_1);
        int shown = list.getAdapter().getItemCount();
        assertEquals(server.store().rows("albums").size(), shown);
        assertTrue(((SmartRefreshLayout) home.findViewById(R.id.refreshLayout)).autoLoadMore());
        idle();
        assertEquals("底下没有更多内容了哦！", ShadowToast.getTextOfLatestToast());
        assertEquals(shown, list.getAdapter().getItemCount());
    }

    /** Paging: with more albums than a page holds, pulling up brings the rest, each album once. */
    @Test
    public void loadingMoreShowsEachAlbumOnce() {
        List<JsonObject> added = new ArrayList<>();
        synchronized (server.store()) { // test-only: five more albums, so the list takes two pages of 10
            for (int i = 1; i <= 5; i++) {
                JsonObject a = server.store().byId("albums", 101).deepCopy();
                a.addProperty("id", 900 + i);
                a.addProperty("name", "加页专辑" + i);
                added.add(server.store().insert("albums", a));
            }
        }
        try {
            signIn(); // not home(): with 15 albums its named album may be on the shuffled second page
            HomeActivity home = start(HomeActivity.class);
            RecyclerView list = (RecyclerView) home.findViewById(R.id.home_curriculum_recycler_1);
            int all = server.store().rows("albums").size();
            waitUntil(() -> list.getAdapter().getItemCount() == 10);
            assertTrue(((SmartRefreshLayout) home.findViewById(R.id.refreshLayout)).autoLoadMore());
            waitUntil(() -> list.getAdapter().getItemCount() == all);
            Set<String> titles = new HashSet<>();
            for (int i = 0; i < all; i++) {
                titles.add(((TextView) item(list, i).findViewById(R.id.item_curriculum_1_title)).getText().toString());
            }
            assertEquals(all, titles.size());
        } finally {
            synchronized (server.store()) {
                for (JsonObject a : added) {
                    server.store().remove("albums", a);
                }
            }
        }
    }

    private static void host(HomeActivity home, Fragment fragment) {
        home.getSupportFragmentManager().beginTransaction().replace(R.id.home_content, fragment).commitNow();
        idle();
    }
}
