/*
 * Shows search-history names as tags in a TagFlowLayout. setPresenter stores the presenter, and
 * initView then starts its resou() request. When onDataSucess runs, the fragment logs the response
 * and rebuilds the names from fixed sample beans. It then binds those names to the flow layout
 * through a TagAdapter. The failure, completion and click callbacks do nothing.
 */
package com.example.lingzhi.app.module.home.fragment;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.example.lingzhi.app.R;
import com.example.lingzhi.app.base.BaseFragment;
import com.example.lingzhi.app.module.home.adapter.SearchHistoryReAdpater;
import com.example.lingzhi.app.module.home.baen.SearchHistoryBean;
import com.example.lingzhi.app.module.home.presenter.SearchHistoryPresenter;
import com.example.lingzhi.app.mvp.Contract;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryFragment extends BaseFragment implements Contract.BaseView, View.OnClickListener {
    /**
     * Assigned only by setPresenter, and initView dereferences it, so setPresenter must run before
     * initView.
     */
    SearchHistoryPresenter searchHistoryPresenter;
    SearchHistoryReAdpater searchHistoryReAdpater;
    List<SearchHistoryBean> list;
    private TagFlowLayout mFlowLayout;
    private LayoutInflater mInflater;
    /**
     * Holds the tag texts; onDataSucess replaces it through initData before each adapter is built.
     */
    List<String> historyNames = new ArrayList<>();

    @Override
    protected int getFrgamentLayoutId() {
        return R.layout.fragment_search_history;
    }


    @Override
    protected void initView(View view) {
        // The request is started before mFlowLayout is looked up, and onDataSucess later uses
        // mFlowLayout and mInflater.
        searchHistoryPresenter.resou();
        mFlowLayout =  view.findViewById(R.id.id_flowlayout);
        // At most two tags can be selected at the same time.
        mFlowLayout.setMaxSelectCount(2);
        mInflater = LayoutInflater.from(getActivity());
    }

    @Override
    protected void loadData() {

    }


    /**
     * Builds 30 beans (five passes over six fixed titles) and copies the names of the first 10
     * into historyNames. For example, indices 0 to 5 are the first pass and 6 to 9 are the first
     * four titles again, so names repeat. list must hold at least sizeHistoryName entries or
     * list.get throws.
     */
    private void initData() {
        int sizeHistoryName = 10;
        list = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            SearchHistoryBean searchHistoryBean = new SearchHistoryBean("妻子的浪漫旅行");
            list.add(searchHistoryBean);
            SearchHistoryBean searchHistoryBean2 = new SearchHistoryBean("最帅快递小哥");
            list.add(searchHistoryBean2);
            SearchHistoryBean searchHistoryBean3 = new SearchHistoryBean("中美合拍西游记中美合拍西游记");
            list.add(searchHistoryBean3);
            SearchHistoryBean searchHistoryBean4 = new SearchHistoryBean("圆明园龙首现身圆明园龙首现身");
            list.add(searchHistoryBean4);
            SearchHistoryBean searchHistoryBean5 = new SearchHistoryBean("太空司令部");
            list.add(searchHistoryBean5);
            SearchHistoryBean searchHistoryBean6 = new SearchHistoryBean("傅园慧自虐");
            list.add(searchHistoryBean6);
        }
        historyNames = new ArrayList<>();
        for (int i = 0; i < sizeHistoryName; i++) {
            SearchHistoryBean searchHistoryBean = list.get(i);
            historyNames.add(searchHistoryBean.name);
        }

    }


    @Override
    public void setPresenter(Contract.BasePresenter presenter) {
        // A presenter of any other type is ignored and the field keeps its previous value.
        if (presenter instanceof SearchHistoryPresenter) {
            searchHistoryPresenter = (SearchHistoryPresenter) presenter;
        }
    }

    @Override
    public void onDataSucess(Object datas) {
        Log.e("activity", "onDataSucess: " + datas);
        // The response object is only logged; the tag contents come from initData, not from datas.
        initData();
        mFlowLayout.setAdapter(new TagAdapter<String>(historyNames) {
            @Override
            public View getView(FlowLayout parent, int position, String o) {
                String content = o.toString();
                TextView tv = (TextView) mInflater.inflate(R.layout.tv, mFlowLayout, false);
                // getCompoundDrawables returns left, top, right, bottom, so index 2 is the
                // right-hand drawable from the tv layout.
                Drawable[] drawables = tv.getCompoundDrawables();
                drawables[2].setVisible(true, true);
                // Only the second tag (position 1) keeps the right-hand drawable; every other tag
                // has all compound drawables cleared.
                if (position == 1) {
                    tv.setCompoundDrawables(null, null, drawables[2], null);
                } else {
                    tv.setCompoundDrawables(null, null, null, null);
                }
                tv.setText(content);
                return tv;
            }
        });
    }

    @Override
    public void onDataFaile(Object datas) {

    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){

        }
    }
}
