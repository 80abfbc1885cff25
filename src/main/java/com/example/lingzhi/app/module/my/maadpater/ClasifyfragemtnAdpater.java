/*
 * Binds each album list entry into a reusable row through BaseQuickAdapter's convert. Each row
 * gets a teacher title, a description, a title with an update-period icon, a corner badge, a price
 * and access label block, and a rounded cover image. convert reads the signed-in user id from
 * SspPrefUtils on every bind. It then walks one chain of checks in which the first matching case
 * decides which price views show and what they say. zhuanhuan formats every coin amount so that
 * whole values print without a decimal part.
 */
package com.example.lingzhi.app.module.my.maadpater;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.home.baen.AlbumListByCategory;
import com.example.lingzhi.app.util.SpannableStringUtils;
import com.example.lingzhi.app.util.SspPrefUtils;

import java.math.BigDecimal;
import java.util.List;

public class ClasifyfragemtnAdpater extends BaseQuickAdapter<AlbumListByCategory.DataBean.ListBean, BaseViewHolder> {
    Context contextt;

    /**
     * layoutResId is the row layout that BaseQuickAdapter inflates for each item, and datas is the
     * list the adapter binds from.
     */
    public ClasifyfragemtnAdpater(int layoutResId, List<AlbumListByCategory.DataBean.ListBean> datas, Context context) {
        super(layoutResId, datas);
        this.contextt = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, AlbumListByCategory.DataBean.ListBean bean) {
        // Both branches set the text, so a recycled row never keeps the previous item's teacher
        // title.
        if (!TextUtils.isEmpty(bean.getTeacherTitle())) {
            helper.setText(R.id.biaoji, bean.getTeacherTitle());
        } else {
            helper.setText(R.id.biaoji, "");
        }
        helper.setText(R.id.hulianwangbiben, bean.getDescription() + "");
        TextView my_buy_title = (TextView) helper.getView(R.id.my_buy_title);

        if (!TextUtils.isEmpty(bean.getUpdatePeriod())) {
            // Update period codes D, W and M each pick their own icon, which SpannableStringUtils
            // draws into the title; any other code, or none, shows the plain name.
            if (bean.getUpdatePeriod().equals("D")){
                SpannableStringUtils.setDrawableInTxt(mContext, R.mipmap.ic_gx_a, bean.getName(), my_buy_title, 26, 14);
            }else if (bean.getUpdatePeriod().equals("W")){
                SpannableStringUtils.setDrawableInTxt(mContext, R.mipmap.ic_gx_b, bean.getName(), my_buy_title, 26, 14);
            }else if (bean.getUpdatePeriod().equals("M")){
                SpannableStringUtils.setDrawableInTxt(mContext, R.mipmap.ic_gx_c, bean.getName(), my_buy_title, 26, 14);
            }else {
                helper.setText(R.id.my_buy_title, bean.getName());
            }
        }else {
            helper.setText(R.id.my_buy_title, bean.getName());
        }


        TextView xianjia = (TextView) helper.getView(R.id.xianjia);
        TextView xianshigang = (TextView) helper.getView(R.id.xianshigang);

        ImageView jiaobiao = (ImageView) helper.getView(R.id.jiaobiao);
        TextView my_buy_record = (TextView) helper.getView(R.id.my_buy_record);
        // Current user id from prefs, compared at the own-course branch with the item's owner id.
        // An empty id (not logged in) gives null.
        String sspuid = SspPrefUtils.getString("SSPUID", "");
        // Integer.valueOf expects the stored id to be a decimal integer and throws
        // NumberFormatException otherwise.
        Integer id = TextUtils.isEmpty(sspuid) ? null : Integer.valueOf(sspuid);

        // Only attribute 3 leaves the corner badge visible; attribute 4 and all other items set an
        // image but end with the badge GONE.
        if (bean.getAttribute() == 3) {
            jiaobiao.setVisibility(View.VISIBLE);
            jiaobiao.setImageResource(R.mipmap.ic_huiyuanzhuanxiang);
        } else if (bean.getAttribute() == 4) {
            jiaobiao.setVisibility(View.GONE);
            jiaobiao.setImageResource(R.mipmap.ic_huiyuanxianmian);
        } else {
            // compareTo ignores scale, so a price of 0.00 counts as zero here, whereas equals
            // would treat 0.00 and 0 as different.
            if (bean.getPrice().compareTo(BigDecimal.ZERO) == 0 && bean.getLastPrice().compareTo(BigDecimal.ZERO) == 0) {
                jiaobiao.setVisibility(View.GONE);
            } else {
                jiaobiao.setVisibility(View.GONE);
                jiaobiao.setImageResource(R.mipmap.ic_jppp);
            }
        }


        // The first matching case wins, in this order: attribute 3, attribute 4, both prices zero,
        // bought by the viewer, owned by the viewer, a VIP discount of exactly 1, and otherwise a
        // member price. Each case sets the visibility of all three price views, so recycled rows
        // keep no stale state.
        if (bean.getAttribute() == 3) {
            my_buy_record.setVisibility(View.GONE);
            xianshigang.setVisibility(View.GONE);
            xianjia.setVisibility(View.VISIBLE);
            xianjia.setTextColor(mContext.getResources().getColor(R.color.huiyuan));
            xianjia.setText("会员专享");
        } else if (bean.getAttribute() == 4) {
            my_buy_record.setVisibility(View.VISIBLE);
            xianshigang.setVisibility(View.VISIBLE);
            xianjia.setVisibility(View.VISIBLE);
            xianjia.setTextColor(mContext.getResources().getColor(R.color.huiyuan));
            xianjia.setText("会员免费");
            // Under attribute 4 the full price still shows beside the member-free label; for
            // example, lastPrice 30.00 prints as 30知币.
            my_buy_record.setText(zhuanhuan(bean.getLastPrice()) + "知币");
        } else if (bean.getPrice().compareTo(BigDecimal.ZERO) == 0 && bean.getLastPrice().compareTo(BigDecimal.ZERO) == 0) {
            my_buy_record.setVisibility(View.GONE);
            xianshigang.setVisibility(View.GONE);
            xianjia.setVisibility(View.VISIBLE);
            xianjia.setTextColor(mContext.getResources().getColor(R.color.shiting));
            xianjia.setText("免费学习");
        } else if ("Y".equals(bean.getBrowserBuy())) {
            if (bean.getBrowserBuy().equals("Y")) {
                my_buy_record.setVisibility(View.GONE);
                xianshigang.setVisibility(View.GONE);
                xianjia.setVisibility(View.VISIBLE);
                xianjia.setTextColor(mContext.getResources().getColor(R.color.shiting));
                xianjia.setText("立即学习");
            }
        } else if (id != null && bean.getUserId() == id.intValue()) {
            my_buy_record.setVisibility(View.GONE);
            xianshigang.setVisibility(View.GONE);
            xianjia.setVisibility(View.VISIBLE);
            xianjia.setTextColor(mContext.getResources().getColor(R.color.shiting));
            xianjia.setText("立即学习");
        } else if (bean.getVipDiscount().compareTo(new BigDecimal("1")) == 0) {
            my_buy_record.setVisibility(View.VISIBLE);
            xianshigang.setVisibility(View.GONE);
            xianjia.setVisibility(View.GONE);
            my_buy_record.setText(zhuanhuan(bean.getLastPrice()) + "知币");
        } else {

            my_buy_record.setVisibility(View.VISIBLE);
            xianshigang.setVisibility(View.VISIBLE);
            xianjia.setVisibility(View.VISIBLE);
            my_buy_record.setText(zhuanhuan(bean.getLastPrice()) + "知币");
            // Example: lastPrice 100 and vipDiscount 0.8 give a product of 80.0, which zhuanhuan
            // prints as 80, so the label reads 会员价80知币 while my_buy_record shows 100知币.
            String zhuanhuan = zhuanhuan(bean.getLastPrice().multiply(bean.getVipDiscount()));
            xianjia.setTextColor(mContext.getResources().getColor(R.color.huiyuan));
            xianjia.setText("会员价"+zhuanhuan+"知币");
        }


        // The placeholder shows until the cover loads; RoundedCorners rounds with a 12 pixel
        // radius, and dontTransition turns off the fade when a recycled row gets a new image.
        RequestOptions myOptions = new RequestOptions()
                .placeholder(R.mipmap.ic_zw_syfm);
        Glide.with(mContext)
                .load(bean.getCoverUrl())
                .apply(myOptions)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(12)))
                .transition(new DrawableTransitionOptions().dontTransition())
                .into((ImageView) helper.getView(R.id.tu));

    }

    /**
     * Prints whole amounts without a fraction and all others through double conversion: 12.00
     * gives 12 and 12.50 gives 12.5; biga must not be null.
     */
    public String zhuanhuan(BigDecimal biga) {
        String str = null;

        if (biga.doubleValue() - biga.longValue() == 0) {
            str = biga.longValue() + "";
        } else {
            str = biga.doubleValue() + "";
        }

        return str;
    }
}
