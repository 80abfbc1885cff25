/*
 * Binds one invite-reward entry per row. convert loads the round avatar over a placeholder, sets
 * the nickname and the reward prefixed with a plus sign, and shows the creation time cut down to
 * minutes.
 */
package com.example.lingzhi.app.module.my.maadpater;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.my.mybean.InviteFriendlistBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class InviteAdpater extends BaseQuickAdapter<InviteFriendlistBean.DataBean.ListBean, BaseViewHolder> {
    /**
     * Package-visible and overwritten on every bind. It only carries the parsed time from parse to
     * format.
     */
    Date date;
    public InviteAdpater(int layoutResId, List<InviteFriendlistBean.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InviteFriendlistBean.DataBean.ListBean item) {
        RequestOptions options=new RequestOptions().placeholder(R.mipmap.ic_zw_mtttyyy);
        Glide.with(mContext)
                .load(item.getHeadUrl())
                .apply(options)
                .apply(new RequestOptions().bitmapTransform(new CircleCrop()))//圆形
                .into((ImageView) helper.getView(R.id.list_image));
        helper.setText(R.id.name,item.getNickName());
        helper.setText(R.id.name,item.getNickName())
        .setText(R.id.yaoqingtime,"+"+item.getReward());
        String setTime=item.getCreateTime();
        SimpleDateFormat times= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Null becomes an empty string, which fails to parse and stays empty. Text that cannot be
        // parsed from its start is shown as received. Because time is local, the field never shows
        // a value left over from another row.
        String time = setTime == null ? "" : setTime;
        try {
            date = times.parse(time);
            time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        helper.setText(R.id.timecreat,time);
    }
}
