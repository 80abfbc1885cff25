/*
 * Robolectric tests for membership. They drive the offer, pay, order and card screens against the
 * shared server store, then read its orders, vipCodes and user rows to check what payment and
 * listing did. In the first test the order count rises by one per payment attempt. Two tests edit
 * catalogue rows to cover empty cases and restore them in a finally block, so later tests see the
 * usual data.
 */
package com.example.lingzhi.app.money;

import android.app.Activity;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.my.activity.DreDgeVipActivity;
import com.example.lingzhi.app.module.my.activity.MyKqActicity;
import com.example.lingzhi.app.module.my.activity.MyOrderManagementActivity;
import com.example.lingzhi.app.module.my.activity.PassVipActivity;
import com.example.lingzhi.app.module.my.activity.VipShowYActivity;
import com.example.lingzhi.app.module.my.activity.VipXqActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 2: membership pages, buying membership, membership cards and the membership order. */
public class VipTest extends MoneyTestBase {

    /**
     * The query is not filtered by order type, so the counts hold only while these tests make no
     * other kind of order.
     */
    private List<JsonObject> vipOrders() {
        return server.store().where("orders", "userId", user.get("id"));
    }

    @Test
    public void membershipStaysUnboughtUntilPaid() {
        signIn();
        DreDgeVipActivity page = start(DreDgeVipActivity.class); // as WoDeFragment opens it
        waitForText(page, "30知币");
        click(page, R.id.anniubutton);
        Activity pass = follow(page);
        assertTrue(pass instanceof PassVipActivity);
        waitForText(pass, "合计：30.0知币");
        assertTrue(texts(pass).contains("余额不足"));

        // Each confirm adds one order, whatever the channel. The WeChat attempt leaves one unpaid
        // and the cancelled Alipay attempt a second; the waits count them before checking status
        // and that the page stayed open.
        click(pass, R.id.payment_queren); // WeChat: an unpaid order
        waitUntil(() -> vipOrders().size() == 1);
        click(pass, R.id.zhifubaopay);
        click(pass, R.id.payment_queren); // Alipay: cancelled
        waitUntil(() -> vipOrders().size() == 2 && toast().equals("支付取消"));
        assertEquals("UNPAID", vipOrders().get(0).get("status").getAsString());
        assertEquals("N", user.get("isVIP").getAsString());
        assertFalse(pass.isFinishing());

        click(pass, R.id.weixinpay);
        click(pass, R.id.payment_queren);
        waitUntil(() -> vipOrders().size() == 3);
        // The store is marked paid before wechatAnswers(0) delivers a success code. The success
        // toast and the finishing page are therefore checked against a paid order.
        vipOrders().get(2).addProperty("status", "SUCCESS"); // WeChat took the money
        wechatAnswers(0);
        assertEquals("开通会员成功", toast());
        assertTrue(pass.isFinishing());
    }

    @Test
    public void balancePaysMembershipAndTheOrderShowsInVipOrders() {
        signIn();
        // Exactly 30 coins covers the 30-coin plan, so paying leaves a balance of 0.0, checked to
        // within 0.001.
        giveCoins(30);
        PassVipActivity pass = start(PassVipActivity.class);
        waitForText(pass, "余额(30.0知币)");
        click(pass, R.id.yuebuzurelative);
        click(pass, R.id.payment_queren);
        popup().findViewById(R.id.quedding).performClick();
        waitUntil(() -> "开通会员成功".equals(toast()));
        assertEquals("Y", user.get("isVIP").getAsString());
        assertEquals(0.0, user.get("coin").getAsDouble(), 0.001);

        MyOrderManagementActivity orders = start(MyOrderManagementActivity.class); // WoDeFragment's "my orders"
        tab(orders.findViewById(R.id.wodedingdan_ctl), 4);
        waitForText(orders, "30");
        clickRow(orders, "实付金额：30.0知币");
        Activity detail = follow(orders);
        assertTrue(detail instanceof VipXqActivity);
        assertTrue(texts(detail).contains("会员开通订单"));
        assertTrue(texts(detail).contains("支付成功"));
    }

