/*
 * Binds search category labels, each showing its name and styled by its checked flag, so the
 * selected label stands out.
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

public class SearchPagerAdapter extends BaseQuickAdapter<FmpagerBean, BaseViewHolder> {
    public SearchPagerAdapter(int layoutResId, List<FmpagerBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FmpagerBean item) {
        helper.setText(R.id.ceshitextview, item.name);
     TextView  ceshitextview=helper.getView(R.id.ceshitextview);
     // Checked labels get dark bold text on the outlined drawable. Both branches set colour,
     // typeface and background, since a recycled item may have been in the other state.
     if (item.isChecked()){
         ceshitextview.setTextColor(Color.rgb(34,34,34));
         Typeface typeFace =Typeface.defaultFromStyle(Typeface.BOLD);
         ceshitextview.setTypeface(typeFace);
         ceshitextview.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.search_contour_yuan));
     }else {
         ceshitextview.setTextColor(Color.rgb(102,102,102));
         Typeface typeFace =Typeface.defaultFromStyle(Typeface.NORMAL);
         ceshitextview.setTypeface(typeFace);
         // setBackgroundColor installs a colour drawable, and setAlpha(10) on that drawable scales
         // it down to a faint tint out of 255.
         ceshitextview.setBackgroundColor(0x66000000);
         ceshitextview.getBackground().setAlpha(10);
     }

    }
}
