/*
 * Download screen that only supplies its layout; initView and loadData are empty, so nothing is
 * bound or loaded.
 */
package com.example.lingzhi.app.module.my.activity;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseActivity;

public class DownloadActivity extends BaseActivity {
    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_download;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void loadData() {

    }
}
