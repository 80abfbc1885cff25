package com.example.lingzhi.app.module.home.adapters;

import android.support.v7.widget.RecyclerView;

/**
 * 滑动监听
 */
public interface OnSwipeListener<T> {

    /**
     * 滑动中
     */
    void onSwiping(RecyclerView.ViewHolder viewHolder, float dX,int position);

    /**
     * 滑动完成
     */
    void onSwiped(RecyclerView.ViewHolder viewHolder, T data, int pos);

    /**
     * 滑动取消
     */
    void onSwipedClear();
}
