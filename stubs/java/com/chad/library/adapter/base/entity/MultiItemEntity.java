/*
 * Stand-in for BaseRecyclerViewAdapterHelper's com.chad.library.adapter.base.entity.MultiItemEntity
 * (not served by any registry): an item that tells a BaseMultiItemQuickAdapter which layout to use.
 */
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    /** The view type of this item; BaseMultiItemQuickAdapter maps it to a layout via addItemType. */
    int getItemType();
}
