/*
 * Adapts history records to rows inflated from history_record_itme, showing course name, period,
 * play progress, view count and a rounded cover. Each row reports actions through an
 * onSwipeListener. The delete button sends type 1, and a tap on the row container toggles the
 * checkbox and sends type 2 when it becomes ticked or type 3 when it is cleared, always passing
 * the record id. Tap results are kept in tapChecked by record id so they survive recycling, while
 * setAllChecked wipes them and makes every row follow the new all-checked value. ischecked chooses
 * whether rows show the checkbox or the delete button.
 */
package com.example.lingzhi.app.module.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HistoryRecordListAdapter  extends RecyclerView.Adapter<HistoryRecordListAdapter.HistoryviewHolder> {
/**
 * The list is held as passed in, and getItemCount and binding read it directly, so the caller must
 * notify the adapter after changing it.
 */
List<HistoryRecordBean.DataBean.ListBean>list;
    private HistoryRecordBean.DataBean.ListBean ceshiBean;
    Context context;
    private boolean mIscheck=false;
    private boolean quancheck=false;
    private boolean quandelete=false;
    /**
     * Holds the tick set by row taps, keyed by record id rather than position, so an entry stays
     * with its record when rows move. Records that share an id share one entry.
     */
    private Map<Integer,Boolean> tapChecked=new HashMap<Integer,Boolean>();
    private onSwipeListener mOnSwipeListener;

    public HistoryRecordListAdapter(List<HistoryRecordBean.DataBean.ListBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public HistoryviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the inflater does not apply the root's layout_*
        // attributes from the item layout.
        View inflate=View.inflate(context, R.layout.history_record_itme,null);
        HistoryviewHolder historyviewHolder=new HistoryviewHolder(inflate);

        return historyviewHolder;
    }

    @Override
    public void onBindViewHolder(HistoryviewHolder holder, int position) {
           final HistoryviewHolder    historyviewHolder =holder;
          ceshiBean=list.get(position);
          // the row's own item, so the click listeners don't read a later bound one
          final HistoryRecordBean.DataBean.ListBean itemBean=ceshiBean;
          String name=ceshiBean.getCourseName();
          holder.textView.setText(name);
          holder.period_history_record.setText(ceshiBean.getPeriod()+" | ");
          holder.schedule_history_record.setText("已播"+ceshiBean.getSchedule());
          holder.summary_history_biaoti.setText(ceshiBean.getCourseName());
          holder.record_history_liulanliang.setText(ceshiBean.getBrowsers()+"w次浏览");
        Glide.with(context).load(ceshiBean.getCoverUrl())
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(15)))
                .transition(new DrawableTransitionOptions().dontTransition())
                .into(holder.coverurl_history_listen_imageview);
          holder.linearLayout.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                  // The tick is flipped from the checkbox's current state and stored for this id
                  // before it is reported, so the listener sees tapChecked already updated.
                  // setOnDelListener must have been called before any row is tapped.
                  int mId =itemBean.getId();
                  // For example, tapping an unticked row for record 42 ticks it, stores 42→true
                  // and calls onDel(42, 2). A second tap stores 42→false and calls onDel(42, 3).
                  if(!historyviewHolder.checkBox.isChecked()){
                      Log.e("logg", "1111111111111");
                      historyviewHolder.checkBox.setChecked(true);
                      tapChecked.put(mId,true);
                      mOnSwipeListener.onDel(mId,2);
                  }else {
                      Log.e("logg", "222222222222");
                      historyviewHolder.checkBox.setChecked(false);
                      tapChecked.put(mId,false);
                      mOnSwipeListener.onDel(mId,3);

                  }
              }
          });
          holder.btnDelete.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                      // Type 1 marks a delete request. With no listener registered, this tap does
                      // nothing.
                      if (mOnSwipeListener!=null){
                          int mId =itemBean.getId();
                          mOnSwipeListener.onDel(mId,1);
                      }
              }
          });

        // Visibility is reset on every bind because recycled holders keep whatever a previous row
        // set.
        if (mIscheck){
            historyviewHolder.checkBox.setVisibility(View.VISIBLE);
            historyviewHolder.btnDelete.setVisibility(View.GONE);

        }else {
            historyviewHolder.checkBox.setVisibility(View.GONE);
            historyviewHolder.btnDelete.setVisibility(View.VISIBLE);
        }
        // A tick set by a row tap is kept across rebinds; otherwise the row follows quancheck.
        // setAllChecked reaches visible rows only after they are rebound.
        Boolean tapped=tapChecked.get(itemBean.getId());
        if (tapped!=null){
            historyviewHolder.checkBox.setChecked(tapped);
        }else {
            historyviewHolder.checkBox.setChecked(quancheck);
        }


    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    static class HistoryviewHolder extends RecyclerView.ViewHolder{
        TextView textView;
        TextView summary_history_biaoti;
        TextView period_history_record;
        TextView schedule_history_record;
        TextView record_history_liulanliang;
        ImageView coverurl_history_listen_imageview;
        CheckBox checkBox;
        Button btnDelete;
        LinearLayout linearLayout;
        SwipeMenuLayout swipeMenuLayout;
        public HistoryviewHolder(View itemView) {
            super(itemView);
            textView=itemView.findViewById(R.id.coursename_history_title);
            summary_history_biaoti=itemView.findViewById(R.id.summary_history_biaoti);
            period_history_record=itemView.findViewById(R.id.period_history_record);
            schedule_history_record=itemView.findViewById(R.id.schedule_history_record);
            record_history_liulanliang=itemView.findViewById(R.id.record_history_liulanliang);
            coverurl_history_listen_imageview=itemView.findViewById(R.id.coverurl_history_listen_imageview);
            checkBox=itemView.findViewById(R.id.checkbox);
            btnDelete=itemView.findViewById(R.id.btnDelete);
            linearLayout=itemView.findViewById(R.id.history_cehua_linearlayout);
            swipeMenuLayout=itemView.findViewById(R.id.swipeminulayout_history_record);
        }
    }
    /**
     * Like the other flags, this takes effect only when each row is next bound.
     */
    public void ischecked(boolean mIscheck){
        this.mIscheck=mIscheck;
    }

    /**
     * Clearing tapChecked makes quancheck the only source of each row's tick on the next bind,
     * dropping all earlier per-row taps.
     */
    public void setAllChecked(boolean quancheck){
        this.quancheck=quancheck;
        tapChecked.clear();
    }

    public void setAllDelete(boolean quandelete){
        this.quandelete=quandelete;
    }

    public onSwipeListener getOnDelListener() {
        return mOnSwipeListener;
    }
    public void setOnDelListener(onSwipeListener mOnSwipeListener) {
        this.mOnSwipeListener = mOnSwipeListener;
    }
    /**
     * In every call shown here, onDel's first argument is the record id from getId(), not the
     * adapter position.
     */
    public interface onSwipeListener {
        void onDel(int pos,int type);

        void onTop(int pos);
    }



}
