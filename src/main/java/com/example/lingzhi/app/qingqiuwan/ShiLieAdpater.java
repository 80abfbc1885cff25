/*
 * Binds each prize record to one row. The row shows an avatar loaded with Glide and one line of
 * text made of the user name, the formatted creation time, fixed text and the prize name.
 */
package com.example.lingzhi.app.qingqiuwan;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.util.PagingBaiscAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ShiLieAdpater extends PagingBaiscAdapter<ShiLieBean.DataBean> {


    public ShiLieAdpater(int layoutResId, List<ShiLieBean.DataBean> data, Context mContext) {
        super(layoutResId, data, mContext);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShiLieBean.DataBean item) {
        // Rows whose user is null get an empty avatar and empty text.
        if(item.getUser()!=null){
            ImageView view = helper.getView(R.id.im_phone);
            Glide.with(mContext).load(item.getUser().getUserImage()).
                    apply(new RequestOptions().placeholder(R.color.colorFill)).
                    transition(new DrawableTransitionOptions().dontTransition()).
                    into(view);


            // createTime is read as epoch milliseconds. A SimpleDateFormat built with no pattern
            // uses the default locale's short date and time style.
            long times = item.getCreateTime();
            Date date=new Date(times);
            SimpleDateFormat format = new SimpleDateFormat();
            String dateText = format.format(date);

            // Two spaces separate the name from the time, and the fixed text and item name follow
            // the time directly, e.g. user A with item B gives "A  <time><fixed text>B".
            helper.setText(R.id.tv_cont,item.getUser().getUserName()+"  "+dateText +"领取了一份"+item.getName());

        }else{
            ImageView view = helper.getView(R.id.im_phone);
            // Clearing the view cancels any pending load, so a recycled row does not keep showing
            // a previous user's avatar.
            Glide.with(mContext).clear(view);
            helper.setText(R.id.tv_cont,"");
        }
    }
}
