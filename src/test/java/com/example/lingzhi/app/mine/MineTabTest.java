/*
 * Checks what the mine tab shows for the signed-in user and which screen each of its rows starts.
 * It also checks that the lecturer row follows certification changes written into the store. The
 * tab is shown again by switching to tab 0 and back to tab 3, and that is when the row is expected
 * to change.
 */
package com.example.lingzhi.app.mine;

import android.widget.TextView;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.HomeActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class MineTabTest extends MineTestBase {

    @Test
    public void showsTheSignedInUserAndOpensEachEntry() {
        JsonObject user = signIn();
        // Marking the user as VIP in the store makes the tab show the expiry date.
        user.addProperty("isVIP", "Y");
        user.addProperty("expireTime", "2099-12-31 23:59:59");
        final HomeActivity home = openMine();
        final TextView vip = home.findViewById(R.id.vip_kaitong);
        waitUntil(() -> vip.getText().toString().contains("到期"));
        // The time part 23:59:59 is dropped, and only the day followed by 到期 is shown.
        assertEquals("2099-12-31 到期", vip.getText().toString());
        assertEquals(user.get("nickName").getAsString(), ((TextView) home.findViewById(R.id.my_title_name)).getText().toString());
        // each row is labelled for what it opens; the follows entry has no badge until one is set
        assertEquals("成为老师 | ", texts(home.findViewById(R.id.my_yao_ke)));
        assertEquals("我的直播间 | ", texts(home.findViewById(R.id.live_broadcast_linearlayout)));
        assertEquals("我的关注 | ", texts((android.view.View) home.findViewById(R.id.my_layout_conts).getParent()));

        // ids and screens are parallel arrays of 17 entries, matched by index. The name and the
        // avatar both lead to OneRenInformationActivity.
        int[] ids = {R.id.erweima, R.id.woder_shouyi, R.id.woder_fenxiaoke, R.id.shoutinglishi, R.id.kaitonghuiyuan,
                R.id.my_yonghudiaoyan, R.id.my_title_name, R.id.my_tuohuanma, R.id.my_title_tupian, R.id.buy_dingdan_my,
                R.id.my_layout_conts, R.id.jine_linearlayout, R.id.my_yaoqinghaoyou, R.id.my_woyaohezuo, R.id.my_yao_ke,
                R.id.live_broadcast_linearlayout, R.id.my_shezhi};
        String[] screens = {"BusinessCardActivity", "MyEarningActivity", "DistributionClassActivity",
                "HistoryBofangActivity", "DreDgeVipActivity", "UserSurveyActivity", "OneRenInformationActivity",
                "RedeemCardClassifyActivity", "OneRenInformationActivity", "MyOrderManagementActivity",
                "MyFollowActivity", "AccountBalanceActivitye", "InviteActivity", "BannerWebActivity",
                "LearchHwActivity", "MyLiveBroadcastingRoomActivity", "SetUpActivity"};
        for (int i = 0; i < ids.length; i++) {
            click(home, ids[i]);
            // startedScreen takes the recorded start, so each check sees only the activity its own
            // click started.
            assertEquals(screens[i], startedScreen(home));
        }
    }

    /** Each time the tab shows, the lecturer row follows the server's review, without a new sign-in. */
    @Test
    public void lecturerRowFollowsTheReviewWhenTheTabShows() {
        signIn();
        HomeActivity home = openMine();
        // The tab settles before the first read, so the row shows its initial label.
        settle();
        TextView row = home.findViewById(R.id.jiangshixianshi);
        assertEquals("成为老师", row.getText().toString());
        JsonObject application = new JsonObject();
        application.addProperty("userId", user.get("id").getAsLong());
        application.addProperty("status", "CHECKING");
        server.store().insert("teacherCertifications", application);    // applied: under review
        // Leaving for tab 0 and returning to tab 3 shows the mine tab again without a new sign-in.
        tab(home.findViewById(R.id.home_tab), 0);
        tab(home.findViewById(R.id.home_tab), 3);
        waitUntil(() -> "审核中".contentEquals(row.getText()));
        synchronized (server.store()) {
            user.addProperty("isTeacher", "Y");                         // approved
        }
        tab(home.findViewById(R.id.home_tab), 0);
        tab(home.findViewById(R.id.home_tab), 3);
        waitUntil(() -> "我的课堂".contentEquals(row.getText()));
        click(home, R.id.my_yao_ke);
        // Once approved, the row starts the classroom, whereas the same click started
        // LearchHwActivity in the first test.
        assertEquals("MyClassroomActivity", startedScreen(home));
    }
}
