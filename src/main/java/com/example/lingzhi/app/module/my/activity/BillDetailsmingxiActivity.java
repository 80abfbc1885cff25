/*
 * Shows one earnings record passed in through intent extras: the amount in a custom font, the
 * remark, the transaction type and a reformatted time. An optional JSON extra is parsed with Gson
 * into three deduction amounts, and a panel lists each positive deduction. When that extra is
 * empty the panel is hidden. All the work runs once in initView, and the back arrow finishes the
 * screen.
 */
package com.example.lingzhi.app.module.my.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseActivity;
import com.example.lingzhi.app.module.my.mybean.ShouYiYVPBean;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class BillDetailsmingxiActivity extends BaseActivity implements View.OnClickListener {

    TextView shouyi_pingguo, shouyi_vip, shouyi_youhuijuan;
    /**
     * Raw JSON from the "syextend" extra; it is parsed in initView and decides whether the
     * deduction panel is shown.
     */
    private String extend;

    /**
     * Deduction amounts read from the parsed bean; they stay null when the JSON extra is empty.
     */
    private BigDecimal vipDeduct, appleDeduct, couponDeduct;
    LinearLayout shouyipop;
    /**
     * Parsed record time; it stays null when parsing fails, and the time view is then left unset.
     */
    Date date;

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_bill_details_mingxi;
    }

    @Override
    protected void initView() {

        Intent intent = getIntent();
        extend = intent.getStringExtra("syextend");
        String sytime = intent.getStringExtra("sytime");
        String sybenzhu = intent.getStringExtra("sybenzhu");
        String syqian = intent.getStringExtra("syqian");
        String shouyixianshi = intent.getStringExtra("transtype");

        //钱
        TextView sy_qian = findViewById(R.id.sy_qian);
        //备注
        TextView sy_beizhu = findViewById(R.id.sy_beizhu);

        //收益显示
        TextView shouyixianshis = findViewById(R.id.shouyixianshi);
        //时间
        TextView sy_time = findViewById(R.id.sy_time);
        ImageView my_shift_fanhui = findViewById(R.id.my_shift_fanhui);
        my_shift_fanhui.setOnClickListener(this);

        // createFromAsset throws if the font file is absent from assets, so initView would fail
        // before any text is set.
        Typeface typeFace = Typeface.createFromAsset(getAssets(),"myqian.ttf");
        //设置字体
        sy_qian.setTypeface(typeFace);

        //备注
        sy_beizhu.setText(sybenzhu);
        //钱
        sy_qian.setText(syqian+"");
        //收益显示
        shouyixianshis.setText(shouyixianshi);

        if(!TextUtils.isEmpty(sytime)){
            // Input must match the pattern exactly; the output pattern keeps year, month, day,
            // hour and minute and drops the seconds.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                date = sdf.parse(sytime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            SimpleDateFormat r = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
            if (date != null) sy_time.setText(r.format(date));
        }


        shouyipop = findViewById(R.id.shouyipop);
        shouyi_pingguo = findViewById(R.id.shouyi_pingguo);
        shouyi_vip = findViewById(R.id.shouyi_vip);
        shouyi_youhuijuan = findViewById(R.id.shouyi_youhuijuan);


        Gson gson = new Gson();
        // Parsing runs before the emptiness check; for a null or empty string Gson returns null,
        // and the bean is only read in the else branch.
        ShouYiYVPBean shouYiYVPBean = gson.fromJson(extend, ShouYiYVPBean.class);
        if(TextUtils.isEmpty(extend)||extend.equals("")){
            shouyipop.setVisibility(View.GONE);
        }else {
            shouyipop.setVisibility(View.VISIBLE);
            appleDeduct = shouYiYVPBean.getAppleDeduct();
            vipDeduct = shouYiYVPBean.getVipDeduct();
            couponDeduct = shouYiYVPBean.getCouponDeduct();

            // A row is shown only when all three amounts are non-null and its own amount is
            // strictly above zero; for example appleDeduct 0 leaves the row as laid out, while
            // 3.50 shows 苹果支付-3.50元.
            if(appleDeduct!=null&&vipDeduct!=null&&couponDeduct!=null&&appleDeduct.compareTo(new BigDecimal(0)) == 1){
                shouyi_pingguo.setVisibility(View.VISIBLE);
                shouyi_pingguo.setText("苹果支付-"+appleDeduct+"元");
            }

            if(appleDeduct!=null&&vipDeduct!=null&&couponDeduct!=null&&vipDeduct.compareTo(new BigDecimal(0)) == 1){
                shouyi_vip.setVisibility(View.VISIBLE);
                shouyi_vip.setText("VIP优惠-"+vipDeduct+"元");
            }

            if(appleDeduct!=null&&vipDeduct!=null&&couponDeduct!=null&&couponDeduct.compareTo(new BigDecimal(0)) == 1){
                shouyi_youhuijuan.setVisibility(View.VISIBLE);
                shouyi_youhuijuan.setText("优惠券-"+couponDeduct+"元");
            }


        }

    }

    /**
     * Nothing is loaded here because every value arrives in the intent.
     */
    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_shift_fanhui:
                finish();
                break;


            default:
                break;
        }
    }

}
