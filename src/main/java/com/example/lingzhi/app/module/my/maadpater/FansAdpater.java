/*
 * Lists fans, each with a nickname and a circular avatar loaded by Glide. Taps on fans_xiangqinag
 * are reported through the adapter's item child click listener.
 */
package com.example.lingzhi.app.module.my.maadpater;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.my.mybean.FansBean;

import java.util.List;

/**
 * 我的粉丝数
 */
public class FansAdpater extends BaseQuickAdapter<FansBean.DataBean.ListBean,BaseViewHolder> {

    public FansAdpater(int layoutResId, List<FansBean.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FansBean.DataBean.ListBean item) {

        // setText returns the holder, so the child click id is registered in the same chain.
        helper.setText(R.id.fans_name,item.getNickName()).addOnClickListener(R.id.fans_xiangqinag);

        // The placeholder shows while the avatar loads, so a recycled row does not show the
        // previous fan's image.
        RequestOptions options=new RequestOptions()
                .placeholder(R.mipmap.ic_zw_syfmyw);
        // Two RequestOptions are applied in turn: first the placeholder, then the circular crop.
        Glide.with(mContext).load(item.getHeadUrl()).apply(options).apply(RequestOptions.circleCropTransform().circleCrop()).into((ImageView) helper.getView(R.id.fans_image));
    }

}
