/*
 * Tests of the earnings screen with its period and type filters and its date-range picker, plus
 * the distribution screens and buying the ambassador role. earned() books commission flows
 * straight into the store and raises the user's profit by the same amount. daysAgo() writes times
 * in the server's format relative to now. pickYear() and wheel() turn the year wheel of the latest
 * date dialog by reflection. Several tests change server answers, through the store, a lock on it
 * or the server address, and undo the change in finally so later steps and tests see the normal
 * server.
 */
package com.example.lingzhi.app.money;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.my.activity.AccountBalanceActivitye;
import com.example.lingzhi.app.module.my.activity.DistributionClassActivity;
import com.example.lingzhi.app.module.my.activity.DistributionLecturerActivity;
import com.example.lingzhi.app.module.my.activity.DistributionParticularsActivity;
import com.example.lingzhi.app.module.my.activity.LinZhiHhrActivity;
import com.example.lingzhi.app.module.my.activity.MakeMoneyActivity;
import com.example.lingzhi.app.module.my.activity.MyEarningActivity;
import com.example.lingzhi.app.module.my.activity.PromotionMoneyActivity;
import com.example.lingzhi.app.module.my.activity.ZsdsQueRenDdActivity;

import android.content.Intent;

import com.example.lingzhi.app.module.HomeActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.qfxl.view.banner.Banner;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 5: earnings with their filter, distribution, and becoming a knowledge ambassador. */
public class EarningsTest extends MoneyTestBase {

    /** Test-only: a commission booked for the user (no server path pays commissions here). */
    private void earned(double money, String type, String remark, String time) {
        // Each row is an incoming "D" flow whose balanceAfter equals its own amount.
        insert("accountFlows", "userId", user.get("id").getAsInt(), "accountType", "JSY", "transMoney", money, "transDirect", "D",
                "transType", type, "remark", remark, "extend", "", "balanceAfter", money, "createTime", time);
        // The user must already have a profit value. For example, booking 50 and then 8 raises it
        // by 58.
        user.addProperty("profit", user.get("profit").getAsDouble() + money);
    }

    /** That many days before now, as the server writes times. */
    private static String daysAgo(int days) {
        // The long literal keeps the product from overflowing int: 60 days is 5,184,000,000 ms,
        // which an int cannot hold. Times use the JVM's default zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(System.currentTimeMillis() - days * 86400000L));
    }

    @Test
    public void earningsAreListedAndFilteredByType() {
        signIn();
        earned(50, "课程分成", "分享课程", daysAgo(3));
        earned(8, "邀请奖励", "邀请好友", daysAgo(10));
        earned(20, "课程分成", "分享课程", daysAgo(60)); // before the last month
        MyEarningActivity earn = start(MyEarningActivity.class); // WoDeFragment's "my earnings", on 近1月
        waitForText(earn, "+50");
        assertTrue(texts(earn).contains("+8"));
        assertFalse(texts(earn).contains("+20"));
        // The last month holds only 50 + 8 = 58. After switching to the year, the 60-day-old 20
        // joins and the total becomes 78.
        assertEquals("58.0", text(earn, R.id.earning_youyi));
        clickRow(earn, "近一年");
        waitForText(earn, "+20");
        assertEquals("78.0", text(earn, R.id.earning_youyi));
        click(earn, R.id.earning_quan_lei);
        waitUntil(() -> popup() != null);
        clickRow(popup(), "邀请奖励");
        waitUntil(() -> !texts(earn).contains("+50"));
        assertTrue(texts(earn).contains("+8"));
        click(earn, R.id.my_earning_kong); // "how do I earn?"
        waitUntil(() -> started(earn) != null);
        assertEquals(MakeMoneyActivity.class.getName(), started(earn).getComponent().getClassName());
        Activity how = follow(earn);
        assertFalse(texts(how).isEmpty());
    }

    @Test
    public void earningsFilterOpensAgainAfterItsTypesFailedToLoad() {
        signIn();
        earned(50, "课程分成", "分享课程", daysAgo(3));
        MyEarningActivity earn = start(MyEarningActivity.class);
        waitForText(earn, "+50");
        // Points the app at a port nothing listens on while the income types load. The finally
        // block restores the real address.
        System.setProperty("lingzhi.server", "http://127.0.0.1:1"); // offline while the income types load
        try {
            click(earn, R.id.earning_quan_lei);
            // Polls the screen's private field by reflection until it turns false, which shows
            // that the failure was handled.
            waitUntil(() -> !(boolean) org.robolectric.util.ReflectionHelpers.getField(earn, "tankuang")); // the failure reached the screen
            assertTrue(texts(earn).contains("+50")); // and the loaded rows stay
        } finally {
            System.setProperty("lingzhi.server", server.baseUrl());
        }
        // Once the server is reachable again, a second click opens the popup, so the failed load
        // does not block the filter.
        click(earn, R.id.earning_quan_lei);
        waitUntil(() -> popup() != null);
    }

