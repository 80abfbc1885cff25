/*
 * Binds topic search results. The heat and comment counts are formatted with TimeUtil.multiply and
 * given suffixes, and the title is highlighted wherever the search term shousuoname occurs. The
 * cover loads with a placeholder and rounded corners.
 */
package com.example.lingzhi.app.module.home.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.home.baen.TopicBeanList;
import com.example.lingzhi.app.util.TimeUtil;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TopicAdpater extends BaseQuickAdapter<TopicBeanList.DataBean.ListBean, BaseViewHolder> {
    public TopicAdpater(int layoutResId, List<TopicBeanList.DataBean.ListBean> data, String shousuoname) {
        super(layoutResId, data);
        this.shousuoname = shousuoname;

    }

    /**
     * The search term given at construction; every row is highlighted against the same term.
     */
    private String shousuoname;

    @Override
    protected void convert(BaseViewHolder helper, TopicBeanList.DataBean.ListBean item) {

        helper.setText(R.id.zhushi_topic_list, TimeUtil.multiply("" + item.getBrowsers()) + "热度  ")
                .setText(R.id.yuedushu, TimeUtil.multiply("" + item.getPartake()) + "条评论");
        SpannableString spannableString = new SpannableString(item.getName());

        // 搜索词按字面匹配并标红
        Pattern p = Pattern.compile(Pattern.quote(shousuoname));
        Matcher m = p.matcher(spannableString);
        while (m.find()) {
            int start = m.start();
            int end = m.end();
            spannableString.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        helper.setText(R.id.titel_topic_list, spannableString);

        //设置一下默认图片
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.ic_zw_syfm);
        // The placeholder shows while the cover loads; the second apply merges the rounded-corner
        // transform into the same options.
        Glide.with(mContext).load(item.getUrl())
                .apply(options)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(15)))
                .into((ImageView) helper.getView(R.id.topic_list_imageview));

    }


}
