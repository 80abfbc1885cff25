/*
 * Fills lecturer rows with the name, fan count, works count and summary. Two numeric fields are
 * drawn in a font loaded from the assets file myqian.ttf, and the avatar is cropped to a circle.
 * Four child views are registered for BaseQuickAdapter's item-child-click callback, which the host
 * screen handles.
 */
package com.example.lingzhi.app.module.my.maadpater;

import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.my.mybean.DistributionLectuererBean;

import java.util.List;

public class DistributionLecturerAdpater extends BaseQuickAdapter<DistributionLectuererBean.DataBean.ListBean, BaseViewHolder> {
    public DistributionLecturerAdpater(int layoutResId, @Nullable List<DistributionLectuererBean.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DistributionLectuererBean.DataBean.ListBean item) {
        TextView feicheng, xiaorenshu;

        feicheng = helper.getView(R.id.wodefeicheng);
        xiaorenshu = helper.getView(R.id.wofeixiaorenshu);
        // Loaded again for each bound row, so the asset is read on every bind; createFromAsset
        // throws if the file is missing.
        Typeface mtypeface = Typeface.createFromAsset(mContext.getAssets(),"myqian.ttf");
        feicheng.setTypeface(mtypeface);
        xiaorenshu.setTypeface(mtypeface);
        // The numeric fields are appended to "" so the string overload of setText is used rather
        // than the one that treats an int as a string resource id.
        helper.setText(R.id.dis_lectuere_name, item.getName())
                .setText(R.id.dis_le_concerns, item.getConcerns() + "粉丝")
                .setText(R.id.dis_le_zuopin,"作品: " + item.getWorks())
                .setText(R.id.distribution_text, item.getSummary())
                .setText(R.id.wodefeicheng, item.getSumProfit() + "")
                .setText(R.id.wofeixiaorenshu, item.getProxyCount() + "")
                .addOnClickListener(R.id.distribution_di)
                .addOnClickListener(R.id.dis_le_zuopin)
                .addOnClickListener(R.id.dis_lecturer_touxiang)
                .addOnClickListener(R.id.jiechuguanxi);

        /**TODO 头像圆形裁剪
         */
        RequestOptions mRequestOptions = new RequestOptions()
                .placeholder(R.mipmap.ic_zw_syfm);
        // Shows the placeholder until the avatar loads, then circle-crops the image into the
        // touxiang view.
        Glide.with(mContext)
                .load(item.getHeadUrl()).apply(mRequestOptions)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into((ImageView) helper.getView(R.id.dis_lecturer_touxiang));
    }
}
