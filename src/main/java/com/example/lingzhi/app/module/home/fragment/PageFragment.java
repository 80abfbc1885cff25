/*
 * Builds one of three search pages, chosen by a mode passed to the constructor and saved in the
 * arguments so it survives recreation. Modes 1 and 3 only inflate a fixed layout. Mode 2 fills a
 * list with 40 placeholder items and shows it in four RecyclerViews, three horizontal and one
 * vertical, each with its own SearchPagerAdapter. Tapping an item in the first list marks it as
 * the one selected item. While mode 2 scrolls, a tab bar moves between a centre container and a
 * top container at mHeight, and scrolling snaps to 0 or mHeight until the bar is pinned.
 */
package com.example.lingzhi.app.module.home.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.lingzhi.app.R;
import com.example.lingzhi.app.module.home.adapter.SearchPagerAdapter;
import com.example.lingzhi.app.module.home.baen.FmpagerBean;

import java.util.ArrayList;
import java.util.List;

public class PageFragment extends Fragment implements HoldTabScrollView.OnHoldTabScrollViewScrollChanged {
    public static final int CURRICULUM = 1; // 课程
    public static final int COMMODITY = 2;// 商品
    public static final int COUPON = 3;// 优惠券
    /**
     * Defaults to CURRICULUM. onCreate overwrites it from the arguments, which matters when the
     * no-argument constructor is used.
     */
    private int mode = CURRICULUM;
    private View view;
    private RecyclerView zonghe_list_search;
    private RecyclerView quanbu_list_search;
    private RecyclerView buxian_list_search;
    private RecyclerView list_recycler_list;
    /**
     * Created by initData; all four adapters are built from it, and changeItemSelect marks entries
     * in it.
     */
    List<FmpagerBean> list;
    /**
     * Reassigned by each list method. After onCreateView it holds the adapter that listlist built,
     * since that method runs last.
     */
    private SearchPagerAdapter searchPagerAdapter;
    private HoldTabScrollView scrollView;
    private RelativeLayout topRl;
    private RelativeLayout centerRl;
    private TextView tablayout;

    public PageFragment() {
    }

    /**
     * The mode is also kept in the arguments, which Android restores when it recreates the
     * fragment through the no-argument constructor.
     */
    public PageFragment(int mode) {
        this.mode = mode;
        Bundle arguments = new Bundle();
        arguments.putInt("mode", mode);
        setArguments(arguments);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A Bundle without a "mode" entry falls back to CURRICULUM.
            mode = getArguments().getInt("mode", CURRICULUM);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout is inflated with no parent. A mode outside 1 to 3 inflates nothing and
        // returns null.
        switch (mode) {
            case CURRICULUM://讲师
                view = View.inflate(getActivity(), R.layout.fragment_course_lecturer, null);
                break;
            case COMMODITY://课程
                view = View.inflate(getActivity(), R.layout.fragment_course_search, null);
                zonghe_list_search = view.findViewById(R.id.zonghe_list_search);
                quanbu_list_search = view.findViewById(R.id.quanbu_list_search);
                buxian_list_search = view.findViewById(R.id.buxian_list_search);
                list_recycler_list = view.findViewById(R.id.list_recycler_list);
                tablayout = view.findViewById(R.id.tablayout);
                scrollView = view.findViewById(R.id.scrollView);
                topRl = view.findViewById(R.id.topRl);
                centerRl = view.findViewById(R.id.centerRl);
                // Must run before the list methods: they hand list to their adapters, and
                // zonghelist's changeItemSelect(0) reads entry 0.
                initData();

                // Only this mode registers the scroll callback, so the callback can rely on the
                // tab bar and both containers existing.
                scrollView.setOnObservableScrollViewScrollChanged(this);
                zonghelist();
                quanbulist();
                buxianlist();
                listlist();
                break;
            case COUPON://话题
                view = View.inflate(getActivity(), R.layout.fragment_course_topic, null);
                break;
            default:
                break;
        }
        return view;
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        if (isInMultiWindowMode && centerRl != null){
        // In multi-window mode the pin threshold is recomputed from centerRl's top; only the
        // COMMODITY layout has centerRl.
        mHeight = centerRl.getTop();}
    }

    private void listlist() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        list_recycler_list.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        searchPagerAdapter = new SearchPagerAdapter(R.layout.searchpager_adpater, list);
        list_recycler_list.setAdapter(searchPagerAdapter);
    }

    private void buxianlist() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        buxian_list_search.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        searchPagerAdapter = new SearchPagerAdapter(R.layout.searchpager_adpater, list);
        buxian_list_search.setAdapter(searchPagerAdapter);
    }

    private void quanbulist() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        quanbu_list_search.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        searchPagerAdapter = new SearchPagerAdapter(R.layout.searchpager_adpater, list);
        quanbu_list_search.setAdapter(searchPagerAdapter);
    }

    private void zonghelist() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        zonghe_list_search.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        searchPagerAdapter = new SearchPagerAdapter(R.layout.searchpager_adpater, list);
        zonghe_list_search.setAdapter(searchPagerAdapter);
        changeItemSelect(0);
        // The click handler is attached only to the first horizontal list.
        searchPagerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                changeItemSelect(position);
                // changeItemSelect notifies the last list's adapter; redraw the tapped list too.
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Scroll offset at which the tab bar pins to the top. It stays 500 unless multi-window mode
     * takes it from centerRl.
     */
    private int mHeight = 500;
    // 是否允许跳转
    private boolean canJump = true;

    @Override
    public void onObservableScrollViewScrollChanged(int l, int t, int oldl, int oldt) {
        // The parent checks make each move happen once per crossing. They also keep the bar from
        // being added to a container it is already in, which a ViewGroup rejects.
        if (t >= mHeight) {
            if (tablayout.getParent() != topRl) {
                tablayout.setVisibility(View.VISIBLE);
                centerRl.removeView(tablayout);
                topRl.addView(tablayout);
                canJump=false;
            }
        } else {
            if (tablayout.getParent() != centerRl) {
                tablayout.setVisibility(View.GONE);
                topRl.removeView(tablayout);
                centerRl.addView(tablayout);
                canJump=true;
            }
        }
       // Before pinning, any step down snaps toward mHeight and any step up snaps toward 0. For
       // example, t 120 after 100 with mHeight 500 calls smoothScrollToSlow(0, 500, 300); reaching
       // 500 pins the bar and stops further snaps.
       if (canJump&&t>=oldt){
           scrollView.smoothScrollToSlow(0,mHeight,300);
       }else if (canJump&&t<oldt){
           scrollView.smoothScrollToSlow(0,0,300);
       }
    }

    private void initData() {
        list = new ArrayList<>();
        // 20 passes add two items each, giving 40 entries with alternating labels.
        for (int i = 0; i < 20; i++) {
            list.add(new FmpagerBean("强强"));
            list.add(new FmpagerBean("吵吵吵"));
        }
    }

    /**
     * Exactly one item ends up checked. The position must lie within list, from 0 to size minus 1,
     * or get throws.
     */
    public void changeItemSelect(int position) {
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setChecked(false);
        }
        //改变当前选中的item的选中状态
        list.get(position).setChecked(true);
        //刷新列表
        searchPagerAdapter.notifyDataSetChanged();
    }
}
