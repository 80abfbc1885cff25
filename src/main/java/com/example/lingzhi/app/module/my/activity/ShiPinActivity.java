/*
 * Plays one video: initView reads its address from the launching intent, loads it into the JZVideo
 * player and starts playback at once, and onPause releases every player.
 */
package com.example.lingzhi.app.module.my.activity;

import android.content.Intent;

import cn.jzvd.JZVideoPlayerStandard;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseActivity;

public class ShiPinActivity extends BaseActivity {
    private String videoUrl;

    @Override
    protected void initView() {
        Intent intent = getIntent();
        // The extra key is "uil", so callers must use that exact key; if the extra is missing,
        // getStringExtra returns null.
        videoUrl = intent.getStringExtra("uil");
        JZVideoPlayerStandard jz_video_player = (JZVideoPlayerStandard) findViewById(R.id.jz_video_playe);
        jz_video_player.setUp(videoUrl, 0, "");
        jz_video_player.startVideo();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing in onPause stops playback whenever the screen leaves the foreground, and
        // startVideo is called only from initView.
        JZVideoPlayerStandard.releaseAllVideos();
    }

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_shipin;
    }

    @Override
    protected void loadData() {

    }
}
