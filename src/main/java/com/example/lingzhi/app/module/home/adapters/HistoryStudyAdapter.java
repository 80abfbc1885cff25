/*
 * Shows the user's study history, one row of R.layout.item_history_study per entry, with cover,
 * album name, description and teacher name. onCreateViewHolder inflates a row and caches its views
 * in ViewHolder. onBindViewHolder fills those views from the list entry at the position. Row
 * clicks are passed to an optional callback set through setSetOnChilkLian.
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
import com.example.lingzhi.app.module.home.baen.HistoryRecordBean;
import com.example.lingzhi.app.widget.CustomRoundAngleImageView;

import java.util.ArrayList;

//我的  历史学习
public class HistoryStudyAdapter extends RecyclerView.Adapter<HistoryStudyAdapter.ViewHolder> {
    private Context context;
    /**
     * List held by reference from the constructor; its size is the item count, so the caller must
     * notify the adapter after changing it.
     */
    private ArrayList<HistoryRecordBean.DataBean.ListBean> listBeans;
    /**
     * Optional click callback; it stays null until setSetOnChilkLian is called.
     */
    private setOnChilkLian setOnChilkLian;



    public HistoryStudyAdapter(Context context, ArrayList<HistoryRecordBean.DataBean.ListBean> listBeans) {
        this.context = context;
        this.listBeans = listBeans;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_history_study, parent, false);
        ViewHolder holder = new ViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(HistoryStudyAdapter.ViewHolder holder, final int position) {
        final HistoryRecordBean.DataBean.ListBean listBean = listBeans.get(position);
        // The cover uses ic_ff both as the placeholder while loading and as the error image.
        Glide.with(context).load(listBean.getCoverUrl())
                .apply(new RequestOptions().placeholder(R.mipmap.ic_ff))            //设置占位图
                .apply(new RequestOptions().error(R.mipmap.ic_ff))
                .into(holder.mItemHistoryStudyImg);
        // All three texts are set on every bind, so a recycled row always overwrites the previous
        // entry's content.
        holder.mItemHistoryStudyTitle.setText(listBean.getAlbumName());
        holder.mItemHistoryStudyClassification.setText(listBean.getDescription());
        holder.mItemHistoryStudyAuthor.setText(listBean.getTeacherName());
        // A click handler is installed only if a callback exists at bind time; it passes the
        // position and entry captured during that bind.
        if (setOnChilkLian!=null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setOnChilkLian.getItemAlbumChilk(position,listBean);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return listBeans.size();
    }


    /**
     * Caches the row's views, looked up once when the row is inflated.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private CustomRoundAngleImageView mItemHistoryStudyImg;
        private ImageView mItemHistoryStudyJp;
        private TextView mItemHistoryStudyTitle;
        private TextView mItemHistoryStudyClassification;
        private TextView mItemHistoryStudyAuthor;


        public ViewHolder(View view) {
            super(view);
            mItemHistoryStudyImg = (CustomRoundAngleImageView) view.findViewById(R.id.item_history_study_img);
            mItemHistoryStudyJp = (ImageView) view.findViewById(R.id.item_history_study_jp);
            mItemHistoryStudyTitle = (TextView) view.findViewById(R.id.item_history_study_title);
            mItemHistoryStudyClassification = (TextView) view.findViewById(R.id.item_history_study_classification);
            mItemHistoryStudyAuthor = (TextView) view.findViewById(R.id.item_history_study_author);

        }
    }

    /**
     * Receives the clicked row's position and its history entry.
     */
    public interface setOnChilkLian{
        void getItemAlbumChilk(int position,HistoryRecordBean.DataBean.ListBean listBean);
    }

    public void setSetOnChilkLian(HistoryStudyAdapter.setOnChilkLian setOnChilkLian) {
        this.setOnChilkLian = setOnChilkLian;
    }
}
