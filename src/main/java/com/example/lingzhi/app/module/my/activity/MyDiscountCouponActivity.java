/*
 * Coupon screen whose layout comes from getActivityLayoutId. Its only behaviour is the back
 * button, which finishes the activity, and loadData does nothing.
 */
package com.example.lingzhi.app.module.my.activity;

import android.view.View;
import android.widget.ImageView;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseActivity;

public class MyDiscountCouponActivity extends BaseActivity implements View.OnClickListener{



    @Override
    protected void initView() {
        ImageView my_discount_fanhui = (ImageView) findViewById(R.id.my_discount_fanhui);
        my_discount_fanhui.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.my_discount_fanhui:
                finish();
                break;
        }
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_my_discount_coupon;
    }

}
