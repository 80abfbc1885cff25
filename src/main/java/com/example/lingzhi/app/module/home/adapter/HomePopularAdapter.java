/*
 * Binds popular-course items into rows inflated from item_home_recyc, showing title, chapter
 * count, VIP price, browse count, summary, price and a rounded cover. Each holder saves the price
 * view's original colours and paint flags when it is created. Each bind then either applies the
 * grey struck-through discount style or restores those saved values, so a recycled row never keeps
 * a previous row's style. A click callback registered through setGetItemChilk receives the
 * position and item of a tapped row.
 */
package com.example.lingzhi.app.module.home.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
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
import com.example.lingzhi.app.module.home.baen.PopularListByAttrInfo;
import com.example.lingzhi.app.util.TimeUtil;

import java.util.ArrayList;

public class HomePopularAdapter extends RecyclerView.Adapter<HomePopularAdapter.ViewHoder> {
    /**
     * The list is held as passed in, and getItemCount reads its size directly, so the caller must
     * notify the adapter after changing it.
     */
    private ArrayList<PopularListByAttrInfo.DataBean.ListBean> listBeans;
    private Context context;
    private getHomeItemChilk getItemChilk;
    public HomePopularAdapter(ArrayList<PopularListByAttrInfo.DataBean.ListBean> listBeans, Context context) {
        this.listBeans=listBeans;
        this.context=context;
    }

    @Override
    public ViewHoder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating against the parent without attaching it keeps the item layout's layout_*
        // attributes; RecyclerView attaches the view itself.
        View inflate= LayoutInflater.from(context).inflate(R.layout.item_home_recyc,viewGroup,false);
        ViewHoder myViewHoder=new ViewHoder(inflate);
        return myViewHoder;
    }

    @Override
    public void onBindViewHolder(HomePopularAdapter.ViewHoder hoder, int i) {
          hoder.item_home_title.setText(listBeans.get(i).getName());
        hoder.item_home_qian.setText(listBeans.get(i).getChapters()+"章节"+" | ");
        hoder.item_home_vip_qian.setText("VIP价" +listBeans.get(i).getVipDiscount()+"币" );
          hoder.item_home_Playback_volume.setText(TimeUtil.multiply(listBeans.get(i).getBrowsers()+"")+"次浏览" );
          hoder.context.setText(listBeans.get(i).getSummary());
        hoder.mItemHomeYuanjia.setVisibility(View.VISIBLE);
        // The discount style applies only when price is nonzero and above lastPrice: price 30 and
        // lastPrice 20 show a grey struck "30 " with "20币" beside it. Otherwise only lastPrice is
        // shown: price 0 and lastPrice 0 give "0 币", and price 20 with lastPrice 30 give "30 币".
        if (listBeans.get(i).getPrice()!= 0 && listBeans.get(i).getPrice() > listBeans.get(i).getLastPrice()){
            hoder.mItemHomeZhekou.setVisibility(View.VISIBLE);
            hoder.mItemHomeYuanjia.setText(listBeans.get(i).getPrice()+" ");
            hoder.mItemHomeYuanjia.setTextColor(context.getResources().getColor(R.color.text_color_B3B2B2));
            hoder.mItemHomeYuanjia.getPaint().setFlags(hoder.mItemHomeYuanjia.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //加删除线
            hoder.mItemHomeZhekou.setText(listBeans.get(i).getLastPrice()+"币");
        }else {
            hoder.mItemHomeZhekou.setVisibility(View.GONE);
            hoder.mItemHomeYuanjia.setText(listBeans.get(i).getLastPrice()+" 币");
            // Restoring the colours and flags saved at holder creation clears any grey and
            // strike-through left by an earlier discount row.
            hoder.mItemHomeYuanjia.setTextColor(hoder.mYuanjiaColors);
            hoder.mItemHomeYuanjia.getPaint().setFlags(hoder.mYuanjiaFlags);
        }
          RequestOptions options = new RequestOptions().placeholder(R.mipmap.ic_zw_syfm);
          Glide.with(context).load(listBeans.get(i).getCoverUrl()).apply(options).apply(RequestOptions.bitmapTransform(new RoundedCorners(15))).into(hoder.home_item_imge);
        final PopularListByAttrInfo.DataBean.ListBean  listBean=listBeans.get(i);
        // The click listener is set only if a callback is registered at bind time, so rows bound
        // before setGetItemChilk get it on their next bind. The position reported is the one
        // captured when the row was bound.
        if (getItemChilk!=null){
     hoder.itemView.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
             getItemChilk.setPopularItemChilk(i,listBean);
         }
     });
        }
    }

    @Override
    public int getItemCount() {
        return listBeans.size();
    }
    public  interface getHomeItemChilk{
        void setPopularItemChilk(int pos,PopularListByAttrInfo.DataBean.ListBean listBean);
    }
    /**
     * Returns the adapter so that this call can be chained after construction.
     */
    public HomePopularAdapter setGetItemChilk(getHomeItemChilk getItemChilk) {
        this.getItemChilk = getItemChilk;
        return this;
    }

    public class ViewHoder extends RecyclerView.ViewHolder{
        private TextView item_home_title,item_home_qian,item_home_vip_qian,item_home_Playback_volume,context,mItemHomeYuanjia,mItemHomeZhekou;
        private ImageView home_item_imge;
        private ColorStateList mYuanjiaColors;
        private int mYuanjiaFlags;
        public ViewHoder( View itemView) {
            super(itemView);
            item_home_title = itemView.findViewById(R.id.item_home_title);
            item_home_qian = itemView.findViewById(R.id.item_home_qian);
            item_home_vip_qian = itemView.findViewById(R.id.item_home_vip_qian);
            home_item_imge = itemView.findViewById(R.id.home_item_imge);
            item_home_Playback_volume = itemView.findViewById(R.id.Playback_volume);
            mItemHomeYuanjia = itemView.findViewById(R.id.item_home_yuanjia);
            // These are read right after the lookup, before any bind, so they hold the layout's
            // own styling for the price view.
            mYuanjiaColors = mItemHomeYuanjia.getTextColors();
            mYuanjiaFlags = mItemHomeYuanjia.getPaint().getFlags();
            mItemHomeZhekou = itemView.findViewById(R.id.item_home_zhekou);
            context = itemView.findViewById(R.id.context);

        }
    }
}
