/*
 * Binds course items into list rows through BaseQuickAdapter: study count, title, price in coins,
 * an optional referral-earnings box, a corner badge chosen from the item's attribute and prices,
 * and a rounded cover image. Taps on the title area and the share box are registered as child
 * clicks for the owner of the adapter to handle.
 */
package com.example.lingzhi.app.module.my.maadpater;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.home.baen.AlbumListByAttrInfo;
import com.example.lingzhi.app.util.TimeUtil;

import java.math.BigDecimal;
import java.util.List;

public class LiveDistrbutionAdpater extends BaseQuickAdapter<AlbumListByAttrInfo.DataBean.ListBean, BaseViewHolder> {

    public LiveDistrbutionAdpater(int layoutResId, List<AlbumListByAttrInfo.DataBean.ListBean> list) {
        super(layoutResId, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, AlbumListByAttrInfo.DataBean.ListBean item) {
        //学习次数
        helper.setText(R.id.disbrow, TimeUtil.multiply("" + item.getBrowsers()) + "次学习");
        //标题
        helper.setText(R.id.dis_class_tou, item.getName());
        //金额
        helper.setText(R.id.disprice, TimeUtil.roundbigdecimal(item.getLastPrice()) + "币");
        // These child click ids are reported to whatever item-child click listener the owner sets
        // on this adapter.
        helper.addOnClickListener(R.id.distribution_relativie_title);
        helper.addOnClickListener(R.id.dis_qian_fenxiang);
        BigDecimal lastPrice = item.getLastPrice();
        BigDecimal recommendDividePercent = item.getRecommendDividePercent();
        LinearLayout relativeLayout = helper.getView(R.id.dis_qian_fenxiang);
        ImageView imageView = helper.getView(R.id.fenxiang);
        // compareTo is used instead of equals so that 0 and 0.00 both count as zero; a zero share
        // hides the earnings box.
        if (recommendDividePercent.compareTo(BigDecimal.ZERO) == 0) {
            relativeLayout.setVisibility(View.GONE);
        } else {
            relativeLayout.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
            // Earnings are price times share: a price of 100 with a share of 0.2 gives 20, which
            // TimeUtil.roundbigdecimal then formats.
            helper.setText(R.id.textmingzi, "推荐课程赚 " + TimeUtil.roundbigdecimal(lastPrice.multiply(recommendDividePercent)));
        }
        ImageView jiaobiao = helper.getView(R.id.jiaobiao);
        // Badge rules in order: attribute 3 shows the member-only image and attribute 4 hides the
        // badge. Otherwise the badge is hidden when price is non-zero or lastPrice is not above
        // zero. If no rule matches, the recycled view keeps whatever visibility it had before.
        if (item.getAttribute()==3){
            jiaobiao.setVisibility(View.VISIBLE);
            jiaobiao.setImageResource(R.mipmap.ic_huiyuanzhuanxiang);
        }else if (item.getAttribute()==4){
            jiaobiao.setVisibility(View.GONE);
            jiaobiao.setImageResource(R.mipmap.ic_huiyuanxianmian);
        }else if (item.getPrice()!=0||item.getLastPrice().compareTo(BigDecimal.ZERO)!=1){
            jiaobiao.setVisibility(View.GONE);
            jiaobiao.setImageResource(R.mipmap.ic_jppp);
        }
        RequestOptions mRequestOptions = new RequestOptions()
                .placeholder(R.mipmap.ic_zw_syfm);//设置占位图
        Glide.with(mContext)
                .load(item.getCoverUrl())
                .apply(mRequestOptions)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(15)))//圆角
                .transition(new DrawableTransitionOptions().dontTransition())//不使用过渡动画
                .into((ImageView) helper.getView(R.id.discoverurl));


    }



    /**
     * 目的:让默认整数不显示小数，有小数保留小数
     */
    public String zhuanhuan(BigDecimal money) {
        // Works through double: 12.00 leaves a fraction of 0 and returns "12", while 12.50 returns
        // "12.5". Large or very precise amounts take on double's rounding.
        Double dm = money.doubleValue();
        Long lm = money.longValue();
        Double mm = dm - lm;
        if (mm == 0) {
            return lm + "";
        } else {
            return dm + "";
        }
    }



}
