/*
 * Binds purchased-course beans through BaseQuickAdapter, which calls convert once per item with a
 * recycled helper. convert reformats the payment time and builds the title, with an optional
 * leading icon picked by update period. It then fills the chapter count, study count, teacher
 * title and description, and loads a rounded cover image. Empty text fields are written as "", so
 * a recycled row does not keep another course's values.
 */
package com.example.lingzhi.app.module.my.maadpater;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.my.mybean.MyBuyCourseBean;
import com.example.lingzhi.app.util.SpannableStringUtils;
import com.example.lingzhi.app.util.TimeUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyBuyCourseAdpater extends BaseQuickAdapter<MyBuyCourseBean.DataBean.ListBean, BaseViewHolder> {
    private Date date;
    /**
     * Cleared and refilled on every convert, so it holds only the item bound last.
     */
    List<MyBuyCourseBean.DataBean.ListBean> listBean=new ArrayList<>();
    public MyBuyCourseAdpater(int layoutResId, List<MyBuyCourseBean.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyBuyCourseBean.DataBean.ListBean item) {
       MyBuyCourseBean.DataBean.ListBean listBeans = item;
        listBean.clear();
        listBean.add(listBeans);
        // Reset before parsing, so a missing or unparseable pay time leaves it null instead of
        // keeping the previous row's date.
        date = null;
        String text = listBeans.getPayTime();
        if (!TextUtils.isEmpty(text)) {
            // Input must be a full date-time with seconds. On a ParseException the trace is
            // printed and the time view ends up empty.
            SimpleDateFormat sim = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                date = sim.parse(text);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // Re-formats without seconds, so any seconds in the pay time are dropped from the display.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String datetime = date != null ? dateFormat.format(date) : "";
        // The time view is cleared when nothing was formatted.
        if (!TextUtils.isEmpty(datetime)){
            helper.setText(R.id.my_buy_time,datetime);
        }else {
            helper.setText(R.id.my_buy_time,"");
        }
        TextView tv=helper.getView(R.id.my_buy_title);
        // 按更新周期在标题前加图标
        if (!TextUtils.isEmpty(listBeans.getUpdatePeriod())){
            // Only the exact codes "D", "W" and "M" pick an icon. Any other value, including
            // lowercase letters, falls through to the plain name.
            if (listBeans.getUpdatePeriod().equals("D")){
                // The same 26 and 14 arguments are passed for all three icons, so only the
                // drawable differs between update periods.
                SpannableStringUtils.setDrawableInTxt(mContext, R.mipmap.ic_gx_a, listBeans.getName(), tv, 26, 14);
            }else if (listBeans.getUpdatePeriod().equals("W")){
                SpannableStringUtils.setDrawableInTxt(mContext, R.mipmap.ic_gx_b, listBeans.getName(), tv, 26, 14);

            }else if (listBeans.getUpdatePeriod().equals("M")){
                SpannableStringUtils.setDrawableInTxt(mContext, R.mipmap.ic_gx_c, listBeans.getName(), tv, 26, 14);

            }else {
                helper.setText(R.id.my_buy_title,listBeans.getName());
            }
        }else {
            helper.setText(R.id.my_buy_title,listBeans.getName());
        }
        // The study count is the browsers value turned into a string and passed through
        // TimeUtil.multiply before the suffix is appended; chapters are shown raw.
        helper.setText(R.id.my_buy_record,listBeans.getChapters()+"章节 | ").setText(R.id.my_buy_zj, TimeUtil.multiply(listBeans.getBrowsers() +"")+"次学习");
        if (!TextUtils.isEmpty(listBeans.getTeacherTitle())) {
            helper.setText(R.id.jieshao, listBeans.getTeacherTitle());
        }else {
            helper.setText(R.id.jieshao,"");
        }
        if (!TextUtils.isEmpty(listBeans.getDescription())) {
            helper.setText(R.id.hulianwangbiben, listBeans.getDescription()+"");
        }else {
            helper.setText(R.id.hulianwangbiben,"");
        }
        // The placeholder shows while loading, RoundedCorners(15) rounds the bitmap, and
        // dontTransition skips the fade so recycled rows swap covers at once.
        RequestOptions options = new RequestOptions().placeholder(R.mipmap.ic_zw_syfm);
        Glide.with(mContext).load(listBeans.getCoverUrl())
                .apply(options)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(15)))
                .transition(new DrawableTransitionOptions().dontTransition())
                .into((ImageView) helper.getView(R.id.my_buy_imageview));

    }


}
