/*
 * Binds album list rows for a BaseQuickAdapter: each item's name, its last price in 知币, a member
 * price, and a cover image loaded by Glide. The member price is the last price multiplied by the
 * VIP discount. Both prices go through zhuanhuan, so whole amounts show without a decimal part.
 */
package com.example.lingzhi.app.module.my.maadpater;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.my.mybean.VipFlListBean;

import java.math.BigDecimal;
import java.util.List;

public class VipShowViewpagerListAdpater extends BaseQuickAdapter<VipFlListBean.DataBean.AlbumListBean.ListBean, BaseViewHolder> {

    public VipShowViewpagerListAdpater(int layoutResId, List<VipFlListBean.DataBean.AlbumListBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VipFlListBean.DataBean.AlbumListBean.ListBean item) {
        String price = zhuanhuan(item.getLastPrice());
        helper.setText(R.id.name,item.getName())
                .setText(R.id.preice,price+"知币");
        // The member price is lastPrice multiplied by vipDiscount as a BigDecimal before
        // formatting; for example 20 × 0.8 = 16.0 shows as "16", and 25 × 0.5 = 12.5 shows as
        // "12.5".
        helper.setText(R.id.vipprice,"会员价"+zhuanhuan(item.getLastPrice().multiply(item.getVipDiscount()))+"知币");

        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.ic_zw_syfm);

        // Glide shows ic_zw_syfm while loading, rounds the corners with a 15 px radius and skips
        // the crossfade, so recycled rows swap covers without animation.
        Glide.with(mContext)
                .load(item.getCoverUrl())
                .apply(options)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(15)))
                .transition(new DrawableTransitionOptions().dontTransition())
                .into((ImageView) helper.getView(R.id.imageview));
    }

    /**
     * Compares the double value with its truncated long value: 12.00 leaves a difference of 0.0
     * and returns "12", while 12.50 leaves 0.5 and returns "12.5".
     */
    public String zhuanhuan(BigDecimal bigdType){
        if(bigdType.doubleValue() - bigdType.longValue() == 0.0){
           return bigdType.longValue()+"";
        }else{
            return bigdType.doubleValue()+"";
        }
    }

}
