/*
 * Shows a menu with two entries and a back icon. Each entry opens RedeemCardActivity with one
 * extra, "kecheng" for course redemption or "vip" for membership redemption; that activity
 * compares the extra's value to pick its mode.
 */
package com.example.lingzhi.app.module.my.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseActivity;

public class RedeemCardClassifyActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout huiyuanduihuan, kechengduihuan;
    private ImageView my_by_fanhui;

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_redeemcard_classify;
    }

    @Override
    protected void initView() {
        kechengduihuan = (LinearLayout) findViewById(R.id.kechengduihuan);
        huiyuanduihuan = (LinearLayout) findViewById(R.id.huiyuanduihuan);
        my_by_fanhui = (ImageView) findViewById(R.id.my_by_fanhui);
        kechengduihuan.setOnClickListener(this);
        huiyuanduihuan.setOnClickListener(this);
        my_by_fanhui.setOnClickListener(this);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_by_fanhui:
                finish();
                break;
            case R.id.kechengduihuan:
                Intent intent = new Intent(this, RedeemCardActivity.class);
                // The key and value must both be "kecheng", because RedeemCardActivity checks the
                // value with equals("kecheng").
                intent.putExtra("kecheng", "kecheng");
                startActivity(intent);
                break;
            case R.id.huiyuanduihuan:
                Intent intent1 = new Intent(this, RedeemCardActivity.class);
                // Likewise, both strings must be "vip" to select membership mode.
                intent1.putExtra("vip", "vip");
                startActivity(intent1);
                break;
        }
    }
}
