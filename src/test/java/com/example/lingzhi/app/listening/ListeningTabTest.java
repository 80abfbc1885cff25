package com.example.lingzhi.app.listening;

import android.app.Activity;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.HomeActivity;
import com.example.lingzhi.app.module.Inlistening.fragment.BoughtFragment;
import com.example.lingzhi.app.module.Inlistening.fragment.CollectFragment;
import com.google.gson.JsonObject;

import org.junit.Test;

public class ListeningTabTest extends ListeningBase {

    @Test
    public void explore() {
        JsonObject user = signIn();
        String token = user.get("token").getAsString();
        networkUp();
        HomeActivity home = homeTab(1);
        BoughtFragment bought = fragment(home, BoughtFragment.class);
        waitUntil(() -> true);
        System.out.println("BOUGHT empty " + shown(bought.getView().findViewById(R.id.my_buy_yincang)) + " " + texts(home));
        Session.post(server, "/app-server/favorite/addOrCancelFavorite?token=" + token, "{\"type\":\"ALBUM\",\"typeId\":\"103\",\"status\":\"Y\"}");
        Session.post(server, "/app-server/favorite/addOrCancelFavorite?token=" + token, "{\"type\":\"COURSE\",\"typeId\":\"1001\",\"status\":\"Y\"}");
        Session.post(server, "/app-server/favorite/addOrCancelFavorite?token=" + token, "{\"type\":\"LIVE_COURSE\",\"typeId\":\"201\",\"status\":\"Y\"}");
        JsonObject order = Session.post(server, "/app-server/order/generateOrder?token=" + token, "{\"orderType\":\"ORDER_TYPE_BUY\",\"productId\":\"101\",\"payChannel\":\"WX\"}");
        System.out.println("ORDER " + order);
        for (JsonObject o : server.store().where("orders", "userId", user.get("id").getAsString())) {
            o.addProperty("status", "SUCCESS");
        }
        tab(home.findViewById(R.id.home_tab), 0);
        tab(home.findViewById(R.id.home_tab), 1);
        waitUntil(() -> true);
        System.out.println("BOUGHT2 " + texts(home));
        tab(home.findViewById(R.id.tl_5), 2);
        CollectFragment collect = fragment(home, CollectFragment.class);
        waitUntil(() -> true);
        System.out.println("COLLECT " + texts(home));
        tab(collect.getView().findViewById(R.id.tl_2), 1);
        waitUntil(() -> true);
        System.out.println("COLLECT1 " + texts(home));
        tab(collect.getView().findViewById(R.id.tl_2), 2);
        waitUntil(() -> true);
        System.out.println("COLLECT2 " + texts(home));
        System.out.println("LIVEAPI " + Session.post(server, "/app-server/favorite/getFavoritesByLiveCourse?token=" + token, "{\"pageNum\":\"1\",\"pageSize\":\"10\"}"));
        try { java.lang.reflect.Field f = com.example.lingzhi.app.module.Inlistening.fragment.CollectioLiveFragment.class.getDeclaredField("queryLiveCoursesList"); f.setAccessible(true);
        System.out.println("LIVELIST " + f.get(fragment(home, com.example.lingzhi.app.module.Inlistening.fragment.CollectioLiveFragment.class))); } catch (Exception e) { throw new RuntimeException(e); }
    }
}
