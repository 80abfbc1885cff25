/*
 * Robolectric tests for withdrawals, bank cards and moving earnings into the coin balance. Most
 * tests first set a security password through the server, because binding, withdrawing and
 * unbinding end by typing it into a six-box code view. bindCard posts a card straight to the
 * server when a test needs one already bound, and giveEarnings edits the user's profit under the
 * store lock. Assertions read the store's bankCards, withdrawals and user rows to confirm what the
 * screens did.
 */
package com.example.lingzhi.app.money;

import android.app.Activity;
import android.widget.TextView;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.home.activity.SyDataDetailActivity;
import com.example.lingzhi.app.module.my.activity.AddBackCardActivity;
import com.example.lingzhi.app.module.my.activity.AddBackPwdAcitiviy;
import com.example.lingzhi.app.module.my.activity.BankCardActivity;
import com.example.lingzhi.app.module.my.activity.BillDetailsZongActivity;
import com.example.lingzhi.app.module.my.activity.ChangeCardActivity;
import com.example.lingzhi.app.module.my.activity.ShiftMoneyActivity;
import com.example.lingzhi.app.module.my.activity.WithdrawActivity;
import com.example.lingzhi.app.module.my.activity.WithdrawBrarkCardActivity;
import com.example.lingzhi.app.module.my.activity.WithdrawCardBillDetailsActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 4: withdrawal, bank cards and the transfer of earnings to the balance. */
public class WithdrawTest extends MoneyTestBase {

    /**
     * Shared by binding, typing and the checks. The screens are expected to show its last four
     * digits, 4562.
     */
    static final String CARD = "6222020200001234562";

    /**
     * Every card row of the signed-in user; the tests expect zero or one.
     */
    private List<JsonObject> cards() {
        return server.store().where("bankCards", "userId", user.get("id"));
    }

    /** Test-only: earnings the user has (no server path pays commissions here). */
    private void giveEarnings(double money) {
        // Edits under the store's lock, as the other helpers do, so the change does not interleave
        // with other code holding that lock.
        synchronized (server.store()) {
            user.addProperty("profit", money);
        }
    }

    private void bindCard() {
        // The body sends as securityCode the same password the tests set, 135790.
        post("/app-server/bankCard/bindBankCard", "{\"accountName\":\"张三\",\"accountType\":\"PRIVATE\",\"cardNo\":\"" + CARD
                + "\",\"securityCode\":\"135790\",\"openBankAddress\":\"北京分行\"}", user.get("token").getAsString());
    }

    @Test
    public void aCardIsBoundFromTheWithdrawPageWithTheSecurityPassword() {
        signIn();
        setSecurityPassword("135790");
        WithdrawActivity withdraw = start(WithdrawActivity.class); // MyEarningActivity's "withdraw"
        waitForText(withdraw, "绑卡");
        click(withdraw, R.id.withdraw_tixianyinhangka);
        Activity add = follow(withdraw);
        assertTrue(add instanceof AddBackCardActivity);
        // The holder's name goes into qingshurukahao and the card number into yanzhengname.
        type(add, R.id.qingshurukahao, "张三");
        type(add, R.id.yanzhengname, CARD);
        keyboardOpensAndCloses(add); // the card number is recognised when the keyboard closes
        waitForText(add, "中国工商银行");
        assertTrue(texts(add).contains("借记卡"));
        type(add, R.id.kaihuhanggr, "北京分行");
        click(add, R.id.jujiexieyi);
        click(add, R.id.add_backcard_xiayibu);
        Activity pwd = follow(add);
        assertTrue(pwd instanceof AddBackPwdAcitiviy);

        // A wrong code must leave no card: after the popup is dismissed the store still has none.
        // The right code then binds exactly one card with the typed values.
        typeCode(pwd.findViewById(R.id.add_backpwd), "000000"); // wrong: "forgot password?" is offered
        waitUntil(() -> popup() != null);
        assertEquals("安全密码错误", ((TextView) popup().findViewById(R.id.tou_neirong)).getText().toString());
        popup().findViewById(R.id.quxiao).performClick();
        assertEquals(0, cards().size());

        typeCode(pwd.findViewById(R.id.add_backpwd), "135790");
        waitUntil(() -> pwd.isFinishing());
        assertEquals("绑定成功", toast());
        assertEquals("张三", cards().get(0).get("accountName").getAsString());
        assertEquals(CARD, cards().get(0).get("cardNo").getAsString());
    }

    /** A recognised card number edited into one that fails the check is refused, not sent on. */
    @Test
    public void aCardNumberMistypedAfterRecognitionIsRefused() {
        signIn();
        setSecurityPassword("135790");
        AddBackCardActivity add = start(AddBackCardActivity.class);
        type(add, R.id.qingshurukahao, "张三");
        type(add, R.id.yanzhengname, CARD);
        keyboardOpensAndCloses(add);
        waitForText(add, "中国工商银行");
        // Only the last digit differs from CARD. After the keyboard closes again the form is
        // submitted, and it must be refused with a toast that starts nothing.
        type(add, R.id.yanzhengname, CARD.substring(0, CARD.length() - 1) + "3"); // the last digit mistyped
        keyboardOpensAndCloses(add);
        type(add, R.id.kaihuhanggr, "北京分行");
        click(add, R.id.jujiexieyi);
        click(add, R.id.add_backcard_xiayibu);
        assertEquals("请输入正确卡号", toast());
        assertNull(started(add));
    }

