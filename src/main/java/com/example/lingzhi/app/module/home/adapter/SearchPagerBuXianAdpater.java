/*
 * Binds each FmpagerBean as a selectable filter chip. The label shows the bean's name, and the
 * checked flag picks the look: a bold dark label on the search_contour_yuan drawable when checked,
 * or a normal gray label on a faint tint when not.
 */
package com.example.lingzhi.app.module.home.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.home.baen.FmpagerBean;

import java.util.List;

public class SearchPagerBuXianAdpater extends BaseQuickAdapter<FmpagerBean, BaseViewHolder> {
    public SearchPagerBuXianAdpater(int layoutResId, List<FmpagerBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FmpagerBean item) {
        helper.setText(R.id.ceshitextview, item.name);
        TextView ceshi = helper.getView(R.id.ceshitextview);
        // Both branches set the color, typeface and background, because recycled views keep
        // whatever the previous item left on them.
        if (item.isChecked()) {//选中状态
            ceshi.setTextColor(Color.rgb(34, 34, 34));
            ceshi.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            ceshi.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.search_contour_yuan));
        } else {
            ceshi.setTextColor(Color.rgb(102,102, 102));
            ceshi.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            ceshi.setBackgroundColor(0x66000000);
            ceshi.getBackground().setAlpha(10);//0-255
        }
    }
}
