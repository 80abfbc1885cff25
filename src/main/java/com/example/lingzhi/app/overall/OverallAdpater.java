/*
 * Recycler adapter for OverallBean items: BaseQuickAdapter inflates each row from the given layout
 * and calls convert for it, which writes the item's name into list_overall_text.
 */
package com.example.lingzhi.app.overall;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.lingzhi.app.R;

import java.util.List;

public class OverallAdpater extends BaseQuickAdapter<OverallBean,BaseViewHolder> {

    public OverallAdpater(int layoutResId, @Nullable List<OverallBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OverallBean item) {
        helper.setText(R.id.list_overall_text,item.getName());
    }


}
