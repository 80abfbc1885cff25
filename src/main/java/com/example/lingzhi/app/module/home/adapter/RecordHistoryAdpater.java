/*
 * Shows listening-history rows by filling each with the course name, period, play progress, browse
 * count and a cover image whose corners are rounded by a 15-pixel radius. Holders are created and
 * typed as HistoryRecordListAdapter.HistoryviewHolder, so that holder's fields and view lookups
 * decide which views each bind can fill.
 */
package com.example.lingzhi.app.module.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.home.baen.HistoryRecordBean;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.List;

public class RecordHistoryAdpater extends RecyclerView.Adapter<HistoryRecordListAdapter.HistoryviewHolder> {
    List<HistoryRecordBean.DataBean.ListBean> list;
    /**
     * Overwritten on every bind, so it holds whichever item was bound most recently, not one tied
     * to a row.
     */
    private HistoryRecordBean.DataBean.ListBean ceshiBean;
    Context context;

    public RecordHistoryAdpater(List<HistoryRecordBean.DataBean.ListBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public HistoryRecordListAdapter.HistoryviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the item root's layout_width and layout_height from XML are
        // not applied and RecyclerView gives the view default params.
        View in = View.inflate(context, R.layout.history_record_itme, null);
        HistoryRecordListAdapter.HistoryviewHolder holder = new HistoryRecordListAdapter.HistoryviewHolder(in);
        return holder;
    }

    @Override
    public void onBindViewHolder(final HistoryRecordListAdapter.HistoryviewHolder holder, final int position) {
        ceshiBean = list.get(position);
        String courseName = ceshiBean.getCourseName();

        holder.textView.setText(courseName);
        // Each label is built by plain string concatenation: the period gets a trailing " | "
        // separator, progress gets a fixed prefix, and the browse count gets a fixed suffix.
        holder.period_history_record.setText(ceshiBean.getPeriod() + " | ");
        holder.schedule_history_record.setText("已播" + ceshiBean.getSchedule());
        holder.summary_history_biaoti.setText(ceshiBean.getCourseName());
        holder.record_history_liulanliang.setText(ceshiBean.getBrowsers()+"w"+"次浏览");
        // The rounded-corner transform is applied to the bitmap itself. dontTransition skips the
        // cross-fade, so a recycled row swaps its cover in at once.
        Glide.with(context).load(ceshiBean.getCoverUrl()).apply(RequestOptions.bitmapTransform(new RoundedCorners(15)))
                .transition(new DrawableTransitionOptions().dontTransition()).into(holder.coverurl_history_listen_imageview);


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up ten views from the history row layout, including the check box, delete button and
     * swipe menu container.
     */
    static class HistoryviewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        LinearLayout linearLayout;
        CheckBox checkBox;
        Button btnDelete;
        SwipeMenuLayout swipeMenuLayout;
        TextView summary_history_biaoti;
        TextView period_history_record;
        TextView schedule_history_record;
        TextView record_history_liulanliang;
        ImageView coverurl_history_listen_imageview;

        public HistoryviewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.coursename_history_title);
            summary_history_biaoti = (TextView) itemView.findViewById(R.id.summary_history_biaoti);
            period_history_record = (TextView) itemView.findViewById(R.id.period_history_record);
            schedule_history_record = (TextView) itemView.findViewById(R.id.schedule_history_record);
            record_history_liulanliang = (TextView) itemView.findViewById(R.id.record_history_liulanliang);
            coverurl_history_listen_imageview = (ImageView) itemView.findViewById(R.id.coverurl_history_listen_imageview);
            checkBox = (CheckBox) itemView.findViewById(R.id.checkbox);
            btnDelete = (Button) itemView.findViewById(R.id.btnDelete);
            linearLayout = (LinearLayout) itemView.findViewById(R.id.history_cehua_linearlayout);
            swipeMenuLayout = (SwipeMenuLayout) itemView.findViewById(R.id.swipeminulayout_history_record);
        }
    }
}
