/*
 * Screen whose only behaviour is closing itself when the image examine_image is tapped.
 */
package com.example.lingzhi.app.module.my.activity;

import android.view.View;
import android.widget.ImageView;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseActivity;

/**
 * 审核权益
 */

public class ExamineEquityActivity extends BaseActivity implements View.OnClickListener{
    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_examine_equity;
    }

    @Override
    protected void initView() {
        ImageView examine_image = findViewById(R.id.examine_image);
        examine_image.setOnClickListener(this);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View v) {
        // examine_image is the only view given this listener, so it is the only case handled.
        switch (v.getId()){
            case R.id.examine_image:
                finish();
                break;
        }
    }
}
