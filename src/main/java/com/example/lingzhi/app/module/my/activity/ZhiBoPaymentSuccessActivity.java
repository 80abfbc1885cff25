/*
 * Shows the result of a live-class purchase using only intent extras from ZhiBoOkPaymentActivity:
 * cover URL, class name, host nickname and price text. No request is made here, and any missing
 * extra comes through as null. The back icon and the view button both simply finish the screen.
 */
package com.example.lingzhi.app.module.my.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseActivity;

public class ZhiBoPaymentSuccessActivity extends BaseActivity implements View.OnClickListener {
    @Override
    protected void loadData() {

    }

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_zhibopayment_success;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        String coverurl = intent.getStringExtra("coverurl");
        String nameval = intent.getStringExtra("name");
        String nickname = intent.getStringExtra("nickname");
        // The price arrives already converted to a string by the sender and is shown exactly as
        // received.
        String qian = intent.getStringExtra("qian");
        ImageView alipaty_fanhui = (ImageView) findViewById(R.id.alipaty_fanhui);
        ImageView ok_pay_image = (ImageView) findViewById(R.id.ok_pay_image);
        TextView pay_chakan = (TextView) findViewById(R.id.pay_chakan);
        TextView ok_pay_title = (TextView) findViewById(R.id.ok_pay_title);
        TextView ok_pay_biaoti = (TextView) findViewById(R.id.ok_pay_biaoti);
        TextView ok_pay_price = (TextView) findViewById(R.id.ok_pay_price);
        ok_pay_title.setText(nameval);
        ok_pay_biaoti.setText(nickname);
        ok_pay_price.setText(qian);
        alipaty_fanhui.setOnClickListener(this);
        pay_chakan.setOnClickListener(this);
        // RoundedCorners(20) rounds the cover by 20 pixels, matching the cover on the confirm
        // screen.
        Glide.with(this).load(coverurl).apply(RequestOptions.bitmapTransform(new RoundedCorners(20))).into(ok_pay_image);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.alipaty_fanhui:
                finish();
                break;
            // The view button does the same as back and only closes this screen.
            case R.id.pay_chakan:
                finish();
                break;
            default:
                break;
        }
    }
}
