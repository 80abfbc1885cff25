/*
 * Binds purchased-course rows for a BaseQuickAdapter: the pay time reformatted to minutes, the
 * remark, the name, the actual money in 知币, a tappable study button and a cover image. The pay
 * time is parsed into the shared date field and then formatted. zhuanhuan turns the amount into
 * text without a decimal part when the amount is whole.
 */
package com.example.lingzhi.app.module.my.maadpater;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.my.mybean.MyBuyCourseBean;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ZhiboFragmentAdpater extends BaseQuickAdapter<MyBuyCourseBean.DataBean.ListBean, BaseViewHolder> {
    /**
     * Holds the last parsed pay time; it is reset to null at the start of each bind so that one
     * row's time never shows on another row.
     */
    private Date date;
    public ZhiboFragmentAdpater(int layoutResId, List<MyBuyCourseBean.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyBuyCourseBean.DataBean.ListBean item) {
        String payTime = item.getPayTime();
        date = null;
        item.getStatus().equals("N");
        if(!TextUtils.isEmpty(payTime)){
            // The pay time must match yyyy-MM-dd HH:mm:ss. An unparseable string leaves date null,
            // prints the stack trace, and the row gets an empty time.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                date = sdf.parse(payTime);

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // Reformatting keeps the date, hour and minute and drops the seconds.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String formattedDate = date == null ? "" : simpleDateFormat.format(date);
        // With no parsed date, the time view is cleared.
        helper.setText(R.id.my_buy_time,formattedDate);
        // An actualMoney of 15.00 gives "15", and 15.50 gives "15.5".
        String money = zhuanhuan(item.getActualMoney());
        // addOnClickListener registers lijixuexi, so taps on that view reach the adapter's
        // item-child click listener rather than the row click.
        helper.setText(R.id.my_buy_title,item.getRemark())
                .setText(R.id.hulianwangbiben,item.getName()+"")
                .setText(R.id.my_buy_zj, money+"知币")
                .addOnClickListener(R.id.lijixuexi);
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.ic_zw_syfm);
        // The placeholder, the 15 px rounded corners and the absence of a transition match the
        // other cover lists in this package.
        Glide.with(mContext)
                .load(item.getCoverUrl())
                .apply(options)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(15)))
                .transition(new DrawableTransitionOptions().dontTransition())
                .into((ImageView) helper.getView(R.id.my_buy_imageview));
    }

    /**
     * Returns the long form when the double value has no fraction and Double.toString otherwise;
     * for example 8.00 gives "8".
     */
    public String zhuanhuan(BigDecimal bigdType){
        if(bigdType.doubleValue() - bigdType.longValue() == 0.0){
           return bigdType.longValue()+"";
        }else{
            return bigdType.doubleValue()+"";
        }
    }
}