    /** Turns the year wheel of the date picker shown last to that year, as a swipe does. */
    private static void pickYear(int year) {
        // Calls the wheel's private setValueInternal with true as the notify argument, so
        // listeners hear the change as they would after a swipe.
        ReflectionHelpers.callInstanceMethod(wheel(ShadowDialog.getLatestDialog().getWindow().getDecorView()), "setValueInternal",
                ClassParameter.from(int.class, year), ClassParameter.from(boolean.class, true));
        idle();
    }

    /** The first wheel under the view (the year's), or null. */
    private static NumberPicker wheel(View view) {
        // Depth-first search that returns the first picker in child order, which is the year wheel
        // here.
        if (view instanceof NumberPicker) {
            return (NumberPicker) view;
        }
        // The ViewGroup check is part of the loop condition, so a leaf that is not a picker skips
        // the loop and returns null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            NumberPicker found = wheel(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void aCancelledDatePickerLeavesTheShownPresetForLaterRequests() {
        signIn();
        earned(50, "课程分成", "分享课程", daysAgo(3));
        earned(20, "课程分成", "分享课程", daysAgo(60)); // before the last month
        MyEarningActivity earn = start(MyEarningActivity.class);
        waitForText(earn, "+50");
        clickRow(earn, "选择日期");
        // Cancelling must keep the last-month period. A later type filter must still hide the
        // 60-day-old 20.
        ShadowDialog.getLatestDialog().findViewById(R.id.quxiao).performClick(); // back on 近1月
        waitForText(earn, "+50");
        click(earn, R.id.earning_quan_lei);
        waitUntil(() -> popup() != null);
        clickInPopup(R.id.earnings_text_quanbu); // the list again, still for the last month
        settle();
        waitForText(earn, "+50");
        assertFalse(texts(earn).contains("+20"));
    }

