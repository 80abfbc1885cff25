/*
 * Binds each parent category entry into a BaseQuickAdapter row, showing its name and marking the
 * checked entry. The checked flag on each bean is the only state read here, and the adapter never
 * changes it, so whoever toggles it must refresh the list for rows to redraw.
 */
package com.example.lingzhi.app.module.my.maadpater;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.home.baen.ParentInfo;

import java.util.List;

public class ClassleftAdapter extends BaseQuickAdapter<ParentInfo.DataBean, BaseViewHolder> {
    public ClassleftAdapter(int layoutResId, List<ParentInfo.DataBean> datas) {
        super(layoutResId, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, ParentInfo.DataBean bean) {
        helper.setText(R.id.textview2, bean.getName());
        TextView textview = (TextView) helper.getView(R.id.textview2);
        TextView yanse = (TextView) helper.getView(R.id.yanse);
        RelativeLayout relativbeijing=(RelativeLayout)helper.getView(R.id.relativbeijing);
        // Both branches set the same dark text colour; only the background (white when checked,
        // light grey otherwise) and the yanse view differ. Setting all three on each bind keeps
        // recycled rows consistent.
        if (bean.getChecked()) {
            Log.e("jinqian","2");
            textview.setTextColor(Color.rgb(0x22,0x22,0x22));
            relativbeijing.setBackgroundColor(Color.rgb(255, 255, 255));
            yanse.setVisibility(View.VISIBLE);
        }else {
            textview.setTextColor(Color.rgb(0x22,0x22,0x22));
            relativbeijing.setBackgroundColor(Color.rgb(244, 245, 247));
            yanse.setVisibility(View.GONE);
        }
    }
}
