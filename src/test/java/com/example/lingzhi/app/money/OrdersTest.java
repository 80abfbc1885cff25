package com.example.lingzhi.app.money;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.my.activity.BuyLineItemActivity;
import com.example.lingzhi.app.module.my.activity.MyBuyCourse;
import com.example.lingzhi.app.module.my.activity.MyOrderManagementActivity;
import com.example.lingzhi.app.module.my.activity.SendClassActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 7: the five order tabs, bought courses and the gift codes of a gift order. */
public class OrdersTest extends MoneyTestBase {

    /** Purchases paid from the balance through the server, as the pay screens make them. */
    private void buyOneOfEach() {
        giveCoins(2000);
        String token = user.get("token").getAsString();
        post("/app-server/order/buy", "{\"albumId\":\"105\",\"orderType\":\"ORDER_TYPE_BUY\"}", token);
        post("/app-server/order/buy", "{\"albumId\":\"103\",\"orderType\":\"ORDER_TYPE_GIVE\",\"num\":2}", token);
        post("/app-server/order/buyLiveCourse", "{\"liveCourseId\":\"202\"}", token);
        post("/app-server/order/becomePartner", "{\"device\":\"ANDROID\"}", token);
        post("/app-server/order/becomeVip", "{\"id\":1}", token);
        post("/app-server/order/generateOrder", "{\"orderType\":\"ORDER_TYPE_BUY\",\"productId\":\"101\",\"payChannel\":\"WX\"}", token);
    }

    @Test
    public void eachKindOfOrderShowsInItsTab() {
        signIn();
        buyOneOfEach();
        MyOrderManagementActivity orders = start(MyOrderManagementActivity.class); // WoDeFragment's "my orders"
        waitForText(orders, "高效沟通的30个方法");
        assertFalse(texts(orders).contains("情绪的力量")); // the unpaid WeChat order is not listed
        tab(orders.findViewById(R.id.wodedingdan_ctl), 1);
        waitForText(orders, "论语精读");
        assertTrue(texts(orders).contains("共2份，暂未领取"));
        tab(orders.findViewById(R.id.wodedingdan_ctl), 2);
        waitForText(orders, "亲密关系中的边界感");
        tab(orders.findViewById(R.id.wodedingdan_ctl), 3);
        waitForText(orders, "实付金额：699.0知币");
        tab(orders.findViewById(R.id.wodedingdan_ctl), 4);
        waitForText(orders, "实付金额：30.0知币");
    }

    /** The partner order paid from the balance reads as paid in its tab, not as still processing. */
    @Test
    public void paidPartnerOrderShowsAsPaid() {
        signIn();
        giveCoins(2000);
        post("/app-server/order/becomePartner", "{\"device\":\"ANDROID\"}", user.get("token").getAsString());
        MyOrderManagementActivity orders = start(MyOrderManagementActivity.class);
        tab(orders.findViewById(R.id.wodedingdan_ctl), 3);
        waitForText(orders, "实付金额：699.0知币");
        assertTrue(texts(orders).contains("支付成功"));
        assertFalse(texts(orders).contains("处理中…"));
    }

    /** Turning the device with the orders screen open rebuilds it with its bought albums. */
    @Test
    public void ordersScreenSurvivesARotation() {
        signIn();
        buyOneOfEach();
        ActivityController<MyOrderManagementActivity> screen = Robolectric.buildActivity(MyOrderManagementActivity.class,
                intent(MyOrderManagementActivity.class)).setup();
        waitForText(screen.get(), "高效沟通的30个方法");
        screen.recreate();
        waitForText(screen.get(), "高效沟通的30个方法");
    }

    @Test
    public void boughtCoursesListOwnAlbumsAndGiftOrdersListTheirCodes() {
        signIn();
        buyOneOfEach();
        MyBuyCourse bought = start(MyBuyCourse.class); // HomePageFragment's "bought courses"
        waitForText(bought, "高效沟通的30个方法");
        assertFalse(texts(bought).contains("论语精读")); // gift copies are not the user's course

        Intent in = intent(SendClassActivity.class); // the intent MyBuyCourse gives a gift row
        in.putExtra("zhuanid", 103);
        in.putExtra("num", 2);
        Activity codes = start(SendClassActivity.class, in);
        waitForText(codes, "转赠码：");
        assertTrue(texts(codes).contains("赠送课程(2)"));
        assertTrue(texts(codes).split("转赠码：").length == 3);
    }

    @Test
    public void theGiftCodesCanStillBePickedAfterComingBack() {
        signIn();
        buyOneOfEach();
        Activity codes = start(BuyLineItemActivity.class); // a gift order's codes, as GiveOrdersFragment opens them
        waitForText(codes, "共2份，已经领取0份", "未赠送");
        comeBack(codes); // e.g. back from sharing in WeChat: the codes are loaded again
        RecyclerView list = codes.findViewById(R.id.dunhuanzhuangtai);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        item(list, 0).performClick();
        assertEquals("已选择1份", text(codes, R.id.niyixuanzefenshu));
    }
}
