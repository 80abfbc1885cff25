/*
 * Binds each album item to a list row: a title with an optional update-period icon, a corner
 * badge, a price area and a rounded cover image. The price area uses the first case that matches,
 * in this order: attribute 3, attribute 4, both prices zero, browserBuy of Y, the item's userId
 * equal to the stored SSPUID, vipDiscount of exactly 1, and otherwise a discounted member price.
 * zhuanhuan formats the coin amounts, dropping the fraction when a value is whole.
 */
package com.example.lingzhi.app.module.home.modul_train_camp;

import android.content.Context;
import android.text.TextUtils;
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
import com.example.lingzhi.app.util.SpannableStringUtils;
import com.example.lingzhi.app.util.SspPrefUtils;

import java.math.BigDecimal;
import java.util.List;

public class TrainCampAdapter extends BaseQuickAdapter<TrainCampAlbumBean.DataBean.ListBean, BaseViewHolder> {
    Context contextt;

    public TrainCampAdapter(int layoutResId, List<TrainCampAlbumBean.DataBean.ListBean> data, Context context) {
        super(layoutResId, data);
        this.contextt = context;
    }


    @Override
    protected void convert(BaseViewHolder helper, TrainCampAlbumBean.DataBean.ListBean item) {
        // A missing teacher title still sets an empty string, so a recycled row does not keep the
        // previous item's title.
        if (!TextUtils.isEmpty(item.getTeacherTitle())) {
            helper.setText(R.id.biaoji, item.getTeacherTitle());
        } else {
            helper.setText(R.id.biaoji, "");
        }
        helper.setText(R.id.hulianwangbiben, item.getDescription() + "");
        TextView titleView = helper.getView(R.id.my_buy_title);
        // D, W and M each pass their own mipmap with the name to setDrawableInTxt; any other or
        // empty period shows the plain name.
        if (!TextUtils.isEmpty(item.getUpdatePeriod())) {
            if (item.getUpdatePeriod().equals("D")) {
                SpannableStringUtils.setDrawableInTxt(
                        mContext,
                        R.mipmap.ic_gx_a,
                        item.getName(),
                        titleView, 26, 14);
            } else if (item.getUpdatePeriod().equals("W")) {
                SpannableStringUtils.setDrawableInTxt(
                        mContext,
                        R.mipmap.ic_gx_b,
                        item.getName(),
                        titleView, 26, 14);
            } else if (item.getUpdatePeriod().equals("M")) {
                SpannableStringUtils.setDrawableInTxt(
                        mContext,
                        R.mipmap.ic_gx_c,
                        item.getName(),
                        titleView, 26, 14);
            } else {
                helper.setText(R.id.my_buy_title, item.getName());
            }
        } else {
            helper.setText(R.id.my_buy_title, item.getName());
        }
        TextView priceView = helper.getView(R.id.xianjia);
        TextView xianshigangView = helper.getView(R.id.xianshigang);
        ImageView cornerBadgeView = helper.getView(R.id.jiaobiao);
        TextView my_buy_record = helper.getView(R.id.my_buy_record);
        // Read on every bind. An empty SSPUID gives null. Integer.valueOf throws
        // NumberFormatException when SSPUID is not numeric.
        String sspuid = SspPrefUtils.getString("SSPUID", "");
        Integer usid = TextUtils.isEmpty(sspuid) ? null : Integer.valueOf(sspuid);


        // Only attribute 3 leaves the badge visible; every other branch sets it to GONE, so a
        // recycled row never keeps an earlier badge.
        if (item.getAttribute() == 3) {
            cornerBadgeView.setVisibility(View.VISIBLE);
            cornerBadgeView.setImageResource(R.mipmap.ic_huiyuanzhuanxiang);
        } else if (item.getAttribute() == 4) {
            cornerBadgeView.setVisibility(View.GONE);
            cornerBadgeView.setImageResource(R.mipmap.ic_huiyuanxianmian);
        } else {
            // compareTo is used rather than equals so that 0.00 and 0 both count as zero.
            if (item.getPrice().compareTo(BigDecimal.ZERO) == 0
                    && item.getLastPrice().compareTo(BigDecimal.ZERO) == 0) {
                cornerBadgeView.setVisibility(View.GONE);
            } else {
                cornerBadgeView.setVisibility(View.GONE);
                cornerBadgeView.setImageResource(R.mipmap.ic_jppp);
            }
        }

        // Branches are tried in order and the first match wins; each one sets the visibility of
        // all three price views, because rows are recycled.
        if (item.getAttribute() == 3) {
            my_buy_record.setVisibility(View.GONE);
            xianshigangView.setVisibility(View.GONE);
            priceView.setVisibility(View.VISIBLE);
            priceView.setTextColor(mContext.getResources().getColor(R.color.huiyuan));
            priceView.setText("会员专享");
        } else if (item.getAttribute() == 4) {
            my_buy_record.setVisibility(View.VISIBLE);
            xianshigangView.setVisibility(View.VISIBLE);
            priceView.setVisibility(View.VISIBLE);
            priceView.setTextColor(mContext.getResources().getColor(R.color.huiyuan));
            priceView.setText("会员免费");
            // Example: a lastPrice of 30.00 gives the record text 30知币 next to the member-free
            // label.
            my_buy_record.setText(zhuanhuan(item.getLastPrice()) + "知币");
        } else if (item.getPrice().compareTo(BigDecimal.ZERO) == 0
                && item.getLastPrice().compareTo(BigDecimal.ZERO) == 0) {
            my_buy_record.setVisibility(View.GONE);
            xianshigangView.setVisibility(View.GONE);
            priceView.setVisibility(View.VISIBLE);
            priceView.setTextColor(mContext.getResources().getColor(R.color.shiting));
            priceView.setText("免费学习");
        } else if ("Y".equals(item.getBrowserBuy())) {
            if (item.getBrowserBuy().equals("Y")) {
                my_buy_record.setVisibility(View.GONE);
                xianshigangView.setVisibility(View.GONE);
                priceView.setVisibility(View.VISIBLE);
                priceView.setTextColor(mContext.getResources().getColor(R.color.shiting));
                priceView.setText("立即学习");
            }
        } else if (usid != null && item.getUserId() == usid) {
            my_buy_record.setVisibility(View.GONE);
            xianshigangView.setVisibility(View.GONE);
            priceView.setVisibility(View.VISIBLE);
            priceView.setTextColor(mContext.getResources().getColor(R.color.shiting));
            priceView.setText("立即学习");
        } else if (item.getVipDiscount().compareTo(new BigDecimal("1")) == 0) {
            my_buy_record.setVisibility(View.VISIBLE);
            xianshigangView.setVisibility(View.GONE);
            priceView.setVisibility(View.GONE);
            my_buy_record.setText(zhuanhuan(item.getLastPrice()) + "知币");
        } else {
            my_buy_record.setVisibility(View.VISIBLE);
            xianshigangView.setVisibility(View.VISIBLE);
            priceView.setVisibility(View.VISIBLE);
            my_buy_record.setText(zhuanhuan(item.getLastPrice()) + "知币");
            // Example: a lastPrice of 100 and a vipDiscount of 0.8 multiply to 80.0, which
            // zhuanhuan turns into 80, giving 会员价80知币.
            String zhuanhuan = zhuanhuan(item.getLastPrice().multiply(item.getVipDiscount()));
            priceView.setTextColor(mContext.getResources().getColor(R.color.huiyuan));
            priceView.setText("会员价" + zhuanhuan + "知币");
        }


        ImageView imageView = helper.getView(R.id.tu);
        // The placeholder shows until the cover loads; corners are rounded with radius 12 and the
        // fade-in transition is turned off.
        RequestOptions options = new RequestOptions().placeholder(R.mipmap.ic_zw_syfm);
        Glide.with(mContext)
                .load(item.getCoverUrl())
                .apply(options)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(12)))
                .transition(new DrawableTransitionOptions().dontTransition())
                .into(imageView);
    }

    /**
     * Compares the double and long values of the amount: with no fractional part the long is
     * printed, otherwise the double. For example, 12.00 gives 12 and 12.50 gives 12.5.
     */
    public String zhuanhuan(BigDecimal qian) {
        double v = qian.doubleValue();
        long i = qian.longValue();
        if ((v - i) == 0) {
            return i + "";
        } else {
            return v + "";
        }
    }
}
