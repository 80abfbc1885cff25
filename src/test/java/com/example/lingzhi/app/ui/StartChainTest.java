package com.example.lingzhi.app.ui;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import com.example.lingzhi.app.AppTestBase;
import com.example.lingzhi.app.R;

import org.junit.Test;

public class StartChainTest extends AppTestBase {

    @Test
    public void firstStartShowsTheGuideAndReachesSignIn() {
        Activity guide = follow(start(StartUpActivity.class));
        ((ViewPager) guide.findViewById(R.id.guide_banner)).setCurrentItem(2);
        idle();
        guide.findViewById(R.id.guide_text).performClick();
        Activity splash = follow(guide);
        System.out.println("SCREEN " + splash.getClass().getSimpleName() + ": " + texts(splash));
        Activity next = follow(splash);
        System.out.println("SCREEN " + next.getClass().getSimpleName() + ": " + texts(next));
    }
}
