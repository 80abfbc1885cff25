/*
 * Stand-in for hongyangAndroid's FlowLayout com.zhy.view.flowlayout.TagAdapter (not served by any
 * registry): the items of a TagFlowLayout and the view made for each.
 */
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class TagAdapter<T> {

    private final List<T> mTagDatas;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas == null ? new ArrayList<T>() : datas;
    }

    public int getCount() {
        return mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    /** The view of the tag at this position; the layout adds it itself, so do not attach it. */
    public abstract View getView(FlowLayout parent, int position, T t);
}
