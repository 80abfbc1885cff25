/*
 * Binds history-record items into rows through BaseQuickAdapter's convert callback, filling the
 * course texts and a rounded cover image. Two adapter-wide flags drive every row: ischecked
 * chooses between showing the selection checkbox and the delete button, and setAllChecked sets
 * every checkbox's tick. Neither setter refreshes the list, so the caller must trigger a rebind
 * before visible rows change. A tap on a row's container toggles that row's checkbox in place.
 * That tick is not stored per item, so the next bind resets it to the all-checked flag.
 */
package com.example.lingzhi.app.module.home.adapter;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.home.baen.HistoryRecordBean;

import java.util.List;

public class HistoryRecordAdpater   extends BaseQuickAdapter<HistoryRecordBean.DataBean.ListBean, BaseViewHolder> {
    /**
     * Both view fields are overwritten on every convert call, so they hold the views of the row
     * bound last, not of any particular row.
     */
    private Button btnDelete;
    private CheckBox checkBox;
    private Activity activity;
    private boolean mIscheck=false;
    private boolean quancheck=false;
    private boolean selected=false;

    public HistoryRecordAdpater(int layoutResId, @Nullable List<HistoryRecordBean.DataBean.ListBean> data, Activity activity) {

        super(layoutResId, data);
        this.activity = activity;
    }

    public void ischecked(boolean mIscheck){
        this.mIscheck=mIscheck;
    }

    public void setAllChecked(boolean quancheck){
        this.quancheck=quancheck;
    }
    @Override
    protected void convert(BaseViewHolder helper, HistoryRecordBean.DataBean.ListBean item) {
        helper .setText(R.id.coursename_history_title, item.getCourseName())
                .setText(R.id.summary_history_biaoti,item.getCourseName())
                .setText(R.id.period_history_record,item.getPeriod()+"  |  ")
                .setText(R.id.schedule_history_record,item.getSchedule())
        ;
        // The cover is cropped to 15-pixel rounded corners with the transition disabled, so a
        // recycled row swaps images without animating.
        Glide.with(mContext).load(item.getCoverUrl())
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(15)))
                .transition(new DrawableTransitionOptions().dontTransition())
                .into((ImageView) helper.getView(R.id.coverurl_history_listen_imageview));
        LinearLayout history_cehua_linearlayout=(LinearLayout) helper.getView(R.id.history_cehua_linearlayout);
        btnDelete=(Button) helper.getView(R.id.btnDelete);
        checkBox=(CheckBox) helper.getView(R.id.checkbox);
        if (mIscheck){
            checkBox.setVisibility(View.VISIBLE);
            btnDelete.setVisibility(View.GONE);

        }else {
            checkBox.setVisibility(View.GONE);
            btnDelete.setVisibility(View.VISIBLE);
        }
        // Both branches set the same value, so every bound row's tick equals quancheck, whatever
        // earlier taps did.
        if (quancheck){
            checkBox.setChecked(quancheck);
        }else {
            checkBox.setChecked(quancheck);
        }
         history_cehua_linearlayout.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 // The checkbox is looked up under the clicked container, so the toggle acts on
                 // the tapped row's own view and not on the checkBox field.
                 CheckBox checkBox = (CheckBox) v.findViewById(R.id.checkbox);
                 boolean wasChecked = checkBox.isChecked();
                 checkBox.setChecked(checkBox.isClickable());
                 // selected belongs to the whole adapter and records the last value set. Each
                 // click flips the clicked row's own previous state.
                 if (wasChecked){
                    selected= false;
                     checkBox.setChecked(false);
                 }else {
                     selected= true;
                     checkBox.setChecked(true);
                 }
             }
         });

    }
}