    @Test
    public void withdrawalTakesTheServersFeeAndRefusesMoreThanTheEarnings() {
        signIn();
        setSecurityPassword("135790");
        bindCard();
        giveEarnings(1000);
        WithdrawActivity withdraw = start(WithdrawActivity.class);
        waitUntil(() -> text(withdraw, R.id.tixianxianshi).equals("提现")); // a bound card was found
        waitUntil(() -> texts(withdraw).contains("1000"));
        click(withdraw, R.id.withdraw_tixianyinhangka);
        Activity card = follow(withdraw);
        assertTrue(card instanceof WithdrawBrarkCardActivity);
        waitForText(card, "可最多提现￥1000", "最低限额10元", "(4562)"); // balance, limits and the bound card

        // 1000.5 is half a unit over the 1000 of earnings, so it is refused before any popup
        // opens; 1000 exactly is allowed.
        type(card, R.id.brarkcard_withdraw, "1000.5");
        click(card, R.id.tixian_withbrark);
        assertEquals("输入金额已超限额", toast());
        assertNull(popup());

        type(card, R.id.brarkcard_withdraw, "1000");
        click(card, R.id.tixian_withbrark);
        waitUntil(() -> popup() != null);
        // withdraw/config: fee rate 0.006; tax 20% above the 800 allowance
        assertEquals("￥6.0", ((TextView) popup().findViewById(R.id.shouxufen)).getText().toString());
        assertEquals("￥40.0", ((TextView) popup().findViewById(R.id.shuifen)).getText().toString());
        // 954.0 is the 1000 requested less the 6.0 fee and the 40.0 tax shown above it.
        assertEquals("￥954.0", ((TextView) popup().findViewById(R.id.shijidaozhangjine)).getText().toString());
        assertEquals("手续费扣除（0.60%)", ((TextView) popup().findViewById(R.id.shouxufenlv)).getText().toString());
        typeCode(popup().findViewById(R.id.safetypwd), "135790");
        waitUntil(() -> started(card) != null);
        Activity bill = follow(card);
        assertTrue(bill instanceof WithdrawCardBillDetailsActivity);
        assertTrue(texts(bill).contains("服务费 | 6.0 | 税费 | 40.0"));
        assertTrue(texts(bill).contains("交易中…"));
        // The whole 1000 leaves earnings, not just the 954 paid out, so profit drops to 0.0.
        assertEquals(0.0, user.get("profit").getAsDouble(), 0.001);

        SyDataDetailActivity ledger = start(SyDataDetailActivity.class);
        waitForText(ledger, "提现");
        // The ledger row shows the full amount as -1000. Its detail names the bank, the last four
        // digits and the holder.
        clickRow(ledger, "-1000");
        Activity zong = follow(ledger);
        assertTrue(zong instanceof BillDetailsZongActivity);
        waitForText(zong, "中国工商银行(4562)张三");
        assertEquals(1, server.store().where("withdrawals", "userId", user.get("id")).size());
    }

    @Test
    public void aBoundCardIsUnboundWithTheSecurityPassword() {
        signIn();
        setSecurityPassword("135790");
        bindCard();
        BankCardActivity bank = start(BankCardActivity.class); // OneRenInformationActivity's bank card row
        waitForText(bank, "中国工商银行");
        assertTrue(texts(bank).contains("4562"));
        // Changing the card first asks for confirmation, then for the password. A correct code
        // removes the bound card and moves on to the add-card screen.
        click(bank, R.id.genghuanyinhangka);
        popup().findViewById(R.id.quedding).performClick();
        Activity change = follow(bank);
        assertTrue(change instanceof ChangeCardActivity);
        typeCode(change.findViewById(R.id.safetypwd_add), "135790");
        waitUntil(() -> started(change) != null);
        assertEquals(AddBackCardActivity.class.getName(), started(change).getComponent().getClassName());
        assertEquals(0, cards().size());
    }

    @Test
    public void earningsMoveToTheBalanceOnlyUpToWhatIsThere() {
        signIn();
        giveEarnings(50);
        WithdrawActivity withdraw = start(WithdrawActivity.class);
        click(withdraw, R.id.withdraw_zhuanzhang);
        Activity shift = follow(withdraw);
        assertTrue(shift instanceof ShiftMoneyActivity);
        waitForText(shift, "可最多划转50");
        // 60 is above the 50 available and is refused with no popup. 20 is within it, leaving 30
        // in earnings and 20 in the coin balance.
        type(shift, R.id.huanhuazhiyue, "60");
        click(shift, R.id.zhuanrujine_shiftok);
        assertEquals("输入金额已超限额", toast());
        assertNull(popup());
        type(shift, R.id.huanhuazhiyue, "20");
        click(shift, R.id.zhuanrujine_shiftok);
        popup().findViewById(R.id.quedding).performClick();
        waitUntil(() -> started(shift) != null);
        assertEquals(SyDataDetailActivity.class.getName(), started(shift).getComponent().getClassName());
        assertEquals(30.0, user.get("profit").getAsDouble(), 0.001);
        assertEquals(20.0, user.get("coin").getAsDouble(), 0.001);
    }
}
