/*
 * Shows one payment detail from intent extras: the amount, drawn in the myqian.ttf asset font,
 * plus the account type, remark and time. The time is shown only when the extra is non-empty and
 * parses as "yyyy-MM-dd HH:mm:ss". It is then rewritten in the year/month/day pattern with
 * minutes. The back arrow finishes the activity.
 */
package com.example.lingzhi.app.module.my.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class BillDetailsShiftActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Parsed transaction time. It stays null if the extra is empty or fails to parse.
     */
    Date date;
    @Override
    protected void loadData() {

    }

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_bill_details_shift;
    }

    @Override
    protected void initView() {


        Intent intent=getIntent();
        String   realpayment = intent.getStringExtra("syqian");

        String  name = intent.getStringExtra("accounttype");
        String   transtime = intent.getStringExtra("sytime");

        String   remark = intent.getStringExtra("sybenzhu");

        TextView hz_time = findViewById(R.id.hz_time);
        ImageView my_shift_fanhui = findViewById(R.id.my_shift_fanhui);
        TextView sy_beizhu = findViewById(R.id.sy_beizhu);
        TextView fukuanfangshi = findViewById(R.id.fukuanfangshi);
        my_shift_fanhui.setOnClickListener(this);

        fukuanfangshi.setText(name);
        sy_beizhu.setText(remark);
        TextView hz_qian = findViewById(R.id.hz_qian);
        // The font is loaded from the app's assets folder each time this screen opens, so
        // myqian.ttf must be present there.
        Typeface   mTypeface= Typeface.createFromAsset( getAssets() ,"myqian.ttf");
        hz_qian.setTypeface(mTypeface);
        hz_qian.setText(realpayment);
        // A null or empty time leaves hz_time with whatever text the layout gives it.
        if (!TextUtils.isEmpty(transtime)){
            SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                date = format.parse(transtime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // A ParseException leaves date null, and then the time label is not set.
            if (date != null) {
                SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
                String time=simpleDateFormat.format(date);
                hz_time.setText(time);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){

            case R.id.my_shift_fanhui:
                finish();
            break;
        }
    }
}
