/*
 * Stand-in for hongyangAndroid's FlowLayout com.zhy.view.flowlayout.TagFlowLayout (not served by any
 * registry): a FlowLayout filled with one view per TagAdapter item. Tapping a tag toggles its
 * selected state (within the limit of setMaxSelectCount) and calls the OnTagClickListener with the
 * tag's view and position.
 */
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.LinkedHashSet;
import java.util.Set;

public class TagFlowLayout extends FlowLayout {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private OnTagClickListener mOnTagClickListener;
    /** -1: any number of tags may be selected; 0: none; n: at most n (with 1, a tap moves the selection). */
    private int mSelectedMax = -1;
    private final Set<Integer> mSelected = new LinkedHashSet<>();

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    public void setMaxSelectCount(int count) {
        mSelectedMax = count;
        while (count >= 0 && mSelected.size() > count) {
            Integer first = mSelected.iterator().next();
            mSelected.remove(first);
            if (first < getChildCount()) {
                getChildAt(first).setSelected(false);
            }
        }
    }

    /** Replaces all tags with the adapter's views and clears the selection. */
    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        mSelected.clear();
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tagView = adapter.getView(this, i, adapter.getItem(i));
            final int position = i;
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleSelection(v, position);
                    if (mOnTagClickListener != null) {
                        mOnTagClickListener.onTagClick(v, position, TagFlowLayout.this);
                    }
                }
            });
            if (tagView.getLayoutParams() != null) {
                addView(tagView, tagView.getLayoutParams());
            } else {
                addView(tagView);
            }
        }
    }

    private void toggleSelection(View view, int position) {
        if (mSelected.contains(position)) {
            mSelected.remove(position);
            view.setSelected(false);
            return;
        }
        if (mSelectedMax == 0) {
            return;
        }
        if (mSelectedMax == 1 && !mSelected.isEmpty()) {
            int previous = mSelected.iterator().next();
            mSelected.clear();
            getChildAt(previous).setSelected(false);
        } else if (mSelectedMax > 0 && mSelected.size() >= mSelectedMax) {
            return;
        }
        mSelected.add(position);
        view.setSelected(true);
    }
}
