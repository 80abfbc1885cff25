/*
 * Screen that only supplies the activity_freeofcharge_prefecture layout to BaseActivity, and
 * leaves its view setup and data loading hooks empty.
 */
package com.example.lingzhi.app.module.home.activity;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseActivity;

public class FreeOfChargePrefectureActivity extends BaseActivity {

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_freeofcharge_prefecture;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void loadData() {

    }
}
