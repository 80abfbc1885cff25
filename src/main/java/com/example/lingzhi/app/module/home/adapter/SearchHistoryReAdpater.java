/*
 * Shows each saved search-history entry as one row, putting the entry's name into the row's text
 * view; the caller supplies the row layout.
 */
package com.example.lingzhi.app.module.home.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.home.baen.SearchHistoryBean;

import java.util.List;

public class SearchHistoryReAdpater extends BaseQuickAdapter<SearchHistoryBean, BaseViewHolder> {
    public SearchHistoryReAdpater(int layoutResId, List<SearchHistoryBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchHistoryBean item) {
        helper.setText(R.id.search_history_re_text, item.name);
    }


}
