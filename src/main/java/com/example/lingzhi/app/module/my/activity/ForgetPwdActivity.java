/*
 * A menu screen with two rows, each starting its own activity (PhoneVerifyActivity or
 * IdentityYanActivity), and a back icon that closes the screen.
 */
package com.example.lingzhi.app.module.my.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseActivity;

/**
 * 忘记密码
 */
public class ForgetPwdActivity extends BaseActivity implements View.OnClickListener {


    @Override
    protected int getActivityLayoutId() {
        return R.layout.forget_pwd;
    }

    @Override
    protected void initView() {
        // The views stay local because onClick tells them apart only by view id.
        RelativeLayout phone_yan = (RelativeLayout) findViewById(R.id.phone_yan);
        RelativeLayout shen_yan = (RelativeLayout) findViewById(R.id.shen_yan);
        ImageView myfanhui = (ImageView) findViewById(R.id.my_yan_fanhui);
        phone_yan.setOnClickListener(this);
        shen_yan.setOnClickListener(this);
        myfanhui.setOnClickListener(this);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.phone_yan:
                startActivity(new Intent(this, PhoneVerifyActivity.class));
                break;
            case R.id.shen_yan:
                startActivity(new Intent(this, IdentityYanActivity.class));
                break;
            case R.id.my_yan_fanhui:
                // This is the last case, so no break is needed after finish().
                finish();
        }
    }
}
