/*
 * Shows one balance transaction built entirely from intent extras: type, amount, balance after,
 * time, remark and direction. The direction prefixes the amount, with "D" giving "+" and "C"
 * giving "-". The creation time is reparsed and shown without seconds, and the back arrow finishes
 * the activity.
 */
package com.example.lingzhi.app.module.my.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class BillBalanceDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds the parsed createtime. It stays null when parsing fails, and the formatting step
     * checks for that.
     */
    private Date date;

    @Override
    protected void loadData() {

    }

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_bill_balance_details;
    }
    @Override
    protected void initView() {

        Intent mIntent=getIntent();
        String  transtype=mIntent.getStringExtra("transtype");
        String  transmones=mIntent.getStringExtra("transmones");
        String  balanceafter=mIntent.getStringExtra("balanceafter");
        String  createtime=mIntent.getStringExtra("createtime");
        String  remarks=mIntent.getStringExtra("remark");
        String  transdirect=mIntent.getStringExtra("transdirect");

        ImageView     my_shift_fanhui=findViewById(R.id.my_shift_fanhui);
        TextView shouyixianshi = (TextView) findViewById(R.id.shouyixianshi);
        TextView sy_qian=findViewById(R.id.sy_qian);
        TextView jiaoyijinqian=findViewById(R.id.jiaoyijinqian);
        TextView jiaoyishijian=findViewById(R.id.jiaoyishijian);//交易时间
        TextView jiaoyishuoming=findViewById(R.id.jiaoyishuoming);

        // The extra is expected in "yyyy-MM-dd HH:mm:ss" form. Text in any other form makes parse
        // throw ParseException, which is caught and only printed.
        SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            date = format.parse(createtime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // When parsing failed, the time label gets an empty string instead of a formatted value.
        String time=date != null ? simpleDateFormat.format(date) : "";

        my_shift_fanhui.setOnClickListener(this);
        // transdirect must be non-null because equals is called on it. A value other than "D" or
        // "C" leaves sy_qian with its layout text.
        if (transdirect.equals("D")){
            sy_qian.setText("+"+transmones);
        }else   if (transdirect.equals("C")){
            sy_qian.setText("-"+transmones);
        }
        shouyixianshi.setText(transtype);
        jiaoyijinqian.setText("余额："+balanceafter);
       jiaoyishijian.setText(time);
        jiaoyishuoming.setText(remarks);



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
