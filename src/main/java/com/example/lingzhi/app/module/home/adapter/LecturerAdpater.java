/*
 * Binds lecturer beans into a list row through the PagingBaiscAdapter base class, showing follower
 * count, summary, the plain name and a circular head image.
 */
package com.example.lingzhi.app.module.home.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.home.baen.LecturerBean;
import com.example.lingzhi.app.util.PagingBaiscAdapter;
import com.example.lingzhi.app.util.TimeUtil;

import java.util.List;

public class LecturerAdpater   extends PagingBaiscAdapter <LecturerBean.DataBean.ListBean>{


    public LecturerAdpater(int layoutResId, @Nullable List<LecturerBean.DataBean.ListBean> data, Context mContext) {
        super(layoutResId, data, mContext);
    }

    @Override
    protected void convert(BaseViewHolder helper, LecturerBean.DataBean.ListBean item) {
        // The follower count is stringified and passed through TimeUtil.multiply before "人关注" is
        // appended. Unlike LearchApater, the name is set without highlighting.
        helper.setText(R.id.liulanliang, TimeUtil.multiply(item.getConcerns()+"")+"人关注")
                .setText(R.id.lecturer_name,item.getSummary())
        .setText(R.id.lecturer_name_list,item.getName());

        // mContext is inherited from the base adapter, and CircleCrop makes the head image round.
        Glide.with(mContext)
                .load(item.getHeadUrl())
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
               .into((ImageView) helper.getView(R.id.lecturer_image_list));

    }




}
