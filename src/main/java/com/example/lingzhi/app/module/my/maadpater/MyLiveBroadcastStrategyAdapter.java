/*
 * Shows live-broadcast strategy entries as rows with an icon, title and subtitle, capped at four
 * rows however long the list is. onCreateViewHolder inflates item_live_broadcast_trategy and the
 * inner ViewHolder caches its three views. onBindViewHolder fills them from the shared list and
 * wires an optional click callback set via setSetItemChilk.
 */
package com.example.lingzhi.app.module.my.maadpater;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.my.mybean.LiveBroadcastStrategyBean;

import java.util.ArrayList;

/**
 * 直播攻略列表，最多显示4条
 */
public class MyLiveBroadcastStrategyAdapter extends RecyclerView.Adapter<MyLiveBroadcastStrategyAdapter.ViewHolder> {
    private Context context;
    private ArrayList<LiveBroadcastStrategyBean> list;

    public MyLiveBroadcastStrategyAdapter(Context context, ArrayList<LiveBroadcastStrategyBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyLiveBroadcastStrategyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_live_broadcast_trategy, parent, false);
        return new MyLiveBroadcastStrategyAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyLiveBroadcastStrategyAdapter.ViewHolder holder, final int position) {
        // Only positions below getItemCount are bound, so entries past the fourth are never read.
        final LiveBroadcastStrategyBean dataBean = list.get(position);
        holder.mItemLiveBroadcastTrategyTitle.setText(dataBean.getTitle());
        holder.mItemLiveBroadcastTrategyDescribe.setText(dataBean.getSubTile());


        // The same drawable is the placeholder while loading and the error image on failure, so a
        // failed load still shows an icon.
        Glide.with(context).load(dataBean.getIcon()).apply(new RequestOptions().placeholder(R.mipmap.ic_fl_a)).apply(new RequestOptions().error(R.mipmap.ic_fl_a)).into(holder.mItemLiveBroadcastTrategyImg);

        // Rows get a listener only if the callback was set before they were bound. Setting it
        // later affects only rows bound afterwards.
        if (setItemChilk != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the position captured at bind time together with its bean.
                    setItemChilk.getItemChilk(position, dataBean);
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // For example, a list of 6 returns 4, a list of 3 returns 3, and an empty list returns 0.
        if (list.size()>4){
            return 4;
        }else {
            return list.size();
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mItemLiveBroadcastTrategyImg;
        private TextView mItemLiveBroadcastTrategyTitle, mItemLiveBroadcastTrategyDescribe;

        public ViewHolder(View view) {
            super(view);
            mItemLiveBroadcastTrategyImg = (ImageView) view.findViewById(R.id.item_live_broadcast_trategy_img);
            mItemLiveBroadcastTrategyTitle = (TextView) view.findViewById(R.id.item_live_broadcast_trategy_title);
            mItemLiveBroadcastTrategyDescribe = (TextView) view.findViewById(R.id.item_live_broadcast_trategy_describe);


        }
    }

    /**
     * Null until setSetItemChilk runs; checked on each bind.
     */
    private setItemChilk setItemChilk;

    /**
     * 简单点击事件
     */
    public interface setItemChilk {
        void getItemChilk(int position,  LiveBroadcastStrategyBean listBeans);
    }

    public void setSetItemChilk(MyLiveBroadcastStrategyAdapter.setItemChilk setItemChilk) {
        this.setItemChilk = setItemChilk;
    }
}
