/*
 * Shows category chips for SimpleCardOrBean categories, labeling each with its name and, where it
 * applies, its item count. Each chip is styled by its checked flag the same way as the other
 * search chip adapters.
 */
package com.example.lingzhi.app.module.home.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.home.baen.SimpleCardOrBean;

import java.util.List;

public class SimpleCardQuanBuAdpater extends BaseQuickAdapter<SimpleCardOrBean.DataBean.CategoryResponseBean, BaseViewHolder> {
    public SimpleCardQuanBuAdpater(int layoutResId, List<SimpleCardOrBean.DataBean.CategoryResponseBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SimpleCardOrBean.DataBean.CategoryResponseBean item) {

        // Label rules: a count of zero or less shows the bare name, the "全部" entry shows its bare
        // name whatever its count, and anything else appends the count, so a category "Jazz" with
        // count 12 reads "Jazz(12)".
        if (item.getCount() <= 0) {
            helper.setText(R.id.ceshitextview, item.getCategoryName());
        } else {
            // isEmpty guards the equals call against a null name.
            if (!TextUtils.isEmpty(item.getCategoryName()) && item.getCategoryName().equals("全部")) {
                helper.setText(R.id.ceshitextview, item.getCategoryName());
            } else {
                helper.setText(R.id.ceshitextview, item.getCategoryName() + "(" + item.getCount() + ")");
            }
        }
        TextView ceshi = helper.getView(R.id.ceshitextview);
        if (item.isChecked()) {//选中状态
            ceshi.setTextColor(Color.rgb(34, 34, 34));
            ceshi.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            ceshi.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.search_contour_yuan));
        } else {
            ceshi.setTextColor(Color.rgb(102, 102, 102));
            ceshi.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            ceshi.setBackgroundColor(0x66000000);
            ceshi.getBackground().setAlpha(10);//0-255
        }
    }
}
