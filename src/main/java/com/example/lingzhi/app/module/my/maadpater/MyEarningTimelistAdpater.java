/*
 * Binds selectable time labels through BaseQuickAdapter. Each item's time goes into one TextView,
 * and its checked flag picks between a selected style with white text and an unselected style with
 * blue text, each with its own drawable background.
 */
package com.example.lingzhi.app.module.my.maadpater;

import android.graphics.Color;
import android.util.Log;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.my.mybean.MyEarningTimeBean;

import java.util.List;

public class MyEarningTimelistAdpater extends BaseQuickAdapter<MyEarningTimeBean, BaseViewHolder> {


    public MyEarningTimelistAdpater(int layoutResId, List<MyEarningTimeBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyEarningTimeBean item) {
        helper.setText(R.id.my_ea_timetex, item.getTime());
        TextView tv = (TextView) helper.getView(R.id.my_ea_timetex);
        // Both branches set the text color and the background, so a recycled label never keeps the
        // other state's style.
        if (item.isChecked()) {
            Log.e("jinqian","2");
            tv.setTextColor(Color.rgb(255,255,255));
            tv.setBackground(mContext.getResources().getDrawable(R.drawable.my_ea_timelyu));

        }else {
            tv.setTextColor(Color.rgb(36,147,255));
            tv.setBackground(mContext.getResources().getDrawable(R.drawable.yuanjiaobeijing));
        }

    }
}
