/*
 * Shows the activity_videoshipin layout only; its view setup, data loading and click handler are
 * all empty, so it does nothing beyond displaying that layout.
 */
package com.example.lingzhi.app.module.my.activity;

import android.view.View;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseActivity;

/**
 * 视频视屏
 */
public class VideoShipinActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_videoshipin;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View view) {

    }
}
