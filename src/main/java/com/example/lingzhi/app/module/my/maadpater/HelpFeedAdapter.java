/*
 * Shows help-center questions as a RecyclerView list, one text row per question, and reports row
 * taps through its own callback interface. getItemCount and onBindViewHolder read the
 * constructor's list directly, so the caller has to call RecyclerView's notify methods after
 * changing it.
 */
package com.example.lingzhi.app.module.my.maadpater;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.my.mybean.HelpFeedBean;

import java.util.ArrayList;

public class HelpFeedAdapter extends RecyclerView.Adapter<HelpFeedAdapter.ViewHolder> {

    private ArrayList<HelpFeedBean.DataBean> list;
    private Context context;
    private OnItemChilkLiner onItemChilkLiner;

    public HelpFeedAdapter(ArrayList<HelpFeedBean.DataBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.item_help_feed,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final HelpFeedBean.DataBean dataBean = list.get(position);
        holder.mHelpName.setText(dataBean.getQuestion());

        // The click listener is attached only if a callback was registered before this row was
        // bound. Calling setOnItemChilkLiner later affects only rows bound after that.
        if (onItemChilkLiner != null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hands back the position and bean captured when this row was bound.
                    onItemChilkLiner.getItemChilk(position,dataBean);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        private TextView mHelpName;

        public ViewHolder(View itemView) {
            super(itemView);

            mHelpName = itemView.findViewById(R.id.help_name);
        }
    }
    public void setOnItemChilkLiner(OnItemChilkLiner onItemChilkLiner){
        this.onItemChilkLiner = onItemChilkLiner;
    }
    public interface OnItemChilkLiner {
        void getItemChilk(int position, HelpFeedBean.DataBean dataBean);
    }
}
