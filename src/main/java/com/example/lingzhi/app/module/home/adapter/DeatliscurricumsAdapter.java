/*
 * Shows a list of RefurbishBean courses, each row with its name, chapter count and price, VIP
 * price, a formatted view count and a rounded cover loaded by Glide. The list given to the
 * constructor backs the adapter directly. A getItemChilk callback, if set before rows are bound,
 * receives the position and item of a tapped row.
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
import com.example.lingzhi.app.module.home.baen.RefurbishBean;
import com.example.lingzhi.app.util.TimeUtil;

import java.util.ArrayList;

public class DeatliscurricumsAdapter extends RecyclerView.Adapter<DeatliscurricumsAdapter.ViewHoder> {
    private ArrayList<RefurbishBean.DataBean.ListBean> listBeans;
    private Context context;
    private getItemChilk getItemChilk;

    public DeatliscurricumsAdapter(ArrayList<RefurbishBean.DataBean.ListBean> listBeans, Context context) {
        this.listBeans = listBeans;
        this.context = context;
    }

    @Override
    public ViewHoder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets RecyclerView add the row itself while the row
        // keeps the parent's layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_recyc, parent, false);
        ViewHoder viewHoder = new ViewHoder(view);
        return viewHoder;
    }

    @Override
    public void onBindViewHolder(ViewHoder hoder, int position) {
        hoder.item_home_title.setText(listBeans.get(position).getName());
        // For example, 12 chapters at a price of 30 read "12章节 | 30币".
        hoder.item_home_qian.setText(listBeans.get(position).getChapters() + "章节 | " + listBeans.get(position).getPrice() + "币");
        hoder.item_home_vip_qian.setText("VIP价" + listBeans.get(position).getVipDiscount()+"币");
        hoder.item_home_Playback_volume.setText(TimeUtil.multiply(listBeans.get(position).getBrowsers() + ""));
        // RoundedCorners takes its radius in pixels, so 15 is the same pixel radius on every
        // screen density.
        Glide.with(context).load(listBeans.get(position).getCoverUrl())
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(15))).into(hoder.home_item_imge);
        RefurbishBean.DataBean.ListBean listBean = listBeans.get(position);
        // The listener is added only when a callback exists at bind time; rows bound earlier keep
        // what they had until they are rebound.
        if (getItemChilk!=null){
            hoder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getItemChilk.setItemChilk(position,listBean);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // listBeans must be non-null, since its size is the row count.
        return listBeans.size();
    }

    public class ViewHoder extends RecyclerView.ViewHolder {
        private TextView item_home_title;
        private TextView item_home_qian;
        private TextView item_home_vip_qian;
        private ImageView home_item_imge;
        private TextView item_home_Playback_volume;


        public ViewHoder(View itemView) {
            super(itemView);
            item_home_title = (TextView) itemView.findViewById(R.id.item_home_title);
            item_home_qian = (TextView) itemView.findViewById(R.id.item_home_qian);
            item_home_vip_qian = (TextView) itemView.findViewById(R.id.item_home_vip_qian);
            home_item_imge = (ImageView) itemView.findViewById(R.id.home_item_imge);
            item_home_Playback_volume = (TextView) itemView.findViewById(R.id.Playback_volume);

        }
    }

    /*
     * item点击事件
     * */
    public DeatliscurricumsAdapter setGetItemChilk(DeatliscurricumsAdapter.getItemChilk getItemChilk) {
        // Returns this so the setter can be chained.
        this.getItemChilk = getItemChilk;
       return this;
    }
    public interface getItemChilk {
        void setItemChilk(int position,RefurbishBean.DataBean.ListBean listBean);
    }
}
