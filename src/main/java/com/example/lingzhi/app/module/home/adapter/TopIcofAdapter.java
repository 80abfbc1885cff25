/*
 * Shows topic cards in a RecyclerView. Each row binds a TopicBeanList entry's name, description,
 * browse and partake counts passed through TimeUtil.multiply, and a rounded-corner cover loaded by
 * Glide. Taps are forwarded by position to a getItemChilk listener set with setGetItemChilk, which
 * returns the adapter for chaining.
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
import com.example.lingzhi.app.module.home.baen.TopicBeanList;
import com.example.lingzhi.app.util.TimeUtil;

import java.util.ArrayList;

public class TopIcofAdapter extends RecyclerView.Adapter<TopIcofAdapter.ViewHole> {

    /**
     * The initial empty list is replaced by the constructor's argument, so the adapter shares the
     * caller's list.
     */
    private ArrayList<TopicBeanList.DataBean.ListBean> lists = new ArrayList<>();
    private Context context;

    public TopIcofAdapter(Context context, ArrayList<TopicBeanList.DataBean.ListBean> lists) {
        this.context = context;
        this.lists = lists;
    }

    @Override
    public TopIcofAdapter.ViewHole onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_fconversations, parent, false);

        return new ViewHole(view);
    }

    @Override
    public void onBindViewHolder(final TopIcofAdapter.ViewHole holder, final int position) {
        holder.mTitle.setText(lists.get(position).getName());
        holder.mItemTopicofTitleS.setText(lists.get(position).getDescription());
        holder.mItemTopicofRenshu.setText(TimeUtil.multiply("" + lists.get(position).getBrowsers()) + "");
        holder.mItemTopicofYvedu.setText(TimeUtil.multiply("" + lists.get(position).getPartake()) + "");
        // RoundedCorners(15) rounds the cover with a 15-pixel radius.
        Glide.with(context).load(lists.get(position).getUrl())
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(15)))
                .into(holder.mItemTopicofIme);
        // The click listener is attached only if a listener was registered before this row was
        // bound; rows bound earlier stay unclickable until they rebind.
        if (getItemChilk != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap shows the browse count plus one right away without changing the
                    // bean, so a later rebind shows the stored count again: 41 shown after a tap
                    // goes back to 40.
                    holder.mItemTopicofRenshu.setText(TimeUtil.multiply("" + (lists.get(position).getBrowsers() + 1)) + "");
                    getItemChilk.setItemChilk(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return lists.size();
    }


    public class ViewHole extends RecyclerView.ViewHolder {

        private TextView mTitle;
        private TextView mItemTopicofTitleS;
        private ImageView mItemTopicofIme;
        private TextView mItemTopicofRenshu;
        private TextView mItemTopicofYvedu;

        public ViewHole(View itemView) {
            super(itemView);
            mTitle = (TextView) itemView.findViewById(R.id.title);
            mItemTopicofTitleS = (TextView) itemView.findViewById(R.id.item_topicof_title_s);
            mItemTopicofIme = (ImageView) itemView.findViewById(R.id.item_topicof_ime);
            mItemTopicofRenshu = (TextView) itemView.findViewById(R.id.item_topicof_renshu);
            mItemTopicofYvedu = (TextView) itemView.findViewById(R.id.item_topicof_yvedu);

        }
    }

    private getItemChilk getItemChilk;

    /**
     * Register before setting the adapter on the RecyclerView, or call notifyDataSetChanged
     * afterwards, since onBindViewHolder checks for the listener at bind time.
     */
    public TopIcofAdapter setGetItemChilk(TopIcofAdapter.getItemChilk getItemChilk) {
        this.getItemChilk = getItemChilk;
        return this;
    }

    public interface getItemChilk {

        void setItemChilk(int position);
    }
}
