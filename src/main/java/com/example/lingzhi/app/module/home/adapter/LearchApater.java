/*
 * Binds lecturer beans through BaseQuickAdapter's convert hook. Each row shows a follower count,
 * the summary, a circular head image, and the name with every occurrence of the search term
 * coloured red.
 */
package com.example.lingzhi.app.module.home.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.home.baen.LecturerBean;
import com.example.lingzhi.app.util.TimeUtil;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LearchApater extends BaseQuickAdapter<LecturerBean.DataBean.ListBean, BaseViewHolder> {

    /**
     * Search term fixed at construction; an empty or null term disables highlighting.
     */
    private String shousuoname;

    public LearchApater(int layoutResId, @Nullable List<LecturerBean.DataBean.ListBean> data, String shousuo) {
        super(layoutResId, data);
        this.shousuoname = shousuo;
    }

    @Override
    protected void convert(BaseViewHolder helper, LecturerBean.DataBean.ListBean item) {


        helper.setText(R.id.liulanliang, TimeUtil.multiply(item.getConcerns() + "") + "人关注")
                .setText(R.id.lecturer_name, item.getSummary());


        // The span covers the whole name so that matches can be coloured in place.
        SpannableString builder = new SpannableString(item.getName());

        // With no term, the name view is not written in this bind.
        if (!TextUtils.isEmpty(shousuoname)) {

            // Pattern.quote makes the term match literally, so characters such as . or * are not
            // treated as regex operators. Example: name "Anna" with term "n" gets red spans over
            // [1,2) and [2,3).
            Pattern p = Pattern.compile(Pattern.quote(shousuoname));
            Matcher m = p.matcher(builder);
            while (m.find()) {                 //查找符合p规则的Pattern的位置

                int start = m.start();         //字符开始角标
                int end = m.end();             //结束的角标
                builder.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//定义前景色

            }
            helper.setText(R.id.lecturer_name_list, builder);

        }

        // CircleCrop crops the head image to a circle; mContext comes from the base adapter.
        Glide.with(mContext)
                .load(item.getHeadUrl())
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into((ImageView) helper.getView(R.id.lecturer_image_list));


    }
}
