/*
 * Binds album rows in a search result list: view count, description, chapter count, a corner
 * badge, a price label, the album name with the search term in red, and a rounded cover. The price
 * label depends on membership, purchase and ownership. The search term is given once to the
 * constructor and used for every row. Each branch sets visibility and text itself, because a
 * recycled row otherwise keeps the previous album's state. zhuanhuan formats prices with no
 * decimals when they are whole.
 */
package com.example.lingzhi.app.module.home.adapter;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.home.baen.SimpleCardOrBean;
import com.example.lingzhi.app.util.SpannableStringUtils;
import com.example.lingzhi.app.util.SspPrefUtils;
import com.example.lingzhi.app.util.TimeUtil;

import java.math.BigDecimal;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchFragmentAdpater extends BaseQuickAdapter<SimpleCardOrBean.DataBean.AlbumResponseBean.ListBean, BaseViewHolder> {
    /**
     * Search term used to colour the matching parts of each album name. It is matched literally,
     * not as a regex.
     */
    private String shousuoname;

    public SearchFragmentAdpater(int layoutResId, List<SimpleCardOrBean.DataBean.AlbumResponseBean.ListBean> data, String shousuoname) {
        super(layoutResId, data);
        this.shousuoname=shousuoname;
    }

    @Override
    protected void convert(BaseViewHolder helper, SimpleCardOrBean.DataBean.AlbumResponseBean.ListBean item) {
        helper.setText(R.id.record_history_liulanliang, TimeUtil.multiply(""+item.getBrowsers())+"次学习")
                .setText(R.id.summary_history_biaoti, item.getDescription())
                .setText(R.id.period_history_record, item.getChapters()+"章节 |  ");
       TextView  xiahuaxiantext = helper.getView(R.id.xiahuaxiantext);
        TextView  xianshigang = helper.getView(R.id.xianshigang);
        TextView  schedule_history_record = helper.getView(R.id.schedule_history_record);
        TextView  period_history_record = helper.getView(R.id.period_history_record);
        ImageView jiaobiao=helper.getView(R.id.jiaobiao);
        // A missing preference gives the empty default, which leaves userId null. Integer.valueOf
        // throws NumberFormatException when SSPUID is not numeric.
        String sspuid = SspPrefUtils.getString("SSPUID", "");
        Integer userId = TextUtils.isEmpty(sspuid) ? null : Integer.valueOf(sspuid);

        // The badge is visible only for attribute 3; the other three branches hide it, whatever
        // image they set.
        if (item.getAttribute()==3){
            jiaobiao.setVisibility(View.VISIBLE);
            jiaobiao.setImageResource(R.mipmap.ic_huiyuanzhuanxiang);
        }else if (item.getAttribute()==4){
            jiaobiao.setVisibility(View.GONE);
            jiaobiao.setImageResource(R.mipmap.ic_huiyuanxianmian);
        }else if( item.getPrice().compareTo(new BigDecimal("0"))==0 && item.getLastPrice().compareTo(new BigDecimal("0"))==0 ){
            jiaobiao.setVisibility(View.GONE);
        }else {
            jiaobiao.setVisibility(View.GONE);
            jiaobiao.setImageResource(R.mipmap.ic_jppp);

        }

        // The price-label branches are tried in order and the first match wins: attribute 3,
        // attribute 4, both prices zero, already bought, owned by the current user, a discount of
        // 1, then a discounted member price.
        if (item.getAttribute()==3){
           schedule_history_record.setVisibility(View.GONE);
           xianshigang.setVisibility(View.GONE);
            period_history_record.setVisibility(View.VISIBLE);
            period_history_record.setTextColor(mContext.getResources().getColor(R.color.huiyuan));
            period_history_record.setText("会员专享");
        }else if(item.getAttribute()==4){
            schedule_history_record.setVisibility(View.VISIBLE);
            xianshigang.setVisibility(View.VISIBLE);
            period_history_record.setVisibility(View.VISIBLE);
            period_history_record.setTextColor(mContext.getResources().getColor(R.color.huiyuan));
            period_history_record.setText("会员免费");
            // Attribute 4 shows the member label together with the last price.
            schedule_history_record.setText(zhuanhuan(item.getLastPrice())+"知币");
        }else if(item.getPrice().compareTo(new BigDecimal("0"))==0 && item.getLastPrice().compareTo(new BigDecimal("0"))==0 ){
            schedule_history_record.setVisibility(View.GONE);
            xianshigang.setVisibility(View.GONE);
            period_history_record.setVisibility(View.VISIBLE);
            period_history_record.setTextColor(mContext.getResources().getColor(R.color.shiting));
            period_history_record.setText("免费学习");
        }else if("Y".equals(item.getBrowserBuy())){
            if (item.getBrowserBuy().equals("Y")){
                schedule_history_record.setVisibility(View.GONE);
                xianshigang.setVisibility(View.GONE);
                period_history_record.setVisibility(View.VISIBLE);
                period_history_record.setTextColor(mContext.getResources().getColor(R.color.shiting));
                period_history_record.setText("立即学习");
            }
        }else if(userId != null && item.getUserId()==userId){
            schedule_history_record.setVisibility(View.GONE);
            xianshigang.setVisibility(View.GONE);
            period_history_record.setVisibility(View.VISIBLE);
            period_history_record.setTextColor(mContext.getResources().getColor(R.color.shiting));
            period_history_record.setText("立即学习");
        }else if (item.getVipDiscount().compareTo(new BigDecimal("1"))==0){
            schedule_history_record.setVisibility(View.VISIBLE);
            xianshigang.setVisibility(View.GONE);
            period_history_record.setVisibility(View.GONE);
            schedule_history_record.setText(zhuanhuan(item.getLastPrice())+"知币");
        } else {
            schedule_history_record.setVisibility(View.VISIBLE);
            xianshigang.setVisibility(View.VISIBLE);
            period_history_record.setVisibility(View.VISIBLE);
            schedule_history_record.setText(zhuanhuan(item.getLastPrice())+"知币");
            // The member price is the last price times the discount: 10 × 0.8 = 8.0 shows as "8",
            // and 9.9 × 0.8 = 7.92 stays "7.92".
            String vipPrice = zhuanhuan(item.getLastPrice().multiply(item.getVipDiscount()));
            period_history_record.setTextColor(mContext.getResources().getColor(R.color.huiyuan));
            period_history_record.setText("会员价"+vipPrice+"知币");
        }
   // 将课程名中与搜索词相同的部分标红
   SpannableString  text=new SpannableString(item.getName());
        // Pattern.quote makes the term literal, so a search for "c++" or "1.5" matches those
        // characters instead of acting as regex syntax. Each match gets its own red span, and
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps a span from spreading to text inserted at its edges.
        Pattern pattern = Pattern.compile(Pattern.quote(shousuoname));
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            int startPosition = matcher.start();
            int endPosition = matcher.end();
            ForegroundColorSpan span = new ForegroundColorSpan(Color.RED);
            text.setSpan(span, startPosition, endPosition, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
           TextView coursename_history_title = helper.getView(R.id.coursename_history_title);
           // Update periods "D", "W" and "M" each pass the plain name, the term, an icon of their
           // own and the title view to setgaoliang. Any other value, or no period, sets the
           // red-highlighted text built above.
           if (!TextUtils.isEmpty(item.getUpdatePeriod())){
               if (item.getUpdatePeriod().equals("D")){
                   SpannableStringUtils.setgaoliang(mContext, R.mipmap.ic_gx_a, item.getName(), shousuoname, coursename_history_title);
               }else if (item.getUpdatePeriod().equals("W")){
                   SpannableStringUtils.setgaoliang(mContext, R.mipmap.ic_gx_b, item.getName(), shousuoname, coursename_history_title);
               }else if (item.getUpdatePeriod().equals("M")){
                   SpannableStringUtils.setgaoliang(mContext, R.mipmap.ic_gx_c, item.getName(), shousuoname, coursename_history_title);
               }else {
                   helper.setText(R.id.coursename_history_title,text);
               }
           }else {
               helper.setText(R.id.coursename_history_title, text);
           }
        // Cleared when missing so a recycled row does not keep another album's teacher title.
        if (!TextUtils.isEmpty(item.getTeacherTitle())){
            helper.setText(R.id.laoshijieshao, item.getTeacherTitle());
        }else {
            helper.setText(R.id.laoshijieshao, "");
        }

        // The placeholder shows while the cover loads, RoundedCorners(15) rounds the bitmap with a
        // 15-pixel radius, and dontTransition skips the fade-in.
        RequestOptions options = new RequestOptions().placeholder(R.mipmap.ic_zw_syfm);
        Glide.with(mContext).load(item.getCoverUrl())  // 图片网址
                .apply(options)// 设置加载中的占位图
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(15)))
                .transition(new DrawableTransitionOptions()
                        .dontTransition())
                .into((ImageView) helper.getView(R.id.coverurl_history_listen_imageview));
    }
    /**
     * Whole amounts print without decimals: 12.00 gives "12" and 12.50 gives "12.5". The check
     * subtracts the truncated longValue from doubleValue, so any fractional part takes the double
     * branch.
     */
    public String zhuanhuan(BigDecimal bigDecimal){
        if ((bigDecimal.doubleValue()-bigDecimal.longValue())==0){
            return bigDecimal.longValue()+"";
        }else {
            return bigDecimal.doubleValue()+"";
        }
    }
}
