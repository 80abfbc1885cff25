/*
 * Hosts a SecurityCodeView behind a back control that finishes the screen; when the view reports a
 * complete entry, inputComplete reads the entered code from it, and deletions get no handling.
 */
package com.example.lingzhi.app.module.my.activity;

import android.view.View;
import android.widget.TextView;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseActivity;
import com.example.lingzhi.app.module.my.zidingyi.SecurityCodeView;

public class CardSafetyPwd extends BaseActivity implements SecurityCodeView.InputCompleteListener, View.OnClickListener {
    private SecurityCodeView card_safetypwd;
    private TextView secondpwd_fanhui;

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_card_safetypwd;
    }

    @Override
    protected void initView() {
        card_safetypwd = findViewById(R.id.card_safetypwd);
        secondpwd_fanhui=findViewById(R.id.secondpwd_fanhui);

        secondpwd_fanhui.setOnClickListener(this);
        // Registering this activity is what makes the view call inputComplete and deleteContent.
        card_safetypwd.setInputCompleteListener(this);
    }

    @Override
    protected void loadData() {

    }


    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.secondpwd_fanhui){
            finish();
        }

    }

    @Override
    public void inputComplete() {
        card_safetypwd.getEditContent();


    }

    @Override
    public void deleteContent(boolean isDelete) {

    }
}
