/*
 * Binds FansListLikeBean rows with the same fields and formatting as the FansListApater rows:
 * title, summary, chapter count, a browse count shortened above 10000, and a cover with rounded
 * corners. The only difference is the view ids.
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
import com.example.lingzhi.app.module.my.mybean.FansListLikeBean;

import java.util.List;

/**
 * 喜欢的我的列表 适配器
 */
public class FansListLikeAdpater extends BaseQuickAdapter<FansListLikeBean.DataBean.ListBean,BaseViewHolder> {
    /**
     * layoutResId must contain the fans_like_ views that convert fills in.
     */
    public FansListLikeAdpater(int layoutResId, List<FansListLikeBean.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FansListLikeBean.DataBean.ListBean item) {
        // Counts of at least 10000 are shown in units of 10000. For example, 12000 shows "1w次浏览 | ".
        helper.setText(R.id.fans_like_title,item.getName())
                .setText(R.id.fans_like_biaoti,item.getSummary())
                .setText(R.id.fans_like_record,(item.getBrowsers()>=10000 ? item.getBrowsers()/10000+"w" : ""+item.getBrowsers())+"次浏览 | ")
                .setText(R.id.fans_like_zhangjie,item.getChapters()+"章节");

        RequestOptions options=new RequestOptions()
                .placeholder(R.mipmap.ic_zw_syfm);
        // The placeholder shows while the cover loads. Corners are rounded with a radius of 15
        // pixels, and there is no fade-in, so a recycled row does not show the old cover fading
        // out.
        Glide.with(mContext).load(item.getCoverUrl()).apply(options).apply(RequestOptions.bitmapTransform(new RoundedCorners(15))).transition(new DrawableTransitionOptions().dontTransition()).into((ImageView) helper.getView(R.id.fans_like_imageview));
    }
}