    @Test
    public void aRangeOfMoreThanAYearIsCutToItsFirstThirtyDays() {
        signIn();
        Calendar from = Calendar.getInstance();
        // The start is two years back and the booked 7 lies ten days after it, at noon. The picked
        // range is longer than a year, so only its first thirty days are queried: 7 shows and the
        // 50 from three days ago does not.
        from.add(Calendar.YEAR, -2);
        Calendar tenDaysOn = (Calendar) from.clone();
        tenDaysOn.add(Calendar.DAY_OF_MONTH, 10);
        earned(7, "课程分成", "分享课程", new SimpleDateFormat("yyyy-MM-dd 12:00:00", Locale.US).format(tenDaysOn.getTime()));
        earned(50, "课程分成", "分享课程", daysAgo(3));
        MyEarningActivity earn = start(MyEarningActivity.class);
        waitForText(earn, "+50");
        clickRow(earn, "选择日期");
        pickYear(from.get(Calendar.YEAR)); // from this day two years ago
        // tv_finish confirms the start date and opens the end-date step, and tv_finish_ok confirms
        // the end date.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish).performClick();
        idle();
        pickYear(Calendar.getInstance().get(Calendar.YEAR)); // to today
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish_ok).performClick();
        idle();
        waitForText(earn, "+7");
        assertFalse(texts(earn).contains("+50"));
    }

    @Test
    public void distributionListsCoursesLecturersAndTheirEarnings() {
        signIn();
        // An active proxy role ties the user to teacher 1, so the lecturer list has an entry.
        insert("proxyRoles", "userId", user.get("id").getAsInt(), "teacherUserId", 1, "simpleCode", "KDB", "teacherNickName", "陈思远",
                "status", "Y");
        earned(13.8, "课程分成", "分享课程", "2026-12-01 10:00:00");
        // The user's only flow is the one just booked. It gets album 101 and a buyer name so the
        // detail screen can show both.
        JsonObject sale = server.store().where("accountFlows", "userId", user.get("id")).get(0);
        sale.addProperty("albumId", 101);
        sale.addProperty("buyerNickName", "小明");
        DistributionClassActivity dist = start(DistributionClassActivity.class); // WoDeFragment's distribution entry
        waitForText(dist, "最多赚￥13.8");
        click(dist, R.id.distribution_learch);
        Activity lecturers = follow(dist);
        assertTrue(lecturers instanceof DistributionLecturerActivity);
        waitForText(lecturers, "陈思远");
        clickInRow(lecturers, "陈思远", R.id.distribution_di);
        Activity detail = follow(lecturers);
        assertTrue(detail instanceof DistributionParticularsActivity);
        waitForText(detail, "情绪的力量：21讲走出焦虑");
        assertTrue(texts(detail).contains("小明"));
        assertTrue(texts(detail).contains("+13.8"));
    }

    @Test
    public void becomingAnAmbassadorIsRefusedWithoutEnoughBalance() {
        signIn();
        HomeActivity home = start(HomeActivity.class);
        Banner banner = (Banner) home.findViewById(R.id.banner_others1);
        List<JsonObject> banners = server.store().where("banners", "scene", "banner_android");
        // Waits until the banner pages match the store's banner rows, then finds the
        // BECOME_PARTNER index. The loop runs past the end of the list if no row has that link.
        waitUntil(() -> banner.getViewPager().getChildCount() == banners.size());
        int at = 0;
        while (!"BECOME_PARTNER".equals(banners.get(at).get("link").getAsString())) {
            at++;
        }
        banner.getViewPager().getChildAt(at).performClick(); // the pages stand in the banners' order
        PromotionMoneyActivity promo = next(home, PromotionMoneyActivity.class);
        click(promo, R.id.chengweizhishidashi);
        Activity partner = follow(promo);
        assertTrue(partner instanceof LinZhiHhrActivity);
        // The price must be loaded before the click, because the confirmation screen is opened
        // with it.
        waitForField(partner, "partnerNeedPayBean"); // the price the confirmation is opened with
        click(partner, R.id.chengweizhishidashi);
        waitUntil(() -> started(partner) != null);
        // Keeps the confirmation intent so the same screen can be started again after the top-up.
        Intent toConfirm = started(partner);
        Activity confirm = follow(partner);
        assertTrue(confirm instanceof ZsdsQueRenDdActivity);
        waitForText(confirm, "余额不足 (0.0知币)");
        assertTrue(texts(confirm).contains("699"));
        click(confirm, R.id.pay_ok_ybuzu);
        assertEquals(AccountBalanceActivitye.class.getName(), started(confirm).getComponent().getClassName());
        // A refused purchase creates no proxy role.
        assertTrue(server.store().where("proxyRoles", "userId", user.get("id")).isEmpty());

        // 699 is exactly the price, so the balance path succeeds.
        giveCoins(699); // topped up: the same confirmation now pays from the balance
        Activity paying = start(ZsdsQueRenDdActivity.class, toConfirm);
        waitForText(paying, "支付 (699.0知币)");
        click(paying, R.id.payment_queren);
        popup().findViewById(R.id.quedding).performClick();
        waitUntil(() -> paying.isFinishing());
        assertEquals("恭喜您，成功开通知识大使身份！", toast());
        assertEquals(1, server.store().where("proxyRoles", "userId", user.get("id")).size());

        HomeActivity mine = homeTab(3);                                   // the mine tab names the role
        waitUntil(() -> find(mine.findViewById(R.id.gerenshenfen), "知识大使") != null);
        Activity again = start(LinZhiHhrActivity.class);                  // and a second purchase is refused
        waitForField(again, "partnerNeedPayBean");
        // Records the last started intent before the click, so equality afterwards shows that no
        // new order screen was opened.
        Intent last = started(again);
        click(again, R.id.chengweizhishidashi);
        waitUntil(() -> popup() != null && texts(popup()).contains("您已是“知识大使”身份"));
        assertEquals(last, started(again));                              // no new order screen
    }

    @Test
    public void distributionShowsCoursesThatCameAfterAnEmptyList() {
        signIn();
        List<JsonObject> pool = new ArrayList<>();
        // Holds the store's lock while removing the value 5 from each album's attrs. The changed
        // albums are kept in pool so finally can add 5 back.
        synchronized (server.store()) { // no course to distribute yet
            for (JsonObject a : server.store().rows("albums")) {
                if (a.getAsJsonArray("attrs").remove(new JsonPrimitive(5))) {
                    pool.add(a);
                }
            }
        }
        final DistributionClassActivity dist;
        try {
            dist = start(DistributionClassActivity.class);
            // Waits until the buy layout is hidden, showing that the empty list reached the
            // screen.
            waitUntil(() -> !shown(dist.findViewById(R.id.my_buyLayout)));
        } finally {
            synchronized (server.store()) {
                for (JsonObject a : pool) {
                    a.getAsJsonArray("attrs").add(5);
                }
            }
        }
        // Coming back reloads the list, which now finds the restored albums.
        comeBack(dist);
        waitForText(dist, "情绪的力量");
        assertFalse(shown(dist.findViewById(R.id.nestedscrollview)));
    }

    @Test
    public void distributionRowsTappedWhileTheListReloads() {
        signIn();
        DistributionClassActivity dist = start(DistributionClassActivity.class);
        RecyclerView rows = dist.findViewById(R.id.distribution_class_recycler);
        waitForText(dist, "情绪的力量");
        // While the store's lock is held, the reload started by comeBack gets no answer. The 100
        // ms idle lets it begin before the rows left from the first load are tapped.
        synchronized (server.store()) { // the reload's answer is held back
            comeBack(dist);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            for (int i = 0; i < rows.getChildCount(); i++) { // taps what the list still shows
                rows.getChildAt(i).findViewById(R.id.dis_qian_fenxiang).performClick();
            }
        }
        // After the lock is released the list loads again. The test passes if the reload shows the
        // course and nothing threw.
        waitForText(dist, "情绪的力量");
    }
}
