/*
 * Binds album beans into the same item_home_recyc row layout as the recommend list, but with a
 * simpler price rule: a zero price reads as free, and any other price is appended to the chapter
 * text with a coin suffix. Each bind fills title, the chapter/price line, VIP price, a browse
 * count, summary and a rounded cover. It then attaches a click listener that forwards position and
 * bean to the getHomeItemChilk callback, if one was set before binding.
 */
package com.example.lingzhi.app.module.home.adapter;

import android.content.Context;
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
import com.example.lingzhi.app.module.home.baen.AlbumListByAttrInfo;
import com.example.lingzhi.app.util.TimeUtil;

import java.util.ArrayList;

public class HomeRecycAdapter extends RecyclerView.Adapter<HomeRecycAdapter.ViewHoder> {

    private Context context;
    /**
     * Kept by reference; size and items are read live on each bind.
     */
    private ArrayList<AlbumListByAttrInfo.DataBean.ListBean> listBeans;
    private getHomeItemChilk getItemChilk;

    public HomeRecycAdapter(ArrayList<AlbumListByAttrInfo.DataBean.ListBean> listBeans, Context context) {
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

        // Example: price 0 with 12 chapters gives "12章节 | 免费", while price 9 gives "12章节 | 9币".
        // Price and chapters are concatenated as returned, with no formatting.
        if (listBeans.get(i).getPrice() == 0) {
            hoder.item_home_qian.setText(listBeans.get(i).getChapters() + "章节 | 免费");

        } else {
            hoder.item_home_qian.setText(listBeans.get(i).getChapters() + "章节 | " + listBeans.get(i).getPrice() + "币");
        }
        hoder.item_home_vip_qian.setText("VIP价" + listBeans.get(i).getVipDiscount() + "币");
        // The browse count is stringified and run through TimeUtil.multiply before "次浏览" is
        // appended.
        hoder.item_home_Playback_volume.setText(TimeUtil.multiply("" + listBeans.get(i).getBrowsers() + "") + "次浏览");
        hoder.context.setText(listBeans.get(i).getSummary());

        RequestOptions requestOptions = new RequestOptions().placeholder(R.mipmap.ic_zw_syfm);
        // The placeholder shows until Glide finishes loading, and the corners are rounded by 15
        // pixels.
        Glide.with(context).load(listBeans.get(i).getCoverUrl()).apply(requestOptions).apply(RequestOptions.bitmapTransform(new RoundedCorners(15))).into(hoder.home_item_imge);
        final AlbumListByAttrInfo.DataBean.ListBean listBean = listBeans.get(i);
        final int position = i;
        // A listener is attached only if setGetItemChilk ran before this bind; the captured
        // position is the one at bind time.
        if (getItemChilk != null) {
            hoder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getItemChilk.setItemChilk(position, listBean);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return listBeans.size();
    }


    /**
     * Looks up the row's views once per inflated layout; the field named context is the summary
     * TextView.
     */
    public class ViewHoder extends RecyclerView.ViewHolder {

        private TextView item_home_title;
        private TextView item_home_qian;
        private TextView item_home_vip_qian;
        private TextView context;
        private ImageView home_item_imge;
        private TextView item_home_Playback_volume;


        public ViewHoder(View itemView) {
            super(itemView);
            item_home_title = (TextView) itemView.findViewById(R.id.item_home_title);
            item_home_qian = (TextView) itemView.findViewById(R.id.item_home_qian);
            item_home_vip_qian = (TextView) itemView.findViewById(R.id.item_home_vip_qian);
            home_item_imge = (ImageView) itemView.findViewById(R.id.home_item_imge);
            item_home_Playback_volume = (TextView) itemView.findViewById(R.id.Playback_volume);
            context = (TextView) itemView.findViewById(R.id.context);


        }
    }

    /**
     * Returns this for chaining.
     */
    public HomeRecycAdapter setGetItemChilk(getHomeItemChilk getItemChilk) {
        this.getItemChilk = getItemChilk;
        return this;
    }

    public interface getHomeItemChilk {
        void setItemChilk(int position, AlbumListByAttrInfo.DataBean.ListBean listBean);
    }

}
