/*
 * Fills each invited-friend row with the nickname, a creation time trimmed to minutes and a
 * circular avatar loaded by Glide over a placeholder. It reads and writes the same fields and view
 * ids as FaseNewAdpater.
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

public class InviteFriendAdpater  extends BaseQuickAdapter<InviteFriendlistBean.DataBean.ListBean, BaseViewHolder> {
    /**
     * Written on each bind and read only right after, inside the same try block.
     */
    private Date date;
    public InviteFriendAdpater(int layoutResId, List<InviteFriendlistBean.DataBean.ListBean> data) {
            super(layoutResId, data);
            }
            @Override
            protected void convert(BaseViewHolder helper, InviteFriendlistBean.DataBean.ListBean item) {
                helper.setText(R.id.name,item.getNickName());
                String time=item.getCreateTime();
                SimpleDateFormat dateFormat= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // A null time is turned into the empty string rather than being passed to parse.
                // The failed parse then leaves times as it was, so the row shows an empty or
                // unchanged string.
                String times = time == null ? "" : time;
                try {
                date = dateFormat.parse(times);
                times = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
                } catch (ParseException e) {
                e.printStackTrace();
                }
            helper.setText(R.id.yq_xianshiqian,times);
        //图片
        RequestOptions options=new RequestOptions().placeholder(R.mipmap.ic_zw_syfmyw);
        Glide.with(mContext)
        .load(item.getHeadUrl())
        .apply(options)
        .apply(new RequestOptions().bitmapTransform(new CircleCrop()))//圆形
        .into((ImageView) helper.getView(R.id.list_image));
        }

}
