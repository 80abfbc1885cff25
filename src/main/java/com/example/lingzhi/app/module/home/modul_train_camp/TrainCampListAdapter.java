/*
 * Feeds a RecyclerView a fixed list of 20 labels, item1 to item20, built once in the constructor.
 * Each row inflates item_recycler_layout and shows the label for its position in item_tv.
 */
package com.example.lingzhi.app.module.home.modul_train_camp;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.lingzhi.app.R;

/***
 * 功能  适配器
 */
public class TrainCampListAdapter extends RecyclerView.Adapter<TrainCampListAdapter.ViewHolder> {
    private String[] mTitles = null;
    private LayoutInflater mInflater;

    public TrainCampListAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        // Position 0 maps to item1 and position 19 to item20, so getItemCount is always 20.
        mTitles = new String[20];
        for (int i = 0; i < 20; i++) {
            mTitles[i] = "item" + (i + 1);
        }
    }

    //重写的第一个方法 这个方法的目的就是拿到我们自己写的item布局 返回的是一个
    //我们自己写的ViewHolder，作用就是加载我们自定义的item的布局。
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; parent is still
        // passed so the layout params from the XML apply.
        View view = mInflater.inflate(R.layout.item_recycler_layout, parent, false);
        //实例化viewholder
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }


    //在这个方法中给itemview中的控件加载数据
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        holder.item_tv.setText(mTitles[position]);
    }

    //这个方法是主动设置适配器的长度
    @Override
    public int getItemCount() {
        return mTitles.length;
    }

    //写了一个内部类,继承至Recyclerview.ViewHolder，目的是在这个类
    //中找到Item中的所有的控件，然后利用自己写的构造方法，将view传入
    //到super()中，之后就实例化了在onCreateViewHolder（）方法中返回的
    //ViewHoilder对象了，然后在onBindViewHolder中将内容加载进viewholder做进
    //一步处理。
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView item_tv;

        public ViewHolder(View itemView) {
            super(itemView);
            // Looked up once per holder and then reused on every bind.
            item_tv = itemView.findViewById(R.id.item_tv);
        }
    }

}
