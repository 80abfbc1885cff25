/*
 * Binds followed lecturers through BaseQuickAdapter, showing the name, a line with follower and
 * works counts, and a circular avatar. The follower count passes through TimeUtil.multiply before
 * display, while the works count is shown as is.
 */
package com.example.lingzhi.app.module.my.maadpater;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.my.mybean.MyFollowBean;
import com.example.lingzhi.app.util.TimeUtil;

import java.util.List;

public class MyFollowAdapter extends BaseQuickAdapter<MyFollowBean.DataBean.ListBean, BaseViewHolder> {
    private Context context;


    public MyFollowAdapter(int layoutResId, List<MyFollowBean.DataBean.ListBean> data, Context context) {
        super(layoutResId, data);
        // Kept on the adapter, while convert loads images through the base class's mContext.
        this.context = context;

    }

    @Override
    protected void convert(BaseViewHolder helper, MyFollowBean.DataBean.ListBean item) {
        helper.setText(R.id.lecturer_fz_list,"粉丝:"+TimeUtil.multiply(item.getConcerns()+"")+"  作品:"+item.getWorks())
                .setText(R.id.lecturer_name_list,item.getName());
        // The placeholder shows while the avatar loads, and circleCrop center-crops the image into
        // a circle.
        RequestOptions options = new RequestOptions().placeholder(R.mipmap.ic_zw_syfm);
        Glide.with(mContext).load(item.getHeadUrl())
                .apply(options)
                .apply((RequestOptions.circleCropTransform()).circleCrop())
                .into((ImageView) helper.getView(R.id.lecturer_image_list));
    }
}
