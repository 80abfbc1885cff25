/*
 * Tests of the coin balance screen: top-ups through the two payment channels, the check for a
 * bound phone, and the two ledgers with their bill-detail screens. orders() reads the signed-in
 * user's rows from the server store on each call, so waits see new orders as they are written.
 * Money is put in place through the test base, or through direct server posts and inserts, before
 * a screen opens. Each expected amount follows from those setup values.
 */
package com.example.lingzhi.app.money;

import android.app.Activity;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.home.activity.SyDataDetailActivity;
import com.example.lingzhi.app.module.my.activity.AccountBalanceActivitye;
import com.example.lingzhi.app.module.my.activity.BillBalanceDetailsActivity;
import com.example.lingzhi.app.module.my.activity.BillDetailsShiftActivity;
import com.example.lingzhi.app.module.my.activity.BillDetailsmingxiActivity;
import com.example.lingzhi.app.module.home.activity.DetailAccountActivity;
import com.example.lingzhi.app.util.SspPrefUtils;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 3: the coin balance, its top-up, and the two ledgers with their bill details. */
public class BalanceTest extends MoneyTestBase {

    /**
     * Queries the store again on every call, filtered by the user's id, so no list is cached
     * between checks.
     */
    private List<JsonObject> orders() {
        return server.store().where("orders", "userId", user.get("id"));
    }

    @Test
    public void topUpOrdersStayUnpaid() {
        signIn();
        AccountBalanceActivitye balance = start(AccountBalanceActivitye.class); // WoDeFragment's balance entry
        // The default price appearing shows that the options loaded, so clicking a row can work.
        waitForText(balance, "确认支付(6.00元)");
        clickRow(balance, "30币");
        assertTrue(texts(balance).contains("确认支付(30.00元)"));
        click(balance, R.id.qurenzhifu); // WeChat (not installed here)
        // Even a payment that cannot finish leaves one order row behind.
        waitUntil(() -> orders().size() == 1);
        click(balance, R.id.zhifubaopay);
        click(balance, R.id.qurenzhifu); // Alipay: cancelled
        waitUntil(() -> orders().size() == 2 && toast().equals("支付取消"));
        // Every order is a 30.0 recharge that was never paid, so the coin balance stays at 0.
        for (JsonObject o : orders()) {
            assertEquals("ORDER_TYPE_RECHARGE", o.get("orderType").getAsString());
            assertEquals(30.0, o.get("money").getAsDouble(), 0.001);
            assertEquals("UNPAID", o.get("status").getAsString());
        }
        assertEquals(0.0, user.get("coin").getAsDouble(), 0.001);
    }

    @Test
    public void topUpWithoutABoundPhoneAsksToBindOne() {
        signIn();
        // Empties the stored phone after signIn, so the screen sees no bound phone. It shows a
        // popup and creates no order.
        SspPrefUtils.setString("phoneNumber", "");
        AccountBalanceActivitye balance = start(AccountBalanceActivitye.class);
        waitForText(balance, "确认支付(6.00元)");
        click(balance, R.id.qurenzhifu);
        assertTrue(popup() != null);
        assertEquals(0, orders().size());
    }

    @Test
    public void ledgersOpenTheirBillDetails() {
        signIn();
        giveCoins(100);
        String token = SspPrefUtils.getString("SSPTOKEN", "");
        // Buys album 105 through the server directly. The balance then shows 61.00, because 100 -
        // 39 = 61 and the album costs 39.
        post("/app-server/order/buy", "{\"albumId\":\"105\",\"orderType\":\"ORDER_TYPE_BUY\"}", token);
        AccountBalanceActivitye balance = start(AccountBalanceActivitye.class);
        waitForText(balance, "61.00");
        click(balance, R.id.accout_balance_mingxi);
        Activity ledger = follow(balance);
        assertTrue(ledger instanceof DetailAccountActivity);
        // The -39.0 row is that purchase, and it opens the bill for the bought album.
        waitForText(ledger, "-39.0");
        clickRow(ledger, "-39.0");
        Activity bill = follow(ledger);
        assertTrue(bill instanceof BillBalanceDetailsActivity);
        assertTrue(texts(bill).contains("高效沟通的30个方法"));

        // earnings come from shared courses, which no server path pays here: the test books one
        insert("accountFlows", "userId", user.get("id").getAsInt(), "accountType", "JSY", "transMoney", 50, "transDirect", "D",
                "transType", "课程分成", "remark", "分享课程", "extend", "", "balanceAfter", 50, "createTime", "2026-01-01 10:00:00");
        // Raises profit to match the booked flow, so the transfer of 20 has funds and writes the
        // -20 row.
        user.addProperty("profit", 50);
        post("/app-server/account/transfer", "{\"money\":\"20\",\"device\":\"ANDROID\"}", token);
        SyDataDetailActivity earnings = start(SyDataDetailActivity.class); // WithdrawActivity's "明细"
        // The incoming row opens one detail screen and the outgoing row another, both on the same
        // earnings screen.
        waitForText(earnings, "+50");
        clickRow(earnings, "+50");
        Activity in = follow(earnings);
        assertTrue(in instanceof BillDetailsmingxiActivity);
        assertTrue(texts(in).contains("分享课程"));
        clickRow(earnings, "-20");
        Activity out = follow(earnings);
        assertTrue(out instanceof BillDetailsShiftActivity);
        assertTrue(texts(out).contains("净收益账户"));
    }
}
