/*
 * Binds a list of category entries into RecyclerView rows; each row shows the entry's name and an
 * image that Glide loads from the entry's URL, with the same mipmap used as placeholder and as
 * error image. At most the first five entries become rows. A row click is passed, with its
 * position and entry, to the callback registered through setSetItemChilk. The callback must be set
 * before rows are bound, because a row only gets a click listener if a callback exists when that
 * row is bound.
 */
package com.example.lingzhi.app.module.home.adapters;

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
import com.example.lingzhi.app.module.home.baen.ParentInfo;

import java.util.ArrayList;

//首页- 分类 - 适配器

public class ClassificationAdapter extends RecyclerView.Adapter<ClassificationAdapter.ViewHolder> {

    /**
     * Kept as the caller passed it, so later changes by the caller show once the adapter is
     * notified.
     */
    private ArrayList<ParentInfo.DataBean> list;
    private Context context;

    public ClassificationAdapter(Context context, ArrayList<ParentInfo.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_classification, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        // The position always comes from getItemCount, so with five or more entries it is never
        // above 4.
        ParentInfo.DataBean dataBean = list.get(i);
        holder.mItemClassificationTitle.setText(dataBean.getName());
        Glide.with(context)
                .load(dataBean.getUrl())
                .apply(new RequestOptions().placeholder(R.mipmap.ic_fl_a))
                .apply(new RequestOptions().error(R.mipmap.ic_fl_a))
                .into(holder.mItemClassificationImg);
        // A row bound while no callback is set gets no listener until it is bound again.
        if (setItemChilk != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setItemChilk.getItemChilk(i, dataBean);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Caps the count at five: 8 entries give 5 rows, 3 entries give 3, and an empty list gives
        // none.
        if (list.size() > 5) {
            return 5;
        } else {
            return list.size();
        }
    }

    /**
     * 内部类
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mItemClassificationImg;
        private TextView mItemClassificationTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            mItemClassificationImg = itemView.findViewById(R.id.item_classification_img);
            mItemClassificationTitle = itemView.findViewById(R.id.item_classification_title);
        }
    }


    /**
     * item监听
     */
    private setItemChilk setItemChilk;


    /**
     * Call before the list is first bound, or rebind afterwards, so that every row gets the click
     * listener.
     */
    public void setSetItemChilk(setItemChilk setItemChilk) {
        this.setItemChilk = setItemChilk;
    }


    /**
     * 接口
     */
    public interface setItemChilk {
        void getItemChilk(int i, ParentInfo.DataBean dataBean);
    }
}
