/*
 * Binds live-stream search results through BaseQuickAdapter, which inflates the given layout and
 * calls convert once for each item. convert colours every literal occurrence of the search term
 * red in both the stream name and the host nickname. It then loads the host avatar cropped to a
 * circle.
 */
package com.example.lingzhi.app.module.home.adapters;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.home.baen.LiveStreamingBean;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

//直播
public class LiveStreamingAdpater extends BaseQuickAdapter<LiveStreamingBean.DataBean.ListBean, BaseViewHolder> {
    /**
     * Search term fixed at construction; every row is highlighted against this same term.
     */
    private String shousuoname;

    public LiveStreamingAdpater(int layoutResId, List<LiveStreamingBean.DataBean.ListBean> data, String shousuoname) {
        super(layoutResId, data);
        this.shousuoname = shousuoname;
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveStreamingBean.DataBean.ListBean item) {
        // 搜索词按字面匹配并标红
        SpannableString spannable = new SpannableString(item.getName());
        // Pattern.quote makes characters such as "." or "*" in the term match themselves rather
        // than act as regex syntax. Each non-overlapping match gets its own red span; for example,
        // the term "ab" in "abcab" colours ranges 0–2 and 3–5.
        Pattern pattern = Pattern.compile(Pattern.quote(shousuoname));
        Matcher matcher = pattern.matcher(spannable);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            spannable.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        helper.setText(R.id.zhibotext, spannable);

        // The same literal highlighting is applied to the host nickname, shown in zhiboname.
        SpannableString spannable1 = new SpannableString(item.getNickName());
        Pattern pattern1 = Pattern.compile(Pattern.quote(shousuoname));
        Matcher matcher1 = pattern1.matcher(spannable1);
        while (matcher1.find()) {
            int start = matcher1.start();
            int end = matcher1.end();
            spannable1.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        }
        helper.setText(R.id.zhiboname, spannable1);


        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.ic_zw_syfm);
        // The avatar shows ic_zw_syfm while loading, and CircleCrop crops it to a circle.
        Glide.with(mContext).load(item.getHeadUrl()).apply(options).apply(RequestOptions.bitmapTransform(new CircleCrop())).into((ImageView) helper.getView(R.id.zhiboimage));
    }
}
