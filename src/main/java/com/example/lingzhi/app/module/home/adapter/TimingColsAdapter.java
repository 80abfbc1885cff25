/*
 * Lists timer options in a popup RecyclerView and reports taps to the owning screen. Each row
 * shows its TimingBeam name and an icon that marks the row whose position matches
 * MyApplication.getClickpositon(). A tap turns the row position into a value held in the shared
 * time field. It then passes the position and that value to the getItemChilk listener set through
 * setSetItemChilk.
 */
package com.example.lingzhi.app.module.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.global.MyApplication;
import com.example.lingzhi.app.module.home.baen.TimingBeam;

import java.util.ArrayList;

public class TimingColsAdapter extends RecyclerView.Adapter<TimingColsAdapter.ViewHolder> {

    private ArrayList<TimingBeam> list;
    private Context context;
    private ArrayList<Integer> isChek = new ArrayList<Integer>();
    private int time = 0;

    public TimingColsAdapter(ArrayList<TimingBeam> list, Context context) {

        this.list = list;
        this.context = context;

    }

    @Override
    public TimingColsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_timing_cols, parent, false);
        return new TimingColsAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final TimingColsAdapter.ViewHolder holder, final int position) {
        holder.mItemTiningName.setText(list.get(position).getName());
        // Only the row at the globally stored click position gets the ic_ty icon; all others get
        // ic_lll_del, so changing that stored value and rebinding moves the mark.
        if (MyApplication.getClickpositon() == position) {
            holder.mTuKuang.setImageResource(R.mipmap.ic_ty);
        } else {
            holder.mTuKuang.setImageResource(R.mipmap.ic_lll_del);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Positions 0 to 2 map to 0, and positions 3 to 6 map to 10, 30, 60 and 90,
                // matching the labels. Because time is a field, a position past 6 reports whatever
                // value the previous tap left, for example 30 after tapping row 4.
                if (position == 0) {//0代表立即
                    time = 0;
                }

                if (position == 1) {//本集
                    time = 0;
                }

                if (position == 2) {//下一集
                    time = 0;
                }
                if (position == 3) {//10分钟
                    time = 10;
                }
                if (position == 4) {//30分钟
                    time = 30;
                }
                if (position == 5) {//60分钟
                    time = 60;
                }
                if (position == 6) {//90分钟
                    time = 90;
                }
                // With no listener registered, the tap only updates time.
                if (setItemChilk != null) {
                    setItemChilk.getItemChilk(position, time);

                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mItemTiningName;
        private ImageView mTuKuang;

        public ViewHolder(View itemView) {
            super(itemView);
            mItemTiningName = (TextView) itemView.findViewById(R.id.item_tining_name);
            mTuKuang = (ImageView) itemView.findViewById(R.id.tu_kuang);
        }
    }

    private getItemChilk setItemChilk;

    public void setSetItemChilk(getItemChilk setItemChilk) {

        this.setItemChilk = setItemChilk;
    }

    public interface getItemChilk {

        void getItemChilk(int i, int time);
    }
}
