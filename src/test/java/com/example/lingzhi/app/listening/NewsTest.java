package com.example.lingzhi.app.listening;

import android.app.Activity;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.HomeActivity;
import com.example.lingzhi.app.module.news.NewsFragment;
import com.example.lingzhi.app.module.news.NoticeNewsFragment;
import com.google.gson.JsonObject;

import org.junit.Test;

public class NewsTest extends ListeningBase {

    @Test
    public void explore() throws Exception {
        JsonObject b = signIn();
        String tb = b.get("token").getAsString();
        JsonObject a = signIn();
        String ta = a.get("token").getAsString();
        String cid = Session.post(server, "/app-server/comment/publishComment?token=" + ta, "{\"topicType\":\"COURSE\",\"topicId\":\"1001\",\"content\":\"好课\"}").get("data").getAsString();
        Session.post(server, "/app-server/comment/replyComment?token=" + tb, "{\"commentId\":\"" + cid + "\",\"content\":\"同感\",\"replyType\":\"COMMENT\"}");
        Session.post(server, "/app-server/comment/praise?token=" + tb, "{\"id\":\"" + cid + "\",\"type\":\"COMMENT\",\"status\":\"Y\"}");
        networkUp();
        HomeActivity home = homeTab(2);
        for (int i = 0; i < 20; i++) { Thread.sleep(50); idle(); }
        System.out.println("NEWS " + texts(home));
        tab(fragment(home, NewsFragment.class).getView().findViewById(R.id.news_tab), 1);
        for (int i = 0; i < 20; i++) { Thread.sleep(50); idle(); }
        System.out.println("NEWS1 " + texts(home));
        tab(fragment(home, NewsFragment.class).getView().findViewById(R.id.news_tab), 2);
        for (int i = 0; i < 20; i++) { Thread.sleep(50); idle(); }
        System.out.println("NEWS2 " + texts(home));
        tab(fragment(home, NewsFragment.class).getView().findViewById(R.id.news_tab), 0);
        fragment(home, NoticeNewsFragment.class).getView().findViewById(R.id.xitongtongzhi_list).performClick();
        Activity list = follow(home);
        for (int i = 0; i < 20; i++) { Thread.sleep(50); idle(); }
        System.out.println("SYS " + texts(list));
        android.content.Intent push = new android.content.Intent(home, HomeActivity.class).putExtra("tag", 1);
        HomeActivity h2 = start(HomeActivity.class, push);
        Activity info = follow(h2);
        for (int i = 0; i < 20; i++) { Thread.sleep(50); idle(); }
        System.out.println("INFO " + texts(info));
        info.findViewById(R.id.pingliu_list).performClick();
        Activity cl = follow(info);
        for (int i = 0; i < 20; i++) { Thread.sleep(50); idle(); }
        System.out.println("COMMENTS " + texts(cl));
        info.findViewById(R.id.zan_list).performClick();
        Activity pl = follow(info);
        for (int i = 0; i < 20; i++) { Thread.sleep(50); idle(); }
        System.out.println("PRAISE " + texts(pl));
        info.findViewById(R.id.xiaomishu_list).performClick();
        Activity al = follow(info);
        for (int i = 0; i < 20; i++) { Thread.sleep(50); idle(); }
        System.out.println("ASSIST " + texts(al));
    }
}
