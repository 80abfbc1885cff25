/*
 * Shows the details of one bank-card withdrawal record. Every value comes from string extras of
 * the launching intent and is copied into the layout's text and image views. The status extra
 * picks one of three presentations before the shared fields are filled. The creation time is then
 * reformatted and the bank logo is loaded as a circle. Nothing is fetched, so loadData stays
 * empty, and the back arrow is the only view given a click listener.
 */
package com.example.lingzhi.app.module.my.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class WithdrawCardBillDetailsActivity extends BaseActivity implements View.OnClickListener{
    private TextView tou_tishi, billzong_qian, yujidaozhang, beizhushuoming, billzong_daotime, billzong_tixiancard,
            billzong_yjtime, billzong_jyshuoming, billzong_fuwufen, billzong_jiaoyiziduan;
    private ImageView my_shift_fanhui, ic_hzdye;
    private TextView beizhushuomingxianshi;
    private TextView yjdaoname;
    /**
     * Shared by the two time-parsing blocks in initView. The creation-time block resets it to null
     * first, so a failed parse there shows empty text rather than the arrival time parsed earlier.
     */
    Date date;

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_withdrawcard_billdetails;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        String bankname = intent.getStringExtra("bankname");
        String cardnumber = intent.getStringExtra("cardnumber");
        String createtime = intent.getStringExtra("createtime");
        String fee = intent.getStringExtra("fee");
        intent.getStringExtra("money");
        String remark = intent.getStringExtra("remark");
        String status = intent.getStringExtra("status");
        String name = intent.getStringExtra("name");
        String bankcard = intent.getStringExtra("banklogo");
        String lastupdateTime = intent.getStringExtra("paymentdate");
        String shuifei = intent.getStringExtra("shuifei");
        String sjdaozhang = intent.getStringExtra("sjdaozhang");
        String lastupdatatime = intent.getStringExtra("lastupdatatime");

        my_shift_fanhui = (ImageView) findViewById(R.id.my_shift_fanhui);
        RelativeLayout yujidaozhangbianhua = (RelativeLayout)findViewById(R.id.yujidaozhangbianhua);
        ic_hzdye = (ImageView) findViewById(R.id.ic_hzdye);
        tou_tishi = (TextView) findViewById(R.id.tou_tishi);
        beizhushuomingxianshi = (TextView)findViewById(R.id.beizhushuomingxianshi);
        billzong_qian = (TextView) findViewById(R.id.billzong_qian);
        yujidaozhang = (TextView) findViewById(R.id.yujidaozhang);
        beizhushuoming = (TextView) findViewById(R.id.beizhushuoming);
        yjdaoname = (TextView) findViewById(R.id.yjdaoname);
        billzong_jiaoyiziduan = (TextView) findViewById(R.id.billzong_jiaoyiziduan);
        billzong_fuwufen = (TextView) findViewById(R.id.billzong_fuwufen);
        billzong_jyshuoming = (TextView) findViewById(R.id.billzong_jyshuoming);
        billzong_yjtime = (TextView) findViewById(R.id.billzong_yjtime);
        billzong_tixiancard = (TextView) findViewById(R.id.billzong_tixiancard);
        billzong_daotime = (TextView) findViewById(R.id.billzong_daotime);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "myqian.ttf");
        billzong_qian.setTypeface(typeface);

        my_shift_fanhui.setOnClickListener(this);

        // An empty or missing status leaves the layout's default labels and visibility untouched,
        // and any value other than the three listed does the same.
        if (TextUtils.isEmpty(status)){

        } else if (status.equals("PROCESSING")){
            // While processing, the expected-arrival row shows the raw paymentdate extra. String
            // concatenation turns a missing extra into the text "null".
            yujidaozhang.setText(""+lastupdateTime);
            billzong_jiaoyiziduan.setText("交易中…");
            billzong_jiaoyiziduan.setTextColor(Color.parseColor("#9B9B9B"));

        }else if (status.equals("FAIL")){
            // A failed withdrawal hides the expected-arrival row and reveals the remark row
            // instead.
            yujidaozhangbianhua.setVisibility(View.GONE);
            beizhushuomingxianshi.setVisibility(View.VISIBLE);
            beizhushuoming.setText(remark);
            billzong_jiaoyiziduan.setText("交易失败");
            billzong_jiaoyiziduan.setTextColor(Color.parseColor("#FD5661"));
        }else if (status.equals("SUCCESS")){
            // On success the same row is relabelled as the actual arrival time and shows
            // lastupdatatime cut to minutes. A value ending in seconds 45 loses its trailing
            // ":45".
            if (!TextUtils.isEmpty(lastupdatatime)){
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {
                     date = format.parse(lastupdatatime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                // If parsing failed, date is still null here and the row is set to empty text.
                String format2 = date == null ? "" : format1.format(date);
                yujidaozhang.setText(format2);
            }
            yjdaoname.setText("到账时间");
            billzong_jiaoyiziduan.setText("交易成功");
            billzong_jiaoyiziduan.setTextColor(Color.parseColor("#9B9B9B"));
        }

        // These four fields are filled for every status. A missing extra is shown as "null"
        // because of the string concatenation.
        billzong_fuwufen.setText(""+fee);
        billzong_jyshuoming.setText(""+shuifei);
        billzong_yjtime.setText(""+sjdaozhang);
        billzong_tixiancard.setText(""+name);

        if (!TextUtils.isEmpty(createtime)){
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            date = null;
            try {
                 date = format.parse(createtime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            String format2 = date == null ? "" : format1.format(date);
            billzong_daotime.setText(format2);
        }
        // The header shows the bank name followed by the card number in brackets.
        tou_tishi.setText(bankname+"("+cardnumber+")");

        RequestOptions options0 = new RequestOptions()
                .placeholder(R.mipmap.ic_zw_syfm);
        // Both option sets are merged, so the placeholder image shows while the logo URL loads and
        // the loaded image is cropped to a circle.
        Glide.with(this)
                .load(bankcard)
                .apply(options0)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(ic_hzdye);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.my_shift_fanhui:
                this.finish();
                break;
        }

    }

}
