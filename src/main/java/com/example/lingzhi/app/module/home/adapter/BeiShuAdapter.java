/*
 * RecyclerView adapter for a list of TimingBeam options, each row showing a name and one of two
 * icons chosen by the item's sign flag. Row taps are forwarded as the bound position to a callback
 * registered with setSetItemChilk. The adapter itself never changes the flags, so a caller that
 * changes them must refresh the list for the icons to update.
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
import com.example.lingzhi.app.module.home.baen.TimingBeam;

import java.util.ArrayList;

public class BeiShuAdapter extends RecyclerView.Adapter<BeiShuAdapter.ViewHolder> {

    private Context context;
    private ArrayList<TimingBeam> list;
    private ArrayList<Integer> isChek = new ArrayList<>();
    private int time = 0;
    /**
     * Optional tap callback; null until setSetItemChilk is called, and taps are dropped while it
     * is null.
     */
    private getItemChilk setItemChilk;


    public BeiShuAdapter(ArrayList<TimingBeam> list, Context context) {
        this.list = list;
        this.context = context;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_timing_cols, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.mItemTiningName.setText(list.get(position).getName());
        // A true sign shows ic_ty and false shows ic_lll_del; both branches set the image, so a
        // recycled row never keeps a stale icon.
        if (list.get(position).getSign()) {
            holder.mTuKuang.setImageResource(R.mipmap.ic_ty);
        } else {
            holder.mTuKuang.setImageResource(R.mipmap.ic_lll_del);
        }
        // A new listener is set on every bind, capturing this bind's position, and it replaces any
        // listener left on a recycled view.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (setItemChilk != null) {
                    setItemChilk.getItemChilk(position);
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
            // Views are looked up once per holder and reused across binds.
            mItemTiningName = itemView.findViewById(R.id.item_tining_name);
            mTuKuang = itemView.findViewById(R.id.tu_kuang);
        }
    }


    /**
     * Receives the adapter position of the tapped row.
     */
    public interface getItemChilk {
        void getItemChilk(int postition);
    }

    public void setSetItemChilk(getItemChilk setItemChilk) {
        this.setItemChilk = setItemChilk;
    }

}
