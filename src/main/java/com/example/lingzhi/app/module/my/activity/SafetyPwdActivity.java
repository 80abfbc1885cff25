package com.example.lingzhi.app.module.my.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseActivity;
import com.example.lingzhi.app.module.my.zidingyi.SecurityCodeView;

/**
 * Security-password entry. Completing the code opens SecondpwdActivity with the digits as "pwd".
 */
public class SafetyPwdActivity extends BaseActivity implements SecurityCodeView.InputCompleteListener, View.OnClickListener {
    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_safetypwd;
    }

    private SecurityCodeView safetypwd;

    @Override
    protected void initView() {
        safetypwd = (SecurityCodeView) findViewById(R.id.safetypwd);
        secondpwd_fanhui = (TextView) findViewById(R.id.secondpwd_fanhui);
        secondpwd_fanhui.setOnClickListener(this);
        //监听验证码改变
        safetypwd.setInputCompleteListener(this);
    }

    @Override
    protected void loadData() {

    }

    private TextView secondpwd_fanhui;
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.secondpwd_fanhui:
                finish();
                break;
        }
    }

    /**
     * Runs once the code view reports that input is complete; the next screen gets the digits to
     * compare with its second entry.
     */
    @Override
    public void inputComplete() {
        String editContent = safetypwd.getEditContent();
            //输入完成后跳转
            startActivity(new Intent(SafetyPwdActivity.this, SecondpwdActivity.class).putExtra("pwd", editContent));
    }

    @Override
    public void deleteContent(boolean deleteAll) {

    }
}