    @Test
    public void aShortBalanceShowsWhatIsThere() {
        signIn();
        // 10 coins is below the 30-coin price, so the page must show the shortfall text with the
        // amount held.
        giveCoins(10);
        PassVipActivity pass = start(PassVipActivity.class);
        waitForText(pass, "余额不足 (10.0知币)");
    }

    @Test
    public void memberCardsAreListedByStatus() {
        signIn();
        // Two cards of the same user with different statuses. The UNUSED one should show on the
        // first tab and the USED one on the second; the third tab shows its empty text and neither
        // card.
        insert("vipCodes", "userId", user.get("id").getAsInt(), "redeemCode", "VIPNEW01", "name", "聆知会员月卡", "status", "UNUSED",
                "months", 1, "expireTime", "2099-01-01 00:00:00", "lastUpdateTime", "2026-01-01 00:00:00");
        insert("vipCodes", "userId", user.get("id").getAsInt(), "redeemCode", "VIPOLD02", "name", "聆知会员月卡", "status", "USED",
                "months", 1, "expireTime", "2099-01-01 00:00:00", "lastUpdateTime", "2026-01-02 00:00:00");
        VipShowYActivity show = start(VipShowYActivity.class); // as InviteActivity opens it
        waitForText(show, "开通1月期会员：30知币");
        click(show, R.id.my_kajuan);
        Activity cards = follow(show);
        assertTrue(cards instanceof MyKqActicity);
        waitForText(cards, "兑换码：VIPNEW01");
        tab(cards.findViewById(R.id.wodedingdan_ctl), 1);
        waitForText(cards, "兑换码：VIPOLD02");
        tab(cards.findViewById(R.id.wodedingdan_ctl), 2);
        waitForText(cards, "暂无");
        assertFalse(texts(cards).contains("VIPNEW01"));
    }

    /** Turning the device on the membership cards rebuilds the screen with the unused card. */
    @Test
    public void memberCardsSurviveARotation() {
        signIn();
        insert("vipCodes", "userId", user.get("id").getAsInt(), "redeemCode", "VIPNEW01", "name", "聆知会员月卡", "status", "UNUSED",
                "months", 1, "expireTime", "2099-01-01 00:00:00", "lastUpdateTime", "2026-01-01 00:00:00");
        // buildActivity with setup takes the screen through its start lifecycle. recreate then
        // rebuilds it as a rotation would, and the card must load again.
        ActivityController<MyKqActicity> cards = Robolectric.buildActivity(MyKqActicity.class, intent(MyKqActicity.class)).setup();
        waitForText(cards.get(), "兑换码：VIPNEW01");
        cards.recreate();
        waitForText(cards.get(), "兑换码：VIPNEW01");
    }

    /** With no VIP-only album in the catalogue the membership page still shows its offer. */
    @Test
    public void membershipPageWithoutVipOnlyAlbums() {
        signIn();
        // Album 102's attribute is set to 1 under the store's lock. finally puts back 3 even when
        // the wait fails, so other tests see the album unchanged.
        JsonObject album = server.store().byId("albums", 102);
        synchronized (server.store()) {
            album.addProperty("attribute", 1);
        }
        try {
            VipShowYActivity show = start(VipShowYActivity.class); // as InviteActivity opens it
            waitForText(show, "开通1月期会员：30知币");
        } finally {
            synchronized (server.store()) {
                album.addProperty("attribute", 3);
            }
        }
    }

    /** With no membership plan on offer the membership page still shows the member state. */
    @Test
    public void membershipPageWithoutPlans() {
        signIn();
        // The plans are kept in a list before removal so the finally block can insert the same
        // objects back.
        List<JsonObject> plans = server.store().rows("vipPrices");
        for (JsonObject plan : plans) {
            server.store().remove("vipPrices", plan);
        }
        try {
            DreDgeVipActivity page = start(DreDgeVipActivity.class); // as WoDeFragment opens it
            waitForText(page, "聆知VIP，免费畅听精品课程");
        } finally {
            for (JsonObject plan : plans) {
                server.store().insert("vipPrices", plan); // back with their own ids, in order
            }
        }
    }
}
