/*
 * Binds earnings records into my_list_earnings rows: remark, creation time, the amount in a custom
 * asset font, and a panel of deductions. The deductions come from the record's extend string,
 * parsed with Gson into ShouYiYVPBean. The Apple, VIP and coupon deductions each get their own
 * line only when present and above zero. date, extend and the parsed bean are overwritten on each
 * bind, and the deduction fields on each bind with a non-empty extend, so they act as per-row
 * scratch values. zhuanhuan drops the fractional part of the Apple amount when it is whole.
 */
package com.example.lingzhi.app.module.my.maadpater;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.my.mybean.MyEarningsBean;
import com.example.lingzhi.app.module.my.mybean.ShouYiYVPBean;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MyEarningAdpater extends RecyclerView.Adapter<MyEarningAdpater.ViewHolder> {
    Context context;
    List<MyEarningsBean.DataBean.ListBean> listBeans;
    private Date date;
    private String extend;
    private ShouYiYVPBean shouYiYVPBean;
    private BigDecimal vipDeduct;
    private BigDecimal couponDeduct;
    private BigDecimal appleDeduct;

    public MyEarningAdpater(Context context, List<MyEarningsBean.DataBean.ListBean> listBeans) {
        this.context = context;
        this.listBeans = listBeans;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.my_list_earnings, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        MyEarningsBean.DataBean.ListBean listBeanitem = listBeans.get(position);
        String text = listBeanitem.getCreateTime();
        // Reset first so a failed or skipped parse yields an empty time instead of the previous
        // row's date.
        date = null;
        if (!TextUtils.isEmpty(text)) {
            SimpleDateFormat sim = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                date = sim.parse(text);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // The output pattern starts with a space and drops seconds, so the time text carries a
        // leading blank.
        SimpleDateFormat dateFormat = new SimpleDateFormat(" yyyy-MM-dd HH:mm");
        String datetime = date != null ? dateFormat.format(date) : "";
        extend = listBeanitem.getExtend();
        Gson gson = new Gson();
          // Parsed before the emptiness check below; the bean is read only inside that check.
          shouYiYVPBean = gson.fromJson(extend, ShouYiYVPBean.class);

        holder.my_earnings_beizhu.setText(listBeanitem.getRemark());
        holder.my_earnings_time.setText(datetime);
        // The typeface is loaded from the asset myqian.ttf on each bind and applied only to the
        // amount view.
        Typeface fontFace = Typeface.createFromAsset(context.getAssets(),"myqian.ttf");
        holder.my_earniang_qian.setTypeface(fontFace);
        // The amount is shown as returned, with a "+" prefix and no formatting of its own.
        holder.my_earniang_qian.setText("+"+listBeanitem.getTransMoney());

        // Hidden first, so a recycled row from a record that had deductions does not keep its
        // panel when this record has no extend.
        holder.shouyipop.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(extend)) {
            if (!extend.equals("")) {
                holder.shouyipop.setVisibility(View.VISIBLE);
                String str;

                 appleDeduct = shouYiYVPBean.getAppleDeduct();
                    // Only the Apple amount goes through zhuanhuan. For example, 3.00 shows as
                    // "3", while a VIP amount of 3.00 is printed by BigDecimal as "3.00".
                    str=appleDeduct!=null ? zhuanhuan(appleDeduct) : "";



                 vipDeduct = shouYiYVPBean.getVipDeduct();
                 couponDeduct = shouYiYVPBean.getCouponDeduct();
                // BigDecimal.compareTo returns 1 only for values strictly above zero, so a zero or
                // negative deduction hides its line.
                if (appleDeduct!=null && appleDeduct.compareTo(BigDecimal.ZERO)==1){
                    holder.shouyi_pingguo.setVisibility(View.VISIBLE);
                    holder.shouyi_pingguo.setText("苹果支付-"+str+"元");
                }else {
                    holder.shouyi_pingguo.setVisibility(View.GONE);
                }

                if (vipDeduct!=null && vipDeduct.compareTo(BigDecimal.ZERO)==1){
                    holder.shouyi_vip.setVisibility(View.VISIBLE);
                    holder.shouyi_vip.setText("VIP优惠-"+vipDeduct+"元");
                }else {
                    holder.shouyi_vip.setVisibility(View.GONE);
                }

                if (couponDeduct!=null && couponDeduct.compareTo(BigDecimal.ZERO)==1){
                    holder.shouyi_youhuijuan.setVisibility(View.VISIBLE);
                    holder.shouyi_youhuijuan.setText("优惠券-" + couponDeduct + "元");
                }else {
                    holder.shouyi_youhuijuan.setVisibility(View.GONE);
                }


            }
        }


    }

    @Override
    public int getItemCount() {
        return listBeans.size();
    }

    /**
     * Caches the row views once, so binding only sets text, font and visibility.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView my_earnings_beizhu;
        TextView my_earnings_time;
        TextView my_earniang_qian;
        TextView shouyi_youhuijuan;
        TextView shouyi_vip;
        TextView shouyi_pingguo;
        LinearLayout shouyipop;

        public ViewHolder(View view) {
            super(view);
            my_earnings_beizhu = (TextView) view.findViewById(R.id.my_earnings_beizhu);
            my_earnings_time = (TextView) view.findViewById(R.id.my_earnings_time);
            my_earniang_qian = (TextView) view.findViewById(R.id.my_earniang_qian);


            shouyi_youhuijuan = (TextView) view.findViewById(R.id.shouyi_youhuijuan);
            shouyi_vip = (TextView) view.findViewById(R.id.shouyi_vip);
            shouyi_pingguo = (TextView) view.findViewById(R.id.shouyi_pingguo);
            shouyipop= (LinearLayout) view.findViewById(R.id.shouyipop);

        }
    }

    /**
     * 金额为整数时去掉小数部分
     */
    public String zhuanhuan(BigDecimal money){
        String s="0";
        // A whole value loses its decimals through longValue, e.g. 12.00 gives "12". Otherwise
        // doubleValue is printed, e.g. 12.50 gives "12.5".
        if (money.doubleValue()-money.longValue()== 0.0){
            s =money.longValue()+"";
        }else {
            s =money.doubleValue()+"";
        }

        return s;
    }
}
