/*
 * Binds guess-you-like course items: title, summary, chapter count, price, VIP price, browse count
 * and a rounded cover with a placeholder. Each bind first undoes any styling an earlier bind left
 * on the recycled price view. It then picks one of three price displays from price and lastPrice.
 */
package com.example.lingzhi.app.module.home.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.home.baen.GuessYouLikeItBean;
import com.example.lingzhi.app.util.TimeUtil;

import java.util.List;

public class HomeLikeAdapter extends BaseQuickAdapter<GuessYouLikeItBean.DataBean.ListBean, BaseViewHolder> {
  private Context context;
    public HomeLikeAdapter(int layoutResId, @Nullable List<GuessYouLikeItBean.DataBean.ListBean> data,Context context) {
        super(layoutResId, data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, GuessYouLikeItBean.DataBean.ListBean item) {
        helper.setText(R.id.item_like_title,item.getName())
         .setText(R.id.item_like_titles,item.getSummary());
        TextView textView = (TextView) helper.getView(R.id.item_home_yuanjia);
        TextView textView1 = (TextView) helper.getView(R.id.item_home_zhekou);
        // The first bind of a view saves its layout colours in a tag keyed by the view's own id.
        // Later binds restore from that tag because the discount branch overwrites the colour.
        if (textView.getTag(R.id.item_home_yuanjia) == null) {
            textView.setTag(R.id.item_home_yuanjia, textView.getTextColors());
        }
        // The strike-through is cleared and the discount view hidden so that a row which last
        // showed a discount does not keep it.
        textView.setPaintFlags(textView.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        textView.setTextColor((ColorStateList) textView.getTag(R.id.item_home_yuanjia));
        textView1.setVisibility(View.GONE);
        // When both are zero, the free label is shown. A nonzero price above lastPrice shows the
        // original price struck through in grey beside lastPrice: price 10 and lastPrice 8 give a
        // struck "10 " and "8 币". Anything else shows lastPrice alone: price 0 and lastPrice 5
        // give "5 币", and price 8 with lastPrice 10 gives "10 币".
        if (item.getPrice() == 0 && item.getLastPrice()==0){
            helper.setText(R.id.item_like_qian,item.getChapters()+"章节"+" | ");
            textView.setText("免费");
        }else {
             helper.setText(R.id.item_like_qian,item.getChapters()+"章节"+" | ");
            if (item.getPrice()!= 0 && item.getPrice() > item.getLastPrice()){
                textView1.setVisibility(View.VISIBLE);
                textView.setText(item.getPrice()+" ");
                textView.setTextColor(context.getResources().getColor(R.color.text_color_B3B2B2));
                // Strike-through is added to the paint's existing flags.
                textView.setPaintFlags(textView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //加删除线
                textView1.setText(item.getLastPrice()+" 币");
            }else {
                textView1.setVisibility(View.GONE);
                textView.setText(item.getLastPrice()+" 币");
            }
        }
        // The browse count is passed as a string to TimeUtil.multiply, and its result is shown
        // with the browse suffix.
        helper.setText(R.id.item_like_vip_qian,"VIP价" +item.getVipDiscount()+"币" )
                .setText(R.id.Playback_volume,TimeUtil.multiply(item.getBrowsers()+"")+"次浏览" );
        RequestOptions options = new RequestOptions().placeholder(R.mipmap.ic_zw_syfm);
        Glide.with(context).load(item.getCoverUrl())
                .apply(options)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(15)))
                .into((ImageView) helper.getView(R.id.item_like_img));
    }
}
