package com.example.lingzhi.app.util;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * A BaseQuickAdapter that pages: openLoadMore asks the listener for page 1 at once and for the
 * next page each time the list is scrolled to its end, until a page arrives through
 * addCompleteData (the last page).
 */
public abstract class PagingBaiscAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    public interface LoadMoreListener {
        void onLoadMoreRequested(int page);
    }

    private int page;
    private boolean loading;
    private boolean complete;

    public PagingBaiscAdapter(int layoutResId, List<T> data, Context context) {
        super(layoutResId, data);
        // Rows can use mContext before the first view holder sets it.
        this.mContext = context;
    }

    public void openLoadMore(final RecyclerView recyclerView, final LoadMoreListener listener) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                if (dy > 0 && !rv.canScrollVertically(1)) {
                    requestNext(listener);
                }
            }
        });
        page = 0;
        complete = false;
        loading = false;
        requestNext(listener);
    }

    private void requestNext(LoadMoreListener listener) {
        if (loading || complete) {
            return;
        }
        loading = true;
        page++;
        listener.onLoadMoreRequested(page);
    }

    /**
     * Appends a page; more pages may follow.
     */
    public void addLoadData(List<T> data) {
        mData.addAll(data);
        loading = false;
        notifyDataSetChanged();
    }

    /**
     * Appends the last page; no further pages are asked for.
     */
    public void addCompleteData(List<T> data) {
        mData.addAll(data);
        loading = false;
        complete = true;
        notifyDataSetChanged();
    }
}
