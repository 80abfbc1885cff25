/*
 * Binds live-history items into swipe-menu rows showing the title, the start time and a cover with
 * a placeholder and 20-pixel rounded corners. Taps on the row container, the delete button and the
 * checkbox are registered as child clicks, so the owner handles them through BaseQuickAdapter's
 * item-child click listener. The tick comes from the item's own flag, so selection lives in the
 * data and survives recycling. The constructor flag fixes the mode for the adapter's lifetime:
 * true hides checkboxes and allows swiping, and false shows checkboxes and locks swiping.
 */
package com.example.lingzhi.app.module.home.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.home.baen.HistoryZhiBoBean;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.List;

public class HistoryZhiBoAdpater extends BaseQuickAdapter<HistoryZhiBoBean.DataBean.ListBean, BaseViewHolder> {
private boolean shifoushanchuyinchang;
    public HistoryZhiBoAdpater(int layoutResId, @Nullable List<HistoryZhiBoBean.DataBean.ListBean> data,boolean shifoushanchuyinchang) {
        super(layoutResId, data);
        this.shifoushanchuyinchang=shifoushanchuyinchang;
    }



    @Override
    protected void convert(BaseViewHolder helper, HistoryZhiBoBean.DataBean.ListBean item) {
        helper .setText(R.id.coursename_history_title, item.getName())
                .setText(R.id.time_history_title,item.getStartTime()+"")
        ;
        helper.addOnClickListener(R.id.history_cehua_linearlayout);
        helper.addOnClickListener(R.id.btnDelete);
        helper.addOnClickListener(R.id.checkbox);
        RequestOptions options = new RequestOptions().placeholder(R.mipmap.ic_tt);
        Glide.with(mContext).load(item.getCoverUrl())
                .apply(options)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(20)))
                .into((ImageView) helper.getView(R.id.coverurl_history_listen_imageview));
       CheckBox checkBox=(CheckBox) helper.getView(R.id.checkbox);
        if (item.isIscheck()){
            checkBox.setChecked(true);
        }else {
            checkBox.setChecked(false);
        }
       SwipeMenuLayout swipeMenuLayout=(SwipeMenuLayout) helper.getView(R.id.swipeminulayout_history_record);
       if (shifoushanchuyinchang){
           checkBox.setVisibility(View.GONE);
           swipeMenuLayout.setSwipeEnable(true);
       }else {
           checkBox.setVisibility(View.VISIBLE);
           swipeMenuLayout.setSwipeEnable(false);
       }
    }
}
