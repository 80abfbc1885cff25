/*
 * Shows a static screen with a back button and a chakanquanyi link; the link opens
 * LearchHwActivity with buttonbiaoji set to CHECKING.
 */
package com.example.lingzhi.app.module.my.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseActivity;

public class MyClassroomKongActivity extends BaseActivity  implements View.OnClickListener{
    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_myclassroomkong;
    }

    @Override
    protected void initView() {
        ImageView my_cooperation_fanhui = (ImageView) findViewById(R.id.my_cooperation_fanhui);
        TextView chakanquanyi = (TextView) findViewById(R.id.chakanquanyi);
        my_cooperation_fanhui.setOnClickListener(this);
        chakanquanyi.setOnClickListener(this);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_cooperation_fanhui:
                finish();
                break;
            case R.id.chakanquanyi:
                Intent intent = new Intent(this, LearchHwActivity.class);
                intent.putExtra("buttonbiaoji", "CHECKING");
                startActivity(intent);
                // Finishing after startActivity takes this screen off the back stack, so going
                // back from LearchHwActivity skips it.
                finish();
                break;
        }
    }
}
