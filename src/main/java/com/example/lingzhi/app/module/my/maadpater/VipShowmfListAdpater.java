/*
 * Binds member-free list rows for a BaseQuickAdapter: the item's name, its last price in 知币 drawn
 * with a strike-through, and a cover image from Glide. The price goes through the class's own
 * zhuanhuan, which formats amounts the same way as the album adapter, so whole amounts drop the
 * decimal part.
 */
package com.example.lingzhi.app.module.my.maadpater;

import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.my.mybean.VipShowmfBean;

import java.math.BigDecimal;
import java.util.List;

public class VipShowmfListAdpater extends BaseQuickAdapter<VipShowmfBean.DataBean.ListBean, BaseViewHolder> {

    public VipShowmfListAdpater(int layoutResId, List<VipShowmfBean.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VipShowmfBean.DataBean.ListBean item) {
        TextView mprice= (TextView) helper.getView(R.id.price);
        // The strike-through is added to the paint's own flags. It runs on every bind, so
        // recycled rows keep the strike-through.
        mprice.getPaint().setFlags(mprice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // lastPrice is formatted before the chained setText calls; 9.90 becomes "9.9" and 30.00
        // becomes "30".
        String price = zhuanhuan(item.getLastPrice());
        helper.setText(R.id.liangdian,item.getName())
               .setText(R.id.price,price+"知币");

        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.ic_zw_syfm);

        // The placeholder, the 15 px rounded corners and the absence of a transition match the
        // other cover lists, so rows look the same while loading.
        Glide.with(mContext)
                .load(item.getCoverUrl())
                .apply(options)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(15)))
                .transition(new DrawableTransitionOptions().dontTransition())
                .into((ImageView) helper.getView(R.id.imageview));
    }

    /**
     * Returns the long form only when the double value has no fractional part. Any fraction falls
     * back to Double.toString, so very large or very small amounts can appear in exponent form.
     */
    public String zhuanhuan(BigDecimal bigdType){
        if(bigdType.doubleValue() - bigdType.longValue() == 0.0){
           return bigdType.longValue()+"";
        }else{
            return bigdType.doubleValue()+"";
        }
    }
}
