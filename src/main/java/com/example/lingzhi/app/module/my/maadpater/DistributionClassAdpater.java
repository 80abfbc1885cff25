/*
 * Fills distribution course rows from BaseQuickAdapter items. Prices and earnings are turned into
 * short strings by zhuanhuan, and the browse count goes through TimeUtil.multiply. A corner badge
 * is chosen from the attribute, price, purchase and owner fields, and the cover is loaded with a
 * placeholder and rounded corners. Two child views are registered for BaseQuickAdapter's
 * item-child-click callback, which the hosting screen handles.
 */
package com.example.lingzhi.app.module.my.maadpater;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.my.mybean.DistributionClassBean;
import com.example.lingzhi.app.util.SspPrefUtils;
import com.example.lingzhi.app.util.TimeUtil;

import java.math.BigDecimal;
import java.util.List;

public class DistributionClassAdpater extends BaseQuickAdapter<DistributionClassBean.DataBean.ListBean, BaseViewHolder> {
    public DistributionClassAdpater(int layoutResId, @Nullable List<DistributionClassBean.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DistributionClassBean.DataBean.ListBean item) {
        /**TODO 获取价格
         */
        String price = zhuanhuan(item.getLastPrice());
        // The browse count is turned into a string before TimeUtil.multiply. addOnClickListener
        // only registers the ids; taps arrive through the adapter's item-child-click listener.
        helper.setText(R.id.textmingzi, "最多赚￥" + zhuanhuan(item.getEarnMoney()))
                .setText(R.id.disbrow, TimeUtil.multiply(item.getBrowsers() + "") + "次学习")
                .setText(R.id.dis_class_tou, item.getName())
                .setText(R.id.disprice, price + "币")
                .addOnClickListener(R.id.distribution_relativie_title)
                .addOnClickListener(R.id.dis_qian_fenxiang);

        ImageView imageViewjiao = helper.getView(R.id.jiaobiao);
        //TODO 角标显示
        //获取用户Id
        String sspuid = SspPrefUtils.getString("SSPUID","");
        // The stored SSPUID string is parsed as an int when present; a non-numeric value throws
        // NumberFormatException.
        Integer integerUserId = TextUtils.isEmpty(sspuid) ? null : Integer.valueOf(sspuid);
        // Attribute 3 shows the ic_huiyuanzhuanxiang badge and attribute 4 hides the badge. A
        // priced item that is not bought and is not owned by this user also hides it. In every
        // other case the visibility is left as the recycled view had it.
        if (item.getAttribute() == 3) {
            imageViewjiao.setVisibility(View.VISIBLE);
            imageViewjiao.setImageResource(R.mipmap.ic_huiyuanzhuanxiang);

        } else if (item.getAttribute() == 4) {
            imageViewjiao.setVisibility(View.GONE);
            imageViewjiao.setImageResource(R.mipmap.ic_huiyuanxianmian);

        } else if (item.getPrice().compareTo(BigDecimal.ZERO) != 0 || item.getLastPrice().compareTo(BigDecimal.ZERO) != 0) {
                if ("Y".equals(item.getBrowserBuy())) {
                    //已经购买了
                    if (item.getBrowserBuy().equals("Y")){
                    }
                } else {
                    //未购买
                    if (integerUserId == null || item.getUserId() != integerUserId){
                        imageViewjiao.setVisibility(View.GONE);
                        imageViewjiao.setImageResource(R.mipmap.ic_jppp);
                    }
                }
        }

        /**TODO 封面初始化
         */
        RequestOptions mRequestOptions = new RequestOptions()
                .placeholder(R.mipmap.ic_zw_syfm);
        // Placeholder first, then 15-pixel rounded corners; transitions are disabled so rebinding
        // a recycled row does not animate the cover in.
        Glide.with(mContext)
                .load(item.getCoverUrl())
                .apply(mRequestOptions)//占位图
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(15)))//圆角矩形图片,
                .transition(new DrawableTransitionOptions().dontTransition())  //禁用过渡动画
                .into((ImageView) helper.getView(R.id.discoverurl));
    }

    /**TODO BigDecimal转string
     *
     */
    public String zhuanhuan(BigDecimal bigDecimal) {
        // Returns the whole-number form when the value has no fractional part, otherwise the
        // double's string. For example, 12.00 gives doubleValue 12.0 and longValue 12, a
        // difference of 0, so it returns "12", while 12.50 returns "12.5". A null argument throws.
        String num;
        //获取相对应的数字
        double dou = bigDecimal.doubleValue();
        //判断，若果是整数进行截取，不是整数
        if (dou - bigDecimal.longValue() == 0) {
            num = bigDecimal.longValue() + "";
        }else {
            num = bigDecimal.doubleValue() + "";
        }
        return num;
    }
}
