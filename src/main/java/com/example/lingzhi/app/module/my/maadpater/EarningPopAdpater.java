/*
 * Shows each EarningsPopBean.DataBean as a row whose earnings_text_list text is the item's name.
 * BaseQuickAdapter inflates the layout given to the constructor for every row.
 */
package com.example.lingzhi.app.module.my.maadpater;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.my.mybean.EarningsPopBean;

import java.util.List;

/**
 * 收益的适配器
 */
public class EarningPopAdpater extends BaseQuickAdapter<EarningsPopBean.DataBean,BaseViewHolder> {

    /**
     * layoutResId must contain a view with id earnings_text_list, because convert sets its text.
     */
    public EarningPopAdpater(int layoutResId, List<EarningsPopBean.DataBean> data) {
        super(layoutResId, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, EarningsPopBean.DataBean item) {

        helper.setText(R.id.earnings_text_list,item.getName());

    }
}
