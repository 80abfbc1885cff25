/*
 * Shows one image per row from a list of strings, each passed straight to Glide as the load model
 * for the row's single ImageView. The row count is the list size, and the list is held by
 * reference, so the adapter must be notified after the list changes. A click callback type taking
 * a position and a ParentInfo.DataBean can be stored through setSetItemChilk.
 */
package com.example.lingzhi.app.module.my.maadpater;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.home.baen.ParentInfo;

import java.util.ArrayList;

public class WhatIsLiveBroadcastingAdapter extends RecyclerView.Adapter<WhatIsLiveBroadcastingAdapter.ViewHolder> {

    private Context context;
    private ArrayList<String> list;
    public WhatIsLiveBroadcastingAdapter(Context context, ArrayList<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but with attachToRoot false gives the row the RecyclerView's
        // layout params and leaves attaching the view to the RecyclerView.
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_whatls_live_broadcasting, parent, false);

        return new ViewHolder(inflate);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mItemWhatlsLiveBroadcastingImg;
        public ViewHolder(View itemView) {
            super(itemView);
            // The ImageView is looked up once per holder, so binding does no view lookups.
            mItemWhatlsLiveBroadcastingImg=itemView.findViewById(R.id.item_whatls_live_broadcasting_img);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // The placeholder and the error image are the same, so a failed load looks the same as a
        // load still in progress.
        Glide.with(context)
                .load(list.get(position))
                .apply(new RequestOptions().placeholder(R.mipmap.ic_tpsm))
                .apply(new RequestOptions().error(R.mipmap.ic_tpsm))
                .into(holder.mItemWhatlsLiveBroadcastingImg);
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, since its size is returned directly.
        return list.size();
    }

    private setItemChilk setItemChilk;

    public interface setItemChilk{
        void getItemChilk(int pos, ParentInfo.DataBean dataBean);
    }

    public void setSetItemChilk(WhatIsLiveBroadcastingAdapter.setItemChilk setItemChilk) {
        this.setItemChilk = setItemChilk;
    }
}
