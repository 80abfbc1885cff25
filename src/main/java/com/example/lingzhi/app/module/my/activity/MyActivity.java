/*
 * Activity that shows layout activity_my and does no view setup or data loading of its own.
 */
package com.example.lingzhi.app.module.my.activity;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseActivity;

public class MyActivity extends BaseActivity {
    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_my;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void loadData() {

    }
}
