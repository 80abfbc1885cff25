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
        user.addProperty("isVIP", "Y");
        user.addProperty("expireTime", "2099-12-31 23:59:59");
        final HomeActivity home = openMine();
        final TextView vip = home.findViewById(R.id.vip_kaitong);
        waitUntil(() -> vip.getText().toString().contains("到期"));
        assertEquals("2099-12-31 到期", vip.getText().toString());
        assertEquals(user.get("nickName").getAsString(), ((TextView) home.findViewById(R.id.my_title_name)).getText().toString());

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
            assertEquals(screens[i], startedScreen(home));
        }
    }
}
