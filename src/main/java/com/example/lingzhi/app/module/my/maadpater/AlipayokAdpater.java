/*
 * Binds course rows showing the name and a browse count formatted by TimeUtil.multiply with a 次浏览
 * suffix. A badge image is chosen from the bean's attribute and prices. A cover image is loaded
 * through Glide with a placeholder and rounded corners.
 */
package com.example.lingzhi.app.module.my.maadpater;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.my.mybean.BuyClassCarrelationBean;
import com.example.lingzhi.app.util.TimeUtil;

import java.math.BigDecimal;
import java.util.List;

public class AlipayokAdpater extends BaseQuickAdapter<BuyClassCarrelationBean.DataBean.ListBean, BaseViewHolder> {




    public AlipayokAdpater(int layoutResId, List<BuyClassCarrelationBean.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BuyClassCarrelationBean.DataBean.ListBean itembean) {
        helper.setText(R.id.kotj_list_name, itembean.getName())//课程名称
                .setText(R.id.kotj_list_browses, TimeUtil.multiply(itembean.getBrowsers() + "") + "次浏览");//多少次浏览量（规则）
        itembean.getPrice();

        ImageView jinping = helper.getView(R.id.jingpin);

        // Attribute 3 shows the ic_huiyuanzhuanxiang badge, and attribute 4 hides the badge. For
        // any other attribute the badge also ends GONE. When price or last price is nonzero, the
        // ic_jppp image is set on the hidden view. getPrice() and getLastPrice() must be non-null
        // there, because compareTo is called on both.
        if (itembean.getAttribute() == 3) {
            jinping.setVisibility(View.VISIBLE);
            jinping.setImageResource(R.mipmap.ic_huiyuanzhuanxiang);
        } else if (itembean.getAttribute() == 4) {
            jinping.setVisibility(View.GONE);
            jinping.setImageResource(R.mipmap.ic_huiyuanxianmian);
        } else {
            if (itembean.getPrice().compareTo(BigDecimal.ZERO) == 0 && itembean.getLastPrice().compareTo(BigDecimal.ZERO) == 0) {
                jinping.setVisibility(View.GONE);
            } else {
                jinping.setVisibility(View.GONE);
                jinping.setImageResource(R.mipmap.ic_jppp);
            }
        }

        /**
         * 圆角图片处理
         */
        RequestOptions options = new RequestOptions().placeholder(R.mipmap.ic_zw_syfm);
        // The placeholder shows until the cover loads. RoundedCorners(15) rounds the bitmap with a
        // 15-pixel radius.
        Glide.with(mContext)
                .load(itembean.getCoverUrl())
                .apply(options)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(15)))
                .into((ImageView) helper.getView(R.id.oktj_list_bg));


    }
}
