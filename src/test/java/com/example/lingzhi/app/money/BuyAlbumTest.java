/*
 * Tests of buying an album on the single-copy payment screen and on the gift screen. WeChat and
 * Alipay attempts leave unpaid orders until success is reported. Coin payment goes through a
 * confirmation popup and checks the balance at confirmation time. Members see the VIP price, gift
 * purchases produce redeem codes, and the gift result screen gets the album's teacher. orders()
 * reads the user's orders from the store each time, and buy() builds the intent the payment screen
 * expects. The last test checks that leaving the gift result screen early sends no error to
 * RxJava's global handler.
 */
package com.example.lingzhi.app.money;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.my.activity.AccountBalanceActivitye;
import com.example.lingzhi.app.module.my.activity.AlipayOkActivity;
import com.example.lingzhi.app.module.my.activity.BuyLineItemActivity;
import com.example.lingzhi.app.module.my.activity.OkPaymentActivity;
import com.example.lingzhi.app.module.my.activity.OkPaymentManyActivity;
import com.example.lingzhi.app.module.my.activity.OkPaymentManyOkActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: buying an album (one copy or gift copies) with WeChat, Alipay or the coin balance. */
public class BuyAlbumTest extends MoneyTestBase {

    /** The intent HomeAlbumDetailsActivity.purchase() starts the payment screen with. */
    private static Intent buy(String albumId) {
        // Price "69.0" and userId 1 are fixed, so only the album id differs between callers.
        Intent in = intent(OkPaymentActivity.class);
        in.putExtra("name", "album");
        in.putExtra("price", "69.0");
        in.putExtra("albumId", albumId);
        in.putExtra("userId", 1);
        return in;
    }

    private List<JsonObject> orders() {
        return server.store().where("orders", "userId", user.get("id"));
    }

    @Test
    public void unpaidOrdersStayUnpaidUntilWeChatReportsPayment() {
        signIn();
        OkPaymentActivity pay = start(OkPaymentActivity.class, buy("101"));
        waitForText(pay, "合计：69.0知币");
        // With 0 coins the screen shows the balance as too low while still showing the 69.0 total.
        assertTrue(texts(pay).contains("余额不足 (剩余0知币)"));

        click(pay, R.id.payment_queren); // WeChat, the default: an order, but WeChat is not installed
        waitUntil(() -> orders().size() == 1);
        click(pay, R.id.zhifubaopay);
        click(pay, R.id.payment_queren); // Alipay: its stand-in answers cancelled
        waitUntil(() -> orders().size() == 2 && toast().equals("支付取消"));
        assertEquals(2, orders().size());
        for (JsonObject o : orders()) {
            assertEquals("UNPAID", o.get("status").getAsString());
        }
        // No result screen is started and the payment screen stays open while every order is
        // unpaid.
        assertNull(started(pay));
        assertFalse(pay.isFinishing());

        // After a cancel answer, nothing is started and the screen is kept.
        wechatAnswers(-2); // the user cancels in WeChat: the screen stays
        assertNull(started(pay));
        assertFalse(pay.isFinishing());

        click(pay, R.id.weixinpay); // pays again with WeChat, and this time WeChat takes the money
        click(pay, R.id.payment_queren);
        waitUntil(() -> orders().size() == 3);
        // The newest of the three orders is marked paid in the store before the success answer
        // arrives. The screen is then expected to finish and open AlipayOkActivity with the album
        // title.
        orders().get(2).addProperty("status", "SUCCESS"); // the server hears from WeChat
        wechatAnswers(0);
        assertTrue(pay.isFinishing());
        Activity done = follow(pay);
        assertTrue(done instanceof AlipayOkActivity);
        waitForText(done, "情绪的力量：21讲走出焦虑");
    }

    @Test
    public void balancePaymentIsRefusedWhenTheBalanceIsTooLow() {
        signIn();
        giveCoins(100);
        OkPaymentActivity pay = start(OkPaymentActivity.class, buy("101"));
        waitForText(pay, "可用余额(100.0知币)");
        click(pay, R.id.yuebuzurelative);
        // Empties the balance after coin payment was chosen but before confirming. The popup still
        // names the 69.0 price, confirming gives the too-low toast, and no order is written.
        giveCoins(0); // spent elsewhere before the confirmation
        click(pay, R.id.payment_queren);
        assertTrue(((android.widget.TextView) popup().findViewById(R.id.tou_neirong)).getText().toString().contains("69.0知币"));
        popup().findViewById(R.id.quedding).performClick();
        waitUntil(() -> toast().equals("余额不足，请先充值"));
        assertNull(started(pay));
        assertEquals(0, orders().size());

        // With 100 coins back, confirming succeeds: 100 - 69 = 31 coins remain and the single
        // order is SUCCESS.
        giveCoins(100);
        click(pay, R.id.payment_queren);
        popup().findViewById(R.id.quedding).performClick();
        waitUntil(() -> started(pay) != null);
        assertEquals(AlipayOkActivity.class.getName(), started(pay).getComponent().getClassName());
        assertEquals(31.0, user.get("coin").getAsDouble(), 0.001);
        assertEquals("SUCCESS", orders().get(0).get("status").getAsString());
    }

