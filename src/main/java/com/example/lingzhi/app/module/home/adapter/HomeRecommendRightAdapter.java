/*
 * Binds a list of album beans into item_home_recyc rows for a RecyclerView. Each row shows name,
 * summary, chapter count, a price line, a VIP price, a browse count and a rounded cover. The price
 * line is chosen from two BigDecimal fields, price and lastPrice. A strike-through is toggled on
 * the same TextView, so every branch resets what the others set. Clicks reach the host only
 * through the getItemChilk callback, which must be registered with setGetItemChilk before rows are
 * bound, because onBindViewHolder attaches a listener only when the callback is already set.
 */
package com.example.lingzhi.app.module.home.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.home.baen.AlbumListByCategory;
import com.example.lingzhi.app.util.TimeUtil;

import java.math.BigDecimal;
import java.util.ArrayList;

public class HomeRecommendRightAdapter extends RecyclerView.Adapter<HomeRecommendRightAdapter.ViewHoder> {

    private Context context;
    /**
     * Kept by reference, not copied; getItemCount and every bind read it directly, so changes to
     * the caller's list appear only after the adapter is notified.
     */
    private ArrayList<AlbumListByCategory.DataBean.ListBean> listBeans;
    /**
     * Optional click target; it stays null until setGetItemChilk is called.
     */
    private getItemChilk getItemChilk;

    public HomeRecommendRightAdapter(ArrayList<AlbumListByCategory.DataBean.ListBean> listBeans, Context context) {
        this.listBeans = listBeans;
        this.context = context;
    }


    @Override
    public ViewHoder onCreateViewHolder(ViewGroup parent, int i) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_home_recyc, parent, false);
        return new ViewHoder(inflate);
    }


    @Override
    public void onBindViewHolder(ViewHoder hoder, int i) {
        hoder.item_home_title.setText(listBeans.get(i).getName());

        // Made visible on every bind because the free, discount and plain branches all write into
        // it; the discount view is the one that gets hidden or shown.
        hoder.mItemHomeYuanjia.setVisibility(View.VISIBLE);
        hoder.context.setText(listBeans.get(i).getSummary());

        // Free only when both price and lastPrice compare equal to zero; compareTo ignores scale,
        // so 0.00 also counts as zero.
        if (listBeans.get(i).getPrice().compareTo(BigDecimal.ZERO) == 0 &&
                listBeans.get(i).getLastPrice().compareTo(BigDecimal.ZERO) == 0) {
            hoder.mItemHomeZhekou.setVisibility(View.GONE);
            hoder.item_home_qian.setText(listBeans.get(i).getChapters() + "章节 | ");
            // Clears any strike-through a recycled holder kept from an earlier discount bind, then
            // shows the free label in the dark colour.
            hoder.mItemHomeYuanjia.getPaint().setFlags(hoder.mItemHomeYuanjia.getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            hoder.mItemHomeYuanjia.setTextColor(context.getResources().getColor(R.color.color_ff222222));
            hoder.mItemHomeYuanjia.setText("免费");
        } else {
            hoder.item_home_qian.setText(listBeans.get(i).getChapters() + "章节 | ");
            // BigDecimal.compareTo returns exactly 1 when greater, so this means price > 0 and
            // price > lastPrice. Example: price 30 with lastPrice 20 shows a struck-through "30 "
            // beside "20币", while price 20 with lastPrice 20, or price 0 with lastPrice 5, falls
            // to the plain branch.
            if (listBeans.get(i).getPrice().compareTo(BigDecimal.ZERO) == 1 &&
                    listBeans.get(i).getPrice().compareTo(listBeans.get(i).getLastPrice()) == 1) {
                hoder.mItemHomeZhekou.setVisibility(View.VISIBLE);
                hoder.mItemHomeYuanjia.setText(listBeans.get(i).getPrice() + " ");
                hoder.mItemHomeYuanjia.setTextColor(context.getResources().getColor(R.color.text_color_B3B2B2));
                //设置中划线
                hoder.mItemHomeYuanjia.getPaint().setFlags(hoder.mItemHomeYuanjia.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                hoder.mItemHomeZhekou.setText(listBeans.get(i).getLastPrice() + "币");
            } else {
                hoder.mItemHomeZhekou.setVisibility(View.GONE);
                hoder.mItemHomeYuanjia.getPaint().setFlags(hoder.mItemHomeYuanjia.getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                hoder.mItemHomeYuanjia.setTextColor(context.getResources().getColor(R.color.color_ff222222));
                hoder.mItemHomeYuanjia.setText(listBeans.get(i).getLastPrice() + " 币");
            }

        }

        hoder.item_home_vip_qian.setText("VIP价" + listBeans.get(i).getVipDiscount() + "币");
        // The browse count is turned into a string and passed through TimeUtil.multiply before the
        // suffix is added.
        hoder.item_home_Playback_volume.setText(TimeUtil.multiply("" + listBeans.get(i).getBrowsers() + "") + "次浏览");

        RequestOptions requestOptions = new RequestOptions().placeholder(R.mipmap.ic_zw_syfm);
        // Glide shows the placeholder while loading and rounds the cover corners by 15 pixels.
        Glide.with(context).load(listBeans.get(i).getCoverUrl()).apply(requestOptions).apply(RequestOptions.bitmapTransform(new RoundedCorners(15))).into(hoder.home_item_imge);
        // Bean and position are captured at bind time, so a click reports the position the row had
        // when it was last bound.
        final AlbumListByCategory.DataBean.ListBean listBean = listBeans.get(i);
        final int position = i;
        // No listener is attached without a callback, so a callback registered after rows are
        // bound takes effect only on their next bind.
        if (getItemChilk != null) {
            hoder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getItemChilk.setrecommendItemChilk(position, listBean);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return listBeans.size();
    }


    /**
     * Caches the row's views once per inflated layout so each bind avoids repeated findViewById
     * lookups.
     */
    public class ViewHoder extends RecyclerView.ViewHolder {

        private TextView item_home_title;
        private TextView item_home_qian;
        private TextView item_home_vip_qian;
        private ImageView home_item_imge;
        private TextView item_home_Playback_volume;
        private TextView mItemHomeZhekou;
        private TextView mItemHomeYuanjia;
        /**
         * Holds the summary TextView found under R.id.context.
         */
        private TextView context;



        public ViewHoder(View itemView) {
            super(itemView);
            item_home_title = (TextView) itemView.findViewById(R.id.item_home_title);
            item_home_qian = (TextView) itemView.findViewById(R.id.item_home_qian);
            item_home_vip_qian = (TextView) itemView.findViewById(R.id.item_home_vip_qian);
            home_item_imge = (ImageView) itemView.findViewById(R.id.home_item_imge);
            item_home_Playback_volume = (TextView) itemView.findViewById(R.id.Playback_volume);
            mItemHomeYuanjia = (TextView) itemView.findViewById(R.id.item_home_yuanjia);
            mItemHomeZhekou = (TextView) itemView.findViewById(R.id.item_home_zhekou);
            context = (TextView) itemView.findViewById(R.id.context);
        }
    }

    /**
     * Returns this so the setter can be chained after the constructor.
     */
    public HomeRecommendRightAdapter setGetItemChilk(getItemChilk getItemChilk) {
        this.getItemChilk = getItemChilk;
        return this;
    }

    public interface getItemChilk {
        void setrecommendItemChilk(int position, AlbumListByCategory.DataBean.ListBean listBean);
    }

}
