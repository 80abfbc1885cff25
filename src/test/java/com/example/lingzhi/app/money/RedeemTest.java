/*
 * Robolectric tests for redeeming codes. Each code test seeds a code row in the server store with
 * insert, opens the redeem choice page and follows it into the course or membership entry. It then
 * types a code and confirms. redeem taps the confirm button only when a popup appeared, so codes
 * refused with a toast pass through it unchanged. The category test opens the browse screen
 * directly with an index extra and checks that a row leads to album details.
 */
package com.example.lingzhi.app.money;

import android.app.Activity;
import android.content.Intent;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.home.activity.HomeAlbumDetailsActivity;
import com.example.lingzhi.app.module.my.activity.ClassifyActivity;
import com.example.lingzhi.app.module.my.activity.RedeemCardActivity;
import com.example.lingzhi.app.module.my.activity.RedeemCardClassifyActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 8: redeem codes for a course or for membership, and browsing albums by category. */
public class RedeemTest extends MoneyTestBase {

    private Activity redeemPage(int entry) {
        RedeemCardClassifyActivity kinds = start(RedeemCardClassifyActivity.class); // WoDeFragment's "redeem"
        click(kinds, entry);
        return follow(kinds);
    }

    private void redeem(Activity page, String code) {
        type(page, R.id.duihuanedit, code);
        click(page, R.id.dunhuan);
        if (popup() != null) {
            popup().findViewById(R.id.quedding).performClick(); // "use this code?"
            idle();
        }
    }

    @Test
    public void aCourseCodeOpensTheCourseOnceAndBadCodesAreRefused() {
        signIn();
        insert("redeemCodes", "redeemCode", "GIFT2024", "albumId", 103, "userId", 1, "orderId", 0, "status", "UNUSED");
        Activity page = redeemPage(R.id.kechengduihuan);
        assertTrue(page instanceof RedeemCardActivity);

        redeem(page, "");
        assertEquals("请输入兑换码", toast());
        redeem(page, "NOSUCH01");
        waitUntil(() -> "兑换码无效或已使用".equals(toast()));
        // A bad code must not create any order for the user. The same store query below then finds
        // exactly the order made by the good code.
        assertTrue(server.store().where("orders", "userId", user.get("id")).isEmpty());

        redeem(page, "GIFT2024");
        waitUntil(() -> popup() != null && popup().findViewById(R.id.queding) != null);
        JsonObject order = server.store().where("orders", "userId", user.get("id")).get(0);
        assertEquals(103, order.get("albumId").getAsInt());
        popup().findViewById(R.id.queding).performClick();
        idle();
        assertEquals(HomeAlbumDetailsActivity.class.getName(), started(page).getComponent().getClassName());

        // Opening the page afresh and using the same code again checks that it was consumed. The
        // second use must be refused with the same message as an unknown code.
        Activity again = redeemPage(R.id.kechengduihuan);
        redeem(again, "GIFT2024");
        waitUntil(() -> "兑换码无效或已使用".equals(toast()));
    }

    @Test
    public void aVipCodeMakesTheUserAMember() {
        signIn();
        insert("vipCodes", "redeemCode", "VIP30DAY", "name", "聆知会员月卡", "userId", 1, "status", "UNUSED", "months", 1);
        Activity page = redeemPage(R.id.huiyuanduihuan);
        redeem(page, "VIP30DAY");
        waitUntil(() -> popup() != null && popup().findViewById(R.id.queding) != null); // "membership received"
        // Both the user object and the code row are checked, so membership and the code's USED
        // status are proven together.
        assertEquals("Y", user.get("isVIP").getAsString());
        assertEquals("USED", server.store().find("vipCodes", "redeemCode", "VIP30DAY").get("status").getAsString());
    }

    @Test
    public void albumsAreBrowsedByCategory() {
        signIn();
        Intent in = intent(ClassifyActivity.class); // HomesFragment's category tile
        // The postionxiabiao extra selects the category. The expected album and member price text
        // come from the store's seeded data.
        in.putExtra("postionxiabiao", 3);
        ClassifyActivity browse = start(ClassifyActivity.class, in);
        waitForText(browse, "高效沟通的30个方法"); // the albums of 职场提升
        assertTrue(texts(browse).contains("会员价31.2知币"));
        clickRow(browse, "高效沟通的30个方法");
        assertEquals(HomeAlbumDetailsActivity.class.getName(), started(browse).getComponent().getClassName());
    }
}
