/*
 * Renders FmpagerBean entries as tag chips whose look follows isChecked(). Checked ones get dark
 * bold text and the search_contour_yuan background, and the others get gray normal text over a
 * near-transparent dark fill.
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

public class SearchPagerZongHeAdpater extends BaseQuickAdapter<FmpagerBean, BaseViewHolder> {

    public SearchPagerZongHeAdpater(int layoutResId, List<FmpagerBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FmpagerBean item) {
        helper.setText(R.id.ceshitextview, item.name);
        TextView ceshi = helper.getView(R.id.ceshitextview);
        if (item.isChecked()) {//选中状态
            ceshi.setTextColor(Color.rgb(34, 34, 34));
            ceshi.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            ceshi.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.search_contour_yuan));
        } else {
            ceshi.setTextColor(Color.rgb(102,102, 102));
            ceshi.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            // setBackgroundColor installs a fresh color drawable, so getBackground() returns that
            // drawable and setAlpha(10) out of 255 fades it further; a row reused from a checked
            // item loses its outline this way.
            ceshi.setBackgroundColor(0x66000000);
            ceshi.getBackground().setAlpha(10);//0-255
        }
    }
}
