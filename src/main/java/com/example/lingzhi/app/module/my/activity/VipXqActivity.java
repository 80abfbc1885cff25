/*
 * Shows the details of one VIP order from string extras in the starting Intent: amount, remark,
 * order type, open time, expiry time and payment status. Order-type and status codes are mapped to
 * Chinese labels. The two times are parsed from "yyyy-MM-dd HH:mm:ss" and shown without seconds.
 * The back icon closes the screen.
 */
package com.example.lingzhi.app.module.my.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 *灵值VIP详情
 */
public class VipXqActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Parsed open and expiry times. They stay null when an extra is missing or fails to parse, and
     * the matching TextView then keeps its layout text.
     */
    private Date date;
    private Date datee;

    @Override
    protected int getActivityLayoutId() {
        return R.layout.lingzhivip_xiangqing;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        String money = intent.getStringExtra("money");//金额
        String status = intent.getStringExtra("status");//状态
        String createTime = intent.getStringExtra("createTime");//开通时间
        String expireTime = intent.getStringExtra("expireTime");//到期时间
        String payType = intent.getStringExtra("payType");//订单类型
        String remark = intent.getStringExtra("remark");//备注

        ImageView fanhui= (ImageView) findViewById(R.id.distribution_fanhui);
        fanhui.setOnClickListener(this);

       TextView qian= (TextView) findViewById(R.id.qian);
        TextView zhuagntai= (TextView) findViewById(R.id.zhuangtai);//支付状态

        TextView kaitongfangshi = (TextView) findViewById(R.id.kaitongfangshi);//开通方式
        TextView kaitong= (TextView) findViewById(R.id.kaitongshijian);
        TextView daoqi= (TextView) findViewById(R.id.daoqishijian);
        TextView beizhu= (TextView) findViewById(R.id.dingdanbeizhu);

        // Concatenating with "" turns a missing extra into the text "null" instead of failing.
        qian.setText(money+"");
        beizhu.setText(remark+"");

        //  ORDER_TYPE_RENEW:会员续订，
        //                  ORDER_TYPE_EXCHANGE：会员兑换
        //                  ORDER_VIP:会员开通
        if (!TextUtils.isEmpty(payType)){
            // Only the three known codes set a label; any other payType leaves kaitongfangshi
            // unchanged.
            if (payType.equals("ORDER_TYPE_RENEW")){
                kaitongfangshi.setText("会员续费订单");
            }else if (payType.equals("ORDER_TYPE_EXCHANGE")){
                kaitongfangshi.setText("兑换码兑换会员的订单");
            }else if (payType.equals("ORDER_VIP")){
                kaitongfangshi.setText("会员开通订单");
            }
        }


        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // The null check skips parsing when the extra is missing. A string in any other format
            // throws ParseException, which is caught, leaving date null.
            date = createTime == null ? null : sdf.parse(createTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }


        if (date != null) {
            // Reformats without seconds, so a value parsed from "yyyy-MM-dd HH:mm:ss" is shown as
            // "yyyy-MM-dd HH:mm".
            kaitong.setText(""+new SimpleDateFormat( "yyyy-MM-dd HH:mm").format(date));
        }

        // TextUtils.isEmpty covers both a missing extra and an empty string before parsing.
        if (!TextUtils.isEmpty(expireTime)){
            SimpleDateFormat sdfe = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                datee = sdfe.parse(expireTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (datee != null) {
                daoqi.setText(""+new SimpleDateFormat( "yyyy-MM-dd HH:mm").format(datee));
            }
        }



        // CANCEL and FAIL both show 支付失败, and COMPLETE and SUCCESS both show 支付成功. An unknown
        // status leaves the layout text.
        if (!TextUtils.isEmpty(status)){

            if (status.equals("COMPLETE")){//支付完成
                zhuagntai.setText("支付成功");
            }else if (status.equals("CANCEL")){//支付取消
                zhuagntai.setText("支付失败");
            }else if (status.equals("FAIL")){//支付失败
                zhuagntai.setText("支付失败");
              }else if (status.equals("PROCESSING")){//处理中
                zhuagntai.setText("处理中…");
             }else if (status.equals("SUCCESS")){//交易成功
                zhuagntai.setText("支付成功");
             }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.distribution_fanhui:
                finish();
                break;
        }
    }
}
