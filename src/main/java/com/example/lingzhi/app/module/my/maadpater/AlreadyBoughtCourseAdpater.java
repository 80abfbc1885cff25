/*
 * Binds purchased-course rows. Each row shows the payment time reformatted to minutes, the name,
 * the description, and the actual amount with a 知币 suffix. The adapter routes taps on the
 * lijixuexi view to the child-click listener and loads a rounded cover image through Glide.
 */
package com.example.lingzhi.app.module.my.maadpater;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.my.mybean.MyBuyCourseBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AlreadyBoughtCourseAdpater extends BaseQuickAdapter<MyBuyCourseBean.DataBean.ListBean, BaseViewHolder> {

    /**
     * Shared by every bind. It is reset to null at the start of convert, so a missing or
     * unparsable time clears the view instead of showing the previous row's time.
     */
    private Date date;

    public AlreadyBoughtCourseAdpater(int layoutResId, List<MyBuyCourseBean.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyBuyCourseBean.DataBean.ListBean itembean) {
        String payTime = itembean.getPayTime();
        date = null;
        itembean.getStatus().equals("N");

        if (!TextUtils.isEmpty(payTime)) {
            // The input must match yyyy-MM-dd HH:mm:ss. On a ParseException the trace is printed
            // and date stays null.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                date = sdf.parse(payTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // Reformatting drops the seconds from the parsed time.
        String format = date == null ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
        // With no parsed date, the time view is cleared.
        helper.setText(R.id.my_buy_time, format);


        // The description is concatenated with an empty string before it is set as the row's text.
        helper.setText(R.id.my_buy_title, itembean.getName())//名称
                .setText(R.id.hulianwangbiben, itembean.getDescription() + "")//描述


                .setText(R.id.my_buy_zj, itembean.getActualMoney() + "知币")
                .addOnClickListener(R.id.lijixuexi);//实际支出

        /**
         * 圆角图片处理
         */
        RequestOptions options = new RequestOptions().placeholder(R.mipmap.ic_zw_syfm);
        // The placeholder shows while loading, the corners get a 15-pixel radius, and the
        // cross-fade is turned off.
        Glide.with(mContext)
                .load(itembean.getCoverUrl())
                .apply(options)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(15)))
                .transition(new DrawableTransitionOptions().dontTransition())
                .into((ImageView)helper.getView(R.id.my_buy_imageview));
    }

}
