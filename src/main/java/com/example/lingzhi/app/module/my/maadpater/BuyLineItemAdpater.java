/*
 * Renders each row of a list of users with their nickname, a creation time trimmed to minutes, and
 * a round avatar loaded with Glide.
 */
package com.example.lingzhi.app.module.my.maadpater;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.my.mybean.BuylineltemlistBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class BuyLineItemAdpater extends BaseQuickAdapter<BuylineltemlistBean.DataBean.ListBean, BaseViewHolder> {

    public BuyLineItemAdpater(int layoutResId, List<BuylineltemlistBean.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    private Date date;

    @Override
    protected void convert(BaseViewHolder helper, BuylineltemlistBean.DataBean.ListBean item) {
        String createTime = item.getCreateTime();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // A null time becomes an empty string, which fails to parse. When parsing fails, the text
        // shown is the string as received. A full seconds-precision value is shown without its
        // seconds.
        String format = createTime == null ? "" : createTime;
        try {
            date = simpleDateFormat.parse(format);
            format = simpleDateFormat1.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        helper.setText(R.id.name, item.getNickName()).setText(R.id.time, format);
        ImageView tetleimage = helper.getView(R.id.tetleimage);
        RequestOptions myOptions = new RequestOptions().placeholder(R.mipmap.ic_zw_syfm);
        // Shows the placeholder image while the avatar loads and crops the result to a circle.
        Glide.with(mContext).load(item.getHeadUrl()).apply(myOptions).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(tetleimage);
    }
}