    @Test
    public void aMemberPaysTheVipDiscountedPrice() {
        signIn();
        makeVip();
        OkPaymentActivity pay = start(OkPaymentActivity.class, buy("101"));
        // Waits for the discount view so the VIP price is in place before the balance text is
        // checked.
        waitUntil(() -> pay.findViewById(R.id.xianshiyouhuijia).getVisibility() == View.VISIBLE); // the VIP state came
        waitForText(pay, "余额不足");
        click(pay, R.id.pay_ok_ybuzu); // too little: off to top up
        assertEquals(AccountBalanceActivitye.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        // 55.2 is 69.0 - 13.8, exactly the member price, so paying it leaves 0.0 coins.
        giveCoins(55.2); // topped up
        // Returning to the screen makes it load the new balance.
        comeBack(pay);
        waitForText(pay, "可用余额 (55.2知币)");
        assertTrue(texts(pay).contains("合计：55.2知币"));
        assertTrue(texts(pay).contains("-13.8知币"));
        click(pay, R.id.yuebuzurelative);
        click(pay, R.id.payment_queren);
        popup().findViewById(R.id.quedding).performClick();
        waitUntil(() -> started(pay) != null);
        assertEquals(AlipayOkActivity.class.getName(), started(pay).getComponent().getClassName());
        assertEquals(0.0, user.get("coin").getAsDouble(), 0.001);
    }

    @Test
    public void giftCopiesBringRedeemCodesToHandOut() {
        signIn();
        giveCoins(200);
        Intent in = intent(OkPaymentManyActivity.class); // as HomeAlbumDetailsActivity's "buy for friends"
        in.putExtra("albumId", "101");
        OkPaymentManyActivity pay = start(OkPaymentManyActivity.class, in);
        waitForText(pay, "情绪的力量");
        // One press raises the count from 1 to 2, so the total is 2 * 69.0 = 138.0.
        click(pay, R.id.payment_jia);
        waitForText(pay, "合计：138.0知币");
        click(pay, R.id.payment_queren); // WeChat: unpaid, stays
        waitUntil(() -> orders().size() == 1);
        assertNull(started(pay));
        // After the unpaid WeChat order, the test switches to the coin balance and pays through
        // the popup.
        click(pay, R.id.yuebuzurelative);
        click(pay, R.id.payment_queren);
        popup().findViewById(R.id.quedding).performClick();
        waitUntil(() -> started(pay) != null);
        Activity ok = follow(pay);
        assertTrue(ok instanceof OkPaymentManyOkActivity);
        waitForText(ok, "成功购买2份");
        click(ok, R.id.weixinfenxiang);
        Activity codes = follow(ok);
        assertTrue(codes instanceof BuyLineItemActivity);
        waitForText(codes, "共2份，已经领取0份", "知币支付"); // paid from the coin balance
        // The paid gift purchase leaves two redeem codes for the user, one for each copy.
        assertEquals(2, server.store().where("redeemCodes", "userId", user.get("id")).size());
    }

    @Test
    public void theGiftSuccessScreenIsToldTheAlbumsTeacher() {
        signIn();
        giveCoins(100);
        Intent in = intent(OkPaymentManyActivity.class);
        in.putExtra("albumId", "101");
        OkPaymentManyActivity pay = start(OkPaymentManyActivity.class, in);
        waitForText(pay, "可用余额 (100.0知币)");
        click(pay, R.id.yuebuzurelative);
        click(pay, R.id.payment_queren);
        popup().findViewById(R.id.quedding).performClick();
        waitUntil(() -> started(pay) != null);
        // The "userid" extra must equal the userId stored on album 101.
        int teacher = server.store().byId("albums", "101").get("userId").getAsInt();
        assertEquals(teacher, started(pay).getIntExtra("userid", -1));
    }

    @Test
    public void leavingTheGiftSuccessScreenBeforeItsDetailsArrive() {
        signIn();
        Intent in = intent(OkPaymentManyOkActivity.class); // as OkPaymentManyActivity after paying
        in.putExtra("okpayalbumid", "101");
        in.putExtra("shuliang", 2);
        in.putExtra("orderid", 1);
        // Collects errors that reach RxJava's global handler instead of letting the default
        // handling run. The handler is reset in finally so later tests get the default again.
        List<Throwable> crashes = new ArrayList<>(); // what would end the app's process
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            // Runs the screen from create to destroy at once, so the album request is still
            // pending when it ends.
            Robolectric.buildActivity(OkPaymentManyOkActivity.class, in).create().start().resume()
                    .pause().stop().destroy(); // back at once, before the first frame
            settle(); // the album details answer comes after the screen is gone
        } finally {
            RxJavaPlugins.setErrorHandler(null);
        }
        // Comparing toString with "[]" prints any collected errors in the failure message.
        assertEquals("[]", crashes.toString());
    }
}
